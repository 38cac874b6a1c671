/*
 * Turns server responses into RxJava streams and routes their values or errors to app callbacks.
 * getData takes a request Observable of BaseResult envelopes and flatMaps each one through
 * flatResult, which reads the result code and emits either the data or an ApiException. The
 * request runs on the IO scheduler and results arrive on the Android main thread. They reach a
 * Subscriber from getSubscriber, which forwards them to a SubscriberCallBack along with a display
 * message from getErrorMsg. SERVER_URL is shared mutable static state set by init. Helpers also
 * pack form parameters into one JSON field, log results and upload a file as a multipart request
 * with OkHttp.
 */
package com.alretor.api;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.alretor.app.AppApplication;
import com.alretor.callback.SubscriberCallBack;
import com.alretor.entity.BaseBean;
import com.alretor.entity.BaseResult;
import com.alretor.entity.EmptyEntity;
import com.alretor.enums.DataErrorType;
import com.alretor.enums.NetState;
import com.alretor.exception.ApiException;
import com.alretor.utils.AppGlobalDataUtil;
import com.alretor.utils.GsonUtils;
import com.alretor.utils.LogUtils;
import com.alretor.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络访问工具类
 */
public class NetworkAccessUtils {
    //服务器地址
    public static String SERVER_URL;

    /**
     * SERVER_URL is reset to the built-in default on every call, then replaced only by a url that
     * is non-empty and differs from that default. An empty or null url therefore restores the
     * default.
     */
    public static void init(String url) {
        SERVER_URL = "http://203.0.113.10:9080";//设置默认地址
        if (!TextUtils.isEmpty(url) && !url.equals(SERVER_URL)) {
            LogUtils.e("从开放的入口中临时改变了服务器地址!!!");
            SERVER_URL = url;
        }

        setUrl();
    }

    public static void setUrl() {
    }

    /**
     * 改变了接口服务器
     *
     * @param url
     */
    private static void changeApiServers(String url) {
        // Because this goes through init, the default is reapplied first and an empty url reverts
        // to it.
        init(url);
    }

