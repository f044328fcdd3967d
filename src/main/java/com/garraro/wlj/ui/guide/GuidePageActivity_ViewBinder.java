/*
 * Creates the GuidePageActivity_ViewBinding that binds GuidePageActivity's views, passing the
 * target, finder and source through unchanged.
 */
package com.garraro.wlj.ui.guide;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuidePageActivity_ViewBinder implements ViewBinder<GuidePageActivity> {
  @Override
  public Unbinder bind(Finder finder, GuidePageActivity target, Object source) {
    return new GuidePageActivity_ViewBinding<>(target, finder, source);
  }
}
