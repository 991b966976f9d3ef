/*
 * Shows the detail screen for one project, given by the "wyid" or "tid" intent extra. onCreate
 * prepares a hidden, static map preview and calls loadDetail. When that request succeeds, it
 * stores the result in houseInfo and fills each section: the section's ViewStub is inflated on
 * first use, and rows whose value is null, empty or "0" are hidden. Comments come from a separate
 * three-item request, which is repeated after a successful rating or a checked CheckEvent. All
 * clicks go through onClick by view id, and many of those cases read houseInfo. Every request
 * carries tag so onDestroy can cancel them, and map lifecycle calls are forwarded from onResume,
 * onPause and onDestroy.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseDetailInfoAdapter;
import com.cytarex.bspace.adapter.HouseDetailInfoItem;
import com.cytarex.bspace.adapter.HouseDetailViewPAdapter;
import com.cytarex.bspace.adapter.RatingListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.BrowseRecord;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.param.RatingCheckParam;
import com.cytarex.bspace.http.param.RatingListParam;
import com.cytarex.bspace.http.param.SmsSendJumpParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.http.result.RatingCheckResult;
import com.cytarex.bspace.http.result.RatingListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.ImageUtils;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目
 */
public class HouseDetailForSpaceActivity extends BaseActivity implements View.OnClickListener {
    // 标题栏
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    /**
     * Tapping it always posts a PositionEvent through sendBackEvent; it does not finish the
     * activity.
     */
    @InjectView(R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    /**
     * Sharing only happens once houseInfo holds at least one picture, because the first picture
     * URL is the share image.
     */
    @InjectView(R.id.common_right_iv_1)
    private ImageView shareButton;

    // 图片
    private View headImgView;
    /**
     * A ViewStub can be inflated only once, since it leaves the hierarchy afterwards. This flag
     * makes repeated calls reuse headImgView instead of looking the stub up again.
     */
    private boolean headInflated = false;
    private ViewPager headPager;
    private LinearLayout headPointLayout;
    /**
     * Holds one indicator dot per head view, so index i is the dot for pager page i. It is rebuilt
     * by addPageIndicators.
     */
    private ImageView[] pointImages;
    private HouseDetailViewPAdapter headPagerAdapter;

    // 价格
    private TextView rentPriceText, salePriceText, noSpaceHintText, rentCountText, saleCountText, countHintText1, countHintText2, rentUnitLabel, saleUnitLabel;
    private LinearLayout spaceListFootLayout;
    private View priceView;
    private boolean priceInflated = false;

    // 基本信息
    private View baseInfoView;
    private TextView projectNameText, upProjectText, otherNameText, propertyRightsText, developerText, developerIntroText, addressText;
    private LinearLayout projectNameLayout, otherNameLayout, propertyRightsLayout, developerLayout, developerIntroLayout, addressLayout;
    private RelativeLayout upProjectLayout;
    private boolean baseInfoInflated = false;

    // 地图
    private View mapContainer;
    private TextureMapView locationMap;
    private BaiduMap baiduMap;
    private LinearLayout mapFocusLayout;
    /**
     * Set by updateMap. onResume redraws the map only after this turns true, because updateMap
     * reads houseInfo, which is null before the first successful load.
     */
    private boolean mapLoaded;
    private boolean mapInflated = false;
    /**
     * The first element of the baseinfo list, kept so the upper-project click can read its id and
     * type. It is null until showBaseInfo has run.
     */
    PyInfoXzlResult.BaseinfoBean baseInfo;

    // 项目介绍
    private View projectIntroView;
    private TextView projectIntroText;
    private boolean introInflated = false;

    // 楼盘信息
    private View buildInfoView;
    private TextView rankText, wyAreaText, jcAreaText;
    private LinearLayout rankLayout, wyAreaLayout, jcAreaLayout;
    /**
     * Grid rows for the building section. Only fields that are present become rows, so the list
     * can be empty.
     */
    private ArrayList<HouseDetailInfoItem> buildInfoItems;
    private HouseDetailInfoAdapter buildInfoAdapter;
    private RecyclerView buildInfoRecycler;
    private boolean buildInfoInflated = false;

    // 项目特色
    private View specialTagView;
    private TextView specialTagText;
    private boolean specialTagInflated = false;

    // 物业信息
    private View wuyeView;
    private TextView wyCompanyText, zsTelText, wuyeFeeText, cnfsText, gnCostText, ktlxText, ktOpenText, txsbTypeText, txsbCostText;
    private LinearLayout wyCompanyLayout, zsTelLayout, wuyeFeeLayout, cnfsLayout, gnCostLayout, ktlxLayout, ktOpenLayout, txsbTypeLayout, txsbCostLayout;
    private RecyclerView wuyeRecycler1, wuyeRecycler2;
    /**
     * Backing lists for the two property-service grids. Each is rebuilt from scratch on every
     * showWuyeInfo call.
     */
    private ArrayList<HouseDetailInfoItem> wuyeItems1, wuyeItems2;
    private HouseDetailInfoAdapter wuyeAdapter1, wuyeAdapter2;
    private boolean wuyeInflated = false;

    // 入驻企业
    private View enterCompanyView;
    private FlowLayout companyFlowLayout;
    private LinearLayout lookMoreCompanyLayout;
    private boolean companyInflated = false;

    // 点评
    private View commentView;
    private RecyclerView commentRecycler;
    private RatingBar commentRatingBar;
    private TextView commentScoreText, commentCountText;
    private LinearLayout commentLookMoreLayout, commentGoLayout;
    private RatingListAdapter commentAdapter;
    private boolean commentInflated = false;

    // 400电话
    private View call400View;
    private TextView call400Text;
    private boolean call400Inflated = false;

    /**
     * Null until the detail request returns ret == 1. The show methods and several onClick cases
     * dereference it, so they rely on a successful load having happened first.
     */
    private PyInfoXzlResult houseInfo;
    /**
     * Used as the project id only when the "wyid" extra is null or empty.
     */
    private String tid;
    /**
     * The numeric project id. It is sent with every request and passed as the "wyid" extra to each
     * child screen.
     */
    private int wyid;
    /**
     * The toString() of this instance, set on every request made here so that onDestroy can cancel
     * exactly this screen's pending requests with one cancelAll call.
     */
    private String tag = toString();
    /**
     * The fixed message passed to ShareHelper together with the first picture, the share link and
     * the title.
     */
    private String shareText = "我在蓝图APP上找到一个好位置，地段好又划算，快来看看吧！";
    /**
     * Kept as a single list that initHeadImages clears and refills, so the pager adapter and the
     * dot count both follow its size.
     */
    private List<View> headViews = new ArrayList<View>();
    private SmsSendJumpParam jumpParam = new SmsSendJumpParam();
    /**
     * Optional search filters from the "filtermap" extra. They narrow the detail request and are
     * passed on to MoreSpaceListActivity and to openHouseDetail.
     */
    FilterMap filterMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_for_space);
        // Must run before any updateMap call, which uses mapContainer, locationMap and baiduMap.
        // The container starts hidden until data arrives.
        initMap();
        // Each registration is matched by an unregister in onDestroy. Delivery goes to the onEvent
        // overloads at the end of the class.
        EventBus.getDefault().register(this, Events.WxResponseEvent.class);
        EventBus.getDefault().register(this, Events.CheckEvent.class);
        String wyid1 = getIntent().getStringExtra("wyid");
        tid = getIntent().getStringExtra("tid");
        // Falls back to tid only when the wyid extra is null or empty and tid is not. For example,
        // wyid absent and tid "57" gives 57; wyid "12" and tid "57" gives 12.
        wyid = NumberParser.parseInt(TextUtils.isEmpty(wyid1) && !TextUtils.isEmpty(tid) ? tid : wyid1);
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        // The request is asynchronous, so the button listeners below are attached before any
        // result arrives.
        loadDetail(wyid);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        shareButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Posts the detail request for detailId, adding filter ranges when filterMap exists. The
     * success callback is the single place where houseInfo is set and the sections are drawn.
     */
    public void loadDetail(final int detailId) {
        final PyInfoParam param = new PyInfoParam();
        param.setWyid(detailId);
        // Price and area bounds go through NumberParser.formatFloat before being set on the param.
        // When there is no FilterMap, only the id is sent.
        if (null != filterMap){
            param.yixiang = filterMap.getZs();
            param.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            param.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
        }
        // Both callbacks call dismissLoading, so the indicator closes whether the request succeeds
        // or fails.
        showLoading(true);
        ApiRequest request = new ApiRequest<PyInfoXzlResult>(ApiUrls.pyInfoXzlUrl, param, PyInfoXzlResult.class, null, new Response.Listener<PyInfoXzlResult>() {

            @Override
            public void onResponse(PyInfoXzlResult result) {
                dismissLoading();
                // Only ret == 1 counts as success; any other value shows the server's msg in a
                // toast and leaves houseInfo untouched.
                if (result.getRet() == 1) {
                    houseInfo = result;
                    // Comments load only after a successful detail response and run in parallel
                    // with the drawing below. Their own loading indicator overlaps this one.
                    loadComments(detailId);
                    titleText.setText(houseInfo.getTitle());
                    initHeadImages();
                    // Price, map and building sections are drawn unconditionally; the sections
                    // below appear only when their data is present.
                    showPriceInfo();
                    updateMap();
                    // No null or size guard is applied here; showBuildInfo itself checks the list
                    // size before using its first entry.
                    showBuildInfo();
                    if (!isEmpty(houseInfo.getTel())) {
                        showCallButton();
                    }
                    MessageUtils.logErrorWithTag("mytest", houseInfo.getBaseinfo());
                    // Base info requires a non-empty list because showBaseInfo reads element 0
                    // without checking.
                    if (houseInfo.getBaseinfo() != null && houseInfo.getBaseinfo().size() > 0) {
                        showBaseInfo();
                    }
                    MessageUtils.logErrorWithTag("mytest", houseInfo.getContent());
                    if (!isEmpty(houseInfo.getContent())) {
                        showProjectIntro();
                    }
                    MessageUtils.logErrorWithTag("mytest", houseInfo.getXmts_all());
                    if (!isEmpty(houseInfo.getXmts_all())) {
                        showSpecialTag();
                    }
                    MessageUtils.logErrorWithTag("mytest", houseInfo.getWuyeinfo());
                    // The same non-empty rule applies as for base info, because showWuyeInfo reads
                    // element 0 directly.
                    if (houseInfo.getWuyeinfo() != null && houseInfo.getWuyeinfo().size() > 0) {
                        showWuyeInfo();
                    }
                    // etitles is a comma-separated list of company names that showEnterCompany
                    // splits into tags.
                    if (!isEmpty(houseInfo.getEtitles())) {
                        showEnterCompany();
                    }
                } else {
                    Toast.makeText(HouseDetailForSpaceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // A browse record is pushed on this success path and also on the error path, so
                // every visit is recorded whether or not loading worked.
                trackPageView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                trackPageView();
                MessageUtils.logErrorWithTag(tag, error.getMessage());
            }
        });
        request.setTag(this.tag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds a BrowseRecord from the current token, the id as a string and this context, then
     * pushes it onto PageStack. The back handling compares PageStack's count against its max size.
     */
    private void trackPageView() {
        BrowseRecord browseRecord = new BrowseRecord();
        browseRecord.token = PreferUserUtils.getInstance(this).getToken();
        // Concatenating with an empty string turns the int into text, for example 57 into "57".
        browseRecord.houseId = wyid + "";
        browseRecord.context = this;
        PageStack.push(browseRecord);
    }

    private void initHeadImages() {
        // Inflates on first call only; later calls reuse the inflated view and just look up its
        // children again.
        if (!headInflated) {
            ViewStub headImgImport = (ViewStub) findViewById(R.id.detail_head_img_import);
            headImgView = headImgImport.inflate();
            headInflated = true;
        }
        headPager = (ViewPager) headImgView.findViewById(R.id.head_img);
        headPointLayout = (LinearLayout) headImgView.findViewById(R.id.head_point);

        // Clearing first keeps a second load from appending duplicate pages to the previous ones.
        headViews.clear();
        // The page views are built by ImageUtils from the picture list. The adapter also receives
        // the raw picture list itself.
        headViews.addAll(ImageUtils.prepareUploadFiles(houseInfo.getWypic(), this));
        headPagerAdapter = new HouseDetailViewPAdapter(headViews, houseInfo.getWypic(), this);
        headPager.setAdapter(headPagerAdapter);
        // Must follow the refill above, since the dot array is sized from headViews.size().
        addPageIndicators();


        headPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Leaves dot i selected and every other dot normal. For example, with 3 pictures
                // and page 1 selected, dot 1 is selected and dots 0 and 2 are normal.
                for (int j = 0; j < pointImages.length; j++) {//循环白点
                    pointImages[i].setBackgroundResource(R.mipmap.details_shop_round_selected); //设置白点图片
                    if (i != j) {//排除当前页
                        pointImages[j].setBackgroundResource(R.mipmap.details_shop_round_normal);  //设置灰点图片
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    // 显示价格
    private void showPriceInfo() {
        // Fills the price block and the counts footer from houseInfo; the footer tap opens the
        // full space list.
        if (!priceInflated) {
            ViewStub priceImport = (ViewStub) findViewById(R.id.house_detail_price_import);
            priceView = priceImport.inflate();
            priceInflated = true;
        }
        rentPriceText = (TextView) priceView.findViewById(R.id.house_detail_rent);
        salePriceText = (TextView) priceView.findViewById(R.id.house_detail_sall);
        spaceListFootLayout = (LinearLayout) priceView.findViewById(R.id.space_list_foot);

        rentCountText = (TextView) priceView.findViewById(R.id.space_list_foot_zu);
        saleCountText = (TextView) priceView.findViewById(R.id.space_list_foot_shou);
        noSpaceHintText = (TextView) priceView.findViewById(R.id.space_list_foot_hint);
        countHintText1 = (TextView) priceView.findViewById(R.id.space_list_foot_hint_1);
        countHintText2 = (TextView) priceView.findViewById(R.id.space_list_foot_hint_2);
        rentUnitLabel = (TextView) priceView.findViewById(R.id.character_qi_1);
        saleUnitLabel = (TextView) priceView.findViewById(R.id.character_qi_2);

        // A price string of exactly "0" means no price: it shows the empty string resource and
        // hides the unit label. Otherwise the unit is appended, so "3.5" becomes "3.5" followed by
        // the per-day unit text.
        if ("0".equals(houseInfo.getZuprice())) {
            rentPriceText.setText(getString(R.string.empty));
            rentUnitLabel.setVisibility(View.GONE);
        } else {
            rentPriceText.setText(houseInfo.getZuprice() + getString(R.string.yuan_m_day));
            rentUnitLabel.setVisibility(View.VISIBLE);
        }

        if ("0".equals(houseInfo.getShouprice())) {
            salePriceText.setText(getString(R.string.empty));
            saleUnitLabel.setVisibility(View.GONE);
        } else {
            salePriceText.setText(houseInfo.getShouprice() + getString(R.string.wan_yuan));
            saleUnitLabel.setVisibility(View.VISIBLE);
        }

        // Runs after both price branches so that noshowqi "1" overrides them and hides both unit
        // labels even when prices exist.
        if ("1".equals(houseInfo.getNoshowqi())) {
            rentUnitLabel.setVisibility(View.GONE);
            saleUnitLabel.setVisibility(View.GONE);
        }
        // The hint replaces the counts only when both counts are null, empty or "0". If either has
        // a value, both numbers are shown, so the other may read "0".
        if (isEmptyOrZero(houseInfo.getShounum()) && isEmptyOrZero(houseInfo.getZunum())) {
            noSpaceHintText.setText(houseInfo.getTitle() + getString(R.string.house_no_space));
            rentCountText.setVisibility(View.GONE);
            saleCountText.setVisibility(View.GONE);
            countHintText1.setVisibility(View.GONE);
            countHintText2.setVisibility(View.GONE);
            noSpaceHintText.setVisibility(View.VISIBLE);
        } else {
            rentCountText.setText(houseInfo.getZunum());
            saleCountText.setText(houseInfo.getShounum());
            rentCountText.setVisibility(View.VISIBLE);
            saleCountText.setVisibility(View.VISIBLE);
            countHintText1.setVisibility(View.VISIBLE);
            countHintText2.setVisibility(View.VISIBLE);
            noSpaceHintText.setVisibility(View.GONE);
        }
        // Leads to MoreSpaceListActivity through the space_list_foot case in onClick.
        spaceListFootLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    // 基本信息
    private void showBaseInfo() {
        // Fills the base info rows. Each row is hidden when its value is null or empty; rows are
        // never set back to VISIBLE in this method.
        if (!baseInfoInflated) {
            ViewStub baseInfoImport = (ViewStub) findViewById(R.id.house_detail_base_info_import);
            baseInfoView = baseInfoImport.inflate();
            baseInfoInflated = true;
        }
        projectNameText = (TextView) baseInfoView.findViewById(R.id.base_info_pjname);
        projectNameLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_pjname_view);

        upProjectText = (TextView) baseInfoView.findViewById(R.id.base_info_uppj);
        upProjectLayout = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_uppj_view);

        otherNameText = (TextView) baseInfoView.findViewById(R.id.base_info_other_name);
        otherNameLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_other_name_view);

        propertyRightsText = (TextView) baseInfoView.findViewById(R.id.base_info_property_rights);
        propertyRightsLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_property_rights_view);

        developerText = (TextView) baseInfoView.findViewById(R.id.base_info_developer);
        developerLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_developer_view);

        developerIntroText = (TextView) baseInfoView.findViewById(R.id.base_info_developer_introduce);
        developerIntroLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_developer_introduce_view);

        addressText = (TextView) baseInfoView.findViewById(R.id.base_info_address);
        addressLayout = (LinearLayout) baseInfoView.findViewById(R.id.base_info_address_view);

        // Only the first entry is used; the caller already checked that the list is non-empty.
        baseInfo = houseInfo.getBaseinfo().get(0);
        // The project name row uses the top-level title, not a field of baseInfo.
        if (isEmpty(houseInfo.getTitle())) {
            projectNameLayout.setVisibility(View.GONE);
        } else {
            projectNameText.setText(houseInfo.getTitle());
        }
        if (isEmpty(baseInfo.getUppjname())) {
            upProjectLayout.setVisibility(View.GONE);
        } else {
            upProjectText.setText(baseInfo.getUppjname());
        }
        if (isEmpty(baseInfo.getOther_name())) {
            otherNameLayout.setVisibility(View.GONE);
        } else {
            otherNameText.setText(baseInfo.getOther_name());
        }
        if (isEmpty(baseInfo.getCq())) {
            propertyRightsLayout.setVisibility(View.GONE);
        } else {
            propertyRightsText.setText(baseInfo.getCq());
        }
        if (isEmpty(baseInfo.getKfs())) {
            developerLayout.setVisibility(View.GONE);
        } else {
            developerText.setText(baseInfo.getKfs());
        }
        if (isEmpty(baseInfo.getKfsintro())) {
            developerIntroLayout.setVisibility(View.GONE);
        } else {
            developerIntroText.setText(baseInfo.getKfsintro());
        }
        if (isEmpty(baseInfo.getAddress())) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressText.setText(baseInfo.getAddress());
        }
        // The listener is attached even when the row is hidden. Its click opens the upper project
        // using baseInfo's uppjid and up_pytype.
        upProjectLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    // 地图
    private void initMap() {
        // Inflates once and hides the container; updateMap makes it visible after data arrives.
        if (!mapInflated) {
            ViewStub mapImport = (ViewStub) findViewById(R.id.house_detail_map_import);
            mapContainer = mapImport.inflate();
            mapContainer.setVisibility(View.GONE);
            mapInflated = true;
        }
        locationMap = (TextureMapView) mapContainer.findViewById(R.id.location_map);
        mapFocusLayout = (LinearLayout) mapContainer.findViewById(R.id.map_focus);
        locationMap.showZoomControls(false);
        baiduMap = locationMap.getMap();
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        mapFocusLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    // 项目介绍
    private void showProjectIntro() {
        // Prefixes a fixed label and turns each literal backslash-n pair in the content into a
        // real line break. For example, a server text "A\nB" written with a literal backslash
        // shows as two lines.
        if (!introInflated) {
            ViewStub projectIntroImport = (ViewStub) findViewById(R.id.house_detail_project_introduce_import);
            projectIntroView = projectIntroImport.inflate();
            introInflated = true;
        }
        projectIntroText = (TextView) projectIntroView.findViewById(R.id.housedetai_context_textview);
        String text = ("项目介绍:" + houseInfo.getContent()).replace("\\n", "\n");
        projectIntroText.setText(text);
    }

    // 楼盘信息
    private void showBuildInfo() {
        // Fills the building rows and the two-column grid from the first budinginfo entry.
        if (!buildInfoInflated) {
            ViewStub buildInfoImport = (ViewStub) findViewById(R.id.house_detail_build_info_import);
            buildInfoView = buildInfoImport.inflate();
            buildInfoInflated = true;
        }
        rankText = (TextView) buildInfoView.findViewById(R.id.build_info_rank);
        rankLayout = (LinearLayout) buildInfoView.findViewById(R.id.build_info_rank_view);

        jcAreaText = (TextView) buildInfoView.findViewById(R.id.build_info_jcarea);
        jcAreaLayout = (LinearLayout) buildInfoView.findViewById(R.id.build_info_jcarea_view);

        wyAreaText = (TextView) buildInfoView.findViewById(R.id.build_info_wyarea);
        wyAreaLayout = (LinearLayout) buildInfoView.findViewById(R.id.build_info_wyarea_view);

        buildInfoRecycler = (RecyclerView) buildInfoView.findViewById(R.id.build_info_content);
        // With an empty list the section still inflates, but no rows are filled and no adapter is
        // set.
        if (houseInfo.getBudinginfo().size() != 0) {
            PyInfoXzlResult.BudinginfoBean budingInfo = houseInfo.getBudinginfo().get(0);

            if (isEmpty(budingInfo.getRank())) {
                rankLayout.setVisibility(View.GONE);
            } else {
                rankText.setText(budingInfo.getRank());
            }
            // Area values get the square-meter unit string appended. The row is hidden when the
            // value is null, empty or "0".
            if (isEmptyOrZero(budingInfo.getWyarea())) {
                wyAreaLayout.setVisibility(View.GONE);
            } else {
                wyAreaText.setText(budingInfo.getWyarea() + getString(R.string.unit_mi));
            }
            if (isEmptyOrZero(budingInfo.getJcarea())) {
                jcAreaLayout.setVisibility(View.GONE);
            } else {
                jcAreaText.setText(budingInfo.getJcarea() + getString(R.string.unit_mi));
            }
            // A fresh list is built on every call, and only fields that are present add an item,
            // so the grid shows between zero and six cells.
            buildInfoItems = new ArrayList<>();
            if (!isEmpty(budingInfo.getStructure())) {
                HouseDetailInfoItem structureItem = new HouseDetailInfoItem();
                structureItem.setName(getString(R.string.house_detail_structure));
                structureItem.setContent(budingInfo.getStructure());
                buildInfoItems.add(structureItem);
            }
            if (!isEmpty(budingInfo.getDec_state())) {
                HouseDetailInfoItem decItem = new HouseDetailInfoItem();
                decItem.setName(getString(R.string.house_detail_dec_state));
                decItem.setContent(budingInfo.getDec_state());
                buildInfoItems.add(decItem);
            }
            if (!isEmptyOrZero(budingInfo.getBlocks())) {
                HouseDetailInfoItem blocksItem = new HouseDetailInfoItem();
                blocksItem.setName(getString(R.string.house_detail_blocks));
                blocksItem.setContent(budingInfo.getBlocks());
                buildInfoItems.add(blocksItem);
            }
            if (!isEmptyOrZero(budingInfo.getStoreyheight())) {
                HouseDetailInfoItem storeyheightItem = new HouseDetailInfoItem();
                storeyheightItem.setName(getString(R.string.house_detail_storeyheight));
                storeyheightItem.setContent(budingInfo.getStoreyheight() + getString(R.string.character_mi));
                buildInfoItems.add(storeyheightItem);
            }
            // dianti is an int, so only 0 hides it; any other value is turned into text, so 4
            // shows as "4".
            if (budingInfo.getDianti() != 0) {
                HouseDetailInfoItem dianti = new HouseDetailInfoItem();
                dianti.setName(getString(R.string.house_detail_dianti));
                dianti.setContent(budingInfo.getDianti() + "");
                buildInfoItems.add(dianti);
            }

            if (!isEmptyOrZero(budingInfo.getAfforest())) {
                HouseDetailInfoItem afforestItem = new HouseDetailInfoItem();
                afforestItem.setName(getString(R.string.house_detail_afforest));
                afforestItem.setContent(budingInfo.getAfforest() + getString(R.string.unit_per_cent));
                buildInfoItems.add(afforestItem);
            }
            buildInfoAdapter = new HouseDetailInfoAdapter(this, buildInfoItems);
            buildInfoRecycler.setAdapter(buildInfoAdapter);
            // FullyGridLayoutManager with span 2 lays the items out two per row.
            buildInfoRecycler.setLayoutManager(new FullyGridLayoutManager(this, 2));
        }
    }

    // 特殊标签
    private void showSpecialTag() {
        // The whole xmts_all string goes into one TextView without splitting.
        if (!specialTagInflated) {
            ViewStub specialTagImport = (ViewStub) findViewById(R.id.house_detail_special_tag_import);
            specialTagView = specialTagImport.inflate();
            specialTagInflated = true;
        }
        specialTagText = (TextView) specialTagView.findViewById(R.id.special_tag);
        specialTagText.setText(houseInfo.getXmts_all());
    }

    // 配套信息
    private void showWuyeInfo() {
        // Fills the property rows and two grids from the first wuyeinfo entry. The zstel views are
        // looked up here, but their text is not set.
        if (!wuyeInflated) {
            ViewStub wuyeInfoImport = (ViewStub) findViewById(R.id.house_detail_mating_tenement_import);
            wuyeView = wuyeInfoImport.inflate();
            wuyeInflated = true;
        }
        wyCompanyText = (TextView) wuyeView.findViewById(R.id.wy_info_wygs);
        wyCompanyLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_wygs_view);

        zsTelText = (TextView) wuyeView.findViewById(R.id.wy_info_zstel);
        zsTelLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_zstel_view);

        wuyeFeeText = (TextView) wuyeView.findViewById(R.id.wy_info_wuyefei);
        wuyeFeeLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_wuyefei_view);

        cnfsText = (TextView) wuyeView.findViewById(R.id.wy_info_cnfs);
        cnfsLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_cnfs_view);

