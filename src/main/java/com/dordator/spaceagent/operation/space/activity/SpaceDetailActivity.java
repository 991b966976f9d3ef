/*
 * Shows the detail screen for one space listing. It reads the space id and category from the
 * launching intent, then fetches the detail and a list of recommended spaces. From the detail it
 * fills a media banner, price and comparison texts, a static map, an expandable agent comment and
 * fragments chosen by category. Scrolling drives the status-bar fade, a banner thumbnail and which
 * of four navigation buttons is checked, and tapping a button scrolls to its section. spaceInfo,
 * set by a successful detail load, is read by the map, share, call, claim and map-navigation
 * actions. Payment results arrive through two bus codes that are registered in onCreate and
 * released in onDestroy, and a successful payment reloads the detail.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.video.player.widget.MediaBean;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.StretchTouchHelper;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter.OnItemClickListener;
import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.operation.pojo.ImageBrowseBean;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.bannerview.GlideImageLoader;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.NearbyOfficialBuildingInfo;
import com.dordator.modelc.api.home.pojo.RecommendSpaceInfo;
import com.dordator.modelc.api.home.pojo.SpaceDetailInfo;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.PayResult;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.modelc.storage.UserPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.space.adapter.RecommendSpaceAdapter;
import com.dordator.spaceagent.operation.space.fragment.IndustySpaceDetailInfomationFragment;
import com.dordator.spaceagent.operation.space.fragment.IndustySpaceDetailProjectInfomationFragment;
import com.dordator.spaceagent.operation.space.fragment.OfficeSpaceDetailInfomationFragment;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;
import com.dordator.spaceagent.operation.space.fragment.StoreSpaceDetailBuildingInfomationFragment;
import com.dordator.spaceagent.operation.space.fragment.StoreSpaceDetailInfomationFragment;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.dordator.spaceagent.tools.pay.PayCallHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Event so OkBus can deliver payment results through call(), and OnReloadListener so
 * the load-state layout's retry action refetches both lists.
 */
public class SpaceDetailActivity extends BaseBActivity implements Event, SaLoadStateHelper.OnReloadListener {

