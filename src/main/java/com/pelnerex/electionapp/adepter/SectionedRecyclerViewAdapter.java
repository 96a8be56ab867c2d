/*
 * Merges banner rows into a base RecyclerView adapter by mapping between sectioned positions,
 * which RecyclerView sees, and base positions. setSections sorts the sections and assigns each one
 * its sectioned position. isSectionHeaderPosition and sectionedPositionToPosition translate
 * positions for every other method. View types are shifted by one so that type 0 belongs only to
 * banners, and any change in the base adapter refreshes everything here.
 */
package com.pelnerex.electionapp.adepter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnerex.electionapp.R;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a base adapter and puts a banner row (sectionLayout, image in imageViewId) before each
 * section's base position; a section at the base adapter's size comes after the last item.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = 0;
    private final Context mContext;
    private final int mSectionResourceId;
    private final int mImageResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    /**
     * Keyed by sectioned position. Entries are in ascending order because setSections appends them
     * sorted.
     */
    private final SparseArray<Section> mSections = new SparseArray<Section>();

    public SectionedRecyclerViewAdapter(Context context, int sectionResourceId, int imageResourceId,
                                        RecyclerView recyclerView, RecyclerView.Adapter baseAdapter, Activity activity) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mImageResourceId = imageResourceId;
        mBaseAdapter = baseAdapter;
        // Every base change becomes a full refresh, because banners shift positions and the base's
        // ranges would not match the rows here.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static class Section {
        int firstPosition;
        /**
         * Assigned by setSections. The constructor leaves it 0.
         */
        int sectionedPosition;
        String image;

        public Section(int firstPosition, String image) {
            this.firstPosition = firstPosition;
            this.image = image;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public SectionViewHolder(View view, int imageResourceId) {
            super(view);
            image = (ImageView) view.findViewById(imageResourceId);
        }
    }

    /**
     * Sorts the caller's array in place.
     */
    public void setSections(Section[] sections) {
        mSections.clear();
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return o.firstPosition - o1.firstPosition;
            }
        });
        for (int i = 0; i < sections.length; i++) {
            // Each earlier banner pushes this one down by one row. For example, sections at base 0
            // and 3 get sectioned 0 and 4, giving rows B, item0, item1, item2, B, item3. Two
            // sections with the same firstPosition get consecutive rows.
            sections[i].sectionedPosition = sections[i].firstPosition + i;
            mSections.append(sections[i].sectionedPosition, sections[i]);
        }
        notifyDataSetChanged();
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            // Banner rows have no base position.
            return RecyclerView.NO_POSITION;
        }
        int offset = 0;
        // Subtracts one for each banner above this row. With banners at 0 and 4, row 5 gives 5 - 2
        // = 3 and row 1 gives 1 - 1 = 0.
        for (int i = 0; i < mSections.size() && mSections.valueAt(i).sectionedPosition < sectionedPosition; i++) {
            offset--;
        }
        return sectionedPosition + offset;
    }

    @Override
    public int getItemViewType(int position) {
        // Base view types are shifted by one, so the base adapter must not use -1, which would
        // collide with SECTION_TYPE.
        return isSectionHeaderPosition(position) ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mImageResourceId);
        }
        // Removes the shift before delegating.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            Picasso.with(mContext).load(mSections.get(position).image)
                    .placeholder(R.drawable.banner_default_image)
                    .error(R.drawable.banner_default_image)
                    .into(((SectionViewHolder) holder).image);
        } else {
            // The base holder is bound with the base position, not the row index.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Sections past the base adapter's current item count (a filtered list) are not rows.
        int count = mBaseAdapter.getItemCount(), sections = 0;
        // Because sections are sorted, counting stops at the first one past the base count. For
        // example, with 3 items and sections at 0 and 3, both count and there are 5 rows. With 2
        // items, the section at 3 is left out and there are 3 rows.
        while (sections < mSections.size() && mSections.valueAt(sections).firstPosition <= count) {
            sections++;
        }
        return count + sections;
    }
}
