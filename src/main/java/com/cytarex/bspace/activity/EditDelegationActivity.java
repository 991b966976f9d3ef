/*
 * Lets a user edit an existing delegation record: it fetches the record's details by wtid, fills
 * the form, and lets the user change contacts, type, price, area, move-in period and photos. It
 * then posts the edited form and, when photos are required, uploads them one at a time. onCreate
 * starts two asynchronous requests (details and industry list) and wires the views. fillDetails
 * later pushes the server values into the views and into the shared fields yxType, typeId,
 * isInvestment, lastTimeType and the four ImageEntity lists, which the switch handlers and
 * show*Unit methods keep in step and which validateInput and fillParam read back at submit. Photo
 * slots are filled through showPhotoMenu, whose request code encodes the slot group and whether
 * camera or album was used, and onActivityResult decodes it; after a successful post,
 * uploadPictures sends uploadList in sequence, each upload broadcast driving the next.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ContractorAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CheckPhoneParam;
import com.cytarex.bspace.http.param.DelegationDetailsParam;
import com.cytarex.bspace.http.param.ReleaseEditDelegationParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CheckPhoneResult;
import com.cytarex.bspace.http.result.DelegationAddEditResult;
import com.cytarex.bspace.http.result.DelegationDetailsResult;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppInitializer;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.HintFocusListener;
import com.dordator.core.utils.IdCardUtil;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CustomNetworkImageView;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 编辑委托
 */
public class EditDelegationActivity extends BaseActivity implements View.OnClickListener, ContractorAdapter.OnContractActionListener {


	@InjectView(value = R.id.common_back_btn_iv)
	private ImageView backBtn;
	@InjectView(value = R.id.common_text_tv)
	private TextView titleText;
	@InjectView(value = R.id.btn_submit)
	private TextView submitBtn;
	/**
	 * Shows one row per entry of linkManList through contactAdapter; collectContacts and
	 * rebuildContacts read the typed values straight back from its child views by position, so row
	 * order must match list order.
	 */
	@InjectView(value = R.id.delegation_contract_container)
	private RecyclerView contractContainer;  //委托创建人
	@InjectView(value = R.id.rl_add_contract)
	private RelativeLayout addContractLayout;  //添加创建人
	@InjectView(value = R.id.et_rlintent_company)
	private EditTextEmotionFilter companyEdit;  //委托公司
	@InjectView(value = R.id.rlintent_formats_spinner)
	private TextView formatsSpinnerText;   //委托类型spinner
	@InjectView(value = R.id.rlintent_industry_spinner)
	private TextView industrySpinnerText;   //行业类型spinner
	@InjectView(value = R.id.office_switch)
	private MultiSlideSwitch officeSwitch;
	@InjectView(value = R.id.rlintent_price_yuan)
	private TextView priceYuanText;
	@InjectView(value = R.id.rlintent_price_spinner)
	private TextView priceUnitText;   //单价spinner
	@InjectView(value = R.id.price_vf)
	private ViewFlipper priceViewFlipper;   // 价格单位
	@InjectView(value = R.id.rlintent_price)
	private EditText priceEdit;
	@InjectView(value = R.id.rl_ruzhu)
	private RelativeLayout rlRuzhuLayout; //入驻周期
	@InjectView(value = R.id.enter_tog_switch)
	private MultiSlideSwitch enterTogSwitch;  //入驻周期开关
	@InjectView(value = R.id.rlintent_lasttime_spinner)
	private TextView lastTimeText;  //入驻周期spinner
	@InjectView(value = R.id.rlintent_last_time)
	private RelativeLayout lastTimeLayout;
	@InjectView(value = R.id.et_rlintent_left_area)
	private EditText leftAreaEdit;  //左面积
	@InjectView(value = R.id.et_rlintent_right_area)
	private EditText rightAreaEdit; // 右面积
	@InjectView(value = R.id.rlintent_space_area)
	private TextView spaceAreaText; //面积单位
	@InjectView(value = R.id.rlintent_land_tdz) // 是否为投资者
	private RelativeLayout landTdzLayout;
	@InjectView(value = R.id.istdz_tog_switch)   //投资者开关
	private MultiSlideSwitch istdzSwitch;
	@InjectView(value = R.id.rlintent_land_tdxz) //土地性质
	private RelativeLayout landTdxzLayout;
	@InjectView(value = R.id.land_nature_spinner)//土地性质
	private TextView landNatureText;
	@InjectView(value = R.id.rl_store_operate) //是否可以经营
	private RelativeLayout storeOperateLayout;
	@InjectView(value = R.id.isjyz_switch) //是否可以经营开关
	private MultiSlideSwitch isjyzSwitch;
	@InjectView(value = R.id.rl_store_formats) //经营业态
	private RelativeLayout storeFormatsLayout;
	@InjectView(value = R.id.tv_store_formats) //经营业态
	private TextView storeFormatsText;
	@InjectView(value = R.id.rl_release_area)
	private RelativeLayout releaseAreaLayout;
	@InjectView(value = R.id.tv_release_area)
	private TextView releaseAreaText;

	@InjectView(value = R.id.et_rlintent_other)
	private EditTextEmotionFilter otherEdit;
	/*照片*/
	@InjectView(value = R.id.rl_release_imgs)
	private RelativeLayout releaseImgsLayout;
	@InjectView(value = R.id.rlintent_attorney_addImg)
	private CustomNetworkImageView attorneyImage;
	/**
	 * Holds one entry in practice: every path that adds to it first removes index 0. validateInput
	 * requires it to be non-empty while isProjectApproval is set.
	 */
	private ArrayList<ImageEntity> attorneyEntities;
	@InjectView(value = R.id.close_attorney_view)
	private ImageView closeAttorneyView;
	@InjectView(value = R.id.rlintent_qq_addImg_one)
	private CustomNetworkImageView qqOneImage;
	@InjectView(value = R.id.close_qqone_view)
	private ImageView closeQqOneView;
	@InjectView(value = R.id.rlintent_qq_addImg_two)
	private CustomNetworkImageView qqTwoImage;
	/**
	 * Slot name of the photo being picked, set by showPhotoMenu's item click and cleared when the
	 * menu closes; onActivityResult stamps it onto the returned ImageEntity, and uploadImage later
	 * uses it as the multipart field name.
	 */
	private String currentPicName;
	@InjectView(value = R.id.tv_content_zpxx)
	private TextView contentZpxxText;
	@InjectView(value = R.id.tip_tv)
	private TextView tipText;
	/**
	 * Mirrors the numeric tag of formatsSpinnerText (11, 12, 13 or 15 as set by fillDetails and
	 * onFormatsSelected); the price-unit menu uses it to pick the store unit array for 15.
	 */
	private int typeId;//委托类型
	/**
	 * Row last reported by onGetContract.
	 */
	private int contactPosition;
	/**
	 * Row whose contact info changed last; rebuildContacts blanks fields only in this row and
	 * refreshContacts redraws only this row.
	 */
	private int contactIndex;//contactContainer中返回的position
	@InjectView(value = R.id.close_qqtwo_view)
	private ImageView closeQqTwoView;
	@InjectView(value = R.id.rlintent_qq_addImg_three)
	private CustomNetworkImageView qqThreeImage;
	@InjectView(value = R.id.close_qqthree_view)
	private ImageView closeQqThreeView;
	/**
	 * Entries are keyed by picName (qqpersonalInfo, qqIntendedPerson, qqIntendedPersonChat); a new
	 * pick for a slot removes the entry with that name before adding, so a slot is replaced rather
	 * than duplicated.
	 */
	private ArrayList<ImageEntity> qqEntities;
	@InjectView(value = R.id.rlintent_wexin_addImg_one)
	private CustomNetworkImageView wxOneImage;
	@InjectView(value = R.id.close_wexinone_view)
	private ImageView closeWxOneView;
	@InjectView(value = R.id.rlintent_wexin_addImg_two)
	private CustomNetworkImageView wxTwoImage;
	@InjectView(value = R.id.close_wexintwo_view)
	private ImageView closeWxTwoView;
	@InjectView(value = R.id.rlintent_wexin_addImg_three)
	private CustomNetworkImageView wxThreeImage;
	@InjectView(value = R.id.close_wexinthree_view)
	private ImageView closeWxThreeView;
	/**
	 * Same slot scheme as qqEntities, with the names wxpersonalInfo, wxIntendedPerson and
	 * wxIntendedPersonChat.
	 */
	private ArrayList<ImageEntity> wxEntities;
	@InjectView(value = R.id.rlintent_message_addImg)
	private CustomNetworkImageView messageImage;
	@InjectView(value = R.id.close_message_view)
	private ImageView closeMessageView;
	/**
	 * Single-slot list named smsImg; additions remove index 0 first.
	 */
	private ArrayList<ImageEntity> messageEntities;

	/**
	 * Backing list of contactAdapter; it is always cleared and refilled in place, never
	 * reassigned, so the adapter keeps seeing the same list.
	 */
	private List<DelegationDetailsResult.BodyEntity.LinkManListEntity> linkManList; //联系人集合
	private ContractorAdapter contactAdapter;
	private static final String TAG = "EditDelegationActivity";
	private static final String KEY_PIC_NAME = "picName";
	/**
	 * Name and id returned by BusinessFormatSelectActivity; both are passed back when the picker
	 * reopens, and formatsName is sent as jyyt for type 15.
	 */
	private String formatsName;
	private String formatsId;

	/**
	 * One id for this screen instance, passed to every MultipartUploadRequest it creates.
	 */
	private final String requestId = UUID.randomUUID().toString();
	/**
	 * Read from the launching intent and sent with the details and phone-check requests; a
	 * successful submit response overwrites it before the photo uploads use it.
	 */
	private String wtid; //委托id
	/**
	 * Set only from the submit response and sent with each photo upload.
	 */
	private String fid;
	private String photoLimitHint = "";
	public static final String EXTRA_IS_PROJECT_APPROVAL = "is_project_approval";
	/**
	 * Filled by loadIndustries; while empty, the industry spinner shows a no-data toast instead of
	 * a menu.
	 */
	private ArrayList<IndustryInfoResult.IndustryInfo> industries = new ArrayList<IndustryInfoResult.IndustryInfo>();

	/**
	 * Starts from the intent extra and is forced to true when the details report getIsSubmitInfo()
	 * == 1. It decides whether the photo section shows, whether photos are validated and uploaded,
	 * and the ifyx value sent.
	 */
	private boolean isProjectApproval; 	//是否已经提交项目审批
	/**
	 * True only for type 13; it makes onPriceModeSwitch choose the per-mu units instead of the
	 * per-square ones.
	 */
	private boolean isInvestment = false; //该选中行业是否是投资类
	/**
	 * Takes 1, 2, 4 or 5, written by the four show*Unit methods and by fillDetails for loaded
	 * values; fillParam sends it, and a value of 1 is what makes a price unit tag required.
	 */
	private int yxType = 1; //	意向类型

