/*
 * Gives ButterKnife its MovieViewHolder binding. bind builds a binding over target and source and
 * returns it as the Unbinder that later clears those views.
 */
package com.alretor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayHistoryAdapter$MovieViewHolder_ViewBinder implements ViewBinder<PlayHistoryAdapter.MovieViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final PlayHistoryAdapter.MovieViewHolder target,
      Object source) {
    return new PlayHistoryAdapter$MovieViewHolder_ViewBinding<>(target, finder, source);
  }
}
