/*
 * Loads an existing brochure by the "bid" intent extra, lets the user edit its texts, its project
 * list and an optional viewing schedule of timed trips, and then saves or publishes it. onCreate
 * checks the login and the id, builds both adapters and requests the detail. Only a successful
 * detail response fills the lists and binds the click and switch listeners. Text typed into reason
 * and trip rows lives in the row views until syncProjectReasons or syncTripContents copies it into
 * the model lists, so validation, deletion and result handling call these first. Child screens for
 * project, space and map return through onActivityResult to the row index recorded when the row
 * action fired.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.core.utils.DataMapUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BrochureProjectAdapter;
import com.cytarex.bspace.adapter.BrochureTripAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BrochureDetailParam;
import com.cytarex.bspace.http.param.ReleaseBrochureParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.BrochureResult;
import com.cytarex.bspace.http.result.BrochureResult.Body;
import com.cytarex.bspace.http.result.BrochureResult.BrochureProject;
import com.cytarex.bspace.http.result.BrochureResult.BrochureTrip;
import com.cytarex.bspace.http.result.ReleaseBrochureResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 编辑楼书
 */
public class EditBrochureActivity extends BaseActivity implements View.OnClickListener,
        BrochureProjectAdapter.OnProjectActionListener, BrochureTripAdapter.OnTripActionListener {
    /**
     * Tags every request this screen queues, so onDestroy can cancel any that are still pending by
     * this single key.
     */
    private static final String TAG = "EditBrochureActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(R.id.btn_submit)
    private TextView submitButton;

    @InjectView(R.id.et_customer_name)
    private EditTextEmotionFilter customerNameEdit;

    @InjectView(R.id.et_main_title)
    private EditTextEmotionFilter mainTitleEdit;

    @InjectView(R.id.et_sub_title)
    private EditTextEmotionFilter subTitleEdit;

    @InjectView(R.id.et_agent_words)
    private EditTextEmotionFilter agentWordsEdit;

    @InjectView(R.id.brochure_project_container)
    private RecyclerView projectRecycler;

    /**
     * Model list handed to projectAdapter at creation; this class adds, removes and edits items in
     * place and then notifies the adapter itself.
     */
    private ArrayList<BrochureProject> projects;

    private BrochureProjectAdapter projectAdapter;

    /**
     * Tapping this row appends one blank BrochureProject, up to 20 in total.
     */
    @InjectView(R.id.rl_add_project)
    private RelativeLayout addProjectLayout;

    // 保存按钮
    @InjectView(R.id.tv_save_brochure)
    private TextView saveButton;

    // 当前点击的项目的索引
    private int clickedProjectIndex;

    // 编辑时该楼书的ID
    private String brochureId;
    // 发布状态
    private int statePublish = 1;
    // 保存的状态
    private int stateSave = 2;
    // 表示什么操作
    private int states = 1;

    @InjectView(R.id.office_switch)
    private MultiSlideSwitch officeSwitch;

    /**
     * 是否行程 0为否，1为是
     */
    private String strokeFlag = "0";

    /**
     * 看房日期
     */
    private String strokeDate = "";

    /**
     * Zero-padded hour and minute strings built by timeSetListener, for example hour 9 and minute
     * 5 become "09" and "05", joined as "09:05".
     */
    private String hourText, minuteText;

    /**
     * Parses trip times to compare a picked time with its neighbours; with only hours and minutes
     * parsed, every value falls on the same base day, so before and after compare clock times.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    // 行程布局
    @InjectView(R.id.hide_layout)
    private LinearLayout tripLayout;

    /**
     * Tapping opens showDatePicker; a viewing date must be chosen before any trip action or new
     * trip is accepted.
     */
    @InjectView(R.id.trip_diakantime)
    private RelativeLayout tripDateLayout;


    /**
     * Shows either the chosen date as year-month-day or the placeholder date label.
     */
    @InjectView(R.id.trip_diakantime_text)
    private TextView tripDateText;

    /**
     * Adds a trip row, but only after checkStrokeDate and validateTrips both pass.
     */
    @InjectView(R.id.trip_more)
    private TextView tripMoreText;

    @InjectView(R.id.trip_recycler)
    private RecyclerView tripRecycler;

    /**
     * Adapter over trips; row actions come back through onAction with the row position and an
     * action code.
     */
    private BrochureTripAdapter tripAdapter;

    // 带看日期
    private int pickedYear, pickedMonth, pickedDay;

    /**
     * Trip rows in display order; timeSetListener requires each picked time to fall strictly
     * between the times of the previous and next rows.
     */
    private ArrayList<BrochureTrip> trips;

    // 当前操作的行程索引
    private int tripIndex;

    // 地点参数
    private String cityName, lat, lng, address, businessName, place1, place2, place3, disName;

    /**
     * Set when the user keeps the trips in the switch-off dialog; while it is true, selecting
     * switch position 2 changes nothing. Only confirming the dialog clears it.
     */
    private boolean switchLocked = false;

    /**
     * With no logged-in user id or no brochure id, this shows a toast and stops, leaving the
     * adapters unset and no listeners bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_brochure);
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
            Toast.makeText(this, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_LONG).show();
        } else {
            // Id of the brochure being edited; it is sent with the detail request and again with
            // every save or publish.
            brochureId = getIntent().getStringExtra("bid");
            if (TextUtils.isEmpty(brochureId)) {
                Toast.makeText(this, "\u697c\u4e66id\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
            } else {
                // Adapters must exist before the request, because its response handler adds to
                // projects and trips and notifies both adapters.
                initAdapters();
                // 获取楼书详情
                loadBrochureDetail();
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        // Creates empty lists; loadBrochureDetail fills them later.
        projects = new ArrayList<>();
        projectAdapter = new BrochureProjectAdapter(this, projects);
        projectRecycler.setLayoutManager(new LinearLayoutManager(this));
        projectRecycler.setAdapter(projectAdapter);
        projectAdapter.setOnActionListener(this);

        tripRecycler.setLayoutManager(new LinearLayoutManager(this));
        trips = new ArrayList<>();
        tripAdapter = new BrochureTripAdapter(this, trips);
        tripRecycler.setAdapter(tripAdapter);
        tripAdapter.setOnActionListener(this);
    }

    /**
     * Wraps this activity in a DebouncedClickListener for each clickable view, so every tap ends
     * in onClick and is routed by view id.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        saveButton.setOnClickListener(new DebouncedClickListener(this));
        addProjectLayout.setOnClickListener(new DebouncedClickListener(this));
        tripMoreText.setOnClickListener(new DebouncedClickListener(this));
        tripDateLayout.setOnClickListener(new DebouncedClickListener(this));

        // Position 1 switches trips off and position 2 switches them on; other positions are
        // ignored.
        officeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {

            @Override
            public void onPositionSelected(int position) {
                switch (position) {
                    // With no trips, an unset date simply hides the trip section, while a set date
                    // asks first. With trips, each row is checked: an empty row with no date
                    // clears everything, and the loop ends because the list is now empty; any row
                    // with content, or any set date, opens the confirmation dialog instead. For
                    // example, one placeholder row and no date closes silently, but one row with a
                    // time asks.
                    case 1:
                        // 关闭行程，有内容时弹出dialog
                        if (trips.isEmpty()) {
                            if (TextUtils.isEmpty(strokeDate)) {
                                strokeFlag = "0";
                                tripLayout.setVisibility(View.GONE);
                                tripDateText.setText("\u9009\u62e9\u5e26\u770b\u65e5\u671f");
                            } else {
                                showSwitchOffDialog();
                            }
                        }
                        for (int i = 0; i < trips.size(); i++) {
                            BrochureTrip trip = trips.get(i);
                            if (isEmptyTrip(trip) && TextUtils.isEmpty(strokeDate)) {
                                strokeFlag = "0";
                                trips.clear();
                                tripAdapter.notifyDataSetChanged();
                                tripLayout.setVisibility(View.GONE);

                                strokeDate = "";
                                tripDateText.setText("\u9009\u62e9\u5e26\u770b\u65e5\u671f");
                            } else {
                                showSwitchOffDialog();
                                break;
                            }
                        }
                        break;
                    // On switch-on, an empty list gets one placeholder row so the user has a row
                    // to fill.
                    case 2:
                        // 打开行程
                        if (!switchLocked) {
                            if (trips.size() == 0) {
                                BrochureTrip trip = new BrochureTrip();
                                // These placeholder time and address strings are the same values
                                // that validateTrips, validateForm and isEmptyTrip compare against
                                // to treat a time or address as not yet chosen.
                                trip.stroketime = "\u9009\u62e9\u65f6\u95f4";
                                trip.address = "\u9009\u62e9\u4f4d\u7f6e";
                                trips.add(trip);
                                tripAdapter.notifyDataSetChanged();
                            }
                            tripLayout.setVisibility(View.VISIBLE);
                            strokeFlag = "1";
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            // states is set before validateForm because the project name and space checks apply
            // only to publishing, and submitBrochure sends states.
            case R.id.btn_submit:
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
                    Toast.makeText(this, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_LONG).show();
                } else {
                    states = statePublish;
                    if (validateForm()) {
                        submitBrochure();
                    }
                }
                break;

            case R.id.rl_add_project:
                // Caps projects at 20. The first item gets a full refresh; later items get an
                // insert notification for the last position only.
                if (projects.size() < 20) {
                    projects.add(new BrochureProject());
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().clearFocus();
                    }
                    if (projects.size() == 1) {
                        projectAdapter.notifyDataSetChanged();
                    } else {
                        projectAdapter.notifyItemInserted(projects.size() - 1);
                    }
                } else {
                    Toast.makeText(this, R.string.hint_add_more_project, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.trip_diakantime:// 带看日期
                showDatePicker();
                break;
            case R.id.trip_more:// 添加行程
                // A new trip is added only when a date is chosen and every existing trip,
                // including the last one, has a time, content of at least 2 characters and an
                // address.
                if (checkStrokeDate() && validateTrips()) {
                    if (trips.size() < 20) {
                        BrochureTrip trip = new BrochureTrip();
                        trip.stroketime = "\u9009\u62e9\u65f6\u95f4";
                        trip.address = "\u9009\u62e9\u4f4d\u7f6e";
                        trips.add(trip);
                        if (getCurrentFocus() != null) {
                            getCurrentFocus().clearFocus();
                        }
                        tripAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, R.string.hint_add_more_trip, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Saving runs the same validation as publishing, except that each project may lack a
            // name or a space.
            case R.id.tv_save_brochure:
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
                    Toast.makeText(this, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_LONG).show();
                } else {
                    states = stateSave;
                    if (validateForm()) {
                        submitBrochure();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 方法说明：行程验证是否可以添加更多时用到的方法
     */
    public boolean checkStrokeDate() {
        // Shows a toast and returns false when no viewing date has been chosen; onClick and
        // onAction use this as a gate.
        if (TextUtils.isEmpty(strokeDate)) {
            Toast.makeText(this, "\u8bf7\u5148\u9009\u62e9\u5e26\u770b\u65e5\u671f", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 点加号时，校验已有行程的时间、内容和位置是否填写
     */
    public boolean validateTrips() {
        // Copies typed content in first, then checks each trip in order for time, content, content
        // length of at least 2 and address. It stops at the first failure with a 1-based row
        // number. Unlike validateForm, the last row is not exempt.
        syncTripContents();
        for (int i = 0; i < trips.size(); i++) {
            BrochureTrip trip = trips.get(i);
            if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("\u9009\u62e9\u65f6\u95f4")) {
                Toast.makeText(this, "\u8bf7\u9009\u62e9\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u65f6\u95f4", Toast.LENGTH_LONG).show();
                return false;
            } else if (TextUtils.isEmpty(trip.content)) {
                Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u5185\u5bb9", Toast.LENGTH_LONG).show();
                return false;
            } else if (trip.content.length() < 2) {
                Toast.makeText(this, "\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e\u4e24\u4e2a\u5b57", Toast.LENGTH_LONG).show();
                return false;
            } else if (TextUtils.isEmpty(trip.address) || trip.address.equals("\u9009\u62e9\u4f4d\u7f6e")) {
                Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u4f4d\u7f6e", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        return true;
    }

    /**
     * 遍历行程项，把每一项输入的内容取出
     */
    private void syncTripContents() {
        // Visible RecyclerView children are matched to trips by their adapter position. The content
        // is read from each row's EditText, because typed text is not otherwise stored in
        // BrochureTrip.
        for (int i = 0; i < tripRecycler.getChildCount(); i++) {
            // Only attached children are visited, so a row scrolled out of view keeps whatever
            // content was last copied into its trip.
            int position = tripRecycler.getChildAdapterPosition(tripRecycler.getChildAt(i));
            // Skips children with no adapter position, such as rows being removed, and positions
            // past the list end.
            if (position == RecyclerView.NO_POSITION || position >= trips.size()) {
                continue;
            }
            BrochureTrip trip = trips.get(position);
            LinearLayout child = (LinearLayout) tripRecycler.getChildAt(i);
            // A row without the content field leaves its trip content unchanged.
            if (child.findViewById(R.id.trip_trip) != null) {
                trip.content = ((EditTextEmotionFilter) child.findViewById(R.id.trip_trip)).getText()
                        .toString();
            }
        }
    }

    /**
     * 验证输入
     */
    private boolean validateForm() {
        // The main title must be non-empty with at least 5 characters after trimming. The subtitle
        // and agent words may be empty, but if filled they need 5 and 20 trimmed characters.
        // Emptiness is checked untrimmed, so three spaces pass the first test and then fail the
        // length test with length 0.
        if (TextUtils.isEmpty(mainTitleEdit.getText().toString())) {
            Toast.makeText(this, R.string.hint_input_main, Toast.LENGTH_LONG).show();
            return false;
        }
        if (mainTitleEdit.getText().toString().trim().length() < 5) {
            Toast.makeText(this, R.string.hint_main_length, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(subTitleEdit.getText().toString())
                && subTitleEdit.getText().toString().trim().length() < 5) {
            Toast.makeText(this, R.string.hint_sub_length, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(agentWordsEdit.getText().toString())
                && agentWordsEdit.getText().toString().trim().length() < 20) {
            Toast.makeText(this, R.string.hint_agent_words_length, Toast.LENGTH_LONG).show();
            return false;
        }
        // Reasons are synced first, because the split below reads project.reason, which only
        // syncProjectReasons fills from the row views.
        syncProjectReasons();
        for (int i = 0; i < projects.size(); i++) {
            final BrochureProject project = projects.get(i);
            if (states == statePublish) {
                if (TextUtils.isEmpty(project.projectname)) {
                    Toast.makeText(this, "\u8bf7\u9009\u62e9\u9879\u76ee" + (i + 1) + "\u7684\u9879\u76ee", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(project.kjid)) {
                    Toast.makeText(this, "\u8bf7\u9009\u62e9\u9879\u76ee" + (i + 1) + "\u7684\u7a7a\u95f4", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            if (!TextUtils.isEmpty(project.reason)) {
                // syncProjectReasons joins reasons with "##" including a trailing one, and
                // String.split drops trailing empty pieces. For example "good view##ok##" gives
                // "good view" and "ok", and "ok" fails the 5-character rule. Empty pieces from
                // blank rows are skipped.
                String[] reasons = project.reason.split("##");
                for (String reason : reasons) {
                    if (!TextUtils.isEmpty(reason) && reason.length() < 5) {
                        Toast.makeText(this, R.string.hint_reason_length, Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }
        }
        // 判断是否行程
        if (Integer.parseInt(strokeFlag) == 1) {
            syncTripContents();
            // 空不行，和内容不合法不行，时间为空也不行。注:当最后一行的数据为空时不做验证
            int lenth = trips.size();
            if (lenth > 1) {
                for (int i = 0; i < lenth - 1; i++) {
                    BrochureTrip trip = trips.get(i);
                    if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("\u9009\u62e9\u65f6\u95f4")) {
                        Toast.makeText(this, "\u8bf7\u9009\u62e9\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u65f6\u95f4", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (TextUtils.isEmpty(trip.content)) {
                        Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u5185\u5bb9", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (trip.content.length() < 2) {
                        Toast.makeText(this, "\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e\u4e24\u4e2a\u5b57", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(trip.address) || trip.address.equals("\u9009\u62e9\u4f4d\u7f6e")) {
                        Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c" + (i + 1) + "\u6761\u884c\u7a0b\u7684\u4f4d\u7f6e", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                // A last row counts as empty in either of two forms: still holding both
                // placeholders with no content, or all three fields blank, as with a server-seeded
                // BrochureTrip.
                BrochureTrip trip = trips.get(lenth - 1);
                // 最后一行数据时
                boolean flag = "\u9009\u62e9\u4f4d\u7f6e".equals(trip.address) && "\u9009\u62e9\u65f6\u95f4".equals(trip.stroketime)
                        && TextUtils.isEmpty(trip.content);
                boolean flag1 = TextUtils.isEmpty(trip.address) && TextUtils.isEmpty(trip.stroketime)
                        && TextUtils.isEmpty(trip.content);

                // An empty last row passes here, and buildTripsJson drops it as well, so it is
                // never sent.
                if (flag || flag1) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("\u9009\u62e9\u65f6\u95f4")) {
                        Toast.makeText(this, "\u8bf7\u9009\u62e9\u7b2c" + (lenth) + "\u6761\u884c\u7a0b\u7684\u65f6\u95f4", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (TextUtils.isEmpty(trip.content)) {
                        Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c" + (lenth) + "\u6761\u884c\u7a0b\u7684\u5185\u5bb9", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (trip.content.length() < 2) {
                        Toast.makeText(this, "\u7b2c" + (lenth) + "\u6761\u884c\u7a0b\u7684\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e\u4e24\u4e2a\u5b57", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(trip.address) || trip.address.equals("\u9009\u62e9\u4f4d\u7f6e")) {
                        Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c" + (lenth) + "\u6761\u884c\u7a0b\u7684\u4f4d\u7f6e", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            } else if (trips.size() == 1) {
                // 最后一行数据时
                BrochureTrip trip = trips.get(lenth - 1);
                // A single row follows the same empty-or-complete rule as a last row; only the
                // toast wording differs, since it carries no row number.
                boolean flag = "\u9009\u62e9\u4f4d\u7f6e".equals(trip.address) && "\u9009\u62e9\u65f6\u95f4".equals(trip.stroketime)
                        && TextUtils.isEmpty(trip.content);
                boolean flag1 = TextUtils.isEmpty(trip.address) && TextUtils.isEmpty(trip.stroketime)
                        && TextUtils.isEmpty(trip.content);
                if (flag || flag1) {
                    return true;
                } else {
                    if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("\u9009\u62e9\u65f6\u95f4")) {
                        Toast.makeText(this, "\u8bf7\u9009\u62e9\u7b2c\u4e00\u6761\u884c\u7a0b\u7684\u65f6\u95f4", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (TextUtils.isEmpty(trip.content)) {
                        Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c\u4e00\u6761\u884c\u7a0b\u7684\u5185\u5bb9", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (trip.content.length() < 2) {
                        Toast.makeText(this, "\u7b2c\u4e00\u6761\u884c\u7a0b\u7684\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e\u4e24\u4e2a\u5b57", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(trip.address) || trip.address.equals("\u9009\u62e9\u4f4d\u7f6e")) {
                        Toast.makeText(this, "\u8bf7\u586b\u5199\u7b2c\u4e00\u6761\u884c\u7a0b\u7684\u4f4d\u7f6e", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
            }

        }

        return true;
    }

    /**
     * 加载楼书详情用于编辑
     */
    private void loadBrochureDetail() {
        // Shows the loading state and posts the brochure id; both callbacks dismiss it before
        // doing anything else.
        showLoading(true);
        BrochureDetailParam param = new BrochureDetailParam();
        param.id = brochureId;
        ApiRequest<BrochureResult> request = new ApiRequest<>(ApiUrls.brochureDetailUrl, param,
                BrochureResult.class, null,
                new Response.Listener<BrochureResult>() {
                    @Override
                    public void onResponse(BrochureResult response) {
                        dismissLoading();
                        // Only ret 1 counts as success; any other value shows the server's message
                        // and leaves the form empty and unbound. A null body does nothing at all.
                        if (response.getRet() == 1) {
                            if (response.body != null) {
                                // fill form
                                fillForm(response.body);
                                // fill project and reasons.
                                projects.addAll(response.body.projectList);
                                // At least one project row is always shown, so the user has a row
                                // to edit.
                                if (projects.size() == 0) {
                                    projects.add(new BrochureProject());
                                }
                                projectAdapter.notifyDataSetChanged();
                                // Listeners are attached only here, so before a successful load
                                // the buttons and switch react to nothing.
                                bindListeners();

                                // 是否有看房行程
                                int value = NumberParser.parseIntOrDefault(response.body.isstroke,
                                        0);
                                if (value == 1) {
                                    officeSwitch.setDefaultChkNumber(2);
                                    officeSwitch.configure(2, 83, 220, "\u5426", "", "\u662f");
                                    tripLayout.setVisibility(View.VISIBLE);
                                    trips.addAll(response.body.strokeList);
                                    if (TextUtils.isEmpty(response.body.strokeDate)) {
                                        tripDateText.setText("\u9009\u62e9\u5e26\u770b\u65e5\u671f");
                                    } else {
                                        tripDateText.setText(response.body.strokeDate);
                                    }
                                    strokeDate = response.body.strokeDate;
                                    strokeFlag = "1";
                                    // This seeded row has null fields rather than placeholders,
                                    // which is the all-blank form that isEmptyTrip and
                                    // validateForm accept.
                                    if (trips.size() == 0) {
                                        trips.add(new BrochureTrip());
                                    }
                                    tripAdapter.notifyDataSetChanged();
                                } else {
                                    strokeFlag = "0";
                                    officeSwitch.setDefaultChkNumber(1);
                                    officeSwitch.configure(2, 83, 220, "\u5426", "", "\u662f");
                                    tripLayout.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            Toast.makeText(EditBrochureActivity.this, response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(EditBrochureActivity.this, R.string.network_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
        // Tagged with TAG so onDestroy can cancel it if the screen closes before the reply.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 提交楼书
     */
    private void submitBrochure() {
        // Reads every field directly from the views at submit time; the projects and trips must
        // already be synced, which validateForm has just done.
        KeyboardUtils.hideKeyboard(this);
        ReleaseBrochureParam param = new ReleaseBrochureParam();
        param.id = brochureId;
        param.cusname = customerNameEdit.getText().toString();
        param.title = mainTitleEdit.getText().toString();
        param.subtitle = subTitleEdit.getText().toString();
        param.content = agentWordsEdit.getText().toString();
        param.projectList = buildProjectsJson();
        // states is 1 for publish or 2 for save, as set by onClick before validation.
        param.states = String.valueOf(states);
        // With trips off, only isstroke "0" is sent; the date and trip list fields are left unset.
        if (Integer.parseInt(strokeFlag) == 1) {
            param.isstroke = "1";
            param.strokeDate = strokeDate;
            param.strokeList = buildTripsJson();
        } else {
            param.isstroke = "0";
        }

        showLoading(true);
        ApiRequest<ReleaseBrochureResult> request = new ApiRequest<>(ApiUrls.brochureAddSaveUrl,
                param, ReleaseBrochureResult.class, null,
                new Response.Listener<ReleaseBrochureResult>() {

                    @Override
                    public void onResponse(ReleaseBrochureResult response) {
                        dismissLoading();
                        // On success, publishing also opens BrowserActivity with the returned
                        // share URL. Both modes set RESULT_OK and close this screen.
                        if (response.getRet() == 1) {
                            if (states == statePublish) {
                                Intent intent = new Intent(EditBrochureActivity.this,
                                        BrowserActivity.class);
                                intent.putExtra("linkurl", response.shareurl);
                                intent.putExtra("true", "false");
                                intent.putExtra("true", "false");
                                startActivity(intent);
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(EditBrochureActivity.this, response.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(EditBrochureActivity.this, R.string.network_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });

        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds a JSON array by hand and skips empty trips. A comma goes before an item only when
     * something already follows the opening bracket. For example rows A, empty, B give "[A,B]",
     * and all-empty rows give "[]".
     */
    private String buildTripsJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < trips.size(); i++) {
            BrochureTrip trip = trips.get(i);
            if (!isEmptyTrip(trip)) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(DataMapUtils.toJsonFast(trip));
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * A row is empty only when all of time, address and content are unset in one of two forms:
     * both placeholders with blank content, or all three blank. A row with any one field filled
     * counts as non-empty.
     */
    public boolean isEmptyTrip(BrochureTrip trip) {
        boolean flag = "\u9009\u62e9\u4f4d\u7f6e".equals(trip.address) && "\u9009\u62e9\u65f6\u95f4".equals(trip.stroketime)
                && TextUtils.isEmpty(trip.content);
        boolean flag1 = TextUtils.isEmpty(trip.address) && TextUtils.isEmpty(trip.stroketime)
                && TextUtils.isEmpty(trip.content);
        return flag || flag1;
    }

    /**
     * Same bracket-and-comma scheme as buildTripsJson, skipping projects that isEmptyProject
     * rejects.
     */
    private String buildProjectsJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < projects.size(); i++) {
            BrochureProject project = projects.get(i);
            if (!isEmptyProject(project)) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(DataMapUtils.toJsonFast(project));
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * "##" is what syncProjectReasons produces for a row with a single blank reason field, so it
     * is treated like no reason.
     */
    public boolean isEmptyProject(BrochureProject project) {

        boolean flag = TextUtils.isEmpty(project.projectid) && TextUtils.isEmpty(project.projectname)
                && TextUtils.isEmpty(project.kjid)
                && (TextUtils.isEmpty(project.reason) || "##".equals(project.reason));
        return flag;
    }


    /**
     * Action 1 deletes the row, 2 opens project search and 3 opens space selection. pos is stored
     * first so onActivityResult knows which project to update.
     */
    @Override
    public void onProjectAction(int pos, int action) {
        KeyboardUtils.hideKeyboard(this);
        clickedProjectIndex = pos;
        if (action == 1) {
            // 删除项目
            if (projects.size() > pos) {
                // Reasons from all visible rows are copied into the models before the list shifts,
                // so positions still match the views being read.
                syncProjectReasons();
                View row = projectRecycler.getLayoutManager().findViewByPosition(pos);
                if (row != null) {
                    projectRecycler.getLayoutManager().removeView(row);
                }
                projects.remove(pos);
                projectAdapter.notifyDataSetChanged();
            }
        } else if (action == 2) {
            // 选择项目
            Intent intent = new Intent();
            intent.setClass(EditBrochureActivity.this, SearchProjectActivity.class);
            intent.putExtra("typeid", 1);
            intent.putExtra("from", "1");
            intent.putExtra("noAddProject", "1");
            // Request code 3 is answered in onActivityResult only when the result code is 112.
            startActivityForResult(intent, 3);
        } else if (action == 3) {
            // 选择空间
            BrochureProject project = projects.get(pos);
            Intent intent = new Intent(EditBrochureActivity.this, SelectSpaceActivity.class);
            intent.putExtra("projectname", project.projectname);
            intent.putExtra("projectid", project.projectid);
            intent.putExtra("kjids", project.kjid);
            // Sends the project and its current space ids; the chosen ids come back under the same
            // "kjids" key with request code 39.
            startActivityForResult(intent, 39);
        }
    }

    /**
     * 遍历项目项，把每一项的推荐理由取出，以##拼接
     */
    private void syncProjectReasons() {
        // Joins each reason field's text with a trailing "##". For example two fields "a" and "b"
        // give "a##b##", one blank field gives "##", and no fields give "".
        for (int i = 0; i < projectRecycler.getChildCount(); i++) {
            int position = projectRecycler.getChildAdapterPosition(projectRecycler.getChildAt(i));
            if (position == RecyclerView.NO_POSITION || position >= projects.size()) {
                continue;
            }
            BrochureProject project = projects.get(position);
            LinearLayout child = (LinearLayout) projectRecycler.getChildAt(i);
            if (child.findViewById(R.id.ll_reasons_container) != null) {
                LinearLayout reasonsContainer = (LinearLayout) child
                        .findViewById(R.id.ll_reasons_container);
                String content = "";
                for (int j = 0; j < reasonsContainer.getChildCount(); j++) {
                    content += ((EditTextEmotionFilter) reasonsContainer.getChildAt(j)
                            .findViewById(R.id.et_reason)).getText().toString()
                            + "##";
                }
                // Overwrites the whole reason string, so the row views are the source of truth for
                // every visible project.
                project.reason = content;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request and result code pairs are handled: 3 with 112 for the project, 2 with 111
        // for a trip location, and 39 with RESULT_OK for spaces. Any other pair is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // The new project name arrives in the "floor_layout" extra. The space ids are cleared
        // because they were chosen for the previous project.
        if (resultCode == 112 && requestCode == 3) {
            if (clickedProjectIndex < projects.size()) {
                // Reasons are synced first so the model holds the typed text before the row is
                // rebound.
                syncProjectReasons();
                BrochureProject project = projects.get(clickedProjectIndex);
                project.projectname = data.getStringExtra("floor_layout");
                project.projectid = data.getStringExtra("projectid");
                project.kjid = "";
                projectAdapter.notifyItemChanged(clickedProjectIndex);
            }
        } else if (requestCode == 2 && resultCode == 111) {// 行程地点
            // Trip content is synced before tripIndex's row is rebound below; the location values
            // also stay in this activity's fields.
            syncTripContents();
            cityName = data.getStringExtra("cityName");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            place1 = data.getStringExtra("place1");
            disName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");

            // The index is checked against the current size because the list may have shrunk while
            // the map screen was open.
            if (tripIndex < trips.size()) {
                BrochureTrip trip = trips.get(tripIndex);
                trip.address = address;
                trip.lat = lat;
                trip.lng = lng;
                trip.cityname = cityName;
                trip.place3 = place3;
                trip.disName = disName;
                trip.place2 = place2;
                trip.place1 = place1;
                trip.businessName = businessName;
                tripAdapter.notifyItemChanged(tripIndex);
            }
        } else if (resultCode == RESULT_OK && requestCode == 39) {
            // Replaces the project's space ids with the returned ones.
            if (clickedProjectIndex < projects.size()) {
                syncProjectReasons();
                String ids = data.getStringExtra("kjids");
                BrochureProject project = projects.get(clickedProjectIndex);
                project.kjid = ids;
                projectAdapter.notifyItemChanged(clickedProjectIndex);
            }
        }
    }

    private void fillForm(Body body) {
        customerNameEdit.setText(body.cusname);
        mainTitleEdit.setText(body.title);
        subTitleEdit.setText(body.subtitle);
        agentWordsEdit.setText(body.content);
    }

    @Override
    protected void onDestroy() {
        // Cancels any detail or submit request still queued under TAG, so no callback runs after
        // this screen is destroyed.
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * 行程项的操作回调
     */
    @Override
    public void onAction(int pos, int action, String content) {
        // tripIndex is stored for timeSetListener and onActivityResult. Every action, delete
        // included, first needs a chosen date; without one only a toast appears. Action 3 deletes,
        // 1 picks a time, 2 opens the map and 4 only syncs content.
        KeyboardUtils.hideKeyboard(this);
        tripIndex = pos;
        if (checkStrokeDate()) {
            if (action == 3) {
                // 删除行程
                if (trips.size() > pos) {
                    // Content is synced before removal so that every remaining trip keeps its
                    // typed text.
                    syncTripContents();
                    View row = tripRecycler.getLayoutManager().findViewByPosition(pos);
                    if (row != null) {
                        tripRecycler.getLayoutManager().removeView(row);
                    }
                    trips.remove(pos);
                    tripAdapter.notifyDataSetChanged();
                }
            } else if (action == 1) {
                // 选择时间
                showTimePicker(pos);
            } else if (action == 2) { // 地图
                Intent intent = new Intent();
                intent.setClass(EditBrochureActivity.this, PlaceMarkInMapActivity.class);
                BrochureTrip trip = trips.get(pos);
                intent.putExtra("isShowCityName", true);
                // This condition holds exactly when pos is 0. A first trip with no city opens the
                // map blank with no marker; a trip with a city opens at its own place with a
                // marker.
                if ((pos == 0) || ((pos == trips.size() - 1) && (pos == 0))) {// 第一条行程
                    if (TextUtils.isEmpty(trip.cityname)) {
                        intent.putExtra("cityName", "");
                        intent.putExtra("lng", "");
                        intent.putExtra("lat", "");
                        intent.putExtra("disName", "");
                        intent.putExtra("businessName", "");
                        intent.putExtra("place1", "");
                        intent.putExtra("place2", "");
                        intent.putExtra("place3", "");
                        intent.putExtra("disName", "");
                        intent.putExtra("isShowMarker", false);
                        startActivityForResult(intent, 2);
                    } else {
                        putTripExtras(intent, trip);
                        startActivityForResult(intent, 2);
                    }

                } else {
                    // 地址为空时沿用上一条行程的地点
                    if (TextUtils.isEmpty(trip.cityname)) {
                        // For a later trip with no city, the map opens at the previous trip's
                        // location without a marker; pos - 1 exists because pos is above 0 here.
                        intent.putExtra("cityName", trips.get(pos - 1).cityname);
                        intent.putExtra("lng", trips.get(pos - 1).lng);
                        intent.putExtra("lat", trips.get(pos - 1).lat);
                        intent.putExtra("disName", trips.get(pos - 1).disName);
                        intent.putExtra("businessName", trips.get(pos - 1).businessName);
                        intent.putExtra("place1", trips.get(pos - 1).place1);
                        intent.putExtra("place2", trips.get(pos - 1).place2);
                        intent.putExtra("place3", trips.get(pos - 1).place3);
                        intent.putExtra("disName", trips.get(pos - 1).disName);
                        intent.putExtra("isShowMarker", false);
                        startActivityForResult(intent, 2);
                    } else {
                        putTripExtras(intent, trip);
                        startActivityForResult(intent, 2);
                    }
                }


            } else if (action == 4) {
                syncTripContents();
            }
        }

    }

    /**
     * 方法说明：将信息通过意图传递到地图界面
     */
    private void putTripExtras(Intent intent, BrochureTrip trip) {
        // A marker is shown because the trip already has a location. The address string itself is
        // not passed.
        intent.putExtra("cityName", trip.cityname);
        intent.putExtra("lng", trip.lng);
        intent.putExtra("lat", trip.lat);
        intent.putExtra("businessName", trip.businessName);
        intent.putExtra("place1", trip.place1);
        intent.putExtra("place2", trip.place2);
        intent.putExtra("place3", trip.place3);
        intent.putExtra("disName", trip.disName);
        intent.putExtra("isShowMarker", true);
    }

    /**
     * 方法说明：选择时间的方法显示选择时间dialog
     */
    private void showTimePicker(int pos) {
        // Opens a 24-hour picker at the current time. The picked time goes through timeSetListener
        // to the trip at tripIndex, which onAction set just before.
        Calendar cal = Calendar.getInstance();
        TimePickerDialog timeDlg = new TimePickerDialog(this, timeSetListener,
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        timeDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53d6\u6d88",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        timeDlg.show();
    }

    /**
     * 方法说明：带看日期的日期选择方法
     */
    public void showDatePicker() {
        // The listener is null, so the date is read only from the positive button handler.
        // DatePicker months start at 0, hence the +1. Parts are not padded, so month index 2 and
        // day 5 end in "-3-5".
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, null,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u5b8c\u6210",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        pickedYear = datePicker.getYear();
                        pickedMonth = datePicker.getMonth() + 1;
                        pickedDay = datePicker.getDayOfMonth();
                        tripDateText.setText(pickedYear + "-" + pickedMonth + "-" + pickedDay);
                        strokeDate = pickedYear + "-" + pickedMonth + "-" + pickedDay;
                    }
                });
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53d6\u6d88",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        datePickerDialog.show();
    }

    /**
     * Pads hour and minute to "HH:mm". The first row takes any time. The last row needs a time
     * strictly after the previous row. A middle row needs a time strictly between both neighbours.
     * A neighbour whose time is still the placeholder fails to parse, so the stack trace is
     * printed and nothing changes.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hourText = hourOfDay + "";
            minuteText = minute + "";
            // Syncing before the row is rebound keeps content typed into every visible trip row.
            syncTripContents();// 同步一下行程中的内容
            if (minute < 10) {
                minuteText = "0" + minute;
            }

            if (hourOfDay < 10) {
                hourText = "0" + hourOfDay;
            }

            if (tripIndex < trips.size()) {
                BrochureTrip trip = trips.get(tripIndex);
                if (tripIndex == 0) {
                    trip.stroketime = hourText + ":" + minuteText;
                    tripAdapter.notifyItemChanged(tripIndex);
                } else if (tripIndex == trips.size() - 1) {
                    BrochureTrip lastTrip = trips.get(tripIndex - 1);
                    try {
                        Date time1 = timeFormat.parse(lastTrip.stroketime);
                        Date time2 = timeFormat.parse(hourText + ":" + minuteText);
                        if (time2.after(time1)) {
                            trip.stroketime = hourText + ":" + minuteText;
                            tripAdapter.notifyItemChanged(tripIndex);
                        } else {
                            Toast.makeText(EditBrochureActivity.this, "\u5f53\u524d\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u7b49\u4e8e\u4e0a\u6b21\u5e26\u770b\u65f6\u95f4\uff01",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else if (tripIndex > 0) {
                    BrochureTrip lastTrip = trips.get(tripIndex - 1);
                    BrochureTrip nextTrip = null;
                    if (tripIndex + 1 >= trips.size()) {
                        nextTrip = trips.get(trips.size() - 1);
                    } else {
                        nextTrip = trips.get(tripIndex + 1);
                    }

                    try {
                        Date time1 = timeFormat.parse(lastTrip.stroketime);
                        Date time2 = timeFormat.parse(hourText + ":" + minuteText);
                        Date time3 = timeFormat.parse(nextTrip.stroketime);
                        // A time equal to either neighbour matches none of these branches and
                        // leaves the row unchanged without a toast. For example, with neighbours
                        // at 10:00 and 11:00, picking 10:00 does nothing.
                        if (time2.after(time1) && time2.before(time3)) {
                            trip.stroketime = hourText + ":" + minuteText;
                            tripAdapter.notifyItemChanged(tripIndex);
                        } else if (time2.before(time1)) {
                            Toast.makeText(EditBrochureActivity.this, "\u5f53\u524d\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u7b49\u4e8e\u4e0a\u6b21\u5e26\u770b\u65f6\u95f4\uff01",
                                    Toast.LENGTH_SHORT).show();
                        } else if (time2.after(time3)) {
                            Toast.makeText(EditBrochureActivity.this, "\u5f53\u524d\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u4e0b\u6b21\u5e26\u770b\u65f6\u95f4\uff01",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (ParseException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    };

    /**
     * 方法说明：切换按钮弹出dialog
     */
    private void showSwitchOffDialog() {
        // Asks before discarding trips. Cancel and the back key keep the trips, set switchLocked
        // and move the switch back to 2. Confirm clears trips and date, hides the section, unlocks
        // and moves the switch to 1. Touches outside the dialog do not close it.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View layout = getLayoutInflater().inflate(R.layout.release_brochure_dialog, null);
        TextView quxiao = (TextView) layout.findViewById(R.id.brochure_dialog_quxiao);
        TextView queren = (TextView) layout.findViewById(R.id.brochure_dialog_queren);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchLocked = true;
                officeSwitch.setDefaultChkNumber(2);
                officeSwitch.configure(2, 83, 220, "\u5426", "", "\u662f");
            }
        });
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm resets the same state as a silent switch-off and also clears
                // switchLocked, so a later switch-on seeds a placeholder row again.
                dialog.dismiss();
                strokeFlag = "0";
                trips.clear();
                tripAdapter.notifyDataSetChanged();
                tripLayout.setVisibility(View.GONE);

                strokeDate = "";
                tripDateText.setText("\u9009\u62e9\u5e26\u770b\u65e5\u671f");
                switchLocked = false;

                officeSwitch.setDefaultChkNumber(1);
                officeSwitch.configure(2, 83, 220, "\u5426", "", "\u662f");
            }
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                // The back key acts like cancelling: it closes the dialog and keeps the trip
                // switch on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    switchLocked = true;
                    officeSwitch.setDefaultChkNumber(2);
                    officeSwitch.configure(2, 83, 220, "\u5426", "", "\u662f");
                    flag = true;
                }
                return flag;
            }
        });

        // 设置dialog宽高，全屏
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Sizes the dialog window to the full display width and height measured just above.
        dialog.getWindow().setLayout(width, height);
    }

}
