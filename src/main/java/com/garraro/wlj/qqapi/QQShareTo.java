/*
 * Shares a local image file to QQ through the Tencent SDK and reports the result with a toast. The
 * constructor binds one Tencent instance to the given activity. shareQrCodeToQQ fills a Bundle
 * with the image path and hands it to shareToQQ with a BaseUiListener, whose callbacks show their
 * toasts on that same activity.
 */
package com.garraro.wlj.qqapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareTo {
    private Activity mActivity;
    private Tencent mTencent;

    public QQShareTo(Activity activity) {
        this.mActivity = activity;
        this.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.mActivity);
    }

    public void shareQrCodeToQQ(String imageUrl) {
        Bundle bundle = new Bundle();
        // 5: share a local image
        bundle.putInt("req_type", 5);
        Log.i("GT", "imageUrl:" + imageUrl);
        bundle.putString("imageLocalUrl", imageUrl);
        bundle.putInt("cflag", 2);
        // The outcome arrives later through the listener's callbacks, not as a return value of
        // this call.
        this.mTencent.shareToQQ(this.mActivity, bundle, new BaseUiListener());
    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mActivity, "取消分享", Toast.LENGTH_SHORT).show();

        }
    }

}
