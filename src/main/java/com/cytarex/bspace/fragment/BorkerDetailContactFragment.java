/*
 * Shows the contacts of one broker as a list that can be refreshed from the top and paged from the
 * bottom, with a tap opening the contact. onActivityCreated reads the broker id from the "bkid"
 * argument, sets up the list and refresh layout, and sends the first page request. loadContacts
 * builds the request from page, the logged-in user's uid, brokerId and an audit value, and hands
 * the answer to ContactsSuccessListener and ContactsErrorListener. onRefresh uses page, items and
 * total to reset, advance or stop, and onDestroy cancels queued requests by TAG.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BorkerDetailActivity;
import com.cytarex.bspace.activity.CheckContactsActivity;
import com.cytarex.bspace.adapter.ContactsListAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContactsListParam;
import com.cytarex.bspace.http.result.ContactsListResult;
import com.cytarex.bspace.http.queue.RequestManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

public class BorkerDetailContactFragment extends BaseFragment implements View.OnClickListener,
        ContactsListAdapter.ContactsItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Uses BorkerDetailActivity's class name, the same value BorkerDetailCompanyFragment uses as
     * its tag.
     */
    static final String TAG = BorkerDetailActivity.class.getName();
    @InjectView(R.id.fragment_borker_contact_recycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.fragment_borker_contact_refresh)
    SwipyRefreshLayout refreshLayout;
    /**
     * Compared with items.size() in onRefresh. At its initial 0 with an empty list, a pull-up
     * reports that there is no more data.
     */
    int total;
    ContactsListAdapter adapter;
    int page = 1;
    /**
     * Backing list handed to ContactsListAdapter; every change to it needs a notify before it
     * shows on screen.
     */
    ArrayList<ContactsListResult.ContactsListresult> items = new ArrayList<>();
    /**
     * Stays "" without arguments. It can become null when the Bundle lacks "bkid", since
     * Bundle.getString returns null for a missing key.
     */
    private String brokerId = "";

    public static Fragment newInstance(Bundle args) {
        BorkerDetailContactFragment fragment = new BorkerDetailContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.borker_detail_contacts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            brokerId = bundle.getString("bkid");
        }
        setupRecyclerView();
        loadContacts();
    }

    /**
     * 获取联系人列表
     */
    private void loadContacts() {
        showLoading(true);
        ContactsListParam param = new ContactsListParam();
        param.setUid(PreferUserUtils.getInstance(getActivity()).getUid());
        param.setPage(page);
        param.setBkid(brokerId);
        // The audit value is passed as -1 on every request.
        param.setAudit(-1);
        ApiRequest<ContactsListResult> contactsRequest = new ApiRequest<>(
                ApiUrls.contactListUrl, param, ContactsListResult.class, null,
                new ContactsSuccessListener(this), new ContactsErrorListener(this));
        contactsRequest.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(contactsRequest);
    }

    private void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ContactsListAdapter(items, getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    //联系人列表点击事件
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), CheckContactsActivity.class);
        // The contact is passed on by its id under the key "id"; position must index items, the
        // adapter's backing list.
        intent.putExtra("id", items.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Emptying the list before the request lets page 1 replace the old rows rather than
            // being appended after them.
            items.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            loadContacts();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // With total 12 and 12 contacts loaded it shows the message and stops the spinner;
            // with 10 loaded it asks for the next page.
            if (items.size() == total) {
                Toast.makeText(getActivity(), "暂无更多数据！", Toast.LENGTH_SHORT)
                        .show();
                refreshLayout.setRefreshing(false);
            } else {
                // Moves to the next page before requesting it; a failed or refused answer rolls
                // the counter back.
                page++;
                loadContacts();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by tag, so contact answers still queued are not delivered after the fragment is
        // destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
