package com.jallevel.newyijianpadstu.bluetooth.model;

/**
 * One pen point as PenDrawView draws it: page ids, position in view pixels, force, and ntype
 * 0 pen down, 1 move, 2 up.
 */
public class Dots {
    public int bookID, pageID, force, ntype, penWidth, color, counter, angle;
    public float pointX, pointY;

    public Dots(int bookID, int pageID, float pointX, float pointY, int force, int ntype, int penWidth, int color, int counter, int angle) {
        this.bookID = bookID;
        this.pageID = pageID;
        this.pointX = pointX;
        this.pointY = pointY;
        this.force = force;
        this.ntype = ntype;
        this.penWidth = penWidth;
        this.color = color;
        this.counter = counter;
        this.angle = angle;
    }
}
