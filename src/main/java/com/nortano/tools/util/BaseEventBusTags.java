/*
 * String keys that tag EventBus posts so a poster and its subscribers agree on the event a payload
 * belongs to; each value equals its field name. Constants posts GET_GPS_FILE_FINISH,
 * DEVICE_CONNECT_CHANGE and DEVICE_DISCONNECT.
 */
package com.nortano.tools.util;

public class BaseEventBusTags {

    public static final String JUDGE_DEVICE_CONNECT_STATUS = "JUDGE_DEVICE_CONNECT_STATUS";

    public static final String DEVICE_DISCONNECT = "DEVICE_DISCONNECT";
    public static final String DEVICE_CONNECT_CHANGE = "DEVICE_CONNECT_CHANGE";
    public static final String NET_WORK_WIFI_CONNECT = "NET_WORK_WIFI_CONNECT";
    public static final String CONNECT_SSID_CHANGE = "CONNECT_SSID_CHANGE";
    public static final String ON_BACK_TO_HOME = "ON_BACK_TO_HOME";

    public static final String CLOSE_SETTING_DETAIL = "CLOSE_SETTING_DETAIL";

    public static final String GET_GPS_FILE_FINISH = "GET_GPS_FILE_FINISH";

}
