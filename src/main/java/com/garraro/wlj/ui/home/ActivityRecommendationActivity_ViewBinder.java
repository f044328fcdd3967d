/*
 * Butter Knife's entry point for ActivityRecommendationActivity: bind creates the view binding
 * that fills the activity's fields and returns it as the Unbinder.
 */
package com.garraro.wlj.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivityRecommendationActivity_ViewBinder
        implements ViewBinder<ActivityRecommendationActivity> {
    @Override
    public Unbinder bind(Finder finder, ActivityRecommendationActivity target, Object source) {
        return new ActivityRecommendationActivity_ViewBinding<>(target, finder, source);
    }
}
