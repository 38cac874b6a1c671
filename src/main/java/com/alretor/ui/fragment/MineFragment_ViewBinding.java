/*
 * Looks up the ten views of MineFragment's layout by id, checks each one's type, and writes them
 * into the fragment's fields. unbind nulls the same ten fields and drops the target. Each lookup
 * throws an exception naming the field if its id is missing, so a layout without any one of these
 * views cannot be bound.
 */
package com.alretor.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  public MineFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string argument only labels the field in the exception thrown when the view is absent or
    // of another type.
    target.ivHeadImage = finder.findRequiredViewAsType(source, R.id.ivHeadImage, "field 'ivHeadImage'", ImageView.class);
    target.tvUserName = finder.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvData = finder.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.layoutVip = finder.findRequiredViewAsType(source, R.id.layoutVip, "field 'layoutVip'", LinearLayout.class);
    target.layoutOutLine = finder.findRequiredViewAsType(source, R.id.layoutOutLine, "field 'layoutOutLine'", LinearLayout.class);
    target.layoutPlayHistory = finder.findRequiredViewAsType(source, R.id.layoutPlayHistory, "field 'layoutPlayHistory'", LinearLayout.class);
    target.layoutpassword = finder.findRequiredViewAsType(source, R.id.layoutpassword, "field 'layoutpassword'", LinearLayout.class);
    target.tvLogin = finder.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvShare = finder.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHeadImage = null;
    target.tvUserName = null;
    target.tvData = null;
    target.layoutVip = null;
    target.layoutOutLine = null;
    target.layoutPlayHistory = null;
    target.layoutpassword = null;
    target.tvLogin = null;
    target.tvShare = null;
    target.tv_version = null;

    // Clearing target last is what makes the check above trip on a repeat call.
    this.target = null;
  }
}
