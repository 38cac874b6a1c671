/*
 * Stand-in for the WeChat open SDK class com.tencent.mm.sdk.modelbase.BaseResp (not served on this
 * machine). Only the members the app uses: errCode, errStr and the ErrCode constants.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public String errStr;
}
