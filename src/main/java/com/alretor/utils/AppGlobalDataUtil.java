/*
 * Holds the application Context and the network state read from it by init; both fields stay null
 * until init runs.
 */
package com.alretor.utils;

import android.content.Context;

import com.alretor.enums.NetState;

/**
 * 内容摘要：提供全局资源访问点
 */

public class AppGlobalDataUtil {

    public static Context appContext;
    /**标记当前手机网络状态**/
    public static NetState netState;


    /**初始化必要数据**/
    public static void init(Context context){
        appContext = context;
        netState = PhoneUtils.getNetState(appContext);
    }

}
