/*
 * Shows a paged list of work items for a date, either the user's own or a subordinate's. The
 * MYANDSUB extra (default 1) picks the mode: 1 means own work and any other value subordinates'
 * work, which decides the endpoint and the title. loadJobs reads the intent extras again on each
 * call and appends results to jobs, which the adapter shares. Tapping an item opens
 * CheckMissionActivity for its rwdeid. In own-work mode a long press asks for confirmation and
 * deletes the job on the server, removing it locally only after ret 1. A pull down clears the list
 * and reloads page 1, and a pull up asks for the next page.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ConMissionAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.ConMissionParam;
import com.cytarex.bspace.http.param.DeleteJobParam;
import com.cytarex.bspace.http.result.MyJobResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.dordator.core.utils.NumberUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class ConMissionActivity extends BaseActivity implements View.OnClickListener, ConMissionAdapter.OnItemClickListener, ConMissionAdapter.OnItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Tag set on every list and delete request this screen queues.
     */
    static final String TAG = ConMissionActivity.class.getName();
    @InjectView(R.id.common_back_btn_iv)
    ImageView backButton;
    @InjectView(R.id.common_text_tv)
    private TextView titleText;
    ConMissionAdapter adapter;
    /**
     * Position of the most recently long-pressed item, read when deletion is confirmed and again
     * when the delete succeeds.
     */
    int clickedPosition;
    private String date;//时间
    private String rid;//角色id
    private String truename;//姓名
    /**
     * 1 for own work, any other value for subordinates' work; it also gates deletion on long
     * press.
     */
    private int mode;
    @InjectView(R.id.conmission_swipy_layout)
    SwipyRefreshLayout swipeLayout;
    @InjectView(R.id.conmission_recyclerview)
    private RecyclerView recyclerView;
    ArrayList<MyJobResult.MyJob> jobs = new ArrayList<>();
    /**
     * 1-based page sent with each list request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_conmission);
        // loadJobs runs before initViews. This works because the adapter and swipeLayout are first
        // touched in the response callbacks, which Volley delivers on the main thread after
        // onCreate returns.
        loadJobs();//加载工作列表
        initViews();//初始化控件

    }

    /**
     * 加载工作列表
     */
    private void loadJobs() {
        Intent intent = getIntent();
        // The extras are read on every call, so each refresh repeats the first load's date, role
        // id and name.
        date = intent.getStringExtra("date");
        rid = intent.getStringExtra("rid");
        truename = intent.getStringExtra("truename");
        mode = intent.getIntExtra("MYANDSUB", 1);
        ConMissionParam requestParam = new ConMissionParam();
        requestParam.setPage(page);
        requestParam.setRwdate(date);
        // A missing role id is sent as an empty string rather than left unset.
        if (rid != null) {
            requestParam.setRid(rid);
        } else {
            requestParam.setRid("");//如果传过来角色id为空设置请求参数为空
        }
        // 根据不同标志加载数据
        if (mode == 1) {
            titleText.setText("\u6211\u7684\u5de5\u4f5c");
            requestParam.setTruename(truename);
            showLoading(true);
            //发送请求
            ApiRequest<MyJobResult> req = new ApiRequest<>(ApiUrls.myselfJobListUrl, requestParam, MyJobResult.class,
                    null, new Response.Listener<MyJobResult>() {
                @Override
                public void onResponse(MyJobResult response) {
                    dismissLoading();
                    // The pull spinner stops as soon as any response arrives, whatever its ret.
                    swipeLayout.setRefreshing(false);
                    if (response.getRet() == 1) {
                        if (response.getBody() != null) {
                            // Results are appended after the existing rows, so pages accumulate; a
                            // pull from the top clears jobs first.
                            jobs.addAll(response.getBody().getResult());//将查询出来的列表放到jobs中
                            adapter.notifyDataSetChanged();//提示数据改变
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    swipeLayout.setRefreshing(false);
                    // Rolls back the increment made by a pull up, so the failed page is requested
                    // again next time; page stays at least 1.
                    if (page > 1) {
                        page--;
                    }
                }
            });
            req.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(req);
        } else {
            titleText.setText("\u4e0b\u5c5e\u5de5\u4f5c");
            requestParam.setTruename(truename);
            showLoading(true);
            ApiRequest<MyJobResult> req = new ApiRequest<>(ApiUrls.myUnderJobListUrl, requestParam,
                    MyJobResult.class, null, new Response.Listener<MyJobResult>() {
                @Override
                public void onResponse(MyJobResult response) {

                    dismissLoading();
                    swipeLayout.setRefreshing(false);
                    if (response.getRet() == 1) {
                        if (response.getBody() != null) {
                            jobs.addAll(response.getBody().getResult());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    swipeLayout.setRefreshing(false);
                    if (page > 1) {
                        page--;
                    }
                }
            });
            req.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(req);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The back icon is the only view given this listener, which is why onClick finishes
        // without checking the view id.
        backButton.setOnClickListener(new DebouncedClickListener(this));//点击
        //设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConMissionAdapter(jobs, this);
        recyclerView.setAdapter(adapter);
        // Adds spacing between rows, sized by the home_recycle_divider dimension.
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
    }

    /**
     * 返回
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * 删除任务
     * @param rwdeid 任务id
     */
    private void deleteJob(String rwdeid) {
        // The local list changes only on ret 1; another code or a network error just closes the
        // loading indicator, with no message.
        DeleteJobParam requestParam = new DeleteJobParam();
        requestParam.setRwdeid(rwdeid);
        showLoading(true);
        ApiRequest<BaseResult> req = new ApiRequest<>(ApiUrls.delJobUrl, requestParam, BaseResult.class,
                null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                dismissLoading();
                if(response.getRet() == 1)
                {
                    // remove(int) removes by position, so clickedPosition must still point at the
                    // deleted job when the response arrives.
                    jobs.remove(clickedPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        req.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(req);
    }

    /**
     * Converts dp to pixels for the current display density, truncated by the int cast; for
     * example, 8 dp at density 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public void onItemClick(View view, String m) {
        // The adapter passes the position as a string; parseIntSafe turns it into the index into
        // jobs.
        int position = NumberUtils.parseIntSafe(m);
        Intent intent = new Intent(getApplicationContext(), CheckMissionActivity.class);
        intent.putExtra("rwdeid", jobs.get(position).getRwdeid());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, String m) {
        clickedPosition = NumberUtils.parseIntSafe(m);
        // Only own work can be deleted; in subordinate mode a long press only records the
        // position.
        if (mode == 1) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.order_cancel_dialog, null);
            // The custom view is set with zero spacing on all four sides.
            dialog.setView(dialogView, 0, 0, 0, 0);
            final Button think = (Button) dialogView.findViewById(R.id.order_think);
            think.setText("\u53d6\u6d88");
            Button confirm = (Button) dialogView.findViewById(R.id.order_ok);
            think.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The job id is taken from the stored position at the moment confirm is
                    // pressed, then the dialog closes without waiting for the delete.
                    deleteJob(jobs.get(clickedPosition).getRwdeid());
                    dialog.dismiss();
                }
            });
            TextView content = (TextView) dialogView.findViewById(R.id.order_content);
            content.setText("\u786e\u5b9a\u8981\u5220\u9664\u5417\uff1f");
            ImageView icon = (ImageView) dialogView.findViewById(R.id.order_icon);
            icon.setImageResource(R.mipmap.doubt);
            dialog.show();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The spinner keeps turning until a list callback calls setRefreshing(false).
        switch (direction) {
            case TOP:
                // Clearing the list and resetting the page to 1 before loading makes the pull from
                // the top a full reload rather than an append.
                jobs.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadJobs();
                break;
            case BOTTOM:
                // The page always advances on a bottom pull, and steps back if the request fails.
                // There is no total to compare against, so an empty page just adds nothing.
                page++;
                loadJobs();
                break;
        }
    }
}
