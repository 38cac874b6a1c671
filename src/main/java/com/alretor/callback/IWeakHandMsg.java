/*
 * One-method callback that is handed each android.os.Message to handle.
 */
package com.alretor.callback;

import android.os.Message;

/**
 * 弱引用handler消息
 */

public interface IWeakHandMsg {
    void handleMessageCallBack(Message msg);
}
