/*
 * Loads one existing office-space listing by the id passed in the launching intent, fills an
 * editable form from the server's detail response, and lets the user change location, price,
 * features, images and video before sending the edit back. The location is chosen in one of two
 * ways depending on newState: cascading block, floor and room pickers fed by a block tree request,
 * or a separate floor screen plus a free-text room number. Submission runs in a fixed chain:
 * validateForm, an optional wait for a pending video upload, submitRelease, then an upload of each
 * new local image one at a time through the broadcast receiver, then a delete request for server
 * images the user removed, and finally finish. Form state lives in fields shared across these
 * steps: the checkbox arrays, the tags on spinner TextViews that carry codes, the image lists, and
 * the kjid and uptime returned by the server.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.GetXkTreeParam;
import com.cytarex.bspace.http.param.ReleaseSpaceOfficeParam;
import com.cytarex.bspace.http.param.SpaceDelHttpImgParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetXkTreeResult;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.CancelEvent;
import com.cytarex.bspace.util.event.Events.MapEvent;
import com.cytarex.bspace.util.event.Events.FlagsEvent;
import com.cytarex.bspace.util.event.Events.SubmitEvent;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.view.wheelview.WheelUtils;
import com.cytarex.bspace.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * @ClassName: EditSpaceActivity
 * @Description: 编辑空间activity
 */
