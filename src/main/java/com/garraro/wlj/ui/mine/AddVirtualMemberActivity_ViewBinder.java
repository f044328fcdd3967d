/*
 * Gives ButterKnife a factory that builds an AddVirtualMemberActivity_ViewBinding for the given
 * activity and view source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddVirtualMemberActivity_ViewBinder implements ViewBinder<AddVirtualMemberActivity> {
  @Override
  public Unbinder bind(Finder finder, AddVirtualMemberActivity target, Object source) {
    return new AddVirtualMemberActivity_ViewBinding<>(target, finder, source);
  }
}
