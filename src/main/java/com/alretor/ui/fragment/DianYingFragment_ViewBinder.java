/*
 * Lets ButterKnife bind a DianYingFragment by building a DianYingFragment_ViewBinding, which looks
 * up the views at once and serves as the Unbinder.
 */
package com.alretor.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DianYingFragment_ViewBinder implements ViewBinder<DianYingFragment> {
  
  @Override
  public Unbinder bind(Finder finder, DianYingFragment target, Object source) {
    return new DianYingFragment_ViewBinding<>(target, finder, source);
  }
  
}
