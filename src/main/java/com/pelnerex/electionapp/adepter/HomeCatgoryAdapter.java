/*
 * Feeds a RecyclerView with ElectionListModel users, one custom row each showing the username and
 * a Glide-loaded picture, and lets the list be searched by username. mItems holds the rows on
 * screen and mStringFilterList the list first given; the filter builds a new mItems and redraws. A
 * row tap publishes the user's id, index and model, then starts ElectionDetailsActivity.
 * removeItem deletes one row from mItems and sends an item-removed notification.
 */
package com.pelnerex.electionapp.adepter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnerex.electionapp.ElectionDetailsActivity;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeCatgoryAdapter extends RecyclerView.Adapter<HomeCatgoryAdapter.SimpleViewHolder> implements Filterable {


    private int mCurrentItemId = 0;
    private final Context mContext;
    private Activity mActivity;
    ElectionListModel adsproductItem;
    /**
     * Static, so the last tap is readable from other classes without going through the Intent;
     * userId is the tapped user's id and positionstatic its index in mItems.
     */
    public static int positionstatic, userId;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private static final int COUNT = 100;
    private List<ElectionListModel> mItems;
    /**
     * Each search starts from this list, not from the previous result.
     */
    ArrayList<ElectionListModel> mStringFilterList;
    ValueFilter valueFilter;

    public HomeCatgoryAdapter(ArrayList<ElectionListModel> arrayProducts, Context context, Activity activity) {
        mContext = context;
        mItems = arrayProducts;
        mActivity = activity;
        mStringFilterList = arrayProducts;
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent with attachToRoot false, so the row gets RecyclerView layout
        // params and is added by the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        try {
            // A failure while binding is caught and printed, and the row is left as far as binding
            // got.
            adsproductItem = mItems.get(position);
            holder.textView.setText(mItems.get(position).getUsername());
            // centerCrop fills the ImageView, banner_default_image shows until the picture
            // arrives, and crossFade blends it in.
            Glide.with(mContext).load(mItems.get(position).getUserimage()).centerCrop().placeholder(R.drawable.banner_default_image).crossFade().into(holder.img_title);
            final ElectionListModel item = mItems.get(position);
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is published through static fields and the static model setter
                    // before the activity starts. It is the item this row shows, and positionstatic
                    // its index now, even after removeItem moved the rows without binding again.
                    userId = item.getUserId();
                    positionstatic = mItems.indexOf(item);
                    ElectionListModel.setElectionListModel(item);
                    Intent intent = new Intent(mActivity, ElectionDetailsActivity.class);
                    mActivity.startActivity(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position indexes the current mItems. Without an active search, mItems and mStringFilterList
     * are one list object, so a removal also leaves later searches without that item.
     */
    public void removeItem(int position) {
        mItems.remove(position);

        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();

    }


    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        ImageView img_title;
        LinearLayout layoutItem;

        public SimpleViewHolder(final View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.grid_item_label);
            img_title = (ImageView) view.findViewById(R.id.grid_item_image);
            layoutItem = (LinearLayout) view.findViewById(R.id.rhdf);


        }

    }

    private class ValueFilter extends Filter {
        public ValueFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the original list; otherwise both sides are
            // upper-cased and trimmed before the substring test, so " ram " matches "Ramesh" via
            // "RAMESH".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<ElectionListModel> filterList = new ArrayList<ElectionListModel>();
                filterList.clear();
                for (int i = 0; i < mStringFilterList.size(); i++) {

                    if ((mStringFilterList.get(i).getUsername().toUpperCase().trim())
                            .contains(constraint.toString().toUpperCase().trim())) {
                        // Filtered rows are new objects built from username, image and id. A tap
                        // on a filtered row reads userId from this copy.
                        ElectionListModel candidate = new ElectionListModel(mStringFilterList.get(i).getUsername(), mStringFilterList.get(i).getUserimage());
                        candidate.setUserId(mStringFilterList.get(i).getUserId());
                        filterList.add(candidate);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            try {
                // The result replaces mItems as a whole, so notifyDataSetChanged redraws every row
                // instead of animating single changes.
                mItems = (ArrayList<ElectionListModel>) results.values;
                notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
