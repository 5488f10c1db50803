package com.tortetec.util;

import android.os.Environment;

import com.tortetec.nvtkit.DeviceLink;
import com.tortetec.nvtkit.NVTKitModel;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Device address, live-view links, local folders and small helpers shared by the screens.
 */
public class Util {

    /** 设备地址: the camera's own AP address, or the system property "device.ip" when set. */
    public static String device_ip = System.getProperty("device.ip", "192.168.1.254");

    /** Live links; 2019 (live-view format) replaces them once the camera answers. */
    public static String movie_url = "rtsp://" + getDeciceIP() + "/xxx.mov";
    public static String photo_url = "http://" + getDeciceIP() + ":8192";

    /** Local folders, without a trailing "/". */
    private static final String local_root = Environment.getExternalStorageDirectory().getPath() + "/NovatekDVR";
    public static String local_photo_path = local_root + "/Photo";
    public static String local_movie_path = local_root + "/Movie";
    public static String local_thumbnail_path = local_root + "/Thumbnail";
    public static String gps_list_path = local_root + "/GPS";

    /** Mirrors WifiManager's hidden WIFI_AP_STATE_* values 10..14, in order. */
    public enum WIFI_AP_STATE {
        WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
    }

    public static String getDeciceIP() {
        return device_ip;
    }

    public static void checkLocalFolder() {
        new File(local_photo_path).mkdirs();
        new File(local_movie_path).mkdirs();
        new File(local_thumbnail_path).mkdirs();
        new File(gps_list_path).mkdirs();
    }

    /**
     * Case-sensitive: word occurs in text and, where word begins or ends with a letter or digit,
     * no letter or digit touches it on that side. Null text gives false.
     */
    public static boolean isContainExactWord(String text, String word) {
        if (text == null || word == null || word.isEmpty()) {
            return false;
        }
        String regex = Pattern.quote(word);
        if (Character.isLetterOrDigit(word.charAt(0))) {
            regex = "(?<![A-Za-z0-9])" + regex;
        }
        if (Character.isLetterOrDigit(word.charAt(word.length() - 1))) {
            regex = regex + "(?![A-Za-z0-9])";
        }
        return Pattern.compile(regex).matcher(text).find();
    }

    /**
     * Sends cmd with par and waits for the reply (callers are worker threads). Returns the raw XML
     * reply when the camera accepted it, null on no answer or a negative Status.
     */
    public static String setMenuValueAsync(String cmd, String par) {
        return DeviceLink.setMenuValue(cmd, par);
    }

    public static String setMenuToggleAsync(String cmd, boolean on) {
        return setMenuValueAsync(cmd, on ? "1" : "0");
    }

    public static String setTime(String hour, String minute, String second) {
        return NVTKitModel.setMovieTime(hour, minute, second);
    }
}
