/*
 * Assigns every @BindView field of RegisterActivity by id and clears them again in unbind. The
 * constructor looks up each id in source through Finder, which requires the view to exist and to
 * have the declared type; the description string names the field in the resulting error message.
 * unbind sets all fourteen view fields to null and then drops the target, so a second call throws.
 */
package com.alretor.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alretor.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs during ButterKnife.bind(this) in RegisterActivity.onCreate, after setContentView, so each
   * id is already in the inflated layout.
   */
  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.layoutBack = finder.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.ivClearPhoneNumber = finder.findRequiredViewAsType(source, R.id.ivClearPhoneNumber, "field 'ivClearPhoneNumber'", ImageView.class);
    target.etPhoneCode = finder.findRequiredViewAsType(source, R.id.etPhoneCode, "field 'etPhoneCode'", EditText.class);
    target.ivClearPhoneCode = finder.findRequiredViewAsType(source, R.id.ivClearPhoneCode, "field 'ivClearPhoneCode'", ImageView.class);
    target.tvGetPhoneCode = finder.findRequiredViewAsType(source, R.id.tvGetPhoneCode, "field 'tvGetPhoneCode'", TextView.class);
    target.etNewPwd = finder.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
    target.ivClearNewPwd = finder.findRequiredViewAsType(source, R.id.ivClearNewPwd, "field 'ivClearNewPwd'", ImageView.class);
    target.cbIsShowNewPwd = finder.findRequiredViewAsType(source, R.id.cbIsShowNewPwd, "field 'cbIsShowNewPwd'", CheckBox.class);
    target.etNewRePwd = finder.findRequiredViewAsType(source, R.id.etNewRePwd, "field 'etNewRePwd'", EditText.class);
    target.ivClearRePwd = finder.findRequiredViewAsType(source, R.id.ivClearRePwd, "field 'ivClearRePwd'", ImageView.class);
    target.cbIsShowNewRePwd = finder.findRequiredViewAsType(source, R.id.cbIsShowNewRePwd, "field 'cbIsShowNewRePwd'", CheckBox.class);
    target.tvSure = finder.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, in the same order.
    target.layoutBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.ivClearPhoneNumber = null;
    target.etPhoneCode = null;
    target.ivClearPhoneCode = null;
    target.tvGetPhoneCode = null;
    target.etNewPwd = null;
    target.ivClearNewPwd = null;
    target.cbIsShowNewPwd = null;
    target.etNewRePwd = null;
    target.ivClearRePwd = null;
    target.cbIsShowNewRePwd = null;
    target.tvSure = null;

    this.target = null;
  }
}
