/*
 * Binds and clears TuiJianFragment's view fields. The constructor finds the grid RecyclerView and
 * the MaterialRefreshLayout in source by id, and unbind sets both fields and the stored target
 * back to null.
 */
package com.alretor.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cjj.MaterialRefreshLayout;
import com.alretor.R;

public class TuiJianFragment_ViewBinding<T extends TuiJianFragment> implements Unbinder {
  protected T target;

  public TuiJianFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerViewGrid = finder.findRequiredViewAsType(source, R.id.recyclerViewGrid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewGrid = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
