package com.huantansheng.easyphotos.models.album.entity;

/**
 * Stand-in for EasyPhotos 2.x Photo: a picked image file.
 */
public class Photo {
    public String name;
    public String path;

    public Photo(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
