/*
 * Shows the election list as an endless RecyclerView with banner rows mixed into it, fetching data
 * in AsyncTasks that share one progress dialog. onActivityCreated wires the views and starts
 * BannerListingTask, which stores the banners in the static bannerModelArrayList and then starts
 * ItemListingTaskMain for page 1. That task builds mAdapter and wraps it in a
 * SectionedRecyclerViewAdapter whose sections come from addBanner. Scrolling to the end advances
 * pageID and runs ItemListingTask, which appends to adsListModels, recomputes the sections and
 * swaps in a new sectioned adapter while keeping the scroll position. Banners have to load before
 * items because addBanner reads them, and ItemListingTask relies on the mAdapter built for the
 * first page.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.EndlessRecyclerOnScrollListener;
import com.pelnerex.electionapp.helper.categorycount;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ElectionListFragment extends Fragment {
    RecyclerView mRecyclerView;
    View rootView;
    Context context;
    public static String FlugValue;
    Dialog alertDialogProgressBar;
    /**
     * Page to fetch next: the first load reads 1, and each onLoadMore adds one before fetching, so
     * the second load asks for page 2.
     */
    int pageID=1;
    protected ImageLoader imageLoader;
    /**
     * Every item fetched so far, in page order; mAdapter is built on this list, and the search
     * screen receives it on click.
     */
    ArrayList<ElectionListModel> adsListModels;
    EditText search;
    LinearLayout searchlayout;
    private HomeCatgoryAdapter mAdapter;
    public ArrayList<CategoryModel> categoryListFirst;
    /**
     * Banner insertion points over the loaded items, rebuilt from scratch by each addBanner call.
     */
    List<SectionedRecyclerViewAdapter.Section> sections;
    /**
     * Number of banners placed by addBanner's loop, kept as the index of the banner for the
     * trailing section.
     */
    public int lastBannerposition;
    public static int position_image;
    public static ArrayList<BannerModel> bannerModelArrayList;
    /**
     * Layout manager state, saved just before a new adapter is set and restored after it, so
     * appending a page does not scroll back to the top.
     */
    private Parcelable recyclerViewState;


    public static ElectionListFragment newInstance() {
        ElectionListFragment fragment = new ElectionListFragment();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.election_list_fragment, container, false);
        return rootView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adsListModels = new ArrayList<>();
        context = getActivity().getApplicationContext();
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.list);
        searchlayout=(LinearLayout)getView().findViewById(R.id.searchlayout);
        // Hidden by default; it is shown below only when categorycount.status is nonzero.
        CommonFragmentActivity.image_backbutton.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        ApplicationGlobles.loadStrictModePolicies();

        //alertDialogProgressBar dialog
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The user cannot dismiss the dialog; only progressbar(false) closes it.
        alertDialogProgressBar.setCancelable(false);

        searchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the loaded items where ElectionSearchListFragment reads them with
                // getElectionliststatic.
                ElectionListModel.setElectionliststatic(adsListModels);
                // Status 0 makes the search screen show a back button that leads to this list.
                categorycount.status = 0;
                // The search opened from here shows itself, whatever a closed candidate left.
                ElectionSearchListFragment.backstatus = 1;

                // Marks the tab for the search screen in blue and greys the other four.
                CommonFragmentActivity.txt_tabPostAd.setTextColor(getResources().getColor(R.color.blue));
                CommonFragmentActivity.txt_tabListing.setTextColor(Color.parseColor("#9a9999"));CommonFragmentActivity.txt_tabOffer.setTextColor(Color.parseColor("#9a9999"));
                CommonFragmentActivity.txt_tabMessage.setTextColor(Color.parseColor("#9a9999"));
                CommonFragmentActivity.txt_tabMore.setTextColor(Color.parseColor("#9a9999"));


                ElectionSearchListFragment fragment3 = new ElectionSearchListFragment();
                FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                fragmentTransaction3.replace(R.id.container, fragment3);
                fragmentTransaction3.commit();
            }
        });

        // A nonzero status gives this list a back button that leads to HomeFragment.
        if(categorycount.status!=0){
            CommonFragmentActivity.image_backbutton.setVisibility(View.VISIBLE);
            CommonFragmentActivity.image_backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFragmentActivity.image_backbutton.setVisibility(View.GONE);
                    HomeFragment fragment3 = new HomeFragment();
                    FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                    fragmentTransaction3.replace(R.id.container, fragment3);
                    fragmentTransaction3.commit();
                }
            });
        }else {
            CommonFragmentActivity.image_backbutton.setVisibility(View.GONE);
        }

        // Only the banner fetch starts here; the first item page is chained from its
        // onPostExecute.
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
            //Execute BannerListingTask AsyncTask
            BannerListingTask task = new BannerListingTask();
            task.execute();
        }
        else
        {
            Toast.makeText(context,"Check Internet Connection",Toast.LENGTH_SHORT).show();
        }


        // The listener's current_page is not used; paging goes by pageID.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                    // Advanced before the task starts, since doInBackground reads pageID.
                    pageID = pageID + 1;
                    if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                        ItemListingTask itemListingTask = new ItemListingTask();
                        itemListingTask.execute();
                    }else
                    {
                        Toast.makeText(context,"Check Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ApplicationGlobles.ToastShowInterNetConnection(getActivity().getApplicationContext());
                }
            }
        });

    }



    /**
     * The single dialog shared by all three tasks: each onPreExecute shows it, and the item tasks
     * dismiss it when they finish.
     */
    public void progressbar(boolean status) {
        if (status)
            alertDialogProgressBar.show();
        else
            alertDialogProgressBar.dismiss();
    }


    /**
     * Fetches the next page and appends it; it uses mAdapter and the static banners, so it must
     * run after ItemListingTaskMain has finished.
     */
    public class ItemListingTask extends AsyncTask<ArrayList<ElectionListModel>, Void, ArrayList<ElectionListModel>> {

        ProgressBar pbar = new ProgressBar(getActivity());
        Dialog progress = new Dialog(getActivity());
        String s = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);
        }

        protected ArrayList<ElectionListModel> doInBackground(ArrayList<ElectionListModel>... params) {
            // Fetches the page for the current pageID off the main thread.
            ArrayList<ElectionListModel> arrayProducts = ElectionListModel.getAllUserList(context,pageID);
            return arrayProducts;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(final ArrayList<ElectionListModel> result) {
            super.onPostExecute(result);
            progressbar(false);
            try {

                // The new items join the shared list, and addBanner recomputes every section over
                // the whole list, so with 7 items before and 3 new the sections sit at 3, 6 and 9,
                // with a trailing one at 10.
                adsListModels.addAll(result);
                addBanner(adsListModels);
                mAdapter.notifyDataSetChanged();

                // setAdapter resets the scroll, so the state is taken before it and put back after
                // it.
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                // Sized to the sections so toArray fills this array rather than allocating one.
                SectionedRecyclerViewAdapter.Section[] dummy = new SectionedRecyclerViewAdapter.Section[sections.size()];
                SectionedRecyclerViewAdapter mSectionedAdapter = new SectionedRecyclerViewAdapter(getActivity().getApplicationContext(), R.layout.section, R.id.BannerImage, mRecyclerView, mAdapter,getActivity());
                mSectionedAdapter.setSections(sections.toArray(dummy));
                mRecyclerView.setAdapter(mSectionedAdapter);

                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the first page and creates mAdapter, which ItemListingTask later reuses.
     */
    public class ItemListingTaskMain extends AsyncTask<ArrayList<ElectionListModel>, Void, ArrayList<ElectionListModel>> {

        ProgressBar pbar = new ProgressBar(getActivity());
        Dialog progress = new Dialog(getActivity());
        String s = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);
        }

        protected ArrayList<ElectionListModel> doInBackground(ArrayList<ElectionListModel>... params) {
            ArrayList<ElectionListModel> arrayProducts = ElectionListModel.getAllUserList(context,pageID);
            return arrayProducts;
        }

        @Override
        protected void onPostExecute(final ArrayList<ElectionListModel> result) {
            super.onPostExecute(result);
            progressbar(false);




            try {

                adsListModels.addAll(result);
                // On the first load adsListModels was empty before addAll, so result holds the
                // same items and gives the same sections.
                addBanner(result);

                // Built over adsListModels; ItemListingTask later appends to that list and calls
                // notifyDataSetChanged on this adapter.
                mAdapter = new HomeCatgoryAdapter(adsListModels, getActivity().getApplicationContext(), getActivity());

                SectionedRecyclerViewAdapter.Section[] dummy = new SectionedRecyclerViewAdapter.Section[sections.size()];
                SectionedRecyclerViewAdapter mSectionedAdapter = new SectionedRecyclerViewAdapter(getActivity().getApplicationContext(), R.layout.section, R.id.BannerImage, mRecyclerView, mAdapter,getActivity());
                mSectionedAdapter.setSections(sections.toArray(dummy));

                // The sectioned adapter, given mAdapter and the sections, becomes what the
                // RecyclerView shows.
                mRecyclerView.setAdapter(mSectionedAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Fetches the banners first, because addBanner indexes into them by position.
     */
    public class BannerListingTask extends AsyncTask<ArrayList<BannerModel>, Void, ArrayList<BannerModel>> {

        String s = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar(true);
        }

        protected ArrayList<BannerModel> doInBackground(ArrayList<BannerModel>... params) {
            ArrayList<BannerModel> arrayProducts = BannerModel.getAllCategoryBanners(context);
            return arrayProducts;
        }

        @Override
        protected void onPostExecute(final ArrayList<BannerModel> result) {
            super.onPostExecute(result);


            // A new static list on each run, replacing banners from any earlier load.
            bannerModelArrayList = new ArrayList<BannerModel>();
            bannerModelArrayList.addAll(result);

            // Starting the page task here guarantees the banners exist before addBanner runs; the
            // dialog stays up until ItemListingTaskMain dismisses it.
            if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
                ItemListingTaskMain itemListingTask = new ItemListingTaskMain();
                itemListingTask.execute();
            }
            else
            {
                // No page task follows to close the dialog that onPreExecute showed.
                progressbar(false);
                Toast.makeText(context,"Check Internet Connection",Toast.LENGTH_SHORT).show();
            }



        }
    }

    /**
     * Places a section after every third item and, when the count is not a multiple of three, one
     * more at the end. With 7 items the loop gives sections at 3 and 6 with banners 0 and 1,
     * leaving lastBannerposition at 2, and 7 % 3 = 1 adds a section at 7 with banner 2. Six items
     * give sections only at 3 and 6, and 0 items give none.
     */
    public void addBanner(ArrayList<ElectionListModel> emp) {
        sections = new ArrayList<SectionedRecyclerViewAdapter.Section>();
        int j=0;

        // a banner section after every third item
        for (int i = 3; i <=emp.size() ; i=i+3) {
            try {
                sections.add(new SectionedRecyclerViewAdapter.Section(i, bannerModelArrayList.get(j).getCatImage()));
                j++;
                lastBannerposition=j;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With fewer than three items the loop places nothing and lastBannerposition keeps its
        // last value, which is 0 on the first load, so 2 items get one section at 2 with banner 0.
        if(emp.size()%3!=0) {

            try {
                sections.add(new SectionedRecyclerViewAdapter.Section(emp.size(), bannerModelArrayList.get(lastBannerposition).getCatImage()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
