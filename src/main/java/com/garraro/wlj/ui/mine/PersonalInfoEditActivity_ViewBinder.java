/*
 * Lets ButterKnife bind PersonalInfoEditActivity: bind returns the matching ViewBinding, which
 * does all view lookups and listener wiring.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoEditActivity_ViewBinder implements ViewBinder<PersonalInfoEditActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoEditActivity target, Object source) {
    return new PersonalInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
