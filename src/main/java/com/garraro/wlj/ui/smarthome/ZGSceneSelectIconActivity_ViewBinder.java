/*
 * Builds the ZGSceneSelectIconActivity_ViewBinding for an activity; the returned Unbinder is what
 * later releases the bound views.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGSceneSelectIconActivity_ViewBinder implements ViewBinder<ZGSceneSelectIconActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGSceneSelectIconActivity target, Object source) {
    return new ZGSceneSelectIconActivity_ViewBinding<>(target, finder, source);
  }
}
