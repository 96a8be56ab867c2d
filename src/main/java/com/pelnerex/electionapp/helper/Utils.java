/*
 * Static view helpers: dpToPx turns density-independent pixels into whole pixels for the given
 * Resources, and getRelativeTop and getRelativeLeft add up a view's offsets through its parents
 * until they reach the view with id android.R.id.content.
 */
package com.pelnerex.electionapp.helper;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    public static int dpToPx(float dp, Resources r) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // The cast drops the fraction: 3 dp at density 1.5 is 4.5 px and returns 4.
        return (int)px;
    }

    public static int getRelativeTop(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
}
