/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, not served by any
 * registry; the real one is native code), a player's plain stand-in written from the callers: it
 * renders nothing, keeps its state (data source, surface, play state) and calls its
 * listeners on the main looper: prepared after prepareAsync.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Keeps only a state machine and the listeners: it decodes and renders nothing, and prepareAsync
 * just posts onPrepared to the main looper without opening the source, whereas ijkplayer's native
 * player reads the media and plays it on the given surface.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.IDLE;
    private String mDataSource;
    private Object mDisplay;
    private OnPreparedListener mOnPreparedListener;
    /**
     * Only the prepared listener is ever called in this stub; the completion, buffering, seek,
     * error, info and video-size listeners are stored but never fired, while ijkplayer calls them
     * during playback.
     */
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    @Override
    public void setDataSource(String path) throws IOException {
        if (mState != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        mDataSource = path;
        mState = State.INITIALIZED;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mDisplay = holder;
    }

    @Override
    public void setSurface(Surface surface) {
        mDisplay = surface;
    }

    @Override
    public void prepareAsync() {
        if (mState != State.INITIALIZED && mState != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = State.PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != State.PREPARING) {
                    return; // reset or released meanwhile
                }
                mState = State.PREPARED;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (mState != State.PREPARED && mState != State.STARTED && mState != State.PAUSED) {
            throw new IllegalStateException("start in state " + mState);
        }
        mState = State.STARTED;
    }

    @Override
    public void pause() {
        if (mState == State.STARTED) {
            mState = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        if (mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED) {
            mState = State.STOPPED;
        }
    }

    @Override
    public void release() {
        mState = State.RELEASED;
        mDisplay = null;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnVideoSizeChangedListener = null;
    }

    @Override
    public void reset() {
        if (mState != State.RELEASED) {
            mState = State.IDLE;
            mDataSource = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return mState == State.STARTED;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }
}
