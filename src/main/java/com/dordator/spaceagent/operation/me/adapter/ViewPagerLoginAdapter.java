/*
 * Supplies a fixed list of fragments to a view pager, using each fragment's "sa_title" argument as
 * its tab title.
 */
package com.dordator.spaceagent.operation.me.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerLoginAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ViewPagerLoginAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * This constructor leaves the fragment list null, and getItem, getCount and getPageTitle all
     * read it.
     */
    public ViewPagerLoginAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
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
        // A fragment with no arguments bundle, or no "sa_title" key in it, gets a null title.
        Bundle arg = fragments.get(position).getArguments();
        return arg == null ? null : arg.getString("sa_title");
    }
}
