/*
 * Shows one commission record. onCreate creates the request param, inflates the layout, attaches
 * debounced click listeners and then requests the record named by the "id" intent extra. A reply
 * with ret 1 and a body is kept in detail and fills eight text views. A ret other than 1 toasts
 * the server message, and a network error logs and toasts a no-data message. Taps on the project
 * row and on the two phone numbers read detail, so they do nothing until a body has arrived.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyDkmoneyDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyDkmoneyDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

/**
 * 佣金获取记录详情页
 */
public class CommissionRecordDetaileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the request tag and as the log tag.
     */
    private static final String TAG = "CommissionRecordDetaileActivity";
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.recorddetaile_number)
    private TextView numberView;// 编号
    @InjectView(value = R.id.recorddetaile_project)
    private TextView projectView;// 项目名称
    @InjectView(value = R.id.recorddetaile_wyname)
    private TextView wyNameView;// 物业联系人
    @InjectView(value = R.id.recorddetaile_wyphone)
    private TextView wyPhoneView;// 物业联系人电话
    @InjectView(value = R.id.recorddetaile_money)
    private TextView moneyView;// 已确认可得金额
    @InjectView(value = R.id.recorddetaile_time)
    private TextView timeView;// 添加时间
    @InjectView(value = R.id.recorddetaile_khname)
    private TextView khNameView;// 客户联系名称
    @InjectView(value = R.id.recorddetaile_khphone)
    private TextView khPhoneView;// 客户联系电话
    @InjectView(value = R.id.recorddetaile_project_layout)
    private LinearLayout projectLayout;

    /**
     * A single param object is built in onCreate and is filled just before sending.
     */
    private MyDkmoneyDetailParam requestParam;
    /**
     * Stays null until a successful reply with a body. Every click action that needs record data
     * checks it first.
     */
    private MyDkmoneyDetailResult.BodyEntity detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before requestDetail, which sets the id on this object.
        requestParam = new MyDkmoneyDetailParam();
        setContentView(R.layout.activity_commission_recorddetaile);
        setClickListeners();
        requestDetail();
    }

    private void requestDetail() {
        // The id comes straight from the intent. A missing extra sends a null id.
        requestParam.setId(getIntent().getStringExtra("id"));
        showLoading(false);
        final ApiRequest<MyDkmoneyDetailResult> request = new ApiRequest<>(ApiUrls.myDkMoneyDetailUrl, requestParam, MyDkmoneyDetailResult.class, null, new Response.Listener<MyDkmoneyDetailResult>() {
            @Override
            public void onResponse(MyDkmoneyDetailResult response) {
                dismissLoading();
                // Even with ret 1, a null body leaves detail null and the views blank, and shows
                // no toast.
                if (response.getRet() == 1) {
                    if (response.getBody()!=null){
                        detail=response.getBody();
                        // The fields are copied one to one from the body into their views, with no
                        // formatting.
                        numberView.setText(detail.getFollow_id());
                        projectView.setText(detail.getTitle());
                        wyNameView.setText(detail.getTruename());
                        wyPhoneView.setText(detail.getMobile());
                        moneyView.setText(detail.getReality_money());
                        timeView.setText(detail.getTime());
                        khNameView.setText(detail.getKh_name());
                        khPhoneView.setText(detail.getKh_mobile());
                    }
                } else {
                    Toast.makeText(CommissionRecordDetaileActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // The error is logged for debugging. The user only sees a generic no-data toast,
                // not the network cause.
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(CommissionRecordDetaileActivity.this, getString(R.string.no_data_now), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void setClickListeners() {
        // Each view gets its own wrapper around this activity. onClick then picks the action by
        // the tapped view's id.
        projectLayout.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        wyPhoneView.setOnClickListener(new DebouncedClickListener(this));
        khPhoneView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.recorddetaile_project_layout:
                if (detail != null) {
                    // The project, type and pytype ids from the record are passed on to open the
                    // matching house detail page.
                    AppUtils2.openHouseDetail(context,detail.getProjectid(),detail.getTypeid(),detail.getPytype());
                }
                break;
            case R.id.recorddetaile_wyphone:
                // The dial string is built by prefixing "tel:" to the stored number. For example,
                // a mobile of "123" gives "tel:123". The call is placed only when context is a
                // BaseActivity.
                if (detail != null && context instanceof BaseActivity){
                    ((BaseActivity) context).callPhone("tel:"+detail.getMobile());
                }
                break;
            // Works the same as the contact phone case but dials the customer's number.
            case R.id.recorddetaile_khphone:
                if (detail != null && context instanceof BaseActivity){
                    ((BaseActivity) context).callPhone("tel:"+detail.getKh_mobile());
                }
                break;
            default:
                break;
        }
    }
}
