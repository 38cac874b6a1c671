/*
 * Holds one movie as three strings: the id sent to the player page, the title, and the cover image
 * name that MovieAdapter appends to the image endpoint address.
 */
package com.alretor.entity;

/**
 * 影视列表中的影片实体类
 */

public class MovieEntity extends BaseBean {

    //影片id
    private String id;
    //影片名称
    private String name;
    //海报图片名称
    private String coverPageImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPageImage() {
        return coverPageImage;
    }

    public void setCoverPageImage(String coverPageImage) {
        this.coverPageImage = coverPageImage;
    }

    /**
     * Lists all three fields, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "MovieEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", coverPageImage='" + coverPageImage + '\'' +
                '}';
    }
}
