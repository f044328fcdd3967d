/*
 * Turns a RecordFragment bind request into a RecordFragment_ViewBinding, returned as the Unbinder
 * that later clears its bindings.
 */
package com.garraro.wlj.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecordFragment_ViewBinder implements ViewBinder<RecordFragment> {
  @Override public Unbinder bind(Finder finder, RecordFragment target, Object source) {
    return new RecordFragment_ViewBinding<>(target, finder, source);
  }
}
