/*
 * Shows the signed-in broker's own space listings as a paged list that can be filtered. Picking a
 * form chip sets spaceType, and picking an item in one of the three drop-down menus sets
 * rentSaleType, auditStatus or spaceStatus. Either change resets pageNum to 1 and calls
 * loadHousingList, which copies those fields into the request and then replaces or appends rows in
 * housingList. The refresh and edit buttons on each row pass through a single-click aspect and
 * then a login-check aspect before their static bodies run. Bus event 160 and the load-state
 * reload button both reload the first page.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import butterknife.Unbinder;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.SpacingItemDecoration;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.CheckLoginAspect;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.expandTab.BaseExpandView;
import com.dordator.housing.common.widgets.expandTab.ExpandTabView;
import com.dordator.housing.common.widgets.expandTab.ViewMenu;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListInfo;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListParameter;
import com.dordator.modelb.api.space.pojo.MySpaceConditionInfo;
import com.dordator.modelb.api.space.pojo.PayRenovateSpace;
import com.dordator.modelb.api.space.pojo.RenovateSpaceInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.HousingFormsAdapter;
import com.dordator.spaceagent.operation.space.adapter.MyHousingAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房源fragment
 */
public class MyHousingFragment extends BaseBFragment implements Event, SaLoadStateHelper.OnReloadListener {
    // join point static parts for the woven login-check aspect
    private static JoinPoint.StaticPart refreshHousingStaticPart = null;
    /**
     * Filled once by initJoinPoints from the static initializer; refreshHousing and
     * enterEditHousing build a fresh join point from these static parts on every call.
     */
    private static JoinPoint.StaticPart enterEditHousingStaticPart = null;

    /**
     * Accumulates every loaded page and is handed to the adapter as its data. It is cleared only
     * when a page-1 response arrives.
     */
    private List<BrokersMySpaceListInfo> housingList = new ArrayList<>();
    private ArrayList<BaseExpandView> expandViews = new ArrayList<>();//筛选条件下拉expand view
    /**
     * A single object reused for every list request; loadHousingList overwrites each of its filter
     * fields before sending.
     */
    private BrokersMySpaceListParameter requestParameter = new BrokersMySpaceListParameter();

    private List<String> formNames = new ArrayList<>();
    /**
     * The page number starts at 1. Form clicks, pull-to-refresh and reloadFirstPage set it back to
     * 1, load-more raises it, and a failed later-page request lowers it again.
     */
    private int pageNum = 1;// 页数
    /**
     * Holds 1 or 2, matching the keys in rentSaleOptions; the rent/sale menu sets it from the
     * index of the picked item.
     */
    private int rentSaleType = 1;//出租
    /**
     * Starts empty and is passed to the audit-status menu in that state; loadAuditStatusOptions
     * appends the server's statuses and passes the list to the menu again.
     */
    private ArrayList<ConditionKeyValue> auditStatusOptions = new ArrayList<>();
    private ViewMenu rentSaleMenu, auditStatusMenu, spaceStatusMenu;

    /**
     * Holds 11, 15 or 12, matching form chips 0, 1 and 2. It is also the type the empty-state
     * publish button opens.
     */
    private int spaceType;
    /**
     * Both stay at 0 until the user picks from the matching menu, so the first request sends 0 for
     * each.
     */
    private int auditStatus ;
    private int spaceStatus ;

