/*
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo, not served by any
 * registry), only so TrimVideoUtil compiles (its caller, compressToMp4, is private and never
 * called). It has no transcoding engine, so every transcode reports failure.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(-1);
        return false;
    }
}
