/*
 * Shows one election entry's profile screen: the user name and picture from the shared
 * ElectionListModel, three buttons that swap contact, resume and list fragments into the
 * container, and a checkbox that subscribes or unsubscribes the device. When online, onCreate
 * starts Headline, which fills the header text and then starts ItemListingTask, which loads the
 * profile and sets the checkbox from the server's subscriber status. Every task shows and hides
 * the one progress dialog built in onCreate, so that dialog must exist before any task runs. A
 * separate tab-bar path (SetBodyUI, onClick and the back stack listener) swaps top-level fragments
 * and keeps the chosen tab index in root.
 */
package com.pelnerex.electionapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.CommonMethods;
import com.pelnerex.electionapp.helper.Transaction;
import com.pelnerex.electionapp.helper.categorycount;

import java.util.List;

/**
 * Acts as its own click listener for the tab bar and as the DataPassed callback that receives a
 * tag string.
 */
public class ElectionDetailsActivity extends AppCompatActivity implements View.OnClickListener,DataPassed {
    /**
     * Public static so other classes can reach the toolbar, its back image and the tab labels;
     * these point at the views found by the most recent onCreate.
     */
    public static Toolbar actionbarlv;
    Button contect,resume,maindetails;
    LinearLayout LinearLayoutback;
    public static ImageView image_backbutton;
    ImageView imageView;
    CheckBox checkBox;
    TextView headertext,textView;
    public static TextView title,txt_tabListing,txt_tabPostAd,txt_tabOffer,txt_tabMessage,txt_tabMore;
    RelativeLayout headline,noheadline;
    Dialog alertDialogProgressBar;
    Context context;
    private Bundle bundle;
    private FragmentManager fragmentManager;
    private RelativeLayout ll_AddAds, ll_home, ll_Contactus, ll_Favorite, ll_Deals;
    private CommonMethods commonMethods;
    private Activity activity;
    /**
     * Holds the selected tab index that onClick compares against: home 0, election list 1, news 2,
     * login 3, contact 4.
     */
    public static SelctedLineareLayout root;
    ListView listView;
    private String str;
  /**
   * Static, so it outlives this activity and keeps the last value copied from the adapter.
   */
  public static int userid;
    /** True while the box is set from the server's state, which sends nothing. */
    boolean checkFromServer;
    List<SectionedRecyclerViewAdapter.Section> sections;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background tasks and the offline toast use this application context.
        context = getApplicationContext();
        setContentView(R.layout.election_main_details);

        listView = (ListView) findViewById(R.id.list);
        textView=(TextView)findViewById(R.id.text);
        imageView=(ImageView)findViewById(R.id.image);
        checkBox=(CheckBox)findViewById(R.id.check);
        ApplicationGlobles.loadStrictModePolicies();
        headertext=(TextView)findViewById(R.id.headertext);
        // One dialog with a transparent background is the spinner for every task in this activity.
        // Because setCancelable(false) is set, back and outside taps cannot close it while a
        // request runs.
        alertDialogProgressBar = new Dialog(ElectionDetailsActivity.this);
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogProgressBar.setCancelable(false);
        contect=(Button)findViewById(R.id.contect);
        resume=(Button)findViewById(R.id.resume);
        maindetails=(Button)findViewById(R.id.listmain);
        LinearLayoutback=(LinearLayout)findViewById(R.id.LinearLayoutback);
        actionbarlv = (Toolbar) findViewById(R.id.toolbar);
        // Looked up inside the toolbar rather than the whole layout.
        image_backbutton = (ImageView) actionbarlv.findViewById(R.id.imageView1);
        image_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        headline=(RelativeLayout)findViewById(R.id.headline);
        noheadline=(RelativeLayout)findViewById(R.id.noheadline);
        txt_tabListing = (TextView) findViewById(R.id.textViewListing);
        txt_tabPostAd = (TextView) findViewById(R.id.textViewPostAd);
        txt_tabOffer = (TextView) findViewById(R.id.textViewOffer);
        txt_tabMessage = (TextView) findViewById(R.id.textViewMessage);
        txt_tabMore=(TextView) findViewById(R.id.textViewMore);

