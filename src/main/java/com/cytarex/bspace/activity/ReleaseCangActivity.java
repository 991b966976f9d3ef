/*
 * Runs a form for publishing a warehouse space listing: the user picks a project or marks a map
 * location, fills in size, price, structure, functions and contact fields, and attaches one to
 * eight images. Submitting validates the form, saves a draft, and posts the listing through a
 * Volley ApiRequest. On success it uploads the images one at a time as multipart uploads, and the
 * upload broadcast receiver steps through them. While the screen is visible, a one-second Timer
 * drives a countdown on the main-thread StatusHandler that auto-saves a draft after sixty ticks.
 * Drafts are written to the local database by a SaveHandler on its own HandlerThread, keyed by a
 * random tempKjid. After publishing, a score dialog is shown, and a draft-delete message on that
 * thread removes the draft and finishes the activity.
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
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
 * 发布仓库进驻
 */
public class ReleaseCangActivity extends BaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {

    /**
     * Also used as the Volley request tag in submitRelease, so onDestroy can cancel every queued
     * or in-flight submit request by this one value.
     */
    private static final String LOG_TAG = "ReleaseCangActivity";
    /**
     * Random per activity instance and passed as the upload id of every multipart image upload
     * this screen starts.
     */
    private final String requestTag = UUID.randomUUID().toString();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView common_back_btn_iv;
    @InjectView(value = R.id.common_text_tv)
    private TextView common_text_tv;
    @InjectView(value = R.id.ll)
    private MyScrollView mllytoScrollView;
    /**
     * Both hints are loaded in onCreate and compared against label texts: a label still showing
     * its hint means no project, location or structure has been chosen yet.
     */
    private String releaseHint = "";
    private String mapHint = "";
    /**
     * 1 means the space belongs to a project picked from search; 2 means a location marked on the
     * map. It decides which location fields submitRelease and saveDraft fill in and which one
     * validateInput requires.
     */
    private int sourceType = 1;
    /**
     * Set by the rent/sale switch to 1 or 2. Only 1 sends a price unit, read from price_spinner's
     * tag, and only 1 requires that unit to be non-zero in validateInput.
     */
    private int intentType = 1;
    /**
     * Position 1 of the switch stores 1 and hides the vacancy row. Position 2 stores 0 and shows
     * it, and with 0 the vacancy picker's tag is sent as tillkong.
     */
    private int controlState = 1;
    /**
     * Stores 1 for switch position 1 and 0 for position 2, and is sent unchanged as iscqz.
     */
    private int iscqzState = 1;
    /**
     * Stores 1 for switch position 1 (max power row shown and sent when filled) and 2 for position
     * 2 (max power cleared and hidden).
     */
    private int electricityState = 1;
    @InjectView(value = R.id.tv_industry_title)
    private EditTextEmotionFilter title;//标题
    @InjectView(value = R.id.belong_tog_switch)
    private MultiSlideSwitch belong_tog_switch; //录入方式
    @InjectView(value = R.id.rl_industry_source)
    private LinearLayout space_source;//选择项目
    @InjectView(value = R.id.tv_industry_source)
    private TextView tv_source;//显示选择项目的内容或提示
    @InjectView(value = R.id.v_xzxm)
    private View v_xzxm;//选择项目下面的分割线
    /**
     * Both come from the project search result (request 3, result 112). projectId is parsed as an
     * integer when submitting with sourceType 1.
     */
    private String projectId, projectName;//项目ID,项目名称
    @InjectView(value = R.id.rl_industry_loc)
    private LinearLayout rl_loc;//标注所在位置
    @InjectView(value = R.id.tv_industry_loc)
    private TextView tv_loc;//显示标注位置的内容或提示
    @InjectView(value = R.id.v_szwz)
    private View v_szwz;//标注所在位置下面的分割线
    private String cityName;//标注位置的城市
    private String districtName;//标注位置的区
    private String lat, lng;//标注位置的坐标
    private String address;//标注位置的地址
    private String businessName;//标注位置的商圈
    private String place1Name, place2Name, place3Name;
    /**
     * uptime and kjid come only from a successful publish response. Each image upload sends both,
     * which attaches the image to the listing just created.
     */
    private String uptime;//接口返回的uptime
    private String kjid;
    @InjectView(value = R.id.room_number_et)
    private EditTextEmotionFilter et_roomnumber;//门牌号
    @InjectView(value = R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch; //租售意向
    @InjectView(value = R.id.et_industry_area)
    private EditText et_area;//面积
    @InjectView(value = R.id.industry_price)
    private EditText priceField;//价格
    @InjectView(value = R.id.price_vf)
    private ViewFlipper price_vf; //价格切换
    //租金单位
    @InjectView(value = R.id.price_spinner)
    private TextView price_spinner;//租金单位spinner
    //建筑结构
    @InjectView(value = R.id.structure_spinner)
    private TextView structure_spinner;
    //仓库功能
    @InjectView(value = R.id.cb_bangong)
    private CheckBox cb_bangong;
    @InjectView(value = R.id.cb_fuhua)
    private CheckBox cb_fuhua;
    @InjectView(value = R.id.cb_cangchu)
    private CheckBox cb_cangchu;
    @InjectView(value = R.id.cb_keyan)
    private CheckBox cb_keyan;
    @InjectView(value = R.id.cb_shengchan)
    private CheckBox cb_shengchan;
    //控制提供
    @InjectView(value = R.id.kongzhi_tog_switch)
    private MultiSlideSwitch kzswitch; //控制提供
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView ttRentSpinner;//控制提供空租时长
    @InjectView(value = R.id.vacancy_time_layout)
    private LinearLayout vacancyTimeLayout;
    @InjectView(value = R.id.iscqz_tog_switch)
    private MultiSlideSwitch iscqz_tog_switch;
    @InjectView(value = R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;
    @InjectView(value = R.id.im_content_zpxx)
    private ImageView im_content_zpxx;//提示
    @InjectView(value = R.id.release_space_showAgNum_layout)
    private RelativeLayout showAgNumLayout;
    @InjectView(value = R.id.release_space_showYzNum_layout)
    private RelativeLayout showYzNumLayout;
    @InjectView(value = R.id.release_space_showAgNum_line)
    private View showAgNumLine;
    @InjectView(value = R.id.release_space_showYzNum_line)
    private View showYzNumLine;
    @InjectView(value = R.id.entering_rec)
    private RecyclerView picRecycler;
    @InjectView(value = R.id.entering_addImg)
    private ImageView addImageButton;
    private FollowImageAdapter picAdapter;//图片
    /**
     * Position in pictures of the image currently uploading. onUploadFinished advances it after
     * each successful upload until it equals the list size.
     */
    private int picIndex = 0;//图片下标
    /**
     * Backing list of picAdapter, shared with the picker results, validation, draft saving and the
     * upload chain. Picker results either replace its contents or append to them.
     */
    private ArrayList<ImageEntity> pictures = new ArrayList<>();
    /**
     * Random id, set in onCreate without dashes, that keys the draft row and its picture rows in
     * the database. It is also used to delete them.
     */
    private String tempKjid;
    @InjectView(value = R.id.ispower_tog_switch)
    private MultiSlideSwitch ispowerSwitch; //是否用电
    //联系人
    @InjectView(value = R.id.space_name)
    private EditTextEmotionFilter et_linkman;//联系人
    @InjectView(value = R.id.space_phone)
    private EditText et_mobile;//联系方式
    @InjectView(value = R.id.space_introduce)
    private EditTextEmotionFilter introField;//简介
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton;//提交按钮
    @InjectView(value = R.id.btn_draft)
    private TextView draftBtn;
    /**
     * Medium-length localized date and time used to stamp update_time on every draft save.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    @InjectView(value = R.id.et_industry_floor)
    private EditText floorField;//楼层数
    @InjectView(value = R.id.et_industry_floorheight)
    private EditText floorHeightField;//楼层高度
    @InjectView(value = R.id.et_industry_maxpower)
    private EditText et_maxpower;

    @InjectView(value = R.id.rl_industry_maxpower)
    private LinearLayout rl_maxpower;
    /**
     * Filled from a successful publish response. showResultAndExit hands it to ScoreDialog and
     * posts the extra SubmitEvent only when it is non-empty.
     */
    private String scoreInfo = "";
    /**
     * Set once the user confirms the price warning dialog, and never cleared on this screen. While
     * set, each submit adds pricepass "1" to the request.
     */
    private boolean priceOverride;

    //仓库功能的监听
    private boolean[] checkBoxChecked = {false, false, false, false, true};
    /**
     * Writes into checkBoxChecked by slot: fuhua 0, bangong 1, cangchu 2, keyan 3, shengchan 4.
     * Slot i later becomes function code i+1, so the preset true in slot 4 yields "5" if no box is
     * touched. For example, checking fuhua as well gives "1,5".
     */
    private CheckBox.OnCheckedChangeListener checkChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 隐藏软键盘
            KeyboardUtils.hideKeyboard(ReleaseCangActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_bangong:
                    checkBoxChecked[1] = isChecked;
                    break;
                case R.id.cb_fuhua:
                    checkBoxChecked[0] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    checkBoxChecked[2] = isChecked;
                    break;
                case R.id.cb_keyan:
                    checkBoxChecked[3] = isChecked;
                    break;
                case R.id.cb_shengchan:
                    checkBoxChecked[4] = isChecked;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_industry);
        common_text_tv.setText("");
        releaseHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);
        // The receiver is registered here and unregistered in onDestroy, so upload callbacks reach
        // this instance only between those two points.
        uploadReceiver.register(this);
        initListeners();
        realSaleSwitch.setDefaultChkNumber(1);
        realSaleSwitch.configure(2, 83, 220, "", "", "");
        // Runs the real-sale handler once for the default position set just above, matching what
        // the switch listener does for position 1.
        onRealSaleOn();

        // Created on the main thread, so its Handler uses the main Looper. Timer ticks and
        // background save results are therefore handled on the UI thread.
        statusHandler = new StatusHandler(this);
        tempKjid = UUID.randomUUID().toString().replace("-", "");
        // draftState, hasSavedOnce and autoSaveCountdown are static, so they are reset here for
        // each new screen. The first draft save of this instance then inserts rather than updates,
        // and the countdown starts from sixty.
        hasSavedOnce = false;
        draftState = DRAFTSTATE.MANUAL;
        autoSaveCountdown = AUTO_SAVE_SECONDS;
    }

