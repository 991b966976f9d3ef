/*
 * Shows the detail page for one property project: it reads the project id, type id and an optional
 * filter from the launching Intent, requests the project record over Volley, and fills the page
 * section by section from that single response. Most sections sit in ViewStubs that are inflated
 * on first use, guarded by boolean flags, so each setup method can run again without inflating
 * twice. The map section is inflated in onCreate, before any data arrives, because refreshMapData
 * later reads its views and the map object. After the detail request succeeds, a second request
 * loads the first ratings, and it is repeated when a rating is submitted or a CheckEvent arrives.
 * All clickable views share the single onClick dispatcher, which opens related screens, dials
 * numbers or shares a link using the fields stored from the response.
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
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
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
 * Every click handler below goes through one onClick switch keyed on view id; each listener is
 * wrapped in DebouncedClickListener around this activity rather than registered as its own
 * anonymous handler.
 */
public class HouseDetailNewActivity extends BaseActivity implements View.OnClickListener {
    /*模拟短信发送跳转设置*/
    private SmsSendJumpParam jumpParam = new SmsSendJumpParam();
    /**
     * Stays null until a detail response with ret == 1 arrives; every setup method and most click
     * branches read it.
     */
    private PyInfoXzlResult projectInfo;
    /**
     * Second source for the project id: onCreate uses it only when the "wyid" extra is empty.
     */
    private String tid;
    /**
     * 是否能够跳转到MoreSpaceListActivity
     */
    private boolean spaceListEnabled = true;
    /**
     * 类型id
     */
    int typeId;

