/*
 * A Thread that calls runThread(tag) on a weakly held receiver. It skips the call when it has been
 * marked over, when destroyCallBack dropped the reference, or when the receiver has been
 * collected. isCanDestroy is only stored here and exposed for the owner to read.
 */
package com.alretor.utils;

import com.alretor.callback.IWeakThread;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有页面的线程,线程中执行页面的runThread(tag)
 */
public class WeakThread extends Thread {

    private WeakReference<IWeakThread> weakReference;

    /**
     * 线程标识,传给runThread
     */
    public int tag;

    /**
     * 页面销毁时是否中断这个线程
     */
    private boolean isCanDestroy;

    /**
     * 是否已经结束,结束后不再回调页面
     */
    private volatile boolean isOver = false;

    public WeakThread(IWeakThread weakThread, int tag, boolean isCanDestroy) {
        this.weakReference = new WeakReference<IWeakThread>(weakThread);
        this.tag = tag;
        this.isCanDestroy = isCanDestroy;
    }

    @Override
    public void run() {
        // isOver is volatile, so a setIsOver made on another thread is seen here. The check
        // happens only once, at the start, so a callback that is already running is not stopped.
        if (isOver || weakReference == null) {
            return;
        }
        // clearResources empties the reference without nulling the field, so get returns null here
        // and the callback is skipped.
        IWeakThread weakThread = weakReference.get();
        if (weakThread != null) {
            weakThread.runThread(tag);
        }
    }

    public boolean isCanDestroy() {
        return isCanDestroy;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    /**
     * 释放对页面的引用
     */
    public void clearResources() {
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    /**
     * 销毁回调,之后线程不会再回调页面
     */
    public void destroyCallBack() {
        weakReference = null;
    }
}
