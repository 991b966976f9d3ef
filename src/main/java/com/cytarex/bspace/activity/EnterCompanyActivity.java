/*
 * Shows the companies in one property as a flow of tag labels. onCreate reads the property id from
 * "wyid" (0 when absent) and requests the list at once. The response body is a comma-separated
 * string; it is split, and each piece is added in order as a styled TextView in the FlowLayout.
 * The back button finishes the activity.
 */
package com.cytarex.bspace.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EnterCompanyParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EnterCompanyResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.view.FlowLayout;

/**
 * 楼盘入驻企业列表
 */
public class EnterCompanyActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = EnterCompanyActivity.class.getName();

    //进驻企业列表
    @InjectView(value = R.id.company_flowlayout)
    private FlowLayout tagLayout;
    //返回按钮
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    /**
     * Sent as wyid in the request; it stays 0 when the launching intent carries no "wyid".
     */
    private int propertyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_company);
        propertyId = getIntent().getIntExtra("wyid", 0);
        requestCompanies();
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * Builds a centred 12sp label on the shape_enter_company background and inserts it at index.
     * Its margins are 12dp on top and 5dp on the right, converted to pixels.
     */
    public void addTagView(String tagName, int index) {
        TextView textView = new TextView(this);
        textView.setText(tagName);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.shape_enter_company);
        textView.setTextColor(Color.parseColor("#43464f"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.dpToPx(this, 12), DisplayUtils.dpToPx(this, 5), 0);
        tagLayout.addView(textView, index, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 调用接口获取楼盘入驻企业列表
     */
    public void requestCompanies() {
        EnterCompanyParam param = new EnterCompanyParam();
        param.setWyid(propertyId);
        showLoading(true);
        ApiRequest<EnterCompanyResult> request = new ApiRequest<>(ApiUrls.entpriseListUrl, param, EnterCompanyResult.class, null, new Response.Listener<EnterCompanyResult>() {
            @Override
            public void onResponse(EnterCompanyResult result) {
                dismissLoading();
                if (result != null) {
                    try {
                        // Example: "A,B" adds "A" at index 0 and "B" at index 1. Any exception,
                        // such as the NullPointerException from a null body, is caught and
                        // printed, and the tags added before it remain.
                        String[] strings = result.getBody().split(",");
                        for (int i = 0; i < strings.length; i++) {
                            addTagView(strings[i], i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // A failed request is only logged, and no tags are shown.
                Log.e(TAG, error.getMessage(), error);
            }
        });
        //添加请求到请求队列
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
