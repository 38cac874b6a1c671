package com.alretor.callback;

/**
 * 开线程的接口回调
 */

public interface IWeakThread {
    /**
     * tag is the WeakThread's tag.
     */
    void runThread(int tag);
}
