/*
 * Lets the user pick any number of spaces of one project and returns their ids as a
 * comma-separated string. The caller passes the project id and name and the ids already chosen in
 * kjids. These ids fill kid, a list that the adapter also reads to mark rows. requestSpaces
 * fetches the project's spaces into beanList, and each tap adds or removes that row's id in kid
 * and updates the count in the title. The right button joins kid back into the kjids result. If
 * projectid is empty, nothing is loaded and the buttons get no listeners.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseSelectAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.SpaceListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectSpaceActivity extends BaseActivity implements View.OnClickListener, HouseSelectAdapter.OnHouseClickListener {
    private static final String TAG = "SelectSpaceActivity";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    @InjectView(R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(R.id.selectspace_rec)
    private RecyclerView spaceRecycler;

    private String projectId;
    private String projectName;
    /**
     * Comma-separated ids already selected by the caller.
     */
    private String kjIds;
    private HouseSelectAdapter adapter;
    /**
     * Shared by reference with the adapter and only appended to.
     */
    private ArrayList<HouseListResult.HouseListItem> beanList = new ArrayList<>();
    /**
     * Ids currently selected. The adapter gets this same list, so changes made in onItemClick show
     * up after notifyItemChanged.
     */
    private List<String> kid = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectspace);
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectid");
        projectName = intent.getStringExtra("projectname");
        kjIds = intent.getStringExtra("kjids");
        // kjids must be non-null here, or split throws. An empty string splits into one empty
        // element, which setupList then clears.
        kid.addAll(Arrays.asList(kjIds.split(",")));
        // With an empty project id there is nothing to request, so the screen stays blank.
        if (!TextUtils.isEmpty(projectId)) {
            setupList();
            loadData();
        }
    }

    private void setupList() {
        // The title carries the selection count in full-width parentheses. For example, kjids
        // "3,7" gives kid [3, 7] and a title of the name followed by （2）; kjids "" gives [""],
        // which is cleared, and a plain title.
        if (kid.size() > 0) {
            if (TextUtils.isEmpty(kid.get(0))) {
                kid.clear();
                titleText.setText(projectName);
            } else {
                titleText.setText(projectName + "（" + kid.size() + "）");
            }
        } else {
            titleText.setText(projectName);
        }
        spaceRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HouseSelectAdapter(this, beanList, kid);
        spaceRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadData() {
        requestSpaces();
    }

    private void requestSpaces() {
        PyInfoParam pyInfoParam = new PyInfoParam();
        // The string project id is converted with NumberParser, because the request field takes an
        // int.
        pyInfoParam.setWyid(NumberParser.parseInt(projectId));
        pyInfoParam.setShowv(1);
        pyInfoParam.setYixiang(1);
        showLoading(true);
        ApiRequest<SpaceListResult> apiRequest = new ApiRequest<>(ApiUrls.kjListUrl, pyInfoParam, SpaceListResult.class, null,
                new Response.Listener<SpaceListResult>() {
                    @Override
                    public void onResponse(SpaceListResult spaceListResult) {
                        dismissLoading();
                        if (spaceListResult.getRet() == 1) {
                            // An empty body shows a toast and leaves the list unchanged; a ret
                            // other than 1 shows the server message.
                            if (null != spaceListResult.getBody() && spaceListResult.getBody().size() > 0) {
                                beanList.addAll(spaceListResult.getBody());
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(SelectSpaceActivity.this, "暂无相关数据!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SelectSpaceActivity.this, spaceListResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        apiRequest.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(apiRequest);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Toggles the tapped row's id: a match is removed and the method returns, otherwise the id
        // is appended. For example, with kid [3, 7], tapping id 7 leaves [3] and the count 1,
        // while tapping id 9 gives [3, 7, 9].
        for (int i = 0; i < kid.size(); i++) {
            if (kid.get(i).equals(beanList.get(position).getId())) {
                kid.remove(i);
                adapter.notifyItemChanged(position);
                if (kid.size() > 0) {
                    titleText.setText(projectName + "（" + kid.size() + "）");
                } else {
                    titleText.setText(projectName);
                }
                return;
            }
        }
        kid.add(beanList.get(position).getId());
        adapter.notifyItemChanged(position);
        if (kid.size() > 0) {
            titleText.setText(projectName + "（" + kid.size() + "）");
        } else {
            titleText.setText(projectName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                Intent intent = new Intent();
                // The ids are joined with a trailing comma that is then cut off, so [3, 9] gives
                // "3,9". The size check ensures there is a comma to delete. An empty selection
                // still returns RESULT_OK, with kjids set to "".
                if (kid.size() > 0) {
                    StringBuilder kids = new StringBuilder();
                    for (int i = 0; i < kid.size(); i++) {
                        kids.append(kid.get(i)).append(",");
                    }
                    kids.deleteCharAt(kids.length() - 1);
                    intent.putExtra("kjids", kids.toString());
                    setResult(RESULT_OK, intent);
                } else {
                    intent.putExtra("kjids", "");
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged by this screen so that no response reaches it after it is
        // destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

}
