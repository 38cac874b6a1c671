/*
 * Binds each of LoginActivity's ten @BindView fields to the view with the matching id in source
 * and clears them again on unbind. findRequiredViewAsType fails when a view is missing or of the
 * wrong type, and its string names the field in that error.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.layoutBack = finder.findRequiredViewAsType(source, R.id.layoutBack, "field 'layoutBack'", RelativeLayout.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = finder.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.ivClearPhoneNumber = finder.findRequiredViewAsType(source, R.id.ivClearPhoneNumber, "field 'ivClearPhoneNumber'", ImageView.class);
    target.etLoginPwd = finder.findRequiredViewAsType(source, R.id.etLoginPwd, "field 'etLoginPwd'", EditText.class);
    target.ivClearLoginPwd = finder.findRequiredViewAsType(source, R.id.ivClearLoginPwd, "field 'ivClearLoginPwd'", ImageView.class);
    target.cbIsShowLoginPwd = finder.findRequiredViewAsType(source, R.id.cbIsShowLoginPwd, "field 'cbIsShowLoginPwd'", CheckBox.class);
    target.registerBtn = finder.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
    target.forgetPwdBtn = finder.findRequiredViewAsType(source, R.id.forget_pwd_btn, "field 'forgetPwdBtn'", TextView.class);
    target.tvSure = finder.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.ivClearPhoneNumber = null;
    target.etLoginPwd = null;
    target.ivClearLoginPwd = null;
    target.cbIsShowLoginPwd = null;
    target.registerBtn = null;
    target.forgetPwdBtn = null;
    target.tvSure = null;

    // Dropping the reference releases the activity and makes any later unbind hit the check above.
    this.target = null;
  }
}
