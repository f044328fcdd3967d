/*
 * Butter Knife entry point for CommunityNoticeActivity: bind creates a
 * CommunityNoticeActivity_ViewBinding, and that object's constructor fills the activity's view
 * fields.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CommunityNoticeActivity_ViewBinder implements ViewBinder<CommunityNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, CommunityNoticeActivity target, Object source) {
    return new CommunityNoticeActivity_ViewBinding<>(target, finder, source);
  }
}
