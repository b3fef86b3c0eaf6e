/*
 * Pager adapter backed by a list that only grows: addFragment appends, and getItem and getCount
 * read the list by position. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager drop and re-add all pages.
 */
package com.syleto.cleaner.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Once the adapter is attached to a pager, call notifyDataSetChanged after adding, since
     * getCount changes.
     */
    public void addFragment(Fragment f) {
        fragments.add(f);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
