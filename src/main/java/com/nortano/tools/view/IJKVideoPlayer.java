/*
 * Plays one stream through one ijkplayer instance inside a FrameLayout that holds a single
 * full-size SurfaceView. The surface callback and load share mSurfaceHolder, so whichever runs
 * second joins the player to the surface, and surfaceDestroyed unhooks the player again.
 * setVideoListener and setPath must come before load, since load reads both when it builds the
 * player. Without a player, start and release do nothing and isPlaying returns false.
 */
package com.nortano.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Live view of the camera stream on ijkplayer. load() builds a new player for the path set by
 * setPath and prepares it; the listener's onPrepared starts it. The surface may come and go
 * (the view is moved between containers), so the player is attached to it whenever it exists.
 */
public class IJKVideoPlayer extends FrameLayout {

    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private VideoListener mVideoListener;
    private String mPath;

    public IJKVideoPlayer(Context context) {
        this(context, null);
    }

    public IJKVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IJKVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Kept so that a player built later by load can be attached to this surface.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    // Detaches the player from the surface that is going away; playback itself is
                    // not stopped here.
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Replaces any earlier player with a new one for the current path and prepares it.
     */
    public void load() throws IOException {
        // Frees the previous player's native resources first, so two players never decode at the
        // same time.
        release();
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        // All seven callbacks go to the one listener held now; a later setVideoListener does not
        // reach a player that already exists.
        player.setOnPreparedListener(mVideoListener);
        player.setOnCompletionListener(mVideoListener);
        player.setOnBufferingUpdateListener(mVideoListener);
        player.setOnSeekCompleteListener(mVideoListener);
        player.setOnErrorListener(mVideoListener);
        player.setOnInfoListener(mVideoListener);
        player.setOnVideoSizeChangedListener(mVideoListener);
        // May throw IOException, which load passes on; the new player is already in mMediaPlayer
        // by then, so release still frees it.
        player.setDataSource(mPath);
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        }
        // Returns at once and prepares in the background; nothing plays until start is called.
        player.prepareAsync();
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            // After this, start and release do nothing and isPlaying returns false until the next
            // load.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * One type covers every callback role, so load can pass the same object to all seven setters.
     */
    public interface VideoListener extends IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {
    }
}
