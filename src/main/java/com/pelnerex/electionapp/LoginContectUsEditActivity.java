/*
 * Lets the user view and change the contact details kept by the current login. When online,
 * onCreate copies seven profile values from the LoginModel singleton into the public static fields
 * and the edit boxes; offline it only shows a toast. Pressing update starts updatecontectTask,
 * which reads the boxes back into the static fields on the UI thread, calls
 * CategoryModel.editProfile in the background and reports the returned message.
 */
package com.pelnerex.electionapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;

/**
 * Screen for editing the logged-in user's contact details.
 */
public class LoginContectUsEditActivity extends AppCompatActivity {



    /**
     * Public static, so these values outlive this activity instance and are shared by every
     * instance of it.
     */
    public static String name="", email="", phone1="", phone2="", fax="", website="", address="",  image="";
    LinearLayout LinearLayoutback;
    EditText nameedit, emailedit, phoneedit1, phoneedit2, faxedit, websiteedit, addressedit;
    Button updatebutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_contect_us_edit);

         LinearLayoutback=(LinearLayout) findViewById(R.id.LinearLayoutback);
        nameedit=(EditText)findViewById(R.id.nameedit);
        emailedit=(EditText)findViewById(R.id.emailedit);
        phoneedit1=(EditText)findViewById(R.id.phoneedit1);
        phoneedit2=(EditText)findViewById(R.id.phoneedit2);
        faxedit=(EditText)findViewById(R.id.faxedit);
        websiteedit=(EditText)findViewById(R.id.websiteedit);
        addressedit=(EditText)findViewById(R.id.addressedit);
        updatebutton=(Button)findViewById(R.id.update);


        // The listeners below are attached in both branches, so update can still be pressed while
        // offline.
        if(ApplicationGlobles.isConnectingToInternet(this)) {

            name = LoginModel.getLoginModel().getPname();
            email = LoginModel.getLoginModel().getPemail();
            phone1 = LoginModel.getLoginModel().getPphone1();
            phone2 = LoginModel.getLoginModel().getPphone2();
            fax = LoginModel.getLoginModel().getPfax();
            website = LoginModel.getLoginModel().getPwebsite();
            address = LoginModel.getLoginModel().getPaddress();


            nameedit.setText(name);
            emailedit.setText(email);
            phoneedit1.setText(phone1);
            phoneedit2.setText(phone2);
            faxedit.setText(fax);
            websiteedit.setText(website);
            addressedit.setText(address);

        } else {
            Toast.makeText(LoginContectUsEditActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        updatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //get the edited text
                updatecontectTask updateContectTask = new updatecontectTask();
                // A new task object is made on every click, since an AsyncTask instance can only
                // be executed once.
                updateContectTask.execute();

            }
        });

// Starts a fresh LoginAccessActivity without calling finish, so this screen remains on the back
// stack beneath it.
LinearLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginContectUsEditActivity.this, LoginAccessActivity.class);
                startActivity(intent);
            }
        });


    }



    /**
     * Runs the profile update: onPreExecute snapshots the seven boxes, doInBackground talks to the
     * server and refreshes the login profile, and onPostExecute shows the outcome.
     */
    public class updatecontectTask extends AsyncTask<Transaction, Void, Transaction> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
             // Read here because onPreExecute runs on the UI thread before doInBackground starts,
             // so the static fields then hold exactly what was on screen at the moment of the
             // click.
             name=nameedit.getText().toString();
             email=emailedit.getText().toString();
             phone1=phoneedit1.getText().toString();
             phone2=phoneedit2.getText().toString();
             fax=faxedit.getText().toString();
             website=websiteedit.getText().toString();
             address=addressedit.getText().toString();


        }

        @Override
        protected Transaction doInBackground(Transaction... params) {


            Transaction webdata = CategoryModel.editProfile(LoginContectUsEditActivity.this);
            // Once saved, the stored profile is loaded again so the area shows the new details.
            if (webdata.getTransactionStatus() == 2) {
                LoginModel.loginaccess(LoginContectUsEditActivity.this);
            }
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);

            // Prefixing with an empty string turns a null message into the text "null" instead of
            // passing null to makeText.
            Toast.makeText(getApplicationContext(), ""+result.getTransactionMessage(), Toast.LENGTH_SHORT).show();

        }
    }








}
