/*
 * Drives a space page's share flow against a local StandinServer. Setup logs an agent in and
 * releases one office owned by another broker, so the first project and first space on the space
 * tab are that office. The test walks list, project and space pages through
 * SpaceFindSupport.openFirstSpace and taps the share icon. It waits for ShareFragment to attach,
 * taps the share_weixin_layout row and waits for the cancel toast. Setup resets ShadowToast so
 * that only toasts raised in this test are read.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/** Sharing a space from its page to WeChat: the share sheet opens and the share answers cancelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest {

    /**
     * A fresh server is started before each test and stopped after it, so no records carry over
     * between tests.
     */
    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        // The returned account is not kept, because nothing here is checked against the agent's
        // own records.
        SpaceFindSupport.agent(server, "13700300041");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300042");
        SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸分享房源", "1", "260", "8.5", "1");
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSharedSpaceIsCancelled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceDetailActivity space = SpaceFindSupport.openFirstSpace(main);
        SaTestSupport.click(space.findViewById(R.id.iv_detail_share));
        // The share sheet attaches after the click rather than during it, so the fragment is
        // polled for; looking it up at once could give null and fail at getView.
        SaTestSupport.idleUntil(() -> SaTestSupport.fragment(space, ShareFragment.class) != null);
        ShareFragment share = SaTestSupport.fragment(space, ShareFragment.class);
        com.cytarex.bspace.start.StartSupport.shot(space, "space-share");
        SaTestSupport.click(share.getView().findViewById(R.id.share_weixin_layout));
        // String.valueOf turns a missing toast (null) into text, so the wait compares without
        // throwing. The assertion after it repeats the check so that a failure reports the actual
        // toast.
        SaTestSupport.idleUntil(() -> "取消分享".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
