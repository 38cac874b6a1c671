/*
 * Butter Knife entry point: bind builds a TuiJianFragment_ViewBinding, which looks up the
 * fragment's views and is returned as the Unbinder.
 */
package com.alretor.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TuiJianFragment_ViewBinder implements ViewBinder<TuiJianFragment> {
  @Override
  public Unbinder bind(Finder finder, TuiJianFragment target, Object source) {
    return new TuiJianFragment_ViewBinding<>(target, finder, source);
  }
}
