/*
 * ButterKnife entry point for CommunityFragment: bind wraps the target and view source in a
 * CommunityFragment_ViewBinding that sets, and later clears, its grids.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityFragment_ViewBinder implements ViewBinder<CommunityFragment> {
  @Override
  public Unbinder bind(Finder finder, CommunityFragment target, Object source) {
    return new CommunityFragment_ViewBinding<>(target, finder, source);
  }
}
