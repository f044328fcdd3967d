/*
 * Hands ButterKnife a MyHouseActivity_ViewBinding that fills the activity's view fields from the
 * given source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyHouseActivity_ViewBinder implements ViewBinder<MyHouseActivity> {
  @Override public Unbinder bind(Finder finder, MyHouseActivity target, Object source) {
    return new MyHouseActivity_ViewBinding<>(target, finder, source);
  }
}
