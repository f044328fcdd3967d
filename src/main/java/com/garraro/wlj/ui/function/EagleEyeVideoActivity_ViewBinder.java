/*
 * ButterKnife's entry point for EagleEyeVideoActivity; it hands the view lookups to
 * EagleEyeVideoActivity_ViewBinding when bind is called.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EagleEyeVideoActivity_ViewBinder implements ViewBinder<EagleEyeVideoActivity> {
  @Override public Unbinder bind(Finder finder, EagleEyeVideoActivity target, Object source) {
    return new EagleEyeVideoActivity_ViewBinding<>(target, finder, source);
  }
}
