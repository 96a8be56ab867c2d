/*
 * Shows one profile's contact details. Once the hosting activity exists, it builds its own
 * progress dialog and, when online, runs ItemListingTask. That task loads the profile in the
 * background and then copies name, email, two phones, fax and website from the ElectionListModel
 * singleton into the text views. Offline, it shows a toast and leaves the fields as the layout set
 * them.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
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

public class ElectionDetailsContectFragment extends Fragment {

    View rootView;
    Dialog alertDialogProgressBar;
    Context context;
    TextView  textViewphone1, textViewphone2, textViewemail,textViewfax,textViewwebsite,textViewname,textView;
    /**
     * Takes no arguments; the fragment reads all its data from the shared model rather than from a
     * Bundle.
     */
    public static ElectionDetailsContectFragment newInstance() {
        ElectionDetailsContectFragment fragment = new ElectionDetailsContectFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_access_contectus, container, false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textViewname = (TextView) getView().findViewById(R.id.nameedit);
        textViewemail = (TextView) getView().findViewById(R.id.emailedit);
        textViewfax = (TextView) getView().findViewById(R.id.faxedit);
        textViewphone1 = (TextView) getView().findViewById(R.id.phoneedit1);
        textViewphone2 = (TextView) getView().findViewById(R.id.phoneedit2);
        textViewwebsite= (TextView) getView().findViewById(R.id.websiteedit);

        ApplicationGlobles.loadStrictModePolicies();

        // This dialog belongs to the fragment and is separate from the hosting activity's dialog.
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogProgressBar.setCancelable(false);

        // needed by the toast and the profile task below
        context = getActivity().getApplicationContext();
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
            ItemListingTask itemListingTask = new ItemListingTask();
            itemListingTask.execute();
        }
        else {
            Toast.makeText(context,"Check Internet Connection",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows or hides only this fragment's dialog, with no counting of overlapping calls.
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
            // Uses the application context saved before the task was started.
            ElectionListModel arrayProducts = ElectionListModel.electionUserProfile(context);

            return arrayProducts;
        }

        @Override
        protected void onPostExecute(ElectionListModel transactionModel) {
            super.onPostExecute(transactionModel);

            // Each field comes from the singleton that the background call filled, not from the
            // transactionModel parameter.
            String name=ElectionListModel.getElectionListModel().getPname();
            String email=ElectionListModel.getElectionListModel().getPemail();
            String phone1=ElectionListModel.getElectionListModel().getPphone1();
            String phone2=ElectionListModel.getElectionListModel().getPphone2();
            String fax=ElectionListModel.getElectionListModel().getPfax();
            String website=ElectionListModel.getElectionListModel().getPwebsite();
            String resume=ElectionListModel.getElectionListModel().getPresume();

            textViewname.setText(name);
            textViewemail.setText(email);
            textViewphone1.setText(phone1);
            textViewphone2.setText(phone2);
            textViewfax.setText(fax);
            textViewwebsite.setText(website);
            textViewname.setText(name);
            // The spinner is hidden only after every field has been filled.
            progressbar(false);


        }
    }}
