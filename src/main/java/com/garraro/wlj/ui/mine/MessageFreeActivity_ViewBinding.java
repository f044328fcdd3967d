/*
 * Connects MessageFreeActivity's toolbar, two buttons and two tip texts to the layout. The
 * constructor stores each view it finds on the target and gives both buttons a debouncing listener
 * that calls the target's OnClick. unbind nulls those fields, removes both listeners and clears
 * the target, and it throws if it runs again.
 */
package com.garraro.wlj.ui.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garraro.wlj.R;

public class MessageFreeActivity_ViewBinding<T extends MessageFreeActivity> implements Unbinder {
  protected T target;

  /**
   * Button references are held so unbind can detach their listeners.
   */
  private View view2131230791;

  private View view2131230774;

  @UiThread
  public MessageFreeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTlHead = finder.findRequiredViewAsType(source, R.id.tl_head, "field 'mTlHead'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'OnClick'");
    target.mBtnMessage = finder.castView(view, R.id.btn_message, "field 'mBtnMessage'", Button.class);
    view2131230791 = view;
    // Debouncing drops a quick second tap, so one tap toggles one flag and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_alarm, "field 'mBtnAlarm' and method 'OnClick'");
    target.mBtnAlarm = finder.castView(view, R.id.btn_alarm, "field 'mBtnAlarm'", Button.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mTvMessageTip = finder.findRequiredViewAsType(source, R.id.tv_message_tip, "field 'mTvMessageTip'", TextView.class);
    target.mTvNotifyTip = finder.findRequiredViewAsType(source, R.id.tv_notify_tip, "field 'mTvNotifyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTlHead = null;
    target.mBtnMessage = null;
    target.mBtnAlarm = null;
    target.mTvMessageTip = null;
    target.mTvNotifyTip = null;

    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;

    this.target = null;
  }
}
