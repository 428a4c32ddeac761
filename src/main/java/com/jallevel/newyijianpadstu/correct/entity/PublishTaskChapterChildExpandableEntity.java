/*
 * A second-level row under a chapter in the publish-task chapter list, holding a title and a
 * knowledge id.
 */
package com.jallevel.newyijianpadstu.correct.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.newyijianpadstu.correct.adapter.PublishChapterExpandableAdapter;

/**
 * A section under a workbook chapter in the publish-task chapter list (second level).
 */
public class PublishTaskChapterChildExpandableEntity implements MultiItemEntity {
    private String title;
    /**
     * This is the id of the section that is picked when the row is chosen.
     */
    private String app_knowledge_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApp_knowledge_id() {
        return app_knowledge_id;
    }

    public void setApp_knowledge_id(String app_knowledge_id) {
        this.app_knowledge_id = app_knowledge_id;
    }

    @Override
    public int getItemType() {
        // TYPE_LEVEL_1 lets the multi-item adapter tell this row apart from the chapter rows.
        return PublishChapterExpandableAdapter.TYPE_LEVEL_1;
    }
}
