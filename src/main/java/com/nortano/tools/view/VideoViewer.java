/*
 * Wraps a LibVLC media player in a SurfaceView so that a stream or file can be played and scaled
 * into this view. createPlayer tears down any earlier player, builds LibVLC with caching and
 * decoder options, attaches the player's video output to this view and starts playback. pausePlay,
 * resumePlay and releasePlayer then control that same player. The video output calls back
 * onNewVideoLayout and onSurfacesCreated, which feed setSize to work out the view's layout size
 * from the video and window dimensions. Player events and each new layout are sent to one static
 * Handler as messages whose arg1 holds a MSG_VIDEOVIEWER_ code.
 */
package com.nortano.tools.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class VideoViewer extends SurfaceView implements IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener {
    private static String TAG = VideoViewer.class.getSimpleName();
    /**
     * Static, so every VideoViewer shares the last handler passed to setHandler, and the nested
     * listener reads it directly. While it is null, events and layout changes are not reported.
     */
    private static Handler mHandler = null;
    private Context mContext;
    private static Media mMedia;
    private LibVLC libvlc;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mMediaPlayer = null;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoVisibleWidth;
    private int mVideoVisibleHeight;
    private int mSarNum;
    private int mSarDen;
    public int layoutW;
    public int layoutH;
    /**
     * Static and kept across players: setVolume stores it, and createPlayer applies it to each new
     * player half a second after play starts.
     */
    private static int volume = 100;
    /**
     * When true, setSize sizes against the whole display. When false it uses targetWidth and
     * targetHeight, falling back to the view's own current width or height for any target left at
     * 0.
     */
    private boolean isAdapterWindow = true;
    private int targetWidth = 0;
    private int targetHeight = 0;
    /**
     * Message codes go in Message.arg1, not Message.what. The player events map to 1001 and 1003
     * to 1008, and a finished layout pass maps to 1002.
     */
    public static final int MSG_VIDEOVIEWER_NEWLAYOUT = 1002;

    public static final int MSG_VIDEOVIEWER_STOP = 1001;
    public static final int MSG_VIDEOVIEWER_START = 1003;
    public static final int MSG_VIDEOVIEWER_TIME_CHANGE = 1004;
    public static final int MSG_VIDEOVIEWER_PAUSE = 1005;
    public static final int MSG_VIDEOVIEWER_BUFFER = 1006;
    public static final int MSG_VIDEOVIEWER_VOUT = 1007;
    public static final int MSG_VIDEOVIEWER_BUFFER_FINISH = 1008;

    /**
     * Scaling mode read by setSize. It starts as 16:9, which forces the player's aspect ratio to
     * 16:9 and fits that box into the window.
     */
    private MediaPlayer.ScaleType mCurrentSize = MediaPlayer.ScaleType.SURFACE_16_9;
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);

    public VideoViewer(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VideoViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VideoViewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        surfaceHolder = getHolder();
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setAdapterWindow(boolean adapterWindow) {
        isAdapterWindow = adapterWindow;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    /**
     * Called by the video output when the decoded frame size changes. width and height are the
     * coded size, the visible values exclude padding, and sarNum/sarDen give the sample aspect
     * ratio that setSize uses.
     */
    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A zero dimension means there is no usable frame yet, so the previous layout values are
        // kept.
        if (width * height == 0)
            return;
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mSarNum = sarNum;
        mSarDen = sarDen;
        setSize(mVideoWidth, mVideoHeight);
    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {
        // Sizes are zero before the first layout and after releasePlayer, so a surface created at
        // those times gets no resize until onNewVideoLayout arrives.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            setSize(mVideoWidth, mVideoHeight);
        }
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

    public void onHardwareAccelerationError(IVLCVout vout) {
    }

    /**
     * Recomputes the layout from the stored video size, for instance after the target size or the
     * window has changed.
     */
    public void refreshView() {
        setSize(mVideoWidth, mVideoHeight);
    }

    /**
     * Turns the video size, visible area, sample aspect ratio and scaling mode into a surface
     * buffer size and the view's layout width and height, then notifies the handler. It needs a
     * player from createPlayer, because it tells the player's output the window size and may set
     * the aspect ratio and scale.
     */
    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Skips sizes that are not yet known, 0 or 1 pixel in total. The values are still stored,
        // so a later refreshView uses them.
        if (mVideoWidth * mVideoHeight <= 1)
            return;
        // releasePlayer clears the holder, so after a release nothing is resized until
        // createPlayer fetches the holder again.
        if (surfaceHolder == null) {
            return;
        }
        // Get the window actual width/height
        WindowManager windowManager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Uses either the physical display size or the target box. With isAdapterWindow false and
        // targetWidth 0, the view's current width is used; it is 0 before the first layout, and
        // then the check below aborts.
        int sw = isAdapterWindow ? point.x : (this.targetWidth == 0 ? getWidth() : this.targetWidth);
        int sh = isAdapterWindow ? point.y : (this.targetHeight == 0 ? getHeight() : this.targetHeight);

        if (sw * sh == 0 || mVideoWidth * mVideoHeight == 0) {
            Log.e(TAG, "Invalid surface size");
            return;
        }

        mMediaPlayer.getVLCVout().setWindowSize(sw, sh);
        LogUtil.e("setSize sw : " + sw + " , sh : " + sh);
        double dw = sw, dh = sh;
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        // Swaps so that the longer side follows the orientation: in portrait a 1920x1080 result
        // becomes 1080 wide by 1920 high, and in landscape the reverse.
        if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
            double d = dw;
            dw = dh;
            dh = d;
        }

        // compute the aspect ratio
        double ar, vw;
        // Sample aspect ratio. ar is the display aspect of the visible picture; for example,
        // 720x576 visible with sar 16/15 gives vw 768 and ar 768/576 = 1.333.
        double sar = (double) mSarNum / mSarDen;

        if (sar == 1) {
            // No indication about the density, assuming 1:1
            vw = mVideoVisibleWidth;
            ar = (double) mVideoVisibleWidth / mVideoVisibleHeight;
        } else {
            vw = sar * mVideoVisibleWidth;
            ar = vw / mVideoVisibleHeight;
        }

        // compute the display aspect ratio
        double dar = dw / dh;
        // Each mode shrinks or grows one of dw/dh to match its target ratio. For example,
        // SURFACE_16_9 with a 2000x1200 landscape window: dar 1.667 is below 1.778, so dh becomes
        // 2000/(16/9) = 1125 and dw stays 2000.
        switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                // Best fit keeps the whole picture inside the window by shrinking the side that
                // would overflow, leaving bars on the other axis.
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_FIT_SCREEN:
                // Fit screen does the opposite: it grows the frame past one window side so the
                // window is filled and the picture is cropped.
                if (dar >= ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            // Original shows the visible picture at its own pixel size, widened by the sample
            // aspect ratio, with the player's scale set to 1.
            case SURFACE_ORIGINAL:
                dh = mVideoVisibleHeight;
                dw = (int) vw;
                mMediaPlayer.setAspectRatio(null);
                mMediaPlayer.setScale(1);
                break;
            case SURFACE_16_9:
                mMediaPlayer.setAspectRatio("16:9");
                mMediaPlayer.setScale(0);
                if (dar < 16.0 / 9.0)
                    dh = dw / (16.0 / 9.0);
                else
                    dw = dh * (16.0 / 9.0);
                break;
            case SURFACE_4_3:
                mMediaPlayer.setAspectRatio("4:3");
                mMediaPlayer.setScale(0);
                if (dar < 4.0 / 3.0)
                    dh = dw / (4.0 / 3.0);
                else
                    dw = dh * (4.0 / 3.0);
                break;
        }

        // On API levels above 30 the surface buffer takes the computed display size; on older
        // levels it stays at the coded video size.
        if (Build.VERSION.SDK_INT > 30) {
            surfaceHolder.setFixedSize((int) Math.floor(dw), (int) Math.floor(dh));
        } else {
            surfaceHolder.setFixedSize(this.mVideoWidth, this.mVideoHeight);
        }

        LogUtil.e("setSize dw : " + dw + " , dh : " + dh);
        // set display size
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Scales from the visible area up to the coded size so that padding falls outside the
        // view. Continuing the 16:9 example with a 1280x736 frame showing 1280x720: width stays
        // ceil(2000) = 2000, and height becomes ceil(1125*736/720) = 1150.
        lp.width = (int) Math.ceil(dw * 1.0 * mVideoWidth / mVideoVisibleWidth);
        lp.height = (int) Math.ceil(dh * 1.0 * mVideoHeight / mVideoVisibleHeight);
        setLayoutParams(lp);

        // Public copies of the last layout size, for callers reacting to
        // MSG_VIDEOVIEWER_NEWLAYOUT.
        layoutW = lp.width;
        layoutH = lp.height;
        invalidate();

        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.arg1 = MSG_VIDEOVIEWER_NEWLAYOUT;
            mHandler.sendMessage(message);
        }
    }

    public static int getBitrate() {
        return 0;
    }

    public static int getLostP() {
        return 0;
    }

    /**
     * Starts playback of uriString after releasing any previous player. isGps selects parsing it
     * as a Uri instead of passing the string as a path, and caching goes into each of the caching
     * options. Any exception, including one from a null uriString, is caught and logged.
     */
    public void createPlayer(String uriString, boolean isGps, int caching) {
        releasePlayer();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A stored value of 1 for this preference adds --rtsp-tcp, so RTSP is carried over TCP.
        int rtsp_tcp = preferences.getInt("_rtsp_tcp", 0);

        try {
            // fails fast on a null uri
            uriString.length();
            // Create LibVLC
            ArrayList<String> options = new ArrayList<String>();
            options.add("--aout=android_audiotrack");
            options.add("--no-audio-time-stretch");
            options.add("--avcodec-skiploopfilter");
            options.add("1");
            options.add("--avcodec-skip-frame");
            options.add("0");
            options.add("--avcodec-skip-idct");
            options.add("0");
            options.add("--android-display-chroma");
            options.add("");
            options.add("--vout=android_display,none");

            options.add("--no-sout-chromecast-audio-passthrough");
            options.add("--sout-chromecast-conversion-quality=2");
            options.add("--sout-keep");
            // The same caching value applies to network, file, http and screen inputs.
            options.add("--network-caching=" + caching);
            options.add("--file-caching=" + caching);
            options.add("--http-caching=" + caching);
            options.add("--screen-caching=" + caching);

            options.add("--clock-jitter=0");
            options.add("--clock-synchro=0");

            options.add("--prefetch-buffer-size=1024");
            options.add("--prefetch-read-size=65535");
            options.add("--sout-transcode-fps=30");
            options.add("--h264-fps=30");
            options.add("--hevc-fps=90");

            if (rtsp_tcp == 1) {
                options.add("--rtsp-tcp");
            }

            options.add("-vvv");
            // Options are fixed when LibVLC is constructed, so changing any of them needs a new
            // createPlayer call.
            libvlc = new LibVLC(mContext, options);
            // Fetched again because releasePlayer clears surfaceHolder, and setSize returns early
            // while it is null.
            surfaceHolder = getHolder();
            surfaceHolder.setKeepScreenOn(true);
            //keep SurfaceHolder always black; before the surface exists there is no canvas, and
            //the player below is still made and attached
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

            // The listener wraps the view in a weak reference, so the player's callbacks do not
            // keep this view alive.
            mMediaPlayer = new MediaPlayer(libvlc);
            mMediaPlayer.setEventListener(mPlayerListener);
            mMediaPlayer.setScale(0);
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.setVideoView(VideoViewer.this);
            vout.addCallback(VideoViewer.this);

            // An initial window size taken from the device; setSize replaces it once the video's
            // layout is known.
            int windowWidth = DeviceTools.getWindowWidth();
            int windowHeight = DeviceTools.getWindowHeight();
            vout.setWindowSize(windowWidth, windowHeight);
            vout.setVideoSurface(getHolder().getSurface(), getHolder());
            // Attaching registers this view with the output. The output then calls
            // onSurfacesCreated and onNewVideoLayout on this object through the callback added
            // above.
            vout.attachViews(this);

            Media media;
            if (isGps) {
                Uri uri = Uri.parse(uriString);
                media = new Media(libvlc, uri);
            } else {
                media = new Media(libvlc, uriString);
            }

            media.setHWDecoderEnabled(true, true);
            mMediaPlayer.setMedia(media);

            media.addOption(":clock-jitter=0");
            media.addOption(":clock-synchro=0");
            media.addOption(":no-mediacodec-dr");
            media.addOption(":no-omxil-dr");
            media.release();
            mMediaPlayer.play();
            mMedia = media;
            // Posted to the main thread with a delay. The null check covers a player released
            // during those 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setVolume(volume);
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Error creating player!");
        }
    }

    /**
     * Pauses only while playing. With needDetach, the video output is detached and the event
     * listener removed, so the handler gets no player messages until resumePlay with needAttach
     * restores both.
     */
    public void pausePlay(boolean needDetach) {
        if (mMediaPlayer == null)
            return;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (needDetach) {
            mMediaPlayer.getVLCVout().detachViews();
            mMediaPlayer.setEventListener(null);
        }
    }

    /**
     * Resumes playback. needAttach reattaches this view and the event listener, mirroring
     * pausePlay with needDetach.
     */
    public void resumePlay(boolean needAttach) {
        try {
            if (mMediaPlayer == null) return;
            mMediaPlayer.play();
            if (needAttach) {
                mMediaPlayer.getVLCVout().setVideoView(VideoViewer.this);
                mMediaPlayer.getVLCVout().attachViews(VideoViewer.this);
                mMediaPlayer.setEventListener(mPlayerListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stops the player, detaches its output and releases LibVLC. Because the fields are cleared, a
     * second call returns at once through the early checks.
     */
    public void releasePlayer() {
        if (libvlc == null) return;
        if (mMediaPlayer == null) return;
        mMediaPlayer.stop();
        final IVLCVout vout = mMediaPlayer.getVLCVout();
        vout.detachViews();
        vout.removeCallback(this);
        surfaceHolder = null;
        libvlc.release();
        libvlc = null;
        mMediaPlayer = null;
        // Clearing the sizes keeps onSurfacesCreated from resizing with dimensions from the
        // previous video.
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    /**
     * Stores the level for later players too, and applies it at once if a player exists.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Both getters pass on what the player reports, or return 0 when there is no player.
     */
    public long getTotalTime() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getLength();
    }

    public long getCurrentTime() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getTime();
    }

    /**
     * Relays player events to the shared static handler, holding the view only weakly.
     */
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        private WeakReference<VideoViewer> mOwner;

        public MyPlayerListener(VideoViewer owner) {
            mOwner = new WeakReference<VideoViewer>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            VideoViewer player = mOwner.get();
            // Time and position events arrive very often, so only the other event types are
            // logged, in hex.
            if (event.type != MediaPlayer.Event.TimeChanged && event.type != MediaPlayer.Event.PositionChanged) {
                LogUtil.e(TAG, Integer.toString(event.type, 16));
            }
            switch (event.type) {
                case MediaPlayer.Event.Vout:
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = MSG_VIDEOVIEWER_VOUT;
                        mHandler.sendMessage(message);
                    }
                    break;
                case MediaPlayer.Event.EndReached:
                    Log.w(TAG, "MediaPlayer EndReached");
                    // At the end of the media the whole player is released, so playing again needs
                    // a new createPlayer call.
                    player.releasePlayer();
                    break;
                case MediaPlayer.Event.Buffering:
                    Log.e(TAG, "MediaPlayer Buffering:" + event.getBuffering());
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        // A buffering level of exactly 100 percent is reported as finished; any
                        // other level is reported as still buffering.
                        msg.arg1 = event.getBuffering() == 100.0f ? MSG_VIDEOVIEWER_BUFFER_FINISH : MSG_VIDEOVIEWER_BUFFER;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case MediaPlayer.Event.Stopped:
                    Log.w(TAG, "MediaPlayer STOP");
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = MSG_VIDEOVIEWER_STOP;
                        mHandler.sendMessage(message);
                    }
                    break;
                case MediaPlayer.Event.TimeChanged:
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = MSG_VIDEOVIEWER_TIME_CHANGE;
                        mHandler.sendMessage(message);
                    }
                    break;
                case MediaPlayer.Event.Playing:
                    Log.e(TAG, "MediaPlayer Playing");
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = VideoViewer.MSG_VIDEOVIEWER_START;
                        mHandler.sendMessage(message);
                    }
                    break;
                case MediaPlayer.Event.Paused:
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.arg1 = VideoViewer.MSG_VIDEOVIEWER_PAUSE;
                        mHandler.sendMessage(message);
                    }
                    break;
            }
        }
    }

}
