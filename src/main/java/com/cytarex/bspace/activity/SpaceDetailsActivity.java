/*
 * Loads one space by id, fills the detail views from the reply, and handles collecting, calling
 * the publisher and opening pictures. The id read in onCreate feeds both the detail request and
 * the collect request. houseItem stays null until a detail reply succeeds, and the click handlers
 * check it, so nothing is sent before then. collectState and markFlag carry the collect status
 * across replies: each successful collect call flips collectState, and markFlag records the change
 * so finishWithResult can report it. Both requests use TAG, so leaving the screen cancels
 * whichever one is still pending.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PicturesAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.MyCollectParam;
import com.cytarex.bspace.http.param.SpaceDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.http.result.SpaceDetailResult.HouseItem;
import com.cytarex.bspace.http.result.SpaceDetailResult.HouseItem.picarray;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;

/**
 * 空间详情 (厂房、仓库、商铺、土地等非写字楼空间; 写字楼走 OfficeBSpaceDetailActivity).
 * Extras from its ~30 callers: kjid (or tid), isMark (1 from the collect list / project list,
 * request 35), typeid / typeId, isruwei, bsid, filtermap. Loads kjDetailUrl (SpaceDetailParam ->
 * SpaceDetailResult), shows the listing and its pictures, calls the publisher and
 * collects / un-collects through kjCollectUrl. Leaving returns RESULT_OK; after a collect change
 * from a collect list (isMark 1) the result carries isMark 2 and the kjid, as the callers read it.
 */
