/*
 * Shared helpers for the spaceagent screen tests, built around one StandinServer.
 * startServerAndApp or pointAppAt resets the app's static clients, stores, activity stack, click
 * debounce and pending login dialog, then rebuilds them with app.server set to the server. account
 * and logIn create a user on the server and save the matching login answer in the app. The other
 * helpers drive the UI and the main looper, read what screens started and what a screen receives,
 * and read what the server produced.
 */
package com.dordator.spaceagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.utils.ActivityStack;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.mine.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * What the spaceagent screen tests share: the stand-in server with the app's request globals
 * pointed at it, the main looper run until something is true, and where a started intent goes.
 */
public final class SaTestSupport {

    private SaTestSupport() {
    }

    /** A fresh stand-in server, and the app's clients, user store and databases built against it. */
    public static StandinServer startServerAndApp() throws Exception {
        // Port 0 lets the server take a free port; the app is pointed at it before any screen can
        // make a request.
        StandinServer server = StandinServer.start(0);
        pointAppAt(server);
        return server;
    }

    /**
     * ButterKnife's @OnClick listeners take one click, switch off and switch on again through a post to the clicked
     * view; an earlier test's post that its looper never ran leaves them off, and the next test's first click is lost.
     */
    public static void clickDebounceReset() throws ReflectiveOperationException {
        // enabled is a static field shared by every such listener, so setting it true once re-arms
        // them all.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The app's clients, user store and databases built against this server (both picture hosts too). */
    public static void pointAppAt(StandinServer server) throws Exception {
        // Each picture client keeps its Retrofit in a static field, which is cleared so it is
        // built again further down with the new host.
        for (Class<?> pictureClient : new Class<?>[]{com.dordator.modelc.api.picture.PictureApiClient.class,
                com.dordator.modelb.api.picture.PictureApiClient.class}) {
            Field picture = pictureClient.getDeclaredField("retrofit");
            picture.setAccessible(true);
            picture.set(null, null);
        }
        for (String name : new String[]{"com.dordator.modelb.dao.HousingDbManager", "com.dordator.modelc.dao.SessionHolder",
                "com.dordator.modelb.api.net.ApiManager", "com.dordator.modelc.api.network.ApiManager",
                "com.dordator.modelb.constannts.PreferUserUtils", "com.dordator.modelc.storage.UserPrefs"}) {
            // These are the same six singletons that LoopbackServer.startAppAgainst drops; nulling
            // instance makes the next access rebuild them.
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Screens kept by an earlier test would otherwise stay on the stack.
        ActivityStack.getStack().clear();
        clickDebounceReset();
        // no login dialog an earlier test's refused request left showing (it holds back every later code)
        Field loginDialog = com.dordator.housing.common.utils.DialogUtils.class.getDeclaredField("currentDialog");
        loginDialog.setAccessible(true);
        loginDialog.set(null, null);
        System.setProperty("app.server", server.baseUrl());
        try {
            Method start = BaseApplication.class.getDeclaredMethod("initModelClients");
            start.setAccessible(true);
            start.invoke(BaseApplication.getInstance());
            // getRetrofit is called while app.server is still set, so both picture clients are
            // built against the server before the finally clears the property.
            for (Class<?> pictureClient : new Class<?>[]{com.dordator.modelc.api.picture.PictureApiClient.class,
                    com.dordator.modelb.api.picture.PictureApiClient.class}) {
                Method pictureHost = pictureClient.getDeclaredMethod("getRetrofit");
                pictureHost.setAccessible(true);
                pictureHost.invoke(null);
            }
        } finally {
            System.clearProperty("app.server");
        }
    }

    /** An account on the server (the app sends md5(password)). */
    public static Store.Account account(StandinServer server, String mobile, String password) {
        // The password is hashed with Store.md5 before registering, matching what the app sends,
        // so a login from a screen with the plain password finds the account.
        return server.store().register(mobile, Store.md5(password));
    }

    /**
     * The account logged in on the server and on the app, as the login answer saves it
     * (UserInfoUtils.saveUserInfo).
     */
    public static void logIn(StandinServer server, Store.Account account) {
        // The server session is opened first so its token is the one saved in the app, and later
        // requests from the app carry a token the server knows.
        Store.Session session = server.store().login(account);
        String json = "{\"code\":0,\"data\":{\"bid\":\"" + account.uid + "\",\"token\":\"" + session.token
                + "\",\"isofficial\":\"" + account.isofficial + "\",\"truename\":\"" + account.truename
                + "\",\"mobile\":\"" + account.mobile + "\"}}";
        BaseData<UserInfo> answer = new Gson().fromJson(json, new TypeToken<BaseData<UserInfo>>() {
        }.getType());
        UserInfoUtils.saveUserInfo(answer);
    }

    /**
     * A tap: performClick, then the main looper runs (ButterKnife's click listeners take no second
     * click until a posted task has run).
     */
    public static void click(View view) {
        // performClick runs the listener directly without touch events, so it fires even when
        // another view covers this one; the idle then runs the posted task that re-arms
        // ButterKnife's listeners.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view where its window shows it: what lies there takes it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at (100, 200) in its window, 300 by 80 in size, is tapped at (250, 240).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the root view, so whatever lies on top at that point handles them;
        // they share the down time t, and the up event is stamped 60 ms later.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent as another screen receives it: its extras copied through a parcel, as the system hands them over. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds after writing so createFromParcel reads from the start; the parcel is
            // recycled even if reading fails.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The row a list shows at this position (null: no such row), the list laid out first where it
     * waits for a layout (in its place; at phone size when it has none yet) and scrolled to the row
     * when it lies below what the list shows.
     */
    public static View row(RecyclerView list, int position) {
        // A view holder is taken only when the list has no pending layout, no pending adapter
        // changes and a width; otherwise the holder could be stale or missing.
        RecyclerView.ViewHolder holder = list.isLayoutRequested() || list.hasPendingAdapterUpdates() || list.getWidth() == 0
                ? null : list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Example: a list never laid out, with width 0, is measured and laid out at 720 by
            // 1280 from its current left and top.
            int width = list.getWidth() > 0 ? list.getWidth() : 720;
            int height = list.getHeight() > 0 ? list.getHeight() : 1280;
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // No holder for a position inside the adapter means the row lies past what the list shows,
        // while a position at or past the item count returns null straight away.
        if (holder == null && position < list.getAdapter().getItemCount()) {
            // below what the list shows: scrolled to, as the user does
            list.scrollToPosition(position);
            // The first block has already laid the list out, so this second pass reuses its
            // current width and height.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /** A web page as the server answers it (as a web screen loading the link gets it); only a 200 answer. */
    public static String page(String url) throws IOException {
        // try-with-resources closes the response; only status 200 returns the body, and any other
        // status fails the test with the URL and the code.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (r.code() != 200) {
                throw new AssertionError(url + " answered " + r.code());
            }
            return r.body().string();
        }
    }

    /** The last SMS code the server "sent" to the number (it writes them to its log), or null. */
    public static String lastSmsCode(StandinServer server, String mobile) {
        String code = null;
        // Lines are scanned in order and a later match overwrites an earlier one, so the code from
        // the last SMS to that number is returned, or null when no line mentions the number.
        for (String line : server.log().lines()) {
            int at = line.indexOf("SMS to " + mobile + " ");
            if (at >= 0) {
                // The marker is four characters including its space, so the code is the six
                // characters after it.
                code = line.substring(line.indexOf("验证码 ", at) + 4, line.indexOf("验证码 ", at) + 10);
            }
        }
        return code;
    }

    /** The fragment of the given class the activity holds, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only fragments the activity's support manager holds directly are searched, and the first
        // instance of the type wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs the main looper until done says so (answers arrive on the main thread), at most 30 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 30 s without failing, leaving the caller's assertion to report it; the
        // last idle runs tasks posted just as the condition became true.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while (requests whose answer changes nothing visible). */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Sleeps in 10 ms steps so work on other threads can post to the looper between idles; no
        // condition is checked, so the full time always passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes the intent it returns off the recorded queue, so the next call gives the
        // following one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next activity this screen started (startActivity or startActivityForResult), or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first screen this activity started that resolves to the given one (others skipped), or null. */
    public static Intent started(Activity activity, Class<?> screen) {
        // Every intent read, matched or not, is taken off the activity's queue, so skipped ones
        // cannot be read again.
        for (Intent next; (next = nextStarted(activity)) != null; ) {
            if (screen.getName().equals(resolvedScreen(next))) {
                return next;
            }
        }
        return null;
    }

    /** The activity class the intent resolves to through the manifest. */
    public static String resolvedScreen(Intent intent) {
        if (intent == null) {
            return null;
        }
        // An explicit component names the class directly. Otherwise an implicit intent, such as
        // the login deep link, is resolved through the manifest's intent filters, and null means
        // nothing matched.
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }
}