    /**
     * 将结果转换成Observable
     *
     * @param baseResult
     * @param <T>
     * @return
     */
    public static <T> Observable<T> flatResult(final String url, final boolean isCanNull, final BaseResult<T> baseResult) {
        // Emits at most one value per envelope. With isCanNull, missing data becomes an
        // EmptyEntity carrying the code and message, so callers that expect no payload still get
        // onNext; codes "1" and "2" also count as success in that case. Example: code "1",
        // isCanNull true and data null gives onNext(EmptyEntity), while code "1" with data present
        // gives onError. Any code other than "0", "1" or "2" is always an error.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                //打印服务器返回的数据
                printfSuccessData("返回的数据", baseResult);
                // A subscriber that has already unsubscribed gets nothing, not even onCompleted;
                // only the logging above still runs.
                if (!subscriber.isUnsubscribed()) {
                    // Switching on a String needs a non-null result code; a null code throws
                    // NullPointerException here.
                    switch (baseResult.getResultCode()) {
                        case "0":
                            LogUtils.d("======flatResult==========0=========");
                            LogUtils.e("请求" + url + "接口成功了!!!");
                            printfSuccessData(url, baseResult.getData());//打印数据
                            // Without isCanNull, code "0" with null data still emits onNext(null).
                            if (isCanNull && baseResult.getData() == null) {
                                EmptyEntity emptyEntity = new EmptyEntity(baseResult.getResultCode(), baseResult.getResultMessage());
                                baseResult.setData(emptyEntity);
                            }
                            subscriber.onNext(baseResult.getData());
                            subscriber.onCompleted();
                            break;
                        case "1":
                            LogUtils.d("======flatResult==========1=========");
                            LogUtils.e("请求" + url + "接口成功了!!!");
                            printfSuccessData(url, baseResult.getData());//打印数据
                            if (isCanNull && baseResult.getData() == null) {
                                EmptyEntity emptyEntity = new EmptyEntity(baseResult.getResultCode(), baseResult.getResultMessage());
                                baseResult.setData(emptyEntity);
                                subscriber.onNext(baseResult.getData());
                            } else {
                                subscriber.onError(new ApiException(url, baseResult.getResultCode(), baseResult.getResultMessage()));
                            }
                            subscriber.onCompleted();
                            break;
                        case "2":
                            LogUtils.d("======flatResult==========2=========");
                            LogUtils.e("请求" + url + "接口成功了!!!");
                            printfSuccessData(url, baseResult.getData());//打印数据
                            if (isCanNull && baseResult.getData() == null) {
                                EmptyEntity emptyEntity = new EmptyEntity(baseResult.getResultCode(), baseResult.getResultMessage());
                                baseResult.setData(emptyEntity);
                                subscriber.onNext(baseResult.getData());
                            } else {
                                subscriber.onError(new ApiException(url, baseResult.getResultCode(), baseResult.getResultMessage()));
                            }
                            subscriber.onCompleted();
                            break;
                        default:
                            LogUtils.d("======flatResult==========error=========");
                            subscriber.onError(new ApiException(url, baseResult.getResultCode(), baseResult.getResultMessage()));
                            subscriber.onCompleted();
                            break;
                    }
                }

            }
        });
    }

    /**
     * 将结果转换成Observable
     *
     * @param baseResult
     * @param <T>
     * @return
     */
    public static <T> Observable<T> flatResult(final String url, final BaseResult<T> baseResult) {
        // Strict variant: only code "0" succeeds, and its data is emitted as is, possibly null.
        // Every other code, "1" and "2" included, becomes an ApiException carrying the url, code
        // and message.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                //打印服务器返回的数据
                printfSuccessData("返回的数据", baseResult);
                if (!subscriber.isUnsubscribed()) {
                    switch (baseResult.getResultCode()) {
                        case "0":
                            LogUtils.d("======flatResult=======1===0=========");
                            LogUtils.e("请求" + url + "接口成功了!!!");
                            printfSuccessData(url, baseResult.getData());//打印数据
                            subscriber.onNext(baseResult.getData());
                            subscriber.onCompleted();
                            break;
                        default:
                            LogUtils.d("======flatResult=======1===error=========");
                            subscriber.onError(new ApiException(url, baseResult.getResultCode(), baseResult.getResultMessage()));
                            subscriber.onCompleted();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 打印获取成功的数据
     *
     * @param url 请求的URL
     */
    public static void printfSuccessData(String url, Object data) {
        // Only logs, and returns or changes nothing. A BaseBean is cloned before Gson serializes
        // it, and a clone failure is caught and printed rather than thrown. For lists, only
        // whether they are empty is logged, not their contents.
        if (data == null) {
            LogUtils.e("接口返回了空数据!!!");
        } else {
            try {
                if (data instanceof List) {//如果返回的是数组
                    List d = (List) data;
                    if (StringUtils.isEmpty(d)) {
                        LogUtils.e(url + "接口访问成功了,但是没有数据");
                    } else {
                        LogUtils.e(url + "接口访问成功了,返回的list数据是-->");
                    }
                } else {//如果返回的不是数组
                    if (data instanceof BaseBean) {//如果是实体类
                        LogUtils.e(url + "访问成功了,返回的数据是-->" + GsonUtils.toJson(((BaseBean) data).clone()));
                    } else {//如果不是实体类
                        LogUtils.e(url + "访问成功了,返回的数据是-->" + data.toString());
                    }
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将结果回调的数据类型转换成我们需要的数据类型
     *
     * @param url                接口地址
     * @param subscriberCallBack 结果回调
     * @param <T>                待定类型
     * @return 返回我们需要的类型
     */
    public static <T> Subscriber<T> getSubscriber(final String url, final SubscriberCallBack<T> subscriberCallBack) {
        // The callback's onCompleted fires right after each onNext and after onError, so for a
        // one-value request it runs once on either path. This Subscriber's own onCompleted only
        // logs, so a stream that completes without a value never reaches the callback's
        // onCompleted.
        Subscriber<T> subscriber = new Subscriber<T>() {
            @Override
            public void onCompleted() {
                LogUtils.d("======getSubscriber==========1=========");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("======getSubscriber==========error=========");
                // getErrorMsg turns the throwable into a message to show, and also logs it and may
                // write it to storage.
                subscriberCallBack.onError(e, getErrorMsg(url, e));
                subscriberCallBack.onCompleted();

            }

            @Override
            public void onNext(T t) {
                LogUtils.d("======getSubscriber==========2=========" + t);
                printfSuccessData(url, t);
                subscriberCallBack.onNext(t);
                subscriberCallBack.onCompleted();
            }

        };
        return subscriber;
    }

    /**
     * 打印错误信息
     *
     * @param t
     */
    private static void printError(Throwable t) {
        // Renders the full stack trace, causes included, into memory so that it ends up in the
        // debug log.
        if (t != null) {
            // 记录到log
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                t.printStackTrace(new PrintStream(baos));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d(baos.toString());
        }
    }

    /**
     * Writes one tab-separated line per frame (class, file, line, method) to standard output
     * rather than to LogUtils; ex must be non-null.
     */
    public static void printCallStatck(Throwable ex) {
        StackTraceElement[] stackElements = ex.getStackTrace();
        if (stackElements != null) {
            for (int i = 0; i < stackElements.length; i++) {
                System.out.print(stackElements[i].getClassName() + "\t");
                System.out.print(stackElements[i].getFileName() + "\t");
                System.out.print(stackElements[i].getLineNumber() + "\t");
                System.out.println(stackElements[i].getMethodName());
            }
        }
    }

    /**
     * 获取错误消息
     *
     * @param url
     * @param e
     * @return
     */
    public static String getErrorMsg(String url, Throwable e) {
        //打印异常信息
        printError(e);

        // Later steps override earlier ones: first the no-response default, then a non-empty
        // ApiException message, then the network-error text when the global net state is invalid
        // or the host cannot be resolved, otherwise the data-error text for a JsonSyntaxException.
        // So an ApiException raised while the network is marked invalid still shows the network
        // message.
        String errorMsg = DataErrorType.SERVICE_NOT_RESPONSE.getErrorMsg();
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (!TextUtils.isEmpty(apiException.getMsg())) {
                errorMsg = apiException.getMsg();
            }
            LogUtils.e("在请求---->" + url + "接口时出错,详情是" + apiException.getMessage());
            // Every ApiException is saved as a warning log, whether or not debug mode is on.
            LogUtils.saveWarnLogToSDCard(AppApplication.getAppInstance(), apiException.getMessage());
        }
        if (AppGlobalDataUtil.netState == NetState.NETWORKTYPE_INVALID || e instanceof UnknownHostException) {
            errorMsg = DataErrorType.NET_ERROR.getErrorMsg();
        } else if (e instanceof JsonSyntaxException) {
            LogUtils.e("在请求---->" + url + "接口时Json数据转换出错了!!!");
            if (AppApplication.isDebugMode) {
                LogUtils.saveToSDCard(AppApplication.getAppInstance(), e);
            }
            errorMsg = DataErrorType.SERVICE_DATA_ERROR.getErrorMsg();
        } else {
            if (AppApplication.isDebugMode) {
                LogUtils.saveToSDCard(AppApplication.getAppInstance(), "在请求---->" + url + "接口时发生了未知错误,错误信息:" + e.getMessage());
            }
        }
        LogUtils.e("在请求---->" + url + "接口时数据发生了错误,错误提示:" + errorMsg + "\n异常信息:" + e.getMessage());
        return errorMsg;
    }


    /**
     * 获取网络访问的参数
     *
     * @param params 客户端原来的参数
     * @return 返回添加了指定参数
     */
    public static Map<String, String> getPostParams(Map<String, String> params) {
        // Packs all parameters into a single field named params whose value is a JSON object
        // string. For example, {phone=123, code=9} becomes params={"phone":"123","code":"9"}. Each
        // value must be non-null because toString is called on it. Null or empty input still
        // yields params={}. If put throws, the JSONException is printed and the returned map has
        // no params entry.
        Map<String, String> mapPrams = new HashMap<String, String>();
        //将原来的参数装入json对象中
        JSONObject jsonObject = new JSONObject();
        try {

            if (params != null && params.size() > 0) {
                for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    String value = params.get(key).toString();
                    jsonObject.put(key, value);

                }
            }

            mapPrams.put("params", jsonObject.toString());
            LogUtils.d("params=" + mapPrams.get("params"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapPrams;
    }


    /**
     * 转换成IO线程变成UI线程的Observable
     *
     * @param observable
     * @param <T>
     * @return
     */
    public static <T> Observable<T> getUIObservable(Observable<T> observable) {
        // subscribeOn moves the subscription, and so the request, onto the IO pool. observeOn
        // delivers every emission, error and completion on the Android main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从服务器获取数据
     *
     * @param url                          要访问的地址
     * @param tObservable                  需要请求的Observable
     * @param subscriberCallBack           请求的callBack
     * @param <S>data的对应的类型,一般为data中的对应的a,b,c等
     * @param <T>从服务器获取的最外层的统一的对应的类型,一般为BaseResult<c>
     */
    public static <S, T extends BaseResult<S>> Subscriber<S> getData(final String url, final boolean isCanNull, Observable<T> tObservable, SubscriberCallBack<S> subscriberCallBack) {
        // The subscriber is returned already subscribed, so the caller can unsubscribe it to drop
        // a pending response; flatResult checks that flag before emitting. isCanNull selects the
        // lenient flatResult.
        Subscriber<S> subscriber = NetworkAccessUtils.getSubscriber(url, subscriberCallBack);
        getUIObservable(tObservable.flatMap(new Func1<T, Observable<S>>() {
            @Override
            public Observable<S> call(T t) {
                return NetworkAccessUtils.flatResult(url, isCanNull, t);
            }
        })).subscribe(subscriber);
        return subscriber;
    }

    /**
     * 从服务器获取数据
     *
     * @param url                          要访问的地址
     * @param tObservable                  需要请求的Observable
     * @param subscriberCallBack           请求的callBack
     * @param <S>data的对应的类型,一般为data中的对应的a,b,c等
     * @param <T>从服务器获取的最外层的统一的对应的类型,一般为BaseResult<c>
     */
    public static <S, T extends BaseResult<S>> Subscriber<S> getData(final String url, Observable<T> tObservable, SubscriberCallBack<S> subscriberCallBack) {
        // Same pipeline as the overload above, but with the strict flatResult, where only code "0"
        // counts as success.
        Subscriber<S> subscriber = NetworkAccessUtils.getSubscriber(url, subscriberCallBack);
        getUIObservable(tObservable.flatMap(new Func1<T, Observable<S>>() {
            @Override
            public Observable<S> call(T t) {
                return NetworkAccessUtils.flatResult(url, t);
            }
        })).subscribe(subscriber);
        return subscriber;
    }

    /**
     * 将文件上传的工具类
     *
     * @param uploadPath 要上传的本地文件地址
     * @param callback   回调的监听
     */
    public static void upImageFile(String updataUrl, String uploadPath, Callback callback, Map<String, String> mapParams) {
        // A new client per upload, derived with two-minute read, connect and write timeouts;
        // newBuilder shares the base client's connection pool and dispatcher.
        OkHttpClient client = new OkHttpClient();
        OkHttpClient clientWith2mTimeout = client.newBuilder()
                .readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .build();

        final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        //拼接请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        //要上传的文件
        File f = new File(uploadPath);
        // The extension after the first dot, used only for the log. For example, "a.b.jpg" gives
        // "b.jpg", and a name without a dot gives the whole name because indexOf returns -1.
        String imageType = f.getName().substring(f.getName().indexOf(".") + 1, f.getName().length());
        LogUtils.e("imageType=" + imageType);
        if (f != null) {
            // The file always goes into the part named img with type image/png, whatever its
            // extension; the map entries follow as plain text fields.
            builder.addFormDataPart("img", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            //添加参数
            if (mapParams != null && mapParams.size() > 0) {
                for (Iterator<String> it = mapParams.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    String value = mapParams.get(key);
                    builder.addFormDataPart(key, value);
                }
            }
        }
        //构造请求体
        MultipartBody requestBody = builder.build();

        // updataUrl is used as given and is not combined with SERVER_URL. enqueue returns at once,
        // and OkHttp calls callback on its own background thread, not the main thread, with either
        // the response or the failure.
        Request request = new Request.Builder()
                .url(updataUrl)
                .post(requestBody)
                .build();
        //发送请求
        clientWith2mTimeout.newCall(request).enqueue(callback);

    }
}
