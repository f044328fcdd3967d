/*
 * Entry point ButterKnife uses for VisitingRecordActivity: bind wraps target and source in a new
 * VisitingRecordActivity_ViewBinding.
 */
package com.garraro.wlj.ui.record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VisitingRecordActivity_ViewBinder implements ViewBinder<VisitingRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, VisitingRecordActivity target, Object source) {
    return new VisitingRecordActivity_ViewBinding<>(target, finder, source);
  }
}
