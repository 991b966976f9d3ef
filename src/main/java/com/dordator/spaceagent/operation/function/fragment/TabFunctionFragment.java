/*
 * A fragment for one tab that inflates its layout, binds its views with ButterKnife, gives the
 * toolbar a fixed title with no navigation icon, and reports page start and end to Umeng analytics
 * while resumed. Tapping its single entry layout opens HousesShowListActivity. initView,
 * initListener and initData override BaseBFragment; only initView does any work.
 */
package com.dordator.spaceagent.operation.function.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.function.activity.HousesShowListActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能Tab
 */
public class TabFunctionFragment extends BaseBFragment {
    Unbinder unbinder;
    @BindView(R.id.function_space_book_layout)
    LinearLayout functionSpaceBookLayout;
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_default_toolbar)
    TextView tv_default_toolbar;


    /**
     * Builds a separate fragment carrying bundle as its arguments; the instance it is called on is
     * left unchanged.
     */
    public TabFunctionFragment newInstance(Bundle bundle){
        TabFunctionFragment fragment = new TabFunctionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_refactor_tab_function, container, false);
        // Binding has to follow inflation because views are looked up in the inflated tree;
        // toolbar and tv_default_toolbar stay null until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the analytics
        // session is paired; change both together.
        MobclickAgent.onPageStart("606");
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("606");
    }


    @Override
    protected void initView() {
        // Passing null removes the toolbar's navigation icon; the size 17 below is in scaled
        // pixels, the default unit of setTextSize(float).
        toolbar.setNavigationIcon(null);
        tv_default_toolbar.setText("工具");
        tv_default_toolbar.setTextColor(ContextCompat.getColor(getActivity(),R.color.sa_Kffffff));
        tv_default_toolbar.setTextSize(17);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Only one id is listed; an id added to the annotation also needs a case below, or its clicks
     * do nothing.
     */
    @OnClick({R.id.function_space_book_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.function_space_book_layout:
                startActivity(new Intent(getActivity(), HousesShowListActivity.class));
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
