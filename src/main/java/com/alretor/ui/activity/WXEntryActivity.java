/*
 * Receives results from the IWXAPI and, after a successful payment, reports purchased days to the
 * server. onCreate and onNewIntent pass the current Intent to api.handleIntent, which dispatches
 * to onReq or onResp on this activity. onResp shows a short result toast and calls
 * updateAfterPay(1) for ERR_OK. updateAfterPay posts the stored phone and a day count via userApi
 * and, on a reply, posts "refreshUI" on RxBus and closes the screen. onReq instead opens
 * MainActivity in a new task.
 */
package com.alretor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.helper.RxBus;
import com.alretor.ui.BaseActivity;
import com.alretor.ui.MainActivity;
import com.alretor.utils.SharedPreferencesUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * <pre>
 * 微信支付后的回调界面
 * </pre>
*/

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private String TAG = "WXEntryActivity";
    @Inject
    UserApi userApi;
    //注册appid
    private IWXAPI api;

    /**
     * Creates api and passes it the launching Intent so a pending result gets handled; userApi,
     * which updateAfterPay needs, is injected afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        AppApplication.getAppComponent().inject(this);
        initView();
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        try {
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK;
            // any exception is caught and ignored.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
        }

    }

    //如果app在运行手机后台，再次打开会回调此方法，所以此时要把intent传进来
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest Intent before that Intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //app发送消息给微信，处理返回消息的回调结果
    @Override
    public void onResp(BaseResp resp) {
        // Stays empty for any errCode other than the three listed, in which case the toast shows
        // no text.
        String result = "";
        Log.e(TAG, "resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //成功
                result = "成功";
                // Always passes 1, so each successful payment reports 30 days.
                updateAfterPay(1);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //取消操作
                result = "取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //被拒绝
                result = "拒绝";
                break;
            default:
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * Maps the plan type to a day count (1→30, 2→90, 3→365, 4→10000; any other value keeps the
     * default of 30) and sends it with the phone saved in SharedPreferences under "phone".
     */
    private void updateAfterPay(int type) {
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", (String) SharedPreferencesUtil.getData(this, "phone", ""));
        int days = 30;
        //套餐选择类型。1-一个月，2-三个月，3-12个月，4-无限期
        switch (type) {
            case 1:
                days = 30;
                break;
            case 2:
                days = 90;
                break;
            case 3:
                days = 365;
                break;
            case 4:
                days = 10000;
                break;
        }
        params.put("days", days + "");
        addSubscription(NetworkAccessUtils.getData("更新购买天数",
                userApi.updateAfterPay(params),
                new SubscriberCallBack<String>() {
                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        outPutApiError(e, errorMsg);
                    }

                    // Does nothing; the dialog is dismissed in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String data) {
                        // Any reply content counts as success: the dialog closes, "refreshUI" is
                        // posted with 1 for RxBus subscribers, and the screen finishes.
                        dialog.dismiss();
                        RxBus.get().post("refreshUI", 1);
                        finish();
                    }

                }));
    }
}
