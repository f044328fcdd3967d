/*
 * Hands ButterKnife the binding for ZGEditDevActivity by constructing a
 * ZGEditDevActivity_ViewBinding for the given target and source.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGEditDevActivity_ViewBinder implements ViewBinder<ZGEditDevActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGEditDevActivity target, Object source) {
    return new ZGEditDevActivity_ViewBinding<>(target, finder, source);
  }
}
