/*
 * Stand-in for the Baidu Map SDK's TextureMapView (the SDK's map view drawn on a TextureView; the SDK is not served by any registry): a
 * plain FrameLayout that inflates from layouts and owns one BaiduMap. No map is drawn; the map's
 * info window view is its only child. The map reports "loaded" once the view is attached to a
 * window, and stops calling the app's listeners after onDestroy().
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only records the flag; the SDK's map view shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        // nothing is drawn, so there is no drawing to resume
    }

    public void onPause() {
        // nothing is drawn, so there is no drawing to pause
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onHostAttached();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        return true;
    }
}
