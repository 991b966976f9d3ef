/*
 * Lets the user enter a project's name, map location, number of blocks and average rent, checks
 * them, and posts them with the stored user id and a type id taken from the launching intent. The
 * location comes from StoreMarkInMapActivity: onClick starts it with request code 2, and
 * onActivityResult stores the returned names and place values and shows the names in the location
 * view. Submission runs only after validateInput passes. A reply with ret 1 opens a success dialog
 * whose dismissal closes the screen, while any other reply shows the server message. A watcher on
 * the price field undoes edits that leave more than two digits after the decimal point.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseProjectParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.HintFocusListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.EditTextEmotionFilter;

/**
 * 项目模块   发布项目
 */

public class ReleaseProjectActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ReleaseProjectActivity.class.getName();
    // 基本信息控件
    @InjectView(value = R.id.et_project_name)
    private EditTextEmotionFilter nameInput;      // 项目名称
    @InjectView(value = R.id.tv_project_loc)
    private TextView locationView;                // 项目位置
    @InjectView(value = R.id.et_project_bolcknum)
    private EditTextEmotionFilter blocksInput;    // 项目栋座
    @InjectView(value = R.id.project_price)
    private EditText priceInput;                  // 出租均价
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;                 // 后退
    @InjectView(value = R.id.release_project_sumbit)
    private TextView submitButton;                // 确认添加

    //地图选点使用的参数值
    private String latitude;
    private String longitude;
    /**
     * The three name fields come from the map result, are shown in locationView, and are passed
     * back to the map screen on the next tap; the request sends place1 to place3 instead.
     */
    private String cityName;
    private String districtName;
    private String businessName;
    private String place1; //城市
    private String place2; //辖区
    private String place3; //商圈
    private String address; //街道信息
    /**
     * Project type, sent as typeid; it defaults to 1 when the launching intent has no "typeid"
     * extra.
     */
    private int typeId;
    /**
     * Text the location view shows before any pick. validateInput treats the location as missing
     * while the view still shows this text.
     */
    private String initialLocation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_project);
        // Read after setContentView so it captures the layout's initial location text.
        initialLocation = locationView.getText().toString();
        typeId = getIntent().getIntExtra("typeid", 1);
        bindListeners();
    }

    private void bindListeners() {
        nameInput.setOnFocusChangeListener(new HintFocusListener());
        blocksInput.setOnFocusChangeListener(new HintFocusListener());

        locationView.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));

        priceInput.addTextChangedListener(new TextWatcher() {
            // Text as it was before the current edit, kept so that an edit with too many decimals
            // can be undone.
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Empty text, "0" and "0.0" skip the check. For "12.345" the part after the first
                // dot is "345", three characters, so the field goes back to its text before this
                // edit (for example "12.34") and a toast shows the limit.
                if (!TextUtils.isEmpty(text) && !"0".equals(text) && !"0.0".equals(text))
                    if (text.indexOf(".") != -1 && (text.substring(text.indexOf(".") + 1)).length() > 2) {//.后面的字符超过两位则恢复原输入
                        // setText runs this watcher again, this time on the restored text.
                        priceInput.setText(previousText);
                        // Puts the cursor back where the rejected edit began.
                        priceInput.setSelection(start);
                        Toast.makeText(context, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*
    * 验证参数
    * */
    private boolean validateInput() {
        // Checks stop at the first failure, show one toast and return false. Name length is
        // measured after trimming, so 50 characters pass and 51 fail.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            Toast.makeText(this, "项目名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (nameInput.getText().toString().trim().length() > 50) {
            Toast.makeText(this, "项目名称最多不超过50字", Toast.LENGTH_SHORT).show();
        } else if (initialLocation.equals(locationView.getText())) {
            Toast.makeText(this, "所在位置不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(blocksInput.getText().toString().trim())) {
            Toast.makeText(this, "栋座数量不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(priceInput.getText().toString().trim())) {
            Toast.makeText(this, "出租均价不能为空", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.tv_project_loc:
                // Passes the last picked names and coordinates to the map screen; all are null
                // before the first pick.
                Intent intent = new Intent();
                intent.putExtra("cityName", cityName);
                intent.putExtra("disName", districtName);
                intent.putExtra("businessName", businessName);
                intent.putExtra("lng", longitude);
                intent.putExtra("lat", latitude);
                intent.setClass(this, StoreMarkInMapActivity.class);
                // Request code 2 must match the check in onActivityResult, or the picked location
                // is ignored.
                startActivityForResult(intent, 2);
                break;
            case R.id.release_project_sumbit:
                if (validateInput()) {
                    submitProject();
                }
                break;
            default:
                break;
        }
    }

    private void submitProject() {
        // Hides the keyboard and shows the loading view before the request is built; both reply
        // paths dismiss it.
        KeyboardUtils.hideKeyboard(this);
        showLoading(false);
        ReleaseProjectParam param = new ReleaseProjectParam();
        // The uid comes from stored user preferences, not from the form.
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        // typeid is sent as text, so 1 becomes "1".
        param.typeid = typeId + "";
        param.projectname = nameInput.getText().toString().trim();
        // The place values come from the map result; validateInput already requires the location
        // view to have changed, which happens only in onActivityResult.
        param.place1 = place1;
        param.place2 = place2;
        param.place3 = place3;
        param.blocks = blocksInput.getText().toString().trim();
        param.price = priceInput.getText().toString().trim();
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.addPjUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                dismissLoading();
                // ret 1 means the project was added, and the dialog rather than a toast confirms
                // it.
                if (baseResult.getRet() == 1) {
                    showSuccessDialog();
                } else {
                    Toast.makeText(ReleaseProjectActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
            }
        });
        // Tags the request with TAG so it can be cancelled by that tag.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //项目添加成功
    private void showSuccessDialog() {
        View view = getLayoutInflater().inflate(R.layout.release_project_success, null);
        final TextView dialogDismiss = (TextView) view.findViewById(R.id.dialog_dismiss);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // The dialog's own button only dismisses the dialog; the dismiss listener below then
        // closes the screen.
        dialogDismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(view);
        dialog.show();
        //调整弹框大小
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Width is 85% of the screen width, so 918 px on a 1080 px wide screen; height is fixed at
        // 128 dp converted to pixels. The size is set after show().
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), ViewUtil.dpToPxTruncated(this, 128));/*定义宽高大小*/
        // Any dismissal, whether by the button or by other means, finishes this activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地图位置选定回调
        if (requestCode == 2 && resultCode == 111) {
            cityName = data.getStringExtra("cityName");
            place1 = data.getStringExtra("place1");
            districtName = data.getStringExtra("disName");
            place2 = data.getStringExtra("place2");
            businessName = data.getStringExtra("businessName");
            place3 = data.getStringExtra("place3");
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            address = data.getStringExtra("address");
            // Shows the names joined with no separator, so A, B and C show as "ABC". Changing this
            // text is what lets the location check in validateInput pass.
            locationView.setText(cityName + districtName + businessName);
        }
    }
}
