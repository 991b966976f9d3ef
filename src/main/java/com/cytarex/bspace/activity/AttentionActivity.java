/*
 * Hosts two fragment tabs, AttentionFragment and ByAttentionFragment, in a tab host whose own tab
 * strip is hidden, and switches between them from a radio group. The right-hand button is visible
 * only on the first tab; it opens AddConcernActivity for a result, and a RESULT_OK reply posts an
 * exit event on the app's event bus.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.AttentionFragment;
import com.cytarex.bspace.fragment.ByAttentionFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.DFragmentTabHost;
import com.umeng.analytics.MobclickAgent;

public class AttentionActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {


    private static final String TAG = "AttentionActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;

    @InjectView(R.id.common_right_iv)
    private ImageView rightBtn;

    @InjectView(R.id.chartdetails_tabHosts)
    private DFragmentTabHost tabHost;
    @InjectView(R.id.acttention_radiogroup)
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        // Listeners are attached before the tabs exist, but the group listener only runs on a
        // later check change.
        initListeners();
        initData();
        initTabs();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        rightBtn.setOnClickListener(new DebouncedClickListener(this));
    }

    private void initData() {
    }

    private void initTabs() {
        Bundle mBundle = new Bundle();
        FragmentManager manager = getSupportFragmentManager();
        // Tab fragments are placed in the chartdetails_tabcontent_intent container, and both tabs
        // share one empty bundle as arguments.
        tabHost.setup(this, manager, R.id.chartdetails_tabcontent_intent);
        tabHost.addTab(tabHost.newTabSpec(AttentionFragment.class.getSimpleName()).setIndicator(AttentionFragment.class.getSimpleName()),
                AttentionFragment.class, mBundle);
        AttentionFragment.newInstance(mBundle);

        tabHost.addTab(tabHost.newTabSpec(ByAttentionFragment.class.getSimpleName()).setIndicator(ByAttentionFragment.class.getSimpleName()),
                ByAttentionFragment.class, mBundle);
        ByAttentionFragment.newInstance(mBundle);

        // The built-in tab strip is hidden, so the radio group is the only way to switch tabs.
        tabHost.getTabWidget().setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked radio button's index is used as the tab index, so the group's children must
        // be in the same order as the tabs added in initTabs.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == checkedId) {
                tabHost.setCurrentTab(i);
                if (0 == i) {
                    rightBtn.setVisibility(View.VISIBLE);
                } else if (1 == i) {
                    rightBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 55 is the request code used when opening AddConcernActivity; only a RESULT_OK reply
        // posts the ExitEvent.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            Events.ExitEvent event = new Events.ExitEvent();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                this.finish();
                break;
            case R.id.common_right_iv:
                Intent intent = new Intent(AttentionActivity.this, AddConcernActivity.class);
                startActivityForResult(intent, 55);
                break;
            default:
                break;
        }
    }
}
