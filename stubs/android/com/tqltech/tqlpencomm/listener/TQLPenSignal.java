/*
 * Every pen callback is a no-op default, so a listener overrides only the ones it needs. The
 * stub's PenCommAgent fires only the connect, connect-failed, disconnect, dot, write-result and
 * name-setup callbacks, so the status, offline-download and settings callbacks never arrive here.
 */
package com.tqltech.tqlpencomm.listener;

import com.tqltech.tqlpencomm.BLEException;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.ElementCode;
import com.tqltech.tqlpencomm.PenStatus;

/** Stand-in for the TQL pen SDK's TQLPenSignal: the pen's callbacks that the code overrides (each does nothing unless overridden). */
public interface TQLPenSignal {
    default void onConnected() {
    }

    default void onDisconnected() {
    }

    default void onConnectFailed() {
    }

    default void onException(BLEException e) {
    }

    default void onReceiveDot(Dot dot) {
    }

    default void onReceiveOfflineStrokes(Dot dot) {
    }

    default void onReceiveElementCode(ElementCode elementCode) {
    }

    default void onReceivePenAllStatus(PenStatus penStatus) {
    }

    default void onReceivePresssureValue(int x, int y) {
    }

    default void onReceivePenTime(long time) {
    }

    default void onReceivePenSensitivity(int value) {
    }

    default void onReceivePenName(String penName) {
    }

    default void onReceivePenMac(String mac) {
    }

    default void onReceivePenDotType(int dotType) {
    }

    default void onReceivePenMemory(int memory) {
    }

    default void onReceivePenMcuVersion(String version) {
    }

    default void onReceivePenBattery(int power, boolean isCharging) {
    }

    default void onReceivePenHandwritingColor(int color) {
    }

    default void onReceivePenBtFirmware(String firmware) {
    }

    default void onReceivePenEnableLed(Boolean isEnableLed) {
    }

    default void onReceivePenType(String penType) {
    }

    default void onReceivePenLedConfig(int config) {
    }

    default void onReceivePenBeepModel(boolean beepModel) {
    }

    default void onReceivePenAutoOffTime(int time) {
    }

    default void onReceivePenAutoPowerOnModel(boolean autoPowerOnModel) {
    }

    default void onReceiveOfflineProgress(int percent) {
    }

    default void onOfflineDataList(int datas) {
    }

    /**
     * After a failed connect, PenCommAgent posts 0x60 here on the main looper.
     */
    default void onWriteCmdResult(int cmdType) {
    }

    default void onStartOfflineDownload(boolean setSuccess) {
    }

    default void onStopOfflineDownload(boolean setSuccess) {
    }

    default void onFinishedOfflineDownload(boolean status) {
    }

    default void onPenLedConfigResponse(boolean isSetSuccess) {
    }

    default void onPenTimetickSetupResponse(boolean isSetSuccess) {
    }

    default void onPenSensitivitySetUpResponse(boolean isSetSuccess) {
    }

    default void onPenChangeLedColorResponse(boolean isSetSuccess) {
    }

    default void onPenDotTypeResponse(boolean isSetSuccess) {
    }

    default void onPenBeepSetUpResponse(boolean isSetSuccess) {
    }

    default void onPenAutoShutdownSetUpResponse(boolean isSetSuccess) {
    }

    default void onPenAutoPowerOnSetUpResponse(boolean isSetSuccess) {
    }

    default void onPenFactoryResetSetUpResponse(boolean isSetSuccess) {
    }

    default void onPenDeleteOfflineDataResponse(boolean isSetSuccess) {
    }

    default void onPenContinueOfflineDataTransferResponse(boolean isSetSuccess) {
    }

    default void onPenPauseOfflineDataTransferResponse(boolean isSetSuccess) {
    }

    default void onPenNameSetupResponse(boolean isSetSuccess) {
    }
}
