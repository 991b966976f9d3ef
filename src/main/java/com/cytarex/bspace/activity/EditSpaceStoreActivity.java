/*
 * Loads an existing shop listing from the server by the id passed in the intent, fills an edit
 * form with it, and sends the edited listing back. initData registers the image-upload receiver
 * and reads the intent extras before starting the detail request, and bindListeners wires every
 * control. When the detail response arrives, fillForm copies the listing into the widgets and into
 * shared fields such as saleType, controlType, locationType and the tag flag arrays, which
 * postRelease reads later. Submitting runs validateInput and then postRelease, or waits for a
 * pending video upload. After the server accepts the edit, new local images upload one at a time
 * through the broadcast receiver, removed remote images are deleted, and the page closes.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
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
import android.widget.RelativeLayout;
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
import com.cytarex.bspace.http.param.GetXkTreeParam;
import com.cytarex.bspace.http.param.ReleaseSpaceStoreParam;
import com.cytarex.bspace.http.param.SpaceDelHttpImgParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetXkTreeResult;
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
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * 编辑商铺
 */
public class EditSpaceStoreActivity extends ReleaseBaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {
    /**
     * Used as the log tag and as the Volley request tag, so onDestroy can cancel every request
     * this screen queued with one call.
     */
    private static final String TAG = "ReleaseStoreActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.ll)
    private MyScrollView scrollView;
    @InjectView(R.id.tv_store_title)
    private EditTextEmotionFilter titleEdit;
    @InjectView(R.id.tv_new_space_source)
    private TextView sourceText;
    @InjectView(R.id.rl_new_space_source)
    private RelativeLayout sourceLayout;
    @InjectView(R.id.ll_new_space_source)
    LinearLayout sourceContainer;
    @InjectView(R.id.rl_new_space_seat)
    private RelativeLayout seatLayout;
    @InjectView(R.id.tv_new_space_seat)
    private TextView seatText;
    @InjectView(R.id.rl_new_space_floor)
    private RelativeLayout floorLayout;
    @InjectView(R.id.tv_new_space_floor)
    private TextView floorText;
    @InjectView(R.id.rl_new_room_number)
    private RelativeLayout roomNumberLayout;
    @InjectView(R.id.tv_new_room_number)
    private TextView roomNumberText;
    @InjectView(R.id.gqgx_switch)
    private MultiSlideSwitch leaseTypeSwitch;
    @InjectView(R.id.rl_store_formats)
    private RelativeLayout formatsLayout;
    @InjectView(R.id.tv_store_formats)
    private TextView formatsText;
    @InjectView(R.id.jyyt)
    private View businessTypeView;
    //面积
    @InjectView(R.id.et_store_area)
    private EditText areaEdit;
    @InjectView(R.id.store_price)
    private EditText priceEdit;
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(R.id.price_spinner)
    private TextView priceUnitText;
    @InjectView(R.id.rl_store_loc)
    private RelativeLayout locationLayout;
    @InjectView(R.id.tv_store_loc)
    private TextView locationText;
    @InjectView(R.id.rl_roomnum_loc)
    private RelativeLayout roomNumLayout;
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceEdit;
    @InjectView(R.id.btn_submit)
    private TextView submitButton;
    //*******多图*******
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageButton;
    /**
     * Built in bindListeners around imageList itself, so the grid shows whatever imageList holds
     * after notifyDataSetChanged.
     */
    private FollowImageAdapter imageAdapter;
    /**
     * Comes from the "kjid" intent extra and is parsed as an int for each request. After a
     * successful submit it is replaced by the kjid the server returns, and that value goes with
     * every image upload.
     */
    private String spaceId;
    /**
     * Set only from the submit response, and sent with each image upload next to kjid.
     */
    private String uptime;
    /**
     * Intent flag. When true, fillForm leaves the room-number field editable and submitSpace posts
     * a MapEvent.
     */
    private boolean isFromNet;
    /**
     * Intent flag. When true, the location and area cannot be edited, and postRelease sends to the
     * copy URL with kjid 0, ifcopy 1 and the loaded id as zlkjid.
     */
    private boolean isTranscribe;
    /**
     * Placeholder text from resources. A selector that still shows exactly this text counts as
     * "nothing chosen" in onClick and validateInput.
     */
    private String hintText = "";
    /**
     * Placeholder for the location row. validateInput rejects a free-location listing while
     * locationText still equals it.
     */
    private String mapHint = "";
    /**
     * "0" from the server means the listing is not tied to a project. It is replaced by the id
     * SearchProjectActivity returns.
     */
    private String projectId;
    /**
     * Cleared whenever the block or floor changes, and set again only by a room pick or by the
     * loaded listing, so it always refers to the currently chosen room.
     */
    private String xkId;
    /**
     * Project name returned by SearchProjectActivity and shown in sourceText.
     */
    private String floorLayoutName;
    @InjectView(R.id.im_content_zpxx)
    private ImageView contentZpxxImage;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.btn_draft)
    private TextView draftButton;
    //视频
    @InjectView(R.id.addvideo_spsc)
    private ImageView addVideoButton;
    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(R.id.im_content_spsc)
    private ImageView contentSpscImage;
    private String cityName;//城市
    private String districtName;//区
    private String businessName;//商圈
    private String place1;
    private String place2;
    private String place3;
    private String lat;
    private String lng;
    private String address;
    private String brokerShowType;//是否显示经纪人电话
    private String ownerShowType;//是否显示业主电话
    private int locationType = 1;//2：所在位置  1：所在楼盘
    private int saleType = 1;//3：转让 2：出售 1：出租
    private String formatsId;
    private String formatsName;
    //显示电话
    private String showTelYes = "1";
    /**
     * "1"/"0" are the values brokerShowType and ownerShowType take; postRelease sends them
     * unchanged as showbktel and showyztel.
     */
    private String showTelNo = "0";
    //----------商铺标签----------
    @InjectView(R.id.cb_school)
    private CheckBox schoolCheck;
    @InjectView(R.id.cb_office)
    private CheckBox officeCheck;
    @InjectView(R.id.cb_synthesis)
    private CheckBox synthesisCheck;
    @InjectView(R.id.cb_community)
    private CheckBox communityCheck;
    @InjectView(R.id.cb_street)
    private CheckBox streetCheck;
    @InjectView(R.id.cb_market)
    private CheckBox marketCheck;
    @InjectView(R.id.cb_subway)
    private CheckBox subwayCheck;
    @InjectView(R.id.cb_industry)
    private CheckBox industryCheck;
    //转让费
    @InjectView(R.id.rl_store_transferfee)
    private RelativeLayout transferFeeLayout;
    @InjectView(R.id.et_store_transferfee)
    private EditText transferFeeEdit;
    //转让条件
    @InjectView(R.id.rl_store_condition)
    private RelativeLayout conditionLayout;
    @InjectView(R.id.cb_store_equipment)
    private CheckBox equipmentCheck;
    @InjectView(R.id.cb_store_goods)
    private CheckBox goodsCheck;
    //经营状态
    @InjectView(R.id.rl_store_operate)
    private RelativeLayout operateLayout;
    @InjectView(R.id.isjyz_switch)
    private MultiSlideSwitch operateSwitch;
    private int controlType = 0;//0：经营中 1：空置中 2：新铺
    //业主信息
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter spaceNameEdit;
    @InjectView(R.id.space_phone)
    private EditText spacePhoneEdit;
    @InjectView(R.id.is_show_broker_switch)
    private MultiSlideSwitch showBrokerSwitch;
    @InjectView(R.id.is_show_owner_switch)
    private MultiSlideSwitch showOwnerSwitch;

    //添加多图
    private int currentPicIndex = 0;
    private ArrayList<ImageEntity> imageList = new ArrayList<ImageEntity>();

    List<ImageEntity> pendingUploads = new ArrayList<>();//需要上传的文件列表
    List<ImageEntity> deletedRemoteImages = new ArrayList<>();//需要删除的远程图片列表
    /**
     * Filled by collectDeletedPicIds with a comma after each id, so picids 12 and 15 give
     * "12,15,". An empty string means there is nothing to delete.
     */
    String deletedPicIds = "";//编辑删除的资源图id

    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;

    /**
     * Set when the user chooses to submit despite the price warning. It makes postRelease send
     * pricepass "1", and nothing in this class resets it.
     */
    private boolean skipPriceCheck;
    /**
     * The loaded listing. fillForm, loadImages, collectDeletedPicIds, the room-number click and
     * the video preview all read it after the detail request succeeds.
     */
    private SpaceDetailResult.HouseItem houseItem;

    /**
     * initData must run before bindListeners, because bindListeners reads isTranscribe, which
     * initData sets from the intent. bindListeners also creates imageAdapter, which the detail
     * response needs; that response is delivered later on the main thread, so the adapter exists
     * by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_store);
        initTitle();
        initData();
        bindListeners();//监听
        // The belong switch only displays whether the listing is tied to a project. fillForm sets
        // its position and the user cannot move it.
        belongSwitch.setTouch(false);
    }

    private void initTitle() {
        titleText.setText("编辑商铺");
        draftButton.setVisibility(View.GONE);
    }

    /**
     * Reads the placeholders first because fillForm and validateInput compare widget text against
     * them, then registers the upload receiver that onDestroy unregisters.
     */
    private void initData() {
        hintText = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);

        uploadReceiver.register(this);//注册图片上传广播

        // Prefills the contact phone with the signed-in user's mobile. fillForm later overwrites
        // it with the listing's linkman mobile.
        String phone = PreferUserUtils.getInstance(this).getMobile();
        if (!TextUtils.isEmpty(phone)) {
            spacePhoneEdit.setText(phone);
        }

        // Without an id the detail request is skipped, and the form keeps its layout defaults
        // after the toast.
        spaceId = getIntent().getStringExtra("kjid");
        if (TextUtils.isEmpty(spaceId)) {
            Toast.makeText(this, "该空间id为空,无法获取当前空间详情", Toast.LENGTH_SHORT).show();
        } else {

            isTranscribe = getIntent().getBooleanExtra("isTranscribe", false);

            isFromNet = getIntent().getBooleanExtra("isFromNet", false);

            loadSpaceDetail(spaceId);
        }
    }

    /**
     * 根据空间id获取空间详情
     *
     * @param kjid 空间ID
     */
    private void loadSpaceDetail(String kjid) {
        // Builds the detail request. kjid must be numeric text, because Integer.parseInt throws on
        // anything else before the request is queued.
        SpaceDetailParam param = new SpaceDetailParam();
        MessageUtils.logInfoWithTag(TAG, "根据空间id获取空间详情 " + " 请求 -> " + kjid);
        param.setKjid(Integer.parseInt(kjid));

        // Both the success and the error listener call dismissLoading, so the indicator closes
        // whichever way the request ends.
        showLoading(true);

        ApiRequest request = new ApiRequest<SpaceDetailResult>(
                ApiUrls.kjDetailUrl,
                param,
                SpaceDetailResult.class,
                null,
                new Response.Listener<SpaceDetailResult>() {
                    @Override
                    public void onResponse(SpaceDetailResult object) {
                        dismissLoading();
                        try {
                            // ret 1 with a body fills the form. Any other ret, or a missing body,
                            // only shows the server message and leaves the form as laid out.
                            if (object.getRet() == 1) {
                                if (object.getBody() != null) {
                                    houseItem = new SpaceDetailResult.HouseItem();
                                    // fillForm also fills imageList through loadImages, so the
                                    // grid is resized for three columns only after that, using the
                                    // new image count, and then redrawn.
                                    houseItem = object.getBody();
                                    //fill form
                                    fillForm();
                                    //加载多图
                                    BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
                                    imageAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(EditSpaceStoreActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(EditSpaceStoreActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // A network or parse failure shows Volley's message and leaves the form
                        // unfilled.
                        Toast.makeText(EditSpaceStoreActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);


    }


    /**
     * Copies houseItem into widgets and form state. yixiang "1", "2" or "3" picks the rent, sale
     * or transfer layout (matching saleType). Everything after the switch then runs for every
     * type: lsjy, area, price, unit, location, tags, transfer fields, contact and media.
     */
    private void fillForm() {

        titleEdit.setText(houseItem.getTitle());
        bindShowTelSwitches();
        switch (houseItem.getYixiang()) {
            case "1":
                //出租
                saleType = 1;
                // The price is cleared first and refilled after the switch only when the loaded
                // price is non-empty and not "0".
                priceEdit.setText("");
                formatsLayout.setVisibility(View.VISIBLE);
                businessTypeView.setVisibility(View.VISIBLE);
                operateLayout.setVisibility(View.VISIBLE);
                // iskongzhi 0, 1 or 2 maps to controlType 0, 1 or 2 and to switch positions 1, 2
                // or 3. The switch counts from 1, so iskongzhi 1 selects position 2.
                switch (houseItem.getIskongzhi()) {
                    case 0:
                        controlType = 0;
                        operateSwitch.setDefaultChkNumber(1);//经营中
                        operateSwitch.configure(3, 83, 413, "经营中", "空置中", "新铺");
                        break;
                    case 1:
                        controlType = 1;
                        operateSwitch.setDefaultChkNumber(2);//空置中
                        operateSwitch.configure(3, 83, 413, "经营中", "空置中", "新铺");
                        break;
                    case 2:
                        controlType = 2;
                        operateSwitch.setDefaultChkNumber(3);//新铺
                        operateSwitch.configure(3, 83, 413, "经营中", "空置中", "新铺");
                        break;
                }
                priceFlipper.setDisplayedChild(2);//出租
                transferFeeEdit.setText("");
                transferFeeLayout.setVisibility(View.GONE);
                conditionLayout.setVisibility(View.GONE);
                // The transfer-condition flags are cleared here, but the zrtj check after the
                // switch can set them again from the loaded data.
                for (int i = 0; i < zrtjFlags.length; i++) {
                    zrtjFlags[i] = false;
                }
                leaseTypeSwitch.setDefaultChkNumber(1);

                leaseTypeSwitch.configure(3, 83, 413, "出租", "出售", "转让");
                break;
            case "2":
                //出售
                saleType = 2;
                // Sale hides the business-format, operating-state and transfer rows. postRelease
                // skips priceunit and sends iskongzhi 1 for this type.
                priceEdit.setText("");
                formatsLayout.setVisibility(View.GONE);
                businessTypeView.setVisibility(View.GONE);
                operateLayout.setVisibility(View.GONE);
                priceFlipper.setDisplayedChild(1);
                transferFeeEdit.setText("");
                // These resets are overwritten after the switch, where formatsText, formatsName
                // and formatsId are set from the loaded lsjy fields for every sale type.
                formatsText.setText(hintText);
                formatsId = "";
                formatsName = "";
                transferFeeLayout.setVisibility(View.GONE);
                conditionLayout.setVisibility(View.GONE);
                for (int i = 0; i < zrtjFlags.length; i++) {
                    zrtjFlags[i] = false;
                }
                leaseTypeSwitch.setDefaultChkNumber(2);

                leaseTypeSwitch.configure(3, 83, 413, "出租", "出售", "转让");
                break;
            case "3":
                //转让
                saleType = 3;
                priceEdit.setText("");
                formatsLayout.setVisibility(View.VISIBLE);
                businessTypeView.setVisibility(View.VISIBLE);
                operateLayout.setVisibility(View.VISIBLE);
                // Transfer configures the operating switch with two positions and an empty middle
                // label. Position 2 is the vacant option, which matches the listener turning
                // position 2 into controlType 1.
                switch (houseItem.getIskongzhi()) {
                    case 0:
                        controlType = 0;
                        operateSwitch.setDefaultChkNumber(1);//经营中
                        operateSwitch.configure(2, 83, 220, "经营中", "", "空置中");
                        break;
                    case 1:
                        controlType = 1;
                        operateSwitch.setDefaultChkNumber(2);//空置中
                        operateSwitch.configure(2, 83, 220, "经营中", "", "空置中");
                        break;
                }
                priceFlipper.setDisplayedChild(2);//转让
                // Only transfer shows the transfer fee and transfer conditions, and only transfer
                // sends assignmentfee in postRelease.
                transferFeeLayout.setVisibility(View.VISIBLE);
                conditionLayout.setVisibility(View.VISIBLE);

                leaseTypeSwitch.setDefaultChkNumber(3);

                leaseTypeSwitch.configure(3, 83, 413, "出租", "出售", "转让");
                break;
        }

        //提交所需数据
        if (TextUtils.isEmpty(houseItem.getLsjy())) {
            // An empty lsjy shows the placeholder, which validateInput treats as "no format
            // chosen" for rent and transfer.
            formatsText.setText(hintText);
        } else {
            formatsText.setText(houseItem.getLsjy());
        }
        formatsName = houseItem.getLsjy();
        formatsId = houseItem.getLsjydata();
        // An area of "0" is treated as not set, so the field keeps its hint.
        if (!TextUtils.isEmpty(houseItem.getArea()) && !"0".equals(houseItem.getArea())) {
            areaEdit.setText(houseItem.getArea());
        }

        // Listings opened with isFromNet keep the room number editable. Otherwise a room number
        // other than "0" is locked by removing focus and the key listener.
        if (isFromNet) {

        } else {
            //门牌号不为0时不可编辑
            if (!"0".equals(houseItem.getRoomnumber())) {
                roomNumberEdit.setFocusable(false);
                roomNumberEdit.setFocusableInTouchMode(false);
                roomNumberEdit.setKeyListener(null);
            }
        }


        if (!TextUtils.isEmpty(houseItem.getPrice()) && !"0".equals(houseItem.getPrice())) {
            priceEdit.setText(houseItem.getPrice());
        }

        // priceunit is turned into a string and into a label. The "暂无" label means no unit, so the
        // prompt is shown with tag "0", which validateInput rejects for rent and transfer.
        // Otherwise the tag holds the unit code that postRelease sends.
        String priceUnit = ListingFormatter.getRentPriceUnit(houseItem.getPriceunit() + "");

        if ("暂无".equals(priceUnit)) {
            priceUnitText.setText(getResources().getString(R.string.choice_unit));
            priceUnitText.setTag("0");
        } else {
            priceUnitText.setText(priceUnit);
            priceUnitText.setTag(houseItem.getPriceunit() + "");
        }

        // Any projectid other than "0" counts as project-bound (locationType 1): the belong switch
        // shows position 1 and the block, floor and room texts come from the listing. "0" switches
        // to the free-location rows.
        projectId = houseItem.getProjectid();
        if (!"0".equals(houseItem.getProjectid())) {
            locationType = 1;
            belongSwitch.setDefaultChkNumber(1);
            belongSwitch.configure(2, 83, 220, "是", "", "否");

            xkId = houseItem.getXkid();

            sourceContainer.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.GONE);
            roomNumLayout.setVisibility(View.GONE);
            sourceText.setText(houseItem.getPjtitle());
            seatText.setText(houseItem.getBlockname().toString());
            floorText.setText(houseItem.getLayer());
            roomNumberText.setText(houseItem.getRoomnumber());

        } else {
            locationType = 2;
            sourceContainer.setVisibility(View.GONE);
            locationLayout.setVisibility(View.VISIBLE);
            roomNumLayout.setVisibility(View.VISIBLE);
            roomNumberEdit.setText(houseItem.getRoomnumber());

            belongSwitch.setDefaultChkNumber(2);
            belongSwitch.configure(2, 83, 220, "是", "", "否");

            // When all three place names are empty the map hint is shown and place1–3, lat, lng
            // and address stay null. Otherwise the names are joined, so names "A", "B", "C" show
            // "ABC", and the codes, coordinates and address are kept for postRelease.
            if (TextUtils.isEmpty(houseItem.getPlace1name()) && TextUtils.isEmpty(houseItem.getPlace2name()) && TextUtils.isEmpty(houseItem.getPlace3name())) {
                locationText.setText(mapHint);
            } else {
                locationText.setText(houseItem.getPlace1name() + houseItem.getPlace2name() + houseItem.getPlace3name());
                place1 = houseItem.getPlace1();
                cityName = houseItem.getPlace1name();
                place2 = houseItem.getPlace2();
                districtName = houseItem.getPlace2name();
                place3 = houseItem.getPlace3();
                businessName = houseItem.getBusiness();//商圈
                lat = houseItem.getLat();
                lng = houseItem.getLng();
                address = houseItem.getAddress();
            }
        }


        //区域标签
        for (int i = 0; i < houseItem.spts.size(); i++) {
            // Each tag label sets one checkbox and the flag at the same index (0 to 7).
            // postRelease sends index+1, so "社区商铺" at index 3 is sent as 4. sptsCheckListener is
            // already attached, so setChecked also writes the same flag through the listener.
            if (houseItem.spts.get(i).names.contains("校园商铺")) {
                schoolCheck.setChecked(true);
                selectedSpts[0] = true;
            }
            if (houseItem.spts.get(i).names.contains("写字楼底商")) {
                officeCheck.setChecked(true);
                selectedSpts[1] = true;
            }
            if (houseItem.spts.get(i).names.contains("商业综合体")) {
                synthesisCheck.setChecked(true);
                selectedSpts[2] = true;
            }
            if (houseItem.spts.get(i).names.contains("社区商铺")) {
                communityCheck.setChecked(true);
                selectedSpts[3] = true;
            }
            if (houseItem.spts.get(i).names.contains("临街商铺")) {
                streetCheck.setChecked(true);
                selectedSpts[4] = true;
            }
            if (houseItem.spts.get(i).names.contains("商场市场商铺")) {
                marketCheck.setChecked(true);
                selectedSpts[5] = true;
            }
            if (houseItem.spts.get(i).names.contains("地铁景点商铺")) {
                subwayCheck.setChecked(true);
                selectedSpts[6] = true;
            }
            if (houseItem.spts.get(i).names.contains("工业区商铺")) {
                industryCheck.setChecked(true);
                selectedSpts[7] = true;
            }
        }

        //转让费用
        if (!TextUtils.isEmpty(houseItem.getAssignment_fee())) {
            // An empty assignment fee keeps the field's current text.
            transferFeeEdit.setText(houseItem.getAssignment_fee());
        }

        //转让条件
        if (houseItem.getZrtj().contains("设备")) {
            // Matching is by substring on the zrtj text. "设备" sets flag 0 (sent as 1) and "货品"
            // sets flag 1 (sent as 2).
            equipmentCheck.setChecked(true);
            zrtjFlags[0] = true;
        }
        if (houseItem.getZrtj().contains("货品")) {
            goodsCheck.setChecked(true);
            zrtjFlags[1] = true;
        }

        // The contact name and phone replace the user's own phone that initData prefilled.
        spaceNameEdit.setText(houseItem.getLinkman());
        spacePhoneEdit.setText(houseItem.getLinkmanmobile());
        introduceEdit.setText(houseItem.getContent());
        loadImages();//多图
        // Done last, so the video list is attached after every other field is set. Both helpers
        // build on houseItem.
        addUploadedVideo(houseItem.getVideoid(), houseItem.getCoverurl());
    }

    /**
     * 绑定是否显示电话
     */
    private void bindShowTelSwitches() {

        // showtel "1" shows only the broker phone, "2" only the owner phone, "3" both, and any
        // other value falls back to the broker only. The two show-type fields then choose the
        // switch positions: "1" is position 1 and "0" is position 2. For example, showtel "2" puts
        // the broker switch on 2 and the owner switch on 1.
        switch (houseItem.getShowtel()) {
            case "1":
                brokerShowType = showTelYes;
                ownerShowType = showTelNo;
                break;
            case "2":
                brokerShowType = showTelNo;
                ownerShowType = showTelYes;
                break;
            case "3":
                brokerShowType = showTelYes;
                ownerShowType = showTelYes;
                break;
            default:
                brokerShowType = showTelYes;
                ownerShowType = showTelNo;
        }

        switch (brokerShowType) {
            case "1":
                showBrokerSwitch.setDefaultChkNumber(1);
                break;
            case "0":
                showBrokerSwitch.setDefaultChkNumber(2);
                break;
            default:
                showBrokerSwitch.setDefaultChkNumber(1);
        }
        showBrokerSwitch.configure(2, 83, 413, "是", "", "否");

        switch (ownerShowType) {
            case "1":
                showOwnerSwitch.setDefaultChkNumber(1);
                break;
            case "0":
                showOwnerSwitch.setDefaultChkNumber(2);
                break;
            default:
                showOwnerSwitch.setDefaultChkNumber(2);
        }
        showOwnerSwitch.configure(2, 83, 413, "是", "", "否");
    }

    /**
     * Rebuilds imageList from the loaded pictures, clearing it first so a repeat load does not
     * duplicate entries. Each picurl goes through the same KeyboardUtils.getImageUrl that
     * collectDeletedPicIds uses to match removed images back to their picid. When picarr is null
     * the list is left untouched.
     */
    private void loadImages() {
        if (houseItem != null && houseItem.getPicarr() != null) {
            imageList.clear();
            for (int i = 0; i < houseItem.getPicarr().size(); i++) {
                String path = KeyboardUtils.getImageUrl(houseItem.getPicarr().get(i).picurl);
                ImageEntity item = new ImageEntity();
                item.setEditedImageFile(path);
                imageList.add(item);
            }
        }

    }


    /**
     * 绑定监听
     */
    private void bindListeners() {
        // Runs in onCreate before the detail request returns, so every listener below is in place
        // when fillForm sets the widgets.
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        introduceEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceNameEdit.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEdit.setOnFocusChangeListener(new HintFocusListener());

        backButton.setOnClickListener(this);
        // Debounced wrappers pass the click on to onClick. Repeated taps within the wrapper's
        // window are dropped.
        roomNumberEdit.setOnClickListener(new DebouncedClickListener(this));
        addVideoButton.setOnClickListener(new DebouncedClickListener(this));
        contentSpscImage.setOnClickListener(new DebouncedClickListener(this));

        // Evaluated during onCreate, before the detail response fills roomNumberText, so the text
        // tested is the one the layout starts with. When it is "0" or empty, the project, block,
        // floor and room pickers become clickable.
        if ("0".equals(roomNumberText.getText().toString()) || "".equals(roomNumberText.getText().toString())) {
            seatLayout.setOnClickListener(this);
            floorLayout.setOnClickListener(this);
            roomNumberLayout.setOnClickListener(this);
            sourceLayout.setOnClickListener(this);
        }

        formatsLayout.setOnClickListener(this);
        // Switch positions 1, 2 and 3 become controlType 0, 1 and 2. postRelease sends this value
        // as iskongzhi except for sales.
        operateSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int selectIndex) {
                switch (selectIndex) {
                    case 1:
                        controlType = 0;
                        break;
                    case 2:
                        controlType = 1;
                        break;
                    case 3:
                        controlType = 2;
                        break;
                }
            }
        });
        // Changing the transaction type rebuilds the dependent rows and always clears the price.
        // Rent and transfer reset controlType to 0 and reconfigure the operating switch. Sale
        // clears the chosen format, so postRelease then sends an empty lsjy. Transfer keeps any
        // transfer fee and condition flags already entered.
        leaseTypeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                                                             @Override
                                                             public void onPositionSelected(int selectIndex) {
                                                                 switch (selectIndex) {
                                                                     case 1:
                                                                         saleType = 1;
                                                                         priceEdit.setText("");
                                                                         formatsLayout.setVisibility(View.VISIBLE);
                                                                         businessTypeView.setVisibility(View.VISIBLE);
                                                                         operateLayout.setVisibility(View.VISIBLE);
                                                                         operateSwitch.configure(3, 83, 413, "经营中", "空置中", "新铺");
                                                                         controlType = 0;
                                                                         priceFlipper.setDisplayedChild(2);//出租
                                                                         transferFeeEdit.setText("");
                                                                         transferFeeLayout.setVisibility(View.GONE);
                                                                         conditionLayout.setVisibility(View.GONE);
                                                                         for (int i = 0; i < zrtjFlags.length; i++) {
                                                                             zrtjFlags[i] = false;
                                                                         }
                                                                         break;
                                                                     case 2:
                                                                         saleType = 2;
                                                                         priceEdit.setText("");
                                                                         formatsLayout.setVisibility(View.GONE);
                                                                         businessTypeView.setVisibility(View.GONE);
                                                                         operateLayout.setVisibility(View.GONE);
                                                                         priceFlipper.setDisplayedChild(1);
                                                                         formatsText.setText(hintText);
                                                                         formatsId = "";
                                                                         formatsName = "";
                                                                         transferFeeEdit.setText("");
                                                                         transferFeeLayout.setVisibility(View.GONE);
                                                                         conditionLayout.setVisibility(View.GONE);
                                                                         for (int i = 0; i < zrtjFlags.length; i++) {
                                                                             zrtjFlags[i] = false;
                                                                         }
                                                                         break;
                                                                     case 3:
                                                                         saleType = 3;
                                                                         priceEdit.setText("");
                                                                         formatsLayout.setVisibility(View.VISIBLE);
                                                                         businessTypeView.setVisibility(View.VISIBLE);
                                                                         operateLayout.setVisibility(View.VISIBLE);
                                                                         operateSwitch.configure(2, 83, 220, "经营中", "", "空置中");
                                                                         controlType = 0;
                                                                         priceFlipper.setDisplayedChild(2);//转让
                                                                         transferFeeLayout.setVisibility(View.VISIBLE);
                                                                         conditionLayout.setVisibility(View.VISIBLE);
                                                                         break;
                                                                 }
                                                             }
                                                         }

        );

        // Position 1 means the phone is shown ("1") and position 2 means hidden ("0").
        // validateInput refuses a submit where both phones are hidden.
        showBrokerSwitch.
                setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                    @Override
                    public void onPositionSelected(int selectIndex) {
                        switch (selectIndex) {
                            case 1:
                                brokerShowType = showTelYes;
                                break;
                            case 2:
                                brokerShowType = showTelNo;
                                break;
                        }
                    }
                });
        showOwnerSwitch.
                setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                    @Override
                    public void onPositionSelected(int selectIndex) {
                        switch (selectIndex) {
                            case 1:
                                ownerShowType = showTelYes;
                                break;
                            case 2:
                                ownerShowType = showTelNo;
                                break;
                        }
                    }
                });

        // A copied listing keeps its location. The row still answers clicks, but only with a toast
        // instead of opening the map.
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

        //判断是否由转让而添加
        if (isTranscribe) {
            // For a copied listing the area is locked like the location. Otherwise the area gets
            // the two-decimal watcher below.
            areaEdit.setFocusable(false);
            areaEdit.setFocusableInTouchMode(false);
            areaEdit.setKeyListener(null);
            areaEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // beforeTextChanged saves the text, and onTextChanged puts it back when more than two
            // digits follow the dot. Typing "5" after "12.34" gives "12.345", which has three
            // decimals, so "12.34" is restored and the cursor goes back to where the edit began.
            // The restore fires the watcher again, but "12.34" passes.
            areaEdit.addTextChangedListener(new TextWatcher() {
                String beforeText;

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    String currentText = s.toString();
                    if (!TextUtils.isEmpty(currentText)) {
                        if (currentText.indexOf(".") != -1)
                            if (currentText.substring(currentText.indexOf(".") + 1).length() > 2) {
                                areaEdit.setText(beforeText);
                                areaEdit.setSelection(start);
                                Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                            }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    beforeText = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Same two-decimal rule for the price. This watcher is attached even for copied listings.
        priceEdit.addTextChangedListener(new TextWatcher() {
            String beforeText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String currentText = s.toString();
                if (!TextUtils.isEmpty(currentText)) {
                    if (currentText.indexOf(".") != -1)
                        if (currentText.substring(currentText.indexOf(".") + 1).length() > 2) {
                            priceEdit.setText(beforeText);
                            priceEdit.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforeText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        priceUnitText.

                setOnClickListener(this);
        // All eight tag checkboxes share one listener that writes selectedSpts by view id.
        schoolCheck.setOnCheckedChangeListener(sptsCheckListener);
        officeCheck.setOnCheckedChangeListener(sptsCheckListener);
        synthesisCheck.setOnCheckedChangeListener(sptsCheckListener);
        communityCheck.setOnCheckedChangeListener(sptsCheckListener);
        streetCheck.setOnCheckedChangeListener(sptsCheckListener);
        marketCheck.setOnCheckedChangeListener(sptsCheckListener);
        subwayCheck.setOnCheckedChangeListener(sptsCheckListener);
        industryCheck.setOnCheckedChangeListener(sptsCheckListener);

        equipmentCheck.setOnCheckedChangeListener(zrtjCheckListener);
        goodsCheck.setOnCheckedChangeListener(zrtjCheckListener);

        //添加多图
        addImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The adapter shares imageList, so every list change here only needs notifyDataSetChanged.
        // Item clicks arrive in onItemClick.
        imageAdapter = new FollowImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        // Returning false leaves the touch to the recycler, so the grid still scrolls and its
        // items still take clicks.
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);

        // A press on the scroll view closes the keyboard, and returning true consumes that press.
        // Other touch events go through because the listener returns false for them.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(EditSpaceStoreActivity.this);
                    return true;
                }
                return false;
            }
        });

        // The adapter and videoEntities come from the base activity. Removing an entry goes
        // through refreshVideoList, which resizes the grid.
        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        // Each close callback attaches a new debounced click listener to that item's close icon,
        // storing the position in the view tag. The size check stops a stale position from
        // removing past the end of the list.
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View view, final int position) {
                ImageView closeView = (ImageView) view.findViewById(R.id.item_space_detail_close);
                closeView.setTag(position);
                closeView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoEntities != null && videoEntities.size() > position) {
                            int pos = (int) v.getTag();
                            videoEntities.remove(videoEntities.get(pos));
                            refreshVideoList();
                        }

                    }
                }));

            }
        });
        // Preview always plays the first video entity, with the loaded listing's vstate.
        adapter.setPreviewListener(
                new VideoFollowAdapter.OnPreviewClickListener() {
                    @Override
                    public void onPreviewClick(View view, int position) {
                        VideoEntity videoEntity = videoEntities.get(0);
                        playVideo(videoEntity, houseItem.getVstate());
                    }
                }
        );
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        videoRecycler.setAdapter(adapter);

        contentZpxxImage.setOnClickListener(new DebouncedClickListener(this));

    }


    /**
     * Unregisters the upload receiver that initData registered and cancels every request tagged
     * TAG, so no callback reaches this activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Each branch matches a request code with the result code its screen returns: 5 format picker,
     * 2 map, 9 album, 20 image editor after the album, 21 camera editor, 3 project search. Any
     * other pair is ignored.
     */
    @Override
    @RequiresApi(api = 23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both values are stored even when one is null, but the label changes only when both are
        // present.
        if (requestCode == 5 && resultCode == 114) {
            //调用搜索经营业态
            formatsName = data.getStringExtra("formatsName");
            formatsId = data.getStringExtra("formatsId");
            MessageUtils.logInfoWithTag(TAG, formatsId + "," + formatsName);
            if (formatsName != null && formatsId != null) {
                formatsText.setText(formatsName);
            }

        } else if (requestCode == 2 && resultCode == 111) {
            // The free-location values that postRelease sends. The label joins city, district and
            // business area names, so "A", "B" and "C" show as "ABC".
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            MessageUtils.logInfoWithTag(TAG, place1 + "," + place2 + "," + place3 + "," + address);
            locationText.setText(cityName + districtName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // The album received the current list and returns the full selection, so the list is
            // replaced. The editor is then opened on the first image with request code 20, and its
            // result replaces the list again.
            imageList.clear();
            imageList.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);

            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // The editor returns the final list. The grid is resized for the new count before it
            // is redrawn.
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // The camera path appends the edited images to the existing ones instead of replacing
            // them.
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 3 && resultCode == 112) {
            // Picking a new project resets block, floor, room and xkId, and reloads the tree for
            // that project. isLoading stays true until loadXkTree succeeds, so the block, floor
            // and room pickers show a wait toast in the meantime.
            floorLayoutName = data.getStringExtra("floor_layout");
            String path = data.getStringExtra("projectid");
            if (floorLayoutName != null && path != null) {
                sourceText.setText(floorLayoutName);
            }
            projectId = path;

            isLoading = true;
            blockList.clear();
            layerList.clear();
            roomList.clear();
            xkId = "";
            seatText.setText("请选择");
            floorText.setText("请选择");
            roomNumberText.setText("请选择");
            loadXkTree();
        }
    }

    /**
     * Every click closes the keyboard first, then dispatches on the view id.
     */
    @Override
    @RequiresApi(api = 23)
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;

            case R.id.price_spinner:
                // showOptionMenu stores position+1 as the unit tag, so the first entry becomes
                // "1".
                String[] menuItems = getResources().getStringArray(R.array.store_price);
                showOptionMenu("选择单位", priceUnitText, menuItems);
                break;
            //开始提交表单流程
            case R.id.btn_submit:
                // Starts the submit chain: validation, optional wait for the video, postRelease,
                // uploads, deletions, exit.
                submitIfValid();
                break;
            //多图
            case R.id.entering_addImg:
                showImagePicker();
                break;
            case R.id.rl_store_formats:
                // The current format is passed in so the picker can show the existing choice. The
                // result comes back as request code 5.
                Intent formatIntent = new Intent();
                formatIntent.setClass(this, BusinessFormatSelectActivity.class);
                formatIntent.putExtra("formatsName", formatsName);
                formatIntent.putExtra("formatsId", formatsId);
                startActivityForResult(formatIntent, 5);
                break;
            case R.id.room_number_et:
                if (!"0".equals(houseItem.getRoomnumber())) {
                }
                break;
            case R.id.im_content_zpxx:
                Intent ingRoomInfoIntent = new Intent(this, TextDialogActivity.class);
                ingRoomInfoIntent.putExtra("hintType", 2);
                startActivity(ingRoomInfoIntent);
                break;
            case R.id.im_content_spsc:
                Intent ingVideoIntent = new Intent(this, TextDialogActivity.class);
                ingVideoIntent.putExtra("hintType", 7);
                startActivity(ingVideoIntent);
                break;
            case R.id.addvideo_spsc:
                showVideoMenu();
                break;
            //================  所在位置  ================
            case R.id.rl_store_loc: {

                // Passes the current location so the map can start there. The result comes back as
                // request code 2.
                Intent intent = new Intent();
                intent.setClass(this, StoreMarkInMapActivity.class);
                intent.putExtra("cityName", cityName);
                intent.putExtra("disName", districtName);
                intent.putExtra("businessName", businessName);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);

                startActivityForResult(intent, 2);
                break;
            }

            case R.id.rl_new_space_source:
                openSearchProject();
                break;
            // Each level needs the level above it: a project, then a loaded tree, then a block,
            // then a floor. The first missing one shows a toast instead of a menu.
            case R.id.rl_new_space_seat:
                //栋座下拉框
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else {
                    if (isLoading) {
                        Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                    } else {
                        showBlockMenu("选择栋座", seatText);
                    }
                }

                break;

            case R.id.rl_new_space_floor:
                //楼层下拉框
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else {
                    if (isLoading) {
                        Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (hintText.equals(seatText.getText())) {
                            Toast.makeText(this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                        } else {
                            showLayerMenu("选择楼层", floorText);
                        }
                    }
                }
                break;

            case R.id.rl_new_room_number:
                //房间号下拉框
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else {
                    if (isLoading) {
                        Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (hintText.equals(seatText.getText())) {
                            Toast.makeText(this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (hintText.equals(floorText.getText())) {
                                Toast.makeText(this, "请先选择楼层!", Toast.LENGTH_SHORT).show();
                            } else {
                                showRoomMenu("选择门牌号", roomNumberText);
                            }
                        }
                    }
                }
                break;

        }
    }

    //显示上传图片方式选择菜单
    private void showImagePicker() {
        // Position 0 takes a photo, position 1 opens the album, and position 2 closes the menu
        // with no action.
        String[] menuItems = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能").setItems(menuItems).setListener(photoMenuListener).show();
    }

    /**
     * The camera path opens the editor directly with request code 21, whose result is appended.
     * The album gets the current list, when there is one, and returns the whole selection with
     * request code 9.
     */
    ShowToUpMenu.MenuItemListener photoMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            if (position == 0) {
                Intent intent = new Intent(EditSpaceStoreActivity.this, EditImageActivity.class);
                startActivityForResult(intent, 21);
            } else if (position == 1) {
                Intent intent = new Intent(EditSpaceStoreActivity.this, CustomAlbumActivity.class);
                intent.putExtra("demand", 8);
                if (imageList.size() > 0) {
                    intent.putExtra("myEntities", imageList);
                }
                startActivityForResult(intent, 9);
            }

        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean cleared) {

        }
    };

    /**
     * Shows items as a menu. The pick writes its label into view and its 1-based position into the
     * tag, so the third item sets the tag to "3".
     */
    public void showOptionMenu(String title, final TextView view, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        view.setText(items[position]);
                        view.setTag("" + (position + 1));
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean cleared) {
                    }
                })
                .show();
    }

    /**
     * One id per activity instance. The same id is reused for every file because
     * onImageUploadFinished starts the next upload only after the previous one reports back.
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Gets callbacks from the upload service. An error, or a completed response whose JSON ret is
     * not 1, ends the chain and closes the page. ret 1 moves on to the next file.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onImageUploadFinished(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode + " ,响应信息: " + serverResponseMessage);
            // The server body is parsed as BaseResult, and only its ret field decides whether the
            // upload succeeded.
            BaseResult mReponse = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (mReponse.getRet() == 1) {
                MessageUtils.logInfoWithTag(TAG, "uploadNext...........");
                onImageUploadFinished(1);
            } else {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, "upload error:" + mReponse.getMsg());
                Toast.makeText(EditSpaceStoreActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * 表单提交成功后上传新增的图片
     */
    private void submitSpace() {
        // Runs after the server accepted the form. The refresh events are posted before any
        // upload, so other screens refresh even if an upload later fails.
        postDraftRefresh();
        postReleaseRefresh();
        postSpaceEvent();
        Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();

        for (ImageEntity imageEntity : imageList) {
            if (!imageEntity.getEditedImageFile().toLowerCase().contains("http://")) {
                pendingUploads.add(imageEntity);//将新增的添加到pendingUpload当中
            }
        }

        for (ImageEntity perUri : pendingUploads) {
            MessageUtils.logInfoWithTag(TAG, "upload start:" + perUri.getEditedImageFile());
        }

        // With files to send, the first upload starts and the rest follow from the receiver. With
        // none, the flow goes straight to deleting removed images and refreshing the detail page.
        if (pendingUploads.size() > 0) {
            showLoading(false);
            uploadImage(pendingUploads.get(0));
        } else {
            collectDeletedPicIds();
            postSpaceDetailEvent();
        }
    }

    /**
     * Sends one file as a multipart field named "file", with kjid and uptime from the submit
     * response, allowing up to 2 retries. The result arrives in uploadReceiver.
     */
    private void uploadImage(ImageEntity perUri) {
        String currentPicUrl = perUri.getEditedImageFile();
        com.alexbbb.uploadservice.MultipartUploadRequest uploader = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try {
            uploader.addFileToUpload(currentPicUrl, "file").addParameter("kjid", spaceId)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2).startUpload();
            MessageUtils.logInfoWithTag(TAG, "kjid: " + spaceId + ",uptime: " + uptime + " file: " + currentPicUrl);
        } catch (Exception e) {
            // If the upload cannot be started, the page closes and no later files or deletions are
            // attempted.
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            finish();
        }
    }

    /**
     * resCode 0 ends the chain. Otherwise the index advances and the next file goes out. With
     * three pending files, the index goes 1, 2, 3, and at 3 it equals the list size, so
     * onAllImagesUploaded runs.
     */
    private void onImageUploadFinished(int resCode) {
        if (resCode == 0) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            exitPage();
        } else {
            currentPicIndex += 1;
            MessageUtils.logInfoWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == pendingUploads.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(pendingUploads.get(currentPicIndex));
            }
        }
    }

    /**
     * Refreshes the other screens again now that the images are on the server, then moves on to
     * the deletion step, which closes the page.
     */
    private void onAllImagesUploaded() {
        dismissLoading();
        postDraftRefresh();
        postReleaseRefresh();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        postSpaceDetailEvent();
        collectDeletedPicIds();
    }

    /**
     * Finds the picid of each removed remote image by comparing its path with each loaded picarr
     * URL, converted the same way as in loadImages. A removed image with picid 42 adds "42,".
     */
    private void collectDeletedPicIds() {
        for (ImageEntity imageEntity : deletedRemoteImages) {
            if (houseItem != null && houseItem.getPicarr() != null) {
                for (int i = 0; i < houseItem.getPicarr().size(); i++) {
                    if (imageEntity.getEditedImageFile().equals(KeyboardUtils.getImageUrl(houseItem.getPicarr().get(i).picurl))) {
                        deletedPicIds += houseItem.getPicarr().get(i).picid;
                        deletedPicIds += ",";
                    }
                }
            }
        }
        // With no ids the result is set and the page closes here. Otherwise the delete request
        // closes it.
        if (!deletedPicIds.equals("")) {
            deleteRemoteImages();
        } else {
            setResult(RESULT_OK);
            exitPage();
        }
        // When a delete request is sent, the page closes from its response callbacks once the
        // result is set.
    }

    /**
     * Sends the comma-joined picid list. Success, a server refusal and a network error all set
     * RESULT_OK and close the page, so a failed delete only shows a toast.
     */
    private void deleteRemoteImages() {
        SpaceDelHttpImgParam param = new SpaceDelHttpImgParam();
        param.setPicids(deletedPicIds);
        MessageUtils.logInfoWithTag(TAG, "del img data: " + deletedPicIds);
        ApiRequest request = new ApiRequest<BaseResult>(
                ApiUrls.delKjPicUrl,
                param,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult object) {
                        // ret 1 is only logged. Any other ret shows the server message, and both
                        // still fall through to closing the page.
                        if (object.getRet() == 1) {
                            MessageUtils.logInfoWithTag(TAG, "Delete http img is ok!!!");
                        } else {
                            Toast.makeText(EditSpaceStoreActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        setResult(RESULT_OK);
                        exitPage();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setResult(RESULT_OK);
                        Toast.makeText(EditSpaceStoreActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        exitPage();
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Each item click attaches a debounced listener to that item's close icon, with the position
     * in its tag.
     */
    @Override
    public void onItemClick(View itemView, final int position) {
        ImageView iv = (ImageView) itemView.findViewById(R.id.item_space_detail_close);
        iv.setTag(position);
        iv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Removing an image that is already on the server queues it in deletedRemoteImages
                // for the delete request after submit. A local image is just dropped from the
                // list.
                if (imageList != null && imageList.size() > position) {
                    if (imageList.get(pos).getEditedImageFile().toLowerCase().contains("http://")) {
                        deletedRemoteImages.add(imageList.get(pos));
                    }
                    imageList.remove(imageList.get(pos));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Also called again from the price-warning dialog, so a resubmit is validated the same way.
     */
    @RequiresApi(api = 23)
    private void submitIfValid() {
        KeyboardUtils.hideKeyboard(this);
        if (validateInput()) {
            showLoading(false);
            // If the first video is still uploading (state 1), the flag defers postRelease until
            // setVideoId reports the id. Otherwise the form goes out now.
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) {
                uploadEnabled = true;
            } else {
                postRelease();
            }
        }
    }

    /**
     * Builds the request from the form state and sends it to the edit URL, or to the copy URL for
     * copied listings. ret 1 starts submitSpace with the kjid and uptime the server returns, and
     * ret -3 opens the price warning.
     */
    private void postRelease() {
        //商圈标签
        StringBuilder builder = new StringBuilder();
        // Joins the 1-based positions of the set flags with commas and drops the trailing comma.
        // Flags at indexes 0 and 2 give "1,3", and no flags give "".
        for (int i = 0; i < selectedSpts.length; i++) {
            if (selectedSpts[i]) {
                builder.append(i + 1).append(",");
            }
        }
        StringBuilder statusStr = builder.length() != 0 ? builder.deleteCharAt(builder.length() - 1) : builder;

        //转让条件
        StringBuilder sb = new StringBuilder();
        // Same joining for transfer conditions: equipment is 1 and goods is 2, so both checked
        // give "1,2".
        for (int i = 0; i < zrtjFlags.length; i++) {
            if (zrtjFlags[i]) {
                sb.append(i + 1).append(",");
            }

        }
        StringBuilder zrts = sb.length() != 0 ? sb.deleteCharAt(sb.length() - 1) : sb;

        ReleaseSpaceStoreParam param = new ReleaseSpaceStoreParam();
        // Without a stored uid nothing is sent, only a login toast.
        String userid = PreferUserUtils.getInstance(this).getUid();

        if (userid != null && !"".equals(userid)) {
            param.setUid(userid);
            //标题
            param.setTitle(titleEdit.getText().toString());
            //http接口
            String httpUrl = ApiUrls.editStoreUrl;
            // A copied listing is sent as a new one: kjid 0 and ifcopy 1, with the loaded id in
            // zlkjid.
            param.setKjid(Integer.parseInt(spaceId));
            param.setIfcopy(0);
            param.setShowyztel(ownerShowType);
            param.setShowbktel(brokerShowType);
            if (isTranscribe) {
                param.setKjid(0);
                param.setIfcopy(1);
                param.setZlkjid(Integer.parseInt(spaceId));
                httpUrl = ApiUrls.storeSetStoreUrl;
            }

            param.setYixiang(saleType);

            param.setLsjy(formatsId);
            // Float.valueOf throws on text it cannot parse. validateInput has already checked that
            // both fields are non-empty and greater than 0 through NumberParser.
            param.setArea(Float.valueOf(areaEdit.getText().toString()));
            param.setTrueprice(Float.valueOf(priceEdit.getText().toString()));
            param.setShowbktel(brokerShowType);
            param.setShowyztel(ownerShowType);


            //视频
            if (!TextUtils.isEmpty(videoId)) {
                param.setVideoid(videoId);
            } else {
                param.setVideoid("");
            }

            // The unit tag is read only for rent and transfer, which validateInput has already
            // checked to be non-zero.
            if (saleType != 2) {
                param.setPriceunit(Integer.valueOf(priceUnitText.getTag().toString()));
            }


            // Free location sends place codes, coordinates and the typed room number. A
            // project-bound listing sends the block, floor and room labels with xkId and the
            // project id. The address is sent in both cases.
            if (locationType == 2) {
                param.setPlace1(place1);
                param.setPlace2(place2);
                param.setPlace3(place3);
                param.setLat(lat);
                param.setLng(lng);
                param.setRoomnumber(roomNumberEdit.getText().toString());
            } else {
                param.setBlockname(seatText.getText().toString());
                param.setLayer(floorText.getText().toString());
                param.setRoomnumber(roomNumberText.getText().toString());
                param.setXkid(xkId);

                // projectId is parsed only when it is non-empty.
                if (!TextUtils.isEmpty(projectId)) {
                    param.setProjectid(Integer.parseInt(projectId));
                }
            }
            param.setAddress(address);
            param.setSpts(statusStr.toString());

            // Only transfer sends a fee. NumberParser handles the fee text, which validateInput
            // does not check.
            if (saleType == 3) {
                param.setAssignmentfee(NumberParser.parseFloat(transferFeeEdit.getText().toString()));
            }

            param.setZrtj(zrts.toString());
            //出售时固定为1
            if (saleType != 2) {
                param.setIskongzhi(controlType);
            } else {
                param.setIskongzhi(1);
            }

            param.setLinkman(spaceNameEdit.getText().toString());
            param.setMobile(spacePhoneEdit.getText().toString());
            param.setContent(introduceEdit.getText().toString());
            param.setSource(getResources().getString(R.string.release_source));
            MessageUtils.logInfoWithTag(TAG, param.convertToParam());

            // Set only after the user chose to continue from the price warning.
            if (skipPriceCheck) {
                param.setPricepass("1");
            }
            ApiRequest request = new ApiRequest<ReleaseSpaceResult>(
                    httpUrl,
                    param,
                    ReleaseSpaceResult.class,
                    null,
                    new Response.Listener<ReleaseSpaceResult>() {
                        @Override
                        public void onResponse(ReleaseSpaceResult object) {
                            dismissLoading();
                            // A new kjid and uptime replace spaceId and uptime before submitSpace
                            // uses them for the uploads.
                            if (object.getRet() == 1) {
                                spaceId = object.getKjid();
                                uptime = object.getUptime();
                                submitSpace();
                            } else if (object.getRet() == -3) {
                                // -3 shows the price warning. The user can go back and edit, or
                                // resubmit with the price check skipped.
                                showPriceWarningDialog();
                            } else {
                                Toast.makeText(EditSpaceStoreActivity.this, object.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                            Toast.makeText(EditSpaceStoreActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the deferred form once the base class reports the video id. The flag is cleared first,
     * so a later id does not post the form again.
     */
    @Override
    public void setVideoId(String id) {
        super.setVideoId(id);
        if (uploadEnabled) {
            uploadEnabled = false;
            postRelease();
        }
    }

    /**
     * Resizes the video grid for the new count before it is redrawn.
     */
    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
        // 加载视频
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, which gets a toast. Only when
     * every check passes does result become true.
     */
    private boolean validateInput() {
        boolean result = false;
        // The title is trimmed before the checks, so "  abcd  " counts as 4 characters and fails
        // the minimum of 8.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
        } else if (title.length() < 8) {
            //输入标题小于8个字
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
        } else if (saleType != 2 && hintText.equals(formatsText.getText())) {
            Toast.makeText(this, "经营业态不能为空", Toast.LENGTH_SHORT).show();
            formatsText.requestFocus();
            formatsText.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(areaEdit.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            areaEdit.requestFocus();
            areaEdit.requestFocusFromTouch();
        } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            areaEdit.requestFocus();
            areaEdit.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(priceEdit.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else if (saleType != 2 && Integer.valueOf(priceUnitText.getTag().toString()) == 0) {
            // For rent and transfer, the tag "0" that fillForm sets for an unknown unit blocks the
            // submit until a unit is chosen.
            Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();
        } else {
            // Free locations need a chosen map location and a room number that is neither empty
            // nor "0". Project-bound listings need project, block and floor picked, and a room
            // other than empty or "请选择".
            if (locationType == 2) {
                if (mapHint.equals(locationText.getText())) {
                    Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (TextUtils.isEmpty(roomNumberEdit.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if ("0".equals(String.valueOf(roomNumberEdit.getText()))) {
                    Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
                    return result;
                }
            } else if (locationType == 1) {
                if (hintText.equals(sourceText.getText())) {
                    Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (hintText.equals(sourceText.getText())) {
                    Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (TextUtils.isEmpty(seatText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (hintText.equals(seatText.getText())) {//如果栋座为请选择时,提示请选择
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (TextUtils.isEmpty(floorText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (hintText.equals(floorText.getText())) {//如果楼层未选择,提示请选择
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                } else if (TextUtils.isEmpty(roomNumberText.getText()) || "请选择".equals(roomNumberText.getText().toString())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return result;
                }
            }
            // Then the intro may have at most 500 characters, there must be 1 to 8 images, at
            // least one phone must be shown, and showing the owner phone needs both owner name and
            // phone.
            if (!TextUtils.isEmpty(introduceEdit.getText().toString()) && introduceEdit.getText().toString().length() > 500) {
                Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
            } else if ((imageList != null && imageList.size() > 8)) {
                Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            } else if ((imageList == null || imageList.size() < 1)) {
                Toast.makeText(context, "空间图至少选择1张", Toast.LENGTH_SHORT).show();
            } else if (showTelNo.equals(ownerShowType) && showTelNo.equals(brokerShowType)) {
                Toast.makeText(context, "经纪人电话与业主电话，至少选一个", Toast.LENGTH_SHORT).show();
            } else if ("1".equals(ownerShowType) && (TextUtils.isEmpty(spaceNameEdit.getText()) || TextUtils.isEmpty(spacePhoneEdit.getText()))) {
                Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Posts a SubmitEvent(true) on the app event bus. It is posted both before and after the image
     * uploads.
     */
    private void postDraftRefresh() {
        final Events.SubmitEvent submitEvent = new Events.SubmitEvent(true);
        EventBus.getDefault().post(submitEvent);

    }

    /**
     * Posts a CancelEvent(true) on the app event bus, at the same two points as postDraftRefresh.
     */
    private void postReleaseRefresh() {
        final Events.CancelEvent submitEvent = new Events.CancelEvent(true);
        EventBus.getDefault().post(submitEvent);
    }

    //刷新空间详情页
    private void postSpaceDetailEvent() {
        // Only the fourth flag is true. It is posted both when there are no uploads and after all
        // uploads finish.
        Events.FlagsEvent event = new Events.FlagsEvent(false, false, false, true, false);
        EventBus.getDefault().post(event);
    }

    /**
     * 退出当前界面
     */
    public void exitPage() {
        // Every path that ends the submit flow closes the page through this method.
        finish();
    }

    /**
     * Posts a MapEvent(false) only for listings opened with isFromNet.
     */
    private void postSpaceEvent() {
        if (isFromNet) {
            Events.MapEvent submitEvent = new Events.MapEvent(false);
            EventBus.getDefault().post(submitEvent);
        }
    }

    /**
     * The dialog's two buttons are relabelled: order_ok becomes "去修改" and only closes the dialog,
     * while order_think becomes "继续提交".
     */
    public void showPriceWarningDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
        Button btn_submit = (Button) view.findViewById(R.id.order_ok);
        TextView textView = (TextView) view.findViewById(R.id.order_content);
        textView.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button btn_cancle = (Button) view.findViewById(R.id.order_think);
        btn_cancle.setText("继续提交");
        btn_submit.setText("去修改");

        final AlertDialog ad = alert.create();
        ad.setView(view, 0, 0, 0, 0);
        ad.show();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 23)
            @Override
            public void onClick(View v) {
                // Setting the flag before resubmitting makes postRelease send pricepass "1". The
                // form still goes through validateInput again.
                skipPriceCheck = true;
                submitIfValid();
                ad.dismiss();
            }
        });

    }

    /**
     * typeid 15 is the same value loadXkTree sends. The result comes back as request code 3.
     */
    private void openSearchProject() {
        Intent searchProjectIntent = new Intent();
        searchProjectIntent.setClass(this, SearchProjectActivity.class);
        searchProjectIntent.putExtra("typeid", 15);
        startActivityForResult(searchProjectIntent, 3);
    }

    /**
     * Lists the block names in blockList order, so a picked position indexes blockList directly.
     * Picking a block resets floor, room and xkId and loads that block's floors into layerList.
     */
    public void showBlockMenu(String title, final TextView view) {
        final List<String> blockname = new ArrayList<>();
        if (blockList != null) {
            for (GetXkTreeResult.BodyBean bodyBean : blockList) {
                blockname.add(bodyBean.getBlockname());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(blockname.toArray(new String[blockname.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        view.setText(blockname.get(position));
                        floorText.setText("请选择");
                        roomNumberText.setText("请选择");
                        xkId = "";
                        layerList.clear();
                        // A block without floors leaves layerList empty, so the floor menu then
                        // opens with no items.
                        if (blockList.get(position).getLayers() != null && blockList.get(position).getLayers().size() > 0) {
                            layerList.addAll(blockList.get(position).getLayers());
                        }
                        roomList.clear();
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean cleared) {
                    }
                })
                .show();
    }

    /**
     * Lists the floors of the chosen block. Picking one resets the room and xkId and loads that
     * floor's rooms into roomList.
     */
    public void showLayerMenu(String title, final TextView view) {
        final List<String> layername = new ArrayList<>();
        if (layerList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean bodyBean : layerList) {
                layername.add(bodyBean.getLayer());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(layername.toArray(new String[layername.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        view.setText(layername.get(position));
                        roomNumberText.setText("请选择");
                        xkId = "";
                        roomList.clear();
                        if (layerList.get(position).getRoom() != null && layerList.get(position).getRoom().size() > 0) {
                            roomList.addAll(layerList.get(position).getRoom());
                        }
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean cleared) {
                    }
                })
                .show();
    }

    /**
     * Lists the rooms of the chosen floor. Picking one copies its area into the area field and
     * sets xkId, which postRelease sends.
     */
    public void showRoomMenu(String title, final TextView view) {
        final List<String> roomnumber = new ArrayList<>();
        if (roomList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean.RoomBean bodyBean : roomList) {
                roomnumber.add(bodyBean.getRoomnumber());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(roomnumber.toArray(new String[roomnumber.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        view.setText(roomnumber.get(position));
                        // Overwrites any area already typed, because the room's own area takes
                        // precedence.
                        areaEdit.setText(roomList.get(position).getArea());
                        xkId = roomList.get(position).getXkid();
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean cleared) {
                    }
                })
                .show();
    }

    /**
     * The block, floor and room levels of the project tree. Each level is cleared whenever a
     * choice above it changes.
     */
    private List<GetXkTreeResult.BodyBean> blockList = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean> layerList = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean.RoomBean> roomList = new ArrayList<>();
    /**
     * Made true by a project pick in onActivityResult, and cleared only when loadXkTree succeeds.
     */
    private boolean isLoading = false;

    /**
     * Requests the block, floor and room tree for projectId. The caller clears blockList first, so
     * the response can simply be appended.
     */
    private void loadXkTree() {
        GetXkTreeParam param = new GetXkTreeParam();
        param.setPjid(projectId);
        param.setTypeid("15");
        ApiRequest request = new ApiRequest<GetXkTreeResult>(
                ApiUrls.xkTreeUrl,
                param,
                GetXkTreeResult.class,
                null,
                new Response.Listener<GetXkTreeResult>() {
                    @Override
                    public void onResponse(GetXkTreeResult libarys) {
                        // On ret 1 the blocks are stored and the pickers are released. Any other
                        // ret only shows the message, and isLoading stays true.
                        if (libarys.getRet() == 1) {
                            blockList.addAll(libarys.getBody());
                            isLoading = false;
                        } else {
                            Toast.makeText(EditSpaceStoreActivity.this, libarys.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(EditSpaceStoreActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //======== 商铺标签 =========
    private CompoundButton.OnCheckedChangeListener sptsCheckListener = new CompoundButton.OnCheckedChangeListener() {
        // Maps each tag checkbox to its selectedSpts index, 0 to 7, in the same order fillForm and
        // postRelease use.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyboardUtils.hideKeyboard(EditSpaceStoreActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_school:
                    selectedSpts[0] = isChecked;
                    break;

                case R.id.cb_office:
                    selectedSpts[1] = isChecked;
                    break;

                case R.id.cb_synthesis:
                    selectedSpts[2] = isChecked;
                    break;

                case R.id.cb_community:
                    selectedSpts[3] = isChecked;
                    break;

                case R.id.cb_street:
                    selectedSpts[4] = isChecked;
                    break;

                case R.id.cb_market:
                    selectedSpts[5] = isChecked;
                    break;

                case R.id.cb_subway:
                    selectedSpts[6] = isChecked;
                    break;

                case R.id.cb_industry:
                    selectedSpts[7] = isChecked;
                    break;
            }
        }
    };
    /**
     * One flag per tag checkbox, in checkbox order. postRelease sends the positions of the true
     * flags, counting from 1.
     */
    private boolean[] selectedSpts = new boolean[]{false, false, false, false, false, false, false, false};
    /**
     * 转让条件
     */
    private boolean[] zrtjFlags = new boolean[]{false, false};
    /**
     * Equipment maps to index 0 and goods to index 1, which postRelease sends as 1 and 2.
     */
    private CompoundButton.OnCheckedChangeListener zrtjCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyboardUtils.hideKeyboard(EditSpaceStoreActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_store_equipment:
                    zrtjFlags[0] = isChecked;
                    break;
                case R.id.cb_store_goods:
                    zrtjFlags[1] = isChecked;
                    break;

            }
        }
    };


}
