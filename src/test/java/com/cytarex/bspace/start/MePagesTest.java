/*
 * Starts on the me tab of a logged-in, certified account and follows three entries to
 * BrowserActivity pages. Each loaded URL is fetched with OkHttp to check what the server returns.
 * Setup waits for both the home configuration and the profile name on the me tab, so the entries
 * have their data before they are clicked. pageOf is the shared step: it checks that the intent
 * targets BrowserActivity, starts it, reads the WebView's last loaded URL from its Robolectric
 * shadow, and returns the body of a 200 answer.
 */
package com.cytarex.bspace.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.HelpFeedbackActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Store;

/**
 * From the me tab: the pages the stand-in links to (the FAQ behind 帮助与反馈's title-bar
 * button, the invite page, the signature page) open in BrowserActivity and are served.
 */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    /**
     * The company is set here so the signature page can show it.
     */
    private Store.Account broker;
    private MainActivity main;

    @Before
    public void onTheMeTab() throws Exception {
        StartSupport.freshProcess();
        broker = StartSupport.account("13900000334", "pass334", true);
        broker.truename = "周九";
        broker.company = "示例地产";
        StartSupport.logIn(broker);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        assertTrue(StartSupport.waitFor(() -> {
            TextView name = (TextView) main.findViewById(R.id.name_identity);
            // contentEquals compares the CharSequence directly, and a null view keeps the wait
            // going instead of throwing.
            return name != null && "周九".contentEquals(name.getText());
        }));
    }

    /** The page the browser screen the intent starts loads, as the server answers it. */
    private static String pageOf(Intent browser) throws Exception {
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Activity page = StartSupport.start(browser);
        // Robolectric's WebView records the URL without loading it, so the page is fetched
        // separately.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // try-with-resources closes the response even if the assertion fails; the URL serves as
        // the failure message.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().string();
        }
    }

    @Test
    public void theFaqTheInviteAndTheSignaturePagesAreServed() throws Exception {
        StartSupport.click(main.findViewById(R.id.cjwt_rl));
        // The help screen is started by hand from main's next intent; its title-bar right text is
        // the FAQ button.
        Activity help = StartSupport.start(StartSupport.next(main));
        assertEquals(HelpFeedbackActivity.class, help.getClass());
        TextView faqButton = (TextView) help.findViewById(R.id.common_right_tv);
        assertEquals("常见问题", faqButton.getText().toString());
        StartSupport.click(faqButton);
        assertTrue(pageOf(StartSupport.next(help)).contains("如何成为认证经纪人？"));

        StartSupport.click(main.findViewById(R.id.my_friends_rl));
        String invite = pageOf(StartSupport.next(main));
        // The invite page must show the name and the uid as an element's whole text, hence the
        // angle brackets.
        assertTrue(invite.contains("周九") && invite.contains(">" + broker.uid + "<"));

        StartSupport.click(main.findViewById(R.id.signature_managent));
        // The signature page must show the company set in setup.
        assertTrue(pageOf(StartSupport.next(main)).contains("公司章：示例地产"));
    }
}
