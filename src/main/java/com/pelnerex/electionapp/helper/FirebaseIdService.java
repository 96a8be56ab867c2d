package com.pelnerex.electionapp.helper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIdService extends FirebaseInstanceIdService {
    private static final String tag="firebaseid";
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Fetches the refreshed token; the value is neither stored nor returned here.
        FirebaseInstanceId.getInstance().getToken();
    }
}
