/*
 * Drives a ReleaseBaseActivity form from a Robolectric test the way a user would. Each row is
 * located through the activity's item list by its title string, scrolled into view and laid out so
 * its views can be read, typed into or clicked. Most actions idle the main looper afterwards so
 * that work the form has posted runs before the next step. A screen opened for a result is handled
 * in two calls: open builds the started activity from its intent, and answer hands that activity's
 * result back. A one-element array carries the started intent from the first call to the second.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.spaceagent.SaTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * One of the release forms (ReleaseBaseActivity) as a user fills it: a row is found by its title,
 * scrolled to and tapped or typed into; a picker's choice is tapped in the dialog it opens; a
 * screen it opens for a result is started from the intent it put and its answer handed back.
 */
public final class ReleaseForm {

    /**
     * The form must already be set up before it is wrapped, because the list is looked up once, in
     * the constructor.
     */
    public final ReleaseBaseActivity screen;
    public final RecyclerView rows;

    public ReleaseForm(ReleaseBaseActivity screen) {
        this.screen = screen;
        this.rows = (RecyclerView) screen.findViewById(com.dordator.spaceagent.R.id.rv_releaseSpace);
    }

    /** The row of the form item with this title, scrolled into view. */
    public View row(int titleRes) {
        // The item's index in screen.items is used as its adapter position, so the list is
        // expected to show the items in that same order.
        UniversalItemInfo item = screen.findItemByTitle(titleRes);
        int position = screen.items.indexOf(item);
        rows.scrollToPosition(position);
        // The scroll only takes effect when the looper runs, so it is idled before asking for the
        // holder.
        idle(50);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Under Robolectric the list may not have laid out the scrolled-to row yet. A measure and
        // layout at its current size forces a layout pass that binds it. If the holder is still
        // null after that, the itemView access below throws.
        if (holder == null) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            holder = rows.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Taps a choice row (a picker opens). */
    public void tap(int titleRes, int viewId) {
        SaTestSupport.click(row(titleRes).findViewById(viewId));
        idle(50);
    }

    /** Types into a text row. */
    public void type(int titleRes, int editTextId, String text) {
        EditText field = (EditText) row(titleRes).findViewById(editTextId);
        // The text is set directly with no idle afterwards; the next step runs at once.
        field.setText(text);
    }

    /** The text a row shows in the view with this id. */
    public String shown(int titleRes, int textViewId) {
        return ((TextView) row(titleRes).findViewById(textViewId)).getText().toString();
    }

    /** Taps the option shown as this text in the choice dialog open under the tag. */
    public void choose(String dialogTag, String option) {
        // The picker dialog is looked up by the tag it was shown under. The option is then
        // searched for in that dialog's view tree.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag(dialogTag);
        tapText(((DialogFragment) dialog).getView(), option);
    }

    /** Taps the (clickable ancestor of the) view showing exactly this text under root. */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        View target = found;
        // Text is often drawn by a plain TextView inside a clickable row. The loop walks up to the
        // first clickable ancestor, or stops at the top of the view tree, and that view is what
        // gets clicked.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        SaTestSupport.click(target);
        idle(50);
    }

    /**
     * Depth-first search that returns the first view in child order whose text equals the given
     * text, or null if none does.
     */
    public static View find(View root, String text) {
        // contentEquals compares the characters, so text held as a spanned CharSequence still
        // matches a plain String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            // A list with width 0 has never been laid out and is skipped. Otherwise it is laid out
            // again at its size so that rows which arrived since the last pass exist as children
            // before they are searched.
            if (list.getWidth() > 0) {
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Starts the screen the form opened for a result (the last one started), as the system does. */
    public <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult[] started) {
        // Each call removes an entry from the shadow's queue of started-for-result intents.
        // Entries for other classes are skipped and dropped, so a later open cannot find them.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        while (next != null && !type.getName().equals(next.intent.getComponent().getClassName())) {
            next = shadowOf(screen).getNextStartedActivityForResult();
        }
        if (next == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        // The matched entry is handed back through the caller's array because answer needs its
        // intent to route the result.
        started[0] = next;
        T opened = Robolectric.buildActivity(type, next.intent).setup().get();
        idle(100);
        return opened;
    }

    /** Hands the finished screen's answer back to the form. */
    public void answer(ShadowActivity.IntentForResult started, Activity finished) {
        // receiveResult passes the finished activity's result code and data to the form for the
        // request that started it, as onActivityResult would receive them.
        shadowOf(screen).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(100);
    }

    /** Runs the main looper for a while (see SaTestSupport.idleFor). */
    public static void idle(long millis) {
        try {
            SaTestSupport.idleFor(millis);
        } catch (InterruptedException e) {
            // InterruptedException is rethrown unchecked so that callers such as row and tap need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
