/*
 * Lists the user's contracts with a status filter and starts the flow for filing a new contract.
 * reload and the filter menu both clear the shared list before loadContracts, which cancels any
 * earlier list request and appends the new rows. Tapping a row opens the edit screen or the detail
 * screen, depending on the row's isedit flag. Submit runs a chain: audit check, then a seal check
 * request, then a cost dialog, then a balance request, then either the release screen or a
 * recharge dialog. Back posts a PositionEvent instead of finishing, and a GoBackEvent reloads the
 * list.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ContractAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ContractListResult;
import com.cytarex.bspace.http.result.HaveSignResult;
import com.cytarex.bspace.http.result.JudgmentSpaceCoinResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CustomActionBar;
import com.cytarex.bspace.view.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表
 *
 */
public class ContractListActivity extends BaseActivity implements View.OnClickListener, ContractAdapter
        .ContractItemClickListener
{
    /**
     * Serves as both the log tag and the request tag; onDestroy cancels every request carrying it.
     */
    private static final String TAG = "ContractListActivity";
    // 控件
    @InjectView(value = R.id.title_bar)
    private CustomActionBar titleBar;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    /**
     * Created on the first filter click and reused for later ones.
     */
    private DropDownMenu filterMenu;
    @InjectView(value = R.id.submit_tv)
    private TextView submitButton;
    @InjectView(value = R.id.contract_RecyclerView)
    private RecyclerView recyclerView;
    
    // 数据
    private String[] statusNames;
    private ContractAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clear and addAll followed by notify
     * change what is shown. Reassigning the field would detach it from the adapter.
     */
    private List<ContractListResult.BodyBean> contracts = new ArrayList<>();
    private int selectedIndex = 0;
    
    /**
     * Sent as param.status on every list load. -1 is the no-filter value, set by menu item 0 and
     * by any unmapped position.
     */
    private int statusFilter = -1;
    
    /** The list request in flight, if any; a new load cancels it so its rows are not appended. */
    private ApiRequest listRequest;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        // Subscribes onEvent to GoBackEvent. onDestroy unregisters the same class.
        EventBus.getDefault().register(this, Events.GoBackEvent.class);
        // Must be loaded before the filter menu is first shown, because the menu takes its items
        // from this array.
        statusNames = getResources().getStringArray(R.array.contract_status);
        bindClicks();
        initRecyclerView();
        // The first load runs with statusFilter -1.
        reload();
    }
    
    private void bindClicks()
    {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
    }
    
    private void initRecyclerView()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractAdapter(this, contracts);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
    
    /** 重新加载 */
    private void reload()
    {
        // onResponse appends rows, so the list must be emptied first or a reload would show
        // duplicates.
        contracts.clear();
        adapter.notifyDataSetChanged();
        loadContracts();
    }
    
    /**
     * 加载合同数据列表
     */
    private void loadContracts()
    {
        // Cancels the previous list request so that a late reply cannot append rows for an old
        // filter. The field is never cleared, so a request that has already finished is cancelled
        // again without effect on the list.
        if (listRequest != null)
        {
            listRequest.cancel();
        }
        showLoading(true);
        ContractListParam param = new ContractListParam();
        // For example, choosing menu item 4 sends status 0.
        param.status = statusFilter;
        
        @SuppressWarnings("unchecked")
        ApiRequest request = new ApiRequest(ApiUrls.agreementListNewUrl, param, ContractListResult.class, null,
                new Response.Listener<ContractListResult>()
                {
                    @Override
                    public void onResponse(ContractListResult result)
                    {
                        dismissLoading();
                        if (result.getRet() == 1)
                        {
                            // A null or empty body leaves the list empty and shows no message.
                            if (result.getBody() != null && result.getBody().size() > 0)
                            {
                                contracts.addAll(result.getBody());
                                // The adapter is set again on the RecyclerView before notifying
                                // it.
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            
                        }
                        else
                        {
                            Toast.makeText(ContractListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dismissLoading();
                        // On a network failure a snackbar is shown on the list; the cleared list
                        // stays empty.
                        MessageUtils.showErrorSnackbar(recyclerView, getResources().getString(R.string.net_error_msg));
                    }
                });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
        
    }
    
    /**
     * 列表子项点击跳转事件
     *
     * @param itemView
     * @param position
     */
    @Override
    public void onItemClick(View itemView, int position)
    {

        // An isedit of "1" opens the release screen in edit mode (optype 2) with the id under the
        // key "agreementid". "0" opens the detail screen only when showdetail is true, and
        // otherwise shows a toast. Any other value, null included, does nothing.
        String isedit = contracts.get(position).getIsedit();
        if ("1".equals(isedit))
        {
            Intent intent = new Intent(context, ReleaseContractNewActivity.class);
            intent.putExtra("optype", 2);
            intent.putExtra("agreementid", contracts.get(position).getId());
            startActivity(intent);

        }
        else if ("0".equals(isedit))
        {
            if (contracts.get(position).isShowdetail())
            {
                Intent intent = new Intent();
                intent.setClass(this, ContractDetailActivity.class);
                // This key must match what ContractDetailActivity reads with
                // getStringExtra("agreement_id").
                intent.putExtra("agreement_id", contracts.get(position).getId());
                startActivity(intent);
            }
            else
            {
                Toast.makeText(this, "你无权查看此合同!", Toast.LENGTH_SHORT).show();
            }
            
        }
    }
    
    private void checkSignAndSubmit()
    {
        // The seal check runs only when AppUtils2.checkAuditStatus returns true for the stored
        // audit status.
        if (AppUtils2.checkAuditStatus(this, PreferUserUtils.getInstance(this).getAuditStatus()))
        {
            checkHaveSign();
        }
    }
    
    /**
     * 合同签章检测
     */
    private void checkHaveSign()
    {
        showLoading(false);
        
        BaseParam param = new BaseParam();
        
        @SuppressWarnings("unchecked")
        ApiRequest request = new ApiRequest(ApiUrls.haveSignJudgeUrl, param, HaveSignResult.class, null,
                new Response.Listener<HaveSignResult>()
                {
                    @Override
                    public void onResponse(HaveSignResult response)
                    {
                        dismissLoading();
                        // When ret is not 1, the loading indicator just closes and nothing else is
                        // shown.
                        if (response.getRet() == 1)
                        {
                            // A havesignet of "1" leads on to the cost dialog. Any other value
                            // shows the server message and the submit flow stops.
                            if ("1".equals(response.havesignet))
                            {
                                MessageUtils.logError("有签章！！！");
                                // 提示报合同所需消耗
                                showRechargeDialog();
                            }
                            else
                            {
                                Toast.makeText(ContractListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
    
    // 提示报合同所需消耗
    @Override
    public void showRechargeDialog()
    {
        
        final Dialog dialog; // 自定义对话框
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_claim_money, null);
        
        ((TextView) view.findViewById(R.id.dialog_tv)).setText("报合同需要消耗您");
        ((TextView) view.findViewById(R.id.dialog_needspacecoin)).setText("10");
        TextView tv_cancle = ((TextView) view.findViewById(R.id.dialog_dismiss));
        TextView tv_sucess = ((TextView) view.findViewById(R.id.dialog_sucess));
        dialog = new Dialog(context, R.style.MyDialog);
        // Cancel only closes the dialog; confirm closes it and then starts the balance check.
        tv_cancle.setOnClickListener(new DebouncedClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        }));
        tv_sucess.setOnClickListener(new DebouncedClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // The dialog is dismissed before the balance request starts, so it is not left
                // open behind the loading indicator.
                checkCoinAndRelease();
            }
        }));
        
        dialog.setContentView(view);
        // The window width is set after show, so the 85% width replaces the dialog's default size.
        dialog.show();
        // 调整dialog宽度
        DisplayMetrics display = ViewUtil.getScreenMetrics(context);
        // For example, a screen 1080 pixels wide gives 918.
        int width = (int) (display.widthPixels * 0.85); // 设置宽度
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The LayoutParams object only supplies WRAP_CONTENT, so the dialog's height follows its
        // content.
        dialog.getWindow().setLayout(width, params.height);
    }
    
    /**
     * 提示充值弹框
     */
    public void showRechargeCoinDialog()
    {
        // Shown when the balance check reports a status other than "1".
        View view = getLayoutInflater().inflate(R.layout.dialog_recharge_coin, null);
        TextView toDismiss = (TextView) view.findViewById(R.id.to_dismiss_tv);// 取消关闭按钮
        TextView toBuy = (TextView) view.findViewById(R.id.to_buy_tv);// 跳转到购买页面
        
        // 自定义对话框
        final Dialog dialog = new Dialog(this, R.style.MyDialog);// 添加自定义的style
        
        // 点击取消关闭dialog
        toDismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        }));
        // 点击充值跳转到购买页面
        toBuy.setOnClickListener(new DebouncedClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Sends the user to the payment screen; the dialog is closed first.
                startActivity(new Intent(ContractListActivity.this, PaymentSubmitActivity.class));
            }
        }));
        
        dialog.setContentView(view);
        dialog.show();
        // 调整dialog宽度
        DisplayMetrics display = ViewUtil.getScreenMetrics(this);
        int width = (int) (display.widthPixels * 0.85); // 设置宽度
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(width, params.height);
    }
    
    // 检测余额
    private void checkCoinAndRelease()
    {
        showLoading(false);
        
        BaseParam param = new BaseParam();
        
        @SuppressWarnings("unchecked")
        ApiRequest request = new ApiRequest(ApiUrls.judgmentSpaceCoinUrl, param, JudgmentSpaceCoinResult.class, null,
                new Response.Listener<JudgmentSpaceCoinResult>()
                {
                    @Override
                    public void onResponse(JudgmentSpaceCoinResult response)
                    {
                        dismissLoading();
                        if (response.getRet() == 1)
                        {
                            
                            // Status "1" opens the release screen in create mode (optype 1); item
                            // clicks use optype 2 for editing. Any other status opens the recharge
                            // dialog.
                            if ("1".equals(response.getBody().getStatus()))
                            {
                                //余额充足
                                //  跳转发布
                                Intent intent = new Intent(context, ReleaseContractNewActivity.class);
                                intent.putExtra("optype", 1);
                                context.startActivity(intent);
                            }
                            else
                            {
                                showRechargeCoinDialog();
                            }
                        }
                        
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dismissLoading();
                        // A network failure is only logged and the submit flow stops silently.
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
    
    @Override
    public void onBackPressed()
    {
        // super is not called, so the back key does not finish the activity; it only posts
        // PositionEvent 0 to whatever subscribes.
        Events.PositionEvent event = new Events.PositionEvent(0);
        EventBus.getDefault().post(event);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.submit_tv:
                // 提交表单添加合同
                checkSignAndSubmit();
                break;
            case R.id.common_back_btn_iv:
                // The back button behaves exactly like the back key.
                Events.PositionEvent event = new Events.PositionEvent(0);
                EventBus.getDefault().post(event);
                
                break;
            case R.id.common_right_iv:
                // 筛选
                showToDownMenuType(titleBar);
                break;
            default:
                break;
        }
    }
    
    public void showToDownMenuType(View anchor)
    {
        if (filterMenu == null)
        {
            filterMenu = new DropDownMenu(ContractListActivity.this);
        }
        //设置菜单
        filterMenu.setItems(statusNames).setListener(filterListener).setCancelable(false).showAsDropDown(anchor, 0,
                3);
    }
    
    private DropDownMenu.DropDownMenuListener filterListener = new DropDownMenu.DropDownMenuListener()
    {
        
        @Override
        public void onItemSelected(int position)
        {
            // Menu positions map to status codes as 0→-1, 1→1, 2→2, 3→3, 4→0, 5→4, 6→5, and
            // anything else maps to -1. The plain filter icon marks the no-filter state and the
            // highlighted icon marks any active filter.
            switch (position)
            {
                case 0:
                    statusFilter = -1;
                    rightButton.setImageResource(R.mipmap.filter_icon);
                    break;
                case 1:
                    statusFilter = 1;
                    rightButton.setImageResource(R.mipmap.nav_icon_pitch_on_screening);
                    break;
                case 2:
                    statusFilter = 2;
                    rightButton.setImageResource(R.mipmap.nav_icon_pitch_on_screening);
                    break;
                case 3:
                    statusFilter = 3;
                    rightButton.setImageResource(R.mipmap.nav_icon_pitch_on_screening);
                    break;
                case 4:
                    statusFilter = 0;
                    rightButton.setImageResource(R.mipmap.nav_icon_pitch_on_screening);
                    break;
                case 5:
                    statusFilter = 4;
                    rightButton.setImageResource(R.mipmap.nav_icon_pitch_on_screening);
                    break;
                case 6:
                    statusFilter = 5;
                    rightButton.setImageResource(R.mipmap.nav_icon_pitch_on_screening);
                    break;
                default:
                    statusFilter = -1;
                    rightButton.setImageResource(R.mipmap.filter_icon);
                    break;
            }
            
            // Clears the list before loading, just as reload does, so rows from the old filter do
            // not stay.
            contracts.clear();
            adapter.notifyDataSetChanged();
            loadContracts();
        }
        
        @Override
        public void onCancel()
        {
        
        }
    };
    
    /**
     * Reloads with the current statusFilter kept.
     */
    public void onEvent(Events.GoBackEvent event)
    {
        reload();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        // Unregisters the same event class that onCreate registered.
        EventBus.getDefault().unregister(this, new Class[]{Events.GoBackEvent.class});
    }
}
