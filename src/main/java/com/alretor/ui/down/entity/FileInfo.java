/*
 * Holds one row of the download list: the URL and local file name a download uses, an icon name,
 * the ifCacheOver marker, and the percent done in finished, the only field changeable after
 * construction.
 */
package com.alretor.ui.down.entity;

/**
 * 缓存列表中的一个下载条目
 */
public class FileInfo {

    private int id;
    //下载地址
    private String url;
    //保存到本地的文件名
    private String fileName;
    //文件长度
    private long length;
    //已下载的百分比
    private int finished;
    //条目图片名
    private String icon;
    //"1" 表示已缓存完成
    private String ifCacheOver;

    /**
     * Values are stored as given; no field is checked for null or range here.
     */
    public FileInfo(int id, String url, String fileName, long length, int finished, String icon, String ifCacheOver) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
        this.icon = icon;
        this.ifCacheOver = ifCacheOver;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public String getIcon() {
        return icon;
    }

    public String getIfCacheOver() {
        return ifCacheOver;
    }
}
