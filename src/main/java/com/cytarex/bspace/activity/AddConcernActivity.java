/*
 * Shows a paged list of brokers the user can follow, narrowed by district, sort mode and a name
 * keyword. Filter picks, search and pull-to-refresh set the filter fields and the page, and then
 * call loadData. loadData packs those fields into a request, and requestConcernList's callback
 * appends the returned rows to the concerns list the adapter displays. Tapping a row opens the
 * broker's detail page for a result, and tapping follow sends a follow request and marks that row.
 * When the activity is destroyed it may post refresh and exit events.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AgentConcernAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.DisInfo;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AddConcernParam;
import com.cytarex.bspace.http.param.FoucsAddParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AddConcernResult;
import com.cytarex.bspace.http.result.FoucsAddResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewConcernMode;
import com.cytarex.bspace.view.expandTab.ViewRegion;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 添加关注经纪人
 */
public class AddConcernActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AgentConcernAdapter.AgentConcernClickListener, AgentConcernAdapter.AgentItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag put on every Volley request sent from this screen, so onDestroy can cancel all of them
     * with one call.
     */
    private static final String TAG = "AddConcernActivity";
    @InjectView(R.id.concern_expandtabview)
    private ExpandTabView expandTabView;
    private ViewConcernMode concernModeView;
    private ViewRegion regionView;

    private ArrayList<DisInfo> disInfos;
    /**
     * Session singleton that supplies the current city id and, through its static getter, the
     * district list used by the region tab.
     */
    SessionPositionInfo sessionInfo = SessionPositionInfo.getInstance();
    @InjectView(R.id.concern_search_et)
    private EditText searchEdit;
    @InjectView(R.id.concern_search_search)
    private ImageView searchButton;
    @InjectView(R.id.concern_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.concern_swipe_refresh)
    private SwipyRefreshLayout swipeRefresh;
    /**
     * The row list handed to the adapter in initViews; the code only changes it in place (clear,
     * addAll, setIsConcern) and then notifies the adapter.
     */
    private ArrayList<AddConcernResult.BodyBean> concerns;
    /**
     * 没有数据的布局
     */
    @InjectView(R.id.concern_nodata_ll)
    private LinearLayout noDataLayout;

    /**
     * Filter values read by loadData; they stay null until a tab selection or a search sets them,
     * and a search resets region, sub-region and sort to empty strings.
     */
    private String cityId;
    private String keyword;
    private String sortId;
    private String regionId;
    private String subRegionId;
    private AgentConcernAdapter adapter;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    /**
     * 是否从发现中心进入
     */
    private boolean fromDiscover;
    //跳转到经纪人主页请求码
    private int requestCode = 101;
    /**
     * Set when a follow succeeds here or the detail page returns RESULT_OK; onDestroy posts an
     * ExitEvent only when it is true.
     */
    private boolean concernChanged;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_concern);
        fromDiscover = getIntent().getBooleanExtra("isFromDiscover",false);
        // Uses the session's city id when it is non-empty, otherwise falls back to the fixed id
        // "52".
        if (!TextUtils.isEmpty(sessionInfo.getCityid())) {
            cityId = SessionPositionInfo.getInstance().getCityid();
        } else {
            cityId = "52";
        }
        // Order matters: initViews creates concerns and adapter, and setupTabViews creates the region and
        // sort views. setListeners uses all of these, and loadData's callback writes into
        // concerns.
        initViews();
        setupTabViews();
        setListeners();
        loadData();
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
        // Cancels every list and follow request tagged with TAG, so no callback touches views or
        // the list after the activity is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        //不管有没有添加关注都刷新发现中心
        if (fromDiscover) {
            // Posted on every destroy when the screen was opened from the discover center, whether
            // or not anything was followed.
            postDiscoverRefresh();
        }
        if (concernChanged) {
            Events.ExitEvent event = new Events.ExitEvent();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * One-based page index sent with each list request. A bottom pull increments it before
     * loading, and an empty or failed later page decrements it, so the next pull asks for the same
     * page again; for example, if page 3 comes back with no body, page returns to 2.
     */
    private int page = 1;
    /**
     * True from resetList until a list response or error arrives; while it is true the recycler's
     * touch listener consumes all touches.
     */
    private boolean loading = false;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;
    /**
     * Tab content views in title order: index 0 is the region view and index 1 is the sort view,
     * matching the titles set just below.
     */
    private ArrayList<View> tabViews = new ArrayList<>();

    private void setupTabViews() {
        // 实例化
        regionView = new ViewRegion(this);
        concernModeView = new ViewConcernMode(this);


        tabViews.add(regionView);
        tabViews.add(concernModeView);


        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add(getString(R.string.district));
        mTextArray.add(getString(R.string.intelligent_sort));


        // 添加TAG
        expandTabView.setValue(mTextArray, tabViews);
        expandTabView.setTitle(getString(R.string.district), 0, false);
        expandTabView.setTitle(getString(R.string.intelligent_sort), 1, false);

        //行政区
        refreshDisInfos();
        // On this first call refreshDisInfos builds the list with a leading default entry, so the
        // region view always has at least one group.
        regionView.setData(disInfos);
    }


    /**
     * 关注经纪人列表
     *
     * @param param 参数
     */
    public void requestConcernList(AddConcernParam param) {
        // Only a first-page load cancels the previous list request; loads of later pages leave it
        // running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        showLoading(false);
        ApiRequest request = new ApiRequest<>(
                ApiUrls.attentionBrokerListUrl,
                param,
                AddConcernResult.class,
                null,
                new Response.Listener<AddConcernResult>() {
                    @Override
                    public void onResponse(AddConcernResult response) {
                        dismissLoading();
                        // On success a non-null body is appended, never swapped in, so any caller
                        // that starts over must clear concerns first. A non-null but empty body
                        // still takes this branch and shows the list.
                        if (response.getRet() == 1) {
                            if (response.getBody() != null) {
                                swipeRefresh.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                concerns.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                page--;
                                Toast.makeText(AddConcernActivity.this, R.string.empty_data, Toast.LENGTH_SHORT).show();
                            } else {
                                swipeRefresh.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                concerns.clear();
                                adapter.notifyDataSetChanged();
                                Toast.makeText(AddConcernActivity.this, R.string.empty_data, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any ret other than 1 counts as a failure: the page steps back (never
                            // below 1) and a failure toast is shown.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(AddConcernActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                        // Cleared on every success path, so touches on the list work again.
                        loading = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                // On a network error the list stays as it was, the page number steps back, and
                // nothing is shown to the user.
                if (page > 1) {
                    page--;
                }
                loading = false;
            }
        });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * 刷新行政区数据
     */
    public void refreshDisInfos() {
        // The first call adds a synthetic default district with id "0", holding one "all" sub-area
        // with id "0", ahead of the session's districts. Later calls clear the list and refill it
        // only from the session, without that default entry; if the session has no districts, the
        // list stays empty.
        if (disInfos == null) {
            disInfos = new ArrayList<>();
            DisInfo disInfo = new DisInfo();
            disInfo.setDisid("0");
            disInfo.setDisname(getString(R.string.filter_default_region));
            DisInfo.DissqInfo dissqInfo = new DisInfo.DissqInfo();
            dissqInfo.setSqid("0");
            dissqInfo.setSqname(getString(R.string.filter_all));
            ArrayList<DisInfo.DissqInfo> dissqInfos = new ArrayList<>();
            dissqInfos.add(dissqInfo);
            disInfo.setDissq(dissqInfos);
            disInfos.add(disInfo);

            disInfos.addAll(SessionPositionInfo.getDisInfo());
        } else {
            disInfos.clear();
            if (SessionPositionInfo.getDisInfo().size() == 0) {
                disInfos.clear();
            } else {
                disInfos.addAll(SessionPositionInfo.getDisInfo());
            }
        }
    }

    private void setListeners() {
        concernModeView.setOnSelectListener(new ViewConcernMode.OnSelectListener() {
            @Override
            public void onSelect(String cid, String showText) {
                // When the picked text equals the default sort label, the title is set to that
                // label; otherwise the picked text is used.
                if (getString(R.string.intelligent_sort).equals(showText)) {
                    updateTabTitle(concernModeView, getString(R.string.intelligent_sort), true);
                } else {
                    updateTabTitle(concernModeView, showText, true);
                }
                // Any sort pick restarts at page 1 with an empty list, so the response fills a
                // clean list.
                page = 1;
                sortId = cid;
                concerns.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        regionView.setOnSelectListener(new ViewRegion.OnSelectListener() {
            @Override
            public void onSelect(String cid, int groupInt, int childInt) {
                // Group 0 is the default district entry. Child 0 means the whole district, whose
                // title is found by matching the district's numeric disid to groupInt; parseInt
                // throws on a non-numeric disid, and with no match the title stays as it is.
                // Otherwise cid is shown as the title.
                if (groupInt == 0) {
                    updateTabTitle(regionView, getString(R.string.filter_default_region), true);
                } else if (childInt == 0) {
                    for (DisInfo info : disInfos) {
                        if (groupInt == Integer.parseInt(info.getDisid())) {
                            updateTabTitle(regionView, info.getDisname(), true);
                            break;
                        }
                    }
                } else {
                    updateTabTitle(regionView, cid, true);
                }
                page = 1;
                // Indices become string ids; for example, group 3 with child 0 gives regionId "3"
                // and subRegionId "0".
                regionId = groupInt + "";
                subRegionId = childInt + "";
                concerns.clear();
                adapter.notifyDataSetChanged();
                MessageUtils.logErrorWithTag("mytest", "GroupIn" + "        " + groupInt + "      " + "ChildIn" + "       " + childInt);
                loadData();
            }
        });

        searchEdit.addTextChangedListener(this);
        // Both the search and back buttons route through a DebouncedClickListener wrapping this
        // activity, so onClick handles both ids.
        searchButton.setOnClickListener(new DebouncedClickListener(this));
        // Returning true from onTouch consumes the event, so the list ignores touches while a
        // reset load is pending.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 加载数据时拦截触摸事件
                return loading;
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener(this));
        adapter.setOnItemClickListener(this);
        adapter.setOnConcernClickListener(this);
    }

    /**
     * Closes the open popup, then finds the tab's position; the title is written only when it
     * differs from the current one. A view not in tabViews gives -1 and changes no title.
     */
    private void updateTabTitle(View view, String title, boolean forward) {
        expandTabView.dismissPopup();
        int position = indexOfTab(view);
        if (position >= 0) {
            String tabTitle = expandTabView.getTitle(position);
            if (tabTitle.equals(title)) {
            } else {
                expandTabView.setTitle(title, position, forward);
            }
        }
    }

    private void initViews() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        concerns = new ArrayList<>();
        adapter = new AgentConcernAdapter(this, concerns);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped at once; progress is shown through showLoading inside
        // requestConcernList instead.
        swipeRefresh.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Top pull starts over: clears the rows and reloads page 1. A bottom pull keeps
                // the rows and appends the next page.
                resetList();
                page = 1;
                loadData();
                break;
            case BOTTOM:
                page++;
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from the current field values, so every caller sets page and the filters
     * before calling here; each request asks for 20 rows.
     */
    private void loadData() {
        AddConcernParam param = new AddConcernParam();
        param.setPid(cityId);
        param.setRegionid(regionId);
        param.setSqid(subRegionId);
        param.setSortid(sortId);
        param.setTruename(keyword);
        param.setPage(page);
        param.setPagesize(20);
        requestConcernList(param);
    }

    private int indexOfTab(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Compares by identity, so only the exact view instances added in setupTabViews match.
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The search button can be clicked only while the box has text. Clearing the box empties
        // keyword, but nothing reloads until the next load.
        if (!TextUtils.isEmpty(s.toString())) {
            searchButton.setImageResource(R.mipmap.nav_search_icon_selected);
            searchButton.setClickable(true);
        } else {
            searchButton.setImageResource(R.mipmap.nav_search_icon);
            searchButton.setClickable(false);
            keyword = "";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.concern_search_search:
                // Search drops the district and sort filters, restarts at page 1 with the typed
                // keyword, and then resets both tab titles and their views to the defaults.
                page = 1;
                keyword = searchEdit.getText().toString();
                regionId = "";
                subRegionId = "";
                sortId = "";
                resetList();
                loadData();
                updateTabTitle(regionView, getString(R.string.district), false);
                updateTabTitle(concernModeView, getString(R.string.intelligent_sort), false);
                expandTabView.setAllBtnBlack();
                regionView.setBack();
                concernModeView.setBack();
                break;
            case R.id.common_back_btn_iv:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 刷新发现中心
     */
    private void postDiscoverRefresh() {
        Events.PhotoEvent event = new Events.PhotoEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Clears the rows without notifying the adapter; the adapter is notified when the reload's
     * response arrives. Setting loading blocks touches until then.
     */
    private void resetList() {
        concerns.clear();
        loading = true;
    }

    @Override
    public void onItemClick(View v, String pos) {
        Intent intent = new Intent();
        intent.setClass(AddConcernActivity.this,BrokerDetailActivity.class);
        // pos is a string index into concerns; the broker's bid at that index is sent as the
        // "agentId" extra.
        intent.putExtra("agentId",concerns.get(Integer.parseInt(pos)).getBid());
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onConcernClick(View v, String pos) {
        followBroker(Integer.parseInt(pos));
    }

    /**
     * 添加关注
     * @param pos 位置
     */
    private void followBroker(final int pos) {
        FoucsAddParam param = new FoucsAddParam();
        // pos is final so the callback marks the same index it followed; this assumes the list has
        // not been reset between the request and its response.
        param.setFoucsbkid(concerns.get(pos).getBid());

        showLoading(true);
        ApiRequest foucsRequest = new ApiRequest<>(
                ApiUrls.focusAddUrl,
                param,
                FoucsAddResult.class,
                null,
                new Response.Listener<FoucsAddResult>() {
                    @Override
                    public void onResponse(FoucsAddResult response) {
                        dismissLoading();
                        // Only ret 1 marks the row and sets concernChanged; other ret values
                        // change nothing and show no message.
                        if (response.getRet() == 1) {
                            concernChanged = true;
                            concerns.get(pos).setIsConcern(true);
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(AddConcernActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });

        foucsRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(foucsRequest);
    }


    /**
     * 从经纪人主页返回后刷新列表
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 请求returnIntent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for a return from the detail page with RESULT_OK; the list is reloaded from
        // page 1 so follow states changed there are shown.
        if(requestCode == this.requestCode &&
                resultCode == RESULT_OK ){
            concernChanged = true;
            resetList();
            page = 1;
            loadData();
        }
    }
}
