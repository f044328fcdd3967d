/*
 * Gives ButterKnife a factory that builds an AppShareActivity_ViewBinding for the given activity
 * and view source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppShareActivity_ViewBinder implements ViewBinder<AppShareActivity> {
  @Override
  public Unbinder bind(Finder finder, AppShareActivity target, Object source) {
    return new AppShareActivity_ViewBinding<>(target, finder, source);
  }
}