	/**
	 * Raw text of the two area boxes, captured by validateInput and sent by fillParam after
	 * Integer.parseInt normalizes it.
	 */
	private String minArea;
	private String maxArea;
	/**
	 * fillParam sends yjrz 4 for value 1 and the tag of lastTimeText for value 2.
	 */
	private int lastTimeType = 1; //入驻周期开关 1不限 2选择项
	private int istdzType = 2; //投资者开关 1是 2否

	/**
	 * Holds 1, 0 or 2 for switch positions 1, 2 and 3 as mapped in onKongzhiSwitch; sent only for
	 * type 15.
	 */
	private int isKongzhi = 0; //是否可以经营

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_delegation);
		// The launching screen must supply wtid; it is the key of the details request issued
		// below.
		wtid = getIntent().getStringExtra("wtid");
		isProjectApproval = getIntent().getBooleanExtra(EXTRA_IS_PROJECT_APPROVAL, false);
		titleText.setText(getResources().getString(R.string.edit_delegation_title));
		photoLimitHint = getResources().getString(R.string.release_intent_photo_limit);
		// Registered before any upload can start so the first upload broadcast is received;
		// onDestroy unregisters it.
		uploadReceiver.register(this);  //注册上传广播
		// Both requests are asynchronous; Volley delivers their responses on the main thread after
		// onCreate returns, by which point initLists has created linkManList and the photo lists
		// that fillDetails writes into.
		loadDetails();
		loadIndustries();
		initLists();
		setListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uploadReceiver.unregister(this);
		// Cancels every request tagged TAG (details, industries, submit, phone check) so none of
		// their callbacks reach the destroyed views.
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
	}

	/**
	 * Volley image loader used to show photos already stored on the server.
	 */
	private ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();

	/**
	 * 初始化集合
	 */
	private void initLists() {
		linkManList = new ArrayList<>();
		contractContainer.setLayoutManager(new FullyLinearRecyclerViewManager(this));
		contactAdapter = new ContractorAdapter(this, linkManList, false, true);
		contractContainer.setAdapter(contactAdapter);
		// The adapter reports row selection, deletion and edits back through onGetContract,
		// onDeleteContact and onContractInfoChanged near the end of this class.
		contactAdapter.setOnContractActionListener(this);
		IntentFilter intentFilter = new IntentFilter("UPLOAD_YX_RESULT");
		registerReceiver(uploadReceiver, intentFilter);
		// Created here, before any detail response can add loaded photos to them.
		attorneyEntities = new ArrayList<>();
		qqEntities = new ArrayList<>();
		wxEntities = new ArrayList<>();
		messageEntities = new ArrayList<>();
	}

	/**
	 * 填充详情
	 *
	 * @param bodyEntity
	 */
	private void fillDetails(final DelegationDetailsResult.BodyEntity bodyEntity) {
		//1. 填充委托创建人
		if (bodyEntity.getIsSubmitInfo() == 1) {
			// The server flag overrides the intent extra, so photos become required once the
			// record reports getIsSubmitInfo() == 1.
			isProjectApproval = true;
		}
		if (bodyEntity.getLinkManList() != null) {
			linkManList.clear();
			linkManList.addAll(bodyEntity.getLinkManList());
			// Address and id number come on the body rather than on each contact and are given to
			// the first contact only.
			if (linkManList.size() != 0) {
				linkManList.get(0).setAddress(bodyEntity.getAddress());
				linkManList.get(0).setIdnumber(bodyEntity.getIdnumber());
			}
			contactAdapter.notifyDataSetChanged();
		}
		//2. 填充委托类型
		final int typeid;
		if (!TextUtils.isEmpty(bodyEntity.getTypeid())) {
			// Stores the type in both the field and a local copy; the tag keeps the string form,
			// which submit and validateInput parse back with Integer.valueOf.
			typeId = typeid = Integer.parseInt(bodyEntity.getTypeid());
			formatsSpinnerText.setText(ListingFormatter.getBuildingTypeName(typeid));
			formatsSpinnerText.setTag(bodyEntity.getTypeid());

			if (!TextUtils.isEmpty(bodyEntity.getYxtype())) {
				yxType = Integer.parseInt(bodyEntity.getYxtype());
				// Switch position 2 stands for yxType 2 (non-land) or 5 (land); every other value
				// selects position 1.
				if (yxType == 2 || yxType == 5) {
					officeSwitch.setDefaultChkNumber(2);
				} else {
					officeSwitch.setDefaultChkNumber(1);
				}
				//填充单价单位
				switch (typeid) {
					case 11:
					case 12:
						isInvestment = false;
						// Loaded types 11, 12, 13 and 15 set the price unit from yxType here. Other
						// types keep yxType as loaded, with no unit view change.
						officeSwitch.configure(2, 83, 220, getString(R.string.tip_rent), "", getString(R.string.tip_buy));
						if (yxType == 2) {
							showWanYuanUnit();
						} else if (yxType == 1) {
							showPerSquareUnit();
						}
						break;
					case 15:
						isInvestment = false;
						officeSwitch.configure(2, 83, 220, getString(R.string.tip_rent), "", getString(R.string.tip_buy));
						if (yxType == 2) {
							showWanYuanUnit();
						} else if (yxType == 1) {
							showPerSquareUnit();
						}
						showStoreFormats();
						break;
					// Land: yxType 4 picks the per-mu unit and 5 the per-mu-per-year unit; both
					// also reveal the investor and land-nature rows.
					case 13:
						isInvestment = true;
						officeSwitch.configure(2, 83, 220, getString(R.string.tip_investment), "", getString(R.string.tip_buy));
						if (yxType == 4) {
							showMuRentUnit();
						} else if (yxType == 5) {
							showMuYearUnit();
						}
						break;
				}
			}

			// Runs after the unit setup because showPerSquareUnit resets the unit tag to "-1";
			// restoring it here keeps the loaded unit. A unit code that formats to the empty
			// string resource is left unset.
			if (yxType == 1) {
				if (!TextUtils.isEmpty(bodyEntity.getPriceUnit())) {
					String priceUnit = ListingFormatter.getRentPriceUnit(bodyEntity.getPriceUnit());
					if (!getResources().getString(R.string.empty).equals(priceUnit)) {
						priceUnitText.setText(priceUnit);
						priceUnitText.setTag(bodyEntity.getPriceUnit());
					}
				}
			}

			// Investor and land-nature values are restored only for the land type.
			if (isInvestment) {
				if (!TextUtils.isEmpty(bodyEntity.getIstdz())) {//是否是投资者
					// Sets istdzType first so the switch below starts on the loaded position.
					onIstdzSwitch(Integer.parseInt(bodyEntity.getIstdz()));
					istdzSwitch.setDefaultChkNumber(istdzType);
					istdzSwitch.configure(2, 83, 220, getString(R.string.switch_yes), "", getString(R.string.switch_no));
				}
				if (!TextUtils.isEmpty(bodyEntity.getTdxz())) {
					landNatureText.setText(ListingFormatter.getLandUseType(bodyEntity.getTdxz()));
					landNatureText.setTag(bodyEntity.getTdxz());
				}
			}
			// Only the displayed text is restored; formatsName stays as it was until the user
			// picks again, and fillParam sends formatsName as jyyt.
			if (!TextUtils.isEmpty(bodyEntity.getJyyt())) {  //经营业态
				storeFormatsText.setText(bodyEntity.getJyyt());
			}
		}

		leftAreaEdit.setText(bodyEntity.getMinarea());
		// An empty or "0" max area leaves the right box empty, so "0" never shows as an upper
		// bound.
		if (!TextUtils.isEmpty(bodyEntity.getMaxarea()) && !"0".equals(bodyEntity.getMaxarea())) {
			rightAreaEdit.setText(bodyEntity.getMaxarea());
		} else {
			rightAreaEdit.setText("");
		}

		// Filled after the unit setup because every show*Unit method clears priceEdit; reversing
		// the order would wipe the loaded price.
		priceEdit.setText(bodyEntity.getPrice());   //填充价格
		// Both ids and names must be present; otherwise areaIds stays empty and validateInput asks
		// for an area.
		if (!TextUtils.isEmpty(bodyEntity.getYxarea()) && !TextUtils.isEmpty(bodyEntity.getYxareaName())) {
			areaIds = bodyEntity.getYxarea();
			areaNames = bodyEntity.getYxareaName();
			releaseAreaText.setText(areaNames);
		}

		companyEdit.setText(bodyEntity.getEnterpriseName());
		industrySpinnerText.setText(bodyEntity.getEnterpriseTypeName());
		industrySpinnerText.setTag(bodyEntity.getEnterpriseType());

		otherEdit.setText(bodyEntity.getContent());
		if (!TextUtils.isEmpty(bodyEntity.getYjrz())) {
			// yjrz "4" is the unlimited code, the same code fillParam sends for lastTimeType 1;
			// any other value shows the period row and restores its name and tag.
			if ("4".equals(bodyEntity.getYjrz())) {//入驻周期不限
				onLastTimeSwitch(1);
			} else {  //显示其他
				onLastTimeSwitch(2);
				String yjrz = bodyEntity.getYjrz();
				if (!getResources().getString(R.string.empty).equals(yjrz)) {
					lastTimeText.setText(ListingFormatter.getMoveInTermName(Integer.parseInt(yjrz)));
					lastTimeText.setTag(bodyEntity.getYjrz());
				}
			}
		}

		// Set after onLastTimeSwitch so the switch starts on the lastTimeType just derived.
		enterTogSwitch.setDefaultChkNumber(lastTimeType);
		enterTogSwitch.configure(2, 83, 220, getString(R.string.switch_yes), "", getString(R.string.switch_no));


		if (isProjectApproval) {

			//显示照片
			releaseImgsLayout.setVisibility(View.VISIBLE);
			List<DelegationDetailsResult.BodyEntity.PicListEntity> picList = bodyEntity.getPicList();
			String attorneyimg = "";
			String qqpersonalInfo = "";
			String qqIntendedPerson = "";
			String qqIntendedPersonChat = "";
			String wxpersonalInfo = "";
			String wxIntendedPerson = "";
			String wxIntendedPersonChat = "";
			String smsImg = "";
			// Sorts each picture by status (1 attorney, 2 the qq group, 3 the wx group, 4 sms)
			// and, for groups 2 and 3, by pzstatus 1 to 3 into a slot. An empty pzstatus counts as
			// 0 and matches no slot; when two pictures map to one slot, the later one wins.
			for (int i = 0; i < picList.size(); i++) {
				DelegationDetailsResult.BodyEntity.PicListEntity picEntity = picList.get(i);
				int pzstatus;
				if (TextUtils.isEmpty(picEntity.getPzstatus())) {
					pzstatus = 0;
				} else {
					pzstatus = Integer.parseInt(picEntity.getPzstatus());
				}
				if ("1".equals(picEntity.getStatus())) {
					attorneyimg = picEntity.getImgurl();
				} else if ("2".equals(picEntity.getStatus())) {
					if (pzstatus == 1) {
						qqpersonalInfo = picEntity.getImgurl();
					} else if (pzstatus == 2) {
						qqIntendedPerson = picEntity.getImgurl();
					} else if (pzstatus == 3) {
						qqIntendedPersonChat = picEntity.getImgurl();
					}
				} else if ("3".equals(picEntity.getStatus())) {
					if (pzstatus == 1) {
						wxpersonalInfo = picEntity.getImgurl();
					} else if (pzstatus == 2) {
						wxIntendedPerson = picEntity.getImgurl();
					} else if (pzstatus == 3) {
						wxIntendedPersonChat = picEntity.getImgurl();
					}
				} else if ("4".equals(picEntity.getStatus())) {
					smsImg = picEntity.getImgurl();
				}
			}
			// Each found picture is shown from its URL and recorded under the same picName a fresh
			// pick would get, so replacing, removing and uploading treat loaded and new photos
			// alike; uploadImage skips paths that contain "http".
			if (!TextUtils.isEmpty(attorneyimg)) {
				String entrustBook = KeyboardUtils.getImageUrl(attorneyimg);
				attorneyImage.setImageUrl(entrustBook, imageLoader);
				closeAttorneyView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("entrustBook");
				entity.setPath(entrustBook);
				attorneyEntities.add(entity);
			}
			if (!TextUtils.isEmpty(qqpersonalInfo)) {
				String qqOnePath = KeyboardUtils.getImageUrl(qqpersonalInfo);
				qqOneImage.setImageUrl(qqOnePath, imageLoader);
				closeQqOneView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("qqpersonalInfo");
				entity.setPath(qqOnePath);
				qqEntities.add(entity);
			}
			if (!TextUtils.isEmpty(qqIntendedPerson)) {
				String qqTwoPath = KeyboardUtils.getImageUrl(qqIntendedPerson);
				qqTwoImage.setImageUrl(qqTwoPath, imageLoader);
				closeQqTwoView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("qqIntendedPerson");
				entity.setPath(qqTwoPath);
				qqEntities.add(entity);
			}
			if (!TextUtils.isEmpty(qqIntendedPersonChat)) {
				String qqThreePath = KeyboardUtils.getImageUrl(qqIntendedPersonChat);
				qqThreeImage.setImageUrl(qqThreePath, imageLoader);
				closeQqThreeView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("qqIntendedPersonChat");
				entity.setPath(qqThreePath);
				qqEntities.add(entity);
			}
			if (!TextUtils.isEmpty(wxpersonalInfo)) {
				String wxOnePath = KeyboardUtils.getImageUrl(wxpersonalInfo);
				wxOneImage.setImageUrl(wxOnePath, imageLoader);
				closeWxOneView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("wxpersonalInfo");
				entity.setPath(wxOnePath);
				wxEntities.add(entity);
			}
			if (!TextUtils.isEmpty(wxIntendedPerson)) {
				String wxTwoPath = KeyboardUtils.getImageUrl(wxIntendedPerson);
				wxTwoImage.setImageUrl(wxTwoPath, imageLoader);
				closeWxTwoView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("wxIntendedPerson");
				entity.setPath(wxTwoPath);
				wxEntities.add(entity);
			}
			if (!TextUtils.isEmpty(wxIntendedPersonChat)) {
				String wxThreePath = KeyboardUtils.getImageUrl(wxIntendedPersonChat);
				wxThreeImage.setImageUrl(wxThreePath, imageLoader);
				closeWxThreeView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("wxIntendedPersonChat");
				entity.setPath(wxThreePath);
				wxEntities.add(entity);
			}
			if (!TextUtils.isEmpty(smsImg)) {
				String messagePath = KeyboardUtils.getImageUrl(smsImg);
				messageImage.setImageUrl(messagePath, imageLoader);
				closeMessageView.setVisibility(View.VISIBLE);
				ImageEntity entity = new ImageEntity();
				entity.setPicName("smsImg");
				entity.setPath(messagePath);
				messageEntities.add(entity);
			}
		} else {
			//隐藏照片
			releaseImgsLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		// Each clickable control gets its own DebouncedClickListener that forwards to onClick.
		backBtn.setOnClickListener(new DebouncedClickListener(this));
		submitBtn.setOnClickListener(new DebouncedClickListener(this));
		addContractLayout.setOnClickListener(new DebouncedClickListener(this));
		formatsSpinnerText.setOnClickListener(new DebouncedClickListener(this));
		industrySpinnerText.setOnClickListener(new DebouncedClickListener(this));
		priceUnitText.setOnClickListener(new DebouncedClickListener(this));
		lastTimeText.setOnClickListener(new DebouncedClickListener(this));
		landNatureText.setOnClickListener(new DebouncedClickListener(this));
		releaseAreaLayout.setOnClickListener(new DebouncedClickListener(this));
		storeFormatsLayout.setOnClickListener(new DebouncedClickListener(this));
		// Rejects any edit that leaves more than two digits after the first dot: typing into
		// "12.34" to get "12.345" restores "12.34" and shows a toast.
		priceEdit.addTextChangedListener(new TextWatcher() {
			String previousText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Saved before each change so onTextChanged can put it back.
				previousText = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1 && text.substring(text.indexOf(".") + 1).length() > 2) {
					// Setting the text re-enters this watcher, but the restored text passes the
					// check, so the revert happens only once.
					priceEdit.setText(previousText);
					// start is where the rejected edit began, which is at most the length of the
					// restored text, so the cursor index stays in range.
					priceEdit.setSelection(start);
					Toast.makeText(EditDelegationActivity.this, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Photo slots and their close buttons call onClick directly, without debouncing.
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
		// Positions 1 and 2 of this switch drive the price unit through onPriceModeSwitch.
		officeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

			@Override
			public void onPositionSelected(int type) {
				onPriceModeSwitch(type);
			}
		});
		enterTogSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

			@Override
			public void onPositionSelected(int type) {
				onLastTimeSwitch(type);
			}
		});
		//是否为投资者
		istdzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

			@Override
			public void onPositionSelected(int type) {
				onIstdzSwitch(type);
			}
		});
		//是否可以经营 开关
		isjyzSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

			@Override
			public void onPositionSelected(int type) {
				onKongzhiSwitch(type);
			}
		});

		companyEdit.setOnFocusChangeListener(new HintFocusListener());
		leftAreaEdit.setOnFocusChangeListener(new HintFocusListener());
		rightAreaEdit.setOnFocusChangeListener(new HintFocusListener());
		priceEdit.setOnFocusChangeListener(new HintFocusListener());
		otherEdit.setOnFocusChangeListener(new HintFocusListener());
		contentZpxxText.setOnClickListener(new DebouncedClickListener(this));
		tipText.setOnClickListener(new DebouncedClickListener(this));
	}

	/**
	 * For non-land types position 1 gives per-square (yxType 1) and 2 wan-yuan (yxType 2); for
	 * land, 1 gives per-mu (4) and 2 per-mu-per-year (5). Other positions change nothing.
	 */
	private void onPriceModeSwitch(int type) {
		if (!isInvestment) {
			switch (type) {
				case 1:
					showPerSquareUnit();
					break;
				case 2:
					showWanYuanUnit();
					break;
			}
		} else {
			switch (type) {
				case 1:
					showMuRentUnit();
					break;
				case 2:
					showMuYearUnit();
					break;
			}
		}
	}

	/**
	 * Copies position 1 or 2 into istdzType; any other value leaves it unchanged.
	 */
	private void onIstdzSwitch(int type) {
		switch (type) {
			case 1:
				istdzType = 1;
				break;
			case 2:
				istdzType = 2;
				break;
		}
	}

	/**
	 * Position 1 hides the period row, 2 shows it; fillParam reads lastTimeType to choose which
	 * yjrz to send. Other positions change nothing.
	 */
	private void onLastTimeSwitch(int type) {
		switch (type) {
			case 1:
				lastTimeType = 1;
				lastTimeLayout.setVisibility(View.GONE);
				break;
			case 2:
				lastTimeType = 2;
				lastTimeLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	//是否可以经营
	private void onKongzhiSwitch(int type) {
		// Maps positions 1, 2 and 3 to 1, 0 and 2; any other value leaves isKongzhi unchanged.
		switch (type) {
			case 1:
				isKongzhi = 1;
				break;
			case 2:
				isKongzhi = 0;
				break;
			case 3:
				isKongzhi = 2;
				break;
		}
	}


	/**
	 * Set from ChoiceCityActivity or from the loaded record; areaIds is passed back to the picker
	 * and sent as yxarea.
	 */
	private String areaIds = "";
	private String areaNames = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Photo request codes come from showPhotoMenu: editType + 20 for album picks (21 to 24,
		// results in "myEntities") and editType + 10 for the camera editor (11 to 14, results in
		// "edited_image_list"). editType 1 is the attorney slot, 2 the qq group, 3 the wx group
		// and 4 the message slot.
		if (requestCode == 21) {
			if (resultCode == Activity.RESULT_OK) {
				// The attorney slot holds a single image, so the old one is dropped before the new
				// one is added.
				if (attorneyEntities != null && attorneyEntities.size() > 0) {
					attorneyEntities.remove(0);
				}
				final ArrayList<ImageEntity> myEntities = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
				if (myEntities != null && myEntities.size() > 0) {
					ImageEntity entity = myEntities.get(0);
					entity.setPicName(currentPicName);
					Bitmap bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
					attorneyImage.setLocalImageBitmap(bitmap);
					attorneyEntities.add(entity);
					closeAttorneyView.setVisibility(View.VISIBLE);
				}
				if (AppConstants.debugMode) {
					if (attorneyEntities != null && attorneyEntities.size() > 0) {
						Iterator<ImageEntity> iterator = attorneyEntities.iterator();
						while (iterator.hasNext()) {
							ImageEntity entity = iterator.next();
							MessageUtils.logInfoWithTag(TAG, "attorney_selected 现有路径:" + entity.getPath());
						}
					}
				}

			}
		} else if (requestCode == 22) {
			if (resultCode == Activity.RESULT_OK) {
				if(currentPicName != null) {
					final ArrayList<ImageEntity> myEntities = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
					if (myEntities != null && myEntities.size() > 0) {
						ImageEntity entity = myEntities.get(0);
						entity.setPicName(currentPicName);
						// Removes the entry already holding this slot so a repick replaces it.
						if (qqEntities != null && qqEntities.size() > 0) {
							Iterator<ImageEntity> iterator = qqEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity next = iterator.next();
								if (next.getPicName().equals(currentPicName)) {
									iterator.remove();
								}
							}
						}
						// A path already held by another slot in the group is refused with a toast
						// and an early return, so one image cannot fill two slots.
						boolean isExist = false;
						for (int i = 0; i < qqEntities.size(); i++) {
							if (qqEntities.get(i).getPath() != null && qqEntities.get(i).getPath().equals(entity.getPath())) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							qqEntities.add(entity);
						} else {
							Toast.makeText(this, R.string.pic_be_chosen, Toast.LENGTH_SHORT).show();
							return;
						}
						if (AppConstants.debugMode) {
							Iterator<ImageEntity> iterator = qqEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity next = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "qq_selected 现有路径:" + next.getPath());
							}
						}
						Bitmap bitmap;
						// Only the slot named by currentPicName gets the 100x100 preview and its
						// close button.
						switch (currentPicName) {
							case "qqpersonalInfo":
								bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
								qqOneImage.setLocalImageBitmap(bitmap);
								closeQqOneView.setVisibility(View.VISIBLE);
								break;
							case "qqIntendedPerson":
								bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
								qqTwoImage.setLocalImageBitmap(bitmap);
								closeQqTwoView.setVisibility(View.VISIBLE);
								break;
							case "qqIntendedPersonChat":
								bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
								qqThreeImage.setLocalImageBitmap(bitmap);
								closeQqThreeView.setVisibility(View.VISIBLE);
								break;
						}
					}
				}
			}
		} else if (requestCode == 23) {
			if (resultCode == Activity.RESULT_OK) {
				if(currentPicName != null) {
					final ArrayList<ImageEntity> myEntities = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
					if (myEntities != null && myEntities.size() > 0) {
						ImageEntity entity = myEntities.get(0);
						entity.setPicName(currentPicName);
						// Same replace-then-deduplicate steps as the qq branch, applied to
						// wxEntities.
						if (wxEntities != null && wxEntities.size() > 0) {
							Iterator<ImageEntity> iterator = wxEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity next = iterator.next();
								if (next.getPicName().equals(currentPicName)) {
									iterator.remove();
								}
							}
						}
						boolean isExist = false;
						for (int i = 0; i < wxEntities.size(); i++) {
							if (wxEntities.get(i).getPath() != null && wxEntities.get(i).getPath().equals(entity.getPath())) {
								isExist = true;
								break;
							}
						}
						if (!isExist) {
							wxEntities.add(entity);
						} else {
							Toast.makeText(this, R.string.pic_be_chosen, Toast.LENGTH_SHORT).show();
							return;
						}
						if (AppConstants.debugMode) {
							Iterator<ImageEntity> iterator = wxEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity next = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "wexin_selected 现有路径:" + next.getPath());
							}
						}
						Bitmap bitmap;
						switch (currentPicName) {
							case "wxpersonalInfo":
								bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
								wxOneImage.setLocalImageBitmap(bitmap);
								closeWxOneView.setVisibility(View.VISIBLE);
								break;
							case "wxIntendedPerson":
								bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
								wxTwoImage.setLocalImageBitmap(bitmap);
								closeWxTwoView.setVisibility(View.VISIBLE);
								break;
							case "wxIntendedPersonChat":
								bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
								wxThreeImage.setLocalImageBitmap(bitmap);
								closeWxThreeView.setVisibility(View.VISIBLE);
								break;
						}
					}
				}
			}
		} else if (requestCode == 24) {
			if (resultCode == Activity.RESULT_OK) {
				// The message slot holds a single image, so the old one is dropped first.
				if (messageEntities != null && messageEntities.size() > 0) {
					messageEntities.remove(0);
				}
				final ArrayList<ImageEntity> myEntities = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
				if (myEntities != null && myEntities.size() > 0) {
					ImageEntity entity = myEntities.get(0);
					entity.setPicName(currentPicName);
					Bitmap bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
					messageImage.setLocalImageBitmap(bitmap);
					messageEntities.add(entity);
					closeMessageView.setVisibility(View.VISIBLE);
				}
				if (AppConstants.debugMode) {
					if (attorneyEntities != null && messageEntities.size() > 0) {
						Iterator<ImageEntity> iterator = messageEntities.iterator();
						while (iterator.hasNext()) {
							ImageEntity entity = iterator.next();
							MessageUtils.logInfoWithTag(TAG, "message_selected 现有路径:" + entity.getPath());
						}
					}
				}

			}
		} else if (requestCode == 11) {
			if (resultCode == Activity.RESULT_OK) {
				List<ImageEntity> edited_image_list = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
				if (edited_image_list != null) {
					if (attorneyEntities != null && attorneyEntities.size() > 0) {
						attorneyEntities.remove(0);
					}
					// Every returned image is added and each replaces the preview, so the last one
					// is what shows.
					for (ImageEntity entity : edited_image_list) {
						ImageEntity entity2 = new ImageEntity();
						entity2.setPath(entity.getPath());
						entity2.setPicName(currentPicName);
						Bitmap bitmap = AlbumScanner.decodeBitmap(entity2.getPath(), 100, 100);
						attorneyImage.setLocalImageBitmap(bitmap);
						closeAttorneyView.setVisibility(View.VISIBLE);
						attorneyEntities.add(entity2);
					}
					if (AppConstants.debugMode) {
						if (attorneyEntities != null && attorneyEntities.size() > 0) {
							Iterator<ImageEntity> iterator = attorneyEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "attorney_selected 现有路径:" + entity.getPath());
							}
						}
					}

				} else {
					Toast.makeText(this, R.string.pic_get_fail, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 12) {
			if (resultCode == Activity.RESULT_OK && currentPicName != null) {
				List<ImageEntity> edited_image_list = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
				// Only the first edited image is used for a multi-slot group; an empty or missing
				// list shows the fetch-failure toast.
				if (edited_image_list != null && edited_image_list.size() > 0) {
					ImageEntity entity = new ImageEntity();
					entity.setPath(edited_image_list.get(0).getPath());
					entity.setPicName(currentPicName);

					if (qqEntities != null && qqEntities.size() > 0) {
						Iterator<ImageEntity> iterator = qqEntities.iterator();
						while (iterator.hasNext()) {
							ImageEntity next = iterator.next();
							if (next.getPicName().equals(currentPicName)) {
								iterator.remove();
							}
						}
					}
					//判断所选照片是否已存有路径
					boolean isExist = false;
					for (int i = 0; i < qqEntities.size(); i++) {
						if (qqEntities.get(i).getPath() != null && qqEntities.get(i).getPath().equals(entity.getPath())) {
							isExist = true;
							break;
						}
					}
					Bitmap bitmap;
					if (!isExist) {
						//向所有照片的集合中添加该照片
						qqEntities.add(entity);
					} else {
						Toast.makeText(this, R.string.pic_be_chosen, Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppConstants.debugMode) {
						Iterator<ImageEntity> iterator = qqEntities.iterator();
						while (iterator.hasNext()) {
							ImageEntity next = iterator.next();
							MessageUtils.logInfoWithTag(TAG, "qq_selected 现有路径:" + next.getPath());
						}
					}
					//根据不同的照片类型，显示不同的控件
					switch (currentPicName) {
						case "qqpersonalInfo":
							bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
							qqOneImage.setLocalImageBitmap(bitmap);
							closeQqOneView.setVisibility(View.VISIBLE);
							break;
						case "qqIntendedPerson":
							bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
							qqTwoImage.setLocalImageBitmap(bitmap);
							closeQqTwoView.setVisibility(View.VISIBLE);
							break;
						case "qqIntendedPersonChat":
							bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
							qqThreeImage.setLocalImageBitmap(bitmap);
							closeQqThreeView.setVisibility(View.VISIBLE);
							break;
					}
				} else {
					Toast.makeText(this, R.string.pic_get_fail, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 13) {
			if (resultCode == Activity.RESULT_OK && currentPicName != null) {
				List<ImageEntity> edited_image_list = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
				if (edited_image_list != null && edited_image_list.size() > 0) {
					ImageEntity entity = new ImageEntity();
					entity.setPath(edited_image_list.get(0).getPath());
					entity.setPicName(currentPicName);

					if (wxEntities != null && wxEntities.size() > 0) {
						Iterator<ImageEntity> iterator = wxEntities.iterator();
						while (iterator.hasNext()) {
							ImageEntity next = iterator.next();
							if (next.getPicName().equals(currentPicName)) {
								iterator.remove();
							}
						}
					}
					//判断所选照片是否已存有路径
					boolean isExist = false;
					for (int i = 0; i < wxEntities.size(); i++) {
						if (wxEntities.get(i).getPath() != null && wxEntities.get(i).getPath().equals(entity.getPath())) {
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						//向所有照片的集合中添加该照片
						wxEntities.add(entity);
					} else {
						Toast.makeText(this, R.string.pic_be_chosen, Toast.LENGTH_SHORT).show();
						return;
					}
					if (AppConstants.debugMode) {
						Iterator<ImageEntity> iterator = wxEntities.iterator();
						while (iterator.hasNext()) {
							ImageEntity next = iterator.next();
							MessageUtils.logInfoWithTag(TAG, "wexin_selected 现有路径:" + next.getPath());
						}
					}
					Bitmap bitmap;
					switch (currentPicName) {
						case "wxpersonalInfo":
							bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
							wxOneImage.setLocalImageBitmap(bitmap);
							closeWxOneView.setVisibility(View.VISIBLE);
							break;
						case "wxIntendedPerson":
							bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
							wxTwoImage.setLocalImageBitmap(bitmap);
							closeWxTwoView.setVisibility(View.VISIBLE);
							break;
						case "wxIntendedPersonChat":
							bitmap = AlbumScanner.decodeBitmap(entity.getPath(), 100, 100);
							wxThreeImage.setLocalImageBitmap(bitmap);
							closeWxThreeView.setVisibility(View.VISIBLE);
							break;
					}
				} else {
					Toast.makeText(this, R.string.pic_get_fail, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 14) {
			if (resultCode == Activity.RESULT_OK) {
				List<ImageEntity> edited_image_list = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
				if (edited_image_list != null) {
					if (messageEntities != null && messageEntities.size() > 0) {
						messageEntities.remove(0);
					}
					for (ImageEntity entity : edited_image_list) {
						ImageEntity entity2 = new ImageEntity();
						entity2.setPath(entity.getPath());
						entity2.setPicName(currentPicName);

						Bitmap bitmap = AlbumScanner.decodeBitmap(entity2.getPath(), 100, 100);
						messageImage.setLocalImageBitmap(bitmap);
						closeMessageView.setVisibility(View.VISIBLE);
						messageEntities.add(entity2);
					}
					if (AppConstants.debugMode) {
						if (messageEntities != null && messageEntities.size() > 0) {
							Iterator<ImageEntity> iterator = messageEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "message_selected 现有路径:" + entity.getPath());
							}
						}
					}

				} else {
					Toast.makeText(this, R.string.pic_get_fail, Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestCode == 24 && resultCode == 116) {
			String names = data.getStringExtra("floor_layout");
			String phones = data.getStringExtra("projectid");
			DelegationDetailsResult.BodyEntity.LinkManListEntity entity = linkManList.get(contactPosition);
			entity.setTruename(names);
			entity.setPhone(phones);
			contactAdapter.notifyItemChanged(contactPosition);
			// 选择业态
		} else if (requestCode == 5 && resultCode == 114) {
			// The text changes only when both extras are non-null, but both fields keep the
			// returned values for the next picker launch and for jyyt.
			formatsName = data.getStringExtra("formatsName");
			formatsId = data.getStringExtra("formatsId");
			if (formatsName != null && formatsId != null) {
				storeFormatsText.setText(formatsName);
			}
			//选择地区
		} else if (requestCode == 1 && resultCode == 110) {

			// Replaces both the ids and the names with the picker's cityids and cityNames.
			areaIds = data.getStringExtra("cityids");
			areaNames = data.getStringExtra("cityNames");
			releaseAreaText.setText(areaNames);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//返回
			case R.id.common_back_btn_iv:
				KeyboardUtils.hideKeyboard(EditDelegationActivity.this);
				EditDelegationActivity.this.finish();
				break;
			//添加创建人
			case R.id.rl_add_contract:
				// New rows are flagged isNew; rebuildContacts re-reads only such rows from their
				// views and keeps loaded rows as they were.
				DelegationDetailsResult.BodyEntity.LinkManListEntity linkManListEntity = new DelegationDetailsResult.BodyEntity.LinkManListEntity();
				linkManListEntity.isNew = true;
				linkManList.add(linkManListEntity);
				// The first row gets a full refresh, later rows a single insertion notice at the
				// end.
				if (linkManList.size() != 1) {
					contactAdapter.notifyItemInserted(linkManList.size() - 1);
				} else {
					contactAdapter.notifyDataSetChanged();
				}
				break;
			//提交
			case R.id.btn_submit:
				submit();
				break;
			//找房信息须知
			case R.id.tv_content_zpxx:
				startActivity(new Intent(this, TextDialogActivity.class).putExtra("hintType", 5));
				break;
			//选择委托类别
			case R.id.rlintent_formats_spinner:
				String[] typeArr = getResources().getStringArray(R.array.formats_delegation);
				showChoiceMenu(getString(R.string.tip_type), formatsSpinnerText, typeArr);
				break;

			//选择价格单位
			case R.id.rlintent_price_spinner:
				String[] unitArr = null;
				// Type 15 offers the store price units, every other type the general list;
				// showPriceUnitMenu turns the choice into a tag.
				if (typeId == 15) {
					unitArr = getResources().getStringArray(R.array.store_price);
				} else {
					unitArr = getResources().getStringArray(R.array.price);
				}
				showPriceUnitMenu(getString(R.string.choice_unit), priceUnitText, unitArr);
				break;
			case R.id.rl_release_area: {// 选择城市
				Intent intent = new Intent();
				intent.setClass(this, ChoiceCityActivity.class);
				intent.putExtra("cityids", areaIds);
				// Comes back as request code 1 with result code 110.
				startActivityForResult(intent, 1);
				break;
			}
			case R.id.rl_store_formats: {//店铺 选择经营业态
				Intent intent = new Intent();
				intent.setClass(this, BusinessFormatSelectActivity.class);
				intent.putExtra("formatsName", formatsName);
				intent.putExtra("formatsId", formatsId);
				// Comes back as request code 5 with result code 114, carrying formatsName and
				// formatsId.
				startActivityForResult(intent, 5);
				break;
			}
			//选择土地性质
			case R.id.land_nature_spinner:
				String[] landArr = getResources().getStringArray(R.array.land);
				showChoiceMenuWithCheck(getString(R.string.tip_land_type), landNatureText, landArr, false);
				break;
			//选择行业类别
			case R.id.rlintent_industry_spinner:
				// Industries arrive asynchronously, so tapping before loadIndustries has filled
				// the list only shows a toast.
				if (industries == null || industries.size() == 0) {
					Toast.makeText(this, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<String> list = new ArrayList<String>();
					for (IndustryInfoResult.IndustryInfo industry : industries) {
						list.add(industry.getTypename());
					}
					String industryArr[] = list.toArray(new String[industries.size()]);
					showChoiceMenuWithCheck(getString(R.string.tip_company_type), industrySpinnerText, industryArr, true);
				}
				break;
			//选在入驻周期
			case R.id.rlintent_lasttime_spinner:
				String[] timeArr = getResources().getStringArray(R.array.lasttimes);
				showChoiceMenuWithCheck(getString(R.string.choice_move_time), lastTimeText, timeArr, false);
				break;
			case R.id.rlintent_attorney_addImg://委托书
				// editType 1 with the slot name entrustBook.
				showPhotoMenu(1, "entrustBook");
				break;
			case R.id.close_attorney_view:
				// Clearing restores the placeholder drawable and hides the close button; while
				// isProjectApproval is set, validateInput then blocks submit until a new attorney
				// photo is added.
				if (attorneyEntities != null && attorneyEntities.size() > 0) {
					attorneyEntities.remove(0);
					attorneyImage.setLocalImageBitmap(null);
					attorneyImage.setImageResource(R.drawable.phone_button_selector);
					closeAttorneyView.setVisibility(View.GONE);
				}
				break;
			case R.id.tip_tv:// 点击提示信息，跳转提示页面
				Intent intent = new Intent(this, TextDialogActivity.class);
				intent.putExtra("hintType", 6);
				startActivity(intent);
				break;
			case R.id.rlintent_qq_addImg_one://qq 第一张图片
				pickQqImage("qqpersonalInfo");
				break;
			case R.id.close_qqone_view:
				if (qqEntities != null && qqEntities.size() > 0) {
					// Removes only the first entry named for this slot; breaking right after the
					// removal keeps the for-each loop from advancing over the modified list, which
					// would throw ConcurrentModificationException.
					for (ImageEntity entity : qqEntities) {
						if ("qqpersonalInfo".equals(entity.getPicName())) {
							qqEntities.remove(entity);
							break;
						}
					}
					qqOneImage.setLocalImageBitmap(null);
					qqOneImage.setImageResource(R.drawable.phone_button_selector);
					closeQqOneView.setVisibility(View.GONE);
					if (AppConstants.debugMode) {
						if (qqEntities != null && qqEntities.size() > 0) {
							Iterator<ImageEntity> iterator = qqEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "qq_selected 现有路径:" + entity.getPath());
							}
						}
					}
				}
				break;
			case R.id.rlintent_qq_addImg_two:
				pickQqImage("qqIntendedPerson");
				break;
			case R.id.close_qqtwo_view:
				if (qqEntities != null && qqEntities.size() > 0) {
					for (ImageEntity entity : qqEntities) {
						if ("qqIntendedPerson".equals(entity.getPicName())) {
							qqEntities.remove(entity);
							break;
						}
					}
					qqTwoImage.setLocalImageBitmap(null);
					qqTwoImage.setImageResource(R.drawable.phone_button_selector);
					closeQqTwoView.setVisibility(View.GONE);
					if (AppConstants.debugMode) {
						if (qqEntities != null && qqEntities.size() > 0) {
							Iterator<ImageEntity> iterator = qqEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "qq_selected 现有路径:" + entity.getPath());
							}
						}
					}
				}
				break;
			case R.id.rlintent_qq_addImg_three:
				pickQqImage("qqIntendedPersonChat");
				break;
			case R.id.close_qqthree_view:
				if (qqEntities != null && qqEntities.size() > 0) {
					for (ImageEntity entity : qqEntities) {
						if ("qqIntendedPersonChat".equals(entity.getPicName())) {
							qqEntities.remove(entity);
							break;
						}
					}
					qqThreeImage.setLocalImageBitmap(null);
					qqThreeImage.setImageResource(R.drawable.phone_button_selector);
					closeQqThreeView.setVisibility(View.GONE);
					if (AppConstants.debugMode) {
						if (qqEntities != null && qqEntities.size() > 0) {
							Iterator<ImageEntity> iterator = qqEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "qq_selected 现有路径:" + entity.getPath());
							}
						}
					}
				}
				break;
			case R.id.rlintent_wexin_addImg_one:
				pickWxImage("wxpersonalInfo");
				break;
			case R.id.close_wexinone_view:
				if (wxEntities != null && wxEntities.size() > 0) {
					for (ImageEntity entity : wxEntities) {
						if ("wxpersonalInfo".equals(entity.getPicName())) {
							wxEntities.remove(entity);
							break;
						}
					}
					wxOneImage.setLocalImageBitmap(null);
					wxOneImage.setImageResource(R.drawable.phone_button_selector);
					closeWxOneView.setVisibility(View.GONE);
					if (AppConstants.debugMode) {
						if (wxEntities != null && wxEntities.size() > 0) {
							Iterator<ImageEntity> iterator = wxEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "wexin_selected 现有路径:" + entity.getPath());
							}
						}
					}
				}
				break;
			case R.id.rlintent_wexin_addImg_two:
				pickWxImage("wxIntendedPerson");
				break;
			case R.id.close_wexintwo_view:
				if (wxEntities != null && wxEntities.size() > 0) {
					for (ImageEntity entity : wxEntities) {
						if ("wxIntendedPerson".equals(entity.getPicName())) {
							wxEntities.remove(entity);
							break;
						}
					}
					wxTwoImage.setLocalImageBitmap(null);
					wxTwoImage.setImageResource(R.drawable.phone_button_selector);
					closeWxTwoView.setVisibility(View.GONE);
					if (AppConstants.debugMode) {
						if (wxEntities != null && wxEntities.size() > 0) {
							Iterator<ImageEntity> iterator = wxEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "wexin_selected 现有路径:" + entity.getPath());
							}
						}
					}
				}
				break;
			case R.id.rlintent_wexin_addImg_three:
				pickWxImage("wxIntendedPersonChat");
				break;
			case R.id.close_wexinthree_view:
				if (wxEntities != null && wxEntities.size() > 0) {
					for (ImageEntity entity : wxEntities) {
						if ("wxIntendedPersonChat".equals(entity.getPicName())) {
							wxEntities.remove(entity);
							break;
						}
					}
					wxThreeImage.setLocalImageBitmap(null);
					wxThreeImage.setImageResource(R.drawable.phone_button_selector);
					closeWxThreeView.setVisibility(View.GONE);
					if (AppConstants.debugMode) {
						if (wxEntities != null && wxEntities.size() > 0) {
							Iterator<ImageEntity> iterator = wxEntities.iterator();
							while (iterator.hasNext()) {
								ImageEntity entity = iterator.next();
								MessageUtils.logInfoWithTag(TAG, "wexin_selected 现有路径:" + entity.getPath());
							}
						}
					}
				}
				break;
			case R.id.rlintent_message_addImg:
				pickMessageImage("smsImg");
				break;
			case R.id.close_message_view:
				if (messageEntities != null && messageEntities.size() > 0) {
					messageEntities.remove(0);
					messageImage.setLocalImageBitmap(null);
					messageImage.setImageResource(R.drawable.phone_button_selector);
					closeMessageView.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * 重新搜集联系人
	 */
	private void collectContacts() {
		// Rebuilds linkManList entirely from the on-screen rows: a row counts as new when its
		// delete icon is visible, and all four text fields are copied, so validateInput and
		// fillParam see what the rows show.
		linkManList.clear();
		for (int i = 0; i < contractContainer.getChildCount(); i++) {
			DelegationDetailsResult.BodyEntity.LinkManListEntity linkManListEntity = new DelegationDetailsResult.BodyEntity.LinkManListEntity();
			LinearLayout childView = (LinearLayout) contractContainer.getChildAt(i);
			boolean isNew = ((ImageView) childView.findViewById(R.id.iv_del_contact)).getVisibility() == View.VISIBLE;
			linkManListEntity.isNew = isNew;
			linkManListEntity.setTruename(((EditTextEmotionFilter) childView.findViewById(R.id.et_contract_name)).getText().toString());
			linkManListEntity.setPhone(((EditTextEmotionFilter) childView.findViewById(R.id.et_contract_phone)).getText().toString());
			linkManListEntity.setIdnumber(((EditTextEmotionFilter) childView.findViewById(R.id.et_contract_idcard)).getText().toString());
			linkManListEntity.setAddress(((EditTextEmotionFilter) childView.findViewById(R.id.et_contract_address)).getText().toString());
			linkManList.add(linkManListEntity);
		}
	}

	/**
	 * 重新构建联系人
	 *
	 * @param phoneClear   是否清除手机号
	 * @param nameClear    是否清除姓名
	 * @param idcardClear  是否清除身份证
	 * @param addressClear 是否清除地址
	 */
	private void rebuildContacts(boolean phoneClear, boolean nameClear, boolean idcardClear, boolean addressClear) {
		// Keeps each entry not flagged isNew unchanged and replaces each new one with values read
		// from its row view, blanking the chosen fields only in row contactIndex. It indexes the
		// copy by child position, so the list must have at least as many entries as the container
		// has children. Example: (true, false, false, false) with contactIndex 2 keeps row 2's
		// name but clears its phone.
		List<DelegationDetailsResult.BodyEntity.LinkManListEntity> oldLinkManList = new ArrayList<>();
		oldLinkManList.addAll(linkManList);
		linkManList.clear();
		for (int i = 0; i < contractContainer.getChildCount(); i++) {
			if (!oldLinkManList.get(i).isNew) {
				linkManList.add(oldLinkManList.get(i));
			} else {
				DelegationDetailsResult.BodyEntity.LinkManListEntity linkManListEntity = new DelegationDetailsResult.BodyEntity.LinkManListEntity();
				LinearLayout childView = (LinearLayout) contractContainer.getChildAt(i);

				EditTextEmotionFilter etName = (EditTextEmotionFilter) childView.findViewById(R.id.et_contract_name);
				if (nameClear && i == contactIndex) {
					linkManListEntity.setTruename("");
				} else {
					linkManListEntity.setTruename(etName.getText().toString());
				}

				EditTextEmotionFilter etPhone = (EditTextEmotionFilter) childView.findViewById(R.id.et_contract_phone);
				if (phoneClear && i == contactIndex) {
					linkManListEntity.setPhone("");
				} else {
					linkManListEntity.setPhone(etPhone.getText().toString());
				}

				EditTextEmotionFilter etIdcard = (EditTextEmotionFilter) childView.findViewById(R.id.et_contract_idcard);
				if (idcardClear && i == contactIndex) {
					linkManListEntity.setIdnumber("");
				} else {
					linkManListEntity.setIdnumber(etIdcard.getText().toString());
				}

				EditTextEmotionFilter etAddress = (EditTextEmotionFilter) childView.findViewById(R.id.et_contract_address);
				if (addressClear && i == contactIndex) {
					linkManListEntity.setAddress("");
				} else {
					linkManListEntity.setAddress(etAddress.getText().toString());
				}
				linkManListEntity.isNew = true;
				linkManList.add(linkManListEntity);
			}
		}
	}

	private void pickQqImage(String picName) {
		// The check is size() > 3, so a pick is still offered while the group holds three entries.
		if (qqEntities != null && qqEntities.size() > 3) {
			Toast.makeText(this, photoLimitHint, Toast.LENGTH_SHORT).show();
		} else {
			showPhotoMenu(2, picName);
		}
	}

	private void pickWxImage(String picName) {
		if (wxEntities != null && wxEntities.size() > 3) {
			Toast.makeText(this, photoLimitHint, Toast.LENGTH_SHORT).show();
		} else {
			showPhotoMenu(3, picName);
		}
	}


	private void pickMessageImage(String picName) {
		// The message slot has no count check; its result branches keep it to one image.
		showPhotoMenu(4, picName);
	}

	/**
	 * editType:1 委托书 2 QQ截图 3 微信截图 4 短信截图
	 */
	public void showPhotoMenu(final int editType, final String picName) {
		// Item 0 opens the camera editor, item 1 the album, and item 2 only closes the menu.
		String[] types = new String[]{getString(R.string.make_phone), getString(R.string.choose_from_alum), getString(R.string.cancle)};
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(getString(R.string.choose_function)).setItems(types).setListener(new ShowToUpMenu.MenuItemListener() {
			@Override
			public void onDismiss(ShowToUpMenu menu, boolean dismissedByItem) {
				// Clears the slot name when the menu closes; the qq and wx result branches do
				// nothing while it is null.
				currentPicName = null;
			}

			@Override
			public void onItemClick(ShowToUpMenu menu, int whichItem) {
				currentPicName = picName;
				switch (whichItem) {
					case 0:// 拍照
						Intent intent = new Intent(EditDelegationActivity.this, EditImageActivity.class);
						intent.putExtra("no_clip_image", true);
						// Example: editType 2 gives request code 12 here and 22 for the album
						// below.
						startActivityForResult(intent, editType + 10);
						break;
					case 1:// 从相册
						Intent intent2 = new Intent(EditDelegationActivity.this, CustomAlbumActivity.class);
						intent2.putExtra("demand", 1);
						startActivityForResult(intent2, editType + 20);
						break;
				}
			}
		}).show();
	}


	public void showChoiceMenu(String title, final TextView target, final String[] items) {
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
			@Override
			public void onDismiss(ShowToUpMenu menu, boolean dismissedByItem) {
			}

			@Override
			public void onItemClick(ShowToUpMenu menu, int whichItem) {
				// The type menu delegates to onFormatsSelected, which also switches units and
				// rows.
				onFormatsSelected(target, items, whichItem);
			}
		}).show();
	}

	public void showChoiceMenuWithCheck(String title, final TextView target, final String[] items, boolean isWithCheck) {
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setSingleChoice(isWithCheck).setListener(new ShowToUpMenu.MenuItemListener() {
			@Override
			public void onDismiss(ShowToUpMenu menu, boolean dismissedByItem) {
			}

			@Override
			public void onItemClick(ShowToUpMenu menu, int whichItem) {
				target.setText(items[whichItem]);
				// The tag is the 1-based item index as a string: choosing the third item stores
				// "3". fillParam parses these tags back as integers.
				target.setTag(whichItem + 1 + "");
			}
		}).show();
	}

	public void showPriceUnitMenu(String title, final TextView target, final String[] items) {
		ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
			@Override
			public void onDismiss(ShowToUpMenu menu, boolean dismissedByItem) {
			}

			@Override
			public void onItemClick(ShowToUpMenu menu, int whichItem) {
				target.setText(items[whichItem]);
				// All other items store their 1-based position, so picking the first stores "1".
				if (getString(R.string.yuan_m_year).equals(items[whichItem])) { //元/平米/年 的type是5
					priceUnitText.setTag(5 + "");
				} else {
					priceUnitText.setTag(whichItem + 1 + "");
				}
			}
		}).show();
	}

	/**
	 * 委托类型被选中后的处理
	 *
	 * @param index
	 */
	private void onFormatsSelected(TextView target, String[] items, int index) {
		target.setText(items[index]);
		// Example: the item matching my_space_store gets 15; otherwise index 0 gives 11, 1 gives
		// 12 and 2 gives 13.
		if (items[index].equals(getString(R.string.my_space_store))) {
			target.setTag(15);
		} else {
			target.setTag(11 + index);
		}
		// The tag was set as an Integer just above, so the cast unboxes it; tags set by
		// fillDetails are strings, which is why other readers use getTag().toString().
		typeId = (int) target.getTag();
		// Type 13 switches to the land mode (per-mu units, investor rows), and the store type 15
		// shows the business-format row.
		switch (typeId) {
			case 11:
			case 12:
				isInvestment = false;
				officeSwitch.setDefaultChkNumber(1);
				officeSwitch.configure(2, 83, 220, getString(R.string.tip_rent), "", getString(R.string.tip_buy));
				showPerSquareUnit();
				hideLandTdz();
				hideStoreFormats();
				break;
			case 13: //土地
				isInvestment = true;
				officeSwitch.setDefaultChkNumber(1);
				officeSwitch.configure(2, 83, 220, getString(R.string.tip_investment), "", getString(R.string.tip_buy));
				showMuRentUnit();
				break;
			case 15: //店铺
				isInvestment = false;
				showStoreFormats();
				hideLandTdz();
				showPerSquareUnit();
				officeSwitch.setDefaultChkNumber(1);
				officeSwitch.configure(2, 83, 220, getString(R.string.tip_rent), "", getString(R.string.tip_buy));
				break;
		}
	}

	/**
	 * 显示元/平米/月
	 */
	private void showPerSquareUnit() {
		// Resetting the unit tag to "-1" makes the user pick a unit again: validateInput rejects a
		// non-zero price while yxType is 1 and the tag is below 1.
		yxType = 1;

		spaceAreaText.setText(getResources().getString(R.string.unit_mi)); //意向面积后跟平米
		priceEdit.setText("");
		priceUnitText.setText(R.string.choice_unit);
		priceUnitText.setTag("-1");
		// Child 2 shows the unit picker; child 1, used by the other unit methods, shows the fixed
		// label in priceYuanText.
		priceViewFlipper.setDisplayedChild(2);
		hideLandTdz();
	}

	/**
	 * 显示万元/平米
	 */
	private void showWanYuanUnit() {
		// A fixed unit, so fillParam sends no unit tag for yxType 2.
		yxType = 2;
		spaceAreaText.setText(getResources().getString(R.string.unit_mi)); //意向面积后跟平米
		priceEdit.setText("");
		priceYuanText.setText(getResources().getString(R.string.wan_yuan_mi));
		priceViewFlipper.setDisplayedChild(1); //(yuan_mi)块是第二块
		hideLandTdz();
	}

	/**
	 * 显示万元/亩
	 */
	private void showMuRentUnit() {
		// Land units switch the area suffix to mu and reveal the investor and land-nature rows.
		yxType = 4;
		spaceAreaText.setText(getResources().getString(R.string.unit_mu));//意向面积后跟亩
		priceEdit.setText("");
		priceYuanText.setText(getResources().getString(R.string.wanyuan_mu));
		priceViewFlipper.setDisplayedChild(1); //(yuan_mi)块是第二块
		showLandTdz();
	}

	/**
	 * 显示万元/亩/年
	 */
	private void showMuYearUnit() {
		yxType = 5;
		spaceAreaText.setText(getResources().getString(R.string.unit_mu));//意向面积后跟亩
		priceEdit.setText("");
		priceYuanText.setText(getResources().getString(R.string.wanyuan_mu));
		priceViewFlipper.setDisplayedChild(1); //(yuan_mi)块是第二块
		showLandTdz();
	}

	//显示经营业态
	private void showStoreFormats() {
		storeFormatsLayout.setVisibility(View.VISIBLE);
	}

	private void hideStoreFormats() {
		storeFormatsLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示土地的两行
	 */
	private void showLandTdz() {
		landTdzLayout.setVisibility(View.VISIBLE);
		landTdxzLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏土地的两行
	 */
	private void hideLandTdz() {
		landTdzLayout.setVisibility(View.GONE);
		landTdxzLayout.setVisibility(View.GONE);
	}

	/**
	 * 执行立即上传逻辑
	 */
	private void uploadPictures() {
		Toast.makeText(this, R.string.pic_start_upload, Toast.LENGTH_SHORT).show();
		uploadList.clear();
		ArrayList<String> noSubmitList = new ArrayList<>();
		// uploadList order is attorney, wx group, qq group, then message.
		if (attorneyEntities.size() > 0) {
			for (ImageEntity entity : attorneyEntities) {
				uploadList.add(entity);
			}
		}
		if (wxEntities.size() > 0) {
			for (ImageEntity entity : wxEntities) {
				uploadList.add(entity);
			}
		} else {
			// A wholly empty group records all its slot names in noSubmitList.
			noSubmitList.add("wxpersonalInfo");
			noSubmitList.add("wxIntendedPerson");
			noSubmitList.add("wxIntendedPersonChat");
		}
		if (qqEntities.size() > 0) {
			for (ImageEntity entity : qqEntities) {
				uploadList.add(entity);
			}
		} else {
			noSubmitList.add("qqpersonalInfo");
			noSubmitList.add("qqIntendedPerson");
			noSubmitList.add("qqIntendedPersonChat");
		}
		if (messageEntities.size() > 0) {
			for (ImageEntity entity : messageEntities) {
				uploadList.add(entity);
			}
		} else {
			noSubmitList.add("smsImg");
		}
		// Example: wx filled but qq and message empty gives
		// "qqpersonalInfo,qqIntendedPerson,qqIntendedPersonChat,smsImg" once deleteCharAt drops
		// the trailing comma. The names are saved with wtid under yxid_pic and yxid_name before
		// AppInitializer.init() runs.
		if (noSubmitList.size() > 0) {
			PreferenceUtil.putString(this, "yxid_pic", wtid);
			StringBuilder stringBuilder = new StringBuilder();
			for (String string : noSubmitList) {
				stringBuilder.append(string).append(",");
			}
			PreferenceUtil.putString(this, "yxid_name", stringBuilder.deleteCharAt(stringBuilder.length() - 1) + "");
			AppInitializer.getInstance().init();
		}
		// Kept in preferences while uploads run; onUploadResult sets it to "" after the last one
		// succeeds.
		PreferenceUtil.putString(this, "wtid", wtid);
		if (uploadList.size() > 0) {
			showLoading(false);
			// Starts the chain at the first item; each success in onUploadResult moves it to the
			// next.
			uploadIndex = 0;
			uploadImage(uploadList.get(uploadIndex));
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Position in uploadList of the upload in flight.
	 */
	private int uploadIndex = 0;

	private ArrayList<ImageEntity> uploadList = new ArrayList<>();
	/**
	 * An error broadcast stops the chain; a completed upload counts as success only when the
	 * server's JSON reply has ret 1, otherwise the server message is shown and the chain stops.
	 */
	private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
		@Override
		public void onError(String uploadId, Exception exception) {
			MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
			onUploadResult(0);
		}

		@Override
		public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
			MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode + " ,响应信息: " + serverResponseMessage);
			BaseResult baseResult = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
			if (baseResult.getRet() == 1) {
				onUploadResult(1);
			} else {
				dismissLoading();
				Toast.makeText(EditDelegationActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 收到上传任务完成的广播后的处理
	 *
	 * @param success 任务执行结果
	 */
	private void onUploadResult(int success) {
		// Example with three items: successes move uploadIndex from 0 to 1, 1 to 2 and 2 to 3; 3
		// equals the size, so the stored wtid is cleared and the screen finishes. A failure leaves
		// uploadIndex where it stopped and keeps the screen open.
		if (success == 0) {
			dismissLoading();
			Toast.makeText(this, R.string.pic_upload_failure, Toast.LENGTH_SHORT).show();
		} else {
			uploadIndex++;
			if (uploadIndex == uploadList.size()) {
				PreferenceUtil.putString(EditDelegationActivity.this, "wtid", "");
				onUploadFinished();
			} else {  //继续执行同一批次的上传任务
				uploadImage(uploadList.get(uploadIndex));
			}
		}
	}

	/**
	 * 所有上传任务执行完成后的处理
	 */
	private void onUploadFinished() {
		dismissLoading();
		Toast.makeText(this, R.string.submit_success, Toast.LENGTH_SHORT).show();
		finishWithResult();
	}

	/**
	 * 上传图片
	 *
	 * @param picEntity 照片实体，包含照片路径和类型
	 */
	private void uploadImage(ImageEntity picEntity) {
		// Paths containing "http" count as already uploaded and succeed at once; that call
		// re-enters onUploadResult and may start the next upload in the same call stack.
		if (picEntity.getPath().contains("http")) {  //有的图片已经上传过了
			onUploadResult(1);
		} else {
			//压缩图片得到所要上传的图片文件路径
			String savePath = getExternalCacheDir().getPath() + File.separator + "upload_files";
			int width = getResources().getInteger(R.integer.auto_resize_image_max_width);
			int height = getResources().getInteger(R.integer.auto_resize_image_max_height);
			String fileToUpload = AlbumScanner.compressImage(picEntity.getPath(), savePath, width, height);
			String recordName = picEntity.getPicName();
			com.alexbbb.uploadservice.MultipartUploadRequest uploadBuilder = new com.alexbbb.uploadservice.MultipartUploadRequest(this, requestId, ApiUrls.upYxPicUrl);
			if (AppConstants.debugMode) {
				MessageUtils.logInfoWithTag(TAG, recordName + " = " + fileToUpload);
				MessageUtils.logInfoWithTag(TAG, ApiUrls.upYxPicUrl);
				MessageUtils.logInfoWithTag(TAG, "wtid = " + wtid);
			}

			try {
				// The slot name is the multipart field name, wtid goes as yxid and fid as fid,
				// with up to two retries. A failure to start the request ends the chain with a
				// toast.
				uploadBuilder.addFileToUpload(fileToUpload, recordName).addParameter("yxid", wtid).addParameter("fid", fid).setMaxRetries(2).startUpload();
			} catch (Exception exc) {
				dismissLoading();
				Toast.makeText(EditDelegationActivity.this, R.string.pic_upload_failure, Toast.LENGTH_SHORT).show();
				exc.printStackTrace();
			}
		}
	}

	/**
	 * Set when submit hands off to a phone check; every rejecting check result clears it, and only
	 * a "1" result with it still set resubmits.
	 */
	boolean pendingPhoneCheck;

	/**
	 * 提交
	 */
	public void submit() {
		KeyboardUtils.hideKeyboard(EditDelegationActivity.this);
		if (validateInput()) {
			View focusedView = getCurrentFocus();
			// A cursor still in a contact phone box means that phone has not been checked yet, so
			// submission waits for the check instead of posting.
			if (focusedView != null && focusedView.getId() == R.id.et_contract_phone) {
				if (TextUtils.isEmpty(((EditTextEmotionFilter) focusedView).getText().toString())) { // 如果手机号码为空
					Toast.makeText(this, R.string.hint_contact_phone, Toast.LENGTH_LONG).show();
				} else {
					pendingPhoneCheck = true;
					// Clearing focus on a phone field makes the adapter report the edit, which
					// calls checkContactPhone. With pendingPhoneCheck set, a check result of "1"
					// calls submit again, so submit resumes only after the phone passes.
					focusedView.clearFocus(); //失去焦点会触发联系人电话校验，校验通过后再次提交
				}
			} else {
				String user_id = PreferUserUtils.getInstance(this).getUserId();

				// Posting requires a logged-in user id.
				if (TextUtils.isEmpty(user_id)) {
					Toast.makeText(EditDelegationActivity.this, R.string.login_admin_limit, Toast.LENGTH_SHORT).show();
				} else {
					// This local typeId shadows the field and is read fresh from the spinner tag.
					int typeId = Integer.valueOf(formatsSpinnerText.getTag().toString());
					ReleaseEditDelegationParam param = new ReleaseEditDelegationParam();
					fillParam(param, typeId);
					postDelegation(param);
				}
			}
		}
	}

	private void postDelegation(ReleaseEditDelegationParam param) {
		showLoading(true);
		ApiRequest<DelegationAddEditResult> postRequest = new ApiRequest<>(ApiUrls.wtNewEditUrl,
				param, DelegationAddEditResult.class, null, new Response.Listener<DelegationAddEditResult>() {
			@Override
			public void onResponse(DelegationAddEditResult response) {
				dismissLoading();
				// A null response only dismisses the loading view.
				if (response != null) {
					if (response.getRet() == 1) {
						// The wtid and fid returned here are the ones the photo uploads use.
						wtid = response.getWtid();
						fid = response.getFid();
						//需要提交照片时先上传照片
						if (!TextUtils.isEmpty(wtid) && isProjectApproval) {
							uploadPictures();
						} else {
							dismissLoading();
							Toast.makeText(EditDelegationActivity.this, R.string.submit_success, Toast.LENGTH_SHORT).show();
							finishWithResult();
						}
						EventBus.getDefault().post(new Events.JumpEvent());
					} else {
						Toast.makeText(EditDelegationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();

				Toast.makeText(EditDelegationActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			}
		});
		// Tagged so onDestroy can cancel it.
		postRequest.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(postRequest);
	}

	private void finishWithResult() {
		// Reached after a successful post without photos or after the last upload succeeds.
		Events.HistoryEvent event = new Events.HistoryEvent(true);
		EventBus.getDefault().post(event);
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * 发布找铺意向(委托)参数
	 *
	 * @param param
	 * @param typeId 委托类型
	 */
	private void fillParam(ReleaseEditDelegationParam param, int typeId) {

		// Example: contacts (A, 111) and (B, 222) give "A,111;B,222"; only name and phone are
		// joined here.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < linkManList.size(); i++) {
			DelegationDetailsResult.BodyEntity.LinkManListEntity linkMan = linkManList.get(i);
			sb.append(linkMan.getTruename() + "," + linkMan.getPhone());
			if (i != linkManList.size() - 1) {
				sb.append(";");
			}
		}

		param.setWtid(wtid);
		if (isProjectApproval) {
			param.setIfyx("1"); //是否提交意向图片 0否 1是
		} else {
			param.setIfyx("0"); //是否提交意向图片 0否 1是
		}
		param.setLinkmansinfo(sb.toString());
		param.setEnterpriseName(companyEdit.getText().toString());
		param.setTypeid(typeId);
		// A tag of -1 leaves enterpriseType unset.
		int enterpriseType = Integer.valueOf(industrySpinnerText.getTag().toString());
		if (enterpriseType != -1)
			param.setEnterpriseType(enterpriseType);
		param.setYxtype(yxType);   //意向类型
		// Store-only fields.
		if (typeId == 15) {
			param.setJyyt(formatsName); //店铺 经营业态
			param.setIskongzhi(isKongzhi); //商铺 是否可以经营
		}

		if (!TextUtils.isEmpty(minArea)) {
			// Strips leading zeros: "0050" is sent as "50".
			minArea = Integer.parseInt(minArea) + "";
		}
		param.setMinarea(minArea);//最小面积
		if (!TextUtils.isEmpty(maxArea)) {
			maxArea = Integer.parseInt(maxArea) + "";
		}
		param.setMaxarea(maxArea);//最大面积
		// A unit code is sent only for non-land types in yxType 1; the other modes carry a fixed
		// unit.
		if (typeId != 13) {
			if (yxType == 1) {
				param.setMaxpriceUnit(Integer.valueOf(priceUnitText.getTag().toString()));
			}
		}
		// An empty price is left unset rather than sent as zero.
		if (!TextUtils.isEmpty(priceEdit.getText().toString())) {//选择了单价
			param.setMaxprice(Float.parseFloat(priceEdit.getText().toString()));//最大价格
		}
		// Unlimited (lastTimeType 1) goes out as 4, the code fillDetails reads back as unlimited.
		if (lastTimeType == 2) {//选择入驻周期的时候
			param.setYjrz(Integer.valueOf(lastTimeText.getTag().toString()));
		} else if (lastTimeType == 1) {//入驻周期不限就传 4
			param.setYjrz(4);
		}
		param.setRequirements(otherEdit.getText().toString());
		if (!TextUtils.isEmpty(areaIds)) { //已选城市
			param.setYxarea(areaIds);
		}
	}

	/**
	 * 校验用户的输入
	 *
	 * @return
	 */
	private boolean validateInput() {
		// Starts from the on-screen rows so edits not yet in linkManList are checked.
		collectContacts();

		// Each contact needs a name and a phone; an id number is optional but must pass IdCardUtil
		// when present. The first failing contact stops validation.
		for (DelegationDetailsResult.BodyEntity.LinkManListEntity linkman : linkManList) {
			if (TextUtils.isEmpty(linkman.getTruename())) {
				Toast.makeText(this, R.string.hint_contact_name, Toast.LENGTH_SHORT).show();
				return false;
			} else if (TextUtils.isEmpty(linkman.getPhone())) {
				Toast.makeText(this, R.string.hint_contact_phone, Toast.LENGTH_SHORT).show();
				return false;
			} else if (!TextUtils.isEmpty(linkman.getIdnumber()) && !IdCardUtil.isValidIdCard(linkman.getIdnumber())) {
				Toast.makeText(this, R.string.id_num_pattern, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		//校验手机号码是否重复
		for (int i = 0; i < linkManList.size(); i++) {
			for (int j = i + 1; j < linkManList.size(); j++) {
				if (i != j && linkManList.get(i).getPhone().equals(linkManList.get(j).getPhone())) {
					Toast.makeText(this, R.string.tip_no_same_phone, Toast.LENGTH_LONG).show();
					return false;
				}
			}
		}

		int typeid = Integer.valueOf(formatsSpinnerText.getTag().toString());
		// A "-1" tag fails; tags set by fillDetails or onFormatsSelected hold the type code.
		if (typeid == -1) {
			Toast.makeText(EditDelegationActivity.this, R.string.hint_type, Toast.LENGTH_SHORT).show();
			return false;
		}

		// A unit is required only for a non-empty, non-"0" price in yxType 1, and
		// showPerSquareUnit's "-1" tag fails this check.
		if (!TextUtils.isEmpty(priceEdit.getText().toString()) && !"0".equals(priceEdit.getText().toString())) {
			//判断出租出售的的价格单位
			if (yxType == 1) {
				if (Integer.valueOf(priceUnitText.getTag().toString()) < 1) {
					Toast.makeText(EditDelegationActivity.this, R.string.hint_price_unit, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}

		minArea = leftAreaEdit.getText().toString();
		maxArea = rightAreaEdit.getText().toString();

		// At least one bound is needed, a lone "0" or two zeros count as empty, and with both
		// filled the lower must not exceed the upper: min 80 with max 50 fails, min 50 with max 80
		// passes.
		if (TextUtils.isEmpty(minArea) && TextUtils.isEmpty(maxArea)) {
			Toast.makeText(EditDelegationActivity.this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
			return false;
		} else if (!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
			Integer left = Integer.parseInt(minArea);
			Integer right = Integer.parseInt(maxArea);
			if (left == 0 && right == 0) {  //面积为0
				Toast.makeText(EditDelegationActivity.this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
				return false;
			} else if (left > right) {
				Toast.makeText(EditDelegationActivity.this, R.string.hint_square_compare, Toast.LENGTH_LONG).show();
				return false;
			}
		} else if (TextUtils.isEmpty(minArea) && maxArea.equals("0")) {
			Toast.makeText(EditDelegationActivity.this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
			return false;
		} else if (TextUtils.isEmpty(maxArea) && minArea.equals("0")) {
			Toast.makeText(EditDelegationActivity.this, R.string.hint_square_empty, Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(areaIds)){
			Toast.makeText(this, R.string.select_delegation_area_title,Toast.LENGTH_SHORT).show();
			return false;
		}
		// With approval on, the attorney photo is required and at least one of the qq or wx groups
		// must hold three entries: qq 3 with wx 0 passes, qq 2 with wx 2 fails.
		if (isProjectApproval) {
			if (attorneyEntities.size() <= 0) {
				Toast.makeText(this, R.string.hint_attorney_pic, Toast.LENGTH_SHORT).show();
				return false;
			} else if (qqEntities.size() <= 0 && wxEntities.size() <= 0) {
				Toast.makeText(this, photoLimitHint, Toast.LENGTH_SHORT).show();
				return false;
			} else if (qqEntities.size() < 3 && wxEntities.size() < 3) {
				Toast.makeText(this, photoLimitHint, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 加载行业数据
	 */
	private void loadIndustries() {
		// A BaseParam with no fields set by this code.
		BaseParam param = new BaseParam();
		ApiRequest<IndustryInfoResult> industryRequest = new ApiRequest<IndustryInfoResult>(ApiUrls.industryInfoUrl,
				param, IndustryInfoResult.class, null, new Response.Listener<IndustryInfoResult>() {
			@Override
			public void onResponse(IndustryInfoResult result) {
				if (result != null) {
					if (result.getRet() == 1) {
						if (result.getBody() != null) {
							// Replaces the list in place; a null body keeps the old list and shows
							// a toast.
							industries.clear();
							industries.addAll(result.getBody());
						} else {
							Toast.makeText(EditDelegationActivity.this, R.string.tip_no_industry_data, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(EditDelegationActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(EditDelegationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		industryRequest.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(industryRequest);
	}

	/**
	 * 获取详情请求
	 */
	private void loadDetails() {
		showLoading(true);
		DelegationDetailsParam detailsParam = new DelegationDetailsParam();
		// Fetches the record by wtid; ret 1 with a body goes to fillDetails, anything else shows a
		// toast.
		detailsParam.setWtyxid(wtid);
		ApiRequest<DelegationDetailsResult> postRequest = new ApiRequest<DelegationDetailsResult>(ApiUrls.entrustContentUrl,
				detailsParam, DelegationDetailsResult.class, null, new Response.Listener<DelegationDetailsResult>() {
			@Override
			public void onResponse(DelegationDetailsResult result) {
				dismissLoading();
				if (result.getRet() == 1) {
					if (result.getBody() != null) {
						final DelegationDetailsResult.BodyEntity bodyEntity = result.getBody();
						fillDetails(bodyEntity);
					} else {
						Toast.makeText(EditDelegationActivity.this, R.string.tip_no_delegation_detail, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(EditDelegationActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				Toast.makeText(EditDelegationActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		postRequest.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(postRequest);
	}

	//接口回调设置，刷新联系人列表 开始
	@Override
	public void onGetContract(int position) {
		// Remembers the row the adapter reported.
		contactPosition = position;
	}

	@Override
	public void onDeleteContact(int position) {
		//刷新联系人列表
		contractContainer.removeViewAt(position);
		if (position < linkManList.size()) {
			linkManList.remove(position);
		}
		rebuildContacts(false, false, false, false);
		contactAdapter.notifyDataSetChanged();
	}

	@Override
	public void onContractInfoChanged(int position, String name, String phone) {
		KeyboardUtils.hideKeyboard(EditDelegationActivity.this);
		// Recorded before the check so its result blanks fields in the right row.
		contactIndex = position;
		checkContactPhone(name, phone);
	}

	/**
	 * 检查联系人的手机号码
	 *
	 * @param name    姓名
	 * @param phone   手机号码
	 */
	private void checkContactPhone(final String name, final String phone) {
		CheckPhoneParam param = new CheckPhoneParam();
		// Example: name A and phone 111 are sent as "A,111", with act "edit" and the current wtid.
		param.setLinkmansinfo(name + "," + phone);
		param.setAct("edit"); // 操作类型 编辑 edit
		param.setWtid(wtid);
		ApiRequest<CheckPhoneResult> request = new ApiRequest<CheckPhoneResult>(ApiUrls.wtNewCheckTelUrl,
				param, CheckPhoneResult.class, null, new Response.Listener<CheckPhoneResult>() {
			@Override
			public void onResponse(CheckPhoneResult result) {
				// "-2" and "-1" blank the row's phone, name, id number and address; "-3" blanks
				// only its phone and shows the server message. These three also clear
				// pendingPhoneCheck, so a rejected phone stops the pending submit. Network errors
				// and other codes are ignored.
				if (result.getRet() == 1) {
					if ("-2".equals(result.getCheck())) {
						pendingPhoneCheck = false;

						Toast.makeText(EditDelegationActivity.this,
								"您填写的备用联系方式" + phone + "已经登记过找房需求，已被过滤",
								Toast.LENGTH_SHORT).show();
						refreshContacts(true, true, true);
					} else if ("-1".equals(result.getCheck())) {
						pendingPhoneCheck = false;

						Toast.makeText(EditDelegationActivity.this,
								"您填写的备用联系方式" + phone + "已经登记过找房需求，已被过滤",
								Toast.LENGTH_SHORT).show();
						refreshContacts(true, true, true);
					} else if ("-3".equals(result.getCheck())) {
						pendingPhoneCheck = false;

						Toast.makeText(EditDelegationActivity.this, phone + result.getMsg(), Toast.LENGTH_SHORT).show();
						refreshContacts(false, false, false);
					} else if ("1".equals(result.getCheck()) && pendingPhoneCheck) {
						pendingPhoneCheck = false;
						submit();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * 刷新联系人列表，总是清除手机号
	 *
	 * @param nameClear    是否清除姓名
	 * @param idcardClear  是否清除身份证
	 * @param addressClear 是否清除地址
	 */
	private void refreshContacts(boolean nameClear, boolean idcardClear, boolean addressClear) {
		// The phone is always cleared; the whole list is rebuilt, but only row contactIndex is
		// redrawn.
		rebuildContacts(true, nameClear, idcardClear, addressClear); // 重构联系人集合
		contactAdapter.notifyItemChanged(contactIndex);
	}
}
