/*
 * Shows a paged list of spaces of one type code (1, 2 or 15) and reloads it whenever a filter, the
 * keyword, the type or the refresh gesture changes. Every change path edits the shared filter
 * fields, calls resetList to empty both lists and go back to page 1, then calls loadList. loadList
 * turns those fields into one AllKjListParam and sends it to loadProjectList for type 1, to
 * loadHouseList for types 2 and 15, or to loadServerList while the fallback flag is set. The first
 * list load waits for onReceiveLocation, which fills the device and city coordinates. Each request
 * is tagged with logTag, so reloadSearch and onDestroy can cancel them as a group.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseListWithBtnAdapter;
import com.cytarex.bspace.adapter.ProjectListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.entity.DisInfo;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.entity.RegionFilterEntity;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.entity.SubwayInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AllKjListParam;
import com.cytarex.bspace.http.param.HandleHitsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.NearbyResult;
import com.cytarex.bspace.http.result.ProjectListResult;
import com.cytarex.bspace.http.result.ServerSearchResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.DropDownMenu;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewMode;
import com.cytarex.bspace.view.expandTab.ViewPriceArea;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListIndustry;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListOffice;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListStore;
import com.cytarex.bspace.view.expandTab.ViewRegionSpace;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpaceSearchActivity extends BaseActivity implements View.OnClickListener, BDLocationListener,
        SwipyRefreshLayout.OnRefreshListener

{
    /**
     * Tag set on every request this activity queues and used for its log lines; cancelAll(logTag)
     * in reloadSearch and onDestroy drops every pending request, the nearby request included.
     */
    private final static String logTag = "SpaceSearchActivity";
    /**
     * Session singleton read in onReceiveLocation, both to compare the located city with the
     * stored one and to supply the stored coordinates when they differ.
     */
    SessionPositionInfo sessionPosition = SessionPositionInfo.getInstance();
    /**
     * typeId : 1-->写字楼 2-->厂房 15-->商铺
     */
    private int typeId;
    /**
     * Adapter over projectList used for type 1; rows change by mutating projectList and then
     * calling notifyDataSetChanged.
     */
    private ProjectListAdapter projectAdapter;


    @InjectView(R.id.listview)
    private ListView listView;
    /**
     * Adapter over houseItems used for types 2 and 15; clearing or adding to houseItems and then
     * notifying is the only way its rows change.
     */
    private HouseListWithBtnAdapter houseAdapter;
    /**
     * Last successful response from loadHouseList or loadServerList, kept only to read pages, body
     * and count from it.
     */
    private HouseListResult houseListResult;
    /**
     * Backing list of houseAdapter; loadHouseList appends a page at a time, while loadServerList
     * replaces the whole content.
     */
    private ArrayList<HouseListResult.HouseListItem> houseItems = new ArrayList<>();
    /**
     * 是否正在加载
     */
    private boolean loadingMore = false;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<?> listRequest;
    /**
     * Created lazily on the first tap on the type title and reused after that.
     */
    private DropDownMenu typePopup;
    @InjectView(value = R.id.include_wrap_nodata)
    private RelativeLayout noDataLayout;
    @InjectView(value = R.id.include_match_nodata)
    private RelativeLayout matchNoDataLayout;

    /**
     * 下拉刷新控件
     */
    @InjectView(value = R.id.contacts_list_swip)
    private SwipyRefreshLayout refreshLayout;

    /**
     * 根布局
     */
    @InjectView(value = R.id.layout)
    private RelativeLayout rootLayout;

    /**
     * type
     */
    @InjectView(value = R.id.space_type_ll)
    private LinearLayout spaceTypeLayout;
    @InjectView(value = R.id.space_search_img)
    private ImageView spaceSearchImg;
    @InjectView(value = R.id.First_type_tv)
    private TextView spaceFirstTypeText;
    @InjectView(value = R.id.space_search_tv)
    private TextView spaceSearchTv;
    @InjectView(value = R.id.space_clear)
    private ImageView spaceClearImg;

    /**
     * 筛选
     */
    @InjectView(value = R.id.expandtab_view)
    private ExpandTabView expandTabView;
    /**
     * Region panel with nearby, district and subway tabs; its selection writes nearbyType,
     * regionId, subAreaId or the point coordinates.
     */
    private ViewRegionSpace regionView;
    /**
     * Sort panel; setData(2) is paired with project mode and setData(1) with house mode wherever
     * the adapter is switched.
     */
    private ViewMode sortView;
    /**
     * 价格面积筛选
     */
    private ViewPriceArea priceArea;


    /**
     * Price, area and business choice from the price-area panel; null means no such filter, and
     * loadList then sends none of those fields.
     */
    private FilterMap filterMap;
    /**
     * 区域数据
     */
    private ArrayList<DisInfo> disInfos;
    /**
     * 地铁数据
     */
    private ArrayList<SubwayInfo> subwayInfos;
    /**
     * 过滤器的list
     */
    private ArrayList<View> tabViews = new ArrayList<>();
    /**
     * 附近每一项名称
     */
    private ArrayList<String> nearbyNames = new ArrayList<>();
    /**
     * 区域筛选：区
     */
    private int regionId;
    /**
     * 区域筛选：商圈
     */
    private int subAreaId;
    /**
     * 智能排序序号
     */
    private int sortOrder;
    /**
     * 地标 经度
     */
    private String searchLng = "";
    /**
     * 地标 维度
     */
    private String searchLat = "";
    /**
     * 地铁端点 经度
     */
    private String pointLng = "";
    /**
     * 地铁端点 维度
     */
    private String pointLat = "";
    /**
     * 地铁 名称
     */
    private String subwayName;
    /**
     * 区域筛选：附近
     */
    private int nearbyType;
    /**
     * Rows requested per page; sent as pagesize with every list request.
     */
    private static final int pageSize = 20;
    /**
     * One-based page index; page 1 means a fresh list, and a failed load of a later page steps it
     * back by one so the next bottom swipe asks for the same page again.
     */
    private int pageNumber = 1;
    /**
     * 项目ID
     */
    private String projectIdFilter = "0";
    /**
     * 总共多少项目
     */
    private int totalCount;
    /**
     * Coordinates used when searching around the user's city; empty until onReceiveLocation fills
     * them, and copied into the point fields when a nearby entry is picked.
     */
    private String cityLat = "";
    private String cityLng = "";
    /**
     * 是否开始百度搜索
     */
    private boolean startBaiduSearch = true;
    /**
     * 智能提示词组 详细的数据
     */
    private ServerSearchResult.ServerSearch serverSearch;
    /**
     * 服务器模糊搜索不到 就用经纬度加Point搜索
     */
    private boolean serverSearchActive;

    /**
     * 类型名称
     */
    private String[] typeTitles = new String[]{"写字楼", "厂房", "商铺"};

    /**
     * 附近是否加载过
     */
    private boolean nearbyLoaded = false;
    /**
     * 是否使用当前定位范围筛选 而不是自定义的经纬度了
     */
    private boolean useMyPosition = true;
    /**
     * 项目的list
     */
    private List<ProjectListResult.BodyEntity> projectList = new ArrayList<>();
    /**
     * Promoted projects from the latest project response; their ids go out as the ids parameter on
     * later pages, and rows at those positions send a hit report when clicked.
     */
    private List<ProjectListResult.BodyEntity> topProjectList = new ArrayList<>();
    /**
     * Non-null only until the first location callback, which stops it and sets it to null.
     */
    private LocationClient locationClient;
    /**
     * Device coordinates sent as myself_lat and myself_lng; they stay empty strings if location
     * fails or has not arrived yet.
     */
    private String myLatitude = "";
    private String myLongitude = "";
    /**
     * City id from the session; parseIntOrDefault yields 52 when the stored id cannot be used as
     * an int.
     */
    private int cityPid;
    /**
     * True after a nearby or subway choice; loadList then sends pointLat and pointLng with showysp
     * "0" instead of the city or search coordinates.
     */
    private boolean regionSearch;
    /**
     * 是否点击一个智能提供词组搜索 为true
     */
    private boolean clickSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_search);
        // Type code from the caller, 1 when the extra is absent.
        this.typeId = getIntent().getIntExtra("typeid", 1);
        cityPid = NumberParser.parseIntOrDefault(SessionPositionInfo.getInstance().getCityid(), 52);
        // Order matters: setupFilterViews creates regionView, sortView and priceArea, and initTabs
        // and initListeners both use those instances.
        setupFilterViews();
        initTabs();
        initListeners();
        // 加载附近
        loadNearby();
        // The area name only changes the region tab title; no region id is set from it, so the
        // first load is not filtered by it.
        String area = getIntent().getStringExtra("areaname");

        if (TextUtils.isEmpty(area)) {
            updateTabTitle(regionView, getString(R.string.district), false);
        } else {
            updateTabTitle(regionView, area, true);
        }
        updateTabTitle(sortView, getString(R.string.intelligent_sort), false);

        // No list load starts here; the first loadList call comes from onReceiveLocation once a
        // fix or a failure arrives.
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // peekDecorView can return null before the window exists, and hiding the keyboard needs a
        // live window token, so both are checked first.
        View view = getWindow().peekDecorView();

        if (view != null && view.getWindowToken() != null) {
            getApplicationContext();
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops Volley from delivering pending responses, whose callbacks would
        // otherwise touch views of a destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(logTag);
        // The client is usually already null here, because onReceiveLocation stops and releases it
        // after the first callback.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    private void setupFilterViews() {
        // The notice view becomes list position 0, which is why the item click handler ignores
        // position 0 and reads data at position - 1.
        View noticeView = View.inflate(this, R.layout.layout_v_notice, null);
        View viewGap = noticeView.findViewById(R.id.gap_top);
        viewGap.setVisibility(View.VISIBLE);
        //涨布局
        listView.addHeaderView(noticeView);
        // 各个筛选的view
        regionView = new ViewRegionSpace(this);
        sortView = new ViewMode(this);
        // Type 1 and any unknown code both get the first title and the office panel; 2 and 15 get
        // their own panels, so typeTitles indices 0, 1, 2 map to codes 1, 2, 15.
        switch (typeId) {
            case 1:
                spaceFirstTypeText.setText(typeTitles[0]);
                priceArea = new ViewPriceAreaListOffice(this);
                break;
            case 2:
                spaceFirstTypeText.setText(typeTitles[1]);
                priceArea = new ViewPriceAreaListIndustry(this);
                break;
            case 15:
                spaceFirstTypeText.setText(typeTitles[2]);
                priceArea = new ViewPriceAreaListStore(this);
                break;
            default:
                spaceFirstTypeText.setText(typeTitles[0]);
                priceArea = new ViewPriceAreaListOffice(this);
                break;
        }
        //清空面积 价格和规格等筛选
        filterMap = null;
        // Passing null starts the new panel with no price or area selection.
        priceArea.setFilterMap(filterMap);
    }

    private void initTabs() {
        // The order of tabViews must match the titles below, because setTitle and indexOfTab both
        // work with indices 0 region, 1 price-area, 2 sort.
        tabViews.add(regionView);
        tabViews.add(priceArea);
        tabViews.add(sortView);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(getString(R.string.district));
        mTextArray.add(getString(R.string.filtrate));
        mTextArray.add(getString(R.string.intelligent_sort));
        expandTabView.setValue(mTextArray, tabViews);
        expandTabView.setTitle(getString(R.string.district), 0, false);
        expandTabView.setTitle(getString(R.string.filtrate), 1, false);
        expandTabView.setTitle(getString(R.string.intelligent_sort), 2, false);
    }

    private void initListeners() {
        // 底部下拉刷新控件
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        spaceSearchImg.setOnClickListener(this);
        spaceSearchTv.setOnClickListener(this);
        spaceFirstTypeText.setOnClickListener(this);
        spaceClearImg.setOnClickListener(this);


        /*
         * listview init
		 */
        houseAdapter = new HouseListWithBtnAdapter(this, houseItems);

        projectAdapter = new ProjectListAdapter(projectList, this, typeId, 1);
        // The project adapter is attached first whatever the type; for types 2 and 15
        // loadHouseList swaps in the house adapter when it loads page 1.
        listView.setAdapter(projectAdapter);
        sortView.setData(2);

        listView.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the notice header added in setupFilterViews, so it has no data item behind
                // it.
                if (position == 0) {
                    return;
                }
                Intent intent;
                switch (typeId) {
                    case 1://项目
                        // Row position maps to data index position - 1 because of the header, so
                        // tapping position 3 opens projectList[2]; the current filterMap goes
                        // along to the detail screen.
                        AppUtils2.openHouseDetail(SpaceSearchActivity.this, projectList.get(position - 1).getId(), typeId + "", projectList.get(position - 1).getPytype(), filterMap);
                        // A hit is reported only when the clicked index falls inside
                        // topProjectList; with 2 promoted items, positions 1 and 2 send the
                        // bidding ids of topProjectList[0] and [1]. Both callbacks ignore the
                        // reply.
                        if (topProjectList.size() > 0 && topProjectList.size() >= position) {
                            ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.handleHitsUrl, new HandleHitsParam().setId(topProjectList.get(position - 1).getBidding_project_id()),
                                    BaseResult.class, null, new Response.Listener<BaseResult>() {
                                @Override
                                public void onResponse(BaseResult gsonResult) {

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                }
                            });
                            request.setTag(logTag);
                            RequestManager.getInstance().addToRequestQueue(request);
                        }
                        break;
                    case 2:
                    case 15:// 厂房	商铺
                    {
                        MobclickAgent.onEvent(context, "248");
                        intent = new Intent(SpaceSearchActivity.this, SpaceDetailsActivity.class);
                        // Same header offset as for projects: position 1 opens houseItems[0],
                        // passing its id and the current type code.
                        intent.putExtra("kjid", houseItems.get(position - 1).getId());
                        intent.putExtra("typeId", typeId);
                        startActivity(intent);
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // 防穿透
        listView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch, so while a reload or page load is pending the
            // list neither scrolls nor takes clicks; resetList sets the flag and every response or
            // error clears it.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (loadingMore) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        /**
         * 区域选择监听
         */
        regionView.setOnSelectListener(new ViewRegionSpace.OnRegionSelectListener() {
            @Override
            public void onSelect(String valueText, int tabType, int parentId, int childId) {
                // Clearing all region fields first means only one of nearby, district or subway
                // stays active after any choice.
                resetRegionFilters();
                if (tabType == 0) {// 附近
                    // parentId 0 is the default entry and is stored as nearbyType 4; any other
                    // nearby entry stores its parentId, so an entry with parentId 2 sends nearby 2
                    // around the city coordinates.
                    if (parentId == 0) {// 恢复默认
                        updateTabTitle(regionView, getString(R.string.filter_default_nearby), true);
                        nearbyType = 4;

                    } else {
                        nearbyType = parentId;
                        updateTabTitle(regionView, valueText, true);
                    }
                    regionSearch = true;

                    // A nearby search is centred on the city coordinates, which are empty strings
                    // if no location has arrived yet.
                    pointLng = cityLng;
                    pointLat = cityLat;

                } else if (tabType == 1) {// 区域
                    // The default district entry only changes the title; regionId and subAreaId
                    // stay 0 from resetRegionFilters, and regionSearch keeps whatever value it had
                    // before.
                    if (parentId == 0) {
                        updateTabTitle(regionView, getString(R.string.filter_default_region), true);
                    } else {
                        // childId 0 is the whole district, so the title is the "all" label plus
                        // the name of the DisInfo whose disid parses to parentId; Integer.parseInt
                        // throws if a disid is not numeric.
                        if (childId == 0) {// 全部的子项
                            for (DisInfo disInfo : disInfos) {
                                if (parentId == Integer.parseInt(disInfo.getDisid())) {
                                    updateTabTitle(regionView, getString(R.string.filter_all) + disInfo.getDisname(), true);
                                    break;
                                }
                            }
                        } else {// 具体商圈
                            updateTabTitle(regionView, valueText, true);
                        }
                        // A district search is filtered by regionid and sqid, so the landmark
                        // coordinates are cleared to keep an older keyword point from narrowing
                        // it.
                        regionSearch = false;
                        regionId = parentId;
                        subAreaId = childId;
                        searchLat = "";
                        searchLng = "";
                    }
                } else if (tabType == 2) {// 地铁
                    regionSearch = true;
                    boolean isFound = false;
                    // Finds the line whose id string equals parentId and the station whose id
                    // equals childId, then records that station's coordinates and name; the loop
                    // stops at the first non-matching line after a match.
                    for (SubwayInfo subwayInfo : subwayInfos) {
                        if (subwayInfo.getLineid().equals(parentId + "")) {
                            List<SubwayInfo.Station> stationInfo = subwayInfo.getStationinfo();
                            for (SubwayInfo.Station station : stationInfo) {
                                if (station.getId().equals(childId + "")) {
                                    pointLat = station.getLat();
                                    pointLng = station.getLng();
                                    subwayName = station.getStationname();
                                    isFound = true;
                                    break;
                                }
                            }
                        } else {
                            if (isFound) {
                                break;
                            }
                        }
                    }
                    updateTabTitle(regionView, valueText, true);
                }
                // Shared tail for every region choice: drop the device-position mode and any
                // project id from a search, then restart paging from page 1.
                useMyPosition = false;
                projectIdFilter = "0";
                startBaiduSearch = true;
                resetList();
                loadList();
            }

            /*
             * 筛选的空白区域监听
			 */
            @Override
            public void onBlankClick() {
                expandTabView.dismissPopupIfShowing();
            }
        });

        initFilterListener();

        // 排序数据被修改时更新dropdownview上的显示
        sortView.setOnSelectListener(new ViewMode.OnSelectListener() {

            @Override
            public void onSelect(String value, String percent) {
                // The sort value must be a numeric string, since Integer.parseInt throws
                // otherwise; the title shows the chosen label, or the default label when that is
                // the one picked.
                if (getString(R.string.intelligent_sort).equals(percent)) {
                    updateTabTitle(sortView, getString(R.string.intelligent_sort), true);
                } else {
                    updateTabTitle(sortView, percent, true);
                }
                sortOrder = Integer.parseInt(value);

                startBaiduSearch = true;
                resetList();
                loadList();
            }

            @Override
            public void onReset() {
                expandTabView.dismissPopupIfShowing();
            }
        });

    }

    /**
     * Empties both lists whatever the current type and sets loadingMore, so touches are blocked
     * until the following loadList gets an answer; every caller follows it with loadList.
     */
    private void resetList() {
        // 重置分页
        pageNumber = 1;
        // 清空列表数据
        houseItems.clear();
        houseAdapter.notifyDataSetChanged();
        loadingMore = true;
        projectList.clear();
        projectAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.space_search_img:
                // This image acts as the back control and closes the screen.
                finish();
                break;
            case R.id.First_type_tv:
                expandTabView.setAllBtnBlack();
                this.showToDownMenuType(rootLayout);
                break;
            case R.id.space_search_tv:
                // 搜索
                MobclickAgent.onEvent(context, "245");
                // Opened for result with request code 49; onActivityResult accepts only that code,
                // and only with RESULT_OK, and passes the data on to handleSearchResult.
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("showlist", "0");
                searchIntent.putExtra("typeid", typeId);
                searchIntent.putExtra("sourceType", "list");

                if (TextUtils.isEmpty(spaceSearchTv.getText().toString())) {
                    searchIntent.putExtra("content", "");
                } else {
                    searchIntent.putExtra("content", spaceSearchTv.getText().toString());
                }
                startActivityForResult(searchIntent, 49);
                break;
            case R.id.space_clear:
                // Clearing the keyword returns the screen to searching around the user's city with
                // all filters and region choices reset.
                clearKeyword();
                updateTabTitle(regionView, getString(R.string.district), false);
                // resetFilters(true) would keep the search coordinates, but clearKeyword has
                // already emptied them.
                resetFilters(true);
                resetRegionFilters();
                expandTabView.setAllBtnBlack();
                useMyPosition = true;
                projectIdFilter = "0";
                startBaiduSearch = true;
                resetList();
                loadList();
                break;
        }
    }

    /**
     * The popup instance is reused, but its items and listener are set again on each call before
     * it is shown below parent.
     */
    public void showToDownMenuType(final View parent) {
        if (typePopup == null) {
            typePopup = new DropDownMenu(this);
        }
        typePopup.setItems(typeTitles).setListener(typeSelectListener)
                .setCancelable(false).showAsDropDown(parent, 0, 3);
    }

    /**
     * 类型点击选择后的处理结果
     */
    private DropDownMenu.DropDownMenuListener typeSelectListener = new DropDownMenu.DropDownMenuListener() {
        // Index 0, 1, 2 selects codes 1, 2, 15; each case pairs the adapter with its sort data
        // (project with 2, house with 1) before reloadSearch clears state and loads page 1.
        @Override
        public void onItemSelected(int selectIndex) {
            spaceFirstTypeText.setText(typeTitles[selectIndex]);
            switch (selectIndex) {
                case 0: // 写字楼
                    MobclickAgent.onEvent(context, "240");
                    typeId = 1;
                    listView.setAdapter(projectAdapter);
                    sortView.setData(2);
                    break;
                case 1: // 厂房
                    MobclickAgent.onEvent(context, "241");
                    typeId = 2;
                    listView.setAdapter(houseAdapter);
                    sortView.setData(1);
                    break;
                case 2:  // 商铺
                {
                    MobclickAgent.onEvent(context, "242");
                    typeId = 15;
                    listView.setAdapter(houseAdapter);
                    sortView.setData(1);
                    break;
                }
                default:
                    typeId = 1;
                    listView.setAdapter(projectAdapter);
                    sortView.setData(2);
                    break;
            }
            // Called after the switch for every type so the project adapter knows the current type
            // code even while the house adapter is showing.
            projectAdapter.setPriceMode(typeId);
            reloadSearch();
        }

        @Override
        public void onCancel() {
        }

    };

    /**
     * Runs again from resetFilters, because that method builds a new priceArea and a new instance
     * has no listener yet.
     */
    private void initFilterListener() {
        /**
         * 筛选数据被修改时更新dropdownview上的显示
         */
        priceArea.setOnFinishFilterListener(new ViewPriceArea.OnFinishFilterListener() {

            @Override
            public void onFilterSubmit(FilterMap filterMapData) {
                filterMap = filterMapData;
                // resetFilters can replace priceArea, and indexOfTab matches by identity, so the
                // current instance is put back at index 1 before its title is updated.
                tabViews.set(1, priceArea);
                updateTabTitle(priceArea, getString(R.string.already_filtrate), true);
                // The submitted map is handed back to the panel so that it shows the same choice
                // the next time it opens.
                priceArea.setFilterMap(filterMap);
                // 数据改变，重新加载
                resetList();
                startBaiduSearch = true;
                loadList();
            }

            @Override
            public void onFilterClear() {
                // Clearing also reloads the list; resetPriceFilter drops the map, restores the
                // default title and panel values, and starts again at page 1.
                resetPriceFilter();
            }

            @Override
            public void onBlankClick() {
                expandTabView.dismissPopupIfShowing();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 加载附近
     */
    private void loadNearby() {
        // On ret 1 the default nearby label goes first and the server names follow, then the
        // region panel is filled; on failure nearbyLoaded stays false so reloadSearch asks again.
        ApiRequest<NearbyResult> request = new ApiRequest<>(ApiUrls.nearbyItemUrl, new BaseParam(), NearbyResult.class, null, new Response.Listener<NearbyResult>() {
            @Override
            public void onResponse(NearbyResult gsonResult) {
                if (gsonResult.getRet() == 1) {
                    nearbyNames.add(getString(R.string.filter_default_nearby));
                    nearbyNames.addAll(gsonResult.body);
                    setRegionData();
                    nearbyLoaded = true;
                } else {
                    MessageUtils.logInfoWithTag(logTag, gsonResult.getMsg());
                    nearbyLoaded = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MessageUtils.logErrorWithTag(logTag, volleyError.getMessage());
                nearbyLoaded = false;
            }
        });
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 初始化区域筛选数据
     */
    private void setRegionData() {
        // Tab ids 0, 1 and 2; the region listener treats tabType 0 as nearby, 1 as district and 2
        // as subway.
        Integer[] allIds = new Integer[]{0, 1, 2};
        buildDisInfos();
        buildSubwayInfos();

        RegionFilterEntity filterEntity = new RegionFilterEntity();
        filterEntity.setTitles(Arrays.asList(allIds));
        filterEntity.setDisInfos(disInfos);
        filterEntity.setSubwayInfos(subwayInfos);
        filterEntity.setNearbies(nearbyNames);
        regionView.setData(filterEntity);
    }

    /**
     * 获取全部的区域
     */
    private void buildDisInfos() {
        // The first call builds a leading "default region" entry with disid "0" and one "all"
        // sub-area with sqid "0"; a later call clears the list, that entry included, and adds only
        // the session districts back.
        if (disInfos == null) {
            disInfos = new ArrayList<>();

            DisInfo total = new DisInfo();
            total.setDisid("0");
            total.setDisname(getString(R.string.filter_default_region));
            DisInfo.DissqInfo dissq = new DisInfo.DissqInfo();
            dissq.setSqid("0");
            dissq.setSqname(getString(R.string.filter_all));
            ArrayList<DisInfo.DissqInfo> dissqs = new ArrayList<>();
            dissqs.add(dissq);
            total.setDissq(dissqs);
            disInfos.add(total);
        } else {
            disInfos.clear();
        }
        disInfos.addAll(SessionPositionInfo.getDisInfo());
    }

    /**
     * Subway lines come only from the session data; the same list instance is kept so the region
     * panel and onSelect read the same object.
     */
    private void buildSubwayInfos() {
        if (subwayInfos == null) {
            subwayInfos = new ArrayList<>();
        } else {
            subwayInfos.clear();
        }
        subwayInfos.addAll(SessionPositionInfo.getSubwayInfo());
    }

    /**
     * 点击下拉菜单后设置显示的文字
     */
    private void updateTabTitle(View v, String title, boolean show) {
        // Any open filter popup is closed on every call; the title is written only when the view
        // is currently one of the tabs and the text actually differs.
        expandTabView.dismissPopup();
        int index = indexOfTab(v);
        if (index >= 0 && !expandTabView.getTitle(index).equals(title)) {
            expandTabView.setTitle(title, index, show);
        }
    }

    /**
     * 找到匹配viewTab的位置索引
     */
    private int indexOfTab(View viewTab) {
        // Compares by reference, so a replaced panel instance that is not in tabViews yields -1
        // and updateTabTitle then does nothing.
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == viewTab) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 类型改变后重新搜索
     */
    private void reloadSearch() {
        // Full reset after a type change: cancelling by tag also drops a pending nearby request,
        // which leaves nearbyLoaded false so the call below asks again.
        KeyboardUtils.hideKeyboard(this);
        RequestManager.getInstance().getRequestQueue().cancelAll(logTag);
        resetList();
        useMyPosition = true;
        serverSearchActive = false;
        regionSearch = false;
        startBaiduSearch = true;
        clearKeyword();
        if (!nearbyLoaded) {
            // 加载附近
            loadNearby();
        }
        // Passing false also clears the search coordinates, so after a type change the list is
        // centred on the user's city.
        resetFilters(false);
        expandTabView.setAllBtnBlack();
        noDataLayout.setVisibility(View.GONE);
        matchNoDataLayout.setVisibility(View.GONE);

        projectIdFilter = "0";
        loadList();
    }

    /**
     * 重置筛选条件
     *
     * @param isSearch 是否来自搜索
     */
    private void resetFilters(boolean isSearch) {
        // 取消点选全部操作
        resetRegionFilters();
        sortOrder = 0;
        // isSearch true keeps searchLng and searchLat, which handleSearchResult has already set
        // before it calls this method.
        if (!isSearch) {
            searchLng = "";
            searchLat = "";
        }

        pageNumber = 1;
        // 重新设置显示字段
        updateTabTitle(regionView, getString(R.string.district), false);
        updateTabTitle(priceArea, getString(R.string.filtrate), false);
        updateTabTitle(sortView, getString(R.string.intelligent_sort), false);

        regionView.setBack();
        sortView.setBack();
        startBaiduSearch = true;

        // Builds a new price-area panel for the current type, so any earlier selection in it is
        // gone; the panel is given a listener and then installed as the filter tab.
        switch (typeId) {
            case 1:
                spaceFirstTypeText.setText(typeTitles[0]);
                priceArea = new ViewPriceAreaListOffice(this);
                break;
            case 2:
                spaceFirstTypeText.setText(typeTitles[1]);
                priceArea = new ViewPriceAreaListIndustry(this);
                break;
            case 15:
                spaceFirstTypeText.setText(typeTitles[2]);
                priceArea = new ViewPriceAreaListStore(this);
                break;
            default:
                spaceFirstTypeText.setText(typeTitles[0]);
                priceArea = new ViewPriceAreaListOffice(this);
                break;
        }
        filterMap = null;
        priceArea.setFilterMap(filterMap);

        initFilterListener();
        expandTabView.setFilterView(priceArea);

        // Resets the project adapter's style, which loadList otherwise sets from the filter's zs
        // value.
        projectAdapter.setSpaceStyle(1);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //百度地图定位，更新当前城市的经纬度
        if (locationClient == null) {
            // Coordinates come in Baidu's bd09ll system, and the address option is what makes
            // getCity available in onReceiveLocation.
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setCoorType("bd09ll");
            locationClientOption.setIsNeedAddress(true);
            locationClient.setLocOption(locationClientOption);
        }
        // The listener is registered on each call; onReceiveLocation unregisters it after the
        // first result.
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    /**
     * 重置价格面积筛选
     */
    private void resetPriceFilter() {
        filterMap = null;
        priceArea.setFilterMap(filterMap);
        int index = indexOfTab(priceArea);
        // Writes the default title straight to the tab at priceArea's index, only when that tab
        // exists and shows some other text.
        if (index >= 0 && !expandTabView.getTitle(index).equals(getString(R.string.filtrate))) {
            expandTabView.setTitle(getString(R.string.filtrate), index, false);
        }
        priceArea.resetDefaults();
        resetList();
        startBaiduSearch = true;
        loadList();
    }


    /**
     * 查看是否有筛选项弹窗：有，则关闭；没，则交给默认处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup; only when none is showing does the normal back
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && expandTabView.isPopupShowing()) {
            return expandTabView.dismissPopupIfShowing();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击X 清空关键字
     */
    private void clearKeyword() {
        // The keyword's coordinates go with it, so a later load will not centre on the old search
        // point.
        spaceSearchTv.setText("");
        spaceClearImg.setVisibility(View.GONE);
        searchLng = "";
        searchLat = "";
    }

    /**
     * 清除点击区域选择的位置信息
     */
    private void resetRegionFilters() {
        regionId = 0;
        subAreaId = 0;
        nearbyType = 0;
        pointLat = "";
        pointLng = "";
        // subwayName becomes an empty string rather than null, so loadList always sends a string.
        subwayName = "";
    }

    private void loadHouseList(final AllKjListParam param) {
        // Only page 1 swaps in the house adapter; later pages keep it so appended rows stay in
        // place.
        if (pageNumber == 1) {
            listView.setAdapter(houseAdapter);
        }
        sortView.setData(1);
        showLoading(true);
        ApiRequest<HouseListResult> request = new ApiRequest<>(ApiUrls.allKjListUrl, param, HouseListResult.class, null,
                new Response.Listener<HouseListResult>() {
                    @Override
                    public void onResponse(HouseListResult gsonResult) {
                        dismissLoading();
                        if (gsonResult.getRet() == 1) {
                            houseListResult = gsonResult;
                            MessageUtils.logInfoWithTag(logTag, "result.pages=" + houseListResult.getPages());

                            noDataLayout.setVisibility(View.GONE);
                            matchNoDataLayout.setVisibility(View.GONE);

                            // When the server finds no pages for a keyword or region search, the
                            // first fallback retries once through loadServerList. Search
                            // coordinates are tried before the subway or nearby point.
                            // serverSearchActive blocks a second retry, and loadServerList clears
                            // it again on success and on failure.
                            if (houseListResult.getPages() == 0) {
                                // With no keyword and no nearby or subway choice an empty result
                                // is only toasted; otherwise one retry through loadServerList is
                                // tried before the no-match view is shown.
                                if (TextUtils.isEmpty(spaceSearchTv.getText().toString()) && !regionSearch) {
                                    Toast.makeText(SpaceSearchActivity.this, R.string.no_data_now, Toast.LENGTH_SHORT).show();
                                } else {
                                    //拿经纬度进行搜索
                                    if (!serverSearchActive && !TextUtils.isEmpty(searchLat) && !TextUtils.isEmpty(searchLng)) {
                                        serverSearchActive = true;
                                        loadList();
                                    } else if (!serverSearchActive && !TextUtils.isEmpty(pointLat) && !TextUtils.isEmpty(pointLng)) {
                                        serverSearchActive = true;
                                        loadList();
                                    } else {
                                        // 显示无数据信息
                                        noDataLayout.setVisibility(View.GONE);
                                        matchNoDataLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // Rows are appended even when a fallback request was just queued; a
                            // null body hides the list rather than showing it empty.
                            if (houseListResult.getBody() != null) {
                                houseItems.addAll(houseListResult.getBody());
                                houseAdapter.notifyDataSetChanged();
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.INVISIBLE);
                            }
                            // Saved for onRefresh, which stops paging once houseItems holds this
                            // many rows.
                            totalCount = houseListResult.getCount();
                            loadingMore = false;
                        } else {
                            MessageUtils.logInfoWithTag(logTag, gsonResult.getMsg());
                            // The failed page is undone so a retry asks for it again; for example
                            // page 3 failing sets pageNumber to 2, and the next bottom swipe
                            // requests page 3.
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            loadingMore = false;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                if (pageNumber > 1) {
                    pageNumber--;
                }
                Toast.makeText(SpaceSearchActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                MessageUtils.logErrorWithTag(logTag, volleyError.getMessage());
                loadingMore = false;
            }
        });
        request.setTag(logTag);
        // Kept so that the next page-1 load can cancel this request before it appends rows to the
        // fresh list.
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void loadList() {
        if (pageNumber == 1 && listRequest != null) {
            listRequest.cancel();
        }
        // Everything the server filters on is read from fields at call time, so callers only need
        // to set fields and the page before calling.
        AllKjListParam param = new AllKjListParam();
        param.setTypeid(typeId);
        param.setPid(cityPid);
        param.setPagesize(pageSize);
        param.setOrder(sortOrder);
        param.setPage(pageNumber);
        // Page 1 sends an empty ids value and forgets the promoted items; later pages send their
        // ids joined by commas, so promoted ids 7 and 9 go out as "7,9".
        if (pageNumber == 1) {
            param.setIds("");
            topProjectList.clear();
        } else {
            if (topProjectList.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (ProjectListResult.BodyEntity bodyEntity : topProjectList) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",").append(bodyEntity.getId());
                    } else {
                        stringBuilder.append(bodyEntity.getId());
                    }
                }
                param.setIds(stringBuilder.toString());
            }
        }
        param.setRegionid(regionId);
        param.setSqid(subAreaId);
        // Empty strings until the location callback has run.
        param.setMyself_lat(myLatitude);
        param.setMyself_lng(myLongitude);
        String spaceSearchTxt = spaceSearchTv.getText().toString();
        // The keyword parameter is left unset when the text is empty.
        if (!TextUtils.isEmpty(spaceSearchTxt)) {
            param.setKw(spaceSearchTxt);
        }
        // Each bound is formatted through formatFloat; the zs value is sent as yixiang and also
        // sets the project adapter's style.
        if (filterMap != null) {
            param.setPrice_min(NumberParser.formatFloat(filterMap.getPrice_min()));
            param.setPrice_max(NumberParser.formatFloat(filterMap.getPrice_max()));
            param.setArea_min(NumberParser.formatFloat(filterMap.getArea_min()));
            param.setArea_max(NumberParser.formatFloat(filterMap.getArea_max()));
            param.setBusiness(filterMap.getBusiness());
            param.setYixiang(filterMap.getZs()); // 有意向
            projectAdapter.setSpaceStyle(filterMap.getZs());
            MessageUtils.logInfoWithTag(logTag, "filterMap" + filterMap.toString());
        } else {
            MessageUtils.logInfoWithTag(logTag, "filterMap == null");
        }
        // Point choice: a nearby or subway choice uses its point with showysp "0"; otherwise
        // device-position mode uses the city coordinates with showysp "1", and search mode uses
        // the keyword coordinates with showysp "0".
        if (regionSearch) {
            param.setPoint_lng(pointLng);
            param.setPoint_lat(pointLat);
            param.setShowysp("0");
        } else {
            if (useMyPosition) {
                param.setPoint_lng(cityLng);
                param.setPoint_lat(cityLat);
                param.setShowysp("1");
            } else {
                param.setPoint_lng(searchLng);
                param.setPoint_lat(searchLat);
                param.setShowysp("0");
            }
        }

        param.setNearby(nearbyType);
        // Type 15 always sends 0; other types send 0 while startBaiduSearch is true and 1 when it
        // is false.
        param.setSearchsource(typeId == 15 ? 0 : (startBaiduSearch ? 0 : 1));// 若是商铺，为0
        // 地铁名称
        param.setSubwayname(subwayName);
        /**
         * 服务器模糊搜索不到 就用经纬度加Point搜索
         */
        param.setPjid(projectIdFilter);
        // Only the house fallback sets serverSearchActive, and loadServerList clears it when its
        // answer arrives, so the next loadList goes back to the normal routing.
        if (serverSearchActive) {
            loadServerList(param);
        } else {
            switch (typeId) {
                case 1://项目
                    loadProjectList(param);
                    break;
                case 2:
                case 15:// 厂房	商铺
                    loadHouseList(param);
                    break;
            }
        }

    }

    private void loadProjectList(final AllKjListParam param) {
        // Project loads call showLoading(false), while the house and fallback loads call
        // showLoading(true).
        showLoading(false);
        ApiRequest<ProjectListResult> request = new ApiRequest<>(ApiUrls.allPjListUrl, param, ProjectListResult.class, null,
                new Response.Listener<ProjectListResult>() {
                    @Override
                    public void onResponse(ProjectListResult gsonResult) {
                        dismissLoading();
                        if (gsonResult.getRet() == 1) {
                            totalCount = gsonResult.getCount();
                            // Promoted rows are added ahead of the page's normal rows, and they
                            // replace topProjectList each time a response includes them.
                            if (gsonResult.getUp_data() != null && gsonResult.getUp_data().size() > 0) {
                                topProjectList.clear();
                                topProjectList.addAll(gsonResult.getUp_data());
                                projectList.addAll(gsonResult.getUp_data());
                            }
                            if (gsonResult.getBody() != null && gsonResult.getBody().size() > 0) {
                                projectList.addAll(gsonResult.getBody());
                                listView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                matchNoDataLayout.setVisibility(View.GONE);
                            }
                            // An empty list shows the no-match view; otherwise the adapter is told
                            // about the new rows.
                            if (projectList.size() == 0)
                                matchNoDataLayout.setVisibility(View.VISIBLE);
                            else
                                projectAdapter.notifyDataSetChanged();
                        } else {
                            // The server's own message is shown, and a later page is stepped back
                            // as in the house loader.
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            Toast.makeText(SpaceSearchActivity.this, gsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        loadingMore = false;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                if (pageNumber > 1) {
                    pageNumber--;
                }
                Toast.makeText(SpaceSearchActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                MessageUtils.logErrorWithTag(logTag, volleyError.getMessage());
                loadingMore = false;
            }
        });
        request.setTag(logTag);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void loadServerList(final AllKjListParam param) {
        // Unlike loadHouseList, this loader replaces houseItems instead of appending, and it
        // clears serverSearchActive on success, on a server failure and on a network error alike.
        showLoading(true);

        ApiRequest<HouseListResult> request = new ApiRequest<>(ApiUrls.allKjListRecommendUrl, param, HouseListResult.class, null,
                new Response.Listener<HouseListResult>() {

                    @Override
                    public void onResponse(HouseListResult gsonResult) {
                        dismissLoading();
                        noDataLayout.setVisibility(View.GONE);
                        matchNoDataLayout.setVisibility(View.GONE);
                        if (gsonResult.getRet() == 1) {
                            houseListResult = gsonResult;
                            serverSearchActive = false;
                            // On success the no-data layout is made visible alongside the returned
                            // rows, while the no-match layout is hidden.
                            noDataLayout.setVisibility(View.VISIBLE);
                            matchNoDataLayout.setVisibility(View.GONE);

                            houseItems.clear();
                            if (houseListResult.getBody() != null) {
                                houseItems.addAll(houseListResult.getBody());
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.INVISIBLE);
                            }

                            houseAdapter.notifyDataSetChanged();
                            loadingMore = false;
                        } else {
                            Toast.makeText(SpaceSearchActivity.this, gsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                            serverSearchActive = false;
                            loadingMore = false;
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(SpaceSearchActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                MessageUtils.logErrorWithTag(logTag, volleyError.getMessage());
                serverSearchActive = false;
                loadingMore = false;
            }
        });
        request.setTag(logTag);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Location is used only once: the client is stopped and released on the first callback, so
        // later fixes never trigger another reload.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
            locationClient = null;
        }
        if (bdLocation == null) {
            Toast.makeText(this, R.string.get_position_fail, Toast.LENGTH_SHORT).show();
        } else {
            myLatitude = bdLocation.getLatitude() + "";
            myLongitude = bdLocation.getLongitude() + "";
            //获取当前城市
            String myCity = bdLocation.getCity();
            MessageUtils.logInfoWithTag(logTag, "当前位置" + myCity);

            // The last character is removed whenever 市 occurs anywhere in the name, so a name
            // ending in 市 is compared to the session city name without it.
            if (!TextUtils.isEmpty(myCity) && myCity.lastIndexOf("市") != -1)
                myCity = myCity.substring(0, myCity.length() - 1);
            // When the session city equals the located city the live fix becomes the city point;
            // otherwise the stored session coordinates are used; if any session value is null,
            // cityLat and cityLng keep their old values.
            if (null != sessionPosition && null != sessionPosition.getCityName() && null != sessionPosition.getLatitude() && null != sessionPosition.getLongitude()) {
                if (sessionPosition.getCityName().equals(myCity)) {
                    cityLat = bdLocation.getLatitude() + "";
                    cityLng = bdLocation.getLongitude() + "";
                } else {
                    cityLat = sessionPosition.getLatitude();
                    cityLng = sessionPosition.getLongitude();
                }

            }
        }
        MessageUtils.logInfoWithTag(logTag, "myself_lat---->" + myLatitude);
        MessageUtils.logInfoWithTag(logTag, "myself_lng---->" + myLongitude);
        MessageUtils.logInfoWithTag(logTag, "-----------------------------");

        MessageUtils.logInfoWithTag(logTag, "myLat---->" + cityLat);
        MessageUtils.logInfoWithTag(logTag, "myLng---->" + cityLng);
        //获取数据
        loadList();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner is hidden at once. Progress is shown by showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            // Pulling down discards all rows and loads page 1 again.
            case TOP:
                resetList();
                startBaiduSearch = true;
                loadList();
                break;
            case BOTTOM:
                switch (typeId) {
                    case 1://项目
                    {
                        // Promoted rows are in projectList as well, so they are added to the
                        // server count; with totalCount 45 and 3 promoted rows, paging stops at 48
                        // loaded rows.
                        int currentCount = projectList.size();
                        if ((totalCount + topProjectList.size()) == currentCount) {
                            Toast.makeText(com.cytarex.bspace.activity.SpaceSearchActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            pageNumber++;
                            startBaiduSearch = true;
                            loadList();
                        }
                    }
                    break;
                    case 2:
                    case 15:// 厂房	商铺
                    {
                        int currentCount = houseItems.size();
                        // Houses have no promoted rows, so the loaded count is compared straight
                        // with the server count.
                        if (totalCount == currentCount) {
                            Toast.makeText(com.cytarex.bspace.activity.SpaceSearchActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        } else {
                            pageNumber++;
                            startBaiduSearch = true;
                            loadList();
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 49 && resultCode == Activity.RESULT_OK) {
            handleSearchResult(data);
        }
    }

    private void handleSearchResult(final Intent data) {
        // All values come from extras set by the search screen; a missing flag counts as true, and
        // a missing clickSearch as false.
        startBaiduSearch = data.getBooleanExtra("isStartBaiduSearch", true);
        serverSearch = (ServerSearchResult.ServerSearch) data.getSerializableExtra("serverSearch");
        clickSearch = data.getBooleanExtra("clickSearch", false);
        String searchTxt;
        // After a tapped suggestion the text comes from lastSearchTxt; otherwise a suggestion with
        // a title supplies the text. In both cases its coordinates and project id are used only
        // when its title is non-empty, and are cleared otherwise.
        if (clickSearch) {
            if (null != serverSearch && !TextUtils.isEmpty(serverSearch.title)) {
                searchTxt = data.getStringExtra("lastSearchTxt");
                searchLat = serverSearch.lat;
                searchLng = serverSearch.lng;
                projectIdFilter = serverSearch.pjid;
            } else {
                searchTxt = data.getStringExtra("lastSearchTxt");
                searchLat = "";
                searchLng = "";
                projectIdFilter = "0";
            }
        } else {
            if (null != serverSearch && !TextUtils.isEmpty(serverSearch.title)) {
                searchTxt = serverSearch.title;
                searchLat = serverSearch.lat;
                searchLng = serverSearch.lng;
                projectIdFilter = serverSearch.pjid;
            } else {
                searchTxt = data.getStringExtra("lastSearchTxt");
                searchLat = "";
                searchLng = "";
                projectIdFilter = "0";
            }
        }
        MessageUtils.logInfoWithTag("search", "isStartBaiduSearch --> " + startBaiduSearch + "\nserverSearch -->" + serverSearch + "\nsearchTxt -->" + searchTxt + "\n");
        // Search mode: with useMyPosition false and regionSearch false, loadList centres on
        // searchLat and searchLng.
        useMyPosition = false;
        updateTabTitle(regionView, getString(R.string.district), false);
        // resetFilters(true) keeps the search coordinates set above, clears the region, sort and
        // price choices, and sets startBaiduSearch back to true.
        resetFilters(true);
        resetRegionFilters();
        expandTabView.setAllBtnBlack();

        // The clear icon is shown only when there is text to clear.
        spaceSearchTv.setText(searchTxt);
        if (!TextUtils.isEmpty(searchTxt)) {
            spaceClearImg.setVisibility(View.VISIBLE);
        } else {
            spaceClearImg.setVisibility(View.GONE);
        }
        regionSearch = false;
        // The list restarts from page 1 with the new keyword, coordinates and project id.
        resetList();
        loadList();
    }
}
