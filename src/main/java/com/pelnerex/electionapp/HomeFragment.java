/*
 * Shows the home screen: a pager of slideshow pictures with an indicator, a banner image, a
 * scrolling header text and five coloured tiles. onCreateView inflates the layout and keeps it in
 * rootView, and onActivityCreated then looks up the views, wires the taps and, when a connection
 * is reported, starts three background loads. Each load asks HomeModel to fetch its data, then
 * reads HomeModel's static lists on the main thread to fill the pager, banner or header. Tiles
 * share their choice with the next screen only through categorycount.status.
 */
package com.pelnerex.electionapp;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.adepter.AdsPicsPagerAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.SimpleViewPagerIndicator;
import com.pelnerex.electionapp.helper.Transaction;
import com.pelnerex.electionapp.helper.categorycount;
import com.squareup.picasso.Picasso;

public class HomeFragment extends Fragment {


	/**
	 * Kept from onCreateView because onActivityCreated, which runs after it, does all the view
	 * lookups.
	 */
	View rootView;
	Context context;
	public ViewPager myPager;
	SimpleViewPagerIndicator pageIndicator;
	ImageView bannerimage;
	LinearLayout blue, red, lightred, green,yellow;

	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing false leaves attaching the view to the container, which adds it when the
		// fragment is shown.
		rootView = inflater.inflate(R.layout.home_page, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ApplicationGlobles.loadStrictModePolicies();
		myPager = (ViewPager) rootView.findViewById(R.id.myfivepanelpager);
		pageIndicator = (SimpleViewPagerIndicator) rootView
				.findViewById(R.id.page_indicator);
		bannerimage = (ImageView) rootView.findViewById(R.id.banner);
		blue = (LinearLayout) rootView.findViewById(R.id.blue);
		red = (LinearLayout) rootView.findViewById(R.id.red);
		lightred = (LinearLayout) rootView.findViewById(R.id.lightred);
		green = (LinearLayout) rootView.findViewById(R.id.green);
		yellow= (LinearLayout) rootView.findViewById(R.id.yellow);

		bannerimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The banner detail reads the first banner's link itself. Before a banner has loaded
				// (offline, or while the load runs) there is no link, and the tap does nothing.
				if (HomeModel.arrayListstaticbanner == null || HomeModel.arrayListstaticbanner.isEmpty()) {
					return;
				}

				android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
				Fragment newFragment = new WebViewBannerDetailHome();
				transaction.replace(R.id.container, newFragment);
				// Only the banner detail goes on the back stack, so popping it returns here; the
				// tile transactions below are committed without it.
				transaction.addToBackStack(null);
				transaction.commit();

			}
		});

		green.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tile writes its own code before opening the list: green 1, red 2, blue
					// 3, light red 4, yellow 5.
					categorycount.status = 1;
					ElectionListFragment fragment3 =new ElectionListFragment();
					android.app.FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
					fragmentTransaction3.replace(R.id.container, fragment3);
					fragmentTransaction3.commit();
				}
			});

		blue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categorycount.status = 3;
				ElectionListFragment fragment3 =new ElectionListFragment();
				android.app.FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();
			}
		});
		lightred.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categorycount.status = 4;
				ElectionListFragment fragment3 =new ElectionListFragment();
				android.app.FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();
			}
		});

		yellow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categorycount.status = 5;
				ElectionListFragment fragment3 =new ElectionListFragment();
				android.app.FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();
			}
		});



		red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categorycount.status = 2;
				ElectionListFragment fragment3 =new ElectionListFragment();
				android.app.FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();
			}
		});

		// Swallow back key presses on this screen
		this.getView().setFocusableInTouchMode(true);
		// The key listener only receives key events while this view holds focus, so focus is taken
		// here, after making the view focusable in touch mode.
		this.getView().requestFocus();
		this.getView().setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				if( event.getAction() == KeyEvent.ACTION_DOWN )
				{
					if( keyCode == KeyEvent.KEYCODE_BACK )
					{
						// Only the ACTION_DOWN of the back key is consumed; the matching ACTION_UP
						// and every other key return false and pass on.
						return true;
					}
				}
				return false;
			}
		} );



		// The loaders start only when a connection is reported; offline, the pager, banner and
		// headlines keep their layout defaults and only a toast is shown.
		if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
			// Slideshow
			Slidshow slidshow = new Slidshow();
			slidshow.execute();

			// Banner
			BannerImage bannerImage = new BannerImage();
			bannerImage.execute();

			// Headlines
			Headline headline = new Headline();
			headline.execute();

		} else {
			ApplicationGlobles.ToastShowInterNetConnection(getActivity()
					.getApplicationContext());
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// The header view lives on CommonFragmentActivity, so it is marked selected again each
		// time this fragment resumes.
		CommonFragmentActivity.headertext.setSelected(true);
	}

	/**
	 * Fetches the headlines in the background, then joins their titles into the shared header
	 * text.
	 */
	private class Headline extends AsyncTask<Transaction, Void, Transaction> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Transaction doInBackground(Transaction... params) {
			Transaction arrayProducts = HomeModel.Headline(context);
			return arrayProducts;
		}

		@Override
		protected void onPostExecute(Transaction arrayProducts) {
			try {
				StringBuffer stringBuilder = new StringBuffer();
				// Every title is followed by a comma, so titles "A" and "B" give "A,B,". The text
				// is reset on each pass, ending with the full string. An empty list leaves the
				// header untouched; a null list or any other failure is caught and printed.
				for (int i=0; i < HomeModel.arrayListstatic_header.size() ;i++){
					String value = HomeModel.arrayListstatic_header.get(i).getHeadtitle();
					stringBuilder.append(value);
					stringBuilder.append(",");
					CommonFragmentActivity.headertext.setText(stringBuilder);
					CommonFragmentActivity.headertext.setSelected(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches banner data in the background, then loads the first banner's picture into the banner
	 * view.
	 */
	private class BannerImage extends AsyncTask<Transaction, Void, Transaction> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Transaction doInBackground(Transaction... params) {
			Transaction arrayProducts = HomeModel.bannerImage(context);
			return arrayProducts;
		}

		@Override
		protected void onPostExecute(Transaction arrayProducts) {

			try {
				// Picasso shows the default banner drawable while loading and if loading fails. If
				// the banner list is empty, get(0) throws and the catch leaves the view as it was.
				Picasso.with(getActivity().getApplicationContext())
						.load(HomeModel.arrayListstaticbanner.get(0)
								.getBannerimage())
						.placeholder(R.drawable.banner_default_image)
						.error(R.drawable.banner_default_image)
						.into(bannerimage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Fetches the slideshow pictures in the background, then feeds them to the pager.
	 */
	private class Slidshow extends AsyncTask<Transaction, Void, Transaction> {

		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Transaction doInBackground(Transaction... params) {

			Transaction arrayProducts = HomeModel.slidshow(context);

			return arrayProducts;
		}

		@Override
		protected void onPostExecute(Transaction arrayProducts) {

			try {
				AdsPicsPagerAdapter adapter = new AdsPicsPagerAdapter(
						HomeModel.getArrayListstatic(), getActivity());
				// The adapter is attached before the indicator is bound, so the indicator is bound
				// to a pager that already holds the fetched pages. It is then told to refresh its
				// page count.
				myPager.setAdapter(adapter);
				pageIndicator.setViewPager(myPager);
				pageIndicator.notifyDataSetChanged();
			} catch (Exception e) {
				// A failure here, for example getActivity returning null after the fragment is
				// detached, is printed and leaves the pager without an adapter.
				e.printStackTrace();
			}

		}
	}
}
