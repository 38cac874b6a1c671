package com.alretor.callback;

/**
 * 开线程的接口回调
 */

public interface IWeakThread {
    /**
     * The meaning of skip is left to the implementer.
     */
    void runThread(int skip);
}
