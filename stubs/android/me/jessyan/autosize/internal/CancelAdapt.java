package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's CancelAdapt: marks a page that keeps the system density.
 */
public interface CancelAdapt {
}
