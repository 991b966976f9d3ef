/*
 * Runs the form for publishing a shop listing. Input from text fields, switches, checkboxes and
 * pickers lands in per-field state. validateInput gates submission, submitSpace sends one request,
 * and on success each selected image is uploaded in turn before finishSubmit deletes the local
 * draft and closes the screen. A one-second Timer sends ticks to CountdownHandler on the main
 * thread. When the shared static countdown reaches zero, the form is copied into a SpaceInfo and
 * handed to SaveHandler, which writes the draft on its own HandlerThread and reports back for the
 * toast.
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
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Acts as the screen, as the click target for most rows and buttons, and as the item-click
 * listener of the image grid. videoEntities, videoId, imageUrl, adapter, uploadEnabled, context,
 * showLoading, dismissLoading and playVideo are inherited members used throughout.
 */
public class ReleaseStoreActivity extends ReleaseBaseActivity implements View.OnClickListener, FollowImageAdapter.OnImageClickListener {

    /**
     * 草稿倒计时默认时间，单位：秒
     */
    private static final int DEFAULT_COUNTDOWN = 60;
    /**
     * 是否已保存草稿标志
     */
    private static boolean spaceSaved;
    /**
     * 草稿状态
     */
    private static DRAFTSTATE draftState;
    /**
     * 草稿保存倒计时
     */
    private static int draftCountdown;
    /**
     * HandlerThread的名称
     */
    private static final String HANDLER_THREAD_NAME = "handler_thread_name";
    private static final int DEFAULT_FLAG = 1;
    /**
     * 保存草稿
     */
    private static final int MSG_SAVE_SPACE = 0x111;
    /**
     * 删除草稿，退出
     */
    private static final int MSG_DELETE_SPACE = 0x112;
    /**
     * 草稿倒计时刷新
     */
    private static final int MSG_COUNTDOWN_TICK = 0x113;
    /**
     * 自动保存到草稿
     */
    private static final int MSG_AUTO_SAVED = 0x114;
    /**
     * 手动保存到草稿
     */
    private static final int MSG_MANUAL_SAVED = 0x115;
    /**
     * 保存草稿失败
     */
    private static final int MSG_SAVE_FAILED = 0x116;
    /**
     * Selects which confirmation SaveHandler sends after a draft write. AUTO and MANUAL each lead
     * to a toast plus a draft event on the main thread. OTHER matches neither case, so the draft
     * is stored silently; submitSpace uses it just before posting.
     */
    public enum DRAFTSTATE {
        //自动保存
        AUTO(1),
        //手动保存
        MANUAL(2),
        //其他处理
        OTHER(3);

        private int value;

        DRAFTSTATE(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Also serves as the Volley request tag, so onDestroy can cancel every request this screen
     * queued with a single cancelAll call.
     */
    private static final String TAG = "ReleaseStoreActivity";

    @InjectView(R.id.tv_new_room_number)
    private TextView roomNumberText;
    @InjectView(R.id.gqgx_switch)
    private MultiSlideSwitch ownershipSwitch;

    @InjectView(R.id.rl_store_formats)
    private RelativeLayout formatsLayout;// 经营业态
    @InjectView(R.id.tv_store_formats)
    private TextView formatsText;
    @InjectView(R.id.jyyt)
    private View businessUseView; // 经营业态 分割item

    /**
     * Business-format choice returned by BusinessFormatSelectActivity under request 5 and sent as
     * lsjy. When the ownership switch selects type 2 it is reset to empty, and the row text goes
     * back to the placeholder.
     */
    private String formatsName;
    private String formatsId;

    @InjectView(R.id.et_store_area)
    private EditText areaEdit;// 铺位面积
    @InjectView(R.id.store_price)
    private EditText priceEdit;// 铺位价格
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;// 铺位价格viewFlipper
    @InjectView(R.id.price_spinner)
    private TextView priceSpinner;// 价格单位

    @InjectView(R.id.rl_store_loc)
    private RelativeLayout locationLayout;// 手动定位
    @InjectView(R.id.tv_store_loc)
    private TextView locationText;// 所在地区文本

    /**
     * Location fields filled by StoreMarkInMapActivity under request 2. They are only sent or
     * saved as a draft when locationMode is 2. The map picker is reopened with the previous city,
     * district, business area and coordinates.
     */
    private String cityName;
    private String districtName;
    private String businessName;
    private String place1;
    private String place2;
    private String place3;
    private String latitude;
    private String longitude;
    private String address;

    @InjectView(R.id.cb_school)
    private CheckBox schoolCheck;
    @InjectView(R.id.cb_office)
    private CheckBox officeCheck;
    @InjectView(R.id.cb_synthesis)
    private CheckBox synthesisCheck;
    @InjectView(R.id.cb_community)
    private CheckBox communityCheck;
    @InjectView(R.id.cb_street)
    private CheckBox streetCheck;
    @InjectView(R.id.cb_market)
    private CheckBox marketCheck;
    @InjectView(R.id.cb_subway)
    private CheckBox subwayCheck;
    @InjectView(R.id.cb_industry)
    private CheckBox industryCheck;

    /**
     * Project-based location rows. The belong switch shows them for project mode (1) and hides
     * them for custom mode (2).
     */
    @InjectView(R.id.ll_new_space_source)
    LinearLayout sourceContainer;

    @InjectView(R.id.addvideo_spsc)
    private ImageView addVideoButton;
    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(R.id.im_content_spsc)
    private ImageView videoContentButton;

    @InjectView(R.id.rl_store_transferfee)
    private RelativeLayout transferFeeLayout;// 转让金
    @InjectView(R.id.et_store_transferfee)
    private EditText transferFeeEdit;// 转让金

    @InjectView(R.id.rl_store_condition)
    private RelativeLayout conditionLayout;// 转让条件
    @InjectView(R.id.cb_store_equipment)
    private CheckBox equipmentCheck;
    @InjectView(R.id.cb_store_goods)
    private CheckBox goodsCheck;

    @InjectView(R.id.rl_store_operate)
    private RelativeLayout operateLayout;

    @InjectView(R.id.isjyz_switch)
    private MultiSlideSwitch jyzSwitch;

    @InjectView(R.id.rl_roomnum_loc)
    private RelativeLayout roomNumLayout;
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEdit;// 门牌号

    @InjectView(R.id.space_name)
    private EditTextEmotionFilter spaceNameEdit;
    @InjectView(R.id.space_phone)
    private EditText spacePhoneEdit;
    @InjectView(R.id.is_show_broker_switch)
    private MultiSlideSwitch brokerSwitch;
    @InjectView(R.id.is_show_owner_switch)
    private MultiSlideSwitch ownerSwitch;
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceEdit;
    @InjectView(R.id.btn_submit)
    private TextView submitButton;
    @InjectView(R.id.btn_draft)
    private TextView draftButton;

    @InjectView(R.id.entering_rec)
    private RecyclerView imageRecycler;
    @InjectView(R.id.entering_addImg)
    private ImageView addImageButton;
    /**
     * Shares the selectedImages list instance, so every add, remove or clear on that list must be
     * followed by notifyDataSetChanged for the grid to match.
     */
    private FollowImageAdapter imageAdapter;

    /**
     * Created lazily by either saveDraftToDb or deleteSpace, whichever runs first. Its looper is
     * quit in onDestroy, and the field is nulled so a later call would start a new thread.
     */
    private SaveHandler saveHandler;

    @InjectView(R.id.im_content_zpxx)
    private ImageView recordContentButton;

    /**
     * Becomes true when the user chooses to continue past the price warning. From then on every
     * submit from this instance sends pricepass "1".
     */
    private boolean priceConfirmed;
    /**
     * Id of the chosen room in the project tree. It is cleared whenever the block, floor or
     * project changes, so it is only set after a room has been picked under the current
     * selections.
     */
    private String xkId;
    @InjectView(R.id.ll)
    private MyScrollView scrollView;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    /**
     * 标题
     */
    @InjectView(R.id.tv_store_title)
    private EditTextEmotionFilter titleEdit;
    /**
     * 所在楼盘
     */
    @InjectView(R.id.belong_tog_switch)
    private MultiSlideSwitch belongSwitch;
    @InjectView(R.id.rl_new_space_source)
    private RelativeLayout sourceLayout;
    @InjectView(R.id.tv_new_space_source)
    private TextView sourceText;
    @InjectView(R.id.rl_new_space_seat)
    private RelativeLayout seatLayout;
    @InjectView(R.id.tv_new_space_seat)
    private TextView seatText;
    @InjectView(R.id.rl_new_space_floor)
    private RelativeLayout floorLayout;
    @InjectView(R.id.tv_new_space_floor)
    private TextView floorText;
    @InjectView(R.id.rl_new_room_number)
    private RelativeLayout roomRowLayout;


    /**
     * Placeholder text for unchosen picker rows. Several checks compare a row's text with it to
     * decide that nothing was picked.
     */
    private String releaseHint = "";
    private String mapHint = "";

    /**
     * 1 sends project, block, floor, room and xkid; 2 sends the map location and the typed room
     * number. The same value picks which fields the draft stores.
     */
    private int locationMode = 1;// 1盘源 2自定义
    /**
     * Transaction type from the ownership switch (1, 2 or 3). It decides which rows are visible,
     * whether format and price unit are required and sent, and whether the transfer fee is sent.
     */
    private int transactionType = 1;
    /**
     * Position 0, 1 or 2 of jyzSwitch. It is sent as iskongzhi except for type 2, which always
     * sends 1.
     */
    private int controlFlag = 0;

    // 是否选中标志
    // 学校 商务 综合 社区配套 临街门面 专业市场 地铁上盖 工业园区
    private boolean[] spaceTypeChecked = {false, false, false, false,
            false, false, false, false};
    /**
     * Mirrors each location-type checkbox into spaceTypeChecked, in the order school, office,
     * synthesis, community, street, market, subway, industry. It also hides the keyboard so a
     * focused field does not keep it open after a tap.
     */
    private CompoundButton.OnCheckedChangeListener spaceTypeListener = new
            CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KeyboardUtils.hideKeyboard(ReleaseStoreActivity.this);
                    // Dispatches by view id, so the listener can be shared by all eight
                    // checkboxes. A box with another id leaves the array untouched.
                    switch (buttonView.getId()) {
                        case R.id.cb_school:
                            spaceTypeChecked[0] = isChecked;
                            break;
                        case R.id.cb_office:
                            spaceTypeChecked[1] = isChecked;
                            break;
                        case R.id.cb_synthesis:
                            spaceTypeChecked[2] = isChecked;
                            break;
                        case R.id.cb_community:
                            spaceTypeChecked[3] = isChecked;
                            break;
                        case R.id.cb_street:
                            spaceTypeChecked[4] = isChecked;
                            break;
                        case R.id.cb_market:
                            spaceTypeChecked[5] = isChecked;
                            break;
                        case R.id.cb_subway:
                            spaceTypeChecked[6] = isChecked;
                            break;
                        case R.id.cb_industry:
                            spaceTypeChecked[7] = isChecked;
                            break;
                        default:
                            break;
                    }
                }
            };

