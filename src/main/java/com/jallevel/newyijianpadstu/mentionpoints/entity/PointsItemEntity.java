package com.jallevel.newyijianpadstu.mentionpoints.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Map;

/**
 * A row of a points report list: 1 a title (text), 2 a wrong question (map), 3 a similar question (map).
 */
public class PointsItemEntity implements MultiItemEntity {
    private int itemType;
    private String text;
    private Map map;
    private String url;

    public PointsItemEntity(int itemType, String text, Map map, String url) {
        this.itemType = itemType;
        this.text = text;
        this.map = map;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public Map getMap() {
        return map;
    }

    public String getUrl() {
        return url;
    }
}
