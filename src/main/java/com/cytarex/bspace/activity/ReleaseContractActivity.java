/*
 * Collects the first step of a lease contract. On start it fetches the industry list and, when the
 * intent carries a customer id, the agreement details that prefill the customer, space and
 * commission sections. The user edits fields and picks an industry, the dates and, if allowed,
 * another space through LookSpaceActivity, whose result refills the space and commission sections.
 * Both submit buttons send the form built by buildLeaseParam: status "1" saves without checks, and
 * status "2" is sent only after validateForm passes. Network callbacks are static nested listeners
 * holding the activity, and all three requests are tagged with TAG so onDestroy can cancel them.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.AgreementParam;
import com.cytarex.bspace.http.param.SetLeaseDataParam;
import com.cytarex.bspace.http.result.AgreementResult;
import com.cytarex.bspace.http.result.AgreementResult.CommissionlistBean;
import com.cytarex.bspace.http.result.AgreementResult.KjsinfoBean;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.IndustryInfoResult.IndustryInfo;
import com.cytarex.bspace.http.result.SetLeaseDataResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.RefreshEvent2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.dordator.core.utils.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.DatePicker;

/**
 * 填写合同页面
 */
public class ReleaseContractActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tag put on every request this page queues; onDestroy cancels by this tag so no pending
     * callback reaches a destroyed page.
     */
    public static final String TAG = ReleaseContractActivity.class.getName();
    /**
     * Request code for LookSpaceActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_LOOK_SPACE = 1003;

    // 合同价格输入框
    @InjectView(R.id.contract_space_price)
    EditTextEmotionFilter priceEdit;
    @InjectView(R.id.contract_space_priceUnit)
    private TextView priceUnitView;
    /**
     * Raw price unit from the space data, kept as received for the submit param, while
     * priceUnitView shows a formatted label built from it.
     */
    private String priceUnit;

    @InjectView(R.id.contract_space_wyfee)
    EditTextEmotionFilter wyfeeEdit;
    @InjectView(R.id.contract_space_wyfeeUnit)
    private TextView wyfeeUnitView;
    /**
     * Raw property fee unit, kept as received for the submit param, while wyfeeUnitView shows the
     * monthly label built from it.
     */
    private String wyfeeUnit;

    /**
     * Total contract amount, typed by the user; nothing on this page computes it from price, fee
     * or lease length.
     */
    @InjectView(R.id.contract_contract_money)
    private EditTextEmotionFilter moneyEdit;

    // 合同起止时间，可选择
    @InjectView(R.id.contract_contract_timeFrom)
    TextView timeFromView;
    @InjectView(R.id.contract_contract_timeTo)
    TextView timeToView;
    @InjectView(R.id.contract_contract_month)
    private TextView monthView;
    /**
     * Pattern updateLeaseMonths uses to parse the picked dates back into Date values before
     * comparing them.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Picked start date. A 0 in any part means not picked yet, and the month is 1-based, i.e. the
     * picker's month plus one.
     */
    int fromYear;
    int fromMonth;
    int fromDay;
    /**
     * Picked end date, following the same rules as the start fields.
     */
    int toYear;
    int toMonth;
    int toDay;

    @InjectView(R.id.contract_btn_list)
    private TextView listButton;
    @InjectView(R.id.contract_btn_step2)
    private TextView step2Button;
    /**
     * Set from the agreement detail response; sent as agreement_id on submit and passed to the
     * second step.
     */
    String agreementId;
    /**
     * Space id: first taken from the intent, then replaced by the kjid of whatever space data
     * fillSpaceInfo last received, and handed to the second step.
     */
    String kjId;
    /**
     * Customer intention id from the intent; without it no agreement is loaded. Also passed to
     * LookSpaceActivity so it can offer spaces for this customer.
     */
    private String wtyxId;
    /**
     * Fixed in onCreate: true when the intent carried a space id, which makes the space id field
     * read-only so no other space can be picked.
     */
    private boolean hasKjId;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backIcon;

    @InjectView(R.id.contract_hint_content)
    private TextView hintContentView;

    // ======客户信息部分
    @InjectView(R.id.contract_customer_num)
    private TextView customerNumView;
    @InjectView(R.id.contract_customer_name)
    private EditTextEmotionFilter customerNameEdit;
    @InjectView(R.id.contract_customer_phone)
    private EditTextEmotionFilter customerPhoneEdit;
    @InjectView(R.id.contract_customer_ClientName)
    private EditTextEmotionFilter customerCompanyEdit;
    @InjectView(R.id.contract_customer_industry)
    private EditTextEmotionFilter industryEdit;
    /**
     * Industries from the server, in the same order as the menu items built in onClick, so a menu
     * index also indexes this list.
     */
    ArrayList<IndustryInfo> industryList = new ArrayList<IndustryInfo>();

    // =====房源信息部分
    @InjectView(R.id.contract_space_id)
    private TextView spaceIdView;
    @InjectView(R.id.contract_space_type)
    private TextView spaceTypeView;
    /**
     * Type id of the current space, sent on submit; fillSpaceInfo also uses it to choose the area
     * unit and the price label.
     */
    private String typeId;
    @InjectView(R.id.contract_space_projectname)
    private TextView projectNameView;
    @InjectView(R.id.contract_space_linkman)
    private EditTextEmotionFilter linkmanEdit;
    @InjectView(R.id.contract_space_linkmanmobile)
    private EditTextEmotionFilter linkmanMobileEdit;
    @InjectView(R.id.contract_space_address)
    private TextView addressView;
    @InjectView(R.id.contract_space_blockname)
    private TextView blockNameView;
    @InjectView(R.id.contract_space_layer)
    private TextView layerView;
    @InjectView(R.id.contract_space_roomnumber)
    private EditTextEmotionFilter roomNumberEdit;
    @InjectView(R.id.contract_space_area)
    private TextView areaView;
    @InjectView(R.id.contract_space_areaUnit)
    private TextView areaUnitView;

    // =====提成比例部分
    @InjectView(R.id.contract_fee_kjsUserName)
    private TextView kjsUserNameView;
    @InjectView(R.id.contract_fee_kjsPercent)
    private TextView kjsPercentView;
    /**
     * Commission uids and percents for the three parties, cached as received and sent unchanged on
     * submit; the views show the percents with a % sign.
     */
    private String kjsUid;
    private String kjsPercent;
    @InjectView(R.id.contract_fee_wtyxUserName)
    private TextView wtyxUserNameView;
    @InjectView(R.id.contract_fee_wtyxPercent)
    private TextView wtyxPercentView;
    private String wtyxUid;
    private String wtyxPercent;
    @InjectView(R.id.contract_fee_cjUserName)
    private TextView cjUserNameView;
    @InjectView(R.id.contract_fee_cjPercent)
    private TextView cjPercentView;
    private String cjUid;
    private String cjPercent;


    /**
     * Reads both ids from the intent and starts the loads. The industry list loads in every case;
     * the agreement loads only with a customer id, otherwise a toast shows and the form stays
     * empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_contract);
        // Registered here and unregistered in onDestroy; onEvent closes the page when a
        // RefreshEvent2 asks for it.
        EventBus.getDefault().register(this, RefreshEvent2.class, new Class[0]);

        Intent intent = getIntent();
        wtyxId = intent.getStringExtra("wtyxid");
        kjId = intent.getStringExtra("kjid");

        loadIndustries();
        if (!TextUtils.isEmpty(kjId)) {
            hasKjId = true;
        } else {
            hasKjId = false;
        }
        if (!TextUtils.isEmpty(wtyxId)) {
            loadAgreement();
        } else {
            Toast.makeText(this, R.string.tender_detail_id_empty, Toast.LENGTH_SHORT).show();
        }

        bindClickListeners();
    }

    /**
     * Asks for the agreement detail of the logged-in user and this customer, adding the space id
     * only when one is known. The loading view shown here is dismissed by both the success and the
     * error listener.
     */
    private void loadAgreement() {
        AgreementParam param = new AgreementParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        param.setWtyxid(wtyxId);
        if (!TextUtils.isEmpty(kjId)) {
            param.setKjid(kjId);
        }

        showLoading(true);
        ApiRequest<AgreementResult> request = new ApiRequest<AgreementResult>
                (ApiUrls.agreementDetailUrl, param, AgreementResult.class, null,
                        new AgreementSuccessListener(this), new AgreementErrorListener(this));
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Every click goes through a DebouncedClickListener that forwards to onClick, so one handler
     * switches on the view id. Each of the three number fields gets its own DecimalTextWatcher
     * subclass bound to that field.
     */
    private void bindClickListeners() {
        industryEdit.setOnClickListener(new DebouncedClickListener(this));
        timeFromView.setOnClickListener(new DebouncedClickListener(this));
        timeToView.setOnClickListener(new DebouncedClickListener(this));
        spaceIdView.setOnClickListener(new DebouncedClickListener(this));
        listButton.setOnClickListener(new DebouncedClickListener(this));
        step2Button.setOnClickListener(new DebouncedClickListener(this));
        backIcon.setOnClickListener(new DebouncedClickListener(this));

        priceEdit.addTextChangedListener(new PriceTextWatcher3(this));
        wyfeeEdit.addTextChangedListener(new WyfeeTextWatcher(this));
        moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
    }


    private void setHintContent(String content) {
        hintContentView.setText(content);
    }

    /**
     * Fills the customer number, name and phone; the company and industry are set by
     * AgreementSuccessListener itself.
     */
    private void fillCustomerInfo(AgreementResult.WtinfoBean wtyxinfo) {
        customerNumView.setText(wtyxinfo.getWtyxid());
        customerNameEdit.setText(wtyxinfo.getTruename());
        customerPhoneEdit.setText(wtyxinfo.getPhone());
    }

    /**
     * Copies one space's data into the space section, whether it comes from the agreement detail
     * or from LookSpaceActivity. kjId is overwritten here, so the second step always gets the
     * space shown on screen.
     */
    private void fillSpaceInfo(KjsinfoBean spaceInfo) {
        kjId = spaceInfo.getKjid();
        spaceIdView.setText(spaceInfo.getKjid());
        // A space fixed by the intent is shown without a frame and disabled, and onClick ignores
        // taps on it; otherwise the field stays tappable for picking another space.
        if (hasKjId) {
            spaceIdView.setEnabled(false);
            spaceIdView.setFocusable(false);
            spaceIdView.setBackgroundResource(R.drawable.shape_null);
        } else {
            spaceIdView.setEnabled(true);
            spaceIdView.setFocusable(true);
            spaceIdView.setBackgroundResource(R.drawable.shape_grey_circle);
        }
        spaceTypeView.setText(spaceInfo.getTypename());
        typeId = spaceInfo.getTypeid();
        projectNameView.setText(spaceInfo.getProjectname());
        linkmanEdit.setText(spaceInfo.getLinkman());
        linkmanMobileEdit.setText(spaceInfo.getLinkmanmobile());
        addressView.setText(spaceInfo.getAddress());
        blockNameView.setText(spaceInfo.getBlockname());
        layerView.setText(spaceInfo.getLayer());
        roomNumberEdit.setText(spaceInfo.getRoomnumber());

        // Area unit: empty when the type id is empty, 亩 for type id 13, and ㎡ for any other type
        // id.
        String sign = "";
        if (!TextUtils.isEmpty(spaceInfo.getTypeid())) {
            if ("13".equals(spaceInfo.getTypeid())) {
                sign = "亩";
            } else {
                sign = "㎡";
            }
        }
        areaView.setText("" + spaceInfo.getArea());
        areaUnitView.setText(sign);
        // Price and fee are written only when non-empty and parsing to a non-zero value, so a zero
        // from the server leaves the field as it was for the user to fill in.
        if (!TextUtils.isEmpty(spaceInfo.getPrice()) && 0 != NumberUtils.parseDoubleSafe(spaceInfo.getPrice())) {
            priceEdit.setText(spaceInfo.getPrice());
        }
        if (!TextUtils.isEmpty(spaceInfo.getTypeid())) {
            // The label combines type, intention and unit, and is built only when a type id
            // exists; the raw unit below is stored either way.
            priceUnitView.setText(ListingFormatter.getPriceLabelByBuilding(spaceInfo.getTypeid(), spaceInfo.getYixiang(), spaceInfo.getPriceunit()));
        }
        priceUnit = spaceInfo.getPriceunit();

        if (!TextUtils.isEmpty(spaceInfo.getWyfee()) && 0 != NumberUtils.parseDoubleSafe(spaceInfo.getWyfee())) {
            wyfeeEdit.setText(spaceInfo.getWyfee());
        }
        if (!TextUtils.isEmpty(spaceInfo.getWyfeeunit())) {
            wyfeeUnitView.setText(ListingFormatter.getMonthlyPriceUnit(spaceInfo.getWyfeeunit()));
        }
        wyfeeUnit = spaceInfo.getWyfeeunit();
    }

    /**
     * Shows the three parties' names and percents and caches the raw values for buildLeaseParam. A
     * percent is shown as value plus %, e.g. 30 becomes 30%; an empty percent leaves the view's
     * text as it was, while the cached field still takes the empty value.
     */
    private void fillCommissionInfo(CommissionlistBean commissionlist) {
        kjsUserNameView.setText(commissionlist.getKjsUserName());
        if (!TextUtils.isEmpty(commissionlist.getKjsPercent())) {
            kjsPercentView.setText(commissionlist.getKjsPercent() + "%");
        }
        wtyxUserNameView.setText(commissionlist.getWtyxUserName());
        if (!TextUtils.isEmpty(commissionlist.getWtyxPercent())) {
            wtyxPercentView.setText(commissionlist.getWtyxPercent() + "%");
        }
        cjUserNameView.setText(commissionlist.getCjUserName());
        if (!TextUtils.isEmpty(commissionlist.getCjPercent())) {
            cjPercentView.setText(commissionlist.getCjPercent() + "%");
        }
        kjsUid = commissionlist.getKjsuid();
        kjsPercent = commissionlist.getKjsPercent();
        wtyxUid = commissionlist.getWtyxuid();
        wtyxPercent = commissionlist.getWtyxPercent();
        cjUid = commissionlist.getCjuid();
        cjPercent = commissionlist.getCjPercent();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first so it does not cover the dialogs and menus opened below.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                showDismissDialog();
                break;
            // Save to the list: no validation and status 1, so a partly filled form can still be
            // stored.
            case R.id.contract_btn_list:
                submitLease(buildLeaseParam("1"), 1);
                break;
            // Next step: only a form that passes validateForm is sent, with status 2.
            case R.id.contract_btn_step2:
                if (validateForm()) {
                    submitLease(buildLeaseParam("2"), 2);
                }
                break;
            case R.id.contract_contract_timeFrom:
                showFromDatePicker();
                break;
            case R.id.contract_contract_timeTo:
                showToDatePicker();
                break;
            case R.id.contract_customer_industry:
                // Industry menu: names are collected in list order; with no list yet, because the
                // load failed or is still pending, only a toast shows.
                if (industryList != null && industryList.size() != 0) {
                    ArrayList<String> stringList = new ArrayList<>();
                    for (IndustryInfoResult.IndustryInfo info : industryList) {
                        stringList.add(info.getTypename());
                    }
                    String[] array = stringList.toArray(new String[industryList.size()]);
                    showPickerMenu(getString(R.string.tip_company_type), industryEdit, array, true);
                } else {
                    Toast.makeText(this, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contract_space_id:
                // Only a space not fixed by the intent can be changed; the picked space comes back
                // through onActivityResult.
                if (hasKjId) {
                    MessageUtils.logInfoWithTag("mytest", "不能改空间编号");
                } else {
                    Intent intent = new Intent(this, LookSpaceActivity.class);
                    intent.putExtra("wtyxid", wtyxId);
                    startActivityForResult(intent, REQUEST_LOOK_SPACE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加载行业列表
     */
    private void loadIndustries() {
        // Sent with a bare base param and no loading view, so its error listener has nothing to
        // dismiss and only logs.
        BaseParam param = new BaseParam();

        ApiRequest<IndustryInfoResult> request = new ApiRequest<IndustryInfoResult>
                (ApiUrls.industryInfoUrl, param, IndustryInfoResult.class, null,
                        new IndustrySuccessListener(this), new IndustryErrorListener(this));
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public void showPickerMenu(String title, TextView target, String[] strings, boolean removeNameTag) {
        // Shows a bottom menu of the given strings; the boolean only sets whether a touch outside
        // closes it. A pick puts the name in target and the industry id at the same index of
        // industryList in its tag, so strings must come from that list in order.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                    .setTitle(title)
                    .setItems(strings)
                    .setCancelableOnTouchOutside(removeNameTag)
                    .setListener(new IndustryPickListener(this, target, strings))
                    .show();
    }

    /**
     * 起始日期选择框
     */
    public void showFromDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // A part still 0 falls back to today's value; otherwise the stored 1-based month goes back
        // to the picker's 0-based one, e.g. stored month 3 opens the picker on index 2.
        int year = fromYear == 0 ? calendar.get(Calendar.YEAR) : fromYear;
        int month = fromMonth == 0 ? calendar.get(Calendar.MONTH) : fromMonth - 1;
        int day = fromDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : fromDay;

        // No date-set listener is passed; the custom positive button reads the picker itself, and
        // the negative one only dismisses.
        final DatePickerDialog dialog = new DatePickerDialog(this, null, year, month, day);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new FromDateOkListener(this, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new FromDateCancelListener(this));
        dialog.show();
    }
    /**
     * 终止日期选择框
     */
    public void showToDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // Same fallbacks as showFromDatePicker, applied to the end date fields.
        int year = toYear == 0 ? calendar.get(Calendar.YEAR) : toYear;
        int month = toMonth == 0 ? calendar.get(Calendar.MONTH) : toMonth - 1;
        int day = toDay == 0 ? calendar.get(Calendar.DAY_OF_MONTH) : toDay;

        final DatePickerDialog dialog = new DatePickerDialog(this, null, year, month, day);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new ToDateOkListener(this, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new ToDateCancelListener(this));
        dialog.show();
    }

    /**
     * Recomputes the lease length once all six date parts are set; both date pickers call it after
     * a pick. Each date is rebuilt as a string from its parts and parsed with dateFormat so the
     * two can be compared.
     */
    final void updateLeaseMonths() {
        if (fromYear != 0 && fromMonth != 0 && fromDay != 0 &&
                toYear != 0 && toMonth != 0 && toDay != 0) {
            try {
                Date date1 = dateFormat.parse(fromYear + "-"
                        + NumberUtils.padTwoDigits(fromMonth) + "-" + NumberUtils.padTwoDigits(fromDay));
                Date date2 = dateFormat.parse(toYear + "-"
                        + NumberUtils.padTwoDigits(toMonth) + "-" + NumberUtils.padTwoDigits(toDay));

                // An end date before the start date clears the month count and the shown end date
                // and shows a toast, so validateForm will stop the next-step submit.
                if (date2.before(date1)) {
                    monthView.setText("");
                    timeToView.setText("");
                    Toast.makeText(context, "结束时间必须早于开始时间", Toast.LENGTH_SHORT).show();
                } else if (date1.after(date2)) {
                    monthView.setText("");
                    timeFromView.setText("");
                    Toast.makeText(context, "开始时间必须晚于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Equal dates and end dates after the start land here; the month count comes
                    // from AppUtils2.monthsBetween with the end date passed first.
                    monthView.setText("" + AppUtils2.monthsBetween(date2, date1));
                }
            } catch (ParseException e) {
                // A parse failure is only printed, and the month field keeps its previous text.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode,resultCode,intent);
        if(requestCode==REQUEST_LOOK_SPACE&&resultCode== Activity.RESULT_OK){
            KjsinfoBean kjsinfoBean = (KjsinfoBean)intent.getSerializableExtra("kjsinfoBean");
            CommissionlistBean commissionlistBean = (CommissionlistBean)intent.getSerializableExtra("commissionlistBean");
            fillSpaceInfo(kjsinfoBean);
            fillCommissionInfo(commissionlistBean);
            MessageUtils.logInfo("刷新当前页");
        }
    }

    /**
     * Checks fields in screen order and stops at the first gap, showing its toast and returning
     * false. The industry counts as unpicked when its tag is null or parses to 0, the placeholder
     * the agreement listener sets. The lease length must be non-empty, and only a valid date pair
     * in updateLeaseMonths fills it.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(customerNameEdit.getText().toString())) {
            Toast.makeText(this, "客户姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(customerPhoneEdit.getText().toString())) {
            Toast.makeText(this, "客户电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(customerCompanyEdit.getText().toString())) {
            Toast.makeText(this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (industryEdit.getTag() == null || Integer.valueOf(industryEdit.getTag().toString()) == 0) {
            Toast.makeText(this, "请选择公司行业", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(spaceIdView.getText().toString())) {
            Toast.makeText(this, "空间编号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(roomNumberEdit.getText().toString())) {
            Toast.makeText(this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            Toast.makeText(this, "单位租金不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(wyfeeEdit.getText().toString())) {
            Toast.makeText(this, "物业费不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(moneyEdit.getText().toString())) {
            Toast.makeText(this, "合同总金额不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(timeFromView.getText().toString())) {
            Toast.makeText(this, "出租起始时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(timeToView.getText().toString())) {
            Toast.makeText(this, "出租结束时间不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(monthView.getText().toString())) {
            Toast.makeText(this, "请选择租期", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the submit body from what the views show now plus the cached fields: units, type id,
     * commission values and agreement id. The space id comes from spaceIdView and the customer id
     * from customerNumView, i.e. the values the server returned rather than the intent extras. An
     * industry with no tag is sent as 0.
     */
    private SetLeaseDataParam buildLeaseParam(String status) {
        SetLeaseDataParam param = new SetLeaseDataParam();
        param.setAgreement_id(agreementId);
        param.setCus_company(customerCompanyEdit.getText().toString());
        param.setCus_name(customerNameEdit.getText().toString());
        param.setCus_phone(customerPhoneEdit.getText().toString());
        param.setCus_hy(industryEdit.getTag() == null ? "0" : industryEdit.getTag().toString());
        param.setKjs_address(addressView.getText().toString());
        param.setPjtitle(projectNameView.getText().toString());
        param.setKjid(spaceIdView.getText().toString());
        param.setTypeid(typeId);
        param.setKjs_user(linkmanEdit.getText().toString());
        param.setKjs_user_phone(linkmanMobileEdit.getText().toString());
        param.setBlockname(blockNameView.getText().toString());
        param.setLayer(layerView.getText().toString());
        param.setRoomnumber(roomNumberEdit.getText().toString());
        param.setArea(areaView.getText().toString());
        param.setPrice(priceEdit.getText().toString());
        param.setPriceunit(priceUnit);
        param.setWyfee(wyfeeEdit.getText().toString());
        param.setWyfeeunit(wyfeeUnit);
        param.setLeases(monthView.getText().toString());
        param.setStart_time(timeFromView.getText().toString());
        param.setEnd_time(timeToView.getText().toString());
        param.setAmount(moneyEdit.getText().toString());
        param.setKjsuid(kjsUid);
        param.setKjsPercent(kjsPercent);
        param.setWtyxuid(wtyxUid);
        param.setWtyxPercent(wtyxPercent);
        param.setCjuid(cjUid);
        param.setCjPercent(cjPercent);
        param.setWtyxid(customerNumView.getText().toString());
        param.setStatus(status);
        return param;
    }

    /**
     * Sends the lease data behind a loading view; save travels to the success listener, which uses
     * it to choose between closing this page and opening the second step.
     */
    private void submitLease(SetLeaseDataParam param, int save) {
        showLoading(true);
        ApiRequest<SetLeaseDataResult> request = new ApiRequest<SetLeaseDataResult>
                (ApiUrls.setLeaseDataAltUrl, param, SetLeaseDataResult.class, null,
                        new LeaseSubmitSuccessListener(this, save), new LeaseSubmitErrorListener(this));
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Cancels this page's pending requests so the listeners, which hold this activity, do not
     * touch its views after it is gone, then drops the event subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{RefreshEvent2.class});
    }

    /**
     * Lets another page close this one by posting a RefreshEvent2 whose shouldFinish returns true.
     */
    public void onEvent(RefreshEvent2 event) {
        if (event.shouldFinish()) {
            finish();
        }
    }

    /**
     * Asks whether to leave the page; both the back icon and the back key open it.
     */
    private void showDismissDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_contract_dismiss,null);
        TextView dismiss = (TextView) contentView.findViewById(R.id.dialog_dismiss);
        TextView ok = (TextView) contentView.findViewById(R.id.dialog_ok);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dismiss.setOnClickListener(new DebouncedClickListener(new DismissCancelListener(this, dialog)));
        ok.setOnClickListener(new DebouncedClickListener(new DismissConfirmListener(this, dialog)));

        dialog.setContentView(contentView);
        dialog.show();
        // The size is set after show, at 85% of the screen width and 175dp high; e.g. a screen
        // 1080px wide gives a dialog 918px wide.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), DisplayUtils.dpToPx(this, 175));
    }

    /**
     * The back key opens the leave dialog instead of reaching super; every other key gets the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键非退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDismissDialog();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /** 协议详情返回：记下协议 id，填客户、行业、空间与提成三部分。 */
    static class AgreementSuccessListener implements Response.Listener<AgreementResult> {
        private final ReleaseContractActivity activity;

        AgreementSuccessListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * Loading is dismissed first so it closes on both branches. A null result or a ret other
         * than 1 shows the server message, or the network error when null, and leaves the form
         * empty.
         */
        @Override
        public void onResponse(AgreementResult result) {
            activity.dismissLoading();
            if (result == null || result.getRet() != 1) {
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored before anything else is filled, because both submit paths send it.
            activity.agreementId = result.getAgreementid();
            if (result.getWtinfo() != null) {
                AgreementResult.WtinfoBean info = result.getWtinfo();
                activity.fillCustomerInfo(info);
                activity.customerCompanyEdit.setText(info.getCompany());
                // "0" 表示未选行业：validateForm 拦下，选中后换成行业 id
                activity.industryEdit.setTag(TextUtils.isEmpty(info.getCus_hy()) ? "0" : info.getCus_hy());
                activity.industryEdit.setText(info.getCus_hyname());
            }
            // Each section is filled only when present, so a missing part leaves its views as they
            // were.
            if (result.getKjsinfo() != null) {
                activity.fillSpaceInfo(result.getKjsinfo());
            }
            if (result.getCommissionlist() != null) {
                activity.fillCommissionInfo(result.getCommissionlist());
            }
            // The statement text from the response goes into the hint area at the end of the form.
            activity.setHintContent(result.getStatementText());
        }
    }

    static class AgreementErrorListener implements Response.ErrorListener {
        private final ReleaseContractActivity activity;

        AgreementErrorListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * Transport failure: closes the loading view and shows the generic network error; the form
         * stays unfilled and nothing is retried.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 行业列表返回：存入 industryList，供行业选择菜单用。 */
    static class IndustrySuccessListener implements Response.Listener<IndustryInfoResult> {
        private final ReleaseContractActivity activity;

        IndustrySuccessListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * The list is replaced only on a good response, so a failed load keeps it empty and the
         * industry click shows the no-data toast.
         */
        @Override
        public void onResponse(IndustryInfoResult result) {
            if (result != null && result.getRet() == 1 && result.getBody() != null) {
                activity.industryList.clear();
                activity.industryList.addAll(result.getBody());
            }
        }
    }

    static class IndustryErrorListener implements Response.ErrorListener {
        private final ReleaseContractActivity activity;

        IndustryErrorListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * Only logs, since loadIndustries showed no loading view to dismiss.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            MessageUtils.logErrorWithTag(TAG, "industry list: " + error);
        }
    }

    /** 行业菜单选中：显示行业名，行业 id 存入 tag（提交时作 cus_hy）。 */
    static class IndustryPickListener implements ShowToUpMenu.MenuItemListener {
        private final ReleaseContractActivity activity;
        private final TextView target;
        private final String[] items;

        IndustryPickListener(ReleaseContractActivity activity, TextView target, String[] items) {
            this.activity = activity;
            this.target = target;
            this.items = items;
        }

        @Override
        public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
        }

        @Override
        public void onItemClick(ShowToUpMenu menu, int index) {
            // Out-of-range indexes are ignored. One index serves both items and industryList
            // because onClick built items from that list in the same order.
            if (index < 0 || index >= items.length) {
                return;
            }
            target.setText(items[index]);
            target.setTag(activity.industryList.get(index).getInduid());
        }
    }

    /**
     * Binds the shared DecimalTextWatcher to the price field; the two classes below do the same
     * for the fee and total amount fields.
     */
    static class PriceTextWatcher3 extends DecimalTextWatcher {
        PriceTextWatcher3(ReleaseContractActivity activity) {
            super(activity, activity.priceEdit);
        }
    }

    static class WyfeeTextWatcher extends DecimalTextWatcher {
        WyfeeTextWatcher(ReleaseContractActivity activity) {
            super(activity, activity.wyfeeEdit);
        }
    }

    static class MoneyTextWatcher extends DecimalTextWatcher {
        MoneyTextWatcher(ReleaseContractActivity activity) {
            super(activity, activity.moneyEdit);
        }
    }

    /** 起始日期“完成”：记下所选日期，显示并重算租期。 */
    static class FromDateOkListener implements DialogInterface.OnClickListener {
        private final ReleaseContractActivity activity;
        private final DatePickerDialog dialog;

        FromDateOkListener(ReleaseContractActivity activity, DatePickerDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * Reads the picker directly, since the dialog was built without a date-set listener. The
         * picker's 0-based month is stored plus one, e.g. index 0 becomes 1. The shown text is
         * built from the same parts updateLeaseMonths parses, and the lease length is then
         * recomputed.
         */
        @Override
        public void onClick(DialogInterface d, int which) {
            DatePicker picker = dialog.getDatePicker();
            activity.fromYear = picker.getYear();
            activity.fromMonth = picker.getMonth() + 1;
            activity.fromDay = picker.getDayOfMonth();
            activity.timeFromView.setText(activity.fromYear + "-" + NumberUtils.padTwoDigits(activity.fromMonth) + "-" + NumberUtils.padTwoDigits(activity.fromDay));
            activity.updateLeaseMonths();
        }
    }

    static class FromDateCancelListener implements DialogInterface.OnClickListener {
        private final ReleaseContractActivity activity;

        FromDateCancelListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * Only closes the dialog; the stored date parts and the shown text stay as they were.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** 终止日期“完成”：记下所选日期，显示并重算租期。 */
    static class ToDateOkListener implements DialogInterface.OnClickListener {
        private final ReleaseContractActivity activity;
        private final DatePickerDialog dialog;

        ToDateOkListener(ReleaseContractActivity activity, DatePickerDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * Mirror of the start listener for the end date; the recompute clears the shown end date
         * again when it falls before the start date.
         */
        @Override
        public void onClick(DialogInterface d, int which) {
            DatePicker picker = dialog.getDatePicker();
            activity.toYear = picker.getYear();
            activity.toMonth = picker.getMonth() + 1;
            activity.toDay = picker.getDayOfMonth();
            activity.timeToView.setText(activity.toYear + "-" + NumberUtils.padTwoDigits(activity.toMonth) + "-" + NumberUtils.padTwoDigits(activity.toDay));
            activity.updateLeaseMonths();
        }
    }

    static class ToDateCancelListener implements DialogInterface.OnClickListener {
        private final ReleaseContractActivity activity;

        ToDateCancelListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * Only closes the dialog, leaving the end date as it was.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /** 提交返回：save 1 存入列表后关闭本页，2 进入第二步（协议、费用、附件）。 */
    static class LeaseSubmitSuccessListener implements Response.Listener<SetLeaseDataResult> {
        private final ReleaseContractActivity activity;
        private final int save;

        LeaseSubmitSuccessListener(ReleaseContractActivity activity, int save) {
            this.activity = activity;
            this.save = save;
        }

        /**
         * On a failed result the form stays as it is, so the user can try again. Status 2 opens
         * the second step with the current space and agreement ids and keeps this page open;
         * status 1 shows the server message and closes this page.
         */
        @Override
        public void onResponse(SetLeaseDataResult result) {
            activity.dismissLoading();
            if (result == null || result.getRet() != 1) {
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (save == 2) {
                Intent intent = new Intent(activity, ReleaseContractStep2Activity.class);
                intent.putExtra("kjid", activity.kjId);
                intent.putExtra("agreement_id", activity.agreementId);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    static class LeaseSubmitErrorListener implements Response.ErrorListener {
        private final ReleaseContractActivity activity;

        LeaseSubmitErrorListener(ReleaseContractActivity activity) {
            this.activity = activity;
        }

        /**
         * Transport failure: hides the loading view and shows the network error; the form keeps
         * its content.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 退出对话框“取消”：留在本页。 */
    static class DismissCancelListener implements View.OnClickListener {
        private final ReleaseContractActivity activity;
        private final Dialog dialog;

        DismissCancelListener(ReleaseContractActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * Only closes the dialog; the form keeps its content.
         */
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** 退出对话框“确定”：关闭对话框并离开本页（未保存的内容不提交）。 */
    static class DismissConfirmListener implements View.OnClickListener {
        private final ReleaseContractActivity activity;
        private final Dialog dialog;

        DismissConfirmListener(ReleaseContractActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * Closes the dialog first, then the page, without sending anything.
         */
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
