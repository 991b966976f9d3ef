/*
 * Drives a form for publishing an office space: the user picks a source project, locates the room,
 * fills in area, price and features, attaches photos, floor-plan images and a video, and then
 * submits. Submitting runs validateForm, sends one request with every field, and, after the server
 * returns the new space id and upload time, uploads each image in turn through uploadReceiver
 * until the list is done. A one-second Timer posts ticks to UiHandler, which every sixty ticks
 * builds a draft and hands it to BackgroundHandler on a HandlerThread. That handler writes the
 * draft to the local database. Once the space is saved, the draft is deleted and the activity
 * finishes.
 */
package com.cytarex.bspace.activity;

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
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.dordator.core.datamodel.VideoEntity;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.adapter.VideoFollowAdapter;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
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
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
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
 * Main activity for releasing space, including uploading photos etc.
 */
public class ReleaseSpaceActivity extends ReleaseBaseActivity implements View.OnClickListener
{

    //region status code declaration

    private static final int AUTO_SAVE_INTERVAL = 60;
    /**
     * Decides which toast UiHandler shows after a background save: AUTO and MANUAL each have a
     * message, OTHER shows none. It is static, so onCreate resets it for each new instance.
     */
    private static DRAFTSTATE draftState;
    /**
     * Seconds left until the next automatic draft save; UiHandler counts it down once per timer
     * tick, and a finished or failed save sets it back to AUTO_SAVE_INTERVAL.
     */
    private static int autoSaveCountdown;
    /**
     * False until the first draft is written; after that, BackgroundHandler updates the existing
     * rows instead of inserting new ones. It is static and shared, so onCreate clears it.
     */
    private static boolean spaceInfoSaved;

    //endregion

    //region view declaration

