/*
 * Supplies ViewPager pages, one ImageView per HomeModel slide, each loaded by Picasso with
 * banner_default_image as both placeholder and error image. Each page's view is its own key:
 * instantiateItem returns the view it adds, isViewFromObject compares identity, and destroyItem
 * removes that same view.
 */
package com.pelnerex.electionapp.adepter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnerex.electionapp.Model.HomeModel;
import com.pelnerex.electionapp.R;
import com.pelnerex.electionapp.SlideDetailsFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One image page per slide; a tap shows that slide in SlideDetailsFragment.
 */
public class AdsPicsPagerAdapter extends PagerAdapter {
    private ArrayList<HomeModel> slides;
    private Activity activity;

    public AdsPicsPagerAdapter(ArrayList<HomeModel> slides, Activity activity) {
        this.slides = slides;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the list, so a change to the list needs notifyDataSetChanged
        // on this adapter.
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The slide is final so each page's listener captures its own slide.
        final HomeModel slide = slides.get(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(activity).load(slide.getSlidimage())
                .placeholder(R.drawable.banner_default_image)
                .error(R.drawable.banner_default_image)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped slide is handed over through HomeModel's static slot rather than
                // fragment arguments.
                HomeModel.setHomeModel(slide);
                // A screen without a fragment container (MainActivity) has nowhere to show it.
                if (activity.findViewById(R.id.container) != null) {
                    activity.getFragmentManager().beginTransaction()
                            .replace(R.id.container, new SlideDetailsFragment()).commit();
                }
            }
        });
        // The page must be added to the container here, because the pager shows only views that
        // instantiateItem attaches.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned.
        container.removeView((View) object);
    }
}
