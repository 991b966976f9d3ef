/*
 * Shared steps for the release tests and others in this package, all run on Robolectric's main
 * looper through StartSupport. broker and release set up a logged-in account and open a form from
 * the main screen's release menu; type, slide, pick, pickFrom and dropPick drive a form's widgets,
 * and find searches a view tree by exact text. open and opened start the screen an activity asked
 * for and record that request in lastRequest, which back later uses to return the finished
 * screen's result, so each back must follow its own open with no other open in between. takePhoto
 * answers the photo menu with a generated JPEG in place of the image editor's output.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.Store;

/**
 * What the release tests share: a certified broker on the bspace main screen, its centre release
 * menu, the pick menus of the forms, and handing a screen's result back to the screen that asked
 * for it.
 */
final class ReleaseSupport {

    private ReleaseSupport() {
    }

    /** A certified broker logged in afresh, Beijing chosen before; returns his account. */
    static Store.Account broker(String mobile) throws Exception {
        StartSupport.freshProcess();
        // The password is "pass" plus the digits from index 9 on, so 13900000201 gives pass01.
        Store.Account broker = StartSupport.account(mobile, "pass" + mobile.substring(9), true);
        broker.truename = "王五";
        StartSupport.logIn(broker);
        // The default city is written after login so screens opened later read it as the chosen
        // city.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        return broker;
    }

    /** The bspace main screen, its release menu opened and the item at this position tapped: the screen it opens. */
    static Activity release(int position) throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        StartSupport.click(main.findViewById(R.id.release_format_rl));
        StartSupport.advance(100);
        // The release menu is a DialogFragment under the tag ShowToUpPicMenu; the 100 ms advance
        // above lets its transaction commit, or findFragmentByTag would return null.
        Fragment menu = main.getSupportFragmentManager().findFragmentByTag("ShowToUpPicMenu");
        GridView grid = (GridView) ((DialogFragment) menu).getDialog().findViewById(R.id.show_to_up_pic_grid);
        // getChildAt(position) needs the item laid out as a grid child; the position also serves
        // as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        StartSupport.advance(100);
        // The item tap only asks for the next screen; StartSupport.next reads that intent from the
        // main screen and start runs it.
        return StartSupport.start(StartSupport.next(main));
    }

    /** Types into the text field with this id. */
    static void type(Activity a, int id, String text) {
        EditText edit = (EditText) a.findViewById(id);
        // Focus is taken first, as a user's tap into the field would do, before the text is set.
        edit.requestFocus();
        edit.setText(text);
    }

    /** Taps a slide switch (MultiSlideSwitch) at this fraction of its width, as a finger picks a position. */
    static void slide(View slideSwitch, float fraction) {
        View bar = slideSwitch.findViewById(R.id.SeekBar01);
        // Coordinates are relative to the SeekBar01 child: for a bar 300 px wide, fraction 0.9
        // gives x = 270, at half the bar's height.
        float x = bar.getWidth() * fraction;
        float y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 80 ms apart, make a tap rather than a drag.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        StartSupport.advance(100);
    }

    /** Taps the row until its pick menu shows (its data may still be on the way), then the item with this text. */
    static void pickFrom(FragmentActivity a, View row, String item) {
        // The tap sits inside the waitFor condition, so each poll taps again until the
        // ShowToUpMenu fragment exists, covering a tap made while the row's data is still loading.
        assertTrue("the pick menu opens", StartSupport.waitFor(() -> {
            StartSupport.click(row);
            return a.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu") != null;
        }));
        pick(a, item);
    }

    /** Taps the item with this text in the pick menu (ShowToUpMenu) the screen shows. */
    static void pick(FragmentActivity a, String item) {
        // The advance lets the menu's fragment transaction commit before the tag lookup.
        StartSupport.advance(100);
        Fragment menu = a.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu");
        assertNotNull("a pick menu shows", menu);
        Dialog dialog = ((DialogFragment) menu).getDialog();
        // The item is matched by exact text anywhere in the dialog's window, and the first match
        // in tree order is tapped.
        View row = find(dialog.getWindow().getDecorView(), item);
        assertNotNull("the menu offers " + item, row);
        StartSupport.click(row);
        StartSupport.advance(100);
    }

    /** Taps the anchor until its drop-down list (DropDownMenu) shows this item, then the item. */
    static void dropPick(View anchor, String item) {
        // The same repeat-until pattern as pickFrom, but the list is a PopupWindow found as the
        // application's latest one, and it must be showing and hold the item.
        assertTrue("the drop-down list offers " + item, StartSupport.waitFor(() -> {
            StartSupport.click(anchor);
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && find(popup.getContentView(), item) != null;
        }));
        // The popup is looked up again here because the condition's local variable is out of
        // scope; it is still the latest popup.
        StartSupport.click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly, returning the first
     * in child order or null; subclasses such as EditText and Button match too.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen the tap asked for: started with its extras, as the system starts it. */
    static Activity open(Activity from, View tap, String screen) throws Exception {
        StartSupport.click(tap);
        return opened(from, screen);
    }

    /** The screen the activity asked for last: started with its extras, as the system starts it. */
    static Activity opened(Activity from, String screen) throws Exception {
        // next is the last intent the activity started; null means the tap started nothing, and
        // the assert names the screen expected.
        Intent next = StartSupport.next(from);
        assertNotNull(screen + " is asked for", next);
        // The class name check keeps the test from starting a screen other than the one it
        // expects.
        assertEquals(screen, next.getComponent().getClassName());
        // Kept so that back passes this same intent to receiveResult, which pairs the result with
        // the caller's pending request.
        lastRequest = next;
        return StartSupport.start(next);
    }

    /**
     * Only the latest request is kept: a second open before back overwrites it, and back would
     * then answer that later request.
     */
    private static Intent lastRequest;

    /** Hands the result the finished screen set back to the screen that opened it (the last open). */
    static void back(Activity caller, Activity finished) {
        // The finished screen must have called finish, so its result code and data are final.
        assertTrue("the screen closed", finished.isFinishing());
        // The result code and data are read from the finished screen's shadow, as the system would
        // hand them to onActivityResult.
        shadowOf(caller).receiveResult(lastRequest, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        StartSupport.advance(100);
    }

    /**
     * The photo menu's "拍照" opens the image editor: the edited photo it hands
     * back, a small JPEG on the device.
     */
    static void takePhoto(FragmentActivity form, int addButton) throws Exception {
        // The add button opens the photo menu, and its 拍照 item must start EditImageActivity,
        // checked by class name.
        StartSupport.click(form.findViewById(addButton));
        pick(form, "拍照");
        Intent editor = StartSupport.next(form);
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // A 40 × 30 bitmap filled with one colour is written as a JPEG at quality 90 to a temp
        // file, whose path serves as both the source and the edited image.
        File jpeg = File.createTempFile("space", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF6699CC);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageEntity photo = new ImageEntity();
        photo.setImagePath(jpeg.getPath());
        photo.setEditedImageFile(jpeg.getPath());
        ArrayList<ImageEntity> photos = new ArrayList<>();
        photos.add(photo);
        // The single-photo list goes back under edited_image_list with RESULT_OK, using the editor
        // intent the form started so the result matches its request.
        shadowOf(form).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("edited_image_list", photos));
        StartSupport.advance(100);
    }
}
