/*
 * Shows the user name and image from ElectionListModel's shared instance and uses a checkbox to
 * subscribe or unsubscribe the device on the server. onActivityCreated finds the views, builds the
 * progress dialog and installs the checkbox listener. When a connection is reported, it also fills
 * in the name and loads the image with Glide. Each checkbox change copies the shared model's user
 * id into id and ElectionDetailsActivity.userid. It then starts DeviceRegisterTask when the box is
 * checked or DeviceRegisterTaskUnsubcribe when it is cleared. Both tasks pass the context field to
 * CategoryModel and show a toast for any status other than 2.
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
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoginSendPostFragment extends Fragment
{
    View rootView;

    /**
     * Set from ElectionListModel's user id when the screen is set up and again before every
     * subscribe or unsubscribe request.
     */
    public static int id;

    /**
     * Assigned at the end of onActivityCreated; a listener callback only comes later, so the tasks
     * find it set.
     */
    Context context;

    Dialog alertDialogProgressBar;

    ListView listView;

    private HomeCatgoryAdapter mAdapter;

    TextView textView;

    public static String FlugValue;

    protected ImageLoader imageLoader;

    public static ArrayList<BannerModel> bannerModelArrayList;

    public static int position_image;

    public int lastBannerposition;

    public ArrayList<CategoryModel> categoryListFirst;

    CheckBox checkBox;

    List<SectionedRecyclerViewAdapter.Section> sections;



    ImageView imageView;


    public static LoginSendPostFragment newInstance() {
        LoginSendPostFragment fragment = new LoginSendPostFragment();
        return fragment;
    }

    public LoginSendPostFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.election_main_details, container, false);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the view made in onCreateView, which ran before this callback.
        listView=(ListView) getView().findViewById(R.id.list);

        textView= (TextView) getView().findViewById(R.id.text);
        imageView= (ImageView) getView().findViewById(R.id.image);
        checkBox = (CheckBox) getView().findViewById(R.id.check);

        // for bypass the StrictMode network call
        ApplicationGlobles.loadStrictModePolicies();
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        alertDialogProgressBar.setCancelable(false);

        // Fires on every change of checked state, whether it comes from the user or from code, and
        // each change sends one request.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Without a connection the change is ignored: the box keeps its new state and no
                // request is sent.
                if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                    // The field and the callback's buttonView are the same box, so this matches
                    // the isChecked argument.
                    if (checkBox.isChecked()) {
                        // id is refreshed from the shared ElectionListModel before each request;
                        // CategoryModel sends ElectionDetailsActivity.userid.
                        id = ElectionListModel.getElectionListModel().getUserId();
                        ElectionDetailsActivity.userid = id;
                        DeviceRegisterTask deviceRegisterTask = new DeviceRegisterTask();
                        deviceRegisterTask.execute();
                    } else {
                        id = ElectionListModel.getElectionListModel().getUserId();
                        ElectionDetailsActivity.userid = id;
                        DeviceRegisterTaskUnsubcribe deviceRegisterTaskUnsubcribe = new DeviceRegisterTaskUnsubcribe();
                        deviceRegisterTaskUnsubcribe.execute();

                    }

                }
            }
        });



        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {

            // Set here as well, but only the listener copies it into
            // ElectionDetailsActivity.userid.
            id = ElectionListModel.getElectionListModel().getUserId();

          String  name=ElectionListModel.getElectionListModel().getUsername();

            textView.setText(name);


            // The placeholder shows while the image loads; centerCrop fills the view and crops
            // whatever does not fit.
            Glide.with(getActivity())
                    .load(ElectionListModel.getElectionListModel().getUserimage())
                    .centerCrop()
                    .placeholder(R.drawable.banner_default_image)
                    .crossFade()
                    .into(imageView);

         }else {
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // The application context outlives the fragment, so the register tasks use it even after
        // the user has left the screen.
        context = getActivity().getApplicationContext();

    }



    /**
     * Neither register task shows the dialog; they only call progressbar(false) when the status is
     * not 2.
     */
    public void progressbar(boolean s) {
        if (s == true) {

            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }

    }


    /**
     * Runs CategoryModel.registerDeviceOnServerUnsubscribe for an unchecked box and shows a message unless
     * the status is 2.
     */
    public class DeviceRegisterTaskUnsubcribe extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(
                Transaction... params) {
            // Runs on the worker thread with the application context stored in onActivityCreated.
            Transaction webdata = CategoryModel.registerDeviceOnServerUnsubscribe(context);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);
            // The status is compared as an int here, unlike the string "2" in LoginModel. Any
            // other value, for example 1, shows "Token " followed by the message.
            if (result.getTransactionStatus() != 2) {

                progressbar(false);
                Toast.makeText(context,
                        "Token " + result.getTransactionMessage(),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same flow as the unsubscribe task but calls CategoryModel.registerDeviceOnServer; it is
     * started when the box becomes checked.
     */
    public class DeviceRegisterTask extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(
                Transaction... params) {
            Transaction webdata = CategoryModel.registerDeviceOnServer(context);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);
            // On status 2 nothing is shown; any other status shows the message with "Token " in
            // front of it.
            if (result.getTransactionStatus() != 2) {

                progressbar(false);
                Toast.makeText(context,
                        "Token " + result.getTransactionMessage(),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }



}
