/*
 * Lets the user pick a commission payer or receiver by searching brokers and paging through
 * results from the broker-by-key endpoint. The brtype extra selects the mode: it sets the title,
 * empty-list text and hint in setupList and is sent as brtype with every request. loadBrokers runs
 * once on create with the initially empty keyword, again from page 1 on each search, and with a
 * raised page on a bottom pull, always appending to brokerList, which brokerAdapter wraps. Tapping
 * an authenticated row returns its id and name to the caller; any other row opens the contract SMS
 * dialog.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AgreementCertPersonalAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SearchAgreementCertParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SearchAgreementCertResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * 选择佣金支付人或收受人页面
 */

public class SearchBrokerActivity extends BaseActivity implements TextWatcher, View.OnClickListener,AgreementCertPersonalAdapter.ItemClickListener,SwipyRefreshLayout.OnRefreshListener{
    private static final String TAG = SearchBrokerActivity.class.getSimpleName();

    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;//标题栏textview
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.agreement_search_iv)
    private ImageView searchIcon;
    @InjectView(value = R.id.agreement_search_et)
    private EditText searchEdit;//搜索框edittext
    @InjectView(value = R.id.search_broker_rec)
    private RecyclerView recyclerView;//搜索结果显示recyclerView
    @InjectView(value = R.id.refresh_layout)
    private SwipyRefreshLayout refreshLayout;//更新view

    private AgreementCertPersonalAdapter brokerAdapter;//搜索经纪人结果适配器
    private EmptyAdapter emptyAdapter;//未搜到结果时适配的空界面显示
    private int totalCount;//搜索结果总条数
    /**
     * Created eagerly because the adapter built in setupList wraps this same list instance.
     */
    private ArrayList<SearchAgreementCertResult.SearchAgreementCert> brokerList=new ArrayList<SearchAgreementCertResult.SearchAgreementCert>();//存放显示的搜索数据列表
    /**
     * Read from the brtype extra, defaulting to 1 when the extra is absent.
     */
    private int brType=1;//1为支付人，否则为收受人
    private int page=1;//请求的页数
    /**
     * One instance is reused for every request; loadBrokers overwrites page, brtype and searchkey
     * before each send.
     */
    private SearchAgreementCertParam param=new SearchAgreementCertParam();//搜索请求的参数
    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_broker);
        // Read before setupList, because the title, empty-list text and hint depend on it.
        brType=getIntent().getIntExtra("brtype",1);
        setupList();
        bindListeners();
        // The first load runs with an empty keyword, since the box has no text yet.
        loadBrokers();
    }

    /**
     * 初始化界面内容
     */
    private void setupList() {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        brokerAdapter=new AgreementCertPersonalAdapter(context,brokerList);
        recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.divider_gap));
        recyclerView.setAdapter(brokerAdapter);
        brokerAdapter.setItemClickListener(this);
        // Any value other than 1 selects receiver mode, which also sets a hint asking for a real
        // name, company name or phone number.
        if(brType==1){
            titleText.setText("选择佣金支付人");
            emptyAdapter=new EmptyAdapter("没有相关支付人信息!");
        }else {
            titleText.setText("选择佣金收受人");
            emptyAdapter=new EmptyAdapter("没有相关收受人信息!");
            searchEdit.setHint("请输入真实姓名、企业名称或电话");
        }
    }

    /**
     * 所有控件事件处理方法
     */
    private void bindListeners() {
        searchEdit.addTextChangedListener(this);
        //搜索点击监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (keyCode == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    brokerList.clear();
                    brokerAdapter.notifyDataSetChanged();
                    loadBrokers();
                    return true;
                }
                return false;

            }
        });
        // Both icons go through DebouncedClickListener wrapping this activity, so their taps reach
        // onClick.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        searchIcon.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 根据搜索提交的条件 进行网络请求加载搜索的经纪人列表数据
     */
    private void loadBrokers() {
        // As in SearchAgreementActivity, only a page-1 load cancels the earlier request.
        if(page==1&&listRequest!=null){
            listRequest.cancel();
        }
        KeyboardUtils.hideKeyboard(this);
        param.page=page;
        param.brtype=brType;
        param.searchkey=searchEdit.getText().toString();
        showLoading(true);
        ApiRequest request=new ApiRequest<>(ApiUrls.brokerByKeyUrl, param, SearchAgreementCertResult.class, null,
                new Response.Listener<SearchAgreementCertResult>() {
                    @Override
                    public void onResponse(SearchAgreementCertResult response) {
                        dismissLoading();
                        if(response.getRet() == 1){
                            // Stored before the body check, so a later bottom pull compares
                            // against the newest total even when this page came back empty.
                            totalCount=response.count;
                            if(response.body!=null&& response.body.size()>0){
                                // The real adapter is reinstated only when emptyAdapter is
                                // showing, so ordinary paging keeps the current adapter.
                                if(recyclerView.getAdapter()==emptyAdapter)
                                    recyclerView.setAdapter(brokerAdapter);
                                brokerList.addAll(response.body);
                                brokerAdapter.notifyDataSetChanged();
                            }else {
                                // Any successful response without rows shows the empty message,
                                // including a later page that returned none.
                                recyclerView.setAdapter(emptyAdapter);

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Undoes the bottom pull's increment so the same page is requested next time; page
                // 1 is never decremented.
                if(page>1){
                    page -= 1;
                }
                refreshLayout.setRefreshing(false);
                MessageUtils.showShortSnackbar(recyclerView,
                        getResources().getString(R.string.net_error_msg));            }
        });
        request.setTag(TAG);
        listRequest=request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * swipyrefreshlayout 刷新控件 回调方法
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        refreshLayout.setRefreshing(false);
        switch (direction){
            case TOP:
                page=1;
                brokerList.clear();
                brokerAdapter.notifyDataSetChanged();
                loadBrokers();
                break;
            case BOTTOM:
                // Compared with the rows already held: totalCount 30 with 30 rows shows the toast,
                // while 29 rows loads another page.
                if(totalCount>brokerList.size()){
                    page += 1;
                    loadBrokers();
                }
                else{
                    Toast.makeText(context,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            // Here the back icon finishes only this screen, whatever the caller.
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.agreement_search_iv:
                page=1;
                brokerList.clear();
                brokerAdapter.notifyDataSetChanged();
                loadBrokers();
                break;
        }
    }

    /**
     * edittext改变监听方法
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            searchIcon.setImageResource(R.mipmap.list_icon_search_gray);
        } else {
            searchIcon.setImageResource(R.mipmap.list_icon_search_green);
        }
    }

    @Override
    public void onItemClick(View view, int viewtype, int position) {
        // NumberParser turns the string flag into an int before it is compared with 1.
        if(NumberParser.parseInt(brokerList.get(position).is_authentication)==1){
            // When is_pore equals 1 the person's truename is returned as name; otherwise
            // company_name is returned.
            if(NumberParser.parseInt(brokerList.get(position).is_pore)==1){
                setResult(RESULT_OK,new Intent().putExtra("id",brokerList.get(position).bid)
                        .putExtra("name",brokerList.get(position).truename));
            }else{
                setResult(RESULT_OK,new Intent().putExtra("id",brokerList.get(position).bid)
                        .putExtra("name",brokerList.get(position).company_name));
            }
            finish();
        }else {
            // Unauthenticated rows leave the screen open and call showContractSmsDialog with an
            // empty first argument, "auth" and the row's bid.
            showContractSmsDialog("","auth",brokerList.get(position).bid);
        }
    }

}
