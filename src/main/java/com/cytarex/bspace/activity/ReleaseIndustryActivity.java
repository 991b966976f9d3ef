/*
 * Collects an industrial property listing, validates it, posts it to the server with a Volley
 * request, then uploads the chosen images one at a time through a multipart upload service before
 * posting bus events and deleting the local draft. While the form is open, a one-second Timer
 * feeds ticks to the main-thread TimerHandler. When its countdown reaches zero, persistDraft
 * snapshots the form and hands it to SaveHandler on a background HandlerThread, which inserts or
 * updates the draft rows and reports back to TimerHandler. The static fields hasSavedSpace,
 * draftState and autoSaveCountdown are shared by the activity and both handlers, and draftState
 * must be set before a save is queued because SaveHandler reads it when the message is handled.
 * Video state comes from ReleaseBaseActivity; a submit made while the first video's upload state
 * is 1 waits for setVideoId to send the request.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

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
import com.cytarex.bspace.config.AppConstants;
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
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SoftKeyboardHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.NumberParser;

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
 * 产业地产发布
 **/
public class ReleaseIndustryActivity extends ReleaseBaseActivity
        implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {

    /**
     * Passed as arg1 of MSG_SAVE_ERROR; TimerHandler only reacts when arg1 equals 1, so this value
     * is what makes the error branch fire.
     */
    private static final int ONE = 1;
    /**
     * MSG_SAVE_SPACE and MSG_EXIT are handled by SaveHandler on the background looper; the four
     * codes after them are handled by TimerHandler on the main thread.
     */
    private static final int MSG_SAVE_SPACE = 0x111;
    private static final int MSG_EXIT = 0x112;
    private static final int MSG_AUTOSAVE_TICK = 0x113;
    private static final int MSG_AUTOSAVE_DONE = 0x114;
    private static final int MSG_SAVE_DONE = 0x115;
    private static final int MSG_SAVE_ERROR = 0x116;
    /**
     * Start value of the auto-save countdown. With the Timer firing every 1000 ms after a zero
     * delay, the first tick takes it from 60 to 59 at once, so the 60th tick reaches 0 and
     * triggers a save about 59 seconds after the timer starts.
     */
    private static final int AUTO_SAVE_SECONDS = 60;
    /**
     * Name given to the background thread that persistDraft or discardDraft creates lazily for
     * SaveHandler.
     */
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    private static final String LOG_TAG = "ReleaseIndustryActivity";

    /**
     * Static, so it outlives an instance; onCreate resets it to false. While false the next save
     * inserts rows, and after the first save it is true, so later saves update the same rows.
     */
    private static boolean hasSavedSpace = false;
    /**
     * Read by SaveHandler after each save to pick the completion message: MANUAL and AUTO each
     * send their own toast message, and OTHER sends none.
     */
    private static DRAFTSTATE draftState;
    /**
     * Decremented on the main thread by each timer tick and reset to AUTO_SAVE_SECONDS after each
     * background save or when persistDraft fails.
     */
    private static int autoSaveCountdown;
    /**
     * One id per activity instance, reused for every image upload of this listing.
     */
    private final String uploadId = UUID.randomUUID().toString();
    @InjectView(value = R.id.addvideo_spsc)
    private ImageView addVideoButton;
    @InjectView(value = R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(value = R.id.im_content_spsc)
    private ImageView videoButton;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.ll)
    private MyScrollView scrollView;
    @InjectView(value = R.id.tv_industry_title)
    private EditTextEmotionFilter titleInput;
    @InjectView(value = R.id.belong_tog_switch)
    private MultiSlideSwitch ownerSwitch;
    @InjectView(value = R.id.rl_industry_source)
    private LinearLayout sourceLayout;
    @InjectView(value = R.id.tv_industry_source)
    private TextView sourceText;
    @InjectView(value = R.id.v_xzxm)
    private View sourceView;
    @InjectView(value = R.id.rl_industry_loc)
    private LinearLayout locLayout;
    @InjectView(value = R.id.tv_industry_loc)
    private TextView locText;
    @InjectView(value = R.id.v_szwz)
    private View locView;
    @InjectView(value = R.id.et_industry_floor)
    private EditText floorInput;
    @InjectView(value = R.id.et_industry_floorheight)
    private EditText floorHeightInput;
    @InjectView(value = R.id.room_number_et)
    private EditTextEmotionFilter roomNumberInput;
    @InjectView(value = R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    @InjectView(value = R.id.et_industry_area)
    private EditText areaInput;
    @InjectView(value = R.id.industry_price)
    private EditText priceInput;
    @InjectView(value = R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(value = R.id.price_spinner)
    private TextView priceSpinner;
    @InjectView(value = R.id.structure_spinner)
    private TextView structureSpinner;
    @InjectView(value = R.id.rl_industry_maxpower)
    private LinearLayout maxPowerLayout;
    @InjectView(value = R.id.et_industry_maxpower)
    private EditText maxPowerInput;
    @InjectView(value = R.id.cb_bangong)
    private CheckBox officeCheck;
    @InjectView(value = R.id.cb_fuhua)
    private CheckBox decoratedCheck;
    @InjectView(value = R.id.cb_cangchu)
    private CheckBox storageCheck;
    @InjectView(value = R.id.cb_keyan)
    private CheckBox labCheck;
    @InjectView(value = R.id.cb_shengchan)
    private CheckBox factoryCheck;
    @InjectView(value = R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView vacancySpinner;
    @InjectView(value = R.id.kongzhi_tog_switch)
    private MultiSlideSwitch controlSwitch;
    @InjectView(value = R.id.vacancy_time_layout)
    private LinearLayout vacancyLayout;
    @InjectView(value = R.id.iscqz_tog_switch)
    private MultiSlideSwitch cqzSwitch;
    @InjectView(value = R.id.ispower_tog_switch)
    private MultiSlideSwitch electricitySwitch;
    @InjectView(value = R.id.space_name)
    private EditTextEmotionFilter linkmanInput;
    @InjectView(value = R.id.space_phone)
    private EditText phoneInput;
    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter introInput;
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;
    @InjectView(value = R.id.btn_draft)
    private TextView draftButton;
    @InjectView(value = R.id.im_content_zpxx)
    private ImageView infoImage;
    @InjectView(value = R.id.entering_addImg)
    private ImageView addImageButton;
    @InjectView(value = R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(value = R.id.showAgNum_switch)
    private MultiSlideSwitch showAgentSwitch;
    @InjectView(value = R.id.showYzNum_switch)
    private MultiSlideSwitch showOwnerSwitch;
    /**
     * Displays the same images list that the album and editor results fill, so each change to
     * images is followed by notifyDataSetChanged.
     */
    private FollowImageAdapter imageAdapter;
    /**
     * Loaded in onCreate. validateInput treats sourceText still equal to this text as "no project
     * chosen", and switching ownerSwitch to map mode puts it back into sourceText.
     */
    private String projectHint = "";
    private String projectId;
    private String projectName;
    private String cityName;
    private String districtName;
    private String businessName;
    /**
     * 1 means a project picked through SearchProjectActivity, 2 means a point picked on the map;
     * it decides which location fields go into the request and the draft and which check
     * validateInput makes.
     */
    private int sourceMode = 1;    // 1:项目,2:地图
    /**
     * Sent as yixiang. When it is 1, a price unit tag is required by validateInput and sent as
     * priceunit; when it is 2 no unit is sent.
     */
    private int usageType = 1;       // 出租；2：出售
    /**
     * 1 hides the vacancy row; 0 shows it, and then the vacancySpinner tag is sent as tillkong and
     * saved in the draft.
     */
    private int controlFlag = 1;
    /**
     * Set only by the "继续提交" button of showPriceWarning; once true, every later request carries
     * pricepass "1".
     */
    private boolean priceConfirmed;
    private int cqzFlag = 1;         // 产权证：1：有，0无
    private int electricityFlag = 1; // 用电功率：1：小于最大值，2：不明朗
    /**
     * Rebuilt on each submit from functionChecks and sent as the function field.
     */
    private StringBuilder functionBuilder; // 空间功能编号
    /**
     * Index of the image currently being uploaded; uploadNext advances it after each successful
     * upload.
     */
    private int currentPicIndex = 0;
    /**
     * Shared with imageAdapter and passed to the album and editor activities; results from those
     * activities replace or extend it in place, so the adapter keeps seeing the same list object.
     */
    private ArrayList<ImageEntity> images = new ArrayList<>();
    /**
     * Formats the draft's update_time in the device locale.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    /**
     * Null means no auto-save is running; onResume only starts one when it is null, and onStop
     * cancels it and sets it back to null.
     */
    private Timer autoSaveTimer;
    private TimerHandler timerHandler;
    private SaveHandler saveHandler;

    /**
     * Filled from the server's successful response. When empty, finishRelease finishes the
     * activity at once; otherwise the activity stays open.
     */
    private String scoreInfo = "";

    /**
     * Key that ties the draft's info row and its picture rows together; built in onCreate from a
     * UUID with the dashes removed, giving 32 hex characters.
     */
    private String tempId;

    /**
     * uploadTime and kjId come from a successful release response and are sent with every image
     * upload so the server can attach the images to that listing.
     */
    private String uploadTime;
    private String kjId;
    private String place1;
    private String place2;
    private String place3;
    private String address;

    // 经度
    private String lng;
    //维度
    private String lat;

    /**
     * 1 shows the number and 0 hides it. validateInput rejects the case where both showAgentNum
     * and showOwnerNum are 0.
     */
    private int showAgentNum = 1;     //经纪人电话
    private int showOwnerNum = 0;   //业主电话

    private String mapHint = "";

    /**
     * Index i stands for function number i + 1. The checkbox listener maps cb_fuhua to 0,
     * cb_bangong to 1, cb_cangchu to 2, cb_keyan to 3 and cb_shengchan to 4, so entries {false,
     * true, false, false, true} produce the list "2,5".
     */
    private boolean[] functionChecks = {false, false, false, false, true};

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            // Any checkbox toggle first closes the soft keyboard so it doesn't stay over the form.
            KeyboardUtils.hideKeyboard(ReleaseIndustryActivity.this);
            switch (checkBox.getId()) {
                case R.id.cb_bangong:
                    functionChecks[1] = isChecked;
                    break;
                case R.id.cb_fuhua:
                    functionChecks[0] = isChecked;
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

    /**
     * Position 0 opens EditImageActivity with request 21, whose result is appended to images.
     * Position 1 opens CustomAlbumActivity with request 9, whose result replaces images. The
     * cancel item falls to default and does nothing.
     */
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            switch (position) {
                case 0:
                    Intent takephoto = new Intent(ReleaseIndustryActivity.this, EditImageActivity.class);
                    startActivityForResult(takephoto, 21);
                    break;
                case 1:
                    Intent photoAlbum = new Intent(ReleaseIndustryActivity.this, CustomAlbumActivity.class);
                    photoAlbum.putExtra("demand", 8);
                    // The album only receives the current selection when at least one image is
                    // already chosen.
                    if (images.size() > 0) {
                        photoAlbum.putExtra("myEntities", images);
                    }
                    startActivityForResult(photoAlbum, 9);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isShowing) {

        }
    };

    /**
     * 定时器Handler
     **/
    static class TimerHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * handleMessage drops a message once it is gone, and onDestroy clears the reference so
         * late messages are ignored.
         */
        WeakReference<ReleaseIndustryActivity> activityRef;

        TimerHandler(ReleaseIndustryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseIndustryActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_SAVE_DONE:
                        Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                        // After a manual save is confirmed, a MapEvent is posted on the event bus.
                        postCloseEvent();
                        break;
                    case MSG_AUTOSAVE_TICK:
                        // One tick per second from startAutoSave's Timer. The save is only
                        // triggered on the exact tick that reaches 0; the count is set back to
                        // AUTO_SAVE_SECONDS once the background save finishes or persistDraft
                        // fails.
                        autoSaveCountdown--;
                        MessageUtils.logInfoWithTag("SpaceInfoBiz", autoSaveCountdown);
                        if (autoSaveCountdown == 0) {
                            // draftState must be AUTO before persistDraft queues the save, so that
                            // SaveHandler answers with the auto-save toast rather than the manual
                            // one.
                            draftState = DRAFTSTATE.AUTO;
                            persistDraft(activity);
                        }
                        break;
                    case MSG_AUTOSAVE_DONE:
                        Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postCloseEvent();
                        break;
                    case MSG_SAVE_ERROR:
                        // persistDraft sends ONE as arg1 when building the draft throws.
                        if (msg.arg1 == 1) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * 草稿保存Handler
     **/
    static class SaveHandler extends Handler {
        /**
         * Built on the looper of a HandlerThread, so database writes run off the main thread, one
         * message at a time in the order sent.
         */
        WeakReference<ReleaseIndustryActivity> activityRef;

        public SaveHandler(Looper looper, ReleaseIndustryActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseIndustryActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are ignored.
            if (activity == null || msg == null) return;
            switch (msg.what) {
                case MSG_SAVE_SPACE:
                    // Only a SaveData payload is written; any other object is dropped without a
                    // completion message and without resetting the countdown.
                    if (msg.obj != null && msg.obj instanceof SaveData) {
                        SaveData data = (SaveData) msg.obj;
                        SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                        // The first save of this instance inserts the info row and, if present,
                        // its pictures. Later saves update them, and with no pictures they delete
                        // the picture rows for tempId so images removed from the form are not left
                        // in the draft.
                        if (!hasSavedSpace) {
                            biz.saveSpaceInfo(data.info);
                            if (data.pictures.size() > 0) {
                                biz.saveSpacePicInfo(data.pictures);
                            }
                            hasSavedSpace = true;
                        } else {
                            biz.updateSpaceInfo(data.info);
                            if (data.pictures.size() > 0) {
                                biz.updateSpacePicInfo(data.pictures);
                            } else {
                                biz.deleteSpacePicInfo(activity.tempId);
                            }
                        }
                        // The state read here is the value at handling time, so it reflects the
                        // most recent saveDraft or auto-save call.
                        switch (draftState) {
                            case MANUAL:
                                // Completion is reported back to the main-thread handler because
                                // the toast and bus post happen there.
                                Message msgDone = activity.timerHandler.obtainMessage(MSG_SAVE_DONE);
                                activity.timerHandler.sendMessage(msgDone);
                                break;
                            case AUTO:
                                Message msgAutoDone = activity.timerHandler.obtainMessage(MSG_AUTOSAVE_DONE);
                                activity.timerHandler.sendMessage(msgAutoDone);
                                break;
                            default:
                                break;
                        }
                        // Reset from the background thread after every save, whatever triggered
                        // it, so a manual save also pushes back the next automatic one.
                        autoSaveCountdown = AUTO_SAVE_SECONDS;  // reset timer
                    }
                    break;
                // Queued after any pending saves on the same looper, so a draft written just
                // before is deleted rather than left behind. The activity is then finished.
                case MSG_EXIT:
                    SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                    biz.deleteSpaceInfo(activity.tempId);
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_industry);
        projectHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);
        // Receives upload progress for the image chain; unregistered in onDestroy.
        uploadReceiver.register(this);
        bindListeners();
        // Puts realSaleSwitch on position 1 and calls showSaleMode so the form starts in the
        // matching state.
        realSaleSwitch.setDefaultChkNumber(1);
        realSaleSwitch.configure(2, 83, 220, "", "", "");
        showSaleMode();
        // Created before any timer or save can post to it; persistDraft and SaveHandler both
        // dereference timerHandler.
        timerHandler = new TimerHandler(this);
        // A new key per screen, so each opening writes its own draft rows.
        tempId = UUID.randomUUID().toString().replace("-", "");
        // The static save state would otherwise carry over from a previous instance, making a new
        // draft update rows it never inserted.
        hasSavedSpace = false;
        draftState = DRAFTSTATE.MANUAL;
        autoSaveCountdown = AUTO_SAVE_SECONDS;
    }

    private void bindListeners() {
        titleInput.setOnFocusChangeListener(new HintFocusListener());
        areaInput.setOnFocusChangeListener(new HintFocusListener());
        floorInput.setOnFocusChangeListener(new HintFocusListener());
        floorHeightInput.setOnFocusChangeListener(new HintFocusListener());
        maxPowerInput.setOnFocusChangeListener(new HintFocusListener());
        introInput.setOnFocusChangeListener(new HintFocusListener());
        priceInput.setOnFocusChangeListener(new HintFocusListener());
        linkmanInput.setOnFocusChangeListener(new HintFocusListener());
        phoneInput.setOnFocusChangeListener(new HintFocusListener());
        // The video buttons are wrapped in DebouncedClickListener so repeated taps don't open the
        // picker or dialog twice.
        addVideoButton.setOnClickListener(new DebouncedClickListener(this));
        videoButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        locLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        officeCheck.setOnCheckedChangeListener(checkedListener);
        decoratedCheck.setOnCheckedChangeListener(checkedListener);
        storageCheck.setOnCheckedChangeListener(checkedListener);
        labCheck.setOnCheckedChangeListener(checkedListener);
        factoryCheck.setOnCheckedChangeListener(checkedListener);
        addImageButton.setOnClickListener(this);
        // When the keyboard hides, focus is cleared from the whole window so no field keeps a
        // cursor.
        SoftKeyboardHelper.setKeyboardChangeListener(this, new SoftKeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {

            }
            @Override
            public void onKeyboardHidden(int height) {
                    View view = getWindow().getDecorView();
                    if (view != null) {
                        view.clearFocus();
                    }
            }
        });
        structureSpinner.setOnClickListener(this);
        vacancySpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);
        // Limits the area to two decimals. beforeTextChanged keeps the old text; if more than two
        // characters follow the dot, it is restored. Example: "12.34" plus a typed "5" gives
        // "12.345", which has three decimals, so "12.34" is put back and the cursor is set at 5,
        // the end. Restoring calls the watcher again, but the restored text passes the check, so
        // it does not loop.
        areaInput.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s2 = s.toString();
                if (!TextUtils.isEmpty(s2) && (s2.indexOf(".") != -1)) {
                    String a = s2.substring(s2.indexOf(".") + 1);
                    if (a.length() > 2) {
                        areaInput.setText(previousText);
                        areaInput.setSelection(start);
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
        // Same two-decimal limit as the area field, applied to the price.
        priceInput.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s2 = s.toString();
                if (!TextUtils.isEmpty(s2) && (s2.indexOf(".") != -1)) {
                    String a = s2.substring(s2.indexOf(".") + 1);
                    if (a.length() > 2) {
                        priceInput.setText(previousText);
                        priceInput.setSelection(start);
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

        // Same two-decimal limit, applied to the floor height.
        floorHeightInput.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s2 = s.toString();
                if (!TextUtils.isEmpty(s2) && (s2.indexOf(".") != -1)) {
                    String a = s2.substring(s2.indexOf(".") + 1);
                    if (a.length() > 2) {
                        floorHeightInput.setText(previousText);
                        floorHeightInput.setSelection(start);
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


        // Shows only the input for the chosen mode and resets the hidden one to its hint text, so
        // switching back and forth makes the user pick again before validateInput passes.
        ownerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        sourceMode = 1;
                        sourceLayout.setVisibility(View.VISIBLE);
                        sourceView.setVisibility(View.VISIBLE);
                        locLayout.setVisibility(View.GONE);
                        locView.setVisibility(View.GONE);
                        locText.setText(mapHint);
                        break;
                    case 2:
                        sourceMode = 2;
                        sourceLayout.setVisibility(View.GONE);
                        sourceView.setVisibility(View.GONE);
                        sourceText.setText(projectHint);
                        locLayout.setVisibility(View.VISIBLE);
                        locView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Switching between rent and sale clears the price, because the unit shown by the flipper
        // (child 2 for rent, child 1 for sale) no longer matches the number typed.
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        usageType = 1;
                        priceInput.setText("");
                        priceFlipper.setDisplayedChild(2);
                        break;
                    case 2:
                        usageType = 2;
                        priceInput.setText("");
                        priceFlipper.setDisplayedChild(1);
                        break;
                }
            }
        });
        // Position 2 sets controlFlag to 0 and shows the vacancy row whose tag is later sent as
        // tillkong.
        controlSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        controlFlag = 1;
                        vacancyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        controlFlag = 0;
                        vacancyLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        cqzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        cqzFlag = 1;
                        break;
                    case 2:
                        cqzFlag = 0;
                        break;
                }
            }
        });
        // Choosing position 2 clears and hides the max power input, so neither validateInput nor
        // the request nor the draft use it.
        electricitySwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        electricityFlag = 1;
                        maxPowerLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        electricityFlag = 2;
                        maxPowerInput.setText("");
                        maxPowerLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        realSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        showSaleMode();
                        break;
                    case 2:
                        hideSaleMode();
                        break;
                }
            }
        });
        // Three-column grid with 50 dp item size. The adapter holds the same images list that
        // onActivityResult changes.
        imageAdapter = new FollowImageAdapter(this, images, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returns false so touches are not consumed and the grid keeps normal touch handling.
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);

        this.adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));

        // 绑定视频子视图监听器
        this.adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            // Binds the close button each time an item is bound, storing the position as a tag.
            // The guard checks the captured position, the removal uses the tag, and
            // refreshVideoList then resizes the grid and redraws.
            @Override
            public void onCloseClick(View view, final int position) {
                ImageView closeButton = (ImageView) view.findViewById(R.id.item_space_detail_close);
                closeButton.setTag(position);
                closeButton.setOnClickListener(new DebouncedClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (videoEntities != null && videoEntities.size() > position) {
                                    int pos = (Integer) view.getTag();
                                    videoEntities.remove(videoEntities.get(pos));
                                    refreshVideoList();
                                }
                            }
                        }));
            }
        });
        // Whatever item was tapped, the first video entity is played.
        this.adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View view, int position) {
                VideoEntity entity = videoEntities.get(0);
                ReleaseIndustryActivity.this.playVideo(entity);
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
        // A finger down on the form closes the keyboard and consumes that event, so the scroll
        // view's own handler doesn't receive it; later moves pass through and still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(ReleaseIndustryActivity.this);
                    return true;
                }
                return false;
            }
        });
        infoImage.setOnClickListener(new DebouncedClickListener(this));
        // Position 1 shows the agent's number (1) and position 2 hides it (0); showOwnerSwitch
        // below works the same way for showOwnerNum.
        showAgentSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        showAgentNum = 1;
                        break;
                    case 2:
                        showAgentNum = 0;
                        break;
                }

            }
        });
        showOwnerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int pos) {
                switch (pos) {
                    case 1:
                        showOwnerNum = 1;
                        break;
                    case 2:
                        showOwnerNum = 0;
                        break;
                }

            }
        });


    }

    private void showSaleMode() {
    }

    private void hideSaleMode() {
    }

    /**
     * Since onStop sets the timer to null, each return to the foreground starts a fresh Timer. The
     * countdown itself is not reset here, so it resumes from where it stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (autoSaveTimer == null) {
            MessageUtils.logInfoWithTag(LOG_TAG, "");
            startAutoSave();
        }
    }

    /**
     * Stopping the timer keeps ticks, and the saves they trigger, from running while the screen is
     * hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MessageUtils.logInfoWithTag(LOG_TAG, "");
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
            autoSaveTimer = null;
        }
    }

    /**
     * Pending main-thread messages are removed and the weak reference is cleared, so a background
     * save that finishes late posts into a handler that ignores it. Quitting the looper ends the
     * save thread, and cancelAll drops the release request, which is tagged with LOG_TAG.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_AUTOSAVE_TICK);
            timerHandler.removeMessages(MSG_AUTOSAVE_DONE);
            timerHandler.removeMessages(MSG_SAVE_DONE);
            timerHandler.removeMessages(MSG_SAVE_ERROR);
            timerHandler.activityRef.clear();
        }
        if (saveHandler != null) {
            saveHandler.getLooper().quit();
            saveHandler = null;
        }
        RequestManager.getInstance().getRequestQueue().cancelAll(LOG_TAG);
    }

    /**
     * Request codes: 3 is the project search (result 112), 2 is the map picker (result 111), 9 is
     * the album, 20 is the editor opened after the album, and 21 is the editor opened from the
     * camera item.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 3 && resultCode == 112) {
            projectName = intent.getStringExtra("floor_layout");
            String id = intent.getStringExtra("projectid");
            // The label only changes when both name and id came back, but projectId is taken from
            // the result either way.
            if (projectName != null && id != null) {
                sourceText.setText(projectName);
            }
            projectId = id;
        } else if (requestCode == 2 && resultCode == 111) {
            cityName = intent.getStringExtra("cityName");
            place1 = intent.getStringExtra("place1");
            districtName = intent.getStringExtra("disName");
            place2 = intent.getStringExtra("place2");
            businessName = intent.getStringExtra("businessName");
            place3 = intent.getStringExtra("place3");
            lat = intent.getStringExtra("lat");
            lng = intent.getStringExtra("lng");
            address = intent.getStringExtra("address");
            // Shows the chosen city, district and business area joined without separators;
            // validateInput only checks that this text differs from mapHint.
            locText.setText(cityName + districtName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // The album's selection replaces the list and is sent straight to EditImageActivity,
            // starting at image 0; its edited list then arrives under request 20.
            images.clear();
            images.addAll((Collection<ImageEntity>) intent.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(LOG_TAG, "upLoadImg size: " + images.size());
            Intent editImages = new Intent(this, EditImageActivity.class);
            editImages.putExtra("edited_image_list", images);
            editImages.putExtra("edited_image_selected", 0);
            startActivityForResult(editImages, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            images.clear();
            images.addAll((List<ImageEntity>) intent.getSerializableExtra("edited_image_list"));
            // Resizes the three-column grid for the new image count before redrawing.
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, images.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // The camera path appends, so existing images are kept and the new ones are added at
            // the end.
            images.addAll((List<ImageEntity>) intent.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, images.size(), 70);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Every click first closes the soft keyboard.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // Leaves without saving or deleting the draft.
                finish();
                break;
            case R.id.rl_industry_source:
                //发布时的选择项目
                Intent intSource = new Intent();
                intSource.setClass(ReleaseIndustryActivity.this, SearchProjectActivity.class);
                intSource.putExtra("typeid", 2);
                startActivityForResult(intSource, 3);
                break;
            case R.id.rl_industry_loc:
                Intent intLoc = new Intent();
                intLoc.setClass(ReleaseIndustryActivity.this, StoreMarkInMapActivity.class);
                intLoc.putExtra("cityName", cityName);
                intLoc.putExtra("disName", districtName);
                intLoc.putExtra("businessName", businessName);
                intLoc.putExtra("lng", lng);
                intLoc.putExtra("lat", lat);
                startActivityForResult(intLoc, 2);
                break;
            case R.id.im_content_zpxx:
                // Shows TextDialogActivity with hintType 2 for the image rules; the video rules
                // below use hintType 7.
                Intent imageRules = new Intent(this, TextDialogActivity.class).putExtra("hintType", 2);
                startActivity(imageRules);
                break;
            case R.id.im_content_spsc:
                Intent videoRules = new Intent(this, TextDialogActivity.class).putExtra("hintType", 7);
                startActivity(videoRules);
                break;
            case R.id.addvideo_spsc:
                showVideoMenu();
                break;
            case R.id.entering_addImg:
                showAddImageMenu();
                break;
            case R.id.btn_draft:
                // A manual save ends with the "已保存到草稿箱" toast and a MapEvent once SaveHandler has
                // written it.
                saveDraft(DRAFTSTATE.MANUAL);
                break;
            // The price unit menu uses the variant that tags a blank item specially.
            case R.id.price_spinner: {
                String[] price = getResources().getStringArray(R.array.price);
                showOptionMenuWithEmpty("", priceSpinner, price);
                break;
            }
            case R.id.structure_spinner: {
                String[] price = getResources().getStringArray(R.array.structure);
                showOptionMenu("", structureSpinner, price);
                break;
            }
            case R.id.vacancy_time_spinner: {
                String[] price = getResources().getStringArray(R.array.vacancy);
                showOptionMenu("", vacancySpinner, price);
                break;
            }
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The items are handled by menuListener: take a photo, pick from the album, or cancel.
     */
    private void showAddImageMenu() {
        String[] items = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(items)
                .setListener(menuListener)
                .show();
    }

    /**
     * Sets the tag to the 1-based position as a string, which submit and persistDraft read later.
     * Example: choosing the third item shows its text and sets tag "3", later read with
     * Integer.valueOf to 3.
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
                    public void onDismiss(ShowToUpMenu menu, boolean isShowing) {

                    }
                })
                .show();
    }

    /**
     * Same as showOptionMenu, except that a blank item gets tag "5" whatever its position.
     */
    public void showOptionMenuWithEmpty(String title, final TextView view, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        view.setText(items[position]);
                        if ("".equals(items[position])) {
                            view.setTag("5");
                        } else {
                            view.setTag("" + (position + 1));
                        }
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isShowing) {

                    }
                })
                .show();
    }

    /**
     * 上传图片
     **/
    private void onReleaseSuccess() {
        // Runs after the server accepts the listing. It posts a CancelEvent, marks the result OK
        // and, when there are images, starts the upload chain at image 0; otherwise it goes
        // straight to finishRelease.
        postStartEvent();
        setResult(RESULT_OK);
        if (images.size() > 0) {
            showLoading(false);
            uploadImage(images.get(0));
        } else {
            MessageUtils.logInfoWithTag(LOG_TAG, "");
            finishRelease();
        }
    }

    /**
     * Uploads the edited file of one image with the kjid and uptime returned by the release call,
     * retrying up to twice. The outcome arrives through uploadReceiver, which calls uploadNext or
     * onUploadFailed; an exception raised while building or starting the request goes to
     * onUploadFailed at once.
     */
    private void uploadImage(ImageEntity img) {

        String path = img.getEditedImageFile();
        com.alexbbb.uploadservice.MultipartUploadRequest uploadRequest =
                new com.alexbbb.uploadservice.MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(LOG_TAG, ApiUrls.upKjPicUrl);
        }

        try {
            uploadRequest.addFileToUpload(path, "file")
                    .addParameter("kjid", kjId)
                    .addParameter("uptime", uploadTime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logErrorWithTag(LOG_TAG, kjId + ",uptime: " + uploadTime + " file: " + path);
        } catch (Exception e1) {
            e1.printStackTrace();
            MessageUtils.logInfoWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * A ret of 0 stops the chain as a failure. Otherwise the index advances; with three images,
     * successes move it to 1, 2 and 3, and at 3, equal to the size, onAllImagesUploaded runs
     * instead of another upload.
     */
    private void uploadNext(int ret) {
        if (ret == 0) {
            MessageUtils.logInfoWithTag(LOG_TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(LOG_TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == images.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(images.get(currentPicIndex));
            }
        }
    }

    /**
     * The loading shown in onReleaseSuccess is dismissed before the release is finished.
     */
    private void onAllImagesUploaded() {
        dismissLoading();
        finishRelease();
    }

    /**
     * Same close-button pattern as the video grid: the position is stored as a tag, the click
     * removes that image from images, and the adapter is told to redraw.
     */
    @Override
    public void onItemClick(View view, final int position) {
        ImageView closeButton = (ImageView) view.findViewById(R.id.item_space_detail_close);
        closeButton.setTag(position);
        closeButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images != null && images.size() > position) {
                    int pos = (Integer) v.getTag();
                    images.remove(images.get(pos));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Builds the function list by joining the 1-based numbers of the checked entries and removing
     * the trailing comma. Example: {true, false, true, false, false} gives "1,3," and then "1,3".
     * If validation passes, the request is either sent now or deferred until the first video's
     * upload reports back through setVideoId.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void submit() {
        KeyboardUtils.hideKeyboard(this);
        // Rebuilt on every call, because showPriceWarning calls submit again after confirmation.
        functionBuilder = new StringBuilder();
        for (int i = 0; i < functionChecks.length; i++) {
            if (functionChecks[i]) {
                functionBuilder.append(i + 1).append(",");
            }
        }
        if (functionBuilder.length() != 0) {
            functionBuilder = functionBuilder.deleteCharAt(functionBuilder.length() - 1);
        }
        if (validateInput(functionBuilder)) {
            showLoading(false);
            // 视频尚未上传时，等视频上传完成后再提交
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) {
                uploadEnabled = true;
            } else {
                sendReleaseRequest();
            }
        }
    }

    /**
     * The timer is cancelled but the field is left non-null, so onResume does not restart it while
     * the request runs. Saving with OTHER writes the current form as a draft without a toast, so
     * it survives if the request fails.
     */
    private void sendReleaseRequest() {
        try {
            if (autoSaveTimer != null) {
                autoSaveTimer.cancel();
            }
            saveDraft(DRAFTSTATE.OTHER);
            KeyboardUtils.hideKeyboard(this);

            ReleaseSpaceIndustryParam releaseParam = new ReleaseSpaceIndustryParam();
            releaseParam.setUid(PreferUserUtils.getInstance(this).getUid());
            releaseParam.setTypeid(2);
            if (sourceMode == 1) {
                // Integer.valueOf fails if projectId is null or not numeric; the exception lands
                // in the catch block below, which saves an automatic draft and restarts the timer.
                releaseParam.setProjectid(Integer.valueOf(projectId));
                releaseParam.setCityname("");
                releaseParam.setDisname("");
                releaseParam.setLat("");
                releaseParam.setLng("");
                releaseParam.setKj_address("");

            } else if (sourceMode == 2) {
                releaseParam.setProjectid(0);
                releaseParam.setCityname(cityName);
                releaseParam.setDisname(districtName);
                releaseParam.setLat(lat + "");
                releaseParam.setLng(lng + "");
                releaseParam.setPlace1(place1);
                releaseParam.setPlace2(place2);
                releaseParam.setPlace3(place3);
                releaseParam.setKj_address(address);
            }
            // The source text comes from the string resource release_source, the same value
            // persistDraft stores.
            releaseParam.setSource(getResources().getString(R.string.release_source));
            releaseParam.setTitle(titleInput.getText().toString());
            releaseParam.setYixiang(usageType);
            // Area and price were checked as non-empty and above zero by validateInput, but any
            // parse failure here still falls into the catch block.
            releaseParam.setArea(Float.valueOf(areaInput.getText().toString()));
            releaseParam.setPrice(Float.valueOf(priceInput.getText().toString()));
            releaseParam.setRoomnumber(roomNumberInput.getText().toString());

            // An empty string is sent when no video id has been received.
            if (!TextUtils.isEmpty(videoId)) {
                releaseParam.setVideoid(videoId);
            } else {
                releaseParam.setVideoid("");
            }

            // Only rentals carry a price unit, taken from the tag set by showOptionMenuWithEmpty.
            if (usageType == 1) {
                releaseParam.setPriceunit(Integer.valueOf(priceSpinner.getTag().toString()));
            }
            // The structure is only sent when its text differs from projectHint; the value is the
            // 1-based tag set by showOptionMenu.
            if (!projectHint.equals(structureSpinner.getText().toString())) {
                releaseParam.setCf_structure(Integer.valueOf(structureSpinner.getTag().toString()));
            }

            releaseParam.setIskongzhi(controlFlag);
            // The vacancy period is only sent when controlFlag is 0, matching when its row is
            // visible.
            if (controlFlag == 0) {
                releaseParam.setTillkong(Integer.valueOf(vacancySpinner.getTag().toString()));
            }


            releaseParam.setFunction(functionBuilder.toString());
            releaseParam.setLinkman(linkmanInput.getText().toString());
            releaseParam.setMobile(phoneInput.getText().toString());
            releaseParam.setContent(introInput.getText().toString());
            releaseParam.setIscqz(cqzFlag);
            releaseParam.setIs_electricity(electricityFlag);
            // The max power is sent only when electricityFlag is 1 and the field has text;
            // Integer.parseInt throws on a decimal value, which ends in the catch block.
            if (electricityFlag == 1 && !TextUtils.isEmpty(maxPowerInput.getText().toString())) {
                releaseParam.setMost_powerful(Integer.parseInt(maxPowerInput.getText().toString()));
            }
            // The floor count must parse as an int and the floor height as a float; otherwise the
            // catch block handles the failure.
            releaseParam.setLayers(Integer.parseInt(floorInput.getText().toString()));
            releaseParam.setLayerheight(Float.parseFloat(floorHeightInput.getText().toString()));
            if (priceConfirmed) {
                releaseParam.setPricepass("1");
            }
            // The phone display choices are sent as the strings "1" or "0".
            releaseParam.setShowbktel("" + showAgentNum);
            releaseParam.setShowyztel("" + showOwnerNum);


            // On ret 1, the score info, kjid and uptime are kept for the image uploads and
            // finishRelease. On ret -3, a price warning lets the user resubmit with pricepass. Any
            // other ret shows the server's message.
            ApiRequest releaseRequest =
                    new ApiRequest<>(ApiUrls.kjAddUrl, releaseParam, ReleaseSpaceResult.class, null,
                            new Response.Listener<ReleaseSpaceResult>() {
                                @Override
                                public void onResponse(ReleaseSpaceResult response) {
                                    dismissLoading();
                                    if (response.getRet() == 1) {
                                        scoreInfo = response.getGetscoreinfo();
                                        kjId = response.getKjid();
                                        uploadTime = response.getUptime();
                                        onReleaseSuccess();
                                    } else if (response.getRet() == -3) {
                                        showPriceWarning();
                                    } else {
                                        Toast.makeText(ReleaseIndustryActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        // A network failure saves an automatic draft and starts a new auto-save
                        // timer before showing a message for no connection, timeout, or anything
                        // else.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dismissLoading();
                            saveDraft(DRAFTSTATE.AUTO);
                            startAutoSave();
                            // handle error
                            if (volleyError instanceof NoConnectionError) {
                                Toast.makeText(ReleaseIndustryActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                            } else if (volleyError instanceof TimeoutError) {
                                Toast.makeText(ReleaseIndustryActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ReleaseIndustryActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // The tag lets onDestroy cancel this request through cancelAll.
            releaseRequest.setTag(LOG_TAG);
            RequestManager.getInstance().addToRequestQueue(releaseRequest);

        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(ReleaseIndustryActivity.this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            saveDraft(DRAFTSTATE.AUTO);
            startAutoSave();
        }
    }

    /**
     * Called when the base class gets a video id. If submit deferred the release, the flag is
     * cleared before sending, so a later id does not send the listing a second time.
     */
    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
        if (uploadEnabled) {
            uploadEnabled = false;
            sendReleaseRequest();
        }
    }

    /**
     * After the base class updates the video list, the grid is resized for the new count and
     * redrawn.
     */
    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks in a fixed order and returns false at the first failure, after a toast: title,
     * source, floor, room number, floor height, area, price, price unit, functions, intro length,
     * max power, image count, phone display and owner contact.
     */
    private boolean validateInput(StringBuilder functions) {
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (sourceMode == 1) {        // 选择项目
            // Compares the label, not projectId, so a chosen project is detected by the text set
            // from the search result.
            if (projectHint.equals(sourceText.getText())) {
                Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (sourceMode == 2) {        // 地图选点
            if (mapHint.equals(locText.getText())) {
                Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (TextUtils.isEmpty(floorInput.getText())) {
            Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(roomNumberInput.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the exact text "0" is rejected; "00" passes this check.
        if ("0".equals(String.valueOf(roomNumberInput.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(floorHeightInput.getText())) {
            Toast.makeText(this, "层高不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(areaInput.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Zero or negative values, as returned by NumberParser.parseFloat, are rejected for both
        // area and price.
        if (NumberParser.parseFloat(areaInput.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(priceInput.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NumberParser.parseFloat(priceInput.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        // For rentals, a price unit tag of 0 is rejected; the menus set tags from 1 upward.
        if (usageType == 1 && Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
            Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();
            return false;
        }
        // An empty list means every function box is unchecked.
        if (functions.length() == 0) {
            Toast.makeText(context, "请选择空间功能", Toast.LENGTH_SHORT).show();
            return false;
        }
        // More than 500 characters of introduction is rejected.
        if (!TextUtils.isEmpty(introInput.getText().toString()) && introInput.getText().toString().length() > 500) {
            Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The max power field is only required while it is visible, that is when electricityFlag
        // is 1.
        if (electricityFlag == 1) {    // 选择小于最大值, 需要填写功率
            if (TextUtils.isEmpty(maxPowerInput.getText().toString())) {
                Toast.makeText(context, "最大功率不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Between 1 and 8 images are accepted.
        if (images == null || images.size() < 1) {
            Toast.makeText(context, "至少选择1张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (images != null && images.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        // At least one phone number must be shown.
        if (showAgentNum == 0 && showOwnerNum == 0) {
            Toast.makeText(context, "经纪人电话与业主电话，至少有一个被选中", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Showing the owner's number requires both the linkman name and the phone number after
        // trimming.
        if (showOwnerNum == 1) {
            if (TextUtils.isEmpty(linkmanInput.getText().toString().trim())
                    || TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
                return false;

            }

        }
        return true;
    }

    /**
     * Posts a CancelEvent with true.
     */
    private void postStartEvent() {
        Events.CancelEvent event = new Events.CancelEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts a FlagsEvent whose second flag alone is true.
     */
    private void postRefreshEvent() {
        Events.FlagsEvent event = new Events.FlagsEvent(false, true, false, false, false);
        EventBus.getDefault().post(event);
    }

    /**
     * 草稿持久化
     **/
    private static void persistDraft(ReleaseIndustryActivity activity) {
        // Static so TimerHandler can call it with the activity from its weak reference. It reads
        // every field on the calling thread, builds one SpaceInfo and its picture rows, and sends
        // them to SaveHandler for writing. Any exception instead sends MSG_SAVE_ERROR with arg1
        // ONE and resets the countdown.
        try {
            // Builds the same comma-separated function list as submit, since the draft may be
            // saved before any submit.
            StringBuilder functions = new StringBuilder();
            for (int i = 0; i < activity.functionChecks.length; i++) {
                if (activity.functionChecks[i]) {
                    functions.append(i + 1).append(",");
                }
            }
            if (functions.length() != 0) {
                functions = functions.deleteCharAt(functions.length() - 1);
            }
            SpaceInfo spaceInfo = new SpaceInfo();
            // Every row written for this screen carries tempId, which lets the update, picture
            // delete and exit delete in SaveHandler find them.
            spaceInfo.setTemp_kjid(activity.tempId);
            //保存DB 用户id
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id("2");
            String title = activity.titleInput.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(title);
            }
            // Only the location fields of the chosen mode are stored; map mode stores project id
            // "0".
            if (activity.sourceMode == 1) {        // 选择项目
                spaceInfo.setProject_id(activity.projectId);
                spaceInfo.setProject_name(activity.projectName);
            } else if (activity.sourceMode == 2) {    // 选择地址
                spaceInfo.setProject_id("0");
                spaceInfo.setCity_name(activity.cityName);
                spaceInfo.setDis_name(activity.districtName);
                spaceInfo.setBusiness_name(activity.businessName);
                spaceInfo.setLat(activity.lat);
                spaceInfo.setLng(activity.lng);
                spaceInfo.setKj_address(activity.address);
                spaceInfo.setPlace1(activity.place1);
                spaceInfo.setPlace2(activity.place2);
                spaceInfo.setPlace3(activity.place3);

            }
            spaceInfo.setSource(activity.getResources().getString(R.string.release_source));
            spaceInfo.setYixiang(activity.usageType + "");
            spaceInfo.setArea(activity.areaInput.getText().toString());
            spaceInfo.setPrice(activity.priceInput.getText().toString());
            spaceInfo.setRoom_number(activity.roomNumberInput.getText().toString());
            // Each save stamps the current time in dateFormat's format.
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            // The price unit and vacancy tags are read only in the same cases as in the request; a
            // missing tag throws here and is handled as a save error.
            if (activity.usageType == 1) {
                spaceInfo.setPrice_unit(activity.priceSpinner.getTag().toString());
            }

            // The structure tag is stored only when its text differs from projectHint, as in the
            // request.
            if (!activity.projectHint.equals(activity.structureSpinner.getText().toString())) {
                spaceInfo.setCf_structure(activity.structureSpinner.getTag().toString());
            }
            spaceInfo.setIskongzhi(activity.controlFlag);
            if (activity.controlFlag == 0) {
                spaceInfo.setTillkong(activity.vacancySpinner.getTag().toString());
            }


            spaceInfo.setFunction(functions.toString());
            spaceInfo.setLinkman(activity.linkmanInput.getText().toString());
            spaceInfo.setLinkman_mobile(activity.phoneInput.getText().toString());
            spaceInfo.setContent(activity.introInput.getText().toString());
            spaceInfo.setIscqz(activity.cqzFlag + "");
            spaceInfo.setIs_electricity(activity.electricityFlag + "");

            if (activity.electricityFlag == 1 && !TextUtils.isEmpty(activity.maxPowerInput.getText().toString())) {
                spaceInfo.setMost_powerful(activity.maxPowerInput.getText().toString());
            }
            spaceInfo.setLayers(activity.floorInput.getText().toString());
            spaceInfo.setLayer_height(activity.floorHeightInput.getText().toString());
            spaceInfo.setShow_agent_num(activity.showAgentNum + "");
            spaceInfo.setShow_yz_num(activity.showOwnerNum + "");

            // Picture rows keep both the edited and the original path, and order_index records the
            // position in images so the order can be rebuilt.
            ArrayList<SpacePicInfo> pictures = new ArrayList<>();
            if (activity.images != null && activity.images.size() > 0) {
                for (int i = 0; i < activity.images.size(); i++) {
                    SpacePicInfo pic = new SpacePicInfo();
                    pic.setTemp_kjid(activity.tempId);
                    pic.setAddress(activity.images.get(i).getEditedImageFile());
                    pic.setOriginal_address(activity.images.get(i).getImagePath());
                    pic.setOrder_index(i);
                    pictures.add(pic);
                }
            }

            // 保存视频的ID
            if (activity.videoEntities.size() > 0) {
                if (!TextUtils.isEmpty(activity.videoId)) {
                    spaceInfo.setVideoid(activity.videoId);
                    spaceInfo.setVideoimgurl(activity.imageUrl);
                } else if (!TextUtils.isEmpty(activity.videoEntities.get(0).getVideoPath())) {
                    spaceInfo.setVideopath(activity.videoEntities.get(0).getVideoPath());
                }
            }

            // The save thread is created on first use and shared with discardDraft; onDestroy
            // quits its looper.
            if (activity.saveHandler == null) {
                final HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
                thread.start();
                activity.saveHandler = new SaveHandler(thread.getLooper(), activity);
            }

            // Info and pictures travel together so SaveHandler writes them in one message.
            SaveData data = new SaveData(spaceInfo, pictures);
            Message msg = activity.saveHandler.obtainMessage(MSG_SAVE_SPACE, data);
            activity.saveHandler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = activity.timerHandler.obtainMessage(MSG_SAVE_ERROR, ONE, 0);
            activity.timerHandler.sendMessage(msg);
            autoSaveCountdown = AUTO_SAVE_SECONDS;
            e.printStackTrace();
        }
    }

    /**
     * The state is set before persisting because SaveHandler reads the static when the message is
     * handled, not when it is sent.
     */
    private void saveDraft(DRAFTSTATE state) {
        ReleaseIndustryActivity.draftState = state;
        persistDraft(this);
    }

    /**
     * Creates a daemon Timer that fires at once and then every 1000 ms. The TimerTask runs on the
     * timer's own thread and only forwards a tick message, so the countdown and any save it
     * triggers start on the main thread. Each call replaces autoSaveTimer with a new Timer.
     */
    private void startAutoSave() {
        autoSaveTimer = new Timer(true);
        autoSaveTimer.schedule(new TimerTask() {
            public void run() {
                Message msg = timerHandler.obtainMessage();
                msg.what = MSG_AUTOSAVE_TICK;
                timerHandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * Uses the same background looper as saves, so a save queued earlier, such as the OTHER save
     * from sendReleaseRequest, is written before this delete runs.
     */
    private void discardDraft() {
        if (saveHandler == null) {
            final HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
            thread.start();
            saveHandler = new SaveHandler(thread.getLooper(), this);
        }
        // delete the draft record and finish
        Message msg = saveHandler.obtainMessage(MSG_EXIT);
        saveHandler.sendMessage(msg);
    }

    /**
     * Posts a MapEvent with true after a manual or automatic save is confirmed.
     */
    private static void postCloseEvent() {
        Events.MapEvent event = new Events.MapEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * "去修改" only closes the dialog so the user can edit the price. "继续提交" sets priceConfirmed and
     * runs submit again, which validates the form once more and sends it with pricepass "1".
     */
    public void showPriceWarning() {
        AlertDialog.Builder priceWarning = new AlertDialog.Builder(this);
        View priceDialog = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
        Button ok = (Button) priceDialog.findViewById(R.id.order_ok);
        TextView content = (TextView) priceDialog.findViewById(R.id.order_content);
        content.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button cancel = (Button) priceDialog.findViewById(R.id.order_think);
        cancel.setText("继续提交");
        ok.setText("去修改");
        final AlertDialog dialog = priceWarning.create();
        dialog.setView(priceDialog, 0, 0, 0, 0);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                priceConfirmed = true;
                submit();
                dialog.dismiss();
            }
        });
    }

    /**
     * Even on failure the release is finished and the draft deleted, because the listing itself
     * was already accepted; the toast asks for the images to be uploaded again.
     */
    private void onUploadFailed() {
        dismissLoading();
        finishRelease();
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
    }

    /**
     * With no score info, the activity finishes at once. Otherwise it posts a SubmitEvent as well
     * and stays open. Both branches post the start and refresh events, queue the draft deletion
     * and then create a ScoreDialog with scoreInfo.
     */
    private void finishRelease() {
        if (TextUtils.isEmpty(scoreInfo)) {
            postStartEvent();
            postRefreshEvent();
            discardDraft();
            finish();
        } else {
            postSpaceListEvent();
            postStartEvent();
            postRefreshEvent();
            discardDraft();
        }

        ScoreDialog.create(this, scoreInfo, "").show();
    }

    private void postSpaceListEvent() {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Tells SaveHandler which confirmation to give: AUTO and MANUAL each have their own toast, and
     * OTHER gives none. Each constant carries a fixed value from 1 to 3.
     */
    public enum DRAFTSTATE {
        AUTO(1), MANUAL(2), OTHER(3);
        private int value;

        private DRAFTSTATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


    /**
     * Pairs the info row with its picture rows so both fit in one Message.obj.
     */
    static class SaveData {
        SpaceInfo info;
        ArrayList<SpacePicInfo> pictures;

        public SaveData(SpaceInfo info, ArrayList<SpacePicInfo> pictures) {
            this.info = info;
            this.pictures = pictures;
        }
    }

    /**
     * Registered in onCreate and drives the image chain. onError counts as a failed upload.
     * onCompleted parses the server body as BaseResult and moves to the next image only when ret
     * is 1; any other ret ends the chain through onUploadFailed.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(LOG_TAG, exception.getLocalizedMessage());
            uploadNext(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(LOG_TAG, serverResponseCode + ""
                    + serverResponseMessage);
            BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (result.getRet() == 1) {
                MessageUtils.logErrorWithTag(LOG_TAG, "uploadNext...........");
                uploadNext(1);
            } else {
                MessageUtils.logInfoWithTag(LOG_TAG, result.getMsg() + "");
                onUploadFailed();
            }
        }
    };
}
