/*
 * Holds one banner ad as two strings, the image name to show and the address to open on click,
 * with plain getters and setters.
 */
package com.alretor.entity;

/**
 * 首页轮播广告实体类
 */

public class AdEntity extends BaseBean {

    //图片名称
    private String path;
    //点击后打开的地址
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
