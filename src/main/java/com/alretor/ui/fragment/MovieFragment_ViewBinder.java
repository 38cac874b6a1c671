/*
 * Binds a MovieFragment's views by creating a MovieFragment_ViewBinding. Its constructor does the
 * lookups, and it is returned as the Unbinder.
 */
package com.alretor.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MovieFragment_ViewBinder implements ViewBinder<MovieFragment> {
  @Override
  public Unbinder bind(Finder finder, MovieFragment target, Object source) {
    return new MovieFragment_ViewBinding<>(target, finder, source);
  }
}
