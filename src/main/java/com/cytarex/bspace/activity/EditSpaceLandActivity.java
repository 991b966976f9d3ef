/*
 * Loads one existing land listing from the server by the "kjid" intent extra, fills the edit form
 * with it, and sends the edited form back, either as an edit or, for a copy, as a new listing.
 * onCreate runs initData, which reads the intent and starts loadDetail, and then bindListeners;
 * the detail response later fills the form through bindDetail and loadImages. On submit the form
 * is checked, sent, and on success the new local pictures are uploaded one at a time through the
 * upload broadcast receiver. When the uploads finish, the picture ids of removed remote pictures
 * are sent for deletion and the activity closes. A price-range rejection shows a dialog that can
 * resubmit with the price marked as confirmed.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseSpaceLandParam;
import com.cytarex.bspace.http.param.SpaceDelHttpImgParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the click listener for most form views and as the adapter's image-click callback,
 * which is used to wire each picture's delete icon.
 */
public class EditSpaceLandActivity extends BaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {
    /**
     * Kept so anonymous listeners can pass the activity to Toast without qualifying it with the
     * class name.
     */
    private final android.content.Context mContext = this;
    private static final String TAG = "ReleaseLandActivity";

    @InjectView(value = R.id.common_text_tv)
    private TextView mTvSubHead;
    @InjectView(value = R.id.btn_draft)
    private TextView mBtSave;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView mBtnBack;
    @InjectView(value = R.id.ll)
    private MyScrollView mScrollView;
    @InjectView(value = R.id.tv_land_title)
    private EditTextEmotionFilter mTitle;
    /**
     * Two-position switch for the location type: position 1 shows the project row, position 2
     * shows the map-location row; its listener keeps locationMode in step.
     */
    @InjectView(value = R.id.belong_tog_switch)
    private MultiSlideSwitch mMsLx;
    @InjectView(value = R.id.rl_land_source)
    private RelativeLayout mXmlyLayout;
    @InjectView(value = R.id.tv_land_source)
    private TextView mTvProject;
    @InjectView(value = R.id.v_xzxm)
    private View mViewXzxm;
    /**
     * Set from the server detail or from the project search result; submit parses it with
     * Integer.valueOf when locationMode is 1, so it must then hold a numeric string.
     */
    private String projectId;
    private String projectName;
    @InjectView(value = R.id.rl_land_loc)
    private RelativeLayout mSzwzLayout;
    @InjectView(value = R.id.tv_land_loc)
    private TextView mTvLocation;
    @InjectView(value = R.id.v_szwz)
    private View mViewSzwz;
    private String cityName;
    private String districtName;
    private String businessName;
    private String releaseHint = "";
    private String mapHint = "";
    /**
     * Decides which location row is visible, which hint validateForm checks (releaseHint for 1,
     * mapHint for 2), and which set of location fields submit sends.
     */
    private int locationMode = 1;//1 项目来源　2　地图选点;
    private String latitude = "";
    private String longitude = "";
    private String place1; //城市
    private String place2; //区县
    private String place3; //商圈
    private String address; //详细地址
    @InjectView(value = R.id.invest_transfer_switch)
    private MultiSlideSwitch mTransferSwitch;
    /**
     * Mirrors mTransferSwitch: 1 for position 1, 2 for position 2; sent unchanged as the business
     * value.
     */
    private int businessMode = 1; //1 招商 2转让

    @InjectView(value = R.id.room_number_et)
    private EditTextEmotionFilter mMenPaiHao;
    @InjectView(value = R.id.et_land_area)
    private EditText mSrArea;
    @InjectView(value = R.id.land_price)
    private EditText mJg;
    @InjectView(value = R.id.delivery_spinner)
    private TextView deliveryText; //交付装修状态


    /*** 功能 */
    @InjectView(value = R.id.cb_bangong)
    private CheckBox mBangong;
    @InjectView(value = R.id.cb_fuhua)
    private CheckBox mFuhua;
    @InjectView(value = R.id.cb_cangchu)
    private CheckBox mDangan;
    @InjectView(value = R.id.cb_keyan)
    private CheckBox mJiaoshi;
    @InjectView(value = R.id.cb_shengchan)
    private CheckBox mKetang;

    /*** 空置时间 */
    @InjectView(value = R.id.kongzhi_tog_switch)
    private MultiSlideSwitch mMsKzSwitch;
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView vacancyText;
    @InjectView(value = R.id.vacancy_time_layout)
    private RelativeLayout vacancyLayout;
    /**
     * 1 when the vacancy switch is at position 1 (vacancy time hidden), 0 at position 2 (vacancy
     * time shown and sent as tillkong).
     */
    private int kongzhiMode = 1; //是否空置,默认为1

    @InjectView(value = R.id.istdz_tog_switch)
    private MultiSlideSwitch istdzSwitch;
    /**
     * Mirrors istdzSwitch (1 or 2) and is sent as istdz; bindDetail leaves it at 2 when the server
     * value is neither 1 nor 2.
     */
    private int landTypeMode = 2; //默认值为2

    @InjectView(value = R.id.land_nature_spinner)
    private TextView landNatureText;
    @InjectView(value = R.id.space_name)
    private EditTextEmotionFilter linkmanEdit; //联系人
    @InjectView(value = R.id.space_phone)
    private EditText phoneEdit; //联系手机号
    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter introEdit; //空间介绍

    /**
     * Read in initData. When true, submit posts to the add URL with kjid 0, the loaded id as
     * zlkjid and ifcopy 1, and bindListeners locks the area and map-location fields.
     */
    private boolean isTranscribe; //是否是转抄
    /**
     * When false, bindDetail disables the location-type switch and may lock the room number, and
     * onClick refuses to open the project search.
     */
    private boolean fromNet;
    /**
     * Parsed with Integer.parseInt in loadDetail and submit, so a non-numeric value throws
     * NumberFormatException. After a successful submit it is replaced by the id the server
     * returns, so picture uploads target the saved listing (the new one, for a copy).
     */
    private String spaceKjid; //从上个页面交互的空间id
    /**
     * Taken from the submit response and sent with every picture upload together with spaceKjid.
     */
    private String uptime;

