/*
 * Shows one message, loaded by id, and changes a single action button according to the message's
 * type code. For type "1" it also shows a judgment row, but only when the sub data's status is
 * "1". Leaving the screen by either back path notifies the caller's callback with null and then
 * finishes. NewsActivity uses that notification to reload its list.
 */
package com.jallevel.newyijianpadstu.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.ParentApi;

import java.util.Hashtable;
import java.util.Map;

public class MessageDetailActivity extends DialogActivity {
    TextView tvTitle;
    TextView tvContent;
    Button btnFinish;
    LinearLayout workCheckLineJudgment;

    /**
     * Replaced by the server's map when the load succeeds; the empty table keeps it non-null until
     * then.
     */
    private Map item = new Hashtable();
    private String type = "";
    private String sub_id = "";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected String getActivityStringTitle() {
        return "系统消息";
    }

    @Override
    protected void parseParameters(Object params) {
        // params is the app_message_id string passed by NewsActivity.onItemClick.
        String id = StringUtil.getTrim(params);

        ParentApi.readMessage(getContext(), id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                item = (Map) result;
                // subData is read only in the type "1" branch, so other types work without a
                // sub_data entry.
                Map subData = (Map) item.get("sub_data");

                tvContent.setText(StringUtil.getTrim(item.get("intro")));
                tvTitle.setText(StringUtil.getTrim(item.get("title")));

                sub_id = StringUtil.getTrim(item.get("sub_id"));
                type = StringUtil.getTrim(item.get("type"));
                // Types "2" and "3" share the purchase label; types other than "1", "2", "3" and
                // "6" leave the button with the visibility the layout gives it.
                if (type.equals("2") || type.equals("3")) {
                    btnFinish.setVisibility(View.VISIBLE);
                    btnFinish.setText("去购买");
                } else if (type.equals("1")) {//作业消息
                    workCheckLineJudgment.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    btnFinish.setText("查看作业");
                    // The row is shown first and then hidden unless status is exactly "1", so a
                    // status of "0" or a missing status ends as GONE.
                    if (!StringUtil.getTrim(subData.get("status")).equals("1")) {
                        workCheckLineJudgment.setVisibility(View.GONE);
                    }
                } else if (type.equals("6")) {
                    btnFinish.setVisibility(View.VISIBLE);
                    btnFinish.setText("查看听写详情");
                }
            }
        });

    }

    public void onFinish() {
    }

    /**
     * Both judgment buttons route here and only hide the row; which button was pressed is not
     * used.
     */
    public void stateCheck(View view) {
        workCheckLineJudgment.setVisibility(View.GONE);
    }

    @Override
    protected void onBack(View view) {
        // callback is absent when the screen is opened without one, so it is checked before use.
        if (callback != null) {
            callback.onCallback(null);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Sending the hardware back key through onBack makes it notify the callback as the
        // title-bar back does.
        onBack(null);
    }

}
