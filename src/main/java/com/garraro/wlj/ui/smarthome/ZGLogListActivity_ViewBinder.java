/*
 * ButterKnife's entry point for this activity: it builds a ZGLogListActivity_ViewBinding, whose
 * constructor assigns the views and which is returned as the Unbinder.
 */
package com.garraro.wlj.ui.smarthome;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZGLogListActivity_ViewBinder implements ViewBinder<ZGLogListActivity> {
  @Override
  public Unbinder bind(Finder finder, final ZGLogListActivity target, Object source) {
    return new ZGLogListActivity_ViewBinding<>(target, finder, source);
  }
}
