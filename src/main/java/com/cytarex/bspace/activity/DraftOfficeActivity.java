/*
 * Drives a form for listing an office space for rent or sale, backed by a local draft that is
 * loaded at start, auto-saved about once a minute and deleted after the listing is published.
 * onCreate posts a load job to a background HandlerThread, which reads the draft rows keyed by
 * tempKjid and hands them back through UiHandler to loadDraft; loadDraft fills the widgets and
 * starts the one-second auto-save countdown. Widget choices are mirrored in fields such as the
 * boolean check arrays, view tags, yixiang, kongzhiState and the payment indices, and both
 * saveDraft and releaseSpace read them. Submitting validates the form, posts the listing, uploads
 * every photo and floor-plan image one after another, then deletes the draft and closes the page.
 */
package com.cytarex.bspace.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dordator.core.datamodel.VideoEntity;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.adapter.VideoFollowAdapter;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.database.SpaceInfoBiz;
import com.cytarex.bspace.entity.SpaceDoorPicInfo;
import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.entity.SpacePicInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.GetXkTreeParam;
import com.cytarex.bspace.http.param.ReleaseSpaceOfficeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetXkTreeResult;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageUtils;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.view.wheelview.WheelUtils;
import com.cytarex.bspace.view.wheelview.WheelView;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Inherits the video state and helpers used below (videoEntities, adapter, videoId, imageUrl,
 * uploadVideo, playVideo, refreshVideoList, setVideoId), as well as context and the loading view.
 * This class adds the form fields, the draft storage and the publish and upload sequence.
 */
public class DraftOfficeActivity extends ReleaseBaseActivity implements View.OnClickListener {
    /**
     * submit sets this when the first video still has upload state 1. setVideoId checks it, clears
     * it and calls releaseSpace, so the listing is only posted once the video has an id. Until
     * then the loading view shown by submit stays up.
     */
    boolean needCommit;//视频上传中点了提交：上传完成后再提交
    private static final String TAG = "DraftOfficeActivity";
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int UPLOAD_FAILED = 0;
    private static final int UPLOAD_SUCCESS = 1;
    /**
     * Decides what happens after a background save: AUTO and MANUAL each post their own toast
     * message, while OTHER, used just before publishing, saves silently. Because the field is
     * static it is shared by every instance of the class, and onCreate resets it.
     */
    private static DRAFTSTATE draftState;
    /**
     * Seconds left until the next auto-save. Each timer tick decrements it on the main thread and
     * a save starts at zero. The background save puts it back to 60, and so does a failed save
     * attempt, so a draft is written roughly once a minute while the page is visible.
     */
    private static int countdown;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    /**
     * Loaded from R.string.release_hint in onCreate and written into picker TextViews to mean
     * nothing is chosen. validateForm, onClick and restoreTreeSelection compare view text against
     * it, so any code that resets a picker must write exactly this string.
     */
    private String hintText = "";
    @InjectView(R.id.tv_space_title)
    private EditTextEmotionFilter spaceTitleEt;
    @InjectView(R.id.rl_space_source)
    private RelativeLayout sourceLayout;
    @InjectView(R.id.tv_space_source)
    private TextView sourceText;
    @InjectView(R.id.rl_room_number)
    private RelativeLayout roomNumberLayout;
    @InjectView(R.id.tv_room_number)
    private TextView roomNumberText;
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEt;
    @InjectView(R.id.rl_space_floor)
    private RelativeLayout floorLayout;
    @InjectView(R.id.rl_space_floor_old)
    private RelativeLayout floorOldLayout;
    @InjectView(R.id.tv_space_floor)
    private TextView floorText;
    @InjectView(R.id.tv_space_floor_old)
    private TextView floorOldText;
    @InjectView(R.id.pt_space_floor_et)
    private EditText floorEt;
    @InjectView(R.id.rl_space_seat)
    private RelativeLayout seatLayout;
    @InjectView(R.id.rl_space_seat_old)
    private RelativeLayout seatOldLayout;
    @InjectView(R.id.tv_space_seat)
    private TextView seatText;
    @InjectView(R.id.tv_space_seat_old)
    private TextView seatOldText;
    @InjectView(R.id.location_layout_1)
    private LinearLayout location1Layout;
    @InjectView(R.id.location_layout_2)
    private LinearLayout location2Layout;
    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    /**
     * 1 means rent and 2 means sale, kept in step with rentSaleSwitch. The rent-only values (price
     * unit, commission, payment) are saved and sent only when it is 1.
     */
    private int yixiang = 1;                       //产权： 1.出租；2.出售
    @InjectView(R.id.et_space_area)
    private EditText areaEt;
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(R.id.space_price)
    private EditText priceEt;
    @InjectView(R.id.price_spinner)
    private TextView priceSpinner;
    @InjectView(R.id.decorate_spinner)
    private TextView decorateSpinner;
    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheck;
    @InjectView(R.id.cb_fuhua)
    private CheckBox furnishedCheck;
    @InjectView(R.id.cb_cangchu)
    private CheckBox storageCheck;
    @InjectView(R.id.cb_keyan)
    private CheckBox labCheck;
    @InjectView(R.id.cb_shengchan)
    private CheckBox productionCheck;
    @InjectView(R.id.cb_desk)
    private CheckBox deskCheck;
    @InjectView(R.id.cb_chair)
    private CheckBox chairCheck;
    @InjectView(R.id.cb_conference_desk)
    private CheckBox conferenceDeskCheck;
    @InjectView(R.id.cb_file)
    private CheckBox fileCheck;
    @InjectView(R.id.cost_cb_wuyefei)
    private CheckBox propertyFeeCheck;
    @InjectView(R.id.cost_cb_qunuanfei)
    private CheckBox heatingFeeCheck;
    @InjectView(R.id.cost_cb_cheweifei)
    private CheckBox parkingFeeCheck;
    @InjectView(R.id.cost_cb_kongtiaofei)
    private CheckBox acFeeCheck;
    @InjectView(R.id.cost_cb_fapiaofei)
    private CheckBox invoiceFeeCheck;
    @InjectView(R.id.cost_cb_kuandaifei)
    private CheckBox broadbandFeeCheck;
    @InjectView(R.id.ll)
    private MyScrollView scrollView;
    @InjectView(R.id.commission_rl)
    private RelativeLayout commissionLayout;
    @InjectView(R.id.commission_select_bt)
    private TextView commissionText;

    @InjectView(R.id.addImg_hxt)
    private ImageView addHxtImageView;
    /**
     * Shows doorImgList, the floor-plan images, in hxtRecycler. imageAdapter does the same for
     * imgList in imageRecycler.
     */
    private FollowImageAdapter detailAdapter;
    @InjectView(R.id.entering_hxt_rec)
    private RecyclerView hxtRecycler;
    @InjectView(R.id.im_content_hxt)
    private ImageView hxtContentView;
    @InjectView(R.id.im_content_zpxx)
    private ImageView zpxxContentView;

    @InjectView(R.id.showAgNum_switch)
    private MultiSlideSwitch showAgentSwitch;
    @InjectView(R.id.showYzNum_switch)
    private MultiSlideSwitch showYzSwitch;

    @InjectView(R.id.addvideo_spsc)
    private ImageView addVideoView;
    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(R.id.im_content_spsc)
    private ImageView videoContentView;

    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    /**
     * The first three codes are handled by BackgroundHandler on the worker thread, and the rest by
     * UiHandler on the main thread. Each switch reacts only to its own codes, so adding a message
     * means adding it to the right handler.
     */
    private static final int MSG_SAVE_SPACE = 0x111;
    private static final int MSG_DELETE_SPACE = 0x112;
    private static final int MSG_LOAD_DRAFT = 0x113;
    private static final int MSG_COUNTDOWN_TICK = 0x114;
    private static final int MSG_AUTO_SAVED = 0x115;
    private static final int MSG_MANUAL_SAVED = 0x116;
    private static final int MSG_SAVE_FAILED = 0x117;
    private static final int MSG_DRAFT_LOADED = 0x118;
    private static final int MSG_REFRESH_IMAGES = 0x119;
    private static final int MSG_REFRESH_DOOR_IMAGES = 0x120;
    private UiHandler uiHandler;
    private BackgroundHandler bgHandler;
    /**
     * Non-null only while ticking. onStop cancels it and sets it to null, and that null is how
     * onResume knows it has to start a new timer.
     */
    private Timer autoSaveTimer;
    /**
     * Key of this draft in the local database, taken from the launching intent. Every load, save
     * and delete of the draft row and its picture rows uses it.
     */
    private String tempKjid;
    /**
     * Floor number for the older location mode, where newState is not '1'. A value of 0 means no
     * floor was chosen, and loadDraft then shows hintText instead of the number.
     */
    private int layerNo;
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch kongzhiSwitch;
    /**
     * 1 when the space is not vacant and 0 when it is. Only at 0 is the vacancy-time row shown,
     * and only then is its tag saved as tillkong and sent.
     */
    private int kongzhiState = 1;
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancyTimeText;
    @InjectView(R.id.ground_spinner)
    private TextView groundText;
    @InjectView(R.id.vacancy_time_layout)
    private RelativeLayout vacancyLayout;
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter spaceNameEt;
    @InjectView(R.id.space_phone)
    private EditText spacePhoneEt;
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter spaceIntroduceEt;
    @InjectView(R.id.payment_rl)
    private RelativeLayout paymentLayout;
    @InjectView(R.id.payment_select_bt)
    private TextView paymentText;
    @InjectView(R.id.btn_submit)
    private TextView submitBtn;
    @InjectView(R.id.btn_draft)
    private TextView draftBtn;
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageView;
    @InjectView(R.id.release_space_fei)
    private LinearLayout releaseFeeLayout;
    private FollowImageAdapter imageAdapter;
    /**
     * 1 shows the agent's phone and 0 hides it. validateForm rejects the form when both this and
     * showYzValue are 0.
     */
    private int showAgentValue = 1;

    /**
     * Comma lists that submit rebuilds from the three boolean arrays at the start of each attempt.
     * releaseSpace then reads them when building the request.
     */
    private StringBuilder functionCsv;
    private StringBuilder kjptCsv;
    private StringBuilder containFeeCsv;
    /**
     * kjid and uptime come from a successful publish response. uploadImage sends both as form
     * fields with every image.
     */
    private String kjid;
    private String uptime;
    private Intent floorDetailIntent;
    /**
     * Row id of the loaded draft. saveDraft copies it into each SpaceInfo it builds.
     */
    private long spaceId;
    /**
     * The chosen project. While it is null or empty, the block, floor and room pickers show a
     * toast instead of opening. releaseSpace parses it with Integer.valueOf.
     */
    private String projectId;
    private String blockName;
    /**
     * Space photos. After publishing, prepareUpload appends the floor-plan images, so at upload
     * time this list holds every file to send and currentPicIndex walks through it.
     */
    private ArrayList<ImageEntity> imgList = new ArrayList<>();         // 图片
    /**
     * Position of the image now uploading. It goes up by one on each successful upload, and the
     * sequence ends when it equals imgList.size().
     */
    private int currentPicIndex = 0;                                    //上传图片索引
    private ArrayList<ImageEntity> doorImgList = new ArrayList<>();     //户型图
    private int showYzValue = 0;

