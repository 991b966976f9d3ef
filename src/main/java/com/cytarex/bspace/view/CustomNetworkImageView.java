/*
 * Shows a picture that Volley's NetworkImageView loads from a URL, unless a local bitmap has been
 * set. setLocalImageBitmap stores the bitmap and shows it. After that, the setImageBitmap override
 * replaces any bitmap the loader delivers with the stored one, and setImageUrl clears the stored
 * bitmap so the URL's picture comes through again.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * 网络/本地图片: shows a picture from a URL (Volley) or, once one is set, a local bitmap (a photo
 * just taken or chosen), which wins over the URL until it is cleared with null.
 */
public class CustomNetworkImageView extends NetworkImageView {
    private Bitmap localBitmap;

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLocalImageBitmap(Bitmap bitmap) {
        localBitmap = bitmap;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            // Null clears the local bitmap and empties the view; a URL picture appears only when
            // the loader next delivers one.
            setImageDrawable(null);
        }
        requestLayout();
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Cleared before the super call, so the picture the loader delivers for this URL passes
        // through setImageBitmap instead of being replaced by an old local bitmap.
        localBitmap = null;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A loader response that arrives after a local bitmap was set is discarded here, so the
        // local picture stays.
        super.setImageBitmap(localBitmap != null ? localBitmap : bitmap);
    }
}
