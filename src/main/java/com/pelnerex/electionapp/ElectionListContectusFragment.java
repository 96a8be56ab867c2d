/*
 * Fills six contact text views from the shared LoginModel instance already held in memory.
 * onActivityCreated binds the views through getView(), builds a transparent, non-cancelable
 * progress dialog, and copies name, email, fax, both phones and website into the views only when a
 * connection is reported. No request is made to fill these fields. Two nested AsyncTask classes
 * call CategoryModel.registerDeviceOnServer on a worker thread and report any result whose status
 * is not 2 in a toast. Because getView() is used, onCreateView must have returned the inflated
 * view before onActivityCreated runs.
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

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;

import java.util.ArrayList;
import java.util.List;

public class ElectionListContectusFragment extends Fragment {
	View rootView;
	/**
	 * Bound in onActivityCreated from the inflated contact layout, so they are null until that
	 * method has run.
	 */
	TextView textViewname,textViewemail,textViewfax,textViewphone1,textViewphone2,textViewwebsite;
	/**
	 * Returns a new instance with no arguments bundle; all displayed data comes from LoginModel's
	 * shared instance.
	 */
	public static ElectionListContectusFragment newInstance() {
		ElectionListContectusFragment fragment = new ElectionListContectusFragment();
		return fragment;
	}
		Dialog alertDialogProgressBar;
		Context context;
		public int lastBannerposition;
		List<SectionedRecyclerViewAdapter.Section> sections;

		public static int id;
		public ArrayList<CategoryModel> categoryListFirst;
		public static ArrayList<BannerModel> bannerModelArrayList;


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.login_access_contectus, container,
					false);
			return rootView;

		}
		@Override
		public void onResume() {
			super.onResume();


		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			// getView() returns the view from onCreateView, so these ids must exist in the
			// login_access_contectus layout or the casts return null views.
			textViewname=(TextView) getView().findViewById(R.id.nameedit);
			textViewemail=(TextView) getView().findViewById(R.id.emailedit);
			textViewfax=(TextView) getView().findViewById(R.id.faxedit);
			textViewphone1=(TextView) getView().findViewById(R.id.phoneedit1);
			textViewphone2=(TextView) getView().findViewById(R.id.phoneedit2);
			textViewwebsite=(TextView) getView().findViewById(R.id.websiteedit);


			// ////Code to start the strict mode for thread policy
			ApplicationGlobles.loadStrictModePolicies();

			// Progress Bar
			alertDialogProgressBar = new Dialog(getActivity());

			// /code to remove the title bar
			alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);

			// /this is my custom progress dialog
			alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
			// The transparent background leaves only the custom layout visible, and because it is
			// non-cancelable only progressbar(false) can dismiss it.
			alertDialogProgressBar.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			alertDialogProgressBar.setCancelable(false);


			// The values are read from memory, so the connectivity check only decides whether they
			// are shown; when offline a toast appears and the fields keep their layout text.
			if (ApplicationGlobles.isConnectingToInternet(getActivity())) {

				String name = LoginModel.getLoginModel().getPname();
				String email = LoginModel.getLoginModel().getPemail();
				String phone1 = LoginModel.getLoginModel().getPphone1();
				String phone2 = LoginModel.getLoginModel().getPphone2();
				String fax = LoginModel.getLoginModel().getPfax();
				String website = LoginModel.getLoginModel().getPwebsite();
				String resume = LoginModel.getLoginModel().getPresume();


				// The fax and phone values go to their matching views even though they were read
				// in a different order.
				textViewname.setText(name);
				textViewemail.setText(email);
				textViewphone1.setText(phone1);
				textViewphone2.setText(phone2);
				textViewfax.setText(fax);
				textViewwebsite.setText(website);

			} else {

				Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
			}

			// Set after the views are filled, so nothing above depends on context.
			context = getActivity().getApplicationContext();
		}
		/**
		 * True shows and false dismisses the dialog built in onActivityCreated; calling it earlier
		 * would dereference a null field.
		 */
		public void progressbar(boolean status) {

			if (status) {
				alertDialogProgressBar.show();

			} else {
				alertDialogProgressBar.dismiss();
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
				// The Activity comes from getActivity() when this runs on the worker thread, and
				// the Transaction is handed to onPostExecute on the UI thread.
				Transaction webdata = CategoryModel.registerDeviceOnServer(getActivity());
				return webdata;
			}

			@Override
			protected void onPostExecute(Transaction result) {
				super.onPostExecute(result);

				// Status 2 leaves the screen unchanged; any other status dismisses the dialog and
				// shows the message with a "Token " prefix, so status 1 with message "ok" gives
				// the toast "Token ok".
				if (result.getTransactionStatus() == 2) {
				} else {
					progressbar(false);
					Toast.makeText(getActivity(), "Token " + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		public class DeviceRegisterTaskUnsubcribe extends AsyncTask<Transaction, Void, Transaction> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected Transaction doInBackground(Transaction... params) {

				Transaction webdata = CategoryModel.registerDeviceOnServer(getActivity());
				return webdata;
			}

			@Override
			protected void onPostExecute(Transaction result) {
				super.onPostExecute(result);
				// Handles the result the same way as the register task: status 2 is silent and any
				// other value closes the dialog and shows a "Token " toast.
				if (result.getTransactionStatus() == 2) {
				} else {

					progressbar(false);

					Toast.makeText(getActivity(), "Token " + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