    /**
     * Null until the detail response arrives; bindDetail, loadImages, finishPublish and the
     * room-number click all read it, and the last two check it for null first.
     */
    private SpaceDetailResult.HouseItem houseItem; //接受网络返回的房源item

    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;
    private MultiSlideSwitch extraSwitch;

    @InjectView(value = R.id.im_content_zpxx)
    private ImageView zpxxImage;

    /**
     * 添加图片按钮
     */
    @InjectView(value = R.id.entering_addImg)
    private ImageView addImageView;

    private FollowImageAdapter pictureAdapter;
    @InjectView(value = R.id.entering_rec)
    private RecyclerView pictureRecycler;

    /**
     * select picture list
     */

    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();


    /*** 待上传的本地图片 */
    List<ImageEntity> pendingImages = new ArrayList<>();
    /*** 被删除的网络图片 */
    List<ImageEntity> removedRemoteImages = new ArrayList<>();
    //编辑状态下，标记删除的图片id
    String removedPicIds = "";

    /*** 功能选择状态 */
    private boolean[] agreeFlag = {false, false, false, false, false};
    /**
     * Position in pendingImages of the upload in flight; onUploadResult advances it after each
     * successful upload. pendingImages is filled in publishSpace with the local pictures only, and
     * removedRemoteImages collects remote pictures the user deleted, later mapped to server
     * picture ids in finishPublish.
     */
    private int uploadIndex = 0;//照片上传指自增针

    /**
     * Set only by the "continue" button of the price warning; from then on submit adds pricepass
     * "1" to the request.
     */
    private boolean priceConfirmed; //用户已经确认的价格

