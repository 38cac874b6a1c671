/*
 * A main-looper Handler that keeps only a weak reference to its receiver. It forwards each message
 * to handleMessageCallBack while the receiver is reachable and drops the message otherwise. It
 * also records the codes sent with isSaveTag, so an owner can read them through getTags and remove
 * those messages. getBaseActivity resolves the owning Activity for either an Activity or a support
 * Fragment receiver.
 */
package com.alretor.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.alretor.callback.IWeakHandMsg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 弱引用持有页面的Handler,防止内存泄漏;消息交给页面的handleMessageCallBack处理
 */
public class WeakHandle extends Handler {

    private final WeakReference<IWeakHandMsg> weakReference;

    /**
     * 发送过的消息标识,页面销毁时据此移除消息
     */
    private final List<Integer> tags = new ArrayList<Integer>();

    public WeakHandle(IWeakHandMsg weakHandMsg) {
        // Because the handler is bound to the main looper, messages run on the UI thread whichever
        // thread constructs it.
        super(Looper.getMainLooper());
        weakReference = new WeakReference<IWeakHandMsg>(weakHandMsg);
    }

    @Override
    public void handleMessage(Message msg) {
        IWeakHandMsg weakHandMsg = weakReference.get();
        if (weakHandMsg != null) {
            weakHandMsg.handleMessageCallBack(msg);
        }
    }

    /**
     * 发送空消息
     *
     * @param what      消息标识
     * @param isSaveTag 是否记录这个标识,记录后页面销毁时会被移除
     */
    public boolean sendMyEmptyMessage(int what, boolean isSaveTag) {
        // The contains check keeps each code in the list at most once, however often it is sent.
        if (isSaveTag && !tags.contains(what)) {
            tags.add(what);
        }
        return sendEmptyMessage(what);
    }

    /**
     * 记录的消息标识
     */
    public List<Integer> getTags() {
        return tags;
    }

    /**
     * 持有这个Handler的页面所在的Activity,页面已回收时返回null
     */
    public Activity getBaseActivity() {
        IWeakHandMsg weakHandMsg = weakReference.get();
        if (weakHandMsg instanceof Activity) {
            return (Activity) weakHandMsg;
        } else if (weakHandMsg instanceof Fragment) {
            // getActivity returns null for a detached fragment, so the result can be null even
            // while the reference is still alive.
            return ((Fragment) weakHandMsg).getActivity();
        }
        return null;
    }
}
