/*
 * Looks up the grid RecyclerView and the MaterialRefreshLayout by resource id, writes them into
 * the fragment's fields, and on unbind clears both fields and drops the target.
 */
package com.alretor.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cjj.MaterialRefreshLayout;
import com.alretor.R;

public class JuJiFragment_ViewBinding<T extends JuJiFragment> implements Unbinder {
  protected T target;

  public JuJiFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears only in that error.
    target.recyclerViewGrid = finder.findRequiredViewAsType(source, R.id.recyclerViewGrid, "field 'recyclerViewGrid'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call ends here, because the first unbind left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewGrid = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
