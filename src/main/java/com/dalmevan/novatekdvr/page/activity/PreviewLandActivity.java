/*
 * Shows a live video stream from a connected device in landscape and lets the user record, take
 * photos, toggle audio and switch cameras while watching. Each onResume posts onResumeTask, which
 * registers eventHandler for device events, checks device status on a worker thread, switches the
 * device to mode 1 and loads the stream URL into the IJK player. A one-second Timer then keeps the
 * record icon blinking and the elapsed time counting. Button commands run on worker threads and
 * disable their own button until a delayed main-thread task re-enables it. finish() always returns
 * the current lock flag to the caller.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.nortano.tools.view.IJKVideoPlayer;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Its fields are read and written by the main thread, by the worker threads that the resume and
 * button paths start, and by the blink Timer's thread.
 */
public class PreviewLandActivity extends BaseActivity {
    @BindView(R.id.player_surface)
    protected IJKVideoPlayer mVideoView;
    @BindView(R.id.rl_tool_top)
    protected RelativeLayout toolTopRl;
    @BindView(R.id.rl_tool_bottom)
    protected RelativeLayout toolBottomRl;
    @BindView(R.id.iv_record_status)
    protected ImageView recordStatusIv;
    @BindView(R.id.iv_lock_logo)
    protected ImageView lockLogoIv;
    @BindView(R.id.tv_record_time)
    protected TextView recordTimeTv;
    @BindView(R.id.iv_capture)
    protected ImageView captureIv;
    @BindView(R.id.iv_record)
    protected ImageView recordIv;
    @BindView(R.id.iv_voice_toggle)
    protected ImageView voiceToggleIv;
    @BindView(R.id.iv_change_camera)
    protected ImageView changeCameraIv;
    /**
     * Starts as true, so the first resume goes ahead until a DEVICE_CONNECT_CHANGE event reports
     * false; onClick and the timer's UI update also check it.
     */
    private boolean isWifiConnect = true;
    /**
     * Set in onResume and onPause. loadRTSP returns early while it is true, so a reload queued
     * before the pause, or a completion callback, does not restart the stream.
     */
    private boolean isPause = false;
    /**
     * Raw reply strings from the device. max_rec_time and recTime are parsed as whole seconds when
     * checkDeviceStatus formats the time label.
     */
    private String free_capture_num;
    private String max_rec_time;
    private String recTime;
    /**
     * Replaced by a new Timer on every onResumeTask run and cancelled in pause().
     */
    private Timer blinkTimer; //UI blinking Related
    /**
     * record() only runs when this is 1. The time label shows free_capture_num when it is 0 and
     * the formatted recording time when it is 1.
     */
    private int mode = 1;
    private boolean isRecording = false;
    private boolean isHeartbeat = false;
    private boolean isToolShow = true;
    /**
     * Seconds counter that MyTimerTask increments locally and periodically resyncs from the
     * device.
     */
    private int recTimeNum = 0;//記錄實際錄影時間
    private boolean voiceOn = false;
    /**
     * Index into ProfileItem.list_front_rear_camera_index. It stays -1 until a status reply
     * contains key "3028", so a first changeCamera press from -1 selects index 0.
     */
    private int cameraTypeId = -1;
    /**
     * Starts from the launching intent, is changed by device events "8" and "9", and is sent back
     * through finish().
     */
    private boolean isLock = false;//true:已上鎖，false:非上鎖
    /**
     * Status map from qryDeviceStatus, kept so the UI runnable in checkDeviceStatus can read keys
     * "2016", "2007" and "3028".
     */
    private Map deviceStatusMap;
    /**
     * Only carries reloadRtspRunnable, so onPause and loadRTSP can cancel a pending reload through
     * it.
     */
    private Handler handler;
    /**
     * 15 * 60 * 1000 = 900000 ms, which is 15 minutes of playback after each onPrepared before the
     * stream is reloaded.
     */
    private static final long RELOAD_RTSP_TIME = 15 * 60 * 1000;

