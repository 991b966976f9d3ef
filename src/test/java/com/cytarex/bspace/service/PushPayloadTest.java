package com.cytarex.bspace.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytarex.bspace.activity.ContractDetailActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.activity.LancherActivity;
import com.cytarex.bspace.start.StartSupport;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

/**
 * A pass-through push message (Getui) reaches the app's intent service as the SDK delivers it, and
 * a message for the logged-in user becomes a notification whose tap opens the named screen through
 * a bspace:// link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    private Application app;
    /**
     * The logged-in account; its uid is written into payloads meant for the current user.
     */
    private Store.Account broker;

    @Before
    public void launchedAndLoggedIn() throws Exception {
        StartSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
        broker = StartSupport.account("13900000077", "secret77", true);
        StartSupport.logIn(broker);
        // the launcher registers the push services with the SDK
        StartSupport.start(new Intent(app, LancherActivity.class));
    }

    @Test
    public void delegationPushForTheUserPostsANotificationOpeningTheDelegation() {
        // Type 10 with param 77 and push_id 42: expect notification id 1042 and a link to
        // DelegationDetailsActivity with tid=77.
        deliver("{\"uid\":\"" + broker.uid + "\",\"type\":\"10\",\"param\":\"77\",\"push_id\":\"42\","
                + "\"title\":\"新委托\",\"content\":\"您有一条新委托\"}");

        Notification n = shadowOf(notifications()).getNotification(1042);
        assertNotNull("notification id 1000 + push_id", n);
        assertEquals("新委托", shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // The whole link string is compared, so the trailing # and the absence of a push_id
        // parameter for this type are checked too.
        assertEquals("bspace://funcmessage/" + DelegationDetailsActivity.class.getName() + "?tid=77#",
                tap.getData().toString());
    }

    @Test
    public void contractPushOpensTheContractWithItsIdAndPushId() {
        // Type 15 with push_id 44 gives notification 1044. This link is checked part by part and
        // must carry push_id as well as tid.
        deliver("{\"uid\":\"" + broker.uid + "\",\"type\":\"15\",\"param\":\"88\",\"push_id\":\"44\","
                + "\"title\":\"合同\",\"content\":\"您有一份新合同\"}");

        Notification n = shadowOf(notifications()).getNotification(1044);
        assertNotNull("notification id 1000 + push_id", n);
        Uri link = shadowOf(n.contentIntent).getSavedIntent().getData();
        assertEquals("/" + ContractDetailActivity.class.getName(), link.getPath());
        assertEquals("88", link.getQueryParameter("tid"));
        assertEquals("44", link.getQueryParameter("push_id"));
    }

    @Test
    public void pushForAnotherUserPostsNothing() {
        // Same type and param as the delegation test, but uid 99999 is not the broker's. Both the
        // id 1043 and the total notification count must come back empty.
        deliver("{\"uid\":\"99999\",\"type\":\"10\",\"param\":\"77\",\"push_id\":\"43\",\"title\":\"x\",\"content\":\"y\"}");

        assertNull(shadowOf(notifications()).getNotification(1043));
        assertEquals(0, shadowOf(notifications()).size());
    }

    private void deliver(String json) {
        // deliverPayload must report true; otherwise no service start would follow.
        assertTrue(PushManager.getInstance().deliverPayload(app, "task-1", "msg-1", json.getBytes()));
        Intent delivered;
        // Skips recorded service starts without the payload extra, such as any made during setup,
        // until it finds the one carrying it. Running out of starts fails through assertNotNull.
        do {
            delivered = shadowOf(app).getNextStartedService();
            assertNotNull("the payload was handed to a service", delivered);
        } while (!delivered.hasExtra("com.igexin.sdk.payload"));
        assertEquals(DemoIntentService.class.getName(), delivered.getComponent().getClassName());
        // The service is built with the delivered intent and given one startCommand. Only after
        // this call can the notification exist.
        Robolectric.buildService(DemoIntentService.class, delivered).create().startCommand(0, 1);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
