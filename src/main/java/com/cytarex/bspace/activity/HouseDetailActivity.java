/*
 * Shows one house, identified by the "wyid" extra, as three swipeable tabs: a detail page, a
 * spaces list and ratings, each built from one bundle holding wyid and typeid. On creation it
 * pushes a BrowseRecord for the current user onto PageStack. The back button and back key both
 * consult that stack's count: from six entries up they post a CloseDetailEvent instead of
 * finishing only this activity. The back-all button posts that event at any count.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FragmentViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.data.BrowseRecord;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.HouseDetailFragment;
import com.cytarex.bspace.fragment.RatingFragment;
import com.cytarex.bspace.fragment.SpacesListFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.CloseDetailEvent;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = HouseDetailActivity.class.getName();
    @InjectView(R.id.activity_houseD_back)
    private ImageView backImage;
    @InjectView(R.id.activity_houseD_backAll)
    private ImageView backAllImage;
    @InjectView(R.id.activity_houseD_tabs)
    private TabLayout tabLayout;
    @InjectView(R.id.activity_houseD_viewPager)
    private ViewPager viewPager;
    private List<PreloadBaseFragment> fragments;
    private List<String> titles;
    private String houseId;
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        houseId = getIntent().getStringExtra("wyid");
        // typeid defaults to 1 when absent and is stored in the record as a string.
        typeId = getIntent().getIntExtra("typeid", 1);
        BrowseRecord dataParam = new BrowseRecord();
        dataParam.userId = PreferUserUtils.getInstance(this).getUserId();
        dataParam.houseId = houseId;
        dataParam.typeId = "" + typeId;
        dataParam.context = this;
        PageStack.push(dataParam);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        //总览，空间列表，评价页面
        setupTabs();

        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void bindClickListeners() {
        backImage.setOnClickListener(this);
        backAllImage.setOnClickListener(this);
    }

    private void setupTabs() {
        Bundle bundle = new Bundle();
        // A single bundle is shared by all three fragments' newInstance calls.
        bundle.putString("wyid", houseId);
        bundle.putInt("typeid", typeId);
        // fragments and titles are appended in step, so index i of each describes the same page
        // for the adapter.
        fragments.add(HouseDetailFragment.newInstance(bundle));
        titles.add(getResources().getString(R.string.house_detail));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        fragments.add(SpacesListFragment.newInstance(bundle));
        titles.add(getResources().getString(R.string.spaces_list));
        fragments.add(RatingFragment.newInstance(bundle));
        titles.add(getResources().getString(R.string.rating));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.house_detail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.spaces_list)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.rating)));
        // With three pages, a limit of 2 keeps all of them alive from any position: from page 0,
        // pages 1 and 2 are both within two.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Links tab taps with page swipes; the design library repopulates the tab row from the
        // adapter at this call.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_houseD_back:
                // Six or more recorded pages make back close the whole chain through
                // CloseDetailEvent; fewer finish just this screen.
                if (PageStack.getCount() >= 6) {
                    postCloseEvent();
                } else {
                    finish();
                }
                break;
            case R.id.activity_houseD_backAll:
                postCloseEvent();
                break;
            default:
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the back button; false is returned for every key
        // code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PageStack.getCount() >= 6) {
                postCloseEvent();
            } else {
                finish();
            }
        }
        return false;
    }

    private void postCloseEvent() {
        CloseDetailEvent event = new CloseDetailEvent(true);
        EventBus.getDefault().post(event);
    }
}
