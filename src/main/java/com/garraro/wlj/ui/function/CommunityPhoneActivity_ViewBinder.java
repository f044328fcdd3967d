/*
 * Gives ButterKnife the binder for CommunityPhoneActivity: each bind call creates a new
 * CommunityPhoneActivity_ViewBinding, whose constructor does the view lookups.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityPhoneActivity_ViewBinder implements ViewBinder<CommunityPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, CommunityPhoneActivity target, Object source) {
    return new CommunityPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
