/*
 * Opens a camera onto a TextureView preview and passes every preview frame and lifecycle event to
 * a CameraListener. Configuration comes from the Builder. init() registers this helper as the
 * surface listener and starts at once if the surface already exists; otherwise
 * onSurfaceTextureAvailable starts it later. start(), stop() and release() lock the instance and
 * share mCamera and mSurfaceTexture, so a camera is opened only when a surface is present and no
 * camera is open. Destroying the surface stops the camera, and release() also detaches the
 * listener so the camera is not reopened.
 */
package com.garraro.wlj.util.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.List;

/**
 * 相机辅助类：在TextureView上预览，并把每一帧交给CameraListener
 */
public class CameraHelper implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    private Camera mCamera;
    /** 相机朝向（Camera.CameraInfo.CAMERA_FACING_*），打开后为实际相机的朝向 */
    public Integer specificCameraId;
    private final Point previewViewSize;
    private final Point specificPreviewSize;
    /**
     * Expected to be a Surface.ROTATION_* constant; any other value is treated as 0 degrees.
     */
    private final int rotation;
    /**
     * Not applied to the preview here; it is only passed on to onCameraOpened.
     */
    private final boolean isMirror;
    private final View previewDisplayView;
    private final CameraListener cameraListener;
    private SurfaceTexture mSurfaceTexture;

    private CameraHelper(Builder builder) {
        previewDisplayView = builder.previewDisplayView;
        specificCameraId = builder.specificCameraId;
        cameraListener = builder.cameraListener;
        rotation = builder.rotation;
        previewViewSize = builder.previewViewSize;
        specificPreviewSize = builder.previewSize;
        isMirror = builder.isMirror;
    }

    /**
     * 预览界面可用后自动开始预览
     */
    public void init() {
        // Views that are not a TextureView are ignored, so the camera never starts for them.
        if (previewDisplayView instanceof TextureView) {
            TextureView textureView = (TextureView) previewDisplayView;
            textureView.setSurfaceTextureListener(this);
            if (textureView.isAvailable()) {
                mSurfaceTexture = textureView.getSurfaceTexture();
                start();
            }
        }
    }

    public synchronized void start() {
        // Repeated calls do nothing, and without a surface there is nothing to preview into.
        if (mCamera != null || mSurfaceTexture == null) {
            return;
        }
        try {
            int cameraId = findCamera();
            mCamera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Overwritten with the opened camera's facing, so after a fallback to camera 0 the
            // field reports that camera's facing.
            specificCameraId = info.facing;
            int displayOrientation = getCameraOri(info);
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            // The size is chosen before setParameters; when the camera lists no sizes, its default
            // size is kept.
            Camera.Size size = getBestSupportedSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            mCamera.setParameters(parameters);
            mCamera.setPreviewTexture(mSurfaceTexture);
            // The callback is set before startPreview so the first frame reaches the listener.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            if (cameraListener != null) {
                // cameraId here is the index passed to Camera.open, not the facing value.
                cameraListener.onCameraOpened(mCamera, cameraId, displayOrientation, isMirror);
            }
        } catch (Exception e) {
            // Any failure, including having no camera, releases a partly opened camera so a later
            // start() can try again. The exception is reported to the listener instead of being
            // thrown.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    public synchronized void stop() {
        if (mCamera == null) {
            return;
        }
        // Clearing the callback first stops frames arriving for a camera that is about to be
        // released.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    public synchronized void release() {
        stop();
        if (previewDisplayView instanceof TextureView) {
            ((TextureView) previewDisplayView).setSurfaceTextureListener(null);
        }
        // With the surface cleared, start() does nothing until a new surface arrives.
        mSurfaceTexture = null;
    }

    /**
     * 指定朝向的相机存在就用它，否则用第一个
     */
    private int findCamera() {
        int number = Camera.getNumberOfCameras();
        // Thrown here so that start() reports it through onCameraError.
        if (number == 0) {
            throw new IllegalStateException("no camera");
        }
        if (specificCameraId != null) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < number; i++) {
                Camera.getCameraInfo(i, info);
                // The first camera with the requested facing wins; if none matches, or no facing
                // was given, index 0 is used.
                if (info.facing == specificCameraId) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 预览画面相对屏幕方向需要旋转的角度
     */
    private int getCameraOri(Camera.CameraInfo info) {
        // Converts the screen rotation constant to degrees.
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the angle is negated. Orientation 270 with rotation 0
            // gives (360 - 270) % 360 = 90; with rotation 90 it gives (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For a back camera, orientation 90 with rotation 0 gives 90, and with rotation 90 gives
        // 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * 指定的预览尺寸被支持时用它，否则选宽高比与预览控件最接近的
     */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (specificPreviewSize != null) {
            for (Camera.Size size : sizes) {
                // Requires an exact width and height match, in the camera's landscape terms.
                if (size.width == specificPreviewSize.x && size.height == specificPreviewSize.y) {
                    return size;
                }
            }
        }
        if (previewViewSize == null || previewViewSize.x <= 0 || previewViewSize.y <= 0) {
            // Without a usable view size, the first listed size is taken.
            return sizes.get(0);
        }
        // 相机尺寸是横向的，与控件的长边比短边比较
        float viewRatio = (float) Math.max(previewViewSize.x, previewViewSize.y)
                / Math.min(previewViewSize.x, previewViewSize.y);
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            float ratio = (float) size.width / size.height;
            float bestRatio = (float) best.width / best.height;
            // The strict comparison keeps the earlier size on ties. For a 1080x1920 view the ratio
            // is about 1.78, so 1280x720 (1.78) beats 640x480 (1.33).
            if (Math.abs(ratio - viewRatio) < Math.abs(bestRatio - viewRatio)) {
                best = size;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraListener != null) {
            // The buffer is in the camera's preview format, which start() leaves unchanged.
            cameraListener.onPreview(data, camera);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurfaceTexture = surface;
        start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        mSurfaceTexture = null;
        // Returning true tells the TextureView to release the surface itself, which is why the
        // reference is dropped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Unset fields stay null, false or 0: no facing or size preference, rotation 0 and no
     * listener.
     */
    public static final class Builder {
        private View previewDisplayView;
        private boolean isMirror;
        private Integer specificCameraId;
        private CameraListener cameraListener;
        private Point previewViewSize;
        private int rotation;
        private Point previewSize;

        public Builder previewOn(View view) {
            previewDisplayView = view;
            return this;
        }

        public Builder isMirror(boolean mirror) {
            isMirror = mirror;
            return this;
        }

        public Builder previewSize(Point size) {
            previewSize = size;
            return this;
        }

        public Builder previewViewSize(Point size) {
            previewViewSize = size;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder specificCameraId(Integer cameraId) {
            specificCameraId = cameraId;
            return this;
        }

        public Builder cameraListener(CameraListener listener) {
            cameraListener = listener;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
