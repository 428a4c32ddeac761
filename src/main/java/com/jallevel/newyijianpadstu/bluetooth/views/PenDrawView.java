/*
 * Draws pen strokes and grading marks onto an off-screen bitmap that onDraw copies to the screen
 * at 0,0. A caller must run initDraw to create the bitmap, Canvas and Paint before any drawing
 * call, and destroy releases them. Stroke dots come either from a stored list that play or replay
 * draws in black (replay pacing it on a worker thread) or one at a time from drawPointsOnline in
 * red. Both paths go through drawPoint, which keeps the current stroke's recent points in the g_
 * fields and fills a variable-width outline for each segment. Grading methods draw scaled boxes
 * and icons and record the boxes in lists; onTouchEvent hit-tests those boxes on a tap, cycles a
 * box's status and reports it through OnClickMyItem.
 */
package com.jallevel.newyijianpadstu.bluetooth.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.bluetooth.model.Dots;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：PenDrawView是一个答题卡的View，对外提供方法传递绘图数据，并绘制在View上
 */
public class PenDrawView extends View {

    /**
     * Each drawing method reconfigures this paint (color, style, stroke width, text size), so
     * settings left by one call carry into the next unless that call overwrites them.
     */
    public Paint paint;//画笔
    public Canvas canvas; //画布
    /**
     * Holds every stroke, box and icon. initDraw creates it only when it is null, and onDraw shows
     * it unscaled, so bitmap pixels and view pixels coincide.
     */
    public Bitmap bitmap;
    private boolean isUpdate = true;
    /**
     * Read only when initDraw creates the bitmap, so setBitmapSize must run before the first
     * initDraw to have any effect.
     */
    public int bitmapHeight = 2952;//原生高度
    public int bitmapWidth = 2088;//原生宽度
    private int penColor = Color.BLACK;
    private int penWidth = 1;
    /**
     * 缩放大小
     */
    public float scale = 1;

    /**
     * 偏移
     */
    private float offsetX = 0;
    /**
     * Offsets are added after scaling: a pen coordinate maps to scale*x + offsetX + 0.1 and
     * scale*y + offsetY. With scale 1 and the default offsetY of -8, a dot at y 100 lands on row
     * 92.
     */
    private float offsetY = -8;

    /**
     * The dots that play and replay draw. setListDots replaces the reference, and getListDots
     * hands out this same list.
     */
    private List<Dots> listDots = new ArrayList<>();

    /**
     * Reused for every segment; drawPoint rewinds it before building each outline.
     */
    protected Path path = new Path();

    /**
     * Position of the current dot in its stroke: -1 idle, 0 at pen-down, then one more per dot.
     * drawPoint uses it to choose between storing the first point, storing the second point, or
     * drawing a segment.
     */
    private int gPIndex = -1;//改变状态
    private OnClickMyItem onClickMyItem;
    /**
     * Boxes added by Painting, PaintingOfPic and setrect, in the order they were added. A box's
     * index here is the item number passed to OnClickMyItem and to setIconToItem.
     */
    private List<Rect> rectList = new ArrayList<>();
    /**
     * Score boxes, hit-tested separately from rectList; a tap on one reports status 5 with its
     * index in this list.
     */
    private List<Rect> scoreList = new ArrayList<>();
    /**
     * The three status lists sort graded boxes into wrong, correct and half-correct. Membership is
     * tested with Rect.equals, so two boxes with identical bounds count as the same entry.
     */
    private List<Rect> checkErrorList = new ArrayList<>();
    private List<Rect> checkCorrectList = new ArrayList<>();
    private List<Rect> checkHalfPairList = new ArrayList<>();
    /**
     * Collects boxes of unrecognised type whose isPen is "1".
     */
    private List<Rect> totalScore = new ArrayList<>();
    /**
     * While true, taps go straight to the default View handling and no box is hit-tested. It
     * starts true, so setDoubt(false) is needed before grading taps work.
     */
    private boolean isDoubt = true;


