/*
 * Backs a fragment pager with caller-supplied fragment and title lists, where page N shows
 * fragment N under tab title N.
 */
package com.cytarex.bspace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // Page count follows the fragment list only; the title list must be at least as long or
        // getPageTitle throws.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
