/*
 * Loads an existing company record from the intent, lets the user edit it, and submits the changes
 * to the server. loadCompanyData copies the serialized CompanyDetailsResult into fields and
 * widgets. onClick then sends taps to pickers: project search and floor selection run as child
 * activities whose results come back through onActivityResult, industries are fetched over the
 * network before a bottom menu opens, and financing and entry date use a menu and a date dialog.
 * On submit, validateInput gates submitCompany, which builds a XiuGaiCompanyParam from fields and
 * widget text and queues a Volley request tagged with TAG. A success dialog's button posts a hide
 * event and closes the screen.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.XiuGaiCompanyParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CompanyDetailsResult;
import com.cytarex.bspace.http.result.IndustryInfoResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;
import java.util.Calendar;

public class XiuGaiCompanyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the Volley request tag, so onDestroy can cancel every
     * request this screen queued.
     */
    private static final String TAG = XiuGaiCompanyActivity.class.getName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;

    @InjectView(value = R.id.xiugai_company_name_edit)
    private EditText companyNameEdit;

    @InjectView(value = R.id.xiugai_company_project)
    private TextView projectText;

    @InjectView(value = R.id.xiugai_company_ceng)
    private TextView floorText;

    @InjectView(value = R.id.xiugai_company_mianji)
    private EditText areaEdit;

    @InjectView(value = R.id.xiugai_company_hangyeb)
    private TextView industryText;

    @InjectView(value = R.id.xiugai_company_person)
    private EditText staffSizeEdit;

    @InjectView(value = R.id.xiugai_company_year)
    private TextView yearText;

    @InjectView(value = R.id.xiugai_company_month)
    private TextView monthText;

    @InjectView(value = R.id.xiugai_company_day)
    private TextView dayText;

    @InjectView(value = R.id.xiugai_edit_beizhu_edit)
    private EditText remarkEdit;

    @InjectView(value = R.id.xiugai_company_rongzi)
    private TextView financingText;

    @InjectView(value = R.id.btn_submit)
    private TextView submitBtn;

    /**
     * Replaced by each industry response; the menu is built from this list in the same order, so
     * menu positions match its indexes.
     */
    private ArrayList<IndustryInfoResult.IndustryInfo> industryList;

    /**
     * These fields start from the loaded record; projectId, floor, projectSeat, industryId and
     * financingId are then overwritten by the pickers and read back by submitCompany.
     */
    private int companyId;
    private String introduction = "";
    private int area;
    private int floor;
    private String enterTime = "";
    private int industryId;
    private int financingId;
    private int projectId;
    /**
     * Changed only from the intent or from the floor picker's blockName result, and sent unchanged
     * on submit.
     */
    private String projectSeat = null;
    private String staffSize = null;
    private String title = null;
    private String financingScale = "";
    private String industryName = null;
    private String projectTitle = null;

    /**
     * Rebuilt by prepareFloorIntent before each launch, so it always carries the current
     * projectId.
     */
    private Intent floorIntent;
    /**
     * Created only when a submit succeeds; the dialog_dismiss click cancels it, and that button
     * exists only inside this dialog.
     */
    private AlertDialog dialog;
    /**
     * Set by a financing pick and cleared after each submit, so the menu tag is read only after a
     * fresh pick.
     */
    private boolean financingChanged = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_company);
        loadCompanyData();
    }

    /**
     * When the "data" extra is missing, nothing is loaded and no click listener is attached, not
     * even on the back button.
     */
    private void loadCompanyData() {

        Intent intent = getIntent();
        CompanyDetailsResult companyDetailsResult = (CompanyDetailsResult) intent
                .getSerializableExtra("data");
        if (companyDetailsResult != null) {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric id, area,
            // floor, industry, financing or project value, which would abort onCreate.
            companyId = Integer.parseInt(companyDetailsResult.getId());
            introduction = companyDetailsResult.getIntroduction();
            enterTime = companyDetailsResult.getEntertime();
            area = Integer.parseInt(companyDetailsResult.getArea());
            floor = Integer.parseInt(companyDetailsResult.getCurrentfloor());
            projectSeat = companyDetailsResult.getProjectseat();
            industryId = Integer.parseInt(companyDetailsResult.getIndustryid());
            staffSize = companyDetailsResult.getStaffsize();
            financingId = Integer.parseInt(companyDetailsResult.getFinancing());
            projectId = Integer.parseInt(companyDetailsResult.getProjectid());
            title = companyDetailsResult.getTitle();
            industryName = companyDetailsResult.getIndustryname();
            projectTitle = companyDetailsResult.getPtitle();
            financingScale = companyDetailsResult.getFinancingscale();

            companyNameEdit.setText(title);
            projectText.setText(projectTitle);
            // The 层 suffix added here is what extractFloorNumber cuts off on submit, so a floor of
            // 12 shows as "12层" and is sent back as 12.
            floorText.setText(floor + "层");
            areaEdit.setText(area + "");
            industryText.setText(industryName);
            staffSizeEdit.setText(staffSize);
            // Empty date views make submitCompany leave entertime unset in the request.
            if (!TextUtils.isEmpty(enterTime)) {
                setEnterDate(enterTime);
            } else {
                yearText.setText("");
                monthText.setText("");
                dayText.setText("");
            }
            remarkEdit.setText(introduction);
            financingText.setText(financingScale);

            //==设置点击事件==
            backBtn.setOnClickListener(this);
            submitBtn.setOnClickListener(this);
            projectText.setOnClickListener(this);
            floorText.setOnClickListener(this);
            industryText.setOnClickListener(this);
            financingText.setOnClickListener(this);
            yearText.setOnClickListener(this);
            monthText.setOnClickListener(this);
            dayText.setOnClickListener(this);
        }

    }

    /**
     * Shows each dash-separated part as stored, with no padding or parsing. Input with fewer than
     * three parts throws ArrayIndexOutOfBoundsException.
     */
    private void setEnterDate(String enterTime) {

        String[] enterDates = enterTime.split("-");
        yearText.setText(enterDates[0] + "");
        monthText.setText(enterDates[1] + "");
        dayText.setText(enterDates[2] + "");

    }

    @Override
    public void onClick(View v) {
        // One listener serves the form views and the dismiss button of the success dialog.
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.btn_submit:
                KeyboardUtils.hideKeyboard(this);
                if (validateInput()) {
                    submitCompany();
                }
                break;
            case R.id.xiugai_company_project:
                // Request code 3 is matched in onActivityResult only together with result code
                // 112, which the search screen must return along with projectid.
                Intent projectIntent = new Intent();
                projectIntent.putExtra("noAddProject", "1");
                projectIntent.setClass(XiuGaiCompanyActivity.this, SearchProjectActivity.class);
                startActivityForResult(projectIntent, 3);
                break;
            case R.id.xiugai_company_ceng:
                // FloorDetailActivity is given the project as pjid, so a floor can only be chosen
                // after a project.
                if (projectId == 0) {
                    Toast.makeText(XiuGaiCompanyActivity.this, "请先选择盘源!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (projectId != 0) {
                    prepareFloorIntent();
                    startActivityForResult(floorIntent, 103);
                }
                break;
            case R.id.xiugai_company_hangyeb:
                loadIndustries();
                break;
            // All three date views open the same dialog, and a pick rewrites all three together.
            case R.id.xiugai_company_year:
                showDatePicker();
                break;
            case R.id.xiugai_company_month:
                showDatePicker();
                break;
            case R.id.xiugai_company_day:
                showDatePicker();
                break;
            case R.id.xiugai_company_rongzi:
                // The picked position plus one becomes the financing id on submit, so the order of
                // the rongzi_price array must match the server's ids.
                String[] rongziArray = getResources().getStringArray(R.array.rongzi_price);
                showSingleMenu("融资规模", financingText, rongziArray);
                break;
            case R.id.dialog_dismiss:
                // Cancels the success dialog, tells other listeners through the hide event, then
                // closes this screen.
                dialog.cancel();
                notifyDialogDismiss();
                finish();
            default:
                break;
        }

    }

    /**
     * The dialog opens on today's date, not on the entry date already shown.
     */
    private void showDatePicker() {

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        yearText.setText(i + "");
                        // DatePicker months are zero-based, so index 2 is shown as "3". Month and
                        // day stay unpadded here; submitCompany pads them to two digits.
                        monthText.setText((i1 + 1) + "");
                        dayText.setText(i2 + "");
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();

    }


    private void notifyDialogDismiss() {
        // Posted on the default bus for any subscriber that reacts to HideEvent; nothing in this
        // class subscribes.
        Events.HideEvent hideEvent = new Events.HideEvent(true);
        EventBus.getDefault().post(hideEvent);
    }

    /**
     * Fetches the list again on every tap of the industry view, with an empty BaseParam as the
     * request body.
     */
    private void loadIndustries() {
        BaseParam param = new BaseParam();
        ApiRequest<IndustryInfoResult> getIndustryRequest =
                new ApiRequest<>(ApiUrls.industryInfoAlt2Url, param,
                        IndustryInfoResult.class,
                        null,
                        new Response.Listener<IndustryInfoResult>() {
                            @Override
                            public void onResponse(IndustryInfoResult response) {

                                try {
                                    // Any exception here, such as a null body, is caught and
                                    // printed, and then no menu appears.
                                    industryList = response.getBody();
                                    ArrayList<String> industryNameList = new ArrayList<String>();
                                    ArrayList<String> industryIdList = new ArrayList();

                                    // Names and ids are built as parallel arrays, so a menu
                                    // position picks both the label and the id from the same
                                    // entry.
                                    for (IndustryInfoResult.IndustryInfo info : industryList) {
                                        industryNameList.add(info.getTypename());
                                        industryIdList.add(info.getInduid());
                                    }
                                    String[] industryArray = industryNameList.toArray(new String[industryList.size()]);
                                    final String[] industryIdArray = industryIdList.toArray(new String[industryList.size()]);
                                    showChoiceMenu("公司行业", industryText, industryArray, industryIdArray, true);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }

                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is only logged; the user gets no message and no menu.
                        Log.e(TAG, error.getMessage(), error);
                    }

                });
        getIndustryRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(getIndustryRequest);
    }


    /**
     * Although the target and title are parameters, every pick writes industryId, so this menu
     * only fits the industry field. isSingleSelect is passed on as cancel-on-touch-outside.
     */
    public void showChoiceMenu(String title, final TextView target, final String[] items, final String[] ids, boolean isSingleSelect) {

        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setCancelableOnTouchOutside(isSingleSelect)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        target.setText(items[position]);
                        // The tag stores the one-based position, but submit sends industryId
                        // parsed from ids, not this tag.
                        target.setTag("" + (position + 1));
                        industryId = Integer.parseInt(ids[position]);

                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isOpen) {

                    }
                }).show();


    }

    /**
     * Returns the text before the first 层, so "12层" gives "12". Text without that mark makes
     * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public String extractFloorNumber(String text) {

        int floorMarkIndex = text.indexOf("层");
        text = text.substring(0, floorMarkIndex);

        return text;
    }


    /**
     * Every pick sets financingChanged and a one-based tag, which submitCompany turns into the
     * financing id.
     */
    private void showSingleMenu(String title, final TextView target, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        financingChanged = true;
                        target.setText(items[position]);
                        target.setTag("" + (position + 1));
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isOpen) {

                    }
                }).show();
    }


    /**
     * Checks run in a fixed order; the first failure shows its toast and returns false, so only
     * one message appears per tap.
     */
    private boolean validateInput() {

        // The trimmed name must be at least four characters; submitCompany still sends the
        // untrimmed text.
        String title = companyNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(XiuGaiCompanyActivity.this, "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (title.length() < 4) {
            Toast.makeText(XiuGaiCompanyActivity.this, R.string.release_intent_company_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The placeholder 请选择 or a projectId of 0 both mean no project is chosen.
        if (projectText.getText().toString().equals("请选择") || projectId == 0) {
            Toast.makeText(XiuGaiCompanyActivity.this, "所属项目不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (floorText.getText().toString().equals("请选择")) {
            Toast.makeText(XiuGaiCompanyActivity.this, "所在楼层不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String area = areaEdit.getText().toString();
        // Only empty and zero are rejected here; text that is not an integer makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(area)) {
            Toast.makeText(XiuGaiCompanyActivity.this, "面积不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(area) == 0) {
            Toast.makeText(XiuGaiCompanyActivity.this, "所填面积必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (industryText.getText().toString().equals("请选择") || industryId == 0) {
            Toast.makeText(XiuGaiCompanyActivity.this, "所属行业不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String staffSize = staffSizeEdit.getText().toString();
        if (TextUtils.isEmpty(staffSize)) {
            Toast.makeText(XiuGaiCompanyActivity.this, "公司人数不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(staffSize) == 0) {
            Toast.makeText(XiuGaiCompanyActivity.this, "所填人数必须大于0", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void submitCompany() {
        // The uid is added to the request only when it is non-empty.
        String phone = PreferUserUtils.getInstance(this).getUid();
        XiuGaiCompanyParam param = new XiuGaiCompanyParam();
        if (!TextUtils.isEmpty(phone)) {
            param.setUid(phone);
        }
        param.setEpid(companyId);
        param.setTitle(companyNameEdit.getText().toString());
        param.setProjectid(projectId);

        param.setProjectseat(projectSeat);
        // The floor is parsed back from the shown text rather than taken from the floor field;
        // both hold the same value after either picker.
        param.setCurrentfloor(Integer.parseInt(extractFloorNumber(floorText.getText().toString())));
        param.setArea(Integer.parseInt(areaEdit.getText().toString()));
        param.setIndustry(industryId);
        param.setStaffsize(staffSizeEdit.getText().toString());

        //月、日不足两位时补0
        if (!TextUtils.isEmpty(monthText.getText()) && Integer.parseInt(monthText.getText().toString()) < 10) {
            String monthStr = monthText.getText().toString();
            monthText.setText("0" + Integer.valueOf(monthStr));
        }

        if (!TextUtils.isEmpty(dayText.getText()) && Integer.parseInt(dayText.getText().toString()) < 10) {
            String dayStr = dayText.getText().toString();
            dayText.setText("0" + Integer.valueOf(dayStr));
        }

        // The date is sent only when all three parts are present, as year-month-day joined by
        // dashes.
        if (!TextUtils.isEmpty(yearText.getText())
                && !TextUtils.isEmpty(dayText.getText())
                && !TextUtils.isEmpty(monthText.getText())) {

            String enterDate = yearText.getText().toString() + "-"
                    + monthText.getText().toString() + "-"
                    + dayText.getText().toString();

            param.setEntertime(enterDate);
        }

        param.setIntroduction(remarkEdit.getText().toString());
        if (financingChanged) {
            // The tag holds the 1-based menu position set in showSingleMenu, so the first entry of
            // the financing array is sent as 1; the tag is only set once an item is picked, which
            // is why financingChanged guards this read. The pick is kept as the financing id.
            financingId = Integer.parseInt(financingText.getTag().toString());
            param.setFinancingscale(financingId);
        } else {
            // With no pick since the last submit, the financing id loaded from the intent, or the
            // one last picked, is sent unchanged.
            param.setFinancingscale(financingId);
        }

        // Reset so a later submit reads the tag only if the user picks again; otherwise it sends
        // the kept financing id.
        financingChanged = false;

        ApiRequest<BaseResult> submitRequest = new ApiRequest<>(ApiUrls.enterpriseSubmitEditUrl, param,
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                try {
                    // A ret of 1 means success; any other value shows the server's message.
                    if (response.getRet() == 1) {
                        // Kept in the field so that the dismiss click, handled in onClick, can
                        // cancel this dialog.
                        dialog = new AlertDialog.Builder(XiuGaiCompanyActivity.this).create();
                        View view = LayoutInflater.from(XiuGaiCompanyActivity.this).inflate(R.layout.dialog_show_view, null);
                        dialog.setView(view, 0, 0, 0, 0);
                        Button dismissBtn = (Button) view.findViewById(R.id.dialog_dismiss);
                        TextView messageTv = (TextView) view.findViewById(R.id.dialog_message);
                        messageTv.setText("修改企业成功!");
                        dismissBtn.setOnClickListener(XiuGaiCompanyActivity.this);
                        // Cannot be dismissed by back or by an outside touch, so leaving goes
                        // through the dismiss button and its hide event.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Toast.makeText(XiuGaiCompanyActivity.this, response.getMsg() + "", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A submit failure is only logged; the user gets no message.
                Log.e(TAG, error.getMessage(), error);
            }
        });
        submitRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(submitRequest);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen project leads straight into the floor picker, so picking a project and then a
        // floor is one step for the user.
        if (requestCode == 3 && resultCode == 112) {

            String title = data.getStringExtra("floor_layout");
            // parseInt throws if projectid is missing or not numeric.
            projectId = Integer.parseInt(data.getStringExtra("projectid"));
            projectText.setText(title);
            if (projectId != 0 && title != null) {
                prepareFloorIntent();
                startActivityForResult(floorIntent, 103);
            }
        }
        // A missing "layer" extra gives floor 0, which would then be shown and sent as floor 0.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            floor = data.getIntExtra("layer", 0);
            projectSeat = data.getStringExtra("blockName");
            floorText.setText(floor + "层");
        }
    }

    /**
     * typeid "1" and needReturn true are passed as extras, and the activity's result then arrives
     * under request code 103.
     */
    private void prepareFloorIntent() {

        floorIntent = new Intent();
        floorIntent.putExtra("typeid", "1");
        floorIntent.putExtra("pjid", projectId);
        floorIntent.putExtra("needReturn", true);
        floorIntent.setClass(XiuGaiCompanyActivity.this, FloorDetailActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any industry or submit request still pending, so their listeners do not run
        // against a destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
