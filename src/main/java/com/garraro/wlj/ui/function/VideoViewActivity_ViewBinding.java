/*
 * Finds each view of the video screen by its resource id in the given source and stores it in the
 * matching field of a VideoViewActivity or subclass; unbind later sets those fields back to null.
 * The constructor does every lookup at once through Butterknife's Finder. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and the quoted field name is the one that
 * error names. The binding keeps the target only so that unbind can reach the same fields. unbind
 * may run once: a second call finds target null and throws.
 */
package com.garraro.wlj.ui.function;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class VideoViewActivity_ViewBinding<T extends VideoViewActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks a binding that is already
   * spent.
   */
  protected T target;

  /**
   * All 32 lookups run here, so a layout that lacks any one of these ids fails when binding is
   * created, not when the field is first used.
   */
  public VideoViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlCommon = finder.findRequiredViewAsType(source, R.id.rl_common, "field 'mRlCommon'", RelativeLayout.class);
    target.mRlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mSurfaceView = finder.findRequiredViewAsType(source, R.id.sv_video, "field 'mSurfaceView'", SurfaceView.class);
    target.mIvDongIcon = finder.findRequiredViewAsType(source, R.id.iv_dong_sign, "field 'mIvDongIcon'", ImageView.class);
    target.mIvLockImage = finder.findRequiredViewAsType(source, R.id.iv_openLock, "field 'mIvLockImage'", ImageView.class);
    target.mLlDataTip = finder.findRequiredViewAsType(source, R.id.ll_data_tip, "field 'mLlDataTip'", LinearLayout.class);
    target.mLlVideoCommonData = finder.findRequiredViewAsType(source, R.id.ll_video_common_data, "field 'mLlVideoCommonData'", LinearLayout.class);
    // The portrait and landscape control groups are both required. The layout must hold both ids
    // whatever the current orientation.
    target.mLlVideoPortrait = finder.findRequiredViewAsType(source, R.id.ll_video_portrait, "field 'mLlVideoPortrait'", LinearLayout.class);
    target.mLlVideoLandscape = finder.findRequiredViewAsType(source, R.id.ll_video_landscape, "field 'mLlVideoLandscape'", LinearLayout.class);
    target.mIvMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mIvScreenAdd = finder.findRequiredViewAsType(source, R.id.iv_screen_add, "field 'mIvScreenAdd'", ImageView.class);
    target.mIvScreenReduce = finder.findRequiredViewAsType(source, R.id.iv_screen_reduce, "field 'mIvScreenReduce'", ImageView.class);
    target.mTvDeviceName = finder.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvUploadDataTip = finder.findRequiredViewAsType(source, R.id.tv_upload_data_tip, "field 'mTvUploadDataTip'", TextView.class);
    target.mTvDownloadDataTip = finder.findRequiredViewAsType(source, R.id.tv_download_data_tip, "field 'mTvDownloadDataTip'", TextView.class);
    target.mTvCurrentTime = finder.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvUnlock = finder.findRequiredViewAsType(source, R.id.tv_unlock, "field 'mTvUnlock'", TextView.class);
    target.mTvTakePicture = finder.findRequiredViewAsType(source, R.id.tv_take_picture, "field 'mTvTakePicture'", TextView.class);
    target.mTvHandFree = finder.findRequiredViewAsType(source, R.id.tv_hand_free, "field 'mTvHandFree'", TextView.class);
    target.mTvSpeak = finder.findRequiredViewAsType(source, R.id.tv_spk, "field 'mTvSpeak'", TextView.class);
    target.mTvVideo = finder.findRequiredViewAsType(source, R.id.tv_video, "field 'mTvVideo'", TextView.class);
    // Hangup and accept exist as separate portrait and landscape views. Each one is bound from its
    // own id and kept in its own field.
    target.mIvHangupPortrait = finder.findRequiredViewAsType(source, R.id.iv_hangup_portrait, "field 'mIvHangupPortrait'", ImageView.class);
    target.mIvAcceptPortrait = finder.findRequiredViewAsType(source, R.id.iv_accept_portrait, "field 'mIvAcceptPortrait'", ImageView.class);
    target.mRlHangupPortrait = finder.findRequiredViewAsType(source, R.id.rl_hangup_portrait, "field 'mRlHangupPortrait'", RelativeLayout.class);
    target.mRlAcceptPortrait = finder.findRequiredViewAsType(source, R.id.rl_accept_portrait, "field 'mRlAcceptPortrait'", RelativeLayout.class);
    // Image views such as unlock, take picture, hands-free, speak and video sit in fields apart
    // from the text views of the same name. They come from distinct ids, for example iv_unlock and
    // tv_unlock.
    target.mIvUnlock = finder.findRequiredViewAsType(source, R.id.iv_unlock, "field 'mIvUnlock'", ImageView.class);
    target.mIvTakePicture = finder.findRequiredViewAsType(source, R.id.iv_take_picture, "field 'mIvTakePicture'", ImageView.class);
    target.mIvHandFree = finder.findRequiredViewAsType(source, R.id.iv_hand_free, "field 'mIvHandFree'", ImageView.class);
    target.mIvSpeak = finder.findRequiredViewAsType(source, R.id.iv_spk, "field 'mIvSpeak'", ImageView.class);
    target.mIvVideo = finder.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", ImageView.class);
    target.mIvHangupLandscape = finder.findRequiredViewAsType(source, R.id.iv_hangup_landscape, "field 'mIvHangupLandscape'", ImageView.class);
    target.mIvAcceptLandscape = finder.findRequiredViewAsType(source, R.id.iv_accept_landscape, "field 'mIvAcceptLandscape'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the null check and the clearing below work on the same
    // reference.
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so they can't be reached
    // through it after unbind.
    target.mRlCommon = null;
    target.mRlTop = null;
    target.mSurfaceView = null;
    target.mIvDongIcon = null;
    target.mIvLockImage = null;
    target.mLlDataTip = null;
    target.mLlVideoCommonData = null;
    target.mLlVideoPortrait = null;
    target.mLlVideoLandscape = null;
    target.mIvMore = null;
    target.mIvScreenAdd = null;
    target.mIvScreenReduce = null;
    target.mTvDeviceName = null;
    target.mTvUploadDataTip = null;
    target.mTvDownloadDataTip = null;
    target.mTvCurrentTime = null;
    target.mTvUnlock = null;
    target.mTvTakePicture = null;
    target.mTvHandFree = null;
    target.mTvSpeak = null;
    target.mTvVideo = null;
    target.mIvHangupPortrait = null;
    target.mIvAcceptPortrait = null;
    target.mRlHangupPortrait = null;
    target.mRlAcceptPortrait = null;
    target.mIvUnlock = null;
    target.mIvTakePicture = null;
    target.mIvHandFree = null;
    target.mIvSpeak = null;
    target.mIvVideo = null;
    target.mIvHangupLandscape = null;
    target.mIvAcceptLandscape = null;

    // Cleared last, so the check above catches any later unbind call.
    this.target = null;
  }
}
