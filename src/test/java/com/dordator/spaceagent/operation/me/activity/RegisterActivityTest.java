/*
 * Drives agent registration under Robolectric against a StandinServer that each test starts and
 * stops. filledIn builds the register screen and asks for an SMS code, then reads that code back
 * from the server's records. It hands the city picker and the area filter their results by hand
 * through shadowOf(...).receiveResult, so every form it returns carries city 52 and area 5011. The
 * tests then submit that form and check the stored account and the local login. They also check
 * that local validation stops a bad form before any account is made, and that an already
 * registered mobile gets no code.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.CitySelectActivity;
import com.dordator.spaceagent.operation.space.activity.SearchFilterActivity;
import com.dordator.spaceagent.operation.me.fragment.UserLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * "register now" on the login screen: an SMS code, the company, the service areas (the city
 * picker, then the area filter) and a password make an account that is logged in, and the login
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * One number for every test; it is safe to reuse only because start() gives each test its own
     * server and stop() ends it.
     */
    private static final String MOBILE = "13700000007";

    private StandinServer server;

    @Before
    public void start() throws Exception {
        // store() on this server is what every assertion below reads; the toast reset makes
        // getTextOfLatestToast null again, which aNumberThatHasAnAccountGetsNoCode relies on when
        // it waits for a non-null toast.
        server = SaTestSupport.startServerAndApp();
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The cast is unchecked: id must name an EditText on that screen, or this throws instead of
     * typing.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The register screen, with the code the server sent and the service area 朝阳-国贸 in Beijing. */
    private RegisterActivity filledIn(Intent intent) throws Exception {
        // intent is either the one LoginActivity started or an empty Intent; both must lead to the
        // same form.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.et_register_user, MOBILE);
        SaTestSupport.click(register.findViewById(R.id.tv_register_verification));
        // the code is kept, and its answer shown, before the form goes on (a later toast is the form's own)
        SaTestSupport.idleUntil(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // lastSmsCode is only read after the wait above, because before the server answers there
        // is no code recorded for MOBILE.
        type(register, R.id.et_register_verification, SaTestSupport.lastSmsCode(server, MOBILE));
        type(register, R.id.et_register_company, "示例地产");

        SaTestSupport.click(register.findViewById(R.id.register_vocation_Layout));
        ShadowActivity.IntentForResult city = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), city.intent.getComponent().getClassName());
        // The register flow asks the city picker to only pick a city; the extra's presence is all
        // that is checked, not its value.
        assertTrue(city.intent.hasExtra(CitySelectActivity.EXTRA_SELECT_ONLY));
        CityInfo beijing = new CityInfo();
        beijing.setId(52);
        beijing.setCname("北京");
        // The key "cityInfo" must match what RegisterActivity reads; id 52 is traced on into the
        // filter intent's "cityId" and later into the account's city "52".
        shadowOf(register).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("cityInfo", beijing));

        ShadowActivity.IntentForResult filter = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(SearchFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(52, filter.intent.getIntExtra("cityId", 0));
        ExpandTabLevelInfo district = new ExpandTabLevelInfo("501", "朝阳");
        ExpandTabLevelInfo area = new ExpandTabLevelInfo("5011", "国贸");
        // The parent link carries the district 朝阳 with the area; only the area's own id, 5011, is
        // expected to reach the account's areaids.
        area.setParentLevelInfo(district);
        ArrayList<ExpandTabLevelInfo> areas = new ArrayList<>();
        areas.add(area);
        // "region_list" is the key the filter result is read under; a list with one area gives
        // areaids exactly "5011" and no separator.
        shadowOf(register).receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("region_list", areas));
        return register;
    }

    @Test
    public void aNewAgentRegistersFromTheLoginScreenAndIsLoggedIn() throws Exception {
        // The login screen is reached through its deep link, as a routed start would reach it,
        // with loginFrom=4 in the query.
        Intent routed = new Intent(Intent.ACTION_VIEW, Uri.parse("bspace://com.dordator.spaceagent/login?loginFrom=4"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, routed).setup().get();
        // The short idle lets UserLoginFragment attach, so its view exists before the register
        // link is looked up.
        SaTestSupport.idleFor(100);
        SaTestSupport.click(SaTestSupport.fragment(login, UserLoginFragment.class).getView().findViewById(R.id.tv_register_now));
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), toRegister.intent.getComponent().getClassName());

        RegisterActivity register = filledIn(toRegister.intent);
        type(register, R.id.et_register_first, "abc123");
        type(register, R.id.et_register_second, "abc123");
        SaTestSupport.click(register.findViewById(R.id.tv_register_submit));
        // isFinishing turns true only after the server has answered the submit, so the asserts
        // below see the stored account.
        SaTestSupport.idleUntil(register::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Store.Account made = server.store().accountByMobile(MOBILE);
        assertNotNull(made);
        assertEquals("示例地产", made.company);
        assertEquals("5011", made.areaids);
        assertEquals("52", made.city);
        // The server keeps the password so that it matches Store.md5 of the typed text, not the
        // text itself.
        assertTrue(made.passwordIs(Store.md5("abc123")));
        // The session is now the new account's own uid, so no separate login step is needed after
        // registering.
        assertEquals(made.uid, UserInfoUtils.getUserId());
        assertTrue(UserInfoUtils.isLoggedIn());

        // Robolectric does not pass the result back by itself; relaying RESULT_OK into
        // LoginActivity is what makes it finish.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theFormIsCheckedBeforeItIsSent() throws Exception {
        RegisterActivity register = filledIn(new Intent());
        type(register, R.id.et_register_first, "abc123");
        type(register, R.id.et_register_second, "abc124");
        SaTestSupport.click(register.findViewById(R.id.tv_register_submit));
        // The mismatch is reported before anything else is checked, even with a valid company.
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_register_second, "abc123");
        // The company is cleared only once the passwords agree, so this toast proves the company
        // check on its own.
        type(register, R.id.et_register_company, "");
        SaTestSupport.click(register.findViewById(R.id.tv_register_submit));
        assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());

        // The idle gives any request that might have gone out time to land before asserting that
        // no account exists.
        SaTestSupport.idleFor(300);
        assertNull(server.store().accountByMobile(MOBILE));
        assertFalse(register.isFinishing());
    }

    @Test
    public void aNumberThatHasAnAccountGetsNoCode() throws Exception {
        // The account exists before the screen opens, so the code request meets an already
        // registered number.
        SaTestSupport.account(server, MOBILE, "abc123");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_user, MOBILE);
        SaTestSupport.click(register.findViewById(R.id.tv_register_verification));
        // Any toast ends the wait; start() reset the toast record, so this is the answer to this
        // request.
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The refusal also means no code was recorded for the number.
        assertNull(SaTestSupport.lastSmsCode(server, MOBILE));
    }
}
