/*
 * Shows the signed-in user's bookings in a RecyclerView, lets a row open its space detail page,
 * and lets a row's cancel button delete that booking after a confirmation dialog. loadOrders sends
 * the list request, and OrderListSuccessListener appends the returned rows to orderList, the list
 * the adapter was built on, so every reload must clear orderList first. A confirmed cancel and a
 * RESULT_OK from a detail page both clear the list and reload it. After a successful cancel,
 * postRefreshEvent also tells other screens to refresh through the event bus.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SpaceListDoubleBtnAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.OrderListParam;
import com.cytarex.bspace.http.result.OrderListResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.RefreshEvent;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.util.ArrayList;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.param.OrderCancelParam;

/**
 * 我的 订单 界面
 */
public class OrderListActivity extends BaseActivity implements SpaceListDoubleBtnAdapter.OnCancelClickListener, SpaceListDoubleBtnAdapter.OnItemClickListener {
    //TAG
    private static final String TAG = "OrderListActivity";
    //返回
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    //订单列表
    @InjectView(R.id.order_list_recyclerView)
    RecyclerView recyclerView;
    //订单列表适配器
    SpaceListDoubleBtnAdapter adapter;
    //订单列表
    ArrayList<OrderListResult.OrderList> orderList;
    // The list request in flight, if any; a new load cancels it so its rows are not appended.
    private ApiRequest listRequest;