    /**
     * Formats the draft's update time in the default locale, with medium length for both date and
     * time.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    private String projectName;
    /**
     * Text from the publish response that is shown in the ScoreDialog. When it is not empty,
     * showSaveResult also posts a SubmitEvent.
     */
    private String scoreInfo = "";
    /**
     * Wheel positions from the payment dialog. paymentIndex1 is stored as ya unchanged, while
     * paymentIndex2 is zero-based and stored as fu plus one: wheel two at index 2 saves fu '3',
     * and loading fu '3' sets the index back to 2. paymentSet says whether the pair holds a real
     * choice.
     */
    private int paymentIndex1;
    private int paymentIndex2;
    private boolean paymentSet;
    /**
     * Set once the user accepts the price warning. From then on every publish from this page sends
     * pricepass '1'.
     */
    private boolean priceConfirmed;
    private String commissionPrice;
    /**
     * Commission as months or as an amount. The brokerage dialog's watchers keep at most one of
     * the two non-empty, and they are only saved or sent for rent listings.
     */
    private String commissionMonth = "1";
    /**
     * Set when a draft has finished loading. onResume restarts the auto-save timer only when this
     * is true.
     */
    private boolean timerStarted;

    //筛选库存盘源
    private List<GetXkTreeResult.BodyBean> blockList = new ArrayList<>();
    /**
     * Inventory tree for the chosen project: blockList holds blocks, layerList holds the floors of
     * the chosen block, and roomList holds the rooms of the chosen floor. Choosing a level refills
     * the list below it and clears the lists further down.
     */
    private List<GetXkTreeResult.BodyBean.LayersBean> layerList = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean.RoomBean> roomList = new ArrayList<>();
    /**
     * True while a tree request started by a project choice is in flight. The block, floor and
     * room pickers refuse to open until the response or the error clears it.
     */
    private boolean treeLoading = false;
    /**
     * Inventory id of the chosen room. The room picker sets it and it is cleared whenever the
     * block or floor changes. It is sent only in the tree-based location mode.
     */
    private String xkId;
    /**
     * '1' selects the tree-based location pickers in location1Layout. Any other value uses the
     * older flow in location2Layout, which gets block and floor from FloorDetailActivity. The
     * value comes from the project search result or from the draft.
     */
    private String newState;

    /**
     * Slot i stands for function code i+1: 0 is cb_fuhua, 1 is cb_bangong, 2 is cb_cangchu, 3 is
     * cb_keyan and 4 is cb_shengchan. loadDraft maps the codes back the same way, so the order
     * here and there must stay aligned.
     */
    private boolean[] functionChecked = {false, false, false, false, false};     //空间功能

