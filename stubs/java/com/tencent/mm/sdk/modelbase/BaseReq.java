/*
 * Stand-in for the WeChat open SDK class com.tencent.mm.sdk.modelbase.BaseReq (not served on this
 * machine). Only the members the app uses: the transaction tag of a request.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
