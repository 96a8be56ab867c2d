/*
 * Detail screen for one home item, showing its title, description and image. When the host
 * activity is created it looks up the views, makes the host's shared back button visible and sets
 * it to start CommonFragmentActivity, and builds a non-cancelable progress dialog. If the device
 * is online it fills the views from the item returned by HomeModel.getHomeModel() and loads the
 * image with Glide; offline it shows a toast and leaves the views empty. That shared item has to
 * be set by whatever screen opens this fragment, since nothing here selects it.
 */
package com.pelnerex.electionapp;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnerex.electionapp.Model.BannerModel;
import com.pelnerex.electionapp.Model.CategoryModel;
import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.adepter.HomeCatgoryAdapter;
import com.pelnerex.electionapp.adepter.SectionedRecyclerViewAdapter;
import com.pelnerex.electionapp.helper.ApplicationGlobles;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlideDetailsFragment extends Fragment {
    public   ArrayList<CategoryModel> categoryListFirst;
    View rootView;
    protected ImageLoader imageLoader;
    public static ArrayList<BannerModel> bannerModelArrayList;
    private HomeCatgoryAdapter mAdapter;
    public int  lastBannerposition;
    Dialog alertDialogProgressBar;
    List<SectionedRecyclerViewAdapter.Section> sections;
    public static  String FlugValue;
    TextView texttitle,textdate,textdescription;
    Context context;
    ListView listView;
    ImageView imageView;
    public static int  position_image;
    private FragmentManager fragmentManager;

    /**
     * Takes no arguments; the item to show comes from HomeModel's shared state, not from fragment
     * arguments.
     */
    public static SlideDetailsFragment newInstance() {
        SlideDetailsFragment fragment = new SlideDetailsFragment();
        return fragment;
    }

    public SlideDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.allnews_details, container, false);
        return rootView;
    }

    /**
     * Runs after onCreateView, so getView() already returns the inflated layout and the lookups
     * below find their views.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textdate=(TextView)getView().findViewById(R.id.date);
        textdescription=(TextView)getView().findViewById(R.id.description);
        texttitle=(TextView) getView().findViewById(R.id.title);
        imageView=(ImageView)getView().findViewById(R.id.image);
        // image_backbutton is a static view on CommonFragmentActivity shared by its screens, so
        // this setting and listener persist after this fragment is gone.
        CommonFragmentActivity.image_backbutton.setVisibility(View.VISIBLE);
        CommonFragmentActivity.image_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain intent with no flags, so by default a new CommonFragmentActivity starts on
                // top of the task.
                Intent i=new Intent(getActivity(),CommonFragmentActivity.class);
                startActivity(i);
            }
        });
        ApplicationGlobles.loadStrictModePolicies();
        alertDialogProgressBar = new Dialog(getActivity());
        alertDialogProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialogProgressBar.setContentView(R.layout.progressbar_loadvideo);
        alertDialogProgressBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogProgressBar.setCancelable(false);
        // No retry when offline: the views stay empty until the fragment is created again.
        if (ApplicationGlobles.isConnectingToInternet(getActivity())) {
            // Each of the three reads calls getHomeModel() again, so all three come from whatever
            // item is shared at this moment.
            String description=HomeModel.getHomeModel().getDescription();
            String title=HomeModel.getHomeModel().getTitle();
            texttitle.setText(title);
            textdescription.setText(description);
            // Glide.with on the activity ties the load to its lifecycle; the placeholder shows
            // until the image arrives, centerCrop fills the view and crossFade animates the swap.
            Glide.with(getActivity())
                    .load(HomeModel.getHomeModel().getSlidimage())
                    .centerCrop()
                    .placeholder(R.drawable.banner_default_image)
                    .crossFade()
                    .into(imageView);
        }
        else
        {
            Toast.makeText(getActivity(),"Check Internet Connection",Toast.LENGTH_SHORT).show();
        }

        // The application context outlives the fragment and its activity, so keeping it in a field
        // holds no screen in memory.
        context = getActivity().getApplicationContext();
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



}
