/*
 * Lists routes that match a search keyword and lets the user sign in with the current location.
 * loadRoutes posts the keyword and appends the returned rows to routes, which the adapter renders.
 * Clearing the search box, or tapping the search icon with a keyword, empties the list and loads
 * again. Tapping the right button checks the fine-location permission, then builds and starts a
 * Baidu LocationClient. Each usable fix that LocationReceiver gets becomes a TimeCoordParam and is
 * uploaded by uploadSign, whose callbacks stop locating and, on success, turn canSign false.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.TrackListAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.RouteParam;
import com.cytarex.bspace.http.param.TimeCoordParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.RouteFirstResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 轨迹签到
 */
public class TrackActivity extends BaseActivity implements TextWatcher, View.OnClickListener, TrackListAdapter.OnTrackClickListener {

    private static final String TAG = "TrackActivity";
    @InjectView(value = R.id.common_right_tv)
    private TextView rightText;
    /**
     * Filled from the part of the location time before the first space; a later time string
     * without a space leaves the value from an earlier fix.
     */
    private String trajectoryDate; //上传轨迹签到的时间 date
    /**
     * Holds the part after the space, then is cut to hours and minutes before upload; null until a
     * location time containing a space arrives.
     */
    private String trajectoryTime; //上传轨迹签到的 time
    @InjectView(value = R.id.crm_trask_et)
    private EditText searchEdit;
    @InjectView(value = R.id.crm_trask_iv)
    private ImageView searchIcon;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.track_recyclerView)
    private RecyclerView recyclerView;
    /**
     * Trimmed search text, updated on every edit and sent as the kw field; an empty string is
     * still sent when the box is cleared.
     */
    private String keyword = "";
    /**
     * The adapter gets this same list object, so it is changed in place with clear and addAll,
     * each followed by notifyDataSetChanged, never replaced.
     */
    private ArrayList<RouteFirstResult.RoutefirstResult> routes = new ArrayList<RouteFirstResult.RoutefirstResult>();
    private TrackListAdapter adapter;
    /** The list request in flight, if any; a new load cancels it so its rows are not appended. */
    private ApiRequest<RouteFirstResult> listRequest;


    /**
     * 百度定位客户端
     */
    private LocationClient locationClient = null;
    /**
     * 定位监听
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private String userId;
    /**
     * Starts true and turns false only after the server accepts a sign upload, after which the
     * button shows a notice instead of locating again.
     */
    private boolean canSign = true;
    /**
     * Lets the first tap on a non-empty search box select all its text; a search resets it to
     * true, so the next tap selects again.
     */
    private boolean CanSelectAll=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_track);
        styleButtonAndLoadRoutes();
        setupViews();
    }

    /**
     * Besides styling the right button this issues the list load, and it is called again for each
     * new search, reapplying the same style.
     */
    private void styleButtonAndLoadRoutes() {
        rightText.setBackgroundResource(R.drawable.common_btn_selector);
        rightText.setTextColor(Color.WHITE);
        // Height and padding are given in dp and converted to pixels for the screen density.
        rightText.setHeight(DisplayUtils.dpToPx(this, 21.0F));
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(12);
        rightText.setPadding(DisplayUtils.dpToPx(this, 8.0F), DisplayUtils.dpToPx(this, 0.0F), DisplayUtils.dpToPx(this, 8.0F), DisplayUtils.dpToPx(this, 0.0F));
        rightText.setOnClickListener(new DebouncedClickListener(this));
        loadRoutes();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_LOCATION_PERMISSION) {
            // An empty grantResults array counts as a denial and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The sign flow does not resume by itself; the user has to tap the button again.
                Toast.makeText(TrackActivity.this, "权限申请成功,请重新签到", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TrackActivity.this, "拒绝访问", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void loadRoutes() {
        if (listRequest != null) {
            listRequest.cancel();
        }
        // Without a stored uid nothing is requested and the list stays as it is.
        userId = PreferUserUtils.getInstance(this).getUid();
        if (!TextUtils.isEmpty(userId)) {
            RouteParam param = new RouteParam();
            param.setKw(keyword);
            showLoading(true);
            ApiRequest<RouteFirstResult> mRequest = new ApiRequest<>(ApiUrls.guijiIndexUrl, param, RouteFirstResult.class, null, new Response.Listener<RouteFirstResult>() {
                @Override
                public void onResponse(RouteFirstResult response) {
                    dismissLoading();
                    // ret 1 marks success; any other value shows the server message and leaves the
                    // list unchanged.
                    if (response.getRet() == 1) {
                        if (response.getBody() != null) {
                            // Rows are appended, not swapped in, so each caller clears routes
                            // before a fresh search.
                            routes.addAll(response.getBody());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    MessageUtils.logErrorWithTag(TrackActivity.TAG, error.getMessage());
                }
            });
            // The sign upload uses the same tag, so onDestroy cancels both kinds of request.
            mRequest.setTag(TrackActivity.TAG);
            listRequest = mRequest;
            RequestManager.getInstance().addToRequestQueue(mRequest);
        }
    }


    /**
     * Must run after styleButtonAndLoadRoutes in onCreate because the adapter is created here; a response arriving
     * before the adapter exists would hit a null adapter.
     */
    private void setupViews() {
        backButton.setOnClickListener(this);
        adapter = new TrackListAdapter(routes, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnClickListener(new DebouncedClickListener(this));
        searchIcon.setOnClickListener(new DebouncedClickListener(this));
        rightText.setOnClickListener(new DebouncedClickListener(this));
    }


    @Override
    public void onItemClick(View view, String position) {
        // The adapter reports the row index as a string; it is parsed back and used as an index
        // into routes, so "2" opens the third route.
        int pos = Integer.parseInt(position);
        Intent intent = new Intent(this, RouteListActivity.class);
        // Only the route's uid is passed on, under the key "meuid".
        intent.putExtra("meuid", routes.get(pos).getUid());
        startActivity(intent);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read from the widget and trimmed, so a box holding only spaces counts as empty.
        keyword = searchEdit.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)){
            searchIcon.setImageResource(R.mipmap.nav_search_icon);
            // Clearing the box reloads with an empty keyword; routes is cleared first because
            // loadRoutes only appends.
            routes.clear();
            adapter.notifyDataSetChanged();
            styleButtonAndLoadRoutes();
        }else{
            // A non-empty keyword only changes the icon; the search waits for a tap on it.
            searchIcon.setImageResource(R.mipmap.search_icon_current);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.common_right_tv:
                //当前未签到则进行签到
                if (canSign) {
                    // On API 23 and up the runtime permission is checked first; if it is missing,
                    // the request is sent and this tap ends, and onRequestPermissionsResult asks
                    // the user to tap again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, AppConstants.REQUEST_LOCATION_PERMISSION);
                            canSign = true;
                            return;
                        }
                    }
                    // startLocating must come before start() because it creates the client, which
                    // is null before the first sign or after stopLocating. The loading dialog
                    // stays until the upload answers or a bad fix stops locating.
                    showLoading(true);
                    startLocating();
                    locationClient.start();
                } else {
                    MessageUtils.showShortSnackbar(rightText, "你已经签过到了");
                }
                break;
            case R.id.crm_trask_et:
                //全选
                if (searchEdit.getText().length() > 0 && CanSelectAll){
                    // Setting the text to itself and then selecting all highlights the keyword;
                    // the flag limits this to the first tap after a search.
                    CanSelectAll = false;
                    searchEdit.setText(searchEdit.getText().toString());
                    Selection.selectAll(searchEdit.getText());
                }
                break;
            case R.id.crm_trask_iv:
                //搜索
                if (!TextUtils.isEmpty(keyword)) {
                    // routes is cleared before reloading because loadRoutes appends, and
                    // CanSelectAll is reset so the next tap on the box selects the keyword.
                    routes.clear();
                    adapter.notifyDataSetChanged();
                    CanSelectAll = true;
                    styleButtonAndLoadRoutes();
                }
                break;
        }
    }

    /**
     * Receives fixes from the Baidu client; a null fix, or one without a time, stops locating with
     * no upload, and any other fix is sent as a sign upload.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //接收位置信息的回调
            if (location == null) {
                MessageUtils.logErrorWithTag(TrackActivity.TAG, "Receive location is null");
                TrackActivity.this.dismissLoading();
                stopLocating();
                return;
            }
            // Example: a time "<day> 14:25:37" splits on the space into date "<day>" and time
            // "14:25:37", which the next block cuts to "14:25".
            String time = location.getTime();
            if (time == null) {
                MessageUtils.logErrorWithTag(TrackActivity.TAG, "location time is null!!");
                TrackActivity.this.dismissLoading();
                stopLocating();
                return;
            }
            String[] dateStr;
            //时间以空格分为日期和时刻
            if (time.contains(" ")) {
                dateStr = time.split(" ");
                if (dateStr.length>1){
                    trajectoryDate = dateStr[0];
                    trajectoryDate = dateStr[0];
                    trajectoryTime = dateStr[1];
                }
            }
            MessageUtils.logErrorWithTag(TrackActivity.TAG, "TrajectoryDate: " + trajectoryDate + "  TrajectoryTime: "
                    + trajectoryTime);
            String[] strs;
            // Keeps only the first two colon-separated fields, so "14:25:37" becomes
            // ["14","25","37"] and then "14:25"; a value without ":" is sent unchanged.
            if (trajectoryTime != null && trajectoryTime.contains(":")) {
                strs = trajectoryTime.split(":");
                if (strs.length > 1)
                    trajectoryTime = strs[0] + ":" + strs[1];
            }

            MessageUtils.logVerbose("locaition received...Now time...:" + trajectoryTime);
            TimeCoordParam param = new TimeCoordParam();
            MessageUtils.logErrorWithTag(TrackActivity.TAG, "location time:" + location.getTime());
            param.setDate(trajectoryDate);
            param.setTime(trajectoryTime);
            param.setPos(location.getAddrStr());
            // Coordinates are sent as decimal strings built by string concatenation, in bd09ll,
            // the coordinate type set in startLocating.
            param.setLat(location.getLatitude() + "");
            param.setLng(location.getLongitude() + "");
            param.setUid(PreferUserUtils.getInstance(TrackActivity.this).getUid());
            // "1" is sent as the ifsign flag for this upload.
            param.setIfsign("1");
            MessageUtils.logInfoWithTag(TrackActivity.TAG, "当前上传时间:" + location.getTime());
            // Locating is not stopped here but in the upload callbacks, so the client and dialog
            // stay live until the server answers.
            uploadSign(getApplicationContext(), param);
        }
    }

    private void startLocating() {
        // A new client is made for each sign attempt, because stopLocating clears the field.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // bd09ll is the Baidu latitude/longitude system; address lookup is turned on so getAddrStr
        // can fill the pos field.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    private void stopLocating() {
        // The null check lets this run more than once; calls after the field is cleared do
        // nothing.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }
    }

    private void uploadSign(Context context, TimeCoordParam param) {
        if (param != null) {
            ApiRequest<BaseResult> mRequest = new ApiRequest<>(ApiUrls.guijiAddUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult response) {
                    TrackActivity.this.dismissLoading();
                    if (response.getRet() == 1) {
                        MessageUtils.logVerbose("上传成功" + new Date());
                        // From here on the right button shows a notice instead of locating; the
                        // failure paths below leave canSign true so the user can try again.
                        canSign = false;
                        MessageUtils.showShortSnackbar(rightText, "签到成功");
                        stopLocating();//停止定位

                    } else {
                        MessageUtils.logError("上传失败");
                        MessageUtils.showErrorSnackbar(rightText, response.getMsg());
                        stopLocating();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    TrackActivity.this.dismissLoading();
                    MessageUtils.showErrorSnackbar(rightText, "网络出错");
                    stopLocating();
                }
            });
            mRequest.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(mRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list load and any pending sign upload, both tagged with TAG, then releases
        // the location client.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        stopLocating();
    }
}
