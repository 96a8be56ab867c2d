/*
 * Shows one election entry's profile, a scrolling headline string and navigation to related
 * screens. onActivityCreated binds the views, builds the progress dialog and wires three buttons
 * that swap the fragment in R.id.container. When online, it also starts Headline, shows the
 * username, loads the user image with Glide and records the user id. Headline fills the static
 * HomeModel.arrayListstatic_header list and joins its titles into headertext. Toggling the
 * checkbox copies the current user id into the static id and ElectionDetailsActivity.userid, then
 * runs the register or unsubscribe task, and each task toasts any result whose status is not 2.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ElectionListDetailsFragment extends Fragment {
	View rootView;
	public static ElectionListDetailsFragment newInstance() {
		ElectionListDetailsFragment fragment = new ElectionListDetailsFragment();
		return fragment;
	}
	Dialog alertDialogProgressBar;
	Context context;
	public int lastBannerposition;
	List<SectionedRecyclerViewAdapter.Section> sections;
	TextView textView;
	/**
	 * Static, so every instance shares one value, written both in onActivityCreated and before
	 * each register or unsubscribe task.
	 */
	public static int id;
	public static String FlugValue;
	public ArrayList<CategoryModel> categoryListFirst;
	public static ArrayList<BannerModel> bannerModelArrayList;
	public static int position_image;
	Button contect,resume,maindetails;
	ListView listView;
	private HomeCatgoryAdapter mAdapter;
	ImageView imageView;
	CheckBox checkBox;
	TextView headertext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.election_main_details, container,
				false);
		return rootView;

	}
	@Override
	public void onResume() {
		super.onResume();


	}
	protected ImageLoader imageLoader;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is the same view returned from onCreateView, so these ids must exist in the
		// election_main_details layout.
		listView=(ListView) getView().findViewById(R.id.list);
		textView=(TextView) getView().findViewById(R.id.text);
		imageView=(ImageView) getView().findViewById(R.id.image);
		checkBox=(CheckBox) getView().findViewById(R.id.check);
		headertext=(TextView) getView().findViewById(R.id.headertext);


		// ////Code to start the strict mode for thread policy
		ApplicationGlobles.loadStrictModePolicies();

		// Progress Bar
		alertDialogProgressBar = new Dialog(getActivity());

		// /code to remove the title bar
		alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// /this is my custom progress dialog
		alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
		// A transparent background and setCancelable(false) leave progressbar(false) as the only
		// way to close this dialog.
		alertDialogProgressBar.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialogProgressBar.setCancelable(false);



		contect=(Button) rootView.findViewById(R.id.contect);
		resume=(Button) rootView.findViewById(R.id.resume);
		maindetails=(Button) rootView.findViewById(R.id.listmain);
		// Each click commits a replace on R.id.container without addToBackStack, so the back
		// button does not return to this screen.
		contect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				ElectionDetailsContectFragment fragment3 = new ElectionDetailsContectFragment();
				FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();
			}
		});
		resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ElectionDetailsResumeFragment fragment3 = new ElectionDetailsResumeFragment();
				FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();


			}
		});
		// Replaces this screen with a new instance of the same class, which runs onActivityCreated
		// again and reloads the headline, name and image.
		maindetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ElectionListDetailsFragment fragment3 = new ElectionListDetailsFragment();
				FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
				fragmentTransaction3.replace(R.id.container, fragment3);
				fragmentTransaction3.commit();

			}
		});
		// Fires on every change of the checked state, and checkBox.isChecked() matches isChecked
		// here; when offline a toggle does nothing and shows no toast.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (ApplicationGlobles.isConnectingToInternet(getActivity())) {

					// Checked sends the register call and unchecked sends the unsubscribe call,
					// each with the id read just before it.
					if(checkBox.isChecked()){

						// id is refreshed before each task starts so the request reflects the
						// current user; CategoryModel sends ElectionDetailsActivity.userid.
						id=ElectionListModel.getElectionListModel().getUserId();
						ElectionDetailsActivity.userid = id;
						DeviceRegisterTask deviceRegisterTask = new DeviceRegisterTask();
						deviceRegisterTask.execute();

					}else {

						id=ElectionListModel.getElectionListModel().getUserId();
						ElectionDetailsActivity.userid = id;
						DeviceRegisterTaskUnsubcribe deviceRegisterTaskUnsubcribe =new DeviceRegisterTaskUnsubcribe();
						deviceRegisterTaskUnsubcribe.execute();



					}

				}
			}
		});

		// Set before Headline starts, which reads it on its worker thread; the register tasks use it
		// too, so they need no attached activity.
		context = getActivity().getApplicationContext();
		// Headline's result arrives later on the UI thread, so binding the name and image right
		// after execute() does not wait for it.
		if (ApplicationGlobles.isConnectingToInternet(getActivity())) {


			Headline headline = new Headline();
			headline.execute();


			// Assigned here so the static id matches the displayed user even before the checkbox
			// is touched.
			id=ElectionListModel.getElectionListModel().getUserId();
			String name = ElectionListModel.getElectionListModel().getUsername();
			textView.setText(name);

			// centerCrop fills the ImageView, and the placeholder shows until the image loads or
			// if it fails.
			Glide.with(getActivity()).load(ElectionListModel.getElectionListModel().getUserimage())
					.centerCrop()
					.placeholder(R.drawable.banner_default_image)
					.crossFade()
					.into(imageView);

		} else {

			Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * True shows and false dismisses the dialog built in onActivityCreated; this must not run
	 * before that method.
	 */
	public void progressbar(boolean status) {

		if (status) {
			alertDialogProgressBar.show();

		} else {
			alertDialogProgressBar.dismiss();
		}
	}
	private class Headline extends AsyncTask<Transaction, Void, Transaction> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Transaction doInBackground(Transaction... params) {

			// The result comes from HomeModel, which also fills the static header list read in
			// onPostExecute.
			Transaction arrayProducts = HomeModel.Headline(context);
			// Returned to onPostExecute, which reads the static header list instead of this value.
			return arrayProducts;
		}
		@Override
		protected void onPostExecute(Transaction result) {

			// Any exception while reading the list or its items is printed and leaves headertext
			// as it was.
			try {

				// Each title is followed by a comma, so titles "A" and "B" give "A,B,"; because
				// setText runs inside the loop, the view ends with the full string, and an empty
				// list leaves it unchanged.
				StringBuffer stringBuilder = new StringBuffer();
				for (int i = 0; i < HomeModel.arrayListstatic_header.size(); i++) {

					String value = HomeModel.arrayListstatic_header.get(i).getHeadtitle();
					stringBuilder.append(value).append(",");
					headertext.setText(stringBuilder);

				}


			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
	// Registration Task
	public class DeviceRegisterTask extends AsyncTask<Transaction, Void, Transaction> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
		@Override
		protected Transaction doInBackground(Transaction... params) {
			// The application context stored in onActivityCreated is used, so the call does not
			// depend on getActivity() while on the worker thread.
			Transaction webdata = CategoryModel.registerDeviceOnServer(context);
			return webdata;
		}

		@Override
		protected void onPostExecute(Transaction result) {
			super.onPostExecute(result);

			// Status 2 leaves the screen as is; any other status closes the dialog and toasts the
			// message after "Token ", so status 0 with message "fail" shows "Token fail".
			if (result.getTransactionStatus() == 2) {
			} else {
				progressbar(false);
				Toast.makeText(context, "Token " + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * The unsubscribe call that unchecking sends.
	 */
	public class DeviceRegisterTaskUnsubcribe extends AsyncTask<Transaction, Void, Transaction> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Transaction doInBackground(Transaction... params) {

			// This calls the unsubscribe variant with the same stored application context that the
			// register task uses.
			Transaction webdata = CategoryModel.registerDeviceOnServerUnsubscribe(context);
			return webdata;
		}

		@Override
		protected void onPostExecute(Transaction result) {
			super.onPostExecute(result);
			// Uses the same status rule as the register task: 2 is silent and anything else gives
			// a "Token " toast through the application context.
			if (result.getTransactionStatus() == 2) {
			} else {

				progressbar(false);

				Toast.makeText(context, "Token " + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
