/*
 * Feeds a ViewPager from a list of PreloadBaseFragment pages, with the page title at the same
 * index in a parallel titles list. Only the three-argument constructor sets the lists, and all
 * three overrides read them.
 */
package com.cytarex.bspace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytarex.bspace.base.PreloadBaseFragment;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<PreloadBaseFragment> fragments;
    private List<String> titles;
    public FragmentViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentViewPagerAdapter(FragmentManager fm, List<PreloadBaseFragment> fragments, List<String> titles){
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // position comes from the ViewPager within 0..getCount()-1. titles must be at least as
        // long as fragments, because getPageTitle uses the same index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
