/*
 * Links ZGEditDevActivity's six view fields to views found by id in the source, and sends clicks
 * on the save view to the activity's OnClick method. unbind nulls the fields, removes the click
 * listener and forgets the target, so calling it a second time throws.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class ZGEditDevActivity_ViewBinding<T extends ZGEditDevActivity> implements Unbinder {
  protected T target;

  private View saveView;

  public ZGEditDevActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mEtZGDevName = finder.findRequiredViewAsType(source, R.id.et_zg_dev_name, "field 'mEtZGDevName'", EditText.class);
    target.mTvZGDevCategory = finder.findRequiredViewAsType(source, R.id.tv_zg_dev_category, "field 'mTvZGDevCategory'", TextView.class);
    target.mTvZGDevStatus = finder.findRequiredViewAsType(source, R.id.tv_zg_dev_status, "field 'mTvZGDevStatus'", TextView.class);
    target.mTvZGDevControlType = finder.findRequiredViewAsType(source, R.id.tv_zg_dev_control_type, "field 'mTvZGDevControlType'", TextView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    view = finder.findRequiredView(source, R.id.tv_save, "method 'OnClick'");
    // Kept only so unbind can remove the click listener later.
    saveView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap on save does not normally start two edit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mEtZGDevName = null;
    target.mTvZGDevCategory = null;
    target.mTvZGDevStatus = null;
    target.mTvZGDevControlType = null;
    target.mLoadingView = null;

    // Removing the listener drops the anonymous listener's hold on the target activity.
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
