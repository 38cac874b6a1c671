/*
 * Lets ButterKnife bind a DongManFragment by creating a DongManFragment_ViewBinding, which looks
 * the views up immediately and serves as the Unbinder.
 */
package com.alretor.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DongManFragment_ViewBinder implements ViewBinder<DongManFragment> {
  
  @Override
  public Unbinder bind(Finder finder, DongManFragment target, Object source) {
    return new DongManFragment_ViewBinding<>(target, finder, source);
  }
  
}
