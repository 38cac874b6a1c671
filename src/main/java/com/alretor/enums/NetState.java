package com.alretor.enums;

/**
 * 手机当前的网络状态
 */
public enum NetState {
    /**没有网络*/
    NETWORKTYPE_INVALID,
    /**WIFI网络*/
    NETWORKTYPE_WIFI,
    /**2G网络*/
    NETWORKTYPE_2G,
    /**3G网络*/
    NETWORKTYPE_3G,
    /**4G网络*/
    NETWORKTYPE_4G,
    /**其他类型的网络(有线网络或无法识别的移动网络)*/
    NETWORKTYPE_OTHER
}
