/*
 * Shows wrong-question statistics pages in a WebView, with one tab per school subject.
 * createContentView starts the subject request and configures the WebView and its progress bar.
 * When subjects arrive, their names and ids go into two index-aligned lists, a tab tagged with its
 * index is added for each, and the first subject's page is loaded. Choosing a tab loads the page
 * for that tab's subject, identifying the user differently by user type. The WebView follows the
 * activity's pause, resume and destroy.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 错题统计webview
 */
public class ErrorBookWebViewActivity extends DialogActivity {
    private TabLayout tabErrorBook;
    private WebView viewPageError;
    private List listSubject = new ArrayList();
    /**
     * classNameList and classIdList are filled in the same loop, so position i in each refers to
     * the same subject and to the tab tagged i. Both are only ever appended to.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();
    protected boolean isPrepared;
    protected ProgressBar pb;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.webview_load_errorbook);
        ButterKnife.bind(this);
        tabErrorBook = (TabLayout) this.findViewById(R.id.tab_error_book);
        viewPageError = (WebView) this.findViewById(R.id.view_page_error);
        loadData();

        pb = (ProgressBar) findViewById(R.id.pb);
        // A max of 100 matches the 0 to 100 range that WebChromeClient reports in
        // onProgressChanged.
        pb.setMax(100);

        viewPageError.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }
        });
        viewPageError.setWebViewClient(new CustomWebViewClient());

        WebSettings settings = viewPageError.getSettings();
        // JavaScript is enabled for the loaded pages, and both zoom gestures and zoom controls are
        // off.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLightTouchEnabled(true);
        viewPageError.setHapticFeedbackEnabled(false);
        isPrepared = true;
    }


    private void loadData() {
        //获取课本
        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object entity) {
                listSubject = (List) entity;
                for (int i = 0; i < listSubject.size(); i++) {
                    // Each value is concatenated onto "", so a missing name or id becomes the text
                    // "null" rather than a null element.
                    classNameList.add("" + ((Map) listSubject.get(i)).get("name"));
                    classIdList.add("" + ((Map) listSubject.get(i)).get("school_subjects_id"));
                }
                // Tabs and the first load happen only when at least one subject came back; with
                // none, no tab exists and nothing is loaded.
                if (classNameList.size() > 0) {
                    for (int i = 0; i < classNameList.size(); i++) {
                        tabErrorBook.addTab(tabErrorBook.newTab().setText(classNameList.get(i)).setTag(i));
                    }
                    loadUrl(0);
                }
            }
        });

        tabErrorBook.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the subject index set when the tab was created, and loadUrl uses it
                // to pick the subject id.
                loadUrl(((int) tab.getTag()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void loadUrl(int tag) {
        String url = "";
        // User type 1 is identified by session token and type 0 by child id. Any other type leaves
        // url empty, and that empty string is passed to loadUrl. tag must be a valid index into
        // classIdList.
        if (Session.getUserType() == 1) {
            //地址后面跟上token 以及科目id
            url = "http://h5.school.example/stu/h5/?token=" + Session.getUserToken() + "&school_subjects_id=" + StringUtil.getString(classIdList.get(tag));
        } else if (Session.getUserType() == 0) {
            url = "http://h5.school.example/stu/h5/?app_user_id=" + Session.getChildId() + "&school_subjects_id=" + StringUtil.getString(classIdList.get(tag));
        }
        viewPageError.loadUrl(url);
    }

    @Override
    protected String getActivityStringTitle() {
        return "错题统计";
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown and reset only when it is hidden, so another onPageStarted while it
            // is visible keeps the current progress.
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
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the bar is hidden and a network-failure message is shown, once for
            // each error reported.
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            MsgUtil.showMsg(getContext(), "获取网页失败,请检查你的网络");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The WebView's own pause, resume and destroy are forwarded from the matching activity
        // callbacks.
        viewPageError.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPageError.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPageError.destroy();
    }
}
