/*
 * Edits one land listing draft kept in the local database under the temp id passed in the intent,
 * and publishes it. onCreate starts a HandlerThread whose WorkerHandler loads the draft and its
 * pictures, then hands the result to UiHandler on the main thread; UiHandler fills the form and
 * starts a one-second Timer, and when the shared countdown reaches zero saveDraft snapshots the
 * form and the worker writes it. Submitting validates the form, saves a final snapshot, posts the
 * listing through Volley, then uploads the pictures one by one, each broadcast result starting the
 * next upload. When uploading ends the worker deletes the draft and finishes the activity. The
 * static draftState and countdown are read and written from both threads, and the worker resets
 * countdown after each write.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.MultipartUploadRequest;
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
import com.cytarex.bspace.http.param.ReleaseSpaceLandParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageUtils;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.BitmapFileUtil;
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
 * Holds every form value in fields or widget text and tags. saveDraft and submitForm both read the
 * same sources, so a field added here must be handled in saveDraft, fillForm and submitForm
 * together.
 */
public class DraftLandActivity extends BaseActivity implements OnClickListener,
        FollowImageAdapter.OnImageClickListener {
    /**
     * City and district names come from the map result (request 2) or from a loaded draft, and are
     * joined with businessName to make locText.
     */
    private String cityName;
    private String districtName;

    /**
     * Passed through unchanged from the map result into the draft and the submit param; they are
     * sent only when sourceType is 2.
     */
    private String place1;
    private String place2;
    private String place3;

    /**
     * Kept as strings and sent back to StoreMarkInMapActivity as the starting point when the map
     * is opened again.
     */
    private String latitude;
    private String longitude;

    /**
     * Free address from the map result, sent as kj_address only in map mode; project mode sends an
     * empty string instead.
     */
    private String address;
    private String businessName;

    /**
     * Two-position switch; its listener copies position 1 or 2 straight into businessFlag.
     */
    @InjectView(R.id.invest_transfer_switch)
    private MultiSlideSwitch investTransferSwitch;

    /**
     * Text is limited to two decimals by a watcher in initListeners; submitForm parses it with
     * Float.valueOf, and saveDraft stores the raw text.
     */
    @InjectView(R.id.et_land_area)
    private EditText areaEdit;
    // 门牌号
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;

    /**
     * Same two-decimal watcher as areaEdit. A price the server rejects with ret -3 leads to
     * showPriceWarningDialog.
     */
    @InjectView(R.id.land_price)
    private EditText priceEdit;
    /**
     * A TextView used as a picker: its text shows the chosen label and its tag holds the one-based
     * index as a string, which submitForm parses and fillForm reads back.
     */
    @InjectView(R.id.delivery_spinner)
    private TextView deliverySpinner;
    //办公
    @InjectView(R.id.cb_bangong)
    private CheckBox bangongCheck;

    /**
     * Drives functionFlags[0] through checkedListener, so fuhua is written as tag "1" in the
     * function string.
     */
    @InjectView(R.id.cb_fuhua)
    private CheckBox fuhuaCheck;
    //仓储
    @InjectView(R.id.cb_cangchu)
    private CheckBox cangchuCheck;

    //科研
    @InjectView(R.id.cb_keyan)
    private CheckBox keyanCheck;
    //生产
    @InjectView(R.id.cb_shengchan)
    private CheckBox shengchanCheck;

    // 正常/闲置 开关
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch kongzhiSwitch;

    // 正常/闲置 具体时间 选择框
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancySpinner;
    /**
     * Shown only while kongzhiFlag is 0, which is also the only case where tillkong is sent or
     * saved.
     */
    @InjectView(R.id.vacancy_time_layout)
    private RelativeLayout vacancyLayout;

    // 是否可独地租开关
    @InjectView(R.id.istdz_tog_switch)
    private MultiSlideSwitch istdzSwitch;

    // 土地性质 选择框
    @InjectView(R.id.land_nature_spinner)
    private TextView landNatureSpinner;

    // 联系人
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter linkmanEdit;

    // 电话
    @InjectView(R.id.space_phone)
    private EditText phoneEdit;
    /**
     * Content is limited to 500 characters by validateForm, not while typing.
     */
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceEdit;
    /**
     * Wrapped in DebouncedClickListener in initListeners so repeated taps do not start several
     * submissions.
     */
    @InjectView(R.id.btn_submit)
    private TextView submitButton;
    /**
     * Tapping it saves with DRAFTSTATE.MANUAL, which leads to the "saved to draft box" toast.
     */
    @InjectView(R.id.btn_draft)
    private TextView draftButton;

    // 上传图片
    @InjectView(R.id.entering_rec)
    private RecyclerView picRecycler;

    /**
     * Copied from the loaded SpaceInfo in fillForm and set back on every snapshot in saveDraft, so
     * each write updates the same draft row.
     */
    private long spaceId; // id , 类似自增id
    /**
     * Opens TextDialogActivity with hintType 2.
     */
    @InjectView(R.id.im_content_zpxx)
    private ImageView introImage;
    /**
     * Set only by the second button of showPriceWarningDialog; once true every later submit sends
     * pricepass "1".
     */
    private boolean priceConfirmed;
    /**
     * Becomes true only after MSG_SHOW_DRAFT fills the form; onResume checks it so the countdown
     * is never restarted before a draft was shown.
     */
    private boolean draftLoaded;
    /**
     * Opens the camera/album menu through showImagePicker.
     */
    @InjectView(R.id.entering_addImg)
    private ImageView addImageView; // 选择照片
    /**
     * Built on the same picList instance that the worker and onActivityResult change, so each
     * change must be followed by notifyDataSetChanged.
     */
    private FollowImageAdapter picAdapter;
    /**
     * kjId and uptime come from a successful submit response and are sent as parameters with every
     * picture upload.
     */
    private String kjId;
    private String uptime;
    /**
     * Null while no countdown runs: onStop cancels and clears it, and onResume restarts it only
     * when it is null.
     */
    private Timer countdownTimer;
    /**
     * UiHandler runs on the main looper; WorkerHandler runs on a HandlerThread for database work.
     */
    private UiHandler uiHandler;
    private WorkerHandler workerHandler;

    /**
     * Its touch listener hides the keyboard on each press.
     */
    @InjectView(R.id.ll)
    private MyScrollView scrollView;

    //返回按钮
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    //标题
    @InjectView(R.id.tv_land_title)
    private EditTextEmotionFilter titleEdit;

    //归属
    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;
    /**
     * Visible only in project mode (sourceType 1); locLayout takes its place in map mode.
     */
    @InjectView(R.id.rl_land_source)
    private RelativeLayout sourceLayout;
    /**
     * Shows the project name or releaseHint; validateForm compares the text to releaseHint to
     * decide that no project was chosen.
     */
    @InjectView(R.id.tv_land_source)
    private TextView sourceText;
    @InjectView(R.id.v_xzxm)
    private View sourceDivider;
    /**
     * Kept as a string from SearchProjectActivity; submitForm parses it with Integer.valueOf, and
     * saveDraft stores it as is.
     */
    private String projectId;
    private String projectName;

    /**
     * Visible only in map mode (sourceType 2).
     */
    @InjectView(R.id.rl_land_loc)
    private RelativeLayout locLayout;
    /**
     * Shows the joined place names or mapHint; validateForm treats mapHint text as "no location
     * chosen".
     */
    @InjectView(R.id.tv_land_loc)
    private TextView locText;
    @InjectView(R.id.v_szwz)
    private View locDivider;

    //提示信息
    private String releaseHint = "";
    /**
     * releaseHint and mapHint are loaded from resources in onCreate. Pickers and the two source
     * views are compared to these texts to tell an unset value from a chosen one.
     */
    private String mapHint = "";

    // 归属标志
    private int sourceType = 1; // 1表示选的项目, 2表示地图
    /**
     * Sent as business; fillForm restores 1 only for "1" and 2 for anything else.
     */
    private int businessFlag = 1;
    /**
     * 1 for position 1 and 0 for position 2 of kongzhiSwitch; only the value 0 adds tillkong to
     * the param and the snapshot.
     */
    private int kongzhiFlag = 1;
    /**
     * Set to 1 or 2 by the istdz switch; fillForm can also set it to 0 from a stored "0".
     */
    private int istdzFlag = 2;

    /**
     * Number of pictures already uploaded; onUploadResult compares it with picList.size() to
     * choose between the next upload and completion.
     */
    private int currentPicIndex = 0; // 已上传到第几张
    /**
     * Ticks are one second apart, so one auto save happens about every 60 seconds of countdown.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    // 选择图片列表
    private ArrayList<ImageEntity> picList = new ArrayList<>();
    /**
     * Formats the draft's update_time at each snapshot.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    /**
     * Taken from a successful submit response. onSaveComplete shows it in ScoreDialog and posts
     * SubmitEvent only when it is not empty.
     */
    private String scoreInfo = "";
    /**
     * One flag per function check box; index i becomes tag i+1, so flags
     * {true,false,true,false,false} give the function string "1,3".
     */
    private boolean[] functionFlags = new boolean[]{false, false, false, false, false};

    /**
     * Tells the worker which toast to post after a save: AUTO and MANUAL each have their own
     * message, OTHER (used by submitForm) posts none.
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
     * Carries a form snapshot and its picture rows from saveDraft to the worker as msg.obj, so the
     * database write needs no widget access.
     */
    static class PendingSave {
        SpaceInfo spaceInfo;
        ArrayList<SpacePicInfo> picInfos;

        public PendingSave(SpaceInfo spaceInfo,
                           ArrayList<SpacePicInfo> spacePicInfos) {
            this.spaceInfo = spaceInfo;
            this.picInfos = spacePicInfos;
        }
    }

    /**
     * Result codes passed to onUploadResult by the upload broadcast receiver.
     */
    private static final int UPLOAD_FAILED = 0;
    private static final int UPLOAD_SUCCEEDED = 1;
    /**
     * Used by every place that creates the worker thread, so a recreated thread has the same name.
     */
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";

    /**
     * The first three codes are sent to WorkerHandler and the rest to UiHandler; each handler
     * ignores codes it does not know.
     */
    private static final int MSG_SAVE_SPACE = 273;
    private static final int MSG_DELETE_SPACE = 274;
    private static final int MSG_LOAD_DRAFT = 275;
    private static final int MSG_COUNTDOWN_TICK = 276;
    private static final int MSG_AUTO_SAVED = 277;
    private static final int MSG_MANUAL_SAVED = 278;
    private static final int MSG_LOAD_FAILED = 279;
    private static final int MSG_SHOW_DRAFT = 280;
    private static final int MSG_REFRESH_PICS = 281;

    /**
     * Static, so it is shared by all instances: set on the main thread and read by the worker only
     * when a save finishes, so it must be set before saveDraft is called.
     */
    private static DRAFTSTATE draftState;
    /**
     * Static tick counter: decremented by UiHandler, reset to 60 by the worker after each write
     * and by saveDraft when building a snapshot fails.
     */
    private static int countdown;
    private static final String LOG_TAG = "DraftLandActivity";
    // 上传网络请求标签
    private final String requestTag = UUID.randomUUID().toString();
    /**
     * Key for the draft row and its picture rows in SpaceInfoBiz; every load, save and delete uses
     * it.
     */
    private String tempKjid; // 草稿箱需要的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: views and hints first, then the receiver, shared state, handlers,
        // the draft load request and finally the listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_land);
        releaseHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);
        // Runs before initListeners attaches checkedListener, so functionFlags is not changed by
        // this call.
        shengchanCheck.setChecked(false);
        // Must be registered before any upload starts so every upload result reaches
        // onUploadResult; onDestroy unregisters it.
        uploadReceiver.register(this);
        draftState = DRAFTSTATE.MANUAL;
        // The static value may still hold a count from an earlier instance, so each new screen
        // starts at 60.
        countdown = COUNTDOWN_SECONDS;
        tempKjid = getIntent().getStringExtra("tempKjId");
        // Created on the main thread, so its messages run on the main looper where widgets may be
        // touched.
        uiHandler = new UiHandler(this);
        if (workerHandler == null) {   // 耗时操作
            HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
            handlerThread.start();
            workerHandler = new WorkerHandler(handlerThread.getLooper(), this);
        }
        // Loading is asynchronous: the form stays empty until the worker posts MSG_SHOW_DRAFT.
        // That message is handled after onCreate returns, so the listeners set up next are already
        // in place when fillForm runs.
        Message message = workerHandler.obtainMessage(MSG_LOAD_DRAFT);
        workerHandler.sendMessage(message);
        initListeners();
    }

    /**
     * Wires every widget to the fields that submitForm and saveDraft read; without it the switches
     * and check boxes would leave the flag fields at their defaults.
     */
    private void initListeners() {
        // 输入框
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        introduceEdit.setOnFocusChangeListener(new HintFocusListener());
        linkmanEdit.setOnFocusChangeListener(new HintFocusListener());
        phoneEdit.setOnFocusChangeListener(new HintFocusListener());
        // 点击事件
        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        // The project picker and submit button are debounced, while the location row and draft
        // button react to every tap.
        sourceLayout.setOnClickListener(new DebouncedClickListener(this));
        locLayout.setOnClickListener(this);
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        bangongCheck.setOnCheckedChangeListener(checkedListener);
        fuhuaCheck.setOnCheckedChangeListener(checkedListener);
        cangchuCheck.setOnCheckedChangeListener(checkedListener);
        keyanCheck.setOnCheckedChangeListener(checkedListener);
        shengchanCheck.setOnCheckedChangeListener(checkedListener);
        addImageView.setOnClickListener(this);
        // 选择框
        deliverySpinner.setOnClickListener(this);
        vacancySpinner.setOnClickListener(this);
        landNatureSpinner.setOnClickListener(this);
        // 面积
        areaEdit.addTextChangedListener(new TextWatcher() {
            String lastText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strPrice = s.toString();
                if (!TextUtils.isEmpty(strPrice)) {
                    if (strPrice.indexOf(".") != -1) {
                        int dotLength = strPrice.substring(strPrice.indexOf(".") + 1).length();
                        if (dotLength > 2) {
                            areaEdit.setText(lastText);
                            // start is where the change began, so the cursor goes back to where
                            // the rejected character was typed.
                            areaEdit.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 售价, 有小数点的限制
        priceEdit.addTextChangedListener(new TextWatcher() {
            String lastText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strPrice = s.toString();
                if (!TextUtils.isEmpty(strPrice)) {
                    if (strPrice.indexOf(".") != -1) {
                        int dotLength = strPrice.substring(strPrice.indexOf(".") + 1).length();
                        if (dotLength > 2) {
                            priceEdit.setText(lastText);
                            priceEdit.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Position 1 selects project mode and position 2 map mode. Each branch resets the text of
        // the side being hidden to its hint, while values already picked, such as projectId or
        // cityName, stay in their fields.
        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        sourceType = 1;
                        locText.setText(mapHint);
                        sourceLayout.setVisibility(View.VISIBLE);
                        sourceDivider.setVisibility(View.VISIBLE);
                        locLayout.setVisibility(View.GONE);
                        locDivider.setVisibility(View.GONE);
                        break;
                    case 2:
                        sourceType = 2;
                        sourceText.setText(releaseHint);
                        sourceLayout.setVisibility(View.GONE);
                        sourceDivider.setVisibility(View.GONE);
                        locLayout.setVisibility(View.VISIBLE);
                        locDivider.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });

        //招商 or 转让
        investTransferSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        businessFlag = 1;
                        break;
                    case 2:
                        businessFlag = 2;
                        break;

                    default:
                        break;
                }
            }
        });
        // 正常 or 闲置
        kongzhiSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        kongzhiFlag = 1;
                        vacancyLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        kongzhiFlag = 0;
                        vacancyLayout.setVisibility(View.VISIBLE);
                        break;

                    default:
                        break;
                }
            }
        });

        // 是否可独地租
        istdzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        istdzFlag = 1;
                        break;
                    case 2:
                        istdzFlag = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        // The adapter shares picList; thumbnails are sized 50dp, converted to pixels for this
        // screen.
        picAdapter = new FollowImageAdapter(this, picList, DisplayUtils.dpToPx(this, 50));
        picAdapter.setOnItemClickListener(this);
        // Three columns per row, which matches the column count passed to adjustRecyclerViewHeight
        // elsewhere.
        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returns false so the RecyclerView still handles every touch itself.
        picRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        picRecycler.setAdapter(picAdapter);
        // Consumes only ACTION_DOWN after hiding the keyboard; returning true for the press
        // affects how this view gets the rest of the gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 按下
                    KeyboardUtils.hideKeyboard(DraftLandActivity.this);
                    return true;
                }
                return false;
            }
        });
        // Debounced so that repeated taps do not open the hint dialog several times.
        introImage.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first countdown start comes from MSG_SHOW_DRAFT; this only restarts it after onStop,
        // and only if a draft was shown and no timer exists.
        if (draftLoaded && countdownTimer == null) {
            MessageUtils.logInfoWithTag(LOG_TAG, "");
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageUtils.logInfoWithTag(LOG_TAG, "");
        // Cancelling and clearing the timer stops ticks while hidden, but countdown keeps its
        // value, so the next auto save after returning comes sooner.
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = null;
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop upload callbacks and ticks, drop queued UI messages, then clear the
        // weak reference so any message still arriving finds a null activity and returns.
        uploadReceiver.unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_COUNTDOWN_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_MANUAL_SAVED);
            uiHandler.removeMessages(MSG_LOAD_FAILED);
            uiHandler.removeMessages(MSG_SHOW_DRAFT);
            uiHandler.removeMessages(MSG_REFRESH_PICS);
            uiHandler.activityRef.clear();
        }
        if (workerHandler != null) {
            // Quitting the looper ends the HandlerThread and drops work still queued, such as a
            // pending save or delete.
            workerHandler.getLooper().quit();
            workerHandler = null;
        }
        super.onDestroy();
        // "DraftLandActivity" is the same string as LOG_TAG, which submitForm sets as the tag on
        // its Volley request, so this cancels a submit still in flight.
        RequestManager.getInstance().getRequestQueue().cancelAll("DraftLandActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code: 3 project search, 2 map pick, 9 album, 20
        // editing after the album, 21 camera editing.
        if (requestCode == 3 && resultCode == 112) {
            // 选择具体项目
            projectName = data.getStringExtra("floor_layout");
            String projectId = data.getStringExtra("projectid");
            // The text changes only when both extras are present, but projectId is assigned in
            // either case.
            if (projectName != null && projectId != null) {
                sourceText.setText(projectName);
            }
            this.projectId = projectId;
        } else if (requestCode == 2 && resultCode == 111) {
            // 地图选点
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // Builds the location line by joining city, district and business names with no
            // separator.
            locText.setText(cityName + districtName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) { // 从相册获取
            // Album results replace the whole list, then go straight to EditImageActivity (request
            // 20) starting at the first picture; the edited list comes back in the request 20
            // branch.
            picList.clear();
            picList.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(LOG_TAG, "upLoadImg size: " + picList.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", picList);
            intent.putExtra("edited_image_selected", 0);
            this.startActivityForResult(intent, 20);
            picAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) { //编辑图片
            // Replaces picList with the edited pictures and resizes the grid for three columns by
            // the new count before refreshing.
            this.picList.clear();
            this.picList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(picRecycler, 3, picList.size(), 70);
            picAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) { //编辑图片
            // Camera results are appended, so pictures from earlier album picks stay in the list.
            this.picList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(picRecycler, 3, picList.size(), 70);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before every click below is handled.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.vacancy_time_spinner:
                String[] vacancy = getResources().getStringArray(R.array.vacancy);
                // The chosen label goes into the text and its one-based index into the tag, read
                // back by submitForm and saveDraft.
                showChoiceDialog("", vacancySpinner, vacancy);
                break;
            case R.id.btn_submit:
                submitForm();
                break;
            case R.id.entering_addImg: //添加图片
                showImagePicker();
                break;

            case R.id.land_nature_spinner:
                String[] land = getResources().getStringArray(R.array.land);
                showLandChoiceDialog("", landNatureSpinner, land);
                break;

            case R.id.im_content_zpxx:
                Intent intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;
            case R.id.btn_draft:
                // Sets MANUAL first so the worker follows the write with the manual-save toast.
                saveWithState(DRAFTSTATE.MANUAL);
                break;
            case R.id.rl_land_source:
                // 选择项目
                Intent searchProject = new Intent();
                searchProject.setClass(this, SearchProjectActivity.class);
                searchProject.putExtra("typeid", 3);
                startActivityForResult(searchProject, 3);
                break;
            case R.id.rl_land_loc:
                Intent intentPoint = new Intent();
                intentPoint.putExtra("lat", latitude);
                intentPoint.putExtra("lng", longitude);
                // 地图选址
                intentPoint.putExtra("cityName", cityName);
                intentPoint.putExtra("disName", districtName);
                intentPoint.putExtra("businessName", businessName);
                intentPoint.setClass(this, StoreMarkInMapActivity.class);
                startActivityForResult(intentPoint, 2);
                break;
            case R.id.delivery_spinner:
                String[] delivery = getResources().getStringArray(R.array.delivery);
                showChoiceDialog("土地交付状态", deliverySpinner, delivery);
                break;
            default:
                break;
        }
    }

    /**
     * Three menu entries handled by menuListener: position 0 opens the camera editor, position 1
     * the album, any other position does nothing.
     */
    private void showImagePicker() {
        String[] items = new String[]{"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(items)
                .setListener(menuListener)
                .show();
    }

    /**
     * Shows titles in a bottom menu. A pick writes titles[position] as the text and position+1 as
     * a string tag, so position 0 gives tag "1", which fillForm maps back with index-1.
     */
    public void showChoiceDialog(String data, final TextView target, final String[] titles) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(data)
                .setItems(titles)
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu cdd,
                                                 boolean isChecked) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu cdd, int position) {
                        target.setText(titles[position]);
                        target.setTag((position + 1) + "");
                    }
                })
                .show();
    }

    /**
     * Works like showChoiceDialog: the land nature label goes into the text and its one-based
     * index into the tag, which submitForm parses as tdxz.
     */
    public void showLandChoiceDialog(String data, final TextView target, final String[] titles) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(data)
                .setItems(titles)
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu cdd,
                                                 boolean isChecked) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu cdd, int position) {
                        target.setText(titles[position]);
                        target.setTag((position + 1) + "");
                    }
                })
                .show();
    }

    private void uploadImages() {
        // Starts with the first picture; each later one is started by onUploadResult after the
        // previous upload succeeds. With an empty list it goes straight to onSaveComplete,
        // although validateForm requires at least one picture.
        if (picList.size() > 0) {
            showLoading(false);
            uploadImage(picList.get(0));
        } else {
            MessageUtils.logInfoWithTag(LOG_TAG, "");
            onSaveComplete();
        }
    }

    private void uploadImage(ImageEntity entity) {
        // The edited image file is uploaded, not the original path.
        String fileName = entity.getEditedImageFile();
        // 服务器提供的上传图片的请求链接
        MultipartUploadRequest request = new MultipartUploadRequest(this, requestTag, ApiUrls.upKjPicUrl);
        // startUpload hands the file to the upload service; the outcome comes later through
        // uploadReceiver, not from this call.
        try {
            // 上传图片时需要带上的参数
            request.addFileToUpload(fileName, "file").
                    addParameter("", kjId)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2).startUpload();
            MessageUtils.logErrorWithTag(LOG_TAG, "" + kjId + ",uptime: " + uptime + " file: " + fileName);
        } catch (Exception exc) {
            exc.printStackTrace();
            MessageUtils.logInfoWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * Chains the uploads. With three pictures: picture 0 is started by uploadImages; each success
     * raises currentPicIndex to 1, 2, then 3; at 3, which equals the size, onAllImagesUploaded
     * runs, otherwise the picture at the new index is started.
     */
    private void onUploadResult(int result) {
        if (result == UPLOAD_FAILED) { //上传失败
            MessageUtils.logInfoWithTag(LOG_TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(LOG_TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == picList.size()) { // 全部上传完成
                onAllImagesUploaded();
            } else {
                uploadImage(picList.get(currentPicIndex));
            }
        }
    }

    // 上传完所有的图片
    private void onAllImagesUploaded() {
        // Hides the loading shown by uploadImages before the completion steps queue the draft
        // delete.
        dismissLoading();
        onSaveComplete();
    }

    @Override
    public void onItemClick(View view, final int position) {
        // This click only attaches a listener to the item's close button; the picture is removed
        // on a later tap of that button.
        ImageView closeBtn = (ImageView) view.findViewById(
                R.id.item_space_detail_close);
        closeBtn.setTag(position);
        closeBtn.setOnClickListener(new DebouncedClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The size check uses the position captured when the item was clicked, while the
                // index removed is read from the tag set at 722.
                if (picList != null && picList.size() > position) {
                    int position = (Integer) v.getTag();
                    picList.remove(picList.get(position));
                    picAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    private void submitForm() {
        KeyboardUtils.hideKeyboard(this);
        // 所选标签
        StringBuilder sb = new StringBuilder(); // 标签
        // Joins the one-based indexes of the checked functions with commas, then drops the
        // trailing comma: flags 1 and 4 set give "2,5".
        for (int i = 0; i < functionFlags.length; i++) {
            if (functionFlags[i]) {
                sb.append(i + 1).append(",");
            }
        }
        if (sb.length() != 0) {   //如果经过for循环 : sb 就是有标签
            sb = sb.deleteCharAt(sb.length() - 1);     // 删除最后一个 , 号
        }
        // Nothing is sent or saved when validation fails; validateForm has already shown the
        // reason.
        if (validateForm(sb)) {
            try {
                showLoading(false);
                // Any exception from here to the request being queued, including a failed number
                // parse, is caught below, which saves an AUTO draft and restarts the countdown.
                countdownTimer.cancel();
                // Writes a final snapshot with OTHER, so the worker posts no toast for this save.
                saveWithState(DRAFTSTATE.OTHER); // 点击发布啦
                // 真正开始提交数据
                KeyboardUtils.hideKeyboard(this);
                ReleaseSpaceLandParam param = new ReleaseSpaceLandParam();
                param.setUid(PreferUserUtils.getInstance(this).getUid());
                param.setTypeid(3);
                // Project mode sends the parsed projectId with blank location fields; map mode
                // sends projectid 0 with the picked place data.
                if (sourceType == 1) { // 项目的信息
                    param.setProjectid(Integer.valueOf(projectId));
                    param.setCityname("");
                    param.setDisname("");
                    param.setLat("");
                    param.setLng("");
                    param.setKj_address("");
                } else if (sourceType == 2) { // 地图选择,
                    param.setProjectid(0);
                    param.setCityname(cityName);
                    param.setDisname(districtName);
                    param.setLat("" + latitude);
                    param.setLng("" + longitude);
                    param.setPlace1(place1);
                    param.setPlace2(place2);
                    param.setPlace3(place3);
                    param.setKj_address(address);
                }
                param.setSource(getResources().getString(R.string.release_source));
                param.setTitle(titleEdit.getText().toString());
                // Area and price are parsed with Float.valueOf even though validateForm checked
                // them with NumberParser; a value that only NumberParser accepts ends in the
                // catch.
                param.setArea(Float.valueOf(areaEdit.getText().toString()));
                param.setPrice(Float.valueOf(priceEdit.getText().toString()));
                param.setRoomnumber(roomNumberEdit.getText().toString());
                // 土地交付状态
                if (!releaseHint.equals(deliverySpinner.getText().toString())) {
                    param.setTudi_status(Integer.valueOf(deliverySpinner.getTag().toString()));
                }
                // 正常闲置
                param.setIskongzhi(kongzhiFlag);
                if (kongzhiFlag == 0) {
                    // tillkong is sent only in the kongzhiFlag 0 case, where the vacancy picker is
                    // visible.
                    param.setTillkong(Integer.valueOf(vacancySpinner.getTag().toString()));
                }
                param.setFunction(sb.toString());
                param.setLinkman(linkmanEdit.getText().toString());
                param.setMobile(phoneEdit.getText().toString());
                param.setContent(introduceEdit.getText().toString());
                // 土地性质
                param.setTdxz(Integer.valueOf(landNatureSpinner.getTag().toString()));
                //招商标志
                param.setBusiness(businessFlag);
                //独地租标志
                param.setIstdz(istdzFlag);
                // Set only after the user confirmed the price in showPriceWarningDialog.
                if (priceConfirmed) {
                    param.setPricepass("1");
                }
                ApiRequest request = new ApiRequest<>(ApiUrls.kjAddUrl, param, ReleaseSpaceResult.class,
                        null,
                        new Response.Listener<ReleaseSpaceResult>() {
                            @Override
                            public void onResponse(ReleaseSpaceResult response) {
                                dismissLoading();
                                // ret 1 stores scoreInfo, kjId and uptime, which the uploads need,
                                // and starts them; ret -3 asks the user to confirm the price; any
                                // other ret shows the server message and nothing else.
                                if (response.getRet() == 1) {
                                    scoreInfo = response.getGetscoreinfo();
                                    kjId = response.getKjid();
                                    uptime = response.getUptime();
                                    uploadImages();
                                } else if (response.getRet() == -3) {
                                    showPriceWarningDialog();
                                } else {
                                    Toast.makeText(DraftLandActivity.this,
                                            response.getMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }

                        }
                        , new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // On a network failure the form is saved as AUTO, which shows the
                        // auto-save toast, and the countdown that submitForm cancelled is started
                        // again.
                        dismissLoading();
                        saveWithState(DRAFTSTATE.AUTO);
                        startCountdown();
                        if (e instanceof NoConnectionError) {
                            Toast.makeText(DraftLandActivity.this,
                                    "网络不给力哦", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof TimeoutError) {
                            Toast.makeText(DraftLandActivity.this,
                                    "网络连接超时", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DraftLandActivity.this,
                                    e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Tagged with LOG_TAG so onDestroy can cancel it by the same string.
                request.setTag(LOG_TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            } catch (Exception e) {
                // Same recovery as a network error: hide loading, show a toast, save an AUTO draft
                // and restart the countdown.
                dismissLoading();
                Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
                saveWithState(DRAFTSTATE.AUTO);
                startCountdown();
            }
        }
    }


    /***
     * 校验表单
     */
    private boolean validateForm(StringBuilder sb) {
        // Checks fields in a fixed order and stops at the first failure with its toast: title,
        // source, room number, area, price, intro length, picture count.
        boolean flag = false;
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return flag;
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            return flag;
        }

        // The source check follows the visible mode, so the hidden side is never checked.
        if (sourceType == 1) {
            if (releaseHint.equals(sourceText.getText())) {
                Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
                return flag;
            }
        } else if (sourceType == 2) {
            if (mapHint.equals(locText.getText())) {
                Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                return flag;
            }
        }

        if (TextUtils.isEmpty(roomNumberEdit.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
            return flag;
        } else if ("0".equals(String.valueOf(roomNumberEdit.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
            return flag;
        }

        // 面积
        if (TextUtils.isEmpty(areaEdit.getText())) {
            Toast.makeText(this, "面积不能为空",
                    Toast.LENGTH_SHORT).show();
            return flag;
        } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            return flag;
        }
        //价格
        if (TextUtils.isEmpty(priceEdit.getText())) {
            Toast.makeText(this, "价格不能为空",
                    Toast.LENGTH_SHORT).show();
            return flag;
        } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            return flag;
        }

        // Intro may be empty; a non-empty intro over 500 characters fails.
        if (!TextUtils.isEmpty(introduceEdit.getText().toString()) && introduceEdit.getText().toString().length() > 500) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return flag;
        } else if (picList != null && picList.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            return flag;
        } else if (picList == null || picList.size() < 1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return flag;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Posts a FlagsEvent on the default EventBus for its subscribers; onSaveComplete sends it
     * after every submission that reaches completion.
     */
    private void postToolbarEvent() {
        Events.FlagsEvent event = new Events.FlagsEvent(false, false, true, false, false);
        EventBus.getDefault().post(event);
    }

    /**
     * Static and given the activity, so UiHandler can call it as well. It reads all widgets on the
     * calling thread, which must be the main thread, then hands the snapshot to the worker for the
     * database write.
     */
    private static void saveDraft(DraftLandActivity activity) {
        try {
            StringBuilder sb = new StringBuilder(); // 标签
            // Builds the function string the same way as submitForm, so fillForm can restore the
            // check boxes from the stored value.
            for (int i = 0; i < activity.functionFlags.length; i++) {
                if (activity.functionFlags[i]) {
                    sb.append(i + 1).append(",");
                }
            }
            if (sb.length() != 0) {   //如果经过for循环 : sb 就是有标签
                sb = sb.deleteCharAt(sb.length() - 1);     // 删除最后一个 , 号
            }
            SpaceInfo spaceInfo = new SpaceInfo();
            // Reuses the loaded row id and tempKjid, so each snapshot overwrites the same draft.
            spaceInfo.setId(activity.spaceId);
            spaceInfo.setTemp_kjid(activity.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id("3");
            String title = activity.titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(title);
            }
            // Stamps the snapshot with the current time in MEDIUM date and time format.
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            if (activity.sourceType == 1) { // 项目的信息
                spaceInfo.setProject_id(activity.projectId);
                spaceInfo.setCity_name("");
                spaceInfo.setDis_name("");
                spaceInfo.setBusiness_name("");
                spaceInfo.setLat("");
                spaceInfo.setLng("");
                spaceInfo.setKj_address("");
            } else if (activity.sourceType == 2) { // 地图选择,
                // Project id "0" marks map mode; fillForm uses exactly this value to pick map mode
                // when the draft is loaded again.
                spaceInfo.setProject_id("0");
                spaceInfo.setCity_name(activity.cityName);
                spaceInfo.setDis_name(activity.districtName);
                spaceInfo.setBusiness_name(activity.businessName);
                spaceInfo.setLat("" + activity.latitude);
                spaceInfo.setLng("" + activity.longitude);
                spaceInfo.setPlace1(activity.place1);
                spaceInfo.setPlace2(activity.place2);
                spaceInfo.setPlace3(activity.place3);
                spaceInfo.setKj_address(activity.address);
            }
            spaceInfo.setSource(activity.getResources().getString(R.string.release_source));
            // Area and price are stored as raw text, so partial input like "12." is kept in the
            // draft without parsing.
            spaceInfo.setArea(activity.areaEdit.getText().toString());
            spaceInfo.setPrice(activity.priceEdit.getText().toString());
            spaceInfo.setRoom_number(activity.roomNumberEdit.getText().toString());
            // 土地交付状态
            if (!activity.releaseHint.equals(activity.deliverySpinner.getText().toString())) {
                spaceInfo.setTudi_status(activity.deliverySpinner.getTag().toString());
            }
            // 正常闲置
            spaceInfo.setIskongzhi(activity.kongzhiFlag);
            if (activity.kongzhiFlag == 0) {
                spaceInfo.setTillkong(activity.vacancySpinner.getTag().toString());
            }
            spaceInfo.setFunction(sb.toString());
            spaceInfo.setLinkman(activity.linkmanEdit.getText().toString());
            spaceInfo.setLinkman_mobile(activity.phoneEdit.getText().toString());
            spaceInfo.setContent(activity.introduceEdit.getText().toString());
            spaceInfo.setTdxz(activity.landNatureSpinner.getTag().toString()); //土地性质
            spaceInfo.setBusiness("" + activity.businessFlag); //判断招商or转让
            spaceInfo.setIstdz("" + activity.istdzFlag);
            // One picture row per list entry, with order_index equal to its list position so the
            // order is kept when the draft is loaded again.
            ArrayList<SpacePicInfo> picInfos = new ArrayList<SpacePicInfo>();
            if (activity.picList != null && activity.picList.size() > 0) { // 存在图片
                for (int i = 0; i < activity.picList.size(); i++) {
                    SpacePicInfo info = new SpacePicInfo();
                    info.setTemp_kjid(activity.tempKjid);
                    info.setAddress(activity.picList.get(i).getEditedImageFile());
                    info.setOriginal_address(activity.picList.get(i).getImagePath());
                    info.setOrder_index(i);  // 图片的顺序
                    picInfos.add(info);
                }
            }
            // The worker may already be gone, for example after onDestroy set it to null, so it is
            // recreated here before the save is queued.
            if (activity.workerHandler == null) {
                HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
                handlerThread.start();
                activity.workerHandler = new WorkerHandler(handlerThread.getLooper(), activity);
            }
            // 交给工作线程写入数据库
            PendingSave pendingSave = new PendingSave(spaceInfo, picInfos);
            Message message = activity.workerHandler.obtainMessage(MSG_SAVE_SPACE, pendingSave);
            activity.workerHandler.sendMessage(message);

        } catch (Exception e) {
            // arg1 1 marks a failure while building the snapshot, as opposed to arg1 0 for a
            // failed load. Resetting countdown puts off the next auto save by a full 60 ticks.
            Message message = activity.uiHandler.obtainMessage(MSG_LOAD_FAILED, 1, 0);
            activity.uiHandler.sendMessage(message);
            countdown = COUNTDOWN_SECONDS;
            e.printStackTrace();
        }
    }


    /**
     * Posts MapEvent(true) after each save toast and after the draft is deleted.
     */
    private static void postCloseEvent() {
        Events.MapEvent event = new Events.MapEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Stores the state before saving, because the worker reads draftState only after its write
     * finishes to pick the toast.
     */
    private void saveWithState(DRAFTSTATE state) {
        draftState = state;
        saveDraft(this);
    }

    /**
     * Queues deletion of the draft; the worker removes the row by tempKjid, posts the close event
     * and finishes the activity, so this ends the screen.
     */
    private void startWorkerMessage() {
        if (workerHandler == null) {   // 耗时操作
            HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
            handlerThread.start();
            workerHandler = new WorkerHandler(handlerThread.getLooper(), this);
        }
        Message message = workerHandler.obtainMessage(MSG_DELETE_SPACE);
        workerHandler.sendMessage(message);
    }

    /**
     * Creates a new daemon Timer that fires at once and then every 1000 ms. Each tick only posts
     * MSG_COUNTDOWN_TICK, so the counting and any save run on the main thread.
     */
    private void startCountdown() {
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = uiHandler.obtainMessage();
                message.what = MSG_COUNTDOWN_TICK;
                uiHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Copies a loaded draft into fields and widgets on the main thread. The listeners already
     * exist, so restoring check boxes also sets functionFlags through checkedListener.
     */
    private static void fillForm(SpaceInfo resultSpaceInfo, DraftLandActivity activity) {
        try {
            activity.spaceId = resultSpaceInfo.getId();
            activity.titleEdit.setText(resultSpaceInfo.getSpace_title());
            // Any project id other than "0" means project mode; "0", as written by saveDraft in
            // map mode, means map mode.
            if (!"0".equals(resultSpaceInfo.getProject_id())) { //1. 项目
                activity.projectId = resultSpaceInfo.getProject_id();
                if (TextUtils.isEmpty(resultSpaceInfo.getProject_name())) {
                    activity.sourceText.setText(activity.releaseHint);
                } else {
                    activity.sourceText.setText(resultSpaceInfo.getProject_name());
                    activity.projectName = resultSpaceInfo.getProject_name();
                }
                activity.sourceType = 1;
                activity.sourceLayout.setVisibility(View.VISIBLE);
                activity.sourceDivider.setVisibility(View.VISIBLE);
                activity.locLayout.setVisibility(View.GONE);
                activity.locDivider.setVisibility(View.GONE);
                // Each switch is given its selected position before configure, so it shows the
                // restored value; the other configure arguments are the same for every switch in
                // this method.
                activity.belongSwitch.setDefaultChkNumber(1);
                activity.belongSwitch.configure(2, 83, 220, "", "", "");
            } else {  // 2. 位置
                activity.sourceType = 2;
                activity.sourceLayout.setVisibility(View.GONE);
                activity.sourceDivider.setVisibility(View.GONE);
                // When all three place names are empty the hint stays, and the location fields
                // keep their previous values.
                if (TextUtils.isEmpty(resultSpaceInfo.getCity_name())
                        && TextUtils.isEmpty(resultSpaceInfo.getDis_name())
                        && TextUtils.isEmpty(resultSpaceInfo.getBusiness_name())) {
                    activity.locText.setText(activity.mapHint);
                } else {
                    activity.locText.setText(resultSpaceInfo.getCity_name()
                            + resultSpaceInfo.getDis_name() + resultSpaceInfo.getBusiness_name());

                    activity.place1 = resultSpaceInfo.getPlace1();
                    activity.place2 = resultSpaceInfo.getPlace2();
                    activity.place3 = resultSpaceInfo.getPlace3();
                    activity.cityName = resultSpaceInfo.getCity_name(); //城市
                    activity.districtName = resultSpaceInfo.getDis_name(); //区
                    activity.businessName = resultSpaceInfo.getBusiness_name(); //商圈
                    activity.latitude = resultSpaceInfo.getLat();
                    activity.longitude = resultSpaceInfo.getLng();
                    activity.address = resultSpaceInfo.getKj_address();
                }
                activity.locLayout.setVisibility(View.VISIBLE);
                activity.locDivider.setVisibility(View.VISIBLE);
                activity.belongSwitch.setDefaultChkNumber(2);
                activity.belongSwitch.configure(2, 83, 220, "", "", "");
            }
            // Only "1" restores business mode 1; any other stored value, including empty, gives 2.
            if ("1".equals(resultSpaceInfo.getBusiness())) {
                activity.businessFlag = 1;
                activity.investTransferSwitch.setDefaultChkNumber(1);
                activity.investTransferSwitch.configure(2, 83, 220, "", "", "");
            } else {
                activity.businessFlag = 2;
                activity.investTransferSwitch.setDefaultChkNumber(2);
                activity.investTransferSwitch.configure(2, 83, 220, "", "", "");
            }
            activity.areaEdit.setText(resultSpaceInfo.getArea());
            activity.priceEdit.setText(resultSpaceInfo.getPrice());
            activity.roomNumberEdit.setText(resultSpaceInfo.getRoom_number());
            if (!TextUtils.isEmpty(resultSpaceInfo.getTudi_status())) { // 土地交付状态, 下拉框值的转化
                // The stored tag is one-based: "2" with four entries shows delivery[1] and tag
                // "2". An index out of range leaves the picker unchanged.
                int index = NumberParser.parseInt(resultSpaceInfo.getTudi_status());
                String[] delivery = activity.getResources().getStringArray(R.array.delivery);
                if (index <= delivery.length && index >= 1) {
                    activity.deliverySpinner.setText(delivery[index - 1]);
                    activity.deliverySpinner.setTag("" + index);
                }
            } else {
                activity.deliverySpinner.setText(activity.releaseHint);
                activity.deliverySpinner.setTag("0");
            }
            // 显示出对应类型的职能
            if (resultSpaceInfo.getFunction().contains("2")) { // 值为2
                activity.bangongCheck.setChecked(true);
                activity.functionFlags[1] = true;
            }
            if (resultSpaceInfo.getFunction().contains("1")) {
                activity.fuhuaCheck.setChecked(true);
                activity.functionFlags[0] = true;
            }
            if (resultSpaceInfo.getFunction().contains("3")) {
                activity.cangchuCheck.setChecked(true);
                activity.functionFlags[2] = true;
            }
            if (resultSpaceInfo.getFunction().contains("4")) {
                activity.keyanCheck.setChecked(true);
                activity.functionFlags[3] = true;
            }
            if (resultSpaceInfo.getFunction().contains("5")) {
                activity.shengchanCheck.setChecked(true);
                activity.functionFlags[4] = true;
            }
            // Only 0 and 1 are restored; another value leaves kongzhiSwitch and kongzhiFlag at
            // their defaults.
            switch (resultSpaceInfo.getIskongzhi()) {
                case 0: // 闲置
                    activity.kongzhiSwitch.setDefaultChkNumber(2);
                    activity.kongzhiSwitch.configure(2, 83, 220, "", "", "");
                    activity.kongzhiFlag = 0;
                    // An empty or out-of-range tillkong shows the hint but sets tag "1", so a
                    // later submit still sends vacancy index 1.
                    if (TextUtils.isEmpty(resultSpaceInfo.getTillkong())) {
                        activity.vacancySpinner.setText(activity.releaseHint);
                        activity.vacancySpinner.setTag("1");
                    } else {
                        String[] vacancy = activity.getResources().getStringArray(R.array.vacancy);
                        int index = NumberParser.parseInt(resultSpaceInfo.getTillkong());
                        if (index <= vacancy.length && index >= 1) {
                            activity.vacancySpinner.setText(vacancy[index - 1]);
                            activity.vacancySpinner.setTag("" + index);
                        } else {
                            activity.vacancySpinner.setText(activity.releaseHint);
                            activity.vacancySpinner.setTag("1");
                        }
                    }
                    activity.vacancyLayout.setVisibility(View.VISIBLE);
                    break;
                case 1: // 正常
                    activity.kongzhiSwitch.setDefaultChkNumber(1);
                    activity.kongzhiSwitch.configure(2, 83, 220, "", "", "");
                    activity.kongzhiFlag = 1;
                    activity.vacancyLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // Only "1" and "0" are handled; another value keeps istdzFlag at its default of 2.
            switch (resultSpaceInfo.getIstdz()) {
                case "1":
                    activity.istdzFlag = 1;
                    activity.istdzSwitch.setDefaultChkNumber(1);
                    activity.istdzSwitch.configure(2, 83, 220, "", "", "");
                    break;
                case "0":
                    activity.istdzFlag = 0;
                    activity.istdzSwitch.setDefaultChkNumber(2);
                    activity.istdzSwitch.configure(2, 83, 220, "", "", "");
                    break;
                default:
                    break;
            }

            // 土地性质

            if (!TextUtils.isEmpty(resultSpaceInfo.getTdxz())) {
                String land[] = activity.getResources().getStringArray(R.array.land);
                // Same one-based lookup as delivery; an out-of-range index keeps the previous text
                // and tag.
                int index = NumberParser.parseInt(resultSpaceInfo.getTdxz());
                if (index <= land.length && index >= 1) {
                    activity.landNatureSpinner.setText(land[index - 1]);
                    activity.landNatureSpinner.setTag(index + "");
                }
            } else {
                activity.landNatureSpinner.setText(activity.releaseHint);
                activity.landNatureSpinner.setTag("0");
            }
            activity.linkmanEdit.setText(resultSpaceInfo.getLinkman());
            activity.phoneEdit.setText(resultSpaceInfo.getLinkman_mobile());
            activity.introduceEdit.setText(resultSpaceInfo.getContent());
            // Saves the loaded state right away; draftState is still MANUAL from onCreate, so the
            // worker follows this write with the manual-save toast.
            saveDraft(activity); // 此页面的草稿箱自动保存
        } catch (Exception e) {
            // An exception stops the filling part way, leaving the fields set so far, and shows a
            // load error toast.
            Toast.makeText(activity, "加载发生异常,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity
     * reachable; handleMessage drops messages once the reference is cleared.
     */
    static class UiHandler extends Handler {
        WeakReference<DraftLandActivity> activityRef;

        UiHandler(DraftLandActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            DraftLandActivity activity = activityRef.get();
            if (activity == null || message == null) {
                return;
            }
            switch (message.what) {
                case MSG_COUNTDOWN_TICK:
                    // Counts down once per tick; at zero it saves as AUTO. Starting from 60, the
                    // 60th tick saves, and the worker resets the count to 60 after the write.
                    countdown--;
                    MessageUtils.logInfoWithTag("SpaceInfoBiz", countdown);
                    if (countdown == 0) { // 每60秒存一次
                        draftState = DRAFTSTATE.AUTO;
                        saveDraft(activity);
                    }
                    break;
                case MSG_AUTO_SAVED:
                    Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postCloseEvent();
                    break;
                case MSG_MANUAL_SAVED:
                    Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postCloseEvent();
                    break;
                case MSG_LOAD_FAILED:
                    // arg1 tells a failed snapshot (1, from saveDraft) from a failed load (0, from
                    // the worker).
                    if (message.arg1 == 1) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    } else if (message.arg1 == 0) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_SHOW_DRAFT:
                    // MSG_REFRESH_PICS is sent just before this, so the picture grid is already
                    // refreshed when the form is filled and the countdown starts.
                    SpaceInfo spaceInfo = (SpaceInfo) message.obj;
                    fillForm(spaceInfo, activity);
                    activity.startCountdown(); //倒计时
                    activity.draftLoaded = true;
                    break;
                case MSG_REFRESH_PICS:
                    // The worker has changed picList, so the grid height is recomputed for three
                    // columns at 70 per row before the adapter is refreshed.
                    BitmapFileUtil.adjustRecyclerViewHeight(activity.picRecycler,
                            3, activity.picList.size(), 70);
                    activity.picAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the HandlerThread looper, so database calls stay off the main thread. Results go
     * back through activity.uiHandler messages.
     */
    static class WorkerHandler extends Handler {
        WeakReference<DraftLandActivity> activityRef;

        public WorkerHandler(Looper looper, DraftLandActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            DraftLandActivity activity = activityRef.get();
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SAVE_SPACE: //保存
                    // Only a PendingSave payload is written; a save message without one is ignored
                    // and countdown is not reset.
                    if (msg.obj != null && msg.obj instanceof PendingSave) { // 有对象才走这
                        PendingSave pendingSave = (PendingSave) msg.obj;
                        SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                        spaceInfoBiz.updateSpaceInfo(pendingSave.spaceInfo);
                        // An empty picture list deletes all picture rows for the draft, so
                        // pictures removed in the form disappear from the stored draft.
                        if (pendingSave.picInfos.size() > 0) {
                            spaceInfoBiz.updateSpacePicInfo(pendingSave.picInfos);
                        } else  //删除
                            spaceInfoBiz.deleteSpacePicInfo(activity.tempKjid);
                        // draftState is read now, after the write, so the state set just before
                        // saveDraft chooses the toast; OTHER posts nothing.
                        switch (draftState) {
                            case AUTO:
                                Message autoMessage = activity.uiHandler.obtainMessage(MSG_AUTO_SAVED);
                                activity.uiHandler.sendMessage(autoMessage);
                                break;
                            case MANUAL:
                                Message manualMessage = activity.uiHandler.obtainMessage(MSG_MANUAL_SAVED);
                                activity.uiHandler.sendMessage(manualMessage);
                                break;
                            default:
                                break;
                        }
                        // Resetting after the write puts off the next auto save by a full 60
                        // ticks, whatever triggered this save.
                        countdown = COUNTDOWN_SECONDS;
                    }
                    break;
                case MSG_DELETE_SPACE:
                    // Deletes the draft by tempKjid, then posts the close event and finishes the
                    // activity from this thread.
                    SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                    biz.deleteSpaceInfo(activity.tempKjid);
                    postCloseEvent();
                    activity.finish();
                    break;
                case MSG_LOAD_DRAFT:
                    SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                    // When no row or a null row is found, MSG_LOAD_FAILED with arg1 0 is sent,
                    // MSG_SHOW_DRAFT never comes, draftLoaded stays false and no countdown is
                    // started.
                    List<SpaceInfo> infos = spaceInfoBiz.findSpaceInfoById(activity.tempKjid);
                    if (infos != null && infos.size() > 0) {
                        SpaceInfo info = infos.get(0);
                        if (info != null) {
                            // 此处需要再次查询图片
                            List<SpacePicInfo> picInfos = spaceInfoBiz.findSpacePicInfoById(activity.tempKjid);
                            if (picInfos != null && picInfos.size() > 0) {
                                // Refills the list the adapter shares, from stored edited and
                                // original paths passed through ImageUtils.prepareUploadFiles;
                                // MSG_REFRESH_PICS follows so the grid is redrawn on the main
                                // thread.
                                activity.picList.clear();
                                ArrayList<ImageEntity> options = new ArrayList<>();
                                for (int i = 0; i < picInfos.size(); i++) {
                                    ImageEntity option = new ImageEntity();
                                    option.setEditedImageFile(picInfos.get(i).getAddress());
                                    option.setImagePath(picInfos.get(i).getOriginal_address());
                                    options.add(option);
                                }

                                ArrayList<ImageEntity> picFiles = ImageUtils.prepareUploadFiles(options, activity);
                                activity.picList.addAll(picFiles);
                            }
                            // picList被改变, 刷新列表
                            Message refreshMessage = activity.uiHandler.obtainMessage(MSG_REFRESH_PICS);
                            activity.uiHandler.sendMessage(refreshMessage);
                            Message showMessage = activity.uiHandler.obtainMessage(MSG_SHOW_DRAFT, info);
                            activity.uiHandler.sendMessage(showMessage);
                        } else {
                            Message failMessage = activity.uiHandler.obtainMessage(MSG_LOAD_FAILED, 0, 0);
                            activity.uiHandler.sendMessage(failMessage);
                        }
                    } else {
                        Message failMessage = activity.uiHandler.obtainMessage(MSG_LOAD_FAILED, 0, 0);
                        activity.uiHandler.sendMessage(failMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Warns that the price may fail review. The order_ok button only closes the dialog; the
     * order_think button sets priceConfirmed and submits again, which now sends pricepass "1".
     */
    public void showPriceWarningDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        Button btYes;
        Button btNo;
        View view = inflater.inflate(R.layout.order_cancel_dialog, null);
        btYes = (Button) view.findViewById(R.id.order_ok);
        TextView tvContent = (TextView) view.findViewById(R.id.order_content);
        tvContent.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        btNo = (Button) view.findViewById(R.id.order_think);
        btNo.setText("");
        btYes.setText("");
        final AlertDialog alertDialog = ab.create();
        // The custom view is set with zero spacing on all sides, so the dialog shows only the
        // inflated layout.
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
        btYes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceConfirmed = true;
                submitForm();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It turns upload service broadcasts
     * into onUploadResult calls that drive the picture chain.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String id, Exception error) {
            MessageUtils.logInfoWithTag(LOG_TAG, error.getLocalizedMessage());
            // onError goes through onUploadResult with UPLOAD_FAILED, which ends in onUploadFailed
            // like a rejected upload.
            onUploadResult(UPLOAD_FAILED);
        }

        @Override
        public void onCompleted(String id, int responseCode, String responseString) {
            MessageUtils.logInfoWithTag(LOG_TAG, "" + responseCode + "" + responseString);
            // A transfer can complete while the server rejects it; only ret 1 in the parsed body
            // moves on to the next picture.
            BaseResult response = JsonUtils.fromJson(responseString, BaseResult.class);
            if (response.getRet() == 1) {
                MessageUtils.logErrorWithTag(LOG_TAG, "uploadNext...........");
                onUploadResult(UPLOAD_SUCCEEDED);
            } else {
                MessageUtils.logInfoWithTag(LOG_TAG, "" + response.getMsg());
                onUploadFailed();
            }
        }
    };

    /**
     * A failed upload ends the same way as success, through onSaveComplete, which deletes the
     * draft and finishes the activity, then shows a toast.
     */
    private void onUploadFailed() {
        dismissLoading();
        onSaveComplete();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both branches post the toolbar event and queue the draft delete; a non-empty scoreInfo also
     * posts SubmitEvent first. The score dialog is shown while the worker carries out the delete
     * and finish.
     */
    private void onSaveComplete() { // 跟新整个草稿箱的状态
        if (TextUtils.isEmpty(scoreInfo)) {
            postToolbarEvent();
            startWorkerMessage();
        } else {
            postLoadingEvent();
            postToolbarEvent();
            startWorkerMessage();
        }
        ScoreDialog.create(this, scoreInfo, "").show();
    }

    /**
     * Posts SubmitEvent(true), only when the submit response brought a non-empty scoreInfo.
     */
    private void postLoadingEvent() {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    // 选择标签的回调
    private CheckBox.OnCheckedChangeListener checkedListener = new CheckBox.OnCheckedChangeListener() {

        // Keeps functionFlags in step with the check boxes: fuhua index 0, bangong 1, cangchu 2,
        // keyan 3, shengchan 4. fillForm relies on the same mapping, for example fuhua saved as
        // "1".
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            KeyboardUtils.hideKeyboard(DraftLandActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_bangong:
                    functionFlags[1] = isChecked;
                    break;
                case R.id.cb_fuhua:
                    functionFlags[0] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    functionFlags[2] = isChecked;
                    break;
                case R.id.cb_keyan:
                    functionFlags[3] = isChecked;
                    break;
                case R.id.cb_shengchan:
                    functionFlags[4] = isChecked;
                    break;
                default:
                    break;
            }
        }
    };

    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu cdd, boolean isChecked) {

        }

        @Override
        public void onItemClick(ShowToUpMenu cdd, int position) {
            Intent intent;
            switch (position) {
                case 0:  //拍摄
                    intent = new Intent(DraftLandActivity.this, EditImageActivity.class);
                    DraftLandActivity.this.startActivityForResult(intent, 21);
                    break;
                case 1:
                    intent = new Intent(DraftLandActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 8);
                    if (picList.size() > 0)
                        intent.putExtra("myEntities", picList);
                    DraftLandActivity.this.startActivityForResult(intent, 9);
                    break;
                default:
                    break;
            }
        }
    };

}
