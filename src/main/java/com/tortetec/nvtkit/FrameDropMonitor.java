/*
 * Watches video playback health while VideoEngine reports playing, ticking every 100 ms. About
 * once a second it dumps logcat, searches the text for three phrases, and tells VideoEngine to
 * lower or raise the bitrate depending on whether "dropping frame" appeared. Scans that find a
 * problem are counted; every fourth one either spends a unit of DeviceLink.remainingTolerance or,
 * when none is left, refills it from replayTolerance and calls VideoEngine.replay. Logcat is then
 * cleared so each dump only holds lines written since the last scan.
 */
package com.tortetec.nvtkit;

import android.util.Log;

import com.tortetec.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Monitor thread that scans logcat for frame drop status.
 */
final class FrameDropMonitor implements Runnable {

    @Override
    public void run() {
        Process process;
        BufferedReader bufferedReader;
        StringBuilder log;
        String line;
        int time = 0;
        boolean isSlow = false;
        boolean isSlow2 = false;
        boolean isLate = false;
        boolean isLongerThanT = false;
        int t = 0;
        int isNG = 0;
        // Each monitor run starts with the full tolerance, so replays counted in an earlier run do
        // not carry over.
        DeviceLink.remainingTolerance = DeviceLink.replayTolerance;


        while (VideoEngine.isPlaying()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted sleep skips the tick entirely, so neither counter advances.
                continue;
            }

            time++;
            t++;
            // 600 ticks of 100 ms is about 60 s; the flag then forces one pass through the problem
            // branch, and t restarts at 1 rather than 0.
            if(t >= 10 * 60) {
                t = 1;
                isLongerThanT = true;
            }


            // Ten ticks between scans gives roughly one logcat read per second.
            if(time >= 10) {
                time = 0;
                // Playback may have stopped during the sleep, so this is checked again before
                // starting a process.
                if (VideoEngine.isPlaying() == false)
                    break;

                try {
                    // The -d option makes logcat dump and exit, which lets the read loop below
                    // reach end of stream.
                    process = Runtime.getRuntime().exec("logcat -d *:V");
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }

                bufferedReader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));

                log = new StringBuilder();

                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        log.append(line);
                    }
                    bufferedReader.close();
                    process.destroy();

                    String s = log.toString();
                    isSlow = Util.isContainExactWord(s, "dropping frame");
                    isSlow2 = Util.isContainExactWord(s, "PCR  is called too late");
                    isLate = Util.isContainExactWord(s, "Failed to connect with");
                    if(isSlow)
                        VideoEngine.notifyBitrateLevel(false);
                    else
                        VideoEngine.notifyBitrateLevel(true);

                    // If devHeartBeat returns null, nothing is counted and logcat is not cleared
                    // either.
                    if (isSlow ||isSlow2 || isLate || isLongerThanT) {
                        if(NVTKitModel.devHeartBeat() != null) {
                            // The periodic flag is consumed without counting a problem and without
                            // clearing logcat.
                            if(isLongerThanT) {
                                Log.e("VLC", " dropping frame!!");
                                isLongerThanT = false;
                                // The log is left uncleared in this case
                                continue;
                            } else {
                                isNG++;
                                // Example with replayTolerance 2: problem scans 4 and 8 lower the
                                // tolerance to 1 and then 0, and scan 12 refills it to 2 and
                                // replays.
                                if (isNG >= 4) {
                                    if(DeviceLink.remainingTolerance > 0) {
                                        DeviceLink.remainingTolerance--;

                                    } else {
                                        DeviceLink.remainingTolerance = DeviceLink.replayTolerance;
                                        VideoEngine.replay();
                                    }
                                    isNG = 0;
                                }
                            }

                            // Clearing here means a phrase seen once is not matched again on the
                            // next scan.
                            Runtime.getRuntime().exec("logcat -c");
                        }
                    } else {
                        Runtime.getRuntime().exec("logcat -c");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