        // Headline starts only when online, and it is what chains to ItemListingTask. Offline, the
        // checkbox is therefore never set from the server's state.
        if (ApplicationGlobles.isConnectingToInternet(ElectionDetailsActivity.this)) {
            Headline headline = new Headline();
            headline.execute();
        }
        LinearLayoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static flag is set before onBackPressed, so it already holds 2 when back
                // navigation runs.
                ElectionSearchListFragment.backstatus=2;
                onBackPressed();
            }
        });
        contect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The chosen button turns white and the other two black. The fragment is
                    // replaced without being added to the back stack, so back does not return to
                    // the previous button's fragment.
                    contect.setTextColor(Color.WHITE);
                    resume.setTextColor(Color.BLACK);
                    maindetails.setTextColor(Color.BLACK);
                    Fragment fragment = new ElectionDetailsContectFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.commit();

            }
        });
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resume.setTextColor(Color.WHITE);
                contect.setTextColor(Color.BLACK);
                maindetails.setTextColor(Color.BLACK);
                // Same pattern as the contact button, with resume highlighted.
                Fragment fragment = new ElectionDetailsResumeFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        maindetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindetails.setTextColor(Color.WHITE);
                contect.setTextColor(Color.BLACK);
                resume.setTextColor(Color.BLACK);
                // Same pattern again, with the list button highlighted.
                Fragment fragment = new ElectionDetailslistFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });
        // Checked sends a subscribe request and unchecked sends an unsubscribe request. Nothing is
        // sent while offline, and in that case the box keeps its new state with no server call;
        // nor when ItemListingTask sets the box from the server's state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!checkFromServer && ApplicationGlobles.isConnectingToInternet(ElectionDetailsActivity.this)){
                if(checkBox.isChecked()){
                    DeviceRegisterTask deviceRegisterTask=new DeviceRegisterTask();
                    deviceRegisterTask.execute();
                }
                else{
                    DeviceRegisterTaskUnsubcribe deviceRegisterTaskUnsubcribe=new DeviceRegisterTaskUnsubcribe();
                    deviceRegisterTaskUnsubcribe.execute();
                }
            }}
        });
        // A second connectivity check. Its offline branch gives the only toast for the no-network
        // case.
        if ((ApplicationGlobles.isConnectingToInternet(ElectionDetailsActivity.this))){
            // getElectionListModel() is dereferenced directly, so the singleton must already hold
            // a model here.
            String name = ElectionListModel.getElectionListModel().getUsername();

            // The id the tapped row recorded. This line only runs when online, so userid keeps its
            // previous static value when offline.
            userid=HomeCatgoryAdapter.userId;

            textView.setText(name);
            // Glide loads the user's image into imageView, center-cropped, and shows
            // banner_default_image until it arrives or if it fails.
            Glide.with(ElectionDetailsActivity.this).load(ElectionListModel.getElectionListModel().getUserimage()).centerCrop().placeholder(R.drawable.banner_default_image).crossFade().into(imageView);
       }
      else {
            Toast.makeText(context,"Check Internet Connection",Toast.LENGTH_SHORT).show();

        }
}


    @SuppressLint("NewApi")
    private void SetBodyUI() {
        activity = this;
        commonMethods = new CommonMethods(activity, this);
        fragmentManager = getFragmentManager();
        bundle = new Bundle();
        fragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance())
                .commit();
        root = (SelctedLineareLayout) findViewById(R.id.root);

        ll_home.setOnClickListener(this);
        ll_AddAds.setOnClickListener(this);
        ll_Deals.setOnClickListener(this);
        ll_Favorite.setOnClickListener(this);
        ll_Contactus.setOnClickListener(this);

        root.setselected(2);

        fragmentManager.addOnBackStackChangedListener(getListener());
    }

    // Fragment manager back stack listener.
    private FragmentManager.OnBackStackChangedListener getListener() {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
                if (fragment != null) {
                    commonMethods.hideKeyboard();
                    fragment.onResume();
                } else {
                    finish();
                }
            }
        };
        return result;
    }

    /**
     * Each tab case acts only when root's index differs from the tab's own index. It then sets the
     * index, and replaces the container only if it does not already hold that tab's fragment type.
     * Example: tapping news while the index is 1 sets it to 2; if no AllNewsTabFragment is
     * showing, the headline bar appears, the news label turns blue, the others turn grey and
     * AllNewsTabFragment is loaded.
     */
    @Override
    public void onClick(View v) {
        android.app.Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        switch (v.getId()) {
            case R.id.home:
                if (root.getselected() != 0) {
                    root.setselected(0);
                    if (!(fragment instanceof HomeFragment)) {

                        headline.setVisibility(View.VISIBLE);
                        noheadline.setVisibility(View.GONE);
                        // The selected tab's label uses the blue colour resource and every other
                        // label the same grey.
                        txt_tabListing.setTextColor(getResources().getColor(R.color.blue));
                        txt_tabPostAd.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabOffer.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMessage.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMore.setTextColor(Color.parseColor("#9a9999"));
                        fragmentManager.beginTransaction().replace(R.id.container, HomeFragment.newInstance()).commit();

                    }
                }
                break;

            case R.id.election_list:
                if (root.getselected() != 1) {
                    root.setselected(1);
                    if (!(fragment instanceof ElectionListFragment)) {
                        // categorycount.status is reset to 0 each time the election list tab is
                        // opened from another tab.
                        categorycount.status=0;
                        image_backbutton.setVisibility(View.VISIBLE);
                        txt_tabPostAd.setTextColor(getResources().getColor(R.color.blue));
                        txt_tabListing.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabOffer.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMessage.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMore.setTextColor(Color.parseColor("#9a9999"));
                        headline.setVisibility(View.VISIBLE);
                        noheadline.setVisibility(View.GONE);
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.container,
                                        ElectionListFragment.newInstance()).commit();
                    }

                }
                break;
            case R.id.news_teb:
                if (root.getselected() != 2) {
                    root.setselected(2);
                    if (!(fragment instanceof AllNewsTabFragment)) {
                        headline.setVisibility(View.VISIBLE);
                        noheadline.setVisibility(View.GONE);
                        image_backbutton.setVisibility(View.VISIBLE);
                        txt_tabOffer.setTextColor(getResources().getColor(R.color.blue));
                        txt_tabPostAd.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMessage.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabListing.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMore.setTextColor(Color.parseColor("#9a9999"));
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, AllNewsTabFragment.newInstance())
                                .commit();

                    }

                }
                break;

            case R.id.login:
                if (root.getselected() != 3) {
                    root.setselected(3);
                    if (!(fragment instanceof LoginFragment)) {
                        // Login and contact hide the headline bar and show noheadline in its
                        // place; home, election list and news do the reverse.
                        headline.setVisibility(View.GONE);
                        image_backbutton.setVisibility(View.VISIBLE);
                        noheadline.setVisibility(View.VISIBLE);
                        txt_tabMessage.setTextColor(getResources().getColor(R.color.blue));
                        txt_tabPostAd.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabOffer.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabListing.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMore.setTextColor(Color.parseColor("#9a9999"));

                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.container, LoginFragment.newInstance())
                                .commit();
                    }

                }
                break;
            case R.id.contect:
                if (root.getselected() != 4) {
                    root.setselected(4);
                    if (!(fragment instanceof ContectUsFragment)) {
                        headline.setVisibility(View.GONE);
                        image_backbutton.setVisibility(View.VISIBLE);
                        noheadline.setVisibility(View.VISIBLE);
                        txt_tabMore.setTextColor(getResources().getColor(R.color.blue));
                        txt_tabPostAd.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabOffer.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabMessage.setTextColor(Color.parseColor("#9a9999"));
                        txt_tabListing.setTextColor(Color.parseColor("#9a9999"));

                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.container, ContectUsFragment.newInstance())
                                .commit();
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(String tag) {
        str = tag;
    }

    @Override
    protected void onDestroy() {
        // The shared dialog is closed with the screen rather than leaked with its window.
        alertDialogProgressBar.dismiss();
        super.onDestroy();
    }

    /**
     * Show and dismiss are not counted. Any task's dismiss hides the dialog even while another
     * task is still running, and calling show on a visible dialog keeps it visible.
     */
    public void progressbar(boolean status) {
        if (status) {
            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }
    }

    /**
     * Loads the profile in the background. onPostExecute reads the subscriber status from the
     * ElectionListModel singleton rather than from its parameter.
     */
    public class ItemListingTask extends AsyncTask<ElectionListModel, Void, ElectionListModel> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);

        }

        @Override
        protected ElectionListModel doInBackground(ElectionListModel... params) {
            // Runs on a worker thread, so the profile request does not block the UI.
            ElectionListModel arrayProducts = ElectionListModel.electionUserProfile(context);
            return arrayProducts;
        }

        @Override
        protected void onPostExecute(ElectionListModel transactionModel) {
            super.onPostExecute(transactionModel);
            // setChecked fires the checkbox listener whenever the value actually changes; while
            // checkFromServer is set the listener sends nothing, so syncing from the server state
            // starts no request. The equals call is made on the server string, so that string must
            // not be null.
            checkFromServer = true;
            if(ElectionListModel.getElectionListModel().getSubscriber_status().equals("yes")){
               checkBox.setChecked(true);
            }
            else{
                checkBox.setChecked(false);
            }
            checkFromServer = false;
            // The spinner is hidden only after the checkbox has been set and checkFromServer
            // cleared.
            progressbar(false);
        }
    }

    /**
     * Fetches header items through HomeModel.Headline. The titles are then read from
     * HomeModel.arrayListstatic_header rather than from the returned Transaction.
     */
    private class Headline extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction arrayProducts = HomeModel.Headline(context);
            return arrayProducts;
        }

        @Override
        protected void onPostExecute(Transaction transactionModel) {
            // Dismissed before the chained ItemListingTask shows the dialog again in its own
            // onPreExecute.
            progressbar(false);
            try {
                // A comma follows each title, so titles A and B give "A,B,". The text is set on
                // every pass and ends as the full string. With an empty list, the header keeps the
                // text it already had.
                StringBuffer stringBuilder = new StringBuffer();
                for (int i = 0; i < HomeModel.arrayListstatic_header.size(); i++) {
                    String value = HomeModel.arrayListstatic_header.get(i).getHeadtitle();
                    stringBuilder.append(value);
                    stringBuilder.append(",");
                    headertext.setText(stringBuilder);

                }

                    // ItemListingTask starts only after the header loop, so these two tasks do not
                    // overlap. If the loop throws, the catch skips this start and the checkbox is
                    // not synced.
                    ItemListingTask itemListingTask = new ItemListingTask();
                    itemListingTask.execute();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

        }




    /**
     * Sends the unsubscribe request with the activity as context, then toasts the server's message
     * and reloads the contact fragment.
     */
    public class DeviceRegisterTaskUnsubcribe extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction webdata = CategoryModel.registerDeviceOnServerUnsubscribe(ElectionDetailsActivity.this);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction transactionModel) {
            super.onPostExecute(transactionModel);
            // Concatenating with "" turns the message into a string, so a null message shows as
            // the text null.
            Toast.makeText(getApplicationContext(), "" + transactionModel.getTransactionMessage(), Toast.LENGTH_SHORT).show();
            try{
                // A fresh contact fragment replaces the container, which fetches the profile
                // again. The try keeps a failed commit, such as one after the activity state has
                // been saved, from crashing the callback.
                ElectionDetailsContectFragment contect = new ElectionDetailsContectFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, contect);
                fragmentTransaction.commit();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            // Dismissed after the swap; the new contact fragment shows its own separate dialog
            // while it loads.
            progressbar(false);
        }
    }
    /**
     * Same flow as DeviceRegisterTaskUnsubcribe, but it calls registerDeviceOnServer to subscribe.
     */
    public class DeviceRegisterTask extends AsyncTask<Transaction, Void, Transaction> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);

        }

        @Override
        protected Transaction doInBackground(Transaction... params) {
            Transaction webdata = CategoryModel.registerDeviceOnServer(ElectionDetailsActivity.this);
            return webdata;
        }

        @Override
        protected void onPostExecute(Transaction transactionModel) {
            super.onPostExecute(transactionModel);
            Toast.makeText(getApplicationContext(), "" + transactionModel.getTransactionMessage(), Toast.LENGTH_SHORT).show();
            try{
                ElectionDetailsContectFragment contect = new ElectionDetailsContectFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, contect);
                fragmentTransaction.commit();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            progressbar(false);
        }
    }
}
