/*
 * Shows the live video stream from a Wi-Fi camera device through NVTKitModel and lets the user
 * record, take pictures, toggle audio, switch cameras and go fullscreen. On resume, onResumeTask
 * re-registers the Wi-Fi event listener on a worker thread, checkDeviceStatus queries the device
 * and updates the controls, the device mode is set, loadRTSP plays Util.movie_url, and a
 * one-second timer blinks the record icon and counts recording time. Record, capture, audio and
 * camera actions each disable their own controls, send a blocking device command on a worker
 * thread, re-query status and re-enable after a delay. The enabled states of the eight action
 * controls act as a shared busy flag: an action starts, and the loading dialog is dismissed, only
 * when the other controls are enabled. Device notifications reach eventHandler as strings and are
 * mapped to simulated clicks, status refreshes, toasts or lock icons.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.nortano.tools.view.IJKVideoPlayer;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Owns one player view that is moved between a portrait frame and a fullscreen frame, and keeps
 * recording, audio, lock and camera state mirrored from the device.
 */
public class PreviewActivity extends BaseActivity {

    /**
     * The single player; orientationChangeViews detaches it and re-attaches it to playerNormalFl
     * or playerFullscreenFl.
     */
    @BindView(R.id.player_surface)
    protected IJKVideoPlayer mVideoView;
    /**
     * Portrait recording indicator, toggled together with recordStatusFullscreenIv by the blink
     * timer and by setRecordUI.
     */
    @BindView(R.id.iv_record_status)
    protected ImageView recordStatusIv;
    /**
     * Fullscreen record button; it is disabled and re-enabled together with recordTv, so both
     * views must agree for the busy checks in onClick.
     */
    @BindView(R.id.iv_record_fullscreen)
    protected ImageView recordFullscreenIv;

    @BindView(R.id.iv_record_status_fullscreen)
    protected ImageView recordStatusFullscreenIv;
    @BindView(R.id.tv_record)
    protected TextView recordTv;

    @BindView(R.id.tv_capture)
    protected TextView captureTv;

    @BindView(R.id.tv_record_time)
    protected TextView recordTimeTv;

    @BindView(R.id.tv_record_time_fullscreen)
    protected TextView recordTimeFullscreenTv;

    @BindView(R.id.fl_change_camera)
    protected FrameLayout changeCameraFl;

    @BindView(R.id.fl_player_normal)
    protected FrameLayout playerNormalFl;
    /**
     * Fullscreen player container; tapping it shows or hides the top and bottom toolbars.
     */
    @BindView(R.id.fl_player_fullsrceen)
    protected FrameLayout playerFullscreenFl;
    /**
     * Fullscreen overlay, visible only in landscape; it also carries the system UI flags set by
     * putSystemUiFlag.
     */
    @BindView(R.id.cl_fullscreen_view)
    protected ConstraintLayout fullscreenViewCl;
    @BindView(R.id.tv_change_camera)
    protected TextView changeCameraTv;

    /**
     * Placeholder image that covers the player area until the first stream is prepared.
     */
    @BindView(R.id.iv_default_display)
    protected ImageView defaultDisplayIv;

    @BindView(R.id.fl_setting)
    protected FrameLayout settingFL;

    @BindView(R.id.fl_voice_toggle)
    protected FrameLayout voiceToggleFl;
    @BindView(R.id.iv_voice_toggle_fullscreen)
    protected ImageView voiceToggleFullscreenIv;
    @BindView(R.id.tv_voice_toggle)
    protected TextView voiceToggleTv;

    @BindView(R.id.iv_change_camera_fullscreen)
    protected ImageView changeCameraFullscreenIv;

    @BindView(R.id.iv_capture_fullscreen)
    protected ImageView captureFullscreenIv;

    /**
     * Fullscreen toggle; orientationToggle disables it and orientationChangeViews re-enables it
     * after the new layout is loaded, blocking repeated toggles.
     */
    @BindView(R.id.fl_fullscreen)
    protected FrameLayout fullscreenToggleFL;

    @BindView(R.id.iv_back_fullscreen)
    protected ImageView backFullscreenIv;
    @BindView(R.id.iv_lock_logo)
    protected ImageView lockLogoIv;

    @BindView(R.id.iv_lock_logo_fullscreen)
    protected ImageView lockLogoFullscreenIv;

    @BindView(R.id.rl_tool_top)
    protected RelativeLayout toolTopRl;

    @BindView(R.id.rl_tool_bottom)
    protected RelativeLayout toolBottomRl;

    /**
     * Starts true and is updated by the DEVICE_CONNECT_CHANGE event; it gates resume, onClick and
     * the timer's UI updates.
     */
    private boolean isWifiConnect = true;
    /**
     * True from onPause until the next onResume; loadRTSP skips loading while it is set, so a load
     * requested by a worker thread after pausing does nothing.
     */
    private boolean isPause = false;
    /**
     * Read and written by the UI thread, worker threads and the timer thread; set from status key
     * "2016" or after a successful recordStart or recordStop.
     */
    private boolean isRecording = false;
    /**
     * Becomes true once a heartbeat reply arrives with an init state other than 2 or 3, and gates
     * the status queries in checkDeviceStatus.
     */
    private boolean isHeartbeat = false;

    /**
     * Raw recording time in seconds as returned by the device; parsed by the timer task and by the
     * status UI.
     */
    private String recTime;

    /**
     * Mirrors status key "2007" being "1"; voiceToggle sends the opposite value to the device.
     */
    private boolean voiceOn = false;
    /**
     * Index into ProfileItem.list_front_rear_camera_index, -1 until status key "3028" is read;
     * with -1, the first camera switch moves to index 0.
     */
    private int cameraTypeId = -1;

    private ArrayList<String> movie_res_indexList;
    private ArrayList<String> movie_res_infoList;

