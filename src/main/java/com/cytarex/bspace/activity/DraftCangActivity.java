/*
 * Loads one locally stored listing draft, lets the user edit it, keeps it saved, and finally
 * submits it to the server together with its images. Database work runs on a background
 * HandlerThread through WorkerHandler, and all view updates go through UiHandler on the main
 * thread. The two exchange message codes, and they share the static draftState and countdown. At
 * start, onCreate posts a load to the worker, which posts image refresh and form fill to the UI
 * handler, and the fill starts the one-second autosave timer. Submitting saves the draft, sends
 * the form with Volley, uploads the images one at a time through the upload service's broadcasts,
 * and then deletes the draft.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.database.SpaceInfoBiz;
import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.entity.SpacePicInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseSpaceIndustryParam;
import com.cytarex.bspace.http.queue.RequestManager;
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
import com.cytarex.bspace.util.event.Events;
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

/**
 * 发布厂房草稿箱
 * 提供了草稿保存功能
 * 保存到草稿的两种情形
 * 1.用户手动保存
 * 2.每60秒自动保存
 */
public class DraftCangActivity extends BaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {
    //thread message
    private static final int MSG_SAVE_SPACE = 0x111;
    /**
     * Codes are offsets from one base so each stays distinct. The first three codes here are
     * handled by WorkerHandler and the rest by UiHandler.
     */
    private static final int MSG_DELETE_DRAFT = MSG_SAVE_SPACE + 1;
    private static final int MSG_ON_DRAFT_LOADED = MSG_SAVE_SPACE + 2;
    //ui message
    private static final int MSG_TIMER_TICK = MSG_SAVE_SPACE + 3;
    private static final int MSG_AUTO_SAVED = MSG_SAVE_SPACE + 4;
    private static final int MSG_MANUAL_SAVED = MSG_SAVE_SPACE + 5;
    private static final int MSG_SAVE_ERROR = MSG_SAVE_SPACE + 6;
    private static final int MSG_FILL_FORM = MSG_SAVE_SPACE + 7;
    private static final int MSG_REFRESH_IMAGES = MSG_SAVE_SPACE + 8;

    /**
     * Number of timer ticks before an autosave. startTimer ticks every 1000 ms, so 60 ticks is
     * about one minute between saves.
     */
    private static final int SAVE_COUNTDOWN = 60;
    /**
     * Static, so it is shared by both handlers and by saveSpaceInfo. It is set just before a save,
     * and the worker reads it after writing to pick the confirmation: AUTO and MANUAL each post
     * their own toast message, and OTHER posts none.
     */
    private static DRAFTSTATE draftState;
    /**
     * Ticks left until the next autosave. UiHandler decrements it on the main thread. The worker
     * resets it to SAVE_COUNTDOWN after every save, and saveSpaceInfo resets it when building a
     * save fails.
     */
    private static int countdown;

    /**
     * 草稿状态
     */
    public enum DRAFTSTATE {
        /**
         * AUTO is used by the countdown and by submit-failure recovery, MANUAL by the draft button
         * and at start, and OTHER for the silent save done just before a submit.
         */
        AUTO(1), MANUAL(2), OTHER(3);
        private int value;

        DRAFTSTATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Name for the background HandlerThread. The thread is created in onCreate, or again by
     * saveSpaceInfo or deleteDraft whenever workerHandler is null.
     */
    private static final String THREAD_NAME = "handler_thread_name";
    private final static int FLAG_OFF = 0;
    private final static int FLAG_ON = 1;
    private static final String TAG = "DraftCangActivity";
    /**
     * Handler bound to the background looper. onDestroy quits that looper and sets this to null,
     * and the lazy creation sites rebuild it if it is needed again.
     */
    private WorkerHandler workerHandler;
    /**
     * Local record id taken from the loaded draft in fillForm. Each save writes it back so the
     * update targets the same row.
     */
    private long spaceId;
    /**
     * Becomes true only after the user confirms the price warning dialog. It makes the next submit
     * send pricepass "1".
     */
    private boolean priceConfirmed;
    /**
     * Set once MSG_FILL_FORM has filled the form. onResume restarts autosave only after this, so
     * the timer never saves a form that has not been loaded yet.
     */
    private boolean draftReady;

    /**
     * Runs on the background looper and does all draft store reads and writes. It holds the
     * activity weakly so queued messages do not keep a finished activity alive.
     */
    static class WorkerHandler extends Handler {
        WeakReference<DraftCangActivity> activityRef;

        public WorkerHandler(Looper looper, DraftCangActivity activity) {
            super(looper);
            activityRef = new WeakReference<DraftCangActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected when a queued message runs; in that case the
            // message is dropped.
            DraftCangActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg == null) {
                return;
            }

            switch (msg.what) {
                // Deletes the draft record for tempKjid, tells listeners to refresh, then closes
                // the activity. This is the last step of a completed submit.
                case MSG_DELETE_DRAFT:
                    SpaceInfoBiz sdb = new SpaceInfoBiz(activity);
                    sdb.deleteSpaceInfo(activity.tempKjid);
                    postRefreshEvent();
                    activity.finish();
                    break;
                // Expects a SaveRequest built on the main thread by saveSpaceInfo; any other
                // payload is ignored.
                case MSG_SAVE_SPACE:
                    if (msg.obj == null) {
                        return;
                    }
                    if (!(msg.obj instanceof SaveRequest)) {
                        return;
                    }
                    SaveRequest request = (SaveRequest) msg.obj;
                    SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                    // The record is updated first, then its pictures. With no pictures left, the
                    // stored picture rows for this draft are deleted so removed images do not come
                    // back on the next load.
                    spaceInfoBiz.updateSpaceInfo(request.spaceInfo);
                    if (request.picInfos.size() > 0) {
                        spaceInfoBiz.updateSpacePicInfo(request.picInfos);
                    } else {
                        spaceInfoBiz.deleteSpacePicInfo(activity.tempKjid);
                    }
                    // Because draftState is static, a saveDraft call made after this request was
                    // queued can change which toast this save shows.
                    switch (draftState) {
                        case AUTO:
                            Message autoSavedMsg = activity.uiHandler.obtainMessage(MSG_AUTO_SAVED);
                            activity.uiHandler.sendMessage(autoSavedMsg);
                            break;
                        case MANUAL:
                            Message manualSavedMsg = activity.uiHandler.obtainMessage(MSG_MANUAL_SAVED);
                            activity.uiHandler.sendMessage(manualSavedMsg);
                            break;
                    }
                    // Restarts the autosave countdown from the moment this save finished, whether
                    // the save was manual, automatic or silent.
                    countdown = SAVE_COUNTDOWN;
                    break;
                // Reads the draft for tempKjid and uses only the first record returned.
                case MSG_ON_DRAFT_LOADED:
                    SpaceInfoBiz spaceInfoBiz1 = new SpaceInfoBiz(activity);
                    List<SpaceInfo> infos = spaceInfoBiz1.findSpaceInfoById(activity.tempKjid);
                    if (infos != null && infos.size() > 0) {
                        SpaceInfo spaceInfo = infos.get(0);
                        if (spaceInfo != null) {
                            List<SpacePicInfo> picInfos = spaceInfoBiz1.findSpacePicInfoById(activity.tempKjid);
                            if (picInfos != null && picInfos.size() > 0) {
                                // The shared image list is refilled on the worker thread, and the
                                // adapter is only told later through MSG_REFRESH_IMAGES. Stored
                                // address becomes the edited file and original_address the image
                                // path, the reverse of the mapping in saveSpaceInfo.
                                activity.imageList.clear();
                                ArrayList<ImageEntity> imageEntities = new ArrayList<>();
                                for (int i = 0; i < picInfos.size(); i++) {
                                    ImageEntity imageEntity = new ImageEntity();
                                    imageEntity.setEditedImageFile(picInfos.get(i).getAddress());
                                    imageEntity.setImagePath(picInfos.get(i).getOriginal_address());
                                    imageEntities.add(imageEntity);
                                }
                                // Stored paths go through ImageUtils.prepareUploadFiles, and its
                                // result, not the raw entities, is what the list holds.
                                ArrayList<ImageEntity> result = ImageUtils.prepareUploadFiles(imageEntities, (Context) activity);
                                activity.imageList.addAll(result);
                            }
                            // Both messages go to the main looper in this order, so the image grid
                            // is refreshed before the form is filled.
                            Message refresh = activity.uiHandler.obtainMessage(MSG_REFRESH_IMAGES);
                            activity.uiHandler.sendMessage(refresh);
                            Message fill = activity.uiHandler.obtainMessage(MSG_FILL_FORM, spaceInfo);
                            activity.uiHandler.sendMessage(fill);
                        } else {
                            // arg1 0 marks a load failure, as opposed to 1 for a save failure.
                            // With no record the form is never filled, so the timer never starts
                            // and draftReady stays false.
                            Message err = activity.uiHandler.obtainMessage(MSG_SAVE_ERROR, 0, 0);
                            activity.uiHandler.sendMessage(err);
                        }
                    } else {
                        Message err = activity.uiHandler.obtainMessage(MSG_SAVE_ERROR, 0, 0);
                        activity.uiHandler.sendMessage(err);
                    }
                    break;
            }
        }
    }

