/*
 * Shows one company's details and a paged list of its follow-up records, both keyed by the "epid"
 * extra. onCreate wires the views in initViews and then starts two independent Volley requests.
 * loadDetails fills the header through bindDetails and keeps the result in companyResult for the
 * buttons that need it. loadFollowList appends rows to items, which the adapter reads. The
 * firstLoad flag is shared by listParam(), loadFollowList and its callback: while it is true a
 * request asks for page 1 with three rows, and its response clears the list and records the
 * totals; later requests page on from the last row's follow id. EventBus events and results from
 * child screens restart either load.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CompanyDetailsAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.CompanyDetailsListParam;
import com.cytarex.bspace.http.param.CompanyDetailsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CompanyDetailsListResult;
import com.cytarex.bspace.http.result.CompanyDetailsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.MeasureListView;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.MyWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 企业详情
 *
 */
public class CompanyDetailsActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener {
    /**
     * Tag put on every request this screen queues, so onDestroy can cancel them all in one call.
     */
    private static final String TAG = CompanyDetailsActivity.class.getName();
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(value = R.id.company_details_genjin)
    private Button genjinButton;
    @InjectView(value = R.id.company_details_weituo)
    private Button weituoButton;
    @InjectView(value = R.id.company_details_name)
    private TextView nameView;
    @InjectView(value = R.id.company_details_project_id)
    private TextView projectIdView;// 项目编号
    @InjectView(value = R.id.company_details_staff)
    private TextView staffView;
    @InjectView(value = R.id.company_details_vocation)
    private TextView vocationView;
    @InjectView(value = R.id.company_details_project_name)
    private TextView projectNameView;
    @InjectView(value = R.id.company_details_floor)
    private TextView floorView;
    @InjectView(value = R.id.company_details_area)
    private TextView areaView;
    @InjectView(value = R.id.company_details_time)
    private TextView timeView;
    @InjectView(value = R.id.company_details_webview)
    private MyWebView webView;
    @InjectView(value = R.id.company_details_no_webview)
    private TextView noWebView;
    @InjectView(value = R.id.company_details_scroll)
    private MyScrollView scrollView;
    @InjectView(value = R.id.company_details_contacts)
    private TextView contactsView;

    @InjectView(value = R.id.company_details_chance)
    private TextView chanceView;
    @InjectView(value = R.id.company_details_hetong)
    private TextView contractView;
    @InjectView(value = R.id.company_details_intent)
    private TextView intentView;

    @InjectView(value = R.id.company_details_rec)
    private MeasureListView companyDetailsRec;
    @InjectView(value = R.id.company_details_contactss)
    private LinearLayout contactsLayout;
    @InjectView(value = R.id.spaceD_more_img)
    private ImageView moreImage;//展开折叠
    @InjectView(value = R.id.space_webheight_rtl)
    private RelativeLayout webHeightLayout;
    @InjectView(value = R.id.company_details_financing)
    private TextView financingView;// 融资规模
    @InjectView(value = R.id.acitivity_details_top)
    private FloatingActionButton topButton;//顶部按钮
    @InjectView(value = R.id.load_more_tv)
    private TextView loadMoreTv;// 加载更多
    /**
     * Whether the introduction box is at its tall height (251dp) rather than the short one (80dp);
     * the web view's touch listener also reads it.
     */
    private boolean expanded = false;//是否展开

    /**
     * Created once in initViews and reused on every details load; buildDetailsParam only refreshes
     * its epid.
     */
    private CompanyDetailsParam detailsParam;
    private CompanyDetailsListParam listParam;
    private CompanyDetailsAdapter adapter;
    private ArrayList<CompanyDetailsListResult.CompanyDetailsListresult> items = new ArrayList<CompanyDetailsListResult.CompanyDetailsListresult>();
    /**
     * True until the first follow-up response arrives; set back to true by the refresh event and
     * by onActivityResult so the next load starts over from page 1.
     */
    private boolean firstLoad = true;
    /** The follow-up list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest followRequest;
    /**
     * Set once the follow-up list reports at least one record; after that onScroll shows or hides
     * the top button on its own.
     */
    private boolean topButtonShown;//置顶按钮是否显示
    /**
     * Scroll position from the previous onScroll call, compared with the new one to tell scrolling
     * up from scrolling down.
     */
    private int lastScrollY;//上次滚动到的高度
    private String epid;
    private String lastFollowId;

