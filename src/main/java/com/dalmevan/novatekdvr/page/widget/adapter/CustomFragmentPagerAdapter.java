/*
 * Serves a pager the fragment at each position, and its title from the same index of the second
 * list. Both lists are kept as given, and the count comes from the fragments alone.
 */
package com.dalmevan.novatekdvr.page.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over fragments made up front, with the title list parallel to the fragment list.
 */
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public CustomFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behavior only the page on screen is resumed; the others go no further than
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or asking for a later page's title
        // throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
