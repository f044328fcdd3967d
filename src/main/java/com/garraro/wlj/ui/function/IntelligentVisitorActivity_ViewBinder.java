/*
 * Gives ButterKnife a factory for IntelligentVisitorActivity: each bind call builds an
 * IntelligentVisitorActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntelligentVisitorActivity_ViewBinder implements ViewBinder<IntelligentVisitorActivity> {
    @Override
    public Unbinder bind(Finder finder, IntelligentVisitorActivity target, Object source) {
        return new IntelligentVisitorActivity_ViewBinding<>(target, finder, source);
    }
}