    // title section
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.tv_space_title)
    private EditTextEmotionFilter titleEdit;

    // location section
    @InjectView(R.id.rl_space_source)
    private RelativeLayout sourceLayout;
    @InjectView(R.id.tv_space_source)
    private TextView sourceText;
    @InjectView(R.id.rl_space_floor)
    private RelativeLayout floorLayout;
    @InjectView(R.id.rl_space_floor_old)
    private RelativeLayout floorOldLayout;
    @InjectView(R.id.tv_space_floor)
    private TextView floorText;
    @InjectView(R.id.tv_space_floor_old)
    private TextView floorOldText;
    @InjectView(R.id.pt_space_floor_et)
    private EditText floorEdit;
    @InjectView(R.id.rl_space_seat)
    private RelativeLayout seatLayout;
    @InjectView(R.id.rl_space_seat_old)
    private RelativeLayout seatOldLayout;
    @InjectView(R.id.tv_space_seat)
    private TextView seatText;
    @InjectView(R.id.tv_space_seat_old)
    private TextView seatOldText;
    @InjectView(R.id.rl_room_number)
    private RelativeLayout roomNumberLayout;
    @InjectView(R.id.tv_room_number)
    private TextView roomNumberText;
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;
    /**
     * Row of the room-tree pickers (seat, floor, room number chosen from the loaded tree); shown
     * when the chosen source reports newstate "1".
     */
    @InjectView(R.id.location_layout_1) private LinearLayout locationLayout1;
    /**
     * Row filled from FloorDetailActivity (block and floor number, typed room number); shown for
     * any other newstate.
     */
    @InjectView(R.id.location_layout_2) private LinearLayout locationLayout2;

    // space section
    @InjectView(R.id.ground_spinner) private TextView groundSpinner;
    /**
     * Position 1 means rent and position 2 means sale; the listener in initListeners switches the
     * price flipper and the rent-only sections.
     */
    @InjectView(R.id.rent_sale_switch) private MultiSlideSwitch rentSaleSwitch;
    @InjectView(R.id.et_space_area) private EditText areaEdit;
    @InjectView(R.id.space_price)   private EditText priceEdit;
    @InjectView(R.id.price_vf)  private ViewFlipper priceFlipper;
    /**
     * The tag on this view holds the price unit code set by showPickerTagCode. validateForm reads
     * a tag of 0 as no unit chosen.
     */
    @InjectView(R.id.price_spinner) private TextView priceSpinner;
    /**
     * The tag holds the decoration index from showPickerTagIndex; validateForm treats -1 as
     * unselected, and submit parses the tag as an integer.
     */
    @InjectView(R.id.decorate_spinner)
    private TextView decorateSpinner;
    @InjectView(R.id.commission_rl)
    private RelativeLayout commissionLayout;
    @InjectView(R.id.commission_select_bt) private TextView commissionButton;
    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheckBox;
    @InjectView(R.id.cb_fuhua)
    private CheckBox luxuryCheckBox;
    @InjectView(R.id.cb_cangchu)
    private CheckBox storageCheckBox;
    @InjectView(R.id.cb_keyan)
    private CheckBox labCheckBox;
    @InjectView(R.id.cb_shengchan)
    private CheckBox productionCheckBox;
    @InjectView(R.id.cb_desk)
    private CheckBox deskCheckBox;
    @InjectView(R.id.cb_chair)
    private CheckBox chairCheckBox;
    @InjectView(R.id.cb_conference_desk)
    private CheckBox conferenceDeskCheckBox;
    @InjectView(R.id.cb_file)
    private CheckBox fileCheckBox;
    @InjectView(R.id.cost_cb_wuyefei) private CheckBox propertyFeeCheckBox;
    @InjectView(R.id.cost_cb_qunuanfei) private CheckBox heatingFeeCheckBox;
    @InjectView(R.id.cost_cb_cheweifei) private CheckBox parkingFeeCheckBox;
    @InjectView(R.id.cost_cb_kongtiaofei) private CheckBox acFeeCheckBox;
    @InjectView(R.id.cost_cb_fapiaofei) private CheckBox invoiceFeeCheckBox;
    @InjectView(R.id.cost_cb_kuandaifei) private CheckBox broadbandFeeCheckBox;
    /**
     * Position 1 sets controlFlag to 1 and hides the vacancy-time row; position 2 sets it to 0 and
     * shows the row, so tillkong is only sent in the second case.
     */
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch controlToggleSwitch;
    @InjectView(R.id.vacancy_time_layout)
    private RelativeLayout vacancyTimeLayout;
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancyTimeSpinner;
    @InjectView(R.id.payment_rl)
    private RelativeLayout paymentLayout;
    @InjectView(R.id.payment_select_bt) private TextView paymentButton;

    // photo section
    @InjectView(R.id.entering_rec)
    private RecyclerView spaceImageRecycler;
    @InjectView(R.id.entering_addImg) private ImageView addSpaceImage;

    // floor detail part
    @InjectView(R.id.entering_hxt_rec)
    private RecyclerView floorImageRecycler;
    @InjectView(R.id.addImg_hxt) private ImageView addFloorImage;

    /**
     * Both switches map position 1 to 1 and position 2 to 0, into showAgentNum and showOwnerNum;
     * validateForm requires at least one of them to be 1.
     */
    @InjectView(R.id.showAgNum_switch) private MultiSlideSwitch showAgentSwitch;
    @InjectView(R.id.showYzNum_switch) private MultiSlideSwitch showOwnerSwitch;

    // video part
    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(R.id.addvideo_spsc)
    private ImageView addVideoButton;
    // end of video part

    // intro part
    @InjectView(R.id.space_name) private EditTextEmotionFilter spaceNameEdit;
    @InjectView(R.id.space_phone) private EditText spacePhoneEdit;
    @InjectView(R.id.space_introduce) private EditTextEmotionFilter spaceIntroduceEdit;

    // bottom bar
    @InjectView(R.id.btn_submit) private TextView submitButton;
    @InjectView(R.id.btn_draft) private TextView draftButton;


    // hint for entering page
    @InjectView(R.id.im_content_zpxx) private ImageView layoutImageHint;
    @InjectView(R.id.im_content_spsc) private ImageView videoHint;
    @InjectView(R.id.im_content_hxt) private ImageView floorImageHint;
    //endregion

    //region field declaration

    // location
    private String projectName;
    private Intent floorDetailIntent;
    /**
     * Loaded from resources in onCreate and written into picker texts to mean nothing chosen; the
     * click guards and validateForm compare texts against it to find unfilled fields.
     */
    private String emptyHint = "";


    // price and rent type
    private int rentType = 1;

    // vacancy
    private int controlFlag = 1;

    // payment method
    private int paymentYa;
    /**
     * Wheel index of the second payment wheel; it is sent and stored as paymentFu + 1, so index 0
     * goes out as "1".
     */
    private int paymentFu;
    /**
     * Set when the payment dialog is confirmed and cleared by its reset action; ya and fu are only
     * sent on submit while this is true.
     */
    private boolean paymentSet;
    /**
     * Set only from the price warning dialog after the server rejects the price with -3; the next
     * submit then sends pricepass "1".
     */
    private boolean priceConfirmed;

    // commission
    private String commissionPrice;

    // office pre-setting
    private String roomXkid;
    /**
     * Floor number returned by FloorDetailActivity (request 103); sent as the layer when newState
     * is not "1".
     */
    private int floorNumber = 0;
    private String blockName = null;

    // floor description pictures
    private ArrayList<ImageEntity> floorImages = new ArrayList<>();
    /**
     * Copied from the source-selection result; "1" selects the room-tree path for pickers,
     * validation, submit and draft, and any other value selects the floor-detail path.
     */
    private String newState;


    // recycler view for space pictures
    private ArrayList<ImageEntity> spaceImages = new ArrayList<>();
    /**
     * Index into spaceImages of the image being uploaded; uploadNext advances it after each
     * success until it equals the list size.
     */
    private int currentPicIndex = 0;
    /**
     * Defaults to 1 and showOwnerNum to 0, so a fresh form shows the agent's number and passes the
     * at-least-one check.
     */
    private int showAgentNum = 1;
    private int showOwnerNum = 0;
    /**
     * Medium date and time format used for the draft's update_time.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM);
    /**
     * Score text returned by a successful submit; onSaveComplete posts an extra draft-list refresh
     * when it is not empty and passes it to ScoreDialog.
     */
    private String scoreInfo = "";
    /**
     * Commission in months as typed in the brokerage dialog, "1" until changed; commissionPrice
     * holds the alternative money amount.
     */
    private String commission = "1";
    private String uploadTime;
    /**
     * Space id and upload time returned by a successful submit; uploadImage attaches both to every
     * image so the server can link the files to the new space.
     */
    private String uploadedKjid;

    // tree lookup for bankuai etc
    private List<GetXkTreeResult.BodyBean> blocks = new ArrayList<>();
    /**
     * Layers of the chosen block, refilled by showBlockPicker; rooms holds the rooms of the chosen
     * layer, refilled by showLayerPicker.
     */
    private List<GetXkTreeResult.BodyBean.LayersBean> layers = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean.RoomBean> rooms = new ArrayList<>();
    /**
     * True while loadXkTree is in flight; the seat, floor and room click handlers refuse to open
     * pickers until a response or error clears it.
     */
    private boolean treeLoading = false;

    // function checkbox listeners
    private boolean[] functionChecked = {false, true, false, false, false};
    /**
     * Records each function checkbox in functionChecked by slot: fuhua 0, bangong 1, cangchu 2,
     * keyan 3, shengchan 4. toFunctionCodes turns slot i into code i + 1, so the default array,
     * with only bangong set, submits "2". The array defaults are not read from the boxes, so they
     * must agree with the boxes' initial checked state.
     */
    private CompoundButton.OnCheckedChangeListener functionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            KeyboardUtils.hideKeyboard(ReleaseSpaceActivity.this);

            switch (compoundButton.getId())
            {
                case R.id.cb_fuhua:
                    functionChecked[0] = b;
                    break;
                case R.id.cb_bangong:
                    functionChecked[1] = b;
                    break;
                case R.id.cb_cangchu:
                    functionChecked[2] = b;
                    break;
                case R.id.cb_keyan:
                    functionChecked[3] = b;
                    break;
                case R.id.cb_shengchan:
                    functionChecked[4] = b;
                    break;
            }

        }
    };

    // kjpt checkbox lsiteners
    private boolean[] kjptChecked = {false, false, false, false};
    /**
     * Same slot scheme for the four furnishing boxes in kjptChecked: desk 0, chair 1, conference
     * desk 2, file 3, giving codes 1 to 4.
     */
    private CompoundButton.OnCheckedChangeListener kjptListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            KeyboardUtils.hideKeyboard(ReleaseSpaceActivity.this);

            switch (compoundButton.getId())
            {
                case R.id.cb_desk:
                    kjptChecked[0] = b;
                    break;
                case R.id.cb_chair:
                    kjptChecked[1] = b;
                    break;
                case R.id.cb_conference_desk:
                    kjptChecked[2] = b;
                    break;
                case R.id.cb_file:
                    kjptChecked[3] = b;
                    break;
            }

        }
    };

    // Bottom fee
    private boolean[] costChecked = {true, true, false, false, false, false};
    /**
     * Slot scheme for the six fee boxes in costChecked; the default marks the first two, so an
     * untouched form submits inccosts "1,2" while the fee section is visible.
     */
    private CompoundButton.OnCheckedChangeListener costListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            KeyboardUtils.hideKeyboard(ReleaseSpaceActivity.this);

            switch (compoundButton.getId())
            {
                case R.id.cost_cb_wuyefei:
                    costChecked[0] = b;
                    break;
                case R.id.cost_cb_qunuanfei:
                    costChecked[1] = b;
                    break;
                case R.id.cost_cb_cheweifei:
                    costChecked[2] = b;
                    break;
                case R.id.cost_cb_kongtiaofei:
                    costChecked[3] = b;
                    break;
                case R.id.cost_cb_fapiaofei:
                    costChecked[4] = b;
                    break;
                case R.id.cost_cb_kuandaifei:
                    costChecked[5] = b;
                    break;
            }

        }
    };

    /**
     * One id created per activity instance and reused for every image upload request in the submit
     * chain.
     */
    private final String uploadId = UUID.randomUUID().toString();


    /**
     * Uploading callback, the next image is uploaded after the current one is done
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver()
    {
        // Any upload error goes through uploadNext(0), which ends the chain through onUploadFailed
        // without trying the remaining images.
        @Override
        public void onError(String s, Exception e) {
            MessageUtils.logInfoWithTag(TAG, e.getLocalizedMessage());
            uploadNext(0);
        }

        // The server's reply text is parsed as BaseResult. Only ret 1 counts as success and
        // advances to the next image; any other ret stops the chain with the failure path.
        @Override
        public void onCompleted(String s, int i, String s1) {
            MessageUtils.logInfoWithTag(TAG, "" + i + "" + s1);

            BaseResult result = JsonUtils.fromJson(s1, BaseResult.class);
            if (result.getRet() == 1)
            {
                MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                uploadNext(1);
            }
            else
            {
                MessageUtils.logInfoWithTag(TAG, "" + result.getMsg());
                onUploadFailed();
            }
        }
    };


    /**
     * Listener for add space photo menu click event
     */
    ShowToUpMenu.MenuItemListener addSpacePhotoListener = new ShowToUpMenu.MenuItemListener()
    {
        // Position 0 opens the editor in capture mode (result 21, appended), position 1 opens the
        // album (result 9, which replaces the list and then goes to the editor). The third menu
        // item, cancel, has no case and only closes the menu.
        @Override
        public void onItemClick(ShowToUpMenu pSlideUpMenu, int position)
        {
            switch (position)
            {
                case 0:
                    // open the image editor
                    Intent spacePhotoIntent = new Intent(ReleaseSpaceActivity.this, EditImageActivity.class);
                    startActivityForResult(spacePhotoIntent, 21);
                    break;

                case 1:
                    // pick from album
                    Intent imageIntent = new Intent(ReleaseSpaceActivity.this, CustomAlbumActivity.class);
                    imageIntent.putExtra("demand", 8);
                    // Passing the current list lets the album preselect it; result 9 replaces
                    // spaceImages with the returned selection.
                    if (spaceImages != null && spaceImages.size() > 0)
                    {
                        imageIntent.putExtra("myEntities", spaceImages);
                    }
                    startActivityForResult(imageIntent, 9);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck)
        {

        }
    };

    /**
     * Listener for add floor photo menu click event
     */
    ShowToUpMenu.MenuItemListener addFloorPhotoListener = new ShowToUpMenu.MenuItemListener()
    {

        // Same flow as the space photo menu, but for floorImages: editor capture returns as 25 and
        // is appended, the album returns as 32 with demand 2 and is then edited as 33.
        @Override
        public void onItemClick(ShowToUpMenu pSlideUpMenu, int position)
        {
            switch (position)
            {
                case 0:
                    // open the image editor
                    Intent intent = new Intent(ReleaseSpaceActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 25);
                    break;

                case 1:
                    // pick from album
                    Intent imageIntent = new Intent(ReleaseSpaceActivity.this, CustomAlbumActivity.class);
                    imageIntent.putExtra("demand", 2);
                    if (floorImages != null && floorImages.size() > 0)
                    {
                        imageIntent.putExtra("myEntities", floorImages);
                    }
                    startActivityForResult(imageIntent, 32);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck)
        {

        }
    };
    //endregion

    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: the content view comes before initListeners, the receiver is
        // registered before any upload can start, and uiHandler must exist before onResume starts
        // the timer that posts to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_space);
        emptyHint = getResources().getString(R.string.release_hint);
        uploadReceiver.register(this);
        initListeners();
        uiHandler = new UiHandler(this);
        // A dashed UUID with its dashes removed, 32 hex characters, which keys the draft space row
        // and its picture rows in SpaceInfoBiz.
        draftKey = UUID.randomUUID().toString().replace("-", "");
        // These three are static, so values left by an earlier instance are reset here; the
        // countdown starts a full interval away, so the first auto-save comes about sixty seconds
        // after the timer starts.
        spaceInfoSaved = false;
        draftState = DRAFTSTATE.MANUAL;
        autoSaveCountdown = AUTO_SAVE_INTERVAL;
    }

    /**
     * Restarts auto-save ticks when returning to the screen; onStop cancels and nulls the timer,
     * which lets this check create a new one.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (autoSaveTimer == null)
        {
            MessageUtils.logInfoWithTag(TAG, "");
            startAutoSaveTimer();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        MessageUtils.logInfoWithTag(TAG, "");
        // Stops ticks while the screen is not visible, so no automatic draft is built from a
        // hidden form.
        if (autoSaveTimer != null)
        {
            autoSaveTimer.cancel();
            autoSaveTimer = null;
        }
    }

    @Override
    public void onDestroy()
    {
        // Teardown: unregister the upload receiver, stop the timer, drop any queued save and tick
        // messages, and clear the handler's weak reference so a message already in flight finds no
        // activity.
        uploadReceiver.unregister(this);
        if (autoSaveTimer != null)
        {
            autoSaveTimer.cancel();
        }
        if (uiHandler != null)
        {
            uiHandler.removeMessages(MSG_AUTO_SAVE_TICK);
            uiHandler.removeMessages(MSG_AUTO_SAVED);
            uiHandler.removeMessages(MSG_MANUAL_SAVED);
            uiHandler.removeMessages(MSG_SAVE_FAILED);
            uiHandler.activityRef.clear();
        }
        if (backgroundHandler != null)
        {
            // Quitting the looper ends the HandlerThread created by buildAndSaveDraft or
            // deleteDraftAndFinish; a save still queued behind it is dropped.
            backgroundHandler.getLooper().quit();
            backgroundHandler = null;
        }

        super.onDestroy();
        // Cancels every Volley request tagged with TAG, which covers the submit and tree-loading
        // requests from this screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    //endregion

    //region public methods(activity callback)

    /**
     * activity result callback for various components.
     * callback for location, layer and photo pages.
     * @param requestCode   request code
     * @param resultCode    result code
     * @param data  intent
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of SearchProjectActivity. A new source invalidates the whole location, so the
        // tree lists, xkid, picker texts, floor number, block name and typed room number are all
        // reset before the new project is applied.
        if (requestCode == 3 && resultCode == 112) {
            projectName = data.getStringExtra("floor_layout");
            String projectidStr = data.getStringExtra("projectid");
            newState = data.getStringExtra("newstate");

            if (projectName != null && projectidStr != null) {
                // 当重新选择了盘源之后，其他的信息都需要进行清空

                // 先清除老的数据
                blocks.clear();
                // Clearing all three levels together keeps the cascade consistent: no stale layers
                // or rooms from the previous project can be picked.
                layers.clear();
                rooms.clear();

                roomXkid = "";
                seatText.setText(emptyHint);
                floorText.setText(emptyHint);
                roomNumberText.setText(emptyHint);

                floorNumber = 0;
                blockName = "";
                floorOldText.setText(emptyHint);
                seatOldText.setText(emptyHint);
                roomNumberEdit.setText("");

                // 设置为新的
                projectId = projectidStr;
                sourceText.setText(projectName);
                // newState "1" uses the room tree, loaded asynchronously with treeLoading guarding
                // the pickers; any other state shows the floor-detail row instead.
                if ("1".equals(newState)) {
                    locationLayout1.setVisibility(View.VISIBLE);
                    locationLayout2.setVisibility(View.GONE);

                    // 加载树
                    treeLoading = true;
                    loadXkTree();
                } else {
                    // 如果是切换到楼层信息
                    locationLayout1.setVisibility(View.GONE);
                    locationLayout2.setVisibility(View.VISIBLE);
                    // When the floor row is visible, FloorDetailActivity is opened at once so the
                    // user picks block and floor without a second tap; its result returns as 103.
                    if (floorLayout.getVisibility() == View.VISIBLE) {
                        floorNumber = 0;
                        blockName = "";
                        floorOldText.setText(emptyHint);
                        seatOldText.setText(emptyHint);
                        roomNumberEdit.setText("");
                        prepareFloorIntent();
                        startActivityForResult(floorDetailIntent, 103);
                    }
                }
            }
        }
        else if (requestCode == 103) {
            // A cancelled floor-detail page keeps the previous block and floor. On success, for
            // example layer 12 and block "A", the old-style texts show "12" and "A".
            if (resultCode == RESULT_OK) {
                floorNumber = data.getIntExtra("layer", 0);
                blockName = data.getStringExtra("blockName");

                floorOldText.setText(floorNumber + "");
                seatOldText.setText(blockName);
            }
        }

        // image edit page results are handled in uniform way
        else if (requestCode == 9 && resultCode == RESULT_OK)
        {
            // Album selection replaces the space photos. The result is then sent straight to the
            // editor with the first image selected, and the edited list returns as 20.
            spaceImages.clear();
            spaceImages.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + spaceImages.size());
            Intent intent1 = new Intent(this, EditImageActivity.class);
            intent1.putExtra("edited_image_list", spaceImages);
            intent1.putExtra("edited_image_selected", 0);
            startActivityForResult(intent1, 20);
            spaceImageAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 20 && resultCode == RESULT_OK)
        {
            // The edited list replaces spaceImages. The grid is resized for three columns, assumed
            // here to be rows of 70 each, so 4 images need two rows.
            spaceImages.clear();
            spaceImages.addAll((List) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(spaceImageRecycler, 3, spaceImages.size(), 70);
            spaceImageAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 21 && resultCode == RESULT_OK)
        {
            // Capture-mode editor results are appended, unlike album results which replace the
            // list.
            spaceImages.addAll((List) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(spaceImageRecycler, 3, spaceImages.size(), 70);
            spaceImageAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 25 && resultCode == RESULT_OK)
        {
            // Floor-plan capture results are appended to floorImages, which validateForm caps at
            // two.
            floorImages.addAll((List) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(floorImageRecycler, 3, floorImages.size(), 70);
            floorImageAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 32 && resultCode == RESULT_OK)
        {
            // Floor-plan album selection, handled like request 9 but sent to the editor as 33.
            floorImages.clear();
            floorImages.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + floorImages.size());
            Intent intent = new Intent(this, EditImageActivity.class);
            intent.putExtra("edited_image_list", floorImages);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 33);
            floorImageAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 33 && resultCode == RESULT_OK)
        {
            floorImages.clear();
            floorImages.addAll((List) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(floorImageRecycler, 3, floorImages.size(), 70);
            floorImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * on click implementation for all components
     * @param view  view that is get clicked
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view)
    {
        // Most views reach this through DebouncedClickListener wrappers set in initListeners. The
        // location cases check preconditions in order and toast the first one missing.
        switch (view.getId())
        {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.btn_draft:
                saveDraft(DRAFTSTATE.MANUAL);
                break;
            case R.id.payment_select_bt:
                // The current wheel indices are passed in so the dialog reopens at the last
                // confirmed choice.
                showPaymentWheelDialog(paymentYa, paymentFu);
                break;
            case R.id.commission_select_bt:
                showBrokerageDialog();
                break;
            case R.id.rl_space_source:
                Intent sourceIntent = new Intent();
                sourceIntent.setClass(this, SearchProjectActivity.class);
                sourceIntent.putExtra("typeid", 1);
                startActivityForResult(sourceIntent, 3);
                break;
            case R.id.rl_space_seat:
                // The block picker needs a chosen project and a finished tree load; the floor and
                // room pickers below add the earlier levels as further preconditions.
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (treeLoading) {
                    Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else {
                    showBlockPicker("", seatText);
                }
                break;
            case R.id.rl_space_floor:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (treeLoading) {
                    Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else if (emptyHint.equals(seatText.getText())) {
                    Toast.makeText(this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                } else {
                    showLayerPicker("", floorText);
                }
                break;
            case R.id.rl_room_number:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (treeLoading) {
                    Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else if (emptyHint.equals(seatText.getText())) {
                    Toast.makeText(this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                } else if (emptyHint.equals(floorText.getText())) {
                    Toast.makeText(this, "请先选择楼层!", Toast.LENGTH_SHORT).show();
                } else {
                    showRoomPicker("", roomNumberText);
                }
                break;
            // Both old-style rows reopen FloorDetailActivity with a fresh intent for the current
            // projectId; the answer comes back as 103.
            case R.id.rl_space_seat_old:
                prepareFloorIntent();
                startActivityForResult(floorDetailIntent, 103);
                break;
            case R.id.rl_space_floor_old:
                prepareFloorIntent();
                startActivityForResult(floorDetailIntent, 103);
                break;
            // Each spinner fills its tag in a different form: ground gets index plus one as an
            // integer, vacancy gets index plus one as a string, decoration gets the raw index, and
            // price gets a unit code. Submit reads all of them through toString.
            case R.id.ground_spinner:
                String[] grounds = getResources().getStringArray(R.array.ground);
                showPickerTagIndexOneBased(getString(R.string.ground_select), groundSpinner, grounds);
                break;
            case R.id.vacancy_time_spinner:
                String[] vacancyTimeArray = getResources().getStringArray(R.array.vacancy);
                showPickerTagIndexPlusOne("", vacancyTimeSpinner,
                        vacancyTimeArray);
                break;
            case R.id.decorate_spinner:
                String[] decorates = getResources().getStringArray(R.array.decorate);
                showPickerTagIndex("", decorateSpinner, decorates);
                break;
            case R.id.price_spinner:
                String[] prices = getResources().getStringArray(R.array.price);
                showPickerTagCode("", priceSpinner, prices);
                break;
            case R.id.addvideo_spsc:
                showVideoMenu();
                break;
            case R.id.im_content_spsc:
                Intent video = new Intent(this, TextDialogActivity.class);
                video.putExtra("hintType", 7);
                startActivity(video);
                break;
            case R.id.im_content_zpxx:
                Intent photo = new Intent(this, TextDialogActivity.class);
                photo.putExtra("hintType", 2);
                startActivity(photo);
                break;
            case R.id.entering_addImg:
                showSpacePhotoMenu();
                break;
            case R.id.addImg_hxt:
                showFloorPhotoMenu();
                break;
            case R.id.im_content_hxt:
                Intent plan = new Intent(this, TextDialogActivity.class);
                plan.putExtra("hintType", 1);
                startActivity(plan);
                break;
            case R.id.btn_submit:
                onSubmitClicked();
                break;
        }
    }
    //endregion

    //region private methods -- initialization
    /**
     * initialize all listeners for all components
     */
    private void initListeners()
    {
        // Only the back button, the photo add buttons, the decoration, vacancy and price spinners
        // and the commission button use this activity directly; the rest go through
        // DebouncedClickListener.
        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(new DebouncedClickListener(this));
        sourceLayout.setOnClickListener(new DebouncedClickListener(this));
        floorLayout.setOnClickListener(new DebouncedClickListener(this));
        floorOldLayout.setOnClickListener(new DebouncedClickListener(this));
        roomNumberLayout.setOnClickListener(new DebouncedClickListener(this));
        seatLayout.setOnClickListener(new DebouncedClickListener(this));
        seatOldLayout.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        paymentButton.setOnClickListener(new DebouncedClickListener(this));
        groundSpinner.setOnClickListener(new DebouncedClickListener(this));
        addVideoButton.setOnClickListener(new DebouncedClickListener(this));
        videoHint.setOnClickListener(new DebouncedClickListener(this));

        // All five function boxes share one listener, which tells them apart by view id.
        officeCheckBox.setOnCheckedChangeListener(functionListener);
        luxuryCheckBox.setOnCheckedChangeListener(functionListener);
        storageCheckBox.setOnCheckedChangeListener(functionListener);
        labCheckBox.setOnCheckedChangeListener(functionListener);
        productionCheckBox.setOnCheckedChangeListener(functionListener);

        deskCheckBox.setOnCheckedChangeListener(kjptListener);
        chairCheckBox.setOnCheckedChangeListener(kjptListener);
        conferenceDeskCheckBox.setOnCheckedChangeListener(kjptListener);
        fileCheckBox.setOnCheckedChangeListener(kjptListener);

        propertyFeeCheckBox.setOnCheckedChangeListener(costListener);
        heatingFeeCheckBox.setOnCheckedChangeListener(costListener);
        parkingFeeCheckBox.setOnCheckedChangeListener(costListener);
        acFeeCheckBox.setOnCheckedChangeListener(costListener);
        invoiceFeeCheckBox.setOnCheckedChangeListener(costListener);
        broadbandFeeCheckBox.setOnCheckedChangeListener(costListener);

        addSpaceImage.setOnClickListener(this);
        addFloorImage.setOnClickListener(this);
        decorateSpinner.setOnClickListener(this);
        vacancyTimeSpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);
        commissionButton.setOnClickListener(this);

        // don't allow more than 2 decimal digits for area field
        areaEdit.addTextChangedListener(new TextWatcher()
        {
            // The text before the change, captured in beforeTextChanged so onTextChanged can
            // restore it.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    if (temp.indexOf(".") == -1) {
                        return;
                    }

                    // 不允许大于2位
                    String dec = temp.substring(temp.indexOf(".") + 1);
                    // Example: with "12.34" and a 5 typed at the end, dec becomes "345", so the
                    // field returns to "12.34" with the cursor at position 4 and a toast appears.
                    // Text without a point is never limited here.
                    if (dec.length() > 2) {
                        areaEdit.setText(previousText);
                        areaEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // don't allow more than 2 decimal digits for price field
        priceEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    if (temp.indexOf(".") == -1) {
                        return;
                    }

                    // 不允许大于2位
                    String dec = temp.substring(temp.indexOf(".") + 1);
                    // Same rule as the area watcher, reverting the price to its previous text when
                    // a third decimal is typed.
                    if (dec.length() > 2) {
                        priceEdit.setText(previousText);
                        priceEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit,
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Changing between rent and sale clears the price because its meaning changes. Rent shows
        // flipper child 2 and the commission, payment and fee sections; sale shows child 1 and
        // hides them. Submit later checks rentType and the fee section's visibility to decide
        // which fields to send.
        rentSaleSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                    @Override
                    public void onPositionSelected(int index) {
                        switch (index) {
                            case 1:
                                rentType = 1;
                                priceEdit.setText("");
                                priceFlipper.setDisplayedChild(2);
                                commissionLayout.setVisibility(View.VISIBLE);
                                paymentLayout.setVisibility(View.VISIBLE);
                                feeLayout.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                rentType = 2;
                                priceEdit.setText("");
                                priceFlipper.setDisplayedChild(1);
                                commissionLayout.setVisibility(View.GONE);
                                paymentLayout.setVisibility(View.GONE);
                                feeLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                });

        controlToggleSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                    @Override
                    public void onPositionSelected(int index) {
                        switch (index) {
                            case 1:
                                controlFlag = 1;
                                vacancyTimeLayout.setVisibility(View.GONE);
                                break;
                            case 2:
                                controlFlag = 0;
                                vacancyTimeLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });

        // showAgentNum and showOwnerNum are sent as showbktel and showyztel and saved in drafts.
        showAgentSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                    @Override
                    public void onPositionSelected(int index) {
                        switch (index) {
                            case 1:
                                showAgentNum = 1;
                                break;
                            case 2:
                                showAgentNum = 0;
                                break;
                        }
                    }
                });
        showOwnerSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
                    @Override
                    public void onPositionSelected(int index) {
                        switch (index) {
                            case 1:
                                showOwnerNum = 1;
                                break;
                            case 2:
                                showOwnerNum = 0;
                                break;
                        }
                    }
                });
        // Each text field gets its own HintFocusListener instance.
        spaceNameEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEdit.setOnFocusChangeListener(new HintFocusListener());
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceIntroduceEdit.setOnFocusChangeListener(new HintFocusListener());
        floorEdit.setOnFocusChangeListener(new HintFocusListener());

        // The space-photo grid shares the spaceImages list with the adapter, so changes to the
        // list only appear after notifyDataSetChanged.
        spaceImageAdapter = new FollowImageAdapter(this, spaceImages, DisplayUtils.dpToPx(this, 50.0F));
        spaceImageAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // The click position is stored on the close icon's tag. The bound check compares
                // against the position captured here, and the removal uses the tag value; both are
                // the same number.
                ImageView closeImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
                closeImage.setTag(position);
                closeImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (spaceImages != null && spaceImages.size() > position) {
                            int index = (Integer) v.getTag();
                            spaceImages.remove(spaceImages.get(index));
                            spaceImageAdapter.notifyDataSetChanged();
                        }
                    }
                }));
            }
        });
        // Three columns match the column count passed to adjustRecyclerViewHeight.
        spaceImageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false leaves touch handling to the RecyclerView and its children.
        spaceImageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        spaceImageRecycler.setAdapter(spaceImageAdapter);

        floorImageAdapter = new FollowImageAdapter(this, floorImages, DisplayUtils.dpToPx(this, 50.0F));
        floorImageAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                ImageView closeImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
                closeImage.setTag(position);
                closeImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (floorImages != null && floorImages.size() > position) {
                            int index = (Integer) v.getTag();
                            floorImages.remove(floorImages.get(index));
                            floorImageAdapter.notifyDataSetChanged();
                        }
                    }
                }));
            }
        });
        floorImageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        floorImageRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        floorImageRecycler.setAdapter(floorImageAdapter);

        // adapter and videoEntities come from ReleaseBaseActivity; removing a video calls
        // refreshVideoList so the grid height is recomputed.
        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View v, final int position) {
                ImageView closeImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
                closeImage.setTag(position);
                closeImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoEntities != null && videoEntities.size() > position) {
                            int index = (Integer) v.getTag();
                            videoEntities.remove(videoEntities.get(index));
                            refreshVideoList();
                        }
                    }
                }));
            }
        });
        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View v, int position) {
                // The preview plays the first video entry; the tapped position is not used.
                VideoEntity videoEntity = videoEntities.get(0);
                playVideo(videoEntity);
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


        // A touch down on the scroll container hides the keyboard and returns true; other actions
        // return false.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击空白处时，隐藏掉键盘
                    KeyboardUtils.hideKeyboard(ReleaseSpaceActivity.this);
                    flag = true;
                }
                return flag;
            }
        });

        floorImageHint.setOnClickListener(new DebouncedClickListener(this));
        layoutImageHint.setOnClickListener(new DebouncedClickListener(this));
    }

    //endregion

    //region private methods -- listener actions

    /**
     * Shows a picker whose tag is the selected index
     */
    public void showPickerTagIndex(String title, final TextView text,
                                   final String[] content) {
        // Each item becomes the text and its zero-based position becomes an Integer tag, which
        // submit parses for the decoration state.
        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle(title)
                .setItems(content).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position) {
                text.setText(content[position]);
                text.setTag(position);
            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck) {

            }
        }).show();
    }

    /**
     * Shows a picker whose tag is the selected index plus one, as a string
     */
    public void showPickerTagIndexPlusOne(String title, final TextView text,
                                          final String[] content) {
        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle(title)
                .setItems(content).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position) {
                text.setText(content[position]);
                // Stores a String one above the position, so the first item has tag "1"; the
                // vacancy picker uses this for tillkong.
                text.setTag(position + 1 + "");
            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck) {

            }
        }).show();
    }

    /**
     * Shows the price unit picker; an empty entry is tagged as "5"
     */
    public void showPickerTagCode(String title, final TextView text,
                                  final String[] content)
    {
        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this, getSupportFragmentManager()).setTitle(title)
                .setItems(content).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position)
            {
                text.setText(content[position]);
                // An empty entry gets code "5"; otherwise the code is position + 1, so the third
                // entry becomes "3".
                if ("".equals(content[position])) {
                    text.setTag("5");
                } else {
                    text.setTag(position + 1 + "");
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck)
            {
            }
        }).show();
    }

    /**
     * Shows a picker whose tag is the selected index plus one, as an integer
     */
    public void showPickerTagIndexOneBased(String title, final TextView text,
                                           final String[] content)
    {
        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle(title)
                .setItems(content).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position) {
                text.setText(content[position]);
                // Same numbering as the plus-one picker but stored as an Integer; ground is later
                // sent unless its tag reads "-1".
                text.setTag(position + 1);
            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck) {

            }
        }).show();
    }


    /**
     * Lists the block names from the loaded tree. Choosing one resets floor, room and xkid and
     * loads that block's layers, so lower levels always belong to the current block. An empty tree
     * yields an empty menu.
     */
    public void showBlockPicker(String title, final TextView text) {
        final List<String> blockNames = new ArrayList<>();
        if (blocks != null) {
            for (GetXkTreeResult.BodyBean block: blocks) {
                blockNames.add(block.getBlockname());
            }
        }

        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle(title)
                .setItems(blockNames.toArray(new String[blockNames.size()])).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position) {
                text.setText(blockNames.get(position));
                floorText.setText(emptyHint);
                roomNumberText.setText(emptyHint);
                roomXkid = "";

                layers.clear();
                rooms.clear();
                if (blocks.get(position).getLayers() != null && blocks.get(position).getLayers().size() > 0) {
                    layers.addAll(blocks.get(position).getLayers());
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck) {

            }
        }).show();
    }

    /**
     * Lists the layers of the chosen block; choosing one clears the room and xkid and loads that
     * layer's rooms.
     */
    public void showLayerPicker(String title, final TextView text) {
        final List<String> layerNames = new ArrayList<>();
        if (layers != null) {
            for (GetXkTreeResult.BodyBean.LayersBean layer: layers) {
                layerNames.add(layer.getLayer());
            }
        }

        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle(title)
                .setItems(layerNames.toArray(new String[layerNames.size()])).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position) {
                text.setText(layerNames.get(position));
                roomNumberText.setText(emptyHint);
                roomXkid = "";

                rooms.clear();
                if (layers.get(position).getRoom() != null && layers.get(position).getRoom().size() > 0) {
                    rooms.addAll(layers.get(position).getRoom());
                }

            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck) {

            }
        }).show();
    }

    /**
     * Lists the rooms of the chosen layer. Choosing one fills the area from the room record and
     * keeps its xkid, which submit and the draft send with the room.
     */
    public void showRoomPicker(String title, final TextView text) {
        final List<String> roomNames = new ArrayList<>();
        if (rooms != null) {
            for (GetXkTreeResult.BodyBean.LayersBean.RoomBean room: rooms) {
                roomNames.add(room.getRoomnumber());
            }
        }

        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle(title)
                .setItems(roomNames.toArray(new String[roomNames.size()])).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu pSlideUpMenu, int position) {
                text.setText(roomNames.get(position));
                areaEdit.setText(rooms.get(position).getArea());
                roomXkid = rooms.get(position).getXkid();
            }

            @Override
            public void onDismiss(ShowToUpMenu pSlideUpMenu, boolean isCheck) {

            }
        }).show();
    }
    /**
     * 房源提交成功之后的处理：把户型图并入图片列表后开始上传图片
     */
    private void onSubmitSuccess() {
        // The refresh event and RESULT_OK are issued before the uploads start, since the space
        // already exists on the server at this point.
        postSpaceListRefresh();
        setResult(RESULT_OK);

        // 当添加成功后，将户型图加入
        if (floorImages.size() > 0) {
            // Floor-plan images join the upload queue after the space photos. Clearing their
            // uploading name makes uploadImage send them under the default field name "file".
            for (int i = 0; i < floorImages.size(); i++) {
                floorImages.get(i).setUploadingName("");
                spaceImages.add(floorImages.get(i));
            }
        }

        // With no images, the chain is skipped and the save completes at once; otherwise the first
        // upload starts and uploadReceiver drives the rest.
        if (spaceImages.size() > 0) {
            // Start uploading images
            showLoading(false);
            uploadImage(spaceImages.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "");
            onSaveComplete();
        }
    }

    /**
     * 图片上传
     */
    private void uploadImage(ImageEntity entity) {
        // Sends one image as multipart to the space-picture endpoint under the field name "file",
        // unless the entity has its own uploading name. Each request carries kjid and uptime from
        // the submit response, and the service is allowed two retries.
        final String fileKey = "file";

        String imagePath = entity.getEditedImageFile();
        String uploadName = fileKey;
        if (entity.getUploadingName() != null
                && !entity.getUploadingName().equals("")) {
            uploadName = entity.getUploadingName();
        }
        com.alexbbb.uploadservice.MultipartUploadRequest uploadRequestBuilder = new com.alexbbb.uploadservice.MultipartUploadRequest(ReleaseSpaceActivity.this,
                uploadId, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try
        {
            uploadRequestBuilder.addFileToUpload(imagePath, uploadName)
                    .addParameter("kjid", uploadedKjid).addParameter("uptime", uploadTime).setMaxRetries(2).startUpload();

            MessageUtils.logErrorWithTag(TAG, "" + uploadedKjid + ",uptime: " + uploadTime + " file: " + imagePath);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: " + "上传发生异常");
            // If the request cannot be built or started, the chain stops here through the same
            // failure path as a failed upload.
            onUploadFailed();
        }
    }

    /**
     * 图片将上传的后续处理：当图片上传失败时隐藏对话框并结束；全部上传完成时结束；
     * 否则继续调用图片上传接口，以便上传本案例的所有图片
     *
     * @param flag 0#失败1#成功
     */
    private void uploadNext(int flag)
    {
        if (flag == 0)
        {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: " + "网络不好上传失败");

            onUploadFailed();
        }
        else
        {
            // Example: with three images, successes move the index to 1, then 2, then 3. The third
            // equals the size and finishes the chain; the earlier ones start the image at the new
            // index.
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            // 如果图片上传完毕，跳转 currentPicIndex即是最后一个
            if (currentPicIndex == spaceImages.size())
            {
                onAllImagesUploaded();
            }
            else
            {
                // 图片没有传完时，等待第一个完成之后，再继续
                uploadImage(spaceImages.get(currentPicIndex));
            }
        }
    }

    /**
     * 所有图片上传完成后，发送通知类别，关闭当前activity
     */
    private void onAllImagesUploaded() {
        // Hides the progress shown in onSubmitSuccess before the shared completion steps run.
        dismissLoading();
        onSaveComplete();
    }

    /**
     * 添加空间照片
     */
    private void showSpacePhotoMenu() {
        // Index 0 is capture, index 1 is the album; the third entry, cancel, has no case in
        // addSpacePhotoListener.
        String[] items = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle("").setItems(
                items).setListener(addSpacePhotoListener).show();
    }

    /**
     * 户型图添加
     */
    public void showFloorPhotoMenu() {
        String[] items = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(ReleaseSpaceActivity.this,
                getSupportFragmentManager()).setTitle("").setItems(
                items).setListener(addFloorPhotoListener).show();
    }

    /**
     * 提交房源请求
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onSubmitClicked()
    {
        KeyboardUtils.hideKeyboard(this);
        // The checkbox arrays are turned into comma-separated codes here so validation and submit
        // use the same snapshot.
        functionCodes = toFunctionCodes(functionChecked);
        kjptCodes = toFunctionCodes(kjptChecked);
        incCostCodes = toFunctionCodes(costChecked);

        if (validateForm(functionCodes))
        {
            showLoading(false);
            // If the first video is still in upload state 1, submitting is deferred: uploadEnabled
            // is set, and setVideoId sends the request once the video id arrives. The loading
            // indicator stays up in the meantime.
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1)
            {
                // submit once the video id arrives in setVideoId
                uploadEnabled = true;
            }
            else
            {
                submitReleaseRequest();
            }

        }

    }

    /**
     * Submit request to server
     */
    private void submitReleaseRequest()
    {
        try
        {
            // The timer is cancelled so no auto-save runs during submit. The OTHER state then
            // saves the current form as a draft without a toast.
            if (autoSaveTimer != null)
            {
                autoSaveTimer.cancel();
            }
            saveDraft(DRAFTSTATE.OTHER);
            KeyboardUtils.hideKeyboard(this);

            ReleaseSpaceOfficeParam param = new ReleaseSpaceOfficeParam();
            param.setUid(PreferUserUtils.getInstance(this).getUid());
            param.setTypeid(1);
            // The parses of project id, area, price and decoration tag throw on bad input; the
            // catch below turns that into an error toast and a resumed auto-save.
            param.setProjectid(Integer.valueOf(projectId));
            param.setTitle(titleEdit.getText().toString());
            param.setYixiang(rentType);  // 意向
            param.setArea(Float.valueOf(areaEdit.getText().toString()));  // 面积
            param.setPrice(Float.valueOf(priceEdit.getText().toString()));  // 价格

            param.setDec_state(Integer.valueOf(decorateSpinner.getTag().toString()));

            if (!TextUtils.isEmpty(videoId)) {
                param.setVideoid(videoId);
            }
            else
            {
                param.setVideoid("");
            }

            // Price unit, commission and payment only apply to rentals (rentType 1); sales omit
            // them. ya is sent as the wheel index and fu as index + 1, so wheels at 1 and 2 send
            // ya "1" and fu "3".
            if (rentType == 1)
            {
                param.setPriceunit(NumberParser.parseInt(priceSpinner.getTag().toString()));  // 价格单位
                param.setCommission(NumberParser.parseFloat(commission));
                param.setCommission_price(commissionPrice);

                if (paymentSet)
                {
                    param.setYa(paymentYa + "");
                    param.setFu(paymentFu + 1 + "");
                }
            }

            // A ground tag of "-1" leaves ground out of the request.
            String ground = groundSpinner.getTag().toString();
            if (!"-1".equals(ground))
            {
                param.setGround(ground);
            }

            param.setIskongzhi(controlFlag);
            // tillkong is only meaningful when the space is not vacant now (controlFlag 0), and is
            // then parsed from the vacancy tag.
            if (controlFlag == 0)
            {
                param.setTillkong(Integer.valueOf(vacancyTimeSpinner.getTag().toString()));
            }

            param.setFunction(functionCodes.toString());
            // Included costs are sent only while the fee section is visible, which the rent/sale
            // switch ties to rentals.
            if (feeLayout.getVisibility() == View.VISIBLE) {
                param.setInccosts(incCostCodes.toString());
            }
            param.setKjpt(kjptCodes.toString());

            param.setLinkman(spaceNameEdit.getText().toString());  // 联系人
            param.setMobile(spacePhoneEdit.getText().toString());

            param.setContent(spaceIntroduceEdit.getText().toString());  // 房源描述

            // The tree path sends the picked text values plus the room's xkid; the floor-detail
            // path sends the stored floor number, block name and typed room number, with no xkid.
            if ("1".equals(newState)) {
                param.setLayer(floorText.getText().toString());
                param.setBlockname(seatText.getText().toString());
                param.setRoomnumber(roomNumberText.getText().toString());  // 门牌号
                param.setXkid(roomXkid);
            } else {
                param.setLayer(floorNumber + "");  // 楼层
                param.setBlockname(blockName);  // 栋座
                param.setRoomnumber(roomNumberEdit.getText().toString());  // 门牌号
            }

            MessageUtils.logErrorWithTag("mytest", "param" + "    newstate  " + newState + "   layer   " + param.getLayer() + "   blockName   " + param.getBlockname() + "" + param.getXkid());
            param.setSource(getResources().getString(R.string.release_source));


            // 用户已确认价格
            if (priceConfirmed)
            {
                // Present only after the user chose to keep the price in the warning dialog.
                param.setPricepass("1");
            }

            param.setShowbktel(showAgentNum + "");  // 经纪人
            param.setShowyztel(showOwnerNum + "");  // 业主

            // Success (ret 1) stores the score text, new space id and upload time, and starts the
            // image uploads. ret -3 means the price is out of range and opens the warning dialog.
            // Any other ret shows the server message. In all three cases the form stays editable.
            ApiRequest request = new ApiRequest<>(ApiUrls.kjAddUrl,
                    param, ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>()
            {
                @Override
                public void onResponse(ReleaseSpaceResult response)
                {
                    dismissLoading();
                    if (response.getRet() == 1)
                    {
                        scoreInfo = response.getGetscoreinfo();
                        uploadedKjid = response.getKjid();
                        uploadTime = response.getUptime();
                        // upload images
                        onSubmitSuccess();
                    }

                    // 价格不在合理范围
                    else if (response.getRet() == -3)
                    {
                        showPriceWarningDialog();
                    }

                    else
                    {
                        Toast.makeText(ReleaseSpaceActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    // On network failure the form is saved as an auto draft, which shows the
                    // auto-save toast, and the tick timer restarts.
                    dismissLoading();

                    saveDraft(DRAFTSTATE.AUTO);
                    startAutoSaveTimer();

                    if (volleyError instanceof NoConnectionError)
                    {
                        Toast.makeText(ReleaseSpaceActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                    }
                    else if (volleyError instanceof TimeoutError)
                    {
                        Toast.makeText(ReleaseSpaceActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(ReleaseSpaceActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
        catch (Exception e)
        {
            // Errors while building the request are handled like network failures: an error toast,
            // an auto draft and a restarted timer.
            dismissLoading();
            Toast.makeText(ReleaseSpaceActivity.this, "发生错误,请重试", Toast.LENGTH_SHORT).show();

            saveDraft(DRAFTSTATE.AUTO);
            startAutoSaveTimer();
        }

    }

    /**
     * Receives the video id; if a submit was waiting for the video, it is sent now
     * @param id    video id
     */
    @Override
    public void setVideoId(String id) {
        // The base class stores the id first, so a deferred submit now finds videoId set and sends
        // it. The flag is cleared before sending so the request goes out only once.
        super.setVideoId(id);

        if (uploadEnabled) {
            uploadEnabled = false;
            submitReleaseRequest();
        }
    }

    /**
     * floor detail activity intent
     */
    public void prepareFloorIntent() {
        // A fresh intent each time, carrying the current projectId and asking FloorDetailActivity
        // to return its choice.
        floorDetailIntent = new Intent();
        floorDetailIntent.putExtra("typeid", "1");
        floorDetailIntent.putExtra("pjid", projectId);
        floorDetailIntent.putExtra("needReturn", true);
        floorDetailIntent.setClass(this, FloorDetailActivity.class);
    }

    //endregion

    //region private methods -- utilities

    /**
     * space release form validation
     * @param functionCodes bottom function codes
     * @return  true if validation pass otherwise it will return false
     */
    private boolean validateForm(StringBuilder functionCodes) {
        // Checks run in a fixed order and only the first failure is toasted: title present with at
        // least 8 characters after trimming, source, the three location levels for the active
        // path, area and price above 0, unit (rent only), decoration, at least one function, 1 to
        // 8 space photos, at most 2 floor plans, a description of at most 500 characters, at least
        // one number shown, and owner name and phone when the owner's number is shown.
        final int MIN_TITLE_LENGTH = 8;
        boolean flag = false;
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (title.length() < MIN_TITLE_LENGTH) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
        } else if (emptyHint.equals(sourceText.getText())) {
            Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Each location check returns early, so later checks are not run when a location level
            // is missing.
            if ("1".equals(newState)) {
                // 新的数据层级（选房树）
                if (emptyHint.equals(seatText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return flag;
                }

                if (emptyHint.equals(floorText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return flag;
                }

                if (emptyHint.equals(roomNumberText.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return flag;
                }
            } else {
                // 老的数据层代码
                if (emptyHint.equals(seatOldText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return flag;
                }

                if (emptyHint.equals(floorOldText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return flag;
                }

                // On the floor-detail path the room number is typed, so emptiness is checked
                // instead of a comparison with the placeholder.
                if (TextUtils.isEmpty(roomNumberEdit.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return flag;
                }
            }

            // NumberParser is used here for the above-zero checks, while submit later parses the
            // same text with Float.valueOf.
            if (TextUtils.isEmpty(areaEdit.getText())) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
                Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(priceEdit.getText())) {
                Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
                Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            } else if (rentType == 1 && Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
                Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(decorateSpinner.getTag().toString()) == -1) {
                Toast.makeText(context, "请选择装修规格", Toast.LENGTH_SHORT).show();
            } else if (functionCodes.length() == 0) {
                Toast.makeText(context, "请选择空间功能", Toast.LENGTH_SHORT).show();
            } else if (spaceImages == null || spaceImages.size() < 1) {
                // Photo counts are checked before the floor plans are merged into spaceImages on
                // success, so the eight-photo limit covers space photos only.
                Toast.makeText(context, "空间图至少选择1张", Toast.LENGTH_SHORT).show();
            } else if (floorImages != null && floorImages.size() > 2) {
                Toast.makeText(context, "户型图最多选择2张", Toast.LENGTH_SHORT).show();
            } else if (spaceImages != null && spaceImages.size() > 8) {
                Toast.makeText(context, "空间图最多选择8张", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(spaceIntroduceEdit.getText().toString()) && spaceIntroduceEdit.getText().toString().length() > 500) {
                Toast.makeText(context, "经纪人点评最多输入500字", Toast.LENGTH_SHORT).show();
            } else if (showAgentNum == 0 && showOwnerNum == 0) {
                Toast.makeText(context, "经纪人电话与业主电话，至少有一个被选中", Toast.LENGTH_SHORT).show();
            } else if (showOwnerNum == 1 && (TextUtils.isEmpty(spaceNameEdit.getText().toString().trim()) || TextUtils.isEmpty(spacePhoneEdit.getText().toString().trim()))) {
                Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
            } else {
                flag = true;
            }
        }
        return flag;
    }

    //endregion

    //region private methods -- view actions

    /**
     * Refreshes the video list after it changed
     */
    @Override
    public void refreshVideoList() {
        super.refreshVideoList();

        // Three columns and a row size of 70, as for the photo grids, so the video grid grows with
        // its entries.
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();
    }

    //endregion

    //region private methods -- auto save

    private static final int MSG_RESERVED = 1;
    /**
     * what codes: the background handler takes save and delete, the UI handler takes tick, saved
     * and failed.
     */
    private static final int MSG_SAVE_SPACE = 273;
    private static final int MSG_DELETE_SPACE = 274;
    private static final int MSG_AUTO_SAVE_TICK = 275;
    private static final int MSG_AUTO_SAVED = 276;
    private static final int MSG_MANUAL_SAVED = 277;
    private static final int MSG_SAVE_FAILED = 278;

    /**
     * A Timer posts MSG_AUTO_SAVE_TICK once a second. It is replaced on resume and after a failed
     * submit, and cancelled on stop, on destroy and when submitting.
     */
    private Timer autoSaveTimer;
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    /**
     * Created lazily on a HandlerThread the first time a draft is saved or deleted, so database
     * work stays off the main thread.
     */
    private BackgroundHandler backgroundHandler;
    private UiHandler uiHandler;
    /**
     * Key shared by the draft space row and its picture rows, used by updates and by the delete on
     * finish.
     */
    private String draftKey;
    /**
     * Why a draft save was started: AUTO from the countdown or a failed submit, MANUAL from the
     * draft button, OTHER from submit. getValue exposes 1, 2 or 3.
     */
    public enum DRAFTSTATE
    {
        AUTO(1),
        MANUAL(2),
        OTHER(3);

        private int value;
        DRAFTSTATE(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }


    /**
     * Builds the draft from the activity's inputs and saves it on the background thread
     * @param activity space release activity
     */
    private static void buildAndSaveDraft(ReleaseSpaceActivity activity)
    {

        // Reads every input on the calling thread, which is the main thread since it runs from
        // click handlers and UiHandler, then hands an immutable SaveData to the background thread.
        // Any exception while reading posts MSG_SAVE_FAILED and restarts the countdown, so
        // auto-save tries again one interval later.
        try
        {
            SpaceInfo spaceInfo = new SpaceInfo();

            // Every row is keyed by draftKey, so repeated saves of one form update the same draft.
            spaceInfo.setTemp_kjid(activity.draftKey);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id("1");

            String title = activity.titleEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title))
            {
                spaceInfo.setSpace_title("");
            }
            else
            {
                spaceInfo.setSpace_title(title);
            }

            spaceInfo.setProject_name(activity.projectName);
            spaceInfo.setProject_id(activity.projectId);

            // newState is stored as text, so a null value is saved as "null". It decides which
            // location fields are filled, mirroring submitReleaseRequest.
            spaceInfo.setNewstate(activity.newState + "");
            if ("1".equals(activity.newState)) {

                spaceInfo.setBlock_name(activity.seatText.getText().toString());
                spaceInfo.setFloor(activity.floorText.getText().toString());
                spaceInfo.setXkid(activity.roomXkid);
                spaceInfo.setRoom_number(activity.roomNumberText.getText().toString()); // 门牌号

            } else {

                spaceInfo.setBlock_name(activity.blockName);
                spaceInfo.setLayer(activity.floorNumber);
                spaceInfo.setRoom_number(activity.roomNumberEdit.getText().toString()); // 门牌号

            }


            spaceInfo.setSource("android");

            spaceInfo.setYixiang(activity.rentType + "");
            spaceInfo.setArea(activity.areaEdit.getText().toString());
            spaceInfo.setPrice(activity.priceEdit.getText().toString());

            // Unit and commission are kept only for rentals, as in submit. Unlike submit, ya and
            // fu below are stored even when payment was never set.
            if (activity.rentType == 1)
            {
                spaceInfo.setPrice_unit(activity.priceSpinner.getTag().toString());
                spaceInfo.setCommission(activity.commission);
                spaceInfo.setCommission_price(activity.commissionPrice);
            }
            spaceInfo.setDec_state(activity.decorateSpinner.getTag().toString());

            // building function codes
            StringBuilder functions = new StringBuilder();
            // Builds the same comma list as toFunctionCodes: for example, bangong and keyan
            // checked give "2,4".
            for (int i = 0; i < activity.functionChecked.length; i++)
            {
                if (activity.functionChecked[i]) {
                    functions.append((i + 1) + ",");
                }
            }
            // Removes the trailing comma only when something was appended, so no checked box gives
            // "".
            functions = functions.length() == 0 ? functions : functions.deleteCharAt(functions.length() - 1);
            spaceInfo.setFunction(functions.toString());

            spaceInfo.setIskongzhi(activity.controlFlag);
            if (activity.controlFlag == 0)
            {
                spaceInfo.setTillkong(activity.vacancyTimeSpinner.getTag().toString());
            }

            spaceInfo.setLinkman(activity.spaceNameEdit.getText().toString());
            spaceInfo.setLinkman_mobile(activity.spacePhoneEdit.getText().toString());
            spaceInfo.setContent(activity.spaceIntroduceEdit.getText().toString());

            // Update time uses the medium date-time format held by the activity.
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            if (null != activity.groundSpinner.getTag()) {
                spaceInfo.setGround(activity.groundSpinner.getTag().toString());
            }
            // Fees and furnishing use toFunctionCodes directly; the draft calls the fees
            // contain_fee while submit calls them inccosts.
            spaceInfo.setContain_fee(toFunctionCodes(activity.costChecked).toString());
            spaceInfo.setKjpt(toFunctionCodes(activity.kjptChecked).toString());
            spaceInfo.setYa(activity.paymentYa + "");
            spaceInfo.setFu(activity.paymentFu + 1 + "");
            spaceInfo.setShow_agent_num(activity.showAgentNum + "");
            spaceInfo.setShow_yz_num(activity.showOwnerNum + "");


            // Save door pictures
            ArrayList<SpaceDoorPicInfo> doorPictures = new ArrayList<>();
            // Picture rows keep the edited and original file paths and their list position, so a
            // draft can restore the order.
            if (activity.floorImages != null && activity.floorImages.size() > 0)
            {
                for (int i = 0; i < activity.floorImages.size(); i++)
                {
                    SpaceDoorPicInfo doorPicInfo = new SpaceDoorPicInfo();
                    doorPicInfo.setTemp_kjid(activity.draftKey);
                    doorPicInfo.setAddress(activity.floorImages.get(i).getEditedImageFile());
                    doorPicInfo.setOriginal_address(activity.floorImages.get(i).getImagePath());
                    doorPicInfo.setOrder_index(i);
                    doorPictures.add(doorPicInfo);
                }
            }

            // Save space pictures
            ArrayList<SpacePicInfo> pictures = new ArrayList<>();
            if (activity.spaceImages != null && activity.spaceImages.size() > 0)
            {
                for (int i = 0; i < activity.spaceImages.size(); i++)
                {
                    SpacePicInfo picInfo = new SpacePicInfo();
                    picInfo.setTemp_kjid(activity.draftKey);
                    picInfo.setAddress(activity.spaceImages.get(i).getEditedImageFile());
                    picInfo.setOriginal_address(activity.spaceImages.get(i).getImagePath());
                    picInfo.setOrder_index(i);
                    pictures.add(picInfo);
                }
            }

            // An uploaded video is stored by its id and image URL; otherwise the local path of the
            // first video is kept so it can be uploaded again later.
            if (activity.videoEntities.size() > 0)
            {
                if (!TextUtils.isEmpty(activity.videoId))
                {
                    spaceInfo.setVideoid(activity.videoId);
                    spaceInfo.setVideoimgurl(activity.imageUrl);
                }
                else if (!TextUtils.isEmpty(activity.videoEntities.get(0).getVideoPath()))
                {
                    spaceInfo.setVideopath(activity.videoEntities.get(0).getVideoPath());
                }
            }

            // Created once and reused; onDestroy quits its looper.
            if (activity.backgroundHandler == null)
            {
                HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
                thread.start();
                activity.backgroundHandler = new BackgroundHandler(thread.getLooper(), activity);
            }

            SaveData saveData = new SaveData(spaceInfo, pictures, doorPictures);
            Message message = activity.backgroundHandler.obtainMessage(MSG_SAVE_SPACE, saveData);
            activity.backgroundHandler.sendMessage(message);
        }
        catch (Exception e)
        {
            // arg1 1 asks UiHandler to show the failure toast.
            Message message = activity.uiHandler.obtainMessage(MSG_SAVE_FAILED, 1, 0);
            activity.uiHandler.sendMessage(message);
            autoSaveCountdown = AUTO_SAVE_INTERVAL;
            e.printStackTrace();
        }
    }

    /**
     * Runs draft database work on the HandlerThread. A weak reference keeps the queue from holding
     * a destroyed activity, and messages for a collected activity are ignored.
     */
    static class BackgroundHandler extends Handler
    {
        WeakReference<ReleaseSpaceActivity> activityRef;

        public BackgroundHandler(Looper looper, ReleaseSpaceActivity activity)
        {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            ReleaseSpaceActivity activity;
            activity = activityRef.get();
            if (activity != null && msg != null)
            {
                switch (msg.what)
                {
                    case MSG_SAVE_SPACE:
                        if (msg.obj != null && (msg.obj instanceof SaveData))
                        {
                            SaveData saveData = (SaveData) msg.obj;
                            SpaceInfoBiz bizInstance = new SpaceInfoBiz(activity);
                            // The first save inserts the space and any picture rows. Later saves
                            // update them, and delete the picture rows by draftKey when a list has
                            // become empty, so removed photos do not stay in the draft.
                            if (!spaceInfoSaved)
                            {
                                bizInstance.saveSpaceInfo(saveData.spaceInfo);
                                if (saveData.doorPictures.size() > 0)
                                {
                                    bizInstance.saveSpaceDoorPicInfo(saveData.doorPictures);
                                }
                                if (saveData.pictures.size() > 0)
                                {
                                    bizInstance.saveSpacePicInfo(saveData.pictures);
                                }

                                spaceInfoSaved = true;
                            }
                            else
                            {
                                bizInstance.updateSpaceInfo(saveData.spaceInfo);
                                if (saveData.doorPictures.size() > 0)
                                {
                                    bizInstance.updateSpaceDoorPicInfo(saveData.doorPictures);
                                }
                                else
                                {
                                    bizInstance.deleteSpaceDoorPicInfo(activity.draftKey);
                                }

                                if (saveData.pictures.size() > 0)
                                {
                                    bizInstance.updateSpacePicInfo(saveData.pictures);
                                }
                                else
                                {
                                    bizInstance.deleteSpacePicInfo(activity.draftKey);
                                }
                            }

                            // AUTO and MANUAL post a toast message to the main thread; OTHER, used
                            // just before submit, posts nothing.
                            switch (draftState)
                            {
                                case AUTO:
                                    Message message = activity.uiHandler.obtainMessage(MSG_AUTO_SAVED);
                                    activity.uiHandler.sendMessage(message);
                                    break;
                                case MANUAL:
                                    message = activity.uiHandler.obtainMessage(MSG_MANUAL_SAVED);
                                    activity.uiHandler.sendMessage(message);
                                    break;
                            }

                            // Written from the background thread while the main thread keeps
                            // decrementing; ticks counted before this reset take the value below
                            // zero, and only exactly zero starts another save.
                            autoSaveCountdown = AUTO_SAVE_INTERVAL;
                        }
                        break;

                    // Removes the draft after a completed submit and finishes the activity from
                    // this thread.
                    case MSG_DELETE_SPACE:
                        SpaceInfoBiz bizInstance = new SpaceInfoBiz(activity);
                        bizInstance.deleteSpaceInfo(activity.draftKey);
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Created in onCreate without a Looper argument, so it binds to the main thread's looper. It
     * handles the timer ticks and the save results.
     */
    static class UiHandler extends Handler {
        WeakReference<ReleaseSpaceActivity> activityRef;

        UiHandler(ReleaseSpaceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseSpaceActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Both toasts also post MapEvent(true) so other screens can refresh their
                    // draft lists.
                    case MSG_AUTO_SAVED:
                        Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postDraftSavedEvent();
                        break;
                    case MSG_MANUAL_SAVED:
                        Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                        postDraftSavedEvent();
                        break;
                    case MSG_SAVE_FAILED:
                        if (msg.arg1 == 1) {
                            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case MSG_AUTO_SAVE_TICK:
                        // One tick per second. Counting from 60, the sixtieth tick reaches zero,
                        // switches the state to AUTO and saves on this thread before handing off.
                        autoSaveCountdown--;
                        MessageUtils.logInfoWithTag("SpaceInfoBiz", autoSaveCountdown);
                        if (autoSaveCountdown == 0) {
                            draftState = DRAFTSTATE.AUTO;
                            buildAndSaveDraft(activity);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Holds one snapshot of the form so the background thread never reads views.
     */
    static class SaveData {
        SpaceInfo spaceInfo;
        ArrayList<SpacePicInfo> pictures;
        ArrayList<SpaceDoorPicInfo> doorPictures;

        public SaveData(SpaceInfo spaceInfo, ArrayList<SpacePicInfo> pictures, ArrayList<SpaceDoorPicInfo> doorPictures) {
            this.spaceInfo = spaceInfo;
            this.pictures = pictures;
            this.doorPictures = doorPictures;
        }
    }

    /**
     * Shown when the server returns ret -3. One button just closes the dialog so the price can be
     * edited; the other, relabeled continue, sets priceConfirmed and runs the whole submit path
     * again, validation included.
     */
    public void showPriceWarningDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.order_cancel_dialog, null);

        Button cancelButton = (Button)view.findViewById(R.id.order_ok);

        TextView help = (TextView)view.findViewById(R.id.order_content);
        help.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");

        Button okBt = (Button)view.findViewById(R.id.order_think);
        okBt.setText("继续提交");
        cancelButton.setText("去修改");

        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0,0,0,0);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        okBt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v)
            {
                priceConfirmed = true;
                onSubmitClicked();

                dialog.dismiss();
            }
        });
    }

    /**
     * Static so UiHandler can call it without an activity reference.
     */
    private static void postDraftSavedEvent()
    {
        Events.MapEvent eventMain = new Events.MapEvent(true);
        EventBus.getDefault().post(eventMain);
    }

    /**
     * save draft for current activity
     */
    private void saveDraft(DRAFTSTATE draftState)
    {
        // Stores the state in the static field before building, so the background handler picks
        // the matching toast.
        ReleaseSpaceActivity.draftState = draftState;
        buildAndSaveDraft(this);
    }

    /**
     * delete (unsubmitted) draft
     */
    private void deleteDraftAndFinish()
    {
        // Lazily creates the same handler thread as buildAndSaveDraft; the delete and finish both
        // run there, after any save already queued.
        if (backgroundHandler == null)
        {
            HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
            thread.start();
            backgroundHandler = new BackgroundHandler(thread.getLooper(), this);
        }
        Message message = backgroundHandler.obtainMessage(MSG_DELETE_SPACE);
        backgroundHandler.sendMessage(message);
    }

    private void startAutoSaveTimer()
    {
        // A daemon Timer with no delay and a one-second period. run executes on the timer's thread
        // and only posts a tick to uiHandler, leaving view access to the main thread.
        autoSaveTimer = new Timer(true);
        autoSaveTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Message message = uiHandler.obtainMessage();
                message.what = MSG_AUTO_SAVE_TICK;
                uiHandler.sendMessage(message);
            }
        }, 0L, 1000L);
    }

    /**
     * pay and rent are the starting wheel indices. The dialog fills the whole screen; its outer
     * area and the no button close it, and when payment is set the no button also resets it.
     */
    public void showPaymentWheelDialog(int pay, int rent)
    {
        View paytype_view = getLayoutInflater().inflate(
                R.layout.payment_way_dialog, null);
        WheelView wv = (WheelView) paytype_view.findViewById(R.id.wheel_1);
        WheelView wv1 = (WheelView) paytype_view.findViewById(R.id.wheel_2);

        TextView nosee_cancel = (TextView) paytype_view.findViewById(R.id.placeholder);
        TextView no_tv = (TextView) paytype_view.findViewById(R.id.dialog_no);
        if (paymentSet)
        {
            no_tv.setText("");
        }
        else
        {
            no_tv.setText("");
        }
        TextView yes_tv = (TextView) paytype_view.findViewById(R.id.dialog_yes);

        WheelUtils.initPaymentWheels(pay, rent, wv, wv1);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);

        nosee_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        no_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Reset returns both indices to 0 and clears paymentSet, so the next submit sends
                // no ya or fu.
                if (paymentSet)
                {
                    paymentButton.setText(emptyHint);
                    paymentYa = 0;
                    paymentFu = 0;
                    paymentSet = false;
                    dialog.dismiss();
                }
                else
                {
                    dialog.dismiss();
                }
            }
        });

        yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel indices are stored as they are; the button text shows fu one higher,
                // matching what submit sends.
                paymentYa = wv.getCurrentItem();
                paymentFu = wv1.getCurrentItem();
                paymentButton.setText("" + paymentYa + ""
                                        + (paymentFu + 1));

                paymentSet = true;

                dialog.dismiss();
            }
        });

        dialog.setContentView(paytype_view);
        dialog.show();
        // The size is set after show, covering the full screen width and height in pixels.
        dialog.getWindow().setLayout(
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }


    /**
     * Snapshots built in onSubmitClicked and read by submitReleaseRequest, which may run later
     * from setVideoId.
     */
    private StringBuilder functionCodes;
    private StringBuilder kjptCodes;
    private StringBuilder incCostCodes;

    /**
     * Turns flag slot i into code i + 1 in a comma list without a trailing comma: {true, false,
     * true} gives "1,3", and all false gives an empty builder.
     */
    private static StringBuilder toFunctionCodes(boolean[] flags)
    {
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < flags.length; i++)
        {
            if (flags[i])
            {
                codes.append((i + 1) + ",");
            }
        }
        codes = codes.length() == 0 ? codes : codes.deleteCharAt(codes.length() - 1);
        return codes;
    }

    /**
     * Posts an event to refresh the space list
     */
    private void postSpaceListRefresh()
    {
        // CancelEvent(true) is posted when a space is saved so the space list can reload.
        Events.CancelEvent event = new Events.CancelEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Posts an event to refresh the home page
     */
    private void postHomeRefresh()
    {
        // FlagsEvent with only its first flag set, for the home page refresh.
        Events.FlagsEvent multiFlagEvent = new Events.FlagsEvent(true, false, false, false, false);
        EventBus.getDefault().post(multiFlagEvent);
    }

    /**
     * 图片上传失败时的处理：房源已提交，结束页面并给出提示
     */
    private void onUploadFailed()
    {
        // The space is already published at this point, so a failed image upload still completes
        // and finishes the screen, followed by a toast asking to upload the pictures again.
        dismissLoading();
        onSaveComplete();
        Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
    }

    /**
     * on save complete, post event for space list refresh and home refresh.
     */
    private void onSaveComplete()
    {
        // Both branches refresh the space list and home and delete the draft; the non-empty score
        // branch also refreshes the draft list. The score dialog then opens on this activity while
        // the delete and finish run on the background thread.
        if (TextUtils.isEmpty(scoreInfo)) {
            postSpaceListRefresh();
            postHomeRefresh();
            deleteDraftAndFinish();

        } else {

            postDraftListRefresh();
            postSpaceListRefresh();
            postHomeRefresh();
            deleteDraftAndFinish();
        }

        ScoreDialog.create(this, scoreInfo, "").show();
    }

    private void showBrokerageDialog()
    {
        // Edits the commission as either months or a money amount. Typing in one field clears the
        // other, and confirming writes both back to commission and commissionPrice.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View hint_view = inflater.inflate(R.layout.dialog_brokerage_layout, null);

        TextView cancel = (TextView) hint_view
                .findViewById(R.id.dialog_brokerage_cancel);

        TextView confirm = (TextView) hint_view
                .findViewById(R.id.dialog_brokerage_confirm);
        final EditText monthEt = (EditText) hint_view
                .findViewById(R.id.dialog_brokerage_month_edit);
        final EditText moneyEt = (EditText) hint_view
                .findViewById(R.id.dialog_brokerage_money_edit);

        // A stored value that parses to zero leaves the field empty instead of showing 0.
        if (NumberParser.parseDouble(commission) == 0)
        {
            monthEt.setText("");
        }
        else
        {
            monthEt.setText(commission);
        }

        if (NumberParser.parseInt(commissionPrice) == 0)
        {
            moneyEt.setText("");
        }
        else
        {
            moneyEt.setText(commissionPrice);
        }

        monthEt.addTextChangedListener(new TextWatcher()
        {
            String previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp))
                {
                    // Allows one decimal place for months. The exact texts "0" and "0.0" are left
                    // for confirm to reject, and text without a point passes.
                    if (!"0".equals(temp) && !"0.0".equals(temp))
                    {

                        if (temp.indexOf(".") == -1) {
                            return;
                        }

                        // 不允许超过1位小数
                        String dec = temp.substring(temp.indexOf(".") + 1);
                        // Example: with "1.5" and a 5 typed at the end, dec becomes "55", so the
                        // field goes back to "1.5" with a toast.
                        if (dec.length() > 1)
                        {
                            monthEt.setText(previousText);
                            monthEt.setSelection(start);
                            Toast.makeText(context, R.string.input_number_limit_2,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Clearing the money field fires its own watcher with empty text, which does not
                // clear this field, so the two watchers cannot loop.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    moneyEt.getText().clear();
                }
            }
        });

        moneyEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same exclusivity from the money side: any typed amount empties the months field.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    monthEt.getText().clear();

                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new DebouncedClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Zero months or zero money is rejected with a toast and the dialog stays
                        // open; empty fields are allowed.
                        if (!TextUtils.isEmpty(monthEt.getText().toString()) && NumberParser.parseDouble(monthEt.getText().toString()) == 0)
                        {
                            Toast.makeText(ReleaseSpaceActivity.this, "可提供佣金不能为0个月", Toast.LENGTH_SHORT).show();
                        }
                        else if (!TextUtils.isEmpty(moneyEt.getText().toString()) && NumberParser.parseInt(moneyEt.getText().toString()) == 0)
                        {
                            Toast.makeText(ReleaseSpaceActivity.this, "可提供佣金不能为0元", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The button shows the money when only money was given and the months
                            // otherwise. Both fields are saved as typed, so one of them is usually
                            // empty.
                            if (TextUtils.isEmpty(monthEt.getText().toString()) && TextUtils.isEmpty(moneyEt.getText().toString()))
                            {
                                commissionButton.setText("");

                            }
                            else if (TextUtils.isEmpty(monthEt.getText().toString()))
                            {
                                commissionButton.setText(moneyEt.getText().toString() + "");

                            }
                            else
                                {
                                commissionButton.setText(monthEt.getText().toString() + "");

                            }
                            commission = monthEt.getText().toString();
                            commissionPrice = moneyEt.getText().toString();

                            dialog.dismiss();
                        }

                    }
                }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                KeyboardUtils.hideKeyboard(ReleaseSpaceActivity.this);
            }
        });
        dialog.setContentView(hint_view);
        // Tapping outside does not close the dialog, and the dismiss listener hides the keyboard.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayMetrics screenMetrics = ViewUtil
                .getScreenMetrics(ReleaseSpaceActivity.this);
        int winWidth = screenMetrics.widthPixels;
        // Three quarters of the screen width, so 1080 pixels gives a width of 810; the height
        // wraps its content.
        dialog.getWindow().setLayout((int) (winWidth * 0.75),
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * SubmitEvent(true) is posted only when the submit returned score text.
     */
    private void postDraftListRefresh()
    {
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 加载树
     */
    private void loadXkTree() {
        // Asks for the block, layer and room tree of projectId. The blocks were cleared before
        // this call, so a success fills them with this project only; every outcome clears
        // treeLoading so the pickers unblock.
        GetXkTreeParam param = new GetXkTreeParam();
        param.setPjid(projectId);
        param.setTypeid("1");
        ApiRequest request = new ApiRequest<>(ApiUrls.xkTreeUrl,
                param, GetXkTreeResult.class, null, new Response.Listener<GetXkTreeResult>() {
            @Override
            public void onResponse(GetXkTreeResult response) {
                if (response.getRet() == 1) {
                    blocks.addAll(response.getBody());
                    treeLoading = false;
                } else {
                    treeLoading = false;
                    Toast.makeText(ReleaseSpaceActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path also dismisses the loading indicator and shows a generic error
                // toast; the pickers then offer an empty tree.
                treeLoading = false;
                dismissLoading();
                Toast.makeText(ReleaseSpaceActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //endregion

    //region private fields hof implementation

    // fee section
    @InjectView(R.id.release_space_fei)
    private LinearLayout feeLayout;

    // scroll container
    @InjectView(R.id.ll)
    private MyScrollView scrollView;

    /**
     * project id of the selected source
     */
    private String projectId;

    // room pictures
    private FollowImageAdapter spaceImageAdapter;

    // floor description pictures
    private FollowImageAdapter floorImageAdapter;

    /**
     * Tag for log lines and for the Volley requests, which onDestroy cancels by this tag.
     */
    private static final String TAG = "ReleaseSpaceActivity";

    //endregion
}
