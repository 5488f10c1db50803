/*
 * Scans a recorded file for embedded GPS records and posts the decoded list on the event bus when
 * done. run reads the file in chunks and feeds every byte through a small state machine:
 * headFlagIndex counts head-flag bytes matched in a row, and once all match, each later byte is
 * collected into gpsByte while endFlagIndex tracks the end flag. When the end flag completes,
 * parseGpsInfo decodes the collected bytes at fixed offsets and the state resets to look for the
 * next head flag.
 */
package com.dalmevan.novatekdvr.utils.mediacodec;

import com.dalmevan.novatekdvr.bean.GPSInfo;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class MediaCodecThread extends Thread {
    private String path;

    public MediaCodecThread(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        // No Runnable was given to the Thread constructor, so this inherited run does nothing.
        super.run();
        // Posted in every case, so it stays empty when the file is missing and keeps records
        // parsed before an exception.
        ArrayList<GPSInfo> gpsInfos = new ArrayList<>();
        final File file = new File(path);
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buffer = new byte[10 * 1024 * 1024];
                int len;
                // GPS head flag
                final byte[] gpsHeadFlag = new byte[]{(byte) 0x47, (byte) 0x50, (byte) 0x53, (byte) 0x47, (byte) 0x4F};
                // GPS end flag
                final byte[] gpsEndFlag = new byte[]{(byte) 0x47, (byte) 0x50, (byte) 0x53, (byte) 0x45, (byte) 0x4E, (byte) 0x44};
                // GPS data list
                final ArrayList<Byte> gpsByte = new ArrayList<>();
                // Both counters live outside the read loop, so a flag split across two reads still
                // matches.
                int headFlagIndex = 0, endFlagIndex = 0;
                while ((len = fis.read(buffer)) != -1) {
                    for (int index = 0; index < len; index++) {
                        if (headFlagIndex == gpsHeadFlag.length) {
                            // The byte is stored before the end-flag check, so the end flag's
                            // bytes also land in gpsByte.
                            gpsByte.add(buffer[index]);
                            if ((buffer[index] & 0xFF) == gpsEndFlag[endFlagIndex]) {
                                endFlagIndex += 1;
                                if (endFlagIndex < gpsEndFlag.length) continue;
                                // parse GPS once the end flag's last byte is read
                                GPSInfo gpsInfo = parseGpsInfo(gpsByte, 0, gpsByte.size() - gpsEndFlag.length);
                                // add
                                gpsInfos.add(gpsInfo);
                                // clean data
                                gpsByte.clear();
                                // Reset to start
                                headFlagIndex = 0;
                            }
                            // Reached after a mismatch or a completed end flag, so the end match
                            // restarts at its first byte; a partial match skips this via the
                            // continue.
                            endFlagIndex = 0;
                        } else {
                            if ((buffer[index] & 0xFF) == gpsHeadFlag[headFlagIndex]) {
                                headFlagIndex += 1;
                            } else {
                                // Any mismatch restarts the head match at its first byte.
                                headFlagIndex = 0;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e("File not found");
        }
        // Data finish
        EventBus.getDefault().post(gpsInfos, "EVENT_BUS_TAG_RETURN_GPS_LIST");
    }


    /**
     * Compares the bytes starting at index with the end flag when isEnd is set, or else with the
     * head flag; index+6 or index+5 must be below buffer.length.
     */
    private boolean findGpsFlag(byte[] buffer, int index, boolean isEnd) {
        if (isEnd ? index + 6 < buffer.length : index + 5 < buffer.length) {
            if ((buffer[index] & 0xFF) == 0x47 && (buffer[index + 1] & 0xFF) == 0x50 && (buffer[index + 2] & 0xFF) == 0x53) {
                if (isEnd) {
                    if ((buffer[index + 3] & 0xFF) == 0x45 && (buffer[index + 4] & 0xFF) == 0x4E && (buffer[index + 5] & 0xFF) == 0x44) {
                        return true;
                    }
                } else {
                    if ((buffer[index + 3] & 0xFF) == 0x47 && (buffer[index + 4] & 0xFF) == 0x4F) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    private GPSInfo parseGpsInfo(ArrayList<Byte> gpsByte, int startIndex, int endIndex) {
        // endIndex is inclusive: with 70 collected bytes and a 6-byte end flag, endIndex is 64 and
        // len is 65.
        int len = endIndex - startIndex + 1;
        final byte[] gpsBytes = new byte[len];
        for (int index = 0; index < gpsBytes.length; index++) {
            gpsBytes[index] = gpsByte.get(startIndex + index);
        }
        // Date parts are single unsigned bytes at fixed offsets into the copy.
        String year = Integer.toString(gpsBytes[0 + 19] & 0xFF);
        String month = Integer.toString(gpsBytes[0 + 23] & 0xFF);
        String day = Integer.toString(gpsBytes[0 + 27] & 0xFF);
        // Byte 32 is the high byte and byte 31 the low byte, so 0x01 and 0x02 give 258.
        String hour = Integer.toString((gpsBytes[0 + 32] << 8) & 0xFF00 | gpsBytes[0 + 31] & 0xFF);
        String minute = Integer.toString(gpsBytes[0 + 35] & 0xFF);
        String second = Integer.toString(gpsBytes[0 + 39] & 0xFF);
        String sign = String.valueOf((char) gpsBytes[0 + 43]);
        String aVStatus = String.valueOf((char) gpsBytes[0 + 44]);
        String northOrSouth = String.valueOf((char) gpsBytes[0 + 45]);
        float latitude = Constants.bytes2Float(new int[]{gpsBytes[0 + 47], gpsBytes[0 + 48], gpsBytes[0 + 49], gpsBytes[0 + 50]});
        // Whole part divided by 100 gives degrees, and the remainder is minutes over 60: 2530.5
        // gives 25 + 30.5/60, about 25.508.
        latitude = (int) latitude / 100 + (latitude % 100) / 60;
        float longitude = Constants.bytes2Float(new int[]{gpsBytes[0 + 51], gpsBytes[0 + 52], gpsBytes[0 + 53], gpsBytes[0 + 54]});
        longitude = (int) longitude / 100 + (longitude % 100) / 60;
        // The last two constructor arguments are always 0 here.
        return new GPSInfo(year, month, day, hour, minute, second, sign, aVStatus, northOrSouth, latitude, longitude, 0, 0);
    }
}
