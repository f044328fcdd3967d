/*
 * Gives ButterKnife a factory for IntelligentIntercomSettingsActivity: each bind call builds an
 * IntelligentIntercomSettingsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntelligentIntercomSettingsActivity_ViewBinder implements ViewBinder<IntelligentIntercomSettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, IntelligentIntercomSettingsActivity target, Object source) {
        return new IntelligentIntercomSettingsActivity_ViewBinding<>(target, finder, source);
    }
}
