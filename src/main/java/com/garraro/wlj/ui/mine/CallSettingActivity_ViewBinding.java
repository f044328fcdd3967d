/*
 * Binds CallSettingActivity's toolbar, current-house text, phone list and save button, and sends
 * taps on the save button to the activity's OnClick. unbind clears every field and the button's
 * listener, then the target, so a second call throws.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class CallSettingActivity_ViewBinding<T extends CallSettingActivity> implements Unbinder {
  protected T target;

  private View btnSaveView;

  public CallSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvCurrentHouse = finder.findRequiredViewAsType(source, R.id.tv_current_house, "field 'mTvCurrentHouse'", TextView.class);
    target.mRcvPhone = finder.findRequiredViewAsType(source, R.id.rcv_phone, "field 'mRcvPhone'", RecyclerView.class);
    // btn_save is both a field and a click source. It is found once as a plain View, cast to
    // Button for the field, and kept as a View for the listener.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'OnClick'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // Debounced, so a quick second tap does not reach OnClick again.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvCurrentHouse = null;
    target.mRcvPhone = null;
    target.mBtnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    this.target = null;
  }
}
