/*
 * Checks the me tab's card as MainActivity shows it for two agents. meTabOf logs the agent in
 * first, builds the home screen and waits for the name to appear, so every assert afterwards reads
 * loaded data. The first test gives the account a name, company, areas and official flag, plus an
 * identity record with is_auth 2. It checks the card and follows the identity entry, whose status
 * extra carries that 2. The second test leaves the account bare and checks the fallbacks and the
 * completion button.
 */
package com.dordator.spaceagent.operation.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.activity.IdentityAcivity;
import com.dordator.spaceagent.operation.me.activity.PersonalDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The me tab's card from the server: a certified broker's name with the badge, company and
 * service areas, the identity entry showing the passed review; a broker without a company
 * is asked to complete it, which opens the personal data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabMeFragmentTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * logIn must come before MainActivity is built, since the screen reads the session when it
     * starts.
     */
    private MainActivity meTabOf(Store.Account agent) throws Exception {
        SaTestSupport.logIn(server, agent);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        TextView name = (TextView) main.findViewById(R.id.me_name_tv);
        // name is checked for null because the view may not be inflated until the tab has been
        // shown.
        SaTestSupport.idleUntil(() -> name != null && name.getText().length() > 0);
        return main;
    }

    @Test
    public void aCertifiedBrokersCardAndPassedIdentityShow() throws Exception {
        Store.Account agent = SaTestSupport.account(server, "13600000071", "abc123");
        // These fields are set before meTabOf, so the me tab's request is answered with them.
        agent.truename = "郑经纪";
        agent.company = "示例地产";
        agent.city = "52";
        agent.areaids = "5011,5021";
        agent.isofficial = "1";
        server.store().records("identity").create("id", Json.object("uid", agent.uid, "real_name", "郑经纪",
                "identity", "11010519491231002X", "company", "示例地产", "identity_pics", "", "card_pics", "",
                "is_auth", "2", "mark", ""));
        MainActivity main = meTabOf(agent);

        assertEquals("郑经纪", ((TextView) main.findViewById(R.id.me_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_identity_img).getVisibility());
        assertEquals("示例地产", ((TextView) main.findViewById(R.id.me_company_name_tv)).getText().toString());
        // The two ids in areaids show as their area names, in the same order, separated by two
        // spaces.
        assertEquals("国贸  中关村", ((TextView) main.findViewById(R.id.me_area_tv)).getText().toString());
        StartSupport.shot(main, "agent-me-tab");

        SaTestSupport.click(main.findViewById(R.id.me_shenfen_layout));
        Intent toIdentity = SaTestSupport.started(main, IdentityAcivity.class);
        assertEquals(2, toIdentity.getIntExtra("status", 0));
        IdentityAcivity identity = Robolectric.buildActivity(IdentityAcivity.class, toIdentity).setup().get();
        TextView banner = (TextView) identity.findViewById(R.id.identity_top_tv);
        // The banner is filled in after the screen loads, hence the wait before the assert.
        SaTestSupport.idleUntil(() -> "恭喜您，身份认证审核通过！".contentEquals(banner.getText()));
        assertEquals("恭喜您，身份认证审核通过！", banner.getText().toString());
        assertEquals(View.VISIBLE, identity.findViewById(R.id.identity_sub_layout).getVisibility());
        StartSupport.shot(identity, "identity");
    }

    @Test
    public void aBrokerWithoutACompanyIsAskedToCompleteIt() throws Exception {
        Store.Account agent = SaTestSupport.account(server, "13600000072", "abc123");
        MainActivity main = meTabOf(agent);

        // With no truename the card falls back to the mobile number.
        assertEquals("13600000072", ((TextView) main.findViewById(R.id.me_name_tv)).getText().toString());
        // The badge is hidden, since isofficial was never set.
        assertEquals(View.GONE, main.findViewById(R.id.me_identity_img).getVisibility());
        // The button shows because company is empty; tapping its row opens PersonalDataActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_company_name_btn).getVisibility());
        SaTestSupport.click(main.findViewById(R.id.me_company_name_layout));
        assertNotNull(SaTestSupport.started(main, PersonalDataActivity.class));
    }
}
