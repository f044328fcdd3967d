/*
 * Butter Knife's entry point for FunctionEditActivity: bind builds the view binding that fills the
 * fields and wires the edit button.
 */
package com.garraro.wlj.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FunctionEditActivity_ViewBinder
        implements ViewBinder<FunctionEditActivity> {
    @Override
    public Unbinder bind(Finder finder, FunctionEditActivity target, Object source) {
        return new FunctionEditActivity_ViewBinding<>(target, finder, source);
    }
}