    @BindView(R.id.expandtab_view)
    ExpandTabView expandtabView;
    @BindView(R.id.recycler_housing_forms)
    RecyclerView recyclerHousingForms;
    @BindView(R.id.recycler_my_housing)
    RecyclerView recyclerMyHousing;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_expandtab_mask)
    RelativeLayout rlExpandtabMask;

    private HousingFormsAdapter housingFormsAdapter;
    private MyHousingAdapter myHousingAdapter;

    /**
     * Unbinder returned by ButterKnife.bind in onCreateView.
     */
    Unbinder binder;
    /**
     * Custom bottom view for the empty state, built in initEmptyView and handed to
     * SaLoadStateHelper.
     */
    View emptyStateView;

    static {
        initJoinPoints();
    }

    /**
     * Describes the execution of the public void methods refreshHousing(int) and
     * enterEditHousing(int), so the login-check advice receives a matching signature.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MyHousingFragment.java", MyHousingFragment.class);
        refreshHousingStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshHousing", "com.dordator.spaceagent.operation.space.fragment.MyHousingFragment", "int",
                        "position", "", "void"), 243);
        enterEditHousingStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enterEditHousing", "com.dordator.spaceagent.operation.space.fragment.MyHousingFragment", "int",
                        "position", "", "void"), 284);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without a parent. ButterKnife.bind then fills the @BindView fields, which
        // initView relies on.
        View root = inflater.inflate(R.layout.sa_fragment_my_housing, null);
        binder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same id, so the analytics page time runs from
        // resume to pause.
        MobclickAgent.onPageStart("603");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("603");
    }


    @Override
    protected void initView() {
        // Three columns with 15 spacing hold the three form chips that initData supplies.
        recyclerHousingForms.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        housingFormsAdapter = new HousingFormsAdapter();
        recyclerHousingForms.setAdapter(housingFormsAdapter);
        recyclerHousingForms.addItemDecoration(new SpacingItemDecoration(15));

        recyclerMyHousing.setLayoutManager(new LinearLayoutManager(getActivity()));
        myHousingAdapter = new MyHousingAdapter();
        recyclerMyHousing.setAdapter(myHousingAdapter);

        // initExpandTab also fires the request for the audit-status options.
        initExpandTab();
    }

    @Override
    protected void initData() {
        // 11 is what chip 0 maps to in the form-chip click handler, so the initial type matches
        // the first chip. initView must already have run, because housingFormsAdapter is created
        // there.
        spaceType = 11;
        formNames.add("写字楼");
        formNames.add("商铺");
        formNames.add("厂房");
        housingFormsAdapter.setDatas(formNames);

        // Must come before loadHousingList: it assigns loadingDialog, which the list callbacks
        // use.
        initEmptyView(getContext());
        loadHousingList();
    }

    /**
     * 自定义emptyView
     */
    private void initEmptyView(Context context) {
        emptyStateView = LayoutInflater.from(context).inflate(R.layout.sa_load_state_bottom_single_button, null);
        LinearLayout llSingleButton = (LinearLayout) emptyStateView.findViewById(R.id.ll_single_button);
        TextView tvSingleText = (TextView) emptyStateView.findViewById(R.id.tv_single_text);
        tvSingleText.setText("立即发布");
        // Passing this as the reload listener is what routes the state view's retry action to
        // onReload.
        loadingDialog = SaLoadStateHelper.createWithView(getActivity(), this, R.id.flContainer, true, emptyStateView);
        llSingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads spaceType when the button is clicked, not when it is built, so it always
                // follows the current chip or detail selection.
                ActivityLauncher.openReleaseByType(getActivity(), spaceType);
            }
        });
    }

    @Override
    protected void initListener() {
        housingFormsAdapter.setOnChildViewClickListener(new BaseRecyclerAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClickListener(View view, int position) {
                housingFormsAdapter.setSelectedPosition(position);
                // Chip positions map to types that are not in ascending order: 0 to 11, 1 to 15, 2
                // to 12. Any other position keeps the previous type.
                switch (position) {
                    case 0:
                        spaceType = 11;
                        break;

                    case 1:
                        spaceType = 15;
                        break;

                    case 2:
                        spaceType = 12;
                        break;
                }
                loadingDialog.showContent();
                // With pageNum back at 1, the response clears the old rows instead of appending to
                // them.
                pageNum = 1;
                loadHousingList();
            }
        });

        myHousingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Logger.e("brokersMySpaceListInfo");
                BrokersMySpaceListInfo brokersMySpaceListInfo = (BrokersMySpaceListInfo) myHousingAdapter.getDatas().get(position);
                // Only rows with audit status 1 open the detail screen, and only when their clinch
                // value does not parse to 4. Taps on all other rows are ignored.
                switch (brokersMySpaceListInfo.getAuditStatus()) {
                    case 1:
                        if (NumberUtils.parseIntSafe(brokersMySpaceListInfo.getClinch()) != 4) {
                            openHousingDetail(position);
                        }
                        break;
                }
            }
        });

        // The refresh and edit buttons inside each row are dispatched through this listener, which
        // goes through the single-click aspect.
        myHousingAdapter.setOnChildViewClickListener(new HousingActionClickListener(this));


        refreshLayout.setOnRefreshLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener() {

            /**
             * 加載更多
             */
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load steps it back, so the next
                // load-more asks for the same page again.
                pageNum++;
                loadHousingList();

            }

            /**
             * 刷新
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list.
                pageNum = 1;
                loadHousingList();
            }

        });

    }

    /**
     * Body of refreshHousing, run when the login advice proceeds; the fragment is passed in
     * explicitly. It shows a wait message and asks the server about the row at position.
     * RenovateSpaceSubscriber dismisses the message and handles the answer.
     */
    static final void refreshHousingBody(MyHousingFragment fragment, int position, JoinPoint joinPoint) {
        MobclickAgent.onEvent(fragment.getActivity(), "531");

        BrokersMySpaceListInfo brokersMySpaceListInfo = (BrokersMySpaceListInfo) fragment.myHousingAdapter.getDatas().get(position);
        DialogUtils.showMessage(fragment.getActivity(), "请稍等...");
        SpaceRequests.getRenovateSpace(fragment.getUniqueId(),
                NumberUtils.parseIntSafe(UserInfoUtils.getUserId()),
                NumberUtils.parseIntSafe(brokersMySpaceListInfo.getId()),
                new RenovateSpaceSubscriber(fragment, brokersMySpaceListInfo));
    }

    @CheckLogin
    public void refreshHousing(int position) throws Throwable {
        // The position is boxed both into the join point and into the args array. The array's
        // order (fragment, position, join point) mirrors refreshHousingBody's parameters.
        JoinPoint joinPoint = Factory.makeJP(refreshHousingStaticPart, this, this, Conversions.intObject(position));
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(position), joinPoint};
        // The closure goes to the aspect's around advice, which decides whether the body runs. Any
        // Throwable it raises leaves this method, declared as throws Throwable.
        aspect.aroundCheckLogin(new MyHousingFragmentFirstAction(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of enterEditHousing. It opens the release screen with the false flag, passing type, id,
     * project id, audit status and clinch, each parsed from the row's strings.
     */
    static final void enterEditHousingBody(MyHousingFragment fragment, int position, JoinPoint joinPoint) {

        BrokersMySpaceListInfo brokersMySpaceListInfo = (BrokersMySpaceListInfo) fragment.myHousingAdapter.getDatas().get(position);
        ActivityLauncher.openReleaseByTypeAndStatus(fragment.getActivity(), false,
                NumberUtils.parseIntSafe(brokersMySpaceListInfo.getTypeid()),
                NumberUtils.parseIntSafe(brokersMySpaceListInfo.getId()),
                NumberUtils.parseIntSafe(brokersMySpaceListInfo.getProjectid()),
                brokersMySpaceListInfo.getAuditStatus(),
                NumberUtils.parseIntSafe(brokersMySpaceListInfo.getClinch()));

    }

    @CheckLogin
    public void enterEditHousing(int position) throws Throwable {
        // Built the same way as in refreshHousing, but with the second static part and a closure
        // that leads to enterEditHousingBody.
        JoinPoint joinPoint = Factory.makeJP(enterEditHousingStaticPart, this, this, Conversions.intObject(position));
        CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
        Object[] args = {this, Conversions.intObject(position), joinPoint};
        aspect.aroundCheckLogin(new MyHousingFragmentSecondAction(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Second step of a refresh, reached only from the confirm dialog in RenovateSpaceSubscriber.
     * It sends the paid-refresh request for spaceId under a wait message.
     */
    final void refreshSpace(int spaceId) {
        DialogUtils.showMessage(getActivity(), "请稍等...");
        SpaceRequests.getPayRenovateSpace(getUniqueId(), NumberUtils.parseIntSafe(UserInfoUtils.getUserId()), spaceId,
                new ApiSubscriber<BaseData<PayRenovateSpace>>() {
                    @Override
                    public void postStickyData(BaseData<PayRenovateSpace> payRenovateSpaceBaseData) {
                        super.postStickyData(payRenovateSpaceBaseData);
                        DialogUtils.dismissMessage();
                        if (payRenovateSpaceBaseData.isSuccess()) {
                            // A result code of "1" shows the low-balance prompt, and its positive
                            // button opens the space-money screen. Any other code shows a success
                            // toast. If isSuccess is false, the message is dismissed with no other
                            // feedback.
                            if ("1".equals(payRenovateSpaceBaseData.getData().getCode())) {
                                DialogUtils.createTextAlertDialog(getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityLauncher.openSpaceMoney(getActivity());
                                                break;

                                        }
                                        dialog.dismiss();
                                    }
                                }, "您的空间币余额不足，请充值", "确定", "取消");
                            } else {
                                DialogUtils.showToast(getActivity(), "刷新成功");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // On failure only the wait message is removed.
                        DialogUtils.dismissMessage();
                    }
                });
    }


    /**
     * 打开房源详情
     */
    private void openHousingDetail(int position) {
        // Only type ids 11, 12 and 15 change spaceType. Any other value keeps the previous type
        // for the detail screen. The change also carries over to later list loads and to the
        // publish button.
        switch (NumberUtils.parseIntSafe(((BrokersMySpaceListInfo) myHousingAdapter.getDatas().get(position)).getTypeid())) {
            case 11:
                spaceType = 11;
                break;
            case 12:
                spaceType = 12;
                break;
            case 15:
                spaceType = 15;
                break;

        }


        ActivityLauncher.openSpaceDetail(getActivity(),
                NumberUtils.parseIntSafe(((BrokersMySpaceListInfo) myHousingAdapter.getDatas().get(position)).getId()),
                spaceType);
    }

    /**
     * 初始化筛选条件
     */
    private void initExpandTab() {
        // Runs asynchronously; the audit menu starts with the empty list and is refilled when the
        // response arrives.
        loadAuditStatusOptions();

        rentSaleMenu = new ViewMenu(getActivity());
        auditStatusMenu = new ViewMenu(getActivity());
        spaceStatusMenu = new ViewMenu(getActivity());

        // Group ids 16, 17 and 18 are the values ConditionSelectListener switches on to tell the
        // menus apart.
        rentSaleMenu.setMenus(16, rentSaleOptions());
        auditStatusMenu.setMenus(17, auditStatusOptions);
        spaceStatusMenu.setMenus(18, SpaceOptions.getSpaceStatusOptions());

        expandViews.add(rentSaleMenu);
        expandViews.add(auditStatusMenu);
        expandViews.add(spaceStatusMenu);

        ArrayList<String> titles = new ArrayList<>();
        String[] tempTitle = getActivity().getResources().getStringArray(R.array.sa_my_housing_tab);
        for (String title : tempTitle) {
            titles.add(title);
        }
        expandtabView.setActivity(getActivity());
        expandtabView.setMaskView(rlExpandtabMask);
        // The order of the views in expandViews sets tab indexes 0 to 2, which the setTitle calls
        // below use.
        expandtabView.setValue(titles, expandViews, new ConditionSelectListener());
        // These calls overwrite the titles just taken from the string array.
        expandtabView.setTitle(getString(R.string.c_rent), 0, false);
        expandtabView.setTitle(getString(R.string.sa_audit_status), 1, false);
        expandtabView.setTitle(getString(R.string.sa_space_status), 2, false);

    }

    /**
     * 筛选条件
     */
    private ArrayList<ConditionKeyValue> rentSaleOptions() {
        ArrayList<ConditionKeyValue> rentSaleOptions = new ArrayList<>();
        // Keys "1" and "2" match rentSaleType values. The listener still sets rentSaleType from
        // the item index, so the order of this list matters.
        rentSaleOptions.add(new ConditionKeyValue("1", "出租"));
        rentSaleOptions.add(new ConditionKeyValue("2", "出售"));
        return rentSaleOptions;
    }

    /**
     * 加载数据失败，可点击加载
     */
    @Override
    public void onReload() {
        reloadFirstPage();
    }

    @Bus(160)
    public void onRefreshEvent(Object o) {
        reloadFirstPage();
    }

    /**
     * Load-more is re-enabled because an earlier last page may have switched it off.
     */
    private void reloadFirstPage() {
        loadingDialog.showContent();
        pageNum = 1;
        loadHousingList();
        refreshLayout.setLoadmoreFinished(false);
    }

    /**
     * 请求房源列表数据
     */
    private void loadHousingList() {
        // The page is captured so the callbacks act on the page this request asked for, even if
        // pageNum changes before the response.
        final int requestedPage = pageNum;
        requestParameter.setCurrentPage(pageNum);
        requestParameter.setAuditStatus(auditStatus);
        requestParameter.setYixiang(rentSaleType);
        requestParameter.setSpaceStatus(spaceStatus);
        requestParameter.setSpaceType(spaceType);
        SpaceRequests.getBrokersMySpaceList(getUniqueId(), requestParameter, new ApiSubscriber<BaseData<List<BrokersMySpaceListInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<BrokersMySpaceListInfo>> brokersMySpaceListData) {
                super.postStickyData(brokersMySpaceListData);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (brokersMySpaceListData.isSuccess()) {
                    // An empty result shows the empty state on any page; a non-empty one hides the
                    // state overlay.
                    if (brokersMySpaceListData.getData().size() <= 0) {
                        loadingDialog.showState("暂未发布相关房源", R.mipmap.sa_state_empty_my_housing, true);
                    } else {
                        loadingDialog.hideContent();
                    }

                    // A page-1 response replaces the rows and scrolls to the top; any later page
                    // appends.
                    if (requestedPage == 1) {
                        housingList.clear();
                        recyclerMyHousing.scrollToPosition(0);
                    }
                    housingList.addAll(brokersMySpaceListData.getData());
                    myHousingAdapter.setDatas(housingList);
                    if (brokersMySpaceListData.getPage() != null) {
                        // Load-more is switched off once the rows cover the server total. For
                        // example, with a total of 25, 20 loaded rows keep it on and 25 turn it
                        // off. A null page info leaves the setting unchanged.
                        if (brokersMySpaceListData.getPage().getTotal()
                                <= housingList.size()) {
                            refreshLayout.setLoadmoreFinished(true);
                        } else {
                            refreshLayout.setLoadmoreFinished(false);
                        }
                    }
                } else {
                    // An unsuccessful response shows the same empty state as an empty list.
                    loadingDialog.showState("暂未发布相关房源", R.mipmap.sa_state_empty_my_housing, true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.e(e);
                // Steps back only for a later page and only if nothing else changed pageNum
                // meanwhile. For example, a failed page 3 leaves 2 so the next load-more asks for
                // 3 again. If a refresh has already set pageNum to 1, it is left alone.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                loadingDialog.showDefaultState();

            }
        });


    }

    private void loadAuditStatusOptions() {
        SpaceRequests.getMySpaceCondition(getUniqueId(), NumberUtils.parseIntSafe(UserInfoUtils.getUserId()),
                new ApiSubscriber<BaseData<MySpaceConditionInfo>>() {
                    @Override
                    public void postStickyData(BaseData<MySpaceConditionInfo> mySpaceConditionInfo) {
                        super.postStickyData(mySpaceConditionInfo);
                        if (mySpaceConditionInfo.isSuccess()) {
                            // Each server status becomes a key/value pair: the status as key,
                            // parsed later into auditStatus, and the status name as the shown
                            // value.
                            for (int i = 0; i < mySpaceConditionInfo.getData().getAuditStatus().size(); i++) {
                                ConditionKeyValue conditionKeyValue = new ConditionKeyValue(mySpaceConditionInfo.getData().getAuditStatus().get(i).getStatus(), mySpaceConditionInfo.getData().getAuditStatus().get(i).getStatusName());
                                auditStatusOptions.add(conditionKeyValue);
                            }
                            auditStatusMenu.setMenus(17, auditStatusOptions);

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.e(e);
                    }
                });
    }

    @Override
    public void call(Message message) {
        // Only message 160 is handled; every other what is ignored.
        switch (message.what) {
            case 160:
                onRefreshEvent(message.obj);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered here and removed in onDestroy, so bus event 160 reaches call while the
        // fragment lives.
        OkBus.getInstance().register(160, this, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkBus.getInstance().unRegister(160);

    }

    /**
     * 筛选条件回调
     */
    private class ConditionSelectListener implements com.dordator.housing.common.widgets.expandTab.ConditionSelectListener {

        /**
         * Each branch shows the picked value in its tab and then reloads page 1 with the new
         * filter.
         */
        @Override
        public void onMenuItemSelected(int menuGroup, int itemIndex, ConditionKeyValue info) {

            switch (menuGroup) {
                case 16:
                    expandtabView.updateSelection(rentSaleMenu, info.getValue(), true);
                    // Index 0 gives 1 and index 1 gives 2; any other index keeps the previous
                    // type.
                    switch (itemIndex) {
                        case 0:
                            rentSaleType = 1;
                            break;
                        case 1:
                            rentSaleType = 2;
                            break;
                    }
                    reloadFirstPage();
                    break;

                case 17:
                    expandtabView.updateSelection(auditStatusMenu, info.getValue(), true);
                    // The audit status comes from the item's key, parsed to an int, unlike the
                    // other two menus.
                    auditStatus = NumberUtils.parseIntSafe(info.getValue());
                    reloadFirstPage();
                    break;

                case 18:
                    expandtabView.updateSelection(spaceStatusMenu, info.getValue(), true);
                    // The item index itself is sent as space status, so the order of SpaceOptions'
                    // list sets the values sent.
                    spaceStatus = itemIndex;
                    reloadFirstPage();
                    break;
            }


        }

        /**
         * Left empty; these menus only use onMenuItemSelected.
         */
        @Override
        public void onPriceRangeSelected(int menuGroup, int itemIndex, int parentIndex, String title) {

        }

        @Override
        public void onLevel2Selected(int menuGroup, ExpandTabLevelInfo leftInfo, ExpandTabLevelInfo rightInfo) {

        }

        @Override
        public void onLevel3Selected(int menuGroup, int itemIndex, ExpandTabLevelInfo leftInfo, ExpandTabLevelInfo rightInfo) {

        }
    }

    /**
     * Static nested class that holds the fragment explicitly, so refresh and edit clicks reach its
     * methods.
     */
    static class HousingActionClickListener implements BaseRecyclerAdapter.OnChildViewClickListener {

        final  MyHousingFragment fragment;
        HousingActionClickListener(MyHousingFragment fragment) {
            this.fragment = fragment;
        }
        // join point static part for the woven single-click aspect
        private static JoinPoint.StaticPart clickAspectJoinPoint = null;
        static {
            Factory factory = new Factory("MyHousingFragment.java", HousingActionClickListener.class);
            // Static part describing onChildViewClickListener(View, int), used to build the join
            // point for the single-click advice.
            clickAspectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildViewClickListener", "com.dordator.spaceagent.operation.space.fragment.MyHousingFragment$HousingActionClickListener", "android.view.View:int", "view:position", "", "void"), 209);
        }
        /**
         * Dispatches by clicked view id: the refresh button calls refreshHousing, the edit button
         * calls enterEditHousing, and any other id does nothing.
         */
        static final void onChildViewClickImpl(HousingActionClickListener host, View view, int position, JoinPoint joinPoint) throws Throwable {int id = view.getId();
            if (id == R.id.tv_my_housing_refresh) {
                host.fragment.refreshHousing(position);
            } else if (id == R.id.tv_my_housing_edit) {
                host.fragment.enterEditHousing(position);
            }
        }
        @Override
        @SingleClick
        public void onChildViewClickListener(View view, int position) {
            try {
                // A join point is built for each click. The args array mirrors
                // onChildViewClickImpl's parameters: listener, view, boxed position and join
                // point.
                JoinPoint joinPoint = Factory.makeJP(clickAspectJoinPoint, HousingActionClickListener.this, HousingActionClickListener.this, view, Conversions.intObject(position));
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] farg = new Object[]{HousingActionClickListener.this, view, Conversions.intObject(position), joinPoint};
                aspect.aroundSingleClick(new MyHousingClickInvoker(farg).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable, including checked ones from the login-wrapped methods, is
                // rethrown unchanged. rethrow never returns, so this throw statement is only ever
                // reached through the exception.
                throw rethrow(thrown);
            }
        }
        // rethrows a checked Throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // At the call site T is inferred as RuntimeException, so this cast is unchecked and
            // the original Throwable propagates as it is.
            throw (T)throwable;
        }
    }

    /**
     * Keeps the fragment and the row captured at click time, so the confirm dialog refreshes that
     * row's id even if the list reloads meanwhile.
     */
    static class RenovateSpaceSubscriber extends ApiSubscriber<BaseData<RenovateSpaceInfo>> {

        final MyHousingFragment fragment;
        final BrokersMySpaceListInfo info;



        RenovateSpaceSubscriber(MyHousingFragment fragment, BrokersMySpaceListInfo info) {
            super();
            this.fragment = fragment;
            this.info = info;
        }

        @Override
        public void postStickyData(BaseData<RenovateSpaceInfo> renovateSpaceInfoBaseData) {
            super.postStickyData(renovateSpaceInfoBaseData);
            DialogUtils.dismissMessage();
            if (renovateSpaceInfoBaseData.isSuccess()) {

                // A result code of "1" shows the server message with each full-width comma turned
                // into a line break, and its positive button calls refreshSpace with this row's
                // id. Any other code shows a success toast.
                if ("1".equals(renovateSpaceInfoBaseData.getData().getCode())) {
                    DialogUtils.createTextAlertDialog(fragment.getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    fragment.refreshSpace(NumberUtils.parseIntSafe(info.getId()));
                                    break;

                            }
                            dialog.dismiss();
                        }
                    }, renovateSpaceInfoBaseData.getMessage().replace("，", "\n"), "确定", "取消");
                } else {
                    DialogUtils.showToast(fragment.getActivity(), "刷新成功");
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            DialogUtils.dismissMessage();
            super.onFailure(e);
        }
    }
}
