package com.dordator.core.base;

import android.support.v4.app.DialogFragment;

/**
 * The DialogFragment the app's dialog fragments extend (core and housing BaseDialogFragment and
 * the space info dialogs); they keep the support DialogFragment's life cycle as it is.
 */
public class KDialogFragment extends DialogFragment {
}
