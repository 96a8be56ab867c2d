/*
 * Collects a news title and description and copies them into static fields. When the device is
 * online, it posts them through CategoryModel.addNews on an AsyncTask and toasts the service's
 * reply. The back area opens LoginAccessActivity.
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
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;

/**
 * Screen for adding a news item (title and description) to the logged-in candidate.
 */
public class LoginNewAddActivity extends AppCompatActivity {

    /**
     * Static so CategoryModel.addNews can read the text being sent.
     */
    public static String titlestring, descriptionstring;

    LinearLayout layoutback;
    EditText title, description;
    Button sendMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_add);
        layoutback = (LinearLayout) findViewById(R.id.LinearLayoutback);
        title = (EditText) findViewById(R.id.title);
        description = (EditText) findViewById(R.id.description);
        sendMsg = (Button) findViewById(R.id.sendmsg);

        layoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts a new LoginAccessActivity without calling finish(), so this screen
                // stays on the back stack.
                startActivity(new Intent(LoginNewAddActivity.this, LoginAccessActivity.class));
            }
        });
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These statics must be set before the task starts, because addNews reads them on
                // the worker thread. They keep their values after sending.
                titlestring = title.getText().toString();
                descriptionstring = description.getText().toString();
                // When offline, nothing is sent and no message is shown.
                if (ApplicationGlobles.isConnectingToInternet(LoginNewAddActivity.this)) {
                    new AddNewsTask().execute();
                }
            }
        });
    }

    public class AddNewsTask extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected Transaction doInBackground(Transaction... params) {
            // The blocking POST runs here, on the worker thread.
            return CategoryModel.addNews(LoginNewAddActivity.this);
        }

        @Override
        protected void onPostExecute(Transaction result) {
            // The message comes from CategoryModel's post helper. When the send failed, it is
            // "Error Please Try Later".
            Toast.makeText(LoginNewAddActivity.this, "" + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
