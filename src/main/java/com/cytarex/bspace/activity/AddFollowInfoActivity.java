/*
 * Records a follow-up visit for one enterprise and posts it to the server. onCreate attaches the
 * recycler adapter, requests the recommendation and visit-result options, starts location, and
 * wires the listeners. The radio group sets `type` to 1 or 2, and that value picks both the
 * visible section and the branch taken by checkInput and submitFollow. The location receiver fills
 * address, latitude, longitude and `located`; submission needs `located`, and positionRunnable,
 * posted through `handler`, shows the location state. onFinishCleanup stops location, drops
 * pending posts and cancels requests tagged TAG.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.EnterpriseParamAdapter;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.base.CustomLifeCycleActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.EnterpriseFollowerAddParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.EnterpriseParamResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.util.ArrayList;

public class AddFollowInfoActivity extends CustomLifeCycleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Serves both as the log tag and as the request tag that onFinishCleanup cancels by.
     */
    public static final String TAG = AddFollowInfoActivity.class.getSimpleName();

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.enterprise_radiogroup)
    private RadioGroup enterpriseRadioGroup;
    @InjectView(value = R.id.recommend_layout)
    private LinearLayout recommendLayout;
    @InjectView(value = R.id.recommend_recycler)
    private RecyclerView recommendRecycler;
    @InjectView(value = R.id.cause_layout)
    private RelativeLayout causeLayout;
    @InjectView(value = R.id.cause_spinner)
    private TextView causeSpinner;
    @InjectView(value = R.id.explain_tv)
    private EditTextEmotionFilter explainText;
    @InjectView(value = R.id.position_tv)
    private TextView positionText;
    @InjectView(value = R.id.re_position_tv)
    private TextView rePositionText;
    @InjectView(value = R.id.submit_tv)
    private TextView submitText;

    private String enterpriseId;
    private EnterpriseParamAdapter recommendAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place. Each item's checked flag is
     * the user's selection, and checkInput reads it.
     */
    private ArrayList<EnterpriseParamResult.BodyBean.ParamBean> serviceParams = new ArrayList<>();
    /**
     * reasonIds and reasonTitles are parallel lists that checkInput rebuilds for type 1 and
     * submitFollow joins.
     */
    private ArrayList<String> reasonIds = new ArrayList<>();
    private ArrayList<String> reasonTitles = new ArrayList<>();
    /**
     * followerTitles and followerIds are parallel arrays filled by a successful parameter
     * response; before that they are null.
     */
    String[] followerTitles;
    String[] followerIds;
    private LocationClient locationClient = null;
    private LocationReceiver locationReceiver = new LocationReceiver();
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Becomes true when any location callback arrives, even one without coordinates, so it means
     * "an answer came", not "a fix was obtained".
     */
    private boolean located = false;
    /**
     * Starts at 1, so the recommend branch applies until the radio group reports a change.
     */
    private int type = 1;
    /**
     * Created in loadData on the UI thread; positionRunnable is posted to it, and cleanup nulls
     * it.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_info);
        // The adapter must be attached before loadData, because the parameter response calls
        // notifyDataSetChanged on it.
        initAdapter();
        loadData();
        initListeners();
    }

    //设置数据
    private void loadData() {
        // If the extra is absent this is null, and it is sent as is.
        enterpriseId = getIntent().getStringExtra("enterprise_id");
        loadEnterpriseParams();
        // The handler must exist before requestLocation, because the location callback posts
        // through it.
        handler = new Handler();
        requestLocation();
    }

    private void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener(this));
        enterpriseRadioGroup.setOnCheckedChangeListener(this);
        rePositionText.setOnClickListener(new DebouncedClickListener(this));
        causeLayout.setOnClickListener(new DebouncedClickListener(this));
        submitText.setOnClickListener(new DebouncedClickListener(this));
    }

    private void initAdapter() {
        recommendAdapter = new EnterpriseParamAdapter(this, serviceParams);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendRecycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        recommendAdapter.setItemClickListener(new EnterpriseParamAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the flag, so any number of items can be checked at once.
                if (serviceParams.get(position).isChecked()) {
                    serviceParams.get(position).setChecked(false);
                } else {
                    serviceParams.get(position).setChecked(true);
                }
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv: {
                finish();
                break;
            }
            case R.id.re_position_tv: {
                //再次定位，清除原有的位置信息
                this.located = false;
                address = "";
                latitude = "";
                longitude = "";
                schedulePositionUpdate();
                requestLocation();
                break;
            }
            case R.id.cause_layout: {
                // The menu lists followerTitles; a choice writes its id into causeSpinner's tag
                // and its title into the text.
                showReasonMenu("选择原因", causeSpinner, followerTitles);
                break;
            }
            case R.id.submit_tv: {
                if (checkInput()) {
                    submitFollow();
                }
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Switching outcome clears the explanation, so text written for one branch is not carried
        // into the other.
        switch (checkedId) {
            case R.id.enterprise_rbtn1: {
                type = 1;
                recommendLayout.setVisibility(View.VISIBLE);
                causeLayout.setVisibility(View.GONE);
                explainText.setText("");
                break;
            }
            case R.id.enterprise_rbtn2: {
                type = 2;
                recommendLayout.setVisibility(View.GONE);
                causeLayout.setVisibility(View.VISIBLE);
                explainText.setText("");
                break;
            }
        }
    }

    /**
     * 申请定位权限
     */
    private void requestLocation() {
        // The check is on the coarse permission but the request is for the fine one. On API levels
        // below M, location starts directly. onRequestPermissionsResult calls startLocation once
        // the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.REQUEST_LOCATION_PERMISSION);
        } else {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A denial leaves
        // `located` false, which keeps submission blocked.
        if (requestCode == AppConstants.REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    /**
     * 开启定位服务
     */
    private void startLocation() {
        // The client is built once and reused while non-null. The receiver nulls it after the
        // first callback, so a re-position builds a new one.
        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(locationReceiver);
            LocationClientOption option = new LocationClientOption();
            // Requests bd09ll coordinates plus an address string, which the receiver reads with
            // getAddrStr.
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
        }
        locationClient.start();
    }

    /**
     * 刷新定位结果的显示
     */
    private void schedulePositionUpdate() {
        // The thread only posts; positionRunnable itself runs on the handler's thread, the UI
        // thread where the handler was created.
        new Thread() {
            @Override
            public void run() {
                handler.post(positionRunnable);
            }
        }.start();
    }

    Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            // Three display states: an address shows as is; an answer without an address shows the
            // failure text; no answer yet shows the in-progress text.
            if (!TextUtils.isEmpty(address)) {
                positionText.setText(address);
            } else if (located) {
                positionText.setText("定位失败");
            } else {
                positionText.setText("定位中");
            }
        }
    };

    //弹出原因选择菜单
    public void showReasonMenu(String head, final TextView textView, String[] items) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager()).setTitle(head)
                .setItems(items).setListener(new ShowToUpMenu.MenuItemListener() {
            @Override
            public void onDismiss(ShowToUpMenu menu, boolean isShow) {

            }

            @Override
            public void onItemClick(ShowToUpMenu menu, int index) {
                // The handler reads the fields followerIds and followerTitles rather than `items`.
                // Index i matches in both because they are filled in the same loop.
                textView.setTag(followerIds[index]);
                textView.setText(followerTitles[index]);
            }
        }).show();
    }

    private boolean checkInput() {
        if (type == 1) {
            reasonIds.clear();
            reasonTitles.clear();
            // Collects the checked items in adapter order. Checking none is allowed; it gives
            // empty reason strings in submitFollow.
            for (EnterpriseParamResult.BodyBean.ParamBean paramBean : serviceParams) {
                if (paramBean.isChecked()) {
                    reasonIds.add(paramBean.getId());
                    reasonTitles.add(paramBean.getTitle());
                }
            }
            if (TextUtils.isEmpty(explainText.getText().toString())) {
                Toast.makeText(this, "请填写说明", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!located) {
                Toast.makeText(this, "请等待定位结果", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else if (type == 2) {
            // The tag must hold an integer string; -1 counts as no cause chosen.
            if (Integer.valueOf(causeSpinner.getTag().toString()) == -1) {
                Toast.makeText(this, "请选择失败原因", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(explainText.getText().toString())) {
                Toast.makeText(this, "请填写说明", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!located) {
                Toast.makeText(this, "请等待定位结果", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {
            // onCheckedChanged only ever sets 1 or 2; any other value is rejected.
            MessageUtils.logErrorWithTag(TAG, "必须选择拜访结果");
            return false;
        }
    }

    //获取跟进参数
    private void loadEnterpriseParams() {
        showLoading(true);
        ApiRequest request = new ApiRequest(ApiUrls.enterpriseParamUrl, new BaseParam(), EnterpriseParamResult.class, null, new Response.Listener<EnterpriseParamResult>() {
            @Override
            public void onResponse(EnterpriseParamResult result) {
                dismissLoading();
                // ret 1 means success; otherwise the server's message is shown.
                if (result.getRet() == 1) {
                    //推荐理由
                    serviceParams.clear();
                    // Refills the existing list instead of replacing it, because the adapter keeps
                    // a reference to this list.
                    serviceParams.addAll(result.getBody().getServiceParam());
                    recommendAdapter.notifyDataSetChanged();
                    //拜访结果
                    ArrayList<String> followerTitleList = new ArrayList<>();
                    ArrayList<String> followerIdList = new ArrayList<>();
                    for (EnterpriseParamResult.BodyBean.ParamBean paramBean : result.getBody().getFollowerParam()) {
                        followerTitleList.add(paramBean.getTitle());
                        followerIdList.add(paramBean.getId());
                    }
                    // Both arrays come from the same loop, so position i in each refers to the
                    // same option.
                    followerTitles = followerTitleList.toArray(new String[followerTitleList.size()]);
                    followerIds = followerIdList.toArray(new String[followerIdList.size()]);
                } else {
                    Toast.makeText(AddFollowInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // Tagged so onFinishCleanup can cancel this request with cancelAll(TAG).
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    //提交
    //type 1 pass, 2 fail
    //reason "1,5"/"2"
    private void submitFollow() {
        MessageUtils.logErrorWithTag(TAG, "submit()");
        showLoading(false);
        EnterpriseFollowerAddParam param = new EnterpriseFollowerAddParam();
        param.setEnterprise_id(enterpriseId);
        param.setType(type + "");
        //拜访成功与失败
        if (type == 1) {
            // Joins the ids with commas. For example, ids ["1","5"] give "1,5", a single id "2"
            // gives "2", and none gives "".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < reasonIds.size(); i++) {
                if (i == 0) {
                    stringBuffer.append(reasonIds.get(i));
                } else {
                    stringBuffer.append("," + reasonIds.get(i));
                }
            }
            param.setReason(stringBuffer.toString());
            // Titles are joined the same way into type_name, so their order matches the reason
            // ids.
            StringBuffer stringBuffer2 = new StringBuffer();
            for (int i = 0; i < reasonTitles.size(); i++) {
                if (i == 0) {
                    stringBuffer2.append(reasonTitles.get(i));
                } else {
                    stringBuffer2.append("," + reasonTitles.get(i));
                }
            }
            param.setType_name(stringBuffer2.toString());
        } else if (type == 2) {
            // Type 2 sends the one chosen id from the tag and its displayed title.
            param.setReason(causeSpinner.getTag().toString());
            param.setType_name(causeSpinner.getText().toString());
        } else {
            Toast.makeText(this, "出错了", Toast.LENGTH_SHORT).show();
            return;
        }
        param.setContent(explainText.getText().toString());
        // location_x receives latitude and location_y receives longitude; both are empty strings
        // when the fix failed.
        param.setAddress(address);
        param.setLocation_x(latitude);
        param.setLocation_y(longitude);
        ApiRequest request = new ApiRequest(ApiUrls.enterpriseFollowerAddUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                dismissLoading();
                if (baseResult.getRet() == 1) {
                    // RESULT_OK tells the caller that a follow-up was added.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddFollowInfoActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // Tagged like the parameter request, so cleanup cancels it too.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 清除任务
     */
    @Override
    public void onFinishCleanup() {
        // Location may still be running if no callback arrived before the screen closed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
            locationClient = null;
        }

        if (handler != null) {
            // Passing null removes every pending post, so positionRunnable cannot touch views
            // after finish.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Location is one-shot: the first callback unregisters the listener, stops the client
            // and drops it.
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(locationReceiver);
                locationClient.stop();
                locationClient = null;
            }
            // Set before the result is examined, so a failed or null result still unblocks
            // submission.
            located = true;
            if (bdLocation == null) {
                schedulePositionUpdate();
            } else {
                // Coordinates equal to Double.MIN_VALUE count as no fix. The fields are cleared,
                // so the display shows the failure text.
                if (bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                    address = "";
                    latitude = "";
                    longitude = "";
                    schedulePositionUpdate();
                    return;
                }
                address = bdLocation.getAddrStr();
                // Stored as strings by concatenation, the form submitFollow sends.
                latitude = bdLocation.getLatitude() + "";
                longitude = bdLocation.getLongitude() + "";
                MessageUtils.logErrorWithTag(TAG, "addStr= " + address + "   lat=" + latitude + "   lon=" + longitude);
                schedulePositionUpdate();
            }

        }
    }
}
