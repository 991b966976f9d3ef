/*
 * Loads one space listing from the server by the id passed in the launching intent, fills this
 * factory-type edit form from it, and sends the edited form back as an edit, or as a new copied
 * listing when isTranscribe is set. The detail response feeds bindHouseItem, which sets the
 * widgets and the mirrored int and flag fields; the widget listeners keep those same fields in
 * step as the user edits. Submitting runs submitForm, then validateForm, then releaseSpace. A
 * successful reply starts a chain driven by uploadReceiver: each local image goes up one at a time
 * through onUploadStep, then deleteRemovedImages removes the server images the user dropped and
 * closes the screen. When the first video is still waiting to upload, submission sets the base
 * class's uploadEnabled flag, and setVideoId calls releaseSpace once the video id arrives.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.core.datamodel.VideoEntity;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.adapter.VideoFollowAdapter;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseSpaceIndustryParam;
import com.cytarex.bspace.http.param.SpaceDelHttpImgParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.SoftKeyboardHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * 编辑厂房空间信息的界面
 */
public class EditSpaceIndustryActivity extends ReleaseBaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {
    /**
     * Used as the log tag and as the Volley tag on every request this screen queues, so onDestroy
     * can cancel them all with one cancelAll call.
     */
    private static final String TAG = "EditSpaceIndustryActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.tv_industry_title)
    private EditTextEmotionFilter titleEdit;// 编辑标题
    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch; // 属于项目或地址
    @InjectView(R.id.tv_industry_source)
    private TextView sourceText;// 选择项目
    @InjectView(R.id.rl_industry_source)
    private LinearLayout sourceLayout;
    @InjectView(R.id.v_xzxm)
    private View sourceDivider;

    @InjectView(R.id.tv_industry_loc)
    private TextView locationText;// 选择地址
    @InjectView(R.id.rl_industry_loc)
    private LinearLayout locationLayout;
    @InjectView(R.id.v_szwz)
    private View locationDivider;

    // floor layout
    @InjectView(R.id.et_industry_floor)
    private EditText floorEdit;// INPUT 楼层
    @InjectView(R.id.et_industry_floorheight)
    private EditText floorHeightEdit;// INPUT 层高
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;// INPUT 门牌号

    // more setting layout
    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;// 出租or出售
    @InjectView(R.id.et_industry_area)
    private EditText areaEdit;// INPUT 面积
    @InjectView(R.id.industry_price)
    private EditText priceEdit;// INPUT 价格
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(R.id.structure_spinner)
    private TextView structureSpinner;// 结构类型选取
    @InjectView(R.id.price_spinner)
    private TextView priceSpinner;// 价格单位
    // 最大功率
    @InjectView(R.id.rl_industry_maxpower)
    private LinearLayout maxPowerLayout;
    @InjectView(R.id.et_industry_maxpower)
    private EditText maxPowerEdit;// INPUT 最大功率

    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheck;// 办公
    @InjectView(R.id.cb_fuhua)
    private CheckBox fuhuaCheck;// 孵化
    @InjectView(R.id.cb_cangchu)
    private CheckBox cangchuCheck;// 仓储
    @InjectView(R.id.cb_keyan)
    private CheckBox keyanCheck;// 科研
    @InjectView(R.id.cb_shengchan)
    private CheckBox shengchanCheck;// 生产
    @InjectView(R.id.entering_addImg)
    private ImageView addImageButton;
    @InjectView(R.id.entering_rec)
    private RecyclerView enteringRecycler;// 图片展示列表
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch kongzhiSwitch;// 空置

    // 空置状态
    @InjectView(R.id.vacancy_time_layout)
    private LinearLayout vacancyLayout;// 空置时间显示隐藏
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancySpinner;// 空置时间时长

    @InjectView(R.id.iscqz_tog_switch)
    private MultiSlideSwitch cqzSwitch;// 产权证


    @InjectView(R.id.ispower_tog_switch)
    private MultiSlideSwitch powerSwitch;// 通电


