/*
 * Stand-in for youth Banner 1.4.x's ImageLoaderInterface, written from the app's loaders
 * (com.dordator.housing.common.widgets.bannerview): makes the view of one page and shows one item in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * The library's interface also extends Serializable; this one does not.
 */
public interface ImageLoaderInterface<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
