/*
 * Looks up the twelve views of the record screen by id and stores them in ZGVideoRecordActivity's
 * fields; unbind sets the same twelve fields back to null and drops the target. No click listeners
 * are set here, because the activity registers its own in initView, which runs after this binding.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.widget.RecoderSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

public class ZGVideoRecordActivity_ViewBinding<T extends ZGVideoRecordActivity> implements Unbinder {
  protected T target;

  public ZGVideoRecordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mFlContent is the container the SDK draws into. mSurfaceParentView is its parent, whose
    // layout params the activity casts to LinearLayout.LayoutParams and resizes.
    target.mFlContent = finder.findRequiredViewAsType(source, R.id.fl_record_content, "field 'mFlContent'", FrameLayout.class);
    target.mSurfaceParentView = finder.findRequiredViewAsType(source, R.id.fl_record, "field 'mSurfaceParentView'", ViewGroup.class);
    target.mLlMenu = finder.findRequiredViewAsType(source, R.id.ll_record_menu, "field 'mLlMenu'", LinearLayout.class);
    target.mIvPlayPause = finder.findRequiredViewAsType(source, R.id.iv_record_play_pause, "field 'mIvPlayPause'", ImageView.class);
    target.mTvBeginTime = finder.findRequiredViewAsType(source, R.id.tv_record_beginTime, "field 'mTvBeginTime'", TextView.class);
    // The custom seek bar type is needed because the activity locks and unlocks dragging through
    // setCanTouchAble.
    target.mRsSeekBar = finder.findRequiredViewAsType(source, R.id.rs_record_seekbar, "field 'mRsSeekBar'", RecoderSeekBar.class);
    target.mTvEndTime = finder.findRequiredViewAsType(source, R.id.tv_record_endTime, "field 'mTvEndTime'", TextView.class);
    target.mIvScale = finder.findRequiredViewAsType(source, R.id.iv_record_scale, "field 'mIvScale'", ImageView.class);
    target.mIvSound = finder.findRequiredViewAsType(source, R.id.iv_record_sound, "field 'mIvSound'", ImageView.class);
    // findRequiredViewAsType fails when a view is missing or has another type, so the layout and
    // these field types must stay matched.
    target.mAiLoading = finder.findRequiredViewAsType(source, R.id.ai_loading, "field 'mAiLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvTitle = null;
    target.mFlContent = null;
    target.mSurfaceParentView = null;
    target.mLlMenu = null;
    target.mIvPlayPause = null;
    target.mTvBeginTime = null;
    target.mRsSeekBar = null;
    target.mTvEndTime = null;
    target.mIvScale = null;
    target.mIvSound = null;
    target.mAiLoading = null;

    this.target = null;
  }
}
