/*
 * Static helpers for network use: a thread policy that permits everything, a connectivity check,
 * and a standard no-connection toast.
 */
package com.pelnerex.electionapp.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.widget.Toast;

public class ApplicationGlobles {

    // for bypass the StrictMode network call
    public static void loadStrictModePolicies() {
        // Applies only to the calling thread and lifts StrictMode's disk and network checks there.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void ToastShowInterNetConnection(Context context) {
        Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
