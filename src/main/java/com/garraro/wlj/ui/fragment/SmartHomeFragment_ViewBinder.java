/*
 * Turns a SmartHomeFragment bind request into a SmartHomeFragment_ViewBinding, returned as the
 * Unbinder that later clears its bindings.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmartHomeFragment_ViewBinder implements ViewBinder<SmartHomeFragment> {
  @Override public Unbinder bind(Finder finder, SmartHomeFragment target, Object source) {
    return new SmartHomeFragment_ViewBinding<>(target, finder, source);
  }
}
