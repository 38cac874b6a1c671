/*
 * Shows the signed-in user's account panel. On the first data bind and on every resume it fetches
 * the user record for the phone number kept in shared preferences, keeps it in mBean, writes
 * phone, remaining days and share count back to preferences, and fills the labels. Whether mBean
 * is null decides everything else: updateData draws either a login prompt or an expiry countdown,
 * and onClick either routes to the chosen screen or opens the login screen. A refreshUI bus event
 * with code 1 triggers a refetch without the dialog, and onDestroy drops that registration.
 */
package com.alretor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.entity.UserEntity;
import com.alretor.helper.RxBus;
import com.alretor.ui.BaseFragment;
import com.alretor.ui.activity.LoginActivity;
import com.alretor.ui.activity.OpenVipActivity;
import com.alretor.ui.activity.RegisterActivity;
import com.alretor.ui.down.MainActivity2;
import com.alretor.utils.LogUtils;
import com.alretor.utils.ShareWeiXinUtil;
import com.alretor.utils.SharedPreferencesUtil;
import com.alretor.utils.VersionUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * All five clickable rows share the single onClick below, which branches on the view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ivHeadImage)
    ImageView ivHeadImage;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.layoutVip)
    LinearLayout layoutVip;
    @BindView(R.id.layoutOutLine)
    LinearLayout layoutOutLine;
    @BindView(R.id.layoutPlayHistory)
    LinearLayout layoutPlayHistory;
    @BindView(R.id.layoutpassword)
    LinearLayout layoutpassword;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @Inject
    UserApi userApi;
    /**
     * Last user record from the server. Null means signed out, and both updateData and onClick
     * branch on it.
     */
    private UserEntity mBean;
    /**
     * Built in onCreate; only share() sends through it.
     */
    private IWXAPI api;
    /**
     * Kept so that onDestroy can pass the same observable to unregister.
     */
    Observable<Integer> refreshOb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields are filled only from this point on the root returned by
        // inflaterView; any earlier access sees nulls.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills userApi, which getUserInfo dereferences, so this must run before any fetch.
        AppApplication.getAppComponent().inject(this);

        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void bindDataToView() {
        super.bindDataToView();
        // The first fetch shows the progress dialog; the bus subscription is set up after it is
        // requested.
        getUserInfo(true);
        registeredRefreshCallBack();
    }

    @Override
    public void initData() {
        super.initData();
        // A click on any of these rows routes to onClick. layoutPlayHistory only shows a toast
        // there.
        layoutVip.setOnClickListener(this);
        layoutOutLine.setOnClickListener(this);
        layoutPlayHistory.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        layoutpassword.setOnClickListener(this);
        String version = VersionUtils.getVersionName(getActivity());
        // With a version name of 1.2.0, the label reads 当前版本: v1.2.0.
        tv_version.setText("当前版本: v" + version );


    }

    /**
     * isShowDialog controls whether the dialog is shown here and dismissed in onCompleted; onNext
     * dismisses it either way. After a logout the stored phone is empty, and it is still sent.
     */
    private void getUserInfo(final boolean isShowDialog) {
        if (isShowDialog)
            dialog.show();
        Map<String, String> params = new HashMap<>();
        // Uses an empty string when no phone has been stored yet.
        params.put("phone", (String) SharedPreferencesUtil.getData(getActivity(), "phone", ""));
        addSubscription(NetworkAccessUtils.getData("获取用户信息地址",
                false,
                userApi.getUserInfo(params), new SubscriberCallBack<UserEntity>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                LogUtils.d("------login-  errorMsg----" + errorMsg);
                // On failure mBean keeps its previous value, so the screen stays in its last
                // state.
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {
                if (isShowDialog)
                    dialog.dismiss();
            }

            @Override
            public void onNext(UserEntity data) {

                dialog.dismiss();
                LogUtils.d("mine" + data.toString());
                Log.e("mine", "" + data.toString());

                mBean = data;

                // Persists fresh values under the preference keys. leftDays gets the server's day
                // count here, while logout writes the string 0.
                SharedPreferencesUtil.saveData(getActivity(), "phone", mBean.getPhone());
                SharedPreferencesUtil.saveData(getActivity(), "leftDays", mBean.getDays());
                SharedPreferencesUtil.saveData(getActivity(), "share", mBean.getShare());
                tvUserName.setText("" + mBean.getPhone());
                // With a share count of 3, the label reads 剩余分享次数:3次.
                tvShare.setText("剩余分享次数:" + mBean.getShare() + "次");
                // mBean is now set, so this switches the button to the logout text and shows the
                // days left.
                updateData();

            }
        }));

    }

    /**
     * Has two states. With no user it blanks the data and share labels and shows login prompts.
     * Otherwise it sets the logout text and expiry line, and leaves the name and share labels as
     * onNext set them.
     */
    private void updateData() {
        if (mBean == null) {
            tvLogin.setText("登录");
            tvData.setText("");
            tvShare.setText("");
            tvUserName.setText("请登录");
        } else {
            tvLogin.setText("退出登录");
            // With 5 days left, the label reads 还有5天过期.
            tvData.setText("还有" + mBean.getDays() + "天过期");

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // With no user loaded, a click on any of the rows opens the login screen.
        if (mBean != null) {
            switch (v.getId()) {
                case R.id.layoutVip:
                    startActivity(new Intent(getActivity(), OpenVipActivity.class));
                    break;
                case R.id.layoutOutLine:
                    startActivity(new Intent(getActivity(), MainActivity2.class));
                    break;
                case R.id.layoutPlayHistory:
                    Toast.makeText(getActivity(), "功能正在开发中...", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tvLogin:
                    // Logout is local only: it blanks the stored phone, sets leftDays to 0, nulls
                    // mBean and redraws, with no server call.
                    SharedPreferencesUtil.saveData(getActivity(), "phone", "");
                    SharedPreferencesUtil.saveData(getActivity(), "leftDays", "0");
                    mBean = null;
                    updateData();

                    break;
                case R.id.layoutpassword:
                    Intent intent1 = new Intent(getActivity(), RegisterActivity.class);
                    // Reuses RegisterActivity, passing type 2 and a title as extras.
                    intent1.putExtra("type", "2");
                    intent1.putExtra("titleName", "修改密码");
                    startActivity(intent1);
                    break;

            }
        } else {

            startActivity(new Intent(getActivity(), LoginActivity.class));

        }
    }

    /**
     * RxBus注册刷新回调
     */
    public void registeredRefreshCallBack() {
        // Registers under the key refreshUI. The returned observable is stored for the matching
        // unregister in onDestroy.
        refreshOb = RxBus.get().register("refreshUI", Integer.class);
        NetworkAccessUtils.getUIObservable(refreshOb).
                subscribe(addSubscription(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onNext(Integer refreshCode) {
                        // Only code 1 triggers a refetch, and without the dialog; other codes do
                        // nothing.
                        if (refreshCode == 1) {
                            getUserInfo(false);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus registration made in registeredRefreshCallBack, using the same
        // observable.
        RxBus.get().unregister("refreshUI", refreshOb);
    }

    /**
     * Builds a webpage message with a title, a description and a thumbnail decoded from drawable
     * id, then sends it. type becomes the request scene, and the send result is only logged.
     */
    private void share(int type, String url, String title, String des, int id) {
        /**
         * 创建微信分享数据
         */

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), id);
        msg.thumbData = ShareWeiXinUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is built from the type name webpage.
        req.transaction = ShareWeiXinUtil.buildTransaction("webpage");
        req.message = msg;
        req.scene = type;
        boolean flag = api.sendReq(req);
        LogUtils.d(flag + "==share===");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches with the dialog on each resume, so returning from the login or VIP screens
        // shows current data.
        getUserInfo(true);
    }
}
