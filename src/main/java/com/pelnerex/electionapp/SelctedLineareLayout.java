package com.pelnerex.electionapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tab bar: a LinearLayout that remembers which tab is selected.
 */
public class SelctedLineareLayout extends LinearLayout {
    /**
     * Only the index is stored. It changes no view; CommonFragmentActivity sets the tab colours.
     */
    private int selected;

    public SelctedLineareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setselected(int selected) {
        this.selected = selected;
    }

    public int getselected() {
        return selected;
    }
}
