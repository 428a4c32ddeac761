package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: a pull down at the top of the refreshable view,
 * or a pull up at its end, calls the OnRefreshListener2 (as the Mode allows) and shows a loading label
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    protected FrameLayout mRefreshableViewWrapper;
    private final TextView mHeaderText, mFooterText;
    private final int mTouchSlop;
    /**
     * The mode starts as PULL_FROM_START and changes only through setMode, while the library also
     * reads it from the ptrMode XML attribute.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mDownY;
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, -1, -1);
        addView(mRefreshableViewWrapper, new LayoutParams(-1, 0, 1f));
        FrameLayout head = new FrameLayout(context), foot = new FrameLayout(context);
        head.addView(mHeaderText = label(context));
        foot.addView(mFooterText = label(context));
        addLoadingViews(head, foot);
    }

    private static TextView label(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 20, 0, 20);
        t.setVisibility(GONE);
        return t;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The loading labels sit above and below the refreshable view; a list holds them as header and footer rows. */
    protected void addLoadingViews(View head, View foot) {
        addView(head, 0, new LayoutParams(-1, -2));
        addView(foot, new LayoutParams(-1, -2));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        // The labels hide at once, while the library scrolls the loading layout back smoothly.
        mRefreshing = false;
        mHeaderText.setVisibility(GONE);
        mFooterText.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            checkPull(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return mMode != Mode.DISABLED && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    checkPull(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull != 0) {
                    startRefresh();
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing) {
                    onRefreshComplete();
                }
                mPull = 0;
                break;
        }
        return true;
    }

    private void checkPull(float dy) {
        if (mRefreshing) {
            return;
        }
        // Any pull past the touch slop arms a refresh here, while the library refreshes only if
        // the loading layout is dragged out to its full height before release.
        if (dy > mTouchSlop && mMode.start() && !mRefreshableView.canScrollVertically(-1)) {
            mPull = 1;
        } else if (dy < -mTouchSlop && mMode.end() && !mRefreshableView.canScrollVertically(1)) {
            mPull = -1;
        }
        if (mPull != 0) {
            TextView t = mPull > 0 ? mHeaderText : mFooterText;
            // The label text is fixed here, while the library takes its labels from resources and
            // shows an animated loading layout.
            t.setText("放开以刷新…");
            t.setVisibility(VISIBLE);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        (mPull > 0 ? mHeaderText : mFooterText).setText("正在载入…");
        if (mOnRefreshListener2 != null) {
            if (mPull > 0) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
