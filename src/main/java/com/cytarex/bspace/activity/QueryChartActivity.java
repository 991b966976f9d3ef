/*
 * Fetches sales-management statistics for a date range and draws them as a three-column bar chart
 * (max, average, mine), either as one bar set or as four stacked layers. onCreate reads the range
 * from the intent and calls requestChart, and each radio choice changes manageType and calls it
 * again. A successful response fills values, totals and maxValue, then scheduleChartDraw hands
 * them to drawChart, whose animation end action queues addTooltips to label each column. values,
 * totals, barColors and maxValue are shared fields, so parsing must finish before a draw starts.
 */
package com.cytarex.bspace.activity;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.db.chart.model.BarSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.StackBarChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ChartParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChartDetailsResult;
import com.cytarex.bspace.http.result.ChartResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;

/**
 * 统计图表
 */

public class QueryChartActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Tag set on every chart request so that onDestroy can cancel all pending ones in one call.
     */
    public static final String TAG = QueryChartActivity.class.getName();

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.common_right_iv)
    private ImageView rightButton;

    @InjectView(R.id.manage_stackedchart)
    private StackBarChartView stackedChart;

    @InjectView(R.id.querychart_exhibition)
    private TextView exhibitionText;

    @InjectView(value = R.id.manage_radiogroup)
    private RadioGroup manageRadioGroup;

    private ChartParam chartParam;

    /**
     * startData and endData only appear in the header text; startTime and endTime are the values
     * buildChartParam sends to the server.
     */
    private String startData;
    private String endData;
    private String startTime;
    private String endTime;
    /**
     * One row per bar set and one column per label; parsing replaces it with four rows in stacked
     * mode or one row otherwise, and drawChart reads every row it expects.
     */
    private int[][] values = new int[1][3];
    /**
     * Holds one total per column (max, average, mine); addTooltips shows it above each bar.
     */
    private int[] totals = new int[3];// 得分总和
    /**
     * Top of the y axis, rounded up from the highest score each time a response is parsed.
     */
    private int maxValue;
    /**
     * Four rows of three colors: row r colors stacked layer r and column c colors the c-th label.
     * The zero-value swap in requestChart exchanges entries here together with the values.
     */
    private int[][] barColors;


    /*当前显示类型*/
    private int manageType = 1;
    /**
     * Column labels shared by every bar set, so each values row must have exactly three entries.
     */
    private final String[] labels = new String[]{"最高", "平均", "我的"};
    private boolean ready = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querychart);

        Intent intent = getIntent();
        startData = intent.getStringExtra("startData");
        endData = intent.getStringExtra("endData");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        exhibitionText.setText(startData + " 至 " + endData);

        // Colors must exist before the first response arrives, because the stacked branch swaps
        // barColors entries while parsing.
        initColors();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops queued or in-flight chart requests so that their listeners do not redraw the views
        // of a destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    private void loadData() {
        requestChart();
    }

    private void initListeners() {
        manageRadioGroup.setOnCheckedChangeListener(this);
        // 返回
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Maps the position of the checked button among the group's children, not its id, to a chart
     * type. A position above 4, or an id that matches no child, leaves manageType unchanged, yet a
     * new request is still sent.
     */
    @Override
    public void onCheckedChanged(RadioGroup checkedId, int radId) {
        if (checkedId == manageRadioGroup) {
            for (int i = 0; i < manageRadioGroup.getChildCount(); i++) {
                if (manageRadioGroup.getChildAt(i).getId() == radId) {
                    switch (i) {
                        case 0:
                            manageType = AppConstants.MANAGE_TYPE_CALL_COUNT;
                            break;
                        case 1:
                            manageType = AppConstants.MANAGE_TYPE_SCORE;
                            break;
                        case 2:
                            manageType = AppConstants.MANAGE_TYPE_RECOMMEND;
                            break;
                        case 3:
                            manageType = AppConstants.MANAGE_TYPE_PLUS1;
                            break;
                        case 4:
                            manageType = AppConstants.MANAGE_TYPE_EXAMINE;
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
            requestChart();
        } else {
            MessageUtils.logErrorWithTag(TAG, "Radiogroup,error!");
        }
    }

    /**
     * The chart's entry rectangles are only available after it has been drawn, so tooltips are
     * added from the animation end action. That end action then posts addTooltips a further 200 ms
     * later, through a Handler on the thread that runs it.
     */
    private void scheduleChartDraw() {
        Runnable draw = new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addTooltips();
                    }
                }, 200);
            }
        };
        drawChart(stackedChart, draw);
    }

    /**
     * 在图表柱状图上方，创建新的提示框
     */
    private void addTooltips() {
        // Only the entry areas of the last bar set added are collected, so rectList has one
        // element and j is always 0.
        ArrayList<ArrayList<Rect>> rectList = new ArrayList<>();
        rectList.add(stackedChart.getEntriesArea(values.length - 1));
        for (int j = 0; j < rectList.size(); j++) {
            for (int i = 0; i < rectList.get(j).size(); i++) {
                // Always true with a single rectList entry, so each tooltip shows the column total
                // rather than the raw segment value.
                if (j == rectList.size() - 1) {
                    // 判断是是否存在0值，练个提示框校准，向多的方向偏移
                    if (totals[i] == 0) {
                        // A zero total borrows the first non-zero total to its right, so totals
                        // {0, 5, 7} label column 0 with 5. If every later total is zero, the
                        // existing values entry is shown.
                        for (int k = i; k < totals.length; k++) {
                            if (totals[k] != 0) {
                                values[j][i] = totals[k];
                                break;
                            }
                        }
                    } else {
                        values[j][i] = totals[i];
                    }
                }

                Tooltip tip = new Tooltip(QueryChartActivity.this, R.layout.barchart_one_tooltip, R.id.value);
                // Anchors the tooltip to the bar's rectangle and displays the value just written
                // into values[j][i].
                tip.prepare(rectList.get(j).get(i), values[j][i]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1));
                    tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0));
                }
                stackedChart.showTooltip(tip, true);
            }
        }
    }

    // WilliamChart 2.2's BarSet takes float values; the counts here are ints.
    private static float[] toFloatArray(int[] counts) {
        // Keeps order and length, so entry c of the resulting set still matches labels[c].
        float[] result = new float[counts.length];
        for (int i = 0; i < counts.length; i++) result[i] = counts[i];
        return result;
    }

    /**
     * 绘制图表
     *
     * @param mChart     chartview
     * @param mChartAnim 动画结束后执行
     */
    private void drawChart(ChartView mChart, Runnable mChartAnim) {
        // The passed view must be a StackBarChartView; any other ChartView throws
        // ClassCastException here.
        StackBarChartView mStackedBarChart = (StackBarChartView) mChart;
        // 先清除数据资源
        mStackedBarChart.dismiss((Animation) null);
        // Dismissing and resetting first removes the previous sets, because addData below appends
        // and a type switch changes how many sets there are.
        mStackedBarChart.reset();
        // 自定义提示View 工具提示框
        Tooltip toolTip = new Tooltip(QueryChartActivity.this, R.layout.barchart_one_tooltip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            toolTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1));
            toolTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0));
        }
        mStackedBarChart.setTooltips(toolTip);
        // 背景网格区域实例化
        Paint mGridPaint = new Paint();
        mGridPaint.setColor(Color.parseColor("#e1e2e5"));
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAntiAlias(true);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        mGridPaint.setStrokeWidth(com.db.chart.Tools.fromDpToPx(0.75f)); // 网格线宽度
        // 添加数据每一层及相应颜色
        if (manageType == 3) {
            // Four sets, one per values row, added in row order 0 to 3; addTooltips anchors to the
            // last one, row 3.
            BarSet stackBarSet_01 = new BarSet(labels, toFloatArray(values[0]));
            for (int c = 0; c < barColors[0].length; c++) stackBarSet_01.getEntry(c).setColor(barColors[0][c]);
            mStackedBarChart.addData(stackBarSet_01);

            BarSet stackBarSet_02 = new BarSet(labels, toFloatArray(values[1]));
            for (int c = 0; c < barColors[1].length; c++) stackBarSet_02.getEntry(c).setColor(barColors[1][c]);
            mStackedBarChart.addData(stackBarSet_02);

            BarSet stackBarSet_03 = new BarSet(labels, toFloatArray(values[2]));
            for (int c = 0; c < barColors[2].length; c++) stackBarSet_03.getEntry(c).setColor(barColors[2][c]);
            mStackedBarChart.addData(stackBarSet_03);

            BarSet stackBarSet_04 = new BarSet(labels, toFloatArray(values[3]));
            for (int c = 0; c < barColors[3].length; c++) stackBarSet_04.getEntry(c).setColor(barColors[3][c]);
            mStackedBarChart.addData(stackBarSet_04);
        } else {
            // One set with fixed per-column colors; barColors is not used in this branch.
            BarSet stackBarSet = new BarSet(labels, toFloatArray(values[0]));
            int[] singleColors = new int[]{Color.parseColor("#f4897c"),
                    Color.parseColor("#1db7ff"), Color.parseColor("#7ed17e")};
            for (int c = 0; c < singleColors.length; c++) stackBarSet.getEntry(c).setColor(singleColors[c]);
            mStackedBarChart.addData(stackBarSet);
        }
        mStackedBarChart.setBarSpacing(com.db.chart.Tools.fromDpToPx(50f)); // 设置每根柱子间距
        mStackedBarChart.setRoundCorners(com.db.chart.Tools.fromDpToPx(1f)); // 顶部圆角
        // 设置轴显示隐藏等各配置
        mStackedBarChart.setXAxis(true).setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYAxis(true).setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setAxisColor(Color.parseColor("#e1e2e5"))
                .setAxisThickness(getResources().getDimension(R.dimen.home_recycle_divider))
                .setGrid(ChartView.GridType.HORIZONTAL, mGridPaint);
        // The y axis runs from 0 to maxValue plus a tenth, in steps of a tenth: maxValue 90 gives
        // 0 to 99 in steps of 9, and maxValue 10 gives 0 to 11 in steps of 1.
        mStackedBarChart.setBorderSpacing(20f).setAxisBorderValues(0, maxValue + maxValue / 10, maxValue / 10);

        // 关闭加载
        dismissLoading();

        // Entries animate in the order 0, 1, 2 with an overlap factor of 0.5, and the end action
        // passed in runs once the animation finishes.
        mStackedBarChart.show(new Animation().setOverlap(0.5f, new int[]{0, 1, 2})
                .setEndAction(mChartAnim));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求统计图表
     */
    private void requestChart() {
        // 显示加载
        showLoading(true);
        // Captures the type this request was built for. The success listener drops the response if
        // another type has been picked since, so a slow older reply cannot overwrite the chart.
        final int requestType = manageType;
        ApiRequest<ChartResult> mChartRequest = new ApiRequest<>(ApiUrls.salesManageUrl,
                buildChartParam(), ChartResult.class, null, new Response.Listener<ChartResult>() {
            @Override
            public void onResponse(ChartResult response) {
                if (requestType != manageType) {
                    return;
                }
                // ret 1 marks success; any other value only hides the loading indicator and toasts
                // the server message.
                if (response.getRet() == 1) {
                    // 图表显示类型
                    if (manageType == 3) {
                        // Row 0 takes field D, row 1 C, row 2 B and row 3 A from the max, average
                        // and mine entries, one per column. A non-numeric field makes parseInt
                        // throw NumberFormatException.
                        values = null;
                        values = new int[4][3];
                        values[0][0] = Integer.parseInt(response.getFollowinfo_max().getD());
                        values[0][1] = Integer.parseInt(response.getFollowinfo_avg().getD());
                        values[0][2] = Integer.parseInt(response.getFollowinfo_my().getD());
                        values[1][0] = Integer.parseInt(response.getFollowinfo_max().getC());
                        values[1][1] = Integer.parseInt(response.getFollowinfo_avg().getC());
                        values[1][2] = Integer.parseInt(response.getFollowinfo_my().getC());
                        values[2][0] = Integer.parseInt(response.getFollowinfo_max().getB());
                        values[2][1] = Integer.parseInt(response.getFollowinfo_avg().getB());
                        values[2][2] = Integer.parseInt(response.getFollowinfo_my().getB());
                        values[3][0] = Integer.parseInt(response.getFollowinfo_max().getA());
                        values[3][1] = Integer.parseInt(response.getFollowinfo_avg().getA());
                        values[3][2] = Integer.parseInt(response.getFollowinfo_my().getA());

                        // 为了保证提示框显示正常，如果遇到0值额外处理
                        for (int i = 2; i >= 0; i--) {
                            // Keeps the top row non-zero so the tooltip anchored to it has a bar.
                            // For a column with rows {4, 2, 0, 0}, rows 2 and 3 are zero and row 1
                            // holds 2, so rows 1 and 3 swap to give {4, 0, 0, 2}, and their colors
                            // swap with them. A column of four zeros is left unchanged.
                            if (values[3][i] == 0) {
                                for (int j = 2; j >= 0; j--) {
                                    if (values[j][i] != 0) {
                                        int a = values[3][i];
                                        values[3][i] = values[j][i];
                                        values[j][i] = a;

                                        int b = barColors[3][i];
                                        barColors[3][i] = barColors[j][i];
                                        barColors[j][i] = b;
                                        break;
                                    }
                                }
                            }
                        }
                        // Each total sums all four fields, so the swap above does not change it;
                        // addTooltips shows these sums.
                        totals = null;
                        totals = new int[3];
                        ChartDetailsResult.FollowdetailEntity max = response.getFollowinfo_max();
                        totals[0] = Integer.parseInt(max.getA()) + Integer.parseInt(max.getB())
                                + Integer.parseInt(max.getC()) + Integer.parseInt(max.getD());
                        ChartDetailsResult.FollowdetailEntity img = response.getFollowinfo_avg();
                        totals[1] = Integer.parseInt(img.getA()) + Integer.parseInt(img.getB())
                                + Integer.parseInt(img.getC()) + Integer.parseInt(img.getD());
                        ChartDetailsResult.FollowdetailEntity my = response.getFollowinfo_my();
                        totals[2] = Integer.parseInt(my.getA()) + Integer.parseInt(my.getB())
                                + Integer.parseInt(my.getC()) + Integer.parseInt(my.getD());
                    } else {
                        // Single-set mode uses the three score fields both as bar heights and as
                        // tooltip totals.
                        values = null;
                        values = new int[1][3];
                        values[0][0] = Integer.parseInt(response.getScore_max());
                        values[0][1] = Integer.parseInt(response.getScore_avg());
                        values[0][2] = Integer.parseInt(response.getScore_my());
                        totals = null;
                        totals = new int[3];
                        totals[0] = Integer.parseInt(response.getScore_max());
                        totals[1] = Integer.parseInt(response.getScore_avg());
                        totals[2] = Integer.parseInt(response.getScore_my());
                    }
                    // 自定义max 取得分最高值将其进位
                    maxValue = Integer.parseInt(response.getScore_max());
                    // Rounds the highest score up to the next multiple of ten to the power of
                    // (digit count minus one), with a minimum power of 10: "87" gives 90, "250"
                    // gives 300 and "5" gives 10. The score field is used in both modes.
                    int temp = response.getScore_max().length() - 1;
                    if (temp == 0) {
                        temp = 1;
                    }
                    int intTemp = 1;
                    for (int i = 0; i < temp; i++) {
                        intTemp *= 10;
                    }
                    maxValue = (maxValue / intTemp + 1) * intTemp;// 将最高分进位自动化
                    if (maxValue == 0 || maxValue == 10) {
                        maxValue = 10;
                    }
                    scheduleChartDraw();
                } else {
                    dismissLoading();
                    Toast.makeText(QueryChartActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure hides the loading indicator, logs the error and shows a snackbar
                // anchored to the radio group.
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());

                MessageUtils.showErrorSnackbar(manageRadioGroup, "网络错误,请检查网络");
            }
        });

        mChartRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(mChartRequest);
    }

    /**
     * Builds a fresh parameter object from the current type and the intent's time range; the field
     * keeps only the latest one.
     */
    private ChartParam buildChartParam() {
        chartParam = new ChartParam();
        chartParam.setManagetype(manageType);
        chartParam.setStarttime(startTime);
        chartParam.setEndtime(endTime);
        return chartParam;
    }

    /**
     * Must run before the first parse, because the stacked branch of requestChart reads and swaps
     * these entries.
     */
    private void initColors() {
        barColors = new int[4][3];
        barColors[0] = new int[]{Color.parseColor("#f4bfba"),
                Color.parseColor("#9edcfb"), Color.parseColor("#c5e7c8")};

        barColors[1] = new int[]{Color.parseColor("#f49f95"),
                Color.parseColor("#5dc9fd"), Color.parseColor("#a1dca3")};

        barColors[2] = new int[]{Color.parseColor("#f48d81"),
                Color.parseColor("#46c2fe"), Color.parseColor("#8fd690")};

        barColors[3] = new int[]{Color.parseColor("#f57566"),
                Color.parseColor("#1db7ff"), Color.parseColor("#7bcc7b")};
    }
}
