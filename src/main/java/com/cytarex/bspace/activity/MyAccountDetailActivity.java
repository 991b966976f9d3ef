/*
 * Hosts two fragment pages, recharge records and consumption records, in a ViewPager with matching
 * tabs. onCreate builds the fragment and title lists in the same order, because the adapter pairs
 * them by index. setupWithViewPager then ties tab selection to page swipes.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CommonViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.ConsumptionFragment;
import com.cytarex.bspace.fragment.PaymentFragment;
import com.cytarex.bspace.inject.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户
 */
public class MyAccountDetailActivity extends BaseActivity {
    @InjectView(value = R.id.commission_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.commission_viewpager)
    private ViewPager viewPager;
    @InjectView(value = R.id.commission_tab)
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 填充资源
        setContentView(R.layout.activity_my_account);
        //返回事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A limit of 2 keeps both pages alive while switching, so neither fragment is rebuilt when
        // it scrolls off screen.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new PaymentFragment());
        titles.add("充值记录");
        fragments.add(new ConsumptionFragment());
        titles.add("消费记录");


        // setupWithViewPager below repopulates the tabs from the adapter, so the titles list
        // decides what the tabs finally show.
        tabLayout.addTab(tabLayout.newTab().setText(("充值记录")));
        tabLayout.addTab(tabLayout.newTab().setText(("消费记录")));

        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(commonViewPagerAdapter);
        //tabLayout与viewPager关联
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(commonViewPagerAdapter);

    }
}
