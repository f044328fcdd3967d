/*
 * Creates a QrCodeActivity_ViewBinding for the given QrCodeActivity and view source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QrCodeActivity_ViewBinder implements ViewBinder<QrCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, QrCodeActivity target, Object source) {
    return new QrCodeActivity_ViewBinding<>(target, finder, source);
  }
}
