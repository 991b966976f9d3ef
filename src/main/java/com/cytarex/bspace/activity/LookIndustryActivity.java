/*
 * Collects a form describing an industrial space for rent or sale, submits it as one API request,
 * and then uploads the chosen photos one at a time. Switches and check boxes write into int flags
 * and the functionFlags array, and the pickers store a code in each TextView's tag; submitRelease
 * reads all of these into a LookSpaceIndustryParam once validateForm passes. A successful response
 * supplies spaceId and uploadTime, which publish broadcasts and which each image upload carries.
 * Uploads chain through the shared uploadReceiver: each completion calls uploadNextImage, which
 * advances currentImageIndex until it equals the list size, while an error or cancel ends the
 * screen. Photos come back through onActivityResult from an album screen and an editing screen,
 * which replace or append to imageEntities.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.SpaceInfoEvent;
import com.cytarex.bspace.http.queue.RequestManager;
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

/**
 *  看工业
 */
public class LookIndustryActivity extends BaseActivity implements View.OnClickListener, ImageAdapter.ImageGridCallback {

    /**
     * Besides logging, this value is the tag on the publish request, so onDestroy cancels that
     * request by the same value.
     */
    private static final String LOG_TAG = "LookIndustryActivity";

    /**
     * Both hints are loaded from string resources in onCreate. submitRelease treats structureView
     * text equal to releaseHint as meaning no structure was picked, and then sends no structure
     * code.
     */
    String releaseHint = "";
    String mapHint = "";
    @InjectView(R.id.et_industry_floor)
    private EditText floorInput;
    @InjectView(R.id.et_industry_floorheight)
    EditText floorHeightInput;
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberInput;
    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;       // 出租,出售
    @InjectView(R.id.et_industry_area)
    EditText areaInput;
    @InjectView(R.id.industry_price)
    EditText priceInput;
    @InjectView(R.id.price_vf)
    ViewFlipper priceFlipper;      // 2显示出租，1显示出售
    @InjectView(R.id.price_spinner)
    private TextView priceUnitView;
    @InjectView(R.id.structure_spinner)
    private TextView structureView;
    @InjectView(R.id.rl_industry_maxpower)
    LinearLayout maxPowerLayout;
    @InjectView(R.id.et_industry_maxpower)
    EditText maxPowerInput;
    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheck;     // 办公

    @InjectView(R.id.cb_fuhua)
    private CheckBox decorationCheck;          // 孵化
    @InjectView(R.id.cb_cangchu)
    private CheckBox warehouseCheck;           // 仓储
    @InjectView(R.id.cb_keyan)
    private CheckBox researchCheck;         // 科研
    @InjectView(R.id.cb_shengchan)
    private CheckBox factoryCheck;      // 生产
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch controlSwitch;
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancyTimeView;
    @InjectView(R.id.vacancy_time_layout)
    LinearLayout vacancyTimeLayout;
    @InjectView(R.id.iscqz_tog_switch)
    private MultiSlideSwitch ownershipSwitch;
    @InjectView(R.id.ispower_tog_switch)
    private MultiSlideSwitch powerSwitch;
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter contactNameInput; // 联系人
    @InjectView(R.id.space_phone)
    private EditText contactPhoneInput;   // 联系方式
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceInput;   // 空间介绍

    @InjectView(R.id.common_right_tv)
    private TextView submitText;                  // 提交按钮
    @InjectView(R.id.btn_draft)
    private Button draftButton;                 // 保存草稿
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;                // 上传照片列表
    @InjectView(R.id.entering_addImg)
    private ImageView addImageView;                     // 添加照片

    /**
     * Counts the images uploaded so far in the current chain, and uploadNextImage advances it. The
     * add-photo menu also reads it to work out how many pictures the album may return.
     */
    private int currentImageIndex = 0;   // 当前上传图片进度

    ImageAdapter imageAdapter;
    /**
     * Every change to this list below is followed by imageAdapter.notifyDataSetChanged so the grid
     * matches it; uploads read entries from it by currentImageIndex.
     */
    ArrayList<ImageEntity> imageEntities = new ArrayList<ImageEntity>(); // 选中的图片文件列表

    /**
     * Set by belongSwitch, 1 at position 1 and 2 otherwise. At 1, validateForm also requires a
     * contact name, a phone number and at least three images.
     */
    int needAuth = 1;            // 是否需要认证

