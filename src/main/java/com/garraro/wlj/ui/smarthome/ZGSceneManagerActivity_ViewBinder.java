/*
 * Lets ButterKnife bind ZGSceneManagerActivity by creating a ZGSceneManagerActivity_ViewBinding
 * for the given source.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGSceneManagerActivity_ViewBinder implements ViewBinder<ZGSceneManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGSceneManagerActivity target, Object source) {
    return new ZGSceneManagerActivity_ViewBinding<>(target, finder, source);
  }
}
