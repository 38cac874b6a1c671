/*
 * Stand-in for the WeChat open SDK interface com.tencent.mm.sdk.openapi.IWXAPI (not served on this
 * machine). Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean sendReq(BaseReq req);
}
