/*
 * Shows a paged list of announcements for the session's city, fetched through a Volley request
 * queue and drawn by an adapter over the shared announcements list. onCreate builds the views,
 * wires the listeners and then issues the first load. Every load goes through loadAnnouncements,
 * whose response callback reads the clearOnLoad and scrollOnLoad flags set by the caller to decide
 * whether to replace or append and whether to jump to index 0. The first load may ask for unread
 * items only; after the first successful response, all later loads ask for everything. Pull
 * gestures and the release screen's result adjust the page and flags, and destruction cancels
 * pending requests.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AnnouncementAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AnnouncementParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AnnouncementResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 通告
 */
public class AnnouncementActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Used both as the log tag and as the Volley request tag, so onDestroy can cancel exactly this
     * screen's requests.
     */
    public static final String TAG = AnnouncementActivity.class.getName();
    /**
     * Request code for the release screen; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_RELEASE = 1;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(value = R.id.swip_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.recycler)
    private RecyclerView recyclerView;
    AnnouncementAdapter adapter;
    List<AnnouncementResult.BodyBean> announcements;
    @InjectView(value = R.id.announcement_release)
    private ImageView releaseBtn;
    /**
     * When true, the next successful load that has a body scrolls to index 0 and then resets the
     * flag.
     */
    private boolean scrollOnLoad;
    /**
     * When true, the next successful load that has a body empties the list before appending; a
     * failed load leaves the flag set for the following load.
     */
    private boolean clearOnLoad;
    /**
     * Page number sent with each request; the top pull increments it, and the bottom pull or a new
     * release resets it to 1.
     */
    private int page = 1;
    /**
     * 1 asks the server for unread items only and 0 asks for all; the value is forced to 0 after
     * the first successful response.
     */
    private int showUnreadOnly = 1;
    @InjectView(value = R.id.scroll_top)
    private LinearLayout scrollTopLayout;
    @InjectView(value = R.id.scroll_top_num)
    private TextView scrollTopNum;

    /**
     * One list reused by extractPicUrls on every image click.
     */
    ArrayList<String> picUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        Intent intent = getIntent();
        // A missing or zero unread count switches the first request to all items; any other value
        // keeps the unread-only default of 1.
        if (0 == intent.getIntExtra("annoucounts", 0)) {
            showUnreadOnly = 0;
        }

        // initViews must run before initListeners, because the listeners are set on the adapter
        // that initViews creates.
        initViews();
        initListeners();
        loadAnnouncements(false);
    }

    private void initListeners() {
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        releaseBtn.setOnClickListener(new DebouncedClickListener(this));

        refreshLayout.setOnRefreshListener(this);
        // position picks the announcement and picpos the picture within it; the browser opens at
        // picpos over that announcement's picture URLs.
        adapter.setOnImageClickListener(new AnnouncementAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, int position, int picpos) {
                Intent intent = new Intent(AnnouncementActivity.this, ImagesBrowseActivity.class);
                intent.putExtra("index", picpos);
                intent.putStringArrayListExtra("data", extractPicUrls(announcements.get(position).getPicList()));
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new AnnouncementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AnnouncementActivity.this, BrokerDetailActivity.class);
                // The announcement's bid is passed to the detail screen as its agent id.
                intent.putExtra("agentId", announcements.get(position).getBid());
                startActivity(intent);
            }
        });

        scrollTopLayout.setOnClickListener(new DebouncedClickListener(this));

    }

    private void initViews() {
        announcements = new ArrayList<AnnouncementResult.BodyBean>();
        adapter = new AnnouncementAdapter(this, announcements);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts list index 0 at the bottom, so appended items
        // appear above it; loads scroll to index 0, and index size-1 is the visual top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The first load should land on index 0.
        scrollOnLoad = true;

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        picUrls = new ArrayList<>();
    }

    private void loadAnnouncements(boolean loadMore) {
        AnnouncementParam param = new AnnouncementParam();
        param.cityid = SessionPositionInfo.getInstance().getCityid();
        param.page = page;
        param.pagesize = 25;
        // 加载更多时带上最后一条的id
        if (loadMore && announcements != null && announcements.size() > 0) {
            param.anid = announcements.get(announcements.size() - 1).getId();
        }
        //未读时shownoread=1，否则=0
        param.shownoread = showUnreadOnly;

        // The activity's loading indicator is used instead of the swipe spinner, which onRefresh
        // turns off at once.
        showLoading(true);
        ApiRequest<AnnouncementResult> request = new ApiRequest<AnnouncementResult>(ApiUrls.announcementListUrl,
                param, AnnouncementResult.class, null,
                new Response.Listener<AnnouncementResult>() {
                    @Override
                    public void onResponse(AnnouncementResult response) {
                        dismissLoading();
                        // ret 1 means success; any other value shows the server's message as a
                        // toast.
                        if (response.getRet() == 1) {
                            // The scroll-to-top bar only appears after an unread-only load.
                            if (showUnreadOnly == 1) {
                                scrollTopLayout.setVisibility(View.VISIBLE);
                            } else {
                                scrollTopLayout.setVisibility(View.GONE);
                            }
                            if ("1".equals(response.getIsPublish())) {//能发布
                                releaseBtn.setClickable(true);
                                releaseBtn.setImageResource(R.mipmap.announcement_release);
                            } else {//不能发布
                                releaseBtn.setClickable(false);
                                releaseBtn.setImageResource(R.mipmap.announcement_release_press);
                            }
                            if (response.getBody() != null) {
                                // Example: opened with an unread count of 3, the first request
                                // sends shownoread 1; if 3 items come back, the bar reads "3", and
                                // the next pull sends 0.
                                if (showUnreadOnly == 1) {
                                    MessageUtils.logErrorWithTag("mytest", "" + scrollTopNum);
                                    MessageUtils.logErrorWithTag("mytest", "" + response.getBody().size());
                                    scrollTopNum.setText("" + response.getBody().size());
                                }
                                // Clearing happens only inside the success path, so a failed
                                // refresh keeps the old items on screen.
                                if (clearOnLoad) {
                                    announcements.clear();
                                    clearOnLoad = false;
                                }
                                announcements.addAll(response.getBody());
                                adapter.notifyDataSetChanged();

                                if (scrollOnLoad) {
                                    recyclerView.scrollToPosition(0);
                                    scrollOnLoad = false;
                                }
                            }
                            //之后不再只查询未读
                            showUnreadOnly = 0;
                        } else {
                            MessageUtils.logErrorWithTag(TAG, "rating list failed!");
                            Toast.makeText(AnnouncementActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged; the list and the flags stay as they
                        // were.
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        // The tag ties this request to the cancelAll call in onDestroy.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                this.finish();
                break;
            case R.id.scroll_top:
                // With reverse layout, the last index sits at the top of the screen; the bar hides
                // once it has been used.
                recyclerView.scrollToPosition(announcements.size() - 1);
                scrollTopLayout.setVisibility(View.GONE);
                break;
            case R.id.announcement_release:
                startActivityForResult(new Intent(this, ReleaseAnnouncementActivity.class), REQUEST_RELEASE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped immediately; progress is shown by showLoading in
        // loadAnnouncements instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            // Pulling at the top, the visual end of the reversed list, fetches the next page and
            // appends it.
            case TOP:
                MessageUtils.logErrorWithTag("mytest", "TOP");
                page++;
                loadAnnouncements(true);
                break;
            // Pulling at the bottom reloads page 1 and, on success, replaces the list without
            // changing the scroll position.
            case BOTTOM:
                MessageUtils.logErrorWithTag("mytest", "BOTTOM");
                clearOnLoad = true;
                page = 1;
                loadAnnouncements(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful release, the list reloads from page 1, replaces its items and scrolls
        // to index 0.
        if (requestCode == REQUEST_RELEASE && resultCode == RESULT_OK) {
            clearOnLoad = true;
            scrollOnLoad = true;
            page = 1;
            loadAnnouncements(false);
        }
    }

    /**
     * A null picture list yields an empty list; the returned object is always the picUrls field,
     * refilled on each call.
     */
    private ArrayList<String> extractPicUrls(List<AnnouncementResult.BodyBean.PicListBean> picListBeen) {
        picUrls.clear();
        if (picListBeen != null) {
            for (int i = 0; i < picListBeen.size(); i++) {
                picUrls.add(picListBeen.get(i).getPicurl());
            }
        }
        return picUrls;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged TAG, so no response callback runs against this destroyed
        // screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

}