public class SpaceDetailsActivity extends BaseActivity implements View.OnClickListener, PicturesAdapter.OnItemClickListener {
    /**
     * Tag for every request this screen queues and for its log lines; onDestroy cancels by it.
     */
    private static final String TAG = "SpaceDetailsActivity";

    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.space_details_collect_iv)
    private ImageView collectButton;
    @InjectView(R.id.space_details_title_tv)
    private TextView titleText;
    @InjectView(R.id.space_details_type_tv)
    private TextView typeText;
    @InjectView(R.id.space_details_price_tv)
    private TextView priceText;
    @InjectView(R.id.space_details_area_tv)
    private TextView areaText;
    @InjectView(R.id.space_details_layer_tv)
    private TextView layerText;
    @InjectView(R.id.space_details_address_tv)
    private TextView addressText;
    @InjectView(R.id.space_details_content_tv)
    private TextView contentText;
    @InjectView(R.id.space_details_pics_rv)
    private RecyclerView picsRecycler;
    @InjectView(R.id.space_details_call_tv)
    private TextView callButton;

    /**
     * The space id as a string, taken from "kjid" or, when that is empty, from "tid". It is parsed
     * to a number for each request.
     */
    private String kjid;
    /**
     * Starts at 0 by default, or 1 when the caller passed isMark 1. It becomes 2 once a collect
     * change succeeds for such a caller, and only 2 puts extras into the result.
     */
    private int markFlag;
    /**
     * 1 means collected and 0 means not. It comes from the reply's ifcollect and is flipped
     * locally after each successful collect call.
     */
    private int collectState;
    private HouseItem houseItem;
    /**
     * The same list instance the adapter holds, so bindDetail refills it in place and notifies the
     * adapter instead of passing a new list.
     */
    private final ArrayList<picarray> picList = new ArrayList<>();
    /**
     * Picture URLs in the same order as picList, so a grid position is also the index into this
     * list for the image browser.
     */
    private final ArrayList<String> picUrls = new ArrayList<>();
    private PicturesAdapter picAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_details);

        kjid = getIntent().getStringExtra("kjid");
        if (TextUtils.isEmpty(kjid)) {
            kjid = getIntent().getStringExtra("tid");
        }
        markFlag = getIntent().getIntExtra("isMark", 0);

        backButton.setOnClickListener(new DebouncedClickListener(this));
        collectButton.setOnClickListener(new DebouncedClickListener(this));
        callButton.setOnClickListener(new DebouncedClickListener(this));

        picAdapter = new PicturesAdapter(this, picList);
        picAdapter.setOnItemClickListener(this);
        picsRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        picsRecycler.setAdapter(picAdapter);

        // With no id the screen stays empty: no request is sent and houseItem stays null, so
        // collect and call taps do nothing.
        if (TextUtils.isEmpty(kjid)) {
            Toast.makeText(this, "该空间id为空,无法获取当前空间详情", Toast.LENGTH_SHORT).show();
            return;
        }
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by TAG drops both the detail and the collect request if either is still
        // pending, so their callbacks do not reach the views of a destroyed screen.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    private void requestDetail() {
        SpaceDetailParam param = new SpaceDetailParam();
        param.setKjid(NumberParser.parseInt(kjid));
        showLoading(true);
        ApiRequest<SpaceDetailResult> request = new ApiRequest<>(ApiUrls.kjDetailUrl, param, SpaceDetailResult.class, null,
                new Response.Listener<SpaceDetailResult>() {
                    @Override
                    public void onResponse(SpaceDetailResult response) {
                        dismissLoading();
                        // Success needs both ret 1 and a non-null body. Otherwise the server's
                        // message is shown and the views keep their layout defaults.
                        if (response.getRet() == 1 && response.getBody() != null) {
                            houseItem = response.getBody();
                            bindDetail();
                        } else {
                            Toast.makeText(SpaceDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // A network failure shows a fixed message anchored on the back button; the raw
                // error only goes to the log.
                MessageUtils.showErrorSnackbar(backButton, getResources().getString(R.string.net_error_msg));
                MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void bindDetail() {
        titleText.setText(houseItem.getTitle());
        // The collect icon follows ifcollect: 1 shows the selected icon and any other value shows
        // the plain one.
        collectState = houseItem.getIfcollect();
        collectButton.setImageResource(collectState == 1 ? R.mipmap.collection_pitch_on : R.mipmap.collection_office);

        // yixiang "1" is rent (the listing's own price unit), anything else sale in 万元.
        String unit;
        if ("1".equals(houseItem.getYixiang())) {
            typeText.setText(joinLabel(houseItem.getInduname(), getString(R.string.rent)));
            // priceunit is joined with "" to give the string form that ListingFormatter takes.
            unit = ListingFormatter.getRentPriceUnit(houseItem.getPriceunit() + "");
        } else {
            typeText.setText(joinLabel(houseItem.getInduname(), getString(R.string.sell)));
            unit = getString(R.string.wan_yuan);
        }
        // Each text falls back to empty_no_data when its value is null or empty. Otherwise the
        // price gets its unit appended and the area gets ㎡, so area "500" shows as "500㎡".
        priceText.setText(TextUtils.isEmpty(houseItem.getPrice()) ? getString(R.string.empty_no_data) : houseItem.getPrice() + unit);
        areaText.setText(TextUtils.isEmpty(houseItem.getArea()) ? getString(R.string.empty_no_data) : houseItem.getArea() + "㎡");
        layerText.setText(TextUtils.isEmpty(houseItem.getLayer()) ? getString(R.string.empty_no_data) : houseItem.getLayer());
        addressText.setText(TextUtils.isEmpty(houseItem.getAddress()) ? getString(R.string.empty_no_data) : houseItem.getAddress());
        contentText.setText(TextUtils.isEmpty(houseItem.getContent()) ? getString(R.string.empty_no_data) : houseItem.getContent());
        // The call button is hidden when there is no mobile, so the call branch in onClick runs
        // only for listings that have a number.
        callButton.setVisibility(TextUtils.isEmpty(houseItem.getMobile()) ? View.GONE : View.VISIBLE);

        // Both lists are cleared before refilling so a repeated load does not add duplicates. A
        // null picarr leaves both lists empty.
        picList.clear();
        if (houseItem.getPicarr() != null) {
            picList.addAll(houseItem.getPicarr());
        }
        picUrls.clear();
        for (picarray bean : picList) {
            picUrls.add(bean.picurl);
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * A name of "Warehouse" gives "Warehouse · " followed by the label; a null or empty name gives
     * just the label.
     */
    private static String joinLabel(String name, String rentOrSell) {
        return TextUtils.isEmpty(name) ? rentOrSell : name + " · " + rentOrSell;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                finishWithResult();
                break;
            case R.id.space_details_collect_iv:
                if (houseItem != null) {
                    collect();
                }
                break;
            case R.id.space_details_call_tv:
                if (houseItem != null) {
                    callPhone("tel:" + houseItem.getMobile());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, ImagesBrowseActivity.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("data", picUrls);
        startActivity(intent);
    }

    /**
     * act 1 collects, act 2 un-collects, as OfficeBSpaceDetailActivity sends it.
     */
    private void collect() {
        MyCollectParam param = new MyCollectParam();
        param.setKjid(NumberParser.parseInt(kjid));
        param.setAct(collectState == 0 ? 1 : 2);
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.kjCollectUrl, param, BaseResult.class, null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {
                            // The state is flipped locally from its value before the call instead
                            // of reloading the detail, so the icon and collectState stay in step
                            // without another request.
                            if (collectState == 0) {
                                collectState = 1;
                                collectButton.setImageResource(R.mipmap.collection_pitch_on);
                                Toast.makeText(SpaceDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            } else {
                                collectState = 0;
                                collectButton.setImageResource(R.mipmap.collection_office);
                                Toast.makeText(SpaceDetailsActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                            }
                            // Only a 1 is raised to 2, so callers that passed no isMark keep 0 and
                            // get no extras. Undoing a change still leaves 2, so the caller is
                            // told of a change even when the final state matches the start.
                            if (markFlag == 1) {
                                markFlag = 2;
                            }
                        } else {
                            Toast.makeText(SpaceDetailsActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Unlike the detail request, a collect failure shows the error's own message in a
                // toast.
                Toast.makeText(SpaceDetailsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Extras are added only after a collect change made for a caller that passed isMark 1.
        // Every other exit returns RESULT_OK with an empty intent.
        if (markFlag == 2) {
            data.putExtra("isMark", markFlag);
            data.putExtra("kjid", kjid);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through finishWithResult and returns true, so the default
        // back handling does not finish the screen with a cancelled result instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
