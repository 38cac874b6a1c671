/*
 * Phone-and-password login screen. onCreate injects and binds views, then findViewById wires each
 * clickable view to onClick, lets the checkbox switch the password between plain and masked text,
 * and shows the phone clear icon only while the phone field holds text. The confirm button checks
 * the phone format and the password before login posts the credentials through userApi. On success
 * the returned phone goes into GlobalFinalData and shared preferences, a "refreshUI" event is
 * posted on RxBus and the screen closes. The register and forgot-password buttons both open
 * RegisterActivity and differ in the "type" extra.
 */
package com.alretor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.config.GlobalFinalData;
import com.alretor.entity.UserEntity;
import com.alretor.helper.RxBus;
import com.alretor.ui.BaseActivity;
import com.alretor.utils.PhoneUtils;
import com.alretor.utils.SharedPreferencesUtil;
import com.alretor.utils.StringUtils;
import com.alretor.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.layoutBack)
    RelativeLayout layoutBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.ivClearPhoneNumber)
    ImageView ivClearPhoneNumber;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    @BindView(R.id.ivClearLoginPwd)
    ImageView ivClearLoginPwd;
    @BindView(R.id.cbIsShowLoginPwd)
    CheckBox cbIsShowLoginPwd;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.forget_pwd_btn)
    TextView forgetPwdBtn;
    @BindView(R.id.tvSure)
    TextView tvSure;

    @Inject UserApi userApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills userApi and the BaseActivity members from the app component; this must happen
        // before any click can reach login, which uses userApi.
        AppApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the bound fields are looked up in the inflated layout;
        // findViewById then relies on each of them being non-null.
        ButterKnife.bind(this);
        findViewById();
    }

    /**
     * 初始化控件
     */
    private void findViewById() {
        tvTitle.setText("登录");
        layoutBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivClearPhoneNumber.setOnClickListener(this);
        ivClearLoginPwd.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        forgetPwdBtn.setOnClickListener(this);
        cbIsShowLoginPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character.
                etLoginPwd.setSelection(etLoginPwd.length());
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text makes the icon visible and an empty field hides it. The password field
                // has no watcher, so ivClearLoginPwd changes visibility only in onClick.
                if (s != null && s.toString().length() > 0) {
                    ivClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            case R.id.ivClearPhoneNumber:
                // setText("") also triggers afterTextChanged, which sets the icon GONE a second
                // time.
                ivClearPhoneNumber.setVisibility(View.GONE);
                etPhoneNumber.setText("");
                break;
            case R.id.ivClearLoginPwd:
                // Nothing else hides the password clear icon, so it is hidden here explicitly.
                ivClearLoginPwd.setVisibility(View.GONE);
                etLoginPwd.setText("");
                break;
            case R.id.register_btn: //注册
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Registration sends type "1"; the forgot-password case opens the same
                // RegisterActivity with type "2" and its own title.
                intent.putExtra("type", "1");
                intent.putExtra("titleName", "注册");
                startActivity(intent);
                break;
            case R.id.forget_pwd_btn://忘记密码
                Intent intentpwd = new Intent(LoginActivity.this, RegisterActivity.class);
                intentpwd.putExtra("type", "2");
                intentpwd.putExtra("titleName", "修改密码");
                intentpwd.putExtra("titleName", "修改密码");
                startActivity(intentpwd);
                break;
            case R.id.tvSure:
                // Checks run in order and only the first failure is shown: phone format, then a
                // trimmed password that is empty or shorter than six characters, then the
                // character-set test. For example "abc12" stops at the length check, with the same
                // user_pwd_warn text the last check uses.
                if (!StringUtils.isMobileNO(etPhoneNumber.getText().toString().trim())) {
                    ToastUtils.showShort(LoginActivity.this, "请输入正确的手机号码");
                } else if (StringUtils.isEmptyAndNull(etLoginPwd.getText().toString().trim()) || etLoginPwd.getText().toString().trim().length() < 6) {
                    ToastUtils.showShort(LoginActivity.this, getResources().getString(R.string.user_pwd_warn));
                } else if (!StringUtils.isOnlyChatAndNumber(etLoginPwd.getText().toString().trim())) {
                    ToastUtils.showShort(LoginActivity.this, getResources().getString(R.string.user_pwd_warn));
                } else {
                    login();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The dialog is dismissed in onCompleted and onNext; onError hands the failure to
        // outPutApiError.
        dialog.show();
        Map<String, String> params = new HashMap<>();
        // replaceAll removes every space, including inner ones that trim() kept during validation;
        // for example "12 34" is sent as "1234".
        params.put("phone", etPhoneNumber.getText().toString().replaceAll(" ", ""));
        params.put("password", etLoginPwd.getText().toString().replaceAll(" ", ""));
        // The device IMEI is sent as channelId alongside a fixed channelType.
        params.put("channelId", PhoneUtils.getImei(this));
        params.put("channelType", "3");
        addSubscription(NetworkAccessUtils.getData("获取登录地址", false, userApi.login(params), new SubscriberCallBack<UserEntity>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {
                dialog.dismiss();
            }

            @Override
            public void onNext(UserEntity data) {
                dialog.dismiss();
                // The phone is set globally and persisted before "refreshUI" is posted, so
                // subscribers and later reads of the "phone" preference, such as
                // OpenVipActivity.updateAfterPay, see the new login.
                GlobalFinalData.phone = data.getPhone();
                SharedPreferencesUtil.saveData(LoginActivity.this, "phone", data.getPhone());
                RxBus.get().post("refreshUI", 1);
                finish();
            }
        }));
    }
}
