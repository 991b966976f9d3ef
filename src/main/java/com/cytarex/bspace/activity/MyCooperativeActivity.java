/*
 * Shows the user's cooperation records in three fixed tabs, submitted, dealt and paid, each a
 * fragment created from a bundle whose rangetype is 1, 2 or 3. setupTabs builds the pages and also
 * styles the header's right-hand text as a button; initListeners then routes the back icon and
 * that text to onClick. The right text opens CooperativeDistributionActivity only when
 * AppUtils2.checkAuditStatus accepts the stored audit status.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CooperViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.CooperativeDealFragment;
import com.cytarex.bspace.fragment.CooperativePayFragment;
import com.cytarex.bspace.fragment.CooperativeSubmitFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的合作情况
 */
public class MyCooperativeActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(value = R.id.mycooper_tabs)
    private TabLayout tabLayout;
    @InjectView(value = R.id.mycooper_content)
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtnIv;
    @InjectView(value = R.id.common_right_tv)
    private TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cooperative);
        setupTabs();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session start, matched by the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        // Each fragment receives the rangetype for its tab position through its own bundle: 1, 2
        // and 3 follow the tab order.
        bundle1.putInt("rangetype",1);
        fragments.add(CooperativeSubmitFragment.newInstance(bundle1));
        titles.add("已提交");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("rangetype",2);
        fragments.add(CooperativeDealFragment.newInstance(bundle2));
        titles.add("已成交");
        Bundle bundle3 = new Bundle();
        bundle3.putInt("rangetype",3);
        fragments.add(CooperativePayFragment.newInstance(bundle3));
        titles.add("已收款");

        // MODE_FIXED spreads the three tabs across the width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // These hand-added tabs are replaced when setupWithViewPager rebuilds the tabs from the
        // adapter below.
        tabLayout.addTab(tabLayout.newTab().setText("已提交"));
        tabLayout.addTab(tabLayout.newTab().setText("已成交"));
        tabLayout.addTab(tabLayout.newTab().setText("已收款"));

        CooperViewPagerAdapter adapter = new CooperViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, since even from the first tab the third is
        // only two pages away.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        rightTv.setTextColor(Color.WHITE);
        rightTv.setTextSize(13);
        rightTv.setBackgroundResource(R.drawable.common_btn_selector);
        // setPadding takes pixels, while setTextSize above is in sp.
        rightTv.setPadding(20, 5, 20, 5);


    }

    private void initListeners() {
        backBtnIv.setOnClickListener(new DebouncedClickListener(this));
        rightTv.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_tv:
                // Only a passing audit check records analytics event "360" and opens the
                // distribution screen; otherwise nothing more happens here.
                if (AppUtils2.checkAuditStatus(this, PreferUserUtils.getInstance(this).getAuditStatus())){
                    MobclickAgent.onEvent(context,"360");
                    Intent intent=new Intent();
                    intent.setClass(this,CooperativeDistributionActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
