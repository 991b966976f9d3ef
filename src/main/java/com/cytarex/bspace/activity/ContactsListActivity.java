/*
 * A paged list of contacts loaded from ApiUrls.contactListUrl and filtered by audit status, search
 * keyword and an optional epid taken from the launching intent. requestContacts builds its request
 * from the field values at the moment it is called. For that reason each reload path sets
 * pageNumber and clears contactList first: a top pull, clearing the keyword, the search button,
 * the audit filter, returning with RESULT_OK from the edit screen, and a ScrollEvent whose flag is
 * set. A bottom pull increments pageNumber only while fewer items than totalCount are loaded.
 * contactList is the same list instance handed to ContactsListAdapter, so it is changed in place
 * and followed by notifyDataSetChanged. Requests carry TAG so onDestroy can cancel them, and the
 * EventBus registration made in onCreate is removed in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ContactsListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContactsListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ContactsListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.DropDownMenu;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ContactsListActivity extends BaseActivity implements TextWatcher, View.OnClickListener, ContactsListAdapter.ContactsItemClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Volley request tag that lets onDestroy cancel every contacts request this screen has queued.
     */
    private static final String TAG = ContactsListActivity.class.getName();
    /**
     * The extra keys are read in onCreate and passed on unchanged to EditPeopleActivity.
     */
    public static final String EXTRA_EPID = "epid";
    public static final String EXTRA_COMPANY_NAME = "companyName";

    private RecyclerView recyclerView;
    private ContactsListAdapter adapter;
    private DropDownMenu optionsMenu;

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.First_type_tv)
    private TextView typeText;
    @InjectView(value = R.id.contacts_search_et)
    private EditText searchEditText;
    @InjectView(value = R.id.contacts_search_search)
    private ImageView searchButton;
    @InjectView(value = R.id.ss_typeid_ll)
    private RelativeLayout typeLayout;
    @InjectView(value = R.id.contacts_list_swip)
    private SwipyRefreshLayout refreshLayout;

    /**
     * The total count reported by the server; a bottom pull compares it with contactList.size() to
     * decide whether another page exists.
     */
    private int totalCount;
    /**
     * 1-based page number sent with each request; it is rolled back by one when a later page
     * fails.
     */
    private int pageNumber = 1;
    private String epid;
    private String companyName;
    private ArrayList<ContactsListResult.ContactsListresult> contactList = new ArrayList<ContactsListResult.ContactsListresult>();
    /**
     * Server audit filter; -1 goes with the first menu option and 0, 1 and 2 go with menu indexes
     * 1, 2 and 3.
     */
    private int auditStatus = -1;
    /**
     * True while the search field has text; the search button only starts a request when it is
     * set.
     */
    private boolean hasKeyword = false;
    public String[] auditOptions = {"全部", "待审核", "通过审核", "已拒绝"};
    /**
     * Gates the select-all behaviour to the first tap on the search field after each search.
     */
    private boolean pendingSelectAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactslist);
        //eventbus注册
        EventBus.getInstance().register(this, Events.ScrollEvent.class);
        Intent intent = getIntent();
        epid = intent.getStringExtra(EXTRA_EPID);
        companyName = intent.getStringExtra(EXTRA_COMPANY_NAME);
        if (companyName != null) titleText.setText(companyName);

        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    //eventbus的订阅方法
    public void onEvent(Events.ScrollEvent event) {
        // Only an event whose flag is set triggers a reload, and that reload starts again from
        // page 1.
        if (event.isFlag()) {
            pageNumber = 1;
            contactList.clear();
            adapter.notifyDataSetChanged();
            requestContacts();
        }
    }

    @Override
    protected void onDestroy() {
        //取消网络请求
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        // Pending requests are cancelled by TAG before the activity is torn down, so their
        // callbacks do not touch the list afterwards.
        super.onDestroy();
        //解除eventbus订阅
        EventBus.getInstance().unregister(this, Events.ScrollEvent.class);
    }

    private void loadData() {
        requestContacts();
    }

    private void requestContacts() {
        //对话框显示
        showLoading(true);

        //请求数据
        ApiRequest<ContactsListResult> request = new ApiRequest<>(
                ApiUrls.contactListUrl,
                buildContactsParam(),
                ContactsListResult.class,
                null,
                new Response.Listener<ContactsListResult>() {
                    // dismissLoading runs first on both success and error, which balances the
                    // showLoading call made in requestContacts.
                    @Override
                    public void onResponse(ContactsListResult response) {
                        //对话框关闭
                        dismissLoading();
                        // A ret of 1 is treated as success; any other value shows the server
                        // message as a toast.
                        if (response.getRet() == 1) {
                            totalCount = response.getCounts();
                            if (response.getBody() != null) {
                                // A first page replaces whatever the list holds, while later pages
                                // are appended.
                                if (pageNumber == 1) contactList.clear();
                                contactList.addAll(response.getBody());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Rolling back lets the next bottom pull retry the same page. Example:
                            // a failed move from page 2 to page 3 leaves pageNumber at 2.
                            if (pageNumber > 1) pageNumber--;
                            Toast.makeText(ContactsListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        // Same rollback as on a non-success ret, here for transport errors, which
                        // also show a snackbar and are logged with TAG.
                        if (pageNumber > 1) pageNumber--;
                        MessageUtils.showErrorSnackbar(searchEditText, getResources().getString(R.string.error_response));
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        // The tag ties this request to the cancelAll call in onDestroy.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }


    /**
     * Reads pageNumber, auditStatus and the current raw search text, which may be empty, at call
     * time; epid is added only when the intent supplied one.
     */
    private ContactsListParam buildContactsParam() {
        ContactsListParam param = new ContactsListParam();
        param.setPage(pageNumber);
        param.setAudit(auditStatus);
        param.setKw(searchEditText.getText().toString());
        if (epid != null) {
            param.setEpid(epid);
        }

        return param;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Pulls in either direction arrive at onRefresh, which tells top and bottom apart.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        rightButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnClickListener(new DebouncedClickListener(this));
        typeText.setOnClickListener(new DebouncedClickListener(this));
        searchButton.setOnClickListener(new DebouncedClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.contacts_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives contactList itself, so later clear and addAll calls are seen by it
        // after notifyDataSetChanged.
        adapter = new ContactsListAdapter(contactList, this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text only changes the icon and the flag. Text that becomes empty reloads the
        // first page without a keyword at once. Example: deleting the last character sends a
        // request with kw set to "".
        if (s.length() > 0) {
            searchButton.setImageResource(R.mipmap.search_icon_current);
            hasKeyword = true;
        } else {
            hasKeyword = false;
            searchButton.setImageResource(R.mipmap.nav_search_icon);
            if (s.length() == 0) {
                pageNumber = 1;
                contactList.clear();
                adapter.notifyDataSetChanged();
                requestContacts();
                KeyboardUtils.hideKeyboard(this);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.common_right_iv:
                // Records an analytics event with MobclickAgent before opening the edit screen.
                MobclickAgent.onEvent(this, "326");
                Intent intent = new Intent(ContactsListActivity.this, EditPeopleActivity.class);
                intent.putExtra(EXTRA_EPID, epid);
                intent.putExtra(EXTRA_COMPANY_NAME, companyName);
                // Request code 36 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 36);
                break;
            case R.id.First_type_tv:
                showAuditMenu(typeLayout);
                break;
            case R.id.contacts_search_et:
                // On the first tap with text present, the text is re-set and fully selected;
                // re-setting non-empty text fires afterTextChanged, which only refreshes the icon
                // and hasKeyword.
                if (searchEditText.getText().length() > 0 && pendingSelectAll) {
                    pendingSelectAll = false;
                    searchEditText.setText(searchEditText.getText().toString());
                    Selection.selectAll(searchEditText.getText());
                }
                break;
            case R.id.contacts_search_search:
                // Searching resets to page 1 and re-arms select-all, so the next tap on the field
                // selects the text again.
                if (hasKeyword) {
                    pageNumber = 1;
                    contactList.clear();
                    pendingSelectAll = true;
                    requestContacts();
                    KeyboardUtils.hideKeyboard(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded from page 1 only when the edit screen returns RESULT_OK for request
        // code 36.
        if (requestCode == 36 && resultCode == Activity.RESULT_OK) {
            contactList.clear();
            pageNumber = 1;
            requestContacts();
        }
    }

    //审核筛选栏
    private void showAuditMenu(final View anchor) {
        // The menu is created once and reused, while its items and listener are set again on every
        // show.
        if (optionsMenu == null) {
            optionsMenu = new DropDownMenu(this);
        }
        optionsMenu
           .setItems(auditOptions)
           .setListener(new DropDownMenu.DropDownMenuListener() {
               @Override
               public void onCancel() {
               }

               @Override
               public void onItemSelected(int index) {
                   typeText.setText(auditOptions[index]);
                   // Maps the menu index to the server audit value, then reloads from page 1 with
                   // the new filter.
                   switch (index) {
                       case 0:
                           auditStatus = -1;
                           break;
                       case 1:
                           auditStatus = 0;
                           break;
                       case 2:
                           auditStatus = 1;
                           break;
                       case 3:
                           auditStatus = 2;
                           break;
                   }
                   pageNumber = 1;
                   contactList.clear();
                   adapter.notifyDataSetChanged();
                   requestContacts();
               }
           })
           .setCancelable(false)
           .showAsDropDown(anchor, 0, 3);
    }

    @Override
    public void onItemClick(View v, int position) {
        MobclickAgent.onEvent(this, "327");
        Intent intent = new Intent(ContactsListActivity.this, CheckContactsActivity.class);
        // Passes the id of the tapped item, looked up by its position in contactList.
        intent.putExtra("id", contactList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The pull indicator is hidden at once; requestContacts shows its own loading dialog
        // instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                contactList.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                requestContacts();
                break;
            case BOTTOM:
                // Example: with totalCount 25 and 20 items loaded, page 2 is requested; once all
                // 25 items are loaded, a further bottom pull only shows a toast.
                if (totalCount <= contactList.size()) {
                    Toast.makeText(ContactsListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    pageNumber++;
                    requestContacts();
                }
                break;
            default:
                break;
        }
    }

}
