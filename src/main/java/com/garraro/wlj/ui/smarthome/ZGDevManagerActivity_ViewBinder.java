/*
 * Hands ButterKnife the binding for ZGDevManagerActivity by building a
 * ZGDevManagerActivity_ViewBinding, which looks up the views at once.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGDevManagerActivity_ViewBinder implements ViewBinder<ZGDevManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ZGDevManagerActivity target, Object source) {
    return new ZGDevManagerActivity_ViewBinding<>(target, finder, source);
  }
}
