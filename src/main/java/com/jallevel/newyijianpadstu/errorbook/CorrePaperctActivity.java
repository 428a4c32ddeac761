/*
 * Shows a paper's subjects as list rows and lets the student mark each one right or wrong, then
 * submits the marks. parseParameters loads the subjects by paper id or by QR code and passes them
 * to the inherited onPostCallback. setView builds each row, and radio taps in a row record pending
 * marks in selectedTopicList. onDone sends a snapshot of those marks with app_paper_id, the id
 * that parseParameters stored, and on success opens a dialog for the paper's result page.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.ErrorBookApi;
import com.jallevel.newyijianpadstu.errorbook.layout.CorrectDataDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷批改
 */
public class CorrePaperctActivity extends ListActivity {

    /**
     * Paper id from the "paperId" parameter, or from the reply when that is a QR code. onDone sends
     * it with the pending marks and appends it to the result page address.
     */
    String app_paper_id;
    String subjectTypeId = "0";
    /**
     * Pending marks, each a map holding app_paper_subject_id and is_right ("1" right, "2" wrong);
     * maps compare by content, which the remove in setView relies on.
     */
    List<Map> selectedTopicList = new ArrayList<Map>();
    List<String> classNameList;

    @BindView(R.id.correct_btn_done)
    Button correctBtnDone;

