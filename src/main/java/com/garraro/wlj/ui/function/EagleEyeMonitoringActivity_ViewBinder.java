/*
 * ButterKnife's entry point for EagleEyeMonitoringActivity, creating the binding that looks up its
 * views and wires its clicks.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EagleEyeMonitoringActivity_ViewBinder implements ViewBinder<EagleEyeMonitoringActivity> {
  @Override public Unbinder bind(Finder finder, EagleEyeMonitoringActivity target, Object source) {
    return new EagleEyeMonitoringActivity_ViewBinding<>(target, finder, source);
  }
}
