/*
 * Fills each @BindView field of ZGMonitorActivity by looking up its id in source and casting it to
 * the field's type, and clears the same fields in unbind. bind hands the lookup to the
 * constructor, and unbind may be called only once per binding.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ZGMonitorActivity_ViewBinding<T extends ZGMonitorActivity> implements Unbinder {
  protected T target;

  public ZGMonitorActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, instead of
    // leaving the field null.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mFlMonitor = finder.findRequiredViewAsType(source, R.id.fl_monitor_content, "field 'mFlMonitor'", FrameLayout.class);
    target.mSurfaceParentView = finder.findRequiredViewAsType(source, R.id.fl_monitor, "field 'mSurfaceParentView'", ViewGroup.class);
    target.mIvScale = finder.findRequiredViewAsType(source, R.id.iv_monitor_scale, "field 'mIvScale'", ImageView.class);
    target.mIvSound = finder.findRequiredViewAsType(source, R.id.iv_monitor_sound, "field 'mIvSound'", ImageView.class);
    target.mLlMonitorMenu = finder.findRequiredViewAsType(source, R.id.ll_monitor_menu, "field 'mLlMonitorMenu'", LinearLayout.class);
    target.mAiLoading = finder.findRequiredViewAsType(source, R.id.ai_loading, "field 'mAiLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mFlMonitor = null;
    target.mSurfaceParentView = null;
    target.mIvScale = null;
    target.mIvSound = null;
    target.mLlMonitorMenu = null;
    target.mAiLoading = null;

    // Drops the activity reference so the binding no longer holds it.
    this.target = null;
  }
}
