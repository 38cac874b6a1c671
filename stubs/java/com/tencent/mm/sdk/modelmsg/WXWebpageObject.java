/*
 * Stand-in for the WeChat open SDK class com.tencent.mm.sdk.modelmsg.WXWebpageObject (not served on
 * this machine). Only the members the app uses: the shared web page address.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
