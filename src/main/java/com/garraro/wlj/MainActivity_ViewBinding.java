/*
 * Connects MainActivity's tab group and fragment container to the layout and sends clicks on
 * iv_door to target.OnClick. unbind clears those fields and the listener, and a second unbind
 * throws.
 */
package com.garraro.wlj;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View ivDoorView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRgTabs = finder.findRequiredViewAsType(source, R.id.rg_tabs, "field 'mRgTabs'", RadioGroup.class);
    target.mFlContainer = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    // iv_door has no field on the activity, so ivDoorView is the only reference this binding keeps
    // to detach the listener later.
    view = finder.findRequiredView(source, R.id.iv_door, "method 'OnClick'");
    ivDoorView = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one has been
    // handled.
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

    target.mRgTabs = null;
    target.mFlContainer = null;

    ivDoorView.setOnClickListener(null);
    ivDoorView = null;

    this.target = null;
  }
}
