/*
 * Shows the user's push messages as a paged list: requestNewsList fetches the current page and
 * appends its rows to newsList, which backs NewsListAdapter. A top pull or an IndexEvent clears
 * the list and reloads page 1, and a bottom pull asks for the next page until totalCount rows are
 * loaded. Tapping a row opens a screen chosen by the row's numeric type, and every type case
 * except default also sends a mark-as-read request; each tap then flags the row read locally. A
 * long press deletes the row on the server and removes it locally on success. Every request
 * carries TAG so that onDestroy can cancel them together.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AccreditationManageActivity;
import com.cytarex.bspace.activity.AuctionDetailsActivity;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.ClaimDetailsActivity;
import com.cytarex.bspace.activity.ContractDetailActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.activity.HouseDetailForSpaceActivity;
import com.cytarex.bspace.activity.HouseDetailNewActivity;
import com.cytarex.bspace.activity.HouseDetailPinActivity;
import com.cytarex.bspace.activity.HouseDetailTemplate2Activity;
import com.cytarex.bspace.activity.HouseDetailTemplate3Activity;
import com.cytarex.bspace.activity.NewsDetailsActivity;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.activity.PassengerSourceFoyerActivity;
import com.cytarex.bspace.activity.SpaceDetailsActivity;
import com.cytarex.bspace.adapter.NewsListAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.IsAuctionParam;
import com.cytarex.bspace.http.param.NewListParam;
import com.cytarex.bspace.http.param.NewsListDeleteParam;
import com.cytarex.bspace.http.param.SmsSendJumpParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.IsAuctionResult;
import com.cytarex.bspace.http.result.NewsListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 功能：TabNewsFragment 消息列表
 */