        gnCostText = (TextView) wuyeView.findViewById(R.id.wy_info_gncost);
        gnCostLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_gncost_view);

        ktlxText = (TextView) wuyeView.findViewById(R.id.wy_info_ktlx);
        ktlxLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_ktlx_view);

        ktOpenText = (TextView) wuyeView.findViewById(R.id.wy_info_ktopen);
        ktOpenLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_ktopen_view);

        txsbTypeText = (TextView) wuyeView.findViewById(R.id.wy_info_txsbtype);
        txsbTypeLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_txsbtype_view);

        txsbCostText = (TextView) wuyeView.findViewById(R.id.wy_info_txsbcost);
        txsbCostLayout = (LinearLayout) wuyeView.findViewById(R.id.wy_info_txsbcost_view);

        wuyeRecycler1 = (RecyclerView) wuyeView.findViewById(R.id.wuye_content1);
        wuyeRecycler2 = (RecyclerView) wuyeView.findViewById(R.id.wuye_content2);

        // Safe only because loadDetail calls this method when the list is non-empty.
        PyInfoXzlResult.WuyeinfoBean wuyeInfo = houseInfo.getWuyeinfo().get(0);

        if (isEmpty(wuyeInfo.getWygs())) {
            wyCompanyLayout.setVisibility(View.GONE);
        } else {
            wyCompanyText.setText(wuyeInfo.getWygs());
        }

        // A fee of "0" hides the row; any other value gets the per-month unit appended.
        if (isEmptyOrZero(wuyeInfo.getWuyefei())) {
            wuyeFeeLayout.setVisibility(View.GONE);
        } else {
            wuyeFeeText.setText(wuyeInfo.getWuyefei() + getString(R.string.yuan_m_yue));
        }

        if (isEmptyOrZero(wuyeInfo.getCnfs())) {
            cnfsLayout.setVisibility(View.GONE);
        } else {
            cnfsText.setText(wuyeInfo.getCnfs());
        }

        if (isEmptyOrZero(wuyeInfo.getGncost())) {
            gnCostLayout.setVisibility(View.GONE);
        } else {
            gnCostText.setText(wuyeInfo.getGncost() + getString(R.string.yuan_m));
        }

        if (isEmptyOrZero(wuyeInfo.getKtlx())) {
            ktlxLayout.setVisibility(View.GONE);
        } else {
            ktlxText.setText(wuyeInfo.getKtlx());
        }

        if (isEmptyOrZero(wuyeInfo.getKtopen())) {
            ktOpenLayout.setVisibility(View.GONE);
        } else {
            ktOpenText.setText(wuyeInfo.getKtopen());
        }

        if (isEmptyOrZero(wuyeInfo.getTxsbtype())) {
            txsbTypeLayout.setVisibility(View.GONE);
        } else {
            txsbTypeText.setText(wuyeInfo.getTxsbtype());
        }

        if (isEmptyOrZero(wuyeInfo.getTxsbcost())) {
            txsbCostLayout.setVisibility(View.GONE);
        } else {
            txsbCostText.setText(wuyeInfo.getTxsbcost() + getString(R.string.yuan_year));
        }

        // The first grid holds the carport, cwjg, gstype and gscost entries. gstype uses isEmpty,
        // so a "0" value still appears, while the others use isEmptyOrZero.
        wuyeItems1 = new ArrayList<>();
        if (!isEmptyOrZero(wuyeInfo.getCarport())) {
            HouseDetailInfoItem curtainItem = new HouseDetailInfoItem();
            curtainItem.setName(getString(R.string.house_detail_carport));
            curtainItem.setContent(wuyeInfo.getCarport() + getString(R.string.unit_ge));
            wuyeItems1.add(curtainItem);
        }
        if (!isEmptyOrZero(wuyeInfo.getCwjg())) {
            HouseDetailInfoItem CwjgItem = new HouseDetailInfoItem();
            CwjgItem.setName(getString(R.string.house_detail_cwjg));
            CwjgItem.setContent(wuyeInfo.getCwjg() + getString(R.string.yuan_yue));
            wuyeItems1.add(CwjgItem);
        }
        if (!isEmpty(wuyeInfo.getGstype())) {
            HouseDetailInfoItem gsTypeItem = new HouseDetailInfoItem();
            gsTypeItem.setName(getString(R.string.house_detail_gstype));
            gsTypeItem.setContent(wuyeInfo.getGstype());
            wuyeItems1.add(gsTypeItem);
        }
        if (!isEmptyOrZero(wuyeInfo.getGscost())) {
            HouseDetailInfoItem gSCostItem = new HouseDetailInfoItem();
            gSCostItem.setName(getString(R.string.house_detail_gscost));
            gSCostItem.setContent(wuyeInfo.getGscost());
            wuyeItems1.add(gSCostItem);
        }

        wuyeAdapter1 = new HouseDetailInfoAdapter(this, wuyeItems1);
        wuyeRecycler1.setAdapter(wuyeAdapter1);
        wuyeRecycler1.setLayoutManager(new FullyGridLayoutManager(this, 2));

        // The second grid holds the gdtype, pressure and gdcost entries, each skipped when null,
        // empty or "0".
        wuyeItems2 = new ArrayList<>();

        if (!isEmptyOrZero(wuyeInfo.getGdtype())) {
            HouseDetailInfoItem gdTypeItem = new HouseDetailInfoItem();
            gdTypeItem.setName(getString(R.string.house_detail_gdtype));
            gdTypeItem.setContent(wuyeInfo.getGdtype());
            wuyeItems2.add(gdTypeItem);
        }
        if (!isEmptyOrZero(wuyeInfo.getPressure())) {
            HouseDetailInfoItem pressureItem = new HouseDetailInfoItem();
            pressureItem.setName(getString(R.string.house_detail_pressure));
            pressureItem.setContent(wuyeInfo.getPressure());
            wuyeItems2.add(pressureItem);
        }
        if (!isEmptyOrZero(wuyeInfo.getGdcost())) {
            HouseDetailInfoItem gDCostItem = new HouseDetailInfoItem();
            gDCostItem.setName(getString(R.string.house_detail_gdcost));
            gDCostItem.setContent(wuyeInfo.getGdcost());
            wuyeItems2.add(gDCostItem);
        }

        wuyeAdapter2 = new HouseDetailInfoAdapter(this, wuyeItems2);
        wuyeRecycler2.setAdapter(wuyeAdapter2);
        wuyeRecycler2.setLayoutManager(new FullyGridLayoutManager(this, 2));

    }

    // 入驻企业
    private void showEnterCompany() {
        // Turns the comma-separated etitles into tags inside the flow layout; the look-more row
        // opens EnterCompanyActivity.
        if (!companyInflated) {
            ViewStub enterCompanyImport = (ViewStub) findViewById(R.id.house_detail_enter_company_import);
            enterCompanyView = enterCompanyImport.inflate();
            companyInflated = true;
        }

        companyFlowLayout = (FlowLayout) enterCompanyView.findViewById(R.id.company_flowlayout);
        lookMoreCompanyLayout = (LinearLayout) enterCompanyView.findViewById(R.id.look_more_company);

        // Limits the flow layout to three lines of tags; the full list is reached through the
        // look-more row.
        companyFlowLayout.setMaxLine(3);

        // Splitting "A,B,C" gives three tags, inserted at positions 0, 1 and 2 so they keep their
        // server order.
        String[] companys = houseInfo.getEtitles().split(",");
        for (int i = 0; i < companys.length; i++) {
            addCompanyTag(companys[i], i);
        }
        lookMoreCompanyLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    // 点评
    private void showComments(final ArrayList<RatingListResult.RatingListItem> comments, final int commentCount, String score) {
        // Draws the comment list, the average score and the total count, and attaches the
        // look-more and write-comment listeners.
        if (!commentInflated) {
            ViewStub commentImport = (ViewStub) findViewById(R.id.house_detail_comment_import);
            commentView = commentImport.inflate();
            commentInflated = true;
        }

        commentRecycler = (RecyclerView) commentView.findViewById(R.id.comment_rating_list);
        commentRatingBar = (RatingBar) commentView.findViewById(R.id.comment_rating_star);
        commentScoreText = (TextView) commentView.findViewById(R.id.comment_rating_num);
        commentCountText = (TextView) commentView.findViewById(R.id.comment_rating_count);
        commentLookMoreLayout = (LinearLayout) commentView.findViewById(R.id.comment_look_more);
        commentGoLayout = (LinearLayout) commentView.findViewById(R.id.comment_go_comment);

        // A new adapter is created on each call, so a reload after rating replaces the three shown
        // comments.
        commentAdapter = new RatingListAdapter(comments, this, true);
        commentRecycler.setAdapter(commentAdapter);
        commentRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        commentRecycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.order_recycle_divider));

        // The list is hidden only when both the returned page and the total count are empty;
        // otherwise it stays visible.
        if (comments.size() == 0 && commentCount == 0) {
            commentRecycler.setVisibility(View.GONE);
        } else {
            commentRecycler.setVisibility(View.VISIBLE);
        }

        // The score text gets the unit string appended. The stars use the rounded value, so "4.6"
        // rounds to 5 stars and "4.4" to 4.
        commentScoreText.setText(score + getString(R.string.unit_fen));
        if (score != null){
            int star = Long.valueOf(Math.round(Double.parseDouble(score))).intValue();
            commentRatingBar.setRating(star);
        }
        // Wraps the total in bracket strings, for example 12 becomes "(12)" with the resource
        // brackets.
        commentCountText.setText(getString(R.string.left_half_bracket) + commentCount + getString(R.string.closing_bracket));
        commentLookMoreLayout.setOnClickListener(new DebouncedClickListener(this));
        commentGoLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    // 呼叫
    private void showCallButton() {
        // Shown only when houseInfo has a tel value. Tapping it hands showTel, tel, zstel and wyid
        // to CallPhoneDialogUtil.
        if (!call400Inflated) {
            ViewStub call400Import = (ViewStub) findViewById(R.id.call_btn_import);
            call400View = call400Import.inflate();
            call400Inflated = true;
        }
        call400Text = (TextView) call400View.findViewById(R.id.call_400_btn);
        call400Text.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Builds one NetworkImageView per URL, filled through the shared Volley ImageLoader with the
     * same placeholder for loading and error. It returns an empty list for null or empty input or
     * when the activity is finishing.
     */
    private List<View> createHeadViews(List<String> images) {
        List<View> heads = new ArrayList<View>();
        if (images == null || images.size() == 0) {
            return heads;
        }

        if (isFinishing()) {
            return heads;
        }

        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();

        NetworkImageView imv;
        for (int i = 0; i < images.size(); i++) {
            imv = new NetworkImageView(this);
            imv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imv.setScaleType(ImageView.ScaleType.FIT_XY);

            // The finishing state is checked again for each image. A view created after finishing
            // starts is still added, but without a URL.
            if (!isFinishing()) {
                imv.setDefaultImageResId(R.mipmap.details_default_pic);
                imv.setErrorImageResId(R.mipmap.details_default_pic);

                String imgUrl = images.get(i);
                if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                    imgUrl = "http://" + imgUrl;
                }
                imv.setImageUrl(imgUrl, imageLoader);
            }

            heads.add(imv);
        }

        return heads;
    }

    /**
     * Adds one dot per head view to headPointLayout, with the first dot marked selected. The sizes
     * of 15 by 15 and margins of 5 are raw pixels, not dp.
     */
    private void addPageIndicators() {
        if (headViews != null) {
            pointImages = new ImageView[headViews.size()];
            for (int i = 0; i < headViews.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params);
                pointImages[i] = imageView;
                if (i == 0) {
                    pointImages[i].setBackgroundResource(R.mipmap.details_shop_round_selected);
                } else {
                    pointImages[i].setBackgroundResource(R.mipmap.details_shop_round_normal);
                }
                headPointLayout.addView(pointImages[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // Once PageStack has reached its max size, back posts PositionEvent(true) instead
                // of finishing. onKeyDown repeats the same rule for the hardware key.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    sendBackEvent();
                } else {
                    finish();
                }
                break;
            case R.id.common_right_iv:
                sendBackEvent();
                break;
            case R.id.call_400_btn:
                // This button exists only after a successful load, so houseInfo is set whenever it
                // can be tapped.
                CallPhoneDialogUtil.getInstance().dispatchCall(this, houseInfo.getShowTel(), houseInfo.getTel(), houseInfo.getZstel(), houseInfo.getWyid());
                break;
            case R.id.common_right_iv_1:
                // Guards against a missing result or an empty picture list, since the first
                // picture is the share image.
                if (houseInfo != null && houseInfo.getWypic() != null && houseInfo.getWypic().size() > 0)
                    new ShareHelper(this).shareWebLink(houseInfo.getWypic().get(0),
                            shareText, houseInfo.getSharelink(), houseInfo.getTitle());
                break;
            case R.id.base_info_uppj_view:
                // baseInfo is set by showBaseInfo, which is also where this row's listener is
                // attached.
                AppUtils2.openHouseDetail(this, baseInfo.getUppjid(), "1",baseInfo.getUp_pytype(), filterMap);
                break;
            case R.id.wy_info_zstel_view:
                // Builds a tel: URI from the first wuyeinfo entry's zstel and hands it to
                // callPhone.
                callPhone("tel:" + houseInfo.getWuyeinfo().get(0).getZstel());
                break;
            case R.id.comment_look_more:
                Intent ratingIntent = new Intent();
                ratingIntent.setClass(this, RatingActivity.class);
                ratingIntent.putExtra("wyid", wyid);
                startActivity(ratingIntent);
                break;
            case R.id.comment_go_comment:
                startRating();
                break;
            case R.id.look_more_company:
                Intent enterIntent = new Intent();
                enterIntent.setClass(this, EnterCompanyActivity.class);
                enterIntent.putExtra("wyid", wyid);
                startActivity(enterIntent);
                break;
            case R.id.map_focus:
                // Both coordinates default to 0 unless both strings are non-empty, so one missing
                // value sends 0 and 0.
                double lat = 0;
                double lng = 0;
                if (!isEmpty(houseInfo.getLat()) && !isEmpty(houseInfo.getLng())) {
                    lat = Double.parseDouble(houseInfo.getLat());
                    lng = Double.parseDouble(houseInfo.getLng());
                }
                Intent mapIntent = new Intent();
                mapIntent.setClass(this, ArroundMapActivity.class);
                mapIntent.putExtra("lat", lat);
                mapIntent.putExtra("lng", lng);
                startActivity(mapIntent);
                break;
            case R.id.space_list_foot:
                Intent intent = new Intent();
                intent.setClass(this, MoreSpaceListActivity.class);
                intent.putExtra("wyid", wyid);
                // The target list is opened with typeid 1, the project title, the same filters and
                // showChange true.
                intent.putExtra("typeid",1);
                intent.putExtra("projectName", houseInfo.getTitle());
                intent.putExtra("filtermap",filterMap);
                intent.putExtra("showChange", true);
                startActivity(intent);
                break;

        }
    }

    /**
     * True for null, "" or exactly "0". "0.0" and " " count as values, so only the literal "0" is
     * treated as zero.
     */
    private boolean isEmptyOrZero(String str) {
        return str == null || "0".equals(str) || TextUtils.isEmpty(str);
    }

    /**
     * True only for null or ""; a whitespace-only string counts as present.
     */
    private boolean isEmpty(String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    /**
     * Requests the first three comments for the project. It is called after a detail success,
     * after a RESULT_OK from a child screen and on a checked CheckEvent.
     */
    private void loadComments(int wyid) {
        RatingListParam commentListParam = new RatingListParam();
        commentListParam.setPagesize(3);
        commentListParam.setWyid(wyid);
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.pjCommentListUrl, commentListParam, RatingListResult.class, null, new Response.Listener<RatingListResult>() {
            @Override
            public void onResponse(RatingListResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // When body is null the section is not drawn at all, so the comment stub stays
                    // uninflated.
                    if (result.getBody() != null)
                        showComments(result.getBody(), result.getCount(), result.getAllscore_avg());
                } else {
                    MessageUtils.logErrorWithTag(tag, "rating list failed!");
                    Toast.makeText(HouseDetailForSpaceActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(tag, error.getMessage());
            }
        });
        request.setTag(this.tag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Applies the same PageStack rule as the back button. It returns false for every key and never
     * calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PageStack.getCount() >= PageStack.getMaxSize()) {
                sendBackEvent();
            } else {
                finish();
            }
        }
        return false;
    }

    public void startRating() {
        // Without a saved token the user is routed to login with "1" and no request is sent.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getToken())) {
            KjjBRouter.toLogin(context, "1");
        } else {
            RatingCheckParam ratingCheckParam = new RatingCheckParam();
            ratingCheckParam.setWyid(wyid);
            showLoading(true);
            // Asks the server whether this user may comment: true opens the editor, false shows
            // the explanation dialog. A network failure shows a snackbar anchored to backButton.
            ApiRequest request = new ApiRequest<RatingCheckResult>(ApiUrls.ifCanCommentUrl, ratingCheckParam, RatingCheckResult.class, null, new Response.Listener<RatingCheckResult>() {

                @Override
                public void onResponse(RatingCheckResult result) {
                    dismissLoading();
                    if (result != null) {
                        // Exceptions from opening the editor or dialog are caught and printed, so
                        // they do not reach the Volley callback.
                        try {
                            if (result.isIfcancmt()) {
                                openCommentEditor();
                            } else {
                                showCommentDialog();
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    MessageUtils.showErrorSnackbar(backButton, getResources().getString(R.string.net_error_msg));
                    Log.e(tag, error.getMessage(), error);
                }
            });
            request.setTag(tag);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Uses request code 0. onActivityResult ignores the code, so any child screen returning
     * RESULT_OK triggers a comment reload.
     */
    public void openCommentEditor() {
        Intent intent = new Intent(this, RatingBarSubmitActivity.class);
        intent.putExtra("wyid", wyid);
        startActivityForResult(intent, 0);
    }

    /**
     * Shows the rating_dialog layout with zero padding; its OK button only dismisses it.
     */
    public void showCommentDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View rating_dialog = inflater.inflate(R.layout.rating_dialog, null);
        Button btn_ok = (Button) rating_dialog.findViewById(R.id.tender_ok);
        final AlertDialog myDialog = dialog.create();
        myDialog.setView(rating_dialog, 0, 0, 0, 0);
        myDialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadComments(wyid);
        }
    }

    //添加 tv
    public void addCompanyTag(String item, int position) {
        TextView TextView = new TextView(this);
        TextView.setText(item);
        TextView.setGravity(Gravity.CENTER);
        TextView.setTextSize(12);
        TextView.setBackgroundResource(R.drawable.shape_enter_company);
        TextView.setTextColor(Color.parseColor("#43464f"));

        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.setMargins(0, DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 5), 0);

        companyFlowLayout.addView(TextView, position, flp);
    }

    /**
     * Posts PositionEvent(true) through the app's EventBus and does not finish this screen itself.
     */
    private void sendBackEvent() {
        Events.PositionEvent event = new Events.PositionEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Makes the map visible. Without both coordinates it only invalidates; otherwise it clears
     * overlays, centers at zoom 12 and adds the marker. Clearing first keeps repeated calls from
     * onResume from stacking markers.
     */
    private void updateMap() {
        mapContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(houseInfo.getLat()) || TextUtils.isEmpty(houseInfo.getLng())) {
            locationMap.invalidate();
        } else {
            baiduMap.clear();
            // The strings go through NumberParser.parseDouble, unlike the map_focus click, which
            // uses Double.parseDouble.
            LatLng center = new LatLng(NumberParser.parseDouble(houseInfo.getLat()), NumberParser.parseDouble(houseInfo.getLng()));
            MapStatusUpdate u5 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(12).build());
            baiduMap.setMapStatus(u5);
            addMarker(center);
        }
        mapLoaded = true;
    }

    /**
     * Renders the inflated info view into a bitmap marker at point; the marker shows the project
     * title and the empty-unit count from zbinfo.
     */
    public void addMarker(LatLng point) {
        View markView = LayoutInflater.from(context).inflate(R.layout.house_infoview_4, null);
        TextView projectName = (TextView) markView.findViewById(R.id.house_infoview4_projectname);
        TextView text = (TextView) markView.findViewById(R.id.house_infoview4_text);
        LinearLayout markLayout = (LinearLayout) markView.findViewById(R.id.house_infoview4_layout);
        // Titles longer than 10 characters are cut to their first 10; a 14-character title shows
        // characters 0 through 9.
        if (houseInfo.getTitle().length() > 10) {
            projectName.setText(houseInfo.getTitle().substring(0, 10));
        } else {
            projectName.setText(houseInfo.getTitle());
        }
        text.setText("空置：" + houseInfo.getZbinfo().getEmptynum() + "套");
        OverlayOptions option = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(markView)).draggable(true);
        baiduMap.addOverlay(option);
    }

    /**
     * Adds two concentric circles at point: an outer one of radius 300 with a translucent fill and
     * 3-pixel stroke, and an inner one of radius 100 filled with the stroke color.
     */
    public void addCircle(LatLng point) {
        OverlayOptions option = new CircleOptions().center(point)
                .radius(300)
                .fillColor(Color.parseColor("#14ed4349"))
                .stroke(new Stroke(3, Color.parseColor("#ed4349")));
        OverlayOptions option_ = new CircleOptions().center(point)
                .radius(100)
                .fillColor(Color.parseColor("#ed4349"))
                .stroke(new Stroke(1, Color.parseColor("#ed4349")));
        if (option != null) {
            baiduMap.addOverlay(option);
            baiduMap.addOverlay(option_);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Redraws only after the first successful load, since updateMap dereferences houseInfo.
        if (mapLoaded) {
            updateMap();
        }
        if (locationMap != null) {
            // The Baidu map view must get the activity's resume and pause calls; the null check
            // covers the time after onDestroy has cleared it.
            locationMap.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationMap != null) {
            locationMap.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations from onCreate so no events reach this destroyed instance.
        EventBus.getDefault().unregister(this, Events.CheckEvent.class);
        EventBus.getDefault().unregister(this, Events.WxResponseEvent.class);
        // Cancels every pending request tagged by this instance so no callback runs against
        // destroyed views.
        RequestManager.getInstance().getRequestQueue().cancelAll(this.tag);
        // Clears overlays and destroys the map view, then nulls both so the lifecycle guards above
        // skip them.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (locationMap != null) {
            locationMap.onDestroy();
            locationMap = null;
        }
    }

    /**
     * Reloads the three-comment preview when the event reports checked; unchecked events are
     * ignored.
     */
    public void onEvent(Events.CheckEvent event) {
        if (event.isChecked()) {
            loadComments(wyid);
        }
    }

    /**
     * Forwards the event's result to CallPhoneDialogUtil through onPayResponse.
     */
    public void onEvent(Events.WxResponseEvent event) {
        CallPhoneDialogUtil.getInstance().onPayResponse(event.getResult());
    }
}
