/*
 * Shows a paged delegation list filtered by a status chosen in a popup selector. It also has a
 * header button that asks the server whether the user may publish before opening the release
 * screen. requestDelegations fills one reused parameter object through buildParam and appends rows
 * to delegationList, which DelegationRecAdapter shares. Based on the server count, it sets either
 * that adapter or an EmptyAdapter on the RecyclerView. A status selection, pull-down and a
 * JumpEvent all reset the page to 1 and clear the list before reloading. Pull-up advances the page
 * while the count exceeds the loaded size, and a failed later page is rolled back. Requests carry
 * TAG and are cancelled in onDestroy, together with the EventBus unregister.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ReleaseDelegationActivity;
import com.cytarex.bspace.adapter.DelegationRecAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DelegationListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DelegationListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ViewLookStatus;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class CRMConsultantFragment extends BaseFragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private static final String TAG = "CRMConsultantFragment";
    @InjectView(R.id.title_layout)
    private RelativeLayout titleLayout;
    @InjectView(R.id.rl_conslutant)
    private RelativeLayout consultantLayout;
    /**
     * Not injected; it is created in initViews and re-added to the popup content each time the
     * menu opens.
     */
    private ViewLookStatus lookStatusView;
    @InjectView(R.id.crm_conslutant)
    private TextView consultantText;
    @InjectView(R.id.crm_conslutant_img)
    private ImageView consultantArrow;
    @InjectView(R.id.common_right_iv)
    private ImageView rightIcon;
    @InjectView(R.id.crm_list)
    private RecyclerView listView;
    @InjectView(R.id.crm_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.crm_no_data)
    private RelativeLayout noDataLayout;

    private DelegationRecAdapter adapter;
    private EmptyAdapter emptyAdapter;
    private PopupWindow popupWindow;
    private LinearLayout popupContent;
    private int screenHeight;

    private int page = 1;
    /**
     * Current status filter sent to the server; the popup selector replaces it.
     */
    private String dkState = "3";
    private String findRange = "1";
    private String userId = "";//用户ID
    /**
     * A single instance is reused, and buildParam overwrites its fields before each request.
     */
    private DelegationListParam param = new DelegationListParam();
    private ArrayList<DelegationListResult.DelegationListresult> delegationList = new ArrayList<>();
    private int totalCount = 0;
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest<DelegationListResult> listRequest;

    public static CRMConsultantFragment newInstance(Bundle args) {
        CRMConsultantFragment fragment = new CRMConsultantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.crm_consultant_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this, Events.JumpEvent.class, new Class[0]);
        // initViews must run before setListeners, which attaches a listener to lookStatusView,
        // created in initViews.
        initViews();
        setListeners();
        requestDelegations();
    }

    /**
     * 获取委托列表
     */
    private void requestDelegations() {
        // Only a first-page load cancels the earlier request, so rows from a superseded filter or
        // refresh are not appended to the cleared list.
        if (page == 1 && listRequest != null) {
            listRequest.cancel();
        }
        showLoading(true);

        ApiRequest<DelegationListResult> request = new ApiRequest<>(ApiUrls.wtNewListUrl,
                buildParam(),
                DelegationListResult.class,
                null,
                new Response.Listener<DelegationListResult>() {
                    @Override
                    public void onResponse(DelegationListResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            // The count arrives as an int here. It drives both the adapter choice
                            // and the pull-up check.
                            totalCount = response.getCount();
                            // A count of 0 swaps in the EmptyAdapter with its placeholder text.
                            // Any positive count puts the real adapter back.
                            if (totalCount > 0) {
                                listView.setAdapter(adapter);
                            } else {
                                listView.setAdapter(emptyAdapter);
                            }
                            if (response.getBody() != null && response.getBody().size() > 0) {
                                // Rows are appended; the callers that start over have already
                                // cleared delegationList.
                                delegationList.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // When ret is not 1 the message is only logged; nothing is shown to
                            // the user, and a later page is rolled back.
                            if (page > 1) {
                                page--;
                            }
                            MessageUtils.logInfoWithTag(TAG, response.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // Rolls back a later page so the next pull-up retries it; page 1 stays at
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                }
        );
        request.setTag((Object) TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Writes the current page, a fixed find range of "2" and the current dkState into the shared
     * param object.
     */
    public DelegationListParam buildParam() {
        param.setPage(page);
        findRange = "2";
        param.setFindrange(findRange);
        userId = PreferUserUtils.getInstance(getActivity()).getUid();
        param.setDkstate(dkState);
        return param;
    }

    private void setListeners() {
        // Both clicks go through DebouncedClickListener before reaching onClick.
        consultantText.setOnClickListener(new DebouncedClickListener(this));
        rightIcon.setOnClickListener(new DebouncedClickListener(this));

        lookStatusView.setOnSelectListener(new ViewLookStatus.OnSelectListener() {
            @Override
            public void onSelect(String status, String text) {
                // Shows the chosen status label in the accent colour and closes the popup.
                consultantText.setTextColor(Color.parseColor("#00c9b2"));
                consultantText.setText(text);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                consultantArrow.setBackgroundResource(R.mipmap.list_arrow_gray);
                // dkState is set before resetAndReload so that buildParam sends the new filter.
                dkState = status;
                resetAndReload();
            }
        });
    }

    /**
     * Resets page and clears the list before requesting, because the response appends rows.
     */
    private void resetAndReload() {
        page = 1;
        delegationList.clear();
        adapter.notifyDataSetChanged();
        requestDelegations();
    }

    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float desity = dm.density;
        int densityDpi = dm.densityDpi;

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DelegationRecAdapter(delegationList, getActivity(), true);
        // Set on the list only when the server count is 0.
        emptyAdapter = new EmptyAdapter("暂无数据");
        listView.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);//设置颜色
        refreshLayout.setOnRefreshListener(this);

        lookStatusView = new ViewLookStatus(getActivity());
        popupContent = new LinearLayout(getActivity());
        popupContent.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Stops the swipe spinner immediately; the request shows its own loading dialog.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                page = 1;
                delegationList.clear();
                adapter.notifyDataSetChanged();
                requestDelegations();
                break;
            case BOTTOM:
                // For example, count 25 and 20 loaded requests page 2; at 25 loaded it toasts.
                // page is rolled back if the request fails.
                if (totalCount > delegationList.size()) {
                    page++;
                    requestDelegations();
                } else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crm_conslutant:
                // A second tap while the popup is open does nothing, so no duplicate window is
                // created.
                if (popupWindow != null && popupWindow.isShowing()) {
                    return;
                }
                // The arrow points upward while the popup is open; the dismiss listener turns it
                // back.
                consultantArrow.setBackgroundResource(R.mipmap.list_arrow_upward_gray);
                showPopupMenu();
                break;
            case R.id.common_right_iv:
                checkAndRelease();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the user may publish another delegation. Only ret 1 opens
     * ReleaseDelegationActivity; otherwise the server message is logged and toasted.
     */
    private void checkAndRelease() {
        //检查当前发布数量是否超过上限
        showLoading(true);
        BaseParam param = new BaseParam();
        param.setUid(PreferUserUtils.getInstance(getActivity()).getUid());

        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.upperLimitUrl,
                param,
                BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            startActivity(new Intent(getActivity(), ReleaseDelegationActivity.class));
                        } else {
                            MessageUtils.logInfoWithTag(TAG, response.getMsg());
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only hides the loading dialog and logs, so nothing
                        // opens and no toast appears.
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                }
        );
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void showPopupMenu() {
        // lookStatusView is reused across popups. It must leave its old parent first, because
        // adding a view that already has a parent throws IllegalStateException.
        popupContent.removeAllViews();
        popupContent.addView(lookStatusView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Fills the space below the selector as a grey backdrop, and a tap on it dismisses the
        // popup.
        TextView holder = new TextView(getActivity());
        holder.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent_gray));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupContent.addView(holder, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A new focusable, full-screen PopupWindow is built on every open around the same content
        // layout.
        popupWindow = new PopupWindow(popupContent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                consultantArrow.setBackgroundResource(R.mipmap.list_arrow_gray);
            }
        });
        // From API 24 on, the popup is placed with an explicit y offset: status bar, title layout,
        // consultant row and 1dp. For example, 72 + 144 + 120 + 3 gives y = 339 px. Older versions
        // drop it 1px below the consultant text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(consultantLayout, Gravity.NO_GRAVITY, 0, ViewUtil.getStatusBarHeight(getActivity()) + consultantLayout.getHeight() + titleLayout.getHeight() + ViewUtil.dpToPxTruncated(getActivity(), 1));
        } else {
            popupWindow.showAsDropDown(consultantText, 0, 1);
        }
    }

    /**
     * EventBus callback for JumpEvent; it reloads from page 1 with the current filter.
     */
    public void onEvent(Events.JumpEvent event) {
        resetAndReload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both the list and limit-check requests tagged TAG, then drops the JumpEvent
        // subscription made in onActivityCreated.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, new Class[]{Events.JumpEvent.class});
    }
}
