/*
 * Shows the logged-in user's name, email, fax, two phones and website as text in a fragment.
 * onCreateView inflates the layout, and onActivityCreated looks up the six views, builds a
 * transparent, non-cancelable progress dialog and, if the device is online, fills the views from
 * the LoginModel singleton. The two AsyncTask inner classes each call
 * CategoryModel.registerDeviceOnServer in the background and, when the status is anything but 2,
 * hide the dialog through progressbar and show the server message.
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

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the logged-in user's contact details.
 */
public class LoginContectusFragment extends Fragment {

    /**
     * The Root view.
     */
    View rootView;
    public ArrayList<CategoryModel> categoryListFirst;
    /**
     * The Context.
     */
    Context context;
    /**
     * The Banner model array list.
     */
    public static ArrayList<BannerModel> bannerModelArrayList;
    public int lastBannerposition;
    public static int id;
    List<SectionedRecyclerViewAdapter.Section> sections;
    TextView textViewname,textViewemail,textViewfax,textViewphone1,textViewphone2,textViewwebsite;


    /**
     * New instance of the contact fragment.
     *
     * @return the contact fragment
     */
    public static LoginContectusFragment newInstance() {
        LoginContectusFragment fragment = new LoginContectusFragment();
        return fragment;
    }

    /**
     * This is a Constructor
     */
    public LoginContectusFragment() {
        // Required empty public constructor
    }

    /**
     * @param inflater           The LayoutInflater object that can be used to
     *                           inflate any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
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

        // getView() returns the view built in onCreateView, so these lookups depend on
        // onCreateView having run first; casting to TextView works whether the layout declares
        // TextView or EditText, since EditText extends TextView.
        textViewname=(TextView)getView().findViewById(R.id.nameedit);
        textViewemail=(TextView)getView().findViewById(R.id.emailedit);
        textViewfax=(TextView)getView().findViewById(R.id.faxedit);
        textViewphone1=(TextView)getView().findViewById(R.id.phoneedit1);
        textViewphone2=(TextView)getView().findViewById(R.id.phoneedit2);
        textViewwebsite=(TextView)getView().findViewById(R.id.websiteedit);

        ApplicationGlobles.loadStrictModePolicies();
        // The dialog is built on the Activity rather than the application context, because a
        // Dialog window must be attached to an activity.
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // this dialog transparent
        // Not cancelable, so back presses and outside taps leave it open; progressbar(false) is
        // how the code closes it.
        alertDialogProgressBar.setCancelable(false);


        // When offline the six views keep whatever the layout gives them and only a toast appears.
        if(ApplicationGlobles.isConnectingToInternet(getActivity())) {

            String contactname = LoginModel.getLoginModel().getPname();
            String contactemail = LoginModel.getLoginModel().getPemail();
            String phone1 = LoginModel.getLoginModel().getPphone1();
            String phone2 = LoginModel.getLoginModel().getPphone2();
            String fax = LoginModel.getLoginModel().getPfax();
            String website = LoginModel.getLoginModel().getPwebsite();

            textViewname.setText(contactname);
            textViewemail.setText(contactemail);
            textViewphone1.setText(phone1);
            textViewphone2.setText(phone2);
            textViewfax.setText(fax);
            textViewwebsite.setText(website);

        } else {
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }


        // Taken from the activity's application context, which stays valid after the fragment is
        // detached.
        context = getActivity().getApplicationContext();





    }


    Dialog alertDialogProgressBar;

    /**
     * Shows or hides the shared dialog; it may only be called after onActivityCreated, since
     * alertDialogProgressBar is null until then.
     */
    public void progressbar(boolean toShow) {

        if (toShow) {
            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }
    }

    /**
     * The type Device register task unsubcribe.
     */
    public class DeviceRegisterTaskUnsubcribe extends AsyncTask<Transaction, Void, Transaction> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {


            // getActivity() is read on the worker thread; it returns null once the fragment is
            // detached, and that value is what registerDeviceOnServer then receives.
            Transaction webdata = CategoryModel.registerDeviceOnServer(getActivity());
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);


            // A status of 2 leaves the dialog as it is; any other value dismisses it and shows the
            // message prefixed with "Token ", e.g. status 0 with message "failed" shows "Token
            // failed".
            if(result.getTransactionStatus()!= 2)
            {
                progressbar(false);
                Toast.makeText(getActivity(), "Token "+result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
            }



        }

    }

    /**
     * The type Device register task.
     */
    public class DeviceRegisterTask extends AsyncTask<Transaction, Void, Transaction> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {


            // Same server call as the task above; the two classes differ only in name and in the
            // parameter name of onPostExecute.
            Transaction webdata = CategoryModel.registerDeviceOnServer(getActivity());

            return webdata;

        }

        @Override
        protected void onPostExecute(Transaction transaction) {
            super.onPostExecute(transaction);


            // Dismissing a dialog that is not showing has no effect, so this branch works whether
            // or not progressbar(true) was called earlier.
            if(transaction.getTransactionStatus()!= 2)
            {
                progressbar(false);
                Toast.makeText(getActivity(), "Token "+transaction.getTransactionMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
