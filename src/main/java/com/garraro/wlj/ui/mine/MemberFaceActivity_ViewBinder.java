/*
 * Hands ButterKnife a MemberFaceActivity_ViewBinding that fills the given activity's views from
 * source and wires its click handler.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * AUTO GENERATION
 */
public final class MemberFaceActivity_ViewBinder implements ViewBinder<MemberFaceActivity> {
  @Override public Unbinder bind(Finder finder, MemberFaceActivity target, Object source) {
    return new MemberFaceActivity_ViewBinding<>(target, finder, source);
  }
}
