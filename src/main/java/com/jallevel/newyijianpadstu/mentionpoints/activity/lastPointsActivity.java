/*
 * Shows the report page for a previous paper in a WebView with JavaScript on. The paper id arrives
 * through parseParameters: an empty id shows the error view and loads nothing, otherwise the page
 * from getReportUrl is loaded, and subclasses can extend that URL with extra query parameters.
 * sharePaper asks the server for a share link for the same id.
 */
package com.jallevel.newyijianpadstu.mentionpoints.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.AnalogyApi;
import com.jallevel.newyijianpadstu.wxapi.WXPayUtils;

/**
 * 上期提分报告：opened with the previous paper's id; shows its H5 report, or the error view when
 * there is no previous paper.
 */
public class lastPointsActivity extends DialogActivity {
    WebView webLearn;
    LinearLayout errorView;
    /**
     * Starts empty, so sharePaper does nothing until parseParameters has set an id.
     */
    String paperId = "";

    @Override
    protected String getActivityStringTitle() {
        return "上期提分报告";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_last_points);
        // Binding fills webLearn and errorView, so it must run before either view is used.
        ButterKnife.bind(this);
        webLearn.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void parseParameters(Object data) {
        paperId = StringUtil.getString(data);
        boolean none = paperId.equals("");
        errorView.setVisibility(none ? View.VISIBLE : View.GONE);
        webLearn.setVisibility(none ? View.GONE : View.VISIBLE);
        if (!none) {
            webLearn.loadUrl(getReportUrl());
        }
    }

    protected String getReportUrl() {
        // Account type 0 sends an empty token plus the child id, and every other type sends the
        // user token; for example, type 0 with child 42 gives "token=&app_user_id=42".
        String user = Session.getUserType() == 0 ? "token=&app_user_id=" + Session.getChildId() : "token=" + Session.getUserToken();
        return "http://report.school-demo.example/analogy-report/h5/?" + user + "&analogy_paper_id=" + paperId;
    }

    public void sharePaper() {
        if (paperId.equals("")) {
            return;
        }
        AnalogyApi.sharePaper(getContext(), paperId, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object obj) {
                // The link is shared only when the server returns a non-empty string, with the
                // user's name in the share title.
                if (!StringUtil.getString(obj).equals(""))
                    WXPayUtils.shareWeb(getContext(), StringUtil.getString(obj), Session.getUserName() + "给您分享了一份试卷！", "点击查看试卷内容", null);
            }
        });
    }
}