    /**
     * Wires every listener, the image grid and the initial visibility of rows. It runs once from
     * onCreate, before statusHandler exists.
     */
    private void initListeners() {
        title.setOnFocusChangeListener(new HintFocusListener());//标题
        et_area.setOnFocusChangeListener(new HintFocusListener());//面积
        floorField.setOnFocusChangeListener(new HintFocusListener());//楼层
        floorHeightField.setOnFocusChangeListener(new HintFocusListener());//楼层高度
        et_maxpower.setOnFocusChangeListener(new HintFocusListener());//最大功率
        introField.setOnFocusChangeListener(new HintFocusListener());//介绍
        priceField.setOnFocusChangeListener(new HintFocusListener());//租金
        et_linkman.setOnFocusChangeListener(new HintFocusListener());//联系人
        et_mobile.setOnFocusChangeListener(new HintFocusListener());//联系方式
        common_back_btn_iv.setOnClickListener(this);//返回
        draftBtn.setOnClickListener(this);//草稿
        space_source.setOnClickListener(this); //选择项目
        rl_loc.setOnClickListener(this); //标注所在位置
        submitButton.setOnClickListener(this); //提交
        cb_bangong.setOnCheckedChangeListener(checkChangeListener);//办公
        cb_fuhua.setOnCheckedChangeListener(checkChangeListener);//孵化
        cb_cangchu.setOnCheckedChangeListener(checkChangeListener);//仓储
        cb_keyan.setOnCheckedChangeListener(checkChangeListener);//科研
        cb_shengchan.setOnCheckedChangeListener(checkChangeListener);//生产
        addImageButton.setOnClickListener(this);//选择图片
        structure_spinner.setOnClickListener(this);//建筑结构
        ttRentSpinner.setOnClickListener(this);//空租时长
        price_spinner.setOnClickListener(this);//租金单位
        // Keeps at most two digits after the first decimal point. beforeTextChanged stores the old
        // text; if the new text breaks the rule, it is put back with a toast. For example, typing
        // a third decimal into "12.34" gives "12.345", which reverts to "12.34".
        et_area.addTextChangedListener(new TextWatcher() {
            String saveValue;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                saveValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String tempEdit = s.toString();
                if (!TextUtils.isEmpty(tempEdit) && -1 !=
                        tempEdit.indexOf(".") && tempEdit.substring(tempEdit.indexOf(".") + 1).length() > 2) {
                    // Setting the text here fires this watcher again, but the restored text
                    // already passes the check, so no further revert follows. The cursor goes to
                    // the start offset of the rejected edit.
                    et_area.setText(saveValue);
                    et_area.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal rule as the area field, applied to the price.
        priceField.addTextChangedListener(new TextWatcher() {
            String saveValue;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String tempEdit = s.toString();
                if (!TextUtils.isEmpty(tempEdit) && -1 !=
                        tempEdit.indexOf(".") && tempEdit.substring(tempEdit.indexOf(".") + 1).length() > 2) {
                    priceField.setText(saveValue);
                    priceField.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                saveValue = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal rule, applied to the floor height.
        floorHeightField.addTextChangedListener(new TextWatcher() {
            String saveValue;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                saveValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String tempEdit = s.toString();
                if (!TextUtils.isEmpty(tempEdit) && -1 !=
                        tempEdit.indexOf(".") && tempEdit.substring(tempEdit.indexOf(".") + 1).length() > 2) {
                    floorHeightField.setText(saveValue);
                    floorHeightField.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //录入方式
        belong_tog_switch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                // Shows only the row for the chosen entry method. The hidden row's label goes back
                // to its hint, which is the value validateInput and the submit code treat as "not
                // chosen".
                switch (i) {
                    case 1:
                        sourceType = 1;
                        space_source.setVisibility(View.VISIBLE);
                        v_xzxm.setVisibility(View.VISIBLE);
                        rl_loc.setVisibility(View.GONE);
                        v_szwz.setVisibility(View.GONE);
                        tv_loc.setText(mapHint);
                        break;
                    case 2:
                        sourceType = 2;
                        space_source.setVisibility(View.GONE);
                        v_xzxm.setVisibility(View.GONE);
                        tv_source.setText(releaseHint);
                        rl_loc.setVisibility(View.VISIBLE);
                        v_szwz.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        //租售意向
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                // Each change of intent clears the entered price and flips the price area to child
                // 2 for intent 1 or child 1 for intent 2. A price typed for one intent is never
                // carried over to the other.
                switch (i) {
                    case 1:
                        intentType = 1;
                        priceField.setText("");
                        price_vf.setDisplayedChild(2);
                        break;
                    case 2:
                        intentType = 2;
                        priceField.setText("");
                        price_vf.setDisplayedChild(1);
                        break;
                }
            }
        });
        //控制提供
        kzswitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                // Only position 2 (state 0) needs a vacancy duration, so the vacancy row is
                // visible only then.
                switch (i) {
                    case 1:
                        controlState = 1;
                        vacancyTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        controlState = 0;
                        vacancyTimeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        iscqz_tog_switch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                switch (i) {
                    case 1:
                        iscqzState = 1;
                        break;
                    case 2:
                        iscqzState = 0;
                        break;
                }
            }
        });
        //是否用电
        ispowerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int i) {
                // Turning electricity off clears the max power text as well as hiding the row. A
                // stale value is then neither validated nor saved into a later draft.
                switch (i) {
                    case 1:
                        electricityState = 1;
                        rl_maxpower.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        electricityState = 2;
                        et_maxpower.setText("");
                        rl_maxpower.setVisibility(View.GONE);
                        break;
                }
            }
        });
        //真实租金Switch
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
        // Each image cell is sized from 50 dp converted to pixels, and the grid lays the images
        // out three per row. Item taps reach onItemClick through the listener set next.
        picAdapter = new FollowImageAdapter(this, pictures, DisplayUtils.dpToPx(this, 50.0F));
        picAdapter.setOnItemClickListener(this);
        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returns false, so touches on the grid are not consumed here and go on to the
        // RecyclerView's own handling.
        picRecycler.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        picRecycler.setAdapter(picAdapter);

        // On the first touch of a gesture, hides the soft keyboard and reports the down event as
        // consumed; other events of the gesture are reported as not consumed.
        mllytoScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(ReleaseCangActivity.this);
                    consumed = true;
                }
                return consumed;
            }
        });
        // Wraps this activity's onClick, so a tap on the hint icon ends up in onClick's
        // im_content_zpxx case, which opens the text dialog.
        im_content_zpxx.setOnClickListener(new DebouncedClickListener(this));
        // The two number rows and their divider lines are hidden on this form regardless of any
        // other state.
        showAgNumLayout.setVisibility(View.GONE);
        showYzNumLayout.setVisibility(View.GONE);
        showAgNumLine.setVisibility(View.GONE);
        showYzNumLine.setVisibility(View.GONE);

    }

    /**
     * 开关真实租金的监听
     */
    private void onRealSaleOff() {


    }

    private void onRealSaleOn() {


    }

    /**
     * The null check keeps one timer at a time. onStop nulls the field after cancelling, so
     * returning to the screen starts a fresh timer, while a resume without a stop keeps the
     * running one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (autoSaveTimer == null) {
            MessageUtils.logInfoWithTag(LOG_TAG, "");
            startAutoSaveTimer();
        }
    }

    /**
     * Stops auto-save ticks while the screen is not visible. The countdown value is kept, so the
     * next timer continues from it.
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
     * Teardown in this order: stop upload callbacks, stop the timer, drop pending status messages,
     * and clear the weak reference so any message still arriving is ignored. Then stop the save
     * thread and cancel Volley requests tagged LOG_TAG.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
        if (statusHandler != null) {
            statusHandler.removeMessages(MSG_TICK);
            statusHandler.removeMessages(MSG_AUTO_SAVED);
            statusHandler.removeMessages(MSG_MANUAL_SAVED);
            statusHandler.removeMessages(MSG_SAVE_ERROR);
            statusHandler.activityRef.clear();
        }
        // Quitting the Looper ends the background HandlerThread; messages still queued for it are
        // dropped by the Looper.
        if (saveHandler != null) {
            saveHandler.getLooper().quit();
            saveHandler = null;
        }
        RequestManager.getInstance().getRequestQueue().cancelAll(LOG_TAG);
    }

    /**
     * Handles five results. Project search is request 3 with result 112, and map marking is
     * request 2 with result 111. Album selection is request 9, which chains into the image editor
     * as request 20. A new edited image is request 21. Every other combination is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3 && resultCode == 112) {//选择项目
            projectName = data.getStringExtra("floor_layout");
            String projectid = data.getStringExtra("projectid");
            // The label changes only when both name and id came back, but projectId is overwritten
            // either way.
            if (projectName != null && projectid != null) {
                tv_source.setText(projectName);
            }
            projectId = projectid;
        } else if (requestCode == 2 && resultCode == 111) {//标注位置返回
            cityName = data.getStringExtra("cityName");
            place1Name = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2Name = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3Name = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // The label joins city, district and business area with no separator. Once set, it no
            // longer equals mapHint, which satisfies validation for sourceType 2.
            tv_loc.setText(cityName + districtName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            //选择图片回调，保存数据
            pictures.clear();
            // The album returns the full selection, so the list is replaced, not appended. It is
            // then passed straight to the editor as request 20, starting at the first image.
            Collection<ImageEntity> entities = (Collection<ImageEntity>) data.getSerializableExtra("myEntities");
            pictures.addAll(entities);
            MessageUtils.logErrorWithTag(LOG_TAG, "upLoadImg size: " + pictures.size());

            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", pictures);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            picAdapter.notifyDataSetChanged();

        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            // The editor returns the whole edited list, which again replaces the current one. The
            // grid height is recalculated from three columns, the new count and 70.
            pictures.clear();
            List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            pictures.addAll(entities);
            BitmapFileUtil.adjustRecyclerViewHeight(picRecycler, 3, pictures.size(), 70);
            picAdapter.notifyDataSetChanged();

        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Request 21 comes from opening the editor directly from the menu. Its images are
            // appended to those already chosen, not replacing them.
            List<ImageEntity> entities = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            pictures.addAll(entities);
            BitmapFileUtil.adjustRecyclerViewHeight(picRecycler, 3, pictures.size(), 70);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so every click handled here closes the soft keyboard first,
        // including clicks with no case below.
        KeyboardUtils.hideKeyboard(ReleaseCangActivity.this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv://返回
                finish();
                break;
            case R.id.entering_addImg: //选择图片
                showImageMenu();
                break;
            case R.id.price_spinner://出租价格单位
                String[] rentPrice = null;
                rentPrice = getResources().getStringArray(R.array.price);
                // Uses the picker variant whose empty option maps to tag "5", so the price unit
                // tag can be non-zero even when the shown text is empty.
                showOptionPickerWithEmpty("", price_spinner, rentPrice);
                break;
            case R.id.vacancy_time_spinner://控制提供空租时长
                String[] vacancy_time = null;
                vacancy_time = getResources().getStringArray(R.array.vacancy);
                showOptionPicker("", ttRentSpinner, vacancy_time);
                break;
            case R.id.btn_submit://提交
                submitRelease();
                break;
            case R.id.rl_industry_source://选择项目
                Intent it = new Intent();
                it.setClass(ReleaseCangActivity.this, SearchProjectActivity.class);
                it.putExtra("typeid", 2);
                startActivityForResult(it, 3);

                break;
            case R.id.rl_industry_loc: //所在位置
                Intent itt = new Intent();
                itt.setClass(ReleaseCangActivity.this, StoreMarkInMapActivity.class);
                itt.putExtra("cityName", cityName);
                itt.putExtra("disName", districtName);
                itt.putExtra("businessName", businessName);
                itt.putExtra("lng", lng);
                itt.putExtra("lat", lat);
                startActivityForResult(itt, 2);
                break;
            case R.id.im_content_zpxx://提示
                Intent intent2 = new Intent(this, TextDialogActivity.class);
                intent2.putExtra("hintType", 2);
                startActivity(intent2);
                break;
            case R.id.structure_spinner://建筑结构
                String[] jzjg = null;
                jzjg = getResources().getStringArray(R.array.structure);
                showOptionPicker("", structure_spinner, jzjg);
                break;
            case R.id.btn_draft://草稿箱
                // The manual save goes through the background save thread, and the MANUAL state
                // makes it end with a "saved to drafts" toast.
                saveDraftWithState(DRAFTSTATE.MANUAL);
                break;
            default:
                break;
        }
    }

    private void showImageMenu() {
        String menu[] = new String[]{"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("").setItems(menu).setListener(menuListener).show();
    }

    /**
     * Shows a bottom menu. Choosing an item writes its text into the target view and stores the
     * one-based position as a string tag, which submit and draft code later parse. For example,
     * picking the third option stores "3".
     */
    public void showOptionPicker(String title, TextView view, String[] options) {
        final TextView textView = view;
        final String[] o = options;
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(options).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int p) {
                textView.setText(o[p]);
                textView.setTag((p + 1) + "");
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean ok) {

            }
        }).show();
    }

    /**
     * Like showOptionPicker, except that choosing an item whose text is empty stores tag "5"
     * instead of its position. For example, an empty fourth item gives "5", not "4".
     */
    public void showOptionPickerWithEmpty(String title, TextView view, String[] options) {
        final TextView textView = view;
        final String[] o = options;
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(options).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int p) {
                textView.setText(o[p]);
                if ("".equals(o[p])) {
                    textView.setTag("5");
                } else {
                    textView.setTag((p + 1) + "");
                }

            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean ok) {

            }
        }).show();
    }

    /**
     * Runs after the server accepted the listing. Images are uploaded one by one starting from the
     * first. With no images it goes straight to the result dialog and draft deletion.
     */
    private void startPublish() {
        postHideTabBarEvent();
        // Set before any upload, so the caller receives RESULT_OK once this activity finishes,
        // even if a later upload fails.
        setResult(RESULT_OK);

        if (pictures.size() > 0) {
            showLoading(false);
            uploadImage(pictures.get(0));
        } else {
            MessageUtils.logInfoWithTag(LOG_TAG, "");
            showResultAndExit();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(ImageEntity entity) {
        // Sends one edited image file together with kjid and uptime from the publish response,
        // allowing up to two retries. The result comes back asynchronously to uploadReceiver,
        // which either starts the next image or ends the chain.
        String file = entity.getEditedImageFile();
        com.alexbbb.uploadservice.MultipartUploadRequest builder = new com.alexbbb.uploadservice.MultipartUploadRequest(
                this, requestTag, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(LOG_TAG, ApiUrls.upKjPicUrl);
        }
        try {
            builder.addFileToUpload(file, "file")
                    .addParameter("", kjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logErrorWithTag(LOG_TAG, "" + kjid + ",uptime: " + uptime + " file: " + file);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            MessageUtils.logInfoWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            onSaveFailed();
        }
    }

    /**
     * Receives the upload service's result for each image. The server response body is parsed as a
     * BaseResult, and ret 1 counts as success.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(LOG_TAG, "" + serverResponseCode + "" + serverResponseMessage);
            BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            // Any ret other than 1 stops the chain at this image; the remaining images are not
            // uploaded.
            if (result.getRet() == 1) {
                onUploadFinished(1);
            } else {
                MessageUtils.logInfoWithTag(LOG_TAG, "" + result.getMsg());
                onSaveFailed();
            }
        }

        // A transport error is reported as result 0, which onUploadFinished also routes to
        // onSaveFailed.
        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(LOG_TAG, exception.getLocalizedMessage());
            onUploadFinished(0);
        }
    };

    /**
     * Advances the upload chain. With three pictures, success on index 0 makes picIndex 1 and
     * starts image 1. Success on image 1 starts image 2, and success on image 2 makes picIndex 3,
     * equal to the size, so onAllImagesUploaded runs.
     */
    private void onUploadFinished(int result) {
        if (result == 0) {
            MessageUtils.logInfoWithTag("ReleaseCangActivity", "图片传输失败, 原因: 网络不好上传失败");
            onSaveFailed();
        } else {
            picIndex++;
            MessageUtils.logErrorWithTag(LOG_TAG, "currentPicIndex: " + picIndex);
            if (picIndex == pictures.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(pictures.get(picIndex));
            }
        }
    }

    private void onAllImagesUploaded() {
        // 全部成功
        dismissLoading();
        showResultAndExit();
    }

    /**
     * A tap on a grid item arms that item's close icon. The icon carries the item's position as
     * its tag, and a debounced click on it removes that picture.
     */
    @Override
    public void onItemClick(View view, final int position) {
        ImageView close = (ImageView) view.findViewById(R.id.item_space_detail_close);
        close.setTag(position);
        close.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position guards the list size, while the index actually removed is
                // read back from the view tag.
                if (pictures != null && pictures.size() > position) {
                    int pos = (int) v.getTag();
                    // Removes by element, and ArrayList.remove(Object) removes the first element
                    // equal to the one at pos.
                    pictures.remove(pictures.get(pos));
                    picAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * 提交发布
     */
    private void submitRelease() {
        // Builds the comma-separated function codes, validates, then stops auto-save and saves a
        // draft in the OTHER state, which shows no toast. After that it sends the listing. Parse
        // failures while building the request fall into the catch at the end.
        KeyboardUtils.hideKeyboard(this);
        StringBuilder funstion = new StringBuilder();
        // Each checked slot i adds i+1. For example, slots 0, 2 and 4 give "1,3,5," before the
        // trailing comma is removed.
        for (int i = 0; i < checkBoxChecked.length; i++) {
            if (checkBoxChecked[i]) {
                funstion.append(i + 1).append(",");
            }
        }
        // 删除最后一个逗号
        if (funstion.length() != 0) {
            funstion.deleteCharAt(funstion.length() - 1);
        }
        //验证
        if (!validateInput(funstion)) {
            // Validation failures have already shown their own toast, and nothing is saved or
            // sent.
            return;
        }
        try {
            showLoading(false);
            // The timer stops before sending so that an auto-save cannot overwrite the draft state
            // while the request runs. Both error paths below start it again.
            autoSaveTimer.cancel();//关闭定时器
            saveDraftWithState(DRAFTSTATE.OTHER);
            KeyboardUtils.hideKeyboard(ReleaseCangActivity.this);
            ReleaseSpaceIndustryParam param = new ReleaseSpaceIndustryParam();
            param.setUid(PreferUserUtils.getInstance(this).getUid());
            param.setTypeid(6);//仓库进驻
            // A chosen project sends its id with the location fields empty. A map location sends
            // project id 0 with the marked city, district, coordinates, places and address.
            if (sourceType == 1) {
                param.setProjectid(Integer.valueOf(projectId));
                param.setCityname("");
                param.setDisname("");
                param.setLat("");
                param.setLng("");
                param.setKj_address("");
            } else if (sourceType == 2) {
                param.setProjectid(0);
                param.setCityname(cityName);
                param.setDisname(districtName);
                param.setLat("" + lat);
                param.setLng("" + lng);
                param.setPlace1(place1Name);
                param.setPlace2(place2Name);
                param.setPlace3(place3Name);
                param.setKj_address(address);
            }
            param.setSource(getResources().getString(R.string.release_source));
            param.setTitle(title.getText().toString());//标题
            param.setYixiang(intentType);//意向
            param.setArea(Float.valueOf(et_area.getText().toString()));//面积
            param.setPrice(Float.valueOf(priceField.getText().toString()));//价格
            param.setRoomnumber(et_roomnumber.getText().toString());//门牌号
            if (intentType == 1) {
                // The tag comes from the price unit picker, and validateInput has already rejected
                // a unit tag of 0 for intent 1.
                param.setPriceunit(Integer.valueOf(price_spinner.getTag().toString()));
            }
            // The structure is sent only when its label no longer shows the hint, meaning a
            // structure was picked.
            if (!releaseHint.equals(structure_spinner.getText().toString())) {
                param.setCf_structure(Integer.valueOf(structure_spinner.getTag().toString()));
            }
            param.setIskongzhi(controlState);//控制提供
            if (controlState == 0) {//空租时长
                param.setTillkong(Integer.valueOf(ttRentSpinner.getTag().toString()));
            }
            param.setFunction(funstion.toString());//仓库功能
            param.setLinkman(et_linkman.getText().toString());//联系人
            param.setMobile(et_mobile.getText().toString());//联系方式
            param.setContent(introField.getText().toString());//简介
            param.setIscqz(iscqzState);
            param.setIs_electricity(electricityState);//是否用电
            if (electricityState == 1) {
                if (!TextUtils.isEmpty(et_maxpower.getText().toString())) {
                    param.setMost_powerful(Integer.parseInt(et_maxpower.getText().toString()));
                }
            }
            // Floors and floor height are parsed directly. Validation only checked that they are
            // non-empty, so text that does not parse throws into the catch below.
            param.setLayers(Integer.parseInt(floorField.getText().toString()));//楼层
            param.setLayerheight(Float.parseFloat(floorHeightField.getText().toString()));//楼层高度
            if (priceOverride) {
                param.setPricepass("1");
            }


            // Success (ret 1) stores the score text, kjid and uptime, then starts the image
            // uploads. ret -3 means the price was flagged, and the user is asked to confirm it.
            // Any other ret shows the server's message.
            ApiRequest<ReleaseSpaceResult> request = new ApiRequest<>(ApiUrls.kjAddUrl, param, ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>() {
                        @Override
                        public void onResponse(ReleaseSpaceResult response) {
                            dismissLoading();
                            if (response.getRet() == 1) {
                                scoreInfo = response.getGetscoreinfo();
                                kjid = response.getKjid();
                                uptime = response.getUptime();
                                startPublish();
                            } else if (response.getRet() == -3) {
                                showPriceWarningDialog();
                            } else {
                                Toast.makeText(ReleaseCangActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                            // A failed request leaves the form as it was: an AUTO draft save is
                            // queued and the auto-save timer restarts before the error toast.
                            saveDraftWithState(DRAFTSTATE.AUTO);
                            startAutoSaveTimer();
                            // No connection and timeout each get a fixed message; every other
                            // Volley error shows its own message.
                            if (error instanceof NoConnectionError) {
                                Toast.makeText(ReleaseCangActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(ReleaseCangActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ReleaseCangActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
            );
            request.setTag(LOG_TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception ex) {
            dismissLoading();
            Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            saveDraftWithState(DRAFTSTATE.AUTO);
            startAutoSaveTimer();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. The title must be at least 8 characters after trimming. Area and price must
     * parse above 0, the intro may not exceed 500 characters, and 1 to 8 pictures are required.
     */
    private boolean validateInput(StringBuilder funstion) {
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.getText().toString().trim().length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(et_roomnumber.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if ("0".equals(String.valueOf(et_roomnumber.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (sourceType == 1 && releaseHint.equals(tv_source.getText())) {
            Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (sourceType == 2 && mapHint.equals(tv_loc.getText())) {
            Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(floorField.getText())) {
            Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(floorHeightField.getText())) {
            Toast.makeText(this, "层高不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(et_area.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NumberParser.parseFloat(et_area.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(priceField.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NumberParser.parseFloat(priceField.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (intentType == 1 && 0 == Integer.valueOf(price_spinner.getTag().toString())) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.isEmpty(introField.getText().toString()) && introField.getText().toString().length() > 500) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return false;
        } else if (pictures == null || pictures.size() < 1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return false;
        } else if (pictures != null && pictures.size() > 8) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            return false;
        } else if (electricityState == 1) {
            // 仅提示，不阻止提交
            if (TextUtils.isEmpty(et_maxpower.getText().toString())) {
                Toast.makeText(context, "最大功率不能为空", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    private void postHideTabBarEvent() {
        Events.CancelEvent event = new Events.CancelEvent(true);
        EventBus.getDefault().post(event);
    }

    private void postMainStateEvent() {
        Events.FlagsEvent event = new Events.FlagsEvent(false, false, false, false, true);
        EventBus.getDefault().post(event);
    }

    /**
     * Immutable snapshot of one draft built on the UI thread, so the background thread never reads
     * views directly.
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
     * Runs on the HandlerThread's Looper and does all database writes for drafts. It holds the
     * activity weakly and ignores messages once the activity is gone.
     */
    static class SaveHandler extends Handler {
        WeakReference<ReleaseCangActivity> activityRef;

        public SaveHandler(Looper looper, ReleaseCangActivity activity) {
            super(looper);
            activityRef = new WeakReference<ReleaseCangActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseCangActivity activity = activityRef.get();
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SAVE:
                    if (msg.obj != null && msg.obj instanceof SaveRequest) {
                        SaveRequest request = (SaveRequest) msg.obj;
                        SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                        // hasSavedOnce is shared through a static field. The first save after
                        // onCreate inserts the draft row and its pictures, and every later save
                        // updates them.
                        if (!hasSavedOnce) {
                            //数据库无相关的一条项目数据；
                            spaceInfoBiz.saveSpaceInfo(request.spaceInfo);
                            if (request.picInfos.size() > 0) {
                                spaceInfoBiz.saveSpacePicInfo(request.picInfos);
                            }
                            hasSavedOnce = true;
                        } else {
                            spaceInfoBiz.updateSpaceInfo(request.spaceInfo);
                            if (request.picInfos.size() > 0) {
                                spaceInfoBiz.updateSpacePicInfo(request.picInfos);
                            } else {
                                // On update with no pictures, all picture rows stored under
                                // tempKjid are deleted, so removed images do not come back from
                                // the draft.
                                spaceInfoBiz.deleteSpacePicInfo(activity.tempKjid);
                            }
                        }
                        // The state set by the caller picks the toast message posted back to the
                        // main thread. OTHER, used during submit, posts nothing.
                        switch (draftState) {
                            case AUTO:
                                Message autoMsg = activity.statusHandler.obtainMessage(MSG_AUTO_SAVED);
                                activity.statusHandler.sendMessage(autoMsg);
                                break;
                            case MANUAL:
                                Message manualMsg = activity.statusHandler.obtainMessage(MSG_MANUAL_SAVED);
                                activity.statusHandler.sendMessage(manualMsg);
                                break;
                            default:
                                break;
                        }
                        //重置60s倒计时
                        autoSaveCountdown = AUTO_SAVE_SECONDS;
                    }
                    // Restarts the sixty-second countdown after every successful save, whether
                    // auto, manual or submit-time.
                    break;
                // Deletes the draft row by tempKjid and then finishes the activity. This is the
                // step that closes the screen after a publish.
                case MSG_DELETE_DRAFT:
                    new SpaceInfoBiz(activity).deleteSpaceInfo(activity.tempKjid);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 自动保存和静默保存后回到主线程
     */
    static class StatusHandler extends Handler {
        /**
         * Lives on the main Looper and receives timer ticks, save results and save errors from
         * other threads. It holds the activity weakly, and onDestroy clears that reference.
         */
        WeakReference<ReleaseCangActivity> activityRef;

        StatusHandler(ReleaseCangActivity activity) {
            activityRef = new WeakReference<ReleaseCangActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseCangActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                //自动保存完成
                case MSG_AUTO_SAVED:
                    Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                    // Both save confirmations post the same draft-saved event after the toast.
                    postDraftSavedEvent();
                    break;
                //手动保存完成
                case MSG_MANUAL_SAVED:
                    Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postDraftSavedEvent();
                    break;
                //保存草稿出错
                case MSG_SAVE_ERROR:
                    // Only saveDraft's catch block sends this, with arg1 1, so the toast is shown
                    // for that case.
                    if (msg.arg1 == 1) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Runs once per timer second. Starting from 60, the 60th tick brings the count to
                // 0 and triggers an AUTO save. The save thread then resets the count to 60.
                case MSG_TICK:
                    autoSaveCountdown--;
                    MessageUtils.logInfoWithTag("SpaceInfoBiz", autoSaveCountdown);
                    if (autoSaveCountdown == 0) {
                        draftState = DRAFTSTATE.AUTO;
                        saveDraft(activity);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Tells the save thread which toast, if any, to post. Each constant carries a number, 1 to 3,
     * available through getValue.
     */
    public static enum DRAFTSTATE {AUTO(1), MANUAL(2), OTHER(3);

        private int value;

        DRAFTSTATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * statusHandler is created in onCreate; saveHandler is created on first use by saveDraft or
     * discardDraft.
     */
    private StatusHandler statusHandler;
    private SaveHandler saveHandler;
    /**
     * Static, so these values are shared by every instance of this activity in the process.
     * onCreate resets both.
     */
    private static DRAFTSTATE draftState;
    private static boolean hasSavedOnce;
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    private static final int UNUSED_ONE = 1;
    private static final int MSG_SAVE = 273;//保存草稿
    private static final int MSG_DELETE_DRAFT = 274;//删除草稿
    private static final int MSG_TICK = 275;//倒计时
    private static final int MSG_AUTO_SAVED = 276;//提示已自动保存
    private static final int MSG_MANUAL_SAVED = 277;//提示已保存
    private static final int MSG_SAVE_ERROR = 278;//保存草稿出错
    private static final int AUTO_SAVE_SECONDS = 60; //自动保存倒计时秒数
    /**
     * Seconds left until the next auto-save. It is decremented on the main thread and reset to 60
     * after each save or failed save.
     */
    private static int autoSaveCountdown;
    /**
     * Non-null only between startAutoSaveTimer and onStop; onResume relies on null meaning "not
     * running".
     */
    private Timer autoSaveTimer;

    /**
     * Sets the static state first, because the save thread reads draftState after the write to
     * choose its toast.
     */
    private void saveDraftWithState(DRAFTSTATE state) {
        draftState = state;
        saveDraft(this);
    }

    //发布后删除草稿
    private void discardDraft() {
        // Creates the save thread if no save has run yet, so deleting the draft and finishing work
        // even when no draft was ever written.
        if (saveHandler == null) {
            HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
            handlerThread.start();
            saveHandler = new SaveHandler(handlerThread.getLooper(), this);
        }
        Message msg = saveHandler.obtainMessage(MSG_DELETE_DRAFT);
        saveHandler.sendMessage(msg);
    }

    /**
     * A daemon timer posts a tick to statusHandler right away and then every 1000 ms. The
     * countdown itself is kept on the main thread.
     */
    private void startAutoSaveTimer() {
        autoSaveTimer = new Timer(true);
        autoSaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = statusHandler.obtainMessage();
                msg.what = MSG_TICK;
                statusHandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * 保存到草稿箱
     */
    private static void saveDraft(ReleaseCangActivity activity) {
        // Static and given the activity explicitly so StatusHandler can call it. It reads every
        // form value on the calling thread into a SpaceInfo, plus one SpacePicInfo per picture,
        // then hands the snapshot to the save thread.
        try {
            // The same function-code encoding as submitRelease, so a draft stores the same string
            // the server would receive.
            StringBuilder funstion = new StringBuilder();
            for (int i = 0; i < activity.checkBoxChecked.length; i++) {
                if (activity.checkBoxChecked[i]) {
                    funstion.append(i + 1).append(",");
                }
            }
            // 删除最后一个逗号
            if (funstion.length() != 0) {
                funstion.deleteCharAt(funstion.length() - 1);
            }
            // Unlike submitRelease, numbers are stored as raw text and nothing is validated, so a
            // partly filled form can still be saved.
            SpaceInfo spaceInfo = new SpaceInfo();
            spaceInfo.setTemp_kjid(activity.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id(6 + "");
            //title
            String status = activity.title.getText().toString().trim();
            if (TextUtils.isEmpty(status)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(status);
            }
            if (activity.sourceType == 1) {
                spaceInfo.setProject_id(activity.projectId);
                spaceInfo.setProject_name(activity.projectName);
            } else if (activity.sourceType == 2) {
                spaceInfo.setProject_id("0");
                spaceInfo.setCity_name(activity.cityName);
                spaceInfo.setDis_name(activity.districtName);
                spaceInfo.setBusiness_name(activity.businessName);
                spaceInfo.setLat(activity.lat);
                spaceInfo.setLng(activity.lng);
                spaceInfo.setKj_address(activity.address);
                spaceInfo.setPlace1(activity.place1Name);
                spaceInfo.setPlace2(activity.place2Name);
                spaceInfo.setPlace3(activity.place3Name);
            }
            spaceInfo.setSource(activity.getResources().getString(R.string.release_source));
            spaceInfo.setYixiang(activity.intentType + "");//意向
            spaceInfo.setArea(activity.et_area.getText().toString());//面积
            spaceInfo.setPrice(activity.priceField.getText().toString());//价格
            spaceInfo.setRoom_number(activity.et_roomnumber.getText().toString());//门牌号
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            // Tags are read only where the submit code would send them: the price unit for intent
            // 1, the structure once picked, and the vacancy duration when state is 0.
            if (activity.intentType == 1) {
                spaceInfo.setPrice_unit(activity.price_spinner.getTag().toString());
            }
            if (!activity.releaseHint.equals(activity.structure_spinner.getText().toString())) {
                spaceInfo.setCf_structure(activity.structure_spinner.getTag().toString());
            }
            spaceInfo.setIskongzhi(activity.controlState);//控制提供
            if (activity.controlState == 0) {//空租时长
                spaceInfo.setTillkong(activity.ttRentSpinner.getTag().toString());
            }
            spaceInfo.setFunction(funstion.toString());//仓库功能
            spaceInfo.setLinkman(activity.et_linkman.getText().toString());//联系人
            spaceInfo.setLinkman_mobile(activity.et_mobile.getText().toString());//联系方式
            spaceInfo.setContent(activity.introField.getText().toString());//简介
            spaceInfo.setIscqz(activity.iscqzState + "");
            spaceInfo.setIs_electricity(activity.electricityState + "");//是否用电
            if (activity.electricityState == 1) {
                if (!TextUtils.isEmpty(activity.et_maxpower.getText().toString())) {
                    spaceInfo.setMost_powerful(activity.et_maxpower.getText().toString());
                }
            }
            spaceInfo.setLayers(activity.floorField.getText().toString());//楼层
            spaceInfo.setLayer_height(activity.floorHeightField.getText().toString());//楼层高度
            // Each picture row keeps the edited file, the original path and its position in the
            // list, so the order can be restored from the draft.
            ArrayList<SpacePicInfo> picInfos = new ArrayList<>();
            if (activity.pictures != null && activity.pictures.size() > 0) {
                for (int i = 0; i < activity.pictures.size(); i++) {
                    SpacePicInfo picInfo = new SpacePicInfo();
                    picInfo.setTemp_kjid(activity.tempKjid);
                    picInfo.setAddress(activity.pictures.get(i).getEditedImageFile());
                    picInfo.setOriginal_address(activity.pictures.get(i).getImagePath());
                    picInfo.setOrder_index(i);
                    picInfos.add(picInfo);
                }
            }
            // Created lazily on the first save and reused afterwards, so all draft writes of this
            // screen run in order on one thread.
            if (activity.saveHandler == null) {
                HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
                handlerThread.start();
                activity.saveHandler = new SaveHandler(handlerThread.getLooper(), activity);
            }
            //交给后台线程保存
            SaveRequest request = new SaveRequest(spaceInfo, picInfos);
            // The SaveRequest travels as the message object, and the save thread dispatches on
            // MSG_SAVE.
            Message msg = activity.saveHandler.obtainMessage(MSG_SAVE, request);
            activity.saveHandler.sendMessage(msg);
        } catch (Exception e) {
            // Any failure while building the snapshot reports an error with arg1 1 to the main
            // thread. It also resets the countdown, so the next auto-save attempt comes sixty
            // ticks later.
            Message msg = activity.statusHandler.obtainMessage(MSG_SAVE_ERROR, 1, 0);
            activity.statusHandler.sendMessage(msg);
            autoSaveCountdown = AUTO_SAVE_SECONDS;
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 草稿保存后发送事件
     */
    private static void postDraftSavedEvent() {
        Events.MapEvent event = new Events.MapEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Shown when the server answers ret -3. One button just closes the dialog. The other sets
     * priceOverride and submits again, so the repeat request carries pricepass "1".
     */
    public void showPriceWarningDialog() {
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        // 自定义一个显示框
        View layout = getLayoutInflater().inflate(
                R.layout.order_cancel_dialog, null);
        final Button order_ok = (Button) layout
                .findViewById(R.id.order_ok);
        TextView order_content = (TextView) layout.findViewById(R.id.order_content);
        order_content.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        final Button order_think = (Button) layout
                .findViewById(R.id.order_think);
        order_think.setText("");
        order_ok.setText("");
        builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
        final AlertDialog dialog = alertDialog;
        order_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        order_think.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before calling submitRelease, because that method reads it while
                // building the parameters.
                priceOverride = true;
                submitRelease();
                dialog.dismiss();
            }
        });

    }

    /**
     * Upload failure still ends the publish flow: the loading view closes, the result dialog opens
     * and the draft is deleted, then a toast is shown.
     */
    private void onSaveFailed() {
        dismissLoading();
        showResultAndExit();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both branches post the hide-tab-bar and main-state events and then delete the draft. A
     * non-empty score text posts a SubmitEvent first. The score dialog opens while the draft
     * deletion, which finishes the activity, runs on the save thread.
     */
    private void showResultAndExit() {
        if (TextUtils.isEmpty(scoreInfo)) {
            postHideTabBarEvent();
            postMainStateEvent();
            discardDraft();
        } else {
            postShowTabBarEvent();
            postHideTabBarEvent();
            postMainStateEvent();
            discardDraft();
        }
        ScoreDialog.create(this, scoreInfo, "").show();
    }

    private void postShowTabBarEvent() {
        Events.SubmitEvent submitEvent = new Events.SubmitEvent(true);
        EventBus.getDefault().post(submitEvent);
    }

    /**
     * Item 0 opens the image editor directly (request 21, appended). Item 1 opens the album picker
     * (request 9), passing the current selection so it can be adjusted.
     */
    ShowToUpMenu.MenuItemListener menuListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            switch (position) {
                case 0:
                    Intent intent2 = new Intent(ReleaseCangActivity.this, EditImageActivity.class);
                    startActivityForResult(intent2, 21);
                    break;
                case 1:
                    Intent intent = new Intent(ReleaseCangActivity.this, CustomAlbumActivity.class);
                    // Caps the album selection at 8, the same maximum validateInput enforces.
                    intent.putExtra("demand", 8); //最多几张
                    if (pictures.size() > 0) {
                        intent.putExtra("myEntities", pictures);
                    }
                    startActivityForResult(intent, 9);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean ok) {

        }
    };

}
