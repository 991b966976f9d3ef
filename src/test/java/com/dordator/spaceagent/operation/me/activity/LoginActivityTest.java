/*
 * Exercises LoginActivity's SMS and password tabs against a fresh server, with one account per
 * test. ShadowToast is cleared in start so that a toast left from another test cannot satisfy an
 * assertion. The login screen is opened either from the intent MainActivity started or from a
 * routed VIEW intent built by routed. Success is checked on both sides: the local UserInfoUtils
 * state, and the server store accepting the token and user id the app saved.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.fragment.MobileLoginFragment;
import com.dordator.spaceagent.operation.me.fragment.UserLoginFragment;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * The login screen as the router opens it (bspace://com.dordator.spaceagent/login?loginFrom=N):
 * an SMS code or the password logs the agent in, and the home screen opens the tab that was asked
 * for (bus 230) or is started when it is not there.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandinServer server;
    /**
     * Created in start with password abc123; the tests type its mobile, plus that password or a
     * wrong one.
     */
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13900000001", "abc123");
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Idles 100 ms after setup so the tab fragments are attached before SaTestSupport.fragment
     * looks them up.
     */
    private static LoginActivity openLogin(Intent routed) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, routed).setup().get();
        SaTestSupport.idleFor(100);
        return login;
    }

    /**
     * loginFrom is put into the query unchanged; only the intent MainActivity starts tells the
     * home screen which tab asked.
     */
    private static Intent routed(String loginFrom) {
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("bspace://com.dordator.spaceagent/login?loginFrom=" + loginFrom));
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * True only when the server accepts the token and user id the app stored locally, so a login
     * that changed only local state fails here.
     */
    private boolean loggedInOnServer() {
        return server.store().check(UserInfoUtils.getToken(), UserInfoUtils.getUserId()).auth == Store.Auth.OK;
    }

    @Test
    public void anSmsCodeLogsInAndTheHomeScreenOpensTheTabThatAskedForIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.idleFor(300);
        // Tapping the news tab while logged out starts LoginActivity, and the login is opened with
        // that very intent rather than a routed one.
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_news));
        Intent toLogin = SaTestSupport.started(main, LoginActivity.class);

        LoginActivity login = openLogin(toLogin);
        View page = SaTestSupport.fragment(login, MobileLoginFragment.class).getView();
        type(page, R.id.et_login_user, agent.mobile);
        SaTestSupport.click(page.findViewById(R.id.tv_login_verification));
        // The code is requested asynchronously; the test waits until the server has recorded one
        // for this mobile and then types exactly that code.
        SaTestSupport.idleUntil(() -> SaTestSupport.lastSmsCode(server, agent.mobile) != null);
        type(page, R.id.et_login_verification, SaTestSupport.lastSmsCode(server, agent.mobile));
        SaTestSupport.click(page.findViewById(R.id.tv_login_sign_in));
        SaTestSupport.idleUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        assertTrue(UserInfoUtils.isLoggedIn());
        assertEquals(agent.uid, UserInfoUtils.getUserId());
        assertTrue(loggedInOnServer());
        // Gives the home screen time to react to the login before its current tab is read; the
        // news tab's button must end up both current (index 2) and selected.
        SaTestSupport.idleFor(300);
        assertEquals(2, ((DFragmentTabHost) main.findViewById(R.id.tab_refactor_hosts_main)).getCurrentTab());
        assertTrue(main.findViewById(R.id.tv_main_tab_news).isSelected());
    }

    @Test
    public void thePasswordLogsInAndStartsTheHomeScreenWhenItIsNotThere() throws Exception {
        LoginActivity login = openLogin(routed("1"));
        View page = SaTestSupport.fragment(login, UserLoginFragment.class).getView();
        type(page, R.id.et_login_user_mobile, agent.mobile);
        type(page, R.id.et_login_pwd, "abc123");
        SaTestSupport.click(page.findViewById(R.id.tv_login_sign_in));
        SaTestSupport.idleUntil(login::isFinishing);

        assertTrue(login.isFinishing());
        assertTrue(loggedInOnServer());
        // No MainActivity exists in this test, so the login screen must start one itself;
        // nextStarted returns the next intent started from it.
        Intent home = SaTestSupport.nextStarted(login);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOrCodeIsRefusedWithTheServersWord() throws Exception {
        LoginActivity login = openLogin(routed("4"));
        View password = SaTestSupport.fragment(login, UserLoginFragment.class).getView();
        type(password, R.id.et_login_user_mobile, agent.mobile);
        type(password, R.id.et_login_pwd, "abc999");
        SaTestSupport.click(password.findViewById(R.id.tv_login_sign_in));
        // The refusal comes only after a server round trip, so the test waits for any toast before
        // comparing its text.
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Both tabs live in the same LoginActivity, so the SMS attempt is made on the same screen,
        // right after the failed password attempt.
        View sms = SaTestSupport.fragment(login, MobileLoginFragment.class).getView();
        type(sms, R.id.et_login_user, agent.mobile);
        type(sms, R.id.et_login_verification, "0000");
        // Clears the password refusal so that the wait below can end only on the SMS response.
        ShadowToast.reset();
        SaTestSupport.click(sms.findViewById(R.id.tv_login_sign_in));
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        // Two refusals in a row must leave the screen open and nobody logged in.
        assertFalse(login.isFinishing());
        assertFalse(UserInfoUtils.isLoggedIn());
    }

    @Test
    public void badInputIsStoppedBeforeAnyRequest() throws Exception {
        LoginActivity login = openLogin(routed("2"));
        View sms = SaTestSupport.fragment(login, MobileLoginFragment.class).getView();
        // Five digits cannot be a mobile number, so the code request is refused on the device and
        // the toast is there at once, with no idling.
        type(sms, R.id.et_login_user, "12345");
        SaTestSupport.click(sms.findViewById(R.id.tv_login_verification));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        View password = SaTestSupport.fragment(login, UserLoginFragment.class).getView();
        type(password, R.id.et_login_user_mobile, agent.mobile);
        // Six letters with no digit break the password rule, so this refusal is also synchronous.
        type(password, R.id.et_login_pwd, "abcdef");
        SaTestSupport.click(password.findViewById(R.id.tv_login_sign_in));
        assertEquals("请输入6~12位字符，含字母和数字", ShadowToast.getTextOfLatestToast());

        // an empty code field leaves sign-in off
        type(sms, R.id.et_login_user, agent.mobile);
        ShadowToast.reset();
        SaTestSupport.click(sms.findViewById(R.id.tv_login_sign_in));
        // After the idle there must be no toast, no SMS code on the server and no login, which
        // shows that the click sent nothing.
        SaTestSupport.idleFor(300);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(SaTestSupport.lastSmsCode(server, agent.mobile));
        assertFalse(UserInfoUtils.isLoggedIn());
    }
}
