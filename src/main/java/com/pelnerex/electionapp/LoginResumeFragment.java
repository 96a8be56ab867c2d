/*
 * Shows the presume text of LoginModel's shared instance and refreshes it through a login-access
 * request. onActivityCreated finds the TextView and builds the progress dialog. When a connection
 * is reported, it starts Logintask and at once sets the text from the current shared model.
 * onResume sets the text again from that model each time the fragment resumes with a connection.
 * Logintask passes the activity to LoginModel.loginaccess and shows the server message in a toast.
 * On status "2" it also sets the text from the shared model.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LoginResumeFragment extends Fragment
{
    View rootView;

    public static int id;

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


    public static LoginResumeFragment newInstance() {
        LoginResumeFragment fragment = new LoginResumeFragment();
        return fragment;
    }

    public LoginResumeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_access_resume, container, false);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so textView has already been found when this
        // reads it.
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {



           // There is no null check, so if getLoginModel returns null this throws
           // NullPointerException.
           String presume =  LoginModel.getLoginModel().getPresume();

            textView.setText(presume);

         }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // getView returns the view built in onCreateView, which has already run at this point.
        textView= (TextView) getView().findViewById(R.id.text);


        // for bypass the StrictMode network call
        ApplicationGlobles.loadStrictModePolicies();
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be cancelled, so only onPostExecute closes it.
        alertDialogProgressBar.setCancelable(false);
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {


             Logintask logintask = new Logintask();
            // The task is asynchronous; the text set just below comes from LoginModel's state
            // before the response arrives, and onPostExecute sets it again from the refreshed one.
            logintask.execute();


            String presume =  LoginModel.getLoginModel().getPresume();

            textView.setText(presume);

        }else {
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Assigned after execute, but this task passes getActivity to loginaccess and never reads
        // the field.
        context = getActivity().getApplicationContext();

    }



    public void progressbar(boolean s) {
        if (s == true) {

            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }

    }

    private class Logintask extends AsyncTask<LoginModel, Void, LoginModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar(true);


        }

        @Override
        protected LoginModel doInBackground(LoginModel... params) {

            LoginModel arrayProducts = LoginModel.loginaccess(getActivity());

            return arrayProducts;

        }

        @Override
        protected void onPostExecute(LoginModel result) {


            progressbar(false);
            try {
                // "2" is the status on which the text is refreshed; both branches show the server
                // message.
                if (result.getTransactionStatus().equals("2")) {
                    Toast.makeText(getActivity(), result.getTransactionMassage(), Toast.LENGTH_SHORT).show();

                    LoginModel.setLoginModel(LoginModel.getLoginModel());
                    // The text is read from the shared instance, not from result.
                    textView.setText(LoginModel.getLoginModel().getPresume());


                } else {
                    Toast.makeText(getActivity(), result.getTransactionMassage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // An exception here, such as a null result, only prints a stack trace, and the
                // text keeps its earlier value.
                e.printStackTrace();
            }
        }
    }



}
