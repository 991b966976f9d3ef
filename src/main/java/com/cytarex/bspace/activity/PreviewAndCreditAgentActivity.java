/*
 * Shows one customer's agreement preview and submits it with a chosen signature stamp. onCreate
 * fills the header from intent extras, wires an adapter to the shared pic_array and loads the
 * preview pictures, which may also supply a signature. Otherwise the user picks one through
 * MyPersonalCreditListActivity, whose result sets stamp_id. Submit is allowed only when stamp_id
 * is non-empty; it opens LookProtocolDetailsActivity on success and closes this screen. Both
 * requests carry the same tag, so onDestroy can cancel whichever is still pending.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CreditAgentAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PreviewAndCreditAgentPicParam;
import com.cytarex.bspace.http.param.PreviewAndCreditAgentSubmitParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PreviewAgentSubmitResult;
import com.cytarex.bspace.http.result.PreviewAndCreditAgentPicResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.view.MyListScrollView;
import com.cytarex.bspace.view.MyScrollView;

import java.util.ArrayList;

/**
 * Clicks from every registered view arrive in onClick and are dispatched by view id; the
 * radio-group and scroll callbacks are empty.
 */
public class PreviewAndCreditAgentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyScrollView.OnScrollListener {
    private final static String TAG = "PreviewAndCreditAgentActivity";
    @InjectView(value = R.id.my_scrollview)
    private MyListScrollView scrollView;
    @InjectView(value = R.id.btn_submit)
    private TextView submitButton_tv;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButtom_iv;
    @InjectView(value = R.id.custom_name_tv)
    private TextView customeName_tv;
    @InjectView(value = R.id.custom_num_tv)
    private TextView customeNum_tv;
    @InjectView(value = R.id.property_name_tv)
    private TextView propertyName_tv;
    @InjectView(value = R.id.property_phone_tv)
    private TextView propertyPhone_tv;
    @InjectView(value = R.id.house_project_rl)
    private RelativeLayout project_rl;
    @InjectView(value = R.id.house_project_name)
    private TextView projectName_tv;
    @InjectView(value = R.id.credit_list)
    private RecyclerView credit_rv;
    @InjectView(value = R.id.commision_tv)
    private TextView commsion_tv;

    @InjectView(value = R.id.select_signature)
    private ImageView signtrue;

