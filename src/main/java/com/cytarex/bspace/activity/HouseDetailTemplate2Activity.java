/*
 * Shows one project's detail page from a single server response: photos, rent and sale prices, a
 * Baidu map preview with counts of nearby facilities, capped lists of base, building and property
 * facts, an intro, ratings, a space list and a per-floor occupancy table. onCreate reads the
 * project id from the intent and calls loadProjectInfo. Its success callback stores the response
 * in projectInfo, which every later render method reads, then starts the rating request, fills the
 * sections and builds the floor tabs. Checking a floor tab requests that floor's occupancy data,
 * and renderPinTable draws it; the checkbox redraws it with hidden floors filtered out. The three
 * fact sections share shownCount, maxShown and hiddenViews, and a scroll callback pins a header
 * strip over the content.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HotProjectTemplateAdapter;
import com.cytarex.bspace.adapter.HouseDetailViewPAdapter;
import com.cytarex.bspace.adapter.RatingPinListAdapter;
import com.cytarex.bspace.adapter.SpaceListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.BrowseRecord;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.fragment.PinControlCompanySheet;
import com.cytarex.bspace.fragment.PinControlSpaceSheet;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.JinMengHouserPhoneNumParam;
import com.cytarex.bspace.http.param.PinControlParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.param.RatingCheckParam;
import com.cytarex.bspace.http.param.RatingListParam;
import com.cytarex.bspace.http.param.SmsSendJumpParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PinControlResult;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.http.result.RatingCheckResult;
import com.cytarex.bspace.http.result.RatingListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.ImageUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.HouseDetail_template_2_Title;
import com.cytarex.bspace.view.MyListScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, the floor checkbox, the floor radio group,
 * space-list items and scrolling, so one instance is passed to many views and each callback
 * dispatches by view id or source.
 */
public class HouseDetailTemplate2Activity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        SpaceListAdapter.OnItemClickListener, MyListScrollView.OnScrollListener {
    /**
     * Used both as the log tag and as the Volley request tag. onDestroy cancels every queued
     * request carrying this tag, so each request built here sets it before being queued.
     */
    private static final String TAG = HouseDetailTemplate2Activity.class.getName();

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backImage;
    @InjectView(R.id.common_right_iv)
    private ImageView rightImage;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;

    /**
     * Photo-header views, looked up again inside the inflated header stub each time
     * setupHeadImages runs.
     */
    private View headView;
    private ViewPager headViewPager;
    private TextView picAddressText;
    private LinearLayout headPointLayout;
    private TextView picNumText;
    private HouseDetailViewPAdapter headPagerAdapter;

    @InjectView(R.id.house_detail_rent)
    private TextView rentText;
    @InjectView(R.id.house_detail_sall)
    private TextView sellText;
    @InjectView(R.id.character_qi_1)
    private TextView rentQiText;
    @InjectView(R.id.character_qi_2)
    private TextView sellQiText;

    private View baseInfoView;
    private TextView pjNameText;
    private RelativeLayout pjNameViewBlock;

    private TextView upPjText;
    private RelativeLayout upPjView;

    private TextView otherNameText;
    private RelativeLayout otherNameView;

    private TextView propertyRightsText;
    private RelativeLayout propertyRightsView;

    private TextView developerText;
    private RelativeLayout developerView;

    private TextView developerIntroText;
    private LinearLayout developerIntroView;

    private TextView addressText;
    private RelativeLayout addressView;

    private LinearLayout baseInfoMoreLayout;

    /**
     * Map section views come from a stub that setupMap inflates in onCreate, so they exist before
     * any data arrives.
     */
    private View mapView;
    private TextureMapView baiduMapView;
    private LinearLayout mapFocusLayout;
    private BaiduMap baiduMap;
    /**
     * Set by the first updateMapInfo. onResume refreshes the map only when this is true, because
     * updateMapInfo reads projectInfo.
     */
    private boolean mapLoaded;

    private View projectIntroView;
    private TextView projectIntroText;

    private TextView rankText;
    private RelativeLayout rankView;

    private TextView wyAreaText;
    private RelativeLayout wyAreaView;

    private TextView jcAreaText;
    private RelativeLayout jcAreaView;

    private TextView structureText;
    private RelativeLayout structureView;

    private TextView decStateText;
    private RelativeLayout decStateView;

    private TextView blocksText;
    private RelativeLayout blocksView;

    private TextView storeyHeightText;
    private RelativeLayout storeyHeightView;

    private TextView elevatorText;
    private RelativeLayout elevatorView;

    private TextView afforestText;
    private RelativeLayout afforestView;

    private TextView wyGsText;
    private RelativeLayout wyGsView;

    private TextView wuyeFeeText;
    private RelativeLayout wuyeFeeView;

    private TextView carNumText;
    private RelativeLayout carNumView;

    private TextView carPriceText;
    private RelativeLayout carPriceView;

    private TextView gsTypeText;
    private RelativeLayout gsTypeView;

    private TextView gsCostText;
    private RelativeLayout gsCostView;

    private TextView cnfsText;
    private RelativeLayout cnfsView;

    private TextView gnCostText;
    private RelativeLayout gnCostView;

    private TextView ktlxText;
    private RelativeLayout ktlxView;

    private TextView ktOpenText;
    private RelativeLayout ktOpenView;

    private TextView gdTypeText;
    private RelativeLayout gdTypeView;

    private TextView gdCostText;
    private RelativeLayout gdCostView;

    private TextView pressureText;
    private RelativeLayout pressureView;

    private TextView txsbTypeText;
    private RelativeLayout txsbTypeView;

    private TextView txsbCostText;
    private RelativeLayout txsbCostView;

    private View commentView;
    private RecyclerView commentRecycler;
    private RatingBar commentRatingBar;
    private TextView commentScoreText;
    private TextView commentCountText;
    private LinearLayout commentMoreLayout;
    private LinearLayout commentGoLayout;

    private RatingPinListAdapter ratingAdapter;

    private View shareView;

    /**
     * Taken from the "filtermap" extra and may be null. When present it narrows the project
     * request and is forwarded to the detail and list screens opened from here.
     */
    FilterMap filterMap;

    @InjectView(R.id.myscrollview)
    private MyListScrollView scrollView;
    @InjectView(R.id.xk_layout)
    private LinearLayout floorContainer;
    @InjectView(R.id.hsv)
    private HorizontalScrollView floorScroll;
    @InjectView(R.id.floor_numview)
    private TextView floorNumText;
    @InjectView(R.id.area_zy)
    private TextView areaZyText;
    @InjectView(R.id.area_kz)
    private TextView areaKzText;
    @InjectView(R.id.pin_control_ll)
    private LinearLayout pinControlLayout;
    /**
     * Last occupancy response for the checked floor tab. It stays null until the first floor
     * loads, and checkbox redraws wait for it.
     */
    private PinControlResult pinControlResult;
    @InjectView(R.id.middle_ll)
    private LinearLayout middleLayout;
    @InjectView(R.id.house_detail_pin_include)
    private LinearLayout pinIncludeLayout;
    @InjectView(R.id.template2_include)
    private LinearLayout template2Layout;


    private TextView restaurantText;
    private LinearLayout restaurantLayout;
    private TextView shopText;
    private LinearLayout shopLayout;
    private TextView bankText;
    private LinearLayout bankLayout;
    private TextView hotelText;
    private LinearLayout hotelLayout;
    private TextView gymText;
    private LinearLayout gymLayout;
    private TextView parkingText;
    private LinearLayout parkingLayout;

    /**
     * The raw "tid" extra, used only as a fallback source for projectId.
     */
    private String projectTid;
    private SmsSendJumpParam smsParam = new SmsSendJumpParam();

    @InjectView(R.id.check_pin)
    private CheckBox pinCheckBox;

    private LinearLayout shareLayout;
    private TextView callText;

    /**
     * Each flag guards one ViewStub.inflate(). An inflated stub is removed from the hierarchy, so
     * a second lookup by the stub id would return null and the cast inflate call would throw.
     */
    private boolean headInflated;
    private boolean baseInfoInflated;
    private boolean mapInflated;
    private boolean projectIntroInflated;
    private boolean buildInfoInited;
    private boolean pinListInited;

    private boolean wyInfoInited;
    private boolean spaceListInited;
    private boolean commentInflated;
    private boolean shareInflated;
    private boolean hotProjectInflated;

    /**
     * Null until a response with ret == 1 arrives. Most render and click code dereferences it
     * without a check, so that code must only run after it is set.
     */
    private PyInfoXzlResult projectInfo;

    @InjectView(R.id.space_list_foot)
    private LinearLayout spaceListFootLayout;
    @InjectView(R.id.space_list_foot_zu)
    private TextView spaceListZuText;
    @InjectView(R.id.space_list_foot_shou)
    private TextView spaceListShouText;
    @InjectView(R.id.space_list_foot_hint)
    private TextView spaceListHintText;
    @InjectView(R.id.space_list_foot_hint_1)
    private TextView spaceListHint1Text;
    @InjectView(R.id.space_list_foot_hint_2)
    private TextView spaceListHint2Text;
    @InjectView(R.id.spce_list_recycler)
    private RecyclerView spaceListRecycler;
    private SpaceListAdapter spaceListAdapter;
    /**
     * Backing list owned by spaceListAdapter. setSpaceList clears and refills it in place so the
     * adapter keeps the same reference.
     */
    private List<PyInfoXzlResult.KjslistBean> spaceList;

    @InjectView(R.id.seat_center)
    private RelativeLayout seatCenterLayout;
    @InjectView(R.id.seat_top)
    private LinearLayout seatTopLayout;
    @InjectView(R.id.list_foot)
    private LinearLayout listFootLayout;

    /**
     * True once setFloorTabs has built at least one tab. It gates the checkbox redraw of the
     * occupancy table.
     */
    private boolean floorAvailable;
    private HouseDetail_template_2_Title titleView;
    private View hotProjectView;

