/*
 * Binds the toolbar and the agreement checkbox image into the activity's fields. It attaches
 * debounced click listeners to the checkbox, the agreement link and the cancel button, and all
 * three forward to the activity's OnClick. The link and the button have no activity field; they
 * are held here only so unbind can detach their listeners. unbind clears everything and may run
 * only once.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class AccountCancelActivity_ViewBinding<T extends AccountCancelActivity> implements Unbinder {
  protected T target;

  private View ivAgreeView;

  private View tvCancelAgreeView;

  private View btnAccountCancelView;

  public AccountCancelActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTbTitle = finder.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.iv_agree, "field 'mIvAgree' and method 'OnClick'");
    target.mIvAgree = finder.castView(view, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description names only the method because no field receives this view; the view is
    // needed just for its listener.
    view = finder.findRequiredView(source, R.id.tv_cancel_agree, "method 'OnClick'");
    tvCancelAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_account_cancel, "method 'OnClick'");
    btnAccountCancelView = view;
    // Debounced like the other listeners, so taps arriving together produce a single OnClick call
    // on the cancel button.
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
    target.mIvAgree = null;

    // The listeners capture target, so detaching them stops the views from referring to the
    // activity.
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    tvCancelAgreeView.setOnClickListener(null);
    tvCancelAgreeView = null;
    btnAccountCancelView.setOnClickListener(null);
    btnAccountCancelView = null;

    this.target = null;
  }
}
