/*
 * Fixed paper and image dimensions, an inch conversion and spacing values for the bluetooth pen
 * code. Every width and height pair here is portrait, with the height larger than the width.
 */
package com.jallevel.newyijianpadstu.bluetooth;

/**
 * 纸张设置
 */
public class Constants {

    private static final int PAPER_WIDTH = 201;//纸张的宽

    private static final int PAPER_HEIGHT = 288;//纸张的高

    /**
     * 25.4 is the number of millimetres in one inch.
     */
    public static final float IN_SIZE = 25.4F;

    public static final int IN_PIXEL = 300;

    public static final int EN_HEIGHT = 168;

    public static final int EN_WIDTH = 119;

    /**
     * The horizontal and vertical spacing are equal, so one unit spans the same distance on both
     * axes.
     */
    public static final double XDIST_PERUNIT = 3.0;//水平间距
    public static final double YDIST_PERUNIT = 3.0;//垂直间距

    public static final int A4_HEIGHT = 194;
    public static final int A4_WIDTH = 138;
    public static final int A4_IMAGE_HEIGHT = 6912;
    public static final int A4_IMAGE_WIDTH = 4824;


    public static final int A5_HEIGHT = 137;
    public static final int A5_WIDTH = 96;
    public static final int A5_IMAGE_HEIGHT = 5334;
    public static final int A5_IMAGE_WIDTH = 3759;

    public static final int B5_HEIGHT = 177;
    public static final int B5_WIDTH = 126;
    public static final int B5_IMAGE_HEIGHT = 3028;
    public static final int B5_IMAGE_WIDTH = 2132;

}
