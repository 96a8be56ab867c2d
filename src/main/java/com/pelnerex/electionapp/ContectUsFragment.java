/*
 * Fills the login_access_contectus layout's fields with fixed contact details taken from string
 * resources.
 */
package com.pelnerex.electionapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The contact tab: the service's own contact details.
 */
public class ContectUsFragment extends Fragment {

    /**
     * Each call returns a fresh instance with no arguments.
     */
    public static ContectUsFragment newInstance() {
        return new ContectUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every value comes from string resources, so the contact details can change through the
        // resource entries alone. Nothing here reads the fields back.
        View rootView = inflater.inflate(R.layout.login_access_contectus, container, false);
        ((TextView) rootView.findViewById(R.id.nameedit)).setText(R.string.contact_name);
        ((TextView) rootView.findViewById(R.id.emailedit)).setText(R.string.contact_email);
        ((TextView) rootView.findViewById(R.id.phoneedit1)).setText(R.string.contact_phone1);
        ((TextView) rootView.findViewById(R.id.phoneedit2)).setText(R.string.contact_phone2);
        ((TextView) rootView.findViewById(R.id.faxedit)).setText(R.string.contact_fax);
        ((TextView) rootView.findViewById(R.id.websiteedit)).setText(R.string.contact_website);
        return rootView;
    }
}
