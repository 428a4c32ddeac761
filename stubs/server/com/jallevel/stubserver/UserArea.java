/* Backend stand-in, users: login and the user of the token. */
package com.jallevel.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static com.jallevel.stubserver.StubServer.*;

class UserArea {
    static void register() {
        on("user/login", r -> {
            JSONObject u = find("users", "user_no", r.s("user_no"));
            if (u == null) u = find("users", "phone", r.s("user_no"));
            if (u == null || r.s("user_no").isEmpty() || !r.s("password").equals(u.getString("password"))) throw new Fail("账号或密码错误");
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            return pub(u);
        });
        on("user/get", r -> pub(r.me()));
    }
}
