/*
 * Shows the election list in a ListView. onCreateView inflates the layout, and onActivityCreated
 * builds a transparent, non-cancelable progress dialog. If the device is online, it runs
 * ItemListingTask, which shows the dialog and calls ElectionListModel.electionUserProfile off the
 * UI thread. On completion, the task binds an ElectionlistdetailsAdepter over the static list from
 * ElectionListModel.getArrayList() and then dismisses the dialog. Offline, only a toast appears
 * and the list stays empty.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.adepter.ElectionlistdetailsAdepter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;

public class ElectionDetailslistFragment extends Fragment {

	View rootView;
	/**
	 * Returns a new instance with no arguments; the screen takes all its data from the static
	 * ElectionListModel state.
	 */
	public static ElectionDetailslistFragment newInstance() {
		ElectionDetailslistFragment fragment = new ElectionDetailslistFragment();
		return fragment;
	}
	Dialog alertDialogProgressBar;
	Context context;
	ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.election_list, container,
				false);
		return rootView;

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ////Code to start the strict mode for thread policy
		ApplicationGlobles.loadStrictModePolicies();

		// Progress Bar
		alertDialogProgressBar = new Dialog(getActivity());

		// /code to remove the title bar
		alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// /this is my custom progress dialog
		alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
		alertDialogProgressBar.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialogProgressBar.setCancelable(false);


		// The application context goes to the worker thread instead of the activity, so a fetch
		// that outlives the screen does not keep the activity referenced.
		context = getActivity().getApplicationContext();
		// Connectivity is checked once per onActivityCreated, so coming back online later does not
		// reload the list unless the fragment is recreated.
		if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
			ItemListingTask itemListingTask = new ItemListingTask();
			itemListingTask.execute();

		} else {

			Toast.makeText(getActivity(), "Check Internet Connection",
					Toast.LENGTH_SHORT).show();
		}
	}
	public void progressbar(boolean status) {

		if (status) {
			alertDialogProgressBar.show();

		} else {
			alertDialogProgressBar.dismiss();
		}
	}
	public class ItemListingTask extends AsyncTask<ElectionListModel, Void, ElectionListModel> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the UI thread before doInBackground starts and stays up until
			// onPostExecute dismisses it.
			progressbar(true);

		}

		@Override
		protected ElectionListModel doInBackground(ElectionListModel... params) {


			// The params are ignored because execute() is called with none.
			ElectionListModel arrayProducts = ElectionListModel.electionUserProfile(context);
			return arrayProducts;


		}

		@Override
		protected void onPostExecute(ElectionListModel result) {


			super.onPostExecute(result);

			// The ListView is looked up and given a fresh adapter each time the task finishes, and
			// the result argument is not used for the data.
			listView=(ListView) rootView.findViewById(R.id.list);
			listView.setAdapter(new ElectionlistdetailsAdepter(ElectionListModel.getArrayList(), getActivity()));

			// Dismissing only after setAdapter keeps the dialog up until the rows are bound.
			progressbar(false);

		}
	}
}
