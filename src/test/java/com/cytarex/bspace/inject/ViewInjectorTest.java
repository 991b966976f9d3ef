/*
 * Checks ViewInjector.inject against a freshly inflated view_distance layout (no parent).
 * Annotated fields, including those declared in a superclass, must receive the exact View that
 * findViewById returns for their id. An optional id the layout lacks leaves its field null, and a
 * required id it lacks raises InjectException with a message. The nested classes are only
 * injection targets, and each test inflates its own root.
 */
package com.cytarex.bspace.inject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytarex.bspace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

    /**
     * Two required fields; Screen inherits them, so the first test also covers fields declared
     * higher up the class chain.
     */
    static class Holder {
        @InjectView(R.id.listView)
        ListView listView;
        @InjectView(value = R.id.blank_view)
        LinearLayout blankView;
    }

    /**
     * Adds an optional field for button_ok, an id view_distance does not contain, so this field
     * must end up null and must not cause a failure.
     */
    static class Screen extends Holder {
        @InjectView(value = R.id.button_ok, optional = true)
        View missingButOptional;
    }

    /**
     * Holds only a required button_ok field, so injecting it against view_distance has to throw.
     */
    static class Broken {
        @InjectView(R.id.button_ok)
        View missing;
    }

    @Test
    public void fieldsAreFilledFromTheLayoutIncludingTheSuperclasses() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.view_distance, null);
        Screen screen = new Screen();

        ViewInjector.inject(context, screen, root);

        // assertSame checks identity, not equality: the field must hold the layout's own instance.
        assertSame(root.findViewById(R.id.listView), screen.listView);
        assertSame(root.findViewById(R.id.blank_view), screen.blankView);
        assertNull(screen.missingButOptional);
    }

    @Test
    public void aRequiredViewMissingFromTheLayoutFails() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(R.layout.view_distance, null);
        try {
            ViewInjector.inject(context, new Broken(), root);
            fail("a required view that the layout lacks must not pass");
        } catch (InjectException e) {
            assertNotNull(e.getMessage());
        }
    }
}