    /**
     * initData must run before bindListeners because bindListeners reads isTranscribe. The detail
     * response arrives asynchronously, after bindListeners has created pictureAdapter, which the
     * response handler uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_land);

        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        mKetang.setChecked(false);//默认该功能未选
        mTvSubHead.setText("编辑土地");
        // The draft button gets no click listener and onClick has no case for it, so it is hidden.
        mBtSave.setVisibility(View.GONE);
    }

    private void initData() {
        releaseHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);

        // Registered before any upload can start and unregistered in onDestroy; every upload
        // result reaches this activity only through this receiver.
        mSpaceImgReceiver.register(EditSpaceLandActivity.this);

        //发布界面 默认填入上次一次发布的电话
        String lastPhone = PreferUserUtils.getInstance(this).getPhone();
        // The saved phone is only a starting value: bindDetail later overwrites phoneEdit with the
        // listing's own mobile number.
        if (!TextUtils.isEmpty(lastPhone)) {
            phoneEdit.setText(lastPhone);
        }

        spaceKjid = getIntent().getStringExtra("kjid");
        // Without an id no detail is requested, so the form keeps its layout defaults and
        // isTranscribe and fromNet stay false.
        if (TextUtils.isEmpty(spaceKjid)) {
            Toast.makeText(this, "该空间id为空,无法获取当前空间详情",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Both flags are read only when an id is present, before loadDetail, so they are set
            // before bindDetail uses them.
            isTranscribe = getIntent().getBooleanExtra("isTranscribe", false);
            fromNet = getIntent().getBooleanExtra("isFromNet", false);
            loadDetail(spaceKjid);
        }
    }


    /**
     * 加载房源详情
     */
    private void loadDetail(String kjid) {
        // Requests the listing detail for the given id; on success bindDetail fills the form and
        // the picture grid is resized and refreshed.
        SpaceDetailParam param = new SpaceDetailParam();
        MessageUtils.logInfoWithTag(TAG, "根据空间id获取空间详情" + "  请求 -> " + kjid);
        // The id must be a decimal integer string; anything else makes Integer.parseInt throw here
        // before any request is made.
        param.setKjid(Integer.parseInt(kjid));
        // Every path through the two callbacks calls dismissLoading, so the loading view never
        // outlives the request.
        showLoading(false);
        ApiRequest<SpaceDetailResult> request = new ApiRequest<>(
                ApiUrls.kjDetailUrl,
                param,
                SpaceDetailResult.class,
                null,
                new Response.Listener<SpaceDetailResult>() {
                    @Override
                    public void onResponse(SpaceDetailResult response) {
                        dismissLoading();
                        // Only ret 1 with a non-null body fills the form; ret 1 with no body and
                        // every other ret just show the server message.
                        if (response.getRet() == 1) {
                            if (response.getBody() != null) {
                                houseItem = new SpaceDetailResult.HouseItem();
                                houseItem = response.getBody();
                                bindDetail();
                                //更新图片显示  计算每个item项具体的高度,传递给适配器
                                BitmapFileUtil.adjustRecyclerViewHeight(pictureRecycler, 3, selectedImages.size(), 70);
                                // The grid height is recomputed for three columns, matching
                                // FullyGridLayoutManager, using the picture count loadImages just
                                // produced.
                                pictureAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(EditSpaceLandActivity.this, response.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditSpaceLandActivity.this, response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(EditSpaceLandActivity.this, volleyError.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // The tag lets onDestroy cancel this request, so no callback runs on a finished activity.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 绑定数据
     */
    private void bindDetail() {
        // Copies each server field into the form and also sets locationMode, businessMode,
        // kongzhiMode and landTypeMode, so a submit without changes sends the loaded values back.
        mTitle.setText(houseItem.getTitle());

        //归属
        if (!"0".equals(houseItem.getProjectid())) { //有项目id为项目
            // A project id other than "0" means the listing belongs to a project. An empty project
            // title leaves the release hint in place, which validateForm then rejects as "no
            // project chosen".
            projectId = houseItem.getProjectid();
            if (TextUtils.isEmpty(houseItem.getPjtitle())) {
                mTvProject.setText(releaseHint);
            } else {
                mTvProject.setText(houseItem.getPjtitle());
                projectName = houseItem.getPjtitle();
            }
            // Project mode shows only the project row and puts the type switch at position 1.
            locationMode = 1;
            mXmlyLayout.setVisibility(View.VISIBLE);
            mViewXzxm.setVisibility(View.VISIBLE);
            mSzwzLayout.setVisibility(View.GONE);
            mViewSzwz.setVisibility(View.GONE);
            mMsLx.setDefaultChkNumber(1);
            mMsLx.configure(2, 83, 220, "有", "", "无");
        } else {
            // Map mode: when all three place names are empty, the map hint stays and validateForm
            // will demand a location; otherwise the place codes, names, address and coordinates
            // are kept for resubmission.
            if (TextUtils.isEmpty(houseItem.getPlace1name())
                    && TextUtils.isEmpty(houseItem.getPlace2name())
                    && TextUtils.isEmpty(houseItem.getPlace3name())) {
                mTvLocation.setText(mapHint);
            } else {
                mTvLocation.setText(houseItem.getPlace1name() + houseItem.getPlace2name() + houseItem.getPlace3name());
                place1 = houseItem.getPlace1();
                cityName = houseItem.getPlace1name();
                place2 = houseItem.getPlace2();
                districtName = houseItem.getPlace2name();
                place3 = houseItem.getPlace3();
                businessName = houseItem.getBusiness();
                address = houseItem.getAddress();
                latitude = houseItem.getLat();
                longitude = houseItem.getLng();
            }
            locationMode = 2;
            mXmlyLayout.setVisibility(View.GONE);
            mViewXzxm.setVisibility(View.GONE);
            mSzwzLayout.setVisibility(View.VISIBLE);
            mViewSzwz.setVisibility(View.VISIBLE);
            mMsLx.setDefaultChkNumber(2);
            mMsLx.configure(2, 83, 220, "有", "", "无");
        }
        // Listings not opened with isFromNet cannot change between project and map location.
        if (fromNet == false) {
            mMsLx.setDisabled(true);
        }

        //招商 or 转让
        if ("1".equals(houseItem.getBusiness())) {
            // Only a business value of exactly "1" selects position 1; any other value, null
            // included, selects mode 2 and position 2.
            businessMode = 1;
            mTransferSwitch.setDefaultChkNumber(1);
            mTransferSwitch.configure(2, 83, 220, "招商", "", "转让");
        } else {
            businessMode = 2;
            mTransferSwitch.setDefaultChkNumber(2);
            mTransferSwitch.configure(2, 83, 220, "招商", "", "转让");
        }

        //面积
        if (!TextUtils.isEmpty(houseItem.getArea()) && !"0".equals(houseItem.getArea())) {
            // An area of "0" is treated like no value, so the field keeps its hint instead of
            // showing 0.
            mSrArea.setText(houseItem.getArea());
        }

        //门牌号
        mMenPaiHao.setText(houseItem.getRoomnumber());
        // A room number other than "0" is locked when fromNet is false; tapping it then only shows
        // the no-edit toast from onClick.
        if (fromNet == false && !"0".equals(houseItem.getRoomnumber())) {
            mMenPaiHao.setFocusable(false);
            mMenPaiHao.setFocusableInTouchMode(false);
            mMenPaiHao.setKeyListener(null);
        }

        //价格
        if (!TextUtils.isEmpty(houseItem.getPrice()) && !"0".equals(houseItem.getPrice())) {
            mJg.setText(houseItem.getPrice());
        }

        //土地交付状态
        if (!TextUtils.isEmpty(houseItem.getTudi_status())) {
            // The status is a 1-based index into the delivery array: for "2" the text becomes
            // area[1] and the tag "2". A value outside 1..length leaves text and tag unchanged,
            // and a non-numeric value makes parseInt throw.
            int op = Integer.parseInt(houseItem.getTudi_status());
            String[] area = getResources().getStringArray(R.array.delivery);
            if (op <= area.length && op >= 1) {
                deliveryText.setText(area[op - 1]);
                deliveryText.setTag(op + "");
            }
        } else {
            deliveryText.setText(releaseHint);
            deliveryText.setTag("0");
        }

        //功能
        if (houseItem.getFunction().contains("办公")) {
            // checkListener is already attached when this response arrives, so setChecked also
            // fires it and sets the same flag; the explicit assignments give the same result.
            mBangong.setChecked(true);
            agreeFlag[1] = true;
        }
        if (houseItem.getFunction().contains("孵化")) {
            mFuhua.setChecked(true);
            agreeFlag[0] = true;
        }
        if (houseItem.getFunction().contains("仓储")) {
            mDangan.setChecked(true);
            agreeFlag[2] = true;
        }
        if (houseItem.getFunction().contains("科研")) {
            mJiaoshi.setChecked(true);
            agreeFlag[3] = true;
        }
        if (houseItem.getFunction().contains("生产")) {
            mKetang.setChecked(true);
            agreeFlag[4] = true;
        }

        //空置时间
        switch (houseItem.getIskongzhi()) {
            // Iskongzhi 0 selects position 2 and shows the vacancy time, 1 selects position 1 and
            // hides it. Any other value leaves the switch and kongzhiMode at their defaults.
            case 0:
                mMsKzSwitch.setDefaultChkNumber(2);
                mMsKzSwitch.configure(2, 83, 220, "是", "", "否");
                kongzhiMode = 0;
                //设置空置时间
                String[] vacancy = getResources().getStringArray(R.array.vacancy);
                // Tillkong is a 1-based index into the vacancy array. Out of range it falls back
                // to the one-month text with tag "1". Submit reads the tag with toString, so the
                // Integer tag and the String tag both work.
                int op = houseItem.getTillkong();
                if (op <= vacancy.length && op >= 1) {
                    vacancyText.setText(vacancy[op - 1]);
                    vacancyText.setTag(op);
                } else {
                    vacancyText.setText(getResources().getString(R.string.one_month));
                    vacancyText.setTag("1");
                }
                vacancyLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mMsKzSwitch.setDefaultChkNumber(1);
                mMsKzSwitch.configure(2, 83, 220, "是", "", "否");
                kongzhiMode = 1;
                vacancyLayout.setVisibility(View.GONE);
                break;
        }

        // Only values 1 and 2 move the switch; any other istdz keeps landTypeMode at 2 and the
        // switch unconfigured here.
        switch (houseItem.getIstdz()) {
            case 1:
                landTypeMode = 1;
                istdzSwitch.setDefaultChkNumber(1);
                istdzSwitch.configure(2, 83, 220, "是", "", "否");
                break;
            case 2:
                landTypeMode = 2;
                istdzSwitch.setDefaultChkNumber(2);
                istdzSwitch.configure(2, 83, 220, "是", "", "否");
                break;
        }

        //土地性质
        if (!TextUtils.isEmpty(houseItem.getTdxz())) {
            // Same 1-based mapping as the delivery status: "3" shows land[2] with tag "3". An
            // empty value shows the hint with tag "0", and submit still sends that 0.
            String[] land = getResources().getStringArray(R.array.land);
            int op = Integer.parseInt(houseItem.getTdxz());
            if (op <= land.length && op >= 1) {
                landNatureText.setText(land[op - 1]);
                landNatureText.setTag(op + "");
            }
        } else {
            landNatureText.setText(releaseHint);
            landNatureText.setTag("0");
        }

        //联系人
        linkmanEdit.setText(houseItem.getLinkman());
        //手机号
        phoneEdit.setText(houseItem.getLinkmanmobile());
        //空间介绍
        introEdit.setText(houseItem.getContent());

        //图片
        loadImages();

    }

    /**
     * Rebuilds selectedImages from the server picture list, storing each URL through
     * KeyboardUtils.toOriginalUrl; finishPublish applies the same conversion so removed pictures
     * can be matched back to their ids. A null item or picture list leaves the current pictures
     * untouched.
     */
    private void loadImages() {
        if (houseItem != null && houseItem.getPicarr() != null) {
            selectedImages.clear();
            for (int i = 0; i < houseItem.getPicarr().size(); i++) {
                String picurl = KeyboardUtils.toOriginalUrl(houseItem.getPicarr().get(i).picurl);
                ImageEntity image = new ImageEntity();
                image.setEditedImageFile(picurl);
                selectedImages.add(image);
            }
        }
    }

    /**
     * Wires every input; it reads isTranscribe, so it must run after initData.
     */
    private void bindListeners() {
        mTitle.setOnFocusChangeListener(new HintFocusListener());
        mJg.setOnFocusChangeListener(new HintFocusListener());
        introEdit.setOnFocusChangeListener(new HintFocusListener());
        linkmanEdit.setOnFocusChangeListener(new HintFocusListener());
        phoneEdit.setOnFocusChangeListener(new HintFocusListener());
        // The room-number click only matters when the field is locked; onClick then shows the
        // no-edit toast.
        mMenPaiHao.setOnClickListener(new DebouncedClickListener(this));
        mBtnBack.setOnClickListener(this);
        mXmlyLayout.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        //更新功能列表
        mBangong.setOnCheckedChangeListener(checkListener);
        mFuhua.setOnCheckedChangeListener(checkListener);
        mDangan.setOnCheckedChangeListener(checkListener);
        mJiaoshi.setOnCheckedChangeListener(checkListener);
        mKetang.setOnCheckedChangeListener(checkListener);

        addImageView.setOnClickListener(this);  //上传多张照片
        deliveryText.setOnClickListener(this);//交付装修状态
        vacancyText.setOnClickListener(this); //空置时间
        landNatureText.setOnClickListener(this); //土地性质


        // For a copied listing the map location cannot be changed: the row answers every tap with
        // a toast instead of opening the map.
        if (isTranscribe) {
            mSzwzLayout.setFocusable(false);
            mSzwzLayout.setFocusableInTouchMode(false);
            mSzwzLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mSzwzLayout.setOnClickListener(this);
        }

        // For a copied listing the area field is made non-editable by removing its key listener
        // and focus, and taps only show the no-edit toast.
        if (isTranscribe) {
            mSrArea.setFocusable(false);
            mSrArea.setFocusableInTouchMode(false);
            mSrArea.setKeyListener(null);
            mSrArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            mSrArea.setOnFocusChangeListener(new HintFocusListener());
            // Limits the area to two decimal places: beforeTextChanged saves the text, and if the
            // part after the first "." grows past two digits the saved text is restored. Typing 5
            // after "12.34" gives "12.345", which is rolled back to "12.34". The restoring setText
            // runs the watcher again, but the restored text passes the check, so it does not loop.
            mSrArea.addTextChangedListener(
                    new TextWatcher() {
                        String previousText;

                        @Override
                        public void onTextChanged(
                                CharSequence s, int start, int before, int count) {
                            String inputStr = s.toString();
                            if (!TextUtils.isEmpty(inputStr) && inputStr.indexOf(".") != -1) {
                                if (inputStr.substring(inputStr.indexOf(".") + 1).length() > 2) {
                                    mSrArea.setText(previousText);
                                    // The cursor goes back to where the rejected edit started, so
                                    // it stays where the user was typing.
                                    mSrArea.setSelection(start);
                                    Toast.makeText(mContext, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            previousText = s.toString();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    }
            );
        }

        // Same two-decimal limit for the price: "99.99" plus another digit reverts to "99.99" and
        // shows the limit toast.
        mJg.addTextChangedListener(
                new TextWatcher() {
                    String previousText;

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                        String inputStr = s.toString();
                        if (!TextUtils.isEmpty(inputStr) && inputStr.indexOf(".") != -1) {
                            if (inputStr.substring(inputStr.indexOf(".") + 1).length() > 2) {
                                mJg.setText(previousText);
                                mJg.setSelection(start);
                                Toast.makeText(mContext, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        previousText = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
        );


        mMsLx.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Switching the location type resets the other row's text to its hint, so coming
                // back to a type requires choosing again before validateForm passes. projectId and
                // the map fields are not cleared here.
                switch (position) {
                    case 1:
                        locationMode = 1;
                        mTvLocation.setText(mapHint);
                        mXmlyLayout.setVisibility(View.VISIBLE);
                        mViewXzxm.setVisibility(View.VISIBLE);
                        mSzwzLayout.setVisibility(View.GONE);
                        mViewSzwz.setVisibility(View.GONE);
                        break;
                    case 2:
                        locationMode = 2;
                        mTvProject.setText(releaseHint);
                        mXmlyLayout.setVisibility(View.GONE);
                        mViewXzxm.setVisibility(View.GONE);
                        mSzwzLayout.setVisibility(View.VISIBLE);
                        mViewSzwz.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Keeps businessMode equal to the selected position.
        mTransferSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        businessMode = 1;
                        break;
                    case 2:
                        businessMode = 2;
                        break;
                }
            }
        });

        // Position 1 means kongzhiMode 1 with the vacancy time hidden; position 2 means 0 with it
        // shown, matching the condition submit uses to send tillkong.
        mMsKzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        kongzhiMode = 1;
                        vacancyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        kongzhiMode = 0;
                        vacancyLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Keeps landTypeMode equal to the selected position.
        istdzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        landTypeMode = 1;
                        break;
                    case 2:
                        landTypeMode = 2;
                        break;
                }
            }
        });

        //图片服务初始化
        pictureAdapter = new FollowImageAdapter(this, selectedImages, DisplayUtils.dpToPx(this, 50.0F));
        // The adapter reports item taps to onItemClick, which attaches that item's delete handler.
        pictureAdapter.setOnItemClickListener(this);
        pictureRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));

        //解决滑动冲突 true 禁用滚动
        pictureRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves all touches to the RecyclerView's own handling.
                return false;
            }
        });
        pictureRecycler.setAdapter(pictureAdapter);

        //scrollview，引起键盘的收缩
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any finger-down on the scroll view hides the keyboard. Returning true for the
                // down event keeps it from the scroll view's own touch handling, while later
                // events of the gesture return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    KeyboardUtils.hideKeyboard(EditSpaceLandActivity.this);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Opens a text hint screen (hintType 2) from onClick.
        zpxxImage.setOnClickListener(new DebouncedClickListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initData; cancelAll then drops every
        // request tagged TAG, so their callbacks do not reach the destroyed activity.
        mSpaceImgReceiver.unregister(EditSpaceLandActivity.this);
        //卸载网络请求队列
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 功能checkBox 选择
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyboardUtils.hideKeyboard(EditSpaceLandActivity.this);
            // Flag indices follow the submitted function codes, which are index + 1: mFuhua 0,
            // mBangong 1, mDangan 2, mJiaoshi 3, mKetang 4. These must stay in step with
            // bindDetail.
            switch (buttonView.getId()) {
                case R.id.cb_bangong:
                    agreeFlag[1] = isChecked;
                    break;
                case R.id.cb_fuhua:
                    agreeFlag[0] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    agreeFlag[2] = isChecked;
                    break;
                case R.id.cb_keyan:
                    agreeFlag[3] = isChecked;
                    break;
                case R.id.cb_shengchan:
                    agreeFlag[4] = isChecked;
                    break;

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 3 project search (result 112), 2 map point (111), 9 album, 20 image
        // editor, 21 camera; album, editor and camera need RESULT_OK.
        if (requestCode == 3 && resultCode == 112) {
            // The project name comes back under the "floor_layout" extra. The text changes only
            // when both name and id are present, but projectId takes the returned id either way.
            projectName = data.getStringExtra("floor_layout");
            String pj = data.getStringExtra("projectid");
            if (projectName != null && pj != null) {
                mTvProject.setText(projectName);
            }
            projectId = pj;
        } else if (requestCode == 2 && resultCode == 111) {
            //处理地图选点的返回事件
            cityName = data.getStringExtra("cityName");
            // A map result replaces every location field at once; the row shows city, district and
            // business-area names joined with no separator.
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            mTvLocation.setText(cityName + districtName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            //处理新图片选择后的table
            selectedImages.clear();
            // The album returns the full selection, which replaces the list; the current pictures
            // were handed to it when it was opened.
            Collection<ImageEntity> entities = (Collection<ImageEntity>) data.getSerializableExtra("myEntities");
            selectedImages.addAll(entities);
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + selectedImages.size());

            // Each album pick goes straight into the editor with the whole list, starting at index
            // 0; its result returns as request code 20.
            Intent intent_image = new Intent(EditSpaceLandActivity.this, EditImageActivity.class);
            intent_image.putExtra("edited_image_list", selectedImages);
            intent_image.putExtra("edited_image_selected", 0);
            startActivityForResult(intent_image, 20);
            pictureAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            //接收编辑图片后的返回结果
            selectedImages.clear();
            // The editor returns the complete edited list, so the old list is replaced rather than
            // appended to.
            List<ImageEntity> list = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            selectedImages.addAll(list);
            //处理返回的数据
            //更新适配器
            BitmapFileUtil.adjustRecyclerViewHeight(pictureRecycler, 3, selectedImages.size(), 70);
            pictureAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            //处理新图片通过拍照的返回结果
            List<ImageEntity> list = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            // A camera result is appended, so earlier pictures stay; the 8-picture limit is only
            // checked in validateForm.
            selectedImages.addAll(list);
            //处理返回的数据
            //更新适配器
            BitmapFileUtil.adjustRecyclerViewHeight(pictureRecycler, 3, selectedImages.size(), 70);
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any menu or screen opens.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.vacancy_time_spinner:
                //空置时间 需要告诉后台
                String[] time = getResources().getStringArray(R.array.vacancy);
                showSelectMenu("空置时间", vacancyText, time);
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.entering_addImg:
                showImageMenu();
                break;
            case R.id.land_nature_spinner:
                //土地性质
                String[] land = getResources().getStringArray(R.array.land);
                showLandNatureMenu("土地性质", landNatureText, land);
                break;
            case R.id.room_number_et:
                // Shows the no-edit toast only under the same condition under which bindDetail
                // locked the field.
                if (fromNet == false && houseItem != null && !"0".equals(houseItem.getRoomnumber())) {
                    Toast.makeText(mContext, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.im_content_zpxx:
                Intent intent = new Intent(EditSpaceLandActivity.this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;
            case R.id.rl_land_source:
                // The project search is refused unless the page was opened with isFromNet; the
                // type 3 search returns through request code 3.
                if (fromNet == false) {
                    Toast.makeText(mContext, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent sintent = new Intent();
                sintent.setClass(EditSpaceLandActivity.this, SearchProjectActivity.class);
                sintent.putExtra("typeid", 3);
                startActivityForResult(sintent, 3);
                break;
            case R.id.rl_land_loc:
                // Passes the current coordinates and names so the map screen can start at the
                // saved location; the result returns through request code 2.
                Intent nintent = new Intent();
                nintent.putExtra("lat", latitude);
                nintent.putExtra("lng", longitude);
                nintent.putExtra("cityName", cityName);
                nintent.putExtra("disName", districtName);
                nintent.putExtra("businessName", businessName);
                nintent.setClass(EditSpaceLandActivity.this, StoreMarkInMapActivity.class);
                startActivityForResult(nintent, 2);
                break;
            case R.id.delivery_spinner:
                //装修交付状态
                String[] delivery = getResources().getStringArray(R.array.delivery);
                showSelectMenu("土地交付状态", deliveryText, delivery);
                break;
        }
    }

    /**
     * 底部弹窗悬浮menu
     */
    public void showSelectMenu(String title, TextView textView, String[] items) {
        // Shows a bottom menu. A pick stores the item text and its 1-based position as a String
        // tag: the third item gives tag "3", which submit turns back into a number with
        // Integer.valueOf.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        textView.setText(items[position]);
                        textView.setTag((position + 1) + "");
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean cancel) {

                    }
                })
                .show();
    }

    /**
     * Same menu and tag rule as showSelectMenu, used for the land nature field.
     */
    public void showLandNatureMenu(String title, TextView textView, String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        textView.setText(items[position]);
                        textView.setTag((position + 1) + "");
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean cancel) {

                    }
                })
                .show();
    }

    /**
     * upload img broadcast receiver
     */
    private final String requestId = UUID.randomUUID().toString();
    /**
     * Drives the one-at-a-time upload chain: onError reports failure to onUploadResult, and
     * onCompleted parses the body as BaseResult. The receiver does not compare uploadId, and every
     * upload from this activity uses the same requestId.
     */
    private final UploadServiceBroadcastReceiver mSpaceImgReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            // A failed upload closes the activity through onUploadResult(0); the pictures still
            // pending are not sent.
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onUploadResult(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode,
                      String serverResponseBody) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode
                    + " ,响应信息: " + serverResponseBody);
            BaseResult result = JsonUtils.fromJson(
                    serverResponseBody, BaseResult.class);
            // Ret 1 moves on to the next picture; any other ret stops the chain, shows a failure
            // toast and finishes without deleting removed pictures.
            if (result.getRet() == 1) {
                MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                onUploadResult(1);

            } else {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, "upload error:" + result.getMsg());
                Toast.makeText(EditSpaceLandActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };


    /**
     * 显示menu弹窗
     */
    private void showImageMenu() {
        // The third entry has no case in menuListener, so choosing it only closes the menu.
        String[] list = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能").setItems(list).setListener(menuListener).show();
    }

    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean cancel) {

        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int index) {
            // Index 0 opens the editor for a camera shot (result code 21). Index 1 opens the album
            // with demand 8, passing the current pictures when there are any so they can be
            // excluded (result code 9).
            switch (index) {
                case 0:
                    Intent into = new Intent(EditSpaceLandActivity.this, EditImageActivity.class);
                    startActivityForResult(into, 21);
                    break;
                case 1:
                    Intent intent_select = new Intent(EditSpaceLandActivity.this, CustomAlbumActivity.class);
                    intent_select.putExtra("demand", 8);
                    //为了去掉选择过的图片
                    if (selectedImages.size() > 0) {
                        intent_select.putExtra("myEntities", selectedImages);
                    }
                    startActivityForResult(intent_select, 9);

                    break;
            }
        }
    };

    /**
     * 空间详情编辑提交
     */
    private void submit() {
        //隐藏软键盘
        KeyboardUtils.hideKeyboard(this);
        // Check field contents
        StringBuilder sb = new StringBuilder();
        // Builds the function codes from the flags: with only mBangong and mJiaoshi checked the
        // flags are {false,true,false,true,false}, giving "2,4," and then "2,4" after the trailing
        // comma is removed. With nothing checked the string stays empty.
        for (int i = 0; i < agreeFlag.length; i++) {
            //判断checkbox是否被选中
            if (agreeFlag[i] == true)
                sb.append(i + 1).append(",");
        }
        if (sb.length() != 0)
            sb = sb.deleteCharAt(sb.length() - 1);

        // Validation runs before any field is parsed. On failure validateForm has already shown
        // the reason.
        if (validateForm(sb) == false) {
            return;
        }

        /*** 1. 准备数据 */
        ReleaseSpaceLandParam requestParam = new ReleaseSpaceLandParam();
        //所属用户
        requestParam.setUid(PreferUserUtils.getInstance(this).getUid());

        // Type 3 marks the listing as land.
        requestParam.setTypeid(3);
        String url;
        //空间ｉｄ　新增传0
        url = ApiUrls.kjEditUrl;
        // A plain edit updates the loaded listing with ifcopy 0. A copy posts a new listing (kjid
        // 0) to the add URL, naming the loaded one in zlkjid with ifcopy 1.
        requestParam.setKjid(Integer.parseInt(spaceKjid));
        requestParam.setIfcopy(0);
        if (isTranscribe) {
            requestParam.setKjid(0);
            requestParam.setZlkjid(Integer.parseInt(spaceKjid));
            requestParam.setIfcopy(1);
            url = ApiUrls.kjAddUrl;
        }


        // Project mode sends the project id and blanks every location field. Map mode sends
        // project id 0 and the stored map values.
        if (locationMode == 1) { //所在方式为项目
            requestParam.setProjectid(Integer.valueOf(projectId));
            requestParam.setCityname("");
            requestParam.setDisname("");
            requestParam.setPlace1("");
            requestParam.setPlace2("");
            requestParam.setPlace3("");
            requestParam.setLat("");
            requestParam.setLng("");
            requestParam.setKj_address("");
        } else if (locationMode == 2) { //所在方式为地图覆盖物
            requestParam.setProjectid(0);
            requestParam.setCityname(cityName);
            requestParam.setDisname(districtName);
            requestParam.setPlace1(place1);
            requestParam.setPlace2(place2);
            requestParam.setPlace3(place3);
            requestParam.setLat(latitude);
            requestParam.setLng(longitude);
            requestParam.setKj_address(address);
        }

        //房源来源
        requestParam.setSource(getResources().getString(R.string.release_source));
        requestParam.setTitle(mTitle.getText().toString());
        // Area and price go out as Float parsed from the field text; the watchers have already
        // limited them to two decimals.
        requestParam.setArea(Float.valueOf(mSrArea.getText().toString()));
        requestParam.setPrice(Float.valueOf(mJg.getText().toString()));
        requestParam.setRoomnumber(mMenPaiHao.getText().toString());
        // The delivery status is sent only when a value is shown rather than the hint; its tag
        // holds the 1-based index.
        if (!releaseHint.equals(deliveryText.getText().toString())) {
            requestParam.setTudi_status(Integer.valueOf(deliveryText.getTag().toString()));
        }

        //是否空置
        requestParam.setIskongzhi(kongzhiMode);
        // Vacancy time is sent only when the space is marked not vacant (mode 0), matching the
        // visibility of vacancyLayout, and a time has been chosen.
        if (kongzhiMode == 0 && vacancyText.getTag() != null) {
            requestParam.setTillkong(Integer.valueOf(vacancyText.getTag().toString()));
        }
        requestParam.setFunction(sb.toString());
        requestParam.setLinkman(linkmanEdit.getText().toString());
        requestParam.setMobile(phoneEdit.getText().toString());

        requestParam.setContent(introEdit.getText().toString());
        // The land nature tag is "0" when the server sent no value. It has no tag at all if the
        // server value was outside the array range, and then the field is not sent.
        if (landNatureText.getTag() != null) {
            requestParam.setTdxz(Integer.valueOf(landNatureText.getTag().toString()));
        }
        requestParam.setBusiness(businessMode);
        requestParam.setIstdz(landTypeMode);
        // The price flag only appears on a resubmit made from the price warning.
        if (priceConfirmed) {
            requestParam.setPricepass("1"); //已经经过确认的价格提交后需要加此参数
        }

        /** 2. 加载loading */
        showLoading(false);
        /** 3. 生成request,并发起请求 **/
        ApiRequest<ReleaseSpaceResult> request = new ApiRequest<>(url, requestParam,
                ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>() {

            @Override
            public void onResponse(ReleaseSpaceResult response) {
                dismissLoading();
                // Ret 1 continues to the picture stage, ret -3 means the server found the price
                // out of range, and any other ret shows the server message.
                if (response.getRet() == 1) {
                    //上传图片
                    spaceKjid = response.getKjid();
                    // The returned id replaces spaceKjid before publishSpace, and uptime must
                    // accompany each upload.
                    uptime = response.getUptime();
                    publishSpace();

                } else if (response.getRet() == -3) {
                    showPriceWarning();
                } else {
                    Toast.makeText(EditSpaceLandActivity.this, response.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                /*** 请求异常 */
                dismissLoading();
                Toast.makeText(EditSpaceLandActivity.this, volleyError.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
        /*** 加入请求队列 */
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: title present and at
     * least 8 characters after trim, project or location chosen for the current mode, room number
     * present and not "0", area and price present and above 0, introduction at most 500
     * characters, and 1 to 8 pictures.
     */
    private boolean validateForm(StringBuilder sb) {
        // false for cancel
        boolean pass = false;

        String title = mTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
        } else if (locationMode == 1 && releaseHint.equals(mTvProject.getText())) {
            Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
        } else if (locationMode == 2 && mapHint.equals(mTvLocation.getText())) {
            Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mMenPaiHao.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
        } else if ("0".equals(String.valueOf(mMenPaiHao.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mSrArea.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(mSrArea.getText().toString()) <= 0) {
            Toast.makeText(mContext, "面积必须大于0", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mJg.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(mJg.getText().toString()) <= 0) {
            Toast.makeText(mContext, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else if (!(TextUtils.isEmpty(introEdit.getText().toString())) && introEdit.getText().toString().length() > 500) {
            Toast.makeText(mContext, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
        } else if (selectedImages != null && selectedImages.size() > 8) {
            Toast.makeText(mContext, "最多选择8张图片", Toast.LENGTH_SHORT).show();
        } else if (selectedImages == null || selectedImages.size() < 1) {
            Toast.makeText(mContext, "空间图至少选择1张", Toast.LENGTH_SHORT).show();
        } else {
            pass = true;
        }
        return pass;
    }

    /**
     * 发布空间
     */
    private void publishSpace() {
        // The three events go out as soon as the form is saved, before any picture uploads, and
        // are sent again after a completed upload chain.
        postUploadEvent();
        postRefreshEvent();
        postDetailRefreshEvent();
        Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();

        //将新增的本地图片(不含网络图片)上传
        for (ImageEntity image : selectedImages) {
            if (!image.getEditedImageFile().toLowerCase().contains("http://")) {
                pendingImages.add(image);
            }
        }

        for (ImageEntity pendingImage : pendingImages) {
            MessageUtils.logErrorWithTag(TAG, "upload start:" + pendingImage.getEditedImageFile());
        }
        // With local pictures, the first upload starts and the receiver continues the chain. With
        // none, the activity goes straight to deleting removed pictures and closing.
        if (pendingImages.size() > 0) {
            //加载等待动画
            showLoading(false);
            uploadImage(pendingImages.get(0));
        } else {
            finishPublish();
            postPublishEvent();
        }

    }

    /**
     * Sends one picture as the multipart field "file" with kjid and uptime, allowing up to 2
     * retries. startUpload returns at once, and the outcome arrives later through
     * mSpaceImgReceiver.
     */
    private void uploadImage(ImageEntity imageEntity) {
        //资源路径
        String compressedImage = imageEntity.getEditedImageFile();

        MultipartUploadRequest builder = new MultipartUploadRequest(this,
                requestId, ApiUrls.upKjPicUrl);
        //我们还在调试模式中,所以输出URL.
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }

        try {
            // An exception while building or starting the upload ends the chain here: loading is
            // dismissed and a toast shown, but the activity stays open.
            builder.addFileToUpload(compressedImage, "file")
                    .addParameter("kjid", spaceKjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2).startUpload();
            MessageUtils.logErrorWithTag(TAG, "kjid: " + spaceKjid + ",uptime: " + uptime
                + " file: " + compressedImage);
        } catch (Exception exc) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            exc.printStackTrace();
        }
    }

    private void onUploadResult(int result) {
        // Result 0 is a failure and closes the activity. Any other value counts as success and
        // advances uploadIndex.
        if (result == 0) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            close();
        } else {
            //uploadNext
            uploadIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + uploadIndex);
            // With three pending pictures, the third success brings uploadIndex to 3, which equals
            // the size, so onUploadFinished runs; before that, each success starts the picture at
            // the new index.
            if (uploadIndex == pendingImages.size()) {
                onUploadFinished();
            } else {
                uploadImage(pendingImages.get(uploadIndex));
            }
        }

    }

    //图片都上传完成
    private void onUploadFinished() {
        // Runs once after the last successful upload; finishPublish then deletes removed pictures,
        // if any, and closes.
        dismissLoading();

        postUploadEvent();
        postRefreshEvent();

        //提示上传完成
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        postPublishEvent();

        finishPublish();
    }

    /**
     * Maps each removed remote picture back to its server id by comparing its stored URL with
     * every server picture URL converted the same way as in loadImages. Removing two pictures
     * whose ids are 12 and 15 gives "12,15," with a trailing comma.
     */
    private void finishPublish() {

        //编辑状态下，提取需要删除的图片id  并封装
        for (ImageEntity image : removedRemoteImages) {
            if (houseItem != null && houseItem.getPicarr() != null) {
                for (int i = 0; i < houseItem.getPicarr().size(); i++) {
                    String picurl = houseItem.getPicarr().get(i).picurl;
                    //将数据中的picurl全部转限制为原始Url形式
                    String originPicurl = KeyboardUtils.toOriginalUrl(picurl);
                    // A picture whose URL appears more than once in the server list adds each
                    // matching id.
                    if (image.getEditedImageFile().equals(originPicurl)) {
                        //找到对应的id
                        removedPicIds += houseItem.getPicarr().get(i).picid;
                        removedPicIds += ",";
                    }
                }
            }
        }


        // setResult(RESULT_OK) is set immediately only when there is nothing to delete. Otherwise the
        // delete callbacks set it and finish the activity.
        if (!removedPicIds.equals("")) {
            // With ids to delete, closing and setting the result wait for the delete request's
            // callbacks.
            deleteRemoteImages();
        } else {
            setResult(RESULT_OK);
            //finish Activity
            close();
        }
    }

    /**
     * Sends the collected picture ids for deletion. Success, a server refusal and a network error
     * all end with RESULT_OK and close; only the message shown differs.
     */
    private void deleteRemoteImages() {
        SpaceDelHttpImgParam param = new SpaceDelHttpImgParam();
        param.setPicids(removedPicIds);
        MessageUtils.logErrorWithTag(TAG, "del img data: " + removedPicIds);
        ApiRequest<BaseResult> request = new ApiRequest<>(
                ApiUrls.delKjPicUrl,
                param,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (response.getRet() == 1) {
                            MessageUtils.logErrorWithTag(TAG, "Delete http img is ok!!!");
                        } else {
                            Toast.makeText(EditSpaceLandActivity.this, response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The listing itself is already saved at this point, so RESULT_OK is set
                        // even when the server refuses the deletion.
                        setResult(RESULT_OK);
                        close();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //拿到id之后，若请求失败 不再处理
                setResult(RESULT_OK);
                // A network error still returns RESULT_OK and closes; the pictures are not deleted
                // and no retry is made.
                Toast.makeText(EditSpaceLandActivity.this, volleyError.getMessage(),
                        Toast.LENGTH_SHORT).show();
                close();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Attaches the delete action to the tapped item's close icon, so that icon works only once its
     * item has been reported here. The tag holds the position at attach time.
     */
    @Override
    public void onItemClick(View view, final int position) {
        //图片删除
        ImageView delImage = (ImageView) view.findViewById(R.id.item_space_detail_close);
        delImage.setTag(position);
        delImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击删除图标回调
                int i = (int) v.getTag();
                // The guard compares the list size with the position captured when the listener
                // was attached, and that value is also read from the tag.
                if (selectedImages != null && selectedImages.size() > position) {
                    //用来存放网络的图片
                    if (selectedImages.get(i).getEditedImageFile().toLowerCase().contains("http://")) {
                        // Only remote pictures are remembered, for server deletion after submit;
                        // local ones are simply dropped from the list.
                        removedRemoteImages.add(selectedImages.get(i));
                    }
                    // Removal is by object, so the first equal entry in the list is removed.
                    selectedImages.remove(selectedImages.get(i));

                    pictureAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /***
     * 发布空间后发送刷新信号
     */
    private void postUploadEvent() {
        // Posted both when the form is saved and when all uploads finish.
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    /***
     * 发布空间后发送刷新信号
     */
    private void postRefreshEvent() {
        // Posted at the same two points as postUploadEvent.
        Events.CancelEvent event = new Events.CancelEvent(true);
        EventBus.getDefault().post(event);
    }

    /*** 发布空间后发送刷新信号 */
    private void postPublishEvent() {
        // Posted once per successful publish, either after the uploads finish or directly when
        // there was nothing to upload.
        Events.FlagsEvent event = new Events.FlagsEvent(false, false, true, false, false);
        EventBus.getDefault().post(event);
    }


    /**
     * Every exit path of the submit flow ends here.
     */
    public void close() {
        finish();
    }


    /***
     * 发送地图刷新信号
     */
    private void postDetailRefreshEvent() {
        // The map event is posted only for listings opened with isFromNet.
        if (fromNet) {
            Events.MapEvent event = new Events.MapEvent(false);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 显示价格不合理 弹框
     */
    public void showPriceWarning() {
        // Builds a two-button dialog from the order-cancel layout with the price warning text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);

        Button mOrderYes = (Button) dialog.findViewById(R.id.order_ok);
        TextView mDialogContent = (TextView) dialog.findViewById(R.id.order_content);
        mDialogContent.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button mOrderNo = (Button) dialog.findViewById(R.id.order_think);

        // The button labels are swapped relative to their ids: order_think continues the submit
        // and order_ok returns to editing.
        mOrderNo.setText("继续提交");
        mOrderYes.setText("去修改");

        final AlertDialog alertDialog = builder.create();
        alertDialog.setView(dialog, 0, 0, 0, 0);


        alertDialog.show();

        // Returning to editing only closes the dialog; priceConfirmed stays false.
        mOrderYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Continuing marks the price as confirmed and resubmits, so submit validates again and
        // adds pricepass "1".
        mOrderNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新价格的校验状态
                priceConfirmed = true;
                submit();
                alertDialog.dismiss();
            }
        });
    }
}
