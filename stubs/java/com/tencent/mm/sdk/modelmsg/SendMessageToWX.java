/*
 * Stand-in for the WeChat open SDK class com.tencent.mm.sdk.modelmsg.SendMessageToWX (not served on
 * this machine). Only the members the app uses: the Req that carries a message to a chat or to the
 * timeline.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;

        public int scene;
    }
}
