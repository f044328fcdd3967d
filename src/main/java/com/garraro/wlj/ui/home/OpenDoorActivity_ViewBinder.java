/*
 * Lets ButterKnife bind an OpenDoorActivity by creating an OpenDoorActivity_ViewBinding that
 * assigns its toolbar and device list views.
 */
package com.garraro.wlj.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenDoorActivity_ViewBinder implements ViewBinder<OpenDoorActivity> {
  @Override
  public Unbinder bind(final Finder finder, final OpenDoorActivity target, Object source) {
    return new OpenDoorActivity_ViewBinding<>(target, finder, source);
  }
}
