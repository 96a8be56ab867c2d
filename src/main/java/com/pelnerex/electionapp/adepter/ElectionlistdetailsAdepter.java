/*
 * Shows ElectionListModel news entries as details_item rows with news title, date, description and
 * image, and opens ElectionListSubDetailsActivity for a tapped row. The two constructors fill
 * listarray differently: the list form shows the given list, and the model form shows the list
 * returned by getArrayList. A tap builds its Intent extras from ElectionListModel.getArrayList()
 * at the row's position, not from listarray.
 */
package com.pelnerex.electionapp.adepter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnerex.electionapp.ElectionListSubDetailsActivity;
import com.pelnerex.electionapp.Model.ElectionListModel;
import com.pelnerex.electionapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ElectionlistdetailsAdepter extends BaseAdapter {

    ArrayList<ElectionListModel> listarray;
    Activity activity1;
    private static LayoutInflater inflater = null;
    /**
     * Starts as a new ElectionListModel; the model constructor calls getArrayList through it
     * before replacing it with the passed model.
     */
    ElectionListModel mStringFilterList = new ElectionListModel();


    public ElectionlistdetailsAdepter(ElectionListModel result, Activity activity) {
        // getArrayList is also called on the class itself below, so the rows here come from that
        // shared list, and result only sets mStringFilterList.
        listarray = mStringFilterList.getArrayList();
        mStringFilterList = result;
        activity1 = activity;
        inflater = (LayoutInflater) activity1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * Shows exactly the given list; mStringFilterList keeps its default model.
     */
    public ElectionlistdetailsAdepter(ArrayList<ElectionListModel> result, Activity activity) {
        listarray = result;
        activity1 = activity;
        inflater = (LayoutInflater) activity1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return listarray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the ElectionListModel.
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
        rowView = inflater.inflate(R.layout.details_item, null);
        holder.title = (TextView) rowView.findViewById(R.id.texttitle);
        holder.date = (TextView) rowView.findViewById(R.id.textdate);
        holder.description = (TextView) rowView.findViewById(R.id.textdescription);
        holder.img = (ImageView) rowView.findViewById(R.id.image);

        ElectionListModel listmodel = listarray.get(position);
        holder.title.setText(listarray.get(position).getNewstitle());
        holder.date.setText(listarray.get(position).getNewscreated());
        holder.description.setText(listarray.get(position).getNewsdescription());
        // A null or empty news image falls back to user_default; otherwise Picasso loads the given
        // string.
        if (listarray.get(position).getNewsimage()==null||listarray.get(position).getNewsimage().equals("")) {
            Picasso.with(activity1).load(R.drawable.user_default).into(holder.img);
        } else {
            Picasso.with(activity1).load(listarray.get(position).getNewsimage()).into(holder.img);
        }
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared getArrayList list at this position, which names the tapped row
                // only while listarray holds the same items in the same order.
                ElectionListModel listmodel=ElectionListModel.getArrayList().get(position);
                Intent intent = new Intent(activity1, ElectionListSubDetailsActivity.class);
                // Extras keyed title, created, description and image carry the four news fields to
                // the next activity.
                intent.putExtra("title", ElectionListModel.getArrayList().get(position).getNewstitle());
                intent.putExtra("created", ElectionListModel.getArrayList().get(position).getNewscreated());
                intent.putExtra("description", ElectionListModel.getArrayList().get(position).getNewsdescription());
                intent.putExtra("image", ElectionListModel.getArrayList().get(position).getNewsimage());
                activity1.startActivity(intent);
            }
        });

        return rowView;
    }

        public class Holder {
            ImageView img;
            TextView title;
            TextView description;
            TextView date;
            ArrayList<ElectionListModel> mStringFilterList;
        }
}
