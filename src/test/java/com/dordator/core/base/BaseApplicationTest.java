/*
 * Tests, under Robolectric, that the manifest's application starts and stores itself as
 * BaseApplication's instance. It also tests that the core dialog layout inflates with every view
 * MessageDialog looks up, each of the expected widget type.
 */
package com.dordator.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.R;
import com.dordator.core.widgets.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theManifestApplicationStartsAndIsTheAppContext() {
        // Robolectric creates the manifest's application before the test; assertSame demands that
        // very object, not just an equal one.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
    }

    @Test
    public void coreDialogLayoutInflatesWithTheViewsMessageDialogFinds() {
        // Only a message and a positive button are set, so the cancel button is expected to be
        // hidden.
        MessageDialog dialog = new MessageDialog.Builder(BaseApplication.getInstance())
                .setMessage("已提交").setPositiveButton("好", null).create();

        // Each id must resolve to a TextView or a subclass of it, so renaming or retyping one of
        // these views in the layout fails here.
        int[] textIds = {R.id.k_alert_dialog_title, R.id.k_alert_dialog_message, R.id.button_ok, R.id.button_cancel, R.id.button_temp};
        for (int id : textIds) {
            assertTrue(dialog.findViewById(id) instanceof TextView);
        }
        // These views only need to exist, whatever their type.
        int[] viewIds = {R.id.mid_line, R.id.hor_mid_line, R.id.dialog_alert_root, R.id.no_button_dialog_bg_temp};
        for (int id : viewIds) {
            assertTrue(dialog.findViewById(id) != null);
        }
        assertTrue(dialog.findViewById(R.id.layout_dialog_content) instanceof LinearLayout);
        assertTrue(dialog.findViewById(R.id.frame_view) instanceof FrameLayout);
        assertEquals("已提交", ((TextView) dialog.findViewById(R.id.k_alert_dialog_message)).getText().toString());
        // No cancel text was given, so the cancel button must be GONE rather than merely empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.button_cancel).getVisibility());
    }
}
