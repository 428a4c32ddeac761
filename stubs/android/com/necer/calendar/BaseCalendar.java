package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's BaseCalendar: one month as six weeks from Sunday, within the date interval. A
 * day is always checked (today at first); turning the page checks the same day of the new month, and a
 * tap checks the tapped day. Each change reaches the OnCalendarChangedListener.
 */
public class BaseCalendar extends View {
    private LocalDate mStartDate = new LocalDate(1901, 1, 1), mEndDate = new LocalDate(2099, 12, 31);
    private LocalDate mPageMonth, mCheckedDate;
    private final CalendarPainter mCalendarPainter;
    private final GestureDetector mGestureDetector;
    private OnCalendarChangedListener mOnCalendarChangedListener;

    public BaseCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mCalendarPainter = new InnerPainter(context, this);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int column = (int) (e.getX() * 7 / getWidth()), row = (int) (e.getY() * 6 / getHeight());
                LocalDate date = firstShownDay().plusDays(row * 7 + column);
                if (!date.isBefore(mStartDate) && !date.isAfter(mEndDate)) {
                    check(date);
                    notifyCalendarChanged();
                }
                return true;
            }
        });
        check(new LocalDate());
        post(this::notifyCalendarChanged);
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        mOnCalendarChangedListener = onCalendarChangedListener;
    }

    /** Dates as yyyy-MM-dd. */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        mStartDate = new LocalDate(startFormatDate);
        mEndDate = new LocalDate(endFormatDate);
        check(mCheckedDate);
    }

    public void toLastPager() {
        toMonth(mPageMonth.minusMonths(1));
    }

    public void toNextPager() {
        toMonth(mPageMonth.plusMonths(1));
    }

    private void toMonth(LocalDate month) {
        if (!month.isAfter(mEndDate) && !month.dayOfMonth().withMaximumValue().isBefore(mStartDate)) {
            check(month.withDayOfMonth(Math.min(mCheckedDate.getDayOfMonth(), month.dayOfMonth().getMaximumValue())));
            notifyCalendarChanged();
        }
    }

    /** Checks the day, moved into the date interval, and shows its month. */
    private void check(LocalDate date) {
        mCheckedDate = date.isBefore(mStartDate) ? mStartDate : date.isAfter(mEndDate) ? mEndDate : date;
        mPageMonth = mCheckedDate.withDayOfMonth(1);
        invalidate();
    }

    private LocalDate firstShownDay() {
        return mPageMonth.minusDays(mPageMonth.getDayOfWeek() % 7);
    }

    private void notifyCalendarChanged() {
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarChange(this, mPageMonth.getYear(), mPageMonth.getMonthOfYear(), mCheckedDate);
        }
    }

    /**
     * Only taps are handled, so a swipe turns no page here. In ncalendar, BaseCalendar is a
     * ViewPager of months that a swipe can move between.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : (int) (300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f, h = getHeight() / 6f;
        LocalDate first = firstShownDay();
        for (int i = 0; i < 42; i++) {
            LocalDate date = first.plusDays(i);
            RectF rect = new RectF(i % 7 * w, i / 7 * h, (i % 7 + 1) * w, (i / 7 + 1) * h);
            mCalendarPainter.onDrawDay(canvas, rect, date, date.getMonthOfYear() == mPageMonth.getMonthOfYear(), date.equals(mCheckedDate), !date.isBefore(mStartDate) && !date.isAfter(mEndDate));
        }
    }
}
