package com.tortetec.nvtkit;

import android.util.Log;

import com.tortetec.util.ParseResult;

/**
 * Probes the camera when NVTKitModel is built (the caller joins it): no heartbeat gives
 * INIT_FAIL_CONNECTION_FAIL, a refused capability query INIT_FAIL_BAD_COMMAND, and a device check
 * that does not pass (AuthChecker, when enabled) INIT_FAIL_UNKNOWN_DEVICE. The capability bits
 * (0x1 TV-out, 0x10 G-sensor) set the model's flags.
 */
final class DeviceInitTask implements Runnable {
    private static final String TAG = "DeviceInitTask";

    @Override
    public void run() {
        if (DeviceLink.heartBeat() == null) {
            NVTKitModel.state = NVTKitModel.INIT_FAIL_CONNECTION_FAIL;
            return;
        }
        ParseResult capability = DeviceLink.command("3022", null);
        if (capability == null) {
            NVTKitModel.state = NVTKitModel.INIT_FAIL_CONNECTION_FAIL;
            return;
        }
        int bits;
        try {
            // refused: a negative (or no) Status, or no number in Value
            if (Integer.parseInt(capability.getStatus()) < 0) {
                NVTKitModel.state = NVTKitModel.INIT_FAIL_BAD_COMMAND;
                return;
            }
            bits = Integer.parseInt(capability.getValue());
        } catch (NumberFormatException e) {
            NVTKitModel.state = NVTKitModel.INIT_FAIL_BAD_COMMAND;
            return;
        }
        NVTKitModel.isTvFormat = (bits & 0x1) != 0;
        NVTKitModel.isSupGsensor = (bits & 0x10) != 0;

        NVTKitModel.state = isKnownDevice() ? NVTKitModel.INIT_SUCCESS : NVTKitModel.INIT_FAIL_UNKNOWN_DEVICE;
    }

    /** Only a check that runs and answers 0 passes; any failure, a missing library included, does not. */
    private static boolean isKnownDevice() {
        try {
            return !AuthChecker.isEnabled() || AuthChecker.verifyKey() == 0;
        } catch (Throwable t) {
            Log.e(TAG, "device check failed: " + t);
            return false;
        }
    }
}
