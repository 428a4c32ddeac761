/*
 * A first-level chapter row that carries its sections as sub-items. The expandable adapter reads
 * getSubItems and isExpanded to show or hide them, and calls setExpanded as the row toggles.
 */
package com.jallevel.newyijianpadstu.correct.entity;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.newyijianpadstu.correct.adapter.PublishChapterExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A workbook chapter in the publish-task chapter list (first level), expanding to its sections.
 */
public class PublishTaskChapterExpandableEntity implements MultiItemEntity, IExpandable<PublishTaskChapterChildExpandableEntity> {
    private String title;
    private String app_knowledge_id;
    /**
     * This starts as false, so chapters first show up collapsed.
     */
    private boolean expanded;
    /**
     * The list starts empty and addSubItem appends to it; getSubItems returns this same live list.
     */
    private List<PublishTaskChapterChildExpandableEntity> subItems = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setApp_knowledge_id(String app_knowledge_id) {
        this.app_knowledge_id = app_knowledge_id;
    }

    public void addSubItem(PublishTaskChapterChildExpandableEntity item) {
        // Items keep the order in which they are added, and duplicates are not checked.
        subItems.add(item);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<PublishTaskChapterChildExpandableEntity> getSubItems() {
        return subItems;
    }

    @Override
    public int getLevel() {
        // Level 0 matches TYPE_LEVEL_0, which places chapters at the top of the tree.
        return 0;
    }

    @Override
    public int getItemType() {
        return PublishChapterExpandableAdapter.TYPE_LEVEL_0;
    }
}
