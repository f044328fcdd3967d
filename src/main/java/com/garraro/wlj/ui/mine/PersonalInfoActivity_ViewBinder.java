/*
 * Butter Knife binder that creates the PersonalInfoActivity_ViewBinding used to bind this
 * activity's annotated views.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoActivity_ViewBinder implements ViewBinder<PersonalInfoActivity> {
  @Override public Unbinder bind(Finder finder, PersonalInfoActivity target, Object source) {
    return new PersonalInfoActivity_ViewBinding<>(target, finder, source);
  }
}