    /**
     * Both totals are taken only from a first-page response and stay fixed while later pages are
     * appended.
     */
    private int totalPages;
    private int totalCount;
    /**
     * Null until the details request succeeds; the follow-up and delegation buttons do nothing
     * while it is null.
     */
    private CompanyDetailsResult companyResult=null;//企业详情
    private String companyName;//企业名称
    private String industryId = null;// 所属行业ID
    private String introduction = null;// 企业介绍
    private String pendingText = null;
    private String projectTitle = null;// 项目楼盘名称
    private String projectSeats = null;// 项目楼座
    private String industryName = null;// 所属行业名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companydetails);
        // Each subscription is removed again in onDestroy.
        EventBus.getDefault().register(this, Events.RefreshEvent.class, new Class[0]);
        EventBus.getDefault().register(this, Events.HideEvent.class, new Class[0]);
        epid = getIntent().getStringExtra("epid");
        // initViews must run before loadData because it creates detailsParam and the adapter that
        // the request callbacks use.
        initViews();
        loadData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Another screen asks for the header to be fetched again; the event is ignored unless its flag
     * is set.
     */
    public void onEvent(Events.HideEvent eventT) {
        if (eventT.isFlag())
            loadDetails();

    }

    /**
     * Restarts the follow-up list from the first page, so the new response replaces the rows
     * instead of adding to them.
     */
    public void onEvent(Events.RefreshEvent eventT) {
        if (eventT.isFlag()) {
            firstLoad = true;
            loadFollowList();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before the views go away means Volley delivers no late callback that would
        // touch this screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
        EventBus.getDefault().unregister(this, new Class[]{Events.HideEvent.class});
        EventBus.getDefault().unregister(this, new Class[]{Events.RefreshEvent.class});
    }

    private void loadData() {
        loadDetails();
        loadFollowList();

    }

    //跟进记录
    private void loadFollowList() {
        // When the list is starting over, an earlier page request still in flight is dropped so
        // its rows cannot be appended after the reset.
        if (firstLoad && followRequest != null) {
            followRequest.cancel();
        }
        this.showLoading(true);
        ApiRequest request = new ApiRequest<>(
                ApiUrls.followUpListUrl, listParam(),
                CompanyDetailsListResult.class,
                null, new Response.Listener<CompanyDetailsListResult>() {
            @Override
            public void onResponse(CompanyDetailsListResult result) {
                dismissLoading();
                if (result != null) {
                    // Only a first-page response clears the list and records the totals; a later
                    // page just adds its rows to the end.
                    if (firstLoad) {
                        firstLoad = false;
                        clearList();
                        totalCount = result.getCount();
                        totalPages = result.getPages();
                    }
                    // A response without a body leaves the list and the load-more state as they
                    // were.
                    if (result.getBody() != null) {
                        items.addAll(result.getBody());
                        adapter.notifyDataSetChanged();
                        updateLoadMore();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG,
                        volleyError.getMessage());
                MessageUtils.showErrorSnackbar(timeView, "网络错误,请检查网络");
            }
        });
        request.setTag((Object) TAG);
        // Kept so the next restart can cancel it.
        followRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void clearList() {
        items.clear();
    }

    private void updateLoadMore() {
        // Example: totalCount 5 with 3 rows loaded keeps load-more visible; once 5 rows are in, it
        // is hidden.
        if (items.size() >= totalCount) {// 隐藏加载更多
            loadMoreTv.setVisibility(View.GONE);
        } else {
            loadMoreTv.setVisibility(View.VISIBLE);
        }
        // The top button is made visible at most once, the first time the server reports any
        // records.
        if (!topButtonShown && totalCount > 0) {//显示置顶按钮
            topButton.setVisibility(View.VISIBLE);
            topButtonShown = true;
        }
    }

    //企业详情
    private void loadDetails() {
        this.showLoading(true);
        ApiRequest request = new ApiRequest<>(
                ApiUrls.enterpriseInfoUrl, buildDetailsParam(),
                CompanyDetailsResult.class,
                null, new Response.Listener<CompanyDetailsResult>() {
            @Override
            public void onResponse(CompanyDetailsResult result) {
                dismissLoading();
                // Results that come back null leave both the header and companyResult unchanged.
                if (result != null) {
                    bindDetails(result);
                    companyResult=result;

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG,
                        volleyError.getMessage());
                MessageUtils.showErrorSnackbar(timeView, "网络错误,请检查网络");
            }
        });
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Mutates and returns the shared detailsParam instead of building a new one.
     */
    private CompanyDetailsParam buildDetailsParam() {
        detailsParam.setEpid(epid);
        return detailsParam;
    }

    private void initViews() {
        this.detailsParam = new CompanyDetailsParam();
        this.listParam = new CompanyDetailsListParam();
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        genjinButton.setOnClickListener(new DebouncedClickListener(this));
        contactsLayout.setOnClickListener(new DebouncedClickListener(this));
        weituoButton.setOnClickListener(new DebouncedClickListener(this));
        moreImage.setOnClickListener(this);
        webView.setVerticalScrollBarEnabled(false);
        // Returns false, so the web view still handles every touch itself. While the box is
        // expanded, releasing a finger asks the scroll view to stop intercepting; while collapsed,
        // any touch hands interception back, so a drag scrolls the page.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && expanded) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else if (!expanded) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }

        });
        adapter = new CompanyDetailsAdapter(this, items);
        companyDetailsRec.setAdapter(adapter);
        companyDetailsRec
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        MobclickAgent.onEvent(CompanyDetailsActivity.this, "325");
                        Intent intent = new Intent(CompanyDetailsActivity.this,
                                FollowDetailsActivity.class);
                        // position indexes items directly, the same list the adapter shows.
                        intent.putExtra("fid", items.get(position).getFollowid());
                        intent.putExtra("source", "1");
                        // Request code 1: a RESULT_OK return reloads the follow-up list in
                        // onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                });
        // This later call replaces the debounced listener set on rightButton above, so its clicks
        // reach onClick directly.
        rightButton.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        loadMoreTv.setOnClickListener(new DebouncedClickListener(this));
        topButton.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv: {//修改企业
                MobclickAgent.onEvent(CompanyDetailsActivity.this, "320");
                Intent intent2=new Intent(CompanyDetailsActivity.this,XiuGaiCompanyActivity.class);
                // The edit screen is opened even before details arrive, just without the "data"
                // extra.
                if (companyResult!=null){
                    intent2.putExtra("data",companyResult);
                }
                startActivity(intent2);
                break;
            }
            case R.id.company_details_contactss: {//查看联系人
                MobclickAgent.onEvent(CompanyDetailsActivity.this, "321");
                Intent intent = new Intent(CompanyDetailsActivity.this,
                        ContactsListActivity.class);
                intent.putExtra("epid", epid);
                intent.putExtra("companyName", companyName);
                startActivity(intent);
                break;
            }
            // Switches the introduction box between 80dp and 251dp, swaps the icon to match, and
            // sets scroll-view interception the same way the web view's touch listener does.
            case R.id.spaceD_more_img:

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webHeightLayout
                        .getLayoutParams();
                if (!expanded) {//展开
                    expanded = true;
                    params.height = ViewUtil.dpToPxTruncated(getApplicationContext(), 251);
                    webHeightLayout.setLayoutParams(params);
                    moreImage
                            .setImageResource(R.mipmap.crm_business_customer_content_close_icon);
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {//折叠
                    expanded = false;
                    params.height = ViewUtil.dpToPxTruncated(getApplicationContext(), 80);
                    webHeightLayout.setLayoutParams(params);
                    moreImage
                            .setImageResource(R.mipmap.crm_business_customer_content_more_icon);
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }

                break;
            // The button is hidden first; updateLoadMore shows it again if the next page still
            // leaves rows unloaded.
            case R.id.load_more_tv:
                loadMoreTv.setVisibility(View.GONE);
                if (totalPages > 1) {//最后一条跟进记录id
                    // The last loaded row's follow id becomes the cursor: firstLoad is false by
                    // now, so listParam() sends it as nowendid instead of a page number.
                    lastFollowId = items.get(items.size()-1).getFollowid();
                    loadFollowList();
                }
                break;
            case R.id.company_details_genjin:
                // Needs the loaded company id, so the click does nothing until details have
                // arrived.
                if (companyResult == null) break;
                MobclickAgent.onEvent(CompanyDetailsActivity.this, "323");
                Intent intent = new Intent(this,
                        EnteringFollowActivity.class);
                intent.putExtra("object", "2");
                intent.putExtra("objectid", companyResult.getId());
                intent.putExtra("iswt", 1);
                // Request code 18: a RESULT_OK return reloads the follow-up list from page 1.
                startActivityForResult(intent, 18);
                break;
            case R.id.company_details_weituo:
                if (companyResult == null) break;
                MobclickAgent.onEvent(CompanyDetailsActivity.this, "324");
                Intent releaseDelegation = new Intent(this, ReleaseDelegationActivity.class);
                releaseDelegation.putExtra("company_id", companyResult.getId());
                releaseDelegation.putExtra("company_name", companyResult.getTitle());
                releaseDelegation.putExtra("industry_name", companyResult.getIndustryname());
                releaseDelegation.putExtra("industry_id", companyResult.getIndustryid());
                startActivity(releaseDelegation);
                break;
            case R.id.acitivity_details_top:
                // Scrolling to the top reaches onScroll with a position of 0, which hides the
                // button again.
                scrollView.scrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    public void bindDetails(CompanyDetailsResult item) {
        if (item != null) {
            nameView.setText(item.getTitle());
            companyName = item.getTitle();
            projectIdView.setText(item.getId());
            // An empty or missing staff size shows as "0人" instead of a bare unit.
            if (TextUtils.isEmpty(item.getStaffsize())) {
                staffView.setText("0人");
            } else {
                staffView.setText(item.getStaffsize() + "人");

            }
            vocationView.setText(item.getIndustryname());
            industryName = item.getIndustryname();
            industryId = item.getIndustryid();
            projectNameView.setText(item.getPtitle());
            projectTitle = item.getPtitle();
            // Joins the seat and floor, for example seat "A" and floor "12" give "A座12层".
            floorView.setText(item.getProjectseat() + "座" + item.getCurrentfloor()
                    + "层");
            projectSeats = item.getProjectseat();
            areaView.setText(item.getArea() + "㎡");
            timeView.setText(item.getEntertime());
            financingView.setText(item.getFinancingscale());

            introduction = item.getIntroduction();
            // With no introduction the web view is replaced by the placeholder text.
            if (TextUtils.isEmpty(item.getIntroduction())) {
                webView.setVisibility(View.GONE);
                noWebView.setVisibility(View.VISIBLE);
            } else {
                noWebView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadStyledText(item.getIntroduction());
                // The expand toggle appears only for introductions longer than 50 characters;
                // shorter text keeps it in whatever state it already had.
                if (item.getIntroduction().length() > 50) {
                    moreImage.setVisibility(View.VISIBLE);
                }
            }

            // An empty contact count is shown as 0.
            if (TextUtils.isEmpty(item.getLinkmanct())) {
                contactsView.setText("联系人： " + 0);
            } else {
                contactsView.setText("联系人： " + item.getLinkmanct());
            }
        }
    }

    /**
     * Builds a fresh parameter object on every call, so a nowendid from an earlier page never
     * carries over into a first-page request.
     */
    public CompanyDetailsListParam listParam() {
        this.listParam = new CompanyDetailsListParam();
        listParam.setId(NumberParser.parseInt(epid));
        listParam.setObject(2);
        // First page: page 1 with 3 rows. Later requests send only the cursor id and no page
        // number or size, so the server's defaults decide how many rows come back.
        if (firstLoad) {
            listParam.setPage(1);
            listParam.setPagesize(3);
        } else {
            // With no cursor yet, a later request goes out without nowendid.
            if (!TextUtils.isEmpty(lastFollowId)) {
                listParam.setNowendid(lastFollowId);
            }
        }
        return listParam;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals RESULT_OK. Request 18 comes from entering a follow-up, and request 1 from the
        // follow details screen. firstLoad is reset here, so the reload starts again from page 1
        // and refreshes the totals.
        if (18 == requestCode && -1 == resultCode) {
            // Emptying the rows here as well clears the list at once, before the new first page
            // arrives.
            items.clear();
            firstLoad = true;
            loadFollowList();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            items.clear();
            firstLoad = true;
            loadFollowList();
        }
    }

    @Override
    public void onScroll(int deltaY) {
        if (!topButtonShown) return;//不显示的话不处理逻辑
        // deltaY is compared as a position: a smaller nonzero value means the user scrolled up,
        // which shows the button. An equal nonzero value changes nothing. A larger value, or
        // reaching 0 at the very top, hides it. For example, last 300 and now 200 shows it, while
        // now 400 or 0 hides it.
        if (deltaY <= lastScrollY && deltaY != 0) {
            if (deltaY < lastScrollY) {
                topButton.show();
            }
        } else {
            topButton.hide();
        }
        // Saved after every call, including those that left the button unchanged.
        lastScrollY = deltaY;
    }
}
