/*
 * Only a GestureDialog under its own type, built from an Activity, with no added behavior.
 */
package com.aliyun.video.player.widget;

import android.app.Activity;

/**
 * The popup shown while a gesture changes the volume; MediaGestureView dismisses it when the finger
 * lifts.
 */
public class VolumeCallback extends GestureDialog {

    public VolumeCallback(Activity context) {
        super(context);
    }
}
