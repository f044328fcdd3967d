/*
 * Connects LogoSplashActivity's picture view and jump button to the layout found through finder,
 * and routes clicks on the button to target.OnClick. unbind undoes all of it and throws if it is
 * called a second time.
 */
package com.garraro.wlj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LogoSplashActivity_ViewBinding<T extends LogoSplashActivity> implements Unbinder {
  protected T target;

  private View btnJumpTipView;

  /**
   * Each findRequired call throws when source has no view with that id, so a layout without
   * iv_picture or btn_jump_tip stops binding at once.
   */
  public LogoSplashActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvPicture = finder.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_jump_tip, "field 'mBtnJumpTip' and method 'OnClick'");
    target.mBtnJumpTip = finder.castView(view, R.id.btn_jump_tip, "field 'mBtnJumpTip'", Button.class);
    // The button is also kept here so unbind can remove its listener after target.mBtnJumpTip has
    // been cleared.
    btnJumpTipView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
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

    target.mIvPicture = null;
    target.mBtnJumpTip = null;

    btnJumpTipView.setOnClickListener(null);
    btnJumpTipView = null;

    this.target = null;
  }
}
