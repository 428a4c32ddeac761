/*
 * Shows a web page in a centered dialog, with a progress bar that tracks the load. The constructor
 * inflates the layout, binds the web view and the bar, then loads the URL. The chrome client feeds
 * load progress into the bar. The inner web view client shows the bar and a loading message when a
 * page starts, and hides both when it finishes or fails. onStart sizes the window to 80% of the
 * screen width with a dimmed background each time the dialog is shown.
 */
package com.jallevel.newyijianpadstu.errorbook.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallevel.core.common.controls.webview.HSHWebView;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;

public class CorrectDataDialog extends Dialog {

    @BindView(R.id.webview)
    HSHWebView webview;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Kept so the inner client can show the loading message and the error text.
     */
    private Context context;

    public CorrectDataDialog(Context context, String url) {
        super(context, R.style.CustomDialog);
        // The layout must be set before binding, because the bound fields are looked up among its
        // views.
        setContentView(R.layout.work_errorbook_correct_data_dialog);
        this.context = context;
        setCanceledOnTouchOutside(true);
        // Must run before initView, which would otherwise dereference null webview and pb fields.
        ButterKnife.bind(this);
        initView(url);
    }


    private void initView(String url) {
        webview.loadUrl(url);
        // Progress reported by the chrome client runs from 0 to 100, so the bar's maximum matches
        // that range.
        pb.setMax(100);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Updates only while the bar is shown, so progress reported after the page has
                // finished and hidden the bar is ignored.
                if (null != pb && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }
        });
        webview.setWebViewClient(new CustomWebViewClient());
    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.fade_in_out_dialog_style);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        // Width is 80% of the screen width in pixels, truncated: a 1200 px wide display gives 960
        // px. Height keeps the window's current value.
        dialogWindow.setLayout((int) (metrics.widthPixels * 0.8), dialogWindow.getAttributes().height);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.dimAmount = 0.5f;
        dialogWindow.setAttributes(params);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页加载开始时调用，显示加载提示旋转轮
            MsgUtil.showLoading(context, "请稍后，报表生成中");
            // Resets to 0 only when the bar is hidden, so a start that arrives while it is already
            // showing leaves its progress alone.
            if (null != pb && pb.getVisibility() == View.GONE) {
                //设置加载进度为默认值0
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {//网页加载完成时调用，隐藏加载提示旋转轮
            MsgUtil.hideLoading();
            if (null != pb && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //网页加载失败时的操作
            MsgUtil.hideLoading();
            // Hides the bar and shows the network message for every error this overload reports.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (null != pb && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            MsgUtil.showMsg(context, "获取网页失败,请检查你的网络");
        }
    }
}
