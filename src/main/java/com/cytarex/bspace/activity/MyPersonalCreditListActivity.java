/*
 * Lets the user choose one stamp from a server list and hands the choice back to the screen that
 * opened this one. The list is fetched once on create; the first entry is preselected and its
 * stamp_id and url are kept in fields. Tapping a row moves the single selection by rewriting every
 * item's isChecked flag and updating those fields. Save returns them as extras with RESULT_OK,
 * while back returns RESULT_CANCELED with no data.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PersonalCreditAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyPersonalCreditListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信誉页面
 */
public class MyPersonalCreditListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PersonalCreditAdapter.PersonalCreditClickListener {
    /**
     * Request tag used by onDestroy to cancel the list request.
     */
    private static final String TAG = "MyPersonalCreditListActivity";
    @InjectView(R.id.save_btn)
    private Button saveButton;
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.credit_list)
    private RecyclerView creditList;
    private PersonalCreditAdapter adapter;
    /**
     * stampId and url mirror the selected item; they stay null until a non-empty list arrives, so
     * an early save returns null extras.
     */
    private String stampId;
    private String url;
    private List<MyPersonalCreditListResult.BodyBean> bodies;//用来存储列表数据的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_personal_credit);
        bodies = new ArrayList<MyPersonalCreditListResult.BodyBean>();
        // bodies is the adapter's backing list and is only appended to and edited in place.
        adapter = new PersonalCreditAdapter(this, bodies);
        creditList.setLayoutManager(new LinearLayoutManager(this));
        creditList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        creditList.setAdapter(adapter);
        // Must run after the adapter is created, because it registers this activity as the
        // adapter's item listener.
        bindListeners();
        requestStamps();

    }

    private void requestStamps() {
        showLoading(false);
        // The request carries only the base parameters.
        BaseParam param = new BaseParam();

        ApiRequest<MyPersonalCreditListResult> baseApiRequest = new ApiRequest<MyPersonalCreditListResult>(ApiUrls.creditSignetListUrl, param, MyPersonalCreditListResult.class, null, new Response.Listener<MyPersonalCreditListResult>() {
            @Override
            public void onResponse(MyPersonalCreditListResult response) {
                dismissLoading();
                // Only ret 1 counts as success.
                if (response.getRet() == 1) {
                    if (response.getBody() != null) {
                        // Appended rather than replaced; the list is requested once from onCreate,
                        // so it starts empty.
                        bodies.addAll(response.getBody());
                        if (bodies.size() > 0) {
                            // Leaves exactly one item checked. Example: three items give flags
                            // true, false, false, with stampId and url taken from item 0.
                            bodies.get(0).isChecked = true;
                            stampId = bodies.get(0).getStamp_id();
                            url = bodies.get(0).getUrl();
                            for (int i = 1; i < bodies.size(); i++) {
                                bodies.get(i).isChecked = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A server-side failure shows its message; a network failure below is only
                    // logged.
                    Toast.makeText(MyPersonalCreditListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        baseApiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(baseApiRequest);

    }

    private void bindListeners() {
        saveButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the current selection to the caller and closes.
            case R.id.save_btn:
                Intent intent = new Intent();
                intent.putExtra("stamp_id", stampId);
                intent.putExtra("url", url);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.common_back_btn_iv:
                // Cancels with no result data, so the caller gets no stamp.
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Single selection: tapping position 2 of four items gives flags false, false, true, false
        // and copies item 2's stamp_id and url.
        for (int i = 0; i < bodies.size(); i++) {
            if (i == pos) {
                bodies.get(i).isChecked = true;
                stampId = bodies.get(i).getStamp_id();
                url = bodies.get(i).getUrl();

            } else {
                bodies.get(i).isChecked = false;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
