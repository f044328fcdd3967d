/*
 * Turns an OpenDoorFragment bind request into an OpenDoorFragment_ViewBinding, returned as the
 * Unbinder used to clear it.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenDoorFragment_ViewBinder implements ViewBinder<OpenDoorFragment> {
  @Override public Unbinder bind(Finder finder, OpenDoorFragment target, Object source) {
    return new OpenDoorFragment_ViewBinding<>(target, finder, source);
  }
}
