/*
 * Drives the filter panels as a user would, with performClick on their buttons and list rows, and
 * records what each panel hands back through its listener. One plain Robolectric Activity is the
 * context for every panel and the host for the tab bar. The member-list test fills the static
 * SessionDutyInfo list and empties it in a finally block, so other tests never see those duties.
 */
package com.cytarex.bspace.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.DutyInfo;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.entity.SessionDutyInfo;
import com.cytarex.bspace.view.expandTab.ViewPriceArea;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListOffice;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListStore;
import com.cytarex.bspace.view.expandTab.ViewStates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter panels hand the chosen option back to the list screens, which turn it into request parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterViewsTest {

    /**
     * Built anew for each test, because JUnit creates a new instance of the class for every test
     * method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what a price/area panel hands back. */
    private static class Recorder implements ViewPriceArea.OnFinishFilterListener {
        /**
         * Every submit is kept in order, so index n is the nth submit across both panels. cleared
         * counts taps on clear.
         */
        final List<FilterMap> submitted = new ArrayList<>();
        int cleared;

        @Override public void onFilterSubmit(FilterMap filterMap) { submitted.add(filterMap); }
        @Override public void onFilterClear() { cleared++; }
        @Override public void onBlankClick() { }
        @Override public void onDismiss() { }
    }

    @Test
    public void priceAreaPanelHandsBackBusinessTypeAndBoundsWithOpenEndsAsMinusOne() {
        ViewPriceAreaListStore panel = new ViewPriceAreaListStore(activity);
        Recorder recorder = new Recorder();
        panel.setOnFinishFilterListener(recorder);
        // Measured at phone size before the clicks, although the panel is never attached to a
        // window.
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));

        // an earlier filter (sale, 50-100 ㎡, from 100 万元 with no upper price) is shown again and submitted unchanged
        FilterMap history = new FilterMap();
        // The history restored: zs 2 with both area bounds and only the lower price, the upper
        // price being -1.
        history.setZs(2);
        history.setArea_min(50);
        history.setArea_max(100);
        history.setPrice_min(100);
        history.setPrice_max(-1);
        panel.setFilterMap(history);
        panel.findViewById(R.id.submit_btn).performClick();

        FilterMap sent = recorder.submitted.get(0);
        assertEquals(2, sent.getZs());
        assertEquals(50f, sent.getArea_min(), 0f);
        assertEquals(100f, sent.getArea_max(), 0f);
        assertEquals(100f, sent.getPrice_min(), 0f);
        assertEquals(-1f, sent.getPrice_max(), 0f);

        // switching to transfer resets the bounds; clearing tells the screen
        panel.findViewById(R.id.transfer_rb).performClick();
        // After transfer is chosen, the submit is expected to carry zs 3, with the upper bounds
        // back at -1 whatever the history had.
        panel.findViewById(R.id.submit_btn).performClick();
        FilterMap transfer = recorder.submitted.get(1);
        assertEquals(3, transfer.getZs());
        assertEquals(-1f, transfer.getArea_max(), 0f);
        assertEquals(-1f, transfer.getPrice_max(), 0f);
        // Clear goes to onFilterClear and not to onFilterSubmit, which is why the office submit
        // later lands at index 2.
        panel.findViewById(R.id.clear_tv).performClick();
        assertEquals(1, recorder.cleared);

        // the office panel (rent/sale only) restores and hands back the same way
        ViewPriceAreaListOffice office = new ViewPriceAreaListOffice(activity);
        // The same recorder is reused, so submitted keeps growing across both panels.
        office.setOnFinishFilterListener(recorder);
        FilterMap officeHistory = new FilterMap();
        officeHistory.setZs(2);
        officeHistory.setArea_min(100);
        officeHistory.setArea_max(-1);
        officeHistory.setPrice_min(40);
        officeHistory.setPrice_max(100);
        office.setFilterMap(officeHistory);
        office.findViewById(R.id.submit_btn).performClick();
        FilterMap officeSent = recorder.submitted.get(2);
        assertEquals(2, officeSent.getZs());
        assertEquals(100f, officeSent.getArea_min(), 0f);
        assertEquals(-1f, officeSent.getArea_max(), 0f);
        assertEquals(40f, officeSent.getPrice_min(), 0f);
        assertEquals(100f, officeSent.getPrice_max(), 0f);
    }

    /**
     * Builds the row from the adapter instead of the laid-out list, so no layout pass is needed,
     * and clicks the row's inner layout view. A fresh row view is made on every call, so rows keep
     * no state between taps.
     */
    private static void tapRow(View panel, int listId, int position) {
        ListView list = (ListView) panel.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.layout).performClick();
    }

    @Test
    public void stateAndMemberListsHandBackTheCodesTheScreensFilterBy() {
        final String[] state = new String[2];
        ViewStates states = new ViewStates(activity);
        states.setOnSelectListener(new ViewStates.OnStateSelectListener() {
            @Override
            public void onSelect(String selectedValue, String selectedName) {
                state[0] = selectedValue;
                state[1] = selectedName;
            }
        });
        // Row 2 of the state list is expected to hand back value "0" with its name.
        tapRow(states, R.id.listView, 2);
        assertEquals("0", state[0]);
        assertEquals("未接听", state[1]);

        // duties: 全部成员 (0000), 自己 (1111), then a manager's team with one member
        ArrayList<DutyInfo> duties = SessionDutyInfo.getDutyInfos();
        // This is the shared static list, so it is emptied before use and again in finally.
        duties.clear();
        duties.add(duty("0000", "全部成员"));
        duties.add(duty("1111", "自己"));
        DutyInfo team = duty("m7", "王经理");
        DutyInfo.DutyTwoInfo member = new DutyInfo.DutyTwoInfo();
        member.setBid("b42");
        member.setName("李四");
        ArrayList<DutyInfo.DutyTwoInfo> members = new ArrayList<>();
        members.add(member);
        team.setDutyTwoInfos(members);
        duties.add(team);

        final List<String[]> picks = new ArrayList<>();
        ViewPeople people = new ViewPeople(activity);
        people.setOnSelectListener(new ViewPeople.OnSelectListener() {
            @Override
            public void onSelect(String name, String value, String second) {
                picks.add(new String[]{name, value, second});
            }
        });
        // setData runs after the duties are in SessionDutyInfo, so the list shows all three of
        // them.
        people.setData();
        try {
            // "自己" has no second level: it is handed back at once
            tapRow(people, R.id.listView, 1);
            assertEquals("1111", picks.get(0)[1]);

            // a manager opens the second level: all of the team, the manager alone, then the members
            tapRow(people, R.id.listView, 2);
            // Opening a team hands nothing back yet. For one member, its second list has three
            // rows: the whole team, the manager alone, and the member.
            assertEquals(1, picks.size());
            ListView second = (ListView) people.findViewById(R.id.listView2);
            assertEquals(3, second.getAdapter().getCount());
            tapRow(people, R.id.listView2, 0);
            tapRow(people, R.id.listView2, 1);
            tapRow(people, R.id.listView2, 2);
            // The team row hands back the team's name and bid with 2222 as the third value, and
            // the manager-alone row gives 3333. A member gives its own name and bid, with the
            // team's bid as the second value.
            assertTrue(java.util.Arrays.equals(new String[]{"王经理", "m7", "2222"}, picks.get(1)));
            assertEquals("3333", picks.get(2)[2]);
            assertTrue(java.util.Arrays.equals(new String[]{"李四", "m7", "b42"}, picks.get(3)));
        } finally {
            duties.clear();
        }
    }

    @Test
    public void tabBarOpensTheTappedTabsPanelAndClosesIt() {
        ExpandTabView tabs = new ExpandTabView(activity);
        // Set as the content view, so the tab bar has a window for its popup to show in.
        activity.setContentView(tabs);
        ArrayList<View> panels = new ArrayList<>();
        panels.add(new ViewStates(activity));
        panels.add(new ViewStates(activity));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("状态");
        titles.add("时间");
        tabs.setValue(titles, panels);

        // Children 0 and 2 are the two tabs here, and the child between them is not tapped.
        View firstTab = tabs.getChildAt(0);
        firstTab.performClick();
        // Idling runs what the click posted before the popup state is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(tabs.isPopupShowing());
        assertTrue(panels.get(0).isAttachedToWindow());
        // the other tab swaps the panel in the same drop-down
        tabs.getChildAt(2).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(tabs.isPopupShowing());
        assertTrue(panels.get(1).isAttachedToWindow());
        // With a popup showing, dismissPopup is expected to return true and leave no popup open.
        assertTrue(tabs.dismissPopup());
        assertEquals(false, tabs.isPopupShowing());
    }

    /**
     * Only bid and name are set. A second level exists only when setDutyTwoInfos is called
     * afterwards, as for the team.
     */
    private static DutyInfo duty(String bid, String name) {
        DutyInfo info = new DutyInfo();
        info.setBid(bid);
        info.setName(name);
        return info;
    }
}
