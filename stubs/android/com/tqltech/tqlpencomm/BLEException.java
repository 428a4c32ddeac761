package com.tqltech.tqlpencomm;

/** Stand-in for the TQL pen SDK's BLEException: a scan or link error. */
public class BLEException extends Exception {
    public BLEException(String message) {
        super(message);
    }
}
