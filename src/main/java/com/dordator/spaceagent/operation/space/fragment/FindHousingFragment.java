/*
 * Hosts a searchable, pageable list of commercial properties (types 1, 12 and 15, plus a type 4
 * branch) filtered by city, district or subway, area, price, sale-or-rent mode and sort order.
 * Filter choices from the expand-tab views and the bottom buttons write into one shared
 * SearchApiParameter, then call loadProjects, which fetches one page and hands it to showProjects
 * to fill the list the adapter shares. loadConditions fetches the option data that applyCondition
 * feeds into those tab views. Bus messages 100 and 170 re-run initData after resetting or
 * replacing the housing info, and requestLocation passes through the permission aspect before
 * locating starts.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.PopupMenuDialog;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.PermissionAspect;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.expandTab.BaseExpandView;
import com.dordator.housing.common.widgets.expandTab.ConditionSelectListener;
import com.dordator.housing.common.widgets.expandTab.ExpandTabView;
import com.dordator.housing.common.widgets.expandTab.ViewArea;
import com.dordator.housing.common.widgets.expandTab.ViewLevel3;
import com.dordator.housing.common.widgets.expandTab.ViewMenu;
import com.dordator.housing.common.widgets.expandTab.ViewPriceArea;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.CommonCondition;
import com.dordator.modelc.api.home.pojo.ProjectInfo;
import com.dordator.modelc.api.home.pojo.SearchApiParameter;
import com.dordator.modelc.api.home.pojo.TypeItem;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.SpaceSearchAdapter;
import com.dordator.spaceagent.operation.space.pojo.FindHousingInfo;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.LocationProvider;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Receives bus messages through call, reload requests from the load-state helper through onReload,
 * and location results through the LocationProvider callbacks, whose two methods are empty.
 */
