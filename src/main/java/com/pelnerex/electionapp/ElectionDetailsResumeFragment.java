/*
 * Shows one text field of the current election entry in a single TextView. onCreateView inflates
 * the layout into rootView, and onActivityCreated then builds a non-cancelable progress dialog
 * and, if the device is online, starts ItemListingTask. That task shows the dialog and calls
 * ElectionListModel.electionUserProfile on a worker thread. Back on the UI thread, it writes the
 * presume value of the shared ElectionListModel instance into the TextView and dismisses the
 * dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.helper.ApplicationGlobles;

public class ElectionDetailsResumeFragment extends Fragment {

/**
 * Set in onCreateView and read in onActivityCreated for findViewById, so it must be inflated
 * before onActivityCreated runs.
 */
View rootView;
	Dialog alertDialogProgressBar;
	Context context;
	TextView textView;
	/**
	 * Returns a plain new instance with no arguments bundle, so callers pass no data through it.
	 */
	public static ElectionDetailsResumeFragment newInstance() {
		ElectionDetailsResumeFragment fragment = new ElectionDetailsResumeFragment();
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.login_access_resume, container,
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
		// The transparent window background leaves only the custom layout visible, and making it
		// non-cancelable means only progressbar(false) can close it.
		alertDialogProgressBar.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		alertDialogProgressBar.setCancelable(false);


		textView=(TextView) rootView.findViewById(R.id.text);

		// The application context is kept for the worker thread so the fetch does not hold the
		// activity itself.
		context = getActivity().getApplicationContext();
		// When offline, no task starts, the dialog is never shown and the TextView keeps its
		// layout text.
		if (ApplicationGlobles.isConnectingToInternet(getActivity())) {

		ItemListingTask	itemListingTask = new ItemListingTask();
		itemListingTask.execute();

		} else {

			Toast.makeText(getActivity(), "Check Internet Connection",
					Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * Shows or dismisses the one dialog built in onActivityCreated, so calling it before that
	 * method runs would hit a null field.
	 */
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
			progressbar(true);

		}

		@Override
		protected ElectionListModel doInBackground(ElectionListModel... params) {
			// No params are passed to execute(), so the varargs array is empty and unused.
			ElectionListModel arrayProducts = ElectionListModel.electionUserProfile(context);
			return arrayProducts;

		}

		@Override
		protected void onPostExecute(ElectionListModel result) {


			super.onPostExecute(result);

			// The returned result is not read; the text comes from the shared instance returned by
			// getElectionListModel(), and the dialog is closed only after the text is set.
			textView.setText(ElectionListModel.getElectionListModel().getPresume());
			progressbar(false);

			}

		}
	}
