/*
 * Lists a user's NewsModel entries as newsrow rows that can each be opened or deleted. A row tap
 * sends the entry's fields to LoginNewsDetailsActivity. The delete icon runs DeleteRowTask, which
 * calls CategoryModel.newsdelete off the UI thread. When the delete succeeds, that task starts
 * Logintask to fetch login data through LoginModel.loginaccess, removes the entry from listarray
 * and opens LoginAccessActivity. Both tasks show the single shared progress dialog through
 * progressbar before their work and dismiss it afterwards.
 */
package com.pelnerex.electionapp.adepter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerex.electionapp.LoginAccessActivity;
import com.pelnerex.electionapp.LoginNewsDetailsActivity;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.LoginModel;
import com.pelnerex.electionapp.Model.NewsModel;
import com.pelnerex.electionapp.R;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.Transaction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdepter extends BaseAdapter {
    ArrayList<NewsModel> listarray;
    Activity activity;
    /**
     * Holds the delete icon of the most recently built row; each getView reassigns it before
     * attaching that row's listener.
     */
    ImageView deleteimage;
    Context context;
    private static LayoutInflater inflater = null;
    ArrayList<LoginModel> loginarray;
    /**
     * Used by progressbar; it is created in getView, so progressbar needs at least one row to have
     * been built first.
     */
    Dialog alertDialogProgressBar;
    public NewsAdepter(ArrayList<NewsModel> result, Activity activity) {
        listarray = result;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return listarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the NewsModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View rowView;
        // Each call inflates a new newsrow, and the holder is used only within this call.
        rowView = inflater.inflate(R.layout.newsrow, null);
        holder.title = (TextView) rowView.findViewById(R.id.title);
        holder.description = (TextView) rowView.findViewById(R.id.description);
        holder.created = (TextView) rowView.findViewById(R.id.date);
        deleteimage = (ImageView) rowView.findViewById(R.id.deleteimage);
        holder.img = (ImageView) rowView.findViewById(R.id.imageView);
        // One progress dialog, made with the first row built, is shared by the tasks, so a
        // dismiss closes the dialog that was shown even when more rows were built meanwhile.
        if (alertDialogProgressBar == null) {
            alertDialogProgressBar = new Dialog(activity);
            alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
            alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(
            Color.TRANSPARENT));
            alertDialogProgressBar.setCancelable(false);
        }

        // When offline the row keeps its layout defaults; text and image are bound only when
        // isConnectingToInternet is true.
        if (ApplicationGlobles.isConnectingToInternet(activity)) {
            NewsModel category = listarray.get(index);
            holder.title.setText(category.getTitle());
            holder.description.setText(category.getDescription());
            holder.created.setText(category.getCreated());
            // An empty image string uses user_default; otherwise Picasso loads the string.
            if (category.getImage().equals("")) {
                Picasso.with(activity).load(R.drawable.user_default).into(holder.img);
            } else {
                Picasso.with(activity).load(category.getImage()).into(holder.img);
            }
        }

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras title, created, description and image_url give LoginNewsDetailsActivity
                // the tapped entry.
                NewsModel cat = listarray.get(index);
                Intent intent = new Intent(activity, LoginNewsDetailsActivity.class);
                intent.putExtra("title", cat.getTitle());
                intent.putExtra("created", cat.getCreated());
                intent.putExtra("description", cat.getDescription());
                intent.putExtra("image_url", cat.getImage());
                activity.startActivity(intent);
            }
        });
        deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsModel category = listarray.get(index);
                // Both ids are read at tap time and passed into the task, so it does not read
                // listarray again while it runs.
                int newsid = category.getId();
                int userid = category.getUserid();
                // Starts the delete task, which opens LoginAccessActivity once the delete has
                // succeeded. Nothing happens when offline.
                if (ApplicationGlobles.isConnectingToInternet(activity)) {
                    DeleteRowTask deleteRowTask = new DeleteRowTask(newsid, userid);
                    deleteRowTask.execute();

                }
            }
        });

        return rowView;
    }
    public class Holder {
        ImageView img;
        TextView title;
        TextView description;
        TextView created;
        ImageView deleterow;
    }
    /**
     * true shows and false dismisses the shared dialog; both tasks call it from onPreExecute and
     * onPostExecute, which run on the UI thread.
     */
    public void  progressbar(boolean mystate) {
        if (mystate)
            alertDialogProgressBar.show();

        else
            alertDialogProgressBar.dismiss();
    }
    private class Logintask extends AsyncTask<LoginModel, Void, LoginModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);
        }

        @Override
        protected LoginModel doInBackground(LoginModel... params) {
            // Fetches login data through LoginModel.loginaccess off the UI thread.
            LoginModel arrayProducts = LoginModel.loginaccess(activity);
            return arrayProducts;
        }

        @Override
        protected void onPostExecute(LoginModel result) {
            progressbar(false);
            try {
                // Status is compared here as the string "2". On it a refresh hint is shown and the
                // current login model is stored again through setLoginModel; otherwise the server
                // message is toasted, and any exception, such as a null result, is only printed.
                if (result.getTransactionStatus().equals("2")) {
                    Toast.makeText(activity, "please refresh data", Toast.LENGTH_SHORT).show();
                    LoginModel.setLoginModel(LoginModel.getLoginModel());
                } else {
                    Toast.makeText(activity, result.getTransactionMassage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class DeleteRowTask extends AsyncTask<Transaction, Void, Transaction> {
        int newsid, usersid;

        public DeleteRowTask(int newsid, int usersid) {
            this.newsid = newsid;
            this.usersid = usersid;

        }

        /**
         * Leaves newsid and usersid at their default 0.
         */
        public DeleteRowTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            // Runs off the UI thread with the news and user ids captured when the task was made.
            Transaction webdata = CategoryModel.newsdelete(activity, newsid, usersid);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction result) {
            super.onPostExecute(result);
            // Only status 2 drops the row, runs the login refresh, shows the message and reopens
            // LoginAccessActivity. Any other status just dismisses the dialog.
            if (result.getTransactionStatus() == 2) {
                // execute runs Logintask.onPreExecute at once on this thread, so its dialog show
                // happens before the progressbar(false) at the end of this method.
                Logintask mTask = new Logintask();
                mTask.execute();
                // Walks backwards so removing index i does not shift entries still to be checked;
                // every entry with a matching id goes, e.g. ids [3,5,3] with newsid 3 leave [5].
                for (int i = listarray.size() - 1; i >= 0; i--) {
                    if (listarray.get(i).getId() == newsid) {
                        listarray.remove(i);
                    }
                }
                notifyDataSetChanged();
                Toast.makeText(activity, "" + result.getTransactionMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, LoginAccessActivity.class);
                activity.startActivity(intent);

            }
            progressbar(false);
        }
    }
}
