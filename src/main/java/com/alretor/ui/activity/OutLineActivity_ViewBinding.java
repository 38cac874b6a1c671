/*
 * Looks up the list and refresh-layout views by id in the constructor and writes them into
 * OutLineActivity. unbind sets both fields and target to null.
 */
package com.alretor.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cjj.MaterialRefreshLayout;
import com.alretor.R;

public class OutLineActivity_ViewBinding<T extends OutLineActivity> implements Unbinder {
    protected T target;

    public OutLineActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerViewList = finder.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'recyclerViewList'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // target becomes null after the first unbind, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerViewList = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
