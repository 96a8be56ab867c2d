/*
 * Fetches login-access data in the background and turns the entries of LoginModel's shared list
 * into a list of news rows. onActivityCreated sets the context field and builds a progress dialog
 * that cannot be cancelled. When a connection is reported, it then starts Logintask. Logintask
 * shows the dialog, calls LoginModel.loginaccess with the context field, then hides the dialog and
 * binds NewsAdepter rows. When the status is anything but "2", it shows the server message in a
 * toast. The context field is read in the background step, so it must be assigned before execute
 * is called.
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
import android.widget.ListView;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.Model.NewsModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.NewsAdepter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;

import java.util.ArrayList;

/**
 * Shows the news entries held by LoginModel's shared list as a ListView, once the login-access
 * request started when a connection is available has refreshed that list.
 */
public class LoginNewsFragment extends Fragment
{
    View rootView;

    public static int id;

    Context context;

    /**
     * Built in onActivityCreated; progressbar and the task callbacks use it without a null check,
     * so calling them before then throws NullPointerException.
     */
    Dialog alertDialogProgressBar;

    ListView listView;

    private HomeCatgoryAdapter mAdapter;

    public static LoginNewsFragment newInstance() {
        LoginNewsFragment fragment = new LoginNewsFragment();
        return fragment;
    }

    public LoginNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_access_news, container, false);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // rootView is set in onCreateView, which runs before onActivityCreated, so it is not null
        // here.
        listView = (ListView) rootView.findViewById(R.id.list);

        // Assigned before the task starts because doInBackground passes this field to
        // LoginModel.loginaccess.
        context = getActivity().getApplicationContext();
        // for bypass the StrictMode network call
        ApplicationGlobles.loadStrictModePolicies();
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close the dialog, so it stays until onPostExecute
        // dismisses it.
        alertDialogProgressBar.setCancelable(false);
        // With no connection no request runs and the list gets no adapter, so it shows nothing.
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {


            Logintask logintask = new Logintask();
            // The task runs asynchronously; its onPostExecute builds the rows once the refreshed
            // list has returned.
            logintask.execute();

        } else {
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        context = getActivity().getApplicationContext();

    }

    /**
     * true shows the dialog and false dismisses it; Logintask calls it around the request.
     */
    public void progressbar(boolean s) {
        if (s == true) {

            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }

    }

    /**
     * execute() is called with no arguments, so params stays empty; the result is whatever
     * loginaccess returns.
     */
    private class Logintask extends AsyncTask<LoginModel, Void, LoginModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar(true);


        }

        @Override
        protected LoginModel doInBackground(LoginModel... params) {

            // Runs on the worker thread, so the UI thread is not held while loginaccess runs.
            LoginModel arrayProducts = LoginModel.loginaccess(context);

            return arrayProducts;

        }

        @Override
        protected void onPostExecute(LoginModel result) {


            // Dismissed before the try block, so the dialog closes even if the copying below
            // throws.
            progressbar(false);
            try {
                // Rows are copied from LoginModel's static list into NewsModel objects that the
                // adapter can display, whatever the status: a failed refresh leaves the old list.
                ArrayList<NewsModel> rows = new ArrayList<>();
                // The static list is read again at each step; with 3 entries, 3 NewsModel rows are
                // built in the same order.
                for (int i = 0; i <LoginModel.getArrayList().size() ; i++) {


                    String newscreated = LoginModel.getArrayList().get(i).getNewscreated();
                    String newsdescription = LoginModel.getArrayList().get(i).getNewsdescription();
                    int newsid = LoginModel.getArrayList().get(i).getNewsId();
                    String newsimage = LoginModel.getArrayList().get(i).getNewsimage();
                    String newstitle = LoginModel.getArrayList().get(i).getNewstitle();
                    int userid = LoginModel.getArrayList().get(i).getpId();





                    NewsModel newsModel = new NewsModel();


                    newsModel.setTitle(newstitle);
                    newsModel.setUserid(userid);
                    newsModel.setDescription(newsdescription);
                    newsModel.setCreated(newscreated);
                    newsModel.setId(newsid);
                    newsModel.setImage(newsimage);


                    // Each row is also passed to NewsModel.setNewsModel, so the last call receives
                    // the final entry copied.
                    NewsModel.setNewsModel(newsModel);


                    rows.add(newsModel);

                }

                // The adapter is set on every return, even when no rows were copied.
                listView.setAdapter(new NewsAdepter(rows,getActivity()));

                // A null result or status throws here and is caught below, after the adapter has
                // already been set.
                if (!result.getTransactionStatus().equals("2")) {
                    Toast.makeText(getActivity(), result.getTransactionMassage(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Any exception, from the loop or the status check, only prints a stack trace, and
                // no toast is shown.
                e.printStackTrace();
            }
        }
    }



}
