/*
 * Finds the activity's views in source and writes them into its package-visible fields. It routes
 * clicks on the agreement text and the save button to the activity's OnClick. unbind reverses
 * this: it clears the fields, detaches both listeners and drops the target. Because the target is
 * dropped, a second unbind throws IllegalStateException.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class FamilyCareSettingsActivity_ViewBinding<T extends FamilyCareSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners; the save button has no matching field on the
     * activity.
     */
    private View viewTvAgreement;
    private View viewBtnSave;

    public FamilyCareSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
        target.mTvHouseName = finder.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);

        target.mLvFamilyMember = finder.findRequiredViewAsType(source, R.id.lv_family_member, "field 'mLvFamilyMember'", ListView.class);
        // The description string is used in the error raised when a required view is absent from
        // the layout.
        View view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'OnClick'");
        target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        viewTvAgreement = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "method 'OnClick'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check makes a second call fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTlHead = null;
        target.mTvHouseName = null;
        target.mLvFamilyMember = null;
        target.mTvAgreement = null;

        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;

        this.target = null;
    }
}
