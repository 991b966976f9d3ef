/*
 * Provides a form for publishing a space listing, which is sent with type id 2 and rent/sale
 * intent yxType. It collects text fields, several two-way switches, five function flags, an
 * optional project or map location and up to 8 images. It checks the input, then sends the listing
 * as an ApiRequest to kjAddUrl. startUpload posts a SpaceInfoEvent and sends the images one at a
 * time as multipart uploads, each carrying kjid and uptime. UploadReceiver passes each upload
 * result back to onUploadResult, which either moves to the next image or closes the screen. The
 * image list is filled from the picker and editor screens through onActivityResult with request
 * codes 9, 20 and 21.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.LookSpaceIndustryParam;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.SpaceInfoEvent;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class LookCangActivity extends BaseActivity implements View.OnClickListener, ImageAdapter.ImageGridCallback {
    /**
     * Tag for every log line here, and also the tag set on the publish request in the request
     * queue.
     */
    private final static String LOG_TAG = "LookIndustryActivity";

    @InjectView(R.id.et_industry_floor)
    private EditText floorEt;
    @InjectView(R.id.et_industry_floorheight)
    EditText floorHeightEt;

    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEt;

    /**
     * Set from R.string.release_hint in onCreate; publish sends a structure only when
     * structureSpinner's text no longer equals this value.
     */
    String hintRelease = "";
    /**
     * Loaded from R.string.map_hint in onCreate.
     */
    String hintMap = "";
    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    @InjectView(R.id.et_industry_area)
    EditText areaEt;
    @InjectView(R.id.industry_price)
    EditText priceEt;
    @InjectView(R.id.price_vf)
    ViewFlipper priceFlipper;
    @InjectView(R.id.price_spinner)
    TextView priceSpinner;
    @InjectView(R.id.structure_spinner)
    private TextView structureSpinner;
    @InjectView(R.id.rl_industry_maxpower)
    RelativeLayout maxPowerLayout;
    @InjectView(R.id.et_industry_maxpower)
    EditText maxPowerEt;

    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheckBox;
    @InjectView(R.id.cb_fuhua)
    private CheckBox decorationCheckBox;
    @InjectView(R.id.cb_cangchu)
    private CheckBox warehouseCheckBox;
    @InjectView(R.id.cb_keyan)
    private CheckBox researchCheckBox;
    @InjectView(R.id.cb_shengchan)
    private CheckBox factoryCheckBox;

    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch controlSwitch;
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancyTimeSpinner;
    @InjectView(R.id.vacancy_time_layout)
    RelativeLayout vacancyTimeLayout;

    @InjectView(R.id.iscqz_tog_switch)
    private MultiSlideSwitch cqzSwitch;
    @InjectView(R.id.ispower_tog_switch)
    private MultiSlideSwitch powerSwitch;
    @InjectView(R.id.space_name)
    EditTextEmotionFilter linkmanEt;
    @InjectView(R.id.space_phone)
    EditText phoneEt;
    @InjectView(R.id.space_introduce)
    EditTextEmotionFilter introduceEt;
    @InjectView(R.id.common_right_tv)
    private TextView rightTv;
    @InjectView(R.id.btn_draft)
    private Button draftBtn;

    @InjectView(R.id.entering_rec)
    private RecyclerView recyclerView;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageView;
    ImageAdapter imageAdapter;
    String kjid;
    String uptime;
    @InjectView(R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;
    @InjectView(R.id.tx_lxr)
    private TextView linkmanTv;
    @InjectView(R.id.tx_sj)
    private TextView phoneTv;
    @InjectView(R.id.tx_zpxx)
    private TextView zpxxTv;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(R.id.ll)
    MyScrollView scrollView;
    @InjectView(R.id.tv_industry_title)
    private EditTextEmotionFilter titleEt;
    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;
    @InjectView(R.id.rl_industry_source)
    RelativeLayout sourceLayout;
    @InjectView(R.id.tv_industry_source)
    TextView sourceTv;
    @InjectView(R.id.v_xzxm)
    View xzxmView;
    /**
     * Filled only by the project picker result (request 3, result 112), and sent only when
     * addressMode is 1 and the value is non-empty.
     */
    private String projectId;
    private String floorLayout;

    @InjectView(R.id.rl_industry_loc)
    RelativeLayout locLayout;
    @InjectView(R.id.tv_industry_loc)
    TextView locTv;
    @InjectView(R.id.v_szwz)
    View szwzView;
    /**
     * Filled by the map picker result (request 2, result 111); publish sends these only when
     * addressMode is 2, and sends place1 to place3 in no other case.
     */
    private String cityName, disName, lat, lng, address, businessName, place1, place2, place3;

    // 1 出租, 2 出售
    int yxType = 1;
    /**
     * 1 or 0 flags, sent as iskongzhi, iscqz and is_electricity; when isControl is 0, publish also
     * sends the vacancy time tag as tillkong.
     */
    int isControl = 1;
    int isCqz = 1;
    /**
     * When isPower is 1 and the max power field is filled, that field is parsed as an int and sent
     * as most_powerful.
     */
    int isPower = 1; // 1有
    /**
     * Index in imageList of the image being uploaded; it starts at 0, is never reset, and goes up
     * only after a successful upload.
     */
    private int currentPicIndex = 0;
    ArrayList<ImageEntity> imageList = new ArrayList<>();
    /**
     * When 1, validateInput also requires a contact name, a phone number and at least 3 images; it
     * is sent as needauth.
     */
    int needAuth = 1;//默认需要认证
    /**
     * One flag per function type; publish turns each true entry into its 1-based position and
     * joins them with commas, so the default gives "5" and flags 0 and 4 set give "1,5".
     */
    boolean[] functionFlags = {false, false, false, false, true};
    /**
     * 1 sends the picked project id and empty location fields; 2 sends the map location instead;
     * with any other value publish sets neither group.
     */
    int addressMode = 1;

    private CompoundButton.OnCheckedChangeListener checkedListener =  new CheckedChangeListener(this);

    ShowToUpMenu.MenuItemListener photoMenuListener = new PhotoMenuListener(this);
    /**
     * Created once per activity instance, and the same id is given to the upload request of every
     * image.
     */
    private final String uploadId = UUID.randomUUID().toString();

    /**
     * Registered in onCreate and unregistered in onDestroy, so upload events reach this screen
     * only while it exists.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_cang);

        hintRelease = getResources().getString(R.string.release_hint);
        hintMap = getResources().getString(R.string.map_hint);
        // Registered before any upload can start, because startUpload can run only after the
        // publish request has been sent.
        uploadReceiver.register(this);

        initListeners();
        realSaleSwitch.setDefaultChkNumber(1);
        String desc = "";
        realSaleSwitch.configure(2, 83, 220, "是", desc, "否");

        draftBtn.setVisibility(View.GONE);
        // Missing extra means rent (1); for values other than 1 and 2 the switch is left
        // unconfigured and the price flipper keeps its layout default.
        yxType = getIntent().getIntExtra("yxtype", 1);
        switch (yxType) {
            case 1:
                rentSaleSwitch.setDefaultChkNumber(1);
                rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
                yxType = 1;
                // Rent shows flipper child 2; sale shows child 1 and sets the unit text to
                // ten-thousand yuan.
                priceFlipper.setDisplayedChild(2);
                break;
            case 2:
                rentSaleSwitch.setDefaultChkNumber(2);
                rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
                yxType = 2;
                priceFlipper.setDisplayedChild(1);
                priceSpinner.setText("万元");
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        titleEt.setOnFocusChangeListener(new HintFocusListener());
        areaEt.setOnFocusChangeListener(new HintFocusListener());
        floorEt.setOnFocusChangeListener(new HintFocusListener());
        floorHeightEt.setOnFocusChangeListener(new HintFocusListener());
        maxPowerEt.setOnFocusChangeListener(new HintFocusListener());
        introduceEt.setOnFocusChangeListener(new HintFocusListener());
        priceEt.setOnFocusChangeListener(new HintFocusListener());
        linkmanEt.setOnFocusChangeListener(new HintFocusListener());
        phoneEt.setOnFocusChangeListener(new HintFocusListener());

        backBtn.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        locLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        officeCheckBox.setOnCheckedChangeListener(checkedListener);
        decorationCheckBox.setOnCheckedChangeListener(checkedListener);
        warehouseCheckBox.setOnCheckedChangeListener(checkedListener);
        researchCheckBox.setOnCheckedChangeListener(checkedListener);
        factoryCheckBox.setOnCheckedChangeListener(checkedListener);

        addImageView.setOnClickListener(this);

        structureSpinner.setOnClickListener(this);
        vacancyTimeSpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);

        areaEt.addTextChangedListener(new AreaTextWatcher(this));
        priceEt.addTextChangedListener(new PriceTextWatcher(this));
        floorHeightEt.addTextChangedListener(new FloorHeightTextWatcher(this));

        belongSwitch.setOnCustomSeekBarChangeListener(new BelongSwitchListener(this));
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new RentSaleSwitchListener(this));
        controlSwitch.setOnCustomSeekBarChangeListener(new ControlSwitchListener(this));
        cqzSwitch.setOnCustomSeekBarChangeListener(new CqzSwitchListener(this));
        powerSwitch.setOnCustomSeekBarChangeListener(new PowerSwitchListener(this));
        realSaleSwitch.setOnCustomSeekBarChangeListener(new RealSaleSwitchListener(this));

        // The adapter gets imageList itself, so onActivityResult changes that list and then calls
        // imageAdapter.refresh() to redraw it.
        imageAdapter = new ImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setImageGridCallback(this);
        // Three columns; the same column count of 3 is passed to adjustRecyclerViewHeight after
        // each edit.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView.setOnTouchListener(new RecyclerTouchListener(this));
        recyclerView.setAdapter(imageAdapter);

        scrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    final void showContactViews() {
        linkmanTv.setVisibility(View.VISIBLE);
        phoneTv.setVisibility(View.VISIBLE);
        zpxxTv.setVisibility(View.VISIBLE);
    }

    final void hideContactViews() {
        linkmanTv.setVisibility(View.GONE);
        phoneTv.setVisibility(View.GONE);
        zpxxTv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The project picker result; both fields are stored even when empty, but the label changes
        // only when both are present.
        if (requestCode == 3 && resultCode == 112) {
            floorLayout = data.getStringExtra("floor_layout");
            projectId = data.getStringExtra("projectid");
            if (!TextUtils.isEmpty(floorLayout) && !TextUtils.isEmpty(projectId)) {
                // 有数据
                sourceTv.setText(floorLayout);
            }
        } else if (requestCode == 2 && resultCode == 111) {
            // The map picker result; the label shows city, district and business area joined with
            // no separator.
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            disName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            locTv.setText(cityName + disName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) { // 选取图片结果处理
            // A fresh album pick replaces the current images and at once opens the editor on the
            // first one (index 0); its result comes back as request 20.
            imageList.clear();
            imageList.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(LOG_TAG, "upLoadImg size: " + imageList.size());

            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);

            imageAdapter.refresh();
        } else if (requestCode == 20 && resultCode == RESULT_OK) { //图片编辑结果处理
            // The editor returns the full edited list, so it replaces the current one; the grid
            // height is then recomputed from the new count with 3 columns.
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(recyclerView, 3, imageList.size(), 70);
            imageAdapter.refresh();
        } else if (requestCode == 21 && resultCode == RESULT_OK) { //继续选择完成
            // This comes from the camera entry of the photo menu, so its images are appended to
            // the existing list instead of replacing it.
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(recyclerView, 3, imageList.size(), 70);
            imageAdapter.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before any click is handled, including clicks that open a menu or
        // leave the screen.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.price_spinner:
                String[] priceUnits;
                priceUnits = getResources().getStringArray(R.array.price);
                // Uses showUnitMenu instead of showOptionMenu, so the choice is handled by
                // UnitPickListener rather than OptionPickListener.
                showUnitMenu("选择单位", priceSpinner, priceUnits);
                break;
            case R.id.vacancy_time_spinner:
                String[] vacancyTimes;
                vacancyTimes = getResources().getStringArray(R.array.vacancy);
                showOptionMenu("空置时间", vacancyTimeSpinner, vacancyTimes);
                break;
            case R.id.common_right_tv:
                publish();
                break;
            case R.id.rl_industry_source:
                Intent intent = new Intent();
                intent.setClass(this, SearchProjectActivity.class);
                // Type id 2 matches the typeid that publish sends for the listing.
                intent.putExtra("typeid", 2);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_industry_loc:
                Intent locIntent = new Intent();
                locIntent.setClass(this, StoreMarkInMapActivity.class);
                // Passes the current location so the map screen can open on the last pick; before
                // the first pick these values are all null.
                locIntent.putExtra("cityName", cityName);
                locIntent.putExtra("disName", disName);
                locIntent.putExtra("businessName", businessName);
                locIntent.putExtra("lng", lng);
                locIntent.putExtra("lat", lat);
                startActivityForResult(locIntent, 2);
                break;
            case R.id.structure_spinner:
                String[] structures;
                structures = getResources().getStringArray(R.array.structure);
                showOptionMenu("结构类型", structureSpinner, structures);
                break;
            case R.id.entering_addImg:
                showPhotoMenu();
                break;
            default:
                break;
        }
    }

    private void showPhotoMenu() {
        String[] items = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能").setItems(items).setListener(photoMenuListener).show();
    }

    public void showOptionMenu(String title, TextView target, String[] contents) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(contents).setListener(new OptionPickListener(this, target, contents))
                .show();
    }

    public void showUnitMenu(String title, TextView target, String[] contents) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(contents).setListener(new UnitPickListener(this, target, contents))
                .show();
    }

    /**
     * Posts the SpaceInfoEvent for kjid first, in both branches, so listeners hear about the
     * listing whether or not there are images to send.
     */
    final void startUpload() {
        postUploadEvent();
        // 上传图片
        if (imageList.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            // Uploads only the first image here; each later image is started by onUploadResult
            // after the previous one completes.
            uploadImage(imageList.get(0));
        } else {
            MessageUtils.logErrorWithTag(LOG_TAG, "无图片处理");
            // With no images there is nothing to wait for, so the screen closes at once.
            finishWithoutUpload();
        }
    }

    private void uploadImage(ImageEntity imageEntity) {
        String imagePath = imageEntity.getImagePath();
        // Each request posts to upKjPicUrl with the shared uploadId, so UploadReceiver can tell
        // this activity's uploads apart by that id.
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);
        try {
            // The file goes under the form field "file", together with kjid and uptime, which link
            // the image to the published listing; the upload service may retry up to 2 times.
            request.addFileToUpload(imagePath, "file")
                    .addParameter("kjid", kjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logInfoWithTag(LOG_TAG, "kjid: " + kjid + ",uptime: " + uptime + " file: " + imagePath);
        } catch (Exception exc) {
            exc.printStackTrace();
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            // A failure to build or start the request ends the whole sequence the same way as a
            // failed upload.
            onUploadFailed();
        }
    }

    /**
     * A result of 0 means failure and ends the sequence; any other value counts as success. With 3
     * images, three successes move the index to 1, 2 and 3, and at 3, which equals the list size,
     * onAllUploaded runs.
     */
    private void onUploadResult(int resultCode) {
        if (resultCode == 0) {
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logInfoWithTag(LOG_TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == imageList.size()) {
                onAllUploaded();
            } else {
                uploadImage(imageList.get(currentPicIndex));
            }
        }
    }

    private void onAllUploaded() {
        dismissLoading();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onBindItem(View view, int position) {
        // The close icon of each grid cell is tagged with its position and gets a debounced
        // listener bound to that position, so fast repeat taps do not remove several images.
        ImageView image = (ImageView) view.findViewById(R.id.item_space_detail_close);
        image.setTag(position);
        image.setOnClickListener(new DebouncedClickListener(new ImageCloseListener(this, position)));
    }

    private void publish() {
        KeyboardUtils.hideKeyboard(this);

        StringBuilder builder = new StringBuilder();
        // The function string is built before validation, from functionFlags as they stand at
        // click time.
        for (int i = 0; i < functionFlags.length; i++) {
            if (functionFlags[i]) {
                builder.append(i + 1).append(",");
            }
        }
        // Drops the trailing comma; when no flag is set the string stays empty and is sent as an
        // empty function value.
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        if (validateInput()) {
            try {
                // Any exception while building or queueing the request, such as a max power value
                // that is not an integer, ends in the catch block, which hides the loading view
                // and asks the user to retry.
                showLoading(false);

                KeyboardUtils.hideKeyboard(this);

                LookSpaceIndustryParam p = new LookSpaceIndustryParam();
                String uid = PreferUserUtils.getInstance(this).getUid();

                p.setUid(uid);
                p.setTypeid(2);
                if (addressMode == 1) {
                    if (!TextUtils.isEmpty(projectId)) {
                        p.setProjectid(projectId);
                    }
                    p.setCityname("");
                    p.setDisname("");
                    p.setLat("");
                    p.setLng("");
                    p.setKj_address("");
                } else if (addressMode == 2) {
                    p.setCityname(cityName);
                    p.setDisname(disName);
                    p.setLat(lat + "");
                    p.setLng(lng + "");

                    p.setPlace1(place1);
                    p.setPlace2(place2);
                    p.setPlace3(place3);

                    p.setKj_address(address);
                }
                p.setSource(getResources().getString(R.string.release_source));
                // A title that is only spaces is left out; otherwise the text is sent as typed,
                // without trimming.
                if (!TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                    p.setTitle(titleEt.getText().toString());
                }
                p.setYixiang(yxType);
                if (!TextUtils.isEmpty(areaEt.getText().toString())) {
                    p.setArea(areaEt.getText().toString());
                }

                if (!TextUtils.isEmpty(priceEt.getText().toString())) {
                    p.setPrice(priceEt.getText().toString());
                }

                p.setRoomnumber(roomNumberEt.getText().toString());
                // A price unit is sent only for rent and only when priceSpinner's tag is not "0";
                // for sale the unit is never sent.
                if (yxType == 1 && !"0".equals(priceSpinner.getTag().toString())) {
                    p.setPriceunit(priceSpinner.getTag().toString());
                }
                if (!hintRelease.equals(structureSpinner.getText().toString())) {
                    p.setCf_structure(structureSpinner.getTag().toString());
                }

                p.setIskongzhi(isControl);
                if (isControl == 0) {
                    // The vacancy tag is parsed as an Integer; a tag that is not a number throws
                    // and is handled by the catch block.
                    p.setTillkong(Integer.valueOf(vacancyTimeSpinner.getTag().toString()));
                }
                p.setFunction(builder.toString());

                p.setLinkman(linkmanEt.getText().toString());
                p.setMobile(phoneEt.getText().toString());
                p.setContent(introduceEt.getText().toString());
                // Every publish from this screen sends ifdraft "1" and pricepass "1".
                p.setIfdraft("1");
                p.setIscqz(isCqz);
                p.setIs_electricity(isPower); // 1有
                if (isPower == 1 && !TextUtils.isEmpty(maxPowerEt.getText().toString())) {
                    p.setMost_powerful(Integer.parseInt(maxPowerEt.getText().toString())); // 最大用电量
                }
                p.setLayers(floorEt.getText().toString());
                p.setLayerheight(floorHeightEt.getText().toString());
                p.setNeedauth(needAuth);
                p.setPricepass("1");
                // The result goes to ReleaseSuccessListener or ReleaseErrorListener; the loading
                // view shown above stays up until one of them or the catch block reacts.
                ApiRequest request =
                        new ApiRequest<>(ApiUrls.kjAddUrl,
                                p,
                                ReleaseSpaceResult.class,
                                null,
                                new ReleaseSuccessListener(this),
                                new ReleaseErrorListener(this));


                request.setTag((Object) LOG_TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            } catch (Exception exc) {
                dismissLoading();
                Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its toast and returns false.
     * Empty floor height, area and price fields pass; filled ones must parse to more than 0.
     */
    private boolean validateInput() {
        if (!TextUtils.isEmpty(floorHeightEt.getText())) {
            if (NumberParser.parseFloat(floorHeightEt.getText().toString()) <= 0) {
                Toast.makeText(context, "层高必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(areaEt.getText())) {
            if (NumberParser.parseFloat(areaEt.getText().toString()) <= 0) {
                Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(priceEt.getText())) {
            if (NumberParser.parseFloat(priceEt.getText().toString()) <= 0) {
                Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(introduceEt.getText().toString())) {
            // The description may have at most 500 characters.
            if (introduceEt.getText().toString().length() > 500) {
                Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The limit of 8 images applies in every case; the minimum of 3 applies only when needAuth
        // is 1.
        if (imageList != null && imageList.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (needAuth == 1) {
            if (TextUtils.isEmpty(linkmanEt.getText().toString())) {
                Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (imageList == null || imageList.size() < 3) {
                Toast.makeText(context, "空间图至少选择3张", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void postUploadEvent() {
        // The event carries kjid, so it holds whatever value kjid has when the upload starts.
        SpaceInfoEvent event = new SpaceInfoEvent(kjid);
        EventBus.getDefault().post(event);
    }

    /**
     * Used both when an upload cannot start and when one fails or is cancelled; the screen closes
     * either way, and images already sent are not taken back.
     */
    final void onUploadFailed() {
        dismissLoading();
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void finishWithoutUpload() {
        finish();
    }

    /**
     * 选图菜单（拍照 / 从相册选择 / 取消）：拍照进图片编辑页（请求码 21，追加），相册最多 8 张（请求码 9，替换后进编辑页）。
     */
    static final class PhotoMenuListener implements ShowToUpMenu.MenuItemListener {
        private final LookCangActivity activity;

        PhotoMenuListener(LookCangActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int index) {
            // Index 2 (cancel) and any other index fall to default and do nothing.
            switch (index) {
                case 0:
                    // The editor opened without extras is the camera path; its result is request
                    // 21, which appends to the image list.
                    activity.startActivityForResult(new Intent(activity, EditImageActivity.class), 21);
                    break;
                case 1:
                    Intent albumIntent = new Intent(activity, CustomAlbumActivity.class);
                    albumIntent.putExtra("demand", 8);
                    activity.startActivityForResult(albumIntent, 9);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片上传结果：完成接着传下一张，出错或取消结束上传。
     */
    static final class UploadReceiver extends UploadServiceBroadcastReceiver {
        private final LookCangActivity activity;

        UploadReceiver(LookCangActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 服务器" + exception.getMessage());
            activity.onUploadResult(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseBody) {
            MessageUtils.logInfoWithTag(LOG_TAG, "The upload with ID " + uploadId + " is completed: [code  ="
                    + serverResponseCode + ", body = " + serverResponseBody + "]");
            // Any completed upload counts as success, whatever serverResponseCode the server
            // returned.
            activity.onUploadResult(1);
        }

        @Override
        public void onCancelled(String uploadId) {
            // A cancelled upload is handled the same way as an error, so the remaining images are
            // not sent.
            activity.onUploadResult(0);
        }
    }
}
