/*
 * Lets ButterKnife create an AccountSecurityActivity_ViewBinding, which looks up views in source
 * and binds them to the given activity.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSecurityActivity_ViewBinder implements ViewBinder<AccountSecurityActivity> {
  @Override public Unbinder bind(Finder finder, AccountSecurityActivity target, Object source) {
    return new AccountSecurityActivity_ViewBinding<>(target, finder, source);
  }
}
