/*
 * Binds the log screen's toolbar, refresh layout, tab layout and pager into the activity's fields,
 * and unbind clears them again. There are no click listeners here, so unbinding only needs to null
 * the fields.
 */
package com.garraro.wlj.ui.smarthome;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZGLogListActivity_ViewBinding<T extends ZGLogListActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws if its id is missing from the layout, so a layout without one of
   * these views fails at bind time.
   */
  public ZGLogListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mTlLogStatus = finder.findRequiredViewAsType(source, R.id.tl_log_status, "field 'mTlLogStatus'", TabLayout.class);
    target.mVpLog = finder.findRequiredViewAsType(source, R.id.vp_log, "field 'mVpLog'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mSrRefresh = null;
    target.mTlLogStatus = null;
    target.mVpLog = null;

    this.target = null;
  }
}
