/*
 * Lets ButterKnife create an AddMemberActivity_ViewBinding, which looks up views in source and
 * binds them to the given activity.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddMemberActivity_ViewBinder implements ViewBinder<AddMemberActivity> {
  @Override public Unbinder bind(Finder finder, AddMemberActivity target, Object source) {
    return new AddMemberActivity_ViewBinding<>(target, finder, source);
  }
}
