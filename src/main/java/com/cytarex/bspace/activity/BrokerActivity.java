/*
 * Shows two tabs over a pager, titled from borker_mywork and borker_other, and reports resume and
 * pause to Umeng analytics. The typied extra is kept and, when the borker_other tab is selected,
 * handed to BorkerDetailActivity as its bkid.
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
import com.cytarex.bspace.fragment.UnderBingFragment;
import com.cytarex.bspace.fragment.UnderRzFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class BrokerActivity extends BaseActivity implements View.OnClickListener {

    private List<String> tabTitles;
    private List<Fragment> fragments;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.borker_viewpager)
    private ViewPager viewPager;
    @InjectView(R.id.borker_tablayout)
    private TabLayout tabLayout;

    /**
     * Read from the typied extra in onCreate and forwarded unchanged as bkid.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker);

        Intent intent = getIntent();
        type = intent.getStringExtra("typied");

        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent onResume here pairs with onPause below, so the analytics session covers
        // the time this screen is visible.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);

    }

    /**
     * Tab页面的布局
     */
    private void initTabs() {
        // Fragments and titles are parallel lists: index 0 is the borker_mywork tab and index 1
        // the borker_other tab.
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        fragments.add(UnderBingFragment.newInstance());
        tabTitles.add(getResources().getString(R.string.borker_mywork));
        fragments.add(UnderRzFragment.newInstance());
        tabTitles.add(getResources().getString(R.string.borker_other));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.borker_mywork)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.borker_other)));
        WorkViewPagerAdapter adapter = new WorkViewPagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // A selected tab is recognised by comparing its text with the borker_other string, so the
        // check depends on that resource matching the title set above.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals(getResources().getString(R.string.borker_other))) {
                    //点击“其他”Tab进行页面跳转
                    Intent intent =new Intent(BrokerActivity.this, BorkerDetailActivity.class);
                    // type goes out under the bkid key, which BorkerDetailActivity reads.
                    intent.putExtra("bkid",type);
                    startActivity(intent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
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
