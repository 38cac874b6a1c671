/*
 * Lets ButterKnife bind a JuJiFragment by creating a JuJiFragment_ViewBinding, which looks up its
 * views at once and acts as the Unbinder.
 */
package com.alretor.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JuJiFragment_ViewBinder implements ViewBinder<JuJiFragment> {
  
  @Override
  public Unbinder bind(Finder finder, JuJiFragment target, Object source) {
    return new JuJiFragment_ViewBinding<>(target, finder, source);
  }
  
}
