/*
 * Displays one message's title, content, sender name and creation time, fetched from the server
 * using an id passed in the launching intent. onCreate reads the id, falling back to a second
 * extra key, wires the back button, then loadData requests the detail. buildParam feeds that id
 * into each request through one reused parameter object. markAsRead posts the same parameter to a
 * separate read endpoint and, on success, sets RESULT_OK for the caller. Every request carries
 * TAG, so onDestroy can cancel them.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyMsgDetailParam;
import com.cytarex.bspace.http.result.MyMsgDetailResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the fully qualified class name and serves as both the request cancel tag and the log
     * tag.
     */
    public static final String TAG = NewsDetailsActivity.class.getName();
    @InjectView(value = R.id.common_back_btn_iv)  //绑定ID
    private ImageView backBtnIv;
    @InjectView(value = R.id.newsdetails_title_tv)            //标题
    private TextView titleTv;
    @InjectView(value = R.id.newsdetails_time_tv)             //时间
    private TextView timeTv;
    @InjectView(value = R.id.newsdetails_context_tv)          //内容
    private TextView contentTv;
    @InjectView(value = R.id.newsdetails_name_tv)             //名字
    private TextView nameTv;
    private String newsId;//资讯ID
    private String ifReadFlag;//是否已读
    /**
     * One instance is reused by every request, and buildParam overwrites its id each time.
     */
    private MyMsgDetailParam detailParam = new MyMsgDetailParam();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails);
        Intent intent = getIntent();
        newsId = intent.getStringExtra("id");
        // The id may arrive under "id" or "tid"; "tid" is read only when "id" is missing or empty.
        if (TextUtils.isEmpty(newsId)) {
            newsId = intent.getStringExtra("tid");
        }
        ifReadFlag = intent.getStringExtra("ifread");
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private void loadData() {
        loadDetail();/*调接口*/
    }

    private void markAsRead() {
        showLoading(false);
        ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(ApiUrls.myMsgReadUrl, buildParam(), BaseResult.class,
                null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                dismissLoading();//不论数据是否正确请求到必须加载完成
                if (response.getRet() == 1) {
                    // An empty result intent with RESULT_OK tells the caller the server accepted
                    // the read request; the caller receives it when this activity finishes.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                } else {
                    // A rejected request shows the server's message as is, while network failures
                    // below get a snackbar instead.
                    Toast.makeText(NewsDetailsActivity.this, response.getMsg(),
                            Toast.LENGTH_SHORT
                    ).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();//不论数据是否正确请求到必须加载完成
                MessageUtils.showErrorSnackbar(contentTv, "网络错误,请检查网络");
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void loadDetail() {
        showLoading(true);
        ApiRequest<MyMsgDetailResult> request = new ApiRequest<MyMsgDetailResult>(ApiUrls.pushDetailUrl,
                buildParam(), MyMsgDetailResult.class, null, new Response.Listener<MyMsgDetailResult>() {
            @Override
            public void onResponse(final MyMsgDetailResult response) {
                dismissLoading();//不论数据是否正确请求到必须加载完成
                if (response.getRet() == 1) {
                    // A successful ret without a data payload falls back to showing the server
                    // message; a ret other than 1 leaves the fields as laid out.
                    if (response.getData() != null) {
                        titleTv.setText(response.getData().getTitle());
                        // The leading spaces indent the first line of the body text.
                        contentTv.setText("         " + response.getData().getContent());
                        nameTv.setText(response.getData().getTruename());
                        timeTv.setText(response.getData().getCreate_time());
                    } else {
                        Toast.makeText(NewsDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();//不论数据是否正确请求到必须加载完成
                MessageUtils.showErrorSnackbar(contentTv, "网络错误,请检查网络");
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private MyMsgDetailParam buildParam() {
        // newsId is passed through unchanged, and it is null when neither extra was set.
        detailParam.setId(newsId);
        return detailParam;
    }

    private void initListeners() {

        backBtnIv.setOnClickListener(this); //点击事件
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the injected back button, so only that view closes the
        // screen.
        if (v == backBtnIv) {
            finish();
        }

    }
}
