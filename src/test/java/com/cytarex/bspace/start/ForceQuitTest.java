/*
 * Drives the forced-logout flow on Robolectric. Setup logs an account in and then logs the same
 * account in again on the server, so the app's token is refused. It then starts the main screen
 * and waits until that screen launches something. Both tests open the forced-quit screen from that
 * intent through forceQuitScreen, which also checks the target class. The FORCE_QUIT_SHOWING
 * preference is the shared state: it is set while the dialog is pending, it blocks a second
 * dialog, and either button clears it.
 */
package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ForceQuitActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.dordator.modelb.constannts.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

/**
 * The server refuses a token (the account logged in elsewhere); the main screen shows the
 * forced-logout dialog once, which clears the user and leads to login.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceQuitTest {

    /**
     * The main screen started in setup; forceQuitScreen reads its next started intent, so setup
     * must have run first.
     */
    private MainActivity main;

    @Before
    public void loggedInThenReplacedElsewhere() throws Exception {
        StartSupport.freshProcess();
        // The flag true matches the certified accounts in LauncherTest, which are routed to this
        // MainActivity rather than the agent one.
        Store.Account broker = StartSupport.account("13900000031", "pass31", true);
        broker.truename = "赵六";
        StartSupport.logIn(broker);
        // a city chosen before (else the home tab first asks for one)
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        // the same account logs in on another device: this app's token is replaced
        StartSupport.server().store().login(broker);
        // Started only after the server-side relogin, so its first request carries the replaced
        // token and is refused.
        main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Peeking leaves the intent queued, so StartSupport.next in forceQuitScreen can still take
        // it.
        assertTrue(StartSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
    }

    /**
     * Fails the test if the refused token led anywhere but ForceQuitActivity, then starts that
     * screen so its views can be read.
     */
    private Activity forceQuitScreen() throws Exception {
        Intent intent = StartSupport.next(main);
        assertEquals(ForceQuitActivity.class.getName(), intent.getComponent().getClassName());
        return StartSupport.start(intent);
    }

    @Test
    public void theRefusedTokenOpensTheDialogOnceAndItsOkClearsTheUserAndGoesToLogin() throws Exception {
        // The flag is already set on the main screen before the dialog activity is started, so it
        // marks a pending dialog as well as a visible one.
        assertTrue(PreferenceUtil.getBoolean(main, "FORCE_QUIT_SHOWING", false));
        Activity dialog = forceQuitScreen();
        assertEquals("账号异常", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) dialog.findViewById(R.id.desc_view)).getText().toString());
        // The uid is already empty before any button is pressed: the user is cleared when the
        // dialog comes up, not on OK.
        assertEquals("", PreferUserUtils.getInstance(dialog).getUid());
        StartSupport.restartUserStores();
        // The logout must show both in the bspace store (empty uid) and in UserInfoUtils after
        // restartUserStores.
        assertFalse(UserInfoUtils.isLoggedIn());

        // back does not close it
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key is delivered straight to onKeyDown; the dialog must swallow it and stay
        // open.
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.ok).performClick();
        assertTrue(dialog.isFinishing());
        // Reading with default true means a false result proves OK wrote false, rather than the
        // key merely being absent.
        assertFalse(PreferenceUtil.getBoolean(dialog, "FORCE_QUIT_SHOWING", true));
        Intent login = StartSupport.next(dialog);
        // The login screen is reached through a URI containing login, not a class name; the
        // message prints the data on failure.
        assertTrue(String.valueOf(login.getData()), String.valueOf(login.getData()).contains("login"));
    }

    @Test
    public void whileTheDialogShowsASecondRefusalOpensNothingAndCancelOnlyCloses() throws Exception {
        Activity dialog = forceQuitScreen();
        // another request refused while it shows
        main.openUri("bspace://funcmessage/com.cytarex.bspace.activity.MainActivity?push_id=90");
        // Waits until the server has logged push id 90, proving the second request went out and
        // was answered before checking that nothing opened.
        StartSupport.waitFor(() -> StartSupport.serverLog().contains("\"pushId\":\"90\""));
        // 200 ms more gives any reaction to the refusal time to start; a null next intent shows
        // the flag blocked a second dialog.
        StartSupport.advance(200);
        assertNull(StartSupport.next(main));

        // Cancel closes without opening login, unlike OK, yet still clears the flag (read with
        // default true, as above).
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(StartSupport.next(dialog));
        assertFalse(PreferenceUtil.getBoolean(dialog, "FORCE_QUIT_SHOWING", true));
    }
}
