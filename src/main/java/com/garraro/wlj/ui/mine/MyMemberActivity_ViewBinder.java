/*
 * Hands ButterKnife a MyMemberActivity_ViewBinding that fills the activity's view fields and wires
 * its add-member click.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMemberActivity_ViewBinder implements ViewBinder<MyMemberActivity> {
  @Override public Unbinder bind(Finder finder, MyMemberActivity target, Object source) {
    return new MyMemberActivity_ViewBinding<>(target, finder, source);
  }
}
