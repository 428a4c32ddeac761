package com.tqltech.tqlpencomm;

/** Stand-in for the TQL pen SDK's ElementCode (the code uses it only as a parameter type). */
public class ElementCode {
}
