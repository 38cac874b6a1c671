/*
 * Result type for the home page's listing outside the carousel: extends BaseResult and carries
 * four lists of MovieEntity, one per section, through plain getters and setters.
 */
package com.alretor.entity;

import java.util.List;

/**
 * 首页除了轮播图以外的影视数据实体类 完全为了展示数据
 */

public class IndexOfMovieEntity extends BaseResult {

    //动漫电影列表
    private List<MovieEntity> dongman;
    //电影列表
    private List<MovieEntity> dianying;
    //剧集列表
    private List<MovieEntity> juji;
    //热播列表
    private List<MovieEntity> rebo;


    /**
     * Returns the stored reference without copying, so callers share the list; it is null until
     * setDongman runs.
     */
    public List<MovieEntity> getDongman() {
        return dongman;
    }

    public void setDongman(List<MovieEntity> dongman) {
        this.dongman = dongman;
    }

    public List<MovieEntity> getDianying() {
        return dianying;
    }

    public void setDianying(List<MovieEntity> dianying) {
        this.dianying = dianying;
    }

    public List<MovieEntity> getJuji() {
        return juji;
    }

    public void setJuji(List<MovieEntity> juji) {
        this.juji = juji;
    }

    public List<MovieEntity> getRebo() {
        return rebo;
    }

    public void setRebo(List<MovieEntity> rebo) {
        this.rebo = rebo;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, so a list that was never set shows as null.
        return "IndexOfMovieEntity{" +
                "dongman=" + dongman +
                ", dianying=" + dianying +
                ", juji=" + juji +
                ", rebo=" + rebo +
                '}';
    }
}