    private RecyclerView hotProjectRecycler;
    private HotProjectTemplateAdapter hotProjectAdapter;

    private LinearLayout introMoreLayout;
    PyInfoXzlResult.BaseinfoBean baseInfo;

    /**
     * Shared by every occupancy cell that fillBlockRow creates; each cell carries its
     * KjsBlocksBean as its view tag. A block whose iskongzhi is "3" opens the company sheet when
     * it has a qy_id and shows a short toast otherwise. Every other block opens the space sheet.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PinControlResult.BodyBean.KjsBlocksBean b = (PinControlResult.BodyBean.KjsBlocksBean) v.getTag();
            if ("3".equals(b.getKj_info().getIskongzhi())) {
                //corp
                if (!TextUtils.isEmpty(b.getKj_info().getQy_id())) {
                    showCompanySheet(b);
                } else {
                    Toast.makeText(context, "企业信息完善中", Toast.LENGTH_SHORT).show();
                }
            } else {
                showSpaceSheet(b);
            }
        }
    };
    /**
     * At most one of these sheets is meant to be open. Each show method dismisses both existing
     * sheets before creating the new one.
     */
    private PinControlSpaceSheet spaceSheet;
    private PinControlCompanySheet companySheet;

    /**
     * Parsed once in onCreate. It is sent with every request and passed as "wyid" to the child
     * screens. It is 0 when neither extra parses.
     */
    private int projectId;

    /**
     * onStateChanged is left empty on purpose: showing or hiding the sheet has no effect on this screen.
     */
    private PinControlSpaceSheet.SpaceSheetListener spaceSheetListener = new PinControlSpaceSheet.SpaceSheetListener() {
        @Override
        public void onStateChanged(PinControlSpaceSheet sheet, boolean isToggleOn) {

        }

        @Override
        public void onSpaceClick(PinControlResult.BodyBean.KjsBlocksBean b) {
            // Opens the detail for the tapped block's kj_id, carrying filterMap. The sheet is
            // dismissed after the start call, so it is closed when the user returns.
            Intent i = new Intent(context, OfficeBSpaceDetailActivity.class);
            i.putExtra("kjid", b.getKj_id());
            i.putExtra("filtermap", filterMap);
            startActivity(i);
            spaceSheet.dismissSheet();
        }
    };
    /**
     * Company listener: a company tap opens the company page by qy_id and closes the sheet; the
     * two phone taps hand off to CallPhoneDialogUtil. The linkman call also passes qy_id and the
     * constant 3.
     */
    private PinControlCompanySheet.CompanySheetListener companySheetListener = new PinControlCompanySheet.CompanySheetListener() {
        @Override
        public void onStateChanged(PinControlCompanySheet sheet, boolean isToggleOn) {

        }

        @Override
        public void onCompanyClick(PinControlResult.BodyBean.KjsBlocksBean b) {
            Intent i = new Intent(context, CompanyMsgActivity.class);
            i.putExtra("eid", b.getKj_info().getQy_id());
            startActivity(i);
            companySheet.dismissSheet();
        }

        @Override
        public void onTelClick(View v, PinControlResult.BodyBean.KjsBlocksBean b) {
            // Calls the block's enterprise number through the shared dialog helper.
            CallPhoneDialogUtil.getInstance().callPhone(context, b.getKj_info().getTel());
        }

        @Override
        public void onLinkmanClick(View v, PinControlResult.BodyBean.KjsBlocksBean b) {
            CallPhoneDialogUtil.getInstance().dialResource(context, b.getKj_info().getLinkperson_phone(), b.getKj_info().getQy_id(), 3);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_template_2);
        // This must run in onCreate, before the first onResume, because onResume sets mapView's
        // visibility without a null check.
        setupMap();

        // These three registrations are undone in onDestroy with the same classes. The onEvent
        // methods near the end of the class receive them.
        EventBus.getDefault().register(this, Events.CheckEvent.class);
        EventBus.getDefault().register(this, Events.VisibleEvent.class);
        EventBus.getDefault().register(this, Events.WxResponseEvent.class);

        String wyid = getIntent().getStringExtra("wyid");
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        projectTid = getIntent().getStringExtra("tid");

        // The id is taken from "wyid" when that extra is present. "tid" is used only when "wyid"
        // is empty and "tid" is not. If neither parses, NumberParser.parseInt
        // gives 0.
        projectId = NumberParser.parseInt(TextUtils.isEmpty(wyid) && !TextUtils.isEmpty(projectTid) ? projectTid : wyid);
        // The space adapter and its list must exist before the project response arrives, because
        // that callback calls setSpaceList.
        setupScrollAndList();

        // Both title icons go through DebouncedClickListener, which wraps this activity's onClick.
        backImage.setOnClickListener(new DebouncedClickListener(this));
        rightImage.setOnClickListener(new DebouncedClickListener(this));
        // Starts the only request the page needs up front. Every other section is filled from its
        // response.
        loadProjectInfo(projectId);
    }

