/*
 * Builds a brochure from a customer name, two titles, the agent's words and a list of recommended
 * projects. Each project has a chosen space and some reasons. The brochure can also carry a
 * viewing itinerary made of a date and timed trips. Project rows and trip rows are shown in two
 * RecyclerViews backed by projectList and tripList. Text typed into row EditTexts is copied back
 * into those lists by saveProjectReasons and saveTripContents before the lists are changed,
 * validated or serialised. Picking a project, space, place or time writes the result into the row
 * remembered in currentProjectIndex or currentTripIndex. Release and save both validate, serialise
 * both lists to JSON arrays and post one request.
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
import com.cytarex.bspace.http.param.ReleaseBrochureParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.BrochureResult;
import com.cytarex.bspace.http.result.BrochureResult.BrochureProject;
import com.cytarex.bspace.http.result.BrochureResult.BrochureTrip;
import com.cytarex.bspace.http.result.ReleaseBrochureResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.MultiSlideSwitch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for its own buttons and as the action listener of both row
 * adapters, so row events arrive through onProjectAction and onAction.
 */
public class ReleaseBrochureActivity extends BaseActivity implements View.OnClickListener,
        BrochureProjectAdapter.OnProjectActionListener, BrochureTripAdapter.OnTripActionListener {
    /**
     * Tags every brochure request, so onDestroy can cancel any still pending by this value.
     */
    private static final String TAG = "ReleaseBrochureActivity";
    //标题
    @InjectView(R.id.common_back_btn_iv)//返回
    private ImageView backButton;
    @InjectView(R.id.btn_submit)//发布
    private TextView submitButton;
    //客户名称
    @InjectView(R.id.et_customer_name)
    private EditTextEmotionFilter customerNameEdit;
    //主标题
    @InjectView(R.id.et_main_title)
    private EditTextEmotionFilter mainTitleEdit;
    //副标题
    @InjectView(R.id.et_sub_title)
    private EditTextEmotionFilter subTitleEdit;
    //寄语
    @InjectView(R.id.et_agent_words)
    private EditTextEmotionFilter agentWordsEdit;
    /*推荐的地产项目*/
    @InjectView(R.id.brochure_project_container)
    private RecyclerView projectContainer;
    @InjectView(R.id.rl_add_project)
    private RelativeLayout addProjectLayout;
    /**
     * Starts with one blank project and never grows past 20 through the add button. Blank rows are
     * left out of the JSON by isEmptyProject.
     */
    private ArrayList<BrochureProject> projectList;
    private BrochureProjectAdapter projectAdapter;
    /**
     * Row that last raised a project action. onActivityResult writes the picked project or space
     * into this row, after checking it is still inside the list.
     */
    private int currentProjectIndex;
    /*
     * 是否邀请带看
     */
    //1正常发布2保存
    @InjectView(R.id.tv_save_brochure)
    private TextView saveButton;
    /**
     * Set to release or save just before validateInput runs, because validation reads it. It is
     * also sent as the states field.
     */
    private int submitType = 1;
    /**
     * Only these two values are ever assigned to submitType: 1 for a normal release and 2 for a
     * save.
     */
    private int submitTypeRelease = 1;
    private int submitTypeSave = 2;
    @InjectView(R.id.office_switch)
    private MultiSlideSwitch officeSwitch;
    @InjectView(R.id.hide_layout)
    //隐藏布局
    private LinearLayout hideLayout;
    @InjectView(R.id.trip_diakantime)//日期
    private RelativeLayout tripTimeLayout;
    @InjectView(R.id.trip_diakantime_text)
    private TextView tripTimeText;
    @InjectView(R.id.trip_more)//添加行程
    private TextView tripMoreText;
    @InjectView(R.id.trip_recycler)//行程
    private RecyclerView tripRecycler;
    /**
     * Kept as a string and read with Integer.parseInt in validateInput and submitBrochure. Only
     * "0" or "1" is ever assigned here, so the parse cannot fail on these values.
     */
    private String strokeMode = "0";//是否带你看 1开 0关闭
    /**
     * An empty string means no viewing date is chosen. The switch logic and checkStrokeDate both
     * test for empty. It is written only by the date dialog and cleared when the itinerary is
     * reset.
     */
    private String strokeDate = "";//带看日期
    private BrochureTripAdapter tripAdapter;
    private ArrayList<BrochureTrip> tripList;
    /**
     * Trip row that last raised an action. The time listener and the place result both read it to
     * know which trip to update.
     */
    private int currentTripIndex;
    /**
     * Parses "HH:mm" trip times so neighbouring trips can be compared. A trip still showing its
     * placeholder text does not parse and throws ParseException.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * The picked hour and minute, zero-padded to two digits by timeSetListener before they are
     * joined into a stroketime.
     */
    private String strokeHour;
    private String strokeMinute;
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;
    /**
     * While true, moving the switch to position 2 neither seeds a trip nor changes strokeMode. It
     * is set when the clearing dialog is cancelled and reset when clearing is confirmed.
     */
    private boolean strokeDisabled = false;
    /**
     * Last values returned by the place picker. They are copied into the current trip in
     * onActivityResult.
     */
    private String cityName;
    private String address;
    private String lng;
    private String lat;
    private String place1;
    private String place2;
    private String place3;
    private String disName;
    private String businessName;
    private String wtid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_brochure);
        // Sent unchanged as wtyxid. It is null when the launching intent has no "wtid" extra.
        wtid = getIntent().getStringExtra("wtid");
        initAdapters();
        initListeners();
    }

    private void initAdapters() {
        projectList = new ArrayList<>();
        // Gives the form one empty project row to fill in. If it is left blank, buildProjectJson
        // skips it.
        projectList.add(new BrochureProject());
        projectAdapter = new BrochureProjectAdapter(this, projectList);
        projectContainer.setLayoutManager(new LinearLayoutManager(this));
        projectContainer.setAdapter(projectAdapter);
        projectAdapter.setOnActionListener(this);

        tripRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Trips start empty. The first placeholder trip is added only when the switch moves to
        // position 2.
        tripList = new ArrayList<BrochureResult.BrochureTrip>();
        tripAdapter = new BrochureTripAdapter(this, tripList);
        tripRecycler.setAdapter(tripAdapter);
        tripAdapter.setOnActionListener(this);
    }

    private void initListeners() {

        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        saveButton.setOnClickListener(new DebouncedClickListener(this));
        addProjectLayout.setOnClickListener(new DebouncedClickListener(this));
        tripMoreText.setOnClickListener(new DebouncedClickListener(this));
        tripTimeLayout.setOnClickListener(new DebouncedClickListener(this));


        //菜单切换
        officeSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int number) {
                // Position 1 turns the itinerary off and position 2 turns it on.
                switch (number) {
                    case 1:
                        // With no trips, only a chosen date needs the user to confirm before it is
                        // discarded. Otherwise the section is hidden straight away.
                        if (tripList.isEmpty()) {
                            if (!TextUtils.isEmpty(strokeDate)) {
                                showCancelDialog();
                            } else {
                                strokeMode = "0";
                                hideLayout.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // In practice only the first trip is examined. The dialog branch breaks
                        // out of the loop, and the other branch clears tripList, so size() drops
                        // to 0 and the loop ends.
                        for (int i = 0; i < tripList.size(); i++) {
                            BrochureTrip trip = tripList.get(i);
                            if (!isEmptyTrip(trip) || !TextUtils.isEmpty(strokeDate)) {
                                showCancelDialog();
                                break;
                            } else {
                                strokeMode = "0";
                                tripList.clear();
                                tripAdapter.notifyDataSetChanged();
                                hideLayout.setVisibility(View.GONE);
                                strokeDate = "";
                                tripTimeText.setText("选择带看日期");
                            }
                        }
                        break;
                    case 2:
                        // A cancelled clearing dialog sets strokeDisabled, and this guard then
                        // leaves the existing trips and mode alone.
                        if (!strokeDisabled) {
                            // Seeds one trip with the placeholder time and place texts.
                            // isEmptyTrip and validateInput treat exactly these texts as an
                            // untouched row.
                            if (tripList.size() == 0) {
                                BrochureTrip trip = new BrochureTrip();
                                trip.stroketime = "选择时间";
                                trip.address = "选择位置";
                                tripList.add(trip);
                                tripAdapter.notifyDataSetChanged();
                            }
                            hideLayout.setVisibility(View.VISIBLE);
                            strokeMode = "1";
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv: // 返回
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.btn_submit: // 发布
                // Both submit paths refuse to run without a stored user id, and they stop before
                // submitType is changed.
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                    break;
                }
                // Must be set before validateInput, which requires a project name and kjid for
                // each row only on release.
                submitType = submitTypeRelease;
                if (validateInput()) {
                    submitBrochure();
                }
                break;
            case R.id.rl_add_project:// 添加项目
                // Caps the list at 20 rows. When a 21st row is requested, a toast is shown and the
                // list is left unchanged.
                if (projectList.size() < 20) {
                    projectList.add(new BrochureProject());
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().clearFocus();
                    }
                    // A size of 1 means the list was empty before this add, so the whole adapter
                    // is refreshed. Otherwise only the new last position is announced.
                    if (projectList.size() != 1) {
                        projectAdapter.notifyItemInserted(projectList.size() - 1);
                    } else {
                        projectAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, R.string.hint_add_more_project, Toast.LENGTH_LONG).show();
                }
                break;
            //选择日期
            case R.id.trip_diakantime:
                showDatePicker();
                break;
            //添加行程
            case R.id.trip_more:
                // A new trip can be added only after a date is chosen and every existing trip is
                // complete. checkTrips also copies typed trip text into the list first.
                if (checkStrokeDate() && checkTrips()) {
                    if (tripList.size() < 20) {
                        BrochureTrip trip = new BrochureTrip();
                        trip.stroketime = "选择时间";
                        trip.address = "选择位置";
                        tripList.add(trip);
                        if (getCurrentFocus() != null) {
                            getCurrentFocus().clearFocus();
                        }
                        tripAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, R.string.hint_add_more_trip, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.tv_save_brochure:// 保存
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                    break;
                }
                // Save goes through the same validation as release, but with the relaxed project
                // rules of submitTypeSave.
                submitType = submitTypeSave;
                if (validateInput()) {
                    submitBrochure();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the form into a ReleaseBrochureParam and queues one POST to the brochure add/save
     * URL. The response handler decides whether to open the share page and close the screen.
     */
    private void submitBrochure() {
        KeyboardUtils.hideKeyboard(this);
        ReleaseBrochureParam params = new ReleaseBrochureParam();
        params.cusname = customerNameEdit.getText().toString();
        params.title = mainTitleEdit.getText().toString();
        params.subtitle = subTitleEdit.getText().toString();//副标题
        params.content = agentWordsEdit.getText().toString();
        // Produces "1" for release or "2" for save.
        params.states = String.valueOf(submitType);
        params.projectList = buildProjectJson();
        params.wtyxid = wtid;
        // Itinerary fields are filled only when the switch is on. Otherwise only isstroke "0" is
        // set, and strokeDate and strokeList stay at their defaults.
        if (Integer.parseInt(strokeMode) == 1) {
            params.isstroke = "1";
            params.strokeDate = strokeDate;
            params.strokeList = buildTripJson();
        } else {
            params.isstroke = "0";
        }
        // The loading indicator shown here is dismissed in both the success listener and the error
        // listener.
        showLoading(true);
        ApiRequest<ReleaseBrochureResult> request = new ApiRequest<>(ApiUrls.brochureAddSaveUrl, params, ReleaseBrochureResult.class, null,
                new Response.Listener<ReleaseBrochureResult>() {
                    @Override
                    public void onResponse(ReleaseBrochureResult result) {
                        dismissLoading();
                        // A ret of 1 means success. A release then opens the returned shareurl in
                        // BrowserActivity. Both modes report RESULT_OK and close this screen. Any
                        // other ret shows the server's message and keeps the form open.
                        if (result.getRet() == 1) {
                            if (submitType == submitTypeRelease) {
                                Intent intent = new Intent(ReleaseBrochureActivity.this, BrowserActivity.class);
                                intent.putExtra("linkurl", result.shareurl);
                                intent.putExtra("true", "false");
                                intent.putExtra("true", "false");
                                startActivity(intent);
                            }
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ReleaseBrochureActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // Network or parse failures leave the form as it is, so the user can
                        // retry.
                        Toast.makeText(ReleaseBrochureActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Joins the non-blank projects into a JSON array. A comma is added only once the builder holds
     * more than the opening bracket. For example, rows blank, A and B give "[A,B]", and all-blank
     * rows give "[]".
     */
    private String buildProjectJson() {
        StringBuilder json = new StringBuilder();
        json.append("[");
        for (int i = 0; i < projectList.size(); i++) {
            BrochureResult.BrochureProject projects = projectList.get(i);
            if (!isEmptyProject(projects)) {
                // 只在已有元素时添加分隔符
                if (json.length() > 1) {
                    json.append(",");
                }
                json.append(DataMapUtils.toJsonFast(projects));
            }
        }
        json.append("]");
        return json.toString();
    }

    /**
     * Joins the non-blank trips into a JSON array. The separator is decided by the trip's index
     * rather than by what has already been written. For example, trips A and B at indexes 0 and 1
     * give "[A,B]".
     */
    private String buildTripJson() {
        StringBuilder json = new StringBuilder();
        json.append("[");
        for (int i = 0; i < tripList.size(); i++) {
            BrochureResult.BrochureTrip trip = tripList.get(i);
            if (!isEmptyTrip(trip)) {
                if (i != 0) {
                    json.append(",");
                }
                json.append(DataMapUtils.toJsonFast(trip));
            }
        }
        json.append("]");
        return json.toString();
    }

    /**
     * A reason of "##" also counts as empty, because saveProjectReasons writes exactly that for a
     * row with one blank reason box.
     */
    public boolean isEmptyProject(BrochureProject projects) {
        return TextUtils.isEmpty(projects.projectid) && TextUtils.isEmpty(projects.projectname)
                && TextUtils.isEmpty(projects.kjid)
                && (TextUtils.isEmpty(projects.reason) || "##".equals(projects.reason));
    }

    /**
     * A trip is empty in either of two forms: it still holds both placeholder texts with no
     * content, or its address, time and content are all empty.
     */
    public boolean isEmptyTrip(BrochureTrip trip) {
        return ("选择位置".equals(trip.address) && "选择时间".equals(trip.stroketime) && TextUtils.isEmpty(trip.content))
                || (TextUtils.isEmpty(trip.address) && TextUtils.isEmpty(trip.stroketime) && TextUtils.isEmpty(trip.content));
    }

    /**
     * Runs its checks in order and shows a toast for the first failure, returning false. The main
     * title must be non-empty and at least 5 characters after trimming. For example, "  abc  "
     * passes the empty test but fails with a trimmed length of 3. The subtitle is optional, but if
     * given it must be at least 5 characters, and the agent's words must be at least 20.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mainTitleEdit.getText().toString())) {
            Toast.makeText(this, R.string.hint_input_main, Toast.LENGTH_LONG).show();
            return false;
        }
        if (mainTitleEdit.getText().toString().trim().length() < 5) {
            Toast.makeText(this, R.string.hint_main_length, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(subTitleEdit.getText().toString()) && subTitleEdit.getText().toString().trim().length() < 5) {
            Toast.makeText(this, R.string.hint_sub_length, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!TextUtils.isEmpty(agentWordsEdit.getText().toString()) && (agentWordsEdit.getText().toString().trim().length() < 20)) {
            Toast.makeText(this, R.string.hint_agent_words_length, Toast.LENGTH_LONG).show();
            return false;
        }
        // Typed reasons still sitting in visible rows are copied into projectList before the rows
        // are checked.
        saveProjectReasons();
        for (int i = 0; i < projectList.size(); i++) {
            BrochureProject project = projectList.get(i);
            // One-based row number, used only in the toast text.
            int last = i + 1;
            //保存时可以不选项目
            if (submitType == submitTypeRelease) {
                if (TextUtils.isEmpty(project.projectname)) {
                    Toast.makeText(this, "请选择项目" + last + "的项目", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(project.kjid)) {
                    Toast.makeText(this, "请选择项目" + last + "的空间", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            // Each reason piece between "##" separators must be at least 5 characters, not
            // trimmed. String.split drops trailing empties, so "abc####" becomes ["abc"] and
            // fails, while a blank first piece is skipped by the isEmpty test.
            if (!TextUtils.isEmpty(project.reason)) {
                String str = project.reason;
                String[] resons = str.split("##");
                for (int j = 0; j < resons.length; j++) {
                    if (!TextUtils.isEmpty(resons[j])) {
                        if (resons[j].length() < 5) {
                            Toast.makeText(this, R.string.hint_reason_length, Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }
            }
        }
        // Trips are validated only while the itinerary is on, after typed trip text has been
        // copied into tripList.
        if (Integer.parseInt(strokeMode) == 1) {
            saveTripContents();
            int size = tripList.size();
            // With several trips, every trip but the last must be complete. The last may stay in
            // its initial blank state and still pass.
            if (size > 1) {
                // 除最后一条外，每条行程都必须填写完整
                for (int i = 0; i < size - 1; i++) {
                    BrochureTrip trip = tripList.get(i);
                    int index = i + 1;
                    if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("选择时间")) {
                        Toast.makeText(this, "请选择第" + index + "条行程的时间", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(trip.content)) {
                        Toast.makeText(this, "请填写第" + index + "条行程的内容", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (trip.content.length() < 2) {
                        Toast.makeText(this, "第" + index + "条行程的内容不能少于两个字", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    if (TextUtils.isEmpty(trip.address) || trip.address.equals("选择位置")) {
                        Toast.makeText(this, "请填写第" + index + "条行程的位置", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                BrochureTrip trip = tripList.get(size - 1);
                //如果是初始的默认值
                if (("选择位置".equals(trip.address) && "选择时间".equals(trip.stroketime) && TextUtils.isEmpty(trip.content))
                        || (TextUtils.isEmpty(trip.address) && TextUtils.isEmpty(trip.stroketime) && TextUtils.isEmpty(trip.content))) {
                    // An untouched last trip is accepted, and isEmptyTrip later leaves it out of
                    // the JSON.
                    return true;
                }
                if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("选择时间")) {
                    Toast.makeText(this, "请选择第" + size + "条行程的时间", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(trip.content)) {
                    Toast.makeText(this, "请填写第" + size + "条行程的内容", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (trip.content.length() < 2) {
                    Toast.makeText(this, "第" + size + "条行程的内容不能少于两个字", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(trip.address) || trip.address.equals("选择位置")) {
                    Toast.makeText(this, "请填写第" + size + "条行程的位置", Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (tripList.size() == 1) {
                BrochureTrip trip = tripList.get(size - 1);
                //如果是初始的默认值
                if (("选择位置".equals(trip.address) && "选择时间".equals(trip.stroketime) && TextUtils.isEmpty(trip.content))
                        || (TextUtils.isEmpty(trip.address) && TextUtils.isEmpty(trip.stroketime) && TextUtils.isEmpty(trip.content))) {
                    return true;
                }
                if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("选择时间")) {
                    Toast.makeText(this, "请选择第一条行程的时间", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(trip.content)) {
                    Toast.makeText(this, "请填写第一条行程的内容", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (trip.content.length() < 2) {
                    Toast.makeText(this, "第一条行程的内容不能少于两个字", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(trip.address) || trip.address.equals("选择位置")) {
                    Toast.makeText(this, "请填写第一条行程的位置", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        // Also reached when the itinerary is on but tripList is empty, so an itinerary with no
        // trips passes.
        return true;
    }

    /**
     * Stricter than validateInput: every trip, including the last, must have a time, at least two
     * characters of content and a place. An empty list passes. It runs before a new trip is added.
     */
    public boolean checkTrips() {
        saveTripContents();
        for (int i = 0; i < tripList.size(); i++) {

            BrochureTrip trip = tripList.get(i);
            int index = i + 1;
            if (TextUtils.isEmpty(trip.stroketime) || trip.stroketime.equals("选择时间")) {
                Toast.makeText(this, "请选择第" + index + "条行程的时间", Toast.LENGTH_LONG).show();
                return false;
            }
            if (TextUtils.isEmpty(trip.content)) {
                Toast.makeText(this, "请填写第" + index + "条行程的内容", Toast.LENGTH_LONG).show();
                return false;
            }
            if (trip.content.length() < 2) {
                Toast.makeText(this, "第" + index + "条行程的内容不能少于两个字", Toast.LENGTH_LONG).show();
                return false;
            }
            if (TextUtils.isEmpty(trip.address) || trip.address.equals("选择位置")) {
                Toast.makeText(this, "请填写第" + index + "条行程的位置", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Actions from a project row: 1 deletes it, 2 opens project search with request code 3, and 3
     * opens space selection with request code 39. The index is stored first so the later result
     * lands on this row.
     */
    @Override
    public void onProjectAction(int index, int action) {
        KeyboardUtils.hideKeyboard(this);
        currentProjectIndex = index;
        if (action == 1) { // 删除
            // Ignores a stale index that is past the end of the list.
            if (projectList.size() > index) {
                // Reasons are read before the removal so the remaining rows keep their text in
                // the right slots.
                saveProjectReasons();
                View row = projectContainer.getLayoutManager().findViewByPosition(index);
                if (row != null) {
                    projectContainer.getLayoutManager().removeView(row);
                }
                projectList.remove(index);
                projectAdapter.notifyDataSetChanged();
            }
        } else if (action == 2) { // 选择项目
            Intent intent = new Intent();
            intent.setClass(this, SearchProjectActivity.class);
            intent.putExtra("typeid", 1);
            intent.putExtra("from", "1");
            intent.putExtra("noAddProject", "1");
            // The result is matched in onActivityResult by request code 3 together with result
            // code 112.
            startActivityForResult(intent, 3);
        } else if (action == 3) {// 选择空间
            // Passes the row's current project and kjid to the space picker. A RESULT_OK reply to
            // request 39 stores the returned kjids on this row.
            BrochureProject projects = projectList.get(index);
            Intent intent = new Intent(this, SelectSpaceActivity.class);
            intent.putExtra("projectname", projects.projectname);
            intent.putExtra("projectid", projects.projectid);
            intent.putExtra("kjids", projects.kjid);
            startActivityForResult(intent, 39);
        }
    }

    /**
     * Every trip action and the add-trip button go through this, so trips can be edited only after
     * a date is chosen.
     */
    private boolean checkStrokeDate() {
        if (TextUtils.isEmpty(strokeDate)) {
            Toast.makeText(this, "请先选择带看日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void saveProjectReasons() {
        // Walks the visible child rows and looks up each row's project by its adapter position.
        // Each reason box is appended followed by "##"; for example, two
        // boxes "abc" and "" give "abc####".
        for (int i = 0; i < projectContainer.getChildCount(); i++) {
            // Only rows currently attached to the RecyclerView are read. A project whose row is
            // off screen keeps the reason stored earlier. Rows without a valid adapter position
            // are skipped.
            int position = projectContainer.getChildAdapterPosition(projectContainer.getChildAt(i));
            if (position == RecyclerView.NO_POSITION || position >= projectList.size()) {
                continue;
            }
            BrochureResult.BrochureProject projects = projectList.get(position);
            // Assumes each project row's root view is a LinearLayout.
            LinearLayout layout = (LinearLayout) projectContainer.getChildAt(i);
            if (layout.findViewById(R.id.ll_reasons_container) != null) {
                LinearLayout reasonsContainer = ((LinearLayout) layout.findViewById(R.id.ll_reasons_container));
                String reason = "";
                for (int j = 0; j < reasonsContainer.getChildCount(); j++) {
                    reason += ((EditTextEmotionFilter) reasonsContainer.getChildAt(j).findViewById(R.id.et_reason)).getText().toString()
                            + "##";
                }
                // Replaces the stored reason entirely with the joined text of the boxes now on
                // screen.
                projects.reason = reason;
            }
        }
    }

    /**
     * Copies the typed trip text from the visible rows back into tripList, pairing each child with
     * the trip at its adapter position. It is called before the list is edited, validated or
     * rebound, so edits still sitting in EditTexts are not lost.
     */
    private void saveTripContents() {
        for (int i = 0; i < tripRecycler.getChildCount(); i++) {
            int position = tripRecycler.getChildAdapterPosition(tripRecycler.getChildAt(i));
            if (position == RecyclerView.NO_POSITION || position >= tripList.size()) {
                continue;
            }
            BrochureResult.BrochureTrip trip = tripList.get(position);
            LinearLayout layout = (LinearLayout) tripRecycler.getChildAt(i);
            // Only the content text is read back here. Time and place are written straight into
            // the trip by the picker callbacks.
            if (((EditTextEmotionFilter) layout.findViewById(R.id.trip_trip)) != null) {
                trip.content = ((EditTextEmotionFilter) layout.findViewById(R.id.trip_trip)).getText().toString();
            }
        }
    }

    /**
     * Handles three kinds of return: a project from search (request 3, result 112), a place from
     * the map (request 2, result 111), and spaces from the picker (request 39 with RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The project name arrives in the "floor_layout" extra. kjid is cleared so a space chosen
        // for the previous project is not kept.
        if (resultCode == 112 && requestCode == 3) {// 项目
            // Reasons are copied out first, because notifyItemChanged rebinds the row from
            // projectList.
            saveProjectReasons();
            if (currentProjectIndex < projectList.size()) {
                BrochureProject projects = projectList.get(currentProjectIndex);
                projects.projectname = data.getStringExtra("floor_layout");
                projects.projectid = data.getStringExtra("projectid");
                projects.kjid = "";
                projectAdapter.notifyItemChanged(currentProjectIndex);
            }
        } else if (requestCode == 2 && resultCode == 111) {// 地址
            // Typed trip text is copied into tripList before notifyItemChanged rebinds the row.
            saveTripContents();
            cityName = data.getStringExtra("cityName");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            address = data.getStringExtra("address");

            place1 = data.getStringExtra("place1");
            disName = data.getStringExtra("disName");

            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");

            place3 = data.getStringExtra("place3");

            // The index is checked against the current size before the place is written into that
            // trip.
            if (currentTripIndex < tripList.size()) {
                BrochureTrip trip = tripList.get(currentTripIndex);
                trip.address = address;
                trip.lat = lat;
                trip.lng = lng;
                trip.cityname = cityName;
                trip.place3 = place3;
                trip.disName = disName;
                trip.place2 = place2;
                trip.place1 = place1;
                trip.businessName = businessName;
                tripAdapter.notifyItemChanged(currentTripIndex);
            }
        } else if (resultCode == RESULT_OK) {// 选择空间返回
            saveProjectReasons();
            if (requestCode == 39) {
                if (currentProjectIndex < projectList.size()) {
                    String kjids = data.getStringExtra("kjids");
                    BrochureProject projects = projectList.get(currentProjectIndex);
                    projects.kjid = kjids;
                    projectAdapter.notifyItemChanged(currentProjectIndex);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops Volley from delivering a late response to this finished
        // activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Actions from a trip row: 3 deletes it, 1 picks its time, 2 picks its place, and 4 only
     * copies typed text back. Every action is refused until a date is chosen.
     */
    @Override
    public void onAction(int index, int action, String state) {
        KeyboardUtils.hideKeyboard(this);
        currentTripIndex = index;
        if (checkStrokeDate()) {
            if (action == 3) {//删除
                if (tripList.size() > index) {
                    saveTripContents();
                    View row = tripRecycler.getLayoutManager().findViewByPosition(index);
                    if (row != null) {
                        tripRecycler.getLayoutManager().removeView(row);
                    }
                    tripList.remove(index);
                    tripAdapter.notifyDataSetChanged();
                }
            } else if (action == 1) {//时间
                showTimePicker(index);
            } else if (action == 2) {//地址

                Intent intent = new Intent();
                intent.setClass(this, PlaceMarkInMapActivity.class);
                BrochureTrip trip = tripList.get(index);
                intent.putExtra("isShowCityName", true);

                // 第一条行程没有上一条可参照的位置
                if ((index == 0) || (index == tripList.size() - 1 && index == 0)) {
                    // A first trip with no city opens the map with empty extras and no marker.
                    // Once it has a city, its own place is sent with the marker shown.
                    if (TextUtils.isEmpty(trip.cityname)) {
                        intent.putExtra("cityName", "");
                        intent.putExtra("lng", "");
                        intent.putExtra("lat", "");
                        intent.putExtra("disName", "");
                        intent.putExtra("businessName", "");
                        intent.putExtra("place1", "");
                        intent.putExtra("place2", "");
                        intent.putExtra("place3", "");
                        intent.putExtra("isShowMarker", false);
                        startActivityForResult(intent, 2);
                    } else {
                        putTripExtras(intent, trip);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    // A later trip without a city starts the map at the previous trip's place,
                    // with the marker hidden.
                    if (TextUtils.isEmpty(trip.cityname)) {
                        intent.putExtra("cityName", tripList.get(index - 1).cityname);
                        intent.putExtra("lng", tripList.get(index - 1).lng);
                        intent.putExtra("lat", tripList.get(index - 1).lat);
                        intent.putExtra("disName", tripList.get(index - 1).disName);
                        intent.putExtra("businessName", tripList.get(index - 1).businessName);
                        intent.putExtra("place1", tripList.get(index - 1).place1);
                        intent.putExtra("place2", tripList.get(index - 1).place2);
                        intent.putExtra("place3", tripList.get(index - 1).place3);
                        intent.putExtra("disName", tripList.get(index - 1).disName);
                        intent.putExtra("isShowMarker", false);
                        startActivityForResult(intent, 2);
                    } else {
                        putTripExtras(intent, trip);
                        startActivityForResult(intent, 2);
                    }
                }

            } else if (action == 4) {
                saveTripContents();
            }
        }
    }

    /**
     * Sends the trip's own stored place to the map and asks for its marker to be shown.
     */
    private void putTripExtras(Intent intent, BrochureTrip trip) {
        intent.putExtra("cityName", trip.cityname);
        intent.putExtra("lng", trip.lng);
        intent.putExtra("lat", trip.lat);
        intent.putExtra("disName", trip.disName);
        intent.putExtra("businessName", trip.businessName);
        intent.putExtra("place1", trip.place1);
        intent.putExtra("place2", trip.place2);
        intent.putExtra("place3", trip.place3);
        intent.putExtra("isShowMarker", true);
    }

    /**
     * Opens a 24-hour picker preset to the current time. The chosen time is handled by
     * timeSetListener, which updates the trip at currentTripIndex.
     */
    private void showTimePicker(final int index) {
        Calendar mCalendar = Calendar.getInstance();
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = mCalendar.get(Calendar.MINUTE);
        final TimePickerDialog timeDialog = new TimePickerDialog(this, timeSetListener, mHour, mMinute, true);
        // The cancel button only closes the dialog and leaves the trip unchanged.
        timeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        timeDialog.show();
    }

    /**
     * Turns the pick into "HH:mm" and enforces strictly increasing times across trips. For
     * example, hour 9 and minute 5 become "09:05".
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            strokeHour = "" + hourOfDay;
            strokeMinute = "" + minute;
            // Copies typed text into the list before notifyItemChanged rebinds the row.
            saveTripContents();
            if (minute < 10) {
                strokeMinute = "0" + minute;
            }
            if (hourOfDay < 10) {
                strokeHour = "0" + hourOfDay;
            }
            if (currentTripIndex < tripList.size()) {
                BrochureTrip trip = tripList.get(currentTripIndex);
                // The first trip accepts any time.
                if (currentTripIndex == 0) {
                    trip.stroketime = strokeHour + ":" + strokeMinute;
                    tripAdapter.notifyItemChanged(currentTripIndex);
                } else {
                    // The last trip must be strictly later than the one before. For example, a
                    // previous time of "10:00" with a pick of "10:00" shows a toast and keeps the
                    // old time.
                    if (currentTripIndex == tripList.size() - 1) {
                        BrochureTrip oldTrip = tripList.get(currentTripIndex - 1);
                        try {
                            // If the previous trip still shows its placeholder, parsing throws,
                            // the error is logged and the trip's time is not changed.
                            Date previousTime = timeFormat.parse(oldTrip.stroketime);
                            Date pickedTime = timeFormat.parse(strokeHour + ":" + strokeMinute);
                            if (pickedTime.after(previousTime)) {
                                trip.stroketime = strokeHour + ":" + strokeMinute;
                                tripAdapter.notifyItemChanged(currentTripIndex);
                            } else {
                                Toast.makeText(ReleaseBrochureActivity.this, "当前时间不能小于等于上次带看时间！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    } else if (currentTripIndex > 0) {
                        BrochureTrip oldTrip = tripList.get(currentTripIndex - 1);
                        BrochureTrip nextTrip = null;
                        if (currentTripIndex + 1 >= tripList.size()) {
                            nextTrip = tripList.get(tripList.size() - 1);
                        } else {
                            nextTrip = tripList.get(currentTripIndex + 1);
                        }
                        try {
                            Date previousTime = timeFormat.parse(oldTrip.stroketime);
                            Date pickedTime = timeFormat.parse(strokeHour + ":" + strokeMinute);
                            // A next trip that still shows its placeholder fails to parse, so the
                            // pick is only logged.
                            Date nextTime = timeFormat.parse(nextTrip.stroketime);
                            if (pickedTime.after(previousTime) && pickedTime.before(nextTime)) {
                                trip.stroketime = strokeHour + ":" + strokeMinute;
                                tripAdapter.notifyItemChanged(currentTripIndex);
                            } else if (pickedTime.before(previousTime)) {
                                Toast.makeText(ReleaseBrochureActivity.this, "当前时间不能小于等于上次带看时间！", Toast.LENGTH_SHORT).show();
                            } else if (pickedTime.after((nextTime))) {
                                Toast.makeText(ReleaseBrochureActivity.this, "当前时间不能大于下次带看时间！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                    }
                }
            }
        }
    };

    /**
     * The dialog has no date-set listener. The date is read from its DatePicker when the positive
     * button is pressed.
     */
    public void showDatePicker() {
        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // The dialog opens on today's date from the device calendar.
        final DatePickerDialog dialog = new DatePickerDialog(this, null, mYear, mMonth, mDay);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // 通过dialog.getDatePicker()获得dialog上的DatePicker组件，然后可以获取日期信息
                DatePicker datePicker = dialog.getDatePicker();
                pickedYear = datePicker.getYear();
                // DatePicker months start at 0, so 1 is added. Month index 2 becomes 3. Fields are
                // not zero-padded.
                pickedMonth = datePicker.getMonth() + 1;
                pickedDay = datePicker.getDayOfMonth();
                tripTimeText.setText(pickedYear + "-" + pickedMonth + "-" + pickedDay);
                // strokeDate holds the same year-month-day text shown in the label, and it is sent
                // as is when the itinerary is on.
                strokeDate = pickedYear + "-" + pickedMonth + "-" + pickedDay;
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Asks whether to discard the itinerary. Confirming clears the trips and the date, while
     * cancelling or pressing back keeps them and returns the switch to position 2.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.release_brochure_dialog, null);
        TextView quxiao = (TextView) view.findViewById(R.id.brochure_dialog_quxiao);
        TextView queren = (TextView) view.findViewById(R.id.brochure_dialog_queren);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stops the switch's position-2 callback from seeding a trip or changing the mode,
                // while the existing trips are kept.
                strokeDisabled = true;
                officeSwitch.setDefaultChkNumber(2);
                officeSwitch.configure(2, 83, 220, "否", "", "是");
            }
        });

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Performs the same reset as turning the switch off with nothing filled in, then
                // re-enables position 2.
                strokeMode = "0";
                tripList.clear();
                tripAdapter.notifyDataSetChanged();
                hideLayout.setVisibility(View.GONE);
                strokeDate = "";
                tripTimeText.setText("选择带看日期");
                strokeDisabled = false;
                officeSwitch.setDefaultChkNumber(1);
                officeSwitch.configure(2, 83, 220, "否", "", "是");
            }
        });

        dialog.setContentView(view);
        // Touching outside does not close the dialog, so the user must choose one of the two
        // buttons or press back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The back key acts like cancelling: it closes the dialog and keeps the trip switch on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        strokeDisabled = true;
                        officeSwitch.setDefaultChkNumber(2);
                        officeSwitch.configure(2, 83, 220, "否", "", "是");
                        return true;
                }
                return false;
            }
        });
        // The dialog window is sized to the full display width and height reported by the default
        // display's metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int DialogWidth = dm.widthPixels;
        int DialogHeight = dm.heightPixels;
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(DialogWidth, DialogHeight);
    }
}
