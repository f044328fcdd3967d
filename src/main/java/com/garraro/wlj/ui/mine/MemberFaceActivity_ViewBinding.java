/*
 * Looks up each view MemberFaceActivity uses, stores it in the activity's fields, and routes
 * btn_face_operation clicks through a debounced listener to OnClick. unbind reverses this by
 * nulling every field, detaching that listener and dropping the target, so it may run only once.
 */
package com.garraro.wlj.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

/**
 * AUTO GENERATION
 */
public class MemberFaceActivity_ViewBinding<T extends MemberFaceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button's click listener after the activity's field has been
   * cleared.
   */
  private View view2131230782;

  public MemberFaceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has another type, so the layout and the fields must stay in step.
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    target.mTvCurrentHouse = finder.findRequiredViewAsType(source, R.id.tv_current_house, "field 'mTvCurrentHouse'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // The button is fetched as a plain View first, so the same reference can be cast into
    // mBtnFaceOperation and can also carry the listener.
    view = finder.findRequiredView(source, R.id.btn_face_operation, "field 'mBtnFaceOperation' and method 'OnClick'");
    target.mBtnFaceOperation = finder.castView(view, R.id.btn_face_operation, "field 'mBtnFaceOperation'", Button.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mLlHousehold = finder.findRequiredViewAsType(source, R.id.ll_house_hold, "field 'mLlHousehold'", LinearLayout.class);
    target.mLlVirtualMember = finder.findRequiredViewAsType(source, R.id.ll_virtual_member, "field 'mLlVirtualMember'", LinearLayout.class);
    target.mLvMemberFace = finder.findRequiredViewAsType(source, R.id.lv_member_face, "field 'mLvMemberFace'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvCurrentHouse = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mBtnFaceOperation = null;
    target.mLlHousehold = null;
    target.mLlVirtualMember = null;
    target.mLvMemberFace = null;

    view2131230782.setOnClickListener(null);
    view2131230782 = null;

    this.target = null;
  }
}
