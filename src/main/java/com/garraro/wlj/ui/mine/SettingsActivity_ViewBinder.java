/*
 * Entry point ButterKnife uses for SettingsActivity: bind builds a SettingsActivity_ViewBinding
 * that finds views in source through finder and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
    @Override public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
        return new SettingsActivity_ViewBinding<>(target, finder, source);
    }
}
