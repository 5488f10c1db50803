/*
 * Stand-in for libvlc's LibVLC (org.videolan.libvlc): the real player is native code that cannot
 * load under Robolectric. Written from the callers in src: it only keeps the options it was given.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final Context mContext;
    private final List<String> mOptions;

    public LibVLC(Context context, List<String> options) {
        mContext = context;
        mOptions = options == null ? new ArrayList<String>() : new ArrayList<>(options);
    }

    public static String version() {
        return "stand-in";
    }

    public void release() {
    }
}
