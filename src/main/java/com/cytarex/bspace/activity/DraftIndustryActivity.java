/*
 * Edits one locally stored draft of an industrial or commercial property listing, restores it into
 * the form, keeps it saved, and then submits it to the server. onCreate sends MSG_LOAD_DRAFT to a
 * SaveHandler on a background HandlerThread. That handler reads the draft and its pictures from
 * SpaceInfoBiz by tempKjid, then posts MSG_REFRESH_IMAGES and MSG_SHOW_DRAFT to the main-thread
 * UiHandler, which fills every view and starts a one-second timer. persistDraft reads the form on
 * the main thread, packs it into a SaveRequest and hands it to SaveHandler for the database write,
 * which answers through UiHandler according to the static draftState. Submitting validates the
 * form, posts the listing with Volley, uploads each image in turn through the multipart upload
 * service, and finally deletes the draft, which also finishes the activity.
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
import com.cytarex.bspace.util.SoftKeyboardHelper;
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

/**
 * 发布工商业物业
 **/
public class DraftIndustryActivity extends ReleaseBaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {
    /**
     * Besides logging, the same text is used as the Volley request tag, so onDestroy can cancel
     * pending submits with cancelAll on that string.
     */
    private static final String LOG_TAG = "DraftIndustryActivity";

    /**
     * Every place that finds saveHandler null starts a new HandlerThread under this name and binds
     * a SaveHandler to its looper.
     */
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    /**
     * MODE_AUTO and MODE_MANUAL travel as arg1 of MSG_ERROR so UiHandler can tell an automatic
     * failure from a manual one.
     */
    private static final int MODE_AUTO = 0;
    private static final int MODE_MANUAL = 1;
    /**
     * Codes 0x111 to 0x113 are handled by SaveHandler on the background thread, and codes 0x114 to
     * 0x119 by UiHandler on the main thread.
     */
    private static final int MSG_SAVE_DRAFT = 0x111;
    private static final int MSG_DELETE_DRAFT = 0x112;
    private static final int MSG_LOAD_DRAFT = 0x113;
    private static final int MSG_AUTO_SAVE_TICK = 0x114;
    private static final int MSG_AUTO_SAVED = 0x115;
    private static final int MSG_SAVED = 0x116;
    private static final int MSG_ERROR = 0x117;
    private static final int MSG_SHOW_DRAFT = 0x118;
    private static final int MSG_REFRESH_IMAGES = 0x119;
    /**
     * The timer ticks every 1000 ms and a save fires when the countdown reaches exactly 0, so 60
     * gives roughly one automatic save per minute after the last save.
     */
    private static final int DEFAULT_COUNTDOWN = 60;
    /**
     * Static, so it is shared by every instance and by both threads: UiHandler decrements it,
     * while onCreate, SaveHandler after each write, and persistDraft's catch block set it back to
     * DEFAULT_COUNTDOWN.
     */
    private static int autoSaveCountdown;
    /**
     * Static, set just before persistDraft runs and read by SaveHandler after the write: AUTO
     * leads to MSG_AUTO_SAVED, MANUAL to MSG_SAVED, and OTHER to no reply at all.
     */
    private static DRAFTSTATE draftState;
    /**
     * Key from the "tempKjId" intent extra that ties the draft row and its picture rows together
     * for loading, saving and deleting.
     */
    private String tempKjid;
    /**
     * Daemon Timer that drives the auto-save ticks; onStop cancels it and sets it to null, which
     * is the signal onResume checks before starting a new one.
     */
    private Timer autoSaveTimer;
    private UiHandler uiHandler;
    private SaveHandler saveHandler;
    /**
     * Database id taken from the restored draft and written back on each save, so updateSpaceInfo
     * targets the same row.
     */
    private long spaceId;
    /**
     * Becomes true only when a loaded draft has been shown; without it onResume never starts the
     * timer, so a missing draft never auto-saves.
     */
    private boolean autoSaveStarted;

