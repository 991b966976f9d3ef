/*
 * Shows one contract's details in tabs and lets the user share it. onCreate works out the contract
 * id from the intent and sends one Volley request for the contract. On success it keeps the result
 * and builds the tabs, with an extra lease tab when the server asks for it. The share button
 * relies on setShareInfo having been called from outside beforehand. All requests carry TAG so
 * that onDestroy can cancel any still pending.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CommonViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.ContractDetailFragment;
import com.cytarex.bspace.fragment.LeaseDetailFragment;
import com.cytarex.bspace.fragment.ScheduleFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ContractDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementShowZYResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情
 * 
 * @desc ContractDetailActivity
 */
public class ContractDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Serves as both the log tag and the Volley request tag, so onDestroy can cancel every request
     * this screen queued.
     */
    private static final String TAG = "ContractDetailActivity";
    
    @InjectView(value = R.id.tablayout)
    private TabLayout tabLayout;
    @InjectView(value = R.id.viewpager)
    private ViewPager viewPager;
    /**
     * Rebuilt in setupTabs together with tabTitles, index for index. The adapter pairs page i with
     * title i, so the two lists must stay the same length and order.
     */
    List<Fragment> fragments;// Tab对应的内容Fragment
    List<String> tabTitles;// Tab上显示的标题
    /**
     * Set once in onCreate and passed to every tab fragment in a bundle under the key
     * "agreement_id".
     */
    private String agreementId;// 合同id
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;// 右侧按钮
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;// 返回按钮
    
    /**
     * Holds the last successful response and is assigned only when ret is 1. It stays null after a
     * server or network error.
     */
    private AgreementShowZYResult agreement;// 合同数据
    
    // 分享所用字段
    private String shareTitle;
    /**
     * The url and description are filled only by setShareInfo; share() refuses to run while
     * shareUrl is empty.
     */
    private String shareUrl;
    private String shareDesc;
    /**
     * Fixed text passed to the share helper on every share.
     */
    private String shareText = "请下载合约通，到合同管理中查看并签署";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        // A non-empty "tid" extra overrides "agreement_id". If both are sent, tid wins; if neither
        // is sent, agreementId stays null and the request goes out with it.
        agreementId = getIntent().getStringExtra("agreement_id");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tid")))
        {
            agreementId = getIntent().getStringExtra("tid");
        }
        
        // Listeners are bound before the load starts, so back and share work while the request is
        // pending.
        bindClickListeners();
        loadAgreement();
    }
    
    private void bindClickListeners()
    {
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }
    
    /**
     * 回显tabs数据
     * 
     * @param showType 为"1"时显示租约信息
     */
    @SuppressWarnings("deprecation")
    private void setupTabs(String showType)
    {
        // There are at most three pages, so a limit of three keeps every page alive and fragments
        // are not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // 初始化所有fragment，并添加到集合中
        fragments = new ArrayList<Fragment>();
        tabTitles = new ArrayList<String>();
        // A single bundle instance is shared by all the tab fragments.
        Bundle bundle = new Bundle();
        bundle.putString("agreement_id", agreementId);
        fragments.add(ContractDetailFragment.newInstance(bundle));
        tabTitles.add("合同详情");
        // When showType is "1" the tabs are details, lease and progress, with progress at position
        // 2. Otherwise only details and progress exist, and progress sits at position 1.
        if ("1".equals(showType))
        {// 租赁信息
            fragments.add(LeaseDetailFragment.newInstance(bundle));
            tabTitles.add("租约信息");
        }
        fragments.add(ScheduleFragment.newInstance(bundle));
        tabTitles.add("查看进度");
        
        // The tabs added by hand repeat the order of tabTitles, so they line up with the adapter's
        // pages.
        tabLayout.addTab(tabLayout.newTab().setText("合同详情"));
        if ("1".equals(showType))
        {
            tabLayout.addTab(tabLayout.newTab().setText("租约信息"));
        }
        tabLayout.addTab(tabLayout.newTab().setText("查看进度"));
        
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // Links the tab strip and the pager so that selecting a tab and swiping a page keep each
        // other in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Shows the pager if it is hidden, moves to the matching page and reapplies the indicator
        // and text colours.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                //选中时要显示viewpager
                if (viewPager.getVisibility() == View.GONE)
                {
                    viewPager.setVisibility(View.VISIBLE);
                }
                // A tab's position equals its page index because fragments and tabs were added in
                // the same order.
                viewPager.setCurrentItem(tab.getPosition());
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.action_bar));
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_gray),
                        getResources().getColor(R.color.action_bar));
            }
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            
            }
            
            // Reselecting a tab does not change the page; it only restores pager visibility and
            // the colours.
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                //显示
                if (viewPager.getVisibility() == View.GONE)
                {
                    viewPager.setVisibility(View.VISIBLE);
                }
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.action_bar));
                tabLayout.setTabTextColors(getResources().getColor(R.color.tab_gray),
                        getResources().getColor(R.color.action_bar));
            }
        });
    }
    
    /**
     * 加载合同详情
     */
    private void loadAgreement()
    {
        // The request body carries only the agreement id.
        ContractDetailParam param = new ContractDetailParam();
        param.setAgreement_id(agreementId);
        // Each callback calls dismissLoading first, so the indicator closes on success, on a
        // server error and on a network failure alike.
        showLoading(true);
        
        @SuppressWarnings("unchecked")
        ApiRequest request = new ApiRequest(ApiUrls.agreementShowZyUrl, param, AgreementShowZYResult.class, null,
                new Response.Listener<AgreementShowZYResult>()
                {
                    
                    @Override
                    public void onResponse(AgreementShowZYResult s)
                    {
                        dismissLoading();
                        // Only ret 1 builds the tabs. Any other value shows the server message and
                        // leaves the screen without tabs.
                        if (s.getRet() == 1)
                        {
                            agreement = s;
                            // The response's showzyxx field decides whether the lease tab appears.
                            setupTabs(s.getShowzyxx());
                        }
                        else
                        {
                            Toast.makeText(ContractDetailActivity.this, s.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        
                    }
                }, new Response.ErrorListener()
                {
                    
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        dismissLoading();
                        // On a network failure the error is only logged and no tabs are built.
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                        getString(R.string.net_error_msg);
                    }
                });
        // The tag ties this request to onDestroy's cancelAll.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.common_back_btn_iv:
                finish();
                break;
            case R.id.common_right_iv:
                // 分享
                share();
                break;
        }
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling by tag stops pending callbacks from being delivered after the activity is
        // gone, so they do not touch its views.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
    
    /**
     * Public entry that other code calls to supply share data. Until it runs, shareUrl is null and
     * share() only shows a toast.
     */
    public void setShareInfo(String title, String url, String desc)
    {
        shareTitle = title;
        shareUrl = url;
        shareDesc = desc;
        
    }
    
    /**
     * 分享
     */
    private void share()
    {
        // Only the url is checked here; the description is passed on as it is. The url goes
        // through KeyboardUtils.getImageUrl before it reaches the share helper.
        if (!TextUtils.isEmpty(shareUrl))
        {
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.shareWebLinkWithResImageAlt(R.mipmap.u776, shareText, KeyboardUtils.getImageUrl(shareUrl),
                    shareDesc);
        }
        else
        {
            // Reached when setShareInfo has not supplied a url.
            Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
        }
        
    }
}
