package com.cytarex.bspace.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * What the start, account and web-page tests share: one stand-in server on loopback for the whole
 * run with the app pointed at it (the setting app.server, and the bspace base URLs rebuilt as the
 * app's own ApiUrls.initUrls does), waiting for answers that come back on Volley's threads, a
 * login saved as the app saves it, and a screen drawn into a PNG.
 */
public final class StartSupport {

    private static StandinServer server;
    /** The screens a test started, ended when the next test starts the app afresh. */
    private static final java.util.List<ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

    private StartSupport() {
    }

    /** The stand-in server (started once), with the app pointed at it. */
    public static synchronized StandinServer server() throws IOException {
        if (server == null) {
            server = StandinServer.start(0);
        }
        pointAppAt(server.baseUrl());
        return server;
    }

    static void pointAppAt(String base) {
        System.setProperty("app.server", base);
        AppConstants.serverRoot = base;
        AppConstants.apiBaseUrl = base + "/business/index.php";
        AppConstants.contactsUploadUrl = base + "/business/index.php/Contacts/uploadsImg/";
        AppConstants.projectUploadUrl = base + "/WebApi/Project/uploadFile";
        AppConstants.crmBaseUrl = base + "/businesscrm/index.php";
        AppConstants.crmUploadUrl = base + "/businesscrm/index.php/Uppic/index/";
        AppConstants.userFaceUploadUrl = base + "/app/index.php/Upuserface/index/";
        AppConstants.indexUrl = base + "/index";
        ApiUrls.initUrls();
    }

    /** Runs the main looper until the condition holds or about thirty seconds pass (a loaded machine); returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock run on (delayed messages, countdowns). */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** An account registered on the server (password as typed; isofficial 1 = an authenticated broker). */
    public static Store.Account account(String mobile, String password, boolean official) throws IOException {
        Store store = server().store();
        Store.Account a = store.accountByMobile(mobile);
        if (a == null) {
            a = store.register(mobile, Store.md5(password));
        }
        a.isofficial = official ? "1" : "0";
        return a;
    }

    /**
     * The account logged in on the server and the session saved in the app's user store as a
     * login saves it; both user stores are then read again as after a restart of the app.
     */
    public static Store.Session logIn(Store.Account a) throws Exception {
        Store.Session s = server().store().login(a);
        Context app = RuntimeEnvironment.getApplication();
        PreferUserUtils.getInstance(app).init(app);
        PreferUserUtils.getInstance(app).setUid(a.uid).setToken(s.token)
                .setIsOfficial(Integer.parseInt(a.isofficial)).setIsZnry(0).setDutyId(a.dutyid).setIsVip(a.isvip);
        restartUserStores();
        return s;
    }

    /**
     * The app as a new process finds it: no main screen registered as alive, no city yet, the user
     * stores read again from the (fresh) preferences.
     */
    public static void freshProcess() throws Exception {
        server();
        // the screens of the previous test end with its process (they leave the event bus)
        for (ActivityController<? extends Activity> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ended) {
                // already finished and destroyed
            }
        }
        started.clear();
        // and what they asked to start is gone with them
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
        // nor is a loading dialog of theirs still up
        Field loading = com.cytarex.bspace.util.dialog.LoadingDialogs.class.getDeclaredField("current");
        loading.setAccessible(true);
        loading.set(null, null);
        // nor a snackbar of theirs still holding the one snackbar queue (its timeout went with their looper)
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        // nor the click debounce of their @OnClick taps, switched off until a post their looper never ran
        com.dordator.spaceagent.SaTestSupport.clickDebounceReset();
        com.cytarex.bspace.util.ActivityStackManager2.getInstance().finishMainActivity();
        com.cytarex.bspace.entity.SessionPositionInfo.getInstance().setCityName(null);
        restartUserStores();
    }

    /** The server's log so far, one string. */
    public static String serverLog() {
        try {
            return server().log().lines().toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user stores as a new process reads them: built again from the preferences file. */
    public static void restartUserStores() throws Exception {
        Field instance = com.dordator.modelb.constannts.PreferUserUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        PreferUserUtils.getInstance(app).init(app);
        // the request queue reads the user through the application it was made with: this test's
        Field queue = com.cytarex.bspace.http.queue.RequestManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        if (com.cytarex.bspace.http.queue.RequestManager.getInstance().getContext() != app) {
            queue.set(null, null);
            com.cytarex.bspace.http.queue.RequestManager.initialize(app);
        }
    }

    /** Starts the screen an intent names (created, started, resumed, visible). */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    /** A screen this test started is covered by another (stopped, as under a picker), then shown again. */
    public static void coverAndReturn(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                c.pause().stop().restart().resume();
                return;
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /** A screen this test started is covered by another (paused and stopped) and stays so, as when the user goes home. */
    public static void cover(Activity activity) {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == activity) {
                c.pause().stop();
                return;
            }
        }
        throw new IllegalArgumentException("not started here: " + activity);
    }

    /** A user's tap: some time after the previous one (the app drops taps closer than 600 ms), then the click. */
    public static void click(View view) {
        advance(700);
        view.performClick();
        holdQueued();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity asked for, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The snackbars waiting in the app's queue, held from the click that asks for one until they show. */
    private static final java.util.List<Object> HELD_SNACKBARS = new java.util.ArrayList<>();

    /** The text of the snackbar showing in the activity, or null. */
    public static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        holdQueued();
        return findSnackbarText(activity.getWindow().getDecorView());
    }

    /**
     * Whether the snackbar with this text shows within a few seconds: the main looper runs and its clock
     * moves on meanwhile, since the app's snackbars share one queue (one asked for while another shows
     * waits until that one has timed out and animated out) and answers arrive from the server's thread.
     * The queue holds a waiting snackbar only weakly, as a window holds a shown one; it is held here
     * meanwhile, so that a collection of this test's heap does not drop it.
     */
    public static boolean snackbarShows(Activity activity, String text) {
        for (int i = 0; i < 600; i++) {
            holdQueued();
            if (text.equals(snackbar(activity))) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            advance(100);
            holdQueued();
        }
        return text.equals(snackbar(activity));
    }

    private static void holdQueued() {
        java.util.List<Object> held = new java.util.ArrayList<>();
        try {
            Class<?> manager = Class.forName("android.support.design.widget.SnackbarManager");
            Field instance = manager.getDeclaredField("sSnackbarManager");
            instance.setAccessible(true);
            Object queue = instance.get(null);
            for (String name : new String[] {"mCurrentSnackbar", "mNextSnackbar"}) {
                Field f = manager.getDeclaredField(name);
                f.setAccessible(true);
                Object record = queue == null ? null : f.get(queue);
                if (record != null) {
                    Field callback = record.getClass().getDeclaredField("callback");
                    callback.setAccessible(true);
                    held.add(((java.lang.ref.Reference<?>) callback.get(record)).get());
                }
            }
            HELD_SNACKBARS.clear();
            HELD_SNACKBARS.addAll(held);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String findSnackbarText(View v) {
        if (v instanceof android.support.design.widget.Snackbar.SnackbarLayout) {
            android.widget.TextView t = (android.widget.TextView) v.findViewById(android.support.design.R.id.snackbar_text);
            return t == null ? null : t.getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                String s = findSnackbarText(g.getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The SMS code the server "sent" to the mobile (it writes each code to its log). */
    public static String smsCode(String mobile) throws IOException {
        String code = null;
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("SMS to " + mobile + " .*验证码 (\\d+)");
        for (String line : server().log().lines()) {
            java.util.regex.Matcher m = p.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Draws the activity's window at phone size into target/<name>.png (GraphicsMode NATIVE only). */
    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target", name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
