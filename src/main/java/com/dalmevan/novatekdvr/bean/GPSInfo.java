package com.dalmevan.novatekdvr.bean;

/**
 * One GPS point read from a video's GPS data: date and time, fix status, and latitude/longitude
 * in unsigned decimal degrees, the hemispheres given by the N/S and E/W letters.
 */
public class GPSInfo {

    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;
    private String second;
    private String sign;
    //A 有效定位，V 无效定位
    private String aVStatus;
    private String northOrSouth;
    //解析的数据中没有东西经，为空时按东经
    private String eastOrWest;
    private float latitude;
    private float longitude;
    private float speed;
    private float angle;

    public GPSInfo(String year, String month, String day, String hour, String minute, String second, String sign,
                   String aVStatus, String northOrSouth, float latitude, float longitude, float speed, float angle) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.sign = sign;
        this.aVStatus = aVStatus;
        this.northOrSouth = northOrSouth;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.angle = angle;
    }

    public String getNorthOrSouth() {
        return northOrSouth;
    }

    public String getEastOrWest() {
        return eastOrWest;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}
