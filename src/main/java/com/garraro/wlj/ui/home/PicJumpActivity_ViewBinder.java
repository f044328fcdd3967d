/*
 * Lets ButterKnife bind a PicJumpActivity by creating a PicJumpActivity_ViewBinding for the given
 * target and source.
 */
package com.garraro.wlj.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PicJumpActivity_ViewBinder implements ViewBinder<PicJumpActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PicJumpActivity target, Object source) {
    return new PicJumpActivity_ViewBinding<>(target, finder, source);
  }
}
