/*
 * Shows a paged list of call records fetched from the server, filtered by answer state and,
 * depending on the stored user level, by answering person. initViews builds the adapter and the
 * filter tabs, and initListeners makes each filter selection reset page to 1, update the query
 * fields isConnect, findRange and bid, and call loadPhoneHistory. Those fields are shared state
 * that each request reads at the moment it is built, so they must be set before loadPhoneHistory
 * runs. Pull-down reloads from page 1, pull-up appends the next page, and back first closes an
 * open filter popup.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PhoneHistoryAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PhoneHistoryListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DutyTreeResult;
import com.cytarex.bspace.http.result.PhoneHistoryListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewBing;
import com.cytarex.bspace.view.ViewPeople;
import com.cytarex.bspace.view.expandTab.ViewStates;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 电话管理
 */
public class PhoneHistoryActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Besides labelling error logs, TAG is set on every queued request, so all requests from this
     * screen carry the same tag.
     */
    private static final String TAG = PhoneHistoryActivity.class.getName();
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.phone_history_expandview)
    private ExpandTabView expandTabView;
    private ViewStates stateView;
    private ViewBing bingView;
    private ViewPeople peopleView;
    /**
     * The order of views in this list fixes the tab indices, which indexOfView reads when
     * selectTab retitles a tab.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    @InjectView(value = R.id.phone_history_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.phone_history_list)
    private RecyclerView recyclerView;

    private PhoneHistoryAdapter adapter;
    /**
     * Pages count from 1; a successful page 1 replaces the list, while any higher page appends to
     * it.
     */
    private int page = 1;
    /**
     * Starts at 2 and is later replaced by the numeric id picked in the state filter.
     */
    private int isConnect = 2;
    /**
     * These defaults equal what the "0000" choice in either person filter sets, so the first load
     * matches that choice.
     */
    private String findRange = "1";
    private String bid = "";
    /**
     * The adapter holds this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private ArrayList<PhoneHistoryListResult.PhoneList> phoneList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_history);
        initViews();
        initListeners();
        // initViews must run before initListeners, because the listeners attach to filter views
        // created there, and before the first load, because the response uses the adapter.
        loadPhoneHistory();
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

    private void loadPhoneHistory() {
        PhoneHistoryListParam param = new PhoneHistoryListParam();
        // Each request carries the current uid plus the current filter and page fields; for
        // example, after choosing "1111" in the bing filter and pulling up once, it sends page 2,
        // findrange "2" and bid equal to the uid.
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        param.setIsconnect(isConnect);
        param.setPage(page);
        param.setFindrange(findRange);
        param.setBid(bid);

        // Both the success and the error callbacks call dismissLoading, so the indicator closes
        // whichever way the request ends.
        showLoading(true);

        ApiRequest request = new ApiRequest<>(ApiUrls.callRecordListUrl, param, PhoneHistoryListResult.class, null,
                new Response.Listener<PhoneHistoryListResult>() {

                    @Override
                    public void onResponse(PhoneHistoryListResult result) {
                        dismissLoading();
                        // When ret is not 1 the list is left untouched, the page counter steps
                        // back and the server message is shown.
                        if (result.getRet() == 1) {
                            if (result.getBody() != null && result.getBody().size() > 0) {
                                // For example, page 1 with 3 rows replaces the list with those 3,
                                // and then page 2 with 3 rows appends them to give 6.
                                if (page == 1) {
                                    phoneList.clear();
                                }
                                phoneList.addAll(result.getBody());

                            } else if (page == 1) {
                                // an empty later page means no more data, so keep what is shown
                                phoneList.clear();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (page > 1) {
                                page -= 1;
                            }
                            Toast.makeText(PhoneHistoryActivity.this, result.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // A transport error steps the page back like a failed ret, but it is only logged
                // and the user sees no message; appending "" turns a null message into the text
                // "null".
                if (page > 1) {
                    page -= 1;
                }
                MessageUtils.logErrorWithTag(TAG, error.getMessage() + "");
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        // Passing phoneList here is what lets the response callbacks update the display by
        // mutating that list.
        adapter = new PhoneHistoryAdapter(this, phoneList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        dutyTreeResults = new ArrayList<>();
        // 人
        peopleView = new ViewPeople(this);
        // 状态
        stateView = new ViewStates(this);
        // All three filter views are created whatever the user level, so initListeners can attach
        // listeners to each one even when it is not placed in a tab.
        bingView = new ViewBing(this);

        // A missing or non-numeric user level reads as 0. Levels 1 and 2 get a person tab at index
        // 0 with the state tab at 1; every other level gets only the state tab at 0.
        if (NumberParser.parseInt(PreferUserUtils.getInstance(this).getUserLevel()) == 1) {
            viewList.add(peopleView);
            viewList.add(stateView);
            ArrayList<String> mTextArray = new ArrayList<>();
            mTextArray.add("接听人");
            mTextArray.add("接听状态");
            expandTabView.setValue(mTextArray, viewList);
            expandTabView.setTitle("接听人", 0, false);
            expandTabView.setTitle("接听状态", 1, false);
            // setData is called only on the person view that is actually placed in a tab.
            peopleView.setData();
            peopleView.invalidate();
        } else if (NumberParser.parseInt(PreferUserUtils.getInstance(this).getUserLevel()) == 2) {
            viewList.add(bingView);
            viewList.add(stateView);
            ArrayList<String> mTextArray = new ArrayList<>();
            mTextArray.add("接听人");
            mTextArray.add("接听状态");
            expandTabView.setValue(mTextArray, viewList);
            expandTabView.setTitle("接听人", 0, false);
            expandTabView.setTitle("接听状态", 1, false);
            bingView.setData();
            bingView.invalidate();
        } else if (NumberParser.parseInt(PreferUserUtils.getInstance(this).getUserLevel()) == 3) {
            viewList.add(stateView);
            ArrayList<String> mTextArray = new ArrayList<>();
            mTextArray.add("接听状态");
            expandTabView.setValue(mTextArray, viewList);
            expandTabView.setTitle("接听状态", 0, false);

        } else {
            viewList.add(stateView);
            ArrayList<String> mTextArray = new ArrayList<>();
            mTextArray.add("接听状态");
            expandTabView.setValue(mTextArray, viewList);
            expandTabView.setTitle("接听状态", 0, false);

        }
    }

    private void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));

        //状态了列表选择
        stateView.setOnSelectListener(new ViewStates.OnStateSelectListener() {

            @Override
            public void onSelect(String id, String showText) {
                selectTab(stateView, showText, true);
                page = 1;
                // Integer.parseInt throws if the state view ever delivers a non-numeric id.
                isConnect = Integer.parseInt(id);
                loadPhoneHistory();
            }
        });

        bingView.setOnSelectListener(new ViewBing.OnSelectListener() {

            @Override
            public void onSelect(String id, String showText) {
                selectTab(bingView, showText, true);
                page = 1;
                // "0000" maps to findRange "1" with an empty bid, "1111" to findRange "2" with the
                // user's own uid, and any other id to findRange "1" with that id as bid.
                if ("0000".equals(id)) {
                    findRange = "1";
                    bid = "";
                    loadPhoneHistory();
                } else if ("1111".equals(id)) {
                    findRange = "2";
                    bid = PreferUserUtils.getInstance(PhoneHistoryActivity.this).getUid();
                    loadPhoneHistory();
                } else {
                    findRange = "1";
                    bid = id;
                    loadPhoneHistory();
                }
            }
        });
        //选择人
        peopleView.setOnSelectListener(new ViewPeople.OnSelectListener() {

            @Override
            public void onSelect(String showText, String id, String code) {
                selectTab(peopleView, showText, true);
                page = 1;
                // id is checked for "0000" and "1111" first, then code for "2222" and "3333";
                // otherwise code, not id, becomes bid. For example, id "57" with code "2222" gives
                // bid "57" and findRange "1", while id "57" with code "abc" gives bid "abc".
                if ("0000".equals(id)) {
                    bid = "";
                    findRange = "1";
                } else if ("1111".equals(id)) {
                    bid = PreferUserUtils.getInstance(PhoneHistoryActivity.this).getUid();
                    findRange = "2";
                } else if ("2222".equals(code)) {
                    bid = id;
                    findRange = "1";
                } else if ("3333".equals(code)) {
                    bid = id;
                    findRange = "2";
                } else {
                    bid = code;
                    findRange = "1";
                }
                loadPhoneHistory();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // With a popup open, the result of dismissPopupIfShowing decides whether to
                // finish; with no popup, canFinishOnKey returns true and the activity finishes.
                if (canFinishOnKey(KeyEvent.KEYCODE_BACK)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中tab并缩回
     *
     * @param showText
     */
    private void selectTab(View view, String showText, boolean isDismiss) {
        // The popup is closed before the index lookup, so it collapses even when the view is not
        // in viewList.
        expandTabView.dismissPopup();
        int tabIndex = indexOfView(view);
        // A negative index means the view is not one of the current tabs, so there is no title to
        // change.
        if (tabIndex < 0) {
            return;
        }

        // setTitle is called only when the text differs, so picking the option already shown
        // leaves the tab untouched.
        if (!expandTabView.getTitle(tabIndex).equals(showText)) {
            expandTabView.setTitle(showText, tabIndex, isDismiss);
        }
    }

    private int indexOfView(View view) {
        for (int i = 0; i < viewList.size(); i++) {
            // Views are matched by reference (==), not by equals.
            if (viewList.get(i) == view) return i;
        }
        return -1;
    }

    /**
     * 当在筛选弹层按back键时候要先取消筛选再回到上级
     */
    public boolean canFinishOnKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当弹层的时候应该优先取消掉弹层
            if (expandTabView.isPopupShowing()) {
                return expandTabView.dismissPopupIfShowing();
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * This handles back directly rather than through canFinishOnKey; keys other than back go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after closing the popup keeps the same back press from also finishing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && expandTabView.isPopupShowing()) {
            expandTabView.dismissPopup();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped at once; progress during the request is shown by
        // showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                // The list is emptied before the request returns, so if the reload fails the
                // screen stays empty.
                phoneList.clear();
                adapter.notifyDataSetChanged();
                loadPhoneHistory();
                break;
            case BOTTOM:
                // The page is advanced before the request and stepped back if it fails. After an
                // empty page, the next pull-up asks for the page after it.
                page += 1;
                loadPhoneHistory();
                break;
        }

    }

    private ArrayList<DutyTreeResult.DutyTreeResults> dutyTreeResults;
}
