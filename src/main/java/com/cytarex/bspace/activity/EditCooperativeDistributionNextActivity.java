/*
 * Second step of editing a cooperative distribution lead: it prefills a form from the server data
 * passed in the intent, lets the user change contacts, industry, price and unit, and move-in time,
 * then writes the form back into the request param and posts it to the edit endpoint. onCreate
 * reads both extras before bindClickListeners, which wires the views and adapter and only then
 * calls fillFromResult, because the prefill needs the adapter and the param. Menu choices travel
 * to fillParams as tags on the TextViews that show them. Every request is tagged with TAG, and
 * onDestroy cancels all of them.
 */
package com.cytarex.bspace.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.LinkmanAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CooperativeDistributionParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChoiceBidResult;
import com.cytarex.bspace.http.result.EditCooperResult;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.LinkmanResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.EditTextEmotionFilter;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes.DetailEvent;
import com.cytarex.bspace.util.event.EventTypes.RefreshEvent;
import com.cytarex.bspace.util.event.EventTypes.RefreshListEvent;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.List;

public class EditCooperativeDistributionNextActivity extends BaseActivity implements
        View.OnClickListener, LinkmanAdapter.LinkmanClickListener {
    /**
     * Used both as the Volley request tag and as the log tag; onDestroy cancels every queued
     * request carrying it.
     */
    private static final String TAG = "EditCooperativeDistributionNextActivity";
    /**
     * Replaced in onCreate by the "param" extra. fillParams mutates it and submit sends it.
     */
    private CooperativeDistributionParam param = new CooperativeDistributionParam();
    /**
     * The same list instance is handed to linkmanAdapter, so additions and removals here show up
     * after notifyDataSetChanged. Index i is expected to match child i of contractContainer in
     * syncLinkmans.
     */
    private List<LinkmanResult> linkmans = new ArrayList<>();
    private LinkmanAdapter linkmanAdapter;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleView;
    @InjectView(value = R.id.delegation_contract_container)
    private RecyclerView contractContainer;
    @InjectView(value = R.id.rl_add_contract)
    private RelativeLayout addContractLayout;
    @InjectView(value = R.id.cooper_next_industry)
    private TextView industryView;
    @InjectView(value = R.id.ruzhu_tog_switch)
    private MultiSlideSwitch moveInSwitch;
    @InjectView(value = R.id.vacancy_time_layout)
    private LinearLayout vacancyTimeLayout;
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView vacancyTimeView;
    @InjectView(value = R.id.price_spinner)
    private TextView priceView;
    @InjectView(value = R.id.cooper_next_direct_submit)
    private TextView directSubmitButton;
    @InjectView(value = R.id.cooper_next_submit)
    private TextView submitButton;
    @InjectView(value = R.id.cooper_next_enterprise)
    private EditTextEmotionFilter enterpriseNameInput;
    @InjectView(value = R.id.industry_price)
    private EditText priceInput;
    /**
     * Set once the industry request returns ret 1, even when its body is null. After that, clicks
     * only open the menu and never reload.
     */
    private boolean industryLoaded;
    /**
     * Server copy of the lead being edited. fillFromResult and fillParams call getYxinfo() on it
     * without a null check.
     */
    private EditCooperResult.BodyBean bodyResult;
    /**
     * Parallel to industries by index. The chosen index is stored as industryView's tag and mapped
     * back through industries in fillParams.
     */
    private String[] industryNames;
    /**
     * Starts as the server's industry id and is replaced only when the user picks an industry from
     * the menu.
     */
    private String enterpriseType;
    private String moveInType;
    private String priceUnit;//价格单位
    private ArrayList<IndustryInfoResult.IndustryInfo> industries = new ArrayList<>();
    private boolean immediateMoveIn = true;
    private String scoreInfo = "";
    /**
     * Contact string from the incoming param. fillParams rebuilds linkmansinfo from this prefix on
     * every call, so pressing submit twice does not append the rows twice.
     */
    private String firstLinkman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperativedistributionnext);
        titleView.setText("编辑线索");
        Intent dataIntent = getIntent();
        param = (CooperativeDistributionParam) dataIntent.getSerializableExtra("param");
        // Both extras must be present; the code dereferences param here and bodyResult in
        // fillFromResult without checks.
        firstLinkman = param.getLinkmansinfo();
        bodyResult = (EditCooperResult.BodyBean) dataIntent.getSerializableExtra("result");
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag means Volley will not deliver pending responses, so their callbacks do
        // not run against a destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private void bindClickListeners() {
        // Each clickable view is wrapped in a DebouncedClickListener around this activity, so
        // onClick below dispatches them all by view id.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        directSubmitButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        addContractLayout.setOnClickListener(new DebouncedClickListener(this));
        industryView.setOnClickListener(new DebouncedClickListener(this));
        vacancyTimeView.setOnClickListener(new DebouncedClickListener(this));
        priceView.setOnClickListener(new DebouncedClickListener(this));
        // Reassigned before the adapter is created so the adapter and this activity hold the same
        // list.
        linkmans = new ArrayList<>();
        contractContainer.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        linkmanAdapter = new LinkmanAdapter(linkmans, this);
        linkmanAdapter.setListener(this);
        contractContainer.setAdapter(linkmanAdapter);
        moveInSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position 1 means move in immediately and hides the vacancy-time row. Position 2
                // means a chosen date and shows it. Any other position changes nothing.
                switch (position) {
                    case 1:
                        immediateMoveIn = true;
                        vacancyTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        immediateMoveIn = false;
                        vacancyTimeLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        fillFromResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.common_back_btn_iv:
                finish();
                break;
            //添加负责人
            case R.id.rl_add_contract:
                // Copies text typed in the existing rows into their LinkmanResult objects before
                // the data change, so the edits are held by the list when the rows are rebound.
                syncLinkmans();
                linkmans.add(new LinkmanResult());
                linkmanAdapter.notifyDataSetChanged();
                break;
            //价格单位
            case R.id.price_spinner:

                // The unit menu opens only for yxtype "1"; for other types the click does nothing.
                // Typeid "15" gets the store_price options and every other typeid gets price.
                if ("1".equals(param.getYxtype())) {
                    switch (param.getTypeid()) {//根据typeid不同，显示的价格单位选项也不同
                        case "15":
                            String[] storePrice = getResources().getStringArray(R.array.store_price);
                            showPriceMenu(getString(R.string.choice_unit), priceView, storePrice);

                            break;
                        default:
                            String[] price = getResources().getStringArray(R.array.price);
                            showPriceMenu(getString(R.string.choice_unit), priceView, price);
                            break;
                    }
                }

                break;

            //行业类型
            case R.id.cooper_next_industry:
                // The first click loads the industries, and the load opens the menu itself on
                // success. Later clicks reuse the cached names, and do nothing if the loaded list
                // was empty.
                if (industryLoaded) {
                    if (industries.size() > 0) {
                        showIndexMenu("", industryView, industryNames);
                    }
                } else {
                    loadIndustries();
                }
                break;
            //空置时间
            case R.id.vacancy_time_spinner:
                // The one-based menu stores the position plus one as a string tag. For example,
                // the third entry gives "3", which fillParams sends as yjrz.
                String[] vacancyTimes = getResources().getStringArray(R.array.lasttimes);
                showOneBasedMenu("", vacancyTimeView, vacancyTimes);
                break;
            //提交
            case R.id.cooper_next_direct_submit:
            // Both submit buttons behave the same way: copy the form into param, then post it.
            case R.id.cooper_next_submit:
                fillParams();
                submit();
                break;
            default:
                break;
        }
    }

    private void fillParams() {
        // The lead id always comes from the server copy, turned into a String by concatenation.
        param.setWtid("" + bodyResult.getYxinfo().getWtid());
        // An empty name field keeps whatever enterprise name the incoming param already had.
        if (!TextUtils.isEmpty(enterpriseNameInput.getText().toString())) {
            param.setEnterpriseName(enterpriseNameInput.getText().toString());
        }
        if (!"".equals(industryView.getText().toString())) {
            // A tag of -1 (set in fillFromResult) means no new pick, so the server industry id in
            // enterpriseType is sent. Otherwise the tag is the Integer index from showIndexMenu.
            // For example, tag 2 is parsed back to 2 and gives industries.get(2).getInduid().
            if (!"-1".equals(industryView.getTag().toString())) {
                enterpriseType = industries.get(NumberParser.parseInt(industryView.getTag().
                        toString())).getInduid();
            }
            param.setEnterpriseType(enterpriseType);
        }
        //参考租金
        if (!TextUtils.isEmpty(priceInput.getText().toString())) {
            param.setMaxprice(priceInput.getText().toString());
            //价格单位
            if (NumberParser.parseInt(param.getYxtype()) == 1 && !"-1".equals(String.valueOf(priceView.getTag()))) {
                priceUnit = priceView.getTag().toString();
                param.setMaxpriceUnit(priceUnit);

            }
        }
        // Immediate move-in is sent as "4". Otherwise the vacancy-time tag is sent. That tag still
        // holds the server's raw yjrz when the user made no pick, so a lead saved as "4" and
        // switched to a later date without choosing a time sends "1", the first option.
        if (immediateMoveIn) {
            param.setYjrz("4");
        } else {
            moveInType = vacancyTimeView.getTag().toString();
            if ("4".equals(moveInType)) {
                moveInType = "1";
            }
            param.setYjrz(moveInType);
        }
        // Rebuilds linkmansinfo as firstLinkman followed by ";name,phone" for each row that has a
        // phone. A row without a name uses its one-based position instead, and a row without a
        // phone is skipped. For example, "A,111" plus rows {B,222}, {"",333} and {C,""} gives
        // "A,111;B,222;2,333".
        syncLinkmans();
        param.setLinkmansinfo(firstLinkman);
        for (int i = 0; i < linkmans.size(); i++) {
            LinkmanResult linkman = linkmans.get(i);
            if (!TextUtils.isEmpty(linkman.getPhone())) {
                if (!TextUtils.isEmpty(linkman.getName())) {
                    param.setLinkmansinfo(param.getLinkmansinfo() + ";" + linkman.getName()
                            + "," + linkman.getPhone());
                } else {
                    param.setLinkmansinfo(param.getLinkmansinfo() + ";" + (i + 1) + "," + linkman
                            .getPhone());
                }
            }
        }

    }

    /**
     * Posts param to the edit URL. On ret 1 with an empty score info, it posts RefreshEvent and
     * DetailEvent, sets RESULT_OK and finishes. With score info, it posts RefreshEvent and
     * RefreshListEvent, sets RESULT_OK, and finishes only when the score dialog is dismissed. Any
     * other ret shows the server message. A network error is only logged. The loading view is
     * dismissed in every case.
     */
    private void submit() {
        showLoading(false);
        ApiRequest<ChoiceBidResult> request = new ApiRequest<>(
                ApiUrls.cooperationEditUrl,
                param,
                ChoiceBidResult.class,
                null, new Response.Listener<ChoiceBidResult>() {
            @Override
            public void onResponse(ChoiceBidResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    scoreInfo = response.getGetscoreinfo();
                    if (TextUtils.isEmpty(scoreInfo)) {//如果scoreinfo为空，则广播刷新页面并finish。
                        RefreshEvent refreshEvent = new RefreshEvent(true);
                        EventBus.getDefault().post(refreshEvent);
                        setResult(RESULT_OK);
                        DetailEvent event = new DetailEvent(true);
                        EventBus.getDefault().post(event);
                         finish();
                    }else{
                        RefreshEvent refreshEvent = new RefreshEvent(true);
                        EventBus.getDefault().post(refreshEvent);
                        notifyRefresh();
                        setResult(RESULT_OK);
                        ScoreDialog dialog = ScoreDialog.create(EditCooperativeDistributionNextActivity.this, scoreInfo,
                                response.getMsg());
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                finish();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    Toast.makeText(EditCooperativeDistributionNextActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        // Lets onDestroy find and cancel this request.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 更新成功后，发出提醒
     */
    private void notifyRefresh() {
        // Posted only on the path that shows the score dialog.
        RefreshListEvent refreshListEvent = new RefreshListEvent();
        EventBus.getDefault().post(refreshListEvent);
    }

    /**
     * Syncs before removing so the rows after the removed one keep their typed text as they shift
     * up. For example, removing row 0 of two moves row 1's synced name and phone to index 0.
     */
    @Override
    public void onItemClick(View view, int position) {
        syncLinkmans();
        linkmans.remove(position);
        linkmanAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the current text straight from the row views, pairing child i with linkmans.get(i),
     * and assumes every row is attached in list order. It depends on the row layout: child 2 is
     * the name LinearLayout and child 4 the phone one, each with its input at child 1. Changing
     * the row layout breaks these casts.
     */
    private void syncLinkmans() {
        for (int i = 0; i < contractContainer.getChildCount(); i++) {
            LinearLayout linkmanLayout = (LinearLayout) contractContainer.getChildAt(i);
            LinearLayout linkmanNameLayout = (LinearLayout) linkmanLayout.getChildAt(2);
            EditTextEmotionFilter editTextName = (EditTextEmotionFilter) linkmanNameLayout.getChildAt(1);
            linkmans.get(i).setName(editTextName.getText().toString());
            LinearLayout linkmanPhoneLayout = (LinearLayout) linkmanLayout.getChildAt(4);
            EditTextEmotionFilter editTextPhone = (EditTextEmotionFilter) linkmanPhoneLayout.getChildAt(1);
            linkmans.get(i).setPhone(editTextPhone.getText().toString());
        }
    }

    /**
     * Fetches the industry list with a plain BaseParam. On ret 1, it replaces industries, rebuilds
     * the parallel name array and opens the menu at once. A null body shows a toast but still
     * counts as loaded, so later clicks find an empty list and do nothing.
     */
    private void loadIndustries() {
        showLoading(false);
        // This local shadows the field param; the edit param is not touched here.
        BaseParam param = new BaseParam();

        ApiRequest<IndustryInfoResult> request = new ApiRequest<>(ApiUrls
                .industryInfoUrl, param, IndustryInfoResult.class, null, new Response
                .Listener<IndustryInfoResult>() {
            @Override
            public void onResponse(IndustryInfoResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    industryLoaded = true;
                    if (response.getBody() != null) {
                        industries.clear();
                        industries.addAll(response.getBody());
                        industryNames = new String[industries.size()];
                        for (int i = 0; i < industries.size(); i++) {
                            industryNames[i] = industries.get(i).getTypename();
                        }
                        showIndexMenu("", industryView, industryNames);
                    } else {
                        Toast.makeText(EditCooperativeDistributionNextActivity.this, R.string.tip_no_industry_data, Toast
                                .LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditCooperativeDistributionNextActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores the zero-based Integer index as the tag, which fillParams turns back into an index
     * into industries. A touch outside the menu cancels it.
     */
    public void showIndexMenu(String title, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title)
                .setItems(items).setCancelableOnTouchOutside(true).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int item) {
                textView.setText(items[item]);
                textView.setTag(item);
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean yesOrCancel) {
            }
        }).show();
    }

    /**
     * Stores the position plus one as a String tag, matching the yjrz codes that fillParams sends.
     */
    public void showOneBasedMenu(String title, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title)
                .setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int item) {
                textView.setText(items[item]);
                textView.setTag("" + (item + 1));
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean yesOrCancel) {
            }
        }).show();
    }

    /**
     * Stores the position plus one as the unit code, except the entry whose text equals
     * yuan_m_year, which always gets "5" wherever it sits. For example, the second entry gives
     * "2".
     */
    public void showPriceMenu(String title, final TextView textView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title)
                .setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int item) {
                textView.setText(items[item]);
                if (getString(R.string.yuan_m_year).equals(items[item])) {
                    textView.setTag("5");
                } else {
                    textView.setTag("" + (item + 1));
                }
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean yesOrCancel) {
            }
        }).show();
    }

    /**
     * Prefills the form from the server copy. If no contacts are returned, one blank row is added
     * so the form always shows at least one.
     */
    private void fillFromResult() {
        //负责人
        if (bodyResult.getYxinfo().getWtbackcust() != null && bodyResult.getYxinfo()
                .getWtbackcust().size() > 0) {
            for (int i = 0; i < bodyResult.getYxinfo().getWtbackcust().size(); i++) {
                LinkmanResult linkmanResult = new LinkmanResult();
                linkmanResult.setName(bodyResult.getYxinfo()
                        .getWtbackcust().get(i).getName());
                linkmanResult.setPhone(bodyResult.getYxinfo().getWtbackcust().get(i).getTel());
                linkmans.add(linkmanResult);
            }
        } else {
            linkmans.add(new LinkmanResult());
        }
        linkmanAdapter.notifyDataSetChanged();
        //合作价格
        priceInput.setText(bodyResult.getYxinfo().getMaxprice());
        //价格单位
        switch (param.getYxtype()) {
            case "1":
                // The server's unit is shown only when the lead's typeid is unchanged. Otherwise
                // the tag is -1, so fillParams leaves the unit unset until the user picks one.
                if (param.getTypeid().equals(bodyResult.getYxinfo().getTypeid())) {
                    priceUnit = bodyResult.getYxinfo().getMaxpriceUnit();
                    priceView.setText(ListingFormatter.getPriceUnitByTypeOrArea("1", bodyResult
                            .getYxinfo().getMaxpriceUnit(), NumberParser.parseInt(bodyResult
                            .getYxinfo().getTypeid())));
                    priceView.setTag(bodyResult.getYxinfo().getMaxpriceUnit());
                } else {
                    priceView.setTag(-1);
                }
                break;
            default:
                break;
        }
        //企业名称
        enterpriseNameInput.setText(bodyResult.getYxinfo().getCompanyname());
        //行业
        if (!TextUtils.isEmpty(bodyResult.getYxinfo().getIndustryname())) {
            industryView.setText(bodyResult.getYxinfo().getIndustryname());
        }
        // -1 marks "no new industry chosen", so fillParams keeps the server id stored in
        // enterpriseType on the next line.
        industryView.setTag(-1);
        enterpriseType = bodyResult.getYxinfo().getIndustryid();
        //入驻时间
        switch (NumberParser.parseInt(bodyResult.getYxinfo().getYjrz())) {
            case 1:
                moveInSwitch.setDefaultChkNumber(2);
                moveInSwitch.configure(2,83,220,"立即入驻","","择期入驻");
                immediateMoveIn = false;
                vacancyTimeLayout.setVisibility(View.VISIBLE);
                vacancyTimeView.setText(getResources().getStringArray(R.array.lasttimes)[0]);
                break;
            case 2:
                moveInSwitch.setDefaultChkNumber(2);
                moveInSwitch.configure(2,83,220,"立即入驻","","择期入驻");
                immediateMoveIn = false;
                vacancyTimeLayout.setVisibility(View.VISIBLE);
                vacancyTimeView.setText(getResources().getStringArray(R.array.lasttimes)[1]);
                break;
            case 3:
                moveInSwitch.setDefaultChkNumber(2);
                moveInSwitch.configure(2,83,220,"立即入驻","","择期入驻");
                immediateMoveIn = false;
                vacancyTimeLayout.setVisibility(View.VISIBLE);
                vacancyTimeView.setText(getResources().getStringArray(R.array.lasttimes)[2]);
                break;
            case 4:
                moveInSwitch.setDefaultChkNumber(1);
                moveInSwitch.configure(2,83,220,"立即入驻","","择期入驻");
                immediateMoveIn = true;
                vacancyTimeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The tag keeps the raw server code, so submitting without a new pick resends it. For
        // example, server "2" stays "2" as yjrz.
        vacancyTimeView.setTag(bodyResult.getYxinfo().getYjrz());
    }

}
