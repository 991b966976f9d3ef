/*
 * Shows the signed-in user's paged message list, with pull-to-refresh, load-more, tap-to-open and
 * long-press delete. loadMessages is the single fetch path: initData, onRefresh, onLoadmore and
 * onReload each set pageIndex and then call it, and its callback merges the page into the shared
 * messages list that the adapter renders. Tapping a row marks an unread message read both locally
 * and through MineApi2, then routes on its type. initData must run before any load, because the
 * load callback uses loadingDialog.
 */
package com.dordator.spaceagent.operation.news.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.MineApi2;
import com.dordator.modelc.api.mine.pojo.MymessageInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.news.adapter.MyMessageAdapter;
import com.dordator.spaceagent.operation.news.activity.NewsDetailActivity;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TabNewsFragment extends BaseBFragment implements SaLoadStateHelper.OnReloadListener {
  Unbinder unbinder;
  @BindView(R.id.sa_toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_default_toolbar)
  TextView tv_default_toolbar;
  @BindView(R.id.news_refactor_affiche)
  ImageView newsRefactorAffiche;
  @BindView(R.id.news_refactor_news)
  ImageView newsRefactorNews;
  @BindView(R.id.news_list_rec)
  RecyclerView newsListRec;
  @BindView(R.id.news_list_refreshLayout)
  SmartRefreshLayout newsListRefreshLayout;
  private MyMessageAdapter newsAdapter;
  /**
   * The adapter is built over this same list, so every change here must be followed by a notify
   * call on newsAdapter.
   */
  private List<MymessageInfo> messages = new ArrayList<>();
  /**
   * This is a 1-based page number. Load-more increments it before the request, and the callbacks
   * step it back if that request fails, so it always names the last page that loaded.
   */
  private int pageIndex = 1;

  /**
   * Creates a separate fragment with the bundle as its arguments and leaves the receiver
   * untouched.
   */
  public TabNewsFragment newInstance(Bundle bundle) {
    TabNewsFragment fragment = new TabNewsFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.sa_fragment_refactor_tab_news, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Starts page tracking for this screen; onPause ends the same page name, so the two calls stay
    // paired.
    MobclickAgent.onPageStart("604");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("604");
  }

  @Override
  protected void initView() {
    toolbar.setNavigationIcon(null);
    tv_default_toolbar.setText("消息列表");
    tv_default_toolbar.setTextColor(ContextCompat.getColor(getActivity(), R.color.sa_Kffffff));
    tv_default_toolbar.setTextSize(17);
    // While a refresh or load-more is running, the list content is not interactive. Rows cannot be
    // tapped while messages may be cleared or appended.
    newsListRefreshLayout.setDisableContentWhenRefresh(true);
    newsListRefreshLayout.setDisableContentWhenLoading(true);
    newsListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
    newsAdapter = new MyMessageAdapter(messages);
    newsListRec.setLayoutManager(new LinearLayoutManager(getActivity()));
    newsListRec.setAdapter(newsAdapter);
  }

  @Override
  protected void initData() {
    // loadingDialog must exist before loadMessages runs, because the response callback calls
    // hideContent, showStateMessage or showDefaultState on it.
    loadingDialog = SaLoadStateHelper.create(getActivity(), this, R.id.news_list_flContainer, true);
    loadMessages();
  }

  @Override
  protected void initListener() {
    // 消息点击：
    // 1、消息状态为1（未读），点击后消息状态改为2（已读）;
    // 2、将消息的ID传递给接口修改该条消息的状态
    // 3、根据消息类型，跳转到不同的页面
    newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClickListener(int position) {
        // 1、消息状态为1（未读），点击后消息状态改为2（已读）
        if (NumberUtils.parseIntSafe(messages.get(position).getStatus()) == 1) {
          messages.get(position).setStatus("2");
          newsAdapter.notifyItemChanged(position);
          // 2、将消息的ID传给接口修改该条消息的状态
          List<String> iDs = new ArrayList<String>();
          iDs.add(messages.get(position).getId() + "");
          // The server is told the message id parsed to an int, while the local row was already
          // redrawn as read.
          MineApi2.fetchOrderStatus(getUniqueId(), NumberUtils.parseIntSafe(messages.get(position).getId()), new ApiSubscriber());

        }
        // 3、根据消息类型跳转
        switch (NumberUtils.parseIntSafe(messages.get(position).getType())) {
          case 9:
            ActivityLauncher.openSpaceDetail(getActivity(),
                    NumberUtils.parseIntSafe(messages.get(position).getParam()),
                    NumberUtils.parseIntSafe(messages.get(position).getTypeid()));
            break;

          case 13:
            SpaceOptions.navigateByAuctionStatus(getActivity(), getUniqueId(), messages.get(position).getParam());
            break;

          case 14:
            ActivityLauncher.openProjectDetailById(getActivity(), NumberUtils.parseIntSafe(messages.get(position).getParam()));
            break;

          case 17:
            startActivity(new Intent(getActivity(), NewsDetailActivity.class)
                    .putExtra("id", messages.get(position).getParam())
                    .putExtra("type", messages.get(position).getType())
            );
            break;

          case 19:
            startActivity(new Intent(getActivity(), WebViewActivity.class)
                    .putExtra("url", messages.get(position).getParam())
            );
            break;

          case 20:
            // Type 20 opens no screen; it posts sticky event 150 on OkBus for whichever subscriber
            // handles it.
            OkBus.getInstance().onStickyEvent(150);
            break;

          default:
            break;
        }
      }
    });
    newsAdapter.setOnLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
      @Override
      public void onItemLongClick(View view, int positon) {

        showDeleteDialog(positon);
      }
    });
    newsListRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
      @Override
      public void onLoadmore(RefreshLayout refreshlayout) {
        // The next page is requested optimistically. loadMessages decrements pageIndex again on a
        // failed or unsuccessful response.
        pageIndex++;
        loadMessages();
      }

      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 1, which makes the callback clear the list, and it re-enables
        // load-more in case an earlier page hit the total.
        pageIndex = 1;
        loadMessages();
        newsListRefreshLayout.setLoadmoreFinished(false);
      }
    });
  }

  @OnClick({R.id.news_refactor_affiche, R.id.news_refactor_news})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.news_refactor_affiche:
        ActivityLauncher.openAffiche(getActivity());
        break;
      case R.id.news_refactor_news:
        // This click is bound but has no action.
        break;
    }
  }


  /**
   * The dialog captures position when it opens, and a successful server response removes the row
   * at that index.
   */
  private void showDeleteDialog(final int position) {
    final Dialog dialog = new Dialog(getActivity(), R.style.sa_MyDialog);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.sa_popup_reservation, null);
    ((TextView) view.findViewById(R.id.tv_appointment)).setText("删除消息");
    dialog.setContentView(view);
    view.findViewById(R.id.tv_appointment).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MineApi2.logout(getUniqueId(), messages.get(position).getId(), new ApiSubscriber<BaseData>() {
          @Override
          public void postStickyData(BaseData baseData) {
            super.postStickyData(baseData);
            if (baseData.isSuccess()) {
              // The row is removed only after the server reports success, so a failed delete
              // leaves the list unchanged.
              messages.remove(position);
              newsAdapter.notifyDataSetChanged();
            }
          }
        });
        dialog.dismiss();
      }
    });
    view.findViewById(R.id.tv_close_dialog).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
    int screenWidth = DisplayUtils.getDisplayMetrics(getActivity()).widthPixels;
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The width is fixed at 85% of the screen and the height wraps content; a 1080 px wide screen
    // gives a 918 px dialog. This runs after show(), once the dialog has its window.
    dialog.getWindow().setLayout((int) (screenWidth * 0.85), layoutParams.height);
  }


  private void loadMessages() {
    // Requests page pageIndex for the current user; the callback both merges results and drives
    // the refresh and empty-state UI.
    MineApi2.getMessageList(getUniqueId(), UserInfoUtils.getUserId(), String.valueOf(pageIndex), new ApiSubscriber<BaseData<List<MymessageInfo>>>() {
      @Override
      public void postStickyData(BaseData<List<MymessageInfo>> baseData) {
        super.postStickyData(baseData);
        // Both spinners are stopped whichever direction started the request.
        newsListRefreshLayout.finishRefresh();
        newsListRefreshLayout.finishLoadmore();
        if (baseData.isSuccess()) {
          if (baseData.getData() != null) {

            // Page 1 replaces the list, and any later page appends to it.
            if (pageIndex == 1) {//刷新下拉的时候
              messages.clear();
            }
            if (baseData.getData() != null) {
              messages.addAll(baseData.getData());
            }
            if (baseData.getPage() != null) {
              // Load-more is turned off once the local count reaches the server total. For
              // example, 20 loaded against a total of 20 stops further paging.
              if (messages.size() >= baseData.getPage().getTotal()) {
                newsListRefreshLayout.setLoadmoreFinished(true);
              }
            }
          }
        } else {
          // On an unsuccessful response the page counter is restored, so the next load-more asks
          // for the same page again.
          if (pageIndex > 1) {
            pageIndex--;
          }
          // A server message is shown to the user only for code -1.
          if (baseData.getCode() == -1) {
            DialogUtils.showToast(getActivity(), baseData.getMessage());
          }
        }
        newsAdapter.notifyDataSetChanged();
        // The empty state appears only when nothing is loaded, including after a successful first
        // page with no items.
        if (messages.size() > 0) {
          loadingDialog.hideContent();
        } else {
          loadingDialog.showStateMessage("暂无消息", R.mipmap.sa_not_news);
        }
      }

      @Override
      public void onFailure(Throwable e) {
        super.onFailure(e);
        // A failed request restores the page counter as in the unsuccessful branch, but it keeps
        // any rows already shown.
        if (pageIndex > 1) {
          pageIndex--;
        }
        newsListRefreshLayout.finishRefresh();
        newsListRefreshLayout.finishLoadmore();
        // The default error state replaces the content only when there are no rows to keep on
        // screen.
        if (messages.size() <= 0) {
          loadingDialog.showDefaultState();
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onReload() {
    // Reloading from the state view behaves exactly like a pull-to-refresh.
    pageIndex = 1;
    loadMessages();
    newsListRefreshLayout.setLoadmoreFinished(false);
  }


}
