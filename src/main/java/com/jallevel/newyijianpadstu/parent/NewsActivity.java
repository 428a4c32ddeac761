/*
 * Pages through the parent's messages. The paging base calls loadPage, and each server result is
 * handed back through onPostCallback, after which setView gives each row a read or unread icon.
 * Tapping a row opens MessageDetailActivity with that message's id, and that screen's close
 * callback calls reloadPage so the icons refresh. onDataSetChange shows an empty-state text in
 * place of the list when no rows remain.
 */
package com.jallevel.newyijianpadstu.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.PageActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.net.Page;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.ParentApi;

import java.util.Map;

public class NewsActivity extends PageActivity {

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news);
        super.createContentView(savedInstanceState);
        // Binding runs after setContentView so the layout's views exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
    }

    @Override
    protected void loadPage(Page page) {
        // Page number and size come straight from the Page object, and the result is passed
        // unchanged to the base class.
        ParentApi.getMessagePage(getContext(), page.getPageNo(), page.getPageSize(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                onPostCallback(result);
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "消息提示";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.tasks_news_fragment_item;
    }

    @Override
    protected void setView(View item, Map data) {
        ImageView i = (ImageView) item.findViewById(R.id.item_icon);
        // Only "1" counts as read; any other value, including a missing key, shows the blue unread
        // icon.
        if (StringUtil.getTrim(data.get("is_read")).equals("1")) {
            i.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_news_gray));
        } else {
            i.setImageDrawable(getResources().getDrawable(R.drawable.ic_task_news_blue));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position is shifted down by one before indexing the data, so tapping position 1
        // reads data item 0.
        String id = StringUtil.getTrim(((Map) adapter.getDataItem(i - 1)).get("app_message_id"));
        NavigatorUtil.openActivity(getContext(), MessageDetailActivity.class, id, new Callback() {
            @Override
            public void onCallback(Object result) {
                reloadPage();
            }
        });
    }


    @Override
    protected void onDataSetChange(int count) {
        // A count of zero or less hides the list; noneDataView is null-checked because it may be
        // absent from the layout.
        if (count <= 0) {
            pageListView.setVisibility(View.GONE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.VISIBLE);
                noneDataView.setText("暂无消息！");
            }
        } else {
            pageListView.setVisibility(View.VISIBLE);
            if (noneDataView != null) {
                noneDataView.setVisibility(View.GONE);
            }
        }
    }
}