    public PenDrawView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //将前面已经画过得显示出来
        Paint p = new Paint();
        // Draws the bitmap without a null check, so initDraw must have run before the first frame.
        canvas.drawBitmap(bitmap, 0, 0, p);
    }


    /**
     * Keeps an existing bitmap, so calling this again preserves earlier drawing while supplying a
     * fresh Canvas and Paint. The later FILL overrides the earlier STROKE, and drawPoint relies on
     * FILL to fill stroke outlines. The empty rectangle covers no pixels.
     */
    public void initDraw() {
        paint = null;
        canvas = null;
        paint = new Paint(Paint.DITHER_FLAG);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        //设置画笔
        paint.setStyle(Paint.Style.STROKE);//设置非填充
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//无锯齿
        paint.setColor(penColor);
        Rect rect = new Rect(0, 0, 0, 0);
        canvas.drawRect(rect, paint);
        invalidate();
    }

    //初始化画布和画笔1
    public void initDraw(Context context) {
        // Same steps as initDraw(), except a new bitmap is created with the display metrics, so
        // its density follows the screen.
        paint = null;
        canvas = null;
        paint = new Paint(Paint.DITHER_FLAG);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        //设置画笔
        paint.setStyle(Paint.Style.STROKE);//设置非填充
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//无锯齿
        paint.setColor(penColor);
        Rect rect = new Rect(0, 0, 0, 0);
        canvas.drawRect(rect, paint);
        invalidate();
    }

    /***
     * 底图
     *
     */
    public void setBitmap(Bitmap bitmaps) {
        //将底图画到画布上
        Paint p = new Paint();
        // Paints the image once at 0,0 onto the existing bitmap instead of replacing it. A later
        // play or CleanPaint erases it along with everything else.
        canvas.drawBitmap(bitmaps, 0, 0, p);
    }

    /**
     * 释放
     */
    public void destroy() {
        // After this, the drawing methods need initDraw again, because paint and canvas are null.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        paint = null;
        canvas = null;
    }

    /**
     * 开始笔迹
     */
    public void play() {
        // Rebuilds only the Canvas when it is missing. It then clears the whole bitmap, including
        // any base image, boxes and icons, and draws all stored dots with no delay.
        if (canvas == null) {
            canvas = new Canvas();
            canvas.setBitmap(bitmap);
        }
        // CLEAR mode sets every pixel to fully transparent rather than blending transparent paint
        // over it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawPoints(0);
    }

    /**
     * Stroke state carried between drawPoint calls. Points 0 and 1 are the last two anchor
     * positions, with widths g_p0 and g_p1. Point 2 is the midpoint where one segment joins the
     * next, and point 3 is the newest dot. The v fields are half-width direction vectors, and the
     * n fields are their normals, which give the offset from the centre line to each edge.
     */
    private float g_p0, g_p1, g_p2, g_p3;
    private float g_x0, g_y0, g_x1, g_y1, g_x2, g_y2, g_x3, g_y3;
    private float g_vx01, g_vy01, g_vx21, g_vy21;
    private float g_n_x0, g_n_y0, g_n_x2, g_n_y2;
    private float g_norm;//标准


    /**
     * Clears the canvas on the calling thread, then draws the stored dots on a new thread,
     * sleeping speed ms after each one. The callback runs on that worker thread, not the UI
     * thread.
     */
    public void replay(final int speed, final Callback callback) {
        //清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //在后台线程中重画笔迹
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-zero speed is the pause in ms after each dot. If drawing throws, the
                    // error is logged and the callback is still called.
                    drawPoints(speed);
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                } catch (Exception e) {
                    Log.e("PenDrawView", "replay", e);
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                }
            }
        }).start();
    }

    /**
     * Draws one live dot in red and leaves penColor red. ntype 0 starts a stroke, 1 continues it
     * and 2 ends it. Other values draw nothing but still trigger a redraw. Dots must arrive in
     * order, because gPIndex carries over between calls.
     */
    public void drawPointsOnline(int position, Dots dot) {
        penColor = Color.RED;
        paint.setColor(penColor);//初始画笔颜色
        if (dot.ntype == 0) {
            gPIndex = 0;
            drawPoint(scale, offsetX, offsetY, dot.penWidth, dot.pointX, dot.pointY, dot.force, dot.ntype);
        } else if (dot.ntype == 1) {
            gPIndex++;
            drawPoint(scale, offsetX, offsetY, dot.penWidth, dot.pointX, dot.pointY, dot.force, dot.ntype);
        } else if (dot.ntype == 2) {
            gPIndex++;
            drawPoint(scale, offsetX, offsetY, dot.penWidth, dot.pointX, dot.pointY, dot.force, dot.ntype);
            // After pen-up the counter is idle again, so a move dot without a fresh down dot
            // starts a new stroke.
            gPIndex = -1;
        }
        // postInvalidate, unlike invalidate, may be called from any thread.
        postInvalidate();
    }

    /**
     * Uses the same ntype rules as drawPointsOnline, over the stored list in order and in black.
     * An empty list returns before anything is drawn, and with speed 0 it still posts one redraw
     * per dot.
     */
    private void drawPoints(int speed) {
        penColor = Color.BLACK;
        paint.setColor(penColor);//初始画笔颜色
        if (listDots.size() == 0) {
            return;
        }
        for (Dots dot : listDots) {
            if (dot.ntype == 0) {
                gPIndex = 0;//第一个点
                drawPoint(scale, offsetX, offsetY, dot.penWidth, dot.pointX, dot.pointY, dot.force, dot.ntype);
            } else if (dot.ntype == 1) {
                gPIndex++;
                drawPoint(scale, offsetX, offsetY, dot.penWidth, dot.pointX, dot.pointY, dot.force, dot.ntype);
            } else if (dot.ntype == 2) {
                gPIndex++;
                drawPoint(scale, offsetX, offsetY, dot.penWidth, dot.pointX, dot.pointY, dot.force, dot.ntype);
                gPIndex = -1;
            }
            if (speed != 0) {
                SystemClock.sleep(speed);
            }
            postInvalidate();
        }
        // A list that ends without a pen-up dot would leave the counter mid-stroke. Resetting it
        // keeps the next live or replayed stroke from joining onto it.
        gPIndex = -1;
    }


    //绘制红色矩形并写入文本
    public void Painting(int X, int Y, int X1, int Y1, String score) {
        // Takes coordinates in page units and scales them here, and the box becomes a tap target.
        // With scale 0.5, the box 100,200 to 300,260 becomes 50,100 to 150,130, and the score
        // baseline starts at 140,120, inside the top-right corner. Text size is whatever the paint
        // last had.
        penColor = Color.RED;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        Rect mRect = new Rect((int) (X * scale), (int) (Y * scale), (int) (X1 * scale), (int) (Y1 * scale));
        canvas.drawRect(mRect, paint);
        canvas.drawText(score, (int) (X1 * scale - 10), (int) (Y * scale + 20), paint);
        //加入到集合里面
        rectList.add(mRect);
        invalidate();
    }

    //绘制红色矩形
    public void Painting(int X, int Y, int X1, int Y1) {
        // Same as the scored overload, but draws no text. The paint is left in STROKE style with
        // red color.
        penColor = Color.RED;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        Rect mRect = new Rect((int) (X * scale), (int) (Y * scale), (int) (X1 * scale), (int) (Y1 * scale));
        canvas.drawRect(mRect, paint);
        //加入到集合里面
        rectList.add(mRect);
        invalidate();
    }

    /****
     * 个人作业批改画矩形，判断对错
     *
     * @param X     左上角x
     * @param Y     左上角y
     * @param X1    右下角x
     * @param Y1    右下角y
     * @param type  错误或正确
     *              0：错误
     *              1：正确
     *              2：半对
     * @param isPen 其他类型时：为"1"则加入总分列表，否则画疑问图标
     * @param color 颜色，-1时使用按类型选择的颜色
     */
    public void PaintingOfPic(int X, int Y, int X1, int Y1, String type, String isPen, int color) {
        // Maps the type string to a switch case: "0" wrong, "1" correct, "2" half-correct. Any
        // other string falls to the default case. This local pos only selects the case and is not
        // the status code that onTouchEvent reports.
        penColor = color;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        //矩形框
        Rect mRect = new Rect((int) (X * scale), (int) (Y * scale), (int) (X1 * scale), (int) (Y1 * scale));
        // Added before the icon is drawn, so that rectList.size() - 1 refers to this box.
        rectList.add(mRect);
        int pos = -1;
        switch (type) {
            case "0":
                pos = 1;
                break;
            case "1":
                pos = 0;
                break;
            case "2":
                pos = 2;
                break;
        }

        switch (pos) {
            case 0:
                paint.setColor(getResources().getColor(R.color.green_deepcolor));
                checkCorrectList.add(mRect);
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_right);
                break;
            case 1:
                paint.setColor(Color.RED);
                checkErrorList.add(mRect);
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_wrong);
                break;
            case 2:
                paint.setColor(getResources().getColor(R.color.common_orange));
                checkHalfPairList.add(mRect);
                setIconToItem(rectList.size() - 1, R.drawable.ic_homework_tick);
                break;
            default:
                paint.setColor(Color.BLUE);
                // isPen must be non-null whenever type is not "0", "1" or "2".
                if (!isPen.equals("1")) {
                    setIconToItem(rectList.size() - 1, R.drawable.ic_homework_doubt);
                } else {
                    totalScore.add(mRect);
                }
                break;
        }

        // Any color other than -1 replaces the type color for the border only. The icon has
        // already been drawn.
        if (penColor != -1) {
            paint.setColor(penColor);
        }

        // The border is drawn after the icon, so it lies over the icon's bottom and right edges.
        canvas.drawRect(mRect, paint);
        invalidate();
    }

    /****
     * 个人作业批改画文本
     *
     * @param X     左上角x
     * @param Y     左上角y
     * @param X1    右下角x
     * @param Y1    右下角y
     * @param color 颜色
     * @param text  填写的文本信息
     */
    public void PaintingOfText(int X, int Y, int X1, int Y1, int color, String text) {
        // Draws text inside the box's bottom-left corner, 2 px from each edge. At scale 1, the box
        // 10,10 to 110,50 puts the baseline start at 12,48. The box is not added to any list, so
        // it is not tappable. The paint is left in FILL style with stroke width 1 and text size
        // 30.
        penColor = color;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        //矩形框
        Rect mRect = new Rect((int) (X * scale), (int) (Y * scale), (int) (X1 * scale), (int) (Y1 * scale));
        canvas.drawRect(mRect, paint);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30f);
        canvas.drawText(text, (int) (X * scale) + 2, (int) (Y1 * scale) - 2, paint);
        invalidate();
    }

    //画分数
    public void PaintingOfScore(int X, int Y, int X1, int Y1, int color, String score) {
        // Same layout as PaintingOfText, but the box joins scoreList and so becomes a tap target
        // reporting status 5.
        penColor = color;
        paint.setColor(penColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        //矩形框
        Rect mRect = new Rect((int) (X * scale), (int) (Y * scale), (int) (X1 * scale), (int) (Y1 * scale));
        canvas.drawRect(mRect, paint);
        scoreList.add(mRect);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30f);
        canvas.drawText(score, (int) (X * scale) + 2, (int) (Y1 * scale) - 2, paint);
        invalidate();
    }

    //事件标记，绘图时判断是否需要标记事件（点击事件）
    public void setrect(int X, int Y, int X1, int Y1) {
        //矩形框
        Rect mRect = new Rect((int) (X * scale), (int) (Y * scale), (int) (X1 * scale), (int) (Y1 * scale));
        // Registers a tap area without drawing anything. It shares rectList numbering with the
        // Painting methods, so the order of calls decides item numbers.
        rectList.add(mRect);
    }

    /**
     * Touch coordinates are compared with the scaled boxes directly, which works because onDraw
     * shows the bitmap unscaled at 0,0. Every box containing the point is handled, so overlapping
     * boxes each fire. Exceptions are logged, and the event always goes on to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isDoubt) {
            return super.onTouchEvent(event);
        }
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                for (int i = 0; i < rectList.size(); i++) {
                    if (rectList.get(i).contains(x, y)) {
                        int pos;
                        // In update mode, a tapped box cycles wrong to correct to half-correct to
                        // wrong. The status reported is the new one: 0 wrong, 1 correct, 2
                        // half-correct.
                        if (this.isUpdate) {
                            if (checkErrorList.contains(rectList.get(i))) {
                                checkErrorList.remove(rectList.get(i));
                                setIconToItem(i, R.drawable.ic_homework_right);
                                checkCorrectList.add(rectList.get(i));
                                pos = 1;
                                onClickMyItem.myItemClick(i, pos);
                            } else if (checkCorrectList.contains(rectList.get(i))) {
                                checkCorrectList.remove(rectList.get(i));
                                setIconToItem(i, R.drawable.ic_homework_tick);
                                checkHalfPairList.add(rectList.get(i));
                                pos = 2;
                                onClickMyItem.myItemClick(i, pos);
                            } else if (checkHalfPairList.contains(rectList.get(i))) {
                                checkHalfPairList.remove(rectList.get(i));
                                setIconToItem(i, R.drawable.ic_homework_wrong);
                                checkErrorList.add(rectList.get(i));
                                pos = 0;
                                onClickMyItem.myItemClick(i, pos);
                            } else {
                                // A box in no status list, such as one from Painting or setrect,
                                // becomes wrong on its first tap.
                                setIconToItem(i, R.drawable.ic_homework_wrong);
                                checkErrorList.add(rectList.get(i));
                                pos = 0;
                                onClickMyItem.myItemClick(i, pos);
                            }
                            // The new icon is already on the bitmap; this only schedules the
                            // screen refresh.
                            this.invalidate();
                        } else {
                            // With updates off, a tap still reports the item index, but with
                            // status -1 and no change to lists or pixels.
                            pos = -1;
                            onClickMyItem.myItemClick(i, pos);
                        }
                    }
                }
                // Indices here count within scoreList, not rectList; status 5 tells the listener
                // which list the index belongs to.
                for (int i = 0; i < scoreList.size(); i++) {
                    if (scoreList.get(i).contains(x, y)) {
                        int pos = 5;
                        onClickMyItem.myItemClick(i, pos);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("错误", e.getMessage().toString());
        }

        return super.onTouchEvent(event);
    }

    /**
     * 将图片转换成Bitmap
     * 并对图片进行缩放
     *
     * @param pos   矩形框在rectList中的位置
     * @param resId 图标资源id
     */
    private void setIconToItem(int pos, int resId) {
        //原图
        Bitmap icon = BitmapFactory.decodeResource(getResources(), resId);
        //原矩形框大小
        Rect iconRect = new Rect(rectList.get(pos).left, rectList.get(pos).top,
                rectList.get(pos).right, rectList.get(pos).bottom);
        // The icon is stretched into a 20x20 square in the box's bottom-right corner, whatever its
        // decoded size. For a box 100,100 to 200,160 it lands at 180,140 to 200,160. Boxes smaller
        // than 20 px let it spill past their left or top edge.
        iconRect.left = iconRect.right - 20;// 矩形框的左侧 =  矩形框右侧 - 图片的宽度
        iconRect.top = iconRect.bottom - 20;// 矩形框的上侧 =  矩形框下侧 - 图片的高度

        // Drawn straight onto the bitmap, so a new icon simply covers the previous one until the
        // canvas is cleared.
        canvas.drawBitmap(icon, null, iconRect, null);
    }

    /**
     * Only removes the score tap targets; the boxes and text stay on the bitmap.
     */
    public void cleanscoreList() {
        scoreList.clear();
    }

    /**
     * onTouchEvent reports box and score taps through this listener.
     */
    public void setOnClickMyCheckbox(OnClickMyItem onClickMyItem) {
        this.onClickMyItem = onClickMyItem;
    }

    /**
     * Does nothing before initDraw. Otherwise it erases the whole bitmap and empties rectList and
     * the three status lists. scoreList, totalScore and gPIndex keep their contents.
     */
    public void CleanPaint() {
        if (paint != null && canvas != null) {
            Paint clearPaint = new Paint();//把之前的清空
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//变成透明
            canvas.drawPaint(clearPaint);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));//重设Paint
            rectList.clear();
            rectList.clear();
            checkCorrectList.clear();
            checkErrorList.clear();
            checkHalfPairList.clear();
        }
    }

    /**
     * Turns each dot into a filled band between the previous join point and a new midpoint, with
     * its half-width taken from getPenWidth times scale. A stroke's first dot draws only a 0.5 px
     * circle, and its second dot draws nothing. Segments start from the third dot, so a stroke of
     * only down and up shows just that circle. Exceptions are printed and swallowed.
     */
    private void drawPoint(float scale, float offsetX, float offsetY, int penType, float x, float y, int force, int ntype) {
        try {

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            int _n = 10000;
            if (gPIndex == 0) {
                g_x0 = scale * (float) x + offsetX + 0.1f;
                g_y0 = scale * (float) y + offsetY;
                g_p0 = scale * getPenWidth(penType, force);
                canvas.drawCircle(g_x0, g_y0, 0.5f, paint);

            } else if (gPIndex == 1) {
                g_x1 = scale * (float) x + offsetX + 0.1f;
                g_y1 = scale * (float) y + offsetY;
                g_p1 = scale * getPenWidth(penType, force);
                g_vx01 = g_x1 - g_x0;
                g_vy01 = g_y1 - g_y0;
                // The 0.0001 keeps the length non-zero when two dots coincide. Example: p0 = 2,
                // with points at x 0.1 and 10.1 on one row: norm = 20, v01 = (1, 0), n0 = (0, -1),
                // so each edge sits 1 px, half the width, from the centre line.
                g_norm = 2 * (float) Math.sqrt(g_vx01 * g_vx01 + g_vy01 * g_vy01 + 0.0001f);
                g_vx01 = (g_vx01 / g_norm) * g_p0;
                g_vy01 = (g_vy01 / g_norm) * g_p0;
                g_n_x0 = g_vy01;
                g_n_y0 = -g_vx01;
            } else if (gPIndex > 1 && gPIndex < _n) {
                g_x3 = scale * (float) x + offsetX + 0.1f;
                g_y3 = scale * (float) y + offsetY;
                g_p3 = scale * getPenWidth(penType, force);

                // Point 2 is the midpoint of the last anchor and the new dot, so consecutive
                // segments meet halfway between dots and the outline bends smoothly.
                g_x2 = (g_x1 + g_x3) / 2.0f;
                g_y2 = (g_y1 + g_y3) / 2.0f;
                g_p2 = (g_p1 + g_p3) / 2.0f;
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = 2 * (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f);
                g_vx21 = (g_vx21 / g_norm) * g_p2;
                g_vy21 = (g_vy21 / g_norm) * g_p2;
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;

                path.rewind();

                // The outline goes along one edge from point 0 to point 2, curves around point 2
                // as a cap, returns along the other edge to point 0, and caps around point 0. It
                // is then filled with the paint's FILL style.
                path.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0);
                path.cubicTo(g_x1 + g_n_x0, g_y1 + g_n_y0, g_x1 + g_n_x2, g_y1 + g_n_y2, g_x2 + g_n_x2, g_y2 + g_n_y2);
                path.cubicTo(g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21, g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21, g_x2 - g_n_x2, g_y2 - g_n_y2);
                path.cubicTo(g_x1 - g_n_x2, g_y1 - g_n_y2, g_x1 - g_n_x0, g_y1 - g_n_y0, g_x0 - g_n_x0, g_y0 - g_n_y0);
                path.cubicTo(g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01, g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01, g_x0 + g_n_x0, g_y0 + g_n_y0);
                canvas.drawPath(path, paint);

                // At pen-up, a straight line of the final width runs from the last anchor to the
                // end dot, covering the half-segment the outline stops short of. It leaves that
                // stroke width on the paint.
                if (ntype == 2) {
                    paint.setStrokeWidth(g_p3);
                    canvas.drawLine(g_x1, g_y1, g_x3, g_y3, paint);
                }

                // Shifts the window so the midpoint becomes the next start, and the newest dot the
                // next anchor. Tangent and normal carry over so the next segment starts on the
                // same edges.
                g_x0 = g_x2;
                g_y0 = g_y2;
                g_p0 = g_p2;

                g_x1 = g_x3;
                g_y1 = g_y3;
                g_p1 = g_p3;

                g_vx01 = -g_vx21;
                g_vy01 = -g_vy21;

                g_n_x0 = g_n_x2;
                g_n_y0 = g_n_y2;
            } else if (gPIndex >= _n) {
                g_x2 = scale * (float) x + offsetX + 0.1f;
                g_y2 = scale * (float) y + offsetY;
                g_p2 = scale * getPenWidth(penType, force);
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = 2 * (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f);
                g_vx21 = (g_vx21 / g_norm) * g_p2;
                g_vy21 = (g_vy21 / g_norm) * g_p2;
                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;
                path.rewind();
                path.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0);
                path.cubicTo(g_x1 + g_n_x0, g_y1 + g_n_y0, g_x1 + g_n_x2, g_y1 + g_n_y2, g_x2 + g_n_x2, g_y2 + g_n_y2);
                path.cubicTo(g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21, g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21, g_x2 - g_n_x2, g_y2 - g_n_y2);
                path.cubicTo(g_x1 - g_n_x2, g_y1 - g_n_y2, g_x1 - g_n_x0, g_y1 - g_n_y0, g_x0 - g_n_x0, g_y0 - g_n_y0);
                path.cubicTo(g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01, g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01, g_x0 + g_n_x0, g_y0 + g_n_y0);
                canvas.drawPath(path, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lasts only until the next stroke drawing call, because drawPoints and drawPointsOnline set
     * black or red at their start.
     */
    public void setPenColor(int color) {
        this.penColor = color;
        paint.setColor(this.penColor);
    }

    /**
     * Setting -1 makes the next move dot count as index 0, so it starts a fresh stroke instead of
     * joining the previous one.
     */
    public void setgPIndex(int gPIndex) {
        this.gPIndex = gPIndex;
    }

    /**
     * onTouchEvent reads this on each tap to decide between cycling the status and reporting -1.
     */
    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }


    /**
     * Affects drawing that uses the paint's stroke width without setting its own. Stroke bands are
     * filled, so their width comes from getPenWidth instead.
     */
    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
        paint.setStrokeWidth(this.penWidth);
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Applies only to dots drawn afterwards; pixels already on the bitmap do not move.
     */
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Has no effect once the bitmap exists, because initDraw reuses it.
     */
    public void setBitmapSize(int width, int height) {
        this.bitmapHeight = height;
        this.bitmapWidth = width;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Applies only to later drawing. Boxes already recorded keep their old pixel bounds, and so do
     * their tap areas.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public List<Dots> getListDots() {
        return listDots;
    }

    /**
     * play and replay iterate whatever list is stored here when they run.
     */
    public void setListDots(List<Dots> listDots) {
        this.listDots = listDots;
    }

    /**
     * false enables hit-testing and status changes in onTouchEvent.
     */
    public void setDoubt(boolean isDoubt) {
        this.isDoubt = isDoubt;
    }

    //根据笔类型和压力值计算笔迹宽度
    private float getPenWidth(int penType, int force) {

        // Maps the dot's pen type and force to a width in page units, which drawPoint multiplies
        // by scale. Each band includes its upper bound: type 1 gives 1 at force 70 and 1.5 at 71.
        // Negative force matches no band and keeps 1. Types outside 1 to 6 use the default table.
        // Example: type 2 at force 100 gives 3, or 1.5 px at scale 0.5, placing each edge 0.75 px
        // from the centre.
        float defaultWidth = 1;
        switch (penType) {
            case 1:
                if (force >= 0 && force <= 40) {
                    defaultWidth = 0.8f;
                } else if (force > 40 && force <= 70) {
                    defaultWidth = 1f;
                } else if (force > 70 && force <= 120) {
                    defaultWidth = 1.5f;
                } else if (force > 120 && force <= 170) {
                    defaultWidth = 2;
                } else if (force > 170 && force <= 210) {
                    defaultWidth = 2.5f;
                } else if (force > 210) {
                    defaultWidth = 3;
                }
                break;
            case 2:
                if (force >= 0 && force <= 30) {
                    defaultWidth = 1.5f;
                } else if (force > 30 && force <= 80) {
                    defaultWidth = 2;
                } else if (force > 80 && force <= 110) {
                    defaultWidth = 3;
                } else if (force > 110 && force <= 170) {
                    defaultWidth = 4;
                } else if (force > 170 && force <= 190) {
                    defaultWidth = 4.5f;
                } else if (force > 190 && force <= 210) {
                    defaultWidth = 5;
                } else if (force > 210) {
                    defaultWidth = 5.5f;
                }
                break;
            case 3:
                if (force >= 0 && force <= 30) {
                    defaultWidth = 3;
                } else if (force > 30 && force <= 80) {
                    defaultWidth = 4;
                } else if (force > 80 && force <= 110) {
                    defaultWidth = 5;
                } else if (force > 110 && force <= 170) {
                    defaultWidth = 6;
                } else if (force > 170 && force <= 190) {
                    defaultWidth = 6.5f;
                } else if (force > 190 && force <= 210) {
                    defaultWidth = 7;
                } else if (force > 210) {
                    defaultWidth = 7.5f;
                }
                break;
            case 4:
                if (force >= 0 && force <= 30) {
                    defaultWidth = 4;
                } else if (force > 30 && force <= 40) {
                    defaultWidth = 5;
                } else if (force > 40 && force <= 50) {
                    defaultWidth = 6;
                } else if (force > 50 && force <= 70) {
                    defaultWidth = 7;
                } else if (force > 70 && force <= 90) {
                    defaultWidth = 8;
                } else if (force > 90 && force <= 110) {
                    defaultWidth = 9;
                } else if (force > 110 && force <= 170) {
                    defaultWidth = 10;
                } else if (force > 170 && force <= 190) {
                    defaultWidth = 10.5f;
                } else if (force > 190 && force <= 210) {
                    defaultWidth = 11;
                } else if (force > 210) {
                    defaultWidth = 11.5f;
                }
                break;
            case 5:
                if (force >= 0 && force <= 30) {
                    defaultWidth = 3;
                } else if (force > 30 && force <= 40) {
                    defaultWidth = 5;
                } else if (force > 40 && force <= 50) {
                    defaultWidth = 7;
                } else if (force > 50 && force <= 70) {
                    defaultWidth = 8;
                } else if (force > 70 && force <= 90) {
                    defaultWidth = 9;
                } else if (force > 90 && force <= 110) {
                    defaultWidth = 10;
                } else if (force > 110 && force <= 170) {
                    defaultWidth = 11;
                } else if (force > 170 && force <= 190) {
                    defaultWidth = 11.5f;
                } else if (force > 190 && force <= 210) {
                    defaultWidth = 12;
                } else if (force > 210) {
                    defaultWidth = 12.5f;
                }
                break;
            case 6:
                if (force >= 0 && force <= 30) {
                    defaultWidth = 4f;
                } else if (force > 30 && force <= 40) {
                    defaultWidth = 6f;
                } else if (force > 40 && force <= 50) {
                    defaultWidth = 8;
                } else if (force > 50 && force <= 70) {
                    defaultWidth = 9;
                } else if (force > 70 && force <= 90) {
                    defaultWidth = 10;
                } else if (force > 90 && force <= 110) {
                    defaultWidth = 11;
                } else if (force > 110 && force <= 170) {
                    defaultWidth = 12;
                } else if (force > 170 && force <= 190) {
                    defaultWidth = 12.5f;
                } else if (force > 190 && force <= 210) {
                    defaultWidth = 13;
                } else if (force > 210) {
                    defaultWidth = 13.5f;
                }
                break;
            default:
                if (force >= 0 && force <= 50) {
                    defaultWidth = 3.2f;
                } else if (force > 50 && force <= 90) {
                    defaultWidth = 4f;
                } else if (force > 90 && force <= 120) {
                    defaultWidth = 4.8f;
                } else if (force > 120 && force <= 150) {
                    defaultWidth = 5.6f;
                } else if (force > 150 && force <= 190) {
                    defaultWidth = 6.4f;
                } else if (force > 190 && force <= 210) {
                    defaultWidth = 7.2f;
                } else if (force > 210 && force <= 330) {
                    defaultWidth = 7.6f;
                } else if (force > 330 && force <= 500) {
                    defaultWidth = 8f;
                } else if (force > 500 && force <= 650) {
                    defaultWidth = 8.4f;
                } else if (force > 650 && force <= 800) {
                    defaultWidth = 8.8f;
                } else if (force > 800) {
                    defaultWidth = 9.6f;
                }
                break;
        }
        return defaultWidth;
    }

    /**
     * 个人作业鼠标点击对象事件
     */
    public interface OnClickMyItem {
        /**
         * @param item 被点击矩形框的位置
         * @param pos  -1：不可修改时点击
         *             0：判错
         *             1：判对
         *             2：半对
         *             5：点击分数框
         */
        public abstract void myItemClick(int item, int pos);
    }

}
