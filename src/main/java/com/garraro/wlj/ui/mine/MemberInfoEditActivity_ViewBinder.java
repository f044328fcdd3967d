/*
 * Lets ButterKnife bind a MemberInfoEditActivity by creating a MemberInfoEditActivity_ViewBinding
 * that looks views up in source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberInfoEditActivity_ViewBinder implements ViewBinder<MemberInfoEditActivity> {
  @Override public Unbinder bind(Finder finder, MemberInfoEditActivity target, Object source) {
    return new MemberInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
