/*
 * Looks up FunctionEditActivity's toolbar, edit text, recycler view, group list and function grid
 * by id and assigns them to its package-visible fields. It also makes the edit text call the
 * activity's OnClick. It keeps that view so unbind can remove the listener and null every field
 * again.
 */
package com.garraro.wlj.ui.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class FunctionEditActivity_ViewBinding<T extends FunctionEditActivity> implements Unbinder {
  protected T target;

  private View tvEditView;

  public FunctionEditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    View view;
    // The edit view is looked up once as a plain View so the same reference can be cast into
    // mTvEdit, kept for unbind, and given the click listener.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'OnClick'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener forwards a click to OnClick only when it is not part of a rapid
    // repeat, so one fast double tap toggles edit mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mRvFunction = finder.findRequiredViewAsType(source, R.id.rv_function, "field 'mRvFunction'", RecyclerView.class);
    target.mLvGroup = finder.findRequiredViewAsType(source, R.id.lv_group, "field 'mLvGroup'", ListView.class);
    target.mGvFunction = finder.findRequiredViewAsType(source, R.id.gv_function, "field 'mGvFunction'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-time; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mTvEdit = null;
    target.mRvFunction = null;
    target.mLvGroup = null;
    target.mGvFunction = null;

    // Removing the listener drops its reference back to the activity through target.
    tvEditView.setOnClickListener(null);
    tvEditView = null;

    this.target = null;
  }
}
