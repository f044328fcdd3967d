/*
 * Binds IntelligentIntercomSettingsActivity's toolbar and two buttons, and sends taps on those
 * buttons and on two rows to the activity's one OnClick method. Each button is both an activity
 * field and a click source, so it is found once, cast to Button and given the listener. unbind
 * clears the three activity fields, removes the four listeners and nulls target, after which it
 * may not be called again.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class IntelligentIntercomSettingsActivity_ViewBinding<T extends IntelligentIntercomSettingsActivity> implements Unbinder {
  protected T target;

  private View btnCallView;

  private View btnImageView;

  private View rlCallView;

  private View rlImageView;

  public IntelligentIntercomSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    // One lookup serves both uses; the description names the field and the method, so a missing
    // view is reported for both.
    view = finder.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'OnClick'");
    // castView checks that the found view is a Button and throws otherwise.
    target.mBtnCall = finder.castView(view, R.id.btn_call, "field 'mBtnCall'", Button.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'mBtnImage' and method 'OnClick'");
    target.mBtnImage = finder.castView(view, R.id.btn_image, "field 'mBtnImage'", Button.class);
    btnImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The rows are only click sources, with no activity field, so they are kept here only for
    // unbind.
    view = finder.findRequiredView(source, R.id.rl_call, "method 'OnClick'");
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_image, "method 'OnClick'");
    rlImageView = view;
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

    // Only these three activity fields are nulled; the rows were never stored in the activity.
    target.mTlHead = null;
    target.mBtnCall = null;
    target.mBtnImage = null;

    btnCallView.setOnClickListener(null);
    btnCallView = null;
    btnImageView.setOnClickListener(null);
    btnImageView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    rlImageView.setOnClickListener(null);
    rlImageView = null;

    this.target = null;
  }
}
