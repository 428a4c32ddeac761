/* Backend stand-in, school and classes: schools, subjects, the teacher's class-subjects, their students and serial numbers, the students' classes, and the distribution of papers and workbooks to classes. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.jallevel.stubserver.StubServer.*;

class ClassesArea {
    static JSONObject subjectRow(JSONObject s) {
        return row("school_subjects_id", s.get("school_subjects_id"), "name", s.get("name"), "subjects_name", s.get("name"), "subjects_type", s.get("subjects_type"));
    }

    static String gradeName(String gradeId) {
        try { return t("grades").getString(Integer.parseInt(gradeId) - 1); } catch (Exception e) { return ""; }
    }

    static JSONObject klass(Object id) {
        JSONObject c = find("classes", "school_class_id", id);
        if (c == null) throw new Fail("班级不存在");
        return c;
    }

    static List<String> members(String classId) {
        List<String> l = new ArrayList<>();
        for (JSONObject m : where("members", "school_class_id", classId)) l.add(m.getString("app_user_id"));
        return l;
    }

    static JSONObject member(String classId, String userId) {
        for (JSONObject m : where("members", "school_class_id", classId)) if (m.getString("app_user_id").equals(userId)) return m;
        return null;
    }

    /** A class-subject card: the class, its subject, teacher, students and invite code. */
    static JSONObject csRow(JSONObject cs) {
        JSONObject c = klass(cs.getString("school_class_id")), s = find("subjects", "school_subjects_id", cs.getString("school_subjects_id")), u = user(cs.getString("teacher_id"));
        JSONObject o = row();
        o.putAll(cs);
        o.putAll(row("name", c.get("name"), "grade_id", c.get("grade_id"), "grade_name", gradeName(c.getString("grade_id")),
                "teacher_name", u == null ? "" : u.get("user_name"), "students_num", String.valueOf(members(c.getString("school_class_id")).size()),
                "subjects_type", s.get("subjects_type"), "subjects_name", s.get("name")));
        return o;
    }

    static List<JSONObject> teacherCs(Req r) { return where("class_subjects", "teacher_id", r.myId()); }

    static List<JSONObject> studentCs(String userId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : where("members", "app_user_id", userId)) for (JSONObject cs : where("class_subjects", "school_class_id", m.getString("school_class_id"))) l.add(csRow(cs));
        return l;
    }

    static String code() { return Long.toString(System.nanoTime() % 2176782336L, 36).toUpperCase(); }

    static void register() {
        on("school/school/get_school_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("schools")) {
                JSONObject s = (JSONObject) o;
                if (s.getString("name").contains(r.s("name")) && (r.s("province").isEmpty() || r.s("province").equals(s.getString("province")))
                        && (r.s("city").isEmpty() || r.s("city").equals(s.getString("city")))) l.add(s);
            }
            return l;
        });
        on("school/subjects/get_subjects_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("subjects")) l.add(subjectRow((JSONObject) o));
            return l;
        });
        Api teacherSubjects = r -> {
            List<JSONObject> l = new ArrayList<>();
            List<JSONObject> css = r.s("school_class_subjects_id").isEmpty() ? teacherCs(r) : where("class_subjects", "school_class_subjects_id", r.s("school_class_subjects_id"));
            for (JSONObject cs : css) {
                JSONObject s = subjectRow(find("subjects", "school_subjects_id", cs.getString("school_subjects_id")));
                if (!l.contains(s)) l.add(s);
            }
            return l;
        };
        on("school/teacher/get_subjects_list", teacherSubjects);
        on("task/get_screen_subject_list", teacherSubjects);
        on("school/teacher/get_teacher_school", r -> {
            JSONObject s = find("schools", "school_school_id", r.me().getString("school_school_id"));
            return s == null ? row("name", "") : s;
        });
        on("school/class/get_class_list", r -> {
            if (r.me().getIntValue("user_type") != 2) return studentCs(r.child());
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject cs : teacherCs(r)) l.add(csRow(cs));
            return l;
        });
        on("school/class/create_class", r -> {
            String school = r.me().getString("school_school_id");
            JSONObject c = null;
            for (JSONObject x : where("classes", "name", r.s("name"))) if (x.getString("grade_id").equals(r.s("grade_id")) && x.getString("school_school_id").equals(school)) c = x;
            if (c == null) t("classes").add(c = row("school_class_id", newId("classes", "school_class_id"), "name", r.s("name"), "grade_id", r.s("grade_id"), "school_school_id", school));
            for (JSONObject cs : where("class_subjects", "school_class_id", c.getString("school_class_id")))
                if (cs.getString("school_subjects_id").equals(r.s("school_subjects_id"))) throw new Fail("该班级已有此学科");
            JSONObject cs = row("school_class_subjects_id", newId("class_subjects", "school_class_subjects_id"), "school_class_id", c.get("school_class_id"),
                    "school_subjects_id", r.s("school_subjects_id"), "teacher_id", r.myId(), "invite_no", code(), "pageserial", "");
            if (find("subjects", "school_subjects_id", r.s("school_subjects_id")) == null) throw new Fail("请选择学科");
            t("class_subjects").add(cs);
            return csRow(cs);
        });
        on("school/class/cancel_class", r -> {
            JSONObject cs = find("class_subjects", "school_class_subjects_id", r.s("school_class_subjects_id"));
            if (cs == null || !cs.getString("teacher_id").equals(r.myId())) throw new Fail("班级不存在");
            t("class_subjects").remove(cs);
            return null;
        });
        on("school/class/get_class_child", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (String u : members(klass(r.s("school_class_id")).getString("school_class_id"))) {
                JSONObject s = CorrectArea.student(u, r.s("school_class_id"));
                s.put("head_icon", user(u).get("head_icon"));
                l.add(s);
            }
            return l;
        });
        on("school/class/get_student_serial_no", r -> {
            List<JSONObject> l = new ArrayList<>();
            List<String> taken = new ArrayList<>();
            for (JSONObject m : where("members", "school_class_id", klass(r.s("school_class_id")).get("school_class_id"))) taken.add(m.getString("serial_no"));
            for (int i = 1; i <= Math.max(30, taken.size()); i++) l.add(row("serial_no", String.valueOf(i), "is_choose", taken.contains(String.valueOf(i)) ? "1" : "0"));
            return l;
        });
        on("school/student/modify_student_serial_no", r -> {
            JSONObject m = member(r.s("school_class_id"), r.s("app_user_id"));
            if (m == null) throw new Fail("该学生不在班级中");
            for (JSONObject o : where("members", "school_class_id", r.s("school_class_id")))
                if (o != m && o.getString("serial_no").equals(r.s("serial_no"))) throw new Fail("该序号已被使用");
            m.put("serial_no", r.s("serial_no"));
            return null;
        });
        on("school/class/add_student", r -> {
            String cid = klass(r.s("school_class_id")).getString("school_class_id");
            JSONObject u = find("users", "user_no", r.s("user_no"));
            if (u == null || u.getIntValue("user_type") != 1) throw new Fail("该学生不存在");
            if (member(cid, u.getString("app_user_id")) != null) throw new Fail("该学生已在班级中");
            t("members").add(row("school_class_id", cid, "app_user_id", u.get("app_user_id"), "serial_no", ""));
            return null;
        });
        on("school/class/remove_student", r -> {
            for (String u : r.list("app_user_ids")) t("members").remove(member(r.s("school_class_id"), u));
            return null;
        });
        on("school/student/get_class_list", r -> studentCs(r.child()));
        on("school/student/quit_class", r -> {
            JSONObject m = member(r.s("school_class_id"), r.child());
            if (m == null) throw new Fail("您不在该班级中");
            t("members").remove(m);
            return null;
        });
        on("school/student/join_class", r -> {
            JSONObject cs = find("class_subjects", "invite_no", r.s("invite_no").trim().toUpperCase());
            if (cs == null) throw new Fail("邀请码不存在");
            JSONObject row = csRow(cs);
            if (member(cs.getString("school_class_id"), r.child()) != null) throw new Fail("已在" + row.getString("name") + "中");
            t("members").add(row("school_class_id", cs.get("school_class_id"), "app_user_id", r.child(), "serial_no", ""));
            return row.getString("name") + row.getString("subjects_name");
        });
        on("school/student/get_student_list_pdf", r -> {
            String cid = klass(r.s("school_class_id")).getString("school_class_id");
            StringBuilder sb = new StringBuilder(klass(cid).getString("name") + "\n序号,学号,姓名\n");
            for (JSONObject m : where("members", "school_class_id", cid))
                sb.append(m.get("serial_no")).append(',').append(user(m.getString("app_user_id")).get("user_no")).append(',').append(user(m.getString("app_user_id")).get("user_name")).append('\n');
            FILES.put("upload/roster/" + cid + ".pdf", sb.toString().getBytes(StandardCharsets.UTF_8));
            for (JSONObject cs : where("class_subjects", "school_class_id", cid)) cs.put("pageserial", "1");
            return null;
        });
        on("school/student/get_student_list_excel", r -> FILES.containsKey("upload/roster/" + r.s("school_class_id") + ".pdf") ? url("upload/roster/" + r.s("school_class_id") + ".pdf") : "");
        on("school/student/get_student_list_pageserial", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : where("members", "school_class_id", klass(r.s("school_class_id")).get("school_class_id"))) l.add(CorrectArea.student(m.getString("app_user_id"), r.s("school_class_id")));
            l.sort((a, b) -> a.getString("serial_no").compareTo(b.getString("serial_no")));
            return l;
        });
        on("school/class/get_class_student_code", r -> {
            List<JSONObject> l = new ArrayList<>();
            l.add(row("page_id", Integer.parseInt(klass(r.s("class_id")).getString("school_class_id")), "owner_id", 1, "book_id", 900));
            return l;
        });
        on("school/student/get_student_by_code", r -> {
            // The roster sheet of a class (book 900, page = class id) gives each serial number a row 10 units high.
            if (r.i("book_id", 0) == 900 && r.s("page_id").equals(r.s("class_id")))
                for (JSONObject m : where("members", "school_class_id", r.s("class_id")))
                    if (m.getString("serial_no").equals(String.valueOf(r.i("y", 0) / 10))) return row("app_user_id", m.get("app_user_id"));
            throw new Fail("9", "找不到学生信息");
        });

        on("school/teacher/get_teach_assist_page", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : t("books")) {
                JSONObject b = (JSONObject) o;
                if (!b.getString("type").equals(r.s("type")) || !b.getString("name").contains(r.s("name"))) continue;
                if (!r.s("grade_id").isEmpty() && !r.s("grade_id").equals(b.getString("grade_id"))) continue;
                if (!r.s("school_subjects_id").isEmpty() && !r.s("school_subjects_id").equals(b.getString("school_subjects_id"))) continue;
                List<String> names = new ArrayList<>();
                for (Object c : b.getJSONArray("classes")) names.add(klass(c).getString("name"));
                l.add(row("teach_assist_id", b.get("teach_assist_id"), "name", b.get("name"), "type", b.get("type"), "school_subjects_id", b.get("school_subjects_id"),
                        "subjects_name", Books.subject(b).get("name"), "grade_id", b.get("grade_id"), "grade_name", gradeName(b.getString("grade_id")), "class_list", names));
            }
            return r.page(l);
        });
        on("school/teacher/get_distribute_teach_assist_list", r -> {
            JSONObject b = Books.book(r.s("teach_assist_id"));
            List<JSONObject> l = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JSONObject cs : teacherCs(r)) {
                JSONObject c = klass(cs.getString("school_class_id"));
                if (seen.contains(c.getString("school_class_id")) || !c.getString("name").contains(r.s("class_name"))) continue;
                seen.add(c.getString("school_class_id"));
                l.add(row("school_class_id", c.get("school_class_id"), "class_name", c.get("name"), "school_name", find("schools", "school_school_id", c.getString("school_school_id")).get("name"),
                        "subjects_name", Books.subject(b).get("name"), "is_distribute", b.getJSONArray("classes").contains(c.getString("school_class_id")) ? "1" : "0"));
            }
            return l;
        });
        on("school/teacher/add_class", r -> {
            String cid = klass(r.s("school_class_id")).getString("school_class_id");
            for (String id : r.list("list")) if (!Books.book(id).getJSONArray("classes").contains(cid)) Books.book(id).getJSONArray("classes").add(cid);
            return null;
        });
        on("school/teacher/remove_class", r -> {
            Books.book(r.s("teach_assist_id")).getJSONArray("classes").remove(r.s("school_class_id"));
            return null;
        });
    }
}
