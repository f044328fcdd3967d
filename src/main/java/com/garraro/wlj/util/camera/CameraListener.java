/*
 * Callbacks a camera user implements to receive open, frame, close and error events.
 */
package com.garraro.wlj.util.camera;

import android.hardware.Camera;

/**
 * 相机事件回调
 */
public interface CameraListener {

    /**
     * 相机打开，预览开始
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /**
     * 预览的每一帧（NV21）
     */
    void onPreview(byte[] nv21, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
