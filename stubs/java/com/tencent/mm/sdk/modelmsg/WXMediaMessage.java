/*
 * Stand-in for the WeChat open SDK class com.tencent.mm.sdk.modelmsg.WXMediaMessage (not served on
 * this machine). Only the members the app uses: a message built around one media object, with
 * title, description and thumbnail bytes.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;

    public String description;

    /**
     * Unchecked here, while the SDK limits thumbnails to 32 KB.
     */
    public byte[] thumbData;

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
