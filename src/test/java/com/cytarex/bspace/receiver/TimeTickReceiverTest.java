/*
 * Checks that TimeTickReceiver answers the minute tick by starting TimerService only once a uid is
 * stored. The same receiver gets the tick twice, first with the user stores reset and then after
 * PreferUserUtils.setUid. Service starts are read from Robolectric's record of started services.
 * The sleeps give the receiver's work time to reach that record before it is read.
 */
package com.cytarex.bspace.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.service.TimerService;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeTickReceiverTest {

    @Test
    public void theMinuteTickStartsTheTrajectoryTimerOnlyWhileLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user store as a new process reads it, not the login an earlier class left in it
        StartSupport.restartUserStores();
        TimeTickReceiver receiver = new TimeTickReceiver();

        receiver.onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        // A fixed 200 ms wait, so the null check below does not pass just because a late start had
        // not been recorded yet.
        Thread.sleep(200);
        assertNull(shadowOf(app).getNextStartedService());

        PreferUserUtils.getInstance(app).setUid("1024");
        receiver.onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        Intent started = null;
        // Polls every 20 ms, up to 500 times (about 10 s), and stops at the first recorded start.
        // If none comes, started stays null and the next line fails with a NullPointerException
        // rather than an assertion message.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
    }
}
