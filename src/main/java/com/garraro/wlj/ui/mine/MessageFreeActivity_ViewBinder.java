/*
 * Lets ButterKnife bind a MessageFreeActivity by creating a MessageFreeActivity_ViewBinding over
 * source.
 */
package com.garraro.wlj.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageFreeActivity_ViewBinder implements ViewBinder<MessageFreeActivity> {
  @Override public Unbinder bind(Finder finder, MessageFreeActivity target, Object source) {
    return new MessageFreeActivity_ViewBinding<>(target, finder, source);
  }
}
