package com.dordator.core.listener;

import android.view.View;

/**
 * A click listener the screens subclass in place, writing onClick themselves.
 */
public abstract class BaseClickListener implements View.OnClickListener {
}
