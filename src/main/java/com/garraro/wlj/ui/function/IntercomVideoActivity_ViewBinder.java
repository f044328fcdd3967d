/*
 * Creates the binding for the intercom video screen by handing the finder, target and source to
 * IntercomVideoActivity_ViewBinding; unbind on the returned object releases it.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntercomVideoActivity_ViewBinder implements ViewBinder<IntercomVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, IntercomVideoActivity target, Object source) {
    return new IntercomVideoActivity_ViewBinding<>(target, finder, source);
  }
}
