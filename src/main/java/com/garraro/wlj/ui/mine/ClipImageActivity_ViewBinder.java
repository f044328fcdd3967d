/*
 * Gives ButterKnife a factory that builds a ClipImageActivity_ViewBinding for the given activity
 * and view source, returned as its Unbinder.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClipImageActivity_ViewBinder implements ViewBinder<ClipImageActivity> {
  @Override
  public Unbinder bind(Finder finder, ClipImageActivity target, Object source) {
    return new ClipImageActivity_ViewBinding<>(target, finder, source);
  }
}
