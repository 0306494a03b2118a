/*
 * Feeds the main screen's pager with its pages, building a new fragment for a position whenever
 * the pager asks for one.
 */
package com.lanvotor.distance.c;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The main screen's two pages: 0 is home, 1 is personal.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the personal page; getCount keeps the pager to
        // positions 0 and 1.
        return position == 0 ? new HomeFragment() : new PersonalFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
