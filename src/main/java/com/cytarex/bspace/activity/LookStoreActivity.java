/*
 * Runs the form for publishing a shop listing for rent, sale or transfer, then uploads its photos.
 * onCreate reads the "yxtype" extra and sets which sections show; the three slide switches then
 * keep intentType, vacantFlag and needAuth current, and the checkbox listeners fill two boolean
 * arrays. Clicks open pickers through startActivityForResult, and onActivityResult writes business
 * format, location and the image list back into fields. publish validates, builds a
 * LookSpaceStoreParam and queues the request; a response carrying a kjid stores spaceId and
 * upTime, and submit then uploads images one at a time. Each upload broadcast advances
 * currentPicIndex, and the activity finishes after the last image or the first failure.
 */
package com.cytarex.bspace.activity;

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
import android.widget.RelativeLayout;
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
import com.cytarex.bspace.http.param.LookSpaceStoreParam;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.BitmapFileUtil;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener for the back, publish, price-unit, add-image, business-format and
 * location views, and as the ImageAdapter callback that wires the delete icon on each bound image
 * cell.
 */
public class LookStoreActivity extends BaseActivity implements View.OnClickListener, ImageAdapter.ImageGridCallback {
    private static final String LOG_TAG = "LookStoreActivity";
    /**
     * Loaded from resources in onCreate and written back into formatsText whenever sale is chosen,
     * so the business-format row shows its prompt again.
     */
    String releaseHint = "";

    /**
     * Sent as setYixiang, and also decides which fields publish sends: 2 skips the price unit and
     * forces iskongzhi to 1, and only 3 sends the transfer fee.
     */
    int intentType = 1;  // 1出租, 2出售 , 3转让

    /**
     * Derived from the operate-state switch: 0 when its first position is selected, 1 for any
     * other position; reset to 0 whenever rent or transfer is chosen.
     */
    int vacantFlag = 0;   // 是否空置，传给 iskongzhi


    @InjectView(R.id.ll)
    private MyScrollView scrollView;  // 外层的大布局

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;  // 左上角返回键

    @InjectView(R.id.tv_store_title)
    private EditTextEmotionFilter titleEdit; // 标题

    @InjectView(R.id.gqgx_switch)
    private MultiSlideSwitch dealTypeSwitch;  // 出租/出售/转让开关

    @InjectView(R.id.rl_store_formats)
    RelativeLayout formatsLayout; // 经营业态

    @InjectView(R.id.tv_store_formats)
    TextView formatsText;  // 经营业态名称

    @InjectView(R.id.jyyt)
    View formatsDivider;    // 经营业态分割线

    /**
     * Both values are set from the request-code-5 result and cleared to "" for sale; formatsId
     * stays null until one of those happens and is passed to setLsjy as it is.
     */
    String formatsName;    // 经营业态名称
    String formatsId;    // 经营业态id

    @InjectView(R.id.et_store_area)
    EditText areaEdit;  //面积

    @InjectView(R.id.store_price)
    EditText priceEdit;   // 租金

    @InjectView(R.id.price_vf)
    ViewFlipper priceFlipper; // 价格转换

    @InjectView(R.id.price_spinner)
    private TextView priceUnitText;  // 租金单位

    @InjectView(R.id.rl_store_loc)
    private RelativeLayout locationLayout; // 位置

    @InjectView(R.id.tv_store_loc)
    private TextView locationText; // 展示位置的TextView

    // 位置
    private String cityName, districtName, businessName, place1, place2, place3, lat, lng, address;

    // 经营状态开关
    @InjectView(R.id.isjyz_switch)
    MultiSlideSwitch operateStateSwitch;

    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;   // 房间号

    @InjectView(R.id.space_name)
    private EditTextEmotionFilter linkmanEdit;  // 联系人名字

    @InjectView(R.id.space_phone)
    private EditText mobileEdit;   // 电话

    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceEdit; //空间介绍

    @InjectView(R.id.common_right_tv)
    private TextView publishText;  // 发布

    @InjectView(R.id.btn_draft)
    private Button draftButton;// 草稿

    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;  // 展示图片的

