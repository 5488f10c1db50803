/*
 * Static helpers for the app. They fetch and cache a device GPS file and announce it over
 * EventBus, format play time, open share choosers, and show a dialog that probes the device
 * connection. They also decode raw bytes into floating-point values, convert degree-minute
 * coordinates and append lines to a log file. Results of device calls reach listeners through
 * EventBus posts tagged with BaseEventBusTags keys, not through return values. The state held here
 * is the static thumbnail task list and the date format used by writeLog, and the GPS folder on
 * disk acts as a cache.
 */
package com.nortano.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obririx.widget.utils.DialogUtil;
import com.nortano.tools.task.ImageDownloaderTask;
import com.tortetec.gps.NVTKitGPSFile;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class Constants {

    public static final String SHARE_PREFERENCE_NAME_MAP = "MAP";
    public static final String SHARE_PREFERENCE_NAME_SET = "SET";
    public static final String SHARE_PREFERENCE_KEY_AUTO_RECORD= "autoRecord";
    public static final String SHARE_PREFERENCE_KEY_TYPE = "type";

    public static final String FILE_FROM_DEVICE = "FILE_FROM_DEVICE";
    public static final String FILE_FROM_LOCAL = "FILE_FROM_LOCAL";

    public static final String FILE_TYPE_PHOTO = "FILE_TYPE_PHOTO";
    public static final String FILE_TYPE_VIDEO = "FILE_TYPE_VIDEO";

    /**
     * Static, so it lives for the whole process and is shared by every caller; entries stay until
     * some code removes them.
     */
    public static ArrayList<ImageDownloaderTask> downloadThumbnailTaskList = new ArrayList<>();

    /**
     * Millisecond-precision pattern that prefixes each line writeLog appends.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    /**
     * Gets the GPS file for name, first from the cache folder and otherwise from url on a new
     * thread. hasToReturn decides whether the loaded file is posted under GET_GPS_FILE_FINISH;
     * with false the call only fills the cache. The cached branch loads and posts on the caller's
     * thread, the download branch on the worker thread.
     */
    public static void downloadGpsFile(final String name, final String url, final boolean hasToReturn) {
        // An existing cache file is used as is and no request is made.
        if (new File(Util.gps_list_path + "/" + name).exists()) {
            LogUtil.e("GPSFile exist, passing.");

            if (hasToReturn) {
                NVTKitGPSFile gpsFile = NVTKitModel.loadGPSFile(Util.gps_list_path + "/" + name);
                EventBus.getDefault().post(gpsFile, BaseEventBusTags.GET_GPS_FILE_FINISH);
            }
            return;
        }

        // With no cached file and an empty or null url, the call ends without any post, so
        // listeners waiting on GET_GPS_FILE_FINISH get nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitGPSFile gpsFile = NVTKitModel.GetGpsFile(url);

                // Only status "0" saves the file and, when asked, reloads it from the saved path
                // so listeners get the same form as the cached branch; the listed codes are only
                // logged and any other status does nothing.
                switch (gpsFile.getStatus()) {
                    case "0":
                        NVTKitModel.saveGPSFile(gpsFile, Util.gps_list_path + "/" + name);
                        if (hasToReturn) {
                            NVTKitGPSFile gf = NVTKitModel.loadGPSFile(Util.gps_list_path + "/" + name);
                            EventBus.getDefault().post(gf, BaseEventBusTags.GET_GPS_FILE_FINISH);

                            LogUtil.e("NVTKitGPSFile = " + gf.getStatus() + " " + gf.getGPSFormat());
                        }
                        break;
                    case "-3":
                        LogUtil.e("Must in PlayBack Mode");
                        break;
                    case "-5":
                        LogUtil.e("Parsing Fail.");
                        break;
                    case "-13":
                        LogUtil.e("This video not has gps info.");
                        break;
                    case "-256":
                        LogUtil.e("No command");
                        break;
                }
            }
        }).start();
    }

    /**
     * Formats milliseconds as hh:mm:ss and drops leftover milliseconds. Example: 3723500 gives
     * hour 1, minute 2, second 3, so "01:02:03". Padding only reaches two digits, so 100 hours or
     * more prints three.
     */
    public static String getMediaTime(int time) {
        String mediaTime;
        int hour = time / (3600 * 1000);
        int minute = (time - hour * 3600 * 1000) / (60 * 1000);
        int second = (time - hour * 3600 * 1000 - minute * 60 * 1000) / 1000;
        mediaTime = (hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour)) +
                ":" + (minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute)) +
                ":" + (second < 10 ? "0" + String.valueOf(second) : String.valueOf(second));

        return mediaTime;
    }

    /**
     * Opens the share chooser for the file at path, attached as EXTRA_STREAM through the Uri
     * DeviceTools.getUriForFile returns; subject and text are fixed strings.
     */
    public static void initShareVideoIntent(Context context, String path) {
        Intent share_intent = new Intent();
        //设置分享行为
        share_intent.setAction(Intent.ACTION_SEND);//ACTION_SEND表明要启动一个Activity用户发送信息
        //设置分享内容的类型
        share_intent.setType("video/*");//纯文本为"text/plain"
        //添加分享内容主题
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "weixin share video");
        //创建分享的文本
        share_intent.putExtra(Intent.EXTRA_TEXT, "weixin share video...");

        share_intent.putExtra(Intent.EXTRA_STREAM, DeviceTools.getUriForFile(context, share_intent, new File(path)));
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share_intent, "Select "));
    }

    public static void initShareImageIntent(Context context, String path) {
        Intent share_intent = new Intent();
        //设置分享行为
        share_intent.setAction(Intent.ACTION_SEND);//ACTION_SEND表明要启动一个Activity用户发送信息
        //设置分享内容的类型
        share_intent.setType("image/*");//纯文本为"text/plain"
        //添加分享内容主题
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "share image");
        //创建分享的文本
        share_intent.putExtra(Intent.EXTRA_TEXT, "share image...");

        share_intent.putExtra(Intent.EXTRA_STREAM, DeviceTools.getUriForFile(context, share_intent, new File(path)));
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share_intent, "Select "));
    }

    /**
     * defText is used for null or empty text; a string of spaces counts as text and is shown.
     */
    public static void setTextForNotEmpty(TextView tv, String text, String defText) {
        if (TextUtils.isEmpty(text)) {
            tv.setText(defText);
        } else {
            tv.setText(text);
        }
    }

    /**
     * Shows a two-button dialog on the UI thread, so callers may be on any thread. The positive
     * button waits one second, then posts true under DEVICE_CONNECT_CHANGE if the heartbeat
     * answers, otherwise false under DEVICE_DISCONNECT. The negative button posts
     * DEVICE_DISCONNECT at once.
     */
    public static void checkDevDialog(final Activity activity, final String title, final String content, final String positiveStr, final String negativeStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DialogUtil.showWeuiDoubleBtnDialog(activity, title, content, positiveStr,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Runs on its own thread so the one-second sleep and the heartbeat
                                // call don't stall the UI thread handling this click.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtil.showLoadingDialog(activity, "");
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                        // A non-null heartbeat reply counts as connected; both
                                        // outcomes close the loading dialog and the prompt.
                                        if (NVTKitModel.devHeartBeat() != null) {
                                            EventBus.getDefault().post(true, BaseEventBusTags.DEVICE_CONNECT_CHANGE);
                                            LogUtil.e("success");
                                        } else {
                                            EventBus.getDefault().post(false, BaseEventBusTags.DEVICE_DISCONNECT);
                                        }
                                        DialogUtil.dismissLoadingDialog();
                                        DialogUtil.dismissDialog();
                                    }
                                }).start();
                            }
                        }, negativeStr,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(false, BaseEventBusTags.DEVICE_DISCONNECT);
                                DialogUtil.dismissDialog();
                            }
                        }, false);

            }
        });
    }

    /**
     * 8个字节转换成 double
     */
    public static double bytes2Double(int[] b) {
        LogUtil.e("test    bytes : " + Integer.toString(b[0] & 0xff)
                + Integer.toString(b[1] & 0xff)
                + Integer.toString(b[2] & 0xff)
                + Integer.toString(b[3] & 0xff)
                + Integer.toString(b[4] & 0xff)
                + Integer.toString(b[5] & 0xff)
                + Integer.toString(b[6] & 0xff)
                + Integer.toString(b[7] & 0xff));
        // Big-endian: b[0] becomes the top byte and b[7] the bottom. Each int keeps only its low 8
        // bits. Example: {0x3F, 0xF0, 0, 0, 0, 0, 0, 0} gives 1.0.
        long l = b[7] & 0xffL;
        l |= (((long) b[6] << 8) & 0xff00L);
        l |= (((long) b[5] << 16) & 0xff0000L);
        l |= (((long) b[4] << 24) & 0xff000000L);
        l |= (((long) b[3] << 32) & 0xff00000000L);
        l |= (((long) b[2] << 40) & 0xff0000000000L);
        l |= (((long) b[1] << 48) & 0xff000000000000L);
        l |= (((long) b[0] << 56) & 0xff00000000000000L);
        return Double.longBitsToDouble(l);
    }

    /**
     * 4个字节转换成float
     */
    public static float bytes2Float(int[] b) {
        // Little-endian, the reverse of bytes2Double: b[0] is the lowest byte. Example: {0, 0,
        // 0x80, 0x3F} gives bits 0x3F800000, which is 1.0f.
        int i = (b[0] & 0xff);
        i |= ((b[1] << 8) & 0xff00);
        i |= ((b[2] << 16) & 0xff0000);
        i |= ((b[3] << 24) & 0xff000000);
        return Float.intBitsToFloat(i);
    }

    /**
     * Logs b[start..end) as lowercase two-digit hex separated by spaces, e.g. "0a ff", and returns
     * silently when end exceeds the array length.
     */
    public static void toHex(byte[] b, int start, int end) {
        if (b.length < end) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            String hex = Integer.toString(b[i] & 0xFF, 16);
            // Integer.toString drops leading zeros, so a single digit is padded to keep each byte
            // two characters wide.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
            if (i != end - 1) {
                sb.append(" ");
            }
        }
        LogUtil.e("to hex : " + sb.toString());
    }

    /**
     * Splits value as degrees times 100 plus minutes, then returns decimal degrees rounded half-up
     * to 6 places. Example: 12030.5 gives 120 + 30.5 / 60 = 120.508333; a negative input keeps the
     * sign on both parts.
     */
    public static double parseLngLat(double value) {
        int lng_du = (int) (value / 100);
        double lng_fen = value % 100;
        double current_lng = lng_du + lng_fen / 60;
        BigDecimal bd = new BigDecimal(current_lng);
        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Logs msg and appends it with a timestamp as one line of log.txt in the top activity's app
     * directory. "rw" mode creates the file when absent, and seeking to its length makes the write
     * an append. IOExceptions are printed, and the file is closed in every path.
     */
    public static void writeLog(final String msg) {
        LogUtil.e(msg);
        Activity activity = ActivityManager.topActivity();
        File file = new File(DeviceTools.getAppDirectory(activity), "log.txt");
        LogUtil.e("file : " + file.getAbsolutePath());
        if (!file.exists()) {
            file.exists();
        }

        RandomAccessFile randomAccessFile = null;

        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.seek(randomAccessFile.length());
            randomAccessFile.write((dateFormat.format(new Date()) + " : " + msg + "\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