    @InjectView(R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;// 实勘
    @InjectView(R.id.im_content_zpxx)
    private ImageView zpxxImage;// 照片信息
    @InjectView(R.id.showAgNum_switch)
    private MultiSlideSwitch showAgNumSwitch;// 显示经纪人电话
    @InjectView(R.id.showYzNum_switch)
    private MultiSlideSwitch showYzNumSwitch;// 显示业主电话
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter spaceNameEdit;// 业主姓名
    @InjectView(R.id.space_phone)
    private EditText spacePhoneEdit;// 业主电话
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter spaceIntroEdit;// 空间介绍

    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView spscRecycler;// 视频展示列表
    @InjectView(R.id.addvideo_spsc)
    private ImageView addVideoImage;// 添加视频按钮
    @InjectView(R.id.im_content_spsc)
    private ImageView spscImage;// 视频说明

    @InjectView(R.id.btn_draft)
    private TextView draftButton;// 草稿
    @InjectView(R.id.btn_submit)
    private TextView submitButton;// 提交

    @InjectView(R.id.ll)
    private ScrollView scrollView;

    /**
     * Created in bindListeners over the shared imageList; any code that changes imageList must
     * call notifyDataSetChanged on it afterwards.
     */
    private FollowImageAdapter imageAdapter;

    /**
     * Location fields filled by bindHouseItem or by the map picker result; releaseSpace sends them
     * only when belongType is 2 and sends empty strings otherwise.
     */
    private String place1Name, place2Name;
    private String place1, place2, place3;
    private String lat, lng;
    private String business;
    /**
     * Also works as a sentinel: validateForm treats sourceText equal to hintText as "no project
     * chosen", and releaseSpace omits the structure code while structureSpinner still shows this
     * text.
     */
    private String hintText = "";
    private String address;
    /**
     * Same sentinel role for locationText: validateForm rejects the form while the location row
     * still shows this text.
     */
    private String mapHintText = "";
    /**
     * Sent through Integer.valueOf in releaseSpace when belongType is 1, so it must hold a numeric
     * id by then.
     */
    private String projectId;
    private String projectTitle;

    /**
     * Rebuilt on each submit from functionFlags as 1-based indexes joined by commas, e.g. flags
     * {true, false, true, false, false} give "1,3".
     */
    private StringBuilder functionBuilder;// 功能编号
    /**
     * Set only by the "continue" button of the price warning dialog; once true, releaseSpace adds
     * pricepass "1" to every later submit from this screen.
     */
    private boolean priceConfirmed;// 提示确认价格

    /**
     * These mirror the switch positions: belongType, rentSaleType and electricityType map position
     * 1 to 1 and position 2 to 2, while isKongzhi and cqzType map position 2 to 0.
     */
    private int belongType = 1;// default 1
    private int rentSaleType = 1;// default 1
    private int isKongzhi = 1;// default 1
    private int cqzType = 1;// default 1
    private int electricityType = 1;// default 1
    /**
     * Index into uploadList of the image now uploading; onUploadStep advances it, and the chain
     * ends when it equals uploadList.size().
     */
    private int currentPicIndex = 0;// 当前进行上传的是第几张图片
    /**
     * 1 means the number is shown, 0 hidden; validateForm requires at least one of the two to be
     * 1.
     */
    private int showBkTel = 1, showYzTel = 0;// 是否显示经纪人电话，业主电话
    private int initialFlag = 1;

    private ArrayList<ImageEntity> imageList = new ArrayList<>(); // 将要上传或者传输完成的图片集合

    /**
     * Filled in startImageUpload with only the local entries of imageList, in list order.
     */
    List<ImageEntity> uploadList = new ArrayList<>();// 上传图片集合
    /**
     * Remote images the user removed; deleteRemovedImages matches them against houseItem's picture
     * list to find their picture ids.
     */
    List<ImageEntity> deletedImageList = new ArrayList<>(); // 将要删除的图片集合
    /**
     * Built with a trailing comma, e.g. picture ids 12 and 15 give "12,15,".
     */
    String deletedPicIds = "";// 删除图片ID，用逗号分隔

    /**
     * Read from the intent and parsed with Integer.parseInt both when loading and when submitting,
     * so it must be numeric; after a successful submit it is replaced by the id the server
     * returns, which the image uploads then use.
     */
    private String spaceKjid;// 空间id
    /**
     * When true, location, area and floor are locked, and releaseSpace posts to the add URL as a
     * copy of this space instead of editing it.
     */
    private boolean isTranscribe = false;// 是否为转录房源
    /**
     * When false, the belong switch is disabled, the project picker only shows a toast, and a
     * non-zero room number is locked.
     */
    private boolean isFromNet;// 是否来自网络
    /**
     * Returned by the submit response and sent as "uptime" with every image upload.
     */
    private String uploadTime;
    private SpaceDetailResult.HouseItem houseItem; // 空间详情

    /**
     * Index order is fixed: 0 fuhuaCheck, 1 officeCheck, 2 cangchuCheck, 3 keyanCheck, 4
     * shengchanCheck; submitForm sends index + 1, so reordering changes the codes sent.
     */
    private boolean[] functionFlags = {false, false, false, false, false};// 功能标签

    /**
     * loadIntentData must run before bindListeners, which reads the isTranscribe flag it sets. The
     * detail request it starts answers later, and its callback uses imageAdapter, which only
     * bindListeners creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_industry);
        titleText.setText("编辑厂房");
        draftButton.setVisibility(View.GONE);
        // Runs before any listener is attached, so this reset fires no check listener;
        // bindHouseItem may tick the box again from the server data.
        shengchanCheck.setChecked(false);

        loadIntentData();
        bindListeners();
    }

    /**
     * load intent data and other initialize
     */
    private void loadIntentData() {
        hintText = getResources().getString(R.string.release_hint);
        mapHintText = getResources().getString(R.string.map_hint);

        // Registered before any upload can start, because every upload result reaches this screen
        // only through uploadReceiver.
        uploadReceiver.register(this);

        spaceKjid = getIntent().getStringExtra("kjid");
        if (TextUtils.isEmpty(spaceKjid)) {
            Toast.makeText(this, "该空间id为空,无法获取当前空间详情", Toast.LENGTH_SHORT).show();
        } else {
            isTranscribe = getIntent().getBooleanExtra("isTranscribe", false);
            isFromNet = getIntent().getBooleanExtra("isFromNet", false);
            loadSpaceDetail(spaceKjid);
        }
    }


    /**
     * 根据空间ID获取空间详细信息
     *
     * @param kjid 空间id
     */
    private void loadSpaceDetail(String kjid) {

        // Integer.parseInt throws NumberFormatException for a non-numeric id, before any request
        // is queued.
        SpaceDetailParam param = new SpaceDetailParam();
        MessageUtils.logInfoWithTag(TAG, "根据空间id获取空间详情  请求 -> " + kjid);
        param.setKjid(Integer.parseInt(kjid));

        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.kjDetailUrl, param, SpaceDetailResult.class, null, new Response.Listener<SpaceDetailResult>() {

            @Override
            public void onResponse(SpaceDetailResult response) {
                dismissLoading();
                // The form is filled only when ret is 1 and the body is present; both other cases
                // show the server message instead.
                if (response.getRet() == 1) {
                    if (response.getBody() != null) {
                        houseItem = new SpaceDetailResult.HouseItem();
                        houseItem = response.getBody();
                        // bindHouseItem refills imageList through loadPictures, so the grid height
                        // is recomputed for the new count with 3 per row, matching the grid span
                        // set in bindListeners, and the adapter is refreshed.
                        bindHouseItem();
                        BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, imageList.size(), 70);
                        imageAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(EditSpaceIndustryActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditSpaceIndustryActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // The loading indicator is dismissed on failure as well, and the form is left as
                // it was.
                Toast.makeText(EditSpaceIndustryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    // 匹配空间对象数据
    private void bindHouseItem() {

        // 是否为实勘
        if (houseItem.getNeedauth() == 1 && NumberParser.parseInt(houseItem.getShowv()) == 1) {
            // needauth 1 with showv 1 turns real sale on without reconfiguring the switch;
            // needauth 1 with showv 0 puts it at position 1; any other combination puts it at
            // position 2 and off.
            setRealSaleOn();
        } else if (houseItem.getNeedauth() == 1 && NumberParser.parseInt(houseItem.getShowv()) == 0) {
            realSaleSwitch.setDefaultChkNumber(1);
            // Wherever configure is called in this method, setDefaultChkNumber is set just before
            // it, and the same order is kept for every switch below.
            realSaleSwitch.configure(2, 83, 220, "是", "", "否");
            setRealSaleOn();
        } else {
            realSaleSwitch.setDefaultChkNumber(2);
            realSaleSwitch.configure(2, 83, 220, "是", "", "否");
            setRealSaleOff();
        }


        titleEdit.setText(houseItem.getTitle());
        // 属于项目还是地址
        if (!"0".equals(houseItem.getProjectid())) {
            // Any projectid other than "0", null included, takes the project branch: belongType
            // becomes 1, the project row is shown and the location row hidden.
            projectId = houseItem.getProjectid();
            if (TextUtils.isEmpty(houseItem.getPjtitle())) {
                // A project without a title shows the hint text, which validateForm later reads as
                // "no project chosen".
                sourceText.setText(hintText);
            } else {
                sourceText.setText(houseItem.getPjtitle());
                projectTitle = houseItem.getPjtitle();
            }
            belongType = 1;
            sourceLayout.setVisibility(View.VISIBLE);
            sourceDivider.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
            locationDivider.setVisibility(View.GONE);
            belongSwitch.setDefaultChkNumber(1);
            belongSwitch.configure(2, 83, 220, "有", "", "无");
        } else {
            if (TextUtils.isEmpty(houseItem.getPlace1name()) && TextUtils.isEmpty(houseItem.getPlace2name()) && TextUtils.isEmpty(houseItem.getPlace3name())) {
                // With all three place names empty the place fields stay null, and the hint text
                // makes validateForm demand a new location.
                locationText.setText(mapHintText);
            } else {
                // The row shows the three place names joined, while the place fields keep the
                // codes and coordinates that releaseSpace sends.
                locationText.setText(houseItem.getPlace1name() + houseItem.getPlace2name() + houseItem.getPlace3name());
                place1 = houseItem.getPlace1();
                place1Name = houseItem.getPlace1name();
                place2 = houseItem.getPlace2();
                place2Name = houseItem.getPlace2name();
                place3 = houseItem.getPlace3();
                business = houseItem.getBusiness();
                address = houseItem.getAddress();
                lat = houseItem.getLat();
                lng = houseItem.getLng();
            }
            // Location branch: belongType 2, location row shown, project row hidden, switch at
            // position 2.
            belongType = 2;
            sourceLayout.setVisibility(View.GONE);
            sourceDivider.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
            locationDivider.setVisibility(View.VISIBLE);
            belongSwitch.setDefaultChkNumber(2);
            belongSwitch.configure(2, 83, 220, "有", "", "无");
        }

        //为转录房源的时候,开关不能点击
        if (!isFromNet) {
            // Only listings loaded with isFromNet false get a disabled belong switch; listings
            // from the net can still switch between project and location.
            belongSwitch.setDisabled(true);
        }
        // 层
        if (TextUtils.isEmpty(houseItem.getLayers()) || "0".equals(houseItem.getLayers())) {

        } else {
            // An empty or "0" floor is left blank, so validateForm makes the user enter it.
            floorEdit.setText(houseItem.getLayers() + "");
        }
        // 门牌号
        if (TextUtils.isEmpty(houseItem.getRoomnumber()) || "0".equals(houseItem.getRoomnumber())) {

        } else {
            roomNumberEdit.setText(houseItem.getRoomnumber() + "");
        }
        // 转录房源不让修改
        if (!isFromNet && !"0".equals(houseItem.getRoomnumber())) {
            // Locked only when not from the net and the room number is not "0"; the room-number
            // click in onClick uses the same test to show its toast.
            roomNumberEdit.setFocusable(false);
            roomNumberEdit.setFocusableInTouchMode(false);
            roomNumberEdit.setKeyListener(null); // 设置EditText不可编辑
        }
        // 层高
        if (houseItem.getLayerheight() == 0.0) {

        } else {
            // Layer height is numeric here, so only an exact 0.0 leaves the field blank.
            floorHeightEdit.setText(houseItem.getLayerheight() + "");
        }
        // 转租和出售
        if ("1".equals(houseItem.getYixiang())) {
            rentSaleSwitch.setDefaultChkNumber(1);
            rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
            rentSaleType = 1;
            // yixiang "1" is a rental: price flipper child 2 and a rent unit; any other value is a
            // sale with child 1 and a fixed unit label.
            priceFlipper.setDisplayedChild(2);
            // 转租单位匹配
            String str = ListingFormatter.getRentPriceUnit(houseItem.getPriceunit() + "");
            // A unit the formatter cannot name gets tag "0", which validateForm rejects for
            // rentals until a unit is picked.
            if ("暂无".equals(str)) {
                priceSpinner.setText(getResources().getString(R.string.choice_unit));
                priceSpinner.setTag("0");
            } else {
                priceSpinner.setText(str);
                // The tag holds the raw unit code; releaseSpace converts it with
                // Integer.valueOf(tag.toString()), so it must be numeric.
                priceSpinner.setTag(houseItem.getPriceunit());
            }
        } else {
            rentSaleSwitch.setDefaultChkNumber(2);
            rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
            rentSaleType = 2;
            priceFlipper.setDisplayedChild(1);
            priceSpinner.setText("万元");
        }
        // 面积
        if (TextUtils.isEmpty(houseItem.getArea()) || "0".equals(houseItem.getArea())) {

        } else {
            areaEdit.setText(houseItem.getArea());
        }
        // 价格
        if (TextUtils.isEmpty(houseItem.getPrice()) || "0".equals(houseItem.getPrice())) {

        } else {
            priceEdit.setText(houseItem.getPrice());
        }
        // 结构
        String[] structureArray = getResources().getStringArray(R.array.structure);
        int structureInt = houseItem.getCf_structure();
        // The structure code is 1-based into R.array.structure, e.g. code 2 shows
        // structureArray[1]; a code of 0 or past the array end shows the hint, and releaseSpace
        // then sends no structure.
        if (structureInt > structureArray.length || structureInt < 1) {
            structureSpinner.setText(hintText);
            structureSpinner.setTag("0");
        } else {
            structureSpinner.setText(structureArray[structureInt - 1]);
            // An Integer tag here and a String tag from the picker both work, because the tag is
            // only read back through toString.
            structureSpinner.setTag(houseItem.getCf_structure());
        }
        // 房源功能
        if (houseItem.getFunction().contains("办公")) {
            // Labels are matched by substring in the server's function text. The check listener
            // attached in bindListeners also fires on setChecked and writes the same flag index.
            officeCheck.setChecked(true);
            functionFlags[1] = true;
        }
        if (houseItem.getFunction().contains("孵化")) {
            fuhuaCheck.setChecked(true);
            functionFlags[0] = true;
        }
        if (houseItem.getFunction().contains("仓储")) {
            cangchuCheck.setChecked(true);
            functionFlags[2] = true;
        }
        if (houseItem.getFunction().contains("科研")) {
            keyanCheck.setChecked(true);
            functionFlags[3] = true;
        }
        if (houseItem.getFunction().contains("生产")) {
            shengchanCheck.setChecked(true);
            functionFlags[4] = true;
        }
        // 是否空置
        switch (houseItem.getIskongzhi()) {
            case 1:
                // Code 1 puts the switch at position 1 and hides the vacancy-time row; code 0 puts
                // it at position 2 and shows the row. Other codes leave isKongzhi at 1 and the
                // layout as it was.
                kongzhiSwitch.setDefaultChkNumber(1);
                kongzhiSwitch.configure(2, 83, 220, "是", "", "否");
                isKongzhi = 1;
                vacancyLayout.setVisibility(View.GONE);
                break;
            case 0:
                kongzhiSwitch.setDefaultChkNumber(2);
                kongzhiSwitch.configure(2, 83, 220, "是", "", "否");
                isKongzhi = 0;
                int vacancyInt = houseItem.getTillkong();
                String[] vacancyArray = getResources().getStringArray(R.array.vacancy);
                // tillkong is 1-based into R.array.vacancy; out-of-range values fall back to the
                // one-month label with tag "1", so the tag sent on submit is always numeric.
                if (vacancyInt > vacancyArray.length || vacancyInt < 1) {
                    vacancySpinner.setText(getResources().getString(R.string.one_month));
                    vacancySpinner.setTag("1");
                } else {
                    vacancySpinner.setText(vacancyArray[vacancyInt - 1]);
                    vacancySpinner.setTag(houseItem.getTillkong());
                }

                vacancyLayout.setVisibility(View.VISIBLE);
                break;
        }

        // 产权证
        switch (NumberParser.parseInt(houseItem.getIscqz())) {
            // Only codes 0 and 1 set the switch; any other value keeps the default cqzType of 1.
            case 0:
                cqzType = 0;
                cqzSwitch.setDefaultChkNumber(2);
                cqzSwitch.configure(2, 83, 220, "是", "", "否");
                break;
            case 1:
                cqzType = 1;
                cqzSwitch.setDefaultChkNumber(1);
                cqzSwitch.configure(2, 83, 220, "是", "", "否");
                break;
        }

        // 是否通电
        switch (houseItem.getIs_electricity()) {
            // "1" shows the max-power row and fills it unless the stored power is 0; "2" clears
            // and hides it. Other strings keep electricityType 1 and change no view.
            case "1":
                electricityType = 1;
                maxPowerLayout.setVisibility(View.VISIBLE);
                if (houseItem.getMost_powerful() == 0) {
                    maxPowerEdit.setText("");
                    maxPowerEdit.setHint(R.string.maxpower_hint);
                } else {
                    maxPowerEdit.setText(houseItem.getMost_powerful() + "");
                }
                powerSwitch.setDefaultChkNumber(1);
                powerSwitch.configure(2, 83, 220, "是", "", "否");
                break;
            case "2":
                electricityType = 2;
                maxPowerEdit.setHint(R.string.maxpower_hint);
                maxPowerEdit.setText("");
                maxPowerLayout.setVisibility(View.GONE);
                powerSwitch.setDefaultChkNumber(2);
                powerSwitch.configure(2, 83, 220, "是", "", "否");
                break;
        }

        // 业主姓名
        spaceNameEdit.setText(houseItem.getLinkman());
        // 业主手机号
        spacePhoneEdit.setText(houseItem.getLinkmanmobile());
        // 空间介绍
        spaceIntroEdit.setText(houseItem.getContent());

        // 是否显示电话
        switch (NumberParser.parseInt(houseItem.getShowtel())) {
            // showtel 3 shows both numbers, 2 only the owner's, 1 only the agent's; other codes
            // leave showBkTel 1 and showYzTel 0 with the switches unconfigured.
            case 3:
                showAgNumSwitch.setDefaultChkNumber(1);
                showAgNumSwitch.configure(2, 83, 220, "是", "", "否");
                showBkTel = 1;
                showYzNumSwitch.setDefaultChkNumber(1);
                showYzNumSwitch.configure(2, 83, 220, "是", "", "否");
                showYzTel = 1;
                break;
            case 2:
                showAgNumSwitch.setDefaultChkNumber(2);
                showAgNumSwitch.configure(2, 83, 220, "是", "", "否");
                showBkTel = 0;
                showYzNumSwitch.setDefaultChkNumber(1);
                showYzNumSwitch.configure(2, 83, 220, "是", "", "否");
                showYzTel = 1;
                break;
            case 1:
                showAgNumSwitch.setDefaultChkNumber(1);
                showAgNumSwitch.configure(2, 83, 220, "是", "", "否");
                showBkTel = 1;
                showYzNumSwitch.setDefaultChkNumber(2);
                showYzNumSwitch.configure(2, 83, 220, "是", "", "否");
                showYzTel = 0;
                break;
        }
        // 装载图片列表
        loadPictures();
        // 装载视频
        addUploadedVideo(houseItem.getVideoid(), houseItem.getCoverurl());
    }


    /**
     * 实勘状态
     */
    private void setRealSaleOn() {

    }

    /**
     * 非实勘状态
     */
    private void setRealSaleOff() {

    }

    /**
     * 加载图片
     */
    private void loadPictures() {
        // Clears imageList first, so a second load replaces entries instead of adding duplicates.
        // Each picurl passes through KeyboardUtils.getImageUrl, and deleteRemovedImages applies
        // the same conversion when matching removed images back to picture ids.
        if (houseItem != null) {
            if (houseItem.getPicarr() != null) {
                imageList.clear();
                for (int i = 0; i < houseItem.getPicarr().size(); i++) {
                    String key = houseItem.getPicarr().get(i).picurl;
                    key = KeyboardUtils.getImageUrl(key);
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setEditedImageFile(key);
                    imageList.add(imageEntity);
                }
            }
        }
    }

    /**
     * Listeners are attached here once, in onCreate, after loadIntentData and before the detail
     * response arrives. Several branches depend on isTranscribe, which must already be set.
     */
    private void bindListeners() {
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        floorHeightEdit.setOnFocusChangeListener(new HintFocusListener());
        maxPowerEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceIntroEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceNameEdit.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEdit.setOnFocusChangeListener(new HintFocusListener());
        // 不可编辑禁用短时间多次点击事件
        roomNumberEdit.setOnClickListener(new DebouncedClickListener(this));
        addVideoImage.setOnClickListener(new DebouncedClickListener(this));
        spscImage.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // checkChangeListener is a field initializer, so it already exists when this runs even
        // though it is declared further down.
        officeCheck.setOnCheckedChangeListener(checkChangeListener);
        fuhuaCheck.setOnCheckedChangeListener(checkChangeListener);
        cangchuCheck.setOnCheckedChangeListener(checkChangeListener);
        keyanCheck.setOnCheckedChangeListener(checkChangeListener);
        shengchanCheck.setOnCheckedChangeListener(checkChangeListener);
        addImageButton.setOnClickListener(this);
        structureSpinner.setOnClickListener(this);
        vacancySpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);
        SoftKeyboardHelper.setKeyboardChangeListener(EditSpaceIndustryActivity.this, new SoftKeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    decorView.clearFocus();
                }
            }
        });
        // For copied listings the location row stays visible but only toasts; otherwise it opens
        // the map picker through onClick.
        if (isTranscribe) {
            locationLayout.setFocusable(false);
            locationLayout.setFocusableInTouchMode(false);
            locationLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            locationLayout.setOnClickListener(this);
        }
        // For copied listings the area field cannot be focused or typed in and only toasts on tap.
        if (isTranscribe) {
            areaEdit.setFocusable(false);
            areaEdit.setFocusableInTouchMode(false);
            areaEdit.setKeyListener(null); // 设置EditText不可编辑
            areaEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Limits the area to two decimals: typing "12.345" leaves "345" after the dot, so the
            // text snapped in beforeTextChanged ("12.34") is put back with the cursor at the edit
            // start. The restoring setText calls the watcher again, and that call passes the
            // check.
            areaEdit.addTextChangedListener(new TextWatcher() {
                private String temp;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    temp = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String string = s.toString();
                    if (!TextUtils.isEmpty(string)) {
                        if (string.indexOf(".") != -1) {
                            String sub = string.substring(string.indexOf(".") + 1);
                            if (sub.length() > 2) {
                                areaEdit.setText(temp);
                                areaEdit.setSelection(start);
                                Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // Price gets the same two-decimal rule and is editable even for copied listings.
        priceEdit.addTextChangedListener(new TextWatcher() {
            private String temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    if (string.indexOf(".") != -1) {
                        String sub = string.substring(string.indexOf(".") + 1);
                        if (sub.length() > 2) {
                            priceEdit.setText(temp);
                            priceEdit.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Floor is locked for copied listings; otherwise it only gets the shared hint focus
        // behaviour.
        if (isTranscribe) {
            floorEdit.setFocusable(false);
            floorEdit.setFocusableInTouchMode(false);
            floorEdit.setKeyListener(null); // 设置EditText不可编辑
            floorEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            floorEdit.setOnFocusChangeListener(new HintFocusListener());
        }


        // Floor height gets the same two-decimal rule and stays editable for copied listings.
        floorHeightEdit.addTextChangedListener(new TextWatcher() {
            private String temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    if (string.indexOf(".") != -1) {
                        String sub = string.substring(string.indexOf(".") + 1);
                        if (sub.length() > 2) {
                            floorHeightEdit.setText(temp);
                            floorHeightEdit.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 获取归属项目或者地址
        // 属于项目还是地址
        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                // Switching sides resets the other side's text to its hint, so validateForm
                // catches an unchosen value. The old project id and place fields are kept, but
                // releaseSpace reads only the side belongType selects.
                switch (position) {
                    case 1:
                        belongType = 1;
                        sourceLayout.setVisibility(View.VISIBLE);
                        sourceDivider.setVisibility(View.VISIBLE);
                        locationLayout.setVisibility(View.GONE);
                        locationDivider.setVisibility(View.GONE);
                        locationText.setText(mapHintText);
                        break;
                    case 2:
                        belongType = 2;
                        sourceLayout.setVisibility(View.GONE);
                        sourceDivider.setVisibility(View.GONE);
                        sourceText.setText(hintText);
                        locationLayout.setVisibility(View.VISIBLE);
                        locationDivider.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // 转租或出售
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        rentSaleType = 1;
                        // The price is cleared on each switch because rent and sale use different
                        // price views and units; the flipper children match those chosen in
                        // bindHouseItem.
                        priceEdit.setText("");
                        priceFlipper.setDisplayedChild(2);
                        break;
                    case 2:
                        rentSaleType = 2;
                        priceEdit.setText("");
                        priceFlipper.setDisplayedChild(1);
                        break;
                }
            }
        });

        // 是否空置
        kongzhiSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        // Position 2 sets isKongzhi to 0 and shows the vacancy-time row, whose tag
                        // releaseSpace sends only in that state.
                        isKongzhi = 1;
                        vacancyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        isKongzhi = 0;
                        vacancyLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        cqzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        cqzType = 1;
                        break;
                    case 2:
                        cqzType = 0;
                        break;
                }
            }
        });

        powerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        // Turning power off clears the max-power text, and validateForm requires
                        // that text only while electricityType is 1.
                        electricityType = 1;
                        maxPowerLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        electricityType = 2;
                        maxPowerEdit.setText("");
                        maxPowerLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // 设置空间实勘开关
        realSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    // Both positions call the matching setRealSale method; no field records the
                    // real-sale state.
                    case 1: // 实勘
                        setRealSaleOn();
                        break;
                    case 2: // 非实勘
                        setRealSaleOff();
                        break;
                }
            }
        });

        showAgNumSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1: // 显示
                        // Only these fields change here; validateForm enforces the at-least-one
                        // rule and the owner details when submitting.
                        showBkTel = 1;
                        break;
                    case 2: // 不显示
                        showBkTel = 0;
                        break;
                }
            }
        });

        showYzNumSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1: // 显示
                        showYzTel = 1;
                        break;
                    case 2: // 不显示
                        showYzTel = 0;
                        break;
                }
            }
        });

        // 图片列表
        imageAdapter = new FollowImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        enteringRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        enteringRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the RecyclerView's own handling.
                return false;
            }
        });
        enteringRecycler.setAdapter(imageAdapter);

        // adapter and videoEntities come from the base class; this screen installs its own close
        // and preview handlers on them.
        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View v, final int position) {
                ImageView closeView = (ImageView) v.findViewById(R.id.item_space_detail_close);
                closeView.setTag(position);
                // Each bind attaches a fresh debounced handler to the close icon; the tagged
                // position selects the entry to remove, and refreshVideoList then resizes and
                // redraws the grid.
                closeView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoEntities != null && videoEntities.size() > position) {
                            int tag = (int) v.getTag();
                            videoEntities.remove(videoEntities.get(tag));
                            refreshVideoList();
                        }
                    }
                }));
            }
        });

        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View v, int position) {
                // Preview always plays the first video entry, whatever position was tapped,
                // passing the state from houseItem.
                VideoEntity entity = videoEntities.get(0);
                playVideo(entity, houseItem.getVstate());
            }
        });
        spscRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        spscRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        spscRecycler.setAdapter(adapter);
        // 按下时收起键盘
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                boolean isScroll = false;
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(EditSpaceIndustryActivity.this);
                    isScroll = true;

                }
                return isScroll;
            }
        });
        zpxxImage.setOnClickListener(new DebouncedClickListener(this));
    }

    // 匹配每个配套复选框
    private CheckBox.OnCheckedChangeListener checkChangeListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Any change to one of the five function boxes hides the keyboard and writes the box's
            // state into its fixed functionFlags slot.
            KeyboardUtils.hideKeyboard(EditSpaceIndustryActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_fuhua:
                    functionFlags[0] = isChecked;
                    break;
                case R.id.cb_bangong:
                    functionFlags[1] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    functionFlags[2] = isChecked;
                    break;
                case R.id.cb_keyan:
                    functionFlags[3] = isChecked;
                    break;
                case R.id.cb_shengchan:
                    functionFlags[4] = isChecked;
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistering the receiver and cancelling every TAG request stops upload and Volley
        // callbacks from reaching this screen after it is destroyed.
        super.onDestroy();
        uploadReceiver.unregister(this);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes pair as: 3/112 project picker, 2/111 map picker, 9 album, 20
        // image editor and 21 camera; each branch reads data without a null check.
        if (requestCode == 3 && resultCode == 112) { // 选择项目
            // The title comes from the "floor_layout" extra. The row text changes only when both
            // extras are present, but projectId is assigned in every case.
            projectTitle = data.getStringExtra("floor_layout");
            String objPjid = data.getStringExtra("projectid");
            if (projectTitle != null && objPjid != null) {
                sourceText.setText(projectTitle);
            }
            projectId = objPjid;
        } else if (requestCode == 2 && resultCode == 111) { // 选择定位地址
            place1Name = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            place2Name = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            place3 = data.getStringExtra("place3");
            business = data.getStringExtra("businessName");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // Here the row shows the city, district and business names, while bindHouseItem shows
            // the three place names.
            locationText.setText(place1Name + place2Name + business);
        } else if (requestCode == 9 && resultCode == RESULT_OK) { // 从相册选择图片回调 跳转到编辑图片
            imageList.clear();
            // The album was launched with the current list, so its result replaces imageList
            // whole, and the editor then opens at the first image with request code 20.
            imageList.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {// 编辑图片回调刷新list
            imageList.clear();
            // The editor result replaces the whole list, and the grid height is recomputed for the
            // new count.
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, imageList.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) { // 拍照 跳转到编辑
            // The camera flow appends its edited images to the existing list instead of replacing
            // it.
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, imageList.size(), 70);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including clicks that only show a
        // toast.
        KeyboardUtils.hideKeyboard(EditSpaceIndustryActivity.this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv: // 返回
                finish();
                break;
            case R.id.vacancy_time_spinner: // 选择空置时长
                String[] vacancyArray = getResources().getStringArray(R.array.vacancy);
                showOptionPicker("空置时间", vacancySpinner, vacancyArray);
                break;
            case R.id.btn_submit: // 提交
                submitForm();
                break;
            case R.id.entering_addImg: // 添加图片
                showPhotoMenu();
                break;
            case R.id.rl_industry_source: // 选择项目
                // When isFromNet is false the project cannot be changed; otherwise the picker
                // opens with typeid 2 and answers with request code 3.
                if (!isFromNet) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, SearchProjectActivity.class);
                    intent.putExtra("typeid", 2);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.rl_industry_loc: // 选取地址
                // The current coordinates and names are passed so the map picker opens at the
                // existing location; it answers with request code 2.
                Intent intent = new Intent();
                intent.setClass(this, StoreMarkInMapActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("cityName", place1Name);
                intent.putExtra("disName", place2Name);
                intent.putExtra("businessName", business);
                startActivityForResult(intent, 2);
                break;
            case R.id.structure_spinner: // 结构样式
                String[] structureArramy = getResources().getStringArray(R.array.structure);
                showOptionPicker("结构类型", structureSpinner, structureArramy);
                break;
            case R.id.price_spinner: // 价格单位
                String[] priceArray = getResources().getStringArray(R.array.price);
                // Price units use their own picker because one label gets a fixed tag instead of
                // its position.
                showUnitPicker("选择单位", priceSpinner, priceArray);
                break;
            case R.id.im_content_zpxx:// 照片信息
                Intent picIntent = new Intent(this, TextDialogActivity.class);
                picIntent.putExtra("hintType", 2);
                startActivity(picIntent);
                break;
            case R.id.im_content_spsc:// 视频说明
                Intent videoIntent = new Intent(this, TextDialogActivity.class);
                videoIntent.putExtra("hintType", 7);
                startActivity(videoIntent);
                break;
            case R.id.addvideo_spsc:// 视频点击
                showVideoMenu();
                break;
            case R.id.room_number_et:
                // Toasts only under the same lock condition bindHouseItem used; an editable room
                // number does nothing on click.
                if (!isFromNet && houseItem != null && !"0".equals(houseItem.getRoomnumber())) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 选择图片来源
    private void showPhotoMenu() {
        // Index 0 opens the camera flow and 1 the album; the third item has no case, so choosing
        // it only closes the menu.
        String[] titles = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能").setItems(titles).setListener(menuListener).show();
    }

    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {


        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCanceled) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int item) {
            switch (item) {
                case 0: // 直接进入拍照
                    Intent intent = new Intent(EditSpaceIndustryActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    Intent upIntent = new Intent(EditSpaceIndustryActivity.this, CustomAlbumActivity.class);
                    upIntent.putExtra("demand", 8);
                    // The current images are passed only when there are any, so the album can
                    // start from the existing selection.
                    if (imageList.size() > 0) {
                        upIntent.putExtra("myEntities", imageList);
                    }
                    startActivityForResult(upIntent, 9);
                    break;
            }
        }
    };

    /**
     * Stores the chosen label as the text and its 1-based position as a String tag, e.g. the first
     * item gives tag "1"; the structure and vacancy pickers both use it.
     */
    public void showOptionPicker(String name, final TextView view, final String[] array) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(name).setItems(array).setListener(new ShowToUpMenu.MenuItemListener() {

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCanceled) {
            }

            @Override
            public void onItemClick(ShowToUpMenu menu, int item) {
                view.setText(array[item]);
                view.setTag((item + 1) + "");
            }
        }).show();
    }

    public void showUnitPicker(String title, final TextView view, final String[] array) {

        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(array).setListener(new ShowToUpMenu.MenuItemListener() {

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCanceled) {
            }

            @Override
            public void onItemClick(ShowToUpMenu menu, int item) {
                view.setText(array[item]);
                // The label 元/㎡/年 always gets tag "5"; every other label gets its 1-based
                // position, e.g. the third item gives "3".
                if ("元/㎡/年".equals(array[item])) {
                    view.setTag("5" + "");
                } else {
                    view.setTag((item + 1) + "");
                }
            }
        }).show();
    }

    private void startImageUpload() {
        // Publish, draft and detail-refresh events are posted as soon as the listing itself is
        // saved, before any image goes up.
        postPublishEvent();
        postDraftEvent();
        postDetailRefreshEvent();
        Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
        for (ImageEntity entity : imageList) {
            if (!entity.getEditedImageFile().toLowerCase().contains("http://")) {
                uploadList.add(entity);
            }
        }
        for (ImageEntity entity : uploadList) {
            MessageUtils.logInfoWithTag(TAG, "upload start:" + entity.getEditedImageFile());
        }
        if (uploadList.size() > 0) {
            showLoading(false);
            uploadImage(uploadList.get(0));
        } else {
            // With nothing to upload the chain skips straight to deleting removed images, which
            // also closes the screen.
            deleteRemovedImages();
            postEditFinishEvent();
        }
    }


    /**
     * 发送上传请求 上传图片
     *
     * @param mImage 要上传的图片
     */
    private void uploadImage(ImageEntity mImage) {

        String fileUrl = mImage.getEditedImageFile();
        // Every file is sent under the same uploadSessionId, and each result reaches
        // uploadReceiver, which calls onUploadStep to start the next file.
        com.alexbbb.uploadservice.MultipartUploadRequest builder = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadSessionId, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try {
            // Each file goes with the listing id and uptime from the submit response, retried at
            // most twice; an exception when starting shows a toast and closes the screen.
            builder.addFileToUpload(fileUrl, "file").addParameter("kjid", spaceKjid).addParameter("uptime", uploadTime).setMaxRetries(2).startUpload();
            MessageUtils.logInfoWithTag(TAG, "kjid: " + spaceKjid + ",uptime: " + uploadTime + " file: " + fileUrl);
        } catch (Exception exc) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
            finish();
        }
    }


    // step 为 0 表示上传失败，否则表示当前图片上传成功

    private void onUploadStep(int step) {
        // Step 0 is a failed upload and closes the screen. Any other step advances the index: with
        // three local images, the third success makes the index 3, equal to the size, so
        // onUploadComplete runs.
        if (step == 0) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            finishActivity();
        } else {
            currentPicIndex++;
            MessageUtils.logInfoWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == uploadList.size()) {
                onUploadComplete();
            } else {
                uploadImage(uploadList.get(currentPicIndex));
            }
        }
    }

    private void onUploadComplete() {
        // Runs once after the last upload; deleteRemovedImages comes last because it finishes the
        // screen.
        dismissLoading();
        postPublishEvent();
        postDraftEvent();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        postEditFinishEvent();
        deleteRemovedImages();
    }

    /**
     * 汇总被移除的网络图片ID并删除
     */
    private void deleteRemovedImages() {
        // Each removed image is compared with every server picture after the same getImageUrl
        // conversion that loadPictures used, so the stored path and the converted picurl match
        // exactly.
        for (ImageEntity mImage : deletedImageList) {
            if (houseItem != null) {
                if (houseItem.getPicarr() != null) {
                    for (int i = 0; i < houseItem.getPicarr().size(); i++) {
                        String key = mImage.getEditedImageFile();
                        String url = houseItem.getPicarr().get(i).picurl;
                        if (key.equals(KeyboardUtils.getImageUrl(url))) {
                            deletedPicIds += houseItem.getPicarr().get(i).picid;
                            deletedPicIds += ",";
                        }
                    }
                }
            }
        }
        // An empty id string means no remote image was removed, so the screen returns RESULT_OK at
        // once.
        if (!deletedPicIds.equals("")) {
            // The screen finishes from the delete callbacks, after the result is set.
            deleteHttpImages();
        } else {
            setResult(RESULT_OK);
            finishActivity();
        }
    }


    /**
     * 删除空间图片
     */
    private void deleteHttpImages() {
        // The comma-terminated id string is sent as-is in a single request.
        SpaceDelHttpImgParam param = new SpaceDelHttpImgParam();
        param.setPicids(deletedPicIds);
        MessageUtils.logInfoWithTag(TAG, "del img data: " + deletedPicIds);
        ApiRequest request = new ApiRequest<>(ApiUrls.delKjPicUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (result.getRet() == 1) {
                    MessageUtils.logInfoWithTag(TAG, "Delete http img is ok!!!");
                } else {
                    Toast.makeText(EditSpaceIndustryActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Success and a server error both end with RESULT_OK and a finished screen; a
                // server error only adds its message as a toast.
                setResult(RESULT_OK);
                finishActivity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure also returns RESULT_OK, since the listing and its uploads
                // already went through before this request.
                setResult(RESULT_OK);
                Toast.makeText(EditSpaceIndustryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                finishActivity();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * 图片上传结果监听
     */
    private final String uploadSessionId = UUID.randomUUID().toString();
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(final String uploadId, final Exception exception) {
            // Any error reported by the upload service counts as a failed step and closes the
            // screen.
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onUploadStep(0);
        }

        @Override
        public void onCompleted(final String uploadId, final int statusCode, final String response) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + statusCode + " ,响应信息: " + response);
            // Success is judged by ret in the JSON body, not by the HTTP status code; ret other
            // than 1 stops the chain and closes the screen.
            BaseResult result = JsonUtils.fromJson(response, BaseResult.class);
            if (result.getRet() == 1) {
                MessageUtils.logInfoWithTag(TAG, "uploadNext...........");
                onUploadStep(1);
            } else {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, "upload error:" + result.getMsg());
                finish();
                Toast.makeText(EditSpaceIndustryActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onItemClick(View v, final int position) {
        // Each bind installs a new debounced handler on the close icon, using the tagged position
        // to pick the entry.
        ImageView closeImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
        closeImage.setTag(position);
        closeImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int positionTag = (int) v.getTag();
                if (imageList != null && imageList.size() > position) {
                    // A removed remote image is kept in deletedImageList so it can be deleted on
                    // the server after submit; a removed local file is simply dropped from the
                    // list.
                    if (imageList.get(positionTag).getEditedImageFile().toLowerCase().contains("http://")) {
                        deletedImageList.add(imageList.get(positionTag));
                    }
                    imageList.remove(imageList.get(positionTag));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * 提交前校验表单
     */
    private boolean validateForm(StringBuilder functionBuilder) {
        // Checks run in a fixed order and stop at the first failure, which shows a toast. The
        // trimmed title needs at least 8 characters, so a 7-character title is rejected.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (belongType == 1) {
                // Project or location is judged by comparing the row text with its hint string,
                // not by the stored id or place fields.
                if (hintText.equals(sourceText.getText())) {
                    Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (belongType == 2) {
                if (mapHintText.equals(locationText.getText())) {
                    Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (TextUtils.isEmpty(floorEdit.getText())) {
                Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(roomNumberEdit.getText())) {
                Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if ("0".equals(String.valueOf(roomNumberEdit.getText()))) {
                Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(floorHeightEdit.getText())) {
                Toast.makeText(this, "层高不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(areaEdit.getText())) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
                Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(priceEdit.getText())) {
                Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
                Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            } else if (rentSaleType == 1
                    && Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
                Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!TextUtils.isEmpty(spaceIntroEdit.getText().toString()) && spaceIntroEdit.getText().toString().length() > 500) {
                Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
                return false;
            } else if (electricityType == 1 && TextUtils.isEmpty(maxPowerEdit.getText().toString())) {
                Toast.makeText(context, "最大功率不能为空", Toast.LENGTH_SHORT).show();
                return false;
            } else if (imageList == null || imageList.size() < 1) {
                Toast.makeText(context, "至少选择1张图片", Toast.LENGTH_SHORT).show();
                return false;
            } else if ((imageList == null || imageList.size() > 8)) {
                Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
                return false;
            } else if (showBkTel == 0 && showYzTel == 0) {
                Toast.makeText(context, "经纪人电话与业主电话，至少有一个被选中", Toast.LENGTH_SHORT).show();
                return false;
            } else if (showYzTel == 1) {
                if (TextUtils.isEmpty(spaceNameEdit.getText().toString().trim())
                        || TextUtils.isEmpty(spacePhoneEdit.getText().toString().trim())) {
                    Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    private void postPublishEvent() {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    private void postDraftEvent() {
        Events.CancelEvent event = new Events.CancelEvent(true);
        EventBus.getDefault().post(event);
    }

    private void postEditFinishEvent() {
        // Posted when editing ends, both on the path with no uploads and after the last upload.
        Events.FlagsEvent event = new Events.FlagsEvent(false, true, false, false, false);
        EventBus.getDefault().post(event);
    }

    public void finishActivity() {
        finish();
    }

    private void postDetailRefreshEvent() {
        // The detail refresh event is posted only for listings opened with isFromNet.
        if (isFromNet) {
            Events.MapEvent refreshEvent = new Events.MapEvent(false);
            EventBus.getDefault().post(refreshEvent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void submitForm() {
        KeyboardUtils.hideKeyboard(EditSpaceIndustryActivity.this);
        // 获取功能number
        functionBuilder = new StringBuilder();
        for (int i = 0; i < functionFlags.length; i++) {
            if (functionFlags[i]) {
                // Flags become 1-based codes with a trailing comma, trimmed below: office and
                // research give "2,4," and then "2,4"; with no flags the string stays empty.
                functionBuilder.append(i + 1).append(",");
            }
        }
        if (functionBuilder.length() != 0) {
            functionBuilder = functionBuilder
                    .deleteCharAt(functionBuilder.length() - 1);
        }

        if (validateForm(functionBuilder)) {
            showLoading(false);
            // When the first video is still waiting to upload (state 1), only uploadEnabled is set
            // and the loading indicator stays up; setVideoId then calls releaseSpace.
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) {
                uploadEnabled = true;
            } else {
                releaseSpace();
            }
        }
    }

    private void releaseSpace() {
        ReleaseSpaceIndustryParam param = new ReleaseSpaceIndustryParam();
        // uid
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        // By default this edits the existing listing at the edit URL with ifcopy 0.
        param.setTypeid(2);
        String url = ApiUrls.kjEditUrl;
        param.setKjid(Integer.parseInt(spaceKjid));
        param.setIfcopy(0);
        // 为复制空间时URL发生变化
        if (isTranscribe){
            // A copy posts to the add URL with kjid 0, passes the original id as zlkjid and sets
            // ifcopy 1; the response id then names the new listing.
            param.setKjid(0);
            param.setZlkjid(Integer.parseInt(spaceKjid));
            param.setIfcopy(1);
            url = ApiUrls.kjAddUrl;

        }
        // roomnumber
        param.setRoomnumber(roomNumberEdit.getText().toString());
        // 项目和地址
        if (belongType == 1) {
            // The unused side of project versus location is always sent as 0 or empty strings, so
            // the server gets only one kind of location.
            param.setProjectid(Integer.valueOf(projectId));
            param.setCityname("");
            param.setDisname("");
            param.setPlace1("");
            param.setPlace2("");
            param.setPlace3("");
            param.setLat("");
            param.setLng("");
            param.setKj_address("");
        } else if (belongType == 2) {
            param.setProjectid(0);
            param.setCityname(place1Name);
            param.setDisname(place2Name);
            param.setPlace1(place1);
            param.setPlace2(place2);
            param.setPlace3(place3);
            param.setLat(lat);
            param.setLng(lng);
            param.setKj_address(address);
        }

        param.setSource(getResources().getString(R.string.release_source));
        param.setTitle(titleEdit.getText().toString());
        param.setYixiang(rentSaleType);
        // Float.valueOf is used on text validateForm has already checked for emptiness and a
        // positive value.
        param.setArea(Float.valueOf(areaEdit.getText()
                .toString()));
        param.setPrice(Float.valueOf(priceEdit.getText()
                .toString()));
        if (!TextUtils.isEmpty(videoId)) {
            param.setVideoid(videoId);
        } else {
            param.setVideoid("");
        }
        // The unit is sent only for rentals; a sale sends no unit field.
        if (rentSaleType == 1) {
            // 价格单位
            param.setPriceunit(Integer.valueOf(priceSpinner.getTag().toString()));
        }
        // The structure code is sent only once a structure is chosen, meaning the text no longer
        // equals hintText.
        if (!hintText.equals(structureSpinner.getText().toString())) {
            // 结构
            param.setCf_structure(Integer.valueOf(structureSpinner.getTag().toString()));
        }
        // 是否空置
        param.setIskongzhi(isKongzhi);
        // The vacancy time is sent only when isKongzhi is 0, the state in which its row is
        // visible.
        if (isKongzhi == 0) {
            // 空置时间
            param.setTillkong(Integer.valueOf(vacancySpinner.getTag().toString()));
        }
        param.setFunction(functionBuilder.toString());
        param.setLinkman(spaceNameEdit.getText().toString());
        param.setMobile(spacePhoneEdit.getText().toString());
        param.setContent(spaceIntroEdit.getText().toString());
        param.setIscqz(cqzType);
        param.setIs_electricity(electricityType);
        // Max power is sent only while power is on and the field is filled.
        if (electricityType == 1 && !TextUtils.isEmpty(maxPowerEdit.getText().toString())) {
            param.setMost_powerful(Integer.parseInt(maxPowerEdit.getText().toString()));
        }
        param.setLayers(Integer.parseInt(floorEdit.getText().toString()));
        param.setLayerheight(Float.parseFloat(floorHeightEdit.getText().toString()));
        if (priceConfirmed) {
            param.setPricepass("1");
        }
        param.setShowbktel(showBkTel + "");
        param.setShowyztel(showYzTel + "");

        ApiRequest<ReleaseSpaceResult> request = new ApiRequest<>(url, param, ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>() {
            @Override
            public void onResponse(ReleaseSpaceResult response) {
                dismissLoading();
                // ret 1 adopts the returned id and uptime and starts the image chain; ret -3 shows
                // the price warning; any other value shows the server message.
                if (response.getRet() == 1) {
                    spaceKjid = response.getKjid();
                    uploadTime = response.getUptime();
                    startImageUpload();
                } else if (response.getRet() == -3) {
                    showPriceWarning();
                } else {
                    Toast.makeText(EditSpaceIndustryActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(EditSpaceIndustryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public void showPriceWarning() {
        // order_ok is labelled "去修改" and only closes the dialog; order_think is labelled "继续提交"
        // and resubmits with priceConfirmed set.
        final AlertDialog.Builder builder = new AlertDialog.Builder(EditSpaceIndustryActivity.this);
        final View dialogview = this.getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);// 获取自定义布局
        final Button btn1 = (Button) dialogview.findViewById(R.id.order_ok);
        final TextView content = (TextView) dialogview.findViewById(R.id.order_content);
        final Button btn3 = (Button) dialogview.findViewById(R.id.order_think);// 获取自定义布局中的 btn3
        content.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        btn3.setText("继续提交");
        btn1.setText("去修改");

        final AlertDialog dialog = builder.create();
        dialog.setView(dialogview, 0, 0, 0, 0);// 设置该自定义布局为Dialog的View内容
        dialog.show();// 显示Dialog
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回编辑房源页
                dialog.dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                priceConfirmed = true;
                // Goes back through submitForm, so the form is validated again and a pending video
                // still defers the release.
                submitForm();
                dialog.dismiss();
            }
        });
    }


    //-------------视频上传相关---------------

    // setVideoId 时将要发布
    @Override
    public void setVideoId(String videoId) {
        // The flag is cleared before releaseSpace runs, so each deferred submit is released once.
        super.setVideoId(videoId);
        if (uploadEnabled) {
            uploadEnabled = false;
            releaseSpace();
        }
    }

    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
        // Recomputes the video grid height for the current count with 3 per row and redraws the
        // grid.
        BitmapFileUtil.adjustRecyclerViewHeight(spscRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();
    }

}
