/*
 * Holds one episode: its name, shown in the player's episode grid, and the URL that PlayerActivity
 * hands to the video view.
 */
package com.alretor.entity;

/**
 * 影片详情中的一集
 */

public class MovieDetailEntity extends BaseBean {

    //剧集名称
    private String name;
    //播放地址
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
