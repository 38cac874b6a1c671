/*
 * VIP purchase and share screen. onCreate creates the WeChat client, builds three adapter-backed
 * lists, loads them with getVipListInfo and wires the share button. A tap on a first-list item
 * requests an Alipay order string, records that item's days, runs PayTask on a worker thread and
 * passes the raw result to mHandler on the main thread. A tap on a third-list item shares a web
 * page to WeChat built from the item's remark, with days set to "1". A successful payment and
 * every share both call updateAfterPay, which sends the stored phone and days, posts "refreshUI"
 * and closes the screen.
 */
package com.alretor.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.alretor.R;
import com.alretor.adapter.VipAdapter;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.api.UserApi;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.entity.PayResult;
import com.alretor.entity.VipDetailEntity;
import com.alretor.entity.VipEntity;
import com.alretor.helper.RxBus;
import com.alretor.ui.BaseActivity;
import com.alretor.utils.LogUtils;
import com.alretor.utils.ShareWeiXinUtil;
import com.alretor.utils.SharedPreferencesUtil;
import com.alretor.utils.StringUtils;
import com.alretor.utils.WeiXinUtils;
import com.alretor.wideget.RecyclerViewItemDecoration;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * @desc VIP
 */
public class OpenVipActivity extends BaseActivity {
    @BindView(R.id.layoutBack)
    RelativeLayout layoutBack;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerViewList1)
    RecyclerView recyclerViewList1;
    @BindView(R.id.recyclerViewList2)
    RecyclerView recyclerViewList2;
    @BindView(R.id.recyclerViewList0)
    RecyclerView recyclerViewList0;
    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.tvType2)
    TextView tvType2;
    @BindView(R.id.tvType0)
    TextView tvType0;
    @Inject UserApi userApi;

    // 各类型的VIP列表
    private List<VipDetailEntity> mListType1, mListType2, mListType0;
    // 对应的Adapter
    private VipAdapter mAdapterType0 , mAdapterType1, mAdapterType2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // api is created and registered before super.onCreate; share() sends its request through
        // this client.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        super.onCreate(savedInstanceState);
        AppApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_open_vip);
        ButterKnife.bind(this);
        share = (String) SharedPreferencesUtil.getData(this, "share", "");
        initData();
        getVipList();
        goShare();
    }
    private String share;

    private void goShare() {
        // The cast result is used without a null check, so the layout must contain tv_share.
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Replaced and registered again on every share() call.
     */
    private IWXAPI wxApi;
    /**
     * Builds a WeChat web-page message from url, title and description, with a thumbnail decoded
     * from the drawable resource. The result of sendReq is only logged, and updateAfterPay(1)
     * follows regardless of it.
     */
    private void share(int scene, String url ,String title,String description ,int drawable ) {
        wxApi = WXAPIFactory.createWXAPI(this, WeiXinUtils.wxAppId);
        wxApi.registerApp(WeiXinUtils.wxAppId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                drawable);
        msg.thumbData = ShareWeiXinUtil.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareWeiXinUtil.buildTransaction("webpage");
        req.message = msg;
        // Scene 0 means a chat session and any other value the timeline; the third list calls
        // share(1, ...) and so posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;

        boolean sent = api.sendReq(req);
        LogUtils.d(sent+"==share===");
        Log.e("url", url+"");
        updateAfterPay(1);
    }

    public void initData() {
        tvTitle.setText("开通VIP");
        layoutBack.setOnClickListener(this);

        /**
         * 会员信息
         */
        mListType1 = new ArrayList<>();
        // Each list is created once and shared with its adapter; updateData appends to these same
        // objects and then notifies, so replacing a list reference would leave its adapter showing
        // the old one.
        mAdapterType1 = new VipAdapter(this, mListType1);
        recyclerViewList1.setAdapter(mAdapterType1);
        recyclerViewList1.setLayoutManager(new LinearLayoutManager(this));
        //设置item间 线
        recyclerViewList1.addItemDecoration(new RecyclerViewItemDecoration(0, 0, 5, 0, 0));
        mAdapterType1.setListener(new VipAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, VipDetailEntity item) {
                // Only clicks reported on a TextView start a purchase. getVipId must hold an
                // integer string or parseInt throws, and days is taken from this item for the
                // later updateAfterPay.
                if(v instanceof TextView) {
                    getPayInfo(item.getName(), item.getPrice(), Integer.parseInt(item.getVipId()));
                    days = mListType1.get(position).getDays();
                }
            }
        });

        mListType2 = new ArrayList<>();
        mAdapterType2 = new VipAdapter(this, mListType2);
        recyclerViewList2.setAdapter(mAdapterType2);
        recyclerViewList2.setLayoutManager(new LinearLayoutManager(this));
        // No click listener is set for this second list.
        recyclerViewList2.addItemDecoration(new RecyclerViewItemDecoration(0, 0, 10, 0, 0));

        /**
         * 微信转发
         */
        mListType0 = new ArrayList<>();
        mAdapterType0 = new VipAdapter(this, mListType0);
        recyclerViewList0.setAdapter(mAdapterType0);
        recyclerViewList0.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList0.addItemDecoration(new RecyclerViewItemDecoration(0, 0, 5, 0, 0));
        mAdapterType0.setListener(new VipAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position, VipDetailEntity item) {
                if (v instanceof TextView) {
                    // The remark holds title, description and url separated by commas; the limit
                    // of three keeps any further commas inside the url, e.g. "T,D,U,V" gives title
                    // "T", description "D" and url "U,V". A remark with fewer than two commas
                    // leaves s[2] out of range and throws here.
                    String remark = item.getRemark();
                    Log.e("remark",""+remark);
                    String [] s = remark.split(",", 3);
                    Log.e("weixin",""+s[0] +":"+ s[1]+":"+s[2]);
                    // Set before share() because share ends in updateAfterPay, which then sends
                    // days as "1".
                    days = "1";
                    share(1,s[2],s[0],s[1],R.drawable.icon_out_line);


                }
            }
        });





    }

    /**
     * 获取VIP列表信息
     */
    private void getVipList() {
        addSubscription(NetworkAccessUtils.getData("获取VIP列表", userApi.getVipListInfo(), new SubscriberCallBack<VipEntity>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(VipEntity data) {
                updateData(data);
                Log.e("data",""+ data);
            }
        }));
    }

    private void updateData(VipEntity data) {
        // A null response changes nothing. Each type is added only when StringUtils.isEmpty
        // reports it non-empty, and items are appended rather than replacing earlier ones, so a
        // second load would list them twice.
        if (data != null) {
            if (!StringUtils.isEmpty(data.getType1())) {
                mListType1.addAll(data.getType1());
                mAdapterType1.notifyDataSetChanged();
            }
            if (!StringUtils.isEmpty(data.getType2())) {
                mListType2.addAll(data.getType2());

                mAdapterType2.notifyDataSetChanged();
            }
            if (!StringUtils.isEmpty(data.getType0())) {
                mListType0.addAll(data.getType0());
                Log.e("mListType0",""+mListType0.size());
                mAdapterType0.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key posts "refreshUI" before closing, while the layoutBack button in onClick
        // only calls finish.
        RxBus.get().post("refreshUI", 1);
        finish();
    }

    /**
     * 获取支付宝支付订单信息
     */
    private void getPayInfo(String name, String price, final int vipTypeId) {
        // Asks payForZFB for an order string using a fixed subject with the item name and price.
        // Only a non-null, non-empty reply reaches toPay together with vipTypeId; an empty reply
        // just closes the dialog.
        dialog.show();
        final HashMap<String, String> params = new HashMap<>();
        params.put("subject", "购买VIP");
        params.put("body", name);
        params.put("price", price);
        addSubscription(NetworkAccessUtils.getData("获取获取支付订单地址", userApi.payForZFB(params), new SubscriberCallBack<String>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String data) {
                dialog.dismiss();
                if (!StringUtils.isEmptyAndNull(data)) {
                    LogUtils.d("------data------>" + data);
                    toPay(data, vipTypeId);
                }
            }
        }));
    }

    /**
     * Starts at "30" and is overwritten by each first- or third-list tap; updateAfterPay reads it
     * when it runs, not when the payment began.
     */
    private String days = "30"; //天数

    /**
     * 更新购买天数
     */
    private void updateAfterPay(int type) {
        dialog.show();
        final HashMap<String, String> params = new HashMap<>();
        // The phone comes from the "phone" preference that LoginActivity saves after login, with
        // an empty string when none is stored.
        params.put("phone", (String) SharedPreferencesUtil.getData(this, "phone", ""));
        params.put("days", "" + days);



        addSubscription(NetworkAccessUtils.getData("更新购买天数", userApi.updateAfterPay(params), new SubscriberCallBack<String>() {
            @Override
            public void onError(Throwable e, String errorMsg) {
                outPutApiError(e, errorMsg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String data) {
                dialog.dismiss();
                // Success notifies "refreshUI" subscribers and closes this screen.
                RxBus.get().post("refreshUI", 1);
                finish();

            }
        }));
    }

    private IWXAPI api;

    /**
     * 发送支付宝支付请求
     */
    private void toPay(String info, int vipTypeId) {
        // The result string and vipTypeId go back in a Message to mHandler; that Handler was
        // created without a Looper argument while the activity was constructed, so handleMessage
        // runs on the main thread.
        final String payInfo = info;
        final int typeId = vipTypeId;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OpenVipActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                LogUtils.d("------result------>" + result);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                msg.arg1 = typeId;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; only status "9000" reaches
                    // updateAfterPay with the arg1 type id, while "8000" and all other statuses
                    // only show a toast.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();
                    LogUtils.d("===resultInfo===" + resultInfo);

                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OpenVipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        updateAfterPay(msg.arg1);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OpenVipActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(OpenVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns a fixed sign_type fragment naming RSA, independent of any order data.
     */
    private String getSignType() {
        String getSignType = "sign_type=\"RSA\"";
        return getSignType;
    }
}
