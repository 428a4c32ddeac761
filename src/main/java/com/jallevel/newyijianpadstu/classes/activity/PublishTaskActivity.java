/*
 * Builds a form for composing homework tasks, queues each finished task as a row in the inherited
 * list, and publishes the queue to chosen students. Four popups drive the form. Picking a subject
 * loads its teaching-assist books. Picking a book and a type (chapter or page) loads either a
 * chapter tree or a page list, and each server response refills a list that an adapter already
 * holds. onAddTask checks the form and turns it into one or more row maps, which setView renders;
 * onPublishTask then opens SelectStudentActivity and, in its callback, uploads all rows with the
 * chosen students before closing the screen.
 */
package com.jallevel.newyijianpadstu.classes.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.AiCorrectApi;
import com.jallevel.newyijianpadstu.api.PadTaskApi;
import com.jallevel.newyijianpadstu.classes.adapter.PageListAdapter;
import com.jallevel.newyijianpadstu.correct.adapter.PublishChapterExpandableAdapter;
import com.jallevel.newyijianpadstu.correct.entity.PublishTaskChapterChildExpandableEntity;
import com.jallevel.newyijianpadstu.correct.entity.PublishTaskChapterExpandableEntity;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 发布作业
 */

public class PublishTaskActivity extends ListActivity {
    @BindView(R.id.publish_task_et_missionType)
    TextView publishTaskEtMissionType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.publish_task_et_taskContent)
    EditText editTaskContent;
    @BindView(R.id.publish_task_et_chooseSubject)
    TextView publishTaskEtChooseSubject;           // 学科
    @BindView(R.id.publish_task_et_chooseLesson)
    TextView publishTaskEtChooseLesson;            // 教辅
    @BindView(R.id.publish_task_et_chooseKnowledge)
    TextView publishTaskEtChooseKnowledge;         // 知识点
    @BindView(R.id.publish_task_et_start_pageNumber)
    TextView publishTaskEtStartPageNumber;         // 起始页
    @BindView(R.id.publish_task_et_endPageNumber)
    TextView publishTaskEtEndPageNumber;           // 结束页
    @BindView(R.id.publish_task_ll_choose_knowledge)
    LinearLayout publishTaskllChooseKnowledge;
    @BindView(R.id.publish_task_ll_pagenum)
    LinearLayout publishTaskllpagenum;

    DropDownMenuAdapter dropDownMenuAdapter;    //选择学科
    PublishChapterExpandableAdapter publishChapterExpandableAdapter;   //教辅章节知识点适配器
    /**
     * Subject, chapter and book popups are built once in createContentView and reused; the page
     * picker is built anew on each click in createPagePop.
     */
    PopupLayout popupLayout, cnknowledgePopupLayout, kyosukePopupLayout;
    DropDownMenuAdapter kyosukeDownMenuAdapter;
    PageListAdapter pageListAdapter;
    /**
     * Backs the chapter adapter; getTeachAssisTotalKnowledge clears and refills this same list
     * object so the adapter keeps seeing it.
     */
    ArrayList<MultiItemEntity> multiItemEntityArrayList = new ArrayList<>();

    /**
     * Filled in parallel by initPage: index i in both lists refers to the same page, with
     * pageNumList holding page_id and showpageNumList holding show_page_id.
     */
    List<Integer> pageNumList = new ArrayList<>();
    List<Integer> showpageNumList = new ArrayList<>();
    /**
     * Stays empty until a subject is chosen or preselected; onChooseLesson refuses to open the
     * book popup while it is empty.
     */
    private String subjectId = "";
    /**
     * Empty means no book is chosen; selectType() and onPageTextClick refuse to go on while it is
     * empty.
     */
    private String teach_assist_id = "";//教辅ID

    private String subjectText = "";
    /**
     * -1 until a type is picked, then the type popup position: 0 for chapters, 1 for pages; it is
     * also sent as push_type.
     */
    private int selectType = -1;
    /**
     * The chosen start and end page_id values, -1 when unset; showStartPage and showendPage hold
     * the show_page_id values from the same list positions.
     */
    private int startPage = -1;
    private int endPage = -1;
    private int showStartPage = -1;
    private int showendPage = -1;
    PopupLayout selectTypePopupLayout;
    DropDownMenuAdapter selectTypeDownMenuAdapter;


    /**
     * The name lists are the data of their dropdown adapters and are changed in place; the map
     * lists are replaced on each response and must stay index-aligned with their names.
     */
    List<String> kyNameList = new ArrayList<>();
    List<Map> kyMapList = new ArrayList<>();
    List<String> classNameList = new ArrayList<>();
    List<Map> classMapList = new ArrayList<>();

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_task);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initSubjectPop("科目");
        initLessonPop("教辅");
        initSelectType("类型");
        initChinesePop("请选择知识点");
    }

    /**
     * Shows the subject popup; its rows appear once the subject request in initSubjectPop has
     * answered.
     */
    public void onChooseTask() {
        popupLayout.show();
    }

    private void initSubjectPop(String title) {
        View view = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        popupLayout = PopupLayout.init(getContext(), view);
        popupLayout.setUseRadius(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TextView tv_class_title = (TextView) view.findViewById(R.id.text_class_title);
        tv_class_title.setText(title);
        RecyclerView recy_class_note = (RecyclerView) view.findViewById(R.id.recycler_work_classnote);
        recy_class_note.setLayoutManager(linearLayoutManager);
        TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();

            }
        });
        // The adapter holds classNameList itself, so onSuccess adds names to that list rather than
        // replacing it.
        dropDownMenuAdapter = new DropDownMenuAdapter(classNameList);
        recy_class_note.setAdapter(dropDownMenuAdapter);
        AiCorrectApi.getScreenSubjectList(getContext(), Session.getClassSubjectId(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                classMapList = (List<Map>) data;
                for (Map map : classMapList) {
                    classNameList.add(StringUtil.getTrim(map.get("subjects_name")));
                }
                // With no subjects nothing is preselected and subjectId stays empty, so
                // onChooseLesson keeps refusing.
                if (classMapList.isEmpty()) {
                    return;
                }
                // Preselects the first subject: with subjects [Math, English], Math is shown and
                // checked and its books are requested at once.
                subjectId = StringUtil.getTrim(classMapList.get(0).get("school_subjects_id"));
                publishTaskEtChooseSubject.setText(classNameList.get(0));
                subjectText = classNameList.get(0);
                dropDownMenuAdapter.ischeck = 0;
                dropDownMenuAdapter.notifyDataSetChanged();
                //获取教辅列表
                getScreenTeachAssistList(subjectId);
            }
        });

        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // The position indexes both classNameList and classMapList, which were filled from
                // the same response in the same order.
                publishTaskEtChooseSubject.setText(classNameList.get(position));
                publishTaskEtChooseLesson.setText("");
                subjectText = classNameList.get(position);
                subjectId = StringUtil.getTrim(classMapList.get(position).get("school_subjects_id"));

                popupLayout.hide();
                // 科目筛选后章节，知识点、类型和页面筛选初始化
                publishChapterExpandableAdapter.knowledgeList.clear();
                publishChapterExpandableAdapter.knowledgeNameList.clear();
                teach_assist_id = "";
                kyosukeDownMenuAdapter.ischeck = -1;
                selectTypeDownMenuAdapter.ischeck= -1;
                publishTaskEtChooseKnowledge.setText("");
                if (selectTypeDownMenuAdapter!=null){
                    selectTypeDownMenuAdapter.ischeck = -1;
                }
                publishTaskEtMissionType.setText("");
                publishTaskEtStartPageNumber.setText("");
                publishTaskEtEndPageNumber.setText("");

                //获取教辅列表
                getScreenTeachAssistList(subjectId);
            }
        });
    }

    private void initLessonPop(String title) {
        View view = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        kyosukePopupLayout = PopupLayout.init(getContext(), view);
        kyosukePopupLayout.setUseRadius(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TextView tv_class_title = (TextView) view.findViewById(R.id.text_class_title);
        tv_class_title.setText(title);
        RecyclerView recy_class_note = (RecyclerView) view.findViewById(R.id.recycler_work_classnote);
        recy_class_note.setLayoutManager(linearLayoutManager);
        TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kyosukePopupLayout.hide();
            }
        });
        // The adapter holds kyNameList, which getScreenTeachAssistList clears and refills in
        // place.
        kyosukeDownMenuAdapter = new DropDownMenuAdapter(kyNameList);
        recy_class_note.setAdapter(kyosukeDownMenuAdapter);
        kyosukeDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                //初始化教辅ID
                teach_assist_id = StringUtil.getTrim(kyMapList.get(position).get("work_book_id"));

                publishTaskEtChooseLesson.setText(kyNameList.get(position));
                publishTaskEtChooseKnowledge.setText("");
                // Chapters chosen before belong to the old book, so both selection lists are
                // emptied and the chapter text cleared.
                publishChapterExpandableAdapter.knowledgeList.clear();   // 教辅筛选后知识点初始化
                publishChapterExpandableAdapter.knowledgeNameList.clear();// 教辅筛选后知识点初始化

                // Reloads data for the new book by the type already picked: the chapter tree for
                // 0, the page list for 1. With no type yet, nothing loads until the type popup
                // handler runs.
                if (selectType != -1) {
                    if (selectType == 0) {
                        getTeachAssisTotalKnowledge(teach_assist_id);
                    } else if (selectType== 1) {
                        // 清除页码筛选
                        initPage();
                    }
                }

               kyosukePopupLayout.hide();
            }
        });
    }

    private void initChinesePop(String title) {
        View view = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        cnknowledgePopupLayout = PopupLayout.init(getContext(), view);
        cnknowledgePopupLayout.setUseRadius(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TextView tv_class_title = (TextView) view.findViewById(R.id.text_class_title);
        tv_class_title.setText(title);
        RecyclerView recy_class_note = (RecyclerView) view.findViewById(R.id.recycler_work_classnote);
        recy_class_note.setLayoutManager(linearLayoutManager);

        TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancel);
        TextView tv_determine = (TextView) view.findViewById(R.id.tv_determine);
        tv_determine.setVisibility(View.VISIBLE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnknowledgePopupLayout.hide();
            }
        });

        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the chosen names with 、 after each one, so [A, B] gives "A、B、". With no
                // names the text becomes empty, which onAddTask treats as no chapters chosen.
                String mKnowledgeStr = "";
                for (String str : publishChapterExpandableAdapter.knowledgeNameList) {
                    mKnowledgeStr += str + "、";
                }
                publishTaskEtChooseKnowledge.setText(mKnowledgeStr);
                cnknowledgePopupLayout.hide();
            }
        });
        // Built over multiItemEntityArrayList, which stays the same list object for the life of
        // the screen.
        publishChapterExpandableAdapter = new PublishChapterExpandableAdapter(multiItemEntityArrayList);
        recy_class_note.setAdapter(publishChapterExpandableAdapter);

    }


    private void initSelectType(String title) {
        View view = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        selectTypePopupLayout = PopupLayout.init(getContext(), view);
        selectTypePopupLayout.setUseRadius(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        TextView tv_class_title = (TextView) view.findViewById(R.id.text_class_title);
        tv_class_title.setText(title);
        RecyclerView recy_class_note = (RecyclerView) view.findViewById(R.id.recycler_work_classnote);
        recy_class_note.setLayoutManager(linearLayoutManager);
        TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTypePopupLayout.hide();
            }
        });

        // The position in this fixed list becomes selectType and later push_type: 0 for 章节, 1 for
        // 页码.
        List<String> typeList = Arrays.asList("章节","页码");
        selectTypeDownMenuAdapter = new DropDownMenuAdapter(typeList);
        recy_class_note.setAdapter(selectTypeDownMenuAdapter);
        selectTypeDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                selectTypePopupLayout.hide();
                selectType = position;
                // Each case shows its own input row, hides the other and loads data for the
                // current book. selectType() opens this popup only once a book id is set.
                switch (position) {
                    case 0:
                        publishTaskllChooseKnowledge.setVisibility(View.VISIBLE);
                        publishTaskllpagenum.setVisibility(View.GONE);
                        publishTaskEtMissionType.setText("章节");
                        getTeachAssisTotalKnowledge(teach_assist_id);
                        break;
                    case 1:
                        publishTaskllChooseKnowledge.setVisibility(View.GONE);
                        publishTaskllpagenum.setVisibility(View.VISIBLE);
                        publishTaskEtMissionType.setText("页码");
                        initPage();
                        break;
                }
            }
        });
    }


    /**
     * Loads the books of a subject for the current class; kyMapList is replaced by the response,
     * while kyNameList is cleared and refilled for the adapter that holds it.
     */
    public void getScreenTeachAssistList(String subjectId) {
        PadTaskApi.getScreenTeachAssistList(getContext(), Session.getClassId(), subjectId, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                kyMapList = (List<Map>) data;
                kyNameList.clear();
                for (Map map : kyMapList) {
                    kyNameList.add(StringUtil.getTrim(map.get("name")));
                }
                kyosukeDownMenuAdapter.notifyDataSetChanged();
            }
        });
    }


    public void onChooseLesson() {
        // subjectId is set by the first subject preselect or by a pick in the subject popup.
        if (subjectId.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择科目");
            return;
        }
        kyosukePopupLayout.show();
    }

    public void onOpenKnowledge() {
        if (publishTaskEtChooseLesson.getText().equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择教辅");
            return;
        }
        cnknowledgePopupLayout.show();

    }

    public void selectType() {
        // A type needs a book, because both types load data by teach_assist_id.
        if (teach_assist_id.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择教辅");
            return;
        }
        selectTypePopupLayout.show();
    }


    /**
     * Both time handlers pass 1 as isStartOrEnd, the only value setDateTime acts on; the second
     * argument picks the start (0) or the end (1).
     */
    public void onStartTime() {
        setDateTime(1, 0);
    }

    public void onEndTime() {
        setDateTime(1, 1);
    }

    // 选择教辅页码
    public void onPageTextClick(View view) {
        // Both page fields open the same picker over show page numbers; the view id decides
        // whether the pick sets the start (0) or the end (1).
        if (teach_assist_id.equals("")) {
            MsgUtil.showMsg(getContext(), "请先选择教辅");
            return;
        }
        if (view.getId() == R.id.publish_task_et_start_pageNumber) {
            setPageNum(showpageNumList, 0);
        } else {
            setPageNum(showpageNumList, 1);
        }

    }

    /**
     * Clears both chosen pages before requesting the book's pages, so onAddTask refuses a page
     * task until new pages are picked; the page lists keep their old contents until the response
     * replaces them.
     */
    private void initPage() {
        publishTaskEtStartPageNumber.setText("");
        publishTaskEtEndPageNumber.setText("");
        startPage = -1;
        endPage = -1;
        showStartPage = -1;
        showendPage = -1;
        PadTaskApi.getScreenTeachAssistPageList(getContext(), teach_assist_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                List<Map> bookPageList = (List<Map>) data;
                pageNumList.clear();
                showpageNumList.clear();
                for (Map map : bookPageList) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric page_id or
                    // show_page_id, and nothing in this callback catches it.
                    int page_id = Integer.parseInt(StringUtil.getString(map.get("page_id")));
                    int showpageid = Integer.parseInt(StringUtil.getString(map.get("show_page_id")));
                    pageNumList.add(page_id);
                    showpageNumList.add(showpageid);
                }
            }
        });
    }



    /**
     * Loads the chapter tree of a book: the response is a map whose child entry holds the
     * top-level chapters, which generateData converts.
     */
    public void getTeachAssisTotalKnowledge(String teach_id) {
        PadTaskApi.getTeachAssistTotalChapter(getContext(), teach_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                try {
                    // The list is cleared before parsing, so if parsing throws, the exception is
                    // caught and dropped and the popup shows no chapters.
                    multiItemEntityArrayList.clear();
                    Map bookChapterMap = (Map) data;
                    List<Map> bookChapterList = (List<Map>) bookChapterMap.get("child");
                    multiItemEntityArrayList.addAll(generateData(bookChapterList));
                    publishChapterExpandableAdapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
            }

        });
    }


    /**
     * 添加作业任务
     */
    public void onAddTask() {
        String mTaskDesc;
        // An empty description becomes 无备注说明.
        if (editTaskContent.getText().length() == 0) {
            mTaskDesc = "无备注说明";
        } else {
            mTaskDesc = editTaskContent.getText().toString();
        }

        // Both times must be set; setDateTime already clears an end time that falls before the
        // start.
        if (StringUtil.getTrim(tvStartTime.getText()).equals("")) {
            MsgUtil.showMsg(getContext(), "请选择作业开始时间");
            return;
        }
        if (StringUtil.getTrim(tvEndTime.getText()).equals("")) {
            MsgUtil.showMsg(getContext(), "请选择作业结束时间");
            return;
        }
        if (publishTaskEtChooseSubject.getText().length() == 0) {
            MsgUtil.showMsg(getContext(), "请选择科目");
            return;
        }
        if (publishTaskEtChooseLesson.getText().length() == 0) {
            MsgUtil.showMsg(getContext(), "请选择教辅");
            return;
        }

        // Any selectType other than 0, including -1 when no type was picked, goes through the page
        // checks, so without a type the task is refused for missing pages.
        if (selectType != 0) {
            if (startPage == -1) {
                MsgUtil.showMsg(getContext(), "请输入页码");
                return;
            }
            if (endPage == -1) {
                MsgUtil.showMsg(getContext(), "请输入页码");
                return;
            }
            // These are page_id values: start 12 with end 10 is refused.
            if (endPage < startPage) {
                MsgUtil.showMsg(getContext(), "结束页码不能小于起始页");
                return;
            }
        } else {
            if (publishTaskEtChooseKnowledge.getText().length() == 0) {
                MsgUtil.showMsg(getContext(), "请选择章节知识点");
                return;
            }
        }

        if (selectType == 0) {
            // Chapter mode adds one row per chosen chapter, pairing knowledgeList and
            // knowledgeNameList by index, so both must have the same length; three chapters give
            // three rows with the same times and content.
            for (int i = 0; i < publishChapterExpandableAdapter.knowledgeList.size(); i++) {
                Map mapAdd = setDataMap(mTaskDesc);
                mapAdd.put("chapter_id", publishChapterExpandableAdapter.knowledgeList.get(i));
                mapAdd.put("chapter_name", publishChapterExpandableAdapter.knowledgeNameList.get(i));
                adapter.getList().add(mapAdd);
            }
        } else {
            // Page mode adds one row with two arrays: page holds the page_id range and showPage
            // the show_page_id range; start 12 and end 14 give page [12, 13, 14].
            Map mapAdd = setDataMap(mTaskDesc);
            String[] array1 = getDataList(showStartPage,showendPage);
            mapAdd.put("page", getDataList(startPage,endPage));
            mapAdd.put("showPage", array1);
            adapter.getList().add(mapAdd);
        }
        adapter.notifyDataSetChanged();


        // Only the visible texts are reset; ids, selectType and page fields keep their values. The
        // subject and book texts become empty, so the next onAddTask refuses until they are picked
        // again.
        clearText();
    }

    @NonNull
    private Map setDataMap(String mTaskDesc) {
        Map mapAdd = new Hashtable();
        mapAdd.put("content", mTaskDesc);
        mapAdd.put("start_time", tvStartTime.getText().toString());
        mapAdd.put("end_time", tvEndTime.getText().toString());
        mapAdd.put("school_class_id", Session.getClassId());
        mapAdd.put("school_class_subjects_id", Session.getClassSubjectId());
        mapAdd.put("work_book_id", teach_assist_id);
        mapAdd.put("school_subjects_id", subjectId);
        // 标题科目名称
        mapAdd.put("title", publishTaskEtChooseSubject.getText() + " " + publishTaskEtChooseLesson.getText());
        mapAdd.put("push_type", selectType);
        return mapAdd;
    }

    @NonNull
    private String[] getDataList(int startpage,int endPage) {
        String result = "";
        for (int i = startpage; i <= endPage; i++) {
            if (i == endPage) {
                result += i;
            } else {
                result += i + ",";
            }
        }
        String[] array = result.split(",");
        return array;
    }

    private void clearText() {
        editTaskContent.setText("");
        tvStartTime.setText("");
        tvEndTime.setText("");
        publishTaskEtStartPageNumber.setText("");
        publishTaskEtEndPageNumber.setText("");

        publishTaskEtChooseSubject.setText("");
        publishTaskEtChooseLesson.setText("");
        publishTaskEtChooseKnowledge.setText("");
        publishTaskEtMissionType.setText("");

    }

    private void setPageNum(List<Integer> pageNumList, int page) {
        // With no pages, for example before initPage's response arrives or for a book without
        // pages, only a message is shown.
        if (pageNumList.size() > 0) {
            createPagePop(pageNumList, page);
        } else {
            MsgUtil.showMsg(getContext(), "页码为空");
        }
    }

    private void createPagePop(final List<Integer> pageNumList, final int page) {
        // A new popup and a new adapter are built on every call; pageListAdapter refers to the
        // latest one.
        View view = View.inflate(this, R.layout.pop_student_list_layout, null);
        final PopupLayout popupLayout = PopupLayout.init(this, view);
        final RecyclerView recy_clasee = (RecyclerView) view.findViewById(R.id.recy_clasee);
        TextView tv_select_close = (TextView) view.findViewById(R.id.tv_select_close);
        tv_select_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.dismiss();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recy_clasee.setLayoutManager(gridLayoutManager);
        // The parameter pageNumList hides the field: it holds show page numbers, while
        // PublishTaskActivity.this.pageNumList gives the page_id at the same position.
        pageListAdapter = new PageListAdapter(pageNumList);
        pageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //0为起始页，1为结束页
                if (page == 0) {
                    // Picking a start resets the end, so the end is always checked against the
                    // current start.
                    publishTaskEtStartPageNumber.setText(pageNumList.get(position) + "");
                    startPage = PublishTaskActivity.this.pageNumList.get(position);
                    showStartPage = showpageNumList.get(position);
                    publishTaskEtEndPageNumber.setText("");
                    endPage = -1;
                    showendPage = -1;
                } else {
                    if (TextUtils.isEmpty(publishTaskEtStartPageNumber.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择起始页");
                        return;
                    }

                    // Both sides are show page numbers: the clicked value and the start text,
                    // which was set from the same list.
                    if (pageNumList.get(position) < Integer.parseInt(StringUtil.getString(publishTaskEtStartPageNumber.getText()))) {
                        MsgUtil.showMsg(getContext(), "结束页不能小于开始页");
                        return;
                    }

                    publishTaskEtEndPageNumber.setText(pageNumList.get(position) + "");
                    endPage = PublishTaskActivity.this.pageNumList.get(position);
                    showendPage = showpageNumList.get(position);
                }

                popupLayout.dismiss();
            }
        });
        recy_clasee.setAdapter(pageListAdapter);
        popupLayout.setCancelable(true);
        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }


    /**
     * 发布作业任务
     */
    public void onPublishTask() {
        // The count is the number of queued rows, each added by onAddTask.
        if (adapter.getCount() == 0) {
            MsgUtil.showMsg(getContext(), "请添加任务");
            return;
        }

        // With two or more rows the user is asked whether to merge them; the two listeners pass
        // "0" and "1" as isMerge. A single row is sent with "0" without asking.
        if (adapter.getCount() >= 2) {
            HSHAlertDialog.showDialog(getContext(), "发布提示", "是否要将多个任务合并成一个发布？", "否", "是", false
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            nextStep("0");
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            nextStep("1");
                        }
                    });
        } else {
            nextStep("0");
        }
    }

    private void nextStep(final String isMerge) {
        // Opens the student picker for the current class; its callback receives the chosen
        // students as a list of maps, and the upload starts only then.
        NavigatorUtil.openActivity(getContext(), SelectStudentActivity.class, Session.getClassId()
                , new com.jallevel.core.common.callback.Callback() {
                    @Override
                    public void onCallback(Object data) {
                        // 选择学生callback
                        final List<Map> list = (List<Map>) data;

                        List<Map> maps = adapter.getList();

                        // Removes these two keys from every queued row, where present, before the
                        // rows are uploaded.
                        for (int i = 0; i < maps.size(); i++) {
                            maps.get(i).remove("subject_text");
                            maps.get(i).remove("lession_text");
                        }

                        //上传后台接口
                        PadTaskApi.createWorkTask(getContext()
                                , adapter.getList()
                                , isMerge
                                , list, new OnActionListener() {
                                    @Override
                                    public void onSuccess(String msg, Object data) {
                                        // On success the queue is emptied and the screen closes.
                                        MsgUtil.showToastSuccess(getContext(), "发布成功");
                                        adapter.clear();
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * 设置日期或时间
     *
     * @param isStartOrEnd 作业任务
     * @param type         0-开始时间 1-结束时间
     */
    private void setDateTime(final int isStartOrEnd, final int type) {
        new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only isStartOrEnd 1 is handled. Choosing an end while no start is set is
                // refused, and the end text stays as it was.
                if (isStartOrEnd == 1) {
                    if (type == 0) {
                        tvStartTime.setText(DateUtil.getDateString(date));
                    } else {
                        if (TextUtils.isEmpty(tvStartTime.getText())) {
                            MsgUtil.showMsg(getContext(), "请先选择开始时间");
                            return;
                        }
                        tvEndTime.setText(DateUtil.getDateString(date));
                    }

                    // Runs after either time is set. A result of 1 is treated as the end being
                    // before the start, and the end text is then cleared, so its hint prompts again.
                    if (DateUtil.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 1) {
                        MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                        tvEndTime.setText("");
                    }
                }
            }

        })
                .setContentTextSize(18)
                .setTitleSize(20)
                .setSubCalSize(18)
                .build()
                .show();
    }


    /**
     * 教辅知识点
     */
    private ArrayList<MultiItemEntity> generateData(List<Map> list) {
        // Turns the chapter list into a two-level tree: each entry becomes a top node with its
        // title and id, and its child entries, if any, become sub items. Top-level values go
        // through StringUtil.getTrim, but child values call toString(), so a missing child name or
        // id throws NullPointerException, which getTeachAssisTotalKnowledge catches.
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            //一级节点
            PublishTaskChapterExpandableEntity chapterExpandableEntity = new PublishTaskChapterExpandableEntity();
            chapterExpandableEntity.setTitle(StringUtil.getTrim(list.get(i).get("work_book_chapter_name")));
            chapterExpandableEntity.setApp_knowledge_id(StringUtil.getTrim(list.get(i).get("work_book_chapter_id")));
            List<Map> level1list = (List<Map>) list.get(i).get("child");
            if (level1list == null) {
                res.add(chapterExpandableEntity);
            } else {
                for (int j = 0; j < level1list.size(); j++) {
                    //二级节点
                    PublishTaskChapterChildExpandableEntity chapterChildExpandableEntity = new PublishTaskChapterChildExpandableEntity();
                    chapterChildExpandableEntity.setTitle(level1list.get(j).get("work_book_chapter_name").toString());
                    chapterChildExpandableEntity.setApp_knowledge_id(level1list.get(j).get("work_book_chapter_id").toString());
                    chapterExpandableEntity.addSubItem(chapterChildExpandableEntity);
                }
                res.add(chapterExpandableEntity);
            }
        }
        return res;
    }

    @Override
    protected void setView(View view, Map data) {
        TextView publish_task_tv_time = (TextView) view.findViewById(R.id.publish_task_tv_time);
        TextView publish_task_tv_no = (TextView) view.findViewById(R.id.tv_task_no);
        HSHTextView publish_task_title = (HSHTextView) view.findViewById(R.id.publish_task_tv_title);
        HSHTextView publish_task_subtitle = (HSHTextView) view.findViewById(R.id.publish_task_subtitle);
        publish_task_title.setText("作业描述：" + StringUtil.getTrim(data.get("content")));
        if (Integer.parseInt(StringUtil.getString(data.get("push_type"))) == 0) {
            publish_task_subtitle.setText("知识点：" + data.get("chapter_name"));
        } else {
            publish_task_subtitle.setText("页码：" + Arrays.toString((String[])data.get("showPage")));
        }

        // The start and end times are the texts copied into the row by setDateMap when the task
        // was added.
        publish_task_tv_time.setText("任务期限：" + data.get("start_time") + " ~ " + data.get("end_time"));
    }

    @Override
    protected String getActivityStringTitle() {
        return "发布作业";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tasks_publish_task_fragment_item;
    }
}
