/*
 * Lists the spaces of one project for rent or for sale, one page at a time, filtered by area and
 * price tabs and ordered through a sort dialog. The query lives in fields (dealType, areaFilter,
 * priceFilter, sortField, sortOrder, pageNo). Each user action changes those fields and then calls
 * setBackVisible, which sends the request and merges the returned page into spaceList and the
 * adapter. Filter choices come from loadConditions and are applied to the two tab views that
 * initExpandTab builds, so those views must exist before the conditions arrive. Refresh restarts
 * at page 1, while load-more advances pageNo and steps it back on failure.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.PopupMenuDialog.MenuItem2;
import com.dordator.core.widgets.PopupMenuDialog.OnMenuItemClickListener;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter.OnItemClickListener;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.expandTab.BaseExpandView;
import com.dordator.housing.common.widgets.expandTab.ExpandTabView;
import com.dordator.housing.common.widgets.expandTab.ViewArea;
import com.dordator.housing.common.widgets.expandTab.ViewPriceArea;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.CommonCondition;
import com.dordator.modelc.api.home.pojo.UnderProjectSpaceListInfo;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.SpaceListAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>Description: 物业列表
 */
public class SpaceListActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {
    private static final String TAG = "SpaceListActivity";
    private static final String ORDER_DESC = "DESC";
    private static final String ORDER_ASC = "ASC";
    @BindView(R.id.space_list_rec)
    RecyclerView spaceListRec;
    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.expandtab_view)
    ExpandTabView expandTabView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_expandtab_mask)
    RelativeLayout rlExpandtabMask;
    @BindView(R.id.tv_space_search_rent)
    TextView tvSpaceSearchRent;
    private SpaceListAdapter adapter;

    private ArrayList<BaseExpandView> expandViews = new ArrayList<>();
    private ViewArea areaView;
    private ViewPriceArea priceView;


    private int dealType;// 当前列表的交易类型（1出租，2出售）
    private String dealTypeLabel;
    /**
     * Project id from the intent's "id" extra, sent with every list request; it is 0 when the
     * extra is missing.
     */
    private int houseId;
    /**
     * Shown in the title; it starts from the intent and is replaced by the server's page total
     * after each successful load.
     */
    private int houseCount;
    private String sortField;//(sort参数)
    private String areaFilter;//(区间滤参数)
    private String priceFilter;//(区间滤参数)
    /**
     * Starts as DESC even though sortField is null until a sort is picked; choosing "none" sets
     * both to null.
     */
    private String sortOrder = ORDER_DESC;
    private int pageNo = 1;//(page参数)
    private int pageSize = 20;
    /**
     * Backing list handed to the adapter; item clicks index into it, so it must hold the same rows
     * the adapter shows.
     */
    private List<UnderProjectSpaceListInfo> spaceList = new ArrayList<>();

    /**
     * Last successful filter conditions, kept so a rent/sale toggle can refill the price ranges
     * without a new request; it is null until the first success.
     */
    private BaseData<CommonCondition> conditionData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_space_list);
        // Fills the @BindView fields that the init methods and the list callbacks use.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        this.houseId = getIntent().getIntExtra("id", 0);
        // The default is the field's own value, which is 0 at this point.
        this.houseCount = getIntent().getIntExtra("houseCount", houseCount);
        this.dealType = getIntent().getIntExtra("yixiang", 0);

        setToolbar(toolbar);
        // Sets the toggle text and the title from dealType before any data arrives.
        onLocationFailed();

        adapter = new SpaceListAdapter(spaceList);
        spaceListRec.setLayoutManager(new LinearLayoutManager(this));
        spaceListRec.setAdapter(adapter);
        // The view mode follows the deal type and is set again whenever the toggle flips it.
        adapter.setViewMode(dealType);

        initExpandTab();

        // This activity is the helper's reload listener, so a retry from its error state lands in
        // onReload.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
    }

    /**
     * Maps dealType to the title suffix and to the toggle text, which names the other type:
     * renting (1) shows the sell label and selling (2) shows the rent label. Any other value
     * leaves both unchanged. With houseCount 35 and dealType 1, the title reads 35套房源在租.
     */
    private void onLocationFailed() {
        switch (dealType) {
            case 1:
                dealTypeLabel = "租";
                tvSpaceSearchRent.setText(getText(R.string.c_sell));
                break;
            case 2:
                dealTypeLabel = "售";
                tvSpaceSearchRent.setText(getText(R.string.c_rent));
                break;
        }
        setTitle(houseCount + "套房源在" + dealTypeLabel, true);
    }

    @Override
    protected void initData() {
        // Loads page 1 with the overlay, then requests the conditions; the list does not wait for
        // them, so the first request carries no area or price filter.
        setBackVisible(true);
        loadConditions();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Opens the detail of the tapped row, using the id and type id from spaceList at
                // that position.
                ActivityLauncher.openSpaceDetail((Context) SpaceListActivity.this, spaceList.get(position).getId(), spaceList.get(position).getTypeid());
            }
        });
        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more passes reload false, so no overlay is shown and a failure steps pageNo
                // back.
                pageNo++;
                setBackVisible(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, and the page-1 response clears the adapter before
                // adding rows.
                pageNo = 1;
                setBackVisible(false);
            }
        });
    }

    private void loadConditions() {
        int cityId = CityPrefs.getSelectedCityId();
        String cityTimestamp = CityPrefs.getCityTimestamp();
        String metroTimestamp = CityPrefs.getMetroTimestamp();
        // Both success paths apply a successful result and store it, so whichever arrives last
        // decides the filter lists; a failure only shows a toast, and API errors are ignored.
        RxHomeApi.loadCommonConditionWithCache(getUserId(), cityId, cityTimestamp, metroTimestamp, new ApiSubscriber<BaseData<CommonCondition>>() {

            @Override
            public void onSuccess(BaseData<CommonCondition> data) {
                if (data.isSuccess()) {
                    applyConditions(data);
                    conditionData = data;
                }
            }

            @Override
            public void postStickyData(BaseData<CommonCondition> data) {
                if (data.isSuccess()) {
                    applyConditions(data);
                    conditionData = data;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogUtils.showToast(SpaceListActivity.this, "数据加载失败");
            }

            @Override
            public void onApiError(Throwable e) {

            }
        });
    }

    private void applyConditions(BaseData<CommonCondition> data) {
        // The 1 and 2 passed to setData are the same positions the tab listener tests to tell area
        // from price. Price ranges depend on dealType: 1 uses the rent prices, and any other value
        // uses the sale prices.
        areaView.setData(1, data.getData().getOfficialBuilding().getArea());
        if (dealType == 1) {
            priceView.setData(2, data.getData().getOfficialBuilding().getZuPrice());
        } else {
            priceView.setData(2, data.getData().getOfficialBuilding().getShouPrice());
        }
    }

    /**
     * Index of the current sort choice, handed back to the dialog as its preselected item.
     */
    int sortIndex = 0;

    @OnClick({R.id.tv_space_search_rent, R.id.tv_space_search_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_space_search_rent:
                // Flips 1 to 2 and any other value to 1, and the toggle then names the type that
                // is not being shown.
                if (dealType == 1) {
                    tvSpaceSearchRent.setText(getText(R.string.c_rent));
                    dealType = 2;
                } else {
                    tvSpaceSearchRent.setText(getText(R.string.c_sell));
                    dealType = 1;
                }
                adapter.setViewMode(dealType);
                pageNo = 1;
                // Rent and sale have different price ranges, so the old price choice is cleared,
                // the tab is relabelled and the ranges are refilled from the stored conditions;
                // the area filter is kept. Before any conditions arrive, the price filter stays as
                // it was.
                if (conditionData != null) {
                    expandTabView.updateSelection(priceView, getString(R.string.sa_intent_detail_price), false);
                    priceFilter = null;
                    applyConditions(conditionData);
                }
                setBackVisible(true);
                break;
            case R.id.tv_space_search_sort:
                DialogUtils.createSelectedChoiceDialogFromRes(SpaceListActivity.this, R.array.sa_space_list_sort, new OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem2 item) {
                        // The item tag holds the sort index. An index outside 0 to 6 is still
                        // stored and still reloads, but it keeps the previous sort field and
                        // order.
                        int i = NumberUtils.parseIntSafe(item.getTag().toString());
                        sortIndex = i;
                        switch (i) {
                            case 0:             // 无
                                sortField = null;
                                sortOrder = null;
                                break;
                            case 1:             // 面积升序
                                sortField = "area";
                                sortOrder = ORDER_ASC;
                                break;
                            case 2:             // 面积降序
                                sortField = "area";
                                sortOrder = ORDER_DESC;
                                break;
                            case 3:             // 价格升序
                                sortField = "price";
                                sortOrder = ORDER_ASC;
                                break;
                            case 4:             // 价格降序
                                sortField = "price";
                                sortOrder = ORDER_DESC;
                                break;
                            case 5:             // 发布时间升序
                                sortField = "senddate";
                                sortOrder = ORDER_ASC;
                                break;
                            case 6:             // 发布时间降序
                                sortField = "senddate";
                                sortOrder = ORDER_DESC;
                                break;
                        }
                        pageNo = 1;
                        setBackVisible(true);
                    }
                }, sortIndex);

                break;
        }
    }

    @Override
    public void onReload() {
        // A failed load-more has stepped pageNo back, so the retry starts again from page 1.
        pageNo = 1;
        setBackVisible(true);
    }

    private void initExpandTab() {
        ArrayList<String> mTextArray = new ArrayList<>();
        expandViews.clear();
        expandTabView.reset();
        expandTabView.setActivity(this);
        expandTabView.setMaskView(rlExpandtabMask);
        areaView = new ViewArea(this);
        priceView = new ViewPriceArea(this);

        expandViews.add(areaView);
        expandViews.add(priceView);

        mTextArray.add(getString(R.string.sa_house_detail_area));
        mTextArray.add(getString(R.string.sa_intent_detail_price));
        expandTabView.setValue(mTextArray, expandViews, new ExpandTabSelectListener());
        expandTabView.setTitle(getString(R.string.sa_house_detail_area), 0, false);
        expandTabView.setTitle(getString(R.string.sa_intent_detail_price), 1, false);
    }

    private class ExpandTabSelectListener implements com.dordator.housing.common.widgets.expandTab.ConditionSelectListener {
        @Override
        public void onLevel2Selected(int position, ExpandTabLevelInfo parent, ExpandTabLevelInfo node3) {
        }

        @Override
        public void onPriceRangeSelected(int position, int min, int max, String displayText) {
            // Labels the tab with the picker's text first; the formatted range below then replaces
            // that label.
            if (position == 1) {
                expandTabView.updateSelection(areaView, displayText, true);
            } else if (position == 2) {
                expandTabView.updateSelection(priceView, displayText, true);
            }
            // A zero bound means open-ended. Area min 0, max 100 shows 100m²以下 and filters 0-100,
            // while min 200, max 0 shows 200m²以上 and filters 200-0, because the filter string
            // keeps the raw numbers.
            String rangeName = min + "-" + max;// 用于展示
            String selectedValue = min + "-" + max;// 用于筛选

            if (position == 1) {
                if (min == 0) {
                    rangeName = max + "m²以下";
                } else if (max == 0) {
                    rangeName = min + "m²以上";
                }
                expandTabView.updateSelection(areaView, rangeName, true);
                areaFilter = selectedValue;
                pageNo = 1;
                setBackVisible(true);
            } else if (position == 2) {
                if (min == 0) {
                    rangeName = max + "元/m²/天以下";
                } else if (max == 0) {
                    rangeName = min + "元/m²/天以上";
                }
                expandTabView.updateSelection(priceView, rangeName, true);
                priceFilter = selectedValue;
                pageNo = 1;
                setBackVisible(true);
            }
        }

        @Override
        public void onLevel3Selected(int selectedTab, int level1Position, ExpandTabLevelInfo level2Info, ExpandTabLevelInfo level3Info) {
        }

        @Override
        public void onMenuItemSelected(int selectedTab, int selectedPosition, ConditionKeyValue keyValue) {
            // A tab other than 1 or 2 changes no filter, but the list is still cleared and
            // reloaded.
            switch (selectedTab) {
                case 1:
                    expandTabView.updateSelection(areaView, keyValue.getShow(), true);
                    areaFilter = keyValue.getValue();
                    break;
                case 2:
                    expandTabView.updateSelection(priceView, keyValue.getShow(), true);
                    priceFilter = keyValue.getValue();
                    break;
            }

            // This path empties both the adapter and spaceList before the page-1 reload.
            adapter.clearData();
            spaceList.clear();
            pageNo = 1;

            setBackVisible(true);
        }
    }

    /**
     * Requests page pageNo with the current filters and sort; reload true first switches the
     * helper to its content state. The callbacks read pageNo when the response arrives, not when
     * the request was sent.
     */
    private void setBackVisible(final boolean reload) {
        if (reload) {
            loadingDialog.showContent();
        }
        RxHomeApi.loadUnderProjectSpaces(getUserId(), houseId, dealType, areaFilter, priceFilter, sortField, sortOrder,
                pageNo, pageSize, new ApiSubscriber<BaseData<List<UnderProjectSpaceListInfo>>>() {
                    @Override
                    public void postStickyData(BaseData<List<UnderProjectSpaceListInfo>> data) {
                        super.postStickyData(data);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // A code of 0 counts as success: page 1 clears the adapter, the rows are
                        // appended to spaceList, the adapter is reset to that list, and the title
                        // count is refreshed from the page total.
                        if (data.getCode() == 0) {
                            if (pageNo == 1) {
                                adapter.clearData();
                            }
                            spaceList.addAll(data.getData());
                            adapter.setDatas(spaceList);

                            refreshLayout.setLoadmoreFinished(false);
                            houseCount = data.getPage().getTotal();
                            onLocationFailed();
                        }
                        // Whatever the code was, the page total decides between the empty-state
                        // message and hiding the helper.
                        if (data.getPage().getTotal() <= 0) {
                            loadingDialog.showStateMessage("很抱歉，没有符合条件的楼盘", R.mipmap.sa_not_house_list);
                        } else {
                            loadingDialog.hideContent();
                        }
                        //更新控件状态
                        if (adapter.getDataCount() >= data.getPage().getTotal()) {
                            // Load-more stops once the adapter holds the total. With 45 rows and
                            // pageSize 20, pages 1 and 2 give 40, and page 3 brings 45 and ends
                            // it.
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.finishRefresh();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.error(e);
                        // Only a load-more failure (reload false, past page 1) steps pageNo back,
                        // so the next pull retries the same page; refreshes and reloads keep their
                        // page.
                        if (!reload && pageNo > 1) {
                            pageNo--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        loadingDialog.showStateMessage("很抱歉，未知错误，请联系客服或点击重试", R.mipmap.sa_not_house_list);
                    }

                });
    }


}
