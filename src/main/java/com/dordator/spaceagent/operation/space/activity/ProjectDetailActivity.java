/*
 * Shows one project's detail screen. It reads the project id, block name and deal type from the
 * launching intent and requests the project detail. It then binds that detail into a banner, a
 * static map preview, the title, the building-info rows and the price-comparison panels, and loads
 * up to five spaces for the selected deal type. Scrolling the NestedScrollView fades a status-bar
 * strip and selects one of four anchor tabs, and tapping a tab scrolls back to its section.
 * projectDetail is the shared state that several handlers read. Pay results posted on OkBus ids
 * 120 and 130 trigger a detail reload.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.video.player.widget.MediaBean;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DisplayUtils;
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
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.ProjectDetailInfo;
import com.dordator.modelc.api.home.pojo.UnderProjectSpaceListInfo;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.PayResult;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.space.adapter.UnderProjectSpaceAdapter;
import com.dordator.spaceagent.operation.space.fragment.BlockSpaceFragment;
import com.dordator.spaceagent.operation.space.fragment.MapSearchFilterFragment;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.pay.PayCallHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Event so OkBus messages arrive in call(Message), and OnReloadListener so the retry
 * action of the load-state helper lands in onReload.
 */
public class ProjectDetailActivity extends BaseBActivity implements Event, SaLoadStateHelper.OnReloadListener {
    @BindView(R2.id.iv_detail_collect)
    ImageView ivDetailCollect;
    @BindView(R2.id.iv_detail_already_collect)
    ImageView ivDetailCancelCollect;
    @BindView(R2.id.scroll_project_detail)
    NestedScrollView scrollProjectDetail;

    @BindView(R2.id.rg_project_detail_list)
    RadioGroup rgProjectDetailList;
    @BindView(R2.id.rb_project_detail_rent)
    RadioButton rbProjectDetailRent;
    @BindView(R2.id.rb_project_detail_sell)
    RadioButton rbProjectDetailSell;


    @BindView(R2.id.tv_project_detail_title)
    TextView tvProjectDetailTitle;
    @BindView(R2.id.ll_pin_contral)
    LinearLayout ll_pin_contral;
    @BindView(R2.id.ll_visiable)
    LinearLayout ll_visiable;
    @BindView(R2.id.tv_project_detail_district)
    TextView tvProjectDetailDistrict;
    @BindView(R2.id.tv_project_detail_metroInfo)
    TextView tvProjectDetailMetroInfo;


