/*
 * Shows the user's commission records in two swipeable tabs, income first and payouts second, each
 * a separate fragment. The pager adapter receives the fragment and title lists, which are filled
 * in matching order so index i pairs a page with its label. The bank-card text opens the account
 * screen when the stored bank-card state is 1 and the bank-card screen otherwise.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CommonViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.CommissionAllIncomeFragment;
import com.cytarex.bspace.fragment.CommissionPayRecordFragment;
import com.cytarex.bspace.inject.InjectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间-佣金
 */
public class MyCommissionActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(value = R.id.commission_back_btn_iv)
    private ImageView backBtnIv;
    @InjectView(value = R.id.commission_tab)
    private TabLayout tabLayout;
    @InjectView(value = R.id.commission_viewpager)
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;
    @InjectView(value = R.id.check_bankcard)
    private TextView bankCardTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission);

        backBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With only two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Fragments and titles must be added in the same order, since the adapter pairs them by
        // index.
        fragments.add(new CommissionAllIncomeFragment());
        titles.add("收入记录");
        fragments.add(new CommissionPayRecordFragment());
        titles.add("支出记录");
        // setupWithViewPager below rebuilds the tabs from the adapter, so these hand-added tabs
        // are replaced.
        tabLayout.addTab(tabLayout.newTab().setText("收入记录"));
        tabLayout.addTab(tabLayout.newTab().setText("支出记录"));
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // The bank-card text reports to onClick, which the back icon does not use; the back icon
        // finishes directly.
        bankCardTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_bankcard:
                // Only state 1 opens MyAccountActivity; any other value opens BankCardActivity.
                if (PreferUserUtils.getInstance(this).getBankCardState()==1){
                    startActivity(new Intent(this,MyAccountActivity.class));
                }else {
                    startActivity(new Intent(this,BankCardActivity.class));
                }
                break;
        }

    }
}
