/*
 * Gives ButterKnife a factory for IntelligentIntercomActivity: each bind call builds an
 * IntelligentIntercomActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntelligentIntercomActivity_ViewBinder implements ViewBinder<IntelligentIntercomActivity> {
    @Override
    public Unbinder bind(Finder finder, IntelligentIntercomActivity target, Object source) {
        return new IntelligentIntercomActivity_ViewBinding<>(target, finder, source);
    }
}
