package com.obrilio.schoolapp.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.obrilio.schoolapp.R;

public class FragmentUtil {

    private FragmentUtil() {
        // NOTE: hide constructor
    }

    /**
     * Replaces the fragment in the container with a short fade, handing it the bundle (may be null)
     * as its arguments.
     */
    public static void animatedReplace(FragmentActivity activity, int containerId, Fragment fragment,
                                       Bundle bundle, boolean addToBackStack) {
        if (bundle != null) fragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.replace(containerId, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
    }
}
