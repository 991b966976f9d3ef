/*
 * Shows three sales-management scores (highest, average, mine) for the chosen period. A tab tap
 * goes through selectRange, which stores range, highlights the one matching tab and calls
 * requestScores. requestScores cancels any pending request, sends buildParam's start-to-now window
 * and writes the answer into the three texts. The range field is shared by buildParam and the
 * details button, so the details screen always opens on the period whose scores are shown.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ChartParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChartResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

import java.util.Calendar;

/**
 * 管理 (CRM tab): the sales-management score of the chosen period (today, this week, this month)
 * from salesManageUrl, as the highest, the average and my own score. 查看详情 opens the rankings
 * of that period (ChartDetailsActivity, extra range 1 / 2 / 3); the search icon picks a date range
 * of one's own (SearchSalesManagementActivity -> QueryChartActivity).
 */
public class ManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tags every score request, so that onDestroy and a new tab choice can cancel the pending ones
     * by this tag.
     */
    private static final String TAG = "ManageActivity";
    /** managetype of the score chart, as QueryChartActivity starts with it. */
    private static final int MANAGE_TYPE_SCORE_CHART = 1;
    /**
     * These values are also sent as the "range" extra to ChartDetailsActivity, so they must match
     * what that screen expects.
     */
    private static final int RANGE_DAY = 1;
    private static final int RANGE_WEEK = 2;
    private static final int RANGE_MONTH = 3;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_iv)
    private ImageView searchButton;
    @InjectView(R.id.manage_day_tv)
    private TextView dayTab;
    @InjectView(R.id.manage_week_tv)
    private TextView weekTab;
    @InjectView(R.id.manage_month_tv)
    private TextView monthTab;
    @InjectView(R.id.manage_score_max_tv)
    private TextView maxText;
    @InjectView(R.id.manage_score_avg_tv)
    private TextView avgText;
    @InjectView(R.id.manage_score_my_tv)
    private TextView myText;
    @InjectView(R.id.manage_details_tv)
    private TextView detailsButton;

    /**
     * The period now shown. selectRange sets it; buildParam and the details button read it.
     */
    private int range = RANGE_DAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        searchButton.setOnClickListener(new DebouncedClickListener(this));
        dayTab.setOnClickListener(new DebouncedClickListener(this));
        weekTab.setOnClickListener(new DebouncedClickListener(this));
        monthTab.setOnClickListener(new DebouncedClickListener(this));
        detailsButton.setOnClickListener(new DebouncedClickListener(this));
        // Loads today's scores at once, because no tab click happens on first show.
        selectRange(RANGE_DAY);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending score request, so its callback does not write into the views of a
        // destroyed screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    private void selectRange(int newRange) {
        range = newRange;
        dayTab.setSelected(range == RANGE_DAY);
        weekTab.setSelected(range == RANGE_WEEK);
        monthTab.setSelected(range == RANGE_MONTH);
        requestScores();
    }

    /**
     * Start of the range (midnight of today, of this week's Monday or of the 1st) up to now, as
     * second timestamps like SearchSalesManagementActivity sends them.
     */
    private ChartParam buildParam() {
        Calendar start = Calendar.getInstance();
        // The end time is taken before the fields are reset, so it is "now" in seconds and not
        // midnight.
        long now = start.getTimeInMillis() / 1000;
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        if (range == RANGE_WEEK) {
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and +5 mod 7 turns it into days since
            // Monday. For example, Monday (2) gives 0, Wednesday (4) gives 2, and Sunday (1) gives
            // 6, so Sunday counts as the end of the week.
            int daysFromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // add() carries into the month. For example, Wednesday the 2nd minus 2 days gives the
            // last day of the previous month.
            start.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        } else if (range == RANGE_MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        ChartParam param = new ChartParam();
        param.setManagetype(MANAGE_TYPE_SCORE_CHART);
        // Both ends are whole seconds: milliseconds are divided by 1000 and sent as strings.
        param.setStarttime(String.valueOf(start.getTimeInMillis() / 1000));
        param.setEndtime(String.valueOf(now));
        return param;
    }

    private void requestScores() {
        // Cancels the previous range's request first, so a slow earlier answer cannot overwrite
        // the scores of the tab chosen just now.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        showLoading(true);
        ApiRequest<ChartResult> request = new ApiRequest<>(ApiUrls.salesManageUrl, buildParam(), ChartResult.class, null,
                new Response.Listener<ChartResult>() {
                    @Override
                    public void onResponse(ChartResult response) {
                        dismissLoading();
                        // ret 1 means success. Any other value shows the server's msg, and the
                        // previous scores stay on screen.
                        if (response.getRet() == 1) {
                            maxText.setText(orZero(response.getScore_max()));
                            avgText.setText(orZero(response.getScore_avg()));
                            myText.setText(orZero(response.getScore_my()));
                        } else {
                            MessageUtils.showErrorSnackbar(detailsButton, response.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showErrorSnackbar(detailsButton, "网络错误,请检查网络");
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * A null or empty score shows as "0", while "85" stays "85".
     */
    private static String orZero(String score) {
        return score == null || score.length() == 0 ? "0" : score;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                startActivity(new Intent(this, SearchSalesManagementActivity.class));
                break;
            case R.id.manage_day_tv:
                selectRange(RANGE_DAY);
                break;
            case R.id.manage_week_tv:
                selectRange(RANGE_WEEK);
                break;
            case R.id.manage_month_tv:
                selectRange(RANGE_MONTH);
                break;
            case R.id.manage_details_tv:
                Intent intent = new Intent(this, ChartDetailsActivity.class);
                // Passes the current range (1, 2 or 3), so the rankings cover the same period as
                // the scores.
                intent.putExtra("range", range);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
