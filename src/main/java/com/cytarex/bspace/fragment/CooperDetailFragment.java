/*
 * Shows the detail of one intent record picked by the "tid" argument and lets the user open, call
 * or follow its broker, or edit the record. onActivityCreated reads the id, subscribes to
 * DetailEvent and calls loadDetail, which queues a request tagged TAG. On ret 1 the body is stored
 * in detail and passed to bindDetail, which fills the views and attaches the click listeners.
 * onClick reads broker data from detail, and those listeners are attached only inside bindDetail,
 * so clicks can only come after a successful load. A DetailEvent reloads the same record;
 * onDestroy cancels queued requests and unsubscribes.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.activity.EditCooperativeDistributionActivity;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FoucsAddParam;
import com.cytarex.bspace.http.param.IntentDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FoucsAddResult;
import com.cytarex.bspace.http.result.IntentDetailResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.EventTypes;
import com.cytarex.bspace.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 联盟意向详情fragment
 */

public class CooperDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the request tag and as the log tag; it is the class name, so it is the same for
     * every instance, and cancelAll(TAG) in onDestroy matches requests queued by any instance of
     * this class.
     */
    public static final String TAG = CooperDetailFragment.class.getName();

    /**
     * Read from the arguments Bundle, so each instance keeps its own value across recreation.
     */
    private int tid;
    @InjectView(R.id.cooper_weituo_num)
    private TextView weituoNum;
    @InjectView(R.id.cooper_publish_time)
    private TextView publishTime;
    @InjectView(R.id.cooper_name)
    private TextView name;
    @InjectView(R.id.cooper_type)
    private TextView type;
    @InjectView(R.id.cooper_area)
    private TextView area;
    @InjectView(R.id.cooper_area_unit)
    private TextView areaUnit;
    @InjectView(R.id.cooper_price)
    private TextView price;
    @InjectView(R.id.buchaoguo)
    private TextView priceLimitLabel;
    @InjectView(R.id.cooper_price_unit)
    private TextView priceUnit;
    @InjectView(R.id.cooper_company_type)
    private TextView companyType;
    @InjectView(R.id.cooper_ruzhutime)
    private TextView moveInTime;
    @InjectView(R.id.cooper_intent_region)
    private TextView intentRegion;
    @InjectView(R.id.cooper_other_need)
    private TextView otherNeed;
    @InjectView(R.id.cooper_face)
    private CircleImageView face;
    @InjectView(R.id.cooper_fuze_name)
    private TextView fuzeName;
    @InjectView(R.id.cooper_call)
    private TextView callButton;
    @InjectView(R.id.cooper_concern)
    private TextView concernButton;

    /**
     * Set only when a detail response has ret 1; onClick reads the broker id and mobile from it.
     */
    private IntentDetailResult.IntentItemAll detail;

    @InjectView(R.id.cooper_result)
    private TextView resultText;
    @InjectView(R.id.cooper_edit_layout)
    private RelativeLayout editLayout;
    @InjectView(R.id.cooper_result_layout)
    private RelativeLayout resultLayout;
    @InjectView(R.id.cooper_detail_agent_layout)
    private LinearLayout agentLayout;//经纪人栏

    /**
     * The Bundle is passed to setArguments, so "tid" is kept with this instance.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new CooperDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cooper_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before loadDetail because the request carries this id; getInt yields 0 when the
        // Bundle has no "tid" key.
        tid = getArguments().getInt("tid");

        //注册订阅者
        EventBus.getDefault().register(this, EventTypes.DetailEvent.class);
        // Called after subscribing, so a DetailEvent posted once this load is under way still
        // triggers a reload.
        loadDetail();
    }

    /**
     * 加载详情数据
     */
    private void loadDetail() {
        IntentDetailParam param = new IntentDetailParam();
        param.setTid(tid);
        param.setShowbroker(1);
        showLoading(false);
        ApiRequest<IntentDetailResult> request = new ApiRequest<>(ApiUrls.yxDetailUrl, param,
                IntentDetailResult.class, null, new Response.Listener<IntentDetailResult>() {
            @Override
            public void onResponse(IntentDetailResult result) {
                // The loading indicator is closed in both the success and failure branches, and
                // again in the error listener.
                dismissLoading();
                // ret 1 means success; any other value shows the server's message and leaves
                // detail and the views as they were.
                if (result.getRet() == 1) {
                    detail = result.getBody();//详情数据
                    bindDetail(result.getBody());
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // The tag lets onDestroy cancel this request if the fragment goes away first.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * 绑定详情
     */
    private void bindDetail(final IntentDetailResult.IntentItemAll data) {
        // Expects both getYxinfo() and getBkinfo() to be non-null, since every block dereferences
        // them without a check.
        weituoNum.setText(data.getYxinfo().getWtid());
        publishTime.setText(data.getYxinfo().getWtaddtime());
        name.setText(data.getYxinfo().getCustname());
        type.setText(data.getYxinfo().getTypename());
        String minArea = data.getYxinfo().getMinarea();
        String maxArea = data.getYxinfo().getMaxarea();
        // Empty and "0" both count as no value: min "0", max "200" shows "200"; min "50", max "0"
        // shows "50"; "50" and "50" shows "50"; "50" and "200" shows "50-200"; if both are missing
        // the area text is not set and keeps whatever it held before.
        if (TextUtils.isEmpty(minArea) || "0".equals(minArea)) {
            if (!TextUtils.isEmpty(maxArea) && !"0".equals(maxArea)) {
                area.setText(maxArea);
            }
        } else {
            if (TextUtils.isEmpty(maxArea) || "0".equals(maxArea)) {
                area.setText(minArea);
            } else {
                if (minArea.equals(maxArea)) {
                    area.setText(minArea);
                } else {
                    area.setText(minArea + "-" + maxArea);
                }
            }
        }
        // The raw maximum price is set here; the block below decides whether it is shown.
        price.setText(data.getYxinfo().getMaxprice());

        String priceUnitStr = "";
        String areaUnitStr = "";
        // The three typeid branches are identical: zslx 1 takes the unit from
        // ListingFormatter.getRentPriceUnit, with maxpriceUnit turned into a String by + "", and
        // any other zslx uses wan_yuan_mi, while the area unit is unit_mi. Any other typeid leaves
        // both units as empty strings.
        if ("11".equals(data.getYxinfo().getTypeid())) {
            if (1 == data.getYxinfo().getZslx()) {
                priceUnitStr = ListingFormatter.getRentPriceUnit(data.getYxinfo().getMaxpriceUnit() + "");
            } else {
                priceUnitStr = getString(R.string.wan_yuan_mi);
            }
            areaUnitStr = getString(R.string.unit_mi);
        } else if ("12".equals(data.getYxinfo().getTypeid())) {
            if (1 == data.getYxinfo().getZslx()) {
                priceUnitStr = ListingFormatter.getRentPriceUnit(data.getYxinfo().getMaxpriceUnit() + "");
            } else {
                priceUnitStr = getString(R.string.wan_yuan_mi);
            }
            areaUnitStr = getString(R.string.unit_mi);
        } else if ("15".equals(data.getYxinfo().getTypeid())) {
            if (1 == data.getYxinfo().getZslx()) {
                priceUnitStr = ListingFormatter.getRentPriceUnit(data.getYxinfo().getMaxpriceUnit() + "");
            } else {
                priceUnitStr = getString(R.string.wan_yuan_mi);
            }
            areaUnitStr = getString(R.string.unit_mi);
        }
        priceUnit.setText(priceUnitStr);
        // With no maximum price (empty or "0"), the label and the number are hidden and priceUnit
        // is reused to show empty_data, which overwrites the unit set above. Otherwise all three
        // are made visible again, which matters when a reload follows an earlier empty price.
        if (TextUtils.isEmpty(data.getYxinfo().getMaxprice()) || "0".equals(data.getYxinfo().getMaxprice())) {
            priceLimitLabel.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            priceUnit.setVisibility(View.VISIBLE);
            priceUnit.setText(getString(R.string.empty_data));
        } else {
            priceLimitLabel.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            priceUnit.setVisibility(View.VISIBLE);
        }
        areaUnit.setText(areaUnitStr);
        if (!TextUtils.isEmpty(data.getYxinfo().getIndustryname())) {
            companyType.setText(data.getYxinfo().getIndustryname());
        } else {
            companyType.setText(getString(R.string.empty_data));
        }
        // yjrz values 1 to 4 each map to a move-in text; any other value leaves moveInTime
        // unchanged.
        switch (data.getYxinfo().getYjrz()) {
            case 1:
                moveInTime.setText(1 + "个月内入驻");
                break;
            case 2:
                moveInTime.setText(3 + "个月内入驻");
                break;
            case 3:
                moveInTime.setText("半年内入驻");
                break;
            case 4:
                moveInTime.setText(getString(R.string.housed_now));
                break;
            default:
                break;
        }
        intentRegion.setText(data.getYxinfo().getYxareaname());
        if (!TextUtils.isEmpty(data.getYxinfo().getRequirements())) {
            otherNeed.setText(data.getYxinfo().getRequirements());
        } else {
            otherNeed.setText(getString(R.string.empty_data));
        }
        // The URL is built by KeyboardUtils.getImageUrl, and DiskCacheStrategy.ALL lets Glide
        // cache both the source and the resized image on disk.
        Glide.with(getActivity()).load(KeyboardUtils.getImageUrl(data.getBkinfo().getFace()))
                .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(face);
        // Every bind, including reloads, wraps this fragment in a fresh DebouncedClickListener, so
        // onClick is the single handler for all these views.
        face.setOnClickListener(new DebouncedClickListener(this));
        fuzeName.setText(data.getBkinfo().getTruename());
        fuzeName.setOnClickListener(new DebouncedClickListener(this));

        callButton.setOnClickListener(new DebouncedClickListener(this));
        concernButton.setOnClickListener(new DebouncedClickListener(this));
        // fstatus "1" disables the follow button; no other value re-enables it here, so a disabled
        // button stays disabled across reloads.
        if ("1".equals(data.getBkinfo().getFstatus())) {
            disableConcern();
        }

        // kfcheckstatus "2" shows the result row with the refusal reason; + "" turns the value
        // into text before it is set.
        if ("2".equals(data.getYxinfo().getKfcheckstatus())) {
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setText(data.getYxinfo().getKfrefusereason() + "");
        } else {
            resultLayout.setVisibility(View.GONE);
        }
        editLayout.setOnClickListener(new DebouncedClickListener(this));
        // The broker row is shown only when brokerbelong is "1".
        if ("1".equals(data.getBkinfo().getBrokerbelong())) {
            agentLayout.setVisibility(View.VISIBLE);
        } else {
            agentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Every case reads detail, which is assigned before bindDetail attaches the listeners that
        // lead here.
        switch (v.getId()) {
            case R.id.cooper_face:
            case R.id.cooper_fuze_name:
                // The analytics event ids "203", "204" and "205" are sent on the click, before the
                // action runs.
                MobclickAgent.onEvent(getActivity(), "203");
                Intent intent = new Intent();
                intent.setClass(getActivity(), BrokerDetailActivity.class);
                intent.putExtra("agentId", detail.getBkinfo().getBid());
                startActivity(intent);
                break;
            case R.id.cooper_call:
                MobclickAgent.onEvent(getActivity(), "204");
                // The call is made only when the host activity is a BaseActivity; otherwise the
                // click only records the analytics event.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).callPhone("tel:" + detail.getBkinfo().getMobile());
                }
                break;
            case R.id.cooper_concern:
                MobclickAgent.onEvent(getActivity(), "205");
                followBroker(detail.getBkinfo().getBid());
                break;
            //编辑
            case R.id.cooper_edit_layout:
                Intent editIntent = new Intent(getActivity(), EditCooperativeDistributionActivity.class);
                // Passes this instance's tid, not a value taken from detail.
                editIntent.putExtra("tid", tid);
                startActivity(editIntent);
                break;
        }
    }

    /**
     * 关注经纪人
     */
    private void followBroker(String fid) {
        // On ret 1 the follow button is disabled; any other ret closes the loading indicator and
        // shows nothing, and a network error shows network_failed.
        FoucsAddParam param = new FoucsAddParam();
        param.setFoucsbkid(fid);
        showLoading(true);
        ApiRequest<FoucsAddResult> request = new ApiRequest<>(ApiUrls.focusAddUrl, param, FoucsAddResult.class,
                null, new Response.Listener<FoucsAddResult>() {
            @Override
            public void onResponse(FoucsAddResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // 关注成功
                    disableConcern();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(getActivity(), R.string.network_failed, Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 禁用关注按钮
     */
    private void disableConcern() {
        // setClickable(false) stops the debounced listener from firing again, so the follow
        // request cannot be sent twice from this button.
        concernButton.setText(getString(R.string.space_detail_attention_finish));
        concernButton.setClickable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued requests are cancelled before unsubscribing, so no response reaches the fragment
        // after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        //反注册
        EventBus.getDefault().unregister(this, EventTypes.DetailEvent.class);
    }

    /**
     * Any DetailEvent reloads the same tid; bindDetail then overwrites the views with the new
     * data.
     */
    public void onEvent(EventTypes.DetailEvent event) {
        loadDetail();
    }
}
