/*
 * Plays a local video with libVLC and lets the user trim it. onCreate reads the path and name,
 * shows the full duration, wires the cut and share buttons and starts playback. The seek bar and
 * TrimVideoUtil report back through the main-thread handler, which updates the time labels; on a
 * successful trim it hides the cut button and reveals the share layout. pausePlay and resumePlay
 * detach and reattach the video output, callback and event listener across the lifecycle, and
 * onDestroy releases the player and the LibVLC instance.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.nortano.tools.util.TrimVideoUtil;
import com.nortano.tools.view.VideoSeekBar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class VideoCutActivity extends BaseActivity {

    /**
     * Trim range read from the seek bar on each arg1 == 1 message; both stay 0 until the first
     * such message arrives.
     */
    float startTime;
    float endTime;

    /**
     * Replaced in onCreate by the VideoUrl extra.
     */
    String filePath = "/storage/emulated/0/ddpai/video/video.ddpai.other/f_video_20171023161923.mp4";

    @BindView(R.id.am_video_seekbar)
    protected VideoSeekBar am_video_seekbar;

    @BindView(R.id.nextStep)
    protected Button cutButton;

    @BindView(R.id.starttime)
    protected TextView startText;

    @BindView(R.id.endtime)
    protected TextView endText;

    @BindView(R.id.cuttime)
    protected TextView cutText;

    /**
     * Replaced in onCreate by the name extra and used as the title.
     */
    String name = "/storage/emulated/0/ddpai/video/video.ddpai.other/f_video_20171023161923.mp4";

    @BindView(R.id.share_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.share_friend)
    ImageView shareFriend;
    /**
     * Set only when a trim succeeds, at the same moment the layout holding the share button
     * becomes visible.
     */
    String savePath;

    private SurfaceView surfaceView;

    private LibVLC mLibvlc;
    private MediaPlayer mediaPlayer;

    /**
     * The name becomes the title, and VideoUrl is the file that is played, measured and trimmed.
     */
    public static Intent initIntent(Context context, String name,String mVideoUrl) {
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("VideoUrl",mVideoUrl);
        return intent;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_cut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        filePath = intent.getStringExtra("VideoUrl");
        name = intent.getStringExtra("name");
        setLeftBtnVisible(View.VISIBLE);
        setTitleStr(name);
        // TrimVideoUtil gets the handler, which ends a trim on messages with arg1 2 or 4.
        final TrimVideoUtil trimVideoUtil = new TrimVideoUtil(getApplicationContext(), handler);
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //剪辑
                mediaPlayer.stop();
                // The button stays disabled until the handler receives arg1 2 or 4, so a second
                // trim cannot start while one runs.
                cutButton.setEnabled(false);
                DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.film_editing), false, false, false);
                // After 100 ms on the main looper, the trim is handed to a new thread so the
                // blocking work stays off the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                trimVideoUtil.trimVideo(filePath, startTime, endTime);
                            }
                        }).start();
                    }
                }, 100);
            }
        });
        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.initShareVideoIntent(getActivityForNotNull(),savePath);
            }
        });
        am_video_seekbar.setHandler(handler);
        surfaceView = findViewById(R.id.surfaceView);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        // The duration is read in milliseconds. A file without that metadata leaves time null, and
        // Integer.valueOf then throws.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(filePath);
        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
        try {
            retr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With the zone set to GMT, formatting a millisecond count gives minutes, seconds and
        // milliseconds; for example, 83500 gives 01:23.500.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        startText.setText(sdf.format(Integer.valueOf(0)));
        endText.setText(sdf.format(Integer.valueOf(time)));
        cutText.setText(sdf.format(Integer.valueOf(time)));
        // The player is created, its output is bound to the surface view, the media is set and
        // playback starts, all before the first onResume.
        mLibvlc = new LibVLC(this.getActivityForNotNull(), null);
        surfaceHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer(mLibvlc);
        vlcVout = mediaPlayer.getVLCVout();
        callback = new IVLCVout.Callback() {
            @Override
            public void onSurfacesCreated(IVLCVout vlcVout) {

            }

            @Override
            public void onSurfacesDestroyed(IVLCVout vlcVout) {

            }
        };
        vlcVout.addCallback(callback);
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews();
        Media media = new Media(mLibvlc, filePath);
        mediaPlayer.setMedia(media);
        media.release();


//      当播放完成后停止
        eventListener = new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                // Events with a zero time change are skipped. Otherwise, when the player state is
                // 6, the player rewinds to 0 and stops. Any exception is only logged.
                try {
                    int timeChanged = (int) event.getTimeChanged();
                    if (timeChanged == 0) {
                        return;
                    }
                    if (mediaPlayer.getPlayerState()==6) {
                        mediaPlayer.setTime(0);
                        mediaPlayer.stop();//当播放完成后停止
                    }
                }catch (Exception e) {
                    Log.d("vlc-event",e.toString());
                }

            }
        };

        mediaPlayer.setEventListener(eventListener);
        mediaPlayer.play();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the seek bar and loads the same file into it at position 0 before
        // reattaching the output.
        am_video_seekbar.reset();
        am_video_seekbar.setVideoUri(true, filePath, 0);
        try {
            resumePlay();
        } catch (Exception e) {
            Log.d("vlc-resume",e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Kept as a field so pausePlay can drop it and resumePlay can set it again.
     */
    private MediaPlayer.EventListener eventListener;


    /**
     * Pauses only if playing, then detaches the views and removes the callback and the listener.
     * resumePlay redoes these steps but does not restart playback.
     */
    private void pausePlay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        vlcVout.detachViews();
        vlcVout.removeCallback(callback);
        mediaPlayer.setEventListener(null);
    }
    private void resumePlay() {
        vlcVout.setVideoView(surfaceView);
        vlcVout.attachViews();
        vlcVout.addCallback(callback);
        mediaPlayer.setEventListener(eventListener);
    }

    @Override
    protected void onStop() {
        // Exceptions from the superclass or from pausePlay are logged and swallowed, here as well
        // as in onPause and onDestroy.
        try {
            super.onStop();
            pausePlay();
        } catch (Exception e) {
            Log.d("vlc-stop",e.toString());
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            pausePlay();
        } catch (Exception e) {
            Log.d("vlc-pause",e.toString());
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        am_video_seekbar.destroy();
        try {
            // pausePlay runs first so the listener and output are removed before the player, and
            // then LibVLC, are released.
            pausePlay();
            mediaPlayer.release();
            mLibvlc.release();
        } catch (Exception e) {
            Log.d("vlc-destroy",e.toString());
        }

    }
    /**
     * Bound to the main looper, so messages from the trim thread can touch views. arg1 1 refreshes
     * the range labels from the seek bar; 2 and 4 end a trim, and 2 carries the saved path in obj.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            if (msg.arg1 == 1) {
                startTime = am_video_seekbar.getStartTime();
                endTime = am_video_seekbar.getEndTime();
                startText.setText(sdf.format(Float.valueOf(startTime)));
                endText.setText(sdf.format(Float.valueOf(endTime)));
                // The cut label shows the length; for example, a start of 5000 and an end of 20000
                // give 00:15.000.
                cutText.setText(sdf.format(Float.valueOf(endTime - startTime)));
            } else if (msg.arg1 == 2 || msg.arg1 == 4) {
                //剪辑结束
                DialogUtil.dismissLoadingDialog();
                cutButton.setEnabled(true);
                if (msg.arg1 == 2) {
                    savePath = (String) msg.obj;
                    LogUtil.e("savePath:" + savePath );
                    cutButton.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    // Posts an empty string on this tag for other subscribers.
                    EventBus.getDefault().post("","EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS");
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.film_edit_success));
                } else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.film_edit_fail));
                }
            }
        }
    };

    /**
     * Kept so pausePlay and resumePlay act on the same output and callback that onCreate set up.
     */
    private IVLCVout vlcVout;
    private IVLCVout.Callback callback;

}
