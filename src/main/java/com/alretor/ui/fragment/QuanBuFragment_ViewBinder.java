/*
 * ButterKnife entry point for QuanBuFragment: bind hands every lookup to a new
 * QuanBuFragment_ViewBinding and returns it as the Unbinder.
 */
package com.alretor.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuanBuFragment_ViewBinder implements ViewBinder<QuanBuFragment> {
  @Override
  public Unbinder bind(Finder finder, QuanBuFragment target, Object source) {
    return new QuanBuFragment_ViewBinding<>(target, finder, source);
  }
}
