/*
 * Shows the announcement board. It requests pages of announcements and keeps them in one list that
 * it shares with the adapter. It also handles paging, a new-message badge, image browsing, opening
 * an entry's URL and releasing a new announcement. Every load goes through setBackVisible, which
 * picks lastId from its loadMore argument and the current list. Its success callback clears the
 * list on page 1, appends the page, then updates the badge and the empty state. The refresh,
 * load-more and reload paths and a successful release each set or advance pageIndex before calling
 * it, because the callback reads pageIndex to decide whether to clear.
 */
package com.dordator.spaceagent.operation.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.api.news.AnnouncementRequests;
import com.dordator.modelb.api.news.pojo.AnnouncementListInfo;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.me.activity.ReleaseAfficheActivity;
import com.dordator.spaceagent.operation.news.adapter.AnnouncementAdapter;
import com.dordator.spaceagent.operation.picture.ImagesBrowseActivity;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.widgets.LoadMoreFooter2;
import com.dordator.spaceagent.widgets.RefreshHeader2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;
import java.util.List;

public class AfficheRefactoreActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_top_num)
    TextView scrollTopNum;
    @BindView(R.id.scroll_top)
    LinearLayout scrollTop;
    @BindView(R.id.news_refactor_news)
    ImageView newsRefactorNews;

    /**
     * 公告列表适配器
     */
    AnnouncementAdapter adapter;
    /**
     * Shared with the adapter by reference: the callbacks mutate this list and then call
     * notifyDataSetChanged, so it must not be replaced by a new instance.
     */
    List<AnnouncementListInfo.ListEntity> entities = new ArrayList<>();
    /**
     * 1-based page number sent with each request; the value 1 also tells the success callback to
     * clear the list before appending.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * 是否有新消息
     */
    private String newMessageFlag = "0";
    /**
     * Paging anchor sent with the request: the id of the last loaded entry when loading more,
     * otherwise "0".
     */
    private String lastId = "";

    /**
     * True until the first successful response, which scrolls to position 0 once and then clears
     * this flag.
     */
    private boolean firstLoad = true;
    private boolean pendingRefresh = false;
    /**
     * Holds the stored value from getAnnoucounts; a positive number turns on newMessageFlag, and
     * the value is later shown as the badge text.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_fragment_affiche_refactore);

    }

    @Override
    protected void initView() {
        //初始化toolbar
        setToolbar(toolbar);
        setTitle("公告板", true);

        //初始化列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A reversed layout with stack-from-end draws position 0 at the bottom and fills upward,
        // so entries appended to the list appear above the earlier ones.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recycler.setLayoutManager(layoutManager);
        adapter = new AnnouncementAdapter(this, entities);
        recycler.setAdapter(adapter);

        //刷新布局
        refreshLayout.setRefreshHeader(new RefreshHeader2(this)
                .setLoadingText().setSpinnerStyle(SpinnerStyle.Scale), -1, DisplayUtils.dpToPx(this, 56));
        refreshLayout.setRefreshFooter(new LoadMoreFooter2(this)
                .setRefreshLabels().setSpinnerStyle(SpinnerStyle.Translate), -1, DisplayUtils.dpToPx(this, 56));
        // Load-more fires only on an explicit pull, not automatically when the end of the list
        // scrolls into view.
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableOverScrollBounce(false);

        //新消息提醒数据
        userId = PreferUserUtils.getInstance().getAnnoucounts();
        // A stored count that parses to more than zero, e.g. "3", sets the flag to "1" for the
        // first request; the count itself is shown later as the badge.
        if (NumberUtils.parseIntSafe(userId) > 0) {
            newMessageFlag = "1";
        }
    }

    @Override
    protected void initData() {
        // The state helper is created over the list container before the first request, so both
        // callbacks can update it; passing this as the reload listener routes its retry action to
        // onReload. The first page is then requested without a load-more anchor.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.affiche_list_flContainer, true);
        setBackVisible(false);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Loads the first page afresh: pageIndex goes back to 1 so the callback clears the
                // list, lastId becomes "0", and the no-more-data state is cleared so later pulls
                // work again.
                pageIndex = 1;
                setBackVisible(false);
                refreshLayout.setLoadmoreFinished(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Advances to the next page and uses the last entry's id as the anchor. For
                // example, after a first page of 20 entries, the request sends page 2 and the id
                // of entity 19.
                pageIndex++;
                setBackVisible(true);
            }
        });

        adapter.setOnImageClickListener(new AnnouncementAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View itemView, int position, int index) {
                // index is the tapped image slot (0 to 2), and data carries all picture URLs of
                // the row's entity, so the browser opens on that image.
                Intent intent = new Intent(AfficheRefactoreActivity.this, ImagesBrowseActivity.class);
                intent.putExtra("index", index);
                intent.putStringArrayListExtra("data", getPicUrls(entities.get(position)));
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new AnnouncementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The adapter fires this only from the avatar view; it opens the entity's URL in a
                // web view.
                ActivityLauncher.openWebView(context, entities.get(position).getUrl());
            }
        });
    }

    /**
     * 请求公告列表，loadMore 为 true 时从最后一条继续加载
     */
    private void setBackVisible(boolean loadMore) {

        // With loadMore, the anchor is the id of the last entry in the list, or "0" if the list is
        // empty; without it, the anchor is always "0".
        if (loadMore){
            if (entities.size() > 0){
                lastId = entities.get(entities.size()-1).getId();
            }else {
                lastId = "0";
            }
        }else {
            lastId="0";
        }
        // Sends the page, page size, flag, selected city and anchor; the result arrives later in
        // one of the two callbacks below, so state they read, such as pageIndex, is read when they
        // run.
        AnnouncementRequests.requestAnnouncementList(getUniqueId(),
                String.valueOf(pageIndex),
                String.valueOf(pageSize),
                newMessageFlag + "",
                String.valueOf(CityPrefs.getSelectedCityId()),
                lastId,
                new ApiSubscriber<BaseData<AnnouncementListInfo>>() {

                    @Override
                    public void postStickyData(BaseData<AnnouncementListInfo> data) {
                        super.postStickyData(data);
                        // Both spinners are stopped on every response, since either pull may have
                        // started this request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                // Only page 1 replaces the list; later pages are appended after
                                // the existing entries, and a null or empty page list appends
                                // nothing.
                                if (pageIndex == 1) {
                                    entities.clear();
                                }
                                if (null != data.getData().getList() && data.getData().getList().size() > 0) {

                                    entities.addAll(data.getData().getList());
                                }
                            }
                            // Only the first successful load scrolls to position 0, which the
                            // reversed layout draws at the bottom; later loads keep the user's
                            // scroll position.
                            if (firstLoad) {
                                recycler.scrollToPosition(0);
                                firstLoad = false;

                            }
                            // The badge shows the stored count only for the response to a request
                            // sent with the flag set; afterwards the flag and the stored count are
                            // reset to "0", so later requests do not show it again.
                            if ("1".equals(newMessageFlag)) {
                                scrollTopNum.setText(userId);
                                scrollTop.setVisibility(View.VISIBLE);
                            } else
                                scrollTop.setVisibility(View.GONE);

                            newMessageFlag = "0";
                            PreferUserUtils.getInstance().setAnnoucounts("0");
                        }
                        // Runs even when isSuccess is false; whether the list or the empty-state
                        // message is shown depends only on whether any entries remain.
                        adapter.notifyDataSetChanged();
                        if (entities.size() > 0){
                            loadingDialog.hideContent();
                        }else {
                            loadingDialog.showStateMessage("暂无消息",R.mipmap.sa_not_news);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        // A failure keeps already-loaded entries visible; only an empty list
                        // switches to the default state, whose retry goes to onReload.
                        if (entities.size() <= 0) {
                            loadingDialog.showDefaultState();
                        }
                    }
                });
        if (pendingRefresh) {
            pendingRefresh = false;
            newMessageFlag = "0";
        }
    }

    /**
     * 获取图片地址
     */
    private ArrayList<String> getPicUrls(AnnouncementListInfo.ListEntity entity){
        // Returns an empty list for a null entity; otherwise it returns one URL per picture, in
        // order, matching the adapter's image slot indices.
        ArrayList<String> list = new ArrayList<>();
        if (null != entity){
            for (int i = 0; i < entity.getPic().size(); i++) {
                list.add(entity.getPic().get(i).getUrl());
            }
        }

        return list;
    }

    @OnClick({R.id.scroll_top, R.id.news_refactor_news, R.id.announcement_release_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scroll_top:
                // Jumps to the last position, which the reversed layout draws at the top, and
                // hides the badge.
                recycler.scrollToPosition(entities.size() - 1);
                scrollTop.setVisibility(View.GONE);
                break;
            case R.id.news_refactor_news:
                finish();
                break;
            case R.id.announcement_release_layout:
                startActivityForResult(new Intent(AfficheRefactoreActivity.this,
                        ReleaseAfficheActivity.class), REQUEST_CODE_RELEASE);
                break;
        }
    }

    /**
     * Identifies the release screen's result in onActivityResult.
     */
    public final static int REQUEST_CODE_RELEASE = 0x01;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful release reloads from page 1 so the new announcement is fetched; any
        // other result leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RELEASE) {
            pageIndex=1;
            setBackVisible(false);
            refreshLayout.setLoadmoreFinished(false);
        }
    }

    @Override
    public void onReload() {
        // Retry from the load-state view: the same full reload as after a release.
        pageIndex=1;
        setBackVisible(false);
        refreshLayout.setLoadmoreFinished(false);
    }
}