public class FindHousingFragment extends BaseBFragment implements Event, SaLoadStateHelper.OnReloadListener, LocationProvider.LocationCallback {
    @BindView(R.id.expandtab_view)
    ExpandTabView expandTabView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_space_search)
    RecyclerView rvSpaceSearch;
    @BindView(R.id.tv_space_search_rent)
    TextView tvSpaceSearchRent;
    @BindView(R.id.ll_bottom_card_bar)
    LinearLayout llBottomCardBar;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.rl_expandtab_mask)
    RelativeLayout rlExpandtabMask;
    private ViewMenu menuView;
    private ViewArea areaView;
    private ViewPriceArea priceView;
    private ViewLevel3 levelView;
    private SpaceSearchAdapter adapter;
    /**
     * Holds the tab views in tab order, and initExpandTabs rebuilds it on each call;
     * ExpandTabView.setValue pairs it index by index with the title list.
     */
    private ArrayList<BaseExpandView> expandViews = new ArrayList<BaseExpandView>();
    /**
     * The same list object is passed to the adapter, so adding or clearing here changes what the
     * RecyclerView shows once notifyDataSetChanged runs.
     */
    private List<ProjectInfo> projects = new ArrayList<ProjectInfo>();
    /**
     * Property type code; this class handles 1, 4, 12 and 15, and it picks the tab layout, the
     * condition section, the click target and the empty-state text.
     */
    private int searchType = 1;
    /**
     * One-based page number sent with each search; it is reset to 1 on a new search and raised by
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Every filter handler mutates this object in place, and initData replaces it with a fresh
     * one, which drops any area, price, sort or subway choice.
     */
    SearchApiParameter searchParams = new SearchApiParameter();
    /**
     * Tag of the last chosen sort entry, passed back to the sort dialog so it opens with that
     * entry selected.
     */
    int sortIndex = 0;
    Unbinder unbinder;
    FindHousingInfo housingInfo;
    /**
     * Only filled by initData when searchType is not 4; typeNameOf reads it.
     */
    ArrayList<TypeItem> typeItems;
    /**
     * The last successful condition response, kept so the sale/rent toggle can refill the price
     * tab without another request.
     */
    BaseData<CommonCondition> conditionData;
    /**
     * Last value given to setUserVisibleHint; the result-count toast shows only while this is
     * true.
     */
    boolean userVisible;
    LocationProvider locationHelper;

    /**
     * Builds a TabSpaceFragment with the given arguments attached through setArguments.
     */
    public TabSpaceFragment createTabFragment(Bundle args){
        TabSpaceFragment f = new TabSpaceFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sa_fragment_find_housing, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Starts page tracking in the analytics agent, and onPause ends it under the same page id so
     * the two calls pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("602");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("602");
    }

    @Override
    protected void initViews() {
        // Disables touches on the content while a refresh or load-more is running, so the list
        // cannot be clicked while projects is being cleared or appended.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        adapter = new SpaceSearchAdapter(projects);
        adapter.setSearchType(searchType);
        rvSpaceSearch.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rvSpaceSearch.setAdapter(adapter);
        // Passing this registers onReload as the retry handler for the error state that
        // loadProjects and showProjects show.
        loadingDialog = SaLoadStateHelper.create(getActivity(), this, R.id.flContainer, true);
        locationHelper = new LocationProvider();
        locationHelper.setCallback(this);
        initExpandTabs();
    }

    /**
     * Rebuilds the search from scratch in this order: reset paging and sort, create new
     * parameters, apply city, housing info and type, adjust the bottom bar, then load conditions,
     * the first page and the location.
     */
    @Override
    protected void initData() {
        pageIndex = 1;
        sortIndex = 0;
        int selectedCityId = CityPrefs.getSelectedCityId();
        // A new object rather than a cleared one, so the adapter must be handed it again before
        // the next load.
        searchParams = new SearchApiParameter();
        //设置上城市条件
        searchParams.setPlace1(selectedCityId);
        // Each rebuild starts in mode 1, which loadProjects labels with the sell string.
        searchParams.setYixiang(1);
        //设置上城市定位
        searchParams.setCenter(CityPrefs.getSelectedLng()+","+CityPrefs.getSelectedLat());
        // Keyword and district come from a FindHousingInfo delivered by the bus; when place3 is 0
        // or less, no district is preselected.
        if (housingInfo != null) {
            searchType = housingInfo.getTypeId();
            searchParams.setKeyword(housingInfo.getKeyword());
            //存在板块时设置上板块选择
            if (housingInfo.getPlace3() > 0) {
                searchParams.setPlace3(housingInfo.getPlace3());
                expandTabView.updateSelection(levelView,housingInfo.getPlace3Name(), true);
            }
        }
        searchParams.setTypeId(searchType);

        // Type 4 hides the sale/rent button and its divider, and the weight sum of 1 lets the
        // remaining sort button fill the bar; other types split the bar between two buttons with
        // weight 2.
        if (searchType == 4) {
            viewDivider.setVisibility(View.INVISIBLE);
            tvSpaceSearchRent.setVisibility(View.GONE);
            llBottomCardBar.setWeightSum(1);
        } else {
            typeItems = SpaceOptions.getSpaceTypeItems(getActivity());
            viewDivider.setVisibility(View.VISIBLE);
            tvSpaceSearchRent.setVisibility(View.VISIBLE);
            llBottomCardBar.setWeightSum(2);
        }
        adapter.setSearchParameter(searchParams);
        clearProjects();
        // Conditions and the first page are requested independently, so the tab options and the
        // list can arrive in either order.
        loadConditions();
        loadProjects(true);
        requestLocation();
    }

    @Override
    protected void initListener() {

        // Positions map straight into projects because the adapter was built on that same list.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ProjectInfo item = projects.get(position);
                // Type 1 opens project detail and carries the current sale/rent mode; 12 and 15
                // open space detail with their own type; any other type does nothing on click.
                switch (searchType) {
                    case 1:
                        MobclickAgent.onEvent(getActivity(),"518");
                        ActivityLauncher.openProjectDetailWithYixiang(getActivity(),item.getId(),searchParams.getYixiang());
                        break;
                    case 12:
                        ActivityLauncher.openSpaceDetail(getActivity(),item.getId(),12);
                        break;
                    case 15:
                        ActivityLauncher.openSpaceDetail(getActivity(),item.getId(),15);
                        break;
                }

            }
        });
        // Pull-to-refresh keeps the current rows on screen; showProjects clears them only when the
        // page-1 response arrives, because pageIndex is 1 by then.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex=1;
                loadProjects(false);
            }
        });
        // Asks for the next page without clearing; if the request fails while rows exist,
        // onFailure steps pageIndex back so the next attempt asks for the same page again.
        refreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                loadProjects(false);
            }
        });
    }

    /**
     * Clears and rebuilds the tab bar for the current searchType: a type menu, a district/subway
     * picker, an area picker and a price picker, all reporting to one ConditionSelectHandler.
     */
    private void initExpandTabs() {
        ArrayList<String> valueList = new ArrayList<String>();
        //清空视图重新初始化
        expandViews.clear();
        // Resets the tab view before new views are added, so a repeat call does not stack a second
        // set of tabs.
        expandTabView.reset();
        expandTabView.setActivity(getActivity());
        expandTabView.setMaskView(rlExpandtabMask);
        menuView = new ViewMenu(getActivity());
        // The id 15 set here comes back as position in onMenuItemSelected, which is how a type
        // change is told apart from area (1) and price (2).
        menuView.setMenus(15,buildMenuItems());
        // Types 1, 12 and 15 build identical tabs; any other type, 4 included, creates no level,
        // area or price views.
        switch (searchType) {
            case 1:
                levelView = new ViewLevel3(getActivity());
                areaView = new ViewArea(getActivity());
                priceView = new ViewPriceArea(getActivity());
                expandViews.add(menuView);
                expandViews.add(levelView);
                expandViews.add(areaView);
                expandViews.add(priceView);
                valueList.add(getString(R.string.sa_office));
                valueList.add(getString(R.string.sa_district));
                valueList.add(getString(R.string.sa_house_detail_area));
                valueList.add(getString(R.string.sa_intent_detail_price));
                // Tab titles are set to their default labels with the flag false, and the menu tab
                // is then set to the first menu item's label with the flag true.
                expandTabView.setValue(valueList, expandViews, new ConditionSelectHandler());
                expandTabView.setTitle(getString(R.string.sa_office), 0, false);
                expandTabView.setTitle(getString(R.string.sa_district), 1, false);
                expandTabView.setTitle(getString(R.string.sa_house_detail_area), 2, false);
                expandTabView.setTitle(getString(R.string.sa_intent_detail_price), 3, false);
                expandTabView.updateSelection(menuView,"写字楼", true);
                break;
            case 12:
            case 15:
                levelView = new ViewLevel3(getActivity());
                areaView = new ViewArea(getActivity());
                priceView = new ViewPriceArea(getActivity());
                expandViews.add(menuView);
                expandViews.add(levelView);
                expandViews.add(areaView);
                expandViews.add(priceView);
                valueList.add(getString(R.string.sa_office));
                valueList.add(getString(R.string.sa_district));
                valueList.add(getString(R.string.sa_house_detail_area));
                valueList.add(getString(R.string.sa_intent_detail_price));
                expandTabView.setValue(valueList, expandViews, new ConditionSelectHandler());
                expandTabView.setTitle(getString(R.string.sa_office), 0, false);
                expandTabView.setTitle(getString(R.string.sa_district), 1, false);
                expandTabView.setTitle(getString(R.string.sa_house_detail_area), 2, false);
                expandTabView.setTitle(getString(R.string.sa_intent_detail_price), 3, false);
                expandTabView.updateSelection(menuView,"写字楼", true);
                break;
        }
    }

    /**
     * Opens the map only when at least one project is loaded, centred on the first project's
     * coordinates.
     */
    public void openMap() {
        if (projects != null && projects.size() > 0) {
            List<Double> location = projects.get(0).getLocation();
            // Passes element 1 of the location list before element 0, followed by 1 and the
            // current search type.
            ActivityLauncher.openMap(getActivity(),location.get(1),location.get(0),1,searchType);
        }
    }

    /**
     * Turns each tab selection into changes on searchParams plus a reload; these handlers do not
     * reset pageIndex themselves, but loadProjects(true) does.
     */
    private class ConditionSelectHandler implements ConditionSelectListener {

        @Override
        public void onLevel2Selected(int position, ExpandTabLevelInfo childLevel1Info, ExpandTabLevelInfo childLevel2Info) {

        }

        /**
         * Acts only on the picker registered at data index 0 (levelView). position2 0 means the
         * region branch and 1 means the subway branch, matching the comments below.
         */
        @Override
        public void onLevel3Selected(int position, int position2, ExpandTabLevelInfo childLevel1Info, ExpandTabLevelInfo childLevel2Info) {
            if (position == 0) {
                // A level-2 id above 0 means a specific child was picked, so its name becomes the
                // tab title; otherwise the parent's name is shown.
                int intParsed2 = NumberUtils.parseIntSafe(childLevel2Info.getId());
                if (intParsed2 > 0) {
                    expandTabView.updateSelection(levelView,childLevel2Info.getName(),true);
                } else {
                    expandTabView.updateSelection(levelView,childLevel1Info.getName(),true);
                }
                // Each branch clears the fields of the other branch, so district and subway
                // filters are never sent together.
                if (position2 == 0) {
                    //区域/板块
                    int intParsed = NumberUtils.parseIntSafe(childLevel1Info.getId());

                    searchParams.setSubline(null);
                    searchParams.setSubname(null);
                    // With a real parent id, place2 and place3 are set from the two ids, and
                    // place3 becomes 0 when only the parent was chosen. With a parent id of 0 or
                    // less, the level-2 id goes into nearby instead, so parent "0" with child "5"
                    // sends place2 0, place3 0 and nearby 5.
                    if (intParsed > 0) {
                        searchParams.setPlace2(intParsed);
                        searchParams.setPlace3(intParsed2);
                        searchParams.setNearby(0);
                    } else {
                        searchParams.setPlace2(0);
                        searchParams.setPlace3(0);
                        searchParams.setNearby(intParsed2);
                    }

                } else if (position2 == 1) {
                    // In the subway branch the line name goes in subline, and subname is set only
                    // when a specific station id above 0 was picked.
                    searchParams.setPlace2(0);
                    searchParams.setPlace3(0);
                    searchParams.setNearby(0);
                    searchParams.setSubline(childLevel1Info.getName());
                    searchParams.setSubname(null);
                    if (intParsed2 > 0) {
                        searchParams.setSubname(childLevel2Info.getName());
                    }
                }
                MobclickAgent.onEvent(getActivity(),"522");
                loadProjects(true);
            }
        }

        /**
         * position is the id the view was registered with: 15 for the type menu from
         * initExpandTabs, and 1 or 2 for the area and price views from applyCondition.
         */
        @Override
        public void onMenuItemSelected(int position, int position2, ConditionKeyValue mi) {
            switch (position) {
                case 15:
                    MobclickAgent.onEvent(getActivity(),"521");
                    // A type change rebuilds the whole search. The new type is stored in a fresh
                    // housing info, the tab titles and selections are reset, and initData reloads
                    // with new parameters, so the old keyword, district, area and price are
                    // dropped.
                    searchType = NumberUtils.parseIntSafe(mi.getValue());
                    housingInfo = new FindHousingInfo();
                    housingInfo.setTypeId(searchType);
                    expandTabView.updateSelection(menuView,mi.getShow(), true);
                    adapter.setSearchType(searchType);
                    resetExpandTabs();
                    initData();
                    // Posts the new housing info as sticky bus message 180.
                    OkBus.getInstance().onStickyEvent(180,housingInfo);
                    break;
                case 1:
                    MobclickAgent.onEvent(getActivity(),"523");
                    adapter.setSearchType(searchType);
                    expandTabView.updateSelection(areaView,mi.getShow(), true);
                    // Stores the picked option's value as the area filter; loadProjects(true) then
                    // restarts from page 1.
                    searchParams.setArea(mi.getValue());
                    loadProjects(true);
                    break;
                case 2:
                    adapter.setSearchType(searchType);
                    MobclickAgent.onEvent(getActivity(),"524");
                    expandTabView.updateSelection(priceView,mi.getShow(), true);
                    searchParams.setPrice(mi.getValue());
                    loadProjects(true);
                    break;
            }
        }

        /**
         * Handles a custom range typed by the user: type 1 is area and type 2 is price. The value
         * sent is always "min-max", and a 0 on one side only changes the label. For example, area
         * 0 and 100 sends "0-100" labelled 100m²以下, and area 50 and 0 sends "50-0" labelled
         * 50m²以上.
         */
        @Override
        public void onPriceRangeSelected(int type, int min, int max, String priceRange) {
            String rangeValue = min+"-"+max;
            String rangeName = min+"-"+max;
            if (type ==1) {
                if (min == 0) {
                    rangeName = max + "m²以下";
                } else if (max == 0) {
                    rangeName = min + "m²以上";
                }
                expandTabView.updateSelection(areaView, rangeName, true);
                searchParams.setArea(rangeValue);
                loadProjects(true);
            } else if (type == 2) {
                if (min == 0) {
                    rangeName = max + "元/m²/天以下";
                } else if (max == 0) {
                    rangeName = min + "元/m²/天以上";
                }
                expandTabView.updateSelection(priceView, rangeName, true);
                searchParams.setPrice(rangeValue);
                loadProjects(true);
            }
        }
    }

    /**
     * Menu entries pair a type code (1, 15 or 12) with its label; onMenuItemSelected parses the
     * code back into searchType.
     */
    private ArrayList<ConditionKeyValue> buildMenuItems(){
        ArrayList<ConditionKeyValue> namekeyvalue = new ArrayList<ConditionKeyValue>();
        namekeyvalue.add(new ConditionKeyValue("1", "写字楼"));
        namekeyvalue.add(new ConditionKeyValue("15", "商铺"));
        namekeyvalue.add(new ConditionKeyValue("12", "厂房"));
        return namekeyvalue;
    }

    @Override
    public void onCityResolved(String city, BDLocation location) {

    }

    @Override
    public void onLocationFailed() {

    }

    /**
     * Fills the three picker tabs from the condition response. The section read depends on
     * searchType, and the price list depends on the sale/rent mode: getShouPrice for mode 1 and
     * getZuPrice otherwise. The ids 0, 1 and 2 given to setData are the positions the handler
     * later receives.
     */
    private void applyCondition(BaseData<CommonCondition> data) {
        this.conditionData = data;
        LinkedHashMap<ExpandTabLevelInfo, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>>> b = CommonCondition.buildTabLevels(data,true);
        // Types other than 1, 12 and 15 fill no tabs, which matches initExpandTabs creating no
        // views for them.
        switch (searchType) {
            case 1:
                levelView.setData(0, b);
                areaView.setData(1, data.getData().getOfficialBuilding().getArea());
                if (searchParams.getYixiang() == 1) {
                    priceView.setData(2, data.getData().getOfficialBuilding().getShouPrice());
                } else {
                    priceView.setData(2, data.getData().getOfficialBuilding().getZuPrice());
                }
                break;
            case 12:
                levelView.setData(0, b);
                areaView.setData(1, data.getData().getPlant().getArea());
                if (searchParams.getYixiang() == 1) {
                    priceView.setData(2, data.getData().getPlant().getShouPrice());
                } else {
                    priceView.setData(2, data.getData().getPlant().getZuPrice());
                }

                break;
            case 15:
                levelView.setData(0, b);
                areaView.setData(1, data.getData().getShop().getArea());
                if (searchParams.getYixiang() == 1) {
                    priceView.setData(2, data.getData().getShop().getShouPrice());
                } else {
                    priceView.setData(2, data.getData().getShop().getZuPrice());
                }
                break;
        }
    }

    /**
     * Retry from the error state always starts over at page 1 and shows the loading state.
     */
    @Override
    public void onReload() {
        pageIndex = 1;
        loadProjects(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    /**
     * Restores the three filter tab titles and clears their selections, leaving the type menu as
     * it is. It relies on the views created by initExpandTabs.
     */
    public void resetExpandTabs() {
        expandTabView.setTitle(getString(R.string.sa_district), 1, false);
        expandTabView.setTitle(getString(R.string.sa_house_detail_area), 2, false);
        expandTabView.setTitle(getString(R.string.sa_intent_detail_price), 3, false);
        areaView.clearSelection();
        priceView.refresh();
        levelView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Clears the adapter's data and redraws at once, so the old rows vanish before the new request
     * returns.
     */
    private void clearProjects() {
        adapter.clearData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests filter options for the selected city, passing the stored city and metro timestamps
     * along with the id.
     */
    private void loadConditions() {
        int cityId = CityPrefs.getSelectedCityId();
        String cityTS = CityPrefs.getCityTimestamp();
        String metroTS = CityPrefs.getMetroTimestamp();
        RxHomeApi.loadCommonConditionWithCache(getUniqueId(), cityId, cityTS, metroTS, new ApiSubscriber<BaseData<CommonCondition>>() {
            @Override
            public void onSuccess(BaseData<CommonCondition> data) {
                // Both the live result and the sticky one run applyCondition, and each later call
                // overwrites conditionData and the tab data.
                if (data.isSuccess()) {
                    applyCondition(data);
                }
            }

            @Override
            public void postStickyData(BaseData<CommonCondition> data) {
                if (data.isSuccess()) {
                    applyCondition(data);
                }
            }

            // Shows a load-failure toast; an API error is ignored.
            @Override
            public void onFailure(Throwable e) {
                DialogUtils.showToast(getActivity(), "数据加载失败");
            }

            @Override
            public void onApiError(Throwable e) {

            }
        });
    }

    /**
     * Searches with the current parameters and page. With showLoading true it resets to page 1,
     * shows the loading state and clears the list first; with false it keeps the rows and trusts
     * pageIndex as the caller set it.
     */
    private void loadProjects(boolean showLoading) {
        if (showLoading) {
            pageIndex = 1;
            loadingDialog.showContent();
            clearProjects();
        }
        // The button label follows the current mode: the sell string for 1 and the rent string
        // otherwise.
        if (searchParams.getYixiang() == 1) {
            tvSpaceSearchRent.setText(getText(R.string.c_sell));
        } else {
            tvSpaceSearchRent.setText(getText(R.string.c_rent));
        }
        // The page is copied into the parameters on every call, so handlers that only call
        // setPage(1) are overridden by pageIndex here.
        searchParams.setPage(pageIndex);
        // Every callback ends both the refresh and the load-more animation, whichever one started
        // the request.
        RxHomeApi.searchProjects(getUniqueId(),searchParams, new ApiSubscriber<BaseData<ArrayList<ProjectInfo>>>() {
            @Override
            public void onSuccess(BaseData<ArrayList<ProjectInfo>> data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (data.isSuccess()) {
                    showProjects(data);
                }
            }

            @Override
            public void postStickyData(BaseData<ArrayList<ProjectInfo>> stickyData) {
               refreshLayout.finishRefresh();
               refreshLayout.finishLoadmore();
                if (stickyData.isSuccess()) {
                    showProjects(stickyData);
                    // The result-count toast appears only for a first-page sticky result while the
                    // fragment is visible and resumed, so paging and background loads stay silent;
                    // its wording differs between types 1/4 and 12/15.
                    if (searchParams.getPage() == 1 && userVisible && isResumed()) {
                        switch (searchType) {
                            case 1:
                            case 4:
                                DialogUtils.showToast(getActivity(), "共找到 "+stickyData.getPage().getTotal()+" 个楼盘");
                                break;
                            case 12:
                            case 15:
                                DialogUtils.showToast(getActivity(), "共找到 "+stickyData.getPage().getTotal()+" 个房源");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                Logger.log(e);
                // With nothing on screen the failure becomes a full error state with retry.
                // Otherwise the page counter is stepped back, so a failed load-more of page 3
                // leaves pageIndex at 2.
                if (projects.size() == 0) {
                    loadingDialog.showStateMessage("很抱歉，未知错误，请联系客服或点击重试"
                            , R.mipmap.sa_not_house_list);
                } else {
                    pageIndex--;
                }
            }

            // An API error only stops the animations and keeps the current rows and page.
            @Override
            public void onApiError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Appends a page of results, replacing the list first when it is page 1. When nothing at all
     * has loaded, it shows an empty-state message whose wording depends on the type. It then
     * enables or disables load-more from the server total.
     */
    private void showProjects(BaseData<ArrayList<ProjectInfo>> data) {
        if (pageIndex == 1) {
            projects.clear();
        }
        // An empty page after earlier pages leaves the existing rows and shows no message.
        if (data.getData() != null && data.getData().size()>0) {
            loadingDialog.hideContent();
            projects.addAll(data.getData());
            adapter.notifyDataSetChanged();
        } else {
            if (projects.size() == 0) {
                if (searchType == 1 || searchType == 4) {
                    loadingDialog.showStateMessage("很抱歉，没有符合条件的楼盘"
                            , R.mipmap.sa_not_house_list);
                }
                if (searchType == 15 || searchType == 12) {
                    loadingDialog.showStateMessage("很抱歉，没有符合条件的房源"
                            , R.mipmap.sa_not_house_list);
                }
            }
        }
        // Load-more is turned off once the loaded count reaches the total. With a total of 25, 20
        // loaded rows keep it on and 25 turn it off. A response without page info leaves the flag
        // unchanged.
        if (data.getPage()!=null) {
            if (data.getPage().getTotal() <= projects.size()) {
                refreshLayout.setLoadmoreFinished(true);
            } else {
                refreshLayout.setLoadmoreFinished(false);
            }
        }
    }

    /**
     * Handles the two bottom-bar buttons: sale/rent toggle and sort.
     */
    @OnClick({R.id.tv_space_search_rent, R.id.tv_space_search_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_space_search_rent:
                MobclickAgent.onEvent(getActivity(),"525");
                // Flips mode between 1 and 2 and sets the label to the new mode's string, the same
                // one loadProjects would set.
                if (searchParams.getYixiang() == 1) {
                    tvSpaceSearchRent.setText(getText(R.string.c_rent));
                    searchParams.setYixiang(2);
                } else {
                    tvSpaceSearchRent.setText(getText(R.string.c_sell));
                    searchParams.setYixiang(1);
                }
                searchParams.setPage(1);
                // Sale and rent use different price lists, so the price selection is cleared and
                // the tab refilled from the cached conditions. Before conditions arrive, only the
                // mode changes.
                if (conditionData != null) {
                    expandTabView.updateSelection(priceView, getString(R.string.sa_intent_detail_price), false);
                    searchParams.setPrice(null);
                    applyCondition(conditionData);
                }
                loadProjects(true);
                break;
            case R.id.tv_space_search_sort:
                MobclickAgent.onEvent(getActivity(),"526");
                // The chosen entry's tag is parsed as the sort type, and sortIndex preselects it
                // the next time the dialog opens.
                DialogUtils.createSelectedChoiceDialogFromRes(getActivity(), R.array.sa_space_search_sort, new PopupMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(PopupMenuDialog.MenuItem2 mi) {
                        int sortType = NumberUtils.parseIntSafe(mi.getTag().toString());
                        sortIndex = sortType;
                        searchParams.setPage(1);
                        //设置排序
                        switch (sortType) {
                            // Tag 0 clears the sort field to an empty string with direction 0.
                            case 0:
                                searchParams.setParam("");
                                searchParams.setSort(0);
                                loadProjects(true);
                                break;
                            // Tag 1 sorts on field "p" with direction 2.
                            case 1:
                                searchParams.setParam("p");
                                searchParams.setSort(2);
                                loadProjects(true);
                                break;
                            // Tag 2 sorts on field "p" with direction 1; tags other than 0 to 2
                            // change only sortIndex and the page.
                            case 2:
                                searchParams.setParam("p");
                                searchParams.setSort(1);
                                loadProjects(true);
                                break;
                        }
                    }
                },sortIndex);
                break;
        }

    }

    /**
     * Bus message 100 clears the keyword and district of the current housing info, then resets the
     * tabs and rebuilds the search, keeping the current type.
     */
    @Bus(100)
    public void onResetEvent(Object tag){
        if (housingInfo != null) {
            housingInfo.setKeyword("");
            housingInfo.setPlace3(0);
            housingInfo.setPlace3Name("");
        }
        // Bound views are null before onCreateView and after unbind, so the reset is skipped while
        // no view exists.
        if (expandTabView == null) {
            return;
        }
        resetExpandTabs();
        initData();
    }

    /**
     * Bus message 170 replaces the housing info and type, then shows the type's name in the menu
     * tab and rebuilds the search.
     */
    @Bus(170)
    public void onHousingInfoEvent(Object tag){
        // Stored before the view check, so later initData and initExpandTabs calls read this info
        // and type even if no view exists now.
        housingInfo = (FindHousingInfo)tag;
        searchType = housingInfo.getTypeId();
        if (expandTabView == null) {
            return;
        }
        String typeName = typeNameOf(searchType);
        expandTabView.updateSelection(menuView,typeName, true);
        resetExpandTabs();
        initData();
    }

    /**
     * Linear search of typeItems by id; returns an empty string when no item matches.
     */
    private String typeNameOf(int typeId) {
        String rv = "";
        for (TypeItem item : typeItems) {
            if (item.getId() == typeId) {
                rv = item.getName();
                break;
            }
        }
        return rv;
    }

    /**
     * Stops locating and drops both bus registrations made in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        OkBus.getInstance().unRegister(100);
        OkBus.getInstance().unRegister(170);
    }

    /**
     * Dispatches bus messages by what: 100 goes to onResetEvent and 170 to onHousingInfoEvent,
     * with obj passed on as the tag.
     */
    @Override
    public void call(Message msg) {
        switch (msg.what) {
            case 100:
                onResetEvent(msg.obj);
                break;
            case 170:
                onHousingInfoEvent(msg.obj);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered in onActivityCreated and unregistered in onDestroy; the -1 is passed to
        // register for both ids.
        OkBus.getInstance().register(100,this,-1);
        OkBus.getInstance().register(170,this,-1);
    }

    /**
     * Static join-point description for requestLocation, set by initJoinPoints in the static
     * block.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * Permission annotation of requestLocation, looked up by reflection on the first call and then
     * shared by every instance.
     */
    private static Annotation cachedAnnotation;

    // Woven by PermissionAspect; the join point and annotation lookup refer to this method by the name "requestLocation"
    @Permission(permissions = "android.permission.ACCESS_FINE_LOCATION", rationale = "请求定位权限",denied = "请自行开启定位权限")
    private void requestLocation() {
        // Wraps this instance and a join point into a ProceedingJoinPoint and hands it with the
        // @Permission annotation to aroundPermission.
        try {
            JoinPoint jp = Factory.makeJP(joinPoint, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, jp};
            // The invoker receives the fragment and join point as its argument array, and the
            // result is what the aspect proceeds with.
            ProceedingJoinPoint proceedingJoinPoint = new FindHousingInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation anno = cachedAnnotation;
            if (anno == null) {
                anno = FindHousingFragment.class.getDeclaredMethod("requestLocation").getAnnotation(Permission.class);
                cachedAnnotation = anno;
            }
            aspect.aroundPermission(proceedingJoinPoint, (Permission) anno);
        } catch (Throwable t) {
            // Rethrows the original throwable unwrapped, including checked ones, because requestLocation
            // declares no exceptions.
            throw sneakyThrow(t);
        }
    }

    /**
     * Starts locating on the given fragment's helper; the join point argument is not read.
     */
    static final void startLocation(FindHousingFragment _this, JoinPoint jp) {
       _this.locationHelper.startLocating();
    }

    /**
     * The cast to T is unchecked because of erasure, so any Throwable passes through without a
     * ClassCastException. The declared RuntimeException return only lets the caller write throw;
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs when the class loads, so joinPoint is set before any call to requestLocation.
        initJoinPoints();
    }

    /**
     * Builds a method-execution static part whose signature names requestLocation on this class
     * with no parameters and a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FindHousingFragment.java", FindHousingFragment.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "requestLocation", "com.dordator.spaceagent.operation.space.fragment.FindHousingFragment", "", "", "", "void"), 630);
    }
}
