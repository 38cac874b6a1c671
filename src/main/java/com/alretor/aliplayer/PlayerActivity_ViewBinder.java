/*
 * Adapts PlayerActivity to ButterKnife's ViewBinder: bind looks up the views at once through
 * PlayerActivity_ViewBinding and returns it as the Unbinder that later clears them.
 */
package com.alretor.aliplayer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerActivity_ViewBinder implements ViewBinder<PlayerActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayerActivity target, Object source) {
    return new PlayerActivity_ViewBinding<>(target, finder, source);
  }
}
