/*
 * Lists push messages of the type passed in the "type" extra, loading them page by page with the
 * id of the last loaded message as the cursor. Pulling at the bottom fetches the next page unless
 * the loaded count already equals the server count, and pulling at the top clears the list and
 * reloads from the start. A tap opens the message details and marks it read locally, and a long
 * press asks for confirmation before deleting it on the server and removing it from the list.
 * Without a type extra, no views are set up and nothing is requested.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.NewsListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.NewListParam;
import com.cytarex.bspace.http.param.NewsListDeleteParam;
import com.cytarex.bspace.http.result.NewsListResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/*
消息列表
 */
public class NewsListActivity extends BaseActivity implements View.OnClickListener, NewsListAdapter.OnItemClickListener, NewsListAdapter.OnItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "NewsListActivity";
    @InjectView(R.id.news_fragment_rec) //消息列表
            RecyclerView recyclerView;
    @InjectView(R.id.news_fragment_swip) //下拉刷新
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.common_back_btn_iv) //返回
    private ImageView backImage;

    /**
     * Backed by newsList, so every change to that list is followed by a refreshData or updateItem
     * call on this adapter.
     */
    NewsListAdapter newsAdapter;
    /**
     * Server-reported total of messages, compared with newsList.size() to decide whether a bottom
     * pull can load more.
     */
    int itemCount;
    private String newsType; //消息类型
    /**
     * One param object is reused for every request; buildListParam rewrites its id and type each
     * time.
     */
    private NewListParam listParam = new NewListParam();
    private NewsListDeleteParam deleteParam = new NewsListDeleteParam();
    ArrayList<NewsListResult.DataEntity> newsList = new ArrayList<NewsListResult.DataEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_fragment_news_list);
        newsType = getIntent().getStringExtra("type");
        // Views and the first load depend on the message type, so with no type extra the screen
        // stays empty.
        if (!TextUtils.isEmpty(newsType)) {
            initViews();
            loadNews();
        }

    }
    private void loadNews() {
        requestNewsList();
    }

    /**
     * 消息列表
     */
    private void requestNewsList() {
        // Appends each returned page to newsList; a reply that is not ret 1, or has no data,
        // leaves the list unchanged.
        showLoading(true);
        ApiRequest<NewsListResult> request = new ApiRequest<>(ApiUrls.pushListUrl, buildListParam(),
                NewsListResult.class, null, new Response.Listener<NewsListResult>() {
            @Override
            public void onResponse(NewsListResult newsListResult) {
                dismissLoading();
                if (newsListResult != null && newsListResult.getRet() == 1) {
                    // A successful response with no list is treated like an empty page.
                    if (newsListResult.getData() != null && newsListResult.getData().size() > 0) {
                        newsList.addAll(newsListResult.getData());
                        itemCount = Integer.parseInt(newsListResult.getCount());
                        newsAdapter.refreshData();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews(){
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new DebouncedClickListener(this));

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newsAdapter = new NewsListAdapter(this, newsList);
        newsAdapter.setOnItemClickListener((NewsListAdapter.OnItemClickListener) this);
        newsAdapter.setOnItemLongClickListener((NewsListAdapter.OnItemLongClickListener)this);
        recyclerView.setAdapter(newsAdapter);
    }



    public NewListParam buildListParam() {
        if (newsList.size() > 0) {
            // The cursor is the id of the last loaded message; with an empty list it is null,
            // which asks for the first page.
            listParam.setId(newsList.get(newsList.size() - 1).getId());
        } else {
            listParam.setId(null);
        }
        listParam.setType(newsType);
        return listParam;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(NewsListActivity.this, NewsDetailsActivity.class);
        // The detail screen is started with the message id before the item is flagged read.
        intent.putExtra("id", newsList.get(position).getId());
        startActivity(intent);
        // Marks the item read only in the local list, then redraws that row.
        newsList.get(position).setIs_read("1");
        newsAdapter.updateItem(position);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped at once; the loading indicator from showLoading covers the
        // request instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case BOTTOM:
                // Example: count 35 with 35 loaded shows the "no more data" toast; with 20 loaded
                // it fetches the page after the last id.
                if (itemCount == newsList.size()) {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    loadNews();
                }
                break;
            case TOP:
                // Clearing first makes buildListParam send a null id, so the reload starts from
                // the first page.
                newsList.clear();
                newsAdapter.refreshData();
                loadNews();
                break;
        }
    }

    @Override
    public void onItemLongClick(View itemView, final int position) {
        // The confirmation reuses the order-cancel dialog layout with new texts and icon; only its
        // OK button deletes.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.order_cancel_dialog, null);
        alertDialog.setView(view, 0, 0, 0, 0);
        Button button1 = (Button) view.findViewById(R.id.order_think);
        button1.setText("取消");
        Button button2 = (Button) view.findViewById(R.id.order_ok);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNews(position);
                alertDialog.dismiss();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.order_content);
        textView.setText("确定要删除吗？");
        ImageView imageView = (ImageView) view.findViewById(R.id.order_icon);
        imageView.setImageResource(R.mipmap.doubt);
        alertDialog.show();
    }

    /**
     * The message id is read from position when the request is built; the list entry is removed
     * only after the server answers ret 1.
     */
    private void deleteNews(final int position) {
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.delMsgUrl, buildDeleteParam(position),
                BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result != null && result.getRet() == 1) {
                    // Removed only after the server confirms, so a failed delete leaves the
                    // message in the list.
                    newsList.remove(position);
                    newsAdapter.updateItem(position);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Reuses the same param object, rewriting its id each time.
     */
    public NewsListDeleteParam buildDeleteParam(int position) {
        deleteParam.setId(newsList.get(position).getId());
        return deleteParam;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any list or delete request still pending so its callbacks do not touch this
        // activity's views.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }

}
