/*
 * Checks the in-app browser screens, the environment debug screen and the hint dialog. Each is
 * started through StartSupport and checked through its views, the WebView shadow and the intents
 * it fires. Every test starts from freshProcess, which also points the app at the local server.
 * The After step points it back again, because the environment test rewrites AppConstants and
 * ApiUrls. Web clients are driven by calling their callbacks directly, since the shadowed WebView
 * loads nothing.
 */
package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrowserAcitvity;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.ConfigInfoActivity;
import com.cytarex.bspace.activity.TextDialogActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.fragment.PageFragment;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Web pages inside the app (BrowserActivity, the legacy BrowserAcitvity, PageFragment), the
 * debug screen that switches the server environment, the form hints.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndHintTest {

    @Before
    public void fresh() throws Exception {
        StartSupport.freshProcess();
    }

    /**
     * Calling server() re-runs pointAppAt, which undoes any addresses a test switched.
     */
    @After
    public void backToTheStandin() throws Exception {
        // the environment switch rewrites the app's server addresses
        StartSupport.server();
    }

    /**
     * Sets the screen as the intent's component, so callers pass an intent that carries only
     * extras. start records the controller so the next freshProcess ends it.
     */
    private static Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        return StartSupport.start(extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webView);
    }

    @Test
    public void aCompanyPageOpensWithoutTitleBarMarkedAsTheAppsAndOnlyItGetsTheLogin() throws Exception {
        // Writes a logged-in user straight into the store, where the page is expected to read its
        // login values.
        PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).setUid("501").setToken("tk501");
        // The extra key is literally "true", and its string value is the title-bar flag. Here
        // "false" is expected to hide the bar.
        BrowserActivity page = (BrowserActivity) open(BrowserActivity.class, new Intent()
                .putExtra("linkurl", "http://m.cytarex.com/activity/spring").putExtra("true", "false"));
        assertEquals(View.GONE, page.findViewById(R.id.web_title).getVisibility());
        // For this link, the page is expected to add a trailing slash and os=app before loading.
        assertEquals("http://m.cytarex.com/activity/spring/?os=app", shadowOf(web(page)).getLastLoadedUrl());

        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        // onPageStarted is called by hand. With the page's own address, the uid and token are
        // expected to reach the page. With another host, the uid becomes an empty string.
        client.onPageStarted(web(page), "http://m.cytarex.com/activity/spring/?os=app", null);
        assertEquals("501", page.getUid());
        assertEquals("tk501", page.getTokenForWeb());
        client.onPageStarted(web(page), "http://example.org/elsewhere", null);
        assertEquals("another site gets no login", "", page.getUid());

        // the page's own back link closes the screen when there is no page to go back to
        assertTrue(client.shouldOverrideUrlLoading(web(page), "android://goback"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aTitledPageKeepsItsAddressShowsItsTitleAndHandsPhoneLinksToTheSystem() throws Exception {
        BrowserActivity page = (BrowserActivity) open(BrowserActivity.class, new Intent()
                .putExtra("linkurl", "/index/Invite/index?uid=7").putExtra("title", "邀请好友").putExtra("true", "true"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.web_title).getVisibility());
        assertEquals("邀请好友", ((TextView) page.findViewById(R.id.common_text_tv)).getText().toString());
        // A relative link is expected to be prefixed with the app server's base, so this check
        // depends on freshProcess having pointed the app there.
        assertEquals("a path is on the app's server", StartSupport.server().baseUrl() + "/index/Invite/index?uid=7",
                shadowOf(web(page)).getLastLoadedUrl());

        // The tel: link should become an ACTION_VIEW intent carrying the same URI, which is read
        // back as the next started intent.
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:4000000000");
        Intent call = StartSupport.next(page);
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // StartSupport.click advances 700 ms first, so the app's tap debounce lets the back tap
        // through.
        StartSupport.click(page.findViewById(R.id.common_back_btn_iv));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPhoneLinkNoAppCanTakeLeavesThePageOpen() throws Exception {
        BrowserActivity page = (BrowserActivity) open(BrowserActivity.class, new Intent()
                .putExtra("linkurl", "/index/Invite/index?uid=7").putExtra("title", "邀请好友").putExtra("true", "true"));
        // a device without a phone or mail app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // With checkActivities on, starting an intent that nothing resolves throws. The client
        // still reports the link as handled, and the page is expected to stay open with its title.
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:4000000000"));
        assertFalse(page.isFinishing());
        assertEquals("邀请好友", ((TextView) page.findViewById(R.id.common_text_tv)).getText().toString());
    }

    @Test
    public void theLegacyBrowserAndThePageFragmentLoadTheLinkTheirScreenWasGiven() throws Exception {
        BrowserAcitvity legacy = (BrowserAcitvity) open(BrowserAcitvity.class, new Intent()
                .putExtra("linkurl", "http://example.org/news").putExtra("title", "新闻").putExtra("true", "false"));
        assertEquals(View.GONE, legacy.findViewById(R.id.web_title).getVisibility());
        // The legacy screen is expected to treat title and link as BrowserActivity does, appending
        // a slash and os=app.
        assertEquals("http://example.org/news/?os=app", shadowOf(web(legacy)).getLastLoadedUrl());

        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("linkurl", "http://example.org/help").putExtra("title", "帮助");
        // PageFragment is hosted in a plain FragmentActivity whose intent carries linkurl and
        // title. The theme is set before the fragment inflates, and commitNow attaches it at once,
        // so getView is ready on the next line.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, host).setup().get();
        activity.setTheme(R.style.AppTheme);
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("帮助", ((TextView) root.findViewById(R.id.common_text_tv)).getText().toString());
        // Unlike the browser screens, the fragment is expected to load the link exactly as given.
        assertEquals("http://example.org/help", shadowOf((WebView) root.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theDebugScreenShowsTheSessionAndSwitchesTheServerEnvironment() throws Exception {
        ConfigInfoActivity config = (ConfigInfoActivity) open(ConfigInfoActivity.class, new Intent());
        // Only the end of each text is checked, and the label before it is not part of the
        // expectation.
        assertTrue(((TextView) config.findViewById(R.id.use_token)).getText().toString().endsWith("0"));
        assertTrue(((TextView) config.findViewById(R.id.tog_database)).getText().toString().endsWith("38"));

        config.showEnvironmentMenu("发布环境选择", (TextView) config.findViewById(R.id.test_spinner),
                config.getResources().getStringArray(R.array.environment));
        // Advancing 100 ms lets the dialog fragment's transaction run. The menu is then taken as
        // the last fragment the manager holds.
        StartSupport.advance(100);
        android.support.v4.app.DialogFragment menu = (android.support.v4.app.DialogFragment)
                config.getSupportFragmentManager().getFragments().get(config.getSupportFragmentManager().getFragments().size() - 1);
        android.view.ViewGroup items = (android.view.ViewGroup) menu.getDialog().getWindow().getDecorView();
        // Finds the menu item by its text. If no row matches, findText returns null and click
        // fails the test.
        View test = findText(items, "test");
        StartSupport.click(test);

        assertEquals("test", ((TextView) config.findViewById(R.id.test_spinner)).getText().toString());
        // After the switch, the app's base addresses are expected to be rewritten, the derived
        // ApiUrls included, and the choice saved under httpScheme. The After step points them
        // back.
        assertEquals("http://test.api-service.example/kjjbusiness/index.php", AppConstants.apiBaseUrl);
        assertTrue(ApiUrls.loginUrl.startsWith("http://test.api-service.example/kjjbusiness/index.php"));
        assertEquals("test", PreferenceUtil.getString(config, "httpScheme", ""));
    }

    /**
     * Searches depth-first, first child to last, and returns the first TextView whose whole text
     * equals the target, or null.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void aFormHintShowsOnlyTheAskedExplanationAndATapClosesIt() throws Exception {
        // hintType 3 is expected to show layout_3 only, which is index 2 of the array, and hide
        // the other six.
        Activity hint = open(TextDialogActivity.class, new Intent().putExtra("hintType", 3));
        int[] layouts = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6, R.id.layout_7};
        for (int i = 0; i < layouts.length; i++) {
            assertEquals("layout_" + (i + 1), i == 2 ? View.VISIBLE : View.GONE, hint.findViewById(layouts[i]).getVisibility());
        }
        // A tap on the parent layout is expected to close the hint.
        StartSupport.click(hint.findViewById(R.id.layout_parent));
        assertTrue(hint.isFinishing());

        // A type outside the seven is expected to show none of the layouts.
        Activity unknown = open(TextDialogActivity.class, new Intent().putExtra("hintType", 9));
        for (int id : layouts) {
            assertEquals(View.GONE, unknown.findViewById(id).getVisibility());
        }
        // With no hintType extra at all, the first explanation is expected to show and the screen
        // to stay open.
        Activity plain = open(TextDialogActivity.class, new Intent());
        assertEquals("no hint asked: the first", View.VISIBLE, plain.findViewById(R.id.layout_1).getVisibility());
        assertFalse(plain.isFinishing());
    }
}
