/*
 * ButterKnife calls bind here to get a CommunityFunctionActivity_ViewBinding for the target, which
 * it returns as the Unbinder.
 */
package com.garraro.wlj.ui.community;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityFunctionActivity_ViewBinder implements ViewBinder<CommunityFunctionActivity> {
  @Override
  public Unbinder bind(Finder finder, CommunityFunctionActivity target, Object source) {
    return new CommunityFunctionActivity_ViewBinding<>(target, finder, source);
  }
}
