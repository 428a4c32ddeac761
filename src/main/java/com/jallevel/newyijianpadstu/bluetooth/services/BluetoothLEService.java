/*
 * A bound Android service that owns the pen connection. Callers bind through LocalBinder to reach
 * the service, call initialize to get PenCommAgent and register the signal listener, then call
 * connect with a pen address. Each pen callback is forwarded unchanged to the single registered
 * OnDataReceiveListener, on whatever thread PenCommAgent uses, and is dropped while no listener is
 * set.
 */
package com.jallevel.newyijianpadstu.bluetooth.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.tqltech.tqlpencomm.listener.TQLPenSignal;

/**
 * The pen service the correcting screens bind: connects the pen through PenCommAgent and hands
 * its dots and data on to one OnDataReceiveListener, on the thread the pen calls back on.
 */
public class BluetoothLEService extends Service {
    /**
     * A single binder instance is returned on every bind, so all clients share this service
     * object.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * This stays null until initialize runs, so calling connect first throws NullPointerException.
     */
    private PenCommAgent bleManager;
    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private OnDataReceiveListener onDataReceiveListener;

    public class LocalBinder extends Binder {
        public BluetoothLEService getService() {
            return BluetoothLEService.this;
        }
    }

    public interface OnDataReceiveListener {
        void onDataReceive(Dot dot);

        void onOfflineDataReceive(Dot dot);

        void onOfflineDataNum(int num);

        void onFinishedOfflineDown(boolean ifFinished);

        void onReceiveOfflineProgress(int currentIndex);

        void onReceivePenType(String type);

        void onReceivePenLED(int value);

        void onWriteCmdResult(int result);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder simply exposes this service instance through getService.
        return binder;
    }

    public boolean initialize() {
        // Registering penSignal before init makes sure callbacks have a target as soon as the
        // agent starts.
        bleManager = PenCommAgent.GetInstance(getApplication());
        bleManager.setTQLPenSignalListener(penSignal);
        // The result is PenCommAgent's own init result; callers should check it before connecting.
        return bleManager.init();
    }

    public boolean connect(String address) {
        // connect returns the agent's answer directly; the dots arrive later through penSignal.
        return bleManager.connect(address);
    }

    public void setOnDataReceiveListener(OnDataReceiveListener listener) {
        // Passing null stops forwarding; events that arrive afterwards are discarded.
        onDataReceiveListener = listener;
    }

    /**
     * Each callback checks for a listener first, because pen events can arrive before or after a
     * screen registers.
     */
    private final TQLPenSignal penSignal = new TQLPenSignal() {
        @Override
        public void onReceiveDot(Dot dot) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onDataReceive(dot);
            }
        }

        @Override
        public void onReceiveOfflineStrokes(Dot dot) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onOfflineDataReceive(dot);
            }
        }

        @Override
        public void onOfflineDataList(int datas) {
            // The count of stored offline items is passed through as onOfflineDataNum.
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onOfflineDataNum(datas);
            }
        }

        @Override
        public void onFinishedOfflineDownload(boolean status) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onFinishedOfflineDown(status);
            }
        }

        @Override
        public void onReceiveOfflineProgress(int percent) {
            // The pen's progress value is passed unchanged into the listener's currentIndex
            // parameter.
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onReceiveOfflineProgress(percent);
            }
        }

        @Override
        public void onReceivePenType(String penType) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onReceivePenType(penType);
            }
        }

        @Override
        public void onReceivePenLedConfig(int config) {
            // The LED config integer reaches the listener as onReceivePenLED.
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onReceivePenLED(config);
            }
        }

        @Override
        public void onWriteCmdResult(int cmdType) {
            if (onDataReceiveListener != null) {
                onDataReceiveListener.onWriteCmdResult(cmdType);
            }
        }
    };
}
