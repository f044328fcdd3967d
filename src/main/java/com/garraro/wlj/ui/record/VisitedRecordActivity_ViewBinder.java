/*
 * Entry point ButterKnife uses for VisitedRecordActivity: bind wraps target and source in a new
 * VisitedRecordActivity_ViewBinding.
 */
package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitedRecordActivity_ViewBinder implements ViewBinder<VisitedRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitedRecordActivity target, Object source) {
    return new VisitedRecordActivity_ViewBinding<>(target, finder, source);
  }
}