    @BindView(R2.id.tv_jgtime)
    TextView tvJgtime;
    @BindView(R2.id.tv_afforest)
    TextView tvAfforest;
    @BindView(R2.id.tv_area)
    TextView tvArea;
    @BindView(R2.id.tv_structure)
    TextView tvStructure;
    @BindView(R2.id.tv_blocks)
    TextView tvBlocks;
    @BindView(R2.id.tv_ketinums)
    TextView tvKetinums;
    @BindView(R2.id.tv_huotinums)
    TextView tvHuotinums;
    @BindView(R2.id.tv_storeyheight)
    TextView tvStoreyheight;
    @BindView(R2.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R2.id.tv_rank)
    TextView tvRank;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_wygs)
    TextView tvWygs;
    @BindView(R2.id.tv_wuyefei)
    TextView tvWuyefei;
    @BindView(R2.id.tv_carport)
    TextView tvCarport;
    @BindView(R2.id.tv_cnfs)
    TextView tvCnfs;
    @BindView(R2.id.tv_ktlx)
    TextView tvKtlx;
    @BindView(R2.id.tv_pressure)
    TextView tvPressure;
    @BindView(R2.id.tv_rzqy)
    TextView tvRzqy;
    @BindView(R2.id.ll_located_enterprises)
    LinearLayout llLocatedEnterprises;

    @BindView(R2.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R2.id.tv_project_price)
    TextView tvProjectPrice;
    @BindView(R2.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R2.id.tv_business_price)
    TextView tvBusinessPrice;
    @BindView(R2.id.tv_district_name)
    TextView tvDistrictName;
    @BindView(R2.id.tv_district_price)
    TextView tvDistrictPrice;
    @BindView(R2.id.tv_parity_unit)
    TextView tvParityUnit;

    @BindView(R2.id.tv_look_all_house)
    TextView tv_look_all_house;

    /**
     * Top banner. Its bottom edge and height drive the status-bar fade in the scroll listener, and
     * clicks open the image browser.
     */
    @BindView(2131494280)
    Banner viewpagerProjectDetail;
    @BindView(R2.id.baidu_map)
    TextureMapView mapView;

    @BindView(R2.id.rg_detail)
    RadioGroup rgDetail;
    @BindView(R2.id.rb_navigation_1)
    RadioButton rbNavigation1;
    @BindView(R2.id.rb_navigation_2)
    RadioButton rbNavigation2;
    @BindView(R2.id.rb_navigation_3)
    RadioButton rbNavigation3;
    @BindView(R2.id.rb_navigation_4)
    RadioButton rbNavigation4;

    @BindView(R2.id.view_moter)
    View viewMoter;

    @BindView(R2.id.ll_arround)
    LinearLayout llArround;

    @BindView(R2.id.ll_build_info)
    LinearLayout llBuildInfo;

    @BindView(R2.id.ll_all_building_info)
    LinearLayout ll_all_building_info;

    @BindView(R2.id.ll_look_all)
    LinearLayout ll_look_all;

    @BindView(R2.id.iv_look_all)
    ImageView iv_look_all;

    @BindView(R2.id.tv_look_all)
    TextView tv_look_all;


    @BindView(R2.id.ll_address_to_map)
    RelativeLayout rlAddressToMap;

    @BindView(R2.id.rl_project_parity)
    RelativeLayout rl_project_parity;

    @BindView(R2.id.ll_extent_wypt)
    LinearLayout llExtentWypt;

    @BindView(2131493791)
    RecyclerView recyclerProjectDetailSpaceList;
    @BindView(R2.id.ll_space_list)
    LinearLayout ll_space_list;

    @BindView(R2.id.ll_project_info)
    LinearLayout llProjectInfo;

    @BindView(R2.id.status_bar_fix)
    View statusBarFix;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.iv_banner_preview)
    ImageView ivBannerPreview;


    @BindView(R2.id.layout_detail_parity)
    LinearLayout layoutDetailParity;
    @BindView(R2.id.stub_business_parity_single)
    ViewStub stubBusinessParitySingle;
    @BindView(R2.id.stub_business_parity_double)
    ViewStub stubBusinessParityDouble;
    @BindView(R2.id.ll_metro)
    LinearLayout ll_metro;
    @BindView(R2.id.ll_appointment_see_apartment)
    LinearLayout ll_appointment_see_apartment;
    /**
     * Rebuilt on every detail load and handed to imageBrowseBean, so the banner and the image
     * browser show the same list.
     */
    private List<MediaBean> bannerMedia;
    /**
     * Measured once on the first layout pass. Until then it is 0, so early scroll math uses the
     * full banner height.
     */
    private int toolbarHeight;
    private UnderProjectSpaceAdapter spaceAdapter;
    private Integer userId;
    private int statusBarHeight;
    /**
     * Listing count passed to SpaceListActivity. When both rent and sale counts exist it ends up
     * as the sale count, because that assignment runs last.
     */
    private int houseCount;
    /**
     * Line count estimated by setMetroText for the metro text.
     */
    int metroLineCount;
    /**
     * Set by the stub inflate listeners so each ViewStub is inflated at most once; inflating an
     * already inflated stub throws IllegalStateException.
     */
    boolean singleParityInflated;
    boolean doubleParityInflated;
    private ProjectDetailInfo projectDetail;
    /**
     * Price-comparison toggle state: 0 means the panel is hidden, 1 means the rent averages are
     * shown, and 2 means the sale averages are shown.
     */
    private int parityMode;
    /**
     * The project's district string split on "-". The first part names the district and the second
     * names the business area.
     */
    private String[] priceParts;
    /**
     * Holds the last label written in bindProjectDetail; showSingleParity shows it in the single
     * price panel.
     */
    private String dealTypeLabel;
    private TextView singlePriceText, rentPriceText, sellPriceText;
    private TextView singleUnitText, rentUnitText, sellUnitText;
    private TextView singleContentText;
    private ImageView singleParityIcon, rentParityIcon, sellParityIcon;

    public static final String PROJECT_ID_EXTRA = "projectId";
    public static final String BLOCK_NAME_EXTRA = "blockname";
    public static final String YIXIANG_EXTRA = "yixiang";
    private BaiduMap baiduMap;
    private int pageNo = 1;
    private List<UnderProjectSpaceListInfo> spaceList = new ArrayList<>();
    /**
     * 1 selects rent listings and 2 selects sale listings; bindProjectDetail sets 0 when the
     * project has no listings. It is sent to the space-list request and to SpaceListActivity.
     */
    private int dealType = 1;
    private int projectId;
    private String blockName;

    private String shareTitle;
    private String shareLink;
    private String shareContent;
    private String shareImgUrl;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Shared by the banner click and the preview button. The preview button resets its index to 0
     * before opening.
     */
    private ImageBrowseBean imageBrowseBean = new ImageBrowseBean();


    private boolean isPayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout extends under the status bar, so the content starts at the top of the screen
        // and statusBarFix supplies the colored strip whose alpha the scroll listener controls.
        View decorView = getWindow().getDecorView();
        decorView.setFitsSystemWindows(true);
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.sa_activity_project_detail);
        ButterKnife.bind(this);
        new StretchTouchHelper(scrollProjectDetail, viewpagerProjectDetail);
        // Registers for bus ids 120 and 130, which call(Message) dispatches to the pay handlers.
        // onDestroy removes both registrations.
        OkBus.getInstance().register(120, this, -1);
        OkBus.getInstance().register(130, this, -1);
    }

    @Override
    protected void initView() {
        // Wraps the content container with a loading/error overlay and passes this activity as the
        // reload listener, so the overlay's retry calls onReload.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.project_detail_flContainer, true);
        // The adapter starts with the spaceList instance. loadSpaceList later replaces the field
        // and pushes the new list through setDatas.
        spaceAdapter = new UnderProjectSpaceAdapter(this, spaceList);
        recyclerProjectDetailSpaceList.setLayoutManager(new LinearLayoutManager(this));
        recyclerProjectDetailSpaceList.setAdapter(spaceAdapter);
        // The price-comparison container and the appointment button start hidden. The comparison
        // rows only become visible through the parity icon handlers.
        rl_project_parity.setVisibility(View.GONE);
        ll_appointment_see_apartment.setVisibility(View.GONE);

    }

    private void loadBlockFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // A new fragment is built and committed only when the lookup by this tag finds none.
        BlockSpaceFragment blockSpaceFragment = (BlockSpaceFragment) getSupportFragmentManager().findFragmentByTag("BlockSpaceFragment");
        if (blockSpaceFragment == null) {
            blockSpaceFragment = new BlockSpaceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("project_id", projectId);
            bundle.putString("brockName", blockName);
            blockSpaceFragment.setArguments(bundle);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.ll_pin_contral, blockSpaceFragment, MapSearchFilterFragment.fragmentTag);
            // commitAllowingStateLoss does not throw if state was already saved.
            // executePendingTransactions runs the transaction now, so the fragment is attached
            // before the detail request starts.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void initData() {
        // A user id of 0 is sent as null by loadProjectDetail. requestCollect and cancelCollect
        // pass it as an int.
        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        // Without the extra, projectId keeps its current value, which is 0 on first launch.
        projectId = getIntent().getIntExtra(PROJECT_ID_EXTRA, projectId);
        blockName = getIntent().getStringExtra(BLOCK_NAME_EXTRA);
        dealType = getIntent().getIntExtra(YIXIANG_EXTRA, 1);
        // The block fragment is attached first, then the detail request is sent. Tab titles are
        // filled in while that request is pending.
        loadBlockFragment();
        loadProjectDetail();
        tabTitles.add("房源分布");
        tabTitles.add("房源列表");
        tabTitles.add("楼盘信息");
        tabTitles.add("周边配套");
        // Labels the anchor buttons in child order. A child that is not a RadioButton, or a fifth
        // child with no title, throws inside the try; the error is logged and that child is
        // skipped.
        for (int i = 0; i < rgDetail.getChildCount(); i++) {
            try {
                RadioButton radioButton = (RadioButton) rgDetail.getChildAt(i);
                radioButton.setText(tabTitles.get(i));
            } catch (Exception e) {
                Logger.e(e);

            }
        }
        statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        // The toolbar height is only known after layout, so it is read in a global layout
        // callback.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarHeight = toolbar.getHeight();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself so the height is read once. Below API 16 it
                    // stays attached, and the height is re-read on each layout pass.
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void bindListeners() {
        // These flags let showSingleParity and showDoubleParity tell whether a stub has already
        // been replaced by its layout.
        stubBusinessParitySingle.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                singleParityInflated = true;
            }
        });
        stubBusinessParityDouble.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                doubleParityInflated = true;
            }
        });
        scrollProjectDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Once the scroll passes the banner bottom minus the toolbar height, the strip
                // becomes fully opaque and the banner preview thumbnail is shown.
                if (scrollY >= viewpagerProjectDetail.getBottom() - toolbarHeight) {
                    statusBarFix.setAlpha(1.0f);
                    ivBannerPreview.setVisibility(View.VISIBLE);
                } else {
                    // Alpha grows with the scroll across the banner height minus the toolbar. For
                    // example, a banner of 600 px, a toolbar of 150 px and scrollY 225 give 225 /
                    // 450 = 0.5. At the top alpha would be 0, so it is raised to 0.1.
                    float alpha = scrollY * 1.0f / (viewpagerProjectDetail.getHeight() - toolbarHeight);
                    if (alpha <= 0) {
                        alpha = 0.1f;
                    }
                    ivBannerPreview.setVisibility(View.GONE);
                    statusBarFix.setAlpha(alpha);

                }

                // The anchor bar appears once the pinned-control section reaches the bottom of the
                // ll_visiable header.
                if (scrollY >= ll_pin_contral.getTop() - ll_visiable.getHeight()) {
                    rgDetail.setVisibility(View.VISIBLE);
                } else {
                    rgDetail.setVisibility(View.GONE);
                }

                // Sections are tested from the lowest one upward, so the deepest section already
                // passed wins. The last tab is also chosen when the view is scrolled exactly to
                // the bottom of llArround, which covers a surroundings section too short to reach
                // the header.
                if (scrollY >= llArround.getTop() - ll_visiable.getHeight() ||
                        scrollProjectDetail.getHeight() + scrollY == llArround.getBottom()) {
                    rbNavigation4.setChecked(true);
                } else if (scrollY >= llBuildInfo.getTop() - ll_visiable.getHeight()) {
                    rbNavigation3.setChecked(true);
                } else if (scrollY >= ll_space_list.getTop() - ll_visiable.getHeight()) {
                    rbNavigation2.setChecked(true);
                } else if (scrollY >= ll_pin_contral.getTop() - ll_visiable.getHeight()) {
                    rbNavigation1.setChecked(true);
                }


            }
        });
        // Opens the space detail using the id and type of the tapped row, read from the adapter's
        // current data.
        spaceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                ActivityLauncher.openSpaceDetail(ProjectDetailActivity.this, ((UnderProjectSpaceListInfo) spaceAdapter.getDatas().get(position)).getId(), ((UnderProjectSpaceListInfo) spaceAdapter.getDatas().get(position)).getTypeid());
            }
        });

        viewpagerProjectDetail.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ActivityLauncher.openImagesBrowseSimple(ProjectDetailActivity.this, imageBrowseBean);
            }
        });

        // Maps the checked child's position to dealType: the first child gives 1, the second gives
        // 2, and any other gives 1. The adapter is then cleared and the first page is requested
        // again.
        rgProjectDetailList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (radioGroup.getChildAt(j).getId() == i) {
                        switch (j) {
                            case 0:
                                dealType = 1;
                                break;
                            case 1:
                                dealType = 2;
                                break;
                            default:
                                dealType = 1;
                                break;

                        }
                    }
                }
                spaceAdapter.clearData();
                loadSpaceList();
            }
        });

    }

    @OnClick({R2.id.iv_detail_collect, R2.id.iv_detail_share, R2.id.baidu_map, R2.id.ll_call_phone,
            R2.id.ll_appointment_see_apartment, R2.id.tv_look_all_house, R2.id.iv_icon_back,
            R2.id.map_focus, R2.id.rb_navigation_1, R2.id.rb_navigation_2,
            R2.id.rb_navigation_3, R2.id.rb_navigation_4, R2.id.ll_look_all
            , R2.id.ll_address_to_map, R2.id.iv_detail_already_collect, R2.id.iv_banner_preview})
    public void onClick(View v) {
        // Ids come from R rather than R2. The annotation's R2 ids bind the listener, and the R ids
        // are compared at runtime.
        int id = v.getId();
        if (id == R.id.iv_icon_back) {
            finish();
        } else if (id == R.id.iv_detail_share) {
            //分享功能
            share();
        } else if (id == R.id.iv_detail_collect) {
            //收藏、取消收藏
            requestCollect();
        } else if (id == R.id.iv_detail_already_collect) {
            //收藏、取消收藏
            cancelCollect();
        } else if (id == R.id.baidu_map) {
            // clicks on the map itself are ignored
        } else if (id == R.id.ll_call_phone) {
            callPhone();
        } else if (id == R.id.ll_appointment_see_apartment) {
            onAppointmentClick();
        } else if (id == R.id.tv_look_all_house) {
            Intent intent = new Intent();
            intent.setClass(ProjectDetailActivity.this, SpaceListActivity.class);
            intent.putExtra("houseCount", houseCount);
            intent.putExtra("yixiang", dealType);
            // This needs projectDetail to be loaded. The button can also become visible after a
            // reload whose detail load failed, so the tap does nothing until the detail exists.
            if (projectDetail != null) {
                intent.putExtra("id", projectDetail.getId());
                startActivity(intent);
            }
        } else if (id == R.id.map_focus || id == R.id.ll_address_to_map) {
            // The map pin and the address row open the same surroundings map.
            openArroundMap(0);
        } else if (id == R.id.rb_navigation_1) {
            // Each anchor tab scrolls so its section top sits just under the ll_visiable header,
            // the same offset the scroll listener tests.
            scrollProjectDetail.setScrollY(ll_pin_contral.getTop() - ll_visiable.getHeight());
            rbNavigation1.setChecked(true);
        } else if (id == R.id.rb_navigation_2) {
            rbNavigation2.setChecked(true);
            scrollProjectDetail.setScrollY(ll_space_list.getTop() - ll_visiable.getHeight());
        } else if (id == R.id.rb_navigation_3) {
            rbNavigation3.setChecked(true);
            scrollProjectDetail.setScrollY(llBuildInfo.getTop() - ll_visiable.getHeight());

        } else if (id == R.id.rb_navigation_4) {
            rbNavigation4.setChecked(true);
            scrollProjectDetail.setScrollY(llArround.getTop() - ll_visiable.getHeight());

        } else if (id == R.id.ll_look_all) {
            // Toggles the extended building info. The label and arrow icon switch between the
            // expanded and collapsed states.
            if (ll_all_building_info.getVisibility() == View.GONE) {
                tv_look_all.setText("收起");
                iv_look_all.setImageResource(R.mipmap.sa_pull_up_arrow);
                ll_all_building_info.setVisibility(View.VISIBLE);
            } else {
                iv_look_all.setImageResource(R.mipmap.sa_pull_down_arrow);
                ll_all_building_info.setVisibility(View.GONE);
                tv_look_all.setText("查看全部");
            }
        } else if (id == R.id.iv_banner_preview) {
            imageBrowseBean.setIndex(0);
            ActivityLauncher.openImagesBrowseSimple(this, imageBrowseBean);
        }
    }

    // Shows the share sheet; runs behind the phone-state permission check.
    @Permission(permissions = Manifest.permission.READ_PHONE_STATE, rationale = "请求获取手机状态权限", denied = "请自行开启手机状态权限")
    public void share() {
        // The share fields are filled from the detail response. Before the first successful load
        // they are still null.
        ShareFragment shareFragment = new ShareFragment();
        shareFragment.setShareData(shareTitle, shareLink, shareContent, shareImgUrl);
        // The dialog tag includes projectId, so each project gets its own tag.
        shareFragment.show(getSupportFragmentManager(), "ShareFragment" + projectId);
    }

    // Starts the call flow; runs behind the call permission check.
    @Permission(permissions = Manifest.permission.CALL_PHONE, rationale = "请求拨打电话", denied = "请自行开启拨打电话权限")
    public void callPhone() {
        // Hands the loaded detail and this screen's request id to PayCallHelper.
        new PayCallHelper(context, projectDetail).handleClick(getUniqueId());
    }

    private void onAppointmentClick() {
    }

    private void applySingleParity() {
        // The split decides the area labels. For example, "A-B" gives business "B均价" and district
        // "A均价".
        priceParts = projectDetail.getDistrict().split("-");
        // Case 2 falls through into case 1, so two parts set both labels and one part sets only
        // the district label. Three or more parts match no case and leave both labels unchanged.
        switch (priceParts.length) {
            case 2:
                tvBusinessName.setText(priceParts[1] + "均价");
            case 1:
                tvDistrictName.setText(priceParts[0] + "均价");
        }
        // Shows the rent comparison when the panel is hidden or showing sale values (mode 0 or 2)
        // and sets mode 1. A second tap while in mode 1 hides the panel and resets the mode to 0.
        if (parityMode == 2 || parityMode == 0) {
            layoutDetailParity.setVisibility(View.VISIBLE);
            parityMode = 1;
            tvParityUnit.setText("(单位: " + projectDetail.getZupriceUnit() + ")");
            // Each comparison level (project, business area, district) supplies its own rent
            // average.
            tvProjectPrice.setText(projectDetail.getProjectComparison().getProject().getZuAvgPrice());
            tvBusinessPrice.setText(projectDetail.getProjectComparison().getBusiness().getZuAvgPrice());
            tvDistrictPrice.setText(projectDetail.getProjectComparison().getDistrict().getZuAvgPrice());
        } else {
            layoutDetailParity.setVisibility(View.GONE);
            parityMode = 0;
        }
    }

    private void applyDoubleParity() {
        // Unlike applySingleParity, these ifs use the first two parts even when the district has
        // three or more.
        priceParts = projectDetail.getDistrict().split("-");
        if (priceParts.length > 1) {
            tvBusinessName.setText(priceParts[1] + "均价");
        }
        if (priceParts.length > 0) {
            tvDistrictName.setText(priceParts[0] + "均价");
        }
        // Mirror of applySingleParity for sale values. It shows the panel from mode 0 or 1 and
        // sets mode 2; a repeat tap in mode 2 hides it again.
        if (parityMode == 1 || parityMode == 0) {
            layoutDetailParity.setVisibility(View.VISIBLE);
            parityMode = 2;
            tvParityUnit.setText("(单位: " + projectDetail.getShoupriceUnit() + ")");
            // Concatenating with "" turns each sale average into text before setText.
            tvProjectPrice.setText("" + projectDetail.getProjectComparison().getProject().getShouAvgPrice());
            tvBusinessPrice.setText(projectDetail.getProjectComparison().getBusiness().getShouAvgPrice() + "");
            tvDistrictPrice.setText(projectDetail.getProjectComparison().getDistrict().getShouAvgPrice() + "");
        } else {
            parityMode = 0;
            layoutDetailParity.setVisibility(View.GONE);
        }

    }

    private void loadProjectDetail() {
        // The user id is re-read on every call, so a login after the screen opened is used by the
        // next reload.
        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        RxHomeApi.loadProjectDetail(getUniqueId(), userId.intValue() != 0 ? userId : null, projectId, 1, new ApiSubscriber<BaseData<ProjectDetailInfo>>() {
            @Override
            public void postStickyData(BaseData<ProjectDetailInfo> data) {
                super.postStickyData(data);
                // On success the overlay is hidden and the detail is stored before anything is
                // bound. bindProjectDetail and the click handlers read projectDetail, so it must
                // be assigned first.
                if (data.isSuccess()) {
                    loadingDialog.hideContent();

                    projectDetail = data.getData();

                    shareLink = data.getData().getShare().getShareUrl();
                    shareContent = data.getData().getShare().getContent();
                    shareImgUrl = data.getData().getShare().getImg();
                    shareTitle = data.getData().getShare().getTitle();
                    isPayed = data.getData().getIsPayed() == 1;
                    bindBanner(data.getData());

                    bindProjectDetail();
                } else if (data.getCode() == -1) {
                    loadingDialog.showStateMessage("数据错误", R.mipmap.sa_not_default);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // On a network failure the error state is shown and blank info rows are hidden.
                loadingDialog.showStateMessage("数据错误", R.mipmap.sa_not_default);
                hideEmptyFields();
                Logger.d(e);
            }
        });
    }


    @CheckLogin
    private void requestCollect() {
        userId = NumberUtils.parseIntSafe(UserInfoUtils.getUserId());
        // A response code of 0 counts as success: the "collected" icon replaces the "collect"
        // icon. Any other code shows the server message.
        RxHomeApi.loadCommunityList(getUniqueId(), projectId, userId.intValue(), new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData data) {
                super.postStickyData(data);
                if (data.getCode() == 0) {
                    DialogUtils.showToast(context, "收藏成功");
                    ivDetailCancelCollect.setVisibility(View.VISIBLE);
                    ivDetailCollect.setVisibility(View.GONE);
                } else {
                    DialogUtils.showToast(context, data.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }
        });
    }

    private void cancelCollect() {
        // Passes status 2 with the user id last parsed into the field. On success the two icons
        // swap back.
        MineApi2.updateCollectionStatus(getUniqueId(), String.valueOf(projectId), userId.intValue(), 2, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData data) {
                super.postStickyData(data);
                if (data.isSuccess()) {
                    DialogUtils.showToastFromRes(context, R.string.sa_already_cancel);
                    ivDetailCancelCollect.setVisibility(View.GONE);
                    ivDetailCollect.setVisibility(View.VISIBLE);
                } else {
                    DialogUtils.showToast(context, data.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    private void loadSpaceList() {
        // Always requests page 1 with a page size of 5 and no extra filters, for the current
        // dealType.
        RxHomeApi.loadUnderProjectSpaces(getUniqueId(), projectId, dealType, null, null, null, null, 1, 5, new ApiSubscriber<BaseData<List<UnderProjectSpaceListInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<UnderProjectSpaceListInfo>> data) {
                super.postStickyData(data);
                if (data.getCode() == 0) {
                    // The response list replaces spaceList. The adapter gets the view mode first,
                    // so rows render for the current deal type.
                    spaceList = data.getData();
                    spaceAdapter.setViewMode(dealType);
                    spaceAdapter.setDatas(spaceList);
                    // The "see all" button appears only when the server total exceeds the five
                    // rows shown. For example, a total of 8 shows it and a total of 5 hides it.
                    if (data.getPage().getTotal() > 5) {
                        tv_look_all_house.setVisibility(View.VISIBLE);
                    } else {
                        tv_look_all_house.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.d((Object) e.getMessage());
            }
        });
    }

    private void bindProjectDetail() {
        // The map and title are set first, from the stored projectDetail.
        setupMap();
        setTitleWithIcon();
        // The preview thumbnail uses the first top image, if any.
        if (projectDetail.getTopImg().size() > 0) {
            GlideImageLoader2.getInstance().loadUrl(BaseApplication.getInstance(), CommonUtils.identity(projectDetail.getTopImg().get(0)), ivBannerPreview);
        }
        tvProjectDetailDistrict.setText(projectDetail.getDistrict());
        tvProjectDetailMetroInfo.setText(projectDetail.getMetroInfo());
        // Re-sets the metro text and schedules the layout measurement that may move the metro row.
        setMetroText(tvProjectDetailMetroInfo, projectDetail.getMetroInfo());
        tvJgtime.setText(projectDetail.getJgtime());
        tvAfforest.setText(projectDetail.getAfforest());
        tvArea.setText(projectDetail.getArea() + projectDetail.getAreaUnit());
        tvStructure.setText(projectDetail.getStructure());
        tvBlocks.setText(projectDetail.getBlocks());
        tvKetinums.setText(projectDetail.getKetinums());
        tvHuotinums.setText(projectDetail.getHuotinums());
        tvStoreyheight.setText(projectDetail.getStoreyheight());
        tvDetailAddress.setText("地址：" + projectDetail.getAddress());
        tvRank.setText(projectDetail.getRank());
        // An empty enterprise value hides its whole row instead of leaving a blank label.
        if (TextUtils.isEmpty(projectDetail.getRzqy())) {
            llLocatedEnterprises.setVisibility(View.GONE);
        } else {
            tvRzqy.setText(projectDetail.getRzqy());
        }
        tvContent.setText(projectDetail.getContent());
        tvWygs.setText(projectDetail.getWygs());
        tvWuyefei.setText(projectDetail.getWuyefei());
        tvCarport.setText(projectDetail.getCarport());
        tvCnfs.setText(projectDetail.getCnfs());
        tvKtlx.setText(projectDetail.getKtlx());
        tvPressure.setText(projectDetail.getPressure());
        // With no rent and no sale listings, the list section and third anchor button are hidden
        // and dealType becomes 0.
        if (projectDetail.getShouCount() == 0 && projectDetail.getZuCount() == 0) {
            ll_space_list.setVisibility(View.GONE);
            rbNavigation3.setVisibility(View.GONE);
            dealType = 0;
        } else {
            // When both counts exist, both radio buttons are shown with their counts and dealType
            // keeps its value from the intent or the last radio change.
            if(projectDetail.getZuCount() != 0 && projectDetail.getShouCount() != 0) {
                dealTypeLabel = "出租";
                rbProjectDetailRent.setVisibility(View.VISIBLE);
                rbProjectDetailRent.setText(dealTypeLabel + projectDetail.getZuCount() + "套");
                houseCount = projectDetail.getZuCount();
                dealTypeLabel = "出售";
                rbProjectDetailSell.setVisibility(View.VISIBLE);
                rbProjectDetailSell.setText(dealTypeLabel + projectDetail.getShouCount() + "套");
                houseCount = projectDetail.getShouCount();
            } else if(projectDetail.getZuCount() != 0) {
                dealType = 1;
                dealTypeLabel = "出租";
                rbProjectDetailRent.setVisibility(View.VISIBLE);
                rbProjectDetailRent.setText(dealTypeLabel + projectDetail.getZuCount() + "套");
                houseCount = projectDetail.getZuCount();
            } else if(projectDetail.getShouCount() != 0) {
                houseCount = projectDetail.getShouCount();
                dealType = 2;
                dealTypeLabel = "出售";
                rbProjectDetailSell.setVisibility(View.VISIBLE);
                rbProjectDetailSell.setText(dealTypeLabel + projectDetail.getShouCount() + "套");
            }
        }
            // dealType 1 checks the rent button; 2 or 0 checks the sale button. When this changes
            // the checked button, the radio listener resets dealType from the button position,
            // clears the adapter and reloads the list.
            if(dealType == 1){ //出租
                rbProjectDetailRent.setChecked(true);
            } else {//出售
                rbProjectDetailSell.setChecked(true);
            }
            // The two-price panel needs a non-empty rent price and a sale price that parses above
            // 0. With only a rent price the single panel shows it; with neither, no price panel
            // appears.
            if (!TextUtils.isEmpty(projectDetail.getZuprice()) && NumberUtils.parseIntSafe(projectDetail.getShouprice()) > 0) {
                showDoubleParity();
            } else if (!TextUtils.isEmpty(projectDetail.getZuprice())) {
                showSingleParity(projectDetail.getZuprice(), projectDetail.getZupriceUnit());
            }
        // Runs after every info text is set, so rows left empty or "-" are hidden.
        hideEmptyFields();
        loadSpaceList();
    }

    private void setMetroText(TextView textView, String metroText) {
        if (!TextUtils.isEmpty(metroText)) {
            textView.setText(metroText);
            // The TextView width is only known after layout, so the line estimate runs in a
            // one-shot layout callback.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first so the measurement runs once.
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    double width = textView.getWidth();
                    // Estimates the line count from glyph widths. The usable width is rounded down
                    // to whole CJK glyphs, and the text width is divided by it and rounded up. For
                    // example, a 300 px width with 40 px glyphs gives 280 px, and a 600 px text
                    // gives ceil(2.14) = 3 lines.
                    float fontWidth = textView.getPaint().measureText("单");
                    double actualWidthOfBuffer = Math.floor(width / fontWidth) * fontWidth;
                    String displayed = textView.getText().toString();
                    double bufferWidth = textView.getPaint().measureText(displayed);
                    int lines = (int) Math.ceil(bufferWidth / (actualWidthOfBuffer));
                    metroLineCount = lines;
                    // For more than one line, viewMoter is hidden and ll_metro gets full-size
                    // params placing it below the district text.
                    if (lines > 1) {
                        viewMoter.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.addRule(RelativeLayout.BELOW, R.id.tv_project_detail_district);
                        ll_metro.setLayoutParams(params);
                    }
                }
            });
        }
    }

    private void hideEmptyFields() {
        // Expects rows shaped as LinearLayout, then RelativeLayout, with the value TextView at
        // index 1. A row whose value text is empty or "-" is hidden. Rows of any other shape are
        // never hidden.
        for (int i = 0; i < llBuildInfo.getChildCount(); i++) {
            if (llBuildInfo.getChildAt(i) instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) llBuildInfo.getChildAt(i)).getChildCount(); j++) {
                    if (((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j) instanceof RelativeLayout) {
                        if (((RelativeLayout) ((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j)).getChildAt(1) instanceof TextView) {
                            if (TextUtils.isEmpty(((TextView) ((RelativeLayout) ((LinearLayout) llBuildInfo
                                    .getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString()) || "-".equals(((TextView) ((RelativeLayout) ((LinearLayout) llBuildInfo
                                    .getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString())) {
                                ((LinearLayout) llBuildInfo.getChildAt(i)).getChildAt(j).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // Same pass over the extended building info, which is collapsed by default.
        for (int i = 0; i < ll_all_building_info.getChildCount(); i++) {
            if (ll_all_building_info.getChildAt(i) instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildCount(); j++) {
                    if (((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j) instanceof RelativeLayout) {
                        if (((RelativeLayout) ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j)).getChildAt(1) instanceof TextView) {
                            if (TextUtils.isEmpty(((TextView) ((RelativeLayout) ((LinearLayout) ll_all_building_info
                                    .getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString()) || "-".equals(((TextView) ((RelativeLayout) ((LinearLayout) ll_all_building_info
                                    .getChildAt(i)).getChildAt(j)).getChildAt(1)).getText().toString())) {
                                ((LinearLayout) ll_all_building_info.getChildAt(i)).getChildAt(j).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setTitleWithIcon() {
        SpannableStringBuilder builder = new SpannableStringBuilder(projectDetail.getTitle());
        Drawable drawable = this.getResources().getDrawable(R.mipmap.sa_pin_control_real);
        // Bounds start 10 dp from the left and 5 px from the top and end at the intrinsic size, so
        // the drawn icon is smaller than its intrinsic size by those offsets.
        drawable.setBounds(DisplayUtils.dpToPx(ProjectDetailActivity.this, 10), 5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan ssb = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The four placeholder characters are fully covered by the ImageSpan (0 to 4), so only the
        // icon shows.
        SpannableString span = new SpannableString("icon");
        span.setSpan(ssb, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon is appended to the title only when isEntertained equals 1.
        if (projectDetail.getIsEntertained() == 1) {
            builder.append(span);
        }
        tvProjectDetailTitle.setText(builder);
    }


    private void bindBanner(ProjectDetailInfo data) {
        // A fresh list is built per load, so a reload replaces the banner images instead of
        // appending to them.
        bannerMedia = new ArrayList<>();
        for (String url : data.getTopImg()) {
            bannerMedia.add(new MediaBean(CommonUtils.identity(url)));
        }
        imageBrowseBean.setMediaBeanList(bannerMedia);
        viewpagerProjectDetail.setImageLoader(new GlideImageLoader(GlideImageLoader2.BIG_PLACEHOLDER));
        viewpagerProjectDetail.setBannerStyle(2);
        viewpagerProjectDetail.setIndicatorGravity(6);
        viewpagerProjectDetail.setImages(bannerMedia);
        viewpagerProjectDetail.start();
    }

    private void showSingleParity(String finalPrice, String finalPriceUnit) {
        // The first call inflates the stub. Later calls find the already inflated layout by its
        // own id, because the stub is gone from the hierarchy.
        if (!singleParityInflated) {
            stubBusinessParitySingle.inflate();
        }
        View layout = findViewById(R.id.layout_business_parity_single);
        singlePriceText = (TextView) layout.findViewById(R.id.tv_project_detail_price);
        singleUnitText = (TextView) layout.findViewById(R.id.tv_project_detail_unit);
        singleContentText = (TextView) layout.findViewById(R.id.tv_project_detail_content);
        singleParityIcon = (ImageView) layout.findViewById(R.id.iv_parity);
        singlePriceText.setText(finalPrice);
        singleUnitText.setText(finalPriceUnit);
        singleContentText.setText(dealTypeLabel);
        singleParityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single panel's icon shows the comparison for the current dealType: 1 shows
                // rent and 2 shows sale. With dealType 0 a tap does nothing.
                switch (dealType) {
                    case 1:
                        applySingleParity();
                        break;
                    case 2:
                        applyDoubleParity();
                        break;
                }
            }
        });

    }

    private void showDoubleParity() {
        // Inflates at most once, like showSingleParity. The listeners and texts below are reset on
        // every call.
        if (!doubleParityInflated) {
            stubBusinessParityDouble.inflate();
        }
        View layout = findViewById(R.id.layout_business_parity_double);
        rentPriceText = (TextView) layout.findViewById(R.id.tv_project_detail_zuprice);
        rentUnitText = (TextView) layout.findViewById(R.id.tv_project_detail_zuprice_unit);
        sellPriceText = (TextView) layout.findViewById(R.id.tv_project_detail_shouprice);
        sellUnitText = (TextView) layout.findViewById(R.id.tv_project_detail_shouprice_unit);
        rentParityIcon = (ImageView) layout.findViewById(R.id.iv_rent_parity);
        sellParityIcon = (ImageView) layout.findViewById(R.id.iv_sell_parity);
        // Both icons drive the same comparison panel. Tapping the other icon switches its content,
        // and tapping the same icon twice hides it.
        rentParityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySingleParity();
            }
        });
        sellParityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDoubleParity();
            }
        });
        rentPriceText.setText(projectDetail.getZuprice());
        rentUnitText.setText(projectDetail.getZupriceUnit());
        sellPriceText.setText(projectDetail.getShouprice());
        sellUnitText.setText(projectDetail.getShoupriceUnit());
    }

    private void setupMap() {
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        // All gestures are off, so the map is a static preview; taps go to the surroundings map
        // instead.
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        // The map is only centered when both coordinates are present. Text that fails to parse
        // falls back to 0.
        if (!TextUtils.isEmpty(projectDetail.getLat()) && !TextUtils.isEmpty(projectDetail.getLng())) {
            baiduMap.clear();
            LatLng ll = new LatLng(NumberUtils.parseDoubleOrDefault(projectDetail.getLat(), 0), NumberUtils.parseDoubleOrDefault(projectDetail.getLng(), 0));
            // Centers the map on the project at zoom level 12.
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll)
                    .zoom(12.0f).build());
            baiduMap.setMapStatus(msu);
            baiduMap.setMyLocationEnabled(true);
            // The project position is shown as the location dot with a custom marker. The accuracy
            // circle fill is nearly transparent and its stroke is fully transparent.
            baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false,
                    BitmapDescriptorFactory.fromResource(R.mipmap.sa_blue_round), Color.argb(13, 10, 9, 27), Color.argb(0, 0, 0, 0)));
            // The 2000 m accuracy sets the radius of that faint circle around the project point.
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(ll.latitude)
                    .longitude(ll.longitude)
                    .accuracy(2000f)
                    .build();
            baiduMap.setMyLocationData(locData);

        } else {
            mapView.invalidate();
        }
    }

    private void openArroundMap(int position) {
        double lat = 0;
        double lng = 0;
        // If the coordinates are missing, 0, 0 is passed. Nothing opens while projectDetail is
        // null.
        if (projectDetail != null &&
                projectDetail != null && !TextUtils.isEmpty(projectDetail.getLat())
                && !TextUtils.isEmpty(projectDetail.getLng())) {
            lat = NumberUtils.parseDoubleOrDefault(projectDetail.getLat(), 0);
            lng = NumberUtils.parseDoubleOrDefault(projectDetail.getLng(), 0);
        }

        if (projectDetail == null) {
            return;
        }
        ActivityLauncher.openArroundMap(ProjectDetailActivity.this, lat, lng, projectDetail.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView must receive the activity's resume and pause calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location layer is turned off and overlays cleared before the map view is destroyed.
        // Both references are then nulled.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // Removes the bus registrations made in onCreate.
        OkBus.getInstance().unRegister(120);
        OkBus.getInstance().unRegister(130);
    }

    @Bus(120)
    public void onPayResult(Object data) {
        // Reloads the detail only when the result status equals "9000". Any other status leaves
        // the screen unchanged.
        PayResult baseResp = (PayResult) data;
        if (TextUtils.equals(baseResp.getResultStatus(), "9000")) {
            loadProjectDetail();
        }

    }

    @Bus(130)
    public void onWxPayResult(Object data) {
        // An errCode of 0 reloads the detail so the screen reflects the completed payment.
        BaseResp baseResp = (BaseResp) data;
        if (baseResp.errCode == 0) {
            loadProjectDetail();
        }
    }

    @Override
    public void onReload() {
        // Retry from the error overlay requests both the detail and the space list again.
        loadProjectDetail();
        loadSpaceList();
    }

    @Override
    public void call(Message msg) {
        // Routes bus messages by what; ids other than 120 and 130 are ignored.
        switch (msg.what) {
            case 120:
                onPayResult(msg.obj);
                break;
            case 130:
                onWxPayResult(msg.obj);
                break;
        }
    }

}
