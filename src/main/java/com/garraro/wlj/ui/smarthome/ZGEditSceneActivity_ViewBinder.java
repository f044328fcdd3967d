/*
 * Hands ButterKnife the binding for ZGEditSceneActivity by constructing a
 * ZGEditSceneActivity_ViewBinding for the given target, finder and source.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGEditSceneActivity_ViewBinder implements ViewBinder<ZGEditSceneActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGEditSceneActivity target, Object source) {
    return new ZGEditSceneActivity_ViewBinding<>(target, finder, source);
  }
}
