/*
 * Shows coin packages in a three-column grid and lets the user pick one package and one payment
 * method; a purchase needs a selection. Packages come from CoinApi after the screen is built, and
 * until then the adapter shows the shared no-data view. The chosen package lives in the adapter's
 * selectedIndex, which buyVip reads. The two payment options are kept as a pair, so checking one
 * unchecks the other.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CoinApi;
import com.jallevel.newyijianpadstu.me.adapter.hListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnPayGoldActivity extends DialogActivity{

    @BindView(R.id.mine_become_vip_hsh_listview)
    RecyclerView hListview;
    @BindView(R.id.mine_become_vip_tv_pay_amount)
    TextView tvPayPrice;
    @BindView(R.id.mine_become_vip_wechat)
    CheckedTextView payWechat;
    @BindView(R.id.mine_become_vip_alipay)
    CheckedTextView payAlipay;
    /**
     * Reassigned to the server's list once it loads, and that new list is handed to the adapter.
     */
    private List list = new ArrayList();
    hListAdapter mhListAdapter;


    @Override
    protected String getActivityStringTitle() {
        return "充值";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_on_pay_gold);
        ButterKnife.bind(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        hListview.setLayoutManager(manager);
        View view = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) hListview.getParent(), false);
        mhListAdapter = new hListAdapter(list);
        mhListAdapter.setEmptyView(view);
        hListview.setAdapter(mhListAdapter);
        mhListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Any child click marks that row as selected. The whole list is refreshed so the
                // previously selected row redraws as well.
                mhListAdapter.selectedIndex = position;

                mhListAdapter.notifyDataSetChanged();

            }
        });
        CoinApi.getCoinPackage(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                Map map = (Map) data;
                // The response map must hold the packages under the key list.
                list = (List) map.get("list");
                mhListAdapter.setNewData(list);
            }
        });
    }
    private Callback payCallback = new Callback() {
        @Override
        public void onCallback(Object obj) {
            MsgUtil.showToastSuccess(getContext(), "购买成功", new Callback() {
                @Override
                public void onCallback(Object obj) {
                    closeActivity();
                }
            });
        }
    };

    @OnClick(R.id.mine_become_vip_wechat)
    public void onWechat() {
        // Clicking the option that is already checked does nothing, and clicking the other one
        // toggles both. So if exactly one starts checked, exactly one stays checked.
        if(!payWechat.isChecked())
        {
            payWechat.toggle();
            payAlipay.toggle();
        }
    }

    @OnClick(R.id.mine_become_vip_alipay)
    public void onAlipay() {
        if(!payAlipay.isChecked())
        {
            payAlipay.toggle();
            payWechat.toggle();
        }
    }

    @OnClick(R.id.mine_become_vip_btn_purchase_vip)
    public void buyVip() {
        // A selectedIndex of -1 means no package is chosen, and the tap is ignored. With a choice,
        // only a message saying that recharging is closed in this trial build is shown.
        if(mhListAdapter.selectedIndex==-1)
        {
            return;
        }

        MsgUtil.showMsg(getContext(), "试用版本，充值已关闭");
    }
}
