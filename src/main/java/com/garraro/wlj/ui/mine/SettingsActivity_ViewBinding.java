/*
 * Binds a SettingsActivity to its layout. The toolbar and the logout button go into the activity's
 * fields. The logout button and five setting rows are hooked to the activity's single OnClick
 * handler. Each hooked view is also kept privately so unbind can remove its listener and drop the
 * reference. unbind works once; calling it again throws.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  private View btnLoginOutView;

  private View rlAccountAndSecurityView;

  private View rlCallSettingView;

  private View rlMessageFreeView;

  private View rlShareView;

  private View rlAboutView;

  public SettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    // The logout button is both a field and a click source. It is therefore found once as a plain
    // View and then cast, and the description names both uses for the failure message.
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'OnClick'");
    // castView fails if the view found under btn_login_out is not a Button.
    target.mBtnLoginOut = finder.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", Button.class);
    btnLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The five rows have no activity fields. OnClick must tell them and the logout button apart
    // from the View it is given.
    view = finder.findRequiredView(source, R.id.rl_account_and_security, "method 'OnClick'");
    rlAccountAndSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_call_setting, "method 'OnClick'");
    rlCallSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message_free, "method 'OnClick'");
    rlMessageFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'OnClick'");
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'OnClick'");
    rlAboutView = view;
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

    // Only the two fields the constructor set are cleared, because the rows were never stored in
    // the activity.
    target.mTlHead = null;
    target.mBtnLoginOut = null;

    // Each listener holds target, so it is removed before the view reference is dropped.
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
    rlAccountAndSecurityView.setOnClickListener(null);
    rlAccountAndSecurityView = null;
    rlCallSettingView.setOnClickListener(null);
    rlCallSettingView = null;
    rlMessageFreeView.setOnClickListener(null);
    rlMessageFreeView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;

    // Cleared last, so a second unbind throws at the check instead of touching views that are
    // already nulled.
    this.target = null;
  }
}
