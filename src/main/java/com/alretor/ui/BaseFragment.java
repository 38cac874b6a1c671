/*
 * Base class for the app's fragments: it builds the page view in an eager or a lazy mode, tracks
 * worker threads, a message handler and Rx subscriptions, and shows a two-line empty or error
 * view. Setup runs through onCreateView and onVisible, which share contentView, isVisible and
 * initEnd, and initView always runs after inflaterView has set contentView, whichever of the two
 * runs first. setUserVisibleHint drives onVisible and onInvisible; onInvisible stops tracked
 * threads, removes handler messages and unsubscribes, and onDestroy unsubscribes again. Subclasses
 * fill in the empty hooks and can use the inner NormalPostRequest to POST a form and get a JSON
 * object back.
 */
package com.alretor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alretor.R;
import com.alretor.app.AppApplication;
import com.alretor.callback.IWeakHandMsg;
import com.alretor.callback.IWeakThread;
import com.alretor.callback.LowMemoryCallbacks;
import com.alretor.component.AppComponent;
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

public abstract class BaseFragment extends Fragment implements View.OnClickListener,IWeakHandMsg,IWeakThread,LowMemoryCallbacks
{
    /**
     * Each fragment's own handler, created in initData; finishAllHandleMsg and finishAllThread act
     * on it.
     */
    public WeakHandle handler; //handle防止内存泄漏
    /**
     * Kept across onCreateView calls, so the same view is returned again and only detached from
     * its previous parent; null until inflaterView has run.
     */
    protected View contentView;//视图
    /**
     * Captured in onCreate and returned by getBaseActivity, so it stays set after getActivity
     * would give null.
     */
    private Activity activity;//activity
    /**
     * Built in initView; outPutApiError dismisses it only if it is showing.
     */
    public CustomProgressDialog dialog;//加载内容
    /**
     * Set to the subclass's class name by initData and returned by getHttpTag; null before that
     * unless setHttpTag was called.
     */
    public String pageTag;//tag
    //***********************初始化控制***************************//
    protected boolean isVisible;   //是否可见
    /**
     * Only read by lazyLoad and its accessor; this class changes it only through setIsPrepared.
     */
    public boolean isPrepared = false;   //是否初始化完成
    public volatile boolean mHasLoadedOnce = false;  // 页面第一次加载，就会为true
    /**
     * Chooses the branch in onCreateView and onVisible, so it has to be set before either of them
     * first runs.
     */
    public boolean isLazyMode = false;
    /**
     * Set to true once initView has run on the lazy path, and never reset here, so a lazy page is
     * set up at most once per instance.
     */
    public boolean initEnd = false;//是否已经执行过一次初始化了
    //****************************************************************//
    /**
     * 注册的消息和及时消息队列
     **/
    public List<WeakThread> weakThreads;  //线程对象
    /**
     * Holds observables registered through addObservable; unregisterObserve clears it and sets it
     * to null.
     */
    private List<Observable> observables;  //数据监听对象
    private CompositeSubscription mCompositeSubscription;
    /**
     * Must be set with setEmptyView before any setEmptyMessageText call, which dereferences it;
     * hideErrorMeg alone copes with null.
     */
    private View emptyView;
    private Unbinder unbinder;

    /**
     * 初始化view
     */
    public void initView()
    {
        // Binding needs the inflated view, which is why every caller runs this only when
        // contentView is non-null.
        unbinder = ButterKnife.bind(this, contentView);
        dialog = new CustomProgressDialog(getActivity(), R.style.dialog, "加载中...", R.drawable.base_loading);
        dialog.setCancelable(true);
    }

    @Override
    public boolean lowMemory()
    {
        // Returns false here in every case; subclasses can override it.
        return false;
    }

    /**
     * 刷新view
     */
    protected void refreshDataAndView()
    {
    }

    public void initData()
    {
        pageTag = getClass().getName();
        // Replaces this fragment's handler, so it runs again on every lazy first show and every
        // fresh view creation.
        handler = new WeakHandle(this);
        // Both lists start empty on each initData run, so entries made before it are no longer
        // tracked.
        weakThreads = new ArrayList<>();
        observables = new ArrayList<>();
    }


