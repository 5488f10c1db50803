/*
 * Stand-in for libvlc's MediaPlayer (org.videolan.libvlc): the real player is native code that
 * cannot load under Robolectric. Written from the callers in src, a renderer's plain stand-in: it
 * shows nothing, keeps its state (media, play state, time, rate, volume, scale) and raises the
 * events its callers wait for on the main looper: Buffering 100, Playing, Vout (then, on a start,
 * the video layout to the attached view's listener when the medium's video size is known),
 * TimeChanged/PositionChanged while a medium of known length plays, EndReached at its end, Paused,
 * Stopped.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int Vout = 0x112;

        public final int type;
        private final long mTime;
        private final float mValue;

        Event(int type, long time, float value) {
            this.type = type;
            mTime = time;
            mValue = value;
        }

        public long getTimeChanged() {
            return mTime;
        }

        /**
         * PositionChanged stores its position in this same float, so only getBuffering reads it
         * here; libvlc's Event reads it through getPositionChanged, which this stub lacks.
         */
        public float getBuffering() {
            return mValue;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
    }

    // player states, as libvlc numbers them
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_ENDED = 6;
    private static final long TICK_MS = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VLCVout mVout = new VLCVout();
    private Media mMedia;
    private EventListener mListener;
    private int mState = STATE_IDLE;
    private long mTime;
    private long mLastTick;
    private float mRate = 1f;
    private int mVolume = 100;
    private float mScale;
    private String mAspectRatio;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_PLAYING) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long length = getLength();
            mTime = Math.min(length, mTime + (long) ((now - mLastTick) * mRate));
            mLastTick = now;
            dispatch(new Event(Event.TimeChanged, mTime, 0));
            dispatch(new Event(Event.PositionChanged, 0, mTime / (float) length));
            if (mTime >= length) {
                mState = STATE_ENDED;
                dispatch(new Event(Event.EndReached, 0, 0));
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    /**
     * The LibVLC argument is ignored; libvlc builds its native player from that instance.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public void setMedia(Media media) {
        mHandler.removeCallbacks(mTick);
        mMedia = media;
        mState = STATE_IDLE;
        mTime = 0;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void play() {
        if (mMedia == null || mState == STATE_PLAYING) {
            return;
        }
        boolean resumed = mState == STATE_PAUSED;
        if (!resumed) {
            mTime = 0;
        }
        mState = STATE_PLAYING;
        dispatch(new Event(Event.Buffering, 0, 100f));
        dispatch(new Event(Event.Playing, 0, 0));
        dispatch(new Event(Event.Vout, 0, 0));
        if (!resumed) {
            mVout.newLayout(mMedia.getVideoSize());
        }
        // a stream of unknown length just stays playing
        if (getLength() > 0) {
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    public void pause() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mState = STATE_PAUSED;
        dispatch(new Event(Event.Paused, 0, 0));
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        if (mState == STATE_IDLE || mState == STATE_STOPPED) {
            return;
        }
        mState = STATE_STOPPED;
        mTime = 0;
        dispatch(new Event(Event.Stopped, 0, 0));
    }

    public void release() {
        mHandler.removeCallbacks(mTick);
        mListener = null;
        mMedia = null;
        mState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isSeekable() {
        return getLength() > 0;
    }

    /**
     * Only states 0, 3, 4, 5 and 6 ever occur here; the opening, buffering and error states that
     * libvlc also reports never do.
     */
    public int getPlayerState() {
        return mState;
    }

    public long getLength() {
        // With no medium this gives 0, where libvlc gives -1; a stream of unknown length also
        // gives 0.
        return mMedia == null ? 0 : mMedia.getDuration();
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        long length = getLength();
        mTime = Math.max(0, length > 0 ? Math.min(time, length) : time);
    }

    public void setPosition(float position) {
        setTime((long) (position * getLength()));
    }

    public void setRate(float rate) {
        mRate = rate;
    }

    public int setVolume(int volume) {
        // The volume is only stored and always reported as success (0); no sound is produced.
        mVolume = volume;
        return 0;
    }

    /**
     * Scale and aspect ratio are only stored and nothing reads them, since no video is rendered.
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    public void setAspectRatio(String aspect) {
        mAspectRatio = aspect;
    }

    /** No video is decoded, so there is no current video track. */
    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    /** Events reach the listener on the main looper, as libvlc delivers them. */
    private void dispatch(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener l = mListener;
                if (l != null) {
                    l.onEvent(event);
                }
            }
        });
    }

    /** The video output: keeps its views and tells its callbacks when they are attached or detached. */
    private final class VLCVout implements IVLCVout {
        private final List<Callback> mCallbacks = new ArrayList<>();
        private Object mView;
        private boolean mAttached;
        private OnNewVideoLayoutListener mLayoutListener;
        private int mWidth;
        private int mHeight;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            mView = videoSurfaceView;
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
            mView = videoTextureView;
        }

        @Override
        public void setVideoSurface(Surface videoSurface, SurfaceHolder surfaceHolder) {
            mView = videoSurface;
        }

        @Override
        public void attachViews() {
            attachViews(null);
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            // libvlc's video output throws IllegalStateException when it is already attached or
            // has no view set; this stub silently returns instead.
            if (mAttached || mView == null) {
                return;
            }
            mAttached = true;
            mLayoutListener = onNewVideoLayoutListener;
            for (Callback c : new ArrayList<>(mCallbacks)) {
                c.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            if (!mAttached) {
                return;
            }
            mAttached = false;
            for (Callback c : new ArrayList<>(mCallbacks)) {
                c.onSurfacesDestroyed(this);
            }
        }

        /** Tells the attached view's listener the video's size once it plays (square pixels). */
        void newLayout(final int[] size) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAttached && mLayoutListener != null && size[0] * size[1] > 0) {
                        mLayoutListener.onNewVideoLayout(VLCVout.this, size[0], size[1], size[0], size[1], 1, 1);
                    }
                }
            });
        }

        @Override
        public void setWindowSize(int width, int height) {
            // The window size is only stored; nothing reads it.
            mWidth = width;
            mHeight = height;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            mCallbacks.remove(callback);
        }
    }
}
