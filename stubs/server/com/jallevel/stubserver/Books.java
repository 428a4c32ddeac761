/* Backend stand-in: the pages of a workbook or paper, their questions (3 a page, some with an analysis video) and blanks (2 a question) laid out in pen code units (B5, 126x177), and their images drawn on request. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.jallevel.stubserver.StubServer.*;

class Books {
    static final int W = 126, H = 177, S = 5;

    static JSONObject book(Object id) {
        JSONObject b = find("books", "teach_assist_id", id);
        if (b == null) throw new Fail("教辅不存在");
        return b;
    }

    static JSONObject subject(JSONObject b) { return find("subjects", "school_subjects_id", b.getString("school_subjects_id")); }

    static int pageId(JSONObject b, int n) { return b.getIntValue("teach_assist_id") * 10 + n; }

    /** One page: {page_id, show_page_id, thumb, code_width, code_height}. */
    static JSONObject page(int pageId) {
        return row("page_id", String.valueOf(pageId), "show_page_id", String.valueOf(pageId % 10), "work_book_id", String.valueOf(pageId / 10),
                "thumb", url("upload/page/" + pageId + ".png"), "code_width", W, "code_height", H);
    }

    static List<JSONObject> pages(JSONObject b, List<Integer> ns) {
        List<JSONObject> l = new ArrayList<>();
        for (int n : ns) l.add(page(pageId(b, n)));
        return l;
    }

    static List<Integer> all(JSONObject b) {
        List<Integer> l = new ArrayList<>();
        for (int n = 1; n <= b.getIntValue("pages"); n++) l.add(n);
        return l;
    }

    /** The chapter tree with ids: {work_book_chapter_id, work_book_chapter_name, child: [{..., pages}]}. */
    static List<JSONObject> chapters(JSONObject b) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray cs = b.getJSONArray("chapters");
        for (int i = 0; i < cs.size(); i++) {
            JSONObject c = cs.getJSONObject(i);
            String id = b.getString("teach_assist_id") + "0" + (i + 1);
            List<JSONObject> kids = new ArrayList<>();
            JSONArray ks = c.getJSONArray("child");
            for (int k = 0; k < ks.size(); k++)
                kids.add(row("work_book_chapter_id", id + (k + 1), "work_book_chapter_name", ks.getJSONObject(k).getString("name"), "pages", ks.getJSONObject(k).get("pages")));
            l.add(row("work_book_chapter_id", id, "work_book_chapter_name", c.getString("name"), "child", kids));
        }
        return l;
    }

    /** The questions of a page, each with its blanks (items). */
    static List<JSONObject> questions(int pageId) {
        JSONObject b = book(pageId / 10);
        int n = pageId % 10;
        JSONObject know = null;
        for (JSONObject c : chapters(b)) for (Object k : c.getJSONArray("child")) if (((JSONObject) k).getJSONArray("pages").contains(n)) know = (JSONObject) k;
        JSONObject videos = b.getJSONObject("videos");
        List<JSONObject> l = new ArrayList<>();
        for (int q = 1; q <= 3; q++) {
            int y = 15 + (q - 1) * 52, sid = pageId * 10 + q;
            String video = videos == null ? null : videos.getString(String.valueOf(sid));
            List<JSONObject> items = new ArrayList<>();
            for (int k = 1; k <= 2; k++) {
                String id = String.valueOf(sid * 10 + k);
                items.add(row("item_id", id, "question_subject_item_id", id, "work_book_subject_item_id", id, "subject_item_id", id,
                        "teach_assist_id", b.getString("teach_assist_id"), "page_id", String.valueOf(pageId),
                        "item_coordinate_start", (20 + (k - 1) * 50) + "," + (y + 20), "item_coordinate_end", (60 + (k - 1) * 50) + "," + (y + 40),
                        "show_answer_type", "1", "show_answer", "<p>第" + q + "题第" + k + "空：" + (n * 10 + q * 2 + k) + "</p>", "score", 5));
            }
            l.add(row("subject_id", String.valueOf(sid), "teach_assist_id", b.getString("teach_assist_id"), "page_id", String.valueOf(pageId),
                    "title_name", b.getString("name") + " 第" + n + "页第" + q + "题", "title", url("upload/question/" + sid + ".png"), "video_src", video == null ? "" : url(video),
                    "question_type", t("question_types").getString((q - 1) % 3), "label", t("labels").getJSONObject(sid % 3).getString("id"),
                    "question_knowledge_id", know == null ? "" : know.getString("work_book_chapter_id"),
                    "question_knowledge_name", know == null ? "" : know.getString("work_book_chapter_name"),
                    "coordinate_start", "8," + y, "coordinate_end", "118," + (y + 45), "school_subjects_id", b.getString("school_subjects_id"), "items", items));
        }
        return l;
    }

    static JSONObject question(Object subjectId) {
        for (JSONObject q : questions(Integer.parseInt(String.valueOf(subjectId)) / 10))
            if (q.getString("subject_id").equals(String.valueOf(subjectId))) return q;
        throw new Fail("题目不存在");
    }

    static JSONObject item(Object itemId) {
        for (Object o : question(Long.parseLong(String.valueOf(itemId)) / 10).getJSONArray("items"))
            if (((JSONObject) o).getString("item_id").equals(String.valueOf(itemId))) return (JSONObject) o;
        throw new Fail("题目不存在");
    }

    /** All items of the given pages of a book, in order. */
    static List<JSONObject> items(JSONObject b, List<Integer> ns) {
        List<JSONObject> l = new ArrayList<>();
        for (int n : ns) for (JSONObject q : questions(pageId(b, n))) for (Object o : q.getJSONArray("items")) l.add((JSONObject) o);
        return l;
    }

    /** The image of page/<page_id>.png or question/<subject_id>.png, or null. */
    static byte[] png(String path) {
        Matcher m = Pattern.compile("(page|question)/(\\d+)\\.png$").matcher(path);
        if (!m.find()) return null;
        try {
            int id = Integer.parseInt(m.group(2)), pageId = m.group(1).equals("page") ? id : id / 10;
            BufferedImage img = new BufferedImage(W * S, H * S, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, W * S, H * S);
            g.setStroke(new BasicStroke(3));
            g.setColor(Color.BLACK);
            for (int i = 0; i < pageId % 10; i++) g.fillOval((58 + i * 4) * S, 4 * S, 2 * S, 2 * S);
            for (JSONObject q : questions(pageId)) {
                g.setColor(Color.GRAY);
                box(g, q.getString("coordinate_start"), q.getString("coordinate_end"));
                int[] a0 = xy(q.getString("coordinate_start"));
                for (int i = 0; i < q.getIntValue("subject_id") % 10; i++) g.fillRect((a0[0] + 3 + i * 4) * S, (a0[1] + 3) * S, 2 * S, 2 * S);
                g.setColor(Color.BLUE);
                for (Object i : q.getJSONArray("items")) box(g, ((JSONObject) i).getString("item_coordinate_start"), ((JSONObject) i).getString("item_coordinate_end"));
                if (id == q.getIntValue("subject_id")) {
                    int[] a = xy(q.getString("coordinate_start")), e = xy(q.getString("coordinate_end"));
                    img = img.getSubimage(a[0] * S, a[1] * S, (e[0] - a[0]) * S, (e[1] - a[1]) * S);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Fail | java.io.IOException e) {
            return null;
        }
    }

    static int[] xy(String s) {
        String[] p = s.split(",");
        return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])};
    }

    static void box(Graphics2D g, String a, String e) {
        int[] p = xy(a), q = xy(e);
        g.drawRect(p[0] * S, p[1] * S, (q[0] - p[0]) * S, (q[1] - p[1]) * S);
    }
}
