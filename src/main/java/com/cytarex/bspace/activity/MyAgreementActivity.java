/*
 * Shows two agreement lists as fragment tabs, with a drop-down filter by signing state that
 * applies to both. onCreate reads the starting tab from the "index" extra, builds the pages and
 * tabs, then selects that tab. Choosing a filter entry updates the label and passes the entry's
 * position as a string to each fragment in the list. Both the back button and the system back key
 * post a position event on the event bus instead of closing the activity here.
 */
package com.cytarex.bspace.activity;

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
import com.cytarex.bspace.fragment.DownAgreementFragment;
import com.cytarex.bspace.fragment.PutAgreementFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的协议列表
 */
public class MyAgreementActivity extends BaseActivity {
    /**
     * Log tag for the selected-tab message written at the end of onCreate.
     */
    private static final String TAG = "MyAgreementActivity";
    //返回
    @InjectView(value = R.id.commission_back_btn_iv)
    private ImageView backButton;
    // tablayout
    @InjectView(value = R.id.agreement_tab)
    private TabLayout tabLayout;
    // viewpager
    @InjectView(value = R.id.agreement_viewpager)
    private ViewPager viewPager;
    // 选择查看的状态： 0 全部，1 待签署，2 已签署
    @InjectView(value = R.id.type_spinner)
    private TextView typeView;
    // 状态名称
    private String[] typeNames = {"全部", "待签署", "已签署"};
    // 记录选中的tab
    private int selectedIndex = 0;

    private List<Fragment> fragments;
    private List<String> titles;

    // 过滤条件菜单
    private DropDownMenu typeMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agreement);

        if (getIntent() != null) {
            // Defaults to the first tab when the extra is absent; only 0 and 1 match a tab, since
            // two tabs are added below.
            selectedIndex = getIntent().getIntExtra("index", 0);
        }
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发送切换位置事件
                Events.PositionEvent positionEvent = new Events.PositionEvent(4);
                // Posts position 4 and does not call finish, so any navigation is left to
                // subscribers of this event.
                EventBus.getDefault().post(positionEvent);
            }
        });
        // 属性选择事件
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter menu anchored below the label that was tapped.
                showToDownMenuType(typeView);
            }
        });

        // Keeps both fragment pages alive, so a filter set on one survives switching tabs.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new DownAgreementFragment());
        titles.add(getResources().getString(R.string.agreement_tab_1));
        fragments.add(new PutAgreementFragment());
        titles.add(getResources().getString(R.string.agreement_tab_2));


        // setupWithViewPager below repopulates the tabs from the adapter, so the titles list
        // decides the final tab text.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.agreement_tab_1)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.agreement_tab_2)));

        CommonViewPagerAdapter commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(commonViewPagerAdapter);
        //tabLayout与viewPager关联
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(commonViewPagerAdapter);
        // 选择选中的tab
        tabLayout.getTabAt(selectedIndex).select();

        // Logs which tab index was selected at startup.
        MessageUtils.logInfoWithTag(TAG, "选中" + selectedIndex);

    }


    public void showToDownMenuType(View view) {

        // The menu is created once and reused; items and listener are set again on each show.
        if (typeMenu == null) {
            typeMenu = new DropDownMenu(this);
        }
        // Entries are not checkable, so the label text set in the listener is the only record of
        // the current choice.
        typeMenu.setItems(typeNames).setListener(typeMenuListener).setCheckable(false).showAsDropDown(view, 0, 3);
    }

    // 确定所选内容，显示
    private DropDownMenu.DropDownMenuListener typeMenuListener = new DropDownMenu.DropDownMenuListener() {
        @Override
        public void onItemSelected(int position) {
            // position indexes typeNames, so menu entries and labels share the same order.
            typeView.setText(typeNames[position]);

            // Each fragment gets the same state, e.g. choosing 已签署 at position 2 sends "2" to both
            // pages.
            for (Fragment fragment : fragments) {
                if (fragment instanceof DownAgreementFragment) {
                    DownAgreementFragment downAgreementFragment = (DownAgreementFragment) fragment;
                    downAgreementFragment.setStates(position + "");
                }
                if (fragment instanceof PutAgreementFragment) {
                    PutAgreementFragment putAgreementFragment = (PutAgreementFragment) fragment;
                    putAgreementFragment.setStates(position + "");
                }
            }

        }

        // Dismissing the menu leaves the current filter and label unchanged.
        @Override
        public void onCancel() {

        }
    };

    /**
     * super is not called, so the system back key does not close the activity; it posts the same
     * event as the back button.
     */
    @Override
    public void onBackPressed() {
        // 发送切换位置事件
        Events.PositionEvent positionEvent = new Events.PositionEvent(4);
        EventBus.getDefault().post(positionEvent);
    }
}
