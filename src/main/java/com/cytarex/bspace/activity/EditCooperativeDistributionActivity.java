/*
 * Edits an existing cooperative lead: the detail is fetched by the "tid" intent extra, shown in
 * the form, checked on "next", and packed into a CooperativeDistributionParam. That param and the
 * detail body then go to EditCooperativeDistributionNextActivity. fillForm sets a tag of -1 on
 * typeView and cityView, meaning "keep the detail's value"; resolveTypeId and goNext read these
 * tags. The city list is fetched only when the city row is first tapped and is then kept in cities
 * and cityNames. All requests are tagged with TAG so onDestroy can cancel them, and this screen
 * closes when the next screen returns RESULT_OK.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CooperativeDistributionParam;
import com.cytarex.bspace.http.param.IntentDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EditCooperResult;
import com.cytarex.bspace.http.result.FirstCityResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.EditTextEmotionFilter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.view.MultiSlideSwitch;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;

/**
 * 功能：修改合作配建线索
 */

public class EditCooperativeDistributionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditCooperativeDistributionActivity";
    /**
     * Id read from the "tid" extra (0 when absent) and sent with the detail request.
     */
    private int tid;
    /**
     * Starts as the detail's yxarea; goNext replaces it with the chosen city's pid only when the
     * city tag is not -1.
     */
    private String yxAreaId; //意向城市 id
    /**
     * Set from a successful detail response and forwarded to the next screen as the "result"
     * extra.
     */
    private EditCooperResult.BodyBean detailBody;
    /**
     * Raw area text captured by validateInput and normalised by goNext before it is put into
     * param.
     */
    private String minAreaText;
    private String maxAreaText;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleView;
    @InjectView(value = R.id.cooperatvie_name)
    private EditTextEmotionFilter nameInput; //联系人
    @InjectView(value = R.id.cooperatvie_phone)
    private EditText phoneInput; //联系电话
    @InjectView(value = R.id.cooperatvie_type)
    private TextView typeView;
    @InjectView(value = R.id.cooperatvie_switch)
    private MultiSlideSwitch slideSwitch;
    @InjectView(value = R.id.cooperatvie_minarea)
    private EditText minAreaInput; //意向面积
    @InjectView(value = R.id.cooperatvie_maxarea)
    private EditText maxAreaInput; //意向面积
    @InjectView(value = R.id.rl_choose_city)
    private RelativeLayout chooseCityLayout; //意向城市布局
    @InjectView(value = R.id.cooperatvie_city)
    private TextView cityView; // 意向城市
    @InjectView(value = R.id.cooperatvie_content)
    private EditTextEmotionFilter contentInput; //具体要求
    @InjectView(value = R.id.cooperatvie_next)
    private TextView nextView;
    @InjectView(value = R.id.cooperatvie_unit)
    private TextView unitView;
    /**
     * Becomes true only after a city response with ret 1; until then, each tap on the city row
     * sends a new request.
     */
    private boolean cityLoaded; // 城市是否加载成功
    /**
     * Filled with addAll on a successful load; its order matches cityNames, so a menu position
     * indexes both lists.
     */
    private ArrayList<FirstCityResult.cityInfo> cities = new ArrayList<FirstCityResult.cityInfo>(); //所有城市
    private String[] cityNames; //所有城市名称
    /**
     * Starts as the detail's type id; resolveTypeId overwrites it only for menu positions 0 to 2.
     */
    private String typeId; //业态 type id

    private boolean nextClicked; // next 按钮是否 点击
    /**
     * 1 means the rent position of the switch and 2 the buy position; goNext maps it to the yxtype
     * code for the chosen type.
     */
    private int yxType = 1;
    /**
     * A single instance reused on every "next" press, so a field that is not set again keeps its
     * earlier value.
     */
    private CooperativeDistributionParam param = new CooperativeDistributionParam(); //下一步 param
    private String wtid;
    private int ifWuxiao = 0; //传给下一步 param

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperatvie_distribution);
        // Defaults to 0 when the extra is missing.
        tid = getIntent().getIntExtra("tid", 0);

        titleView.setText("编辑线索");
        loadDetail();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with TAG, so Volley delivers no response to this activity
        // once it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private void bindListeners() {
        // Each clickable view sends its clicks to onClick through a DebouncedClickListener that
        // wraps this activity.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        typeView.setOnClickListener(new DebouncedClickListener(this));
        chooseCityLayout.setOnClickListener(new DebouncedClickListener(this));
        nextView.setOnClickListener(new DebouncedClickListener(this));
        // The phone number comes from the detail and cannot be edited here.
        phoneInput.setEnabled(false);
        slideSwitch.setOnCustomSeekBarChangeListener(new MultiSlideSwitch.OnCustomSeekBarChangeListener() {
            @Override
            public void onPositionSelected(int position) {
                // Only positions 1 and 2 change yxType; any other position leaves it as it was.
                switch (position) {
                    case 1:
                        yxType = 1;
                        break;
                    case 2:
                        yxType = 2;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;

            case R.id.cooperatvie_type:
                // The chosen position is stored as the type view's tag, and resolveTypeId turns it
                // into a type id.
                String[] typeMenus = getResources().getStringArray(R.array.formats_delegation);
                showTypeMenu("选择业态", typeView, typeMenus);
                break;

            case R.id.rl_choose_city:
                // Once the list has loaded, the menu opens only if it holds cities; before that,
                // the request's own success handler opens the menu.
                if (cityLoaded) {
                    if (cities.size() > 0)
                        showCityMenu("选择城市", cityView, cityNames);
                } else {
                    loadCities();
                }
                break;

            case R.id.cooperatvie_next:
                nextClicked = true;
                goNext();
                break;
        }
    }

    // 下一步
    private void goNext() {
        if (validateInput()) {
            // wtid and ifwuxiao go into param only when wtid has a value.
            if (!TextUtils.isEmpty(wtid)) {
                param.setWtid(wtid);
                param.setIfwuxiao(ifWuxiao + "");
            }
            // A tag other than -1 is a position in cities; for example, tag 3 sends
            // cities.get(3).getPid().
            if (!"-1".equals(cityView.getTag().toString()))
                yxAreaId = cities.get(NumberParser.parseInt(cityView.getTag().toString())).getPid() + "";
            param.setYxarea(yxAreaId);
            param.setLinkmansinfo(nameInput.getText().toString() + "," + phoneInput.getText().toString());  //  联系人
            param.setTypeid(resolveTypeId()); //业态 id
            // Menu positions give 11, 12 or 15, which map rent and buy to "1" and "2". Id 13 can
            // only come from the detail, and maps them to "4" and "5". Any other id leaves yxtype
            // as it was.
            switch (NumberParser.parseInt(resolveTypeId())) {
                case 11:
                case 12:
                case 14:
                case 15:
                    if (yxType == 1) {
                        param.setYxtype("1");      // 设置意向：求租 1
                    } else {
                        param.setYxtype("2");           //设置意向：求购 2
                    }
                    break;
                case 13:
                    if (yxType == 1) {
                        param.setYxtype("4");      // 设置意向：求租 4
                    } else {
                        param.setYxtype("5");           //设置意向：求购 5
                    }
                    break;
            }
            if (!TextUtils.isEmpty(minAreaText)) {
                // Re-parsing normalises the text, for example "0080" becomes "80". validateInput
                // already parsed it, so a value outside the int range would have been rejected
                // there first.
                minAreaText = Integer.parseInt(minAreaText) + "";
            }
            // An empty min field is sent as an empty string, which keeps the range open below.
            param.setMinarea(minAreaText);
            if (!TextUtils.isEmpty(maxAreaText)) {
                maxAreaText = Integer.parseInt(maxAreaText) + "";
            }
            param.setMaxarea(maxAreaText);   //最大面积
            param.setRequirements(contentInput.getText().toString());
            // Request code 24 is checked in onActivityResult so this screen closes once the next
            // step succeeds.
            Intent intent = new Intent(this, EditCooperativeDistributionNextActivity.class);
            intent.putExtra("param", param);
            intent.putExtra("result", detailBody);
            startActivityForResult(intent, 24);
        }
    }

    /**
     * Checks run in a fixed order: name, phone, areas, then city. The first failure shows a toast
     * and returns false. The method also stores the area texts in minAreaText and maxAreaText,
     * which goNext then uses.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            Toast.makeText(this, "找房人姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
        } else {
            minAreaText = minAreaInput.getText().toString();
            maxAreaText = maxAreaInput.getText().toString();
            // Both fields empty is rejected, but leaving just one empty is allowed.
            if (TextUtils.isEmpty(minAreaText) && TextUtils.isEmpty(maxAreaText)) {
                Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // These parses only test the format, and their results are discarded.
                    if (!TextUtils.isEmpty(minAreaText)) Integer.parseInt(minAreaText);
                    if (!TextUtils.isEmpty(maxAreaText)) Integer.parseInt(maxAreaText);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "面积格式不正确", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (!TextUtils.isEmpty(minAreaText) && !TextUtils.isEmpty(maxAreaText)) {
                    // Integer.parseInt throws on text that is not a whole number or is outside the
                    // int range; the check above has already rejected such text.
                    Integer minArea = Integer.parseInt(minAreaText);
                    Integer maxArea = Integer.parseInt(maxAreaText);
                    // For example, min 0 with max 0 counts as empty, min 50 with max 30 is
                    // rejected, and min 0 with max 80 passes.
                    if (minArea == 0 && maxArea == 0) {
                        Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
                        return false;
                    } else if (minArea > maxArea) {
                        Toast.makeText(this, "最小面积不能大于最大面积", Toast.LENGTH_LONG).show();
                        return false;
                    }
                } else if (TextUtils.isEmpty(minAreaText) && maxAreaText.equals("0")) {
                    Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
                    return false;
                } else if (TextUtils.isEmpty(maxAreaText) && minAreaText.equals("0")) {
                    Toast.makeText(this, "面积不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }
                // The city check uses the shown text, which fillForm already fills from the
                // detail.
                if (TextUtils.isEmpty(cityView.getText().toString())) {
                    Toast.makeText(this, "意向城市不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Picking a type resets the switch to position 1 and yxType to 1, so a rent or buy choice made
     * before the change is lost.
     */
    public void showTypeMenu(String title, final TextView targetView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu dialog, int poi) {
                targetView.setText(items[poi]);
                targetView.setTag(poi);
                yxType = 1;
                slideSwitch.setDefaultChkNumber(1);
                slideSwitch.configure(2, 83, 220, "求租", "", "求购");
                unitView.setText("㎡");
            }

            @Override
            public void onDismiss(ShowToUpMenu dialog, boolean discardedByBackKeyOrTouchOutside) {

            }
        }).show();
    }

    /**
     * The chosen position becomes the city view's tag, and goNext uses it to index cities.
     */
    public void showCityMenu(String title, final TextView targetView, final String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(title)
                .setItems(items).setCancelableOnTouchOutside(true).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onItemClick(ShowToUpMenu dialog, int poi) {
                targetView.setText(items[poi]);
                targetView.setTag(poi);
            }

            @Override
            public void onDismiss(ShowToUpMenu dialog, boolean discardedByBackKeyOrTouchOutside) {

            }
        }).show();
    }

    /**
     * Fetches the city list with an empty BaseParam. With ret 1 the list counts as loaded even if
     * the body is null, and later taps then find no cities. Any other ret, or a network error,
     * leaves cityLoaded false so the next tap tries again.
     */
    private void loadCities() {
        showLoading(false);
        final ApiRequest<FirstCityResult> request = new ApiRequest<FirstCityResult>(
                ApiUrls.cityListUrl, new BaseParam(), FirstCityResult.class, null,
                new Response.Listener<FirstCityResult>() {
                    @Override
                    public void onResponse(FirstCityResult response) {
                        if (response.getRet() == 1) {
                            dismissLoading();
                            cityLoaded = true;
                            if (response.getBody() != null) {
                                // Appends to the cached list. Because the request is only sent
                                // while cityLoaded is false, a successful load happens at most
                                // once.
                                cities.addAll(response.getBody());
                                cityNames = new String[cities.size()];
                                for (int i = 0; i < cities.size(); i++) {
                                    cityNames[i] = cities.get(i).getCityname();
                                }
                                showCityMenu("选择城市", cityView, cityNames);
                            }
                        } else {
                            dismissLoading();
                            Toast.makeText(EditCooperativeDistributionActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // The tag lets onDestroy cancel this request.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Maps the type tag's menu position 0, 1 or 2 to "11", "12" or "15". A tag of -1 from
     * fillForm, or any other value, keeps typeId as it was, which is the detail's id until a menu
     * pick.
     */
    public String resolveTypeId() {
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
            default:
        }
        return typeId;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 24 is the request code used in goNext.
        if (requestCode == 24 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Requests the lead detail for tid with showbroker set to 1. With ret 1 the body is stored and
     * shown in the form; otherwise the server message is shown. A network error shows the generic
     * network-failed text.
     */
    private void loadDetail() {
        IntentDetailParam param = new IntentDetailParam();
        param.setTid(tid);
        param.setShowbroker(1);
        showLoading(false);
        final ApiRequest<EditCooperResult> request = new ApiRequest<EditCooperResult>(
                ApiUrls.yxDetailUrl, param, EditCooperResult.class, null,
                new Response.Listener<EditCooperResult>() {
                    @Override
                    public void onResponse(EditCooperResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            detailBody = response.getBody();
                            fillForm();
                        } else {
                            Toast.makeText(EditCooperativeDistributionActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(EditCooperativeDistributionActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void fillForm() {
        // Every field shown comes from the yxinfo part of the detail.
        nameInput.setText(detailBody.getYxinfo().getCustname());
        phoneInput.setText(detailBody.getYxinfo().getCusttel());
        typeView.setText(detailBody.getYxinfo().getTypename());
        typeId = detailBody.getYxinfo().getTypeid();
        // -1 marks "unchanged from the detail"; resolveTypeId and goNext read the tag, so it must be set
        // before the user can press next.
        typeView.setTag(-1);
        // zslx "1" selects rent; any other value, null included, selects buy.
        if ("1".equals(detailBody.getYxinfo().getZslx())) {
            slideSwitch.setDefaultChkNumber(1);
            slideSwitch.configure(2, 83, 220, "求租", "", "求购");
            yxType = 1;
            unitView.setText("㎡");
        } else {
            slideSwitch.setDefaultChkNumber(2);
            slideSwitch.configure(2, 83, 220, "求租", "", "求购");
            yxType = 2;
            unitView.setText("㎡");
        }
        minAreaInput.setText(detailBody.getYxinfo().getMinarea());
        // A max area that is empty or "0" is shown as blank, which validateInput treats as having
        // no upper bound.
        if (!TextUtils.isEmpty(detailBody.getYxinfo().getMaxarea()) && !"0".equals(detailBody.getYxinfo().getMaxarea())) {
            maxAreaInput.setText(detailBody.getYxinfo().getMaxarea());
        } else {
            maxAreaInput.setText("");
        }
        // The city chosen in the detail stays in use unless the user picks another city from the
        // menu.
        yxAreaId = detailBody.getYxinfo().getYxarea();
        cityView.setText(detailBody.getYxinfo().getYxareaname());
        cityView.setTag(-1);
        contentInput.setText(detailBody.getYxinfo().getRequirements());
    }
}
