/*
 * Shows the news item held in AllNewsModel's static slot and ties the host activity's shared back
 * arrow to a return to the news list. The data comes in through that static slot rather than
 * fragment arguments.
 */
package com.pelnerex.electionapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnerex.electionapp.Model.AllNewsModel;

/**
 * One news item of the news tab, read from AllNewsModel.getAllNewsModel(); the back button returns
 * to the news list.
 */
public class AllNewsDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.allnews_details, container, false);
        // The item is read from a static slot, so the caller must store it there before this
        // fragment is created.
        AllNewsModel news = AllNewsModel.getAllNewsModel();
        ((TextView) rootView.findViewById(R.id.title)).setText(news.getTitle());
        ((TextView) rootView.findViewById(R.id.date)).setText(news.getCreated());
        ((TextView) rootView.findViewById(R.id.description)).setText(news.getDescription());
        // An empty image string loads the user_default drawable instead of a URL.
        // banner_default_image shows until Glide finishes loading.
        Glide.with(getActivity()).load(news.getImage().equals("") ? R.drawable.user_default : news.getImage())
                .centerCrop().placeholder(R.drawable.banner_default_image).crossFade()
                .into((ImageView) rootView.findViewById(R.id.image));
        // image_backbutton is a static view of CommonFragmentActivity, so this fragment depends on
        // being hosted there.
        CommonFragmentActivity.image_backbutton.setVisibility(View.VISIBLE);
        CommonFragmentActivity.image_backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow is hidden before the list returns, because the list screen has no back
                // step.
                CommonFragmentActivity.image_backbutton.setVisibility(View.GONE);
                getFragmentManager().beginTransaction().replace(R.id.container, AllNewsTabFragment.newInstance()).commit();
            }
        });
        return rootView;
    }
}
