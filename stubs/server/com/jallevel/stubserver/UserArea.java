/* Backend stand-in, users: login, registration and passwords with SMS codes, profiles, a parent's children, messages, coin packages and help texts. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.jallevel.stubserver.StubServer.*;

class UserArea {
    static void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCode(phone))) throw new Fail("验证码错误");
        System.clearProperty("stubserver.sms." + phone);
    }

    /**
     * Makes a random six-digit code (100000 plus 0 to 899999, so 100000 to 999999), keeps it in a
     * system property that checkCode reads and clears, and prints it to the console; no text
     * message goes out from this stub, unlike the real backend, which sends the code to the phone
     * by SMS.
     */
    static String sendCode(String phone) {
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        System.setProperty("stubserver.sms." + phone, code);
        System.out.println("stub server: SMS code for " + phone + ": " + code);
        return code;
    }

    static JSONObject newUser(Req r, int type, String userNo, String name) {
        if (r.s("phone").isEmpty() || r.s("password").isEmpty()) throw new Fail("手机号和密码不能为空");
        if (find("users", "phone", r.s("phone")) != null) throw new Fail("该手机号已注册");
        if (find("users", "user_no", userNo) != null) throw new Fail("该账号已存在");
        JSONObject u = row("app_user_id", newId("users", "app_user_id"), "user_no", userNo, "password", r.s("password"), "user_type", type,
                "user_name", name, "phone", r.s("phone"), "head_icon", r.s("head_icon"), "sex", r.i("sex", 1), "coin_num", 0);
        if (type == 0) u.put("children", new JSONArray());
        t("users").add(u);
        return u;
    }

    static JSONObject self(JSONObject u) {
        JSONObject c = pub(u);
        c.put("token", u.get("token"));
        return c;
    }

    static JSONObject child(Req r, String id) {
        JSONObject u = r.me();
        if (u.getJSONArray("children") == null || !u.getJSONArray("children").contains(id)) throw new Fail("没有关联该小孩");
        return user(id);
    }

    static void register() {
        on("user/login", r -> {
            JSONObject u = find("users", "user_no", r.s("user_no"));
            if (u == null) u = find("users", "phone", r.s("user_no"));
            if (u == null || r.s("user_no").isEmpty() || !r.s("password").equals(u.getString("password"))) throw new Fail("账号或密码错误");
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            return self(u);
        });
        on("user/get", r -> self(r.me()));
        on("common/get_phone_code", r -> {
            if (!r.s("phone").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (find("users", "phone", r.s("phone")) != null) throw new Fail("该手机号已注册");
            sendCode(r.s("phone"));
            return null;
        });
        on("common/send_find_code", r -> {
            if (find("users", "phone", r.s("phone")) == null) throw new Fail("该手机号未注册");
            sendCode(r.s("phone"));
            return null;
        });
        on("user/set_register_pwd", r -> {
            checkCode(r.s("phone"), r.s("phone_code"));
            int type = r.i("user_type", 0);
            if (type == 2 && find("schools", "school_school_id", r.s("school_school_id")) == null) throw new Fail("请选择学校");
            JSONObject u = newUser(r, type, type == 2 ? r.s("user_no") : r.s("phone"), type == 2 ? r.s("user_name") : "家长" + r.s("phone").substring(7));
            if (type == 2) u.putAll(row("school_school_id", r.s("school_school_id"), "school_name", find("schools", "school_school_id", r.s("school_school_id")).get("name")));
            return null;
        });
        Api third = r -> {
            checkCode(r.s("phone"), r.s("phoneCode"));
            JSONObject u = newUser(r, 0, r.s("phone"), r.s("user_name"));
            u.put(r.p.containsKey("wx_open_id") ? "wx_open_id" : "qq_open_id", r.s(r.p.containsKey("wx_open_id") ? "wx_open_id" : "qq_open_id"));
            return null;
        };
        on("registerByWeChat", third);
        on("registerByQQ", third);
        on("user/set_find_pwd", r -> {
            JSONObject u = find("users", "user_no", r.s("user_no"));
            if (u == null || !u.getString("phone").equals(r.s("phone"))) throw new Fail("账号与手机号不匹配");
            checkCode(r.s("phone"), r.s("phone_code"));
            u.put("password", r.s("password"));
            return null;
        });
        on("resetPassword", r -> {
            JSONObject u = find("users", "phone", r.s("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(r.s("phone"), r.s("phoneCode"));
            u.put("password", r.s("password"));
            return null;
        });
        on("user/change_phone", r -> {
            JSONObject u = r.me();
            if (find("users", "phone", r.s("phone")) != null) throw new Fail("该手机号已注册");
            checkCode(r.s("phone"), r.s("phone_code"));
            u.put("phone", r.s("phone"));
            return null;
        });
        on("modifyArticlePassword", r -> {
            if (!r.me().getString("password").equals(r.s("oldPassword"))) throw new Fail("原密码错误");
            r.me().put("password", r.s("newPassword"));
            return null;
        });
        on("user/cancel_user", r -> {
            String id = r.myId();
            t("users").remove(r.me());
            t("members").removeIf(m -> ((JSONObject) m).getString("app_user_id").equals(id));
            for (Object o : t("users")) if (((JSONObject) o).getJSONArray("children") != null) ((JSONObject) o).getJSONArray("children").remove(id);
            return null;
        });
        on("parent/modify_info", r -> {
            if (r.s("user_name").isEmpty()) throw new Fail("姓名不能为空");
            r.me().put("user_name", r.s("user_name"));
            r.me().put("head_icon", r.s("head_icon"));
            return self(r.me());
        });
        on("parent/get_child_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            JSONArray c = r.me().getJSONArray("children");
            if (c != null) for (Object id : c) if (user(id.toString()) != null) l.add(pub(user(id.toString())));
            return l;
        });
        on("parent/save_child", r -> {
            if (r.me().getIntValue("user_type") != 0) throw new Fail("只有家长才能添加小孩");
            if (r.s("user_name").isEmpty() || r.s("password").isEmpty()) throw new Fail("姓名和密码不能为空");
            String no = r.s("user_no").isEmpty() ? "s" + newId("users", "app_user_id") : r.s("user_no");
            if (find("users", "user_no", no) != null) throw new Fail("该账号已存在");
            JSONObject u = row();
            u.putAll(r.p);
            u.putAll(row("app_user_id", newId("users", "app_user_id"), "user_no", no, "user_type", 1, "invite_code", ClassesArea.code(), "coin_num", 0,
                    "school_school_id", "", "school_name", ""));
            u.putIfAbsent("phone", "");
            t("users").add(u);
            r.me().getJSONArray("children").add(u.getString("app_user_id"));
            return pub(u);
        });
        on("parent/join_child", r -> {
            JSONObject c = find("users", "invite_code", r.s("invite_code").trim().toUpperCase());
            if (c == null || c.getIntValue("user_type") != 1) throw new Fail("邀请码不存在");
            JSONArray kids = r.me().getJSONArray("children");
            if (kids == null) throw new Fail("只有家长才能关注小孩");
            if (kids.contains(c.getString("app_user_id"))) throw new Fail("已关注该小孩");
            kids.add(c.getString("app_user_id"));
            return pub(c);
        });
        on("parent/remove_child", r -> {
            r.me().getJSONArray("children").remove(child(r, r.s("child_id")).getString("app_user_id"));
            return null;
        });
        on("message/get_message_page", r -> r.page(CorrectArea.newest(where("messages", "app_user_id", r.myId()))));
        on("message/unread_message", r -> {
            int n = 0;
            for (JSONObject m : where("messages", "app_user_id", r.myId())) if (!"1".equals(m.getString("is_read"))) n++;
            return n;
        });
        on("message/read_message", r -> {
            JSONObject m = find("messages", "app_message_id", r.s("app_message_id"));
            if (m == null || !m.getString("app_user_id").equals(r.myId())) throw new Fail("消息不存在");
            m.put("is_read", "1");
            JSONObject o = row();
            o.putAll(m);
            String status = "0";
            if ("1".equals(m.getString("type")) && find("tasks", "app_task_id", m.get("sub_id")) != null)
                for (String u : Marks.students("w", m.getString("sub_id"))) if (Marks.get("w", m.getString("sub_id"), u, false) != null) status = "1";
            o.put("sub_data", row("status", status));
            return o;
        });
        on("coin/get_coin_package", r -> row("list", t("coin_packages"), "coin_num", r.me().get("coin_num")));
        on("base/get_tutorial_list", r -> t("tutorials"));
        on("base/get_problem_list", r -> t("problems"));
    }
}
