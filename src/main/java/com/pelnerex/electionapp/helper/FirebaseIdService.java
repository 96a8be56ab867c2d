package com.pelnerex.electionapp.helper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIdService extends FirebaseInstanceIdService {
    private static final String tag="firebaseid";
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Stores the refreshed token, which every device call to the service sends.
        SessionManager.setDeviceToken(this, FirebaseInstanceId.getInstance().getToken());
    }
}
