/*
 * Shows one broker's profile page. onCreate reads the agentId extra, wires two list adapters, then
 * queues a detail request whose success callback stores the body in brokerInfo and fills the views
 * through showBroker. Brokers whose isofficial flag is "1" get a blue theme plus lazily inflated
 * base-info and rating sections; others get a green theme and, when they have an introduction, an
 * introduction section. Taps arrive through onClick and the two adapter callbacks, and most of
 * them read brokerInfo, so they depend on a completed load. The follow toggle keeps focusState in
 * step with the button label, and onDestroy cancels every request queued under TAG.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.BrokerRatingAdapter;
import com.cytarex.bspace.adapter.BrokerSpaceAdapter;
import com.cytarex.bspace.adapter.UnderAreaAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BrokerDetailParam;
import com.cytarex.bspace.http.param.FoucsAddParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.BrokerDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyLinearRecyclerViewManager;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.FocusChangeEvent;
import com.cytarex.bspace.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 经纪人详情页面
 */
public class BrokerDetailActivity extends BaseActivity implements View.OnClickListener, BrokerSpaceAdapter.OnSpaceItemClickListener, BrokerSpaceAdapter.OnSpaceProjectClickListener {
    /**
     * Set as the tag of both request types this screen queues, so onDestroy can drop them all with
     * a single cancelAll call.
     */
    private static final String TAG = "BrokerDetailActivity";

    @InjectView(value = R.id.broker_detail_recycler_view)
    private RecyclerView spaceRecyclerView;
    @InjectView(value = R.id.broker_detail_cjcount)
    private TextView cjCountText;
    @InjectView(value = R.id.broker_detail_more_space)
    private RelativeLayout moreSpaceLayout;

    private View ratingView;// 动态导入的评价视图
    /**
     * A ViewStub can be inflated only once, so this flag makes showRatings inflate on its first
     * call and reuse ratingView afterwards.
     */
    private boolean ratingInflated;//动态导入评价布局是否被导入
    private RecyclerView ratingRecyclerView;//评价RecyclerView
    private RelativeLayout moreRatingLayout;//更多评价布局
    private TextView ratingCountText;//评价个数

    @InjectView(value = R.id.back)
    private ImageView backView; //返回键

    @InjectView(value = R.id.head_bg)
    private LinearLayout headBg;

    @InjectView(value = R.id.cover_layer)
    private ImageView coverLayer;

    @InjectView(value = R.id.tltle1)
    private ImageView titleImage;

    /**
     * Sent as bid in the detail request and passed on as the bid extra to the rating and
     * space-list screens; the space-list case parses it to an int.
     */
    private String agentId; //经济人ID
    /**
     * Holds the last body returned with ret 1; updateFocus, the space-item callbacks and the
     * rating count all read it after the load.
     */
    private BrokerDetailResult.BodyBean brokerInfo;

    //经济人信息
    @InjectView(value = R.id.img_header)
    private CircleImageView headerImage;
    @InjectView(value = R.id.head_name)
    private TextView nameText;
    @InjectView(value = R.id.head_sex)
    private ImageView sexImage;
    @InjectView(value = R.id.head_underarea)
    private RecyclerView underareaRecyclerView;
    @InjectView(value = R.id.his_concern)
    private TextView hisConcernText;
    @InjectView(value = R.id.be_concern)
    private TextView beConcernText;
    @InjectView(value = R.id.call_him)
    private TextView callButton;
    @InjectView(value = R.id.concern_him)
    private TextView concernButton;

    /**
     * Backing list owned by underareaAdapter; showBroker clears and refills this same object and
     * then notifies, so the adapter never needs a new list.
     */
    private ArrayList<String> underareaList;
    private UnderAreaAdapter underareaAdapter;
    /**
     * Same in-place pattern as underareaList: kjsAdapter was built on this object, and showBroker
     * only clears, refills and notifies it.
     */
    private ArrayList<BrokerDetailResult.BodyBean.KjsListBean> kjsList; //正在出租的空间列表
    private BrokerSpaceAdapter kjsAdapter;

    private View myRatingView;
    private boolean myRatingInflated;
    private TextView myRatingText; //我的详解

    private View baseInfoView;
    private boolean baseInfoInflated; //动态导入基本资料是否被导入
    private TextView joinTimeText;
    private TextView rankText;
    private TextView showsCountsText;
    private TextView kjsCountsText;
    private TextView infoCjCountText;
    private TextView cjMoneyText;
    private TextView cjAreaText;
    private TextView infoGoodNumText; //个人信息-好评个数

