/*
 * Runs account flows through the bspace app and the agent module it hosts, all against one test
 * server. launch() starts LancherActivity as the system would, lets its splash time pass and
 * returns the screen it asks for. bspaceMain and meTab then wait for the main screen's stored
 * configuration and for the me tab's profile. Helpers such as routed, tapRow, showing and
 * choosePhoto let the longest test walk through registration, identity check and login on agent
 * screens, with activity results handed back by hand. freshProcess between stages checks what a
 * later start reads from stored state.
 */
package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.LancherActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.service.DemoIntentService;
import com.cytarex.bspace.util.PreferenceUtil;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.me.activity.IdentityAcivity;
import com.dordator.spaceagent.operation.me.activity.LoginActivity;
import com.dordator.spaceagent.operation.me.activity.RegisterActivity;
import com.dordator.spaceagent.operation.me.activity.SettingActivity;
import com.dordator.spaceagent.operation.me.fragment.UserLoginFragment;
import com.dordator.spaceagent.operation.space.activity.SearchFilterActivity;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.Store;

/**
 * The launcher and the main screen with the account: the launcher started again once the me tab has saved
 * the profile, a logout followed by a launcher start in the same process, and a new user's way in:
 * register (picking a service area), verify the identity, log in, and the launcher opens the bspace
 * shell.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChainTest {

    /**
     * The agent module's main screen, named as a string. The logout test compares the launcher's
     * next intent against it.
     */
    private static final String AGENT = "com.dordator.spaceagent.operation.main.activity.MainActivity";

    @Before
    public void guideSeen() throws Exception {
        // Each test starts from new-process state and then sets the preferences the launcher and
        // the home tab read.
        StartSupport.freshProcess();
        // the agent half's clients on the same server; then the setting app.server again, which that clears
        SaTestSupport.pointAppAt(StartSupport.server());
        // Keep this call after pointAppAt: in the other order, the app server setting would stay
        // cleared.
        StartSupport.server();
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "ISWELCOME", true);
        // a city chosen before (else the bspace home tab first asks for one)
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
    }

    /** The launcher as the system starts it, through its splash: the screen it asks for. */
    private static Intent launch() throws Exception {
        // ACTION_MAIN plus the class, the shape of a launch from the home screen.
        Activity launcher = StartSupport.start(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LancherActivity.class));
        // Moves StartSupport's clock 5500 ms, so the splash delay has passed before the launcher's
        // next screen is read.
        StartSupport.advance(5500);
        // Returns the intent the launcher started without starting it; callers check the target
        // and start it themselves.
        return StartSupport.next(launcher);
    }

    private static MainActivity bspaceMain(Intent intent) throws Exception {
        // Fails early if the launcher picked another screen, such as the agent main screen after a
        // logout.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = (MainActivity) StartSupport.start(intent);
        // The main screen counts as ready only once PreferUserUtils holds a non-empty friends URL;
        // later steps rely on that stored configuration.
        assertTrue("home configuration stored",
                StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    /** The bspace me tab, once its profile has come and been saved. */
    private static void meTab(MainActivity main, String name) {
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        // After the click on the fifth radio button (index 4), waits until name_identity shows the
        // account's name. The null check covers the time before that view exists.
        assertTrue(StartSupport.waitFor(() -> {
            TextView shown = (TextView) main.findViewById(R.id.name_identity);
            return shown != null && name.equals(shown.getText().toString());
        }));
    }

    @Test
    public void theLauncherStartsAgainAfterTheMeTabSavedTheProfile() throws Exception {
        // The name set on the server account is the name the me tab must show.
        Store.Account broker = StartSupport.account("13900000331", "pass331", true);
        broker.truename = "赵六";
        StartSupport.logIn(broker);
        meTab(bspaceMain(launch()), "赵六");

        // The second launch follows freshProcess and must still reach bspace MainActivity, so the
        // login and profile have to survive in stored state.
        StartSupport.freshProcess();
        bspaceMain(launch());
    }

    @Test
    public void afterALogoutTheSameProcessCountsTheUserAsLoggedOut() throws Exception {
        Store.Account broker = StartSupport.account("13900000332", "pass332", true);
        broker.truename = "钱七";
        StartSupport.logIn(broker);
        MainActivity main = bspaceMain(launch());
        meTab(main, "钱七");
        // Settings opens from the me tab's setting_info. Its logout then asks for confirmation in
        // an alert dialog, confirmed with the positive button.
        StartSupport.click(main.findViewById(R.id.setting_info));
        Activity settings = StartSupport.start(StartSupport.next(main));
        StartSupport.click(settings.findViewById(R.id.settings_logout_tv));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the logout 100 ms before the screen that settings started is read.
        StartSupport.advance(100);
        // The logout ends at an intent whose data mentions login; only that substring is checked.
        assertTrue(String.valueOf(StartSupport.next(settings).getData()).contains("login"));

        // Same process, no freshProcess: the launcher must now choose the agent main screen, not
        // bspace.
        Intent next = launch();
        assertEquals(AGENT, next.getComponent().getClassName());
        Activity agent = StartSupport.start(next);
        // With nobody logged in, tapping the news tab must start LoginActivity.
        SaTestSupport.click(agent.findViewById(com.dordator.spaceagent.R.id.tv_main_tab_news));
        assertNotNull("the news tab asks for a login", SaTestSupport.started(agent, LoginActivity.class));

        // a push for the user who logged out makes no notification
        PushManager.getInstance().deliverPayload(RuntimeEnvironment.getApplication(), "task-1", "msg-1",
                ("{\"uid\":\"" + broker.uid + "\",\"type\":\"6\",\"title\":\"通知\",\"content\":\"新消息\"}").getBytes());
        // Drains every recorded service start and runs DemoIntentService only for those carrying
        // the payload extra. Starts left over from the launch are consumed and ignored.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.hasExtra("com.igexin.sdk.payload")) {
                Robolectric.buildService(DemoIntentService.class, service).create().startCommand(0, 1);
            }
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification at all: the push for the logged-out uid is dropped.
        assertEquals(0, shadowOf(nm).size());
    }

    /** A screen the router's link names (resolved through the manifest), started. */
    private static Activity routed(Intent link) throws Exception {
        // The link keeps its data. setClassName makes it explicit for the screen that
        // SaTestSupport.resolvedScreen names.
        return StartSupport.start(link.setClassName(RuntimeEnvironment.getApplication(), SaTestSupport.resolvedScreen(link)));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the row of a picker list that reads the text. */
    private static void tapRow(RecyclerView list, String text) {
        // Each poll moves the clock 20 ms before looking for the row. The sought text is the
        // failure message if the row never appears.
        assertTrue(text, StartSupport.waitFor(() -> {
            StartSupport.advance(20);
            return row(list, text) != null;
        }));
        StartSupport.click(row(list, text));
    }

    private static View row(RecyclerView list, String text) {
        // Only the RecyclerView's current children are searched, so a row that is not laid out is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(com.dordator.spaceagent.R.id.tv_title);
            // contentEquals compares against whatever CharSequence the title holds, styled or not.
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view in the group (depth first) that shows the text, or null. */
    private static View showing(View v, String text) {
        // Pre-order depth-first search: a node is checked before its children and the first match
        // in child order wins. Returns null when nothing in the tree shows the text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = showing(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A photo chosen from the album for the slot the view stands for. */
    private static void choosePhoto(IdentityAcivity identity, int slot, File photo) throws Exception {
        // The slot's tap shows the ShowToUpPictureMenu fragment; its second entry asks for the
        // album through a request for a result.
        StartSupport.click(identity.findViewById(slot));
        ShowToUpPictureMenu menu = SaTestSupport.fragment(identity, ShowToUpPictureMenu.class);
        StartSupport.click(menu.getView().findViewById(com.dordator.spaceagent.R.id.tv_menu_second));
        // The album never runs. The recorded request is answered with RESULT_OK and a one-item
        // myEntities list holding the file's path.
        ShadowActivity.IntentForResult album = shadowOf(identity).getNextStartedActivityForResult();
        ArrayList<ImageEntity> chosen = new ArrayList<>();
        chosen.add(new ImageEntity(1, photo.getAbsolutePath(), ""));
        shadowOf(identity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("myEntities", chosen));
    }

    @Test
    public void aNewUserRegistersVerifiesTheIdentityLogsInAndTheLauncherOpensTheBspaceShell() throws Exception {
        String mobile = "13900000333";
        // With nobody logged in, launch() leads to the agent screen, which is started directly.
        Activity agent = StartSupport.start(launch());
        SaTestSupport.click(agent.findViewById(com.dordator.spaceagent.R.id.tv_main_tab_me));
        // The me tab asks for a login through a link; routed turns that link into the
        // LoginActivity.
        LoginActivity login = (LoginActivity) routed(SaTestSupport.started(agent, LoginActivity.class));
        StartSupport.advance(100);
        SaTestSupport.click(SaTestSupport.fragment(login, UserLoginFragment.class).getView()
                .findViewById(com.dordator.spaceagent.R.id.tv_register_now));
        // Registration is started for a result. The request is kept so that register's result can
        // be handed back to login later.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = (RegisterActivity) StartSupport.start(toRegister.intent);

        // the form, with the code the server sent
        type(register, com.dordator.spaceagent.R.id.et_register_user, mobile);
        SaTestSupport.click(register.findViewById(com.dordator.spaceagent.R.id.tv_register_verification));
        standin.server.StandinServer server = StartSupport.server();
        // No SMS is read: the code is the one the server logged for this phone, once it has
        // appeared.
        assertTrue(StartSupport.waitFor(() -> SaTestSupport.lastSmsCode(server, mobile) != null));
        type(register, com.dordator.spaceagent.R.id.et_register_verification, SaTestSupport.lastSmsCode(server, mobile));
        type(register, com.dordator.spaceagent.R.id.et_register_company, "示例地产");
        type(register, com.dordator.spaceagent.R.id.et_register_first, "abc123");
        type(register, com.dordator.spaceagent.R.id.et_register_second, "abc123");

        // the service area: Beijing from the city picker, then 朝阳-望京 from the area picker
        SaTestSupport.click(register.findViewById(com.dordator.spaceagent.R.id.register_vocation_Layout));
        // The city picker's request is answered with a CityInfo built here (id 52). The register
        // screen then starts SearchFilterActivity for a result.
        ShadowActivity.IntentForResult city = shadowOf(register).getNextStartedActivityForResult();
        CityInfo beijing = new CityInfo();
        beijing.setId(52);
        beijing.setCname("北京");
        shadowOf(register).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("cityInfo", beijing));
        ShadowActivity.IntentForResult toFilter = shadowOf(register).getNextStartedActivityForResult();
        SearchFilterActivity filter = (SearchFilterActivity) StartSupport.start(SaTestSupport.delivered(toFilter.intent));
        // The left list picks the district and the right list the sub-area; each row is waited for
        // before it is tapped.
        tapRow((RecyclerView) filter.findViewById(com.dordator.spaceagent.R.id.rv_areaLeft), "朝阳");
        tapRow((RecyclerView) filter.findViewById(com.dordator.spaceagent.R.id.rv_areaRight), "望京");
        // The confirm action is found by its text anywhere inside the toolbar, not by an id.
        View done = showing(filter.findViewById(com.dordator.spaceagent.R.id.toolbar), "完成");
        assertNotNull("完成 shows in the title bar", done);
        StartSupport.click(done);
        // Finishing shows the filter accepted the choice; only then is its result copied back.
        assertTrue(filter.isFinishing());
        // The filter's result code and intent go back to register by hand, passing through
        // SaTestSupport.delivered as the request did.
        shadowOf(register).receiveResult(toFilter.intent, shadowOf(filter).getResultCode(), SaTestSupport.delivered(shadowOf(filter).getResultIntent()));

        SaTestSupport.click(register.findViewById(com.dordator.spaceagent.R.id.tv_register_submit));
        // Submission counts as done when register finishes. The server account it created must
        // then carry areaids "5012" from the chosen area.
        assertTrue(StartSupport.waitFor(register::isFinishing));
        Store.Account made = server.store().accountByMobile(mobile);
        assertEquals("5012", made.areaids);
        // Hands register's result back to login as the answer to the request saved earlier.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());

        // the identity, from the agent's me tab
        SaTestSupport.click(agent.findViewById(com.dordator.spaceagent.R.id.tv_main_tab_me));
        // Lets the agent's me tab settle for 300 ms before its identity row is tapped.
        StartSupport.advance(300);
        SaTestSupport.click(agent.findViewById(com.dordator.spaceagent.R.id.me_shenfen_layout));
        IdentityAcivity identity = (IdentityAcivity) StartSupport.start(SaTestSupport.started(agent, IdentityAcivity.class));
        // Camera and storage permissions are granted before any photo slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the form is filled from the identity status first (the company given at registration); typing before it is overwritten
        assertTrue(StartSupport.waitFor(() -> "示例地产".contentEquals(((TextView) identity.findViewById(com.dordator.spaceagent.R.id.identity_company_ed)).getText())));
        type(identity, com.dordator.spaceagent.R.id.identity_name_ed, "孙八");
        type(identity, com.dordator.spaceagent.R.id.identity_number_ed, "11010519491231002X");
        type(identity, com.dordator.spaceagent.R.id.identity_company_ed, "示例地产");
        // Three slots, each answered with its own small JPEG, before the form is submitted.
        choosePhoto(identity, com.dordator.spaceagent.R.id.identity_zheng_img, photo("front"));
        choosePhoto(identity, com.dordator.spaceagent.R.id.identity_fan_img, photo("back"));
        choosePhoto(identity, com.dordator.spaceagent.R.id.identity_card_img, photo("card"));
        SaTestSupport.click(identity.findViewById(com.dordator.spaceagent.R.id.indentity_sub_tv));
        TextView banner = (TextView) identity.findViewById(com.dordator.spaceagent.R.id.identity_top_tv);
        // Success is the identity screen's top banner changing to the approval text, followed by a
        // toast.
        assertTrue(StartSupport.waitFor(() -> "恭喜您，身份认证审核通过！".contentEquals(banner.getText())));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // log out and in again: the login reports the certification
        SaTestSupport.click(agent.findViewById(com.dordator.spaceagent.R.id.me_setting_layout));
        Activity setting = StartSupport.start(SaTestSupport.started(agent, SettingActivity.class));
        SaTestSupport.click(setting.findViewById(com.dordator.spaceagent.R.id.setting_exit_tv));
        // The confirm dialog's button_ok logs out; the wait ends when UserInfoUtils no longer
        // reports a login.
        SaTestSupport.click(ShadowDialog.getLatestDialog().findViewById(com.dordator.spaceagent.R.id.button_ok));
        assertTrue(StartSupport.waitFor(() -> !UserInfoUtils.isLoggedIn()));
        SaTestSupport.click(agent.findViewById(com.dordator.spaceagent.R.id.tv_main_tab_me));
        // A new login screen is reached through the me tab, the same way as at the start.
        login = (LoginActivity) routed(SaTestSupport.started(agent, LoginActivity.class));
        StartSupport.advance(100);
        View page = SaTestSupport.fragment(login, UserLoginFragment.class).getView();
        ((EditText) page.findViewById(com.dordator.spaceagent.R.id.et_login_user_mobile)).setText(mobile);
        ((EditText) page.findViewById(com.dordator.spaceagent.R.id.et_login_pwd)).setText("abc123");
        SaTestSupport.click(page.findViewById(com.dordator.spaceagent.R.id.tv_login_sign_in));
        assertTrue(StartSupport.waitFor(login::isFinishing));
        // isAuthenticated shows that the new login carries the certification the identity step
        // gained.
        assertTrue(UserInfoUtils.isAuthenticated());

        // With the agent login stored, a new process must launch into bspace MainActivity and load
        // its home configuration.
        StartSupport.freshProcess();
        bspaceMain(launch());
    }

    /** A small picture file, as the album hands one over. */
    private static File photo(String name) throws Exception {
        // Written into the cache directory as name plus .jpg, replacing any earlier file of that
        // name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // A 40×30 bitmap filled with one opaque colour and compressed as JPEG at quality 90.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3388CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
