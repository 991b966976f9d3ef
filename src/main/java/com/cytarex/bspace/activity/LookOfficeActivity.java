/*
 * Collects an office-space listing, submits it to the server, then uploads its pictures one after
 * another. Clicks and pop-up menus fill in widgets whose text or tag submitSpace reads later. The
 * three checkbox groups are mirrored in boolean arrays, which joinCheckedIndexes turns into comma
 * lists. submitSpace checks the form with validateInput, builds a LookSpaceOfficeParam and queues
 * an ApiRequest tagged "LookOfficeActivity", which onDestroy cancels. submitImages merges
 * hxtImages into images and starts uploadImage at index 0; onUploadResult then advances picIndex
 * and either uploads the next picture or closes the screen.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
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
import android.widget.LinearLayout;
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
import com.cytarex.bspace.http.param.LookSpaceOfficeParam;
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
import com.dordator.core.utils.NumberUtils;
import com.cytarex.bspace.view.wheelview.WheelView;
import com.cytarex.bspace.view.wheelview.WheelUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 录入信息 - 办公空间
 */
public class LookOfficeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the MessageUtils calls. The request tag used in submitSpace and onDestroy is the
     * same text, but it is written out as a literal rather than taken from this field.
     */
    private static final String TAG = "LookOfficeActivity";
    /**
     * 出租or出售开关
     */
    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    /**
     * 面积
     */
    @InjectView(R.id.et_space_area)
    EditText spaceAreaEt;
    /**
     * 价格
     */
    @InjectView(R.id.space_price)
    EditText priceEt;
    /**
     * 价格部分包含价格、佣金、付款方式
     * 价格切换器(出租状态是3个控件,出售状态是两个)
     */
    @InjectView(R.id.price_vf)
    ViewFlipper priceFlipper;
    /**
     * 佣金部分布局
     */
    @InjectView(R.id.commission_rl)
    RelativeLayout commissionLayout;
    /**
     * 佣金按钮
     */
    @InjectView(R.id.commission_select_bt)
    private TextView commissionSelectBt;
    /**
     * 价格类型按钮
     */
    @InjectView(R.id.price_spinner)
    private TextView priceSpinner;
    /**
     * 装修按钮
     */
    @InjectView(R.id.decorate_spinner)
    private TextView decorateSpinner;
    /**
     * 办公CheckBox
     */
    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheck;
    /**
     * 孵化CheckBox
     */
    @InjectView(R.id.cb_fuhua)
    private CheckBox luxuryCheck;
    /**
     * 仓储CheckBox
     */
    @InjectView(R.id.cb_cangchu)
    private CheckBox storageCheck;
    /**
     * 科研CheckBox
     */
    @InjectView(R.id.cb_keyan)
    private CheckBox researchCheck;
    /**
     * 生产CheckBox
     */
    @InjectView(R.id.cb_shengchan)
    private CheckBox productionCheck;
    /**
     * 工位CheckBox
     */
    @InjectView(R.id.cb_desk)
    private CheckBox deskCheck;
    /**
     * 椅子CheckBox
     */
    @InjectView(R.id.cb_chair)
    private CheckBox chairCheck;
    /**
     * 会议CheckBox
     */
    @InjectView(R.id.cb_conference_desk)
    private CheckBox conferenceDeskCheck;
    /**
     * 文件柜CheckBox
     */
    @InjectView(R.id.cb_file)
    private CheckBox fileCheck;
    /**
     * 物业费
     */
    @InjectView(R.id.cost_cb_wuyefei)
    private CheckBox propertyFeeCheck;
    /**
     * 取暖费
     */
    @InjectView(R.id.cost_cb_qunuanfei)
    private CheckBox heatingFeeCheck;
    /**
     * 车位费
     */
    @InjectView(R.id.cost_cb_cheweifei)
    private CheckBox parkingFeeCheck;
    /**
     * 空调费
     */
    @InjectView(R.id.cost_cb_kongtiaofei)
    private CheckBox acFeeCheck;
    /**
     * 发票费
     */
    @InjectView(R.id.cost_cb_fapiaofei)
    private CheckBox invoiceFeeCheck;
    /**
     * 宽带费
     */
    @InjectView(R.id.cost_cb_kuandaifei)
    private CheckBox bandwidthFeeCheck;
    /**
     * 空置期开关
     */
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch controlSwitch;
    /**
     * 付款方式部分布局
     */
    @InjectView(R.id.payment_rl)
    RelativeLayout paymentLayout;
    /**
     * scroll
     */
    @InjectView(R.id.ll)
    MyScrollView scrollView;
    /**
     * 审核 开关
     */
    @InjectView(R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;
    /**
     * Wheel positions from the last confirmed payment choice. They seed showPaymentDialog, and
     * when paymentSet is true submitSpace sends the first as ya and the second plus one as fu.
     */
    int paymentIndex1;
    int paymentIndex2;
    /**
     * Whether a payment choice is in force. It switches the dialog's second button between the
     * clear and cancel labels, and it gates sending ya and fu.
     */
    boolean paymentSet;
    /**
     * 审核 布局
     */
    @InjectView(R.id.real_rl)
    private RelativeLayout realLayout;

    /**
     * 付款按钮
     */
    @InjectView(R.id.payment_select_bt)
    TextView paymentSelectBt;

    /**
     * 空置时间按钮
     */
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancySpinner;
    /**
     * 空置时间布局
     */
    @InjectView(R.id.vacancy_time_layout)
    RelativeLayout vacancyLayout;
    /**
     * 房东
     */
    @InjectView(R.id.space_property)
    private EditTextEmotionFilter propertyEt;
    /**
     * 姓名
     */
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter nameEt;
    /**
     * 电话
     */
    @InjectView(R.id.space_phone)
    private EditText phoneEt;
    /**
     * 空间介绍
     */
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceEt;
    /**
     * Top-right publish control; its debounced click reaches onClick, which runs submitSpace.
     */
    @InjectView(R.id.common_right_tv)
    private TextView rightTv;

    /**
     * 保存草稿按钮
     */
    @InjectView(R.id.btn_draft)
    private Button draftBtn;

    /**
     * 空间图片recyclerView
     */
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;

    /**
     * 空间图片+
     */
    @InjectView(R.id.entering_addImg)
    private ImageView addImageView;
    /**
     * Project picked in SearchProjectActivity. The seat and floor rows refuse to open the floor
     * picker while it is null or empty, and submitSpace sends it only when it is non-empty.
     */
    private String projectId;
    /**
     * Rebuilt by prepareFloorIntent before every launch, so it always carries the current
     * projectId and realFlag.
     */
    private Intent floorIntent;
    private String floorLayoutName;

    /**
     * 空间图片适配器
     */
    ImageAdapter imageAdapter;

    /**
     * 户型图+
     */
    @InjectView(R.id.addImg_hxt)
    private ImageView addHxtImageView;

    /**
     * 户型图适配器
     */
    ImageAdapter hxtAdapter;

    /**
     * 户型图片recyclerView
     */
    @InjectView(R.id.entering_hxt_rec)
    private RecyclerView hxtRecycler;
    /**
     * Sent with every picture upload as kjid and uptime. spaceId is also the key of the
     * SpaceInfoEvent that submitImages posts.
     */
    String spaceId;
    String uptime;
    /**
     * 上面的返回键
     */
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backIv;
    @InjectView(R.id.tv_space_title)
    private EditTextEmotionFilter titleEt;
    @InjectView(R.id.tx_hxt)
    private TextView hxtTv;
    @InjectView(R.id.tx_lxr)
    private TextView linkmanTv;
    @InjectView(R.id.tx_sj)
    private TextView mobileTv;
    @InjectView(R.id.tx_zpxx)
    private TextView jobInfoTv;
    @InjectView(R.id.tx_title)
    private TextView titleTv;
    @InjectView(R.id.tx_rent)
    private TextView rentTv;
    @InjectView(R.id.tx_jg)
    private TextView priceTv;
    @InjectView(R.id.tx_decorate)
    private TextView decorateTv;
    /**
     * 全局变量 默认文字
     */
    String placeholder = "";
    /**
     * 出租出售标志，1为出租 2为出售 默认为1
     */
    int type = 1;
    /**
     * 房源来源
     */
    @InjectView(R.id.rl_space_source)
    private RelativeLayout sourceLayout;
    @InjectView(R.id.tv_space_source)
    private TextView sourceTv;
    @InjectView(R.id.rl_space_floor)
    private RelativeLayout floorLayout;
    @InjectView(R.id.tv_space_floor)
    private TextView floorTv;
    @InjectView(R.id.pt_space_floor_et)
    private EditText floorEt;
    @InjectView(R.id.rl_space_seat)
    private RelativeLayout seatLayout;
    @InjectView(R.id.tv_space_seat)
    private TextView seatTv;
    /**
     * 门牌号
     */
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEt;
    /**
     * 空置是否可控，0代表空置，1代表可控
     */
    int controlMode = 1;
    //层
    private int layer = 0;
    /**
     * Block name returned by the floor picker under request 103. It is shown in seatTv, sent as
     * blockname, and stays empty until a floor is picked.
     */
    private String blockName = "";
    /**
     * Space pictures shown by imageAdapter. submitImages also appends hxtImages here, so at upload
     * time this list holds every file to send, in sending order.
     */
    ArrayList<ImageEntity> images = new ArrayList<>();
    /**
     * Pictures for the hxt grid; validateInput allows at most two of them.
     */
    ArrayList<ImageEntity> hxtImages = new ArrayList<>();
    /**
     * Index into images of the upload in flight. It starts at 0, and all uploads are done when it
     * equals images.size().
     */
    private int picIndex = 0;//当前上传的图片下标
    @InjectView(R.id.release_space_fei)
    LinearLayout feeLayout;
    /**
     * Starts at 0. submitSpace sends it as needauth, and prepareFloorIntent passes it to the floor
     * picker as isReal.
     */
    int realFlag = 0;
    @InjectView(R.id.ground_spinner)
    private TextView groundSpinner;

    /**
     * 标记 功能数组各项是否被选中
     */
    boolean[] functionChecks = {false, true, false, false, false};

    /**
     * One listener instance serves all five function checkboxes. If functionChecks is left as
     * initialised, only its second entry is true, so it joins to "2".
     */
    private CompoundButton.OnCheckedChangeListener functionCheckListener = new FunctionCheckListener(this);

    /**
     * 标记 空间配套数组各项是否被选中
     */
    boolean[] kjptChecks = {false, false, false, false};
    /**
     * Shared by the four kjpt checkboxes. kjptChecks starts all false, which joins to an empty
     * string.
     */
    private CompoundButton.OnCheckedChangeListener kjptCheckListener = new KjptCheckListener(this);

    /**
     * 费用 数组各项是否被选中
     * 物业费	取暖费	车位费	空调费	发票费	宽带费
     */
    boolean[] costChecks = {true, true, false, false, false, false};
    /**
     * Shared by the six fee checkboxes. costChecks starts with its first two entries true, so it
     * joins to "1,2".
     */
    private CompoundButton.OnCheckedChangeListener costCheckListener = new CostCheckListener(this);
    /**
     * 上传图片用
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Receives upload broadcasts. It is registered in onCreate and unregistered in onDestroy, so
     * its registration spans the activity's lifetime.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadReceiver3(this);
    /**
     * Menu listeners for the two picture sources. showMainImageMenu and showHxtImageMenu hand
     * these fixed instances to their menus.
     */
    ShowToUpMenu.MenuItemListener mainImageMenuListener = new MainImageMenuListener(this);
    ShowToUpMenu.MenuItemListener hxtImageMenuListener = new HxtImageMenuListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_space);
        uploadReceiver.register(this);
        // Rows that have not been chosen show this text, and validateInput compares against it. It
        // must therefore be loaded before any check runs.
        placeholder = getResources().getString(R.string.release_hint);
        initListeners();
        // These labels, the draft button and the realLayout row are hidden on this screen whatever
        // the type.
        decorateTv.setVisibility(View.GONE);
        hxtTv.setVisibility(View.GONE);
        priceTv.setVisibility(View.GONE);
        linkmanTv.setVisibility(View.GONE);
        rentTv.setVisibility(View.GONE);
        mobileTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        jobInfoTv.setVisibility(View.GONE);
        draftBtn.setVisibility(View.GONE);
        realLayout.setVisibility(View.GONE);
        // Mode comes from the yxtype extra and defaults to 1 (rent). Any value other than 1 or 2
        // falls into the default branch, which configures neither the switch nor the price views.
        type = getIntent().getIntExtra("yxtype", 1);

        /*
          type为1代表出租
          type为2代表出售
         */
        switch (type) {

            // Rent: the price flipper shows child 2, and the commission and payment rows are
            // visible. submitSpace sends those fields only when type is 1.
            case 1:

                rentSaleSwitch.setDefaultChkNumber(1);
                rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
                type = 1;
                priceFlipper.setDisplayedChild(2);
                commissionLayout.setVisibility(View.VISIBLE);
                paymentLayout.setVisibility(View.VISIBLE);
                break;


            // Sale: the flipper shows child 1, the price unit label is set to a fixed text, and
            // the commission and payment rows are hidden.
            case 2:
                rentSaleSwitch.setDefaultChkNumber(2);
                rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
                type = 2;
                priceFlipper.setDisplayedChild(1);
                priceSpinner.setText("万元");
                commissionLayout.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * 初始化所有监听器
     */
    private void initListeners() {
        backIv.setOnClickListener(this);
        // These rows and buttons go through DebouncedClickListener wrapping this activity, so
        // onClick still dispatches by view id. The back button and the menu spinners below call
        // this activity directly.
        sourceLayout.setOnClickListener(new DebouncedClickListener(this));
        floorLayout.setOnClickListener(new DebouncedClickListener(this));
        seatLayout.setOnClickListener(new DebouncedClickListener(this));
        rightTv.setOnClickListener(new DebouncedClickListener(this));
        paymentSelectBt.setOnClickListener(new DebouncedClickListener(this));
        groundSpinner.setOnClickListener(new DebouncedClickListener(this));

        //功能监听

        officeCheck.setOnCheckedChangeListener(functionCheckListener);
        luxuryCheck.setOnCheckedChangeListener(functionCheckListener);
        storageCheck.setOnCheckedChangeListener(functionCheckListener);
        researchCheck.setOnCheckedChangeListener(functionCheckListener);
        productionCheck.setOnCheckedChangeListener(functionCheckListener);

        //公共配套
        deskCheck.setOnCheckedChangeListener(kjptCheckListener);
        chairCheck.setOnCheckedChangeListener(kjptCheckListener);
        conferenceDeskCheck.setOnCheckedChangeListener(kjptCheckListener);
        fileCheck.setOnCheckedChangeListener(kjptCheckListener);

        //费用
        propertyFeeCheck.setOnCheckedChangeListener(costCheckListener);
        heatingFeeCheck.setOnCheckedChangeListener(costCheckListener);
        parkingFeeCheck.setOnCheckedChangeListener(costCheckListener);
        acFeeCheck.setOnCheckedChangeListener(costCheckListener);
        invoiceFeeCheck.setOnCheckedChangeListener(costCheckListener);
        bandwidthFeeCheck.setOnCheckedChangeListener(costCheckListener);


        addImageView.setOnClickListener(this);
        addHxtImageView.setOnClickListener(this);
        decorateSpinner.setOnClickListener(this);
        vacancySpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);
        commissionSelectBt.setOnClickListener(this);
        spaceAreaEt.addTextChangedListener(new AreaTextWatcher2(this));
        priceEt.addTextChangedListener(new PriceTextWatcher2(this));
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new RentSaleSeekBarListener(this));


        /*
         * 控制开关监听器
         * 0代表 空置 ，1代表可控
         */
        controlSwitch.setOnCustomSeekBarChangeListener(new ControlSeekBarListener(this));
        realSaleSwitch.setOnCustomSeekBarChangeListener(new RealSaleSeekBarListener(this));

        //点击编辑状态
        nameEt.setOnFocusChangeListener(new HintFocusListener());//姓名
        priceEt.setOnFocusChangeListener(new HintFocusListener());//价格
        phoneEt.setOnFocusChangeListener(new HintFocusListener());//电话
        titleEt.setOnFocusChangeListener(new HintFocusListener());//标题
        spaceAreaEt.setOnFocusChangeListener(new HintFocusListener());//面积
        introduceEt.setOnFocusChangeListener(new HintFocusListener());//空间介绍
        floorEt.setOnFocusChangeListener(new HintFocusListener());//楼层

        //图片recyclerView
        imageAdapter = new ImageAdapter(this, images, DisplayUtils.dpToPx(this, 50.0F));
        // onActivityResult changes images in place and then calls notifyDataSetChanged; it never
        // builds a new adapter.
        imageAdapter.setImageGridCallback(new ImageAdapterListener(this));
        // Three columns, matching the column count passed to adjustRecyclerViewHeight in
        // onActivityResult.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setOnTouchListener(new ImageRecyclerTouchListener(this));

        imageRecycler.setAdapter(imageAdapter);
        //户型图
        hxtAdapter = new ImageAdapter(this, hxtImages, DisplayUtils.dpToPx(this, 50.0F));
        hxtAdapter.setImageGridCallback(new HxtAdapterListener(this));
        hxtRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        hxtRecycler.setAdapter(hxtAdapter);
        scrollView.setOnTouchListener(new ScrollTouchListener3(this));
    }

    /**
     * 关闭上传广播接收者
     */
    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the register call in onCreate.
        uploadReceiver.unregister(this);
        super.onDestroy();
        // Cancels queued requests that carry the tag submitSpace sets on its ApiRequest.
        RequestManager.getInstance().getRequestQueue().cancelAll("LookOfficeActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Project search result. The layout name and the project id must both be non-empty. The
        // name is then shown and the floor picker opens at once, so picking a project leads
        // straight into picking a floor.
        if (requestCode == 3 && resultCode == 112) {
            floorLayoutName = data.getStringExtra("floor_layout");
            projectId = data.getStringExtra("projectid");
            if (!TextUtils.isEmpty(floorLayoutName) && !TextUtils.isEmpty(projectId)) {
                sourceTv.setText(floorLayoutName);
                prepareFloorIntent();
                startActivityForResult(floorIntent, 103);
            }
        } else if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                layer = data.getIntExtra("layer", 0);
                blockName = data.getStringExtra("blockName");
                floorTv.setText(layer + "层");
                seatTv.setText(blockName);
            }
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // Request 9 replaces the whole list with the picked entities. It then sends them to
            // EditImageActivity with the first one selected, and that result comes back as request
            // 20.
            images.clear();

            images.addAll((List<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + images.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", images);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // The edited list replaces images, and the grid height is recomputed for 3 columns
            // from the new count.
            images.clear();
            images.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, images.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Request 21 appends instead of replacing, so pictures already chosen are kept.
            images.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, images.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 25 && resultCode == RESULT_OK) {
            // Request 25 appends in the same way, to hxtImages.
            hxtImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(hxtRecycler, 3, hxtImages.size(), 70);
            hxtAdapter.notifyDataSetChanged();
        } else if (requestCode == 32 && resultCode == RESULT_OK) {
            // Requests 32 and 33 work like 9 and 20, but for hxtImages.
            hxtImages.clear();

            hxtImages.addAll((List<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + hxtImages.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", hxtImages);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 33);
            hxtAdapter.notifyDataSetChanged();
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            hxtImages.clear();
            hxtImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(hxtRecycler, 3, hxtImages.size(), 70);
            hxtAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv://返回键
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.price_spinner://价格
                String[] priceStates = getResources().getStringArray(R.array.price);
                showPriceMenu("选择单位", priceSpinner, priceStates);
                break;
            case R.id.vacancy_time_spinner://空置期
                String[] vacancyNumbers = getResources().getStringArray(R.array.vacancy);
                showVacancyMenu("空置时间", vacancySpinner, vacancyNumbers);
                break;
            case R.id.common_right_tv://提交按钮（右上角的发布按钮）
                submitSpace();
                break;
            case R.id.entering_addImg://增加图片
                showMainImageMenu();
                break;
            // Opens the project search with typeid 1, passed as an int. Its result is handled
            // under request 3 in onActivityResult.
            case R.id.rl_space_source:
                Intent intent3 = new Intent();
                intent3.setClass(this, SearchProjectActivity.class);
                intent3.putExtra("typeid", 1);
                startActivityForResult(intent3, 3);
                break;
            case R.id.rl_space_seat:
                // The seat and floor rows share one path: both need a project first, and both open
                // the floor picker under request 103.
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else {
                    prepareFloorIntent();
                    startActivityForResult(floorIntent, 103);
                }
                break;
            case R.id.rl_space_floor:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else {
                    prepareFloorIntent();
                    startActivityForResult(floorIntent, 103);
                }
                break;

            case R.id.decorate_spinner://装修
                String[] stringsDecorate = getResources().getStringArray(R.array.decorate);
                showDecorateMenu("装修规格", decorateSpinner, stringsDecorate);
                break;
            case R.id.ground_spinner://楼层
                String[] stringsGround = getResources().getStringArray(R.array.ground);
                showGroundMenu(getString(R.string.ground_select), groundSpinner, stringsGround);
                break;
            case R.id.payment_select_bt://付款方式
                // The dialog opens at the last confirmed wheel positions, which are 0 and 0 before
                // any choice.
                showPaymentDialog(paymentIndex1, paymentIndex2);
                break;
            case R.id.commission_select_bt://佣金
                String[] stringsCommission = getResources().getStringArray(R.array.commision);
                showCommissionMenu(getString(R.string.commision_select), commissionSelectBt, stringsCommission);
                break;
            case R.id.addImg_hxt:
                showHxtImageMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 显示装修列表
     *
     * @param titile     标题
     * @param target     目标
     * @param menuString 列表数组
     */
    public void showDecorateMenu(String titile, TextView target, String[] menuString) {
        // DecorateMenuCallback handles the pick and is given the target view and the items.
        // submitSpace later reads decorateSpinner's tag and skips dec_state when it is "-1".
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle(titile)

                .setItems(menuString)

                .setListener(new DecorateMenuCallback(this, target, menuString))

                .show();
    }

    /**
     * 显示空置时间列表
     *
     * @param titile     标题
     * @param target     目标
     * @param menuString 列表数组
     */
    public void showVacancyMenu(String titile, TextView target, String[] menuString) {
        // submitSpace reads vacancySpinner's tag with Integer.valueOf, and only when controlMode
        // is 0.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle(titile)

                .setItems(menuString)

                .setListener(new VacancyMenuCallback(this, target, menuString))

                .show();
    }

    /**
     * 显示租金列表
     *
     * @param titile     标题
     * @param target     目标
     * @param menuString 列表数组
     */
    public void showPriceMenu(String titile, TextView target, String[] menuString) {
        // submitSpace reads priceSpinner's tag and sends it as priceunit only for rent, and only
        // when it is not "0".
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle(titile)

                .setItems(menuString)

                .setListener(new PriceMenuCallback(this, target, menuString))

                .show();
    }

    /**
     * 显示所在楼层列表
     *
     * @param titile     标题
     * @param target     目标
     * @param menuString 列表数组
     */
    public void showGroundMenu(String titile, TextView target, String[] menuString) {
        // submitSpace reads groundSpinner's tag and treats "-1" as no floor chosen.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle(titile)

                .setItems(menuString)

                .setListener(new GroundMenuCallback(this, target, menuString))

                .show();
    }

    /**
     * 显示佣金列表
     *
     * @param titile     标题
     * @param target     目标
     * @param menuString 列表数组
     */
    public void showCommissionMenu(String titile, TextView target, String[] menuString) {
        // submitSpace parses commissionSelectBt's tag with NumberUtils.parseIntSafe.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle(titile)

                .setItems(menuString)

                .setListener(new CommissionMenuCallback(this, target, menuString))

                .show();
    }

    /**
     * Posts the update event first. It then tags each hxtImages entry with upload name "hx" and
     * appends it to images, so those files go under the "hx" form field instead of "file". For
     * example, 3 space pictures plus 1 hxt picture give 4 uploads, with the hxt picture last.
     */
    final void submitImages() {
        //发布数据成功之后发送事件，更新详情
        postSpaceInfoEvent();
        if (hxtImages.size() > 0) {
            for (int i = 0; i < hxtImages.size(); i++) {
                hxtImages.get(i).setUploadingName("hx");
                images.add(hxtImages.get(i));
            }
        }
        // With at least one picture, the loading view appears and only the first upload starts
        // here; onUploadResult chains the rest. With none, the screen just closes.
        if (images.size() > 0) {//有图片进行处理
            showLoading(false);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(images.get(0));
        } else {
            MessageUtils.logErrorWithTag(TAG, "无图片处理");
            exitWithoutUpload();
        }

    }

    /**
     * Starts one multipart upload of the entity's file to upKjPicUrl, together with kjid and
     * uptime. The file's form field is its uploading name when that is non-empty, otherwise
     * "file".
     */
    private void uploadImage(ImageEntity fileItem) {
        String file = fileItem.getImagePath();// 文件原始路径
        String paramName = "file";
        if (fileItem.getUploadingName() != null && !fileItem.getUploadingName().equals("")) {
            paramName = fileItem.getUploadingName();
        }
        // Every request reuses the single uploadId created with the activity.
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);
        try {
            request.addFileToUpload(file, paramName)
                    .addParameter("kjid", spaceId)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logInfoWithTag(TAG, ("kjid: " + spaceId + ",uptime: " + uptime +
                    " file: " + file));
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            uploadFailed();
        }
    }//end of uploadImage()

    /**
     * 上传结果回调
     *
     * @param statusCode
     */
    void onUploadResult(int statusCode) {
        // Status 0 counts as failure and stops the chain; any other status counts as success. With
        // 3 pictures, successes move picIndex 0→1→2→3. The first two start the next upload, and
        // the third reaches size 3 and calls uploadSucceeded.
        if (statusCode == 0) {
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            uploadFailed();
        } else {
            picIndex++;
            MessageUtils.logInfoWithTag(TAG, "currentPicIndex: " + picIndex);
            if (picIndex == images.size()) {//图片全部上传
                uploadSucceeded();
            } else {
                uploadImage(images.get(picIndex));
            }
        }
    }

    /**
     * 图片接口-->上传图片内容成功
     */
    private void uploadSucceeded() {
        dismissLoading();
        Toast.makeText(this, "传输图片成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 显示上传图片菜单
     */
    private void showMainImageMenu() {
        // The three items are take photo, pick from album and cancel; mainImageMenuListener
        // handles the choice.
        String[] stringsFunction = {"拍照", "从相册选择", "取消",};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle("选择功能")

                .setItems(stringsFunction)

                .setListener(mainImageMenuListener)

                .show();
    }

    /**
     * 显示上传户型图菜单
     */
    public void showHxtImageMenu() {
        String[] stringsFunction = {"拍照", "从相册选择", "取消",};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())

                .setTitle("选择功能")

                .setItems(stringsFunction)

                .setListener(hxtImageMenuListener)

                .show();
    }

    /**
     * 点击提交（发布） 按钮
     */
    private void submitSpace() {
        KeyboardUtils.hideKeyboard(this);
        // The three comma lists are built from the checkbox arrays before validation, and they are
        // used only if validateInput passes.
        final StringBuilder function = joinCheckedIndexes(functionChecks);
        final StringBuilder kjpt = joinCheckedIndexes(kjptChecks);
        final StringBuilder cost = joinCheckedIndexes(costChecks);

        // validateInput shows its own toast at the first failing check, so a false result needs no
        // message here.
        if (validateInput()) {

            try {

                // Loading is shown before the request is built, and the catch below hides it again
                // if anything in this block throws.
                showLoading(false);
                KeyboardUtils.hideKeyboard(this);
                LookSpaceOfficeParam param = new LookSpaceOfficeParam();
                param.setUid(PreferUserUtils.getInstance(this).getUid());
                param.setTypeid(1);
                if (!TextUtils.isEmpty(projectId)) {
                    param.setProjectid(projectId);
                }
                if (!TextUtils.isEmpty(roomNumberEt.getText().toString()))
                    param.setRoomnumber(roomNumberEt.getText().toString());
                param.setTitle(titleEt.getText().toString().trim());
                param.setYixiang(type);//1代表出租,2代表出售
                if (!TextUtils.isEmpty(spaceAreaEt.getText().toString()))
                    param.setArea(spaceAreaEt.getText().toString());//建面
                if (!TextUtils.isEmpty(priceEt.getText().toString()))
                    param.setPrice(priceEt.getText().toString()); //【出租】单价：元/㎡；【出售】单价：万元
                // A tag of "-1" means no floor was picked, so ground stays unset. A view without a
                // tag makes toString throw, and the catch turns that into the retry toast.
                String spinnerGround = groundSpinner.getTag().toString();
                if (!"-1".equals(spinnerGround)) {
                    param.setGround(spinnerGround);//所在楼层
                }
                String spinnerDecorate = decorateSpinner.getTag().toString();
                if (!"-1".equals(spinnerDecorate)) {
                    param.setDec_state(spinnerDecorate);//装修状态
                }
                // Sent again unconditionally. validateInput has already required a non-empty room
                // number.
                param.setRoomnumber(roomNumberEt.getText().toString());//门牌号

                // Price unit, commission and payment apply only to rent, matching the rows
                // onCreate shows for type 1.
                if (type == 1) {
                    if (!"0".equals(priceSpinner.getTag().toString()))//价格单位为"0"时不传
                        param.setPriceunit(priceSpinner.getTag().toString());//价格单位
                    param.setCommission(NumberUtils.parseIntSafe(commissionSelectBt.getTag().toString()));//佣金

                    if (paymentSet) {
                        // The wheel positions go out as ya = first index and fu = second index +
                        // 1. For example, positions 1 and 2 send ya "1" and fu "3".
                        param.setYa(paymentIndex1 + "");
                        param.setFu((paymentIndex2 + 1) + "");
                    }
                }
                //空置是否可控，0代表空置 ，1代表可控
                param.setIskongzhi(controlMode);
                //空置期,如果是可控的，不传
                if (controlMode == 0)
                    param.setTillkong(Integer.valueOf(vacancySpinner.getTag().toString()));
                param.setFunction(function.toString());//房源功能


                //物业费	取暖费	车位费	空调费	发票费	宽带费
                if (feeLayout.getVisibility() == View.VISIBLE)
                    param.setInccosts(cost.toString());//包含费用

                param.setKjpt(kjpt.toString()); //空间配套
                param.setProperty(propertyEt.getText().toString());//房东
                param.setLinkman(nameEt.getText().toString());//联系人
                param.setMobile(phoneEt.getText().toString());//联系人电话
                param.setContent(introduceEt.getText().toString());
                // Sent as text; it is "0" when no floor was picked.
                param.setLayer(layer + "");
                param.setBlockname(blockName);

                param.setSource(getResources().getString(R.string.release_source));
                // Fixed values sent with every submit; only needauth varies, through realFlag.
                param.setIfdraft("1");//是否草稿
                param.setNeedauth(realFlag);
                param.setPricepass("1");
                // Success and error handling belong to ReleaseSuccessListener3 and
                // ReleaseErrorListener3, each given this activity.
                ApiRequest jsonRequest = new ApiRequest<>(
                        ApiUrls.kjAddUrl, param, ReleaseSpaceResult.class, null, new ReleaseSuccessListener3(this), new ReleaseErrorListener3(this));
                // This tag is what onDestroy uses to cancel the request.
                jsonRequest.setTag("LookOfficeActivity");
                RequestManager.getInstance().addToRequestQueue(jsonRequest);
            } catch (Exception e) {
                dismissLoading();
                Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the floor-picker intent from the current projectId and realFlag. Here typeid goes as
     * the string "1", whereas the project search receives it as an int.
     */
    public void prepareFloorIntent() {
        floorIntent = new Intent();
        floorIntent.putExtra("typeid", "1");
        floorIntent.putExtra("pjid", projectId);
        floorIntent.putExtra("needReturn", true);//需要返回楼层，而不是进入下一个流程
        floorIntent.putExtra("isReal", realFlag);
        floorIntent.setClass(this, FloorDetailActivity.class);
    }

    /**
     * 判断输入验证是否成功，
     * 不成功时提示原因
     *
     * @return
     */
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, showing one toast. A row
        // whose text still equals placeholder counts as not chosen. An empty area passes, but "0"
        // fails because it parses to a value not above 0. Limits are 500 characters of
        // introduction, 2 hxt pictures and 8 space pictures.
        boolean flag = false;
        if (placeholder.equals(sourceTv.getText())) {
            Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
        } else if (placeholder.equals(seatTv.getText())) {
            Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
        } else if (placeholder.equals(floorTv.getText())) {
            Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(spaceAreaEt.getText()) && NumberParser.parseFloat(spaceAreaEt.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(roomNumberEt.getText().toString())) {
            Toast.makeText(context, "门牌号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(introduceEt.getText().toString()) && introduceEt.getText().toString().length() > 500) {
            Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
        } else if (hxtImages != null && hxtImages.size() > 2) {
            Toast.makeText(context, "户型图最多2张", Toast.LENGTH_SHORT).show();
        } else if (images != null && images.size() > 8) {
            Toast.makeText(context, "空间图片最多8张", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 发送空间信息更新事件
     */
    private void postSpaceInfoEvent() {
        // Posts spaceId on the default EventBus; submitImages calls this before any upload starts.
        SpaceInfoEvent event = new SpaceInfoEvent(spaceId);
        EventBus.getDefault().post(event);
    }

    /**
     * 付款方式弹出框
     *
     * @param predefinedPos 预定义选中位置
     */
    public void showPaymentDialog(int predefinedPos, int predefinedPos2) {
        // Builds a dialog with two wheels set to the given positions. The cancel, clear and
        // confirm listeners each receive the dialog, and confirm also receives both wheels to read
        // the choice.
        View contentView = getLayoutInflater().inflate(
                R.layout.payment_way_dialog, null);
        final WheelView wheel1 = (WheelView) contentView.findViewById(R.id.wheel_1);
        final WheelView wheel2 = (WheelView) contentView.findViewById(R.id.wheel_2);
        TextView cancelTx = (TextView) contentView.findViewById(R.id.placeholder);
        final TextView clearTx = (TextView) contentView.findViewById(R.id.dialog_no);
        // After a confirmed choice, the second button reads as clear; otherwise it reads as
        // cancel.
        if (paymentSet) {
            clearTx.setText("清空");
        } else {
            clearTx.setText("取消");
        }
        TextView confirmTx = (TextView) contentView.findViewById(R.id.dialog_yes);

        WheelUtils.initPaymentWheels(predefinedPos, predefinedPos2, wheel1, wheel2);
        final Dialog dialog = new Dialog(this,
                R.style.MyDialog);

        cancelTx.setOnClickListener(new PaymentCancelListener(this, dialog));
        clearTx.setOnClickListener(new PaymentClearListener(this, dialog));

        /*
         * 确认选择
         */
        confirmTx.setOnClickListener(new PaymentConfirmListener(this, wheel1, wheel2, dialog));
        dialog.setContentView(contentView);
        dialog.show();
        // The size is set after show(), stretching the window to the full display width and
        // height.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * 拼接数组中已被选中的下标（从1开始，逗号分隔）
     */
    private static StringBuilder joinCheckedIndexes(boolean[] array) {
        // Appends each true index plus one followed by a comma, then removes the trailing comma.
        // For example, {false, true, false, true} gives "2,4", and an all-false array returns an
        // empty builder.
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (array[i]) {
                strBuilder.append((i + 1) + ",");
            }
        }
        if (strBuilder.length() != 0) {
            strBuilder.deleteCharAt(strBuilder.length() - 1);
        }
        return strBuilder;
    }

    /**
     * 图片接口-->上传图片内容失败
     */
    final void uploadFailed() {
        // Any upload failure closes the screen, and the remaining pictures in images are not
        // attempted.
        dismissLoading();
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 退出而没处理图片
     */
    private void exitWithoutUpload() {
        finish();
    }


}