    /**
     * Created in onCreate with the no-looper constructor, so it is bound to the main looper; every
     * view change in this class goes through it. It also holds the activity weakly.
     */
    static class UiHandler extends Handler {
        WeakReference<DraftCangActivity> activityRef;

        UiHandler(DraftCangActivity activity) {
            activityRef = new WeakReference<DraftCangActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DraftCangActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // Each tick lowers the countdown; at zero it marks the save as AUTO and starts
                // one. The save runs on the worker, which puts the count back to 60 when done, and
                // ticks arriving in between take it below zero without starting another save.
                case MSG_TIMER_TICK:
                    countdown--;
                    MessageUtils.logInfoWithTag("SpaceInfoBiz", countdown);
                    if (countdown == 0) {
                        draftState = DRAFTSTATE.AUTO;
                        saveSpaceInfo(activity);
                    }
                    break;
                case MSG_AUTO_SAVED:
                    // Both confirmations also post the refresh event so other screens can reload
                    // their draft lists.
                    Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postRefreshEvent();
                    break;
                case MSG_MANUAL_SAVED:
                    Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postRefreshEvent();
                    break;
                // arg1 1 comes from a failed saveSpaceInfo and 0 from a failed load or fill.
                case MSG_SAVE_ERROR:
                    if (msg.arg1 == 1) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    } else if (msg.arg1 == 0) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // fillForm itself ends with a save. draftState is still MANUAL from onCreate
                // unless the user has saved since, so that save shows the manual toast. The timer
                // starts after the fill, so the next autosave comes 60 ticks later.
                case MSG_FILL_FORM:
                    fillForm((SpaceInfo) msg.obj, activity);
                    activity.startTimer();
                    activity.draftReady = true;
                    break;
                case MSG_REFRESH_IMAGES:
                    // Resizes the grid for three columns and the current image count before the
                    // adapter redraws it.
                    BitmapFileUtil.adjustRecyclerViewHeight(activity.imageRecycler, 3, activity.imageList.size(), 70);
                    activity.imageAdapter.notifyDataSetChanged();
                    break;

            }
        }
    }

    /**
     * Order matters here. tempKjid and uiHandler must be set before the load message is sent,
     * because the worker reads the first and posts to the second. The upload receiver registered
     * here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_industry);
        titleView.setText("");
        emptyHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);
        // Runs before initListeners attaches functionCheckListener, so functionChecks is not
        // touched by this call.
        checkManufacture.setChecked(false);
        uploadReceiver.register(this);
        draftState = DRAFTSTATE.MANUAL;
        countdown = SAVE_COUNTDOWN;
        tempKjid = getIntent().getStringExtra("tempKjId");
        uiHandler = new UiHandler(this);
        // Null on a fresh instance. The same lazy creation is repeated in saveSpaceInfo and
        // deleteDraft.
        if (workerHandler == null) {
            HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
            handlerThread.start();
            workerHandler = new WorkerHandler(handlerThread.getLooper(), this);
        }
        // Loading is asynchronous. initListeners runs right away, and the form fields are filled
        // later when MSG_FILL_FORM arrives.
        Message msg = workerHandler.obtainMessage(MSG_ON_DRAFT_LOADED);
        workerHandler.sendMessage(msg);
        initListeners();
    }

    /**
     * Placeholder text from resources. sourceText and structureSpinner are compared against it to
     * tell that nothing has been chosen.
     */
    private String emptyHint = "";
    /**
     * Placeholder for the location text. validateForm compares locText with it to see that no map
     * location was picked.
     */
    private String mapHint = "";
    /**
     * Key of the draft in the local store, read from the launching intent. Every load, save,
     * picture row and delete uses it.
     */
    private String tempKjid;
    /**
     * Null whenever autosave is not running. onStop cancels it and sets it to null so onResume can
     * create a new one.
     */
    private Timer timer;
    private UiHandler uiHandler;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleView;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.ll)
    private MyScrollView scrollView;

    @InjectView(value = R.id.tv_industry_title)
    private EditTextEmotionFilter titleEdit;
    @InjectView(value = R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;
    @InjectView(value = R.id.rl_industry_source)
    private LinearLayout sourceLayout;
    @InjectView(value = R.id.tv_industry_source)
    private TextView sourceText;
    @InjectView(value = R.id.v_xzxm)
    private View projectLine;
    /**
     * 1 means a project was chosen through SearchProjectActivity, and 2 means a map location was
     * picked. It decides which location fields are validated, saved and submitted.
     */
    private int locationMode = 1;
    private String projectId;
    private String projectName;

    @InjectView(value = R.id.rl_industry_loc)
    private LinearLayout locLayout;
    @InjectView(value = R.id.tv_industry_loc)
    private TextView locText;
    @InjectView(value = R.id.v_szwz)
    private View locLine;

    /**
     * Location values come from the map result or from the draft, and are used only when
     * locationMode is 2.
     */
    private String lat;
    private String lng;
    private String cityName;
    private String districtName;
    private String businessName;
    private String place1;
    private String place2;
    private String place3;
    private String kjAddress;

    @InjectView(value = R.id.et_industry_floor)
    private EditText floorEdit;
    @InjectView(value = R.id.et_industry_floorheight)
    private EditText floorHeightEdit;

    @InjectView(value = R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;
    @InjectView(value = R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    @InjectView(value = R.id.et_industry_area)
    private EditText areaEdit;
    @InjectView(value = R.id.industry_price)
    private EditText priceEdit;
    @InjectView(value = R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(value = R.id.price_spinner)
    private TextView priceSpinner;
    @InjectView(value = R.id.structure_spinner)
    private TextView structureSpinner;

    @InjectView(value = R.id.rl_industry_maxpower)
    private LinearLayout maxPowerLayout;
    @InjectView(value = R.id.et_industry_maxpower)
    private EditText maxPowerEdit;

    @InjectView(value = R.id.cb_bangong)
    private CheckBox checkOffice;
    @InjectView(value = R.id.cb_fuhua)
    private CheckBox checkLuxury;
    @InjectView(value = R.id.cb_cangchu)
    private CheckBox checkStorage;
    @InjectView(value = R.id.cb_keyan)
    private CheckBox checkLab;
    @InjectView(value = R.id.cb_shengchan)
    private CheckBox checkManufacture;

    @InjectView(value = R.id.kongzhi_tog_switch)
    private MultiSlideSwitch vacancySwitch;
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView vacancySpinner;
    @InjectView(value = R.id.vacancy_time_layout)
    private LinearLayout vacancyLayout;

    @InjectView(value = R.id.iscqz_tog_switch)
    private MultiSlideSwitch certificateSwitch;

    @InjectView(value = R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;

    @InjectView(value = R.id.im_content_zpxx)
    private ImageView descriptionImage;

    @InjectView(value = R.id.release_space_showAgNum_layout)
    private RelativeLayout agNumLayout;
    @InjectView(value = R.id.release_space_showYzNum_layout)
    private RelativeLayout yzNumLayout;
    @InjectView(value = R.id.release_space_showAgNum_line)
    private View agNumLine;
    @InjectView(value = R.id.release_space_showYzNum_line)
    private View yzNumLine;

    @InjectView(value = R.id.ispower_tog_switch)
    private MultiSlideSwitch powerSwitch;

    @InjectView(value = R.id.space_name)
    private EditTextEmotionFilter spaceNameEdit;
    @InjectView(value = R.id.space_phone)
    private EditText spacePhoneEdit;
    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter spaceIntroEdit;
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;
    @InjectView(value = R.id.btn_draft)
    private TextView draftButton;
    @InjectView(value = R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(value = R.id.entering_addImg)
    private ImageView addImageButton;

    /**
     * Adapter built in initListeners over the same imageList object. That is why the list is
     * always cleared and refilled in place and never reassigned.
     */
    private FollowImageAdapter imageAdapter;
    /**
     * 1 for rent/sale switch position 1, which shows the price unit chooser and requires a unit; 2
     * for position 2.
     */
    private int saleMode = 1;
    /**
     * 1 for vacancy switch position 1; 0 for position 2, which adds a vacancy time that is saved
     * and submitted.
     */
    private int vacancyMode = 1;
    /**
     * 1 for certificate switch position 1 and 0 for position 2; sent as iscqz.
     */
    private int certificateFlag = 1;
    /**
     * 1 requires a maximum power value; 2 clears and hides that field.
     */
    private int electricityMode = 1;
    /**
     * Index of the image currently uploading. onUploadStep advances it after each successful
     * upload.
     */
    private int currentPicIndex = 0;
    private ArrayList<ImageEntity> imageList = new ArrayList<>();
    /**
     * Values returned by a successful submit; each image upload sends them with the file.
     */
    private String releaseId, uploadTime;
    /**
     * Medium date and time in the default locale, used for the draft's update_time.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Score text from the submit response, passed to ScoreDialog. When it is not empty,
     * finishSaving also posts the reset event.
     */
    private String scoreInfo = "";
    /**
     * Index i stands for function code i+1. The order follows the switch in functionCheckListener,
     * not the field order: index 0 is cb_fuhua and index 1 is cb_bangong.
     */
    private boolean[] functionChecks = new boolean[]{false, false, false, false, false};
    /**
     * Hides the keyboard and records the new state for the changed checkbox, so the array and the
     * boxes stay in step.
     */
    private CompoundButton.OnCheckedChangeListener functionCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyboardUtils.hideKeyboard(DraftCangActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_fuhua:
                    functionChecks[0] = isChecked;
                    break;
                case R.id.cb_bangong:
                    functionChecks[1] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    functionChecks[2] = isChecked;
                    break;
                case R.id.cb_keyan:
                    functionChecks[3] = isChecked;
                    break;
                case R.id.cb_shengchan:
                    functionChecks[4] = isChecked;
                    break;
            }
        }
    };

    private void initListeners() {
        // Each editable field gets its own HintFocusListener.
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        floorEdit.setOnFocusChangeListener(new HintFocusListener());
        floorHeightEdit.setOnFocusChangeListener(new HintFocusListener());
        maxPowerEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceIntroEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceNameEdit.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEdit.setOnFocusChangeListener(new HintFocusListener());

        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        locLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        checkOffice.setOnCheckedChangeListener(functionCheckListener);
        checkLuxury.setOnCheckedChangeListener(functionCheckListener);
        checkStorage.setOnCheckedChangeListener(functionCheckListener);
        checkLab.setOnCheckedChangeListener(functionCheckListener);
        checkManufacture.setOnCheckedChangeListener(functionCheckListener);
        addImageButton.setOnClickListener(this);
        structureSpinner.setOnClickListener(this);
        vacancySpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);

        // Allows at most two digits after the decimal point. Typing a 5 into "12.34" gives
        // "12.345", whose fraction "345" is three long, so the text goes back to "12.34" with the
        // cursor at the change position. The setText call fires the watcher again, but the
        // restored text passes the check.
        areaEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.indexOf(".") != -1) {
                        String BitStr = str.substring(str.indexOf(".") + 1);
                        if (BitStr.length() > 2) {
                            areaEdit.setText(previousText);
                            areaEdit.setSelection(start);
                            Toast.makeText(DraftCangActivity.this.context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same two-decimal rule as the area field, applied to the price.
        priceEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.indexOf(".") != -1) {
                        String BitStr = str.substring(str.indexOf(".") + 1);
                        if (BitStr.length() > 2) {
                            priceEdit.setText(previousText);
                            priceEdit.setSelection(start);
                            Toast.makeText(DraftCangActivity.this.context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same two-decimal rule, applied to the floor height.
        floorHeightEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.indexOf(".") != -1) {
                        String BitStr = str.substring(str.indexOf(".") + 1);
                        if (BitStr.length() > 2) {
                            floorHeightEdit.setText(previousText);
                            floorHeightEdit.setSelection(start);
                            Toast.makeText(DraftCangActivity.this.context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Position 1 shows the project row and resets the location text to mapHint; position 2
        // shows the location row and resets the project text to emptyHint. Either way the hidden
        // choice reads as unset to validateForm.
        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        locationMode = 1;
                        sourceLayout.setVisibility(View.VISIBLE);
                        projectLine.setVisibility(View.VISIBLE);
                        locLayout.setVisibility(View.GONE);
                        locLine.setVisibility(View.GONE);
                        locText.setText(mapHint);
                        break;
                    case 2:
                        locationMode = 2;
                        sourceLayout.setVisibility(View.GONE);
                        projectLine.setVisibility(View.GONE);
                        sourceText.setText(emptyHint);
                        locLayout.setVisibility(View.VISIBLE);
                        locLine.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Switching mode clears the price because the number's meaning changes with it. Mode 1
        // shows flipper child 2 and mode 2 shows child 1, matching fillForm.
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        saleMode = 1;
                        priceEdit.setText("");
                        priceFlipper.setDisplayedChild(2);
                        break;
                    case 2:
                        saleMode = 2;
                        priceEdit.setText("");
                        priceFlipper.setDisplayedChild(1);
                        break;
                }
            }
        });
        // Only position 2 (vacancyMode 0) shows the vacancy time chooser.
        vacancySwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        vacancyMode = 1;
                        vacancyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        vacancyMode = 0;
                        vacancyLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Only records the flag; no views change.
        certificateSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        certificateFlag = 1;
                        break;
                    case 2:
                        certificateFlag = 0;
                        break;
                }
            }
        });

        // Position 2 empties the max power field, so an earlier value is neither saved nor
        // submitted.
        powerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        electricityMode = 1;
                        maxPowerLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        electricityMode = 2;
                        maxPowerEdit.setText("");
                        maxPowerLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        realSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        onRealSaleOn();
                        break;
                    case 2:
                        onRealSaleOff();
                        break;
                }
            }
        });

        // The adapter gets the shared list and an item size of 50 dp converted to pixels; the grid
        // has three columns, matching adjustRecyclerViewHeight.
        imageAdapter = new FollowImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);
        // A down event anywhere on the scroll view hides the keyboard. The listener returns true
        // for that event only, so later move and up events still reach the scroll view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    KeyboardUtils.hideKeyboard(DraftCangActivity.this);//点击空白处，隐藏键盘
                    return true;
                }
                return false;
            }
        });

        // Clicks are passed through a debounced wrapper to this activity's onClick, which opens
        // the text dialog for im_content_zpxx.
        descriptionImage.setOnClickListener(new DebouncedClickListener(this));

        // The two number rows and their dividers are always hidden on this screen.
        agNumLayout.setVisibility(View.GONE);
        yzNumLayout.setVisibility(View.GONE);
        agNumLine.setVisibility(View.GONE);
        yzNumLine.setVisibility(View.GONE);
    }

    private void onRealSaleOn() {

    }

    private void onRealSaleOff() {
    }

    /**
     * Restarts autosave after onStop cancelled it, but only once the draft is filled and no timer
     * exists. countdown is not reset, so the wait carries on from where it stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (draftReady && timer == null) {
            MessageUtils.logInfoWithTag(TAG, "");
            startTimer();
        }
    }

    /**
     * A cancelled Timer cannot schedule new tasks, so the field is set to null and onResume builds
     * a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MessageUtils.logInfoWithTag(TAG, "");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Pending UI messages are removed and the weak reference is cleared, so nothing touches views
     * after destroy. Quitting the looper ends the worker thread and drops any work still queued
     * there. Volley requests tagged with TAG are cancelled last.
     */
    @Override
    public void onDestroy() {
        uploadReceiver.unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TIMER_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_MANUAL_SAVED);
            uiHandler.removeMessages(MSG_SAVE_ERROR);
            uiHandler.removeMessages(MSG_FILL_FORM);
            uiHandler.removeMessages(MSG_REFRESH_IMAGES);
            uiHandler.activityRef.clear();
        }
        if (workerHandler != null) {
            //必须调用这个方法
            workerHandler.getLooper().quit();
            workerHandler = null;
        }
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Request and result code pairs: 3/112 project search, 2/111 map location, 9 album picker, 20
     * editor opened after the album, and 21 editor opened from the image menu.
     */
    @Override
    public void onActivityResult(int Req, int Res, Intent data) {
        // 选择所属项目
        if (Req == 3 && Res == 112) {
            projectName = data.getStringExtra("floor_layout");
            String pid = data.getStringExtra("projectid");
            if (projectName != null && pid != null) {
                sourceText.setText(projectName);
            }
            // Assigned even when the extra is missing, so an incomplete pick leaves projectId null
            // and project-mode validation then refuses to submit.
            projectId = pid;
        } else if (Req == 2 && Res == 111) { //地图定位
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            kjAddress = data.getStringExtra("address");
            // Shown as city, district and business joined, the same format fillForm uses.
            locText.setText(cityName + districtName + businessName);
        } else if (Req == 9 && Res == Activity.RESULT_OK) {//发布添加图片 自选
            // The album received the current selection, so its result replaces the whole list. The
            // editor is then opened on the full list from index 0, and its result under code 20
            // replaces the list again.
            imageList.clear();
            Collection list = (Collection) data.getSerializableExtra("myEntities");
            imageList.addAll(list);
            MessageUtils.logErrorWithTag("DraftCangActivity", "upLoadImg size: " + imageList.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (Req == 20 && Res == Activity.RESULT_OK) {//编辑图片结果
            // The edited list replaces the current one, and the grid height is recomputed for the
            // new count.
            imageList.clear();
            List list = (List) data.getSerializableExtra("edited_image_list");
            imageList.addAll(list);
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (Req == 21 && Res == Activity.RESULT_OK) {
            // Code 21 adds the editor's images to the existing list instead of replacing it.
            List list = (List) data.getSerializableExtra("edited_image_list");
            imageList.addAll(list);
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, imageList.size(), 70);
            imageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Every click handled here hides the keyboard first.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                submitRelease();
                break;
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.btn_draft:
                // The draft button saves as MANUAL, so the worker confirms with the "saved to
                // drafts" toast.
                saveDraft(DRAFTSTATE.MANUAL);
                break;
            case R.id.rl_industry_source:
                // Opens the project search with typeid 2; the result comes back as request 3,
                // result 112.
                Intent intent = new Intent();
                intent.setClass(this, SearchProjectActivity.class);
                intent.putExtra("typeid", 2);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_industry_loc:
                // Passes the current location so the map can open at it; the result comes back as
                // request 2, result 111.
                Intent mapIntent = new Intent();
                mapIntent.setClass(this, StoreMarkInMapActivity.class);
                mapIntent.putExtra("cityName", cityName);
                mapIntent.putExtra("disName", districtName);
                mapIntent.putExtra("businessName", businessName);
                mapIntent.putExtra("lng", lng);
                mapIntent.putExtra("lat", lat);
                startActivityForResult(mapIntent, 2);
                break;
            case R.id.price_spinner:
                // Price unit uses the chooser with a default, so the chosen item's tag becomes the
                // unit code later parsed as an integer.
                String[] prices = getResources().getStringArray(R.array.price);
                showChoiceWithDefault("", priceSpinner, prices);
                break;
            case R.id.structure_spinner:
                String[] structures = getResources().getStringArray(R.array.structure);
                showSingleChoice("", structureSpinner, structures);
                break;
            case R.id.vacancy_time_spinner:
                String[] vcy = getResources().getStringArray(R.array.vacancy);
                showSingleChoice("", vacancySpinner, vcy);
                break;
            case R.id.entering_addImg:
                showImageMenu();
                break;
            case R.id.im_content_zpxx:
                Intent infoIntent = new Intent(this, TextDialogActivity.class);
                infoIntent.putExtra("hintType", 2);
                startActivity(infoIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Menu index 0 opens the image editor (request 21) and index 1 opens the album (request 9);
     * see menuListener.
     */
    private void showImageMenu() {
        String[] items = new String[]{"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(items)
                .setListener(menuListener)
                .show();
    }

    /**
     * Shows the item text and stores its 1-based position as a string tag; picking the third item
     * sets tag "3". Save and submit read this tag back, and Integer.valueOf turns it into the code
     * sent.
     */
    public void showSingleChoice(String title, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int index) {
                        textView.setText(items[index]);
                        textView.setTag("" + (index + 1));
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean visible) {

                    }
                })
                .show();
    }

    /**
     * Same as showSingleChoice, except that an item equal to the literal tested below always gets
     * tag "5" wherever it sits; every other item gets its 1-based position.
     */
    public void showChoiceWithDefault(String title, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int index) {
                        textView.setText(items[index]);
                        if ("".equals(items[index])) {
                            textView.setTag("5");
                        } else {
                            textView.setTag("" + (index + 1));
                        }
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean visible) {

                    }
                })
                .show();
    }

    /**
     * Removing an image takes two taps: tapping an item installs a debounced listener on that
     * item's close icon, tagged with the tapped position, and only tapping that icon removes the
     * entry.
     */
    @Override
    public void onItemClick(View view, final int position) {
        ImageView closeView = (ImageView) view.findViewById(R.id.item_space_detail_close);
        closeView.setTag(position);
        closeView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageList != null && imageList.size() > position) {
                    int index = (int) v.getTag();
                    ImageEntity imageEntity = imageList.get(index);
                    imageList.remove(imageEntity);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * 提交厂房发布
     */
    private void submitRelease() {
        KeyboardUtils.hideKeyboard(this);
        // Builds the comma list of checked function codes; checks true, false, true, false, false
        // give "1,3" once the trailing comma is deleted.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < functionChecks.length; i++) {
            if (functionChecks[i]) {
                sb.append(i + 1).append(",");
            }
        }
        if (sb.length() != 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        // validateForm shows its own toast for the first failing field, and then nothing more
        // happens here.
        boolean valid = validateForm(sb);
        if (valid) {
            try {
                // Before sending, the autosave timer is stopped and the current form is saved
                // silently as OTHER, so the draft matches what is submitted.
                showLoading(false);
                timer.cancel();
                saveDraft(DRAFTSTATE.OTHER);
                KeyboardUtils.hideKeyboard(this);
                ReleaseSpaceIndustryParam param = new ReleaseSpaceIndustryParam();
                param.setUid(PreferUserUtils.getInstance(this).getUid());
                param.setTypeid(6);
                // Project mode sends the project id parsed as an integer and blank location
                // fields. Map mode sends project 0 with the picked location.
                if (locationMode == 1) {
                    param.setProjectid(Integer.valueOf(projectId));
                    param.setCityname("");
                    param.setDisname("");
                    param.setLat("");
                    param.setLng("");
                    param.setKj_address("");
                } else if (locationMode == 2) {
                    param.setProjectid(0);
                    param.setCityname(cityName);
                    param.setDisname(districtName);
                    param.setLat("" + lat);
                    param.setLng("" + lng);
                    param.setPlace1(place1);
                    param.setPlace2(place2);
                    param.setPlace3(place3);
                    param.setKj_address(kjAddress);
                }
                param.setSource(getResources().getString(R.string.release_source));
                param.setTitle(titleEdit.getText().toString());
                param.setYixiang(saleMode);
                // Float.valueOf and Integer.valueOf throw on text they cannot parse, such as a
                // lone "."; the catch at the end then restores the draft and autosave.
                param.setArea(Float.valueOf(areaEdit.getText().toString()));
                param.setPrice(Float.valueOf(priceEdit.getText().toString()));
                param.setRoomnumber(roomNumberEdit.getText().toString());
                // The price unit is sent only in mode 1. Its tag comes from the chooser or from
                // fillForm.
                if (saleMode == 1) {
                    param.setPriceunit(Integer.valueOf(priceSpinner.getTag().toString()));
                }
                // Structure is sent only when the text is no longer the placeholder.
                if (!emptyHint.equals(structureSpinner.getText().toString())) {
                    param.setCf_structure(Integer.valueOf(structureSpinner.getTag().toString()));
                }
                param.setIskongzhi(vacancyMode);
                if (vacancyMode == 0) {
                    param.setTillkong(Integer.valueOf(vacancySpinner.getTag().toString()));
                }
                param.setFunction(sb.toString());
                param.setLinkman(spaceNameEdit.getText().toString());
                param.setMobile(spacePhoneEdit.getText().toString());
                param.setContent(spaceIntroEdit.getText().toString());
                param.setIscqz(certificateFlag);
                param.setIs_electricity(electricityMode);
                if (electricityMode == 1 && !TextUtils.isEmpty(maxPowerEdit.getText().toString())) {
                    param.setMost_powerful(NumberParser.parseInt(maxPowerEdit.getText().toString()));
                }
                param.setLayers(NumberParser.parseInt(floorEdit.getText().toString()));
                param.setLayerheight(NumberParser.parseFloat(floorHeightEdit.getText().toString()));
                // Sent only after the user accepted the price warning.
                if (priceConfirmed) {
                    param.setPricepass("1");
                }
                // ret 1 stores the score text, release id and upload time and starts the image
                // uploads. ret -3 opens the price warning, whose confirm button sets
                // priceConfirmed and submits again. Any other ret shows the server's message.
                ApiRequest<ReleaseSpaceResult> request = new ApiRequest<ReleaseSpaceResult>(ApiUrls.kjAddUrl, param, ReleaseSpaceResult.class, null
                        , new Response.Listener<ReleaseSpaceResult>() {
                    @Override
                    public void onResponse(ReleaseSpaceResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            scoreInfo = response.getGetscoreinfo();
                            releaseId = response.getKjid();
                            uploadTime = response.getUptime();
                            uploadImages();
                        } else if (response.getRet() == -3) {
                            showPriceWarningDialog();
                        } else {
                            Toast.makeText(DraftCangActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // A network failure saves the form as AUTO, which shows the autosave
                        // toast, and restarts autosave before explaining the error.
                        saveDraft(DraftCangActivity.DRAFTSTATE.AUTO);
                        startTimer();
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(DraftCangActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(DraftCangActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DraftCangActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                );
                // The tag lets onDestroy cancel this request.
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                // Any exception while building the request recovers the same way as a network
                // failure, with a generic retry message.
                dismissLoading();
                Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
                saveDraft(DRAFTSTATE.AUTO);
                startTimer();
            }
        }
    }

    /**
     * 上传图片,利用图片的路径
     */
    private void uploadImages() {
        // Starts the chain with the first image; each later upload is started by onUploadStep from
        // the receiver's callbacks. With no images the release finishes at once.
        if (imageList.size() > 0) {
            showLoading(false);
            uploadImage(imageList.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "");
            finishSaving();
        }
    }

    private void uploadImage(ImageEntity entity) {
        // Sends the edited file under the field name "file", together with the release id and
        // upload time, allowing two retries. Every upload uses the same uploadRequestId.
        String imagePath = entity.getEditedImageFile();
        com.alexbbb.uploadservice.MultipartUploadRequest builder = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadRequestId
                , ApiUrls.upKjPicUrl);
        try {
            builder.addFileToUpload(imagePath, "file")
                    .addParameter("", releaseId)
                    .addParameter("uptime", uploadTime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logErrorWithTag(TAG, "" + releaseId + ",uptime: " + uploadTime + " file: " + imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * One id per activity instance, reused for every image; the receiver's callbacks do not
     * compare it.
     */
    private final String uploadRequestId = UUID.randomUUID().toString();

    /**
     * Registered in onCreate and unregistered in onDestroy. An error reports step 0, and a
     * completed response is parsed as JSON and continues only when ret is 1.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {

        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            DraftCangActivity.this.onUploadStep(0);
        }

        @Override
        public void onCompleted(String uploadId, int responseCode, String responseString) {
            MessageUtils.logInfoWithTag(TAG, responseCode + "" + responseString);
            BaseResult result = JsonUtils.fromJson(responseString, BaseResult.class);
            if (result.getRet() == 1) {
                MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                DraftCangActivity.this.onUploadStep(1);
            } else {
                MessageUtils.logInfoWithTag(TAG, result.getMsg() + "");
                DraftCangActivity.this.onUploadFailed();
            }
        }
    };

    /**
     * Flag 0 ends the chain as failed. Otherwise the index moves on: with three images, uploads
     * finish at indices 1, 2 and then 3, and 3 equals the list size, so the release completes.
     */
    private void onUploadStep(int flag) {
        if (flag == 0) {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == imageList.size()) {
                onUploadComplete();
            } else {
                uploadImage(imageList.get(currentPicIndex));
            }
        }
    }

    /**
     * Removes the loading view, then runs the shared end-of-release steps.
     */
    private void onUploadComplete() {
        dismissLoading();
        finishSaving();
    }

    /**
     * Checks fields in this fixed order and stops at the first problem with a toast. The rules
     * are: a title of at least 8 characters after trimming, a room number that is not "0", a
     * chosen project or location, floor and floor height, an area and price above zero, a price
     * unit in mode 1, an introduction of at most 500 characters, a max power in mode 1, and 1 to 8
     * images.
     */
    private boolean validateForm(StringBuilder sb) {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(roomNumberEdit.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the exact text "0" is refused; a room number such as "00" passes.
        if ("0".equals(String.valueOf(roomNumberEdit.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (locationMode == 1) {
            // Project mode needs both a project name on screen and a stored id.
            if (emptyHint.equals(sourceText.getText()) || TextUtils.isEmpty(projectId)) {
                Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (locationMode == 2) {
            if (mapHint.equals(locText.getText())) {
                Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (TextUtils.isEmpty(floorEdit.getText())) {
            Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(floorHeightEdit.getText())) {
            Toast.makeText(this, "层高不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(areaEdit.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(priceEdit.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (saleMode == 1) {
            // Tag "0" is what fillForm sets when the stored price unit has no label, so such a
            // draft cannot be submitted in mode 1 until a unit is chosen.
            if (Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(spaceIntroEdit.getText().toString())) {
            if (spaceIntroEdit.getText().toString().length() > 500) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (electricityMode == 1) {
            if (TextUtils.isEmpty(maxPowerEdit.getText().toString())) {
                Toast.makeText(context, "最大功率不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (imageList == null || imageList.size() < 1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The upper limit matches the album picker's cap of 8 in menuListener.
        if (imageList != null && imageList.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void postReleaseEvent() {
        // Posts a FlagsEvent with only its last flag set.
        Events.FlagsEvent mfEvent = new Events.FlagsEvent(false, false, false, false, true);
        EventBus.getDefault().post(mfEvent);
    }

    /**
     * 保存草稿箱
     */
    private void saveDraft(DRAFTSTATE state) {
        // The state must be set before the save, because the worker reads the static draftState
        // after writing to choose the confirmation toast.
        draftState = state;
        saveSpaceInfo(this);
    }

    /**
     * 保存厂房信息
     */
    private static void saveSpaceInfo(final DraftCangActivity activity) {
        // Static and given the activity as a parameter, so UiHandler can call it with the activity
        // it holds weakly. It reads every view on the calling thread and hands only the snapshot
        // to the worker.
        try {
            // Same comma-joined function codes as in submitRelease.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activity.functionChecks.length; i++) {
                if (activity.functionChecks[i]) {
                    sb.append(i + 1).append(",");
                }
            }
            if (sb.length() != 0) {
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            SpaceInfo spaceInfo = new SpaceInfo();
            // The loaded record id and tempKjid make the worker update the existing draft.
            spaceInfo.setId(activity.spaceId);
            spaceInfo.setTemp_kjid(activity.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id("6");
            String title = activity.titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(title);
            }
            // Mirrors the location branches of submitRelease, but the business name is also kept
            // here so the location text can be rebuilt on load.
            if (activity.locationMode == 1) {
                spaceInfo.setProject_id(activity.projectId);
                spaceInfo.setCity_name("");
                spaceInfo.setDis_name("");
                spaceInfo.setBusiness_name("");
                spaceInfo.setLat("");
                spaceInfo.setLng("");
                spaceInfo.setKj_address("");
            } else if (activity.locationMode == 2) {
                spaceInfo.setProject_id("0");
                spaceInfo.setCity_name(activity.cityName);
                spaceInfo.setDis_name(activity.districtName);
                spaceInfo.setBusiness_name(activity.businessName);
                spaceInfo.setLat("" + activity.lat);
                spaceInfo.setLng("" + activity.lng);
                spaceInfo.setPlace1(activity.place1);
                spaceInfo.setPlace2(activity.place2);
                spaceInfo.setPlace3(activity.place3);
                spaceInfo.setKj_address(activity.kjAddress);
            }
            spaceInfo.setSource(activity.getResources().getString(R.string.release_source));
            spaceInfo.setYixiang(activity.saleMode + "");
            spaceInfo.setArea(activity.areaEdit.getText().toString());
            spaceInfo.setPrice(activity.priceEdit.getText().toString());
            spaceInfo.setRoom_number(activity.roomNumberEdit.getText().toString());
            // Every save stamps the current time.
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            // A spinner tag that is null makes toString throw; the catch below turns that into a
            // save error.
            if (activity.saleMode == 1) {
                spaceInfo.setPrice_unit(activity.priceSpinner.getTag().toString());
            }
            if (!activity.emptyHint.equals(activity.structureSpinner.getText().toString())) {
                spaceInfo.setCf_structure(activity.structureSpinner.getTag().toString());
            }
            spaceInfo.setIskongzhi(activity.vacancyMode);
            if (activity.vacancyMode == 0) {
                spaceInfo.setTillkong(activity.vacancySpinner.getTag().toString());
            }
            spaceInfo.setFunction(sb.toString());
            spaceInfo.setLinkman(activity.spaceNameEdit.getText().toString());
            spaceInfo.setLinkman_mobile(activity.spacePhoneEdit.getText().toString());
            spaceInfo.setContent(activity.spaceIntroEdit.getText().toString());
            spaceInfo.setIscqz(activity.certificateFlag + "");
            spaceInfo.setIs_electricity(activity.electricityMode + "");
            if (activity.electricityMode == 1) {
                if (!TextUtils.isEmpty(activity.maxPowerEdit.getText().toString())) {
                    spaceInfo.setMost_powerful(activity.maxPowerEdit.getText().toString());
                }
            }
            spaceInfo.setLayers(activity.floorEdit.getText().toString());
            spaceInfo.setLayer_height(activity.floorHeightEdit.getText().toString());
            // One picture row per image, tagged with tempKjid and its list position as
            // order_index. Address holds the edited file and original_address the image path.
            ArrayList<SpacePicInfo> picInfos = new ArrayList<>();
            if (activity.imageList != null && activity.imageList.size() > 0) {
                for (int i = 0; i < activity.imageList.size(); i++) {
                    SpacePicInfo picInfo = new SpacePicInfo();
                    picInfo.setTemp_kjid(activity.tempKjid);
                    picInfo.setAddress(activity.imageList.get(i).getEditedImageFile());
                    picInfo.setOriginal_address(activity.imageList.get(i).getImagePath());
                    picInfo.setOrder_index(i);
                    picInfos.add(picInfo);
                }
            }
            // The worker may be gone after onDestroy, so it is created again before handing off
            // the save.
            if (activity.workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
                handlerThread.start();
                activity.workerHandler = new WorkerHandler(handlerThread.getLooper(), activity);
            }
            SaveRequest saveRequest = new SaveRequest(spaceInfo, picInfos);
            Message refresh = activity.workerHandler.obtainMessage(MSG_SAVE_SPACE, saveRequest);
            activity.workerHandler.sendMessage(refresh);
        } catch (Exception e) {
            Message err = activity.uiHandler.obtainMessage(MSG_SAVE_ERROR, 1, 0);
            activity.uiHandler.sendMessage(err);
            countdown = SAVE_COUNTDOWN;
            e.printStackTrace();
        }
    }

    /**
     * Carries a snapshot taken on the main thread to the worker, so the worker never reads views.
     */
    static class SaveRequest {
        SpaceInfo spaceInfo;
        ArrayList<SpacePicInfo> picInfos;

        public SaveRequest(SpaceInfo spaceInfo, ArrayList<SpacePicInfo> picInfos) {
            this.spaceInfo = spaceInfo;
            this.picInfos = picInfos;
        }
    }

    /**
     * Static so the worker and the UI handler can both post it; on delete it is posted from the
     * worker thread.
     */
    private static void postRefreshEvent() {
        Events.MapEvent mapEvent = new Events.MapEvent(true);
        EventBus.getDefault().post(mapEvent);
    }

    /**
     * Index 0 opens the editor with no images, and its result (21) is added to the list. Index 1
     * opens the album capped at 8 with the current selection, and its result (9) replaces the
     * list.
     */
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onItemClick(ShowToUpMenu menu, int index) {
            switch (index) {
                case 0:
                    Intent intent2 = new Intent(DraftCangActivity.this, EditImageActivity.class);
                    startActivityForResult(intent2, 21);
                    break;
                case 1:
                    Intent intent = new Intent(DraftCangActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 8 - 0);//最多选择图片张数
                    if (imageList.size() > 0) {
                        intent.putExtra("myEntities", imageList);//把之前选过的图片传过去
                    }
                    startActivityForResult(intent, 9);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean visible) {

        }
    };

    /**
     * 删除草稿箱
     */
    private void deleteDraft() {
        // Deletion is asynchronous; the worker deletes the record and then finishes the activity
        // itself.
        if (workerHandler == null) {
            HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
            handlerThread.start();
            workerHandler = new WorkerHandler(handlerThread.getLooper(), this);
        }
        Message msg = workerHandler.obtainMessage(MSG_DELETE_DRAFT);
        workerHandler.sendMessage(msg);
    }

    private void startTimer() {
        // A daemon Timer whose task fires at once and then every 1000 ms. The task runs on the
        // timer's thread, so it only posts a tick and UiHandler does the counting. The first tick
        // arrives immediately.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_TIMER_TICK;
                uiHandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * Runs on the main thread through MSG_FILL_FORM. It copies the stored record into the fields
     * and views, then saves once, and any exception is reported as error 0.
     */
    private static void fillForm(SpaceInfo spaceInfo, DraftCangActivity activity) {
        try {
            // Kept so later saves update this same record.
            activity.spaceId = spaceInfo.getId();
            activity.titleEdit.setText(spaceInfo.getSpace_title());
            // Project id "0" is what saveSpaceInfo stores for map mode. If city, district and
            // business are all empty the hint stays, so validation still treats the location as
            // unset.
            if ("0".equals(spaceInfo.getProject_id())) {
                if (TextUtils.isEmpty(spaceInfo.getCity_name()) && TextUtils.isEmpty(spaceInfo.getDis_name()) && TextUtils.isEmpty(spaceInfo.getBusiness_name())) {
                    activity.locText.setText(activity.mapHint);
                } else {
                    activity.locText.setText(spaceInfo.getCity_name() + spaceInfo.getDis_name() + spaceInfo.getBusiness_name());
                    activity.place1 = spaceInfo.getPlace1();
                    activity.place2 = spaceInfo.getPlace2();
                    activity.place3 = spaceInfo.getPlace3();
                    activity.cityName = spaceInfo.getCity_name();
                    activity.districtName = spaceInfo.getDis_name();
                    activity.businessName = spaceInfo.getBusiness_name();
                    activity.lat = spaceInfo.getLat();
                    activity.lng = spaceInfo.getLng();
                    activity.kjAddress = spaceInfo.getKj_address();
                }
                activity.locationMode = 2;
                activity.sourceLayout.setVisibility(View.GONE);
                activity.projectLine.setVisibility(View.GONE);
                activity.locLayout.setVisibility(View.VISIBLE);
                activity.locLine.setVisibility(View.VISIBLE);
                // Each switch is set by default position followed by configure with the same
                // arguments, as repeated for every switch below.
                activity.belongSwitch.setDefaultChkNumber(2);
                activity.belongSwitch.configure(2, 83, 220, "", "", "");
            } else {
                activity.projectId = spaceInfo.getProject_id();
                if (TextUtils.isEmpty(spaceInfo.getProject_name())) {
                    activity.sourceText.setText(activity.emptyHint);
                } else {
                    activity.sourceText.setText(spaceInfo.getProject_name());
                    activity.projectName = spaceInfo.getProject_name();
                }
                activity.locationMode = 1;
                activity.sourceLayout.setVisibility(View.VISIBLE);
                activity.projectLine.setVisibility(View.VISIBLE);
                activity.locLayout.setVisibility(View.GONE);
                activity.locLine.setVisibility(View.GONE);
                activity.belongSwitch.setDefaultChkNumber(1);
                activity.belongSwitch.configure(2, 83, 220, "", "", "");
            }

            activity.floorEdit.setText("" + spaceInfo.getLayers());
            activity.roomNumberEdit.setText(spaceInfo.getRoom_number());
            activity.floorHeightEdit.setText("" + spaceInfo.getLayer_height());

            // Yixiang "1" restores rent mode with its unit, and any other value gives mode 2. When
            // the formatter returns an empty label, the chooser shows the choose-unit prompt with
            // tag "0".
            if ("1".equals(spaceInfo.getYixiang())) {
                activity.rentSaleSwitch.setDefaultChkNumber(1);
                activity.rentSaleSwitch.configure(2, 83, 220, "", "", "");
                activity.saleMode = 1;
                activity.priceFlipper.setDisplayedChild(2);
                String priceUnit = ListingFormatter.getRentPriceUnit("" + spaceInfo.getPrice_unit());
                if ("".equals(priceUnit)) {
                    activity.priceSpinner.setText(activity.getResources().getString(R.string.choice_unit));
                    activity.priceSpinner.setTag("0");
                } else {
                    activity.priceSpinner.setText(priceUnit);
                    activity.priceSpinner.setTag("" + spaceInfo.getPrice_unit());
                }
            } else {
                activity.rentSaleSwitch.setDefaultChkNumber(2);
                activity.rentSaleSwitch.configure(2, 83, 220, "", "", "");
                activity.saleMode = 2;
                activity.priceFlipper.setDisplayedChild(1);
            }
            activity.areaEdit.setText(spaceInfo.getArea());
            activity.priceEdit.setText(spaceInfo.getPrice());
            // Stored codes are 1-based, so an array of n items accepts 1 to n; code 3 shows
            // structure[2] with tag 3. Out-of-range or empty codes restore the placeholder and tag
            // "0".
            if (TextUtils.isEmpty(spaceInfo.getCf_structure())) {
                activity.structureSpinner.setText(activity.emptyHint);
                activity.structureSpinner.setTag("0");
            } else {
                String[] structure = activity.getResources().getStringArray(R.array.structure);
                int st = NumberParser.parseInt(spaceInfo.getCf_structure());
                if (st > structure.length || st < 1) {
                    activity.structureSpinner.setText(activity.emptyHint);
                    activity.structureSpinner.setTag("0");
                } else {
                    activity.structureSpinner.setText(structure[st - 1]);
                    activity.structureSpinner.setTag(st);
                }
            }
            // Substring tests work because the codes are the single digits 1 to 5; "1,3" ticks
            // boxes 1 and 3. setChecked also fires functionCheckListener, which initListeners
            // attached earlier. Boxes are only ever ticked here, never cleared.
            if (spaceInfo.getFunction().contains("2")) {
                activity.checkOffice.setChecked(true);
                activity.functionChecks[1] = true;
            }
            if (spaceInfo.getFunction().contains("1")) {
                activity.checkLuxury.setChecked(true);
                activity.functionChecks[0] = true;
            }
            if (spaceInfo.getFunction().contains("3")) {
                activity.checkStorage.setChecked(true);
                activity.functionChecks[2] = true;
            }
            if (spaceInfo.getFunction().contains("4")) {
                activity.checkLab.setChecked(true);
                activity.functionChecks[3] = true;
            }
            if (spaceInfo.getFunction().contains("5")) {
                activity.checkManufacture.setChecked(true);
                activity.functionChecks[4] = true;
            }
            // 0 restores vacancy mode with its time chooser, and 1 hides it; any other value
            // leaves the defaults.
            switch (spaceInfo.getIskongzhi()) {
                case 0:
                    activity.vacancySwitch.setDefaultChkNumber(2);
                    activity.vacancySwitch.configure(2, 83, 220, "", "", "");
                    activity.vacancyMode = 0;
                    // A missing or out-of-range time falls back to the one-month text with tag
                    // "1".
                    if (TextUtils.isEmpty(spaceInfo.getTillkong())) {
                        activity.vacancySpinner.setText(activity.getResources().getString(R.string.one_month));
                        activity.vacancySpinner.setTag("1");
                    } else {
                        String[] kongzhi = activity.getResources().getStringArray(R.array.vacancy);
                        int st = NumberParser.parseInt(spaceInfo.getTillkong());
                        if (st > kongzhi.length || st < 1) {
                            activity.vacancySpinner.setText(activity.getResources().getString(R.string.one_month));
                            activity.vacancySpinner.setTag("1");
                        } else {
                            activity.vacancySpinner.setText(kongzhi[st - 1]);
                            activity.vacancySpinner.setTag(st);
                        }
                    }
                    activity.vacancyLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    activity.vacancySwitch.setDefaultChkNumber(1);
                    activity.vacancySwitch.configure(2, 83, 220, "", "", "");
                    activity.vacancyMode = 1;
                    activity.vacancyLayout.setVisibility(View.GONE);
                    break;
            }
            // Strings other than "1" and "0" leave the switch as it was; a null value makes the
            // string switch throw, which lands in the catch.
            switch (spaceInfo.getIscqz()) {
                case "1":
                    activity.certificateFlag = 1;
                    activity.certificateSwitch.setDefaultChkNumber(1);
                    activity.certificateSwitch.configure(2, 83, 220, "", "", "");
                    break;
                case "0":
                    activity.certificateFlag = 0;
                    activity.certificateSwitch.setDefaultChkNumber(2);
                    activity.certificateSwitch.configure(2, 83, 220, "", "", "");
                    break;
            }
            // "1" restores the stored max power, or only the hint when none was stored; "2" hides
            // the field.
            switch (spaceInfo.getIs_electricity()) {
                case "1":
                    activity.electricityMode = 1;
                    if (TextUtils.isEmpty(spaceInfo.getMost_powerful())) {
                        activity.maxPowerEdit.setHint(R.string.maxpower_hint);
                    } else {
                        activity.maxPowerEdit.setText("" + spaceInfo.getMost_powerful());
                    }
                    activity.maxPowerLayout.setVisibility(View.VISIBLE);
                    activity.powerSwitch.setDefaultChkNumber(1);
                    activity.powerSwitch.configure(2, 83, 220, "", "", "");
                    break;
                case "2":
                    activity.electricityMode = 2;
                    activity.maxPowerEdit.setHint(R.string.maxpower_hint);
                    activity.maxPowerLayout.setVisibility(View.GONE);
                    activity.powerSwitch.setDefaultChkNumber(2);
                    activity.powerSwitch.configure(2, 83, 220, "", "", "");
                    break;
            }
            activity.spaceNameEdit.setText(spaceInfo.getLinkman());
            activity.spacePhoneEdit.setText(spaceInfo.getLinkman_mobile());
            activity.spaceIntroEdit.setText(spaceInfo.getContent());
            // Rewrites the record at once with the filled form and a fresh update time.
            saveSpaceInfo(activity);
        } catch (Exception e) {
            Message err = activity.uiHandler.obtainMessage(MSG_SAVE_ERROR, 0, 0);
            activity.uiHandler.sendMessage(err);
        }

    }

    /**
     * Shown for submit result -3. The dismiss button only closes the dialog; the other button sets
     * priceConfirmed, runs submitRelease again (with validation and a fresh save), then closes.
     */
    public void showPriceWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.order_cancel_dialog, null);
        Button orderOk = (Button) layout.findViewById(R.id.order_ok);
        TextView orderContent = (TextView) layout.findViewById(R.id.order_content);
        orderContent.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        final Button orderThink = (Button) layout.findViewById(R.id.order_think);
        orderThink.setText("");
        orderOk.setText("");
        final AlertDialog dialog = builder.create();
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.show();
        orderOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        orderThink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                priceConfirmed = true;
                submitRelease();
                dialog.dismiss();
            }
        });
    }


    /**
     * Both branches post the release event and delete the draft; the reset event is added only
     * when score text came back. The score dialog is shown in either case.
     */
    private void finishSaving() {
        if (TextUtils.isEmpty(scoreInfo)) {
            postReleaseEvent();
            deleteDraft();
        } else {
            postResetEvent();
            postReleaseEvent();
            deleteDraft();
        }
        ScoreDialog dialog = ScoreDialog.create(this, scoreInfo, "");
        dialog.show();
    }

    private void postResetEvent() {
        // Posts a SubmitEvent with true.
        Events.SubmitEvent submitEvent = new Events.SubmitEvent(true);
        EventBus.getDefault().post(submitEvent);
    }

    /**
     * A failed upload ends with the same steps as success, so the draft is deleted and the score
     * dialog shown, followed by a toast.
     */
    private void onUploadFailed() {
        dismissLoading();
        finishSaving();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

}
