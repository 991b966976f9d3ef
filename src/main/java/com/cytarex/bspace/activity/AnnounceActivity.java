/*
 * Shows a paged list of announcements. It loads page 1 on start and appends further pages when the
 * user pulls up, or lifts a finger while the last item is fully visible. A pull from the top
 * clears the list and reloads from page 1. The refresh callbacks, the touch listener and the
 * response handlers share the page counter and the loading flag, and a failed load steps the page
 * back. Tapping an item marks it read locally and on the server, then opens its link in
 * BrowserActivity.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AnnounceAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.AnnounceParam;
import com.cytarex.bspace.http.param.AnnounceSubmitParam;
import com.cytarex.bspace.http.result.AnnounceResult;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.AnnounceReadEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class AnnounceActivity extends BaseActivity implements View.OnClickListener, AnnounceAdapter.AnnounceItemListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = AnnounceActivity.class.getSimpleName();
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.announce_rv)
    private RecyclerView announceList;
    @InjectView(R.id.announce_swipe_refresh)
    SwipyRefreshLayout refreshLayout;
    AnnounceAdapter announceAdapter;
    ArrayList<AnnounceResult.AnnounceListResult> announces;
    /**
     * Page most recently requested: onRefresh raises it for BOTTOM and sets it to 1 for TOP.
     */
    private int page = 1;
    /**
     * While set, it blocks the touch-triggered next-page load. resetList and the touch listener
     * set it, and only a response with ret greater than 0 clears it.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);
        initListeners();
        loadAnnounces();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        announces = new ArrayList<>();
        announceAdapter = new AnnounceAdapter(this, announces);
        announceAdapter.setItemClickListener(this);
        announceList.setAdapter(announceAdapter);
        announceList.setLayoutManager(new LinearLayoutManager(this));
        // Lifting a finger while the last item is completely visible asks for the next page, the
        // same path as a bottom pull. On an empty list both sides are -1
        // (RecyclerView.NO_POSITION), so a touch-up also loads. Returning false leaves the touch
        // to the list's own scrolling.
        announceList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!loading && event.getAction() == MotionEvent.ACTION_UP && ((LinearLayoutManager) announceList.getLayoutManager()).findLastCompletelyVisibleItemPosition() == announces.size() - 1) {
                    loading = true;
                    refreshLayout.setRefreshing(true);
                    onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                }
                return false;
            }
        });
    }

    private void loadAnnounces() {
        AnnounceParam param = new AnnounceParam();
        param.setPage(page);
        showLoading(true);
        ApiRequest<AnnounceResult> request = new ApiRequest<>(ApiUrls.announcementListUrl, param, AnnounceResult.class, null,
                new Response.Listener<AnnounceResult>() {
                    @Override
                    public void onResponse(AnnounceResult announceResult) {
                        dismissLoading();
                        refreshLayout.setRefreshing(false);
                        // A ret above 0 means success, and the new page is appended to the rows
                        // already listed.
                        if (announceResult.getRet() > 0) {
                            loading = false;
                            if (announceResult.getList() != null) {
                                announces.addAll(announceResult.getList());
                            }
                            announceAdapter.notifyDataSetChanged();
                        } else {
                            // A failed page is stepped back; for example, a failed page 3 returns
                            // page to 2, so the next bottom load asks for page 3 again. Page 1 is
                            // never lowered.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(AnnounceActivity.this, announceResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                Toast.makeText(AnnounceActivity.this, R.string.none_network, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(ApiUrls.announcementListUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }

    /**
     * Clears the rows and sets loading, so the touch listener cannot start a second load while
     * page 1 reloads.
     */
    private void resetList() {
        announces.clear();
        loading = true;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case TOP:
                resetList();
                page = 1;
                loadAnnounces();
                break;
            case BOTTOM:
                page++;
                loadAnnounces();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only an unread item (ifread 0) is flipped to read locally and reported; an item already
        // read just opens.
        if (announces.get(position).getIfread() == 0) {
            //标记为已读
            announces.get(position).setIfread(1);
            markRead(announces.get(position).getId(), position);
        }
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("true", "false");
        intent.putExtra("true", "false");
        intent.putExtra("title", announces.get(position).getTitle());
        intent.putExtra("linkurl", announces.get(position).getLink());
        startActivity(intent);
    }

    /**
     * The row is redrawn in its new read state before the server call. A successful reply (ret >
     * 0) posts AnnounceReadEvent; a failure is only logged, and the local state stays read.
     */
    private void markRead(int id, final int position) {
        announceAdapter.notifyItemChanged(position);
        AnnounceSubmitParam param = new AnnounceSubmitParam();
        param.setActid(id);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.announcementContentUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (baseResult.getRet() > 0) {
                    postUpdateEvent();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // String.valueOf yields the text null when the error has no message.
                Log.e(TAG, String.valueOf(volleyError.getLocalizedMessage()));
            }
        });
        request.setTag(ApiUrls.announcementContentUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    final void postUpdateEvent() {
        AnnounceReadEvent event = new AnnounceReadEvent();
        EventBus.getDefault().post(event);
    }
}
