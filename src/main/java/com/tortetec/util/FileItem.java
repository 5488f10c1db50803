package com.tortetec.util;

/**
 * One File entry of the camera's file list (3015): FPATH looks like A:\CARDV\MOVIE\x.MP4 and
 * ATTR is a decimal number whose bit 0x01 marks a locked (emergency) video.
 */
public class FileItem {
    public String NAME;
    public String FPATH;
    public String SIZE;
    public String TIMECODE;
    public String TIME;
    public String ATTR;

    @Override
    public String toString() {
        return NAME;
    }
}
