/*
 * Shows one enterprise's details as two fragment tabs, info and contacts, and switches between
 * them with a radio group, because the tab host's own tab strip is hidden. onCreate reads the
 * enterprise id and clinch type from the intent, then builds the tabs, then wires the listeners.
 * The same id goes to both tabs in one bundle. The info fragment reports the loaded name through
 * onNameLoaded, and the add-contact entry of the popup menu forwards that name. The clinch type
 * decides whether the popup's edit entry is shown.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.CustomLifeCycleActivity;
import com.cytarex.bspace.fragment.EnterpriseContactsListFragment;
import com.cytarex.bspace.fragment.EnterpriseInfoFragment;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.DFragmentTabHost;

public class EnterpriseDetailActivity extends CustomLifeCycleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EnterpriseInfoFragment.EnterpriseNameListener {
    /**
     * Cancels queued requests that carry AddFollowInfoActivity's simple name as their tag;
     * onFinishCleanup uses it.
     */
    public static final String ADD_FOLLOW_TAG = AddFollowInfoActivity.class.getSimpleName();
    @InjectView(value = R.id.enterprise_tabHosts)
    private DFragmentTabHost tabHost;
    @InjectView(value = R.id.enterprise_radiogroup)
    private RadioGroup tabRadioGroup;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    private String enterpriseId;
    /**
     * Stays null until onNameLoaded runs, so tapping add-contact before the info fragment reports
     * a name passes null as "enterprise_name".
     */
    private String enterpriseName;
    /**
     * Defaults to 1 when the "clinch" extra is missing; showMoreMenu hides the edit entry for 1,
     * shows it for 2, and leaves the layout's default visibility for any other value.
     */
    private int clinchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprised_etail);
        // Must run before initData, because setupTabs copies enterpriseId into the fragment
        // arguments.
        readExtras();
        initData();
        bindListeners();
    }

    private void readExtras() {
        Intent intent = getIntent();
        enterpriseId = intent.getStringExtra("enterprise_id");
        clinchType = intent.getIntExtra("clinch", 1);
    }

    private void initData() {
        setupTabs();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    private void setupTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("enterprise_id", enterpriseId);
        FragmentManager fm = getSupportFragmentManager();
        // setup must come before addTab; tab content is placed in the enterprise_tabcontent_intent
        // container.
        tabHost.setup(this, fm, R.id.enterprise_tabcontent_intent);
        // Both tabs share one bundle, so each gets the same "enterprise_id". The class name serves
        // as both tag and indicator label, and the label is never seen once the widget is hidden.
        tabHost.addTab(tabHost.newTabSpec(EnterpriseInfoFragment.class.getSimpleName()).setIndicator(EnterpriseInfoFragment.class.getSimpleName()), EnterpriseInfoFragment.class, bundle);
        tabHost.addTab(tabHost.newTabSpec(EnterpriseContactsListFragment.class.getSimpleName()).setIndicator(EnterpriseContactsListFragment.class.getSimpleName()), EnterpriseContactsListFragment.class, bundle);

        EnterpriseContactsListFragment.newInstance(bundle);

        TabWidget widget = tabHost.getTabWidget();
        // With the built-in tab strip gone, the radio group is the only way to switch tabs.
        widget.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                //添加菜单
                showMoreMenu(rightButton);
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked button to a tab by its child index: child 0 selects the info tab and
        // child 1 the contacts tab. The group's child order must therefore match the addTab order.
        for (int i = 0; i < tabRadioGroup.getChildCount(); i++) {
            if (tabRadioGroup.getChildAt(i).getId() == checkedId) {
                tabHost.setCurrentTab(i);
            }
        }
    }

    private void showMoreMenu(View view) {
        //创建布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.enterprise_popwindow, null);
        final TextView editInfoTV = (TextView) contentView.findViewById(R.id.edit_info);
        final TextView addLinkmanTV = (TextView) contentView.findViewById(R.id.add_linkman);
        final TextView divLine = (TextView) contentView.findViewById(R.id.view_div);
        if (clinchType == 1) {
            divLine.setVisibility(View.GONE);
            editInfoTV.setVisibility(View.GONE);
        } else if (clinchType == 2) {
            divLine.setVisibility(View.VISIBLE);
            editInfoTV.setVisibility(View.VISIBLE);
        }
        // The final true makes the popup focusable, so it receives key and outside-touch events
        // while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        editInfoTV.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseDetailActivity.this, EditEnterpriseActivity.class);
                // Only the id is sent to the edit screen; the name is not needed there.
                intent.putExtra("enterprise_id", enterpriseId);
                EnterpriseDetailActivity.this.startActivity(intent);
                popupWindow.dismiss();
            }
        }));
        addLinkmanTV.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseDetailActivity.this, AddEnterpriseContactActivity.class);
                intent.putExtra("enterprise_id", enterpriseId);
                intent.putExtra("enterprise_name", enterpriseName);
                EnterpriseDetailActivity.this.startActivity(intent);
                popupWindow.dismiss();
            }
        }));
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.poput2));

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height, so the popup
        // sits below it and not under it.
        int statusBarHeight = frame.top;
        // Anchored to the top-right corner, 5 dp in from the right edge and 50 dp below the status
        // bar; ViewUtil.dpToPx converts both offsets to pixels.
        popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, ViewUtil.dpToPx(this, 5.0F), statusBarHeight + ViewUtil.dpToPx(this, 50.0F));
    }

    @Override
    public void onFinishCleanup() {
        // Cancels every request in the shared queue tagged with ADD_FOLLOW_TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(ADD_FOLLOW_TAG);
    }

    @Override
    public void onNameLoaded(String name) {
        // Called by EnterpriseInfoFragment once it has the name; the add-contact intent reads it
        // later.
        enterpriseName = name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
