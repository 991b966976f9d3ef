/*
 * Shows a paged list of delegations fetched from the server, narrowed by filter tabs whose
 * selections set shared fields (page, findRange, brokerId, lxState, dkState) that buildListParam
 * copies into a reused request object. onCreate wires things in a fixed order: initViews creates
 * the tab views and the adapter, initListeners attaches select handlers to those views, and
 * initTabs picks tabs by user type and starts the first loadList. A filter change, a HistoryEvent
 * with its flag set or a JumpEvent resets to page 1 through reloadData. Swiping at the bottom asks
 * for the next page, and each response either replaces or extends data, the same list the adapter
 * was given.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.DelegationRecAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DelegationListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DelegationListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewBing;
import com.cytarex.bspace.view.ViewDelegationStatus;
import com.cytarex.bspace.view.ViewLookStatus;
import com.cytarex.bspace.view.ViewPeople;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing delegations with filter tabs, pull-to-refresh at top and paged loading at bottom.
 * The filter fields below are sent with every list request through buildListParam.
 */
public class DelegationListActivity extends BaseActivity implements
        View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * TAG is also the Volley request tag, so onDestroy can cancel every request this screen
     * queued.
     */
    private static final String TAG = "DelegationListActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(value = R.id.delegation_listview)
    private RecyclerView listView;
    @InjectView(value = R.id.delegation_refresh)
    private SwipyRefreshLayout refreshLayout;
    /**
     * Shown in place of refreshLayout when a successful response has a null or empty body.
     */
    @InjectView(value = R.id.delegation_no_data)
    private RelativeLayout noDataView;
    @InjectView(value = R.id.expand_tab_view)
    private ExpandTabView expandTabView;

    /**
     * Tab content views created in initViews; all four get select listeners, but only those that
     * initTabs adds to views appear as tabs.
     */
    private ViewDelegationStatus delegationStatusView;
    private ViewLookStatus lookStatusView;
    private ViewPeople peopleView;
    private ViewBing bingView;

    /**
     * Total reported by the last successful response; a bottom swipe compares it with data.size()
     * to decide whether another page exists.
     */
    private int totalCount;

    private DelegationRecAdapter adapter;
    /**
     * Tab content views in tab order; indexOfTab uses a view's position here as the tab index
     * passed to setTitle.
     */
    private ArrayList<View> views = new ArrayList();
    /**
     * 1-based page sent with each request; page 1 replaces data and later pages append to it.
     */
    private int page = 1;
    /**
     * findRange and brokerId are always set together by the bing and people selectors; for example
     * the "1111" choice gives findRange "2" and the current user's uid.
     */
    private String findRange = "1";
    private String brokerId = "";
    /**
     * lxState and dkState receive the showText from the delegation-status and look-status
     * selectors.
     */
    private String lxState = "3";
    private String dkState = "0";
    /**
     * A single param object is reused and refilled by buildListParam for every request.
     */
    private DelegationListParam param = new DelegationListParam();
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<DelegationListResult.DelegationListresult> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delegation_list);
        // Registered for the two event types handled by the onEvent overloads; onDestroy
        // unregisters both.
        EventBus.getDefault().register(this, Events.HistoryEvent.class);
        EventBus.getDefault().register(this, Events.JumpEvent.class);

        // initListeners and initTabs use the tab views that initViews creates, and initTabs starts
        // the first load, which needs the adapter, so this order must hold.
        initViews();
        initListeners();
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
        // Cancelling by tag keeps pending list and permission responses from reaching the
        // callbacks after the activity is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, Events.HistoryEvent.class);
        EventBus.getDefault().unregister(this, Events.JumpEvent.class);
    }

    private void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        delegationStatusView.setOnSelectListener(new ViewDelegationStatus.OnSelectListener() {
            @Override
            public void onSelect(String showText, String delegationStatus) {
                // The second argument becomes the tab title, while showText becomes the value sent
                // as lxstate.
                updateTab(delegationStatusView, delegationStatus, true);
                lxState = showText;
                reloadData();
            }
        });
        lookStatusView.setOnSelectListener(new ViewLookStatus.OnSelectListener() {

            @Override
            public void onSelect(String showText, String lookStatus) {
                updateTab(lookStatusView, lookStatus, true);
                dkState = showText;
                reloadData();
            }
        });
        bingView.setOnSelectListener(new ViewBing.OnSelectListener() {

            @Override
            public void onSelect(String showText, String bingIsMy) {
                updateTab(bingView, bingIsMy, true);
                // Three outcomes: "0000" clears the broker filter, "1111" limits to the current
                // user with findRange "2", and any other text is used as the broker id with
                // findRange "1".
                if ("0000".equals(showText)) {
                    findRange = "1";
                    brokerId = "";
                } else if ("1111".equals(showText)) {
                    findRange = "2";
                    brokerId = PreferUserUtils.getInstance(DelegationListActivity.this)
                            .getUid();
                } else {
                    findRange = "1";
                    brokerId = showText;
                }
                reloadData();
            }
        });
        peopleView.setOnSelectListener(new ViewPeople.OnSelectListener() {
            @Override
            public void onSelect(String showText, String value,
                                 String isJobNumber) {
                // Unlike the other selectors, this one uses showText as the tab title.
                updateTab(peopleView, showText, true);
                // Checked in order: value "0000" or "1111" act as in the bing selector; otherwise
                // isJobNumber "2222" or "3333" uses value as broker id with findRange "1" or "2",
                // and any other isJobNumber becomes the broker id itself. For example, value "42"
                // with isJobNumber "3333" gives brokerId "42" and findRange "2".
                if ("0000".equals(value)) {
                    brokerId = "";
                    findRange = "1";
                } else if ("1111".equals(value)) {
                    brokerId = PreferUserUtils.getInstance(DelegationListActivity.this)
                            .getUid();
                    findRange = "2";
                } else if ("2222".equals(isJobNumber)) {
                    brokerId = value;
                    findRange = "1";
                } else if ("3333".equals(isJobNumber)) {
                    brokerId = value;
                    findRange = "2";
                } else {
                    brokerId = isJobNumber;
                    findRange = "1";
                }
                reloadData();
            }
        });
    }

    /**
     * Type 1 uses peopleView and type 2 uses bingView as the middle tab, both titled agent_fliter;
     * type 3 and the fallback build identical two-tab layouts.
     */
    private void initTabs() {
        // Types 1 and 2 get three tabs with a different middle view; any other type (none stored
        // counts as 0) gets only two.
        if (NumberParser.parseInt(PreferUserUtils.getInstance(this).getUserType()) == 1) {
            views.add(delegationStatusView);
            views.add(peopleView);
            views.add(lookStatusView);
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.delegation_status));
            items.add(getString(R.string.agent_fliter));
            items.add(getString(R.string.look_status));
            // Titles and views are passed in matching order, and the positions given to setTitle
            // below must match indexes in views.
            expandTabView.setValue(items, views);
            expandTabView.setTitle(getString(R.string.delegation_status), 0,
                    false);
            expandTabView.setTitle(getString(R.string.agent_fliter), 1, false);
            expandTabView.setTitle(getString(R.string.look_status), 2, false);
            peopleView.setData();
            peopleView.invalidate();
        } else if (NumberParser.parseInt(PreferUserUtils.getInstance(this).getUserType()) == 2) {
            views.add(delegationStatusView);
            views.add(bingView);
            views.add(lookStatusView);
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.delegation_status));
            items.add(getString(R.string.agent_fliter));
            items.add(getString(R.string.look_status));
            expandTabView.setValue(items, views);
            expandTabView.setTitle(getString(R.string.delegation_status), 0,
                    false);
            expandTabView.setTitle(getString(R.string.agent_fliter), 1, false);
            expandTabView.setTitle(getString(R.string.look_status), 2, false);
            bingView.setData();
            bingView.invalidate();
        } else if (NumberParser.parseInt(PreferUserUtils.getInstance(this).getUserType()) == 3) {
            views.add(delegationStatusView);
            views.add(lookStatusView);
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.delegation_status));
            items.add(getString(R.string.look_status));
            expandTabView.setValue(items, views);
            expandTabView.setTitle(getString(R.string.delegation_status), 0,
                    false);
            expandTabView.setTitle(getString(R.string.look_status), 1, false);
        } else {
            views.add(delegationStatusView);
            views.add(lookStatusView);
            ArrayList<String> items = new ArrayList<>();
            items.add(getString(R.string.delegation_status));
            items.add(getString(R.string.look_status));
            expandTabView.setValue(items, views);
            expandTabView.setTitle(getString(R.string.delegation_status), 0,
                    false);
            expandTabView.setTitle(getString(R.string.look_status), 1, false);
        }
        // The first fetch uses the field defaults: page 1, findRange "1", empty brokerId, lxState
        // "3", dkState "0".
        loadList();
    }

    /**
     * Fires one request for the current page and filters; the handlers read page when the response
     * arrives, not when the request was sent.
     */
    private void loadList() {
        showLoading(true);
        ApiRequest apiRequest = new ApiRequest<DelegationListResult>(
                ApiUrls.wtNewListUrl, buildListParam(),
                DelegationListResult.class, null,
                new Response.Listener<DelegationListResult>() {
                    @Override
                    public void onResponse(DelegationListResult response) {
                        dismissLoading();
                        // Only ret == 1 counts as success; any other value is just logged, the
                        // list and visibility stay unchanged and a later page is rolled back.
                        if (response.getRet() == 1) {
                            totalCount = response.getCount();
                            // A null or empty body hides refreshLayout and shows noDataView
                            // whatever the page, leaving data and page as they are.
                            if (response.getBody() != null && response.getBody().size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                // Page 1 replaces the list; page 3, for example, appends its rows
                                // after those of pages 1 and 2.
                                if (page == 1) {
                                    data.clear();
                                }
                                data.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            MessageUtils.logInfoWithTag(TAG, response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Same rollback as for a ret other than 1, so the next bottom swipe asks for the
                // failed page again.
                if (page > 1) {
                    page--;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        delegationStatusView = new ViewDelegationStatus(this);
        lookStatusView = new ViewLookStatus(this);
        peopleView = new ViewPeople(this);
        bingView = new ViewBing(this);

        listView.setLayoutManager(new LinearLayoutManager(this));
        // The cast holds because data is created as an ArrayList; every later change to data is
        // followed by notifyDataSetChanged.
        adapter = new DelegationRecAdapter(
                (ArrayList<DelegationListResult.DelegationListresult>) data,
                this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        // Back goes through handleBack so an open tab popup closes first; the right button logs an
        // analytics event, resets the tab styling and asks the server whether a new delegation may
        // be released.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                handleBack(KeyEvent.KEYCODE_BACK);
                break;
            case R.id.common_right_iv:
                MobclickAgent.onEvent(this, "289");
                expandTabView.setAllBtnBlack();
                checkReleasePermission();
                break;
        }
    }

    /**
     * 检查是否可以发布委托
     */
    private void checkReleasePermission() {
        // Sends only the uid. Ret 1 opens ReleaseDelegationActivity, any other ret shows the
        // server message as a toast, and a network error is only logged.
        showLoading(true);
        BaseParam baseParam = new BaseParam();
        baseParam.setUid(PreferUserUtils.getInstance(DelegationListActivity.this).getUid());

        ApiRequest apiRequest = new ApiRequest<BaseResult>(
                ApiUrls.upperLimitUrl, baseParam, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            Intent intent = new Intent(DelegationListActivity.this,
                                    ReleaseDelegationActivity.class);
                            startActivity(intent);
                        } else {
                            MessageUtils.logInfoWithTag(TAG, response.getMsg());
                            Toast.makeText(DelegationListActivity.this,
                                    response.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        apiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * 请求查询列表参数
     */
    public DelegationListParam buildListParam() {
        // Fills the one shared param in place and returns it; loadList calls this once per
        // request.
        param.setPage(page);
        param.setFindrange(findRange);
        param.setBrokerid(brokerId);
        param.setLxstate(lxState);
        param.setDkstate(dkState);
        return param;
    }

    private void reloadData() {
        // Clearing and notifying before the request makes the old rows vanish at once rather than
        // when the response arrives.
        data.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        loadList();
    }

    public void onEvent(Events.HistoryEvent event) {
        // A HistoryEvent with a false flag is ignored.
        if (event.isFlag()) {
            reloadData();
        }
    }

    public void onEvent(Events.JumpEvent event) {
        // Every JumpEvent reloads from page 1 with the current filters.
        reloadData();
    }

    /**
     * Matches by identity, not equals; returns -1 for a view that is not a current tab, such as
     * bingView for user type 1.
     */
    private int indexOfTab(View tabView) {
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) == tabView) {
                return i;
            }
        }
        return -1;
    }

    private void updateTab(View tabView, String title, boolean hasAnimation) {
        expandTabView.dismissPopup();
        int position = indexOfTab(tabView);
        // Skips setTitle when the title is unchanged, so picking the same option again does not
        // animate.
        if (position >= 0 && !expandTabView.getTitle(position).equals(title)) {
            expandTabView.setTitle(title, position, hasAnimation);
        }
    }

    /**
     * If dismissPopupIfShowing reports that it closed a popup, the activity stays open and a
     * second press is needed to finish with RESULT_OK; other key codes do nothing.
     */
    public void handleBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!expandTabView.dismissPopupIfShowing()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner stops at once; showLoading inside loadList gives the loading feedback
        // instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                loadList();
                break;
            case BOTTOM:
                // For example, totalCount 25 with 20 rows held loads the next page; with 25 or
                // more rows the toast appears and page stays put.
                if (totalCount <= data.size()) {
                    Toast.makeText(DelegationListActivity.this, "没有更多数据了",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                // page is advanced before the request and rolled back if it fails.
                page++;
                loadList();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rule as handleBack, but checks isPopupShowing and calls dismissPopup
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && expandTabView.isPopupShowing()) {
            expandTabView.dismissPopup();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true after closing the popup keeps the same back press from also finishing
        // the activity.
        return true;
    }
}
