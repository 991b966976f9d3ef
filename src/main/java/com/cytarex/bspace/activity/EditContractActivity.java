/*
 * Edits an existing lease contract. onCreate reads the contract id from the intent and queues two
 * tagged requests: the industry list and the contract data. Their listener objects receive this
 * activity and fill the customer, space, lease and commission sections through the package-visible
 * fill methods. The date pickers, the space picker result and the price, property-fee and amount
 * text watchers then change the form and the fields that back it. Either button builds a
 * SetLeaseDataParam from the views and those fields. Only the step-two button validates the form
 * before submitting. onDestroy cancels every request still queued under TAG.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.EditAgreementParam;
import com.cytarex.bspace.http.param.SetLeaseDataParam;
import com.cytarex.bspace.http.result.AgreementResult;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.SetLeaseDataResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.LeaseDateUtils;
import com.cytarex.bspace.util.PriceFormatUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.RefreshEvent2;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 编辑合同
 */

public class EditContractActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the tag on every request this activity queues, so onDestroy can cancel all of them
     * with one cancelAll call.
     */
    public static final String TAG = "EditContractActivity";
    //选择空间请求码
    public static final int REQUEST_SELECT_SPACE = 1003;

    //租赁内容
    //门牌号
    @InjectView(R.id.contract_space_roomnumber)
    private EditTextEmotionFilter roomNumberInput;
    //面积
    @InjectView(R.id.contract_space_area)
    private TextView areaText;
    /**
     * The unit shown here comes from the space type id in fillSpaceInfo, not from the server.
     */
    @InjectView(R.id.contract_space_areaUnit)
    private TextView areaUnitText;
    //单位租金
    @InjectView(R.id.contract_space_price)
    EditTextEmotionFilter priceInput;
    @InjectView(R.id.contract_space_priceUnit)
    private TextView priceUnitText;
    /**
     * Raw price unit code from the server. The view beside the price shows a formatted label
     * instead, and buildLeaseParam sends this raw code back.
     */
    private String priceUnit;
    //物业费
    @InjectView(R.id.contract_space_wyfee)
    EditTextEmotionFilter wyfeeInput;
    @InjectView(R.id.contract_space_wyfeeUnit)
    private TextView wyfeeUnitText;
    /**
     * Raw property-fee unit code, kept for the same reason as priceUnit. wyfeeUnitText shows only
     * its display name.
     */
    private String wyfeeUnit;
    //合同总金额
    @InjectView(R.id.contract_contract_money)
    EditTextEmotionFilter totalAmountInput;
    //合同起始-结束时间
    @InjectView(R.id.contract_contract_timeFrom)
    TextView startTimeText;
    @InjectView(R.id.contract_contract_timeTo)
    TextView endTimeText;
    //出租月数
    @InjectView(R.id.contract_contract_month)
    private TextView monthsText;
    //佣金分成
    @InjectView(R.id.contract_fee_kjsUserName)
    private TextView kjsUserNameText;
    @InjectView(R.id.contract_fee_kjsPercent)
    private TextView kjsPercentText;
    //委托营销方
    @InjectView(R.id.contract_fee_wtyxUserName)
    private TextView wtyxUserNameText;
    @InjectView(R.id.contract_fee_wtyxPercent)
    private TextView wtyxPercentText;
    //促成方
    @InjectView(R.id.contract_fee_cjUserName)
    private TextView cjUserNameText;
    @InjectView(R.id.contract_fee_cjPercent)
    private TextView cjPercentText;
    //佣金分成,详细设置
    private String kjsUid;
    /**
     * Commission uids and percents come from the loaded contract or from the chosen space in
     * fillCommissionInfo, and buildLeaseParam sends them unchanged. The percent text views show
     * the same values with a "%" added.
     */
    private String kjsPercent;
    private String wtyxUid;
    private String wtyxPercent;
    private String cjUid;
    private String cjPercent;

    //选择日期
    int startYear, startMonth, startDay; //开始时间
    /**
     * A zero in any of these six fields means "not chosen". Months are stored 1-based, so the date
     * pickers subtract one from them, and updateLeaseMonths runs only when all six are non-zero.
     */
    int endYear, endMonth, endDay; //结束时间

    //提交按钮
    @InjectView(R.id.contract_btn_list)
    private TextView listButton;
    @InjectView(R.id.contract_btn_step2)
    private TextView step2Button;


    /**
     * Read from the "isFromWeb" extra in onCreate, defaulting to false.
     */
    boolean fromWeb; //是否来自 H5
    String contractId; //合同id
    String spaceId;
    String kjId; //空间编号
    /**
     * True when the loaded space has a non-empty kjid. While it is true, clicks on the space
     * number log and return instead of opening the space picker.
     */
    private boolean spaceLocked; //空间是否锁定

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.contract_hint_content)
    private TextView hintText;
    /**
     * Shows the customer number, which buildLeaseParam sends back as wtyxid.
     */
    @InjectView(R.id.contract_customer_num)
    TextView customerNumText;
    //客户姓名,客户电话
    @InjectView(R.id.contract_customer_name)
    private EditTextEmotionFilter customerNameInput;
    @InjectView(R.id.contract_customer_phone)
    private EditTextEmotionFilter customerPhoneInput;
    //公司名称,行业
    @InjectView(R.id.contract_customer_ClientName)
    private EditTextEmotionFilter companyNameInput;
    @InjectView(R.id.contract_customer_industry)
    private EditTextEmotionFilter industryInput;

    //租赁空间展示
    //空间编号
    @InjectView(R.id.contract_space_id)
    private TextView spaceIdText;
    //空间类型
    @InjectView(R.id.contract_space_type)
    private TextView spaceTypeText;
    /**
     * Space type id from fillSpaceInfo. It picks the area unit and is sent as typeid on submit.
     */
    private String typeId;
    //项目名称
    @InjectView(R.id.contract_space_projectname)
    private TextView projectNameText;
    //业务联系人,联系电话
    @InjectView(R.id.contract_space_linkman)
    private EditTextEmotionFilter linkmanInput;
    @InjectView(R.id.contract_space_linkmanmobile)
    private EditTextEmotionFilter linkmanMobileInput;
    //地址
    @InjectView(R.id.contract_space_address)
    private TextView addressText;
    //权属单位
    @InjectView(R.id.contract_space_blockname)
    private TextView blockNameText;
    //所属楼层
    @InjectView(R.id.contract_space_layer)
    private TextView layerText;

    /**
     * Pattern matching the zero-padded strings that updateLeaseMonths builds from the stored year,
     * month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read by onClick to build the industry menu. While it is empty, clicking the industry field
     * only shows a no-data toast.
     */
    ArrayList<IndustryInfoResult.IndustryInfo> industryList = new ArrayList<>();

    /**
     * Registers for RefreshEvent2 and binds the listeners before loading anything, so the views
     * respond as soon as data arrives. The industry list and the contract load run as two separate
     * queued requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_contract);
        EventBus.getDefault().register(this, RefreshEvent2.class, new Class[0]);
        bindClickListeners();
        //获取编辑合同
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractid");
        fromWeb = intent.getBooleanExtra("isFromWeb", false);
        // Both requests carry TAG, so leaving the screen before they finish cancels them in
        // onDestroy.
        loadIndustryList();
        loadContract();
    }

    /**
     * 获取合同信息
     */
    private void loadContract() {
        // Only the contract id is sent. The AgreementResult is handled by
        // EditContractAgreementListener, which receives this activity.
        EditAgreementParam param = new EditAgreementParam();
        param.agreement_id = contractId;
        // The loading state is turned on here. It is not turned off anywhere in this class, so the
        // listeners own that step.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.setAgreementDataUrl, param, AgreementResult.class, null,
                new EditContractAgreementListener(this), new EditContractAgreementErrorListener(this));

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Every clickable view routes through a DebouncedClickListener wrapping this activity, so
     * onClick dispatches on the view id. The three text watchers also receive this activity.
     */
    private void bindClickListeners() {
        //客户行业
        industryInput.setOnClickListener(new DebouncedClickListener(this));
        //开始结束日期选择
        startTimeText.setOnClickListener(new DebouncedClickListener(this));
        // Start and end are separate views, so each opens its own picker and keeps its own year,
        // month and day fields.
        endTimeText.setOnClickListener(new DebouncedClickListener(this));
        //选择出租空间
        spaceIdText.setOnClickListener(new DebouncedClickListener(this));
        //下一步
        listButton.setOnClickListener(new DebouncedClickListener(this));
        step2Button.setOnClickListener(new DebouncedClickListener(this));
        //返回
        backButton.setOnClickListener(new DebouncedClickListener(this));
        //单位租金输入监听
        priceInput.addTextChangedListener(new EditContractPriceWatcher(this));
        //物业费输入监听
        wyfeeInput.addTextChangedListener(new EditContractWyfeeWatcher(this));
        //总金额输入监听
        totalAmountInput.addTextChangedListener(new EditContractAmountWatcher(this));
    }

    void showHint(String html) {
        hintText.setText(html);
    }

    /**
     * 填写客户信息
     *
     * @param info
     */
    void fillCustomerInfo(AgreementResult.WtinfoBean info) {
        // The customer number goes into a plain TextView, so it is displayed but not editable, and
        // it is read back on submit.
        customerNumText.setText(info.getWtyxid());
        customerNameInput.setText(info.getTruename());
        customerPhoneInput.setText(info.getPhone());
        companyNameInput.setText(info.getCompany());
        //显示行业id,名称
        if (TextUtils.isEmpty(info.getCus_hy())) {
            // An empty industry id becomes the tag "0". validateForm treats a tag parsing to 0 as
            // "no industry chosen" and blocks step two.
            industryInput.setTag("0");
        } else {
            industryInput.setTag(info.getCus_hy());
        }
        industryInput.setText(info.getCus_hyname());
    }

    /**
     * 填充空间信息
     *
     * @param info
     */
    void fillSpaceInfo(AgreementResult.KjsinfoBean info) {
        //空间编号
        kjId = info.getKjid();
        // A non-empty space number locks the picker. For example, a loaded kjid sets spaceLocked
        // to true, disables the view and drops its rounded grey background. An empty kjid leaves
        // the view enabled so a space can be picked.
        spaceIdText.setText(info.getKjid());
        //是否锁定空间
        if (!TextUtils.isEmpty(info.getKjid()))
            spaceLocked = true;
        else
            spaceLocked = false;
        if (spaceLocked) {  //锁定
            spaceIdText.setEnabled(false);
            spaceIdText.setFocusable(false);
            spaceIdText.setBackgroundResource(R.drawable.shape_null);
        } else { //解锁
            spaceIdText.setEnabled(true);
            spaceIdText.setFocusable(true);
            spaceIdText.setBackgroundResource(R.drawable.shape_grey_circle);
        }
        //空间类型
        spaceTypeText.setText(info.getTypename());
        // Kept in a field because the space type text view holds only the name, while the id is
        // needed when submitting.
        typeId = info.getTypeid();
        //项目ID,名称
        projectNameText.setTag(info.getProjectid());
        // The project id travels on the view's tag and the project name in its text.
        // buildLeaseParam reads both back.
        projectNameText.setText(info.getProjectname());
        //联系人,联系电话
        linkmanInput.setText(info.getLinkman());
        linkmanMobileInput.setText(info.getLinkmanmobile());
        //地址
        addressText.setText(info.getAddress());
        //权属单位
        blockNameText.setText(info.getBlockname());
        //所在楼层
        layerText.setText(info.getLayer());
        //门牌号
        roomNumberInput.setText(info.getRoomnumber());
        //面积
        String areaUnit = "";
        // With an empty type id the unit stays "". Type id "13" shows 亩, and any other non-empty
        // id shows ㎡.
        if (!TextUtils.isEmpty(info.getTypeid())) {
            if ("13".equals(info.getTypeid()))
                areaUnit = "亩";
            else
                areaUnit = "㎡";
        }
        // Concatenating with "" turns whatever getArea returns into text, so a null area would
        // appear as "null".
        areaText.setText(info.getArea() + "");
        areaUnitText.setText(areaUnit);
        //价格 为0时不显示
        if (!TextUtils.isEmpty(info.getPrice()) && 0.0 != NumberUtils.parseDoubleSafe(info.getPrice())) {
            priceInput.setText(info.getPrice());
        }
        if (!TextUtils.isEmpty(info.getTypeid())) {
            // The price unit label depends on the type id, the yixiang value and the raw unit.
            // Without a type id the label is not set at all.
            priceUnitText.setText(PriceFormatUtils.format(info.getTypeid(), info.getYixiang(), info.getPriceunit()));
        }
        priceUnit = info.getPriceunit();
        //物业费
        if (!TextUtils.isEmpty(info.getWyfee()) && 0.0 != NumberUtils.parseDoubleSafe(info.getWyfee())) {
            // The same non-empty and non-zero rule as the price applies to the property fee.
            wyfeeInput.setText(info.getWyfee());
        }
        if (!TextUtils.isEmpty(info.getWyfeeunit())) {
            wyfeeUnitText.setText(PriceFormatUtils.unitName(info.getWyfeeunit()));
        }
        wyfeeUnit = info.getWyfeeunit();
    }

    /**
     * 填充出租信息
     *
     * @param kjsinfo
     */
    void fillLeaseInfo(AgreementResult.KjsinfoBean kjsinfo) {
        //总金额
        if (!TextUtils.isEmpty(kjsinfo.getAmount()) && 0.0 != NumberUtils.parseDoubleSafe(kjsinfo.getAmount())) {
            // A zero or empty amount leaves the field as it is. Setting the text here will also
            // fire the amount text watcher.
            totalAmountInput.setText(kjsinfo.getAmount());
        }
        //起止时间
        String startTime = kjsinfo.getStart_time();
        String endTime = kjsinfo.getEnd_time();
        // The raw strings are shown as received. Only the parsed numbers below feed the pickers
        // and the month count.
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
        //时间转为xxxx xx xx
        if (!TextUtils.isEmpty(startTime) && startTime.contains("-")) {
            try {
                // For a value such as "Y-03-15" the three parts give month 3 and day 15. With
                // fewer than three parts the index error is caught and logged, but parts already
                // parsed stay assigned.
                String value[] = startTime.split("-");
                startYear = Integer.parseInt(value[0]);
                startMonth = Integer.parseInt(value[1]);
                startDay = Integer.parseInt(value[2]);
            } catch (Exception e) {
                MessageUtils.logErrorWithTag(TAG, "格式不正确 :" + startTime);
            }
        }
        // Parsing the end date follows the same rules as the start date. If it fails, the end
        // fields keep their earlier values, which may be zero.
        if (!TextUtils.isEmpty(endTime) && endTime.contains("-")) {
            try {
                String value[] = endTime.split("-");
                endYear = Integer.parseInt(value[0]);
                endMonth = Integer.parseInt(value[1]);
                endDay = Integer.parseInt(value[2]);
            } catch (Exception e) {
                MessageUtils.logErrorWithTag(TAG, "格式不正确 :" + endTime);
            }
        }
        //租期
        monthsText.setText(kjsinfo.getLeases());
    }

    /**
     * 填充佣金分成信息
     *
     * @param cinfo
     */
    void fillCommissionInfo(AgreementResult.CommissionlistBean cinfo) {
        // Each percent view is filled only when its value is non-empty, so an empty value leaves
        // that view's earlier text in place. Each user name is always set.
        kjsUserNameText.setText(cinfo.getKjsUserName());
        if (!TextUtils.isEmpty(cinfo.getKjsPercent())) {
            kjsPercentText.setText(cinfo.getKjsPercent() + "%");
        }
        wtyxUserNameText.setText(cinfo.getWtyxUserName());
        if (!TextUtils.isEmpty(cinfo.getWtyxPercent())) {
            wtyxPercentText.setText(cinfo.getWtyxPercent() + "%");
        }

        cjUserNameText.setText(cinfo.getCjUserName());
        if (!TextUtils.isEmpty(cinfo.getCjPercent())) {
            cjPercentText.setText(cinfo.getCjPercent() + "%");
        }
        //绑定佣金信息
        kjsUid = cinfo.getKjsuid();
        kjsPercent = cinfo.getKjsPercent();
        wtyxUid = cinfo.getWtyxuid();
        wtyxPercent = cinfo.getWtyxPercent();
        cjUid = cinfo.getCjuid();
        cjPercent = cinfo.getCjPercent();
    }

    @Override
    public void onClick(View v) {
        // Hiding the keyboard first keeps it from covering the picker, menu or dialog that the
        // click opens.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv: //返回
                showDismissDialog();
                break;
            case R.id.contract_contract_timeFrom://开始时间
                showStartDatePicker();
                break;
            case R.id.contract_contract_timeTo: //结束时间
                showEndDatePicker();
                break;
            case R.id.contract_customer_industry://客户行业
                if (industryList == null || industryList.size() == 0) {
                    Toast.makeText(context, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
                } else {
                    // The names are added in the same order as industryList, so a position in the
                    // menu matches the same position in the list.
                    ArrayList<String> items = new ArrayList<>();
                    for (IndustryInfoResult.IndustryInfo info : industryList) {
                        items.add(info.getTypename());
                    }
                    //显示行业列表的菜单
                    String[] arrayItems = items.toArray(new String[industryList.size()]);
                    showIndustryMenu(getString(R.string.tip_company_type), industryInput, arrayItems, true);
                }
                break;
            case R.id.contract_space_id://选择空间编号
                // A locked space only logs and returns, so the space picker never opens.
                if (spaceLocked) {
                    com.cytarex.bspace.util.MessageUtils.logInfoWithTag("mytest", "不能改空间编号");
                    return;
                } else {
                    //可以修改空间编号
                    Intent intent = new Intent(context, LookSpaceActivity.class);
                    // The result comes back in onActivityResult under REQUEST_SELECT_SPACE.
                    intent.putExtra("wtyxid", spaceId);
                    startActivityForResult(intent, REQUEST_SELECT_SPACE);
                }
                break;
            case R.id.contract_btn_step2: //提交第一步
                //先检测才提交
                if (validateForm()) {
                    submitLease(buildLeaseParam("2"), 2);
                }
                break;

            // This button sends status "1" and step 1 without running validateForm, so empty
            // fields are submitted as empty strings.
            case R.id.contract_btn_list:
                submitLease(buildLeaseParam("1"), 1);
                break;
        }
    }

    /**
     * 获取行业列表
     */
    private void loadIndustryList() {
        // A bare BaseParam is used, so the request has no contract-specific input.
        // EditContractIndustryListener receives the result.
        BaseParam param = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.industryInfoUrl, param, IndustryInfoResult.class, null,
                new EditContractIndustryListener(this), new EditContractIndustryErrorListener(this));
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 显示行业列表
     *
     * @param title
     * @param input
     * @param items
     * @param isSingle
     */
    public void showIndustryMenu(String title, final TextView input, final String[] items, boolean isSingle) {
        // The select listener gets the target view and the same items array, so it can map the
        // chosen position back to an industry.
        ShowToUpMenu.createBuilder(context, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setSingleChoice(isSingle)
                .setListener(new EditContractIndustrySelectListener(this, input, items))
                .show();
    }

    /**
     * 开始时间
     */
    public void showStartDatePicker() {
        // An unset field falls back to today's date. A stored month is 1-based, so month 3 is
        // passed as 2, the 0-based value that DatePickerDialog and Calendar.MONTH use.
        Calendar c = Calendar.getInstance();
        final int year = startYear == 0 ? c.get(Calendar.YEAR) : startYear;
        final int month = startMonth == 0 ? c.get(Calendar.MONTH) : startMonth - 1;
        final int day = startDay == 0 ? c.get(Calendar.DAY_OF_MONTH) : startDay;
        // The date-set callback is null, so the chosen date is read only by the positive-button
        // listener, which also receives the dialog.
        final DatePickerDialog pickerDialog = new DatePickerDialog(this, null, year, month, day);
        pickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new EditContractStartDateListener(this, pickerDialog));
        pickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new EditContractStartCancelListener(this));
        pickerDialog.show();
    }

    /**
     * 结束时间
     */
    public void showEndDatePicker() {
        // The end picker applies the same defaults and the same month conversion as the start
        // picker, but uses the end fields.
        Calendar c = Calendar.getInstance();
        final int year = endYear == 0 ? c.get(Calendar.YEAR) : endYear;
        final int month = endMonth == 0 ? c.get(Calendar.MONTH) : endMonth - 1;
        final int day = endDay == 0 ? c.get(Calendar.DAY_OF_MONTH) : endDay;
        final DatePickerDialog pickerDialog = new DatePickerDialog(this, null, year, month, day);
        // The positive-button listener is expected to store the end date and refresh the month
        // count. The negative-button listener gets only this activity.
        pickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new EditContractEndDateListener(this, pickerDialog));
        pickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new EditContractEndCancelListener(this));
        pickerDialog.show();
    }

    /**
     * 更新出租月数
     */
    final void updateLeaseMonths() {
        //日期都选择了
        if (startYear != 0 && startMonth != 0 && startDay != 0
                && endYear != 0 && endMonth != 0 && endDay != 0) {
            // Padding makes the strings match "yyyy-MM-dd". For example, year Y, month 3 and day 5
            // become "Y-03-05" before parsing.
            try {
                String from = startYear + "-" + NumberUtils.padTwoDigits(startMonth) + "-" + NumberUtils.padTwoDigits(startDay);
                String to = endYear + "-" + NumberUtils.padTwoDigits(endMonth) + "-" + NumberUtils.padTwoDigits(endDay);
                Date start = dateFormat.parse(from);
                Date end = dateFormat.parse(to);
                // An end date earlier than the start date clears the month count and the end text,
                // so validateForm then rejects step two until a new end date is picked.
                if (end.before(start)) {
                    monthsText.setText("");
                    endTimeText.setText("");
                    Toast.makeText(context, "结束时间必须早于开始时间", Toast.LENGTH_SHORT).show();
                } else if (start.after(end)) {
                    monthsText.setText("");
                    startTimeText.setText("");
                    Toast.makeText(context, "开始时间必须晚于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The month count is worked out by LeaseDateUtils.monthsBetween from the two
                    // parsed dates, with the end date passed first.
                    monthsText.setText("" + LeaseDateUtils.monthsBetween(end, start));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for REQUEST_SELECT_SPACE is handled. A cancelled picker leaves
        // the form as it was.
        super.onActivityResult(requestCode, resultCode, data);
        //选择空间结果
        if (requestCode == REQUEST_SELECT_SPACE && resultCode == RESULT_OK) {
            // kjs 空间信息
            AgreementResult.KjsinfoBean kjsinfo = (AgreementResult.KjsinfoBean) data.getSerializableExtra("kjsinfoBean");
            // 佣金信息
            AgreementResult.CommissionlistBean commissionInfo = (AgreementResult.CommissionlistBean) data.getSerializableExtra("commissionlistBean");
            //填充空间信息
            fillSpaceInfo(kjsinfo);
            //填充佣金分成信息
            fillCommissionInfo(commissionInfo);
            MessageUtils.logInfo("刷新当前页");
            MessageUtils.logInfoWithTag(TAG, "选择完空间后 \n" + kjsinfo.toString());
        }
    }

    /**
     * 检测表单何时可以提交
     *
     * @return
     */
    private boolean validateForm() {
        // The checks run in form order, and only the first failing field shows a toast. Returns
        // true only when every field is filled, an industry tag other than 0 is set and the lease
        // months are present.
        boolean validated = false;
        if (TextUtils.isEmpty(customerNameInput.getText().toString())) {
            Toast.makeText(context, "客户姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(customerPhoneInput.getText().toString())) {
            Toast.makeText(context, "客户电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(companyNameInput.getText().toString())) {
            Toast.makeText(context, "企业名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(industryInput.getTag().toString()) == 0) {
            Toast.makeText(this, "请选择公司行业", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(spaceIdText.getText().toString())) {
            Toast.makeText(context, "空间编号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(roomNumberInput.getText().toString())) {
            Toast.makeText(context, "门牌号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(priceInput.getText().toString())) {
            Toast.makeText(context, "单位租金不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(wyfeeInput.getText().toString())) {
            Toast.makeText(context, "物业费不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(totalAmountInput.getText().toString())) {
            Toast.makeText(context, "合同总金额不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(startTimeText.getText().toString())) {
            Toast.makeText(context, "出租起始时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(endTimeText.getText().toString())) {
            Toast.makeText(context, "出租结束时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(monthsText.getText().toString())) {
            // This text is empty until either fillLeaseInfo fills it or updateLeaseMonths computes
            // a count from both dates.
            Toast.makeText(context, "请选择租期", Toast.LENGTH_SHORT).show();
        } else {
            validated = true;
        }
        return validated;
    }

    /**
     * Every value is read from the current views, tags and stored fields at the moment of the
     * click, so edits since loading are included. The status string separates the two buttons: "1"
     * or "2".
     */
    private SetLeaseDataParam buildLeaseParam(String status) {
        SetLeaseDataParam param = new SetLeaseDataParam();
        param.setAgreement_id(contractId);
        param.setCus_company(companyNameInput.getText().toString());
        param.setCus_name(customerNameInput.getText().toString());
        param.setCus_phone(customerPhoneInput.getText().toString());
        param.setCus_hy(industryInput.getTag().toString());
        param.setKjs_address(addressText.getText().toString());
        // The project id is read back from the view's tag, where fillSpaceInfo put it.
        param.setProjectid(projectNameText.getTag().toString());
        param.setPjtitle(projectNameText.getText().toString());
        param.setKjid(spaceIdText.getText().toString());
        param.setTypeid(typeId);
        param.setKjs_user(linkmanInput.getText().toString());
        param.setKjs_user_phone(linkmanMobileInput.getText().toString());
        param.setBlockname(blockNameText.getText().toString());
        param.setLayer(layerText.getText().toString());
        param.setRoomnumber(roomNumberInput.getText().toString());
        param.setArea(areaText.getText().toString());
        param.setPrice(priceInput.getText().toString());
        // The raw unit codes are sent, not the formatted labels shown next to the inputs.
        param.setPriceunit(priceUnit);
        param.setWyfee(wyfeeInput.getText().toString());
        param.setWyfeeunit(wyfeeUnit);
        //租期
        param.setLeases(monthsText.getText().toString());
        param.setStart_time(startTimeText.getText().toString());
        param.setEnd_time(endTimeText.getText().toString());
        param.setAmount(totalAmountInput.getText().toString());
        //提交佣金内容
        param.setKjsuid(kjsUid);
        param.setKjsPercent(kjsPercent);
        param.setWtyxuid(wtyxUid);
        param.setWtyxPercent(wtyxPercent);
        param.setCjuid(cjUid);
        param.setCjPercent(cjPercent);
        //客户信息
        param.setWtyxid(customerNumText.getText().toString());
        // The status is "1" from the list button and "2" from step two.
        param.setStatus(status);
        return param;
    }

    /**
     * 提交合同
     */
    private void submitLease(SetLeaseDataParam param, final int step) {
        // The step number is passed to EditContractSubmitListener, so it can react differently to
        // the two buttons.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.setLeaseDataUrl, param, SetLeaseDataResult.class, null,
                new EditContractSubmitListener(this, step), new EditContractSubmitErrorListener(this));

        request.setTag(EditContractActivity.TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG drops all queued requests from this screen, including the loads and
        // any submit. Unregistering matches the registration made in onCreate.
        RequestManager.getInstance().getRequestQueue().cancelAll(EditContractActivity.TAG);
        EventBus.getDefault().unregister(this, new Class[]{RefreshEvent2.class});
    }

    /**
     * Called through the EventBus registration from onCreate. The activity closes only when the
     * event asks for it.
     */
    public void onEvent(RefreshEvent2 event) {
        if (event.shouldFinish()) {
            finish();
        }
    }

    /**
     * 退出对话框
     */
    private void showDismissDialog() {
        // In this layout, the view with id dialog_ok is held as cancelbutton, and both buttons get
        // listeners that receive the dialog.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_contract_dismiss, null);
        TextView dismissButton = (TextView) dialogView.findViewById(R.id.dialog_dismiss);
        TextView cancelbutton = (TextView) dialogView.findViewById(R.id.dialog_ok);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dismissButton.setOnClickListener(new DebouncedClickListener(new EditContractDialogDismissListener(this, dialog)));
        dialog.setContentView(dialogView);
        //监听点击
        cancelbutton.setOnClickListener(new DebouncedClickListener(new EditContractDialogOkListener(this, dialog)));
        //重新绘制大小
        dialog.show();
        // The size is set after show() so it applies to the dialog's live window. The width is 85%
        // of the screen, for example 918 px on a 1080 px screen, and the height is fixed at 175
        // dp.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//获取屏幕宽度
        int height = dm.heightPixels;//获取屏幕高度
        dialog.getWindow().setLayout(((int) (width * 0.85)), DisplayUtils.dpToPx(this, 175));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation dialog as the back button, and the default back
        // handling does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            showDismissDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
