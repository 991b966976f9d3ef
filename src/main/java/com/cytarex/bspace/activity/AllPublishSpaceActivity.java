/*
 * Shows three space listings (office, industry, store) as fragments in a ViewPager, each with a
 * TabLayout tab, plus a back button that closes the screen. onCreate reads the "bid" and
 * "Isofficial" extras and then builds the pages. The same "bid" Bundle goes to all three fragment
 * factories. onResume and onPause report the screen to Umeng's MobclickAgent.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CommonViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.AllPublishSpaceIndustryFragment;
import com.cytarex.bspace.fragment.AllPublishSpaceOfficeFragment;
import com.cytarex.bspace.fragment.AllPublishSpaceStoreFragment;
import com.cytarex.bspace.inject.InjectView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AllPublishSpaceActivity extends BaseActivity {
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.space_tab)
    private TabLayout tabLayout;
    @InjectView(value = R.id.space_viewpager)
    private ViewPager viewPager;

    /**
     * fragments and titles are parallel lists given to the pager adapter; index i of titles labels
     * fragment i.
     */
    List<Fragment> fragments;
    List<String> titles;
    /**
     * Stays 0 when the intent has no "bid" extra.
     */
    private int bid = 0;
    private String isOfficial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_publish_space);
        Intent intent=getIntent();
        bid = intent.getIntExtra("bid",0);
        isOfficial=intent.getStringExtra("Isofficial");
        initTabs();
        bindBackButton();
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllPublishSpaceActivity.this.finish();
            }
        });
    }

    //设置分页
    private void initTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The same Bundle object is passed to all three newInstance calls.
        Bundle b = new Bundle();
        b.putInt("bid",bid);
         fragments.add(AllPublishSpaceOfficeFragment.newInstance(b));
        titles.add(getResources().getString(R.string.my_space_office));

        fragments.add(AllPublishSpaceIndustryFragment.newInstance(b));
        titles.add(getResources().getString(R.string.my_space_industry));

        fragments.add(AllPublishSpaceStoreFragment.newInstance(b));
        titles.add(getResources().getString(R.string.my_space_store));

        // Tabs are added in the same order as the fragments and titles, so tab position i matches
        // page i.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_space_office)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_space_industry)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_space_store)));
        CommonViewPagerAdapter pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.btn_color));
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tab_gray), ContextCompat.getColor(context, R.color.btn_color));
        // Selecting or reselecting a tab makes the pager visible again if it was GONE and moves it
        // to the tab's position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewPager.getVisibility() == View.GONE) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (viewPager.getVisibility() == View.GONE) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics session covers only the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