    // 铺位条件
    // 设备 货物
    private boolean[] equipmentChecked = {false, false};
    /**
     * Mirrors the two transfer-condition checkboxes into equipmentChecked. Index 0 is equipment
     * and index 1 is goods; they are encoded later as "1" and "2".
     */
    private CompoundButton.OnCheckedChangeListener equipmentListener = new
            CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    KeyboardUtils.hideKeyboard(ReleaseStoreActivity.this);
                    switch (buttonView.getId()) {
                        case R.id.cb_store_equipment:
                            equipmentChecked[0] = isChecked;
                            break;
                        case R.id.cb_store_goods:
                            equipmentChecked[1] = isChecked;
                            break;
                        default:
                            break;
                    }
                }
            };
    // 处理图片选项
    ShowToUpMenu.MenuItemListener imageMenuListener = new ShowToUpMenu.MenuItemListener() {

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isChecked) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int position) {
            // Position 0 opens the image editor under request 21, whose result is appended to the
            // selection. Position 1 opens the album under request 9 and passes the current
            // selection only when it is non-empty. Position 2, the cancel entry, falls through to
            // default.
            switch (position) {
                case 0:
                    Intent intent = new Intent(ReleaseStoreActivity.this, EditImageActivity.class);
                    startActivityForResult(intent, 21);
                    break;
                case 1:
                    intent = new Intent(ReleaseStoreActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 8);
                    if (selectedImages.size() > 0) {
                        intent.putExtra("myEntities", selectedImages);
                    }
                    startActivityForResult(intent, 9);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Holds the picked images. Their order is the upload order in onUploadResult and the
     * order_index stored with the draft.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("");
    /**
     * Medium date-time in the device locale, used only for the draft's update_time text.
     */
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Both hold SHOW_YES ("1") or SHOW_NO ("0"). The broker number starts shown and the owner
     * number starts hidden, matching the switch defaults set in onCreate.
     */
    private String showBrokerTel; // 是否显示联络人电话
    private String showOwnerTel; // 是否显示业主电话
    /**
     * The same "1"/"0" strings are what the server and the draft receive for the phone-visibility
     * flags.
     */
    private String SHOW_YES = "1";
    private String SHOW_NO = "0";
    private String projectId;
    private String floorLayoutName;
    /**
     * 任务计时
     */
    private Timer countdownTimer;
    /**
     * Upload id reused for every image this instance uploads. The receiver ignores uploadId, so
     * results are matched only by their order.
     */
    private final String uuid = UUID.randomUUID().toString();
    /**
     * Draft key: a random UUID with hyphens removed, giving 32 hex characters. Every draft write,
     * picture row and the final delete use it.
     */
    private String tempKjid;
    /**
     * Listing id and upload time returned by a successful submit. They are attached to each image
     * upload so the images join that listing.
     */
    private String uploadedFileId;
    private String uploadTime;
    /**
     * 图片上传结果Receiver
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        // A transport failure counts as a failed image, and onUploadResult(0) ends the upload
        // chain.
        @Override
        public void onError(String uploadId, Exception exception) {
            MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
            onUploadResult(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
            MessageUtils.logInfoWithTag(TAG, serverResponseCode + serverResponseMessage);
            // Parses the server reply as a BaseResult. Only ret 1 advances to the next image; any
            // other ret, or an upload error, runs onSubmitError.
            BaseResult checkResult = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
            if (checkResult.getRet() == 1) {
                onUploadResult(1);
            } else {
                MessageUtils.logInfoWithTag(TAG, "" + checkResult.getMsg());
                onSubmitError();
            }
        }

    };
    /**
     * Main-thread handler for timer ticks and save notices. It is built in onCreate, so it binds
     * to the main looper.
     */
    private CountdownHandler countdownHandler;

    /**
     * Score text from the submit response. Empty means no score dialog content, and finishSubmit
     * then finishes the screen directly.
     */
    private String scoreInfo = "";
    private int uploadSuccessCount = 0;
    private int uploadFailCount = 0;

    /**
     * blockList holds the whole tree for the chosen project. layerList holds only the floors of
     * the chosen block, and roomList only the rooms of the chosen floor. Each lower list is
     * rebuilt when a higher pick changes.
     */
    private List<GetXkTreeResult.BodyBean> blockList = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean> layerList = new ArrayList<>();
    private List<GetXkTreeResult.BodyBean.LayersBean.RoomBean> roomList = new ArrayList<>();
    /**
     * True from a project change until loadXkTree gets ret 1. While true, the seat, floor and room
     * rows only show a please-wait toast.
     */
    private boolean treeStale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_store);

        releaseHint = getResources().getString(R.string.release_hint);
        mapHint = getResources().getString(R.string.map_hint);

        // Registered before any upload can start and unregistered in onDestroy. Upload results are
        // therefore only delivered while this screen exists.
        uploadReceiver.register(this);

        initListeners();

        // Tick and confirmation messages from the Timer thread and the save thread are processed
        // here on the main thread, where the toasts and view reads happen.
        countdownHandler = new CountdownHandler(this);

        // A fresh key per screen, so each new form creates its own draft row rather than reusing
        // another one.
        tempKjid = UUID.randomUUID().toString().replace("-", "");
        // These fields are static and outlive any single instance. Resetting them here stops a new
        // form from inheriting spaceSaved=true, which would send its first write to the update
        // path instead of inserting a row for the new tempKjid.
        spaceSaved = false;
        draftState = DRAFTSTATE.MANUAL;
        draftCountdown = DEFAULT_COUNTDOWN;

        // 默认不显示业主电话
        ownerSwitch.setDefaultChkNumber(2);
        ownerSwitch.configure(2, 83, 413, "显示", "", "不显示");
        // 默认显示经纪人电话
        showBrokerTel = SHOW_YES;
        // 默认不显示业主电话
        showOwnerTel = SHOW_NO;

    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {

        // 添加输入框焦点变化监听器
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        introduceEdit.setOnFocusChangeListener(new HintFocusListener());
        spaceNameEdit.setOnFocusChangeListener(new HintFocusListener());
        spacePhoneEdit.setOnFocusChangeListener(new HintFocusListener());

        backButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);

        roomRowLayout.setOnClickListener(this);
        floorLayout.setOnClickListener(this);
        seatLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        formatsLayout.setOnClickListener(this);
        // Video buttons use DebouncedClickListener so a rapid double tap does not open the video
        // menu or the hint dialog twice.
        addVideoButton.setOnClickListener(new DebouncedClickListener(this));
        videoContentButton.setOnClickListener(new DebouncedClickListener(this));

        // Copies the selected position straight into controlFlag. Positions other than 0 to 2
        // leave it unchanged.
        jyzSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

                    @Override
                    public void onPositionSelected(int which) {
                        switch (which) {
                            case 0:
                                controlFlag = 0;
                                break;
                            case 1:
                                controlFlag = 1;
                                break;
                            case 2:
                                controlFlag = 2;
                                break;
                            default:
                                break;
                        }
                    }
                });

        belongSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

                    @Override
                    public void onPositionSelected(int which) {
                        // Position 1 selects project mode, showing the block/floor/room rows.
                        // Position 2 selects custom mode, showing the typed room number and the
                        // map row. validateInput and submitSpace follow locationMode, not the
                        // visibility.
                        switch (which) {
                            case 1: // 盘源
                                locationMode = 1;
                                sourceContainer.setVisibility(View.VISIBLE);
                                roomNumLayout.setVisibility(View.GONE);
                                locationLayout.setVisibility(View.GONE);
                                break;
                            case 2: // 自定义
                                locationMode = 2;

                                sourceContainer.setVisibility(View.GONE);
                                roomNumLayout.setVisibility(View.VISIBLE);
                                locationLayout.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                });
        ownershipSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

                    @Override
                    public void onPositionSelected(int which) {
                        // Each transaction type clears the price and the transfer fee and sets
                        // matching visibility. Types 1 and 3 show the format and operate rows.
                        // Type 2 hides them and clears the chosen format, since formats are
                        // neither required nor meaningful for it.
                        switch (which) {
                            case 1:
                                transactionType = 1;
                                priceEdit.setText("");
                                formatsLayout.setVisibility(View.VISIBLE);
                                businessUseView.setVisibility(View.VISIBLE);
                                operateLayout.setVisibility(View.VISIBLE);
                                // Types 1 and 3 configure jyzSwitch with different position
                                // counts. controlFlag is reset to 0 each time, so a position index
                                // from the previous layout is not sent.
                                jyzSwitch.configure(3, 83, 413, "", "", "");
                                controlFlag = 0;

                                priceFlipper.setDisplayedChild(2);

                                transferFeeEdit.setText("");

                                transferFeeLayout.setVisibility(View.GONE);
                                conditionLayout.setVisibility(View.GONE);
                                // Leaving type 3 clears the transfer-condition flags. Hidden
                                // conditions then encode to an empty zrtj string instead of stale
                                // values.
                                for (int i = 0; i < equipmentChecked.length; i++) {
                                    equipmentChecked[i] = false;
                                }
                                break;
                            case 2:
                                transactionType = 2;
                                priceEdit.setText("");

                                formatsLayout.setVisibility(View.GONE);
                                businessUseView.setVisibility(View.GONE);
                                operateLayout.setVisibility(View.GONE);

                                priceFlipper.setDisplayedChild(1);

                                // Restores the placeholder so validateInput treats the format as
                                // unchosen if the user switches back to type 1 or 3.
                                formatsText.setText(releaseHint);
                                formatsId = "";
                                formatsName = "";

                                transferFeeEdit.setText("");

                                transferFeeLayout.setVisibility(View.GONE);
                                conditionLayout.setVisibility(View.GONE);
                                for (int i = 0; i < equipmentChecked.length; i++) {
                                    equipmentChecked[i] = false;
                                }
                                break;
                            case 3:
                                transactionType = 3;
                                priceEdit.setText("");
                                formatsLayout.setVisibility(View.VISIBLE);
                                businessUseView.setVisibility(View.VISIBLE);
                                operateLayout.setVisibility(View.VISIBLE);
                                jyzSwitch.configure(2, 83, 220, "", "", "");
                                controlFlag = 0;

                                priceFlipper.setDisplayedChild(2);

                                // Only type 3 shows the transfer fee and conditions. submitSpace
                                // and the draft send the fee only for type 3.
                                transferFeeLayout.setVisibility(View.VISIBLE);
                                conditionLayout.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }

                    }
                });
        brokerSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

                    @Override
                    public void onPositionSelected(int which) {
                        switch (which) {
                            case 1:
                                showBrokerTel = SHOW_YES;
                                break;
                            case 2:
                                showBrokerTel = SHOW_NO;
                                break;
                            default:
                                break;
                        }
                    }
                });
        ownerSwitch
                .setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

                    @Override
                    public void onPositionSelected(int which) {
                        switch (which) {
                            case 1:
                                showOwnerTel = SHOW_YES;
                                break;
                            case 2:
                                showOwnerTel = SHOW_NO;
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Allows at most two digits after the first decimal point. For example, typing "5" into
        // "12.34" gives "12.345", whose tail "345" is 3 long, so the text captured in
        // beforeTextChanged ("12.34") is restored and a toast is shown. Restoring fires the
        // watcher again with the old text, which passes.
        areaEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textStr = s.toString();
                // 小数点位数监听
                if (!TextUtils.isEmpty(textStr)
                        && textStr.indexOf(".") != -1
                        && textStr.substring(textStr.indexOf(".") + 1).length() > 2) {
                    // The cursor goes to the edit's start offset, which is the end of the restored
                    // text when typing at the end. setSelection would throw if start exceeded the
                    // restored length.
                    areaEdit.setText(previousText);
                    areaEdit.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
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

        // Same two-decimal rule as the area field, applied to the price.
        priceEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textStr = s.toString();
                // 小数点位数监听
                if (!TextUtils.isEmpty(textStr)
                        && textStr.indexOf(".") != -1
                        && textStr.substring(textStr.indexOf(".") + 1).length() > 2) {
                    priceEdit.setText(previousText);
                    priceEdit.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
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


        // Same two-decimal rule, applied to the transfer fee.
        transferFeeEdit.addTextChangedListener(new TextWatcher() {
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textStr = s.toString();
                // 小数点位数监听
                if (!TextUtils.isEmpty(textStr)
                        && textStr.indexOf(".") != -1
                        && textStr.substring(textStr.indexOf(".") + 1).length() > 2) {
                    transferFeeEdit.setText(previousText);
                    transferFeeEdit.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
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


        priceSpinner.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        schoolCheck.setOnCheckedChangeListener(spaceTypeListener);
        officeCheck.setOnCheckedChangeListener(spaceTypeListener);
        synthesisCheck.setOnCheckedChangeListener(spaceTypeListener);
        communityCheck.setOnCheckedChangeListener(spaceTypeListener);
        streetCheck.setOnCheckedChangeListener(spaceTypeListener);
        marketCheck.setOnCheckedChangeListener(spaceTypeListener);
        subwayCheck.setOnCheckedChangeListener(spaceTypeListener);
        industryCheck.setOnCheckedChangeListener(spaceTypeListener);

        equipmentCheck.setOnCheckedChangeListener(equipmentListener);
        goodsCheck.setOnCheckedChangeListener(equipmentListener);

        addImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        imageAdapter = new FollowImageAdapter(this, selectedImages, DisplayUtils.dpToPx(this, 50.0F));
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false leaves every touch to the RecyclerView's normal handling.
        imageRecycler.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        imageRecycler.setAdapter(imageAdapter);

        // Consumes ACTION_DOWN after hiding the keyboard. Tapping anywhere on the scroll area
        // dismisses the keyboard, and other actions are left unhandled.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(ReleaseStoreActivity.this);

                    handled = true;

                }
                return handled;
            }
        });

        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        // The close icon listener is attached lazily when the adapter reports a close click. The
        // position is stored as the view tag, and a debounced click removes that entry and resizes
        // the grid.
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View view, final int position) {
                ImageView imageView = (ImageView) view.findViewById(R.id.item_space_detail_close);
                imageView.setTag(position);
                imageView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bound-position check guards against a list that shrank since the
                        // listener was attached. The entry removed is the one at the tag index.
                        if (videoEntities != null && videoEntities.size() > position) {
                            int index = (int) v.getTag();
                            videoEntities.remove(videoEntities.get(index));

                            refreshVideoList();
                        }
                    }
                }));
            }
        });
        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View view, int position) {
                VideoEntity thisVideo = videoEntities.get(0);
                playVideo(thisVideo);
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
        recordContentButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A timer only exists while the screen is in the foreground, because onStop cancels and
        // nulls it. The static countdown is not reset, so ticking resumes from the remaining
        // value.
        if (countdownTimer == null) {
            MessageUtils.logInfoWithTag(TAG, "");
            startCountdown();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessageUtils.logInfoWithTag(TAG, "");
        // Cancelling in onStop stops background ticks, so no automatic draft save happens while
        // the screen is not visible.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);

        // The timer may still exist if the screen is destroyed without a prior onStop. Cancelling
        // it stops further ticks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (countdownHandler != null) {
            countdownHandler.removeMessages(MSG_COUNTDOWN_TICK);
            countdownHandler.removeMessages(MSG_AUTO_SAVED);
            countdownHandler.removeMessages(MSG_MANUAL_SAVED);
            countdownHandler.removeMessages(MSG_SAVE_FAILED);
            // Clearing the weak reference makes any message still in flight return early in
            // handleMessage instead of touching a destroyed activity.
            countdownHandler.activityRef.clear();
        }

        if (saveHandler != null) {
            // Quitting the looper stops the save thread and drops its queued save or delete
            // messages.
            saveHandler.getLooper().quit();
            saveHandler = null;
        }

        // Drops queued or running submit and tree requests, so their listeners do not run against
        // a finished screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches a request code with the result code that screen returns. The format
        // picker returns 114, the map picker 111 and the project search 112. The album and image
        // editor return RESULT_OK.
        if (requestCode == 5 && resultCode == 114) {
            //经营业态选择
            formatsName = data
                    .getStringExtra("formatsName");
            formatsId = data
                    .getStringExtra("formatsId");
            MessageUtils.logInfoWithTag(TAG, formatsId + "," + formatsName);
            if (formatsName != null && formatsId != null) {

                formatsText.setText(formatsName);
            }
        } else if (requestCode == 2 && resultCode == 111) {
            // 地址地图选择
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");// 区
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");// 商圈
            place3 = data.getStringExtra("place3");
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            address = data.getStringExtra("address");

            MessageUtils.logInfoWithTag(TAG, place1 + "," + place2 + "," + place3 + "," + address);

            locationText.setText(cityName + districtName + businessName);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // 相册选择
            selectedImages.clear();
            selectedImages.addAll(
                    (Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + selectedImages.size());

            // Album picks go straight into the editor with index 0 selected. The editor's list,
            // under request 20, then replaces the selection again.
            Intent intent = new Intent(ReleaseStoreActivity.this, EditImageActivity.class);
            intent.putExtra("edited_image_list", selectedImages);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);

            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            selectedImages.clear();
            selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            // Resizes the image grid for three columns and the new item count before the adapter
            // refresh, so all thumbnails stay visible inside the scroll view.
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, selectedImages.size(), 70);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Request 21 follows the photo path, so edited photos are added after the existing
            // selection.
            selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(imageRecycler, 3, selectedImages.size(), 70);
            imageAdapter.notifyDataSetChanged();

        } else if (requestCode == 3 && resultCode == 112) {
            // The label updates only when both extras are present, but projectId takes the new
            // value even when it is null. The project then counts as unchosen for the seat, floor
            // and room rows.
            floorLayoutName = data.getStringExtra("floor_layout");
            String newPid = data.getStringExtra("projectid");
            if (floorLayoutName != null && newPid != null) {
                sourceText.setText(floorLayoutName);
            }
            // A new project invalidates the whole block/floor/room tree and the chosen xkid.
            // Everything is cleared before reloading, so old rooms cannot be picked under the new
            // project.
            projectId = newPid;
            //项目切换，xk结构树标记陈旧
            treeStale = true;
            //清空所有项目结构列表
            blockList.clear();
            layerList.clear();
            roomList.clear();
            //清空项目结构选择结果
            xkId = "";
            seatText.setText("");
            floorText.setText("");
            roomNumberText.setText("");
            // Fills blockList for the new project. The pickers stay blocked until treeStale is
            // cleared on a ret 1 response.
            loadXkTree();
        }
    }

    @Override
    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.M)
    public void onClick(View v) {
        // Hides the keyboard on every click, so menus and dialogs are not covered by it.
        KeyboardUtils.hideKeyboard(this);
        Intent intent;
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.price_spinner:
                // Shows the price-unit choices from resources. showOptionMenu stores the one-based
                // index of the choice as the spinner tag.
                String[] titles = getResources().getStringArray(R.array.store_price);
                showOptionMenu("", priceSpinner, titles);
                break;
            case R.id.btn_submit:
                onSubmitClick();
                break;
            case R.id.entering_addImg:
                showImageMenu();
                break;
            case R.id.rl_store_formats:
                // 经营业态
                intent = new Intent();
                intent.setClass(this, BusinessFormatSelectActivity.class);
                intent.putExtra("formatsName", formatsName);
                intent.putExtra("formatsId", formatsId);
                startActivityForResult(intent, 5);
                break;
            case R.id.im_content_zpxx:
                intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;
            case R.id.im_content_spsc:
                intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 7);
                startActivity(intent);
                break;
            case R.id.addvideo_spsc:
                showVideoMenu();
                break;
            case R.id.btn_draft:
                // A manual save shows the "saved to drafts" toast once the save thread finishes.
                saveDraft(DRAFTSTATE.MANUAL);
                break;
            case R.id.rl_store_loc:
                // 手动定位
                intent = new Intent();
                intent.setClass(this, StoreMarkInMapActivity.class);
                intent.putExtra("cityName", cityName);
                intent.putExtra("disName", districtName);
                intent.putExtra("businessName", businessName);
                intent.putExtra("lng", longitude);
                intent.putExtra("lat", latitude);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_new_space_source:
                openProjectSearch();
                break;
            case R.id.rl_new_space_seat:
                // Each tree row requires a project, a loaded tree and, for floor and room, the
                // rows above it to differ from the placeholder. This gives the order project,
                // block, floor, room.
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (treeStale) {
                    Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else {
                    showBlockMenu("", seatText);
                }
                break;
            case R.id.rl_new_space_floor:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (treeStale) {
                    Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else if (releaseHint.equals(seatText.getText())) {
                    Toast.makeText(this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                } else {
                    showLayerMenu("", floorText);
                }
                break;
            case R.id.rl_new_room_number:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (treeStale) {
                    Toast.makeText(this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else if (releaseHint.equals(seatText.getText())) {
                    Toast.makeText(this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                } else if (releaseHint.equals(floorText.getText())) {
                    Toast.makeText(this, "请先选择楼层!", Toast.LENGTH_SHORT).show();
                } else {
                    showRoomMenu("", roomNumberText);
                }
                break;
            default:
                break;
        }
    }


    private void openProjectSearch() {
        Intent intent = new Intent();
        intent.setClass(this, SearchProjectActivity.class);
        // Type id 15 is the same value sent to the tree request and stored as the draft's type_id.
        intent.putExtra("typeid", 15);
        startActivityForResult(intent, 3);
    }

    /**
     * 图片处理菜单
     */
    private void showImageMenu() {

        // Index 0 is take photo, 1 is choose from album and 2 is cancel; imageMenuListener handles
        // them by position.
        String[] menuData = new String[]{"拍照", "从相册选择", "取消"};

        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("")
                .setItems(menuData)
                .setListener(imageMenuListener)
                .show();
    }

    /**
     * Generic one-level picker. Choosing entry index i writes its label into target and "i+1" into
     * the tag. For example, picking the third unit leaves tag "3", which submitSpace reads as the
     * price unit.
     */
    public void showOptionMenu(String title, final TextView target, final String[] options) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(options)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isChecked) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int index) {
                        // The tag holds a one-based string, so 0 stays free to mean "not chosen"
                        // in validateInput.
                        target.setText(options[index]);
                        target.setTag("" + (index + 1));
                    }
                })
                .show();
    }

    /**
     * 提交成功处理
     */
    private void onSubmitSuccess() {
        //发送刷新事件
        postSpaceEvent();

        setResult(RESULT_OK);
        // The listing is created first, then images are uploaded one at a time starting with index
        // 0. The receiver chains each later upload, and finishSubmit runs only after the last one
        // or after a failure.
        if (selectedImages.size() > 0) {
            showLoading(false);
            uploadImage(selectedImages.get(0));
        } else {
            MessageUtils.logInfoWithTag(TAG, "");
            finishSubmit();
        }
    }

    /**
     * 开始上传图片
     */
    private void uploadImage(ImageEntity entity) {
        // Uploads the edited file, not the original, as the multipart field "file". It carries the
        // kjid and uptime returned by the submit so the server can attach it to the new listing.
        String imagePath = entity.getEditedImageFile();

        com.alexbbb.uploadservice.MultipartUploadRequest uploadRequest = new com.alexbbb.uploadservice.MultipartUploadRequest(this, uuid, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try {
            // setMaxRetries(2) lets the upload library retry a failed transfer before it reports
            // onError.
            uploadRequest.addFileToUpload(imagePath, "file").addParameter("kjid", uploadedFileId).addParameter("uptime", uploadTime).setMaxRetries(2).startUpload();
            MessageUtils.logErrorWithTag(TAG, "" + uploadedFileId + ",uptime: " + uploadTime + " file: " +
                    imagePath);
        } catch (Exception exc) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exc);
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 上传发生异常");
            onSubmitError();
        }
    }

    private int currentPicIndex = 0;

    /**
     * Advances currentPicIndex after each success. With 3 images: success at index 0 makes it 1,
     * and image 1 is uploaded; then 2, and image 2 is uploaded; then 3, which equals the size, so
     * onAllImagesUploaded runs.
     */
    private void onUploadResult(int result) {
        if (result == 0) {
            MessageUtils.logInfoWithTag(TAG, "图片传输失败, 原因: 网络不好上传失败");
            onSubmitError();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            // Equality with the list size is the only stop condition. The selection must not
            // change while uploads run.
            if (currentPicIndex == selectedImages.size()) {
                onAllImagesUploaded();
            } else {
                uploadImage(selectedImages.get(currentPicIndex));
            }
        }
    }

    /**
     * Closes the loading dialog started in onSubmitSuccess before the final cleanup.
     */
    private void onAllImagesUploaded() {
        dismissLoading();
        finishSubmit();
    }

    @Override
    public void onItemClick(View view, final int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.item_space_detail_close);
        // Like the video list, the close icon gets its listener when the item is clicked. The
        // stored tag picks which image is removed.
        imageView.setTag(position);
        imageView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImages != null && selectedImages.size() > position) {
                    int index = (int) v.getTag();
                    selectedImages.remove(selectedImages.get(index));

                    imageAdapter.notifyDataSetChanged();
                }

            }
        }));
    }

    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private void onSubmitClick() {
        KeyboardUtils.hideKeyboard(this);
        if (validateInput()) {
            showLoading(false);
            // The loading dialog stays up across the deferred wait, so the user cannot submit
            // again meanwhile.
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) { //视频等待上传
                uploadEnabled = true;
            } else {
                submitSpace();
            }
        }
    }

    /**
     * Builds and posts the listing. A quiet draft save is taken first, so the form survives any
     * failure below. Failures restart the automatic draft cycle.
     */
    private void submitSpace() {
        StringBuilder sb = new StringBuilder();
        // Encodes checked slots as one-based ids joined by commas. School and street checked gives
        // indices 0 and 4, which becomes "1,5," and then "1,5" after the trailing comma is
        // removed. Nothing checked gives "".
        for (int i = 0; i < spaceTypeChecked.length; i++) {
            if (spaceTypeChecked[i]) {
                sb.append(i + 1).append(",");
            }
        }
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        StringBuilder spaceSource = new StringBuilder();
        for (int i = 0; i < equipmentChecked.length; i++) {
            if (equipmentChecked[i]) {
                spaceSource.append(i + 1).append(",");
            }
        }
        if (spaceSource.length() != 0) {
            spaceSource.deleteCharAt(spaceSource.length() - 1);
        }

        try {
            // Stops the tick timer so no automatic save fires while the request is in flight. Both
            // failure paths restart it.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            // OTHER makes SaveHandler store the draft without a toast. The save also resets the
            // countdown to its default.
            saveDraft(DRAFTSTATE.OTHER);
            ReleaseSpaceStoreParam param = new ReleaseSpaceStoreParam();
            String uid = PreferUserUtils.getInstance(this).getUid();
            // Without a stored uid nothing is sent and the loading dialog stays open.
            if (uid == null || "".equals(uid)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            } else {
                param.setUid(uid);
                param.setTitle(titleEdit.getText().toString());
                param.setYixiang(transactionType);
                param.setLsjy(formatsId);
                // Float.valueOf throws on text it cannot parse, such as a lone ".". The outer
                // catch then handles it as a general error.
                param.setArea(Float.valueOf(areaEdit.getText().toString()));
                param.setTrueprice(Float.valueOf(priceEdit.getText().toString()));
                // Exactly one location set is sent, chosen by locationMode. Project mode sends the
                // picker labels as block, layer and room, plus xkid and the numeric project id.
                if (locationMode == 2) {
                    param.setPlace1(place1);
                    param.setPlace2(place2);
                    param.setPlace3(place3);
                    param.setLat(latitude);
                    param.setLng(longitude);
                    param.setRoomnumber(roomNumberEdit.getText().toString());
                } else {
                    param.setBlockname(seatText.getText().toString());
                    param.setLayer(floorText.getText().toString());
                    param.setRoomnumber(roomNumberText.getText().toString());
                    param.setXkid(xkId);
                    // Integer.parseInt throws on a non-numeric id, which also falls to the outer
                    // catch.
                    if (!TextUtils.isEmpty(projectId)) {
                        param.setProjectid(Integer.parseInt(projectId));
                    }
                }
                param.setShowbktel(showBrokerTel);
                param.setShowyztel(showOwnerTel);
                if (!TextUtils.isEmpty(videoId)) {
                    param.setVideoid(videoId);
                } else {
                    param.setVideoid("");
                }

                // The unit is read from the spinner tag written by showOptionMenu. Type 2 sends no
                // unit, matching validateInput skipping that check.
                if (transactionType != 2) {
                    param.setPriceunit(Integer.valueOf(priceSpinner.getTag().toString()));
                }
                param.setAddress(address);
                param.setSpts(sb.toString());
                // NumberParser is used here, not Float.valueOf, so an empty fee does not reach the
                // outer catch.
                if (transactionType == 3) {
                    param.setAssignmentfee
                            (NumberParser.parseFloat(transferFeeEdit.getText().toString()));
                }
                param.setZrtj(spaceSource.toString());
                // Type 2 always sends 1, whatever jyzSwitch last selected.
                if (transactionType != 2) {
                    param.setIskongzhi(controlFlag);

                } else {
                    param.setIskongzhi(1);
                }
                param.setLinkman(spaceNameEdit.getText().toString());
                param.setMobile(spacePhoneEdit.getText().toString());

                param.setContent(introduceEdit.getText().toString());

                param.setSource(getResources().getString(R.string.release_source));
                // pricepass is only added after the user chose to continue past the price warning.
                if (priceConfirmed) {
                    param.setPricepass("1");
                }

                ApiRequest request = new ApiRequest<ReleaseSpaceResult>(
                        ApiUrls.storeSetStoreUrl, param, ReleaseSpaceResult.class, null,
                        new Response.Listener<ReleaseSpaceResult>() {
                            @Override
                            public void onResponse(ReleaseSpaceResult result) {
                                dismissLoading();
                                // ret 1 stores the score text, listing id and upload time, then
                                // starts the image uploads. ret -3 means the server rejected the
                                // price range, and the warning dialog offers a forced resubmit.
                                // Any other ret just shows the server message.
                                if (result.getRet() == 1) {
                                    scoreInfo = result.getGetscoreinfo();
                                    uploadedFileId = result.getKjid();
                                    uploadTime = result.getUptime();
                                    onSubmitSuccess();
                                } else if (result.getRet() == -3) {
                                    showPriceWarning();
                                } else {
                                    Toast.makeText(ReleaseStoreActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Network failure saves the form as an automatic draft, with its toast,
                        // and restarts the countdown before showing a message for no connection,
                        // timeout or other errors.
                        dismissLoading();
                        //发起草稿保存
                        saveDraft(DRAFTSTATE.AUTO);
                        //启动草稿倒计时
                        startCountdown();

                        if (e instanceof NoConnectionError) {
                            Toast.makeText(ReleaseStoreActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof TimeoutError) {
                            Toast.makeText(ReleaseStoreActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ReleaseStoreActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(this, "发生错误,请重试", Toast.LENGTH_SHORT).show();
            //发起草稿保存
            saveDraft(DRAFTSTATE.AUTO);
            //启动草稿倒计时
            startCountdown();
        }
    }

    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
        if (uploadEnabled) {
            uploadEnabled = false;
            submitSpace();
        }
    }

    @Override
    public void refreshVideoList() {
        super.refreshVideoList();

        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();
    }

    // 验证输入数据正确性：标题、经营业态、面积、价格、价格单位、位置信息、描述、图片数量及联系电话
    private boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure with a toast. true is returned
        // only from the image-count branch, so at least one image is always required.
        String titleStr = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(titleStr)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
        } else if (titleStr.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
            titleEdit.requestFocus();
            titleEdit.requestFocusFromTouch();
        } else if (transactionType != 2 && releaseHint.equals(formatsText.getText())) {
            Toast.makeText(this, "经营业态不能为空", Toast.LENGTH_SHORT).show();
            formatsText.requestFocus();
            formatsText.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(areaEdit.getText())) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            areaEdit.requestFocus();
            areaEdit.requestFocusFromTouch();
        } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            areaEdit.requestFocus();
            areaEdit.requestFocusFromTouch();
        } else if (TextUtils.isEmpty(priceEdit.getText())) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
        } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
            Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
        } else if (transactionType != 2 &&
                Integer.valueOf(priceSpinner.getTag().toString()) == 0) {
            Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();
        } else {
            // Checks only the location fields of the active mode. The other mode's fields may hold
            // anything.
            if (locationMode == 2) {
                if (mapHint.equals(locationText.getText())) {
                    Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if ("0".equals(String.valueOf(roomNumberEdit.getText()))) {
                    Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (TextUtils.isEmpty(roomNumberEdit.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (locationMode == 1) {
                if (releaseHint.equals(sourceText.getText())) {
                    Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (TextUtils.isEmpty(seatText.getText()) || releaseHint.equals(seatText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (TextUtils.isEmpty(floorText.getText()) || releaseHint.equals(floorText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (TextUtils.isEmpty(roomNumberText.getText()) || releaseHint.equals(roomNumberText.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // An introduction of up to 500 characters passes. 501 characters fails, as does an
            // empty introduction over 500, which cannot happen.
            if (!TextUtils.isEmpty(introduceEdit.getText().toString())
                    && introduceEdit.getText().toString().length() > 500) {
                Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();
            } else if (selectedImages != null && selectedImages.size() > 8) {
                Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
            } else if (selectedImages != null && selectedImages.size() >= 1) {
                if (SHOW_NO.equals(showOwnerTel)
                        && SHOW_NO.equals(showBrokerTel)) {
                    Toast.makeText(context, "经纪人电话与业主电话，至少选一个", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(showOwnerTel)
                        && (TextUtils.isEmpty(spaceNameEdit.getText()) || TextUtils.isEmpty(spacePhoneEdit.getText()))) {
                    Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
                } else {
                    return true;
                }
            } else {
                Toast.makeText(context, "空间图至少选择1张", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * 发布操作后发送通知
     */
    private void postSpaceEvent() {
        // Posts a CancelEvent(true) on the app's EventBus so subscribers learn that a listing was
        // published.
        Events.CancelEvent cancelEvent = new Events.CancelEvent(true);
        EventBus.getDefault().post(cancelEvent);
    }

    private void postVideoEvent() {
        // Posts a FlagsEvent with only the fourth flag set, emitted with the other events when the
        // submission finishes.
        Events.FlagsEvent multiFlagEvent = new Events.FlagsEvent(false, false,
                false, true, false);
        EventBus.getDefault().post(multiFlagEvent);
    }

    // 保存草稿到数据库
    // 额外起线程执行
    private static void saveDraftToDb(final ReleaseStoreActivity activity) {
        // Static and handed the activity explicitly so CountdownHandler can call it through its
        // weak reference. It runs on the caller's thread, the main thread in every call here,
        // reading views into a SpaceInfo. Only the database write moves to SaveHandler's thread.
        try {
            SpaceInfo spaceInfo = new SpaceInfo();

            spaceInfo.setTemp_kjid(activity.tempKjid);
            spaceInfo.setUid(PreferUserUtils.getInstance(activity).getUid());
            spaceInfo.setType_id("15");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < activity.spaceTypeChecked.length; i++) {
                if (activity.spaceTypeChecked[i]) {
                    sb.append(i + 1).append(",");
                }
            }
            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            StringBuilder spaceSource = new StringBuilder();
            for (int i = 0; i < activity.equipmentChecked.length; i++) {
                if (activity.equipmentChecked[i]) {
                    spaceSource.append(i + 1).append(",");
                }
            }
            if (spaceSource.length() != 0) {
                spaceSource = spaceSource.deleteCharAt(spaceSource.length() - 1);
            }

            String titleStr = activity.titleEdit.getText().toString().trim();

            if (TextUtils.isEmpty(titleStr)) {
                spaceInfo.setSpace_title("");// 空的标题
            } else {
                spaceInfo.setSpace_title(titleStr);
            }
            // The draft stores numbers as text. Type 3 is saved as "3" and read back by whatever
            // loads drafts.
            spaceInfo.setYixiang(activity.transactionType + "");
            spaceInfo.setLsjy(activity.formatsId);
            spaceInfo.setLsjy_name(activity.formatsName);
            spaceInfo.setArea(activity.areaEdit.getText().toString());
            spaceInfo.setTrue_price(activity.priceEdit.getText().toString());
            // Mirrors submitSpace's split. Project mode saves project name, id, picker labels and
            // xkid. Custom mode saves project id "0" with the map fields and the typed room
            // number.
            if (activity.locationMode == 1) {
                spaceInfo.setProject_name((activity.floorLayoutName));
                spaceInfo.setProject_id(activity.projectId);
                spaceInfo.setBlock_name(activity.seatText.getText().toString());
                spaceInfo.setFloor(activity.floorText.getText().toString());
                spaceInfo.setRoom_number(activity.roomNumberText.getText().toString());
                spaceInfo.setXkid(activity.xkId);

            } else {
                // "0" in project_id marks a draft saved in custom-location mode.
                spaceInfo.setProject_id("0");

                // 地址地图选择
                spaceInfo.setCity_name(activity.cityName);
                spaceInfo.setPlace1(activity.place1);
                spaceInfo.setDis_name(activity.districtName);
                spaceInfo.setPlace2(activity.place2);
                spaceInfo.setBusiness_name(activity.businessName);
                spaceInfo.setPlace3(activity.place3);
                spaceInfo.setLat(activity.latitude);
                spaceInfo.setLng(activity.longitude);
                spaceInfo.setKj_address(activity.address);
                spaceInfo.setRoom_number(activity.roomNumberEdit.getText().toString());
            }
            // The timestamp is formatted at snapshot time, not when the save thread writes it.
            spaceInfo.setUpdate_time(activity.dateFormat.format(new Date()));
            spaceInfo.setShow_agent_num(activity.showBrokerTel);
            spaceInfo.setShow_yz_num(activity.showOwnerTel);
            // The unit tag and transfer fee are only saved for the types that send them, as in
            // submitSpace.
            if (activity.transactionType != 2) {
                spaceInfo.setPrice_unit(activity.priceSpinner.getTag().toString());
            }
            if (activity.transactionType == 3) {
                spaceInfo.setAssignment_fee(activity.transferFeeEdit.getText().toString());
            }
            spaceInfo.setZrtj(spaceSource.toString());

            if (activity.transactionType != 2) {
                spaceInfo.setIskongzhi(activity.controlFlag);
            } else {
                spaceInfo.setIskongzhi(1);
            }
            spaceInfo.setLinkman(activity.spaceNameEdit.getText().toString());
            spaceInfo.setLinkman_mobile(activity.spacePhoneEdit.getText().toString());
            spaceInfo.setContent(activity.introduceEdit.getText().toString());
            spaceInfo.setSource(activity.getResources().getString(R.string.release_source));
            // Each picture row keeps both the edited and original file paths. order_index is its
            // position in selectedImages, so the order can be restored.
            ArrayList<SpacePicInfo> picInfoList = new ArrayList<>();
            if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
                for (int i = 0; i < activity.selectedImages.size(); i++) {
                    SpacePicInfo spacePicInfo = new SpacePicInfo();
                    spacePicInfo.setTemp_kjid(activity.tempKjid);
                    spacePicInfo.setAddress(activity.selectedImages.get(i).getEditedImageFile());
                    spacePicInfo.setOriginal_address(activity.selectedImages.get(i).getImagePath());
                    spacePicInfo.setOrder_index(i);

                    picInfoList.add(spacePicInfo);
                }
            }

            // An uploaded video is saved by id and cover URL. Otherwise the first video's local
            // path is kept, so an unsent recording can be found again.
            if (activity.videoEntities.size() > 0) {
                if (!TextUtils.isEmpty(activity.videoId)) {
                    spaceInfo.setVideoid(activity.videoId);
                    spaceInfo.setVideoimgurl(activity.imageUrl);
                } else if (!TextUtils.isEmpty(activity.videoEntities.get(0).getVideoPath())) {
                    spaceInfo.setVideopath(activity.videoEntities.get(0).getVideoPath());
                }
            }


            // Creates the save thread on first use. Later saves and the delete queue on the same
            // looper, so they run one at a time in order.
            if (activity.saveHandler == null) {
                HandlerThread saveRequestThread = new HandlerThread(HANDLER_THREAD_NAME);
                saveRequestThread.start();
                activity.saveHandler = new SaveHandler(saveRequestThread.getLooper(), activity);
            }

            // Writes go through a message with the snapshot, so the database is never touched from
            // the main thread here.
            SaveRequest request = new SaveRequest(spaceInfo, picInfoList);
            Message msg = activity.saveHandler.obtainMessage(MSG_SAVE_SPACE, request);
            activity.saveHandler.sendMessage(msg);
        } catch (Exception e) {
            // arg1=1 asks CountdownHandler for the failure toast. The countdown is reset so the
            // next automatic attempt comes after another full period.
            Message countdownMsg = activity.countdownHandler.obtainMessage(MSG_SAVE_FAILED, 1, 0);
            activity.countdownHandler.sendMessage(countdownMsg);
            //还原状态
            draftCountdown = DEFAULT_COUNTDOWN;
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

        }
    }

    /**
     * draftState is static and read by SaveHandler when it processes the message. If another save
     * changes it first, the later value picks the toast.
     */
    private void saveDraft(DRAFTSTATE state) {
        //更改保存状态
        ReleaseStoreActivity.draftState = state;
        //发起保存
        saveDraftToDb(this);
    }

    /**
     * 删除当前草稿
     */
    private void deleteSpace() {
        // Uses the same lazily created save thread, so a delete is queued after any draft save
        // still pending, and the row is not written back after removal.
        if (saveHandler == null) {
            HandlerThread saveRequestThread = new HandlerThread(HANDLER_THREAD_NAME);
            saveRequestThread.start();
            saveHandler = new SaveHandler(saveRequestThread.getLooper(), this);
        }

        Message msg = saveHandler.obtainMessage(MSG_DELETE_SPACE);
        saveHandler.sendMessage(msg);
    }

    /**
     * 启动计时器
     */
    private void startCountdown() {
        // A daemon Timer whose first tick fires immediately, then every 1000 ms. Starting from 60,
        // ticks at 0 s to 59 s bring the count to 0, so the automatic save happens about 59 s
        // after the start.
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick only posts a message. The countdown itself is changed on the main
                // thread, where the save snapshot reads views.
                Message message = countdownHandler.obtainMessage();
                message.what = MSG_COUNTDOWN_TICK;
                countdownHandler.sendMessage(message);
            }
        }, 0L, 1000L);
    }

    /**
     * Posts a MapEvent(true) after a visible draft save so subscribers can refresh draft data.
     */
    private static void postDraftEvent() {
        Events.MapEvent mapEvent = new Events.MapEvent(true);
        EventBus.getDefault().post(mapEvent);
    }

    /**
     * Carries one draft snapshot and its picture rows from the main thread to SaveHandler inside a
     * Message.
     */
    static class SaveRequest {
        SpaceInfo spaceInfo;
        ArrayList<SpacePicInfo> picList;

        public SaveRequest(SpaceInfo spaceInfo, ArrayList<SpacePicInfo>
                picList) {
            this.spaceInfo = spaceInfo;
            this.picList = picList;
        }
    }

    /**
     * Runs on the draft HandlerThread and performs every database write and delete for this
     * screen. It holds the activity weakly so queued work does not keep a destroyed screen alive.
     */
    static class SaveHandler extends Handler {
        WeakReference<ReleaseStoreActivity> activityRef;

        public SaveHandler(Looper looper, ReleaseStoreActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity is gone are dropped.
            ReleaseStoreActivity activity = activityRef.get();
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {
                // Removes the draft row for this tempKjid, then finishes the screen. This is how
                // finishSubmit closes the screen when a score dialog is shown.
                case MSG_DELETE_SPACE:
                    SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(activity);
                    spaceInfoBiz.deleteSpaceInfo(activity.tempKjid);
                    activity.finish();
                    break;
                case MSG_SAVE_SPACE:
                    if (msg.obj != null && msg.obj instanceof SaveRequest) {
                        SaveRequest request = (SaveRequest) msg.obj;
                        SpaceInfoBiz biz = new SpaceInfoBiz(activity);
                        //如果没有已保存的记录
                        if (!spaceSaved) {
                            biz.saveSpaceInfo(request.spaceInfo);
                            if (request.picList.size() > 0) {
                                biz.saveSpacePicInfo(request.picList);
                            }
                            spaceSaved = true;
                        } else {
                            biz.updateSpaceInfo(request.spaceInfo);
                            if (request.picList.size() > 0) {
                                biz.updateSpacePicInfo(request.picList);
                            } else {
                                // An update with no pictures deletes the stored picture rows,
                                // keeping the draft in step with an emptied selection.
                                biz.deleteSpacePicInfo(activity.tempKjid);
                            }

                        }
                        // Notifies the main thread only for AUTO and MANUAL. The countdown is then
                        // reset to 60, so every completed save, whatever triggered it, postpones
                        // the next automatic one by a full period.
                        switch (draftState) {
                            case AUTO:
                                Message countdownMsg = activity.countdownHandler.obtainMessage(MSG_AUTO_SAVED);
                                activity.countdownHandler.sendMessage(countdownMsg);
                                break;
                            case MANUAL:
                                countdownMsg = activity.countdownHandler.obtainMessage(MSG_MANUAL_SAVED);
                                activity.countdownHandler.sendMessage(countdownMsg);
                                break;
                        }
                        //还原状态
                        draftCountdown = DEFAULT_COUNTDOWN;
                    }
                    break;
            }
        }
    }

    /**
     * 主线程Handler，处理倒计时刷新以及成功提示
     */

    static class CountdownHandler extends Handler {
        /**
         * Weak reference to the activity. onDestroy clears it so pending messages stop early.
         */
        WeakReference<ReleaseStoreActivity> activityRef;

        CountdownHandler(ReleaseStoreActivity activity) {
            activityRef = new WeakReference<ReleaseStoreActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ticks or notices delivered after the activity is released are ignored.
            ReleaseStoreActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SAVE_FAILED:
                    // Only arg1 == 1 shows a toast. saveDraftToDb always sends 1 on failure.
                    if (msg.arg1 == 1) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_COUNTDOWN_TICK:
                    // Decrements the shared countdown on each tick and triggers an AUTO save
                    // exactly when it reaches 0. The count is reset to 60 only when the save
                    // finishes or fails.
                    draftCountdown--;
                    MessageUtils.logInfoWithTag("SpaceInfoBiz", draftCountdown);
                    //到时自动保存草稿
                    if (draftCountdown == 0) {
                        //草稿类型设置为自动保存
                        draftState = DRAFTSTATE.AUTO;
                        //发起草稿保存
                        saveDraftToDb(activity);
                    }
                    break;
                // Both confirmations show a toast and post the draft event. They differ only in
                // the wording.
                case MSG_AUTO_SAVED:
                    Toast.makeText(activity, "已自动保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postDraftEvent();
                    break;
                case MSG_MANUAL_SAVED:
                    Toast.makeText(activity, "已保存到草稿箱", Toast.LENGTH_SHORT).show();
                    postDraftEvent();
                    break;
            }
        }
    }

    /**
     * Builds a two-button dialog from a shared layout. "Go modify" only closes it. "Continue
     * submitting" sets priceConfirmed and runs the full submit again, including validation, so
     * pricepass goes with the resubmission.
     */
    public void showPriceWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = this.getLayoutInflater();
        View promptsView = li.inflate(R.layout.order_cancel_dialog, null);
        final Button deleteOK = (Button) promptsView.findViewById(R.id.order_ok);
        TextView textView = (TextView) promptsView.findViewById(R.id.order_content);
        textView.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button deleteCancel = (Button) promptsView.findViewById(R.id.order_think);
        deleteCancel.setText("继续提交");
        deleteOK.setText("去修改");
        // The custom view is set with zero padding after create and before show, so it fills the
        // dialog.
        final AlertDialog dialog = builder.create();
        dialog.setView(promptsView, 0, 0, 0, 0);
        dialog.show();
        deleteOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        deleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.M)
            public void onClick(View v) {
                // The flag is set before resubmitting so submitSpace adds pricepass to this and
                // every later request.
                priceConfirmed = true;
                onSubmitClick();
                dialog.dismiss();
            }
        });

    }

    /**
     * Called only once the listing request has succeeded, during image uploads. It takes the same
     * closing path as a full success, and only the toast reports that the images failed.
     */
    private void onSubmitError() {
        dismissLoading();
        finishSubmit();
        Toast.makeText(ReleaseStoreActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
    }

    /**
     * 提交完成，关闭发布页面
     */
    private void finishSubmit() {
        //弹出积分提示
        if (TextUtils.isEmpty(scoreInfo)) {
            //发送刷新事件
            postSpaceEvent();
            // With no score text, events are posted, the draft delete is queued and the screen
            // finishes at once. With score text, a submit event is posted as well and the screen
            // finishes later, when SaveHandler processes the delete.
            postVideoEvent();
            //删除草稿
            deleteSpace();
            finish();
        } else {

            //发送刷新事件
            postRefreshEvent();
            postSpaceEvent();
            postVideoEvent();
            //删除草稿
            deleteSpace();
        }
        // Shown in both branches with the current score text, after the events and the delete have
        // been queued.
        ScoreDialog.create(this, scoreInfo, "").show();
    }

    /**
     * 发送提交事件
     */
    private void postRefreshEvent() {
        // Posts a SubmitEvent(true), sent only on the path where the server returned score text.
        Events.SubmitEvent submitEvent = new Events.SubmitEvent(true);
        EventBus.getDefault().post(submitEvent);
    }

    /**
     * 弹出栋座选择菜单
     */

    public void showBlockMenu(String title, final TextView target) {
        // Lists block names in blockList order, so a picked index maps directly back to its block
        // entry.
        final List<String> blocks = new ArrayList<>();
        if (blockList != null) {
            for (GetXkTreeResult.BodyBean item : blockList) {
                blocks.add(item.getBlockname());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(blocks.toArray(new String[blocks.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isChecked) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int index) {
                        // Picking a block clears the floor, room and xkid below it and loads that
                        // block's floors into layerList. A block with no layers leaves the floor
                        // picker empty.
                        target.setText(blocks.get(index));
                        //级联清除下层选择结果
                        floorText.setText("");
                        roomNumberText.setText("");
                        xkId = "";
                        //清空下层结构列表
                        layerList.clear();
                        if (blockList.get(index).getLayers() != null && blockList.get(index).getLayers().size() > 0) {
                            layerList.addAll(blockList.get(index).getLayers());
                        }
                        roomList.clear();

                    }
                })
                .show();
    }

    public void showLayerMenu(String title, final TextView target) {
        // Lists floor labels from layerList, the floors of the currently chosen block.
        final List<String> blocks = new ArrayList<>();
        if (layerList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean item : layerList) {
                blocks.add(item.getLayer());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(blocks.toArray(new String[blocks.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isChecked) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int index) {
                        // Picking a floor clears the room and xkid and loads that floor's rooms
                        // into roomList, keeping the tree levels consistent.
                        target.setText(blocks.get(index));
                        //级联清除下层选择结果
                        roomNumberText.setText("");
                        xkId = "";
                        //清空下层结构列表
                        roomList.clear();
                        if (layerList.get(index).getRoom() != null && layerList.get(index).getRoom().size() > 0) {
                            roomList.addAll(layerList.get(index).getRoom());
                        }
                    }
                })
                .show();
    }

    public void showRoomMenu(String title, final TextView target) {
        // Lists room numbers from roomList, the rooms of the currently chosen floor.
        final List<String> blocks = new ArrayList<>();
        if (roomList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean.RoomBean item : roomList) {
                blocks.add(item.getRoomnumber());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(blocks.toArray(new String[blocks.size()]))
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isChecked) {

                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int index) {
                        // Picking a room also fills the area from the tree and sets xkId. The area
                        // still passes through the two-decimal watcher, and the user can edit it.
                        target.setText(blocks.get(index));
                        //级联更新面积
                        areaEdit.setText(roomList.get(index).getArea());
                        //更新铺位xkid
                        xkId = roomList.get(index).getXkid();
                    }
                })
                .show();
    }

    /**
     * 加载商铺在项目中的位置列表
     */
    private void loadXkTree() {
        // Requests the project tree for type 15 and the current projectId. Results are tagged with
        // TAG so onDestroy can cancel them.
        GetXkTreeParam param = new GetXkTreeParam();
        param.setPjid(projectId);
        param.setTypeid("15");
        ApiRequest request = new ApiRequest<GetXkTreeResult>(ApiUrls.xkTreeUrl, param, GetXkTreeResult.class, null,
                new Response.Listener<GetXkTreeResult>() {
                    @Override
                    public void onResponse(GetXkTreeResult result) {
                        // Only ret 1 fills the tree and unblocks the pickers. Any other ret, or a
                        // network error, leaves treeStale true, so the rows keep asking the user
                        // to wait.
                        if (result.getRet() == 1) {
                            blockList.addAll(result.getBody());
                            treeStale = false;
                        } else {
                            Toast.makeText(ReleaseStoreActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Dismisses a loading dialog, if one is showing, and reports a generic response
                // error.
                dismissLoading();
                Toast.makeText(ReleaseStoreActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
