package com.tortetec.nvtkit;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tortetec.util.Util;

import java.util.ArrayList;

import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Video Engine, manage the video related settings and operations.
 */
public final class VideoEngine {
    /** Log tag */
    private static String logTag = "VideoEngine";
    /** Context */
    private static Context context;
    /** Message handler, mostly for error feedback and other events.  */
    static Handler messageHandler;
    /** The frame layout includes media player's surface view */
    private static FrameLayout container;
    /** Surface view */
    private static SurfaceView surfaceView;
    /** Texture View (Regardless the view you chosen, only one will be effective) */
    private static TextureView textureView;
    /** Surface holder */
    private static SurfaceHolder surfaceHolder;

    static {
        // Created on class load; the instance is not kept
        new Handler();
    }

    /**
     * LibVLC instance object
     */
    private static LibVLC libVlc = null;
    /**
     * VLC MediaPlayer component
     */
    static MediaPlayer mediaPlayer = null;
    /**
     * Media player status flag. (Playing: true; Stopping: false).
     */
    public static boolean playing = false;
    /**
     * Player delay value.
     */
    private static int delay = 300;
    /** RTSP mode. */
    private static boolean rtspMode = false;
    /**
     * This delegate is used to providing a customized event listener implementation
     * (operation) for the specified type of event object to the private field.
     * <p/>
     * Video player event objects.
     */
    private static MediaPlayer.EventListener eventListener = new PlayerEventListener();
    /**
     * The layout change listener for media player.
     */
    private static View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Unused handler.
     */
    private static final Handler placeholderHandler = null;
    /** Ratio type definition, use original video ratio */
    private static final int RATIO_ORIGINAL = 0;
    /** Ratio type definition, keep aspect ratio, not exceed screen */
    private static final int RATIO_FIT = 1;
    /** Ratio type definition, keep aspect ratio, ration new ratio, wider, longer, big */
    private static final int RATIO_CROP = 2;
    /** Ratio type definition, full screen 16:9 */
    private static final int RATIO_16_9 = 3;
    /** Ratio type definition, full screen 4:3 */
    private static final int RATIO_4_3 = 4;
    /** Ratio type definition, full screen, stretch to fill, not keep aspect ratio. */
    private static final int RATIO_FILL = 5;
    /** Current Aspect ratio type */
    private static int aspectMode;
    private static int spareQ;
    private static int spareR;
    private static int spareS;
    private static int spareT;
    private static int spareU;
    private static int spareV;
    private static String sourceUrl;

    /**
     * {@link VideoEngine} constructor, create video player engine with given activity content.
     *
     * @param context The context of activity.
     */
    public VideoEngine(Context context) {
        VideoEngine.context = context;
    }

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static void setDelay(int d) {
        delay = d;
    }

