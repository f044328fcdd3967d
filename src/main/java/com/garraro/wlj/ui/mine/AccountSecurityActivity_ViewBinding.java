/*
 * Binds the toolbar into the activity and attaches debounced click listeners to the password row
 * and the cancel row, both forwarding to OnClick. The row views are held here only so unbind can
 * detach their listeners. unbind clears everything once and fails on a repeat call.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class AccountSecurityActivity_ViewBinding<T extends AccountSecurityActivity> implements Unbinder {
  protected T target;

  private View rlAccountPasswordView;

  private View rlAccountCancelView;

  public AccountSecurityActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTbTitle = finder.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    // The description names only the method because the activity keeps no field for this row.
    view = finder.findRequiredView(source, R.id.rl_account_password, "method 'OnClick'");
    rlAccountPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_cancel, "method 'OnClick'");
    rlAccountCancelView = view;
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
    // A second unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTbTitle = null;

    // The listeners capture target, so removing them stops the rows from referring to the
    // activity.
    rlAccountPasswordView.setOnClickListener(null);
    rlAccountPasswordView = null;
    rlAccountCancelView.setOnClickListener(null);
    rlAccountCancelView = null;

    this.target = null;
  }
}
