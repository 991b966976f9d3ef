/*
 * Collects an intent order form, checks it, posts it, and then uploads the attached images one at
 * a time. Submission starts in onEvent, which passes the space ids of a SpaceSelectEvent to
 * submitRelease. submitRelease runs validateInput and posts either the land parameters (format tag
 * 13) or the general ones. submitIntent expects intentId to be set; it queues the attorney,
 * WeChat, QQ and SMS images and uploadImage sends the first, after which onUploadResult advances
 * uploadIndex on each success until finishUpload picks the next screen. Image picks return through
 * onActivityResult, whose request codes route each result into one of the four lists that later
 * feed the queue. The rest of the form state lives in view tags and in leaseMode, tradeMode,
 * payMode and istdzFlag, which the fill methods copy into the request.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CountDownActivity;
import com.cytarex.bspace.activity.DialogActivity;
import com.cytarex.bspace.activity.IntentDetailsActivity;
import com.cytarex.bspace.activity.ReleaseIntentActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.ReleaseIntentParam;
import com.cytarex.bspace.http.param.ReleaseIntentZoneParam;
import com.cytarex.bspace.http.param.SendTenderUserParam;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.YxaddResult;
import com.cytarex.bspace.service.AutoSendTenderService;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.SpaceSelectEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.NumberParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 发布意向单
 */
