/*
 * Checks OpinionActivity against a fresh server with a logged-in agent. Submitted feedback must be
 * stored as one "feedback" record holding the uid, content and mobile. Invalid input must neither
 * finish the screen nor create a record. The feedback helper reads the server's store directly, so
 * the assertions see exactly what the request wrote.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/** Feedback from the me tab, kept by the server with the number to answer on; its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpinionActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000051", "abc123");
        SaTestSupport.logIn(server, agent);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the stored feedback records through the store's list call; the tests only ever expect
     * zero or one of them.
     */
    private List<JsonObject> feedback() {
        return server.store().records("feedback").list(null, 1, 10).items;
    }

    @Test
    public void feedbackFromTheMeTabReachesTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        // Lets the me tab finish loading before its feedback row is tapped.
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.me_yijian_layout));
        Intent toOpinion = SaTestSupport.started(main, OpinionActivity.class);
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class, toOpinion).setup().get();
        ((EditText) opinion.findViewById(R.id.et_opinion_content)).setText("希望楼书能加上视频");
        ((EditText) opinion.findViewById(R.id.et_opinion_mobile)).setText("13600000051");
        // Captures the filled form before it is submitted.
        StartSupport.shot(opinion, "opinion");
        SaTestSupport.click(opinion.findViewById(R.id.tv_opinion_submit));
        // The screen finishes only after the server answers, so the test waits for that before
        // checking the toast and the stored record.
        SaTestSupport.idleUntil(opinion::isFinishing);

        assertTrue(opinion.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Exactly one record shows the submit was sent once.
        assertEquals(1, feedback().size());
        assertEquals(agent.uid, Json.text(feedback().get(0), "uid"));
        assertEquals("希望楼书能加上视频", Json.text(feedback().get(0), "content"));
        assertEquals("13600000051", Json.text(feedback().get(0), "mobile"));
    }

    @Test
    public void anEmptyOpinionIsNotSentAndAWrongNumberIsRefused() throws Exception {
        // Built without an intent; the validation checks need nothing from the caller.
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        // Empty content is refused on the device, so the toast is checked without idling.
        SaTestSupport.click(opinion.findViewById(R.id.tv_opinion_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) opinion.findViewById(R.id.et_opinion_content)).setText("希望楼书能加上视频");
        ((EditText) opinion.findViewById(R.id.et_opinion_mobile)).setText("12345");
        SaTestSupport.click(opinion.findViewById(R.id.tv_opinion_submit));
        // The empty-content toast is still the latest, so the test waits for this exact text
        // rather than for any toast.
        SaTestSupport.idleUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback().isEmpty());
        // Valid content with a bad number still sends nothing and keeps the screen open.
        assertFalse(opinion.isFinishing());
    }
}