public class EditSpaceActivity extends ReleaseBaseActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the Volley request tag, so onDestroy can cancel every
     * request this screen queued with one cancelAll call.
     */
    private static final String TAG = "EditSpaceActivity";
    /**
     * Placeholder text loaded in initData; many checks compare a TextView's text against it to
     * decide whether the user has made a choice yet, so it must be set before bindDetail or any
     * validation runs.
     */
    private String hintText = "";
    @InjectView(R.id.pt_space_floor_et)
    private EditText floorEditText;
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
    @InjectView(R.id.location_layout_1)
    private LinearLayout locationLayout1;
    @InjectView(R.id.location_layout_2)
    private LinearLayout locationLayout2;

    @InjectView(R.id.rent_sale_switch)
    private MultiSlideSwitch rentSaleSwitch;
    @InjectView(R.id.et_space_area)
    private EditText areaEdit;
    @InjectView(R.id.space_price)
    private EditText priceEdit;
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(R.id.price_spinner)
    private TextView priceSpinner;
    @InjectView(R.id.decorate_spinner)
    private TextView decorateSpinner;

    @InjectView(R.id.cb_bangong)
    private CheckBox officeCheckBox;
    @InjectView(R.id.cb_fuhua)
    private CheckBox renovationCheckBox;
    @InjectView(R.id.cb_cangchu)
    private CheckBox storageCheckBox;
    @InjectView(R.id.cb_keyan)
    private CheckBox researchCheckBox;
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

    /**
     * 1 while the rent position of rentSaleSwitch is selected, 2 for the sale position; sent as
     * yixiang and decides whether price unit, commission, payment and extra-fee fields are sent at
     * all.
     */
    private int rentType = 1;

    /**
     * Filled from the edit or add response and sent with every image upload; it stays null until
     * submitRelease succeeds, which is why images are only uploaded after that response.
     */
    private String uptime;
    /**
     * Listing id read from the intent; it is parsed with Integer.parseInt, so a non-numeric value
     * throws, and after a successful submit it is replaced by the id the server returns.
     */
    private String kjid;
    /**
     * When true, submitRelease posts to the add URL as a copy of this listing and bindListeners
     * makes the area field read-only.
     */
    private boolean isTranscribe;
    /**
     * Only decides whether postKeyEvent posts a MapEvent at the start of the upload step.
     */
    private boolean isFromNet;
    /**
     * Starts as an empty item so listeners that read getIs_credit or getVstate before the detail
     * arrives still have an object; replaced by the response body in loadSpaceDetail.
     */
    private SpaceDetailResult.HouseItem houseItem = new SpaceDetailResult.HouseItem();

    /**
     * Position in uploadList of the image currently being sent; onUploadResult increments it after
     * each success and the chain ends when it equals the list size.
     */
    private int currentPicIndex = 0;
    private ArrayList<ImageEntity> imageList = new ArrayList<>();
    /**
     * Built by startUpload from the local (non-http) entries of both image lists, in grid order:
     * space photos first, then floor plans.
     */
    List<ImageEntity> uploadList = new ArrayList<>();
    /**
     * Server images the user closed in either grid; removeDeletedImages turns them into picture
     * ids to delete after uploading finishes.
     */
    List<ImageEntity> removedList = new ArrayList<>();
    /**
     * Comma-separated picture ids built by removeDeletedImages, each followed by a comma, e.g.
     * "12,15,"; an empty string means nothing to delete.
     */
    String deletePicIds = "";
    @InjectView(R.id.addImg_hxt)
    private ImageView houseTypeAddImage;
    /**
     * Floor-plan images shown in houseTypeRecycler; validateForm allows at most two.
     */
    private ArrayList<ImageEntity> roomPicList = new ArrayList<>();
    private FollowImageAdapter roomPicAdapter;
    @InjectView(R.id.entering_hxt_rec)
    private RecyclerView houseTypeRecycler;

    //草稿箱
    @InjectView(R.id.btn_draft)
    private TextView draftButton;
    @InjectView(R.id.release_space_yx_layout)
    private RelativeLayout yxLayout;
    @InjectView(R.id.showAgNum_switch)
    private MultiSlideSwitch agentPhoneSwitch;
    @InjectView(R.id.showYzNum_switch)
    private MultiSlideSwitch ownerPhoneSwitch;
    /**
     * Deposit value chosen on the first payment wheel, sent as ya.
     */
    private int paymentAdvance;
    /**
     * Zero-based item of the second payment wheel, so the number of months paid is this plus one;
     * e.g. "押1付3" is stored as advance 1 and months 2, and sent back as fu 3.
     */
    private int paymentMonths;
    /**
     * True only once a payment choice exists, either from the loaded detail or from the dialog's
     * confirm button; submitRelease sends ya and fu only when it is set.
     */
    private boolean hasPayment;
    /**
     * Set when the user chooses to continue from the price warning; submitRelease then sends
     * pricepass "1" so the resubmission is not rejected with -3 again.
     */
    private boolean priceConfirmed;
    private String commissionPrice;

    @InjectView(R.id.cost_cb_wuyefei)
    private CheckBox propertyFeeCheckBox;
    @InjectView(R.id.cost_cb_qunuanfei)
    private CheckBox heatingFeeCheckBox;
    @InjectView(R.id.cost_cb_cheweifei)
    private CheckBox parkingFeeCheckBox;
    @InjectView(R.id.cost_cb_kongtiaofei)
    private CheckBox acFeeCheckBox;
    @InjectView(R.id.cost_cb_fapiaofei)
    private CheckBox invoiceFeeCheckBox;
    @InjectView(R.id.cost_cb_kuandaifei)
    private CheckBox broadbandFeeCheckBox;
    @InjectView(R.id.kongzhi_tog_switch)
    private MultiSlideSwitch controlSwitch;
    @InjectView(R.id.vacancy_time_spinner)
    private TextView vacancyTimeSpinner;
    @InjectView(R.id.vacancy_time_layout)
    private RelativeLayout vacancyTimeLayout;
    @InjectView(R.id.space_name)
    private EditTextEmotionFilter nameEdit;
    @InjectView(R.id.space_phone)
    private EditText phoneEdit;
    @InjectView(R.id.space_introduce)
    private EditTextEmotionFilter introduceEdit;
    @InjectView(R.id.payment_rl)
    private RelativeLayout paymentLayout;
    @InjectView(R.id.payment_select_bt)
    private TextView paymentButton;
    @InjectView(R.id.btn_submit)
    private TextView submitButton;
    @InjectView(R.id.ground_spinner)
    private TextView groundSpinner;
    @InjectView(R.id.release_space_fei)
    private LinearLayout feeLayout;
    @InjectView(R.id.commission_rl)
    private RelativeLayout commissionLayout;
    @InjectView(R.id.commission_select_bt)
    private TextView commissionButton;
    @InjectView(R.id.entering_rec)
    private RecyclerView enteringRecycler;
    @InjectView(R.id.entering_addImg)
    private ImageView enteringAddImage;
    @InjectView(R.id.im_content_hxt)
    private ImageView houseTypeImage;
    @InjectView(R.id.im_content_zpxx)
    private ImageView layoutImage;
    /**
     * Project id of the chosen source; the block, floor and room rows refuse to open until it is
     * non-empty, and submitRelease converts it with Integer.valueOf.
     */
    private String projectId;
    private String selectedFloorLayout;
    private Intent floorIntent;
    /**
     * "1" selects the structured block/floor/room pickers and locationLayout1; any other value
     * uses the legacy floor screen and the free-text room number in locationLayout2.
     */
    private String newState;
    /**
     * 1 when the agent's phone is shown, 0 when hidden; validateForm requires this or
     * ownerPhoneShown to be 1.
     */
    private int agentPhoneShown = 1;
    private int ownerPhoneShown = 0;
    /**
     * Commission in months as text; an empty value with an empty commissionPrice means no
     * commission is offered.
     */
    private String commissionMonths = "1";
    /**
     * Mirrors iskongzhi: 1 for the first switch position, 0 for the second, and only 0 makes the
     * vacancy time visible and sent as tillkong.
     */
    private int controlState = 1;
    @InjectView(R.id.addvideo_spsc)
    private ImageView videoAddImage;
    @InjectView(R.id.entering_spsc_rec)
    private RecyclerView videoRecycler;
    @InjectView(R.id.im_content_spsc)
    private ImageView videoImage;

    /**
     * These three are rebuilt by joinSelection from the checkbox arrays on every submit attempt,
     * so they always reflect the boxes at that moment.
     */
    private StringBuilder functionSelection;
    private StringBuilder kjptSelection;
    private StringBuilder inccostsSelection;
    /**
     * Floor and block chosen on the legacy floor screen (request 103); used only when newState is
     * not "1".
     */
    private int selectedLayer;
    private String selectedBlockName;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.ll)
    private ScrollView scrollView;
    @InjectView(R.id.tv_space_title)
    private EditTextEmotionFilter titleEdit;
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

    private List<GetXkTreeResult.BodyBean> blockList = new ArrayList<>();//楼栋列表
    private List<GetXkTreeResult.BodyBean.LayersBean> layerList = new ArrayList<>();//楼层列表
    private List<GetXkTreeResult.BodyBean.LayersBean.RoomBean> roomList = new ArrayList<>();//房间列表
    /**
     * Id of the chosen room from the block tree; reset to "" whenever the block, floor or project
     * changes, and sent as xkid only on the structured path.
     */
    private String xkId;
    /**
     * True while the block tree for a newly chosen project is loading; the three structured
     * pickers show a wait message instead of opening, and only a ret 1 response clears it.
     */
    private boolean loading = false;

    /**
     * Index 0 is the cb_fuhua box, 1 office, 2 storage, 3 research, 4 production; joinSelection
     * turns index i into code i+1, so office alone is sent as "2".
     */
    private boolean[] functionChecked = new boolean[]{false, false, false, false, false};
    /**
     * Every box shares this listener; it hides the keyboard and stores the new state at the index
     * matching the box id. bindDetail's setChecked calls also pass through here because listeners
     * are attached before the detail arrives.
     */
    private CompoundButton.OnCheckedChangeListener functionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            KeyboardUtils.hideKeyboard(EditSpaceActivity.this);
            switch (compoundButton.getId()) {
                case R.id.cb_shengchan:
                    functionChecked[4] = b;
                    break;
                case R.id.cb_keyan:
                    functionChecked[3] = b;
                    break;
                case R.id.cb_cangchu:
                    functionChecked[2] = b;
                    break;
                case R.id.cb_bangong:
                    functionChecked[1] = b;
                    break;
                case R.id.cb_fuhua:
                    functionChecked[0] = b;
                    break;
            }
        }
    };
    /**
     * Index 0 to 3 map to desk, chair, conference desk and file boxes, giving codes "1" to "4",
     * the same codes bindDetail searches for in getKjpt.
     */
    private boolean[] kjptChecked = new boolean[]{false, false, false, false};
    private CompoundButton.OnCheckedChangeListener kjptListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            KeyboardUtils.hideKeyboard(EditSpaceActivity.this);
            switch (compoundButton.getId()) {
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
    /**
     * Index 0 to 5 map to property, heating, parking, air-conditioning, invoice and broadband
     * fees, giving codes "1" to "6" as read back in bindDetail.
     */
    private boolean[] costChecked = new boolean[]{false, false, false, false, false, false};
    private CompoundButton.OnCheckedChangeListener costListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(EditSpaceActivity.this);
            switch (compoundButton.getId()) {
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
     * Menu for space photos: item 0 opens the camera editor with request 21, whose results are
     * appended; item 1 opens the album with request 9, passing the current list so it can start
     * from it; the cancel item falls to default.
     */
    ShowToUpMenu.MenuItemListener functionMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, final int index) {
            // 拍照或从相册选择
            switch (index) {
                case 0:
                    Intent cameraIntent = new Intent(EditSpaceActivity.this, EditImageActivity.class);
                    startActivityForResult(cameraIntent, 21);
                    break;
                case 1:
                    Intent intent = new Intent(EditSpaceActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 8);
                    if (imageList.size() > 0) {
                        intent.putExtra("myEntities", imageList);
                    }
                    startActivityForResult(intent, 9);
                    break;
                default:
                    break;
            }
        }
    };
    private FollowImageAdapter itemAdapter;
    /**
     * Same flow for floor plans with requests 25 (camera, appended) and 32 (album, then editor
     * with request 33), and a different demand value for the album.
     */
    ShowToUpMenu.MenuItemListener houseTypeMenuListener = new ShowToUpMenu.MenuItemListener() {
        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, final int index) {
            // 拍照或从相册选择
            switch (index) {
                case 0:
                    Intent intent1 = new Intent(EditSpaceActivity.this, EditImageActivity.class);
                    startActivityForResult(intent1, 25);
                    break;
                case 1:
                    Intent intent = new Intent(EditSpaceActivity.this, CustomAlbumActivity.class);
                    intent.putExtra("demand", 2);
                    if (roomPicList != null && roomPicList.size() > 0) {
                        intent.putExtra("myEntities", roomPicList);
                    }
                    startActivityForResult(intent, 32);
                    break;
            }
        }
    };

    /**
     * One id per activity instance, reused for every image in the upload chain.
     */
    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Drives the sequential upload chain: an error reports failure to onUploadResult, a completed
     * upload is parsed as BaseResult and ret 1 moves on to the next image.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(String uploadId, Exception exc) {
            MessageUtils.logInfoWithTag(TAG, exc.getLocalizedMessage());
            onUploadResult(0);
        }

        @Override
        public void onCompleted(String uploadId, int serverResponseCode, String serverResponseBody) {
            MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode + " ,响应信息: " + serverResponseBody);
            // The server's own result decides success; a 2xx upload with ret other than 1 still
            // counts as failure.
            BaseResult result = JsonUtils.fromJson(serverResponseBody, BaseResult.class);
            if (result.getRet() == 1) {
                MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
                onUploadResult(1);
            } else {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, "upload error:" + result.getMsg());
                Toast.makeText(EditSpaceActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * initData starts the detail request before bindListeners runs, but the response arrives
     * asynchronously, so the adapters created in bindListeners exist before onResponse uses
     * itemAdapter; isTranscribe is also read in initData before bindListeners checks it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_space);
        initData();
        bindListeners();
    }

    private void initData() {
        hintText = getResources().getString(R.string.release_hint);
        titleText.setText("编辑写字楼");
        officeCheckBox.setChecked(false);
        propertyFeeCheckBox.setChecked(false);
        heatingFeeCheckBox.setChecked(false);
        // Registered before the kjid check so onDestroy's unregister always matches a
        // registration.
        uploadReceiver.register(this);
        draftButton.setVisibility(View.GONE);

        kjid = getIntent().getStringExtra("kjid");
        // With no id the form stays unfilled and no request is made; isTranscribe and isFromNet
        // then keep their false defaults.
        if (TextUtils.isEmpty(kjid)) {
            Toast.makeText(this, "该空间id为空,无法获取当前空间详情", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both flags default to false when the extras are absent.
        isTranscribe = getIntent().getBooleanExtra("isTranscribe", false);
        isFromNet = getIntent().getBooleanExtra("isFromNet", false);

        //获取详情
        loadSpaceDetail(kjid);
    }

    /**
     * 根据kjid 进行网络请求获得空间详情
     *
     * @param kjid 空间id
     */
    private void loadSpaceDetail(String kjid) {
        // Requests the detail for the id and, on ret 1 with a body, stores it in houseItem and
        // fills the form; any other outcome only shows a toast, leaving the form empty.
        // Integer.parseInt throws for a non-numeric id.
        SpaceDetailParam param = new SpaceDetailParam();
        MessageUtils.logInfoWithTag(TAG, "根据空间id获取空间详情  请求 -> " + kjid);
        param.setKjid(Integer.parseInt(kjid));
        showLoading(true);
        ApiRequest request = new ApiRequest<SpaceDetailResult>(ApiUrls.xzlDetailUrl, param, SpaceDetailResult.class,
                null, new Response.Listener<SpaceDetailResult>() {
            @Override
            public void onResponse(SpaceDetailResult mResultBean) {
                dismissLoading();
                if (mResultBean.getRet() == 1) {
                    // bindDetail fills imageList through loadDetailImages, so the grid is resized
                    // and refreshed only after it, using three columns and the new image count.
                    if (mResultBean.getBody() != null) {
                        houseItem = mResultBean.getBody();
                        bindDetail();
                        BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, imageList.size(), 70);
                        itemAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(EditSpaceActivity.this, mResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditSpaceActivity.this, mResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                Toast.makeText(EditSpaceActivity.this, "网络错误,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 将写字楼详情填充到编辑框、单选框等控件
     */
    private void bindDetail() {
        // Copies each detail field into its control and the matching state field or tag; because
        // it runs from the async response, it overrides any state bindListeners set up, including
        // clickability of the location rows.
        titleEdit.setText(houseItem.getTitle());
        sourceText.setText(houseItem.getPjtitle());
        projectId = houseItem.getProjectid();
        newState = houseItem.getNewstate();

        // On the structured path a room number other than "0" locks source, block, floor and room
        // rows; setClickable(false) holds because setOnClickListener, which makes a view
        // clickable, already ran in bindListeners.
        if ("1".equals(houseItem.getNewstate())) {
            locationLayout1.setVisibility(View.VISIBLE);
            locationLayout2.setVisibility(View.GONE);

            seatText.setText(houseItem.getBlockname());
            floorText.setText(houseItem.getLayer() + "");
            // A null or "0" room number leaves the rows clickable so the location can still be
            // picked.
            if (houseItem.getRoomnumber() != null) {
                if (!"0".equals(houseItem.getRoomnumber())) {
                    sourceLayout.setClickable(false);
                    seatLayout.setClickable(false);
                    floorLayout.setClickable(false);
                    roomNumberLayout.setClickable(false);
                }
            }
            xkId = houseItem.getXkid();
            roomNumberText.setText(houseItem.getRoomnumber());
            // Loads the block tree with autoSelect so layerList and roomList are rebuilt from the
            // seat and floor text just shown, letting the floor and room pickers work without
            // re-picking the block.
            loadBlocksIfProject();
        } else {
            // Legacy path: block and floor are kept in selectedBlockName and selectedLayer, and a
            // nonzero room number makes the room edit read-only by removing focus and its key
            // listener.
            locationLayout1.setVisibility(View.GONE);
            locationLayout2.setVisibility(View.VISIBLE);

            selectedBlockName = houseItem.getBlockname();
            floorOldText.setText(houseItem.getLayer() + "层");
            selectedLayer = NumberParser.parseInt(houseItem.getLayer());
            seatOldText.setText(houseItem.getBlockname());
            roomNumberEdit.setText(houseItem.getRoomnumber());

            if (houseItem.getRoomnumber() != null) {
                if (!"0".equals(houseItem.getRoomnumber())) {
                    sourceLayout.setClickable(false);
                    seatOldLayout.setClickable(false);
                    floorOldLayout.setClickable(false);
                    roomNumberEdit.setFocusable(false);
                    roomNumberEdit.setFocusableInTouchMode(false);
                    roomNumberEdit.setKeyListener(null);
                }
            }
        }

        // An empty material name shows the hint with tag "-1"; otherwise the tag is the Integer
        // code. submitRelease reads the tag with toString, so both tag types work there.
        if (TextUtils.isEmpty(ListingFormatter.getFloorMaterialName(NumberParser.parseInt(houseItem.getGround())))) {
            groundSpinner.setText(hintText);
            groundSpinner.setTag("-1");
        } else {
            groundSpinner.setText(ListingFormatter.getFloorMaterialName(NumberParser.parseInt(houseItem.getGround())));
            groundSpinner.setTag(NumberParser.parseInt(houseItem.getGround()));
        }

        // yixiang "1" sets the rent position and rentType 1; any other value is treated as sale.
        if ("1".equals(houseItem.getYixiang())) {
            rentSaleSwitch.setDefaultChkNumber(1);
            rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
            rentType = 1;

            priceFlipper.setDisplayedChild(2);

            // The label lookup returns "暂无" for an unknown unit; tag "0" then makes validateForm
            // ask for a unit on rent listings.
            String priceUnitText = ListingFormatter.getRentPriceUnit(houseItem.getPriceunit() + "");
            if ("暂无".equals(priceUnitText)) {
                priceSpinner.setText(getResources().getString(R.string.choice_unit));
                priceSpinner.setTag("0");
            } else {
                priceSpinner.setText(priceUnitText);
                priceSpinner.setTag(houseItem.getPriceunit());
            }

            // These two fields are what showBrokerageDialog pre-fills and what submitRelease
            // sends.
            commissionMonths = houseItem.getCommission();
            commissionPrice = houseItem.getCommission_price();

            // Three display cases: both empty means no commission, months empty shows the amount
            // in yuan, otherwise months win, e.g. "1.5" shows "1.5个月租金".
            if (TextUtils.isEmpty(commissionMonths) && TextUtils.isEmpty(commissionPrice)) {
                commissionButton.setText("不提供佣金");
            } else if (TextUtils.isEmpty(commissionMonths)) {
                commissionButton.setText(commissionPrice + "元");
            } else {
                commissionButton.setText(commissionMonths + "个月租金");
            }

            feeLayout.setVisibility(View.VISIBLE);
        } else {
            // Sale hides commission, payment and fee rows; the price unit tag is left alone
            // because unit, commission and payment are sent only for rent.
            rentSaleSwitch.setDefaultChkNumber(2);
            rentSaleSwitch.configure(2, 83, 220, "出租", "", "出售");
            rentType = 2;
            priceFlipper.setDisplayedChild(1);
            priceSpinner.setText("万元");
            commissionLayout.setVisibility(View.GONE);
            paymentLayout.setVisibility(View.GONE);
            feeLayout.setVisibility(View.GONE);
        }

        // Both deposit and payment zero means no payment was set, so the hint stays and hasPayment
        // remains false.
        if (NumberParser.parseInt(houseItem.getYa())
                == 0 && NumberParser.parseInt(houseItem.getFu()) == 0) {
            paymentButton.setText(hintText);
        } else {
            paymentButton.setText("押" + houseItem.getYa() + "付" + houseItem.getFu());
            paymentAdvance = NumberParser.parseInt(houseItem.getYa());
            // Stored one lower because the payment wheel is zero-based; e.g. fu "3" becomes 2, and
            // submitRelease adds one back.
            paymentMonths = NumberParser.parseInt(houseItem.getFu()) - 1;
            hasPayment = true;
        }

        // Listings with is_credit 1 never show commission or yxLayout; the rent switch listener
        // applies the same rule when switching back to rent.
        if (NumberParser.parseInt(houseItem.getIs_credit()) == 1) {
            commissionLayout.setVisibility(View.GONE);
            yxLayout.setVisibility(View.GONE);
        }

        // Zero or empty area and price are left blank so validateForm's empty check prompts the
        // user.
        if (!TextUtils.isEmpty(houseItem.getArea()) && !"0".equals(houseItem.getArea())) {
            areaEdit.setText(houseItem.getArea());
        }

        if (!TextUtils.isEmpty(houseItem.getPrice()) && !"0".equals(houseItem.getPrice())) {
            priceEdit.setText(houseItem.getPrice());
        }

        //装修规格
        String decorateText = ListingFormatter.getDecorationLevelLabel(houseItem.getDec_state());
        // An unknown decoration level gets tag "-1", which validateForm rejects; a known level
        // keeps the server's code as the tag.
        if ("暂无".equals(decorateText)) {
            decorateSpinner.setText(hintText);
            decorateSpinner.setTag("-1");
        } else {
            decorateSpinner.setText(decorateText);
            decorateSpinner.setTag(houseItem.getDec_state());
        }


        //房屋功能设置
        if (houseItem.getFunction().contains("办公")) {
            // Functions are matched by substring of the label text; each hit ticks the box and
            // sets the array slot directly, and the box's own listener sets the same slot again.
            officeCheckBox.setChecked(true);
            functionChecked[1] = true;
        }

        if (houseItem.getFunction().contains("孵化")) {
            renovationCheckBox.setChecked(true);
            functionChecked[0] = true;
        }

        if (houseItem.getFunction().contains("仓储")) {
            storageCheckBox.setChecked(true);
            functionChecked[2] = true;
        }

        if (houseItem.getFunction().contains("科研")) {
            researchCheckBox.setChecked(true);
            functionChecked[3] = true;
        }

        if (houseItem.getFunction().contains("生产")) {
            productionCheckBox.setChecked(true);
            functionChecked[4] = true;
        }

        //附加费用
        if (houseItem.getInccosts().contains("1")) {
            // Extra fees are matched by the code digits "1" to "6" in getInccosts, ticking each
            // matching box and its costChecked slot.
            propertyFeeCheckBox.setChecked(true);
            costChecked[0] = true;
        }
        if (houseItem.getInccosts().contains("2")) {
            heatingFeeCheckBox.setChecked(true);
            costChecked[1] = true;
        }
        if (houseItem.getInccosts().contains("3")) {
            parkingFeeCheckBox.setChecked(true);
            costChecked[2] = true;
        }
        if (houseItem.getInccosts().contains("4")) {
            acFeeCheckBox.setChecked(true);
            costChecked[3] = true;
        }
        if (houseItem.getInccosts().contains("5")) {
            invoiceFeeCheckBox.setChecked(true);
            costChecked[4] = true;
        }
        if (houseItem.getInccosts().contains("6")) {
            broadbandFeeCheckBox.setChecked(true);
            costChecked[5] = true;
        }

        //空间配套
        if (houseItem.getKjpt().contains("1")) {
            // Facilities are matched the same way with codes "1" to "4" in getKjpt.
            deskCheckBox.setChecked(true);
            kjptChecked[0] = true;
        }
        if (houseItem.getKjpt().contains("2")) {
            chairCheckBox.setChecked(true);
            kjptChecked[1] = true;
        }
        if (houseItem.getKjpt().contains("3")) {
            conferenceDeskCheckBox.setChecked(true);
            kjptChecked[2] = true;
        }
        if (houseItem.getKjpt().contains("4")) {
            fileCheckBox.setChecked(true);
            kjptChecked[3] = true;
        }

        //是否空置
        switch (houseItem.getIskongzhi()) {
            // iskongzhi 0 selects the second switch position and shows the vacancy time; tillkong
            // is a 1-based index into R.array.vacancy, e.g. 3 shows stringArray[2] with tag 3, and
            // any value outside 1..length falls back to one month with tag "1".
            case 0:
                controlSwitch.setDefaultChkNumber(2);
                controlSwitch.configure(2, 83, 220, "是", "", "否");
                controlState = 0;
                String[] stringArray = getResources().getStringArray(R.array.vacancy);
                int tillkong = houseItem.getTillkong();

                if (tillkong > stringArray.length || tillkong < 1) {
                    vacancyTimeSpinner.setText(getResources().getString(R.string.one_month));
                    vacancyTimeSpinner.setTag("1");
                } else {
                    vacancyTimeSpinner.setText(stringArray[tillkong - 1]);
                    vacancyTimeSpinner.setTag(tillkong);
                }
                vacancyTimeLayout.setVisibility(View.VISIBLE);
                break;
            // iskongzhi 1 selects the first position and hides the vacancy row; other values leave
            // the switch and controlState at their defaults.
            case 1:
                controlSwitch.setDefaultChkNumber(1);
                controlSwitch.configure(2, 83, 220, "是", "", "否");
                controlState = 1;
                vacancyTimeLayout.setVisibility(View.GONE);
                break;
        }

        //联系方式
        switch (NumberParser.parseInt(houseItem.getShowtel())) {
            // showtel 1 shows only the agent phone, 2 only the owner phone, 3 both; any other
            // value keeps the field defaults (agent 1, owner 0) without reconfiguring the
            // switches.
            case 1:
                agentPhoneSwitch.setDefaultChkNumber(1);
                agentPhoneSwitch.configure(2, 83, 220, "是", "", "否");
                agentPhoneShown = 1;
                ownerPhoneSwitch.setDefaultChkNumber(2);
                ownerPhoneSwitch.configure(2, 83, 220, "是", "", "否");
                ownerPhoneShown = 0;
                break;
            case 2:
                agentPhoneSwitch.setDefaultChkNumber(2);
                agentPhoneSwitch.configure(2, 83, 220, "是", "", "否");
                agentPhoneShown = 0;
                ownerPhoneSwitch.setDefaultChkNumber(1);
                ownerPhoneSwitch.configure(2, 83, 220, "是", "", "否");
                ownerPhoneShown = 1;
                break;
            case 3:
                agentPhoneSwitch.setDefaultChkNumber(1);
                agentPhoneSwitch.configure(2, 83, 220, "是", "", "否");
                agentPhoneShown = 1;
                ownerPhoneSwitch.setDefaultChkNumber(1);
                ownerPhoneSwitch.configure(2, 83, 220, "是", "", "否");
                ownerPhoneShown = 1;
                break;
        }

        // Owner name, phone and agent comment are restored here; validateForm requires name and
        // phone whenever the owner phone is shown.
        nameEdit.setText(houseItem.getLinkman());
        phoneEdit.setText(houseItem.getLinkmobile());
        introduceEdit.setText(houseItem.getContent());

        // When both needauth and showv are 1, source, floor and seat are greyed out and their
        // click listeners removed, so the location cannot be changed.
        if (houseItem.getNeedauth() == 1) {
            if (NumberParser.parseInt(houseItem.getShowv()) == 1) {
                sourceText.setTextColor(ContextCompat.getColor(this, R.color.divider_gray));
                floorText.setTextColor(ContextCompat.getColor(this, R.color.divider_gray));
                seatText.setTextColor(ContextCompat.getColor(this, R.color.divider_gray));
                floorLayout.setOnClickListener(null);
                seatLayout.setOnClickListener(null);
                sourceLayout.setOnClickListener(null);
                // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to
                // its minimum size first or the arrow would not appear.
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.arrows2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sourceText.setCompoundDrawables(null, null, drawable, null);
                floorText.setCompoundDrawables(null, null, drawable, null);
                seatText.setCompoundDrawables(null, null, drawable, null);
            }
        }

        // Images load after the form fields; the video entry is handed to the inherited helper
        // with the stored video id and cover URL.
        loadDetailImages();
        addUploadedVideo(houseItem.getVideoid(), houseItem.getCoverurl());
    }

    /**
     * Attaches all handlers; most rows go through this activity's onClick, many wrapped in
     * DebouncedClickListener, while the checkboxes, switches and text watchers keep state fields
     * in step with the controls.
     */
    private void bindListeners() {
        //返回 结束当前的 activity
        backButton.setOnClickListener(this);
        //选择盘源
        sourceLayout.setOnClickListener(new DebouncedClickListener(this));
        //选择楼层
        floorLayout.setOnClickListener(new DebouncedClickListener(this));
        //选择旧版楼层
        floorOldLayout.setOnClickListener(new DebouncedClickListener(this));
        //选择门牌号
        roomNumberLayout.setOnClickListener(new DebouncedClickListener(this));
        //选择栋座
        seatLayout.setOnClickListener(new DebouncedClickListener(this));
        //选择旧版栋座
        seatOldLayout.setOnClickListener(new DebouncedClickListener(this));
        //提交
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        //楼层材料
        groundSpinner.setOnClickListener(new DebouncedClickListener(this));
        // 付款方式
        paymentButton.setOnClickListener(new DebouncedClickListener(this));
        // 上传视频
        videoAddImage.setOnClickListener(new DebouncedClickListener(this));
        //视频说明
        videoImage.setOnClickListener(new DebouncedClickListener(this));

        //房屋功能多选
        officeCheckBox.setOnCheckedChangeListener(functionListener);
        // All five function boxes share functionListener, which tells them apart by view id.
        renovationCheckBox.setOnCheckedChangeListener(functionListener);
        storageCheckBox.setOnCheckedChangeListener(functionListener);
        researchCheckBox.setOnCheckedChangeListener(functionListener);
        productionCheckBox.setOnCheckedChangeListener(functionListener);

        //空间配套
        deskCheckBox.setOnCheckedChangeListener(kjptListener);
        // All four facility boxes share kjptListener.
        chairCheckBox.setOnCheckedChangeListener(kjptListener);
        conferenceDeskCheckBox.setOnCheckedChangeListener(kjptListener);
        fileCheckBox.setOnCheckedChangeListener(kjptListener);

        //附加费用多选
        propertyFeeCheckBox.setOnCheckedChangeListener(costListener);
        // All six fee boxes share costListener.
        heatingFeeCheckBox.setOnCheckedChangeListener(costListener);
        parkingFeeCheckBox.setOnCheckedChangeListener(costListener);
        acFeeCheckBox.setOnCheckedChangeListener(costListener);
        invoiceFeeCheckBox.setOnCheckedChangeListener(costListener);
        broadbandFeeCheckBox.setOnCheckedChangeListener(costListener);

        // 添加空间图片
        enteringAddImage.setOnClickListener(this);
        //添加户型图
        houseTypeAddImage.setOnClickListener(this);

        // 选择装修规格
        decorateSpinner.setOnClickListener(this);
        // 选择空置时间
        vacancyTimeSpinner.setOnClickListener(this);
        // 选择单位
        priceSpinner.setOnClickListener(this);
        //选择佣金
        commissionButton.setOnClickListener(this);

        //转录时面积不可编辑
        if (isTranscribe) {
            // A copy keeps the original area: the field loses focus and key input, and a tap only
            // shows a message.
            areaEdit.setFocusable(false);
            areaEdit.setFocusableInTouchMode(false);
            areaEdit.setKeyListener(null);
            areaEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            //面积最多两位小数
            areaEdit.addTextChangedListener(new TextWatcher() {
                // Keeps at most two decimals: the text before each change is saved, and if the
                // digits after the dot exceed two, e.g. typing to "12.345", the field is restored
                // to "12.34"; that setText passes through the watcher again and is accepted.
                String previousText;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String editText = s.toString();
                    if (TextUtils.isEmpty(editText)) {
                        return;
                    }

                    if (editText.indexOf(".") == -1) {
                        return;
                    }

                    if (editText.substring(editText.indexOf(".") + 1).length() > 2) {
                        areaEdit.setText(previousText);
                        areaEdit.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        //价格最多两位小数
        priceEdit.addTextChangedListener(new TextWatcher() {
            // Same two-decimal rule for the price field.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editText = s.toString();
                if (TextUtils.isEmpty(editText)) {
                    return;
                }

                if (editText.indexOf(".") == -1) {
                    return;
                }

                if (editText.substring(editText.indexOf(".") + 1).length() > 2) {
                    priceEdit.setText(previousText);
                    priceEdit.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 出租出售滑动
        rentSaleSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {

                // Switching clears the price because rent and sale prices use different units;
                // rent shows commission unless is_credit is 1, and shows payment and fee rows.
                switch (position) {
                    case 1:
                        rentType = 1;
                        //清空价格输入框
                        priceEdit.setText("");
                        priceFlipper.setDisplayedChild(2);
                        if (NumberParser.parseInt(houseItem.getIs_credit()) == 1) {
                            commissionLayout.setVisibility(View.GONE);
                        } else {
                            commissionLayout.setVisibility(View.VISIBLE);
                        }
                        paymentLayout.setVisibility(View.VISIBLE);
                        feeLayout.setVisibility(View.VISIBLE);
                        break;
                    // Sale hides commission, payment and fee rows; because fees are hidden,
                    // submitRelease does not send inccosts.
                    case 2:
                        rentType = 2;
                        //清空价格输入框
                        priceEdit.setText("");
                        priceFlipper.setDisplayedChild(1);
                        commissionLayout.setVisibility(View.GONE);
                        paymentLayout.setVisibility(View.GONE);
                        feeLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        //空置开关滑动
        controlSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {

                // Position 1 means vacant now with no date; position 2 shows the vacancy-time row
                // whose tag becomes tillkong.
                switch (position) {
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

        //经纪人电话滑动
        agentPhoneSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            // Position 1 shows the agent phone, 2 hides it.
            @Override
            public void onPositionSelected(int position) {

                switch (position) {
                    case 1:
                        agentPhoneShown = 1;
                        break;
                    case 2:
                        agentPhoneShown = 0;
                        break;
                }
            }
        });

        //业主电话滑动
        ownerPhoneSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            // Position 1 shows the owner phone, 2 hides it; showing it makes name and phone
            // required.
            @Override
            public void onPositionSelected(int position) {

                switch (position) {
                    case 1:
                        ownerPhoneShown = 1;
                        break;
                    case 2:
                        ownerPhoneShown = 0;
                        break;
                }
            }
        });

        //焦点监听
        nameEdit.setOnFocusChangeListener(new HintFocusListener());
        // Each text field gets its own HintFocusListener instance.
        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        phoneEdit.setOnFocusChangeListener(new HintFocusListener());
        titleEdit.setOnFocusChangeListener(new HintFocusListener());
        areaEdit.setOnFocusChangeListener(new HintFocusListener());
        introduceEdit.setOnFocusChangeListener(new HintFocusListener());
        floorEditText.setOnFocusChangeListener(new HintFocusListener());
        //空间图片列表
        itemAdapter = new FollowImageAdapter(this, imageList, DisplayUtils.dpToPx(this, 50.0F));
        // The close handler is attached each time an item is clicked; the tag holds the position,
        // and a removed server image is recorded in removedList for deletion after submit, while a
        // local one is just dropped.
        itemAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ImageView mCloseImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
                //点击关闭，移除图片，刷新界面
                mCloseImage.setTag(position);
                mCloseImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (imageList != null && imageList.size() > position) {
                            int clickIndex = (int) v.getTag();
                            if (imageList.get(clickIndex).getEditedImageFile().toLowerCase().contains("http://")) {
                                removedList.add(imageList.get(clickIndex));
                            }
                            imageList.remove(imageList.get(clickIndex));
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }));

            }
        });
        enteringRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Returning false lets touches pass on to the grid's normal handling.
        enteringRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        enteringRecycler.setAdapter(itemAdapter);

        //户型图列表
        roomPicAdapter = new FollowImageAdapter(this, roomPicList, DisplayUtils.dpToPx(this, 50.0F));
        roomPicAdapter.setOnItemClickListener(new FollowImageAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ImageView mCloseImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
                //点击关闭，移除图片，刷新界面
                mCloseImage.setTag(position);
                mCloseImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (roomPicList != null && roomPicList.size() > position) {
                            int clickIndex = (int) v.getTag();
                            if (roomPicList.get(clickIndex).getEditedImageFile().toLowerCase().contains("http://")) {
                                removedList.add(roomPicList.get(clickIndex));
                            }
                            roomPicList.remove(roomPicList.get(clickIndex));
                            roomPicAdapter.notifyDataSetChanged();
                        }
                    }
                }));
            }
        });
        houseTypeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        houseTypeRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        houseTypeRecycler.setAdapter(roomPicAdapter);

        //视频列表
        adapter = new VideoFollowAdapter(this, videoEntities, DisplayUtils.dpToPx(this, 50.0F));
        // adapter and videoEntities come from the base activity; closing a video removes it from
        // the shared list and refreshVideoList resizes the grid.
        adapter.setCloseListener(new VideoFollowAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(View v, int position) {
                ImageView mCloseImage = (ImageView) v.findViewById(R.id.item_space_detail_close);
                //点击关闭， 移除视频， 刷新界面
                mCloseImage.setTag(position);
                mCloseImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a video only edits the local list. refreshVideoList then resizes the grid
                        // and refreshes the adapter.
                        if (videoEntities != null && videoEntities.size() > position) {
                            int clickIndex = (int) v.getTag();
                            videoEntities.remove(videoEntities.get(clickIndex));
                            refreshVideoList();
                        }
                    }
                }));
            }
        });
        adapter.setPreviewListener(new VideoFollowAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(View preView, int position) {
                // Preview always plays the first video entry, whatever item was tapped, together
                // with the listing's vstate.
                VideoEntity mVideoBean = videoEntities.get(0);
                playVideo(mVideoBean, houseItem.getVstate());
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

        // A touch-down anywhere on the scroll view hides the keyboard and consumes that down
        // event.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(EditSpaceActivity.this);
                    return true;
                }
                return false;
            }
        });

        //户型图、照片说明查看
        houseTypeImage.setOnClickListener(new DebouncedClickListener(this));
        // Both help icons open TextDialogActivity with different hintType values.
        layoutImage.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Rebuilds both image lists from the detail, turning each stored picurl into a full URL so
     * removeDeletedImages can later match entries against the same URLs.
     */
    private void loadDetailImages() {
        if (houseItem != null && houseItem.getPicarr() != null) {
            imageList.clear();
            for (int j = 0; j < houseItem.getPicarr().size(); j++) {
                String picurl = KeyboardUtils.getImageUrl(houseItem.getPicarr().get(j).picurl);
                ImageEntity entity1 = new ImageEntity();
                entity1.setEditedImageFile(picurl);
                imageList.add(entity1);
            }

        }

        // Floor-plan entries with picid "0" are skipped, so only real pictures reach the grid.
        if (houseItem != null && houseItem.getRoomPic() != null) {
            roomPicList.clear();
            for (int m = 0; m < houseItem.getRoomPic().size(); m++) {
                if (!"0".equals(houseItem.getRoomPic().get(m).picid)) {

                    String picurl = KeyboardUtils.getImageUrl(houseItem.getRoomPic().get(m).picurl);
                    ImageEntity entity = new ImageEntity();
                    entity.setEditedImageFile(picurl);
                    roomPicList.add(entity);
                }
            }
            BitmapFileUtil.adjustRecyclerViewHeight(houseTypeRecycler, 3, roomPicList.size(), 70);
            roomPicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters the upload receiver and cancels queued requests tagged with TAG, so their
     * responses are not delivered after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);

    }

    /**
     * Dispatches by request code: 3 project, 103 legacy floor, 9/20/21 space photos, 25/32/33
     * floor plans.
     */
    @Override
    @RequiresApi(api = 23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new project invalidates block, floor, room and xkId, so every dependent list, label
        // and field is reset to the hint before the location is chosen again.
        if (requestCode == 3 && resultCode == 112) {
            selectedFloorLayout = data.getStringExtra("floor_layout");
            String id = data.getStringExtra("projectid");
            newState = data.getStringExtra("newstate");
            if (selectedFloorLayout != null && id != null) {
                sourceText.setText(selectedFloorLayout);
                projectId = id;
                //重置栋座，楼层，门牌号的数据
                blockList.clear();
                // Clearing here matters because fetchBlockTree appends to blockList rather than
                // replacing it.
                layerList.clear();
                roomList.clear();
                xkId = "";
                seatText.setText(hintText);
                floorText.setText(hintText);
                roomNumberText.setText(hintText);
                selectedLayer = 0;
                selectedBlockName = "";
                floorOldText.setText(hintText);
                seatOldText.setText(hintText);
                roomNumberEdit.setText("");

                // Structured path: loading stays true until the new block tree arrives, and
                // autoSelect is false because nothing is selected yet.
                if ("1".equals(newState)) {
                    locationLayout1.setVisibility(View.VISIBLE);
                    locationLayout2.setVisibility(View.GONE);
                    loading = true;
                    fetchBlockTree(false);
                } else {
                    locationLayout1.setVisibility(View.GONE);
                    locationLayout2.setVisibility(View.VISIBLE);
                    // On the legacy path the floor screen opens straight away with request 103
                    // when floorLayout's own visibility flag is VISIBLE.
                    if (floorLayout.getVisibility() == View.VISIBLE) {
                        selectedLayer = 0;
                        selectedBlockName = "";
                        floorOldText.setText(hintText);
                        seatOldText.setText(hintText);
                        roomNumberEdit.setText("");
                        prepareFloorIntent();
                        startActivityForResult(floorIntent, 103);
                    }
                    projectId = id;
                }
            }
        } else if (requestCode == 103) {
            // The legacy floor screen returns the layer and block name; a cancelled result leaves
            // the previous choice.
            if (resultCode == Activity.RESULT_OK) {
                selectedLayer = data.getIntExtra("layer", 0);
                selectedBlockName = data.getStringExtra("blockName");
                floorOldText.setText(selectedLayer + "层");
                seatOldText.setText(selectedBlockName);
            }
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            // The album returns the whole selection, which replaces the list and is then opened in
            // the editor at index 0 with request 20.
            imageList.clear();
            imageList.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + imageList.size());

            Intent intent = new Intent(EditSpaceActivity.this, EditImageActivity.class);
            intent.putExtra("edited_image_list", imageList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 20);
            itemAdapter.notifyDataSetChanged();
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // The editor's list replaces imageList, then the grid is resized for the new count.
            imageList.clear();
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, imageList.size(), 70);
            itemAdapter.notifyDataSetChanged();
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            // Camera shots are appended rather than replacing the list.
            imageList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(enteringRecycler, 3, imageList.size(), 70);
            itemAdapter.notifyDataSetChanged();
        } else if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            // Camera floor plans are appended.
            roomPicList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(houseTypeRecycler, 3, roomPicList.size(), 70);
            roomPicAdapter.notifyDataSetChanged();
        } else if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            // The album selection replaces roomPicList and goes to the editor with request 33.
            roomPicList.clear();
            roomPicList.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
            MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + roomPicList.size());

            Intent intent = new Intent(EditSpaceActivity.this, EditImageActivity.class);
            intent.putExtra("edited_image_list", roomPicList);
            intent.putExtra("edited_image_selected", 0);
            startActivityForResult(intent, 33);
            roomPicAdapter.notifyDataSetChanged();
        } else if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            // The edited floor plans replace the list and the grid is resized.
            roomPicList.clear();
            roomPicList.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
            BitmapFileUtil.adjustRecyclerViewHeight(houseTypeRecycler, 3, roomPicList.size(), 70);
            roomPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @RequiresApi(api = 23)
    public void onClick(View v) {
        // The block, floor and room rows check in order: project chosen, tree not loading, block
        // chosen, floor chosen; the first failing check shows a toast instead of the picker.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.price_spinner:
                String[] priceUnits = getResources().getStringArray(R.array.price);
                showUnitChoice("选择单位", priceSpinner, priceUnits);
                break;
            case R.id.vacancy_time_spinner:
                String[] vacancies = getResources().getStringArray(R.array.vacancy);
                showValueChoice("空置时间", vacancyTimeSpinner, vacancies);
                break;
            case R.id.btn_submit:
                validateAndSubmit();
                break;
            case R.id.entering_addImg:
                showPhotoMenu();
                break;
            case R.id.im_content_zpxx:
                Intent intent = new Intent(this, TextDialogActivity.class);
                intent.putExtra("hintType", 2);
                startActivity(intent);
                break;
            case R.id.im_content_spsc:
                Intent Videointent = new Intent(this, TextDialogActivity.class);
                Videointent.putExtra("hintType", 7);
                startActivity(Videointent);
                break;
            case R.id.addvideo_spsc:
                showVideoMenu();
                break;
            case R.id.rl_space_source:
                Intent intent51 = new Intent();
                intent51.setClass(this, SearchProjectActivity.class);
                intent51.putExtra("typeid", 1);
                startActivityForResult(intent51, 3);
                break;
            case R.id.rl_space_seat:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(EditSpaceActivity.this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (loading) {
                    Toast.makeText(EditSpaceActivity.this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else {

                    showBlockPicker("选择栋座", seatText);
                }
                break;
            case R.id.rl_space_floor:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(EditSpaceActivity.this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (loading) {
                    Toast.makeText(EditSpaceActivity.this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else if (hintText.equals(seatText.getText())) {
                    Toast.makeText(EditSpaceActivity.this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                } else {
                    showLayerPicker("选择楼层", floorText);
                }
                break;
            case R.id.rl_room_number:
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(EditSpaceActivity.this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else if (loading) {
                    Toast.makeText(EditSpaceActivity.this, "正在加载信息,请等待!", Toast.LENGTH_SHORT).show();
                } else if (hintText.equals(seatText.getText())) {
                    Toast.makeText(EditSpaceActivity.this, "请先选择栋座!", Toast.LENGTH_SHORT).show();
                } else if (hintText.equals(floorText.getText())) {
                    Toast.makeText(EditSpaceActivity.this, "请先选择楼层!", Toast.LENGTH_SHORT).show();
                } else {
                    showRoomPicker("选择门牌号", roomNumberText);
                }
                break;
            // Both legacy rows open the same floor screen, which returns block and floor together
            // with request 103.
            case R.id.rl_space_seat_old:
                prepareFloorIntent();
                startActivityForResult(floorIntent, 103);
                break;
            case R.id.rl_space_floor_old:
                prepareFloorIntent();
                startActivityForResult(floorIntent, 103);
                break;

            case R.id.decorate_spinner:
                String[] decorateRegulations = getResources().getStringArray(R.array.decorate);
                showSingleChoice("装修规格", decorateSpinner, decorateRegulations);
                break;
            case R.id.im_content_hxt:
                Intent houseTypeintent = new Intent(this, TextDialogActivity.class);
                houseTypeintent.putExtra("hintType", 1);
                startActivity(houseTypeintent);
                break;
            case R.id.addImg_hxt:
                showHouseTypeMenu();
                break;
            case R.id.ground_spinner:
                String[] floorMaterials = getResources().getStringArray(R.array.ground);
                showIndexChoice(getString(R.string.ground_select),
                        groundSpinner, floorMaterials);
                break;
            case R.id.payment_select_bt:
                // Opens the wheels at the stored values, so an existing choice is shown
                // pre-selected.
                showPaymentDialog(paymentAdvance, paymentMonths);
                break;
            case R.id.commission_select_bt:
                showBrokerageDialog();
                break;
        }

    }

    /**
     * 添加图片 选择要打开的功能  拍照  还是从相册选择
     */
    private void showPhotoMenu() {
        // Item positions match functionMenuListener: 0 camera, 1 album, 2 cancel.
        String[] items = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能").setItems(items).setListener(functionMenuListener).show();
    }

    /**
     * Same three items, handled by houseTypeMenuListener.
     */
    public void showHouseTypeMenu() {
        String[] items = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能").setItems(items).setListener(houseTypeMenuListener).show();
    }

    /**
     * @param title  标题
     * @param target 目标控件
     * @param items  选项列表
     */
    public void showSingleChoice(String title, final TextView target, final String[] items) {
        // Stores the zero-based position as an Integer tag; used for decoration, so the first item
        // gives tag 0.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, final int position) {
                target.setText(items[position]);
                target.setTag(position);
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }
        }).show();
    }

    /**
     * Stores a 1-based String tag; for vacancy time the third item gives "3", matching the
     * tillkong index used in bindDetail.
     */
    public void showValueChoice(String title, final TextView target, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, final int position) {
                target.setText(items[position]);
                target.setTag(position + 1 + "");
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }
        }).show();
    }

    /**
     * 选择价格单位
     *
     * @param title  标题
     * @param target 目标控件
     * @param items  选项列表
     */
    public void showUnitChoice(String title, final TextView target, final String[] items) {
        // Stores a 1-based String tag except for the "元/㎡/年" label, which always gets "5"; e.g.
        // the second item gives "2".
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, final int position) {
                target.setText(items[position]);
                // This label maps to code 5 regardless of its position in the array.
                if ("元/㎡/年".equals(items[position])) {
                    target.setTag("5");
                } else {
                    target.setTag(position + 1 + "");
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }
        }).show();
    }

    /**
     * Stores a 1-based Integer tag; used for floor material, so the first material gives 1.
     */
    public void showIndexChoice(String title, final TextView target, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, final int position) {
                target.setText(items[position]);
                target.setTag(position + 1);
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {

            }
        }).show();
    }

    /**
     * 选择后以选项下标作为标签
     *
     * @param title  标题
     * @param target 目标控件
     * @param items  选项列表
     */
    public void showTagChoice(String title, final TextView target, final String[] items) {
        // Stores the zero-based position as the tag, like showSingleChoice.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, final int position) {
                target.setText(items[position]);
                target.setTag(position);
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {

            }
        }).show();
    }

    /**
     * 选择楼栋，栋座
     *
     * @param title  弹出栏的标题
     * @param target 对应的按钮
     */
    public void showBlockPicker(String title, final TextView target) {
        // Names follow blockList order, so the chosen position indexes blockList directly; picking
        // a block resets floor, room and xkId and refills layerList from that block.
        final List<String> names = new ArrayList<>();
        if (blockList != null) {
            for (GetXkTreeResult.BodyBean bi : blockList) {
                names.add(bi.getBlockname());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(names.toArray(new String[names.size()])).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int position) {
                target.setText(names.get(position));
                //选完栋座重置楼层和门牌号
                floorText.setText(hintText);
                roomNumberText.setText(hintText);
                xkId = "";
                //修改楼层
                layerList.clear();
                // A block with no layers leaves layerList empty, so the floor picker opens with no
                // items.
                if (blockList.get(position).getLayers() != null && blockList.get(position).getLayers().size() > 0) {
                    layerList.addAll(blockList.get(position).getLayers());
                }
                roomList.clear();
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }
        }).show();
    }

    /**
     * 选择楼层
     *
     * @param title  弹出栏的标题
     * @param target 对应的按钮
     */
    public void showLayerPicker(String title, final TextView target) {
        // Names follow layerList order; picking a floor resets the room and xkId and refills
        // roomList from that floor.
        final List<String> names = new ArrayList<>();
        if (layerList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean bi : layerList) {
                names.add(bi.getLayer());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(names.toArray(new String[names.size()])).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int position) {
                target.setText(names.get(position));
                //选完楼层重置门牌号
                roomNumberText.setText(hintText);
                xkId = "";
                //修改门牌号
                roomList.clear();
                // A floor with no rooms leaves roomList empty.
                if (layerList.get(position).getRoom() != null && layerList.get(position).getRoom().size() > 0) {
                    roomList.addAll(layerList.get(position).getRoom());
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }
        }).show();
    }

    /**
     * 选择门牌号
     *
     * @param title  弹出栏的标题
     * @param target 对应的按钮
     */
    public void showRoomPicker(String title, final TextView target) {
        // Picking a room fills the area from the room record and stores its xkid, which completes
        // the structured location.
        final List<String> names = new ArrayList<>();
        if (roomList != null) {
            for (GetXkTreeResult.BodyBean.LayersBean.RoomBean bi : roomList) {
                names.add(bi.getRoomnumber());
            }
        }
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title).setItems(names.toArray(new String[names.size()])).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int position) {
                target.setText(names.get(position));
                areaEdit.setText(roomList.get(position).getArea());
                xkId = roomList.get(position).getXkid();
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
            }
        }).show();
    }

    /**
     * 上传新增的图片，完成后删除已移除的网络图片
     */
    private void startUpload() {
        // Runs after a successful submit; collects every local image into uploadList, then either
        // starts the one-at-a-time chain or, with nothing to upload, goes straight to deletions
        // and events.
        postKeyEvent();
        // Entries with a null path are skipped, and server URLs are not uploaded again.
        for (ImageEntity entity : imageList) {
            if (entity.getEditedImageFile() == null) {
                continue;
            }
            if (!entity.getEditedImageFile().toLowerCase().contains("http://")) {
                uploadList.add(entity);
            }
        }

        // Floor plans come after space photos in uploadList.
        for (ImageEntity entity : roomPicList) {
            if (entity.getEditedImageFile() == null) {
                continue;
            }
            if (!entity.getEditedImageFile().toLowerCase().contains("http://")) {
                // uploadImage uses this as the multipart field name instead of "file", keeping
                // floor plans apart from space photos.
                entity.setUploadingName("hx");
                uploadList.add(entity);
            }
        }

        for (ImageEntity fileName : uploadList) {
            MessageUtils.logErrorWithTag(TAG, "upload start:" + fileName.getEditedImageFile());
        }
        // Only the first upload starts here; each later one is started by onUploadResult when the
        // receiver reports success.
        if (uploadList.size() > 0) {
            showLoading(false);
            ImageEntity strFile = uploadList.get(0);
            Toast.makeText(this, "发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();
            uploadImage(strFile);
        } else {
            // With no new images the finishing steps run at once: delete removed pictures, then
            // post the events.
            removeDeletedImages();
            postSpaceEvent();
            postDraftEvent();
            postRefreshEvent();
        }
    }

    /**
     * 依次上传空间图片
     */
    private void uploadImage(ImageEntity entity) {
        // Sends one image with the listing's kjid and uptime from the submit response, allowing
        // two retries; the result arrives later on uploadReceiver.
        String strFile = entity.getEditedImageFile();
        String picName = "file";
        // Empty or null uploading names fall back to "file".
        if (entity.getUploadingName() != null && !entity.getUploadingName().equals("")) {
            picName = entity.getUploadingName();
        }
        MessageUtils.logErrorWithTag(TAG, "strFile:" + strFile);
        MultipartUploadRequest builder = new MultipartUploadRequest(this, uploadId, ApiUrls.upKjPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
        }
        try {
            // An exception while building or starting the request closes the screen after posting
            // the refresh events.
            builder.addFileToUpload(strFile, picName).addParameter("kjid", kjid)
                    .addParameter("uptime", uptime)
                    .setMaxRetries(2)
                    .startUpload();
            MessageUtils.logErrorWithTag(TAG, "kjid: " + kjid + ",uptime: " + uptime
                    + " file: " + strFile);
        } catch (Exception e) {
            dismissLoading();
            Toast.makeText(this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            postDraftEvent();
            postRefreshEvent();
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 0 means the current upload failed, which ends the chain and closes the screen; anything else
     * advances, e.g. with three images the third success makes the index 3, equal to the size, so
     * onUploadFinished runs.
     */
    private void onUploadResult(int resultCode) {
        if (resultCode == 0) {
            dismissLoading();
            Toast.makeText(EditSpaceActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            finishActivity();
        } else {
            currentPicIndex++;
            MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
            if (currentPicIndex == uploadList.size()) {
                onUploadFinished();
            } else {
                ImageEntity strFile = uploadList.get(currentPicIndex);
                uploadImage(strFile);
            }
        }
    }

    /**
     * Called once after the last image succeeds; removeDeletedImages then decides whether a delete
     * request is needed before finishing.
     */
    private void onUploadFinished() {
        dismissLoading();
        postDraftEvent();
        postRefreshEvent();
        Toast.makeText(EditSpaceActivity.this, "传输图片成功", Toast.LENGTH_SHORT).show();
        postSpaceEvent();
        removeDeletedImages();

    }

    /**
     * Matches each removed entry against the original detail URLs to recover its picture id, e.g.
     * two matches give "12,15,"; a non-empty result triggers deleteRemoteImages, otherwise the
     * screen finishes with RESULT_OK.
     */
    private void removeDeletedImages() {
        for (ImageEntity entity : removedList) {
            if (houseItem != null && houseItem.getPicarr() != null) {
                for (int j = 0; j < houseItem.getPicarr().size(); j++) {
                    // Matching needs the same getImageUrl conversion that loadDetailImages used
                    // when building the lists.
                    if (entity.getEditedImageFile().equals(KeyboardUtils.getImageUrl(houseItem.getPicarr().get(j).picurl))) {
                        deletePicIds += houseItem.getPicarr().get(j).picid;
                        deletePicIds += ",";
                    }
                }
            }

            if (houseItem != null && houseItem.getRoomPic() != null) {

                for (int m = 0; m < houseItem.getRoomPic().size(); m++) {
                    if (entity.getEditedImageFile().equals(KeyboardUtils.getImageUrl(houseItem.getRoomPic().get(m).picurl))) {
                        deletePicIds += houseItem.getRoomPic().get(m).picid;
                        deletePicIds += ",";
                    }
                }
            }
        }
        Toast.makeText(EditSpaceActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
        if (!"".equals(deletePicIds)) {
            deleteRemoteImages();
        } else {
            setResult(Activity.RESULT_OK);
            finishActivity();
        }

    }

    /**
     * Sends the collected ids; success, server refusal and network error all finish with
     * RESULT_OK, since the listing itself was already saved.
     */
    private void deleteRemoteImages() {
        SpaceDelHttpImgParam param = new SpaceDelHttpImgParam();
        param.setPicids(deletePicIds);
        MessageUtils.logErrorWithTag(TAG, "del img data: " + deletePicIds);
        ApiRequest request = new ApiRequest<BaseResult>(ApiUrls.delKjPicUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult mResultBean) {
                        // A non-1 result only shows the server message.
                        if (mResultBean.getRet() != 1) {
                            Toast.makeText(EditSpaceActivity.this, mResultBean.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        setResult(Activity.RESULT_OK);
                        finishActivity();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures also finish with RESULT_OK, after showing the error message.
                setResult(Activity.RESULT_OK);
                Toast.makeText(EditSpaceActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                finishActivity();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * Builds the three selection strings and validates; if the first video still has upload state
     * 1, submission waits with uploadEnabled set until setVideoId fires, otherwise it submits at
     * once.
     */
    @RequiresApi(api = 23)
    private void validateAndSubmit() {
        KeyboardUtils.hideKeyboard(this);
        functionSelection = joinSelection(functionChecked);
        kjptSelection = joinSelection(kjptChecked);
        inccostsSelection = joinSelection(costChecked);
        if (validateForm(functionSelection)) {
            showLoading(false);
            // The wait depends only on the first video entry.
            if (videoEntities.size() > 0 && videoEntities.get(0).getUploadState() == 1) {
                uploadEnabled = true;
            } else {
                submitRelease();

            }
        }
    }

    /**
     * Builds the full form parameter set and posts it; ret 1 stores the returned kjid and uptime
     * and starts image uploads, -3 shows the price warning, and anything else shows the server
     * message.
     */
    private void submitRelease() {
        ReleaseSpaceOfficeParam param = new ReleaseSpaceOfficeParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        String url = ApiUrls.kjEditUrl;
        // Edit mode updates this listing with ifcopy 0.
        param.setKjid(Integer.parseInt(kjid));
        param.setIfcopy(0);

        // A copy posts to the add URL with kjid 0, ifcopy 1 and the source listing's id as zlkjid.
        if (isTranscribe) {
            url = ApiUrls.kjAddUrl;
            param.setZlkjid(Integer.parseInt(kjid));
            param.setKjid(0);
            param.setIfcopy(1);
        }

        param.setTypeid(1);
        // Integer.valueOf and Float.valueOf below throw on non-numeric text; validateForm has
        // already checked area and price are present and above zero.
        param.setProjectid(Integer.valueOf(projectId));
        param.setTitle(titleEdit.getText().toString());
        param.setYixiang(rentType);
        param.setArea(Float.valueOf(areaEdit.getText().toString()));
        param.setPrice(Float.valueOf(priceEdit.getText().toString()));
        param.setPrice(Float.valueOf(priceEdit.getText().toString()));
        // The decoration tag is the server code or a zero-based picker position; "-1" never gets
        // here because validateForm rejects it.
        param.setDec_state(Integer.valueOf(decorateSpinner.getTag().toString()));
        // An empty video id is sent as "" instead of being left unset.
        if (!TextUtils.isEmpty(videoId)) {
            param.setVideoid(videoId);
        } else {
            param.setVideoid("");
        }
        // Unit, commission and payment are sent only for rent; commission months go through
        // parseFloat, the amount is sent as text.
        if (rentType == 1) {
            param.setPriceunit(NumberParser.parseInt(priceSpinner.getTag().toString()));
            param.setCommission(NumberParser.parseFloat(commissionMonths));
            param.setCommission_price(commissionPrice);
            // fu is the zero-based wheel value plus one, e.g. 2 gives "3".
            if (hasPayment) {
                param.setYa(paymentAdvance + "");
                param.setFu((paymentMonths + 1) + "");
            }
        }
        //楼层材料
        if (groundSpinner.getTag() != null) {
            // Sent only when a tag exists; it may be "-1" when no material was chosen.
            param.setGround(groundSpinner.getTag().toString());
        }


        //是否空置
        param.setIskongzhi(controlState);
        // tillkong is sent only when vacancy time is shown; its tag may be a String or an Integer,
        // both handled by toString.
        if (controlState == 0) {
            param.setTillkong(Integer.valueOf(vacancyTimeSpinner.getTag().toString()));
        }

        //房屋功能
        param.setFunction(functionSelection.toString());
        //水电物业费等附加费用
        if (feeLayout.getVisibility() == View.VISIBLE) {
            // Fees are hidden for sale listings, so inccosts is sent only for rent.
            param.setInccosts(inccostsSelection.toString());
        }
        //空间配套
        param.setKjpt(kjptSelection.toString());

        param.setLinkman(nameEdit.getText().toString());
        param.setMobile(phoneEdit.getText().toString());
        param.setContent(introduceEdit.getText().toString());

        // Structured path sends the picker labels and xkId; the legacy path sends the floor
        // screen's values and the typed room number.
        if ("1".equals(newState)) {
            param.setLayer(floorText.getText().toString());
            param.setBlockname(seatText.getText().toString());
            param.setRoomnumber(roomNumberText.getText().toString());
            param.setXkid(xkId);
        } else {
            param.setLayer(selectedLayer + "");
            param.setBlockname(selectedBlockName);
            param.setRoomnumber(roomNumberEdit.getText().toString());
        }

        // The source string comes from resources.
        param.setSource(getResources().getString(R.string.release_source));

        // Set only after the user chose to continue from the price warning.
        if (priceConfirmed) {
            param.setPricepass("1");
        }
        //联系方式
        param.setShowbktel(agentPhoneShown + "");
        // Both phone flags are sent as "1" or "0" strings.
        param.setShowyztel(ownerPhoneShown + "");

        ApiRequest request = new ApiRequest<ReleaseSpaceResult>(url, param,
                ReleaseSpaceResult.class, null, new Response.Listener<ReleaseSpaceResult>() {
            @Override
            public void onResponse(ReleaseSpaceResult mResultBean) {
                dismissLoading();
                // The returned kjid replaces the stored one, so uploads and later steps use the id
                // the server assigned, which differs from the original when copying.
                if (mResultBean.getRet() == 1) {
                    kjid = mResultBean.getKjid();
                    uptime = mResultBean.getUptime();
                    startUpload();// 开始图片处理
                } else if (mResultBean.getRet() == -3) {
                    // Continuing from the warning sets priceConfirmed and runs validateAndSubmit
                    // again.
                    showPriceWarning();
                } else {
                    Toast.makeText(EditSpaceActivity.this, mResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Connection and timeout errors get fixed messages; others show the error's own
                // message.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(EditSpaceActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(EditSpaceActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EditSpaceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * Called when the video upload finishes; if a submit was waiting, it clears the flag first so
     * the submit runs only once.
     */
    @Override
    public void setVideoId(String videoId) {
        super.setVideoId(videoId);
        if (uploadEnabled) {
            uploadEnabled = false;
            submitRelease();
        }
    }

    /**
     * Resizes the video grid to three columns for the current count before refreshing the adapter.
     */
    @Override
    public void refreshVideoList() {
        super.refreshVideoList();
        BitmapFileUtil.adjustRecyclerViewHeight(videoRecycler, 3, videoEntities.size(), 70);
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks in order and stops at the first failure with a toast: title (non-empty, at least 8
     * characters after trim), source, location for the active path, area and price above zero,
     * rent unit, decoration, 1 to 8 space images, at most 2 floor plans, comment up to 500
     * characters, at least one phone shown, and owner name and phone when the owner phone is
     * shown.
     */
    private boolean validateForm(StringBuilder functionsIndex) {
        String title = titleEdit.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (title.length() < 8) {
            Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
        } else if (hintText.equals(sourceText.getText())) {
            Toast.makeText(this, "盘源不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Structured path checks the picker labels against the hint; the legacy path checks
            // its labels and requires typed room text.
            if ("1".equals(newState)) {
                if (hintText.equals(seatText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (hintText.equals(floorText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (hintText.equals(roomNumberText.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (hintText.equals(seatOldText.getText())) {
                    Toast.makeText(this, "栋座不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (hintText.equals(floorOldText.getText())) {
                    Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (TextUtils.isEmpty(roomNumberEdit.getText())) {
                    Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }


            // These checks run only after the location passed.
            if (TextUtils.isEmpty(areaEdit.getText())) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
            } else if (NumberParser.parseFloat(areaEdit.getText().toString()) <= 0) {
                Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(priceEdit.getText())) {
                Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
            } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
                Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();
            } else if (rentType == 1 && (priceSpinner.getTag() == null
                    || NumberParser.parseInt(priceSpinner.getTag().toString()) == 0)) {
                // A null tag or unit code 0 fails only for rent; sale never sends a unit.
                Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();
            } else if (NumberParser.parseInt(decorateSpinner.getTag().toString()) == -1) {
                Toast.makeText(context, "请选择装修规格", Toast.LENGTH_SHORT).show();
            } else if (imageList == null || imageList.size() < 1) {
                Toast.makeText(context, "空间图至少选择1张", Toast.LENGTH_SHORT).show();
            } else if (roomPicList != null && roomPicList.size() > 2) {
                // Floor plans are capped at 2 and space photos at 8.
                Toast.makeText(context, "户型图最多选择2张", Toast.LENGTH_SHORT).show();
            } else if (imageList != null && imageList.size() > 8) {
                Toast.makeText(context, "空间图最多选择8张", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(introduceEdit.getText().toString())
                    && introduceEdit.getText().toString().length() > 500) {
                Toast.makeText(context, "经纪人点评最多输入500字", Toast.LENGTH_SHORT).show();
            } else if (agentPhoneShown == 0 && ownerPhoneShown == 0) {
                Toast.makeText(context, "经纪人电话与业主电话，至少有一个被选中", Toast.LENGTH_SHORT).show();
            } else if (ownerPhoneShown == 1 && (TextUtils.isEmpty(nameEdit.getText().toString().trim())
                    || TextUtils.isEmpty(phoneEdit.getText().toString().trim()))) {
                Toast.makeText(context, "请填写业主姓名和电话", Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Posts SubmitEvent(true) on the shared bus.
     */
    private void postDraftEvent() {
        SubmitEvent cancelEvent = new SubmitEvent(true);
        EventBus.getDefault().post(cancelEvent);
    }

    /**
     * Posts CancelEvent(true) on the shared bus.
     */
    private void postRefreshEvent() {
        CancelEvent cancelEvent = new CancelEvent(true);
        EventBus.getDefault().post(cancelEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts a FlagsEvent with only the first flag set.
     */
    private void postSpaceEvent() {
        FlagsEvent cancelEvent = new FlagsEvent(true, false, false,
                false, false);
        EventBus.getDefault().post(cancelEvent);
    }

    /**
     * Wraps finish so callbacks have one exit point.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Posted only when the screen was opened with isFromNet set.
     */
    private void postKeyEvent() {
        if (isFromNet) {
            MapEvent resetEvent = new MapEvent(false);
            EventBus.getDefault().post(resetEvent);
        }
    }

    /**
     * Builds the intent for the legacy floor screen with the current projectId; callers must call
     * it right before launching so the intent carries the latest project.
     */
    public void prepareFloorIntent() {
        floorIntent = new Intent();
        floorIntent.putExtra("typeid", "1");
        floorIntent.putExtra("pjid", projectId);
        floorIntent.putExtra("needReturn", true);
        floorIntent.setClass(EditSpaceActivity.this, FloorDetailActivity.class);
    }

    /**
     * Shows two wheels starting at the given deposit and zero-based month index; confirm stores
     * both and the "付" text adds one, the left button clears an existing choice or just closes,
     * and the placeholder area also closes.
     */
    public void showPaymentDialog(int advance, int months) {
        View view = getLayoutInflater().inflate(R.layout.payment_way_dialog, null);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_1);
        final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheel_2);
        TextView placeHolder = (TextView) view.findViewById(R.id.placeholder);
        TextView no = (TextView) view.findViewById(R.id.dialog_no);
        // The left button's label and action both depend on whether a payment is already set.
        if (hasPayment) {
            no.setText("清空");
        } else {
            no.setText("取消");
        }
        TextView yes = (TextView) view.findViewById(R.id.dialog_yes);

        WheelUtils.initPaymentWheels(advance, months, wheelView1, wheelView2);

        final Dialog dialog = new Dialog(EditSpaceActivity.this, R.style.MyDialog);

        placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPayment) {
                    paymentButton.setText(hintText);
                    paymentAdvance = 0;
                    paymentMonths = 0;
                    hasPayment = false;
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel indexes are stored as-is; e.g. items 1 and 2 show "押1付3".
                paymentAdvance = wheelView1.getCurrentItem();
                paymentMonths = wheelView2.getCurrentItem();
                paymentButton.setText("押" + paymentAdvance + "付" + (paymentMonths + 1));
                hasPayment = true;
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        // The dialog fills the whole screen so the placeholder area covers everything around the
        // wheels.
        dialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
    }


    /**
     * Turns a checkbox array into 1-based codes joined by commas, e.g.
     * {false,true,false,true,false} gives "2,4"; an all-false array gives an empty builder.
     */
    private static StringBuilder joinSelection(boolean[] checked) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < checked.length; ++i) {
            if (checked[i]) {
                builder.append(i + 1).append(",");
            }
        }

        // Nothing checked means no trailing comma to remove.
        if (builder.length() == 0) {
            return builder;
        }

        // Drops the comma appended after the last code.
        builder.deleteCharAt(builder.length() - 1);
        return builder;
    }

    /**
     * 价格不合理提醒
     */
    public void showPriceWarning() {
        // Shown when the server returns -3: "去修改" only closes the dialog, "继续提交" marks the price
        // as confirmed and submits again.
        final AlertDialog.Builder noUserDialog = new AlertDialog.Builder(this);
        View orderCancelView = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);

        Button okButton = (Button) orderCancelView.findViewById(R.id.order_ok);
        TextView content = ((TextView) orderCancelView.findViewById(R.id.order_content));
        content.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
        Button continueSubmit = ((Button) orderCancelView.findViewById(R.id.order_think));
        continueSubmit.setText("继续提交");
        okButton.setText("去修改");

        final AlertDialog orderCancel = noUserDialog.create();
        orderCancel.setView(orderCancelView, 0, 0, 0, 0);
        orderCancel.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderCancel.dismiss();
            }
        });

        continueSubmit.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 23)
            @Override
            public void onClick(View v) {
                // The flag is set before resubmitting so the new request carries pricepass.
                priceConfirmed = true;
                validateAndSubmit();
                orderCancel.dismiss();
            }
        });
    }

    /**
     * 显示佣金选择对话框
     */
    private void showBrokerageDialog() {
        // Commission is either months or an amount, never both: each field's watcher clears the
        // other when it gets text, and confirm rejects zero values before storing both texts and
        // updating the button.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_brokerage_layout, null);

        TextView cancel = (TextView) view.findViewById(R.id.dialog_brokerage_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.dialog_brokerage_confirm);
        final EditText month = (EditText) view.findViewById(R.id.dialog_brokerage_month_edit);
        final EditText money = (EditText) view.findViewById(R.id.dialog_brokerage_money_edit);

        // Zero or unparsable stored values are shown as an empty field.
        if (NumberParser.parseDouble(commissionMonths) == 0) {
            month.setText("");
        } else {
            month.setText(commissionMonths);
        }

        if (NumberParser.parseInt(commissionPrice) == 0) {
            money.setText("");
        } else {
            money.setText(commissionPrice);
        }

        //佣金月数输入框
        month.addTextChangedListener(new TextWatcher() {
            // Months allow one decimal; "0" and "0.0" return early, and more digits after the dot
            // restore the previous text, e.g. "1.25" becomes "1.2".
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editText = s.toString();
                if (TextUtils.isEmpty(editText)) {
                    return;
                }

                if ("0".equals(editText)) {
                    return;
                }

                if ("0.0".equals(editText)) {
                    return;
                }

                if (editText.indexOf(".") == -1) {
                    return;
                }

                if (editText.substring(editText.indexOf(".") + 1).length() > 1) {
                    month.setText(previousText);
                    month.setSelection(start);
                    Toast.makeText(context, R.string.input_number_limit_2, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the amount fires its watcher with empty text, which does nothing, so
                // the two watchers do not loop.
                if (!TextUtils.isEmpty(s.toString())) {
                    money.getText().clear();
                }
            }
        });

        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing an amount clears the months field the same way.
                if (!TextUtils.isEmpty(s.toString())) {
                    month.getText().clear();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty fields that parse to zero are refused; both empty is allowed and means
                // no commission.
                if (!TextUtils.isEmpty(month.getText().toString())
                        && NumberParser.parseDouble(month.getText().toString()) == 0) {
                    Toast.makeText(EditSpaceActivity.this, "可提供佣金不能为0个月", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(money.getText().toString())
                        && NumberParser.parseInt(money.getText().toString()) == 0) {
                    Toast.makeText(EditSpaceActivity.this, "可提供佣金不能为0元", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(month.getText().toString())
                            && TextUtils.isEmpty(money.getText().toString())) {
                        commissionButton.setText("不提供佣金");
                    } else if (TextUtils.isEmpty(month.getText().toString())) {
                        commissionButton.setText(money.getText().toString() + "元");
                    } else {
                        commissionButton.setText(month.getText().toString() + "个月租金");
                    }
                    // Both texts are stored, so exactly one of them, or neither, holds a value.
                    commissionMonths = month.getText().toString();
                    commissionPrice = money.getText().toString();
                    dialog.dismiss();
                }
            }
        }));

        // Hides the keyboard however the dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(EditSpaceActivity.this);
            }
        });

        dialog.setContentView(view);
        // Tapping outside does not close the dialog; only cancel or a valid confirm do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DisplayMetrics dm = ViewUtil.getScreenMetrics(this);
        int w = dm.widthPixels;

        Window window = dialog.getWindow();
        // Width is set after show, to three quarters of the screen, e.g. 810 pixels on a
        // 1080-pixel-wide screen.
        window.setLayout((int) (w * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //查询楼栋楼层
    private void loadBlocksIfProject() {
        // Skipped when the detail had no project id.
        if (!TextUtils.isEmpty(projectId)) {
            fetchBlockTree(true);
        }
    }

    //查询楼栋，用于修改已选的选项
    private void fetchBlockTree(final boolean autoSelect) {
        // Fetches the project's block tree and appends it to blockList; with autoSelect the
        // current seat and floor labels are matched to rebuild layerList and roomList, and errors
        // only dismiss loading and show a toast.
        GetXkTreeParam param = new GetXkTreeParam();
        param.setPjid(projectId);
        param.setTypeid("15");
        ApiRequest request = new ApiRequest<GetXkTreeResult>(ApiUrls.xkTreeUrl, param,
                GetXkTreeResult.class, null, new Response.Listener<GetXkTreeResult>() {
            @Override
            public void onResponse(GetXkTreeResult mResultBean) {
                if (mResultBean.getRet() == 1) {
                    // Appends rather than replaces, so callers clear blockList first when the
                    // project changes.
                    blockList.addAll(mResultBean.getBody());
                    loading = false;
                    // Only the load started from bindDetail restores lists; a fresh project
                    // selection has nothing to restore.
                    if (autoSelect) {
                        restoreBlockSelection();
                    }
                } else {
                    Toast.makeText(EditSpaceActivity.this, mResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(EditSpaceActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 恢复栋座，楼层，门牌号
     */
    private void restoreBlockSelection() {
        //门牌号，楼层列表录入
        if (!hintText.equals(seatText.getText())) {
            // Finds the block whose name equals the seat label and copies its layers; blocks
            // without layers leave layerList as it was.
            for (GetXkTreeResult.BodyBean bi : blockList) {
                if (seatText.getText().toString() != null && seatText.getText().toString().equals(bi.getBlockname())) {
                    if (bi.getLayers() != null && bi.getLayers().size() > 0) {
                        layerList.clear();
                        layerList.addAll(bi.getLayers());
                    }
                }
            }

            //楼层若选了，门牌号列表录入
            if (!hintText.equals(seatText.getText().toString()) && layerList != null) {
                // Then finds the layer whose name equals the floor label and copies its rooms, so
                // the room picker works without re-choosing block and floor.
                for (GetXkTreeResult.BodyBean.LayersBean bi : layerList) {
                    if (("" + floorText.getText().toString()).equals(bi.getLayer())) {
                        if (bi.getRoom() != null && bi.getRoom().size() > 0) {
                            roomList.clear();
                            roomList.addAll(bi.getRoom());
                        }
                    }

                }
            }
        }

    }

}
