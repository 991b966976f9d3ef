/*
 * Shows the user's published listings as three tabbed pages, plus a draft list that takes the
 * pager's place, and a drop-down menu that opens one of three release screens. onCreate inflates
 * the layout and then calls setupTabs. setupTabs registers the click listeners, builds parallel
 * fragment and title lists for CommonViewPagerAdapter, and links the TabLayout to the ViewPager.
 * The pager and draftLayout are always toggled as a pair. Tapping the draft label hides the pager
 * and greys every tab; selecting or reselecting a tab shows the pager again and restores the
 * accent colours.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CommonViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.DraftListFragment;
import com.cytarex.bspace.fragment.MyPublishSpaceIndustryFragment;
import com.cytarex.bspace.fragment.MyPublishSpaceOfficeFragment;
import com.cytarex.bspace.fragment.MyPublishSpaceStoreFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.view.DropDownMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that the back, release-menu and search views all route into the
 * single onClick switch.
 */
public class MyPublishSpaceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyPublishSpaceActivity";
    @InjectView(R.id.space_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.space_tab)
    private TabLayout tabLayout;
    @InjectView(R.id.space_viewpager)
    private ViewPager viewPager;
    @InjectView(R.id.my_publish_right)
    private ImageView rightButton;
    @InjectView(R.id.space_actionbar)
    private RelativeLayout actionBarLayout;
    @InjectView(R.id.my_publish_space_search)
    private RelativeLayout searchLayout;
    @InjectView(R.id.draft_select)
    private TextView draftSelect;
    @InjectView(R.id.draft_ll)
    private LinearLayout draftLayout;

    /**
     * fragments and tabTitles are parallel lists: entry i of tabTitles labels entry i of
     * fragments, and the adapter receives both.
     */
    List<Fragment> fragments;
    List<String> tabTitles;
    Fragment draftFragment;
    /**
     * Created on the first showReleaseMenu call and reused after that; its items and listener are
     * set again on every show.
     */
    private DropDownMenu popupMenu;
    /**
     * The array order is the contract with onItemSelected: index 0 opens ReleaseSpaceActivity, 1
     * opens ReleaseIndustryActivity and 2 opens ReleaseStoreActivity.
     */
    private String[] menuItems = {"写字楼", "厂房", "商铺"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_space);

        setupViews();
        // setupTabs dereferences the layout's views, so it runs only after setContentView.
        setupTabs();
    }

    private void setupViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void setupTabs() {

        setListeners();
        // A limit of 5 is above the three pages, so every page fragment stays alive once created
        // and switching tabs never rebuilds one.
        viewPager.setOffscreenPageLimit(5);
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        fragments.add(new MyPublishSpaceOfficeFragment());
        tabTitles.add(getResources().getString(R.string.my_space_office));
        fragments.add(new MyPublishSpaceIndustryFragment());
        tabTitles.add(getResources().getString(R.string.my_space_industry));
        fragments.add(new MyPublishSpaceStoreFragment());
        tabTitles.add(getResources().getString(R.string.my_space_store));
        // The tabs use the same string resources, in the same order, as tabTitles, so tab position
        // i matches fragment i.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_space_office)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_space_industry)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.my_space_store)));
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // This listener moves the pager itself through setCurrentItem, so tapping a tab switches
        // the page.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // If the draft list is showing, the pager returns and the draft container hides
                // before the page changes.
                if (viewPager.getVisibility() == View.GONE) {
                    viewPager.setVisibility(View.VISIBLE);
                    draftLayout.setVisibility(View.GONE);
                }
                viewPager.setCurrentItem(tab.getPosition());
                // Undoes the draft-mode styling set in onClick: the indicator gets the accent
                // colour back, selected text turns accent again, and the draft label goes grey.
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.action_bar));
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_gray), getResources().getColor(R.color.action_bar));
                draftSelect.setTextColor(getResources().getColor(R.color.tab_gray));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab that was current before the drafts opened fires this callback
            // instead of onTabSelected, so the same restore runs here, but the page stays put.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // leaving the draft list: bring the pager back
                if (viewPager.getVisibility() == View.GONE) {
                    viewPager.setVisibility(View.VISIBLE);
                    draftLayout.setVisibility(View.GONE);
                }

                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.action_bar));
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_gray), getResources().getColor(R.color.action_bar));
                draftSelect.setTextColor(getResources().getColor(R.color.tab_gray));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.space_back_btn_iv:
                finish();
                break;
            case R.id.my_publish_right:
                MobclickAgent.onEvent(context, "351");
                // The menu is anchored to the whole action bar, not to the tapped icon.
                showReleaseMenu(actionBarLayout);
                break;
            case R.id.my_publish_space_search:
                startActivity(new Intent(MyPublishSpaceActivity.this, MyPublishSearchActivity.class));

                break;
            case R.id.draft_select:
                // show the draft list in place of the pager and grey out all tabs
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A fresh DraftListFragment is made on each tap. replace swaps out any earlier one
                // in draft_ll, so repeated taps do not stack fragments.
                draftFragment = new DraftListFragment();
                viewPager.setVisibility(View.GONE);
                draftLayout.setVisibility(View.VISIBLE);
                // Draft mode sets both text colours to grey and the indicator to white, so no tab
                // looks selected.
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_gray), getResources().getColor(R.color.tab_gray));
                transaction.replace(R.id.draft_ll, draftFragment).commit();
                draftSelect.setTextColor(getResources().getColor(R.color.action_bar));

                break;
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // Only draftSelect is wrapped in DebouncedClickListener, built with this activity; the
        // other three views call onClick directly.
        draftSelect.setOnClickListener(new DebouncedClickListener(MyPublishSpaceActivity.this));
    }


    private void showReleaseMenu(View anchor) {

        if (popupMenu == null) {
            popupMenu = new DropDownMenu(this);
        }
        // The items and listener are applied again on every show. setCancelable(false) is passed
        // to DropDownMenu before it drops below the anchor.
        popupMenu.setItems(menuItems).setListener(new DropDownMenu.DropDownMenuListener() {
            @Override
            public void onItemSelected(int index) {
                Intent intent = new Intent();
                // Any index outside 0–2 falls through and starts nothing.
                switch (index) {
                    case 0:
                        intent.setClass(MyPublishSpaceActivity.this, ReleaseSpaceActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(MyPublishSpaceActivity.this, ReleaseIndustryActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(MyPublishSpaceActivity.this, ReleaseStoreActivity.class);
                        startActivity(intent);
                        break;

                }
            }

            @Override
            public void onCancel() {

            }
        }).setCancelable(false).showAsDropDown(anchor, 0, 3);

    }
}
