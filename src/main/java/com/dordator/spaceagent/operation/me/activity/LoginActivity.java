/*
 * Shows a login screen whose two pages, one fragment each, sit in a ViewPager that is kept in step
 * with a CommonTabLayout in both directions. The loginFrom value is injected from the launching
 * intent's URI and passed to both fragments and onward to the WeChat binding screen. The back key
 * and the continue view both go through onLocationFailed, which may open MainActivity and then
 * finishes. The WeChat button asks UMShareAPI for platform info; the result comes back through
 * onActivityResult, which forwards it to UMShareAPI so that authListener fires. A successful
 * result for either login request code also closes this screen.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.log.Logger;
import com.dordator.core.utils.ActivityStack;
import com.dordator.core.widgets.StretchTouchHelper;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.adapter.ViewPagerLoginAdapter;
import com.dordator.spaceagent.operation.me.fragment.MobileLoginFragment;
import com.dordator.spaceagent.operation.me.fragment.UserLoginFragment;
import com.dordator.spaceagent.operation.me.identity.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseBActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.iv_login_head)
    ImageView ivLoginHead;
    @BindView(R.id.viewpager_login)
    ViewPager viewpagerLogin;
    @BindView(R.id.sa_tab_login)
    CommonTabLayout tabLogin;
    @BindView(R.id.scroll_login)
    NestedScrollView scrollLogin;
    /**
     * Pages for the ViewPager, filled by initFragments; list index i is the page shown under tab
     * i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MobileLoginFragment mobileLoginFragment;
    private UserLoginFragment userLoginFragment;
    private ViewPagerLoginAdapter viewPagerAdapter;
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    /**
     * Tab labels in page order; initFragments gives each fragment the same title in the same
     * order.
     */
    private String[] tabTitles = new String[]{"手机快捷登录", "账号密码登录"};
    @com.baronzhang.android.router.annotation.inject.InjectUriParam
    String loginFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar while keeping insets stable.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Fills the field marked with @InjectUriParam (loginFrom) before anything below reads it,
        // including initFragments, which copies it into fragment arguments.
        com.baronzhang.android.router.Router.injectParams(this);
        setContentView(R.layout.sa_activity_login_new);
        if (loginFrom.equals("1")) {
        } else if (loginFrom.equals("1")) {
        }
    }

    @Override
    protected void initView() {
        // Builds one TabEntity per title so that tab index i matches page index i.
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabEntity(tabTitles[i]));
        }
        tabLogin.setTabData(tabItems);
        initFragments();
        // The adapter is given the list that initFragments just filled, so initFragments must run
        // first.
        viewPagerAdapter = new ViewPagerLoginAdapter(getSupportFragmentManager(), fragments);
        viewpagerLogin.setAdapter(viewPagerAdapter);

        new StretchTouchHelper(scrollLogin, ivLoginHead);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Selecting a tab moves the pager to the same index; reselecting a tab does nothing.
        tabLogin.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewpagerLogin.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The reverse direction: a swiped page updates the tab indicator, so tab and page
        // positions stay equal.
        viewpagerLogin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLogin.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One handler serves both bound views and branches on the view id.
     */
    @OnClick({R.id.iv_continue_view, R.id.iv_weixin_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_continue_view:
                onLocationFailed();
                break;
            case R.id.iv_weixin_login:
                // The result is delivered to authListener only after onActivityResult hands it to
                // UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * 选择登录或者返回按钮
     */
    private void onLocationFailed() {
        if (loginFrom.equals("1")) {
            // Starts MainActivity only when none is already on the ActivityStack, which avoids a
            // second copy behind this screen.
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }
        } else if (loginFrom.equals("1")) {
        }
        // Runs in every case, so leaving through back or continue always closes the login screen.
        finish();
    }

    private void initFragments() {
        // Clearing first keeps a repeated call from adding duplicate pages.
        fragments.clear();
        mobileLoginFragment = new MobileLoginFragment();
        Bundle b1 = new Bundle();
        // Each fragment gets its tab title and the injected loginFrom through its arguments
        // bundle.
        b1.putString("sa_title", "手机快捷登录");
        b1.putString("loginFrom", loginFrom);
        mobileLoginFragment.setArguments(b1);
        fragments.add(mobileLoginFragment);

        userLoginFragment = new UserLoginFragment();
        Bundle b2 = new Bundle();
        b2.putString("sa_title", "账号密码登录");
        b2.putString("loginFrom", loginFrom);
        userLoginFragment.setArguments(b2);
        fragments.add(userLoginFragment);
    }


    /**
     * Sets the margins of each tab through the TabLayout's private tab strip.
     */
    public void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Reads the private field mTabStrip of the TabLayout class by reflection, because the
            // tab views are not exposed otherwise.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics; for example, 8 dip at density
        // 2.0 gives 16.0, and the cast then truncates any fraction.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Removes the tab's own padding so that only the margins set below space the tabs.
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 2 on every tab means they share the strip's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * Receives the WeChat authorization result; all four callbacks log, but only onComplete
     * changes screens.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Logger.log(TAG, new Object[]{"Authorize start"});
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.log(TAG, new Object[]{"Authorize succeed"});
            // Copies the returned fields into extras; a key missing from the map gives a null
            // extra, because Map.get returns null.
            startActivity(new Intent(context, WXBIndMobileActivity.class)
                    .putExtra("accesstoken", data.get("accessToken"))
                    .putExtra("openid", data.get("openid"))
                    .putExtra("iconurl", data.get("iconurl"))
                    .putExtra("name", data.get("name"))
                    .putExtra("loginFrom", loginFrom));
            // Closes the login screen so that back from the next screen does not return here.
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.log(TAG, new Object[]{"Authorize fail"});
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger.log(TAG, new Object[]{"Authorize cancel"});

        }
    };

    /**
     * 接收登录信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the UMShareAPI flow started in onClick to reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the screen; other result codes and unknown request codes leave it
        // open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_MOBILE_LOGIN) {
                finish();
            } else if (requestCode == REQUEST_USER_LOGIN) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default handling does not run;
        // onLocationFailed finishes the activity instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLocationFailed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes compared in onActivityResult.
     */
    public static final int REQUEST_MOBILE_LOGIN = 1;
    public static final int REQUEST_USER_LOGIN = 2;

    public static final int RESULT_MOBILE_LOGIN = 1;
    public static final int RESULT_USER_LOGIN = 2;
}
