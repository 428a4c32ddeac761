package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ncalendar's InnerPainter: the day number, a ring round the checked day, and under the number
 * the text set for that day (setReplaceLunarStrMap, keys yyyy-MM-dd) in its colour.
 */
public class InnerPainter implements CalendarPainter {
    private final BaseCalendar mCalendar;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final Map<LocalDate, String> mReplaceLunarStrMap = new HashMap<>();
    private final Map<LocalDate, Integer> mReplaceLunarColorMap = new HashMap<>();

    public InnerPainter(Context context, BaseCalendar calendar) {
        mCalendar = calendar;
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDrawDay(Canvas canvas, RectF rectF, LocalDate localDate, boolean isCurrentMonth, boolean isChecked, boolean isEnable) {
        int color = !isCurrentMonth || !isEnable ? Color.LTGRAY : Color.BLACK;
        if (isChecked) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.min(rectF.width(), rectF.height()) / 2 - mDensity, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(16 * mDensity);
        canvas.drawText(String.valueOf(localDate.getDayOfMonth()), rectF.centerX(), rectF.centerY(), mPaint);
        String text = mReplaceLunarStrMap.get(localDate);
        // When no text is set for a day, nothing is drawn under its number. ncalendar's
        // InnerPainter draws the lunar date there by default.
        if (text != null) {
            Integer textColor = mReplaceLunarColorMap.get(localDate);
            mPaint.setColor(textColor == null ? color : textColor);
            mPaint.setTextSize(10 * mDensity);
            canvas.drawText(text, rectF.centerX(), rectF.centerY() + 14 * mDensity, mPaint);
        }
    }

    public void setReplaceLunarStrMap(Map<String, String> replaceLunarStrMap) {
        mReplaceLunarStrMap.clear();
        for (String key : replaceLunarStrMap.keySet()) {
            mReplaceLunarStrMap.put(new LocalDate(key), replaceLunarStrMap.get(key));
        }
        mCalendar.invalidate();
    }

    public void setReplaceLunarColorMap(Map<String, Integer> replaceLunarColorMap) {
        mReplaceLunarColorMap.clear();
        for (String key : replaceLunarColorMap.keySet()) {
            mReplaceLunarColorMap.put(new LocalDate(key), replaceLunarColorMap.get(key));
        }
        mCalendar.invalidate();
    }
}
