/*
 * Assigns PlayerActivity's three view fields from the given source when constructed and clears
 * them on unbind; target is kept only so unbind knows which activity to clear and whether it
 * already ran.
 */
package com.alretor.aliplayer;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class PlayerActivity_ViewBinding<T extends PlayerActivity> implements Unbinder {
  protected T target;

  public PlayerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in the source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.recyclerViewGrid = finder.findRequiredViewAsType(source, R.id.recyclerViewGrid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.layoutVideoView = finder.findRequiredViewAsType(source, R.id.layoutVideoView, "field 'layoutVideoView'", RelativeLayout.class);
    target.progressBarLoad = finder.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewGrid = null;
    target.layoutVideoView = null;
    target.progressBarLoad = null;

    this.target = null;
  }
}
