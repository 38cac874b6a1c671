/*
 * Declares a single callback that takes an integer status and returns an integer.
 */
package com.alretor.aliplayer;

/**
 * 视频的状态监听接口
 */
public interface StatusListener {
    int notifyStatus(int status);
}
