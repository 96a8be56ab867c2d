/*
 * Lets the user edit the presume text from LoginModel's shared instance and send it to the server.
 * onCreate fills the EditText from that text. The send button copies the edited text into the
 * static descriptionstring. When a connection is reported, it then runs UpdateResumeTask, which
 * calls CategoryModel.editResume and shows the returned message in a toast. The back area opens
 * LoginAccessActivity.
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

public class Login_EditResume_Activity extends AppCompatActivity {


    LinearLayout layoutback;

    /**
     * Static, so it can be read without an instance; it holds the stored presume after onCreate,
     * then the field's text at each send.
     */
    public static String  descriptionstring;

    EditText description;

    Button sendMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_edit);


        layoutback = (LinearLayout)findViewById(R.id.LinearLayoutback);

        // There is no null check, so the screen fails to open if no shared LoginModel is set.
        descriptionstring = LoginModel.getLoginModel().getPresume();

        description= (EditText) findViewById(R.id.description);
        description.setText(descriptionstring);


        sendMsg = (Button) findViewById(R.id.sendmsg);


        layoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new LoginAccessActivity without finishing this one, so this screen
                // stays on the back stack.
                Intent in = new Intent(Login_EditResume_Activity.this, LoginAccessActivity.class);
                startActivity(in);

            }
        });


        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Updated before the task starts, so descriptionstring holds the edited text while
                // the request runs.
                descriptionstring = description.getText().toString();
                // With no connection a tap does nothing: no request is sent and no message is
                // shown.
                if (ApplicationGlobles.isConnectingToInternet(Login_EditResume_Activity.this)){

                    UpdateResumeTask updateResumeTask = new UpdateResumeTask();
                    updateResumeTask.execute();
                }
            }

        });

    }

    public class UpdateResumeTask extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Transaction doInBackground(
                Transaction... params) {
            Transaction webdata = CategoryModel.editResume(Login_EditResume_Activity.this);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);


            // The empty-string prefix turns a null message into the text "null" instead of
            // throwing.
            Toast.makeText(Login_EditResume_Activity.this, ""+result.getTransactionMessage(), Toast.LENGTH_SHORT).show();


        }
    }


}
