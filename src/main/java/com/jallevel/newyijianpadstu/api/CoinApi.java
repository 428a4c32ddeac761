/*
 * Fetches the coin recharge packages with a parameterless request.
 */
package com.jallevel.newyijianpadstu.api;

import android.app.Activity;
import android.content.Context;

import com.jallevel.core.common.net.HTTPAction;
import com.jallevel.core.common.net.OnActionListener;

import java.util.Hashtable;
import java.util.Map;

/**
 * 金币充值套餐
 */
public class CoinApi {
    /**
     * 金币套餐
     */
    public static void getCoinPackage(Context context, OnActionListener onActionListener) {
        // The map is empty, but it is still required by postAction.
        Map<String, Object> map = new Hashtable<>();
        // The context must be an Activity or the cast throws; the packages come back through the
        // listener.
        HTTPAction.postAction((Activity) context, "coin/get_coin_package", map, onActionListener);
    }
}
