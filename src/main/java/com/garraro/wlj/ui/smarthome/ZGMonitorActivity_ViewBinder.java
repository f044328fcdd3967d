/*
 * Lets ButterKnife bind ZGMonitorActivity by creating a ZGMonitorActivity_ViewBinding for the
 * given source.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGMonitorActivity_ViewBinder implements ViewBinder<ZGMonitorActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGMonitorActivity target, Object source) {
    return new ZGMonitorActivity_ViewBinding<>(target, finder, source);
  }
}
