/*
 * Wraps a camera controller and a GL preview so callers can set up the camera and output size
 * before any preview exists. Settings and callbacks given before the first startPreview are held
 * in fields and handed to a new GLPreview on that call; once the preview exists, the callback
 * setters forward straight to it. Later startPreview calls resize the preview, rebind the camera
 * to its surface texture and restart the camera. Methods that read the preview's native handle,
 * seek it or release it need startPreview to have run first.
 */
package com.aliyun.preview;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.aliyun.camera.CameraController;
import com.aliyun.camera.GLPreview;
import com.aliyun.struct.recorder.FlashType;
import com.qu.preview.NativePreview;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnNativeReady;
import com.qu.preview.callback.OnPictureCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

class CameraPreview {

    /**
     * Null until the first startPreview builds it; the getVideo* getters fall back to 0 while it
     * is null.
     */
    private GLPreview preview;
    private GLSurfaceView surfaceView;
    private CameraController camera = new CameraController();
    private int previewWidth;
    private int previewHeight;
    /**
     * Cached id used when startPreview starts or restarts the camera; getCameraId overwrites it
     * with the controller's value.
     */
    private int cameraId;
    private int flashMode;
    /**
     * Callbacks set before the preview exists are parked in these three fields and read only when
     * startPreview creates the preview.
     */
    private OnTextureIdCallBack textureIdCallback;
    private OnPictureCallBack pictureCallback;
    private OnNativeReady nativeReadyCallback;

    /**
     * set surfaceview the preview is rendered into
     */
    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * set camera id, {@link Camera.CameraInfo#CAMERA_FACING_FRONT} or
     * {@link Camera.CameraInfo#CAMERA_FACING_BACK}
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * set output video size; when isForce is set, sizes are rounded down to a multiple of 16
     */
    public int setPreviewSize(int previewWidth, int previewHeight, boolean isForce) {
        // Each dimension is checked on its own; with isForce the remainder is dropped, e.g. 1080
        // becomes 1080 - 8 = 1072, while 720 passes unchanged.
        if (previewWidth % 16 != 0) {
            if (isForce) {
                previewWidth = previewWidth - previewWidth % 16;
            } else {
                Log.e("AliYunLog", "preview width is not 16 multiple");
                // Returns before either field is written, so the stored size changes only when
                // both dimensions pass; 0 signals success.
                return 1073754179;
            }
        }
        if (previewHeight % 16 != 0) {
            if (isForce) {
                previewHeight = previewHeight - previewHeight % 16;
            } else {
                Log.e("AliYunLog", "preview height is not 16 multiple");
                return 1073754179;
            }
        }

        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        return 0;
    }

    /**
     * set camera beauty level
     */
    public void setBeautyLevel(int beautyLevel) {
        camera.setBeautyLevel(beautyLevel);
    }

    /**
     * Maps the type into flashMode and passes the type's string form to the controller, whose
     * result is returned; a null type throws NullPointerException at the switch.
     */
    public boolean setFlashType(FlashType flashType) {

        switch (flashType) {
            case ON:
                flashMode = 2;
                break;
            case OFF:
                flashMode = 0;
                break;
            case AUTO:
                flashMode = 1;
                break;
            case TORCH:
                flashMode = 3;
                break;
        }
        return camera.setFlashMode(flashType.toString());
    }

    public void setNativeReadyCallback(OnNativeReady onNativeReadyCallback) {
        // Store-or-forward: before startPreview the callback is kept for later, afterwards it goes
        // straight to the preview and the stored field is left untouched.
        if (preview != null) {
            preview.setNativeReadyCallback(onNativeReadyCallback);
        } else {
            this.nativeReadyCallback = onNativeReadyCallback;
        }

    }

    public long getCurrentPosition() {
        return preview.getNativeHandle();
    }

    public void seekTo(long millSec) {
        preview.seekTo(millSec);
    }

    public void startPreview() {
        // The first call only builds the preview and wires in the camera, id and pending
        // callbacks; the camera is not started directly here.
        if (preview == null) {
            preview = new GLPreview(surfaceView, previewWidth, previewHeight);
            preview.setNativeReadyCallback(nativeReadyCallback);
            preview.setCamera(camera);
            preview.setCameraId(cameraId);
            preview.setTextureIdCallback(textureIdCallback);
            preview.setPictureCallback(pictureCallback);
        } else {
            // Later calls resize first, then bind the camera to the preview's surface texture,
            // then start the camera with the current size and id, so the camera renders into the
            // resized target.
            preview.setPreviewSize(previewWidth, previewHeight);
            camera.setSurfaceTexture(preview.getSurfaceTexture());
            camera.startPreview(previewWidth, previewHeight, cameraId);
        }
    }

    /**
     * get current camera id
     */
    public int getCameraId() {
        // Refreshes the cached id so a later startPreview restarts with the camera the controller
        // reports.
        cameraId = camera.getCameraId();
        return cameraId;
    }

    /**
     * set camera zoom
     */
    public void setZoom(float zoom) {
        camera.setZoom(zoom);
    }

    /**
     * get camera zoom
     */
    public int getZoom() {
        return camera.getZoom();
    }

    /**
     * focus to a screen point, mapped to original preview coordinates
     */
    public void focusAt(float x, float y) {
        float[] xy = {x, y};
        // The native call rewrites xy in place with coordinates in the original preview's space,
        // which focus then reads; the preview must already be built.
        NativePreview.mapScreenToOriginalPreview(preview.getNativeHandle(), xy);
        camera.focus(xy[0], xy[1]);
    }

    /**
     * set screen orientation
     */
    public void setOrientation(int orientation) {
        camera.setOrientation(orientation);
    }

    /**
     * set camera exposure
     */
    public void setExposureCompensation(float exposure) {
        camera.setExposureCompensation(exposure);
    }

    public int getVideoWidth() {

        if (preview != null) {
            return preview.getVideoWidth();
        } else {
            return 0;
        }
    }

    public int getVideoHeight() {
        if (preview != null) {
            return preview.getVideoHeight();
        } else {
            return 0;
        }

    }

    /**
     * close camera
     */
    public void stopCamera() {
        // Closes only the camera; the preview object and its callbacks stay in place.
        camera.close();
    }

    /**
     * detach callbacks and release the preview
     */
    public void release() {
        // Needs the preview to exist; all three callbacks are detached before the preview is
        // released.
        preview.setNativeReadyCallback((OnNativeReady) null);
        preview.setPictureCallback((OnPictureCallBack) null);
        preview.setTextureIdCallback((OnTextureIdCallBack) null);
        preview.release();
    }

    /**
     * set callback for current frame data
     */
    public void setFrameCallback(OnFrameCallBack callBack) {
        camera.setFrameCallback(callBack);
    }

    public void setCameraDataCallback(CameraController.DataCallback callBack) {
        camera.setDataCallback(callBack);
    }

    public Camera.CameraInfo getCameraInfo() {
        return camera.getCameraInfo();
    }

    public void setTextureIdCallback(OnTextureIdCallBack onTextureIdCallback) {
        if (preview != null) {
            preview.setTextureIdCallback(onTextureIdCallback);
        } else {
            this.textureIdCallback = onTextureIdCallback;

        }
    }

    public void setPictureCallback(OnPictureCallBack onPictureCallBack) {
        if (preview == null) {
            this.pictureCallback = onPictureCallBack;
        } else {
            preview.setPictureCallback(onPictureCallBack);
        }
    }

    public int getCameraCount() {
        return camera.getCameraCount();
    }

}
