/*
 * Lets ButterKnife create an AccountCancelActivity_ViewBinding, which looks up views in source and
 * binds them to the given activity.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountCancelActivity_ViewBinder implements ViewBinder<AccountCancelActivity> {
  @Override public Unbinder bind(Finder finder, AccountCancelActivity target, Object source) {
    return new AccountCancelActivity_ViewBinding<>(target, finder, source);
  }
}