    /**
     * 当Activity第一次被创建的时候被调用
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        //订单列表
        orderList = new ArrayList<OrderListResult.OrderList>();
        // The adapter is handed this same orderList instance, so later clear and addAll calls on
        // it plus notifyDataSetChanged are what update the screen; 1010 is passed through as the
        // adapter's third argument.
        adapter = new SpaceListDoubleBtnAdapter(this, orderList, 1010);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.common_item_divider));
        // The casts only pick which adapter setter overload receives this activity, since it
        // implements both listener interfaces.
        adapter.setItemClickListener((SpaceListDoubleBtnAdapter.OnItemClickListener) this);
        adapter.setCancelListener((SpaceListDoubleBtnAdapter.OnCancelClickListener) this);
        //加载数据
        loadOrders();
        //返回
        backButton.setOnClickListener(new BackClickListener2(this));
    }

    /**
     * 加载订单
     */
    final void loadOrders() {
        // A cancelled Volley request does not deliver its response, so only the newest load can
        // append rows.
        if (listRequest != null) {
            listRequest.cancel();
        }
        OrderListParam orderListParam = new OrderListParam();
        //显示加载对话框
        showLoading(true);
        // The parameter object is sent as built, with no fields set here; the two listeners hold
        // this activity and write into its orderList and adapter.
        ApiRequest jsonRequest = new ApiRequest<>(ApiUrls.yuyueListUrl, orderListParam,
                OrderListResult.class, null,
                new OrderListSuccessListener(this), new OrderListErrorListener(this));
        // The list request and the cancel request both carry this same tag on the shared queue.
        jsonRequest.setTag((Object) "OrderListActivity");
        listRequest = jsonRequest;
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * 刷新订单管理
     */
    final void postRefreshEvent(){
        // RefreshEvent(true) goes to the default bus, so only subscribers registered elsewhere
        // react to it.
        RefreshEvent refreshEvent = new RefreshEvent(true);
        EventBus.getDefault().post(refreshEvent);
    }

    /**
     * 预订完成后返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child started for a result that returns
        // RESULT_OK triggers a reload, including the detail page opened with 819.
        if (resultCode == RESULT_OK){
            // Clearing first is required because the success listener appends rather than
            // replaces, so skipping this would show each order twice.
            orderList.clear();
            loadOrders();
        }

    }

    /**
     * 跳转空间详情页面
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Opens a detail page only when the row has a non-null id and a kid that is not the empty
        // string; otherwise the tap does nothing.
        if (orderList.get(position).getId() != null && !"".equals(orderList.get(position).getKid())) {
            Intent intent;
            // Type "11" opens OfficeBSpaceDetailActivity and any other type opens
            // SpaceDetailsActivity; both receive the row's kid under the "kjid" extra.
            if (orderList.get(position).getTypeid().equals("11")) {
                intent = new Intent(OrderListActivity.this, OfficeBSpaceDetailActivity.class);
            } else {
                intent = new Intent(OrderListActivity.this, SpaceDetailsActivity.class);
            }
            intent.putExtra("kjid", orderList.get(position).getKid());
            // Started for a result so that a RESULT_OK coming back from the detail page reloads
            // this list in onActivityResult.
            startActivityForResult(intent, 819);
        }
    }

    /**
     * 取消预订
     *
     * @param view
     * @param position
     */
    @Override
    public void onCancelClick(View view, int position) {
        // Passes the order id string; position indexes orderList, which matches the adapter's rows
        // because both share the same list.
        showCancelDialog(orderList.get(position).getId());
    }

    /**
     * 取消预订对话框
     *
     * @param ids
     */
    public void showCancelDialog(String ids) {
        PreferUserUtils userUtils = PreferUserUtils.getInstance(this);
        String userId = userUtils.getUserId();
        // A null or empty stored user id counts as signed out, and the dialog is not shown.
        if (userId == null || "".equals(userId)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            if (this != null && !this.isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                View view1 = getLayoutInflater().inflate(R.layout.order_cancel_dialog, null);
                Button cancelCont = (Button) view1.findViewById(R.id.order_ok);
                Button nowCancel = (Button) view1.findViewById(R.id.order_think);
                // The custom layout is set with zero spacing on all four sides, so the dialog's
                // look comes entirely from order_cancel_dialog.
                AlertDialog alertDialog = dialog.create();
                alertDialog.setView(view1, 0, 0, 0, 0);
                alertDialog.show();
                // The id string is parsed as a decimal int after the dialog is already showing and
                // before either button gets a listener; for example "42" becomes 42 and is later
                // sent in OrderCancelParam.
                int id = Integer.parseInt(ids); // 订单号
                // The order_ok button confirms the cancel and order_think only closes the dialog,
                // regardless of what the button field names suggest.
                cancelCont.setOnClickListener(new CancelDialogOkListener(this, id, alertDialog));
                nowCancel.setOnClickListener(new CancelDialogThinkListener(this, alertDialog));
            }
        }
    }

    /** 返回键：关闭本页。 */
    static class BackClickListener2 implements View.OnClickListener {
        private final OrderListActivity activity;

        BackClickListener2(OrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** 预约列表返回：填入列表；没有数据时提示。 */
    static class OrderListSuccessListener implements Response.Listener<OrderListResult> {
        private final OrderListActivity activity;

        OrderListSuccessListener(OrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(OrderListResult result) {
            // The loading dialog is dismissed before the result is checked, so it closes on every
            // server answer.
            activity.dismissLoading();
            // Only ret == 1 counts as success; a null body with ret 1 still refreshes the view and
            // then shows the no-data tip.
            if (result != null && result.getRet() == 1) {
                if (result.getBody() != null) {
                    activity.orderList.addAll(result.getBody());
                }
                activity.adapter.notifyDataSetChanged();
                // The check runs after the append, so the no-data tip appears only when the list
                // is still empty, for example when the server returned zero rows.
                if (activity.orderList.isEmpty()) {
                    Toast.makeText(activity, R.string.tip_no_data, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null result shows the generic network message, and any other result shows the
                // server's own msg text.
                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles transport failures of the list request by closing the loading dialog and showing the
     * generic network message; orderList is left unchanged.
     */
    static class OrderListErrorListener implements Response.ErrorListener {
        private final OrderListActivity activity;

        OrderListErrorListener(OrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            activity.dismissLoading();
            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** 取消预约“确定”：向服务器删除这条预约，成功后重载列表并通知其他页面刷新。 */
    static class CancelDialogOkListener implements View.OnClickListener {
        private final OrderListActivity activity;
        private final int id;
        private final AlertDialog dialog;

        CancelDialogOkListener(OrderListActivity activity, int id, AlertDialog dialog) {
            this.activity = activity;
            this.id = id;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the request is sent, so a failed delete leaves no dialog
            // open, only a toast.
            dialog.dismiss();
            OrderCancelParam param = new OrderCancelParam();
            param.setId(id);
            activity.showLoading(true);
            ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.yuyueDelUrl, param, BaseResult.class, null,
                    new Response.Listener<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult result) {
                            activity.dismissLoading();
                            // On success, the list is reloaded through the same clear-then-load
                            // path as onActivityResult, and other screens are then told to
                            // refresh.
                            if (result != null && result.getRet() == 1) {
                                activity.orderList.clear();
                                activity.loadOrders();
                                activity.postRefreshEvent();
                            } else {
                                Toast.makeText(activity, result == null ? activity.getString(R.string.net_error_msg) : result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            activity.dismissLoading();
                            Toast.makeText(activity, R.string.net_error_msg, Toast.LENGTH_SHORT).show();
                        }
                    });
            // Shares the list request's tag, but it is not stored in listRequest, so a later
            // loadOrders does not cancel a delete in flight.
            request.setTag((Object) "OrderListActivity");
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /** 取消预约“再想想”：关闭对话框。 */
    static class CancelDialogThinkListener implements View.OnClickListener {
        private final OrderListActivity activity;
        private final AlertDialog dialog;

        CancelDialogThinkListener(OrderListActivity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; the order is kept and no request is sent.
            dialog.dismiss();
        }
    }
}
