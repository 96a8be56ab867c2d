/*
 * Lists AllNewsModel items as details_item rows showing title, date, description and a
 * Picasso-loaded image, and narrows them by a title search. The constructor keeps the given list
 * in two fields: listarray is what the rows show, and mStringFilterList is the source the filter
 * reads. getFilter returns one ValueFilter, made on first request, whose result replaces listarray
 * and refreshes the list. A row tap stores the tapped item through AllNewsModel.setAllNewsModel
 * and then swaps AllNewsDetailsFragment into R.id.container.
 */
package com.pelnerex.electionapp.adepter;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.electionapp.AllNewsDetailsFragment;
import com.pelnerex.electionapp.Model.AllNewsModel;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ElectionDetailsListAdepter extends BaseAdapter {

    /**
     * Rows currently shown; each filter result replaces it, so getCount and getView follow the
     * latest search.
     */
    ArrayList<AllNewsModel> listarray;
    Activity activity1;
    /**
     * Static, so every constructed instance overwrites it with the inflater of its own activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * Unfiltered source list; an empty search hands this same list back to listarray.
     */
    ArrayList<AllNewsModel> mStringFilterList;
    ValueFilter valueFilter;


    public ElectionDetailsListAdepter(ArrayList<AllNewsModel> result, Activity activity) {
        listarray = result;
        mStringFilterList = result;
        activity1 = activity;
        inflater = (LayoutInflater) activity1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return listarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the AllNewsModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        View rowView;
        // A new row is inflated on each call, so the Holder is filled here and not kept for reuse.
        rowView = inflater.inflate(R.layout.details_item, null);
        holder.title = (TextView) rowView.findViewById(R.id.texttitle);
        holder.date = (TextView) rowView.findViewById(R.id.textdate);
        holder.description = (TextView) rowView.findViewById(R.id.textdescription);
        holder.img = (ImageView) rowView.findViewById(R.id.image);

        AllNewsModel listmodel = listarray.get(position);
        holder.title.setText(listmodel.getTitle());
        holder.date.setText(listmodel.getCreated());
        holder.description.setText(listmodel.getDescription());
        // An empty image string shows the bundled user_default drawable; any other value is given
        // to Picasso as a path or URL.
        if (listmodel.getImage().equals("")) {
            Picasso.with(activity1).load(R.drawable.user_default).into(holder.img);
        } else {
            Picasso.with(activity1).load(listmodel.getImage()).into(holder.img);
        }
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listarray is read when the row is tapped, so the item comes from whichever list,
                // full or filtered, is current at that moment.
                AllNewsModel.setAllNewsModel(listarray.get(position));
                FragmentManager fragmentManager = activity1.getFragmentManager();
                AllNewsDetailsFragment fragment = new AllNewsDetailsFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace drops whatever fragment sits in R.id.container; with no back stack entry
                // added, Back does not return to this list.
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.commit();
            }
        });

        return rowView;
    }

    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public class Holder {
        ImageView img;
        TextView title;
        TextView description;
        TextView date;
        ArrayList<ElectionListModel> mStringFilterList;
        ValueFilter valueFilter;
    }

    private class ValueFilter extends Filter {
        public ValueFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query restores the full list; otherwise titles are matched by
            // case-insensitive substring, e.g. query "vote" matches "Voter list" because "VOTER
            // LIST" contains "VOTE".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<AllNewsModel> filterList = new ArrayList<AllNewsModel>();
                for (int i = 0; i < mStringFilterList.size(); i++) {

                    if ((mStringFilterList.get(i).getTitle().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {

                        // Matches are rebuilt as new AllNewsModel objects from only title,
                        // description, created and image, so the filtered rows are copies, not the
                        // source items.
                        AllNewsModel news = new AllNewsModel(mStringFilterList.get(i).getTitle(),
                                mStringFilterList.get(i).getDescription(), mStringFilterList.get(i).getCreated(), mStringFilterList.get(i).getImage());
                        filterList.add(news);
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
                // Runs on the UI thread; the result list becomes listarray and
                // notifyDataSetChanged redraws the rows, while any exception is only printed.
                listarray = (ArrayList<AllNewsModel>) results.values;
                notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