    /*基本信息（allinfo的第一项）*/
    public PyInfoXzlResult.AllInfo baseInfo;
    /**
     * Optional filter from the Intent; when present its fields narrow the detail request, and it
     * is passed on unchanged to the space list screen.
     */
    FilterMap filterMap;
    /*分享时显示的文字*/
    private String shareText = "我在楼盘通APP上找到一个好位置，地段好又划算，快来看看吧！";
    /**
     * Object.toString() gives a per-instance string, so it serves both as the log tag and as the
     * Volley request tag that onDestroy uses to cancel only this page's pending requests.
     */
    private String logTag = this.toString();
    /**
     * Numeric project id resolved once in onCreate and reused by every request and every Intent
     * this page starts.
     */
    private int wyId;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.common_right_iv_1)
    private ImageView shareButton;
    /**
     * 头部图片banner
     */
    private View headView;
    private ViewPager headPager;
    private LinearLayout pointLayout;
    private List<View> headViews = new ArrayList<>();
    private HouseDetailViewPAdapter headAdapter;
    /**
     * One dot per header page, built in buildPageDots; the page listener indexes this array by the
     * selected page position, so it must match headViews in length.
     */
    private ImageView[] pageDots;
    /**
     * 地址信息
     */
    private TextView tvAddress;

    /**
     * 租售信息
     */
    private View priceView;
    private TextView tvRent;
    private TextView tvSell;
    private TextView tvLandPrice;
    private LinearLayout layoutSpaceList;
    private TextView tvZu;
    private TextView tvShou;

    private TextView tvEmptyHint;
    private TextView tvHint1;
    private TextView tvHint2;
    private TextView tvQi1;
    private TextView tvQi2;

    /**
     * 基本信息
     */
    private View baseInfoView;
    private TextView tvBaseTitle;
    private TextView tvBaseType;
    private LinearLayout layoutBaseType;
    private TextView tvBaseArea;
    private RelativeLayout layoutBaseArea;
    private TextView tvBaseSpecial;
    private LinearLayout layoutBaseSpecial;
    private TextView tvBaseTdzt;
    private LinearLayout layoutBaseTdzt;
    private TextView tvBaseRank;
    private LinearLayout layoutBaseRank;
    private TextView tvBaseTzqd;
    private LinearLayout layoutBaseTzqd;
    private TextView tvBaseSsyq;
    private LinearLayout layoutBaseSsyq;
    private TextView tvBaseCzyq;
    private LinearLayout layoutBaseCzyq;
    private TextView tvBaseCydw;
    private LinearLayout layoutBaseCydw;
    /**
     * 区位信息
     */
    private View mapContainer;
    /**
     * Created from the map stub in setupMapView and released and nulled in onDestroy; onResume and
     * onPause null-check it for that reason.
     */
    private TextureMapView mapView;
    private LinearLayout layoutMapFocus;
    /**
     * Map controller taken from mapView; cleared and nulled in onDestroy after the view it belongs
     * to is torn down.
     */
    private BaiduMap baiduMap;

    /*美食购物银行酒店健身停车场*/
    private TextView tvRestaurant;//美食
    private LinearLayout layoutRestaurant;

    private TextView tvShop;//购物
    private LinearLayout layoutShop;

    private TextView tvBank;//银行
    private LinearLayout layoutBank;

    private TextView tvHotel;//酒店
    private LinearLayout layoutHotel;

    private TextView tvGym;//健身
    private LinearLayout layoutGym;

    private TextView tvParking;//停车场
    private LinearLayout layoutParking;
    /**
     * 记录地图有没有完成数据的载入
     */
    private boolean mapLoaded;

    /**
     * 项目介绍
     */
    private View introduceView;
    private TextView tvIntroduce;
    private LinearLayout layoutLookMoreIntro;

    private ArrayList<HouseDetailInfoItem> tagListOne;
    private ArrayList<HouseDetailInfoItem> tagListTwo;

    private HouseDetailInfoAdapter tagAdapterOne;
    private HouseDetailInfoAdapter tagAdapterTwo;//暂时没用


    /**
     * 入驻公司
     */
    private View companyView;
    private FlowLayout flowCompany;
    private LinearLayout layoutLookMoreCompany;

    /**
     * 用户评价
     */
    private View commentView;
    private RecyclerView rvComments;
    private RatingBar ratingBar;
    private TextView tvRatingNum;
    private TextView tvRatingCount;
    private LinearLayout layoutCommentMore;
    private LinearLayout layoutCommentGo;
    private RatingListAdapter ratingAdapter;

    /**
     * 400电话
     */
    private View callView;
    private TextView tvCall400;

    //懒加载，部分view的inflate标记
    private boolean headInflated;
    /**
     * These flags exist because a ViewStub is replaced in the hierarchy once inflated, so looking
     * it up by id a second time would not find it; each setup method inflates only when its flag
     * is false and otherwise reuses the stored root view.
     */
    private boolean priceInflated;
    private boolean baseInfoInflated;
    private boolean mapInflated;
    private boolean introduceInflated;
    private boolean filterApplied;
    private boolean ratingLoaded;
    private boolean commentLoaded;
    private boolean companyInflated;
    private boolean commentInflated;
    private boolean callInflated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_new);
        // Must run before loadDetail: refreshMapData, called from the detail response, reads
        // mapContainer, mapView, baiduMap and the six nearby-count views set up here.
        setupMapView();
        // Subscribes to CheckEvent so onEvent can reload ratings; the matching unregister is in
        // onDestroy.
        EventBus.getInstance().register(this, Events.CheckEvent.class);

        String wyId = getIntent().getStringExtra("wyid");
        typeId = NumberParser.parseInt(getIntent().getStringExtra("typeid"));
        tid = getIntent().getStringExtra("tid");
        // Picks the id text: the "wyid" extra if non-empty, otherwise the "tid" extra if that is
        // non-empty, otherwise the empty "wyid" value. For example wyid missing and tid "42"
        // parses 42.
        this.wyId = NumberParser.parseInt(TextUtils.isEmpty(wyId) ? TextUtils.isEmpty(tid) ? wyId : tid : wyId);
        // May be null; loadDetail and the space-list click both tolerate a null filter.
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        // Starts the detail request immediately; the page stays mostly empty until its response
        // arrives.
        loadDetail(this.wyId);

        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        shareButton.setOnClickListener(new DebouncedClickListener(this));
    }


    /**
     * Builds a PyInfoParam from the id and typeId, adds price and area ranges only when a filter
     * was passed in, and sends it on the shared request queue. On a successful response it stores
     * the result and triggers every section setup; on any outcome it records a browse entry.
     */
    public void loadDetail(final int wyId) {
        PyInfoParam param = new PyInfoParam();
        param.setWyid(wyId);
        param.setTypeid(typeId);
        if (filterMap != null) {
            param.yixiang = filterMap.getZs();
            // Each bound of the filter is formatted by NumberParser.formatFloat before it is sent;
            // the purpose value comes from getZs without conversion.
            param.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            param.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
        }
        // Paired with dismissLoading in both the success and error listeners, so the indicator is
        // cleared whichever way the request ends.
        showLoading(true);

        ApiRequest<PyInfoXzlResult> request = new ApiRequest<PyInfoXzlResult>(ApiUrls.pyInfoNew1Url, param, PyInfoXzlResult.class, null,
                new Response.Listener<PyInfoXzlResult>() {
                    @Override
                    public void onResponse(PyInfoXzlResult result) {
                        dismissLoading();
                        // Only ret == 1 counts as success; any other value shows the server's
                        // message as a toast and leaves all sections unfilled.
                        if (result.getRet() == 1) {
                            projectInfo = result;
                            // Ratings are requested only after the detail succeeds, so the comment
                            // section never appears for a project whose detail failed.
                            loadRatings(wyId);
                            titleText.setText(projectInfo.getTitle());
                            // Header, price and map sections are filled unconditionally; the call,
                            // base info, introduction and company sections below appear only when
                            // their data is present.
                            setupHeader();
                            setupPriceView();
                            refreshMapData();

                            if (!isNullOrEmpty(projectInfo.getTel())) {
                                setupCallView();
                            }
                            MessageUtils.logErrorWithTag("mytest", projectInfo.getBaseinfo());
                            // setupBaseInfo reads element 0 of allinfo, so it is called only when
                            // that list exists and has at least one entry.
                            if (projectInfo.getAllinfo() != null && projectInfo.getAllinfo().size() > 0) {
                                setupBaseInfo();
                            }
                            MessageUtils.logErrorWithTag("mytest", projectInfo.getContent());
                            if (!isNullOrEmpty(projectInfo.getContent())) {
                                setupIntroduce();
                            }
                            if (!isNullOrEmpty(projectInfo.getEtitles())) {
                                setupCompanyTags();
                            }
                        } else {
                            Toast.makeText(HouseDetailNewActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success and the failure branch, and again in the
                        // error listener, so every finished detail request pushes one browse
                        // record.
                        recordStats();
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        recordStats();
                        MessageUtils.logErrorWithTag(logTag, error.getMessage());
                    }
                });
        // Tagging with logTag lets onDestroy cancel this request if the page closes before it
        // returns.
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Pushes a BrowseRecord holding the current token, the project id as text and this activity
     * onto PageStack; the back handling later compares PageStack's count with its maximum size.
     */
    private void recordStats() {
        BrowseRecord record = new BrowseRecord();
        record.token = PreferUserUtils.getInstance(this).getToken();
        record.wyId = wyId + "";
        record.context = this;
        PageStack.push(record);
    }

    /**
     * 初始化头部图片
     */
    private void setupHeader() {
        // Inflates the header stub only the first time; later calls reuse headView and rebind its
        // children.
        if (!headInflated) {
            headView = ((ViewStub) findViewById(R.id.detail_head_img_import)).inflate();
            headInflated = true;
        }

        headPager = (ViewPager) headView.findViewById(R.id.head_img);
        pointLayout = (LinearLayout) headView.findViewById(R.id.head_point);
        tvAddress = (TextView) headView.findViewById(R.id.house_address);
        //1.viewPager页
        headViews.clear();
        // The pages are rebuilt from the current picture list each call; clearing first keeps the
        // adapter's list equal to the latest response.
        headViews.addAll(ImageUtils.prepareUploadFiles(projectInfo.getWypic(), this));

        // The adapter receives both the page views and the picture list, so both come from the
        // same getWypic() value.
        headAdapter = new HouseDetailViewPAdapter(headViews, projectInfo.getWypic(), this);
        headPager.setAdapter(headAdapter);

        //2.添加小圆点
        buildPageDots();
        // Keeps the dot row in step with the pager: on each selection the dot at the new position
        // gets the selected image and all other dots the normal one.
        headPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < pageDots.length; i++) {
                    pageDots[position].setBackgroundResource(R.mipmap.details_shop_round_selected);
                    if (position != i) {
                        pageDots[i].setBackgroundResource(R.mipmap.details_shop_round_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //3.地址
        if (isNullOrEmpty(projectInfo.getAddress())) {
            // INVISIBLE rather than GONE keeps the address line's space in the header when there
            // is no address.
            tvAddress.setVisibility(View.INVISIBLE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("地址:" + projectInfo.getAddress());
        }
    }

    /**
     * Fills the rent and sale block and the space-list footer from the response. Prices that are
     * null, empty or exactly "0" show the empty-price string and hide their qi marker; the footer
     * either shows the rent and sale counts or a no-space message and disables navigation.
     */
    private void setupPriceView() {
        if (!priceInflated) {
            priceView = ((ViewStub) findViewById(R.id.house_detail_price_import)).inflate();
            priceInflated = true;
        }
        tvRent = (TextView) priceView.findViewById(R.id.house_detail_rent);
        tvSell = (TextView) priceView.findViewById(R.id.house_detail_sall);
        layoutSpaceList = (LinearLayout) priceView.findViewById(R.id.space_list_foot);
        tvZu = (TextView) priceView.findViewById(R.id.space_list_foot_zu);
        tvShou = (TextView) priceView.findViewById(R.id.space_list_foot_shou);
        tvEmptyHint = (TextView) priceView.findViewById(R.id.space_list_foot_hint);
        tvHint1 = (TextView) priceView.findViewById(R.id.space_list_foot_hint_1);
        tvHint2 = (TextView) priceView.findViewById(R.id.space_list_foot_hint_2);
        tvQi1 = (TextView) priceView.findViewById(R.id.character_qi_1);
        tvQi2 = (TextView) priceView.findViewById(R.id.character_qi_2);
        tvLandPrice = (TextView) priceView.findViewById(R.id.price_land_tv);


        // 显示租售价格，隐藏土地价格
        priceView.findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
        // This page always shows the rent/sale price row and hides the land price row.
        priceView.findViewById(R.id.ll_land_price).setVisibility(View.GONE);

        tvSell = (TextView) priceView.findViewById(R.id.house_detail_sall);
        tvRent = (TextView) priceView.findViewById(R.id.house_detail_rent);
        tvQi1 = (TextView) priceView.findViewById(R.id.character_qi_1);
        tvQi2 = (TextView) priceView.findViewById(R.id.character_qi_2);
        //判断租售的显示情况;
        if (isNullOrZero(projectInfo.getZuprice())) {
            // For example a zuprice of "0" lands here; "0.0" would not, because isNullOrZero only
            // matches the exact text "0".
            tvRent.setText(getString(R.string.empty_price));
            tvQi1.setVisibility(View.GONE);
        } else {
            // The rent price is shown as the raw server text followed by the per-day unit string.
            tvRent.setText(projectInfo.getZuprice() + getResources().getString(R.string.yuan_m_day));
            tvQi1.setVisibility(View.VISIBLE);
        }

        if (isNullOrZero(projectInfo.getShouprice())) {
            tvSell.setText(getString(R.string.empty_price));
            tvQi2.setVisibility(View.GONE);
        } else {
            // typeId 2 uses the wanyuan_m unit string for the sale price; every other type uses
            // wan_yuan.
            if (typeId == 2) {
                tvSell.setText(projectInfo.getShouprice() + getString(R.string.wanyuan_m));
            } else {
                tvSell.setText(projectInfo.getShouprice() + getString(R.string.wan_yuan));
            }
            tvQi2.setVisibility(View.VISIBLE);
        }

        // A noshowqi value of "1" hides both qi markers even when prices are present, overriding
        // the choices made above.
        if ("1".equals(projectInfo.getNoshowqi())) {
            tvQi1.setVisibility(View.GONE);
            tvQi2.setVisibility(View.GONE);
        }
        //判断空间列表显示情况
        if (isNullOrZero(projectInfo.getShounum()) && isNullOrZero(projectInfo.getZunum())) {
            //1.字段均为空或0——显示"暂无可租售空间"
            tvEmptyHint.setText(projectInfo.getTitle() + "暂无可租售空间");
            // Reached only when both counts are null, empty or "0"; the hint text is the project
            // title followed by the no-space message.
            tvZu.setVisibility(View.GONE);
            tvShou.setVisibility(View.GONE);
            tvHint1.setVisibility(View.GONE);
            tvHint2.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            // Read by the space_list_foot click: false makes that click do nothing.
            spaceListEnabled = false;
        } else {
            //2.字段有一个不为空——显示租售套数+可跳转到MoreSpaceListActivity
            tvZu.setText(projectInfo.getZunum());
            // Reached when at least one count is non-zero; for example zunum "0" and shounum "3"
            // shows "0" and "3" and enables navigation.
            tvShou.setText(projectInfo.getShounum());
            tvZu.setVisibility(View.VISIBLE);
            tvShou.setVisibility(View.VISIBLE);
            tvHint1.setVisibility(View.VISIBLE);
            tvHint2.setVisibility(View.VISIBLE);
            tvEmptyHint.setVisibility(View.VISIBLE);
            spaceListEnabled = true;
        }
        // The footer listener is set in both branches; spaceListEnabled decides in onClick whether
        // it opens MoreSpaceListActivity.
        layoutSpaceList.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Fills the base info block from the first allinfo entry, which loadDetail guarantees exists.
     * Each row is hidden when its value is null or empty; the tdzt and rank rows are always
     * hidden, and the special row is shown only for typeId 2 with a leixing value.
     */
    private void setupBaseInfo() {
        if (!baseInfoInflated) {
            baseInfoView = ((ViewStub) findViewById(R.id.house_detail_base_info_import)).inflate();
            baseInfoInflated = true;
        }
        tvBaseTitle = (TextView) baseInfoView.findViewById(R.id.base_info_title);

        tvBaseType = (TextView) baseInfoView.findViewById(R.id.base_info_type);
        layoutBaseType = (LinearLayout) baseInfoView.findViewById(R.id.base_info_type_view);

        tvBaseArea = (TextView) baseInfoView.findViewById(R.id.base_info_area);
        layoutBaseArea = (RelativeLayout) baseInfoView.findViewById(R.id.base_info_area_view);

        tvBaseSpecial = (TextView) baseInfoView.findViewById(R.id.base_info_special);
        layoutBaseSpecial = (LinearLayout) baseInfoView.findViewById(R.id.base_info_special_view);

        tvBaseTdzt = (TextView) baseInfoView.findViewById(R.id.base_info_tdzt);
        layoutBaseTdzt = (LinearLayout) baseInfoView.findViewById(R.id.base_info_tdzt_view);

        tvBaseRank = (TextView) baseInfoView.findViewById(R.id.base_info_rank);
        layoutBaseRank = (LinearLayout) baseInfoView.findViewById(R.id.base_info_rank_view);

        tvBaseTzqd = (TextView) baseInfoView.findViewById(R.id.base_info_tzqd);
        layoutBaseTzqd = (LinearLayout) baseInfoView.findViewById(R.id.base_info_tzqd_view);

        tvBaseSsyq = (TextView) baseInfoView.findViewById(R.id.base_info_ssyq);
        layoutBaseSsyq = (LinearLayout) baseInfoView.findViewById(R.id.base_info_ssyq_view);

        tvBaseCzyq = (TextView) baseInfoView.findViewById(R.id.base_info_czyq);
        layoutBaseCzyq = (LinearLayout) baseInfoView.findViewById(R.id.base_info_czyq_view);

        tvBaseCydw = (TextView) baseInfoView.findViewById(R.id.base_info_cydw);
        layoutBaseCydw = (LinearLayout) baseInfoView.findViewById(R.id.base_info_cydw_view);
        // Stored in a public field so the first allinfo entry stays reachable after setup.
        baseInfo = projectInfo.getAllinfo().get(0);
        if (isNullOrEmpty(baseInfo.getYetai())) {
            layoutBaseType.setVisibility(View.GONE);
        } else {
            tvBaseType.setText(baseInfo.getYetai());
        }
        if (isNullOrEmpty(baseInfo.getWyarea())) {
            layoutBaseArea.setVisibility(View.GONE);
        } else {
            tvBaseArea.setText(baseInfo.getWyarea());
        }
        // Hidden for every type; no value from the response is ever written to these two rows.
        layoutBaseTdzt.setVisibility(View.GONE);
        layoutBaseRank.setVisibility(View.GONE);
        //特殊
        layoutBaseSpecial.setVisibility(View.GONE);

        // Type 2 changes the section title and may reveal the special row with leixing; other
        // types keep the layout's title and the row stays hidden.
        if (typeId == 2) {
            tvBaseTitle.setText("产业园信息");
            if (isNullOrEmpty(baseInfo.getLeixing())) {
                layoutBaseSpecial.setVisibility(View.GONE);
            } else {
                layoutBaseSpecial.setVisibility(View.VISIBLE);
                tvBaseSpecial.setText(baseInfo.getLeixing());
            }
        }
        // The remaining four rows follow the same rule for all types: hide the row when the value
        // is null or empty, otherwise show the value.
        if (isNullOrEmpty(baseInfo.getTzqd())) {
            layoutBaseTzqd.setVisibility(View.GONE);
        } else {
            tvBaseTzqd.setText(baseInfo.getTzqd());
        }
        if (isNullOrEmpty(baseInfo.getSsyq())) {
            layoutBaseSsyq.setVisibility(View.GONE);
        } else {
            tvBaseSsyq.setText(baseInfo.getSsyq());
        }
        if (isNullOrEmpty(baseInfo.getCzyq())) {
            layoutBaseCzyq.setVisibility(View.GONE);
        } else {
            tvBaseCzyq.setText(baseInfo.getCzyq());
        }
        if (isNullOrEmpty(baseInfo.getCydw())) {
            layoutBaseCydw.setVisibility(View.GONE);
        } else {
            tvBaseCydw.setText(baseInfo.getCydw());
        }
    }

    /**
     * Binds the map section once at startup: inflates its stub hidden, finds the map and the six
     * nearby-category rows, and turns the map into a static preview with no zoom controls and no
     * gestures. Taps go to the focus overlay and the category rows, which open the full map
     * screen.
     */
    private void setupMapView() {
        if (!mapInflated) {
            mapContainer = ((ViewStub) findViewById(R.id.house_detail_map_import)).inflate();
            // Kept GONE until refreshMapData has data to show, so an empty map never appears while
            // the detail request is pending.
            mapContainer.setVisibility(View.GONE);
            mapInflated = true;
        }
        mapView = (TextureMapView) mapContainer.findViewById(R.id.location_map);
        layoutMapFocus = (LinearLayout) mapContainer.findViewById(R.id.map_focus);
        tvRestaurant = (TextView) mapContainer.findViewById(R.id.zbinfo_restaurant);
        tvShop = (TextView) mapContainer.findViewById(R.id.zbinfo_shop);
        tvBank = (TextView) mapContainer.findViewById(R.id.zbinfo_bank);
        tvHotel = (TextView) mapContainer.findViewById(R.id.zbinfo_hotel);
        tvGym = (TextView) mapContainer.findViewById(R.id.zbinfo_gym);
        tvParking = (TextView) mapContainer.findViewById(R.id.zbinfo_parking);
        layoutRestaurant = (LinearLayout) mapContainer.findViewById(R.id.zbinfo_restaurant_view);
        layoutShop = (LinearLayout) mapContainer.findViewById(R.id.zbinfo_shop_view);
        layoutBank = (LinearLayout) mapContainer.findViewById(R.id.zbinfo_bank_view);
        layoutHotel = (LinearLayout) mapContainer.findViewById(R.id.zbinfo_hotel_view);
        layoutGym = (LinearLayout) mapContainer.findViewById(R.id.zbinfo_gym_view);
        layoutParking = (LinearLayout) mapContainer.findViewById(R.id.zbinfo_parking_view);

        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // With gestures off the embedded map cannot be panned or zoomed; the map_focus click opens
        // ArroundMapActivity for interaction instead.
        baiduMap.getUiSettings().setAllGesturesEnabled(false);

        layoutMapFocus.setOnClickListener(new DebouncedClickListener(this));
        layoutRestaurant.setOnClickListener(new DebouncedClickListener(this));
        layoutShop.setOnClickListener(new DebouncedClickListener(this));
        layoutBank.setOnClickListener(new DebouncedClickListener(this));
        layoutHotel.setOnClickListener(new DebouncedClickListener(this));
        layoutGym.setOnClickListener(new DebouncedClickListener(this));
        layoutParking.setOnClickListener(new DebouncedClickListener(this));
    }

    private void setupIntroduce() {
        if (!introduceInflated) {
            introduceView = ((ViewStub) findViewById(R.id.house_detail_project_introduce_import)).inflate();
            introduceInflated = true;
        }
        tvIntroduce = (TextView) introduceView.findViewById(R.id.housedetai_context_textview);
        layoutLookMoreIntro = (LinearLayout) introduceView.findViewById(R.id.look_more_introduce);

        // The literal two-character sequence backslash plus n in the server text is turned into a
        // real line break, so "a\\nb" displays on two lines.
        String introduce = "项目介绍:" + projectInfo.getContent();
        introduce = introduce.replace("\\n", "\n");
        // The text starts limited to six lines; the look_more_introduce click lifts the limit and
        // hides its own button.
        tvIntroduce.setMaxLines(6);
        tvIntroduce.setText(introduce);
        layoutLookMoreIntro.setOnClickListener(new DebouncedClickListener(this));
    }

    private void setupCompanyTags() {
        if (!companyInflated) {
            companyView = ((ViewStub) findViewById(R.id.house_detail_enter_company_import)).inflate();
            companyInflated = true;
        }
        flowCompany = (FlowLayout) companyView.findViewById(R.id.company_flowlayout);
        layoutLookMoreCompany = (LinearLayout) companyView.findViewById(R.id.look_more_company);

        // The flow layout shows at most three lines of tags; the look-more link opens
        // EnterCompanyActivity for the full list.
        flowCompany.setMaxLine(3);
        // etitles is a comma-separated list; for example "A,B,C" yields three tags placed at
        // indices 0, 1 and 2.
        String[] tags = projectInfo.getEtitles().split(",");
        for (int i = 0; i < tags.length; i++) {
            addCompanyTag(tags[i], i);
        }
        layoutLookMoreCompany.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Fills the comment section from one ratings response: the adapter gets the item list, the
     * average text is shown with a unit, the star bar gets the rounded average, and the total
     * count is shown in brackets. Called again on each ratings reload, reusing the inflated
     * section.
     */
    private void setupCommentView(ArrayList<RatingListResult.RatingListItem> itemList, int count, String avgScore) {
        if (!commentInflated) {
            commentView = ((ViewStub) findViewById(R.id.house_detail_comment_import)).inflate();
            commentInflated = true;
        }
        rvComments = (RecyclerView) commentView.findViewById(R.id.comment_rating_list);
        ratingBar = (RatingBar) commentView.findViewById(R.id.comment_rating_star);
        tvRatingNum = (TextView) commentView.findViewById(R.id.comment_rating_num);
        tvRatingCount = (TextView) commentView.findViewById(R.id.comment_rating_count);
        layoutCommentMore = (LinearLayout) commentView.findViewById(R.id.comment_look_more);
        layoutCommentGo = (LinearLayout) commentView.findViewById(R.id.comment_go_comment);
        //rv动态更新和加载
        ratingAdapter = new RatingListAdapter(itemList, this, true);
        rvComments.setAdapter(ratingAdapter);
        // FullyLinearRecyclerViewManager is used so the list is laid out inside the scrolling page
        // rather than as its own scrolling region.
        rvComments.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        rvComments.addItemDecoration(new SpacingItemDecoration(this, R.dimen.order_recycle_divider));

        //对数据是否为空的情况进行不同的判断, 并做相应的显示
        if (itemList.size() == 0 && count == 0) {
            // The list is hidden only when both the returned items and the total count are zero; a
            // non-zero count keeps it visible even with an empty page of items.
            rvComments.setVisibility(View.GONE);
        } else {
            rvComments.setVisibility(View.VISIBLE);
        }
        tvRatingNum.setText(avgScore + getString(R.string.unit_fen));
        if (avgScore != null) {
            // Math.round on a double returns a long, hence the Long conversion; for example "4.6"
            // gives 5 stars and "4.4" gives 4.
            int intValue = Long.valueOf(Math.round(Double.parseDouble(avgScore))).intValue();
            ratingBar.setRating(intValue);
        }
        // The count is wrapped in bracket strings, for example 12 becomes the left bracket, "12",
        // then the closing bracket.
        tvRatingCount.setText(getString(R.string.left_half_bracket) + count + getString(R.string.closing_bracket));
        layoutCommentMore.setOnClickListener(new DebouncedClickListener(this));
        layoutCommentGo.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Inflated only when the response has a phone number; its button dials projectInfo's tel
     * through CallPhoneDialogUtil in onClick.
     */
    private void setupCallView() {
        if (!callInflated) {
            callView = ((ViewStub) findViewById(R.id.call_btn_import)).inflate();
            callInflated = true;
        }

        tvCall400 = (TextView) callView.findViewById(R.id.call_400_btn);
        tvCall400.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 创建viewPager使用的View集合（使用networkImageView）
     *
     * @return viewLists
     */
    private List<View> buildHeadViews(List<String> uri) {
        // Returns one full-size NetworkImageView per URL loaded through the shared Volley
        // ImageLoader; returns an empty list for a null or empty list or when the activity is
        // finishing.
        List<View> viewLists = new ArrayList<View>();

        if (uri == null || uri.size() == 0 || isFinishing()) {
            return viewLists;
        }
        ImageLoader util = RequestManager.getInstance().getImageLoader();

        for (int i = 0; i < uri.size(); i++) {
            NetworkImageView imageView = new NetworkImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Checked again per image so no load is started once the activity begins finishing;
            // the view is still added to the list.
            if (!isFinishing()) {
                imageView.setDefaultImageResId(R.mipmap.details_default_pic);
                // The same placeholder is used while loading and on a failed load.
                imageView.setErrorImageResId(R.mipmap.details_default_pic);
                String imgUrl = uri.get(i);
                if (!imgUrl.contains("http://") && !imgUrl.contains("https://")) {
                    imgUrl = "http://" + imgUrl;
                }
                imageView.setImageUrl(imgUrl, util);
            }
            viewLists.add(imageView);
        }
        return viewLists;
    }

    /**
     * 生成viewpager中的小圆点
     */
    private void buildPageDots() {
        // Creates one dot per header view and adds it to pointLayout, with the first dot shown as
        // selected to match the pager's initial page.
        if (headViews == null) {
            return;
        }
        //添加小圆点
        pageDots = new ImageView[headViews.size()];

        for (int i = 0; i < headViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Size and margins are raw pixels: 15 by 15 with 5 on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            pageDots[i] = imageView;
            //默认选中第一个
            if (i == 0) {
                pageDots[i].setBackgroundResource(R.mipmap.details_shop_round_selected);
            } else {
                pageDots[i].setBackgroundResource(R.mipmap.details_shop_round_normal);
            }
            pointLayout.addView(pageDots[i]);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // When PageStack has reached its maximum size, back posts a PositionEvent instead of
            // finishing this page; otherwise the page simply finishes.
            case R.id.common_back_btn_iv: {
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    postBackEvent();
                } else {
                    finish();
                }
                break;
            }
            case R.id.common_right_iv: {
                // The right-hand title button always posts the PositionEvent, whatever the stack
                // size.
                postBackEvent();
                break;
            }
            //打电话
            case R.id.call_400_btn:
                CallPhoneDialogUtil.getInstance().callPhone(this, projectInfo.getTel());
                break;
            case R.id.common_right_iv_1: {
                // Sharing needs at least one picture, because the first picture is used as the
                // share image with the share text, share link and title.
                if (projectInfo != null && projectInfo.getWypic() != null && projectInfo.getWypic().size() > 0) {
                    new ShareHelper(this).shareWebLink(projectInfo.getWypic().get(0), shareText, projectInfo.getSharelink(), projectInfo.getTitle());
                }
                break;
            }
            case R.id.wy_info_zstel_view: {
                // Dials the zstel of the first wuyeinfo entry, passed to callPhone as a "tel:"
                // URI.
                String zstel = "tel:" + projectInfo.getWuyeinfo().get(0).getZstel();
                callPhone(zstel);
                break;
            }
            case R.id.comment_look_more: {
                intent = new Intent();
                intent.setClass(this, RatingActivity.class);
                // Each of these screens receives the numeric project id under "wyid".
                intent.putExtra("wyid", wyId);
                startActivity(intent);
                break;
            }
            case R.id.comment_go_comment:
                // Rating goes through startRating, which checks login and permission before
                // opening the submit screen.
                startRating();
                break;
            case R.id.look_more_company: {
                intent = new Intent();
                intent.setClass(this, EnterCompanyActivity.class);
                intent.putExtra("wyid", wyId);
                startActivity(intent);
                break;
            }

            case R.id.map_focus: {
                double lat = 0;
                double lng = 0;
                // Latitude and longitude default to 0 when either is missing; both must be present
                // to be parsed.
                if (!isNullOrEmpty(projectInfo.getLat()) && !isNullOrEmpty(projectInfo.getLng())) {
                    lat = Double.parseDouble(projectInfo.getLat());
                    lng = Double.parseDouble(projectInfo.getLng());
                }
                Intent mapIntent = new Intent();
                mapIntent.setClass(this, ArroundMapActivity.class);
                mapIntent.putExtra("lat", lat);
                mapIntent.putExtra("lng", lng);
                startActivity(mapIntent);
                break;
            }
            // Each nearby row passes a fixed category number to openNearbyMap: restaurant 1, shop
            // 2, bank 3, hotel 4, gym 5, parking 6.
            case R.id.zbinfo_restaurant_view:
                openNearbyMap(1);
                break;
            case R.id.zbinfo_shop_view:
                openNearbyMap(2);
                break;
            case R.id.zbinfo_bank_view:
                openNearbyMap(3);
                break;
            case R.id.zbinfo_hotel_view:
                openNearbyMap(4);
                break;
            case R.id.zbinfo_gym_view:
                openNearbyMap(5);
                break;
            case R.id.zbinfo_parking_view:
                openNearbyMap(6);
                break;
            case R.id.space_list_foot: {
                // Disabled by setupPriceView when both counts are empty or zero; the space list
                // then gets the project id, type id, title and filter, with showChange set to
                // false.
                if (spaceListEnabled) {
                    intent = new Intent();
                    intent.setClass(this, MoreSpaceListActivity.class);
                    intent.putExtra("wyid", wyId);
                    intent.putExtra("typeid", typeId);
                    intent.putExtra("projectName", projectInfo.getTitle());
                    intent.putExtra("filtermap", filterMap);
                    intent.putExtra("showChange", false);
                    startActivity(intent);
                }
                break;
            }

            case R.id.look_more_introduce:
                // Removes the six-line limit set in setupIntroduce; the button is hidden, so the
                // expansion cannot be undone on this page.
                tvIntroduce.setMaxLines(Integer.MAX_VALUE);
                layoutLookMoreIntro.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 字符串是否为空或0
     *
     * @param str
     * @return
     */
    private boolean isNullOrZero(String str) {
        // Only the exact text "0" counts as zero; "0.0" or " 0" are treated as values.
        return str == null || "0".equals(str) || TextUtils.isEmpty(str);
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || TextUtils.isEmpty(str);
    }

    /**
     * Requests the first three ratings for the project and hands a non-null body to
     * setupCommentView. Called after the detail succeeds, after a successful return from the
     * submit screen, and on a checked CheckEvent.
     */
    private void loadRatings(final int wyId) {
        RatingListParam ratingListParam = new RatingListParam();
        // Page size 3 limits this page to a preview; comment_look_more opens RatingActivity for
        // the full list.
        ratingListParam.setPagesize(3);
        ratingListParam.setWyid(wyId);

        showLoading(true);

        ApiRequest<RatingListResult> request = new ApiRequest<RatingListResult>(ApiUrls.pjCommentListUrl, ratingListParam, RatingListResult.class, null,
                new Response.Listener<RatingListResult>() {
                    @Override
                    public void onResponse(RatingListResult result) {
                        dismissLoading();
                        if (result.getRet() == 1) {
                            // A successful response with a null body leaves the comment section as
                            // it was, or uninflated if it never appeared.
                            if (result.getBody() != null) {
                                setupCommentView(result.getBody(), result.getCount(), result.getAllscore_avg());
                            }
                        } else {
                            MessageUtils.logErrorWithTag(logTag, "rating list failed!");
                            Toast.makeText(HouseDetailNewActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(logTag, error.getMessage());
                    }
                });
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the back button: post the PositionEvent
        // at the stack limit, otherwise finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PageStack.getCount() >= PageStack.getMaxSize()) {
                postBackEvent();
            } else {
                finish();
            }
        }
        return false;
    }

    public void startRating() {
        //未登录时先登录
        String token = PreferUserUtils.getInstance(this).getToken();
        // An empty token means no signed-in user, so the login screen is opened instead of
        // checking rating permission.
        if (TextUtils.isEmpty(token)) {
            KjjBRouter.startLogin(context, "1");
        } else {
            RatingCheckParam ratingCheckParam = new RatingCheckParam();
            ratingCheckParam.setWyid(wyId);
            showLoading(true);
            // Asks the server whether this user may rate the project before opening the submit
            // screen.
            ApiRequest<RatingCheckResult> request = new ApiRequest<RatingCheckResult>(ApiUrls.ifCanCommentUrl,
                    ratingCheckParam, RatingCheckResult.class, null,
                    new Response.Listener<RatingCheckResult>() {
                        @Override
                        public void onResponse(RatingCheckResult result) {
                            dismissLoading();
                            if (result != null) {
                                try {
                                    // true opens the submit screen; false shows the notice dialog;
                                    // a null result does nothing beyond clearing the loading
                                    // indicator.
                                    if (result.isIfcancmt()) {
                                        openRatingSubmit();
                                    } else {
                                        showRatingDialog();
                                    }
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                            // Network failures show a snackbar anchored on the back button, since
                            // the comment section may not exist.
                            MessageUtils.showErrorSnackbar(backButton, getResources().getString(R.string.net_error_msg));
                            Log.e(logTag, error.getMessage(), error);

                        }
                    });
            request.setTag(logTag);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    public void openRatingSubmit() {
        Intent intent = new Intent(this, RatingBarSubmitActivity.class);
        intent.putExtra("wyid", wyId);
        // Request code 0; onActivityResult does not check the code and reloads ratings on any
        // RESULT_OK.
        startActivityForResult(intent, 0);
    }

    /**
     * Shows the rating_dialog layout in an AlertDialog, used when the server refuses a new rating;
     * its OK button only dismisses the dialog.
     */
    public void showRatingDialog() {
        // init dialog
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(HouseDetailNewActivity.this);
        View view = getLayoutInflater().inflate(R.layout.rating_dialog, null);
        Button ok_btn = (Button) view.findViewById(R.id.tender_ok);
        final android.app.AlertDialog dialog_up_notice = builder.create();
        // Zero view spacing on all four sides lets the custom layout fill the dialog.
        dialog_up_notice.setView(view, 0, 0, 0, 0);
        dialog_up_notice.show();

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_up_notice.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the submit screen means a rating was added, so the preview list and
        // average are requested again.
        if (resultCode == RESULT_OK) {
            //提交评论成功 刷新列表
            loadRatings(wyId);
        }

    }

    /**
     * 添加标签
     *
     * @param tag   标签文字
     * @param index 标签索引
     */
    public void addCompanyTag(String tag, int index) {
        // Builds one centered 12sp tag with the company shape background and inserts it into the
        // flow layout at the given index.
        TextView tagTextView = new TextView(this);
        tagTextView.setText(tag);
        tagTextView.setGravity(Gravity.CENTER);
        tagTextView.setTextSize(12);
        tagTextView.setBackgroundResource(R.drawable.shape_enter_company);
        String colorStr = "#43464f";
        tagTextView.setTextColor(Color.parseColor(colorStr));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top margin 12dp and right margin 5dp, converted to pixels for the current screen
        // density.
        params.setMargins(0, DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 5), 0);
        flowCompany.addView(tagTextView, index, params);
    }

    /**
     * Posts a PositionEvent with true on the shared EventBus; this page does not subscribe to it.
     */
    private void postBackEvent() {
        Events.PositionEvent event = new Events.PositionEvent(true);
        EventBus.getInstance().post(event);
    }

    /**
     * 刷新地图信息
     */
    private void refreshMapData() {

        // Reveals the map section hidden since setupMapView; it stays visible even when
        // coordinates are missing.
        mapContainer.setVisibility(View.VISIBLE);
        // Without both coordinates the map is only redrawn, with no centering and no marker.
        if (TextUtils.isEmpty(projectInfo.getLat()) || TextUtils.isEmpty(projectInfo.getLng())) {
            mapView.invalidate();
        } else {
            // Clearing first removes earlier overlays, since this method runs again from onResume
            // and would otherwise stack markers.
            baiduMap.clear();
            LatLng latLng = new LatLng(NumberParser.parseDouble(projectInfo.getLat()), NumberParser.parseDouble(projectInfo.getLng()));
            // Centers the map on the project at zoom level 12 in one status update.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(12).build());
            baiduMap.setMapStatus(mapStatusUpdate);
            addProjectMarker(latLng);
        }
        // From here on onResume calls this method again on each return to the page.
        mapLoaded = true;

        // Each row shows its label, the count from the matching zbinfo category and the unit
        // string.
        tvRestaurant.setText(getString(R.string.arround_food) + (projectInfo.getZbinfo().getRestaurant().getNum()) + getString(R.string.unit_jia));
        tvShop.setText(getString(R.string.arround_shopping) + (projectInfo.getZbinfo().getShopping().getNum()) + getString(R.string.unit_jia));
        tvBank.setText(getString(R.string.arround_bank) + (projectInfo.getZbinfo().getBank().getNum()) + getString(R.string.unit_jia));
        tvHotel.setText(getString(R.string.arround_hotal) + (projectInfo.getZbinfo().getHotel().getNum()) + getString(R.string.unit_jia));
        tvGym.setText(getString(R.string.arround_gym) + (projectInfo.getZbinfo().getGym().getNum()) + getString(R.string.unit_jia));
        tvParking.setText(getString(R.string.arround_parking) + (projectInfo.getZbinfo().getParking().getNum()) + getString(R.string.unit_jia));

    }

    /**
     * Renders the house_infoview_4 layout, filled with the shortened title and the empty-unit
     * count, into a bitmap and adds it as a marker at the given position.
     */
    public void addProjectMarker(LatLng latLng) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.house_infoview_4, null);
        TextView tv = (TextView) convertView.findViewById(R.id.house_infoview4_text);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.house_infoview4_layout);
        TextView infoname = (TextView) convertView.findViewById(R.id.house_infoview4_projectname);

        // Titles longer than 10 characters are cut to their first 10; for example a 12-character
        // title keeps characters 0 to 9.
        String projectName = projectInfo.getTitle().length() > 10 ? projectInfo.getTitle().substring(0, 10) : projectInfo.getTitle();

        infoname.setText(projectName);
        tv.setText("空置：" + (projectInfo.getZbinfo().getEmptynum() + "套"));

        MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(convertView)).draggable(true);
        baiduMap.addOverlay(markerOptions);
    }

    /**
     * Builds two circles around the point, radius 300 with a translucent fill and radius 100
     * filled in the stroke color, and adds both to the map.
     */
    public void addCircleOverlay(LatLng latLng) {
        CircleOptions circleOptions = new CircleOptions().center(latLng).radius(300)
                .fillColor(Color.parseColor("#14ed4349")).stroke(new Stroke(3, Color.parseColor("#ed4349")));
        CircleOptions circleAreaOptions = new CircleOptions().center(latLng).radius(100)
                .fillColor(Color.parseColor("#ed4349")).stroke(new Stroke(1, Color.parseColor("#ed4349")));

        if (circleOptions != null) {
            baiduMap.addOverlay(circleOptions);
            baiduMap.addOverlay(circleAreaOptions);
        }
    }

    @Override
    protected void onResume() {
        Log.d("tag", "onResume: ---------------------");
        super.onResume();
        // Only after the first successful detail load; before that projectInfo is null and the map
        // has nothing to show.
        if (mapLoaded) {
            refreshMapData();
        }
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        if (mapView != null) {
            // The map view follows the activity lifecycle: visible and resumed here, hidden and
            // paused in onPause, destroyed in onDestroy.
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        Log.d("tag", "onPause: -----------------------");
        super.onPause();
        //在activity执行onPause时执行mapView. onPause ()，实现地图生命周期管理
        if (mapView != null) {
            // The map is hidden while paused and shown again in onResume.
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the CheckEvent subscription made in onCreate.
        EventBus.getInstance().unregister(this, Events.CheckEvent.class);
        // Cancels every request still queued or running with this page's tag, so no listener runs
        // after destruction.
        RequestManager.getInstance().getRequestQueue().cancelAll(logTag);
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (baiduMap != null) {
            // Overlays are cleared before the map view is destroyed; both references are then
            // nulled so later lifecycle checks skip them.
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * A checked CheckEvent reloads the rating preview, the same refresh done after a successful
     * submit.
     */
    public void onEvent(Events.CheckEvent event) {
        if (event.isChecked()) {
            loadRatings(wyId);
        }
    }

    /**
     * Opens ArroundMapActivity at the project's coordinates, or 0 and 0 when either is missing,
     * with type telling it which nearby category was chosen.
     */
    private void openNearbyMap(int type) {
        double lat = 0;
        double lon = 0;
        if (!isNullOrEmpty(projectInfo.getLat()) && !isNullOrEmpty(projectInfo.getLng())) {
            lat = Double.parseDouble(projectInfo.getLat());
            lon = Double.parseDouble(projectInfo.getLng());
        }
        Intent mapIntent = new Intent();
        mapIntent.setClass(this, ArroundMapActivity.class);
        mapIntent.putExtra("lat", lat);//此位置纬度
        mapIntent.putExtra("lng", lon);//此位置经度
        mapIntent.putExtra("position", type);//用户选择的哪个分类
        startActivity(mapIntent);
    }
}
