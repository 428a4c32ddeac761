/* Backend stand-in, wrong-question book: the questions a student got wrong (from the marks), review papers made from them, similar questions and the weekly and monthly score-improvement papers. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jallevel.stubserver.StubServer.*;

class ErrorBookArea {
    /** One row per question with a wrong item in the student's marks, the newest mark first. */
    static List<JSONObject> wrongs(String child) {
        Map<String, JSONObject> by = new LinkedHashMap<>();
        for (JSONObject m : Marks.ALL.values()) {
            if (!m.getString("user").equals(child)) continue;
            for (JSONObject p : Marks.pageList(m.getString("kind"), m.getString("id")))
                for (JSONObject q : Books.questions(p.getIntValue("page_id"))) {
                    int fail = 0;
                    for (Object i : q.getJSONArray("items")) if ("0".equals(m.getJSONObject("r").getString(((JSONObject) i).getString("item_id")))) fail++;
                    JSONObject old = by.get(q.getString("subject_id"));
                    if (fail == 0 || old != null && old.getString("create_date").compareTo(m.getString("date")) > 0) continue;
                    q.putAll(row("all_num", q.getJSONArray("items").size(), "false_num", fail, "create_date", m.getString("date"), "task_type", "0",
                            "subjects_type", CorrectArea.subjectsType(q.getString("school_subjects_id")), "reason", "1", "grasp", "0", "error_question_id", q.get("subject_id")));
                    q.remove("items");
                    by.put(q.getString("subject_id"), q);
                }
        }
        return CorrectArea.newest(new ArrayList<>(by.values()));
    }

    static boolean any(List<String> want, String v) { return want.isEmpty() || want.contains(v); }

    static JSONObject wrongItem(Object subjectId) {
        JSONObject q = Books.question(subjectId), p = Books.page(q.getIntValue("page_id"));
        return row("subject_id", q.get("subject_id"), "teach_assist_id", q.get("teach_assist_id"), "error_question_id", q.get("subject_id"), "title_name", q.get("title_name"),
                "code_width", p.get("code_width"), "code_height", p.get("code_height"), "listBg", p.get("thumb"), "video_src", q.get("video_src"),
                "coordinate_start", q.get("coordinate_start"), "coordinate_end", q.get("coordinate_end"), "data", q.get("items"));
    }

    static JSONObject paper(Req r) {
        JSONObject p = r.s("app_paper_id").isEmpty() ? find("papers", "qr_code", r.s("qr_code")) : find("papers", "app_paper_id", r.s("app_paper_id"));
        if (p == null) throw new Fail("试卷不存在");
        return p;
    }

    static String full(String path) { return path.startsWith("http") ? path : url(path); }

    static JSONObject similar(String subjectId, int k) {
        JSONObject q = Books.question(subjectId);
        return row("analogy_teach_subject_id", subjectId + k, "subject_id", subjectId, "difficulty", "1", "title_type", "1",
                "title", "<p>类题" + k + "：" + q.getString("title_name") + "（" + q.getString("question_type") + "）</p>", "answer_type", "1",
                "answer", "<p>答案：" + (Integer.parseInt(subjectId) % 97 + k) + "</p>");
    }

    static LocalDate date(String s) {
        try {
            String[] p = s.trim().split("[- ]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (Exception e) {
            return LocalDate.now();
        }
    }

    static List<JSONObject> analogy(Req r, String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : where("analogy_papers", "app_user_id", r.child()))
            if (p.getString("type").equals(type) && p.getString("school_subjects_id").equals(r.s("school_subjects_id"))) l.add(p);
        return CorrectArea.newest(l);
    }

    static Object periodPaper(Req r, String type) {
        String until = date(r.s("date")) + " 23:59:59";
        List<JSONObject> l = analogy(r, type);
        for (int i = 0; i < l.size(); i++)
            if (l.get(i).getString("create_date").compareTo(until) <= 0)
                return row("paper", l.get(i), "previous_paper_id", i + 1 < l.size() ? l.get(i + 1).getString("analogy_paper_id") : "");
        return row("paper", row(), "previous_paper_id", "");
    }

    static void register() {
        on("wrong/book/get_wrong_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject w : wrongs(r.child()))
                if (CorrectArea.keep(r, w, "title_name", "name") && any(r.list("question_type"), w.getString("question_type")) && any(r.list("label"), w.getString("label"))
                        && any(r.list("question_knowledge_id"), w.getString("question_knowledge_id"))) l.add(w);
            return r.page(l);
        });
        on("wrong/book/get_wrong_item_attribute", r -> {
            List<String> types = new ArrayList<>();
            List<JSONObject> know = new ArrayList<>();
            for (JSONObject w : wrongs(r.child())) {
                if (!r.s("school_subjects_id").isEmpty() && !r.s("school_subjects_id").equals(w.getString("school_subjects_id"))) continue;
                if (!types.contains(w.getString("question_type"))) types.add(w.getString("question_type"));
                JSONObject k = row("question_knowledge_id", w.get("question_knowledge_id"), "question_knowledge_name", w.get("question_knowledge_name"));
                if (!know.contains(k)) know.add(k);
            }
            return row("question_type", types, "label", t("labels"), "knowledge_data", know);
        });
        on("wrong/book/get_wrong_question_item", r -> wrongItem(r.s("subject_id")));
        on("wrong/book/get_wrong_question_item_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : r.p.getJSONArray("wrong_subject_list")) l.add(wrongItem(((JSONObject) o).get("subject_id")));
            return l;
        });
        on("wrong/book/create_paper", r -> {
            if (r.s("title").isEmpty()) throw new Fail("请输入名称");
            JSONArray items = new JSONArray();
            for (Object o : r.p.getJSONArray("wrong_subject_item_list")) {
                JSONObject i = row("app_paper_subject_id", String.valueOf(items.size() + 1), "is_right", "");
                i.putAll((JSONObject) o);
                items.add(i);
            }
            if (items.isEmpty()) throw new Fail("请选择题目");
            JSONObject p = row("app_paper_id", newId("papers", "app_paper_id"), "app_user_id", r.child(), "title", r.s("title"), "school_subjects_id", r.s("school_subjects_id"),
                    "thumb", r.s("thumb"), "qr_code", r.s("qr_code"), "is_correct", "0", "create_date", now(), "items", items);
            t("papers").add(p);
            return row("app_paper_id", p.get("app_paper_id"));
        });
        on("wrong/book/get_paper_page", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : where("papers", "app_user_id", r.child()))
                if (CorrectArea.keep(r, p, "title", "title")
                        && (r.s("is_correct").isEmpty() || r.s("is_correct").equals(p.getString("is_correct"))))
                    l.add(row("app_paper_id", p.get("app_paper_id"), "title", p.get("title"), "thumb", full(p.getString("thumb")), "create_date", p.get("create_date"),
                            "is_correct", p.get("is_correct"), "school_subjects_id", p.get("school_subjects_id")));
            return r.page(CorrectArea.newest(l));
        });
        on("wrong/book/get_paper_item", r -> {
            JSONObject p = paper(r);
            List<JSONObject> l = new ArrayList<>();
            for (Object o : p.getJSONArray("items")) {
                JSONObject i = (JSONObject) o, it = Books.item(i.get("subject_item_id"));
                l.add(row("app_paper_subject_id", i.get("app_paper_subject_id"), "remark", i.get("remark"), "is_right", i.get("is_right"),
                        "title", url("upload/question/" + Long.parseLong(it.getString("item_id")) / 10 + ".png"), "show_answer_type", it.get("show_answer_type"), "show_answer", it.get("show_answer")));
            }
            return row("paper", row("app_paper_id", p.get("app_paper_id"), "title", p.get("title"), "is_correct", p.get("is_correct")), "subject_item", l);
        });
        on("wrong/book/correct_paper", r -> {
            JSONObject p = paper(r);
            for (Object o : r.p.getJSONArray("subject_item_list"))
                for (Object i : p.getJSONArray("items"))
                    if (((JSONObject) i).getString("app_paper_subject_id").equals(((JSONObject) o).getString("app_paper_subject_id"))) ((JSONObject) i).put("is_right", ((JSONObject) o).getString("is_right"));
            p.put("is_correct", "1");
            return null;
        });
        on("wrong/book/delete_paper", r -> {
            for (String id : r.list("paper_ids")) t("papers").remove(find("papers", "app_paper_id", id));
            return null;
        });
        on("common/upload_stu_report_pdf", r -> {
            if (lookup(FILES, r.s("path")) == null) throw new Fail("文件不存在");
            return row("url", full(r.s("path")));
        });
        on("analogy/get_subject", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (int k = 1; k <= 3; k++) l.add(similar(r.s("error_question_id"), k));
            return row("subject_list", l);
        });
        on("analogy/get_change_subject", r -> {
            String id = r.s("analogy_teach_subject_id");
            return similar(r.s("subject_id"), id.isEmpty() ? 1 : (id.charAt(id.length() - 1) - '0') % 3 + 1);
        });
        on("analogy/get_daily_paper", r -> periodPaper(r, "0"));
        on("analogy/get_weekly_paper", r -> periodPaper(r, "1"));
        on("analogy/get_monthly_paper", r -> periodPaper(r, "2"));
        on("analogy/get_paper_date", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : analogy(r, r.s("type"))) {
                LocalDate d = date(p.getString("create_date"));
                if (d.getYear() == r.i("year", 0) && d.getMonthValue() == r.i("month", 0)) l.add(row("day", String.format("%02d", d.getDayOfMonth())));
            }
            return l;
        });
        on("analogy/share_paper", r -> {
            if (find("analogy_papers", "analogy_paper_id", r.s("analogy_paper_id")) == null) throw new Fail("试卷不存在");
            return "http://share.example/analogy-paper/h5/?analogy_paper_id=" + r.s("analogy_paper_id");
        });
    }
}
