/*
 * Sets DianYingFragment's two view fields by id in the constructor and clears them in unbind. The
 * held target shows whether the binding is still active.
 */
package com.alretor.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cjj.MaterialRefreshLayout;
import com.alretor.R;

public class DianYingFragment_ViewBinding<T extends DianYingFragment> implements Unbinder {
  protected T target;

  public DianYingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.recyclerViewGrid = finder.findRequiredViewAsType(source, R.id.recyclerViewGrid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewGrid = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