public class ReleaseIntentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag for MessageUtils.logInfoWithTag. Every log call in this class is guarded by
     * AppConstants.debugMode except the one in sendTenderRequest.
     */
    private static final String TAG = "ReleaseIntentFragment";
    private static final String PIC_NAME_KEY = "picName";

    // 公共栏
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtn;
    /**
     * Company name. validateInput requires at least 4 characters, and both fill methods send the
     * text as companyname.
     */
    @InjectView(R.id.et_rlintent_company)
    private EditTextEmotionFilter companyEdit;
    /**
     * Its tag holds the format id. validateInput rejects a tag of -1 as no format chosen, and
     * applyChoice stores the menu index plus 11. A tag of 13 routes submitRelease to the land
     * request.
     */
    @InjectView(R.id.rlintent_formats_spinner)
    private TextView formatsText;
    /**
     * Its tag is the industry value sent as qyindustry. validateInput rejects -1, and the fill
     * methods skip a -1 tag.
     */
    @InjectView(R.id.rlintent_industry_spinner)
    private TextView industryText;

    /**
     * Label that the mode methods switch between the lease wording and the trade wording. It holds
     * no value that is read at submit time.
     */
    @InjectView(R.id.tv_rlintent_yixiang)
    private TextView tradeTypeText;
    /**
     * applyChoice relabels this switch for the chosen format. Its changes go to
     * OfficeSwitchListener.
     */
    @InjectView(R.id.office_switch)
    private MultiSlideSwitch officeSwitch;
    /**
     * Minimum area, in ㎡ or 亩 depending on the unit label the mode methods set. When only the
     * maximum is given, the fill methods send an empty minimum as "0".
     */
    @InjectView(R.id.et_rlintent_left_area)
    private EditText leftAreaEdit;
    /**
     * Maximum area. When only the minimum is given, the fill methods send an empty maximum as "0".
     */
    @InjectView(R.id.et_rlintent_right_area)
    private EditText rightAreaEdit;
    @InjectView(R.id.rlintent_space_area)
    private TextView spaceAreaUnitText;
    /**
     * Price text. Every mode method clears it, so switching mode discards a typed price.
     * Submission parses it with Float.parseFloat once validateInput has required a value above 0.
     * It is the only field with a text watcher.
     */
    @InjectView(R.id.rlintent_price)
    EditText priceEdit;
    /**
     * setLeaseMode shows child 2. setSellMode, setInvestMode and setTradeMode all show child 1.
     */
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;
    @InjectView(R.id.rlintent_price_yuan)
    private TextView priceYuanText;
    /**
     * Its tag is the price unit. fillParam sends it as maxpriceUnit only when leaseMode is 1. For
     * a non-land format in that mode, validateInput rejects a tag of -1.
     */
    @InjectView(R.id.rlintent_price_spinner)
    private TextView priceUnitText;
    @InjectView(R.id.ljrz)
    View ljrzView;
    @InjectView(R.id.enter_tog_switch)
    private MultiSlideSwitch enterSwitch;
    /**
     * Its tag is the move-in value sent as yjrz when payMode is 0. With payMode 1 the fixed value
     * 4 is sent instead, and this tag is neither checked nor read.
     */
    @InjectView(R.id.rlintent_lasttime_spinner)
    private TextView lastTimeText;
    @InjectView(R.id.rlintent_last_time)
    RelativeLayout lastTimeLayout;

    // 土地规划土地性质
    @InjectView(R.id.rlintent_land_tdz)
    private RelativeLayout landTdzLayout;
    @InjectView(R.id.istdz_tog_switch)
    private MultiSlideSwitch istdzSwitch;
    /**
     * This row and landTdzLayout are shown only by setInvestMode and setTradeMode. setLeaseMode
     * and setSellMode hide both.
     */
    @InjectView(R.id.rlintent_land_tdxz)
    private RelativeLayout landTdxzLayout;
    /**
     * Its tag is the land nature sent as tdxz in the land request. validateInput requires it to
     * differ from -1 when the format tag is 13.
     */
    @InjectView(R.id.land_nature_spinner)
    private Button landNatureButton;


    @InjectView(R.id.et_rlintent_linkman)
    private EditTextEmotionFilter linkmanEdit;
    @InjectView(R.id.et_rlintent_phone)
    private EditText phoneEdit;
    @InjectView(R.id.et_rlintent_other)
    private EditTextEmotionFilter requirementsEdit;
    @InjectView(R.id.iv_rlintent_explain)
    private ImageView explainIcon;
    @InjectView(R.id.rlintent_attorney_addImg)
    private ImageView attorneyAddImg;
    /**
     * Attorney image picks. The handlers for codes 21 and 11 drop the first entry before adding.
     * On a VIP account, validateInput requires at least one entry.
     */
    private ArrayList<ImageEntity> attorneyImages;

    @InjectView(R.id.close_attorney_view)
    private ImageView attorneyCloseBtn;

    @InjectView(R.id.rlintent_qq_addImg_one)
    private ImageView qqOneAddImg;
    @InjectView(R.id.close_qqone_view)
    private ImageView qqOneCloseBtn;
    @InjectView(R.id.rlintent_qq_addImg_two)
    private ImageView qqTwoAddImg;
    @InjectView(R.id.close_qqtwo_view)
    private ImageView qqTwoCloseBtn;
    @InjectView(R.id.rlintent_qq_addImg_three)
    private ImageView qqThreeAddImg;
    @InjectView(R.id.close_qqthree_view)
    private ImageView qqThreeCloseBtn;
    /**
     * QQ screenshots, each tagged with its slot key (qqpersonalInfo, qqIntendedPerson or
     * qqIntendedPersonChat) as the click image name. A new pick for a key replaces that key's old
     * entry, and each close button removes by key.
     */
    private ArrayList<ImageEntity> qqImages;

    @InjectView(R.id.rlintent_wexin_addImg_one)
    private ImageView wxOneAddImg;
    @InjectView(R.id.close_wexinone_view)
    private ImageView wxOneCloseBtn;
    @InjectView(R.id.rlintent_wexin_addImg_two)
    private ImageView wxTwoAddImg;
    @InjectView(R.id.close_wexintwo_view)
    private ImageView wxTwoCloseBtn;
    @InjectView(R.id.rlintent_wexin_addImg_three)
    private ImageView wxThreeAddImg;
    @InjectView(R.id.close_wexinthree_view)
    private ImageView wxThreeCloseBtn;
    /**
     * WeChat screenshots, keyed by wxpersonalInfo, wxIntendedPerson or wxIntendedPersonChat.
     * Replacement and removal work as for qqImages.
     */
    private ArrayList<ImageEntity> wxImages;

    @InjectView(R.id.rlintent_message_addImg)
    private ImageView messageAddImg;
    @InjectView(R.id.close_message_view)
    private ImageView messageCloseBtn;
    /**
     * SMS image picks, handled like attorneyImages: the first entry is dropped before a new one is
     * added, and the close button removes index 0.
     */
    private ArrayList<ImageEntity> messageImages;

    /**
     * Loaded from resources in onActivityCreated. It is shown when a QQ or WeChat picker is
     * refused, and when VIP validation finds fewer than three screenshots in both lists.
     */
    private String photoLimitHint = "";

    /**
     * Source of the industry menu. While it is empty, tapping the industry field shows a retry
     * toast instead of the menu.
     */
    ArrayList<IndustryInfoResult.IndustryInfo> industryList = new ArrayList<>();

    /**
     * Set by applyChoice: true only for menu index 2, false for indexes 0 and 1.
     */
    boolean investMode = false;// 投资模式 默认租赁模式
    /**
     * Set to 1 by setLeaseMode and to 2 by setSellMode. fillParam sends it as zslx, and it decides
     * whether a price unit is required and sent.
     */
    private int leaseMode = 1;  //  1租赁 / 2出售的可选范围值
    /**
     * Set to 1 by setInvestMode and to 2 by setTradeMode. It is sent as business, in the land
     * request only.
     */
    private int tradeMode = 1;  //  1租赁 / 2出售的可选范围值
    /**
     * With 0, validateInput requires a move-in time and the fill methods send its tag. With 1, the
     * default, they send yjrz 4. Any other value sends no yjrz.
     */
    int payMode = 1;//是否立即入住
    /**
     * fillZoneParam sends this unchanged as istdz. It starts at 2.
     */
    int istdzFlag = 2; // 是否土地证

    /**
     * Position in uploadQueue of the image being uploaded. submitIntent resets it to 0, and
     * onUploadResult advances it on each success.
     */
    private int uploadIndex = 0;
    /**
     * submitIntent rebuilds this queue in the order attorney, WeChat, QQ, SMS, so uploads run in
     * that order.
     */
    private ArrayList<ImageEntity> uploadQueue = new ArrayList<>();
    /**
     * One random id per fragment instance. Every image upload request this fragment starts reuses
     * it.
     */
    final String uploadRequestId = UUID.randomUUID().toString();
    /**
     * Registered in onActivityCreated and unregistered in onDestroy. It is constructed with this
     * fragment.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadResultReceiver(this);
    /**
     * Server id of the posted order. submitIntent saves it under yxid, uploadImage sends it as the
     * yxid parameter, and sendTenderRequest parses it with Integer.parseInt, so it must hold a
     * decimal integer before that request runs.
     */
    String intentId;
    /**
     * Slot key of the picker in progress. onActivityResult stamps it onto the picked entity, and
     * uploadImage later uses it as the file's field name. The QQ and WeChat result branches do
     * nothing while it is null.
     */
    String currentPicKey;

    /**
     * Factory that attaches args before the fragment is used, so they are available through
     * getArguments after the framework recreates the fragment.
     */
    public static ReleaseIntentFragment newInstance(Bundle args) {
        ReleaseIntentFragment instance = new ReleaseIntentFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment's container attaches the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_release_intent, container, false);
    }

    /**
     * Registers the event bus and the upload receiver first, then queues the industry request. The
     * image lists are created before the listeners are bound, so any click sees initialized lists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        photoLimitHint = getActivity().getResources().getString(R.string.release_intent_photo_limit);
        // 初始化事件
        EventBus.getDefault().register(this, SpaceSelectEvent.class);
        // 初始化上传事件的Receiver
        uploadReceiver.register(getActivity());

        // This only queues the request, so the industry field can be tapped before data arrives;
        // onClick handles that case with a toast.
        loadIndustryList();
        initImageLists();
        bindListeners();
    }

    /**
     * Starts all four image lists empty. Because this runs in onActivityCreated, a recreated
     * fragment begins with no picks.
     */
    private void initImageLists() {
        attorneyImages = new ArrayList<>();
        qqImages = new ArrayList<>();
        wxImages = new ArrayList<>();
        messageImages = new ArrayList<>();
    }

    /**
     * Routes every tap to onClick, which dispatches by view id. Each of the three switches gets
     * its own listener object, which receives the fragment, and every text field gets a separate
     * HintFocusListener.
     */
    private void bindListeners() {
        // 公共栏
        backBtn.setOnClickListener(this);
        formatsText.setOnClickListener(this);
        industryText.setOnClickListener(this);
        priceUnitText.setOnClickListener(this);
        lastTimeText.setOnClickListener(this);
        landNatureButton.setOnClickListener(this);
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        // other
        explainIcon.setOnClickListener(this);

        attorneyAddImg.setOnClickListener(this);
        attorneyCloseBtn.setOnClickListener(this);

        qqOneAddImg.setOnClickListener(this);
        qqOneCloseBtn.setOnClickListener(this);
        qqTwoAddImg.setOnClickListener(this);
        qqTwoCloseBtn.setOnClickListener(this);
        qqThreeAddImg.setOnClickListener(this);
        qqThreeCloseBtn.setOnClickListener(this);

        wxOneAddImg.setOnClickListener(this);
        wxOneCloseBtn.setOnClickListener(this);
        wxTwoAddImg.setOnClickListener(this);
        wxTwoCloseBtn.setOnClickListener(this);
        wxThreeAddImg.setOnClickListener(this);
        wxThreeCloseBtn.setOnClickListener(this);

        messageAddImg.setOnClickListener(this);
        messageCloseBtn.setOnClickListener(this);

        officeSwitch.setOnCustomSeekBarChangeListener(new OfficeSwitchListener(this));
        enterSwitch.setOnCustomSeekBarChangeListener(new EnterSwitchListener(this));
        istdzSwitch.setOnCustomSeekBarChangeListener(new TdzSwitchListener(this));


        companyEdit.setOnFocusChangeListener(new HintFocusListener());

        leftAreaEdit.setOnFocusChangeListener(new HintFocusListener());
        rightAreaEdit.setOnFocusChangeListener(new HintFocusListener());

        priceEdit.setOnFocusChangeListener(new HintFocusListener());
        linkmanEdit.setOnFocusChangeListener(new HintFocusListener());
        phoneEdit.setOnFocusChangeListener(new HintFocusListener());

        requirementsEdit.setOnFocusChangeListener(new HintFocusListener());
    }


    /**
     * Undoes the two registrations made in onActivityCreated, using the same event class and the
     * host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消注册上传广播
        uploadReceiver.unregister(getActivity());
        // 取消注册event bus
        EventBus.getDefault().unregister(this, SpaceSelectEvent.class);
    }

    /*
    * 加载行业列表
     */
    private void loadIndustryList() {
        // Queues a request with an empty BaseParam. The result goes to IndustrySuccessListener and
        // failures go to IndustryErrorListener; the URL doubles as the request tag.
        BaseParam baseParam = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.industryInfoUrl,
                baseParam, IndustryInfoResult.class, null,
                new IndustrySuccessListener(this), new IndustryErrorListener(this));
        request.setTag((Object) ApiUrls.industryInfoUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 选择图片后回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes picker results by request code. Codes 21–24 read the "myEntities" extra and codes
        // 11–14 read "edited_image_list"; the last digit picks the list (1 attorney, 2 QQ, 3
        // WeChat, 4 SMS). Attorney and SMS drop their first entry before adding. QQ and WeChat
        // replace the entry with the same slot key and refuse a path another slot already uses.
        // Results other than RESULT_OK, and any other code, are ignored.
        if (requestCode == 21) {
            // 委托书选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                //点击从本地选择（只能选择1张）
                if (attorneyImages != null && attorneyImages.size() > 0) {
                    // Dropped before the result is read, so a new pick replaces the previous
                    // attorney image instead of adding a second one.
                    attorneyImages.remove(0);
                }
                // The extra is cast unchecked to ArrayList<ImageEntity>. Only its first element is
                // used.
                ArrayList<ImageEntity> entityList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (entityList != null && entityList.size() > 0) {
                    ImageEntity imageEntity = entityList.get(0);
                    imageEntity.setClickImageName(currentPicKey);
                    // The thumbnail is decoded at 100×100 from the picked path. The full image is
                    // scaled separately in uploadImage.
                    Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                    attorneyAddImg.setImageBitmap(bitmap);
                    attorneyCloseBtn.setVisibility(View.VISIBLE);

                    attorneyImages.add(imageEntity);
                }
                if (AppConstants.debugMode) {
                    if (attorneyImages != null && attorneyImages.size() > 0) {
                        for (ImageEntity entity : attorneyImages) {
                            MessageUtils.logInfoWithTag(TAG, "attorney_selected" + " 现有路径:" + entity.getImagePath());
                        }
                    }
                }

            }
        } else if (requestCode == 22) {
            //QQ选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                // Without a slot key, the pick cannot be matched to a thumbnail or an upload
                // field, so the result is dropped.
                if (null == currentPicKey) {
                    return;
                }
                ArrayList<ImageEntity> entityList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (entityList != null && entityList.size() > 0) {
                    final ImageEntity imageEntity = entityList.get(0);
                    imageEntity.setClickImageName(currentPicKey);

                    //判断是否已经选择过的图片，图片路径唯一
                    boolean isHas = false;//false 未添加过
                    // The slot's old entry is removed first, so picking the same file again for
                    // the same slot is not a duplicate; only a match in another slot triggers the
                    // toast. Example: slot one holds a.jpg and slot one picks a.jpg again; the old
                    // entry goes and a.jpg is added back.
                    if (qqImages != null && qqImages.size() > 0) {
                        //移除相同 KEY项
                        Iterator<ImageEntity> iter = qqImages.iterator();
                        while (iter.hasNext()) {
                            ImageEntity entity = iter.next();
                            if (entity.getClickImageName().equals(currentPicKey)) {
                                iter.remove();
                            }
                        }
                        //查找相同PATH项
                        for (int i = 0; i < qqImages.size(); i++) {
                            if (qqImages.get(i).getImagePath() != null){
                                if (qqImages.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                    isHas = true;
                                    break;
                                }
                            }

                        }
                    }
                    // On a duplicate path nothing is added and this slot's thumbnail is left as it
                    // was.
                    if (isHas) {
                        //选择的图片与之前已经选择的图片一致
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // The entity is added before the key is mapped, so a key outside the three
                        // known ones still enters the list and gets uploaded.
                        qqImages.add(imageEntity);
                        if (AppConstants.debugMode) {
                            if (qqImages != null && qqImages.size() > 0) {
                                for (ImageEntity entity : qqImages) {
                                    MessageUtils.logInfoWithTag(TAG, "qq_selected" + " 现有路径:" + entity.getImagePath());
                                }
                            }
                        }
                        // Maps the slot key to thumbnail position 0, 1 or 2. Any other key leaves
                        // -1, and no thumbnail changes.
                        int index = -1;
                        switch (currentPicKey) {
                            case "qqpersonalInfo":
                                index = 0;
                                break;
                            case "qqIntendedPerson":
                                index = 1;
                                break;
                            case "qqIntendedPersonChat":
                                index = 2;
                                break;
                            default:
                                break;
                        }

                        switch (index) {
                            case 0:
                                Bitmap bitmap0 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqOneAddImg.setImageBitmap(bitmap0);
                                qqOneCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Bitmap bitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqTwoAddImg.setImageBitmap(bitmap1);
                                qqTwoCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                Bitmap bitmap2 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqThreeAddImg.setImageBitmap(bitmap2);
                                qqThreeCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

        } else if (requestCode == 23) {
            //微信选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                if (null == currentPicKey) {
                    return;
                }
                ArrayList<ImageEntity> entityList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (entityList != null && entityList.size() > 0) {
                    ImageEntity imageEntity = entityList.get(0);
                    imageEntity.setClickImageName(currentPicKey);

                    //判断是否已经选择过的图片，图片路径唯一
                    boolean isHas = false;//false 未添加过
                    // Same replace-then-compare logic as the QQ branch, applied to wxImages and
                    // the WeChat thumbnails.
                    if (wxImages != null && wxImages.size() > 0) {

                        //移除相同 KEY项
                        Iterator<ImageEntity> iter = wxImages.iterator();
                        while (iter.hasNext()) {
                            ImageEntity entity = iter.next();
                            if (entity.getClickImageName().equals(currentPicKey)) {
                                iter.remove();
                            }
                        }
                        //查找相同PATH项
                        for (int i = 0; i < wxImages.size(); i++) {
                            if (wxImages.get(i).getImagePath() != null){
                                if (wxImages.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                    isHas = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (isHas) {
                        //选择的图片与之前已经选择的图片一致
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        wxImages.add(imageEntity);
                        if (AppConstants.debugMode) {
                            if (wxImages != null && wxImages.size() > 0) {
                                for (ImageEntity entity : wxImages) {
                                    MessageUtils.logInfoWithTag(TAG, "wexin_selected" + " 现有路径:" + entity.getImagePath());
                                }
                            }
                        }
                        int index = -1;
                        switch (currentPicKey) {
                            case "wxpersonalInfo":
                                index = 0;
                                break;
                            case "wxIntendedPerson":
                                index = 1;
                                break;
                            case "wxIntendedPersonChat":
                                index = 2;
                                break;
                            default:
                                break;
                        }
                        switch (index) {
                            case 0:
                                Bitmap bitmap0 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxOneAddImg.setImageBitmap(bitmap0);
                                wxOneCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Bitmap bitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxTwoAddImg.setImageBitmap(bitmap1);
                                wxTwoCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                Bitmap bitmap2 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxThreeAddImg.setImageBitmap(bitmap2);
                                wxThreeCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }

        } else if (requestCode == 24) {
            // 短信选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                //点击从本地选择（只能选择1张）
                if (messageImages != null && messageImages.size() > 0) {
                    messageImages.remove(0);
                }
                // Only the first returned entity is kept. Its thumbnail replaces the SMS
                // placeholder, and its close icon is shown.
                ArrayList<ImageEntity> entityList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (entityList != null && entityList.size() > 0) {
                    ImageEntity imageEntity = entityList.get(0);
                    imageEntity.setClickImageName(currentPicKey);
                    Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                    messageAddImg.setImageBitmap(bitmap);
                    messageImages.add(imageEntity);
                    messageCloseBtn.setVisibility(View.VISIBLE);
                }
                if (AppConstants.debugMode) {
                    if (attorneyImages != null && messageImages.size() > 0) {
                        for (ImageEntity entity : messageImages) {
                            MessageUtils.logInfoWithTag(TAG, "message_selected" + " 现有路径:" + entity.getImagePath());
                        }
                    }
                }
            }
        } else if (requestCode == 11) {
            // 委托书从本地选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                //点击从本地选择（只能选择1张）
                List<ImageEntity> entityList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                // A null extra shows a failure toast and keeps the existing attorney image. Only
                // after the extra is found is the old entry dropped.
                if (entityList != null) {
                    if (attorneyImages != null && attorneyImages.size() > 0) {
                        attorneyImages.remove(0);
                    }
                    // Every returned entity is added, and each one redraws the thumbnail. With
                    // several results the list holds all of them and the thumbnail shows the last.
                    for (ImageEntity entity : entityList) {
                        // The copy is built from the path alone, so no field of the returned
                        // entity other than the path is carried over.
                        ImageEntity imageEntity = new ImageEntity();
                        imageEntity.setImagePath(entity.getImagePath());
                        imageEntity.setClickImageName(currentPicKey);
                        Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                        attorneyAddImg.setImageBitmap(bitmap);
                        attorneyCloseBtn.setVisibility(View.VISIBLE);
                        attorneyImages.add(imageEntity);


                    }
                    if (AppConstants.debugMode) {
                        if (attorneyImages != null && attorneyImages.size() > 0) {
                            for (ImageEntity entity : attorneyImages) {
                                MessageUtils.logInfoWithTag(TAG, "attorney_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 12) {
            //QQ从本地选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                if (null == currentPicKey) {
                    return;
                }
                List<ImageEntity> entityList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                if (entityList != null && entityList.size() > 0) {
                    // Only the first returned entity is used. A copy holding just its path and the
                    // slot key is stored.
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setImagePath(entityList.get(0).getImagePath());
                    imageEntity.setClickImageName(currentPicKey);

                    //判断是否已经选择过的图片，图片路径唯一
                    boolean isHas = false;//false 未添加过
                    if (qqImages != null && qqImages.size() > 0) {

                        //移除相同 KEY项
                        Iterator<ImageEntity> iter = qqImages.iterator();
                        while (iter.hasNext()) {
                            ImageEntity e = iter.next();
                            if (e.getClickImageName().equals(currentPicKey)) {
                                iter.remove();
                            }
                        }
                        // 查找相同PATH项
                        for (int i = 0; i < qqImages.size(); i++) {
                            if (qqImages.get(i).getImagePath() != null){
                                if (qqImages.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                    isHas = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (isHas) {
                        //选择的图片与之前已经选择的图片一致
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        qqImages.add(imageEntity);
                        if (AppConstants.debugMode) {
                            if (qqImages != null && qqImages.size() > 0) {
                                for (ImageEntity entity1 : qqImages) {
                                    MessageUtils.logInfoWithTag(TAG, "qq_selected" + " 现有路径:" + entity1.getImagePath());
                                }
                            }
                        }
                        int index = -1;
                        switch (currentPicKey) {
                            case "qqpersonalInfo":
                                index = 0;
                                break;
                            case "qqIntendedPerson":
                                index = 1;
                                break;
                            case "qqIntendedPersonChat":
                                index = 2;
                                break;
                            default:
                                break;
                        }

                        switch (index) {
                            case 0:
                                Bitmap bitmap0 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqOneAddImg.setImageBitmap(bitmap0);
                                qqOneCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                Bitmap bitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqTwoAddImg.setImageBitmap(bitmap1);
                                qqTwoCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                Bitmap bitmap2 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqThreeAddImg.setImageBitmap(bitmap2);
                                qqThreeCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (requestCode == 13) {
            //微信从本地选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                if (null == currentPicKey) {
                    return;
                }
                List<ImageEntity> entityList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                if (entityList != null && entityList.size() > 0) {
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setImagePath(entityList.get(0).getImagePath());
                    imageEntity.setClickImageName(currentPicKey);

                    //判断是否已经选择过的图片，图片路径唯一
                    boolean isHas = false;//false 未添加过
                    if (wxImages != null && wxImages.size() > 0) {

                        //移除相同 KEY项
                        Iterator<ImageEntity> iter = wxImages.iterator();
                        while (iter.hasNext()) {
                            ImageEntity e = iter.next();
                            if (e.getClickImageName().equals(currentPicKey)) {
                                iter.remove();
                            }
                        }
                        // 查找相同PATH项
                        for (int i = 0; i < wxImages.size(); i++) {
                            if (wxImages.get(i).getImagePath()!=null){
                                if (wxImages.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                    isHas = true;
                                    break;
                                }
                            }

                        }
                    }
                    if (isHas) {
                        //选择的图片与之前已经选择的图片一致
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        wxImages.add(imageEntity);
                        if (AppConstants.debugMode) {
                            if (wxImages != null && wxImages.size() > 0) {
                                for (ImageEntity entity1 : wxImages) {
                                    MessageUtils.logInfoWithTag(TAG, "wexin_selected" + " 现有路径:" + entity1.getImagePath());
                                }
                            }
                        }
                        // Here the key selects the thumbnail directly instead of going through an
                        // index, with the same key-to-slot pairing as code 23.
                        switch (currentPicKey) {
                            case "wxpersonalInfo":
                                Bitmap bitmap0 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxOneAddImg.setImageBitmap(bitmap0);
                                wxOneCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case "wxIntendedPerson":
                                Bitmap bitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxTwoAddImg.setImageBitmap(bitmap1);
                                wxTwoCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            case "wxIntendedPersonChat":
                                Bitmap bitmap2 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxThreeAddImg.setImageBitmap(bitmap2);
                                wxThreeCloseBtn.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 14) {
            //短信从本地选择图片结束后回调
            if (resultCode == Activity.RESULT_OK) {
                //点击从本地选择（只能选择1张）
                List<ImageEntity> entityList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                // Same handling as code 11, applied to messageImages and the SMS thumbnail.
                if (entityList != null) {
                    if (messageImages != null && messageImages.size() > 0) {
                        messageImages.remove(0);
                    }
                    for (ImageEntity entity : entityList) {
                        ImageEntity imageEntity = new ImageEntity();
                        imageEntity.setImagePath(entity.getImagePath());
                        imageEntity.setClickImageName(currentPicKey);
                        Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                        messageAddImg.setImageBitmap(bitmap);
                        messageCloseBtn.setVisibility(View.VISIBLE);
                        messageImages.add(imageEntity);

                    }
                    if (AppConstants.debugMode) {
                        if (messageImages != null && messageImages.size() > 0) {
                            for (ImageEntity entity : messageImages) {
                                MessageUtils.logInfoWithTag(TAG, "message_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    /**
     * 处理点击
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Add buttons open a picker with a slot key. Close buttons remove
        // that slot's entity, restore the placeholder drawable and hide the close icon. Menu
        // fields open a choice menu whose listener receives the anchor view and the items.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                // The keyboard is hidden before the host finishes, so it does not stay over the
                // next screen.
                KeyboardUtils.hideKeyboard(getActivity());
                getActivity().finish();
                break;
            case R.id.land_nature_spinner:// 土地性质
                String[] natureArray = getResources().getStringArray(R.array.land);
                // Land nature and move-in time open with single choice off. Only the industry menu
                // passes true.
                showChoiceMenuWithFlag("土地性质", landNatureButton, natureArray, false);
                break;
            case R.id.rlintent_formats_spinner:// 所需业态
                String[] formatsArray = getResources().getStringArray(R.array.formats);
                showChoiceMenu("所需业态", formatsText, formatsArray);
                break;
            case R.id.rlintent_price_spinner:// 单位
                String[] priceArray = getResources().getStringArray(R.array.price);
                showUnitMenu("选择单位", priceUnitText, priceArray);
                break;
            case R.id.rlintent_industry_spinner://公司行业
                //需要先加载完毕标签 才能显示
                if (industryList == null || industryList.size() == 0) {
                    // There is nothing to list until industryList has entries, so the user is
                    // asked to retry.
                    Toast.makeText(getActivity(), "数据加载中,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> industryStrs = new ArrayList<>();
                for (IndustryInfoResult.IndustryInfo i : industryList) {
                    industryStrs.add(i.getTypename());
                }
                // Names follow industryList order, so a menu index equals the position in
                // industryList.
                String[] industryArray = industryStrs.toArray(new String[industryList.size()]);
                showChoiceMenuWithFlag("公司行业", industryText,
                        industryArray, true);
                break;
            case R.id.rlintent_lasttime_spinner://最迟入驻时间
                String[] lasttimesArray = getResources().getStringArray(R.array.lasttimes);
                showChoiceMenuWithFlag("选择入驻时间",
                        lastTimeText, lasttimesArray, false);
                break;
            case R.id.rlintent_attorney_addImg://添加委托书图片(展示弹框)
                // Type 1 with key entrustBook opens the attorney picker. The QQ, WeChat and SMS
                // pickers use types 2, 3 and 4.
                showImageSourceMenu(1, "entrustBook");
                break;
            case R.id.close_attorney_view:
                // Removes index 0 and resets the thumbnail. With an empty list nothing changes,
                // and the close icon stays as it is.
                if (attorneyImages != null && attorneyImages.size() > 0) {
                    attorneyImages.remove(0);
                    attorneyAddImg.setImageResource(R.drawable.phone_button_selector);
                    attorneyCloseBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.rlintent_qq_addImg_one://添加第1张QQ聊天图片
                showQqPicker("qqpersonalInfo");
                break;
            case R.id.close_qqone_view:
                if (qqImages != null && qqImages.size() > 0) {
                    //移除对应的选定图片对象
                    for (ImageEntity e : qqImages) {
                        // Removes only the entry tagged qqpersonalInfo. The break stops the
                        // for-each right after the removal, before its iterator would advance over
                        // the changed list.
                        if ("qqpersonalInfo".equals(e.getClickImageName())) {
                            qqImages.remove(e);
                            break;
                        }
                    }
                    // The placeholder is restored and the close icon hidden even if no entry
                    // carried this key, as long as the list was not empty.
                    qqOneAddImg.setImageResource(R.drawable.phone_button_selector);
                    qqOneCloseBtn.setVisibility(View.GONE);

                    if (AppConstants.debugMode) {
                        if (qqImages != null && qqImages.size() > 0) {
                            for (ImageEntity entity : qqImages) {
                                MessageUtils.logInfoWithTag(TAG, "qq_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                }

                break;
            case R.id.rlintent_qq_addImg_two://添加第2张QQ聊天图片
                showQqPicker("qqIntendedPerson");
                break;
            case R.id.close_qqtwo_view:
                if (qqImages != null && qqImages.size() > 0) {
                    //移除对应的选定图片对象
                    for (ImageEntity e : qqImages) {
                        if ("qqIntendedPerson".equals(e.getClickImageName())) {
                            qqImages.remove(e);
                            break;
                        }
                    }
                    qqTwoAddImg.setImageResource(R.drawable.phone_button_selector);
                    qqTwoCloseBtn.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        if (qqImages != null && qqImages.size() > 0) {
                            for (ImageEntity entity : qqImages) {
                                MessageUtils.logInfoWithTag(TAG, "qq_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                }
                break;
            case R.id.rlintent_qq_addImg_three://添加第3张QQ聊天图片
                showQqPicker("qqIntendedPersonChat");
                break;
            case R.id.close_qqthree_view:
                if (qqImages != null && qqImages.size() > 0) {
                    //移除对应的选定图片对象
                    for (ImageEntity e : qqImages) {
                        if ("qqIntendedPersonChat".equals(e.getClickImageName())) {
                            qqImages.remove(e);
                            break;
                        }
                    }
                    qqThreeAddImg.setImageResource(R.drawable.phone_button_selector);
                    qqThreeCloseBtn.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        if (qqImages != null && qqImages.size() > 0) {
                            for (ImageEntity entity : qqImages) {
                                MessageUtils.logInfoWithTag(TAG, "qq_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                }
                break;
            case R.id.rlintent_wexin_addImg_one://添加第1张Wechat聊天图片
                showWxPicker("wxpersonalInfo");
                break;
            case R.id.close_wexinone_view:
                if (wxImages != null && wxImages.size() > 0) {
                    for (ImageEntity e : wxImages) {
                        if ("wxpersonalInfo".equals(e.getClickImageName())) {
                            wxImages.remove(e);
                            break;
                        }
                    }
                    wxOneAddImg.setImageResource(R.drawable.phone_button_selector);
                    wxOneCloseBtn.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        if (wxImages != null && wxImages.size() > 0) {
                            for (ImageEntity entity : wxImages) {
                                MessageUtils.logInfoWithTag(TAG, "wexin_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                }
                break;
            case R.id.rlintent_wexin_addImg_two://添加第2张Wechat聊天图片
                showWxPicker("wxIntendedPerson");
                break;
            case R.id.close_wexintwo_view:
                if (wxImages != null && wxImages.size() > 0) {
                    for (ImageEntity e : wxImages) {
                        if ("wxIntendedPerson".equals(e.getClickImageName())) {
                            wxImages.remove(e);
                            break;
                        }
                    }
                    wxTwoAddImg.setImageResource(R.drawable.phone_button_selector);
                    wxTwoCloseBtn.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        if (wxImages != null && wxImages.size() > 0) {
                            for (ImageEntity entity : wxImages) {
                                MessageUtils.logInfoWithTag(TAG, "wexin_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                }
                break;
            case R.id.rlintent_wexin_addImg_three://添加第3张Wechat聊天图片
                showWxPicker("wxIntendedPersonChat");
                break;
            case R.id.close_wexinthree_view:
                if (wxImages != null && wxImages.size() > 0) {
                    for (ImageEntity e : wxImages) {
                        if ("wxIntendedPersonChat".equals(e.getClickImageName())) {
                            wxImages.remove(e);
                            break;
                        }
                    }
                    wxThreeAddImg.setImageResource(R.drawable.phone_button_selector);
                    wxThreeCloseBtn.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        if (wxImages != null && wxImages.size() > 0) {
                            for (ImageEntity entity : wxImages) {
                                MessageUtils.logInfoWithTag(TAG, "wexin_selected" + " 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                }
                break;
            case R.id.rlintent_message_addImg://添加短信图片
                showMessagePicker("smsImg");
                break;
            case R.id.close_message_view:
                if (messageImages != null && messageImages.size() > 0) {
                    messageImages.remove(0);
                    messageAddImg.setImageResource(R.drawable.phone_button_selector);
                    messageCloseBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_rlintent_explain://注意事项
                startActivity(new Intent(getActivity(), DialogActivity.class));
                break;
        }
    }

    /**
     * ShowQQPicker
     *
     * @param classFlag
     */
    private void showQqPicker(String classFlag) {
        // Refuses only when qqImages already holds more than 3 entries. With 3 or fewer, the
        // source menu opens with type 2 and the slot key.
        if (qqImages != null && qqImages.size() > 3) {
            Toast.makeText(getActivity(), photoLimitHint, Toast.LENGTH_SHORT).show();
            return;
        }
        showImageSourceMenu(2, classFlag);
    }

    /**
     * ShowWechatPicker
     *
     * @param classFlag
     */
    private void showWxPicker(String classFlag) {
        // Same rule as showQqPicker: the refusal needs more than 3 WeChat entries, and otherwise
        // the menu opens with type 3.
        if (wxImages != null && wxImages.size() > 3) {
            Toast.makeText(getActivity(), photoLimitHint, Toast.LENGTH_SHORT).show();
            return;
        }
        showImageSourceMenu(3, classFlag);
    }


    /**
     * ShowMessagePicker
     *
     * @param classFlag
     */
    private void showMessagePicker(String classFlag) {
        // No count check here. The SMS result handlers drop the first entry before adding.
        showImageSourceMenu(4, classFlag);
    }

    /**
     * 弹出图片选择方式菜单
     *
     * @param classFlag
     */
    public void showImageSourceMenu(final int type, String classFlag) {
        // Builds a three-item bottom menu. ImageSourceMenuListener receives the fragment, the slot
        // key and the picker type to act on the chosen item.
        final String[] imgMenuArray = {"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager())
                .setTitle("选择功能")//设置headerTitle
                .setItems(imgMenuArray)
                .setListener(new ImageSourceMenuListener(ReleaseIntentFragment.this, classFlag, type))
                .show();
    }

    /**
     * 显示菜单列表
     *
     * @param lastTime
     * @param anchorView
     * @param menuArray
     */
    public void showChoiceMenu(String lastTime, TextView anchorView, String[] menuArray) {
        // Plain choice menu without setSingleChoice. ChoiceMenuListener receives the anchor view
        // and the items so it can write the pick back.
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager())
                .setTitle(lastTime)//设置headerTitle
                .setItems(menuArray)
                .setListener(new ChoiceMenuListener(this, anchorView, menuArray))
                .show();
    }

    /**
     * Same as showChoiceMenu, but it passes isSingle to setSingleChoice and uses
     * ChoiceFlagMenuListener.
     */
    public void showChoiceMenuWithFlag(String lastTime, TextView anchorView, String[] menuArray, boolean isSingle) {
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager())
                .setTitle(lastTime)//设置headerTitle
                .setItems(menuArray)//设置菜单列表数组
                .setSingleChoice(isSingle)//设置是否为单选
                .setListener(new ChoiceFlagMenuListener(this, anchorView, menuArray)) //设置菜单条目点击监听器
                .show();//展示菜单
    }

    /**
     * 单位选择
     *
     * @param lastTime
     * @param anchorView
     * @param menuArray
     */
    public void showUnitMenu(String lastTime, TextView anchorView, String[] menuArray) {
        // Price unit menu. UnitMenuListener receives the anchor view and the items to apply the
        // chosen unit.
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager())
                .setTitle(lastTime)//设置headerTitle
                .setItems(menuArray)//设置菜单列表数组
                .setListener(new UnitMenuListener(this, anchorView, menuArray)) //设置菜单条目点击监听器
                .show();//展示菜单
    }

    /**
     * 选中的条目进行对应UI更新
     *
     * @param anchorView
     * @param menuArray
     * @param index
     */
    void applyChoice(TextView anchorView, String[] menuArray, int index) {
        // Writes the chosen label and stores index + 11 as the tag, which is later read as typeid.
        // Example: index 2 gives tag 13, which submitRelease sends as a land request and which
        // also switches to investment mode here. An index above 2 changes only the text and the
        // tag.
        anchorView.setText(menuArray[index]);
        anchorView.setTag(index + 11);// 映射业态类型

        //投资/求租/求购切换时变化
        switch (index) {
            // Indexes 0 and 1 configure the switch the same way and both reset to lease mode, so
            // they differ only in the stored tag (11 or 12).
            case 0:// 求租（默认）
                investMode = false;
                officeSwitch.configure(2, 83, 220, "求租", "", "求购");//求租
                setLeaseMode();
                break;
            case 1:// 求购
                investMode = false;
                officeSwitch.configure(2, 83, 220, "求租", "", "求购");//求购
                setLeaseMode();
                break;
            case 2:// 投资
                investMode = true;
                officeSwitch.configure(2, 83, 220, "投资", "", "求购");//投资
                setInvestMode();
                break;
        }
    }

    /**
     * 登记为租赁模式（租赁、出售）
     */
    final void setLeaseMode() {
        // Resets to rent: area in ㎡, price cleared, flipper child 2 and both land rows hidden.
        // priceYuanText is not touched and keeps whatever an earlier mode set.
        leaseMode = 1;

        spaceAreaUnitText.setText("㎡");
        tradeTypeText.setText("租售类型");
        priceEdit.setText("");// 清空输入框
        priceFlipper.setDisplayedChild(2);// 占位比例调整为租赁
        landTdzLayout.setVisibility(View.GONE);
        landTdxzLayout.setVisibility(View.GONE);
    }

    /**
     * 登记为出售模式（租赁、出售）
     */
    final void setSellMode() {
        // Like setLeaseMode, but with leaseMode 2, flipper child 1 and 万元 as the price label.
        // fillParam then omits maxpriceUnit, and validateInput skips the unit check.
        leaseMode = 2;

        spaceAreaUnitText.setText("㎡");
        tradeTypeText.setText("租售类型");
        priceEdit.setText("");// 清空输入框
        priceYuanText.setText("万元");
        priceFlipper.setDisplayedChild(1);// 占位比例调整为出售
        landTdzLayout.setVisibility(View.GONE);
        landTdxzLayout.setVisibility(View.GONE);
    }

    /**
     * 登记为投资模式（投资）
     */
    final void setInvestMode() {
        // Switches to land: area in 亩, price in 万元/亩, land rows shown and tradeMode 1. leaseMode
        // keeps its previous value.
        tradeMode = 1;

        tradeTypeText.setText("交易模式");
        spaceAreaUnitText.setText("亩");

        priceEdit.setText("");// 清空输入框
        priceYuanText.setText("万元/亩");

        priceFlipper.setDisplayedChild(1);// 占位比例调整为出售
        landTdzLayout.setVisibility(View.VISIBLE);
        landTdxzLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 登记为投资模式（投资）
     */
    final void setTradeMode() {
        // Identical to setInvestMode except that tradeMode becomes 2, the business value sent with
        // a land request.
        tradeMode = 2;

        tradeTypeText.setText("交易模式");
        spaceAreaUnitText.setText("亩");

        priceEdit.setText("");// 清空输入框
        priceYuanText.setText("万元/亩");

        priceFlipper.setDisplayedChild(1);// 占位比例调整为出售
        landTdzLayout.setVisibility(View.VISIBLE);
        landTdxzLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Expects intentId to hold the posted order's id. It rebuilds uploadQueue, saves the id under
     * yxid in preferences and starts the first upload; onUploadResult carries the chain on. The
     * saved yxid is cleared once every image is uploaded, and it stays stored after a failed
     * upload.
     */
    final void submitIntent() {
        Toast.makeText(getActivity(), "发布成功,开始上传图片...", Toast.LENGTH_SHORT).show();
        // Cleared first, so a repeated call does not upload an earlier attempt's images again.
        uploadQueue.clear();

        //取出图片列表上传
        if (attorneyImages.size() > 0) {
            for (ImageEntity e : attorneyImages) {
                uploadQueue.add(e);
            }
        }
        if (wxImages.size() > 0) {
            for (ImageEntity e : wxImages) {
                uploadQueue.add(e);
            }
        }
        if (qqImages.size() > 0) {
            for (ImageEntity e : qqImages) {
                uploadQueue.add(e);
            }
        }
        if (messageImages.size() > 0) {
            for (ImageEntity e : messageImages) {
                uploadQueue.add(e);
            }
        }
        //保存意向单id
        PreferenceUtil.putString(getActivity(), "yxid", intentId);
        // With an empty queue no dialog is shown; the saved yxid is cleared and the details
        // screen opens directly.
        if (uploadQueue.size() > 0) {//需要上传
            // 显示上传对话框
            showLoading(false);
            //开始循环上传
            uploadIndex = 0;
            // Only the first image is sent here. Each later image is started from onUploadResult.
            uploadImage(uploadQueue.get(uploadIndex));
        } else {
            PreferenceUtil.putString(getActivity(), "yxid", "");
            Intent intent = new Intent(getActivity(), IntentDetailsActivity.class);
            intent.putExtra("tid", intentId);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * A result of 0 stops the chain: the dialog is dismissed and uploadIndex stays on the failed
     * image. Any other value advances the chain. Example: with three queued images, successes move
     * uploadIndex to 1, 2 and 3; at 3 the stored yxid is cleared and finishUpload runs.
     */
    void onUploadResult(int result) {
        //上传一张图片后的回调
        if (result == 0) {
            //上传失败，停止继续上传
            dismissLoading();//结束数据上传框
            Toast.makeText(getActivity(), "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        } else {
            uploadIndex++;
            // The index is compared with the queue size after the increment, so the last success
            // finishes the chain instead of reading past the end.
            if (uploadIndex == uploadQueue.size()) {//最后一张图片
                PreferenceUtil.putString(getActivity(), "yxid", "");
                //已经上传完毕了所有的图片
                finishUpload();
            } else {
                uploadImage(uploadQueue.get(uploadIndex));
            }
        }

    }

    /**
     * Chooses the next screen from the screenshot counts. Exactly 3 in wxImages or qqImages sends
     * the tender request, starts AutoSendTenderService with yxid and opens CountDownActivity. None
     * in both lists opens IntentDetailsActivity. Any other mix opens nothing. The host activity is
     * finished in every case.
     */
    private void finishUpload() {
        //上传结束
        dismissLoading();//结束数据上传框
        Toast.makeText(getActivity(), "传输图片成功", Toast.LENGTH_SHORT).show();
        // Example: QQ 3 and WeChat 0 takes this branch. QQ 2 and WeChat 1 matches neither branch,
        // so only the host is finished.
        if (wxImages.size() == 3 || qqImages.size() == 3) {
            // 发布微信求租 启动自动发放定时器
            sendTenderRequest();
            Intent i = new Intent(getActivity(), AutoSendTenderService.class);
            i.putExtra("yxid", intentId);
            getActivity().startService(i);
            //如果上传了微信、QQ聊天记录截图，展示启动倒计时的Activity
            Intent intent = new Intent();
            intent.putExtra("yxid", intentId);
            intent.setClass(getActivity(), CountDownActivity.class);
            startActivity(intent);

        } else if (wxImages.size() == 0 && qqImages.size() == 0) {//如果微信、QQ聊天记录截图数量为0，进入意向单详情界面
            // The details screen receives the order id under the key tid, the same key the
            // empty-queue path in submitIntent uses.
            Intent intent = new Intent(getActivity(), IntentDetailsActivity.class);
            intent.putExtra("tid", intentId);
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * 上传图片
     *
     * @param imageEntity
     */
    private void uploadImage(ImageEntity imageEntity) {
        // Scales the picked file and starts one multipart upload to upYxPicUrl, with the slot key
        // as the file field and yxid as a parameter. This method does not report success; the
        // chain moves on only when onUploadResult is called.
        final String path = imageEntity.getImagePath();
        // Scaled copies go into an upload_files folder under the app's external cache directory.
        String cachePath = getActivity().getExternalCacheDir().getPath();
        String indexCacheFilePath = cachePath + File.separator + "upload_files";
        int maxWidth = getResources().getInteger(R.integer.auto_resize_image_max_width);
        int maxHeight = getResources().getInteger(R.integer.auto_resize_image_max_height);
        // The scaled copy is what gets uploaded, bounded by the max width and height integers from
        // resources.
        final String resizedPath = AlbumScanner.saveScaledImage(path, indexCacheFilePath, maxWidth, maxHeight);
        // The file is sent under its slot key as the field name, for example qqIntendedPerson for
        // the second QQ slot or entrustBook for the attorney image.
        final String picName = imageEntity.getClickImageName();
        // Every request reuses uploadRequestId, so all uploads from this fragment share one id.
        MultipartUploadRequest request = new MultipartUploadRequest(getActivity(), uploadRequestId,
                ApiUrls.upYxPicUrl);
        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, picName + " = " + resizedPath);
            MessageUtils.logInfoWithTag(TAG, ApiUrls.upYxPicUrl);
            MessageUtils.logInfoWithTag(TAG, "yxid = " + intentId);
        }
        try {
            // The library's builder sets up to two retries before the upload starts.
            request.addFileToUpload(resizedPath, picName).addParameter("yxid", intentId).setMaxRetries(2)
                    .startUpload();
        } catch (Exception e) {
            // An exception while building or starting the request ends the chain here: the dialog
            // is dismissed and a failure toast is shown.
            dismissLoading();
            Toast.makeText(getActivity(), "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * 推送意向到用户手机
     */
    public void sendTenderRequest() {
        // Posts the order id to sendMsIntentUrl and expects a BaseResult. Its log line is written
        // whether or not debug mode is on.
        MessageUtils.logInfoWithTag(TAG, "推送意向到用户手机  请求 -> " + intentId);

        SendTenderUserParam param = new SendTenderUserParam();
        // Integer.parseInt throws NumberFormatException unless intentId is a decimal integer
        // string, so this call needs intentId to be set first.
        param.setYxid(Integer.parseInt(intentId));
        ApiRequest request = new ApiRequest<>(ApiUrls.sendMsIntentUrl, param, BaseResult.class, null,
                new SendTenderSuccessListener(this), new SendTenderErrorListener(this));
        request.setTag((Object) ApiUrls.sendMsIntentUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 意向区域选择后回调
     *
     * @param event
     */
    public void onEvent(SpaceSelectEvent event) {
        // Event bus callback for SpaceSelectEvent, registered in onActivityCreated. The selected
        // space ids become yxarea in the request.
        submitRelease(event.getSpaceIds());
    }

    /**
     * 提交意向单数据到服务器
     *
     * @param event
     */
    public void submitRelease(String event) {

        // Hides the keyboard, validates, checks for a login token, then posts. A failed check
        // collapses the host's panel; the cast needs the host to be a ReleaseIntentActivity. A
        // missing token only shows a toast.
        KeyboardUtils.hideKeyboard(getActivity());
        //校验所有的数据
        if (!validateInput()) {
            //校验失败
            ((ReleaseIntentActivity) getActivity()).collapsePanel();
            return;
        }
        //获取用户信息
        PreferUserUtils preferUserUtils = PreferUserUtils.getInstance(getActivity());
        String u_token = preferUserUtils.getToken();
        if (TextUtils.isEmpty(u_token)) {
            Toast.makeText(getActivity(), "还没有登录", Toast.LENGTH_SHORT).show();
        } else {
            // Format tag 13 is the land format that applyChoice stores for menu index 2. It takes
            // the zone request with business, tdxz and istdz; any other id takes the general
            // request with zslx and maxpriceUnit.
            int typeId = Integer.valueOf(formatsText.getTag().toString());
            //上传意向单到服务器
            if (typeId == 13) {
                //土地的
                ReleaseIntentZoneParam param = new ReleaseIntentZoneParam();
                //封装参数
                fillZoneParam(event, u_token, param, typeId);
                // 执行POST请求
                postReleaseZoneIntent(param);

            } else {
                //一般的
                ReleaseIntentParam param = new ReleaseIntentParam();
                //封装参数
                fillParam(event, u_token, param, typeId);
                // 执行POST请求
                postReleaseIntent(param);

            }
        }
    }

    /**
     * 提交意向单数据到服务器
     */

    private void postReleaseIntent(ReleaseIntentParam param) {

        // Both post methods call yxAddUrl and parse YxaddResult. They differ only in their
        // listener pair, so land and general responses are handled separately.
        ApiRequest request = new ApiRequest<>(ApiUrls.yxAddUrl, param, YxaddResult.class, null,
                new PostIntentSuccessListener(this), new PostIntentErrorListener(this));
        request.setTag((Object) ApiUrls.yxAddUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交土地意向单数据到服务器
     *
     * @param param
     */
    private void postReleaseZoneIntent(ReleaseIntentZoneParam param) {
        ApiRequest request = new ApiRequest<>(ApiUrls.yxAddUrl, param, YxaddResult.class, null,
                new PostZoneSuccessListener(this), new PostZoneErrorListener(this));
        request.setTag((Object) ApiUrls.yxAddUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Copies the form into the land parameters. It relies on validateInput having passed, because
     * it parses the industry tag, the land nature tag and the price without checks of its own.
     */
    private void fillZoneParam(String event, String u_token, ReleaseIntentZoneParam param, int typeId) {
        param.setCompanyname(companyEdit.getText().toString());//公司名称
        param.setTypeid(typeId);//业态id

        // An industry tag of -1 leaves qyindustry unset.
        int industryTag = Integer.valueOf(industryText.getTag().toString());
        if (industryTag != -1) {
            param.setQyindustry(industryTag);//公司行业
        }
        // tradeMode is 1 after setInvestMode and 2 after setTradeMode.
        param.setBusiness(tradeMode);
        param.setTdxz(Integer.valueOf(landNatureButton.getTag().toString()));
        param.setIstdz(istdzFlag);
        String areaMin = leftAreaEdit.getText().toString();
        String areaMax = rightAreaEdit.getText().toString();
        // Fills a missing area bound with "0". Example: min empty and max "50" sends 0 and 50; min
        // "20" and max empty sends 20 and 0. Both empty sets neither bound, a case validateInput
        // rejects.
        if ("".equals(areaMin) && !"".equals(areaMax)) {
            param.setMinarea("0");
            param.setMaxarea(areaMax);
        } else if ("".equals(areaMax) && !"".equals(areaMin)) {
            param.setMinarea(areaMin);
            param.setMaxarea("0");
        } else if (!"".equals(areaMin) && !"".equals(areaMax)) {
            param.setMinarea(areaMin);
            param.setMaxarea(areaMax);
        }
        // Parsed with Float.parseFloat from the raw text, so "12.5" is sent as 12.5.
        param.setMaxprice(Float.parseFloat(priceEdit.getText().toString()));
        // payMode 0 sends the chosen move-in tag, and payMode 1 sends the fixed value 4.
        if (payMode == 0) {
            param.setYjrz(Integer.valueOf(lastTimeText.getTag().toString()));
        } else if (payMode == 1) {
            param.setYjrz(4);
        }
        param.setLinkman(linkmanEdit.getText().toString());
        param.setMobile(phoneEdit.getText().toString());
        param.setRequirements(requirementsEdit.getText().toString());
        // A null id string from the event leaves yxarea unset.
        if (null != event) {
            param.setYxarea(event);
        }
    }

    /**
     * General counterpart of fillZoneParam. It sends zslx from leaseMode instead of business, tdxz
     * and istdz, and adds maxpriceUnit in lease mode. Area, price, move-in and contact fields are
     * filled the same way.
     */
    private void fillParam(String event, String u_token, ReleaseIntentParam param, int typeId) {
        param.setCompanyname(companyEdit.getText().toString());//公司名称
        param.setTypeid(typeId);//业态id

        int industryTag = Integer.valueOf(industryText.getTag().toString());
        if (industryTag != -1) {
            param.setQyindustry(industryTag);//公司行业
        }
        // zslx is leaseMode: 1 after setLeaseMode, 2 after setSellMode.
        param.setZslx(leaseMode);
        String areaMin = leftAreaEdit.getText().toString();
        String areaMax = rightAreaEdit.getText().toString();
        if ("".equals(areaMin) && !"".equals(areaMax)) {
            param.setMinarea("0");
            param.setMaxarea(areaMax);
        } else if ("".equals(areaMax) && !"".equals(areaMin)) {
            param.setMinarea(areaMin);
            param.setMaxarea("0");
        } else if (!"".equals(areaMin) && !"".equals(areaMax)) {
            param.setMinarea(areaMin);
            param.setMaxarea(areaMax);
        }
        param.setMaxprice(Float.parseFloat(priceEdit.getText().toString()));
        // Sell mode sends no price unit; its price label is fixed to 万元 by setSellMode.
        if (leaseMode == 1) {
            param.setMaxpriceUnit(Integer.valueOf(priceUnitText.getTag().toString()));
        }
        if (payMode == 0) {
            param.setYjrz(Integer.valueOf(lastTimeText.getTag().toString()));
        } else if (payMode == 1) {
            param.setYjrz(4);
        }
        param.setLinkman(linkmanEdit.getText().toString());
        param.setMobile(phoneEdit.getText().toString());
        param.setRequirements(requirementsEdit.getText().toString());
        if (null != event) {
            param.setYxarea(event);
        }
    }

    /**
     * 发布校验
     */
    private boolean validateInput() {
        //获取参数
        String typeId = formatsText.getTag().toString();

        // Checks fields in screen order and stops at the first failure, showing its toast and
        // returning false. A tag of -1 means unselected for format, industry, price unit, move-in
        // time and land nature. The format tag is parsed before any check, so it must hold an
        // integer string.
        int typeid = Integer.parseInt(typeId);//业态
        //公司名称校验
        String comName = companyEdit.getText().toString();
        if (TextUtils.isEmpty(comName)) {
            Toast.makeText(getActivity(), "请填写公司名称", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length counts chars: 3 characters fail and 4 pass.
        if (comName.length() < 4) {
            Toast.makeText(getActivity(), R.string.release_intent_company_hint, Toast.LENGTH_SHORT).show();
            return false;
        }

        //业态校验
        int index = Integer.valueOf(typeId);
        // The same format tag parsed again. A value of -1 means no format has been chosen.
        if (index == -1) {
            Toast.makeText(getActivity(), "请选择业态", Toast.LENGTH_SHORT).show();
            return false;
        }
        //行业
        int industryIndex = Integer.valueOf(industryText.getTag().toString());
        // The industry must be chosen even though the fill methods would skip a -1 tag.
        if (industryIndex == -1) {
            Toast.makeText(getActivity(), "请选择公司行业", Toast.LENGTH_SHORT).show();
            return false;
        }
        //面积
        String areaMin = leftAreaEdit.getText().toString();
        String areaMax = rightAreaEdit.getText().toString();
        // One bound is enough to continue; only both empty fails.
        if (TextUtils.isEmpty(areaMin) && TextUtils.isEmpty(areaMax)) {
            Toast.makeText(getActivity(), "请至少填一项所需面积", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A single area bound must be non-zero. When both are given, min may be 0 but max must be
        // positive and not below min. For example, "10" and "5" is rejected. A value that is no
        // whole number, such as a lone ".", is refused like 0.
        if (!TextUtils.isEmpty(areaMin) && TextUtils.isEmpty(areaMax)) {
            if (NumberParser.parseInt(areaMin) == 0) {
                Toast.makeText(getActivity(), "所填面积必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (!TextUtils.isEmpty(areaMax) && TextUtils.isEmpty(areaMin)) {
            if (NumberParser.parseInt(areaMax) == 0) {
                Toast.makeText(getActivity(), "所填面积必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(areaMin) && !TextUtils.isEmpty(areaMax)) {
            int min = NumberParser.parseIntOrDefault(areaMin, -1);
            int max = NumberParser.parseInt(areaMax);
            if (min < 0 || max <= 0) {
                Toast.makeText(getActivity(), "所填面积必须大于0", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (NumberParser.parseInt(areaMin) > NumberParser.parseInt(areaMax)) {
                Toast.makeText(getActivity(),
                        getActivity().getResources().getString(R.string.release_intent_chk_area),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //价格
        String price = priceEdit.getText().toString();
        // Empty text fails first. After that, NumberParser.parseFloat must give more than 0, so
        // "0" and "0.0" are rejected.
        if (TextUtils.isEmpty(priceEdit.getText())) {
            Toast.makeText(getActivity(), "价格不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        //价格0
        if (price != null && NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) {
            Toast.makeText(getActivity(), "价格必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The price unit is required only for a non-land format in lease mode. Sell mode and the
        // land format skip this check.
        if (typeid != 13 && leaseMode == 1 && Integer.valueOf(priceUnitText.getTag().toString()) == -1) {
            Toast.makeText(getActivity(), "请选择价格单位", Toast.LENGTH_SHORT).show();
            return false;
        }
        //入住时间
        if (payMode == 0) {
            // The move-in time is checked only when payMode is 0, the same case in which the fill
            // methods read its tag.
            int jobTime = Integer.valueOf(lastTimeText.getTag().toString());
            if (jobTime == -1) {
                Toast.makeText(getActivity(), "请选择最迟入驻时间", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //土地校验
        if (typeid == 13) {
            //判断土地土地性质
            int natureIndex = Integer.valueOf(landNatureButton.getTag().toString());
            // Required only for the land format (tag 13). Other formats never send tdxz.
            if (natureIndex == -1) {
                Toast.makeText(getActivity(), "请选择土地性质", Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        //联系人手机 linkmanEdit phoneEdit
        String linkman = linkmanEdit.getText().toString();
        // The contact name may not be empty. Its length is not checked.
        if (TextUtils.isEmpty(linkman)) {
            Toast.makeText(getActivity(), "客户信息不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Empty fails with its own toast. Otherwise KeyboardUtils.isMobileNumber decides whether
        // the number's format is accepted.
        String mobile_phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(mobile_phone)) {
            Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mobile_phone != null && !mobile_phone.equals("") && !KeyboardUtils.isMobileNumber(mobile_phone)) {
            Toast.makeText(getActivity(), "手机号格式不对", Toast.LENGTH_SHORT).show();
            return false;
        }

        String other = requirementsEdit.getText().toString();
        // The limit counts chars of the requirements text: 500 passes and 501 fails.
        if (!TextUtils.isEmpty(other) && requirementsEdit.getText().toString().length() > 500) {
            Toast.makeText(getActivity(), "其他需求最多输入500字", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only VIP accounts must attach images: at least one attorney image, and, if any QQ or
        // WeChat screenshot is attached, at least 3 in one of the two lists. Example: QQ 2 and
        // WeChat 1 fails, QQ 3 and WeChat 1 passes, and none in both passes.
        if (PreferUserUtils.getInstance(getActivity()).isVip()) {
            //会员发布才判断是否携带图片等
            if (attorneyImages.size() <= 0) {
                Toast.makeText(getActivity(), "必须且只能上传一张委托书图片", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (qqImages.size() > 0 || wxImages.size() > 0) {
                if (qqImages.size() < 3
                        && wxImages.size() < 3) {
                    Toast.makeText(getActivity(), photoLimitHint, Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
        }

        // Reaching this point means every check passed. submitRelease then reads the same fields
        // again without checking them.
        return true;
    }
}