    /**
     * The caller passes the current lock state. initView reads it back under the same "isLock"
     * key, and finish() returns it under that key.
     */
    public static Intent initIntent(Context context, boolean isLock) {
        Intent intent = new Intent(context, PreviewLandActivity.class);
        intent.putExtra("isLock", isLock);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        // The listener is attached before any load, so onPrepared can start playback and schedule
        // the periodic reload.
        mVideoView.setVideoListener(videoListener);
        // Runs while isWifiConnect still has its initial true value, so it shows the connected
        // layout.
        changeConnectStatusUI();
        isLock = getIntent().getBooleanExtra("isLock", false);
        voiceToggleIv.setSelected(true);
        // Created here so onPause and loadRTSP always have a handler to remove reloadRtspRunnable
        // from.
        handler = new Handler();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_land;
    }

    /**
     * The flag is updated before finish(), so onClick, resume and the timer see the disconnected
     * state even if the activity lingers.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect) {
        isWifiConnect = isConnect;
        if (!isConnect) { // 未連接設備
            finish();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect) { // 設備程式關閉
        if (!isConnect) finish();
    }

    /**
     * Every exit path, including the back button and both disconnect events, hands isLock back
     * with RESULT_OK.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isLock", isLock);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        pause();
        // Stops a reload that onPrepared has queued from firing while the activity is paused.
        handler.removeCallbacks(reloadRtspRunnable);
    }

    private void resume() {

        // Nothing is done when disconnected, so no stream or timer is started.
        if (!isWifiConnect) {
        } else if (!isPause) {
            NVTKitModel model = new NVTKitModel(getActivityForNotNull());
            // The device call runs on its own thread, but join() makes the main thread wait for it
            // to finish, so it completes before the delayed start below is posted.
            Thread myThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    model.setMovieBRCEnableFWAdjust(true);
                }
            });
            myThread.start();
            try {
                myThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // This local handler shadows the field and is bound to the main looper. The 300 ms
            // delay defers the loading dialog and onResumeTask, and the isFinishing check drops
            // them if the activity is closing.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isFinishing()) return;// 停止UI繪圖操作
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    onResumeTask();
                }
            }, 300);
        }
    }

    /**
     * Cancels the blink timer and releases the player. onResumeTask creates a fresh timer and
     * loadRTSP reloads the player on the next resume.
     */
    private void pause() {
        if (blinkTimer != null) {
            // Stop timer
            blinkTimer.cancel();
        }
        mVideoView.release();
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the activity. onResumeTask passes it to NVTKitModel.setWifiEventListener, and each
     * message's obj is turned into a text code before the checks below.
     */
    private Handler eventHandler = new Handler() {
        public void handleMessage(Message msg) {
            final String info = msg.obj.toString();
            LogUtil.e("eventHandler   info:" + info);
            // "code&value" messages come first. Code "2" forwards the value to setEV, and "5" and
            // "6" fire the record and capture buttons through onClick with all its guards. Any
            // other code only signals autoTestDone, off the main thread.
            if (Util.isContainExactWord(info, "&")) {
                String infos[] = info.split("&");
                switch (infos[0]) {
                    case "2":
                        setEV(infos[1]);
                        break;
                    case "5":
                        recordIv.callOnClick();// 觸發錄影
                        break;
                    case "6":
                        captureIv.callOnClick();// 觸發拍照
                        break;
                    default:
                        Thread myThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NVTKitModel.autoTestDone();
                            }
                        });
                        myThread.start();
                }
            } else if (Util.isContainExactWord(info, "qwer")) {
                LogUtil.e("msg.obj:" + info);
            } else if (Util.isContainExactWord(info, "SocketHBModel")) {
                if (Util.isContainExactWord(info, "on")) {
                } else if (Util.isContainExactWord(info, "off")) {
                }
            } else if (info.equals(String.valueOf(6))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.device_power_off));
                SocketHBModel.stopSocketHB();
            } else if (info.equals(String.valueOf(1))) {
                onResumeTask();
            } else if (info.equals(String.valueOf(2))) {
                onResumeTask();
            } else if (info.equals("-9") || info.equals(String.valueOf(7))) {
                // 不處理
            } else if (info.equals(String.valueOf(-1001))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.socket_timeout));//連線socket HB timeout
            } else if (info.equals(String.valueOf(-1002))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.connect_timeout));//連線Socket timeout
            } else if (String.valueOf(8).equals(info)) {
                isLock = true;
                lockLogoIv.setVisibility(View.VISIBLE);
            } else if (String.valueOf(9).equals(info)) {
                isLock = false;
                lockLogoIv.setVisibility(View.INVISIBLE);
            } else if (!String.valueOf(10).equals(info)) {
                if ("-7".equals(info) || "-8".equals(info)) {
                    DialogUtil.showWeuiSingleBtnDialog(getActivityForNotNull(), getString(R.string.sd_card_full_or_error), getString(R.string.sure),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.dismissDialog();
                                }
                            });
                    onResumeTask();
                } else if (!TextUtils.isEmpty(info)) {
                    switch (info) {
                        case "15":
                        case "16":
                        case "17":
                        case "18":
                        case "19":
                        case "20":
                        case "21":
                        case "22":
                        case "23":
                            onResumeTask();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Sends the value on a worker thread. autoTestDone is signalled only when setMovieEV returns a
     * non-null reply.
     */
    private void setEV(final String command) {
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String os = NVTKitModel.setMovieEV(command);
                if (os == null) {
                    return;
                } else {
                    NVTKitModel.autoTestDone();
                    return;
                }
            }
        });
        newThread.start();
    }

    /**
     * Both branches register eventHandler before starting the worker, so events that arrive during
     * setup are handled. They differ in where the blink timer starts. When the AP state is
     * DISABLED, the worker starts it only after the mode change succeeds. When it is ENABLED, the
     * calling thread starts it at once, whatever the worker's outcome. Any other AP state does
     * nothing.
     */
    private void onResumeTask() {
        if (NVTKitModel.getWifiApState().equals(Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED)) {
            NVTKitModel.setWifiEventListener(eventHandler);
            Thread newThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    ProfileItem mNVTKitProfileItem = new ProfileItem();
                    // mode is set before checkDeviceStatus so that its UI runnable shows the
                    // recording-time format, not the photo count.
                    mode = 1;
                    // A false result stops setup here: no mode change, no stream and no timer.
                    boolean hb = checkDeviceStatus();
                    if ((hb == false)) {
                        return;
                    }
                    //movie mode 
                    String result = NVTKitModel.changeMode(1);
                    LogUtil.e("mode_change result:" + result);
                    if (result == null) {
                        LogUtil.e("mode_change fail");
                        return;
                    } else {
                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e("videoPlayForLiveView");
                                loadRTSP();
                            }
                        });

                        if (blinkTimer != null) {
                            // Stop timer
                            blinkTimer.cancel();
                        }
                        // Start timer
                        blinkTimer = new Timer(true);
                        // The first tick comes 1 s after scheduling, then one tick every 1000 ms;
                        // cancelling the old timer first avoids two timers updating the label.
                        blinkTimer.schedule(new MyTimerTask(), 1000, 1000);
                        NVTKitModel.autoTestDone();
                        // The dialog is closed only when none of these buttons is disabled, that
                        // is, when no button command is still holding the loading dialog.
                        if (recordIv.isEnabled() && captureIv.isEnabled() && voiceToggleIv.isEnabled()) {
                            DialogUtil.dismissLoadingDialog();
                        }
                    }
                }
            });
            newThread.start();
        } else if (NVTKitModel.getWifiApState().equals(Util.WIFI_AP_STATE.WIFI_AP_STATE_ENABLED)) {
            LogUtil.e("---setWifiEventListener---");
            NVTKitModel.setWifiEventListener(eventHandler);

            // Here mode is set on the calling thread, before the worker starts.
            mode = 1;
            Thread newThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ProfileItem mNVTKitProfileItem = new ProfileItem();
                    boolean hb = checkDeviceStatus();
                    if ((hb == false)) {
                        return;
                    }

                    final String result = NVTKitModel.changeMode(1);
                    if (result == null) {
                        LogUtil.e("mode_change fail");
                        return;
                    } else {

                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadRTSP();
                            }
                        });
                        // Unlike the DISABLED branch, the timer for this path is started below on
                        // the calling thread, not here.
                        NVTKitModel.autoTestDone();
                        if (recordIv.isEnabled() && captureIv.isEnabled() && voiceToggleIv.isEnabled()) {
                            DialogUtil.dismissLoadingDialog();
                        }
                    }

                }
            });
            newThread.start();
            if (blinkTimer != null) {
                // Stop timer
                blinkTimer.cancel();
            }
            // Start timer
            blinkTimer = new Timer(true);
            blinkTimer.schedule(new MyTimerTask(), 1000, 1000);
        }
    }

    /**
     * Runs blocking device queries, so it is called from worker threads, and it posts its UI
     * changes. It returns false when the heartbeat, battery, device status or, for a recordable
     * card, the max recording time or photo count gets no reply. It returns true in every other
     * case, including init states 2 and 3, where isHeartbeat stays unset and the query block is
     * skipped.
     */
    private boolean checkDeviceStatus() {
        //heartbeat
        if (NVTKitModel.devHeartBeat() == null) {
            LogUtil.e("heartbeat no response");
            LogUtil.e(Util.device_ip);
            return false;
        } else {
            int initCode = NVTKitModel.getInitState();
            if (initCode == 2) {
                LogUtil.e("Bad Command!!");
            } else if (NVTKitModel.getInitState() == 3) {
                LogUtil.e("Unknown Device!!");
            } else {
                // isHeartbeat is never cleared in this class, so after one good heartbeat later
                // calls always run the status block below.
                isHeartbeat = true;
            }
        }

        if (isHeartbeat == true) {
            //video live view link
            Map mMap = NVTKitModel.get_liveView_FMT();
            if (mMap != null) {
                if (mMap.get("MovieLiveViewLink") != null) {
                    Util.movie_url = mMap.get("MovieLiveViewLink").toString();
                }

                //take photo url
                if (mMap.get("PhotoLiveViewLink") != null) {
                    Util.photo_url = mMap.get("PhotoLiveViewLink").toString();
                }
            }

            // Only a null battery reply matters: it fails the check. Every value, listed or not,
            // falls through with no effect.
            String qry_bat = NVTKitModel.qryBatteryStatus();
            if (qry_bat == null) {
                LogUtil.e("battery no response");
                return false;
            } else {
                switch (qry_bat) {
                    case "0":

                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                    case "5":
                        break;
                    default:
                        break;
                }
            }
            // Saved in the field because the UI runnable below reads it after this method has
            // moved on.
            deviceStatusMap = NVTKitModel.qryDeviceStatus();
            if (deviceStatusMap == null) {
                return false;
            }

            String cardStatus = "";

            //status: 0:removed 1:inserted 2:locked 3024:disk error
            String qry_sd = NVTKitModel.qryCardStatus();
            // A code not listed, or no reply, leaves cardStatus empty and keeps the previous
            // isRecAble value.
            switch (String.valueOf(qry_sd)) {
                // String.valueOf turns a null reply into the text "null", which matches no case,
                // so the switch cannot throw on it.
                case "0":
                    cardStatus = getString(R.string.removed);
                    NVTKitModel.isRecAble = false;
                    break;
                case "1":
                    cardStatus = getString(R.string.inserted);
                    NVTKitModel.isRecAble = true;
                    break;
                case "2":
                    cardStatus = getString(R.string.locked);
                    NVTKitModel.isRecAble = false;
                    break;
                case "3024":
                    cardStatus = getString(R.string.disk_error);
                    NVTKitModel.isRecAble = false;
                    break;
                case "3025":
                    cardStatus = getString(R.string.unknown_format);
                    NVTKitModel.isRecAble = false;
                    break;
                case "3026":
                    cardStatus = getString(R.string.unformatted);
                    NVTKitModel.isRecAble = false;
                    break;
                case "3027":
                    cardStatus = getString(R.string.not_init);
                    NVTKitModel.isRecAble = false;
                    break;
                case "3028":
                    cardStatus = getString(R.string.init_ok);
                    NVTKitModel.isRecAble = false;
                    break;
                case "3029":
                    cardStatus = getString(R.string.num_full);
                    NVTKitModel.isRecAble = false;
                    break;
            }
            // recTime is not null-checked here. A null value is caught later as a
            // NumberFormatException when it is parsed.
            if (NVTKitModel.isRecAble) {
                max_rec_time = NVTKitModel.qryMaxRecSec();
                recTime = NVTKitModel.qryRecTime();
                if (max_rec_time == null) {
                    return false;
                }

                free_capture_num = NVTKitModel.qryMaxPhotoNum();
                if (free_capture_num == null) {
                    return false;
                }

            }
            if (deviceStatusMap.containsKey("3028")) {
                // Maps the device's "3028" value to its position in the camera list, so
                // changeCamera continues the cycle from the current camera.
                cameraTypeId = ProfileItem.selectMenuIndex(deviceStatusMap.get("3028").toString(), ProfileItem.list_front_rear_camera_index);
            }
            // A final copy of cardStatus, needed so the anonymous runnable can capture it.
            String finalCardStatus = cardStatus;
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With one camera or none, the switch icon is replaced, and changeCamera
                    // refuses with a toast.
                    if (ProfileItem.list_front_rear_camera_index.size() <= 1) {
                        changeCameraIv.setImageResource(R.mipmap.icon_change_camera_small_white);
                    }
                    lockLogoIv.setVisibility(isLock ? View.VISIBLE : View.INVISIBLE);
                    if (NVTKitModel.isRecAble) {
                        // A "2016" value of "1" means the device is recording. Without a
                        // recordable card the state is forced to not-recording.
                        if (deviceStatusMap.get("2016").equals("1")) {
                            isRecording = true;
                        } else {
                            isRecording = false;
                        }
                    } else {
                        isRecording = false;
                    }
                    setRecordUI();
                    // A missing "2007" key gives false, because "1".equals(null) is false.
                    voiceOn = "1".equals(deviceStatusMap.get("2007"));
                    voiceToggleIv.setSelected(voiceOn);
                    if (NVTKitModel.isRecAble) {
                        if (mode == 0) {
                            recordTimeTv.setText(free_capture_num);
                        } else if (mode == 1) {
                            // Example: 3725 seconds gives 3725/3600 = 1, (3725/60)%60 = 62%60 = 2
                            // and 3725%60 = 5, so the label reads "01:02:05". While recording it
                            // shows elapsed recTime and seeds recTimeNum. Otherwise it shows
                            // max_rec_time and resets recTimeNum to 0. A null or non-numeric reply
                            // throws NumberFormatException and clears the label.
                            try {
                                int recTimeNumPlus = 0;
                                LogUtil.e("isRecording:" + isRecording + ",max_rec_time :" + max_rec_time);
                                if (isRecording) {
                                    recTimeNumPlus = Integer.valueOf(recTime);
                                    recTimeNum = recTimeNumPlus;
                                } else {
                                    recTimeNumPlus = Integer.valueOf(max_rec_time);
                                    recTimeNum = 0; //沒錄影時是把時間都歸零
                                }
                                recordTimeTv.setText(String.format("%02d", (recTimeNumPlus / 3600)) + ":"
                                        + String.format("%02d", ((recTimeNumPlus / 60) % 60)) + ":"
                                        + String.format("%02d", (recTimeNumPlus % 60)));
                            } catch (NumberFormatException ne) {
                                recordTimeTv.setText("");
                                ne.printStackTrace();
                            }
                        }
                    } else {
                        // Without a recordable card the label shows the card status text, or stays
                        // empty for an unlisted code.
                        recordTimeTv.setText(finalCardStatus);
                    }
                }
            });
        }

        return true;
    }

    /**
     * Removing the pending reload first keeps at most one reload queued. The cycle is: load, then
     * onPrepared starts playback and queues a reload 15 minutes later, which calls back here. It
     * is skipped while paused.
     */
    private void loadRTSP() {
        handler.removeCallbacks(reloadRtspRunnable);
        if (isPause) return;
        getActivityForNotNull().runOnUiThread(new Runnable() {
            @Override
            public void run() {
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

    /**
     * A single shared instance, so removeCallbacks can find and cancel the exact runnable that
     * postDelayed queued.
     */
    private Runnable reloadRtspRunnable = new Runnable() {
        @Override
        public void run() {
            loadRTSP();
        }
    };

    /**
     * Callbacks from the player. Only completion and prepared act: completion reloads the stream,
     * and prepared starts playback. The false results from onError and onInfo report the events as
     * unhandled.
     */
    IJKVideoPlayer.VideoListener videoListener = new IJKVideoPlayer.VideoListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            loadRTSP();
        }

        @Override
        public boolean onError(final IMediaPlayer mp, final int framework_err, final int impl_err) {
            return false;
        }


        @Override
        public boolean onInfo(final IMediaPlayer mp, final int arg1, final int arg2) {
            return false;
        }

        @Override
        public void onPrepared(final IMediaPlayer mp) {
            mVideoView.start();
            handler.postDelayed(reloadRtspRunnable, RELOAD_RTSP_TIME);
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {

        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        }

    };

    /**
     * 根據設備連接狀態更新UI
     */
    private void changeConnectStatusUI() {
        // Posted to the UI thread, so it shows the connected or disconnected state of the record
        // icon, camera button and time label from any caller thread.
        getActivityForNotNull().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("isWifiConnect:" + isWifiConnect);
                recordStatusIv.setSelected(isWifiConnect);
                if (!isWifiConnect) {
                    recordStatusIv.setVisibility(View.VISIBLE);
                    recordIv.setSelected(false);
                }
                changeCameraIv.setVisibility(isWifiConnect ? View.VISIBLE : View.INVISIBLE);
                recordTimeTv.setText(isWifiConnect ? "" : getString(R.string.not_connect));
            }
        });
    }

    /**
     * Posted to the UI thread so worker threads in record() and checkDeviceStatus can call it
     * directly after changing isRecording.
     */
    private void setRecordUI() {
        getActivityForNotNull().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordIv.setSelected(isRecording);
                recordStatusIv.setVisibility(isRecording ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Without a connection, every action here is refused with a toast. Each command runs only when
     * the other command buttons are enabled. Because each command disables its own button until
     * its delayed re-enable, a second command cannot start while one is running. Tapping the video
     * surface only toggles the toolbars.
     */
    @OnClick({R.id.iv_capture, R.id.iv_record, R.id.iv_change_camera, R.id.player_surface, R.id.iv_voice_toggle})
    protected void onClick(View view) {
        if (!isWifiConnect) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
            return;
        }
        switch (view.getId()) {
            case R.id.iv_capture:
                if (recordIv.isEnabled() && changeCameraIv.isEnabled() && voiceToggleIv.isEnabled()) {
                    capture();
                }
                break;

            case R.id.iv_record:
                if (captureIv.isEnabled() && changeCameraIv.isEnabled() && voiceToggleIv.isEnabled()) {
                    record();
                }
                break;

            case R.id.iv_voice_toggle:
                if (captureIv.isEnabled() && recordIv.isEnabled() && changeCameraIv.isEnabled()) {
                    voiceToggle();
                }
                break;

            case R.id.iv_change_camera:
                if (recordIv.isEnabled() && captureIv.isEnabled() && voiceToggleIv.isEnabled()) {
                    changeCamera();
                }
                break;

            case R.id.player_surface:
                tooBarVisibleToggle();
                break;
        }
    }

    /**
     * Separate from onClick so the back button works without a device connection.
     */
    @OnClick(R.id.iv_back)
    protected void onClickWithoutConnect(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Needs a recordable card and mode 1. The button is disabled before the worker starts, so a
     * repeat tap during the request is ignored.
     */
    private void record() {
        if (NVTKitModel.isRecAble && mode == 1) {
            recordIv.setEnabled(false);
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            Thread newThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // isRefreshUI stays true when the start or stop request gets no reply, so the
                    // stream is reloaded. After a successful request it becomes the inverse of
                    // checkDeviceStatus. For example, a good status check gives false, which skips
                    // the reload.
                    boolean isRefreshUI = true;
                    if (!isRecording) {
                        //REC
                        if (NVTKitModel.recordStart() == null) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.record_start));
                        } else {
                            isRecording = true;
                            setRecordUI();
                            isRefreshUI = !checkDeviceStatus();
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.record_start));
                        }
                    } else {
                        if (NVTKitModel.recordStop() == null) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.record_stop));
                        } else {
                            isRecording = false;
                            setRecordUI();
                            isRefreshUI = !checkDeviceStatus();
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.record_stop));
                        }
                    }
                    if (isRefreshUI) {
                        try {
                            // The 100 ms pause gives the device time before the stream is
                            // requested again.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loadRTSP();
                        NVTKitModel.autoTestDone();
                    }
                    // A main-looper handler re-enables the button 2 s later. The isEnabled check
                    // avoids dismissing the dialog twice if something else has already re-enabled
                    // it.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!recordIv.isEnabled()) {
                                recordIv.setEnabled(true);
                                DialogUtil.dismissLoadingDialog();
                            }
                        }
                    }, 2000);
                }
            });
            newThread.start();
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_record));
        }
    }

    /**
     * Needs a recordable card. The button is disabled while the shot is taken, and it is
     * re-enabled 1 s after the worker finishes, whatever the outcome.
     */
    private void capture() {
        if (NVTKitModel.isRecAble) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            captureIv.setEnabled(false);
            Thread newThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isTakeSuccess = true;
                    //capture 同時 錄影
                    if (isRecording) {
                        if (NVTKitModel.movie_rec_trigger_rawenc() == null || NVTKitModel.takePicOnrecord() == null) {
                            isTakeSuccess = false;
                        }
                    } else {
                        // After a failed shot the device still goes back to movie mode (non-short-circuit |)
                        // and the stream is reloaded.
                        if (NVTKitModel.changeMode(0) == null || NVTKitModel.takePhoto() == null | NVTKitModel.changeMode(1) == null) {
                            isTakeSuccess = false;
                            loadRTSP();
                        } else {
                            try {
                                // After a successful shot there is a 1 s wait before the stream is
                                // reloaded.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loadRTSP();
                        }
                    }
                    LogUtil.e("capture :" + isTakeSuccess);
                    if (isTakeSuccess) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.take_picture_success));
                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The photo count is shown only in mode 0. In mode 1 the timer
                                // keeps the time label.
                                if (mode == 0) {
                                    recordTimeTv.setText(free_capture_num);
                                }
                            }
                        });
                    }
                    NVTKitModel.autoTestDone();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            captureIv.setEnabled(true);
                            DialogUtil.dismissLoadingDialog();
                        }
                    }, 1000);
                }
            });
            newThread.start();
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_capture));
        }
    }

    /**
     * Requests the opposite of the current voiceOn. The following checkDeviceStatus rereads "2007"
     * from the device and updates voiceOn and the icon from that reply. The success toast only
     * shows for a non-empty reply.
     */
    private void voiceToggle() {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        voiceToggleIv.setEnabled(false);
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String setMovieAudioResult = NVTKitModel.setMovieAudio(!voiceOn);
                checkDeviceStatus();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(setMovieAudioResult)) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                        }
                        voiceToggleIv.setEnabled(true);
                        DialogUtil.dismissLoadingDialog();
                    }
                }, 600);
            }
        });
        newThread.start();
    }

    /**
     * Fewer than two cameras ends here with a toast, before any dialog or thread.
     */
    private void changeCamera() {
        if (ProfileItem.list_front_rear_camera_index.size() <= 1) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_change_camera));
            return;
        }
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        changeCameraIv.setEnabled(false);
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Moves to the next camera index and wraps around. Example: with 2 entries, index
                // 1 becomes 2, which is at least the size 2, so it wraps to 0.
                cameraTypeId++;
                if (cameraTypeId >= ProfileItem.list_front_rear_camera_index.size()) {
                    cameraTypeId = 0;
                }
                // Sends the chosen list entry as the value for key "3028"; a non-null result shows
                // the success toast after 600 ms.
                final String result = Util.setMenuValueAsync("3028", ProfileItem.list_front_rear_camera_index.get(cameraTypeId));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (result != null) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                        }
                        changeCameraIv.setEnabled(true);
                        DialogUtil.dismissLoadingDialog();
                    }
                }, 600);
            }
        });
        newThread.start();
    }


    /**
     * 切換工具欄顯示
     */
    private void tooBarVisibleToggle() {
        // Hides or shows both toolbars together. GONE also frees their layout space.
        isToolShow = !isToolShow;
        toolTopRl.setVisibility(isToolShow ? View.VISIBLE : View.GONE);
        toolBottomRl.setVisibility(isToolShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the Timer's background thread once a second. It updates recTimeNum there and posts
     * the view changes to the UI thread.
     */
    public class MyTimerTask extends TimerTask {
        public void run() {
            if (isRecording) {
                // The device time is queried when the count is 0 or when the next count would be a
                // multiple of 60. Example: at 59 it queries, and a reply of "60" sets the count to
                // 60. If the reply fails, the count stays 59, so the next tick queries again.
                if (recTimeNum == 0 || ((recTimeNum + 1) % 60) == 0) {
                    recTime = NVTKitModel.qryRecTime();
                    if (!TextUtils.isEmpty(recTime) && TextUtils.isDigitsOnly(recTime)) {
                        // An empty, null or non-numeric reply keeps the local count, so the
                        // display keeps running from the last known value.
                        recTimeNum = Integer.valueOf(recTime);
                    }
                } else {//週期性獲取錄影時間,累加一秒
                    recTimeNum++;
                }
            }
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isWifiConnect) {//以有連線的情況
                        if (isRecording) {
                            // The visibility flips on every tick, so the record icon blinks: one
                            // second shown, one second hidden.
                            if (recordStatusIv.getVisibility() == View.VISIBLE) {
                                recordStatusIv.setVisibility(View.INVISIBLE);
                            } else {
                                recordStatusIv.setVisibility(View.VISIBLE);
                            }
                            // Same hours:minutes:seconds format as in checkDeviceStatus. For
                            // example, 61 seconds shows as "00:01:01".
                            recordTimeTv.setText(String.format("%02d", (recTimeNum / 3600)) + ":" + String.format("%02d", ((recTimeNum / 60) % 60)) + ":" + String.format("%02d", (recTimeNum % 60)));
                        } else {
                            // While not recording the icon is hidden. When disconnected, neither
                            // branch runs, and the views keep their last state.
                            recordStatusIv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }
}