    /**
     * 1 when the current user follows the broker, 0 otherwise; set on load and after a successful
     * focus update, and read by onClick to pick unfollow "2" or follow "1".
     */
    private int focusState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_detail);
        // getStringExtra yields null when the extra is absent.
        agentId = getIntent().getStringExtra("agentId");
        // Must run before loadBrokerDetail so the lists and adapters exist when the response
        // callback fills them.
        setupLists();
        loadBrokerDetail();
    }


    private void setupLists() {
        underareaList = new ArrayList<>();
        underareaAdapter = new UnderAreaAdapter(underareaList, this);
        underareaRecyclerView.setAdapter(underareaAdapter);
        underareaRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        kjsList = new ArrayList<>();
        kjsAdapter = new BrokerSpaceAdapter(kjsList, this);
        spaceRecyclerView.setAdapter(kjsAdapter);
        spaceRecyclerView.setLayoutManager(new FullyLinearRecyclerViewManager(BrokerDetailActivity.this));
        spaceRecyclerView.addItemDecoration(new SpacingItemDecoration(this, R.dimen.home_recycle_divider));

        // The wrapper is built around this activity, so taps reach onClick, which switches on the
        // view id.
        backView.setOnClickListener(new DebouncedClickListener(this));
        headerImage.setOnClickListener(new DebouncedClickListener(this)); //点击头像跳转
    }

    private void loadBrokerDetail() {
        BrokerDetailParam param = new BrokerDetailParam();
        param.setBid(agentId);
        // Both callbacks call dismissLoading first, so the indicator clears whether the request
        // succeeds or fails.
        showLoading(false);

        //请求
        ApiRequest request = new ApiRequest<BrokerDetailResult>(ApiUrls.brokerDetailUrl, param, BrokerDetailResult.class, null
                , new Response.Listener<BrokerDetailResult>() {

            @Override
            public void onResponse(BrokerDetailResult result) {
                dismissLoading();
                // ret 1 is the success code; a ret of 1 with a null body leaves the page unfilled
                // and shows no toast.
                if (result.getRet() == 1) {
                    if (result.getBody() != null) {
                        brokerInfo = result.getBody();
                        showBroker(result.getBody());

                    }
                } else {
                    Toast.makeText(BrokerDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(BrokerDetailActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        // Tagged so that onDestroy can cancel it.
        request.setTag(TAG);
        RequestManager.getInstance().

                addToRequestQueue(request);
    }

    private void showBroker(BrokerDetailResult.BodyBean brokerInfo) {
        // Any value other than exactly "1", null included, falls to the green branch, since
        // "1".equals(null) is false.
        if ("1".equals(brokerInfo.getIsofficial())) {
            headBg.setBackgroundResource(R.mipmap.blue_bg);
            coverLayer.setImageResource(R.mipmap.bluecover_layer);
            titleImage.setImageResource(R.mipmap.blue_title);
            underareaAdapter.setStyle(1);

        } else {
            headBg.setBackgroundResource(R.mipmap.green_bg);
            coverLayer.setImageResource(R.mipmap.green_bluecover_layer);
            titleImage.setImageResource(R.mipmap.green_title);
            underareaAdapter.setStyle(0);
        }

        //经纪人信息
        String imgurl = KeyboardUtils.getImageUrl(brokerInfo.getFace());
        headerImage.setImageUrl(imgurl, RequestManager.getInstance().getImageLoader());
        headerImage.setDefaultImageResId(R.mipmap.login_avatar);
        headerImage.setErrorImageResId(R.mipmap.login_avatar);

        if ("1".equals(brokerInfo.getIsofficial())) {
            headerImage.setBorderColor(ContextCompat.getColor(context, R.color.qian_lan));
        } else {
            headerImage.setBorderColor(ContextCompat.getColor(context, R.color.qian_lv));
        }

        nameText.setText(brokerInfo.getTruename());

        if ("1".equals(brokerInfo.getIsofficial())) {
            // Only the exact string 男 selects the male icon; null, empty or any other value shows
            // the female variant of the current theme.
            if ("男".equals(brokerInfo.getSex())) {
                sexImage.setImageResource(R.mipmap.men);
            } else {
                sexImage.setImageResource(R.mipmap.women);
            }
        } else {
            if ("男".equals(brokerInfo.getSex())) {
                sexImage.setImageResource(R.mipmap.green_men);
            } else {
                sexImage.setImageResource(R.mipmap.green_women);
            }
        }


        // A null or empty value leaves the list as it was; "A,B" would show two chips, A and B.
        if (!TextUtils.isEmpty(brokerInfo.getUnderarea())) {
            underareaList.clear();
            underareaList.addAll(splitUnderareas(brokerInfo.getUnderarea())); //涉及商圈
            underareaAdapter.notifyDataSetChanged();
        }

        // Appending "" turns the count into a String, so setText shows it as text; an int passed
        // alone would select the resource-id overload of setText.
        hisConcernText.setText(brokerInfo.getMyForFocus() + ""); //关注他人
        beConcernText.setText(brokerInfo.getFocusForMy() + ""); //关注我的
        callButton.setOnClickListener(new DebouncedClickListener(this)); //致电给他
        concernButton.setOnClickListener(new DebouncedClickListener(this));//关注他

        // Any value other than 1 is normalised to 0, so focusState only ever holds 0 or 1.
        focusState = brokerInfo.getIsFocus();
        if (focusState == 1) {
            focusState = 1;
            concernButton.setText(getString(R.string.space_detail_attention_finish));
        } else {
            focusState = 0;
            concernButton.setText(getString(R.string.space_detail_attention_me));
        }

        //动态导入基本资料或我的详解
        if ("1".equals(brokerInfo.getIsofficial())) {
            showBaseInfo(brokerInfo);
        } else if (!TextUtils.isEmpty(brokerInfo.getIntroduce())) {
            showIntroduce(brokerInfo.getIntroduce());
        }

        //正在租售的空间列表
        kjsList.clear();
        kjsList.addAll(brokerInfo.getKjsList());
        kjsAdapter.notifyDataSetChanged();
        kjsAdapter.setOnItemClickListener(this);
        kjsAdapter.setOnProjectClickListener(this);
        // Shows the space count between the all_space_2 prefix and the kuo_hao_hou suffix, e.g.
        // prefix + "12" + suffix.
        cjCountText.setText(getString(R.string.all_space_2) + brokerInfo.getKjsCounts() + getString(R.string.kuo_hao_hou));
        moreSpaceLayout.setOnClickListener(new DebouncedClickListener(this));

        //动态导入评价
        if ("1".equals(brokerInfo.getIsofficial())) {
            showRatings(brokerInfo.getEvList());
        }

    }

    /**
     * 将字符串分割为商圈列表
     *
     * @param underareas 字符串
     * @return 商圈列表
     */
    private List<String> splitUnderareas(String underareas) {
        // String.split drops trailing empty strings but keeps inner ones: "A,,B," gives [A, "",
        // B]. Arrays.asList returns a fixed-size view, which the caller copies with addAll.
        List<String> underareaList = Arrays.asList(underareas.split(","));
        return underareaList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:  //返回销毁
                this.finish();
                break;

            case R.id.concern_him: //关注他
                // checkLogin returns false when a token exists, so this branch runs only for
                // logged-in users; otherwise the user has already been sent to login.
                if (!checkLogin()) {
                    if (focusState == 1) {
                        updateFocus("2");
                    } else {
                        updateFocus("1");
                    }
                    // Posted right after the request is queued, before its response, and whether
                    // or not the update later succeeds.
                    FocusChangeEvent event = new FocusChangeEvent();
                    EventBus.getDefault().post(event);
                }
                break;

            case R.id.call_him:  //致电给他
                // brokerInfo is set only after a successful load; a tap before then throws a
                // NullPointerException here and in the other brokerInfo cases except the avatar.
                String phoneUri = "tel:" + brokerInfo.getMobile();
                callPhone(phoneUri);
                break;

            // Reachable only after showRatings attached the click listener to this layout.
            case R.id.broker_detail_more_rating: //更多评价
                Intent ratingIntent = new Intent();
                ratingIntent.setClass(BrokerDetailActivity.this, SeeTheEvaluationActivity.class);
                ratingIntent.putExtra("bid", agentId);
                startActivity(ratingIntent);
                break;

            case R.id.broker_detail_more_space: //更多空间
                Intent spaceIntent = new Intent();
                spaceIntent.setClass(BrokerDetailActivity.this, AllPublishSpaceActivity.class);
                // Integer.parseInt throws NumberFormatException if agentId is null or not a
                // decimal integer string.
                spaceIntent.putExtra("bid", Integer.parseInt(agentId));
                spaceIntent.putExtra("Isofficial", brokerInfo.getIsofficial());
                startActivity(spaceIntent);
                break;
            case R.id.img_header: //点击头像
                // Unlike the other cases, the avatar tap is ignored until the detail has loaded.
                if (brokerInfo == null) {
                    break;
                }
                Intent intent = new Intent(BrokerDetailActivity.this, SingleImgActivity.class);
                intent.putExtra("url", brokerInfo.getFace());
                startActivity(intent);
                break;
        }
    }

    /**
     * 关注或取消关注经纪人
     */
    private void updateFocus(final String status) {
        FoucsAddParam param = new FoucsAddParam();
        // Uses the bid from the loaded body rather than agentId, so brokerInfo must be set first.
        param.setFoucsbkid(brokerInfo.getBid());
        param.setFstatus(status);

        showLoading(true);

        //请求
        ApiRequest request = new ApiRequest<BaseResult>(ApiUrls.focusAddUrl, param, BaseResult.class, null
                , new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                // On any other ret, the label and focusState stay unchanged and no message is
                // shown.
                if (result.getRet() == 1) {
                    // status is final so the callback can read it: "1" moves to the followed
                    // state, and any other value moves to not-followed.
                    if ("1".equals(status)) {
                        focusState = 1;
                        concernButton.setText(getString(R.string.space_detail_attention_finish));
                    } else {
                        focusState = 0;
                        concernButton.setText(getString(R.string.space_detail_attention_me));
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(BrokerDetailActivity.this, R.string.error_response, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().

                addToRequestQueue(request);
    }

    /**
     * 动态导入我的详解（非官方人员）
     */
    private void showIntroduce(String introduce) {
        //导入我的详解布局
        if (!myRatingInflated) {
            // A second inflate of the same ViewStub throws IllegalStateException because the stub
            // is detached from its parent, which is why the flag guards this block.
            ViewStub ratingViewStub = (ViewStub) findViewById(R.id.broker_my_rating_import);
            myRatingView = ratingViewStub.inflate();
            myRatingInflated = true;
        }

        //动态导入我的详解部分控件
        myRatingText = (TextView) myRatingView.findViewById(R.id.my_rating);
        myRatingText.setText(getString(R.string.my_introduction) + introduce);
    }

    /**
     * 动态导入基本资料（官方人员）
     */
    private void showBaseInfo(BrokerDetailResult.BodyBean brokerInfo) {
        //导入基本信息
        if (!baseInfoInflated) {
            // Same once-only inflation guard as showIntroduce, using its own flag.
            ViewStub baseInfoViewStub = (ViewStub) findViewById(R.id.broker_base_information_import);
            baseInfoView = baseInfoViewStub.inflate();
            baseInfoInflated = true;
        }

        //初始化基本资料视图
        joinTimeText = (TextView) baseInfoView.findViewById(R.id.broker_info_jointime);
        rankText = (TextView) baseInfoView.findViewById(R.id.broker_info_rank);
        infoCjCountText = (TextView) baseInfoView.findViewById(R.id.broker_info_cjcount);
        kjsCountsText = (TextView) baseInfoView.findViewById(R.id.broker_info_kjscounts);
        showsCountsText = (TextView) baseInfoView.findViewById(R.id.broker_info_showscounts);
        cjMoneyText = (TextView) baseInfoView.findViewById(R.id.broker_info_cjmoney);
        cjAreaText = (TextView) baseInfoView.findViewById(R.id.broker_info_cjarea);
        infoGoodNumText = (TextView) baseInfoView.findViewById(R.id.broker_info_goodnum);

        //设置视图数值
        if (brokerInfo.getJointime() != 0) {
            joinTimeText.setText(brokerInfo.getJointime() + getString(R.string.year));
        } else {
            joinTimeText.setText(getString(R.string.empty_data));
        }

        rankText.setText(getString(R.string.lv_text) + brokerInfo.getRank());

        // A deal count of 0 shows the placeholder instead of "0".
        if (brokerInfo.getCjCount() != 0) {
            infoCjCountText.setText(brokerInfo.getCjCount() + "");
        } else {
            infoCjCountText.setText(getString(R.string.empty_data));
        }

        // isEmptyValue treats null, "" and "0" as missing, and all three show the placeholder.
        if(!isEmptyValue(brokerInfo.getShowsCounts())){
            showsCountsText.setText(brokerInfo.getShowsCounts());
        }else{
            showsCountsText.setText(getString(R.string.empty_data));
        }

        if(!isEmptyValue(brokerInfo.getKjsCounts())){
            kjsCountsText.setText(brokerInfo.getKjsCounts());
        }else{
            kjsCountsText.setText(getString(R.string.empty_data));
        }

        // A money value that NumberParser turns into 0 shows the placeholder; "12.5" shows "12.5"
        // followed by the wan_yuan suffix.
        if (NumberParser.parseDouble(brokerInfo.getCjMoney()) != 0) {
            cjMoneyText.setText(brokerInfo.getCjMoney() + getString(R.string.wan_yuan));
        } else {
            cjMoneyText.setText(getString(R.string.empty_data));
        }

        if (brokerInfo.getCjArea() != 0) {
            cjAreaText.setText(brokerInfo.getCjArea() + getString(R.string.unit_mi));
        } else {
            cjAreaText.setText(getString(R.string.empty_data));
        }

        // Unlike the fields above, no placeholder is applied to the good-rating count.
        infoGoodNumText.setText(brokerInfo.getGoodnum());
    }

    /**
     * 判断数值为空则返回true
     */
    private boolean isEmptyValue(String value) {
        // null is checked first, then "0", then "", so each returns true; "00" and " " are not
        // treated as empty and return false.
        if (value == null) {
            return true;
        } else if ("0".equals(value)) {
            return true;
        }else if(TextUtils.isEmpty(value)){
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // position indexes brokerInfo's list, whose items showBroker copied into kjsList in the
        // same order, so both lists match. A typeid of "11" opens the office detail screen; any
        // other value opens the general one.
        if ("11".equals(brokerInfo.getKjsList().get(position).getTypeid())) {
            intent.setClass(BrokerDetailActivity.this, OfficeBSpaceDetailActivity.class);
        } else {
            intent.setClass(BrokerDetailActivity.this, SpaceDetailsActivity.class);
        }
        intent.putExtra("kjid", brokerInfo.getKjsList().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onProjectClick(View view, int position) {
        // Passes the tapped item's projectid, typeid and pytype, again indexed through
        // brokerInfo's list.
        AppUtils2.openHouseDetail(context, brokerInfo.getKjsList().get(position).getProjectid(), brokerInfo.getKjsList().get(position).getTypeid(), brokerInfo.getKjsList().get(position).getPytype());
    }

    /**
     * 动态导入评价列表
     */
    private void showRatings(List<BrokerDetailResult.BodyBean.EvListBean> ratingList) {
        //导入评价布局
        if (!ratingInflated) {
            ViewStub ratingViewStub = (ViewStub) findViewById(R.id.broker_detail_rating_import);
            ratingView = ratingViewStub.inflate();
            ratingInflated = true;
        }

        //动态导入评价部分控件
        ratingRecyclerView = (RecyclerView) ratingView.findViewById(R.id.broker_detail_rating_recycler);
        moreRatingLayout = (RelativeLayout) ratingView.findViewById(R.id.broker_detail_more_rating);
        ratingCountText = (TextView) ratingView.findViewById(R.id.broker_detail_pjcount);

        // A new adapter is built on every call, over the list from the response rather than a
        // copy.
        BrokerRatingAdapter ratingAdapter = new BrokerRatingAdapter(ratingList, this);
        ratingRecyclerView.setAdapter(ratingAdapter);
        ratingRecyclerView.setLayoutManager(new FullyLinearRecyclerViewManager(BrokerDetailActivity.this));
        moreRatingLayout.setOnClickListener(new DebouncedClickListener(this));

        // Reads evCount from the brokerInfo field rather than a parameter; onResponse assigns that
        // field before calling showBroker, so it is the same body.
        ratingCountText.setText(getString(R.string.all_rating) + brokerInfo.getEvCount() + getString(R.string.kuo_hao_hou));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.putExtra("isFosus", focusState);
        setResult(RESULT_OK);
        // Cancels every request tagged TAG, both the detail load and any focus update, so no
        // callback touches views after destroy.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Returns true when the stored token is empty, after routing the user to login with "1"; false
     * means a token exists.
     */
    private boolean checkLogin() {
        PreferUserUtils user = PreferUserUtils.getInstance(this);
        if (TextUtils.isEmpty(user.getToken())) {
            KjjBRouter.toLogin(context, "1");
            return true;
        }
        return false;
    }

}
