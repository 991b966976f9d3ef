/*
 * Shows the current task list from doJobIndexUrl and opens AddMissionActivity for a tapped task.
 * onCreate registers with the app's EventBus for RefreshEvent3 and TaskStatusEvent, then loads
 * once. Either event with its refresh flag set reloads, and the response listener replaces the
 * rows rather than appending. onDestroy unregisters both event types, and the nested listeners
 * hold the activity to update its tasks list and adapter.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.TaskAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.CrmMeParam;
import com.cytarex.bspace.http.result.MissionDescibeResult;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TaskActivity extends BaseActivity implements View.OnClickListener, TaskAdapter.OnTaskItemClickListener {
    static final String TAG = TaskActivity.class.getName();
    @InjectView(R.id.crm_taskrecyclerview_list)
    private RecyclerView recyclerView;
    @InjectView(R.id.common_back_btn_iv)
    ImageView backButton;
    TaskAdapter taskAdapter;
    /**
     * Shared by the adapter and onItemClick, which indexes into it by position.
     */
    List<MissionDescibeResult.MissionDesciberesult> tasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Each event type registered here has a matching onEvent overload and a matching
        // unregister in onDestroy.
        EventBus.getInstance().register(this, Events.RefreshEvent3.class, new Class[0]);
        EventBus.getInstance().register(this, Events.TaskStatusEvent.class, new Class[0]);
        initViews();
        loadTasks();
    }

    private void loadTasks() {
        // No fields are set on the parameter before sending.
        CrmMeParam param = new CrmMeParam();
        // Both the response and the error listener call dismissLoading, so the indicator ends
        // either way.
        showLoading(true);
        ApiRequest request = new ApiRequest<>(ApiUrls.doJobIndexUrl, param, MissionDescibeResult.class, null,
                new TaskListResponseListener(this), new TaskListErrorListener(this));
        // Tagged with TAG, the key Volley uses to cancel requests as a group.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        taskAdapter = new TaskAdapter(tasks, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnTaskItemClickListener(this);
        // Adds spacing between rows, sized by the home_recycle_divider dimension.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                this, R.dimen.home_recycle_divider));
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            default:
                break;
        }
    }

    public void onEvent(Events.RefreshEvent3 event) {
        // An event with the refresh flag cleared is ignored.
        if (event.isRefresh()) {
            loadTasks();
        }
    }
    public void onEvent(Events.TaskStatusEvent event) {
        if (event.isRefresh()) {
            loadTasks();
        }
    }

    @Override
    protected void onDestroy() {
        // Each registration from onCreate is undone before super.onDestroy().
        EventBus.getInstance().unregister(this, new Class[]{Events.RefreshEvent3.class});
        EventBus.getInstance().unregister(this, new Class[]{Events.TaskStatusEvent.class});
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, String position) {
        Intent intent = new Intent(this, AddMissionActivity.class);
        intent.putExtra("rwname", tasks.get(Integer.parseInt(position)).getRwname());
        intent.putExtra("rwfenzhi", tasks.get(Integer.parseInt(position)).getRwfenzhi());
        intent.putExtra("rid", tasks.get(Integer.parseInt(position)).getRid());
        startActivity(intent);
    }

    /** 任务列表返回：以新列表替换旧行（事件触发的重载不叠加）。 */
    static class TaskListResponseListener implements Response.Listener<MissionDescibeResult> {
        private final TaskActivity activity;

        TaskListResponseListener(TaskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(MissionDescibeResult result) {
            activity.dismissLoading();
            // ret 1 means success. Otherwise the server message, or the generic network error for
            // a null result, is shown as a toast and the rows stay.
            if (result != null && result.getRet() == 1) {
                activity.tasks.clear();
                if (result.getBody() != null) {
                    activity.tasks.addAll(result.getBody());
                }
                activity.taskAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class TaskListErrorListener implements Response.ErrorListener {
        private final TaskActivity activity;

        TaskListErrorListener(TaskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            // A failure keeps whatever rows are already shown.
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
