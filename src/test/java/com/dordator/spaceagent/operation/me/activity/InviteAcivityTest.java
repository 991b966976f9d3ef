/*
 * Drives the invite flow under Robolectric against a server started fresh for each test. A
 * logged-in agent opens the me tab, waits until the invite preference is stored, then taps into
 * InviteAcivity and from there into WebViewActivity. Each screen is built from the intent the
 * previous one started, so the steps must run in this order. The test ends by checking that the
 * loaded URL carries the agent's uid and that the page fetched from that URL shows the agent's
 * name and uid.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandinServer;
import standin.server.Store;

/** Inviting friends from the me tab opens the invitation page with the broker's invite code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteAcivityTest {

    /**
     * Created in start and stopped in stop, so accounts and logins never carry over from one test
     * to the next.
     */
    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theInvitationPageShowsTheBrokersCode() throws Exception {
        Store.Account agent = SaTestSupport.account(server, "13600000081", "abc123");
        agent.truename = "钱经纪";
        SaTestSupport.logIn(server, agent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        // The invite row is tapped only after the me tab has saved the "invite" preference;
        // tapping earlier could start the invite screen before its code is known.
        SaTestSupport.idleUntil(() -> com.dordator.modelb.constannts.PreferenceHelper.getString(main, "invite", null) != null);
        SaTestSupport.click(main.findViewById(R.id.me_yaoqing_layout));
        Intent toInvite = SaTestSupport.started(main, InviteAcivity.class);
        InviteAcivity invite = Robolectric.buildActivity(InviteAcivity.class, toInvite).setup().get();
        StartSupport.shot(invite, "invite");

        SaTestSupport.click(invite.findViewById(R.id.invite_img));
        Intent toPage = SaTestSupport.started(invite, WebViewActivity.class);
        // Opening the page also finishes the invite screen, so backing out of the web page does
        // not land on it again.
        assertTrue(invite.isFinishing());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        // Robolectric's WebView does not fetch anything, so the shadow only reports which URL was
        // asked for; the page itself is fetched separately below.
        Uri loaded = Uri.parse(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(agent.uid, loaded.getQueryParameter("uid"));
        String html = SaTestSupport.page(loaded.toString());
        // The uid is wrapped in > and <, so it must be the whole text of an element in the HTML,
        // not just part of a link.
        assertTrue(html.contains("钱经纪") && html.contains(">" + agent.uid + "<"));
    }
}
