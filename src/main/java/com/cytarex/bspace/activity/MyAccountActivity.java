/*
 * Shows the user's payout account details and a paged list of transaction records fetched from the
 * server twenty at a time. onCreate wires up the list and click handlers, then loadDeals requests
 * the current page. Its success callback stores the account info and page count, replaces the list
 * on page 1 or appends on later pages, and switches between the list, the empty layout and the
 * load-more button. The page field is shared by the load-more tap, the request callbacks and the
 * edit-account result, which resets it to 1 and reloads. Every request is tagged so that onDestroy
 * can cancel any still pending.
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
import com.cytarex.bspace.adapter.DealAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DealParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DealResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 账户信息及交易记录页面
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag set on every request this activity queues; onDestroy cancels by the same tag, so pending
     * requests are dropped when the screen is destroyed.
     */
    private static final String TAG = "MyAccountActivity";
    // 返回按钮
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    // 支付宝账号
    @InjectView(value = R.id.zfb_account_tv)
    private TextView accountView;
    // 身份信息
    @InjectView(value = R.id.id_num_tv)
    private TextView idNumView;
    // 姓名
    @InjectView(value = R.id.zfb_name_tv)
    private TextView nameView;
    // 银行名称
    @InjectView(value = R.id.bank_name_tv)
    private TextView bankNameView;
    // 修改账户信息
    @InjectView(value = R.id.my_account_update)
    private TextView updateView;

    // 交易记录列表
    @InjectView(value = R.id.recyclerview_deal)
    private RecyclerView dealRecyclerView;
    // 加载更多
    @InjectView(value = R.id.load_more_tv)
    private TextView loadMoreView;
    // 空布局
    @InjectView(value = R.id.zfb_no_data)
    private LinearLayout emptyLayout;

    // 交易信息列表
    private ArrayList<DealResult.Deal> deals = new ArrayList<>();
    // 个人账户信息
    private DealResult.MyAccount myAccount;
    // 交易记录适配器
    private DealAdapter dealAdapter;
    // 当前页
    private int page = 1;
    // 总页面数
    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 填充视图
        setContentView(R.layout.activity_my_account_detail);

        // The adapter must exist before loadDeals runs, because the success callback calls
        // notifyDataSetChanged on it.
        setupDealList();
        setClickListeners();
        loadDeals();
    }

    // 初始化交易记录列表
    private void setupDealList() {
        // 创建适配器
        dealAdapter = new DealAdapter(MyAccountActivity.this, deals);
        // 设置为线性布局
        dealRecyclerView.setLayoutManager(new LinearLayoutManager(MyAccountActivity.this));
        // The adapter holds the same deals list that the callbacks clear and extend, so changes
        // show after notifyDataSetChanged without passing in a new list.
        dealRecyclerView.setAdapter(dealAdapter);
    }

    //绑定个人账户信息
    private void bindAccountInfo() {
        // myAccount stays null until a successful response supplies it; while it is null the text
        // views keep their previous content.
        if (myAccount != null) {
            // The masked card id and ID number are shown here, while the edit screen is given the
            // unmasked values.
            accountView.setText(myAccount.getCardid_hide());
            bankNameView.setText(myAccount.getBankname());
            nameView.setText(myAccount.getCardholder());
            idNumView.setText(myAccount.getIDnumber_hide());
        }
    }

    // 为控件设置点击事件
    private void setClickListeners() {
        // 为返回按钮设置点击事件
        backButton.setOnClickListener(new DebouncedClickListener(this));
        // 设置修改账号信息事件
        updateView.setOnClickListener(new DebouncedClickListener(this));
        // All three clickable views are handled by this activity's onClick, which tells them apart
        // by view id.
        loadMoreView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                //返回上一层
                finish();
                break;
            // 加载更多
            case R.id.load_more_tv:
                // 如果当前页大于最大页数，不加载数据
                if (page >= pageCount) {
                    // pageCount is still 0 before any response arrives, so page 1 >= 0 holds and a
                    // tap at that point ends here with the button hidden.
                    loadMoreView.setVisibility(View.GONE);
                    Toast.makeText(MyAccountActivity.this, R.string.dont_more_data, Toast.LENGTH_LONG).show();
                    return;
                }
                loadMoreView.setVisibility(View.VISIBLE);
                // The page is raised before the request is sent and is rolled back on failure,
                // so a failed load is retried on the next tap.
                page++;
                loadDeals();
                break;
            case R.id.my_account_update:
                // 跳转到修改账户信息页面
                Intent intent = new Intent(MyAccountActivity.this, BankCardActivity.class);
                // Without loaded account info there is nothing to pre-fill, so the tap is ignored
                // and the edit screen is not opened.
                if (myAccount == null) {
                    break;
                }
                intent.putExtra("account", myAccount.getCardid());
                intent.putExtra("name", myAccount.getCardholder());
                intent.putExtra("bankname", myAccount.getBankname());
                intent.putExtra("idnum", myAccount.getIDnumber());
                // Request code 3 << 4, which is 48; onActivityResult checks the same expression,
                // so both must change together.
                startActivityForResult(intent, 3 << 4);
                break;
        }
    }

    //加载交易记录
    private void loadDeals() {
        // Each request asks for 20 records of the current page with count type 1; page is read
        // when the request is built, so it must be set before this call.
        DealParam param = new DealParam();
        param.setPage(page);
        param.setPagesize(20);
        param.setCounttype(1);
        // 显示等待提示框
        showLoading(true);
        ApiRequest<DealResult> request = new ApiRequest<>(ApiUrls.myAccountListUrl, param, DealResult.class, null,
                new Response.Listener<DealResult>() {
                    @Override
                    public void onResponse(DealResult response) {
                        // 关闭等待提示框
                        dismissLoading();
                        // Only ret == 1 counts as success; any other value shows the server
                        // message, leaves the list unchanged and steps a later page back.
                        if (response.getRet() == 1) {
                            // 获取个人账户信息
                            myAccount = response.getMyAccInfo();
                            // 获取总页面数
                            pageCount = response.getPages();
                            // 如果当前页为第一页
                            if (page == 1) {
                                // 清空原有交易记录
                                deals.clear();
                                // 如果交易记录为空，隐藏列表，显示空布局
                                if (response.getBody() == null || response.getBody().size() == 0) {
                                    // Page 1 with no records: the list and load-more button are
                                    // hidden and the empty layout is shown instead.
                                    dealRecyclerView.setVisibility(View.GONE);
                                    loadMoreView.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    dealRecyclerView.setVisibility(View.VISIBLE);
                                    loadMoreView.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                }
                                // Account info is rebound only on page 1, so later pages update
                                // myAccount without redrawing the text views.
                                bindAccountInfo();
                            }
                            // 如果存在下一页就显示更多按钮，反之隐藏
                            if (pageCount == 0 || page >= pageCount) {
                                // Example: with 3 pages, once page 3 has loaded, page >= pageCount
                                // hides the button; a pageCount of 0 also hides it.
                                loadMoreView.setVisibility(View.GONE);
                            } else {
                                loadMoreView.setVisibility(View.VISIBLE);
                            }
                            // 将请求到的数据添加到交易记录中
                            if (response.getBody() != null) {
                                // On page 1 the list was cleared above, so this replaces it; on
                                // later pages it appends after the earlier records.
                                deals.addAll(response.getBody());
                            }
                            // 通知适配器数据改变
                            dealAdapter.notifyDataSetChanged();
                        } else {
                            // Page 1 is never stepped below 1, so a failed first load asks for
                            // page 1 again next time.
                            if (page > 1) {
                                page--;
                            }
                            Toast.makeText(MyAccountActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 关闭等待提示框
                dismissLoading();
                // Same rollback as for a server error, so the next load-more tap repeats the page
                // that failed.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(MyAccountActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen resets to page 1 and reloads, which clears
        // the list and rebinds the account info.
        if (requestCode == (3 << 4) && resultCode == RESULT_OK) {
            page = 1;
            loadDeals();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; the onResume and onPause calls are made in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still queued under TAG.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
