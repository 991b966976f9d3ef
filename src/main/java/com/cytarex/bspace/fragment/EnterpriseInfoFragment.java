/*
 * Shows one enterprise's details and a paged list of its follow-up logs, and lets the user add a
 * follow-up or confirm the throw-a-lease action. onActivityCreated registers for NetworkEvent,
 * takes the host activity as EnterpriseNameListener and queues the detail and page-1 log requests;
 * their listeners fill the views. Logs accumulate page by page in logs, with currentPage and
 * totalCount deciding whether the load-more view is shown. A failed page request steps currentPage
 * back, and a successful follow-up, a NetworkEvent or page 1 itself restart the list. Status and
 * the throw-a-lease view are kept in step by updateStatus.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AddFollowInfoActivity;
import com.cytarex.bspace.adapter.EnterpriseFollowAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EnterpriseDetailParam;
import com.cytarex.bspace.http.param.EnterpriseLogParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EnterpriseDetailResult;
import com.cytarex.bspace.http.result.EnterpriseLogResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;

/**
 * The host activity must implement EnterpriseNameListener, because onActivityCreated casts it to
 * that type.
 */
public class EnterpriseInfoFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Used both for logging and as the request tag that onDestroy cancels by.
     */
    private static final String TAG = "EnterpriseInfoFragment";
    @InjectView(R.id.enterprise_name)
    private TextView enterpriseNameText;
    @InjectView(R.id.code_num)
    private TextView codeNumText;
    @InjectView(R.id.status_tv)
    private TextView statusText;
    @InjectView(R.id.project_name)
    private TextView projectNameText;
    @InjectView(R.id.region_name)
    private TextView regionNameText;
    @InjectView(R.id.address_tv)
    private TextView addressText;
    @InjectView(R.id.block_tv)
    private TextView blockNameText;
    @InjectView(R.id.layer_tv)
    private TextView layerText;
    @InjectView(R.id.number_tv)
    private TextView roomNumberText;
    @InjectView(R.id.area_tv)
    private TextView areaText;
    @InjectView(R.id.enterprise_phone)
    private TextView phoneText;
    @InjectView(R.id.industry_category)
    private TextView industryText;
    @InjectView(R.id.time_tv)
    private TextView timeText;
    @InjectView(R.id.price_count)
    private TextView priceText;
    @InjectView(R.id.enterprise_introduce)
    private TextView introText;

    @InjectView(R.id.add_follow)
    private TextView addFollowText;
    @InjectView(R.id.throw_a_lease)
    private TextView throwLeaseText;
    @InjectView(R.id.enter_follow_list)
    private RecyclerView followList;
    @InjectView(R.id.load_more_tv)
    private TextView loadMoreText;

    // 跟进日志列表
    private EnterpriseFollowAdapter followAdapter;
    /**
     * 1-based page of follow-up logs last requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currentPage = 1;
    /**
     * Total log count from the server's page data; updateLoadMore compares it with logs.size().
     */
    private int totalCount;
    /**
     * Matched in onActivityResult to recognise the return from the add-follow screen.
     */
    private static final int REQUEST_CODE_ADD_FOLLOW = 100;

    // 加载到名字后向activity传递
    private EnterpriseNameListener nameListener;

    // 企业id参数
    private String enterpriseId;

    // 日志列表
    ArrayList<EnterpriseLogResult.BodyBean> logs;

    String [] tabTitles = new String[]{"全部","跟进日志","信息修改记录"};
    public EnterpriseInfoFragment() {
        // Required empty public constructor
    }

    /**
     * New instance with bundle
     *
     * @param bundle
     * @return new Fragment instance with bundle
     */
    public static Fragment newInstance(Bundle bundle) {
        EnterpriseInfoFragment fragment = new EnterpriseInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast below throws ClassCastException unless the host implements
        // EnterpriseNameListener. readArguments queues both requests before setupAdapter creates
        // logs and followAdapter, which the log reply reads.
        EventBus.getDefault().register(this, Events.NetworkEvent.class);
        // 获存名字 listener
        nameListener = (EnterpriseNameListener) getActivity();
        // 初始化参数，查询信息
        readArguments();
        // 初始化adapter
        setupAdapter();
        // 设置监听
        setListeners();
    }

    private void readArguments() {
        // Must be non-null, since getString is called on it directly.
        Bundle bundle = getArguments();
        // 企业id参数
        enterpriseId = bundle.getString("enterprise_id");
        // 查询信息
        loadDetail();
        // Requests page 1, because currentPage starts at 1.
        loadLogs();
    }

    private void setupAdapter() {
        // Created here, so setupAdapter has to run before any log reply is handled.
        logs = new ArrayList<>();
        // 设置跟进
        followAdapter = new EnterpriseFollowAdapter(getActivity(), logs);
        followList.setAdapter(followAdapter);
        followList.setLayoutManager(new FullyLinearRecyclerViewManager(getActivity()));
        // The list does not take part in nested scrolling with its parent, and the fully-linear
        // manager lays it out inside the page.
        followList.setNestedScrollingEnabled(false);
    }

    private void setListeners() {
        addFollowText.setOnClickListener(new DebouncedClickListener(this));
        throwLeaseText.setOnClickListener(new DebouncedClickListener(this));
        // All three views reach onClick through the debounced wrapper.
        loadMoreText.setOnClickListener(new DebouncedClickListener(this));
    }

    private void loadDetail() {
        // A failed detail request is only logged, so the fields keep whatever they showed before.
        showLoading(true);
        EnterpriseDetailParam param = new EnterpriseDetailParam();
        param.setEnterprise_id(enterpriseId);
        ApiRequest request = new ApiRequest<>(ApiUrls.enterpriseDetailUrl, param, EnterpriseDetailResult.class, null, new Response.Listener<EnterpriseDetailResult>() {
            @Override
            public void onResponse(EnterpriseDetailResult detailResult) {
                dismissLoading();
                // A ret of 1 is success; any other value shows the server's message.
                if (detailResult.getRet() == 1) {
                    showDetail(detailResult.getBody());
                } else {
                    Toast.makeText(getActivity(), detailResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    private void loadLogs() {
        showLoading(true);
        EnterpriseLogParam param = new EnterpriseLogParam();
        param.setEnterprise_id(enterpriseId);
        param.setCurrentPage(currentPage);
        ApiRequest request = new ApiRequest<>(ApiUrls.enterpriseLogUrl, param, EnterpriseLogResult.class, null, new Response.Listener<EnterpriseLogResult>() {
            @Override
            public void onResponse(EnterpriseLogResult logResult) {
                dismissLoading();
                if (logResult.getRet() == 1) {
                    // Page 1 replaces the list, and later pages append to it. Callers that reload,
                    // such as after adding a follow-up, reset currentPage to 1 first.
                    if (currentPage == 1) {
                        logs.clear();
                    }
                    logs.addAll(logResult.getBody());
                    followAdapter.notifyDataSetChanged();
                    // Example: with total 12 and 10 logs, load-more stays visible; after page 2
                    // brings the count to 12, it is hidden.
                    totalCount = NumberParser.parseInt(logResult.getPageParam().getTotal());
                    updateLoadMore();
                } else {
                    Toast.makeText(getActivity(), logResult.getMsg(), Toast.LENGTH_SHORT).show();
                    // Stepping back lets the next load-more ask for the same page again; page 1 is
                    // never lowered below 1.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    updateLoadMore();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
                if (currentPage > 1) {
                    currentPage--;
                }
                updateLoadMore();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_more_tv:
                // Hiding the view at once stops a second tap from requesting another page before
                // the reply; updateLoadMore shows it again when needed.
                loadMoreText.setVisibility(View.GONE);
                if (totalCount >=logs.size()) {
                    currentPage++;
                    loadLogs();
                }
                break;
            case R.id.add_follow:
                Intent followIntent = new Intent(getActivity(), AddFollowInfoActivity.class);
                followIntent.putExtra("enterprise_id", enterpriseId);
                // The result is handled in onActivityResult, which reloads the logs on RESULT_OK.
                startActivityForResult(followIntent, REQUEST_CODE_ADD_FOLLOW);
                break;
            case R.id.throw_a_lease:
                showThrowLeaseDialog();
                break;

        }
    }

    private void showDetail(EnterpriseDetailResult.BodyBean body) {
        enterpriseNameText.setText(body.getEnter_name());
        // Each successful detail load passes the name to the host activity.
        nameListener.onNameLoaded(body.getEnter_name());
        codeNumText.setText("" + body.getId());
        // updateStatus first sets the throw-a-lease view from the status, then is_tui overrides
        // it: 1 shows it, 2 hides it, and any other value keeps the status-based choice. Example:
        // status "1" with is_tui 2 ends hidden.
        updateStatus(body.getStatus());
        if (body.getIs_tui() == 1) {
            throwLeaseText.setVisibility(View.VISIBLE);
        } else if (body.getIs_tui() == 2) {
            throwLeaseText.setVisibility(View.GONE);
        }
        projectNameText.setText(body.getTitle());
        regionNameText.setText(body.getPlace());
        addressText.setText(body.getAddress());
        blockNameText.setText(body.getBlockname());
        layerText.setText(body.getLayer());
        roomNumberText.setText(body.getRoomnumber());
        // Value and unit are joined with no separator.
        areaText.setText(body.getArea() + body.getArea_unit());
        phoneText.setText(body.getCompany_phone());
        // The industry name comes from the entry whose cid equals industryid; the last match wins,
        // and with no match the text is left unchanged.
        for (int i = 0; i < body.getIndustry().size(); i++) {
            if (body.getIndustryid().equals(body.getIndustry().get(i).getCid())) {
                industryText.setText(body.getIndustry().get(i).getTypename());
            }
        }
        // Start and end dates are formatted separately and joined with "-".
        timeText.setText(AppUtils2.formatChineseDate(body.getBegintime_zu()) + "-"
                + AppUtils2.formatChineseDate(body.getEndtime_zu()));
        // Clinch 1 shows co_amount and clinch 2 shows zuprice, each followed by the unit; any
        // other value leaves the price text unchanged.
        if(body.getClinch() == 1) {
            priceText.setText(body.getCo_amount() + body.getUnit());
        }else if (body.getClinch() == 2) {
            priceText.setText(body.getZuprice() + body.getUnit());
        }
        introText.setText(body.getIntro());
    }

    private void showThrowLeaseDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.enter_outl_dialog, null);
        Button okButton = (Button) view.findViewById(R.id.order_ok);
        Button thinkButton = (Button) view.findViewById(R.id.order_think);
        final android.app.AlertDialog dialog = builder.create();
        // Zero spacing lets the custom layout fill the dialog.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // throwLease only queues the request, so the dialog closes before the reply
                // arrives.
                throwLease();
                dialog.dismiss();
            }
        });
        thinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void throwLease() {
        showLoading(true);
        // The log parameter type is reused and carries only the enterprise id, with no page set.
        EnterpriseLogParam param = new EnterpriseLogParam();
        param.setEnterprise_id(enterpriseId);
        ApiRequest request = new ApiRequest<>(ApiUrls.enterpriseOutUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                dismissLoading();
                if (baseResult.getRet() == 1) {
                    throwLeaseText.setVisibility(View.GONE);
                    // Any status other than "1" takes the second branch of updateStatus, which
                    // also hides the throw-a-lease view. The FilterEvent then tells other
                    // subscribers that the enterprise changed.
                    updateStatus("2");
                    EventBus.getDefault().post(new Events.FilterEvent());
                } else {
                    Toast.makeText(getActivity(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void updateStatus(String status) {
        // Comparing from the literal means a null status falls into the else branch instead of
        // throwing.
        if ("1".equals(status)) {
            statusText.setText("已入驻");
            throwLeaseText.setVisibility(View.VISIBLE);
            statusText.setBackgroundResource(R.drawable.company_client_red);
            statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_btn));
        } else {
            statusText.setText("已腾空");
            throwLeaseText.setVisibility(View.GONE);
            statusText.setBackgroundResource(R.drawable.company_client_org);
            statusText.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_btn));
        }
    }

    private void updateLoadMore() {
        // With no logs and totalCount 0, the view is hidden as well.
        if (logs.size() >= totalCount) {
            loadMoreText.setVisibility(View.GONE);
        } else {
            loadMoreText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The logs reload only when the follow-up screen reports success, and they start again
        // from page 1.
        if (REQUEST_CODE_ADD_FOLLOW == requestCode && Activity.RESULT_OK == resultCode) {
            currentPage = 1;
            loadLogs();
        }
    }

    public void onEvent(Events.NetworkEvent event) {
        // Both requests are repeated, and currentPage is reset first so that the log reply
        // replaces the list instead of appending to it.
        loadDetail();
        currentPage = 1;
        loadLogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued requests under TAG so their listeners do not update destroyed views.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, Events.NetworkEvent.class);
    }

    /**
     * Implemented by the host activity, which receives the enterprise name after each successful
     * detail load.
     */
    public interface EnterpriseNameListener {
        void onNameLoaded(String name);
    }
}
