/*
 * Shows one property's details as a row of swipeable fragment pages, with arrow buttons, an
 * optional call button and sharing. onCreate picks the house id from the intent extras and calls
 * loadPropertyInfo, which sends a Volley request. A response with ret 1 stores pyInfo, builds the
 * pages from it, shows the call button when a phone number is present, and shows a guidance dialog
 * on first use. A browse record is pushed whether the request succeeds or fails. Both requests are
 * tagged with TAG so that onDestroy can cancel them, and the event registration made in onCreate
 * is undone there.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.BrowseRecord;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.fragment.HouseDetailTemplate3Fragment1;
import com.cytarex.bspace.fragment.HouseDetailTemplate3Fragment2;
import com.cytarex.bspace.fragment.HouseDetailTemplate3Fragment3;
import com.cytarex.bspace.fragment.HouseDetailTemplate3Fragment4;
import com.cytarex.bspace.fragment.HouseDetailTemplate3Fragment5;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.JinMengHouserPhoneNumParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.param.SmsSendJumpParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.CallPhoneDialogUtil;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情页面
 */

public class HouseDetailTemplate3Activity extends BaseActivity implements View.OnClickListener {

    @InjectView(value = R.id.housedetail_templatethree_viewpager)
    private ViewPager viewPager;
    @InjectView(value = R.id.housedetail_template3_viewpager_left)
    private ImageView leftArrow;
    @InjectView(value = R.id.housedetail_template3_viewpager_right)
    private ImageView rightArrow;
    private HouseDetailPagerAdapter pagerAdapter;
    /**
     * The adapter receives this same list object, so clearing or filling it here changes what the
     * pager shows. The arrow listener, onClick and onKeyDown also read its size, and it stays
     * empty until a response with ret 1 arrives.
     */
    private List<BaseFragment> fragments=new ArrayList<>();
    private int houseId;
    private View callView;
    private boolean callViewInflated;
    private TextView callTv;
    /**
     * Set only by a response with ret 1; the call button that reads it is only shown after that
     * assignment.
     */
    private PyInfoXzlResult pyInfo;
    private SmsSendJumpParam smsParam=new SmsSendJumpParam();
    private String shareText="我在优铺APP上找到一个好位置，地段好又划算，快来看看吧！";
    private static final String TAG="HouseDetailTemplate3Activity";
    FilterMap filterMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_template_3);
        // Registers for WxResponseEvent delivery to onEvent; onDestroy removes the same
        // registration.
        EventBus.getDefault().register(this, Events.WxResponseEvent.class, new Class[0]);
        String wyid = getIntent().getStringExtra("wyid");
        filterMap = (FilterMap) getIntent().getSerializableExtra("filtermap");
        tid = getIntent().getStringExtra("tid");
        // wyid wins unless it is empty and tid is not. For example, wyid "" with tid "42" parses
        // "42", while wyid "7" with tid "42" parses "7".
        houseId=NumberParser.parseInt(TextUtils.isEmpty(wyid)&&!TextUtils.isEmpty(tid)?tid:wyid);
        loadPropertyInfo(houseId);
        bindListeners();
    }

    private String tid;

    /**
     * Copies the intent/purpose and the price and area bounds from filterMap into the request when
     * filterMap is present, then shows a loading indicator that both callbacks dismiss.
     */
    public void loadPropertyInfo(int wyid){
        PyInfoParam param=new PyInfoParam();
        param.setWyid(wyid);
        if(filterMap != null){
            param.yixiang = filterMap.getZs();
            param.price_min = NumberParser.formatFloat(filterMap.getPrice_min());
            param.price_max = NumberParser.formatFloat(filterMap.getPrice_max());
            param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
            param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
        }
        showLoading(true);
        ApiRequest request=new ApiRequest<>(ApiUrls.pyInfoXzlUrl,param,PyInfoXzlResult.class,null, new Response.Listener<PyInfoXzlResult>() {
            @Override
            public void onResponse(PyInfoXzlResult response) {
                dismissLoading();
                // A ret of 1 marks success; any other value shows the server's message as a toast
                // and builds no pages.
                if(response.getRet()==1){
                    pyInfo=response;
                    setupPager();
                    if(pyInfo.getTel()!=null&&pyInfo.getTel().length()>0){
                        showCallButton();
                    }
                    // Preference key "0" acts as a first-run flag: 0 (or unset) shows the guidance
                    // and stores 1, so it appears only once.
                    if(PreferenceUtil.getInt(HouseDetailTemplate3Activity.this ,"0",0)==0){
                        showGuidance();
                        PreferenceUtil.putInt(HouseDetailTemplate3Activity.this,"0",1);
                    }
                }else{
                    Toast.makeText(HouseDetailTemplate3Activity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
                // Runs for both success and non-success ret values; the error callback below
                // records the visit as well.
                recordBrowse();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                recordBrowse();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // Tagging the request lets onDestroy cancel it if the screen closes before the reply
        // arrives.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Every page receives the same Bundle holding the result, typeid 1 and the optional filterMap.
     * The page count is 4, or 5 when definfo has at least one image.
     */
    private void setupPager(){
        Bundle bundle=new Bundle();
        bundle.putSerializable("spaceResult",pyInfo);
        bundle.putInt("typeid",1);
        if (filterMap != null){
            bundle.putSerializable("filterMap",filterMap);
        }
        // Clearing first keeps a repeated successful load from appending a second set of pages to
        // the shared list.
        fragments.clear();
        fragments.add(new HouseDetailTemplate3Fragment1().newInstance(bundle));
        fragments.add(new HouseDetailTemplate3Fragment2().newInstance(bundle));
        fragments.add(new HouseDetailTemplate3Fragment3().newInstance(bundle));
        fragments.add(new HouseDetailTemplate3Fragment4().newInstance(bundle));
        if(pyInfo.getDefinfo()!=null && pyInfo.getDefinfo().getDefimgarr()!=null && pyInfo.getDefinfo().getDefimgarr().size()>0){
                fragments.add(new HouseDetailTemplate3Fragment5().newInstance(bundle));
            }
        pagerAdapter=new HouseDetailPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps every page alive on either side of the current one, because there are
        // at most 5 pages.
        viewPager.setOffscreenPageLimit(4);
    }


    /**
     * Serves the fragments straight from the list it was given, so getCount follows that list's
     * current size.
     */
    class HouseDetailPagerAdapter extends FragmentPagerAdapter{

        private List<BaseFragment> fragments;

        public HouseDetailPagerAdapter(FragmentManager fm,List<BaseFragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void bindListeners(){
        leftArrow.setOnClickListener(new DebouncedClickListener(this));
        rightArrow.setOnClickListener(new DebouncedClickListener(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The first page hides the left arrow and the last page hides the right one. For
                // example, with 4 pages, selecting index 3 shows only the left arrow.
                if(i == 0){
                    leftArrow.setVisibility(View.GONE);
                    rightArrow.setVisibility(View.VISIBLE);
                }else if (fragments.size() -1 == i){
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.GONE);
                }else{
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showCallButton(){
        // A ViewStub can be inflated only once, so the flag makes later calls reuse the view
        // already inflated. The text view lookup and its listener are redone on each call.
        if(!callViewInflated){
            callView=((ViewStub)findViewById(R.id.share_order_btn_import)).inflate();
            callViewInflated=true;
        }
        callTv=(TextView)callView.findViewById(R.id.call_tv);
        callTv.setOnClickListener(new DebouncedClickListener(this));
    }

    public void onEvent(Events.WxResponseEvent wxResponseEvent){
        // Passes the event's result on to the shared call dialog helper.
        CallPhoneDialogUtil.getInstance().onPayResponse(wxResponseEvent.getResult());
    }

    /**
     * Pushes onto PageStack a record of the current user id, the house id as a string and this
     * activity.
     */
    private void recordBrowse() {
        BrowseRecord b = new BrowseRecord();
        b.userId = PreferUserUtils.getInstance(this).getUserId();
        b.houseId = houseId+"";
        b.context = this;
        PageStack.push(b);
    }

    private void showGuidance(){
        // A full-screen dialog that closes when its content is tapped; the window is resized to
        // match its parent once it is shown.
        final Dialog dialog=new Dialog(context,R.style.MyDialog);
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_housedetail_template3_guidance,null);
        view.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.call_tv:
                // Hands the displayed number, the phone number, the zstel number and the wyid to
                // the call dialog helper, then logs the click to the server.
                CallPhoneDialogUtil.getInstance().dispatchCall(this,pyInfo.getShowTel(),pyInfo.getTel(),pyInfo.getZstel(),pyInfo.getWyid());
                recordCallClick();
                break;
            case R.id.housedetail_template3_viewpager_left:
                // The position checks keep the arrows from moving before page 0 or past the last
                // page.
                if(viewPager.getCurrentItem()!=0){
                    viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
                }
                break;
            case R.id.housedetail_template3_viewpager_right:
                if(viewPager.getCurrentItem()!=fragments.size()-1){
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                }
                break;
            case R.id.ll_share:
                // Sharing needs at least one picture; the first one becomes the link's image, with
                // the fixed share text, share link and title.
                if(pyInfo.getWypic()!=null && pyInfo.getWypic().size()>0)       //分享的图片
                new ShareHelper(this).shareWebLink(pyInfo.getWypic().get(0),shareText,pyInfo.getSharelink(),pyInfo.getTitle());
                break;
        }
    }

    /**
     * 电话统计
     */
    private void recordCallClick() {
        // Posts the house id to the call-log endpoint. Success is only written to the log, while a
        // non-success ret or a network error shows a toast.
        showLoading(true);
        JinMengHouserPhoneNumParam jinMengHouserPhoneNumParam = new JinMengHouserPhoneNumParam();
        jinMengHouserPhoneNumParam.wyid = houseId+"";

        ApiRequest request = new ApiRequest<>(ApiUrls.yspCallLogUrl, jinMengHouserPhoneNumParam , BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    MessageUtils.logError("电话统计成功!");
                } else {
                    Toast.makeText(HouseDetailTemplate3Activity.this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(HouseDetailTemplate3Activity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this, new Class[]{Events.WxResponseEvent.class});
        // Cancels every pending request tagged with TAG, including a detail load or call-log post
        // still in flight.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The size check guarantees that index 2 exists. If that third page's tab view has a
            // popup open, the back key closes the popup and returns its result instead of leaving
            // the screen.
            if(fragments.size()!=0&&fragments.size()>=3&&fragments.get(2) instanceof HouseDetailTemplate3Fragment3){
              HouseDetailTemplate3Fragment3 fragment = (HouseDetailTemplate3Fragment3)fragments.get(2);
                if(fragment.getExpandTabView()!=null&&fragment.getExpandTabView().isPopupShowing()){
                    return fragment.getExpandTabView().dismissPopup();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
