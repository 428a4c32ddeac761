/* Backend stand-in, smart pens: binding a pen to a user with a name and password, connecting with the password, resetting it with an SMS code. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONObject;

import static com.jallevel.stubserver.StubServer.*;

class PenArea {
    static JSONObject pen(Req r) {
        JSONObject p = find("pens", "pen_address", r.s("pen_address"));
        if (p == null) throw new Fail("该笔未绑定");
        return p;
    }

    static void register() {
        on("pen/validate_pen_bind", r -> {
            JSONObject p = find("pens", "pen_address", r.s("pen_address"));
            return row("pen_address", r.s("pen_address"), "bind_user_id", p == null ? "" : p.get("bind_user_id"), "pen_name", p == null ? "" : p.get("pen_name"));
        });
        on("pen/bind_pen", r -> {
            if (find("pens", "pen_address", r.s("pen_address")) != null) throw new Fail("该笔已被绑定");
            if (r.s("pen_name").isEmpty() || r.s("password").isEmpty()) throw new Fail("名称或密码不能为空");
            t("pens").add(row("pen_address", r.s("pen_address"), "pen_name", r.s("pen_name"), "password", r.s("password"), "bind_user_id", r.myId()));
            return null;
        });
        on("pen/connection_pen", r -> {
            JSONObject p = pen(r);
            if (!p.getString("password").equals(r.s("password"))) throw new Fail("密码错误");
            return row("pen_address", p.get("pen_address"), "pen_name", p.get("pen_name"));
        });
        on("pen/get_find_password_code", r -> {
            JSONObject p = pen(r);
            if (!p.getString("bind_user_id").equals(r.myId())) throw new Fail("该笔不是您绑定的");
            UserArea.sendCode(r.me().getString("phone"));
            return null;
        });
        on("pen/reset_pen_password", r -> {
            JSONObject p = pen(r);
            UserArea.checkCode(r.me().getString("phone"), r.s("phone_code"));
            if (r.s("password").isEmpty()) throw new Fail("密码不能为空");
            p.put("password", r.s("password"));
            return null;
        });
    }
}
