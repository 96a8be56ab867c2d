/*
 * Collects an email and password, checks that both are non-empty and that the device is online,
 * then runs Logintask. Logintask shows a progress dialog, calls LoginModel.loginaccess in the
 * background and, on a status of "2", saves the credentials through SessionManager and opens
 * LoginAccessActivity; otherwise it only shows the server message. The entered values are kept in
 * the static fields emailid and pass, which onPostExecute reads after the background call.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.SessionManager;

public class LoginFragment extends Fragment {
    /**
     * The Root view.
     */
    View rootView;
    Button ok;
    EditText email,password;
    Context context;
    /**
     * New instance login fragment.
     *
     * @return the login fragment
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * This is a Constructor
     */
    public LoginFragment() {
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
        rootView = inflater.inflate(R.layout.login, container,
                false);
        // ADJUST_PAN pans the window so the focused box stays visible when the keyboard opens,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApplicationGlobles.loadStrictModePolicies();
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // this dialog transparent
        alertDialogProgressBar.setCancelable(false);

        // Keeps the keyboard hidden when this screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        email=(EditText)rootView.findViewById(R.id.email);
        password=(EditText)rootView.findViewById(R.id.password);
        ok = (Button) rootView.findViewById(R.id.button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read on every click so a retry uses the latest text; the check below compares
                // with "" without trimming, so a value of only spaces is accepted.
                emailid=email.getText().toString();
                pass=password.getText().toString();
                // Set here, before the task is created, because doInBackground passes this field
                // to loginaccess.
                context = getActivity().getApplicationContext();
                if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                    if(!emailid.equals("") && !pass.equals(""))
                    {
Logintask logintask=new Logintask();
logintask.execute();
                    }else {
                        Toast.makeText(getActivity(), "email or password can't be empty", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }





            }
        });


    }

    Dialog alertDialogProgressBar;

    public void progressbar(boolean toShow) {

        if (toShow) {
            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }
    }
    /**
     * Static, so the last submitted values are shared across instances and still available when
     * onPostExecute stores them after the background call.
     */
    public static String emailid,pass;
    private class Logintask extends AsyncTask<LoginModel, Void, LoginModel> {




        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Shown before the call and dismissed first thing in onPostExecute, so it closes on
            // both the success and the failure path.
            progressbar(true);

        }
        @Override
        protected LoginModel doInBackground(LoginModel... params) {
            LoginModel arrayProducts = LoginModel.loginaccess(context);

            return arrayProducts;
        }

        @Override
        protected void onPostExecute(LoginModel models) {
            // Dismissed outside the try so the dialog closes even when models or its status is
            // null and the comparison throws.
            progressbar(false);

            try {

                // The status is a String here and is compared with "2"; a null status throws and
                // is caught below, so nothing is saved or opened.
                if (models.getTransactionStatus().equals("2")) {

                    SessionManager.setEmail(getActivity(), emailid);

                    SessionManager.setPassword(getActivity(), pass);
                    Toast.makeText(getActivity(), models.getTransactionMassage(), Toast.LENGTH_SHORT).show();
                    LoginModel.setLoginModel(LoginModel.getLoginModel());

                    // Starts LoginAccessActivity on top of the host activity, which is not
                    // finished, so back returns to this login screen.
                    Intent intent = new Intent(getActivity(), LoginAccessActivity.class);
                    startActivity(intent);
                    }else{


                    Toast.makeText(getActivity(), models.getTransactionMassage(), Toast.LENGTH_SHORT).show();

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

}
