/*
 * Shows a paged, searchable list of one enterprise's contacts and opens a contact's detail screen
 * when a row is tapped. onActivityCreated sets up the views, reads the enterprise id and requests
 * page 1. Submitting a search, clearing the box, pulling from the top and a ShareEvent each empty
 * contacts, set currentPage to 1 and call requestContacts. A pull from the bottom advances
 * currentPage and appends the next page instead. loadGeneration tags each request so that replies
 * to a superseded page-1 load are dropped, and onDestroy cancels queued requests by TAG and
 * unregisters from the event bus.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.EnterpriseContactDetailActivity;
import com.cytarex.bspace.adapter.ContactsAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EnterpriseContactsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EnterpriseContactsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * Serves as the click listener for the search box, the row listener for the adapter and the
 * refresh listener for both swipe directions.
 */
public class EnterpriseContactsListFragment extends BaseFragment implements View.OnClickListener, ContactsAdapter.ItemClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * Used both as the log tag and as the request tag that onDestroy cancels by.
     */
    private static final String TAG = "EnterpriseContactsListF";
    private ContactsAdapter adapter;

    // 参数
    private String enterpriseId;
    /**
     * Total row count reported in the server's page data; a bottom pull compares it with
     * contacts.size() to decide whether another page exists.
     */
    private int totalCount;

    // 列表数据
    private ArrayList<EnterpriseContactsResult.BodyEntity> contacts = new ArrayList<>();

    // View
    @InjectView(R.id.enterprise_search_ed)
    private EditText searchEditText;
    @InjectView(R.id.enterprise_search_ed_hint)
    private TextView searchHintText;
    @InjectView(R.id.enterprise_contacts_list_swip)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.enterprise_contacts_listrecycler)
    private RecyclerView recyclerView;
    @InjectView(R.id.enterprise_search_layout)
    private RelativeLayout searchLayout;

    /**
     * When true, the next tap on a non-empty search box selects all its text; the tap clears it,
     * and submitting a search sets it again.
     */
    private boolean needSelectAll = true;
    /**
     * 1-based page number sent with each request.
     */
    private int currentPage = 1;
    // Bumped on every page-1 load, so responses of an older query are ignored
    private int loadGeneration = 0;
    private int selectedIndex = -1;
    // true while the search box holds a keyword
    private boolean searching = false;

    public EnterpriseContactsListFragment() {
        // Required empty public constructor
    }

    /**
     * New instance with bundle
     *
     * @param bundle
     * @return new Fragment instance with bundle
     */
    public static Fragment newInstance(Bundle bundle) {
        // readArguments calls getString on this bundle, so it must not be null and should carry
        // "enterprise_id".
        EnterpriseContactsListFragment fragment = new EnterpriseContactsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_contacts_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because readArguments starts a request whose reply calls
        // adapter.notifyDataSetChanged, and setListeners registers on that adapter.
        initViews();
        readArguments();
        setListeners();
        // A ShareEvent reloads the list from page 1 through onEvent.
        EventBus.getDefault().register(this, Events.ShareEvent.class);
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The adapter is built on the contacts list, and every change to that list in this class
        // is followed by notifyDataSetChanged.
        adapter = new ContactsAdapter(contacts, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // May be null or empty, in which case createParam sends no id.
        enterpriseId = bundle.getString("enterprise_id");
        requestContacts();
    }

    private void setListeners() {
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The debounced wrapper forwards taps to onClick, which handles the select-all behaviour.
        searchEditText.setOnClickListener(new DebouncedClickListener(this));
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only a non-empty keyword triggers a reload here, because clearing the box
                    // already reloads from afterTextChanged.
                    if (searching) {
                        contacts.clear();
                        adapter.notifyDataSetChanged();
                        currentPage = 1;
                        // Re-arms select-all so the next tap on the box highlights the submitted
                        // keyword.
                        needSelectAll = true;
                        requestContacts();
                    }
                    KeyboardUtils.hideKeyboard(getActivity());
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only records that a keyword is present and hides the hint; the request
                // waits for the search action.
                if (s.length() > 0) {
                    searching = true;
                    searchHintText.setVisibility(View.GONE);
                } else {
                    searching = false;
                    if (s.length() == 0) {
                        searchHintText.setVisibility(View.VISIBLE);
                        contacts.clear();
                        adapter.notifyDataSetChanged();
                        currentPage = 1;
                        // The box is empty here, so createParam sends an empty keyword and the
                        // unfiltered first page comes back.
                        requestContacts();
                        KeyboardUtils.hideKeyboard(getActivity());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enterprise_search_ed:
                // 设置选中
                if (searchEditText.getText().length() > 0 && needSelectAll) {
                    needSelectAll = false;
                    searchEditText.setText(searchEditText.getText().toString());
                    Selection.selectAll(searchEditText.getText());
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), EnterpriseContactDetailActivity.class);
        // The string id is converted through NumberParser before it is passed to the detail
        // activity.
        intent.putExtra("id", NumberParser.parseInt(contacts.get(position).getId()));
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        // The swipe spinner stops at once, and progress is shown through showLoading instead.
        refreshLayout.setRefreshing(false);
        switch (swipyRefreshLayoutDirection) {
            case TOP:
                contacts.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                requestContacts();
                break;
            case BOTTOM:
                // Example: with totalCount 25 and 20 rows loaded, page 2 is requested; once 25
                // rows are loaded, the toast is shown instead.
                if (totalCount <= contacts.size()) {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    currentPage++;
                    requestContacts();
                }
                break;
        }
    }

    private EnterpriseContactsParam createParam() {
        EnterpriseContactsParam param = new EnterpriseContactsParam();
        // The page number is sent as a string.
        param.setCurrentPage("" + currentPage);
        // The current box text is always sent, even while searching is false.
        param.setKeyword(searchEditText.getText().toString());
        if (!TextUtils.isEmpty(enterpriseId)) {
            param.setId(enterpriseId);
        }
        return param;
    }

    private void requestContacts() {
        showLoading(true);
        // Each page-1 load starts a new generation. Example: load A gets generation 3, then the
        // box is cleared and load B gets 4. When A's reply arrives, 3 ≠ 4 and it is dropped. Later
        // pages keep the current generation.
        if (currentPage == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        // Captured so that the error handler can tell whether currentPage still points at this
        // request's page.
        final int page = currentPage;
        ApiRequest request = new ApiRequest<>(ApiUrls.linkManIndexUrl, createParam(), EnterpriseContactsResult.class, null,
                new Response.Listener<EnterpriseContactsResult>() {
                    @Override
                    public void onResponse(EnterpriseContactsResult enterpriseContactsResult) {
                        // Loading is dismissed before the staleness check, so the indicator closes
                        // even for dropped replies.
                        dismissLoading();
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (enterpriseContactsResult.getRet() == 1) {
                            totalCount = NumberParser.parseInt(enterpriseContactsResult.getPageParam().getTotal());
                            if (enterpriseContactsResult.getBody() != null) {
                                contacts.addAll(enterpriseContactsResult.getBody());
                            }
                            // The search bar's visibility changes only outside a search, so an
                            // empty search result does not hide the box the user is typing in.
                            if (!searching) {
                                if (contacts.size() > 0) {
                                    searchLayout.setVisibility(View.VISIBLE);
                                } else {
                                    searchLayout.setVisibility(View.GONE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), enterpriseContactsResult.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // The page is rolled back only for the current generation, past page 1, when no
                // later pull has moved currentPage. Example: page 3 fails while currentPage is 3,
                // so it becomes 2 and the next bottom pull asks for page 3 again.
                if (generation == loadGeneration && page > 1 && currentPage == page) {
                    currentPage = page - 1;
                }
                MessageUtils.showErrorSnackbar(searchEditText, getResources().getString(R.string.error_response));
                MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public void onEvent(Events.ShareEvent event) {
        contacts.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        requestContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still queued under TAG are cancelled so their listeners do not touch this
        // fragment's views after destruction.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        EventBus.getDefault().unregister(this, Events.ShareEvent.class);
    }
}
