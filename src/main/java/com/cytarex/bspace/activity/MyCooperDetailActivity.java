/*
 * Shows the details of one submitted cooperation task in two tabs: cooperation information, built
 * from the tid extra, and progress query, built from the wtid extra. onCreate parses both string
 * extras to ints and hands them to setupTabs, which gives each fragment its own bundle holding
 * only its id. If either extra is missing or not numeric, a toast is shown and no tabs are built.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CooperViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.CooperDetailFragment;
import com.cytarex.bspace.fragment.ScheduleQueryFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作人提交任务查询详情
 */
public class MyCooperDetailActivity extends BaseActivity implements  View.OnClickListener{


    private List<Fragment> fragments;
    private List<String> titles;
    @InjectView(value = R.id.mycooperdetail_tabs)
    private TabLayout tabLayout;
    @InjectView(value = R.id.mycooperdetail_content)
    private ViewPager viewPager;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtnIv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cooper_detail);
        String tid=getIntent().getStringExtra("tid");
        String wtid=getIntent().getStringExtra("wtid");
        // parseInt throws on null or non-numeric text, and any exception raised inside setupTabs
        // is caught here too; setupTabs then does not complete, so tabs may be missing and the
        // back icon may get no listener, leaving the system back key.
        try{
            setupTabs(Integer.parseInt(tid),Integer.parseInt(wtid));
        }catch (Exception e){
            Toast.makeText(this,getString(R.string.tender_detail_id_empty),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 加载数据，包含合作信息，进度查询
     */
    private void setupTabs(int tid,int wtid){
        fragments=new ArrayList<>();
        titles=new ArrayList<>();
        // Separate bundles: the information fragment receives only tid and the progress fragment
        // only wtid.
        Bundle bundle1=new Bundle();
        bundle1.putInt("tid",tid);
        Bundle bundle2=new Bundle();
        bundle2.putInt("wtid",wtid);
        fragments.add(CooperDetailFragment.newInstance(bundle1));
        titles.add(getString(R.string.cooperation_information));
        fragments.add(ScheduleQueryFragment.newInstance(bundle2));
        titles.add(getString(R.string.schedule_query));
        // MODE_FIXED spreads both tabs across the width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.cooperation_information)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.schedule_query)));
        CooperViewPagerAdapter adapter = new CooperViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 with two pages keeps both fragments in memory while switching.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // The back listener is set only here, at the end of setupTabs, so it exists only once both
        // ids parsed.
        backBtnIv.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_back_btn_iv:
                this.finish();
                break;
        }
    }

}
