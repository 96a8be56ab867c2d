/*
 * Builds the news tab. It inflates a list and a search field, then loads every news item on a
 * background AsyncTask. When the result arrives, it installs an ElectionDetailsListAdepter whose
 * filter the search box drives. The adapter exists only after the task finishes, so searching
 * depends on that load having completed.
 */
package com.pelnerex.electionapp;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnerex.electionapp.Model.AllNewsModel;
import com.pelnerex.electionapp.adepter.ElectionDetailsListAdepter;

import java.util.ArrayList;

/**
 * The news tab: every candidate's news, searchable by title.
 */
public class AllNewsTabFragment extends Fragment {
    View rootView;
    ListView listView;
    EditText search;
    private ElectionDetailsListAdepter mAdapter;

    public static AllNewsTabFragment newInstance() {
        return new AllNewsTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the child views are looked up later, in onActivityCreated.
        rootView = inflater.inflate(R.layout.allnews_tab, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.list);
        search = (EditText) rootView.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Before the load finishes, mAdapter is null and the typed text is skipped. The
                // text is not applied again when the adapter arrives.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(cs);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // A new task starts each time onActivityCreated runs, so the list reloads whenever the
        // fragment's view is rebuilt.
        new AllNewsTask().execute();
    }

    private class AllNewsTask extends AsyncTask<Void, Void, ArrayList<AllNewsModel>> {
        @Override
        protected ArrayList<AllNewsModel> doInBackground(Void... params) {
            // Runs on the AsyncTask worker thread, off the main thread.
            return AllNewsModel.getAllNewsList(getActivity());
        }

        @Override
        protected void onPostExecute(ArrayList<AllNewsModel> result) {
            // If the fragment was detached while loading, getActivity() is null and the result is
            // dropped rather than bound to a dead view.
            if (getActivity() != null) {
                mAdapter = new ElectionDetailsListAdepter(result, getActivity());
                listView.setAdapter(mAdapter);
            }
        }
    }
}
