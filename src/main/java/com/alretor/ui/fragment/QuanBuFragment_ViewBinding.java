/*
 * Generated ButterKnife binding for QuanBuFragment. The constructor looks up each of the
 * fragment's eleven @BindView fields in source by id and assigns it, and unbind sets the same
 * eleven fields back to null. It keeps the target so unbind can reach it, and clearing that
 * reference makes the binding single-use.
 */
package com.alretor.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class QuanBuFragment_ViewBinding<T extends QuanBuFragment> implements Unbinder {
  protected T target;

  public QuanBuFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view has another type,
    // and names the quoted field in the error.
    target.scrollViewPageLayout = finder.findRequiredViewAsType(source, R.id.scroll_view_page_layout, "field 'scrollViewPageLayout'", LinearLayout.class);
    target.pointLayout = finder.findRequiredViewAsType(source, R.id.point_layout, "field 'pointLayout'", LinearLayout.class);
    target.bannerLayout = finder.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", RelativeLayout.class);
    target.recyclerViewDongMan = finder.findRequiredViewAsType(source, R.id.recyclerViewDongMan, "field 'recyclerViewDongMan'", RecyclerView.class);
    target.recyclerViewDianYing = finder.findRequiredViewAsType(source, R.id.recyclerViewDianYing, "field 'recyclerViewDianYing'", RecyclerView.class);
    target.recyclerViewJuJi = finder.findRequiredViewAsType(source, R.id.recyclerViewJuJi, "field 'recyclerViewJuJi'", RecyclerView.class);
    target.tvDongMan = finder.findRequiredViewAsType(source, R.id.tvDongMan, "field 'tvDongMan'", TextView.class);
    target.tvDianYing = finder.findRequiredViewAsType(source, R.id.tvDianYing, "field 'tvDianYing'", TextView.class);
    target.tvJuJi = finder.findRequiredViewAsType(source, R.id.tvJuJi, "field 'tvJuJi'", TextView.class);
    target.etSearch = finder.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.layoutSeach = finder.findRequiredViewAsType(source, R.id.layoutSeach, "field 'layoutSeach'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here with an exception instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollViewPageLayout = null;
    target.pointLayout = null;
    target.bannerLayout = null;
    target.recyclerViewDongMan = null;
    target.recyclerViewDianYing = null;
    target.recyclerViewJuJi = null;
    target.tvDongMan = null;
    target.tvDianYing = null;
    target.tvJuJi = null;
    target.etSearch = null;
    target.layoutSeach = null;

    // Releases the fragment reference, and the null check above then treats this binding as
    // already unbound.
    this.target = null;
  }
}
