/*
 * Checks the home screen's tab host against a fresh local server for each test. It covers the
 * selected tab at start, which tab clicks start LoginActivity when no one is logged in, and how
 * the server's common config and a logout event change stored preferences and the current tab.
 * Tabs are addressed by their index in DFragmentTabHost: 0 client, 1 space, 2 news, 3 tools and 4
 * me.
 */
package com.dordator.spaceagent.operation.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.TextView;

import com.dordator.bus.OkBus;
import com.dordator.modelb.constannts.PreferenceHelper;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.me.activity.LoginActivity;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandinServer;
import standin.server.Store;

/** The home screen of a logged-out agent, its five tabs, and the three that ask for a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        // No account is logged in unless a test creates one and logs it in.
        server = SaTestSupport.startServerAndApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aLoggedOutAgentSeesTheClientTabAndIsSentToLoginForTheNewsTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Gives the start-up requests 1.5 seconds to finish before the default tab is read.
        SaTestSupport.idleFor(1500);
        DFragmentTabHost host = (DFragmentTabHost) main.findViewById(R.id.tab_refactor_hosts_main);
        assertEquals(0, host.getCurrentTab());
        assertTrue(main.findViewById(R.id.tv_main_tab_client).isSelected());

        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_news));
        SaTestSupport.idleFor(200);

        // The news tab needs a login. The click starts a screen that resolves to LoginActivity
        // with loginFrom=2 in its data URI, and the current tab stays at 0.
        Intent login = SaTestSupport.nextStarted(main);
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), SaTestSupport.resolvedScreen(login));
        assertEquals("2", login.getData().getQueryParameter("loginFrom"));
        assertEquals(0, host.getCurrentTab());
    }

    @Test
    public void aLoggedInAgentSwitchesBetweenTheFiveTabs() throws Exception {
        Store.Account agent = SaTestSupport.account(server, "13800000001", "abc123");
        agent.truename = "王经纪";
        SaTestSupport.logIn(server, agent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.idleFor(500);
        DFragmentTabHost host = (DFragmentTabHost) main.findViewById(R.id.tab_refactor_hosts_main);

        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        SaTestSupport.idleFor(300);
        assertEquals(1, host.getCurrentTab());
        // The fragment is found by its tag to show it is visible, not only that the index moved.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TabSpaceFragment").isVisible());

        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_news));
        SaTestSupport.idleFor(300);
        assertEquals(2, host.getCurrentTab());
        assertTrue(main.findViewById(R.id.tv_main_tab_news).isSelected());

        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_function));
        SaTestSupport.idleFor(300);
        assertEquals(3, host.getCurrentTab());

        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        // The me tab shows the name only after its data arrives, so the wait is on the text and
        // not a fixed delay.
        SaTestSupport.idleUntil(() -> main.findViewById(R.id.me_name_tv) != null
                && "王经纪".contentEquals(((TextView) main.findViewById(R.id.me_name_tv)).getText()));
        assertEquals(4, host.getCurrentTab());
        assertEquals("王经纪", ((TextView) main.findViewById(R.id.me_name_tv)).getText().toString());
        // Drains every started intent; since the agent is logged in, none of them may resolve to
        // the login screen.
        for (Intent started; (started = SaTestSupport.nextStarted(main)) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), SaTestSupport.resolvedScreen(started));
        }
    }

    @Test
    public void theCommonConfigIsKeptAndLoggingOutGoesBackToTheClientTab() throws Exception {
        Store.Account agent = SaTestSupport.account(server, "13800000002", "abc123");
        SaTestSupport.logIn(server, agent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server's common config is stored in preferences; the invite link must carry the
        // agent's uid.
        SaTestSupport.idleUntil(() -> PreferenceHelper.getString(main, "invite", null) != null);
        assertEquals(server.baseUrl() + "/h5/invite.html?uid=" + agent.uid, PreferenceHelper.getString(main, "invite", null));
        assertEquals(server.baseUrl() + "/h5/auction-help.html", PreferenceHelper.getString(main, "auctionHelp", null));

        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        SaTestSupport.idleFor(300);
        // The test logs out by posting this sticky event; afterwards the client tab must be
        // current and the session gone.
        OkBus.getInstance().onStickyEvent(240);
        SaTestSupport.idleFor(300);

        DFragmentTabHost host = (DFragmentTabHost) main.findViewById(R.id.tab_refactor_hosts_main);
        assertEquals(0, host.getCurrentTab());
        assertFalse(UserInfoUtils.isLoggedIn());
    }
}
