/*
 * Hosts two swipeable tabs, one listing the user's own work and one listing subordinates' work,
 * plus header buttons that open the mission list or the task assignment screen. setupTabs builds
 * the fragments and their titles as parallel lists in the same order and hands both to
 * WorkViewPagerAdapter. The TabLayout is then tied to the ViewPager, so the selected tab and the
 * visible page stay in step. onClick reads the selected tab to decide which view of missions to
 * open.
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
import com.cytarex.bspace.fragment.MyWorkFragment;
import com.cytarex.bspace.fragment.UnderlingWorkFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(R.id.common_right_iv_1)
    private ImageView rightButton2;
    @InjectView(R.id.work_tabs_tabL)
    private TabLayout tabLayout;
    @InjectView(R.id.work_content_vp)
    private ViewPager viewPager;
    /**
     * Index i of fragments pairs with index i of titles, and the adapter relies on that pairing.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * Static, so all instances share it, but onClick always assigns it before putting it into the
     * Intent, so no stale value is sent.
     */
    private static int tabFlag=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        setupTabs();
    }

    private void setupTabs() {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        fragments.add(MyWorkFragment.newInstance());
        titles.add(getResources().getString(R.string.crm_mywork));
        fragments.add(UnderlingWorkFragment.newInstance());
        titles.add(getResources().getString(R.string.crm_underlingwork));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.crm_mywork)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.crm_underlingwork)));

        WorkViewPagerAdapter adapter = new WorkViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);

        // Links tab taps with page swipes in both directions; the pages' fragment order fixes
        // which tab is position 0.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton2.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                //查看“我”或“下属”任务
                if (tabLayout.getSelectedTabPosition()==0){
                    tabFlag=1;
                }else {
                    tabFlag=0;
                }
                Intent intent=new Intent(WorkActivity.this,LookMissionActivity.class);
                intent.putExtra("MYANDSUB",tabFlag);
                startActivity(intent);
                break;
            case R.id.common_right_iv_1:
                //分配任务
                startActivity(new Intent(WorkActivity.this, TaskActivity.class));
                break;
        }
    }
}
