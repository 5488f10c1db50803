/*
 * Stand-in for libvlc's Media (org.videolan.libvlc): the real one is native code that cannot load
 * under Robolectric. Written from the callers in src: it keeps its location and options, and
 * reads a local file's duration and video size from its metadata; it decodes nothing.
 */
package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {

    /** The current video track's shape; the stand-in decodes no video, so none is reported. */
    public static class VideoTrack {
        public static final class Orientation {
            public static final int TopLeft = 0;
            public static final int TopRight = 1;
            public static final int BottomLeft = 2;
            public static final int BottomRight = 3;
            public static final int LeftTop = 4;
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
            public static final int RightBottom = 7;
        }

        public int width;
        public int height;
        public int sarNum;
        public int sarDen;
        public int orientation;
    }

    private final Uri mUri;
    private final List<String> mOptions = new ArrayList<>();
    private long mLength = -1;
    private int mWidth;
    private int mHeight;

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        mUri = Uri.fromFile(new java.io.File(path));
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    public void release() {
    }

    /** Duration in ms of a local file, 0 when unknown (streams). */
    long getDuration() {
        if (mLength < 0) {
            mLength = 0;
            if ("file".equals(mUri.getScheme()) && mUri.getPath() != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(mUri.getPath());
                    String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (d != null) {
                        mLength = Long.parseLong(d);
                    }
                    String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    if (w != null && h != null) {
                        mWidth = Integer.parseInt(w);
                        mHeight = Integer.parseInt(h);
                    }
                } catch (RuntimeException e) {
                    mLength = 0;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return mLength;
    }

    /** Video width and height of a local file, {0, 0} when unknown. */
    int[] getVideoSize() {
        getDuration();
        return new int[]{mWidth, mHeight};
    }
}
