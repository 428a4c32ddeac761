package com.tqltech.tqlpencomm;

import android.bluetooth.BluetoothDevice;

/** Stand-in for the TQL pen SDK's BLEScanner: only its scan listener. */
public class BLEScanner {
    public interface OnBLEScanListener {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanFailed(BLEException e);
    }
}