    @Override
    protected int getItemLayoutId() {
        return R.layout.work_errorbook_correct_item;
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_corre_paperct);
        // The layout is set before the inherited setup and before ButterKnife.bind, which looks
        // the done button up among the window's views and would fail if no layout were set.
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @OnClick(R.id.correct_btn_done)
    public void onDone() {

        // With no pending marks a tap does nothing: no request is sent and no dialog opens.
        if (selectedTopicList.size() > 0) {
            // A copy is sent so that success removes only the marks in this request; marks
            // recorded while it is in flight stay pending for the next tap.
            final List<Map> sentList = new ArrayList<Map>(selectedTopicList);
            ErrorBookApi.correctPaper(getContext(), app_paper_id, sentList, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object data) {
                    // Sent marks are removed only on success, so after a failed request the same
                    // marks are sent again on the next tap.
                    selectedTopicList.removeAll(sentList);
                    CorrectDataDialog dialog = new CorrectDataDialog(getContext(), "http://review.example/paper/h5/?app_paper_id=" + app_paper_id);
                    dialog.show();
                }
            });
        }

    }

    @Override
    protected void parseParameters(Object parameters) {
        // paperId 卷子id, type 0扫描，其他为二维码
        final Map map = (Map) parameters;
        app_paper_id = StringUtil.getString(map.get("paperId"));
        // Type 0 looks the paper up by its id; any other type sends paperId to the QR code lookup
        // instead.
        if ((int) map.get("type") == 0) {
            ErrorBookApi.getPaperItem(getContext(), app_paper_id, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object data) {
                    Map info = (Map) data;
                    onPostCallback(info.get("subject_item"));
                    Map paper = (Map) info.get("paper");
                    tvTitle.setText(StringUtil.getString(paper.get("title")));
                }
            });
        } else {
            ErrorBookApi.getPaperItemByqrcode(getContext(), app_paper_id, new OnActionListener() {
                @Override
                public void onSuccess(String msg, Object data) {
                    Map info = (Map) data;
                    onPostCallback(info.get("subject_item"));
                    Map paper = (Map) info.get("paper");
                    tvTitle.setText(StringUtil.getString(paper.get("title")));
                    // In the QR path the id from the reply replaces the QR value, so onDone
                    // submits and links the paper's own id rather than the scanned one.
                    app_paper_id = StringUtil.getString(paper.get("app_paper_id"));

                }
            });
        }
    }

    @Override
    protected void onBack(View view) {
        callback.onCallback(null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through onBack, so both ways out send the inherited callback a null
        // before the activity finishes.
        onBack(null);
    }

    @Override
    protected void setView(View vi, final Map item) {
        TextView error_book_tv_correct_title = (TextView) vi.findViewById(R.id.error_book_tv_correct_title);
        ImageView error_book_img_correct_title = (ImageView) vi.findViewById(R.id.error_book_img_correct_title);
        TextView error_book_tv_correct_answer = (TextView) vi.findViewById(R.id.error_book_tv_correct_answer);
        ImageView error_book_img_correct_answer = (ImageView) vi.findViewById(R.id.error_book_img_correct_answer);

        // The title is always shown as an image loaded from the item's title value, and the text
        // title view stays hidden.
        error_book_tv_correct_title.setVisibility(View.GONE);

        error_book_img_correct_title.setVisibility(View.VISIBLE);
        String imgTitle = StringUtil.getString(item.get("title"));
        Glide.with(this)
                .load(imgTitle)
                .into(error_book_img_correct_title);

        //1 文字 2 图片
        if (item.get("show_answer_type").equals("1")) {

            // Only "1" and "2" change visibility; any other show_answer_type leaves both answer
            // views as they were.
            error_book_img_correct_answer.setVisibility(View.GONE);
            error_book_tv_correct_answer.setVisibility(View.VISIBLE);
            error_book_tv_correct_answer.setText(Html.fromHtml(item.get("show_answer").toString(), null, null));

        } else if (item.get("show_answer_type").equals("2")) {
            error_book_tv_correct_answer.setVisibility(View.GONE);
            error_book_img_correct_answer.setVisibility(View.VISIBLE);
            String imgAnswer = StringUtil.getString(item.get("show_answer"));
            Glide.with(this)
                    .load(imgAnswer)
                    .into(error_book_img_correct_answer);
        }

        RadioGroup radioGroup = (RadioGroup) vi.findViewById(R.id.error_book_radiogroup_correct);
        // The listener is attached before the saved choice is restored below, so the restore also
        // fires it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                final RadioButton itemRb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                if (itemRb != null) {
                    // Only a touch counts: the check() calls that restore a row's saved choice
                    // don't press the button, so rebinding a row adds no pending mark.
                    if (!itemRb.isPressed()) return;
                    Map mapItemChecked = new HashMap(); //需要提交的
                    Map mapItemUnCheck = new HashMap();//和需要提交状态相反

                    mapItemChecked.put("app_paper_subject_id", item.get("app_paper_subject_id").toString());
                    mapItemUnCheck.put("app_paper_subject_id", item.get("app_paper_subject_id").toString());

                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.error_book_radiobtn_correct_right:
                            mapItemChecked.put("is_right", "1");
                            // The choice is also written into the row's item, so when the row is
                            // bound again the code below re-checks the same button.
                            item.put("is_right", "1");
                            mapItemUnCheck.put("is_right", "2");
                            break;
                        case R.id.error_book_radiobtn_correct_bad:
                            mapItemChecked.put("is_right", "2");
                            item.put("is_right", "2");
                            mapItemUnCheck.put("is_right", "1");
                            break;
                        default:
                            break;
                    }
                    // A tap replaces the subject's pending opposite entry with the new choice, so
                    // what is submitted for each tapped subject is its last choice. For example,
                    // tapping right adds {id, "1"}, and tapping wrong afterwards leaves {id, "2"}.
                    selectedTopicList.remove(mapItemUnCheck);
                    selectedTopicList.add(mapItemChecked);
                }
            }

        });

        // is_right "1" checks right, "2" checks wrong, and any other value clears the group.
        if (item.get("is_right").equals("1")) {
            radioGroup.check(R.id.error_book_radiobtn_correct_right);
        } else if (item.get("is_right").equals("2")) {
            radioGroup.check(R.id.error_book_radiobtn_correct_bad);
        } else {
            radioGroup.clearCheck();
        }


    }


}
