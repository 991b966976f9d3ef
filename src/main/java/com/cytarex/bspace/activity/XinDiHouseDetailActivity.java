/*
 * Shows the detail screen for one project, whose id arrives as the "wyid" intent extra. onCreate
 * starts two independent requests. The block request fills a row of radio buttons, one per block,
 * and the checked button drives a floor-by-floor grid of room cells. The detail request stores
 * `detail`, sets up the surroundings map and the bottom buttons, then posts a LoadResultEvent;
 * onEvent receives it and binds the phone and space-list section. Every click, whatever view it
 * comes from, goes through the one onClick switch. Scroll and layout callbacks reposition a
 * floating bar by hand, and onDestroy cancels all requests carrying TAG.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SpaceListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.fragment.PinControlCompanySheet;
import com.cytarex.bspace.fragment.PinControlSpaceSheet;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.JinMengHouserPhoneNumParam;
import com.cytarex.bspace.http.param.OrderProjectParam;
import com.cytarex.bspace.http.param.PinControlParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.result.FloorDetailResult;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.http.result.PyInfoYspResult;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.LoadResultEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.dordator.core.utils.NumberUtils;
import com.cytarex.bspace.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 楼盘详情
 */
public class XinDiHouseDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup
        .OnCheckedChangeListener, SpaceListAdapter.OnItemClickListener, MyScrollView.OnScrollListener {

    /**
     * Set on every request this screen sends, so that onDestroy can cancel all of them with one
     * cancelAll(TAG) call.
     */
    private static final String TAG = "XinDiHouseDetailActivity";
    private LinearLayout parkingLayout;
    private FrameLayout mapFocusLayout;
    private BaiduMap baiduMap;
    /**
     * Starts false and becomes true after the first updateMap, so each later onResume redraws the
     * map center and circles.
     */
    private boolean mapNeedsRefresh;
    private LinearLayout shareLayout;
    private TextView orderButton;
    private TextView callButton;
    /**
     * Null until the detail request succeeds. Every click listener that reads it is attached only
     * in initViews, initBottomViews or bindDetail, and all three run after it is set.
     */
    PyInfoYspResult detail;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.space_list_foot)
    private LinearLayout spaceListFootLayout;       //查看空间列表
    @InjectView(R.id.space_list_foot_num)
    private TextView spaceListFootNum;              //列表上  全部空间数
    @InjectView(R.id.space_list_foot_kjnum)
    private TextView spaceListFootKjNum;            //列表上  待租数
    @InjectView(R.id.seat_center)
    private LinearLayout seatCenterLayout;
    @InjectView(R.id.seat_top)
    private LinearLayout seatTopLayout;
    @InjectView(R.id.list_foot)
    private LinearLayout listFootLayout;


    @InjectView(R.id.myscrollview)
    MyScrollView scrollView;
    @InjectView(R.id.middle_ll)
    private LinearLayout middleLayout;

    @InjectView(R.id.tel_num)
    private TextView telNumView;            //联系电话
    @InjectView(R.id.tel_call_icon)
    private ImageView telCallIcon;          //部分号码可直接拨号时-电话icon
    @InjectView(R.id.tel_call_login)
    private TextView telCallLoginView;      //部分号码登录后才可拨号时-登录跳转
    @InjectView(R.id.call_phone_rl)
    private RelativeLayout callPhoneLayout;

    @InjectView(R.id.spce_list_recycler)
    private RecyclerView spaceListRecycler;             //空间列表
    private SpaceListAdapter spaceListAdapter;
    /**
     * The list the adapter was built on; bindDetail appends to it and then notifies the adapter,
     * so it must not be replaced by a new list.
     */
    private List<PyInfoXzlResult.KjslistBean> kjList;

    /**
     * Holds the most recently shown sheet so that its listener can dismiss it; each tap on a room
     * replaces it.
     */
    PinControlSpaceSheet spaceSheet;
    PinControlCompanySheet companySheet;
    @InjectView(R.id.xk_layout)
    LinearLayout xkLayout;
    @InjectView(R.id.hsv)
    HorizontalScrollView hScrollView;
    @InjectView(R.id.floor_numview)
    private TextView floorNumView;
    @InjectView(R.id.area_view)
    private TextView areaView;
    @InjectView(R.id.area_zy)
    private TextView areaZyView;
    @InjectView(R.id.area_kz)
    private TextView areaKzView;
    @InjectView(R.id.area_wz)
    private TextView areaWzView;
    @InjectView(R.id.pin_control_ll)
    private LinearLayout pinControlLayout;
    //////////////////////////////////////////////////////////楼层数据
    ArrayList<FloorDetailResult.Blockinfo> blockInfos;
    private TextureMapView mapView;
    private TextView restaurantView;
    private LinearLayout restaurantLayout;
    private TextView shopView;
    private LinearLayout shopLayout;
    private TextView bankView;
    private LinearLayout bankLayout;
    private TextView hotelView;
    private LinearLayout hotelLayout;
    private TextView gymView;
    private LinearLayout gymLayout;
    private TextView parkingView;
    /**
     * Message text passed to ShareHelper together with the project picture, share link and title.
     */
    private String shareText = "我在样例APP上找到一个好位置，地段好又划算，快来看看吧！";
    /**
     * Stays "" if the activity is started without the extra; getStringExtra can also return null,
     * which the TextUtils.isEmpty check in onCreate treats the same as empty.
     */
    private String projectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xindi_house_detail);
        // Registration lets onEvent receive the LoadResultEvent that loadPyInfo posts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this, LoadResultEvent.class, new Class[0]);
        projectId = getIntent().getStringExtra("wyid");

        // Both loads need the id. With no id, only a toast appears and the screen stays unbound.
        if (!TextUtils.isEmpty(projectId)) {
            loadPinControl();
            // parseIntSafe is used because the detail parameter takes an int, while the block
            // request sends projectId as a string.
            loadPyInfo(NumberUtils.parseIntSafe(projectId));
        } else {
            Toast.makeText(this, "id为空", Toast.LENGTH_SHORT).show();
        }

        backButton.setOnClickListener(new DebouncedClickListener(this));
        scrollView.setOnScrollListener(this);
        // A layout pass puts seatTopLayout back where its parent lays it out, so the manual offset
        // from onScroll is reapplied after every global layout.
        findViewById(R.id.space_parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //布局变化后重新定位悬浮栏
                        onScroll(scrollView.getScrollY());
                    }
                });
        // The adapter starts with an empty list; rows appear only once bindDetail appends the
        // server list.
        kjList = new ArrayList<>();
        spaceListAdapter = new SpaceListAdapter(kjList, this);
        spaceListRecycler.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        spaceListRecycler.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_divider));
        spaceListRecycler.setAdapter(spaceListAdapter);
    }

    //加载楼盘图
    private void loadPinControl() {
        // Type id "1" is sent as a string here, while loadPyInfo and orderSpace send 1 as an int
        // through their own parameter classes.
        PinControlParam param = new PinControlParam();
        param.setTypeid("1");
        param.setPjid(projectId);
        showLoading(true);
        ApiRequest<FloorDetailResult> request = new ApiRequest<>(ApiUrls.xkInfoUrl, param, FloorDetailResult.class, null, new Response.Listener<FloorDetailResult>() {
            @Override
            public void onResponse(FloorDetailResult result) {
                // Cleared first so that a failed or empty response leaves no block data from an
                // earlier load for onCheckedChanged to index.
                blockInfos = null;
                dismissLoading();
                if (result.getRet() == 1) {
                    if (result.body != null && result.body.size() > 0) {
                        xkLayout.setVisibility(View.VISIBLE);
                        // The scroll view's only child is taken to be the RadioGroup that holds
                        // the block buttons.
                        RadioGroup blockGroup = (RadioGroup) hScrollView.getChildAt(0);

                        // The buttons are added in the same order as this list, so a button's
                        // child index in the group equals its block's index here; onCheckedChanged
                        // relies on this.
                        blockInfos = result.body;
                        for (FloorDetailResult.Blockinfo blockinfo : blockInfos) {
                            RadioButton button = new RadioButton(XinDiHouseDetailActivity.this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.rightMargin = DisplayUtils.dpToPx(XinDiHouseDetailActivity.this,
                                    15);
                            button.setLayoutParams(layoutParams);
                            button.setPadding(DisplayUtils.dpToPx(XinDiHouseDetailActivity.this, 15), 0, DisplayUtils.dpToPx(XinDiHouseDetailActivity.this, 15), 0);
                            button.setTextColor(getResources().getColorStateList(R.color.radiobutton_text_bg));
                            button.setButtonDrawable(R.color.transparent);
                            button.setGravity(Gravity.CENTER);
                            button.setText(blockinfo.blockname);
                            // A block with no area_kz gets the gray style and is made
                            // non-clickable, so the user cannot select it.
                            if (blockinfo.area_kz > 0) {
                                button.setBackgroundResource(R.drawable.activity_zu_fang_radiobt_bg_style);
                            } else {
                                button.setBackgroundResource(R.drawable.activity_zu_fang_gray_radiobt_bg_style);
                                button.setClickable(false);
                            }
                            blockGroup.addView(button);
                        }
                        // The listener is attached before the first button is checked, so that
                        // setChecked call fires onCheckedChanged and builds the grid for the first
                        // block straight away.
                        blockGroup.setOnCheckedChangeListener(XinDiHouseDetailActivity.this);
                        if (blockGroup.getChildCount() > 0) {
                            ((RadioButton) blockGroup.getChildAt(0)).setChecked(true);
                        }
                    } else {
                        // With an empty body the floor title, the bracket icon and the grid
                        // container are hidden along with the block row.
                        xkLayout.setVisibility(View.GONE);
                        findViewById(R.id.floor_layout_tv).setVisibility(View.GONE);
                        findViewById(R.id.brackets_iv).setVisibility(View.GONE);
                        pinControlLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-1 ret hides only the block row; on a network error nothing is hidden
                    // and only the loading indicator is dismissed.
                    xkLayout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //楼层点击事件处理
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button's child index by comparing ids, then reads the block at that
        // same index in blockInfos.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view.getId() == checkedId) {
                FloorDetailResult.Blockinfo blocks = blockInfos.get(i);
                int layers = blocks.layers;//楼层数
                float layerarea = blocks.layerarea;
                floorNumView.setText(getString(R.string.total_floors) + layers);
                areaView.setText(getString(R.string.floor_area) + layerarea + "㎡");
                areaZyView.setText(blocks.area_zy + "");
                areaKzView.setText(blocks.area_kz + "");
                areaWzView.setText(blocks.area_wz + "");

                // Rows are rebuilt from scratch for each selection; when layers is 0 or less, the
                // previous block's grid stays in place.
                if (blocks.layers > 0) {
                    pinControlLayout.removeAllViews();
                    // Counts down, so the top floor becomes the first row and floor 1 the last,
                    // the way a building reads from top to bottom.
                    for (int layer = layers; layer > 0; layer--) {
                        ArrayList<FloorDetailResult.Kjinfo> kjinfo = blocks.kjinfo;
                        // Sorts the block's whole room list by room number, as strings, on every
                        // floor pass. Any comparison in which either number is null returns 0, so
                        // those rooms keep no defined position.
                        Collections.sort(kjinfo, new Comparator<FloorDetailResult.Kjinfo>() {
                            @Override
                            public int compare(FloorDetailResult.Kjinfo lhs, FloorDetailResult.Kjinfo rhs) {
                                if (lhs.getRoomnumber() != null && rhs.getRoomnumber() != null)
                                    return lhs.getRoomnumber().compareTo(rhs.getRoomnumber());
                                else
                                    return 0;
                            }
                        });
                        LinearLayout kongjiannHorLayout;
                        LinearLayout layerLayout;
                        TextView layerView;
                        layerLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.
                                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layerLayout.setLayoutParams(lp);
                        layerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_header_line));
                        layerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        layerView = new TextView(context);
                        // Fixed-width floor label on the left; the room strip next to it takes the
                        // remaining width through weight 1.
                        layerView.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context , 43), ViewGroup.LayoutParams.MATCH_PARENT));
                        layerView.setBackgroundResource(R.drawable.activity_pin_control_table);
                        layerView.setPadding(DisplayUtils.dpToPx(context , 8), DisplayUtils.dpToPx(context , 8), DisplayUtils.dpToPx(context , 8), DisplayUtils.dpToPx(context , 8));
                        layerView.setText("" + (layer));//设置楼层
                        layerView.setGravity(Gravity.CENTER);
                        layerView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
                        layerView.setTextSize(12f);
                        layerLayout.addView(layerView);
                        //房间
                        kongjiannHorLayout = new LinearLayout(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(context , 40), 1);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        kongjiannHorLayout.setLayoutParams(params);
                        kongjiannHorLayout.setBackgroundResource(R.drawable.activity_pin_control_table);
                        kongjiannHorLayout.setDividerPadding(DisplayUtils.dpToPx(context , 1));
                        kongjiannHorLayout.setOrientation(LinearLayout.HORIZONTAL);
                        kongjiannHorLayout.setPadding(DisplayUtils.dpToPx(context , 8), DisplayUtils.dpToPx(context , 8), DisplayUtils.dpToPx(context , 8), DisplayUtils.dpToPx(context , 8));
                        //获取本层数据
                        if (kjinfo.size() > 0) {
                            ArrayList<FloorDetailResult.Kjinfo> floor = new ArrayList<>();
                            for (FloorDetailResult.Kjinfo kongjiann : kjinfo) {
                                if (kongjiann.getLayer() == layer) {
                                    floor.add(kongjiann);
                                }
                            }
                            if (floor.size() > 0) {
                                //添加房间
                                addRoomCells(layerarea, floor, kongjiannHorLayout);
                            } else {
                                //添加无值表格
                                kongjiannHorLayout.addView(createWzBlock());
                            }
                        } else {
                            //添加无值表格
                            kongjiannHorLayout.addView(createWzBlock());
                        }
                        layerLayout.addView(kongjiannHorLayout);
                        pinControlLayout.addView(layerLayout);
                    }
                }
            }
        }
    }

    /**
     * Builds a blank cell that carries no tag or click listener, so tapping it does nothing. It is
     * sized like a room cell: weight 1, height 17dp, 1dp left margin.
     */
    private TextView createWzBlock() {
        TextView kongjiannView = new TextView(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(context , 17), 1);
        lp1.gravity = Gravity.CENTER_VERTICAL;
        lp1.setMargins(DisplayUtils.dpToPx(context , 1), 0, 0, 0);
        kongjiannView.setLayoutParams(lp1);
        kongjiannView.setGravity(Gravity.CENTER);
        kongjiannView.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        kongjiannView.setTextColor(ContextCompat.getColor(context, R.color.white));
        kongjiannView.setTextSize(10f);
        return kongjiannView;
    }

    /**
     * Builds the filler cell that stands for floor area not covered by the listed rooms. Like the
     * blank cell it has no tag or listener, and addRoomCells adds it as the last cell.
     */
    private TextView createTailBlock() {
        TextView kongjiannView = new TextView(context);
        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx
                (context , 17), 1);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(DisplayUtils.dpToPx
                (context , 1), 0, 0, 0);
        kongjiannView.setLayoutParams(lp);
        kongjiannView.setGravity(Gravity.CENTER);
        kongjiannView.setBackgroundResource(R.drawable.activity_pin_control_wz_block);
        kongjiannView.setTextColor(ContextCompat.getColor(context, R.color.white));
        kongjiannView.setTextSize(10f);
        return kongjiannView;
    }

    /**
     * Lays out one floor's rooms as cells of equal weight. It also adds one filler cell when the
     * rooms' total area is below the floor area.
     */
    private void addRoomCells(float layerarea, ArrayList<FloorDetailResult.Kjinfo> floor, LinearLayout kongjiannHorLayout) {
        LinearLayout.LayoutParams lp;
        // An int, so the compound += truncates each sum to a whole number.
        int zmj = 0;//本层已知房间总面积
        for (int i = 0; i < floor.size(); i++) {
            FloorDetailResult.Kjinfo kjinfo = floor.get(i);
            zmj += kjinfo.getArea();
        }
        int length = 0;
        // Example: layerarea 1000 with rooms of 300 and 400 gives zmj 700, which is less than
        // 1000, so length is 3 and a filler follows the two rooms. With rooms of 600 and 400, zmj
        // is 1000 and there is no filler.
        if (zmj >= layerarea) {
            length = floor.size();
        } else {
            length = floor.size() + 1;
        }
        // Room numbers are drawn only when the row has at most 8 cells, filler included; more
        // cells are left without text.
        boolean showText = length <= 8;

        //对本层房间排序
        Collections.sort(floor, new Comparator<FloorDetailResult.Kjinfo>() {
            @Override
            public int compare(FloorDetailResult.Kjinfo lhs, FloorDetailResult.Kjinfo rhs) {
                if (lhs.getRoomnumber() != null && rhs.getRoomnumber() != null)
                    return lhs.getRoomnumber().compareTo(rhs.getRoomnumber());
                else
                    return 0;
            }
        });
        for (int k = 0; k < length; k++) {
            // Once k passes the last room, which happens only when length is one more than the
            // room count, this adds the filler cell.
            if (floor.size() == k) {
                kongjiannHorLayout.addView(createTailBlock());
            } else {
                FloorDetailResult.Kjinfo kjinfoList = floor.get(k);
                TextView kongjiannView = new TextView(context);
                lp = new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx
                        (context , 17), 1);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.setMargins(DisplayUtils.dpToPx
                        (context , 1), 0, 0, 0);
                kongjiannView.setLayoutParams(lp);
                kongjiannView.setGravity(Gravity.CENTER);
                if (showText) {
                    kongjiannView.setText(kjinfoList.getRoomnumber());
                    kongjiannView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    kongjiannView.setTextSize(10f);
                }
                // Iskongzhi 3 gets the occupy background; every other value gets the kz
                // background.
                if (kjinfoList.getIskongzhi() == 3) {
                    kongjiannView.setBackgroundResource(R.drawable.activity_pin_control_occupy_block);
                } else {
                    kongjiannView.setBackgroundResource(R.drawable.activity_pin_control_kz_block);
                }
                // The room object travels on the view's tag, and pinClickListener reads it back to
                // decide which sheet to open.
                kongjiannView.setTag(kjinfoList);
                kongjiannView.setOnClickListener(pinClickListener);
                kongjiannHorLayout.addView(kongjiannView);
            }
        }
    }

    private View.OnClickListener pinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FloorDetailResult.Kjinfo kjinfo = (FloorDetailResult.Kjinfo) v.getTag();
            if (kjinfo != null) {
                // Iskongzhi 1 opens the company sheet. Every other value, 3 included, opens the
                // space sheet.
                if (kjinfo.getIskongzhi() == 1) {
                    showCompanySheet(kjinfo);
                } else {
                    showSpaceSheet(kjinfo);
                }
            }

        }
    };

    /**
     * 显示空间面板
     */
    private void showSpaceSheet(FloorDetailResult.Kjinfo kjinfo) {
        Bundle bundle = new Bundle();
        // The title is a fixed string rather than the project title. The floor number and room
        // object are handed to the sheet, which passes the room back through spaceSheetListener.
        spaceSheet = PinControlSpaceSheet.createBuilder(context, getSupportFragmentManager())
                .setArguments(bundle).setListener(spaceSheetListener)
                .setTitle("示例大厦")
                .setLayer(kjinfo.getLayer())
                .setKjinfo(kjinfo).show();
    }

    /**
     * 显示公司面板
     */
    private void showCompanySheet(FloorDetailResult.Kjinfo kjinfo) {
        Bundle bundle = new Bundle();
        // The company fields shown on the sheet come straight from the tapped room's record.
        companySheet = PinControlCompanySheet.createBuilder(context, getSupportFragmentManager())
                .setArguments(bundle).setListener(companySheetListener)
                .setIndustry(kjinfo.getInduname())
                .setIntro(kjinfo.getQyintro())
                .setCompanyTitle(kjinfo.getQytitle())
                .setKjinfo(kjinfo).show();
    }

    //公司面板事件
    private PinControlCompanySheet.SheetListener companySheetListener = new PinControlCompanySheet.SheetListener() {
        @Override
        public void onSheetClick(boolean isRight, FloorDetailResult.Kjinfo kjinfo) {
            // Both buttons only close the sheet; the room passed in is not used.
            if (isRight) {
                companySheet.dismiss();
            } else {
                companySheet.dismiss();
            }
        }
    };

    //空间面板事件
    private PinControlSpaceSheet.SheetListener spaceSheetListener = new PinControlSpaceSheet.SheetListener() {
        @Override
        public void onSheetClick(boolean isRight, FloorDetailResult.Kjinfo kjinfo) {
            if (isRight) {
                spaceSheet.dismiss();
                Intent intent = null;
                // Typeid "11" opens the office detail screen and every other type opens the
                // general one; onItemClick makes the same split.
                if ("11".equals(kjinfo.getTypeid())) {
                    intent = new Intent(XinDiHouseDetailActivity.this, OfficeBSpaceDetailActivity.class);
                } else {
                    intent = new Intent(XinDiHouseDetailActivity.this, SpaceDetailsActivity.class);
                }
                intent.putExtra("kjid", kjinfo.getKjid());
                startActivity(intent);
            } else {
                spaceSheet.dismiss();
            }
        }
    };

    //项目详情加载
    private void loadPyInfo(int id) {
        // On success the response is kept in `detail` and the views are built. Success or failure
        // is then broadcast as a LoadResultEvent, and the phone and list section reacts to it in
        // onEvent.
        PyInfoParam param = new PyInfoParam();
        param.setTypeid(1);
        param.setWyid(id);
        showLoading(true);
        ApiRequest<PyInfoYspResult> request = new ApiRequest<>(ApiUrls.pyInfoYspUrl, param, PyInfoYspResult.class, null, new Response.Listener<PyInfoYspResult>() {
            @Override
            public void onResponse(PyInfoYspResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    detail = result;
                    initViews();
                    initBottomViews();
                    // Posted after initViews and initBottomViews, so by the time bindDetail runs
                    // from onEvent, `detail` is set and those views are already initialised.
                    EventBus.getDefault().post(new LoadResultEvent(true));

                } else {
                    EventBus.getDefault().post(new LoadResultEvent(false));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                EventBus.getDefault().post(new LoadResultEvent(false));
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //绑定周边信息 初始化控件
    final void initViews() {
        // The map and surroundings views are looked up only now, so mapView stays null until the
        // first successful detail load; the lifecycle methods check for that.
        mapView = (TextureMapView) findViewById(R.id.location_map);
        restaurantView = (TextView) findViewById(R.id.zbinfo_restaurant);
        shopView = (TextView) findViewById(R.id.zbinfo_shop);
        bankView = (TextView) findViewById(R.id.zbinfo_bank);
        hotelView = (TextView) findViewById(R.id.zbinfo_hotel);
        gymView = (TextView) findViewById(R.id.zbinfo_gym);
        parkingView = (TextView) findViewById(R.id.zbinfo_parking);

        restaurantLayout = (LinearLayout) findViewById(R.id.zbinfo_restaurant_view);
        shopLayout = (LinearLayout) findViewById(R.id.zbinfo_shop_view);
        bankLayout = (LinearLayout) findViewById(R.id.zbinfo_bank_view);
        hotelLayout = (LinearLayout) findViewById(R.id.zbinfo_hotel_view);
        gymLayout = (LinearLayout) findViewById(R.id.zbinfo_gym_view);
        parkingLayout = (LinearLayout) findViewById(R.id.zbinfo_parking_view);
        mapFocusLayout = (FrameLayout) findViewById(R.id.map_focus);

        mapView.showZoomControls(false); //隐藏缩放按钮
        baiduMap = mapView.getMap();
        // Gestures and zoom buttons are off, so the map is a static preview. Taps are caught by
        // the map_focus overlay, which opens the full map screen with position 0.
        baiduMap.getUiSettings().setAllGesturesEnabled(false);// 禁用所有手势
        updateMap();

        mapFocusLayout.setOnClickListener(new DebouncedClickListener(this));
        // Each line joins a label resource, the count returned for that category and a unit
        // resource.
        restaurantView.setText(getString(R.string.arround_food) +
                detail.getZbinfo().getRestaurant().getNum() + getString(R.string.unit_jia));
        shopView.setText(getString(R.string.arround_shopping) +
                detail.getZbinfo().getShopping().getNum() + getString(R.string.unit_jia));
        bankView.setText(getString(R.string.arround_bank) +
                detail.getZbinfo().getBank().getNum() + getString(R.string.unit_jia));
        hotelView.setText(getString(R.string.arround_hotal) +
                detail.getZbinfo().getHotel().getNum() + getString(R.string.unit_jia));
        gymView.setText(getString(R.string.arround_gym) +
                detail.getZbinfo().getGym().getNum() + getString(R.string.unit_jia));
        parkingView.setText(getString(R.string.arround_parking) +
                detail.getZbinfo().getParking().getNum() + getString(R.string.unit_jia));

        // The six category rows open the full map with positions 1 to 6, in this order, through
        // onClick.
        restaurantLayout.setOnClickListener(new DebouncedClickListener(this));
        shopLayout.setOnClickListener(new DebouncedClickListener(this));
        bankLayout.setOnClickListener(new DebouncedClickListener(this));
        hotelLayout.setOnClickListener(new DebouncedClickListener(this));
        gymLayout.setOnClickListener(new DebouncedClickListener(this));
        parkingLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    //更新map
    private void updateMap() {
        // Without both coordinates the map is only invalidated: no center is set and no circles
        // are drawn.
        if (!TextUtils.isEmpty(detail.getLat()) && !TextUtils.isEmpty(detail.getLng())) {
            // Clearing first removes the circles from an earlier call, so the repeated calls from
            // onResume do not stack overlays.
            baiduMap.clear();
            // parseDoubleSafe is used here, while openAroundMap parses the same strings with
            // Double.parseDouble.
            LatLng latLng = new LatLng(NumberUtils.parseDoubleSafe(detail.getLat()),
                    NumberUtils.parseDoubleSafe(detail.getLng()));
            MapStatusUpdate u5 = MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(latLng).zoom(15).build()
            );
            baiduMap.setMapStatus(u5);

            drawRadiusCircles(latLng);
        } else {
            mapView.invalidate();
        }
        // Set on both branches, so once the detail has loaded, every onResume calls updateMap
        // again.
        mapNeedsRefresh = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.call_phone_rl:
            case R.id.call_tv:
                // Does nothing when there is no number. Otherwise it dials through the
                // callPhone(String) overload, which is not declared in this class, and then
                // records the call on the server with callPhone().
                if (!TextUtils.isEmpty(detail.getTel())) {
                    callPhone("tel:" + detail.getTel());
                    callPhone();
                }

                break;
            case R.id.tel_call_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.space_list_foot:
                // Sends the "086" analytics event, then opens the full space list for this
                // project. Type 1 and the ysp flag are passed as extras.
                MobclickAgent.onEvent(this, "086");
                Intent more = new Intent();
                more.setClass(this, MoreSpaceListActivity.class);
                more.putExtra("wyid", NumberUtils.parseIntSafe(projectId));
                more.putExtra("typeid", 1);
                more.putExtra("projectName", detail.getTitle());
                more.putExtra("ysp", true);
                startActivity(more);
                break;
            case R.id.map_focus:
                openAroundMap(0);
                break;
            case R.id.zbinfo_restaurant_view:
                openAroundMap(1);
                break;
            case R.id.zbinfo_shop_view:
                openAroundMap(2);
                break;
            case R.id.zbinfo_bank_view:
                openAroundMap(3);
                break;
            case R.id.zbinfo_hotel_view:
                openAroundMap(4);
                break;
            case R.id.zbinfo_gym_view:
                openAroundMap(5);
                break;
            case R.id.zbinfo_parking_view:
                openAroundMap(6);
                break;

            case R.id.order_tv:
                orderSpace();
                break;

            case R.id.xindi_share:
                // Sharing needs the project picture; if it is null, the tap does nothing.
                if (detail.getWypic() != null) {
                    new ShareHelper(this).shareWebLink(detail.getWypic(), shareText, detail.getSharelink(), detail.getTitle());
                }
                break;
        }
    }

    //加载地图圆圈
    public void drawRadiusCircles(LatLng latLng) {
        // Draws two circles on the same center: an outer one of radius 300 and a core of radius
        // 100.
        CircleOptions circleOption = new CircleOptions().center(latLng)
                .fillColor(Color.parseColor("#14ed4349"))
                .radius(300)
                .stroke(new Stroke(3, Color.parseColor("#ed4349")));

        CircleOptions circleOptionCore = new CircleOptions().center(latLng)
                .fillColor(Color.parseColor("#ed4349"))
                .radius(100)
                .stroke(new Stroke(1, Color.parseColor("#ed4349")));
        if (circleOption != null) {
            baiduMap.addOverlay(circleOption);
            baiduMap.addOverlay(circleOptionCore);
        }
    }

    //打开地图
    private void openAroundMap(int index) {
        // Both stay 0 unless both coordinate strings are non-empty, and in that case the map
        // screen receives 0, 0.
        double lat = 0;
        double lng = 0;
        if (!isEmptyString(detail.getLat()) && !isEmptyString(detail.getLng())) {
            lat = Double.parseDouble(detail.getLat());
            lng = Double.parseDouble(detail.getLng());
        }

        Intent intent = new Intent();
        intent.setClass(this, ArroundMapActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("position", index);
        startActivity(intent);
    }

    /**
     * TextUtils.isEmpty already returns true for null, so both checks give the same result.
     */
    private boolean isEmptyString(String string) {
        return string == null || TextUtils.isEmpty(string);
    }

    //绑定底部按钮  初始化控件
    final void initBottomViews() {
        shareLayout = (LinearLayout) findViewById(R.id.xindi_share);
        orderButton = (TextView) findViewById(R.id.order_tv);
        callButton = (TextView) findViewById(R.id.call_tv);
        shareLayout.setOnClickListener(new DebouncedClickListener(this));
        orderButton.setOnClickListener(new DebouncedClickListener(this));
        callButton.setOnClickListener(new DebouncedClickListener(this));
        // A server flag of "1" means this project is already reserved, so the button starts in the
        // disabled state.
        if ("1".equals(detail.getIfyuyue())) {
            setOrderedState();
        }
    }


    /**
     * Also used after a successful reservation. setClickable(false) stops further order taps,
     * although the debounced listener stays attached.
     */
    final void setOrderedState() {
        orderButton.setText(getString(R.string.space_detail_ordered));
        orderButton.setClickable(false);
        orderButton.setTextColor(getResources().getColor(R.color.white));
        orderButton.setBackgroundColor(getResources().getColor(R.color.gray_line));
    }

    //预约
    private void orderSpace() {
        // A non-empty user id is taken to mean the user is logged in; anyone else is sent to the
        // login screen instead of a request being sent.
        String mUserinfo = PreferUserUtils.getInstance(this).getUserId();
        if (!mUserinfo.isEmpty() && !"".equals(mUserinfo)) {
            OrderProjectParam param = new OrderProjectParam();
            // The city comes from the shared SessionPositionInfo singleton, not from the project
            // detail.
            param.setCityids(SessionPositionInfo.getInstance().getCityid());
            param.setTypeid(1);
            param.setProjectid(projectId);
            showLoading(true);
            ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.yuyueAddUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult response) {
                    dismissLoading();
                    if (response.getRet() == 1) {
                        Toast.makeText(XinDiHouseDetailActivity.this, "您的信息已收到,", Toast.LENGTH_SHORT).show();
                        setOrderedState();
                    } else {
                        Toast.makeText(XinDiHouseDetailActivity.this, response
                                .getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    Toast.makeText(XinDiHouseDetailActivity.this, getString(R
                            .string.request_error), Toast.LENGTH_SHORT).show();
                }
            });
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    //绑定详情
    final void bindDetail() {
        // Called only from onEvent after a successful detail load. It binds the counts, the phone
        // block and the space list.
        spaceListFootNum.setText(detail.getAllkjcount());
        spaceListFootKjNum.setText(detail.getKjcount());

        spaceListFootLayout.setOnClickListener(new DebouncedClickListener(this));

        //电话绑定
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
            if (TextUtils.isEmpty(detail.getTeladdstart())) {
                // Both the ASCII comma and the full-width comma become "转". For example, "8888,12"
                // is shown as "8888转12", and a null tel shows an empty string.
                String telText = detail.getTel() == null ? "" : detail.getTel().replace(",", "转").replace("，", "转");
                telNumView.setText(telText);
                telCallIcon.setVisibility(View.VISIBLE);
                telCallLoginView.setVisibility(View.GONE);
            } else {
                telNumView.setText(detail.getTeladdstart());
                telCallIcon.setVisibility(View.GONE);
                telCallLoginView.setVisibility(View.VISIBLE);
            }
        } else {
            String telText = detail.getTel() == null ? "" : detail.getTel().replace(",", "转").replace("，", "转");
            telNumView.setText(telText);
            telCallIcon.setVisibility(View.VISIBLE);
            telCallLoginView.setVisibility(View.GONE);
        }
        telCallIcon.setOnClickListener(new DebouncedClickListener(this));
        telCallLoginView.setOnClickListener(new DebouncedClickListener(this));
        callPhoneLayout.setOnClickListener(new DebouncedClickListener(this));

        //填充空间列表
        if (detail.getKjslist() != null) {
            // Appends, so a second successful bind would list the spaces twice.
            kjList.addAll(detail.getKjslist());
            spaceListAdapter.notifyDataSetChanged();
        }
        //适配器点击事件
        spaceListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is given the activity's resume and pause events here. The null check covers
        // the time before the detail has loaded.
        MobclickAgent.onResume(this);
        if (mapNeedsRefresh) {
            updateMap();
        }
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mapView != null) {
            mapView.onPause();
        }
    }

    //滑动事件
    @Override
    public void onScroll(int scrollY) {
        // top is the bar's natural position in the content, or scrollY once the user has scrolled
        // past that point. Example: with a middle top of 500 and a seat-center top of 40, a
        // scrollY of 200 gives 540, while a scrollY of 800 gives 800.
        int top = Math.max(scrollY, middleLayout.getTop() + seatCenterLayout.getTop());
        // The floating bar is shown only while top is above the bottom of the list footer plus one
        // bar height; after that it is hidden.
        if (middleLayout.getTop() + listFootLayout.getBottom() + seatCenterLayout.getHeight() > top) {
            seatTopLayout.setVisibility(View.VISIBLE);
        } else {
            seatTopLayout.setVisibility(View.GONE);
        }
        // When the bar is pinned at scrollY, the block row is made invisible; otherwise it is
        // shown.
        if (top == scrollY) {
            hScrollView.setVisibility(View.INVISIBLE);
        } else {
            hScrollView.setVisibility(View.VISIBLE);
        }
        // Moves the bar directly with layout() rather than layout params. That is why the global
        // layout listener in onCreate has to apply it again.
        seatTopLayout.layout(0, top, seatTopLayout.getWidth(), top + seatTopLayout.getHeight());
    }

    //拨打电话后向服务器提交请求
    private void callPhone() {
        // Records the call against projectId; the response is not read beyond dismissing the
        // loading indicator.
        showLoading(true);
        JinMengHouserPhoneNumParam param = new JinMengHouserPhoneNumParam();
        param.wyid = projectId;

        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.yspCallLogUrl, param,
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides unregistering the event, this destroys the map view if it was created and
        // cancels any request still queued under TAG.
        EventBus.getDefault().unregister(this, new Class[]{LoadResultEvent.class});
        if (mapView != null) {
            mapView.onDestroy();
        }
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    //EventBus通信
    public void onEvent(LoadResultEvent event) {
        // A failed load posts false and nothing is bound, so the phone and list section stays
        // empty.
        if (event.isSuccess()) {
            bindDetail();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent spaceDetail = new Intent();
        // Position indexes detail.getKjslist() directly; this matches the adapter because kjList
        // was filled from that same list in the same order.
        if ("11".equals(detail.getKjslist().get(position).getTypeid())) {
            spaceDetail = new Intent(this, OfficeBSpaceDetailActivity.class);
        } else {
            spaceDetail = new Intent(this, SpaceDetailsActivity.class);
        }
        spaceDetail.putExtra("kjid", detail.getKjslist().get(position).getId());
        startActivity(spaceDetail);
    }
}
