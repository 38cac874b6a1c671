/*
 * Holds one play-history entry as two strings, the movie name and the play time, with plain
 * getters and setters.
 */
package com.alretor.entity;

/**
 * 播放记录实体类
 */

public class PlayHistoryBean extends BaseBean {

    //影片名称
    private String name;
    //播放时间
    private String playDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }
}
