/*
 * Shows a two-level expandable list in which chapter headers at level 0 hold child entries at
 * level 1 that carry knowledge ids. Tapping a header toggles it; in one-open mode, any other open
 * header is collapsed first. Tapping a child toggles its id and title in the public selection
 * lists, notifies the listener and redraws everything, so the play icon follows the selection.
 */
package com.jallevel.newyijianpadstu.correct.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.correct.entity.PublishTaskChapterChildExpandableEntity;
import com.jallevel.newyijianpadstu.correct.entity.PublishTaskChapterExpandableEntity;

import java.util.ArrayList;
import java.util.List;

public class PublishChapterExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
  public static final int TYPE_LEVEL_0 = 0;
  public static final int TYPE_LEVEL_1 = 1;

  /**
   * Selected ids and their titles; every child tap adds or removes both together.
   */
  public List<String> knowledgeList = new ArrayList<>();
  public List<String> knowledgeNameList = new ArrayList<>();
  private PublishChapterExpandableAdapter.OnClickCheckBoxListener clickCheckBoxListener;
  /**
   * Private and never reassigned in this class, so headers always work in one-open mode.
   */
  private boolean isOnlyExpandOne = true;

  public PublishChapterExpandableAdapter(List<MultiItemEntity> data) {
    super(data);
    addItemType(TYPE_LEVEL_0, R.layout.task_publish_task_chaper_expandable_header);
    addItemType(TYPE_LEVEL_1, R.layout.task_publish_task_chapter_item);
  }

  @Override
  protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    helper.getAdapterPosition();
    switch (helper.getItemViewType()) {
      case TYPE_LEVEL_0:
        PublishTaskChapterExpandableEntity lv0 = (PublishTaskChapterExpandableEntity) item;
        helper.setText(R.id.publish_task_chapter_title, lv0.getTitle());
        // The dropdown icon reflects the header's current expanded state at bind time.
        helper.setImageResource(R.id.publish_task_chapter_iv, lv0.isExpanded() ? R.drawable.ic_dictation_dropdown_normal : R.drawable.ic_dictation_dropdown_pressed);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The position is read at click time, because expanding or collapsing other headers
            // shifts it after binding.
            int pos = helper.getAdapterPosition();
            if (lv0.isExpanded()) {

              collapse(pos);
            } else {
              if (isOnlyExpandOne) {
                // The tapped header is kept by reference because the collapses below remove
                // children from getData and shift indices; it is found again with indexOf, and the
                // header layout count is added to turn its data index into an adapter position.
                IExpandable expandable = (IExpandable) getData().get(pos);
                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                  IExpandable iExpandable = (IExpandable) getData().get(i);
                  if (iExpandable.isExpanded()) {
                    collapse(i);
                  }
                }
                expand(getData().indexOf(expandable) + getHeaderLayoutCount());
              } else {
                expand(pos);
              }
            }
          }
        });
        break;
      case TYPE_LEVEL_1:
        PublishTaskChapterChildExpandableEntity lv1 = (PublishTaskChapterChildExpandableEntity) item;
        helper.setText(R.id.publish_task_chapter_item_title, lv1.getTitle());
        ImageView imageView = helper.getView(R.id.publish_task_chapter_item_iv_play);
        // The play icon marks a child whose knowledge id is currently selected.
        if (knowledgeList.contains(lv1.getApp_knowledge_id())) {
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Toggling by id: a second tap on the same child removes the id and title it added.
            if (knowledgeList.contains(lv1.getApp_knowledge_id())) {
              knowledgeList.remove(lv1.getApp_knowledge_id());
              knowledgeNameList.remove(lv1.getTitle());
            } else {
              knowledgeList.add(lv1.getApp_knowledge_id());
              knowledgeNameList.add(lv1.getTitle());
            }
            if (clickCheckBoxListener != null) {
              clickCheckBoxListener.onChecked(lv1);
            }
            // A full refresh redraws every child's icon to match the updated selection.
            notifyDataSetChanged();

          }
        });
        break;
    }
  }

  public boolean isOnlyExpandOne() {
    return isOnlyExpandOne;
  }

  public void setOnClickCheckBoxListener(PublishChapterExpandableAdapter.OnClickCheckBoxListener clickCheckBoxListener) {
    this.clickCheckBoxListener = clickCheckBoxListener;
  }

  /**
   * Lets the owner react to a selection change; it receives the tapped child after both lists have
   * been updated.
   */
  public interface OnClickCheckBoxListener {

    void onChecked(PublishTaskChapterChildExpandableEntity lv1);

  }
}
