/*
 * Collects a land listing (title, a project or a map location, area, price, usage flags, vacancy,
 * land nature, contact details and photos), submits it to the server, then uploads the photos one
 * at a time before leaving. While the screen is visible, a one-second Timer posts ticks to
 * UiHandler on the main thread; when the static countdown reaches zero, buildAndSaveSpaceInfo
 * snapshots the form into a SpaceInfo plus SpacePicInfo rows and hands them to SaveHandler on a
 * background HandlerThread, which inserts the first time and updates afterwards, keyed by
 * tempKjid. The static draftState set before each save decides which toast UiHandler shows once
 * the write finishes. Submitting saves a draft, sends a Volley request and, on success, chains
 * image uploads through uploadReceiver by advancing currentPicIndex. finishOrShowResult then posts
 * bus events and queues deletion of the draft, and that deletion finishes the activity.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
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
import com.cytarex.bspace.config.AppConstants;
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
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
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
 * @desc 发布土地界面
 */
public class ReleaseLandActivity extends BaseActivity implements
        View.OnClickListener, FollowImageAdapter.OnImageClickListener {

    private static final String TAG = "ReleaseLandActivity";

    /**
     * A touch-down anywhere on this scroll view hides the soft keyboard and is consumed (see
     * bindListeners).
     */
    @InjectView(value = R.id.ll)
    private MyScrollView scrollView;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;

    @InjectView(value = R.id.tv_land_title)
    private EditTextEmotionFilter titleEt;// 标题

    /**
     * Position 1 selects a project (mode 1) and position 2 selects a map location (mode 2); the
     * listener also swaps which picker row is visible.
     */
    @InjectView(value = R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;// 物业名称、所在位置

    @InjectView(value = R.id.rl_land_source)
    private RelativeLayout rlLandSource;// 选取物业布局

    @InjectView(value = R.id.tv_land_source)
    private TextView tvLandSource;// 物业名称

    /**
     * Shown and hidden together with rlLandSource.
     */
    @InjectView(value = R.id.v_xzxm)
    private View vXzxm;

    /**
     * Filled from the SearchProjectActivity result (request 3, result 112); projectId is parsed
     * with Integer.valueOf when submitting in mode 1.
     */
    private String projectName;
    private String projectId;

    @InjectView(value = R.id.rl_land_loc)
    private RelativeLayout rlLandLoc;// 选取所在位置布局
    @InjectView(value = R.id.tv_land_loc)
    private TextView tvLandLoc;// 物业地址

    /**
     * Shown and hidden together with rlLandLoc.
     */
    @InjectView(value = R.id.v_szwz)
    private View vSzwz;

    /**
     * These location fields come from the StoreMarkInMapActivity result (request 2, result 111)
     * and are sent back to that screen as extras when it is opened again.
     */
    private String cityName;// 城市name
    private String disName;// 区域
    private String businessName;// 商圈
    private String lat;// 纬度
    private String lng;// 经度
    private String address;// 详细地址
    /**
     * The place fields are sent and saved only in mode 2.
     */
    private String place1, place2, place3;// 位置


    @InjectView(value = R.id.invest_transfer_switch)
    private MultiSlideSwitch investTransferSwitch;//招商转让

    @InjectView(value = R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEt;//门牌号

    @InjectView(value = R.id.et_land_area)
    private EditText landAreaEt;//面积

    @InjectView(value = R.id.land_price)
    private EditText landPriceEt;//价格

    /**
     * The text shows the chosen item and the tag holds its 1-based index as a string (set in
     * showVacancyMenu); the value is skipped while the text still equals releaseHint.
     */
    @InjectView(value = R.id.delivery_spinner)
    private TextView deliverySpinner;//交地状态

    @InjectView(value = R.id.cb_fuhua)
    private CheckBox fuhuaCheckBox;//可做复合

    @InjectView(value = R.id.cb_cangchu)
    private CheckBox cangchuCheckBox;//可做仓储

    @InjectView(value = R.id.cb_keyan)
    private CheckBox keyanCheckBox;//可作科研

    @InjectView(value = R.id.cb_shengchan)
    private CheckBox shengchanCheckBox;//可作生产

    @InjectView(value = R.id.cb_bangong)
    private CheckBox bangongCheckBox;//可做办公

    @InjectView(value = R.id.kongzhi_tog_switch)
    private MultiSlideSwitch kongzhiSwitch;//是否空置

    /**
     * Its tag is read only when isKongzhi is 0.
     */
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView vacancyTimeSpinner;//空置时间

    /**
     * Visible only while isKongzhi is 0, so the vacancy time can be picked.
     */
    @InjectView(value = R.id.vacancy_time_layout)
    private RelativeLayout vacancyTimeLayout;

    @InjectView(value = R.id.istdz_tog_switch)
    private MultiSlideSwitch istdzSwitch;//是否土地证

    /**
     * Its tag is set by showLandMenu and sent as tdxz.
     */
    @InjectView(value = R.id.land_nature_spinner)
    private TextView landNatureSpinner;//土地性质

    @InjectView(value = R.id.space_name)
    private EditTextEmotionFilter spaceNameEt;//联系人姓名

    @InjectView(value = R.id.space_phone)
    private EditText spacePhoneEt;//联系人电话

    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter spaceIntroduceEt;//空间介绍

    @InjectView(value = R.id.btn_submit)
    private TextView btnSubmit;//提交

    @InjectView(value = R.id.btn_draft)
    private TextView btnDraft;//存草稿



    /**
     * Laid out as a three-column grid of image thumbnails.
     */
    @InjectView(value = R.id.entering_rec)
    private RecyclerView enteringRecycler;
    @InjectView(value = R.id.entering_addImg)
    private ImageView enteringAddImg;

    @InjectView(value = R.id.im_content_zpxx)
    private ImageView imContentZpxx;

    /**
     * Wraps the images list itself, so code that clears or refills images calls
     * notifyDataSetChanged afterwards.
     */
    private FollowImageAdapter imageAdapter;


    /**
     * Handler on the main thread; the timer thread and SaveHandler post to it so that toasts and
     * countdown logic run on the UI thread.
     */
    private UiHandler uiHandler;
    /**
     * Non-null while the countdown timer runs; onResume starts a timer only when this is null, and
     * onStop cancels it and sets it back to null.
     */
    private Timer timer;
    /**
     * kjid and uptime come from a successful submit response and are sent with every image upload.
     */
    private String kjid;
    private String uptime;
    /**
     * Key for this screen's draft rows; onCreate makes it from a random UUID with its dashes
     * removed, so 36 characters become 32 hex digits.
     */
    private String tempKjid;
    /**
     * Set once the user confirms the price warning dialog; the next submit then carries pricepass
     * "1".
     */
    private boolean priceConfirmed;

    /**
     * Created lazily, with its own HandlerThread, by buildAndSaveSpaceInfo or deleteDraft;
     * onDestroy quits its looper.
     */
    private SaveHandler saveHandler;
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    private static final int MSG_DEFAULT = 0X1;
    /**
     * MSG_SAVE_SPACE and MSG_DELETE_DRAFT go to SaveHandler, while MSG_TICK through
     * MSG_SAVE_FAILED go to UiHandler.
     */
    private static final int MSG_SAVE_SPACE = 0X111;
    private static final int MSG_DELETE_DRAFT = 0X112;
    private static final int MSG_TICK = 0X113;
    private static final int MSG_AUTO_SAVED = 0X114;
    private static final int MSG_MANUAL_SAVED = 0X115;
    private static final int MSG_SAVE_FAILED = 0X116;
    /**
     * Counted in timer ticks of 1000 ms, so an automatic draft save comes about once a minute.
     */
    private static final int DEFAULT_COUNTDOWN = 60;
    /**
     * Static, so the value is shared by every instance of this screen; onCreate resets it, and so
     * does the end of each save attempt.
     */
    private static int countdown;
    /**
     * False until SaveHandler has inserted the draft; after that, saves become updates of the same
     * tempKjid rows.
     */
    private static boolean spaceInfoSaved;
    /**
     * Set just before a save is queued and read by SaveHandler when it handles the message, to
     * choose the toast: AUTO, MANUAL, or none for OTHER.
     */
    private static DRAFTSTATE draftState;
    /**
     * Placeholder texts from resources; comparing a view's text with them tells whether the user
     * has picked a value yet.
     */
    private String releaseHint = "";
    private String mapHint = "";

    /**
     * Decides which location fields submit and draft saving use: project fields in mode 1, map
     * fields in mode 2.
     */
    private int mode = 1;//位置来源，1：选取项目；2：选取地址
    /**
     * 1 when the invest switch is at position 1 and 2 for transfer at position 2; sent as
     * business.
     */
    private int businessType = 1;// 招商/转让
    /**
     * Mirrors the land-certificate switch position (1 or 2); starts at 2.
     */
    private int istdzType = 2;//是否土地证
    /**
     * Switch position 1 sets 1 and position 2 sets 0; only 0 shows and sends the vacancy time.
     */
    private int isKongzhi = 1;// 是否空置
    /**
     * Index of the image currently uploading; onUploadStep moves it forward.
     */
    private int currentPicIndex = 0;
    /**
     * Shared with imageAdapter; the album result and the edit result replace its contents, while
     * the camera result appends.
     */
    private ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();// 图片

    /**
     * Medium date-time format in the device locale, used as a draft's update_time.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Score text from a successful submit; when it is empty, finishOrShowResult finishes the
     * screen at once.
     */
    private String scoreInfo = "";

    /**
     * Holds the activity only through a WeakReference, so messages that arrive after the activity
     * has been collected are ignored.
     */
    static class UiHandler extends Handler {
        WeakReference<ReleaseLandActivity> activityRef;

        UiHandler(ReleaseLandActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReleaseLandActivity activity = activityRef.get();
            if (null != activity) {
                switch (msg.what) {
                    // Each tick lowers the shared countdown by one. Starting from 60, the first
                    // tick fires at once (59) and the tick about 59 s later reaches 0, which
                    // triggers an AUTO save.
                    case MSG_TICK:
                        countdown--;
                        MessageUtils.logInfoWithTag("SpaceInfoBiz", countdown);
                        if (countdown == 0) {
                            draftState = DRAFTSTATE.AUTO;
                            // The form is read here on the main thread; the database write happens
                            // later on SaveHandler, which resets countdown to 60.
                            buildAndSaveSpaceInfo(activity);
                        }
                        break;
                    // Sent by SaveHandler after an AUTO write completes; the refresh event lets
                    // draft lists reload.
                    case MSG_AUTO_SAVED:
                        Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postDraftRefreshEvent();
                        break;
                    case MSG_MANUAL_SAVED:
                        Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postDraftRefreshEvent();
                        break;
                    // arg1 is 1 when the failure message comes from the catch in
                    // buildAndSaveSpaceInfo.
                    case MSG_SAVE_FAILED:
                        if (msg.arg1 == 1) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs on a background HandlerThread looper, so draft database work stays off the UI thread;
     * messages are handled in the order they were sent.
     */
    static class SaveHandler extends Handler {
        WeakReference<ReleaseLandActivity> activityRef;

        public SaveHandler(Looper looper, ReleaseLandActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final ReleaseLandActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SAVE_SPACE:
                    if (msg.obj != null && msg.obj instanceof SaveRequest) {
                        final SaveRequest saveRequest = (SaveRequest) msg.obj;
                        final SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                        // The first save inserts the SpaceInfo and its pictures. Later saves
                        // update them, and when no pictures are left the picture rows for tempKjid
                        // are deleted, so removed photos do not come back from the draft.
                        if (!spaceInfoSaved) {
                            biz.saveSpaceInfo(saveRequest.info);
                            if (saveRequest.pictures.size() > 0) {
                                biz.saveSpacePicInfo(saveRequest.pictures);
                            }
                            spaceInfoSaved = true;
                        } else {
                            biz.updateSpaceInfo(saveRequest.info);
                            if (saveRequest.pictures.size() > 0) {
                                biz.updateSpacePicInfo(saveRequest.pictures);
                            } else {
                                biz.deleteSpacePicInfo(activity.tempKjid);
                            }
                        }
                        // draftState is read when this message is handled, not when it was queued,
                        // and OTHER produces no toast.
                        switch (draftState) {
                            case AUTO:
                                final Message message = activity.uiHandler.obtainMessage(MSG_AUTO_SAVED);
                                activity.uiHandler.sendMessage(message);
                                break;
                            case MANUAL:
                                final Message message1 = activity.uiHandler.obtainMessage(MSG_MANUAL_SAVED);
                                activity.uiHandler.sendMessage(message1);
                                break;
                            default:
                                break;
                        }
                        // Restarting at 60 after any save, manual or automatic, pushes the next
                        // automatic save a full minute away.
                        countdown = DEFAULT_COUNTDOWN;
                    }
                    break;
                // Because this looper works in order, a delete queued after a save runs after that
                // save; it removes the tempKjid draft and then finishes the activity.
                case MSG_DELETE_DRAFT:
                    final SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                    biz.deleteSpaceInfo(activity.tempKjid);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hint strings are loaded before any code compares view text with them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_land);

        releaseHint = getResources().getString(R.string.release_hint);
        mapHint  = getResources().getString(R.string.map_hint);

        // Registered for the whole lifetime of the activity and unregistered in onDestroy, so
        // upload callbacks reach this instance.
        uploadReceiver.register(this);

        bindListeners();

        uiHandler = new UiHandler(this);

        // The static draft fields are reset here because, being static, they would otherwise keep
        // values from an earlier instance of this screen.
        tempKjid = UUID.randomUUID().toString().replace("-", "");
        spaceInfoSaved = false;
        draftState = DRAFTSTATE.MANUAL;
        countdown = DEFAULT_COUNTDOWN;
    }

    private void bindListeners() {

       // The project row, submit button and info icon go through DebouncedClickListener around
       // this activity; the other clickable views call onClick directly.
       titleEt.setOnFocusChangeListener(new HintFocusListener());
        landPriceEt.setOnFocusChangeListener(new HintFocusListener());
        landAreaEt.setOnFocusChangeListener(new HintFocusListener());
        spaceIntroduceEt.setOnFocusChangeListener(new HintFocusListener());
        spaceNameEt.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEt.setOnFocusChangeListener(new HintFocusListener());
        backBtn.setOnClickListener(this);
        btnDraft.setOnClickListener(this);//草稿按钮
        rlLandSource.setOnClickListener(new DebouncedClickListener(this));
        rlLandLoc.setOnClickListener(this);//位置
        btnSubmit.setOnClickListener(new DebouncedClickListener(this));
        bangongCheckBox.setOnCheckedChangeListener(checkedListener);
        fuhuaCheckBox.setOnCheckedChangeListener(checkedListener);
        cangchuCheckBox.setOnCheckedChangeListener(checkedListener);
        keyanCheckBox.setOnCheckedChangeListener(checkedListener);
        shengchanCheckBox.setOnCheckedChangeListener(checkedListener);
        enteringAddImg.setOnClickListener(this);//拍照
        deliverySpinner.setOnClickListener(this);//交地
        vacancyTimeSpinner.setOnClickListener(this);//空置时间
        landNatureSpinner.setOnClickListener(this);//土地性质

        //面积
        landAreaEt.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String newText = s.toString();
                if (!TextUtils.isEmpty(newText)
                        && newText.indexOf(".") != -1
                        && newText.substring(newText.indexOf(".") + 1).length() > 2) {
                    // 恢复原始内容
                    landAreaEt.setText(previousText);
                    // 光标回到修改位置
                    landAreaEt.setSelection(start);

                    Toast.makeText(context, R.string.input_number_limit,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //价格
        landPriceEt.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String newText = s.toString();
                if (!TextUtils.isEmpty(newText)
                        && newText.indexOf(".") != -1
                        && newText.substring(newText.indexOf(".") + 1).length() > 2) {
                    // 恢复原始内容
                    landPriceEt.setText(previousText);
                    // 光标回到修改位置
                    landPriceEt.setSelection(start);

                    Toast.makeText(context, R.string.input_number_limit,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //所属物业
        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            // Switching modes swaps the visible picker row and resets the hidden row's label to
            // its placeholder; the stored project or location values are left as they were.
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        mode = 1;
                        //选取名字
                        tvLandLoc.setText(mapHint);
                        rlLandSource.setVisibility(View.VISIBLE);
                        vXzxm.setVisibility(View.VISIBLE);
                        rlLandLoc.setVisibility(View.GONE);

                        vSzwz.setVisibility(View.GONE);

                        break;
                    case 2:
                        mode = 2;

                        //选取地址
                        tvLandSource.setText(releaseHint);
                        rlLandSource.setVisibility(View.GONE);
                        vXzxm.setVisibility(View.GONE);
                        rlLandLoc.setVisibility(View.VISIBLE);
                        vSzwz.setVisibility(View.VISIBLE);

                        break;
                }
            }

        });

        //招商/转让
        investTransferSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        // 招商
                        businessType = 1;
                        break;
                    case 2:
                        // 转让
                        businessType = 2;
                        break;
                }
            }
        });

        //是否空置
        kongzhiSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        isKongzhi = 1;

                        vacancyTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        isKongzhi = 0;
                        vacancyTimeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //是否有土地证
        istdzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        istdzType = 1;
                        break;
                    case 2:
                        istdzType = 2;
                        break;
                }
            }
        });

        //图片
        imageAdapter = new FollowImageAdapter(this, images, DisplayUtils.dpToPx(this, 50));
        imageAdapter.setOnItemClickListener(this);
        enteringRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false leaves every touch to the RecyclerView's own handling.
        enteringRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        enteringRecycler.setAdapter(imageAdapter);

        //隐藏键盘
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(ReleaseLandActivity.this);
                    return true;
                }
                return false;
            }
        });

        imContentZpxx.setOnClickListener(new DebouncedClickListener(this));

    }

    @Override
    protected void onResume() {
        // The timer only runs while the screen is visible; when it restarts, countdown continues
        // from its current value rather than from 60.
        super.onResume();
        if (timer == null) {
            MessageUtils.logInfoWithTag(TAG, "");
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops ticks and automatic saves while the screen is hidden; setting the
        // field to null lets onResume start a new timer.
        MessageUtils.logInfoWithTag(TAG, "");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup order: stop the timer, drop queued UI messages, clear the weak reference so late
        // messages are ignored, stop the background looper, and cancel this screen's tagged Volley
        // requests.
        super.onDestroy();
        uploadReceiver.unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_MANUAL_SAVED);
            uiHandler.removeMessages(MSG_SAVE_FAILED);
            uiHandler.activityRef.clear();
        }
        if (saveHandler != null) {
            saveHandler.getLooper().quit();
            saveHandler = null;
        }
        RequestManager.getInstance().getRequestQueue()
                .cancelAll(TAG);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 3 project picker, 2 map picker, 9 album, 20 image editor opened after the
        // album, 21 camera or editor opened from the image menu.
        if (requestCode == 3 && resultCode == 112) {
            projectName = data.getStringExtra("floor_layout");
            String projectid = data.getStringExtra("projectid");
            // The label changes only when both extras are present, but projectId is assigned in
            // every case.
            if (projectName != null && projectid != null) {
                tvLandSource.setText(projectName);
            }
            projectId = projectid;

        } else if (requestCode == 2 && resultCode == 111) {//位置
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            disName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // The label joins city, district and business area with no separator.
            tvLandLoc.setText(cityName + disName + businessName);
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            // The album returns the full selection, which replaces the list and is then opened in
            // EditImageActivity at index 0 (request 20).
            images.clear();
            images.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + images.size());
            final Intent intent1 = new Intent(ReleaseLandActivity.this, EditImageActivity.class);
            intent1.putExtra("edited_image_list", images);
            intent1.putExtra("edited_image_selected", 0);
            startActivityForResult(intent1, 20);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            images.clear();
            images.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            // Resizes the grid height for three columns and the current image count before the
            // list refreshes.
            BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, images.size(), 70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // Request 21 appends to the list, so photos taken from the image menu add to those
            // already chosen.
            images.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, images.size(), 70);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.vacancy_time_spinner:
                final String[] vacancys = getResources().getStringArray(
                        R.array.vacancy);
                final String ti = "";
                showVacancyMenu(ti, vacancyTimeSpinner, vacancys);
                break;
            case R.id.btn_submit:
                submitRelease();
                break;
            case R.id.entering_addImg:
                showImageMenu();
                break;
            case R.id.land_nature_spinner:
                final String[] land = getResources().getStringArray(
                        R.array.land);
                final String land_text = "";
                showLandMenu(land_text, landNatureSpinner, land);
                break;
            case R.id.im_content_zpxx:
                Intent intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;

            // A manual save shows "saved to drafts" and restarts the one-minute automatic-save
            // countdown.
            case R.id.btn_draft:
               saveDraft(DRAFTSTATE.MANUAL);
                break;
            case R.id.rl_land_source: //选择项目
                Intent intent1 = new Intent();
                intent1.setClass(this, SearchProjectActivity.class);
                // typeid 3 marks land here, the same value submitRelease sends with setTypeid(3).
                intent1.putExtra("typeid", 3);//3土地
                startActivityForResult(intent1, 3);
                break;
            case R.id.rl_land_loc: // 添加位置信息
                // The current coordinates and names are passed back so the map screen can start
                // from the previous choice; before a choice they are null.
                final Intent intent2 = new Intent();
                intent2.putExtra("lat", lat);
                intent2.putExtra("lng", lng);
                intent2.putExtra("cityName", cityName);
                intent2.putExtra("disName", disName);
                intent2.putExtra("businessName", businessName);
                intent2.setClass(this, StoreMarkInMapActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case R.id.delivery_spinner:
                final String[] delivery = getResources().getStringArray(
                        R.array.delivery);
                final String ti1 = "土地交付状态";
                showVacancyMenu(ti1, deliverySpinner, delivery);
                break;
            default:
                break;
        }
    }

    //下拉框
    public void showVacancyMenu(String title, final TextView textView, final String[] items) {
        // Used for both the vacancy-time and delivery pickers; the label gets the item text and
        // the tag gets its 1-based index, so the third item gives tag "3", which submit parses
        // with Integer.valueOf.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu showToUpMenu,
                                             boolean byUser) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                        textView.setText(items[position]);
                        textView.setTag((position + 1) + "");
                    }
                })
                .show();
    }

    public void showLandMenu(String title, final TextView textView, final String[] items) {
        // Same behaviour as showVacancyMenu for the land-nature picker: the item text goes to the
        // label and the 1-based index string to the tag.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu showToUpMenu,
                                             boolean byUser) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                        textView.setText(items[position]);
                        textView.setTag((position + 1) + "");
                    }
                })
                .show();
    }


    /**
     * 发布空间成功
     */
    private void onReleaseSucceeded() {
        // Runs after the server accepts the listing with kjid and uptime already stored; with
        // images, uploading starts from the first one and continues through uploadReceiver, and
        // without images the flow ends at once.
        postSaveEvent();

        setResult(Activity.RESULT_OK);
        if (images.size() > 0) {
            showLoading(false);
            uploadImage(images.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "");
            finishOrShowResult();
        }
    }

    /**
     * One upload id is used for every image this screen uploads; the receiver callbacks do not
     * look at the id they receive.
     */
    private final String uploadId = UUID.randomUUID().toString();

    /**
     * onError counts as a failed step. onCompleted parses the body as a BaseResult: ret 1 moves to
     * the next image, and any other value ends the flow through onUploadFailed.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {

                @Override
                public void onError(String uploadId, Exception exception) {
                    MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
                    onUploadStep(0);
                }

                @Override
                public void onCompleted(String uploadId, int serverResponseCode, String serverResponseBody) {
                    MessageUtils.logInfoWithTag(TAG, "" + serverResponseCode + ""
                            + serverResponseBody);
                    BaseResult baseResult = JsonUtils.fromJson(serverResponseBody, BaseResult.class);
                    if (baseResult.getRet() == 1) {
                        MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                        onUploadStep(1);
                    } else {
                        MessageUtils.logInfoWithTag(TAG, "" + baseResult.getMsg());
                        onUploadFailed();
                    }
                }
            };

    /**
     * Sends the edited image file as the multipart field "file" together with kjid and uptime,
     * allowing up to two retries. Results arrive later through uploadReceiver, while an exception
     * thrown while building or starting the request goes straight to onUploadFailed.
     */
    private void uploadImage(ImageEntity image) {
        String editedPath = image.getEditedImageFile();
        MultipartUploadRequest uploadRequest =
                new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);

        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try {
            uploadRequest.addFileToUpload(editedPath, "file")
                    .addParameter("", kjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2).startUpload();
            MessageUtils.logErrorWithTag(TAG, "" + kjid + ",uptime: " + uptime + " file: " + editedPath);
        } catch (Exception exc) {
            exc.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * Step 0 means failure and anything else means success. With three images, successes move the
     * index to 1 and 2, each uploading the next image, and the third success reaches 3, equal to
     * the size, which calls onAllImagesUploaded.
     */
    private void onUploadStep(int step) {
        if (step == 0) {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: "
                    + currentPicIndex);
            if (currentPicIndex == images.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(images.get(currentPicIndex));
            }
        }
    }

    /**
     * The loading dialog shown in onReleaseSucceeded is closed before the result is handled.
     */
    private void onAllImagesUploaded() {
        dismissLoading();
        finishOrShowResult();
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Attaches a delete handler to the close icon of the tapped thumbnail; the icon's tag
        // holds the position, and the item at that position is removed.
        ImageView imageView = (ImageView) view.findViewById(R.id.item_space_detail_close);
        imageView.setTag(position);
        DebouncedClickListener listener = new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images != null && images.size() > position) {
                    int integer = (int) v.getTag();
                    images.remove(images.get(integer));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        imageView.setOnClickListener(listener);
    }

    //拍照或从相册选取
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onDismiss(ShowToUpMenu showToUpMenu, boolean byUser) {
        }

        @Override
        public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
            Intent intent;
            switch (position) {
                case 0:
                    intent = new Intent(ReleaseLandActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    intent = new Intent(ReleaseLandActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 8);
                    if (images.size() > 0) {
                        intent.putExtra("myEntities", images);
                    }
                    startActivityForResult(intent, 9);
                    break;
            }
        }
    };

    private void showImageMenu() {
        // 0:拍照  1:从相册选取
        final String[] items = {"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle("")
                .setItems(items).setListener(menuListener).show();
    }

    private void submitRelease() {
        KeyboardUtils.hideKeyboard(this);

        // Joins the 1-based indexes of the set functionFlags with commas; flags
        // {true,false,false,false,true} give "1,5".
        StringBuilder layoutKey = new StringBuilder();
        for (int i = 0; i < functionFlags.length; i++) {
            if (functionFlags[i]) {
                layoutKey.append(i + 1).append(",");
            }
        }
        // Drops the trailing comma; when no flag is set the key stays empty.
        if (layoutKey.length() != 0) {
            layoutKey = layoutKey.deleteCharAt(layoutKey.length() - 1);
        }
        if (!validateInput(layoutKey)) {
            return;
        }
        try {
            showLoading(false);
            // Stopping the timer keeps automatic saves from firing while the request is in flight;
            // both failure paths call startCountdown again.
            timer.cancel();
            // OTHER writes the draft without a toast, so a failed submit still leaves the latest
            // form content saved.
            saveDraft(DRAFTSTATE.OTHER);
            KeyboardUtils.hideKeyboard(this);
            ReleaseSpaceLandParam param = new ReleaseSpaceLandParam();
            param.setUid(PreferUserUtils.getInstance(this).getUid());
            param.setTypeid(3);
            // Mode 1 sends the chosen project id with blank location fields; mode 2 sends project
            // id 0 with the map location.
            if (mode == 1) {
                param.setProjectid(Integer.valueOf(projectId));
                param.setCityname("");
                param.setDisname("");
                param.setLat("");
                param.setLng("");
                param.setKj_address("");

            } else if (mode == 2) {
                param.setProjectid(0);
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
            param.setTitle(titleEt.getText().toString());
            // Float.valueOf throws NumberFormatException on text it cannot parse, and that is
            // handled by the outer catch, which shows an error and saves an AUTO draft.
            param.setArea(Float.valueOf(landAreaEt.getText().toString()));
            param.setPrice(Float.valueOf(landPriceEt.getText().toString()));
            param.setRoomnumber(roomNumberEt.getText().toString());

            // The delivery status is sent only after an item has been picked, detected by the
            // label no longer showing releaseHint.
            if(!releaseHint.equals(deliverySpinner.getText().toString())){
                param.setTudi_status(Integer.valueOf(deliverySpinner.getTag().toString()));
            }
            param.setIskongzhi(isKongzhi);

            // The vacancy time is sent only when isKongzhi is 0, the case in which its row is
            // visible.
            if(isKongzhi==0){
                param.setTillkong(Integer.valueOf(vacancyTimeSpinner.getTag().toString()));
            }

            param.setFunction(layoutKey.toString());
            param.setLinkman(spaceNameEt.getText().toString());
            param.setMobile(spacePhoneEt.getText().toString());
            param.setContent(spaceIntroduceEt.getText().toString());
            param.setTdxz(Integer.valueOf(landNatureSpinner.getTag().toString()));
            param.setBusiness(businessType);
            param.setIstdz(istdzType);

            // Set after the user confirms the price warning, so the server accepts a price it
            // flagged before.
            if (priceConfirmed) {
                param.setPricepass("1");
            }

            // Responses: ret 1 stores the score text, kjid and uptime, then starts the image
            // uploads; ret -3 asks the user to confirm the price; any other ret shows the server
            // message.
            ApiRequest request = new ApiRequest<>(
                    ApiUrls.kjAddUrl, param,
                    ReleaseSpaceResult.class,
                    null,
                    new Response.Listener<ReleaseSpaceResult>() {

                        @Override
                        public void onResponse(ReleaseSpaceResult response) {
                            dismissLoading();
                            if (response.getRet() == 1) {
                                scoreInfo = response.getGetscoreinfo();
                                kjid = response.getKjid();
                                uptime = response.getUptime();
                                onReleaseSucceeded();
                            } else if (response.getRet() == -3) {
                                showPriceWarningDialog();
                            } else {
                                Toast.makeText(ReleaseLandActivity.this, response.getMsg(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }, new Response.ErrorListener() {

                // On a network or server error the form is saved as an AUTO draft and the
                // countdown restarts, because the timer was cancelled before sending.
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    saveDraft(DRAFTSTATE.AUTO);
                    startCountdown();
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(ReleaseLandActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(ReleaseLandActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ReleaseLandActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The tag lets onDestroy cancel this request if the screen closes first.
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception exc) {
            dismissLoading();
            Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            saveDraft(DRAFTSTATE.AUTO);
            startCountdown();
        }
    }


    private boolean validateInput(StringBuilder layoutKey) {
        // Checks run in order and the first failure shows a toast and returns false. The trimmed
        // title must have at least 8 characters, so "  abc  " (trimmed to "abc", length 3) is
        // rejected.
        final String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The visible picker's label must differ from its placeholder, so that a project or a
        // location has been chosen.
        if (mode == 1) {
            if (releaseHint.equals(tvLandSource.getText())) {
                Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        } else if (mode == 2) {
            if (mapHint.equals(tvLandLoc.getText())) {
                Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        }

        if (TextUtils.isEmpty(roomNumberEt.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("0".equals(String.valueOf(roomNumberEt.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(landAreaEt.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NumberParser.parseFloat(landAreaEt.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(landPriceEt.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NumberParser.parseFloat(landPriceEt.getText().toString()) <= 0f) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The introduction may have at most 500 characters.
        if (!TextUtils.isEmpty(spaceIntroduceEt.getText().toString()) && spaceIntroduceEt.getText().toString().length() > 500) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Between 1 and 8 images are required.
        if (images != null && images.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            return false;
        } else if (images == null || images.size() < 1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void postSaveEvent() {
        // CancelEvent(true) is posted after a successful release and again when the flow finishes.
        final Events.CancelEvent event = new Events.CancelEvent(true);
        EventBus.getInstance().post(event);
    }

    private void postDraftStateEvent() {
        // Posts a FlagsEvent with the third flag set and the others cleared.
        final Events.FlagsEvent event = new Events.FlagsEvent(false, false, true, false, false);
        EventBus.getInstance().post(event);
    }

    /**
     * Static so that UiHandler can call it with the activity it resolved. It reads the views on
     * the calling thread, builds the draft row and picture rows, and queues them on SaveHandler.
     * Any exception sends MSG_SAVE_FAILED with arg1 1 and resets countdown so the next automatic
     * save comes 60 ticks later.
     */
    private static void buildAndSaveSpaceInfo(ReleaseLandActivity activity) {
        try {
            StringBuilder layoutKey = new StringBuilder();
            for (int i = 0; i < activity.functionFlags.length; i++) {
                if (activity.functionFlags[i]) {
                    layoutKey.append(i + 1).append(",");
                }
            }
            if (layoutKey.length() != 0) {
                layoutKey = layoutKey.deleteCharAt(layoutKey.length() - 1);
            }

            SpaceInfo info = new SpaceInfo();
            info.setTemp_kjid(activity.tempKjid);
            info.setUid(PreferUserUtils.getInstance(activity).getUid());
            info.setType_id("3");
            final String title = activity.titleEt.getText().toString().trim();
            // An empty trimmed title is stored as an empty string.
            if (TextUtils.isEmpty(title)) {
                info.setSpace_title("");
            } else {
                info.setSpace_title(title);
            }
            info.setUpdate_time(activity.dateFormat.format(new Date()));
            // Same split as submitRelease: mode 1 stores the project id and name, mode 2 stores
            // project id "0" and the map location fields.
            if (activity.mode == 1) {
                info.setProject_id(activity.projectId);
                info.setProject_name(activity.projectName);
            } else if (activity.mode == 2) {
                info.setProject_id("0");
                info.setCity_name(activity.cityName);
                info.setDis_name(activity.disName);
                info.setBusiness_name(activity.businessName);
                info.setLat(activity.lat);
                info.setLng(activity.lng);
                info.setKj_address(activity.address);
                info.setPlace1(activity.place1);
                info.setPlace2(activity.place2);
                info.setPlace3(activity.place3);
            }
            info.setSource(activity.getResources().getString(R.string.release_source));

            info.setArea(activity.landAreaEt.getText().toString());
            info.setPrice(activity.landPriceEt.getText().toString());
            info.setRoom_number(activity.roomNumberEt.getText().toString());

            // As with submit, the delivery status and vacancy time are stored only when chosen or
            // relevant.
            if(!activity.releaseHint.equals(activity.deliverySpinner.getText().toString())){
                info.setTudi_status(activity.deliverySpinner.getTag().toString());
            }

            info.setIskongzhi(activity.isKongzhi);

            if(activity.isKongzhi==0){
                info.setTillkong(activity.vacancyTimeSpinner.getTag().toString());
            }


            info.setFunction(layoutKey.toString());
            info.setLinkman(activity.spaceNameEt.getText().toString());
            info.setLinkman_mobile(activity.spacePhoneEt.getText().toString());
            info.setContent(activity.spaceIntroduceEt.getText().toString());
            info.setTdxz(activity.landNatureSpinner.getTag().toString());
            info.setBusiness("" + activity.businessType);
            info.setIstdz(""+activity.istdzType);

            // Each image becomes one SpacePicInfo holding the edited and original paths, with
            // order_index equal to its list position, so the draft keeps the photo order.
            ArrayList<SpacePicInfo> picInfos = new ArrayList<>();
            if (activity.images != null && activity.images.size() > 0) {
                for (int i = 0; i < activity.images.size(); i++) {
                    final SpacePicInfo picInfo = new SpacePicInfo();
                    picInfo.setTemp_kjid(activity.tempKjid);
                    picInfo.setAddress(activity.images.get(i).getEditedImageFile());
                    picInfo.setOriginal_address(activity.images.get(i).getImagePath());
                    picInfo.setOrder_index(i);
                    picInfos.add(picInfo);
                }
            }

            // The background thread starts on the first save or delete and is reused for later
            // messages.
            if (activity.saveHandler == null) {
                final HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
                handlerThread.start();
                activity.saveHandler = new SaveHandler(handlerThread.getLooper(), activity);
            }

            final SaveRequest saveRequest = new SaveRequest(info, picInfos);
            final Message message = activity.saveHandler.obtainMessage(MSG_SAVE_SPACE, saveRequest);
            activity.saveHandler.sendMessage(message);
        } catch (Exception exc) {
            final Message message = activity.uiHandler.obtainMessage(MSG_SAVE_FAILED, 1, 0);
            activity.uiHandler.sendMessage(message);

            countdown = DEFAULT_COUNTDOWN;

            exc.printStackTrace();
        }
    }

    private void saveDraft(DRAFTSTATE draftState) {
        // The static draftState is set before the save is queued, so SaveHandler picks the
        // matching toast when it writes.
        ReleaseLandActivity.draftState = draftState;
        buildAndSaveSpaceInfo(this);
    }

    private void deleteDraft() {
        // Uses the same HandlerThread as the saves when one exists, so the delete runs after any
        // save queued before it.
        if (saveHandler == null) {
            final HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
            handlerThread.start();
            saveHandler = new SaveHandler(handlerThread.getLooper(), this);
        }
        final Message message = saveHandler.obtainMessage(MSG_DELETE_DRAFT);
        saveHandler.sendMessage(message);
    }

    /**
     * 倒计时存草稿箱
     */
    private void startCountdown() {
        // A daemon Timer with no delay and a 1000 ms period; its task runs on the timer thread and
        // only posts MSG_TICK, leaving countdown logic to the main thread. Each call replaces the
        // field with a new Timer.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                final Message message = uiHandler.obtainMessage();
                message.what = MSG_TICK;
                uiHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * 发送刷新草稿箱消息
     */
    private static void postDraftRefreshEvent() {
        // Static so that UiHandler can post it after a draft has been written.
        final Events.MapEvent event = new Events.MapEvent(true);
        EventBus.getInstance().post(event);
    }

    /**
     * 价格不在合理范围时确认
     */
    public void showPriceWarningDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseLandActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
        // The order_ok button only closes the dialog, while the order_think button sets
        // priceConfirmed and submits again.
        final Button callBtn = (Button) dialogView.findViewById(R.id.order_ok);
        final TextView tvinfo = (TextView) dialogView.findViewById(R.id.order_content);
        tvinfo.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        final Button cancelBtn = (Button) dialogView.findViewById(R.id.order_think);
        cancelBtn.setText("");
        callBtn.setText("");
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
        callBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                priceConfirmed = true;
                submitRelease();
                dialog.dismiss();
            }
        });
    }

    private void onUploadFailed() {
        // The listing already exists on the server at this point, so a failed upload still runs
        // the normal finishing path before the toast.
        dismissLoading();
        finishOrShowResult();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    private void finishOrShowResult() {
        // With no score text the screen finishes here. Otherwise a SubmitEvent is also posted and
        // the screen closes when SaveHandler handles the draft deletion. The score dialog is
        // created in both cases.
        if (TextUtils.isEmpty(scoreInfo)) {
            // 删除草稿
            postSaveEvent();
            postDraftStateEvent();
            deleteDraft();
            finish();
        } else {
            postRefreshEvent();
            postSaveEvent();
            postDraftStateEvent();
            deleteDraft();
        }
        ScoreDialog.create(this, scoreInfo, "").show();
    }

    private void postRefreshEvent() {
        // SubmitEvent(true) is posted only when the server returned score text.
        final Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getInstance().post(event);
    }

    /**
     * Carries the draft row and its picture rows in one message to SaveHandler.
     */
    static class SaveRequest {
        SpaceInfo info;
        ArrayList<SpacePicInfo> pictures;

        public SaveRequest(SpaceInfo info, ArrayList<SpacePicInfo> pictures) {
            this.info = info;
            this.pictures = pictures;
        }
    }

    /**
     * AUTO and MANUAL choose the toast after a draft write, and OTHER writes silently; getValue
     * exposes the numbers 1 to 3.
     */
    public enum DRAFTSTATE {
        AUTO(1), MANUAL(2), OTHER(3);

        private int value;

        DRAFTSTATE(int value) {
            this.value = value;
        }

        @SuppressWarnings("unused")
        public int getValue() {
            return value;
        }
    }

    /**
     * Index i stands for function code i+1: 0 fuhua, 1 bangong, 2 cangchu, 3 keyan, 4 shengchan.
     * The last entry starts true, so with no checkbox changes the function key is "5".
     */
    private boolean[] functionFlags = new boolean[]{false, false, false, false,true};
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each checkbox change hides the keyboard, then stores the new checked state in its
            // functionFlags slot.
            KeyboardUtils.hideKeyboard(ReleaseLandActivity.this);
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

}