    /**
     * Hides the soft keyboard on every change, then records the new state in the functionChecked
     * slot for that checkbox id.
     */
    private CompoundButton.OnCheckedChangeListener functionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            KeyboardUtils.hideKeyboard(DraftOfficeActivity.this);
            switch (compoundButton.getId()) {
                case R.id.cb_fuhua:
                    functionChecked[0] = isChecked;
                    break;
                case R.id.cb_bangong:
                    functionChecked[1] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    functionChecked[2] = isChecked;
                    break;
                case R.id.cb_keyan:
                    functionChecked[3] = isChecked;
                    break;
                case R.id.cb_shengchan:
                    functionChecked[4] = isChecked;
                    break;
            }
        }
    };

    /**
     * Furniture flags in code order: cb_desk 1, cb_chair 2, cb_conference_desk 3, cb_file 4. These
     * are the same codes loadDraft looks for in the saved kjpt list.
     */
    private boolean[] kjptChecked = {false, false, false, false};   //空间配套
    private CompoundButton.OnCheckedChangeListener kjptListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            KeyboardUtils.hideKeyboard(DraftOfficeActivity.this);
            switch (compoundButton.getId()) {
                case R.id.cb_desk:
                    kjptChecked[0] = isChecked;
                    break;
                case R.id.cb_chair:
                    kjptChecked[1] = isChecked;
                    break;
                case R.id.cb_conference_desk:
                    kjptChecked[2] = isChecked;
                    break;
                case R.id.cb_file:
                    kjptChecked[3] = isChecked;
                    break;
            }
        }
    };

    /**
     * Included-cost flags in code order: cost_cb_wuyefei 1, cost_cb_qunuanfei 2, cost_cb_cheweifei
     * 3, cost_cb_kongtiaofei 4, cost_cb_fapiaofei 5, cost_cb_kuandaifei 6. These are the codes
     * loadDraft looks for in contain_fee.
     */
    private boolean[] feeChecked = {false, false, false, false, false, false};      //费用
    private CompoundButton.OnCheckedChangeListener feeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            KeyboardUtils.hideKeyboard(DraftOfficeActivity.this);
            switch (compoundButton.getId()) {
                case R.id.cost_cb_wuyefei:
                    feeChecked[0] = isChecked;
                    break;
                case R.id.cost_cb_qunuanfei:
                    feeChecked[1] = isChecked;
                    break;
                case R.id.cost_cb_cheweifei:
                    feeChecked[2] = isChecked;
                    break;
                case R.id.cost_cb_kongtiaofei:
                    feeChecked[3] = isChecked;
                    break;
                case R.id.cost_cb_fapiaofei:
                    feeChecked[4] = isChecked;
                    break;
                case R.id.cost_cb_kuandaifei:
                    feeChecked[5] = isChecked;
                    break;
            }
        }
    };

    /**
     * One random id for each activity instance, reused for every image upload request it starts.
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Receives upload-service broadcasts between register in onCreate and unregister in onDestroy.
     * A transport error and a server reply whose ret is not 1 both end the sequence through the
     * failure path, while ret 1 moves on to the next image.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onUploadResult(UPLOAD_FAILED);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, "" + serverResponseCode + "" + serverResponseMessage);
            // The response body is parsed as a BaseResult, and only ret 1 counts as a successful
            // upload.
            BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (result.getRet() == 1) {
                MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                onUploadResult(UPLOAD_SUCCESS);
            } else {
                MessageUtils.logInfoWithTag(TAG, "" + result.getMsg());
                onUploadFailed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_space);

        // These run before initListeners attaches the check listeners. They reset the boxes
        // without touching the boolean arrays, which already start as all false.
        officeCheck.setChecked(false);
        propertyFeeCheck.setChecked(false);
        heatingFeeCheck.setChecked(false);

        hintText = getResources().getString(R.string.release_hint);

        // Registered before any upload can be started from this page, and unregistered in
        // onDestroy.
        uploadReceiver.register(this);
        // A new page starts in MANUAL state with a full countdown. Because both fields are static,
        // this also overwrites whatever another instance left in them.
        draftState = DRAFTSTATE.MANUAL;
        countdown = COUNTDOWN_SECONDS;
        tempKjid = getIntent().getStringExtra("tempKjId");
        uiHandler = new UiHandler(this);
        // Draft storage is read on a dedicated HandlerThread. MSG_LOAD_DRAFT is its first job and
        // it answers through uiHandler, which is why uiHandler is created first.
        if (bgHandler == null) {
            HandlerThread backgroundThread = new HandlerThread(HANDLER_THREAD_NAME);
            backgroundThread.start();
            bgHandler = new BackgroundHandler(backgroundThread.getLooper(), this);
        }
        Message msg = bgHandler.obtainMessage(MSG_LOAD_DRAFT);
        bgHandler.sendMessage(msg);
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        // Most targets are wrapped in DebouncedClickListener before they reach onClick. The back
        // button, the image adders and several spinners call onClick directly.
        draftBtn.setOnClickListener(new DebouncedClickListener(this));
        roomNumberLayout.setOnClickListener(new DebouncedClickListener(this));
        sourceLayout.setOnClickListener(new DebouncedClickListener(this));
        floorLayout.setOnClickListener(new DebouncedClickListener(this));
        floorOldLayout.setOnClickListener(new DebouncedClickListener(this));
        seatLayout.setOnClickListener(new DebouncedClickListener(this));
        seatOldLayout.setOnClickListener(new DebouncedClickListener(this));
        submitBtn.setOnClickListener(new DebouncedClickListener(this));
        paymentText.setOnClickListener(new DebouncedClickListener(this));
        groundText.setOnClickListener(new DebouncedClickListener(this));
        addVideoView.setOnClickListener(new DebouncedClickListener(this));
        videoContentView.setOnClickListener(new DebouncedClickListener(this));
        officeCheck.setOnCheckedChangeListener(functionListener);
        furnishedCheck.setOnCheckedChangeListener(functionListener);
        storageCheck.setOnCheckedChangeListener(functionListener);
        labCheck.setOnCheckedChangeListener(functionListener);
        productionCheck.setOnCheckedChangeListener(functionListener);

        deskCheck.setOnCheckedChangeListener(kjptListener);
        chairCheck.setOnCheckedChangeListener(kjptListener);
        conferenceDeskCheck.setOnCheckedChangeListener(kjptListener);
        fileCheck.setOnCheckedChangeListener(kjptListener);

        propertyFeeCheck.setOnCheckedChangeListener(feeListener);
        heatingFeeCheck.setOnCheckedChangeListener(feeListener);
        parkingFeeCheck.setOnCheckedChangeListener(feeListener);
        acFeeCheck.setOnCheckedChangeListener(feeListener);
        invoiceFeeCheck.setOnCheckedChangeListener(feeListener);
        broadbandFeeCheck.setOnCheckedChangeListener(feeListener);
        addImageView.setOnClickListener(this);
        addHxtImageView.setOnClickListener(this);
        decorateSpinner.setOnClickListener(this);
        vacancyTimeText.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);
        commissionText.setOnClickListener(this);

        // Allows at most two decimal places. When the text after the first dot grows past two
        // characters, the text saved in beforeTextChanged comes back and a toast is shown.
        // Example: adding 5 to '12.34' gives '12.345'; its fraction '345' has length 3, so '12.34'
        // is restored and the cursor moves to the start of the change.
        areaEt.addTextChangedListener(new TextWatcher() {
            String s;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                s = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = charSequence.toString();
                if (!TextUtils.isEmpty(str) && str.indexOf(".") != -1) {
                    if (str.substring(str.indexOf(".") + 1).length() > 2) {
                        // setText fires this watcher again, but the restored text already passes
                        // the check, so it does not repeat.
                        areaEt.setText(s);
                        areaEt.setSelection(i);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Same two-decimal limit as the area field, with the same restore-and-toast behaviour.
        priceEt.addTextChangedListener(new TextWatcher() {
            String s;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                s = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = charSequence.toString();
                if (!TextUtils.isEmpty(str) && str.indexOf(".") != -1) {
                    if (str.substring(str.indexOf(".") + 1).length() > 2) {
                        priceEt.setText(s);
                        priceEt.setSelection(i);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Position 1 is rent and position 2 is sale. Switching clears the price and flips to the
        // matching price view. The commission, payment and fee rows are shown only for rent;
        // releaseSpace sends included costs only while the fee row is visible.
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            //点击切换事件
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        yixiang = 1;
                        priceEt.setText("");
                        priceFlipper.setDisplayedChild(2);
                        commissionLayout.setVisibility(View.VISIBLE);
                        paymentLayout.setVisibility(View.VISIBLE);
                        releaseFeeLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        yixiang = 2;
                        priceEt.setText("");
                        priceFlipper.setDisplayedChild(1);
                        commissionLayout.setVisibility(View.GONE);
                        paymentLayout.setVisibility(View.GONE);
                        releaseFeeLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // Position 1 stores 1 and hides the vacancy row. Position 2 stores 0 and shows it, because
        // the vacancy tag is then read on save and on publish.
        kongzhiSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        kongzhiState = 1;
                        vacancyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        kongzhiState = 0;
                        vacancyLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Position 1 stores 1, meaning the agent's phone is shown, and position 2 stores 0.
        // loadDraft restores the switch with the same mapping.
        showAgentSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        showAgentValue = 1;
                        break;
                    case 2:
                        showAgentValue = 0;

                        break;
                }
            }
        });

        // Same mapping for the owner's phone: position 1 stores 1 and position 2 stores 0.
        // Choosing 1 makes validateForm require the owner's name and phone.
        showYzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        showYzValue = 1;
                        break;
                    case 2:
                        showYzValue = 0;
                        break;
                }
            }
        });
        spaceNameEt.setOnFocusChangeListener(new HintFocusListener());
        priceEt.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEt.setOnFocusChangeListener(new HintFocusListener());
        spaceTitleEt.setOnFocusChangeListener(new HintFocusListener());
        areaEt.setOnFocusChangeListener(new HintFocusListener());
        spaceIntroduceEt.setOnFocusChangeListener(new HintFocusListener());
        floorEt.setOnFocusChangeListener(new HintFocusListener());


        // Thumbnail size is 50 dp converted to pixels for the current screen.
        imageAdapter = new FollowImageAdapter(this, imgList, DisplayUtils.dpToPx(this, 50.0F));
        // Each item passed to this listener gets a close button whose tag holds its position, and
        // tapping it removes that image. The size check skips the removal when the list no longer
        // reaches that position.
        imageAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                ImageView closeView = (ImageView) view.findViewById(R.id.item_space_detail_close);
                closeView.setTag(position);
                closeView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (imgList != null && imgList.size() > position) {
                            int index = (int) view.getTag();
                            ImageEntity picEntity = imgList.get(index);
                            // The image is removed by looking up the object at the tag index, and
                            // then the whole grid is redrawn.
                            imgList.remove(picEntity);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }));
            }
        });

        // Three columns. Later height updates pass the same column count of 3 to
        // adjustRecyclerViewHeight.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false leaves every touch event to the RecyclerView itself.
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);

        detailAdapter = new FollowImageAdapter(this, doorImgList, DisplayUtils.dpToPx(this, 50.0F));
        detailAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                ImageView closeView = (ImageView) view.findViewById(R.id.item_space_detail_close);
                closeView.setTag(position);
                closeView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (doorImgList != null && doorImgList.size() > position) {
                            int index = (int) view.getTag();
                            ImageEntity picEntity = doorImgList.get(index);
                            doorImgList.remove(picEntity);
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                }));
            }
        });

        hxtRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        hxtRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        hxtRecycler.setAdapter(detailAdapter);

        // Same close-button handling for the video grid, except that the removal is followed by
        // refreshVideoList, which also resizes the grid.
        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View view, final int position) {
                ImageView closeView = (ImageView) view.findViewById(R.id.item_space_detail_close);
                closeView.setTag(position);
                closeView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (videoEntities != null && videoEntities.size() > position) {
                            int index = (int) view.getTag();
                            VideoEntity videoEntity = videoEntities.get(index);
                            videoEntities.remove(videoEntity);

                            //减去图片高度
                            refreshVideoList();
                        }
                    }
                }));
            }
        });

        // The preview always plays the first video in videoEntities, whatever flag the adapter
        // passes.
        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View view, int flag) {
                VideoEntity videoEntity = videoEntities.get(0);
                playVideo(videoEntity, "1");
            }
        });

        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        videoRecycler.setAdapter(adapter);

        // A press anywhere on the scroll area hides the keyboard. Only that ACTION_DOWN event is
        // consumed; every other action returns false.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isHide = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(DraftOfficeActivity.this);
                    isHide = true;
                }
                return isHide;
            }
        });
        hxtContentView.setOnClickListener(new DebouncedClickListener(this));
        zpxxContentView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown after onStop cleared it, but only once a draft has loaded. The
        // null check stops a second timer from running alongside a live one.
        if (timerStarted && autoSaveTimer == null) {
            MessageUtils.logInfoWithTag(TAG, "");
            startAutoSaveTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageUtils.logInfoWithTag(TAG, "");
        // Auto-save pauses while the page is not visible. Setting the field to null is what lets
        // onResume restart it.
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
            autoSaveTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order matters. Upload callbacks and the timer stop first. Pending UI messages
        // are removed and the handler's weak reference is cleared, so any late message is ignored.
        // Then the worker looper quits, and finally Volley requests tagged with TAG are cancelled.
        uploadReceiver.unregister(this);
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }

        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_COUNTDOWN_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_MANUAL_SAVED);
            uiHandler.removeMessages(MSG_SAVE_FAILED);
            uiHandler.removeMessages(MSG_DRAFT_LOADED);
            uiHandler.removeMessages(MSG_REFRESH_IMAGES);
            uiHandler.removeMessages(MSG_REFRESH_DOOR_IMAGES);
            uiHandler.weakReference.clear();
        }

        if (bgHandler != null) {
            // Looper.quit drops any save, load or delete messages still queued on the worker
            // without running them.
            bgHandler.getLooper().quit();
            bgHandler = null;
        }
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes match their launches: 0x03 is project search, 0x67 is floor detail, 0x09
        // and 0x20 are album picks that go on to editing under 0x14 and 0x21, and 0x15 and 0x19
        // are images added from EditImageActivity. The menus launch with decimal 21, 9, 25 and 32,
        // which equal 0x15, 0x09, 0x19 and 0x20.
        if (requestCode == 0x03 && resultCode == 0x0070) {
            projectName = intent.getStringExtra("floor_layout");
            String projectId = intent.getStringExtra("projectid");
            newState = intent.getStringExtra("newstate");
            // A new project invalidates every location choice. The tree lists, xkId, the picker
            // texts, the old-mode block and floor and the typed room number are all reset before
            // the mode for the new project is chosen.
            if (projectName != null && projectId != null) {
                blockList.clear();
                layerList.clear();
                roomList.clear();
                xkId = "";
                seatText.setText(hintText);
                floorText.setText(hintText);
                roomNumberText.setText(hintText);

                layerNo = 0;
                blockName = "";
                floorOldText.setText(hintText);
                seatOldText.setText(hintText);
                roomNumberEt.setText("");
                sourceText.setText(projectName);
                this.projectId = projectId;
                if ("1".equals(newState)) {
                    location1Layout.setVisibility(View.VISIBLE);
                    location2Layout.setVisibility(View.GONE);
                    // treeLoading is set before the request, so the pickers stay closed until the
                    // block list arrives. No selection is restored because everything was just
                    // cleared.
                    treeLoading = true;
                    fetchXkTree(false);
                } else {
                    location1Layout.setVisibility(View.GONE);
                    location2Layout.setVisibility(View.VISIBLE);
                    // In the older mode, if the floor row is visible, the floor detail page opens
                    // straight away to pick the block and floor.
                    if (floorLayout.getVisibility() == View.VISIBLE) {

                        layerNo = 0;
                        blockName = "";
                        floorOldText.setText(hintText);
                        seatOldText.setText(hintText);
                        roomNumberEt.setText("");

                        prepareFloorIntent();
                        startActivityForResult(floorDetailIntent, 0x67);
                    }
                }
            }
        } else if (requestCode == 0x67) {
            if (resultCode == RESULT_OK) {
                // Only a RESULT_OK reply changes the old-mode layer and block. The layer falls
                // back to 0 when the extra is missing.
                layerNo = intent.getIntExtra("layer", 0);
                blockName = intent.getStringExtra("blockName");
                floorOldText.setText(layerNo + "");
                seatOldText.setText(blockName);
            }
        } else if (requestCode == 0x09 && resultCode == RESULT_OK) {
            // An album pick replaces the photo list, then the editor opens on the whole list
            // starting at item 0. The edited list comes back under 0x14 and replaces the list
            // again.
            imgList.clear();
            imgList.addAll((Collection<? extends ImageEntity>) intent.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + imgList.size());
            Intent intent1 = new Intent(this, EditImageActivity.class);
            intent1.putExtra("edited_image_list", imgList);
            intent1.putExtra("edited_image_selected", 0);
            startActivityForResult(intent1, 0x14);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == 0x14 && resultCode == RESULT_OK) {
            // The grid height is recomputed for the new count at three per row before the adapter
            // redraws.
            imgList.clear();
            imgList.addAll((List<? extends ImageEntity>) intent.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imgList.size(), 70);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == 0x15 && resultCode == RESULT_OK) {
            // Images made through EditImageActivity from the menu are appended to the current
            // photos rather than replacing them.
            imgList.addAll((List<? extends ImageEntity>) intent.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imgList.size(), 70);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == 0x19 && resultCode == RESULT_OK) {
            // Same as above, but for floor plans: the new images are appended to doorImgList and
            // the floor-plan grid is resized.
            doorImgList.addAll((List<? extends ImageEntity>) intent.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(hxtRecycler, 3, doorImgList.size(), 70);
            detailAdapter.notifyDataSetChanged();

        } else if (requestCode == 0x20 && resultCode == RESULT_OK) {
            // A floor-plan album pick replaces doorImgList and opens the editor, and the editor's
            // result comes back under 0x21.
            doorImgList.clear();
            doorImgList.addAll((Collection<? extends ImageEntity>) intent.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + doorImgList.size());
            Intent intent1 = new Intent(this, EditImageActivity.class);
            intent1.putExtra("edited_image_list", doorImgList);
            intent1.putExtra("edited_image_selected", 0);
            startActivityForResult(intent1, 0x21);
            detailAdapter.notifyDataSetChanged();

        } else if (requestCode == 0x21 && resultCode == RESULT_OK) {
            doorImgList.clear();
            doorImgList.addAll((List<? extends ImageEntity>) intent.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(hxtRecycler, 3, doorImgList.size(), 70);
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.price_spinner:
                String[] priceArray = getResources().getStringArray(R.array.price);
                showPriceChoice("", priceSpinner, priceArray);
                break;
            case R.id.vacancy_time_spinner:
                String[] vacancyArray = getResources().getStringArray(R.array.vacancy);
                showVacancyChoice("", vacancyTimeText, vacancyArray);
                break;
            // Publishing goes through validation and may wait for a video upload before the
            // request is sent.
            case R.id.btn_submit:
                submit();
                break;
            case R.id.entering_addImg:
                showImageMenu();
                break;
            case R.id.im_content_zpxx:
                Intent intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;
            case R.id.im_content_spsc:
                Intent intent7 = new Intent(this, TextDialogActivity.class);
                intent7.putExtra("hintType", 7);
                startActivity(intent7);
                break;
            case R.id.addvideo_spsc:            // 添加视频
                showVideoMenu();
                break;
            // Manual save. The MANUAL state makes the background save show the saved-to-drafts
            // toast and post a MapEvent.
            case R.id.btn_draft:            // 保存草稿箱
                setStateAndSave(DRAFTSTATE.MANUAL);
                break;
            case R.id.rl_space_source:          //选择楼盘
                Intent intent2 = new Intent();
                intent2.setClass(this, SearchProjectActivity.class);
                intent2.putExtra("typeid", 1);
                startActivityForResult(intent2, 0x03);
                break;

            // Picking a block needs a project and a finished tree load.
            case R.id.rl_space_seat:            //楼座
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                } else {
                    if (treeLoading) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    } else {
                        showBlockChoice("", seatText);
                    }
                }
                break;
            // Picking a floor also needs a block; seatText still equal to hintText means none is
            // chosen yet.
            case R.id.rl_space_floor:            //楼层
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                } else {
                    if (treeLoading) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    } else {
                        if (hintText.equals(seatText.getText())) {
                            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        } else {
                            showLayerChoice("", floorText);
                        }
                    }
                }
                break;
            // Picking a room needs the block and the floor to be chosen first, in that order.
            case R.id.rl_room_number:            //门牌号
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                } else {
                    if (treeLoading) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    } else {
                        if (hintText.equals(seatText.getText())) {
                            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        } else if (hintText.equals(floorText.getText())) {
                            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        } else {
                            showRoomChoice("", roomNumberText);
                        }
                    }
                }
                break;
            // Both old-mode rows open the same floor detail page, which returns the layer and the
            // block name together under 0x67.
            case R.id.rl_space_seat_old:
                prepareFloorIntent();
                startActivityForResult(floorDetailIntent, 0x67);
                break;
            case R.id.rl_space_floor_old:
                prepareFloorIntent();
                startActivityForResult(floorDetailIntent, 0x67);
                break;
            case R.id.decorate_spinner:
                String[] decorateArray = getResources().getStringArray(R.array.decorate);
                showSingleChoice("", decorateSpinner, decorateArray);
                break;
            case R.id.im_content_hxt:
                Intent intent3 = new Intent(this, TextDialogActivity.class);
                intent3.putExtra("hintType", 1);
                startActivity(intent3);

                break;
            case R.id.addImg_hxt:            // 添加户型图
                showDoorImageMenu();
                break;
            case R.id.ground_spinner://地面
                String[] groundArray = getResources().getStringArray(R.array.ground);
                showGroundChoice(getString(R.string.ground_select), groundText, groundArray);
                break;
            // The dialog opens with its wheels at the stored positions.
            case R.id.payment_select_bt:            //付款
                showPaymentDialog(paymentIndex1, paymentIndex2);
                break;
            case R.id.commission_select_bt:        //经纪人提成
                showBrokerageDialog();
                break;
        }
    }

    //弹出选择图片方式
    public void showImageMenu() {
        // The menu is built with three rows, but imageMenuListener acts only on positions 0 and 1.
        String[] menuItems = new String[]{"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(menuItems)
                .setListener(imageMenuListener)
                .show();
    }

    ShowToUpMenu.MenuItemListener imageMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean open) {

        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            // Position 0 opens EditImageActivity and its result arrives under 21 (0x15), where it
            // is appended. Position 1 opens CustomAlbumActivity, passing the current photos when
            // there are any, and its result arrives under 9 (0x09), where it replaces the list.
            switch (position) {
                case 0:
                    Intent intent = new Intent(DraftOfficeActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    Intent intent1 = new Intent(DraftOfficeActivity.this, CustomAlbumActivity.class);
                    intent1.putExtra("demand", 8);
                    if (imgList != null && imgList.size() > 0) {
                        intent1.putExtra("myEntities", imgList);
                    }
                    startActivityForResult(intent1, 9);
                    break;
            }
        }
    };

    //弹出选择户型图方式
    public void showDoorImageMenu() {
        String[] menuItems = new String[]{"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(menuItems)
                .setListener(doorImageMenuListener)
                .show();
    }

    ShowToUpMenu.MenuItemListener doorImageMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean open) {

        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            // Floor-plan version of the photo menu: position 0 is answered under 25 (0x19) and
            // appended, and position 1 under 32 (0x20) and replaced.
            switch (position) {
                case 0:
                    Intent intent = new Intent(DraftOfficeActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 25);
                    break;
                case 1:
                    Intent intent1 = new Intent(DraftOfficeActivity.this, CustomAlbumActivity.class);
                    intent1.putExtra("demand", 2);
                    if (doorImgList != null && doorImgList.size() > 0) {
                        intent1.putExtra("myEntities", doorImgList);
                    }
                    startActivityForResult(intent1, 32);
                    break;
            }
        }
    };

    /**
     * Writes the chosen label and stores its zero-based position as an Integer tag. For
     * decorateSpinner that tag is the dec_state value read by validateForm, releaseSpace and
     * saveDraft, where -1 means nothing chosen.
     */
    public void showSingleChoice(String title, final TextView text,
                                 final String[] array) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(array)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        text.setText(array[position]);
                        //设置tag
                        text.setTag(position);
                    }
                })
                .show();
    }

    //选择空置时间
    public void showVacancyChoice(String title, final TextView text,
                                  final String[] array) {
        // Vacancy tags are one-based Strings, so the first option stores '1'. loadDraft maps a
        // stored tillkong back with vacancyArray[vacancy - 1].
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(array)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        text.setText(array[position]);
                        //设置tag
                        text.setTag((position + 1) + "");
                    }
                })
                .show();
    }

    //选择价格单位
    public void showPriceChoice(String title, final TextView text,
                                final String[] array) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(array)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // The tag, not the label, is what validateForm and releaseSpace read as
                        // the price unit. The else branch stores the one-based position as a
                        // String, so the second item becomes '2', and loadDraft uses '0' for no
                        // unit chosen.
                        text.setText(array[position]);
                        if ("".equals(array[position])) {
                            text.setTag(5 + "");
                        } else {
                            //设置tag
                            text.setTag((position + 1) + "");
                        }
                    }
                })
                .show();
    }

    //选择地面
    public void showGroundChoice(String title, final TextView text,
                                 final String[] array) {
        // Ground tags are one-based Integers. saveDraft and releaseSpace send the tag only when
        // the view has one.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(array)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        text.setText(array[position]);
                        //设置tag
                        text.setTag((position + 1));
                    }
                })
                .show();
    }

    /**
     * Works like showSingleChoice: the label goes on the view and the zero-based position becomes
     * an Integer tag.
     */
    public void showIndexChoice(String title, final TextView text,
                                final String[] array) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(array)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        text.setText(array[position]);
                        //设置tag
                        text.setTag(position);
                    }
                })
                .show();
    }

    //选择楼座
    public void showBlockChoice(String title, final TextView text) {
        // Names are collected in blockList order, so a menu position is also an index into
        // blockList.
        final List<String> blockNameList = new ArrayList<>();
        if (blockList != null) {
            for (GetXkTreeResult.BodyBean bodyBean : blockList) {
                blockNameList.add(bodyBean.getBlockname());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(blockNameList.toArray(new String[blockNameList.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // Choosing a block resets the floor and room texts and xkId, then loads
                        // that block's floors into layerList. roomList stays empty until a floor
                        // is chosen.
                        text.setText(blockNameList.get(position));
                        floorText.setText(hintText);
                        roomNumberText.setText(hintText);
                        xkId = "";
                        layerList.clear();
                        if (blockList.get(position).getLayers() != null && blockList.get(position).getLayers().size() > 0) {
                            layerList.addAll(blockList.get(position).getLayers());
                        }
                        roomList.clear();
                    }
                })
                .show();
    }

    //选择楼层
    public void showLayerChoice(String title, final TextView text) {
        // Floor names are collected in layerList order, so the chosen position is also an index
        // into layerList.
        final List<String> layNameList = new ArrayList<>();
        if (layerList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean layersBean : layerList) {
                layNameList.add(layersBean.getLayer());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(layNameList.toArray(new String[layNameList.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // A new floor resets the room text and xkId and loads that floor's rooms
                        // into roomList.
                        text.setText(layNameList.get(position));
                        roomNumberText.setText(hintText);
                        xkId = "";
                        roomList.clear();
                        if (layerList.get(position).getRoom() != null && layerList.get(position).getRoom().size() > 0) {
                            roomList.addAll(layerList.get(position).getRoom());
                        }
                    }
                })
                .show();
    }

    //选择门牌号
    public void showRoomChoice(String title, final TextView text) {
        // Room names follow roomList order, so a menu position also indexes roomList.
        final List<String> roomNameList = new ArrayList<>();
        if (roomList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean.RoomBean roomBean : roomList) {
                roomNameList.add(roomBean.getRoomnumber());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(roomNameList.toArray(new String[roomNameList.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean open) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // Picking a room fills areaEt with that room's area and records its xkId.
                        // This is the only picker that sets xkId.
                        text.setText(roomNameList.get(position));
                        //面积自动填写
                        areaEt.setText(roomList.get(position).getArea());
                        xkId = roomList.get(position).getXkid();
                    }
                })
                .show();
    }

    /**
     * Runs after a successful publish. Each floor-plan image has its uploading name reset and is
     * appended to imgList, so a single sequential upload covers both groups. With nothing to send,
     * it goes straight to showSaveResult.
     */
    private void prepareUpload() {
        if (doorImgList.size() > 0) {
            for (int i = 0; i < doorImgList.size(); i++) {
                doorImgList.get(i).setUploadingName("");
                imgList.add(doorImgList.get(i));
            }
        }
        if (imgList.size() > 0) {
            showLoading(false);
            uploadImage(imgList.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "");
            showSaveResult();
        }
    }

    /**
     * Sends one entity's edited file as a multipart upload with kjid and uptime, allowing two
     * retries. The part name is 'file' unless the entity carries a non-empty uploading name. The
     * result arrives in uploadReceiver, while an exception thrown while building or starting the
     * request goes straight to onUploadFailed.
     */
    private void uploadImage(ImageEntity imageEntity) {
        String file = imageEntity.getEditedImageFile();
        String uploadingName = "file";
        if (imageEntity.getUploadingName() != null && !imageEntity.getUploadingName().equals("")) {
            uploadingName = imageEntity.getUploadingName();
        }
        MultipartUploadRequest uploadRequestBuilder = new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);

        try {
            uploadRequestBuilder.addFileToUpload(file, uploadingName)
                    .addParameter("kjid", kjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logErrorWithTag(TAG, "" + kjid + ",uptime: " + uptime + " file: " + file);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * Moves the sequence on. Each success raises the index and starts the next image, until the
     * index equals the list size. With three images, the successes take the index to 1, 2 and then
     * 3, which equals the size and calls onAllUploaded.
     */
    private void onUploadResult(int uploadResult) {
        if (uploadResult == UPLOAD_FAILED) {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == imgList.size()) {
                onAllUploaded();
            } else {
                uploadImage(imgList.get(currentPicIndex));
            }
        }
    }

    private void onAllUploaded() {
        dismissLoading();
        showSaveResult();
    }

    /**
     * Rebuilds the three comma lists, validates, and shows the loading view. If the first video is
     * still in upload state 1, it only sets needCommit and leaves the loading view up for
     * setVideoId to continue. Otherwise it publishes at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void submit() {
        KeyboardUtils.hideKeyboard(this);
        functionCsv = booleansToCsv(functionChecked);
        kjptCsv = booleansToCsv(kjptChecked);
        containFeeCsv = booleansToCsv(feeChecked);
        if (!validateForm(functionCsv)) {
            return;
        }
        showLoading(false);
        //正在上传视频，等待上传完成
        if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) {
            // releaseSpace runs later, from setVideoId, once the video upload reports its id.
            needCommit = true;
        } else {
            releaseSpace();
        }

    }

    /**
     * Stops auto-save and writes the draft silently in OTHER state, so the latest form is on disk
     * even if publishing fails. It then builds the request from the widgets, their tags and the
     * mirror fields.
     */
    private void releaseSpace() {
        try {
            if (autoSaveTimer != null) {
                autoSaveTimer.cancel();
            }
            setStateAndSave(DRAFTSTATE.OTHER);
            KeyboardUtils.hideKeyboard(this);
            ReleaseSpaceOfficeParam params = new ReleaseSpaceOfficeParam();
            params.setUid(PreferUserUtils.getInstance(this).getUid());
            params.setTypeid(1);
            // Integer.valueOf and Float.valueOf throw on text they cannot parse. The catch at the
            // end turns that into a toast, an AUTO save and a restarted timer.
            params.setProjectid(Integer.valueOf(projectId));
            params.setTitle(spaceTitleEt.getText().toString());
            params.setYixiang(yixiang);
            params.setArea(Float.valueOf(areaEt.getText().toString()));
            params.setPrice(Float.valueOf(priceEt.getText().toString()));
            params.setDec_state(Integer.valueOf(decorateSpinner.getTag().toString()));
            if (!TextUtils.isEmpty(videoId)) {
                params.setVideoid(videoId);
            } else {
                params.setVideoid("");
            }
            // Rent-only fields. ya is the first wheel index and fu is the second plus one, so
            // indices 1 and 2 send ya '1' and fu '3'.
            if (yixiang == 1) {
                params.setPriceunit(NumberParser.parseInt(priceSpinner.getTag().toString()));
                params.setCommission(NumberParser.parseFloat(commissionMonth));
                params.setCommission_price(commissionPrice);
                if (paymentSet) {
                    params.setYa(paymentIndex1 + "");
                    params.setFu((paymentIndex2 + 1) + "");
                }
            }
            if (groundText.getTag() != null) {
                params.setGround(groundText.getTag().toString());
            }
            params.setIskongzhi(kongzhiState);
            // tillkong is read only for a vacant space, so the vacancy tag must have been set by
            // the picker or by loadDraft.
            if (kongzhiState == 0) {
                params.setTillkong(Integer.valueOf(vacancyTimeText.getTag().toString()));
            }
            params.setFunction(functionCsv.toString());
            //费用
            if (releaseFeeLayout.getVisibility() == View.VISIBLE)
                params.setInccosts(containFeeCsv.toString());

            params.setKjpt(kjptCsv.toString());

            params.setLinkman(spaceNameEt.getText().toString());
            params.setMobile(spacePhoneEt.getText().toString());
            params.setContent(spaceIntroduceEt.getText().toString());
            // In mode '1' the location comes from the tree picker texts and xkId. In any other
            // mode it comes from the old-mode block and layer and the typed room number.
            if ("1".equals(newState)) {
                params.setLayer(floorText.getText().toString());
                params.setBlockname(seatText.getText().toString());
                params.setRoomnumber(roomNumberText.getText().toString());
                params.setXkid(xkId);
            } else {
                params.setLayer(layerNo + "");
                params.setBlockname(blockName);
                params.setRoomnumber(roomNumberEt.getText().toString());
            }
            params.setSource(getResources().getString(R.string.release_source));
            if (priceConfirmed) {
                // Sent only after the user has accepted the price warning.
                params.setPricepass("1");                                   //点过弹窗后需传参数
            }

            params.setShowbktel(showAgentValue + "");
            params.setShowyztel(showYzValue + "");
            ApiRequest<ReleaseSpaceResult> request = new ApiRequest<>(ApiUrls.kjAddUrl, params, ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>() {
                @Override
                public void onResponse(ReleaseSpaceResult response) {
                    dismissLoading();
                    // ret 1 keeps the score text, kjid and uptime and starts the image uploads.
                    // ret -3 means the price is outside the expected range, and the warning dialog
                    // can resend with pricepass. Any other ret shows the server message.
                    if (response.getRet() == 1) {
                        scoreInfo = response.getGetscoreinfo();
                        kjid = response.getKjid();
                        uptime = response.getUptime();
                        prepareUpload();
                    } else if (response.getRet() == -3) {
                        //价格不在合理范围
                        showPriceWarningDialog();
                    } else {
                        Toast.makeText(DraftOfficeActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure puts the draft back into AUTO mode and restarts the timer
                    // that releaseSpace cancelled. The toast text depends on whether there was no
                    // connection, a timeout, or another error.
                    dismissLoading();
                    setStateAndSave(DRAFTSTATE.AUTO);
                    startAutoSaveTimer();
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(DraftOfficeActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(DraftOfficeActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(DraftOfficeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tagged so that onDestroy can cancel it together with the other requests from this
            // page.
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            setStateAndSave(DRAFTSTATE.AUTO);
            startAutoSaveTimer();
        }
    }

    /**
     * Called when the video receives its id. If submit was waiting for it, the listing is
     * published now.
     */
    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
        if (needCommit) {
            //需要提交
            needCommit = false;
            releaseSpace();
        }
    }

    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
        // Recomputes the grid height for the current video count at three per row, then redraws.
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the FloorDetailActivity intent with the project id and needReturn set. The page
     * answers under 0x67 with layer and blockName.
     */
    public void prepareFloorIntent() {
        floorDetailIntent = new Intent();
        floorDetailIntent.putExtra("typeid", "1");
        floorDetailIntent.putExtra("pjid", projectId);
        floorDetailIntent.putExtra("needReturn", true);
        floorDetailIntent.setClass(this, FloorDetailActivity.class);
    }

    /**
     * The reason a draft is being saved. Only AUTO and MANUAL lead to a toast and a MapEvent after
     * the write.
     */
    public enum DRAFTSTATE {
        AUTO(1), MANUAL(2), OTHER(3);

        DRAFTSTATE(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * Checks run from top to bottom and stop at the first failure with a toast. builder is the
     * function list from submit and must not be empty. Rent listings also need a price-unit tag
     * other than 0, and every listing needs a decoration tag other than -1.
     */
    private boolean validateForm(StringBuilder builder) {
        boolean isValid = false;
        String title = spaceTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return isValid;
        } else if (title.length() < 8) {
            Toast.makeText(this,R.string.input_title_min_limit,Toast.LENGTH_SHORT).show();
            return isValid;
        }

        if (hintText.equals(sourceText.getText())) {
            Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
            return isValid;
        } else {
            // The required location fields depend on the mode: the three tree pickers for '1',
            // otherwise the old-mode block and floor plus a typed room number.
            if ("1".equals(newState)) {
                if (hintText.equals(seatText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return isValid;
                } else if (hintText.equals(floorText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return isValid;
                } else if (hintText.equals(roomNumberText.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return isValid;
                }
            } else {
                if (hintText.equals(seatOldText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return isValid;
                } else if (hintText.equals(floorOldText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return isValid;
                } else if (TextUtils.isEmpty(roomNumberEt.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return isValid;
                }
            }
        }
        if (TextUtils.isEmpty(areaEt.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            return isValid;
        } else if (NumberParser.parseFloat(areaEt.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            return isValid;
        }

        if (TextUtils.isEmpty(priceEt.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            return isValid;
        } else if (NumberParser.parseFloat(priceEt.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            return isValid;
        }

        if (yixiang == 1) {
            if (Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return isValid;
            }
        }
        if (Integer.valueOf(decorateSpinner.getTag().toString()) == -1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return isValid;
        }

        if (builder.length() == 0) {
            Toast.makeText(context, "请选择空间功能", Toast.LENGTH_SHORT).show();
            return isValid;
        }

        // An introduction over 500 characters shows its toast but never reaches the final else, so
        // isValid stays false and the method returns false.
        if (!TextUtils.isEmpty(spaceIntroduceEt.getText().toString()) && spaceIntroduceEt.getText().toString().length() > 500) {
            Toast.makeText(context, "经纪人点评最多输入500字", Toast.LENGTH_SHORT).show();
        } else if (imgList == null || imgList.size() < 1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return isValid;
        } else if (doorImgList != null && doorImgList.size() > 2) {
            Toast.makeText(context, "户型图最多选择2张", Toast.LENGTH_SHORT).show();
            return isValid;
        } else if (imgList != null && imgList.size() > 8) {
            Toast.makeText(context, "空间图最多选择8张", Toast.LENGTH_SHORT).show();
            return isValid;
        } else {
            // At least one phone must be shown. Showing the owner's phone also needs both the
            // owner's name and phone after trimming.
            if (showAgentValue == 0 && showYzValue == 0) {
                Toast.makeText(context, "经纪人电话与业主电话，至少有一个被选中", Toast.LENGTH_SHORT).show();
                return isValid;
            }
            if (showYzValue == 1) {
                if (TextUtils.isEmpty(spaceNameEt.getText().toString().trim()) || TextUtils.isEmpty(spacePhoneEt.getText().toString().trim())) {
                    Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
                    return isValid;
                }
            }
            isValid = true;
        }
        return isValid;
    }


    /**
     * Runs on the main thread, the thread that created it in onCreate. It holds the activity
     * weakly, so once onDestroy clears the reference, every later message stops at the null check.
     */
    static class UiHandler extends Handler {
        WeakReference<DraftOfficeActivity> weakReference;

        UiHandler(DraftOfficeActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void handleMessage(Message msg) {
            DraftOfficeActivity activity = weakReference.get();
            if (activity == null || msg == null) {
                return;
            }

            switch (msg.what) {
                // The timer sends one tick per second. The count starts at 60 and the first tick
                // comes at once, so the ticks at 0 s through 59 s bring it to 0 and trigger an
                // AUTO save. The background save then sets the count back to 60.
                case MSG_COUNTDOWN_TICK:
                    countdown--;
                    MessageUtils.logInfoWithTag("SpaceInfoBiz", Integer.valueOf(countdown));
                    if (countdown == 0) {
                        // 正好倒计时结束
                        draftState = DRAFTSTATE.AUTO;
                        saveDraft(activity);
                    }
                    break;
                // Both save confirmations show a toast and post a MapEvent through the EventBus.
                case MSG_AUTO_SAVED:
                    Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postDraftEvent();
                    break;
                case MSG_MANUAL_SAVED:
                    Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postDraftEvent();
                    break;
                // arg1 is 1 when saveDraft itself threw, and 0 when loading found no draft or
                // loadDraft threw.
                case MSG_SAVE_FAILED:
                    if (msg.arg1 == 1) Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                            .show();
                    else if (msg.arg1 == 0) Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                            .show();
                    break;
                // The auto-save timer starts only after the widgets are filled, and timerStarted
                // lets onResume restart it later.
                case MSG_DRAFT_LOADED:
                    loadDraft((SpaceInfo) msg.obj, activity);
                    activity.startAutoSaveTimer();
                    activity.timerStarted = true;
                    break;
                // These arrive after the worker has refilled the image lists. The grids are
                // resized and redrawn here, on the main thread.
                case MSG_REFRESH_IMAGES:
                    BitmapFileUtil.adjustRecyclerViewHeight(activity.imageRecycler, 3, activity.imgList.size(), 70);
                    activity.imageAdapter.notifyDataSetChanged();
                    break;

                case MSG_REFRESH_DOOR_IMAGES:
                    BitmapFileUtil.adjustRecyclerViewHeight(activity.hxtRecycler, 3, activity.doorImgList.size(), 70);
                    activity.detailAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Runs on the worker HandlerThread and does all the database work. Results go back through
     * activity.uiHandler.
     */
    static class BackgroundHandler extends Handler {
        WeakReference<DraftOfficeActivity> weakReference;

        public BackgroundHandler(Looper looper, DraftOfficeActivity activity) {
            super(looper);
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DraftOfficeActivity activity = weakReference.get();
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {
                // Writes the draft row, then each picture group. A non-empty list goes to the
                // update call; an empty one instead calls the matching delete method with
                // tempKjid.
                case MSG_SAVE_SPACE:
                    if (msg.obj != null && msg.obj instanceof SaveParams) {
                        SaveParams params = (SaveParams) msg.obj;
                        SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                        spaceInfoBiz.updateSpaceInfo(params.spaceInfo);
                        if (params.doorPicList.size() > 0) {
                            spaceInfoBiz.updateSpaceDoorPicInfo(params.doorPicList);
                        } else {
                            spaceInfoBiz.deleteSpaceDoorPicInfo(activity.tempKjid);
                        }
                        if (params.picList.size() > 0) {
                            spaceInfoBiz.updateSpacePicInfo(params.picList);
                        } else {
                            spaceInfoBiz.deleteSpacePicInfo(activity.tempKjid);
                        }
                        // OTHER matches no case, so the save made just before publishing posts no
                        // message.
                        switch (DraftOfficeActivity.draftState) {
                            case AUTO:
                                Message message = activity.uiHandler.obtainMessage(MSG_AUTO_SAVED);
                                activity.uiHandler.sendMessage(message);
                                break;
                            case MANUAL:
                                Message message1 = activity.uiHandler.obtainMessage(MSG_MANUAL_SAVED);
                                activity.uiHandler.sendMessage(message1);
                                break;
                        }
                        // The countdown restarts here, after the write, so the next auto-save is
                        // counted from the end of this one.
                        DraftOfficeActivity.countdown = 60;
                    }
                    break;
                // Deletes the draft row for tempKjid, posts a MapEvent and closes the page.
                // showSaveResult reaches this after publishing.
                case MSG_DELETE_SPACE:
                    SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                    spaceInfoBiz.deleteSpaceInfo(activity.tempKjid);
                    DraftOfficeActivity.postDraftEvent();
                    activity.finish();
                    break;
                // Reads the draft by tempKjid. If there is no row, or the first row is null, only
                // MSG_SAVE_FAILED with arg1 0 is posted, so the auto-save timer never starts.
                // Otherwise floor plans and photos are rebuilt into ImageEntity lists, each
                // followed by its own refresh message, and MSG_DRAFT_LOADED carrying the SpaceInfo
                // is sent last.
                case MSG_LOAD_DRAFT:
                    // 这里需要读取草稿 并设置到UI 上
                    SpaceInfoBiz spaceInfoBiz1 = new SpaceInfoBiz(activity);
                    List<SpaceInfo> list = spaceInfoBiz1.findSpaceInfoById(activity.tempKjid);
                    if (list == null || list.size() == 0) {
                        Message message1 = activity.uiHandler.obtainMessage(MSG_SAVE_FAILED, 0, 0);
                        activity.uiHandler.sendMessage(message1);
                    } else {
                        SpaceInfo spaceInfo = list.get(0);
                        if (spaceInfo == null) {
                            Message message2 = activity.uiHandler.obtainMessage(MSG_SAVE_FAILED, 0, 0);
                            activity.uiHandler.sendMessage(message2);
                        } else {
                            List<SpaceDoorPicInfo> picList = spaceInfoBiz1.findSpaceDoorPicInfoById(activity.tempKjid);
                            if (picList != null && picList.size() > 0) {

                                activity.doorImgList.clear();

                                //组装  EditImage
                                ArrayList<ImageEntity> items = new ArrayList<>();
                                for (int i = 0; i < picList.size(); i++) {
                                    ImageEntity temImage = new ImageEntity();
                                    // Mirrors saveDraft: address holds the edited file and
                                    // original_address holds the image path.
                                    temImage.setEditedImageFile(picList.get(i).getAddress());
                                    temImage.setImagePath(picList.get(i).getOriginal_address());
                                    items.add(temImage);
                                }

                                ArrayList<ImageEntity> uploadingList = ImageUtils.prepareUploadFiles(items, activity);
                                activity.doorImgList.addAll(uploadingList);
                            }
                            Message message5 = activity.uiHandler.obtainMessage(MSG_REFRESH_DOOR_IMAGES);
                            activity.uiHandler.sendMessage(message5);



                            List<SpacePicInfo> picList1 = spaceInfoBiz1.findSpacePicInfoById(activity.tempKjid);
                            if (picList1 != null && picList1.size() > 0) {

                                activity.imgList.clear();

                                //组装  EditImage
                                ArrayList<ImageEntity> items = new ArrayList<>();
                                for (int i = 0; i < picList1.size(); i++) {
                                    ImageEntity temImage = new ImageEntity();
                                    temImage.setEditedImageFile(picList1.get(i).getAddress());
                                    temImage.setImagePath(picList1.get(i).getOriginal_address());
                                    items.add(temImage);
                                }

                                ArrayList<ImageEntity> uploadingList = ImageUtils.prepareUploadFiles(items, activity);
                                activity.imgList.addAll(uploadingList);
                            }
                            Message message4 = activity.uiHandler.obtainMessage(MSG_REFRESH_IMAGES);
                            activity.uiHandler.sendMessage(message4);
                            // Sent after both refresh messages to the same handler, so the main
                            // thread redraws the image grids before loadDraft runs.
                            Message message3 = activity.uiHandler.obtainMessage(MSG_DRAFT_LOADED, spaceInfo);
                            activity.uiHandler.sendMessage(message3);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies a stored draft into the widgets and mirror fields, fetches the inventory tree to
     * rebuild the picker lists, and saves once. Any exception stops it partway through, leaving
     * the form partly filled and posting MSG_SAVE_FAILED with arg1 0.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void loadDraft(SpaceInfo spaceInfo, DraftOfficeActivity activity) {
        try {
            activity.spaceId = spaceInfo.getId();
            if (TextUtils.isEmpty(spaceInfo.getSpace_title())) {
                activity.spaceTitleEt.setText("");
            } else {
                activity.spaceTitleEt.setText(spaceInfo.getSpace_title());
            }
            if (TextUtils.isEmpty(spaceInfo.getProject_name())) {
                activity.sourceText.setText(activity.hintText);
            } else {
                activity.sourceText.setText(spaceInfo.getProject_name());
                activity.projectName = spaceInfo.getProject_name();
            }
            activity.projectId = spaceInfo.getProject_id();
            activity.newState = spaceInfo.getNewstate();
            // The draft's newState picks which location layout is shown and which fields are
            // restored: picker texts and xkId for '1', otherwise the old-mode block, layer and
            // typed room number.
            if ("1".equals(spaceInfo.getNewstate())) {
                activity.location1Layout.setVisibility(View.VISIBLE);
                activity.location2Layout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(spaceInfo.getBlock_name())) {
                    activity.seatText.setText(activity.hintText);
                } else {
                    activity.seatText.setText(spaceInfo.getBlock_name());
                }
                if (TextUtils.isEmpty(spaceInfo.getFloor())) {
                    activity.floorText.setText(activity.hintText);
                } else {
                    activity.floorText.setText("" + spaceInfo.getFloor());
                }
                activity.roomNumberText.setText(spaceInfo.getRoom_number());
                activity.xkId = spaceInfo.getXkid();
            } else {
                activity.location1Layout.setVisibility(View.GONE);
                activity.location2Layout.setVisibility(View.VISIBLE);
                activity.blockName = spaceInfo.getBlock_name();
                if (TextUtils.isEmpty(spaceInfo.getBlock_name())) {
                    activity.seatOldText.setText(activity.hintText);
                } else {
                    activity.seatOldText.setText(spaceInfo.getBlock_name());
                }
                activity.layerNo = spaceInfo.getLayer();
                // A layer of 0 means no floor chosen, and the hint text is shown instead.
                if (spaceInfo.getLayer() == 0) {
                    activity.floorOldText.setText(activity.hintText);
                } else {
                    activity.floorOldText.setText(spaceInfo.getLayer() + "");
                }
                activity.roomNumberEt.setText(spaceInfo.getRoom_number());
            }
            // Sets the switch to position 1 for rent or 2 for sale, and sets yixiang and the price
            // view by hand to the same values onPositionSelected uses.
            if ("1".equals(spaceInfo.getYixiang())) {
                activity.rentSaleSwitch.setDefaultChkNumber(1);
                activity.rentSaleSwitch.configure(2, 83, 220, "", "", "");
                activity.yixiang = 1;//出租
                activity.priceFlipper.setDisplayedChild(2);
                // When the stored unit has no label, the spinner shows the choose-unit prompt with
                // tag '0', which validateForm rejects for rent.
                String priceUnit = ListingFormatter.getRentPriceUnit(spaceInfo.getPrice_unit() + "");
                if ("".equals(priceUnit)) {
                    activity.priceSpinner.setText(activity.getResources().getString(R.string.choice_unit));
                    activity.priceSpinner.setTag("0");
                } else {
                    activity.priceSpinner.setText(priceUnit);
                    activity.priceSpinner.setTag(spaceInfo.getPrice_unit() + "");
                }
                activity.commissionMonth = spaceInfo.getCommission();
                activity.commissionPrice = spaceInfo.getCommission_price();

                // Display rule for commission: the months value if present, otherwise the amount.
                // This is the same rule the brokerage dialog uses on confirm.
                if (TextUtils.isEmpty(activity.commissionMonth)
                        && TextUtils.isEmpty(activity.commissionPrice)) {
                    activity.commissionText.setText("");
                } else if (TextUtils.isEmpty(activity.commissionMonth)) {
                    activity.commissionText.setText(activity.commissionPrice + "");
                } else {
                    activity.commissionText.setText(activity.commissionMonth + "");
                }
            } else {
                activity.rentSaleSwitch.setDefaultChkNumber(2);
                activity.rentSaleSwitch.configure(2, 83, 220, "", "", "");
                activity.yixiang = 2;
                activity.priceFlipper.setDisplayedChild(1);
            }
            activity.areaEt.setText(spaceInfo.getArea());
            activity.priceEt.setText(spaceInfo.getPrice());
            // A decoration code with no label gets tag '-1', which validateForm rejects.
            String decorateStr = ListingFormatter.getDecorationLevelLabel(spaceInfo.getDec_state());
            if ("".equals(decorateStr)) {
                activity.decorateSpinner.setText(activity.hintText);
                activity.decorateSpinner.setTag("-1");
            } else {
                activity.decorateSpinner.setText(decorateStr);
                activity.decorateSpinner.setTag(spaceInfo.getDec_state());
            }
            // Function codes are matched with contains on the stored comma list. This works
            // because each code is a single digit from 1 to 5. setChecked also fires
            // functionListener, which sets the same slot.
            if (spaceInfo.getFunction().contains("2")) {
                activity.officeCheck.setChecked(true);
                activity.functionChecked[1] = true;
            }
            if (spaceInfo.getFunction().contains("1")) {
                activity.furnishedCheck.setChecked(true);
                activity.functionChecked[0] = true;
            }
            if (spaceInfo.getFunction().contains("3")) {
                activity.storageCheck.setChecked(true);
                activity.functionChecked[2] = true;
            }
            if (spaceInfo.getFunction().contains("4")) {
                activity.labCheck.setChecked(true);
                activity.functionChecked[3] = true;
            }
            if (spaceInfo.getFunction().contains("5")) {
                activity.productionCheck.setChecked(true);
                activity.functionChecked[4] = true;
            }

            // For a vacant draft, a tillkong from 1 to the array length shows that entry; 2 shows
            // vacancyArray[1], for example. A missing or out-of-range value falls back to one
            // month with tag '1'.
            switch (spaceInfo.getIskongzhi()) {
                case 0:
                    activity.kongzhiSwitch.setDefaultChkNumber(2);
                    activity.kongzhiSwitch.configure(2, 83, 220, "", "", "");
                    activity.kongzhiState = 0;
                    if (TextUtils.isEmpty(spaceInfo.getTillkong())) {
                        activity.vacancyTimeText.setText(activity.getResources().getString(R.string.one_month));
                        activity.vacancyTimeText.setTag("1");
                    } else {
                        String[] vacancyArray = activity.getResources().getStringArray(R.array.vacancy);
                        int vacancy = NumberParser.parseInt(spaceInfo.getTillkong());
                        if (vacancy <= vacancyArray.length && vacancy >= 1) {
                            activity.vacancyTimeText.setText(vacancyArray[vacancy - 1]);
                            activity.vacancyTimeText.setTag(vacancy);
                        } else {
                            activity.vacancyTimeText.setText(activity.getResources().getString(R.string.one_month));
                            activity.vacancyTimeText.setTag("1");
                        }
                    }
                    activity.vacancyLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.kongzhiSwitch.setDefaultChkNumber(1);
                    activity.kongzhiSwitch.configure(2, 83, 220, "", "", "");
                    activity.kongzhiState = 1;
                    activity.vacancyLayout.setVisibility(View.GONE);
                    break;
            }

            activity.spaceNameEt.setText(spaceInfo.getLinkman());
            activity.spacePhoneEt.setText(spaceInfo.getLinkman_mobile());
            activity.spaceIntroduceEt.setText(spaceInfo.getContent());
            //视频
            if (!TextUtils.isEmpty(spaceInfo.getVideoid())) {
                // A video that already has an id is added as finished, with upload state 0 and its
                // cover. Otherwise a saved local path whose file still exists is handed to
                // uploadVideo again.
                activity.videoId = spaceInfo.getVideoid();
                activity.imageUrl = spaceInfo.getVideoimgurl();
                VideoEntity videoEntity = new VideoEntity();
                videoEntity.setVideoid(spaceInfo.getVideoid());
                videoEntity.setCoverurl(spaceInfo.getVideoimgurl());
                videoEntity.setUploadState(0);
                activity.videoEntities.add(videoEntity);
                activity.refreshVideoList();
            } else if (!TextUtils.isEmpty(spaceInfo.getVideopath())) {
                //检查文件是否存在
                if (fileExists(spaceInfo.getVideopath())) {
                    //存在则继续上传
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setVideoPath(spaceInfo.getVideopath());
                    activity.uploadVideo(videoEntity);
                }
            }
            //地面
            if (TextUtils.isEmpty(ListingFormatter.getFloorMaterialName(NumberParser.parseInt(spaceInfo.getGround())))) {
                // A ground code with no material name gets the hint text and tag '-1'. Otherwise
                // the parsed code becomes the Integer tag.
                activity.groundText.setText(activity.hintText);
                activity.groundText.setTag("-1");
            } else {
                activity.groundText.setText(ListingFormatter.getFloorMaterialName(NumberParser.parseInt(spaceInfo.getGround())));
                activity.groundText.setTag(NumberParser.parseInt(spaceInfo.getGround()));
            }
            // Included-cost codes 1 to 6 are matched with contains, checking each box and setting
            // its feeChecked slot.
            if (spaceInfo.getContain_fee().contains("1")) {
                activity.propertyFeeCheck.setChecked(true);
                activity.feeChecked[0] = true;
            }
            if (spaceInfo.getContain_fee().contains("2")) {
                activity.heatingFeeCheck.setChecked(true);
                activity.feeChecked[1] = true;
            }
            if (spaceInfo.getContain_fee().contains("3")) {
                activity.parkingFeeCheck.setChecked(true);
                activity.feeChecked[2] = true;
            }
            if (spaceInfo.getContain_fee().contains("4")) {
                activity.acFeeCheck.setChecked(true);
                activity.feeChecked[3] = true;
            }
            if (spaceInfo.getContain_fee().contains("5")) {
                activity.invoiceFeeCheck.setChecked(true);
                activity.feeChecked[4] = true;
            }
            if (spaceInfo.getContain_fee().contains("6")) {
                activity.broadbandFeeCheck.setChecked(true);
                activity.feeChecked[5] = true;
            }
            // Furniture codes 1 to 4 are matched the same way into kjptChecked.
            if (spaceInfo.getKjpt().contains("1")) {
                activity.deskCheck.setChecked(true);
                activity.kjptChecked[0] = true;
            }
            if (spaceInfo.getKjpt().contains("2")) {
                activity.chairCheck.setChecked(true);
                activity.kjptChecked[1] = true;
            }
            if (spaceInfo.getKjpt().contains("3")) {
                activity.conferenceDeskCheck.setChecked(true);
                activity.kjptChecked[2] = true;
            }
            if (spaceInfo.getKjpt().contains("4")) {
                activity.fileCheck.setChecked(true);
                activity.kjptChecked[3] = true;
            }

            // ya '0' with fu '0' is how saveDraft marks the payment as unset. Otherwise fu is
            // turned back into a zero-based wheel index: ya 1 and fu 3 show '13' and set the
            // indices to 1 and 2.
            if (NumberParser.parseInt(spaceInfo.getYa()) == 0 && NumberParser.parseInt(spaceInfo.getFu()) == 0) {
                activity.paymentText.setText(activity.hintText);
            } else {
                activity.paymentIndex1 = NumberParser.parseInt(spaceInfo.getYa());
                activity.paymentIndex2 = NumberParser.parseInt(spaceInfo.getFu());
                activity.paymentText.setText(activity.paymentIndex1 + "" + activity.paymentIndex2);
                activity.paymentIndex1 = NumberParser.parseInt(spaceInfo.getYa());
                activity.paymentIndex2 = NumberParser.parseInt(spaceInfo.getFu()) - 1;
                activity.paymentSet = true;
            }

            // 0 restores switch position 2 and 1 restores position 1. Any other value leaves the
            // switch and showAgentValue as they were; the owner switch below works the same way.
            switch (NumberParser.parseInt(spaceInfo.getShow_agent_num())) {
                case 0:
                    activity.showAgentSwitch.setDefaultChkNumber(2);
                    activity.showAgentSwitch.configure(2, 83, 220, "", "", "");
                    activity.showAgentValue = 0;
                    break;
                case 1:
                    activity.showAgentSwitch.setDefaultChkNumber(1);
                    activity.showAgentSwitch.configure(2, 83, 220, "", "", "");
                    activity.showAgentValue = 1;
                    break;
            }

            switch (NumberParser.parseInt(spaceInfo.getShow_yz_num())) {
                case 0:
                    activity.showYzSwitch.setDefaultChkNumber(2);
                    activity.showYzSwitch.configure(2, 83, 220, "", "", "");
                    activity.showYzValue = 0;
                    break;
                case 1:
                    activity.showYzSwitch.setDefaultChkNumber(1);
                    activity.showYzSwitch.configure(2, 83, 220, "", "", "");
                    activity.showYzValue = 1;
                    break;
            }
            // The tree request rebuilds the picker lists when it returns. The save right after
            // writes the loaded form back at once, using whatever draftState holds, which is
            // MANUAL from onCreate unless something changed it.
            activity.refreshXkTreeIfProject();
            saveDraft(activity);
        } catch (Exception e) {
            Message message = activity.uiHandler.obtainMessage(MSG_SAVE_FAILED, 0, 0);
            activity.uiHandler.sendMessage(message);
        }
    }

    /**
     * Takes a snapshot of the form on the calling thread as a SpaceInfo plus two picture lists,
     * and passes it to the worker as MSG_SAVE_SPACE. If reading the widgets throws, for example on
     * a null tag that toString is called on, it posts MSG_SAVE_FAILED with arg1 1 and restarts the
     * countdown.
     */
    private static void saveDraft(DraftOfficeActivity activity) {
        try {
            SpaceInfo spaceInfo = new SpaceInfo();
            spaceInfo.setId(activity.spaceId);
            spaceInfo.setTemp_kjid(activity.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id("1");
            String spaceTitle = activity.spaceTitleEt.getText().toString().trim();
            if (TextUtils.isEmpty(spaceTitle)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(spaceTitle);
            }
            spaceInfo.setProject_name(activity.projectName);
            spaceInfo.setProject_id(activity.projectId);
            spaceInfo.setNewstate(activity.newState + "");
            if ("1".equals(activity.newState)) {
                spaceInfo.setBlock_name(activity.seatText.getText().toString());
                spaceInfo.setFloor(activity.floorText.getText().toString());
                spaceInfo.setXkid(activity.xkId);
                spaceInfo.setRoom_number(activity.roomNumberText.getText().toString());
            } else {
                spaceInfo.setBlock_name(activity.blockName);
                spaceInfo.setLayer(activity.layerNo);
                spaceInfo.setRoom_number(activity.roomNumberEt.getText().toString());
            }
            spaceInfo.setSource("android");
            spaceInfo.setYixiang(activity.yixiang + "");
            spaceInfo.setArea(activity.areaEt.getText().toString());
            spaceInfo.setPrice(activity.priceEt.getText().toString());
            if (activity.yixiang == 1) {
                spaceInfo.setPrice_unit(activity.priceSpinner.getTag().toString());
                spaceInfo.setCommission(activity.commissionMonth);
                spaceInfo.setCommission_price(activity.commissionPrice);
            }
            spaceInfo.setDec_state(activity.decorateSpinner.getTag().toString());
            // Same encoding as booleansToCsv: with slots 0 and 2 checked, this gives '1,3'.
            StringBuilder functionBuilder = new StringBuilder();
            for (int i = 0; i < activity.functionChecked.length; i++) {
                if (activity.functionChecked[i]) {
                    functionBuilder.append((i + 1) + ",");
                }
            }
            if (functionBuilder.length() != 0) {
                functionBuilder.deleteCharAt(functionBuilder.length() - 1);
            }
            spaceInfo.setFunction(functionBuilder.toString());
            spaceInfo.setIskongzhi(activity.kongzhiState);
            if (activity.kongzhiState == 0) {
                spaceInfo.setTillkong(activity.vacancyTimeText.getTag().toString());
            }
            spaceInfo.setLinkman(activity.spaceNameEt.getText().toString());
            spaceInfo.setLinkman_mobile(activity.spacePhoneEt.getText().toString());
            spaceInfo.setContent(activity.spaceIntroduceEt.getText().toString());
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            if (activity.groundText.getTag() != null)
                spaceInfo.setGround(activity.groundText.getTag().toString());

            spaceInfo.setContain_fee(booleansToCsv(activity.feeChecked).toString());
            spaceInfo.setKjpt(booleansToCsv(activity.kjptChecked).toString());
            // An unset payment is stored as ya '0' and fu '0', which loadDraft treats as unset.
            if (activity.paymentSet) {
                spaceInfo.setYa(activity.paymentIndex1 + "");
                spaceInfo.setFu((activity.paymentIndex2 + 1) + "");
            } else {
                spaceInfo.setYa("0");
                spaceInfo.setFu("0");
            }
            spaceInfo.setXkid(activity.xkId);
            spaceInfo.setShow_agent_num(activity.showAgentValue + "");
            spaceInfo.setShow_yz_num(activity.showYzValue + "");
            //户型图
            ArrayList<SpaceDoorPicInfo> doorPicList = new ArrayList<>();
            // Each picture row records tempKjid, the edited and original paths, and its list
            // position as order_index.
            if (activity.doorImgList != null && activity.doorImgList.size() > 0) {
                for (int i = 0; i < activity.doorImgList.size(); i++) {
                    SpaceDoorPicInfo info = new SpaceDoorPicInfo();
                    info.setTemp_kjid(activity.tempKjid);
                    info.setAddress(activity.doorImgList.get(i).getEditedImageFile());
                    info.setOriginal_address(activity.doorImgList.get(i).getImagePath());
                    info.setOrder_index(i);
                    doorPicList.add(info);
                }
            }

            ArrayList<SpacePicInfo> picList = new ArrayList<>();
            if (activity.imgList != null && activity.imgList.size() > 0) {
                for (int i = 0; i < activity.imgList.size(); i++) {
                    SpacePicInfo info = new SpacePicInfo();
                    info.setTemp_kjid(activity.tempKjid);
                    info.setAddress(activity.imgList.get(i).getEditedImageFile());
                    info.setOriginal_address(activity.imgList.get(i).getImagePath());
                    info.setOrder_index(i);
                    picList.add(info);
                }
            }
            //视频
            if (activity.videoEntities.size() > 0) {
                // Only the first video is stored: its id and cover once it has an id, or else its
                // local path so that loadDraft can restart the upload.
                if (!TextUtils.isEmpty(activity.videoId)) {
                    spaceInfo.setVideoid(activity.videoId);
                    spaceInfo.setVideoimgurl(activity.imageUrl);
                } else if (!TextUtils.isEmpty(activity.videoEntities.get(0).getVideoPath())) {
                    spaceInfo.setVideopath(activity.videoEntities.get(0).getVideoPath());
                }
            }
            // onDestroy sets bgHandler to null, so a new worker thread and handler are started if
            // a save is requested after that.
            if (activity.bgHandler == null) {
                HandlerThread backgroundThread = new HandlerThread(HANDLER_THREAD_NAME);
                backgroundThread.start();
                activity.bgHandler = new BackgroundHandler(backgroundThread.getLooper(), activity);
            }
            SaveParams params = new SaveParams(spaceInfo, picList, doorPicList);
            Message msg = activity.bgHandler.obtainMessage(MSG_SAVE_SPACE, params);
            activity.bgHandler.sendMessage(msg);
        } catch (Exception e) {
            Message message = activity.uiHandler.obtainMessage(MSG_SAVE_FAILED, 1, 0);
            activity.uiHandler.sendMessage(message);
            countdown = COUNTDOWN_SECONDS;
            e.printStackTrace();
        }
    }

    private static void postDraftEvent() {
        Events.MapEvent event = new Events.MapEvent(true);
        EventBus.getInstance().post(event);
    }

    /**
     * Carries one snapshot from saveDraft to the worker thread, so the database write uses values
     * already read from the widgets.
     */
    static class SaveParams {
        SpaceInfo spaceInfo;
        ArrayList<SpacePicInfo> picList;
        ArrayList<SpaceDoorPicInfo> doorPicList;

        public SaveParams(SpaceInfo spaceInfo, ArrayList<SpacePicInfo> picList, ArrayList<SpaceDoorPicInfo> doorPicList) {
            this.spaceInfo = spaceInfo;
            this.picList = picList;
            this.doorPicList = doorPicList;
        }
    }

    /**
     * Sets the state the background save uses to pick its message, then saves.
     */
    private void setStateAndSave(DRAFTSTATE state) {
        draftState = state;
        saveDraft(this);
    }

    // 删除草稿并关闭页面
    private void refreshRefreshPlaceholder() {
        // Posts MSG_DELETE_SPACE to the worker, first starting a new worker thread if bgHandler is
        // null.
        if (bgHandler == null) {
            HandlerThread backgroundThread = new HandlerThread(HANDLER_THREAD_NAME);
            backgroundThread.start();
            bgHandler = new BackgroundHandler(backgroundThread.getLooper(), this);
        }
        Message msg = bgHandler.obtainMessage(MSG_DELETE_SPACE);
        bgHandler.sendMessage(msg);
    }

    /**
     * Starts a daemon Timer that fires at once and then every 1000 ms. The task runs on the
     * timer's own thread, so it only posts MSG_COUNTDOWN_TICK and leaves the counting and saving
     * to uiHandler on the main thread.
     */
    private void startAutoSaveTimer() {
        autoSaveTimer = new Timer(true);
        autoSaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = uiHandler.obtainMessage();
                message.what = MSG_COUNTDOWN_TICK;
                uiHandler.sendMessage(message);
            }
        }, 0L, 1000L);
    }

    /**
     * Returns the one-based indices of the true entries, joined by commas: {true, false, true}
     * gives '1,3'. With no true entry the builder stays empty, which validateForm treats as no
     * function chosen.
     */
    private static StringBuilder booleansToCsv(boolean[] booleans) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < booleans.length; i++) {
            if (booleans[i]) {
                builder.append((i + 1) + ",");
            }
        }
        if (builder.length() != 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder;
    }

    /**
     * Warns that the price looks out of range. The order_ok button only closes the dialog;
     * order_think sets priceConfirmed and runs submit again, which re-validates and then publishes
     * with pricepass '1'.
     */
    public void showPriceWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewDialog = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
        Button can = (Button) viewDialog.findViewById(R.id.order_ok);
        TextView title = (TextView) viewDialog.findViewById(R.id.order_content);
        title.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button ok = (Button) viewDialog.findViewById(R.id.order_think);
        ok.setText("");
        can.setText("");
        final AlertDialog dlg = builder.create();
        /*
         * 去除白色边框
		 */
        dlg.setView(viewDialog, 0, 0, 0, 0);
        dlg.show();
        can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View view) {
                priceConfirmed = true;
                submit();
                dlg.dismiss();
            }
        });
    }

    /**
     * Ends the upload sequence the same way a full success does: the result dialog appears and the
     * draft deletion is queued, which also closes the page. A toast is then shown as well.
     */
    private void onUploadFailed() {
        dismissLoading();
        showSaveResult();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a FlagsEvent, plus a SubmitEvent when there is score text, queues the draft deletion
     * that finishes the activity from the worker, and shows the ScoreDialog.
     */
    private void showSaveResult() {
        if (TextUtils.isEmpty(scoreInfo)) {
            postRefreshEvent();
            refreshRefreshPlaceholder();
        } else {
            postSaveEvent();
            postRefreshEvent();
            refreshRefreshPlaceholder();
        }
        ScoreDialog.create(this, scoreInfo, "").show();
    }

    private void postRefreshEvent() {
        Events.FlagsEvent event = new Events.FlagsEvent(true, false, false, false, false);
        EventBus.getInstance().post(event);
    }

    /**
     * Opens a full-screen dialog with two wheels at the given positions. Confirming records both
     * indices and shows ya followed by fu, so wheels at 1 and 2 show '13'. The no button clears an
     * existing payment back to the hint and indices 0, or just closes when none is set, and
     * tapping the placeholder just closes.
     */
    public void showPaymentDialog(int m_index1, int m_index2) {
        View paymentView = getLayoutInflater().inflate(R.layout.payment_way_dialog, null);
        final WheelView wheel1 = (WheelView) paymentView.findViewById(R.id.wheel_1);
        final WheelView wheel2 = (WheelView) paymentView.findViewById(R.id.wheel_2);
        TextView placeHolder = (TextView) paymentView.findViewById(R.id.placeholder);
        TextView dialogNo = (TextView) paymentView.findViewById(R.id.dialog_no);
        if (paymentSet) {
            dialogNo.setText("");
        } else {
            dialogNo.setText("");
        }
        TextView dialogYes = (TextView) paymentView.findViewById(R.id.dialog_yes);

        WheelUtils.initPaymentWheels(m_index1, m_index2, wheel1, wheel2);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paymentSet) {
                    paymentText.setText(hintText);
                    paymentIndex1 = 0;
                    paymentIndex2 = 0;
                    paymentSet = false;
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentIndex1 = wheel1.getCurrentItem();
                paymentIndex2 = wheel2.getCurrentItem();
                paymentText.setText(paymentIndex1 + "" + (paymentIndex2 + 1));
                paymentSet = true;
                dialog.dismiss();
            }
        });

        dialog.setContentView(paymentView);
        dialog.show();
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }

    //显示经纪人提成dialog
    public void showBrokerageDialog() {
        // Lets the user give commission either as months or as an amount. Each field starts empty
        // when its stored value parses to zero.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View brokerageView = LayoutInflater.from(context).inflate(R.layout.dialog_brokerage_layout, null);
        TextView cancelTv = (TextView) brokerageView.findViewById(R.id.dialog_brokerage_cancel);
        TextView confirmTv = (TextView) brokerageView.findViewById(R.id.dialog_brokerage_confirm);
        final EditText monthEt = (EditText) brokerageView.findViewById(R.id.dialog_brokerage_month_edit);
        final EditText moneyEt = (EditText) brokerageView.findViewById(R.id.dialog_brokerage_money_edit);

        if (NumberParser.parseDouble(commissionMonth) == 0) {
            monthEt.setText("");
        } else {
            monthEt.setText(commissionMonth);
        }

        if (NumberParser.parseInt(commissionPrice) == 0) {
            moneyEt.setText("");
        } else {
            moneyEt.setText(commissionPrice);
        }

        // Allows one decimal place for months: '1.5' is accepted, but typing another digit after
        // it restores '1.5'. Any non-empty month also clears the amount field.
        monthEt.addTextChangedListener(new TextWatcher() {
            String s;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                s = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String str = charSequence.toString();

                if (!TextUtils.isEmpty(str)) {
                    if (!"0".equals(str)) {
                        if (!"0.0".equals(str)) {
                            if (str.indexOf(".") != -1) {
                                if (str.substring(str.indexOf(".") + 1).length() > 1) {
                                    monthEt.setText(s);
                                    monthEt.setSelection(i);
                                    Toast.makeText(context, R.string.input_number_limit_2, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing moneyEt fires its own watcher with empty text, which clears nothing, so
                // the two watchers don't keep triggering each other.
                if (!TextUtils.isEmpty(editable.toString())) {
                    moneyEt.getText().clear();
                }
            }
        });

        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing an amount clears the months field, the mirror of the rule in the months
                // watcher.
                if (!TextUtils.isEmpty(editable.toString())) {
                    monthEt.getText().clear();
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero in either field is rejected. Leaving both fields empty is allowed and sets
                // no commission.
                if (!TextUtils.isEmpty(monthEt.getText().toString())) {
                    if (NumberParser.parseDouble(monthEt.getText().toString()) == 0) {
                        Toast.makeText(DraftOfficeActivity.this, "可提供佣金不能为0个月", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (!TextUtils.isEmpty(moneyEt.getText().toString())) {
                    if (NumberParser.parseInt(moneyEt.getText().toString()) == 0) {
                        Toast.makeText(DraftOfficeActivity.this, "可提供佣金不能为0元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }


                if (TextUtils.isEmpty(monthEt.getText().toString())
                        && TextUtils.isEmpty(moneyEt.getText().toString())) {
                    commissionText.setText("");
                } else if (TextUtils.isEmpty(monthEt.getText().toString())) {
                    commissionText.setText(moneyEt.getText().toString() + "");
                } else {
                    commissionText.setText(monthEt.getText().toString() + "");
                }

                // Both values are stored as typed; the watchers leave at most one of them
                // non-empty.
                commissionMonth = monthEt.getText().toString();
                commissionPrice = moneyEt.getText().toString();
                dialog.dismiss();
            }
        }));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.hideKeyboard(DraftOfficeActivity.this);
            }
        });

        dialog.setContentView(brokerageView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        int widthPixels = ViewUtil.getScreenMetrics(this).widthPixels;
        // The dialog width is 75% of the screen width, so 1080 px gives 810 px.
        dialog.getWindow().setLayout((int) (widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void postSaveEvent() {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getInstance().post(event);
    }

    /**
     * Requests the project's inventory tree with typeid '1' and appends the returned blocks to
     * blockList. Every outcome clears treeLoading. With needRestoreSelection set, a successful
     * reply also rebuilds the floor and room lists from the texts already on screen.
     */
    private void fetchXkTree(final boolean needRestoreSelection) {
        GetXkTreeParam params = new GetXkTreeParam();
        params.setPjid(projectId);
        params.setTypeid("1"); // 办公
        ApiRequest<GetXkTreeResult> request = new ApiRequest<>(ApiUrls.xkTreeUrl, params, GetXkTreeResult.class, null, new Response.Listener<GetXkTreeResult>() {
            @Override
            public void onResponse(GetXkTreeResult response) {
                if (response.getRet() == 1) {
                    blockList.addAll(response.getBody());

                    treeLoading = false;

                    if (needRestoreSelection) {
                        restoreTreeSelection();
                    }
                } else {
                    treeLoading = false;
                    Toast.makeText(DraftOfficeActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                treeLoading = false;
                dismissLoading();
                Toast.makeText(DraftOfficeActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Used after loading a draft, so that the tree lists match the restored location texts.
     */
    private void refreshXkTreeIfProject() {
        if (!TextUtils.isEmpty(projectId)) {
            fetchXkTree(true);
        }
    }

    /**
     * When a block is shown, finds that block by name to refill layerList, then finds the floor by
     * its text to refill roomList. The floor and room pickers then offer the right entries without
     * the user choosing the block again.
     */
    private void restoreTreeSelection() {
        if (!hintText.equals(seatText.getText())) { //楼座
            for (GetXkTreeResult.BodyBean bodyBean : blockList) {
                if (seatText.getText().toString() != null && seatText.getText().toString().equals(bodyBean.getBlockname())) {
                    if (bodyBean.getLayers() != null && bodyBean.getLayers().size() > 0) {
                        layerList.clear();
                        layerList.addAll(bodyBean.getLayers());
                    }
                }
            }

            if (!hintText.equals(seatText.getText().toString())) {//楼座
                if (layerList != null) {
                    for (GetXkTreeResult.BodyBean.LayersBean layersBean : layerList) {
                        if ((floorText.getText().toString() + "").equals(layersBean.getLayer())) {
                            if (layersBean.getRoom() != null && layersBean.getRoom().size() > 0) {
                                roomList.clear();
                                roomList.addAll(layersBean.getRoom());
                            }
                        }
                    }
                }
            }

            if (!hintText.equals(roomNumberText.getText().toString())) {//门牌号
                if (roomList != null) {
                    for (GetXkTreeResult.BodyBean.LayersBean.RoomBean roomBean : roomList) {
                        if (floorText.getText().equals(roomBean.getRoomnumber())) {
                        }
                    }
                }
            }

        }
    }
}
