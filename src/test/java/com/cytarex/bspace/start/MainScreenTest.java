package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

/**
 * The bspace main screen of a logged-in broker: its home configuration from the stand-in,
 * the forced password change, the tabs, the centre release menu, push links and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Store.Account broker;

    @Before
    public void loggedIn() throws Exception {
        StartSupport.freshProcess();
        broker = StartSupport.account("13900000021", "pass21", true);
        broker.truename = "李四";
        StartSupport.logIn(broker);
        // a city chosen before (else the home tab first asks for one)
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
    }

    private MainActivity openMain(String dataString) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (dataString != null) {
            intent.putExtra("dataString", dataString);
        }
        MainActivity main = (MainActivity) StartSupport.start(intent);
        assertTrue("home configuration stored",
                StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    @Test
    public void theHomeConfigurationIsStoredAndAForcedPasswordChangeLeadsToModifyPwd() throws Exception {
        broker.truename = "";
        PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).setModifyStatus("1");
        MainActivity main = openMain(null);

        assertEquals("/index/Invite/index?uid=" + broker.uid, PreferUserUtils.getInstance(main).getFriendsUrl());
        Intent profile = StartSupport.next(main);
        assertEquals("an account without a name completes its profile first",
                "com.cytarex.bspace.activity.MyInfoActivity", profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("isPerfectInfo", 0));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StartSupport.click(dialog.findViewById(R.id.i_konw));
        StartSupport.advance(100);
        Intent change = StartSupport.next(main);
        assertEquals("com.cytarex.bspace.activity.ModifyPwdActivity", change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("needChange", false));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void tabsSwitchForALoggedInUserAndFallBackToHomeWithoutOne() throws Exception {
        MainActivity main = openMain(null);
        TabHost tabs = (TabHost) main.findViewById(R.id.tabHosts_main);
        RadioGroup radios = (RadioGroup) main.findViewById(R.id.main_radiogroup);

        ((RadioButton) radios.getChildAt(4)).performClick();
        assertEquals(4, tabs.getCurrentTab());
        // the me tab's profile has arrived (a later answer would take the one snackbar place)
        assertTrue(StartSupport.waitFor(() -> {
            android.widget.TextView name = (android.widget.TextView) main.findViewById(R.id.name_identity);
            return name != null && "李四".equals(name.getText().toString());
        }));

        // the tab's other answers have come and their messages have gone (the app's snackbars share one queue)
        int[] logged = {-1};
        StartSupport.waitFor(() -> logged[0] == (logged[0] = StartSupport.serverLog().length()));
        StartSupport.advance(4000);

        PreferUserUtils.getInstance(main).setUid("");
        ((RadioButton) radios.getChildAt(3)).performClick();
        boolean told = StartSupport.snackbarShows(main, "还没有登录");
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(((RadioButton) radios.getChildAt(0)).isChecked());
        assertTrue(String.valueOf(StartSupport.snackbar(main)), told);
        // the shown one is the app's styled snackbar, see-through over the theme colour
        android.view.View text = main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(0.7f, ((android.view.View) text.getParent().getParent()).getAlpha(), 0.001f);
    }

    @Test
    public void theNewsAndMeTabsShowWhatTheServerKeepsForTheAccount() throws Exception {
        // the login answer's state (1: a broker's account), stored as the login screen stores it:
        // the me tab asks for the broker's monthly target too
        PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).setBroker(1);
        StartSupport.server().store().records("message").create("id",
                Json.object("uid", broker.uid, "title", "空间审核通过", "content", "您的空间已上架", "type", "1"));
        standin.server.StandinServer server = StartSupport.server();
        int logged = server.log().lines().size();
        MainActivity main = openMain(null);
        RadioGroup radios = (RadioGroup) main.findViewById(R.id.main_radiogroup);

        ((RadioButton) radios.getChildAt(3)).performClick();
        StartSupport.advance(100);
        android.support.v7.widget.RecyclerView news =
                (android.support.v7.widget.RecyclerView) main.findViewById(R.id.news_fragment_rec);
        assertTrue("the account's message is listed", StartSupport.waitFor(() -> news.getAdapter().getItemCount() > 0
                && news.getChildCount() > 0 && "空间审核通过".equals(((android.widget.TextView) news.getChildAt(0)
                .findViewById(R.id.item_news_title)).getText().toString())));

        ((RadioButton) radios.getChildAt(4)).performClick();
        StartSupport.advance(100);
        android.widget.TextView name = (android.widget.TextView) main.findViewById(R.id.name_identity);
        assertTrue("the name comes from the server's profile",
                StartSupport.waitFor(() -> "李四".equals(name.getText().toString())));
        assertTrue("the broker's target is asked for", StartSupport.waitFor(() -> {
            java.util.List<String> since = server.log().lines();
            return since.subList(logged, since.size()).toString().contains("UserTargetShow");
        }));
        java.util.List<String> lines = StartSupport.server().log().lines();
        assertTrue("every tab's request is served", !lines.subList(logged, lines.size()).toString().contains("-> 404"));
    }

    private GridView openReleaseMenu(MainActivity main) {
        StartSupport.click(main.findViewById(R.id.release_format_rl));
        StartSupport.advance(100);
        Fragment menu = main.getSupportFragmentManager().findFragmentByTag("ShowToUpPicMenu");
        assertNotNull(menu);
        Dialog sheet = ((android.support.v4.app.DialogFragment) menu).getDialog();
        return (GridView) sheet.findViewById(R.id.show_to_up_pic_grid);
    }

    @Test
    public void theReleaseMenuOpensByPositionAndADelegationNeedsTheServersLimitCheck() throws Exception {
        MainActivity main = openMain(null);

        GridView grid = openReleaseMenu(main);
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StartSupport.advance(100);
        assertEquals("com.cytarex.bspace.activity.ReleaseSpaceActivity", StartSupport.next(main).getComponent().getClassName());

        grid = openReleaseMenu(main);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertTrue(StartSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("com.cytarex.bspace.activity.ReleaseDelegationActivity", StartSupport.next(main).getComponent().getClassName());

        // at the limit the server refuses and the screen says why
        for (int i = 0; i < 10; i++) {
            StartSupport.server().store().records("delegation").create("wtid", Json.object("uid", broker.uid));
        }
        grid = openReleaseMenu(main);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertTrue(StartSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您发布的委托已达上限"));
        assertNull(StartSupport.next(main));
    }

    @Test
    public void aPushLinkOpensTheScreenItNamesWithItsExtrasAndIsReported() throws Exception {
        String link = "bspace://funcmessage/com.cytarex.bspace.activity.TextDialogActivity?tid=12&typeid=3&type=5&push_id=88";
        MainActivity main = openMain(link);

        Intent opened = StartSupport.next(main);
        assertEquals("com.cytarex.bspace.activity.TextDialogActivity", opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("tid"));
        assertEquals("3", opened.getStringExtra("typeid"));
        assertEquals(5, opened.getIntExtra("type", 0));
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("\"pushId\":\"88\"")));

        // a link naming the main screen itself switches to its fourth tab
        main.openUri("bspace://funcmessage/com.cytarex.bspace.activity.MainActivity?push_id=89");
        StartSupport.advance(100);
        assertEquals(3, ((TabHost) main.findViewById(R.id.tabHosts_main)).getCurrentTab());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerClearsTheUserAndGoesToLogin() throws Exception {
        MainActivity main = openMain(null);
        String token = PreferUserUtils.getInstance(main).getToken();

        main.logout();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferUserUtils.getInstance(main).getUid());
        assertTrue(main.isFinishing());
        Intent login = StartSupport.next(main);
        assertTrue(String.valueOf(login.getData()), String.valueOf(login.getData()).contains("login"));
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("Login/logout")));
        assertEquals(Store.Auth.EXPIRED, StartSupport.server().store().check(token, broker.uid).auth);
    }
}
