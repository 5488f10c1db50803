/*
 * Tracks whether the phone is on the device's Wi-Fi and prepares the device when that connection
 * appears. The DEVICE_CONNECT_CHANGE and DEVICE_DISCONNECT subscribers set isWifiConnect, which
 * picks the button's action and both labels. On a fresh connect, getSSIDName runs on a worker
 * thread: it shows the SSID, sends the phone's date and time, and checks heartbeat, init state and
 * SD card, leaving the result in NVTKitModel.isRecAble. Device checks and recording are wrapped in
 * true and then false posts on EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE, which FolderFragment reads as a
 * busy flag. Back-to-home and main-screen-resume events switch the device to movie mode and may
 * start recording.
 */
package com.dalmevan.novatekdvr.page.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.page.activity.FileListActivity;
import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.PhotoDisplayActivity;
import com.dalmevan.novatekdvr.page.activity.PreviewActivity;
import com.dalmevan.novatekdvr.page.activity.PreviewLandActivity;
import com.dalmevan.novatekdvr.page.activity.player.ExoVideoPlayerActivity;
import com.dalmevan.novatekdvr.page.fragment.BaseFragment;
import com.dalmevan.novatekdvr.utils.CustomConstants;
import com.dalmevan.novatekdvr.utils.OnSendAssistCallback;
import com.nortano.tools.util.ActivityManager;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.nortano.tools.util.TrimVideoUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ParseResult;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.Util;

import java.util.Calendar;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 设备连接
 */
public class DeviceFragment extends BaseFragment {
    /**
     * These view fields are assigned by DeviceFragment_ViewBinding through direct field access, so
     * they cannot be private.
     */
    @BindView(R.id.tv_btn)
    protected TextView btnTv;
    @BindView(R.id.tv_device_name)
    protected TextView deviceNameTv;
    @BindView(R.id.iv_logo)
    protected ImageView logoIv;

