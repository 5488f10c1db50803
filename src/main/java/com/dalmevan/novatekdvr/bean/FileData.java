/*
 * Holds one file entry, filled field by field through setters and read back by the lists.
 * compareTo reads only lastModified and name, so time, type and the selection and emergency flags
 * play no part in ordering or equality of rank.
 */
package com.dalmevan.novatekdvr.bean;

import java.io.Serializable;

/**
 * A camera or local file shown in the file lists. It travels in intents as Serializable; its
 * natural order (newest first, then by name) sorts the local files.
 */
public class FileData implements Serializable, Comparable<FileData> {

    /**
     * Fixed, so a FileData written into an Intent reads back with this class as long as its fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    //设备文件为http地址，本地文件为绝对路径
    private String url;
    //设备路径，如 A:\...
    private String path;
    private String time;
    private String fileType;
    private boolean selected;
    private boolean emergency;
    //秒
    private long lastModified;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public int compareTo(FileData o) {
        if (lastModified != o.lastModified) {
            // A larger lastModified sorts first: 200 against 100 returns -1. Comparing instead of
            // returning the difference avoids overflowing an int.
            return lastModified > o.lastModified ? -1 : 1;
        }
        // String.valueOf turns a null name into "null", so nameless entries compare without a
        // NullPointerException; equal times and names give 0.
        return String.valueOf(name).compareTo(String.valueOf(o.name));
    }
}
