/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. loadMessages
 * fetches page pageIndex; page 1 replaces messageList and later pages are appended. When the list
 * reaches the server's total, load-more is turned off. Tapping an item marks it read, then opens a
 * detail or web screen based on its type, and a long press offers deletion. pageIndex is shared by
 * all these paths: it rises before a load-more and is rolled back when that load fails.
 */
package com.dordator.spaceagent.operation.news.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.MymessageInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.news.adapter.MyMessageAdapter;
import com.dordator.spaceagent.operation.news.activity.NewsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 资讯列表
 */
public class NewsRefactoreListFragment extends BaseBFragment {

    /**
     * Holds the binding made in onCreateView.
     */
    Unbinder unbinder;

    @BindView(R.id.news_list_rec)
    RecyclerView newsListRec;
    @BindView(R.id.news_list_refreshLayout)
    SmartRefreshLayout newsListRefreshLayout;
    private MyMessageAdapter adapter;
    /**
     * The adapter is built from this list, and every change made here is followed by a notify call
     * on the adapter.
     */
    private List<MymessageInfo> messageList = new ArrayList<>();
    /**
     * A 1-based page number sent as a string to getMessageList.
     */
    private int pageIndex = 1;

    /**
     * This is an instance method, so it needs an existing fragment. It returns a new fragment with
     * the bundle as its arguments and leaves this one unchanged.
     */
    public NewsRefactoreListFragment newInstance(Bundle bundle) {
        NewsRefactoreListFragment newsRefactoreListFragment = new NewsRefactoreListFragment();
        newsRefactoreListFragment.setArguments(bundle);
        return newsRefactoreListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_newsrefactore_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The list cannot be touched while a refresh or load-more is running.
        newsListRefreshLayout.setDisableContentWhenRefresh(true);
        newsListRefreshLayout.setDisableContentWhenLoading(true);
        newsListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyMessageAdapter(messageList);
        newsListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsListRec.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // status "1" means unread. It is set to "2" locally before the server call, so the
                // item shows as read even if that call fails.
                if (NumberUtils.parseIntSafe(messageList.get(position).getStatus()) == 1) {
                    messageList.get(position).setStatus("2");//2:已读
                    adapter.notifyItemChanged(position);
                    List<String> list = new ArrayList<>();
                    list.add(messageList.get(position).getId() + "");
                    // The read status is reported with the parsed numeric id, and the reply is not
                    // inspected.
                    MineApi2.fetchOrderStatus(getUniqueId(), NumberUtils.parseIntSafe(messageList.get(position).getId()), (Subscriber) new ApiSubscriber());
                }
                // Type "17" opens NewsDetailActivity with the id and type, type "19" opens a web
                // view at the item's param, and any other type is only marked read.
                switch (String.valueOf(messageList.get(position).getType())) {
                    case "17":
                        startActivity(new Intent(getActivity(), NewsDetailActivity.class).putExtra("id", messageList.get(position).getId()).putExtra("type", messageList.get(position).getType()));
                        break;
                    case "19":
                        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", messageList.get(position).getParam()));
                        //加载html处理
                        break;
                }
            }
        });

        adapter.setOnLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final int position) {
                showDeleteDialog(position);
            }
        });

        newsListRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request; loadMessages lowers it again if the request fails.
                pageIndex++;
                loadMessages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is not cleared here. Old items stay until the page-1 response replaces
                // them.
                pageIndex = 1;
                loadMessages();
                // Load-more is re-enabled because the list may have been marked complete earlier.
                newsListRefreshLayout.setLoadmoreFinished(false);
            }
        });
    }

    /**
     * position is captured at the long press, and the delete reply removes that index from
     * messageList.
     */
    private void showDeleteDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.sa_MyDialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.sa_popup_reservation, null);
        ((TextView) inflate.findViewById(R.id.tv_appointment)).setText("删除消息");
        dialog.setContentView(inflate);
        // 设置删除按钮
        inflate.findViewById(R.id.tv_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent through MineApi2.logout with the message id. The
                // dialog closes at once, without waiting for the reply.
                MineApi2.logout(getUniqueId(), messageList.get(position).getId(), new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData response) {
                        super.postStickyData(response);
                        if (response.isSuccess()) {
                            messageList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.dismiss();
            }
        });
        // 设置取消按钮
        inflate.findViewById(R.id.tv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = DisplayUtils.getDisplayMetrics(getActivity()).widthPixels;
        // The dialog gets 85% of the screen width and wraps its height. For example, a
        // 1080-pixel-wide screen gives (int)(1080 × 0.85) = 918 pixels.
        dialog.getWindow().setLayout((int) (width * 0.85), params.height);
    }

    private void loadMessages() {
        MineApi2.getMessageList(getUniqueId(), UserInfoUtils.getUserId(), String.valueOf(pageIndex), new ApiSubscriber<BaseData<List<MymessageInfo>>>() {
            @Override
            public void postStickyData(BaseData<List<MymessageInfo>> response) {
                super.postStickyData(response);
                // Both indicators are stopped, since either a refresh or a load-more may have
                // started this request.
                newsListRefreshLayout.finishRefresh();
                newsListRefreshLayout.finishLoadmore();
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        // Only page 1 clears the list, so a refresh replaces the items and
                        // load-more appends to them.
                        if (pageIndex == 1) {
                            messageList.clear();
                        }
                        if (response.getData() != null) {
                            messageList.addAll(response.getData());
                        }
                        // 数据已全部加载
                        if (response.getPage() != null) {
                            // Example: with a total of 25 and 10 per page, the third page brings
                            // the size to 25 and load-more is disabled.
                            if (messageList.size() >= response.getPage().getTotal()) {
                                newsListRefreshLayout.setLoadmoreFinished(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (response.getCode() == -1) {
                    DialogUtils.showToast(getActivity(), response.getMessage());
                }
                // Example: if a load-more to page 3 fails, pageIndex drops back to 2 and the next
                // load-more asks for page 3 again. A successful reply with null data leaves
                // pageIndex unchanged.
                if (!response.isSuccess() && pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A page-1 failure leaves pageIndex at 1, since no lower page exists.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                newsListRefreshLayout.finishRefresh();
                newsListRefreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Only the superclass is called here, and unbinder is not released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