    @InjectView(R.id.entering_addImg)
    private ImageView addImageView;   // 加照片的入口

    ImageAdapter imageAdapter;
    /**
     * Set from the publish response before any image upload starts; every upload sends them as
     * kjid and uptime, so they must be set before submit runs.
     */
    String spaceId; //当前请求返回的唯一uuid
    String upTime;//当前请求返回的唯一时间戳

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

    @InjectView(R.id.cb_store_equipment)
    private CheckBox equipmentCheck;
    @InjectView(R.id.cb_store_goods)
    private CheckBox goodsCheck;

    @InjectView(R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;
    @InjectView(R.id.rl_store_transferfee)
    RelativeLayout transferFeeLayout;    // 转让费布局，隐藏展示
    @InjectView(R.id.et_store_transferfee)
    EditText transferFeeEdit;        // 转让费
    @InjectView(R.id.rl_store_condition)
    RelativeLayout conditionLayout;     //设施设备和有无货物布局，隐藏展示
    @InjectView(R.id.rl_store_operate)
    RelativeLayout operateLayout;     //经营状态布局，隐藏展示

    @InjectView(R.id.tx_lxr)
    private TextView contactLabel;//联系人

    @InjectView(R.id.tx_sj)
    private TextView mobileLabel;//手机

    @InjectView(R.id.tx_zpxx)
    private TextView photoLabel;

    /**
     * The ImageAdapter is built on this list, so every change here is followed by
     * imageAdapter.refresh(); validateInput caps it at 8 entries.
     */
    ArrayList<ImageEntity> imageList = new ArrayList<>();   //  用来存储 图片位置 信息的 ArrayList

    /**
     * Toggled by realSaleSwitch; when it is 1, validateInput also requires a contact name, a phone
     * number and at least 3 images.
     */
    int needAuth = 1;    //空间照片是否必传，1是 0否(默认为1)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_store);
        releaseHint = getResources().getString(R.string.release_hint);

        // Registered before any upload can start, and unregistered in onDestroy.
        uploadReceiver.register(this);


        initViews();
        realSaleSwitch.setDefaultChkNumber(1);
        realSaleSwitch.configure(2, 83, 220, "是", "", "否");
        draftButton.setVisibility(View.GONE);// 隐藏草稿按钮


        // Falls back to 1 when the extra is missing; a value outside 1..3 matches no case, so the
        // layout keeps its XML defaults, dealTypeSwitch is never configured and the raw value is
        // still sent as setYixiang.
        intentType = getIntent().getIntExtra("yxtype", 1);


        // Each case repeats the matching branch of the dealTypeSwitch listener in initViews and
        // also sets the switch's starting position; a change to one branch has to be made in the
        // other as well.
        switch (intentType) {
            case 1: // 出租
                intentType = 1;
                priceEdit.setText("");
                this.formatsLayout.setVisibility(View.VISIBLE);//经营业态是否可选
                formatsDivider.setVisibility(View.VISIBLE);
                operateLayout.setVisibility(View.VISIBLE);//经营状态是否显示
                operateStateSwitch.configure(3, 83, 413, "经营中", "空置中", "新铺");
                vacantFlag = 0;
                priceFlipper.setDisplayedChild(2);
                transferFeeEdit.setText("");
                transferFeeLayout.setVisibility(View.GONE);//转让费 隐藏
                conditionLayout.setVisibility(View.GONE);//设施设备和有无货物 隐藏
                // Clears the flags that publish turns into the zrtj string, since the condition
                // section is hidden for rent.
                for (int i = 0; i < conditionChecks.length; i++) conditionChecks[i] = false;
                dealTypeSwitch.setDefaultChkNumber(1);
                dealTypeSwitch.configure(3, 83, 413, "出租", "出售", "转让");
                break;
            case 2:// 出售
                intentType = 2;
                priceEdit.setText("");
                this.formatsLayout.setVisibility(View.GONE);
                formatsDivider.setVisibility(View.GONE);
                operateLayout.setVisibility(View.GONE);
                priceFlipper.setDisplayedChild(1);
                // Selling drops the business format: the label goes back to the prompt and the id
                // and name become empty strings.
                formatsText.setText(releaseHint);  // 重置经营业态提示
                formatsId = "";// 出售商铺传空
                formatsName = "";// 出售商铺传空
                transferFeeEdit.setText("");//如果之前选择的是转让则清除转让费
                transferFeeLayout.setVisibility(View.GONE);//转让费 隐藏
                conditionLayout.setVisibility(View.GONE);//设施设备和有无货物 隐藏
                for (int i = 0; i < conditionChecks.length; i++) conditionChecks[i] = false;
                dealTypeSwitch.setDefaultChkNumber(2);
                dealTypeSwitch.configure(3, 83, 413, "出租", "出售", "转让");
                break;
            case 3:// 转让
                intentType = 3;
                priceEdit.setText("");
                this.formatsLayout.setVisibility(View.VISIBLE);
                formatsDivider.setVisibility(View.VISIBLE);
                operateLayout.setVisibility(View.VISIBLE);
                // Transfer uses a two-position operate-state switch; because vacantFlag is 0 only
                // for the first position, picking the other position gives 1.
                operateStateSwitch.configure(2, 83, 220, "经营中", "", "空置中");
                vacantFlag = 0;
                priceFlipper.setDisplayedChild(2);
                transferFeeLayout.setVisibility(View.VISIBLE);//转让费 显示
                conditionLayout.setVisibility(View.VISIBLE);//设施设备和有无货物 显示
                dealTypeSwitch.setDefaultChkNumber(3);
                dealTypeSwitch.configure(3, 83, 413, "出租", "出售", "转让");
                break;

        }
    }