    public static final String EXTRA_SPACE_ID = "spaceId";
    public static final String EXTRA_TYPE = "type";
    private static final String TAG = "SpaceDetailActivity";
    @BindView(R2.id.iv_banner_preview)
    ImageView ivBannerPreview;
    @BindView(R2.id.iv_detail_collect)
    ImageView ivDetailCollect;
    @BindView(R2.id.iv_detail_already_collect)
    ImageView ivDetailAlreadyCollect;
    @BindView(R2.id.iv_content_expand)
    ImageView iv_content_expand;
    @BindView(2131493520)
    LinearLayout layoutDetailParity;
    @BindView(R2.id.ll_appointment_see_apartment)
    LinearLayout llAppointmentSeeApartment;
    /**
     * 周边环境
     */
    @BindView(R2.id.ll_arround)
    LinearLayout llArround;
    @BindView(R2.id.ll_location_info)
    LinearLayout llLocationoInfo;
    @BindView(R2.id.ll_space_info)
    LinearLayout llSpaceInfo;
    @BindView(R2.id.ll_visiable)
    LinearLayout llVisiable;
    @BindView(R2.id.ll_recommend_house)
    LinearLayout ll_recommend_house;
    @BindView(R2.id.ll_space_content)
    LinearLayout ll_space_content;
    @BindView(2131493143)
    TextureMapView mapView;
    @BindView(R2.id.rb_navigation_1)
    RadioButton rbNavigation1;
    @BindView(R2.id.rb_navigation_2)
    RadioButton rbNavigation2;
    @BindView(R2.id.rb_navigation_3)
    RadioButton rbNavigation3;
    @BindView(R2.id.rb_navigation_4)
    RadioButton rbNavigation4;
    @BindView(2131493792)
    RecyclerView recyclerRecommendSpace;
    @BindView(R2.id.rg_detail)
    RadioGroup rgDetail;
    @BindView(R2.id.rl_project_parity)
    RelativeLayout rl_project_parity;
    @BindView(2131493888)
    NestedScrollView scrollProjectDetail;
    @BindView(R2.id.space_zujindai_layout)
    RelativeLayout spaceZujindaiLayout;
    @BindView(R2.id.status_bar_fix)
    View statusBarFix;
    @BindView(R2.id.textView2)
    TextView textView2;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R2.id.tv_business_price)
    TextView tvBusinessPrice;
    @BindView(R2.id.tv_claim)
    TextView tvClaim;
    @BindView(R2.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R2.id.tv_district_name)
    TextView tvDistrictName;
    @BindView(R2.id.tv_district_price)
    TextView tvDistrictPrice;
    @BindView(R2.id.tv_loan)
    TextView tvLoan;
    @BindView(R2.id.tv_parity_unit)
    TextView tvParityUnit;
    @BindView(R2.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R2.id.tv_project_price)
    TextView tvProjectPrice;
    @BindView(R2.id.tv_space_content)
    TextView tvSpaceContent;
    @BindView(R2.id.tv_space_content_expand)
    TextView tvSpaceContentExpand;
    @BindView(R2.id.tv_space_detail_area)
    TextView tvSpaceDetailArea;
    @BindView(R2.id.tv_space_detail_area_unit)
    TextView tvSpaceDetailAreaUnit;
    @BindView(R2.id.tv_space_detail_district)
    TextView tvSpaceDetailDistrict;
    @BindView(R2.id.tv_space_detail_metroInfo)
    TextView tvSpaceDetailMetroInfo;
    @BindView(R2.id.tv_space_detail_month_rent)
    TextView tvSpaceDetailMonthRent;
    @BindView(R2.id.tv_space_detail_month_rent_unit)
    TextView tvSpaceDetailMonthRentUnit;
    @BindView(R2.id.tv_space_detail_title)
    TextView tvSpaceDetailTitle;
    @BindView(R2.id.tv_space_detail_zuprice)
    TextView tvSpaceDetailZuprice;
    @BindView(R2.id.tv_space_detail_zuprice_unit)
    TextView tvSpaceDetailZupriceUnit;
    @BindView(R2.id.tv_space_parity)
    TextView tvSpaceParity;
    @BindView(R2.id.view_content_expand)
    View view_content_expand;
    @BindView(R2.id.view_parity)
    View view_parity;
    @BindView(R2.id.viewpager_space_detail)
    Banner viewpagerSpaceDetail;
    @BindView(R2.id.frame_detail_infomation)
    FrameLayout frameDetailInfomation;
    @BindView(R2.id.frame_project_infomation)
    FrameLayout frameProjectInfomation;
    /**
     * Project id taken from the last successful detail load; loadNearbyBuildings sends it.
     */
    private int buildingId;
    /**
     * Number of lines the comment text shows when collapsed; it stays 0 until the layout pass in
     * setExpandableContent finds more than 3 lines.
     */
    private int collapsedLineCount;
    /**
     * Line count estimated in setExpandableContent; the expand toggle uses it as the full height
     * of the comment text.
     */
    private int contentLineCount;
    private String[] costItems;
    /**
     * Parts of the place string split on "-", used to label the district and business-area average
     * prices.
     */
    private String[] districtParts;
    private BaiduMap baiduMap;
    private int spaceId;
    /**
     * Detail from the latest successful load; null until the first response with code 0 arrives.
     */
    private SpaceDetailInfo spaceInfo;
    private RecommendSpaceAdapter adapter;
    /**
     * Reassigned when recommendations arrive, so clicks on an item index into the list the adapter
     * was last given.
     */
    private List<RecommendSpaceInfo> recommendSpaces = new ArrayList<>();
    /**
     * Tab labels read from the fragments' tv_title views; they are set only by loadStoreFragments
     * and loadIndustryFragments, so type 11 leaves them untouched.
     */
    private String detailTabTitle;
    private String projectTabTitle;
    /**
     * Measured once on the first layout pass; the scroll listener subtracts it so the fade and the
     * thumbnail switch finish before the toolbar covers the banner's bottom edge.
     */
    private int toolbarHeight;
    /**
     * Space category from the intent; the values listed in initData select the visible sections,
     * the fragments and the scroll behaviour.
     */
    private int type;
    /**
     * Claim state as last reported by the server; isClaimed checks it before sending a new claim.
     */
    private boolean claimed;
    /**
     * Ordered banner items: an optional video first, then each slideshow image. Banner positions
     * therefore match indexes in this list.
     */
    private List<MediaBean> mediaBeans;
    /**
     * Parsed user id, where 0 means none could be parsed. It is refreshed by initData,
     * loadSpaceDetail and requestCollect, and cancelCollect uses whatever value it last held.
     */
    private int userId;
    /**
     * Shared with the image browser; initBanner fills its media list, and each click sets the
     * index before the browser opens.
     */
    private ImageBrowseBean imageBrowseBean = new ImageBrowseBean();
    /**
     * Wraps the view container space_detail_flContainer to show the loading, error or content
     * state; this activity is its reload listener.
     */
    private SaLoadStateHelper loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The decor view lays out under the status bar, which is made transparent on Lollipop and
        // later, so the banner can reach the top of the screen; statusBarFix later fades in to
        // cover that area.
        View decorView = getWindow().getDecorView();
        decorView.setFitsSystemWindows(true);
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated view tree.
        setContentView(R.layout.sa_activity_space_detail);
        ButterKnife.bind(this);
        // Registers for bus codes 120 and 130; call() sends them to the two payment handlers, and
        // onDestroy unregisters both.
        OkBus.getInstance().register(120, this, -1);
        OkBus.getInstance().register(130, this, -1);
    }

    @Override
    protected void initView() {
        // Attaches the stretch effect that links the scroll container to the banner.
        new StretchTouchHelper(scrollProjectDetail, viewpagerSpaceDetail);

        // The final argument is passed as true; the content stays covered until loadSpaceDetail
        // calls hideContent after a response with code 0.
        loadingLayout = SaLoadStateHelper.create(this, this, R.id.space_detail_flContainer, true);
        adapter = new RecommendSpaceAdapter(recommendSpaces);
        recyclerRecommendSpace.setLayoutManager(new LinearLayoutManager(this));
        recyclerRecommendSpace.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // NumberUtils.parseIntSafe turns a missing or non-numeric uid into the number used here as
        // "no user"; loadSpaceDetail sends null instead of 0.
        userId = NumberUtils.parseIntSafe(UserPrefs.getInstance().getUid());
        // Both extras default to 0, and type 0 matches no switch case, so every optional section
        // keeps its layout default.
        spaceId = getIntent().getIntExtra(EXTRA_SPACE_ID, 0);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        costItems = getResources().getStringArray(R.array.sa_space_detail_cost);

        // 11: 写字楼, 12: 产业, 15: 商铺
        switch (type) {
            case 11:
                llLocationoInfo.setVisibility(View.GONE);
                llArround.setVisibility(View.GONE);
                rl_project_parity.setVisibility(View.VISIBLE);
                break;
            case 12:
                llLocationoInfo.setVisibility(View.VISIBLE);
                llArround.setVisibility(View.VISIBLE);
                break;
            case 15:
                llArround.setVisibility(View.VISIBLE);
                llLocationoInfo.setVisibility(View.VISIBLE);
                break;
        }

        // The two requests run independently, and either callback may arrive first.
        loadSpaceDetail();
        loadRecommendSpaces();
    }


    /**
     * Adds the office information fragment unless a fragment with the same spaceId-based tag
     * already exists, so a repeated detail load after a payment or a retry does not stack a second
     * copy.
     */
    private void loadOfficeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String officeDetailFragmentName = "OfficeSpaceDetailInfomation" + spaceId;
        if (fragmentManager.findFragmentByTag(officeDetailFragmentName) == null) {
            OfficeSpaceDetailInfomationFragment infomationFragment = new OfficeSpaceDetailInfomationFragment();
            Bundle bundle = new Bundle();

            // The argument bundle is attached empty; the fragment receives no values through it.
            infomationFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_detail_infomation, infomationFragment, officeDetailFragmentName);
            // commitAllowingStateLoss lets the transaction go through even if the network callback
            // arrives after the activity saved its state.
            transaction.commitAllowingStateLoss();
            // Runs the transaction immediately instead of on a later main-thread pass.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Puts the store information and building information fragments into the two frames in one
     * transaction. It does so only when neither tagged fragment exists yet.
     */
    private void loadStoreFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String storeTagName = "StoreSpaceDetailInfomation" + spaceId;
        String storeBuildName = "StoreSpaceDetailBuildingInfomation" + spaceId;

        if (fragmentManager.findFragmentByTag(storeTagName) == null && fragmentManager.findFragmentByTag(storeBuildName) == null) {
            StoreSpaceDetailInfomationFragment infomationFragment = new StoreSpaceDetailInfomationFragment();
            StoreSpaceDetailBuildingInfomationFragment buildingFragment = new StoreSpaceDetailBuildingInfomationFragment();
            Bundle bundle = new Bundle();

            infomationFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_detail_infomation, infomationFragment, storeTagName);
            transaction.replace(R.id.frame_project_infomation, buildingFragment, storeBuildName);
            transaction.commitAllowingStateLoss();
            // The pending transaction must run now. The next two lines read tv_title from each
            // fragment's view, and findFragmentByTag would otherwise return null and those reads
            // would fail.
            fragmentManager.executePendingTransactions();
            // The fragment's own title text becomes the label of navigation tab 1, and the
            // building fragment's title becomes tab 2's label in the next line.
            detailTabTitle = ((TextView) (fragmentManager.findFragmentByTag(storeTagName).getView().findViewById(R.id.tv_title))).getText().toString();
            projectTabTitle = ((TextView) (fragmentManager.findFragmentByTag(storeBuildName).getView().findViewById(R.id.tv_title))).getText().toString();

        }
    }

    /**
     * Same sequence as loadStoreFragments for the industry category: replace both frames, run the
     * transaction at once, then copy each fragment's tv_title into the tab labels.
     */
    private void loadIndustryFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String industrySpaceInfoFragment = "IndustySpaceDetailInfomation" + spaceId;
        String industrySpaceProjectInfoFmm = "IndustySpaceDetailProjectInfomation" + spaceId;
        if (fragmentManager.findFragmentByTag(industrySpaceInfoFragment) == null && fragmentManager.findFragmentByTag(industrySpaceProjectInfoFmm) == null) {
            IndustySpaceDetailInfomationFragment infomationFragment = new IndustySpaceDetailInfomationFragment();
            IndustySpaceDetailProjectInfomationFragment projectProjectInfomationFragment = new IndustySpaceDetailProjectInfomationFragment();
            Bundle bundle = new Bundle();
            infomationFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_detail_infomation, infomationFragment, industrySpaceInfoFragment);
            transaction.replace(R.id.frame_project_infomation, projectProjectInfomationFragment, industrySpaceProjectInfoFmm);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            detailTabTitle = ((TextView) (fragmentManager.findFragmentByTag(industrySpaceInfoFragment).getView().findViewById(R.id.tv_title))).getText().toString();
            projectTabTitle = ((TextView) (fragmentManager.findFragmentByTag(industrySpaceProjectInfoFmm).getView().findViewById(R.id.tv_title))).getText().toString();
        }
    }

    @Override
    protected void initListener() {
        // Banner positions and imageBrowseBean's media list come from the same mediaBeans list, so
        // the clicked position opens the browser at that item, including a leading video.
        viewpagerSpaceDetail.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                imageBrowseBean.setIndex(position);
                ActivityLauncher.openImagesBrowseSimple(SpaceDetailActivity.this, imageBrowseBean);
            }
        });
        // Opens another detail screen for the tapped recommendation, passing this screen's type
        // instead of any type on the recommended item.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                //跳转页面
                ActivityLauncher.openSpaceDetail(SpaceDetailActivity.this, recommendSpaces.get(position).getSpaceId(), type);

            }
        });

        // The toolbar height is 0 until layout, so it is read in a one-time global layout
        // callback. The callback removes itself on Jelly Bean and later; on older versions it
        // stays attached and re-reads the height on every layout.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarHeight = toolbar.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        scrollProjectDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past the banner bottom minus the toolbar height, the status-bar cover is fully
                // opaque and the small banner thumbnail appears.
                if (scrollY >= viewpagerSpaceDetail.getBottom() - toolbarHeight) {
                    statusBarFix.setAlpha(1);
                    ivBannerPreview.setVisibility(View.VISIBLE);
                } else {
                    // Before that point the cover's alpha grows linearly. For example, a 500px
                    // banner, a 100px toolbar and scrollY 150 give 150 / 400 = 0.375.
                    float scrollPercent = (scrollY * 1f / (viewpagerSpaceDetail.getHeight() - toolbarHeight));
                    ivBannerPreview.setVisibility(View.GONE);
                    statusBarFix.setAlpha(scrollPercent);
                }

                // Office listings (11) never change the radio group here. Industry and store
                // listings show it once the detail frame reaches the bottom of the sticky
                // llVisiable bar.
                switch (type) {
                    case 11:
                        break;
                    case 12:
                    case 15:
                        if (scrollY >= frameDetailInfomation.getTop() - llVisiable.getHeight()) {
                            rgDetail.setVisibility(View.VISIBLE);
                        } else {
                            rgDetail.setVisibility(View.INVISIBLE);
                        }
                        break;
                }

                // Takes the section branch while the comment section is still below the sticky
                // bar. It also requires that the viewport bottom minus the recommendation list
                // height is not equal to the comment section's bottom, a state that occurs at the
                // end of the scroll range; otherwise tab 4 is checked.
                if (scrollY < ll_space_content.getTop() - llVisiable.getHeight() && (scrollProjectDetail.getHeight() + scrollY - ll_recommend_house.getHeight() != ll_space_content.getBottom())) {
                    // Sections are tested from lowest to highest, so the deepest section whose top
                    // has passed the sticky bar picks the tab. Above the detail frame, no branch
                    // matches and the checked tab stays as it was.
                    if (scrollY >= llArround.getTop() - llVisiable.getHeight()) {
                        rbNavigation3.setChecked(true);
                    } else if (scrollY >= frameProjectInfomation.getTop() - llVisiable.getHeight()) {
                        rbNavigation2.setChecked(true);

                    } else if (scrollY >= frameDetailInfomation.getTop() - llVisiable.getHeight()) {
                        rbNavigation1.setChecked(true);
                    }
                } else {
                    rbNavigation4.setChecked(true);
                }
            }

        });

    }

    /**
     * Sends the detail request and, on code 0, fills the whole screen from the result. Code -1
     * shows an error message, any other code leaves the screen as it was, and a transport failure
     * shows the default retry state.
     */
    private void loadSpaceDetail() {
        //登陆只从本地获取
        userId = NumberUtils.parseIntSafe(UserPrefs.getInstance().getUid());

        // A user id of 0 is sent as null, so the server receives no user instead of id 0.
        RxHomeApi.loadSpaceDetail(getUniqueId(), userId != 0 ? userId : null, spaceId, type, new ApiSubscriber<BaseData<SpaceDetailInfo>>() {
            @Override
            public void postStickyData(BaseData<SpaceDetailInfo> object) {
                super.postStickyData(object);

                if (object.getCode() == 0) {
                    // The first slideshow image also becomes the small preview thumbnail shown in
                    // the collapsed toolbar.
                    if (object.getData().getSlideshow().size() > 0) {
                        GlideImageLoader2.getInstance()
                                .loadUrl(BaseApplication.getInstance(), CommonUtils.identity(object.getData().getSlideshow().get(0)), ivBannerPreview);
                    }

                    // Only the exact string "0" hides the appointment button; any other value,
                    // including null, leaves it visible.
                    if ("0".equals(object.getData().getIsEntertained())) {
                        llAppointmentSeeApartment.setVisibility(View.GONE);
                    }

                    if (object.getData().getIsClaimed() == 1) {
                        claimed = true;
                        tvClaim.setText("已认领");
                    } else {
                        claimed = false;
                        tvClaim.setText("认领该房源");
                    }
                    loadingLayout.hideContent();
                    // spaceInfo must be set before initMap on the following lines, since initMap
                    // reads the coordinates from this field rather than from the argument.
                    spaceInfo = object.getData();
                    buildingId = object.getData().getProjectid();

                    initBanner(object.getData());
                    showLoanInfo(object.getData());
                    initMap();
                    setPriceTexts(object.getData());
                    tvSpaceDetailTitle.setText(object.getData().getSpaceName());
                    tvSpaceDetailArea.setText(object.getData().getSpaceArea());
                    tvSpaceDetailAreaUnit.setText(object.getData().getAreaUnit());
                    tvDetailAddress.setText(object.getData().getAddress());

                    tvSpaceContent.setText(object.getData().getSpaceContent());
                    // Measures the text after the next layout pass, so the placeholder set below
                    // is what gets measured when the comment is empty or "-".
                    setExpandableContent(tvSpaceContent, object.getData().getSpaceContent(), 3);

                    if (TextUtils.isEmpty(tvSpaceContent.getText()) || "-".equals(tvSpaceContent.getText())) {
                        tvSpaceContent.setText("经纪人暂无点评");
                    }

                    tvSpaceDetailMetroInfo.setText(object.getData().getMetro());
                    tvSpaceDetailDistrict.setText(object.getData().getPlace());

                    setUnitAndDistrictTexts(object.getData());

                    // 判断是否买卖类型,隐藏租金带
                    if (object.getData().getYixiang_type() == 2) {
                        spaceZujindaiLayout.setVisibility(View.GONE);
                    }

                    // Loads the fragments for the category before setNavigationTabTexts, because
                    // the store and industry loaders fill the tab titles that it copies.
                    switch (type) {
                        case 11:
                            loadOfficeFragment();
                            break;
                        case 12:
                            loadIndustryFragments();
                            break;
                        case 15:
                            loadStoreFragments();
                            break;
                    }

                    setNavigationTabTexts();

                } else if (object.getCode() == -1) {
                    loadingLayout.showStateMessage("数据错误", R.mipmap.sa_not_default);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.logError(e);
                loadingLayout.showDefaultState();
            }
        });
    }

    /**
     * Chooses the two price rows by deal type. For a sale (yixiang_type 2), the upper row shows
     * the unit price and the lower row the total price. Otherwise the upper row shows the rent
     * price and the lower row the monthly rent. The lower unit always gets "(约)" appended, e.g. a
     * unit "元/月" becomes "元/月(约)".
     */
    private void setPriceTexts(SpaceDetailInfo spaceDate) {

        // 判断是否买卖类型,不是则按租赁类型取值
        if (spaceDate.getYixiang_type() == 2) {
            textView2.setText("总价");
            tvSpaceParity.setText("出售单价");
            tvSpaceDetailZuprice.setText(spaceDate.getUnitPrice());
            tvSpaceDetailZupriceUnit.setText(spaceDate.getUnitPriceUnit());
            tvSpaceDetailMonthRent.setText(spaceDate.getPrice());
            tvSpaceDetailMonthRentUnit.setText(spaceDate.getPriceUnit() + "(约)");
        } else {
            tvSpaceParity.setText("出租单价");
            textView2.setText("月租金");
            tvSpaceDetailZuprice.setText(spaceDate.getPrice());
            tvSpaceDetailZupriceUnit.setText(spaceDate.getPriceUnit());
            tvSpaceDetailMonthRent.setText(spaceDate.getMonthlyRent());
            tvSpaceDetailMonthRentUnit.setText(spaceDate.getMonthlyRentUnit() + "(约)");
        }

    }

    /**
     * Fills the comparison panel with either sale or rent averages for the business area, the
     * project and the district, then labels the rows from the place string.
     */
    private void setUnitAndDistrictTexts(SpaceDetailInfo spaceDate) {
        // 判断是否买卖类型,不是则按租赁类型取值
        if (spaceDate.getYixiang_type() == 2) {
            tvParityUnit.setText("（单位：" + spaceDate.getProjectComparison().getUnit().getShouPriceUnit() + "）");
        } else {
            tvParityUnit.setText("（单位：" + spaceDate.getProjectComparison().getUnit().getZuPriceUnit() + "）");
        }

        boolean sale = spaceDate.getYixiang_type() == 2;
        tvBusinessPrice.setText(sale ? spaceDate.getProjectComparison().getBusiness().getShouAvgPrice() : spaceDate.getProjectComparison().getBusiness().getZuAvgPrice());//商圈
        tvProjectPrice.setText(sale ? spaceDate.getProjectComparison().getProject().getShouAvgPrice() : spaceDate.getProjectComparison().getProject().getZuAvgPrice());//项目/院校
        tvDistrictPrice.setText(sale ? spaceDate.getProjectComparison().getDistrict().getShouAvgPrice() : spaceDate.getProjectComparison().getDistrict().getZuAvgPrice());//区域/乡镇

        // Splitting "A-B" gives ["A", "B"], so the district row reads "A均价" and the business row
        // "B均价". A single part labels only the district row, three or more parts change no label,
        // and a place made only of dashes yields zero parts and returns early.
        districtParts = spaceDate.getPlace().split("-");
        if (districtParts.length < 1) {
            return;
        } else {
            switch (districtParts.length) {
                case 1:
                    tvDistrictName.setText(districtParts[0] + "均价");
                    break;
                case 2:
                    tvBusinessName.setText(districtParts[1] + "均价");
                    tvDistrictName.setText(districtParts[0] + "均价");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces both the field and the adapter's data with the response list; a failure leaves the
     * previous list in place.
     */
    private void loadRecommendSpaces() {
        RxHomeApi.loadRecommendSpaces(getUniqueId(), spaceId, new ApiSubscriber<BaseData<List<RecommendSpaceInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<RecommendSpaceInfo>> object) {
                super.postStickyData(object);
                recommendSpaces = object.getData();
                adapter.setDatas(object.getData());
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Rebuilds the banner items from scratch on each detail load. A video item is added first only
     * when a video id is present and vstate parses to 1, so with a video and 3 images the banner
     * holds 4 items and image 1 sits at position 1.
     */
    private void initBanner(SpaceDetailInfo spaceDetailInfo) {
        mediaBeans = new ArrayList<>();

        // 有视频地址且视频标记为1时,先加入视频
        if (!TextUtils.isEmpty(spaceDetailInfo.getVideoid()) && NumberUtils.parseIntSafe(spaceDetailInfo.getVstate()) == 1) {
            mediaBeans.add(new MediaBean(spaceDetailInfo.getCoverurl(), spaceDetailInfo.getVideoid(), 1));
        }

        for (String s : spaceDetailInfo.getSlideshow()) {
            mediaBeans.add(new MediaBean(CommonUtils.identity(s)));
        }
        imageBrowseBean.setMediaBeanList(mediaBeans);
        // The banner is configured in this order (image loader, style, indicator position, items),
        // and start() runs last to display it.
        viewpagerSpaceDetail.setImageLoader(new GlideImageLoader(GlideImageLoader2.BIG_PLACEHOLDER));
        viewpagerSpaceDetail.setBannerStyle(2);
        viewpagerSpaceDetail.setIndicatorGravity(6);
        viewpagerSpaceDetail.setImages(mediaBeans);
        viewpagerSpaceDetail.start();
    }

    /**
     * Writes the loan line only when the rent-loan object exists, the loan amount is non-zero and
     * all three unit or payment fields are non-null; otherwise tvLoan keeps its previous text.
     */
    private void showLoanInfo(SpaceDetailInfo spaceDetailInfoModel) {

        if (spaceDetailInfoModel.getRentLoan() == null) {
            return;
        }
        if (spaceDetailInfoModel.getRentLoan().getCanLoan() == 0) {
            return;
        }
        if (spaceDetailInfoModel.getRentLoan().getCanLoanUnit() == null) {
            return;
        }
        if (spaceDetailInfoModel.getRentLoan().getMonthlyPayments() == null) {
            return;
        }
        if (spaceDetailInfoModel.getRentLoan().getMonthlyPaymentsUnit() == null) {
            return;
        }
        tvLoan.setText("本房最高贷款" + spaceDetailInfoModel.getRentLoan().getCanLoan() + spaceDetailInfoModel.getRentLoan().getCanLoanUnit() + "，月供"
                + spaceDetailInfoModel.getRentLoan().getMonthlyPayments() + spaceDetailInfoModel.getRentLoan().getMonthlyPaymentsUnit());
    }

    /**
     * Tab 1 and tab 2 show the titles captured from the fragments, and tabs 3 and 4 have fixed
     * labels.
     */
    private void setNavigationTabTexts() {
        rbNavigation1.setText(detailTabTitle);
        rbNavigation2.setText(projectTabTitle);
        rbNavigation3.setText("周边配套");
        rbNavigation4.setText("经纪人点评");
    }

    /**
     * Estimates the line count without waiting for the TextView's own line breaks: the width
     * rounds down to a whole number of single-character widths, and the text width divided by that
     * width rounds up. If the count exceeds the given limit, the expand controls are shown and the
     * limit becomes the collapsed line count.
     */
    private void setExpandableContent(final TextView textView, String content, final int line) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);

            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself first so the measurement happens only once, on the first
                    // layout pass after the text is set.
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // 控件宽度
                    double textViewWidth = textView.getWidth();
                    // textview中一个文字的宽度,这里以单个字符宽度的整数倍作为行宽进行计算
                    float oneCharacterWidth = textView.getPaint().measureText("单");
                    // 根据控件宽度和一个字符宽度，计算没行的字符个数
                    double countOfWordsPerLine = textViewWidth / oneCharacterWidth;
                    // 使用近似值
                    countOfWordsPerLine = Math.floor(countOfWordsPerLine);
                    // 每行字符数 * 一个字符的宽度,最大行宽
                    double maxLineWidth = countOfWordsPerLine * oneCharacterWidth;
                    // 内容文字总宽度
                    double contentWidth = textView.getPaint().measureText(textView.getText().toString());
                    // 通过总宽度 / 最大行宽, 结果向上取整，可以计算出行数
                    contentLineCount = (int) Math.ceil(contentWidth / maxLineWidth);

                    if (contentLineCount > line) {
                        tvSpaceContentExpand.setVisibility(View.VISIBLE);
                        iv_content_expand.setVisibility(View.VISIBLE);
                        view_content_expand.setVisibility(View.VISIBLE);
                        collapsedLineCount = line;
                    }
                }
            });
        }
    }

    /**
     * One handler serves every clickable view listed here and branches on the view id.
     */
    @OnClick({R2.id.ll_call_phone, R2.id.ll_appointment_see_apartment, R2.id.iv_detail_collect, R2.id.iv_detail_share
            , R2.id.iv_detail_already_collect, R2.id.tv_space_parity, R2.id.ll_space_content_expand
            , R2.id.map_focus, R2.id.ll_space_detail_metroInfo, R2.id.iv_icon_back
            , R2.id.rb_navigation_1, R2.id.rb_navigation_2, R2.id.rb_navigation_3, R2.id.rb_navigation_4,
            R2.id.iv_banner_preview
            , R2.id.space_zujindai_layout
    })
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_call_phone) {
            callPhone();
        } else if (id == R.id.ll_appointment_see_apartment) {
            isClaimed();
        } else if (id == R.id.iv_detail_share) {
            // onLocationFailed opens the share sheet; its @Permission annotation governs the
            // phone-state permission prompt.
            onLocationFailed();
        } else if (id == R.id.iv_detail_collect) {
            requestCollect();
        } else if (id == R.id.iv_detail_already_collect) {
            cancelCollect();
        } else if (id == R.id.tv_space_parity) {
            // Toggles between the price comparison panel and the view_parity view, so only one of
            // the two is visible at a time.
            if (layoutDetailParity.getVisibility() == View.GONE) {
                layoutDetailParity.setVisibility(View.VISIBLE);
                view_parity.setVisibility(View.GONE);
            } else {
                view_parity.setVisibility(View.VISIBLE);
                layoutDetailParity.setVisibility(View.GONE);
            }

        } else if (id == R.id.ll_space_content_expand) {

            // 根据收缩的行数决定显示内容
            if (collapsedLineCount > 3) {
                tvSpaceContent.setLines(3);
                tvSpaceContentExpand.setText("展开");
                iv_content_expand.setImageResource(R.mipmap.sa_pull_down_arrow);
                collapsedLineCount = 3;
            } else {
                collapsedLineCount = contentLineCount;
                iv_content_expand.setImageResource(R.mipmap.sa_pull_up_arrow);
                tvSpaceContent.setLines(contentLineCount);
                tvSpaceContentExpand.setText("收起");
            }
        } else if (id == R.id.map_focus || id == R.id.ll_space_detail_metroInfo) {
            // Both the map tile and the metro row open the surroundings map at the listing's
            // coordinates.
            navigateToMap(0);
        } else if (id == R.id.iv_icon_back) {
            finish();
        } else if (id == R.id.rb_navigation_1) {
            // Each tab scrolls so its section's top sits just below the sticky llVisiable bar, the
            // same offset the scroll listener uses to check tabs.
            scrollProjectDetail.setScrollY(frameDetailInfomation.getTop() - llVisiable.getHeight());
            rbNavigation1.setChecked(true);
        } else if (id == R.id.rb_navigation_2) {
            rbNavigation2.setChecked(true);
            scrollProjectDetail.setScrollY(frameProjectInfomation.getTop() - llVisiable.getHeight());
        } else if (id == R.id.rb_navigation_3) {
            rbNavigation3.setChecked(true);
            scrollProjectDetail.setScrollY(llArround.getTop() - llVisiable.getHeight());
        } else if (id == R.id.rb_navigation_4) {
            rbNavigation4.setChecked(true);
            scrollProjectDetail.setScrollY(ll_space_content.getTop() - llVisiable.getHeight());
        } else if (id == R.id.space_zujindai_layout) {
            // Opens the rent-loan web page, whose URL comes from the value that
            // FolderNameFormatter.format builds from the stored URL parameter.
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", FolderNameFormatter.format(HousingDbManager.getInstance().getUrlParam())));
        } else if (id == R.id.iv_banner_preview) {
            imageBrowseBean.setIndex(0);
            ActivityLauncher.openImagesBrowseSimple(SpaceDetailActivity.this, imageBrowseBean);
        }
    }

    @Permission(permissions = Manifest.permission.READ_PHONE_STATE,
            rationale = "请求获取手机状态权限",
            denied = "请自行开启手机状态权限")
    public void onLocationFailed() {
        // Uses the share block of the loaded detail, so it relies on spaceInfo having been set by
        // a successful load.
        ShareFragment shareFragment = new ShareFragment();
        shareFragment.setShareData(spaceInfo.getShare().getTitle(), spaceInfo.getShare().getShareUrl(),
                spaceInfo.getShare().getContent(), spaceInfo.getShare().getImg());
        shareFragment.show(getSupportFragmentManager(), "ShareFragment" + spaceId);
    }

    @Permission(permissions = Manifest.permission.CALL_PHONE,
            rationale = "请求拨打电话",
            denied = "请自行开启拨打电话权限")
    public void callPhone() {
        // Delegates the call to PayCallHelper together with the whole detail; a payment result
        // from it can come back through the bus codes handled below.
        new PayCallHelper(this, spaceInfo).handleClick(getUniqueId());
    }

    @CheckLogin
    public void isClaimed() {
        if (claimed) {
            DialogUtils.showToast(this, "您已认领该房源");
        } else {
            claimSpace();
        }
    }

    /**
     * Submits a claim for the loaded space. On success the label and flag switch to claimed; on a
     * server refusal the flag is set false. The server's message is shown as a toast in both
     * cases.
     */
    private void claimSpace() {
        SpaceRequests.submitSpaceClaim(getUniqueId(),
                spaceInfo.getId(),
                NumberUtils.parseIntSafe(UserInfoUtils.getUserId()), null, new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData object) {
                        super.postStickyData(object);
                        if (object.isSuccess()) {
                            tvClaim.setText("已认领");
                            claimed = true;
                            DialogUtils.showToast(SpaceDetailActivity.this, object.getMessage());
                        } else {
                            claimed = false;
                            DialogUtils.showToast(SpaceDetailActivity.this, object.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.e(e);
                    }
                });

    }

    /**
     * Sends the request made by loadCommunityList for this space and user. On code 0 it swaps the
     * collect icon for the collected one; any other code shows the server message.
     */
    @CheckLogin
    private void requestCollect() {
        // Re-reads the user id from UserInfoUtils, which can differ from the UserPrefs value read
        // during the detail load.
        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        RxHomeApi.loadCommunityList(getUniqueId(), spaceId, userId, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData object) {
                super.postStickyData(object);
                if (object.getCode() == 0) {
                    Toast.makeText(SpaceDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    ivDetailAlreadyCollect.setVisibility(View.VISIBLE);
                    ivDetailCollect.setVisibility(View.GONE);
                } else {
                    Toast.makeText(SpaceDetailActivity.this, object.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Sends status 2 for this space and the current userId. On success it swaps the icons back,
     * the reverse of requestCollect.
     */
    private void cancelCollect() {
        MineApi2.updateCollectionStatus(getUniqueId(), spaceId + "", userId, 2, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData object) {
                super.postStickyData(object);
                if (object.isSuccess()) {
                    DialogUtils.showToastFromRes(SpaceDetailActivity.this, R.string.sa_already_cancel);
                    ivDetailAlreadyCollect.setVisibility(View.GONE);
                    ivDetailCollect.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SpaceDetailActivity.this, object.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void loadNearbyBuildings() {

        // Requests nearby buildings for the project id kept from the detail load; the success
        // callback does not use the response.
        RxHomeApi.loadNearbyOfficialBuilding(getUniqueId(), buildingId, new ApiSubscriber<BaseData<NearbyOfficialBuildingInfo>>() {
            @Override
            public void postStickyData(BaseData<NearbyOfficialBuildingInfo> object) {
                super.postStickyData(object);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Sets up a non-interactive map: no zoom buttons and every gesture disabled. It is centred at
     * zoom level 12 on the listing, with a filled circle of radius 2000 and a marker. When either
     * coordinate is empty, the map is only redrawn and no overlay is added.
     */
    private void initMap() {
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();

        baiduMap.getUiSettings().setAllGesturesEnabled(false);

        if (TextUtils.isEmpty(spaceInfo.getLat()) || TextUtils.isEmpty(spaceInfo.getLng())) {
            mapView.invalidate();
            return;
        }
        // Clears earlier overlays so a repeated detail load, such as after a payment, does not
        // draw a second circle and marker.
        baiduMap.clear();
        // A coordinate that fails to parse becomes 0 instead of throwing.
        LatLng target = new LatLng(NumberUtils.parseDoubleOrDefault(spaceInfo.getLat(), 0), NumberUtils.parseDoubleOrDefault(spaceInfo.getLng(), 0));
        //构造地图状态
        MapStatus mapStatus = new MapStatus.Builder().target(target).zoom(12).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);

        baiduMap.setMapStatus(mapStatusUpdate);

        //绘制圆
        OverlayOptions ooCircle = new CircleOptions().center(target).radius(2000).fillColor(getResources().getColor(R.color.sa_K190A091B));
        if (ooCircle != null) {
            baiduMap.addOverlay(ooCircle);
        }

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.sa_blue_round);

        OverlayOptions option = new MarkerOptions()
                .position(target)
                .icon(bitmap)
                .draggable(true);

        baiduMap.addOverlay(option);
    }

    /**
     * Falls back to coordinates 0, 0 when the latitude or longitude is empty. The map title is the
     * project name, or the space name when the project name is empty. The type parameter is not
     * read here.
     */
    private void navigateToMap(int type) {
        double lat1 = 0, lng1 = 0;

        if (spaceInfo != null
                && spaceInfo != null
                && !TextUtils.isEmpty(spaceInfo.getLat())
                && !TextUtils.isEmpty(spaceInfo.getLng())
                ) {
            lat1 = Double.parseDouble(spaceInfo.getLat());
            lng1 = Double.parseDouble(spaceInfo.getLng());
        }

        ActivityLauncher.openArroundMap(this, lat1, lng1, TextUtils.isEmpty(spaceInfo.getProjectName()) ? spaceInfo.getSpaceName() : spaceInfo.getProjectName());
    }

    /**
     * Exposes the loaded detail to callers, such as the fragments hosted here; it is null before
     * the first successful load.
     */
    public SpaceDetailInfo getSpaceInfo() {
        return spaceInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The texture map view must follow the activity's resume and pause events, so both are
        // forwarded here.
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the map's overlays, releases the map view and drops both references, then
        // unregisters the two bus codes registered in onCreate.
        super.onDestroy();
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        OkBus.getInstance().unRegister(120);
        OkBus.getInstance().unRegister(130);
    }

    /**
     * Retry action of the load-state layout: refetches the detail and the recommendations
     * together, like initData.
     */
    @Override
    public void onReload() {
        loadSpaceDetail();
        loadRecommendSpaces();
    }

    @Bus(120)
    public void onPayResult(Object obj) {
        // The bus object for code 120 is cast to PayResult, so anything else sent under this code
        // would throw ClassCastException.
        PayResult payResult = (PayResult) obj;
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为“9000”则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            loadSpaceDetail();
        }
    }

    @Bus(130)
    public void onWxPayResult(Object obj) {
        // For code 130, an errCode of 0 counts as success and triggers the same detail reload as
        // the other payment path.
        BaseResp resp = (BaseResp) obj;
        if (resp.errCode == 0) {
            loadSpaceDetail();
        }
    }

    @Override
    public void call(Message msg) {
        switch (msg.what) {
            case 120:
                onPayResult(msg.obj);
                break;
            case 130:
                onWxPayResult(msg.obj);
                break;
            default:
                break;
        }
    }

}
