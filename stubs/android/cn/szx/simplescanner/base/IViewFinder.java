package cn.szx.simplescanner.base;

import android.graphics.Rect;

/** Stand-in for SimpleScanner's IViewFinder: the view that marks the scan area. */
public interface IViewFinder {
    Rect getFramingRect();
}
