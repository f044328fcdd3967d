/*
 * Creates the binding for the visitor QR-code screen by passing the finder, target and source to
 * IntelligentVisitorQrCodeActivity_ViewBinding, whose constructor does all the lookups; unbind on
 * the returned object undoes them.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntelligentVisitorQrCodeActivity_ViewBinder implements ViewBinder<IntelligentVisitorQrCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, IntelligentVisitorQrCodeActivity target, Object source) {
    return new IntelligentVisitorQrCodeActivity_ViewBinding<>(target, finder, source);
  }
}
