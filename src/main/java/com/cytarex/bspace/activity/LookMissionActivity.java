/*
 * Collects the criteria for viewing tasks and hands them to ConMissionActivity. The criteria are a
 * date, which defaults to today, a task name chosen from a server-fetched list, and optionally a
 * person name. The launching intent's MYANDSUB extra decides whether the person row is shown, and
 * the value is passed on when the form is submitted. Tapping the name row queues a job-list
 * request. Its response fills menuItems with each entry's rwname and opens a menu, and choosing an
 * item stores that entry's rid in recordId.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.CrmMeParam;
import com.cytarex.bspace.http.result.AllMissionResult;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 查看任务
 */
public class LookMissionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Attached to the job-list request as its tag, so requests queued from this screen carry the
     * activity's class name.
     */
    static final String TAG = LookMissionActivity.class.getName();
    @InjectView(R.id.lookmission_district_rl)
    private RelativeLayout districtLayout;
    @InjectView(R.id.lookmission_business_rl)
    private RelativeLayout businessLayout;
    @InjectView(R.id.lookmission_people_rl)
    private RelativeLayout peopleLayout;
    @InjectView(R.id.common_back_btn_iv)
    ImageView backImage;
    @InjectView(R.id.lookmission_time_tv)
    TextView timeText;
    /**
     * Holds the rid of the picked task. It stays null until a menu item is chosen, and is sent as
     * the "rid" extra as it stands.
     */
    String recordId;
    @InjectView(R.id.lookmission_people_ev)
    private EditText peopleEdit;
    //任务名称选择
    @InjectView(R.id.lookmission_name_rl)
    private RelativeLayout nameLayout;

    @InjectView(R.id.lookmission_rwname_tv)
    TextView rwNameText;
    @InjectView(R.id.lookmission_btn)
    private Button submitButton;
    //MYANDSUB 模式，为 1 时隐藏人员输入
    private static int myAndSubMode = 1;
    //任务名称选择相关内容
    String[] menuItems;

    /**
     * Holds the latest job-list response. Menu positions index into its body list, so it must be
     * the same list that menuItems was built from.
     */
    AllMissionResult missionResult;
    /**
     * Formats both the default date and picked dates, so the "date" extra always has the
     * zero-padded year-month-day form.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the steps in initData work on its views.
        setContentView(R.layout.crm_activity_lookmission);
        initData(1, false);
    }

    public void initData(int page, boolean isSum) {
        updatePeopleVisibility();
        setCurrentDate();

        bindClickListeners();
    }

    private void updatePeopleVisibility() {
        // A missing extra defaults to 1, which hides the person row, and any other value shows it.
        // The value is stored in a static field and forwarded on submit.
        this.myAndSubMode = getIntent().getIntExtra("MYANDSUB", 1);
        if (myAndSubMode == 1) {
            peopleLayout.setVisibility(View.GONE);
        } else {
            peopleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setCurrentDate() {
        Date now = new Date();
        String currentDateString = dateFormat.format(now);

        timeText.setText(currentDateString);
    }

    private void bindClickListeners() {
        // Each listener wraps this activity, so every click ends up in onClick, which branches on
        // the view id.
        backImage.setOnClickListener(new DebouncedClickListener(this));
        timeText.setOnClickListener(new DebouncedClickListener(this));
        nameLayout.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.lookmission_name_rl:
                loadMissionList();
                break;
            case R.id.lookmission_time_tv:
                // The dialog always opens on today's date, not on the date currently shown in
                // timeText.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Calendar c = Calendar.getInstance();
                        // i, i1 and i2 are the year, the zero-based month and the day, so a month
                        // index of 0 formats as "01". The time-of-day fields stay at now, but only
                        // the date part is formatted.
                        c.set(i, i1, i2);
                        timeText.setText(dateFormat.format(c.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.lookmission_btn:
                Intent intent = new Intent(getApplicationContext(), ConMissionActivity.class);
                intent.putExtra("date", timeText.getText().toString());
                intent.putExtra("rid", recordId);
                // truename is sent even when the person row is hidden.
                intent.putExtra("truename", peopleEdit.getText().toString());
                intent.putExtra("MYANDSUB", myAndSubMode);
                startActivity(intent);
                // Finishing after startActivity removes this form from the back stack.
                finish();
                break;
        }
    }

    //任务名称选择
    private void loadMissionList() {
        CrmMeParam param = new CrmMeParam();
        // The loading state shown here is dismissed on every path below: success, null or empty
        // body, and error.
        showLoading(true);
        ApiRequest<AllMissionResult> request = new ApiRequest<>(ApiUrls.getJobListUrl,
                param, AllMissionResult.class, null,
                new Response.Listener<AllMissionResult>() {

                    @Override
                    public void onResponse(AllMissionResult arg0) {

                        missionResult = arg0;
                        // A null response or null body only dismisses loading. An empty body also
                        // shows no menu, so the tap appears to do nothing.
                        if (arg0 != null && missionResult.getBody() != null) {
                            dismissLoading();
                            if (missionResult.getBody().size() > 0) {
                                // Entry i's rwname goes into slot i, so a menu position maps
                                // straight to the body entry holding the matching rid.
                                menuItems = new String[missionResult.getBody().size()];
                                for (int i = 0; i < missionResult.getBody().size(); i++) {
                                    menuItems[i] = missionResult.getBody().get(i).getRwname();
                                }
                                showNameMenu();
                            }

                        } else {
                            dismissLoading();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissLoading();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 显示任务名称选择菜单
     */
    public void showNameMenu() {

        ShowToUpMenu.createBuilder(LookMissionActivity.this, getSupportFragmentManager())
                .setTitle("任务名称").setItems(menuItems).setListener(
                new ShowToUpMenu.MenuItemListener() {

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
                    }

                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        // The same position indexes both arrays. Picking the third item shows the
                        // third rwname and sets recordId to the third entry's rid.
                        rwNameText.setText(menuItems[position]);
                        if (missionResult.getBody() != null
                                && missionResult.getBody().size() > 0) {
                            recordId = missionResult.getBody().get(position).getRid();
                        }

                    }
                }).show();
    }
}
