package com.jallevel.newyijianpadstu.login.activity;

import com.jallevel.newyijianpadstu.ServerTestBase;

import org.robolectric.annotation.Config;

import java.util.Random;

/** Base of the login side's tests, on a tablet: a new phone number. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class LoginTestBase extends ServerTestBase {

    protected static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }
}
