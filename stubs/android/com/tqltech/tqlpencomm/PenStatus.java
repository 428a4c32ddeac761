package com.tqltech.tqlpencomm;

/** Stand-in for the TQL pen SDK's PenStatus (the code uses it only as a parameter type). */
public class PenStatus {
}
