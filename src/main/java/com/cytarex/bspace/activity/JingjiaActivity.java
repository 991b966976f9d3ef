/*
 * Lets the user place a bid for the space whose id arrives as the "spaceId" intent extra. On
 * create it fetches the current bid details, fills the price, start date and end date fields, and
 * draws the rank as one badge per character. Taps on the header, background, content area, date
 * fields or submit button call queryOrderNum. That method asks the server for the rank of the
 * typed price, but only while the price field has focus and holds a number of at least 1.
 * Submitting checks the price and dates, then sends them and either closes the screen or shows the
 * recharge dialog. All three requests use the class name as their queue tag.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.OrderNumParam;
import com.cytarex.bspace.http.param.SaveSpaceBiddingParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.BiddingResult;
import com.cytarex.bspace.http.result.OrderNumResult;
import com.cytarex.bspace.http.result.SaveSpaceBiddingResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.CustomActionBar;
import com.cytarex.bspace.view.EditTextEmotionFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JingjiaActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = JingjiaActivity.class.getName();
    @InjectView(R.id.jingjia_header)
    private CustomActionBar actionBar;
    @InjectView(R.id.jiangjia_parent)
    private RelativeLayout parentLayout;
    @InjectView(R.id.ll)
    private LinearLayout contentLayout;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.jingjia_money)
    private TextView moneyText;

    @InjectView(R.id.jiangjia_timeFrom)
    private EditTextEmotionFilter timeFromEdit;
    @InjectView(R.id.jiangjia_timeTo)
    private EditTextEmotionFilter timeToEdit;
    @InjectView(R.id.jiangjia_submit)
    private TextView submitButton;

    @InjectView(R.id.jingjia_rank)
    private LinearLayout rankLayout;
    /**
     * Server time in milliseconds, kept as a string built by appending three zeros to the seconds
     * value. showDatePicker uses it to set the earliest day that can be picked.
     */
    private String unixTime;
    /**
     * Largest number of days allowed between the start and end dates, taken from the detail
     * response. It stays 0 until that response arrives, so any span longer than 0 days fails
     * validation before then.
     */
    private int cycle;

    private String spaceId;
    /**
     * Shared by the detail and rank requests; queryOrderNum puts the typed price into it before
     * each rank request.
     */
    private OrderNumParam orderNumParam;
    /**
     * Parses the yyyy-MM-dd text that the server and showDatePicker write into the two date
     * fields.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingjia);
        spaceId = getIntent().getStringExtra("spaceId");
        orderNumParam = new OrderNumParam();
        orderNumParam.setSpaceId(spaceId);
        // Without a spaceId no listeners are bound and no request is made, so the screen shows
        // only the toast and stays inactive.
        if (TextUtils.isEmpty(spaceId)) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            bindClickListeners();
            loadBiddingInfo();
        }

    }

    /**
     * Each listener wraps this activity in DebouncedClickListener, so all these taps reach onClick
     * below, which switches on the view id.
     */
    private void bindClickListeners() {
        actionBar.setOnClickListener(new DebouncedClickListener(this));
        parentLayout.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));

        timeFromEdit.setOnClickListener(new DebouncedClickListener(this));
        timeToEdit.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));

        contentLayout.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * @基本功能: 请求竞价信息
     */
    private void loadBiddingInfo() {
        // The loading indicator is dismissed in both the success and error callbacks. When ret is
        // not 1 or the body is null, the fields are left as they are.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(
                ApiUrls.biddingKjDetailUrl,
                orderNumParam,
                BiddingResult.class,
                null,
                new Response.Listener<BiddingResult>() {
                    @Override
                    public void onResponse(BiddingResult response) {
                        dismissLoading();
                        if (response.getRet() == 1 && response.getBody() != null) {
                            BiddingResult.BodyBean bodyBean = response.getBody();
                            // Example: a unixtime value of "123" becomes the string "123000",
                            // which is seconds turned into milliseconds.
                            unixTime = bodyBean.getUnixtime() + "000";
                            cycle = NumberParser.parseInt(bodyBean.getCycle());

                            // The price is shown only when the response carries a non-empty value;
                            // otherwise the field keeps its current text.
                            if (!TextUtils.isEmpty(bodyBean.getPrice())
                                    || "0".equals(bodyBean.getPrice())) {
                                moneyText.setText(bodyBean.getPrice() + "");
                            }
                            // These texts must be in yyyy-MM-dd form, or showDatePicker will not
                            // open and validateInput will fail on them.
                            timeFromEdit.setText(bodyBean.getSDate() + "");
                            timeToEdit.setText(bodyBean.getEDate() + "");

                            showOrderNumber(bodyBean.getOrder());

                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });

        // The tag files the request under this activity's class name in the shared queue.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    //查看当前排名
    private void queryOrderNum() {
        // With an empty price, or one that parses below 1, no request is sent and the price field
        // just loses focus.
        if (TextUtils.isEmpty(moneyText.getText().toString())
                || NumberParser.parseInt(moneyText.getText().toString()) < 1 ) {
            moneyText.clearFocus();
            return;
        }
        // The focus check limits the rank request to the first tap after the price was edited.
        // clearFocus on success stops later taps from sending it again.
        if (moneyText.hasFocus()) {
            orderNumParam.setPrice(moneyText.getText().toString());
            showLoading(true);
            ApiRequest request = new ApiRequest<>(
                    ApiUrls.getOrderNumUrl,
                    orderNumParam,
                    OrderNumResult.class,
                    null,
                    new Response.Listener<OrderNumResult>() {
                        @Override
                        public void onResponse(OrderNumResult response) {
                            dismissLoading();
                            if (response.getRet() == 1) {
                                // Redraws the rank badges for the newly typed price.
                                showOrderNumber(response.getBody().getOrder());
                                moneyText.clearFocus();
                            } else {
                                Toast.makeText(JingjiaActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dismissLoading();
                            MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        }
                    });

            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap except the back button first calls queryOrderNum, so tapping anywhere after
        // typing a price acts as confirming it.
        switch (v.getId()) {
            case R.id.jingjia_header://头部
                queryOrderNum();
                break;
            case R.id.jiangjia_parent://父控件
                queryOrderNum();
                break;
            case R.id.ll://内容
                queryOrderNum();
                break;
            case R.id.common_back_btn_iv://返回按钮
                finish();
                break;
            case R.id.jiangjia_timeFrom://时间-开始
                queryOrderNum();
                showDatePicker(timeFromEdit);
                break;
            case R.id.jiangjia_timeTo://时间-结束
                queryOrderNum();
                showDatePicker(timeToEdit);
                break;
            case R.id.jiangjia_submit://提交按钮
                // validateInput checks the current field contents right away; it does not wait for
                // the rank request to return.
                queryOrderNum();
                if (validateInput()) {
                    submitBidding();
                }
                break;

        }

    }


    /**
     * Removes the old badges, then adds one bold white 14sp TextView for each character of order,
     * with a 5dp gap after each. For example, "12" gives two badges, "1" and "2". An empty or null
     * order leaves the old badges in place.
     */
    private void showOrderNumber(String order) {
        if (!TextUtils.isEmpty(order)) {
            if (rankLayout.getChildCount() > 0) {
                rankLayout.removeAllViews();
            }
            for (int i = 0; i < order.length(); i++) {
                TextView rankNumber = new TextView(this);
                rankNumber.setBackgroundResource(R.mipmap.detail_number_bg);
                rankNumber.setPadding(ViewUtil.dpToPxTruncated(context, 4), ViewUtil.dpToPxTruncated(context, 1), ViewUtil.dpToPxTruncated(context, 4), ViewUtil.dpToPxTruncated(context, 1));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, ViewUtil.dpToPxTruncated(context, 5), 0);
                layoutParams.gravity = Gravity.CENTER;
                rankNumber.setLayoutParams(layoutParams);

                rankNumber.setTextColor(ContextCompat.getColor(context,R.color.white));
                rankNumber.setTextSize(14);
                rankNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rankNumber.setText(order.charAt(i) + "");
                rankLayout.addView(rankNumber);
            }
        }
    }

    /**
     * Opens a date picker set to the date in the field's yyyy-MM-dd text and writes the chosen
     * date back in the same form. If the text does not split into exactly three parts on "-", it
     * is only logged and no dialog opens.
     */
    public void showDatePicker(final EditText editText) {

        final String[] dateArry = editText.getText().toString().split("-");
        if (dateArry.length != 3) {
            MessageUtils.logInfoWithTag(TAG, "格式不正确 :" + editText.getText());
        } else {
            // The month text is moved from 1-12 to the picker's 0-11 range, so a month of "03"
            // becomes index 2. The listener is null because the positive button below reads the
            // picker itself.
            final DatePickerDialog dialog = new DatePickerDialog(this,
                    null, NumberParser.parseInt(dateArry[0]),
                    NumberParser.parseInt(dateArry[1]) - 1, NumberParser.parseInt(dateArry[2]));

            // The earliest day that can be picked is one day after the server time: unixTime in
            // milliseconds plus 86,400,000 ms.
            dialog.getDatePicker().setMinDate(NumberParser.parseLong(unixTime) + 1000 * 60 * 60 * 24);

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    DatePicker dp = dialog.getDatePicker();

                    // Example: month index 2 and day 5 give "-03-05", the two-digit form that
                    // dateFormat parses.
                    editText.setText(dp.getYear() + "-" + NumberParser.formatTwoDigits(dp.getMonth() + 1) //月份由0~11变为1~12
                            + "-" + NumberParser.formatTwoDigits(dp.getDayOfMonth()));
                }
            });

            // Cancel only closes the dialog and leaves the field text as it was.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            dialog.show();
        }
    }

    /**
     * Returns true only when the price parses to at least 1, both dates parse, the end date is not
     * before the start date, and the span in whole days does not exceed cycle. Each failure shows
     * a toast, except a date that does not parse, which is only logged.
     */
    private boolean validateInput() {

        if (TextUtils.isEmpty(moneyText.getText().toString())
                || NumberParser.parseInt(moneyText.getText().toString()) < 1 ) {

            Toast.makeText(JingjiaActivity.this, "您没有输入竞价金额", Toast.LENGTH_SHORT).show();

            return false;
        }

        Date startDate, endDate;
        try {
            startDate = dateFormat.parse(timeFromEdit.getText().toString());
            endDate = dateFormat.parse(timeToEdit.getText().toString());

            if (endDate.before(startDate)) {
                Toast.makeText(JingjiaActivity.this, "终止日期不可小于初始日期", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (startDate.after(endDate)) {
                Toast.makeText(JingjiaActivity.this, "终止日期不可小于初始日期", Toast.LENGTH_SHORT).show();
                return false;
            }
            long diff = endDate.getTime() - startDate.getTime();
            // Integer division drops any partial day. Example: two dates 7 days apart differ by
            // 604,800,000 ms, which gives 7; that passes with cycle 7 and fails with cycle 6.
            if (new Long(diff / (1000 * 60 * 60 * 24)).intValue() > cycle) {
                Toast.makeText(JingjiaActivity.this, "竞价可选区间不可超过" + cycle + "天", Toast.LENGTH_SHORT).show();
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            MessageUtils.logInfoWithTag(TAG, "日期格式不正确 :" + e.toString());
            return false;
        }

        return true;
    }


    /**
     * 提交竞价信息
     */
    private void submitBidding() {
        // Sends the field texts as typed. When ret is 1, a needcoin value of "1" opens
        // showRechargeDialog and any other value closes the screen; any other ret shows the server
        // message.
        showLoading(true);
        SaveSpaceBiddingParam param = new SaveSpaceBiddingParam();
        param.setSpaceId(spaceId);
        param.setPrice(moneyText.getText().toString());
        param.setsDate(timeFromEdit.getText().toString());
        param.seteDate(timeToEdit.getText().toString());

        ApiRequest request = new ApiRequest<>(
                ApiUrls.saveSpaceBiddingUrl,
                param,
                SaveSpaceBiddingResult.class,
                null,
                new Response.Listener<SaveSpaceBiddingResult>() {
                    @Override
                    public void onResponse(SaveSpaceBiddingResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            if ("1".equals(response.getNeedcoin())) {
                                showRechargeDialog();
                            } else {
                                finish();
                            }
                        } else {
                            Toast.makeText(JingjiaActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

}
