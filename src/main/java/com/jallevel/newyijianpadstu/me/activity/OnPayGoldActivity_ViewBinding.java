/*
 * Connects OnPayGoldActivity to its layout. It fills the grid, the price label and the two payment
 * option fields, and routes clicks on the WeChat option, the Alipay option and the purchase button
 * to onWechat, onAlipay and buyVip. The clickable views are kept so unbind can remove their
 * listeners and drop every reference to the activity and its views.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.newyijianpadstu.R;

public class OnPayGoldActivity_ViewBinding implements Unbinder {
    private OnPayGoldActivity target;

    private View payWechatView;
    private View payAlipayView;
    private View buyVipView;

    @UiThread
    public OnPayGoldActivity_ViewBinding(OnPayGoldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnPayGoldActivity_ViewBinding(final OnPayGoldActivity target, View source) {
        this.target = target;

        View view;
        // Views without a click handler are found and cast in one step. A missing id or a wrong
        // view type fails here with the quoted field name.
        target.hListview = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_hsh_listview, "field 'hListview'", RecyclerView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.mine_become_vip_tv_pay_amount, "field 'tvPayPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_become_vip_wechat, "field 'payWechat' and method 'onWechat'");
        target.payWechat = Utils.castView(view, R.id.mine_become_vip_wechat, "field 'payWechat'", CheckedTextView.class);
        payWechatView = view;
        // DebouncingOnClickListener passes one click on and drops clicks that follow right after
        // it, so a quick double tap can't toggle a payment option twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_become_vip_alipay, "field 'payAlipay' and method 'onAlipay'");
        target.payAlipay = Utils.castView(view, R.id.mine_become_vip_alipay, "field 'payAlipay'", CheckedTextView.class);
        payAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlipay();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_become_vip_btn_purchase_vip, "method 'buyVip'");
        buyVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyVip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnPayGoldActivity target = this.target;
        // Only the first unbind works; clearing target makes any second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listeners leaves no bound view holding the activity
        // after unbinding.
        target.hListview = null;
        target.tvPayPrice = null;
        target.payWechat = null;
        target.payAlipay = null;

        payWechatView.setOnClickListener(null);
        payWechatView = null;
        payAlipayView.setOnClickListener(null);
        payAlipayView = null;
        buyVipView.setOnClickListener(null);
        buyVipView = null;
    }
}
