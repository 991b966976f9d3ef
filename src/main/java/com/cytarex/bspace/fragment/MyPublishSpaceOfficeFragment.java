/*
 * Lists the spaces the my-space list API returns for typeid 11, in a paged list that grows when
 * pulled up and starts over when pulled down. onActivityCreated registers for FlagsEvent, builds
 * the adapter over items and asks for page 1. From then on, requestPage posts each request, and
 * its callbacks either append rows and store totalCount or roll page back. onRefresh and onEvent
 * share page, items and listRequest, and reset to page 1 before a fresh load. Tapping a row opens
 * its detail screen. Long-pressing a row whose is_credit is 1 opens a menu that leads to a contact
 * dialog or a cancel dialog.
 */
package com.cytarex.bspace.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.MyPublishSpaceActivity;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.adapter.SpaceListAdapter2;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyPublistSapceParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.MyPublishSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyPublishSpaceOfficeFragment extends PreloadBaseFragment implements View.OnClickListener,SpaceListAdapter2.SpaceItemClickListener, SpaceListAdapter2.SpaceItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = MyPublishSpaceOfficeFragment.class.getName();
    @InjectView(value = R.id.space_recyclerview)
    private RecyclerView recyclerView;
    @InjectView(value = R.id.space_swipy_refresh)
    private SwipyRefreshLayout refreshLayout; //刷新layout

    // 数据的datas
    private SpaceListAdapter2 adapter;
    MyPublishSpaceResult publishResult;
    /**
     * Total row count from the last successful response that had a body. BOTTOM loads stop once
     * items holds this many rows.
     */
    private int totalCount;
    /**
     * Rows from every page loaded since the last reset, in arrival order. This is the list handed
     * to the adapter, so each clear or addAll is followed by notifyDataSetChanged.
     */
    private ArrayList<HouseListResult.HouseListItem> items = new ArrayList<>();
    /**
     * Page to ask for next. It is raised before a BOTTOM load and lowered again when that load
     * fails, so a later pull retries the same page.
     */
    private int page = 1;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_publish_space_office, container, false);
        return rootView;
    }

    /**
     * Left empty here. The first load starts from onActivityCreated through requestPage instead.
     */
    @Override
    public void loadData() {
    }


    /**
     * Order matters here: setupRecyclerView must create adapter before requestPage runs, because
     * the response callback calls adapter.notifyDataSetChanged. The event registration made here
     * is undone in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this, Events.FlagsEvent.class);
        setupRecyclerView();
        requestPage();

    }

    private void setupRecyclerView() {
        adapter = new SpaceListAdapter2(getActivity(), items, true, true);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);//设置刷新样式等

        refreshLayout.setOnRefreshListener(this);//设置刷新监听
        // When the parsed certified flag is 1, the adapter runs with highlight mode off. Any other
        // value turns highlight mode on.
        int flag = NumberParser.parseInt(PreferUserUtils.getInstance(this.getActivity()).getCertifiedFlag());//1：已认证 0：未
        if (flag == 1) {
            adapter.setHighlightMode(false);
        } else {
            adapter.setHighlightMode(true);
        }
    }

    /**
     * Builds the list request for the current page and queues it under TAG. The success callback
     * appends the returned rows. A ret other than 1, or a network error, undoes the page increment
     * made for a BOTTOM load.
     */
    private void requestPage() {
        // Only a page-1 load starts over, so only that case drops the previous request. A BOTTOM
        // load leaves an earlier request running.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        MyPublistSapceParam param = new MyPublistSapceParam();
        param.page = page;
        param.typeid = 11;

        showLoading(true);
        //11：我的办公空间
        ApiRequest request = new ApiRequest<>(ApiUrls.myKjListUrl, param, HouseListResult.class, null,
                new Response.Listener<HouseListResult>() {
                    @Override
                    public void onResponse(HouseListResult result) {
                        dismissLoading();
                        // ret 1 with a null body changes nothing, and totalCount keeps its old
                        // value.
                        if (result.getRet() == 1) {
                            if (result.getBody() != null) {
                                totalCount = result.getCount();
                                items.addAll(result.getBody());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Example: with 20 rows loaded, a BOTTOM pull moves page from 1 to 2.
                            // A rejected reply brings it back to 1, so the next pull asks for page
                            // 2 again.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Hides the swipe layout's spinner in case it is still showing when the request
                // fails.
                refreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                // The snackbar and the resource lookup need an attached, live activity. When the
                // fragment has gone, the error is silently dropped.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
                    MessageUtils.logErrorWithTag(TAG, error.getMessage() + "");
                }
            }
        });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * The swipe layout's own spinner is hidden at once, because requestPage shows its own loading
     * indicator through showLoading.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        //当下拉刷新时
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Pull-down restarts from page 1. The cleared list is redrawn at once, and again
                // when the response arrives.
                page = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                requestPage();
                break;
            // Example: totalCount 25 with 20 rows loaded raises page and loads more. totalCount 20
            // with 20 rows only shows the toast. Before any successful response totalCount is 0,
            // so a pull-up only shows the toast.
            case BOTTOM:
                if (totalCount <= items.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }

                page++;
                requestPage();
                break;
            default:
                break;
        }
    }

    /**
     * position is used directly as an index into items to read the id passed as the kjid extra.
     */
    @Override
    public void onItemClick(View view, int position) {
        MobclickAgent.onEvent(getActivity(), "352");
        //kjid
        Intent intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
        intent.putExtra("kjid", items.get(position).getId());
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Cancelling every request tagged TAG keeps late responses from touching the adapter and
        // views after the fragment is destroyed.
        EventBus.getDefault().unregister(this, Events.FlagsEvent.class);
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * Only an event with the first flag set reloads this list. The list is emptied on screen
     * before page 1 is requested again.
     */
    public void onEvent(Events.FlagsEvent event) {
        if (event.isFirstFlag()) {// 办公空间
            items.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            requestPage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
    /**
     * 长按的item的点击事件:长按事件
     */
    @Override
    public void onItemLongClick(View view, int position) {// 长按事件
        // The long-press menu opens only when the row's is_credit parses to 1. Any other value
        // makes the long press do nothing.
        int isManager = NumberParser.parseInt(items.get(position).getIs_credit());
        if (isManager == 1) {
            showLongPressDialog(position);
        }
    }

    /**
     * Two-option menu. Each option opens its follow-up dialog for the same position and then
     * closes this menu.
     */
    private void showLongPressDialog(final int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialog_view = inflater.inflate(R.layout.dialog_space_long_layout, null);
        TextView dialog_updata = (TextView) dialog_view.findViewById(R.id.dialog_space_long_updata);
        TextView dialog_cancer = (TextView) dialog_view.findViewById(R.id.dialog_space_long_cancel);

        dialog_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog(position);
                dialog.dismiss();
            }
        });
        dialog_cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog(position);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialog_view);
        dialog.show();
        // The window size is set after show() and is 65% of the screen width. For example, a 1080
        // px wide screen gives a 702 px wide dialog, with height fitted to content.
        int width = ViewUtil.getScreenMetrics(getActivity()).widthPixels;
        dialog.getWindow().setLayout((int) (0.65 * width), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }

    private void showUpdateDialog(final int position) {
        //Show Update Dialog
        final Dialog updateDialog = new Dialog(getActivity(), R.style.MyDialog);
        LayoutInflater update = LayoutInflater.from(getActivity());
        View updateView = update.inflate(R.layout.dialog_space_updata_layout, null);
        TextView phone_tv = (TextView) updateView.findViewById(R.id.dialog_space_phone_tv);
        TextView shear_tv = (TextView) updateView.findViewById(R.id.dialog_space_shear_tv);
        phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing goes through the host activity's callPhone, so it happens only when the
                // host is a MyPublishSpaceActivity. Otherwise the dialog just closes.
                if (getActivity() instanceof MyPublishSpaceActivity) {
                    ((MyPublishSpaceActivity) getActivity()).callPhone("tel:" + getString(R.string.space_phone));
                }
                updateDialog.dismiss();
            }
        });
        shear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts a fixed plain-text value labelled mail_url on the clipboard and confirms
                // with a toast. Unlike the phone option, this leaves the dialog open.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("mail_url", "service@company.example");
                cmb.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });
        updateDialog.setContentView(updateView);
        updateDialog.show();
        int screenWidth = ViewUtil.getScreenMetrics(getActivity()).widthPixels;
        // This dialog is wider, at 75% of the screen width. On a 1080 px screen it is 810 px wide.
        updateDialog.getWindow().setLayout((int) (0.75 * screenWidth), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }


    private void showCancelDialog(final int position) {
        //Show Cancel Dialog
        final Dialog updateDialog = new Dialog(getActivity(), R.style.MyDialog);
        LayoutInflater update = LayoutInflater.from(getActivity());
        View updateView = update.inflate(R.layout.dialog_space_cancel_layout, null);
        TextView phone_tv = (TextView) updateView.findViewById(R.id.dialog_space_phone_tv);
        TextView shear_tv = (TextView) updateView.findViewById(R.id.dialog_space_cancel_tv);
        phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MyPublishSpaceActivity) {
                    ((MyPublishSpaceActivity) getActivity()).callPhone("tel:" + getString(R.string.space_phone));
                }
                updateDialog.dismiss();
            }
        });
        // This second option only closes the dialog. Since touches outside are ignored, it or the
        // phone option is how the user leaves it.
        shear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog.setContentView(updateView);
        updateDialog.setCanceledOnTouchOutside(false);//设置点击屏幕不能取消
        updateDialog.show();
        int screenWidth = ViewUtil.getScreenMetrics(getActivity()).widthPixels;
        updateDialog.getWindow().setLayout((int) (0.65 * screenWidth), WindowManager.LayoutParams
                .WRAP_CONTENT);
    }
}
