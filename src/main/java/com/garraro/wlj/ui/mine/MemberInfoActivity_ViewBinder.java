/*
 * Hands ButterKnife a MemberInfoActivity_ViewBinding that fills the given activity's views from
 * source and wires its three click targets.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * AUTO GENERATION
 */
public final class MemberInfoActivity_ViewBinder implements ViewBinder<MemberInfoActivity> {
  @Override public Unbinder bind(Finder finder, MemberInfoActivity target, Object source) {
    return new MemberInfoActivity_ViewBinding<>(target, finder, source);
  }
}
