/*
 * Supplies a two-page pager with the due and paid fee lists: each page is a fresh SubFeesFragment
 * told which list to show through a "type" argument.
 */
package com.obrilio.schoolapp.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obrilio.schoolapp.fragment.parent.SubFeesFragment;

public class FeesCategoryPagerAdapter extends FragmentStatePagerAdapter {

    public FeesCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // Position 0 gets "due" and 1 gets "paid"; any other position returns null, which the
        // fixed count of 2 keeps from being asked for.
        if (position == 0) {
            fragment = new SubFeesFragment();
            bundle.putString("type", "due");
            fragment.setArguments(bundle);
        } else if (position == 1) {
            fragment = new SubFeesFragment();
            bundle.putString("type", "paid");
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
