/*
 * Gives ButterKnife a factory for FamilyCareSettingsActivity: each bind call builds a
 * FamilyCareSettingsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.function;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FamilyCareSettingsActivity_ViewBinder implements ViewBinder<FamilyCareSettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, FamilyCareSettingsActivity target, Object source) {
        return new FamilyCareSettingsActivity_ViewBinding<>(target, finder, source);
    }
}
