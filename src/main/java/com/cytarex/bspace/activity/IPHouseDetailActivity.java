/*
 * Shows the detail page of one property project. onCreate reads the project id, type id and an
 * optional filter map from the launching Intent, then sends two independent Volley requests: one
 * for the project detail and one for the building room grid. A successful detail response is kept
 * in houseInfo and drives the price, space list, base info, map, rating and other sections; the
 * ViewStub sections are each inflated once behind a flag and rebound on later calls. The grid
 * response fills a paged list of building cards, each drawn as floor rows of tappable room blocks
 * that open a space or company bottom sheet. Every request carries requestTag so onDestroy can
 * cancel them together, and the map view is driven by the activity's resume, pause and destroy
 * callbacks.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseDetailViewPAdapter;
import com.cytarex.bspace.adapter.PictureAdapter;
import com.cytarex.bspace.adapter.RatingPinListAdapter;
import com.cytarex.bspace.adapter.RecommendPjAdapter;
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
import com.cytarex.bspace.http.result.IPControlResult;
import com.cytarex.bspace.http.result.PinControlResult;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.http.result.RatingCheckResult;
import com.cytarex.bspace.http.result.RatingListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.ImageUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.HouseDetailTitle;
import com.cytarex.bspace.view.MyListScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地产版详情
 */
public class IPHouseDetailActivity extends BaseActivity implements View.OnClickListener, SpaceListAdapter.OnItemClickListener, MyListScrollView.OnScrollListener {

