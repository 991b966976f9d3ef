/*
 * Lists the logged-in user's published spaces page by page so that some can be picked, each with a
 * conditions string, and submitted as bids against the "tid" passed in the intent. requestList
 * loads pages into publishedSpaces, and refreshSelection rebuilds listData (every row) and
 * selectedSpaces (rows whose edit flag is set) from it. Every selection change sets or clears a
 * flag on publishedSpaces and then calls refreshSelection. Checkbox callbacks from the adapter and
 * the bid action sheet drive those changes, and submitBid sends selectedSpaces. A flagged
 * CancelEvent from the event bus wipes all state and reloads page 1; onCreate registers for it and
 * onDestroy unregisters.
 */
package com.cytarex.bspace.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ChoiceBidAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CallCenterParam;
import com.cytarex.bspace.http.param.SelectSpaceToBidParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChoiceBidResult;
import com.cytarex.bspace.http.result.MyPublishSpace;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.BidActionSheet;
import com.cytarex.bspace.view.ScoreDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择空间参与竞价
 */

public class ChoiceBidActivity extends BaseActivity implements View.OnClickListener,
        ChoiceBidAdapter.OnSelectChangeListener, SwipyRefreshLayout.OnRefreshListener {
    @InjectView(value = R.id.ChoiceBid_lv_lv)
    private ListView listView;
    @InjectView(value = R.id.ChoiceBid_backbtn_imgv)
    private ImageView backButton;
    @InjectView(value = R.id.ChoiceBid_title_tv)
    private TextView titleText;
    @InjectView(value = R.id.ChoiceBid_submit_tv)
    private TextView submitText;
    @InjectView(value = R.id.ChoiceBid_btn_rl)
    private RelativeLayout bottomLayout;
    @InjectView(value = R.id.ChoiceBid_swipe_DSRL)
    private SwipyRefreshLayout swipeRefresh;


    /**
     * Read from the intent extra "tid"; parsed to an int for the list request, and sent unchanged
     * as the tzyxid of every submitted space.
     */
    private String tid;
    /**
     * Decides which release screen the bottom layout opens: "11", "12" and "15" each map to one
     * activity, and any other value shows an error toast.
     */
    private String typeId;
    /**
     * Re-read from preferences on each requestList call; submitBid sends whichever value was read
     * last.
     */
    private String userId;
    /**
     * Keyed by space id; each inner map holds the row's "list_item_inputvalue". It is handed to
     * the adapter together with editStateMap, which uses the same keys.
     */
    private HashMap<String, HashMap<String, String>> conditionMap = new HashMap<String, HashMap<String, String>>();
    private HashMap<String, Boolean> editStateMap = new HashMap<String, Boolean>();
    private ArrayList<MyPublishSpace.mPublishSpace> publishedSpaces;  //记录页面所有数据
    private ArrayList<MyPublishSpace.mPublishSpace> selectedSpaces;//已选择的数据集合（可清空）
    /**
     * The adapter's backing list, passed to it as this same instance, so refreshSelection clears
     * and refills it in place instead of replacing it.
     */
    private ArrayList<MyPublishSpace.mPublishSpace> listData;
    private ChoiceBidAdapter adapter;
    /**
     * 1-based page of the last request; a bottom pull adds one before loading, and a failed load
     * takes it back, e.g. 2 becomes 3 and a failure returns it to 2.
     */
    private int page = 1;
    /**
     * Static, so it is shared by all instances of this activity; showBidSheet reuses it while it
     * is still shown.
     */
    private static BidActionSheet bidSheet;
    /**
     * Cleared after a successful submission, which silences the "no matching data" toast on any
     * later load.
     */
    private boolean showEmptyToast = true;
    private String scoreInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_bid);
        // Subscribes this activity's onEvent to CancelEvent; onDestroy removes the subscription
        // before the activity goes away.
        EventBus.getDefault().register(this, Events.CancelEvent.class, new Class[0]);
        tid = getIntent().getStringExtra("tid");
        typeId = getIntent().getStringExtra("typeid");
        publishedSpaces = new ArrayList<>();
        // Only queues the request here. The response callback, which uses listData, selectedSpaces
        // and adapter, is delivered later on the main thread, after the lines below have created
        // them.
        requestList();
        selectedSpaces = new ArrayList<>();
        listData = new ArrayList<>();
        // The adapter gets the same listData instance and this activity as its
        // OnSelectChangeListener, so checkbox changes arrive in onSelectChange.
        adapter = new ChoiceBidAdapter(ChoiceBidActivity.this, listData, ChoiceBidActivity.this);
        adapter.clearSelection();
        listView.setAdapter(adapter);
        // Back, submit and the bottom layout all route into onClick through a debouncing wrapper,
        // which tells them apart by view id.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        submitText.setOnClickListener(new DebouncedClickListener(this));
        bottomLayout.setOnClickListener(new DebouncedClickListener(this));
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        MessageUtils.logErrorWithTag("mytest", "onCreate");

    }

    /**
     * 请求列表数据
     */
    private void requestList() {
        CallCenterParam param = new CallCenterParam();
        // With no stored user id, nothing is requested and a login toast is shown instead.
        userId = PreferUserUtils.getInstance(this).getUserId();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        param.setPage(page);
        if (!TextUtils.isEmpty(tid)) {
            // The tid filter is only added when the extra is non-empty; otherwise the request
            // carries just the page.
            param.setTid(NumberParser.parseInt(tid));
        }
        showLoading(true);
        ApiRequest<MyPublishSpace> request = new ApiRequest<MyPublishSpace>(
                ApiUrls.myKjListAltUrl, param, MyPublishSpace.class, null,
                new Response.Listener<MyPublishSpace>() {
                    @Override
                    public void onResponse(MyPublishSpace response) {
                        swipeRefresh.setRefreshing(false);
                        dismissLoading();
                        // A null response or a ret other than 1 counts as failure. The page is
                        // stepped back, but never below 1, so the next bottom pull asks for the
                        // same page again.
                        if (response == null || response.getRet() != 1) {
                            if (page > 1) {
                                page = page - 1;
                            }
                            Toast.makeText(ChoiceBidActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A zero page count only shows a toast; processing still goes on to the
                        // body check below.
                        if (response.getPages() == 0 && showEmptyToast) {
                            Toast.makeText(ChoiceBidActivity.this, "没有符合条件的数据", Toast.LENGTH_SHORT).show();
                        }
                        // With no body, the lists and adapter keep their current contents; the
                        // spinner and loading view were already dismissed above.
                        if (response.getBody() == null) {
                            return;
                        }
                        // Page 1 replaces everything loaded so far, and later pages append to it.
                        if (page == 1) {
                            publishedSpaces.clear();
                        }
                        publishedSpaces.addAll(response.getBody());
                        // Rebuilds listData and selectedSpaces from publishedSpaces, so the loop
                        // below sees every loaded row, old and new.
                        refreshSelection();
                        MessageUtils.logErrorWithTag("mytest", "lvData.size()" + listData.size());

                        // On page 1 every loaded row has its input value reset to "" and its edit
                        // state to false; on later pages only new rows are initialised, before the
                        // maps are handed to the adapter.
                        for (int i = 0; i < listData.size(); i++) {
                            if (page != 1 && conditionMap.containsKey(listData.get(i).getId())) {
                                continue;
                            }
                            HashMap<String, String> tmap = new HashMap<>();
                            tmap.put("list_item_inputvalue", "");
                            conditionMap.put(listData.get(i).getId(), tmap);
                            editStateMap.put(listData.get(i).getId(), false);
                        }
                        adapter.restoreState(conditionMap, editStateMap);
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                swipeRefresh.setRefreshing(false);
                if (page > 1) {
                    page = page - 1;
                }
                // Only a missing connection gets a toast; other errors just stop the spinner and
                // roll back the page.
                if(error instanceof NoConnectionError){
                    Toast.makeText(ChoiceBidActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tagged with its URL, so the queue can find requests of this kind by that tag.
        request.setTag((Object) ApiUrls.myKjListAltUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 清空所有记录
     */
    private void resetSelection() {
        // Clears every list and both adapter maps, and goes back to page 1, so the next requestList
        // starts from scratch. The title then shows 0.
        page = 1;
        listData.clear();
        selectedSpaces.clear();
        publishedSpaces.clear();
        editStateMap.clear();
        conditionMap.clear();
        titleText.setText("已选择 " + selectedSpaces.size() + " 条空间");
    }

    /**
     * 显示已选择空间列表
     *
     * @param spaces
     */
    public void showBidSheet(ArrayList<MyPublishSpace.mPublishSpace> spaces) {
        // Keeps the sheet and this screen in step: deselecting in the sheet clears flags on
        // publishedSpaces, and dismissing it updates the title and list here.
        BidActionSheet.BidActionListener listener = new BidActionSheet.BidActionListener() {
            @Override
            public void onDismissed(BidActionSheet actionSheet, boolean isEmpty) {
                refreshSelection();
                titleText.setText("已选择 " + selectedSpaces.size() + " 条空间");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectChanged(BidActionSheet actionSheet, int position) {
                // The position indexes selectedSpaces. The matching published space loses its edit
                // flag and conditions, and refreshSelection then drops it from selectedSpaces
                // before the sheet redraws. The title is only updated when the sheet is dismissed.
                for (MyPublishSpace.mPublishSpace one : publishedSpaces) {
                    if (selectedSpaces.get(position).getId().equals(one.getId())) {
                        one.setEdit(false);
                        one.setConditions("");
                    }
                }
                refreshSelection();
                actionSheet.refresh();
            }
        };
        // A sheet that is still shown only gets the new list; otherwise a new sheet is built from
        // selectedSpaces.
        if (bidSheet != null && bidSheet.isShown()) {
            bidSheet.setData(spaces);
        } else {
            bidSheet = BidActionSheet.builder(this, getSupportFragmentManager())
                    .setSpaces(selectedSpaces)
                    .setListener(listener)
                    .build();
        }
    }

    @Override
    public void onSelectChange(View check, boolean isChecked) {
        // The checkbox tag holds the row's position in listData, parsed to an index. For example,
        // tag "2" picks the third row, whose id is then looked up in publishedSpaces.
        String id = listData.get(NumberParser.parseInt("" + check.getTag())).getId();
        for (MyPublishSpace.mPublishSpace one : publishedSpaces) {
            if (isChecked) {
                if (one.id.equals(id)) {
                    one.edit = true;
                    // refreshSelection fills listData with the same objects that publishedSpaces
                    // holds, so the row at the tag position is the object matched here by id.
                    one.conditions = listData.get(Integer.parseInt("" + check.getTag())).conditions;
                }
            } else {
                if (one.id.equals(id)) {
                    one.edit = false;
                    one.conditions = "";
                }
            }
        }
        // Rebuilding the lists after the flag change updates selectedSpaces before its size goes
        // into the title.
        refreshSelection();
        titleText.setText("已选择 " + selectedSpaces.size() + " 条空间");
        adapter.notifyDataSetChanged();
        listView.invalidate();
    }

    private void refreshSelection() {
        // Keeps publishedSpaces' order in both lists. For example, with three loaded spaces where
        // only the second is flagged, listData ends with three rows and selectedSpaces with one.
        selectedSpaces.clear();
        listData.clear();
        for (MyPublishSpace.mPublishSpace one : publishedSpaces) {
            if (one.isEdit()) {
                selectedSpaces.add(one);
            }
            listData.add(one);
        }
        // Runs after every rebuild, so the submit text colour always follows the current
        // selection.
        updateSubmitColor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ChoiceBid_backbtn_imgv:
                finish();
                break;
            case R.id.ChoiceBid_submit_tv: { // 提交选择的竞价空间
                // Submitting needs at least one selected space; with none, only a toast is shown.
                if (selectedSpaces == null || selectedSpaces.size() <= 0) {
                    Toast.makeText(this, "没有可提交的空间", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitBid();
            }
            break;
            case R.id.ChoiceBid_btn_rl: {
                // A release screen opens only when the adapter reports no selected row; otherwise
                // the user is asked to add or deselect the earlier space first.
                if (adapter.isNoneSelected()) {
                    if (!TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUserId())) {
                        Intent intent = new Intent();
                        if ("11".equals(typeId)) {
                            intent.setClass(this, ReleaseSpaceActivity.class);
                            startActivity(intent);
                        } else if ("12".equals(typeId)) {
                            intent.setClass(this, ReleaseIndustryActivity.class);
                            startActivity(intent);
                        } else if ("15".equals(typeId)) {
                            intent.setClass(this, ReleaseStoreActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先添加或取消选择上一条空间", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * 提出选择的竞价空间
     */
    private void submitBid() {
        SelectSpaceToBidParam param = new SelectSpaceToBidParam();
        param.setBody(new ArrayList<SelectSpaceToBidParam.SelectSpace>());
        // Builds one entry per selected space, carrying userId, tid, the space id and its
        // conditions string.
        for (MyPublishSpace.mPublishSpace one : selectedSpaces) {
            SelectSpaceToBidParam.SelectSpace space = new SelectSpaceToBidParam.SelectSpace();
            space.setUid(userId);
            space.setTzyxid(tid);
            space.setKjid(one.getId());
            space.setYhtj(one.getConditions());
            param.getBody().add(space);
        }
        showLoading(true);
        ApiRequest<ChoiceBidResult> request = new ApiRequest<ChoiceBidResult>(
                ApiUrls.selectSpaceToBidUrl, param, ChoiceBidResult.class, null,
                new Response.Listener<ChoiceBidResult>() {
                    @Override
                    public void onResponse(ChoiceBidResult response) {
                        dismissLoading();
                        // On success, the selection event and the refresh event are posted and the
                        // score dialog shows the score info and message from the response; the
                        // activity finishes once the dialog is closed.
                        if (response.getRet() == 1) {
                            postBidSuccess();
                            scoreInfo = response.getGetscoreinfo();
                            showEmptyToast = false;
                            postRefreshEvent();
                            ScoreDialog dialog = ScoreDialog.create(ChoiceBidActivity.this, scoreInfo, response.getMsg());
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(ChoiceBidActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Any transport error gives the same generic toast; the selection is kept, so the
                // user can submit again.
                Toast.makeText(ChoiceBidActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag((Object) ApiUrls.selectSpaceToBidUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void postRefreshEvent() {
        // Posts a SubmitEvent with its flag set to true, for any subscriber to the event bus.
        Events.SubmitEvent event = new Events.SubmitEvent(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Only a flagged CancelEvent acts: every list and map is wiped and page 1 is loaded again.
     */
    public void onEvent(Events.CancelEvent event) {
        if (event.isFlag()) {
            resetSelection();
            requestList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no CancelEvent reaches the activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this, new Class[]{Events.CancelEvent.class});
        super.onDestroy();
    }

    private void updateSubmitColor() {
        // Uses the action bar colour while at least one space is selected and the plain list text
        // colour when none is.
        if (selectedSpaces != null && selectedSpaces.size() > 0) {
            submitText.setTextColor(ContextCompat.getColor(this, R.color.action_bar));
        } else {
            submitText.setTextColor(ContextCompat.getColor(this, R.color.list_text));
        }
    }

    private void postBidSuccess() {
        // Posts an empty SelectEvent when a submission succeeds, before the refresh event goes
        // out.
        Events.SelectEvent event = new Events.SelectEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top reloads page 1 and replaces the list; a pull from the bottom loads
        // the next page and appends it.
        switch (direction) {
            case TOP:
                page = 1;
                requestList();
                break;
            case BOTTOM:
                page = page + 1;
                requestList();
                break;
        }
    }
}
