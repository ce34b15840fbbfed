/*
 * Fees screen: it inflates its layout, renames the host activity's toolbar, and ties a ViewPager
 * fed by FeesCategoryPagerAdapter to a TabLayout.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.FeesCategoryPagerAdapter;

/**
 * Fees in two tabs: Due and Paid.
 */
public class FeesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fees, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle("Fees");

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new FeesCategoryPagerAdapter(getChildFragmentManager()));

        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // Labels are set after setupWithViewPager, which builds the tabs from the adapter.
        // getTabAt(1) needs the adapter to have at least two pages.
        tabs.getTabAt(0).setText("Due");
        tabs.getTabAt(1).setText("Paid");
    }
}