    /**
     * Apply the current aspect ratio type for the given display size.
     *
     * @param w Display width.
     * @param h Display height.
     */
    @SuppressWarnings("unused")
    private static void applyAspectRatio(int w, int h) {
        switch (aspectMode) {
            case RATIO_ORIGINAL:
            {
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(0);
                break;
            }
            case RATIO_FIT:
            case RATIO_CROP:
            {
                Media.VideoTrack vtrack = mediaPlayer.getCurrentVideoTrack();
                if (vtrack == null)
                    return;
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (aspectMode == RATIO_FIT) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;
                    if (videoSwapped) {
                        int i = videoW;
                        videoW = videoH;
                        videoH = i;
                    }
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = videoW / (float) videoH;
                    float dar = w / (float) h;

                    float scale;
                    if (dar >= ar)
                        scale = w / (float) videoW; /* horizontal */
                    else
                        scale = h / (float) videoH; /* vertical */
                    mediaPlayer.setScale(scale);
                    mediaPlayer.setAspectRatio(null);
                } else {
                    mediaPlayer.setScale(0);
                    mediaPlayer.setAspectRatio(!videoSwapped ? "" + w + ":" + h
                            : "" + h + ":" + w);
                }
                break;
            }
            case RATIO_16_9:
                mediaPlayer.setAspectRatio("16:9");
                mediaPlayer.setScale(0);
                break;
            case RATIO_4_3:
                mediaPlayer.setAspectRatio("4:3");
                mediaPlayer.setScale(0);
                break;
            case RATIO_FILL:
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(1);
                break;
        }
    }

    public static void createPlayer(String  sourceUrl, FrameLayout fl, boolean isReplay , Handler handler,
                                    SurfaceView sv, TextureView tv, View.OnLayoutChangeListener onLayoutChangeListener) {
        Log.e(logTag, "createPlayer");
        final ArrayList<String> options;

        stopPlayer();
        playing = false;
        messageHandler = handler;
        if (Util.isContainExactWord( sourceUrl, "rtsp" ))
            rtspMode = true;
        else
            rtspMode = false;

        if (isReplay && rtspMode) {
            DeviceLink.startPlaybackMonitor();
            playing = true;
        }

        options = new ArrayList<String>();

        // Create media player, releasing the one it replaces
        if (mediaPlayer != null)
            mediaPlayer.release();
        if (libVlc != null)
            libVlc.release();
        libVlc = new LibVLC( context, options );
        Log.e(logTag, "mLibVLC.version : " + libVlc.version());
        mediaPlayer = new MediaPlayer( libVlc );

        // Keep the views for later resizing
        container = fl;
        surfaceView = sv;
        textureView = tv;

        // Bind the video output to the chosen view
        IVLCVout vout = mediaPlayer.getVLCVout();
        if (textureView != null)
            vout.setVideoView(textureView);
        else
            vout.setVideoView(surfaceView);
        vout.attachViews();

        Media mLivePlayMedia = new Media( libVlc, Uri.parse( sourceUrl));
        Media media = null;
        if (Util.isContainExactWord( sourceUrl, "://" ))
            media = new Media( libVlc,Uri.parse( sourceUrl ));
        else
            media = new Media( libVlc, sourceUrl );
        mediaPlayer.setMedia( media );
        // set event listener
        mediaPlayer.setEventListener( eventListener );

        media.release();
        mLivePlayMedia.release();
        mediaPlayer.play();
        // Set up resize trigger
        container.addOnLayoutChangeListener( onLayoutChangeListener );

        Message setmsg = messageHandler.obtainMessage(1, "reSize");
        messageHandler.sendMessage(setmsg);
    }

    public static void notifyBitrateLevel(boolean isUp) {
        Message setmsg = messageHandler.obtainMessage(1, isUp ? "BRC_LEVEL_UP" : "BRC_LEVEL_DOWN");
        messageHandler.sendMessage(setmsg);
    }

    public static void restartPlayer() {
        try {
            Thread.sleep(60);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        playing = false;
        DeviceLink.startPlaybackMonitor();
        playing = true;
    }

    /**
     * Set the aspect ratio of video player.
     * <p>The mode includes {@link #RATIO_ORIGINAL} and {@link #RATIO_FILL}.
     *
     * @param mode Ratio mode.
     */
    public static void setAspectMode(int mode) {
        aspectMode = mode;
        resizeVideo();
    }

    /**
     * Set video player playing status.
     *
     * @param b player status
     */
    @SuppressWarnings("unused")
    private static void setPlaying(boolean b) {
        playing = b;
    }

    /**
     * Stop the media player.
     */
    public static void stopPlayer() {
        if (libVlc == null) {
            return;
        }
        VideoEngine.playing = false;
        mediaPlayer.stop();
        mediaPlayer.getVLCVout().detachViews();
    }

    public static void replay() {
        mediaPlayer.stop();
        mediaPlayer.play();
    }

    /**
     * Get video player playing status.
     *
     * @return Return player status, isPlaying == true means playing.
     */
    public static boolean isPlaying() {
        return playing;
    }

    /**
     * Get the player delay value.
     *
     * @return Return the delay time define on {@link VideoEngine#delay}.
     * @see VideoEngine#delay
     */
    public static int getDelay() {
        return delay;
    }

    /**
     * Resize the video player's surface view.
     */
    public static void resizeVideo() {
        // get screen size
        int w = ((Activity) context).getWindow().getDecorView().getWidth();
        int h = ((Activity) context).getWindow().getDecorView().getHeight();

        if (w * h == 0) {
            Log.e(logTag, "Invalid surface size");
            return;
        }

        // force surface buffer size
        mediaPlayer.getVLCVout().setWindowSize(w, h);
        // set display size
        ViewGroup.LayoutParams lp;
        if (textureView != null)
            lp = textureView.getLayoutParams();
        else
            lp = surfaceView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (textureView != null)
            textureView.setLayoutParams(lp);
        else
            surfaceView.setLayoutParams(lp);

        lp = container.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);

        // set proper aspect ratio after resizing
        switch (aspectMode) {
            case RATIO_ORIGINAL:
            {
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(0);
                break;
            }
            case RATIO_FIT:
            case RATIO_CROP:
            {
                Media.VideoTrack vtrack = mediaPlayer.getCurrentVideoTrack();
                if (vtrack == null)
                    return;
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (aspectMode == RATIO_FIT) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;
                    if (videoSwapped) {
                        int i = videoW;
                        videoW = videoH;
                        videoH = i;
                    }
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = videoW / (float) videoH;
                    float dar = w / (float) h;

                    float scale;
                    if (dar >= ar)
                        scale = w / (float) videoW; /* horizontal */
                    else
                        scale = h / (float) videoH; /* vertical */
                    mediaPlayer.setScale(scale);
                    mediaPlayer.setAspectRatio(null);
                } else {
                    mediaPlayer.setScale(0);
                    mediaPlayer.setAspectRatio(!videoSwapped ? "" + w + ":" + h
                            : "" + h + ":" + w);
                }
                break;
            }
            case RATIO_16_9:
                mediaPlayer.setAspectRatio("16:9");
                mediaPlayer.setScale(0);
                break;
            case RATIO_4_3:
                mediaPlayer.setAspectRatio("4:3");
                mediaPlayer.setScale(0);
                break;
            case RATIO_FILL:
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(1);
                break;
        }
    }

    /**
     * @return the LibVLC instance
     */
    @SuppressWarnings("unused")
    private static LibVLC getLibVlc() {
        return libVlc;
    }

    /**
     * Get RTSP mode
     *
     * @return RTSP mode
     */
    @SuppressWarnings("unused")
    private static boolean isRtsp() {
        return rtspMode;
    }
}
