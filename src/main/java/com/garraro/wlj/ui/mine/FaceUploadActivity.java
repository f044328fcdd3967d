/*
 * Runs a face-photo capture screen. A camera preview with a face-frame overlay counts down from
 * 10, grabs one preview frame and shows it as a still. On request it uploads the saved JPEG
 * through QiniuWrapper, then reports the upload to the server with SmartHomeAPI. The countdown is
 * a Runnable that reposts itself on mHandler, and the handler's messages switch the screen between
 * capture mode and review mode through showOperation. When the countdown ends it sets mIsTake, and
 * the preview callback, built in initCamera after the first layout, converts the next frame in
 * getSnapshot.
 */
package com.garraro.wlj.ui.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.api.SmartHomeAPI;
import com.garraro.wlj.ui.base.BaseActivity;
import com.garraro.wlj.util.ImageKit;
import com.garraro.wlj.util.KeyBoardTools;
import com.garraro.wlj.util.LogUtil;
import com.garraro.wlj.util.camera.CameraHelper;
import com.garraro.wlj.util.camera.CameraListener;
import com.garraro.wlj.util.qiniu.QiniuWrapper;
import com.garraro.wlj.widget.face.FrameLayoutWithHole;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Description ：人脸图片上传
 */
public class FaceUploadActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener{
    @BindView(R.id.tl_head)
    Toolbar mTlHead;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.iv_picture)
    ImageView mIvShow;//图片展示
    @BindView(R.id.tv_take_time)
    TextView mTvTakeTime;//拍摄倒计时
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tev_camera)
    TextureView mTevCamera;
    @BindView(R.id.fw_face)
    FrameLayoutWithHole mFwFace;
    @BindView(R.id.tv_take_photo)
    TextView mTvTake;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private CameraHelper cameraHelper;
    /**
     * Camera id to open next; the switch button flips it between front and back before initCamera
     * rebuilds the helper.
     */
    private Integer cameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Set in onCameraOpened and read by getSnapshot to size the NV21 frame, so no frame can be
     * converted before the camera has opened.
     */
    private Camera.Size previewSize;
    /*是否拍照*/
    private boolean mIsTake;
    /*用户ID*/
    private int mUserId;
    /**
     * Seconds left in the countdown. The Runnable decrements it and the handler displays it;
     * cancel resets it to 10 and the take button forces it to 0.
     */
    private int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_upload);
        ButterKnife.bind(this);
        /*屏幕常亮*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().setAttributes(params);
        }
        // Starts in capture mode: preview, face frame, tip, countdown and take button are shown,
        // while upload and cancel are hidden.
        showOperation(true);
        // Raises these overlays in z-order within their parent so the preview does not cover them.
        mTvTakeTime.bringToFront();
        mTvTip.bringToFront();
        mTvTake.bringToFront();
        DisplayMetrics metrics=mRlContent.getResources().getDisplayMetrics();
        // Integer division happens before the cast, so fractions are dropped; on a 1080x1920
        // screen the hole is 540 wide and 640 high.
        float scaleHeight=(float)(metrics.heightPixels/3);
        float scaleWidth=(float)(metrics.widthPixels/2);
        //设置拍照人脸框宽高
        mFwFace.setParam((int)(scaleWidth),(int)(scaleHeight));
        mTvTip.setText(R.string.take_face_photo_tip);
        // The camera needs the TextureView's measured size, which exists only after layout, so
        // building it waits for onGlobalLayout.
        mTevCamera.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(mTlHead);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.mipmap.arrow_left_white);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
        }
        // Defaults to 0 when the launching intent carries no USER_ID; the value goes into the file
        // name and into the server report.
        mUserId=getIntent().getIntExtra("USER_ID",0);
        LogUtil.i("FaceUploadActivity.class->initView()->mUserId:"+mUserId);
        if (cameraHelper!=null) {
            cameraHelper.start();
        }
        // Each tick runs on the main thread through mHandler. Starting from count 10, the ticks
        // show 9 down to 0 at one-second steps. The eleventh tick, about 11 seconds after start,
        // sets mIsTake and sends message 2 without reposting, which ends the chain.
        mRunnable=()->{
            LogUtil.i("FaceUploadActivity.class->initView()->count:"+count);
            if(count!=0) {
                count = count - 1;
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
                mHandler.postDelayed(mRunnable, 1000);
            }else{
                mIsTake=true;
                Message mess = new Message();
                mess.what = 2;
                mHandler.sendMessage(mess);
            }
        };
        mTvTakeTime.setText(String.valueOf(count));
        // The first tick comes one second from now, and the label shows 10 until then.
        mHandler.postDelayed(mRunnable,1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as going to the background, closes the screen, so the countdown and
        // camera end through onDestroy instead of resuming.
        finish();
    }

    /*定时任务*/
    private Runnable mRunnable;
    /**
     * Message 1 redraws capture mode with the current count, and message 2 switches to review mode
     * with upload and cancel. The capture itself happens in onPreview through mIsTake.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    showOperation(true);
                    mTvTakeTime.setText(String.valueOf(count));
                    break;
                case 2:
                    //拍照
                    showOperation(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper = null;
        }
        if (mHandler!=null){
            // Drops any pending tick before the handler reference is cleared.
            mHandler.removeCallbacks(mRunnable);
            mHandler=null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_camera_change, R.id.tv_cancel, R.id.tv_take_photo, R.id.tv_upload})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera_change:
                //切换摄像头
                cameraID = cameraHelper.specificCameraId;
                cameraHelper.release();
                cameraID = cameraID == Camera.CameraInfo.CAMERA_FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                initCamera();
                cameraHelper.start();
                break;
            case R.id.tv_take_photo:
                //拍照
                count=0;
                showOperation(false);
                break;
            case R.id.tv_upload:
                if(!NetWorkUtils.isNetworkConnected(this)) {
                    MyApplication.showToast(R.string.no_net_work);
                    return;
                }
                //人脸上传
                qiNiuUpload(getExternalCacheDir()+"/","4-"+ AppConfig.mHouse.getCommunityId()+"-"+mUserId+"-0.jpg");
                break;
            case R.id.tv_cancel:
                //取消上传
                showOperation(true);
                mIvShow.setVisibility(View.GONE);
                count=10;
                // Restarts the countdown from 10 with no delay, so the first tick runs right away
                // and shows 9. A tick still pending from before is dropped, so only one chain runs.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable,0);
                break;
            default:
                break;
        }
    }

    private void initCamera() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        CameraListener cameraListener = new CameraListener() {
            @Override
            public void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror) {
                LogUtil.i("FaceUploadActivity.class->onCameraOpened()->cameraId:"+cameraId);
                // Stored for getSnapshot, which needs the frame dimensions to read the NV21
                // buffer.
                previewSize = camera.getParameters().getPreviewSize();
                LogUtil.i("FaceUploadActivity.class->onCameraOpened()->cameraId:"+cameraId+ ",previewSize w:" + previewSize.width + ",h:" + previewSize.height);
            }

            @Override
            public void onPreview(byte[] nv21, Camera camera) {
                // Clearing the flag before converting means only one frame is captured per
                // countdown, and later frames pass through untouched. The return value of
                // getSnapshot is ignored.
                if (mIsTake) {
                    LogUtil.i("FaceUploadActivity.class->onPreview()");
                    mIsTake=false;
                    getSnapshot(nv21,"4-"+ AppConfig.mHouse.getCommunityId()+"-"+mUserId+"-0.jpg");
                }
            }

            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onCameraError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onCameraConfigurationChanged(int cameraID, int displayOrientation) {

            }
        };
        // The view size and the requested preview size both come from the TextureView's measured
        // size, which is why this runs after layout.
        cameraHelper = new CameraHelper.Builder()
                .previewViewSize(new Point(mTevCamera.getMeasuredWidth(), mTevCamera.getMeasuredHeight()))

                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .specificCameraId(cameraID)
                .previewSize(new Point(mTevCamera.getMeasuredWidth(), mTevCamera.getMeasuredHeight()))
                .isMirror(false)
                .previewOn(mTevCamera)
                .cameraListener(cameraListener)
                .build();
        cameraHelper.init();
    }

    /*是否显示拍照等控件*/
    private void showOperation(boolean isShow){
        // Capture-mode controls and review-mode buttons are set to opposite visibility, so only
        // one of the two sets shows at a time.
        mTvTake.setVisibility(isShow?View.VISIBLE:View.GONE);
        mTevCamera.setVisibility(isShow?View.VISIBLE:View.GONE);
        mFwFace.setVisibility(isShow?View.VISIBLE:View.GONE);
        mTvTip.setVisibility(isShow?View.VISIBLE:View.GONE);
        mTvTakeTime.setVisibility(isShow?View.VISIBLE:View.GONE);
        mTvUpload.setVisibility(isShow?View.GONE:View.VISIBLE);
        mTvCancel.setVisibility(isShow?View.GONE:View.VISIBLE);
    }

    /**
     * Returns false if JPEG encoding or the file write fails. On success the still is shown in
     * mIvShow and saved under filePath in the external cache dir.
     */
    public boolean getSnapshot(byte[] nv21Data, String filePath) {
        // The frame is NV21 in the camera's preview size, recorded when the camera opened.
        YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(nv21Data.length);
        // Encodes the whole frame at quality 80 so BitmapFactory can decode it into a Bitmap for
        // rotation.
        if (!yuvImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 80, baos)) {
            return false;
        }
        byte[] rawImage = baos.toByteArray();
        Bitmap bitmap;
        // The decoded frame is turned 90 degrees for the back camera, or -90 degrees with the true
        // flag for the front camera, before it is shown and saved.
        if (cameraHelper.specificCameraId==Camera.CameraInfo.CAMERA_FACING_BACK) {
            bitmap = ImageKit.rotaingImageView(90, false, BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length));
        }else{
            bitmap = ImageKit.rotaingImageView(-90,true,BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length));
        }
        LogUtil.i("getSnapshot showImage:"+bitmap);
        mTevCamera.setVisibility(View.GONE);
        mFwFace.setVisibility(View.GONE);
        mIvShow.setImageBitmap(bitmap);
        mIvShow.setVisibility(View.VISIBLE);
        try {
            // Re-encodes the rotated bitmap at quality 50, so the saved and uploaded file is the
            // rotated image, not the first JPEG.
            FileOutputStream fos = new FileOutputStream(getExternalCacheDir() + "/" + filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //qiniu 上传
    private void qiNiuUpload(String imgPath,String name){
        // The local path and the remote key share the same file name.
        new QiniuWrapper().uploadPic(imgPath+name, name, new QiniuWrapper.OnUploadSuccess() {
            @Override
            public void onUploadSuccess() {
                // Moves onto the main thread so the follow-up request and toasts start there,
                // whichever thread the upload reports on.
                runOnUiThread(() -> sendFaceUploadResult());
            }

            @Override
            public void onUploadFailed() {
                runOnUiThread(() -> MyApplication.showToast("人脸图片上传失败"));
            }
        });
    }

    /**
     * 把上传成功的人脸照片标记信息告诉服务器
     */
    private void sendFaceUploadResult() {
        SmartHomeAPI.sendFaceUploadResult(AppConfig.mHouse.getCommunityId(), mUserId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                LogUtil.i("FaceUploadActivity.class->onSuccess:"+str);
                JSONObject mResponseData = JSONObject.parseObject(str);
                int rstCode = mResponseData.getIntValue("rstCode");
                // Only rstCode 1000 leads to feedback; any other code is logged and the screen
                // stays open. Within it, a true result closes the screen and false shows the
                // failure message.
                if (rstCode == 1000) {
                    if (mResponseData.getBooleanValue("result")) {
                        MyApplication.showToast(R.string.face_upload_success);
                        finish();
                    } else {
                        MyApplication.showToast(R.string.face_upload_fail);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any network or HTTP failure shows the timed-out message, whatever the cause.
                MyApplication.showToast(R.string.request_timed_out);
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once because global layout fires repeatedly; without this, initCamera would
        // build a new helper on every layout pass.
        mTevCamera.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        initCamera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is handled as a back key press, and true marks the item as
            // consumed.
            KeyBoardTools.actionKey(KeyEvent.KEYCODE_BACK);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
