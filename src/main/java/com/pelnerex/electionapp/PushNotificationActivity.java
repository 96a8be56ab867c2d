/*
 * Screen where the user types a message and sends it through the web service. Tapping send copies
 * the text into a public static field, checks connectivity and starts a new sendmsgTask; offline
 * taps do nothing. The task shows a non-cancelable progress dialog on the UI thread, calls
 * CategoryModel.sendmsg in the background with only the activity, then shows the returned message
 * as a toast and hides the dialog.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;

public class PushNotificationActivity extends AppCompatActivity{
    LinearLayout layoutback;
    Dialog alertDialogProgressBar;
    Button sendMsg;
    EditText description;
    /**
     * Shared across all instances; overwritten on each send tap before the task starts.
     */
    public static  String descriptionstring;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notification);
        layoutback=(LinearLayout)findViewById(R.id.LinearLayoutback);
        description=(EditText)findViewById(R.id.description);
        sendMsg=(Button)findViewById(R.id.sendmsg);
        alertDialogProgressBar = new Dialog(this);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Non-cancelable, so the back key cannot close it; only progressbar(false) or onDestroy
        // dismiss it.
        alertDialogProgressBar.setCancelable(false);

        layoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so later edits do not change a send already under way.
                descriptionstring=description.getText().toString();
                if (ApplicationGlobles.isConnectingToInternet(PushNotificationActivity.this)) {
                    // An AsyncTask can run only once, so each tap needs a new instance;
                    // onPreExecute runs inside execute on the UI thread, so the modal dialog is up
                    // before another tap can land.
                    sendmsgTask task=new sendmsgTask();
                    task.execute();

                }
            }
        });

    }
    @Override
    protected void onDestroy() {
        // Closed with the screen, so a send still running finds no window of it left to dismiss.
        alertDialogProgressBar.dismiss();
        super.onDestroy();
    }

    public void progressbar(boolean willshow)
    {
        if(willshow==true)
        {
            alertDialogProgressBar.show();
        }
        else
        {
            alertDialogProgressBar.dismiss();
        }
    }


    /**
     * Inner non-static class, so it holds the activity and can call progressbar and build toasts
     * from it.
     */
    public class sendmsgTask extends AsyncTask<Transaction, Void, Transaction> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);
        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction webdata=CategoryModel.sendmsg(PushNotificationActivity.this);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);
            // Concatenating with an empty string shows a null message as the text "null" rather
            // than throwing.
            Toast.makeText(PushNotificationActivity.this,""+result.getTransactionMessage(),Toast.LENGTH_SHORT).show();
            progressbar(false);

        }
    }

}
