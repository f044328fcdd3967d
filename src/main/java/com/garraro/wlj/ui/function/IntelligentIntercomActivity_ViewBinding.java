/*
 * Finds the toolbar, record list and no-data view in source and assigns them to the activity. It
 * routes debounced clicks on tv_intercom_setting to the activity's OnClick. unbind clears those
 * fields, detaches the listener and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.garraro.wlj.ui.function;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class IntelligentIntercomActivity_ViewBinding<T extends IntelligentIntercomActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; the activity has no field for this view.
     */
    private View viewTvIntercomSetting;

    public IntelligentIntercomActivity_ViewBinding(
            final T target,
            Finder finder,
            Object source) {
        this.target = target;

        target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
        target.mLvIntercomRecord = finder.findRequiredViewAsType(source, R.id.lv_intercom_record, "field 'mLvIntercomRecord'", ListView.class);
        // Looked up as a plain View with no cast, so any view type with this id is accepted.
        target.mNoDataView = finder.findRequiredView(source, R.id.view_no_data, "field 'mNoDataView'");

        View view = finder.findRequiredView(source, R.id.tv_intercom_setting, "method 'OnClick'");
        viewTvIntercomSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so this check makes a repeated unbind fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTlHead = null;
        target.mLvIntercomRecord = null;
        target.mNoDataView = null;

        viewTvIntercomSetting.setOnClickListener(null);
        viewTvIntercomSetting = null;

        this.target = null;
    }
}
