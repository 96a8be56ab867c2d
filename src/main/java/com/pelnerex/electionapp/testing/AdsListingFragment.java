/*
 * Shows a scrolling list of election items with banner images placed between them, loaded page by
 * page. On start, if online, BannerListingTask shows a blocking progress dialog and fetches the
 * banners, then starts adslistTaskMain, which fetches page 1, closes the dialog and wraps a
 * HomeCatgoryAdapter in a SectionedRecyclerViewAdapter. When the scroll listener asks for more,
 * pageID is raised and adslistTask fetches that page, appends it, rebuilds the banner sections
 * over the whole list and installs a new sectioned adapter while keeping the scroll state. The
 * tasks share adsListModels, sections, j and the static banner list, and each later step relies on
 * the earlier ones having run.
 */
package com.pelnerex.electionapp.testing;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.R;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.EndlessRecyclerOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdsListingFragment extends Fragment {
    public static String FlugValue;
    protected ImageLoader imageLoader;
    public static int position_image;
    Context context;
    EditText search;
    public int lastBannerposition;
    private Parcelable recyclerViewState;
    Dialog alertDialogProgressBar;
    RecyclerView mRecyclerView;
    public ArrayList<CategoryModel> categoryListFirst;
    /**
     * Every item loaded so far, with pages appended in the order they arrive; after each later
     * page, banner slots are counted over this whole list.
     */
    ArrayList<ElectionListModel> adsListModels;
    private HomeCatgoryAdapter mAdapter;
    /**
     * Banner sections handed to the sectioned adapter; each one holds an item position and a
     * banner image.
     */
    List<SectionedRecyclerViewAdapter.Section> sections;
    View rootView;
    /**
     * The page last requested. adslistTaskMain fetches page 1 with a literal 1, so the first
     * onLoadMore raises this to 2 and fetches page 2.
     */
    int pageID= 1;

    /**
     * Static, so it is shared by every instance of this fragment; BannerListingTask replaces it
     * with a fresh list each time it finishes.
     */
    public static ArrayList<BannerModel> bannerModelArrayList;
    /**
     * Index of the next banner to place; it is reset with the sections before each rebuild over
     * the whole list, so banners are used in order down the list across every page load.
     */
    public int j = 0;

    public static AdsListingFragment newInstance() {
        AdsListingFragment fragment = new AdsListingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_activity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApplicationGlobles.loadStrictModePolicies();
        adsListModels = new ArrayList<>();
        context = getActivity();
        sections = new ArrayList<>();
        alertDialogProgressBar = new Dialog(getActivity());
        // Untitled, transparent and not cancelable: the user can't close it, so it stays up until
        // progressbar(false) runs.
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialogProgressBar.setCancelable(false);
        search = (EditText) getView().findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The adapter is created only after the first page arrives; before that there is
                // nothing to filter.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(cs);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // When offline, no task starts and mAdapter stays null, so the search box does nothing.
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
            BannerListingTask mAuthTask = new BannerListingTask();
            mAuthTask.execute();
        } else {
            Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        context = getActivity().getApplicationContext();
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The page number comes from pageID, not from current_page; the count is raised
                // before the task runs, so the first call here requests page 2.
                if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                    pageID = pageID+1;
                    new adslistTask().execute();
                } else {
                    ApplicationGlobles.ToastShowInterNetConnection(getActivity().getApplicationContext());
                }
            }
        });

    }


    /**
     * One dialog serves every load: BannerListingTask and adslistTask show it, and it is dismissed
     * by adslistTaskMain, by adslistTask or by the offline branch of BannerListingTask.
     */
    public void progressbar(boolean show) {
        if (show) {
            alertDialogProgressBar.show();
        } else {
            alertDialogProgressBar.dismiss();
        }

    }

    /**
     * Appends one banner section after every third item of the list passed in, taking banners from
     * bannerModelArrayList starting at index j. It adds to sections rather than replacing them, so
     * a caller passing the whole list must clear sections and reset j first.
     */
    public void addBanner(ArrayList result) {
        try {
            // For a list of 7 items, i takes 3 and 6, giving two sections at positions 3 and 6
            // that use banners j and j+1; a list of 2 items gets none.
            for (int i = 3; i <= result.size(); i = i + 3) {
                try {
                    // after every 3 positions a banner image is added, then j moves to the next banner
                    sections.add(new SectionedRecyclerViewAdapter.Section(i, bannerModelArrayList.get(j).getCatImage()));
                    j++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First step of the initial load; adslistTaskMain starts only after the banners have arrived.
     */
    public class BannerListingTask extends AsyncTask<ArrayList<BannerModel>, Void, ArrayList<BannerModel>> {

        String s = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is dismissed in adslistTaskMain.onPostExecute, after the first page has
            // loaded, or at once when the connection is gone by then.
            progressbar(true);
        }

        @Override
        protected ArrayList<BannerModel> doInBackground(ArrayList<BannerModel>... params) {

            // Runs on a worker thread; the list it returns is copied into bannerModelArrayList on
            // the UI thread.
            ArrayList<BannerModel> arrayProducts = BannerModel.getAllCategoryBanners(context);

            return arrayProducts;
        }

        @Override
        protected void onPostExecute(final ArrayList<BannerModel> result) {
            super.onPostExecute(result);
            // Builds a fresh list each time, so a repeated run replaces the banners rather than
            // adding to them.
            bannerModelArrayList = new ArrayList<>();
            bannerModelArrayList.addAll(result);
            // Connectivity is checked again because the banner fetch took time; when offline, the
            // dialog is closed here because adslistTaskMain will not run to close it.
            if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                adslistTaskMain mAuthTask = new adslistTaskMain();
                mAuthTask.execute();
            } else {
                progressbar(false);
                ApplicationGlobles.ToastShowInterNetConnection(getActivity().getApplicationContext());
            }
        }

    }




    /**
     * Loads the first page once the banners are ready and builds the adapters for the first time.
     */
    public class adslistTaskMain extends AsyncTask<ArrayList<ElectionListModel>, Void, ArrayList<ElectionListModel>> {
        String s = "   ";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ElectionListModel> doInBackground(ArrayList<ElectionListModel>... params) {


            // Always requests page 1; later pages go through adslistTask using pageID.
            ArrayList<ElectionListModel> arrayProducts = ElectionListModel.getAllUserList(getActivity(),1);

            return arrayProducts;
        }

        @Override
        protected void onPostExecute(final ArrayList<ElectionListModel> result) {

            super.onPostExecute(result);
            // Closes the dialog opened by BannerListingTask.
            progressbar(false);
            // An empty first page makes the search box unfocusable and creates no adapter, so
            // mAdapter stays null.
            if (result.size() == 0) {

                search.setFocusable(false);
            } else {
                search.setFocusable(true);
                adsListModels.addAll(result);
                // adsListModels held nothing before this page, and sections and j start empty and
                // at 0, so passing result here counts the same positions as passing the whole
                // list.
                addBanner(result);
                mAdapter = new HomeCatgoryAdapter(adsListModels, getActivity().getApplicationContext(),getActivity());
                // toArray needs an array of the element type; sized to sections, it is filled in
                // place.
                SectionedRecyclerViewAdapter.Section[] dummy = new SectionedRecyclerViewAdapter.Section[sections.size()];
                // Wraps mAdapter, passing the section layout and its banner image id; setting this
                // as the RecyclerView's adapter is what puts the list on screen.
                SectionedRecyclerViewAdapter mSectionedAdapter = new SectionedRecyclerViewAdapter(getActivity().getApplicationContext(), R.layout.section, R.id.BannerImage, mRecyclerView, mAdapter,getActivity());
                mSectionedAdapter.setSections(sections.toArray(dummy));
                mRecyclerView.setAdapter(mSectionedAdapter);


            }
        }

    }


    /**
     * Loads each later page the scroll listener asks for and rebuilds the banner layout over the
     * whole list.
     */
    public class adslistTask extends AsyncTask<ArrayList<ElectionListModel>, Void, ArrayList<ElectionListModel>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar(true);
        }

        @Override
        protected ArrayList<ElectionListModel> doInBackground(ArrayList<ElectionListModel>... params) {


            // pageID is read on the worker thread when the task runs, after onLoadMore has already
            // raised it.
            ArrayList<ElectionListModel> arrayProducts = ElectionListModel.getAllUserList(getActivity(), pageID);


            return arrayProducts;
        }

        @Override
        protected void onPostExecute(final ArrayList<ElectionListModel> result) {
            super.onPostExecute(result);
            progressbar(false);
            try {


                adsListModels.addAll(result);
                // Passes the whole accumulated list, so the positions are computed over every item
                // loaded so far; the sections of the earlier pages are built again, not added twice.
                sections.clear();
                j = 0;
                // With 7 items from page 1 and 5 from page 2, the list holds 12, so banners 0 to 3
                // land at positions 3, 6, 9 and 12.
                addBanner(adsListModels);
                mAdapter.notifyDataSetChanged();

                // Saves the layout manager's scroll state before the adapter is swapped and
                // restores it right after, so the list keeps its place once the new adapter takes
                // over.
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();

                SectionedRecyclerViewAdapter.Section[] dummy = new SectionedRecyclerViewAdapter.Section[sections.size()];
                SectionedRecyclerViewAdapter mSectionedAdapter = new SectionedRecyclerViewAdapter(getActivity().getApplicationContext(), R.layout.section, R.id.BannerImage, mRecyclerView, mAdapter,getActivity());
                mSectionedAdapter.setSections(sections.toArray(dummy));
                mRecyclerView.setAdapter(mSectionedAdapter);
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);


                super.onPostExecute(result);


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onCancelled() {
        }
    }


}
