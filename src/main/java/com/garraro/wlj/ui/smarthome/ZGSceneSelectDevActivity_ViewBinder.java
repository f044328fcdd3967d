/*
 * Lets ButterKnife bind ZGSceneSelectDevActivity by creating a
 * ZGSceneSelectDevActivity_ViewBinding with the given finder and source.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGSceneSelectDevActivity_ViewBinder implements ViewBinder<ZGSceneSelectDevActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGSceneSelectDevActivity target, Object source) {
    return new ZGSceneSelectDevActivity_ViewBinding<>(target, finder, source);
  }
}
