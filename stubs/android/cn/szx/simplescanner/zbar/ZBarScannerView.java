/*
 * Only remembers the view that last called startCamera, for the static scan; unlike the library,
 * it never opens a camera.
 */
package cn.szx.simplescanner.zbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.szx.simplescanner.base.IViewFinder;

/**
 * Stand-in for SimpleScanner's ZBarScannerView: no camera. scan(contents) is a code held before
 * it: it reaches the ResultHandler of the view whose camera is on.
 */
public class ZBarScannerView extends FrameLayout {
    private static ZBarScannerView scanning;
    private final ResultHandler resultHandler;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZBarScannerView(Context context, IViewFinder viewFinderView, ResultHandler resultHandler) {
        super(context);
        this.resultHandler = resultHandler;
        setBackgroundColor(0xff000000);
        addView((View) viewFinderView);
    }

    public static void scan(String contents) {
        if (scanning != null && scanning.resultHandler != null) {
            Result result = new Result();
            result.contents = contents;
            scanning.resultHandler.handleResult(result);
        }
    }

    public void setShouldAdjustFocusArea(boolean shouldAdjustFocusArea) {
    }

    public void startCamera() {
        scanning = this;
    }

    public void stopCamera() {
        if (scanning == this) {
            scanning = null;
        }
    }

    public void getOneMoreFrame() {
    }
}
