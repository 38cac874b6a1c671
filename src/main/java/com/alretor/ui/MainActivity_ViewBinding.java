/*
 * Assigns each of MainActivity's sixteen bound views from the source in the constructor and sets
 * them all back to null in unbind, so the activity stops holding its views. Unbinding is allowed
 * once only.
 */
package com.alretor.ui;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the view to exist and to have the given type, else binding fails; the
   * quoted field name is what names the missing view in that failure.
   */
  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ibtnHome = finder.findRequiredViewAsType(source, R.id.ibtnHome, "field 'ibtnHome'", ImageButton.class);
    target.tvHome = finder.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", TextView.class);
    target.layoutHome = finder.findRequiredViewAsType(source, R.id.layoutHome, "field 'layoutHome'", LinearLayout.class);
    target.ibtnProduct = finder.findRequiredViewAsType(source, R.id.ibtnProduct, "field 'ibtnProduct'", ImageButton.class);
    target.tvProduct = finder.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.layoutProduct = finder.findRequiredViewAsType(source, R.id.layoutProduct, "field 'layoutProduct'", LinearLayout.class);
    target.ibtnVip = finder.findRequiredViewAsType(source, R.id.ibtnVip, "field 'ibtnVip'", ImageButton.class);
    target.tvVip = finder.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.layoutVip = finder.findRequiredViewAsType(source, R.id.layoutVip, "field 'layoutVip'", LinearLayout.class);
    target.ibtnMine = finder.findRequiredViewAsType(source, R.id.ibtnMine, "field 'ibtnMine'", ImageButton.class);
    target.tvMine = finder.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.layoutMine = finder.findRequiredViewAsType(source, R.id.layoutMine, "field 'layoutMine'", LinearLayout.class);
    target.ibtnMore = finder.findRequiredViewAsType(source, R.id.ibtnMore, "field 'ibtnMore'", ImageButton.class);
    target.tvMore = finder.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.layoutMore = finder.findRequiredViewAsType(source, R.id.layoutMore, "field 'layoutMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ibtnHome = null;
    target.tvHome = null;
    target.layoutHome = null;
    target.ibtnProduct = null;
    target.tvProduct = null;
    target.layoutProduct = null;
    target.ibtnVip = null;
    target.tvVip = null;
    target.layoutVip = null;
    target.ibtnMine = null;
    target.tvMine = null;
    target.layoutMine = null;
    target.ibtnMore = null;
    target.tvMore = null;
    target.layoutMore = null;

    // Dropping target lets the activity be released even while this binding object is still
    // referenced.
    this.target = null;
  }
}
