/*
 * Tracks the item count between scroll callbacks so that reaching the end asks for only one page
 * at a time.
 */
package com.pelnerex.electionapp.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when the last item comes into view, and again only after the list grew.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    private boolean loading = false;
    /**
     * Starts at 1, so the first onLoadMore call receives page 2.
     */
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLinearLayoutManager.getItemCount();
        // loading clears only once the count passes the count recorded at the last trigger. For
        // example, a trigger at 20 rows blocks further calls until there are 21 or more.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        // The zero check keeps an empty list from triggering a load.
        if (!loading && totalItemCount > 0
                && mLinearLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1) {
            loading = true;
            previousTotal = totalItemCount;
            current_page++;
            onLoadMore(current_page);
        }
    }

    public abstract void onLoadMore(int current_page);
}
