package com.jallevel.core.common.utils;

import android.content.Context;

import com.jallevel.core.common.application.HSHApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads files of the app's assets, and the key/value file keyvalue.json: groups of
 * {p_key, p_value} entries (grades, error reasons, the server address under app.config).
 */
public class AssetsUtil {
    private static Map keyValues;

    /** Loads keyvalue.json. */
    public static void parseKeyValueFile(Context context) {
        keyValues = JSONUtil.parseJSONToMap(getAssetsFile(context, "keyvalue.json"));
    }

    /** The entries of a group, each a Map {p_key, p_value}. */
    public static List getList(String group) {
        if (keyValues == null) {
            parseKeyValueFile(HSHApplication.instance());
        }
        List list = (List) keyValues.get(group);
        return list == null ? new ArrayList() : list;
    }

    /** The p_value of the entry of a group whose p_key is key, "" when there is none. */
    public static String getValueOfKey(String group, String key) {
        for (Object item : getList(group)) {
            Map map = (Map) item;
            if (StringUtil.getString(map.get("p_key")).equals(key)) {
                return StringUtil.getString(map.get("p_value"));
            }
        }
        return "";
    }

    /** The text (UTF-8) of an assets file, "" when it can't be read. */
    public static String getAssetsFile(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("assets " + fileName + ": " + e);
            return "";
        }
    }
}
