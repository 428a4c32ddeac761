/*
 * Binds the publish-task screen's views into PublishTaskActivity fields and sends their clicks to
 * its handler methods. The two-argument constructor looks up each view by id under source and
 * casts the ones the activity keeps into its fields. It also attaches a DebouncingOnClickListener
 * to each clickable view. The one-argument form uses the window's decor view as source. Every view
 * that gets a listener is also kept in a private field, so unbind can detach it; unbind may run
 * once per instance, and afterwards the activity's bound fields are null.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class PublishTaskActivity_ViewBinding implements Unbinder {
    private PublishTaskActivity target;

    /**
     * Each of these views received a click listener in the constructor, and they are kept only so
     * unbind can remove those listeners and drop the references.
     */
    private View viewChooseSubject;
    private View viewChooseLesson;
    private View viewChooseKnowledge;
    private View viewStartPageNumber;
    private View viewEndPageNumber;
    private View viewStartTime;
    private View viewEndTime;
    private View viewChooseTaskLayout;
    private View viewChooseLessonLayout;
    private View viewMissionType;
    private View viewAddTask;
    private View viewPublishTask;

    public PublishTaskActivity_ViewBinding(PublishTaskActivity target) {
        // The decor view lets ids anywhere in the activity's window be found. The content view
        // must already be set, because findRequiredView throws when an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public PublishTaskActivity_ViewBinding(final PublishTaskActivity target, View source) {
        this.target = target;

        View view;
        // The message string names the field and method tied to this id; findRequiredView and
        // castView put it into the exception thrown when the view is missing or has another type.
        view = Utils.findRequiredView(source, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject' and method 'onChooseTask'");
        target.publishTaskEtChooseSubject = Utils.castView(view, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject'", TextView.class);
        viewChooseSubject = view;
        // DebouncingOnClickListener drops a click that arrives before the previously posted click
        // has been handled, then calls doClick. The subject text here and the task layout further
        // down both lead to onChooseTask.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseTask();
            }
        });
       // The lesson text and the lesson layout bound further down both call onChooseLesson, so a
       // tap on either runs the same handler.
       view = Utils.findRequiredView(source, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson' and method 'onChooseLesson'");
        target.publishTaskEtChooseLesson = Utils.castView(view, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson'", TextView.class);
        viewChooseLesson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseLesson();
            }
        });
        // Views with no click handler are found and cast in one step and get no private field,
        // because unbind has no listener to remove from them.
        target.publishTaskEtChooseKnowledge = Utils.findRequiredViewAsType(source, R.id.publish_task_et_choose_knowledge, "field 'publishTaskEtChooseKnowledge'", TextView.class);
        target.publishTaskllpagenum = Utils.findRequiredViewAsType(source, R.id.publish_task_ll_page_num, "field 'publishTaskllpagenum'", LinearLayout.class);
        view =Utils.findRequiredView(source, R.id.publish_task_ll_choose_knowledge, "field 'publishTaskllChooseKnowledge' and method 'onOpenKnowledge'");
        target.publishTaskllChooseKnowledge = Utils.castView(view, R.id.publish_task_ll_choose_knowledge, "field 'publishTaskllChooseKnowledge'", LinearLayout.class);
        viewChooseKnowledge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
            target.onOpenKnowledge();
            }
        });
        target.publishTaskEtMissionType = Utils.findRequiredViewAsType(source, R.id.publish_task_et_mission_type, "field 'publishTaskEtMissionType'", TextView.class);
        // Both page-number fields share onPageTextClick and pass the clicked view p0, which is
        // what lets the handler tell the start field from the end field.
        view = Utils.findRequiredView(source, R.id.publish_task_et_start_pageNumber, "field 'publishTaskEtStartPageNumber' and method 'onPageTextClick'");
        target.publishTaskEtStartPageNumber = Utils.castView(view, R.id.publish_task_et_start_pageNumber, "field 'publishTaskEtStartPageNumber'", TextView.class);
        viewStartPageNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPageTextClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_task_et_end_pageNumber, "field 'publishTaskEtEndPageNumber' and method 'onPageTextClick'");
        target.publishTaskEtEndPageNumber = Utils.castView(view, R.id.publish_task_et_end_pageNumber, "field 'publishTaskEtEndPageNumber'", TextView.class);
        viewEndPageNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPageTextClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_tv_start_time, "field 'tvStartTime' and method 'onStartTime'");
        target.tvStartTime = Utils.castView(view, R.id.task_tv_start_time, "field 'tvStartTime'", TextView.class);
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.task_tv_end_time, "field 'tvEndTime' and method 'onEndTime'");
        target.tvEndTime = Utils.castView(view, R.id.task_tv_end_time, "field 'tvEndTime'", TextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndTime();
            }
        });

        // The task content box is only stored on the activity; its text is read there, not routed
        // through a handler here.
        target.editTaskContent = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'editTaskContent'", EditText.class);
        // The five views from here on are only given listeners, and the activity has no field for
        // any of them.
        view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_task, "method 'onChooseTask'");
        viewChooseTaskLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_lesson, "method 'onChooseLesson'");
        viewChooseLessonLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChooseLesson();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_task_ll_mission_type, "method 'selectType'");
        viewMissionType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectType();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_task_btn_add_task, "method 'onAddTask'");
        viewAddTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_task_btn_publish_task, "method 'onPublishTask'");
        viewPublishTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublishTask();
            }
        });
    }

    @Override
    public void unbind() {
        PublishTaskActivity target = this.target;
        // A second unbind finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the instance counts as unbound from this point on.
        this.target = null;

        // Nulling the activity's fields keeps it from holding views of a layout that is being torn
        // down; activity code that reads these fields after unbind gets null.
        target.publishTaskEtChooseSubject = null;
        target.publishTaskEtChooseLesson = null;
        target.publishTaskEtChooseKnowledge = null;
        target.publishTaskllpagenum = null;
        target.publishTaskllChooseKnowledge = null;
        target.publishTaskEtMissionType = null;
        target.publishTaskEtStartPageNumber = null;
        target.publishTaskEtEndPageNumber = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.editTaskContent = null;

        // Each anonymous listener holds the target, so removing it cuts the view's path back to
        // the activity before the view reference itself is released.
        viewChooseSubject.setOnClickListener(null);
        viewChooseSubject = null;
        viewChooseLesson.setOnClickListener(null);
        viewChooseLesson = null;
        viewChooseKnowledge.setOnClickListener(null);
        viewChooseKnowledge = null;
        viewStartPageNumber.setOnClickListener(null);
        viewStartPageNumber = null;
        viewEndPageNumber.setOnClickListener(null);
        viewEndPageNumber = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewChooseTaskLayout.setOnClickListener(null);
        viewChooseTaskLayout = null;
        viewChooseLessonLayout.setOnClickListener(null);
        viewChooseLessonLayout = null;
        viewMissionType.setOnClickListener(null);
        viewMissionType = null;
        viewAddTask.setOnClickListener(null);
        viewAddTask = null;
        viewPublishTask.setOnClickListener(null);
        viewPublishTask = null;
    }
}
