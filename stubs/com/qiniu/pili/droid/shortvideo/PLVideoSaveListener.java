/*
 * Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo, not served by any
 * registry), only so TrimVideoUtil compiles: the transcoder's result callbacks.
 */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String destFile);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
