/*
 * Gives ButterKnife a factory that builds a CallSettingActivity_ViewBinding for the given activity
 * and view source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallSettingActivity_ViewBinder implements ViewBinder<CallSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, CallSettingActivity target, Object source) {
    return new CallSettingActivity_ViewBinding<>(target, finder, source);
  }
}
