/*
 * Connects a MovieViewHolder to its row views. The constructor looks up the image view and two
 * text views by id in source and stores them on the target. If a view is absent, the lookup fails.
 * unbind later clears them so the holder drops its view references.
 */
package com.alretor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class PlayHistoryAdapter$MovieViewHolder_ViewBinding<T extends PlayHistoryAdapter.MovieViewHolder> implements Unbinder {
  protected T target;

  public PlayHistoryAdapter$MovieViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivMovieImage = finder.findRequiredViewAsType(source, R.id.ivMovieImage, "field 'ivMovieImage'", ImageView.class);
    target.tvMovieName = finder.findRequiredViewAsType(source, R.id.tvMovieName, "field 'tvMovieName'", TextView.class);
    target.tvPlayDate = finder.findRequiredViewAsType(source, R.id.tvPlayDate, "field 'tvPlayDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks this binding as spent, so a second unbind call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMovieImage = null;
    target.tvMovieName = null;
    target.tvPlayDate = null;

    this.target = null;
  }
}
