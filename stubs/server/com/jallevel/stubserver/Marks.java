/* Backend stand-in: the marks of exams (kind "e") and tasks (kind "w"), one per student, each item right "1", wrong "0" or half "2". */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jallevel.stubserver.StubServer.*;

class Marks {
    /** By key kind + id + "_" + user, e.g. e601_2001: {kind, id, user, date, r: {item: result}, sc: {item: score}, dots: {item: json}, areas: {page: score}}. */
    static final Map<String, JSONObject> ALL = new LinkedHashMap<>();

    static void load() {
        ALL.clear();
        for (Object o : t("marks")) {
            JSONObject m = (JSONObject) o;
            String kind = m.containsKey("exam") ? "e" : "w", id = m.getString(kind.equals("e") ? "exam" : "task");
            JSONObject k = get(kind, id, m.getString("user"), true);
            k.put("date", m.getString("date"));
            List<JSONObject> items = items(kind, id);
            for (int i = 0; i < items.size() && i < m.getString("results").length(); i++)
                k.getJSONObject("r").put(items.get(i).getString("item_id"), String.valueOf(m.getString("results").charAt(i)));
        }
    }

    static JSONObject get(String kind, String id, String user, boolean create) {
        String key = kind + id + "_" + user;
        JSONObject m = ALL.get(key);
        if (m == null && create) ALL.put(key, m = blank(kind, id, user));
        return m;
    }

    /** The mark held, or for a student nobody has marked an empty one that is not stored: a read makes nothing. */
    static JSONObject read(String kind, String id, String user) {
        JSONObject m = get(kind, id, user, false);
        return m != null ? m : blank(kind, id, user);
    }

    static JSONObject blank(String kind, String id, String user) {
        return row("key", kind + id + "_" + user, "kind", kind, "id", id, "user", user, "date", now(),
                "r", new JSONObject(), "sc", new JSONObject(), "dots", new JSONObject(), "areas", new JSONObject());
    }

    /** The mark of an item id of the form <mark key>_<item>, made if missing. */
    static JSONObject byItemKey(String itemKey) {
        String key = itemKey.substring(0, itemKey.lastIndexOf('_'));
        int u = key.indexOf('_');
        return get(key.substring(0, 1), key.substring(1, u), key.substring(u + 1), true);
    }

    static String itemOf(String itemKey) { return itemKey.substring(itemKey.lastIndexOf('_') + 1); }

    static JSONObject exam(Object id) {
        JSONObject e = find("exams", "question_exam_id", id);
        if (e == null) throw new Fail("考试不存在");
        return e;
    }

    static JSONObject task(Object id) {
        JSONObject e = find("tasks", "app_task_id", id);
        if (e == null) throw new Fail("任务不存在");
        return e;
    }

    static JSONObject book(String kind, String id) {
        return kind.equals("e") ? Books.book(exam(id).getString("teach_assist_id")) : Books.book(task(id).getString("work_book_id"));
    }

    static List<Integer> pages(String kind, String id) {
        return kind.equals("e") ? Books.all(book(kind, id)) : task(id).getJSONArray("pages").toJavaList(Integer.class);
    }

    static List<JSONObject> items(String kind, String id) { return Books.items(book(kind, id), pages(kind, id)); }

    static List<JSONObject> pageList(String kind, String id) { return Books.pages(book(kind, id), pages(kind, id)); }

    /** The students an exam (its class) or a task (its receivers) is for. */
    static List<String> students(String kind, String id) {
        if (kind.equals("w")) return task(id).getJSONArray("child_ids").toJavaList(String.class);
        List<String> l = new ArrayList<>();
        for (JSONObject m : where("members", "school_class_id", exam(id).getString("school_class_id"))) l.add(m.getString("app_user_id"));
        return l;
    }

    static double itemScore(JSONObject m, JSONObject item) {
        String r = m.getJSONObject("r").getString(item.getString("item_id"));
        return "1".equals(r) ? item.getDoubleValue("score") : "2".equals(r) ? m.getJSONObject("sc").getDoubleValue(item.getString("item_id")) : 0;
    }

    static double pageScore(JSONObject m, String pageId) {
        if (m.getJSONObject("areas").containsKey(pageId)) return m.getJSONObject("areas").getDoubleValue(pageId);
        double s = 0;
        for (JSONObject q : Books.questions(Integer.parseInt(pageId))) for (Object i : q.getJSONArray("items")) s += itemScore(m, (JSONObject) i);
        return s;
    }

    static double score(JSONObject m) {
        double s = 0;
        for (JSONObject p : pageList(m.getString("kind"), m.getString("id"))) s += pageScore(m, p.getString("page_id"));
        return s;
    }

    static double full(String kind, String id) {
        double s = 0;
        for (JSONObject i : items(kind, id)) s += i.getDoubleValue("score");
        return s;
    }

    static int wrong(JSONObject m) {
        int n = 0;
        for (Object v : m.getJSONObject("r").values()) if ("0".equals(v)) n++;
        return n;
    }

    /** Percent of the items answered right. */
    static double proportion(JSONObject m) {
        int all = items(m.getString("kind"), m.getString("id")).size();
        return all == 0 ? 0 : Math.round((all - wrong(m)) * 1000.0 / all) / 10.0;
    }

    static BigDecimal dec(double d) { return new BigDecimal(String.valueOf(d)); }

    /** The items of one page with this student's results, under the id key the screens use. */
    static List<JSONObject> pageItems(String kind, String id, String user, String pageId, String idKey) {
        JSONObject m = get(kind, id, user, false);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject q : Books.questions(Integer.parseInt(pageId)))
            for (Object o : q.getJSONArray("items")) {
                JSONObject i = (JSONObject) o, c = row();
                c.putAll(i);
                String iid = i.getString("item_id");
                c.put("result", m == null ? "" : m.getJSONObject("r").getOrDefault(iid, ""));
                c.put("dots", m == null ? "" : m.getJSONObject("dots").getOrDefault(iid, ""));
                c.put("rect_type", "0");
                c.put(idKey, kind + id + "_" + user + "_" + iid);
                l.add(c);
            }
        return l;
    }

    /** Sets the results sent (others right), and gives each item the pen dots of the uploaded stroke file that fall in its box. */
    static void submit(String kind, String id, String user, List<?> results, String idKey, String path) {
        JSONObject m = get(kind, id, user, true);
        m.put("date", now());
        for (JSONObject i : items(kind, id)) m.getJSONObject("r").put(i.getString("item_id"), "1");
        for (Object o : results) m.getJSONObject("r").put(((JSONObject) o).getString(idKey), ((JSONObject) o).getString("result"));
        byte[] f = path.isEmpty() ? null : lookup(FILES, path);
        if (f == null) return;
        JSONArray dots;
        try { dots = JSON.parseArray(new String(f, java.nio.charset.StandardCharsets.UTF_8)); } catch (Exception e) { return; }
        for (JSONObject i : items(kind, id)) {
            int[] a = Books.xy(i.getString("item_coordinate_start")), e = Books.xy(i.getString("item_coordinate_end"));
            JSONArray in = new JSONArray();
            for (Object o : dots) {
                JSONObject d = (JSONObject) o;
                if (i.getString("page_id").equals(d.containsKey("PageID") ? d.getString("PageID") : d.getString("pageID")) && d.getIntValue("x") >= a[0] && d.getIntValue("x") <= e[0] && d.getIntValue("y") >= a[1] && d.getIntValue("y") <= e[1]) in.add(d);
            }
            if (!in.isEmpty()) m.getJSONObject("dots").put(i.getString("item_id"), in.toJSONString());
        }
    }
}