    /**
     * Set only by the two connection subscribers; it stays false until the first connect event, so
     * initView shows the not-connected labels.
     */
    private boolean isWifiConnect = false;
    /**
     * Request code passed by checkPermission and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 11111;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // A name read through DeviceTools.getAppMetaData under the key icon_rounded_name selects a
        // mipmap in this package; a missing or empty value falls back to the built-in round logo.
        String icon_rounded_name = DeviceTools.getAppMetaData(getActivityForNotNull(), "icon_rounded_name");
        if (TextUtils.isEmpty(icon_rounded_name)) {
            logoIv.setImageResource(R.mipmap.icon_logo_pharos_round);
        }else {
            int identifier = getResources().getIdentifier(icon_rounded_name, "mipmap", getActivityForNotNull().getPackageName());
            logoIv.setImageResource(identifier);
        }
        changeConnectStatusUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the button that onClick disables, once the user comes back from Wi-Fi
        // settings or PreviewActivity.
        btnTv.setEnabled(true);
    }


    private void changeConnectStatusUI(){
        // Connected shows the preview action and connect_device_name, which getSSIDName later
        // overwrites with the SSID appended; disconnected shows the connect prompt and the
        // not-connected label.
        btnTv.setText(getString(isWifiConnect? R.string.preview: R.string.to_connect_device));
        deviceNameTv.setText(getString(isWifiConnect? R.string.connect_device_name: R.string.device_not_connect));
    }

    @OnClick(R.id.tv_btn)
    protected void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn) {
            // Kept disabled until onResume so a second tap cannot start another screen while the
            // first one is opening.
            btnTv.setEnabled(false);
            if (!isWifiConnect) {
                // When not connected, the system Wi-Fi settings screen opens so the user can join
                // the device network.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } else {
                //预览
                CustomConstants.judgeLegalDevice(getActivityForNotNull(), new OnSendAssistCallback() {
                    @Override
                    public void onCallback(String result, ParseResult mParseResult) {
                        // PreviewActivity starts only from inside the judgeLegalDevice callback;
                        // neither result nor mParseResult is read.
                        startActivity(PreviewActivity.class);
                    }
                });
            }
        }
    }

    /**
     * Runs on a worker thread with its own Looper so the loading dialog and the blocking device
     * queries stay off the main thread; the looper quits at the end, so the thread ends.
     */
    private void getSSIDName(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // Blocking query whose map may be null or lack an ssid key; both cases are handled
                // in the label code below.
                Map qrySSID = NVTKitModel.qrySSID();
                // Views may only be changed on the main thread, so the label update is posted
                // there while this thread carries on with the device calls.
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The phone's SSID is used first; the camera-reported SSID is only used
                        // when the phone's is empty, and no reply or "ssid" key leaves it out.
                        String ssid = DeviceTools.getSSID(getActivityForNotNull());
                        String ssidStr = getString(R.string.connect_device_name);
                        if (TextUtils.isEmpty(ssid)) ssidStr += qrySSID == null || qrySSID.get("ssid") == null ? "" : qrySSID.get("ssid").toString();
                        else ssidStr += ssid;
                        deviceNameTv.setText(ssidStr);
                    }
                });
                // Order on this thread is date and time first, then the two menu values, then the
                // status check; passing false stops the check from starting a recording, so it
                // only updates NVTKitModel.isRecAble and the busy flag.
                setMovieDate();
                sendAssistInstruct();
                checkDeviceStatus(false);
                // Quitting before loop() makes loop() deliver only the messages already due on
                // this thread's queue and then return, instead of blocking for good.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }








    /**
     * Returns true below API 23 or when fine location is already granted; otherwise it starts the
     * request and returns false, and getSSIDName is left to onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //缺少权限，进行权限申请
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ACCESS_FINE_LOCATION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_FINE_LOCATION: {
                // Both outcomes call getSSIDName; a denial only adds a toast first, so device
                // setup runs either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getSSIDName();
                }else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
                    getSSIDName();
                }
            }
            break;
            default:
                break;
        }
    }






    /**
     * Acts only on changes: a connect while already connected, or a disconnect while already
     * disconnected, does nothing, so repeated broadcasts do not rerun getSSIDName.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect){
        LogUtil.e("onDeviceConnectChange   isWifiConnect:"+isWifiConnect);
        if (isConnect) {
            if (!isWifiConnect) {
                // When the permission is missing, getSSIDName waits for the permission result, but
                // isWifiConnect and the labels switch to connected right away.
                if (checkPermission()) {
                    getSSIDName();
                }
                isWifiConnect = isConnect;
                changeConnectStatusUI();
            }
        }else {
            if (isWifiConnect) {
                isWifiConnect = isConnect;
                changeConnectStatusUI();
                // ProfileItem.clearMenu runs only on a connected-to-disconnected change.
                ProfileItem.clearMenu();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect){
        // Unlike DEVICE_CONNECT_CHANGE, this applies with no change check and leaves ProfileItem
        // untouched.
        isWifiConnect = false;
        changeConnectStatusUI();
    }



    /**
     * 自动打开录像
     */
    private void autoRecord() {
        // Reads autoRecord from the SET preferences with a default of true, so recording starts
        // unless the setting has been switched off.
        boolean automaticRecording = getActivityForNotNull().getSharedPreferences("SET", Context.MODE_PRIVATE).getBoolean("autoRecord", true);
        if (!automaticRecording) {
            // the loading dialog of the main screen's resume closes here too
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            return;
        }
        // record is called off the main thread here; it still starts its own thread for
        // recordStart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }).start();
    }








    /**
     * 设置日期时间
     */
    private void setMovieDate(){
        LogUtil.e("setMovieDate");
        try {
            // Calendar months run 0 to 11, hence the +1; fields are sent unpadded, so the fifth
            // day of the third month is sent as month "3" and day "5".
            Calendar calendar = Calendar.getInstance();
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String result = NVTKitModel.setMovieDate(year, month, day);
            // The time of day is sent only when the date call returned a non-empty reply; hour
            // uses the 24-hour field, so 3 PM goes out as "15".
            if (!TextUtils.isEmpty(result)) {
                String minute = String.valueOf(calendar.get(Calendar.MINUTE));
                LogUtil.e("setMovieDateTime" + minute);
                String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String second = String.valueOf(calendar.get(Calendar.SECOND));
                Util.setTime(hour,minute,second);
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, so getSSIDName still goes on to the status
            // check.
            e.printStackTrace();
        }
    }


    /**
     * 发送几个虚拟指令
     */
    private void sendAssistInstruct(){
        Util.setMenuValueAsync("8567", "");
        Util.setMenuValueAsync("8568", "");
    }


    /**
     * 检测设备的健康状况，包括心跳，sd卡状态等
     * @param isCheckCard 是否检测SD卡，有SD卡时自动开始录制
     */
    private void checkDeviceStatus(boolean isCheckCard){
        LogUtil.e("----checkDeviceStatus---");
        // Marks the device busy before any query; every exit below posts false again, either
        // directly or through record, which does so after recording starts or at once when
        // recording is not possible.
        EventBus.getDefault().post(true, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
        DialogUtil.showLoadingDialog(getActivityForNotNull(),"");
        String heartbeat = NVTKitModel.devHeartBeat();
        // A null heartbeat means no reply, so the check stops before touching init or card state.
        if (heartbeat == null) {
            LogUtil.e("heartbeat no response");
            LogUtil.e(Util.device_ip);
            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            //如果没有在裁剪视频页面，dialog才解除
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            return;
        }
        int status = NVTKitModel.getInitState();//2: bad command; 3: unknown device
        boolean recAble;
        // Either init failure stops the check before the card query; any other state counts as
        // usable.
        if (status == NVTKitModel.INIT_FAIL_BAD_COMMAND) {
            recAble = false;
            LogUtil.e("Bad Command!!");
        } else if (NVTKitModel.getInitState() == NVTKitModel.INIT_FAIL_UNKNOWN_DEVICE) {
            recAble = false;
            LogUtil.e("Unknown Device!!");
        }else {
            recAble = true;
        }
        if (!recAble) {
            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            //如果没有在裁剪视频页面，dialog才解除
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            return;
        }

        /* 检查 DVR SD Card 状态 */
        String qryCardStatus = NVTKitModel.qryCardStatus();
        // Checked after the blocking card query, so a closing host activity ends the check before
        // the card result is applied.
        if (getActivityForNotNull().isFinishing()) {
            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            //如果没有在裁剪视频页面，dialog才解除
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            return;
        }
        // Null and each listed code clear NVTKitModel.isRecAble, "1" sets it, and any other string
        // leaves the earlier value in place; FolderFragment reads this flag before opening device
        // files.
        if (qryCardStatus == null) {
            NVTKitModel.isRecAble = false;
        } else {
            switch (qryCardStatus) {
                case "0":
                case "2":
                case "3024":
                case "3025":
                case "3026":
                case "3027":
                case "3028":
                case "3029":
                    NVTKitModel.isRecAble = false;
                    break;
                case "1":
                    NVTKitModel.isRecAble = true;
                    break;
            }
        }
        // The getSSIDName call passes false and returns here; only a true argument goes on to look
        // at recording state.
        if (!isCheckCard) {
            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            //如果没有在裁剪视频页面，dialog才解除
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            return;
        }

        // With a usable card, a recording already in progress just ends the check; otherwise
        // record runs on the main thread 300 ms later.
        if (NVTKitModel.isRecAble) {
            //检查是否有录像发生
            Map deviceStatus = NVTKitModel.qryDeviceStatus();
            if (deviceStatus.get("2016").equals("1")) {//"1", "录像中"
                EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                //如果没有在裁剪视频页面，dialog才解除
                if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        record();
                    }
                }, 300);
            }
        } else {
            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            //如果没有在裁剪视频页面，dialog才解除
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
        }

    }


    /**
     * 开始录像
     */
    private void record() {
        // Recording starts only when the last card check set NVTKitModel.isRecAble; the busy flag
        // and dialog come up first, so FolderFragment blocks until the delayed clear below.
        if (NVTKitModel.isRecAble) {
            EventBus.getDefault().post(true, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
            DialogUtil.showLoadingDialog(getActivityForNotNull(),"");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NVTKitModel.recordStart();
                    // The busy flag and dialog stay for 2000 ms after recordStart returns, then
                    // are cleared on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //如果没有在裁剪视频页面，dialog才解除
                            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
                            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
                        }
                    },2000);
                }
            }).start();
        } else {
            //如果没有在裁剪视频页面，dialog才解除
            if (!TrimVideoUtil.isTrimVideo) DialogUtil.dismissLoadingDialog();
            EventBus.getDefault().post(false, "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE");
        }
    }







    /**
     * Back on the main or preview screens this may auto-record; from file or playback screens it
     * only switches the camera back to movie mode on a worker thread.
     */
    @Subscriber(tag = "ON_BACK_TO_HOME")
    private void onBackToHome(String tag){
        // Nothing happens when disconnected or when ActivityManager reports no top activity; any
        // other screen type also falls through.
        if (isWifiConnect) {
            Activity currentPage = ActivityManager.topActivity();
            if (currentPage == null) return;
            if (currentPage instanceof MainActivity || currentPage instanceof PreviewActivity || currentPage instanceof PreviewLandActivity) {
                autoRecord();
            }else if (currentPage instanceof FileListActivity || currentPage instanceof ExoVideoPlayerActivity || currentPage instanceof PhotoDisplayActivity) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("changeMode");
                        NVTKitModel.changeMode(NVTKitModel.MODE_MOVIE);
                    }
                }).start();
            }
        }
    }



    /**
     * Waits 300 ms, switches mode, then calls autoRecord 300 ms later on the main thread, which
     * dismisses this dialog when auto-record is off.
     */
    @Subscriber(tag = "EVENT_BUS_TAG_MAIN_ACTIVITY_RESUME")
    private void onMainActivityResume(String tag){
        if (isWifiConnect) {
            // The dialog opened here is closed later, by record when auto-record runs.
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("changeMode");
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    NVTKitModel.changeMode(NVTKitModel.MODE_MOVIE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoRecord();
                        }
                    }, 300);
                }
            }).start();
        }
    }

}
