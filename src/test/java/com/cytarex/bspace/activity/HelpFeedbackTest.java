/*
 * Exercises the help and feedback screen reached from the me tab. It covers sending feedback of a
 * chosen type, seeing it under 我的反馈 with an operator's remark written straight into the store, and
 * the submit button refusing blank text. openHelp always starts a new MainActivity and waits for
 * its account data before switching to the fifth tab, so one test can call it twice to see
 * reloaded data. myFeedback switches to the list tab and waits for a given number of rows.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

import com.google.gson.JsonObject;

/**
 * From the me tab's 常见问题: the broker sends feedback of a chosen type (the success screen
 * follows), then reads it, with the operator's answer, under 我的反馈.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpFeedbackTest {

    /** 帮助与反馈, as the me tab's 常见问题 opens it. */
    private static FragmentActivity openHelp() throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The friends URL being stored is used as the sign that the main screen has loaded the
        // account before any tab is touched.
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        assertTrue(StartSupport.waitFor(() -> main.findViewById(R.id.cjwt_rl) != null && main.findViewById(R.id.cjwt_rl).isShown()));
        FragmentActivity help = (FragmentActivity) ReleaseSupport.open(main, main.findViewById(R.id.cjwt_rl),
                HelpFeedbackActivity.class.getName());
        // submit_btn being shown is the sign that the help screen is laid out and ready for input.
        assertTrue(StartSupport.waitFor(() -> help.findViewById(R.id.submit_btn) != null && help.findViewById(R.id.submit_btn).isShown()));
        return help;
    }

    private static RecyclerView myFeedback(FragmentActivity help, int rows) {
        // down_rb switches to 我的反馈; the wait for exactly rows children also counts the single
        // placeholder row shown when there is no feedback.
        StartSupport.click(help.findViewById(R.id.down_rb));
        assertTrue(StartSupport.waitFor(() -> help.findViewById(R.id.feedback_recyclerview) != null));
        RecyclerView list = (RecyclerView) help.findViewById(R.id.feedback_recyclerview);
        assertTrue(StartSupport.waitFor(() -> list.isShown() && list.getChildCount() == rows));
        return list;
    }

    @Test
    public void feedbackOfAChosenTypeIsSentAndListedWithTheOperatorsAnswer() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002781");
        FragmentActivity help = openHelp();
        StartSupport.shot(help, "help-feedback");

        StartSupport.click(help.findViewById(R.id.type_spinner));
        // The type picker is a DialogFragment found by its tag CommonShowToUp, and its option is
        // searched for in the dialog's own decor view, not the activity's.
        DialogFragment types = (DialogFragment) help.getSupportFragmentManager().findFragmentByTag("CommonShowToUp");
        assertNotNull("the feedback types show", types);
        StartSupport.click(ReleaseSupport.find(types.getDialog().getWindow().getDecorView(), "问题反馈"));
        assertEquals("问题反馈", ((TextView) help.findViewById(R.id.type_spinner)).getText().toString());
        ((EditText) help.findViewById(R.id.content_et)).setText("希望楼书能直接附上空间的平面图");
        // content_num counts the typed characters, and the sentence has 15 of them.
        assertEquals("15", ((TextView) help.findViewById(R.id.content_num)).getText().toString());
        StartSupport.click(help.findViewById(R.id.submit_btn));
        assertTrue("sent, the screen closes", StartSupport.waitFor(help::isFinishing));
        Activity done = ReleaseSupport.opened(help, HelpFeedbackSuccessActivity.class.getName());
        StartSupport.shot(done, "help-feedback-success");

        // Reads the broker's feedback from the store, page 1 with a page size of 10; fdtype "2" is
        // what the choice 问题反馈 is saved as.
        List<JsonObject> sent = StartSupport.server().store().records("feedback")
                .list(Records.fieldIs("uid", broker.uid), 1, 10).items;
        assertEquals(1, sent.size());
        assertEquals("2", Json.text(sent.get(0), "fdtype"));
        // coneten is the field name the typed content is stored under.
        assertEquals("希望楼书能直接附上空间的平面图", Json.text(sent.get(0), "coneten"));
        // the operator answers it
        StartSupport.server().store().records("feedback").update(Json.text(sent.get(0), "id"),
                Json.object("remark", "已记录，下个版本支持"));

        // A new main screen and help screen are opened, so the list is fetched again now that the
        // remark is set.
        FragmentActivity again = openHelp();
        RecyclerView list = myFeedback(again, 1);
        View row = list.getChildAt(0);
        assertEquals("专员", ((TextView) row.findViewById(R.id.down_feedback_type)).getText().toString());
        assertEquals("希望楼书能直接附上空间的平面图", ((TextView) row.findViewById(R.id.down_feedback_reason)).getText().toString());
        // The row shows the stored remark behind the fixed prefix 客服备注：.
        assertEquals("客服备注：已记录，下个版本支持", ((TextView) row.findViewById(R.id.down_feedback_remark)).getText().toString());
        StartSupport.shot(again, "my-feedback");
    }

    @Test
    public void blankFeedbackCannotBeSentAndNoFeedbackYetSaysSo() throws Exception {
        ReleaseSupport.broker("13900002782");
        FragmentActivity help = openHelp();
        View submit = help.findViewById(R.id.submit_btn);
        // Before any text is typed, submit is not clickable.
        assertTrue(!submit.isClickable());
        ((EditText) help.findViewById(R.id.content_et)).setText("   ");
        // The counter shows 0 for three spaces, so whitespace is not counted and submit must stay
        // disabled.
        assertEquals("0", ((TextView) help.findViewById(R.id.content_num)).getText().toString());
        assertTrue("only spaces: still not to be tapped", !submit.isClickable());

        // With no feedback the list still has one child, the 暂无反馈 placeholder TextView, hence the
        // row count of 1.
        RecyclerView list = myFeedback(help, 1);
        assertEquals("暂无反馈", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
