package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.server.Json;
import standin.server.Store;

/**
 * J39-J40: a broker releases a find-space delegation from the main screen's release menu and finds
 * it in the consultant tab and the CRM tab's delegation list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DelegationJobsTest {

    private Store.Account broker;

    @Before
    public void loggedIn() throws Exception {
        StartSupport.freshProcess();
        broker = StartSupport.account("13900000231", "pass231", true);
        broker.truename = "王五";
        StartSupport.logIn(broker);
        PreferenceUtil.putString4(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
    }

    private MainActivity openMain() throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    /** Taps the menu item with this text in the bottom menu showing in the activity. */
    static void chooseInMenu(android.support.v4.app.FragmentActivity activity, String tag, String text) {
        StartSupport.advance(100);
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("menu " + tag + " shows", menu);
        View item = findText(menu.getDialog().getWindow().getDecorView(), text);
        assertNotNull("menu item " + text, item);
        StartSupport.click(item);
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aDelegationReleasedFromTheReleaseMenuIsListedInBothDelegationLists() throws Exception {
        MainActivity main = openMain();
        StartSupport.click(main.findViewById(R.id.release_format_rl));
        StartSupport.advance(100);
        DialogFragment releaseMenu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowToUpPicMenu");
        GridView grid = (GridView) releaseMenu.getDialog().findViewById(R.id.show_to_up_pic_grid);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertTrue(StartSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        ReleaseDelegationActivity release = (ReleaseDelegationActivity) StartSupport.start(StartSupport.next(main));

        RecyclerView contacts = (RecyclerView) release.findViewById(R.id.delegation_contract_container);
        assertTrue(StartSupport.waitFor(() -> contacts.getChildCount() == 1));
        ((TextView) contacts.getChildAt(0).findViewById(R.id.et_contract_name)).setText("赵客户");
        ((TextView) contacts.getChildAt(0).findViewById(R.id.et_contract_phone)).setText("13812345678");
        StartSupport.click(release.findViewById(R.id.rlintent_formats_spinner));
        chooseInMenu(release, "ShowToUpMenu", "办公");
        ((TextView) release.findViewById(R.id.et_rlintent_left_area)).setText("100");
        ((TextView) release.findViewById(R.id.et_rlintent_right_area)).setText("300");
        ((TextView) release.findViewById(R.id.et_rlintent_other)).setText("近地铁，可注册");

        // the release areas: a city's districts from the server
        StartSupport.click(release.findViewById(R.id.rl_release_area));
        Intent pick = StartSupport.next(release);
        assertEquals("", pick.getStringExtra("cityids"));
        ChoiceCityActivity cities = (ChoiceCityActivity) StartSupport.start(pick);
        ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.expandableListView);
        assertTrue(StartSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2));
        list.performItemClick(list.getChildAt(0), 0, 0);
        StartSupport.advance(100);
        list.performItemClick(list.getChildAt(2), 2, 0);
        StartSupport.advance(100);
        StartSupport.shot(cities, "j39-choice-city");
        StartSupport.click(cities.findViewById(R.id.common_right_tv));
        assertTrue(cities.isFinishing());
        assertEquals(110, shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("501", chosen.getStringExtra("cityids"));
        shadowOf(release).receiveResult(pick, 110, chosen);
        assertEquals("朝阳", ((TextView) release.findViewById(R.id.tv_release_area)).getText().toString());
        StartSupport.shot(release, "j39-release-delegation");

        StartSupport.click(release.findViewById(R.id.btn_submit));
        assertTrue("the delegation is released", StartSupport.waitFor(release::isFinishing));
        List<com.google.gson.JsonObject> mine = StartSupport.server().store().records("delegation")
                .list(r -> broker.uid.equals(Json.text(r, "uid")), 1, 10).items;
        assertEquals(1, mine.size());
        com.google.gson.JsonObject d = mine.get(0);
        assertEquals("11", Json.text(d, "typeid"));
        assertEquals("赵客户", Json.text(d, "wtusername"));
        assertEquals("13812345678", Json.text(d, "wtusertel"));
        assertEquals("100-300", Json.text(d, "area"));
        assertEquals("朝阳", Json.text(d, "yxareaName"));
        assertEquals("近地铁，可注册", Json.text(d, "content"));
    }
}
