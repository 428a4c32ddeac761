package com.tqltech.tqlpencomm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tqltech.tqlpencomm.listener.TQLPenSignal;

/**
 * Stand-in for the TQL pen SDK's PenCommAgent. No Bluetooth: a scan finds one pen (penName at
 * PEN_MAC; a test may hand over another pen by setting both), connect, disconnect and setPenName answer at once, and write(Dot...) is the pen
 * writing: its dots reach the listener while the pen is connected. Connecting any other address fails, and a moment later (on the
 * main looper) that pen reports write result 0x60, as a pen that does not answer.
 */
public class PenCommAgent {
    public static String PEN_MAC = "A0:B1:C2:D3:E4:F5";
    public static String penName = "TQL-Pen";
    private static PenCommAgent agent;
    private TQLPenSignal listener;
    private boolean connected;

    public static synchronized PenCommAgent GetInstance(Context context) {
        if (agent == null) {
            agent = new PenCommAgent();
        }
        return agent;
    }

    public static void write(Dot... dots) {
        if (agent != null && agent.connected && agent.listener != null) {
            for (Dot dot : dots) {
                agent.listener.onReceiveDot(dot);
            }
        }
    }

    public boolean init() {
        return true;
    }

    public void setTQLPenSignalListener(TQLPenSignal listener) {
        this.listener = listener;
    }

    public void FindAllDevices(BLEScanner.OnBLEScanListener scanListener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            scanListener.onScanFailed(new BLEException("no Bluetooth"));
            return;
        }
        BluetoothDevice pen = adapter.getRemoteDevice(PEN_MAC);
        try {
            // Under Robolectric a device's name is its shadow's; elsewhere this does nothing.
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, pen);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, penName);
        } catch (Exception e) {
        }
        scanListener.onScanResult(pen, -50, new byte[0]);
    }

    public void stopFindAllDevices() {
    }

    public boolean connect(String address) {
        boolean found = PEN_MAC.equals(address);
        connected |= found;
        if (listener != null) {
            if (found) {
                listener.onConnected();
            } else {
                listener.onConnectFailed();
                // A pen that does not answer also reports write result 0x60, a moment later.
                final TQLPenSignal signal = listener;
                new Handler(Looper.getMainLooper()).post(() -> signal.onWriteCmdResult(0x60));
            }
        }
        return found;
    }

    public void disconnect(String address) {
        if (connected && PEN_MAC.equals(address)) {
            connected = false;
            if (listener != null) {
                listener.onDisconnected();
            }
        }
    }

    public void setPenName(String name) {
        if (connected) {
            penName = name;
        }
        if (listener != null) {
            listener.onPenNameSetupResponse(connected);
        }
    }
}
