/*
 * Binder for AgreementActivity that hands target, finder and source to
 * AgreementActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreementActivity_ViewBinder implements ViewBinder<com.garraro.wlj.ui.account.AgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, com.garraro.wlj.ui.account.AgreementActivity target, Object source) {
    return new com.garraro.wlj.ui.account.AgreementActivity_ViewBinding<>(target, finder, source);
  }
}
