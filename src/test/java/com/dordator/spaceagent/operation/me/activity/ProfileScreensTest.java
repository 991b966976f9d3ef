/*
 * Every test starts on MainActivity's me tab, with a logged-in agent whose profile fields are set,
 * and then follows the intents that tab starts. The first test checks that PersonalDataActivity
 * shows the server's name, mobile, company and region labels, and that its change-password row is
 * laid out and starts EditPassWordActivity. The second checks that IdentityAcivity refuses bad
 * input on the device, never sends the request and leaves the agent uncertified.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;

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
 * The password change and the identity the certification rests on, from the agent's me tab: the personal data
 * screen shows the server's profile in labelled rows, its change-password row opens the password
 * screen; an identity without its photos is stopped before it is sent and certifies nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    private StandinServer server;
    private Store.Account agent;
    /**
     * Shared by both tests: it is set up in onTheMeTab and already has the me tab open.
     */
    private MainActivity main;

    @Before
    public void onTheMeTab() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13500000033", "abc123");
        agent.truename = "吴十";
        agent.company = "示例地产";
        agent.city = "52";
        // Two area ids, so that regionLabels must hold two labels in this order.
        agent.areaids = "5011,5021";
        SaTestSupport.logIn(server, agent);
        ShadowToast.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        SaTestSupport.idleFor(300);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void thePersonalDataShowsTheServersProfileAndItsChangePasswordRowOpensThePasswordScreen() throws Exception {
        SaTestSupport.click(main.findViewById(R.id.me_banner));
        Intent toPersonal = SaTestSupport.started(main, PersonalDataActivity.class);
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class, toPersonal).setup().get();
        View screen = personal.getWindow().getDecorView();
        // Waits for the profile request to fill the name row before the other rows are read.
        SaTestSupport.idleUntil(() -> "吴十".equals(text(screen, R.id.personal_name_tv)));

        assertEquals("吴十", text(screen, R.id.personal_name_tv));
        assertEquals("13500000033", text(screen, R.id.personal_change_phone));
        assertEquals("示例地产", text(screen, R.id.personal_company_tv));
        // regionLabels is read straight off the activity; the two ids set in onTheMeTab must come
        // out as these two labels, in order.
        assertEquals("[朝阳-国贸, 海淀-中关村]", personal.regionLabels.toString());
        View changePassword = screen.findViewById(R.id.personal_change_password_layout);
        // A zero height would mean the row exists in the layout but cannot be tapped.
        assertTrue("the row is there to tap", changePassword.getHeight() > 0);
        assertEquals("修改密码", ((TextView) ((android.view.ViewGroup) changePassword).getChildAt(0)).getText().toString());

        SaTestSupport.click(changePassword);
        assertNotNull(SaTestSupport.started(personal, EditPassWordActivity.class));
    }

    @Test
    public void anIdentityWithoutItsPhotosIsNotSentAndCertifiesNothing() throws Exception {
        SaTestSupport.click(main.findViewById(R.id.me_shenfen_layout));
        Intent toIdentity = SaTestSupport.started(main, IdentityAcivity.class);
        IdentityAcivity identity = Robolectric.buildActivity(IdentityAcivity.class, toIdentity).setup().get();
        // The identity screen fills the name from the profile; waiting for it makes sure that load
        // has finished.
        SaTestSupport.idleUntil(() -> "吴十".equals(text(identity.getWindow().getDecorView(), R.id.identity_name_ed)));

        ((EditText) identity.findViewById(R.id.identity_number_ed)).setText("110105194912310021");
        SaTestSupport.click(identity.findViewById(R.id.indentity_sub_tv));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) identity.findViewById(R.id.identity_number_ed)).setText("11010519491231002X");
        SaTestSupport.click(identity.findViewById(R.id.indentity_sub_tv));
        // With a valid number the next check is the photos, again refused before any request.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        // Leaves time for any request that had been sent to reach the server before its log is
        // searched.
        SaTestSupport.idleFor(300);
        assertFalse(server.log().lines().toString().contains("addIdentity"));
        // The account stays uncertified, since nothing reached the server.
        assertEquals("0", agent.isofficial);
    }
}