    /**
     * spaceId and uploadTime are filled only from a successful publish response, before publish
     * runs, and each image upload sends them as kjid and uptime.
     */
    String spaceId;   // 发布成功后的ID
    String uploadTime; // 图片上传时间

    @InjectView(R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;   // 真实出售

    @InjectView(R.id.tx_lxr)
    private TextView contactNameView;                  // 联系人
    @InjectView(R.id.tx_sj)
    private TextView contactPhoneView;                   // 手机
    /**
     * Shown and hidden together with the two contact labels by showContactViews and
     * hideContactViews.
     */
    @InjectView(R.id.tx_zpxx)
    private TextView recruitView;

    /**
     * Indexes 0 to 4 follow the five function check boxes in checkedListener's order.
     * submitRelease sends the 1-based positions of the true entries, so the default sends "5", and
     * checking office as well gives "1,5".
     */
    boolean[] functionFlags = {false, false, false, false, true};   // 功能

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;                      // 返回
    @InjectView(R.id.ll)
    private MyScrollView scrollView;                      // 滚动容器
    @InjectView(R.id.tv_industry_title)
    private EditTextEmotionFilter titleInput;                  // 标题
    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;

    @InjectView(R.id.rl_industry_source)
    LinearLayout sourceLayout;              // 选择项目
    @InjectView(R.id.tv_industry_source)
    TextView sourceView;               // 已选项目
    @InjectView(R.id.v_xzxm)
    View sourceDivider;              // 选择项目分割线
    /**
     * projectId and floorLayout come back from SearchProjectActivity under request code 3, and
     * projectId is sent only when locationMode is 1.
     */
    private String projectId;             // 项目ID
    private String floorLayout;           // 显示的项目名称

    @InjectView(R.id.rl_industry_loc)
    LinearLayout locationLayout;             // 选择位置
    @InjectView(R.id.tv_industry_loc)
    TextView locationView;                   // 选择位置
    @InjectView(R.id.v_szwz)
    View locationDivider;                   // 位置分割线

    /**
     * These location fields come back from StoreMarkInMapActivity under request code 2. They are
     * sent when locationMode is 2, and the current values are passed back into the map screen when
     * it reopens.
     */
    private String cityName;                  // 城市名称
    private String disName;                          // 区名称
    private String lat;                           // 纬度
    private String lng;                          // 经度
    private String address;                     // 详细地址
    private String businessName;                 // 商圈名称
    private String place1;
    private String place2;
    private String place3;

    /**
     * submitRelease chooses which location fields to send by this value: 1 sends projectId and
     * blanks the address fields, and 2 sends the map fields.
     */
    int locationMode = 1;                // 1:选择项目，2：地址位置
    int saleType = 1;                         // 出租出售 1出租 2 出售
    /**
     * controlFlag is 1 at switch position 1, where the vacancy-time row is hidden, and 0
     * otherwise. At 0, submitRelease also sends the vacancy code held in vacancyTimeView's tag.
     */
    int controlFlag = 1;                       // 是否空置
    int ownershipFlag = 1;                    // 产权证
    /**
     * At 1 the maximum-power row is visible and its value is sent, and at 0 the row is hidden and
     * nothing is sent for it.
     */
    int electricityFlag = 1;                  // 是否通电

    private static final int MENU_TAKE_PHOTO = 0x01;
    private static final int MENU_FROM_ALBUM = 0x02;
    private static final int MAX_SELECT_COUNT = 9; // 相册一次最多选 MAX_SELECT_COUNT - 1 = 8 张（空间图最多 8 张）
    private int addImageMeth; // 最近一次添加图片的方式

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_industry);

        releaseHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);
        // The receiver is registered before any upload can start and unregistered in onDestroy, so
        // upload callbacks reach this screen only while it exists.
        uploadReceiver.register(this);

        initListeners();

        realSaleSwitch.setDefaultChkNumber(1);
        realSaleSwitch.configure(2, 83, 220, "是", "", "否");
        // Drafts are not offered here, and submitRelease always sends ifdraft as "1".
        draftButton.setVisibility(View.GONE);

        // The "yxtype" extra sets the sale type and defaults to 1 (rent). A value other than 1 or
        // 2 matches no case, which leaves rentSaleSwitch unconfigured and saleType holding that
        // value.
        saleType = getIntent().getIntExtra("yxtype", 1);
        switch (saleType) {
            case 1:
                rentSaleSwitch.setDefaultChkNumber(1);
                rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
                saleType = 1;
                priceFlipper.setDisplayedChild(2);
                break;
            case 2:
                rentSaleSwitch.setDefaultChkNumber(2);
                rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
                saleType = 2;
                priceFlipper.setDisplayedChild(1);
                // For a sale the unit text is fixed to 万元. For a rental the unit comes from
                // showUnitPicker.
                priceUnitView.setText("万元");
                break;
        }

    }

    /**
     * 设置所有的点击焦点监听器
     */
    private void initListeners() {
        // Each field gets its own HintFocusListener instance.
        titleInput.setOnFocusChangeListener(new HintFocusListener());
        areaInput.setOnFocusChangeListener(new HintFocusListener());
        floorInput.setOnFocusChangeListener(new HintFocusListener());
        floorHeightInput.setOnFocusChangeListener(new HintFocusListener());
        maxPowerInput.setOnFocusChangeListener(new HintFocusListener());
        introduceInput.setOnFocusChangeListener(new HintFocusListener());
        priceInput.setOnFocusChangeListener(new HintFocusListener());
        contactNameInput.setOnFocusChangeListener(new HintFocusListener());
        contactPhoneInput.setOnFocusChangeListener(new HintFocusListener());

        backButton.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);   // 提交按钮
        // All five function check boxes share checkedListener, which tells them apart by view id.
        officeCheck.setOnCheckedChangeListener(checkedListener);
        decorationCheck.setOnCheckedChangeListener(checkedListener);
        warehouseCheck.setOnCheckedChangeListener(checkedListener);
        researchCheck.setOnCheckedChangeListener(checkedListener);
        factoryCheck.setOnCheckedChangeListener(checkedListener);

        addImageView.setOnClickListener(this);   // 添加图片
        structureView.setOnClickListener(this);        // 结构
        vacancyTimeView.setOnClickListener(this); // 空置时间
        priceUnitView.setOnClickListener(this);            // 出租价格单位

        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps at most two decimal digits. For "12.345" the split gives "12" and "345",
                // the fraction is cut to "34" and the text becomes "12.34" with the cursor at the
                // end. setText runs this watcher again, so pasted "1.2345" loses one digit per
                // pass until two remain. Input such as "12." splits into one part and is left
                // alone.
                String ss = areaInput.getText().toString().trim();
                if (ss.contains(".")) {
                    String str[] = ss.split("\\.");
                    if (str.length > 1) {
                        String k = str[1];
                        if (k.length() > 2) {
                            Toast.makeText(context, "只能保留两位小数", Toast.LENGTH_SHORT).show();
                            k = k.substring(0, k.length() - 1);
                            areaInput.setText(str[0] + "." + k);
                            areaInput.setSelection((str[0] + "." + k).length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same two-decimal trim as the area watcher, applied to the price.
                String ss = priceInput.getText().toString().trim();
                if (ss.contains(".")) {
                    String str[] = ss.split("\\.");
                    if (str.length > 1) {
                        String k = str[1];
                        if (k.length() > 2) {
                            Toast.makeText(context, "只能保留两位小数", Toast.LENGTH_SHORT).show();
                            k = k.substring(0, k.length() - 1);
                            priceInput.setText(str[0] + "." + k);
                            priceInput.setSelection((str[0] + "." + k).length());
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        floorHeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Allows three decimal digits instead of two, so "2.1234" becomes "2.123".
                String ss = floorHeightInput.getText().toString().trim();
                if (ss.contains(".")) {
                    String str[] = ss.split("\\.");
                    if (str.length > 1) {
                        String k = str[1];
                        if (k.length() > 3) {
                            Toast.makeText(context, "只能保留3位小数", Toast.LENGTH_SHORT).show();
                            k = k.substring(0, k.length() - 1);
                            floorHeightInput.setText(str[0] + "." + k);
                            floorHeightInput.setSelection((str[0] + "." + k).length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int number) {
                // Position 1 means needAuth 1, and any other position means 2.
                if (number == 1) {
                    needAuth = 1;
                } else {
                    needAuth = 2;
                }
            }
        });
        //  出租C，出售D
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int number) {
                // Only the sale branch writes the unit text. The rental unit is chosen through
                // showUnitPicker.
                if (number == 1) {   // 出租C
                    saleType = 1;
                    priceFlipper.setDisplayedChild(2);

                } else {  // 出售D
                    saleType = 2;
                    priceFlipper.setDisplayedChild(1);
                    priceUnitView.setText("万元");
                }
            }
        });

        controlSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int number) {
                // Position 1 gives controlFlag 1 and hides the vacancy-time row. Any other
                // position gives 0 and shows the row, so a vacancy period can be picked.
                if (number == 1) {
                    controlFlag = 1;
                    vacancyTimeLayout.setVisibility(View.GONE);
                } else {
                    controlFlag = 0;
                    vacancyTimeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 产权证
        ownershipSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int number) {
                if (number == 1) {
                    ownershipFlag = 1;
                } else {
                    ownershipFlag = 0;
                }
            }
        });

        // 是否通电
        powerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int number) {
                // The power flag also decides whether submitRelease reads maxPowerInput at all.
                if (number == 1) {
                    electricityFlag = 1;
                    maxPowerLayout.setVisibility(View.VISIBLE);
                } else {
                    electricityFlag = 0;
                    maxPowerLayout.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 是否真实
         */
        realSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                // Position 1 unlocks and clears the contact fields. Any other position fills them
                // from the stored user profile and locks them. The introduction is cleared in both
                // cases and is locked in the second.
                if (i == 1) {
                    showContactViews();
                    contactNameInput.setText("");
                    contactNameInput.setEnabled(true);
                    contactPhoneInput.setText("");
                    contactPhoneInput.setEnabled(true);
                    introduceInput.setText("");
                    introduceInput.setEnabled(true);
                } else {
                    hideContactViews();
                    contactNameInput.setText(PreferUserUtils.getInstance(LookIndustryActivity.this).getTruename());
                    contactNameInput.setEnabled(false);
                    contactPhoneInput.setText(PreferUserUtils.getInstance(LookIndustryActivity.this).getMobile());
                    contactPhoneInput.setEnabled(false);
                    introduceInput.setText("");
                    introduceInput.setEnabled(false);
                }
            }
        });

        // 显示照片
        imageAdapter = new ImageAdapter(this, imageEntities, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setImageGridCallback(this);
        // Three columns, matching the column count passed to
        // BitmapFileUtil.adjustRecyclerViewHeight in onActivityResult.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asks the scroll container not to intercept touches that start on the photo grid,
                // and returns false so the grid still handles the event itself.
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the scroll container hides the keyboard. Returning false lets
                // scrolling carry on as usual.
                KeyboardUtils.hideKeyboard(LookIndustryActivity.this);
                return false;
            }
        });
    }


    /**
     * 真实时显示
     */
    final void showContactViews() {
        this.contactNameView.setVisibility(View.VISIBLE);
        this.contactPhoneView.setVisibility(View.VISIBLE);
        recruitView.setVisibility(View.VISIBLE);
    }

    /**
     * 不真实时隐藏
     */
    final void hideContactViews() {
        this.contactNameView.setVisibility(View.GONE);
        this.contactPhoneView.setVisibility(View.GONE);
        recruitView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling every request tagged LOG_TAG means Volley will not deliver the publish
        // response to this finished activity.
        uploadReceiver.unregister(this);
        RequestManager.getInstance().getRequestQueue().cancelAll(LOG_TAG);
    }

    /**
     * 处理选择项目、位置和图片的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 3 is the project search (result 112), 2 is the map (result 111), 9 is the
        // album, 20 is image editing and 21 is adding through the editor. The project fields are
        // assigned even when empty, but the label changes only when both are present.
        if (requestCode == 3 && resultCode == 112) {
            floorLayout = data.getStringExtra("floor_layout");
            projectId = data.getStringExtra("projectid");

            if (!TextUtils.isEmpty(floorLayout) && !TextUtils.isEmpty(projectId)) {
                sourceView.setText(floorLayout);
            }
        } else if (requestCode == 2 && resultCode == 111) {
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            disName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // The label joins city, district and business-area names with no separator.
            locationView.setText(cityName + disName + businessName);
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {         // 添加照片
            // An album result replaces the whole list and then goes straight to EditImageActivity
            // at index 0 under code 20. The edited list returned there replaces the list again.
            imageEntities.clear();
            imageEntities.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(LOG_TAG, "upLoadImg size: " + imageEntities.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageEntities);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {   // 修改照片
            // After editing, the list is replaced and the grid height is recalculated for three
            // columns and the new image count.
            imageEntities.clear();
            imageEntities.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageEntities.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {   // 继续添加照片
            // Code 21 appends the returned images instead of replacing the list.
            imageEntities.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageEntities.size(), 70);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is dispatched, whichever view was pressed.
        KeyboardUtils.hideKeyboard(LookIndustryActivity.this); // 收起键盘
        Intent mIntent;
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.price_spinner:
                String[] items = getResources().getStringArray(R.array.price);// 选择单位
                showUnitPicker("选择单位", priceUnitView, items);
                break;
            case R.id.vacancy_time_spinner:
                String[] items1 = getResources().getStringArray(R.array.vacancy);// 空置时间
                showOptionPicker("空置时间", vacancyTimeView, items1);
                break;
            case R.id.common_right_tv:               // 提交按钮
                submitRelease();
                break;
            case R.id.rl_industry_source:            // 选择来源   跳转到SearchProjectActivity
                mIntent = new Intent();
                mIntent.setClass(this, SearchProjectActivity.class);
                // typeid 2 matches the typeid that submitRelease sends with the listing.
                mIntent.putExtra("typeid", 2);
                startActivityForResult(mIntent, 3);
                break;
            case R.id.rl_industry_loc:           // 选择地址    跳转到 StoreMarkInMapActivity
                mIntent = new Intent();
                mIntent.setClass(this, StoreMarkInMapActivity.class);
                // The fields are null before the first map pick, so the first launch passes null
                // extras.
                mIntent.putExtra("cityName", cityName);
                mIntent.putExtra("disName", disName);
                mIntent.putExtra("businessName", businessName);
                mIntent.putExtra("lng", lng);
                mIntent.putExtra("lat", lat);
                startActivityForResult(mIntent, 2);
                break;
            case R.id.structure_spinner:             // 结构类型
                String[] items2 = getResources().getStringArray(R.array.structure);
                showOptionPicker("结构类型", structureView, items2);
                break;
            case R.id.entering_addImg:

                showImageMenu();
                break;
        }
    }

    private void showImageMenu() {
        // Only positions 0 and 1 are handled in menuListener, so "取消" at position 2 just closes
        // the menu.
        String[] datas = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能")
                .setItems(datas)
                .setListener(menuListener)
                .show();
    }

    // 选择选项并写入文本框
    public void showOptionPicker(String str, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(LookIndustryActivity.this, getSupportFragmentManager())
                .setTitle(str)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // Choosing the cancel entry, in Chinese or English, changes neither text
                        // nor tag. Positions past 4 set the text but leave the tag unchanged.
                        if (!items[position].equalsIgnoreCase("取消")
                                && !items[position].equalsIgnoreCase("cancel")) {
                            textView.setText(items[position]);
                            // The tag, not the visible text, is what gets submitted: the 1-based
                            // position in R.array.structure or R.array.vacancy, "1" to "5".
                            // Submission reads it with Integer.valueOf for the vacancy period.
                            if (position == 0) {
                                textView.setTag("1");
                            } else if (position == 1) {
                                textView.setTag("2");
                            } else if (position == 2) {
                                textView.setTag("3");
                            } else if (position == 3) {
                                textView.setTag("4");
                            } else if (position == 4) {
                                textView.setTag("5");
                            }
                        }
                    }
                })
                .show();
    }

    public void showUnitPicker(String str, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(LookIndustryActivity.this, getSupportFragmentManager())
                .setTitle(str)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        if (!items[position].equalsIgnoreCase("取消")
                                && !items[position].equalsIgnoreCase("cancel")) {

                            // Position 2 of R.array.price shows 万元 with tag "0", which
                            // submitRelease treats as sending no price unit. Every other choice
                            // shows its own text with tag "1".
                            if (position == 2) {
                                textView.setText("万元");
                                textView.setTag("0");
                            } else {
                                textView.setText(items[position]);
                                textView.setTag("1");
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 发布完成，开始上传图片
     */
    final void publish() {
        // The space event goes out before any upload starts, so listeners hear about the new
        // spaceId even when there are no photos. With photos, the chain starts at entry 0 and
        // continues from uploadReceiver.
        broadcastUploadEvent();
        if (imageEntities.size() > 0) {
            this.showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(imageEntities.get(0));
        } else {
            MessageUtils.logErrorWithTag(LOG_TAG, "无图片处理");
            exitWithoutUpload();
        }
    }

    /**
     * 添加图片菜单监听器
     */
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            switch (position) {
                case 0:
                    // 调用Android默认的相机进行拍照
                    addImageMeth = MENU_TAKE_PHOTO;
                    // Opens EditImageActivity under code 21, and the list it returns is appended
                    // in onActivityResult.
                    startActivityForResult(new Intent(LookIndustryActivity.this, EditImageActivity.class), 21);
                    break;
                case 1:
                    // 从相册中获取
                    addImageMeth = MENU_FROM_ALBUM;
                    // The album request asks for MAX_SELECT_COUNT minus currentImageIndex minus
                    // one pictures, so index 0 asks for 8 and index 3 asks for 5. At index 8 the
                    // formula would give 0, and this branch asks for 1 instead.
                    if (currentImageIndex == MAX_SELECT_COUNT - 1) {
                        startActivityForResult(new Intent(LookIndustryActivity.this, CustomAlbumActivity.class).putExtra("demand", 1), 9);
                    } else {
                        startActivityForResult(new Intent(LookIndustryActivity.this, CustomAlbumActivity.class).putExtra("demand",
                                MAX_SELECT_COUNT - currentImageIndex - 1), 9);
                    }
                    break;
            }
        }
    };

    /**
     * One random session id is made per activity instance, and every image upload from this screen
     * reuses it.
     */
    private final String uploadSessionId = UUID.randomUUID().toString(); // 上传图片ID

    // 上传单张图片
    private void uploadImage(ImageEntity entity) {
        // Each image is sent as the multipart part "file" together with kjid and uptime, and gets
        // up to two retries. startUpload returns at once, and the result arrives later through
        // uploadReceiver.
        String file = entity.getImagePath();
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadSessionId, ApiUrls.upKjPicUrl);
        try {
            request.addFileToUpload(file, "file")
                    .addParameter("kjid", spaceId) //房源ID
                    .addParameter("uptime", uploadTime)    //上传时间
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logInfoWithTag(LOG_TAG, "kjid: " + spaceId + ",uptime: " + uploadTime + " file: " + file);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            // If building or starting the request throws, the chain ends at once through
            // onUploadFailed, which finishes the screen.
            onUploadFailed();
        }
    }

    // 处理单张图片的上传结果，成功则继续下张
    private void uploadNextImage(int result) {
        // result is 0 from onError and onCancelled and 1 from onCompleted. With three images,
        // successive completions move the index to 1, then 2, then 3, and 3 equals the size, so
        // onAllImagesUploaded runs.
        if (result == 0) {
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentImageIndex += 1;
            MessageUtils.logInfoWithTag(LOG_TAG, "currentPicIndex: " + currentImageIndex);
            // 全部上传完，处理返回事件
            if (currentImageIndex == imageEntities.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(imageEntities.get(currentImageIndex));
            }
        }
    }

    // 所有图片已经上传完
    private void onAllImagesUploaded() {
        // Dismisses the loading view that submitRelease showed and closes the screen after the
        // last image.
        dismissLoading();
        Toast.makeText(LookIndustryActivity.this, "传输图片成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 绑定图片的删除按钮
     *
     * @param view
     * @param position
     */
    @Override
    public void onBindItem(View view, final int position) {
        // The close button removes the entity at the position captured at bind time.
        // notifyDataSetChanged rebinds every item, so later items pick up their shifted positions.
        // DebouncedClickListener wraps the handler against repeated taps.
        ImageView image = (ImageView) view.findViewById(R.id.item_space_detail_close);
        image.setTag(position);
        image.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageEntities.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 点击提交，发布工业空间
     */
    private void submitRelease() {
        KeyboardUtils.hideKeyboard(this);
        // The function string is built before validation. With flags true at indexes 0 and 4, the
        // loop appends "1," and "5,", which becomes "1,5" after the trailing comma is dropped.
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < functionFlags.length; i++) {
            if (functionFlags[i]) {
                str.append(i + 1).append(",");
            }
        }
        // With no flag set, the builder stays empty and an empty function string is sent.
        if (str.length() != 0) {
            str.deleteCharAt(str.length() - 1);
        }
        // 验证成功，开始提交数据
        if (validateForm()) {
            try {
                this.showLoading(false);
                KeyboardUtils.hideKeyboard(this);

                LookSpaceIndustryParam param = new LookSpaceIndustryParam();
                param.setUid(PreferUserUtils.getInstance(this).getUid());  // 用户ID
                // Type 2 is the same value passed to SearchProjectActivity as typeid.
                param.setTypeid(2);

                if (locationMode == 1) { // 选择项目
                    if (!TextUtils.isEmpty(projectId)) {
                        param.setProjectid(projectId);
                    }
                    param.setCityname("");
                    param.setDisname("");
                    param.setLat("");
                    param.setLng("");
                    param.setKj_address("");
                } else if (locationMode == 2) {  // 位置
                    param.setCityname(cityName);
                    param.setDisname(disName);
                    param.setLat(lat + "");
                    param.setLng(lng + "");
                    param.setPlace1(place1);
                    param.setPlace2(place2);
                    param.setPlace3(place3);
                    param.setKj_address(address);
                }
                param.setSource(getResources().getString(R.string.release_source));
                // The title is sent only when it is not blank after trimming, but the untrimmed
                // text is what gets sent.
                if (!TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                    param.setTitle(titleInput.getText().toString());
                }
                param.setYixiang(saleType);

                if (!TextUtils.isEmpty(areaInput.getText().toString())) {
                    param.setArea(areaInput.getText().toString());
                }
                if (!TextUtils.isEmpty(priceInput.getText().toString())) {
                    param.setPrice(priceInput.getText().toString());
                }

                param.setRoomnumber(roomNumberInput.getText().toString());
                // A price unit is sent only for rentals, and only when the unit tag is not "0".
                if (saleType == 1) {
                    if (!"0".equals(priceUnitView.getTag().toString())) {
                        param.setPriceunit(priceUnitView.getTag().toString());
                    }
                }
                if (!releaseHint.equals(structureView.getText().toString())) {
                    // The structure code is the 1-based tag written by showOptionPicker, not the
                    // visible text.
                    param.setCf_structure(structureView.getTag().toString());
                }
                param.setIskongzhi(controlFlag);
                if (controlFlag == 0) {
                    // The vacancy tag, "1" to "5", is parsed into an int. Any exception from
                    // building the parameters, including a failed read here, lands in the catch
                    // block below.
                    param.setTillkong(Integer.valueOf(vacancyTimeView.getTag().toString()));
                }
                // 功能
                param.setFunction(str.toString());

                // 联系电话 联系人
                param.setLinkman(contactNameInput.getText().toString());
                param.setMobile(contactPhoneInput.getText().toString());

                param.setContent(introduceInput.getText().toString());
                param.setIfdraft("1");
                param.setIscqz(ownershipFlag);  // 产权证
                param.setIs_electricity(electricityFlag);  // 是否通电
                // Maximum power is sent only when the space has power and the field is not empty.
                // Text that parseInt cannot read throws and is handled by the catch below.
                if(electricityFlag==1){
                    if (!TextUtils.isEmpty(maxPowerInput.getText().toString())) {
                        param.setMost_powerful(Integer.parseInt(maxPowerInput.getText().toString()));
                    }
                }

                // 楼层、层高
                param.setLayers(floorInput.getText().toString());
                param.setLayerheight(floorHeightInput.getText().toString());
                param.setNeedauth(needAuth);  // 是否需要认证
                param.setPricepass("1");

                // A response with ret 1 stores the new space id and upload time, then calls
                // publish to start the image chain. Any other ret, or a network error, dismisses
                // loading and asks the user to retry.
                ApiRequest<ReleaseSpaceResult> request = new ApiRequest<>(ApiUrls.kjAddUrl, param, ReleaseSpaceResult.class,
                        null, new Response.Listener<ReleaseSpaceResult>() {
                    @Override
                    public void onResponse(ReleaseSpaceResult response) {
                        if (response.getRet() == 1) {
                            spaceId = response.getKjid();   // 返回的ID
                            uploadTime = response.getUptime();
                            publish();
                        } else {
                            dismissLoading();
                            Toast.makeText(LookIndustryActivity.this, "发布失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(LookIndustryActivity.this, "发布失败,请重试", Toast.LENGTH_SHORT).show();
                    }
                }
                );
                // This tag is what onDestroy cancels by.
                request.setTag((Object) LOG_TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                // Any exception while building or queuing the request dismisses the loading view
                // and shows a generic error toast. Nothing is sent in that case.
                dismissLoading();
                Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 验证提交的参数
     *
     * @return 是否通过验证
     */
    private boolean validateForm() {
        // Checks run in order, and only the first failure shows a toast before the method returns
        // false. The number checks apply only to non-empty fields, so an area of "0" stops at the
        // area message.
        if (!TextUtils.isEmpty(floorHeightInput.getText()) && NumberParser.parseFloat(floorHeightInput.getText().toString()) <= 0) {
            Toast.makeText(context, "层高必须大于0", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(areaInput.getText()) && NumberParser.parseFloat(areaInput.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(priceInput.getText()) && NumberParser.parseFloat(priceInput.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(introduceInput.getText().toString()) && introduceInput.getText().toString().length() > 500) {
            Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
        } else if (imageEntities != null && imageEntities.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
        } else {
            // With needAuth 1, a name, a phone number and three to eight images are required. With
            // needAuth 2, those checks are skipped once the earlier ones pass.
            if (needAuth == 1) {
                if (TextUtils.isEmpty(contactNameInput.getText().toString())) {
                    Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(contactPhoneInput.getText().toString())) {
                    Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (imageEntities == null || imageEntities.size() < 3) {
                        Toast.makeText(context, "空间图至少选择3张", Toast.LENGTH_SHORT).show();
                    } else {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Each box's id selects its slot in functionFlags, so the array always mirrors the check
     * boxes' current state.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCkeck) {
            switch (compoundButton.getId()) {
                case R.id.cb_bangong:            // 办公
                    functionFlags[0] = isCkeck;
                    break;
                case R.id.cb_fuhua:               // 孵化
                    functionFlags[1] = isCkeck;
                    break;
                case R.id.cb_cangchu:              // 仓储
                    functionFlags[2] = isCkeck;
                    break;
                case R.id.cb_keyan:              // 科研
                    functionFlags[3] = isCkeck;
                    break;
                case R.id.cb_shengchan:             // 生产
                    functionFlags[4] = isCkeck;
                    break;
            }
        }
    };

    /**
     * 发送图片更新事件
     */
    private void broadcastUploadEvent() {
        // The event carries only the new spaceId.
        SpaceInfoEvent event = new SpaceInfoEvent(spaceId);
        EventBus.getDefault().post(event);
    }

    /**
     * 图片上传失败
     */
    final void onUploadFailed() {
        // A failed image ends the whole chain and closes the screen, so any images after it are
        // never sent.
        dismissLoading();
        Toast.makeText(LookIndustryActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * With no photos to upload, the screen closes right after publishing.
     */
    private void exitWithoutUpload() {
        finish();
    }


    /**
     * 图片上传监听器
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {

        // Progress is only logged and is not shown in the UI.
        @Override
        public void onProgress(String uploadId, int progress) {
            MessageUtils.logInfoWithTag(LOG_TAG, "The progress of the upload with ID " + uploadId + " is: " + progress);
        }

        @Override
        public void onError(String uploadId, Exception exception) {
            // Errors count as a failed image and end the chain through uploadNextImage(0).
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 服务器" + exception.getMessage());
            uploadNextImage(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseBody) {
            // Completion counts as success whatever serverResponseCode says, and moves the chain
            // on to the next image.
            MessageUtils.logInfoWithTag(LOG_TAG, "The upload with ID " + uploadId +
                    " is completed: [code  =" + serverResponseCode + ", " +
                    "body = " + new String(serverResponseBody) + "]");
            uploadNextImage(1);
        }

        @Override
        public void onCancelled(String uploadId) {
            // A cancelled upload is handled the same way as an error.
            MessageUtils.logInfoWithTag(LOG_TAG, "The upload with ID " + uploadId + " has been cancelled");
            uploadNextImage(0);
        }
    };

}
