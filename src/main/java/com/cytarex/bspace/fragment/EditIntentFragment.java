/*
 * Loads an existing intent report by the "yxid" argument, fills an edit form with its text fields,
 * switch states and stored image URLs, lets the user change them, and resubmits the report.
 * Submission starts from a SpaceSelectEvent on the event bus: releaseIntent validates the form,
 * builds one of two parameter types depending on whether the investment format is selected, and
 * posts it. A success reply starts submitAndUpload, which queues every image entity and sends them
 * one at a time through a multipart upload service whose broadcast receiver advances the queue.
 * The steps share mutable state: the four image lists, the layout flags leaseType, tradeMode,
 * lastTimeState and tdzFlag, and the TextView tags that hold selected item codes. After the last
 * upload the fragment opens a follow-up screen chosen by how many chat images were sent, then
 * finishes its activity.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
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
import com.cytarex.bspace.http.param.IntentDetailParam;
import com.cytarex.bspace.http.param.ReleaseIntentParam;
import com.cytarex.bspace.http.param.ReleaseIntentZoneParam;
import com.cytarex.bspace.http.param.SendTenderUserParam;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.IntentDetailResult;
import com.cytarex.bspace.http.result.YxaddResult;
import com.cytarex.bspace.service.AutoSendTenderService;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.PendingUploadManager;
import com.cytarex.bspace.util.PriceFormatUtils;
import com.cytarex.bspace.view.CustomNetworkImageView;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.SpaceSelectEvent;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 编辑提交报备页面
 */