    private void initViews() {
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        introduceEdit.setOnFocusChangeListener(new HintFocusListener());
        linkmanEdit.setOnFocusChangeListener(new HintFocusListener());
        mobileEdit.setOnFocusChangeListener(new HintFocusListener());
        backButton.setOnClickListener(this);
        formatsLayout.setOnClickListener(this);

        //经营状态
        operateStateSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Example: choosing "新铺" in rent mode reports position 3, so progress is 2 and
                // vacantFlag becomes 1.
                int progress = position - 1; // the switch counts positions from 1
                // 第一项为经营中，其余视为空置
                vacantFlag = progress == 0 ? 0 : 1;
            }

            public void onStartTrackingTouch(MultiSlideSwitch seekBar) {
            }

            public void onStopTrackingTouch(MultiSlideSwitch seekBar) {
            }
        });

        //出租，出售，转让开关
        dealTypeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                int progress = position - 1; // the switch counts positions from 1
                // Position 1 maps to intentType 1, 2 to 2 and 3 to 3. Unlike the sale and rent
                // branches, the transfer branch does not clear transferFeeEdit or the condition
                // flags.
                switch (progress) {
                    case 0: // 出租
                        intentType = 1;
                        priceEdit.setText("");
                        formatsLayout.setVisibility(View.VISIBLE);//经营业态是否可选
                        formatsDivider.setVisibility(View.VISIBLE);
                        operateLayout.setVisibility(View.VISIBLE);//经营状态是否显示
                        operateStateSwitch.configure(3, 83, 413, "经营中", "空置中", "新铺");
                        vacantFlag = 0;
                        priceFlipper.setDisplayedChild(2);
                        transferFeeEdit.setText("");
                        transferFeeLayout.setVisibility(View.GONE);//转让费 隐藏
                        conditionLayout.setVisibility(View.GONE);//设施设备和有无货物 隐藏
                        for (int i = 0; i < conditionChecks.length; i++) conditionChecks[i] = false;
                        break;
                    case 1://出售
                        intentType = 2;
                        priceEdit.setText("");
                        formatsLayout.setVisibility(View.GONE);
                        formatsDivider.setVisibility(View.GONE);
                        operateLayout.setVisibility(View.GONE);
                        priceFlipper.setDisplayedChild(1);
                        formatsText.setText(releaseHint);  // 重置经营业态提示
                        formatsId = "";// 出售商铺传空
                        formatsName = "";// 出售商铺传空
                        transferFeeEdit.setText("");//如果之前选择的是转让则清除转让费
                        transferFeeLayout.setVisibility(View.GONE);//转让费 隐藏
                        conditionLayout.setVisibility(View.GONE);//设施设备和有无货物 隐藏
                        for (int i = 0; i < conditionChecks.length; i++) conditionChecks[i] = false;
                        break;
                    case 2://转让
                        intentType = 3;
                        priceEdit.setText("");
                        formatsLayout.setVisibility(View.VISIBLE);
                        formatsDivider.setVisibility(View.VISIBLE);
                        operateLayout.setVisibility(View.VISIBLE);
                        operateStateSwitch.configure(2, 83, 220, "经营中", "", "空置中");
                        vacantFlag = 0;
                        priceFlipper.setDisplayedChild(2);
                        transferFeeLayout.setVisibility(View.VISIBLE);//转让费 显示
                        conditionLayout.setVisibility(View.VISIBLE);//设施设备和有无货物 显示

                        break;

                }
            }

            public void onStartTrackingTouch(MultiSlideSwitch seekBar) {
            }

            public void onStopTrackingTouch(MultiSlideSwitch seekBar) {
            }
        });

        realSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                int progress = position - 1; // the switch counts positions from 1
                switch (progress) {
                    // Progress 0 shows the contact and photo labels and makes those fields
                    // required; progress 1 hides them and relaxes validation. Any other progress
                    // leaves needAuth unchanged.
                    case 0:
                        showContactViews();
                        needAuth = 1;
                        break;
                    case 1:
                        hideContactViews();
                        needAuth = 0;
                        break;

                }
            }

            public void onStartTrackingTouch(MultiSlideSwitch seekBar) {
            }

            public void onStopTrackingTouch(MultiSlideSwitch seekBar) {
            }
        });

        areaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limits the input to two decimal places. Modifying the Editable inside
                // afterTextChanged fires this watcher again, so one character is removed per pass
                // until the text fits.
                String temp = s.toString();
                // 删除第一个小数点（如“.123”）
                if (temp.lastIndexOf(".") == 0) {
                    // Example: ".123" has its only dot at index 0, so the dot is deleted and the
                    // text becomes "123".
                    s.delete(0, 1);
                    return;
                }
                // 删除“."后面超过2位后的数据
                int posDot = temp.indexOf(".");
                if (posDot == -1) {
                    return;
                } else {
                    if (temp.length() - posDot - 1 > 2) {
                        // Removes the character at posDot + 3, the third decimal digit. Example:
                        // pasting "1.2345" gives posDot 1 and 3 decimals past the limit, so "4" is
                        // removed to give "1.235", and the re-entered watcher then trims it to
                        // "1.23".
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same two-decimal rule as the area field, applied to the price.
                String temp = s.toString();
                // 删除第一个小数点（如“.123”）
                if (temp.lastIndexOf(".") == 0) {
                    s.delete(0, 1);
                    return;
                }
                // 删除“."后面超过2位后的数据
                int posDot = temp.indexOf(".");
                if (posDot == -1) {
                    return;
                } else {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        transferFeeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same two-decimal rule again, applied to the transfer fee.
                String temp = s.toString();
                // 删除第一个小数点（如“.123”）
                if (temp.lastIndexOf(".") == 0) {
                    s.delete(0, 1);
                    return;
                }
                // 删除“."后面超过2位后的数据
                int posDot = temp.indexOf(".");
                if (posDot == -1) {
                    return;
                } else {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        priceUnitText.setOnClickListener(this);
        locationLayout.setOnClickListener(this);//位置信息选择
        schoolCheck.setOnCheckedChangeListener(featureCheckListener); // 学校
        officeCheck.setOnCheckedChangeListener(featureCheckListener); // 写字楼
        synthesisCheck.setOnCheckedChangeListener(featureCheckListener); // 综合体
        communityCheck.setOnCheckedChangeListener(featureCheckListener); // 社区
        streetCheck.setOnCheckedChangeListener(featureCheckListener); // 商业街
        marketCheck.setOnCheckedChangeListener(featureCheckListener); // 菜市场
        subwayCheck.setOnCheckedChangeListener(featureCheckListener); // 地铁口
        industryCheck.setOnCheckedChangeListener(featureCheckListener); // 工业区

        equipmentCheck.setOnCheckedChangeListener(conditionCheckListener); // 是否设备配置
        goodsCheck.setOnCheckedChangeListener(conditionCheckListener); // 是否有货物

        addImageView.setOnClickListener(this);
        publishText.setOnClickListener(this);

        // Column count 3 here matches the column argument passed to adjustRecyclerViewHeight
        // wherever the image count changes.
        imageAdapter = new ImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setImageGridCallback(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the grid's own handling after the
                // keyboard is hidden.
                KeyboardUtils.hideKeyboard(LookStoreActivity.this);
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false keeps scrolling working while any tap on the page dismisses the
                // keyboard.
                KeyboardUtils.hideKeyboard(LookStoreActivity.this);
                return false;
            }
        });

    }

    /**
     * Shown together with needAuth = 1, so the labels for the required contact and photo fields
     * are visible whenever those fields are enforced.
     */
    final void showContactViews() {
        contactLabel.setVisibility(View.VISIBLE);
        mobileLabel.setVisibility(View.VISIBLE);
        photoLabel.setVisibility(View.VISIBLE);
    }

    final void hideContactViews() {
        contactLabel.setVisibility(View.GONE);
        mobileLabel.setVisibility(View.GONE);
        photoLabel.setVisibility(View.GONE);
    }

    /**
     * Indexed in the order of the eight area-feature checkboxes. publish sends the checked ones as
     * 1-based positions joined by commas; school and subway checked gives "1,7".
     */
    boolean[] featureChecks = {false, false, false, false, false, false, false, false};

    private CompoundButton.OnCheckedChangeListener featureCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Dispatches on view id, so each checkbox writes only its own slot even though all
            // eight share this listener.
            switch (buttonView.getId()) {
                case R.id.cb_school: // 学校
                    featureChecks[0] = isChecked ? true : false;
                    break;
                case R.id.cb_office: // 写字楼
                    featureChecks[1] = isChecked ? true : false;
                    break;
                case R.id.cb_synthesis: // 综合体
                    featureChecks[2] = isChecked ? true : false;
                    break;
                case R.id.cb_community: // 社区
                    featureChecks[3] = isChecked ? true : false;
                    break;
                case R.id.cb_street: // 商业街
                    featureChecks[4] = isChecked ? true : false;
                    break;
                case R.id.cb_market: // 菜市场
                    featureChecks[5] = isChecked ? true : false;
                    break;
                case R.id.cb_subway: // 地铁口
                    featureChecks[6] = isChecked ? true : false;
                    break;
                case R.id.cb_industry: // 工业区
                    featureChecks[7] = isChecked ? true : false;
                    break;

            }
        }
    };

    /**
     * Slot 0 is equipment and slot 1 is goods; publish turns both checked into "1,2", only goods
     * into "2", and none into "".
     */
    boolean[] conditionChecks = {false, false};    //设备配置和有无货物

    private CompoundButton.OnCheckedChangeListener conditionCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            switch (buttonView.getId()) {
                case R.id.cb_store_equipment: // 设备配置
                    conditionChecks[0] = isChecked ? true : false;
                    break;
                case R.id.cb_store_goods: // 有无货物
                    conditionChecks[1] = isChecked ? true : false;
                    break;
            }

        }
    };

    ShowToUpMenu.MenuItemListener imageMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int menuIndex) {
            // Index 0 opens the image editor with request 21, whose result is appended to the
            // list; index 1 opens the album with request 9, whose result replaces the list; index
            // 2, "取消", falls to default and does nothing.
            switch (menuIndex) {
                case 0://拍照
                    startActivityForResult(new Intent(LookStoreActivity.this, EditImageActivity.class), 21);
                    break;
                case 1://从相册选择
                    Intent selectImage = new Intent(LookStoreActivity.this, CustomAlbumActivity.class);
                    selectImage.putExtra(CustomAlbumActivity.EXTRA_DEMAND, 8);
                    selectImage.putExtra("selected_image_from", 1);
                    startActivityForResult(selectImage, 9);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        uploadReceiver.unregister(this);

        // The tag matches the LOG_TAG set on the publish request, so a publish still in flight is
        // dropped when the activity is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll("LookStoreActivity");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches a request code from this class: 5 business format, 2 location, 9
        // album, 20 editor after the album, 21 camera editor. Results with any other code are
        // ignored.
        if (requestCode == 5 && resultCode == 114) {// 从经营业态返回
            formatsName = data.getStringExtra("formatsName");// 处理选择的经营业态
            formatsId = data.getStringExtra("formatsId");
            MessageUtils.logErrorWithTag(LOG_TAG, formatsId + "," + formatsName);

            // The fields are assigned before this check, so an empty result still overwrites
            // formatsId and formatsName even though the label keeps its old text.
            if (!TextUtils.isEmpty(formatsName) && !TextUtils.isEmpty(formatsId)) {// 名称、id不能为空才更新UI

                formatsText.setText(formatsName);
            }
        } else if (requestCode == 2 && resultCode == 111) {// 从位置返回
            cityName = data.getStringExtra("cityName");// 市
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");// 区县
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");// 商圈
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");

            MessageUtils.logErrorWithTag(LOG_TAG, place1 + "," + place2 + "," + place3 + "," + address);

            locationText.setText(cityName + districtName + businessName);

        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // An album pick replaces any earlier selection and goes straight into the editor with
            // request 20; the list is replaced again when that editor returns.
            imageList.clear();
            imageList.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(LOG_TAG, "upLoadImg size: " + imageList.size());
            Intent intent = new Intent(LookStoreActivity.this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.refresh();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            // Resizes the grid for the new image count before the adapter redraws.
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
            imageAdapter.refresh();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // A camera result is appended rather than replacing, so photos taken this way add to
            // earlier ones.
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
            imageAdapter.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first, for every clickable view routed here.
        KeyboardUtils.hideKeyboard(LookStoreActivity.this);
        switch (v.getId()) {

            case R.id.common_back_btn_iv:
                finish();
                break;

            case R.id.common_right_tv:
                publish();
                break;
            case R.id.price_spinner:
                // showPicker writes the chosen unit into both the text and the tag; publish reads
                // the tag.
                String[] priceUnit = getResources().getStringArray(R.array.store_price);
                showPicker("选择单位", priceUnitText, priceUnit);
                break;
            case R.id.entering_addImg:
                showImageMenu();
                break;
            case R.id.rl_store_formats:
                Intent intent = new Intent();
                intent.setClass(LookStoreActivity.this, BusinessFormatSelectActivity.class);
                // Passes the current business-format selection to the picker; its result comes
                // back under request code 5.
                intent.putExtra("formatsName", formatsName);
                intent.putExtra("formatsId", formatsId);
                startActivityForResult(intent, 5);
                break;
            case R.id.rl_store_loc:
                intent = new Intent();
                intent.setClass(LookStoreActivity.this, StoreMarkInMapActivity.class);
                // Passes the current location to the map screen; its result comes back under
                // request code 2.
                intent.putExtra("cityName", cityName);
                intent.putExtra("disName", districtName);
                intent.putExtra("businessName", businessName);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                startActivityForResult(intent, 2);
                break;

        }
    }

    private void showImageMenu() {
        String[] arrMore = new String[]{"拍照", "从相册选择", "取消"};
        // The listener receives these items' positions, so their order must match the cases in
        // imageMenuListener.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("选择功能").setItems(arrMore).setListener(imageMenuListener).show();
    }

    public void showPicker(String title, final TextView view, final String[] s) {

        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(s).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }

            @Override
            public void onItemClick(ShowToUpMenu menu, int menuIndex) {
                // The tag copy is what publish sends as priceunit, independent of how the text is
                // displayed.
                view.setText(s[menuIndex]);
                view.setTag(s[menuIndex]);
            }
        }).show();


    }


    /**
     * Posts the space event first, then either starts the upload chain at index 0 or closes the
     * activity when there are no images.
     */
    final void submit() {
        postUploadEvent();
        if (imageList.size() > 0) {
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(imageList.get(0));
        } else {
            MessageUtils.logErrorWithTag(LOG_TAG, "无图片处理");
            finishWithoutUpload();
        }
    }

    /**
     * Starts one multipart upload of the image file with the listing's kjid and uptime; the next
     * image is started only from onUploadResult, after the broadcast receiver reports this one.
     */
    private void uploadImage(ImageEntity entity) {
        String file = entity.getImagePath();
        // Every upload reuses the same uploadId, and the receiver does not check the id it is
        // given, so any broadcast it receives advances the chain.
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);
        try {
            request.addFileToUpload(file, "file")
                    .addParameter("kjid", spaceId)
                    .addParameter("uptime", upTime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logInfoWithTag(LOG_TAG, "kjid: " + spaceId + ",uptime: " + upTime + " file: " + file);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * Number of images uploaded so far; it also indexes the next image to send.
     */
    private int currentPicIndex = 0;

    /**
     * Example with 3 images: three successes raise the index to 1, 2 and 3, and at 3, equal to the
     * list size, onUploadSuccess runs; a failure at any step stops the chain without sending the
     * rest.
     */
    private void onUploadResult(int code) {
        if (code == 0) {//0上传失败,1上传成功
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logInfoWithTag(LOG_TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == imageList.size()) {
                onUploadSuccess();
            } else {
                uploadImage(imageList.get(currentPicIndex));
            }
        }
    }

    private void onUploadSuccess() {
        dismissLoading();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        // Finishing here ends the form once the last image is sent.
        finish();
    }

    /**
     * One random id is created per activity instance and shared by all of its uploads.
     */
    private final String uploadId = UUID.randomUUID().toString();

    /**
     * Built as a field initializer, so the receiver already exists when onCreate registers it.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            onUploadResult(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logErrorWithTag(LOG_TAG, "onCompleted" + ", serverResponseCode: " + serverResponseCode + " ,msg: " + serverResponseMessage);
            // Any completion counts as a success regardless of serverResponseCode, which is only
            // logged.
            onUploadResult(1);
        }
    };

    @Override
    public void onBindItem(View v, final int pos) {
        // The delete icon is tagged with the cell position, and the click handler removes
        // imageList at the pos captured at bind time.
        ImageView deleteLay = (ImageView) v.findViewById(R.id.item_space_detail_close);
        deleteLay.setTag(pos);
        // The debounced wrapper limits rapid repeated taps on one icon, so a double tap does not
        // remove two entries.
        deleteLay.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageList.remove(pos);
                BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
                // The grid is resized and refreshed after removal so remaining cells are rebound
                // with their new positions.
                imageAdapter.refresh();
            }
        }));
    }

    /**
     * Validates, builds the parameters, then queues the request; the upload chain starts only from
     * the success callback, once kjid and uptime are known.
     */
    private void publish() {
        KeyboardUtils.hideKeyboard(this);
        if (!validateInput())
            return;


        StringBuilder features = new StringBuilder();
        for (int i = 0; i < featureChecks.length; i++) {

            if (featureChecks[i]) {

                // Positions are 1-based: index 0 becomes "1". The trailing comma is removed below,
                // so "1,7," is sent as "1,7".
                features.append(String.valueOf(i + 1)).append(",");

            }
        }

        if (features.length() != 0)
            features.deleteCharAt(features.length() - 1);

        //有无货物和设备设施
        StringBuilder conditions = new StringBuilder();
        for (int i = 0; i < conditionChecks.length; i++) {

            if (conditionChecks[i]) {

                conditions.append(String.valueOf(i + 1)).append(",");

            }
        }

        if (conditions.length() != 0)
            conditions.deleteCharAt(conditions.length() - 1);

        LookSpaceStoreParam param = new LookSpaceStoreParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());//用户id

        //标题
        if (!TextUtils.isEmpty(titleEdit.getText().toString().trim())) {// 如果标题不为空
            // The check uses the trimmed title, but the untrimmed text is what gets sent.
            param.setTitle(titleEdit.getText().toString());
        }


        param.setYixiang(intentType);//意向 1出租 2出售 3转让
        param.setLsjy(formatsId);//经营业态id

        if (!TextUtils.isEmpty(areaEdit.getText().toString()))
            param.setArea(areaEdit.getText().toString());  //空间面积

        if (!TextUtils.isEmpty(priceEdit.getText().toString())) {//租金不为空的时候
            param.setTrueprice(priceEdit.getText().toString());//空间真实价格

        }

        param.setRoomnumber(roomNumberEdit.getText().toString());  //房间号


        // For rent and transfer the unit comes from the tag written by showPicker, not from the
        // visible text.
        if (intentType != 2) {//出售不用设置租金单位

            param.setPriceunit(priceUnitText.getTag().toString());  //租金单位

        }

        param.setPlace1(place1);//所在城市

        param.setPlace2(place2);//所在区县

        param.setPlace3(place3);//所在商圈

        param.setLat(lat);//纬度

        param.setLng(lng);//经度
        param.setAddress(address);//空间详细地址


        param.setSpts(features.toString());
        // The transfer fee is sent only for transfer; for the other types it is left off the
        // parameters.
        if (intentType == 3) {
            param.setAssignmentfee(transferFeeEdit.getText().toString());//转让费
        }

        param.setZrtj(conditions.toString());//有无货物和设备设施

        // Sale listings hide the operate-state switch, so iskongzhi is fixed at 1 for them instead
        // of using vacantFlag.
        if (intentType != 2) {

            param.setIskongzhi(vacantFlag);//是否空置

        } else {
            param.setIskongzhi(1);
        }

        param.setLinkman(linkmanEdit.getText().toString());
        param.setMobile(mobileEdit.getText().toString());
        param.setContent(introduceEdit.getText().toString());  //空间介绍
        param.setSource(getResources().getString(R.string.release_source));
        param.setIfdraft("1");
        param.setNeedauth(needAuth);
        param.setPricepass("1");
        // Loading stays up until the request returns, and both callbacks dismiss it.
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.storeSetStoreUrl, param, ReleaseSpaceResult.class, null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        ReleaseSpaceResult result = (ReleaseSpaceResult) response;
                        dismissLoading();
                        // A null result or a missing kjid only dismisses loading, leaving the user
                        // on the form with nothing uploaded.
                        if (result != null && result.getKjid() != null) {//发布成功
                            spaceId = result.getKjid();
                            upTime = result.getUptime();
                            submit();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(LOG_TAG, "Error: " + error.getMessage());
            }
        });
        // Matches the tag cancelled in onDestroy.
        request.setTag(LOG_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks run in order and only the first failure is shown as a toast. Area and price are
     * checked only when filled in, and the 8-image cap holds whatever needAuth is. With needAuth
     * 1, contact name, phone and at least 3 images are also required, so the allowed image count
     * is 3 to 8.
     */
    private boolean validateInput() {
        boolean valid = false;
        // Example: an area of "0" or "0.00" parses to 0.0 and fails the positive check; an empty
        // area skips it.
        if (!TextUtils.isEmpty(areaEdit.getText()) && Float.valueOf(areaEdit.getText().toString()) <= 0.0F) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(priceEdit.getText()) && Float.valueOf(priceEdit.getText().toString()) <= 0.0F) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(introduceEdit.getText().toString()) && introduceEdit.getText().toString().length() > 500) {
            Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
        } else if (imageList != null && imageList.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
        } else {
            if (needAuth == 1) {
                if (TextUtils.isEmpty(linkmanEdit.getText().toString())) {
                    Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                } else if (imageList == null || imageList.size() < 3) {
                    Toast.makeText(context, "空间图至少选择3张", Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Carries the new spaceId and is posted before any image upload, so subscribers hear of the
     * listing even when an upload later fails.
     */
    private void postUploadEvent() {
        SpaceInfoEvent event = new SpaceInfoEvent(spaceId);
        EventBus.getDefault().post(event);
    }

    /**
     * Dismisses loading, shows the failure toast and finishes, so images after the failed one are
     * never sent.
     */
    final void onUploadFailed() {
        dismissLoading();
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Used when there are no images to send; it closes the form without a toast.
     */
    private void finishWithoutUpload() {
        finish();
    }
}
