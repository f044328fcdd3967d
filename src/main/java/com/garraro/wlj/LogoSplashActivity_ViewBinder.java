/*
 * Generated ButterKnife binder that builds a LogoSplashActivity_ViewBinding to connect the
 * activity's annotated view fields.
 */
package com.garraro.wlj;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LogoSplashActivity_ViewBinder implements ViewBinder<LogoSplashActivity> {
  @Override
  public Unbinder bind(Finder finder, LogoSplashActivity target, Object source) {
    return new LogoSplashActivity_ViewBinding<>(target, finder, source);
  }
}
