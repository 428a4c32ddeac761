/* Backend stand-in, marking: the student's marked homework and exams, the teacher's marking of them with the pen, and the class reports. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.jallevel.stubserver.StubServer.*;

class CorrectArea {
    static String subjectsType(String subjectId) {
        JSONObject s = find("subjects", "school_subjects_id", subjectId);
        return s == null ? "" : s.getString("subjects_type");
    }

    static List<String> thumbs(String kind, String id) {
        List<String> l = new ArrayList<>();
        for (JSONObject p : Marks.pageList(kind, id)) l.add(p.getString("thumb"));
        return l;
    }

    /** A homework row for the student's lists and its detail card. */
    static JSONObject workRow(JSONObject t, String child) {
        JSONObject m = Marks.get("w", t.getString("app_task_id"), child, false), s = find("subjects", "school_subjects_id", t.getString("school_subjects_id"));
        JSONObject o = row();
        o.putAll(t);
        o.putAll(row("correct_work_id", m == null ? "" : m.getString("key"), "status", m == null ? "0" : "1", "type", m == null ? "0" : "1",
                "subjects_type", s.getString("subjects_type"), "subjects_name", s.getString("name"), "question_exam_id", "",
                "listbg", thumbs("w", t.getString("app_task_id"))));
        return o;
    }

    static JSONObject examRow(JSONObject e, String child) {
        JSONObject m = Marks.get("e", e.getString("question_exam_id"), child, false), s = find("subjects", "school_subjects_id", e.getString("school_subjects_id"));
        JSONObject o = row();
        o.putAll(e);
        o.putAll(row("name", e.getString("exam_name"), "title", e.getString("exam_name"), "task_type", "1", "app_task_id", "",
                "status", m == null ? "0" : "1", "subjects_type", s.getString("subjects_type"), "subjects_name", s.getString("name"),
                "listbg", thumbs("e", e.getString("question_exam_id"))));
        return o;
    }

    /** Whether a row matches the subject, the dates and the search text (in param) sent. */
    static boolean keep(Req r, JSONObject o, String nameKey, String param) {
        return (r.s("school_subjects_id").isEmpty() || r.s("school_subjects_id").equals(o.getString("school_subjects_id")))
                && inDates(o.getString("create_date"), r.s("begin_date"), r.s("end_date")) && o.getString(nameKey).contains(r.s(param));
    }

    static <T extends JSONObject> List<T> newest(List<T> l) {
        l.sort(Comparator.comparing((JSONObject o) -> o.getString("create_date")).reversed());
        return l;
    }

    /** The users of a list of ids as {app_user_id, user_name, user_no, serial_no}. */
    static JSONObject student(String id, String classId) {
        JSONObject u = user(id), m = null;
        for (JSONObject x : where("members", "app_user_id", id)) if (x.getString("school_class_id").equals(classId)) m = x;
        return row("app_user_id", id, "user_name", u.getString("user_name"), "user_no", u.getString("user_no"), "serial_no", m == null ? "" : m.getString("serial_no"));
    }

    /** What the marking screens load: the students with their scores, and the pages with their items. */
    static JSONObject correctInfo(String kind, String id, String classId, String idKey) {
        List<JSONObject> students = new ArrayList<>();
        for (String u : Marks.students(kind, id)) {
            JSONObject s = student(u, classId), m = Marks.get(kind, id, u, false);
            s.put("status", m == null ? "-1" : "1");
            if (m != null && kind.equals("e")) s.put("total_score", Marks.dec(Marks.score(m)));
            students.add(s);
        }
        JSONObject b = Marks.book(kind, id);
        List<JSONObject> pages = Marks.pageList(kind, id);
        for (JSONObject p : pages) {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject q : Books.questions(p.getIntValue("page_id")))
                for (Object i : q.getJSONArray("items")) {
                    JSONObject c = row(idKey, ((JSONObject) i).getString("item_id"), "subject_id", b.getString("teach_assist_id"), "press_id", "1");
                    c.put("item_coordinate_start", ((JSONObject) i).get("item_coordinate_start"));
                    c.put("item_coordinate_end", ((JSONObject) i).get("item_coordinate_end"));
                    c.put("page_id", p.get("page_id"));
                    items.add(c);
                }
            p.put("subject_item", items);
        }
        return row("students", students, "exam_score", Marks.dec(Marks.full(kind, id)), "listbg", pages);
    }

    static List<JSONObject> marked(String kind, String id) {
        List<JSONObject> l = new ArrayList<>();
        for (String u : Marks.students(kind, id)) if (Marks.get(kind, id, u, false) != null) l.add(Marks.get(kind, id, u, false));
        return l;
    }

    /** Per item of a page: how many were marked and how many got it wrong. */
    static List<JSONObject> explain(String kind, String id, String pageId, String idKey) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject q : Books.questions(Integer.parseInt(pageId)))
            for (Object o : q.getJSONArray("items")) {
                JSONObject i = (JSONObject) o;
                int all = 0, fail = 0;
                for (JSONObject m : marked(kind, id)) {
                    all++;
                    if ("0".equals(m.getJSONObject("r").getString(i.getString("item_id")))) fail++;
                }
                l.add(row("item_coordinate_start", i.get("item_coordinate_start"), "item_coordinate_end", i.get("item_coordinate_end"),
                        "all_num", all, "fail_num", fail, idKey, i.get("item_id")));
            }
        return l;
    }

    static List<JSONObject> failUsers(String kind, String id, String item) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : marked(kind, id))
            if ("0".equals(m.getJSONObject("r").getString(item))) l.add(row("app_user_id", m.get("user"), "user_name", user(m.getString("user")).get("user_name")));
        return l;
    }

    /** The exams of the teacher's classes and subject: ordinary ones and, once per class, the collections. */
    static List<JSONObject> teacherExams(Req r, String classId, String collectId) {
        List<JSONObject> l = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Object o : t("exams")) {
            JSONObject e = (JSONObject) o;
            String cid = e.getString("question_exam_collect_id");
            if (!classId.isEmpty() && !classId.equals(e.getString("school_class_id"))) continue;
            if (!r.s("school_subjects_id").isEmpty() && !r.s("school_subjects_id").equals(e.getString("school_subjects_id"))) continue;
            if (collectId != null && !collectId.equals(cid)) continue;
            if (collectId == null && !cid.isEmpty()) {
                if (seen.contains(cid + e.getString("school_class_id"))) continue;
                seen.add(cid + e.getString("school_class_id"));
                JSONObject c = find("collections", "question_exam_collect_id", cid);
                if (!c.getString("exam_name").contains(r.s("name"))) continue;
                int n = 0;
                for (Object x : t("exams")) if (cid.equals(((JSONObject) x).getString("question_exam_collect_id"))) n++;
                l.add(row("is_collect", "1", "question_exam_collect_id", cid, "exam_name", c.get("exam_name"), "create_date", c.get("create_date"),
                        "paper_num", n, "subjects_type", subjectsType(c.getString("school_subjects_id")), "school_class_id", e.get("school_class_id"),
                        "school_subjects_id", c.get("school_subjects_id")));
                continue;
            }
            if (!e.getString("exam_name").contains(r.s("name"))) continue;
            String id = e.getString("question_exam_id");
            List<JSONObject> ms = marked("e", id);
            double full = Marks.full("e", id), max = 0, sum = 0;
            int good = 0, pass = 0;
            for (JSONObject m : ms) {
                double s = Marks.score(m);
                max = Math.max(max, s);
                sum += s;
                if (s >= full * 0.85) good++;
                if (s >= full * 0.6) pass++;
            }
            int n = ms.size(), all = Marks.students("e", id).size();
            JSONObject c = find("classes", "school_class_id", e.getString("school_class_id"));
            l.add(row("is_collect", "0", "question_exam_id", id, "exam_name", e.get("exam_name"), "name", c.get("name"), "school_class_id", e.get("school_class_id"),
                    "school_subjects_id", e.get("school_subjects_id"), "subjects_type", subjectsType(e.getString("school_subjects_id")),
                    "create_date", e.get("create_date"), "question_exam_collect_id", e.get("question_exam_collect_id"),
                    "correct_num", n, "students_num", all, "un_correct_num", all - n, "exam_score", full, "max_score", max,
                    "average", n == 0 ? 0 : sum / n, "good_num", n == 0 ? 0 : good * 100.0 / n, "pass_num", n == 0 ? 0 : pass * 100.0 / n));
        }
        return newest(l);
    }

    static void register() {
        Marks.load();
        on("stu/data/get_work_list_student", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("tasks")) {
                JSONObject t = (JSONObject) o;
                if (t.getJSONArray("child_ids").contains(r.child()) && keep(r, t, "title", "name")) l.add(workRow(t, r.child()));
            }
            return r.page(newest(l));
        });
        on("stu/data/get_exam_list_student", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("exams")) {
                JSONObject e = (JSONObject) o;
                if (Marks.students("e", e.getString("question_exam_id")).contains(r.child()) && keep(r, e, "exam_name", "name"))
                    l.add(examRow(e, r.child()));
            }
            return r.page(newest(l));
        });
        on("stu/data/get_work_task_details_student", r -> {
            JSONObject m = r.s("correct_work_id").isEmpty() ? null : Marks.ALL.get(r.s("correct_work_id"));
            return workRow(Marks.task(r.s("app_task_id")), m == null ? r.child() : m.getString("user"));
        });
        on("stu/data/get_exam_bg_student", r -> Marks.pageList("e", Marks.exam(r.s("exam_id")).getString("question_exam_id")));
        on("stu/data/get_work_bg_student", r -> Marks.pageList("w", Marks.task(r.s("app_task_id")).getString("app_task_id")));
        on("stu/data/get_exam_details_student", r -> row("writing", Marks.pageItems("e", r.s("exam_id"), r.child(), r.s("page_id"), "correct_subject_item_id")));
        on("stu/data/get_work_details_student", r -> row("writing", Marks.pageItems("w", r.s("app_task_id"), r.child(), r.s("page_id"), "correct_work_subject_item_id")));
        on("stu/data/get_student_statistical", r -> {
            JSONObject m = Marks.get("e", Marks.exam(r.s("question_exam_id")).getString("question_exam_id"), r.child(), false);
            return row("item_num", Marks.items("e", r.s("question_exam_id")).size(), "false_num", m == null ? 0 : Marks.wrong(m), "get_score", m == null ? 0 : Marks.score(m));
        });
        on("stu/data/get_student_work_statistical", r -> {
            JSONObject m = Marks.get("w", Marks.task(r.s("app_task_id")).getString("app_task_id"), r.child(), false);
            return row("item", Marks.items("w", r.s("app_task_id")).size(), "false_num", m == null ? 0 : Marks.wrong(m), "proportion", m == null ? 0 : Marks.proportion(m));
        });

        on("correct/correct/get_correct_info", r -> correctInfo("e", Marks.exam(r.s("exam_id")).getString("question_exam_id"), r.s("class_id"), "question_subject_item_id"));
        on("task/get_task_item_student_list", r -> {
            JSONObject t = Marks.task(r.s("app_task_id"));
            return correctInfo("w", t.getString("app_task_id"), t.getString("school_class_id"), "work_book_subject_item_id");
        });
        on("correct/correct/get_user_exam_page_items", r -> Marks.pageItems("e", r.s("exam_id"), r.s("user_id"), r.s("page_id"), "correct_subject_item_id"));
        on("task/get_task_user_page_items", r -> Marks.pageItems("w", r.s("app_task_id"), r.s("user_id"), r.s("page_id"), "correct_work_subject_item_id"));
        on("correct/correct/correct_paper_record", r -> Marks.get("e", Marks.exam(r.s("exam_id")).getString("question_exam_id"), r.s("user_id"), false) == null ? "0" : "1");
        on("correct/work/correct_work_record", r -> Marks.get("w", Marks.task(r.s("app_task_id")).getString("app_task_id"), r.s("user_id"), false) == null ? "0" : "1");
        on("correct/correct/full_mark", r -> {
            Marks.submit("e", Marks.exam(r.s("question_exam_id")).getString("question_exam_id"), r.s("app_user_id"), new ArrayList<>(), "", "");
            return null;
        });
        on("correct/work/full_mark", r -> {
            Marks.submit("w", Marks.task(r.s("app_task_id")).getString("app_task_id"), r.s("app_user_id"), new ArrayList<>(), "", "");
            return null;
        });
        on("correct/correct/submit_correct_exam", r -> {
            Marks.submit("e", Marks.exam(r.s("question_exam_id")).getString("question_exam_id"), r.s("app_user_id"), r.p.getJSONArray("subject_items"), "question_subject_item_id", r.s("path"));
            return null;
        });
        on("correct/work/submit_correct_work", r -> {
            Marks.submit("w", Marks.task(r.s("app_task_id")).getString("app_task_id"), r.s("user_id"), r.p.getJSONArray("subject_items"), "work_book_subject_item_id", r.s("path"));
            return null;
        });
        Api edit = r -> {
            String key = r.s("correct_subject_item_id").isEmpty() ? r.s("correct_work_subject_item_id") : r.s("correct_subject_item_id");
            JSONObject m = Marks.byItemKey(key);
            if (!r.s("result").isEmpty()) m.getJSONObject("r").put(Marks.itemOf(key), r.s("result"));
            if (!r.s("score").isEmpty()) {
                m.getJSONObject("sc").put(Marks.itemOf(key), Double.parseDouble(r.s("score")));
                if (r.s("result").isEmpty()) m.getJSONObject("r").put(Marks.itemOf(key), "2");
            }
            return null;
        };
        on("correct/correct/edit_correct_subjects_item", edit);
        on("correct/correct/edit_correct_subjects_item_score", edit);
        on("correct/work/edit_correct_work_subjects_item", edit);
        on("correct/correct/edit_correct_subjects_score_item", r -> {
            String key = r.s("score_area_id");
            Marks.byItemKey(key).getJSONObject("areas").put(Marks.itemOf(key).substring(1), Double.parseDouble(r.s("score")));
            return null;
        });
        on("correct/correct/get_exam_area_score", r -> {
            JSONObject m = Marks.read("e", Marks.exam(r.s("exam_id")).getString("question_exam_id"), r.s("user_id"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : Marks.pageList("e", r.s("exam_id"))) l.add(row("page_sort", p.get("show_page_id"), "get_score", Marks.pageScore(m, p.getString("page_id"))));
            return row("total", String.valueOf(Marks.score(m)), "list", l);
        });
        on("correct/correct/get_user_exam_page_score_items", r -> {
            JSONObject m = Marks.read("e", Marks.exam(r.s("exam_id")).getString("question_exam_id"), r.s("user_id"));
            List<JSONObject> l = new ArrayList<>();
            l.add(row("item_coordinate_start", "80,165", "item_coordinate_end", "118,175", "discern_result", Marks.pageScore(m, r.s("page_id")), "dots", "",
                    "correct_subject_score_area_id", m.getString("key") + "_a" + r.s("page_id")));
            return l;
        });

        on("correct/data/get_statistical", r -> {
            String id = Marks.exam(r.s("question_exam_id")).getString("question_exam_id");
            double full = Marks.full("e", id), max = 0, min = 0, sum = 0;
            int failed = 0, zero = 0, fulls = 0;
            List<JSONObject> ms = marked("e", id);
            for (JSONObject m : ms) {
                double s = Marks.score(m);
                max = Math.max(max, s);
                min = m == ms.get(0) ? s : Math.min(min, s);
                sum += s;
                if (s < full * 0.6) failed++;
                if (s == 0) zero++;
                if (s == full) fulls++;
            }
            return row("name", Marks.exam(id).get("exam_name"), "item_sum", Marks.items("e", id).size(), "correct_num", ms.size(), "max_score", max, "min_score", min,
                    "average", ms.isEmpty() ? 0 : Math.round(sum * 10 / ms.size()) / 10.0, "failed_num", failed, "zero_num", zero, "full_num", fulls);
        });
        on("correct/data/get_achievement", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : marked("e", Marks.exam(r.s("question_exam_id")).getString("question_exam_id")))
                l.add(row("app_user_id", m.get("user"), "user_name", user(m.getString("user")).get("user_name"), "score", Marks.score(m)));
            l.sort(Comparator.comparing((JSONObject o) -> o.getDoubleValue("score")).reversed());
            for (int i = 0; i < l.size(); i++) l.get(i).put("rank", i + 1);
            return l;
        });
        on("correct/data/get_work_statistic", r -> {
            String id = Marks.task(r.s("app_task_id")).getString("app_task_id");
            int right = 0, greater = 0;
            for (JSONObject m : marked("w", id)) {
                if (Marks.wrong(m) == 0) right++;
                if (Marks.proportion(m) >= 60) greater++;
            }
            return row("item_sum", Marks.items("w", id).size(), "correct_num", marked("w", id).size(), "all_right_num", right, "greater_num", greater, "less_num", marked("w", id).size() - greater);
        });
        on("correct/data/get_work_accuracy_rank", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : marked("w", Marks.task(r.s("app_task_id")).getString("app_task_id")))
                l.add(row("app_user_id", m.get("user"), "user_name", user(m.getString("user")).get("user_name"), "proportion", Marks.proportion(m)));
            l.sort(Comparator.comparing((JSONObject o) -> o.getDoubleValue("proportion")).reversed());
            for (int i = 0; i < l.size(); i++) l.get(i).put("rank", i + 1);
            return l;
        });
        on("correct/data/get_exam_page", r -> Marks.pageList("e", Marks.exam(r.s("question_exam_id")).getString("question_exam_id")));
        on("correct/data/get_work_page", r -> Marks.pageList("w", Marks.task(r.s("app_task_id")).getString("app_task_id")));
        on("correct/data/get_explain", r -> explain("e", Marks.exam(r.s("question_exam_id")).getString("question_exam_id"), r.s("page_id"), "question_subject_item_id"));
        on("correct/data/get_work_explanation", r -> explain("w", Marks.task(r.s("app_task_id")).getString("app_task_id"), r.s("page_id"), "work_book_subject_item_id"));
        on("correct/correct/get_error_subject_item_users", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object e : t("exams"))
                if (((JSONObject) e).getString("school_class_id").equals(r.s("class_id"))) l.addAll(failUsers("e", ((JSONObject) e).getString("question_exam_id"), r.s("item_id")));
            return l;
        });
        on("correct/work/get_error_subject_item_users", r -> failUsers("w", Marks.task(r.s("app_task_id")).getString("app_task_id"), r.s("work_book_subject_item_id")));

        on("correct/data/get_uncorrect_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            if ("1".equals(r.s("type"))) {
                for (JSONObject e : teacherExams(r, "", null)) if (mine(r, e) && (e.getString("is_collect").equals("1") || e.getIntValue("un_correct_num") > 0)) l.add(e);
            } else {
                for (JSONObject t : TaskArea.teacherTasks(r, "")) if (t.getIntValue("un_correct_num") > 0) l.add(t);
            }
            return l;
        });
        on("correct/data/get_uncorrect_exam_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject e : teacherExams(r, r.s("school_class_id"), r.s("question_exam_collect_id"))) if (mine(r, e) && e.getIntValue("un_correct_num") > 0) l.add(e);
            return l;
        });
        on("correct/data/get_subjects_class_page", r -> r.page(teacherExams(r, r.s("school_class_id"), null)));
        on("correct/data/get_class_subjects_exam_collect_page", r -> r.page(teacherExams(r, r.s("school_class_id"), r.s("question_exam_collect_id"))));
    }

    /** Whether the teacher teaches the class and subject of an exam row. */
    static boolean mine(Req r, JSONObject e) {
        for (JSONObject cs : where("class_subjects", "teacher_id", r.myId()))
            if (cs.getString("school_class_id").equals(e.getString("school_class_id")) && cs.getString("school_subjects_id").equals(e.getString("school_subjects_id"))) return true;
        return false;
    }
}
