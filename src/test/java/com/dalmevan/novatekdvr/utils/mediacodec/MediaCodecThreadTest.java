/*
 * Writes a temporary .MP4 file of 100 zero bytes followed by two GPSGO, 64 zero bytes, GPSEND
 * records, runs a MediaCodecThread over it on the test thread and checks the GPS list it posts on
 * the event bus. The test registers itself before run so onGpsList captures the list. It
 * unregisters in finally so that a failing scan leaves no subscriber behind for later tests.
 */
package com.dalmevan.novatekdvr.utils.mediacodec;

import static org.junit.Assert.assertEquals;

import com.dalmevan.novatekdvr.bean.GPSInfo;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The GPS scan of a video file: GPSGO ... GPSEND records anywhere in the file. */
public class MediaCodecThreadTest {
    private List<GPSInfo> scanned;

    @Subscriber(tag = "EVENT_BUS_TAG_RETURN_GPS_LIST", mode = ThreadMode.POST)
    private void onGpsList(ArrayList<GPSInfo> list) {
        // ThreadMode.POST delivers on the posting thread, so scanned is set before run returns and
        // the assertion can read it without waiting.
        scanned = list;
    }

    /** Two records back to back, the last one ending the file. */
    @Test
    public void adjacentRecordsUpToTheEndOfTheFile() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[100]);
        for (int i = 0; i < 2; i++) {
            data.write("GPSGO".getBytes(StandardCharsets.US_ASCII));
            data.write(new byte[64]);
            // Each record is 5 + 64 + 6 = 75 bytes, so the file is 100 + 2 × 75 = 250 bytes and
            // the second GPSEND ends exactly at its last byte.
            data.write("GPSEND".getBytes(StandardCharsets.US_ASCII));
        }
        File file = File.createTempFile("gps", ".MP4");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toByteArray());
        EventBus.getDefault().register(this);
        try {
            // run() is called directly, so the scan and its post finish on the test thread before
            // the assertion.
            new MediaCodecThread(file.getPath()).run();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, scanned.size());
    }
}