public class TabNewsFragment extends BaseFragment implements NewsListAdapter.NewsItemClickListener, NewsListAdapter.NewsItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Tag set on every Volley request here (list, mark-as-read, auction check and delete), so a
     * single cancelAll(TAG) drops all pending ones.
     */
    private static final String TAG = TabNewsFragment.class.getName();

    @InjectView(R.id.news_fragment_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.news_fragment_rec)
    private RecyclerView newsRecyclerView;

    private NewsListAdapter newsAdapter;
    /**
     * Reused for each list request; getListParam writes the current page into it just before
     * sending.
     */
    private NewListParam listParam = new NewListParam();          //消息列表参数
    /**
     * Reused for each delete; getDeleteParam overwrites its id with the tapped row's id.
     */
    private NewsListDeleteParam deleteParam = new NewsListDeleteParam(); //消息删除参数
    /**
     * Rows loaded so far across all fetched pages, handed to NewsListAdapter in initViews; each
     * change here is followed by a notify call so the list redraws.
     */
    private ArrayList<NewsListResult.DataEntity> newsList = new ArrayList<>(); 	//消息列表
    /**
     * Server's total message count from the latest successful list response; onRefresh compares it
     * with newsList.size() to decide whether another page exists.
     */
    private int totalCount;
    /**
     * 1-based page number sent with the next list request: raised on a bottom pull, reset to 1 on
     * a top pull or IndexEvent, and lowered again when a request above page 1 fails.
     */
    private int page = 1;
    public static TabNewsFragment newInstance(Bundle bundle) {
        TabNewsFragment fragment = new TabNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_fragment_news, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged TAG so no callback touches the views or the list
        // after the fragment is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{Events.IndexEvent.class});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before loadData, because the list response callback calls
        // newsAdapter.notifyDataSetChanged and the adapter is created in initViews.
        initViews();
        loadData();
        // From here on, an IndexEvent posted on the bus calls onEvent, which reloads the list from
        // page 1.
        EventBus.getDefault().register(this, Events.IndexEvent.class, new Class[0]);
    }

    private void loadData() {
        requestNewsList();
    }


    /**
     * 请求消息列表
     */
    private void requestNewsList() {
        showLoading(true);
        ApiRequest<NewsListResult> request = new ApiRequest<>(ApiUrls.pushListUrl, getListParam(),
                NewsListResult.class, null, new Response.Listener<NewsListResult>() {
            @Override
            public void onResponse(NewsListResult newsListResult) {
                dismissLoading();
                // ret 1 means success; any other value shows the server's message as a toast and
                // leaves the list unchanged.
                if (newsListResult.getRet() == 1){
                    // totalCount is updated even when the page comes back empty.
                    totalCount =  NumberParser.parseInt(newsListResult.getCount());
                    // Rows are only appended, never replaced; callers clear the list before asking
                    // for page 1. Example: 10 rows shown, page 2 returns 10 more, and the list
                    // grows to 20.
                    if (newsListResult.getData() != null && newsListResult.getData().size() > 0){
                        newsList.addAll(newsListResult.getData());
                        newsAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(getActivity(),newsListResult.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // Undoes the increment made by the bottom pull so the next pull asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                MessageUtils.showErrorSnackbar(newsRecyclerView, "网络错误,请检查网络");
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * 初始化 view
     */
    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsListAdapter(getActivity(), newsList);
        newsAdapter.setOnItemClickListener(this);
        newsAdapter.setOnItemLongClickListener(this);
        newsRecyclerView.setAdapter(newsAdapter);
    }
    /**
     * Writes the current page into the shared listParam and returns it, so every request carries
     * the page value at send time.
     */
    public NewListParam getListParam() {
        listParam.setPage(page);
        return listParam;
    }
    @Override
    public void onItemClick(View view, int position) {
        // The row's type string is parsed to an int. Java matches the numbered cases first
        // whatever their order, so default, although written first, runs only when no case fits.
        switch (NumberParser.parseInt(newsList.get(position).getType())) {
            //其余类型打开消息详情
            default:
                // Unrouted types open the generic message detail by message id; no mark-as-read
                // request is sent, only the local flag below changes.
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("id", newsList.get(position).getId());
                startActivity(intent);
                break;
            //是否为空间详情
            case 9:
                Intent intent1 = new Intent();
                // typeid 11 picks the office space detail and any other value the regular space
                // detail; both get the row's param as kjid and typeid as a parsed int.
                if (NumberParser.parseInt(newsList.get(position).getTypeid()) == 11){
                    intent1.setClass(getActivity(), OfficeBSpaceDetailActivity.class);
                }else{
                    intent1.setClass(getActivity(), SpaceDetailsActivity.class);
                }
                intent1.putExtra("kjid", newsList.get(position).getParam());
                intent1.putExtra("typeid", NumberParser.parseInt(newsList.get(position).getTypeid()));
                startActivity(intent1);
                //标记接收消息为已经读
                markAsRead(position);
                break;
            //是否为委托详情
            case 10:
                // Opens the delegation detail with the row's param as wtid.
                startActivity(new Intent(getActivity(), DelegationDetailsActivity.class).putExtra("wtid", newsList.get(position).getParam()));
                markAsRead(position);
                break;
            //是否拍卖
            case 13:
                //请求参数
                IsAuctionParam isAuctionParam = new IsAuctionParam();
                // The row's param is sent as wtid to ask the server for the auction status before
                // choosing a screen.
                isAuctionParam.setWtid(newsList.get(position).getParam());
                //请求是否正在当期中的拍卖
                ApiRequest<IsAuctionResult> isAuctionApiRequest = new ApiRequest<>(ApiUrls.isAuctionUrl, isAuctionParam, IsAuctionResult.class, null, new Response.Listener<IsAuctionResult>() {
                    @Override
                    public void onResponse(IsAuctionResult isAuctionResult) {
                        // Navigation happens later, in this response: status 1 opens auction
                        // details, status 2 opens claim details, and any other status or a ret
                        // other than 1 opens nothing.
                        if (isAuctionResult.getRet() == 1){
                            switch (isAuctionResult.getBody().getStatus()){
                                case 1:
                                    startActivity(new Intent(getActivity(),AuctionDetailsActivity.class).putExtra("wtid",newsList.get(position).getParam()));
                                    break;
                                case 2:
                                    startActivity(new Intent(getActivity(),ClaimDetailsActivity.class).putExtra("wtid",newsList.get(position).getParam()));
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed status check is only logged; the user sees no message.
                        MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                    }
                });


                isAuctionApiRequest.setTag(TAG);
                RequestManager.getInstance().addToRequestQueue(isAuctionApiRequest);
                // The read mark is sent at once, without waiting for the auction status reply.
                markAsRead(position);
                break;

            //房源详情
            case 14:
                Intent houseIntent = new Intent();
                // pytype "0" splits again on typeid (1 means space type); "1", "2" and "3" each
                // map to their own house detail screen.
                switch (newsList.get(position).getPytype()){
                    case "0":
                        //代表空间类型
                        if (NumberParser.parseInt(newsList.get(position).getTypeid()) == 1){
                            houseIntent.setClass(getActivity(),HouseDetailForSpaceActivity.class);
                        }else{
                            houseIntent.setClass(getActivity(),HouseDetailNewActivity.class);
                        }
                        break;
                    case "1":
                        houseIntent.setClass(getActivity(),HouseDetailPinActivity.class);
                        break;
                    case "2":
                        houseIntent.setClass(getActivity(), HouseDetailTemplate2Activity.class);
                        break;
                    case "3":
                        houseIntent.setClass(getActivity(),HouseDetailTemplate3Activity.class);
                        break;
                }

                // Every house detail screen gets param as wyid and typeid as the raw string, not
                // parsed.
                houseIntent.putExtra("wyid",newsList.get(position).getParam());
                houseIntent.putExtra("typeid", newsList.get(position).getTypeid());
                startActivity(houseIntent);
                markAsRead(position);
                break;
            //委托合同
            case 15:
                // Opens the delegation contract with the row's param as agreement_id.
                startActivity(new Intent(getActivity(), ContractDetailActivity.class).putExtra("agreement_id", newsList.get(position).getParam()));
                markAsRead(position);
                break;
            //授权管理
            case 16:
                startActivity(new Intent(getActivity(), AccreditationManageActivity.class));
                markAsRead(position);
                break;
            //系统消息链接
            case 19:
                // The row's param is opened as linkurl in the in-app browser with an empty title.
                startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("true","false").putExtra("true","false").putExtra("title","").putExtra("linkurl",newsList.get(position).getParam()));
                markAsRead(position);
                break;
            //客源大厅
            case 20:
                startActivity(new Intent(getActivity(), PassengerSourceFoyerActivity.class));
                markAsRead(position);
                break;
        }
        //标记该条为已读并刷新
        newsList.get(position).setIs_read("2");
        // Runs after every branch, default included: the row's is_read becomes "2" and only that
        // row is redrawn.
        newsAdapter.notifyItemChanged(position);
    }

    /**
     * 标记该条通知为已经读取
     */
    private void markAsRead(int position) {
        // Sends the read mark and ignores the outcome: both listeners are empty, so a failure
        // leaves the server state unchanged without telling the user.
        SmsSendJumpParam jumpParam = new SmsSendJumpParam();
        jumpParam.setId(newsList.get(position).getId());
        ApiRequest<BaseResult> baseResultApiRequest = new ApiRequest<>(ApiUrls.dealIsReadSmsUrl, jumpParam, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        baseResultApiRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(baseResultApiRequest);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner is stopped at once; progress is shown through showLoading in
        // requestNewsList instead.
        refreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {

            case TOP:
                // The list is cleared and redrawn before asking for page 1, so the fresh rows are
                // not appended after the old ones.
                newsList.clear();
                newsAdapter.notifyDataSetChanged();
                page = 1;
                requestNewsList();
                break;
            case BOTTOM:
                // Example: totalCount 25 with 20 rows loaded fetches page+1; with 25 rows loaded
                // it shows the no-more-data toast and sends nothing.
                if (totalCount <= newsList.size()) {
                    Toast.makeText(getActivity(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                    return;
                }
                // page is bumped before the request and rolled back if the request fails.
                page++;
                requestNewsList();
                break;
        }
    }

    /**
     * A long press deletes the message.
     */
    @Override
    public void onItemLongClick(View view, final int position) {
        // position is final so the delete callback can use it when the response arrives.
        deleteNews(position);
    }

    /**
     * 删除单条
     */
    private void deleteNews(final int position) {
        // Deletes one message on the server; the local row is removed only when the server answers
        // with ret 1.
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.delMsgUrl,
                getDeleteParam(position), BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                dismissLoading();
                if (baseResult.getRet() == 1){
                    // Removes the row by the index captured at long-press time, then redraws the
                    // whole list.
                    newsList.remove(position);
                    newsAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getActivity(),baseResult.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                MessageUtils.showErrorSnackbar(newsRecyclerView, "网络错误,请检查网络");
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
    /**
     * Fills the shared deleteParam with the id of the row at position and returns it.
     */
    public NewsListDeleteParam getDeleteParam(int position) {
            deleteParam.setId(newsList.get(position).getId());
        return deleteParam;
    }
    /**
     * Same reset as a top pull: clear the list, go back to page 1 and reload through loadData.
     */
    public void onEvent(Events.IndexEvent indexEvent) {
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }
}
