/*
 * Looks up MyMemberActivity's six views by id, assigns them to its fields, and routes clicks on
 * the add-member image to the activity's OnClick. The add-member view is kept so that unbind can
 * remove its listener. unbind nulls every bound field and drops the target, and a second call
 * throws IllegalStateException.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMemberActivity_ViewBinding<T extends MyMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the click listener from this view.
   */
  private View mAddMemberView;

  public MyMemberActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvHouseName = finder.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mLvMember = finder.findRequiredViewAsType(source, R.id.lv_member, "field 'mLvMember'", ListView.class);
    // A single lookup serves both the mIvAddMember field and the click binding, so the error
    // message names both.
    view = finder.findRequiredView(source, R.id.iv_add_member, "field 'mIvAddMember' and method 'OnClick'");
    target.mIvAddMember = finder.castView(view, R.id.iv_add_member, "field 'mIvAddMember'", ImageView.class);
    mAddMemberView = view;
    // DebouncingOnClickListener forwards the click to target.OnClick; the final target parameter
    // lets this anonymous class use it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mSrRefresh = finder.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLlNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvHouseName = null;
    target.mLvMember = null;
    target.mIvAddMember = null;
    target.mSrRefresh = null;
    target.mLlNoData = null;

    // Removing the listener stops the view from calling back into the activity after unbind.
    mAddMemberView.setOnClickListener(null);
    mAddMemberView = null;
    this.target = null;
  }
}
