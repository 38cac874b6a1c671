/*
 * The constructor looks up nine views of OpenVipActivity by resource id and writes them into the
 * activity's fields, and unbind sets those same fields back to null. The only state is target: it
 * is non-null from construction until the first unbind and null after that.
 */
package com.alretor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class OpenVipActivity_ViewBinding<T extends OpenVipActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    protected T target;

    public OpenVipActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when no view has this id or the view has another type. The
        // quoted field name is used in that failure message.
        target.tvType1 = finder.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", TextView.class);
        target.recyclerViewList1 = finder.findRequiredViewAsType(source, R.id.recyclerViewList1, "field 'recyclerViewList1'", RecyclerView.class);
        target.tvType2 = finder.findRequiredViewAsType(source, R.id.tvType2, "field 'tvType2'", TextView.class);
        target.recyclerViewList2 = finder.findRequiredViewAsType(source, R.id.recyclerViewList2, "field 'recyclerViewList2'", RecyclerView.class);
        target.tvType0 = finder.findRequiredViewAsType(source, R.id.tvType0, "field 'tvType0'", TextView.class);
        target.recyclerViewList0 = finder.findRequiredViewAsType(source, R.id.recyclerViewList0, "field 'recyclerViewList0'", RecyclerView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.layoutBack = finder.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", RelativeLayout.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvType1 = null;
        target.recyclerViewList1 = null;
        target.tvType2 = null;
        target.recyclerViewList2 = null;
        target.tvType0 = null;
        target.recyclerViewList0 = null;
        target.ivBack = null;
        target.layoutBack = null;
        target.tvTitle = null;

        // Dropping the reference ends this binder's hold on the activity and arms the check above.
        this.target = null;
    }
}
