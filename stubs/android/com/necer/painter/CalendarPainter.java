package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's CalendarPainter: draws one day cell.
 */
public interface CalendarPainter {
    void onDrawDay(Canvas canvas, RectF rectF, LocalDate localDate, boolean isCurrentMonth, boolean isChecked, boolean isEnable);
}
