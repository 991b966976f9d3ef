/*
 * Shows a paged list of claims for one claim type in the current city, and reloads it on pull, on
 * a matching ClaimRefreshEvent and after the details screen returns RESULT_OK. Every reload clears
 * items, resets lastId to 0 and calls requestData; a bottom pull instead sets lastId to the last
 * row's id so the next page follows it. Replies go to ClaimSuccessListener and ClaimErrorListener,
 * which hold this fragment. Because the adapter shares items, a change to that list shows only
 * after a notify call. Requests are tagged with the fragment so onDestroy can cancel them along
 * with the event subscription.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ClaimDetailsActivity;
import com.cytarex.bspace.adapter.ClaimAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.ClaimParam;
import com.cytarex.bspace.http.result.ClaimResult;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.ClaimRefreshEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class ClaimFormatFragment extends BaseFragment implements ClaimAdapter.ItemClickListener, ClaimAdapter.ItemLongClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "ClaimFormatFragment";

    @InjectView(R.id.claimformat_RecyclerView)
    private RecyclerView recyclerView;
    @InjectView(R.id.claimformat_list_swip)
    private SwipyRefreshLayout refreshLayout;

    ClaimAdapter adapter;

    /**
     * The claim type from the "type" argument; it is sent as typeid and compared with the type of
     * each ClaimRefreshEvent.
     */
    int type;

    private int cityId;

    /**
     * Compared with items.size() on a bottom pull: when total is not larger than the rows already
     * held, no further page is requested.
     */
    int total;
    /**
     * 0 asks for the first page; otherwise it is the id of the last loaded row, from which the
     * next page continues.
     */
    int lastId;
    /**
     * The same list object is handed to the adapter, so rows added here appear once the adapter is
     * notified.
     */
    List<ClaimResult.BodyEntity> items = new ArrayList<>();
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;


    public static Fragment newInstance(Bundle args) {
        ClaimFormatFragment fragment = new ClaimFormatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_claimformat, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // parseIntSafe turns the session's city id string into the int sent as cityid.
        cityId = NumberUtils.parseIntSafe(SessionPositionInfo.getInstance().getCityid());
        type = getArguments().getInt("type");
        setupViews();
        initData();
        // Registered only for ClaimRefreshEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this, ClaimRefreshEvent.class, new Class[0]);
    }

    /**
     * Events for other claim types are ignored, so fragments for several types can share the bus.
     */
    public void onEvent(ClaimRefreshEvent event) {
        if (event.getType() == type) {
            items.clear();
            adapter.notifyDataSetChanged();
            lastId = 0;
            requestData();
        }
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The cast works because items is created as an ArrayList.
        adapter = new ClaimAdapter(getActivity(), (ArrayList<ClaimResult.BodyEntity>) items);
        adapter.setOnItemClickListener((ClaimAdapter.ItemClickListener) this);
        adapter.setOnItemLongClickListener((ClaimAdapter.ItemLongClickListener) this);
        recyclerView.setAdapter(adapter);
    }


    private void initData() {
        requestData();
    }

    final void requestData() {
        // Only a load that starts over (lastId 0) cancels the earlier request; a next-page load
        // leaves it running.
        if (lastId == 0 && listRequest != null) {
            listRequest.cancel();
        }
        ClaimParam param = new ClaimParam();
        param.setCityid(cityId);
        param.setId(lastId);
        param.setTypeid(type);
        showLoading(true);

        ApiRequest request = new ApiRequest<>(ApiUrls.claimListUrl, param, ClaimResult.class, null, new ClaimSuccessListener(this), new ClaimErrorListener(this));

        // The fragment is the tag so that cancelAll(this) in onDestroy removes every list request
        // it queued.
        request.setTag((Object) this);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Turns the spinner off at once instead of waiting for the reply.
        refreshLayout.setRefreshing(false);
        //更新数据
        switch (direction) {
            case BOTTOM:
                //加载更多
                if (total <= items.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (items.isEmpty()) {
                    break;
                }
                // The next page starts after the id of the last loaded item; items is non-empty
                // here because of the check above, since an empty list with a positive total
                // would make this index -1.
                lastId = NumberUtils.parseIntSafe(items.get(items.size() - 1).getId());
                requestData();
                break;
            case TOP:
                //更新数据
                items.clear();
                adapter.notifyDataSetChanged();
                lastId = 0;
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(getActivity(), ClaimDetailsActivity.class);
        // Passes the tapped row's id under "wtid", along with the type, to the details screen.
        intent.putExtra("wtid", items.get(position).getId());
        intent.putExtra("type", type);
        // Request code 37 is checked again in onActivityResult.
        startActivityForResult(intent, 37);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the details screen reloads the list from the first page; any other
        // result keeps the current rows.
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {
            items.clear();
            adapter.notifyDataSetChanged();
            lastId = 0;
            requestData();
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
        View dialogContent = getActivity().getLayoutInflater().inflate(R.layout.dialog_claim_money, null);
        TextView cancelBtn = (TextView) dialogContent.findViewById(R.id.dialog_dismiss);
        TextView sureBtn = (TextView) dialogContent.findViewById(R.id.dialog_sucess);
        TextView sparecoinDialog = (TextView) dialogContent.findViewById(R.id.dialog_needspacecoin);

        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        // Shows the tapped row's needed space coin in the dialog.
        sparecoinDialog.setText(items.get(position).getNeedSpaceCoin());
        cancelBtn.setOnClickListener(new DebouncedClickListener(new DismissDialogAction(this, dialog)));
        // Both buttons are debounced; the confirm action gets the row position and the dialog.
        sureBtn.setOnClickListener(new DebouncedClickListener(new ConfirmDialogAction(this, position, dialog)));

        dialog.setContentView(dialogContent);
        dialog.show();

        DisplayMetrics display = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        int screenWidth = display.widthPixels;
        int screenHeigh = display.heightPixels;
        // Sizes the window after show(): width is 85% of the screen (1080 px gives 918) and height
        // is a fixed 175 dp.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), DisplayUtils.dpToPx(getActivity(), 175));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the queued requests tagged with this fragment before the event subscription is
        // removed.
        RequestManager.getInstance().getRequestQueue().cancelAll((Object) this);
        EventBus.getDefault().unregister(this, new Class[]{ClaimRefreshEvent.class});
    }


}
