/*
 * Stand-in for the WeChat open SDK class com.tencent.mm.sdk.openapi.WXAPIFactory (not served on this
 * machine). The WeChat app that would sign in and share is not on this machine, so the IWXAPI made
 * here hands nothing over: registerApp only records the id (takeRegisteredAppId tells it, for
 * tests), sendReq and handleIntent answer false and no IWXAPIEventHandler callback is ever made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static volatile String registeredAppId;

    private WXAPIFactory() {
    }

    /**
     * The app id last passed to registerApp since the previous call, or null. Only tests call this.
     */
    public static String takeRegisteredAppId() {
        String appId = registeredAppId;
        registeredAppId = null;
        return appId;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored, while the SDK uses it to check the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(appId);
    }

    private static final class StandInWXAPI implements IWXAPI {

        private String appId;

        StandInWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
