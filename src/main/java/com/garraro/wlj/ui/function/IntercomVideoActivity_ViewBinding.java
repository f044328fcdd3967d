/*
 * Binds the intercom video screen to an IntercomVideoActivity. The constructor stores the video
 * surface, hands-free label, photo layout and photo image in the activity's fields. Clicks on the
 * hands-free, open-door and hang-up views go to its single OnClick method. unbind nulls the four
 * fields, removes the three listeners and drops the target, and it throws if called twice.
 */
package com.garraro.wlj.ui.function;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class IntercomVideoActivity_ViewBinding<T extends IntercomVideoActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep each click target so unbind can detach its listener; two of them,
   * open-door and hang-up, have no field on the activity.
   */
  private View view2131231292;

  private View view2131231320;

  private View view2131231293;

  public IntercomVideoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mVideo = finder.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", SurfaceView.class);
    // tv_hand_free is found once, cast for the mTvHandFree field, and given the listener, so the
    // activity's icon changes act on the same view that is clicked.
    view = finder.findRequiredView(source, R.id.tv_hand_free, "field 'mTvHandFree' and method 'OnClick'");
    target.mTvHandFree = finder.castView(view, R.id.tv_hand_free, "field 'mTvHandFree'", TextView.class);
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRlPhoto = finder.findRequiredViewAsType(source, R.id.rl_photo, "field 'mRlPhoto'", RelativeLayout.class);
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    // The open-door and hang-up views are only click targets and are never stored on the activity.
    view = finder.findRequiredView(source, R.id.tv_open_door, "method 'OnClick'");
    view2131231320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hang_up, "method 'OnClick'");
    view2131231293 = view;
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
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideo = null;
    target.mTvHandFree = null;
    target.mRlPhoto = null;
    target.mIvPhoto = null;

    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231320.setOnClickListener(null);
    view2131231320 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;

    this.target = null;
  }
}