    /**
     * The location fields below are filled from the map screen result (request 2) or from a
     * restored draft, and are sent only when belongType is 2.
     */
    private String cityName;
    private String disName;
    private String lat;
    private String lng;
    private String address;
    private String businessName;
    private String place1;
    private String place2;
    private String place3;
    /**
     * Set from the project search result (request 3) or a restored draft; submitSpace parses it
     * with Integer.valueOf when belongType is 1.
     */
    private String projectId;
    private String projectName;
    /**
     * kjid and uptime come back from a successful submit and are attached as parameters to every
     * image upload.
     */
    private String kjid;
    private String uptime;
    /**
     * Becomes true only when the user confirms the price warning dialog, which makes the following
     * submit send pricepass "1".
     */
    private boolean pricePass;
    /**
     * Built by submitRelease and read later by submitSpace, possibly after a video upload
     * finishes, so it must stay set between the two calls.
     */
    private StringBuilder functionBuilder;
    private FollowImageAdapter imageAdapter;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.ll)
    private MyScrollView scrollView;
    @InjectView(R.id.tv_industry_title)
    private EditTextEmotionFilter titleInput;
    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;
    @InjectView(R.id.rl_industry_source)
    private LinearLayout sourceLayout;
    @InjectView(R.id.tv_industry_source)
    private TextView sourceText;
    @InjectView(R.id.v_xzxm)
    private View sourceDivider;
    @InjectView(R.id.rl_industry_loc)
    private LinearLayout locLayout;
    @InjectView(R.id.tv_industry_loc)
    private TextView locText;
    @InjectView(R.id.v_szwz)
    private View locDivider;
    @InjectView(R.id.et_industry_floor)
    private EditText floorInput;
    @InjectView(R.id.et_industry_floorheight)
    private EditText floorHeightInput;
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberInput;
    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    @InjectView(R.id.et_industry_area)
    private EditText areaInput;
    @InjectView(R.id.industry_price)
    private EditText priceInput;
    /**
     * Child 2 is shown for rent and child 1 for sale, both here and in restoreDraft.
     */
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;
    /**
     * The tag holds the chosen price unit as a string; "0" means none is chosen, which
     * validateInput rejects when renting.
     */
    @InjectView(R.id.price_spinner)
    private TextView priceSpinner;
    /**
     * When its text still equals releaseHint no structure has been chosen; otherwise the tag holds
     * the 1-based index into R.array.structure.
     */
    @InjectView(R.id.structure_spinner)
    private TextView structureSpinner;
    @InjectView(R.id.rl_industry_maxpower)
    private LinearLayout maxPowerLayout;
    @InjectView(R.id.et_industry_maxpower)
    private EditText maxPowerInput;
    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheck;
    @InjectView(R.id.cb_fuhua)
    private CheckBox welfareCheck;
    @InjectView(R.id.cb_cangchu)
    private CheckBox storageCheck;
    @InjectView(R.id.cb_keyan)
    private CheckBox researchCheck;
    @InjectView(R.id.cb_shengchan)
    private CheckBox productionCheck;
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch kongzhiSwitch;
    /**
     * The tag holds the 1-based vacancy index; it is read only when kongzhiFlag is 0.
     */
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancyTimeSpinner;
    @InjectView(R.id.vacancy_time_layout)
    private LinearLayout vacancyTimeLayout;
    @InjectView(R.id.iscqz_tog_switch)
    private MultiSlideSwitch cqzSwitch;
    @InjectView(R.id.ispower_tog_switch)
    private MultiSlideSwitch powerSwitch;
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter linkmanInput;
    @InjectView(R.id.space_phone)
    private EditText phoneInput;
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceInput;
    @InjectView(R.id.btn_submit)
    private TextView submitButton;
    @InjectView(R.id.btn_draft)
    private TextView draftButton;
    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageButton;
    @InjectView(R.id.addvideo_spsc)
    private ImageView addVideoButton;
    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(R.id.im_content_spsc)
    private ImageView spscImage;
    @InjectView(R.id.real_sale_switch)
    private MultiSlideSwitch realSaleSwitch;
    @InjectView(R.id.im_content_zpxx)
    private ImageView zpxxImage;
    @InjectView(R.id.showAgNum_switch)
    private MultiSlideSwitch showAgentSwitch;
    @InjectView(R.id.showYzNum_switch)
    private MultiSlideSwitch showOwnerSwitch;

    /**
     * releaseHint and mapHint are loaded in onCreate and double as "nothing chosen" markers: views
     * whose text equals them are treated as empty by validation and saving.
     */
    private String releaseHint = "";
    private String mapHint = "";
    /**
     * 1 means the listing belongs to a project (projectId is used), 2 means it is placed by
     * address fields; the belong switch position maps to the same numbers.
     */
    private int belongType = 1;
    /**
     * 1 for rent and 2 for sale; only rent needs a price unit.
     */
    private int rentType = 1;
    /**
     * 1 when the vacancy switch is at position 1; 0 at position 2, which shows the vacancy time
     * row and makes its tag part of the saved and submitted data.
     */
    private int kongzhiFlag = 1;
    private int cqzFlag = 1;
    /**
     * Takes 1 or 2 rather than 1 or 0; only 1 makes the max power field shown, required and sent.
     */
    private int electricityFlag = 1;
    /**
     * Position of the image currently uploading; uploadNextImage advances it after each success
     * and compares it with selectedImages.size().
     */
    private int currentPicIndex = 0;
    /**
     * The same list object is given to imageAdapter, so every change is made in place with clear
     * and addAll, which keeps the adapter looking at it.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    /**
     * Formats the draft's update_time with medium date and time style in the device locale.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    /**
     * Score text from the submit response; finishSave posts extra events only when it is
     * non-empty.
     */
    private String scoreInfo = "";
    /**
     * Defaults show the agent number and hide the owner number; validation refuses the case where
     * both are 0.
     */
    private int showAgentFlag = 1;
    private int showOwnerFlag = 0;
    /**
     * Slot i stands for function code i + 1: 0 is cb_fuhua, 1 cb_bangong, 2 cb_cangchu, 3 cb_keyan
     * and 4 cb_shengchan.
     */
    private boolean[] functionChecked = {false, false, false, false, false};

    private CompoundButton.OnCheckedChangeListener functionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Hides the keyboard first, then records the new state in the matching functionChecked
            // slot; restoreDraft's setChecked calls pass through here too.
            KeyboardUtils.hideKeyboard(DraftIndustryActivity.this);
            switch (buttonView.getId()) {
                case R.id.cb_shengchan:
                    functionChecked[4] = isChecked;
                    break;
                case R.id.cb_keyan:
                    functionChecked[3] = isChecked;
                    break;
                case R.id.cb_cangchu:
                    functionChecked[2] = isChecked;
                    break;
                case R.id.cb_bangong:
                    functionChecked[1] = isChecked;
                    break;
                case R.id.cb_fuhua:
                    functionChecked[0] = isChecked;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One random id per activity instance, reused for every image upload request this screen
     * starts.
     */
    private final String uploadId = UUID.randomUUID().toString();

    /**
     * Registered in onCreate and unregistered in onDestroy; it continues the image chain one file
     * at a time.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exception) {
            // Any upload error is passed as response code 0, which uploadNextImage treats as a
            // failure.
            MessageUtils.logErrorWithTag(LOG_TAG, exception.getLocalizedMessage());
            uploadNextImage(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logErrorWithTag(LOG_TAG, "" + serverResponseCode + "" + serverResponseMessage);
            // The server body is parsed as BaseResult; ret 1 moves on to the next image, and any
            // other value ends the chain through onUploadFailed.
            BaseResult result = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (result.getRet() == 1) {
                MessageUtils.logInfoWithTag(LOG_TAG, "uploadNext...........");
                uploadNextImage(1);
            } else {
                MessageUtils.logErrorWithTag(LOG_TAG, "" + result.getMsg());
                onUploadFailed();
            }
        }
    };

    private void postLoadingEvent() {
        // Posts a FlagsEvent whose second flag is true and all others are false.
        EventBus.getDefault().post(new FlagsEvent(false, true, false, false, false));
    }

    /**
     * The timer thread only posts MSG_AUTO_SAVE_TICK, so the countdown and the form reads happen
     * on the main thread. It ticks at once and then every second. Each call builds a new Timer and
     * keeps only the newest in the field.
     */
    private void startAutoSaveTimer() {
        autoSaveTimer = new Timer(true);
        autoSaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage();
                msg.what = MSG_AUTO_SAVE_TICK;
                uiHandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * The state must be set before persistDraft because SaveHandler reads it after the database
     * write to decide which toast to show.
     */
    private void saveDraftAs(DRAFTSTATE state) {
        draftState = state;
        persistDraft(this);
    }

    /**
     * Rebuilds the background handler if onDestroy has cleared it. The delete message removes the
     * draft by tempKjid, posts a map refresh and finishes the activity.
     */
    private void deleteDraft() {
        if (saveHandler == null) {
            HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
            handlerThread.start();
            saveHandler = new SaveHandler(handlerThread.getLooper(), this);
        }
        Message msg = saveHandler.obtainMessage(MSG_DELETE_DRAFT);
        saveHandler.sendMessage(msg);
    }

    private static void postRefreshEvent() {
        // Posts MapEvent(true); it is sent after saves, after a delete and on a scored submit.
        EventBus.getDefault().post(new MapEvent(true));
    }

    /**
     * Static and given the activity explicitly, so UiHandler can call it through its weak
     * reference. It reads every view on the calling thread, normally main, and builds a SpaceInfo
     * plus SpacePicInfo rows. The database write is posted to SaveHandler rather than done here.
     */
    private static void persistDraft(DraftIndustryActivity act) {
        try {
            // Joins checked slots as 1-based codes, e.g. {true,false,true,false,false} becomes
            // "1,3," and then "1,3" once the trailing comma is removed; with nothing checked it
            // stays "".
            StringBuilder functionBuilder = new StringBuilder();
            for (int i = 0; i < act.functionChecked.length; i++) {
                if (act.functionChecked[i]) {
                    functionBuilder.append(i + 1).append(",");
                }
            }

            if (functionBuilder.length() != 0) {
                functionBuilder = functionBuilder.deleteCharAt(functionBuilder.length() - 1);
            }

            SpaceInfo spaceInfo = new SpaceInfo();
            spaceInfo.setId(act.spaceId);
            spaceInfo.setTemp_kjid(act.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(act).getUid());
            // Type "2" matches the typeid 2 used in submitSpace and passed to the project search
            // screen.
            spaceInfo.setType_id("2");
            String title = act.titleInput.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                spaceInfo.setSpace_title("");
            } else {
                spaceInfo.setSpace_title(title);
            }

            // In project mode the address fields are blanked; in address mode project_id is stored
            // as "0", which is exactly the value restoreDraft uses to choose address mode again.
            if (act.belongType == 1) { // 填写项目名称
                spaceInfo.setProject_id(act.projectId);
                spaceInfo.setCity_name("");
                spaceInfo.setDis_name("");
                spaceInfo.setBusiness_name("");
                spaceInfo.setLat("");
                spaceInfo.setLng("");
                spaceInfo.setKj_address("");
            } else if (act.belongType == 2) { // 填写地址
                spaceInfo.setProject_id("0");
                spaceInfo.setCity_name(act.cityName);
                spaceInfo.setDis_name(act.disName);
                spaceInfo.setBusiness_name(act.businessName);
                spaceInfo.setLat(act.lat + "");
                spaceInfo.setLng(act.lng + "");
                spaceInfo.setPlace1(act.place1);
                spaceInfo.setPlace2(act.place2);
                spaceInfo.setPlace3(act.place3);
                spaceInfo.setKj_address(act.address);
            }
            spaceInfo.setSource(act.getResources().getString(R.string.release_source));
            spaceInfo.setYixiang(act.rentType+"");
            spaceInfo.setArea(act.areaInput.getText().toString());
            spaceInfo.setPrice(act.priceInput.getText().toString());
            spaceInfo.setRoom_number(act.roomNumberInput.getText().toString());
            spaceInfo.setUpdate_time(act.dateFormat.format(new Date()));
            // The price unit is stored only for rent; a sale draft leaves it unset.
            if (act.rentType == 1) {
                // 出租
                spaceInfo.setPrice_unit(act.priceSpinner.getTag().toString());
            }
            // The structure tag is saved only when the spinner shows a real choice instead of the
            // placeholder.
            if (!act.releaseHint.equals(act.structureSpinner.getText().toString())) {
                spaceInfo.setCf_structure(act.structureSpinner.getTag().toString());
            }
            spaceInfo.setIskongzhi(act.kongzhiFlag);
            // Vacancy time is stored only when the listing is marked not vacant (flag 0), the only
            // case where that row is visible.
            if (act.kongzhiFlag == 0) {
                spaceInfo.setTillkong(act.vacancyTimeSpinner.getTag().toString());
            }
            spaceInfo.setFunction(functionBuilder.toString());
            spaceInfo.setLinkman(act.linkmanInput.getText().toString());
            spaceInfo.setLinkman_mobile(act.phoneInput.getText().toString());
            spaceInfo.setContent(act.introduceInput.getText().toString());
            spaceInfo.setIscqz(act.cqzFlag+"" );
            spaceInfo.setIs_electricity(act.electricityFlag +"");
            // Max power is stored only when electricity is 1 and the field has text.
            if (act.electricityFlag == 1) {
                if(!TextUtils.isEmpty(act.maxPowerInput.getText().toString())){
                    spaceInfo.setMost_powerful(act.maxPowerInput.getText().toString());
                }
            }
            spaceInfo.setLayers(act.floorInput.getText().toString());
            spaceInfo.setLayer_height(act.floorHeightInput.getText().toString());
            spaceInfo.setShow_agent_num(act.showAgentFlag+"");
            spaceInfo.setShow_yz_num(act.showOwnerFlag+"");

            ArrayList<SpacePicInfo> spacePicInfos = new ArrayList<>();

            // order_index records each image's position in selectedImages, and every row carries
            // tempKjid so the set can be found or deleted with the draft.
            if (act.selectedImages != null && act.selectedImages.size() > 0) {
                for (int i = 0; i < act.selectedImages.size(); i++) {
                    // 保存图片相关信息到数据库
                    SpacePicInfo spacePicInfo = new SpacePicInfo();
                    spacePicInfo.setTemp_kjid(act.tempKjid);
                    spacePicInfo.setAddress(act.selectedImages.get(i).getEditedImageFile());
                    spacePicInfo.setOriginal_address(act.selectedImages.get(i).getImagePath());
                    spacePicInfo.setOrder_index(i);
                    spacePicInfos.add(spacePicInfo);
                }
            }

            // Only the first video counts: an uploaded video id, together with its cover url,
            // takes priority, and a local path is stored only when no id exists yet.
            if (act.videoEntities.size() > 0) {
                if (!TextUtils.isEmpty(act.videoId)) {
                    spaceInfo.setVideoid(act.videoId);
                    spaceInfo.setVideoimgurl(act.imageUrl);
                } else {
                    if (!TextUtils.isEmpty(act.videoEntities.get(0).getVideoPath())) {
                        spaceInfo.setVideopath(act.videoEntities.get(0).getVideoPath());
                    }
                }
            }

            // Created lazily here as well, because a save can be asked for after onDestroy has set
            // saveHandler to null.
            if (act.saveHandler == null) {
                HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
                handlerThread.start();
                act.saveHandler = new SaveHandler(handlerThread.getLooper(), act);
            }
            // The SaveRequest is a snapshot of the form, so the background thread never touches
            // views.
            SaveRequest reqeust = new SaveRequest(spaceInfo, spacePicInfos);
            Message msg = act.saveHandler.obtainMessage(MSG_SAVE_DRAFT, reqeust);
            act.saveHandler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = act.uiHandler.obtainMessage(MSG_ERROR, MODE_MANUAL, 0);
            act.uiHandler.sendMessage(msg);
            autoSaveCountdown = DEFAULT_COUNTDOWN;
            e.printStackTrace();
        }
    }


    /**
     * Built in onCreate on the main thread, so it handles messages on the main looper. It holds
     * the activity weakly so queued messages do not keep a closed screen alive, and onDestroy
     * clears the reference as well.
     */
    static class UiHandler extends Handler {
        WeakReference<DraftIndustryActivity> activityRef;

        UiHandler(DraftIndustryActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @RequiresApi(api = 23)
        @Override
        public void handleMessage(Message msg) {
            // A null activity means it was collected or onDestroy cleared the reference, so the
            // message is dropped.
            DraftIndustryActivity act = activityRef.get();
            if (act == null || msg == null) {
                return;
            }

            switch (msg.what) {
                case MSG_AUTO_SAVE_TICK: {
                    // A save fires only on the tick that lands on exactly 0: from 60, the sixtieth
                    // tick saves. SaveHandler sets the value back to 60 afterwards, so it may dip
                    // briefly below 0 while the write is pending.
                    autoSaveCountdown--;
                    MessageUtils.logErrorWithTag(SpaceInfoBiz.class.getSimpleName(), autoSaveCountdown);
                    if (autoSaveCountdown == 0) {
                        draftState = DRAFTSTATE.AUTO;
                        persistDraft(act);
                    }
                }
                break;
                // MSG_AUTO_SAVED and MSG_SAVED differ only in their toast text; both post a map
                // refresh.
                case MSG_AUTO_SAVED: {
                    Toast.makeText(act, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postRefreshEvent();
                }
                break;
                case MSG_SAVED: {
                    Toast.makeText(act, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postRefreshEvent();
                }
                break;
                case MSG_ERROR: {
                    // arg1 carries MODE_MANUAL or MODE_AUTO from the sender.
                    if (msg.arg1 == MODE_MANUAL) {
                        Toast.makeText(act, "", Toast.LENGTH_SHORT).
                                show();
                    } else if (msg.arg1 == MODE_AUTO) {
                        Toast.makeText(act, "", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case MSG_SHOW_DRAFT: {
                    // The draft is applied first; the timer starts only afterwards, so the first
                    // auto-save cannot catch a half-filled form, and autoSaveStarted lets onResume
                    // restart it later.
                    SpaceInfo spaceInfo = (SpaceInfo) msg.obj;
                    restoreDraft(spaceInfo, act);
                    act.startAutoSaveTimer();
                    act.autoSaveStarted = true;
                }
                break;
                case MSG_REFRESH_IMAGES: {
                    // SaveHandler filled selectedImages on the background thread; the grid is
                    // resized for 3 columns and redrawn here on the main thread. The message is
                    // queued before MSG_SHOW_DRAFT, so images are ready before the fields.
                    BitmapFileUtil.adjustRecyclerViewHeight(act.imageRecycler,3, act.selectedImages.size(),70);
                    act.imageAdapter.notifyDataSetChanged();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies each saved field back into the views and mirrors it into the flag fields, so the
     * switches and the flags agree. It runs after bindListeners, so setChecked and setText also
     * fire the listeners. It ends by calling persistDraft, which writes the restored form back
     * under whatever draftState holds, MANUAL after onCreate.
     */
    @RequiresApi(api = 23)
    private static void restoreDraft(SpaceInfo spaceInfo, DraftIndustryActivity act) {
        try {
            act.spaceId = spaceInfo.getId();
            act.titleInput.setText(spaceInfo.getSpace_title());
            //判断是否为直接填写地址
            if (!"0".equals(spaceInfo.getProject_id())) {
                // Reached for any project_id other than "0", null included; an empty project name
                // leaves the placeholder text, which validation then rejects.
                act.projectId = spaceInfo.getProject_id();
                if (TextUtils.isEmpty(spaceInfo.getProject_name())) {
                    act.sourceText.setText(act.releaseHint);
                } else {
                    act.sourceText.setText(spaceInfo.getProject_name());
                    act.projectName = spaceInfo.getProject_name();
                }
                act.belongType = 1;
                act.sourceLayout.setVisibility(View.VISIBLE);
                act.sourceDivider.setVisibility(View.VISIBLE);
                act.locLayout.setVisibility(View.GONE);
                act.locDivider.setVisibility(View.GONE);

                // Each switch is set to the position matching the restored flag and then
                // configured with the same arguments used for every switch here; position 1
                // corresponds to belongType 1.
                act.belongSwitch.setDefaultChkNumber(1);
                act.belongSwitch.configure(2, 83, 220, "", "", "");
            } else {
                if (TextUtils.isEmpty(spaceInfo.getCity_name()) && TextUtils.isEmpty(spaceInfo.getDis_name()) && TextUtils.isEmpty(spaceInfo.getBusiness_name())) {
                    // The location line is city + district + business name; if all three are empty
                    // the placeholder stays and the coordinate fields are left untouched.
                    act.locText.setText(act.mapHint);
                } else {
                    act.locText.setText(spaceInfo.getCity_name() + spaceInfo.getDis_name() + spaceInfo.getBusiness_name());
                    act.place1 = spaceInfo.getPlace1();
                    act.place2 = spaceInfo.getPlace2();
                    act.place3 = spaceInfo.getPlace3();
                    act.cityName = spaceInfo.getCity_name();
                    act.disName = spaceInfo.getDis_name();
                    act.businessName = spaceInfo.getBusiness_name();
                    act.lat = spaceInfo.getLat();
                    act.lng = spaceInfo.getLng();
                    act.address = spaceInfo.getKj_address();
                }
                act.belongType = 2;
                act.sourceLayout.setVisibility(View.GONE);
                act.sourceDivider.setVisibility(View.GONE);
                act.locLayout.setVisibility(View.VISIBLE);
                act.locDivider.setVisibility(View.VISIBLE);

                //设置是否填写楼栋名称
                act.belongSwitch.setDefaultChkNumber(2);
                act.belongSwitch.configure(2, 83, 220, "", "", "");
            }

            //楼层
            act.floorInput.setText(spaceInfo.getLayers()+"");
            // Layers and layer height are concatenated with "" so whatever type the getters return
            // becomes text.
            act.roomNumberInput.setText(spaceInfo.getRoom_number());
            act.floorHeightInput.setText(spaceInfo.getLayer_height()+"");

            // Only "1" means rent; any other value, null included, restores the form as a sale.
            if ("1".equals(spaceInfo.getYixiang())) {
                act.rentSaleSwitch.setDefaultChkNumber(1);
                act.rentSaleSwitch.configure(2, 83, 220, "", "", "");
                act.rentType = 1;
                act.priceFlipper.setDisplayedChild(2);
                // An unknown unit gives "" from ListingFormatter, so the spinner returns to its
                // placeholder with tag "0".
                String priceUnitText = ListingFormatter.getRentPriceUnit(spaceInfo.getPrice_unit() + "");
                if ("".equals(priceUnitText)) {
                    act.priceSpinner.setText(act.getResources().getString(R.string.choice_unit));
                    act.priceSpinner.setTag("0");
                } else {
                    act.priceSpinner.setText(priceUnitText);
                    act.priceSpinner.setTag(spaceInfo.getPrice_unit()+"");
                }
            } else {
                // 出售
                act.rentSaleSwitch.setDefaultChkNumber(2);
                act.rentSaleSwitch.configure(2, 83, 220, "", "", "");
                act.rentType = 2;
                act.priceFlipper.setDisplayedChild(1);
            }
            act.areaInput.setText(spaceInfo.getArea());
            act.priceInput.setText(spaceInfo.getPrice());
            // A stored structure code n between 1 and the array length shows entry n - 1, e.g. "2"
            // shows tempStructure[1] with tag 2; anything else resets to the placeholder and tag
            // "0".
            if (TextUtils.isEmpty(spaceInfo.getCf_structure())) {
                act.structureSpinner.setText(act.releaseHint);
                act.structureSpinner.setTag("0");
            } else {
                String[] tempStructure = act.getResources().getStringArray(R.array.structure);
                int tempInt = NumberParser.parseInt(spaceInfo.getCf_structure());
                if (tempInt <= tempStructure.length && tempInt >= 1) {
                    act.structureSpinner.setText(tempStructure[tempInt - 1]);
                    act.structureSpinner.setTag(tempInt);
                } else {
                    act.structureSpinner.setText(act.releaseHint);
                    act.structureSpinner.setTag("0");
                }
            }
            // Codes are single digits 1 to 5, so contains on the stored string finds each one:
            // "1,3" checks cb_fuhua (slot 0) and cb_cangchu (slot 2).
            if (spaceInfo.getFunction().contains("2")) {
                act.officeCheck.setChecked(true);
                act.functionChecked[1] = true;
            }
            if (spaceInfo.getFunction().contains("1")) {
                act.welfareCheck.setChecked(true);
                act.functionChecked[0] = true;
            }
            if (spaceInfo.getFunction().contains("3")) {
                act.storageCheck.setChecked(true);
                act.functionChecked[2] = true;
            }
            if (spaceInfo.getFunction().contains("4")) {
                act.researchCheck.setChecked(true);
                act.functionChecked[3] = true;
            }
            if (spaceInfo.getFunction().contains("5")) {
                act.productionCheck.setChecked(true);
                act.functionChecked[4] = true;
            }

            // Values other than 0 and 1 leave the switch and kongzhiFlag at their defaults.
            switch (spaceInfo.getIskongzhi()) {
                case 0:
                    // 否
                    act.kongzhiSwitch.setDefaultChkNumber(2);
                    // For flag 0 the vacancy row is shown with the saved code if it lies between 1
                    // and the array length, otherwise with one month and tag "1".
                    act.kongzhiSwitch.configure(2, 83, 220, "", "", "");
                    act.kongzhiFlag = 0;
                    if (TextUtils.isEmpty(spaceInfo.getTillkong())) {
                        act.vacancyTimeSpinner.setText(act.getResources().getString(R.string.one_month));
                        act.vacancyTimeSpinner.setTag("1");
                    } else {
                        //空置时间
                        String[] tempVacancyTime = act.getResources().getStringArray(R.array.vacancy);
                        int tempInt = NumberParser.parseInt(spaceInfo.getTillkong());
                        if (tempInt <= tempVacancyTime.length && tempInt >= 1) {
                            act.vacancyTimeSpinner.setText(tempVacancyTime[tempInt - 1]);
                            act.vacancyTimeSpinner.setTag(tempInt);
                        } else {
                            act.vacancyTimeSpinner.setText(act.getResources().getString(R.string.one_month));
                            act.vacancyTimeSpinner.setTag("1");
                        }
                    }
                    act.vacancyTimeLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // 是
                    act.kongzhiSwitch.setDefaultChkNumber(1);
                    act.kongzhiSwitch.configure(2, 83, 220, "", "", "");
                    act.kongzhiFlag = 1;
                    act.vacancyTimeLayout.setVisibility(View.GONE);
                    break;
            }

            // The switch works on the raw string; a null value throws NullPointerException, which
            // the outer catch turns into MSG_ERROR with MODE_AUTO, and any other string keeps the
            // default.
            switch (spaceInfo.getIscqz()) {
                case "1":
                    // 是
                    act.cqzFlag = 1;
                    act.cqzSwitch.setDefaultChkNumber(1);
                    act.cqzSwitch.configure(2, 83, 220, "", "", "");
                    break;
                case "0":
                    //否
                    act.cqzFlag = 0;
                    act.cqzSwitch.setDefaultChkNumber(2);
                    act.cqzSwitch.configure(2, 83, 220, "", "", "");
                    break;
            }

            // Electricity uses "1" and "2"; "1" shows the max power row with the saved value or,
            // if none, its hint text.
            switch (spaceInfo.getIs_electricity()) {
                case "1":
                    // 是
                    act.electricityFlag = 1;
                    if (TextUtils.isEmpty(spaceInfo.getMost_powerful())) {
                        act.maxPowerInput.setHint(R.string.maxpower_hint);
                    } else {
                        act.maxPowerInput.setText(spaceInfo.getMost_powerful()+"");
                    }
                    act.maxPowerLayout.setVisibility(View.VISIBLE);
                    act.powerSwitch.setDefaultChkNumber(1);
                    act.powerSwitch.configure(2, 83, 220, "", "", "");
                    break;
                case "2":
                    //否
                    act.electricityFlag = 2;
                    act.maxPowerInput.setHint(R.string.maxpower_hint);
                    act.maxPowerLayout.setVisibility(View.GONE);
                    act.powerSwitch.setDefaultChkNumber(2);
                    act.powerSwitch.configure(2, 83, 220, "", "", "");
                    break;
            }

            act.linkmanInput.setText(spaceInfo.getLinkman());
            act.phoneInput.setText(spaceInfo.getLinkman_mobile());
            act.introduceInput.setText(spaceInfo.getContent());

            // A video that already has a server id is rebuilt as an entity with upload state 0 and
            // shown; otherwise a saved local path that still exists on disk is handed to
            // uploadVideo again.
            if (!TextUtils.isEmpty(spaceInfo.getVideoid())) {
                act.videoId = spaceInfo.getVideoid();
                act.imageUrl = spaceInfo.getVideoimgurl();

                VideoEntity entity = new VideoEntity();
                entity.setVideoid(spaceInfo.getVideoid());
                entity.setCoverurl(spaceInfo.getVideoimgurl());
                entity.setUploadState(0);
                act.videoEntities.add(entity);
                act.refreshVideoList();
            } else if (!TextUtils.isEmpty(spaceInfo.getVideopath()) && fileExists(spaceInfo.getVideopath())) {
                VideoEntity entity = new VideoEntity();
                entity.setVideoPath(spaceInfo.getVideopath());
                act.uploadVideo(entity);
            }

            // show_agent_num and show_yz_num are parsed as numbers; 0 selects switch position 2
            // and 1 selects position 1, matching the listeners' mapping.
            switch (NumberParser.parseInt(spaceInfo.getShow_agent_num())) {
                case 0:
                    act.showAgentSwitch.setDefaultChkNumber(2);
                    act.showAgentSwitch.configure(2, 83, 220, "", "", "");
                    act.showAgentFlag = 0;
                    break;
                case 1:
                    //是
                    act.showAgentSwitch.setDefaultChkNumber(1);
                    act.showAgentSwitch.configure(2, 83, 220, "", "", "");
                    act.showAgentFlag = 1;
                    break;
            }

            switch (NumberParser.parseInt(spaceInfo.getShow_yz_num())) {
                case 0:
                    act.showOwnerSwitch.setDefaultChkNumber(2);
                    act.showOwnerSwitch.configure(2, 83, 220, "", "", "");
                    act.showOwnerFlag = 0;
                    break;
                case 1:
                    //是
                    act.showOwnerSwitch.setDefaultChkNumber(1);
                    act.showOwnerSwitch.configure(2, 83, 220, "", "", "");
                    act.showOwnerFlag = 1;
                    break;
            }

            // Writes the restored form straight back so the stored draft matches what the screen
            // shows.
            persistDraft(act);
        } catch (Exception e) {
            // Any exception while restoring leaves the rest of the form unfilled; UiHandler still
            // starts the timer afterwards.
            Message msg = act.uiHandler.obtainMessage(MSG_ERROR, MODE_AUTO, 0);
            act.uiHandler.sendMessage(msg);
        }
    }


    /**
     * All SpaceInfoBiz database work happens on this handler's background looper; results and
     * errors are posted back to uiHandler.
     */
    static class SaveHandler extends Handler {
        private WeakReference<DraftIndustryActivity> activityRef;

        public SaveHandler(Looper looper, DraftIndustryActivity activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DraftIndustryActivity  activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SAVE_DRAFT: {
                    // Messages without a SaveRequest are ignored, so nothing is written and the
                    // countdown is not reset.
                    if (msg.obj == null || !(msg.obj instanceof SaveRequest)) {
                        return;
                    }
                    SaveRequest request = (SaveRequest) msg.obj;
                    SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                    biz.updateSpaceInfo(request.spaceInfo);
                    // An empty picture list deletes the stored pictures for tempKjid, so a draft
                    // whose images were all removed does not bring them back on reload.
                    if (request.picInfos.size() > 0) {
                        biz.updateSpacePicInfo(request.picInfos);
                    } else {
                        biz.deleteSpacePicInfo(activity.tempKjid);
                    }

                    switch (draftState) {
                        case AUTO: {
                            Message resp = activity.uiHandler.obtainMessage(MSG_AUTO_SAVED);
                            activity.uiHandler.sendMessage(resp);
                        }
                        break;

                        case MANUAL: {
                            Message resp = activity.uiHandler.obtainMessage(MSG_SAVED);
                            activity.uiHandler.sendMessage(resp);
                        }
                        break;
                    }
                    // Resetting after each write, manual ones included, means the next automatic
                    // save comes 60 ticks after the latest save.
                    autoSaveCountdown = DEFAULT_COUNTDOWN;
                }
                break;

                case MSG_DELETE_DRAFT: {
                    // Removes the draft by tempKjid, posts a map refresh and finishes the activity
                    // straight from this background thread.
                    SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                    biz.deleteSpaceInfo(activity.tempKjid);
                    postRefreshEvent();
                    activity.finish();
                }
                break;

                case MSG_LOAD_DRAFT: {
                    SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                    // Only the first matching record is used. Stored pictures are turned back into
                    // ImageEntity objects and passed through ImageUtils.prepareUploadFiles before
                    // they replace selectedImages.
                    List<SpaceInfo> drafts = biz.findSpaceInfoById(activity.tempKjid);
                    if (drafts != null && drafts.size() > 0) {
                        SpaceInfo spaceInfo = drafts.get(0);
                        if (spaceInfo != null) {
                            List<SpacePicInfo> spacePicInfos = biz.findSpacePicInfoById(activity.tempKjid);
                            if (spacePicInfos != null && spacePicInfos.size() > 0) {
                                activity.selectedImages.clear();
                                ArrayList<ImageEntity> entities = new ArrayList<ImageEntity>();
                                for (int i = 0; i < spacePicInfos.size(); i++) {
                                    ImageEntity imageEntity = new ImageEntity();
                                    imageEntity.setEditedImageFile(spacePicInfos.get(i).getAddress());
                                    imageEntity.setImagePath(spacePicInfos.get(i).getOriginal_address());
                                    entities.add(imageEntity);
                                }

                                ArrayList<ImageEntity> result = ImageUtils.prepareUploadFiles(entities, activity);

                                activity.selectedImages.addAll(result);
                            }
                            // The image refresh is queued before MSG_SHOW_DRAFT, so the main
                            // thread handles them in that order.
                            Message refresh = activity.uiHandler.obtainMessage(MSG_REFRESH_IMAGES);
                            activity.uiHandler.sendMessage(refresh);

                            Message resp = activity.uiHandler.obtainMessage(MSG_SHOW_DRAFT, spaceInfo);
                            activity.uiHandler.sendMessage(resp);
                        } else {
                            // If no draft is found, only MSG_ERROR is posted, so MSG_SHOW_DRAFT
                            // never arrives and the auto-save timer never starts.
                            Message resp = activity.uiHandler.obtainMessage(MSG_ERROR, MODE_AUTO, 0);
                            activity.uiHandler.sendMessage(resp);
                        }
                    } else {
                        Message resp = activity.uiHandler.obtainMessage(MSG_ERROR, MODE_AUTO, 0);
                        activity.uiHandler.sendMessage(resp);
                    }
                }
                break;
            }
        }
    }

    /**
     * Carries the form snapshot from persistDraft to SaveHandler as msg.obj.
     */
    static class SaveRequest {
        SpaceInfo spaceInfo;
        ArrayList<SpacePicInfo> picInfos;

        public SaveRequest(SpaceInfo spaceInfo, ArrayList<SpacePicInfo> picInfos) {
            this.spaceInfo = spaceInfo;
            this.picInfos = picInfos;
        }
    }
    public enum DRAFTSTATE {
        /**
         * AUTO and MANUAL each produce their own toast after a save; OTHER, used just before
         * submitting, saves without any reply.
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
     * The order matters: the hints must exist before anything compares against them, uiHandler
     * must exist before the load message can reply, and bindListeners runs before the restore
     * because MSG_SHOW_DRAFT is handled only after onCreate returns. imageAdapter is also created
     * there before MSG_REFRESH_IMAGES uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_industry);
        releaseHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);
        uploadReceiver.register(this);
        // Set before its listener is bound, so functionListener does not fire.
        productionCheck.setChecked(false);
        draftState = DRAFTSTATE.MANUAL;
        // The countdown is static and may hold a value left by an earlier instance, so each new
        // screen starts again at 60.
        autoSaveCountdown = DEFAULT_COUNTDOWN;

        tempKjid = getIntent().getStringExtra("tempKjId");
        uiHandler = new UiHandler(this);

        if (saveHandler == null) {
            HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
            handlerThread.start();
            saveHandler = new SaveHandler(handlerThread.getLooper(), this);
        }
        Message msg = saveHandler.obtainMessage(MSG_LOAD_DRAFT);
        saveHandler.sendMessage(msg);

        bindListeners();
    }

    private void bindListeners() {
        // Each text field gets its own HintFocusListener instance.
        titleInput.setOnFocusChangeListener(new HintFocusListener());
        areaInput.setOnFocusChangeListener(new HintFocusListener());
        floorInput.setOnFocusChangeListener(new HintFocusListener());
        floorHeightInput.setOnFocusChangeListener(new HintFocusListener());
        maxPowerInput.setOnFocusChangeListener(new HintFocusListener());
        introduceInput.setOnFocusChangeListener(new HintFocusListener());
        priceInput.setOnFocusChangeListener(new HintFocusListener());
        linkmanInput.setOnFocusChangeListener(new HintFocusListener());
        phoneInput.setOnFocusChangeListener(new HintFocusListener());

        // The video, video hint and photo hint buttons use DebouncedClickListener around this
        // activity, while the others call onClick directly.
        addVideoButton.setOnClickListener(new DebouncedClickListener(this));
        spscImage.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);

        sourceLayout.setOnClickListener(this);
        locLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        officeCheck.setOnCheckedChangeListener(functionListener);
        welfareCheck.setOnCheckedChangeListener(functionListener);
        storageCheck.setOnCheckedChangeListener(functionListener);
        researchCheck.setOnCheckedChangeListener(functionListener);
        productionCheck.setOnCheckedChangeListener(functionListener);
        addImageButton.setOnClickListener(this);
        // When the soft keyboard closes, focus is cleared from the whole window; a shown keyboard
        // needs no action.
        SoftKeyboardHelper.setKeyboardChangeListener(this, new SoftKeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int i) {

            }

            @Override
            public void onKeyboardHidden(int i) {
                final View v = getWindow().getDecorView();
                if (v != null) {
                    v.clearFocus();
                }
            }
        });
        priceSpinner.setOnClickListener(this);
        vacancyTimeSpinner.setOnClickListener(this);
        structureSpinner.setOnClickListener(this);

        // 限制小数点后最多两位
        areaInput.addTextChangedListener(new TextWatcher() {
            // Holds the text captured in beforeTextChanged so an edit can be undone.
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = s.toString();
                if (!TextUtils.isEmpty(inputText)) {
                    if (inputText.indexOf(".") != -1) {
                        String sub = inputText.substring(inputText.indexOf(".") + 1);
                        // More than two digits after the first dot reverts the edit: typing "5"
                        // after "12.34" gives "12.345", whose part after the dot has 3 characters,
                        // so the field goes back to "12.34". The cursor returns to where the
                        // change began, and the revert passes this check when the watcher runs
                        // again.
                        if (sub.length() > 2) {
                            areaInput.setText(previousText);
                            areaInput.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same two-decimal limit as areaInput, applied to the price.
        priceInput.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = s.toString();
                if (!TextUtils.isEmpty(inputText)) {
                    if (inputText.indexOf(".") != -1) {
                        String sub = inputText.substring(inputText.indexOf(".") + 1);
                        if (sub.length() > 2) {
                            priceInput.setText(previousText);
                            priceInput.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousText = s.toString();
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
                String inputText = s.toString();
                if (!TextUtils.isEmpty(inputText)) {
                    if (inputText.indexOf(".") != -1) {
                        String sub = inputText.substring(inputText.indexOf(".") + 1);
                        if (sub.length() > 2) {
                            floorHeightInput.setText(previousText);
                            floorHeightInput.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        belongSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Switching to project mode resets the location text to its placeholder, and
                // switching to address mode resets the project text. The stored coordinates, ids
                // and place fields are kept.
                switch (position) {
                    case 1:
                        //项目
                        belongType = 1;
                        sourceLayout.setVisibility(View.VISIBLE);
                        sourceDivider.setVisibility(View.VISIBLE);
                        locLayout.setVisibility(View.GONE);
                        locDivider.setVisibility(View.GONE);
                        locText.setText(mapHint);
                        break;
                    case 2:
                        //地址
                        belongType = 2;
                        sourceLayout.setVisibility(View.GONE);
                        sourceDivider.setVisibility(View.GONE);
                        sourceText.setText(releaseHint);
                        locLayout.setVisibility(View.VISIBLE);
                        locDivider.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Each change clears the price because its meaning depends on the mode, and the
                // flipper children match those used in restoreDraft.
                switch (position) {
                    case 1:
                        // 出租
                        rentType = 1;
                        priceInput.setText("");
                        priceFlipper.setDisplayedChild(2);
                        break;
                    case 2:
                        // 出售
                        rentType = 2;
                        priceInput.setText("");
                        priceFlipper.setDisplayedChild(1);
                        break;
                }
            }
        });

        kongzhiSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position 1 hides the vacancy time row and position 2 shows it; the flag decides
                // whether that row is saved and submitted.
                switch (position) {
                    case 1:
                        //当前空置
                        kongzhiFlag = 1;
                        vacancyTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        //当前不空置
                        kongzhiFlag = 0;
                        vacancyTimeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        cqzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        //有产权证
                        cqzFlag = 1;
                        break;
                    case 2:
                        //没有
                        cqzFlag = 0;
                        break;
                }
            }
        });

        powerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Turning electricity off also clears the max power text so no old value is saved.
                switch (position) {
                    case 1:
                        //有电力
                        electricityFlag = 1;
                        maxPowerLayout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //没有电力
                        electricityFlag = 2;
                        maxPowerInput.setText("");
                        maxPowerLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        realSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        onRealSaleOn();
                        break;
                    case 2:
                        onRealSaleOff();
                        break;
                }
            }
        });

        // The adapter shares selectedImages and gets a 50 dp item size converted to pixels; the
        // grid has 3 columns, matching the column count given to adjustRecyclerViewHeight.
        imageAdapter = new FollowImageAdapter(this, selectedImages, DisplayUtils.dpToPx(this, 50));
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false leaves every touch on the grid to the RecyclerView's normal handling.
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                // Only ACTION_DOWN hides the keyboard and is reported as consumed; all other
                // events return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(DraftIndustryActivity.this);
                    b = true;
                }
                return b;
            }
        });

        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50));
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {

            @Override
            public void onCloseClick(View view, final int position) {
                // The delete handler is attached when the close callback fires, and the position
                // goes into the view's tag; the click then removes the entity at that tag and
                // redraws through refreshVideoList.
                ImageView imgClose = (ImageView) view.findViewById(R.id.item_space_detail_close);
                //给删除键添加position
                imgClose.setTag(position);
                imgClose.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoEntities != null && videoEntities.size() > position) {
                            int p = (int) v.getTag();
                            VideoEntity entity = videoEntities.get(p);
                            videoEntities.remove(entity);
                            refreshVideoList();
                        }
                    }
                }));
            }
        });
        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {

            @Override
            public void onPreviewClick(View view, final int position) {
                // The preview always plays the first video whatever position was tapped, since
                // only the first video is saved or submitted.
                VideoEntity entity = videoEntities.get(0);
                playVideo(entity, "1");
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

        zpxxImage.setOnClickListener(new DebouncedClickListener(this));

        showAgentSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        //要显示
                        showAgentFlag = 1;
                        break;
                    case 2:
                        //不显示
                        showAgentFlag = 0;
                        break;
                }
            }
        });


        showOwnerSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    case 1:
                        //要显示
                        showOwnerFlag = 1;
                        break;
                    case 2:
                        //不显示
                        showOwnerFlag = 0;
                        break;
                }
            }
        });
    }

    private void onRealSaleOn() {
    }

    private void onRealSaleOff() {

    }


    ///////////////////////////////////////////////////////////////////////////
    // life cycle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        // The timer restarts only after a draft has been shown and only if onStop cancelled it, so
        // a running timer is never doubled.
        super.onResume();
        // restart auto-save timer
        if (autoSaveStarted && autoSaveTimer == null) {
            MessageUtils.logErrorWithTag(LOG_TAG, "");
            startAutoSaveTimer();
        }
    }

    /**
     * Stopping the timer while the screen is hidden pauses the countdown; the static value keeps
     * its count until onResume starts a new timer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MessageUtils.logErrorWithTag(LOG_TAG, "");
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
            autoSaveTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops upload callbacks, the timer and every queued UiHandler message, and cuts the weak
        // reference so late messages are dropped.
        uploadReceiver.unregister(this);
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_AUTO_SAVE_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_SAVED);
            uiHandler.removeMessages(MSG_ERROR);
            uiHandler.removeMessages(MSG_SHOW_DRAFT);
            uiHandler.removeMessages(MSG_REFRESH_IMAGES);
            uiHandler.activityRef.clear();
        }
        if (saveHandler != null) {
            // Quitting the looper ends the background thread and drops messages still waiting in
            // its queue; later deletes or saves make a new thread.
            saveHandler.getLooper().quit();
            saveHandler = null;
        }
        super.onDestroy();
        // Cancels any pending submit that carries this screen's request tag.
        RequestManager.getInstance().getRequestQueue().cancelAll("DraftIndustryActivity");
    }

    /**
     * Handles each result by request code: 3 is the project search (result 112), 2 the map
     * location (result 111), 9 the album, 20 editing of album picks and 21 images added from the
     * editor.
     */
    @Override
    @RequiresApi(api = 23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 增加项目
        if (requestCode == 3 && resultCode == 112) {
            // projectId is taken even when it is null; the project text changes only when both
            // values are present.
            projectName = data.getStringExtra("floor_layout");
            String projectId = data.getStringExtra("projectid");
            if (projectName != null && projectId != null) {
                sourceText.setText(projectName);
            }
            this.projectId = projectId;
        } else if (requestCode == 2 && resultCode == 111) { // 地址
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            disName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // The location text is built the same way as in restoreDraft, city + district +
            // business name.
            locText.setText(cityName + disName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // Album picks replace the current list and go straight to EditImageActivity, starting
            // at image 0; its answer comes back as request 20.
            selectedImages.clear();
            selectedImages.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logInfoWithTag(LOG_TAG, "upLoadImg size: " + selectedImages.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", selectedImages);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);

            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            selectedImages.clear();
            // The edited list replaces the current images, and the grid height is recalculated for
            // 3 columns.
            selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, selectedImages.size(),70);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Images returned by the editor opened from the menu are appended instead of replacing
            // the list.
            selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, selectedImages.size(),70);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @RequiresApi(api = 23)
    public void onClick(View v) {
        // Every click hides the keyboard before acting.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            // 返回
            case R.id.common_back_btn_iv: {
                finish();
            }
            break;

            // 价格单位
            case R.id.price_spinner: {
                String[] tempPriceUnit = getResources().getStringArray(R.array.price);
                // Price unit uses the variant that handles one item specially when setting the
                // tag; vacancy time and structure use plain showChoiceDialog.
                showChoiceDialogAllowEmpty("", priceSpinner, tempPriceUnit);
            }
            break;

            // 空置时间
            case R.id.vacancy_time_spinner: {
                String[] tempVacancy = getResources().getStringArray(R.array.vacancy);
                showChoiceDialog("", vacancyTimeSpinner, tempVacancy);
            }
            break;

            // 提交按钮
            case R.id.btn_submit: {

                submitRelease();
            }
            break;

            // 图片
            case R.id.entering_addImg: {

                showImagePicker();

            }
            break;

            // 增加所属项目
            case R.id.rl_industry_source: {
                // Asks the project search for type 2 and expects result 112 under request 3.
                Intent intent = new Intent();
                intent.setClass(this, SearchProjectActivity.class);
                intent.putExtra("typeid", 2);
                startActivityForResult(intent, 3);
            }
            break;

            // 所在位置
            case R.id.rl_industry_loc: {
                // The current location values are passed to the map screen, which returns new ones
                // under request 2.
                Intent locIntent = new Intent();
                locIntent.setClass(this, StoreMarkInMapActivity.class);
                locIntent.putExtra("cityName", cityName);
                locIntent.putExtra("disName", disName);
                locIntent.putExtra("businessName", businessName);
                locIntent.putExtra("lng", lng);
                locIntent.putExtra("lat", lat);
                startActivityForResult(locIntent, 2);
            }
            break;

            //准备照片须知
            case R.id.im_content_zpxx: {

                Intent im_content_zpxx_intent = new Intent(this, TextDialogActivity.class);
                im_content_zpxx_intent.putExtra("hintType", 2);
                this.startActivity(im_content_zpxx_intent);
            }
            break;

            //视频
            case R.id.im_content_spsc: {

                Intent im_content_spsc_intent = new Intent(this, TextDialogActivity.class);
                im_content_spsc_intent.putExtra("hintType", 7);
                this.startActivity(im_content_spsc_intent);
            }
            break;

            //视频图片
            case R.id.addvideo_spsc: {

                showVideoMenu();
            }
            break;

            //structureSpinner
            case R.id.structure_spinner: {
                String[] tempStructure = getResources().getStringArray(R.array.structure);
                showChoiceDialog("", structureSpinner, tempStructure);
            }
            break;

            // A manual save leads, through SaveHandler, to the MSG_SAVED toast.
            case R.id.btn_draft:
                saveDraftAs(DRAFTSTATE.MANUAL);
                break;
        }
    }

    private void showImagePicker() {
        // Menu position 0 opens the image editor and position 1 the album; shareMenuListener
        // handles them.
        String[] menuArr = {"", "", ""};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(menuArr)
                .setListener(shareMenuListener)
                .show();
    }

    /**
     * Shows a bottom menu over the array and, on selection, writes the item text to the view and
     * the 1-based position as its tag, e.g. the first item gives tag "1"; these tags are what
     * later saves and submits parse.
     */
    public void showChoiceDialog(String title, final TextView editText, final String[] list) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(list).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu view, int position) {
                editText.setText(list[position]);
                editText.setTag("" + (position + 1));
            }

            @Override
            public void onDismiss(ShowToUpMenu view, boolean isClosedByCancel) {

            }
        }).show();
    }

    /**
     * Same as showChoiceDialog except that one item checked below gets tag "5" instead of its
     * position.
     */
    public void showChoiceDialogAllowEmpty(String title, final TextView editText, final String[] list) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(list).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu view, int position) {
                editText.setText(list[position]);
                if ("".equals(list[position])) {
                    editText.setTag("5");
                } else {
                    editText.setTag("" + (position + 1));
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu view, boolean isClosedByCancel) {

            }
        }).show();
    }

    // 跟随图片
    @Override
    public void onItemClick(View view, final int position) {
        // Called for an image cell: the close view gets the cell position as its tag, and a click
        // removes the image at that tag and redraws the grid.
        ImageView imgClose = (ImageView) view.findViewById(R.id.item_space_detail_close);
        //给删除键添加position
        imgClose.setTag(position);
        imgClose.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImages != null && selectedImages.size() > position) {
                    int p = (int) v.getTag();
                    ImageEntity entity = selectedImages.get(p);
                    selectedImages.remove(entity);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 菜单相关
    ///////////////////////////////////////////////////////////////////////////

    ShowToUpMenu.MenuItemListener shareMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu view, boolean isClosedByCancel) {
        }

        // Position 0 opens EditImageActivity under request 21 with no images; position 1 opens the
        // album under request 9 and passes the current selection when there is one.
        @Override
        public void onItemClick(ShowToUpMenu view, int position) {
            switch (position) {
                case 0: {
                    // 跳转到编辑页面
                    Intent intent = new Intent(DraftIndustryActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                }
                break;

                // 相册
                case 1: {
                    Intent intent = new Intent(DraftIndustryActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 8);
                    if (selectedImages.size() > 0) {
                        intent.putExtra("myEntities", selectedImages);
                    }
                    startActivityForResult(intent, 9);
                }
                break;
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 提交请求相关
    ///////////////////////////////////////////////////////////////////////////

    @RequiresApi(api = 23)
    private void submitRelease() {
        // Builds the function codes the same way persistDraft does, then validates. After loading
        // starts, a video still uploading (state 1) only sets uploadEnabled, so setVideoId starts
        // submitSpace once the id arrives; otherwise the listing is submitted at once.
        KeyboardUtils.hideKeyboard(this);
        functionBuilder = new StringBuilder();
        for (int i = 0; i < functionChecked.length; i++) {
            if (functionChecked[i]) {
                functionBuilder.append(i + 1).append(",");
            }
        }

        if (functionBuilder.length() != 0) {
            functionBuilder = functionBuilder.deleteCharAt(functionBuilder.length() - 1);
        }

        if (validateInput(functionBuilder)) {
            showLoading(false);
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) {
                uploadEnabled = true;
            } else {
                submitSpace();
            }
        }
    }

    /**
     * Stops auto-saving and saves a final draft with state OTHER, so no toast appears, then builds
     * the request from the form. Any exception while building or queuing, such as a number that
     * fails to parse, is caught: it shows an error, saves with state AUTO and starts the timer
     * again.
     */
    private void submitSpace() {
        try{
            if (autoSaveTimer != null) {
                autoSaveTimer.cancel();
            }
            saveDraftAs(DRAFTSTATE.OTHER);

            KeyboardUtils.hideKeyboard(this);
            ReleaseSpaceIndustryParam param = new ReleaseSpaceIndustryParam();
            param.setUid(PreferUserUtils.getInstance(this).getUid());
            param.setTypeid(2);

            if (belongType == 1) { // 填写项目名称
                // Integer.valueOf throws on a null or non-numeric project id, which sends control
                // to the catch block.
                param.setProjectid(Integer.valueOf(projectId));
                param.setCityname("");
                param.setDisname("");
                param.setLat("");
                param.setLng("");
                param.setKj_address("");
            } else if (belongType == 2) { // 填写地址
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
            param.setTitle(titleInput.getText().toString());
            param.setYixiang(rentType);
            // Validation has checked these fields with NumberParser, but Float.valueOf here throws
            // on any text it cannot read, which also ends in the catch block.
            param.setArea(Float.valueOf(areaInput.getText().toString()));
            param.setPrice(Float.valueOf(priceInput.getText().toString()));
            param.setRoomnumber(roomNumberInput.getText().toString());

            if (!TextUtils.isEmpty(videoId)) {
                param.setVideoid(videoId);
            } else {
                param.setVideoid("");
            }

            // Price unit, structure and vacancy time are sent only under the same conditions
            // persistDraft uses to store them.
            if (rentType == 1) {
                // 出租
                param.setPriceunit(Integer.valueOf(priceSpinner.getTag().toString()));
            }

            if (!releaseHint.equals(structureSpinner.getText().toString())) {
                param.setCf_structure(Integer.valueOf(structureSpinner.getTag().toString()));
            }

            param.setIskongzhi(kongzhiFlag);
            if (kongzhiFlag == 0) {
                param.setTillkong(Integer.valueOf(vacancyTimeSpinner.getTag().toString()));
            }

            param.setFunction(functionBuilder.toString());
            param.setLinkman(linkmanInput.getText().toString());
            param.setMobile(phoneInput.getText().toString());
            param.setContent(introduceInput.getText().toString());
            param.setIscqz(cqzFlag);
            param.setIs_electricity(electricityFlag);

            if (electricityFlag == 1) {
                if(!TextUtils.isEmpty(maxPowerInput.getText().toString())){
                    param.setMost_powerful(NumberParser.parseInt(maxPowerInput.getText().toString()));
                }
            }
            param.setLayers(NumberParser.parseInt(floorInput.getText().toString()));
            param.setLayerheight(NumberParser.parseFloat(floorHeightInput.getText().toString()));

            // pricePass is set only by the price warning dialog, so the first submit never sends
            // it.
            if (pricePass) {
                param.setPricepass("1");
            }
            param.setShowbktel(showAgentFlag + "");
            param.setShowyztel(showOwnerFlag + "");

            // ret 1 stores the score text, kjid and uptime and starts the image uploads; ret -3
            // opens the price warning, whose confirm button submits again with pricepass; any
            // other ret shows the server message. A network error saves the draft as AUTO and
            // restarts the timer before telling the user.
            ApiRequest<ReleaseSpaceResult> request = new ApiRequest<>(ApiUrls.kjAddUrl, param, ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>() {
                @Override
                public void onResponse(ReleaseSpaceResult result) {
                    dismissLoading();
                    if (result.getRet() == 1) {
                        scoreInfo = result.getGetscoreinfo();
                        kjid = result.getKjid();
                        uptime = result.getUptime();

                        uploadImages();
                    } else if (result.getRet() == -3) {
                        showPriceWarningDialog();
                    } else {
                        Toast.makeText(DraftIndustryActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    saveDraftAs(DRAFTSTATE.AUTO);
                    startAutoSaveTimer();

                    if (error instanceof NoConnectionError) {
                        Toast.makeText(DraftIndustryActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(DraftIndustryActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DraftIndustryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // onDestroy cancels by this tag.
            request.setTag("DraftIndustryActivity");
            RequestManager.getInstance().addToRequestQueue(request);
        }catch(Exception e){
            dismissLoading();
            Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            saveDraftAs(DRAFTSTATE.AUTO);
            startAutoSaveTimer();
        }

    }

    @Override
    public void setVideoId(String videoId) {
        // When submitRelease deferred the submit for a running video upload, the new id lets it
        // continue exactly once, because uploadEnabled is cleared first.
        super.setVideoId(videoId);
        if (uploadEnabled) {
            uploadEnabled = false;
            submitSpace();
        }
    }

    //根据视频路径，显示视频
    @Override
    public void refreshVideoList() {
        // After the base refresh, the video grid height is recalculated for 3 columns and the
        // adapter redrawn.
        super.refreshVideoList();
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler,3, videoEntities.size(),70);
        adapter.notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 发布成功后上传图片相关
    ///////////////////////////////////////////////////////////////////////////

    //图片上传
    private void uploadImages() {
        // Starts the upload chain with the first image. Validation requires at least one image, so
        // the direct finishSave path runs only if the list has been emptied since.
        if (selectedImages.size() > 0) {
            showLoading(false);
            uploadImage(selectedImages.get(0));
        } else {
            MessageUtils.logErrorWithTag(LOG_TAG, "");
            finishSave();
        }
    }

    private void uploadImage(ImageEntity imageEntity) {
        // The edited file, not the original path, is the one sent.
        String photoAdd = imageEntity.getEditedImageFile();
        // Results arrive through uploadReceiver, not this method. The file goes under field "file"
        // with the server's kjid and uptime, and up to 2 retries.
        MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);

        try {
            request.addFileToUpload(photoAdd, "file")
                    .addParameter("kjid", kjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logInfoWithTag(LOG_TAG, "" + kjid + ",uptime: " + uptime + " file: " + photoAdd);
        } catch (Exception exc) {
            exc.printStackTrace();
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 上传发生异常");
            onUploadFailed();
        }
    }

    /**
     * Code 0 ends the chain as a failure. Any other code advances the index: with 3 images, the
     * third success makes currentPicIndex 3, which equals the size and finishes, while smaller
     * values upload the next image.
     */
    private void uploadNextImage(int responseCode) {
        if (responseCode == 0) { // Network error
            MessageUtils.logErrorWithTag(LOG_TAG, "图片传输失败, 原因: 网络不好上传失败");
            onUploadFailed();
        } else { // Success
            currentPicIndex++;
            MessageUtils.logInfoWithTag(LOG_TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == selectedImages.size()) { // all done
                onAllImagesUploaded();
            } else {
                uploadImage(selectedImages.get(currentPicIndex));
            }
        }
    }

    private void onAllImagesUploaded() {
        dismissLoading();
        finishSave();
    }

    /**
     * A failure still goes through finishSave, so the draft is deleted and the screen closes in
     * this case as well.
     */
    private void onUploadFailed() {
        dismissLoading();
        finishSave();
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-empty score text adds a SubmitEvent and a map refresh before the loading event; both
     * paths delete the draft, which finishes the activity, and the score dialog is shown either
     * way.
     */
    private void finishSave() {
        if (TextUtils.isEmpty(scoreInfo)) {
            postLoadingEvent();
            deleteDraft();
        } else {
            postDraftListEvent();
            postRefreshEvent();
            postLoadingEvent();
            deleteDraft();
        }
        ScoreDialog.create(this, scoreInfo, "").show();

    }

    private void postDraftListEvent() {
        EventBus.getDefault().post(new SubmitEvent(true));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 表单验证相关
    ///////////////////////////////////////////////////////////////////////////

    private boolean validateInput(StringBuilder functionBuilder) {
        // Rules are checked in order and only the first failure is reported, returning false.
        // Example: a title of 7 characters after trimming fails at the second rule, even if later
        // fields are empty too. Only when every rule passes does it return true.
        boolean b = false;
        // 数据验证
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(roomNumberInput.getText())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
        } else if ("0".equals(String.valueOf(roomNumberInput.getText()))) {
            Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
        } else if ((belongType == 1) && (releaseHint.equals(sourceText.getText()))) {
            Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
        } else if ((belongType == 2) && (mapHint.equals(locText.getText()))) {
            Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(floorInput.getText())) {
            Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(floorHeightInput.getText())) {
            Toast.makeText(this, "层高不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(areaInput.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(areaInput.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(priceInput.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(priceInput.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else if (rentType == 1 && Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(introduceInput.getText().toString()) && introduceInput.getText().toString().length() > 500) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else if (electricityFlag == 1 && TextUtils.isEmpty(maxPowerInput.getText().toString())) {
            Toast.makeText(context, "最大功率不能为空", Toast.LENGTH_SHORT).show();

        } else if (selectedImages == null || selectedImages.size() < 1) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else if ((selectedImages != null) && (selectedImages.size() > 8)) {
            Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
        } else if (showAgentFlag == 0 && showOwnerFlag == 0) {
            Toast.makeText(context, "经纪人电话与业主电话，至少有一个被选中", Toast.LENGTH_SHORT).show();
        } else if ((showOwnerFlag == 1)
                && (TextUtils.isEmpty(linkmanInput.getText().toString().trim())
                || TextUtils.isEmpty(phoneInput.getText().toString().trim()))) {
            Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();

        } else {
            b = true;
        }
        return b;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 价格不合理相关
    ///////////////////////////////////////////////////////////////////////////

    public void showPriceWarningDialog() {
        // Builds a two-button dialog from the order_cancel_dialog layout, with padding removed
        // from the view.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
        Button button_ok = (Button) view.findViewById(R.id.order_ok);
        TextView contentText = (TextView) view.findViewById(R.id.order_content);
        contentText.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button button_thiink = (Button) view.findViewById(R.id.order_think);
        button_thiink.setText("");
        button_ok.setText("");

        final AlertDialog alertDialog = b.create();
        alertDialog.setView(view, 0, 0, 0, 0);
        alertDialog.show();
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        button_thiink.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 23)
            @Override
            public void onClick(View v) {
                // The flag is set before resubmitting, so submitRelease runs validation again and
                // this time sends pricepass "1".
                pricePass = true;
                submitRelease();
                alertDialog.dismiss();
            }
        });
    }
}
