/*
 * Exercises LancherActivity's splash and routing on Robolectric, starting it with an optional deep
 * link and moving time forward through StartSupport. Each test begins with freshProcess. The
 * ISWELCOME preference decides between the guide and the main screens. The stored login decides
 * which MainActivity opens: the bspace one for a certified account, the agent module's one
 * otherwise. Finding a city shares its timing with the splash, so tests that control location,
 * through a system property or the defaultCity preference, also change when the launcher moves on.
 */
package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.LancherActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.WelcomeActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

/**
 * The launcher waits on its splash, shows the guide on the first run, and afterwards hands
 * over to one of the two main screens by the stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void freshStart() throws Exception {
        StartSupport.freshProcess();
    }

    /**
     * With no link the intent is a plain ACTION_MAIN launch; with one it is ACTION_VIEW carrying
     * the link as its data.
     */
    private static Activity launch(Uri link) throws Exception {
        Intent intent = new Intent(link == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW, link)
                .setClass(RuntimeEnvironment.getApplication(), LancherActivity.class);
        return StartSupport.start(intent);
    }

    @Test
    public void theFirstRunShowsTheGuideWhoseLastPageOpensTheAgentMainScreen() throws Exception {
        Activity launcher = launch(null);
        // Nothing has started at 2900 ms, just under three seconds; by 5400 ms in all the guide
        // has been started.
        StartSupport.advance(2900);
        assertNull("the splash stays three seconds", StartSupport.next(launcher));
        StartSupport.advance(2500);
        Intent guideIntent = StartSupport.next(launcher);
        assertEquals(WelcomeActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The launcher finishes itself as it hands over.
        assertTrue(launcher.isFinishing());

        Activity guide = StartSupport.start(guideIntent);
        // ISWELCOME is set just by starting the guide, before any page is passed, so a run that
        // leaves the guide early won't show it again.
        assertTrue("the guide counts as seen once shown", PreferenceUtil.getBoolean(guide, "ISWELCOME", false));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.space_viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // the button on the first page does nothing
        pager.getChildAt(0).findViewById(R.id.welcome_next_layout).performClick();
        StartSupport.advance(100);
        assertNull(StartSupport.next(guide));

        // Jumps to the last of the three pages without animation. ViewPager's child order need not
        // match page order, so every child's button is clicked. This relies on the buttons of
        // other pages doing nothing, as the first page's did.
        pager.setCurrentItem(2, false);
        StartSupport.advance(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.welcome_next_layout).performClick();
        }
        StartSupport.advance(100);
        Intent main = StartSupport.next(guide);
        // The guide ends in the agent module's MainActivity, not bspace's, since nobody has logged
        // in on this run.
        assertEquals(com.dordator.spaceagent.operation.main.activity.MainActivity.class.getName(),
                main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void afterTheGuideOnlyACertifiedLoginOpensTheBspaceMainScreenWithTheLaunchLink() throws Exception {
        // Marks the guide as seen, so the launcher routes straight to a main screen.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "ISWELCOME", true);
        Uri link = Uri.parse("bspace://funcmessage/com.cytarex.bspace.activity.BrowserActivity?push_id=7");

        Activity launcher = launch(link);
        // 5500 ms covers the three-second splash plus the two-second wait for a city shown in the
        // test below (3000 + 2000 = 5000).
        StartSupport.advance(5500);
        Intent next = StartSupport.next(launcher);
        assertEquals("nobody logged in", com.dordator.spaceagent.operation.main.activity.MainActivity.class.getName(),
                next.getComponent().getClassName());

        // An uncertified login still routes to the agent screen, the same as no login.
        Store.Account uncertified = StartSupport.account("13900000011", "pass11", false);
        StartSupport.logIn(uncertified);
        launcher = launch(link);
        StartSupport.advance(5500);
        next = StartSupport.next(launcher);
        assertEquals(com.dordator.spaceagent.operation.main.activity.MainActivity.class.getName(),
                next.getComponent().getClassName());

        Store.Account certified = StartSupport.account("13900000012", "pass12", true);
        StartSupport.logIn(certified);
        launcher = launch(link);
        StartSupport.advance(5500);
        next = StartSupport.next(launcher);
        // Only the certified login reaches bspace's MainActivity, which receives the whole launch
        // link as the dataString extra, the form MainScreenTest's openMain also uses.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.toString(), next.getStringExtra("dataString"));
    }

    @Test
    public void withoutACityTheSplashWaitsTwoSecondsMoreOnce() throws Exception {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "ISWELCOME", true);
        // The old value is read first so the finally block can restore it; with the value none, no
        // city is found.
        String lat = System.getProperty("app.location.lat");
        System.setProperty("app.location.lat", "none");
        try {
            Activity launcher = launch(null);
            // At 3100 ms the splash alone would be over, but with no city nothing has started;
            // 2000 ms later the launcher goes on anyway.
            StartSupport.advance(3100);
            assertNull(SessionPositionInfo.getInstance().getCityName());
            assertNull("no city yet: two more seconds", StartSupport.next(launcher));
            StartSupport.advance(2000);
            assertNotNull("then it goes on without one", StartSupport.next(launcher));
        } finally {
            // clearProperty when the property was unset, because System.setProperty rejects a null
            // value.
            if (lat == null) {
                System.clearProperty("app.location.lat");
            } else {
                System.setProperty("app.location.lat", lat);
            }
        }
    }

    @Test
    public void aLocatedCityIsKeptWithoutItsSuffixAndADefaultCitySkipsLocating() throws Exception {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "ISWELCOME", true);
        launch(null);
        StartSupport.advance(100);
        // Within 100 ms the located city is stored without its suffix, as the bare name.
        assertEquals("上海", SessionPositionInfo.getInstance().getCityName());

        // Cleared so the second launch's result can only come from defaultCity; the
        // SessionPositionInfo singleton outlives the first launcher.
        SessionPositionInfo.getInstance().setCityName(null);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        launch(null);
        StartSupport.advance(100);
        // defaultCity takes priority over locating, which would have given the other city.
        assertEquals("北京", SessionPositionInfo.getInstance().getCityName());
    }

    @Test
    public void aLinkArrivingWhileTheMainScreenIsAliveIsHandedToItAndTheLauncherCloses() throws Exception {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "ISWELCOME", true);
        Store.Account broker = StartSupport.account("13900000013", "pass13", true);
        broker.truename = "王五";
        StartSupport.logIn(broker);
        // a city chosen before (else the home tab first asks for one)
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A certified account with a name and a default city is a complete profile, so the main
        // screen starts nothing itself and the later intent can only come from the link.
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        assertNull("a complete profile: nothing opens by itself", StartSupport.next(main));

        // linkurl is percent-encoded in the link and must arrive decoded as an extra; tid becomes
        // a string extra too.
        Uri link = Uri.parse("bspace://funcmessage/com.cytarex.bspace.activity.BrowserActivity?tid=5&typeid=2&push_id=31&linkurl=http%3A%2F%2Fexample.org%2Fnews");
        Activity launcher = launch(link);
        // With the main screen alive the launcher finishes at once, without the splash wait, and
        // the target is started from main rather than from the launcher.
        assertTrue(launcher.isFinishing());
        Intent opened = StartSupport.next(main);
        assertEquals("com.cytarex.bspace.activity.BrowserActivity", opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("tid"));
        assertEquals("http://example.org/news", opened.getStringExtra("linkurl"));
        // The open is reported by a request whose logged body carries pushId 31.
        assertTrue("the opened link is reported", StartSupport.waitFor(() -> StartSupport.serverLog().contains("\"pushId\":\"31\"")));
    }
}
