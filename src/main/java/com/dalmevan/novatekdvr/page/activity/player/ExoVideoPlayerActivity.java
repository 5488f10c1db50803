/*
 * An ExoPlayer-backed video screen that fills in the playback hooks of BaseVideoPlayerActivity.
 * The base class calls play, playToggle, pausePlay, resumePlay and setTime. play() tears down the
 * current ExoPlayer and builds a fresh one for fileData's URL after a 100 ms delay. The shared
 * listener turns player callbacks into UI state: the buffering dialog, the total time and seek
 * bars on the first ready state, the play icons, and a one-second timer that refreshes the time
 * labels. Flags inherited from the base class (isDownloading, isBuffering, isBeginToPlay,
 * isPrepareFinish, lastProgress) are read and written on both sides.
 */
package com.dalmevan.novatekdvr.page.activity.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obririx.widget.utils.DialogUtil;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.LogUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ExoVideoPlayerActivity extends BaseVideoPlayerActivity {

    /**
     * Replaced on every play() call. The instance built in initView gets no listener and is not
     * attached to mVideoView, so no callbacks arrive until play() has run.
     */
    private ExoPlayer exoPlayer;
    private StyledPlayerView mVideoView;

    /**
     * True once the current item has reached the ready state or been asked to play, and false
     * after play() starts a rebuild or playback ends. playToggle uses it to choose between
     * resuming and rebuilding.
     */
    private boolean isPlay = false;
    /**
     * Runs on its own thread while playback is ready; null when stopped.
     */
    private Timer playStateChangeTimer;

    /**
     * Puts the selected file, its source tag and the playlist under the keys fileData, fileFrom
     * and fileDataList. The list goes in through the Serializable overload, so its elements must
     * serialize when the intent is sent.
     */
    public static Intent initIntent(Context context, FileData selectFile, String fileFrom, ArrayList<FileData> needPlayFilelist) {
        Intent intent = new Intent(context, ExoVideoPlayerActivity.class);
        intent.putExtra("fileData", selectFile);
        intent.putExtra("fileFrom", fileFrom);
        intent.putExtra("fileDataList", needPlayFilelist);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();

        exoPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView = new StyledPlayerView(getActivityForNotNull());
        // The built-in controls are off; the activity's own icons and seek bars drive playback
        // instead.
        mVideoView.setUseController(false);
        // The view fills playerFl in both directions.
        playerFl.addView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Intentionally left empty; the player that actually plays media is created inside play().
     */
    @Override
    protected void initPlayer() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is stopped here as well, so no further putTimeContent calls get posted after
        // destruction.
        exoPlayer.clearMediaItems();
        exoPlayer.release();
        stopPlayStateChangeTimer();
    }

    @Override
    protected void onActivityPause() {
        exoPlayer.pause();
    }

    @Override
    protected void onActivityResume() {
        if (!isDownloading) {
            // Deferred to a later main-thread message instead of calling play() inline during the
            // resume callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    exoPlayer.play();
                }
            });
        }
    }

    @Override
    protected void afterOrientationChange() {
        if (!isDownloading) {
            exoPlayer.play();
        }
    }


    /**
     * Added to each player that play() builds.
     */
    Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            LogUtil.e("onPlaybackStateChanged : " + state);
            switch (state) {
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_BUFFERING:
                    // onPlayWhenReadyChanged skips its start logic while this flag is set;
                    // onIsPlayingChanged clears it.
                    isBuffering = true;
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));
                    LogUtil.e( "MSG_VIDEOVIEWER_BUFFER");
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    break;
                case Player.STATE_READY:
                    isPlay = true;

                    // Runs once per item. STATE_ENDED clears isPrepareFinish, so the next playback
                    // redoes the setup.
                    if (!isPrepareFinish) {
                        isPrepareFinish = true;
                        // A duration of 0, or an unknown one (C.TIME_UNSET), hides the total time
                        // and both seek bars.
                        if (getTotalTime() <= 0) {
                            totalTimeNormalTv.setVisibility(View.INVISIBLE);
                            totalTimeFullscreenTv.setVisibility(View.INVISIBLE);
                            totalTimeNormalTv.setText("");
                            totalTimeFullscreenTv.setText("");
                            progressNormalSeekBar.setVisibility(View.INVISIBLE);
                            progressFullscreenSeekBar.setVisibility(View.INVISIBLE);
                        } else {
                            totalTimeNormalTv.setVisibility(View.VISIBLE);
                            totalTimeFullscreenTv.setVisibility(View.VISIBLE);
                            // The duration is cast to int, so a duration beyond Integer.MAX_VALUE
                            // milliseconds (about 24.8 days) would overflow.
                            totalTimeNormalTv.setText(Constants.getMediaTime((int) getTotalTime()));
                            totalTimeFullscreenTv.setText(Constants.getMediaTime((int) getTotalTime()));
                            progressNormalSeekBar.setVisibility(View.VISIBLE);
                            progressFullscreenSeekBar.setVisibility(View.VISIBLE);
                        }
                        progressNormalSeekBar.setProgress(0);
                        progressFullscreenSeekBar.setProgress(0);
                        currentTimeNormalTv.setText(Constants.getMediaTime(0));
                        currentTimeFullscreenTv.setText(Constants.getMediaTime(0));
                        putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // In portrait, the normal player frame goes back to the stored
                            // normalVideoHeight.
                            ViewGroup.LayoutParams layoutParams = normalPlayerFl.getLayoutParams();
                            layoutParams.height = normalVideoHeight;
                            normalPlayerFl.setLayoutParams(layoutParams);
                        }

                    }
                    // The player re-enters READY after buffering or seeking, so this runs
                    // repeatedly. startPlayStateChangeTimer cancels any running timer first, so
                    // only one ever ticks.
                    startPlayStateChangeTimer();
                    break;
                case Player.STATE_ENDED:
                    isPlay = false;
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    // Clearing both flags makes the next playback repeat the first-ready setup and
                    // the seek-pause-resume start.
                    isPrepareFinish = false;
                    isBeginToPlay = false;
                    putTimeContent(true);

                    stopPlayStateChangeTimer();
                    break;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (isPlaying) {
                isBuffering = false;
                LogUtil.e( "MSG_VIDEOVIEWER_BUFFER_FINISH");
                // The loading dialog stays open while GPS info is loading or the orientation is
                // changing.
                if (!isLoadingGPSInfo && !isChangeOrientation) {
                    DialogUtil.dismissLoadingDialog();
                }
                if (isLoadingGPSInfo) {
                    pausePlay(false);
                } else {
                    // On first start, a saved position is applied and then reset to -1, which
                    // means none, so later starts don't seek again. For example, lastProgress
                    // 42000 seeks to 42 s. Playback then pauses and resumes after 300 ms; at that
                    // point isBeginToPlay is true, so the else branch shows the playing icons.
                    if (!isBeginToPlay) {
                        isBeginToPlay = true;
                        if (lastProgress != -1) {
                            setTime(lastProgress);
                            lastProgress = -1;
                        }
                        pausePlay(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resumePlay(false);
                            }
                        }, 300);
                    } else {
                        playIconIv.setVisibility(View.GONE);
                        playNormalIv.setSelected(true);
                        playFullscreenIv.setSelected(true);
                    }
                }
                putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            }

            // Applied for both true and false, so any stop shows the large play icon and deselects
            // both play buttons.
            playIconIv.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            playNormalIv.setSelected(isPlaying);
            playFullscreenIv.setSelected(isPlaying);
        }


        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Mirrors the first-start logic of onIsPlayingChanged, but only when not buffering.
            // Whichever callback sets isBeginToPlay first runs the sequence; it can run again only
            // after the flag is cleared, as at STATE_ENDED.
            if (playWhenReady) {
                isPlay = true;
                if (!isBuffering) {
                    if (!isBeginToPlay) {
                        isBeginToPlay = true;
                        if (lastProgress != -1) {
                            setTime(lastProgress);
                            lastProgress = -1;
                        }
                        pausePlay(false);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resumePlay(false);
                            }
                        }, 300);
                    } else {
                        playIconIv.setVisibility(View.GONE);
                        playNormalIv.setSelected(true);
                        playFullscreenIv.setSelected(true);
                    }
                }

                putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            }
        }
    };

    @Override
    protected long getCurrentTime() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    protected long getTotalTime() {
        return exoPlayer.getDuration();
    }

    @Override
    protected boolean isSeekable() {
        return exoPlayer.isCurrentMediaItemSeekable();
    }

    @Override
    protected boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    @Override
    protected void setTime(long time) {
        // Position in milliseconds within the current item.
        exoPlayer.seekTo(time);
    }

    @Override
    protected void play() {
        // isPlay is false until the new player reports ready. A playToggle during the 100 ms delay
        // therefore calls play() again and schedules another rebuild.
        stopPlayStateChangeTimer();
        isPlay = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against rebuilding a player after onDestroy has already released it.
                if (isDestroyed()) return;
                exoPlayer.clearMediaItems();
                exoPlayer.release();

                exoPlayer = new ExoPlayer.Builder(getApplication()).build();
                exoPlayer.addListener(listener);
                // The view must be pointed at the new instance, or it would keep the released one.
                mVideoView.setPlayer(exoPlayer);
                MediaItem mediaItem = MediaItem.fromUri(fileData.getUrl());
                exoPlayer.setMediaItem(mediaItem);
                exoPlayer.prepare();
                exoPlayer.play();

            }
        }, 100);

    }

    @Override
    protected void playToggle() {
        // Toggling does nothing while a download is in progress.
        if (isDownloading) return;

        if (exoPlayer.isPlaying()) {
            exoPlayer.pause();
        } else {
            // Resumes the prepared item if one exists; otherwise rebuilds through play().
            if (isPlay) {
                exoPlayer.play();
            } else {
                play();
            }
        }
    }

    @Override
    protected void pausePlay(boolean isNeedShowIcon) {
        // isNeedShowIcon is not used; the icons are updated by the listener's callbacks instead.
        exoPlayer.pause();
    }

    @Override
    protected void resumePlay(boolean isNeedShowIcon) {
        if (!isDownloading) {
            exoPlayer.play();
        }
    }

    @Override
    protected void releasePlayer() {
        // Only releases the player. A later play() builds a new one, since it releases and
        // replaces exoPlayer anyway.
        exoPlayer.release();
    }

    private void startPlayStateChangeTimer() {
        stopPlayStateChangeTimer();
        playStateChangeTimer = new Timer();
        // The Timer thread cannot touch views, so each tick posts putTimeContent to the main
        // looper. It fires at once and then every 1000 ms.
        playStateChangeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        putTimeContent(false);
                    }
                });
            }
        }, 0, 1000);
    }

    private void stopPlayStateChangeTimer() {
        // The null check lets this be called repeatedly, as play, STATE_ENDED, onDestroy and
        // startPlayStateChangeTimer all do.
        if (playStateChangeTimer != null) {
            playStateChangeTimer.cancel();
            playStateChangeTimer = null;
        }
    }
}
