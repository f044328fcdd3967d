/*
 * Turns a MineFragment bind request into a MineFragment_ViewBinding, returned as the Unbinder that
 * later clears it.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  /**
   * Passes target, finder and source on unchanged; all view lookups happen in the binding's
   * constructor.
   */
  @Override public Unbinder bind(Finder finder, MineFragment target, Object source) {
    return new MineFragment_ViewBinding<>(target, finder, source);
  }
}
