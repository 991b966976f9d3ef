/*
 * Checks the me tab of a certified broker in one pass. With a fresh process and a monthly target
 * seeded in the store, it opens the main screen and switches to the fifth tab. It compares the
 * name, coins, level and target figures with what the server holds. It then taps each entry in a
 * table and checks the activity each one starts. All taps happen on the same main screen, so every
 * entry must still be shown after earlier screens have been started.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Store;

/**
 * The me tab of a certified broker shows the profile the server keeps (name, coins, level)
 * and each of its entries opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

    @Test
    public void theMeTabShowsTheProfileAndEachEntryOpensItsScreen() throws Exception {
        // Called before the account and the screens are set up, so state kept by earlier tests
        // does not leak into the profile shown.
        StartSupport.freshProcess();
        Store.Account broker = BrokerSteps.broker("13900002751", "孙八");
        // the monthly target the operator set this broker (in 万元)
        StartSupport.server().store().records("target").create("id",
                standin.server.Json.object("uid", broker.uid, "target", "50", "finish", "880"));
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The friends URL appearing is the sign that the account data has loaded before the tab is
        // switched.
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        assertTrue(StartSupport.waitFor(() -> {
            TextView name = (TextView) main.findViewById(R.id.name_identity);
            return name != null && "孙八".contentEquals(name.getText());
        }));
        // head_space_icon and head_level must read 0 and 1 for this newly made broker.
        assertEquals("0", ((TextView) main.findViewById(R.id.head_space_icon)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.head_level)).getText().toString());
        assertTrue("the broker's monthly target shows", StartSupport.waitFor(() ->
                "50万元".equals(((TextView) main.findViewById(R.id.home_target_tv)).getText().toString())));
        assertEquals("880万元", ((TextView) main.findViewById(R.id.home_already_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.home_ranking_tv)).getText().toString());
        // The target block must be visible, not only filled.
        assertTrue(main.findViewById(R.id.home_target_layout).isShown());
        StartSupport.shot(main, "bspace-me-tab");

        // Each row pairs a view id with the activity its click must start; the rows are tapped in
        // this order on the one main screen.
        Object[][] entries = {
                {R.id.setting_info, SettingsActivity.class},
                {R.id.img_header, SingleImgActivity.class},
                {R.id.rank_ll, MyInfoActivity.class},
                {R.id.level_layout, SpaceBeanRecordActivity.class},
                {R.id.spacecion_layout, MySpaceMoneyActivity.class},
                {R.id.my_house_source_rl, MyPublishSpaceActivity.class},
                {R.id.my_tender_rl, MyNewTenderListActivity.class},
                {R.id.my_commision, MyCommissionActivity.class},
                {R.id.my_collect_rl, MyCollectActivity.class},
                {R.id.my_look_protocol, MyFollowActivity.class},
                {R.id.my_friends_rl, BrowserActivity.class},
                {R.id.smrz_rl, AccreditationManageActivity.class},
                {R.id.cjwt_rl, HelpFeedbackActivity.class},
                {R.id.my_cooperation_rl, MyCooperativeActivity.class},
        };
        // For each entry, the row must be shown, its click must start exactly that class, and
        // starting the intent must build an instance of it.
        for (Object[] entry : entries) {
            View row = main.findViewById((Integer) entry[0]);
            assertTrue(((Class<?>) entry[1]).getSimpleName() + "'s entry shows", row.isShown());
            StartSupport.click(row);
            Intent opened = StartSupport.next(main);
            assertNotNull(((Class<?>) entry[1]).getSimpleName() + " is asked for", opened);
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            Activity screen = StartSupport.start(opened);
            assertEquals(entry[1], screen.getClass());
        }
        // signature_managent is left out of the table because it must be GONE for this broker.
        assertEquals("the signature entry stays hidden", View.GONE, main.findViewById(R.id.signature_managent).getVisibility());
    }
}
