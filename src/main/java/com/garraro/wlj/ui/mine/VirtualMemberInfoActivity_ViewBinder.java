/*
 * Entry point ButterKnife uses for VirtualMemberInfoActivity: bind returns a new
 * VirtualMemberInfoActivity_ViewBinding, which finds the views in source and acts as the Unbinder.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VirtualMemberInfoActivity_ViewBinder implements ViewBinder<VirtualMemberInfoActivity> {
    @Override public Unbinder bind(Finder finder, VirtualMemberInfoActivity target, Object source) {
        return new VirtualMemberInfoActivity_ViewBinding<>(target, finder, source);
    }
}
