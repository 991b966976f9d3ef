/*
 * Shows a paged list of spaces for one project (wyid) and type, with a filter tab and a sort tab
 * above it. onCreate reads the extras, builds the views and the type-specific filter panel,
 * registers listeners and tabs, and then loads page 1. A filter submit, filter clear or sort
 * choice clears the list and reloads page 1, as does pulling down from the top. Pulling up from
 * the bottom appends the next page instead. houseItems is shared with the adapter and with the
 * floor-view intent, while page, refreshing and totalCount are kept in step by the callbacks of
 * loadSpaceList.
 */
package com.cytarex.bspace.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.MoreSpaceAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.SelectAreaResult;
import com.cytarex.bspace.http.result.SpaceListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewMode;
import com.cytarex.bspace.view.expandTab.ViewPriceArea;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListIndustry;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListOffice;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListStore;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class MoreSpaceListActivity extends BaseActivity implements View.OnClickListener, MoreSpaceAdapter.MoreSpaceClickListener, SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = "MoreSpaceListActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    private boolean showChange;
    
    @InjectView(R.id.more_space_list)
    private RecyclerView spaceList;

    private MoreSpaceAdapter adapter;

    /**
     * The same list instance is handed to the adapter in initViews; it is mutated in place and
     * then notifyDataSetChanged is called, so replacing the reference would detach it from the
     * adapter.
     */
    private ArrayList<HouseListResult.HouseListItem> houseItems;

    @InjectView(R.id.more_list_swip)
    private SwipyRefreshLayout refreshLayout;

    @InjectView(R.id.view_change_btn)
    private TextView viewChangeButton;

    @InjectView(R.id.rl_title)
    private RelativeLayout titleLayout;

    @InjectView(R.id.tv_space_num)
    private TextView spaceNumText;

    /**
     * Title of the first loaded item, passed on to the floor view.
     */
    private String buildingName;

    private static final String UNSET_LABEL = "不限";

    private int unusedIndex;
    private int unusedOffset;
    private int unusedPosition;
    /**
     * Stays 0 until a sort is chosen in the sort tab.
     */
    private int sortOrder;
    private int unusedState;

    @InjectView(R.id.expandtab_view)
    private ExpandTabView expandTabView;
    private ViewPriceArea priceAreaFilter;
    private ViewMode sortView;

    @InjectView(R.id.line1)
    private ImageView firstDivider;

    @InjectView(R.id.line2)
    private ImageView secondDivider;

    /**
     * Null means no filter; for any type other than 1, initViews discards the incoming filter.
     */
    private FilterMap filterMap;

    /**
     * Index order matches the titles in setupTabs (0 filter, 1 sort); findTabIndex looks views up
     * by identity in this list.
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    private ArrayList<SelectAreaResult.TypeResult> typeResults;
    private SelectAreaResult selectAreaResult;

    /**
     * True from clearListForRefresh until a response or error arrives; while set, touches on the
     * list are swallowed.
     */
    private boolean refreshing = false;

    private int projectId;
    private int typeId;
    private String projectName;
    private int unusedCount;
    /**
     * 1-based; raised before loading more and lowered again when that load fails.
     */
    private int page = 1;
    /**
     * Server-reported total from the last successful load, used to stop bottom loading.
     */
    private int totalCount;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<SpaceListResult> listRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_space_list);

        // typeId defaults to 1 when absent; type 1 is the only one that keeps an incoming
        // filterMap, shows the view switch and applies the filter in applyFilterMap.
        projectId = getIntent().getIntExtra("wyid", 0);
        typeId = getIntent().getIntExtra("typeid", 1);
        projectName = getIntent().getStringExtra("projectName");
        showChange = getIntent().getBooleanExtra("showChange",false);
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        // initViews must run first because setupListeners and setupTabs use the priceAreaFilter
        // and sortView it creates.
        initViews();
        setupListeners();
        setupTabs();
        if(1 == typeId){
            applyFilterMap();
        }
        loadSpaceList();
    }

    /**
     * Whenever a filter came in, the filter tab is titled as filtered, but the filter is pushed
     * into the panel only if some bound is not -1 or zs is 2. Example: all bounds -1 with zs 1
     * renames the tab and still goes into requests, since filterMap is non-null, yet the panel
     * shows nothing.
     */
    private void applyFilterMap() {
       if(filterMap!=null){
            setTabTitle(priceAreaFilter, getString(R.string.already_filtrate), true);
           if (-1.0f != filterMap.getArea_min()
                   || -1.0f != filterMap.getArea_max()
                   || -1.0f != filterMap.getPrice_min()
                   || -1.0f != filterMap.getPrice_max()
                   || filterMap.getZs() == 2) {

               priceAreaFilter.setFilterMap(filterMap);
           }
       }else {
    	   // With no incoming filter the panel is given null, leaving it empty.
    	   priceAreaFilter.setFilterMap(filterMap);
       }
    }

    private void loadSpaceList() {
        // Only a fresh page-1 load cancels. Example: after a filter change clears the list, a
        // still-pending page-2 response is cancelled so its rows do not land in the new list.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        PyInfoParam param = new PyInfoParam();
        param.typeid = typeId;
        param.setWyid(projectId);
        param.setOrder(sortOrder);
        param.setPage(page);
        // Without a filter, the price, area and yixiang fields of the request are left unset.
        if (filterMap != null) {
            param.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            param.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
            param.yixiang = filterMap.getZs();
            param.setBusiness(filterMap.getBusiness());
            MessageUtils.logInfoWithTag(TAG, "filterMap" + filterMap.toString());
        } else {
            MessageUtils.logInfoWithTag(TAG, "filterMap == null");
        }
        MessageUtils.logInfoWithTag(TAG, param.toString());
        showLoading(true);
        ApiRequest<SpaceListResult> searchRequest = new ApiRequest<>(ApiUrls.kjListUrl, param, SpaceListResult.class, null, new Response.Listener<SpaceListResult>() {

            @Override
            public void onResponse(SpaceListResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    titleLayout.setVisibility(View.VISIBLE);

                    firstDivider.setVisibility(View.VISIBLE);
                    secondDivider.setVisibility(View.VISIBLE);

                    // Rows are appended, never replaced; callers that want a fresh list clear
                    // houseItems first.
                    if (response.getBody() != null) {
                        houseItems.addAll(response.getBody());
                        // An empty list after appending means nothing has loaded at all; on later
                        // pages the earlier rows keep the size above 0, so no toast appears.
                        if (houseItems.size() > 0) {
                            buildingName = houseItems.get(0).getPjtitle();
                        } else {
                            Toast.makeText(MoreSpaceListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Shows the server's total count, not the number of rows loaded so far.
                    ViewUtil.setHighlightText(MoreSpaceListActivity.this, spaceNumText, "", response.getCount()+""
                            , getResources().getString(R.string.ge_kong_jian), R.dimen.small_text_size, R.color.theme_color);
                    totalCount = response.getCount();
                    adapter.notifyDataSetChanged();
                    refreshing = false;
                } else {
                    MessageUtils.logErrorWithTag(TAG, response.getMsg());
                    // A failed page is rolled back so the next bottom pull asks for it again.
                    // Example: page 3 fails, page goes back to 2, and the next pull requests 3.
                    if (page > 1) page = page - 1;
                    adapter.notifyDataSetChanged();
                    refreshing = false;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (error instanceof NoConnectionError) {
                    Toast.makeText(MoreSpaceListActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(MoreSpaceListActivity.this, "网络连接超时",
                            Toast.LENGTH_SHORT).show();
                } else {
                    MessageUtils.logErrorWithTag(TAG, error.getMessage());
                }
                // Same rollback as a non-1 ret; the adapter is not notified on this path.
                if (page > 1) page = page - 1;
                refreshing = false;
            }
        });
        // The shared TAG lets onDestroy cancel every list request still queued.
        searchRequest.setTag(TAG);
        listRequest = searchRequest;
        RequestManager.getInstance().addToRequestQueue(searchRequest);
    }

    /**
     * Unlike the response handler, this shows the number of rows loaded rather than the server's
     * total.
     */
    private void updateSpaceCount() {
        ViewUtil.setHighlightText(this, spaceNumText, "", houseItems.size()+"",
                getResources().getString(R.string.ge_kong_jian), R.dimen.small_text_size, R.color.theme_color);
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        houseItems = new ArrayList<>();
        adapter = new MoreSpaceAdapter(this, houseItems);
        adapter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        spaceList.setLayoutManager(layoutManager);
        spaceList.setAdapter(adapter);

        // The view switch button is only offered for office spaces when requested
        if (1 == typeId && showChange) {
            viewChangeButton.setVisibility(View.VISIBLE);
        } else {
            viewChangeButton.setVisibility(View.GONE);
        }

        expandTabView.setVisibility(View.VISIBLE);
        sortView = new ViewMode(this);

        // Type 2 gets the industry panel and type 15 the store panel; every other type, including
        // 1, gets the office panel. Placing default before case 15 changes nothing because each
        // case breaks.
        switch (typeId) {

            case 1:
                priceAreaFilter = new ViewPriceAreaListOffice(this);
                break;
            case 2:
                priceAreaFilter = new ViewPriceAreaListIndustry(this);
                break;
            default:
                priceAreaFilter = new ViewPriceAreaListOffice(this);
                break;
            case 15:
                priceAreaFilter = new ViewPriceAreaListStore(this);
                break;
        }

        // For type 1 the panel starts empty and applyFilterMap later fills it from the incoming
        // filter; for other types the incoming filter is dropped, so their requests carry no
        // bounds.
        if(1 == typeId){
            priceAreaFilter.setFilterMap(null);
        } else {
            filterMap = null;
            priceAreaFilter.setFilterMap(filterMap);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        viewChangeButton.setOnClickListener(this);

        // Swallow touches on the list while a reload is in progress
        spaceList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while it has been cleared for a reload.
                if (refreshing) {
                    return true;
                }
                return false;
            }
        });

        priceAreaFilter.setOnFinishFilterListener(new ViewPriceArea.OnFinishFilterListener() {

            @Override
            public void onFilterSubmit(FilterMap filter) {
                // The submitted filter replaces the old one, then paging resets and page 1 is
                // reloaded with it.
                filterMap = filter;
                setTabTitle(priceAreaFilter, getString(R.string.already_filtrate), true);
                priceAreaFilter.setFilterMap(filterMap);
                clearListForRefresh();
                loadSpaceList();
            }

            @Override
            public void onFilterClear() {
                resetFilter();
            }

            @Override
            public void onBlankClick() {
                expandTabView.dismissPopupIfShowing();
            }

            @Override
            public void onDismiss() {

            }
        });

        sortView.setOnSelectListener(new ViewMode.OnSelectListener() {

            @Override
            public void onSelect(String order, String name) {
                if (getString(R.string.intelligent_sort).equals(name)) {
                    setTabTitle(sortView, getString(R.string.intelligent_sort), true);
                } else {
                    setTabTitle(sortView, name, true);
                }
                // order must be a decimal integer string; otherwise parseInt throws before the
                // list is cleared or reloaded.
                sortOrder = Integer.parseInt(order);

                clearListForRefresh();
                loadSpaceList();
            }

            @Override
            public void onReset() {
                expandTabView.dismissPopupIfShowing();
            }
        });
    }

    /**
     * Drops the filter, restores the plain filter title only if it differs, resets the panel's
     * defaults and reloads page 1.
     */
    private void resetFilter() {
        filterMap = null;
        priceAreaFilter.setFilterMap(filterMap);
        int tabTitle1Postion = findTabIndex(priceAreaFilter);
        if (!(tabTitle1Postion < 0)) {
            if (!expandTabView.getTitle(tabTitle1Postion).equals(getString(R.string.filtrate))) {
                expandTabView.setTitle(getString(R.string.filtrate), tabTitle1Postion, false);
            }
        }
        priceAreaFilter.resetDefaults();
        clearListForRefresh();
        loadSpaceList();
    }

    private void setupTabs() {
        // Views must be added in the same order as their titles below, because ExpandTabView pairs
        // them by index.
        tabViews.add(priceAreaFilter);
        tabViews.add(sortView);

        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.filtrate));
        tabTitles.add(getString(R.string.intelligent_sort));

        expandTabView.setValue(tabTitles, tabViews);
        expandTabView.setTitle(getString(R.string.filtrate), 0, false);
        expandTabView.setTitle(getString(R.string.intelligent_sort), 1, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.view_change_btn:
                // An empty or missing list does not open the floor view; a toast is shown instead.
                if(houseItems == null || houseItems.size() == 0){
                    Toast.makeText(this,R.string.empty_data,Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent();
                // Ids are sent as strings under the keys used here, including "pjid" and
                // "buidingName".
                intent.putExtra("typeid",typeId+"");
                intent.putExtra("pjid",projectId+"");
                intent.putExtra("houseInfoes",houseItems);
                intent.putExtra("buidingName",buildingName);
                intent.setClass(this,FloorDetailActivityNew.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The popup is dismissed even when the view is not a tab; in that case no title changes.
     */
    private void setTabTitle(View contentView, String name, boolean isNeedsScroll) {
        expandTabView.dismissPopup();
        int tabTitle1Postion = findTabIndex(contentView);
        if (tabTitle1Postion < 0) {
            return;
        }
        if (!expandTabView.getTitle(tabTitle1Postion).equals(name)) {
            expandTabView.setTitle(name, tabTitle1Postion, isNeedsScroll);
        }
    }

    /**
     * Compares by reference and returns -1 for a view that is not a tab.
     */
    private int findTabIndex(View contentView) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == contentView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent spaceDetail = null;
        // The item's typeid is compared as a string; only "11" opens the office detail screen, and
        // every other type opens the generic one.
        if("11".equals(houseItems.get(position).getTypeid())){
            spaceDetail = new Intent(context, OfficeBSpaceDetailActivity.class);
        }else {
            spaceDetail = new Intent(context, SpaceDetailsActivity.class);
        }
        spaceDetail.putExtra("kjid",houseItems.get(position).getId());
        spaceDetail.putExtra("isMark",1);
        startActivityForResult(spaceDetail,35);
    }

    /**
     * The adapter is not notified here; the list view catches up when the reload's response
     * arrives.
     */
    private void clearListForRefresh() {
        houseItems.clear();
        page = 1;
        refreshing = true;
        MessageUtils.logErrorWithTag("mytest", "mIsRefreshing" + refreshing);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open tab popup and returns that call's result; only when no popup
        // is showing does it reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && expandTabView.isPopupShowing()) {
            return expandTabView.dismissPopupIfShowing();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling every request tagged TAG keeps Volley from delivering list responses to this
        // destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is hidden at once; loadSpaceList shows its own loading indicator
        // instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Clears and notifies immediately but, unlike clearListForRefresh, leaves
                // refreshing false, so list touches are not blocked during this reload.
                houseItems.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadSpaceList();
                break;
            case BOTTOM:
                // Example: with totalCount 25, 25 loaded rows show the no-more toast, while 20
                // loaded rows move to the next page.
                if(totalCount <=houseItems.size()){
                    Toast.makeText(this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                    return;
                }
                page = page+1;
                loadSpaceList();
                break;
        }
    }
}
