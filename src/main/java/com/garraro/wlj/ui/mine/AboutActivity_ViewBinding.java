/*
 * Looks up every view AboutActivity uses in source and stores each one in the activity's
 * package-visible fields. It also attaches debounced click listeners to the three agreement links,
 * and each listener forwards to the activity's OnClick. The link views are kept in this object's
 * own fields as well, so unbind can detach their listeners later. unbind undoes all of this and
 * can run only once per binding.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, and that marks the binding
   * as spent.
   */
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View tvServiceAgreeView;

  private View tvPrivateAgreeView;

  private View tvCancelAgreeView;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvBuildTime = finder.findRequiredViewAsType(source, R.id.tv_build_time, "field 'mTvBuildTime'", TextView.class);
    // findRequiredView reports an error if the id is absent from the layout; the description
    // string names the field and the method that need the view, for that error message.
    view = finder.findRequiredView(source, R.id.tv_service_agree, "field 'mTvService' and method 'OnClick'");
    target.mTvService = finder.castView(view, R.id.tv_service_agree, "field 'mTvService'", TextView.class);
    tvServiceAgreeView = view;
    // The debouncing listener collapses taps that arrive together into a single OnClick call, so a
    // quick double tap opens one agreement screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private_agree, "field 'mTvPrivate' and method 'OnClick'");
    target.mTvPrivate = finder.castView(view, R.id.tv_private_agree, "field 'mTvPrivate'", TextView.class);
    tvPrivateAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_agree, "field 'mTvCancel' and method 'OnClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel_agree, "field 'mTvCancel'", TextView.class);
    tvCancelAgreeView = view;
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

    target.mTlHead = null;
    target.mIvIcon = null;
    target.mTvVersion = null;
    target.mTvBuildTime = null;
    target.mTvService = null;
    target.mTvPrivate = null;
    target.mTvCancel = null;

    // The listeners capture target, so removing them stops the views from referring to the
    // activity after unbinding.
    tvServiceAgreeView.setOnClickListener(null);
    tvServiceAgreeView = null;
    tvPrivateAgreeView.setOnClickListener(null);
    tvPrivateAgreeView = null;
    tvCancelAgreeView.setOnClickListener(null);
    tvCancelAgreeView = null;

    // Cleared last so that any later unbind call hits the check above.
    this.target = null;
  }
}
