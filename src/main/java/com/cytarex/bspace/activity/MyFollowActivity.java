/*
 * Shows follow-up records in two tabs, pending confirmation and history, and opens on the tab
 * given by the int extra "index" (0 when absent). Both the back icon and the system back key post
 * a PositionEvent(4) on the default EventBus; neither calls finish here.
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
import com.cytarex.bspace.fragment.HistoryFragment;
import com.cytarex.bspace.fragment.ToBeDeterminedFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity {

    /**
     * Log tag for the selected-index message below.
     */
    private static final String TAG = "MyAgreementActivity";
    @InjectView(value = R.id.commission_back_btn_iv)
    private ImageView backBtnIv;
    @InjectView(value = R.id.agreement_tab)
    private TabLayout tabLayout;
    @InjectView(value = R.id.agreement_viewpager)
    private ViewPager viewPager;

    private List<Fragment> fragments;
    private List<String> titles;


    /**
     * Tab to select after setup: 0 is pending, 1 is history.
     */
    private int selectedIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        if (getIntent() != null) {
            selectedIndex = getIntent().getIntExtra("index", 0);
        }
        backBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only posts the event and does not call finish.
                Events.PositionEvent positionEvent=new Events.PositionEvent(4);
                EventBus.getDefault().post(positionEvent);
            }
        });

        // A limit of 2 with two pages keeps both fragments alive.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        fragments.add(new ToBeDeterminedFragment());
        titles.add("待确认");
        fragments.add(new HistoryFragment());
        titles.add("历史记录");

        tabLayout.addTab(tabLayout.newTab().setText("待确认"));
        tabLayout.addTab(tabLayout.newTab().setText("历史记录"));
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), this.fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, replacing the two added above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // Runs after the tabs are rebuilt; the index must be 0 or 1, because getTabAt returns null
        // for any other value and select would then throw.
        tabLayout.getTabAt(selectedIndex).select();
        MessageUtils.logInfoWithTag(TAG, "选中" + selectedIndex);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the activity; it only
        // posts the same event as the back icon.
        Events.PositionEvent positionEvent=new Events.PositionEvent(4);
        EventBus.getDefault().post(positionEvent);
    }
}
