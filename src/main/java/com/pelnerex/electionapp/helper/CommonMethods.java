/*
 * Holds an activity so that its soft keyboard can be hidden on request.
 */
package com.pelnerex.electionapp.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnerex.electionapp.DataPassed;

public class CommonMethods {
    private Activity activity;

    public CommonMethods(Activity activity, DataPassed dataPassed) {
        this.activity = activity;
    }

    public void hideKeyboard() {
        // The keyboard is dismissed through the focused view's window token. When no view has
        // focus, nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
