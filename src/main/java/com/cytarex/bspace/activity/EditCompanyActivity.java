/*
 * Form for adding a company, with fields for name, project, floor, area, industry, staff size,
 * entry date, remark and financing scale. Project and floor come back from two picker activities
 * through onActivityResult, and industry options are fetched from the server on each tap. Date,
 * financing and industry choices are written straight into their text views, while industryId and
 * the financing view's tag hold the values that get sent. Saving runs validateInput, which stops
 * at the first empty or zero field, then submitCompany, which reads the views into an
 * EditCompanyParam and posts it. Every request shares one tag so onDestroy can cancel them.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.EditCompanyParam;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.view.ShowToUpMenu;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class EditCompanyActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(R.id.company_name_edit)
    private EditText companyNameEdit;
    @InjectView(R.id.company_project)
    private TextView projectView;
    @InjectView(R.id.company_ceng)
    private TextView floorView;
    @InjectView(R.id.company_mianji)
    private EditText areaEdit;
    @InjectView(R.id.company_hangyeb)
    TextView industryView;
    @InjectView(R.id.company_person)
    private EditText staffSizeEdit;
    @InjectView(R.id.company_year)
    TextView yearView;
    @InjectView(R.id.company_month)
    TextView monthView;
    @InjectView(R.id.company_day)
    TextView dayView;
    @InjectView(R.id.edit_beizhu_edit)
    private EditText remarkEdit;
    @InjectView(R.id.company_rongzi)
    private TextView financingView;

    private int pendingIndex;
    private String extraText;
    /*选择楼盘的地区*/
    private String city;
    private String blockName = null;
    /**
     * Set only from the project picker result; the floor button and validateInput both require it,
     * and submitCompany parses it as an int.
     */
    private String projectId;
    /*选择楼盘的楼层*/
    private int layer = 0;
    /*选择楼盘的所剩面积*/
    private int lastArea = -1;

    /**
     * Rebuilt by prepareFloorIntent before every launch, so it always carries the current
     * projectId.
     */
    private Intent floorIntent;
    /**
     * Every request from this screen uses this tag, and onDestroy cancels them all by it.
     */
    static final String requestTag = EditCompanyActivity.class.getName();
    /**
     * Industries from the last successful load; the menu gets names and ids copied out of this
     * list.
     */
    ArrayList<IndustryInfoResult.IndustryInfo> industryList;
    /**
     * 0 means no industry has been chosen; validateInput rejects 0, and the industry menu sets it
     * from the id of the chosen entry.
     */
    int industryId = 0;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company);
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);


        projectView.setOnClickListener(this);
        floorView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        financingView.setOnClickListener(this);

        yearView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        dayView.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            // The keyboard is hidden first, and the form is submitted only when every validation
            // check passes.
            case R.id.common_right_iv://保存按钮
                KeyboardUtils.hideKeyboard(this);
                if (validateInput())
                    submitCompany();
                break;

            case R.id.company_project://选择所属楼盘
                intent = new Intent();
                intent.setClass(this, SearchProjectActivity.class);
                // Request code 3; onActivityResult accepts the answer only together with result
                // code 112.
                startActivityForResult(intent, 3);
                break;
            case R.id.company_ceng:
                // The floor picker needs a project id, so it opens only after a project has been
                // chosen.
                if (projectId == null || projectId.equals("")) {
                    Toast.makeText(this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                } else {
                    if (projectId != null) {
                        if (projectId != null && !projectId.equals("")) {
                            prepareFloorIntent();
                            startActivityForResult(floorIntent, 103);
                        }
                    }

                }
                break;
            case R.id.company_hangyeb:
                // Industries are fetched from the server again on every tap.
                loadIndustries();
                break;

            // All three date fields open the same picker, which fills year, month and day
            // together.
            case R.id.company_year:
                showDatePicker();
                break;
            case R.id.company_month:
                showDatePicker();
                break;
            case R.id.company_day:
                showDatePicker();
                break;

            case R.id.company_rongzi:
                // Financing options come from a string array; the chosen index is kept as the
                // view's tag, and submitCompany sends it.
                String [] financingItems = getResources().getStringArray(R.array.rongzi_price);
                showSingleChoiceMenu("融资规模", financingView, financingItems);
                break;
            case R.id.dialog_dismiss:
                dialog.cancel();
                finish();
                break;
        }
    }

    private void showDatePicker() {
        // The picker starts at today's date.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as in Calendar, so one is added: January is shown as
                // "01" and December as "12". submitCompany sends this text unchanged.
                monthOfYear = monthOfYear + 1;
                if (monthOfYear < 10) {
                    monthOfYear = Integer.valueOf(monthOfYear);
                    monthView.setText("0" + monthOfYear);
                } else {
                    monthView.setText(monthOfYear + "");
                }

                // Days below 10 get a leading zero, so 7 is shown as 07.
                if (dayOfMonth < 10) {
                    dayOfMonth = Integer.valueOf(dayOfMonth);
                    dayView.setText("0" + dayOfMonth);
                } else {
                    dayView.setText(dayOfMonth + "");
                }
                yearView.setText(year + "");
            }
        },c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private boolean validateInput() {
        // Checks run in form order and each failure shows its own toast, so the user sees only the
        // first problem; true is returned only when every check passes.
        boolean result = false;
        String companyName = companyNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            Toast.makeText(EditCompanyActivity.this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (companyName.length() < 4) {
            Toast.makeText(EditCompanyActivity.this, R.string.release_intent_company_hint, Toast.LENGTH_SHORT).show();
        } else if (projectView.getText().toString().equals("请选择") || projectId == null) {
            // Reached when the project label is still the placeholder or projectId is null.
            Toast.makeText(EditCompanyActivity.this, "所属项目不能为空", Toast.LENGTH_SHORT).show();
        }
        else if (floorView.getText().toString().equals("请选择")) {
            Toast.makeText(EditCompanyActivity.this, "所在楼层不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String mianJi = areaEdit.getText().toString();
            // Area must parse as an int and be nonzero; an entry of 0 is rejected with its own
            // toast.
            if (TextUtils.isEmpty(mianJi)) {
                Toast.makeText(EditCompanyActivity.this, "面积不能为空", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(mianJi) == 0) {
                Toast.makeText(EditCompanyActivity.this, "所填面积必须大于0", Toast.LENGTH_SHORT).show();
            }
            else if (industryView.getText().toString().equals("请选择") || industryId == 0) {
                // Both the placeholder text and industryId 0 count as no industry.
                Toast.makeText(EditCompanyActivity.this, "所属行业不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String staffnum = staffSizeEdit.getText().toString();
                // Staff size is checked as an int here, but submitCompany sends it as text.
                if (TextUtils.isEmpty(staffnum)) {
                    Toast.makeText(EditCompanyActivity.this, "公司人数不能为空", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(staffnum) == 0) {
                    Toast.makeText(EditCompanyActivity.this, "所填人数必须大于0", Toast.LENGTH_SHORT).show();
                } else{
                    result = true;
                }
            }
        }
        return result;
    }
    private void prepareFloorIntent() {
        floorIntent = new Intent();
        // Extras for FloorDetailActivity: typeid 1, the chosen project id and needReturn set to
        // true.
        floorIntent.putExtra("typeid", "1");
        floorIntent.putExtra("pjid", projectId);
        floorIntent.putExtra("needReturn", true);
        floorIntent.setClass(this, FloorDetailActivity.class);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Project picker answer: the label, the project id and the city are read from the result
        // extras.
        if (requestCode == 3 && resultCode == 112) {//盘源楼盘
            String text = data.getStringExtra("floor_layout");
            projectId = data.getStringExtra("projectid");
            city = data.getStringExtra("ciry");
            projectView.setText(text);
            floorView.setText("请选择");
            // Choosing a project clears the floor and opens the floor picker right away, so the
            // user cannot leave a stale floor from an earlier project.
            if (projectId != null && text != null) {
                prepareFloorIntent();
                startActivityForResult(floorIntent, 103);
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {//盘源楼层
            // 是楼层列表选单返回的信息
            layer = data.getIntExtra("layer", 0);
            blockName = data.getStringExtra("blockName");
            lastArea = data.getIntExtra("lastArea", 0);
            // A missing layer extra falls back to 0, giving 0层; extractFloorNumber later parses
            // this text back into a number.
            floorView.setText(layer + "层");
        }
    }
    private void loadIndustries() {
        BaseParam param = new BaseParam();
        ApiRequest<IndustryInfoResult> jsonRequest = new ApiRequest<>(
                ApiUrls.industryInfoUrl, param, IndustryInfoResult.class, null,
                new Listener<IndustryInfoResult>() {
                    @Override
                    public void onResponse(IndustryInfoResult response) {
                        // Names and ids are copied into parallel arrays, so position i in the menu
                        // maps to the id at position i.
                        industryList = response.getBody();
                        if (industryList != null && industryList.size() > 0) {
                            ArrayList<String> industryNames = new ArrayList<String>();
                            ArrayList<String> industryIds = new ArrayList<>();
                            for (int i = 0; i < industryList.size(); i++) {
                                IndustryInfoResult.IndustryInfo industryInfo = industryList.get(i);
                                industryNames.add(industryInfo.getTypename());
                                industryIds.add(industryInfo.getInduid());
                            }
                            // Pre-selection is off, so the menu opens without marking the last
                            // choice.
                            showSelectableMenu(getString(R.string.intent_hangye_price), industryView, industryNames.toArray(new String[0]), industryIds.toArray(new String[0]), false);
                        } else {
                            Toast.makeText(EditCompanyActivity.this, "无行业数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, industryList and industryId keep their previous values.
                Toast.makeText(EditCompanyActivity.this, "加载行业信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        jsonRequest.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Single choice from a plain item list: the text view shows the label and keeps the zero-based
     * index as its tag, and submitCompany sends only that index.
     */
    private void showSingleChoiceMenu(String tile, TextView textView, String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(tile)
                .setItems(items)
                .setOnRightTopButtonClickListener(new ShowToUpMenu.OnRightTopButtonClickListener() {
                    @Override
                    public void onRightTopButtonClick(DialogFragment fragment, int which, String[] menuItems) {
                        textView.setTextColor(getResources().getColor(R.color.black33));
                        textView.setText(menuItems[which]);
                        textView.setTag(which);
                        fragment.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending industry load or submit, so Volley delivers neither callback to the
        // destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(requestTag);
    }

    private void submitCompany() {
        // uid is added only when a non-empty one is stored.
        String uid = PreferUserUtils.getInstance(this).getUid();
        EditCompanyParam param = new EditCompanyParam();
        if (!TextUtils.isEmpty(uid)) {
            param.setUid(uid);
        }
        param.setTitle(companyNameEdit.getText().toString());
        // After validateInput, projectId is non-null; it must be a decimal integer string.
        if (projectId != null)
            param.setProjectid(Integer.parseInt(projectId));
        param.setProjectseat(blockName);
        // The floor text written by onActivityResult, such as 5层, is cut at 层 and parsed, giving
        // 5.
        param.setCurrentfloor(Integer.parseInt(extractFloorNumber(floorView.getText().toString())));
        param.setArea(Integer.parseInt(areaEdit.getText().toString()));
        param.setIndustry(industryId);
        param.setStaffsize(staffSizeEdit.getText().toString());

        //时间加0
        if (!TextUtils.isEmpty(monthView.getText())) {
            // Pads a single-digit month, and the day below, that lack a leading zero. Text the
            // picker already padded, such as 05, parses to 5 and is rewritten as the same 05.
            if (Integer.parseInt(monthView.getText().toString()) < 10) {
                String month = monthView.getText().toString();
                monthView.setText("0" + Integer.valueOf(month));
            }
        }
        //时间加0
        if(!TextUtils.isEmpty(dayView.getText())){
            if(Integer.parseInt(dayView.getText().toString())<10){
                String day = dayView.getText().toString();
                dayView.setText("0"+Integer.valueOf(day));
            }
        }
        // The entry time, year, month and day joined with hyphens, is sent only when all three
        // parts are filled, and is left unset otherwise.
        if(!TextUtils.isEmpty(yearView.getText())&&!TextUtils.isEmpty(dayView.getText())&&!TextUtils.isEmpty(monthView.getText())){
            param.setEntertime(yearView.getText().toString()+"-"+monthView.getText().toString()+"-"+dayView.getText().toString());
        }
        param.setIntroduction(remarkEdit.getText().toString());

        // The tag is the index set by showSingleChoiceMenu, so the scale is sent as the option's
        // position rather than its label; with no choice the field stays unset.
        Object tag = financingView.getTag();
        if (tag != null) {
            param.setFinancingscale(Integer.parseInt(tag.toString()));
        }
        // The loading indicator is dismissed in both callbacks.
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.enterpriseSubmitEditUrl, param,
                BaseResult.class, null, new Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                dismissLoading();
                // ret 1 means success and closes the form; any other value shows the server's
                // message and keeps the form open.
                if (response.getRet() == 1) {
                    Toast.makeText(EditCompanyActivity.this, "新增企业成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditCompanyActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(EditCompanyActivity.this, "提交信息失败", Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns the text before the first 层, so the text must contain that character: otherwise
     * indexOf returns -1 and substring throws.
     */
    public String extractFloorNumber(String text) {
        return text.substring(0, text.indexOf("层"));
    }

    /**
     * @param tile            标题
     * @param textView        结果框
     * @param items           展示内容
     * @param values          展示内容对应的值
     * @param isPreSelectable 是否上次选中为选择状态
     */
    public void showSelectableMenu(String tile, TextView textView, String[] items, String[] values, boolean isPreSelectable) {
        // Items are labels, and values holds the ids at the same positions.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(tile)
                .setItems(items).setValues(values)
                .setPreSelectable(isPreSelectable)
                .setOnSelectClickListener(new ShowToUpMenu.ONSelectClickListener() {
                    @Override
                    public void onRightTopButtonClick(DialogFragment fragment, String values, String[] names) {
                        // The top-right button only closes the menu; onSelectClick has already
                        // applied the choice.
                        fragment.dismiss();
                    }

                    ;

                    @Override
                    public void onSelectClick(DialogFragment fragment, int position, String[] menuItems, String[] values) {
                        // Each tap shows the label in the given view and parses the matching value
                        // into industryId, whichever view was passed in.
                        textView.setText(menuItems[position]);
                        industryId = Integer.parseInt(values[position]);
                    }
                }).show();
    }
}
