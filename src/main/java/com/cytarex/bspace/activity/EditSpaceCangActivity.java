/*
 * Loads one existing space record by the kjid in the intent, fills a warehouse edit form with it,
 * and submits the form either as an edit of that record or, when the intent sets isTranscribe, as
 * a new record that points back to the original through zlkjid. initData reads the intent flags
 * and starts the detail request, bindListeners wires switches and checkboxes that keep the int
 * mode fields and functionFlags in step with the widgets, and the detail response fills the
 * widgets and seeds selectedImages. On submit, validateForm runs first, then a parameter object is
 * posted. A ret of 1 chains publishAndUpload, which uploads each local picture one by one through
 * the broadcast receiver, then syncDeletedPics, which asks the server to drop removed pictures
 * before the screen closes. A ret of -3 opens a price warning whose continue button resubmits with
 * a price-pass flag.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowImageAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseSpaceIndustryParam;
import com.cytarex.bspace.http.param.SpaceDelHttpImgParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ReleaseSpaceResult;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.BitmapFileUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 编辑/转抄空间
 */
public class EditSpaceCangActivity extends BaseActivity implements OnClickListener,
		FollowImageAdapter.OnImageClickListener{

	/**
	 * Also used as the Volley request tag on every request queued here, so onDestroy can cancel
	 * all of them with one call.
	 */
	private static final String TAG = "EditSpaceIndustryActivity";
	@InjectView(R.id.common_text_tv)
	private TextView titleText;
	@InjectView(R.id.common_back_btn_iv)
	private ImageView backButton;
	@InjectView(R.id.ll)
	private ScrollView scrollView;

	// 空间名称
	@InjectView(R.id.tv_industry_title)
	private EditTextEmotionFilter titleEditText;

	// 项目来源
	@InjectView(R.id.rl_industry_source)
	private LinearLayout sourceLayout;
	@InjectView(R.id.tv_industry_source)
	private TextView sourceText;
	@InjectView(R.id.v_xzxm)
	private View sourceLine;
	/**
	 * Filled from the detail response or from the project search result (request code 3);
	 * projectId is parsed and sent only when belongType is 1.
	 */
	private String projectTitle;// 项目名称
	private String projectId;// 项目id

	// 所在位置
	@InjectView(R.id.rl_industry_loc)
	private LinearLayout locationLayout;
	@InjectView(R.id.tv_industry_loc)
	private TextView locationText;
	@InjectView(R.id.v_szwz)
	private View locationLine;
	/**
	 * These location fields are set together either by fillFormFromDetail, when the record has at
	 * least one place name, or by the map picker result (request code 2); submit sends them only
	 * when belongType is 2.
	 */
	private String address;// 地址
	private String businessName;// 商圈
	private String cityName;// 城市名
	private String districtName;// 区域名
	private String place1Id;// 城市id
	private String place2Id;// 区域id
	private String place3Id;// 商圈id

	// 楼层
	@InjectView(R.id.et_industry_floor)
	private EditText floorEditText;
	// 层高
	@InjectView(R.id.et_industry_floorheight)
	private EditText floorHeightEditText;

    /*仓库 - 起*/
    // 门牌号
    @InjectView(R.id.room_number_et)
    private EditTextEmotionFilter roomNumberEditText;
    /*仓库 - 终*/

	// 出租出售
	@InjectView(R.id.rent_sale_switch)
	private MultiSlideSwitch rentSaleSwitch;
	/**
	 * 1 means rent and 2 means sale; it picks the price flipper child, decides whether the unit
	 * tag is validated and sent, and is posted as yixiang.
	 */
	private int priceType = 1;

	// 面积
	@InjectView(R.id.et_industry_area)
	private EditText areaEditText;

	// 价格
	@InjectView(R.id.industry_price)
	private EditText priceEditText;
	@InjectView(R.id.price_vf)
	private ViewFlipper priceFlipper;
	@InjectView(R.id.price_spinner)
	private TextView priceUnitText;

	// 结构类型
	@InjectView(R.id.structure_spinner)
	private TextView structureText;

	// 最大功率
	@InjectView(R.id.rl_industry_maxpower)
	private LinearLayout maxPowerLayout;
	@InjectView(R.id.et_industry_maxpower)
	private EditText maxPowerEditText;

	// 可作办公
	@InjectView(R.id.cb_bangong)
	private CheckBox officeCheckBox;
	// 可做孵化
	@InjectView(R.id.cb_fuhua)
	private CheckBox decorationCheckBox;
	// 可做仓储
	@InjectView(R.id.cb_cangchu)
	private CheckBox warehouseCheckBox;
	// 可做科研
	@InjectView(R.id.cb_keyan)
	private CheckBox labCheckBox;
	// 可做生产
	@InjectView(R.id.cb_shengchan)
	private CheckBox factoryCheckBox;

	// 空置时间
	@InjectView(R.id.kongzhi_tog_switch)
	private MultiSlideSwitch controlSwitch;
	@InjectView(R.id.vacancy_time_spinner)
	private TextView vacancyTimeText;

	// 权证
	@InjectView(R.id.iscqz_tog_switch)
	private MultiSlideSwitch propertyCertSwitch;

	// 功率
	@InjectView(R.id.ispower_tog_switch)
	private MultiSlideSwitch powerSwitch;

	// 联系人
	@InjectView(R.id.space_name)
	private EditTextEmotionFilter spaceNameEditText;

	// 联系电话
	@InjectView(R.id.space_phone)
	private EditText spacePhoneEditText;

	// 编辑简介
	@InjectView(R.id.space_introduce)
	private EditTextEmotionFilter spaceIntroEditText;

	// 提交
	@InjectView(R.id.btn_submit)
	private TextView submitText;

	@InjectView(R.id.entering_rec)
	private RecyclerView imageRecyclerView;
	@InjectView(R.id.entering_addImg)
	private ImageView addImageView;

	@InjectView(R.id.im_content_zpxx)
	private ImageView contentImageView;

	@InjectView(R.id.vacancy_time_layout)
	private LinearLayout vacancyTimeLayout;
	@InjectView(R.id.release_space_showYzNum_line)
	private View showYzNumLine;

	// 草稿
	@InjectView(R.id.btn_draft)
	private TextView draftText;
	/**
	 * When true, location, area and floor are made read-only with a toast on tap, and submit posts
	 * to the add URL with kjid 0 and zlkjid set to the source id.
	 */
	private boolean isTranscribe;// 转抄
	/**
	 * When false, the belong switch is disabled, the project picker only toasts, a non-"0" room
	 * number is locked, and postSpaceEditEvent posts nothing.
	 */
	private boolean isFromNet;// 是否来自网络

	// 空间数据
	private String spaceKjid;
	/**
	 * Set from the uptime in a successful submit response and sent with every picture upload,
	 * together with the kjid that same response returned.
	 */
	private String uploadTime;
	/**
	 * Stays null until a detail response with ret 1 and a body arrives; syncDeletedPics and the
	 * room-number click check rely on that null state.
	 */
	private SpaceDetailResult.HouseItem houseItem;


	/**
	 * Both hints are loaded in initData and then act as placeholder text: validateForm and
	 * submitRelease compare the shown text to them to tell that nothing has been picked.
	 */
	private String emptyHint = ""; // 数据为空时的提示
	private String mapHint = ""; // 所在位置为空时提示

	private FollowImageAdapter imageAdapter;



	// 所属网点
	@InjectView(R.id.belong_tog_switch)
	private MultiSlideSwitch belongSwitch;

	/**
	 * Changed by belongSwitch or by fillFormFromDetail; it decides which of the project row and
	 * the location row is visible and which parameter group submit fills.
	 */
	private int belongType = 1;// 1是项目, 2是区域

	@InjectView(R.id.release_space_showAgNum_layout)
	private RelativeLayout showAgNumLayout;
	@InjectView(R.id.release_space_showAgNum_line)
	private View showAgNumLine;
	@InjectView(R.id.release_space_showYzNum_layout)
	private RelativeLayout showYzNumLayout;

	@InjectView(R.id.real_sale_switch)
	private MultiSlideSwitch realSaleSwitch;

	// 经纬度
	private String latitude = "";
	private String longitude = "";

	// 是否空置
	private int controlType = 1;

	// 权证
	private int propertyCertType = 1;

	// 功率
	private int powerType = 1;

	// 图片
	private int currentPicIndex = 0;
	private ArrayList<ImageEntity> selectedImages = new ArrayList<ImageEntity>();

	/**
	 * Built in publishAndUpload from the non-http entries and walked by currentPicIndex; for
	 * example, 5 pictures of which 2 are http give 3 pending uploads, indexes 0 to 2.
	 */
	List<ImageEntity> pendingUploads = new ArrayList<ImageEntity>();
	/**
	 * Server pictures removed with the close icon; syncDeletedPics matches their paths back to
	 * picids.
	 */
	List<ImageEntity> deletedImages = new ArrayList<ImageEntity>();
	/**
	 * Picture ids joined with a trailing comma, e.g. picids 12 and 15 give "12,15,"; a non-empty
	 * value makes syncDeletedPics call deleteRemotePics.
	 */
	String deletedPicIds = "";
	// 可做功能（孵化,办公,仓储,科研,生产）
	private boolean[] functionFlags = { false, false, false, false, false };
	/**
	 * Set only by the continue button of the price warning; once true it stays true, so every
	 * later submit from this screen also sends pricepass "1".
	 */
	private boolean isPricePass;// 价格校验放行

	/**
	 * initData must run before bindListeners because it reads isTranscribe from the intent, and
	 * bindListeners uses that flag to decide which fields to lock.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_industry);
		titleText.setText("修改仓库");
		// This screen only edits or transcribes an existing record, so the draft button is hidden.
		draftText.setVisibility(View.GONE);

		// 初始化数据
		initData();
		// 初始化监听
		bindListeners();
	}

	private void initData() {
		emptyHint = getResources().getString(R.string.release_hint);
		mapHint = getResources().getString(R.string.map_hint);
		// Unchecked here, before bindListeners attaches functionCheckListener, so functionFlags is
		// not touched by this call.
		factoryCheckBox.setChecked(false);

		// 注册上传广播
		uploadReceiver.register(this);

		// 获取数据
		spaceKjid = getIntent().getStringExtra("kjid");
		// With no kjid, nothing is loaded and both flags stay false, so the form stays editable
		// but empty and the number rows stay visible.
		if (TextUtils.isEmpty(spaceKjid)) {
			Toast.makeText(EditSpaceCangActivity.this,
					"该空间id为空,无法获取当前空间详情", Toast.LENGTH_SHORT).show();
		} else {
			// 转抄
			isTranscribe = getIntent().getBooleanExtra("isTranscribe", false);
			// 网络获取
			isFromNet = getIntent().getBooleanExtra("isFromNet", false);
			// 获取数据并展示
			loadSpaceDetail(spaceKjid);
			// The agent and owner number rows and their divider lines are hidden only when a
			// record is loaded.
			showAgNumLayout.setVisibility(View.GONE);
			showYzNumLayout.setVisibility(View.GONE);
			showAgNumLine.setVisibility(View.GONE);
			showYzNumLine.setVisibility(View.GONE);
		}

	}

	// 获取空间详情
	private void loadSpaceDetail(String kjid) {
		// The kjid must be a decimal integer string; otherwise Integer.parseInt throws before
		// showLoading and before the request is queued.
		final SpaceDetailParam param = new SpaceDetailParam();
		MessageUtils.logInfoWithTag(TAG, "根据空间id获取空间详情  请求 -> " + kjid);
		param.setKjid(Integer.parseInt(kjid));
		// 显示进度条
		showLoading(true);
		// Both listeners dismiss the progress shown above; only ret 1 with a non-null body fills
		// the form, and every other outcome shows a toast and leaves the form empty.
		ApiRequest<SpaceDetailResult> jsonObjectRequest = new ApiRequest<>(
				ApiUrls.kjDetailUrl, param, SpaceDetailResult.class, null,
				new Response.Listener<SpaceDetailResult>() {
					@Override
					public void onResponse(SpaceDetailResult response) {
						// 取消进度条
						dismissLoading();
						if (response.getRet() == 1) {
							if (response.getBody() != null) {
								houseItem = new SpaceDetailResult.HouseItem();
								houseItem = response.getBody();
								// 填入数据
								fillFormFromDetail();
								// Resizes the grid for a span of 3, matching the
								// FullyGridLayoutManager span set in bindListeners, before the
								// adapter is told that loadPictures refilled selectedImages.
								BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
								imageAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(EditSpaceCangActivity.this, response.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(EditSpaceCangActivity.this, response.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 取消进度条
						dismissLoading();
						Toast.makeText(EditSpaceCangActivity.this, error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
		// The tag lets onDestroy cancel this request if the screen closes before it answers.
		jsonObjectRequest.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	// 填入第一次获取的数据
	private void fillFormFromDetail() {
		// 空间标题
		titleEditText.setText(houseItem.getTitle());
		// 项目来源(项目id为0时,显示所在位置)
		if (!"0".equals(houseItem.getProjectid())) {
			// Any projectid other than the string "0", null included, takes this branch: project
			// row shown, location row hidden, switch on position 1, which matches case 1 of the
			// belongSwitch listener.
			projectId = houseItem.getProjectid();
			// A blank project title leaves projectTitle unset and shows emptyHint, which
			// validateForm treats as no project chosen, so the user must pick one before
			// submitting.
			if (TextUtils.isEmpty(houseItem.getPjtitle())) {
				sourceText.setText(emptyHint);
			}else{
				sourceText.setText(houseItem.getPjtitle());
				projectTitle = houseItem.getPjtitle();
			}
			belongType = 1;
			sourceLayout.setVisibility(View.VISIBLE);
			sourceLine.setVisibility(View.VISIBLE);
			locationLayout.setVisibility(View.GONE);
			locationLine.setVisibility(View.GONE);
			// The default position is set before configure in every MultiSlideSwitch setup in this
			// method.
			belongSwitch.setDefaultChkNumber(1);
			belongSwitch.configure(2, 0x53, 0xDC, "有", "", "无");
		}else{
			// 地址
			if (TextUtils.isEmpty(houseItem.getPlace1name()) && TextUtils.isEmpty(houseItem.getPlace2name())
					&& TextUtils.isEmpty(houseItem.getPlace3name())) {
				// With all three place names empty, the ids and coordinates keep their defaults
				// and mapHint is shown, so validateForm blocks submit until a place is picked on
				// the map.
				locationText.setText(mapHint);
			} else {
				// Plain string concatenation, so a null name among the three shows up as the text
				// "null" in the label.
				locationText.setText(houseItem.getPlace1name() + houseItem.getPlace2name() + houseItem.getPlace3name());
				place1Id = houseItem.getPlace1();
				cityName = houseItem.getPlace1name();
				place2Id = houseItem.getPlace2();
				districtName = houseItem.getPlace2name();
				place3Id = houseItem.getPlace3();
				businessName = houseItem.getBusiness();
				address = houseItem.getAddress();
				latitude = houseItem.getLat();
				longitude = houseItem.getLng();
			}
			// Position 2 of the switch corresponds to belongType 2, the location branch of the
			// belongSwitch listener.
			belongType = 2;
			sourceLayout.setVisibility(View.GONE);
			sourceLine.setVisibility(View.GONE);
			locationLayout.setVisibility(View.VISIBLE);
			locationLine.setVisibility(View.VISIBLE);
			belongSwitch.setDefaultChkNumber(2);
			belongSwitch.configure(2, 0x53, 0xDC, "有", "", "无");
		}
		// 非网络获取,不可切换
		if(!isFromNet) {
			// Records not fetched from the network keep whichever side the loaded data chose.
			belongSwitch.setDisabled(true);
		}
		// 楼层
		if (!TextUtils.isEmpty(houseItem.getLayers()) && !"0".equals(houseItem.getLayers())) {
			// An empty or "0" floor leaves the field blank; validateForm requires a floor, so the
			// user has to enter one.
			floorEditText.setText(houseItem.getLayers() + "");
		}

		// 门牌号
		if (!TextUtils.isEmpty(houseItem.getRoomnumber()) && !"0".equals(houseItem.getRoomnumber())) {
			roomNumberEditText.setText(houseItem.getRoomnumber() + "");
		}
		// 非网络获取,门牌号不可编辑
		if (!isFromNet && !"0".equals(houseItem.getRoomnumber())) {
			// Clearing focusability and the key listener makes the field read-only; onClick
			// repeats the same condition to show a toast when it is tapped.
			roomNumberEditText.setFocusable(false);
			roomNumberEditText.setFocusableInTouchMode(false);
			roomNumberEditText.setKeyListener(null);
		}

		// 层高
		if (houseItem.getLayerheight() != 0.0) {
			// A layer height of exactly 0.0 leaves the field blank, which validateForm then
			// rejects as empty.
			floorHeightEditText.setText(houseItem.getLayerheight() + "");
		}

		// 出租出售
		if ("1".equals(houseItem.getYixiang())) {
			// yixiang "1" means rent; any other value, including null, falls to the sale branch
			// below.
			rentSaleSwitch.setDefaultChkNumber(1);
			rentSaleSwitch.configure(2, 0x53, 0xDC, "出租", "", "出售");
			priceType = 1;
			priceFlipper.setDisplayedChild(2);
			// Sale shows flipper child 1 with a fixed unit label, while rent shows child 2 with
			// the unit mapped from the stored priceunit code.
			String priceUnit = ListingFormatter.getRentPriceUnit(houseItem.getPriceunit() + "");
			// An unknown code maps to "暂无"; tag "0" is then what makes validateForm ask for a unit
			// while in rent mode.
			if("暂无" .equals(priceUnit)){
				priceUnitText.setText(getResources().getString(R.string.choice_unit));
				priceUnitText.setTag("0");
			}else{
				priceUnitText.setText(priceUnit);
				// The tag may hold a number or a string here; submit and validation read it
				// through toString(), so either form works.
				priceUnitText.setTag(houseItem.getPriceunit());
			}
		} else {
			rentSaleSwitch.setDefaultChkNumber(2);
			rentSaleSwitch.configure(2, 0x53, 0xDC, "出租", "", "出售");
			priceType = 2;
			// The unit tag is not set in sale mode; it is read only while priceType is 1.
			priceFlipper.setDisplayedChild(1);
			priceUnitText.setText("万元");
		}
		// 面积
		if (!TextUtils.isEmpty(houseItem.getArea()) && !"0".equals(houseItem.getArea())) {
			areaEditText.setText(houseItem.getArea());
		}
		// 价格
		if (!TextUtils.isEmpty(houseItem.getPrice()) && !"0".equals(houseItem.getPrice())) {
			priceEditText.setText(houseItem.getPrice());
		}
		// 结构类型
		String[] structureStrings = getResources().getStringArray(
				R.array.structure);
		// cf_structure is a 1-based index into R.array.structure; e.g. 2 shows structureStrings[1]
		// with tag 2, while 0 or a value past the array length shows emptyHint with tag "0", and
		// submit then omits cf_structure.
		int structure = houseItem.getCf_structure();
		if (structure > structureStrings.length || structure < 1) {
			structureText.setText(emptyHint);
			structureText.setTag("0");
		} else {
			structureText.setText(structureStrings[structure - 1]);
			structureText.setTag(structure);
		}
		// 可作功能
		if (houseItem.getFunction().contains("办公")) {
			// Slots follow the order 孵化, 办公, 仓储, 科研, 生产, the same order as functionCheckListener;
			// contains() matches the label anywhere in the function text.
			officeCheckBox.setChecked(true);
			functionFlags[1] = true;
		}
		if (houseItem.getFunction().contains("孵化")) {
			decorationCheckBox.setChecked(true);
			functionFlags[0] = true;
		}
		if (houseItem.getFunction().contains("仓储")) {
			warehouseCheckBox.setChecked(true);
			functionFlags[2] = true;
		}
		if (houseItem.getFunction().contains("科研")) {
			labCheckBox.setChecked(true);
			functionFlags[3] = true;
		}
		if (houseItem.getFunction().contains("生产")) {
			factoryCheckBox.setChecked(true);
			functionFlags[4] = true;
		}
		//空置
		switch (houseItem.getIskongzhi()) {
		// iskongzhi 0 puts the switch on position 2 and shows the vacancy-time row; 1 puts it on
		// position 1 and hides the row; other values leave controlType at 1 and the switch as it
		// was.
		case 0:
			controlSwitch.setDefaultChkNumber(2);
			controlSwitch.configure(2, 0x53, 0xDC, "是", "", "否");
			controlType = 0;
			String[] vacancyStrings = getResources().getStringArray(
					R.array.vacancy);
			// tillkong is a 1-based index into R.array.vacancy; e.g. 3 shows vacancyStrings[2]
			// with tag 3, and an out-of-range value falls back to the one-month text with tag "1".
			int vacancy = houseItem.getTillkong();
			if (vacancy > vacancyStrings.length || vacancy < 1) {
				vacancyTimeText.setText(getResources().getString(R.string.one_month));
				vacancyTimeText.setTag("1");
			} else {
				vacancyTimeText.setText(vacancyStrings[vacancy - 1]);
				vacancyTimeText.setTag(vacancy);
			}
			vacancyTimeLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			controlSwitch.setDefaultChkNumber(1);
			controlSwitch.configure(2, 0x53, 0xDC, "是", "", "否");
			controlType = 1;
			vacancyTimeLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// 权证
		switch (NumberParser.parseInt(houseItem.getIscqz())) {
		// NumberParser turns the string iscqz into an int; 1 maps to switch position 1 and 0 to
		// position 2, and any other value keeps propertyCertType at 1.
		case 0:
			propertyCertType = 0;
			propertyCertSwitch.setDefaultChkNumber(2);
			propertyCertSwitch.configure(2, 0x53, 0xDC, "是", "", "否");
			break;
		case 1:
			propertyCertType = 1;
			propertyCertSwitch.setDefaultChkNumber(1);
			propertyCertSwitch.configure(2, 0x53, 0xDC, "是", "", "否");
			break;
		default:
			break;
		}
		// 功率
		switch (houseItem.getIs_electricity()) {
		// "1" shows the max-power row and fills it unless the stored value is 0; "2" clears and
		// hides it; any other value leaves powerType at 1.
		case "1":
			powerType = 1;
			maxPowerLayout.setVisibility(View.VISIBLE);
			if (houseItem.getMost_powerful() == 0) {
				maxPowerEditText.setText("");
				maxPowerEditText.setHint(R.string.maxpower_hint);
			} else {
				maxPowerEditText.setText(houseItem.getMost_powerful() + "");
			}
			powerSwitch.setDefaultChkNumber(1);
			powerSwitch.configure(2, 0x53, 0xDC, "是", "", "否");
			break;
		case "2":
			powerType = 2;
			maxPowerEditText.setHint(R.string.maxpower_hint);
			maxPowerEditText.setText("");
			maxPowerLayout.setVisibility(View.GONE);
			powerSwitch.setDefaultChkNumber(2);
			powerSwitch.configure(2, 0x53, 0xDC, "是", "", "否");
			break;
		default:
			break;
		}

		// Contact name, phone and description are copied as they are, with no empty or "0" checks.
		spaceNameEditText.setText(houseItem.getLinkman());
		spacePhoneEditText.setText(houseItem.getLinkmanmobile());
		spaceIntroEditText.setText(houseItem.getContent());
		// 填入图片
		loadPictures();
	}

	// 网络获取的图片,转换成本地的图片对象
	private void loadPictures() {
		if (houseItem != null && houseItem.getPicarr() != null) {
			// Cleared first so a repeated load replaces the list instead of adding duplicates.
			selectedImages.clear();
			for (int i = 0; i < houseItem.getPicarr().size(); i++) {
				String url = KeyboardUtils.getImageUrl(houseItem.getPicarr().get(i).picurl);
				ImageEntity imageEntity = new ImageEntity();
				imageEntity.setEditedImageFile(url);
				selectedImages.add(imageEntity);
			}
		}
	}

	/**
	 * 初始化监听事件
	 */
	private void bindListeners() {
		// The hint focus listener goes on the text fields that stay editable; floor gets it
		// further down, and only when not transcribing.
		titleEditText.setOnFocusChangeListener(new HintFocusListener());
		areaEditText.setOnFocusChangeListener(new HintFocusListener());

		floorHeightEditText.setOnFocusChangeListener(new HintFocusListener());

		maxPowerEditText.setOnFocusChangeListener(new HintFocusListener());

		spaceIntroEditText.setOnFocusChangeListener(new HintFocusListener());

		priceEditText.setOnFocusChangeListener(new HintFocusListener());

		spaceNameEditText.setOnFocusChangeListener(new HintFocusListener());
		spacePhoneEditText.setOnFocusChangeListener(new HintFocusListener());

		/*仓库 - 起*/
		roomNumberEditText.setOnClickListener(new DebouncedClickListener(this));
		/*仓库 - 终*/

		backButton.setOnClickListener(this);
		// Every click routed to this activity's onClick hides the keyboard first and is then
		// dispatched by view id.
		sourceLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// All five checkboxes share one listener that maps the view id to a functionFlags slot.
		officeCheckBox.setOnCheckedChangeListener(functionCheckListener);
		decorationCheckBox.setOnCheckedChangeListener(functionCheckListener);
		warehouseCheckBox.setOnCheckedChangeListener(functionCheckListener);
		labCheckBox.setOnCheckedChangeListener(functionCheckListener);
		factoryCheckBox.setOnCheckedChangeListener(functionCheckListener);
		addImageView.setOnClickListener(this);
		structureText.setOnClickListener(this);
		vacancyTimeText.setOnClickListener(this);
		priceUnitText.setOnClickListener(this);

		// When transcribing, the location row only shows a toast, so the map picker cannot be
		// opened and the loaded location is what gets sent.
		if (isTranscribe) {
			locationLayout.setFocusable(false);
			locationLayout.setFocusableInTouchMode(false);
			locationLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			locationLayout.setOnClickListener(this);
		}

		// 面积
		if (isTranscribe) {
			// When transcribing, area becomes read-only and gets no decimal watcher, since it
			// cannot be typed into.
			areaEditText.setFocusable(false);
			areaEditText.setFocusableInTouchMode(false);
			areaEditText.setKeyListener(null);
			areaEditText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			// Caps input at two digits after the first dot: beforeTextChanged saves the old text
			// and onTextChanged restores it; e.g. typing 5 after "12.34" gives "12.345", which has
			// 3 decimals, so "12.34" comes back with the cursor at 5.
			areaEditText.addTextChangedListener(new TextWatcher() {
				String previousText;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String text = s.toString();
					if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1) {
						String nextText = text.substring(text.indexOf(".") + 1);
						if (nextText.length() > 2) {
							// setText calls this watcher again, but the restored text passes the
							// check, so it does not loop.
							areaEditText.setText(previousText);
							areaEditText.setSelection(start);
							Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					previousText = s.toString();
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		// Same two-decimal limit as area, attached in every mode because price stays editable when
		// transcribing.
		priceEditText.addTextChangedListener(new TextWatcher() {
			String previousText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1) {
					String nextText = text.substring(text.indexOf(".") + 1);
					if (nextText.length() > 2) {
						priceEditText.setText(previousText);
						priceEditText.setSelection(start);
						Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


		/*仓库-起*/
		//楼层
		if(isTranscribe){
			// Floor follows the same read-only rule as area when transcribing.
			floorEditText.setFocusable(false);
			floorEditText.setFocusableInTouchMode(false);
			floorEditText.setKeyListener(null);
			floorEditText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			floorEditText.setOnFocusChangeListener(new HintFocusListener());
		}
		/*仓库-终*/

		// 层高
		floorHeightEditText.addTextChangedListener(new TextWatcher() {
			String previousText;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1) {
					String nextText = text.substring(text.indexOf(".") + 1);
					if (nextText.length() > 2) {
						floorHeightEditText.setText(previousText);
						floorHeightEditText.setSelection(start);
						Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 所属网点
		belongSwitch
				.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
					@Override
					public void onPositionSelected(int index) {
						// Leaving a side resets that side's label to its hint, so switching back
						// requires a new pick; the stored ids are not cleared, but validation
						// looks at the labels.
						switch (index) {
						// 左侧(项目)
						case 1:
							belongType = 1;
							sourceLayout.setVisibility(View.VISIBLE);
							sourceLine.setVisibility(View.VISIBLE);
							locationLayout.setVisibility(View.GONE);
							locationLine.setVisibility(View.GONE);
							locationText.setText(mapHint);
							break;
						// 右侧(区域)
						case 2:
							belongType = 2;
							sourceLayout.setVisibility(View.GONE);
							sourceLine.setVisibility(View.GONE);
							sourceText.setText(emptyHint);
							locationLayout.setVisibility(View.VISIBLE);
							locationLine.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				});

		// 出租出售
		rentSaleSwitch
				.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
					@Override
					public void onPositionSelected(int index) {
						// Switching between rent and sale clears the price, so a value typed under
						// one mode is not sent under the other; the unit label is left as it is.
						switch (index) {
						case 1:
							priceType = 1;
							priceEditText.setText("");
							priceFlipper.setDisplayedChild(2);
							break;
						case 2:
							priceType = 2;
							priceEditText.setText("");
							priceFlipper.setDisplayedChild(1);
							break;
						default:
							break;
						}
					}
				});
		// 空置
		controlSwitch
				.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
					@Override
					public void onPositionSelected(int index) {
						// Position 1 sets controlType 1 and hides vacancy time; position 2 sets 0
						// and shows it, and submit sends tillkong only when controlType is 0.
						switch (index) {
						case 1:
							controlType = 1;
							vacancyTimeLayout.setVisibility(View.GONE);
							break;
						case 2:
							controlType = 0;
							vacancyTimeLayout.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
				});
		// 权证
		propertyCertSwitch
				.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
					@Override
					public void onPositionSelected(int index) {
						// Position 1 sends iscqz 1 and position 2 sends 0.
						switch (index) {
						case 1:
							propertyCertType = 1;
							break;
						case 2:
							propertyCertType = 0;
							break;
						default:
							break;
						}
					}
				});
		// 功率
		powerSwitch
				.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
					@Override
					public void onPositionSelected(int index) {
						// Position 2 also clears the max-power text; submit sends most_powerful
						// only when powerType is 1 and the text is not empty.
						switch (index) {
						case 1:
							powerType = 1;
							maxPowerLayout.setVisibility(View.VISIBLE);
							break;
						case 2:
							powerType = 2;
							maxPowerEditText.setText("");
							maxPowerLayout.setVisibility(View.GONE);
							break;
						default:
							break;
						}
					}
				});

		// Selections on this switch are passed to onRealSaleOn and onRealSaleOff.
		realSaleSwitch
				.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

					@Override
					public void onPositionSelected(int index) {
						switch (index) {
						case 1:
							onRealSaleOn();
							break;
						case 2:
							onRealSaleOff();
							break;
						}
					}
				});

		// The adapter gets selectedImages and a 50 dp size converted to pixels, and reports item
		// taps to this activity's onItemClick.
		imageAdapter = new FollowImageAdapter(this, selectedImages, DisplayUtils.dpToPx(this, 50.0F));
		imageAdapter.setOnItemClickListener(this);
		imageRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
		// Returning false lets every touch continue to the RecyclerView's own handling.
		imageRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		imageRecyclerView.setAdapter(imageAdapter);

		// On ACTION_DOWN the keyboard is hidden and true is returned, which consumes that down
		// event, so the ScrollView's own touch handling does not get it; all other actions pass
		// through.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent action) {
				if (action.getAction() == MotionEvent.ACTION_DOWN) {
					KeyboardUtils.hideKeyboard(EditSpaceCangActivity.this);
					return true;
				}
				return false;
			}
		});

		// Clicks reach this activity's onClick under the im_content_zpxx case.
		contentImageView.setOnClickListener(new DebouncedClickListener(this));
	}




	@Override
	public void onDestroy() {
		// Undoes the register call made in initData and cancels every request tagged with TAG, so
		// Volley delivers no response to a destroyed screen.
		super.onDestroy();
		// 反注册上传广播
		uploadReceiver.unregister(this);
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
	}

	/**
	 * Request codes: 3 project search (result 112), 2 map picker (result 111), 9 album, 20 image
	 * editor, 21 camera; data is read without a null check in every branch that reads it.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 项目来源
		if (requestCode == 3 && resultCode == 112) {
			// The label changes only when both title and id are present, but projectId is replaced
			// even when the result has no id.
			projectTitle = data.getStringExtra("floor_layout");
			String pid = data.getStringExtra("projectid");
			if (projectTitle != null && pid != null) {
				sourceText.setText(projectTitle);
			}
			projectId = pid;
		} else
			// 地址
			if (requestCode == 2 && resultCode == 111) {
				// All location fields are replaced together; the label combines city, district and
				// business-area names, while address is only stored.
				cityName = data.getStringExtra("cityName");
				place1Id = data.getStringExtra("place1");
				districtName = data.getStringExtra("disName");
				place2Id = data.getStringExtra("place2");
				place3Id = data.getStringExtra("place3");
				businessName = data.getStringExtra("businessName");
				latitude = data.getStringExtra("lat");
				longitude = data.getStringExtra("lng");
				address = data.getStringExtra("address");
				locationText.setText(cityName + districtName + businessName);
			} else if (requestCode == 9) {
				// 相册选图
				if (resultCode == Activity.RESULT_OK) {
					// The album choice replaces the whole list and then opens the editor from the
					// first picture; the editor's result under code 20 replaces the list again.
					selectedImages.clear();
					selectedImages.addAll((ArrayList<ImageEntity>)
							data.getSerializableExtra("myEntities"));
					MessageUtils.logErrorWithTag(TAG, "upLoadImg size: " + selectedImages.size());
					Intent intent = new Intent(EditSpaceCangActivity.this,
							EditImageActivity.class);
					intent.putExtra("edited_image_list", selectedImages);
					intent.putExtra("edited_image_selected", 0); // 从第0张开始编辑
					startActivityForResult(intent, 20);
					imageAdapter.notifyDataSetChanged();
				}
			} else if (requestCode == 20) {
				// 编辑图片
				if (resultCode == Activity.RESULT_OK) {
					// The edited list replaces the current one, and the grid height is recomputed
					// for the new count.
					selectedImages.clear();
					selectedImages.addAll((ArrayList<ImageEntity>)
							data.getSerializableExtra("edited_image_list"));
					BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
					imageAdapter.notifyDataSetChanged();
				}
			} else if (requestCode == 21) {
				// 拍照
				if (resultCode == Activity.RESULT_OK) {
					// Camera results are appended to the current list rather than replacing it.
					selectedImages.addAll((ArrayList<ImageEntity>)
							data.getSerializableExtra("edited_image_list"));
					BitmapFileUtil.adjustRecyclerViewHeight(imageRecyclerView, 3, selectedImages.size(), 70);
					imageAdapter.notifyDataSetChanged();
				}
			}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// 隐藏键盘
		KeyboardUtils.hideKeyboard(this);
		// 分类选择
		switch (v.getId()) {
		// Views reach this method by being given this activity, or a DebouncedClickListener built
		// around it, as their click listener in bindListeners.
		case R.id.common_back_btn_iv:
			finish();
			break;
		case R.id.price_spinner:
			String[] priceStrings = getResources().getStringArray(R.array.price);
			// Uses the price-unit dialog, which gives one unit a fixed tag instead of its
			// position.
			showPriceUnitDialog("选择单位", priceUnitText, priceStrings);
			break;
		case R.id.vacancy_time_spinner:
			String[] arrays = getResources().getStringArray(R.array.vacancy);
			showOptionDialog("空置时间", vacancyTimeText, arrays);
			break;
		// 提交
		case R.id.btn_submit:
			submitRelease();
			break;
		// 选图片
		case R.id.entering_addImg:
			showAddImageMenu();
			break;
		// 项目选择
		case R.id.rl_industry_source:
			// 仅网络获取的空间可修改项目
			if (!isFromNet) {
				// The project picker opens only for records fetched from the network; its result
				// comes back under request code 3.
				Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
			}else {
				Intent intent = new Intent();
				intent.setClass(this, SearchProjectActivity.class);
				intent.putExtra("typeid", 2);
				startActivityForResult(intent, 3);
			}
			break;
		// 所在位置
		case R.id.rl_industry_loc:
			// Opens the map already centred on the current coordinates and names; its result comes
			// back under request code 2. It is reachable only when not transcribing.
			Intent intent = new Intent();
			intent.setClass(this, StoreMarkInMapActivity.class);
			intent.putExtra("lat", latitude);
			intent.putExtra("lng", longitude);
			intent.putExtra("cityName", cityName);
			intent.putExtra("disName", districtName);
			intent.putExtra("businessName", businessName);
			startActivityForResult(intent, 2);
			break;

		/*仓库*/
		case R.id.room_number_et:
			// Same lock condition as in fillFormFromDetail. Before houseItem has loaded, the tap
			// does nothing.
			if (houseItem != null && !isFromNet && !"0".equals(houseItem.getRoomnumber())) {
				Toast.makeText(context, R.string.no_space_edit, Toast.LENGTH_SHORT).show();
			}
			break;

			// Opens a text dialog screen with hintType 2; no result is expected.
			case R.id.im_content_zpxx:
				Intent contentIntent = new Intent(this,TextDialogActivity.class);
				contentIntent.putExtra("hintType", 2);
				startActivity(contentIntent);
				break;
		// The chosen position + 1 becomes the structure tag that submit parses.
		case R.id.structure_spinner:
			String[] structureStrings = getResources().getStringArray(
					R.array.structure);
			showOptionDialog("结构类型", structureText, structureStrings);
			break;
		default:

			break;
		}

	}

	// 选择添加图片的方式
	private void showAddImageMenu() {

		// Position 2, cancel, falls to the default case of imageMenuListener and does nothing.
		String[] items = new String[3];
		items[0] = "拍照";
		items[1] = "从相册选择";
		items[2] = "取消";
		ShowToUpMenu.MenuBuilder menu = ShowToUpMenu.createBuilder(this, getSupportFragmentManager());
		menu.setTitle("选择功能")
				.setItems(items)
				.setListener(imageMenuListener)
				.show();
	}

	ShowToUpMenu.MenuItemListener imageMenuListener = new ShowToUpMenu.MenuItemListener() {
		@Override
		public void onItemClick(ShowToUpMenu menu, int position) {
			switch (position) {
				case 0:
					// Camera capture goes through EditImageActivity under request code 21, whose
					// result is appended to the list.
					Intent takePictureActivityIntent = new Intent(EditSpaceCangActivity.this,
							EditImageActivity.class);
					startActivityForResult(takePictureActivityIntent, 21);
					break;
				case 1:
					Intent albumActivityIntent = new Intent(EditSpaceCangActivity.this,
							CustomAlbumActivity.class);
					// The current selection is passed to the album only when it is non-empty; its
					// result replaces the list under request code 9.
					albumActivityIntent.putExtra("demand", 8);
					if (selectedImages.size() > 0) {
						albumActivityIntent.putExtra("myEntities", selectedImages);
					}
					startActivityForResult(albumActivityIntent, 9);
					break;
				default:
					break;
			}
		}

		@Override
		public void onDismiss(ShowToUpMenu menu, boolean isShowing) {
		}
	};

	/**
	 * 通用选择对话框,选中后以序号(从1开始)作为tag
	 */
	public void showOptionDialog(String title, final TextView tView, final String[] arrays) {
		// The tag is the 1-based position as a string, e.g. the third item gives "3", matching the
		// 1-based indexes that fillFormFromDetail reads.
		ShowToUpMenu.MenuBuilder menu = ShowToUpMenu.createBuilder(this, getSupportFragmentManager());
		menu.setTitle(title)
				.setItems(arrays)
				.setListener(new ShowToUpMenu.MenuItemListener() {
					@Override
					public void onItemClick(ShowToUpMenu menu, int position) {
						tView.setText(arrays[position]);
						tView.setTag(position + 1 + "");
					}

					@Override
					public void onDismiss(ShowToUpMenu menu, boolean isShowing) {
					}
				})
				.show();
	}

	/**
	 * 价格单位选择对话框
	 */
	public void showPriceUnitDialog(String title, final TextView tView, final String[] arrays) {
		ShowToUpMenu.MenuBuilder menu = ShowToUpMenu.createBuilder(this, getSupportFragmentManager());
		menu.setTitle(title)
				.setItems(arrays)
				.setListener(new ShowToUpMenu.MenuItemListener() {
					@Override
					public void onItemClick(ShowToUpMenu menu, int position) {
						tView.setText(arrays[position]);
						// This one unit always gets tag "5", whatever its position in
						// R.array.price; every other unit gets position + 1.
						if ("元/㎡/年".equals(arrays[position])) {
							tView.setTag("5");
						} else {
							tView.setTag(position + 1 + "");
						}
					}

					@Override
					public void onDismiss(ShowToUpMenu menu, boolean isShowing) {
					}
				})
				.show();
	}

	/**
	 * 发布成功后上传图片
	 */
	private void publishAndUpload() {
		// 发送刷新事件
		postSpaceRefreshEvent();
		// Refresh and edit events go out as soon as the record is saved, before any picture upload
		// starts.
		postListRefreshEvent();
		// 空间编辑事件
		postSpaceEditEvent();

		Toast.makeText(EditSpaceCangActivity.this,
				"发布数据成功,开始上传图片...", Toast.LENGTH_SHORT).show();

		// 判断图片列表,获取要传的图片
		for (ImageEntity imageEntity : selectedImages) {
			// 不上传已经上传过的http图片
			if (!imageEntity.getEditedImageFile().toLowerCase()
					.contains("http://")) {
				pendingUploads.add(imageEntity);
			}
		}

		for (ImageEntity temp : pendingUploads) {
			MessageUtils.logErrorWithTag(TAG, "upload start:" + temp.getEditedImageFile());
		}
		// 上传
		if (pendingUploads.size() > 0) {
			// 显示进度条
			showLoading(false);
			// Only the first upload starts here; each later one is started from handleUploadResult
			// when the previous one completes.
			uploadImage(pendingUploads.get(0));
		} else {
			// With nothing to upload, deletions are synced at once; syncDeletedPics may call
			// finish, but the release-done event below is still posted because finish does not
			// stop this method.
			syncDeletedPics();
			postReleaseDoneEvent();
		}
	}

	// 逐个开始上传
	private void uploadImage(ImageEntity imageEntity) {
		// spaceKjid here is the kjid returned by the submit response, so when transcribing the
		// pictures go to the new record.
		String file = imageEntity.getEditedImageFile();
		MultipartUploadRequest uploadRequest = new MultipartUploadRequest(
				this, uploadId, ApiUrls.upKjPicUrl);
		// The upload URL is logged only in debug mode.
		if (AppConstants.debugMode) {
			MessageUtils.logInfoWithTag(TAG, ApiUrls.upKjPicUrl);
		}
		// Sends the file under field "file" with kjid and uptime, and allows 2 retries; any
		// exception while building or starting the request ends the screen after a toast.
		try {
			// 参数
			uploadRequest.addFileToUpload(file, "file").
					addParameter("kjid", spaceKjid).
					addParameter("uptime", uploadTime).
					setMaxRetries(2).
					startUpload();
			// 测试打印
			MessageUtils.logErrorWithTag(TAG, "kjid: " + spaceKjid + ",uptime: " + uploadTime +
					" file: " + file);
		} catch (Exception e) {
			dismissLoading();
			Toast.makeText(EditSpaceCangActivity.this,
					"传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
			// 异常处理
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * One id is created per screen instance and reused for every upload; the receiver callbacks
	 * below do not compare it.
	 */
	private final String uploadId = UUID.randomUUID().toString();

	// 监听上传情况
	private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
		@Override
		public void onError(String uploadId, Exception exception) {
			MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
			handleUploadResult(0);
		}

		@Override
		public void onCompleted(final String uploadId, final int serverResponseCode,
						final String serverResponseMessage) {
			// The server reply text is parsed as a BaseResult JSON object before its ret is
			// checked.
			MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode
					+ " ,响应信息: " + serverResponseMessage);
			// 将响应数据还原成对象
			BaseResult resultArray = JsonUtils.fromJson(serverResponseMessage,
					BaseResult.class);
			// 处理上传结果
			if (resultArray.getRet() == 1) {
				MessageUtils.logErrorWithTag(TAG, "uploadNext...........");
				handleUploadResult(1);
			} else {
				// Any ret other than 1 stops the chain and closes the screen, leaving the rest of
				// the pending pictures unsent.
				dismissLoading();
				MessageUtils.logErrorWithTag(TAG, "upload error:" + resultArray.getMsg());
				finish();
				Toast.makeText(EditSpaceCangActivity.this,
						"传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
			}
		}

	};

	// 判断上传结果
	private void handleUploadResult(int flag) {
		// 上传失败
		if (flag == 0) {
			// A failed upload stops the chain and closes the screen without syncing deletions.
			dismissLoading();
			Toast.makeText(EditSpaceCangActivity.this,
					"传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
			close();
			// 上传成功
		} else {
			// Success advances the index; e.g. with 3 pending uploads, the third success makes the
			// index 3, which equals the size and ends the chain.
			currentPicIndex++;
			MessageUtils.logErrorWithTag(TAG, "currentPicIndex: " + currentPicIndex);
			//如果还有则继续上传图片
			if (currentPicIndex == pendingUploads.size()) {
				onAllImagesUploaded();
			} else {
				uploadImage(pendingUploads.get(currentPicIndex));
			}
		}
	}

	// 上传后
	private void onAllImagesUploaded() {
		// The refresh events are sent again once the pictures are in; syncDeletedPics runs last
		// because it finishes the screen.
		dismissLoading();
		// 发送刷新事件
		postSpaceRefreshEvent();
		postListRefreshEvent();
		Toast.makeText(EditSpaceCangActivity.this, "传输图片成功",
				Toast.LENGTH_SHORT).show();
		// 发布完成后发送
		postReleaseDoneEvent();
		// 同步删除图片
		syncDeletedPics();
	}

	// 同步删除图片
	private void syncDeletedPics() {
		// Each removed path is compared with every server picture after the same URL conversion
		// used in loadPictures; e.g. removing the pictures with picids 7 and 9 gives "7,9,".
		for (ImageEntity entity : deletedImages) {
			if (houseItem != null && houseItem.getPicarr() != null) {
				for (int i = 0; i < houseItem.getPicarr().size(); i++) {
					String deletedUrl = entity.getEditedImageFile();
					if (deletedUrl.equals(KeyboardUtils.getImageUrl(houseItem.getPicarr().get(i).picurl))) {
						deletedPicIds += houseItem.getPicarr().get(i).picid;
						deletedPicIds += ",";
					}
				}
			}
		}
		// 删除图片
		if (!deletedPicIds.equals("")) {
			// With ids to remove, closing waits for the delete request; otherwise RESULT_OK is set
			// and the screen closes here.
			deleteRemotePics();
		} else {
			setResult(Activity.RESULT_OK);
			close();
		}
	}

	// 删除服务器上已移除的图片
	private void deleteRemotePics() {
		// Sends the comma-joined ids; success, a server refusal and a network error all end with
		// RESULT_OK and close, and only a refusal shows the server message.
		final SpaceDelHttpImgParam param = new SpaceDelHttpImgParam();
		param.setPicids(deletedPicIds);
		MessageUtils.logErrorWithTag(TAG, "del img data: " + deletedPicIds);

		ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.delKjPicUrl,
				param, BaseResult.class, null,
				new Response.Listener<BaseResult>() {
					@Override
					public void onResponse(BaseResult response) {
						//判断状态码
						if (response.getRet() == 1) {
							MessageUtils.logErrorWithTag(TAG, "Delete http img is ok!!!");
						} else {
							Toast.makeText(EditSpaceCangActivity.this,
									response.getMsg(), Toast.LENGTH_SHORT).show();
						}
						//关闭页面
						setResult(Activity.RESULT_OK);
						close();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						setResult(Activity.RESULT_OK);
						close();
					}
				});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	// 图片列表中的关闭监听
	@Override
	public void onItemClick(View v, final int position) {
		// Called by the adapter for an item view; it puts the tapped position on that item's close
		// icon and attaches the remove handler, replacing any handler set by an earlier tap.
		ImageView closeImageView = (ImageView) v
				.findViewById(R.id.item_space_detail_close);
		closeImageView.setTag(position);
		closeImageView.setOnClickListener(new DebouncedClickListener(
				new OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			// Removing a server picture records it in deletedImages so syncDeletedPics
            			// can delete it after submit; a local file is simply dropped from the
            			// list.
            			int index = (Integer) v.getTag();
            			if (selectedImages != null
            					&& selectedImages.size() > position) {
            				if (selectedImages.get(index)
            						.getEditedImageFile().toLowerCase()
            						.contains("http://")) {
            					deletedImages.add(selectedImages
            							.get(index));
            				}
            				// remove(Object) drops the first entry equal to the one at index.
            				selectedImages.remove(selectedImages.get(index));
            				imageAdapter.notifyDataSetChanged();
            			}
            		}
            	}));
	}

	// 填写信息
	private void submitRelease() {
		// Builds the function codes as 1-based slot numbers joined by commas; e.g. flags
		// {true,false,true,false,false} give "1,3," and the trailing comma is removed to give
		// "1,3".
		KeyboardUtils.hideKeyboard(this);
		// 选中可做功能
		StringBuilder function = new StringBuilder();
		for (int i = 0; i < functionFlags.length; i++) {
			if (functionFlags[i]) {
				function.append(i + 1).append(",");
			}
		}
		if(function.length() != 0) {
			function = function.deleteCharAt(function.length() - 1);
		}
		// Validation runs before any parsing, so area, price, floor and floor height are known to
		// be non-empty when they are parsed below.
		if (!validateForm(function)) {
			return;
		}
		// 组装参数
		final ReleaseSpaceIndustryParam request = new ReleaseSpaceIndustryParam();
		request.setUid(PreferUserUtils.getInstance(this).getUid());
		// typeid 6 is sent with every submit from this screen.
		request.setTypeid(6);
		// 修改
		String url = ApiUrls.kjEditUrl;
		// The default is an edit of the loaded record with ifcopy 0.
		request.setKjid(Integer.parseInt(spaceKjid));
		request.setIfcopy(0);

		// Transcribing posts to the add URL as a new record (kjid 0) that names the source through
		// zlkjid, with ifcopy 1.
		if (isTranscribe) {
			// 转抄 - 改接口
			url = ApiUrls.kjAddUrl;
			request.setKjid(0);
			request.setZlkjid(Integer.parseInt(spaceKjid));
			request.setIfcopy(1);
		}
		request.setRoomnumber(roomNumberEditText.getText().toString());

		//选择项目为参数用projectid，选择地址为参数用kj_address、place1、 place2、place3、lat、lng、cityname、disname
		if (belongType == 1) { // 左侧选中所属项目
			// Project mode sends the project id and blanks every location field; location mode
			// below sends projectid 0 and the picked place data.
			request.setProjectid(Integer.valueOf(projectId));
			request.setCityname("");
			request.setDisname("");
			request.setPlace1("");
			request.setPlace2("");
			request.setPlace3("");
			request.setLat("");
			request.setLng("");
			request.setKj_address("");
		} else if (belongType == 2) { // 选中所在区域
			request.setProjectid(0);
			request.setCityname(cityName);
			request.setDisname(districtName);
			request.setPlace1(place1Id);
			request.setPlace2(place2Id);
			request.setPlace3(place3Id);
			request.setLat(latitude);
			request.setLng(longitude);
			request.setKj_address(address);
		}

		// 来源
		request.setSource(getResources().getString(
				R.string.release_source));
		// 标题
		request.setTitle(titleEditText.getText().toString());

		// 出租出售、面积、价格
		request.setYixiang(priceType);
		// Float.valueOf accepts the decimal text, which the watchers limit to two digits after the
		// dot.
		request.setArea(Float.valueOf(areaEditText.getText().toString()));
		request.setPrice(Float.valueOf(priceEditText.getText()
				.toString()));

		// 价格单位
		if (priceType == 1) {
			// The unit is sent only in rent mode, and validateForm has already rejected tag 0.
			request.setPriceunit(Integer.valueOf(priceUnitText.getTag()
					.toString()));
		}

		// 结构类型
		if (!emptyHint.equals(structureText.getText().toString())) {
			// Structure is sent only when a real option is shown, so the placeholder tag "0" is
			// never sent.
			request.setCf_structure(Integer.valueOf(structureText.getTag()
					.toString()));
		}

		// 空置
		request.setIskongzhi(controlType);
		// tillkong is sent only when the space is not vacant (controlType 0).
		if (controlType == 0) {
			request.setTillkong(Integer.valueOf(vacancyTimeText.getTag()
					.toString()));
		}
		// 可作功能
		request.setFunction(function.toString());

		// 联系人
		request.setLinkman(spaceNameEditText.getText().toString());
		// 联系电话
		request.setMobile(spacePhoneEditText.getText().toString());
		// 空间描述
		request.setContent(spaceIntroEditText.getText().toString());
		// 权证
		request.setIscqz(propertyCertType);

		// 功率
		request.setIs_electricity(powerType);
		if (powerType == 1 && !TextUtils.isEmpty(maxPowerEditText.getText()
				.toString())) {
			request.setMost_powerful(Integer.parseInt(maxPowerEditText
							.getText().toString()));
		}

			/*仓库 - 起*/
		request.setLayers(Integer.parseInt(floorEditText.getText().toString()));
		/*仓库 - 终*/

		// 层高
		request.setLayerheight(Float.parseFloat(floorHeightEditText.getText().toString()));

		// Only set after the user has chosen to continue past the price warning.
		if (isPricePass) {
			request.setPricepass("1");
		}

		// The progress is dismissed first in both listeners; on ret 1 publishAndUpload shows its
		// own progress for the uploads.
		showLoading(false);
		ApiRequest<ReleaseSpaceResult> requests = new ApiRequest<>(url,
				request, ReleaseSpaceResult.class, null,
				new Response.Listener<ReleaseSpaceResult>() {
					@Override
					public void onResponse(ReleaseSpaceResult response) {
						// 取消进度条
						dismissLoading();
						//判断状态码
						if (response.getRet() == 1) {
							// The returned kjid replaces spaceKjid, which for a transcribe is the
							// new record's id, and the uptime is kept for the uploads.
							spaceKjid = response.getKjid();
							uploadTime = response.getUptime();
							publishAndUpload();
						} else if (response.getRet() == -3) {
							// ret -3 saves nothing; the warning dialog decides whether to submit
							// again with pricepass.
							showPriceWarningDialog();
						} else {
							Toast.makeText(EditSpaceCangActivity.this, response.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 取消进度条
						dismissLoading();
						Toast.makeText(EditSpaceCangActivity.this, error.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				});
		requests.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(requests);
	}

	/**
	 * Checks run in a fixed order; the first failure shows a toast and falls through to return
	 * false, and only passing every check returns true.
	 */
	private boolean validateForm(StringBuilder function) {
		// 标题
		String title = titleEditText.getText().toString().trim();
		// Title is trimmed and needs at least 8 characters.
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
		} else if (title.length() < 8) {
			Toast.makeText(this, R.string.input_title_min_limit, Toast.LENGTH_SHORT).show();
		} else {
			// 所属项目
			if (belongType == 1) {
				// Project mode needs both a real label and a project id; location mode below
				// checks only the label.
				if (emptyHint.equals(sourceText.getText()) || TextUtils.isEmpty(projectId)) {
					Toast.makeText(this, "选择项目不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
				// 所在位置
			} else if (belongType == 2) {
				if (mapHint.equals(locationText.getText())) {
					Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// 楼层
			if (TextUtils.isEmpty(floorEditText.getText())) {
				// Floor, room number (neither empty nor "0") and floor height must all be filled.
				Toast.makeText(this, "楼层不能为空", Toast.LENGTH_SHORT).show();

				// 门牌号
			} else if (TextUtils.isEmpty(roomNumberEditText.getText())) {
				Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
			} else if ("0".equals(String.valueOf(roomNumberEditText.getText()))){
				Toast.makeText(this, "门牌号不能为0", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(floorHeightEditText.getText())) {
				Toast.makeText(this, "层高不能为空", Toast.LENGTH_SHORT).show();

				// 面积
			} else if (TextUtils.isEmpty(areaEditText.getText())) {
				Toast.makeText(this, "面积不能为空", Toast.LENGTH_SHORT).show();
			} else if (NumberParser.parseFloat(areaEditText.getText().toString()) <= 0) {
				Toast.makeText(context, "面积必须大于0", Toast.LENGTH_SHORT).show();

				// 价格
			} else if (TextUtils.isEmpty(priceEditText.getText())) {
				Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
			} else if (NumberParser.parseFloat(priceEditText.getText().toString()) <= 0) {
				Toast.makeText(context, "价格必须大于0", Toast.LENGTH_SHORT).show();

				// 单位
			} else if (priceType == 1
					&& Integer.valueOf(priceUnitText.getTag().toString()) == 0) {
				// In rent mode, tag 0 means no unit has been chosen yet.
				Toast.makeText(this, "请选择价格单位", Toast.LENGTH_SHORT).show();

				// 空间介绍
			} else if (!TextUtils.isEmpty(spaceIntroEditText.getText()
					.toString()) && spaceIntroEditText.getText().toString().length() > 500) {
				// The description is optional but limited to 500 characters.
				Toast.makeText(context, "空间介绍最多输入500字", Toast.LENGTH_SHORT).show();

				// 最大功率
			} else if (powerType == 1
					&& TextUtils.isEmpty(maxPowerEditText.getText()
					.toString())) {
				// Max power is required only while the power switch is on position 1.
				Toast.makeText(context, "最大功率不能为空", Toast.LENGTH_SHORT).show();

				// 图片
			} else if (selectedImages == null || selectedImages.size() < 1) {
				// Between 1 and 8 pictures are allowed, server and local ones counted together.
				Toast.makeText(context, "至少选择1张图片", Toast.LENGTH_SHORT).show();
			} else if (selectedImages != null && selectedImages.size() > 8) {
				Toast.makeText(context, "最多选择8张图片", Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}

	// 发广播刷新空间和主界面数据
	private void postSpaceRefreshEvent() {
		// Posted with true both after the record is saved and again after all pictures upload.
		Events.SubmitEvent event = new Events.SubmitEvent(true);
		EventBus.getDefault().post(event);
	}

	// 发送广播刷新列表
	private void postListRefreshEvent() {
		Events.CancelEvent event = new Events.CancelEvent(true);
		EventBus.getDefault().post(event);
	}

	// 已经发布的消息
	private void postReleaseDoneEvent() {
		// Posted once the whole submit, including the picture uploads, has finished.
		Events.FlagsEvent eEvent = new Events.FlagsEvent(false, false, false, false, true);
		EventBus.getDefault().post(eEvent);
	}

	// 关闭
	public void close() {
		// Finishes the activity; onDestroy then cancels pending requests and unregisters the
		// upload receiver.
		finish();
	}

	// 空间编辑的消息(仅网络获取的空间)
	private void postSpaceEditEvent() {
		// Posted only for records fetched from the network.
		if (isFromNet) {
			Events.MapEvent event = new Events.MapEvent(false);
			EventBus.getDefault().post(event);
		}
	}

	private void onRealSaleOn() {

	}

	private void onRealSaleOff() {

	}

	/**
	 * 功能选择监听器
	 */
	private CompoundButton.OnCheckedChangeListener functionCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Slot order matches fillFormFromDetail and the codes built in submitRelease;
			// cb_fuhua, held in decorationCheckBox, is slot 0 and is sent as code 1.
			KeyboardUtils.hideKeyboard(EditSpaceCangActivity.this);
			switch (buttonView.getId()) {
				case R.id.cb_fuhua:
					functionFlags[0] = isChecked;
					break;
				case R.id.cb_bangong:
					functionFlags[1] = isChecked;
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

	// 价格预警布局(仓库)
	public void showPriceWarningDialog() {
		// Reuses a two-button dialog layout: "去修改" just closes it, and "继续提交" sets isPricePass and
		// calls submitRelease again, which re-runs validation before posting.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
		Button okBtn = (Button) view.findViewById(R.id.order_ok);
		TextView contentTextView = (TextView) view.findViewById(R.id.order_content);
		contentTextView.setText("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点");
		Button cancelBtn = (Button) view.findViewById(R.id.order_think);
		cancelBtn.setText("继续提交");
		okBtn.setText("去修改");
		final AlertDialog dialog = builder.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		// 去修改
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 继续提交
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before resubmitting so the new request carries pricepass "1".
				isPricePass = true;
				submitRelease();
				dialog.dismiss();
			}
		});
	}

}
