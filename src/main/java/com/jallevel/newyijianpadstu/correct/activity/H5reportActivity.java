/*
 * Shows one student's report: a header of counts fetched from the server, with an embedded web
 * page loaded from a passed url below it. parseParameters reads a parameter map, and
 * subjectIsCheck picks a header label and one of two statistics requests whose map keys differ. It
 * then builds a WebView from a separately inflated layout and adds it to reportLineMain. The code
 * needs createContentView to have bound the views before parseParameters writes to them. It also
 * needs parseParameters to have created mWebView before the pause, resume and destroy callbacks
 * use it.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;

import java.util.Map;

/**
 * 报表查看
 */
public class H5reportActivity extends DialogActivity {

  @BindView(R.id.report_text_numberofquestions)
  TextView reportTextNumberofquestions;
  @BindView(R.id.report_text_numberofstudent)
  TextView reportTextNumberofstudent;
  @BindView(R.id.report_text_level)
  TextView reportTextLevel;
  @BindView(R.id.report_text_comment)
  TextView reportTextComment;
  @BindView(R.id.text_type)
  TextView textType;
  @BindView(R.id.report_line_main)
  LinearLayout reportLineMain;

  //为0时按正确率统计，否则按分数统计
  int subjectIsCheck = -1;
  /**
   * Filled from the parameter map; only one of app_task_id and exam_id is set, depending on the
   * mode.
   */
  String url, app_task_id, exam_id, app_user_id;
  /**
   * Not bound by ButterKnife, but taken from the inflated web layout in parseParameters.
   */
  WebView mWebView;
  ProgressBar pb;

  @Override
  protected void createContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_h5report);
    ButterKnife.bind(this);
  }

  @Override
  protected void parseParameters(Object parameters) {
    // Parameters must be a Map; the cast to int at the next line unboxes, so a missing
    // subjectIsCheck key throws NullPointerException.
    Map map = (Map) parameters;
    subjectIsCheck = (int) map.get("subjectIsCheck");
    url = (String) map.get("url");
    app_user_id = (String) map.get("app_user_id");
    if (subjectIsCheck == 0) {
      textType.setText("正确率");
      // Rate mode queries work statistics by task id and user id.
      app_task_id = StringUtil.getString(map.get("app_task_id"));
      CorrectApi.getStudentWorkStatistical(getContext(), app_task_id, app_user_id, new OnActionListener() {
        @Override
        public void onSuccess(String message, Object result) {
          Map data = (Map) result;
          reportTextNumberofquestions.setText(StringUtil.getString(data.get("item")));
          // Shown as wrong count over total; for example, false_num 3 and item 10 display "3/10".
          reportTextNumberofstudent.setText(StringUtil.getString(data.get("false_num")) + "/" + StringUtil.getString(data.get("item")));
          reportTextLevel.setText(StringUtil.getString(data.get("proportion")));
        }
      });
    } else {
      textType.setText("分数");
      // Score mode reads the exam id from the question_exam_id key and, in the reply, uses
      // item_num and get_score instead of item and proportion.
      exam_id = StringUtil.getString(map.get("question_exam_id"));
      CorrectApi.getStudentStatistical(getContext(), exam_id, app_user_id, new OnActionListener() {
        @Override
        public void onSuccess(String message, Object result) {
          Map data = (Map) result;
          reportTextNumberofquestions.setText(StringUtil.getString(data.get("item_num")));
          reportTextNumberofstudent.setText(StringUtil.getString(data.get("false_num")) + "/" + StringUtil.getString(data.get("item_num")));
          reportTextLevel.setText(StringUtil.getString(data.get("get_score")));
        }
      });
    }

    // Inflated with no parent so it can be added into reportLineMain at the end; its title bar is
    // hidden because the activity supplies its own title.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.common_activity_web, null);
    RelativeLayout rl_title = view.findViewById(R.id.rl_title);
    rl_title.setVisibility(View.GONE);
    mWebView = view.findViewById(R.id.webview);
    pb = view.findViewById(R.id.pb);
    // The maximum matches the 0 to 100 range of newProgress.
    pb.setMax(100);
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is only pushed while the bar is shown, which CustomWebViewClient switches on at
        // page start and off at finish or error.
        if (pb != null && pb.getVisibility() == View.VISIBLE) {
          pb.setProgress(newProgress);
        }
      }

      //屏蔽网页控制台消息
      @Override
      public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
      }
    });
    mWebView.setWebViewClient(new CustomWebViewClient());
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setLightTouchEnabled(true);
    mWebView.setHapticFeedbackEnabled(false);
    // Loaded after both clients are set, so the first page start already drives the progress bar.
    mWebView.loadUrl(url);
    reportLineMain.addView(view);

  }

  @Override
  public void onPause() {
    super.onPause();
    // Forwards the lifecycle so the page pauses its work while the activity is hidden.
    mWebView.onPause();

  }

  @Override
  public void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the WebView after the activity's own teardown.
    mWebView.destroy();
  }


  @Override
  protected String getActivityStringTitle() {
    return "报表查看";
  }

  /**
   * Ties the progress bar to page loading: it is shown and reset to 0 when a page starts, and
   * hidden when the page finishes or fails.
   */
  class CustomWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The bar is reset only when it is hidden, so a start event during an ongoing load does not
      // send progress back to zero.
      if (pb != null && pb.getVisibility() == View.GONE) {
        pb.setVisibility(View.VISIBLE);
        pb.setProgress(0);
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      if (pb != null && pb.getVisibility() == View.VISIBLE) {
        pb.setVisibility(View.GONE);
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      if (pb != null && pb.getVisibility() == View.VISIBLE) {
        pb.setVisibility(View.GONE);
      }
      // Besides hiding the bar, the user is told to check the network.
      MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
    }


  }
}