    //公用头部分享和返回
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(R.id.common_right_iv)
    private ImageView rightBtn;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.common_right_iv_1)
    private ImageView shareBtn;

    //根据typeid 获取楼栋数 写字楼或者厂房
    @InjectView(R.id.loudong_count)
    private TextView loudongCountText;
    //添加楼栋
    @InjectView(R.id.ip_xk_updata_layout)
    private LinearLayout xkUpdataLayout;
    //查看更多楼栋按钮
    @InjectView(R.id.ip_xk_updata)
    private LinearLayout xkUpdataView;
    //楼栋布局
    private View xkItemView;

    //分享文案
    private String shareText = "我在易租APP上找到一个好位置，地段好又划算，快来看看吧！";
    //顶部图片---接口获取
    private List<View> headViews = new ArrayList<>();
    //顶部图片视图
    private View headImgView;
    //图片广告页
    private ViewPager headPager;
    //地铁提示
    private TextView picAddressText;
    //提示区域
    private LinearLayout headPointLayout;
    //图片广告页当前x/y
    private TextView picNumText;
    //适配器
    private HouseDetailViewPAdapter headPagerAdapter;
    //项目ID---接口获取后使用
    private int houseId;
    //项目类型---参数传入
    private int typeId;
    //筛选条件
    private FilterMap filterMap;
    //tid 参数
    private String projectId;
    //价格---日租
    @InjectView(R.id.house_detail_rent)
    private TextView rentText;
    //售价---总售价
    @InjectView(R.id.house_detail_sall)
    private TextView sellText;
    //租价标签
    @InjectView(R.id.character_qi_1)
    private TextView rentLabel;
    //售价标签
    @InjectView(R.id.character_qi_2)
    private TextView sellLabel;
    //基础信息
    private View baseInfoInclude;
    /**
     * Flags like this one guard ViewStub.inflate, which may run only once: after inflation the
     * stub is replaced in the hierarchy, so a second findViewById for its id returns null. The
     * first inflated root is stored and reused on every later call.
     */
    private boolean baseInfoInflated = false;
    private TextView
            areaText, kufangText, spacialText, touziText, chanyeText,
            addressText, introduceText, lookMoreText;

    private LinearLayout
            areaView, kufangView, spacialView, touziView, chanyeView,
            addressView, introduceView, lookMoreView;


    /**
     * Read only by the base_info_uppj_view click case; no method here assigns it.
     */
    PyInfoXzlResult.BaseinfoBean baseInfo;
    /**
     * Set only when the detail response has ret == 1. The render methods, most click cases,
     * updateSpaceList, onItemClick and the map code all read it, so they expect that response to
     * have arrived first.
     */
    private PyInfoXzlResult houseInfo;

    //空间列表
    @InjectView(R.id.space_list_foot)
    private LinearLayout spaceListFootView;
    //租房文字
    @InjectView(R.id.space_list_foot_zu)
    private TextView spaceListZuText;
    //售卖文字
    @InjectView(R.id.space_list_foot_shou)
    private TextView spaceListShouText;
    //提示文字
    @InjectView(R.id.space_list_foot_hint)
    private TextView spaceListHintText;
    @InjectView(R.id.space_list_foot_hint_1)
    private TextView spaceListHint1Text;
    @InjectView(R.id.space_list_foot_hint_2)
    private TextView spaceListHint2Text;
    //空间列表
    @InjectView(R.id.spce_list_recycler)
    private RecyclerView spaceListRecycler;

    //空间列表适配器
    private SpaceListAdapter spaceAdapter;
    /**
     * The same list instance is handed to spaceAdapter in initList. updateSpaceList clears and
     * refills it in place, so notifyDataSetChanged is enough to refresh the recycler.
     */
    private List<PyInfoXzlResult.KjslistBean> spaceList;
    //顶部middleView距离
    @InjectView(R.id.seat_center)
    private LinearLayout seatCenterView;
    @InjectView(R.id.seat_top)
    private LinearLayout seatTopView;
    //空间列表项目名
    @InjectView(R.id.list_foot_text)
    private TextView listFootText;

    /**
     * Its scroll callback goes to onScroll, which pins seatTopView as a floating header over the
     * building area.
     */
    @InjectView(R.id.myscrollview)
    private MyListScrollView scrollView;

    @InjectView(R.id.middle_ll)
    private LinearLayout middleView;

    @InjectView(R.id.house_detail_pin_include)
    private LinearLayout pinIncludeView;

    //接口首页获取对象，真正操作集合
    private IPControlResult controlResult;
    //项目集合，用于显示
    private List<IPControlResult.ListEntity> shownLoudongs = new ArrayList<>();
    //分页请求数，厂房4条，写字楼2条
    private int pageSize;
    //是否还有更多
    private boolean hasMore = true;
    //各区域是否已加载
    private boolean headInflated;
    /**
     * Same one-time inflation guards for the map, comment, share, user-defined and hot-project
     * stubs; each pairs with the view field that keeps the inflated root.
     */
    private boolean mapInflated;
    private boolean commentInflated;
    private boolean shareInflated;
    private boolean userDefinedInflated;
    private boolean hotProjectInflated;


    //自定义区域
    private View userDefinedView;


    //评价区域
    private View commentView;
    private RecyclerView ratingListView;
    private RatingBar ratingStar;
    private TextView ratingNumText;
    private TextView ratingCountText;
    private LinearLayout commentLookMoreView;
    private LinearLayout commentGoView;
    //评价列表adapter
    private RatingPinListAdapter ratingAdapter;

    private SmsSendJumpParam smsParam = new SmsSendJumpParam();

    //拨打电话区域
    private View shareOrderView;
    private TextView callText;
    //热卖项目
    private View hotProjectView;
    private RecyclerView hotProjectRecycler;
    private RecommendPjAdapter hotProjectAdapter;

    /**
     * Every request sent from this activity is tagged with this value, so the single cancelAll
     * call in onDestroy stops all of them at once.
     */
    private String requestTag = toString();

    //底部地图
    private View mapInclude;
    private TextureMapView mapView;
    private LinearLayout mapFocusView;
    //底部地图 周边
    private TextView restaurantText;
    private LinearLayout restaurantView;
    private TextView shopText;
    private LinearLayout shopView;
    private TextView bankText;
    private LinearLayout bankView;
    private TextView hotelText;
    private LinearLayout hotelView;
    private TextView gymText;
    private LinearLayout gymView;
    private TextView parkingText;
    private LinearLayout parkingView;
    private BaiduMap baiduMap;
    /**
     * Set to true at the end of refreshMap, which first runs from the detail response. onResume
     * checks it so the map is redrawn only once houseInfo exists.
     */
    private boolean mapReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_ip);

        // The map stub is inflated and hidden here, before any data arrives, so mapView already
        // exists when onResume and onPause forward lifecycle calls to it; refreshMap makes it
        // visible later.
        initMap();
        // Both registrations are undone in onDestroy. A checked CheckEvent reloads the ratings and
        // a visible VisibleEvent refills the space list.
        EventBus.getDefault().register(this, Events.CheckEvent.class);
        EventBus.getDefault().register(this, Events.VisibleEvent.class);
        //获取前页数据
        String wyid = getIntent().getStringExtra("wyid");
        typeId = ListingFormatter.normalizeBuildingType(NumberParser.parseInt(getIntent().getStringExtra("typeid")));
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        projectId = getIntent().getStringExtra("tid");
        // wyid takes priority and tid is used only when wyid is empty; when both are empty, the
        // empty wyid is what reaches NumberParser.parseInt. The result is the id sent by every
        // request here.
        houseId = NumberParser.parseInt(TextUtils.isEmpty(wyid) ? TextUtils.isEmpty(projectId) ? wyid : projectId : wyid);
        // Must run before loadDetail, because updateSpaceList in the detail response uses
        // spaceAdapter and the scroll listener set up here.
        initList();
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        rightBtn.setOnClickListener(new DebouncedClickListener(this));
        shareBtn.setOnClickListener(new DebouncedClickListener(this));
        xkUpdataView.setOnClickListener(new DebouncedClickListener(this));

        // Runs alongside the detail request. The grid response uses only houseId and typeId, not
        // houseInfo, so either response may arrive first.
        loadDetail(houseId);
        //请求楼栋销控信息
        loadPinControl();


    }

    private void initList() {
        scrollView.setOnScrollListener(this);
        // A global layout pass happens whenever the space area is laid out again, for example
        // after building cards are added, so the floating header is repositioned even when no
        // scroll event occurs.
        findViewById(R.id.space_parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(scrollView.getScrollY());
            }
        });
        //空间列表
        spaceList = new ArrayList<>();
        spaceAdapter = new SpaceListAdapter(spaceList, this);
        spaceListRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        spaceListRecycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_divider));
        spaceListRecycler.setAdapter(spaceAdapter);

    }


    /**
     * Requests the detail of project wyid with the current typeId. When a filter map was passed
     * in, its intent value and its price and area bounds are sent too, formatted by NumberParser.
     * With ret == 1 the result becomes houseInfo and each section is built from it; any other ret
     * shows the server message in a toast. A browse record is pushed on both response branches and
     * on network error.
     */
    public void loadDetail(final int wyid) {
        PyInfoParam pyInfoParam = new PyInfoParam();
        pyInfoParam.setWyid(wyid);
        pyInfoParam.setTypeid(typeId);

        if (filterMap != null) {
            pyInfoParam.yixiang = filterMap.getZs();
            pyInfoParam.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            pyInfoParam.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            pyInfoParam.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            pyInfoParam.area_max = NumberParser.formatFloat(filterMap.getArea_max());
        }
        showLoading(true);
        ApiRequest getPyInfoRequest = new ApiRequest<PyInfoXzlResult>(ApiUrls.pyInfoNewUrl, pyInfoParam, PyInfoXzlResult.class, null, new Response.Listener<PyInfoXzlResult>() {
            @Override
            public void onResponse(PyInfoXzlResult pyInfoXzlResult) {
                dismissLoading();
                if (pyInfoXzlResult.getRet() == 1) {
                    houseInfo = pyInfoXzlResult;
                    //加载评价
                    loadRatingList(wyid);
                    titleText.setText(houseInfo.getTitle());
                    //加载数据
                    initHeadImages();
                    updatePrice();
                    refreshMap();
                    initShareButton();
                    updateSpaceList();
                    initBaseInfo();
                    // Hot projects and the user-defined block are built only when their lists are
                    // non-empty, so otherwise their stubs are never inflated and stay out of the
                    // layout.
                    if (houseInfo.getRecommendpj() != null && houseInfo.getRecommendpj().size() > 0) {
                        initHotProjects();
                    }
                    //自定义区域
                    if (houseInfo.getDefinfo() != null && houseInfo.getDefinfo().getDefimgarr() != null && houseInfo.getDefinfo().getDefimgarr().size() > 0) {
                        initUserDefined();
                    }

                } else {
                    Toast.makeText(IPHouseDetailActivity.this, pyInfoXzlResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                reportPageView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                reportPageView();
                MessageUtils.logErrorWithTag(requestTag, volleyError.getMessage());
            }
        });
        getPyInfoRequest.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(getPyInfoRequest);
    }


    /**
     * Pushes the current user id and this project id onto PageStack. The back handlers compare
     * PageStack.getCount() with getMaxSize() to choose between finishing and posting a
     * PositionEvent.
     */
    private void reportPageView() {
        BrowseRecord browseRecord = new BrowseRecord();
        browseRecord.userId = PreferUserUtils.getInstance(this).getUserId();
        browseRecord.houseId = houseId + "";
        browseRecord.context = this;
        PageStack.push(browseRecord);
    }

    /**
     * 初始化自定义区域
     */
    private void initUserDefined() {
        if (!userDefinedInflated) {
            ViewStub headerStub = (ViewStub) findViewById(R.id.house_detail_user_defined);
            userDefinedView = headerStub.inflate();
            userDefinedInflated = true;
        }
        // The section title shows definfo's title in its Chinese text view and hides the English
        // one; the picture list gets a fresh vertical layout manager and adapter on each call.
        HouseDetailTitle title = (HouseDetailTitle) userDefinedView.findViewById(R.id.housedetail_templat1_userdefined_title);
        TextView chineseTitle = (TextView) title.findViewById(R.id.title_chinese);
        TextView englishTitle = (TextView) title.findViewById(R.id.title_english);
        RecyclerView recyclerView = (RecyclerView) userDefinedView.findViewById(R.id.housedetail_templat1_userdefined_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PictureAdapter(this, houseInfo.getDefinfo().getDefimgarr()));
        chineseTitle.setText(houseInfo.getDefinfo().getDeftitle());
        englishTitle.setVisibility(View.GONE);
    }


    /**
     * 初始化图片广告页
     */
    private void initHeadImages() {
        if (!headInflated) {
            ViewStub headerStub = (ViewStub) findViewById(R.id.detail_head_img_import);
            headImgView = headerStub.inflate();
            headInflated = true;
        }
        // Views are looked up again on every call because the stub is inflated only once and the
        // stored root is reused.
        headPager = (ViewPager) headImgView.findViewById(R.id.head_img);
        picAddressText = (TextView) headImgView.findViewById(R.id.pic_address);
        picNumText = (TextView) headImgView.findViewById(R.id.pic_num);
        headPointLayout = (LinearLayout) headImgView.findViewById(R.id.head_point);
        // Cleared before refilling so a repeated call replaces the pager pages instead of
        // appending a second set.
        headViews.clear();
        headViews.addAll(ImageUtils.prepareUploadFiles(houseInfo.getWypic(), this));
        headPagerAdapter = new HouseDetailViewPAdapter(headViews, houseInfo.getWypic(), this);
        headPager.setAdapter(headPagerAdapter);
        // The counter starts at 1/N; onPageSelected rewrites it as position + 1, so the third page
        // of 5 pictures shows 3/5.
        picNumText.setText(1 + "/" + houseInfo.getWypic().size());

        //地铁提示
        if ("1".equals(houseInfo.getIsShowSubwayTips())) {
            headPointLayout.setVisibility(View.VISIBLE);
            picAddressText.setText(houseInfo.getSubwayTips());
        } else {
            headPointLayout.setVisibility(View.GONE);
        }


        headPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                picNumText.setText((position + 1) + "/" + houseInfo.getWypic().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 更新价格
     */
    private void updatePrice() {

        //租房价格
        if ("0".equals(houseInfo.getZuprice())) {
            rentText.setText(getString(R.string.empty));
            rentLabel.setVisibility(View.GONE);
        } else {
            rentText.setText(houseInfo.getZuprice() + getString(R.string.yuan_m_day));
            rentLabel.setVisibility(View.VISIBLE);
        }


        //售价
        if ("0".equals(houseInfo.getShouprice())) {
            sellText.setText(getString(R.string.empty));
            sellLabel.setVisibility(View.GONE);
        } else {
            // For typeId 2 the sale price uses the wanyuan_m unit string; every other type uses
            // wan_yuan.
            if (typeId == 2) {
                sellText.setText(houseInfo.getShouprice() + getString(R.string.wanyuan_m));
            } else {
                sellText.setText(houseInfo.getShouprice() + getString(R.string.wan_yuan));
            }
            sellLabel.setVisibility(View.VISIBLE);
        }
        // When noshowqi is "1" both labels are hidden after the branches above, even when a price
        // is shown.
        if ("1".equals(houseInfo.getNoshowqi())) {
            rentLabel.setVisibility(View.GONE);
            sellLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the base-info rows in the once-inflated stub and fills each from houseInfo. A row
     * is hidden when its field is null or empty, and otherwise gets the text, with a unit suffix
     * for area and investment intensity.
     */
    private void initBaseInfo() {
        if (!baseInfoInflated) {
            ViewStub baseStub = (ViewStub) findViewById(R.id.house_ip_base_info_import);
            baseInfoInclude = baseStub.inflate();
            baseInfoInflated = true;
        }

        areaText = (TextView) baseInfoInclude.findViewById(R.id.base_info_area);
        areaView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_area_view);
        kufangText = (TextView) baseInfoInclude.findViewById(R.id.base_info_kufang);
        kufangView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_kufang_view);
        spacialText = (TextView) baseInfoInclude.findViewById(R.id.base_info_spacial);
        spacialView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_spacial_view);
        touziText = (TextView) baseInfoInclude.findViewById(R.id.base_info_touzi);
        touziView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_touzi_view);
        chanyeText = (TextView) baseInfoInclude.findViewById(R.id.base_info_chanye);
        chanyeView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_chanye_view);
        addressText = (TextView) baseInfoInclude.findViewById(R.id.base_info_address_tv);
        addressView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_address_view);
        introduceText = (TextView) baseInfoInclude.findViewById(R.id.base_info_introduce);
        introduceView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_introduce_view);
        lookMoreText = (TextView) baseInfoInclude.findViewById(R.id.base_info_lookmore);
        lookMoreView = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_lookmore_view);


        if (isBlank(houseInfo.getArea())) {
            areaView.setVisibility(View.GONE);
        } else {
            areaText.setText(houseInfo.getArea() + "㎡");
        }

        if (isBlank(houseInfo.getLoudongs())) {
            kufangView.setVisibility(View.GONE);
        } else {
            kufangText.setText(houseInfo.getLoudongs());
        }


        if (isBlank(houseInfo.getLeixing())) {
            spacialView.setVisibility(View.GONE);
        } else {
            spacialText.setText(houseInfo.getLeixing());
        }

        if (isBlank(houseInfo.getTzqd())) {
            touziView.setVisibility(View.GONE);
        } else {
            touziText.setText(houseInfo.getTzqd() + "万元/亩");
        }

        if (isBlank(houseInfo.getCydw())) {
            chanyeView.setVisibility(View.GONE);
        } else {
            chanyeText.setText(houseInfo.getCydw());
        }

        if (isBlank(houseInfo.getAddress())) {
            addressView.setVisibility(View.GONE);
        } else {
            MessageUtils.logErrorWithTag("mytest", "address    " + houseInfo.getAddress());
            addressText.setText(houseInfo.getAddress());
        }

        if (isBlank(houseInfo.getContent())) {
            introduceView.setVisibility(View.GONE);
            lookMoreView.setVisibility(View.GONE);
        } else {
            lookMoreView.setVisibility(View.VISIBLE);
            introduceView.setVisibility(View.VISIBLE);
            // The server sends line breaks as the two characters backslash and n, which are turned
            // into real newlines here. The intro is clipped to 6 lines until base_info_lookmore is
            // tapped; onClick then lifts the limit and hides the link.
            String content = houseInfo.getContent().replace("\\n", "\n");
            introduceText.setText(content);
            introduceText.setMaxLines(6);
        }

        // Set on every call, including when the intro row is hidden, because the text view exists
        // in the stub either way.
        lookMoreText.setOnClickListener(this);
    }

    private void initMap() {
        if (!mapInflated) {
            ViewStub headerStub = (ViewStub) findViewById(R.id.house_detail_map_import);
            mapInclude = headerStub.inflate();
            mapInclude.setVisibility(View.GONE);
            mapInflated = true;

        }

        // Views are looked up from the stored root each time, since the stub itself can be
        // inflated only once.
        mapView = (TextureMapView) mapInclude.findViewById(R.id.location_map);
        mapFocusView = (LinearLayout) mapInclude.findViewById(R.id.map_focus);
        restaurantText = (TextView) mapInclude.findViewById(R.id.zbinfo_restaurant);
        shopText = (TextView) mapInclude.findViewById(R.id.zbinfo_shop);
        bankText = (TextView) mapInclude.findViewById(R.id.zbinfo_bank);
        hotelText = (TextView) mapInclude.findViewById(R.id.zbinfo_hotel);
        gymText = (TextView) mapInclude.findViewById(R.id.zbinfo_gym);
        parkingText = (TextView) mapInclude.findViewById(R.id.zbinfo_parking);
        restaurantView = (LinearLayout) mapInclude.findViewById(R.id.zbinfo_restaurant_view);
        shopView = (LinearLayout) mapInclude.findViewById(R.id.zbinfo_shop_view);
        bankView = (LinearLayout) mapInclude.findViewById(R.id.zbinfo_bank_view);
        hotelView = (LinearLayout) mapInclude.findViewById(R.id.zbinfo_hotel_view);
        gymView = (LinearLayout) mapInclude.findViewById(R.id.zbinfo_gym_view);
        parkingView = (LinearLayout) mapInclude.findViewById(R.id.zbinfo_parking_view);


        // Zoom controls and all gestures are off, so the map works as a static preview; taps are
        // taken by mapFocusView, which opens ArroundMapActivity at the project's coordinates.
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        //禁用地图手势
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        mapFocusView.setOnClickListener(new DebouncedClickListener(this));
        restaurantView.setOnClickListener(new DebouncedClickListener(this));
        shopView.setOnClickListener(new DebouncedClickListener(this));
        bankView.setOnClickListener(new DebouncedClickListener(this));
        hotelView.setOnClickListener(new DebouncedClickListener(this));
        gymView.setOnClickListener(new DebouncedClickListener(this));
        parkingView.setOnClickListener(new DebouncedClickListener(this));
    }


    /**
     * 评价数据显示---头部3条数据
     *
     * @param ratingItemList
     */
    private void showRatingSection(ArrayList<RatingListResult.RatingListItem> ratingItemList, int count, String score_avg) {
        // Builds the rating section from the first page of ratings, the total rating count and the
        // average score text. It runs after the initial load and again after each reload, each
        // time with a new adapter over the latest list.
        if (!commentInflated) {
            ViewStub mapStub = (ViewStub) findViewById(R.id.house_detail_comment_import);
            commentView = mapStub.inflate();
            commentInflated = true;
        }

        ratingListView = (RecyclerView) commentView.findViewById(R.id.comment_rating_list);
        ratingStar = (RatingBar) commentView.findViewById(R.id.comment_rating_star);
        ratingNumText = (TextView) commentView.findViewById(R.id.comment_rating_num);
        ratingCountText = (TextView) commentView.findViewById(R.id.comment_rating_count);
        commentLookMoreView = (LinearLayout) commentView.findViewById(R.id.comment_look_more);
        commentGoView = (LinearLayout) commentView.findViewById(R.id.comment_go_comment);

        ratingAdapter = new RatingPinListAdapter(ratingItemList, this, true);
        ratingListView.setAdapter(ratingAdapter);
        ratingListView.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        ratingListView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.five_gap));

        // The list is hidden only when both the returned page is empty and the total count is
        // zero; an empty page with a non-zero count keeps it visible.
        if (ratingItemList.size() == 0 && count == 0) {
            ratingListView.setVisibility(View.GONE);
        } else {
            ratingListView.setVisibility(View.VISIBLE);
        }

        ratingNumText.setText(score_avg + "");
        if (score_avg != null) {
            // The average is rounded to a whole star before it is shown on the bar: "4.5" gives 5
            // stars and "4.4" gives 4. The number text still shows the raw score string.
            Long bstar = Math.round(Double.parseDouble(score_avg));
            int istar = bstar.intValue();
            ratingStar.setRating((float) istar);
        }

        ratingCountText.setText(count + "");
        commentLookMoreView.setOnClickListener(new DebouncedClickListener(this));
        commentGoView.setOnClickListener(new DebouncedClickListener(this));
    }

    private void initShareButton() {
        if (!shareInflated) {
            ViewStub headerStub = (ViewStub) findViewById(R.id.share_order_btn_import);
            shareOrderView = headerStub.inflate();
            shareInflated = true;
        }

        // The call button lives in the inflated share stub; its tap goes through onClick to the
        // phone dialog and the call log request.
        callText = (TextView) shareOrderView.findViewById(R.id.call_tv);

        callText.setOnClickListener(new DebouncedClickListener(this));
    }


    /**
     * Builds one full-size NetworkImageView per URL using the shared ImageLoader. It returns an
     * empty list for null or empty input, or when the activity is finishing.
     */
    private List<View> createImageViews(List<String> imageUrls) {
        List<View> views = new ArrayList<>();
        if (imageUrls == null || imageUrls.size() == 0 || isFinishing()) return views;

        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        NetworkImageView networkImageView;

        for (int i = 0; i < imageUrls.size(); i++) {
            networkImageView = new NetworkImageView(this);
            networkImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            networkImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // If the activity starts finishing during the loop, the remaining views are still
            // added but get no image URL, so no image load is started for them.
            if (!isFinishing()) {
                networkImageView.setDefaultImageResId(R.mipmap.details_default_pic);
                networkImageView.setErrorImageResId(R.mipmap.details_default_pic);

                String url = imageUrls.get(i);
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }

                networkImageView.setImageUrl(url, imageLoader);
            }
            views.add(networkImageView);
        }
        return views;
    }

    @Override
    public void onClick(View v) {
        // Single dispatch point for every view that registered this activity as click listener,
        // most of them wrapped in DebouncedClickListener.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // When PageStack has reached its maximum size, a PositionEvent is posted instead
                // of finishing; onKeyDown applies the same rule to the hardware back key.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    notifyBackPressed();
                } else {
                    finish();
                }
                break;
            case R.id.common_right_iv:
                notifyBackPressed();
                break;
            case R.id.call_tv:
                // Shows the call dialog for the project phone and, separately, reports the call to
                // the server through reportPhoneCall.
                CallPhoneDialogUtil.getInstance().callPhone(this, houseInfo.getTel());
                reportPhoneCall();
                break;
            case R.id.common_right_iv_1:
                // Sharing needs at least one project picture; the first picture is the link image,
                // sent with shareText, the share link and the title.
                if (houseInfo != null && houseInfo.getWypic() != null && houseInfo.getWypic().size() > 0) {
                    ShareHelper shareHelper = new ShareHelper(this);
                    shareHelper.shareWebLink(houseInfo.getWypic().get(0), shareText, houseInfo.getSharelink(), houseInfo.getTitle());
                }
                break;
            case R.id.base_info_uppj_view:
                AppUtils2.openHouseDetail(this, baseInfo.getUppjid(), "1", baseInfo.getUp_pytype(), filterMap);
                break;
            case R.id.base_info_lookmore:
                introduceText.setMaxLines(Integer.MAX_VALUE);
                lookMoreView.setVisibility(View.GONE);
                break;
            case R.id.comment_look_more:
                Intent lookmoreIntent = new Intent();
                lookmoreIntent.setClass(this, RatingActivity.class);
                lookmoreIntent.putExtra("wyid", houseId);
                startActivity(lookmoreIntent);
                break;
            case R.id.comment_go_comment:
                startRating();
                break;
            case R.id.look_more_company:
                Intent more = new Intent();
                more.setClass(this, EnterCompanyActivity.class);
                more.putExtra("wyid", houseId);
                this.startActivity(more);
                break;
            case R.id.map_focus:
                double lat = 0.0d;
                double lng = 0.0d;
                // Both coordinates fall back to 0.0 unless lat and lng are both non-empty;
                // openArroundMap uses the same rule.
                if (!isBlank(houseInfo.getLat()) && !isBlank(houseInfo.getLng())) {
                    lat = Double.parseDouble(houseInfo.getLat());
                    lng = Double.parseDouble(houseInfo.getLng());
                }
                Intent intent = new Intent();
                intent.setClass(this, ArroundMapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                this.startActivity(intent);
                break;
            case R.id.zbinfo_restaurant_view:
                // Values 1 to 6 follow the order restaurant, shop, bank, hotel, gym, parking, the
                // same order as the counts set in refreshMap, and are passed to the map screen as
                // its item position.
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
                Intent spaceList = new Intent();
                spaceList.setClass(IPHouseDetailActivity.this, MoreSpaceListActivity.class);
                spaceList.putExtra("wyid", houseId);
                //里面用到类型传递  地产版此处固定追加 写字楼 xzl
                spaceList.putExtra("typeid", 1);
                spaceList.putExtra("showChange", false);
                spaceList.putExtra("projectName", houseInfo.getTitle());
                spaceList.putExtra("filtermap", filterMap);
                startActivity(spaceList);
                break;
            case R.id.ip_xk_updata:
                // Shows more building cards from controlResult. Example with 7 buildings and
                // pageSize 2: the first load shows 2; a tap sees 5 > 2 and adds 2; the next sees 3
                // > 2 and adds 2; the last sees 1, adds it, hides the button and clears hasMore.
                if (hasMore) {
                    //更多楼栋
                    if (controlResult.getList().size() - shownLoudongs.size() > pageSize) {
                        hasMore = true;
                        xkUpdataLayout.setVisibility(View.VISIBLE);

                        //继续追加
                        for (int i = 0; i < pageSize; i++) {
                            // Each pass appends the next unshown building at index
                            // shownLoudongs.size(), which grows by one per pass, then draws a card
                            // for it.
                            shownLoudongs.add(controlResult.getList().get(shownLoudongs.size()));
                            addLoudongView(shownLoudongs.get(shownLoudongs.size() - 1));
                        }

                    } else {
                        //不在更多楼栋
                        hasMore = false;
                        xkUpdataLayout.setVisibility(View.GONE);
                        //遍历添加数据
                        int size = controlResult.getList().size() - shownLoudongs.size();
                        for (int i = 0; i < size; i++) {
                            shownLoudongs.add(controlResult.getList().get(shownLoudongs.size()));
                            addLoudongView(shownLoudongs.get(shownLoudongs.size() - 1));
                        }
                    }
                }
                break;
        }
    }

    /**
     * True for null, the empty string or exactly "0"; "0.0" or a space counts as a real value.
     */
    private boolean isZeroOrEmpty(String str) {
        if (str == null) return true;
        if ("0".equals(str)) return true;
        return TextUtils.isEmpty(str);
    }

    /**
     * True only for null or the empty string; whitespace counts as content.
     */
    private boolean isBlank(final String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    /**
     * 加载评论数据
     *
     * @param wyid
     */

    private void loadRatingList(final int wyid) {
        RatingListParam ratingListParam = new RatingListParam();
        ratingListParam.setPagesize(3);
        ratingListParam.setWyid(wyid);

        showLoading(true);
        ApiRequest infoRequest = new ApiRequest<RatingListResult>(ApiUrls.pjCommentListUrl, ratingListParam,
                RatingListResult.class, null, new Response.Listener<RatingListResult>() {
            @Override
            public void onResponse(RatingListResult ratingListResult) {
                dismissLoading();
                if (ratingListResult.getRet() == 1) {
                    if (ratingListResult.getBody() != null) {
                        showRatingSection(ratingListResult.getBody(), ratingListResult.getCount(), ratingListResult.getAllscore_avg());
                    }
                } else {
                    MessageUtils.logErrorWithTag(requestTag, "rating list failed!");
                    Toast.makeText(IPHouseDetailActivity.this, ratingListResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(requestTag, error.getMessage());
            }
        });

        infoRequest.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(infoRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same PageStack rule as the on-screen back button; the method
        // returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PageStack.getCount() >= PageStack.getMaxSize()) {
                notifyBackPressed();
            } else {
                finish();
            }
        }
        return false;
    }


    /**
     * Without a stored user id the login route opens. Otherwise the server is asked whether this
     * user may rate the project: if so, the submit screen opens, if not, an explanation dialog is
     * shown. A network error shows a snackbar anchored on the back button.
     */
    public void startRating() {


        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
            KjjBRouter.toLogin(context, "1");

        } else {

            RatingCheckParam ratingCheckParam = new RatingCheckParam();
            ratingCheckParam.setWyid(houseId);

            showLoading(true);
            ApiRequest infoRequest = new ApiRequest<RatingCheckResult>(ApiUrls.ifCanCommentUrl, ratingCheckParam,
                    RatingCheckResult.class, null, new Response.Listener<RatingCheckResult>() {
                @Override
                public void onResponse(RatingCheckResult ratingCheckResult) {

                    dismissLoading();
                    if (ratingCheckResult != null) {
                        // Any exception thrown while opening the submit screen or the dialog is
                        // caught and printed, so it does not escape the Volley callback.
                        try {
                            if (ratingCheckResult.isIfcancmt()) {
                                //可以评价
                                openRatingSubmit();
                            } else {
                                //暂不能评价---提示
                                showRatingDialog();
                            }
                        } catch (Exception exp) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exp);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    MessageUtils.showErrorSnackbar(backBtn, getResources().getString(R.string.net_error_msg));
                    Log.e(requestTag, error.getMessage(), error);
                }
            });
            infoRequest.setTag(requestTag);
            RequestManager.getInstance().addToRequestQueue(infoRequest);
        }
    }


    /**
     * Started with request code 0; onActivityResult ignores the code and reloads ratings on any
     * RESULT_OK.
     */
    public void openRatingSubmit() {
        Intent intent = new Intent(IPHouseDetailActivity.this, RatingBarSubmitActivity.class);
        intent.putExtra("wyid", houseId);
        startActivityForResult(intent, 0);
    }


    public void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.rating_dialog, null);

        Button okButton = (Button) layout.findViewById(R.id.tender_ok);

        final AlertDialog dialog = builder.create();
        // The custom layout is set with zero spacing on all sides; the OK button inside it only
        // dismisses the dialog.
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {//提交评价返回
            loadRatingList(houseId);
        }
    }

    /**
     * Posts PositionEvent(true) on the shared EventBus instead of finishing this activity; the
     * back paths use it when PageStack is full.
     */
    private void notifyBackPressed() {
        Events.PositionEvent positionEvent = new Events.PositionEvent(true);
        EventBus.getDefault().post(positionEvent);
    }

    /**
     * 刷新地图位置 标注位置
     */
    private void refreshMap() {
        // The map stub was hidden in initMap; the first data load shows it and it stays visible.
        mapInclude.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(houseInfo.getLat()) && !TextUtils.isEmpty(houseInfo.getLng())) {
            // Clearing first removes the previous marker, so the repeated calls from onResume do
            // not stack markers. The map is centred on the project at zoom level 12.
            baiduMap.clear();
            LatLng point = new LatLng(NumberParser.parseDouble(houseInfo.getLat()), NumberParser.parseDouble(houseInfo.getLng()));
            MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(12).build());
            baiduMap.setMapStatus(status);
            addHouseMarker(point);
        } else {
            // Without coordinates no marker is drawn and the map is only asked to redraw in its
            // current state.
            mapView.invalidate();
        }


        mapReady = true;
        //周边设施数量
        restaurantText.setText(getString(R.string.arround_food) + houseInfo.getZbinfo().getRestaurant().getNum() + getString(R.string.unit_jia));
        shopText.setText(getString(R.string.arround_shopping) + houseInfo.getZbinfo().getShopping().getNum() + getString(R.string.unit_jia));
        bankText.setText(getString(R.string.arround_bank) + houseInfo.getZbinfo().getBank().getNum() + getString(R.string.unit_jia));
        hotelText.setText(getString(R.string.arround_hotal) + houseInfo.getZbinfo().getHotel().getNum() + getString(R.string.unit_jia));
        gymText.setText(getString(R.string.arround_gym) + houseInfo.getZbinfo().getGym().getNum() + getString(R.string.unit_jia));
        parkingText.setText(getString(R.string.arround_parking) + houseInfo.getZbinfo().getParking().getNum() + getString(R.string.unit_jia));
    }


    /**
     * The marker icon is an inflated view rendered to a bitmap, showing the title cut to its first
     * 10 characters (a 12-character title shows only characters 1 to 10) and the vacant count from
     * zbinfo.
     */
    public void addHouseMarker(LatLng point) {
        View view = LayoutInflater.from(context).inflate(R.layout.house_infoview_4, null);
        TextView textView = (TextView) view.findViewById(R.id.house_infoview4_text);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.house_infoview4_layout);
        TextView projectNameText = (TextView) view.findViewById(R.id.house_infoview4_projectname);
        String temp = houseInfo.getTitle();
        int lenth = temp.length();
        String project_name = "";
        if (lenth > 10) {
            project_name = temp.substring(0, 10);
        } else {
            project_name = temp;
        }
        projectNameText.setText(project_name);
        textView.setText("空置：" + houseInfo.getZbinfo().getEmptynum() + "套");
        MarkerOptions options = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(view)).draggable(true);
        baiduMap.addOverlay(options);

    }

    /**
     * Adds two concentric circles around point, of radius 300 and 100 as passed to the map SDK: a
     * faint filled ring and a solid inner dot.
     */
    public void addCircleOverlay(LatLng point) {
        CircleOptions p = new CircleOptions()
                .center(point)
                .radius(300)
                .fillColor(Color.parseColor("#14ed4349"))
                .stroke(new Stroke(3, Color.parseColor("#ed4349")));
        CircleOptions p2 = new CircleOptions()
                .center(point)
                .radius(100)
                .fillColor(Color.parseColor("#ed4349"))
                .stroke(new Stroke(1, Color.parseColor("#ed4349")));
        if (p != null) {
            baiduMap.addOverlay(p);
            baiduMap.addOverlay(p2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws only after the first detail load has set mapReady, then forwards onResume to the
        // map view as the SDK's TextureMapView expects.
        if (mapReady) {
            refreshMap();
        }
        if (mapView != null) {
            mapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this, Events.CheckEvent.class);
        EventBus.getDefault().unregister(this, Events.VisibleEvent.class);
        // Cancels every pending request with this activity's tag; Volley does not deliver
        // responses for cancelled requests, so no listener here runs after destroy.
        RequestManager.getInstance().getRequestQueue().cancelAll(requestTag);
        // The map overlays are cleared and both map references are nulled, so the null checks in
        // onResume and onPause skip them.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    public void onEvent(Events.CheckEvent checkEvent) {
        // Ratings are reloaded only when the event reports a checked state.
        if (checkEvent.isChecked()) {
            loadRatingList(houseId);
        }
    }

    public void onEvent(Events.VisibleEvent visibleEvent) {
        // This is called again when a VisibleEvent arrives. Each call refills the shared
        // spaceList with kjslist.
        if (visibleEvent.isVisible()) {
            updateSpaceList();
        }
    }

    private void updateSpaceList() {
        // When both counts are null, empty or "0" (for example zunum "0" and shounum null), the
        // hint reads the project title plus the no-space message and the count views are hidden.
        // Otherwise the hint, the rent and sale counts and the two extra hint texts are all shown.
        if (isZeroOrEmpty(houseInfo.getShounum()) && isZeroOrEmpty(houseInfo.getZunum())) {
            spaceListHintText.setText(houseInfo.getTitle() + getString(R.string.house_no_space));
            spaceListZuText.setVisibility(View.GONE);
            spaceListShouText.setVisibility(View.GONE);
            spaceListHint1Text.setVisibility(View.GONE);
            spaceListHint2Text.setVisibility(View.GONE);
            spaceListHintText.setVisibility(View.VISIBLE);
        } else {
            spaceListHintText.setText("更多空间（出租 ");
            spaceListZuText.setText(houseInfo.getZunum());
            spaceListShouText.setText(houseInfo.getShounum());
            spaceListZuText.setVisibility(View.VISIBLE);
            spaceListShouText.setVisibility(View.VISIBLE);
            spaceListHint1Text.setVisibility(View.VISIBLE);
            spaceListHint2Text.setVisibility(View.VISIBLE);
            spaceListHintText.setVisibility(View.VISIBLE);
        }
        //更多空间入口
        spaceListFootView.setOnClickListener(new DebouncedClickListener(this));
        // The list is cleared even when kjslist is null; the adapter is notified only when new
        // data is added.
        spaceList.clear();
        if (houseInfo.getKjslist() != null) {
            spaceList.addAll(houseInfo.getKjslist());
            spaceAdapter.notifyDataSetChanged();
        }
        //单独监听--点击空间
        spaceAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds the recommended-project list in the once-inflated stub. The caller invokes it only
     * when getRecommendpj() is non-empty, and a null list here leaves the recycler without an
     * adapter.
     */
    private void initHotProjects() {
        if (!hotProjectInflated) {
            ViewStub variableStub = (ViewStub) findViewById(R.id.house_detail_hot_project_import);
            hotProjectView = variableStub.inflate();
            hotProjectInflated = true;
        }
        hotProjectRecycler = (RecyclerView) hotProjectView.findViewById(R.id.hot_pj_recycler);

        List<PyInfoXzlResult.RecommendpjBean> recommendpjList = houseInfo.getRecommendpj();
        if (recommendpjList != null) {
            hotProjectAdapter = new RecommendPjAdapter(this, recommendpjList);
            hotProjectRecycler.setAdapter(hotProjectAdapter);
            hotProjectRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
            hotProjectRecycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.order_recycle_divider));
        }
    }

    @Override
    public void onScroll(int scrollY) {

        //悬浮栏不高于楼栋区域顶部，滚出楼栋区域后隐藏
        int scrollHeight = middleView.getTop() + seatCenterView.getTop() + pinIncludeView.getTop();
        int marginHeight = middleView.getTop() + xkUpdataLayout.getTop() + seatCenterView.getHeight() + pinIncludeView.getTop();
        // Scroll offsets below scrollHeight are raised to it, so with the example values a scroll
        // of 200 still lays the header at 640, and a scroll of 1600 reaches 1550 and hides it.
        scrollY = Math.max(scrollY, scrollHeight);
        if (marginHeight > scrollY) {
            seatTopView.setVisibility(View.VISIBLE);
        } else {
            seatTopView.setVisibility(View.GONE);
        }
        // The header is placed directly with layout() at the clamped offset, keeping its width and
        // height, rather than through layout params.
        seatTopView.layout(0, scrollY, seatTopView.getWidth(), seatTopView.getHeight() + scrollY);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes houseInfo's kjslist directly; it matches spaceList because spaceList is
        // refilled from that list in the same order. A space whose typeid is "11" opens the office
        // detail with the filter map, any other the plain space detail.
        Intent intent = new Intent();
        if ("11".equals(houseInfo.getKjslist().get(position).getTypeid())) {
            intent.putExtra("filtermap", filterMap);
            intent.setClass(this, OfficeBSpaceDetailActivity.class);
        } else {
            intent.setClass(this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", houseInfo.getKjslist().get(position).getId());
        startActivity(intent);
    }
    /**
     * -------------------------------------------------------------------------
     * 楼栋页面
     * -------------------------------------------------------------------------
     */


    //楼层号
    private TextView floorNumText;
    //建面
    private TextView areaZyText;
    //可租
    private TextView areaKzText;

    //楼栋名称
    private TextView loudongNameText;

    /**
     * These per-card fields, with the three above and loudongNameText, are repointed by
     * addLoudongView to the card being built, and bindLoudong writes through them; they always
     * refer to the most recently added card.
     */
    private LinearLayout pinControlLayout;

    /**
     * Building cards are only ever appended here, in the order of shownLoudongs.
     */
    @InjectView(R.id.add_xk_layout)
    private LinearLayout xkContainer;


    //楼栋监听
    private View.OnClickListener blockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The room block bean comes from the view tag set in fillFloorRow. An iskongzhi of "3"
            // opens the company sheet when a company id exists and otherwise shows a toast; every
            // other value opens the space sheet.
            PinControlResult.BodyBean.KjsBlocksBean kjBlock = (PinControlResult.BodyBean.KjsBlocksBean) v.getTag();
            //根据企业判断显示房间还是显示企业
            if ("3".equals(kjBlock.getKj_info().getIskongzhi())) {
                //显示企业
                if (!TextUtils.isEmpty(kjBlock.getKj_info().getQy_id())) {
                    showCompanySheet(kjBlock);
                } else {
                    Toast.makeText(context, "企业信息完善中", Toast.LENGTH_SHORT).show();
                }

            } else {
                //显示房间
                showSpaceSheet(kjBlock);
            }

        }
    };

    /**
     * Fills the current card's header and builds one row per floor, from the top floor down to 1.
     * Example: alllayers "3" gives rows labelled 3, 2 and 1, and each row holds the body entries
     * whose sort value equals that floor. When the floor count is 0 or below, no rows are built.
     */
    private void bindLoudong(IPControlResult.ListEntity loudong) {

        int allFloors = NumberParser.parseInt(loudong.getAlllayers());
        NumberParser.parseFloat(loudong.getArea_zy());
        loudongNameText.setText(loudong.getBlockname());
        floorNumText.setText(getString(R.string.total_floors) + allFloors);
        areaZyText.setText(loudong.getArea_zy() + "㎡");
        areaKzText.setText(loudong.getArea_kz() + "㎡");
        // Removing the old rows first means binding again replaces the grid instead of appending
        // to it.
        pinControlLayout.removeAllViews();
        if (allFloors > 0) {
            int i = 0;
            while (allFloors > 0) {
                //获取楼栋body集合
                List<IPControlResult.ListEntity.BodyEntity> body = loudong.getBody();
                //构建每一行
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.gray_header_line));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                //楼层位置
                TextView floorText = new TextView(context);
                // Each row is a fixed 43dp floor label followed by a weight-1 block strip 40dp
                // high, both padded 8dp, over the grey row background.
                floorText.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.dpToPxTruncated(context, 43),
                        LinearLayout.LayoutParams.MATCH_PARENT));
                floorText.setBackgroundResource(R.drawable.activity_pin_control_table);
                floorText.setPadding(ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8),
                        ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8));
                floorText.setText(allFloors + "");
                floorText.setGravity(Gravity.CENTER);
                floorText.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                floorText.setTextSize(12);
                linearLayout.addView(floorText);

                //具体每行的显示数据
                LinearLayout blockLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 40), 1);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                blockLayout.setLayoutParams(layoutParams);
                blockLayout.setBackgroundResource(R.drawable.activity_pin_control_table);
                blockLayout.setDividerPadding(ViewUtil.dpToPxTruncated(context, 1));
                blockLayout.setOrientation(LinearLayout.HORIZONTAL);
                blockLayout.setPadding(ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8),
                        ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8));
                // With no body at all, or no entry for this floor, the strip gets a single
                // placeholder cell so the row still shows a block.
                if (body.size() > 0) {
                    //具体每行
                    ArrayList<IPControlResult.ListEntity.BodyEntity> floorList = new ArrayList<>();
                    for (IPControlResult.ListEntity.BodyEntity bodyEntity : body) {
                        if (NumberParser.parseInt(bodyEntity.getSort()) == allFloors) {
                            floorList.add(bodyEntity);
                        }
                    }

                    //填充每一行
                    if (floorList.size() > 0) {
                        fillFloorRow(floorList, blockLayout);
                    } else {
                        TextView space = createEmptyCell();
                        blockLayout.addView(space);
                    }
                } else {
                    TextView space = createEmptyCell();
                    blockLayout.addView(space);
                }

                linearLayout.addView(blockLayout);
                pinControlLayout.addView(linearLayout);

                allFloors--;
                i++;
            }
        }
    }

    /**
     * Requests the room grid for project houseId with typeId. The response sets the page size,
     * records the building total, shows the first page of cards and sets hasMore with the more
     * button. A network error shows a toast.
     */
    private void loadPinControl() {
        PinControlParam pinControlParam = new PinControlParam();
        pinControlParam.setTypeid(typeId + "");
        pinControlParam.setPjid(houseId + "");
        //设置楼栋接口
        showLoading(true);
        ApiRequest pinControlRequest = new ApiRequest<IPControlResult>(ApiUrls.xkInfoNew3Url, pinControlParam,
                IPControlResult.class, null, new Response.Listener<IPControlResult>() {
            @Override
            public void onResponse(IPControlResult ipControlResult) {
                dismissLoading();
                controlResult = ipControlResult;
                // Office buildings (type 1) page 2 at a time and factories (type 2) page 4 at a
                // time; any other type leaves pageSize as it was.
                switch (typeId) {
                    case 1:
                        loudongCountText.setText("写字楼总数：" + controlResult.getList().size());
                        pageSize = 2;
                        break;
                    case 2:
                        loudongCountText.setText("厂房总数：" + controlResult.getList().size());
                        pageSize = 4;
                        break;
                    default:
                        break;
                }

                // Example with 5 factories and pageSize 4: 4 cards are shown and the more button
                // appears; with 3 factories all are shown and the button stays hidden.
                if (controlResult.getList().size() > pageSize) {   //总楼栋多于分页数，先展示部分，显示更多按钮
                    hasMore = true;
                    xkUpdataLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < pageSize; i++) {
                        shownLoudongs.add(controlResult.getList().get(i));
                    }
                } else {
                    hasMore = false;
                    xkUpdataLayout.setVisibility(View.GONE);
                    shownLoudongs.addAll(controlResult.getList());
                }

                for (IPControlResult.ListEntity loudong : shownLoudongs) {   //填充楼栋数据
                    addLoudongView(loudong);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });

        pinControlRequest.setTag((Object) requestTag);
        RequestManager.getInstance().addToRequestQueue(pinControlRequest);
    }

    /**
     * 填充楼栋信息
     *
     * @param loudong
     */
    private void addLoudongView(IPControlResult.ListEntity loudong) {
        // Inflated with no parent and added to xkContainer only after bindLoudong, so the card
        // field pointers are set to the new card before binding.
        xkItemView = LayoutInflater.from(this).inflate(R.layout.item_ip_house_xk, null);
        floorNumText = (TextView) xkItemView.findViewById(R.id.floor_numview);
        areaZyText = (TextView) xkItemView.findViewById(R.id.area_zy);
        areaKzText = (TextView) xkItemView.findViewById(R.id.area_kz);
        pinControlLayout = (LinearLayout) xkItemView.findViewById(R.id.pin_control_ll);
        loudongNameText = (TextView) xkItemView.findViewById(R.id.loudong_name);
        bindLoudong(loudong);
        xkContainer.addView(xkItemView);
    }

    /**
     * Same width weight, 17dp height and 1dp left margin as a room block, so a placeholder lines
     * up with real blocks in a row.
     */
    private TextView createEmptyCell() {
        TextView space = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 17), 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
        space.setLayoutParams(params);
        space.setGravity(Gravity.CENTER);
        space.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        space.setTextColor(ContextCompat.getColor(context, R.color.white));
        space.setTextSize(10);
        return space;
    }

    /**
     * Styled the same as createEmptyCell; fillFloorRow uses it as the trailing free slot of a
     * floor that is not full.
     */
    private TextView createEmptyEndCell() {
        TextView space = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 17), 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
        space.setLayoutParams(params);
        space.setGravity(Gravity.CENTER);
        space.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        space.setTextColor(ContextCompat.getColor(context, R.color.white));
        space.setTextSize(10);
        return space;
    }

    /**
     * 填充每一行的楼栋数据
     *
     * @param floorList
     * @param blockLayout
     */
    private void fillFloorRow(ArrayList<IPControlResult.ListEntity.BodyEntity> floorList, LinearLayout blockLayout) {
        int size;
        int blockSize;
        //获取所有的楼栋结构,需要根据最多楼栋进行处理
        if ("1".equals(floorList.get(0).getIs_full())) {   //已满时不追加空位
            size = floorList.size();
            blockSize = floorList.get(0).getKjs_blocks().size();
        } else {
            size = floorList.size() + 1;
            blockSize = floorList.get(0).getKjs_blocks().size() + 1;
        }

        //根据楼栋最大，判断是否需要显示在楼栋上
        boolean showLabel = blockSize <= 8;
        for (int i = 0; i < size; i++) {
            // The extra pass, where i equals floorList.size(), occurs only on non-full floors and
            // adds the trailing free cell.
            if (floorList.size() == i) {
                TextView space = createEmptyEndCell();
                blockLayout.addView(space);
            } else {
                IPControlResult.ListEntity.BodyEntity bodyEntity = floorList.get(i);
                if (bodyEntity.getKjs_blocks().size() > 0) {
                    for (PinControlResult.BodyBean.KjsBlocksBean kjBlock : bodyEntity.getKjs_blocks()) {
                        TextView blockText = new TextView(context);
                        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(0, ViewUtil.dpToPxTruncated(context, 17), 1);
                        tvParams.gravity = Gravity.CENTER_VERTICAL;
                        tvParams.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
                        blockText.setLayoutParams(tvParams);
                        blockText.setGravity(Gravity.CENTER);

                        if (showLabel) {   //数量不超过八个，才能填入文字
                            blockText.setText(kjBlock.getRoomnumber());
                            blockText.setTextColor(ContextCompat.getColor(context, R.color.white));
                            blockText.setTextSize(10);
                        }

                        //判断背景
                        if ("3".equals(kjBlock.getKj_info().getIskongzhi())) {
                            blockText.setBackgroundResource(R.drawable.activity_pin_control_occupy_block);
                        } else {
                            blockText.setBackgroundResource(R.drawable.activity_pin_control_kz_block);
                        }

                        // The bean is kept as the view tag so the shared blockClickListener can
                        // read it on tap.
                        blockText.setTag(kjBlock);
                        blockText.setOnClickListener(blockClickListener);
                        blockLayout.addView(blockText);
                    }
                }

            }
        }
    }


    private PinControlSpaceSheet spaceSheet;
    private PinControlCompanySheet companySheet;

    private void showSpaceSheet(PinControlResult.BodyBean.KjsBlocksBean bean) {
        Bundle bundle = new Bundle();
        // Both sheets are dismissed before a new one is shown, so at most one sheet from this page
        // is open. The title falls back to "" while the detail has not loaded.
        if (spaceSheet != null) {
            spaceSheet.dismiss();
        }
        if (companySheet != null) {
            companySheet.dismiss();
        }
        spaceSheet = PinControlSpaceSheet.createBuilder(context, getSupportFragmentManager())
                .setBundle(bundle)
                .setListener(spaceSheetListener)
                .setTitle(houseInfo != null ? houseInfo.getTitle() : "")
                .setLayer(bean.getKj_info().getLayer())
                .setBlock(bean)
                .show();
    }

    private void showCompanySheet(PinControlResult.BodyBean.KjsBlocksBean bean) {
        Bundle bundle = new Bundle();
        // Mirrors showSpaceSheet: any open sheet is closed, then the company sheet opens with the
        // block's industry, intro and company name.
        if (companySheet != null) {
            companySheet.dismiss();
        }
        if (spaceSheet != null) {
            spaceSheet.dismiss();
        }
        companySheet = PinControlCompanySheet.createBuilder(context, getSupportFragmentManager())
                .setBundle(bundle)
                .setListener(companySheetListener)
                .setIndustry(bean.getKj_info().getInduname())
                .setIntro(bean.getKj_info().getIntro())
                .setEnterName(bean.getKj_info().getEnter_name())
                .setBlock(bean)
                .show();
    }


    private PinControlSpaceSheet.SpaceSheetListener spaceSheetListener = new PinControlSpaceSheet.SpaceSheetListener() {
        @Override
        public void onDismiss(PinControlSpaceSheet dialog, boolean fromCustomView) {

        }

        @Override
        public void onBlockClick(PinControlResult.BodyBean.KjsBlocksBean bean) {
            Intent intent = new Intent();
            // The destination follows the project's typeId (1 opens the office detail, any other
            // the space detail), unlike onItemClick, which checks each space's own typeid. The
            // sheet is dismissed after the new screen starts.
            if (typeId == 1) {
                intent.setClass(context, OfficeBSpaceDetailActivity.class);
            } else {
                intent.setClass(context, SpaceDetailsActivity.class);
            }
            intent.putExtra("kjid", bean.getKj_id());
            intent.putExtra("filtermap", filterMap);
            startActivity(intent);
            spaceSheet.dismiss();
        }
    };

    private PinControlCompanySheet.CompanySheetListener companySheetListener = new PinControlCompanySheet.CompanySheetListener() {
        @Override
        public void onDismiss(PinControlCompanySheet dialog, boolean fromCustomView) {

        }

        @Override
        public void onCompanyClick(PinControlResult.BodyBean.KjsBlocksBean bean) {
            //打开企业界面
            Intent intent = new Intent(context, CompanyMsgActivity.class);
            // Opens the company page for the block's company id, then closes the sheet.
            intent.putExtra("eid", bean.getKj_info().getQy_id());
            startActivity(intent);
            companySheet.dismiss();
        }

        @Override
        public void onTelClick(View v, PinControlResult.BodyBean.KjsBlocksBean bean) {
            CallPhoneDialogUtil.getInstance().callPhone(context, bean.getKj_info().getTel());
        }

        @Override
        public void onLinkPhoneClick(View v, PinControlResult.BodyBean.KjsBlocksBean bean) {
            // Passes the contact phone and company id to the call helper's dialResource along with
            // the fixed value 3.
            CallPhoneDialogUtil.getInstance().dialResource(context, bean.getKj_info().getLinkperson_phone(), bean.getKj_info().getQy_id(), 3);
        }
    };


    /**
     * Logs a phone call for this project on the server. Success is only written to the log, while
     * a failed ret or a network error shows a toast; the spinner is shown for the duration.
     */
    private void reportPhoneCall() {
        showLoading(true);
        JinMengHouserPhoneNumParam jinmengparam = new JinMengHouserPhoneNumParam();
        jinmengparam.wyid = houseId + "";
        ApiRequest yspPhoneNum = new ApiRequest<BaseResult>(ApiUrls.yspCallLogUrl, jinmengparam,
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                dismissLoading();
                if (baseResult.getRet() == 1) {
                    MessageUtils.logError("电话统计成功!");
                } else {
                    Toast.makeText(IPHouseDetailActivity.this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(IPHouseDetailActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        yspPhoneNum.setTag((Object) requestTag);
        RequestManager.getInstance().addToRequestQueue(yspPhoneNum);
    }


    /**
     * Opens ArroundMapActivity at the project's coordinates, or at 0.0 when either is empty, with
     * position selecting the facility category to focus on.
     */
    private void openArroundMap(int position) {
        double lat = 0.0d;
        double lng = 0.0d;
        if (!isBlank(houseInfo.getLat()) && !isBlank(houseInfo.getLng())) {
            lat = Double.parseDouble(houseInfo.getLat());
            lng = Double.parseDouble(houseInfo.getLng());
        }
        Intent intent = new Intent();
        intent.setClass(this, ArroundMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        //定位到某个item
        intent.putExtra("position", position);
        this.startActivity(intent);
    }

}
