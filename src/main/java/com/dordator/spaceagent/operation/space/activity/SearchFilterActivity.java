/*
 * Lets the user pick business areas, up to a limit, grouped by district. Districts fill the left
 * list, the chosen district's areas fill the right list, and the picks show as a horizontal strip.
 * Setup reads the preselection and limits from the intent, then loads the city's districts. That
 * reply picks the starting district and requests its areas, and each area reply is stored in the
 * district-to-areas map and shown. Clicks on either list or on the strip update the picks, each
 * district's child list and selected flag, and the count text together. The confirm menu item
 * returns the strip's list as a serializable intent extra.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.SubordinateResult;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.space.adapter.ExpandTabFilterAdapter;
import com.dordator.spaceagent.operation.space.adapter.SelectBusinessAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchFilterActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    public static final String EXTRA_SELECT_KEY = "selectKey";

    public static final String EXTRA_SINGLE_SELECT = "single_select";

    public static final String EXTRA_CITY_ID = "cityId";
    public static final String EXTRA_REGION = "region";
    public static final String EXTRA_NEARBY = "nearby";
    public static final String EXTRA_REGION_LIST = "region_list";
    public static final String EXTRA_LIMIT_COUNT = "limit_count";
    public static final int DEFAULT_LIMIT = 3;  // 商圈限制默认为3
    public static final int TYPE_REGION = 1;
    public static final String TITLE = "选择区域";
    private static final String TAG = "SearchFilterActivity";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;


    @BindView(R2.id.rv_areaLeft)
    RecyclerView rvAreaLeft;
    @BindView(R2.id.rv_areaRight)
    RecyclerView rvAreaRight;
    @BindView(R2.id.tv_business_count)
    TextView tvBusinessCount;
    @BindView(R2.id.ll_max_select)
    LinearLayout llMaxSelect;
    @BindView(R2.id.tv_filter)
    TextView tvFilter;
    @BindView(R2.id.recycler_select_business)
    RecyclerView recyclerSelectBusiness;


    private SelectBusinessAdapter selectedAdapter;
    /**
     * Preselected area from the intent. Its parent id picks the starting district and its own id
     * picks the starting right-hand row.
     */
    ExpandTabLevelInfo regionInfo;
    /**
     * Also matched by id when the starting right-hand row is chosen.
     */
    ExpandTabLevelInfo nearbyInfo;
    private int maxSelectCount;     // 最大能选商圈的数量
    private boolean singleSelect;       // 是否只能单选
    private int cityId;
    private SubordinateResult subordinateResult;
    private int selectedDistrictId;     // 当前选中的地区（大的地区）

    /**
     * Maps each district to its area list, and its key order gives the left list order. After each
     * reply it is the same map object as districtChildrenBuffer.
     */
    private LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> districtChildren = new LinkedHashMap<>();
    /**
     * Filled by handleSubordinateResult. Every district first maps to one shared empty list, and
     * each area reply replaces that list for a single district.
     */
    private LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> districtChildrenBuffer = new LinkedHashMap<>();
    private ArrayList<ExpandTabLevelInfo> leftItems = new ArrayList<>();
    private ArrayList<ExpandTabLevelInfo> rightItems = new ArrayList<>();
    /**
     * Current picks. refreshDistrictList hands this list to rightAdapter.setItems and to
     * selectedAdapter, and the click handlers afterwards read the picks back from
     * rightAdapter.getItems().
     */
    private List<ExpandTabLevelInfo> selectedItems = new ArrayList<>();
    ExpandTabFilterAdapter leftAdapter;
    ExpandTabFilterAdapter rightAdapter;
    ExpandTabLevelInfo currentLeftInfo;     // 当前选中的区域大的地区
    LinearLayoutManager leftLayoutManager;
    LinearLayoutManager rightLayoutManager;
    View emptyView;
    private boolean canSelectMore = true;      // 单选时选中商圈后不能再切换区域
    private ArrayList<ExpandTabLevelInfo> pendingItems = new ArrayList<>();
    public static final int TYPE_DISTRICT = 1;
    public static final int TYPE_SUBORDINATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_search_filter);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sa_success, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sa_menu_item_success) {
            // Returns whatever the strip shows; each click handler sets the strip's data to
            // rightAdapter's item list.
            returnSelectedResult(selectedAdapter.getDatas());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews() {
        setToolbar(toolbar);
        // Falls back to the city stored in CityPrefs when the caller passes none.
        cityId = getIntent().getIntExtra(EXTRA_CITY_ID, CityPrefs.getSelectedCityId());
        regionInfo = (ExpandTabLevelInfo) getIntent().getSerializableExtra(EXTRA_REGION);
        nearbyInfo = (ExpandTabLevelInfo) getIntent().getSerializableExtra(EXTRA_NEARBY);
        // Without this extra the limit is DEFAULT_LIMIT, so the count text starts as "0/3".
        maxSelectCount = getIntent().getIntExtra(EXTRA_LIMIT_COUNT, DEFAULT_LIMIT);
        // Overwrites the empty list from the field initializer. If the extra is missing an empty
        // list is used instead.
        selectedItems = (List<ExpandTabLevelInfo>) getIntent().getSerializableExtra(EXTRA_REGION_LIST);
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (selectedItems != null) {
            if (selectedItems.size() > 0) {
                // The first preselected area replaces any EXTRA_REGION value, so the starting
                // district and row follow the preselection.
                regionInfo = selectedItems.get(0);
            }
        }
        singleSelect = getIntent().getBooleanExtra(EXTRA_SINGLE_SELECT, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.sa_empty_space_list, null);
        setTitle(TITLE, true);
        onLocationFailed();
        tvBusinessCount.setText(maxSelectCount + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout lays out the horizontal strip of picks from the end side instead of the
        // start.
        layoutManager.setReverseLayout(true);
        recyclerSelectBusiness.setLayoutManager(layoutManager);
        selectedAdapter = new SelectBusinessAdapter();
        recyclerSelectBusiness.setAdapter(selectedAdapter);
    }

    /**
     * 初始化左右两侧列表
     */
    @SuppressWarnings("unchecked")
    private void onLocationFailed() {
        leftLayoutManager = new LinearLayoutManager(this);
        rvAreaLeft.setLayoutManager(leftLayoutManager);
        leftAdapter = new ExpandTabFilterAdapter(leftItems, 2);
        rvAreaLeft.setAdapter(leftAdapter);
        rightLayoutManager = new LinearLayoutManager(this);
        rvAreaRight.setLayoutManager(rightLayoutManager);
        rightAdapter = new ExpandTabFilterAdapter(rightItems, 3);
        rvAreaRight.setAdapter(rightAdapter);
    }


    @Override
    protected void initData() {
        loadingDialog = SaLoadStateHelper.createWithView(this, this, R.id.flContainer, true, emptyView);
        // Level 1 asks for the city's districts; loadSubordinates uses the level to choose how the
        // reply is handled.
        loadSubordinates(cityId, 1);
    }

    /**
     * 刷新区域列表
     */
    private void refreshDistrictList() {
        // Rebuilds the left list from the map keys, so the left rows are the key objects that
        // showChildren later looks up.
        leftItems.clear();
        for (ExpandTabLevelInfo item : districtChildren.keySet()) {
            leftItems.add(item);
        }
        // Index of the district that holds regionInfo, or 0 when none matches.
        int leftIndex = findLeftSelectedIndex();
        leftAdapter.setSelectedPosition(leftIndex);
        // Hands the current picks to both the right list and the strip; the click handlers later
        // read the picks back from rightAdapter.getItems().
        rightAdapter.setItems(selectedItems);
        selectedAdapter.setDatas(selectedItems);
        CommonUtils.scrollToPosition(leftLayoutManager, rvAreaLeft, leftIndex);
        if (selectedItems != null) {
            updateCountText(selectedItems);
        }
        // Guards get(leftIndex), because leftIndex is 0 even when the list is empty.
        if (leftItems.size() > 0) {
            currentLeftInfo = leftItems.get(leftIndex);
            showChildren(currentLeftInfo);
        }

        // Marks every district that holds a pick and shows its areas. When picks span districts,
        // the right list ends on the last one matched; picks in district A and then B leave B's
        // areas shown.
        for (int i = 0; i < selectedItems.size(); i++) {
            for (int j = 0; j < leftItems.size(); j++) {
                if (selectedItems.get(i).getParentLevelInfo().getId().equals(leftItems.get(j).getId())) {
                    leftItems.get(j).setSelected(true);
                    showChildren(leftItems.get(j));
                }
            }
        }
        leftAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one district's areas on the right. info must be a key of districtChildren, because
     * addAll throws on the null that a missing key returns.
     */
    private void showChildren(ExpandTabLevelInfo info) {
        rightItems.clear();
        rightItems.addAll(districtChildren.get(info));
        int rightIndex = findRightSelectedIndex();
        rightAdapter.setSelectedPosition(rightIndex);
        CommonUtils.scrollToPosition(rightLayoutManager, rvAreaRight, rightIndex);
        // Marks every area whose id matches a pick, so picks stay checked when the user switches
        // districts.
        for (int i = 0; i < selectedItems.size(); i++) {
            for (int j = 0; j < rightItems.size(); j++) {
                if (selectedItems.get(i).getId().equals(rightItems.get(j).getId())) {
                    rightItems.get(j).setSelected(true);
                }
            }
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the left index of regionInfo's parent district, matched by id, or 0 when regionInfo
     * is null or nothing matches. Any exception during matching is logged and also gives 0.
     */
    private int findLeftSelectedIndex() {
        try {
            if (regionInfo != null) {
                for (int i = 0; i < leftItems.size(); i++) {
                    if (leftItems.get(i).getId().equals(regionInfo.getParentLevelInfo().getId())) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return 0;
    }

    /**
     * Returns the first right-hand index whose id matches regionInfo or nearbyInfo, checked in
     * that order for each row, or 0 otherwise. Exceptions are logged and give 0.
     */
    private int findRightSelectedIndex() {
        try {
            if (regionInfo != null || nearbyInfo != null) {

                for (int i = 0; i < rightItems.size(); i++) {
                    ExpandTabLevelInfo info = rightItems.get(i);
                    if (regionInfo != null && info.getId().equals(regionInfo.getId())) {
                        return i;
                    }
                    if (nearbyInfo != null && info.getId().equals(nearbyInfo.getId())) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return 0;
    }

    /**
     * Writes the picks into the launching intent and returns that intent with RESULT_OK. The cast
     * to Serializable only succeeds if the list class is serializable, as ArrayList is.
     */
    private void returnSelectedResult(List<ExpandTabLevelInfo> list) {
        getIntent().putExtra(EXTRA_REGION_LIST, (Serializable) list);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initListener() {
        // Tapping a pick in the strip removes it. The position is applied to rightAdapter's items,
        // which match the strip because each update gives the strip that same list.
        selectedAdapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View v, int position) {
                for (int j = 0; j < rightAdapter.getItems().size(); j++) {
                    if (rightAdapter.getItems().get(j).getId().equals(((ExpandTabLevelInfo) selectedAdapter.getDatas().get(position)).getId())) {
                    }
                }
                ExpandTabLevelInfo removed = rightAdapter.getItems().get(position);
                removed.setSelected(false);
                // Detaching the pick from its district keeps the district's child list in step.
                // Once that list is empty, the district is unmarked and switching districts is
                // allowed again.
                removed.getParentLevelInfo().removeChildLevelInfo(removed);
                if (removed.getParentLevelInfo().getChildLevelInfoList().size() == 0) {
                    removed.getParentLevelInfo().setSelected(false);
                    canSelectMore = true;
                }
                rightAdapter.removeItemAt(position);
                selectedAdapter.setDatas(rightAdapter.getItems());
                rightAdapter.notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
                updateCountText(rightAdapter.getItems());
            }
        });

        // Switching districts is blocked after a single-select pick. Otherwise the district's
        // areas are requested and the buffered ones are shown at once; for a district not loaded
        // yet that is an empty list until the reply calls showChildren again.
        leftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (canSelectMore) {
                    selectedDistrictId = NumberUtils.parseIntSafe(((ExpandTabLevelInfo) leftAdapter.getDatas().get(position)).getId());
                    loadSubordinates(NumberUtils.parseIntSafe(((ExpandTabLevelInfo) leftAdapter.getDatas().get(position)).getId()), 2);
                    currentLeftInfo = ((ExpandTabLevelInfo) leftAdapter.getDatas().get(position));
                    showChildren(currentLeftInfo);
                    leftAdapter.setSelectedPosition(position);
                } else {
                    DialogUtils.showToast(context, "只能选择一个区域");
                }
            }
        });

        rightAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                rightAdapter.setSelectedPosition(position);
                final ExpandTabLevelInfo info = rightItems.get(position);
                NumberUtils.parseIntSafe(currentLeftInfo.getId());
                // Ties the area to the district shown now, which the parent's child list and
                // selected flag depend on.
                info.setParentLevelInfo(currentLeftInfo);
                // A selected area is unpicked: it is removed from its district's children, from
                // the strip's list by id, and from rightAdapter's items.
                if (info.isSelected()) {
                    info.setSelected(false);
                    info.getParentLevelInfo().removeChildLevelInfo(info);
                    if (info.getParentLevelInfo().getChildLevelInfoList().size() == 0) {
                        info.getParentLevelInfo().setSelected(false);
                        canSelectMore = true;
                    }
                    for (int j = 0; j < selectedAdapter.getDatas().size(); j++) {
                        if (((ExpandTabLevelInfo) selectedAdapter.getDatas().get(j)).getId().equals(((ExpandTabLevelInfo) rightAdapter.getDatas().get(position)).getId())) {
                            selectedAdapter.getDatas().remove(j);
                        }
                    }
                    rightAdapter.removeItem(info);
                } else {
                    // Checks the limit against the current pick count. With the default limit of 3
                    // and three picks, a fourth tap shows a toast and changes nothing.
                    if (rightAdapter.getItems().size() >= maxSelectCount) {
                        DialogUtils.showToast(context, "最多选择" + maxSelectCount + "个商圈");
                        return;
                    }
                    // Single-select only blocks switching districts; more areas in the same
                    // district can still be picked, up to the limit.
                    if (singleSelect) {
                        canSelectMore = false;
                    }
                    info.getParentLevelInfo().addChildLevelInfo(info);
                    info.getParentLevelInfo().setSelected(true);
                    rightAdapter.addItem(info);
                    info.setSelected(true);
                }
                leftAdapter.notifyDataSetChanged();
                // Keeps the strip and the count text in step with rightAdapter's items.
                selectedAdapter.setDatas(rightAdapter.getItems());
                updateCountText(rightAdapter.getItems());
            }
        });

    }

    @Override
    public void onReload() {

    }

    /**
     * Requests the children of parentId. At level 1 parentId is a city and the reply fills the
     * left list; at level 2 it is a district and the reply fills that district's areas.
     */
    private void loadSubordinates(final int parentId, final int level) {
        SpaceRequests.getSubordinateResult(getUserId(), parentId, new ApiSubscriber<BaseData<SubordinateResult>>() {
            @Override
            public void postStickyData(BaseData<SubordinateResult> result) {
                if (result.isSuccess()) {
                    subordinateResult = result.getData();
                    if (level == 1) {
                        handleSubordinateResult(result, TYPE_DISTRICT);
                    } else if (level == 2) {
                        // Records which district this reply belongs to, because the handler uses
                        // selectedDistrictId to find the left entry to fill and a later click may
                        // have changed it.
                        selectedDistrictId = parentId;
                        handleSubordinateResult(result, TYPE_SUBORDINATE);
                    }
                    // A failed response or a network error also hides the loading state and shows
                    // a message.
                    loadingDialog.hideContent();
                } else {
                    loadingDialog.hideContent();
                    DialogUtils.showToast(context, "加载失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.e(e);
                loadingDialog.hideContent();
                DialogUtils.showToast(context, "加载失败");
            }
        });
    }

    /**
     * 更新已选商圈
     */
    private void updateCountText(List<ExpandTabLevelInfo> list) {
        // The max-select hint shows only when nothing is picked. The text shows picked count over
        // limit, so two picks with a limit of 3 give "2/3".
        if (list.size() > 0) {
            llMaxSelect.setVisibility(View.GONE);
        } else {
            llMaxSelect.setVisibility(View.VISIBLE);
        }
        tvFilter.setText((list.size()) + "/" + maxSelectCount);
    }

    /**
     * Turns a reply into the district map. TYPE_DISTRICT rebuilds the left list and starts the
     * area request, while TYPE_SUBORDINATE stores one district's areas. In both cases the map is
     * then published and the matching view is refreshed.
     */
    private void handleSubordinateResult(BaseData<SubordinateResult> data, int subordinateType) {
        loadingDialog.hideContent();


        ArrayList<ExpandTabLevelInfo> children = new ArrayList<>();
        end:
        {
            if (subordinateType == TYPE_DISTRICT) {
                leftItems.clear();
                for (SubordinateResult.DistrictBean bean : data.getData().getDistrict()) {
                    leftItems.add(new ExpandTabLevelInfo(String.valueOf(bean.getSpaceid()), bean.getSpacename()));
                }
                // The index comes from leftItems, which was just filled in reply order, so it
                // picks the same district from the reply's list.
                selectedDistrictId = data.getData().getDistrict().get(findLeftSelectedIndex()).getSpaceid();
                loadSubordinates(data.getData().getDistrict().get(findLeftSelectedIndex()).getSpaceid(), 2);

                for (ExpandTabLevelInfo info : leftItems) {
                    // Every district starts mapped to the same empty list, which the area branch
                    // tests with size() == 0 before it fills an entry.
                    districtChildrenBuffer.put(new ExpandTabLevelInfo(String.valueOf(info.getId()), info.getName()), children);
                }
            } else if (subordinateType == TYPE_SUBORDINATE) {
                for (SubordinateResult.DistrictBean bean : data.getData().getDistrict()) {
                    children.add(new ExpandTabLevelInfo(String.valueOf(bean.getSpaceid()), bean.getSpacename()));
                }
                // 只填充第一个尚未加载子项的选中地区
                for (ExpandTabLevelInfo info : leftItems) {
                    // Matches on the id string, so a selectedDistrictId of 12 matches the id "12".
                    if (info.getId().equals(selectedDistrictId + "")
                            && districtChildrenBuffer.get(info).size() == 0) {
                        districtChildrenBuffer.put(info, children);
                        break end;
                    }
                }
            }
        }
        if (districtChildrenBuffer != null && districtChildrenBuffer.size() > 0) {
            // Both fields now refer to the same map, so later puts into the buffer appear in
            // districtChildren directly.
            districtChildren = districtChildrenBuffer;
            if (subordinateType == TYPE_DISTRICT) {
                refreshDistrictList();
            }
            if (subordinateType == TYPE_SUBORDINATE) {
                // Redraws the right list for the district on screen, which may not be the district
                // this reply filled.
                showChildren(currentLeftInfo);
            }
        }

    }

}
