/*
 * Second step of publishing a cooperative-distribution entry. It takes the partly filled
 * CooperativeDistributionParam from the launching intent and adds the enterprise name, industry,
 * prices, move-in time and an editable list of extra contacts, then posts it to the
 * cooperation-add endpoint. Both submit buttons run checkInput, then a confirm dialog, then a
 * notice dialog whose button calls fillParam and submit in that order. Menu choices are kept in
 * the tag of the TextView showing them, and fillParam reads those tags back. Contact text lives in
 * the RecyclerView rows until syncLinkmanInputs copies it into the linkman list, so every list
 * change and every submit copies first.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.http.result.LinkmanResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.EditTextEmotionFilter;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ScoreDialog;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.List;

public class CooperativeDistributionNextActivity extends BaseActivity implements View.OnClickListener, LinkmanAdapter.LinkmanClickListener {
    /**
     * Tag put on every Volley request sent from here, so onDestroy can cancel all pending ones
     * with a single cancelAll call.
     */
    private static final String TAG = "CooperativeDistributionNextActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView releaseBack;
    @InjectView(value = R.id.delegation_contract_container)
    private RecyclerView linkmanContainer;
    @InjectView(value = R.id.rl_add_contract)
    private RelativeLayout addLinkman;
    @InjectView(value = R.id.cooper_next_industry)
    private TextView tvIndustry;
    @InjectView(value = R.id.ruzhu_tog_switch)
    private MultiSlideSwitch tog;
    @InjectView(value = R.id.vacancy_time_layout)
    private LinearLayout slaveCon;
    @InjectView(value = R.id.vacancy_time_spinner)
    private TextView slaveSpinner;
    @InjectView(value = R.id.price_spinner)
    private TextView priceSpinner;
    @InjectView(value = R.id.cooper_next_direct_submit)
    private TextView directSubmit;
    @InjectView(value = R.id.cooper_next_submit)
    private TextView submit;
    @InjectView(value = R.id.cooper_next_enterprise)
    private EditTextEmotionFilter enterpriseName;
    @InjectView(value = R.id.industry_price)
    private EditText indRentPrice;
    @InjectView(value = R.id.cooper_next_price)
    private EditText startRentPrice;
    private ArrayList<IndustryInfoResult.IndustryInfo> industryInfo = new ArrayList<>();
    /**
     * Display names kept index-parallel to industryInfo; built only after a successful industry
     * load that has a non-null body.
     */
    private String[] industryName;
    /**
     * Replaced in onCreate by the instance from the intent extra; fillParam writes into it and
     * submit sends it.
     */
    private CooperativeDistributionParam param = new CooperativeDistributionParam();
    /**
     * True while the switch is at position 1 with the move-in time row hidden; fillParam then
     * sends move-in code 4 instead of the spinner tag.
     */
    private boolean vacancyHiddened = true;
    private LinkmanAdapter linkmanAdapter;
    private List<LinkmanResult> linkman = new ArrayList<>();
    /**
     * Set on any response with ret 1, even when the body is null; after that, taps on the industry
     * field no longer reload and open no menu while industryInfo is empty.
     */
    private boolean hadLoadIndustry;
    /**
     * Score text from the last successful submit; a non-empty value makes the success path show a
     * ScoreDialog before closing.
     */
    private String getscoreinfo = "";
    /**
     * Contact string that came in with the param; fillParam rebuilds linkmansinfo from it on each
     * call, so a repeated submit does not append the extra contacts twice.
     */
    private String firstLinkman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperativedistributionnext);
        // The launching intent must carry the "param" extra, since the result is dereferenced on
        // the next line.
        param = (CooperativeDistributionParam) getIntent().getSerializableExtra("param");
        firstLinkman = param.getLinkmansinfo();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private void initViews() {
        // Each listener is wrapped in DebouncedClickListener and routes back to onClick, which
        // dispatches on the view id.
        releaseBack.setOnClickListener(new DebouncedClickListener(this));
        directSubmit.setOnClickListener(new DebouncedClickListener(this));
        submit.setOnClickListener(new DebouncedClickListener(this));
        addLinkman.setOnClickListener(new DebouncedClickListener(this));
        tvIndustry.setOnClickListener(new DebouncedClickListener(this));
        slaveSpinner.setOnClickListener(new DebouncedClickListener(this));
        priceSpinner.setOnClickListener(new DebouncedClickListener(this));

        // The form opens with one blank contact row; the adapter shares this list, so later adds
        // and removes on it show up after notifyDataSetChanged.
        linkman = new ArrayList<>();
        linkman.add(new LinkmanResult());

        linkmanContainer.setLayoutManager(new FullyLinearRecyclerViewManager(this));
        linkmanAdapter = new LinkmanAdapter(linkman, this);
        linkmanAdapter.setListener(this);
        linkmanContainer.setAdapter(linkmanAdapter);

        // Presets the price unit label for yxtype 2, 4 and 5; for type 1 the unit is picked
        // through priceSpinner in onClick, and types 1, 3 or unknown values keep the layout's
        // text.
        switch (param.getYxtype()) {
            case "1":
                break;
            case "2":
                priceSpinner.setText(R.string.wanyuan_m);
                break;
            case "3":
                break;
            case "4":
                priceSpinner.setText(R.string.wanyuan_mu);
                break;
            case "5":
                priceSpinner.setText(R.string.wanyuan_mu);
                break;
        }
        tog.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position 1 hides the move-in time row and position 2 shows it; any other
                // position leaves the flag and the visibility unchanged.
                switch (position) {
                    case 1:
                        vacancyHiddened = true;
                        slaveCon.setVisibility(View.GONE);
                        break;
                    case 2:
                        vacancyHiddened = false;
                        slaveCon.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.rl_add_contract:
                // Copies the typed text into the list before adding, so the list matches the
                // screen when the adapter is told the data changed.
                syncLinkmanInputs();
                linkman.add(new LinkmanResult());
                linkmanAdapter.notifyDataSetChanged();
                break;
            case R.id.cooper_next_industry:
                // The first tap loads the industries and opens the menu when they arrive; later
                // taps reuse the cached names.
                if (hadLoadIndustry) {
                    if (industryInfo.size() > 0) {
                        showSingleChoiceMenu("", tvIndustry, industryName);
                    }
                } else {
                    loadIndustries();
                }

                break;
            case R.id.vacancy_time_spinner:
                // showIndexChoiceMenu stores the 1-based position as the tag, which fillParam
                // later sends as the move-in code.
                String[] lasttimes = getResources().getStringArray(R.array.lasttimes);
                showIndexChoiceMenu("", slaveSpinner, lasttimes);
                break;
            case R.id.price_spinner:
                // Only yxtype 1 lets the user pick a unit: typeid 15 uses the store price list and
                // every other typeid the general one.
                if ("1".equals(param.getYxtype())) {
                    switch (param.getTypeid()) {
                        case "15":
                            String[] shopPrices = getResources().getStringArray(R.array.store_price);
                            showPriceChoiceMenu(getString(R.string.choice_unit), priceSpinner, shopPrices);
                            break;
                        default:
                            String[] prices = getResources().getStringArray(R.array.price);
                            showPriceChoiceMenu(getString(R.string.choice_unit), priceSpinner, prices);
                            break;
                    }
                }
                break;
            case R.id.cooper_next_direct_submit:
            case R.id.cooper_next_submit:
                // Both submit buttons share one path: validation, confirm dialog, notice dialog,
                // then fillParam and submit.
                if (checkInput()) {
                    showReleaseConfirmDialog();
                }
                break;
        }
    }


    /**
     * Confirmation dialog. OK closes it and opens the notice dialog; cancel only closes it.
     */
    public void showReleaseConfirmDialog() {
        //提示弹出框
        View view = getLayoutInflater().inflate(R.layout.release_dialog_layout, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        final Dialog inflate = new Dialog(CooperativeDistributionNextActivity.this, R.style.MyDialog);
        cancel.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inflate.dismiss();
            }
        }));
        ok.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflate.dismiss();
                showWarmDialog();
            }
        }));
        inflate.setContentView(view);
        inflate.show();
        // Width is set after show() to 85% of the screen width (1080 px gives 918). The height
        // stays WRAP_CONTENT because params.height holds that constant.
        int windowWidth = ViewUtil.getScreenMetrics(this).widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.getWindow().setLayout((int) (windowWidth * 0.85), params.height);
    }

    /**
     * Notice dialog. Its button is the only route to fillParam and submit; it closes the dialog
     * first.
     */
    private void showWarmDialog() {
        View warmView = getLayoutInflater().inflate(R.layout.warm_dialog, null);
        TextView wart = (TextView) warmView.findViewById(R.id.warm_ok);
        final Dialog warmDialog = new Dialog(CooperativeDistributionNextActivity.this, R.style.MyDialog);
        wart.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warmDialog.dismiss();
                fillParam();
                submit();
            }
        }));
        warmDialog.setContentView(warmView);
        warmDialog.show();
        int windowWidth = ViewUtil.getScreenMetrics(this).widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        warmDialog.getWindow().setLayout((int) (windowWidth * 0.85), params.height);
    }

    /**
     * 拼接参数
     */
    private void fillParam() {
        //企业名称
        if (!TextUtils.isEmpty(enterpriseName.getText().toString())) {
            // Empty fields leave whatever value param already had rather than clearing it.
            param.setEnterpriseName(enterpriseName.getText().toString());
        }

        //行业分类
        if (!"".equals(tvIndustry.getText().toString())) {
            // The tag is the 0-based index set by showSingleChoiceMenu. For example, picking the
            // third name stores 2, and industryInfo.get(2).getInduid() is sent.
            param.setEnterpriseType(industryInfo.get(NumberParser.parseInt(tvIndustry.getTag().toString())).getInduid());
        }
        //拼接价格
        if (!TextUtils.isEmpty(indRentPrice.getText().toString())) {
            param.setMaxprice(indRentPrice.getText().toString());
            // Only yxtype 1 sends a unit code from priceSpinner's tag; other types send no unit
            // from here.
            if (NumberParser.parseInt(param.getYxtype()) == 1) {
                // checkInput has already rejected a non-zero price whose unit tag is below 1, so
                // this tag holds a picked unit code.
                param.setMaxpriceUnit(priceSpinner.getTag().toString());
            }
        }
        // With the row hidden, move-in code 4 is sent; otherwise the 1-based tag from slaveSpinner
        // is sent, so an item must have been picked there.
        if (vacancyHiddened) {
            param.setYjrz("4");
        } else {
            param.setYjrz(slaveSpinner.getTag().toString());
        }

        // Pulls the typed names and phones into linkman before the string is built.
        syncLinkmanInputs();
        // Starts again from the original contact. Each row with a phone appends ";name,phone", or
        // ";n,phone" with its 1-based row number when the name is blank; rows without a phone are
        // skipped. For example, "A,111" with rows (B,222), (blank,333), (C, blank) gives
        // "A,111;B,222;2,333".
        param.setLinkmansinfo(firstLinkman);
        for (int i = 0; i < linkman.size(); i++) {
            LinkmanResult linkman1 = linkman.get(i);
            if (!TextUtils.isEmpty(linkman1.getPhone())) {
                if (!TextUtils.isEmpty(linkman1.getName())) {
                    param.setLinkmansinfo(param.getLinkmansinfo() + ";" + linkman1.getName() + "," + linkman1.getPhone());
                } else {
                    param.setLinkmansinfo(param.getLinkmansinfo() + ";" + (i + 1) + "," + linkman1.getPhone());
                }
            }
        }
        if (!TextUtils.isEmpty(startRentPrice.getText().toString())) {
            param.setStartprice(startRentPrice.getText().toString());
        }
    }

    private boolean checkInput() {
        // Only yxtype 1 is checked. It rejects a price that is neither empty nor exactly "0" while
        // the unit tag is below 1, and it rejects a picked unit (tag 1 or more) with an empty or
        // "0" price. Every other type passes.
        boolean result = false;
        if (!TextUtils.isEmpty(indRentPrice.getText().toString()) && !"0".equals(indRentPrice.getText().toString()) &&
                "1".equals(param.getYxtype()) && Integer.valueOf(priceSpinner.getTag().toString()) < 1) {
            Toast.makeText(this, R.string.hint_price_unit, Toast.LENGTH_SHORT).show();
        } else if ("1".equals(param.getYxtype()) && Integer.valueOf(priceSpinner.getTag().toString()) >= 1
                && (TextUtils.isEmpty(indRentPrice.getText().toString()) || "0".equals(indRentPrice.getText().toString()))) {
            Toast.makeText(this, "请填写价格", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Posts param with the loading indicator shown. On ret 1 it posts a RefreshEvent, sets
     * RESULT_OK and closes: at once when getscoreinfo is empty, otherwise when the ScoreDialog is
     * dismissed.
     */
    private void submit() {
        showLoading(false);
        ApiRequest request = new ApiRequest<>(ApiUrls.cooperationAddUrl, param, ChoiceBidResult.class, null, new Response.Listener<ChoiceBidResult>() {

            @Override
            public void onResponse(ChoiceBidResult response) {
                dismissLoading();

                if (response.getRet() == 1) {
                    getscoreinfo = response.getGetscoreinfo();
                    if (TextUtils.isEmpty(getscoreinfo)) {
                        EventTypes.RefreshEvent event = new EventTypes.RefreshEvent(true);
                        EventBus.getDefault().post(event);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        EventTypes.RefreshEvent event = new EventTypes.RefreshEvent(true);
                        EventBus.getDefault().post(event);
                        setResult(RESULT_OK);
                        // Only the score path also posts a RefreshListEvent.
                        postRefreshEvent();
                        ScoreDialog dialog = ScoreDialog.create(
                                CooperativeDistributionNextActivity.this, getscoreinfo, "");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Any other ret shows the server message and leaves the form open for another
                    // attempt.
                    Toast.makeText(CooperativeDistributionNextActivity.this, response.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the loading indicator and logs the message; nothing
                // is shown to the user.
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });
        // The tag lets onDestroy's cancelAll drop this request if the screen closes first.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void postRefreshEvent() {
        EventTypes.RefreshListEvent event = new EventTypes.RefreshListEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Remove button on a contact row. It syncs first so the remaining rows keep their typed text,
     * then removes the row at the adapter position.
     */
    @Override
    public void onItemClick(View v, int position) {
        syncLinkmanInputs();
        linkman.remove(position);
        linkmanAdapter.notifyDataSetChanged();
    }

    /**
     * Reads each row by fixed child positions: child 2 is the name container and child 4 the phone
     * container, each with its EditText at child 1. Changing the row layout breaks these casts.
     * Child i is written to linkman.get(i), so all rows must be laid out as children, in list
     * order.
     */
    private void syncLinkmanInputs() {
        for (int i = 0; i < linkmanContainer.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) linkmanContainer.getChildAt(i);
            LinearLayout nameContainer = (LinearLayout) view.getChildAt(2);
            EditTextEmotionFilter name = (EditTextEmotionFilter) nameContainer.getChildAt(1);
            linkman.get(i).setName(name.getText().toString());
            LinearLayout phoneContainer = (LinearLayout) view.getChildAt(4);
            EditTextEmotionFilter phone = (EditTextEmotionFilter) phoneContainer.getChildAt(1);
            linkman.get(i).setPhone(phone.getText().toString());
        }
    }

    /**
     * Fetches the industry list, fills industryInfo and industryName in the same order, then opens
     * the menu directly.
     */
    private void loadIndustries() {
        showLoading(false);

        // This local BaseParam shadows the field; no form data goes with this request.
        BaseParam param = new BaseParam();
        ApiRequest request = new ApiRequest<>(ApiUrls.industryInfoUrl, param, IndustryInfoResult.class, null, new Response.Listener<IndustryInfoResult>() {
            @Override
            public void onResponse(IndustryInfoResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    hadLoadIndustry = true;
                    if (response.getBody() != null) {
                        // Cleared before refilling so the indexes stay aligned with the new
                        // industryName array.
                        industryInfo.clear();
                        industryInfo.addAll(response.getBody());
                        industryName = new String[industryInfo.size()];
                        for (int i = 0; i < industryInfo.size(); i++) {
                            industryName[i] = industryInfo.get(i).getTypename();
                        }
                        showSingleChoiceMenu("", tvIndustry, industryName);
                    } else {
                        Toast.makeText(CooperativeDistributionNextActivity.this, R.string.tip_no_industry_data, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CooperativeDistributionNextActivity.this, response.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 弹出封装好的menu选择框
     */

    public void showSingleChoiceMenu(String title, final TextView txt, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setCancelable(true)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int which) {
                        txt.setText(items[which]);
                        // Stores the 0-based index as an Integer tag; fillParam uses it as the
                        // index into industryInfo.
                        txt.setTag(which);
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancelClick) {

                    }
                })
                .show();
    }

    public void showIndexChoiceMenu(String title, final TextView txt, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int which) {
                        txt.setText(items[which]);
                        // Tag is the 1-based index as a String, for example "1" for the first
                        // item.
                        txt.setTag((which + 1) + "");
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancelClick) {
                    }
                })
                .show();
    }

    public void showPriceChoiceMenu(String title, final TextView txt, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int which) {
                        txt.setText(items[which]);
                        // The per-year item gets code "5" wherever it sits in the list; other
                        // items get their 1-based position, for example "2" for the second.
                        if (getString(R.string.yuan_m_year).equals(items[which])) {
                            txt.setTag("5");
                        } else {
                            txt.setTag((which + 1) + "");
                        }
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancelClick) {

                    }
                })
                .show();
    }

}