    public CompositeSubscription getCompositeSubscription()
    {
        // Created on demand, so a container dropped by unregisterObserve comes back the next time
        // it is needed.
        if (this.mCompositeSubscription == null)
        {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        return this.mCompositeSubscription;
    }

    /**
     * The subscriber joins the composite so unregisterObserve unsubscribes it, and is returned
     * unchanged so it can be passed straight to subscribe.
     */
    public <T> Subscriber<? super T> addSubscription(Subscriber<? super T> s)
    {
        if (this.mCompositeSubscription == null)
        {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
        return s;
    }

    /**
     * For example, with two observables, index 1 gives the second one while index 2 or -1 gives
     * null.
     */
    public Observable getObservables(int index)
    {
        // An out-of-range index gives null rather than throwing, so callers must null-check.
        if (StringUtils.isEmpty(observables) || index < 0 || index >= observables.size())
        {
            return null;
        }
        return observables.get(index);
    }

    public <T> Observable<? super T> addObservable(Observable<? super T> observable)
    {
        // unregisterObserve sets the list to null when the page is hidden; it is made again here.
        if (observables == null)
        {
            observables = new ArrayList<>();
        }
        observables.add(observable);
        return observable;
    }

    /**
     * Unsubscribes everything and drops both containers.
     * getCompositeSubscription and addObservable recreate them when they are next needed.
     */
    public void unregisterObserve()
    {
        if (this.mCompositeSubscription != null)
        {
            this.mCompositeSubscription.unsubscribe();
        }
        if (!StringUtils.isEmpty(observables))
        {
            observables.clear();
        }
        observables = null;
        // Nulling the field matters because an unsubscribed CompositeSubscription unsubscribes
        // anything added to it later; the next caller gets a fresh one.
        this.mCompositeSubscription = null;
    }

    /**
     * Logs the exception message, hides the loading dialog, toasts errorMsg and returns errorMsg
     * as given.
     */
    public String outPutApiError(Throwable e, String errorMsg)
    {
        LogUtils.e("异常信息:" + e.getMessage());
        if (this.dialog != null && this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }
        ToastUtils.showShort(getActivity(), errorMsg);
        return errorMsg;
    }

    /**
     * 依赖注入
     *
     * @param appComponent
     */
    private void injectFragmentComponent(AppComponent appComponent)
    {
    }

    /**
     * 子类继承需要先调用父类
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so getBaseActivity is usable from view setup onward.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Eager mode does all setup when the view is first created. Lazy mode only inflates here
        // and leaves the rest to onVisible, unless the page is already visible.
        if (!isLazyMode)
        {
            // The first eager call inflates and runs initView, initData and bindDataToView in that
            // order; later calls keep the view and only refresh it.
            if (contentView == null)
            {
                injectFragmentComponent(AppApplication.getAppComponent()); //依赖注入
                contentView = inflaterView(inflater, container, savedInstanceState);
                initView(); //初始化控件
                initData();//初始化数据
                bindDataToView(); //绑定数据
            } else
            {
                refreshDataAndView();
            }
            // Runs on every eager onCreateView, for both the first and the reused view.
            clearOrInitRes();//清空控件或合适处初始化数据
            // A reused view is still attached to its old container, and Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null)
            {
                parent.removeView(contentView);
            }
        } else
        {
            // A lazy page that is not yet visible is only inflated here; initData and initView
            // wait for onVisible.
            if (contentView == null)
            {
                injectFragmentComponent(AppApplication.getAppComponent()); //依赖注入
                contentView = inflaterView(inflater, container, savedInstanceState);
                // Shown before its view existed (the first pager page): the view is set up now.
                if (isVisible && !initEnd)
                {
                    initView();
                    initEnd = true;
                }
            }
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null)
            {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    /**
     * 加载视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据,主要是未初始化时需要对专用数据进行初始化操作
     */
    public void clearOrInitRes()
    {
    }

    /**
     * 绑定数据到view上
     */
    public void bindDataToView()
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Null until onCreateView has inflated the page.
     */
    public View getContentView()
    {
        return contentView;
    }

    public Activity getBaseActivity()
    {
        return activity;
    }

    @Override
    public void onDestroyView()
    {
        if (contentView == null)
        {
            unbinder.unbind();
            unbinder = null;
        }
        // Drops the tracked thread list; createWeakThread makes a new list if it is used again.
        if (weakThreads != null)
        {
            weakThreads.clear();
            weakThreads = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // 页面销毁时退订, 来迟的回答不再交给已销毁的页面
        unregisterObserve();//关闭数据观察
        super.onDestroy();
    }

    /**
     * 创建一个新的弱引自消息线程对象
     **/
    public WeakThread createWeakThread(IWeakThread IweakThread, int tag, boolean isCanDestroy)
    {
        // The thread is tracked so finishAllThread reaches it; isCanDestroy decides whether that
        // call also runs destroyCallBack and interrupts it.
        WeakThread weakThread = new WeakThread(IweakThread, tag, isCanDestroy);
        // weakThreads is null before initData and after finishAllThread or onDestroyView; it is
        // made again here.
        if (weakThreads == null)
        {
            weakThreads = new ArrayList<>();
        }
        weakThreads.add(weakThread);
        return weakThread;
    }

    @Override
    public void handleMessageCallBack(Message message)
    {
    }

    @Override
    public void onClick(View view)
    {
        // No ids are handled here, so every click falls through to default.
        switch (view.getId())
        {
            default:
                break;
        }
    }

    /**
     * 关闭所有线程
     **/
    public void finishAllThread()
    {
        if (weakThreads != null)
        {
            // Each non-null thread is marked over and has its resources cleared, only destroyable
            // ones also get destroyCallBack and an interrupt if not already interrupted, and then
            // any pending post of it is removed from the handler.
            for (WeakThread weakThread : weakThreads)
            {
                if (weakThread != null)
                {
                    weakThread.setIsOver(true);
                    weakThread.clearResources();
                    if (weakThread.isCanDestroy())
                    {
                        weakThread.destroyCallBack();
                        if (!weakThread.isInterrupted())
                        {
                            weakThread.interrupt();
                        }
                    }
                    // Uses this fragment's handler, so it must be non-null here, meaning initData
                    // ran.
                    handler.removeCallbacks(weakThread);
                }
            }
            // The list is cleared and dropped, so a second call finds null and does nothing.
            weakThreads.clear();
            weakThreads = null;
        }
    }

    /**
     * 关闭所有handle监听
     **/
    public void finishAllHandleMsg()
    {
        // Removes queued messages for every tag this fragment's handler tracks.
        if (handler != null && handler.getTags() != null)
        {
            for (int tag : handler.getTags())
            {
                handler.removeMessages(tag);
            }
        }
    }

    /**
     * 获取空页面容器
     *
     * @return
     */
    public View getEmptyView()
    {
        return emptyView;
    }

    /**
     * 设置空页面
     */
    public void setEmptyView(View emptyView)
    {
        this.emptyView = emptyView;
    }

    /**
     * 体验有双行提示的方法
     *
     * @param messageText
     * @param subMessageHint
     */
    public void setEmptyMessageText(String messageText, String subMessageHint, View.OnClickListener clickListener)
    {
        // Each text line is handled alone: null or empty text clears and hides its view, other
        // text shows it; for example ("Load failed", "") shows the first line and hides the
        // second.
        emptyView.setVisibility(View.VISIBLE);
        TextView showErrorMsgText = (TextView) emptyView.findViewById(R.id.error_msg);
        TextView showSubHintMsgText = (TextView) emptyView.findViewById(R.id.sub_hint_msg);
        if (TextUtils.isEmpty(messageText))
        {
            showErrorMsgText.setText("");
            showErrorMsgText.setVisibility(View.GONE);
        } else
        {
            showErrorMsgText.setText(messageText);
            showErrorMsgText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(subMessageHint))
        {
            showSubHintMsgText.setText("");
            showSubHintMsgText.setVisibility(View.GONE);
        } else
        {
            showSubHintMsgText.setText(subMessageHint);
            showSubHintMsgText.setVisibility(View.VISIBLE);
        }
        // A null listener replaces any listener set by an earlier call.
        emptyView.setOnClickListener(clickListener);
    }

    /**
     * 默认错误文案
     */
    public void setDefaultErrorMsg()
    {
        // Strings come from the application instance rather than the fragment, so this works even
        // when no activity is attached.
        setEmptyMessageText(AppApplication.mInstance.getString(R.string.loading_fail), AppApplication.mInstance.getString(R.string.reload_data), null);
    }

    /**
     * 服务器错误文案
     */
    public void setServiceErrorMsg()
    {
        setEmptyMessageText(AppApplication.mInstance.getString(R.string.error_server), AppApplication.mInstance.getString(R.string.reload_data), null);
    }


    /**
     * 隐藏默认错误文案
     */
    public void hideErrorMeg()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 错误页面隐藏
     */
    public void hideEmptyView()
    {
        // Hides emptyView if set, then calls the hideErrorView hook, which is empty here.
        hideErrorMeg();
        hideErrorView();
    }

    /**
     * 显示默认错误
     */
    public void showDefaultNetErrorView()
    {
        // Each show method sets the texts first and then calls the finishRefresh hook, which is
        // empty here.
        setDefaultErrorMsg();
        finishRefresh();
    }

    /**
     * 显示服务器错误
     */
    public void showDefaultServersErrorView()
    {
        setServiceErrorMsg();
        finishRefresh();
    }


    /**
     * 显示数据错误
     */
    public void showDataErrorErrorView()
    {
        setDataErrorMsg();
        finishRefresh();
    }

    private void setDataErrorMsg()
    {
        setEmptyMessageText(AppApplication.mInstance.getString(R.string.data_error), AppApplication.mInstance.getString(R.string.reload_data), null);
    }

    /**
     * 无数据时显示的view
     */
    public void showNoneDataView()
    {
        // The empty sub-hint means the second line is hidden.
        setEmptyMessageText("没有更多数据了!", "", null);
        finishRefresh();
    }

    /**
     * Same as the one-argument form below, but with a sub-hint and a click listener.
     */
    public void showCustomEmptyView(String title, String subTitle, View.OnClickListener listener)
    {
        setEmptyMessageText(title, subTitle, listener);
        finishRefresh();
    }

    /**
     * 关闭刷新数据
     * */
    public void finishRefresh()
    {

    }
    /**
     * 单独关闭页面错误展示
     * */
    public void hideErrorView()
    {

    }

    /**
     * Passes an empty sub-hint, so only the title line is shown, and clears the click listener.
     */
    public void showCustomEmptyView(String title)
    {
        setEmptyMessageText(title, "", null);
        finishRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);//可见
        // The hint is read back after super, and onVisible or onInvisible runs on every call,
        // including a repeat of the same value and calls made before the view exists.
        if (this.getUserVisibleHint())
        {
            isVisible = true;
            onVisible();
        } else
        {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible()
    {
        // Recreates the subscription container that onInvisible set to null.
        getCompositeSubscription();
        if (!isLazyMode)
        {
            // Eager pages were fully set up in onCreateView, so here they only go to lazyLoad.
            lazyLoad();
        } else
        {
            // Lazy first show: data is initialized even when the view does not exist yet. initEnd
            // stays false in that case, and onCreateView sets up the view once it is inflated.
            if (!initEnd)//首次
            {
                // Trace of a lazy page that is shown before its view exists: initData runs,
                // refreshDataAndView and clearOrInitRes follow, initEnd stays false, and
                // onCreateView then runs initView and sets initEnd; a page whose view exists first
                // gets initData and initView here instead.
                initData();
                if (contentView != null)
                {
                    initView();
                    initEnd = true;
                } else
                {
                    refreshDataAndView();
                }
                clearOrInitRes();//清空控件或合适处初始化数据
            }
        }
    }

    protected void lazyLoad()
    {
        // Called from onVisible only in eager mode.
        if (isPrepared && isVisible && mHasLoadedOnce)
        {
        }
    }

    protected void onInvisible()
    {
        // Threads are stopped before handler messages are removed, and finishAllThread needs
        // handler to be non-null; unregisterObserve then drops both subscription containers.
        finishAllThread(); //关闭线程
        finishAllHandleMsg(); //关闭handle
        unregisterObserve();//关闭数据观察
    }


    /**
     * Empty by default; subclasses override it.
     */
    @Override
    public void runThread(int tag)
    {

    }

    public boolean isPrepared()
    {
        return isPrepared;
    }

    public void setIsPrepared(boolean isPrepared)
    {
        this.isPrepared = isPrepared;
    }

    public boolean ismHasLoadedOnce()
    {
        return mHasLoadedOnce;
    }

    public void setmHasLoadedOnce(boolean mHasLoadedOnce)
    {
        this.mHasLoadedOnce = mHasLoadedOnce;
    }

    public String getHttpTag()
    {
        return pageTag;
    }

    public void setHttpTag(String pageTag)
    {
        this.pageTag = pageTag;
    }

    /**
     * Being an inner class, each request keeps a reference to the fragment that created it.
     */
    public class NormalPostRequest extends Request<JSONObject> {

        /** 正常请求 **/
        private Response.Listener<JSONObject> mListener;
        private Map<String, String> mMap;

        /**
         * 创建请求
         * **/
        public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener, Map<String, String> map) {
            // Always a POST; errors go to errorListener, and only successful parses reach
            // listener.
            super(Method.POST, url, errorListener);
            this.mListener = listener;
            this.mMap = map;
        }

        /**
         * 封装请求参数
         * **/
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // The map is returned as given, and Volley form-encodes it into the POST body.
            return mMap;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            Response<JSONObject> result;
            try {
                // 根据响应头获取数据反解析
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                result = Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // A bad charset or invalid JSON both become a ParseError, so errorListener gets
                // them rather than an exception.
                result = Response.error(new ParseError(e));
            } catch (JSONException je) {
                result = Response.error(new ParseError(je));
            }
            return result;
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // Volley calls this only for a successful parse, passing the object built in
            // parseNetworkResponse.
            mListener.onResponse(response);
        }
    }
}
