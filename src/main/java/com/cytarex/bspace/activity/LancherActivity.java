/*
 * Launch screen that sets up the app on a fresh start and then opens the next screen. If another
 * activity of the app is still alive, it passes the intent's data string to the main activity and
 * finishes. Otherwise it takes the city from saved preferences or starts location updates, runs
 * app initialization, and posts a delayed MSG_NEXT. The handler waits at most one extra time for a
 * city. It then opens the welcome screen on first use, or one of two main activities chosen by
 * login and authentication state, passing the data string along.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.igexin.sdk.PushManager;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.service.DemoIntentService;
import com.cytarex.bspace.service.DemoPushService;
import com.cytarex.bspace.util.ActivityStackManager2;
import com.cytarex.bspace.util.AppInitializer;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;

public class LancherActivity extends BaseActivity {


    private static final String TAG = "LancherActivity";
    private static final int MSG_NEXT = 10;
    @InjectView(R.id.iv_welcome)
    private ImageView welcomeImage;
    /**
     * The intent's data string, passed on to whichever main activity is opened.
     */
    private String dataString;
    /**
     * Set once the fresh-start setup has run; after that, onNewIntent no longer reads the new data
     * string.
     */
    private boolean initialized;
    /**
     * Static, so the last known city is shared by every instance of this activity.
     */
    private static String currentCity = "";
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    private SessionPositionInfo positionInfo = SessionPositionInfo.getInstance();
    /**
     * Lets the handler wait for a city at most one extra time.
     */
    private boolean cityRequested = false;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so readIntentData reads its data
        // string.
        setIntent(intent);
        if (!initialized) {
            readIntentData();
        }
    }

    private void readIntentData() {
        if (getIntent() != null) {
            initialized = false;
            dataString = getIntent().getDataString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logStartup();

        // 重置弹出提示框标记
        PreferenceUtil.putBoolean(getApplicationContext(), "FORCE_QUIT_SHOWING", false);

        MessageUtils.logErrorWithTag("LancherActivity", PreferUserUtils.getInstance(getApplicationContext()).getUserInfo());
        readIntentData();

        // When other activities are alive, the launch counts as a return to the running app. The
        // data string goes to the main activity and this screen finishes, yet the layout and push
        // setup below still run.
        if (!ActivityStackManager2.getInstance().isNoActivityAlive()) {
            ActivityStackManager2.getInstance().notifyMainActivity(dataString);
            finish();
        } else {
            // A saved default city skips location lookup entirely.
            currentCity = PreferenceUtil.getString(this, "defaultCity", "");
            if (!TextUtils.isEmpty(currentCity)) {
                positionInfo.setCityName(currentCity);
            } else {
                startLocation();
            }

            AppInitializer.getInstance().initialize();
            // First routing check happens after 3 seconds.
            handler.sendEmptyMessageDelayed(MSG_NEXT, 3000);
            initialized = true;
        }
        setContentView(R.layout.activity_lancher);
        // Push setup runs on every launch, including the branch that has already called finish.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        welcomeImage.setImageResource(R.mipmap.welcome_icon);

    }

    /**
     * 启动地图定位
     */
    private void startLocation() {
        // 声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();

        option.setCoorType("bd09ll");
        // 需要返回地址信息
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);

        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                if (bdLocation != null) {
                    currentCity = bdLocation.getCity();
                    MessageUtils.logInfoWithTag(TAG, "当前位置" + currentCity);
                    // Only a non-empty name containing 市 is stored, with its last character
                    // removed; for example, "ABC市" becomes "ABC". Any other name stays only in
                    // currentCity and never reaches positionInfo.
                    if (!TextUtils.isEmpty(currentCity) && currentCity.lastIndexOf("市") != -1) {
                        currentCity = currentCity.substring(0, currentCity.length() - 1);
                        positionInfo.setCityName(currentCity);
                    }

                }

            }
        };

        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        locationClient.requestLocation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client when one was started, and removes any pending MSG_NEXT so the
        // handler cannot open a screen after the activity is destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NEXT:
                    if (!isFinishing()) {

                        // If no city is known yet, the check runs once more after 2 seconds. On
                        // that second pass routing goes ahead even without a city, so the longest
                        // wait is 5 seconds.
                        if (positionInfo.getCityName() == null && !cityRequested) {
                            handler.sendEmptyMessageDelayed(MSG_NEXT, 2000);
                            cityRequested = true;
                            return;
                        }

                        // ISWELCOME chooses between the first-use welcome screen and the main
                        // screens.
                        boolean isWelcome = PreferenceUtil.getBoolean(LancherActivity.this, "ISWELCOME", false);
                        if (isWelcome) {
                            // Only a logged-in, authenticated user gets this package's
                            // MainActivity; any other state opens the other MainActivity class.
                            Intent intent = new Intent();

                            // 跳转到主页
                            if (UserInfoUtils.isLoggedIn()){
                                if (UserInfoUtils.isAuthenticated()){
                                    intent.setClass(LancherActivity.this, MainActivity.class);
                                }else {
                                    intent.setClass(LancherActivity.this, com.dordator.spaceagent.operation.main.activity.MainActivity.class);
                                }
                            }else {
                                intent.setClass(LancherActivity.this, com.dordator.spaceagent.operation.main.activity.MainActivity.class);
                            }
                            intent.putExtra("dataString", dataString);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LancherActivity.this, WelcomeActivity.class);
                            startActivity(intent);
                        }
                        // The launch screen finishes after routing so it does not stay in the back
                        // stack.
                        LancherActivity.this.finish();
                    }
                    break;
            }
        }
    };


    /**
     * Writes a fixed startup message to the log at error level.
     */
    private void logStartup() {
        MessageUtils.logErrorWithTag(TAG, "正在绑定");

    }

}
