package com.cytarex.bspace.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.base.SchemaDispatcher;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.CRMConsultantFragment;
import com.cytarex.bspace.fragment.TabCRMFragment;
import com.cytarex.bspace.fragment.TabHomeFragment;
import com.cytarex.bspace.fragment.TabMeFragment;
import com.cytarex.bspace.fragment.TabNewsFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ChangeInformParam;
import com.cytarex.bspace.http.param.CountPopupParam;
import com.cytarex.bspace.http.param.SwitchCityParam;
import com.cytarex.bspace.http.param.UserQuitParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HomeCommonInfoResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.service.TimerService;
import com.cytarex.bspace.util.ActivityStackManager2;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.DFragmentTabHost;
import com.dordator.core.widgets.RoundRectImageView;
import com.cytarex.bspace.view.ShowToUpPicMenu;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：显示主界面的Activity
 **/
public class MainActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Serves both as the log tag and as the Volley tag for most requests queued here, so those
     * requests share one tag in RequestManager's queue.
     */
    private static final String TAG = "MainActivity";
    /**
     * Holds one fragment per tab. Its tab widget is hidden in onCreate, so tabs change only
     * through setCurrentTab calls made from the radio group handler.
     */
    private DFragmentTabHost tabHost;
    /**
     * Bottom bar whose child at index i selects the tab at index i in tabHost.
     */
    private RadioGroup tabRadioGroup;

    /**
     * setupReleaseButton dereferences this right after setContentView in onCreate, so it must
     * already be populated by then.
     */
    @InjectView(value = R.id.release_format_rl)
    private RelativeLayout releaseFormatLayout;

    @InjectView(value = R.id.release_format_iv)
    private ImageView releaseFormatImage;

    /**
     * True from the first back press until exitHandler clears it 2000 ms later. A second back
     * press while it is true leaves the app.
     */
    private boolean isExitPending;

    /**
     * Set only when a home-config response carries a non-null popup, so a later response without a
     * popup keeps the earlier value. showAdDialog's click handler and submitPopupAction read it.
     */
    private HomeCommonInfoResult.BodyBean.PopupBean popupInfo; // 广告实体
    /**
     * Replaced with a new animation on each release-button click.
     */
    RotateAnimation rotateAnimation;
    /**
     * Any message it receives clears isExitPending. exitOnSecondPress sends one with a 2000 ms
     * delay, and onDestroy removes pending messages and nulls the field.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExitPending = false;
        }
    };
    /**
     * One instance is reused for every ad action; each submitPopupAction call overwrites its actid
     * and action before queuing it.
     */
    private CountPopupParam popupCountParam = new CountPopupParam();

    /**
     * Built once by initUserMenu during onCreate; showUserMenu only shows it.
     */
    private Dialog userMenuDialog;

    /**
     * Tracks whether the FilterTextEvent registration is active, so onResume registers it only
     * after onPause removed it.
     */
    private boolean filterEventRegistered;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabhost);
        // Each registered type is delivered to the onEvent overload for that type further down.
        EventBus.getDefault().register(this, Events.CityEvent.class);
        EventBus.getDefault().register(this, Events.ErrorEvent.class);
        EventBus.getDefault().register(this, Events.StringEvent.class);
        EventBus.getDefault().register(this, Events.FilterTextEvent.class);
        // The first onResume reads this flag, so setting it here stops FilterTextEvent from being
        // registered a second time.
        filterEventRegistered = true;
        // Resets the guard that onEvent(CityEvent) checks, so the forced-quit screen can open
        // again for this new main screen.
        PreferenceUtil.putBoolean(this, "FORCE_QUIT_SHOWING", false);
        setupReleaseButton();
        // The user menu is built up front; its dismiss listener later triggers the ad dialog.
        initUserMenu();
        PreferUserUtils.getInstance(this).init(this);
        // Registers this activity so ActivityStackManager2 can finish it later, as onDestroy,
        // exitOnSecondPress and logout ask it to.
        ActivityStackManager2.getInstance().registerMainActivity(this);

        tabHost = (DFragmentTabHost) this.findViewById(R.id.tabHosts_main);
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Binds the fragment manager and the R.id.tabcontent container; this must come before any
        // addTab call.
        tabHost.setup(this, fragmentManager, R.id.tabcontent);
        // Tabs are added in index order: 0 is home; 1 is TabCRMFragment for CRM users and
        // CRMConsultantFragment otherwise; 2 is TabCRMFragment; 3 is news; 4 is me. Each spec uses
        // the fragment's simple class name as tag and indicator. These indexes are the ones
        // onCheckedChanged passes to setCurrentTab.
        tabHost.addTab(tabHost.newTabSpec(TabHomeFragment.class.getSimpleName()).setIndicator(TabHomeFragment.class.getSimpleName()), TabHomeFragment.class, bundle);
        if (PreferUserUtils.getInstance(this).isCrmUser()) {
            tabHost.addTab(tabHost.newTabSpec(TabCRMFragment.class.getSimpleName()).setIndicator(TabCRMFragment.class.getSimpleName()), TabCRMFragment.class, bundle);
        } else {
            tabHost.addTab(tabHost.newTabSpec(CRMConsultantFragment.class.getSimpleName()).setIndicator(CRMConsultantFragment.class.getSimpleName()), CRMConsultantFragment.class, bundle);
        }
        // A separate empty bundle, used only for the index-2 tab; the other tabs share bundle.
        Bundle b2 = new Bundle();

        tabHost.addTab(tabHost.newTabSpec(TabCRMFragment.class.getSimpleName()).setIndicator(TabCRMFragment.class.getSimpleName()), TabCRMFragment.class, b2);
        tabHost.addTab(tabHost.newTabSpec(TabNewsFragment.class.getSimpleName()).setIndicator(TabNewsFragment.class.getSimpleName()), TabNewsFragment.class, bundle);
        tabHost.addTab(tabHost.newTabSpec(TabMeFragment.class.getSimpleName()).setIndicator(TabMeFragment.class.getSimpleName()), TabMeFragment.class, bundle);

        // Hidden because the radio group drives tab selection instead.
        tabHost.getTabWidget().setVisibility(View.GONE);

        tabRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        tabRadioGroup.setOnCheckedChangeListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            String uri = intent.getStringExtra("dataString");
            handleUri(uri);
        }

        // Shows the loading indicator; both the success and error callbacks dismiss it.
        requestHomeInfo();
        // 轨迹打点服务 (the TimeTickReceiver keeps it going each minute while logged in)
        startTimerService();


    }

    /**
     * Starts TimerService with an explicit intent. If the service is already running, Android
     * delivers another start command to it instead of creating a second instance.
     */
    private void startTimerService() {
        Intent intent = new Intent();
        intent.setClass(this, TimerService.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Restores the FilterTextEvent registration that onPause removed.
        if (!filterEventRegistered) {
            EventBus.getDefault().register(this, Events.FilterTextEvent.class);
            filterEventRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // FilterTextEvent is unregistered on every pause and registered again in onResume, unlike
        // the other three events, which stay registered until onDestroy.
        EventBus.getDefault().unregister(this, Events.FilterTextEvent.class);
        filterEventRegistered = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FilterTextEvent is not listed here because onPause, which runs before onDestroy, has
        // already unregistered it.
        EventBus.getDefault().unregister(this, Events.CityEvent.class);
        EventBus.getDefault().unregister(this, Events.ErrorEvent.class);
        EventBus.getDefault().unregister(this, Events.StringEvent.class);
        if(exitHandler != null){
            // Drops a pending exit-reset message so it is not handled after the activity is
            // destroyed.
            exitHandler.removeCallbacksAndMessages(null);
            exitHandler = null;
        }
        ActivityStackManager2.getInstance().finishMainActivity();
    }

    /**
     * Selects a tab from code. setChecked fires onCheckedChanged, so the login check and the tab
     * switch run exactly as for a tap. The index must be a valid child index of the radio group.
     */
    public void checkTab(int index) {
        ((RadioButton) tabRadioGroup.getChildAt(index)).setChecked(true);
    }

    /**
     * Finds the radio child whose id equals checkedId, and uses its position as the tab index.
     * Without a uid it snaps back to child 0 and tab 0 and shows a "not logged in" snackbar. With
     * a uid it reports a per-index analytics event and switches to tab i.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        /**
         * 先进行Uid验证登录，未登录时回到首页
         */
        for (int i = 0; i < tabRadioGroup.getChildCount(); i++) {
            if (tabRadioGroup.getChildAt(i).getId() == checkedId) {
                // An empty or null uid counts as logged out, even if the tapped tab is the home
                // tab itself.
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUid())) {
                    ((RadioButton) tabRadioGroup.getChildAt(0)).setChecked(true);
                    tabHost.setCurrentTab(0);
                    MessageUtils.showSnackbarWithRoute(tabHost, this, "还没有登录", -1);
                } else {
                    /**
                     * 友盟统计底部点击
                     */
                    if (i == 0) {
                        MobclickAgent.onEvent(context, "225");
                    } else if (i == 1) {
                        MobclickAgent.onEvent(context, "226");
                    } else if (i == 2) {
                        MobclickAgent.onEvent(context, "227");
                    } else if (i == 3) {
                        // On API 23 and above, selecting index 3 requests storage write permission
                        // when it is not granted, tagged with AppConstants.permissionRequestFifth.
                        // The tab switch below goes ahead without waiting for the user's answer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            /**
                             * 申请权限
                             */
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // 没有权限则申请权限
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstants.permissionRequestFifth);
                            }

                        }
                        MobclickAgent.onEvent(context, "228");
                    } else if (i == 4) {
                        MobclickAgent.onEvent(context, "229");
                    }
                    // The radio index and the tab index are the same, so this relies on the bar
                    // having its buttons in the tab order set up in onCreate.
                    tabHost.setCurrentTab(i);
                }
                // Stops at the first child whose id matches; a checkedId with no matching child
                // changes nothing.
                break;
            }
        }
    }

    /**
     * 未登录提示: the tabs that need a login (the "me" tab) ask the shell to say so, with the way to log in.
     */
    public void showNotLoggedIn() {
        // Gives other screens the same snackbar that onCheckedChanged shows for a logged-out tap.
        MessageUtils.showSnackbarWithRoute(tabHost, this, "还没有登录", -1);
    }

    private void handleUri(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("bspace://")) {
            MessageUtils.logErrorWithTag(TAG, uri.toString());
            new SchemaDispatcher(this).dispatch(Uri.parse(uri));
        }
    }

    private void setupReleaseButton() {
        // Wraps this activity as the click listener; onClick then checks that the view is
        // releaseFormatLayout.
        releaseFormatLayout.setOnClickListener(new DebouncedClickListener(this));

    }

    /**
     * Lets other code route a link through the same prefix filter as the launch intent.
     */
    public void openUri(String uri) {
        handleUri(uri);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        // For back, super.onKeyDown is skipped and false is returned, so the activity's default
        // back handling does not start here. The press goes to exitOnSecondPress instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnSecondPress();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Double-press exit. Example: a press at 0 s shows the toast and schedules the reset for 2 s;
     * a press at 1.5 s leaves; a press at 2.5 s finds the flag already cleared and shows the toast
     * again.
     */
    public void exitOnSecondPress() {

        if (!isExitPending) {
            isExitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Sends the user to the launcher with ACTION_MAIN plus CATEGORY_HOME, posts
            // PositionEvent(true), then asks ActivityStackManager2 to finish this activity.
            Intent intentHome = new Intent(Intent.ACTION_MAIN);
            intentHome.addCategory(Intent.CATEGORY_HOME);
            startActivity(intentHome);
            Events.PositionEvent event = new Events.PositionEvent(true);
            EventBus.getDefault().post(event);
            ActivityStackManager2.getInstance().finishMainActivity();

        }
    }


    /**
     * Shows the picture menu through the support fragment manager. The tapped position goes to
     * openReleaseMenuItem, and overlay touches do nothing.
     */
    private void showReleaseMenu() {
        ShowToUpPicMenu.newBuilder(this, getSupportFragmentManager())
                .setListener(new ShowToUpPicMenu.MenuListener() {
                    @Override
                    public void onOverlayTouched(ShowToUpPicMenu dialog, boolean fromUserTouch) {
                    }

                    @Override
                    public void onItemSelected(ShowToUpPicMenu dialog, View view, int position) {
                        openReleaseMenuItem(position);
                    }
                })
                .show();
    }

    private void startRotateAnimation() {
        // One full turn around the image centre in 100 ms. fillAfter keeps the final 360-degree
        // angle, which looks the same as the start.
        rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(100); //设置动画持续周期
        rotateAnimation.setFillAfter(true); //动画执行完后是否停留在执行完的状态
        releaseFormatImage.startAnimation(rotateAnimation);
    }

    /***
     * 没有登录时跳转登录页
     * @param position
     */
    private void openReleaseMenuItem(int position) {
        // Logged-out users are sent to login for every menu position, before any position is
        // looked at.
        if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUid())) {
            KjjBRouter.toLogin(context, "1");
        } else {
            // Positions 0 to 8 are handled; any other position does nothing. Positions 5 and 7
            // open EnteringSpaceActivity with the same extras, and positions 7 and 8 report no
            // analytics event.
            switch (position) {
                case 0:
                    MobclickAgent.onEvent(context, "331");
                    startActivity(new Intent(this, ReleaseSpaceActivity.class));
                    break;
                case 1:
                    MobclickAgent.onEvent(context, "332");
                    startActivity(new Intent(this, ReleaseIndustryActivity.class));
                    break;
                case 2:
                    MobclickAgent.onEvent(context, "334");
                    Intent intent = new Intent();
                    intent.setClass(this, ReleaseStoreActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    /*合作分佣*/
                    MobclickAgent.onEvent(context, "336");
                    // CooperativeDistributionActivity opens only when AppUtils2.checkAuditStatus
                    // accepts the stored audit status; otherwise nothing is started from this
                    // branch.
                    if (AppUtils2.checkAuditStatus(this, PreferUserUtils.getInstance(this).getAuditStatus())) {
                        startActivity(new Intent(this, CooperativeDistributionActivity.class));
                    }


                    break;
                case 4:
                    /*去发布委托*/
                    MobclickAgent.onEvent(context, "337");
                    // The delegation screen is opened only after the server check in
                    // requestReleaseDelegation succeeds.
                    requestReleaseDelegation();
                    break;
                case 5:
                    MobclickAgent.onEvent(context, "338");
/*录入空间*/
                    Intent releaseIntent = new Intent(context,
                            EnteringSpaceActivity.class);
                    releaseIntent.putExtra("object", "3");
                    releaseIntent.putExtra("enteringType", 1);
                    context.startActivity(releaseIntent);
                    break;
                case 6:
/*扫一扫*/
                    MobclickAgent.onEvent(context, "339");
                    // CRM users get EditPeopleActivity; all other users get ORCodeActivity.
                    if (!PreferUserUtils.getInstance(this).isCrmUser()) {
                        startActivity(new Intent(this, ORCodeActivity.class));
                    } else {
                        startActivity(new Intent(this, EditPeopleActivity.class));
                    }
                    break;
                case 7:
                    Intent enteringIntent = new Intent(context, EnteringSpaceActivity.class);
                    enteringIntent.putExtra("object", "3");
                    enteringIntent.putExtra("enteringType", 1);
                    context.startActivity(enteringIntent);
                    break;
                case 8:
                    startActivity(new Intent(this, ORCodeActivity.class));
                    break;
            }
        }

    }

    //获取首页配置信息
    private void requestHomeInfo() {
        showLoading(true);
        // The request carries only the uid, which is empty for a logged-out user.
        BaseParam param = new BaseParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        ApiRequest<HomeCommonInfoResult> request = new ApiRequest<>(ApiUrls.indexConfigUrl,
                param, HomeCommonInfoResult.class,
                null,
                new Response.Listener<HomeCommonInfoResult>() {
                    @Override
                    public void onResponse(HomeCommonInfoResult response) {
                        dismissLoading();
                        // A ret of 1 means success. Any other value only logs the message, and a
                        // null body on success does nothing beyond dismissing the loader.
                        if (response.getRet() == 1) {
                            if (response.body != null) {
                                // Each field is stored in PreferUserUtils or PreferenceUtil, so
                                // other screens read the latest home configuration from there.
                                PreferUserUtils.getInstance(MainActivity.this).setRealIdentity(response.body.isRealIdentity);
                                PreferenceUtil.putString(MainActivity.this, "FIRST_URL", response.body.activityurl);
                                PreferUserUtils.getInstance(MainActivity.this).setInviteLink(response.body.inviteLink);
                                PreferUserUtils.getInstance(MainActivity.this).setIsCredit(response.body.iscredit);
                                PreferUserUtils.getInstance(MainActivity.this).setAuthUser(response.body.authuser);
                                PreferUserUtils.getInstance(MainActivity.this).setAuthenforP(response.body.authenforP);
                                PreferUserUtils.getInstance(MainActivity.this).setAuthenforE(response.body.authenforE);
                                PreferUserUtils.getInstance(MainActivity.this).setSignetManage(response.body.signetManage);
                                PreferUserUtils.getInstance(MainActivity.this).setMyProtocolUrl(response.body.myProtocolUrl);
                                PreferUserUtils.getInstance(MainActivity.this).setHtIndexText(response.body.htindextext);
                                if (response.body.adfloat != null) {
                                    PreferUserUtils.getInstance(MainActivity.this).setAdFloatUrl(response.body.adfloat.url);
                                    PreferUserUtils.getInstance(MainActivity.this).setAdFloatLinkUrl(response.body.adfloat.linkurl);
                                    PreferUserUtils.getInstance(MainActivity.this).setAdFloatIsShow(response.body.adfloat.is_show);
                                    // UserEvent is posted only when adfloat is present, and after
                                    // its three values are stored, so subscribers see the new
                                    // values.
                                    Events.UserEvent userEvent = new Events.UserEvent();
                                    EventBus.getDefault().post(userEvent);
                                }
                                MessageUtils.logErrorWithTag("mytest", "adfloat ");
                                if (response.body.popup != null) {
                                    popupInfo = response.body.popup;
                                }
                                // A bidComplete of "1" opens MyInfoActivity to finish the profile
                                // instead of showing the ad. "0" loads the ad, but only if a popup
                                // with a non-empty actid is known. Any other value, including
                                // null, shows neither.
                                if ("1".equals(response.body.bidComplete)) {
                                    Intent i = new Intent(MainActivity.this, MyInfoActivity.class);
                                    i.putExtra("isPerfectInfo", 1);
                                    startActivity(i);
                                } else if ("0".equals(response.body.bidComplete)) {
                                    if (popupInfo != null && !TextUtils.isEmpty(popupInfo.actid)) {
                                        // Glide loads the ad URL as a bitmap and showAdDialog runs
                                        // once it is ready; if loading fails, no dialog appears.
                                        Glide.with(context).
                                                load(KeyboardUtils.getImageUrl(popupInfo.url)).
                                                asBitmap().
                                                into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                        showAdDialog(resource);
                                                    }
                                                });
                                    }
                                }
                                // Runs after the bidComplete branches, so the password prompt can
                                // appear on top of the ad or the profile screen.
                                showPopupIfEnabled();
                                MessageUtils.logErrorWithTag(TAG, "获取首页信息成功！！！");
                            }
                        } else {
                            MessageUtils.logErrorWithTag(TAG, response.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        // Shares TAG with the other requests from this screen in RequestManager's queue.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * App弹框
     */
    private void showPopupIfEnabled() {
        // Only the exact stored value "1" opens the prompt; null or any other value skips it.
        if ("1".equals(PreferUserUtils.getInstance(MainActivity.this).getNeedChangePwd())) {
            showChangePwdDialog();
        }
    }

    /**
     * The change-password prompt cannot be closed by an outside touch or by keys. The only way out
     * is the OK text, which dismisses it and opens ModifyPwdActivity with needChange set to true.
     */
    private void showChangePwdDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_change_pwd, null);
        TextView okTv = (TextView) view.findViewById(R.id.i_konw);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.MyDialog);
        // 设置点击外部不能取消对话框
        dialog.setCanceledOnTouchOutside(false);

        // 设置点击返回键措施
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Consumes every key-down event, not just back, so no key reaches the dialog's
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        okTv.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(MainActivity.this, ModifyPwdActivity.class);
                intent.putExtra("needChange", true);
                startActivity(intent);
            }
        }));

        dialog.setContentView(view);
        dialog.show();

        // Example: a 1080 px wide screen gives (int)(1080 * 0.85) = 918 px. The height is the
        // WRAP_CONTENT constant held in linearParams.
        int width = ViewUtil.getScreenMetrics(this).widthPixels;
        // 对话框宽度为屏幕宽度的85%
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setLayout is called after show, so the dialog window already exists when it is resized.
        dialog.getWindow().setLayout((int) (width * 0.85), linearParams.height);
    }

    /**
     * Full-screen ad dialog. The close icon reports action "0", and a tap on the image reports "1"
     * and opens BrowserActivity with the popup's linkurl; both dismiss the dialog.
     */
    private void showAdDialog(Bitmap bm) {
        MessageUtils.logInfoWithTag(TAG, "弹出广告");
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_advertisement, null);
        RoundRectImageView ad_iv = (RoundRectImageView) view.findViewById(R.id.dialog_advertisement_img);
        ImageView close_iv = (ImageView) view.findViewById(R.id.dialog_advertisement_close);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPopupAction("0");
                dialog.dismiss();
            }
        });
        ad_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPopupAction("1");
                Intent intent = new Intent(MainActivity.this, BrowserActivity.class);
                intent.putExtra("linkurl", popupInfo.linkurl);
                // popupInfo.linkurl is only concatenated here, so a popup with no link logs "null".
                MessageUtils.logInfoWithTag(TAG, "广告linkurl-->" + popupInfo.linkurl);
                intent.putExtra("true", "false");
                intent.putExtra("true", "false");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Uses the bitmap Glide handed over in the load callback.
        ad_iv.setImageBitmap(bm);
        dialog.setContentView(view);
        // 设置点击外部不能取消对话框
        dialog.setCanceledOnTouchOutside(false);
        // 设置点击返回键措施
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reports "0" on any key-down but returns false, so the default handling still
                // runs and the back key can still close the dialog.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitPopupAction("0");
                }
                return false;
            }
        });
        dialog.show();

        int width = ViewUtil.getScreenMetrics(this).widthPixels;
        // 让对话框布满屏幕
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    // 广告提交请求
    private void submitPopupAction(String action) {
        // Reads popupInfo.actid. This is reached only from showAdDialog's handlers, and that
        // dialog is shown only after popupInfo was checked to be non-null.
        popupCountParam.setActid(popupInfo.actid).setAction(action);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.countPopupUrl,
                popupCountParam, BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        // The reply is only logged; a failed report does not affect the dialog.
                        if (response.getRet() == 1) {
                            MessageUtils.logInfoWithTag(TAG, "contPopupRequest-->提交成功");
                        } else {
                            MessageUtils.logInfoWithTag(TAG, "contPopupRequest-->" + response.getMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MessageUtils.logInfoWithTag(TAG, "contPopupRequest-->" + error.getMessage());
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /*去发布委托：先请求校验，成功后跳转*/
    private void requestReleaseDelegation() {
        BaseParam param = new BaseParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        // Asks upperLimitUrl with the uid. ret 1 opens ReleaseDelegationActivity; any other ret
        // shows the server message as a toast.
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.upperLimitUrl,
                param, BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (response.getRet() == 1) {
                            Intent intent = new Intent(MainActivity.this, ReleaseDelegationActivity.class);
                            startActivity(intent);
                        } else {
                            MessageUtils.logInfoWithTag(TAG, response.getMsg());
                            Toast.makeText(MainActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is only logged, so the user gets no message from this
                        // path.
                        dismissLoading();
                        MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * 改变城市
     **/

    private void switchCity(String cityId) {
        // Sends the chosen city id to the server. Both callbacks are empty, so the outcome is
        // ignored.
        SwitchCityParam param = new SwitchCityParam();
        param.setCityid(cityId);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.setSwitchCityUrl, param, BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onClick(View v) {
        // Compares by identity, so views other than the release button do nothing. The analytics
        // event, the menu and the rotation all start on the same click.
        if (v == releaseFormatLayout) {
            MobclickAgent.onEvent(this, "216");
            showReleaseMenu();
            startRotateAnimation();
        }
    }

    /**
     * logout posts an ErrorEvent, so this handler also clears stored user data after a sign-out.
     */
    public void onEvent(Events.ErrorEvent event) {
        clearUserData();
    }

    public void onEvent(Events.StringEvent stringEvent) {
        //选择城市 发送请求
        switchCity(stringEvent.getValue());
    }

    public void clearUserData() {
        //清除用户信息
        PreferUserUtils.getInstance(this).clearUserInfo();
        // Clears the user store held by the other module's PreferUserUtils, in addition to this
        // app's own store.
        com.dordator.modelb.constannts.PreferUserUtils.getInstance().clear();
    }

    public void onEvent(Events.CityEvent event) {
        // Only a true flag acts. The FORCE_QUIT_SHOWING preference lets just one ForceQuitActivity
        // open until onCreate resets it. Example: two forced-quit events in a row open it once;
        // the second sees true and only flushes analytics.
        if (event.isFlag()) {
            MessageUtils.logErrorWithTag("123", "强制退出");
            flushAnalytics();
            if (!PreferenceUtil.getBoolean(this, "FORCE_QUIT_SHOWING", false)) {
                PreferenceUtil.putBoolean(this, "FORCE_QUIT_SHOWING", true);
                ForceQuitActivity.start(this, event.getTitle(), event.getMessage());
            }
        }
    }

    private void postExitEvent() {
        // Posts the same PositionEvent(true) that exitOnSecondPress posts inline.
        Events.PositionEvent event = new Events.PositionEvent(true);
        EventBus.getDefault().post(event);
    }

    private void showUserMenu() {
        userMenuDialog.show();
    }

    /**
     * Builds the user menu once. Sign-out dismisses it and calls logout, and "perfect info" opens
     * MyInfoActivity with isPerfectInfo 1. Back presses are absorbed by dismissKeyListener.
     */
    private void initUserMenu() {
        View view = getLayoutInflater().inflate(R.layout.popup_cbd, null);
        TextView signoutTV = (TextView) view.findViewById(R.id.sign_out);
        TextView perfectInfoTV = (TextView) view.findViewById(R.id.perfect_info);
        userMenuDialog = new Dialog(this, R.style.MyDialog);
        // 设置点击外部不能取消对话框
        userMenuDialog.setCanceledOnTouchOutside(false);
        // 设置点击返回键措施
        userMenuDialog.setOnKeyListener(dismissKeyListener);
        signoutTV.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userMenuDialog.dismiss();
                logout();
            }
        }));
        perfectInfoTV.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, MyInfoActivity.class);
                i.putExtra("isPerfectInfo", 1);
                startActivity(i);
                userMenuDialog.dismiss();
            }
        }));

        userMenuDialog.setContentView(view);
        int width = ViewUtil.getScreenMetrics(this).widthPixels;
        // 85 percent of the screen width, with height wrapping the content.
        userMenuDialog.getWindow().setLayout((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        userMenuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs after every dismissal, including the sign-out path, and shows the ad only
                // when a popup with a non-empty actid is known.
                if (popupInfo != null && !TextUtils.isEmpty(popupInfo.actid)) {
                    Glide.with(context).
                            load(KeyboardUtils.getImageUrl(popupInfo.url)).
                            asBitmap().
                            into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    showAdDialog(resource);
                                }
                            });
                }
            }
        });

    }

    public void onEvent(Events.FilterTextEvent event) {
        String area = event.getText();
        MessageUtils.logInfoWithTag("select", area + "\n" + event.getHint());
        // Builds the change request sent by submitChangeInform below.
        ChangeInformParam param = new ChangeInformParam();
        // Only the area value (the event's text) goes into the change request. Its hint is used
        // only in the log line.
        param.underarea = area;
        submitChangeInform(param);
    }

    /**
     * Shows the loader and posts the change. Success does nothing beyond dismissing it, and a
     * network failure shows the network_failed toast. The request is tagged with its own URL
     * rather than TAG.
     */
    private void submitChangeInform(final ChangeInformParam param) {
        showLoading(true);
        ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.myInfoModifyAltUrl,
                param, BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        dismissLoading();
                        if (response.getRet() == 1) {

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoading();
                        Toast.makeText(MainActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        request.setTag(ApiUrls.myInfoModifyAltUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void flushAnalytics() {
        // Calls Umeng's onKillProcess with the application context; onEvent(CityEvent) calls this
        // before the forced-quit screen opens.
        MobclickAgent.onKillProcess(getApplicationContext());
    }


    public void logout() {
        /**
         * 退出登录并清除信息
         */
        Toast.makeText(context, "退出登录成功", Toast.LENGTH_SHORT).show();
        // Cancels all notifications this app has posted before the session ends.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();//取消所有通知
        // Queues the server-side quit before the ErrorEvent triggers clearUserData.
        sendQuitRequest();
        Events.ErrorEvent errorEvent = new Events.ErrorEvent();
        EventBus.getDefault().post(errorEvent);
        // Steps run in order: the stack manager finishes the main activity, the login screen
        // opens, then finish is called.
        ActivityStackManager2.getInstance().finishMainActivity();
        KjjBRouter.toLogin(context, "1");
        finish();
    }
    private void sendQuitRequest() {
        // Falls back to null when no "CHANNEL" value was ever stored.
        String channelId = PreferenceUtil.getString(context, "CHANNEL", null);
        final UserQuitParam param = new UserQuitParam();
        param.setChannelId(channelId);
        // Both callbacks ignore the result, so logout goes ahead whether or not the server accepts
        // it.
        ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(ApiUrls.logoutUrl, param,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (response.getRet() == 1) {
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // Tagged with the logout URL rather than TAG.
        request.setTag(ApiUrls.logoutUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }
    /**
     * 拦截返回键，对话框不能被返回键关闭
     */
    DialogInterface.OnKeyListener dismissKeyListener = new DialogInterface.OnKeyListener() {
        // This field is created by the field initializers, which run before onCreate, so it is set
        // by the time initUserMenu uses it. Back events with a repeat count of 0, both down and
        // up, are consumed, so back never closes the user menu.
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            /**
             * keyCode为4是返回按钮
             * event.getRepeatCount()==0为第一次点击
             */
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                //当返回键点击时 默认为无动作
                return true;
            } else {
                // Other keys, and back events held long enough to repeat, fall through to the
                // dialog's default handling.
                return false; //默认返回 false
            }

        }

    };

}
