package com.tqltech.tqlpencomm;

/**
 * Stand-in for the TQL pen SDK's Dot: one pen point. x, y are page code units, fx, fy their
 * hundredths; the names match the server's stored dot JSON.
 */
public class Dot {
    public enum DotType { PEN_DOWN, PEN_MOVE, PEN_UP }

    public int x, y, fx, fy, force, angle, Counter, PageID, BookID, OwnerID, SectionID;
    public DotType type;
}
