/*
 * Lets the user filter the election list loaded by ElectionListFragment, which stores it with
 * setElectionliststatic before opening this screen. onActivityCreated builds the RecyclerView over
 * that stored list and feeds every change of the search text to the adapter's filter. When
 * categorycount.status is 0, the shared back button is shown and replaces this fragment with a new
 * ElectionListFragment. The static backstatus lets other code send the user back to the list: a
 * value of 2 seen in onResume triggers the same replacement and resets it to 1.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.pelnerex.electionapp.helper.categorycount;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ElectionSearchListFragment extends Fragment {
    RecyclerView mRecyclerView;
    View rootView;
    Context context;
    public static String FlugValue;
    Dialog alertDialogProgressBar;
    int pageID=1;
    protected ImageLoader imageLoader;
    ArrayList<ElectionListModel> adsListModels;
    EditText search;
    private HomeCatgoryAdapter mAdapter;
    public ArrayList<CategoryModel> categoryListFirst;
    List<SectionedRecyclerViewAdapter.Section> sections;
    public int lastBannerposition;
    public static int position_image;
    /**
     * A value of 1 means stay on this screen; onResume turns 2 into a switch to
     * ElectionListFragment and sets the value back to 1.
     */
    public static int backstatus=1;
    public static ArrayList<BannerModel> bannerModelArrayList;
    private Parcelable recyclerViewState;


    public static ElectionSearchListFragment newInstance() {
        ElectionSearchListFragment fragment = new ElectionSearchListFragment();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must hold the list and search views looked up in onActivityCreated.
        rootView = inflater.inflate(R.layout.category_activity, container, false);
        return rootView;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity().getApplicationContext();
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.list);
        search=(EditText)getView().findViewById(R.id.search);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        ApplicationGlobles.loadStrictModePolicies();

        //alertDialogProgressBar dialog
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The user cannot dismiss this dialog by tapping outside it or pressing back.
        alertDialogProgressBar.setCancelable(false);

        // ElectionListFragment sets status 0 before opening this screen, so from there the back
        // button leads to a new list fragment, which reloads banners and items from page 1.
        if(categorycount.status==0){
            CommonFragmentActivity.image_backbutton.setVisibility(View.VISIBLE);
            CommonFragmentActivity.image_backbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonFragmentActivity.image_backbutton.setVisibility(View.GONE);
                    ElectionListFragment fragment3 = new ElectionListFragment();
                    FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
                    fragmentTransaction3.replace(R.id.container, fragment3);
                    fragmentTransaction3.commit();
                }
            });
        }else {
            CommonFragmentActivity.image_backbutton.setVisibility(View.GONE);
        }


        // Reads the items ElectionListFragment stored; this screen makes no network fetch of its
        // own.
        mAdapter = new HomeCatgoryAdapter(ElectionListModel.getElectionliststatic(),getActivity(),getActivity());
        mRecyclerView.setAdapter(mAdapter);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Every text change, deletions included, refilters with the full current text.
                mAdapter.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Some other code has to set backstatus to 2 before this fragment resumes. Resetting it to
        // 1 afterwards stops a later search screen from switching back to the list as soon as it
        // resumes.
        if (backstatus == 2) {
            ElectionListFragment fragment3 = new ElectionListFragment();
            FragmentTransaction fragmentTransaction3 = getFragmentManager().beginTransaction();
            fragmentTransaction3.replace(R.id.container, fragment3);
            fragmentTransaction3.commit();
            backstatus = 1;
        }
    }

}