    /**
     * Holds a reference to pic_array, so the list must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private CreditAgentAdapter creditAgentAdapter;

    private ArrayList<String> pic_array;
    /**
     * An empty or null value means no signature is chosen and blocks submit. It is set by the
     * preview response or the picker result, and cleared when the picker is cancelled.
     */
    private String stamp_id = "";
    /**
     * Becomes true once the server returns a signature. From then on, tapping the signature image
     * no longer opens the picker, so that stamp cannot be swapped or cleared.
     */
    private boolean stamp_flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_credit_agent);
        showExtras();
        // The list is created before the adapter so both share the same instance that
        // loadPreviewPics later fills.
        pic_array = new ArrayList<String>();
        creditAgentAdapter = new CreditAgentAdapter(this ,pic_array);

        credit_rv.setLayoutManager(new LinearLayoutManager(this));
        credit_rv.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        credit_rv.setAdapter(creditAgentAdapter);
        // Loading starts only after the adapter is attached, so the response's
        // notifyDataSetChanged reaches the RecyclerView.
        setClickListeners();
        loadPreviewPics();
    }


    private void showExtras() {

        customeName_tv.setText(getIntent().getStringExtra("custom_name"));
        customeNum_tv.setText(getIntent().getStringExtra("number"));
        propertyName_tv.setText(getIntent().getStringExtra("property_name"));
        propertyPhone_tv.setText(getIntent().getStringExtra("property_tel"));
        projectName_tv.setText(getIntent().getStringExtra("project_name"));
    }

    private void setClickListeners() {
        // Each view gets its own DebouncedClickListener wrapping this activity, and all of them
        // funnel into onClick.
        project_rl.setOnClickListener(new DebouncedClickListener(this));
        backButtom_iv.setOnClickListener(new DebouncedClickListener(this));
        submitButton_tv.setOnClickListener(new DebouncedClickListener(this));
        propertyPhone_tv.setOnClickListener(new DebouncedClickListener(this));
        signtrue.setOnClickListener(new DebouncedClickListener(this));

    }

    //网络请求协议预览
    private void loadPreviewPics() {
        showLoading(false);
        final PreviewAndCreditAgentPicParam previeParam = new PreviewAndCreditAgentPicParam();
        previeParam.pjid = getIntent().getStringExtra("project_id");
        // The "number" extra serves twice: it is the customer number shown on screen and the wtid
        // sent to the server.
        previeParam.wtid = getIntent().getStringExtra("number");

        ApiRequest<PreviewAndCreditAgentPicResult> previewRequest = new ApiRequest<PreviewAndCreditAgentPicResult>(
                ApiUrls.dkxyPreviewUrl, previeParam, PreviewAndCreditAgentPicResult.class,
                null, new Response.Listener<PreviewAndCreditAgentPicResult>() {

            @Override
            public void onResponse(PreviewAndCreditAgentPicResult result) {
                dismissLoading();
                // A ret of 1 means success; any other value shows the server's msg as a toast and
                // leaves the list empty.
                if (result.getRet() == 1) {
                    if (result != null) {
                        // The signature is pre-filled only when both the URL and the stamp id are
                        // non-empty, for example a URL with an empty stampid leaves the user to
                        // pick one.
                        if (!TextUtils.isEmpty(result.getSigneturl()) && !TextUtils.isEmpty(result.getStampid())) {
                            Glide.with(context).load(KeyboardUtils.getImageUrl(result.getSigneturl())).into(signtrue);
                            stamp_id = result.getStampid();
                            stamp_flag = true;
                        }
                        // Appends to the list, which is still empty because this request runs
                        // once, from onCreate.
                        pic_array.addAll(result.getXypic());
                        creditAgentAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(PreviewAndCreditAgentActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Network errors are only logged. The loading indicator is dismissed, but the user
                // sees no message and no pictures.
                MessageUtils.logErrorWithTag("PreviewAndCreditAgentActivity", error.getMessage());
            }
        });
        // The same tag string is cancelled in onDestroy, so a response cannot arrive after the
        // activity is gone.
        previewRequest.setTag("PreviewAndCreditAgentActivity");
        RequestManager.getInstance().addToRequestQueue(previewRequest);
    }

    private void submitPreview() {
        showLoading(false);
        final PreviewAndCreditAgentSubmitParam submitParam = new PreviewAndCreditAgentSubmitParam();
        submitParam.pjid = getIntent().getStringExtra("project_id");
        // Non-empty here, because onClick calls this method only after checking stamp_id.
        submitParam.stampid = stamp_id;
        submitParam.vipuid = getIntent().getStringExtra("house_property_id");
        submitParam.wtid = getIntent().getStringExtra("number");
        ApiRequest<PreviewAgentSubmitResult> submitRequest = new ApiRequest<PreviewAgentSubmitResult>(
                ApiUrls.dkSubmitProtocolUrl, submitParam, PreviewAgentSubmitResult.class,
                null, new Response.Listener<PreviewAgentSubmitResult>() {

            @Override
            public void onResponse(PreviewAgentSubmitResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    MessageUtils.logError("提交成功！！！");
                    Intent intent = new Intent(PreviewAndCreditAgentActivity.this, LookProtocolDetailsActivity.class);
                    // The server's dkid is handed to the details screen as "look_id".
                    intent.putExtra("look_id", result.dkid);
                    startActivity(intent);
                } else {
                    Toast.makeText(PreviewAndCreditAgentActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs for both branches, so a rejected submit shows its toast and still closes
                // this screen.
                finish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag("PreviewAndCreditAgentActivity", error.getMessage());
                // A network failure also closes the screen, with only a log entry.
                finish();
            }
        });
        submitRequest.setTag("PreviewAndCreditAgentActivity");
        // Allows 500000 ms per attempt and one retry; the multiplier of 1.0 keeps the retry's
        // timeout the same.
        submitRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(submitRequest);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with this activity's name, so pending preview or
        // submit callbacks are dropped.
        RequestManager.getInstance().getRequestQueue().cancelAll("PreviewAndCreditAgentActivity");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;

            case R.id.btn_submit:
                //提交预览协议
                if (!TextUtils.isEmpty(stamp_id)) {
                    submitPreview();
                }
                else
                    Toast.makeText(PreviewAndCreditAgentActivity.this,"请选择签署图片",Toast.LENGTH_SHORT).show();

                break;
            case R.id.select_signature:
                // The picker opens only while no server-supplied signature exists; otherwise the
                // tap does nothing.
                if(!stamp_flag){
                    openSignatureList();
                }

                break;

            case R.id.property_phone_tv:
                // The call is placed with the same property_tel extra that is shown in the tapped
                // text view.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).callPhone("tel:" + getIntent().getStringExtra("property_tel"));
                }
                break;
            //跳转项目详情
            case R.id.house_project_rl:
                AppUtils2.openHouseDetail(PreviewAndCreditAgentActivity.this, getIntent().getStringExtra("project_id"),
                        getIntent().getStringExtra("space_type"), getIntent().getStringExtra("model_type"));
                break;

        }

    }

    @Override
    public void onScroll(int scrollY) {

    }

    private void openSignatureList(){
        Intent intent = new Intent(this, MyPersonalCreditListActivity.class);
        // Request code 51 is matched in onActivityResult to read the chosen signature.
        startActivityForResult(intent,51);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 51){
            if (resultCode == RESULT_OK) {
                // The image is updated only when a URL comes back, but stamp_id below is
                // overwritten regardless.
                String url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(context).load(KeyboardUtils.getImageUrl(url)).into(signtrue);
                }
                // If the picker returns no "stamp_id" extra, this becomes null, and
                // TextUtils.isEmpty then blocks submit just as an empty string would.
                stamp_id = data.getStringExtra("stamp_id");
            }else if(resultCode == RESULT_CANCELED){
                // Cancelling clears the choice, but the previously loaded image stays on screen.
                // Other result codes leave stamp_id unchanged.
                stamp_id = "";
            }
        }
    }
}
