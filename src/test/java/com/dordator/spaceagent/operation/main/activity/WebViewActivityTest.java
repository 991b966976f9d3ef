package com.dordator.spaceagent.operation.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * A web page inside the app, from a link message (type 19) of the news tab: the page opens
 * with the app's parameters (kjjevn, the city, the device id) added, and the server serves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A logged-in agent's main screen, its one message (a link to page) tapped in the news tab. */
    private MainActivity linkMessageTapped(String mobile, String page) throws Exception {
        Store.Account agent = SaTestSupport.account(server, mobile, "abc123");
        SaTestSupport.logIn(server, agent);
        server.store().records("message").create("id", Json.object("uid", agent.uid, "type", "19", "title", "淘客帮助",
                "content", "", "param", page, "status", "2", "create_time", "2024-05-06 10:00"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_news));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.news_list_rec);
        SaTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        SaTestSupport.click(SaTestSupport.row(list, 0));
        return main;
    }

    @Test
    public void aLinkMessageOpensItsPageWithTheAppsParameters() throws Exception {
        String page = server.baseUrl() + "/h5/taoke-help.html";
        MainActivity main = linkMessageTapped("13600000021", page);
        Intent toPage = SaTestSupport.started(main, WebViewActivity.class);
        assertEquals(page, toPage.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();

        Uri loaded = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("/h5/taoke-help.html", loaded.getPath());
        assertEquals("androidb", loaded.getQueryParameter("kjjevn"));
        assertEquals("52", loaded.getQueryParameter("cityId"));
        assertEquals(false, loaded.getQueryParameter("did").isEmpty());
        assertTrue(SaTestSupport.page(loaded.toString()).contains("什么是淘客？"));
        StartSupport.shot(web, "webview");
    }

    @Test
    public void aLinkThatCarriesTheAppsParameterKeepsItsOtherParameters() throws Exception {
        MainActivity main = linkMessageTapped("13600000022", server.baseUrl() + "/h5/taoke-help.html?kjjevn=androidb&cityId=1&id=7");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                SaTestSupport.started(main, WebViewActivity.class)).setup().get();

        Uri loaded = Uri.parse(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("7", loaded.getQueryParameter("id"));
        assertEquals("androidb", loaded.getQueryParameter("kjjevn"));
        assertEquals("52", loaded.getQueryParameter("cityId"));
    }
}
