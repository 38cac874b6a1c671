/*
 * Screen that either registers a new account or resets a password through phone verification,
 * depending on the "type" and "titleName" strings read from the launching Intent. onCreate binds
 * the views and injects userApi, and findViewById then attaches the click, checkbox and
 * text-watcher listeners. Tapping tvGetPhoneCode calls getPhoneCode. A reply with code "0" starts
 * initTimer, whose TimerTask sends a falling count to handler, and handler greys out and relabels
 * the button until the count reaches zero. Tapping tvSure runs local checks in onClick, then calls
 * updatapassword when type is "2" and register otherwise; both close the screen on a "0" reply.
 */
package com.alretor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alretor.entity.EmptyEntity;
import com.alretor.ui.BaseActivity;
import com.alretor.utils.LogUtils;
import com.alretor.utils.StringUtils;
import com.alretor.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * <pre>
 *     用户注册页面
 * </pre>
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Filled by AppApplication's component in onCreate; it stays null until then, so no request
     * may be sent before injection has run.
     */
    @Inject
    UserApi userApi;
    @BindView(R.id.layoutBack)
    RelativeLayout layoutBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.ivClearPhoneNumber)
    ImageView ivClearPhoneNumber;
    @BindView(R.id.etPhoneCode)
    EditText etPhoneCode;
    @BindView(R.id.ivClearPhoneCode)
    ImageView ivClearPhoneCode;
    @BindView(R.id.tvGetPhoneCode)
    TextView tvGetPhoneCode;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.ivClearNewPwd)
    ImageView ivClearNewPwd;
    @BindView(R.id.cbIsShowNewPwd)
    CheckBox cbIsShowNewPwd;
    @BindView(R.id.etNewRePwd)
    EditText etNewRePwd;
    @BindView(R.id.ivClearRePwd)
    ImageView ivClearRePwd;
    @BindView(R.id.cbIsShowNewRePwd)
    CheckBox cbIsShowNewRePwd;
    @BindView(R.id.tvSure)
    TextView tvSure;


    /**
     * Replaced by a new Timer on each initTimer call and cancelled by handler when the count
     * reaches zero, or by onDestroy; it stays null until a code request succeeds.
     */
    private Timer timer;
    //1为注册，2为修改密码
    String type = "1";
    /**
     * Like type, this default is overwritten in onCreate by the Intent extra, so it only holds
     * until then.
     */
    String titleName = "注册";

    /**
     * Order matters: the layout must be set before ButterKnife binds views, and injection must
     * come before any click can reach userApi. findViewById runs last because it writes titleName
     * into the title and the confirm button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        AppApplication.getAppComponent().inject(this);

        // "2" later selects the password-update request; any other value sends the registration
        // request.
        type=getIntent().getStringExtra("type");
        titleName=getIntent().getStringExtra("titleName");

        findViewById();

    }

    /**
     * Sets the title and button texts and attaches listeners to the views bound in onCreate; every
     * click listener routes to this activity's onClick.
     */
    private void findViewById() {

        tvTitle.setText(titleName);
        layoutBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvSure.setText(titleName);
        tvGetPhoneCode.setOnClickListener(this);
        ivClearPhoneNumber.setOnClickListener(this);
        ivClearPhoneCode.setOnClickListener(this);
        ivClearNewPwd.setOnClickListener(this);
        ivClearRePwd.setOnClickListener(this);

        // Checking the box shows etNewPwd as plain text and unchecking masks it again; the
        // listener below does the same for etNewRePwd.
        cbIsShowNewPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择状态 显示明文--设置为可见的密码
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态 隐藏密码
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the display mode changes.
                etNewPwd.setSelection(etNewPwd.length());
            }
        });

        cbIsShowNewRePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择状态 显示明文--设置为可见的密码
                    etNewRePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态 隐藏密码
                    etNewRePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etNewRePwd.setSelection(etNewRePwd.length());
            }
        });
        // Each of the four watchers shows its field's clear icon while the field holds at least
        // one character and hides it when the field is empty; only afterTextChanged does any work.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    ivClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    ivClearNewPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearNewPwd.setVisibility(View.GONE);
                }
            }
        });
        etNewRePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    ivClearRePwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearRePwd.setVisibility(View.GONE);
                }
            }
        });
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    ivClearPhoneCode.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhoneCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that builds the
     * activity. It receives the ticks that initTimer's TimerTask sends from the Timer's own
     * thread, and it updates the button here because views must only be touched on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what holds the seconds left. While it is positive the label reads, for example,
            // "5秒", and the grey, unclickable button blocks new code requests. Any value of zero
            // or below restores the button.
            if (msg.what > 0) {
                tvGetPhoneCode.setText(msg.what + "秒");
                tvGetPhoneCode.setBackgroundColor(getResources().getColor(R.color.color_gray2));
                tvGetPhoneCode.setClickable(false);
            } else {
                tvGetPhoneCode.setClickable(true);
                tvGetPhoneCode.setBackgroundColor(getResources().getColor(R.color.color_red1));
                tvGetPhoneCode.setText(R.string.get_phone_code);
                // Stops further ticks, so the count never goes on to -1, -2 and so on; the next
                // successful request creates a new Timer.
                timer.cancel();
            }
        }
    };

    /**
     * Dispatches by view id for the listeners attached in findViewById.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            // The checks run in order and stop at the first failure with a toast: phone format,
            // non-empty code, length of the confirmation, the new password passing
            // StringUtils.isOnlyChatAndNumber, and finally equality of the two trimmed passwords.
            case R.id.tvSure:
                if (!StringUtils.isMobileNO(etPhoneNumber.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmptyAndNull(etPhoneCode.getText().toString().trim())) {
                    ToastUtils.showShort(this, "验证码输入错误");
                    return;
                }
                // Length is checked only on the confirmation field, but the equality check that
                // follows carries the 6-character minimum over to the new password. For example,
                // "abc12" fails here, while "abc123" against "abc124" passes this check and then
                // fails at the equality step.
                if (StringUtils.isEmptyAndNull(etNewRePwd.getText().toString().trim())
                        || etNewRePwd.getText().toString().trim().length() < 6) {
                    ToastUtils.showShort(this, getResources().getString(R.string.user_pwd_warn));
                    return;
                }
                if (!StringUtils.isOnlyChatAndNumber(etNewPwd.getText().toString().trim())) {
                    ToastUtils.showShort(this, getResources().getString(R.string.user_pwd_warn));
                    return;
                }
                if (!StringUtils.isEqual(etNewPwd.getText().toString().trim(), etNewRePwd.getText().toString().trim())) {
                    ToastUtils.showShort(this, "两次密码输入不一致");
                    return;
                }
                // Only "2" selects the password update; "1" or any other string registers.
                if(type.equals("2")){
                    updatapassword();
                }else{
                    register();
                }
                break;
            // Only the phone number is validated before asking for a code; the page's type is sent
            // as the request's "type" parameter.
            case R.id.tvGetPhoneCode:
                if (!StringUtils.isMobileNO(etPhoneNumber.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入正确的手机号码");
                    return;
                }
                getPhoneCode(type);
                break;
            // setText("") also fires the field's TextWatcher, which hides the icon again because
            // the text is now empty.
            case R.id.ivClearPhoneNumber:
                ivClearPhoneNumber.setVisibility(View.GONE);
                etPhoneNumber.setText("");
                break;
            case R.id.ivClearPhoneCode:
                ivClearPhoneCode.setVisibility(View.GONE);
                etPhoneCode.setText("");
                break;
            case R.id.ivClearNewPwd:
                ivClearNewPwd.setVisibility(View.GONE);
                etNewPwd.setText("");
                break;
            case R.id.ivClearRePwd:
                ivClearRePwd.setVisibility(View.GONE);
                etNewRePwd.setText("");
                break;

        }
    }

    /**
     * Sends phone, password and code with every space removed. On a reply with code "0" it shows
     * the server message and closes the screen; any other code shows the message and keeps the
     * screen open. The password is taken from the confirmation field, which onClick has already
     * found equal to the new password.
     */
    private void register() {
        // Dismissed in onNext and in onCompleted; onError passes the failure to outPutApiError.
        dialog.show();

        Map<String, String> params = new HashMap<>();
        // replaceAll removes every space, not just those at the ends, so "12 34 56" is sent as
        // "123456".
        params.put("phone", etPhoneNumber.getText().toString().replaceAll(" ", ""));
        params.put("password", etNewRePwd.getText().toString().replaceAll(" ", ""));
        params.put("verificationCode", etPhoneCode.getText().toString().replaceAll(" ", ""));
        addSubscription(NetworkAccessUtils.getData("获取注册地址", true, userApi.register(params),
                new SubscriberCallBack<EmptyEntity>() {

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        outPutApiError(e, errorMsg);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(EmptyEntity data) {
                        dialog.dismiss();
                        LogUtils.d("------register-----" + data.toString());
                        // Calling equals on the literal avoids a NullPointerException when the
                        // reply carries no code.
                        if ("0".equals(data.getCode())) {
                            ToastUtils.showShort(RegisterActivity.this, data.getMessage());
                            finish();
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, data.getMessage());
                        }
                    }
                }));
    }

    /**
     * Builds the same request body and handles the reply the same way as register, but sends it to
     * userApi.updatapassword; a "0" reply closes the screen.
     */
    private void updatapassword() {
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("phone", etPhoneNumber.getText().toString().replaceAll(" ", ""));
        params.put("password", etNewRePwd.getText().toString().replaceAll(" ", ""));
        params.put("verificationCode", etPhoneCode.getText().toString().replaceAll(" ", ""));
        addSubscription(NetworkAccessUtils.getData("获取注册地址", true, userApi.updatapassword(params),
                new SubscriberCallBack<EmptyEntity>() {

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        outPutApiError(e, errorMsg);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(EmptyEntity data) {
                        dialog.dismiss();
                        LogUtils.d("------register-----" + data.toString());
                        if ("0".equals(data.getCode())) {
                            ToastUtils.showShort(RegisterActivity.this, data.getMessage());
                            finish();
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, data.getMessage());
                        }
                    }
                }));
    }

    /**
     * The parameter shadows the field, and onClick passes the field's value. Only a "0" reply
     * starts the countdown, so a rejected request leaves the button clickable and shows the server
     * message instead.
     */
    private void getPhoneCode(String type) {
        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("phone", etPhoneNumber.getText().toString().replaceAll(" ", ""));
        params.put("type", type);
        addSubscription(NetworkAccessUtils.getData("获取注册验证码地址", true, userApi.getPhoneCode(params),
                new SubscriberCallBack<EmptyEntity>() {

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        LogUtils.d("------getPhoneCode-  errorMsg----" + errorMsg);
                        outPutApiError(e, errorMsg);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(EmptyEntity data) {
                        dialog.dismiss();
                        LogUtils.d("------getPhoneCode-----" + data);
                        if ("0".equals(data.getCode())) {
                            // The first tick fires at once, and handler then disables the button
                            // until the count runs out.
                            initTimer();
                        } else {
                            ToastUtils.showShort(RegisterActivity.this, data.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // 离开页面时停止倒计时
        if (timer != null) {
            // Cancelling here means no more ticks reach handler once the screen is destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Starts a new Timer whose task runs on the Timer's own thread and sends one countdown message
     * per tick to handler.
     */
    private void initTimer() {
        timer = new Timer();
        // 60 秒倒计时，每秒通知 handler 更新按钮
        TimerTask timerTask = new TimerTask() {
            // The counter lives in each new task, so every countdown starts again from
            // TIME_MESSAGE.
            int i = GlobalFinalData.TIME_MESSAGE;

            @Override
            public void run() {
                Message msg = new Message();
                // Post-decrement sends the current value before lowering it. Starting at 3, the
                // messages are 3, 2, 1, 0, and the 0 makes handler restore the button and cancel
                // this timer.
                msg.what = i--;
                handler.sendMessage(msg);
            }
        };
        // A delay of 0 and a period of 1000 ms give one tick at once and then one tick per second.
        timer.schedule(timerTask, 0, 1000);
    }
}
