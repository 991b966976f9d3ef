/*
 * Lets a user edit a shop listing held as a local draft, then publish it to the server. onCreate
 * asks WorkerHandler, on its own HandlerThread, to load the draft keyed by the "tempKjId" extra.
 * UiHandler then fills the form and starts a one-second Timer. Every DEFAULT_SAVE_INTERVAL ticks,
 * saveSpaceInfo copies the form into a SpaceInfo on the main thread and hands it back to the
 * worker, which writes it and reports AUTO or MANUAL via the static saveState. On submit the form
 * is validated and posted, images are uploaded one at a time, and the draft is deleted and the
 * screen closed.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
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

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.dordator.core.datamodel.VideoEntity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.adapter.VideoFollowAdapter;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.database.SpaceInfoBiz;
import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.entity.SpacePicInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.GetXkTreeParam;
import com.cytarex.bspace.http.param.ReleaseSpaceStoreParam;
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
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.MapEvent;
import com.cytarex.bspace.util.event.Events.FlagsEvent;
import com.cytarex.bspace.util.event.Events.SubmitEvent;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class DraftStoreActivity extends ReleaseBaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {
    /**
     * Shared name for every worker HandlerThread; onCreate, saveSpaceInfo and deleteDraft each
     * create one under this name whenever workerHandler is null.
     */
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    /**
     * Countdown length in timer ticks; the timer ticks once per second, so a countdown reset to 60
     * triggers an automatic save about one minute later.
     */
    private static final int DEFAULT_SAVE_INTERVAL = 60;
    //标识位
    private static final int FLAG_OFF = 0;
    /**
     * FLAG_OFF and FLAG_ON serve two roles here: as arg1 of MSG_SHOW_LOAD_RESULT (ON after
     * saveSpaceInfo throws, OFF when no draft row exists), and as a VideoEntity upload state,
     * where ON means the upload is still running.
     */
    private static final int FLAG_ON = 1;
    /**
     * SAVE_INFO, DELETE_DRAFT and LOAD_DRAFT are handled only by WorkerHandler; TIMER_TICK,
     * AUTO_SAVED, MANUAL_SAVED, SHOW_LOAD_RESULT, FILL_FORM and REFRESH_IMAGES only by UiHandler,
     * and onDestroy removes exactly those six from uiHandler.
     */
    private static final int MSG_SAVE_INFO = 0x111;
    private static final int MSG_DELETE_DRAFT = 0x112;
    private static final int MSG_LOAD_DRAFT = 0x113;
    private static final int MSG_TIMER_TICK = 0x114;
    private static final int MSG_AUTO_SAVED = 0x115;
    private static final int MSG_MANUAL_SAVED = 0x116;
    private static final int MSG_SHOW_LOAD_RESULT = 0x117;
    private static final int MSG_FILL_FORM = 0x118;
    private static final int MSG_REFRESH_IMAGES = 0x119;
    /**
     * Also used as the Volley request tag, so onDestroy can cancel every request this screen
     * queued with a single cancelAll(TAG).
     */
    private static final String TAG = "DraftStoreActivity";
    /**
     * Label text that marks a picker as unselected; validateInput and the seat/floor/room click
     * guards compare labels against this exact string, so a label counts as unchosen only when it
     * equals it.
     */
    private String emptyHint = "";
    /**
     * Same role as emptyHint for the map location label; validateInput rejects releaseType 2 while
     * tvStoreLoc still shows it.
     */
    private String mapHint = "";
    /**
     * 保存方式，AUTO 为自动定时保存
     */
    private static DRAFTSTATE saveState;
    /**
     * 自动保存倒计时（秒）
     */
    private static int autoSaveCountdown;
    /**
     * 1: 选择盘源，2: 地图选点
     */
    private int releaseType = 1;
    /**
     * 格式ID
     */
    private String formatsId;
    /**
     * 格式名称
     */
    private String formatsName;
    /**
     * 意向类型：1、2、3（3 为转让）
     */
    private int saleType = 1;
    /**
     * Set from operateSwitch positions (1 gives 1, 2 gives 0, 3 gives 2). It is sent as iskongzhi
     * only when saleType is not 2; for saleType 2 the fixed value 1 is sent and saved instead.
     */
    private int controlType = 0;
    /**
     * 当前上传的图片数组索引
     */
    private int currentImageIndex = 0;

    /**
     * Images backing both the grid adapter and the upload loop. It is only cleared and refilled,
     * never reassigned, and each change is followed by notifyDataSetChanged on imageAdapter.
     */
    private ArrayList<ImageEntity> imageList = new ArrayList<>();

    /**
     * Formats the draft's update_time string in saveSpaceInfo using the default locale's medium
     * date and time style.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
            DateFormat.MEDIUM);

    /**
     * String values stored in showAgentNum and showOwnerNum; validateInput compares against showNo
     * to require at least one phone number to be shown.
     */
    private String showYes = "1";
    private String showNo = "0";
    /**
     * Score message returned by a successful submit; it stays empty until then, and showSaveResult
     * branches on whether it is empty before passing it to ScoreDialog.
     */
    private String scoreInfo = "";
    /**
     * uploadKjid and uploadTime come from the submit response and are attached to every image
     * upload as the "kjid" and "uptime" parameters.
     */
    private String uploadKjid;
    private String uploadTime;
    /**
     * place1 to place3, the names, lat, lng and address are filled either from the map picker
     * result (request 2) or from a restored draft, and are only sent or saved when releaseType is
     * 2.
     */
    private String place1;
    private String place2;
    private String place3;
    private String cityName;
    private String districtName;
    private String businessName;
    private String lat;
    private String lng;
    private String address;
    @InjectView(value = R.id.tv_new_space_source)
    private TextView tvSpaceSource;
    @InjectView(value = R.id.rl_new_space_seat)
    private RelativeLayout rlSpaceSeat;
    @InjectView(value = R.id.tv_new_space_seat)
    private TextView tvSpaceSeat;
    @InjectView(value = R.id.rl_new_space_floor)
    private RelativeLayout rlSpaceFloor;
    @InjectView(value = R.id.tv_new_space_floor)
    private TextView tvSpaceFloor;
    /**
     * Project name returned by the project search; saved as the draft's project_name when
     * releaseType is 1.
     */
    private String floorLayoutName;
    @InjectView(value = R.id.rl_new_room_number)
    private RelativeLayout rlSpaceRoom;
    @InjectView(value = R.id.tv_new_room_number)
    private TextView tvRoomNumber;
    @InjectView(value = R.id.rl_store_loc)
    private RelativeLayout rlStoreLoc;
    @InjectView(value = R.id.tv_store_loc)
    private TextView tvStoreLoc;

    /**
     * Chosen project id as text; the seat, floor and room pickers refuse to open while it is null
     * or empty, and submitSpace parses it with Integer.parseInt only when non-empty.
     */
    private String projectId;
    @InjectView(value = R.id.ll_new_space_source)
    LinearLayout llSpaceSource;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.tv_store_title)
    private EditTextEmotionFilter titleEdit;
    @InjectView(value = R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;
    @InjectView(value = R.id.rl_new_space_source)
    private RelativeLayout rlSpaceSource;
    @InjectView(value = R.id.rl_store_formats)
    private RelativeLayout rlStoreFormats;
    @InjectView(value = R.id.tv_store_formats)
    private TextView tvStoreFormats;
    @InjectView(value = R.id.gqgx_switch)
    private MultiSlideSwitch shareSwitch;
    @InjectView(value = R.id.jyyt)
    private View usageView;
    @InjectView(value = R.id.et_store_area)
    private EditText areaEdit;
    @InjectView(value = R.id.store_price)
    private EditText priceEdit;
    @InjectView(value = R.id.price_vf)
    private ViewFlipper priceFlipper;
    /**
     * 价格单位
     */
    @InjectView(value = R.id.price_spinner)
    private TextView priceSpinner;
    /**
     * 空间图片
     */
    @InjectView(value = R.id.entering_rec)
    private RecyclerView imageRecycler;
    /**
     * Created in setupListeners over imageList with a 50dp item size; removal happens through
     * onItemClick.
     */
    private FollowImageAdapter imageAdapter;
    @InjectView(value = R.id.entering_addImg)
    private ImageView addImageButton;
    /**
     * 视频宣传
     */
    @InjectView(value = R.id.addvideo_spsc)
    private ImageView addVideoButton;
    @InjectView(value = R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(value = R.id.im_content_spsc)
    private ImageView contentVideoImage;
    /**
     * Key of the draft row in the local database, read once from the intent; every load, save,
     * picture update and delete uses it.
     */
    private String tempKjid;
    /**
     * Handler on a background HandlerThread used for all database work; onDestroy quits its looper
     * and nulls it, which is why other callers recreate it lazily.
     */
    private WorkerHandler workerHandler;
    @InjectView(value = R.id.cb_school)
    private CheckBox cbSchool;
    @InjectView(value = R.id.cb_office)
    private CheckBox cbOffice;
    @InjectView(value = R.id.cb_synthesis)
    private CheckBox cbSynthesis;
    @InjectView(value = R.id.cb_community)
    private CheckBox cbCommunity;
    @InjectView(value = R.id.cb_street)
    private CheckBox cbStreet;
    @InjectView(value = R.id.cb_market)
    private CheckBox cbMarket;
    @InjectView(value = R.id.cb_subway)
    private CheckBox cbSubway;
    @InjectView(value = R.id.cb_industry)
    private CheckBox cbIndustry;
    @InjectView(value = R.id.rl_store_transferfee)
    private RelativeLayout rlTransferFee;
    @InjectView(value = R.id.et_store_transferfee)
    private EditText transferFeeEdit;
    @InjectView(value = R.id.rl_store_condition)
    private RelativeLayout rlCondition;
    @InjectView(value = R.id.cb_store_equipment)
    private CheckBox cbEquipment;
    @InjectView(value = R.id.cb_store_goods)
    private CheckBox cbGoods;
    @InjectView(value = R.id.rl_store_operate)
    private RelativeLayout rlOperate;
    @InjectView(value = R.id.isjyz_switch)
    private MultiSlideSwitch operateSwitch;
    @InjectView(value = R.id.rl_roomnum_loc)
    private RelativeLayout rlRoomNumber;
    @InjectView(value = R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;
    // Relevant information
    @InjectView(value = R.id.space_name)
    private EditTextEmotionFilter linkmanEdit;
    @InjectView(value = R.id.space_phone)
    private EditText linkmanPhoneEdit;
    @InjectView(value = R.id.is_show_broker_switch)
    private MultiSlideSwitch showBrokerSwitch;
    @InjectView(value = R.id.is_show_owner_switch)
    private MultiSlideSwitch showOwnerSwitch;
    private String showAgentNum;
    private String showOwnerNum;
    private String xkId;
    // Space details
    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter contentEdit;
    @InjectView(value = R.id.im_content_zpxx)
    private ImageView contentZpxxImage;
    // Operation
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;
    @InjectView(value = R.id.btn_draft)
    private TextView draftButton;
    /**
     * Database id of the loaded draft, set by fillForm; stays 0 when no draft was loaded and is
     * written back as the SpaceInfo id on every save.
     */
    private long spaceId;
    /**
     * Current auto-save Timer, or null after onStop; startAutoSaveTimer always creates a new one,
     * so callers cancel the old one first where they can.
     */
    private Timer autoSaveTimer;
    /**
     * Set when the user confirms the price warning dialog; submitSpace then adds pricepass "1" so
     * a price the server first rejected with -3 is resent with confirmation.
     */
    private boolean priceConfirmed;
    /**
     * True once a draft has been filled and the timer started; onResume uses it to restart the
     * timer only for screens that had one running.
     */
    private boolean timerStarted;
    /**
     * Handler bound to the main thread; the timer, the worker and saveSpaceInfo post to it so that
     * views are only touched on the main thread.
     */
    private UiHandler uiHandler;

    @InjectView(value = R.id.ll)
    private MyScrollView scrollView;

    /**
     * One flag per surrounding-facility checkbox, in the order school, office, synthesis,
     * community, street, market, subway, industry; index i is sent as code i+1.
     */
    private boolean[] spsChecked = {false, false, false, false, false,
            false, false, false};

    /**
     * Keeps spsChecked in step with the eight facility checkboxes, hiding the keyboard on each
     * change.
     */
    private CompoundButton.OnCheckedChangeListener spsListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            KeyboardUtils.hideKeyboard(DraftStoreActivity.this);
            // Any checkbox id not listed is ignored, so a new checkbox needs both a case here and
            // a slot in spsChecked.
            switch (arg0.getId()) {
                case R.id.cb_school:
                    spsChecked[0] = arg1;
                    break;
                case R.id.cb_office:
                    spsChecked[1] = arg1;
                    break;
                case R.id.cb_synthesis:
                    spsChecked[2] = arg1;
                    break;
                case R.id.cb_community:
                    spsChecked[3] = arg1;
                    break;
                case R.id.cb_street:
                    spsChecked[4] = arg1;
                    break;
                case R.id.cb_market:
                    spsChecked[5] = arg1;
                    break;
                case R.id.cb_subway:
                    spsChecked[6] = arg1;
                    break;
                case R.id.cb_industry:
                    spsChecked[7] = arg1;
                    break;
            }
        }
    };

    /**
     * Transfer-condition flags: index 0 is equipment (code 1), index 1 is goods (code 2).
     */
    private boolean[] zrtjChecked = {false, false};

    /**
     * Keeps zrtjChecked in step with the equipment and goods checkboxes.
     */
    private CompoundButton.OnCheckedChangeListener zrtjListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
            KeyboardUtils.hideKeyboard(DraftStoreActivity.this);
            switch (arg0.getId()) {
                case R.id.cb_store_equipment:
                    zrtjChecked[0] = arg1;
                    break;
                case R.id.cb_store_goods:
                    zrtjChecked[1] = arg1;
                    break;
            }
        }
    };
    /**
     * One id generated per screen instance and reused for every image upload in the chain.
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Drives the sequential image upload; each finished request decides whether uploadImage runs
     * again for the next index or the chain stops.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            // Any transport error ends the chain through onUploadStep(0), which leads to
            // onSubmitFailed.
            MessageUtils.logErrorWithTag(TAG, exception.getLocalizedMessage());
            onUploadStep(0);
        }

        @Override
        public void onCompleted(String uploadId, int responseCode, String responseString) {
            MessageUtils.logErrorWithTag(TAG, String.valueOf(responseCode) + responseString);
            // The response body is parsed as BaseResult; ret 1 moves to the next image, any other
            // value ends the chain without trying the remaining images.
            BaseResult ret = JsonUtils.fromJson(responseString, BaseResult.class);
            if (ret.getRet() == 1) {
                MessageUtils.logInfoWithTag(TAG, "uploadNext...........");
                onUploadStep(1);

            } else {
                MessageUtils.logErrorWithTag(TAG, "" + ret.getMsg());
                onSubmitFailed();
            }
        }
    };
    /**
     * Block, floor and room lists from the xk tree request. blocks holds the whole tree; layers
     * and rooms are narrowed copies for the currently chosen block and floor, rebuilt by the
     * pickers and restoreXkSelection.
     */
    private List<GetXkTreeResult.BodyBean> blocks = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean> layers = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean.RoomBean> rooms = new ArrayList<>();
    /**
     * True from a project selection until the tree request succeeds; while true, the seat, floor
     * and room rows only show a toast. A failed or non-1 response leaves it true.
     */
    private boolean xkLoading = false;


    /**
     * Order matters: the static save state and countdown are reset first, handlers are created,
     * the draft load is queued, and listeners are attached while the load runs on the worker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_store);
        emptyHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);

        uploadReceiver.register(this);
        // saveState and autoSaveCountdown are static, so they are reset here rather than relying
        // on values left by an earlier instance.
        saveState = DRAFTSTATE.MANUAL;
        autoSaveCountdown = DEFAULT_SAVE_INTERVAL;
        tempKjid = getIntent().getStringExtra("tempKjId");

        // Created on the main thread, so the Handler binds to the main looper and all UiHandler
        // work runs there.
        uiHandler = new UiHandler(this);
        // getLooper blocks until the new HandlerThread has started its looper, so the handler can
        // be built right away.
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
            thread.start();
            workerHandler = new WorkerHandler(thread.getLooper(), this);
        }
        // Loading runs off the main thread; the result comes back as MSG_REFRESH_IMAGES and
        // MSG_FILL_FORM, or as MSG_SHOW_LOAD_RESULT when nothing is found.
        Message msg = workerHandler.obtainMessage(MSG_LOAD_DRAFT);
        workerHandler.sendMessage(msg);

        setupListeners();
    }

    /**
     * 处理交互相关逻辑
     */
    private void setupListeners() {
        // Each editable text field gets its own HintFocusListener instance.
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        contentEdit.setOnFocusChangeListener(new HintFocusListener());
        linkmanEdit.setOnFocusChangeListener(new HintFocusListener());
        linkmanPhoneEdit.setOnFocusChangeListener(new HintFocusListener());
        //video
        addVideoButton.setOnClickListener(new DebouncedClickListener(this));
        // The video add button and the video hint icon use DebouncedClickListener around this
        // activity's onClick, so rapid repeated taps do not open several menus or dialogs.
        contentVideoImage.setOnClickListener(new DebouncedClickListener(this));

        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        rlSpaceRoom.setOnClickListener(this);

        rlSpaceFloor.setOnClickListener(this);
        rlSpaceSeat.setOnClickListener(this);
        rlSpaceSource.setOnClickListener(this);

        rlStoreFormats.setOnClickListener(this);

        // Maps the operate switch position to controlType; the mapping is not the identity
        // (position 2 means 0), and fillForm has its own mapping when restoring.
        operateSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        controlType = 1;
                        break;
                    case 2:
                        controlType = 0;
                        break;
                    case 3:
                        controlType = 2;
                        break;
                }
            }
        });
        // Position 1 means the unit comes from a project (source, seat, floor and room pickers
        // shown); position 2 means a map point with a typed room number.
        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        releaseType = 1;
                        llSpaceSource.setVisibility(View.VISIBLE);
                        rlRoomNumber.setVisibility(View.GONE);
                        rlStoreLoc.setVisibility(View.GONE);

                        break;
                    case 2:
                        releaseType = 2;
                        llSpaceSource.setVisibility(View.GONE);
                        rlRoomNumber.setVisibility(View.VISIBLE);
                        rlStoreLoc.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Switching the sale type clears the price, because the price row flips to a different
        // child, and shows or hides the fields that type uses.
        shareSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        saleType = 1;
                        priceEdit.setText("");
                        rlStoreFormats.setVisibility(View.VISIBLE);
                        usageView.setVisibility(View.VISIBLE);
                        rlOperate.setVisibility(View.VISIBLE);
                        // The operate switch is reconfigured for this sale type, and controlType
                        // is reset to 0 so the stored value matches the reconfigured switch.
                        operateSwitch.configure(3, 83, 413, "", "", "");
                        controlType = 0;
                        priceFlipper.setDisplayedChild(2);
                        transferFeeEdit.setText("");
                        rlTransferFee.setVisibility(View.GONE);
                        rlCondition.setVisibility(View.GONE);

                        // Transfer conditions apply only to sale type 3, so their flags are
                        // cleared when leaving it; the checkboxes themselves are not unchecked
                        // here.
                        for (int i = 0; i < zrtjChecked.length; i++)
                            zrtjChecked[i] = false;
                        break;
                    // Sale type 2 hides the format, usage and operate rows and also clears
                    // formatsId and formatsName, so validateInput and the payload no longer carry
                    // a format.
                    case 2:
                        saleType = 2;
                        priceEdit.setText("");
                        rlStoreFormats.setVisibility(View.GONE);
                        usageView.setVisibility(View.GONE);
                        rlOperate.setVisibility(View.GONE);
                        priceFlipper.setDisplayedChild(1);
                        tvStoreFormats.setText(emptyHint);
                        formatsId = "";
                        formatsName = "";
                        transferFeeEdit.setText("");
                        rlTransferFee.setVisibility(View.GONE);
                        rlCondition.setVisibility(View.GONE);

                        for (int i = 0; i < zrtjChecked.length; i++)
                            zrtjChecked[i] = false;
                        break;
                    // Sale type 3 is the only type that shows the transfer fee and transfer
                    // condition rows; submitSpace sends the fee only for this type.
                    case 3:
                        saleType = 3;
                        priceEdit.setText("");
                        rlStoreFormats.setVisibility(View.VISIBLE);
                        usageView.setVisibility(View.VISIBLE);
                        rlOperate.setVisibility(View.VISIBLE);

                        operateSwitch.configure(2, 83, 220, "", "", "");
                        controlType = 0;
                        priceFlipper.setDisplayedChild(2);
                        rlTransferFee.setVisibility(View.VISIBLE);
                        rlCondition.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Position 1 stores showYes ("1") and position 2 stores showNo ("0"); the string is sent
        // as showbktel and saved as show_agent_num.
        showBrokerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        showAgentNum = showYes;
                        break;
                    case 2:
                        showAgentNum = showNo;
                        break;
                }
            }
        });

        // Same mapping as the broker switch, but for the owner's phone; "1" here also makes
        // validateInput require a linkman name and phone.
        showOwnerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        showOwnerNum = showYes;
                        break;
                    case 2:
                        showOwnerNum = showNo;
                        break;
                }
            }
        });

        // Limits the area to at most two decimal places by reverting to the text seen in
        // beforeTextChanged. For example, typing 5 after "12.34" gives "12.345", whose part after
        // the dot has length 3, so the field goes back to "12.34".
        areaEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1) {
                    if (text.substring(text.indexOf(".") + 1).length() > 2) {
                        // setText fires this watcher again, but the restored text normally has at
                        // most two decimals, so the nested call changes nothing.
                        areaEdit.setText(previousText);
                        // Puts the cursor back at the edit position; this assumes start is still
                        // within the restored text.
                        areaEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before every change so onTextChanged has something to revert
                // to.
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal limit as the area field, applied to the price.
        priceEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1) {
                    if (text.substring(text.indexOf(".") + 1).length() > 2) {
                        priceEdit.setText(previousText);
                        priceEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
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
        });
        // Same two-decimal limit, applied to the transfer fee.
        transferFeeEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1) {
                    if (text.substring(text.indexOf(".") + 1).length() > 2) {
                        transferFeeEdit.setText(previousText);
                        transferFeeEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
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
        });
        // The price unit picker writes both the unit label and a 1-based index tag into
        // priceSpinner through showOptionPicker.
        priceSpinner.setOnClickListener(this);
        rlStoreLoc.setOnClickListener(this);
        // 业态设置
        cbSchool.setOnCheckedChangeListener(spsListener);
        // All eight facility checkboxes share one listener that tells them apart by view id.
        cbOffice.setOnCheckedChangeListener(spsListener);
        cbSynthesis.setOnCheckedChangeListener(spsListener);
        cbCommunity.setOnCheckedChangeListener(spsListener);
        cbStreet.setOnCheckedChangeListener(spsListener);
        cbMarket.setOnCheckedChangeListener(spsListener);
        cbSubway.setOnCheckedChangeListener(spsListener);
        cbIndustry.setOnCheckedChangeListener(spsListener);
        // 转让条件设置
        cbEquipment.setOnCheckedChangeListener(zrtjListener);
        // Both transfer-condition checkboxes share zrtjListener.
        cbGoods.setOnCheckedChangeListener(zrtjListener);
        // 图片选择
        addImageButton.setOnClickListener(this);
        // Submit goes through onClick to onSubmitClicked; unlike the video buttons, it is not
        // debounced.
        submitButton.setOnClickListener(this);
        //图片adapter
        imageAdapter = new FollowImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        // Three columns; every adjustRecyclerViewHeight call for this list also passes 3 so the
        // computed height matches the grid.
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves touch handling to the RecyclerView itself.
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);
        //处理滑动自动收起键盘
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN hides the keyboard and is reported as consumed by returning true;
                // every other action returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(DraftStoreActivity.this);
                    return true;
                }
                return false;
            }
        });
        //视频
        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        // Each time the adapter reports a close-icon bind, a fresh debounced click listener is
        // attached to that icon, with the item position stored in its tag.
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View v, final int postion) {
                ImageView imageView = (ImageView) v.findViewById(R.id.item_space_detail_close);
                imageView.setTag(postion);
                imageView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size check uses the position captured at bind time, but the entity
                        // removed is the one at the tag position, which the tag was set from.
                        if (videoEntities != null && videoEntities.size() > postion) {

                            int pos = (int) v.getTag();
                            videoEntities.remove(videoEntities.get(pos));
                            refreshVideoList();
                        }
                    }
                }));
            }
        });
        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View v, int position) {
                // Preview always plays the first video entity, whatever position was tapped.
                VideoEntity mVideoEntity = videoEntities.get(0);
                playVideo(mVideoEntity, "1");
            }
        });
        // Three columns, matching the 3 passed to adjustRecyclerViewHeight in refreshVideoList.
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        videoRecycler.setAdapter(adapter);

        contentZpxxImage.setOnClickListener(new DebouncedClickListener(this));

    }


    @Override
    protected void onResume() {
        super.onResume();

        // onStop cancels and nulls the timer, so it is recreated here only when one had been
        // started and none exists now.
        if (timerStarted && autoSaveTimer == null) {
            MessageUtils.logErrorWithTag(TAG, "");
            startAutoSaveTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        MessageUtils.logErrorWithTag(TAG, "");
        // Stops ticking while the screen is not visible; nulling the field is what lets onResume
        // recreate the timer.
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
            autoSaveTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop upload callbacks, cancel the timer, drop queued UI messages and the
        // activity reference, stop the worker looper, then cancel tagged network requests.
        uploadReceiver.unregister(this);

        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }

        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TIMER_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_MANUAL_SAVED);
            uiHandler.removeMessages(MSG_SHOW_LOAD_RESULT);
            uiHandler.removeMessages(MSG_FILL_FORM);
            uiHandler.removeMessages(MSG_REFRESH_IMAGES);
            // After clear, any message still reaching UiHandler finds a null activity and is
            // ignored.
            uiHandler.activityRef.clear();
        }

        if (workerHandler != null) {
            // quit drops the worker's pending messages and ends its thread; nulling the field
            // makes any later save or delete create a new thread.
            workerHandler.getLooper().quit();
            workerHandler = null;
        }

        super.onDestroy();
        // Cancels both the submit request and the xk tree request, which share TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);

    }

    /**
     * Each request code is paired with a result code: 5/114 formats, 2/111 map point, 9 album, 20
     * image editor result, 21 photo taken from the editor, and 3/112 project search.
     */
    @RequiresApi(api = 23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //格式
        if (requestCode == 5
                && resultCode == 114) {

            // The label is updated only when both extras are present, but both fields are
            // overwritten even with null.
            formatsName = data.getStringExtra("formatsName");
            formatsId = data.getStringExtra("formatsId");
            MessageUtils.logErrorWithTag(TAG, formatsId + "," + formatsName);
            if (formatsName != null && formatsId != null) {
                tvStoreFormats.setText(formatsName);
            }
        } else if (requestCode == 2 && resultCode == 111) {
            //地图选点回传地址
            cityName = data.getStringExtra("cityName");
            // All map values are stored as returned; the label joins city, district and business
            // names, so a null part appears in the label as "null".
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            MessageUtils.logErrorWithTag(TAG, place1 + "," + place2 + "," + place3 + "," + address);
            tvStoreLoc.setText(cityName + districtName + businessName);

        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // 图片从相册回来,进入编辑界面
            imageList.clear();
            imageList.addAll((Collection<ImageEntity>) data
                    .getSerializableExtra("myEntities"));
            // Album results replace the whole image list, which then goes straight to the editor
            // with the first image selected; the edited list returns under request code 20.
            MessageUtils.logInfoWithTag(TAG, "upLoadImg size: " + imageList.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // The editor returns the full edited list, so it replaces imageList rather than being
            // appended.
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data
                    .getSerializableExtra("edited_image_list"));
            // The grid height is resized for the new image count before the adapter is notified.
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);

            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // 编辑页面再拍一个
            imageList.addAll((List<ImageEntity>) data
                    .getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);

            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 3
                && resultCode == 112) {
            //盘源
            floorLayoutName = data.getStringExtra("floor_layout");
            String projectid = data.getStringExtra("projectid");
            if (floorLayoutName != null && projectid != null) {
                tvSpaceSource.setText(floorLayoutName);
            }
            // Overwritten even when the result carried no project id, which leaves the seat, floor
            // and room guards rejecting clicks.
            projectId = projectid;
            // Blocks the seat, floor and room pickers until the tree for the new project arrives,
            // and the old tree, labels and xkId are cleared so no choice from the previous project
            // survives.
            xkLoading = true;
            //置空先前已经加载的数据
            blocks.clear();
            layers.clear();
            rooms.clear();
            //置空相关栏目
            xkId="";
            tvSpaceSeat.setText("");
            tvSpaceFloor.setText("");
            tvRoomNumber.setText("");

            // restore is false because nothing from the new project has been chosen yet.
            loadXkTree(false);
        }
    }

    @RequiresApi(api = 23)
    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, including clicks that only show a toast.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.price_spinner:
                //价格单位
                String[] priceUnits = getResources().getStringArray(R.array.store_price);
                // The label shows the chosen unit and the tag holds its 1-based index, which
                // validateInput and submitSpace read.
                showOptionPicker("", priceSpinner, priceUnits);
                break;

            case R.id.btn_submit:
                onSubmitClicked();
                break;

            case R.id.entering_addImg:
                showPhotoMenu();
                break;
            case R.id.rl_store_formats:
                // Passes the current format so the selection screen can preselect it; the result
                // comes back under request code 5.
                Intent defaultIntent = new Intent();
                defaultIntent.setClass(this, BusinessFormatSelectActivity.class);
                defaultIntent.putExtra("formatsName", formatsName);
                defaultIntent.putExtra("formatsId", formatsId);
                startActivityForResult(defaultIntent, 5);
                break;
            case R.id.im_content_zpxx:
                // Both hint icons open TextDialogActivity, differing only in hintType (2 here, 7
                // for the video hint).
                Intent intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;
            case R.id.im_content_spsc:
                Intent intentone = new Intent(this, TextDialogActivity.class);
                intentone.putExtra("hintType", 7);
                startActivity(intentone);
                break;
            case R.id.addvideo_spsc:
                showVideoMenu();
                break;
            case R.id.btn_draft:
                // A manual save sets saveState to MANUAL, so the worker answers with
                // MSG_MANUAL_SAVED and the "saved to draft" toast.
                saveWithState(DRAFTSTATE.MANUAL);
                break;
            case R.id.rl_store_loc:
                Intent mapIntent = new Intent();
                // Current map values are passed in so the map screen can start at the last chosen
                // point.
                mapIntent.setClass(this, StoreMarkInMapActivity.class);
                mapIntent.putExtra("cityName", cityName);
                mapIntent.putExtra("disName", districtName);
                mapIntent.putExtra("businessName", businessName);
                mapIntent.putExtra("lng", lng);
                mapIntent.putExtra("lat", lat);
                startActivityForResult(mapIntent, 2);
                break;
            case R.id.rl_new_space_source://盘源
                openProjectSearch();
                break;
            case R.id.rl_new_space_seat:
                // The seat picker needs a project and a finished tree load; the floor and room
                // rows add the same checks plus the earlier picker levels.
                if (projectId != null && !projectId.equals("")) {
                    //数据加载中
                    if (xkLoading) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showBlockPicker("",tvSpaceSeat);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.rl_new_space_floor:
                // Floors come from the chosen block, so the seat label must no longer equal
                // emptyHint before the floor picker opens.
                if (projectId != null && !projectId.equals("")) {
                    //数据加载中
                    if (xkLoading) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //未选择座号
                    if (emptyHint.equals(tvSpaceSeat.getText())) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLayerPicker("",tvSpaceFloor);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_new_room_number:
                // Rooms come from the chosen floor, so both the seat and floor labels must be past
                // emptyHint first.
                if (projectId != null && !projectId.equals("")) {
                    //数据加载中
                    if (xkLoading) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //未选择座号
                    if (emptyHint.equals(tvSpaceSeat.getText())) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //未选择楼层
                    if (emptyHint.equals(tvSpaceFloor.getText())) {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showRoomPicker("",tvRoomNumber);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 选择图片来源
     */
    private void showPhotoMenu() {
        // The menu has three entries, but imageMenuListener acts only on indexes 0 and 1.
        String[] items = {"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("").setItems(items)
                .setListener(imageMenuListener).show();
    }

    /**
     * 0: 编辑页面拍照，1: 相册
     */
    ShowToUpMenu.MenuItemListener imageMenuListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {

        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int data) {
            // Index 0 opens the image editor to take a photo (result 21, appended); index 1 opens
            // the album (result 9, replacing the list).
            switch (data) {
                case 0:
                    Intent intent = new Intent(DraftStoreActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    Intent intent1 = new Intent(DraftStoreActivity.this, CustomAlbumActivity.class);
                    intent1.putExtra("demand", 8);
                    // The current images are passed along only when there are some, so the album
                    // can show them as already chosen.
                    if (imageList.size() > 0) {
                        intent1.putExtra("myEntities", imageList);
                    }
                    startActivityForResult(intent1, 9);
                    break;
            }
        }
    };

    /**
     * Generic single-choice picker: the chosen item becomes the label, and its 1-based index
     * becomes the tag. Picking the third item sets the tag to "3", while the tag "0" set by
     * fillForm means no unit.
     */
    public void showOptionPicker(String title, final TextView target, final String[] items) {

        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title)
                .setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {

            }

            @Override
            public void onItemClick(ShowToUpMenu menu, int data) {
                target.setText(items[data]);
                target.setTag("" + (data + 1));
            }
        }).show();

    }

    /**
     * With no images there is nothing to upload, so the flow jumps straight to showSaveResult;
     * otherwise the loading view is shown and the chain starts at the first image.
     */
    private void uploadImages() {

        if (imageList.size() > 0) {
            showLoading(false);
            uploadImage(imageList.get(0));
        } else {
            MessageUtils.logErrorWithTag(TAG, "");
            showSaveResult();
        }
    }

    /**
     * Uploads the edited file, not the unedited image path, as the multipart field "file".
     */
    private void uploadImage(ImageEntity entity) {
        String editedImageFile = entity.getEditedImageFile();

        // Every image reuses the same upload id and posts to the same image URL.
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId,
                ApiUrls.upKjPicUrl);

        // The library retries a failed upload up to twice before reporting an error; an exception
        // while building or starting the request ends the submit through onSubmitFailed.
        try {
            request.addFileToUpload(editedImageFile, "file").addParameter("kjid", uploadKjid)
                    .addParameter("uptime", uploadTime).setMaxRetries(2).startUpload();
            MessageUtils.logInfoWithTag(TAG, "" + uploadKjid + ",uptime: "
                    + uploadTime + " file: " + editedImageFile);
        } catch (Exception exc) {
            ThrowableExtension.printStackTrace(exc);
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onSubmitFailed();
        }
    }

    /**
     * 上传结果：0 表示失败并停止上传，1 表示成功并继续上传下一张图片
     */
    private void onUploadStep(int result) {

        // result 0 stops the chain; any other value counts one image as done. currentImageIndex is
        // only ever incremented, and uploadImages starts from index 0 regardless.
        if (result == 0) {
            MessageUtils.logErrorWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            onSubmitFailed();
        } else {
            currentImageIndex++;

            MessageUtils.logInfoWithTag(TAG, "currentPicIndex: " + currentImageIndex);
            // With three images, indexes 0, 1 and 2 are uploaded in turn; after the third
            // completion the index becomes 3, which equals the size and ends the chain.
            if (currentImageIndex == imageList.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(imageList.get(currentImageIndex));
            }

        }
    }

    /**
     * Runs once after the last image succeeds; it only hides the loading view before the shared
     * completion path.
     */
    private void onAllImagesUploaded() {

        //关闭加载动画
        dismissLoading();

        showSaveResult();
    }


    /**
     * Validation comes first; while the first video is still uploading (state FLAG_ON), submitting
     * is deferred by setting uploadEnabled, and setVideoId later resumes it.
     */
    @RequiresApi(api = 23)
    private void onSubmitClicked() {
        //隐藏键盘
        KeyboardUtils.hideKeyboard(this);
        //信息校验
        if (validateInput()) {
            // The loading view stays up through the deferred wait, the request and the image
            // chain, and each end path dismisses it.
            showLoading(false);
            //视频逻辑
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == FLAG_ON) {
                //上传中
                uploadEnabled = true;
            } else {
                //未上传视频或者上传完成
                submitSpace();
            }
        }

    }


    /**
     * Sends the listing. It saves a final draft, posts the form, and on success stores the values
     * needed for the image chain; on network failure or exception it falls back to auto-saving
     * with a restarted timer.
     */
    private void submitSpace() {
        //APP业态bit
        StringBuilder ystbuilder = new StringBuilder();
        // Encodes checked facilities as 1-based codes joined by commas; checking school and market
        // gives "1,6", and nothing checked gives an empty string.
        for (int i = 0; i < spsChecked.length; i++) {
            if (spsChecked[i]) {
                ystbuilder.append(i + 1).append(",");
            }
        }
        if (ystbuilder.length() != 0) {
            ystbuilder.deleteCharAt(ystbuilder.length() - 1);
        }
        //转让条件 bit
        StringBuilder zrbuilder = new StringBuilder();
        //设备 货品 1 2
        for (int i = 0; i < zrtjChecked.length; i++) {
            if (zrtjChecked[i]) {
                zrbuilder.append(i + 1).append(",");
            }
        }
        if (zrbuilder.length() != 0) {
            zrbuilder.deleteCharAt(zrbuilder.length() - 1);
        }
        try {
            // The timer is stopped so no auto-save runs while the request is in flight; the
            // failure paths start a new one.
            if (autoSaveTimer != null) {
                autoSaveTimer.cancel();
            }
            // OTHER matches neither case in the worker's switch, so this save writes the draft
            // without showing a toast.
            saveWithState(DRAFTSTATE.OTHER);

            ReleaseSpaceStoreParam position = new ReleaseSpaceStoreParam();
            // A missing uid ends the submit with a toast; the loading view shown by
            // onSubmitClicked is not dismissed on this path.
            String uid = PreferUserUtils.getInstance(DraftStoreActivity.this).getUid();
            if (uid == null || "".equals(uid)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            }
            position.setUid(uid);
            position.setTitle(titleEdit.getText().toString());
            position.setYixiang(saleType);
            position.setLsjy(formatsId);
            // Float.valueOf throws NumberFormatException on text it cannot parse; the catch below
            // then reports an error and auto-saves.
            position.setArea(Float.valueOf(areaEdit.getText().toString()));
            position.setTrueprice(Float.valueOf(priceEdit.getText().toString()));
            //显示电话
            position.setShowbktel(showAgentNum);
            position.setShowyztel(showOwnerNum);
            String videoid = videoId;
            if (!TextUtils.isEmpty(videoid)) {
                position.setVideoid(videoid);
            } else {
                position.setVideoid("");
            }
            // Sale type 2 sends no price unit, matching validateInput, which skips the unit check
            // for that type.
            if (saleType != 2) {
                position.setPriceunit(Integer.valueOf(priceSpinner.getTag().toString()));
            }

            // Map mode sends the three places, coordinates and typed room number; project mode
            // sends the picked seat, floor, room, xkId and numeric project id.
            if (releaseType == 2) {
                position.setPlace1(place1);
                position.setPlace2(place2);
                position.setPlace3(place3);
                position.setLat(lat);
                position.setLng(lng);
                position.setRoomnumber(roomNumberEdit.getText().toString());
            } else {
                position.setBlockname(tvSpaceSeat.getText().toString());
                position.setLayer(tvSpaceFloor.getText().toString());
                position.setRoomnumber(tvRoomNumber.getText().toString());
                position.setXkid(xkId);
                if (!TextUtils.isEmpty(projectId)) {
                    position.setProjectid(Integer.parseInt(projectId));
                }
            }
            // The address is sent in both modes, though only the map picker or a restored map
            // draft sets it.
            position.setAddress(address);
            position.setSpts(ystbuilder.toString());//业态设置
            // The transfer fee is parsed with NumberParser and sent only for sale type 3.
            if (saleType == 3) {//如果是转让写入
                position.setAssignmentfee(NumberParser.parseFloat(transferFeeEdit.getText().toString()));
            }

            position.setZrtj(zrbuilder.toString());//转让条件
            // Sale type 2 always sends iskongzhi 1; other types send the operate switch value.
            if (saleType != 2) {
                position.setIskongzhi(controlType);
            } else {
                position.setIskongzhi(1);
            }

            position.setLinkman(linkmanEdit.getText().toString());
            position.setMobile(linkmanPhoneEdit.getText().toString());
            position.setContent(contentEdit.getText().toString());

            position.setSource(getResources().getString(R.string.release_source));
            // Set only after the price warning was confirmed; otherwise no pricepass is sent.
            if (priceConfirmed) {
                position.setPricepass("1");
            }

            ApiRequest request = new ApiRequest(ApiUrls.storeSetStoreUrl,
                    position, ReleaseSpaceResult.class, null,
                    new Response.Listener<ReleaseSpaceResult>() {

                        @Override
                        public void onResponse(ReleaseSpaceResult ret) {
                            dismissLoading();
                            // ret 1 starts the image chain; -3 asks the user to confirm the price,
                            // and resubmitting from that dialog sends pricepass; any other value
                            // only shows the server message.
                            if (ret.getRet() == 1) {
                                scoreInfo = ret.getGetscoreinfo();
                                uploadKjid = ret.getKjid();
                                uploadTime = ret.getUptime();
                                // The kjid and uptime stored just above must be set before
                                // uploadImages, because every image upload sends them.
                                uploadImages();
                            } else if (ret.getRet() == -3) {  //商铺价格不在合理范围内
                                showPriceWarning();
                            } else {
                                Toast.makeText(DraftStoreActivity.this, ret.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The form is kept: it is saved as an auto-save (with its toast) and the
                    // countdown timer starts again before the error toast.
                    dismissLoading();
                    // 启动定时任务
                    saveWithState(DRAFTSTATE.AUTO);
                    startAutoSaveTimer();

                    if (error instanceof NoConnectionError) {
                        Toast.makeText(DraftStoreActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();

                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(DraftStoreActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DraftStoreActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tagged so onDestroy can cancel it.
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Any exception while building the request, such as an unparsable number, ends here
            // with a toast, an auto-save and a restarted timer.
            dismissLoading();
            Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            // 启动定时任务
            saveWithState(DRAFTSTATE.AUTO);
            startAutoSaveTimer();
        }
    }

    /**
     * Called when a video upload yields its id; if a submit was waiting on that upload,
     * uploadEnabled is cleared before submitSpace so the submit runs only once.
     */
    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
        if (uploadEnabled) {
            //视频上传成功，提交空间信息
            uploadEnabled = false;
            submitSpace();
        }
    }

    /**
     * Resizes the video grid for the current entity count, then rebinds the adapter.
     */
    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
        //更改videoRecycler的高度
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();

    }

    /**
     * Checks fields in a fixed order, shows a toast for the first failure only, and returns true
     * only when every check passes. For example, a trimmed title of "Shop" (4 characters) stops at
     * the minimum-length check before any later field is looked at.
     */
    private boolean validateInput() {
        boolean valid = false;
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
        } else if (title.length() < 8) {
            // Titles need at least 8 characters after trimming.
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();

        } else if (saleType != 2 && emptyHint.equals(tvStoreFormats.getText())) {
            Toast.makeText(this, "经营业态不能为空", Toast.LENGTH_SHORT).show();
            tvStoreFormats.requestFocus();
            tvStoreFormats.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(areaEdit.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            areaEdit.requestFocus();
            areaEdit.requestFocusFromTouch();
        } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
            // NumberParser decides how unparsable text is treated; the value must come out greater
            // than 0.
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            areaEdit.requestFocus();
            areaEdit.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(priceEdit.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else {
            // Tag "0" means no price unit chosen; the tag is read as an integer, so the picker and
            // fillForm must keep it numeric.
            if (saleType != 2 && Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            } else if (releaseType == 2) {

                // Map mode needs a chosen location, then a room number; the text "0" is rejected
                // before the empty check runs.
                if (mapHint.equals(tvStoreLoc.getText())) {
                    Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(String.valueOf(roomNumberEdit.getText()))) {
                    Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(roomNumberEdit.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            } else if (releaseType == 1) {
                // Project mode needs the source label past emptyHint, then each of seat, floor and
                // room to be neither empty nor emptyHint.
                if (emptyHint.equals(tvSpaceSource.getText()) && emptyHint.equals(tvSpaceSource.getText())) {
                    Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvSpaceSeat.getText()) || emptyHint.equals(tvSpaceSeat.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvSpaceFloor.getText()) || emptyHint.equals(tvSpaceFloor.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvRoomNumber.getText()) || emptyHint.equals(tvRoomNumber.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            } else {
                valid = true;
            }

            // Second stage: valid is reset and must be earned again. Content may be up to 500
            // characters, 1 to 8 images are required, at least one phone must be shown, and
            // showing the owner's phone requires a name and phone.
            if (valid) {
                valid = false;
                if (!TextUtils.isEmpty(contentEdit.getText().toString()) && contentEdit.getText().toString().length() > 500) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                } else if (imageList != null && imageList.size() > 8) {
                    Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
                } else if (imageList == null || imageList.size() < 1) {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                } else if (showNo.equals(showOwnerNum)
                        && showNo.equals(showAgentNum)) {
                    Toast.makeText(context, "经纪人电话与业主电话，至少选一个", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(showOwnerNum)) {

                    // Applies only when the owner phone switch is at "1".
                    if (TextUtils.isEmpty(linkmanEdit.getText()) || TextUtils.isEmpty(linkmanPhoneEdit.getText())) {
                        Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
                    } else {
                        valid = true;
                    }
                } else
                    valid = true;
            }

        }
        return valid;
    }

    /**
     * Posts SubmitEvent(true) on the app's EventBus.
     */
    private void postStartLoading() {
        SubmitEvent event = new SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a FlagsEvent whose fourth flag is true and the rest false; showSaveResult sends it
     * before closing the screen.
     */
    private void postTabsVisibility() {
        FlagsEvent flagEvent = new FlagsEvent(false, false
                , false, true, false);
        EventBus.getDefault().post(flagEvent);
    }

    /**
     * Image grid item callback: attaches a debounced listener to the item's close icon that
     * removes the image whose position is stored in the tag, then rebinds the adapter.
     */
    @Override
    public void onItemClick(View v, final int position) {

        ImageView imageView = (ImageView) v.findViewById(R.id.item_space_detail_close);
        imageView.setTag(position);
        imageView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageList != null && imageList.size() > position) {
                    int pos = (int) v.getTag();
                    imageList.remove(imageList.get(pos));
                    imageAdapter.notifyDataSetChanged();
                }

            }
        }));
    }

    /**
     * Runs database reads and writes on the background looper and reports back through the
     * activity's uiHandler; a WeakReference keeps queued messages from holding a finished
     * activity.
     */
    static class WorkerHandler extends Handler {

        WeakReference<DraftStoreActivity> activityRef;

        public WorkerHandler(Looper looper, DraftStoreActivity activity) {
            super(looper);
            activityRef = new WeakReference<DraftStoreActivity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone are dropped.
            DraftStoreActivity activity = activityRef.get();
            if (activity != null && msg != null) {
                switch (msg.what) {
                    case MSG_SAVE_INFO:
                        // The save payload is built on the main thread by saveSpaceInfo, so this
                        // branch never reads views.
                        if (msg.obj != null && msg.obj instanceof PendingSave) {
                            PendingSave pending = (PendingSave) msg.obj;
                            SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                            spaceInfoBiz.updateSpaceInfo(pending.info);
                            // With no images the draft's picture rows are deleted by tempKjid
                            // instead of being updated, so removed images do not come back on the
                            // next load.
                            if (pending.picInfos.size() > 0) {
                                spaceInfoBiz.updateSpacePicInfo(pending.picInfos);
                            } else {
                                spaceInfoBiz.deleteSpacePicInfo(activity.tempKjid);
                            }

                            // saveState is static and read when this message is handled, so it
                            // reflects the most recent saveWithState call.
                            switch (saveState) {
                                case AUTO:
                                    Message sMsg = activity.uiHandler.obtainMessage
                                            (MSG_AUTO_SAVED);
                                    activity.uiHandler.sendMessage(sMsg);
                                    break;
                                case MANUAL:
                                    Message mMsg = activity.uiHandler.obtainMessage
                                            (MSG_MANUAL_SAVED);
                                    activity.uiHandler.sendMessage(mMsg);
                                    break;
                            }
                            // The countdown restarts only after a save has been written, or in
                            // saveSpaceInfo's catch.
                            autoSaveCountdown = DEFAULT_SAVE_INTERVAL;
                        }
                        break;
                    case MSG_LOAD_DRAFT:

                        // Only the first matching row is used when several exist for the same
                        // tempKjid.
                        SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                        List<SpaceInfo> spaceInfoList = spaceInfoBiz.findSpaceInfoById
                                (activity.tempKjid);
                        if (spaceInfoList != null && spaceInfoList.size() > 0) {
                            SpaceInfo spaceInfo = spaceInfoList.get(0);
                            if (spaceInfo != null) {
                                List<SpacePicInfo> picInfos = spaceInfoBiz.findSpacePicInfoById(activity.tempKjid);
                                if (picInfos != null && picInfos.size() > 0) {
                                    // Saved pictures replace imageList; each keeps both the edited
                                    // file path and the source image path, and both go through
                                    // ImageUtils.prepareUploadFiles before display.
                                    activity.imageList.clear();
                                    ArrayList<ImageEntity> imageEntities = new ArrayList<>();
                                    for (int i = 0; i < picInfos.size(); i++) {
                                        ImageEntity entity = new ImageEntity();
                                        entity.setEditedImageFile(picInfos.get(i).getAddress());
                                        entity.setImagePath(picInfos.get(i).getOriginal_address());
                                        imageEntities.add(entity);
                                    }
                                    ArrayList<ImageEntity> imageEntityArrayList = ImageUtils.prepareUploadFiles
                                            (imageEntities, activity);
                                    activity.imageList.addAll(imageEntityArrayList);
                                }
                                // Both messages go to the same queue, so the grid is refreshed
                                // before the form is filled and the timer starts.
                                Message reMsg = activity.uiHandler.obtainMessage(MSG_REFRESH_IMAGES);
                                activity.uiHandler.sendMessage(reMsg);
                                Message fillMsg = activity.uiHandler.obtainMessage(MSG_FILL_FORM, spaceInfo);
                                activity.uiHandler.sendMessage(fillMsg);
                            } else {
                                // With no saved row, a toast is shown but MSG_FILL_FORM is never
                                // sent, so the auto-save timer does not start here.
                                Message rsMsg = activity.uiHandler.obtainMessage(MSG_SHOW_LOAD_RESULT, FLAG_OFF, 0);
                                activity.uiHandler.sendMessage(rsMsg);
                            }
                        } else {
                            Message rsMsg = activity.uiHandler.obtainMessage(MSG_SHOW_LOAD_RESULT, FLAG_OFF, 0);
                            activity.uiHandler.sendMessage(rsMsg);
                        }
                        break;
                    case MSG_DELETE_DRAFT:
                        // Deletes the draft row, tells listeners the draft list changed, and
                        // closes the screen; showSaveResult is the only caller path.
                        SpaceInfoBiz spaceInfoBiz1 = new SpaceInfoBiz(activity);
                        spaceInfoBiz1.deleteSpaceInfo(activity.tempKjid);
                        postDraftListRefresh();
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Runs on the main looper. It counts timer ticks, shows save and load toasts, and applies
     * loaded draft data to the views.
     */
    static class UiHandler extends Handler {
        WeakReference<DraftStoreActivity> activityRef;

        /**
         * The no-looper Handler constructor binds to the creating thread's looper; onCreate builds
         * this on the main thread.
         */
        UiHandler(DraftStoreActivity activity) {
            activityRef = new WeakReference<DraftStoreActivity>(activity);
        }

        @RequiresApi(api = 23)
        @Override
        public void handleMessage(Message msg) {
            DraftStoreActivity activity = activityRef.get();
            if (activity != null && msg != null) {
                switch (msg.what) {
                    case MSG_TIMER_TICK:
                        // The timer posts one tick per second, so with the countdown at 60 the
                        // save fires on the sixtieth tick; the worker resets it after writing.
                        autoSaveCountdown--;
                        MessageUtils.logErrorWithTag("SpaceInfoBiz", Integer.valueOf(autoSaveCountdown));
                        // Timer-driven saves mark saveState AUTO so the worker answers with the
                        // auto-save toast.
                        if (autoSaveCountdown == 0) {
                            saveState = DRAFTSTATE.AUTO;
                            saveSpaceInfo(activity);
                        }
                        break;
                    case MSG_AUTO_SAVED:
                        Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postDraftListRefresh();
                        break;
                    case MSG_MANUAL_SAVED:
                        Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postDraftListRefresh();
                        break;
                    case MSG_SHOW_LOAD_RESULT:
                        // FLAG_ON comes from a failed save in saveSpaceInfo, FLAG_OFF from a draft
                        // that could not be found.
                        if (msg.arg1 == FLAG_ON) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        } else {
                            if (msg.arg1 == FLAG_OFF) {
                                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case MSG_REFRESH_IMAGES:
                        BitmapFileUtil.adjustRecyclerViewHeight(activity.imageRecycler, 3, activity.imageList.size(), 70);
                        activity.imageAdapter.notifyDataSetChanged();

                        break;
                    case MSG_FILL_FORM:
                        fillForm((SpaceInfo) msg.obj, activity);
                        // Order matters: the form is filled (which also saves once) before the
                        // timer starts, and timerStarted lets onResume restart it later.
                        activity.startAutoSaveTimer();
                        activity.timerStarted = true;
                        break;

                }
            }
        }
    }

    /**
     * Snapshots the whole form into a SpaceInfo and SpacePicInfo list on the calling thread, which
     * is always the main thread here, then queues MSG_SAVE_INFO. It is static so UiHandler and
     * fillForm can call it with an explicit activity.
     */
    private static void saveSpaceInfo(DraftStoreActivity activity) {
        try {
            SpaceInfo spaceInfo = new SpaceInfo();
            spaceInfo.setId(activity.spaceId);
            spaceInfo.setTemp_kjid(activity.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            // Same literal type id that loadXkTree sends as typeid.
            spaceInfo.setType_id("15");
            // Same comma-joined 1-based encoding as submitSpace, so fillForm can decode both saved
            // and sent values with contains.
            StringBuilder ystbuilder = new StringBuilder();
            for (int i = 0; i < activity.spsChecked.length; i++) {
                if (activity.spsChecked[i]) {
                    ystbuilder.append(i + 1).append(",");
                }
            }
            if (ystbuilder.length() != 0) {
                ystbuilder.deleteCharAt(ystbuilder.length() - 1);
            }
            //转让条件 bit
            StringBuilder zrbuilder = new StringBuilder();
            //设备 货品 1 2
            for (int i = 0; i < activity.zrtjChecked.length; i++) {
                if (activity.zrtjChecked[i]) {
                    zrbuilder.append(i + 1).append(",");
                }
            }
            if (zrbuilder.length() != 0) {
                zrbuilder.deleteCharAt(zrbuilder.length() - 1);
            }

            String title = activity.titleEdit.getText().toString().trim();
            // An empty or blank title is stored as an empty string; otherwise the trimmed title is
            // stored.
            if (TextUtils.isEmpty(title)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(title);
            }
            spaceInfo.setYixiang(activity.saleType + "");
            spaceInfo.setLsjy(activity.formatsId);
            spaceInfo.setLsjy_name(activity.formatsName);
            spaceInfo.setArea(activity.areaEdit.getText().toString());
            spaceInfo.setTrue_price(activity.priceEdit.getText().toString());
            // Project mode stores project, block, floor, room and xkId; map mode stores project_id
            // "0", which fillForm reads back as the signal for map mode.
            if (activity.releaseType == 1) {
                spaceInfo.setProject_name(activity.floorLayoutName);
                spaceInfo.setProject_id( activity.projectId);
                spaceInfo.setBlock_name(activity.tvSpaceSeat.getText().toString());
                spaceInfo.setFloor(activity.tvSpaceFloor.getText().toString());
                spaceInfo.setRoom_number(activity.tvRoomNumber.getText().toString());
                spaceInfo.setXkid(activity.xkId);
            } else {
                spaceInfo.setProject_id("0");
                spaceInfo.setPlace1(activity.place1);
                spaceInfo.setPlace2(activity.place2);
                spaceInfo.setPlace3(activity.place3);
                spaceInfo.setCity_name(activity.cityName);
                spaceInfo.setDis_name(activity.districtName);
                spaceInfo.setBusiness_name(activity.businessName);
                spaceInfo.setLat(activity.lat);
                spaceInfo.setLng(activity.lng);
                spaceInfo.setKj_address(activity.address);
                spaceInfo.setRoom_number(activity.roomNumberEdit.getText().toString());
            }
            // Stamped with the current time on every save.
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));

            // The price unit tag is stored only when the sale type uses a unit, as in submitSpace.
            if (activity.saleType != 2) {
                spaceInfo.setPrice_unit(activity.priceSpinner.getTag().toString());
            }
            spaceInfo.setSpts(ystbuilder.toString());//业态设置
            if (activity.saleType == 3) {//如果是转让写入
                spaceInfo.setAssignment_fee(activity.transferFeeEdit.getText().toString());
            }
            spaceInfo.setZrtj(zrbuilder.toString());//转让条件
            if (activity.saleType != 2) {
                spaceInfo.setIskongzhi(activity.controlType);
            } else {
                spaceInfo.setIskongzhi(1);
            }

            spaceInfo.setLinkman(activity.linkmanEdit.getText().toString());
            spaceInfo.setLinkman_mobile(activity.linkmanPhoneEdit.getText().toString());
            spaceInfo.setShow_agent_num(String.valueOf(activity.showAgentNum));
            spaceInfo.setShow_yz_num(String.valueOf(activity.showOwnerNum));
            spaceInfo.setContent(activity.contentEdit.getText().toString());
            spaceInfo.setSource(activity.getResources().getString(R.string.release_source));

            ArrayList<SpacePicInfo> picList = new ArrayList<>();

            // Each image keeps its list position as order_index, so the saved order matches the
            // grid.
            if (activity.imageList != null && activity.imageList.size() > 0) {
                for (int i = 0; i < activity.imageList.size(); i++) {
                    SpacePicInfo space = new SpacePicInfo();
                    space.setTemp_kjid(activity.tempKjid);
                    space.setAddress(activity.imageList.get(i).getEditedImageFile());
                    space.setOriginal_address(activity.imageList.get(i).getImagePath());
                    space.setOrder_index(i);
                    picList.add(space);
                }
            }

            // A finished upload stores the video id and cover URL; otherwise a local video path is
            // stored so fillForm can restart its upload.
            if (!TextUtils.isEmpty(activity.videoId)) {
                spaceInfo.setVideoid(activity.videoId);
                spaceInfo.setVideoimgurl(activity.imageUrl);
            } else if (activity.videoEntities.size() > 0 && !TextUtils.isEmpty(activity.videoEntities.get(0).getVideoPath())) {
                spaceInfo.setVideopath(activity.videoEntities.get(0).getVideoPath());
            }
            // The worker is recreated here because onDestroy quits and nulls it.
            if (activity.workerHandler == null) {
                HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
                thread.start();
                activity.workerHandler = new WorkerHandler(thread.getLooper(), activity);
            }
            // The snapshot travels in Message.obj; the worker checks its type before use.
            PendingSave pendingSave = new PendingSave(spaceInfo, picList);
            Message msg = activity.workerHandler.obtainMessage(MSG_SAVE_INFO, pendingSave);
            activity.workerHandler.sendMessage(msg);

        } catch (Exception e) {

            // On any exception the UI gets the FLAG_ON load-result toast and the countdown
            // restarts, so the next auto-save is a full interval away.
            Message mMsg = activity.uiHandler.obtainMessage(MSG_SHOW_LOAD_RESULT, FLAG_ON, 0);
            activity.uiHandler.sendMessage(mMsg);
            autoSaveCountdown = DEFAULT_SAVE_INTERVAL;
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Posts MapEvent(true) on the app's EventBus after each save and after deletion.
     */
    private static void postDraftListRefresh() {
        MapEvent event = new MapEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Sets the static state before saving, because the worker chooses its reply toast from
     * saveState.
     */
    private void saveWithState(DRAFTSTATE state) {
        saveState = state;
        saveSpaceInfo(this);
    }

    /**
     * Queues deletion on the worker, creating it again if onDestroy already cleared it; the worker
     * finishes the activity once the row is gone.
     */
    private void deleteDraft() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
            thread.start();
            workerHandler = new WorkerHandler(thread.getLooper(), this);
        }
        Message msg = workerHandler.obtainMessage(MSG_DELETE_DRAFT);
        workerHandler.sendMessage(msg);
    }

    /**
     * A daemon Timer with zero delay and a one-second period, so the first tick arrives at once.
     */
    private void startAutoSaveTimer() {
        autoSaveTimer = new Timer(true);
        autoSaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread and only posts a message, so the
                // countdown is changed only on the main thread.
                uiHandler.sendMessage(uiHandler.obtainMessage(MSG_TIMER_TICK));
            }
        }, 0, 1000);
    }

    /**
     * Restores every view and field from a loaded draft, then saves once with whatever saveState
     * holds (MANUAL right after onCreate). Any exception, such as a null switch string, stops the
     * restore and shows the load-error toast.
     */
    @RequiresApi(api = 23)
    private static void fillForm(SpaceInfo spaceInfo, DraftStoreActivity activity) {
        try {
            activity.spaceId = spaceInfo.getId();
            activity.titleEdit.setText(spaceInfo.getSpace_title());
            activity.showAgentNum = spaceInfo.getShow_agent_num();
            // A switch on a null string throws NullPointerException, so a draft without this value
            // ends in the catch.
            switch (spaceInfo.getShow_agent_num()) {
                case ("1"):
                    activity.showBrokerSwitch.setDefaultChkNumber(1);
                    break;
                case ("0"):
                    activity.showBrokerSwitch.setDefaultChkNumber(2);
                    break;
                default:
                    activity.showBrokerSwitch.setDefaultChkNumber(1);
                    break;
            }
            // Agent phone "0" selects the second switch position; "1" and any other value select
            // the first.
            activity.showBrokerSwitch.configure(2, 83, 413, "", "", "");

            // For the owner phone, unknown values fall back to the second position, the opposite
            // of the agent default.
            activity.showOwnerNum = spaceInfo.getShow_yz_num();
            switch (spaceInfo.getShow_yz_num()) {
                case ("1"):
                    activity.showOwnerSwitch.setDefaultChkNumber(1);
                    break;
                case ("0"):
                    activity.showOwnerSwitch.setDefaultChkNumber(2);
                    break;
                default:
                    activity.showOwnerSwitch.setDefaultChkNumber(2);
                    break;
            }
            activity.showOwnerSwitch.configure(2, 83, 413, "", "", "");


            // Each branch copies the shareSwitch listener's view changes for that sale type and
            // selects the matching switch position; a yixiang outside "1" to "3" leaves saleType
            // and the switch unchanged.
            switch (spaceInfo.getYixiang()) {
                case "1":
                    activity.saleType = 1;
                    // The price is cleared here and set again from the draft after this switch, so
                    // the restored value survives.
                    activity.priceEdit.setText("");
                    activity.rlStoreFormats.setVisibility(View.VISIBLE);
                    activity.usageView.setVisibility(View.VISIBLE);
                    activity.rlOperate.setVisibility(View.VISIBLE);

                    // Restoring maps iskongzhi 0, 1, 2 to switch positions 1, 2, 3.
                    switch (spaceInfo.getIskongzhi()) {
                        case 0:
                            activity.controlType = 0;
                            activity.operateSwitch.setDefaultChkNumber(1);
                            activity.operateSwitch.configure(3, 83, 413, "", "", "");
                            break;
                        case 1:
                            activity.controlType = 1;
                            activity.operateSwitch.setDefaultChkNumber(2);
                            activity.operateSwitch.configure(3, 83, 413, "", "", "");
                            break;
                        case 2:
                            activity.controlType = 2;
                            activity.operateSwitch.setDefaultChkNumber(3);
                            activity.operateSwitch.configure(3, 83, 413, "", "", "");
                            break;
                    }
                    activity.priceFlipper.setDisplayedChild(2);
                    activity.transferFeeEdit.setText("");
                    activity.rlTransferFee.setVisibility(View.GONE);
                    activity.rlCondition.setVisibility(View.GONE);

                    for (int i = 0; i < activity.zrtjChecked.length; i++)
                        activity.zrtjChecked[i] = false;
                    activity.shareSwitch.setDefaultChkNumber(1);
                    activity.shareSwitch.configure(3, 83, 413, "", "", "");
                    break;
                case "2":
                    activity.saleType = 2;
                    activity.priceEdit.setText("");
                    activity.rlStoreFormats.setVisibility(View.GONE);
                    activity.usageView.setVisibility(View.GONE);
                    activity.rlOperate.setVisibility(View.GONE);
                    activity.priceFlipper.setDisplayedChild(1);
                    activity.transferFeeEdit.setText("");
                    activity.rlTransferFee.setVisibility(View.GONE);
                    activity.rlCondition.setVisibility(View.GONE);

                    for (int i = 0; i < activity.zrtjChecked.length; i++)
                        activity.zrtjChecked[i] = false;
                    activity.shareSwitch.setDefaultChkNumber(2);
                    activity.shareSwitch.configure(3, 83, 413, "", "", "");
                    break;

                case "3":
                    activity.saleType = 3;
                    activity.priceEdit.setText("");
                    activity.rlStoreFormats.setVisibility(View.VISIBLE);
                    activity.usageView.setVisibility(View.VISIBLE);
                    activity.rlOperate.setVisibility(View.VISIBLE);

                    // For sale type 3 only iskongzhi 0 and 1 restore a position.
                    switch (spaceInfo.getIskongzhi()) {
                        case 0:
                            activity.controlType = 0;
                            activity.operateSwitch.setDefaultChkNumber(1);
                            activity.operateSwitch.configure(2, 83, 220, "", "", "");
                            break;
                        case 1:
                            activity.controlType = 1;
                            activity.operateSwitch.setDefaultChkNumber(2);
                            activity.operateSwitch.configure(2, 83, 220, "", "", "");
                            break;
                    }

                    activity.priceFlipper.setDisplayedChild(2);
                    activity.rlTransferFee.setVisibility(View.VISIBLE);
                    activity.rlCondition.setVisibility(View.VISIBLE);
                    activity.shareSwitch.setDefaultChkNumber(3);
                    activity.shareSwitch.configure(3, 83, 413, "", "", "");
                    break;
            }
            // An empty saved format name shows emptyHint, so validateInput treats the format as
            // unchosen.
            if (TextUtils.isEmpty(spaceInfo.getLsjy_name())) {
                activity.tvStoreFormats.setText(activity.emptyHint);
            } else {
                activity.tvStoreFormats.setText(spaceInfo.getLsjy_name());
            }

            activity.formatsName = spaceInfo.getLsjy_name();
            activity.formatsId = spaceInfo.getLsjy();
            activity.areaEdit.setText(spaceInfo.getArea());
            activity.priceEdit.setText(spaceInfo.getTrue_price());
            activity.xkId = spaceInfo.getXkid();
            // A project_id other than "0" restores project mode with the saved labels; "0"
            // restores map mode.
            if (!"0".equals(spaceInfo.getProject_id())) {
                activity.tvSpaceSource.setText(spaceInfo.getProject_name());
                activity.tvSpaceSeat.setText(spaceInfo.getBlock_name().toString());
                activity.tvSpaceFloor.setText(String.valueOf(spaceInfo.getFloor()));
                activity.tvRoomNumber.setText(String.valueOf(spaceInfo.getRoom_number()));
                activity.projectId = spaceInfo.getProject_id();
                if (TextUtils.isEmpty(spaceInfo.getProject_name())) {
                    activity.tvSpaceSource.setText(activity.emptyHint);
                } else {
                    activity.tvSpaceSource.setText(spaceInfo.getProject_name());
                    activity.floorLayoutName = spaceInfo.getProject_name();
                }
                activity.releaseType = 1;
                activity.llSpaceSource.setVisibility(View.VISIBLE);
                activity.rlRoomNumber.setVisibility(View.GONE);
                activity.rlStoreLoc.setVisibility(View.GONE);
                activity.belongSwitch.setDefaultChkNumber(1);
            } else {
                activity.releaseType = 2;
                activity.rlStoreLoc.setVisibility(View.VISIBLE);
                activity.llSpaceSource.setVisibility(View.GONE);
                activity.rlRoomNumber.setVisibility(View.VISIBLE);
                activity.belongSwitch.setDefaultChkNumber(2);
                activity.roomNumberEdit.setText(spaceInfo.getRoom_number());
                // The map location is restored only when at least one of city, district or
                // business name is set; otherwise the label shows mapHint and the coordinates stay
                // unset.
                if (TextUtils.isEmpty(spaceInfo.getCity_name()) && TextUtils.isEmpty(spaceInfo.getDis_name()) && TextUtils.isEmpty(spaceInfo.getBusiness_name())) {
                    activity.tvStoreLoc.setText(activity.mapHint);
                } else {
                    activity.cityName = spaceInfo.getCity_name();
                    activity.place1 = spaceInfo.getPlace1();
                    activity.districtName = spaceInfo.getDis_name();
                    activity.place2 = spaceInfo.getPlace2();
                    activity.businessName = spaceInfo.getBusiness_name();
                    activity.place3 = spaceInfo.getPlace3();
                    activity.lat = spaceInfo.getLat();
                    activity.lng = spaceInfo.getLng();
                    activity.address = spaceInfo.getKj_address();
                    activity.tvStoreLoc.setText(spaceInfo.getCity_name() + spaceInfo.getDis_name() + spaceInfo.getBusiness_name());
                }
            }
            activity.belongSwitch.configure(2, 83, 220, "", "", "");
            // Starts a tree load with restore true when a project id was restored, so the floor
            // and room lists can be rebuilt from the saved labels.
            activity.loadXkTreeIfProject();

            // ListingFormatter returns "" for an unknown unit code, which maps to the placeholder
            // text and tag "0".
            String priceUnit = ListingFormatter.getRentPriceUnit("" + spaceInfo.getPrice_unit());
            if ("".equals(priceUnit)) {
                activity.priceSpinner.setText(activity.getResources().getString(R.string.choice_unit));
                activity.priceSpinner.setTag("0");
            } else {
                activity.priceSpinner.setText(priceUnit);
                activity.priceSpinner.setTag("" + spaceInfo.getPrice_unit());
            }
            //业态设置
            if (!TextUtils.isEmpty(spaceInfo.getSpts())) {
                // Decodes facility codes by substring match; "1,6" checks school and market.
                // setChecked also fires spsListener, which sets the same flags.
                if (spaceInfo.getSpts().contains("1")) {
                    activity.cbSchool.setChecked(true);
                    activity.spsChecked[0] = true;
                }
                if (spaceInfo.getSpts().contains("2")) {
                    activity.cbOffice.setChecked(true);
                    activity.spsChecked[1] = true;
                }
                if (spaceInfo.getSpts().contains("3")) {
                    activity.cbSynthesis.setChecked(true);
                    activity.spsChecked[2] = true;
                }
                if (spaceInfo.getSpts().contains("4")) {
                    activity.cbCommunity.setChecked(true);
                    activity.spsChecked[3] = true;
                }
                if (spaceInfo.getSpts().contains("5")) {
                    activity.cbStreet.setChecked(true);
                    activity.spsChecked[4] = true;
                }
                if (spaceInfo.getSpts().contains("6")) {
                    activity.cbMarket.setChecked(true);
                    activity.spsChecked[5] = true;
                }
                if (spaceInfo.getSpts().contains("7")) {
                    activity.cbSubway.setChecked(true);
                    activity.spsChecked[6] = true;
                }
                if (spaceInfo.getSpts().contains("8")) {
                    activity.cbIndustry.setChecked(true);
                    activity.spsChecked[7] = true;
                }
            }
            // The transfer fee and conditions are restored in every mode; a null zrtj string
            // throws and ends in the catch.
            activity.transferFeeEdit.setText(spaceInfo.getAssignment_fee());
            //转让条件
            if (spaceInfo.getZrtj().contains("1")) {
                activity.cbEquipment.setChecked(true);
                activity.zrtjChecked[0] = true;
            }
            if (spaceInfo.getZrtj().contains("2")) {
                activity.cbGoods.setChecked(true);
                activity.zrtjChecked[1] = true;
            }
            activity.linkmanEdit.setText(spaceInfo.getLinkman());
            activity.linkmanPhoneEdit.setText(spaceInfo.getLinkman_mobile());
            activity.contentEdit.setText(spaceInfo.getContent());
            // A saved video id restores a finished video entity; otherwise an existing local file
            // is uploaded again through the inherited uploadVideo.
            if (!TextUtils.isEmpty(spaceInfo.getVideoid())) {

                activity.videoId = spaceInfo.getVideoid();
                activity.imageUrl = spaceInfo.getVideoimgurl();
                VideoEntity entity = new VideoEntity();
                entity.setVideoid(spaceInfo.getVideoid());
                entity.setCoverurl(spaceInfo.getVideoimgurl());
                entity.setUploadState(FLAG_OFF);
                activity.videoEntities.add(entity);
                activity.refreshVideoList();
            } else if (!TextUtils.isEmpty(spaceInfo.getVideopath()) && fileExists(spaceInfo.getVideopath())) {
                VideoEntity entity = new VideoEntity();
                entity.setVideoPath(spaceInfo.getVideopath());
                //视频继续上传
                activity.uploadVideo(entity);
            }
            // Saves the restored form immediately, which also refreshes the draft's update time.
            saveSpaceInfo(activity);
        } catch (Exception e) {
            Toast.makeText(activity, "加载发生异常,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown when the server returns -3 for the price. The OK button only closes the dialog, while
     * the other button sets priceConfirmed and runs the full submit again.
     */
    public void showPriceWarning() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
        final Button yesButton = (Button) layout.findViewById(R.id.order_ok);
        TextView tvView = (TextView) layout.findViewById(R.id.order_content);
        tvView.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button cancelButton = (Button) layout.findViewById(R.id.order_think);
        cancelButton.setText("");
        yesButton.setText("");

        final android.app.AlertDialog dialog = builder.create();
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 23)
            @Override
            public void onClick(View v) {
                // priceConfirmed is set before resubmitting, so the repeated request carries
                // pricepass "1".
                priceConfirmed = true;
                onSubmitClicked();
                dialog.dismiss();
            }
        });
    }

    /**
     * Used when an image upload fails; it still goes through showSaveResult, so the draft is
     * deleted and the screen closes after the toast.
     */
    private void onSubmitFailed() {
        dismissLoading();
        showSaveResult();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both branches post the tab event and delete the draft; only a non-empty score message also
     * posts the stop-loading event. The score dialog is shown in every case.
     */
    private void showSaveResult() {
        if (TextUtils.isEmpty(scoreInfo)) {

            postTabsVisibility();
            //删除草稿箱数据并关闭当前页面
            deleteDraft();
        } else {

            postStopLoading();
            postTabsVisibility();
            //删除草稿箱数据并关闭当前页面
            deleteDraft();
        }
        // Shown even though deleteDraft has been queued to finish the activity.
        ScoreDialog.create(this, scoreInfo, "").show();
    }

    /**
     * Posts SubmitEvent(true) on the app's EventBus.
     */
    private void postStopLoading() {
        SubmitEvent event = new SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Opens the project search for typeid 15; the result comes back under request code 3.
     */
    private void openProjectSearch() {
        Intent defaultIntent = new Intent();
        defaultIntent.setClass(this, SearchProjectActivity.class);
        defaultIntent.putExtra("typeid", 15);
        startActivityForResult(defaultIntent, 3);
    }

    /**
     * Lists block names from the tree. Choosing one clears the floor, room and xkId, loads that
     * block's floors into layers, and empties rooms.
     */
    public void showBlockPicker(String title, final TextView target) {

        final List<String> values = new ArrayList<>();
        if (blocks != null) {
            for (GetXkTreeResult.BodyBean block : blocks) {
                values.add(block.getBlockname());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(values
                        .toArray(new String[values.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancle) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int data) {
                        target.setText(values.get(data));
                        tvSpaceFloor.setText("");
                        tvRoomNumber.setText("");
                        xkId="";
                        layers.clear();
                        // Floors are copied only when the block has any, so a block without floors
                        // leaves layers empty.
                        if(blocks.get(data).getLayers()!=null&&blocks.get(data).getLayers().size()>0){
                            layers.addAll(blocks.get(data).getLayers());
                        }
                        rooms.clear();
                    }
                }).show();
    }

    /**
     * Lists floors of the chosen block. Choosing one clears the room and xkId and loads that
     * floor's rooms.
     */
    public void showLayerPicker(String title, final TextView target) {
        final List<String> values = new ArrayList<>();
        if (layers != null) {
            for (GetXkTreeResult.BodyBean.LayersBean layer : layers) {
                values.add(layer.getLayer());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(values
                        .toArray(new String[values.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancle) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int data) {

                        target.setText(values.get(data));
                        tvRoomNumber.setText("");
                        xkId="";
                        rooms.clear();
                        if(layers.get(data).getRoom()!=null&&layers.get(data).getRoom().size()>0){
                            rooms.addAll(layers.get(data).getRoom());
                        }
                    }
                }).show();
    }
    /**
     * Lists rooms of the chosen floor. Choosing one copies the room's area into the area field and
     * sets xkId, the id submitSpace and saveSpaceInfo send for project mode.
     */
    public void showRoomPicker(String title, final TextView target) {
        final List<String> values = new ArrayList<>();
        if (rooms != null) {
            for (GetXkTreeResult.BodyBean.LayersBean.RoomBean room : rooms) {
                values.add(room.getRoomnumber());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(values
                        .toArray(new String[values.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancle) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int data) {

                        target.setText(values.get(data));
                        // Replaces whatever area the user had typed.
                        areaEdit.setText(rooms.get(data).getArea());
                        xkId=rooms.get(data).getXkid();

                    }
                }).show();
    }

    /**
     * Requests the block, floor and room tree for projectId. restore true means labels were filled
     * from a draft and the lists should be narrowed to match them.
     */
    private void loadXkTree(final boolean restore) {
        GetXkTreeParam getXkTreeParam = new GetXkTreeParam();
        getXkTreeParam.setPjid(projectId);
        getXkTreeParam.setTypeid("15");
        ApiRequest request = new ApiRequest(ApiUrls.xkTreeUrl,
                getXkTreeParam,
                GetXkTreeResult.class,
                null,
                new Response.Listener<GetXkTreeResult>() {

                    @Override
                    public void onResponse(GetXkTreeResult ret) {
                        if (ret.getRet() == 1) {
                            // Results are appended, so callers clear blocks first when switching
                            // projects.
                            blocks.addAll(ret.getBody());
                            xkLoading = false;
                            if (restore) {
                                restoreXkSelection();
                            }
                        } else {
                            Toast.makeText(DraftStoreActivity.this, ret.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only failures dismiss the loading view, and xkLoading stays true afterwards.
                dismissLoading();
                Toast.makeText(DraftStoreActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * Called from fillForm; a draft in map mode has no project id and skips the request.
     */
    private void loadXkTreeIfProject() {
        if (!TextUtils.isEmpty(projectId)) {
            loadXkTree(true);
        }
    }

    /**
     * Rebuilds layers from the block whose name equals the seat label, then rooms from the floor
     * whose name equals the floor label, mirroring what the pickers would have set.
     */
    private void restoreXkSelection(){
        if (!emptyHint.equals(tvSpaceSeat.getText())) {
            for (GetXkTreeResult.BodyBean block : blocks) {
                if (tvSpaceSeat.getText().toString() != null && tvSpaceSeat.getText().toString().equals(block.getBlockname())) {
                    if(block.getLayers()!=null&&block.getLayers().size()>0){
                        layers.clear();
                        layers.addAll(block.getLayers());
                    }
                }
            }
            // rooms is replaced only by a floor with at least one room; otherwise it keeps its
            // earlier contents.
            if (!emptyHint.equals(tvSpaceSeat.getText().toString()) && layers != null) {
                for (GetXkTreeResult.BodyBean.LayersBean layer : layers) {
                    if ((""+tvSpaceFloor.getText().toString()).equals(layer.getLayer())
                            && layer.getRoom() != null && layer.getRoom().size() > 0) {
                        rooms.clear();
                        rooms.addAll(layer.getRoom());
                    }
                }
            }
            if (!emptyHint.equals(tvRoomNumber.getText().toString()) && rooms != null) {
                for (GetXkTreeResult.BodyBean.LayersBean.RoomBean room : rooms) {
                    if (tvSpaceFloor.getText().equals(room.getRoomnumber())) {

                    }
                }
            }
        }
    }

    /**
     * Save mode carried in saveState: AUTO and MANUAL pick the worker's reply toast, and OTHER
     * saves silently.
     */
    public enum DRAFTSTATE {
        AUTO(1), MANUAL(2), OTHER(3);
        private int value;

        private DRAFTSTATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Snapshot passed from saveSpaceInfo to the worker in Message.obj: the draft row and its
     * picture rows.
     */
    static class PendingSave {
        SpaceInfo info;
        ArrayList<SpacePicInfo> picInfos;

        public PendingSave(SpaceInfo info, ArrayList<SpacePicInfo> picInfos) {
            this.info = info;
            this.picInfos = picInfos;
        }
    }
}
