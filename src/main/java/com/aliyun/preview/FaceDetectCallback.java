/*
 * Runs face detection on camera frames and feeds the results back into shared RecordController
 * state. Each frame passes a chain of checks on the controller's flags; then, under the
 * controller's engine lock, a rotation is derived from camera facing, sensor orientation and
 * screen rotation, rotation and detect config are pushed to the engine only when they changed, and
 * the frame is detected. Landmarks become six normalized coordinates per face, passed to the
 * controller, and the listener hears of each change in face count.
 */
package com.aliyun.preview;

import android.hardware.Camera;
import android.util.Log;

import com.aliyun.camera.CameraController;
import com.aliyun.struct.recorder.FaceDetectInfo;

import component.alivc.com.facearengine.FaceAREngine;
import component.alivc.com.facearengine.FaceDetectResult;
import component.alivc.com.facearengine.FaceInfo;

import java.lang.reflect.Array;

class FaceDetectCallback implements CameraController.DataCallback {
    final RecordController controller;

    FaceDetectCallback(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onData(byte[] data, int width, int height, Camera.CameraInfo info) {
        // Checks run in order: tracking wanted, detector initialized with a model, detection not
        // paused, then at least one face effect present.
        if (!controller.needTrackInternal) {
            Log.d("AliYunLog", "needTrackInternal false, so return");
        } else if (controller.faceDetectorInitialized && controller.faceModel != null) {
            if (!controller.faceDetectPaused) {
                if (controller.faceEffects.size() == 0) {
                    // Resetting the count while no face effects exist makes the next nonzero face
                    // count a change that gets reported.
                    controller.lastFaceCount = 0;
                } else {
                    if (controller.faceEngine == null && DebugFlags.DEBUG) {
                        controller.faceEngine = new FaceAREngine();
                        controller.faceEngine.init(controller.faceModel, width, height, 0);
                        controller.faceEngine.setEnabled(true);
                    }
                    // The lock is held across the null check and every engine call, so code taking
                    // the same lock can't swap or clear the engine mid-frame.
                    synchronized (controller.faceEngineLock) {
                        if (controller.faceEngine != null) {
                            int rotation;
                            // Facing 1 is the front camera. Example: front sensor at 270 with
                            // screen at 0 gives (270 + (0 - 270) + 360) % 360 = 0; front sensor at
                            // 0 with screen at 90 gives 180, and the extra 180 degree turn below
                            // makes it 0.
                            if (1 == info.facing) {
                                int diff = Math.abs(270 - info.orientation);
                                rotation = (info.orientation + (controller.screenRotation - 270) + 360) % 360;
                                // sideways front camera with a sideways screen is turned by another 180 degrees
                                if ((diff == 90 || diff == 270)
                                        && (controller.screenRotation == 90 || controller.screenRotation == 270)) {
                                    rotation += 180;
                                    rotation %= 360;
                                }
                            } else {
                                // Back camera example: sensor at 90 with screen at 270 gives (90 +
                                // (270 - 90) + 360) % 360 = 270.
                                rotation = (info.orientation + (controller.screenRotation - 90) + 360) % 360;
                            }
                            // Rotation and config are pushed only when they differ from what was
                            // last applied, and the applied values are recorded just after for the
                            // next frame's comparison.
                            if (controller.lastDetectRotation != rotation) {
                                controller.faceEngine.setRotation(rotation, width, height);
                            }
                            if (controller.appliedDetectConfig != controller.detectConfig) {
                                controller.faceEngine.setDetectConfig(controller.detectConfig);
                            }
                            controller.lastDetectRotation = rotation;
                            controller.appliedDetectConfig = controller.detectConfig;
                            controller.faceEngine.detect(data, width, height);
                            int[] dimensions = new int[2];
                            FaceDetectResult result = controller.faceEngine.getResult();
                            int faceCount = result.getFaceCount();
                            dimensions[0] = faceCount;
                            dimensions[1] = 6;
                            Log.d("AliYunLog", "face detect result " + faceCount);
                            // The array is float[faceCount][6] filled with zeros, so a face
                            // without landmarks keeps six zeros and zero faces yield an empty
                            // array that is still passed on.
                            float[][] points = (float[][]) Array.newInstance(float.class, dimensions);
                            // six normalized coordinates per face: midpoints of landmark pairs and landmark 37
                            for (int index = 0; index < faceCount; index++) {
                                FaceInfo face = result.faces.get(index);
                                if (face.landmarks != null && face.landmarks.size() != 0) {
                                    // Dividing by the frame size normalizes, e.g. landmarks 6 and
                                    // 7 at x 300 and 340 in a 640 wide frame give 320 / 640 = 0.5;
                                    // a non-empty landmark list must hold at least 38 entries
                                    // since index 37 is read.
                                    points[index][0] = (face.landmarks.get(6).x + face.landmarks.get(7).x) / 2.0F / width;
                                    points[index][1] = (face.landmarks.get(8).y + face.landmarks.get(9).y) / 2.0F / height;
                                    points[index][2] = (face.landmarks.get(14).x + face.landmarks.get(15).x) / 2.0F / width;
                                    points[index][3] = (face.landmarks.get(16).y + face.landmarks.get(17).y) / 2.0F / height;
                                    points[index][4] = face.landmarks.get(37).x / width;
                                    points[index][5] = face.landmarks.get(37).y / height;
                                }
                            }
                            controller.updateFacePoints(points);
                            // lastFaceCount changes only when a listener is set, so a listener
                            // added later still hears the first change relative to the last
                            // reported count.
                            if (controller.lastFaceCount != faceCount && controller.faceDetectListener != null) {
                                controller.lastFaceCount = faceCount;
                                controller.faceDetectListener.onFaceDetected(new FaceDetectInfo(faceCount));
                            }
                        }
                    }
                }
            }
        } else {
            Log.d("AliYunLog", "FaceDetector not initialized, so return");
        }
    }
}
