/*
 * Lets the user search agents by keyword and hand the item identified by the "wtid" intent extra
 * over to the chosen agent. Typing updates keyword and the search icon, and tapping the icon runs
 * searchStaff, which refills staffList, the list the adapter shows. Tapping a row opens a confirm
 * dialog whose OK button sends the transfer through turnOthers. On success that posts a history
 * refresh event, sets RESULT_OK and finishes. Both requests carry TAG.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ContactAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ToOthersParam;
import com.cytarex.bspace.http.param.TurnOthersParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ToOthersResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 转给他人页面
 */

public class ToOthersActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ContactAdapter.OnContactClickListener {
    /**
     * The full class name is used as the tag for both the search request and the transfer request.
     */
    public static final String TAG = ToOthersActivity.class.getName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.others_search_et)
    private EditText searchEditText;

    @InjectView(value = R.id.others_search_img)
    private ImageView searchImage;

    @InjectView(value = R.id.others_recyclerView)
    private RecyclerView recyclerView;

    private ToOthersParam searchParam;
    private ContactAdapter adapter;
    private TurnOthersParam turnParam;
    private String keyword = "";
    /**
     * When true, the next tap on a non-empty search field selects all of its text once; a new
     * search sets it back to true.
     */
    private boolean selectAllPending = true;
    /**
     * The adapter holds this same list object, so results must be copied into it and the adapter
     * notified, not assigned as a new list.
     */
    private List<ToOthersResult.BodyEntity> staffList = new ArrayList<>();
    /**
     * getStringExtra gives null when the extra is absent, and onItemClick then ignores every tap
     * on a row.
     */
    private String wtId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_others);
        wtId = getIntent().getStringExtra("wtid");
        // initRecyclerView has to run before initListeners, because initListeners registers the
        // item click listener on the adapter that is created here.
        initRecyclerView();
        initData();
        initListeners();

    }

    private void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        searchEditText.setOnClickListener(new DebouncedClickListener(this));
        searchImage.setOnClickListener(new DebouncedClickListener(this));
        searchEditText.addTextChangedListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void initData() {

    }

    private void searchStaff() {
        showLoading(true);
        ApiRequest request = new ApiRequest<ToOthersResult>(ApiUrls.brokerKeywordsUrl,
                buildSearchParam(), ToOthersResult.class, null,
                new Response.Listener<ToOthersResult>() {
                    @Override
                    public void onResponse(ToOthersResult toOthersResult) {
                        dismissLoading();
                        if (toOthersResult.getRet() == 1) {
                            // A null or empty body keeps the previous results on screen and only
                            // shows a "no agent found" toast.
                            if (toOthersResult.getBody() != null && toOthersResult.getBody().size() > 0) {
                                staffList.clear();
                                staffList.addAll(toOthersResult.getBody());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ToOthersActivity.this, "未搜索到相关经纪人", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ToOthersActivity.this, toOthersResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter(staffList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.others_search_et:
                // With text present, the first tap after a search rewrites the field with its own
                // text and selects all of it, so the next keystroke replaces the whole query;
                // later taps do nothing special until the next search.
                if (searchEditText.getText().length() > 0) {
                    if (selectAllPending) {
                        selectAllPending = false;
                        searchEditText.setText(searchEditText.getText().toString());
                        //  搜索全选
                        Selection.selectAll(searchEditText.getText());
                    }
                }
                break;
            case R.id.others_search_img:
                // keyword is trimmed, so a field holding only spaces does not trigger a search.
                if (!TextUtils.isEmpty(keyword)) {
                    selectAllPending = true;
                    KeyboardUtils.hideKeyboard(this);
                    searchStaff();

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s and trims it; for example, "  li " becomes "li",
        // which then switches the icon to its active image.
        keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            searchImage.setImageResource(R.mipmap.nav_search_icon);
        } else {
            searchImage.setImageResource(R.mipmap.search_icon_current);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public ToOthersParam buildSearchParam() {
        // A fresh parameter object is built for each search, carrying the keyword as it was at the
        // time of the tap.
        searchParam = new ToOthersParam();
        searchParam.setKeywords(keyword);
        return searchParam;
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Without a wtid there is nothing to transfer, so no dialog is shown.
        if (wtId != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View orderView = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
            Button ok = (Button) orderView.findViewById(R.id.order_ok);
            TextView content = (TextView) orderView.findViewById(R.id.order_content);
            content.setText("确定要转给该经纪人？");
            Button think = (Button) orderView.findViewById(R.id.order_think);
            final AlertDialog dialog = builder.create();
            // The custom view is set with zero spacing on all four sides so it fills the dialog.
            dialog.setView(orderView, 0, 0, 0, 0);
            dialog.show();

            final ToOthersResult.BodyEntity staff = staffList.get(position);
            // OK does not dismiss the dialog. On success turnOthers finishes the activity, and on
            // failure the dialog stays open, so the user can retry or cancel.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnParam = new TurnOthersParam();
                    // The entry is captured when the dialog opens, so a search finishing while it
                    // is shown does not change which agent is chosen.
                    turnParam.setBid(staff.getBid());
                    turnParam.setWtyxid(wtId);
                    turnOthers(turnParam);
                }
            });

            think.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        }

    }

    private void turnOthers(TurnOthersParam param) {
        showLoading(true);
        ApiRequest request = new ApiRequest<BaseResult>(ApiUrls.wtyxSetTurnOutUrl,
                param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        dismissLoading();
                        // Only ret 1 closes the screen with RESULT_OK; any other value shows the
                        // server message and keeps the screen open.
                        if (baseResult.getRet() == 1) {
                            Toast.makeText(ToOthersActivity.this, "转给他人，成功！！", Toast.LENGTH_SHORT).show();
                            postRefreshEvent();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ToOthersActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * 发送刷新事件
     */
    private void postRefreshEvent() {
        // Posted before setResult and finish, so listeners receive the refresh event while this
        // screen is still closing.
        EventBus.getDefault().post(new Events.HistoryEvent(true));
    }
}
