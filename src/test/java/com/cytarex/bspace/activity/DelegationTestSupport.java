/*
 * Helpers the delegation tests call to reach the logged-in main screen, start whatever activity a
 * screen last asked for, tap an entry in a dialog-fragment menu by its visible text, and put a
 * delegation on the server through the app's own request queue. openMain is meant to run once an
 * account is logged in, because it waits for a preference value that the main screen's start-up
 * fills in. chooseInMenu relies on findText's depth-first search to find the item inside the
 * dialog's window.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ReleaseEditDelegationParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DelegationAddEditResult;
import com.cytarex.bspace.start.StartSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What the broker and delegation tests share: the main screen of the logged-in broker, a bottom
 * menu's item tapped by its words, and a delegation the broker released before (sent as the
 * release screen sends it, through the app's own request).
 */
final class DelegationTestSupport {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private DelegationTestSupport() {
    }

    static MainActivity openMain() throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A non-empty friends URL in the user preferences is taken as the sign that start-up
        // loading has finished; if waitFor gives up first, the assertion fails.
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    /** Starts the screen the activity asked for last. */
    static Activity startNext(Activity from) throws Exception {
        // StartSupport.next may give null when nothing was asked for, and the assertion turns that
        // into a clear failure instead of a later NullPointerException.
        Intent next = StartSupport.next(from);
        assertNotNull("a screen was asked for", next);
        return StartSupport.start(next);
    }

    /** Taps the item with this text in the bottom menu (a dialog fragment with this tag) showing in the activity. */
    static void chooseInMenu(FragmentActivity activity, String tag, String text) {
        // Fragment transactions run asynchronously, so 100 ms of scheduled work runs first to
        // attach the dialog before it is looked up by tag.
        StartSupport.advance(100);
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("menu " + tag + " shows", menu);
        // The search starts from the dialog window's decor view, so the item is found whatever
        // layout the menu uses.
        View item = findText(menu.getDialog().getWindow().getDecorView(), text);
        assertNotNull("menu item " + text, item);
        StartSupport.click(item);
    }

    /**
     * Returns the first TextView, including subclasses such as buttons, whose whole text equals
     * the string exactly. Children are visited depth-first in index order, and null comes back
     * when nothing matches. For example, if the second and fifth children both carry the text, the
     * second is returned.
     */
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

    /**
     * An office delegation to rent (100-300 ㎡, 5 元/㎡/天, released to 朝阳) for this customer,
     * released by the logged-in broker; its wtid.
     */
    static String released(String customer, String phone) {
        // Linkman info is sent as "name,phone"; the type, intent and area fields take fixed codes,
        // with a 100-300 area range and a price of 5 under unit code 1.
        ReleaseEditDelegationParam param = new ReleaseEditDelegationParam();
        param.setLinkmansinfo(customer + "," + phone);
        param.setEnterpriseName("示例科技有限公司");
        param.setEnterpriseType(1);
        param.setTypeid(11);
        param.setYxtype(1);
        param.setMinarea("100");
        param.setMaxarea("300");
        param.setMaxprice(5f);
        param.setMaxpriceUnit(1);
        param.setYjrz(4);
        param.setRequirements("近地铁");
        param.setYxarea("501");
        // Only the success listener fills this reference, so a request that fails leaves it empty
        // and the wait below fails.
        AtomicReference<DelegationAddEditResult> answer = new AtomicReference<>();
        RequestManager.getInstance().addToRequestQueue(new ApiRequest<>(ApiUrls.wtNewAddUrl, param,
                DelegationAddEditResult.class, null, (Response.Listener<DelegationAddEditResult>) answer::set, null));
        assertTrue(StartSupport.waitFor(() -> answer.get() != null));
        // If ret is anything but 1, the test fails with the server's msg as the failure text.
        assertTrue(answer.get().getMsg(), answer.get().getRet() == 1);
        return answer.get().getWtid();
    }
}
