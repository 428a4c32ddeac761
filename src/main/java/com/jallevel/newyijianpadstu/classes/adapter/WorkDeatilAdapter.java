/*
 * Renders each map as an expandable section titled by its chapter_name, whose body is the entries
 * of the map's "child" string list placed one per line. Every section is opened as soon as it is
 * bound.
 */
package com.jallevel.newyijianpadstu.classes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.me.view.Expandablelayout;

import java.util.List;
import java.util.Map;

/**
 * 教师端:学生作业 题目类型合集
 */
public class WorkDeatilAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {


    public WorkDeatilAdapter(List<Map> list) {
        super(R.layout.line_item_work_detail,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Map map) {

        Expandablelayout expandLayout = baseViewHolder.getView(R.id.expanded_menu);
        final String titleRecord = StringUtil.getString(map.get("chapter_name"));
        //设置标题
        expandLayout.setTitleText(titleRecord);
        //设置类型内容
        List<String> strings = (List<String>) map.get("child");
        String conten = "";
        // Every entry, the last one included, ends with a newline, so ["A", "B"] becomes "A\nB\n";
        // an empty list gives an empty body.
        for (String st : strings) {
            conten += st+"\n";
        }
        expandLayout.setContentText(conten);
        expandLayout.setExpand(true);

    }
}
