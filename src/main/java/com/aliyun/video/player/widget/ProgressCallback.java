/*
 * Adds nothing to GestureDialog; the constructor only passes its Activity to the super one.
 */
package com.aliyun.video.player.widget;

import android.app.Activity;

/**
 * The popup shown while a gesture changes the playback position; MediaGestureView dismisses it when the finger
 * lifts.
 */
public class ProgressCallback extends GestureDialog {

    public ProgressCallback(Activity context) {
        super(context);
    }
}
