/*
 * Shows the link of the first entry in HomeModel's static banner list in a full-size WebView.
 */
package com.pelnerex.electionapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnerex.electionapp.Model.HomeModel;

/**
 * Shows the first home banner's link.
 */
public class WebViewBannerDetailHome extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A WebViewClient keeps followed links inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // This needs at least one banner in the static list, and it always uses index 0.
        webView.loadUrl(HomeModel.arrayListstaticbanner.get(0).getBannerLink());
        return webView;
    }
}