    /**
     * Wires the scroll callback and the space list. The global layout listener calls onScroll
     * after every layout pass, not only on scroll, so the pinned strip is put back in place when
     * inflated sections change the content height.
     */
    private void setupScrollAndList() {
        scrollView.setOnScrollListener(this);
        View titleNanvigation = findViewById(R.id.space_parent_layout);
        titleNanvigation.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(scrollView.getScrollY());
            }
        });
        spaceList = new ArrayList<>();
        spaceListAdapter = new SpaceListAdapter(spaceList, this);
        spaceListRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        // The space list is given common_divider spacing between rows.
        spaceListRecycler.addItemDecoration(new SpacingItemDecoration(this,
                R.dimen.common_divider));
        spaceListRecycler.setAdapter(spaceListAdapter);
        // Toggling the checkbox redraws the occupancy table with or without the floors marked
        // hidden.
        pinCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Builds the project request. The filter's intent value and its price and area bounds are
     * copied only when filterMap is non-null, with the bounds formatted by
     * NumberParser.formatFloat. A loading indicator is shown until either callback dismisses it.
     */
    public void loadProjectInfo(int wyid) {
        PyInfoParam param = new PyInfoParam();
        param.setWyid(wyid);

        if (filterMap != null) {
            param.yixiang = filterMap.getZs();
            param.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            param.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
        }
        showLoading(true);
        ApiRequest<PyInfoXzlResult> request = new ApiRequest<>
                (ApiUrls.pyInfoXzlUrl, param, PyInfoXzlResult.class, null, new Response.Listener<PyInfoXzlResult>() {
                    @Override
                    public void onResponse(PyInfoXzlResult result) {
                        dismissLoading();
                        // Only ret == 1 counts as success. Any other value shows the server
                        // message and leaves projectInfo unchanged, which is still null on the
                        // first load.
                        if (result.getRet() == 1) {
                            projectInfo = result;
                            // The rating request is queued at once and runs alongside the section
                            // rendering below. It needs only the id, not projectInfo.
                            loadRatings(wyid);
                            titleText.setText(projectInfo.getTitle());
                            // The header, prices and map read projectInfo, so these calls come
                            // after it is assigned.
                            setupHeadImages();
                            setPrices();
                            updateMapInfo();
                            // The hot-project section is inflated only when definfo carries at
                            // least one image.
                            if (projectInfo.getDefinfo() != null && projectInfo.getDefinfo().getDefimgarr() != null && projectInfo.getDefinfo().getDefimgarr().size() > 0) {
                                setHotProjects();
                            }
                            setShareButtons();
                            setSpaceList();
                            MessageUtils.logErrorWithTag("mytest", projectInfo.getBaseinfo());
                            // setBaseInfo also calls setBuildInfo and setWuyeInfo, so without a
                            // base-info entry none of the three fact sections is filled.
                            if (projectInfo.getBaseinfo() != null && projectInfo.getBaseinfo().size() > 0) {
                                setBaseInfo();
                            }
                            MessageUtils.logErrorWithTag("mytest", projectInfo.getContent());
                            // The intro section is skipped when content is null or empty.
                            if (!isBlank(projectInfo.getContent())) setProjectIntro();
                        } else {
                            Toast.makeText(HouseDetailTemplate2Activity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // The page view is recorded whether or not ret == 1. setFloorTabs reads
                        // projectInfo directly, so the floor tabs are built only once it is set.
                        reportPageView();
                        if (projectInfo != null) setFloorTabs();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request still records the page view but shows no message; only
                        // the log gets the error.
                        dismissLoading();
                        reportPageView();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Records one visit: current user id, projectId as a string and this activity as context,
     * pushed onto PageStack. The back handling compares PageStack's count with its max size.
     */
    private void reportPageView() {
        BrowseRecord browseRecord = new BrowseRecord();
        browseRecord.userId = PreferUserUtils.getInstance(HouseDetailTemplate2Activity.this).getUserId();
        browseRecord.projectId = projectId + "";
        browseRecord.context = HouseDetailTemplate2Activity.this;
        PageStack.push(browseRecord);
    }

    /**
     * Inflates the header stub on the first call, then rebinds the pager. headViews is cleared
     * before it is refilled so repeated calls do not pile up pages. The counter starts at "1/N"
     * and follows page selection; with 5 photos, selecting index 2 shows "3/5".
     */
    private void setupHeadImages() {
        if (!headInflated) {
            headView = ((ViewStub) findViewById(R.id.detail_head_img_import)).inflate();
            headInflated = true;
        }
        headViewPager = (ViewPager) headView.findViewById(R.id.head_img);
        picAddressText = (TextView) headView.findViewById(R.id.pic_address);
        picNumText = (TextView) headView.findViewById(R.id.pic_num);
        headPointLayout = (LinearLayout) headView.findViewById(R.id.head_point);
        headViews.clear();
        headViews.addAll(ImageUtils.prepareUploadFiles(projectInfo.getWypic(), this));


        // The adapter gets both the prepared views and the raw photo list for the same pages.
        headPagerAdapter = new HouseDetailViewPAdapter(headViews, projectInfo.getWypic(), this);
        headViewPager.setAdapter(headPagerAdapter);
        picNumText.setText("1/" + projectInfo.getWypic().size());

        // The subway tip row shows only when the flag is exactly "1"; any other value hides it.
        if ("1".equals(projectInfo.getIsShowSubwayTips())) {
            headPointLayout.setVisibility(View.VISIBLE);
            picAddressText.setText(projectInfo.getSubwayTips());
        } else {
            headPointLayout.setVisibility(View.GONE);
        }

        headViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                picNumText.setText((position + 1) + "/" + projectInfo.getWypic().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A price of exactly "0" shows the empty string resource and hides its marker. Any other value
     * is shown with its unit; for example zuprice "3.5" becomes "3.5" followed by the per-day unit
     * string. The noshowqi check runs last, so "1" hides both markers even for non-zero prices.
     */
    private void setPrices() {
        if ("0".equals(projectInfo.getZuprice())) {
            rentText.setText(getString(R.string.empty));
            rentQiText.setVisibility(View.GONE);
        } else {
            rentText.setText(projectInfo.getZuprice() + getString(R.string.yuan_m_day));
            rentQiText.setVisibility(View.VISIBLE);
        }
        if ("0".equals(projectInfo.getShouprice())) {
            sellText.setText(getString(R.string.empty));
            sellQiText.setVisibility(View.GONE);
        } else {
            sellText.setText(projectInfo.getShouprice() + getString(R.string.wan_yuan));
            sellQiText.setVisibility(View.VISIBLE);
        }
        if ("1".equals(projectInfo.getNoshowqi())) {
            rentQiText.setVisibility(View.GONE);
            sellQiText.setVisibility(View.GONE);
        }
    }

    /**
     * Each row follows the same three-way rule. A blank value hides the row and is not counted. If
     * shownCount already exceeds maxShown, the text is set but the row is hidden and queued in
     * hiddenViews for the "more" button. Otherwise the row is shown and counted. Because the test
     * is > rather than >=, with maxShown 9 the counts 0 through 9 each pass, so up to 10 rows show
     * before hiding starts.
     */
    private void setBaseInfo() {
        if (!baseInfoInflated) {
            baseInfoView = ((ViewStub) findViewById(R.id.house_detail_base_info_import)).inflate();
            baseInfoInflated = true;
        }
        pjNameText = (TextView) baseInfoView.findViewById(R.id.base_info_pjname);
        pjNameViewBlock = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_pjname_view);
        upPjText = (TextView) baseInfoView.findViewById(R.id.base_info_uppj);
        upPjView = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_uppj_view);
        otherNameText = (TextView) baseInfoView.findViewById(R.id.base_info_other_name);
        otherNameView = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_other_name_view);
        propertyRightsText = (TextView) baseInfoView.findViewById(R.id.base_info_property_rights);
        propertyRightsView = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_property_rights_view);
        developerText = (TextView) baseInfoView.findViewById(R.id.base_info_developer);
        developerView = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_developer_view);
        developerIntroText = (TextView) baseInfoView.findViewById(R.id.base_info_developer_introduce);
        developerIntroView = (LinearLayout) baseInfoView.findViewById(R.id.base_info_developer_introduce_view);
        addressText = (TextView) baseInfoView.findViewById(R.id.base_info_address);
        addressView = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_address_view);

       // Only the first base-info entry is used. It is kept in a field because the parent-project
       // click reads its ids later.
       baseInfo = projectInfo.getBaseinfo().get(0);
        // The name row uses the top-level project title, not a field of baseInfo.
        if (isBlank(projectInfo.getTitle()))
            pjNameViewBlock.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            pjNameText.setText(projectInfo.getTitle());
            hiddenViews.add(pjNameViewBlock);
            pjNameViewBlock.setVisibility(View.GONE);
        } else {
            shownCount++;
            pjNameViewBlock.setVisibility(View.VISIBLE);
            pjNameText.setText(projectInfo.getTitle());
        }
        if (isBlank(baseInfo.getUppjname()))
            upPjView.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            upPjText.setText(baseInfo.getUppjname());
            hiddenViews.add(upPjView);
            upPjView.setVisibility(View.GONE);
        } else {
            shownCount++;
            upPjView.setVisibility(View.VISIBLE);
            upPjText.setText(baseInfo.getUppjname());
        }
        if (isBlank(baseInfo.getOther_name()))
            otherNameView.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            otherNameText.setText(baseInfo.getOther_name());
            hiddenViews.add(otherNameView);
            otherNameView.setVisibility(View.GONE);
        } else {
            shownCount++;
            otherNameView.setVisibility(View.VISIBLE);
            otherNameText.setText(baseInfo.getOther_name());
        }
        if (isBlank(baseInfo.getCq()))
            propertyRightsView.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            propertyRightsText.setText(baseInfo.getCq());
            hiddenViews.add(propertyRightsView);
            propertyRightsView.setVisibility(View.GONE);
        } else {
            shownCount++;
            propertyRightsView.setVisibility(View.VISIBLE);
            propertyRightsText.setText(baseInfo.getCq());
        }
        if (isBlank(baseInfo.getKfs()))
            developerView.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            developerText.setText(baseInfo.getKfs());
            hiddenViews.add(developerView);
            developerView.setVisibility(View.GONE);
        } else {
            shownCount++;
            developerView.setVisibility(View.VISIBLE);
            developerText.setText(baseInfo.getKfs());
        }
        if (isBlank(baseInfo.getKfsintro()))
            developerIntroView.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            developerIntroText.setText(baseInfo.getKfsintro());
            hiddenViews.add(developerIntroView);
            developerIntroView.setVisibility(View.GONE);
        } else {
            shownCount++;
            developerIntroView.setVisibility(View.VISIBLE);
            developerIntroText.setText(baseInfo.getKfsintro());
        }
        if (isBlank(baseInfo.getAddress()))
            addressView.setVisibility(View.GONE);
        else if (shownCount > maxShown) {
            addressText.setText(baseInfo.getAddress());
            hiddenViews.add(addressView);
            addressView.setVisibility(View.GONE);
        } else {
            shownCount++;
            addressView.setVisibility(View.VISIBLE);
            addressText.setText(baseInfo.getAddress());
        }

        // The listener is attached even when the row is hidden. A tap opens the parent project
        // through the base_info_uppj_view case in onClick.
        upPjView.setOnClickListener(new DebouncedClickListener(this));

        // Order matters: the shared counter is filled by base info first, then building info, then
        // property info, so earlier sections keep their rows visible.
        setBuildInfo();
        setWuyeInfo();
    }

    /**
     * Inflates the map stub once and keeps it GONE until updateMapInfo shows it. Zoom controls and
     * every gesture are off, so the map is a fixed preview; taps on map_focus or a facility row
     * open ArroundMapActivity instead.
     */
    private void setupMap() {
        if (!mapInflated) {
            mapView = ((ViewStub) findViewById(R.id.house_detail_map_import)).inflate();
            mapView.setVisibility(View.GONE);
            mapInflated = true;
        }
        baiduMapView = (TextureMapView) mapView.findViewById(R.id.location_map);
        restaurantText = (TextView) mapView.findViewById(R.id.zbinfo_restaurant);
        shopText = (TextView) mapView.findViewById(R.id.zbinfo_shop);
        bankText = (TextView) mapView.findViewById(R.id.zbinfo_bank);
        hotelText = (TextView) mapView.findViewById(R.id.zbinfo_hotel);
        gymText = (TextView) mapView.findViewById(R.id.zbinfo_gym);
        parkingText = (TextView) mapView.findViewById(R.id.zbinfo_parking);
        restaurantLayout = (LinearLayout) mapView.findViewById(R.id.zbinfo_restaurant_view);
        shopLayout = (LinearLayout) mapView.findViewById(R.id.zbinfo_shop_view);
        bankLayout = (LinearLayout) mapView.findViewById(R.id.zbinfo_bank_view);
        hotelLayout = (LinearLayout) mapView.findViewById(R.id.zbinfo_hotel_view);
        gymLayout = (LinearLayout) mapView.findViewById(R.id.zbinfo_gym_view);
        parkingLayout = (LinearLayout) mapView.findViewById(R.id.zbinfo_parking_view);
        mapFocusLayout = (LinearLayout) mapView.findViewById(R.id.map_focus);

        baiduMapView.showZoomControls(false);
        baiduMap = baiduMapView.getMap();
        baiduMap.getUiSettings().setAllGesturesEnabled(false);

        restaurantLayout.setOnClickListener(new DebouncedClickListener(this));
        shopLayout.setOnClickListener(new DebouncedClickListener(this));
        bankLayout.setOnClickListener(new DebouncedClickListener(this));
        hotelLayout.setOnClickListener(new DebouncedClickListener(this));
        gymLayout.setOnClickListener(new DebouncedClickListener(this));
        parkingLayout.setOnClickListener(new DebouncedClickListener(this));
        mapFocusLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Literal backslash-n sequences in the content become real line breaks. The text is capped at
     * 6 lines until the "more" click in onClick lifts the cap to Integer.MAX_VALUE.
     */
    private void setProjectIntro() {
        if (!projectIntroInflated) {
            projectIntroView = ((ViewStub) findViewById(R.id.house_detail_project_introduce_import)).inflate();
            projectIntroInflated = true;
        }

        // This lookup searches the whole activity, not just projectIntroView.
        introMoreLayout = (LinearLayout) findViewById(R.id.house_introduce_more);
        introMoreLayout.setOnClickListener(new DebouncedClickListener(this));

        projectIntroText = (TextView) projectIntroView.findViewById(R.id.housedetai_context_textview);
        String text = projectInfo.getContent().replace("\\n", "\n");
        projectIntroText.setText(text);
        projectIntroText.setMaxLines(6);
    }

    /**
     * Views are looked up across the whole activity. Only the first buildinginfo entry is used.
     * Numeric fields use isZeroOrEmpty, so "0" hides the row, while text fields use isBlank. Units
     * are appended after the value; for example wyarea "12000" becomes "12000" followed by the
     * unit_mi string.
     */
    private void setBuildInfo() {
        if (!buildInfoInited) {
            buildInfoInited = true;
        }

        rankText = (TextView) findViewById(R.id.build_info_rank);
        rankView = (RelativeLayout) findViewById(R.id.build_info_rank_view);
        jcAreaText = (TextView) findViewById(R.id.build_info_jcarea);
        jcAreaView = (RelativeLayout) findViewById(R.id.build_info_jcarea_view);
        wyAreaText = (TextView) findViewById(R.id.build_info_wyarea);
        wyAreaView = (RelativeLayout) findViewById(R.id.build_info_wyarea_view);
        structureText = (TextView) findViewById(R.id.build_info_structure);
        structureView = (RelativeLayout) findViewById(R.id.build_info_structure_view);
        decStateText = (TextView) findViewById(R.id.build_info_dec_state);
        decStateView = (RelativeLayout) findViewById(R.id.build_info_dec_state_view);
        blocksText = (TextView) findViewById(R.id.build_info_detail_blocks);
        blocksView = (RelativeLayout) findViewById(R.id.build_info_detail_blocks_view);
        storeyHeightText = (TextView) findViewById(R.id.build_info_detail_storeyheight);
        storeyHeightView = (RelativeLayout) findViewById(R.id.build_info_storeyheight_view);
        elevatorText = (TextView) findViewById(R.id.build_info_detail_elevator);
        elevatorView = (RelativeLayout) findViewById(R.id.build_info_elevator_view);
        afforestText = (TextView) findViewById(R.id.build_info_detail_afforest);
        afforestView = (RelativeLayout) findViewById(R.id.build_info_afforest_view);

        // With an empty list, none of the building rows is touched and each keeps its layout
        // default visibility.
        if (projectInfo.getBudinginfo().size() != 0) {
            PyInfoXzlResult.BudinginfoBean info = projectInfo.getBudinginfo().get(0);
            if (isBlank(info.getRank()))
                rankView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                rankText.setText(info.getRank());
                hiddenViews.add(rankView);
                rankView.setVisibility(View.GONE);
            } else {
                shownCount++;
                rankView.setVisibility(View.VISIBLE);
                rankText.setText(info.getRank());
            }
            if (isZeroOrEmpty(info.getWyarea()))
                wyAreaView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                wyAreaText.setText(info.getWyarea() + getString(R.string.unit_mi));
                hiddenViews.add(wyAreaView);
                wyAreaView.setVisibility(View.GONE);
            } else {
                shownCount++;
                wyAreaView.setVisibility(View.VISIBLE);
                wyAreaText.setText(info.getWyarea() + getString(R.string.unit_mi));
            }
            if (isZeroOrEmpty(info.getJcarea()))
                jcAreaView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                jcAreaText.setText(info.getJcarea() + getString(R.string.unit_mi));
                hiddenViews.add(jcAreaView);
                jcAreaView.setVisibility(View.GONE);
            } else {
                shownCount++;
                jcAreaView.setVisibility(View.VISIBLE);
                jcAreaText.setText(info.getJcarea() + getString(R.string.unit_mi));
            }
            if (isBlank(info.getStructure()))
                structureView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                structureText.setText(info.getStructure());
                hiddenViews.add(structureView);
                structureView.setVisibility(View.GONE);
            } else {
                shownCount++;
                structureView.setVisibility(View.VISIBLE);
                structureText.setText(info.getStructure());
            }
            if (isBlank(info.getDec_state()))
                decStateView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                decStateText.setText(info.getDec_state());
                hiddenViews.add(decStateView);
                decStateView.setVisibility(View.GONE);
            } else {
                shownCount++;
                decStateView.setVisibility(View.VISIBLE);
                decStateText.setText(info.getDec_state());
            }
            if (isZeroOrEmpty(info.getBlocks()))
                blocksView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                blocksText.setText(info.getBlocks());
                hiddenViews.add(blocksView);
                blocksView.setVisibility(View.GONE);
            } else {
                shownCount++;
                blocksView.setVisibility(View.VISIBLE);
                blocksText.setText(info.getBlocks());
            }
            if (isZeroOrEmpty(info.getStoreyheight()))
                storeyHeightView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                storeyHeightText.setText(info.getStoreyheight() + getString(R.string.character_mi));
                hiddenViews.add(storeyHeightView);
                storeyHeightView.setVisibility(View.GONE);
            } else {
                shownCount++;
                storeyHeightView.setVisibility(View.VISIBLE);
                storeyHeightText.setText(info.getStoreyheight() + getString(R.string.character_mi));
            }
            // The elevator count is an int, so 0 hides the row instead of an empty-string test.
            if (info.getDianti() == 0)
                elevatorView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                elevatorText.setText(info.getDianti() + "");
                hiddenViews.add(elevatorView);
                elevatorView.setVisibility(View.GONE);
            } else {
                shownCount++;
                elevatorView.setVisibility(View.VISIBLE);
                elevatorText.setText(info.getDianti() + "");
            }
            if (isZeroOrEmpty(info.getAfforest()))
                afforestView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                afforestText.setText(info.getAfforest() + getString(R.string.unit_per_cent));
                hiddenViews.add(afforestView);
                afforestView.setVisibility(View.GONE);
            } else {
                shownCount++;
                afforestView.setVisibility(View.VISIBLE);
                afforestText.setText(info.getAfforest() + getString(R.string.unit_per_cent));
            }
        }
    }

    /**
     * Same row rule as setBaseInfo, using the first property entry. After all three sections have
     * counted, this method alone decides whether the "more" button shows.
     */
    private void setWuyeInfo() {
        if (!wyInfoInited) {
            wyInfoInited = true;
        }

        wyGsText = (TextView) findViewById(R.id.wy_info_wygs);
        wyGsView = (RelativeLayout) findViewById(R.id.wy_info_wygs_view);
        wuyeFeeText = (TextView) findViewById(R.id.wy_info_wuyefei);
        wuyeFeeView = (RelativeLayout) findViewById(R.id.wy_info_wuyefei_view);
        carNumText = (TextView) findViewById(R.id.wy_info_carnum);
        carNumView = (RelativeLayout) findViewById(R.id.wy_info_carnum_view);
        carPriceText = (TextView) findViewById(R.id.wy_info_carprice);
        carPriceView = (RelativeLayout) findViewById(R.id.wy_info_carprice_view);
        gsTypeText = (TextView) findViewById(R.id.wy_info_gstype);
        gsTypeView = (RelativeLayout) findViewById(R.id.wy_info_gstype_view);
        gsCostText = (TextView) findViewById(R.id.wy_info_gscost);
        gsCostView = (RelativeLayout) findViewById(R.id.wy_info_gscost_view);
        cnfsText = (TextView) findViewById(R.id.wy_info_cnfs);
        cnfsView = (RelativeLayout) findViewById(R.id.wy_info_cnfs_view);
        gnCostText = (TextView) findViewById(R.id.wy_info_gncost);
        gnCostView = (RelativeLayout) findViewById(R.id.wy_info_gncost_view);
        ktlxText = (TextView) findViewById(R.id.wy_info_ktlx);
        ktlxView = (RelativeLayout) findViewById(R.id.wy_info_ktlx_view);
        ktOpenText = (TextView) findViewById(R.id.wy_info_ktopen);
        ktOpenView = (RelativeLayout) findViewById(R.id.wy_info_ktopen_view);
        gdTypeText = (TextView) findViewById(R.id.wy_info_gdtype);
        gdTypeView = (RelativeLayout) findViewById(R.id.wy_info_gdtype_view);
        pressureText = (TextView) findViewById(R.id.wy_info_pressure);
        pressureView = (RelativeLayout) findViewById(R.id.wy_info_pressure_view);
        gdCostText = (TextView) findViewById(R.id.wy_info_gdcost);
        gdCostView = (RelativeLayout) findViewById(R.id.wy_info_gdcost_view);
        txsbTypeText = (TextView) findViewById(R.id.wy_info_txsbtype);
        txsbTypeView = (RelativeLayout) findViewById(R.id.wy_info_txsbtype_view);
        txsbCostText = (TextView) findViewById(R.id.wy_info_txsbcost);
        txsbCostView = (RelativeLayout) findViewById(R.id.wy_info_txsbcost_view);

        // A null or empty list hides every property row and leaves the "more" button untouched.
        if (projectInfo.getWuyeinfo() != null && projectInfo.getWuyeinfo().size() > 0) {
            PyInfoXzlResult.WuyeinfoBean info = projectInfo.getWuyeinfo().get(0);

            if (isBlank(info.getWygs()))
                wyGsView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                wyGsText.setText(info.getWygs());
                hiddenViews.add(wyGsView);
                wyGsView.setVisibility(View.GONE);
            } else {
                shownCount++;
                wyGsView.setVisibility(View.VISIBLE);
                wyGsText.setText(info.getWygs());
            }
            if (isZeroOrEmpty(info.getWuyefei()))
                wuyeFeeView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                wuyeFeeText.setText(info.getWuyefei() + getString(R.string.yuan_m_yue));
                hiddenViews.add(wuyeFeeView);
                wuyeFeeView.setVisibility(View.GONE);
            } else {
                shownCount++;
                wuyeFeeView.setVisibility(View.VISIBLE);
                wuyeFeeText.setText(info.getWuyefei() + getString(R.string.yuan_m_yue));
            }
            if (isZeroOrEmpty(info.getCnfs()))
                cnfsView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                cnfsText.setText(info.getCnfs());
                hiddenViews.add(cnfsView);
                cnfsView.setVisibility(View.GONE);
            } else {
                shownCount++;
                cnfsView.setVisibility(View.VISIBLE);
                cnfsText.setText(info.getCnfs());
            }
            if (isZeroOrEmpty(info.getGncost()))
                gnCostView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                gnCostText.setText(info.getGncost() + getString(R.string.yuan_m));
                hiddenViews.add(gnCostView);
                gnCostView.setVisibility(View.GONE);
            } else {
                shownCount++;
                gnCostView.setVisibility(View.VISIBLE);
                gnCostText.setText(info.getGncost() + getString(R.string.yuan_m));
            }
            if (isZeroOrEmpty(info.getKtlx()))
                ktlxView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                ktlxText.setText(info.getKtlx());
                hiddenViews.add(ktlxView);
                ktlxView.setVisibility(View.GONE);
            } else {
                shownCount++;
                ktlxView.setVisibility(View.VISIBLE);
                ktlxText.setText(info.getKtlx());
            }
            if (isZeroOrEmpty(info.getKtopen()))
                ktOpenView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                ktOpenText.setText(info.getKtopen());
                hiddenViews.add(ktOpenView);
                ktOpenView.setVisibility(View.GONE);
            } else {
                shownCount++;
                ktOpenView.setVisibility(View.VISIBLE);
                ktOpenText.setText(info.getKtopen());
            }

            if (isZeroOrEmpty(info.getCarport())) {
                carNumView.setVisibility(View.GONE);
            } else if (shownCount > maxShown) {
                carNumText.setText(info.getCarport() + getString(R.string.unit_ge));
                hiddenViews.add(carNumView);
                carNumView.setVisibility(View.GONE);
            } else {
                shownCount++;
                carNumView.setVisibility(View.VISIBLE);
                carNumText.setText(info.getCarport() + getString(R.string.unit_ge));
            }
            if (isZeroOrEmpty(info.getCwjg()))
                carPriceView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                carPriceText.setText(info.getCwjg() + getString(R.string.yuan_yue));
                hiddenViews.add(carPriceView);
                carPriceView.setVisibility(View.GONE);
            } else {
                shownCount++;
                carPriceView.setVisibility(View.VISIBLE);
                carPriceText.setText(info.getCwjg() + getString(R.string.yuan_yue));
            }
            if (isBlank(info.getGstype()))
                gsTypeView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                gsTypeText.setText(info.getGstype());
                hiddenViews.add(gsTypeView);
                gsTypeView.setVisibility(View.GONE);
            } else {
                shownCount++;
                gsTypeView.setVisibility(View.VISIBLE);
                gsTypeText.setText(info.getGstype());
            }
            if (isZeroOrEmpty(info.getGscost()))
                gsCostView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                gsCostText.setText(info.getGscost());
                hiddenViews.add(gsCostView);
                gsCostView.setVisibility(View.GONE);
            } else {
                shownCount++;
                gsCostView.setVisibility(View.VISIBLE);
                gsCostText.setText(info.getGscost());
            }
            if (isZeroOrEmpty(info.getGdtype()))
                gdTypeView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                gdTypeText.setText(info.getGdtype());
                hiddenViews.add(gdTypeView);
                gdTypeView.setVisibility(View.GONE);
            } else {
                shownCount++;
                gdTypeView.setVisibility(View.VISIBLE);
                gdTypeText.setText(info.getGdtype());
            }
            if (isZeroOrEmpty(info.getPressure()))
                pressureView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                pressureText.setText(info.getPressure());
                hiddenViews.add(pressureView);
                pressureView.setVisibility(View.GONE);
            } else {
                shownCount++;
                pressureView.setVisibility(View.VISIBLE);
                pressureText.setText(info.getPressure());
            }
            if (isZeroOrEmpty(info.getGdcost()))
                gdCostView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                gdCostText.setText(info.getGdcost());
                hiddenViews.add(gdCostView);
                gdCostView.setVisibility(View.GONE);
            } else {
                shownCount++;
                gdCostView.setVisibility(View.VISIBLE);
                gdCostText.setText(info.getGdcost());
            }
            if (isZeroOrEmpty(info.getTxsbtype()))
                txsbTypeView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                txsbTypeText.setText(info.getTxsbtype());
                hiddenViews.add(txsbTypeView);
                txsbTypeView.setVisibility(View.GONE);
            } else {
                shownCount++;
                txsbTypeView.setVisibility(View.VISIBLE);
                txsbTypeText.setText(info.getTxsbtype());
            }
            if (isZeroOrEmpty(info.getTxsbcost()))
                txsbCostView.setVisibility(View.GONE);
            else if (shownCount > maxShown) {
                txsbCostText.setText(info.getTxsbcost() + getString(R.string.yuan_year));
                hiddenViews.add(txsbCostView);
                txsbCostView.setVisibility(View.GONE);
            } else {
                shownCount++;
                txsbCostView.setVisibility(View.VISIBLE);
                txsbCostText.setText(info.getTxsbcost() + getString(R.string.yuan_year));
            }

            // The button shows once shownCount exceeds maxShown. For example, 10 rows shown brings
            // shownCount to 10, which is over 9, so the button appears.
            baseInfoMoreLayout = (LinearLayout) findViewById(R.id.base_info_more);
            baseInfoMoreLayout.setOnClickListener(new DebouncedClickListener(this));
            if (shownCount > maxShown) baseInfoMoreLayout.setVisibility(View.VISIBLE);
            else baseInfoMoreLayout.setVisibility(View.GONE);

        } else {
            wyGsView.setVisibility(View.GONE);
            wuyeFeeView.setVisibility(View.GONE);
            carNumView.setVisibility(View.GONE);
            carPriceView.setVisibility(View.GONE);
            gsTypeView.setVisibility(View.GONE);
            gsCostView.setVisibility(View.GONE);
            cnfsView.setVisibility(View.GONE);
            gnCostView.setVisibility(View.GONE);
            ktlxView.setVisibility(View.GONE);
            ktOpenView.setVisibility(View.GONE);
            gdTypeView.setVisibility(View.GONE);
            pressureView.setVisibility(View.GONE);
            gdCostView.setVisibility(View.GONE);
            txsbTypeView.setVisibility(View.GONE);
            txsbCostView.setVisibility(View.GONE);
        }
    }

    /**
     * Called for each successful rating response. The stub is inflated once, but the adapter and
     * item decoration are created again on each call. The list hides only when there are no items
     * and the count is also 0.
     */
    private void showRatings(ArrayList<RatingListResult.RatingListItem> items, int count, String score) {
        if (!commentInflated) {
            commentView = ((ViewStub) findViewById(R.id.house_detail_comment_import)).inflate();
            commentInflated = true;
        }
        commentRecycler = (RecyclerView) commentView.findViewById(R.id.comment_rating_list);
        commentRatingBar = (RatingBar) commentView.findViewById(R.id.comment_rating_star);
        commentScoreText = (TextView) commentView.findViewById(R.id.comment_rating_num);
        commentCountText = (TextView) commentView.findViewById(R.id.comment_rating_count);
        commentMoreLayout = (LinearLayout) commentView.findViewById(R.id.comment_look_more);
        commentGoLayout = (LinearLayout) commentView.findViewById(R.id.comment_go_comment);

        ratingAdapter = new RatingPinListAdapter(items, this, true);
        commentRecycler.setAdapter(ratingAdapter);
        commentRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        commentRecycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.five_gap));
        if (items.size() == 0 && count == 0) commentRecycler.setVisibility(View.GONE);
        else commentRecycler.setVisibility(View.VISIBLE);

        commentScoreText.setText(score + "");
        if (score != null) {
            // The average score is rounded to the nearest whole star: "4.6" gives 5, "3.4" gives
            // 3. A non-null score must parse as a double, or parseDouble throws.
            int rating = Long.valueOf(Math.round(Double.parseDouble(score))).intValue();
            commentRatingBar.setRating(rating);
        }

        commentCountText.setText(count + "");

        commentMoreLayout.setOnClickListener(new DebouncedClickListener(this));
        commentGoLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Inflates the hot-project stub once and caches the title view at the same time. The list
     * scrolls horizontally.
     */
    private void setHotProjects() {
        if (!hotProjectInflated) {
            hotProjectView = ((ViewStub) findViewById(R.id.house_detail_hot_project_import)).inflate();

            titleView = (HouseDetail_template_2_Title) findViewById(R.id.title);
            hotProjectInflated = true;
        }

        hotProjectRecycler = (RecyclerView) hotProjectView.findViewById(R.id.hot_pj_recycler);

        if (projectInfo.getDefinfo() != null && projectInfo.getDefinfo().getDefimgarr() != null && projectInfo.getDefinfo().getDefimgarr().size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hotProjectRecycler.setLayoutManager(linearLayoutManager);
            titleView.setTitle(projectInfo.getDefinfo().getDeftitle());
            hotProjectAdapter = new HotProjectTemplateAdapter(this, projectInfo.getDefinfo().getDefimgarr());
            hotProjectRecycler.setAdapter(hotProjectAdapter);

            // Passes the item count, with two fixed values, to
            // BitmapFileUtil.adjustRecyclerViewHeight.
            BitmapFileUtil.adjustRecyclerViewHeight(hotProjectRecycler, 5,
                    projectInfo.getDefinfo().getDefimgarr().size(), 136);
        }
    }

    /**
     * Inflates the bottom bar once and routes its share and call buttons to onClick.
     */
    private void setShareButtons() {
        if (!shareInflated) {
            shareView = ((ViewStub) findViewById(R.id.share_order_btn_import)).inflate();

            shareInflated = true;
        }

        shareLayout = (LinearLayout) shareView.findViewById(R.id.btn_share);
        callText = (TextView) shareView.findViewById(R.id.call_tv);

        shareLayout.setOnClickListener(new DebouncedClickListener(this));
        callText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * The category id goes out as the "position" extra: 1 restaurant, 2 shop, 3 bank, 4 hotel, 5
     * gym, 6 parking, as the onClick cases pass it. If either coordinate is blank, both stay 0.0.
     * Double.parseDouble throws on a non-numeric value, unlike the NumberParser call in
     * updateMapInfo.
     */
    private void openArroundMap(int id) {
        double lat = 0.0;
        double lng = 0.0;
        if (!isBlank(projectInfo.getLat()) && !isBlank(projectInfo.getLng())) {
            lat = Double.parseDouble(projectInfo.getLat());
            lng = Double.parseDouble(projectInfo.getLng());
        } else {
            lat = 0.0;
        }

        Intent intent = new Intent();
        intent.setClass(this, ArroundMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("position", id);
        startActivity(intent);
    }

    /**
     * Dispatches every debounced click by view id. The shared Intent and the coordinates are used
     * only by the cases that need them.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        double lat = 0.0;
        double lng = 0.0;
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                // When PageStack has reached its max size, a PositionEvent is posted instead of
                // finishing this screen directly.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    postFinishEvent();
                } else finish();
                break;
            case R.id.common_right_iv:
                postFinishEvent();
                break;
            case R.id.call_tv:
                // Passes the show-tel flag, both numbers and the project id to the call dialog
                // helper. The call log request is sent whatever the dialog then does.
                CallPhoneDialogUtil.getInstance().dispatchCall(HouseDetailTemplate2Activity.this, projectInfo.getShowTel(), projectInfo.getTel(), projectInfo.getZstel(), projectInfo.getWyid());

                reportPhoneCall();
                break;
            case R.id.base_info_uppj_view:
                AppUtils2.openHouseDetail(HouseDetailTemplate2Activity.this, baseInfo.getUppjid(), "1", baseInfo.getUp_pytype(), filterMap);
                break;
            case R.id.base_info_more:
                // Reveals every queued row at once and hides the button. hiddenViews is not
                // cleared, so a second tap would only set the same rows visible again.
                for (View v : hiddenViews)
                    v.setVisibility(View.VISIBLE);
                baseInfoMoreLayout.setVisibility(View.GONE);
                break;
            case R.id.comment_look_more:
                intent.setClass(this, RatingActivity.class);
                intent.putExtra("wyid", projectId);
                startActivity(intent);
                break;
            case R.id.comment_go_comment:
                startRating();
                break;
            case R.id.look_more_company:
                intent.setClass(this, EnterCompanyActivity.class);
                intent.putExtra("wyid", projectId);
                startActivity(intent);
                break;
            // Same coordinate rule as openArroundMap, but no "position" extra is sent.
            case R.id.map_focus:
                if (!isBlank(projectInfo.getLat()) && !isBlank(projectInfo.getLng())) {
                    lat = Double.parseDouble(projectInfo.getLat());
                    lng = Double.parseDouble(projectInfo.getLng());
                } else {
                    lat = 0.0;
                }
                intent.setClass(this, ArroundMapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
                break;
            case R.id.zbinfo_restaurant_view:
                openArroundMap(1);
                break;
            case R.id.zbinfo_shop_view:
                openArroundMap(2);
                break;
            case R.id.zbinfo_bank_view:
                openArroundMap(3);
                break;
            case R.id.zbinfo_hotel_view:
                openArroundMap(4);
                break;
            case R.id.zbinfo_gym_view:
                openArroundMap(5);
                break;
            case R.id.zbinfo_parking_view:
                openArroundMap(6);
                break;
            case R.id.space_list_foot:
                intent.setClass(HouseDetailTemplate2Activity.this, MoreSpaceListActivity.class);
                intent.putExtra("wyid", projectId);
                intent.putExtra("typeid", 1);
                intent.putExtra("showChange", false);
                intent.putExtra("projectName", projectInfo.getTitle());
                intent.putExtra("filtermap", filterMap);
                startActivity(intent);
                break;
            case R.id.house_introduce_more:
                projectIntroText.setMaxLines(Integer.MAX_VALUE);
                introMoreLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_share:
                // The first photo is used as the share thumbnail. With no photos, nothing is
                // shared.
                if (projectInfo.getWypic() != null && projectInfo.getWypic().size() > 0) {
                    new ShareHelper(HouseDetailTemplate2Activity.this).shareWebLink(projectInfo.getWypic().get(0), shareText, projectInfo.getSharelink(), projectInfo.getTitle());
                }
                break;
        }
    }

    /**
     * True for null, "" and exactly "0". Values such as "0.0" or " " count as present and are
     * shown.
     */
    private boolean isZeroOrEmpty(String num) {
        return num == null || "0".equals(num) || TextUtils.isEmpty(num);
    }

    /**
     * Whitespace-only strings are not blank here and so still produce a visible row.
     */
    private boolean isBlank(String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    /**
     * Fixed message passed as the description of the shared web link.
     */
    private String shareText = "我在好居APP上找到一个好位置，地段好又划算，快来看看吧！";

    /**
     * Asks for a page of only 3 ratings; the full list is in RatingActivity. This runs on project
     * load, after a successful rating submit and on a checked CheckEvent. A successful response
     * with a null body renders nothing.
     */
    private void loadRatings(int wyid) {
        RatingListParam param = new RatingListParam();
        param.setPagesize(3);
        param.setWyid(wyid);
        showLoading(true);
        ApiRequest<RatingListResult> request = new ApiRequest<>(ApiUrls.pjCommentListUrl, param,
                RatingListResult.class, null, new Response.Listener<RatingListResult>() {
            @Override
            public void onResponse(RatingListResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        showRatings(result.getBody(), result.getCount(),
                                result.getAllscore_avg());
                    }
                } else {
                    MessageUtils.logErrorWithTag(TAG, "rating list failed!");
                    Toast.makeText(HouseDetailTemplate2Activity.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same PageStack rule as the back icon. super.onKeyDown is never called
        // and false is returned for every key, so the Activity's own key handling does not run
        // from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PageStack.getCount() >= PageStack.getMaxSize()) {
                postFinishEvent();
            } else finish();
        }
        return false;
    }

    /**
     * Starts the rating flow. A logged-out user is sent to login. Otherwise
     * the server is asked whether this user can comment, which opens the submit screen or shows a
     * dialog.
     */
    public void startRating() {
        // An empty user id means logged out. The login route is started with "1", and nothing is
        // requested.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(HouseDetailTemplate2Activity.this).getUserId())) {
            KjjBRouter.startLogin(context, "1");
        } else {
            RatingCheckParam param = new RatingCheckParam();
            param.setWyid(projectId);
            showLoading(true);
            ApiRequest<RatingCheckResult> request = new ApiRequest<>(ApiUrls.ifCanCommentUrl,
                    param, RatingCheckResult.class, null, new Response.Listener<RatingCheckResult>() {
                @Override
                public void onResponse(RatingCheckResult result) {
                    dismissLoading();
                    try {
                        // A null result does nothing. Any exception thrown while opening the next
                        // screen or the dialog is caught and printed.
                        if (result != null) {
                            if (result.isIfcancmt()){
                                openRatingSubmit();
                            }
                            else {
                                showRatingDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    // Network failures show a snackbar anchored on the back icon.
                    MessageUtils.showErrorSnackbar(backImage, getResources()
                            .getString(R.string.net_error_msg));
                    Log.e(TAG, error.getMessage(), error);
                }
            });
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Opens the submit screen with request code 0. onActivityResult reloads the ratings on
     * RESULT_OK whatever the request code is.
     */
    public void openRatingSubmit() {
        Intent intent =  new Intent(this, RatingBarSubmitActivity.class);
        intent.putExtra("wyid", projectId);
        startActivityForResult(intent, 0);
    }

     /**
      * Shows the custom rating layout with zero insets. The layout's tender_ok button only closes
      * the dialog.
      */
     public void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.rating_dialog, null);
        Button cancel = (Button) view.findViewById(R.id.tender_ok);
        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadRatings(projectId);
        }
    }

    /**
     * Posts a PositionEvent with true. This is the only exit the title right icon offers, and the
     * back paths use it when PageStack is full.
     */
    private void postFinishEvent() {
        Events.PositionEvent event = new Events.PositionEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Runs after each successful load and on every resume once loaded. The map is cleared before
     * the marker is added, so markers do not pile up. It is centred on the project at zoom 12.
     * With a missing coordinate, the map is only invalidated and existing overlays stay. Each
     * facility label is prefix, count and unit.
     */
    private void updateMapInfo() {
        mapView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(projectInfo.getLat()) && !TextUtils.isEmpty(projectInfo.getLng())) {
            baiduMap.clear();
            // NumberParser.parseDouble is used here, so a malformed coordinate does not throw the
            // way Double.parseDouble does in openArroundMap.
            LatLng mapTarget = new LatLng(NumberParser.parseDouble(projectInfo.getLat()), NumberParser.parseDouble(projectInfo.getLng()));
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(mapTarget).zoom(12).build());
            baiduMap.setMapStatus(msu);
            addProjectMarker(mapTarget);
        } else baiduMapView.invalidate();

        mapLoaded = true;

        restaurantText.setText(getString(R.string.arround_food) + projectInfo.getZbinfo().getRestaurant().getNum() + getString(R.string.unit_jia));
        shopText.setText(getString(R.string.arround_shopping) + projectInfo.getZbinfo().getShopping().getNum() + getString(R.string.unit_jia));
        bankText.setText(getString(R.string.arround_bank) + projectInfo.getZbinfo().getBank().getNum() + getString(R.string.unit_jia));
        hotelText.setText(getString(R.string.arround_hotal) + projectInfo.getZbinfo().getHotel().getNum() + getString(R.string.unit_jia));
        gymText.setText(getString(R.string.arround_gym) + projectInfo.getZbinfo().getGym().getNum() + getString(R.string.unit_jia));
        parkingText.setText(getString(R.string.arround_parking) + projectInfo.getZbinfo().getParking().getNum() + getString(R.string.unit_jia));
    }

    /**
     * Renders a small view into the marker icon through BitmapDescriptorFactory.fromView. Titles
     * longer than 10 characters are cut to the first 10; a 14-character title keeps its first 10.
     * The second line joins a label, the empty count and a unit.
     */
    public void addProjectMarker(LatLng mapTarget) {
        View v = LayoutInflater.from(context).inflate(R.layout.house_infoview_4, null);
        TextView tv = (TextView) v.findViewById(R.id.house_infoview4_text);
        LinearLayout dropLayout = (LinearLayout) v.findViewById(R.id.house_infoview4_layout);
        TextView nameText = (TextView) v.findViewById(R.id.house_infoview4_projectname);

        String name = projectInfo.getTitle();
        nameText.setText(name.length() > 10 ? name.substring(0, 10) : name);
        tv.setText(new StringBuilder().append("空置：").append(projectInfo.getZbinfo().getEmptynum() + "套"));

        OverlayOptions ooA = new MarkerOptions().position(mapTarget).icon(BitmapDescriptorFactory.fromView(v)).draggable(true);
        baiduMap.addOverlay(ooA);
    }

    /**
     * Builds two concentric circles around the point, radius 300 with a translucent fill and
     * radius 100 with a solid fill, both in the same red.
     */
    public void addCircleOverlays(LatLng mapTarget) {
        OverlayOptions co = new CircleOptions().center(mapTarget)
                .radius(300).fillColor(Color.parseColor("#14ed4349"))
                .stroke(new Stroke(3, Color.parseColor("#ed4349")));
        OverlayOptions ce = new CircleOptions().center(mapTarget)
                .radius(100).fillColor(Color.parseColor("#ed4349"))
                .stroke(new Stroke(1, Color.parseColor("#ed4349")));
        if (co != null) {
            baiduMap.addOverlay(co);
            baiduMap.addOverlay(ce);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map section is made visible on every resume, even before data has loaded.
        mapView.setVisibility(View.VISIBLE);
        if (mapLoaded) updateMapInfo();
        // The map view's resume, pause and destroy calls are forwarded from the activity
        // lifecycle, each guarded against a null view.
        if (baiduMapView != null) baiduMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (baiduMapView != null) baiduMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, Events.CheckEvent.class);
        EventBus.getDefault().unregister(this, Events.VisibleEvent.class);
        EventBus.getDefault().unregister(this, Events.WxResponseEvent.class);
        // Cancelling by TAG stops pending responses from being delivered to this destroyed
        // activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);

        // The map is cleared and both references are dropped, so no later call reaches a destroyed
        // map.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
            baiduMapView = null;
        }
    }

    /**
     * A checked CheckEvent refreshes the 3-item rating preview.
     */
    public void onEvent(Events.CheckEvent event) {
        if (event.isChecked())
            loadRatings(projectId);
    }

    /**
     * Hands the event's result to CallPhoneDialogUtil.onPayResponse.
     */
    public void onEvent(Events.WxResponseEvent event) {
        CallPhoneDialogUtil.getInstance().onPayResponse(event.getResult());
    }

    public void onEvent(Events.VisibleEvent event) {
        // The items are replaced, not appended. Each VisibleEvent refills spaceList from the
        // kjslist once the project has loaded.
        if (event.isVisible() && projectInfo != null) setSpaceList();
    }

    /**
     * When both the sale and rent counts are zero or empty, the footer shows the title plus the
     * no-space string and hides the count views. Otherwise it shows the fixed prefix with the rent
     * then the sale count. A null kjslist keeps the previous items. The footer and item listeners
     * are set again on each call.
     */
    private void setSpaceList() {
        if (isZeroOrEmpty(projectInfo.getShounum()) && isZeroOrEmpty(projectInfo.getZunum())) {
            spaceListHintText.setText(projectInfo.getTitle() + getString(R.string.house_no_space));
            spaceListZuText.setVisibility(View.GONE);
            spaceListShouText.setVisibility(View.GONE);
            spaceListHint1Text.setVisibility(View.GONE);
            spaceListHint2Text.setVisibility(View.GONE);
            spaceListHintText.setVisibility(View.VISIBLE);
        } else {
            spaceListHintText.setText("更多空间（出租 ");
            spaceListZuText.setText(projectInfo.getZunum());
            spaceListShouText.setText(projectInfo.getShounum());
            spaceListZuText.setVisibility(View.VISIBLE);
            spaceListShouText.setVisibility(View.VISIBLE);
            spaceListHint1Text.setVisibility(View.VISIBLE);
            spaceListHint2Text.setVisibility(View.VISIBLE);
            spaceListHintText.setVisibility(View.VISIBLE);
        }

        spaceListFootLayout.setOnClickListener(new DebouncedClickListener(this));

        if (projectInfo.getKjslist() != null) {
            spaceList.clear();
            spaceList.addAll(projectInfo.getKjslist());
            spaceListAdapter.notifyDataSetChanged();
        }

        spaceListAdapter.setOnItemClickListener(this);
    }

    /**
     * lowLimit is the occupancy section's natural top in scroll coordinates, and highLimit is the
     * bottom of its list plus the strip height. contentTop = max(scrollY, lowLimit) keeps the
     * strip in place until the section reaches the top and then makes it follow the scroll. With
     * lowLimit 800: scrollY 300 gives 800 and shows the checkbox; scrollY 1000 gives 1000, equal
     * to scrollY, and hides it. The strip hides once contentTop reaches highLimit.
     */
    @Override
    public void onScroll(int scrollY) {
        int lowLimit = middleLayout.getTop() + seatCenterLayout.getTop() + pinIncludeLayout.getTop();
        int highLimit = middleLayout.getTop() + listFootLayout.getBottom() + seatCenterLayout.getHeight() + pinIncludeLayout.getTop();

        int contentTop = Math.max(scrollY, lowLimit);

        if (highLimit > contentTop) {
            seatTopLayout.setVisibility(View.VISIBLE);
        } else {
            seatTopLayout.setVisibility(View.GONE);
        }
        if (contentTop == scrollY) {
            pinCheckBox.setVisibility(View.INVISIBLE);
        } else {
            pinCheckBox.setVisibility(View.VISIBLE);
        }
        // layout() moves the strip directly, and a later layout pass can overwrite that. The
        // global layout listener in setupScrollAndList calls this method again to restore it.
        seatTopLayout.layout(0, contentTop, seatTopLayout.getWidth(), contentTop + seatTopLayout.getHeight());
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();

        // position indexes kjslist directly, which matches the adapter because spaceList was
        // filled from that same list. Typeid "11" opens the office detail with filterMap; any
        // other type opens the space detail. Both receive the item id as "kjid".
        if ("11".equals(projectInfo.getKjslist().get(position).getTypeid())) {
            intent = new Intent(HouseDetailTemplate2Activity.this, OfficeBSpaceDetailActivity.class);
            intent.putExtra("filtermap", filterMap);
        } else {
            intent = new Intent(HouseDetailTemplate2Activity.this, SpaceDetailsActivity.class);
        }

        intent.putExtra("kjid", projectInfo.getKjslist().get(position).getId());
        startActivity(intent);
    }

    /**
     * Builds one radio tab per block name inside a new horizontal group. A block with an empty
     * name keeps the template's text. Without block names, no tabs are built, floorAvailable is
     * false and a toast is shown.
     */
    private void setFloorTabs() {
        if (projectInfo.getBlocknameinfoBean() != null && projectInfo.getBlocknameinfoBean().size() > 0) {

            RadioGroup group = new RadioGroup(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            group.setOrientation(LinearLayout.HORIZONTAL);
            group.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_space));
            group.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            group.setLayoutParams(lp);
            // The listener is attached before the first button is checked. Checking it therefore
            // fires onCheckedChanged and loads the first floor's table right away.
            group.setOnCheckedChangeListener(this);

            for (PyInfoXzlResult.BlocknameinfoBean info : projectInfo.getBlocknameinfoBean()) {
                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.floor_radio_template_2_layout, null);
                if (!TextUtils.isEmpty(info.getBlockname())) rb.setText(info.getBlockname());
                // RadioGroup gives each added button a generated id when it has none.
                // onCheckedChanged compares those ids with checkedId.
                group.addView(rb);
                group.setGravity(Gravity.CENTER);
            }

            floorContainer.setVisibility(View.VISIBLE);
            ((RadioButton) group.getChildAt(0)).setChecked(true);
            floorScroll.addView(group);
            floorAvailable = true;
        } else {
            floorAvailable = false;
            Toast.makeText(context, R.string.floor_empty_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws one row per floor from the top down. An alllayers of "5" gives rows 5, 4, 3, 2, 1, and
     * 0 or an unparsable value leaves the table empty. Old rows are removed first, so each call
     * replaces the table. Each row has a 43dp floor label and a weighted 40dp block area filled
     * from the body entries whose sort equals that floor.
     */
    private void renderPinTable() {

        int arealayers = NumberParser.parseInt(pinControlResult.getAlllayers());
        NumberParser.parseFloat(pinControlResult.getArea_zy());
        // The summary shows the parsed floor count, while the two areas are shown as the raw
        // strings followed by ㎡.
        floorNumText.setText(arealayers + "");
        areaZyText.setText(pinControlResult.getArea_zy() + "㎡");
        areaKzText.setText(pinControlResult.getArea_kz() + "㎡");

        pinControlLayout.removeAllViews();

        if (arealayers > 0) {
            for (; arealayers > 0; arealayers--) {
                List<PinControlResult.BodyBean> beans = pinControlResult.getBody();
                // While the checkbox is checked, floors whose showlayer is "0" are skipped,
                // decided from the body entries whose sort matches that floor.
                if (!pinCheckBox.isChecked() || !isLayerHidden(beans, arealayers)) {
                    LinearLayout row = new LinearLayout(context);
                    row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    row.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_header_line));
                    row.setOrientation(LinearLayout.HORIZONTAL);

                    TextView foor = new TextView(context);
                    foor.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dpToPxTruncated(context, 43), LinearLayout.LayoutParams.MATCH_PARENT));
                    foor.setBackgroundResource(R.drawable.activity_pin_control_table);
                    int pd = ViewUtil.dpToPxTruncated(context, 8);
                    foor.setPadding(pd, pd, pd, pd);
                    foor.setText(arealayers + "");
                    foor.setGravity(Gravity.CENTER);
                    foor.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                    foor.setTextSize(12);
                    row.addView(foor);

                    LinearLayout blockLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams blockParam = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 40), 1);
                    blockParam.gravity = Gravity.CENTER_HORIZONTAL;
                    blockLayout.setLayoutParams(blockParam);
                    blockLayout.setBackgroundResource(R.drawable.activity_pin_control_table);
                    blockLayout.setDividerPadding(ViewUtil.dpToPxTruncated(context, 1));
                    blockLayout.setOrientation(LinearLayout.HORIZONTAL);
                    blockLayout.setPadding(pd, pd, pd, pd);

                    // A floor with no body entries at all, or with none whose sort matches, still
                    // gets one blank cell, so every row keeps the same height.
                    if (beans.size() > 0) {
                        ArrayList<PinControlResult.BodyBean> beans1 = new ArrayList<>();
                        for (PinControlResult.BodyBean b : beans) {
                            int sort = NumberParser.parseInt(b.getSort());
                            if (sort == arealayers) {
                                beans1.add(b);
                            }
                        }
                        if (beans1.size() > 0) {
                            fillBlockRow(beans1, blockLayout);
                        } else {
                            blockLayout.addView(newBlankCell());
                        }
                    } else {
                        blockLayout.addView(newBlankCell());
                    }
                    row.addView(blockLayout);
                    pinControlLayout.addView(row);
                }
            }
        }
    }

    /**
     * 判断此楼层是否不显示
     */
    private boolean isLayerHidden(List<PinControlResult.BodyBean> data, int layer) {
        // Returns true at the first entry whose sort equals the floor and whose showlayer is "0".
        // A floor with no matching entries is never hidden.
        for (PinControlResult.BodyBean bean : data) {
            if (NumberParser.parseInt(bean.getSort()) == layer && "0".equals(bean.getShowlayer())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the occupancy data for one tab, sending typeid "1", the project id and the tab's
     * text as the block name. The response is stored and drawn without a ret check; a failure only
     * shows a network toast and keeps the previous table.
     */
    private void loadPinControl(String floorStr) {

        PinControlParam param = new PinControlParam();
        param.setTypeid("1");
        param.setPjid(projectId + "");
        param.setBlockname(floorStr);

        showLoading(true);


        ApiRequest<PinControlResult> request = new ApiRequest<>(ApiUrls.xkInfoNew2Url,
                param, PinControlResult.class, null, new Response.Listener<PinControlResult>() {
            @Override
            public void onResponse(PinControlResult result) {
                dismissLoading();
                pinControlResult = result;

                renderPinTable();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button is checked against checkedId. The checked one gets the underline drawable at
        // the bottom with 5px padding and triggers a table load for its text; every other button
        // has its drawables cleared.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton v = (RadioButton) group.getChildAt(i);
            Drawable drawableUp = getResources().getDrawable(R.mipmap.detail_template4_line_bottom);
            if (group.getChildAt(i).getId() == checkedId) {
                v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawableUp);
                v.setCompoundDrawablePadding(5);
                loadPinControl(v.getText().toString());
            } else {
                v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * An empty cell, weight 1 and 17dp tall with a 1dp left margin, drawn for a floor that has no
     * matching data.
     */
    private TextView newBlankCell() {
        TextView space = new TextView(context);
        LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 17), 1);
        spaceParam.gravity = Gravity.CENTER_VERTICAL;
        spaceParam.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
        space.setLayoutParams(spaceParam);
        space.setGravity(Gravity.CENTER);
        space.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        space.setTextColor(ContextCompat.getColor(context, R.color.white));
        space.setTextSize(10);
        return space;
    }

    /**
     * Same styling as the blank cell. fillBlockRow appends it after a row's real entries when the
     * first entry is not marked full.
     */
    private TextView newPlaceholderCell() {
        TextView cell = new TextView(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 17), 1);
        param.gravity = Gravity.CENTER_VERTICAL;
        param.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
        cell.setLayoutParams(param);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        cell.setTextColor(ContextCompat.getColor(context, R.color.white));
        cell.setTextSize(10);
        return cell;
    }


    /**
     * The first entry's is_full decides the layout. When it is "1", only the entries are drawn.
     * Otherwise one extra slot is added, and on the loop's last pass k equals beans.size() and a
     * placeholder cell is appended. Room numbers are hidden when blocksMax exceeds 8; for example,
     * a first entry with 8 blocks that is not full gives 9, so no labels. Only the first entry's
     * block count is used for this test.
     */
    private void fillBlockRow(ArrayList<PinControlResult.BodyBean> beans, LinearLayout blockLayout) {
        int showMax = 0;
        int blocksMax = 0;

        if ("1".equals(beans.get(0).getIs_full())) {
            showMax = beans.size();
            blocksMax = beans.get(0).getKjs_blocks().size();
        } else {
            //补下占位的宽
            showMax = beans.size() + 1;
            blocksMax = beans.get(0).getKjs_blocks().size() + 1;
        }

        // room numbers are only shown when the row is narrow enough
        boolean showRoomNum = true;
        if (blocksMax > 8) showRoomNum = false;

        for (int k = 0; k < showMax; k++) {
            if (beans.size() == k) {
                // make placeholder
                TextView space = newPlaceholderCell();
                blockLayout.addView(space);

            } else {
                PinControlResult.BodyBean b = beans.get(k);
                if (b.getKjs_blocks().size() > 0) {
                    for (PinControlResult.BodyBean.KjsBlocksBean kjsBlock : b.getKjs_blocks()) {
                        TextView cell = new TextView(context);
                        LinearLayout.LayoutParams blockCellParam = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 17), 1);
                        blockCellParam.gravity = Gravity.CENTER_VERTICAL;
                        blockCellParam.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
                        cell.setLayoutParams(blockCellParam);
                        cell.setGravity(Gravity.CENTER);
                        if (showRoomNum) {
                            cell.setText(kjsBlock.getRoomnumber());
                            cell.setTextColor(ContextCompat.getColor(context, R.color.white));
                            cell.setTextSize(10);
                        }
                        // Blocks with iskongzhi "3" get the occupied background; every other value
                        // gets the other block background. itemClickListener uses the same test to
                        // choose a sheet.
                        if ("3".equals(kjsBlock.getKj_info().getIskongzhi()))
                            cell.setBackgroundResource(R.drawable.activity_pin_control_occupy_block);
                        else
                            cell.setBackgroundResource(R.drawable.activity_pin_control_kz_block);

                        // The tag links the cell back to its block so the shared click listener
                        // can read it.
                        cell.setTag(kjsBlock);
                        cell.setOnClickListener(itemClickListener);

                        blockLayout.addView(cell);
                    }
                }
            }
        }
    }

    /**
     * Closes both sheets, then opens a space sheet showing the project title, the block's layer
     * and the block itself. The Bundle passed as arguments is empty.
     */
    private void showSpaceSheet(PinControlResult.BodyBean.KjsBlocksBean b) {
        Bundle bundle = new Bundle();

        if (spaceSheet != null) spaceSheet.dismissSheet();
        if (companySheet != null) companySheet.dismissSheet();

        spaceSheet = PinControlSpaceSheet.createBuilder(context, getSupportFragmentManager())
                .setArguments(bundle)
                .setListener(spaceSheetListener)
                .setTitle(projectInfo.getTitle())
                .setLayer(b.getKj_info().getLayer())
                .setBlock(b)
                .show();
    }

    /**
     * Same replacement order as showSpaceSheet, but the sheet shows the block's industry, intro
     * and enterprise name.
     */
    private void showCompanySheet(PinControlResult.BodyBean.KjsBlocksBean b) {
        Bundle bundle = new Bundle();


        if (companySheet != null) companySheet.dismissSheet();
        if (spaceSheet != null) spaceSheet.dismissSheet();
        companySheet = PinControlCompanySheet.createBuilder(context, getSupportFragmentManager())
                .setArguments(bundle)
                .setListener(companySheetListener)
                .setIndustry(b.getKj_info().getInduname())
                .setIntro(b.getKj_info().getIntro())
                .setEnterName(b.getKj_info().getEnter_name())
                .setBlock(b)
                .show();
    }

    /**
     * Logs a call for this project with the server. Success is only written to the log; a non-1
     * ret or a network error shows a toast.
     */
    private void reportPhoneCall() {
        showLoading(true);
        JinMengHouserPhoneNumParam param = new JinMengHouserPhoneNumParam();
        param.wyid = projectId + "";

        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.yspCallLogUrl, param,
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    MessageUtils.logError("电话统计成功!");
                } else {
                    Toast.makeText(HouseDetailTemplate2Activity.this, R.string
                            .loading_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(HouseDetailTemplate2Activity.this, R.string
                        .network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Redraws from the cached response without a new request, and only after floor tabs exist
        // and a table has loaded.
        if (floorAvailable && pinControlResult != null)
            renderPinTable();
    }

    /**
     * Page views for the photo header, cleared and refilled by setupHeadImages.
     */
    private List<View> headViews = new ArrayList<>();
    /**
     * Rows filled but hidden because the cap was reached; the base_info_more click shows them all.
     */
    List<View> hiddenViews = new ArrayList<>();
    /**
     * Shared by setBaseInfo, setBuildInfo and setWuyeInfo. No method here resets it, so it keeps
     * counting across calls.
     */
    int shownCount = 0;
    /**
     * Because the tests use >, up to maxShown + 1 rows (10 here) are visible before rows start
     * being hidden.
     */
    int maxShown = 9;
}
