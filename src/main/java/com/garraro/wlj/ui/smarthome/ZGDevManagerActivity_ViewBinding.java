/*
 * Links ZGDevManagerActivity's four view fields to views found by id in the given source, and
 * clears them again on unbind. The constructor fills every field; unbind nulls them and its own
 * target.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.loading.LoadingView;

public class ZGDevManagerActivity_ViewBinding<T extends ZGDevManagerActivity> implements Unbinder {
  protected T target;

  public ZGDevManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes ButterKnife fail here,
    // naming the field in its message.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mLvDeviceType = finder.findRequiredViewAsType(source, R.id.lv_zg_device_type, "field 'mLvDeviceType'", ListView.class);
    target.mRcvDevList = finder.findRequiredViewAsType(source, R.id.rv_zg_device_list, "field 'mRcvDevList'", RecyclerView.class);
    target.mLoadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mLvDeviceType = null;
    target.mRcvDevList = null;
    target.mLoadingView = null;

    this.target = null;
  }
}
