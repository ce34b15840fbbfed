/*
 * Receives Firebase token refreshes and only runs the default handling.
 */
package com.obrilio.schoolapp.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class NotificationIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
