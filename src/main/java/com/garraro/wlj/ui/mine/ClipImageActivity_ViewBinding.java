/*
 * Binds ClipImageActivity's image view and sends taps on both the cancel and the confirm text to
 * the same OnClick, which tells them apart by view id. Both tapped views are kept so unbind can
 * remove their listeners before clearing the target; a second unbind throws.
 */
package com.garraro.wlj.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class ClipImageActivity_ViewBinding<T extends ClipImageActivity> implements Unbinder {
  protected T target;

  private View tvClipCancelView;

  private View tvClipSureView;

  public ClipImageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvClipImage = finder.findRequiredViewAsType(source, R.id.iv_clip_image, "field 'mIvClipImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_clip_cancel, "method 'OnClick'");
    tvClipCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clip_sure, "method 'OnClick'");
    tvClipSureView = view;
    // Debounced, so a double tap on confirm does not run saveClip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClipImage = null;

    tvClipCancelView.setOnClickListener(null);
    tvClipCancelView = null;
    tvClipSureView.setOnClickListener(null);
    tvClipSureView = null;

    this.target = null;
  }
}
