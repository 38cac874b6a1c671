/*
 * Base activity that wires each screen into app-wide registries and owns its per-screen resources.
 * onCreate creates the weak handler, thread list and observable list before super.onCreate,
 * injects components, and adds the activity to two registries. setContentView binds views and
 * calls initView, which builds the loading dialog. Subscriptions, observables, weak threads and
 * handler messages build up over the screen's life and are released by cleanResources, which runs
 * from finish(), or from onDestroy when the activity is not finishing. Empty-view helpers fill a
 * subclass-supplied emptyView with message text and then call the finishRefresh hook.
 */
package com.alretor.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alretor.R;
import com.alretor.app.AppApplication;
import com.alretor.callback.AppComponentCallbacks;
import com.alretor.callback.IWeakHandMsg;
import com.alretor.callback.IWeakThread;
import com.alretor.callback.LowMemoryCallbacks;
import com.alretor.component.AppComponent;
import com.alretor.config.HandTag;
import com.alretor.enums.NetState;
import com.alretor.utils.ActivityManage;
import com.alretor.utils.ActivityManagerUtils;
import com.alretor.utils.AppGlobalDataUtil;
import com.alretor.utils.LogUtils;
import com.alretor.utils.StringUtils;
import com.alretor.utils.ToastUtils;
import com.alretor.utils.WeakHandle;
import com.alretor.utils.WeakThread;
import com.alretor.wideget.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 基类Activity实现点击事件和 软件盘的点击和显示隐藏操作
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, IWeakHandMsg, IWeakThread, LowMemoryCallbacks {


    /**
     * Set in onCreate after super.onCreate, so it is null before that.
     */
    protected LayoutInflater layoutInflater;

    /**
     * Created in initBasicData with this activity; also used to post toasts and to drop pending
     * thread callbacks.
     */
    public WeakHandle handler;

    /**
     * Null until initView runs through setContentView, which is why every use checks it first.
     */
    public CustomProgressDialog dialog;  //加载框

    /**
     * Set to null by finishAllThread, so createWeakThread must not be called after cleanResources.
     */
    private List<WeakThread> weakThreads;

    public boolean isHaveFragment = false;

    /**
     * Must be supplied through setEmptyView before any show or setEmptyMessageText call, which use
     * it without a null check; only hideErrorMeg checks it.
     */
    private View emptyView;

    /**
     * Defaults to the concrete class name and doubles as the HTTP tag returned by getHttpTag.
     */
    public String pageTag;

    public boolean isOpenGestureValidation = false;

    /**
     * Created lazily by getCompositeSubscription and reset to null by unregisterObserve.
     */
    private CompositeSubscription mCompositeSubscription;

    public Context context;

    /**
     * Becomes null after unregisterObserve, so addObservable fails from then on.
     */
    private List<Observable> observables;

    private AppComponentCallbacks appComponentCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /**
         * 将自身作为上下文*/
        this.context = this;
        // These run before super.onCreate, so the handler, thread list and observable list already
        // exist while the framework's onCreate runs.
        registerLowMemoryCallBack();
        initBasicData();
        super.onCreate(savedInstanceState);
        // Empty hook by default; subclasses override it to inject themselves from the app
        // component.
        injectActivityComponent(AppApplication.getAppComponent());
        layoutInflater = LayoutInflater.from(this);
        ActivityManage manage = ActivityManage.getInstance();
        // Registered in both ActivityManage and ActivityManagerUtils.list; finish and onDestroy
        // remove it from both.
        manage.addActivity2Stack(this);
        /**
         * 点击操作及界面生命周期管理*/
        ActivityManagerUtils activityManagerUtils = ActivityManagerUtils.getInstance();
        activityManagerUtils.addtoList(this);


    }


    public void injectActivityComponent(AppComponent appComponent){
    }

    @Override
    public void onClick(View v) {
        // No case handles anything here; subclasses override onClick for their own view ids.
        switch (v.getId()) {


            default:
                break;
        }

    }

    /**
     * 页面控件初始化
     */
    public void initView() {
        // A new cancellable dialog is built on each initView call, that is, on every
        // setContentView.
        dialog = new CustomProgressDialog(context, R.style.dialog, "加载中...", R.drawable.base_loading);
        dialog.setCancelable(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }


    /**
     * Also resets isOpenGestureValidation to false and sets pageTag to the class name.
     */
    public void initBasicData() {

        handler = new WeakHandle(this);
        weakThreads = new ArrayList<WeakThread>();

        pageTag = this.getClass().getName();
        isOpenGestureValidation = false;

        observables = new ArrayList<>();

    }

    /**
     * 注册取消订阅集合
     */
    public CompositeSubscription getCompositeSubscription() {
        // An unsubscribed CompositeSubscription unsubscribes anything added later, so after
        // unregisterObserve sets the field to null, the next call makes a fresh one.
        if (mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        return this.mCompositeSubscription;
    }

    /**
     * 获取操作请求
     *
     * @param index 角标
     */
    public Observable getObservables(int index) {
        // Returns null for an index outside 0 to size-1; with two stored observables, index 2 or
        // -1 gives null.
        return (!StringUtils.isEmpty(observables) && index >= 0 && index < observables.size()) ?
                observables.get(index) : null;
    }

    /**
     * 添加请求
     *
     * @param s
     */
    public <T> Subscriber<? super T> addSubscription(Subscriber<? super T> s) {
        // Adding it to the composite lets unregisterObserve unsubscribe it later; the same
        // subscriber is returned for chaining.
        this.getCompositeSubscription().add(s);
        return s;
    }

    /**
     * 添加请求
     *
     * @param observable
     */
    public <T> Observable<? super T> addObservable(Observable<? super T> observable) {
        // Only stores the observable; nothing is subscribed here.
        observables.add(observable);
        return observable;
    }

    /**
     * 取消所有订阅和事件
     */
    public void unregisterObserve() {
        if (this.mCompositeSubscription != null) {
            // Unsubscribing first stops pending work before the list and fields are dropped.
            this.mCompositeSubscription.unsubscribe();

        }

        if (!StringUtils.isEmpty(observables)) {
            observables.clear();
        }

        // Leaves both fields null; getCompositeSubscription can rebuild the composite, but the
        // observable list is not rebuilt.
        observables = null;
        this.mCompositeSubscription = null;
    }


    /**
     * Each thread created here is stopped and detached in finishAllThread; isCanDestroy decides
     * whether it is also interrupted then.
     */
    public WeakThread createWeakThread(IWeakThread iweakThread, int tag, boolean isCanDestroy) {
        /*注册子线程*/
        WeakThread weakThread = new WeakThread(iweakThread, tag, isCanDestroy);
        weakThreads.add(weakThread);
        return weakThread;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes before initView, so overrides of initView can use the bound views; an
        // override should call super to keep the dialog.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are unregistered first, whichever way the activity is torn down.
        unregisterComponentCallbacks();
        // When finishing, finish() has already cleaned up and unregistered, so this branch covers
        // only destruction without finish, such as a configuration change, and avoids doing the
        // work twice.
        if (!isFinishing()) {
            // 未经 finish 的销毁 (如配置改变) 也释放资源, 并移出页面管理
            cleanResources();
            ActivityManage.getInstance().removeActivity(this);
            if (ActivityManagerUtils.list != null) {
                ActivityManagerUtils.list.remove(this);
            }
        }
        super.onDestroy();
    }


    @Override
    public void handleMessageCallBack(Message msg) {

    }


    public void clickRightButtonMenu() {

    }

    public void clickRightTextMenu() {

    }

    /**
     * Both left menu actions behave like the back button.
     */
    public void clickLeftTextMenu() {
        this.onBackPressed();
    }

    public void clickLeftButtonMenu() {
        this.onBackPressed();
    }

    /**
     * 没有网络的处理事务
     */
    public void netError() {
        // Dismisses the loading dialog if it is showing, then logs and shows a short toast.
        if (dialog != null) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        LogUtils.e("网络异常!!!");
        ToastUtils.showShort(context, "网络异常,请检查网络连接");
    }

    /**
     * 没有数据的处理事务
     */
    public void noneData() {
        if (dialog != null) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        LogUtils.e("没有数据啦!!!");
        ToastUtils.showShort(context, "没有数据啦!!!");
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish and before removal from both registries.
        super.finish();
        cleanResources();

        ActivityManage manage = ActivityManage.getInstance();
        manage.removeActivity(this);

		/* 点击操作及界面生命周期管理 */
        if (ActivityManagerUtils.list != null) {
            // The contains check makes removal a no-op when the activity was never added or is
            // already gone.
            if (ActivityManagerUtils.list.contains(this)) {
                ActivityManagerUtils.list.remove(this);
            }
        }
    }

    /**
     * Order matters: the dialog closes, subscriptions and observables are dropped, threads are
     * stopped, then queued handler messages are cleared.
     */
    public void cleanResources() {
        if (dialog != null) {
            dialog.dismiss();
        }

        this.unregisterObserve();
        // 销毁所有的线程
        finishAllThread();
        // 销毁所有的消息
        finishAllHandleMsg();
    }

    public void finishAllThread() {

        if (weakThreads != null) {
            for (WeakThread weakThread : weakThreads) {
                if (weakThread != null) {
                    // Marks the thread over and clears its resources before the optional destroy
                    // callback and interrupt.
                    weakThread.setIsOver(true);
                    weakThread.clearResources();

                    if (weakThread.isCanDestroy()) {
                        weakThread.destroyCallBack();
                        if (!weakThread.isInterrupted())
                            weakThread.interrupt();
                    }

                    // WeakThread is posted through the handler, so this drops any pending run of
                    // it.
                    handler.removeCallbacks(weakThread);
                }
            }
            weakThreads.clear();
        }

        // Nulled after clearing, so finishAllThread is idempotent but createWeakThread cannot be
        // used afterwards.
        weakThreads = null;
    }

    public void finishAllHandleMsg() {

        if (handler != null && handler.getTags() != null) {

            // Removes queued messages for every tag the handler has recorded.
            for (int tag : handler.getTags()) {

                handler.removeMessages(tag);
            }
        }

    }

    @Override
    public void runThread(int tag) {

    }


    /**
     * 网络连接判断
     *
     * @return
     */
    public boolean haveNet(boolean isSendMsg) {
        // Any state other than NETWORKTYPE_INVALID counts as having network, so the method returns
        // true then.
        boolean isHsNet = true;
        if (AppGlobalDataUtil.netState == NetState.NETWORKTYPE_INVALID) {
            // The toast is posted through the handler so it runs on the handler's thread, not the
            // caller's.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(handler.getBaseActivity(), "没有网络连接,请检查网络!!!");
                }
            });

            if (isSendMsg) {
                // With isSendMsg true, NO_NET also reaches handleMessageCallBack for the subclass
                // to react.
                handler.sendMyEmptyMessage(HandTag.NO_NET, true);
            }

            isHsNet = false;
        }
        return isHsNet;
    }


    public String getHttpTag() {
        return pageTag;
    }

    public void setHttpTag(String httpTag) {
        this.pageTag = httpTag;
    }

    /**
     * 注册内存不足回调
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerLowMemoryCallBack() {

        // registerComponentCallbacks on a Context exists from API 14, so older devices get no
        // low-memory callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            appComponentCallbacks = new AppComponentCallbacks(this);
            registerComponentCallbacks(appComponentCallbacks);
        }

    }

    /**
     * 注销内存不足回调
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void unregisterComponentCallbacks() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            // The null check and reset make a second call do nothing.
            if (appComponentCallbacks != null) {
                unregisterComponentCallbacks(appComponentCallbacks);
                appComponentCallbacks = null;
            }

        }
    }

    /**
     * 显示错误消息
     */
    public void showDefaultNetErrorView() {
        // Every show helper fills the empty view first and then calls the finishRefresh hook,
        // which subclasses use to stop their refresh UI.
        setDefaultErrorMsg();
        finishRefresh();
    }

    /**
     * 没有更多数据了
     */
    public void showNoneDataView() {
        setEmptyMessageText("没有更多数据了!", "", null);
        finishRefresh();
    }


    /**
     * 顶部提示
     */
    public void showCustomEmptyView(String title, String subTitle, View.OnClickListener clickListener) {
        setEmptyMessageText(title, subTitle, clickListener);
        finishRefresh();
    }

    /**
     * 网络错误是的默认提示
     */
    public void showCustomEmptyView(String errorMsg) {
        setEmptyMessageText(errorMsg, "", null);
        finishRefresh();
    }

    /**
     * 设置空页面的提示文字和点击事件
     */
    public void setEmptyMessageText(String messageText, String subMessageHint, View.OnClickListener clickListener) {
        // The view is made visible before the texts are set.
        emptyView.setVisibility(View.VISIBLE);
        TextView showErrorMsgText = (TextView) emptyView.findViewById(R.id.error_msg);
        TextView showSubHintMsgText = (TextView) emptyView.findViewById(R.id.sub_hint_msg);

        // An empty text hides its line; showNoneDataView passes an empty subtitle, so only its
        // title shows.
        if (TextUtils.isEmpty(messageText)) {
            showErrorMsgText.setText("");
            showErrorMsgText.setVisibility(View.GONE);
        } else {
            showErrorMsgText.setText(messageText);
            showErrorMsgText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subMessageHint)) {
            showSubHintMsgText.setText("");
            showSubHintMsgText.setVisibility(View.GONE);
        } else {
            showSubHintMsgText.setText(subMessageHint);
            showSubHintMsgText.setVisibility(View.VISIBLE);
        }

        // Replaces any earlier listener; the preset helpers pass null.
        emptyView.setOnClickListener(clickListener);
    }


    /**
     * 网络错误是的默认提示
     */
    public void setDefaultErrorMsg() {
        setEmptyMessageText(getString(R.string.loading_fail), getString(R.string.reload_data), null);

    }

    public void hideErrorMeg() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        hideErrorMeg();
        hideErrorView();
    }

    /**
     * Empty hooks for subclasses that own refresh or error views.
     */
    public void finishRefresh() {
    }

    public void hideErrorView() {
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理数据错误
     */
    public void showDataErrorErrorView() {
        setDataErrorMsg();
        finishRefresh();
    }

    /**隐藏软键盘*/
    public void hideSoftKey(EditText bindView) {
        // Hides the keyboard using the window token of the given view, so that view must be
        // attached.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(bindView.getWindowToken(), 0);
    }

    /**
     * 加载数据是发生错误的异常
     */
    private void setDataErrorMsg() {
        setEmptyMessageText(getString(R.string.data_error), getString(R.string.reload_data), null);

    }

    /**
     * 显示服务器错误
     */
    public void showDefaultServersErrorView() {
        setServiceErrorMsg();
        finishRefresh();
    }

    /**
     * 服务器错误
     */
    public void setServiceErrorMsg() {
        setEmptyMessageText(getString(R.string.error_server), getString(R.string.reload_data), null);
    }

    /**
     * 处理错误,只输出结果
     */
    public String outPutApiError(Throwable e, String errorMsg) {
        // Logs the throwable's message, closes the dialog, shows the given text as a toast and
        // returns that same text.
        LogUtils.e("异常信息:" + e.getMessage());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showShort(context, errorMsg);
        return errorMsg;
    }

    /**内存极度不足的时候需要进行的操作*/
    @Override
    public boolean lowMemory() {
        LogUtils.e("内存不足时的处理在这里写");

        // Returns false after logging and does no other handling.
        return false;
    }


    /**
     * A Volley POST whose form parameters come from the map and whose body is parsed into a
     * JSONObject; being an inner class, each request keeps a reference to its activity.
     */
    public class NormalPostRequest extends Request<JSONObject> {

        private Response.Listener<JSONObject> mListener;
        private Map<String, String> mMap;

        /**
         * 创建一个新的POST请求。
         *
         * @param url           请求地址
         * @param listener      响应侦听器
         * @param errorListener 错误监听器
         * @param map           请求参数
         */

        public NormalPostRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> map) {
            super(Method.POST, url, errorListener);
            this.mListener = listener;
            this.mMap = map;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley encodes this map as the form-encoded POST body; the map is returned as given.
            return mMap;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the body with the charset taken from the response headers.
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                // Cache headers are parsed so Volley can store the response in its cache.
                return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));

            } catch (UnsupportedEncodingException e) {
                // An encoding or JSON failure becomes a ParseError, which reaches the error
                // listener instead of mListener.
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // Volley calls this on its delivery thread, the main thread by default.
            mListener.onResponse(response);
        }
    }
}
