/*
 * Collects a property-seeking request (contact name and phone, business type, rent or buy, area
 * range, city and free-text needs) and hands it, packed into a CooperativeDistributionParam, to
 * CooperativeDistributionNextActivity. The phone number is checked against the server when its
 * field loses focus, or on Next if it still has focus. That check's reply can clear the phone,
 * open a follow-up dialog, or record an existing record id (wtid) and a flag that submit() later
 * sends. The city list is fetched once, on the first tap of the city field. All network requests
 * share one tag, so they can be cancelled together when the screen is destroyed.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CooperationBeFollowParam;
import com.cytarex.bspace.http.param.CooperationCheckTelParam;
import com.cytarex.bspace.http.param.CooperativeDistributionParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CooperationCheckTelResult;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.EditTextEmotionFilter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;

public class CooperativeDistributionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag attached to every request this screen queues, and used as the log tag; onDestroy cancels
     * requests by it.
     */
    private static final String TAG = "CooperativeDistributionActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.cooperatvie_name)
    private EditTextEmotionFilter nameInput;
    @InjectView(R.id.cooperatvie_phone)
    private EditText phoneInput;
    @InjectView(R.id.cooperatvie_type)
    private TextView typeView;
    @InjectView(R.id.cooperatvie_switch)
    private MultiSlideSwitch switchView;
    @InjectView(R.id.cooperatvie_minarea)
    private EditText minAreaInput;
    @InjectView(R.id.cooperatvie_maxarea)
    private EditText maxAreaInput;
    @InjectView(R.id.cooperatvie_city)
    private TextView cityView;
    @InjectView(R.id.cooperatvie_content)
    private EditTextEmotionFilter contentInput;
    @InjectView(R.id.cooperatvie_next)
    private TextView nextButton;
    @InjectView(R.id.cooperatvie_unit)
    private TextView unitView;

    /**
     * Last value from resolveTypeId(); it is kept in a field, so a position the mapping does not
     * cover returns the previous id, or null before any match.
     */
    private String typeId;
    private String minArea;
    private String maxArea;
    /**
     * Parallel to cityList: cityNames[i] is the display name of cityList.get(i), and the city
     * view's tag holds that index i.
     */
    private String[] cityNames;
    private ArrayList<FirstCityResult.cityInfo> cityList = new ArrayList<FirstCityResult.cityInfo>();
    /**
     * Set once a city request returns ret == 1, even with a null body, so later taps only open the
     * menu and never refetch or append again.
     */
    private boolean cityLoaded;
    /**
     * Set when Next is pressed, so a phone-check reply that allows continuing also calls submit();
     * every ret == 1 reply or network error resets it to false.
     */
    private boolean nextClicked;
    /**
     * Server record id from the last phone check. It is cleared on each successful check and
     * filled only for results "-1" and "-2"; submit() sends it, with the flag below, only when it
     * is non-empty.
     */
    private String wtid;
    //默认为租房
    private int rentOrSale = 1;
    //是否无效：是为“1“,不是为”0“,默认不是（为”0“）
    private int wuxiaoFlag = 0;
    /**
     * Rebuilt from scratch in each submit(), so values from an earlier attempt never leak into the
     * next.
     */
    private CooperativeDistributionParam param = new CooperativeDistributionParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperatvie_distribution);
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops Volley from delivering pending responses, whose listeners would
        // otherwise touch views and dialogs of a destroyed activity.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private void initViews() {
        // Each clickable view sends its clicks to this activity's onClick through a
        // DebouncedClickListener wrapper.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        typeView.setOnClickListener(new DebouncedClickListener(this));
        cityView.setOnClickListener(new DebouncedClickListener(this));
        nextButton.setOnClickListener(new DebouncedClickListener(this));
        //电话输入框失去焦点时校验电话
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only runs on focus loss (b == false), i.e. when the user leaves the phone field.
                if (!b) {
                    checkPhone();
                }
            }
        });
        //初始化租售开关及显示
        switchView.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // The switch reports 1 for rent and 2 for buy; any other position leaves
                // rentOrSale unchanged.
                switch (position) {
                    case 1:
                        rentOrSale = 1;
                        break;
                    case 2:
                        rentOrSale = 2;
                        break;
                }
            }
        });
    }

    private void checkPhone() {
        // With no phone there is nothing to check, so no request is sent and nextClicked stays as
        // it was.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) return;
        CooperationCheckTelParam params = new CooperationCheckTelParam();
        // The server expects "name,phone" in one field; an empty name gives ",13800000000" and a
        // name gives "Li,13800000000".
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            params.setLinkmansinfo("");
        } else {
            params.setLinkmansinfo(nameInput.getText().toString());
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            params.setLinkmansinfo(params.getLinkmansinfo() + ",");
        } else {
            params.setLinkmansinfo(params.getLinkmansinfo() + "," + phoneInput.getText().toString());
        }
        params.setAct("add");
        ApiRequest<CooperationCheckTelResult> request = new ApiRequest<CooperationCheckTelResult>(ApiUrls.cooperationCheckTelUrl, params, CooperationCheckTelResult.class, null, new Response.Listener<CooperationCheckTelResult>() {
            @Override
            public void onResponse(CooperationCheckTelResult result) {
                dismissLoading();
                // Only a ret of 1 carries a check code; any other ret just shows the server
                // message.
                if (result.getRet() == 1) {
                    wuxiaoFlag = 0;
                    // Reset before the switch so stale id and flag values from an earlier check
                    // never combine with a new result.
                    wtid = "";
                    switch (result.getCheck()) {
                        case "1":
                            if (nextClicked) {
                                submit();
                            }
                            break;
                        case "-1":
                            // For "-1" the phone is cleared, so a later submit() fails validation
                            // until a new number is entered, and the wtid is kept for the
                            // follow-up dialog.
                            wtid = "" + result.getWtid();
                            phoneInput.setText("");
                            showTelDialog();
                            break;
                        case "-2":
                            //点下一步的时候需要将wuxiaoFlag设置为1
                            wuxiaoFlag = 1;
                            // Unlike "-1", the phone stays and the id plus flag 1 go out with the
                            // submission.
                            wtid = "" + result.getWtid();
                            if (nextClicked) {
                                submit();
                            }
                            break;
                        case "-3":
                            //电话格式不正确
                            Toast.makeText(CooperativeDistributionActivity.this, "电话格式录入不正确", Toast.LENGTH_SHORT).show();
                            phoneInput.setText("");
                            break;
                    }
                    nextClicked = false;
                } else {
                    Toast.makeText(CooperativeDistributionActivity.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Resetting here means a failed check needs a new Next tap before anything is
                // submitted.
                nextClicked = false;
                MessageUtils.logInfoWithTag(TAG, error.getMessage());
            }
        });

        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.cooperatvie_type:
                String[] typeNames = getResources().getStringArray(R.array.formats_delegation);
                // The chosen position is stored as the view's tag and later turned into a type id
                // by resolveTypeId().
                showTypeMenu("选择业态", typeView, typeNames);
                break;
            case R.id.cooperatvie_city:
                if (cityLoaded) {
                    // A successful load with an empty list opens no menu.
                    if (cityList.size() > 0) {
                        showCityMenu("选择城市", cityView, cityNames);
                    }
                } else {
                    loadCities();
                }
                break;
            case R.id.cooperatvie_next:
                nextClicked = true;
                View view = getCurrentFocus();
                // If the phone field still has focus, its focus-loss check has not run yet, so the
                // check runs now behind a loading view and the reply decides whether submit()
                // follows; otherwise it submits at once.
                if (view != null && view.getId() == R.id.cooperatvie_phone
                        && !TextUtils.isEmpty(phoneInput.getText().toString())) {
                    showLoading(false);
                    checkPhone();
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        // validateInput() also caches the trimmed area texts in minArea and maxArea, which the
        // steps below reuse.
        if (validateInput()) {
            param = new CooperativeDistributionParam();
            if (!TextUtils.isEmpty(wtid)) {
                param.setWtid(wtid);
                //设置是否无效的标志
                param.setIfwuxiao(wuxiaoFlag + "");
            }
            // The city tag is the index set by showCityMenu, so it selects the matching cityList
            // entry; its pid becomes yxarea.
            param.setYxarea(cityList.get(NumberParser.parseInt(cityView.getTag().toString())).getPid() + "");
            param.setLinkmansinfo(nameInput.getText().toString() + "," + phoneInput.getText().toString());
            param.setTypeid(resolveTypeId());
            // Maps type plus rent or buy to yxtype: types 11, 12, 14 and 15 give "1" for rent and
            // "2" for buy, type 13 gives "4" and "5". Example: type position 2 gives id "15", and
            // with the switch on buy yxtype is "2". Other ids leave yxtype unset.
            switch (NumberParser.parseInt(resolveTypeId())) {
                case 12:
                case 15:
                case 14:
                case 11:
                    if (rentOrSale == 1) {
                        param.setYxtype("1");
                    } else {
                        param.setYxtype("2");
                    }
                    break;
                case 13:
                    if (rentOrSale == 1) {
                        param.setYxtype("4");
                    } else {
                        param.setYxtype("5");
                    }
                    break;
            }
            if (!TextUtils.isEmpty(minArea)) {
                // Parsing and re-printing drops leading zeros, so "0080" is sent as "80";
                // validateInput() has already shown the text parses.
                minArea = Integer.parseInt(minArea) + "";
            }
            param.setMinarea(minArea);
            if (!TextUtils.isEmpty(maxArea)) {
                maxArea = Integer.parseInt(maxArea) + "";
            }
            param.setMaxarea(maxArea);
            param.setRequirements(contentInput.getText().toString());
            Intent intent = new Intent(CooperativeDistributionActivity.this, CooperativeDistributionNextActivity.class);
            intent.putExtra("param", param);
            // Request code 24 is matched in onActivityResult, which closes this screen when the
            // next step reports RESULT_OK.
            startActivityForResult(intent, 24);
        }
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            Toast.makeText(this, "找房人姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Stores the raw texts in the fields that submit() later normalises.
        minArea = minAreaInput.getText().toString();
        maxArea = maxAreaInput.getText().toString();
        try {
            // Parses only to reject non-numeric or out-of-int-range text; the results are
            // discarded here.
            if (!TextUtils.isEmpty(minArea)) Integer.parseInt(minArea);
            if (!TextUtils.isEmpty(maxArea)) Integer.parseInt(maxArea);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "面积格式不正确", Toast.LENGTH_LONG).show();
            return false;
        }
        // Rules: at least one bound must be given; a lone bound of "0" is rejected; two bounds may
        // not both be 0 and min may not exceed max. Example: min "" with max "0" fails, min "50"
        // with max "30" fails, min "" with max "100" passes.
        if (TextUtils.isEmpty(minArea) && TextUtils.isEmpty(maxArea)) {
            Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(minArea) || TextUtils.isEmpty(maxArea)) { //两个至少有一个不为空
            // Compares text, so only the exact string "0" is caught here.
            if (TextUtils.isEmpty(minArea) && maxArea.equals("0")) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
                return false;
            }
            if (TextUtils.isEmpty(maxArea) && minArea.equals("0")) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            //两个都不为空
            Integer min = Integer.parseInt(minArea);
            Integer max = Integer.parseInt(maxArea);
            // Integer boxes are compared with == against int literals, so they unbox and compare
            // by value.
            if (min == 0 && max == 0) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
                return false;
            }
            if (min > max) {
                Toast.makeText(this, "最小面积不能大于最大面积", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Type is checked here because submit() reads the type view's tag.
        if (typeView.getTag() == null) {
            Toast.makeText(this, "业态不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the displayed city text is checked; submit() then reads the city view's tag as a
        // cityList index.
        if (TextUtils.isEmpty(cityView.getText().toString())) {
            Toast.makeText(this, "意向城市不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    public void showTypeMenu(String title, final TextView targetView, final String[] items) {
        // Picking a type also resets the rent or buy choice to rent, in both the field and the
        // switch, so the switch and rentOrSale always agree after a type change.
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int position) {
                targetView.setText(items[position]);
                // The tag stores the menu position, which resolveTypeId() maps to a type id.
                targetView.setTag(position);
                //改变单位，租售显示选择，默认为租
                //改变默认值
                rentOrSale = 1;
                switchView.setDefaultChkNumber(1);
                switchView.configure(2, 83, 220, "求租", "", "求购");
                unitView.setText("㎡");
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isHide) {

            }
        }).show();


    }

    public void showCityMenu(String title, final TextView targetView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(title).setItems(items).setCancelable(true).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu menu, int position) {
                targetView.setText(items[position]);
                // Stores the index into cityList and cityNames, which submit() reads back.
                targetView.setTag(position);
            }

            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isHide) {

            }
        }).show();
    }

    private void loadCities() {
        // The loading view is dismissed in both the ret branches and the error listener, so it
        // never stays up after a reply.
        showLoading(false);
        ApiRequest request = new ApiRequest<FirstCityResult>(ApiUrls.cityListUrl,
                new BaseParam(), FirstCityResult.class, null, new Response.Listener<FirstCityResult>() {
            @Override
            public void onResponse(FirstCityResult result) {
                if (result.getRet() == 1) {
                    dismissLoading();
                    cityLoaded = true;
                    if (result.getBody() != null) {
                        // Items are appended only on this first successful load, because
                        // cityLoaded stops later fetches; the names array is then rebuilt to match
                        // the list index for index.
                        cityList.addAll(result.getBody());
                        cityNames = new String[cityList.size()];
                        for (int i = 0; i < cityList.size(); i++) {
                            cityNames[i] = cityList.get(i).getCityname();
                        }
                        // Opens the menu right away, so the first tap on the city field both loads
                        // and shows the choices.
                        showCityMenu("选择城市", cityView, cityNames);
                    }
                } else {
                    dismissLoading();
                    Toast.makeText(CooperativeDistributionActivity.this, result.getMsg(),
                            Toast.LENGTH_SHORT).show();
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

    public String resolveTypeId() {
        // Turns the type menu position stored in the tag into a server type id: 0 gives "11", 1
        // gives "12", 2 gives "15" and 4 gives "14". Example: tag 4 returns "14". The tag must be
        // set, which validateInput() checks before submit() calls this.
        switch (NumberParser.parseInt(typeView.getTag().toString())) {
            case 0:
                typeId = "11";
                break;
            case 1:
                typeId = "12";
                break;
            case 2:
                typeId = "15";
                break;
            case 4:
                typeId = "14";
                break;
        }
        return typeId;
    }


    private void showTelDialog() {
        View view = getLayoutInflater().inflate(R.layout.cooperative_tel_dialog, null);
        TextView submitButton = (TextView) view.findViewById(R.id.cooperative_dialog_submit);
        TextView cancelButton = (TextView) view.findViewById(R.id.cooperative_dialog_cancel);
        final EditText contentEdit = (EditText) view.findViewById(R.id.cooperative_dialog_conent);
        // Opened after a "-1" phone check; it sends the remembered wtid with optional follow-up
        // text.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        //提交跟进
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CooperationBeFollowParam params = new CooperationBeFollowParam();
                params.setWtid(wtid);
                // An empty text box is sent as an empty content string rather than left unset.
                if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                    params.setContent(contentEdit.getText().toString());
                } else {
                    params.setContent("");
                }
                showLoading(false);
                //跟进请求
                ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(ApiUrls.cooperationBeFollowUrl, params, BaseResult.class, null, new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // The reply body is not checked; the dialog closes on success and on error
                        // alike.
                        dismissLoading();
                        //关闭弹窗
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        //关闭弹窗
                        dialog.dismiss();
                    }
                });
                request.setTag((Object) TAG);
                RequestManager.getInstance().addToRequestQueue(request);
            }
        });
        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Closing needs an explicit submit or cancel, not a tap outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result keeps this form open with its input.
        if (requestCode == 24 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
