/*
 * Covers ForgetPwdActivity and EditPassWordActivity against a fresh server holding one account
 * with password abc123. The reset starts from the password tab of a routed LoginActivity and
 * follows the intent it starts for a result into ForgetPwdActivity. It must end with the agent
 * logged in and MainActivity started. Passwords are checked by comparing the account's stored
 * value with Store.md5 of the typed text. The change flow also confirms that the locally saved
 * token is still accepted after the change.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.fragment.UserLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * A forgotten password is reset with an SMS code from the login screen, which logs the agent
 * in. A logged-in agent changes the password from the personal data screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000006", "abc123");
        // Clears earlier toasts so the waits below end only on toasts this test causes.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheAgentIsLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("bspace://com.dordator.spaceagent/login?loginFrom=1"))).setup().get();
        SaTestSupport.idleFor(100);
        SaTestSupport.click(SaTestSupport.fragment(login, UserLoginFragment.class).getView().findViewById(R.id.tv_forget_pwd));
        // The forget screen is started for a result, and request code 2 is asserted, so a change
        // to either shows up here.
        ShadowActivity.IntentForResult toForget = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ForgetPwdActivity.class.getName(), toForget.intent.getComponent().getClassName());
        assertEquals(2, toForget.requestCode);

        // Built from the intent the login screen started, so it receives the same extras.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, toForget.intent).setup().get();
        type(forget, R.id.et_forget_pwd_user, agent.mobile);
        SaTestSupport.click(forget.findViewById(R.id.tv_forget_pwd_verification));
        SaTestSupport.idleUntil(() -> SaTestSupport.lastSmsCode(server, agent.mobile) != null);
        type(forget, R.id.et_forget_pwd_verification, SaTestSupport.lastSmsCode(server, agent.mobile));
        type(forget, R.id.et_forget_pwd_first, "xyz789");
        type(forget, R.id.et_forget_pwd_second, "xyz789");
        SaTestSupport.click(forget.findViewById(R.id.tv_forget_pwd_submit));
        SaTestSupport.idleUntil(forget::isFinishing);

        assertTrue(forget.isFinishing());
        // The server keeps the md5 of the password, so the new text is hashed the same way before
        // comparing.
        assertTrue(agent.passwordIs(Store.md5("xyz789")));
        assertEquals(agent.uid, UserInfoUtils.getUserId());
        assertTrue(UserInfoUtils.isLoggedIn());
        // A successful reset starts the home screen itself instead of returning only to the login
        // screen.
        assertNotNull(SaTestSupport.started(forget, MainActivity.class));
    }

    @Test
    public void aResetNeedsTheRightCodeAndMatchingPasswords() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // No account has this number, so the server refuses to send a code.
        type(forget, R.id.et_forget_pwd_user, "13600000099");
        SaTestSupport.click(forget.findViewById(R.id.tv_forget_pwd_verification));
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_forget_pwd_user, agent.mobile);
        type(forget, R.id.et_forget_pwd_verification, "123456");
        type(forget, R.id.et_forget_pwd_first, "xyz789");
        // The second entry differs in its last character; the mismatch is caught on the device, so
        // the toast is there without idling.
        type(forget, R.id.et_forget_pwd_second, "xyz780");
        SaTestSupport.click(forget.findViewById(R.id.tv_forget_pwd_submit));
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());

        // Now the passwords match, and only the code is wrong, because none was requested for this
        // mobile. The server refuses it and the old hash stays.
        type(forget, R.id.et_forget_pwd_second, "xyz789");
        ShadowToast.reset();
        SaTestSupport.click(forget.findViewById(R.id.tv_forget_pwd_submit));
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(agent.passwordIs(Store.md5("abc123")));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void aLoggedInAgentChangesThePasswordFromThePersonalData() throws Exception {
        SaTestSupport.logIn(server, agent);
        // Built directly, with the agent already logged in, instead of through the me tab.
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        SaTestSupport.idleFor(300);
        SaTestSupport.click(personal.findViewById(R.id.personal_change_password_layout));
        Intent toEdit = SaTestSupport.started(personal, EditPassWordActivity.class);
        assertNotNull(toEdit);

        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, toEdit).setup().get();
        // A wrong old password first: the server refuses it and the screen must stay open.
        type(edit, R.id.edit_old_pwd_et, "abc999");
        type(edit, R.id.edit_new_pwd_et, "new456");
        type(edit, R.id.edit_tonew_pwd_et, "new456");
        SaTestSupport.click(edit.findViewById(R.id.edit_submit_tv));
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Only the old password is corrected; both new fields still hold new456 from before.
        type(edit, R.id.edit_old_pwd_et, "abc123");
        SaTestSupport.click(edit.findViewById(R.id.edit_submit_tv));
        SaTestSupport.idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(agent.passwordIs(Store.md5("new456")));
        // The token saved before the change still passes the server's check, so changing the
        // password does not log the agent out.
        assertTrue(server.store().check(UserInfoUtils.getToken(), agent.uid).auth == Store.Auth.OK);
    }
}
