/*
 * Shows one building's detail page. It reads an id from the launching Intent, fetches the detail
 * record, and fills a run of sections that are inflated from ViewStubs on first use; the rating,
 * block-tab and floor-table parts follow from that response. Checking a block tab requests that
 * block's floor table, and showPinControl with fillBlockRow draws it as rows of tappable cells
 * that open a space or company bottom sheet. detailResult and pinControlResult are the shared
 * state the renderers read, so each renderer must run only after its response has arrived. A
 * scroll listener pins a copy of the tab strip to the top, and every request carries logTag so
 * onDestroy can cancel them together.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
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
import com.cytarex.bspace.adapter.HouseDetailInfoItem;
import com.cytarex.bspace.adapter.HouseDetailInfoAdapter;
import com.cytarex.bspace.adapter.HousePinInfoAdapter;
import com.cytarex.bspace.adapter.SpaceListAdapter;
import com.cytarex.bspace.adapter.PictureAdapter;
import com.cytarex.bspace.adapter.RatingPinListAdapter;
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
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.JinMengHouserPhoneNumParam;
import com.cytarex.bspace.http.param.PinControlParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.param.RatingCheckParam;
import com.cytarex.bspace.http.param.RatingListParam;
import com.cytarex.bspace.http.param.SmsSendJumpParam;
import com.cytarex.bspace.http.result.PinControlResult;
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
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.FlowLayout;
import com.cytarex.bspace.view.HouseDetailTitle;
import com.cytarex.bspace.view.MyListScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, the floor checkbox, the block RadioGroup, space
 * list items and scroll changes, so all of those callbacks come back into this one instance.
 * onClick tells views apart by id, and the two onCheckedChanged overloads are told apart by their
 * parameter types.
 */
public class HouseDetailPinActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SpaceListAdapter.OnItemClickListener, MyListScrollView.OnScrollListener {
    /**
     * Back arrow. On click it either posts the close event or finishes this screen, depending on
     * how full PageStack is; onKeyDown applies the same rule.
     */
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backIcon;
    /**
     * Right-hand icon. Its click always posts the close PositionEvent and never calls finish
     * directly.
     */
    @InjectView(R.id.common_right_iv)
    private ImageView rightIcon;
    /**
     * Filled from detailResult.getTitle() only after a successful detail response.
     */
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    /**
     * Share icon. Its click does nothing unless the detail record has at least one picture,
     * because the first picture becomes the share image.
     */
    @InjectView(R.id.common_right_iv_1)
    private ImageView shareIcon;
    /**
     * Rent price text. It shows R.string.empty when the server sends exactly "0"; otherwise it
     * shows the value with the per-day unit appended.
     */
    @InjectView(R.id.house_detail_rent)
    private TextView rentText;
    @InjectView(R.id.house_detail_sall)
    private TextView saleText;
    /**
     * Suffix next to the rent price. It is visible only when the rent is not "0" and noshowqi is
     * not "1".
     */
    @InjectView(R.id.character_qi_1)
    private TextView rentQiText;
    @InjectView(R.id.character_qi_2)
    private TextView saleQiText;
    /**
     * 顶部图片
     */
    private View headInclude;
    /**
     * The head section views are looked up again from headInclude on every showHeadImages call, so
     * they hold values only after the first successful detail response.
     */
    private ViewPager headViewPager;
    private TextView picAddressText;
    private LinearLayout headPointLayout;
    private TextView picNumText;
    private HouseDetailViewPAdapter headPagerAdapter;
    /**
     * Page list given to headPagerAdapter. showHeadImages clears and refills it rather than
     * replacing it, so the same list instance is kept.
     */
    private List<View> headViews = new ArrayList<>();
    /**
     * 基本信息
     */
    private View baseInfoInclude;
    /**
     * The base-info views are bound in showBaseInfo. That method runs only when the detail record
     * has at least one baseinfo element, so these stay null otherwise.
     */
    private TextView pjNameText;
    private LinearLayout pjNameLayout;
    private TextView upPjText;
    private RelativeLayout uppjLayout;
    private TextView otherNameText;
    private LinearLayout otherNameLayout;
    private TextView propertyRightsText;
    private LinearLayout propertyRightsLayout;
    private TextView developerText;
    private LinearLayout developerLayout;
    private TextView developerIntroText;
    private LinearLayout developerIntroLayout;
    private TextView addressText;
    private LinearLayout addressLayout;
    /**
     * 地图
     */
    private View mapInclude;
    /**
     * Looked up in initMap during onCreate, before any data arrives. onDestroy sets it back to
     * null, which is why onResume and onPause check it first.
     */
    private TextureMapView mapView;
    private LinearLayout mapFocusLayout;
    /**
     * Map controller taken from mapView with all gestures turned off. onDestroy clears it and sets
     * it to null.
     */
    private BaiduMap baiduMap;
    /**
     * 大盘简介
     */
    private View introInclude;
    private TextView introText;
    /**
     * 楼盘信息
     */
    private View buildInfoInclude;
    private TextView rankText;
    private LinearLayout rankLayout;
    private TextView wyAreaText;
    private LinearLayout wyAreaLayout;
    private TextView jcAreaText;
    private LinearLayout jcAreaLayout;
    /**
     * Cells for the building grid. Only fields that are present (and, for most, not "0") become
     * items, so the grid can hold anywhere from zero to six cells.
     */
    private ArrayList<HouseDetailInfoItem> buildInfoItems;
    /**
     * First element of detailResult.getBaseinfo(). It is kept so the base_info_uppj_view click can
     * read getUppjid and getUp_pytype; it stays null until showBaseInfo has run.
     */
    PyInfoXzlResult.BaseinfoBean baseInfo;
    /**
     * 物业配套
     */
    private HouseDetailInfoAdapter wuyeAdapter2;
    private View userDefinedInclude;
    private View companyInclude;
    private FlowLayout companyFlow;
    private LinearLayout lookMoreCompanyLayout;
    private View commentInclude;
    private RecyclerView ratingList;
    private RatingBar ratingStar;
    private TextView ratingNumText;
    private TextView ratingCountText;
    private LinearLayout lookMoreCommentLayout;
    private LinearLayout goCommentLayout;
    private RatingPinListAdapter ratingAdapter;
    private View callInclude;
    private TextView callText;
    /**
     * One flag per ViewStub. A ViewStub can be inflated only once, so each show method inflates on
     * its first call and afterwards reuses the include view it stored.
     */
    private boolean headImported, baseInfoImported, mapImported, introImported, buildInfoImported, specialTagImported, wuyeImported, companyImported, commentImported, callImported, userDefinedImported;
    private HousePinInfoAdapter buildInfoAdapter;
    private RecyclerView buildInfoList;
    private View specialTagInclude;
    private TextView specialTagText;
    private View wuyeInclude;
    private TextView wygsText;
    private LinearLayout wygsLayout;
    private TextView wuyefeiText;
    private LinearLayout wuyefeiLayout;
    private RecyclerView wuyeList1;
    private TextView cnfsText;
    private LinearLayout cnfsLayout;
    private TextView gncostText;
    private LinearLayout gncostLayout;
    private TextView ktlxText;
    private LinearLayout ktlxLayout;
    private TextView ktopenText;
    private LinearLayout ktopenLayout;
    private RecyclerView wuyeList2;
    private TextView txsbtypeText;
    private LinearLayout txsbtypeLayout;
    private TextView txsbcostText;
    private LinearLayout txsbcostLayout;
    private ArrayList<HouseDetailInfoItem> wuyeItems1;
    private ArrayList<HouseDetailInfoItem> wuyeItems2;
    private HouseDetailInfoAdapter wuyeAdapter1;
    /**
     * 分享默认展示文案
     */
    private String shareText = "我在寻屋APP上找到一个好位置，地段好又划算，快来看看吧！";
    private SmsSendJumpParam smsSendJumpParam = new SmsSendJumpParam();
    /**
     * 筛选条件
     */
    FilterMap filterMap;
    /**
     * Checkbox that filters the floor table. When it is checked, showPinControl skips floors whose
     * showlayer is "0", and toggling it triggers a redraw through the CompoundButton
     * onCheckedChanged.
     */
    @InjectView(value = R.id.check_pin)
    private CheckBox pinCheckBox;
    /**
     * Set by showBlockTabs: true when the detail record listed at least one block. The checkbox
     * handler uses it as a guard before redrawing.
     */
    private boolean hasBlocks;
    /**
     * Holds only the most recently started flashing background. Each startFlashing call overwrites
     * it, and earlier animations keep running on their own views.
     */
    private AnimationDrawable flashAnimation;
    /**
     * At most one of the two sheets is kept open at a time. Opening either kind dismisses any
     * existing space or company sheet first.
     */
    private PinControlSpaceSheet spaceSheet;
    private PinControlCompanySheet companySheet;
    /**
     * The last successful detail response, null until then. The renderers, onItemClick and the
     * call, base-info and footer click branches read it directly, so they depend on it being set.
     */
    private PyInfoXzlResult detailResult;
    /**
     * Footer under the space list. It shows the rent and sale counts and opens
     * MoreSpaceListActivity with this building's id and the filter.
     */
    @InjectView(value = R.id.space_list_foot)
    private LinearLayout spaceListFoot;
    @InjectView(value = R.id.space_list_foot_zu)
    private TextView spaceFootZuText;
    @InjectView(value = R.id.space_list_foot_shou)
    private TextView spaceFootShouText;
    @InjectView(value = R.id.space_list_foot_hint)
    private TextView spaceFootHintText;
    @InjectView(value = R.id.space_list_foot_hint_1)
    private TextView spaceFootHint1Text;
    @InjectView(value = R.id.space_list_foot_hint_2)
    private TextView spaceFootHint2Text;
    /**
     * Vertical list of spaces backed by kjsList through spaceListAdapter.
     */
    @InjectView(value = R.id.spce_list_recycler)
    private RecyclerView spaceListRecycler;
    private SpaceListAdapter spaceListAdapter;
    /**
     * Backing list shared with spaceListAdapter. showSpaceList clears and refills it in place, so
     * the adapter always sees the same instance, and onItemClick positions line up with
     * getKjslist().
     */
    private List<PyInfoXzlResult.KjslistBean> kjsList;
    /**
     * Marks where the tab strip normally sits inside the page. onScroll uses its top and height to
     * work out the pinned position.
     */
    @InjectView(value = R.id.seat_center)
    private LinearLayout seatCenter;
    /**
     * Floating copy of the tab strip. onScroll lays it out directly at the pinned offset and shows
     * or hides it.
     */
    @InjectView(value = R.id.seat_top)
    private LinearLayout seatTop;
    @InjectView(value = R.id.list_foot)
    private LinearLayout listFoot;
    /**
     * Custom scroll view whose scroll callback goes to onScroll, the same method the global layout
     * listener calls.
     */
    @InjectView(value = R.id.myscrollview)
    private MyListScrollView scrollView;
    @InjectView(value = R.id.xk_layout)
    private LinearLayout xkLayout;
    /**
     * Horizontal scroller holding the block RadioGroup. A HorizontalScrollView takes a single
     * child, so showBlockTabs can add the group only once.
     */
    @InjectView(value = R.id.hsv)
    private HorizontalScrollView blockScroll;
    /**
     * Overlay at the right edge of the block tabs. It hides once the tabs are scrolled to their
     * end, and its click scrolls 53dp further when moreBlocks is true.
     */
    @InjectView(value = R.id.img_mask)
    private ImageView maskImage;
    /**
     * Shows R.string.total_floors followed by the parsed floor count from the floor-table
     * response.
     */
    @InjectView(value = R.id.floor_numview)
    private TextView floorNumText;
    @InjectView(value = R.id.area_zy)
    private TextView areaZyText;
    @InjectView(value = R.id.area_kz)
    private TextView areaKzText;
    /**
     * Container for the floor table. showPinControl empties it and rebuilds every row from scratch
     * on each call.
     */
    @InjectView(value = R.id.pin_control_ll)
    private LinearLayout pinControlLayout;
    /**
     * Latest floor-table response for the selected block. It is null until a tab has loaded, and
     * the checkbox redraw checks for that.
     */
    private PinControlResult pinControlResult;
    @InjectView(value = R.id.middle_ll)
    private LinearLayout middleLayout;
    @InjectView(value = R.id.house_detail_pin_include)
    private LinearLayout pinInclude;
    /**
     * 接收wyid
     */
    private int wyid;
    /**
     * Extra used as the id when the "wyid" extra is empty or missing.
     */
    private String tid;
    /**
     * Becomes true after showMap has run once. From then on, onResume redraws the map from the
     * current detailResult.
     */
    private boolean mapReady;
    /**
     * 用来取消请求的唯一标识
     */
    private String logTag = toString();

