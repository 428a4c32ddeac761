/*
 * Binds a CorrectFragment to the views of its layout. The constructor finds each required view by
 * id under the source view, casts it to the field's type and stores it on the fragment. For ten of
 * those views it also sets a debounced click listener that forwards to one of the fragment's
 * handler methods. unbind undoes all of it: it nulls the fragment's view fields, removes each
 * listener and drops the views held here. The constructor must run first, and unbind works only
 * once; a second call throws.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.newyijianpadstu.R;

/**
 * The fragment releases everything bound here through the single unbind call of the Unbinder
 * interface.
 */
public class CorrectFragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment; unbind sets it to null, and that null is also how a repeated unbind is
     * detected.
     */
    private CorrectFragment target;

    /**
     * These views are kept only so unbind can remove the listeners set on them; views that just
     * fill a field are not stored here.
     */
    private View usernameView;
    private View parentSubjectView;
    private View parentClassesView;
    private View startTimeView;
    private View endTimeView;
    private View cancelBtnView;
    private View determineBtnView;
    private View parentFilterView;
    private View newsLayoutView;
    private View reportLayoutView;

    public CorrectFragment_ViewBinding(CorrectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", HSHImageView.class);
        // The field name and the id differ here; the binding follows the id, so tvPhone holds the
        // view with id tv_type_class.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_type_class, "field 'tvPhone'", TextView.class);
        View view;
        // This view fills a field and also gets a handler, so it is found once with
        // findRequiredView and then cast; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.work_fragment_tv_username, "field 'workFragmentTvUsername' and method 'onChildName'");
        target.workFragmentTvUsername = Utils.castView(view, R.id.work_fragment_tv_username, "field 'workFragmentTvUsername'", TextView.class);
        usernameView = view;
        // Each anonymous listener captures the fragment, so while it stays on a view the view
        // keeps the fragment reachable; unbind removes it for that reason.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChildName();
            }
        });
        target.workFragmentTvCategory = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_category, "field 'workFragmentTvCategory'", TextView.class);
        target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onParentSubject'");
        target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
        parentSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onParentSubject();
            }
        });
        // The text_parent_classes view calls onGradleClick; the binding ties handler to id,
        // whatever the names suggest.
        view = Utils.findRequiredView(source, R.id.text_parent_classes, "field 'textParentClasses' and method 'onGradleClick'");
        target.textParentClasses = Utils.castView(view, R.id.text_parent_classes, "field 'textParentClasses'", TextView.class);
        parentClassesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGradleClick();
            }
        });
        target.textTeacherSubject = Utils.findRequiredViewAsType(source, R.id.text_teacher_subject, "field 'textTeacherSubject'", TextView.class);
        target.hshRadioGroupSubject = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_subject, "field 'hshRadioGroupSubject'", HSHRadioGroup.class);
        target.hshRadioGroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'hshRadioGroupTime'", HSHRadioGroup.class);
        // Start and end time views share onTimeChoose; castParam passes the clicked view as a
        // TextView, which lets the handler tell the two apart by the view it gets.
        view = Utils.findRequiredView(source, R.id.correct_fragment_starttime, "field 'correctStartTime' and method 'onTimeChoose'");
        target.correctStartTime = Utils.castView(view, R.id.correct_fragment_starttime, "field 'correctStartTime'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam throws if the clicked view is not a TextView, and its arguments name
                // the listener and handler for that message.
                target.onTimeChoose(Utils.castParam(v, "doClick", 0, "onTimeChoose", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_fragment_endtime, "field 'correctEndTime' and method 'onTimeChoose'");
        target.correctEndTime = Utils.castView(view, R.id.correct_fragment_endtime, "field 'correctEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeChoose(Utils.castParam(v, "doClick", 0, "onTimeChoose", 0, TextView.class));
            }
        });
        target.correctDrawer = Utils.findRequiredViewAsType(source, R.id.correct_drawer, "field 'correctDrawer'", DrawerLayout.class);
        target.tvTipNum = Utils.findRequiredViewAsType(source, R.id.tv_tip_num, "field 'tvTipNum'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_fragment_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The cancel and determine buttons have no field, only a handler, and both call
        // onDrawBtnClick with the raw view, so the handler must branch on which button was
        // clicked.
        view = Utils.findRequiredView(source, R.id.correct_fragment_btn_cancel, "method 'onDrawBtnClick'");
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.correct_fragment_btn_determine, "method 'onDrawBtnClick'");
        determineBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawBtnClick(v);
            }
        });
        // The filter, news and report views are also handler-only; they are stored solely so their
        // listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.text_parent_filter, "method 'onReviewFilterClick'");
        parentFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReviewFilterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_news, "method 'onOpenNews'");
        newsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenNews();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_points_report, "method 'onOpenReport'");
        reportLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenReport();
            }
        });
    }

    /**
     * Call once the fragment's views are gone, so the fragment no longer holds references into a
     * discarded layout.
     */
    @Override
    public void unbind() {
        CorrectFragment target = this.target;
        // Reading and clearing this.target first makes a second call fail here instead of running
        // the null assignments again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the old views be collected while the fragment object itself
        // stays alive.
        target.llContent = null;
        target.pageListView = null;
        target.dropDownMenu = null;
        target.imgAvatar = null;
        target.tvPhone = null;
        target.workFragmentTvUsername = null;
        target.workFragmentTvCategory = null;
        target.recycler_work_classnote = null;
        target.textParentSubject = null;
        target.textParentClasses = null;
        target.textTeacherSubject = null;
        target.hshRadioGroupSubject = null;
        target.hshRadioGroupTime = null;
        target.correctStartTime = null;
        target.correctEndTime = null;
        target.correctDrawer = null;
        target.tvTipNum = null;
        target.swipeRefreshLayout = null;

        // Removing the listener breaks the link from each view back to the fragment through the
        // captured reference; the field is then nulled so this binding holds no views either.
        usernameView.setOnClickListener(null);
        usernameView = null;
        parentSubjectView.setOnClickListener(null);
        parentSubjectView = null;
        parentClassesView.setOnClickListener(null);
        parentClassesView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        determineBtnView.setOnClickListener(null);
        determineBtnView = null;
        parentFilterView.setOnClickListener(null);
        parentFilterView = null;
        newsLayoutView.setOnClickListener(null);
        newsLayoutView = null;
        reportLayoutView.setOnClickListener(null);
        reportLayoutView = null;
    }
}
