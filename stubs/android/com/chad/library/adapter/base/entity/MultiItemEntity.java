package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity: the row's item type.
 */
public interface MultiItemEntity {
    int getItemType();
}