    /**
     * Logs GPS messages: what 0 is an invalid fix, what 1 expects text shaped like
     * "name:lat,name:lon" and logs the part after each colon; msg.obj must be non-null.
     */
    @SuppressLint("HandlerLeak")
    private Handler gpsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String info = msg.obj.toString();
            switch (msg.what) {
                case 0:
                    LogUtil.e("GPS_INVALID , info = " + info);
                    break;
                case 1:
                    // For "lat:22.5,lon:114.1", parts is ["lat:22.5","lon:114.1"] and the logged
                    // values are 22.5 and 114.1; text without a comma or colon makes the index
                    // lookups throw.
                    String[] parts = info.split(",");
                    String[] latitude = parts[0].split(":");
                    String[] longitude = parts[1].split(":");
                    LogUtil.e("GPS_VALID lati=" + latitude[1] + ", longi=" + longitude[1]);
                    break;
            }
        }
    };

    /**
     * Wires the video listener and sizes the portrait player; the handler created here is needed
     * by onPause and loadRTSP, which both remove callbacks from it.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.device));
        // 设置视频监听事件
        mVideoView.setVideoListener(videoListener);

        setLeftBtnVisible(View.VISIBLE);

        // Both recording indicators start selected while the connection flag is true.
        recordStatusIv.setSelected(isWifiConnect);
        recordStatusFullscreenIv.setSelected(isWifiConnect);

        // Audio controls start selected; checkDeviceStatus later replaces this with the device's
        // real audio state.
        voiceToggleTv.setSelected(true);
        voiceToggleFullscreenIv.setSelected(true);

        // 16:9 height from the window width with integer division, e.g. 1080 wide gives 9720 / 16
        // = 607.
        height = DeviceTools.getWindowWidth() * 9 / 16;

        ViewGroup.LayoutParams playerLayoutParams = playerNormalFl.getLayoutParams();
        playerLayoutParams.height = height;
        playerNormalFl.setLayoutParams(playerLayoutParams);

        ViewGroup.LayoutParams imageLayoutParams = defaultDisplayIv.getLayoutParams();
        imageLayoutParams.height = height;
        defaultDisplayIv.setLayoutParams(imageLayoutParams);

        // Created on the UI thread, so the periodic stream reload posted here runs on the main
        // looper.
        handler = new Handler();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview;
    }

    /**
     * A false value closes the screen; a true value only updates the flag used by the other
     * guards.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect) {
            finish();
        }
    }

    /**
     * Runs on the main thread and closes the screen when the device reports it is no longer
     * connected.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect) {
        if (!isConnect) {
            finish();
        }
    }

    /**
     * True only until the first onResume has passed it to resume, so device setup and
     * auto-recording happen once per activity instance.
     */
    private boolean isFirstTimeStart = true;

    /**
     * isPause is cleared before resume because resume and loadRTSP both skip their work while it
     * is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        resume(isFirstTimeStart);
        if (isFirstTimeStart) {
            isFirstTimeStart = false;
        }
    }

    /**
     * Stops the player and the blink timer and drops any scheduled stream reload so nothing
     * reloads while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        pause();
        handler.removeCallbacks(reloadRtspRunnable);
    }

    /**
     * In landscape, Back first returns to portrait instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The title bar's left button behaves like Back: landscape returns to portrait first.
     */
    @Override
    protected void onLeftBtnClick() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onLeftBtnClick();
        }
    }

    /**
     * Any orientation other than portrait is treated as the fullscreen layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationChangeViews(true);
        } else {
            orientationChangeViews(false);
        }
    }

    /**
     * Moves the player into the frame for the new orientation, rebuilds it and reloads the stream
     * after a short delay.
     */
    private void orientationChangeViews(boolean isPortrait) {
        // The dialog is shown only when a stream was playing; onPrepared dismisses it once the
        // reloaded stream is ready.
        if (mVideoView.isPlaying()) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        }
        fullscreenViewCl.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        // Both containers are emptied so the player can be attached to exactly one of them.
        playerFullscreenFl.removeAllViews();
        playerNormalFl.removeAllViews();

        // The player is released before it is moved; the stream is loaded again in the delayed
        // runnable below.
        mVideoView.release();
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(layoutParams);
        // Covers the case where the player still has a parent outside the two frames cleared
        // above.
        ViewGroup group = (ViewGroup) mVideoView.getParent();
        if (group != null) {
            group.removeView(mVideoView);
        }

        if (isPortrait) {
            playerNormalFl.addView(mVideoView);
        } else {
            playerFullscreenFl.addView(mVideoView);
        }
        putSystemUiFlag(isPortrait);
        // The 300 ms wait lets the new layout settle before loading; the toggle controls stay
        // disabled until then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRTSP();
                fullscreenToggleFL.setEnabled(true);
                backFullscreenIv.setEnabled(true);
            }
        }, 300);
    }

    /**
     * Portrait keeps the system bars and only sets layout flags; landscape hides the status and
     * navigation bars in immersive mode and sets window fullscreen.
     */
    private void putSystemUiFlag(boolean isPortrait) {
        fullscreenViewCl.setSystemUiVisibility(isPortrait ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

        if (isPortrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Disables both fullscreen controls until orientationChangeViews finishes; if the orientation
     * is neither portrait nor landscape, nothing is requested and they stay disabled.
     */
    private void orientationToggle() {
        fullscreenToggleFL.setEnabled(false);
        backFullscreenIv.setEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Does nothing unless connected and not paused; on the first call it creates the model and
     * runs the bitrate setting before scheduling the device refresh.
     */
    private void resume(boolean isFirstTimeStart) {
        if (isWifiConnect && !isPause) {
            final int DELAY = 300;
            if (isFirstTimeStart) {
                new NVTKitModel(getActivityForNotNull());

                // The setting runs on its own thread, but join blocks the calling UI thread until
                // it finishes, so the refresh below starts after it.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NVTKitModel.setMovieBRCEnableFWAdjust(true);
                    }
                });
                t.start();
                try {
                    t.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The 300 ms delay is skipped entirely if the activity starts finishing in the
            // meantime.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    // All five flags take the first-start value: the first resume asks for
                    // auto-record, live-view links, card status and a mode change; later resumes
                    // ask for none of them.
                    onResumeTask(isFirstTimeStart, isFirstTimeStart, isFirstTimeStart, isFirstTimeStart, isFirstTimeStart);
                }
            }, DELAY);
        }
    }

    private boolean isBRC = false;

    /**
     * Clears the bitrate flag, stops the blink timer and releases the player; onResume rebuilds
     * both.
     */
    private void pause() {
        isBRC = false;
        if (blinkTimer != null) blinkTimer.cancel();

        mVideoView.release();
    }

    /**
     * Daemon timer that runs MyTimerTask each second; onResumeTask replaces it and pause cancels
     * it.
     */
    private Timer blinkTimer;
    /**
     * Seconds of recording shown in the time labels; seeded from the device and advanced locally
     * by the timer.
     */
    private int recTimeNum = 0;

    /**
     * Runs once a second on the timer thread; it advances or re-syncs the recording time, then
     * updates the blink and time labels on the UI thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isRecording) {
                // The device is queried when the count is 0 and whenever the next value would be a
                // multiple of 60, e.g. at 59, 119 and 179; other ticks just add one.
                if (recTimeNum == 0 || ((recTimeNum + 1) % 60 == 0)) {
                    recTime = NVTKitModel.qryRecTime();

                    if (!TextUtils.isEmpty(recTime) && TextUtils.isDigitsOnly(recTime)) {
                        // An empty, null or non-numeric answer keeps the local count.
                        recTimeNum = Integer.valueOf(recTime);
                    }
                } else {
                    recTimeNum++;
                }
            }

            // UI widgets are changed only on the UI thread, so the labels are updated through
            // runOnUiThread.
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isWifiConnect) {
                        if (isRecording) {
                            // Flipping visibility each tick makes the icon show for one second and
                            // hide for the next while recording.
                            if (recordStatusIv.getVisibility() == View.VISIBLE) {
                                recordStatusIv.setVisibility(View.INVISIBLE);
                                recordStatusFullscreenIv.setVisibility(View.INVISIBLE);
                            } else {
                                recordStatusIv.setVisibility(View.VISIBLE);
                                recordStatusFullscreenIv.setVisibility(View.VISIBLE);
                            }
                            // Formats seconds as hours, minutes and seconds, e.g. 3725 gives
                            // 01:02:05.
                            String time = String.format("%02d", recTimeNum / 3600) + ":" + String.format("%02d", (recTimeNum / 60) % 60) + ":" + String.format("%02d", recTimeNum % 60);
                            recordTimeTv.setText(time);
                            recordTimeFullscreenTv.setText(time);
                        } else {
                            // When not recording, the indicator is removed instead of blinking.
                            recordStatusIv.setVisibility(View.GONE);
                            recordStatusFullscreenIv.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }
    }

    /**
     * Compared with 0 and 1; record refuses to run unless it is 1, and onResumeTask sets it to 1
     * before any mode change.
     */
    private int mode = 1;
    /**
     * Status map keyed by numeric strings, assigned on a worker thread and read again inside the
     * UI runnable posted by checkDeviceStatus.
     */
    private Map deviceStatusMap;
    private int height;
    private Handler handler;
    /**
     * Sends the exposure value on a new thread; the value comes from a "2&value" device event.
     */
    private void setEV(String value) {
        final String val = value;
        new Thread(new Runnable() {
            public void run() {
                NVTKitModel.setMovieEV(val);
            }
        }).start();
    }

    /**
     * Refreshes the connection on a worker thread, with a branch for each Wi-Fi AP state; if the
     * state is neither disabled nor enabled, nothing happens.
     */
    private void onResumeTask(boolean isAutoRecord, boolean wantLiveViewFMT, boolean wantRecSizeList, boolean wantCardStatus, boolean wantChangeMode) {

        // In this branch the blink timer is started on the worker thread, and only after the
        // status check and mode change succeed.
        if (NVTKitModel.getWifiApState().equals(Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED)) {
            new Thread(new Runnable() {
                public void run() {
                    // The listener is removed, and re-added one second later, so device events go
                    // to eventHandler, which belongs to the main looper.
                    NVTKitModel.removeWifiEventListener();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    NVTKitModel.setWifiEventListener(eventHandler);

                    new ProfileItem();


                    String result = "success";

                    mode = 1;

                    // A failed status check stops here, before the mode change, stream load and
                    // timer.
                    if (!checkDeviceStatus(isAutoRecord, wantLiveViewFMT, wantRecSizeList, wantCardStatus)) {
                        return;
                    }

                    if (wantChangeMode) {
                        result = NVTKitModel.changeMode(mode);
                        LogUtil.e("mode_change result:" + result);
                    }

                    // The 500 ms pause after the mode change comes before the stream is loaded.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // result stays "success" when no mode change was asked, so only a null reply
                    // from changeMode stops the load.
                    if (result == null) return;
                    loadRTSP();
                    // Cancelling first keeps a single active timer when this path runs again.
                    if (blinkTimer != null) blinkTimer.cancel();
                    blinkTimer = new Timer(true);
                    blinkTimer.schedule(new MyTimerTask(), 1000L, 1000L);
                }
            }).start();

        } else if (NVTKitModel.getWifiApState().equals(Util.WIFI_AP_STATE.WIFI_AP_STATE_ENABLED)) {
            new Thread(new Runnable() {
                public void run() {
                    NVTKitModel.removeWifiEventListener();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    NVTKitModel.setWifiEventListener(eventHandler);

                    new ProfileItem();
                    mode = 1;

                    String result = "success";

                    if (!checkDeviceStatus(isAutoRecord, wantLiveViewFMT, wantRecSizeList, wantCardStatus)) {
                        return;
                    }

                    if (wantChangeMode) {
                        result = NVTKitModel.changeMode(mode);
                        LogUtil.e("mode_change result:" + result);
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        LogUtil.e("mode_change fail");
                        return;
                    }

                    loadRTSP();
                }
            }).start();

            // Started right after the worker is launched, not after it finishes.
            if (blinkTimer != null) blinkTimer.cancel();
            blinkTimer = new Timer(true);
            blinkTimer.schedule(new MyTimerTask(), 1000L, 1000L);
        }
    }

    /**
     * Blocking status query, meant for a worker thread; it returns false when there is no
     * heartbeat reply, no status map, or the activity finishes after the card query, and true
     * otherwise.
     */
    private boolean checkDeviceStatus(boolean isAutoRecord, boolean wantLiveViewFMT, boolean wantRecSizeList, boolean wantCardStatus) {
        String cardStatusInfo = "";
        // Tells subscribers a device wait has started; several exits below post false.
        EventBus.getDefault().post(true, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");

        String heartbeat = NVTKitModel.devHeartBeat();
        if (heartbeat != null) {

            // Init states 2 and 3 are only logged and leave the heartbeat flag as it was.
            if (NVTKitModel.getInitState() == 2)
                LogUtil.e("Bad Command!!");
            else if (NVTKitModel.getInitState() == 3)
                LogUtil.e("Unknown Device!!");
            else
                isHeartbeat = true;

            if (isHeartbeat) {
                if (wantLiveViewFMT) {
                    // The links are kept in Util's static fields; loadRTSP plays Util.movie_url.
                    Map liveView_FMT = NVTKitModel.get_liveView_FMT();

                    if (liveView_FMT != null && liveView_FMT.get("MovieLiveViewLink") != null) {
                        Util.movie_url = liveView_FMT.get("MovieLiveViewLink").toString();
                    }
                    if (liveView_FMT != null && liveView_FMT.get("PhotoLiveViewLink") != null) {
                        Util.photo_url = liveView_FMT.get("PhotoLiveViewLink").toString();
                    }
                }

                deviceStatusMap = NVTKitModel.qryDeviceStatus();

                // Without a status map the method ends; the dialog is dismissed only if no other
                // action is running.
                if (deviceStatusMap == null) {
                    EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");

                    // All eight action controls enabled means no record, capture, audio or camera
                    // action is in progress; otherwise that action's delayed runnable dismisses
                    // the dialog.
                    if (recordTv.isEnabled()
                            && captureTv.isEnabled()
                            && changeCameraFl.isEnabled()
                            && voiceToggleFl.isEnabled()
                            && recordFullscreenIv.isEnabled()
                            && captureFullscreenIv.isEnabled()
                            && changeCameraFullscreenIv.isEnabled()
                            && voiceToggleFullscreenIv.isEnabled()) {
                        DialogUtil.dismissLoadingDialog();
                    }
                    return false;
                }

                // Each entry is cast to String key and value; "2007" is read as the audio state
                // and "3028" as the selected camera.
                Set entrySet = deviceStatusMap.entrySet();
                Iterator iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry mapItem = (Map.Entry) iterator.next();
                    String key = (String) mapItem.getKey();
                    String value = (String) mapItem.getValue();

                    if (key.equals("2005")) {
                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                    }

                    if (key.equals("1002") && mode == 0) {
                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                    }

                    if (key.equals("2007")) {
                        voiceOn = "1".equals(value);
                    }

                    if (key.equals("3028")) {
                        // Stores the index returned for the device's camera value; changeCamera
                        // advances from it.
                        cameraTypeId = ProfileItem.selectMenuIndex(value, ProfileItem.list_front_rear_camera_index);
                    }
                }

                int cardStatusResult;
                if (wantCardStatus) {
                    String card_status = NVTKitModel.qryCardStatus();
                    // The card query blocks, so the activity may be finishing by the time it
                    // returns; the UI update is then skipped.
                    if (getActivityForNotNull().isFinishing()) {
                        return false;
                    }
                    // Only code "1" (inserted) makes recording possible. An unknown code or no
                    // reply leaves isRecAble unchanged and maps to -1, which shows an empty status text.
                    switch (String.valueOf(card_status)) {
                        case "0": //sd removed
                            cardStatusResult = 0;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "1": //sd inserted
                            cardStatusResult = 1;
                            NVTKitModel.isRecAble = true;
                            break;
                        case "2": //sd locked
                            cardStatusResult = 2;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "3024": //sd disk error
                            cardStatusResult = 3;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "3025": //sd unknown format
                            cardStatusResult = 4;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "3026": //sd unformatted
                            cardStatusResult = 5;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "3027": //sd not init
                            cardStatusResult = 6;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "3028": //sd init ok
                            cardStatusResult = 7;
                            NVTKitModel.isRecAble = false;
                            break;
                        case "3029": //sd full
                            cardStatusResult = 8;
                            NVTKitModel.isRecAble = false;
                            break;
                        default:
                            cardStatusResult = -1;
                    }
                    // Turns the status code into the text shown in place of the recording time
                    // when recording is not possible.
                    switch (cardStatusResult) {
                        case 0: //sd removed
                            cardStatusInfo = getString(R.string.removed);

                            break;
                        case 1: //sd inserted
                            cardStatusInfo = getString(R.string.inserted);
                            break;
                        case 2: //sd locked
                            cardStatusInfo = getString(R.string.locked);
                            break;
                        case 3: //sd disk error
                            cardStatusInfo = getString(R.string.disk_error);
                            break;
                        case 4: //sd unknown format
                            cardStatusInfo = getString(R.string.unknown_format);
                            break;
                        case 5: //sd unformatted
                            cardStatusInfo = getString(R.string.unformatted);
                            break;
                        case 6: //sd not init
                            cardStatusInfo = getString(R.string.not_init);
                            break;
                        case 7: //sd init ok
                            cardStatusInfo = getString(R.string.init_ok);
                            break;
                        case 8: //sd full
                            cardStatusInfo = getString(R.string.num_full);
                            break;
                        default:
                    }
                }

                // Maximum record time is queried only when status key "2016" is "0", while the
                // current recording time is queried whenever recording is possible.
                if (NVTKitModel.isRecAble) {
                    if ("0".equals(deviceStatusMap.get("2016"))) {
                        max_rec_time = NVTKitModel.qryMaxRecSec();
                    }
                    recTime = NVTKitModel.qryRecTime();
                }
                // Copied into a final local so the UI runnable can read it.
                final String cardStatusInfoEn = cardStatusInfo;
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    public void run() {
                        // Camera switching is offered only when the device lists more than one
                        // camera.
                        changeCameraTv.setEnabled(ProfileItem.list_front_rear_camera_index.size() > 1);

                        voiceToggleTv.setSelected(voiceOn);
                        voiceToggleFullscreenIv.setSelected(voiceOn);

                        if (NVTKitModel.isRecAble) {
                            // Status key "2016" equal to "1" means the device is already
                            // recording.
                            if (deviceStatusMap.get("2016").equals("1")) {
                                isRecording = true;
                                EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                            } else {
                                isRecording = false;
                                if (isAutoRecord) {
                                    SharedPreferences setPreferences = getActivityForNotNull().getSharedPreferences("SET", Context.MODE_PRIVATE);
                                    // The local shadows the parameter: the parameter chooses
                                    // whether to look, the saved "autoRecord" setting (true when
                                    // missing) decides whether to record.
                                    boolean isAutoRecord = setPreferences.getBoolean("autoRecord", true);
                                    if (isAutoRecord) {
                                        if (NVTKitModel.isRecAble) {
                                            // Disabling the record controls keeps the dialog up at
                                            // the check below until record's own delayed runnable
                                            // finishes.
                                            recordTv.setEnabled(false);
                                            recordFullscreenIv.setEnabled(false);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Starts recording without a toast, 300 ms after the
                                                    // UI update.
                                                    record(false);
                                                }
                                            }, 300);
                                        } else {
                                            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                                        }
                                    } else {
                                        EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                                    }
                                } else {
                                    EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                                }
                            }
                        } else {
                            isRecording = false;
                        }
                        setRecordUI();

                        // The lock mark is cleared whenever recording has stopped.
                        if (!isRecording) {
                            isLock = false;
                        }
                        lockLogoIv.setVisibility(isLock ? View.VISIBLE : View.INVISIBLE);
                        lockLogoFullscreenIv.setVisibility(isLock ? View.VISIBLE : View.INVISIBLE);

                        if (NVTKitModel.isRecAble) {
                            // Photo mode shows the free-picture count; movie mode shows elapsed
                            // time while recording, or the maximum record time otherwise.
                            if (mode == 0) {
                                recordTimeTv.setText(free_capture_num);
                                recordTimeFullscreenTv.setText(free_capture_num);
                            } else if (mode == 1) {
                                try {
                                    LogUtil.e("isRecording:" + isRecording + ",max_rec_time :" + max_rec_time);

                                    // While recording the count is seeded from the device, e.g.
                                    // "125" gives 125 and shows 00:02:05; when idle the counter
                                    // restarts at 0.
                                    int remaining_num = isRecording ? Integer.valueOf(recTime) : Integer.valueOf(max_rec_time);
                                    if (isRecording) {
                                        recTimeNum = remaining_num;
                                    } else {
                                        recTimeNum = 0;
                                    }

                                    String time = String.format("%02d", remaining_num / 3600) + ":" + String.format("%02d", (remaining_num / 60) % 60) + ":" + String.format("%02d", remaining_num % 60);
                                    recordTimeTv.setText(time);
                                    recordTimeFullscreenTv.setText(time);
                                } catch (NumberFormatException e) {
                                    recordTimeTv.setText("");
                                    recordTimeFullscreenTv.setText("");
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // When recording is not possible, the card status text replaces the
                            // time.
                            recordTimeTv.setText(cardStatusInfoEn);
                            recordTimeFullscreenTv.setText(cardStatusInfoEn);
                        }

                        if (recordTv.isEnabled()
                                && captureTv.isEnabled()
                                && changeCameraFl.isEnabled()
                                && voiceToggleFl.isEnabled()
                                && recordFullscreenIv.isEnabled()
                                && captureFullscreenIv.isEnabled()
                                && changeCameraFullscreenIv.isEnabled()
                                && voiceToggleFullscreenIv.isEnabled()) {
                            DialogUtil.dismissLoadingDialog();
                        }
                    }
                });
            } else if (recordTv.isEnabled()
                    && captureTv.isEnabled()
                    && changeCameraFl.isEnabled()
                    && voiceToggleFl.isEnabled()
                    && recordFullscreenIv.isEnabled()
                    && captureFullscreenIv.isEnabled()
                    && changeCameraFullscreenIv.isEnabled()
                    && voiceToggleFullscreenIv.isEnabled()) {
                // Reached when the heartbeat was answered but the init state was rejected; the
                // method still returns true.
                DialogUtil.dismissLoadingDialog();
            }
        } else {
            // No heartbeat reply: logs the device address, ends the wait and returns false.
            LogUtil.e("heartbeat no response");
            LogUtil.e(Util.device_ip);

            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            if (recordTv.isEnabled()
                    && captureTv.isEnabled()
                    && changeCameraFl.isEnabled()
                    && voiceToggleFl.isEnabled()
                    && recordFullscreenIv.isEnabled()
                    && captureFullscreenIv.isEnabled()
                    && changeCameraFullscreenIv.isEnabled()
                    && voiceToggleFullscreenIv.isEnabled()) {
                DialogUtil.dismissLoadingDialog();

            }
            return false;
        }

        // Reached after a full status pass, or after a heartbeat with a rejected init state.
        return true;
    }

    /**
     * Device lock flag: set by events 8 and 9, cleared whenever not recording, and taken from the
     * fullscreen activity result.
     */
    private boolean isLock = false;
    /**
     * Queries the battery level and returns false on both paths; a null reply also ends the wait
     * state and may dismiss the dialog.
     */
    private boolean getBatteryStatus() {
        String batteryStatus = NVTKitModel.qryBatteryStatus();
        if (batteryStatus != null) {
            switch (batteryStatus) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                    break;
            }
        } else {
            LogUtil.e("battery no response");

            if (recordTv.isEnabled()
                    && captureTv.isEnabled()
                    && changeCameraFl.isEnabled()
                    && voiceToggleFl.isEnabled()
                    && recordFullscreenIv.isEnabled()
                    && captureFullscreenIv.isEnabled()
                    && changeCameraFullscreenIv.isEnabled()
                    && voiceToggleFullscreenIv.isEnabled()) {
                DialogUtil.dismissLoadingDialog();
            }

            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");

            return false;
        }
        return false;
    }
    /**
     * Posts to the UI thread, so worker threads in record and checkDeviceStatus can call it
     * directly.
     */
    private void setRecordUI() {
        getActivityForNotNull().runOnUiThread(new Runnable() {
            public void run() {
                recordTv.setText(getString(isRecording ? R.string.on_recording : R.string.on_stop_recording));
                recordTv.setSelected(isRecording);
                recordFullscreenIv.setSelected(isRecording);
                recordStatusIv.setVisibility(isRecording ? View.VISIBLE : View.GONE);
                recordStatusFullscreenIv.setVisibility(isRecording ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * Maximum recording seconds as a string, shown when idle in movie mode and parsed with
     * Integer.valueOf.
     */
    private String max_rec_time;

    /**
     * Free picture count shown in photo mode by checkDeviceStatus and capture.
     */
    private String free_capture_num;

    private static final int REQUEST_CODE_TO_FULLSCREEN = 1000;

    /**
     * Handles device notifications as strings on the main looper; msg.obj must be non-null, and
     * nothing is done once the activity is finishing.
     */
    @SuppressLint("HandlerLeak")
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String evtStr = msg.obj.toString();
            LogUtil.e("eventHandler   info:" + evtStr);

            if (PreviewActivity.this.isFinishing()) {
                return;
            }
            // "code&arg" messages trigger the matching control through callOnClick, so the
            // connection and busy checks in onClick still apply.
            if (Util.isContainExactWord(evtStr, "&")) {
                String[] events = evtStr.split("&");
                switch (events[0]) {
                    case "3":
                        settingFL.callOnClick();
                        break;
                    case "1":
                        changeCameraFl.callOnClick();
                        break;
                    case "2":
                        // Event 2 carries the exposure value after the "&".
                        setEV(events[1]);
                        break;
                    case "6":
                        captureTv.callOnClick();
                        break;
                    case "5":
                        recordTv.callOnClick();
                        break;
                    default:
                }
            } else if (Util.isContainExactWord(evtStr, "qwer")) {
                LogUtil.e("msg.obj:" + evtStr);
            } else if (Util.isContainExactWord(evtStr, "SocketHBModel")) {
                if (Util.isContainExactWord(evtStr, "on")) {

                } else if (Util.isContainExactWord(evtStr, "off")) {

                }
            } else if (evtStr.equals(String.valueOf(6))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.device_power_off));
                SocketHBModel.stopSocketHB();
            } else if (evtStr.equals(String.valueOf(1))) {
                // Codes 1 and 2 refresh status and the stream only while the record controls are
                // enabled, i.e. no record action is running.
                if (recordTv.isEnabled()) {
                    onResumeTask(false, false, false, false, false);
                }
            } else if (evtStr.equals(String.valueOf(2))) {
                if (recordTv.isEnabled()) {
                    onResumeTask(false, false, false, false, false);
                }
            } else if (evtStr.equals("-9")
                    || evtStr.equals(String.valueOf(7))) {

            } else if (evtStr.equals(String.valueOf(-1001))) {
                // Codes -1001 and -1002 report socket and connect timeouts.
                ToastUtil.show(getActivityForNotNull(), getString(R.string.socket_timeout));
            } else if (evtStr.equals(String.valueOf(-1002))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.connect_timeout));
            } else if (evtStr.equals(String.valueOf(8))) {
                // Codes 8 and 9 show and hide the lock mark on both layouts.
                isLock = true;
                lockLogoIv.setVisibility(View.VISIBLE);
                lockLogoFullscreenIv.setVisibility(View.VISIBLE);
            } else if (evtStr.equals(String.valueOf(9))) {
                isLock = false;
                lockLogoIv.setVisibility(View.INVISIBLE);
                lockLogoFullscreenIv.setVisibility(View.INVISIBLE);
            } else if (evtStr.equals("-7") || evtStr.equals("-8")) {
                // Codes -7 and -8 show a card-full-or-error dialog, then refresh the status
                // without changing mode.
                DialogUtil.showWeuiSingleBtnDialog(
                        getActivityForNotNull(),
                        getString(R.string.sd_card_full_or_error),
                        getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        });
                onResumeTask(false, false, false, false, false);
            } else if (evtStr.equals(String.valueOf(10))) {

            } else if (!TextUtils.isEmpty(evtStr)) {
                switch (evtStr) {
                    case "15":
                    case "16":
                    case "17":
                    case "18":
                    case "19":
                    case "20":
                    case "21":
                    case "22":
                    case "23":
                        break;
                    default:
                }
            }
        }
    };

    /**
     * Scheduled by onPrepared to reload the stream after RELOAD_RTSP_TIME.
     */
    private Runnable reloadRtspRunnable = new Runnable() {
        @Override
        public void run() {
            loadRTSP();
        }
    };

    /**
     * 3 × 60 × 1000 = 180000 ms, i.e. three minutes.
     */
    private static final long RELOAD_RTSP_TIME = 3 * 60 * 1000;

    /**
     * Callable from any thread: it clears a pending reload so old and new timers do not stack,
     * then loads on the UI thread unless paused.
     */
    private void loadRTSP() {
        handler.removeCallbacks(reloadRtspRunnable);
        if (!isPause) {
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Plays the movie link stored by checkDeviceStatus.
                    mVideoView.setPath(Util.movie_url);
                    try {
                        mVideoView.load();
                    } catch (IOException e) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts recording when idle and stops it when recording; it needs a usable card and mode 1,
     * and otherwise shows a reason and dismisses the dialog.
     */
    private void record(final boolean showToast) {
        if (!NVTKitModel.isRecAble || mode != 1) {
            if (!NVTKitModel.isRecAble) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.sd_card_error));
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_record));
            }
            DialogUtil.dismissLoadingDialog();
            return;
        }

        // Both record controls stay disabled until the runnable at the end of the worker
        // re-enables them, which blocks other actions in onClick.
        recordTv.setEnabled(false);
        recordFullscreenIv.setEnabled(false);
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");

        new Thread(new Runnable() {
            public void run() {
                boolean success = true;
                if (!isRecording) {
                    // A non-null reply counts as accepted; the state then flips and the status is
                    // re-queried.
                    String status_close = NVTKitModel.recordStart();
                    if (status_close != null) {
                        isRecording = true;
                        setRecordUI();

                        success = checkDeviceStatus(false, false, false, false);
                    }
                    // The toast is shown whether or not the device accepted the command.
                    if (showToast) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.record_start));
                    }
                } else {
                    String status_open = NVTKitModel.recordStop();
                    if (status_open != null) {
                        isRecording = false;
                        setRecordUI();

                        success = checkDeviceStatus(false, false, false, false);
                    }
                    if (showToast) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.record_stop));
                    }
                }
                // success stays true when the device reply was null, so the stream is reloaded in
                // that case too.
                if (success) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    LogUtil.e("change record and loadRTSP");
                    loadRTSP();
                }
                // Two seconds later the record controls are re-enabled and the dialog dismissed,
                // once, guarded by the enabled check; the wait-device state is ended either way.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("recordIv.setEnabled       dismissLoadingDialog");
                        if (!recordTv.isEnabled()) {
                            recordTv.setEnabled(true);
                            recordFullscreenIv.setEnabled(true);
                            DialogUtil.dismissLoadingDialog();
                            putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        }

                        EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                    }
                }, 2000);
            }
        }).start();

    }

    /**
     * Takes a picture on a worker thread when recording is possible, otherwise shows a card error.
     */
    private void capture() {

        if (NVTKitModel.isRecAble) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            captureTv.setEnabled(false);
            captureFullscreenIv.setEnabled(false);
            new Thread(new Runnable() {
                public void run() {
                    boolean capture = true;
                    if (isRecording) {
                        // While recording, the picture is taken in two steps, and both replies
                        // must be non-null.
                        String pic_on_record = NVTKitModel.movie_rec_trigger_rawenc();
                        if (pic_on_record == null) {
                            capture = false;
                        } else {
                            capture = (NVTKitModel.takePicOnrecord() != null);
                        }
                    } else /* not recording: switch to photo mode, shoot, switch back */ {
                        String result = NVTKitModel.changeMode(0);
                        if (result != null) {
                            Map result_photo = NVTKitModel.takePhoto();
                            if (result_photo != null) {
                                // Movie mode is restored after the photo; a one-second wait comes
                                // before the stream is reloaded.
                                result = NVTKitModel.changeMode(1);
                                if (result != null) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    loadRTSP();
                                } else capture = false;
                            } else {
                                // back to movie mode, and its stream, after a failed shot
                                capture = false;
                                if (NVTKitModel.changeMode(1) != null) loadRTSP();
                            }
                        } else capture = false;
                    }
                    LogUtil.e("capture :" + capture);

                    // On success the toast is shown and, in photo mode, the free-picture count is
                    // refreshed.
                    if (capture) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.take_picture_success));
                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            public void run() {
                                if (mode == 0) {
                                    recordTimeTv.setText(free_capture_num);
                                    recordTimeFullscreenTv.setText(free_capture_num);
                                }
                            }
                        });
                    }
                    // The capture controls come back after one second whether or not the picture
                    // was taken.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            captureTv.setEnabled(true);
                            captureFullscreenIv.setEnabled(true);
                            DialogUtil.dismissLoadingDialog();

                            putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        }
                    }, 1000);
                }
            }).start();
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.sd_card_error));
        }
    }

    /**
     * Player callbacks: prepare starts playback and schedules the periodic reload, completion
     * reloads at once, and the rest only log.
     */
    IJKVideoPlayer.VideoListener videoListener = new IJKVideoPlayer.VideoListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mVideoView.start();
            // The next reload runs three minutes after each prepare unless loadRTSP or onPause
            // removes it first.
            handler.postDelayed(reloadRtspRunnable, RELOAD_RTSP_TIME);

            // After 300 ms the placeholder is hidden and the dialog shown for the load is
            // dismissed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    defaultDisplayIv.setVisibility(View.GONE);
                    DialogUtil.dismissLoadingDialog();

                    putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                }
            }, 300);
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtil.e("videoListener  onCompletion");
            // When the stream ends it is loaded again straight away.
            loadRTSP();
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            LogUtil.e("videoListener  buffer:" + percent);
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {

        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LogUtil.e("videoListener  onError  i:" + what + ", i1:" + extra);
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogUtil.e("videoListener  onInfo  i:" + what + ", i1:" + extra);
            return false;
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        }
    };


    /**
     * Sends the opposite of the current audio state, then re-reads the status so voiceOn and both
     * icons follow the device.
     */
    private void voiceToggle() {
        voiceToggleFl.setEnabled(false);
        voiceToggleFullscreenIv.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                NVTKitModel.setMovieAudio(!voiceOn);
                checkDeviceStatus(false, false, false, false);

                // The status query cannot dismiss the dialog while the audio controls are
                // disabled, so this runnable does it after 600 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        voiceToggleFl.setEnabled(true);
                        voiceToggleFullscreenIv.setEnabled(true);
                        DialogUtil.dismissLoadingDialog();

                        putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    }
                }, 600);
            }
        }).start();
    }

    /**
     * Cycles to the next camera in the device's list and sends its value under key "3028".
     */
    private void changeCamera() {
        if (ProfileItem.list_front_rear_camera_index.size() <= 1) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_change_camera));
            return;
        }
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        changeCameraFl.setEnabled(false);
        changeCameraFullscreenIv.setEnabled(false);
        new Thread(new Runnable() {
            public void run() {
                // Wraps around the list, e.g. with two cameras index 1 becomes 2 and then 0; the
                // index changes even if the device rejects the value.
                cameraTypeId++;
                if (cameraTypeId >= ProfileItem.list_front_rear_camera_index.size()) {
                    cameraTypeId = 0;
                }
                final String result = Util.setMenuValueAsync("3028", ProfileItem.list_front_rear_camera_index.get(cameraTypeId));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported only for a non-null reply; the controls and dialog
                        // are restored either way.
                        if (result != null) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                        }
                        changeCameraFl.setEnabled(true);
                        changeCameraFullscreenIv.setEnabled(true);
                        DialogUtil.dismissLoadingDialog();
                    }
                }, 600);
            }
        }).start();
    }


    /**
     * Single click handler for both layouts; each action runs only when the controls of the other
     * actions are enabled, so two device commands never overlap.
     */
    @OnClick({R.id.fl_change_camera, R.id.fl_fullscreen, R.id.fl_player_fullsrceen, R.id.fl_setting, R.id.fl_voice_toggle, R.id.tv_capture, R.id.tv_record, R.id.iv_capture_fullscreen, R.id.iv_voice_toggle_fullscreen, R.id.iv_change_camera_fullscreen, R.id.iv_record_fullscreen, R.id.iv_back_fullscreen})
    protected void onClick(View v) {
        if (!isWifiConnect) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
            return;
        }
        switch (v.getId()) {
            case R.id.fl_player_fullsrceen:
                // Tapping the fullscreen player shows or hides both toolbars.
                isToolShow = !isToolShow;
                toolTopRl.setVisibility(isToolShow ? View.VISIBLE : View.GONE);
                toolBottomRl.setVisibility(isToolShow ? View.VISIBLE : View.GONE);
                break;
            case R.id.fl_change_camera:
            case R.id.iv_change_camera_fullscreen:
                if (recordTv.isEnabled()
                        && captureTv.isEnabled()
                        && voiceToggleFl.isEnabled()
                        && recordFullscreenIv.isEnabled()
                        && captureFullscreenIv.isEnabled()
                        && voiceToggleFullscreenIv.isEnabled()) {
                    changeCamera();
                }
                break;
            case R.id.fl_setting:
                // Settings cannot be opened while the device is recording.
                if (isRecording) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.recording));
                    return;
                }
                startActivity(SettingActivity.class);
                break;
            case R.id.fl_voice_toggle:
            case R.id.iv_voice_toggle_fullscreen:
                if (captureTv.isEnabled()
                        && recordTv.isEnabled()
                        && changeCameraFl.isEnabled()
                        && recordFullscreenIv.isEnabled()
                        && captureFullscreenIv.isEnabled()
                        && changeCameraFullscreenIv.isEnabled()) {
                    voiceToggle();
                }
                break;
            case R.id.tv_capture:
            case R.id.iv_capture_fullscreen:
                if (recordTv.isEnabled()
                        && changeCameraFl.isEnabled()
                        && voiceToggleFl.isEnabled()
                        && recordFullscreenIv.isEnabled()
                        && changeCameraFullscreenIv.isEnabled()
                        && voiceToggleFullscreenIv.isEnabled()) {
                    capture();
                }
                break;
            case R.id.tv_record:
            case R.id.iv_record_fullscreen:
                if (captureTv.isEnabled()
                        && changeCameraFl.isEnabled()
                        && voiceToggleFl.isEnabled()
                        && captureFullscreenIv.isEnabled()
                        && changeCameraFullscreenIv.isEnabled()
                        && voiceToggleFullscreenIv.isEnabled()) {
                    record(true);
                }
                break;
            case R.id.fl_fullscreen:
            case R.id.iv_back_fullscreen:
                orientationToggle();
                break;
        }
    }

    private boolean isToolShow = true;

    /**
     * Only the fullscreen request code is handled; on RESULT_OK the lock flag is read from the
     * returned intent, which must then be non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_TO_FULLSCREEN:
                if (resultCode == RESULT_OK) {
                    isLock = data.getBooleanExtra("isLock", false);
                }
                break;
        }
    }


    /**
     * Detaches the event listener and releases the model created on the first resume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NVTKitModel.removeWifiEventListener();
        NVTKitModel.releaseNVTKitModel();
    }
}
