/*
 * Exercises bspace's own account screens against the test server, each test starting from
 * fresh-process state. open() starts a screen with an optional intent carrying extras, and type()
 * fills an EditText. askCode() taps the code button and returns the code the server logged for the
 * phone, so tests supply codes without a real SMS. Tests check local validation through toasts or
 * snackbars first, then what the server's store and PreferUserUtils hold after a successful call.
 */
package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.CheckCodeActivity;
import com.cytarex.bspace.activity.ForgetPwdActivity;
import com.cytarex.bspace.activity.LoginActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.ModifyPwdActivity;
import com.cytarex.bspace.activity.RegisterActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/**
 * bspace's own account screens against the stand-in: log in with a password or an SMS
 * code, register, reset a forgotten password, change the password (also as a forced step).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void fresh() throws Exception {
        // No login or stored account carries over between tests.
        StartSupport.freshProcess();
    }

    private static Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        // A null extras argument becomes an empty intent. A given intent is reused with its class
        // set, so its extras reach the screen.
        Intent intent = extras == null ? new Intent() : extras;
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return StartSupport.start(intent);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the screen's SMS-code button and returns the code the server logged for the phone. */
    private static String askCode(Activity a, String mobile) throws Exception {
        StartSupport.click(a.findViewById(R.id.auth_tv));
        // The snackbar confirms the send, and the disabled button shows the countdown began. The
        // code is read only then, so a failed send fails here rather than later.
        assertTrue(StartSupport.snackbarShows(a, "成功发送验证码,请注意接收！"));
        assertFalse("the button counts down", a.findViewById(R.id.auth_tv).isEnabled());
        return StartSupport.smsCode(mobile);
    }

    @Test
    public void loginChecksBothFieldsThenTheServerRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
        Store.Account a = StartSupport.account("13900000041", "pass41", true);
        Activity login = open(LoginActivity.class, null);

        // Validation runs before any request: an empty phone, then an empty password, each gets
        // its own toast.
        StartSupport.click(login.findViewById(R.id.loginBtn));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.inputTel, "13900000041");
        StartSupport.click(login.findViewById(R.id.loginBtn));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.inputPaw, "wrong");
        StartSupport.click(login.findViewById(R.id.loginBtn));
        // The wrong password is refused by the server, shown as a toast, and no screen is started.
        assertTrue(StartSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(StartSupport.next(login));

        type(login, R.id.inputPaw, "pass41");
        StartSupport.click(login.findViewById(R.id.loginBtn));
        // Waits for the start, because the login answer arrives later. Then MainActivity must be
        // the target, and login must finish.
        assertTrue(StartSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), StartSupport.next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(a.uid, PreferUserUtils.getInstance(login).getUid());
        assertTrue("the answer's state 1 is kept: a broker's account", PreferUserUtils.getInstance(login).isBroker());
        // The stored token must be one the server's store accepts for this uid.
        assertTrue(StartSupport.server().store().check(PreferUserUtils.getInstance(login).getToken(), a.uid).auth
                == Store.Auth.OK);

        // the next time the screen opens it offers the last account
        Activity again = open(LoginActivity.class, null);
        assertEquals("13900000041", ((TextView) again.findViewById(R.id.inputTel)).getText().toString());
    }

    @Test
    public void codeLoginNeedsACodeSentToTheSamePhone() throws Exception {
        Store.Account a = StartSupport.account("13900000042", "pass42", true);
        Activity screen = open(CheckCodeActivity.class, null);

        // A seven-digit phone fails the format check before any code is sent.
        type(screen, R.id.inputTel1, "1390000");
        StartSupport.click(screen.findViewById(R.id.auth_tv));
        assertTrue(StartSupport.snackbarShows(screen, "手机号格式不对"));

        type(screen, R.id.inputTel1, "13900000042");
        // A code typed before any was requested is refused.
        type(screen, R.id.inputSecCode, "123456");
        type(screen, R.id.inputPaw, "pass42");
        StartSupport.click(screen.findViewById(R.id.submit_login));
        assertTrue(StartSupport.snackbarShows(screen, "验证码无效,请重新获取"));

        String code = askCode(screen, "13900000042");
        // Once a code was sent to ...42, switching the phone to ...43 is refused, which binds the
        // code to the phone it was sent to.
        type(screen, R.id.inputTel1, "13900000043");
        StartSupport.click(screen.findViewById(R.id.submit_login));
        assertTrue(StartSupport.snackbarShows(screen, "请填写收取验证码的手机号，请勿更换号码"));

        type(screen, R.id.inputTel1, "13900000042");
        type(screen, R.id.inputSecCode, code);
        StartSupport.click(screen.findViewById(R.id.submit_login));
        assertTrue(StartSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), StartSupport.next(screen).getComponent().getClassName());
        assertEquals(a.uid, PreferUserUtils.getInstance(screen).getUid());
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheAccountAndLogsIn() throws Exception {
        Activity reg = open(RegisterActivity.class, null);
        type(reg, R.id.inputTel1, "13900000044");
        String code = askCode(reg, "13900000044");

        type(reg, R.id.inputSecCode, code);
        type(reg, R.id.inputPaw, "pass44");
        // The second password differs, so the form is rejected locally and no account is made.
        type(reg, R.id.inputPawSecond, "pass45");
        StartSupport.click(reg.findViewById(R.id.register_login));
        assertTrue(StartSupport.snackbarShows(reg, "两次输入的密码不一致！"));

        type(reg, R.id.inputPawSecond, "pass44");
        StartSupport.click(reg.findViewById(R.id.register_login));
        assertTrue(StartSupport.waitFor(reg::isFinishing));
        // A successful registration finishes with RESULT_OK, creates the account on the server,
        // and stores its uid and a non-empty token.
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        Store.Account created = StartSupport.server().store().accountByMobile("13900000044");
        assertNotNull(created);
        assertEquals(created.uid, PreferUserUtils.getInstance(reg).getUid());
        assertFalse(PreferUserUtils.getInstance(reg).getToken().isEmpty());

        // a registered phone gets no second registration code
        Activity again = open(RegisterActivity.class, null);
        type(again, R.id.inputTel1, "13900000044");
        StartSupport.click(again.findViewById(R.id.auth_tv));
        assertTrue(StartSupport.snackbarShows(again, "该手机号已注册"));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheOldOneStopsWorking() throws Exception {
        Store.Account a = StartSupport.account("13900000046", "old46", true);
        Activity screen = open(ForgetPwdActivity.class, null);

        // A phone with no account gets no reset code.
        type(screen, R.id.inputTel1, "13900000047");
        StartSupport.click(screen.findViewById(R.id.auth_tv));
        assertTrue("an unknown phone gets no code",
                StartSupport.snackbarShows(screen, "该手机号未注册"));

        type(screen, R.id.inputTel1, "13900000046");
        String code = askCode(screen, "13900000046");
        type(screen, R.id.inputSecCode, code);
        type(screen, R.id.inputPaw, "new46");
        type(screen, R.id.inputPawSecond, "new46");
        // The dialog from before the submit is kept, so the wait can tell a new dialog from the
        // old one.
        Dialog before = ShadowDialog.getLatestDialog();
        StartSupport.click(screen.findViewById(R.id.btn_submit));
        // Waits for both the stored password hash matching md5 of the new password and a new
        // dialog.
        assertTrue(StartSupport.waitFor(() -> a.passwordIs(Store.md5("new46")) && ShadowDialog.getLatestDialog() != before));

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // Dismissing the success dialog finishes the screen.
        StartSupport.click(done.findViewById(R.id.dialog_dismiss));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForcedPasswordChangeKeepsTheUserUntilTheServerAcceptsTheNewPassword() throws Exception {
        Store.Account a = StartSupport.account("13900000048", "old48", true);
        StartSupport.logIn(a);
        // ModifyStatus "1" together with the needChange extra puts the screen into its forced
        // mode.
        PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).setModifyStatus("1");
        Activity screen = open(ModifyPwdActivity.class, new Intent().putExtra("needChange", true));

        // Back is consumed, with onKeyDown returning true and a toast explaining why. The title
        // bar's back button does not finish the screen either.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("请先修改密码！", ShadowToast.getTextOfLatestToast());
        StartSupport.click(screen.findViewById(R.id.common_back_btn_iv));
        assertFalse(screen.isFinishing());
        StartSupport.advance(3000); // its snackbar has gone

        type(screen, R.id.et_old_pwd, "old48");
        // The same old and new password is rejected locally.
        type(screen, R.id.et_new_pwd, "old48");
        type(screen, R.id.et_new2_pwd, "old48");
        StartSupport.click(screen.findViewById(R.id.modify_pwd_btn));
        assertTrue(StartSupport.snackbarShows(screen, "原密码和新密码不能相同"));

        // A wrong old password passes local checks, but the server refuses it. The polling
        // advances 100 ms per look until the failure snackbar appears.
        type(screen, R.id.et_old_pwd, "guess");
        type(screen, R.id.et_new_pwd, "new48");
        type(screen, R.id.et_new2_pwd, "new48");
        StartSupport.click(screen.findViewById(R.id.modify_pwd_btn));
        assertTrue(StartSupport.waitFor(() -> {
            StartSupport.advance(100);
            return String.valueOf(StartSupport.snackbar(screen)).startsWith("提交失败: ");
        }));
        // The refused change leaves the server's password as it was.
        assertTrue(a.passwordIs(Store.md5("old48")));

        type(screen, R.id.et_old_pwd, "old48");
        StartSupport.click(screen.findViewById(R.id.modify_pwd_btn));
        // Success is read from the stored need-change flag turning to "2", and from the server now
        // holding the new hash.
        assertTrue(StartSupport.waitFor(() -> "2".equals(PreferUserUtils.getInstance(screen).getNeedChangePwd())));
        assertTrue(a.passwordIs(Store.md5("new48")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss));
        assertTrue(screen.isFinishing());
        // The user is still logged in after the forced change.
        assertEquals("the needChange path keeps the user logged in", a.uid, PreferUserUtils.getInstance(screen).getUid());
        // Nothing else is started; the screen only finishes.
        assertNull(StartSupport.next(screen));
    }
}