    /**
     * Order matters here: the layout is set first, then the map stub is prepared, the event types
     * are registered, the id is resolved, the views are wired, and finally the detail request is
     * sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_pin);
        // The map stub is inflated and configured here, ahead of the request, so mapView already
        // exists for the lifecycle callbacks. The section stays GONE until showMap makes it
        // visible.
        initMap();
        // These three registrations are matched by unregister calls in onDestroy, and each event
        // type has an onEvent overload below.
        EventBus.getDefault().register(this, Events.WxResponseEvent.class);
        EventBus.getDefault().register(this, Events.CheckEvent.class);
        EventBus.getDefault().register(this, Events.VisibleEvent.class);
        // The id arrives as a String extra. Callers may instead send "tid", which takes over only
        // when "wyid" is empty and "tid" is not.
        String wyidstr = getIntent().getStringExtra("wyid");
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        tid = getIntent().getStringExtra("tid");
        //没有wyid时使用tid
        if (TextUtils.isEmpty(wyidstr) && !TextUtils.isEmpty(tid)) {
            wyidstr = tid;
        }
        // NumberParser.parseInt turns the chosen text into wyid, which every request, the browse
        // record and the launched screens use afterwards.
        wyid = NumberParser.parseInt(wyidstr);
        initViews();
        backIcon.setOnClickListener(new DebouncedClickListener(this));
        rightIcon.setOnClickListener(new DebouncedClickListener(this));
        shareIcon.setOnClickListener(new DebouncedClickListener(this));
        loadHouseDetail(wyid);
    }

    /**
     * Runs once from onCreate. It wires the scroll pinning, the space list adapter, the checkbox
     * and the overflow mask of the block tabs.
     */
    private void initViews() {
        scrollView.setOnScrollListener(this);
        final View contentView = findViewById(R.id.space_parent_layout);
        // The global layout listener reruns onScroll after every layout pass. This repositions the
        // pinned strip when sections inflate later and shift the content, and not only when the
        // user scrolls.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HouseDetailPinActivity.this.onScroll(scrollView.getScrollY());
            }
        });
        kjsList = new ArrayList<>();
        // The adapter is given kjsList itself, which is why showSpaceList mutates that list
        // instead of assigning a new one.
        spaceListAdapter = new SpaceListAdapter(this.kjsList, this);
        spaceListRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        spaceListRecycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_divider));
        spaceListRecycler.setAdapter(this.spaceListAdapter);
        pinCheckBox.setOnCheckedChangeListener(this);
        maskImage.setOnClickListener(new DebouncedClickListener(this));
        // View.setOnScrollChangeListener exists only from API 23. Older versions fall back to the
        // tree observer, whose callback has no coordinates, so that branch reads them from
        // blockScroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            blockScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int olyScrollY) {
                    // The mask hides once the visible window's right edge, plus 2px of slack,
                    // reaches the child's measured width. For example, with child 900, width 360
                    // and scrollX 539, the sum is 901, which is at least 900, so the mask hides.
                    if (((HorizontalScrollView) v).getChildAt(0).getMeasuredWidth() <= (v.getScrollX() + v.getWidth())+2) {
                        maskImage.setVisibility(View.GONE);
                    } else {
                        maskImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            blockScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (blockScroll.getChildAt(0).getMeasuredWidth() <= blockScroll.getScrollX() + blockScroll.getWidth()+2) {
                        maskImage.setVisibility(View.GONE);
                    } else {
                        maskImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        blockScroll.setSmoothScrollingEnabled(true);
    }

    /**
     * Requests the detail record for houseId. When a filter came with the Intent, it also sends
     * the filter's zs value and its formatted price and area bounds. On ret 1 it stores the
     * response and drives every section renderer.
     */
    public void loadHouseDetail(final int houseId) {
        PyInfoParam param = new PyInfoParam();
        param.setWyid(houseId);
        // Without a filter, only the id is sent and the optional filter fields stay unset.
        if (filterMap != null) {
            param.yixiang = filterMap.getZs();
            param.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            param.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
        }
        // Both listeners dismiss the loading indicator, so each request path ends with it hidden.
        showLoading(true);
        ApiRequest<PyInfoXzlResult> request = new ApiRequest<>(ApiUrls.pyInfoXzlUrl, param, PyInfoXzlResult.class, null, new Response.Listener<PyInfoXzlResult>() {
            @Override
            public void onResponse(PyInfoXzlResult result) {
                dismissLoading();
                // Only ret 1 counts as success. Any other value just toasts the server message and
                // leaves detailResult as it was.
                if (result.getRet() == 1) {
                    detailResult = result;
                    // The comment request starts only once a detail record exists, so the comment
                    // section never appears for a building that failed to load.
                    loadRatingList(houseId);//加载评论
                    titleText.setText(detailResult.getTitle());
                    //显示页面信息，分模块显示
                    showHeadImages();
                    showPriceInfo();
                    showMap();
                    showBuildInfo();
                    showCallButton();
                    showSpaceList();
                    MessageUtils.logErrorWithTag("mytest", detailResult.getBaseinfo());
                    if (detailResult.getBaseinfo() != null && detailResult.getBaseinfo().size() > 0) {
                        showBaseInfo();
                    }
                    MessageUtils.logErrorWithTag("mytest", detailResult.getContent());
                    if (!isEmpty(detailResult.getContent())) {
                        showIntro();
                    }
                    MessageUtils.logErrorWithTag("mytest", detailResult.getXmts_all());
                    if (!isEmpty(detailResult.getXmts_all())) {
                        showSpecialTag();
                    }
                    MessageUtils.logErrorWithTag("mytest", detailResult.getWuyeinfo());
                    if (detailResult.getWuyeinfo() != null && detailResult.getWuyeinfo().size() > 0) {
                        showWuyeInfo();
                    }
                    if (!isEmpty(detailResult.getEtitles())) {
                        showCompanies();
                    }
                    if (detailResult.getDefinfo() != null && detailResult.getDefinfo().getDefimgarr() != null && detailResult.getDefinfo().getDefimgarr().size() > 0) {
                        showUserDefinedInfo();
                    }
                } else {
                    Toast.makeText(HouseDetailPinActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // These two calls run after both the success and the non-1 branch. With no stored
                // detailResult, showBlockTabs takes its else branch and shows the empty-floor
                // toast.
                reportPageStat();
                showBlockTabs();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure still records the visit but never builds block tabs.
                dismissLoading();
                reportPageStat();
                MessageUtils.logErrorWithTag(logTag, error.getMessage());
            }
        });
        // Tagging with logTag lets onDestroy cancel this request if the screen closes before it
        // completes.
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Pushes a BrowseRecord with the user id, this building's id as text and this activity onto
     * PageStack. The back handlers later compare PageStack.getCount() with getMaxSize().
     */
    private void reportPageStat() {
        BrowseRecord record = new BrowseRecord();
        record.userId = PreferUserUtils.getInstance(this).getUserId();
        record.houseId = wyid + "";
        record.context = this;
        PageStack.push(record);//记录浏览信息
    }

    /**
     * Shows getDefinfo()'s pictures in a vertical list under its title and always hides the
     * English subtitle. It is called only when getDefimgarr() is non-empty.
     */
    private void showUserDefinedInfo() {
        if (!userDefinedImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_user_defined);
            userDefinedInclude = stub.inflate();
            userDefinedImported = true;
        }
        HouseDetailTitle title = (HouseDetailTitle) userDefinedInclude.findViewById(R.id.housedetail_templat1_userdefined_title);
        TextView chinese = (TextView) title.findViewById(R.id.title_chinese);
        TextView english = (TextView) title.findViewById(R.id.title_english);
        RecyclerView recyclerView = (RecyclerView) userDefinedInclude.findViewById(R.id.housedetail_templat1_userdefined_rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PictureAdapter(this, detailResult.getDefinfo().getDefimgarr()));
        chinese.setText(detailResult.getDefinfo().getDeftitle());
        english.setVisibility(View.GONE);
    }

    /**
     * Builds the picture pager from getWypic() and keeps a position counter in picNumText.
     */
    private void showHeadImages() {
        if (!headImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.detail_head_img_import);
            headInclude = stub.inflate();
            headImported = true;
        }
        headViewPager = (ViewPager) headInclude.findViewById(R.id.head_img);
        picAddressText = (TextView) headInclude.findViewById(R.id.pic_address);
        picNumText = (TextView) headInclude.findViewById(R.id.pic_num);
        headPointLayout = (LinearLayout) headInclude.findViewById(R.id.head_point);
        headViews.clear();
        headViews.addAll(ImageUtils.prepareUploadFiles(detailResult.getWypic(), this));
        headPagerAdapter = new HouseDetailViewPAdapter(headViews, detailResult.getWypic(), this);
        headViewPager.setAdapter(headPagerAdapter);
        // The counter is 1-based. With 5 pictures it starts at 1/5, and onPageSelected(2) changes
        // it to 3/5.
        picNumText.setText("1" + "/" + detailResult.getWypic().size());
        //地铁提示
        if ("1".equals(detailResult.getIsShowSubwayTips())) {
            headPointLayout.setVisibility(View.VISIBLE);
            picAddressText.setText(detailResult.getSubwayTips());
        } else {
            headPointLayout.setVisibility(View.GONE);
        }
        // setOnPageChangeListener replaces any earlier listener, so repeated calls never stack
        // counters. Only page selection updates the text.
        headViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                picNumText.setText((position + 1) + "/" + detailResult.getWypic().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Prices arrive as strings, and exactly "0" means there is no price. For example, a zuprice of
     * "3.5" shows as "3.5" plus R.string.yuan_m_day with its suffix visible.
     */
    private void showPriceInfo() {
        //出租售价
        if ("0".equals(detailResult.getZuprice())) {
            rentText.setText(getString(R.string.empty));
            rentQiText.setVisibility(View.GONE);
        } else {
            rentText.setText(detailResult.getZuprice() + getString(R.string.yuan_m_day));
            rentQiText.setVisibility(View.VISIBLE);
        }
        //出售售价
        if ("0".equals(detailResult.getShouprice())) {
            saleText.setText(getString(R.string.empty));
            saleQiText.setVisibility(View.GONE);
        } else {
            saleText.setText(detailResult.getShouprice() + getString(R.string.wan_yuan));
            saleQiText.setVisibility(View.VISIBLE);
        }
        //单位是否显示
        if ("1".equals(detailResult.getNoshowqi())) {
            rentQiText.setVisibility(View.GONE);
            saleQiText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the base section from the first baseinfo element, hiding each row whose value is null
     * or empty. The caller guarantees the list has at least one element.
     */
    private void showBaseInfo() {
        if (!baseInfoImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_base_info_import);
            baseInfoInclude = stub.inflate();
            baseInfoImported = true;
        }
        pjNameText = (TextView) baseInfoInclude.findViewById(R.id.base_info_pjname);
        pjNameLayout = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_pjname_view);
        upPjText = (TextView) baseInfoInclude.findViewById(R.id.base_info_uppj);
        uppjLayout = (RelativeLayout) baseInfoInclude.findViewById(R.id.base_info_uppj_view);
        otherNameText = (TextView) baseInfoInclude.findViewById(R.id.base_info_other_name);
        otherNameLayout = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_other_name_view);
        propertyRightsText = (TextView) baseInfoInclude.findViewById(R.id.base_info_property_rights);
        propertyRightsLayout = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_property_rights_view);
        developerText = (TextView) baseInfoInclude.findViewById(R.id.base_info_developer);
        developerLayout = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_developer_view);
        developerIntroText = (TextView) baseInfoInclude.findViewById(R.id.base_info_developer_introduce);
        developerIntroLayout = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_developer_introduce_view);
        addressText = (TextView) baseInfoInclude.findViewById(R.id.base_info_address);
        addressLayout = (LinearLayout) baseInfoInclude.findViewById(R.id.base_info_address_view);
        //设值
        baseInfo = detailResult.getBaseinfo().get(0);
        // The name row uses the detail record's title, not a baseinfo field.
        if (isEmpty(detailResult.getTitle())) {
            pjNameLayout.setVisibility(View.GONE);
        } else {
            pjNameText.setText(detailResult.getTitle());
        }
        if (isEmpty(baseInfo.getUppjname())) {
            uppjLayout.setVisibility(View.GONE);
        } else {
            upPjText.setText(baseInfo.getUppjname());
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
        //设置监听
        uppjLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Inflates the map stub once, hides it, and configures the map as a fixed preview: no zoom
     * controls and no gestures.
     */
    private void initMap() {
        if (!mapImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_map_import);
            mapInclude = stub.inflate();
            mapInclude.setVisibility(View.GONE);
            mapImported = true;
        }
        mapView = (TextureMapView) mapInclude.findViewById(R.id.location_map);
        mapFocusLayout = (LinearLayout) mapInclude.findViewById(R.id.map_focus);
        //隐藏缩放控件
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        //禁用地图的所有手势操作
        baiduMap.getUiSettings().setAllGesturesEnabled(false);
        //设置点击监听
        mapFocusLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Shows the intro text once its escaped line breaks are converted.
     */
    private void showIntro() {
        if (!introImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_project_introduce_import);
            introInclude = stub.inflate();
            introImported = true;
        }
        introText = (TextView) introInclude.findViewById(R.id.housedetai_context_textview);
        // The content carries literal backslash-n pairs. replace turns each two-character sequence
        // into a real line break, so "A\\nB" displays A and B on separate lines.
        String data = detailResult.getContent().replace("\\n", "\n");
        introText.setText(data);
    }

    /**
     * getBudinginfo() must be non-null, since size() is called on it directly. An empty list
     * leaves the section inflated with only its static views.
     */
    private void showBuildInfo() {
        if (!buildInfoImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_build_info_import);
            buildInfoInclude = stub.inflate();
            buildInfoImported = true;
        }
        rankText = (TextView) buildInfoInclude.findViewById(R.id.build_info_rank);
        rankLayout = (LinearLayout) buildInfoInclude.findViewById(R.id.build_info_rank_view);
        jcAreaText = (TextView) buildInfoInclude.findViewById(R.id.build_info_jcarea);
        jcAreaLayout = (LinearLayout) buildInfoInclude.findViewById(R.id.build_info_jcarea_view);
        wyAreaText = (TextView) buildInfoInclude.findViewById(R.id.build_info_wyarea);
        wyAreaLayout = (LinearLayout) buildInfoInclude.findViewById(R.id.build_info_wyarea_view);
        buildInfoList = (RecyclerView) buildInfoInclude.findViewById(R.id.build_info_content);
        if (detailResult.getBudinginfo().size() != 0) {
            PyInfoXzlResult.BudinginfoBean buildingInfo = detailResult.getBudinginfo().get(0);
            if (isEmpty(buildingInfo.getRank())) {
                rankLayout.setVisibility(View.GONE);
            } else {
                rankText.setText(buildingInfo.getRank());
            }
            // isEmptyOrZero hides "0" values as well. A wyarea of "0" hides the row, while "1200"
            // shows "1200" plus R.string.unit_mi.
            if (isEmptyOrZero(buildingInfo.getWyarea())) {
                wyAreaLayout.setVisibility(View.GONE);
            } else {
                wyAreaText.setText(buildingInfo.getWyarea() + getString(R.string.unit_mi));
            }
            if (isEmptyOrZero(buildingInfo.getJcarea())) {
                jcAreaLayout.setVisibility(View.GONE);
            } else {
                jcAreaText.setText(buildingInfo.getJcarea() + getString(R.string.unit_mi));
            }
            // Items are added in a fixed order and only for values that are present. dianti is
            // compared numerically and is skipped only when it is 0.
            buildInfoItems = new ArrayList<>();
            if (!isEmpty(buildingInfo.getStructure())) {
                HouseDetailInfoItem item = new HouseDetailInfoItem();
                item.setName(getString(R.string.house_detail_structure));
                item.setContent(buildingInfo.getStructure());
                buildInfoItems.add(item);
            }
            if (!isEmpty(buildingInfo.getDec_state())) {
                HouseDetailInfoItem item = new HouseDetailInfoItem();
                item.setName(getString(R.string.house_detail_dec_state));
                item.setContent(buildingInfo.getDec_state());
                buildInfoItems.add(item);
            }
            if (!isEmptyOrZero(buildingInfo.getBlocks())) {
                HouseDetailInfoItem item = new HouseDetailInfoItem();
                item.setName(getString(R.string.house_detail_blocks));
                item.setContent(buildingInfo.getBlocks());
                buildInfoItems.add(item);
            }
            if (!isEmptyOrZero(buildingInfo.getStoreyheight())) {
                HouseDetailInfoItem item = new HouseDetailInfoItem();
                item.setName(getString(R.string.house_detail_storeyheight));
                item.setContent(buildingInfo.getStoreyheight() + getString(R.string.character_mi));
                buildInfoItems.add(item);
            }
            if (buildingInfo.getDianti() != 0) {
                HouseDetailInfoItem item = new HouseDetailInfoItem();
                item.setName(getString(R.string.house_detail_dianti));
                item.setContent(buildingInfo.getDianti() + "");
                buildInfoItems.add(item);
            }
            if (!isEmptyOrZero(buildingInfo.getAfforest())) {
                HouseDetailInfoItem item = new HouseDetailInfoItem();
                item.setName(getString(R.string.house_detail_afforest));
                item.setContent(buildingInfo.getAfforest() + getString(R.string.unit_per_cent));
                buildInfoItems.add(item);
            }
            // The adapter is set before the two-column FullyGridLayoutManager, and the list is
            // rebuilt from a new item list on each call.
            buildInfoAdapter = new HousePinInfoAdapter(this, buildInfoItems);
            buildInfoList.setAdapter(buildInfoAdapter);
            buildInfoList.setLayoutManager(new FullyGridLayoutManager(this, 2));
        }
    }

    /**
     * Shows getXmts_all() as the tag text; it is called only when that text is non-empty.
     */
    private void showSpecialTag() {
        if (!specialTagImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_special_tag_import);
            specialTagInclude = stub.inflate();
            specialTagImported = true;
        }
        specialTagText = (TextView) specialTagInclude.findViewById(R.id.special_tag);
        specialTagText.setText(detailResult.getXmts_all());
    }

    /**
     * Fills the services section from the first wuyeinfo element. Text rows are hidden when empty,
     * and every row except wygs is also hidden when its value is "0"; two optional two-column
     * grids follow.
     */
    private void showWuyeInfo() {
        if (!wuyeImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_mating_tenement_import);
            wuyeInclude = stub.inflate();
            wuyeImported = true;
        }
        //结构初始化和绑定
        wygsText = (TextView) wuyeInclude.findViewById(R.id.wy_info_wygs);
        wygsLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_wygs_view);
        wuyefeiText = (TextView) wuyeInclude.findViewById(R.id.wy_info_wuyefei);
        wuyefeiLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_wuyefei_view);
        cnfsText = (TextView) wuyeInclude.findViewById(R.id.wy_info_cnfs);
        cnfsLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_cnfs_view);
        gncostText = (TextView) wuyeInclude.findViewById(R.id.wy_info_gncost);
        gncostLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_gncost_view);
        ktlxText = (TextView) wuyeInclude.findViewById(R.id.wy_info_ktlx);
        ktlxLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_ktlx_view);
        ktopenText = (TextView) wuyeInclude.findViewById(R.id.wy_info_ktopen);
        ktopenLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_ktopen_view);
        txsbtypeText = (TextView) wuyeInclude.findViewById(R.id.wy_info_txsbtype);
        txsbtypeLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_txsbtype_view);
        txsbcostText = (TextView) wuyeInclude.findViewById(R.id.wy_info_txsbcost);
        txsbcostLayout = (LinearLayout) wuyeInclude.findViewById(R.id.wy_info_txsbcost_view);
        wuyeList1 = (RecyclerView) wuyeInclude.findViewById(R.id.wuye_content1);
        wuyeList2 = (RecyclerView) wuyeInclude.findViewById(R.id.wuye_content2);
        //开始绑值，先绑定显示项，再绑定RecyclerView项
        PyInfoXzlResult.WuyeinfoBean info = detailResult.getWuyeinfo().get(0);
        if (isEmpty(info.getWygs())) {
            wygsLayout.setVisibility(View.GONE);
        } else {
            wygsText.setText(info.getWygs());
        }
        if (isEmptyOrZero(info.getWuyefei())) {
            wuyefeiLayout.setVisibility(View.GONE);
        } else {
            // Each money row adds its own unit string. For example, a wuyefei of "25" shows "25"
            // plus R.string.yuan_m_yue, and txsbcost uses R.string.yuan_year instead.
            wuyefeiText.setText(info.getWuyefei() + getString(R.string.yuan_m_yue));
        }
        if (isEmptyOrZero(info.getCnfs())) {
            cnfsLayout.setVisibility(View.GONE);
        } else {
            cnfsText.setText(info.getCnfs());
        }
        if (isEmptyOrZero(info.getGncost())) {
            gncostLayout.setVisibility(View.GONE);
        } else {
            gncostText.setText(info.getGncost() + getString(R.string.yuan_m));
        }
        if (isEmptyOrZero(info.getKtlx())) {
            ktlxLayout.setVisibility(View.GONE);
        } else {
            ktlxText.setText(info.getKtlx());
        }
        if (isEmptyOrZero(info.getKtopen())) {
            ktopenLayout.setVisibility(View.GONE);
        } else {
            ktopenText.setText(info.getKtopen());
        }
        if (isEmptyOrZero(info.getTxsbtype())) {
            txsbtypeLayout.setVisibility(View.GONE);
        } else {
            txsbtypeText.setText(info.getTxsbtype());
        }
        if (isEmptyOrZero(info.getTxsbcost())) {
            txsbcostLayout.setVisibility(View.GONE);
        } else {
            txsbcostText.setText(info.getTxsbcost() + getString(R.string.yuan_year));
        }
        //Recycler绑值
        wuyeItems1 = new ArrayList<>();
        if (!isEmptyOrZero(info.getCarport())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_carport));
            item.setContent(info.getCarport() + getString(R.string.unit_ge));
            wuyeItems1.add(item);
        }
        if (!isEmptyOrZero(info.getCwjg())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_cwjg));
            item.setContent(info.getCwjg() + getString(R.string.yuan_yue));
            wuyeItems1.add(item);
        }
        if (!isEmpty(info.getGstype())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_gstype));
            item.setContent(info.getGstype());
            wuyeItems1.add(item);
        }
        if (!isEmptyOrZero(info.getGscost())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_gscost));
            item.setContent(info.getGscost());
            wuyeItems1.add(item);
        }
        wuyeAdapter1 = new HouseDetailInfoAdapter(this, wuyeItems1);
        wuyeList1.setAdapter(wuyeAdapter1);
        wuyeList1.setLayoutManager(new FullyGridLayoutManager(this, 2));
        //第2个recycler
        wuyeItems2 = new ArrayList<>();
        if (!isEmptyOrZero(info.getGdtype())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_gdtype));
            item.setContent(info.getGdtype());
            wuyeItems2.add(item);
        }
        if (!isEmptyOrZero(info.getPressure())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_pressure));
            item.setContent(info.getPressure());
            wuyeItems2.add(item);
        }
        if (!isEmptyOrZero(info.getGdcost())) {
            HouseDetailInfoItem item = new HouseDetailInfoItem();
            item.setName(getString(R.string.house_detail_gdcost));
            item.setContent(info.getGdcost());
            wuyeItems2.add(item);
        }
        wuyeAdapter2 = new HouseDetailInfoAdapter(this, wuyeItems2);
        wuyeList2.setAdapter(wuyeAdapter2);
        wuyeList2.setLayoutManager(new FullyGridLayoutManager(this, 2));
    }

    /**
     * Splits getEtitles() on commas and adds one tag per piece to companyFlow, capped with
     * setMaxLine(3). For example, "A,B,C" produces three tags at indexes 0, 1 and 2.
     */
    private void showCompanies() {
        if (!companyImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_enter_company_import);
            companyInclude = stub.inflate();
            companyImported = true;
        }
        companyFlow = (FlowLayout) companyInclude.findViewById(R.id.company_flowlayout);
        lookMoreCompanyLayout = (LinearLayout) companyInclude.findViewById(R.id.look_more_company);
        companyFlow.setMaxLine(3);
        // String.split drops trailing empty strings but keeps inner ones. "A,B," therefore yields
        // two tags, while "A,,B" yields three with an empty middle tag.
        String[] companyTitles = detailResult.getEtitles().split(",");
        for (int i = 0; i < companyTitles.length; i++) {
            addCompanyTag(companyTitles[i], i);
        }
        //监听
        lookMoreCompanyLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 显示评分的列表，默认展示的格式
     */
    private void showRatingInfo(ArrayList<RatingListResult.RatingListItem> ratings, int count, String avg) {
        // Called only from the rating response. Each call inflates the comment stub once, then
        // binds a new adapter and the summary values.
        if (!commentImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.house_detail_comment_import);
            commentInclude = stub.inflate();
            commentImported = true;
        }
        ratingList = (RecyclerView) commentInclude.findViewById(R.id.comment_rating_list);
        ratingStar = (RatingBar) commentInclude.findViewById(R.id.comment_rating_star);
        ratingNumText = (TextView) commentInclude.findViewById(R.id.comment_rating_num);
        ratingCountText = (TextView) commentInclude.findViewById(R.id.comment_rating_count);
        lookMoreCommentLayout = (LinearLayout) commentInclude.findViewById(R.id.comment_look_more);
        goCommentLayout = (LinearLayout) commentInclude.findViewById(R.id.comment_go_comment);
        //设值
        ratingAdapter = new RatingPinListAdapter(ratings, this, true);
        ratingList.setAdapter(ratingAdapter);
        ratingList.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        ratingList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.five_gap));
        // The list is hidden only when the page has no rows and the total count is zero. A count
        // of 5 with rows present shows the list.
        if (ratings.size() == 0 && count == 0) {
            ratingList.setVisibility(View.GONE);
        } else {
            ratingList.setVisibility(View.VISIBLE);
        }
        // The average text is shown as the server sent it, while the star bar gets a rounded
        // value. Math.round turns "3.6" into 4, "3.4" into 3 and "2.5" into 3.
        ratingNumText.setText("" + avg);
        if (avg != null) {
            //四舍五入后显示星级
            Long aa = Math.round(Double.parseDouble(avg));
            int bb = aa.intValue();
            ratingStar.setRating(bb);
        }
        ratingCountText.setText(count + "");
        //监听
        lookMoreCommentLayout.setOnClickListener(new DebouncedClickListener(this));
        goCommentLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Inflates the call button stub once and routes its click to the call_tv branch of onClick.
     */
    private void showCallButton() {
        if (!callImported) {
            ViewStub stub = (ViewStub) findViewById(R.id.share_order_btn_import);
            callInclude = stub.inflate();
            callImported = true;
        }
        callText = (TextView) callInclude.findViewById(R.id.call_tv);
        callText.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 初始化图片浏览项
     *
     * @param strings 图片地址字符串集合
     * @return 图片浏览项集合
     */
    private List<View> createImageViews(List<String> strings) {
        List<View> list = new ArrayList<>();
        // Returns an empty list for null or empty input or when the activity is finishing, so the
        // caller always gets a list. The finishing check is repeated for each image.
        if (strings != null && strings.size() != 0 && !isFinishing()) {
            ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
            for (int i = 0; i < strings.size(); i++) {
                NetworkImageView tmp = new NetworkImageView(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tmp.setLayoutParams(params);
                tmp.setScaleType(ImageView.ScaleType.FIT_XY);
                if (!isFinishing()) {
                    tmp.setDefaultImageResId(R.mipmap.details_default_pic);
                    tmp.setErrorImageResId(R.mipmap.details_default_pic);
                    String url = strings.get(i);
                    if (!url.contains("http://") && !url.contains("https://")) {
                        url = "http://" + url;
                    }
                    tmp.setImageUrl(url, imageLoader);
                }
                list.add(tmp);
            }
        }
        return list;
    }

    /**
     * Single handler for every view wired with DebouncedClickListener(this). The call, base-info
     * and space-footer branches read detailResult or baseInfo, and their views are wired only
     * inside renderers that run after a detail response.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // When PageStack already holds its maximum count, back posts a close PositionEvent
                // instead of finishing only this screen.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    postCloseEvent();
                } else {
                    finish();
                }
                break;

            case R.id.common_right_iv:
                postCloseEvent();
                break;

            case R.id.call_tv:
                //拨打电话
                CallPhoneDialogUtil.getInstance().dispatchCall(this, detailResult.getShowTel(), detailResult.getTel(), detailResult.getZstel(), detailResult.getWyid());
                // 通知后台电话统计行为
                reportPhoneCall();
                break;
            case R.id.img_mask:
                // moreBlocks is true only with more than three blocks. Otherwise the mask click
                // does nothing even though the mask may be visible.
                if (moreBlocks) {
                    blockScroll.smoothScrollBy(ViewUtil.dpToPxTruncated(this, 53), 0);
                }
                break;

            case R.id.common_right_iv_1:
                // Sharing needs at least one picture because the first one becomes the share
                // image; the title and link travel with shareText.
                if (detailResult != null && detailResult.getWypic() != null && detailResult.getWypic().size() > 0) {
                    ShareHelper shareHelper = new ShareHelper(this);
                    shareHelper.shareWebLink(detailResult.getWypic().get(0),
                            shareText,
                            detailResult.getSharelink(),
                            detailResult.getTitle());
                }
                break;

            case R.id.base_info_uppj_view:
                // Opens the parent project using the ids that showBaseInfo stored, passing "1" and
                // the stored filter.
                AppUtils2.openHouseDetail(HouseDetailPinActivity.this, baseInfo.getUppjid(),
                        "1", baseInfo.getUp_pytype(), filterMap);
                break;

            case R.id.comment_look_more:
                intent = new Intent();
                intent.setClass(HouseDetailPinActivity.this, RatingActivity.class);
                // wyid is sent here as an int extra, whereas this activity reads its own "wyid"
                // extra as a String.
                intent.putExtra("wyid", wyid);
                startActivity(intent);
                break;

            case R.id.comment_go_comment:
                startRating();
                break;
            case R.id.look_more_company:
                intent = new Intent();
                intent.setClass(HouseDetailPinActivity.this, EnterCompanyActivity.class);
                intent.putExtra("wyid", wyid);
                startActivity(intent);
                break;

            case R.id.map_focus:
                // Coordinates default to 0,0 when either value is empty. Otherwise they are parsed
                // with Double.parseDouble, while showMap uses NumberParser.parseDouble.
                double lat = 0;
                double lng = 0;
                if (!isEmpty(detailResult.getLat()) && !isEmpty(detailResult.getLng())) {
                    lat = Double.parseDouble(detailResult.getLat());
                    lng = Double.parseDouble(detailResult.getLng());
                }
                intent = new Intent();
                intent.setClass(HouseDetailPinActivity.this, ArroundMapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
                break;

            // Opens the full space list with typeid 1, the change control turned off, the project
            // title and the current filter.
            case R.id.space_list_foot:
                intent = new Intent();
                intent.setClass(this, MoreSpaceListActivity.class);
                intent.putExtra("wyid", wyid);
                intent.putExtra("typeid", 1);
                intent.putExtra("showChange", false);
                intent.putExtra("projectName", detailResult.getTitle());
                intent.putExtra("filtermap", filterMap);
                startActivity(intent);
                break;
        }
    }

    //判空，当信息是0或""或null时返回true
    private boolean isEmptyOrZero(String msg) {
        // TextUtils.isEmpty already covers null and "", so "0" is the only case this adds over
        // isEmpty. Values like "0.0" or " " still count as non-empty.
        if (null == msg || "0".equals(msg) || TextUtils.isEmpty(msg)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isEmpty(String msg) {
        // Same result as TextUtils.isEmpty, which returns true for null as well as for an empty
        // string.
        if (null == msg || TextUtils.isEmpty(msg)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches the first three comments for this building and passes the rows, total count and
     * average to showRatingInfo. It runs after the detail response, after a successful rating
     * submit, and on a checked CheckEvent.
     */
    private void loadRatingList(final int wyid) {
        RatingListParam param = new RatingListParam();
        // A page size of 3 keeps this a preview, and the "look more" link opens RatingActivity for
        // the full list.
        param.setPagesize(3);
        param.setWyid(wyid);
        showLoading(true);
        ApiRequest<RatingListResult> request = new ApiRequest<>(ApiUrls.pjCommentListUrl, param, RatingListResult.class, null, new Response.Listener<RatingListResult>() {
            @Override
            public void onResponse(RatingListResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // A success with a null body leaves the comment section as it was, uninflated
                    // on the first load.
                    if (result.getBody() != null) {
                        showRatingInfo(result.getBody(), result.getCount(), result.getAllscore_avg());
                    }
                } else {
                    MessageUtils.logErrorWithTag(logTag, "rating list failed!");
                    Toast.makeText(HouseDetailPinActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(logTag, error.getMessage());
            }
        });
        // 设置唯一标识
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Intercepts back using the same PageStack rule as the back icon. super.onKeyDown is never
     * called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PageStack.getCount() >= PageStack.getMaxSize()){
                postCloseEvent();
            }else{
                finish();
            }
        }
        return false;
    }

    /**
     * 点击评论
     */
    public void startRating() {
        // An empty user id means nobody is logged in, so login starts via KjjBRouter. Otherwise
        // the server is asked whether this account may comment on this building.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
            KjjBRouter.startLogin(context, "1");
        } else {
            RatingCheckParam param = new RatingCheckParam();
            param.setWyid(wyid);
            showLoading(true);
            ApiRequest<RatingCheckResult> request = new ApiRequest<>(ApiUrls.ifCanCommentUrl, param, RatingCheckResult.class, null, new Response.Listener<RatingCheckResult>() {
                @Override
                public void onResponse(RatingCheckResult result) {
                    dismissLoading();
                    if (result != null) {
                        try {
                            // ifcancmt true opens the submit screen; otherwise a dialog is shown.
                            // Exceptions thrown while opening either one are caught and printed.
                            if (result.isIfcancmt()) {
                                openRatingSubmit();
                            } else {
                                showRatingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    // A network failure shows a snackbar anchored on backIcon instead of a toast.
                    MessageUtils.showErrorSnackbar(HouseDetailPinActivity.this.backIcon, HouseDetailPinActivity.this.getResources().getString(R.string.net_error_msg));
                    Log.e(logTag, error.getMessage(), error);
                }
            });
            request.setTag(logTag);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * Starts the submit screen with request code 0. onActivityResult reloads the comments when it
     * returns RESULT_OK.
     */
    public void openRatingSubmit() {
        Intent intent = new Intent(this, RatingBarSubmitActivity.class);
        intent.putExtra("wyid", wyid);
        startActivityForResult(intent, 0);

    }

    /**
     * Shows the rating_dialog layout with no inner spacing. Its tender_ok button is the only way
     * offered in this code to dismiss it.
     */
    public void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.rating_dialog, null);
        Button tender_ok = (Button) view.findViewById(R.id.tender_ok);
        final AlertDialog dialog = builder.create();
        // setView with four zero spacing values is called after create and before show, so the
        // custom layout fills the dialog.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

        tender_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any result of RESULT_OK reloads the comments without checking requestCode; openRatingSubmit
     * is the only caller here that starts an activity for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            //重新加载数据
            loadRatingList(wyid);
        }
    }

    /**
     * Creates one centered 12sp tag with a 12dp top margin and a 5dp right margin, then inserts it
     * at index i in companyFlow. i must lie between 0 and the current child count, which holds
     * when tags are added in ascending order.
     */
    public void addCompanyTag(String name, int i) {
        TextView view = new TextView(this);
        view.setText(name);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        //设置背景
        view.setBackgroundResource(R.drawable.shape_enter_company);
        //设置字体颜色
        view.setTextColor(Color.parseColor("#43464f"));
        //创建布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 5), 0);
        //添加到flowLayout中
        companyFlow.addView(view, i, layoutParams);
    }

    /**
     * Posts PositionEvent(true) instead of finishing. This activity does not register for
     * PositionEvent, so closing is left to whichever code handles it.
     */
    private void postCloseEvent() {
        Events.PositionEvent event = new Events.PositionEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 显示地图数据
     */
    private void showMap() {
        // Shows the map section. With both coordinates present it centers the map and adds the
        // marker; otherwise it only invalidates the view. onResume calls it again once mapReady is
        // set.
        mapInclude.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(detailResult.getLat()) && !TextUtils.isEmpty(detailResult.getLng())) {
            // Clearing first means repeated calls from onResume replace the marker instead of
            // stacking a new one on top each time.
            baiduMap.clear();
            LatLng latLng = new LatLng(
                    NumberParser.parseDouble(detailResult.getLat()),
                    NumberParser.parseDouble(detailResult.getLng())
            );
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(latLng).zoom(12.0f).build());
            baiduMap.setMapStatus(mapStatusUpdate);
            //添加图标
            addMarker(latLng);
        } else {
            mapView.invalidate();//刷新地图
        }
        mapReady = true;
    }

    /**
     * 添加marker
     */
    public void addMarker(LatLng latLng) {
        // Renders house_infoview_4 into a marker icon. It shows the title cut to its first 10
        // characters (a 14-character title keeps 10) and the getEmptynum count from getZbinfo(),
        // which must be non-null.
        View window;
        window = LayoutInflater.from(context).inflate(R.layout.house_infoview_4, null);
        TextView text = (TextView) window.findViewById(R.id.house_infoview4_text);
        LinearLayout layout = (LinearLayout) window.findViewById(R.id.house_infoview4_layout);
        TextView projectname = (TextView) window.findViewById(R.id.house_infoview4_projectname);
        projectname.setText(detailResult.getTitle().length() > 10 ? detailResult.getTitle().substring(0, 10) : detailResult.getTitle());
        text.setText("空置：" + (detailResult.getZbinfo().getEmptynum() + "套"));
        //创建一个覆盖物
        MarkerOptions options = new MarkerOptions()
                .position(latLng) //覆盖物位置
                .icon(BitmapDescriptorFactory.fromView(window)) //创建一个图标（不在地图上）
                .draggable(true);
        // The marker is marked draggable, but the map's gestures stay disabled by initMap.
        baiduMap.addOverlay(options);

    }

    /**
     * Draws two circles centered on latLng: a 300 m ring with a translucent fill and a 3px border,
     * and a solid 100 m disc in the same color.
     */
    public void addCircle(LatLng latLng) {
        //一个圆和其中心点
        CircleOptions ooCircle1 = new CircleOptions()
                .center(latLng)
                .radius(300)//半径，单位米
                .fillColor(Color.parseColor("#14ed4349"))//填充后的颜色
                .stroke(new Stroke(3, Color.parseColor("#ed4349")));//边框的宽度和颜色
        CircleOptions ooCircle2 = new CircleOptions()
                .center(latLng)
                .radius(100)
                .fillColor(Color.parseColor("#ed4349"))
                .stroke(new Stroke(1, Color.parseColor("#ed4349")));
        if (ooCircle1 != null) {
            baiduMap.addOverlay(ooCircle1);
            baiduMap.addOverlay(ooCircle2);
        }
    }

    /**
     * Forwards onResume to mapView. It first redraws the map only if showMap has already run, so
     * nothing is drawn before detailResult exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapReady) {
            showMap();
        }
        // mapView becomes null only in onDestroy, so this check matters only for calls that arrive
        // after destruction.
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

    /**
     * Unregisters the three event types, cancels this screen's pending requests, and releases the
     * map. The map is cleared before mapView.onDestroy and both fields are then set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, Events.CheckEvent.class);
        EventBus.getDefault().unregister(this, Events.VisibleEvent.class);
        EventBus.getDefault().unregister(this, Events.WxResponseEvent.class);
        // Volley does not deliver responses for cancelled requests, so callbacks stop reaching
        // views that are being torn down.
        RequestManager.getInstance().getRequestQueue().cancelAll(logTag);
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * A checked CheckEvent refetches the comment preview; an unchecked one is ignored.
     */
    public void onEvent(Events.CheckEvent event) {
        if (event.isChecked()) {
            loadRatingList(wyid);
        }
    }

    /**
     * Handler for VisibleEvent, one of the three event types registered in onCreate; events
     * reporting not visible change nothing.
     */
    public void onEvent(Events.VisibleEvent event) {
        if (event.isVisible()) {
            // The space list is refreshed only on a visible event. Each call replaces kjsList with
            // the response list.
            showSpaceList();
        }
    }

    /**
     * Passes the payment response carried by the event to CallPhoneDialogUtil.
     */
    public void onEvent(Events.WxResponseEvent event) {
        CallPhoneDialogUtil.getInstance().onPayResponse(event.getResult());
    }

    /**
     * The footer shows the no-space hint only when both counts are null, empty or "0". For
     * example, zunum "3" with shounum "0" takes the second branch, because one non-zero count is
     * enough.
     */
    private void showSpaceList() {
        if (isEmptyOrZero(detailResult.getShounum()) && isEmptyOrZero(detailResult.getZunum())) {
            spaceFootHintText.setText(detailResult.getTitle() + getString(R.string.house_no_space));
            spaceFootZuText.setVisibility(View.GONE);
            spaceFootShouText.setVisibility(View.GONE);
            spaceFootHint1Text.setVisibility(View.GONE);
            spaceFootHint2Text.setVisibility(View.GONE);
            spaceFootHintText.setVisibility(View.VISIBLE);
        } else {
            // In the second branch the rent and sale counts sit between the hint texts, and all
            // five footer views become visible.
            spaceFootHintText.setText("更多空间（出租 ");
            spaceFootZuText.setText(detailResult.getZunum());
            spaceFootShouText.setText(detailResult.getShounum());
            spaceFootZuText.setVisibility(View.VISIBLE);
            spaceFootShouText.setVisibility(View.VISIBLE);
            spaceFootHint1Text.setVisibility(View.VISIBLE);
            spaceFootHint2Text.setVisibility(View.VISIBLE);
            spaceFootHintText.setVisibility(View.VISIBLE);
        }
        spaceListFoot.setOnClickListener(new DebouncedClickListener(this));
        // A null getKjslist() keeps the previous rows. A non-null one replaces them in place and
        // notifies the adapter.
        if (detailResult.getKjslist() != null) {
            kjsList.clear();
            kjsList.addAll(detailResult.getKjslist());
            spaceListAdapter.notifyDataSetChanged();
        }
        spaceListAdapter.setOnItemClickListener(this);
    }

    /**
     * mHour is the larger of the scroll offset and the strip's resting top, which is middleLayout
     * top plus seatCenter top plus pinInclude top. With a resting top of 800, scrollY 300 leaves
     * the strip in place; scrollY 1000 pins it at offset 1000 and hides the inner blockScroll.
     */
    @Override
    public void onScroll(int scrollY) {
        //吸顶层的位置
        int mHour = Math.max(scrollY, middleLayout.getTop() + seatCenter.getTop() + pinInclude.getTop());
        // The strip stays visible while mHour is below the bottom limit of middleLayout top plus
        // listFoot bottom plus seatCenter height plus pinInclude top. With a limit of 2000,
        // scrollY 2100 hides it.
        if (middleLayout.getTop() + listFoot.getBottom() + seatCenter.getHeight() + pinInclude.getTop() > mHour) {
            seatTop.setVisibility(View.VISIBLE);
        } else {
            seatTop.setVisibility(View.GONE);
        }
        // When the strip is pinned, mHour equals scrollY and the in-flow blockScroll becomes
        // INVISIBLE, so only the floating copy shows. INVISIBLE still keeps its space in the
        // layout.
        if (mHour == scrollY) {
            blockScroll.setVisibility(View.INVISIBLE);
        } else {
            blockScroll.setVisibility(View.VISIBLE);
        }
        // layout() is called directly and bypasses layout params, so the next layout pass would
        // move the strip back. The global layout listener in initViews calls onScroll again to
        // reapply it.
        seatTop.layout(0, mHour, seatTop.getWidth(), mHour + seatTop.getHeight());
    }

    /**
     * position indexes getKjslist(), which matches kjsList after showSpaceList. A typeid of "11"
     * opens OfficeBSpaceDetailActivity with the filter; any other value opens
     * SpaceDetailsActivity, and both receive the space id.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        if ("11".equals(detailResult.getKjslist().get(position).getTypeid())) {
            intent.putExtra("filtermap", filterMap);
            intent.setClass(HouseDetailPinActivity.this, OfficeBSpaceDetailActivity.class);
        } else {
            intent.setClass(HouseDetailPinActivity.this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", detailResult.getKjslist().get(position).getId());
        startActivity(intent);
    }

    /**
     * Set by showBlockTabs: true with more than three blocks. It controls the mask image and the
     * mask's scroll-by click.
     */
    private boolean moreBlocks = false;

    /**
     * Builds a horizontal RadioGroup with one button per block, puts it into blockScroll and
     * checks the first button. RadioGroup gives id-less children generated ids, so that check
     * fires onCheckedChanged and loads the first block's floor table right away.
     */
    private void showBlockTabs() {
        if (detailResult != null && detailResult.getBlocknameinfoBean() != null && detailResult.getBlocknameinfoBean().size() > 0) {
            RadioGroup group = new RadioGroup(context);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            group.setOrientation(RadioGroup.HORIZONTAL);
            group.setPadding(0, DisplayUtils.dpToPx(context, 11), 0, DisplayUtils.dpToPx(context, 11));
            group.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_space));
            group.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            group.setLayoutParams(params);
            group.setOnCheckedChangeListener(this);
            for (PyInfoXzlResult.BlocknameinfoBean blockname : detailResult.getBlocknameinfoBean()) {
                RadioButton radioButton = (RadioButton) getLayoutInflater()
                        .inflate(R.layout.floor_radio_layout2rgreen, null);
                // A block with an empty name keeps the inflated button's default text, and that
                // text is what gets sent as the block name when the tab is checked.
                if (!TextUtils.isEmpty(blockname.getBlockname())) {
                    radioButton.setText(blockname.getBlockname());
                }
                group.addView(radioButton);
                group.setGravity(Gravity.CENTER);
            }
            xkLayout.setVisibility(View.VISIBLE);
            ((RadioButton) group.getChildAt(0)).setChecked(true);
            // A HorizontalScrollView accepts only one child, so this may run only once per
            // activity instance. It is reached from the detail response.
            blockScroll.addView(group);
            // 超过3个时显示“更多”
            if (detailResult.getBlocknameinfoBean().size() > 3) {
                moreBlocks = true;
                maskImage.setImageResource(R.mipmap.detail_space_more);
            } else {
                moreBlocks = false;
                maskImage.setImageResource(R.mipmap.detail_space_more2);
            }

            hasBlocks = true;
        } else {
            hasBlocks = false;
            // The toast also appears after a failed or non-1 detail response, because
            // showBlockTabs runs on those paths too.
            Toast.makeText(context, R.string.floor_empty_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void showPinControl() {
        //获取层数
        int allLayers = NumberParser.parseInt(pinControlResult.getAlllayers());
        NumberParser.parseFloat(pinControlResult.getArea_zy());
        //显示层数、面积--总面积和可租面积
        floorNumText.setText(getString(R.string.total_floors) + allLayers);
        areaZyText.setText(pinControlResult.getArea_zy() + "㎡");
        areaKzText.setText(pinControlResult.getArea_kz() + "㎡");
        //--开始绘制拼控制表
        pinControlLayout.removeAllViews();
        if (allLayers > 0) {
            // k moves forward once per iteration on both paths, so it always equals i - 1. body
            // must hold at least allLayers entries, since index allLayers - 1 is read.
            int k = 0;
            for (int i = 1; i <= allLayers; i++) {
                List<PinControlResult.BodyBean> body = pinControlResult.getBody();
                //勾选时跳过不显示的楼层
                if (pinCheckBox.isChecked() && "0".equals(body.get(k).getShowlayer())) {
                    k++;
                    continue;
                }
                k++;
                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams linearLayoutLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                linearLayout.setLayoutParams(linearLayoutLp);
                linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_header_line));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView floorTextView = new TextView(context);
                LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                        ViewUtil.dpToPxTruncated(context, 43),
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                floorTextView.setLayoutParams(flp);
                floorTextView.setBackgroundResource(R.drawable.activity_pin_control_table);
                floorTextView.setPadding(ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8),
                        ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8));
                // The label shows the floor entry's sort value rather than the loop counter.
                floorTextView.setText(body.get(i - 1).getSort());
                floorTextView.setGravity(Gravity.CENTER);
                floorTextView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                floorTextView.setTextSize(12);
                //添加到linearLayout中
                linearLayout.addView(floorTextView);

                LinearLayout mLinearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(
                        0,
                        ViewUtil.dpToPxTruncated(context, 40)
                );
                mLp.weight = 1;
                mLp.gravity = Gravity.CENTER_HORIZONTAL;
                mLinearLayout.setLayoutParams(mLp);
                mLinearLayout.setBackgroundResource(R.drawable.activity_pin_control_table);
                mLinearLayout.setDividerPadding(ViewUtil.dpToPxTruncated(context, 1));
                mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mLinearLayout.setPadding(ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8),
                        ViewUtil.dpToPxTruncated(context, 8), ViewUtil.dpToPxTruncated(context, 8));
                //取该层数据
                if (body.size() > 0) {
                    ArrayList<PinControlResult.BodyBean> rooms;
                    rooms = new ArrayList<>();
                    rooms.add(body.get(i - 1));
                    //根据每层的值对房间进行展示
                    if (rooms.size() > 0) {
                        fillBlockRow(rooms, mLinearLayout);
                    } else {
                        mLinearLayout.addView(createEmptyCell());
                    }
                } else {
                    mLinearLayout.addView(createEmptyCell());
                }
                linearLayout.addView(mLinearLayout);
                //添加到表格中
                pinControlLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Requests the floor table for the named block, sending typeid "1" and this building's id as
     * pjid. The response replaces pinControlResult and the table is redrawn at once.
     */
    private void loadPinControl(String str) {
        PinControlParam param = new PinControlParam();
        param.setTypeid("1");
        param.setPjid(wyid + "");
        param.setBlockname(str);
        showLoading(true);
        ApiRequest<PinControlResult> request = new ApiRequest<>(ApiUrls.xkInfoNew2Url, param, PinControlResult.class, null, new Response.Listener<PinControlResult>() {
            @Override
            public void onResponse(PinControlResult result) {
                dismissLoading();
                pinControlResult = result;
                showPinControl();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // On failure pinControlResult keeps the previous block's table, which the checkbox
                // can still redraw.
                Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Finds the child whose id matches checkedId and loads that block, using the button's text as
     * the block name.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                loadPinControl(((RadioButton) group.getChildAt(i)).getText().toString());
            }
        }
    }

    /**
     * 绘制空座位
     */
    private TextView createEmptyCell() {
        // A 17dp-tall cell with weight 1 and a 1dp left margin, matching the room cells in
        // fillBlockRow so rows line up. It is used for floors that have no data.
        TextView emptyView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                ViewUtil.dpToPxTruncated(context, 17)
        );
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
        emptyView.setLayoutParams(lp);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.white));
        emptyView.setTextSize(10);
        return emptyView;
    }

    /**
     * 绘制空座位
     */
    private TextView createPlaceholderCell() {
        // Built exactly like createEmptyCell. fillBlockRow appends it after the rooms of a floor
        // that is not full.
        TextView emptyView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0,
                ViewUtil.dpToPxTruncated(context, 17)
        );
        lp.weight = 1;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
        emptyView.setLayoutParams(lp);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.white));
        emptyView.setTextSize(10);
        return emptyView;
    }

    /**
     * 填充每一层的房间方块
     *
     * @param rooms       这一层的房间
     * @param rowLayout   每一层数据，我们填进去
     */
    private void fillBlockRow(ArrayList<PinControlResult.BodyBean> rooms, LinearLayout rowLayout) {
        // count is the number of outer iterations: one per BodyBean, plus one when is_full is not
        // "1". indexCount is the row's cell total: the first entry's blocks, plus that
        // placeholder.
        int count;
        int indexCount;//该层方块数，未满层时多一个占位块
        if ("1".equals(rooms.get(0).getIs_full())) {
            count = rooms.size();
            indexCount = rooms.get(0).getKjs_blocks().size();
        } else {
            count = rooms.size() + 1;
            indexCount = rooms.get(0).getKjs_blocks().size() + 1;
        }
        //不超过8个时显示房号
        boolean isSmall = indexCount <= 8;
        //不超过16个时显示NEW标签
        boolean isBig = indexCount <= 16;
        for (int q = 0; q < count; q++) {
            // The extra iteration's index equals rooms.size(), and that index exists only when
            // count was raised, so the placeholder always comes after every room.
            if (rooms.size() == q) {
                //未满层时补一个占位块
                rowLayout.addView(createPlaceholderCell());
            } else {
                PinControlResult.BodyBean room = rooms.get(q);
                if (room.getKjs_blocks().size() > 0) {
                    for (PinControlResult.BodyBean.KjsBlocksBean kjsBlocksList : room.getKjs_blocks()) {
                        //刚开始画1个矩形
                        LinearLayout linearLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                0, ViewUtil.dpToPxTruncated(context, 17));
                        params.weight = 1;
                        params.gravity = Gravity.CENTER;
                        params.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
                        linearLayout.setLayoutParams(params);
                        //绘制大的矩形
                        RelativeLayout relativeLayout = new RelativeLayout(context);
                        relativeLayout.setLayoutParams(
                                new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewUtil.dpToPxTruncated(context, 17)
                                )
                        );
                        //房间号
                        TextView roomNumberTxt = new TextView(context);
                        RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtil.dpToPxTruncated(context, 17));
                        rp1.setMargins(ViewUtil.dpToPxTruncated(context, 1), 0, 0, 0);
                        rp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                        roomNumberTxt.setLayoutParams(rp1);
                        roomNumberTxt.setGravity(Gravity.CENTER);

                        if (isSmall) {
                            roomNumberTxt.setText(kjsBlocksList.getRoomnumber());
                            roomNumberTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                            roomNumberTxt.setTextSize(10);
                        }
                        //开始设置NEW标签
                        TextView statusTxt = new TextView(context);
                        RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        rp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        rp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        statusTxt.setLayoutParams(rp2);
                        // An iskongzhi of "3" selects the occupied style with a yellow tag; any
                        // other value selects the kz style with a blue tag. In either case an
                        // isnew of "1" swaps in the animated drawable and starts it.
                        if ("3".equals(kjsBlocksList.getKj_info().getIskongzhi())) {
                            if ("1".equals(kjsBlocksList.getKj_info().getIsnew())) {
                                relativeLayout.setBackgroundResource(R.drawable.anim_flashing);
                                startFlashing(relativeLayout);
                            } else {
                                relativeLayout.setBackgroundResource(R.drawable.activity_pin_control_occupy_block);
                            }
                            statusTxt.setBackgroundResource(R.drawable.activity_pin_control_tag_yellow2);
                        } else {
                            if ("1".equals(kjsBlocksList.getKj_info().getIsnew())) {
                                relativeLayout.setBackgroundResource(R.drawable.anim_flashing2);
                                startFlashing(relativeLayout);
                            } else {
                                relativeLayout.setBackgroundResource(R.drawable.activity_pin_control_kz_block);
                            }
                            statusTxt.setBackgroundResource(R.drawable.activity_pin_control_tag_blue3);
                        }
                        statusTxt.setText(kjsBlocksList.getKj_info().getIsnew_string());
                        statusTxt.setTextColor(ContextCompat.getColor(context, R.color.transparent_white4));
                        statusTxt.setTextSize(8);
                        statusTxt.setPadding(8, 0, 8, 1);

                        // The bean stored as the tag is what spaceClickListener reads back to
                        // decide which sheet to open.
                        linearLayout.setTag(kjsBlocksList);
                        linearLayout.setOnClickListener(spaceClickListener);

                        //矩形添加到行布局中
                        linearLayout.addView(relativeLayout);
                        relativeLayout.addView(roomNumberTxt);
                        // The NEW tag is attached only to new blocks, and only when the row has 16
                        // or fewer cells.
                        if ("1".equals(kjsBlocksList.getKj_info().getIsnew())) {
                            if (isBig) {
                                relativeLayout.addView(statusTxt);
                            }
                        }
                        //添加块布局
                        rowLayout.addView(linearLayout);
                    }
                }
            }
        }
    }

    /**
     * 开始闪烁
     */
    private void startFlashing(RelativeLayout mLinearLayout) {
        // The background must be an AnimationDrawable, which anim_flashing and anim_flashing2 are;
        // the cast would throw ClassCastException for any other drawable.
        flashAnimation = (AnimationDrawable) mLinearLayout.getBackground();
        flashAnimation.start();
    }

    /**
     * 方块的点击事件
     */
    private View.OnClickListener spaceClickListener = new View.OnClickListener() {
        // Reads the KjsBlocksBean stored as the cell's tag. Blocks with iskongzhi "3" open the
        // company sheet when qy_id is present and otherwise show a toast; all other blocks open
        // the space sheet.
        @Override
        public void onClick(View v) {
            //获取参数
            PinControlResult.BodyBean.KjsBlocksBean kjsBlocksBean = (PinControlResult.BodyBean.KjsBlocksBean) v.getTag();
            //如果是空控，则空控信息
            if ("3".equals(kjsBlocksBean.getKj_info().getIskongzhi())) {
                //有企业信息则打开弹窗，否则提示
                if (!TextUtils.isEmpty(kjsBlocksBean.getKj_info().getQy_id())) {
                    //打开企业弹窗
                    openCompanySheet(kjsBlocksBean);
                } else {
                    Toast.makeText(HouseDetailPinActivity.this, "企业信息完善中", Toast.LENGTH_SHORT).show();
                }
            } else {
                //正常弹窗
                openSpaceSheet(kjsBlocksBean);
            }
        }
    };

    /**
     * 打开弹窗，正常的方块，不是空控
     */
    private void openSpaceSheet(PinControlResult.BodyBean.KjsBlocksBean sheetData) {
        Bundle bundle = new Bundle();
        // Both sheets are dismissed first so only one bottom sheet is open at a time. The new
        // sheet then replaces spaceSheet, and the empty Bundle is passed as its arguments.
        if (spaceSheet != null) {
            spaceSheet.dismissSheet();
        }
        if (companySheet != null) {
            companySheet.dismissSheet();
        }
        spaceSheet = PinControlSpaceSheet.createBuilder(context, getSupportFragmentManager())
                .setArguments(bundle)
                .setListener(spaceSheetListener)
                .setTitle(detailResult.getTitle())
                .setLayer(sheetData.getKj_info().getLayer()).setData(sheetData).show();
    }

    /**
     * 打开一个企业的信息
     */
    private void openCompanySheet(PinControlResult.BodyBean.KjsBlocksBean sheetData) {
        Bundle bundle = new Bundle();
        // Same one-sheet rule as openSpaceSheet. The sheet receives the industry, intro and
        // enterprise name from kj_info.
        if (companySheet != null) {
            companySheet.dismissSheet();
        }
        if (spaceSheet != null) {
            spaceSheet.dismissSheet();
        }
        companySheet = PinControlCompanySheet.createBuilder(context, getSupportFragmentManager())
                .setArguments(bundle)
                .setListener(companySheetListener)
                .setIndustry(sheetData.getKj_info().getInduname())
                .setIntro(sheetData.getKj_info().getIntro())
                .setEnterName(sheetData.getKj_info().getEnter_name())
                .setData(sheetData)
                .show();
    }


    /**
     * Tapping the space opens OfficeBSpaceDetailActivity with the block's kj_id and the current
     * filter, then dismisses the sheet. State changes are ignored.
     */
    private PinControlSpaceSheet.SpaceSheetListener spaceSheetListener = new PinControlSpaceSheet.SpaceSheetListener() {
        @Override
        public void onSpaceClick(PinControlResult.BodyBean.KjsBlocksBean sheetData) {
            Intent intent = new Intent(HouseDetailPinActivity.this.context, OfficeBSpaceDetailActivity.class);
            intent.putExtra("kjid", sheetData.getKj_id());
            intent.putExtra("filtermap", filterMap);
            startActivity(intent);
            spaceSheet.dismissSheet();
        }

        @Override
        public void onStateChanged(PinControlSpaceSheet sheet, boolean hide) {

        }
    };

    /**
     * A company tap opens CompanyMsgActivity with qy_id as "eid". The tel action calls kj_info's
     * tel, and the contact action dials linkperson_phone, passing qy_id and 3 to dialResource.
     */
    private PinControlCompanySheet.CompanySheetListener companySheetListener=new PinControlCompanySheet.CompanySheetListener() {
        @Override
        public void onStateChanged(PinControlCompanySheet sheet, boolean hide) {

        }

        @Override
        public void onCompanyClick(PinControlResult.BodyBean.KjsBlocksBean sheetData) {
            Intent intent= new Intent(HouseDetailPinActivity.this.context, CompanyMsgActivity.class);
            intent.putExtra("eid", sheetData.getKj_info().getQy_id());
            startActivity(intent);
            companySheet.dismissSheet();
        }

        @Override
        public void onTelClick(View view, PinControlResult.BodyBean.KjsBlocksBean sheetData) {
            CallPhoneDialogUtil.getInstance().callPhone(context, sheetData.getKj_info().getTel());
        }

        @Override
        public void onLinkmanClick(View view, PinControlResult.BodyBean.KjsBlocksBean sheetData) {
            CallPhoneDialogUtil.getInstance().dialResource(context, sheetData.getKj_info().getLinkperson_phone(),sheetData.getKj_info().getQy_id(),3);

        }
    };

    /**
     * 通知后台电话统计
     */
    private void reportPhoneCall() {
        // Sends this building's id to the call-log endpoint after each call-button tap. Success
        // only logs; a non-1 ret or a network failure shows a toast.
        showLoading(true);
        JinMengHouserPhoneNumParam param = new JinMengHouserPhoneNumParam();
        param.wyid = wyid + "";
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.yspCallLogUrl, param,  BaseResult.class, null, new Response.Listener< BaseResult>() {
            @Override
            public void onResponse( BaseResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    MessageUtils.logError("电话统计成功!");
                } else {
                    Toast.makeText(HouseDetailPinActivity.this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(HouseDetailPinActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(logTag);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * Redraws the current table only when blocks exist and a table has loaded. No new request is
     * made: showPinControl just reapplies the showlayer filter to the stored result.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //有楼栋数据时重新绘制
        if(hasBlocks && pinControlResult != null){
            showPinControl();
        }
    }
}