public class EditIntentFragment extends BaseFragment implements
        View.OnClickListener {
    //定义回退键
    @InjectView(R.id.common_back_btn_iv)
    ImageView backButton;

    /**
     * These injected views are read back by fillParam and fillZoneParam when the edited report is
     * sent, so whatever the user types here goes straight into the request.
     */
    @InjectView(R.id.et_rlintent_company)
    private EditTextEmotionFilter companyEdit;// 公司名称

    /**
     * The tag holds the selected format as an Integer, set by applySelection to the zero-based
     * item position plus 11. releaseIntent and validateForm read it back and treat 13, the third
     * item, as the investment branch.
     */
    @InjectView(R.id.rlintent_formats_spinner)
    private TextView formatSpinner;//业态

    /**
     * 公司行业
     */
    @InjectView(R.id.rlintent_industry_spinner)
    private TextView industrySpinner;

    /**
     * 租售类型 / 交易模式
     */
    @InjectView(R.id.tv_rlintent_yixiang)
    private TextView intentTypeText;

    /**
     * 交易模式,    租售 [求购 投资]
     */
    @InjectView(R.id.office_switch)
    private MultiSlideSwitch officeSwitch;

    /**
     * The two area fields form a range. fillParam and fillZoneParam send an empty side as "0", and
     * validateForm requires at least one side to be filled.
     */
    @InjectView(R.id.et_rlintent_left_area)
    private EditText leftAreaEdit; // 所需面积（左）

    @InjectView(R.id.et_rlintent_right_area)
    private EditText rightAreaEdit; // 所需面积（右）

    @InjectView(R.id.rlintent_space_area)
    private TextView areaUnitText; // 面积单位

    /**
     * Every layout method (setRentLayout, setSaleLayout, showTradeModeOne, showTradeModeTwo)
     * clears this field, so a price loaded by fillForm must be written after the layout is chosen.
     */
    @InjectView(R.id.rlintent_price)
    EditText priceEdit;  // 价格

    /**
     * 价格单位切换
     */
    @InjectView(R.id.price_vf)
    private ViewFlipper priceFlipper;

    @InjectView(R.id.rlintent_price_yuan)
    private TextView priceUnitText; // 价格单位文字

    /**
     * The tag holds the one-based price unit code as a String, or "-1" when no unit is chosen.
     * Only the rent layout sends it as maxpriceUnit, and validateForm requires it outside the
     * investment format when leaseType is 1.
     */
    @InjectView(R.id.rlintent_price_spinner)
    private TextView priceSpinner; // 价格单位

    @InjectView(R.id.ljrz)
    private View lastTimeContainer; // 入驻时间内容区域

    @InjectView(R.id.enter_tog_switch)
    private MultiSlideSwitch enterSwitch; // 入驻时间开关

    /**
     * The tag carries the one-based position of the chosen entry in lastTimeNames as a String, or
     * "-1" when none is chosen. It is sent as yjrz only while lastTimeState is 0.
     */
    @InjectView(R.id.rlintent_lasttime_spinner)
    private TextView lastTimeSpinner; // 最迟入驻时间

    /**
     * Shown and hidden together with lastTimeContainer by showLastTimeInput and hideLastTimeInput,
     * driven by enterSwitch and by fillForm.
     */
    @InjectView(R.id.rlintent_last_time)
    private RelativeLayout lastTimeLayout; // 最迟入驻时间ｌａｙｏｕｔ

    /**
     * The land certificate and land nature rows are visible only in the two investment trade mode
     * layouts. The rent and sale layouts hide them.
     */
    @InjectView(R.id.rlintent_land_tdz)
    private RelativeLayout landTdzLayout;  // 土地证

    @InjectView(R.id.istdz_tog_switch)
    private MultiSlideSwitch tdzSwitch; // 土地证开关

    @InjectView(R.id.rlintent_land_tdxz)
    private RelativeLayout landTdxzLayout; // 土地性质

    /**
     * The tag holds the land nature code as a String, with "-1" meaning unset. fillZoneParam
     * parses it with Integer.valueOf, so it must stay numeric.
     */
    @InjectView(R.id.land_nature_spinner)
    private Button landNatureButton;

    @InjectView(R.id.et_rlintent_linkman)
    private EditTextEmotionFilter linkmanEdit; // 联系人

    @InjectView(R.id.et_rlintent_phone)
    private EditText phoneEdit; // 电话

    @InjectView(R.id.et_rlintent_other)
    private EditTextEmotionFilter otherEdit; // 其他说明

    /**********************************
     * 加载图片
     *********************************************************************************************/
    // 委托书
    @InjectView(R.id.rlintent_attorney_addImg)
    private CustomNetworkImageView attorneyImage;  // 委托书图片
    /**
     * Each album pick, photo result or close click on the attorney slot first removes the entry at
     * index 0, so a new image takes the place of the previous one. fillForm adds the stored URL
     * entry only when the report has one.
     */
    private ArrayList<ImageEntity> attorneyEntities;


    @InjectView(R.id.close_attorney_view)
    private ImageView closeAttorneyView; // 添加图片关闭按钮

    @InjectView(R.id.iv_rlintent_explain)
    private ImageView explainIcon;

    // QQ 1
    @InjectView(R.id.rlintent_qq_addImg_one)
    private CustomNetworkImageView qqOneImage;  // 个人信息图
    @InjectView(R.id.close_qqone_view)
    private ImageView closeQqOneView;

    // QQ 2
    @InjectView(R.id.rlintent_qq_addImg_two)
    private CustomNetworkImageView qqTwoImage; // 意向客户图
    @InjectView(R.id.close_qqtwo_view)
    private ImageView closeQqTwoView;

    // QQ 3
    @InjectView(R.id.rlintent_qq_addImg_three)
    private CustomNetworkImageView qqThreeImage; // 意向客户聊天记录图
    @InjectView(R.id.close_qqthree_view)
    private ImageView closeQqThreeView;

    /**
     * Holds QQ screenshots keyed by clickImageName ("qqpersonalInfo", "qqIntendedPerson",
     * "qqIntendedPersonChat"). A new image for a name first removes any entry with that name, and
     * the close buttons remove by name, so each name takes one slot. validateForm and
     * onUploadFinished count these entries, and 3 means every slot is filled.
     */
    private ArrayList<ImageEntity> qqEntities;

    // WEIXIN 1
    @InjectView(R.id.rlintent_wexin_addImg_one)
    private CustomNetworkImageView wxOneImage;  // 个人信息图
    @InjectView(R.id.close_wexinone_view)
    private ImageView closeWxOneView;

    // WEIXIN 2
    @InjectView(R.id.rlintent_wexin_addImg_two)
    private CustomNetworkImageView wxTwoImage;  // 意向客户图
    @InjectView(R.id.close_wexintwo_view)
    private ImageView closeWxTwoView;

    // WEIXIN 3
    @InjectView(R.id.rlintent_wexin_addImg_three)
    private CustomNetworkImageView wxThreeImage; // 意向客户聊天记录图
    @InjectView(R.id.close_wexinthree_view)
    private ImageView closeWxThreeView;
    /**
     * Holds WeChat screenshots, managed the same way as qqEntities under the names
     * "wxpersonalInfo", "wxIntendedPerson" and "wxIntendedPersonChat".
     */
    private ArrayList<ImageEntity> wxEntities;

    // 短信
    @InjectView(R.id.rlintent_message_addImg)
    private CustomNetworkImageView messageImage; // 短信记录照片
    @InjectView(R.id.close_message_view)
    private ImageView closeMessageView;
    /**
     * Holds the SMS record image. Like attorneyEntities, a replacement or the close button removes
     * index 0 first.
     */
    private ArrayList<ImageEntity> messageEntities;

    /**
     * Loaded from R.string.release_intent_photo_limit in onActivityCreated. It is shown when a QQ
     * or WeChat list is too full to take another pick, and when validateForm finds chat screenshot
     * groups that are only partly filled.
     */
    private String photoLimitHint = "";


    /**
     * The report id from the "yxid" argument. It is parsed with Integer.parseInt for the detail,
     * update and tender requests and sent as text with each image upload, so it must be a decimal
     * integer string.
     */
    String yxId; //报备id

    /**
     * Filled by requestIndustryList once the server replies. Until then the industry menu refuses
     * to open and shows a retry toast.
     */
    ArrayList<IndustryInfoResult.IndustryInfo> industryInfos = new ArrayList<>();

    private static final String picNameKey = "picName";

    //hint
    private String releaseHint = "";

    /**
     * Stored from the detail response before fillForm runs.
     */
    IntentDetailResult.IntentItemAll intentItem; // 报备项
    /**
     * ************ 提交字段 业态*************************
     */
    private String[] formatNames; // 业态名字 数组

    // 是否为投资业态
    boolean isInvestment = false;

    /**
     * Loaded from resources in onActivityCreated. fillForm and the menus index these arrays with
     * one-based codes minus one, so code 1 selects element 0.
     */
    private String[] lastTimeNames;  // 最迟入住时间

    private String[] priceUnitNames; // 价格单位

    // 土地性质
    private String[] landNatureNames;

    // 1 租赁 2 出售
    private int leaseType = 1;

    // 交易模式 1 / 2
    private int tradeMode = 1;

    // 最迟入驻时间 0 显示 , 1 隐藏, 默认从隐藏
    private int lastTimeState = 1;

    /**
     * The land certificate flag that fillZoneParam sends as istdz. The switch sets 1 for yes and 2
     * for no, while fillForm writes 1 or 0 from the loaded report.
     */
    int tdzFlag = 2; // 土地证字段,开关所得,默认土地证为否

    /**************
     * 上传图片
     ***************************************************************************************/
    private int uploadIndex = 0;
    /**
     * submitAndUpload builds this queue from the image lists in a fixed order: attorney, WeChat,
     * QQ, then SMS. uploadIndex walks it, moving one step for each successful completion.
     */
    private ArrayList<ImageEntity> uploadQueue = new ArrayList<>(); // 上传队列
    /**
     * One random id per fragment instance, used as the upload id of every request this fragment
     * starts. onCompleted compares against it so that completions of other uploads are ignored.
     */
    private final String requestId = UUID.randomUUID().toString();
    private final static String logTag = "ReleaseIntentFragment";

    /**************
     * 上传图片
     ***************************************************************************************/
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {

                // 上传错误
                @Override
                public void onError(String uploadId, Exception exception) {
                    // An upload error hides the loading indicator and reports failure, but does
                    // not advance uploadIndex. The remaining images stay unsent until a new
                    // submission restarts the queue from index 0.
                    dismissLoading();
                    Toast.makeText(getActivity(), "传输图片失败，请重新上传",
                            Toast.LENGTH_SHORT).show();
                }

                // 上传完成
                @Override
                public void onCompleted(String uploadId, int serverResponseCode,
                                        String serverResponseMessage) {
                    MessageUtils.logInfoWithTag(logTag, "上传图片完成 preId = " + uploadId);
                    if (uploadId.equals(requestId)) { // 判断是自己的 fragment
                        // Only matching ids reach handleUploadResult, which then uses the HTTP
                        // status to decide whether the queue continues.
                        handleUploadResult(serverResponseCode);
                    }
                }
            };

    /**
     * The arguments must contain "yxid", which onActivityCreated reads without a null check.
     */
    public static EditIntentFragment newInstance(Bundle bundle) {
        EditIntentFragment fragment = new EditIntentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_edit_intent,
                container, false);
        return inflate;
    }

    /**
     * Order matters here. The resource arrays, hint strings and image lists must exist before
     * loadIntentDetail runs, because its response calls fillForm, which indexes those arrays and
     * appends to those lists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        yxId = getArguments().getString("yxid");
        // Started before the detail request so the industry list can arrive in parallel. Both
        // replies dismiss the shared loading indicator.
        requestIndustryList();

        // 列表资源
        formatNames = getActivity().getResources().getStringArray(R.array.formats);
        lastTimeNames = getActivity().getResources().getStringArray(R.array.lasttimes);
        priceUnitNames = getActivity().getResources().getStringArray(R.array.price);
        landNatureNames = getActivity().getResources().getStringArray(R.array.land);
        photoLimitHint = getActivity().getResources().getString(R.string.release_intent_photo_limit);
        releaseHint = getActivity().getResources().getString(R.string.release_hint);
        // Registering lets onEvent receive SpaceSelectEvent, which is the path into releaseIntent
        // shown here. onDestroy unregisters both this and the upload receiver.
        EventBus.getDefault().register(this, SpaceSelectEvent.class); // 事件登记
        // Registered against the activity for the fragment's lifetime, so upload completions can
        // reach handleUploadResult.
        uploadReceiver.register(getActivity());
        attorneyEntities = new ArrayList<>();
        qqEntities = new ArrayList<>();
        wxEntities = new ArrayList<>();
        messageEntities = new ArrayList<>();
        bindClickListeners(); // 点击事件
        loadIntentDetail();
    }

    /**
     * Copies the loaded report into the views and image lists. The format name is matched against
     * formatNames to find its position, which picks both the switch labels and the layout. The
     * rent or sale flag zslx then chooses between the two layouts. The whole body runs inside one
     * try block, so an unexpected value, such as a land type that is not a number, stops filling
     * at that point and only dismisses the loading indicator.
     */
    private void fillForm(IntentDetailResult.IntentItemAll yxitem) {
        try {
            companyEdit.setText(yxitem.getYxinfo().getTitle());

            String typeName = yxitem.getYxinfo().getTypename();
            // Stays 0 when the type name is empty or matches no entry, which falls through to the
            // first case below (the rent or sale layout).
            int formatPosition = 0;
            if (!TextUtils.isEmpty(typeName)) {
                for (int i = 0; i < formatNames.length; i++) {
                    if (formatNames[i].equals(typeName)) {
                        formatPosition = i;
                        // Applies the same text, tag and layout change that a menu pick would, so
                        // formatSpinner's tag also becomes i + 11 here.
                        applySelection(formatSpinner, formatNames, i);
                        break;
                    }
                }
            }

            // An empty industry name leaves the "-1" tag, which validateForm rejects, so the user
            // must pick an industry before submitting.
            if (TextUtils.isEmpty(yxitem.getYxinfo().getIndustryname())) {
                industrySpinner.setText(releaseHint);
                industrySpinner.setTag("-1");
            } else {
                industrySpinner.setText(yxitem.getYxinfo().getIndustryname());
                industrySpinner.setTag(yxitem.getYxinfo().getQyindustry());
            }

            // Example: a typeName equal to formatNames[2] sets formatPosition to 2, labels the
            // switch with the investment option and shows a trade mode layout. Positions 0 and 1
            // both use the rent and sale labels.
            switch (formatPosition) {
                case 0:

                    isInvestment = false;

                    // zslx 1 selects the first switch position and the rent layout. Any other
                    // value selects the second position and the sale layout.
                    if (1 == yxitem.getYxinfo().getZslx()) { // 租金
                        officeSwitch.setDefaultChkNumber(1);
                        officeSwitch.configure(2, 83, 220, "求租", "", "求购"); // 租赁
                        setRentLayout();

                        // A stored unit code of 0 means none. Otherwise code n shows
                        // priceUnitNames[n - 1] and keeps n as the tag; for example, code 2 shows
                        // the second unit name with tag "2".
                        if (yxitem.getYxinfo().getMaxpriceUnit() != 0) {
                            priceSpinner.setText(priceUnitNames[yxitem.getYxinfo().getMaxpriceUnit() - 1]);
                            priceSpinner.setTag(yxitem.getYxinfo().getMaxpriceUnit() + "");
                        } else {
                            priceSpinner.setText("选择单位 ");
                            priceSpinner.setTag("-1");
                        }

                    } else { // 售价
                        officeSwitch.setDefaultChkNumber(2);
                        officeSwitch.configure(2, 83, 220, "求租", "", "求购");
                        setSaleLayout();
                    }
                    break;

                case 1:

                    isInvestment = false;

                    if (1 == yxitem.getYxinfo().getZslx()) { // 租金
                        officeSwitch.setDefaultChkNumber(1);
                        officeSwitch.configure(2, 83, 220, "求租", "", "求购"); // 租赁
                        setRentLayout();

                        // Same as the first case, except the unit name comes from
                        // PriceFormatUtils.getPriceUnitName instead of the priceUnitNames array.
                        if (yxitem.getYxinfo().getMaxpriceUnit() != 0) {
                            priceSpinner.setText(PriceFormatUtils.getPriceUnitName(yxitem.getYxinfo().getMaxpriceUnit() + ""));
                            priceSpinner.setTag(yxitem.getYxinfo().getMaxpriceUnit() + "");
                        } else {
                            priceSpinner.setText("选择单位 ");
                            priceSpinner.setTag("-1");
                        }

                    } else { // 售价
                        officeSwitch.setDefaultChkNumber(2);
                        officeSwitch.configure(2, 83, 220, "求租", "", "求购");
                        setSaleLayout();
                    }
                    break;

                case 2: // 投资

                    // Setting isInvestment here makes later officeSwitch changes call
                    // showTradeModeOne or showTradeModeTwo instead of the rent and sale layouts.
                    isInvestment = true;

                    // For the investment format, zslx 1 maps to trade mode 1 and any other value
                    // to trade mode 2. These methods also set tradeMode, which fillZoneParam
                    // sends.
                    if (1 == yxitem.getYxinfo().getZslx()) {
                        officeSwitch.setDefaultChkNumber(1);
                        officeSwitch.configure(2, 83, 220, "投资", "", "求购");
                        showTradeModeOne();
                    } else {
                        officeSwitch.setDefaultChkNumber(2);
                        officeSwitch.configure(2, 83, 220, "投资", "", "求购");
                        showTradeModeTwo();
                    }

                    break;

                default:
                    break;
            }


            // Written after the switch because every layout method clears priceEdit; a price set
            // earlier would be erased.
            priceEdit.setText(yxitem.getYxinfo().getMaxprice());
            leftAreaEdit.setText(yxitem.getYxinfo().getMinarea());
            rightAreaEdit.setText(yxitem.getYxinfo().getMaxarea());

            // yjrz 0 leaves the switch and lastTimeState at their defaults, with the input hidden.
            // yjrz 4 selects the "yes" position and hides the time input. Any other value n shows
            // lastTimeNames[n - 1] and keeps n as the tag. When sending, the hidden state maps
            // back to 4.
            int yjrz = yxitem.getYxinfo().getYjrz();
            if (yjrz != 0) { // 0 不显示
                if (yjrz == 4) {
                    enterSwitch.setDefaultChkNumber(1);
                    enterSwitch.configure(2, 83, 220, "是", "", "否");
                    lastTimeSpinner.setTag("-1");
                    hideLastTimeInput(); // 隐藏最迟入驻时间
                } else {
                    enterSwitch.setDefaultChkNumber(2);
                    enterSwitch.configure(2, 83, 220, "是", "", "否");
                    lastTimeSpinner.setText(lastTimeNames[yxitem.getYxinfo().getYjrz() - 1]);
                    lastTimeSpinner.setTag(yxitem.getYxinfo().getYjrz() + "");
                    showLastTimeInput();
                }
            }

            // 详情 土地证
            if ("1".equals(yxitem.getYxinfo().getIslandcard())) {
                // The report stores the certificate flag as the string "1". Any other value,
                // including null, selects the "no" position.
                tdzFlag = 1;
                tdzSwitch.setDefaultChkNumber(1);
                tdzSwitch.configure(2, 83, 220, "是", "", "否");
            } else {
                tdzFlag = 0;
                tdzSwitch.setDefaultChkNumber(2);
                tdzSwitch.configure(2, 83, 220, "是", "", "否");
            }
            // 详情 土地性质
            String landState = yxitem.getYxinfo().getLandtype();
            // A non-empty land type must be a one-based integer; for example, "2" shows
            // landNatureNames[1] and keeps "2" as the tag.
            if (TextUtils.isEmpty(landState)) {
                landNatureButton.setText(releaseHint);
                landNatureButton.setTag("-1");
            } else {
                landNatureButton.setText(landNatureNames[Integer.parseInt(landState) - 1]);
                landNatureButton.setTag("" + landState);
            }

            linkmanEdit.setText(yxitem.getYxinfo().getLinkman());
            phoneEdit.setText(yxitem.getYxinfo().getMobile());
            otherEdit.setText(yxitem.getYxinfo().getRequirements());

            // Stored images are loaded from the network through the shared Volley ImageLoader.
            // Their close buttons become visible so the user can clear them.
            ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
            String entrustBookUrl = yxitem.getYxinfo().getEntrustBook();
            if (!TextUtils.isEmpty(entrustBookUrl)) {
                attorneyImage.setImageUrl(KeyboardUtils.getImageUrl(entrustBookUrl), imageLoader);
                closeAttorneyView.setVisibility(View.VISIBLE);
            }

            // An entity is added only when the URL is not empty, so that each stored image starts
            // occupying its slot. The count checks in validateForm and onUploadFinished rely on
            // these entries, and removing a close button's entry is what frees the slot.
            ImageEntity entrustBook = new ImageEntity();
            entrustBook.setClickImageName("entrustBook");
            entrustBook.setImagePath(KeyboardUtils.getImageUrl(entrustBookUrl));
            if (!TextUtils.isEmpty(entrustBookUrl)) attorneyEntities.add(entrustBook);

            String qqPersonalUrl = yxitem.getYxinfo().getQqpersonalInfo();
            if (!TextUtils.isEmpty(qqPersonalUrl)) {
                qqOneImage.setImageUrl(KeyboardUtils.getImageUrl(qqPersonalUrl), imageLoader);
                closeQqOneView.setVisibility(View.VISIBLE);
            }

            ImageEntity personalQq = new ImageEntity();
            personalQq.setClickImageName("qqpersonalInfo");
            personalQq.setImagePath(KeyboardUtils.getImageUrl(qqPersonalUrl));
            if (!TextUtils.isEmpty(qqPersonalUrl)) qqEntities.add(personalQq);

            String qqIntendListUrl = yxitem.getYxinfo().getQqIntendedPerson();
            if (!TextUtils.isEmpty(qqIntendListUrl)) {
                qqTwoImage.setImageUrl(KeyboardUtils.getImageUrl(qqIntendListUrl), imageLoader);
                closeQqTwoView.setVisibility(View.VISIBLE);
            }

            ImageEntity intendQqList = new ImageEntity();
            intendQqList.setClickImageName("qqIntendedPerson");
            intendQqList.setImagePath(KeyboardUtils.getImageUrl(qqIntendListUrl));
            if (!TextUtils.isEmpty(qqIntendListUrl)) qqEntities.add(intendQqList);

            String qqIntendHistoryQu = yxitem.getYxinfo().getQqIntendedPersonChat();
            if (!TextUtils.isEmpty(qqIntendHistoryQu)) {
                qqThreeImage.setImageUrl(KeyboardUtils.getImageUrl(qqIntendHistoryQu), imageLoader);
                closeQqThreeView.setVisibility(View.VISIBLE);
            }

            ImageEntity intendQqHistory = new ImageEntity();
            intendQqHistory.setClickImageName("qqIntendedPersonChat");
            intendQqHistory.setImagePath(KeyboardUtils.getImageUrl(qqIntendHistoryQu));
            if (!TextUtils.isEmpty(qqIntendHistoryQu)) qqEntities.add(intendQqHistory);

            String wxPersonalUrl = yxitem.getYxinfo().getWxpersonalInfo();
            if (!TextUtils.isEmpty(wxPersonalUrl)) {
                wxOneImage.setImageUrl(KeyboardUtils.getImageUrl(wxPersonalUrl), imageLoader);
                closeWxOneView.setVisibility(View.VISIBLE);
            }

            ImageEntity personalInfo = new ImageEntity();
            personalInfo.setClickImageName("wxpersonalInfo");
            personalInfo.setImagePath(KeyboardUtils.getImageUrl(wxPersonalUrl));
            if (!TextUtils.isEmpty(wxPersonalUrl)) wxEntities.add(personalInfo);

            String intendWxClientUlr = yxitem.getYxinfo().getWxIntendedPerson();
            if (!TextUtils.isEmpty(intendWxClientUlr)) {
                wxTwoImage.setImageUrl(KeyboardUtils.getImageUrl(intendWxClientUlr), imageLoader);
                closeWxTwoView.setVisibility(View.VISIBLE);
            }

            ImageEntity intendClientList = new ImageEntity();
            intendClientList.setClickImageName("wxIntendedPerson");
            intendClientList.setImagePath(KeyboardUtils.getImageUrl(intendWxClientUlr));
            if (!TextUtils.isEmpty(intendWxClientUlr)) wxEntities.add(intendClientList);


            String historyImgUrl = yxitem.getYxinfo().getWxIntendedPersonChat();
            if (!TextUtils.isEmpty(historyImgUrl)) {
                wxThreeImage.setImageUrl(KeyboardUtils.getImageUrl(historyImgUrl), imageLoader);
                closeWxThreeView.setVisibility(View.VISIBLE);
            }

            ImageEntity wxHistory = new ImageEntity();
            wxHistory.setClickImageName("wxIntendedPersonChat");
            wxHistory.setImagePath(KeyboardUtils.getImageUrl(historyImgUrl));
            if (!TextUtils.isEmpty(historyImgUrl)) wxEntities.add(wxHistory);

            String smsUrl = yxitem.getYxinfo().getSmsImg();
            if (!TextUtils.isEmpty(smsUrl)) {
                messageImage.setImageUrl(KeyboardUtils.getImageUrl(smsUrl), imageLoader);
                closeMessageView.setVisibility(View.VISIBLE);
            }

            ImageEntity smsUrlEntity = new ImageEntity();
            smsUrlEntity.setClickImageName("smsImg");
            smsUrlEntity.setImagePath(KeyboardUtils.getImageUrl(smsUrl));
            if (!TextUtils.isEmpty(smsUrl)) messageEntities.add(smsUrlEntity);

            // Reached only when every step above succeeded. The catch below also dismisses, so the
            // indicator is hidden on both outcomes.
            dismissLoading(); // 关闭加载图标

        } catch (Exception e) {
            // The exception is printed and swallowed, which leaves the form partly filled.
            dismissLoading();
            e.printStackTrace();
        }

    }

    /**
     * Requests the report detail for yxId and fills the form on success. A ret value of 1 means
     * success; any other value shows the server message as a toast, and transport errors show a
     * network error toast. Each callback dismisses the loading indicator shown here.
     */
    public void loadIntentDetail() {
        showLoading(true);

        IntentDetailParam param = new IntentDetailParam();
        // Integer.parseInt throws on a missing or non-numeric id, before the request is queued.
        param.setTid(Integer.parseInt(yxId));
        param.setShowbroker(1);

        ApiRequest request = new ApiRequest<>(ApiUrls.yxDetailUrl, param,
                IntentDetailResult.class, null, new Response.Listener<IntentDetailResult>() {
            @Override
            public void onResponse(IntentDetailResult response) {
                dismissLoading();

                // intentItem is stored before fillForm, so it is set even if filling throws
                // partway through.
                if (response.getRet() == 1) {
                    intentItem = response.getBody();
                    fillForm(response.getBody());
                } else {
                    MessageUtils.logInfoWithTag(logTag, "获取报备详情 失败 " + response.getMsg());
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                MessageUtils.logInfoWithTag(logTag, "获取报备详情 异常 " + error.getMessage());
            }
        });

        // Tagged with its URL, which is the key Volley uses to group requests for cancelAll.
        request.setTag(ApiUrls.yxDetailUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 点击事件
     */
    private void bindClickListeners() {
        // Every clickable view below routes to onClick, which dispatches on the view id. The three
        // switches get their own listeners further down.
        backButton.setOnClickListener(this);
        // 业态
        formatSpinner.setOnClickListener(this);
        industrySpinner.setOnClickListener(this);
        priceSpinner.setOnClickListener(this);
        lastTimeSpinner.setOnClickListener(this);
        landNatureButton.setOnClickListener(this);
        // The watcher's callbacks are empty, so editing the price has no live effect. The value is
        // read only at validation and submit time.
        priceEdit.addTextChangedListener(new TextWatcher() { //价格 变化
            @Override
            public void onTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        explainIcon.setOnClickListener(this);

        attorneyImage.setOnClickListener(this);
        closeAttorneyView.setOnClickListener(this);

        qqOneImage.setOnClickListener(this);
        closeQqOneView.setOnClickListener(this);

        qqTwoImage.setOnClickListener(this);
        closeQqTwoView.setOnClickListener(this);

        qqThreeImage.setOnClickListener(this);
        closeQqThreeView.setOnClickListener(this);

        wxOneImage.setOnClickListener(this);
        closeWxOneView.setOnClickListener(this);

        wxTwoImage.setOnClickListener(this);
        closeWxTwoView.setOnClickListener(this);

        wxThreeImage.setOnClickListener(this);
        closeWxThreeView.setOnClickListener(this);

        messageImage.setOnClickListener(this);
        closeMessageView.setOnClickListener(this);

        /**************************** 开关设置*********************************************************/
        // 租售开关,
        officeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int currentItem) {
                // Position 1 means rent, or trade mode 1 under investment; position 2 means sale,
                // or trade mode 2. Each choice also clears the price through the layout method.
                switch (currentItem) {

                    case 1: // 求租 / 投资
                        if (isInvestment) {
                            showTradeModeOne(); // 模式1
                        } else {
                            setRentLayout();
                        }
                        break;
                    case 2: // 求购
                        if (isInvestment) {
                            showTradeModeTwo(); // 模式2
                        } else {
                            setSaleLayout();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // 入驻时间
        enterSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int currentItem) {
                // Position 1 ("yes") hides the latest move-in time, so the request sends yjrz 4.
                // Position 2 ("no") shows it, and validateForm then requires a choice.
                switch (currentItem) {
                    case 1: // 是, 隐藏　最迟入驻时间
                        hideLastTimeInput();
                        break;
                    case 2: // 否, 显示 最迟入驻时间
                        showLastTimeInput();
                        break;
                    default:
                        break;
                }

            }
        });

        // 土地证
        tdzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int currentItem) {
                // Only positions 1 and 2 change tdzFlag, and only fillZoneParam reads it, for the
                // investment request.
                switch (currentItem) {
                    case 1: // 是
                        tdzFlag = 1;
                        break;
                    case 2: // 否
                        tdzFlag = 2;
                        break;

                    default:
                        break;
                }

            }
        });


        // 公司名称 edit
        companyEdit.setOnFocusChangeListener(new HintFocusListener());

        // Each text field gets its own HintFocusListener instance rather than a shared one.
        leftAreaEdit.setOnFocusChangeListener(new HintFocusListener());

        rightAreaEdit.setOnFocusChangeListener(new HintFocusListener());

        priceEdit.setOnFocusChangeListener(new HintFocusListener());

        linkmanEdit.setOnFocusChangeListener(new HintFocusListener());
        phoneEdit.setOnFocusChangeListener(new HintFocusListener());
        otherEdit.setOnFocusChangeListener(new HintFocusListener());
    }

    /**
     * 租赁布局
     */
    final void setRentLayout() {
        // leaseType 1 is what fillParam sends as zslx, and it is also the condition for sending
        // and requiring a price unit. The land rows are hidden because only the investment request
        // carries tdxz and istdz.
        leaseType = 1;
        areaUnitText.setText("㎡");
        intentTypeText.setText("租售类型");
        priceEdit.setText("");
        // 租赁 价格单位显示元 / 平 / 月
        priceFlipper.setDisplayedChild(2);
        // 租赁 不显示 土地证 和 土地性质
        landTdzLayout.setVisibility(View.GONE);
        landTdxzLayout.setVisibility(View.GONE);
    }

    final void setSaleLayout() {
        // leaseType 2 leaves maxpriceUnit out of the request and skips the price unit check in
        // validateForm. The flipper shows the fixed 万元 text instead of the unit picker.
        leaseType = 2;
        areaUnitText.setText("㎡");
        intentTypeText.setText("租售类型");
        priceEdit.setText("");
        priceUnitText.setText("万元");
        priceFlipper.setDisplayedChild(1);
        landTdzLayout.setVisibility(View.GONE);
        landTdxzLayout.setVisibility(View.GONE);
    }

    final void showTradeModeOne() {
        // In trade mode 1, fillZoneParam sends tradeMode as business. The area unit becomes 亩, and
        // the land certificate and land nature rows appear because the investment request carries
        // them.
        tradeMode = 1;
        intentTypeText.setText("交易模式");
        areaUnitText.setText("亩");
        priceEdit.setText("");
        priceUnitText.setText("万元/亩");
        priceFlipper.setDisplayedChild(1);
        landTdzLayout.setVisibility(View.VISIBLE);
        landTdxzLayout.setVisibility(View.VISIBLE);
    }

    final void showTradeModeTwo() {
        // Same layout as showTradeModeOne; only tradeMode differs, set to 2.
        tradeMode = 2;
        intentTypeText.setText("交易模式");
        areaUnitText.setText("亩");
        priceEdit.setText("");
        priceUnitText.setText("万元/亩");
        priceFlipper.setDisplayedChild(1);
        landTdzLayout.setVisibility(View.VISIBLE);
        landTdxzLayout.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        // Unregisters what onActivityCreated registered, so no event or upload broadcast reaches a
        // destroyed fragment.
        super.onDestroy();
        uploadReceiver.unregister(getActivity());
        EventBus.getDefault().unregister(this, SpaceSelectEvent.class);
    }

    /**
     * 入驻时间 显示
     */
    final void showLastTimeInput() {
        // lastTimeState 0 makes fillParam and fillZoneParam send lastTimeSpinner's tag as yjrz,
        // and makes validateForm require a chosen time.
        lastTimeState = 0; // 显示
        lastTimeContainer.setVisibility(View.VISIBLE);
        lastTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏入驻时间
     */
    final void hideLastTimeInput() {
        // lastTimeState 1 sends the fixed code 4 instead of the spinner tag.
        lastTimeState = 1;
        lastTimeContainer.setVisibility(View.GONE);
        lastTimeLayout.setVisibility(View.GONE);
    }


    /**************************** 添加图片********************************************************/

    /**
     * 当前选择图片的名称
     */
    String currentPicName;

    /**
     * Handles results from the picker screens. Album results carry their list under "myEntities"
     * (codes 21 to 24) and photo results under "edited_image_list" (codes 11 to 14), for the
     * attorney, QQ, WeChat and SMS slots in that order. Each result is tagged with currentPicName,
     * which uploadImage later uses as the multipart field name. QQ and WeChat results are dropped
     * while currentPicName is null.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (reqCode == 21) { // 21 委托书 相册返回
            if (resultCode == Activity.RESULT_OK) {
                if (attorneyEntities != null && attorneyEntities.size() > 0) { // 换照片品先删掉
                    attorneyEntities.remove(0);
                }

                // This is an unchecked cast of the serializable extra, and only the first returned
                // entity is used.
                ArrayList<ImageEntity> arrayList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (arrayList != null) {
                    if (arrayList.size() > 0) {
                        ImageEntity entity = arrayList.get(0);
                        entity.setClickImageName(currentPicName);
                        // A small bitmap is decoded from the local file, with 100 by 100 as the
                        // size arguments, only for the thumbnail. uploadImage scales the full file
                        // again at upload time.
                        Bitmap image = AlbumScanner.decodeBitmap(entity.getImagePath(), 100, 100);
                        attorneyImage.setLocalImageBitmap(image);

                        attorneyEntities.add(entity);
                        closeAttorneyView.setVisibility(View.VISIBLE);
                    }
                }

                if (AppConstants.debugMode) {
                    if (attorneyEntities != null && attorneyEntities.size() > 0) {
                        for (ImageEntity entity : attorneyEntities) {
                            MessageUtils.logInfoWithTag(logTag, "attorney_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
            }

        } else if (reqCode == 22) {// 22 QQ 相册返回
            // Without a slot name the result cannot be placed among the three QQ entries, so it is
            // ignored.
            if (resultCode == Activity.RESULT_OK && currentPicName != null) {
                ArrayList<ImageEntity> arrayList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (arrayList != null && arrayList.size() > 0) {
                    ImageEntity imageEntity = arrayList.get(0);
                    imageEntity.setClickImageName(currentPicName);

                    // Two passes run here. The first removes any entry already holding this slot
                    // name; the second looks for the same file in another slot. Example: picking
                    // the file already used for "qqIntendedPerson" into "qqpersonalInfo" finds it
                    // and shows the duplicate toast instead of adding it.
                    boolean exist = false;
                    if (qqEntities != null && qqEntities.size() > 0) {
                        // 先删除 同名图片
                        Iterator<ImageEntity> iterator = qqEntities.iterator();
                        while (iterator.hasNext()) {
                            ImageEntity next = iterator.next();
                            if (next.getClickImageName().equals(currentPicName)) {
                                iterator.remove();
                            }
                        }

                        for (int i = 0; i < qqEntities.size(); i++) {
                            if (qqEntities.get(i).getImagePath() != null && qqEntities.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                exist = true;
                                break;
                            }
                        }
                    }

                    if (exist) {
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else { // 不存在,添加并显示
                        qqEntities.add(imageEntity);
                        if (AppConstants.debugMode) {
                            for (ImageEntity entity : qqEntities) {
                                MessageUtils.logInfoWithTag(logTag, "qq_selected 现有路径:" + entity.getImagePath());
                            }
                        }

                        // The slot name picks which thumbnail and close button to update. An
                        // unknown name adds the entity without changing any view.
                        switch (currentPicName) {
                            case "qqpersonalInfo":
                                Bitmap image = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqOneImage.setLocalImageBitmap(image);
                                closeQqOneView.setVisibility(View.VISIBLE);
                                break;
                            case "qqIntendedPerson":
                                Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqTwoImage.setLocalImageBitmap(bitmap);
                                closeQqTwoView.setVisibility(View.VISIBLE);
                                break;
                            case "qqIntendedPersonChat":
                                Bitmap scaBitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                qqThreeImage.setLocalImageBitmap(scaBitmap1);
                                closeQqThreeView.setVisibility(View.VISIBLE);
                                break;
                        }

                    }

                }
            }
        } else if (reqCode == 23) {// 23 微信 相册返回
            // Same flow as the QQ album branch, applied to wxEntities and the WeChat thumbnails.
            if (resultCode == Activity.RESULT_OK && currentPicName != null) {
                ArrayList<ImageEntity> arrayList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (arrayList != null && arrayList.size() > 0) {
                    ImageEntity imageEntity = arrayList.get(0);
                    imageEntity.setClickImageName(currentPicName); // 设置 原始名称

                    boolean exist = false;

                    if (wxEntities != null && wxEntities.size() > 0) {
                        // 先删除 同名图片
                        Iterator<ImageEntity> iterator = wxEntities.iterator();
                        while (iterator.hasNext()) {
                            ImageEntity next = iterator.next();
                            if (next.getClickImageName().equals(currentPicName)) {
                                iterator.remove();
                            }
                        }

                        for (int i = 0; i < wxEntities.size(); i++) {
                            if (wxEntities.get(i).getImagePath() != null && wxEntities.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                exist = true;
                                break;
                            }
                        }
                    }

                    if (exist) {
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else { // 不存在,添加并显示
                        wxEntities.add(imageEntity); // 添加到 微信中
                        if (AppConstants.debugMode) {
                            for (ImageEntity entity : wxEntities) {
                                MessageUtils.logInfoWithTag(logTag, "wexin_selected 现有路径:" + entity.getImagePath());
                            }
                        }

                        switch (currentPicName) {

                            case "wxpersonalInfo":
                                Bitmap image = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxOneImage.setLocalImageBitmap(image);
                                closeWxOneView.setVisibility(View.VISIBLE);
                                break;

                            case "wxIntendedPerson":
                                Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxTwoImage.setLocalImageBitmap(bitmap);
                                closeWxTwoView.setVisibility(View.VISIBLE);
                                break;

                            case "wxIntendedPersonChat":
                                Bitmap scaBitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxThreeImage.setLocalImageBitmap(scaBitmap1);
                                closeWxThreeView.setVisibility(View.VISIBLE);
                                break;

                        }

                    }
                }
            }
        } else if (reqCode == 24) { // 24 短信 相册返回
            // The SMS album result works like the attorney one: index 0 is removed and the first
            // returned image takes its place.
            if (resultCode == Activity.RESULT_OK) {
                if (messageEntities != null && messageEntities.size() > 0) { // 换照片品先删掉
                    messageEntities.remove(0);
                }

                ArrayList<ImageEntity> arrayList = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
                if (arrayList != null && arrayList.size() > 0) {
                    ImageEntity entity = arrayList.get(0);
                    entity.setClickImageName(currentPicName);
                    Bitmap image = AlbumScanner.decodeBitmap(entity.getImagePath(), 100, 100);
                    messageImage.setLocalImageBitmap(image);
                    messageEntities.add(entity);
                    closeMessageView.setVisibility(View.VISIBLE);
                }
                if (AppConstants.debugMode) {
                    if (attorneyEntities != null && messageEntities.size() > 0) {
                        for (ImageEntity entity : messageEntities) {
                            MessageUtils.logInfoWithTag(logTag, "message_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
            }

        } else if (reqCode == 11) {// 11 委托书 -- 拍照
            // Photo results come from an edit step under "edited_image_list". A null list shows a
            // failure toast and keeps the current attorney image.
            if (resultCode == Activity.RESULT_OK) {
                List<ImageEntity> tempResizeList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list"); // 临时缓存的图片列表
                if (tempResizeList != null) {
                    if (attorneyEntities != null && attorneyEntities.size() > 0) {
                        attorneyEntities.remove(0);
                    }
                    // Each returned item is copied into a new entity with the current slot name.
                    // If several items come back, every one is added and the thumbnail ends up
                    // showing the last.
                    for (ImageEntity img : tempResizeList) {
                        ImageEntity tempImg = new ImageEntity();
                        tempImg.setImagePath(img.getImagePath());
                        tempImg.setClickImageName(currentPicName);

                        Bitmap image = AlbumScanner.decodeBitmap(tempImg.getImagePath(), 100, 100);
                        attorneyImage.setLocalImageBitmap(image);
                        closeAttorneyView.setVisibility(View.VISIBLE);

                        attorneyEntities.add(tempImg);
                    }

                    if (AppConstants.debugMode) {
                        if (attorneyEntities != null && attorneyEntities.size() > 0) {
                            for (ImageEntity entity : attorneyEntities) {
                                MessageUtils.logInfoWithTag(logTag, "attorney_selected 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (reqCode == 12) {// 12 qq --拍照 返回
            // For a QQ photo result only the first edited image is used; it then goes through the
            // same remove-by-name and duplicate-path checks as the album branch.
            if (resultCode == Activity.RESULT_OK && currentPicName != null) {
                List<ImageEntity> tempResizeList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list"); // 临时缓存的图片列表
                if (tempResizeList != null && tempResizeList.size() > 0) {

                    ImageEntity tempImg = new ImageEntity();
                    ImageEntity imageEntity1 = tempResizeList.get(0);
                    tempImg.setImagePath(imageEntity1.getImagePath());
                    tempImg.setClickImageName(currentPicName);

                    boolean exist = false;
                    if (qqEntities != null && qqEntities.size() > 0) {
                        // 先删除 同名图片
                        Iterator<ImageEntity> iterator = qqEntities.iterator();
                        while (iterator.hasNext()) {
                            ImageEntity next = iterator.next();
                            if (next.getClickImageName().equals(currentPicName)) {
                                iterator.remove();
                            }
                        }

                        for (int i = 0; i < qqEntities.size(); i++) {
                            if (qqEntities.get(i).getImagePath() != null && qqEntities.get(i).getImagePath().equals(tempImg.getImagePath())) {
                                exist = true;
                                break;
                            }
                        }
                    }

                    if (exist) {
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else { // 不存在,添加并显示
                        qqEntities.add(tempImg);
                        if (AppConstants.debugMode) {
                            for (ImageEntity entity : qqEntities) {
                                MessageUtils.logInfoWithTag(logTag, "qq_selected 现有路径:" + entity.getImagePath());
                            }
                        }

                        switch (currentPicName) {
                            case "qqpersonalInfo":
                                Bitmap image = AlbumScanner.decodeBitmap(tempImg.getImagePath(), 100, 100);
                                qqOneImage.setLocalImageBitmap(image);
                                closeQqOneView.setVisibility(View.VISIBLE);
                                break;
                            case "qqIntendedPerson":
                                Bitmap bitmap = AlbumScanner.decodeBitmap(tempImg.getImagePath(), 100, 100);
                                qqTwoImage.setLocalImageBitmap(bitmap);
                                closeQqTwoView.setVisibility(View.VISIBLE);
                                break;
                            case "qqIntendedPersonChat":
                                Bitmap scaBitmap1 = AlbumScanner.decodeBitmap(tempImg.getImagePath(), 100, 100);
                                qqThreeImage.setLocalImageBitmap(scaBitmap1);
                                closeQqThreeView.setVisibility(View.VISIBLE);
                                break;
                        }

                    }

                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (reqCode == 13) {// 13  wx --拍照返回

            // WeChat photo result, handled like the QQ photo branch but against wxEntities.
            if (resultCode == Activity.RESULT_OK && currentPicName != null) {

                List<ImageEntity> tempResizeList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                if (tempResizeList != null && tempResizeList.size() > 0) {

                    ImageEntity imageEntity = new ImageEntity();
                    ImageEntity img = tempResizeList.get(0);
                    imageEntity.setImagePath(img.getImagePath());
                    imageEntity.setClickImageName(currentPicName); // 设置 原始名称

                    boolean exist = false;

                    if (wxEntities != null && wxEntities.size() > 0) {
                        // 先删除 同名图片
                        Iterator<ImageEntity> iterator = wxEntities.iterator();
                        while (iterator.hasNext()) {
                            ImageEntity next = iterator.next();
                            if (next.getClickImageName().equals(currentPicName)) {
                                iterator.remove();
                            }
                        }

                        for (int i = 0; i < wxEntities.size(); i++) {
                            if (wxEntities.get(i).getImagePath() != null && wxEntities.get(i).getImagePath().equals(imageEntity.getImagePath())) {
                                exist = true;
                                break;
                            }
                        }
                    }

                    if (exist) {
                        Toast.makeText(getActivity(), "已经选择过这张图片", Toast.LENGTH_SHORT).show();
                    } else { // 不存在,添加并显示
                        wxEntities.add(imageEntity); // 添加到 微信中
                        if (AppConstants.debugMode) {
                            for (ImageEntity entity : wxEntities) {
                                MessageUtils.logInfoWithTag(logTag, "wexin_selected 现有路径:" + entity.getImagePath());
                            }
                        }

                        switch (currentPicName) {
                            case "wxpersonalInfo":
                                Bitmap image = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxOneImage.setLocalImageBitmap(image);
                                closeWxOneView.setVisibility(View.VISIBLE);
                                break;
                            case "wxIntendedPerson":
                                Bitmap bitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxTwoImage.setLocalImageBitmap(bitmap);
                                closeWxTwoView.setVisibility(View.VISIBLE);
                                break;
                            case "wxIntendedPersonChat":
                                Bitmap scaBitmap1 = AlbumScanner.decodeBitmap(imageEntity.getImagePath(), 100, 100);
                                wxThreeImage.setLocalImageBitmap(scaBitmap1);
                                closeWxThreeView.setVisibility(View.VISIBLE);
                                break;
                        }

                    }
                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (reqCode == 14) {// 14  sms --拍照

            // SMS photo result, handled like the attorney photo branch but against
            // messageEntities.
            if (resultCode == Activity.RESULT_OK) {
                List<ImageEntity> tempResizeList = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
                if (tempResizeList != null) {
                    if (messageEntities != null && messageEntities.size() > 0) { // 换照片品先删掉
                        messageEntities.remove(0);
                    }
                    for (ImageEntity img : tempResizeList) {
                        ImageEntity tempImg = new ImageEntity();
                        tempImg.setImagePath(img.getImagePath());
                        tempImg.setClickImageName(currentPicName);
                        Bitmap image = AlbumScanner.decodeBitmap(tempImg.getImagePath(), 100, 100);
                        messageImage.setLocalImageBitmap(image);
                        closeMessageView.setVisibility(View.VISIBLE);
                        messageEntities.add(tempImg);
                    }
                    if (AppConstants.debugMode) {
                        if (messageEntities != null && messageEntities.size() > 0) {
                            for (ImageEntity entity : messageEntities) {
                                MessageUtils.logInfoWithTag(logTag, "message_selected 现有路径:" + entity.getImagePath());
                            }
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: menus for the pickers, a picture source menu for each image slot,
        // removal for each close button, and DialogActivity for the explain icon.
        switch (v.getId()) {

            case R.id.common_back_btn_iv: // 点击回退
                KeyboardUtils.hideKeyboard(getActivity());//隐藏软键盘
                getActivity().finish();
                break;

            case R.id.land_nature_spinner: // 土地性质
                // Menus opened with showMenuWithFlag store the one-based item position as the tag.
                // The boolean makes only the long industry list scrollable.
                showMenuWithFlag("土地性质", landNatureButton, landNatureNames, false);
                break;

            case R.id.rlintent_formats_spinner: // 业态
                // The format menu goes through showMenu, which also switches the layout for the
                // picked format.
                showMenu("所需业态", formatSpinner, formatNames);
                break;

            case R.id.rlintent_price_spinner: // 价格
                // The unit menu stores the one-based position as the price unit code; for example,
                // the third unit gives tag "3".
                showUnitMenu("选择单位", priceSpinner, priceUnitNames);
                break;

            case R.id.rlintent_industry_spinner: // 行业种类
                // 数组
                if (industryInfos == null || industryInfos.size() == 0) {
                    // The list stays empty until requestIndustryList succeeds, so the menu would
                    // have nothing to show.
                    Toast.makeText(getActivity(), "数据加载中,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Names are taken in list order, so the tag the menu writes is the one-based
                // position of the chosen name in industryInfos.
                ArrayList<String> names = new ArrayList<>();
                for (IndustryInfoResult.IndustryInfo info : industryInfos) {
                    names.add(info.getTypename());
                }
                String[] strings = names.toArray(new String[industryInfos.size()]);
                showMenuWithFlag("公司行业", industrySpinner, strings, true);
                break;

            case R.id.rlintent_lasttime_spinner: // 入驻时间
                showMenuWithFlag("选择入驻时间", lastTimeSpinner, lastTimeNames,
                        false);
                break;

            // 委托书
            case R.id.rlintent_attorney_addImg:
                // Flag 1 marks the attorney slot, and the name "entrustBook" becomes its upload
                // field.
                showPicSourceMenu(1, "entrustBook");
                break;

            case R.id.close_attorney_view:
                // Clears the attorney slot by removing index 0 and restoring the placeholder
                // drawable. Nothing happens when the list is already empty.
                if (attorneyEntities != null && attorneyEntities.size() > 0) {
                    attorneyEntities.remove(0);
                    attorneyImage.setLocalImageBitmap(null);
                    attorneyImage.setImageResource(R.drawable.phone_button_selector);
                    closeAttorneyView.setVisibility(View.GONE);
                }
                break;

            // qq 1
            case R.id.rlintent_qq_addImg_one:
                // The QQ slots go through pickQqImage, which can refuse when the list is full.
                pickQqImage("qqpersonalInfo");
                break;
            case R.id.close_qqone_view:
                if (qqEntities != null && qqEntities.size() > 0) {
                    // Removes the first entry named for this slot. Breaking right after the
                    // removal stops the for-each iterator before it can throw
                    // ConcurrentModificationException on the changed list.
                    for (ImageEntity item : qqEntities) {
                        if ("qqpersonalInfo".equals(item.getClickImageName())) {
                            qqEntities.remove(item); // 移除 qqEntities 此对象
                            break;
                        }
                    }
                    // The thumbnail and close button are reset whenever the list is non-empty,
                    // whether or not an entry carried this slot's name.
                    qqOneImage.setLocalImageBitmap(null);
                    qqOneImage.setImageResource(R.drawable.phone_button_selector);
                    closeQqOneView.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        for (ImageEntity entity : qqEntities) {
                            MessageUtils.logInfoWithTag(logTag, "qq_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
                break;

            // qq 2
            case R.id.rlintent_qq_addImg_two:
                pickQqImage("qqIntendedPerson");
                break;
            case R.id.close_qqtwo_view:
                if (qqEntities != null && qqEntities.size() > 0) {
                    for (ImageEntity item : qqEntities) {
                        if ("qqIntendedPerson".equals(item.getClickImageName())) {
                            qqEntities.remove(item); // 移除 qqEntities 此对象
                            break;
                        }
                    }
                    qqTwoImage.setLocalImageBitmap(null);
                    qqTwoImage.setImageResource(R.drawable.phone_button_selector);
                    closeQqTwoView.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        for (ImageEntity entity : qqEntities) {
                            MessageUtils.logInfoWithTag(logTag, "qq_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
                break;

            // qq 3
            case R.id.rlintent_qq_addImg_three:
                pickQqImage("qqIntendedPersonChat");
                break;

            case R.id.close_qqthree_view:
                if (qqEntities != null && qqEntities.size() > 0) {
                    for (ImageEntity item : qqEntities) {
                        if ("qqIntendedPersonChat".equals(item.getClickImageName())) {
                            qqEntities.remove(item); // 移除 qqEntities 此对象
                            break;
                        }
                    }
                    qqThreeImage.setLocalImageBitmap(null);
                    qqThreeImage.setImageResource(R.drawable.phone_button_selector);
                    closeQqThreeView.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        for (ImageEntity entity : qqEntities) {
                            MessageUtils.logInfoWithTag(logTag, "qq_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
                break;

            // wexin 1
            case R.id.rlintent_wexin_addImg_one:
                pickWxImage("wxpersonalInfo");
                break;

            case R.id.close_wexinone_view:
                // Same removal by name as the QQ close buttons, applied to wxEntities.
                if (wxEntities != null && wxEntities.size() > 0) {
                    for (ImageEntity item : wxEntities) {
                        if ("wxpersonalInfo".equals(item.getClickImageName())) {
                            wxEntities.remove(item); // 移除 wxEntities 此对象
                            break;
                        }
                    }
                    wxOneImage.setLocalImageBitmap(null);
                    wxOneImage.setImageResource(R.drawable.phone_button_selector);
                    closeWxOneView.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        for (ImageEntity entity : wxEntities) {
                            MessageUtils.logInfoWithTag(logTag, "wexin_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
                break;

            // wexin 2
            case R.id.rlintent_wexin_addImg_two:
                pickWxImage("wxIntendedPerson");
                break;

            case R.id.close_wexintwo_view:
                if (wxEntities != null && wxEntities.size() > 0) {
                    for (ImageEntity item : wxEntities) {
                        if ("wxIntendedPerson".equals(item.getClickImageName())) {
                            wxEntities.remove(item); // 移除 wxEntities 此对象
                            break;
                        }
                    }
                    wxTwoImage.setLocalImageBitmap(null); // 设置
                    wxTwoImage.setImageResource(R.drawable.phone_button_selector);
                    closeWxTwoView.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        for (ImageEntity entity : wxEntities) {
                            MessageUtils.logInfoWithTag(logTag, "wexin_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
                break;

            // wexin 3
            case R.id.rlintent_wexin_addImg_three:
                pickWxImage("wxIntendedPersonChat");
                break;

            case R.id.close_wexinthree_view:
                if (wxEntities != null && wxEntities.size() > 0) {
                    for (ImageEntity item : wxEntities) {
                        if ("wxIntendedPersonChat".equals(item.getClickImageName())) {
                            wxEntities.remove(item); // 移除 wxEntities 此对象
                            break;
                        }
                    }
                    wxThreeImage.setLocalImageBitmap(null);
                    wxThreeImage.setImageResource(R.drawable.phone_button_selector);
                    closeWxThreeView.setVisibility(View.GONE);
                    if (AppConstants.debugMode) {
                        for (ImageEntity entity : wxEntities) {
                            MessageUtils.logInfoWithTag(logTag, "wexin_selected 现有路径:" + entity.getImagePath());
                        }
                    }
                }
                break;

            // 消息
            case R.id.rlintent_message_addImg:
                // The SMS slot has no count limit and goes straight to the picture source menu.
                pickSmsImage("smsImg");
                break;

            case R.id.close_message_view:
                // Like the attorney close button, this removes index 0 and restores the
                // placeholder.
                if (messageEntities != null && messageEntities.size() > 0) {
                    messageEntities.remove(0);
                    messageImage.setLocalImageBitmap(null);
                    messageImage.setImageResource(R.drawable.phone_button_selector);
                    closeMessageView.setVisibility(View.GONE);
                }
                break;

            case R.id.iv_rlintent_explain:
                startActivity(new Intent(getActivity(), DialogActivity.class));
                break;

        }
    }

    /**
     * 选择QQ截图，超出数量时给出提示
     *
     * @param picName 图片的类型
     */
    private void pickQqImage(String picName) {
        // 两种方式
        // 1.拍照
        // 2.从相册选择
        if (qqEntities != null && qqEntities.size() > 3) {
            // The hint appears once the list holds more than three entries. Otherwise flag 2 opens
            // the QQ picture source menu.
            Toast.makeText(getActivity(), photoLimitHint, Toast.LENGTH_SHORT).show();
        } else {
            showPicSourceMenu(2, picName);
        }
    }

    /**
     * WeChat counterpart of pickQqImage, opening the source menu with flag 3.
     */
    private void pickWxImage(String picName) {
        // 两种方式
        // 1.拍照
        // 2.从相册选择
        if (wxEntities != null && wxEntities.size() > 3) {
            Toast.makeText(getActivity(), photoLimitHint, Toast.LENGTH_SHORT)
                    .show();
        } else {
            showPicSourceMenu(3, picName);
        }
    }

    /**
     * Opens the source menu with flag 4 for the SMS slot, without a size check.
     */
    private void pickSmsImage(String picName) {
        // 两种方式
        // 1.拍照
        // 2.从相册选择
        showPicSourceMenu(4, picName);
    }

    /******************* 图片选择  ********************/

    /**
     * 显示菜单
     * // 1. 委托书  2.QQ联系截图 3.微信 4. 消息
     */
    public void showPicSourceMenu(int flag, String picName) {
        // The three items are photo, album and cancel. PicSourceItemListener receives the slot
        // name and flag to act on the choice.
        String[] photoSelect = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager()).setTitle("选择功能")
                .setItems(photoSelect).setListener(new PicSourceItemListener(this, picName, flag)).show();
    }

    //--------业态选择  ----------------------------------//
    public void showMenu(String title, final TextView tv, final String[] strings) {
        // Picks a format. The menu reports one-based positions, so position - 1 gives the array
        // index that applySelection expects.
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager()).setTitle(title).setItems(strings)
                .setOnItemClickListener(new ShowToUpMenu.OnCustomItemClickListener() {
                    @Override
                    public void onCustomItemClick(View v, int position) {
                        applySelection(tv, strings, position - 1);
                    }
                }).show();
    }

    /**
     * Generic picker: on a click it writes the chosen text and its one-based position as a String
     * tag, so the first item gives tag "1". The flag is passed to setScrollable.
     */
    public void showMenuWithFlag(String title, final TextView tv,
                                 final String[] strings, boolean flag) {
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager()).setTitle(title).setItems(strings)
                .setScrollable(flag)
                .setOnItemClickListener(new ShowToUpMenu.OnCustomItemClickListener() {
                    @Override
                    public void onCustomItemClick(View v, int position) {
                        tv.setText(strings[position - 1]);
                        tv.setTag("" + position);
                    }
                }).show();
    }

    /**
     * Same behavior as showMenuWithFlag without the scroll option, used for the price unit.
     */
    public void showUnitMenu(String title, final TextView tv, final String[] items) {
        ShowToUpMenu.createBuilder(getActivity(), getFragmentManager()).setTitle(title).setItems(items)
                .setOnItemClickListener(new ShowToUpMenu.OnCustomItemClickListener() {
                    @Override
                    public void onCustomItemClick(View v, int position) {
                        tv.setText(items[position - 1]);
                        tv.setTag("" + position);
                    }
                }).show();
    }

    /**
     * Shared by the format menu and fillForm. Writes the name and an Integer tag of position + 11,
     * so positions 0, 1 and 2 give 11, 12 and 13; releaseIntent and validateForm treat 13 as
     * investment. It then sets isInvestment, relabels officeSwitch and applies the matching
     * default layout, which clears the price.
     */
    private void applySelection(TextView tv, String[] strings,
                                final int position) {
        tv.setText(strings[position]);
        tv.setTag(position + 11);// id 对应的位置值

        // Positions beyond 2 change only the text and tag, leaving the switch and layout
        // unchanged.
        switch (position) {
            case 0:
                isInvestment = false;
                officeSwitch.configure(2, 83, 220, "求租", "", "求购"); // 租赁
                // 租赁
                setRentLayout();
                break;
            case 1:
                isInvestment = false;
                officeSwitch.configure(2, 83, 220, "求租", "", "求购");
                setRentLayout();
                break;
            case 2: // 投资
                isInvestment = true;
                officeSwitch.configure(2, 83, 220, "投资", "", "求购");
                showTradeModeOne();
                break;
            default:
                break;
        }
    }

    /**********************************************************************************************/

    // 提交图片总接口
    final void submitAndUpload() {
        // Runs after the report update succeeds; the toast announces that image upload is
        // starting.
        Toast.makeText(getActivity(), "发布成功,开始上传图片...", Toast.LENGTH_SHORT).show();

        // Cleared so that a second submission does not upload images queued by the first.
        uploadQueue.clear(); // 数据清空

        // Collects the field names of empty image groups, for the pending upload record written
        // below.
        ArrayList<String> values = new ArrayList<>();

        // The attorney group adds no names when empty; only the WeChat, QQ and SMS groups record
        // missing names.
        if (attorneyEntities.size() > 0) {
            for (ImageEntity data1 : attorneyEntities) {
                uploadQueue.add(data1);
            }
        }


        // An empty WeChat group records all three WeChat names, while a partly filled group
        // records none, so the list covers whole groups only.
        if (wxEntities.size() > 0) {
            for (ImageEntity data2 : wxEntities) {
                uploadQueue.add(data2);
            }
        } else {
            values.add("wxpersonalInfo");
            values.add("wxIntendedPerson");
            values.add("wxIntendedPersonChat");
        }


        if (qqEntities.size() > 0) {
            for (ImageEntity data3 : qqEntities) {
                uploadQueue.add(data3);
            }
        } else {
            values.add("qqpersonalInfo");
            values.add("qqIntendedPerson");
            values.add("qqIntendedPersonChat");
        }

        if (messageEntities.size() > 0) {
            for (ImageEntity data5 : messageEntities) {
                uploadQueue.add(data5);
            }
        } else {
            values.add("smsImg");
        }


        // Example: with WeChat and SMS empty and QQ filled, "yxid_name" becomes
        // "wxpersonalInfo,wxIntendedPerson,wxIntendedPersonChat,smsImg" and "yxid_pic" holds the
        // report id. deleteCharAt removes the trailing comma, and handleUploadResult clears both
        // keys after the last upload.
        if (values.size() > 0) {
            PreferenceUtil.putString(getActivity(), "yxid_pic", yxId);
            StringBuilder stringBuilder = new StringBuilder();
            for (String v : values) {
                stringBuilder.append(v).append(",");
            }
            StringBuilder deleteCharAt = stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            PreferenceUtil.putString(getActivity(), "yxid_name", deleteCharAt + "");
            PendingUploadManager.getInstance().update();
        }

        // uploadIndex restarts at 0 and the first upload begins. The rest follow one by one, from
        // the receiver through handleUploadResult.
        if (uploadQueue.size() > 0) {
            showLoading(false);
            uploadIndex = 0;
            uploadImage(uploadQueue.get(uploadIndex));
        }

    }

    /**
     * 上传完毕之后,执行一些操作
     */
    private void handleUploadResult(int serverResponseCode) {
        // A response code of 0 or an HTTP status of 300 and above is treated as failure, and the
        // queue stops at the current index. Any other code advances to the next image. The last
        // one clears the pending keys and finishes the upload.
        if (serverResponseCode == 0 || serverResponseCode >= 300) {
            dismissLoading();
            Toast.makeText(getActivity(), "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        } else {
            // Example with a queue of 3: successes move the index to 1, 2 and then 3, which equals
            // the size and ends the queue.
            uploadIndex++;
            if (uploadIndex == uploadQueue.size()) {
                // 报备存储图片UID 和需要图片名称    yxid_pic    yxid_name
                PreferenceUtil.putString(getActivity(), "yxid_pic", "");
                PreferenceUtil.putString(getActivity(), "yxid_name", "");

                onUploadFinished();
            } else {
                uploadImage(uploadQueue.get(uploadIndex));
            }
        }
    }

    /**
     * 图片上传完毕
     */
    private void onUploadFinished() {
        // Chooses the next screen from the chat image counts. A full WeChat or QQ group (3
        // entries) sends the tender request, starts AutoSendTenderService and opens
        // CountDownActivity. Both groups empty opens the report details. Any other count opens
        // nothing, and the activity finishes in every case.
        dismissLoading();
        Toast.makeText(getActivity(), "传输图片成功", Toast.LENGTH_SHORT).show();

        if (wxEntities.size() == 3 || qqEntities.size() == 3) {

            requestSendTender(); // 个人报备推送求购和租赁

            // 开启一个服务
            Intent intent = new Intent(getActivity(), AutoSendTenderService.class);
            // The service and the countdown screen both receive the report id under "yxid".
            intent.putExtra("yxid", yxId);
            getActivity().startService(intent);

            // 倒计时
            Intent countDown = new Intent();
            countDown.putExtra("yxid", yxId);
            countDown.setClass(getActivity(), CountDownActivity.class);
            startActivity(countDown);
        } else {

            if (wxEntities.size() == 0 && qqEntities.size() == 0) {
                // 报备详情
                Intent intentDetails = new Intent(getActivity(), IntentDetailsActivity.class);
                // The details screen receives the id under "tid" rather than "yxid".
                intentDetails.putExtra("tid", yxId);
                startActivity(intentDetails);
            }
        }
        getActivity().finish(); // 退出此activity
    }


    /**
     * 上传图片。按队列依次上传
     *
     * @param entity 图片实体
     */
    private void uploadImage(ImageEntity entity) {
        // Paths containing "http", such as the stored images that fillForm loads through
        // KeyboardUtils.getImageUrl, are passed over. Passing 1 counts as success, so the queue
        // moves to the next image within this same call.
        if (entity.getImagePath().contains("http")) {
            // 如果本图片是是后台返回已有的图片，并未修改，则无需再行上传。
            handleUploadResult(1);
        } else {
            // A local image is first saved as a scaled copy in the external cache "upload_files"
            // folder, bounded by the max width and height integer resources. The path of that copy
            // is what gets uploaded.
            String outputPath = getActivity().getExternalCacheDir().getPath()
                    + File.separator + "upload_files";
            int maxWidth = getResources().getInteger(
                    R.integer.auto_resize_image_max_width);
            int maxHeight = getResources().getInteger(
                    R.integer.auto_resize_image_max_height);

            String fileUri = AlbumScanner.saveScaledImage(
                    entity.getImagePath(), outputPath, maxWidth, maxHeight);

            // ability to get base element image name
            // it will be used as an http request param key

            String picName = entity.getClickImageName(); // 图片的原始名称

            // setting up the server url and the http request
            MultipartUploadRequest request = new MultipartUploadRequest(getActivity(), requestId, ApiUrls.upYxPicUrl);

            if (AppConstants.debugMode) {
                MessageUtils.logInfoWithTag(logTag, picName + " = " + fileUri);
                MessageUtils.logInfoWithTag(logTag, ApiUrls.upYxPicUrl);
                MessageUtils.logInfoWithTag(logTag, "yxid = " + yxId);
            }
            // The file is sent under a form field named by the entity's clickImageName, for
            // example "smsImg", along with the yxid parameter. All uploads share requestId, and
            // setMaxRetries(2) lets the service retry a failed transfer.
            try {
                request.addFileToUpload(fileUri, picName)
                        .addParameter("yxid", yxId)
                        .setMaxRetries(2)
                        .startUpload();
            } catch (Exception exc) {
                // If the upload cannot start, the queue stops at the current index, just as it
                // does after an error broadcast.
                dismissLoading();
                Toast.makeText(getActivity(), "传输图片失败，请重新上传",
                        Toast.LENGTH_SHORT).show();
                exc.printStackTrace();
            }
        }
    }


    /****************  个人报备推送求购和租赁 ******/

    // yxid	int 报备id

    public void requestSendTender() {

        // Asks the server to push the report to users. Success is only logged; a ret other than 1
        // shows the server message.
        MessageUtils.logInfoWithTag(logTag, "推送意向到用户手机  请求 -> " + yxId);

        // yxId must parse as an integer here as well.
        SendTenderUserParam param = new SendTenderUserParam();
        param.setYxid(Integer.parseInt(yxId));

        ApiRequest request = new ApiRequest<>(ApiUrls.sendMsIntentUrl, param,
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (response.getRet() == 1) {
                    MessageUtils.logInfoWithTag(logTag, "推送意向到用户手机 成功");
                } else {
                    MessageUtils.logInfoWithTag(logTag, "推送意向到用户手机 失败 " + response.getMsg());
                    Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                MessageUtils.logInfoWithTag(logTag, "推送意向到用户手机 异常" + error.getMessage());
            }
        });

        request.setTag(ApiUrls.sendMsIntentUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    // 事件传递
    public void onEvent(SpaceSelectEvent event) {
        // The event's space ids become releaseIntent's parameter; the report id comes from the
        // field.
        releaseIntent(event.getSpaceIds());
    }


    ///-----------  报备提交  --------------///

    /**
     * <pre>
     * 编辑提交报备页面 ，字段对应，确保转换逻辑准确
     * </pre>
     *
     * @param yxId 意向区域
     */
    public void releaseIntent(String yxId) {
        // The parameter named yxId carries the selected space ids and shadows the field, so
        // this.yxId is the report id. The form is validated first, then login is checked, then the
        // request type is chosen by format.
        KeyboardUtils.hideKeyboard(getActivity());

        // On failure validateForm has already shown its own toast. The host is cast to
        // ReleaseIntentActivity to collapse its panel, so this fragment must be hosted by that
        // activity.
        if (!validateForm()) { // 提交错误
            ((ReleaseIntentActivity) getActivity()).collapsePanel();
            return;
        }

        // An empty uid stops the submission with a not-logged-in toast.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
            Toast.makeText(getActivity(), "还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }

        // 对应的业态名称后面 id 传入.
        int fmtIdx = NumberUtils.parseIntOrDefault(formatSpinner.getTag().toString(), 11); // 11 --> 数组 id
        // The format tag is parsed with a default of 11 when it cannot be read as an integer.
        // Picking the third format gives 13 and builds ReleaseIntentZoneParam with trade mode and
        // land fields; 11 or 12 builds ReleaseIntentParam with rent or sale fields. The value is
        // also sent as typeid.
        if (fmtIdx == 13) { // 投资
            ReleaseIntentZoneParam param = new ReleaseIntentZoneParam();

            // setYxid uses the report id field, while fillZoneParam receives the space ids.
            param.setYxid(Integer.parseInt(this.yxId));
            fillZoneParam(yxId, param, fmtIdx);

            requestReleaseIntentZone(param);
        } else {
            ReleaseIntentParam param = new ReleaseIntentParam();

            param.setYxid(Integer.parseInt(this.yxId));
            fillParam(yxId, param, fmtIdx);

            requestReleaseIntent(param);
        }


    }

    /**
     * Posts the rent or sale update. A ret of 1 with a non-empty yxid in the reply starts the
     * image upload, ret 1 with an empty yxid does nothing further, and any other ret shows the
     * server message.
     */
    private void requestReleaseIntent(ReleaseIntentParam param) {
        ApiRequest request = new ApiRequest<>(ApiUrls.yxAddUrl, param,
                YxaddResult.class, null, new Response.Listener<YxaddResult>() {
            @Override
            public void onResponse(YxaddResult response) {
                dismissLoading();
                switch (response.getRet()) {
                    case 1: // 成功

                        if (!TextUtils.isEmpty(response.getYxid())) {
                            submitAndUpload();
                        }
                        break;
                    default: // 失败
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        MessageUtils.logInfoWithTag(logTag, "报备提交 失败" + response.getMsg());
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(getActivity(), "上传报备，访问异常", Toast.LENGTH_SHORT).show();
                MessageUtils.logInfoWithTag(logTag, "报备提交 异常" + error.getMessage());
            }
        });

        request.setTag(ApiUrls.yxAddUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Investment counterpart of requestReleaseIntent: it posts the zone parameters to the same URL
     * and handles the reply the same way.
     */
    private void requestReleaseIntentZone(ReleaseIntentZoneParam param) {
        ApiRequest request = new ApiRequest<>(ApiUrls.yxAddUrl, param,
                YxaddResult.class, null, new Response.Listener<YxaddResult>() {
            @Override
            public void onResponse(YxaddResult response) {
                dismissLoading();
                switch (response.getRet()) {
                    case 1: // 成功
                        if (!TextUtils.isEmpty(response.getYxid())) {
                            submitAndUpload();
                        }
                        break;
                    default: // 失败
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        MessageUtils.logInfoWithTag(logTag, "报备提交 失败" + response.getMsg());
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(getActivity(), "上传报备，访问异常", Toast.LENGTH_SHORT).show();
                MessageUtils.logInfoWithTag(logTag, "报备提交 异常" + error.getMessage());
            }
        });

        request.setTag(ApiUrls.yxAddUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds the investment request: company, format id, industry, trade mode as business, land
     * nature and certificate, area range, price, move-in code, contacts and, when given, the space
     * ids as yxarea.
     */
    private void fillZoneParam(String yxId, ReleaseIntentZoneParam param, int fmtIdx) {
        param.setCompanyname(companyEdit.getText().toString()); // 公司名称
        param.setTypeid(fmtIdx); // 业态
        // An industry tag that is not an integer leaves qyindustry unset rather than sending -1.
        int govIdx = NumberUtils.parseIntOrDefault(industrySpinner.getTag().toString(), -1); // 公司行业前缀
        if (govIdx != -1) param.setQyindustry(govIdx);

        param.setBusiness(tradeMode); // 1,2

        // Integer.valueOf needs a numeric tag. validateForm has already rejected "-1" for this
        // format before this runs.
        param.setTdxz(Integer.valueOf(landNatureButton.getTag().toString())); // 土地性质
        param.setIstdz(tdzFlag);

        // 所需总面积
        String minArea = leftAreaEdit.getText().toString();
        String maxArea = rightAreaEdit.getText().toString();

        // Example: min "" and max "500" send min "0" and max "500"; min "20" and max "" send min
        // "20" and max "0". If both are empty neither is sent, a case validateForm already
        // rejects.
        if ("".equals(minArea) && !"".equals(maxArea)) {
            param.setMinarea("0");
            param.setMaxarea(maxArea);
        } else if ("".equals(maxArea) && !"".equals(minArea)) {
            param.setMinarea(minArea);
            param.setMaxarea("0");
        } else if (!"".equals(minArea) && !"".equals(maxArea)) {
            param.setMinarea(minArea);
            param.setMaxarea(maxArea);
        }

        // 最大价格
        param.setMaxprice(Float.parseFloat(priceEdit.getText().toString()));
        // 最迟入驻时间
        if (lastTimeState == 0) {
            // The spinner tag is a one-based position in lastTimeNames, stored as a String.
            // validateForm has checked that it is not "-1" while the input is shown.
            param.setYjrz(Integer.valueOf(lastTimeSpinner.getTag().toString()));
        } else if (lastTimeState == 1) {
            param.setYjrz(4);//最迟入住时间 隐藏
        }
        // 联系人
        param.setLinkman(linkmanEdit.getText().toString());
        param.setMobile(phoneEdit.getText().toString()); // 联系人电话
        param.setRequirements(otherEdit.getText().toString());

        // Null space ids leave yxarea unset.
        if (yxId != null) {
            param.setYxarea(yxId);
        }
    }

    /**
     * Builds the rent or sale request like fillZoneParam, but sends zslx from leaseType and the
     * price unit instead of the trade mode and land fields.
     */
    private void fillParam(String yxId, ReleaseIntentParam param, int typeId) {

        param.setCompanyname(companyEdit.getText().toString()); // 公司名称
        param.setTypeid(typeId); // 业态

        int govIdx = NumberUtils.parseIntOrDefault(industrySpinner.getTag().toString(), -1); // 公司行业前缀
        if (govIdx != -1) {
            param.setQyindustry(govIdx);
        }

        // 租售 1 2
        param.setZslx(leaseType);

        // 所需总面积
        String minArea = leftAreaEdit.getText().toString();
        String maxArea = rightAreaEdit.getText().toString();

        if ("".equals(minArea) && !"".equals(maxArea)) {
            param.setMinarea("0");
            param.setMaxarea(maxArea);
        } else if ("".equals(maxArea) && !"".equals(minArea)) {
            param.setMinarea(minArea);
            param.setMaxarea("0");
        } else if (!"".equals(minArea) && !"".equals(maxArea)) {
            param.setMinarea(minArea);
            param.setMaxarea(maxArea);
        }

        // 最大价格
        param.setMaxprice(Float.parseFloat(priceEdit.getText().toString()));

        // 如果是租的话
        if (leaseType == 1) {
            // The price unit is sent only in the rent layout; the sale layout prices in 万元 with no
            // unit code.
            param.setMaxpriceUnit(Integer.valueOf(priceSpinner.getTag().toString()));
        }

        // 最迟入驻时间
        if (lastTimeState == 0) {
            param.setYjrz(Integer.valueOf(lastTimeSpinner.getTag().toString()));
        } else if (lastTimeState == 1) {
            param.setYjrz(4);//最迟入住时间 就是　隐藏了
        }

        // 联系人
        param.setLinkman(linkmanEdit.getText().toString());
        param.setMobile(phoneEdit.getText().toString()); // 联系人电话
        param.setRequirements(otherEdit.getText().toString());

        if (yxId != null) {
            param.setYxarea(yxId);
        }
    }


    // ++++++++++++++++  检查提交的信息是否填写正确 ++++++++++++

    /**
     * 检查提交的信息是否填写正确
     */
    private boolean validateForm() {

        // Checks the fields in a fixed order and stops at the first failing rule, showing its
        // toast. Only the final branch sets allowSubmit, so any failure returns false.
        boolean allowSubmit = false;

        // The format tag must be numeric; a tag that cannot be parsed counts as no format chosen.
        int formatIndex = NumberUtils.parseIntOrDefault(formatSpinner.getTag().toString(), -1); // 业态

        String companyName = companyEdit.getText().toString();

        // The company name must be present and at least 4 characters long.
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(getActivity(), "请填写公司名称", Toast.LENGTH_SHORT).show();
        } else if (companyName.length() < 4) {
            Toast.makeText(getActivity(), R.string.release_intent_company_hint, Toast.LENGTH_SHORT).show();
        } else if (formatIndex == -1) {
            Toast.makeText(getActivity(), "请选择业态", Toast.LENGTH_SHORT).show(); // 业态
        } else if (Integer.valueOf(industrySpinner.getTag().toString()) == -1) {
            Toast.makeText(getActivity(), "请选择公司行业", Toast.LENGTH_SHORT).show();
        } else {

            // 所需面积- 左侧的值
            String minArea = leftAreaEdit.getText().toString();
            String maxArea = rightAreaEdit.getText().toString(); // 右侧的值

            // If both area fields are empty the form is refused; with one or both filled, the
            // range checks below run.
            if (TextUtils.isEmpty(minArea) && TextUtils.isEmpty(maxArea)) {
                Toast.makeText(getActivity(), "请至少填一项所需面积", Toast.LENGTH_SHORT).show();
                return allowSubmit;
            }

            if (!TextUtils.isEmpty(minArea) && TextUtils.isEmpty(maxArea)) {
                // The area fields take only whole numbers; any other value, such as a lone ".",
                // is refused like 0. A lone area value of 0 is rejected here, and the two-sided
                // check below allows a minimum of 0.
                if (NumberParser.parseInt(minArea) == 0) {
                    Toast.makeText(getActivity(), "所填面积必须大于0", Toast.LENGTH_SHORT).show();
                    return allowSubmit;
                }
            } else if (!TextUtils.isEmpty(maxArea) && TextUtils.isEmpty(minArea)) {
                if (NumberParser.parseInt(maxArea) == 0) {
                    Toast.makeText(getActivity(), "所填面积必须大于0", Toast.LENGTH_SHORT).show();
                    return allowSubmit;
                }
            }

            if (!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
                int min = NumberParser.parseIntOrDefault(minArea, -1);
                int max = NumberParser.parseInt(maxArea);

                // With both sides filled, the minimum may be 0 but the maximum must be positive.
                // Example: min "0" and max "100" pass, while min "300" and max "200" fail the
                // order check that follows.
                if ((min < 0) || (max <= 0)) {
                    Toast.makeText(getActivity(), "所填面积必须大于0", Toast.LENGTH_SHORT).show();
                    return allowSubmit;
                }

                if (NumberParser.parseInt(minArea) > NumberParser.parseInt(maxArea)) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.release_intent_chk_area),
                            Toast.LENGTH_SHORT).show();
                    return allowSubmit;
                }
            }

            // 价格不为空
            if (TextUtils.isEmpty(priceEdit.getText())) {
                Toast.makeText(getActivity(), "价格不能为空", Toast.LENGTH_SHORT).show();
            } else if (NumberParser.parseFloat(priceEdit.getText().toString()) <= 0) { // 价格应当 > 0
                // The price must parse to a positive float. A unit is required only outside
                // investment and in the rent layout, land nature only for investment, and the
                // move-in time only while its input is shown.
                Toast.makeText(getActivity(), "价格必须大于0", Toast.LENGTH_SHORT).show();
            } else if (!(formatIndex == 13) && leaseType == 1 && Integer.valueOf(priceSpinner.getTag().toString()) == -1) {
                Toast.makeText(getActivity(), "请选择价格单位", Toast.LENGTH_SHORT).show();
            } else if (lastTimeState == 0 && Integer.valueOf(lastTimeSpinner.getTag().toString()) == -1) { // 入驻时间显示,而入住时间没有选择
                Toast.makeText(getActivity(), "请选择最迟入驻时间", Toast.LENGTH_SHORT).show();
            } else if ((formatIndex == 13) && Integer.valueOf(landNatureButton.getTag().toString()) == -1) {
                Toast.makeText(getActivity(), "请选择土地性质", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(linkmanEdit.getText().toString())) {
                Toast.makeText(getActivity(), "客户信息不能为空", Toast.LENGTH_SHORT).show();
            } else {

                // The phone must be present and pass KeyboardUtils.isMobileNumber, and the
                // other-requirements text may hold at most 500 characters.
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (phone != null && !phone.equals("") && !KeyboardUtils.isMobileNumber(phone)) {
                    Toast.makeText(getActivity(), "手机号格式不对", Toast.LENGTH_SHORT).show(); // 手机号码格式不对

                } else if (!TextUtils.isEmpty(otherEdit.getText().toString()) && otherEdit.getText().toString().length() > 500) {
                    // 其他需求
                    Toast.makeText(getActivity(), "其他需求最多输入500字", Toast.LENGTH_SHORT).show();
                } else {
                    // 判断，委托书图片是否不为空
                    if (PreferUserUtils.getInstance(getActivity()).isProofRequired()) {
                        // 至少有1个图片
                        if (attorneyEntities.size() <= 0) {
                            // Reached when the user's profile requires proof and no attorney image
                            // is present.
                            Toast.makeText(getActivity(), "必须且只能上传一张委托书图片", Toast.LENGTH_SHORT).show();
                            return allowSubmit;
                        } else if ((qqEntities.size() > 0 || wxEntities.size() > 0) &&
                                qqEntities.size() < 3 && wxEntities.size() < 3) {
                            // Each chat screenshot group is all or nothing: once any QQ or WeChat
                            // image is present, at least one group must hold all 3. Example: QQ 2
                            // with WeChat 0 is refused, while QQ 3 with WeChat 1 passes.
                            Toast.makeText(getActivity(), photoLimitHint, Toast.LENGTH_SHORT).show();
                            return allowSubmit;
                        }
                    }

                    // Reached only after every check above has passed.
                    allowSubmit = true;
                }
            }
        }

        return allowSubmit;
    }

    /**
     * 行业列表 行业ID
     */
    private void requestIndustryList() {

        // The industry list request sends only the base parameters.
        BaseParam bu = new BaseParam();

        ApiRequest request = new ApiRequest<>(ApiUrls.industryInfoUrl, bu,
                IndustryInfoResult.class, null, new Response.Listener<IndustryInfoResult>() {
            @Override
            public void onResponse(IndustryInfoResult response) {
                // Dismisses the shared loading indicator on either outcome, the same one
                // loadIntentDetail shows.
                dismissLoading();

                if (response.getRet() == 1) { // 成功
                    // Entries are appended, not replaced, and the industry menu shows them in this
                    // order.
                    for (IndustryInfoResult.IndustryInfo industryInfo : response.getBody()) {
                        industryInfos.add(industryInfo);
                    }
                } else { // 失败
                    MessageUtils.logInfoWithTag(logTag, "行业列表" + "失败" + response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(logTag, "行业列表" + "异常" + error.getMessage());
            }
        });

        request.setTag(ApiUrls.industryInfoUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

}
