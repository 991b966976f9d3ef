/*
 * Collects a start date and an end date from two date pickers and turns them into timestamps in
 * seconds. When the range is valid, it opens QueryChartActivity with both the shown dates and the
 * timestamps, then finishes itself. Clicks on the two date rows, the back button and the search
 * button all reach onClick through DebouncedClickListener. searchSales calls buildTimeRange, which
 * appends a start-of-day or end-of-day time to each date and parses it with parseTimestamp. That
 * static method also stores the parsed seconds in the static fields that searchSales compares.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 搜索Activity
 */
public class SearchSalesManagementActivity extends BaseActivity implements View.OnClickListener {
    // 声明View
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;//搜索页返回按钮
    @InjectView(value = R.id.search_sales)
    private TextView searchButton;//立即搜索按钮
    @InjectView(value = R.id.lookmission_time_start_rl)
    private RelativeLayout startTimeLayout;//任务时间开始
    @InjectView(value = R.id.lookmission_time__start_tv)
    private TextView startTimeView;//任务时间开始tv
    @InjectView(value = R.id.lookmission_time_end_rl)
    private RelativeLayout endTimeLayout;//任务时间结束
    @InjectView(value = R.id.lookmission_time_end_tv)
    private TextView endTimeView;//任务时间结束tv
    /**
     * Hold the ten-digit seconds text from parseTimestamp, or null when the date text could not be
     * parsed.
     */
    private String startTimeText;//开始时间
    private String endTimeText;//结束时间

    /**
     * Static, so the values outlive any one instance and change only on a successful parse.
     */
    private static long startTimestamp;//开始时间戳
    private static long endTimestamp;//结束时间戳
    public static final String TAG = SearchSalesManagementActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_salesmanagement);
        bindClickListeners();
    }

    private void bindClickListeners() {
        startTimeLayout.setOnClickListener(new DebouncedClickListener(this)); // 添加监听器
        endTimeLayout.setOnClickListener(new DebouncedClickListener(this)); // 添加监听器
        backButton.setOnClickListener(new DebouncedClickListener(this)); // 添加监听器
        searchButton.setOnClickListener(new DebouncedClickListener(this)); // 添加监听器
    }

    @Override
    public void onClick(View v) {
        // 单击返回之后结束搜索页面
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                this.finish();
                break;
            // 任务开始时间选择日期
            case R.id.lookmission_time_start_rl:
                showDatePicker(startTimeView);
                break;
            // 任务结束时间选择日期
            case R.id.lookmission_time_end_rl:
                showDatePicker(endTimeView);
                break;
            // 点击搜索后，执行搜索，跳转到图表列表行，进行查询
            case R.id.search_sales:
                searchSales();
                break;
        }
    }

    /**
     * 搜索面是否检验时间有效性，然后跳转到图表查询页面，结束当前页面
     */
    private void searchSales() {
        // Must run first: it refreshes the text fields and the static timestamps checked below.
        buildTimeRange();

        // A date left unset cannot be parsed, so its text is null and its timestamp may be stale.
        // The end must be strictly later, but since the end time is 23:59:59
        // a single day is allowed.
        if (startTimeText != null && endTimeText != null && endTimestamp > startTimestamp) {
            Intent intent = new Intent(this, QueryChartActivity.class);
            // The displayed date text goes along for showing, and the timestamps go along for the
            // query.
            intent.putExtra("startData", "" + startTimeView.getText());
            intent.putExtra("endData", "" + endTimeView.getText());
            intent.putExtra("startTime", startTimeText);
            intent.putExtra("endTime", endTimeText);
            startActivity(intent);
            this.finish();
        } else {
            // Also shown when either date is unset or unparsable, not only for a reversed range.
            Toast.makeText(this, "结束时间应该大于开始时间", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示日期选择框，并设置文本框的数值
     *
     * @param textView TextView
     */
    private void showDatePicker(final TextView textView) {
        // Each picker opens on today's date, not on the date already shown in the field.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, hence the +1; month and day are not zero-padded,
                // so March gives "3月", not "03月".
                textView.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.show();
    }

    /**
     * 拼接时间
     */
    private void buildTimeRange() {
        // The appended times make the range cover whole days, from 00:00:00 of the start date to
        // 23:59:59 of the end date.
        startTimeText = startTimeView.getText().toString() + "00时00分00秒";
        endTimeText = endTimeView.getText().toString() + "23时59分59秒";
        // Flag 0 makes the parse also store the start seconds, and flag 1 the end seconds.
        startTimeText = parseTimestamp(startTimeText, 0);
        MessageUtils.logErrorWithTag(TAG, "start:" + startTimeView.getText().toString());
        MessageUtils.logErrorWithTag(TAG, "start:" + startTimestamp);
        endTimeText = parseTimestamp(endTimeText, 1);
        MessageUtils.logErrorWithTag(TAG, "end:" + endTimeView.getText().toString());
        MessageUtils.logErrorWithTag(TAG, "end:" + endTimestamp);
    }

    /**
     * @param time 日期时间文本
     * @param flag 0 startTime      1 endTime
     * @return 秒级时间戳文本，解析失败时为null
     */
    public static String parseTimestamp(String time, int flag) {
        String timeRange = null;
        // Fields are separated by literal characters, so parsing accepts the picker's unpadded
        // month and day; the device's default time zone is used.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        try {
            long ts = format.parse(time).getTime();
            if (flag == 0) {
                // Stored in whole seconds, the same unit as the returned text.
                startTimestamp = ts / 1000;
            } else if (flag == 1) {
                endTimestamp = ts / 1000;
            }

            // Keeps the first ten digits of the millisecond value, which equals ts / 1000 for any
            // 13-digit value; for example, 1500000000123 gives "1500000000".
            timeRange = String.valueOf(ts).substring(0, 10);
        } catch (ParseException e) {
            // On failure the stack trace is printed, timeRange stays null, and the static
            // timestamp for this flag keeps its earlier value.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return timeRange;
    }

}
