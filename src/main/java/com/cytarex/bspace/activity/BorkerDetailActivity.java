/*
 * Shows a broker's details in two swipeable tabs, company and contacts, both built for the broker
 * id passed in the bkid extra. Fragments and titles are kept in two parallel lists handed to
 * WorkViewPagerAdapter, so their order must match.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.WorkViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.BorkerDetailCompanyFragment;
import com.cytarex.bspace.fragment.BorkerDetailContactFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class BorkerDetailActivity extends BaseActivity implements View.OnClickListener {
    private List<String> tabTitles;
    private List<Fragment> fragments;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.borker_detail_viewpager)
    private ViewPager viewPager;
    @InjectView(R.id.borker_detail_tablayout)
    private TabLayout tabLayout;
    private String brokerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borker_detail);
        Intent intent = getIntent();
        // A missing bkid extra leaves brokerId null, and both fragments then receive that null.
        brokerId = intent.getStringExtra("bkid");
        initTabs();
    }

    /**
     * Both fragments get the same Bundle, which holds only bkid. The adds interleave, but titles
     * still end up with company at index 0 and contacts at index 1, matching the fragment order.
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        Bundle b = new Bundle();
        b.putString("bkid", brokerId);
        fragments.add(BorkerDetailCompanyFragment.newInstance(b));
        tabTitles.add(getResources().getString(R.string.borker_company));
        tabTitles.add(getResources().getString(R.string.borker_contacts));
        fragments.add(BorkerDetailContactFragment.newInstance(b));
        // The tabs have fixed width, and setupWithViewPager then links tab selection with the
        // pager pages.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.borker_company)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.borker_contacts)));
        WorkViewPagerAdapter adapter = new WorkViewPagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }
}
