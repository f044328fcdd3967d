/*
 * Wires a FaceUploadActivity to its layout. The constructor looks up each required view by id into
 * the activity's fields and attaches debounced click listeners on four views, all forwarding to
 * OnClick. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.widget.face.FrameLayoutWithHole;

@SuppressWarnings("ALL")
public class FaceUploadActivity_ViewBinding<T extends FaceUploadActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener from the take-photo view; the three fields below do the
   * same for upload, cancel and camera switch.
   */
  private View view2131231347;

  private View view2131231356;

  private View view2131231269;

  private View view2131230912;

  public FaceUploadActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the view is absent or of the wrong
    // type.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mRlContent = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mIvShow = finder.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvShow'", ImageView.class);
    target.mTvTakeTime = finder.findRequiredViewAsType(source, R.id.tv_take_time, "field 'mTvTakeTime'", TextView.class);
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTevCamera = finder.findRequiredViewAsType(source, R.id.tev_camera, "field 'mTevCamera'", TextureView.class);
    target.mFwFace = finder.findRequiredViewAsType(source, R.id.fw_face, "field 'mFwFace'", FrameLayoutWithHole.class);
    // Found once and used both for the field and for the click listener; the
    // DebouncingOnClickListener passes the clicked view to OnClick, which switches on its id.
    view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'mTvTake' and method 'OnClick'");
    target.mTvTake = finder.castView(view, R.id.tv_take_photo, "field 'mTvTake'", TextView.class);
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'OnClick'");
    target.mTvUpload = finder.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    view2131231356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'OnClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The camera-switch view has no field in the activity, so it is kept only here for unbind.
    view = finder.findRequiredView(source, R.id.iv_camera_change, "method 'OnClick'");
    view2131230912 = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mRlContent = null;
    target.mIvShow = null;
    target.mTvTakeTime = null;
    target.mTvTip = null;
    target.mTevCamera = null;
    target.mFwFace = null;
    target.mTvTake = null;
    target.mTvUpload = null;
    target.mTvCancel = null;

    // Listeners are removed so these views no longer call into the activity once the bindings are
    // cleared.
    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    view2131231356.setOnClickListener(null);
    view2131231356 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;

    this.target = null;
  }
}
