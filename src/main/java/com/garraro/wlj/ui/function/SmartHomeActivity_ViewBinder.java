/*
 * Creates the binding for the smart-home screen by handing the finder, target and source to
 * SmartHomeActivity_ViewBinding; unbind on the returned object reverses it.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmartHomeActivity_ViewBinder implements ViewBinder<SmartHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, SmartHomeActivity target, Object source) {
    return new SmartHomeActivity_ViewBinding<>(target, finder, source);
  }
}
