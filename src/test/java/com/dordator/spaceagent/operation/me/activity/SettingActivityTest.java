package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;
import android.widget.TextView;

import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * The settings screen from the "me" tab: logging out ends the session on the server and the
 * home screen (bus 240) forgets the user and goes back to the client tab; "about" shows the
 * version; the push switch is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13500000005", "abc123");
        SaTestSupport.logIn(server, agent);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loggingOutEndsTheSessionAndTheHomeScreenGoesBackToTheClientTab() throws Exception {
        String token = UserInfoUtils.getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.me_setting_layout));
        Intent toSetting = SaTestSupport.started(main, SettingActivity.class);
        assertNotNull(toSetting);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        SaTestSupport.click(setting.findViewById(R.id.setting_exit_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", ((TextView) confirm.findViewById(R.id.k_alert_dialog_message)).getText().toString());
        SaTestSupport.click(confirm.findViewById(R.id.button_ok));
        SaTestSupport.idleUntil(setting::isFinishing);
        SaTestSupport.idleFor(200);

        assertTrue(setting.isFinishing());
        assertNotEquals(Store.Auth.OK, server.store().check(token, agent.uid).auth);
        assertFalse(UserInfoUtils.isLoggedIn());
        assertEquals(0, ((DFragmentTabHost) main.findViewById(R.id.tab_refactor_hosts_main)).getCurrentTab());
    }

    @Test
    public void afterTheSettingsScreenClosesTheHomeScreenStillTellsOfALoginElsewhere() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.me_setting_layout));
        home.pause().stop();
        Robolectric.buildActivity(SettingActivity.class, SaTestSupport.started(main, SettingActivity.class)).setup()
                .pause().stop().destroy();
        // meanwhile the account logs in on another device; back on the "me" tab its card is asked for again
        server.store().login(agent);
        home.restart().resume();

        SaTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog told = ShadowDialog.getLatestDialog();
        assertNotNull("the home screen tells of it", told);
        assertEquals(main.getString(R.string.c_other_device_login),
                ((TextView) told.findViewById(R.id.k_alert_dialog_message)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndThePushSwitchIsKept() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch push = (Switch) setting.findViewById(R.id.setting_push_switch);
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals(1, PreferenceHelper.getInt(setting, PreferenceHelper.ON_KEY, 0));

        SaTestSupport.click(setting.findViewById(R.id.setting_regard_layout));
        Intent toAbout = SaTestSupport.started(setting, RegardActivity.class);
        RegardActivity about = Robolectric.buildActivity(RegardActivity.class, toAbout).setup().get();
        assertEquals("版本号：v-1.0", ((TextView) about.findViewById(R.id.regard_version_tv)).getText().toString());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.setting_push_switch)).isChecked());
    }

    @Test
    public void aboutsServicePhoneAsksForTheCallPermissionAndOnceAllowedOffersTheCall() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SaTestSupport.click(setting.findViewById(R.id.setting_regard_layout));
        RegardActivity about = Robolectric.buildActivity(RegardActivity.class, SaTestSupport.started(setting, RegardActivity.class)).setup().get();
        SaTestSupport.click(about.findViewById(R.id.regard_phone_layout));

        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(about).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        Shadows.shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("确定拨打 客服电话：400-000-0000 吗？", ((TextView) call.findViewById(R.id.k_alert_dialog_message)).getText().toString());
    }
}
