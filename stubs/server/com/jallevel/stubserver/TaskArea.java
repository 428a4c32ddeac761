/* Backend stand-in, homework tasks: the teacher picks a workbook's chapters or pages, publishes tasks to students, lists and deletes them. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.jallevel.stubserver.StubServer.*;

class TaskArea {
    /** The tasks of the teacher's class-subjects (or of one), with their marking figures. */
    static List<JSONObject> teacherTasks(Req r, String csId) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t("tasks")) {
            JSONObject t = (JSONObject) o, cs = find("class_subjects", "school_class_subjects_id", t.getString("school_class_subjects_id"));
            if (csId.isEmpty() ? cs == null || !cs.getString("teacher_id").equals(r.myId()) : !csId.equals(t.getString("school_class_subjects_id"))) continue;
            if (!r.s("school_subjects_id").isEmpty() && !r.s("school_subjects_id").equals(t.getString("school_subjects_id")) || !t.getString("title").contains(r.s("name"))) continue;
            String id = t.getString("app_task_id");
            List<JSONObject> ms = CorrectArea.marked("w", id);
            double max = 0, sum = 0;
            int good = 0, pass = 0, all = Marks.students("w", id).size();
            for (JSONObject m : ms) {
                double p = Marks.proportion(m);
                max = Math.max(max, p);
                sum += p;
                if (p >= 85) good++;
                if (p >= 60) pass++;
            }
            int n = ms.size();
            JSONObject row = row();
            row.putAll(t);
            row.putAll(row("name", ClassesArea.klass(t.getString("school_class_id")).get("name"), "subjects_type", CorrectArea.subjectsType(t.getString("school_subjects_id")),
                    "students_num", all, "total_num", all, "correct_num", n, "un_correct_num", all - n, "max_proportion", n == 0 ? null : max,
                    "average", n == 0 ? 0 : sum / n, "excellent_proportion", n == 0 ? 0 : good * 100.0 / n, "pass_proportion", n == 0 ? 0 : pass * 100.0 / n));
            l.add(row);
        }
        return CorrectArea.newest(l);
    }

    static void register() {
        on("task/get_task_page", r -> r.page(teacherTasks(r, r.s("school_class_subjects_id"))));
        on("task/get_screen_teach_assist_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("books")) {
                JSONObject b = (JSONObject) o;
                if (b.getString("type").equals("1") && b.getJSONArray("classes").contains(r.s("school_class_id"))
                        && (r.s("school_subjects_id").isEmpty() || r.s("school_subjects_id").equals(b.getString("school_subjects_id"))))
                    l.add(row("work_book_id", b.get("teach_assist_id"), "teach_assist_id", b.get("teach_assist_id"), "name", b.get("name")));
            }
            return l;
        });
        on("task/get_teach_assist_total_chapter", r -> row("work_book_id", r.s("work_book_id"), "child", Books.chapters(Books.book(r.s("work_book_id")))));
        on("task/get_screen_teach_assist_page_list", r -> {
            JSONObject b = Books.book(r.s("work_book_id"));
            return Books.pages(b, Books.all(b));
        });
        on("task/create_work_task", r -> {
            JSONArray rows = r.p.getJSONArray("task_list");
            List<String> kids = r.list("child_ids");
            if (rows == null || rows.isEmpty()) throw new Fail("请添加任务");
            if (kids.isEmpty()) throw new Fail("所选人数不能为空");
            List<JSONObject> made = new ArrayList<>(), merged = new ArrayList<>();
            for (Object o : rows) {
                JSONObject x = (JSONObject) o, b = Books.book(x.getString("work_book_id"));
                List<Integer> pages = new ArrayList<>();
                List<String> shown = new ArrayList<>();
                if (x.containsKey("chapter_id")) {
                    for (JSONObject c : Books.chapters(b)) for (Object k : c.getJSONArray("child"))
                        if (((JSONObject) k).getString("work_book_chapter_id").equals(x.getString("chapter_id"))) pages.addAll(((JSONObject) k).getJSONArray("pages").toJavaList(Integer.class));
                    shown.add(x.getString("chapter_name"));
                } else {
                    for (Object p : x.getJSONArray("page")) pages.add(Integer.parseInt(String.valueOf(p)) % 10);
                    shown.add("第" + x.getJSONArray("showPage").getString(0) + "-" + x.getJSONArray("showPage").getString(x.getJSONArray("showPage").size() - 1) + "页");
                }
                if (pages.isEmpty()) throw new Fail("该知识点没有页码");
                made.add(row("app_task_id", "", "title", x.getString("title"), "sub_title", String.join("、", shown), "task_type", "0",
                        "school_class_id", x.get("school_class_id"), "school_class_subjects_id", x.get("school_class_subjects_id"), "school_subjects_id", x.get("school_subjects_id"),
                        "work_book_id", x.get("work_book_id"), "pages", pages, "content", x.get("content"), "start_time", x.get("start_time"), "end_time", x.get("end_time"),
                        "create_date", now(), "child_ids", kids));
                merged.add(row("name", x.getString("title"), "chapter_name", x.containsKey("chapter_id") ? x.getString("chapter_name") : "页码", "child", shown));
            }
            if ("1".equals(r.s("is_merge")) && made.size() > 1) {
                JSONObject m = made.get(0);
                List<String> subs = new ArrayList<>();
                for (JSONObject x : made) {
                    subs.add(x.getString("sub_title"));
                    for (Object p : x.getJSONArray("pages")) if (!m.getJSONArray("pages").contains(p) && x.getString("work_book_id").equals(m.getString("work_book_id"))) m.getJSONArray("pages").add(p);
                }
                m.putAll(row("task_type", "2", "title", JSON.toJSONString(merged), "sub_title", String.join("、", subs)));
                made = made.subList(0, 1);
            }
            for (JSONObject x : made) {
                x.put("app_task_id", newId("tasks", "app_task_id"));
                t("tasks").add(x);
            }
            return null;
        });
        on("task/delete_task", r -> {
            JSONObject t = Marks.task(r.s("task_id"));
            t("tasks").remove(t);
            Marks.ALL.values().removeIf(m -> m.getString("kind").equals("w") && m.getString("id").equals(r.s("task_id")));
            return null;
        });
    }
}
