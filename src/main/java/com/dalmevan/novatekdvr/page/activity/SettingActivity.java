/*
 * Shows and edits the settings of a connected camera device, reached over Wi-Fi through
 * NVTKitModel and Util calls that run on worker threads. Each onResume switches the device to mode
 * 1 and then reloads everything: the record-size list, the capability mask, the device status map
 * and the firmware version. These values are written into the activity's boolean and String fields
 * on a worker thread, then copied into the bound views on the UI thread by inputStatusUI. Taps
 * either toggle a device setting in place, edit the SSID, password, network cache or map choice
 * through dialogs, or open SettingDetailActivity with an option list and its index list.
 * eventHandler also runs numbered auto-test commands and reports each finished step with
 * NVTKitModel.autoTestDone. onPause saves all settings on the device, and EventBus events close
 * the screen when the device goes away.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.map.NvtMapKit;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ParseResult;
import com.tortetec.util.ProfileArrayList;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.Util;

import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Lifecycle order matters: onResume must finish the mode change before getMenuItemValue runs, and
 * isWifiConnect, changed only by the connect event, gates every device call made by the lifecycle
 * methods and onClick.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Views are bound from activity_setting by ButterKnife. Each LinearLayout or FrameLayout is a
     * whole row that judgeItemVisible can hide, and the TextView or ImageView paired with it shows
     * that row's value or on/off state.
     */
    @BindView(R.id.tv_ssid_name)
    protected TextView ssidNameTv;
    @BindView(R.id.tv_ssid_password)
    protected TextView ssidPasswordTv;
    @BindView(R.id.ll_record_size)
    protected LinearLayout recordSizeLL;
    @BindView(R.id.tv_record_size)
    protected TextView recordSizeTv;
    @BindView(R.id.ll_photo_size)
    protected LinearLayout photoSizeLL;
    @BindView(R.id.tv_photo_size)
    protected TextView photoSizeTv;
    @BindView(R.id.ll_cyclic_record)
    protected LinearLayout cyclicRecordLL;
    @BindView(R.id.tv_cyclic_record)
    protected TextView cyclicRecordTv;
    @BindView(R.id.ll_motion_detect)
    protected LinearLayout motionDetectLL;
    @BindView(R.id.iv_motion_detect)
    protected ImageView motionDetectIv;
    @BindView(R.id.iv_auto_record)
    protected ImageView autoRecordIv;
    @BindView(R.id.fl_wdr)
    protected FrameLayout wdrFL;
    @BindView(R.id.iv_wdr)
    protected ImageView wdrIv;
    @BindView(R.id.fl_hdr)
    protected FrameLayout hdrFL;
    @BindView(R.id.iv_hdr)
    protected ImageView hdrIv;
    @BindView(R.id.ll_fatigue_driving_warning)
    protected LinearLayout fatigueDrivingWarningFL;
    @BindView(R.id.iv_fatigue_driving_warning)
    protected ImageView fatigueDrivingWarningIv;
    @BindView(R.id.ll_auto_shotdown)
    protected LinearLayout shotDownFl;
    @BindView(R.id.tv_auto_shotdown)
    protected TextView autoShotDownTv;
    @BindView(R.id.ll_image_rotation)
    protected LinearLayout imageRotationFl;
    @BindView(R.id.tv_image_rotation)
    protected TextView imageRotationTv;
    @BindView(R.id.ll_low_battery_protection)
    protected LinearLayout lowBatteryProtectionFl;
    @BindView(R.id.tv_low_battery_protection)
    protected TextView lowBatteryProtectionTv;
    @BindView(R.id.ll_g_sensor)
    protected LinearLayout gSensorFL;
    @BindView(R.id.tv_g_sensor)
    protected TextView gSensorTv;
    @BindView(R.id.ll_parking_monitor)
    protected LinearLayout parkingMonitorFl;
    @BindView(R.id.tv_parking_monitor)
    protected TextView parkingMonitorTv;
    @BindView(R.id.iv_time_display)
    protected ImageView timeDisplayIv;
    @BindView(R.id.ll_time_display)
    protected LinearLayout timeDisplayFl;
    @BindView(R.id.ll_guard_time)
    protected LinearLayout guardTimeFl;
    @BindView(R.id.tv_guard_time)
    protected TextView guardTimeTv;
    @BindView(R.id.ll_guard_rate)
    protected LinearLayout guardRateFl;
    @BindView(R.id.tv_guard_rate)
    protected TextView guardRateTv;
    @BindView(R.id.iv_record_audio)
    protected ImageView recordAudioIv;
    @BindView(R.id.ll_record_audio)
    protected LinearLayout recordAudioFl;
    @BindView(R.id.iv_voice)
    protected ImageView voiceIv;
    @BindView(R.id.ll_voice)
    protected LinearLayout voiceFl;
    @BindView(R.id.iv_voice_broadcast)
    protected ImageView voiceBroadcastIv;
    @BindView(R.id.ll_voice_broadcast)
    protected LinearLayout voiceBroadcastFl;
    @BindView(R.id.ll_prerecord)
    protected LinearLayout prerecordFl;
    @BindView(R.id.tv_prerecord)
    protected TextView prerecordTv;
    @BindView(R.id.ll_delayed_record)
    protected LinearLayout delayedRecordFl;
    @BindView(R.id.tv_delayed_record)
    protected TextView delayedRecordTv;
    @BindView(R.id.ll_tv_format)
    protected LinearLayout tvFormatFl;
    @BindView(R.id.tv_tv_format)
    protected TextView tvFormatTv;
    @BindView(R.id.tv_network_cache)
    protected TextView networkCacheTv;
    @BindView(R.id.tv_fw_version)
    protected TextView fwVersionTv;
    @BindView(R.id.tv_map_choose)
    protected TextView mapChooseTv;
    @BindView(R.id.tv_app_version)
    protected  TextView appVersionTv;

    /**
     * Last cache value read from the device, shown with an " ms" suffix and used as the starting
     * text of the edit dialog; it is written on a worker thread and read in a runnable posted
     * afterwards to the UI thread.
     */
    private int networkCache;

    /**
     * Kept in a field rather than a local so the watcher's own onTextChanged can reach it and
     * switch the dialog's confirm button on or off.
     */
    private DialogUtil.DialogEditTextWatcher networkCacheWatcher;

    /**
     * Matched in onRequestPermissionsResult to tell the location request apart from other
     * requests.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 11111;
    /**
     * Record-size values to send to the device, refilled on each load from qryDeviceRecSizeList;
     * setMenuValue and getDeviceStatus pair it by position with movie_res_infoList, so both lists
     * must keep the same order and length.
     */
    private ProfileArrayList<String> movie_res_indexList = new ProfileArrayList<>();
    /**
     * Record-size labels; when it is empty, judgeItemVisible hides the record-size row.
     */
    private ProfileArrayList<String> movie_res_infoList = new ProfileArrayList<>();
    /**
     * False while getMenuItemValue is loading; until it becomes true, menuValueToggle only shows a
     * toast and sends nothing.
     */
    private boolean isInitDone = false;
    /**
     * Starts true and is changed only by the DEVICE_CONNECT_CHANGE event; while it is false,
     * onResume, onPause, getMenuItemValue and onClick skip their device work.
     */
    private boolean isWifiConnect = true;
    /**
     * The toggle states below come from getDeviceStatus as "1" meaning on; menuValueToggle flips
     * the matching field before it sends the new state.
     */
    private boolean isMotionDetect = false;
    /**
     * Unlike the other toggles this one is never read from the device: inputStatusUI loads it from
     * the "SET" preferences, and onClick writes it back there.
     */
    private boolean isAutoRecord = false;
    private boolean isWDR = false;
    private boolean isHDR = false;
    private boolean isFatigueDrivingWarning = false;
    private boolean isTimeDisplay = false;
    private boolean isAudio = false;
    private boolean isVoice = false;
    private boolean isVoiceBroadcast = false;
    /**
     * The String values are translated labels from ProfileItem.selectMenuValue; each is shown in
     * its row and passed to SettingDetailActivity as the current choice.
     */
    private String photoSizeValue = "";
    private String movieSizeValue = "";
    private String cyclicRecordValue = "";
    private String imageRotationValue = "";
    private String lowBatteryProtectionValue = "";
    private String gSensorValue = "";
    private String parkingMonitorValue = "";
    private String guardTimeValue = "";
    private String guardRateValue = "";
    private String prerecordValue = "";
    private String delayRecordValue = "";
    private String powerOffValue = "";
    private String tvFormatValue = "";
    /**
     * Capability flags start true and only getMenuItemValue can clear them, from the capability
     * mask; once cleared they stay false for the life of the activity.
     */
    private boolean isSupGsensor = true;
    private boolean isTvFormat = true;
    /**
     * Set when checkPermission launches the permission request, so that the onResume that follows
     * the permission dialog skips one reload; that onResume then clears it.
     */
    private boolean toGetPermission = false;

    /**
     * Built with the no-argument constructor while the activity is being created, so it handles
     * messages on the main thread's looper; onResume registers it as the Wi-Fi event listener, so
     * device events and auto-test commands arrive here.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must not be null; its text is either an "<id>&<value>" auto-test command or
            // the plain value "1".
            String cmd = msg.obj.toString();
            // auto test commands arrive as "<id>&<value>"
            if (Util.isContainExactWord(cmd, "&")) {
                // Splits the command into id and value, for example "113&1" gives {"113", "1"}.
                // The value is used as a state string for the toggles or parsed as a list position
                // for the menus.
                String paramList[] = cmd.split("&");
                // Each id either drives a row the way a tap would or runs a device action; the
                // setMenuValue cases pass true so the finished step is reported.
                switch (paramList[0]) {
                    case "100":
                        // Closes the settings screen; onPause then saves the settings as usual.
                        finish();
                        break;
                    case "101":
                        LogUtil.e("Auto test SSID not implemented");
                        break;
                    case "102":
                        LogUtil.e("Auto test PWD not implemented");
                        break;
                    case "111":
                        // The number is a position in the record-size lists, for example "111&0"
                        // sends movie_res_indexList.get(0) and shows the first label once the
                        // reply arrives.
                        setMenuValue("RECORD_SIZE", Integer.parseInt(paramList[1]), movie_res_infoList, movie_res_indexList, recordSizeTv, true);
                        break;
                    case "112":
                        // The toggle ids go through autoTest, which either reports completion at
                        // once or taps the image so the normal toggle path runs.
                        autoTest(paramList[1], autoRecordIv);
                        break;
                    case "113":
                        autoTest(paramList[1], motionDetectIv);
                        break;
                    case "114":
                        autoTest(paramList[1], recordAudioIv);
                        break;
                    case "115":
                        autoTest(paramList[1], timeDisplayIv);
                        break;
                    case "130":
                        setMenuValue("PHOTO_SIZE", Integer.parseInt(paramList[1]), ProfileItem.list_capturesize, ProfileItem.list_capturesize_index, photoSizeTv, true);
                        break;
                    case "140":
                        autoTest(paramList[1], wdrIv);
                        break;
                    case "150":
                        // Formats the device storage; cardFormat reports completion itself when
                        // the call returns.
                        cardFormat();
                        break;
                    case "160":
                        setMenuValue("POWER_OFF", Integer.parseInt(paramList[1]), ProfileItem.list_auto_power_off, ProfileItem.list_auto_power_off_index, autoShotDownTv, true);
                        break;
                    case "161":
                        // When the G-sensor capability was cleared, nothing is sent and no
                        // completion is reported for this command.
                        if (isSupGsensor) {
                            setMenuValue("G_SENSOR", Integer.parseInt(paramList[1]), ProfileItem.list_movie_gsensor_sens, ProfileItem.list_movie_gsensor_sens_index, gSensorTv, true);
                        }
                        break;
                    case "162":
                        setMenuValue("TV_FORMAT", Integer.parseInt(paramList[1]), ProfileItem.list_tvformat, ProfileItem.list_tvformat_index, tvFormatTv, true);
                        break;
                    case "170":
                        // Both reset ids end in systemReset, which reports no completion and
                        // closes the screen only when the device returns a reply.
                        systemReset();
                        break;
                    case "180":
                        systemReset();
                        break;
                    default:
                        // Any other id only reports completion, on its own thread so that the
                        // device call stays off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NVTKitModel.autoTestDone();
                            }
                        }).start();
                        break;
                }
            } else if (cmd.equals(String.valueOf(1))) {
                EventBus.getDefault().post("", "CLOSE_SETTING_DETAIL");
                finish();
                ToastUtil.show(getActivityForNotNull(), getString(R.string.record_start));
            }
        }
    };

    @Override
    protected void initView() {
        // The base class builds the view first; after that the back button is shown and the title
        // is set to the settings string.
        super.initView();
        setLeftBtnVisible(View.VISIBLE);
        setTitleStr(getString(R.string.set));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no device connection, the mode change, listener registration and reload are all
        // skipped.
        if (!isWifiConnect) {
            return;
        }
        // The mode change runs on a worker thread, but join blocks the UI thread until it ends, so
        // the listener is registered and the menu is reloaded only after the device has left its
        // previous mode; a null reply is only logged.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                if (NVTKitModel.changeMode(1) == null) {
                    LogUtil.e("mode_change fail");
                }
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The listener is registered again on every resume, so events reach this screen's handler
        // whenever it is in front.
        NVTKitModel.setWifiEventListener(eventHandler);
        // After a permission dialog, the resume that follows skips the reload once, because
        // getSSIDName is called from onRequestPermissionsResult instead.
        if (!toGetPermission) {
            getMenuItemValue();
        } else {
            toGetPermission = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no connection, nothing is saved; this also covers the onPause that runs when a
        // disconnect event finishes the screen.
        if (!isWifiConnect) {
            return;
        }
        // Saving is joined like the mode change, so the UI thread waits until devSaveAllSettings
        // returns before the activity moves on.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devSaveAllSettings();
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on its own thread with Looper.prepare/loop; the looper quits once the cache value is
     * posted to the UI, so the thread ends.
     */
    private void getNetworkCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The value is read on this worker thread and then posted to the UI thread, so the
                // label always shows the value from this read.
                networkCache = NVTKitModel.getNetwork_cache();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        networkCacheTv.setText(networkCache + " ms");
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Asks the device for its SSID map on a worker thread, then fills both labels on the UI
     * thread.
     */
    private void getSSIDName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The map may be null; its "ssid" and "passphrase" keys are the only ones read.
                Map map = NVTKitModel.qrySSID();
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SSID the phone reports comes first, and the device's "ssid" entry is
                        // used only when that is empty; with neither one the label is set to "".
                        String ssid = DeviceTools.getSSID(getActivityForNotNull());
                        if (TextUtils.isEmpty(ssid)) {
                            ssidNameTv.setText(map == null || map.get("ssid") == null ? "" : map.get("ssid").toString());
                        } else {
                            ssidNameTv.setText(ssid);
                        }
                        ssidPasswordTv.setText(map == null ? "" : String.valueOf(map.get("passphrase")));
                        // The label always ends up showing this fixed mask, whatever the reply
                        // held.
                        ssidPasswordTv.setText("********");
                    }
                });
                // quitSafely is called before loop, so loop returns at once and the thread ends
                // after posting its runnable.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Runs the full reload in a fixed order on one worker thread: the cache read (on its own
     * thread), the record-size lists, the SSID check on the UI thread, the capability mask, the
     * menu model, the status map, the view update and the firmware version. Only after all of that
     * is isInitDone set.
     */
    private void getMenuItemValue() {
        if (!isWifiConnect) {
            return;
        }
        // The lists are cleared on the calling thread before the worker refills them, so an
        // earlier load's entries are never duplicated.
        movie_res_indexList.clear();
        movie_res_infoList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // Cleared again inside the worker, so taps on toggles made during a reload are
                // refused.
                isInitDone = false;
                getNetworkCache();
                ParseResult result = NVTKitModel.qryDeviceRecSizeList();
                // Index and label lists are filled separately; when either part of the result is
                // null, that list stays empty and its row is hidden later.
                if (result != null && result.getRecIndexList() != null) {
                    movie_res_indexList.addAll(result.getRecIndexList());
                }
                if (result != null && result.getRecInfoList() != null) {
                    movie_res_infoList.addAll(result.getRecInfoList());
                }
                // An empty index list is only logged; the record-size row is then hidden because
                // the label list is empty as well.
                if (movie_res_indexList.isEmpty()) {
                    LogUtil.e("query_movie_size fail");
                }
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SSID is read only once location permission is held; otherwise the
                        // request is made, and onRequestPermissionsResult reads the SSID later.
                        if (checkPermission()) {
                            getSSIDName();
                        }
                    }
                });

                String tv_format = NVTKitModel.qryDeviceCapForTVOut();
                // The capability reply is read as a bit mask: bit 0x1 clear hides TV format and
                // bit 0x10 clear hides the G-sensor entry. Both flags start true and are only ever
                // cleared here, so a device that lacks a feature keeps it hidden for the life of
                // this activity. No reply leaves both as they are.
                if (tv_format != null && (Integer.parseInt(tv_format) & 1) == 0) {
                    isTvFormat = false;
                }
                if (tv_format != null && (Integer.parseInt(tv_format) & 0x10) == 0) {
                    isSupGsensor = false;
                }

                // the camera's menu model (3031): the option lists the rows and the status read
                new ProfileItem();
                // Must come after the ProfileItem lists are built and the record-size lists are
                // filled, because every status value is turned into a label through those lists.
                getDeviceStatus();
                // Posts the view update, which sees the values written by getDeviceStatus because
                // it runs after that method's half-second wait.
                inputStatusUI();
                // The firmware version is queried after the status, and setTextForNotEmpty decides
                // what is shown when it is empty.
                final String fw_ver = NVTKitModel.qryFWVersion();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextForNotEmpty(fwVersionTv, fw_ver);
                    }
                });

                DialogUtil.dismissLoadingDialog();
                // Toggles are accepted only from this point on.
                isInitDone = true;
                // Reports the end of the load, so an auto-test driver can wait for the screen to
                // be ready before sending commands.
                NVTKitModel.autoTestDone();
                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    /**
     * Reads the device status map, whose keys are menu ids and whose values are the current
     * settings as strings. A null map returns at once and leaves every field as it was, without
     * the wait at the end.
     */
    private void getDeviceStatus() {
        Map statusMap = NVTKitModel.qryDeviceStatus();
        if (statusMap == null) return;
        Set<Map.Entry<String, String>> entrySet = statusMap.entrySet();
        // The casts assume each key and value is a String; any other type throws
        // ClassCastException on the worker thread.
        for (Map.Entry entry : entrySet) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            // Ids not listed here are ignored. On/off ids count only "1" as on, so "0" or any
            // other text means off, and list ids are turned into labels by selectMenuValue with
            // the index and label lists.
            switch (key) {
                case "2002":
                    // Uses the device-reported record-size lists instead of a ProfileItem list, so
                    // this label depends on qryDeviceRecSizeList having returned data.
                    movieSizeValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, movie_res_indexList, movie_res_infoList,
                            "MOVIE_SIZE");
                    break;
                case "1002":
                    photoSizeValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_capturesize_index,
                            ProfileItem.list_capturesize, "CAPTURE_SIZE");
                    break;
                case "2003":
                    cyclicRecordValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_cyclic_rec_index,
                            ProfileItem.list_cyclic_rec, "CYCLIC_RECORD");
                    break;
                case "2006":
                    // For example an entry "2006" with value "1" sets isMotionDetect true, and
                    // inputStatusUI then selects motionDetectIv.
                    isMotionDetect = value.equals("1");
                    break;
                case "2004":
                    isWDR = value.equals("1");
                    break;
                case "8031":
                    // 8031, 8032, 8033 and 8038 are the same ids that menuValueToggle sends
                    // through Util.setMenuToggleAsync, so a change made here reads back on the
                    // next load.
                    isHDR = value.equals("1");
                    break;
                case "8032":
                    isFatigueDrivingWarning = value.equals("1");
                    break;
                case "2023":
                    imageRotationValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_image_rotation_index,
                            ProfileItem.list_image_rotation, "IMAGE_ROTATION");
                    break;
                case "8037":
                    lowBatteryProtectionValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_low_battery_protection_index,
                            ProfileItem.list_low_battery_protection, "LOW_BATTERY_PROTECTION");
                    break;
                case "2011":
                    gSensorValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_movie_gsensor_sens_index,
                            ProfileItem.list_movie_gsensor_sens, "G_SENSOR");
                    break;
                case "3038":
                    parkingMonitorValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_parking_monitor_index,
                            ProfileItem.list_parking_monitor, "PARKING_MONITOR");
                    break;
                case "2008":
                    isTimeDisplay = value.equals("1");
                    break;
                case "3040":
                    guardTimeValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_guard_time_index,
                            ProfileItem.list_guard_time, "GUARD_TIME");
                    break;
                case "3041":
                    guardRateValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_guard_rate_index,
                            ProfileItem.list_guard_rate, "GUARD_RATE");
                    break;
                case "2007":
                    isAudio = value.equals("1");
                    break;
                case "8033":
                    isVoice = value.equals("1");
                    break;
                case "8038":
                    isVoiceBroadcast = value.equals("1");
                    break;
                case "8035":
                    // The list ids 8035, 8034, 2023, 8037, 3038, 3040 and 3041 match the ids
                    // setMenuValue sends through Util.setMenuValueAsync.
                    prerecordValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_prerecord_index,
                            ProfileItem.list_prerecord, "PRERECORD");
                    break;
                case "8034":
                    delayRecordValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_delay_record_index,
                            ProfileItem.list_delay_record, "DELAY_RECORD");
                    break;
                case "3007":
                    powerOffValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_auto_power_off_index,
                            ProfileItem.list_auto_power_off, "POWER_OFF");
                    break;
                case "3009":
                    tvFormatValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value, ProfileItem.list_tvformat_index,
                            ProfileItem.list_tvformat, "TV_FORMAT");
                    break;
            }

        }
        // Holds the worker for half a second after the map is read, before the caller posts the
        // view update.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void setTextForNotEmpty(TextView textView, String value) {
        Constants.setTextForNotEmpty(textView, value, "");
    }

    /**
     * Every view change happens inside one runnable on the UI thread, which reads the fields that
     * the worker wrote before it posted this.
     */
    private void inputStatusUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility is set first, then the values, so a hidden row still gets its text.
                judgeItemVisible();//判断item的显示隐藏

                setTextForNotEmpty(recordSizeTv, movieSizeValue);
                setTextForNotEmpty(photoSizeTv, photoSizeValue);
                setTextForNotEmpty(cyclicRecordTv, cyclicRecordValue);
                motionDetectIv.setSelected(isMotionDetect);
                SharedPreferences sharedPreferences = getSharedPreferences("SET", MODE_PRIVATE);
                // Auto record comes from local preferences with a default of true, not from the
                // device status.
                isAutoRecord = sharedPreferences.getBoolean("autoRecord", true);
                autoRecordIv.setSelected(isAutoRecord);
                wdrIv.setSelected(isWDR);
                hdrIv.setSelected(isHDR);
                fatigueDrivingWarningIv.setSelected(isFatigueDrivingWarning);
                setTextForNotEmpty(imageRotationTv, imageRotationValue);
                setTextForNotEmpty(lowBatteryProtectionTv, lowBatteryProtectionValue);
                // When the capability was cleared, the not_support text replaces the device value
                // for G-sensor, and for TV format below.
                setTextForNotEmpty(gSensorTv, isSupGsensor ? gSensorValue : getString(R.string.not_support));
                setTextForNotEmpty(parkingMonitorTv, parkingMonitorValue);
                timeDisplayIv.setSelected(isTimeDisplay);
                setTextForNotEmpty(guardTimeTv, guardTimeValue);
                setTextForNotEmpty(guardRateTv, guardRateValue);
                recordAudioIv.setSelected(isAudio);
                voiceIv.setSelected(isVoice);
                voiceBroadcastIv.setSelected(isVoiceBroadcast);
                setTextForNotEmpty(prerecordTv, prerecordValue);
                setTextForNotEmpty(delayedRecordTv, delayRecordValue);
                setTextForNotEmpty(autoShotDownTv, powerOffValue);
                setTextForNotEmpty(tvFormatTv, isTvFormat ? tvFormatValue : getString(R.string.not_support));

                SharedPreferences sharedf = getSharedPreferences("MAP", MODE_PRIVATE);
                // The saved map type defaults to 0 when nothing was written, and only 1 and 2 are
                // ever written by onClick.
                int type = sharedf.getInt("type", 0);
                // 2 = Google map, 1 = Baidu map; Google when nothing is saved
                if (type == 0) {
                    type = 2;
                }
                // Any stored value other than 1 or 2 leaves the label as it was.
                if (type == 2) {
                    mapChooseTv.setText("GOOGLE MAP");
                } else if (type == 1) {
                    mapChooseTv.setText("BAIDU MAP");
                }
            }
        });
    }

    /**
     * Hides each row whose option list is empty. Record size depends on the device-reported
     * labels, and G-sensor and TV format depend on the capability flags rather than on lists.
     */
    private void judgeItemVisible() {
        //不支持条目的隐藏
        cyclicRecordLL.setVisibility(ProfileItem.list_cyclic_rec.isEmpty() ? View.GONE : View.VISIBLE);
        recordSizeLL.setVisibility(movie_res_infoList.isEmpty() ? View.GONE : View.VISIBLE);
        photoSizeLL.setVisibility(ProfileItem.list_capturesize.isEmpty() ? View.GONE : View.VISIBLE);
        motionDetectLL.setVisibility(ProfileItem.list_motion_det.isEmpty() ? View.GONE : View.VISIBLE);
        shotDownFl.setVisibility(ProfileItem.list_auto_power_off.isEmpty() ? View.GONE : View.VISIBLE);
        wdrFL.setVisibility(ProfileItem.list_movie_wdr.isEmpty() ? View.GONE : View.VISIBLE);
        hdrFL.setVisibility(ProfileItem.list_movie_hdr.isEmpty() ? View.GONE : View.VISIBLE);
        fatigueDrivingWarningFL.setVisibility(ProfileItem.list_movie_fatigue_driving_warning.isEmpty() ? View.GONE : View.VISIBLE);
        imageRotationFl.setVisibility(ProfileItem.list_image_rotation.isEmpty() ? View.GONE : View.VISIBLE);
        lowBatteryProtectionFl.setVisibility(ProfileItem.list_low_battery_protection.isEmpty() ? View.GONE : View.VISIBLE);
        gSensorFL.setVisibility(!isSupGsensor ? View.GONE : View.VISIBLE);
        tvFormatFl.setVisibility(!isTvFormat ? View.GONE : View.VISIBLE);
        parkingMonitorFl.setVisibility(ProfileItem.list_parking_monitor.isEmpty() ? View.GONE : View.VISIBLE);
        timeDisplayFl.setVisibility(ProfileItem.list_dateimprint.isEmpty() ? View.GONE : View.VISIBLE);
        guardTimeFl.setVisibility(ProfileItem.list_guard_time.isEmpty() ? View.GONE : View.VISIBLE);
        guardRateFl.setVisibility(ProfileItem.list_guard_rate.isEmpty() ? View.GONE : View.VISIBLE);
        recordAudioFl.setVisibility(ProfileItem.list_movie_audio.isEmpty() ? View.GONE : View.VISIBLE);
        voiceFl.setVisibility(ProfileItem.list_voice.isEmpty() ? View.GONE : View.VISIBLE);
        voiceBroadcastFl.setVisibility(ProfileItem.list_voice_broadcast.isEmpty() ? View.GONE : View.VISIBLE);
        prerecordFl.setVisibility(ProfileItem.list_prerecord.isEmpty() ? View.GONE : View.VISIBLE);
        delayedRecordFl.setVisibility(ProfileItem.list_delay_record.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the loading dialog, formats storage with the argument "1" on a worker thread, then
     * dismisses the dialog and reports completion whatever the reply was.
     */
    private void cardFormat() {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devFormatStorage("1");
                DialogUtil.dismissLoadingDialog();
                NVTKitModel.autoTestDone();
            }
        }).start();
    }

    /**
     * Used by the format confirmation and by auto-test ids 170 and 180. A non-null reply shows the
     * success toast and closes the screen; a null reply only removes the loading dialog.
     */
    private void systemReset() {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = NVTKitModel.devSysReset();
                DialogUtil.dismissLoadingDialog();
                if (result != null) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                    finish();
                }
            }
        }).start();
    }

    /**
     * Sends a new password when isPassword is true and a new SSID otherwise, with a null reply
     * only logged.
     */
    private void resetSSID(final String content, final boolean isPassword) {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = isPassword ? NVTKitModel.netSetPassword(content + "") : NVTKitModel.netSetSSID(content + "");
                if (result == null) {
                    LogUtil.e(isPassword ? "set_passphrase fail" : "set_ssid fail");
                }
                // The loading dialog stays up for six more seconds after the reply, whether the
                // call succeeded or not.
                try {
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    /**
     * The caller passes isSelected as the negation of the current field. The worker then flips
     * that field and sends it, so the image and the value sent agree. For example, with motion
     * detection off the tap passes true, isMotionDetect becomes true, setMovieMotionDet(true) is
     * sent, and a non-null reply selects the image.
     */
    private void menuValueToggle(String menu, final ImageView imageView, final boolean isSelected) {
        if (isInitDone) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            final String menuFinal = menu;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result;
                    // Unknown menu names give a null result, which is only logged.
                    switch (menuFinal) {
                        case "MOTION_DETECT":
                            isMotionDetect = !isMotionDetect;
                            result = NVTKitModel.setMovieMotionDet(isMotionDetect);
                            break;
                        case "WDR":
                            isWDR = !isWDR;
                            result = NVTKitModel.setMovieWDR(isWDR);
                            break;
                        case "HDR":
                            isHDR = !isHDR;
                            // HDR, fatigue warning, voice and voice broadcast go through
                            // Util.setMenuToggleAsync with the status ids that getDeviceStatus
                            // reads, while the rest use dedicated NVTKitModel setters.
                            result = Util.setMenuToggleAsync("8031", isHDR);
                            break;
                        case "FATIGUE_DRIVING_WARNING":
                            isFatigueDrivingWarning = !isFatigueDrivingWarning;
                            result = Util.setMenuToggleAsync("8032", isFatigueDrivingWarning);
                            break;
                        case "DISPLAY_TIME":
                            isTimeDisplay = !isTimeDisplay;
                            result = NVTKitModel.setMovieDTOSD(isTimeDisplay);
                            break;
                        case "RECORD_AUDIO":
                            isAudio = !isAudio;
                            result = NVTKitModel.setMovieAudio(isAudio);
                            break;
                        case "VOICE":
                            isVoice = !isVoice;
                            result = Util.setMenuToggleAsync("8033", isVoice);
                            break;
                        case "VOICE_BROADCAST":
                            isVoiceBroadcast = !isVoiceBroadcast;
                            result = Util.setMenuToggleAsync("8038", isVoiceBroadcast);
                            break;
                        default:
                            result = null;
                            break;
                    }
                    // On a null reply only a log line is written and the image keeps its old
                    // selection.
                    if (result == null) {
                        LogUtil.e(menuFinal + "fail");
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setSelected(isSelected);
                            }
                        });
                    }
                    DialogUtil.dismissLoadingDialog();
                    // Completion is reported after every toggle, including ordinary user taps;
                    // this is how an autoTest performClick gets its step reported.
                    NVTKitModel.autoTestDone();
                }
            }).start();
        } else {
            // Before the load finishes, a tap only shows a toast, and no completion is reported.
            ToastUtil.show(getActivityForNotNull(), getString(R.string.un_get_value_finish));
        }

    }

    /**
     * Builds display labels by translating infoList, shows them in an action sheet, and passes the
     * chosen position to setMenuValue with the translated list and the untouched index list.
     */
    private void menuValueSelected(String menuType, String title, ProfileArrayList<String> infoList, ProfileArrayList<String> indexList, TextView textView) {
        final String menu = menuType;
        final TextView tv = textView;
        final ProfileArrayList<String> indexItem = indexList;

        //翻译显示
        final ProfileArrayList<String> translateList = ProfileItem.translateValue(getActivityForNotNull(), infoList, menu);
        // The labels are copied into a plain array because the action sheet takes a String array.
        String[] items = new String[translateList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = translateList.get(i);
        }

        DialogUtil.showActionSheetDialog(getActivityForNotNull(), title, items, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                setMenuValue(menu, position, translateList, indexItem, tv, false);
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * The position picks the value to send from indexItem and the label to show from infoItem, so
     * both lists must line up. For example, RECORD_SIZE at position 2 sends
     * movie_res_indexList.get(2), and on success shows the translated movie_res_infoList.get(2).
     * The position must lie within indexItem.
     */
    private void setMenuValue(String menuType, final int position, final ProfileArrayList<String> infoItem, final ProfileArrayList<String> indexItem,
                              final TextView textView, final boolean hasToAutoTest) {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        final String menu = menuType;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result;
                // Unknown menu types give a null result; then only a log line is written and the
                // label is left alone.
                switch (menu) {
                    case "RECORD_SIZE":
                        result = NVTKitModel.setMovieRecordSize(indexItem.get(position));
                        break;
                    case "CYCLIC_RECORD":
                        result = NVTKitModel.setMovieCyclicRec(indexItem.get(position));
                        break;
                    case "PRERECORD":
                        result = Util.setMenuValueAsync("8035", indexItem.get(position));
                        break;
                    case "DELAY_RECORD":
                        result = Util.setMenuValueAsync("8034", indexItem.get(position));
                        break;
                    case "IMAGE_ROTATION":
                        result = Util.setMenuValueAsync("2023", indexItem.get(position));
                        break;
                    case "LOW_BATTERY_PROTECTION":
                        result = Util.setMenuValueAsync("8037", indexItem.get(position));
                        break;
                    case "G_SENSOR":
                        result = NVTKitModel.setMovieGSensorSens(indexItem.get(position));
                        break;
                    case "PARKING_MONITOR":
                        result = Util.setMenuValueAsync("3038", indexItem.get(position));
                        break;
                    case "GUARD_TIME":
                        result = Util.setMenuValueAsync("3040", indexItem.get(position));
                        break;
                    case "GUARD_RATE":
                        result = Util.setMenuValueAsync("3041", indexItem.get(position));
                        break;
                    case "TV_FORMAT":
                        result = NVTKitModel.setTVFormat(indexItem.get(position));
                        break;
                    case "PHOTO_SIZE":
                        result = NVTKitModel.setPhotoSize(indexItem.get(position));
                        break;
                    case "POWER_OFF":
                        result = NVTKitModel.setPowerOffTime(indexItem.get(position));
                        break;
                    default:
                        result = null;
                        break;
                }
                if (result == null) {
                    LogUtil.e(menu + "fail");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label is translated on the UI thread only after a non-null
                            // reply, so a failed set leaves the old label showing.
                            ProfileArrayList<String> translateList = ProfileItem.translateValue(getActivityForNotNull(), infoItem, menu);
                            textView.setText(translateList.get(position));
                        }
                    });
                }
                DialogUtil.dismissLoadingDialog();
                // Only auto-test calls pass true; other callers do not report completion from
                // here.
                if (hasToAutoTest) {
                    NVTKitModel.autoTestDone();
                }

            }
        }).start();
    }

    @OnClick({R.id.fl_card_info, R.id.fl_format_dvr, R.id.ll_ssid_name, R.id.ll_ssid_password,
            R.id.iv_auto_record, R.id.iv_motion_detect, R.id.iv_record_audio, R.id.iv_hdr,
            R.id.iv_fatigue_driving_warning, R.id.iv_time_display, R.id.iv_wdr, R.id.ll_auto_shotdown, R.id.ll_cyclic_record,
            R.id.ll_record_size, R.id.ll_photo_size, R.id.ll_g_sensor, R.id.ll_tv_format,
            R.id.fl_map_choose, R.id.fl_network_cache, R.id.ll_image_rotation, R.id.ll_parking_monitor,
            R.id.ll_low_battery_protection, R.id.ll_guard_time, R.id.ll_guard_rate, R.id.iv_voice, R.id.iv_voice_broadcast,
            R.id.ll_prerecord, R.id.ll_delayed_record})
    protected void onClick(View view) {
        // Every tap is refused with a toast while the device is disconnected, including local-only
        // actions such as the map choice and auto record.
        if (!isWifiConnect) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
            return;
        }
        switch (view.getId()) {
            case R.id.fl_network_cache:
                // The watcher enables the confirm button only when the text is one or more digits,
                // for example "250" enables it, while "" or "25a" disables it.
                networkCacheWatcher = new DialogUtil.DialogEditTextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        networkCacheWatcher.setClickEnable(Pattern.matches("^[0-9]{1,}$", s));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                networkCacheWatcher.setTips("must be number");

                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), "Network Cache must > 0 and format is ms",
                        networkCache + "", getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                                // The code treats v as the dialog's EditText. The digit check
                                // keeps the parse from failing on letters, but a digit string
                                // beyond the int range still throws NumberFormatException. The
                                // value is sent from the UI thread, and getNetworkCache then reads
                                // it back so the label shows what the device holds.
                                NVTKitModel.setNetwork_cache(Integer.valueOf(((EditText) v).getText().toString()));
                                getNetworkCache();
                            }
                        }, networkCacheWatcher);

                break;
            case R.id.fl_map_choose:
                // Position 0 stores type 2 and position 1 stores type 1, the same encoding
                // inputStatusUI reads back from the "MAP" preferences.
                String[] items = new String[]{"GOOGLE MAP", "BAIDU MAP"};
                DialogUtil.showActionSheetDialog(getActivityForNotNull(), "Choose Map Type", items, new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtil.dismissDialog();
                        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                        switch (position) {
                            case 0:
                                mapChooseTv.setText("GOOGLE MAP");
                                // The static MAP_TYPE changes the choice for the running process,
                                // and the preference keeps it for later starts; commit writes it
                                // synchronously.
                                NvtMapKit.MAP_TYPE = 2;

                                SharedPreferences sharedPre = getSharedPreferences("MAP", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPre.edit();
                                editor.putInt("type", 2);
                                editor.commit();
                                break;
                            case 1:
                                mapChooseTv.setText("BAIDU MAP");
                                NvtMapKit.MAP_TYPE = 1;

                                SharedPreferences sharedPre1 = getSharedPreferences("MAP", MODE_PRIVATE);
                                SharedPreferences.Editor editor1 = sharedPre1.edit();
                                editor1.putInt("type", 1);
                                editor1.commit();
                                break;

                        }
                        DialogUtil.dismissLoadingDialog();
                    }
                });
                break;
            case R.id.ll_ssid_name:
                // The SSID dialog starts with the label's current text, while the password dialog
                // below starts empty.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.set_new_ssid), ssidNameTv.getText().toString(), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = (EditText) v;
                        resetSSID(editText.getText().toString(), false);
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.ll_ssid_password:
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.set_new_password), "", getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = (EditText) v;
                        resetSSID(editText.getText().toString(), true);
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.fl_card_info:
                startActivity(SDCardInfoActivity.class);
                break;
            case R.id.fl_format_dvr:
                // Confirming runs systemReset, which closes the screen once the device replies.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_format_dvr), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        systemReset();
                        DialogUtil.dismissDialog();
                    }
                });
                break;
            case R.id.ll_photo_size:
                // The detail screen gets the menu key, title, option labels, index list and
                // current label; a change made there shows up here after the next onResume reload.
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "PHOTO_SIZE", getString(R.string.photo_size), ProfileItem.list_capturesize, ProfileItem.list_capturesize_index, photoSizeValue));
                break;
            case R.id.ll_record_size:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "RECORD_SIZE", getString(R.string.rec_size), movie_res_infoList, movie_res_indexList, movieSizeValue));
                break;
            case R.id.ll_prerecord:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "PRERECORD", getString(R.string.prerecord), ProfileItem.list_prerecord, ProfileItem.list_prerecord_index, prerecordValue));
                break;
            case R.id.ll_delayed_record:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "DELAY_RECORD", getString(R.string.delayed_record), ProfileItem.list_delay_record, ProfileItem.list_delay_record_index, delayRecordValue));
                break;
            case R.id.ll_cyclic_record:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "CYCLIC_RECORD", getString(R.string.cyclic_record), ProfileItem.list_cyclic_rec, ProfileItem.list_cyclic_rec_index, cyclicRecordValue));
                break;
            case R.id.ll_auto_shotdown:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "POWER_OFF", getString(R.string.auto_shot_down), ProfileItem.list_auto_power_off, ProfileItem.list_auto_power_off_index, powerOffValue));
                break;
            case R.id.iv_auto_record:
                // Auto record is kept only in local preferences and never sent to the device;
                // apply writes it asynchronously.
                isAutoRecord = !isAutoRecord;
                SharedPreferences sharedPreferences = getSharedPreferences("SET", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("autoRecord", isAutoRecord).apply();
                autoRecordIv.setSelected(isAutoRecord);
                break;
            case R.id.iv_motion_detect:
                // Each toggle passes the negation of its current field as the state the image
                // should take once the device accepts it.
                menuValueToggle("MOTION_DETECT", motionDetectIv, !isMotionDetect);
                break;
            case R.id.iv_wdr:
                menuValueToggle("WDR", wdrIv, !isWDR);
                break;
            case R.id.iv_hdr:
                menuValueToggle("HDR", hdrIv, !isHDR);
                break;
            case R.id.iv_fatigue_driving_warning:
                menuValueToggle("FATIGUE_DRIVING_WARNING", fatigueDrivingWarningIv, !isFatigueDrivingWarning);
                break;
            case R.id.iv_time_display:
                menuValueToggle("DISPLAY_TIME", timeDisplayIv, !isTimeDisplay);
                break;
            case R.id.iv_record_audio:
                menuValueToggle("RECORD_AUDIO", recordAudioIv, !isAudio);
                break;
            case R.id.iv_voice:
                menuValueToggle("VOICE", voiceIv, !isVoice);
                break;
            case R.id.iv_voice_broadcast:
                menuValueToggle("VOICE_BROADCAST", voiceBroadcastIv, !isVoiceBroadcast);
                break;
            case R.id.ll_image_rotation:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "IMAGE_ROTATION", getString(R.string.image_rotation),
                        ProfileItem.list_image_rotation, ProfileItem.list_image_rotation_index, imageRotationValue));
                break;
            case R.id.ll_low_battery_protection:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "LOW_BATTERY_PROTECTION", getString(R.string.low_battery_protection),
                        ProfileItem.list_low_battery_protection, ProfileItem.list_low_battery_protection_index, lowBatteryProtectionValue));
                break;
            // The G-sensor row is not blocked here; when the capability is cleared it is already
            // hidden by judgeItemVisible.
            case R.id.ll_g_sensor:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "G_SENSOR", getString(R.string.g_sensor),
                        ProfileItem.list_movie_gsensor_sens, ProfileItem.list_movie_gsensor_sens_index, gSensorValue));
                break;
            case R.id.ll_parking_monitor:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "PARKING_MONITOR", getString(R.string.parking_monitor),
                        ProfileItem.list_parking_monitor, ProfileItem.list_parking_monitor_index, parkingMonitorValue));
                break;
            case R.id.ll_guard_time:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "GUARD_TIME", getString(R.string.guard_time),
                        ProfileItem.list_guard_time, ProfileItem.list_guard_time_index, guardTimeValue));
                break;
            case R.id.ll_guard_rate:
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "GUARD_RATE", getString(R.string.guard_rate),
                        ProfileItem.list_guard_rate, ProfileItem.list_guard_rate_index, guardRateValue));
                break;
            case R.id.ll_tv_format:
                // When TV format is unsupported, a tap shows a toast and opens nothing.
                if (!isTvFormat) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.not_allow_to_set));
                    break;
                }
                startActivity(SettingDetailActivity.initIntent(getActivityForNotNull(), "TV_FORMAT", getString(R.string.tv_out),
                        ProfileItem.list_tvformat, ProfileItem.list_tvformat_index, tvFormatValue));
                break;
        }
    }

    /**
     * Compares the requested state "1" or "0" with the image's current selection. When they
     * already match, only completion is reported; otherwise the image's own tap applies the setting,
     * which reports completion for the device settings. Any other status does nothing.
     */
    private void autoTest(String status, ImageView imageView) {
        if (status.equals("1")) {
            if (imageView.isSelected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NVTKitModel.autoTestDone();
                    }
                }).start();
            } else {
                // performClick goes through onClick, so a disconnected device shows the toast
                // instead. For the auto record image no completion is reported, since that path
                // never calls autoTestDone.
                imageView.performClick();
            }
        } else if (status.equals("0")) {
            if (!imageView.isSelected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NVTKitModel.autoTestDone();
                    }
                }).start();
            } else {
                imageView.performClick();
            }
        }
    }

    /**
     * Before Android M, permissions are granted at install, so this returns true. From M on, a
     * missing grant sets toGetPermission, starts the request and returns false, so the caller
     * waits for onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                toGetPermission = true;
                LogUtil.e("checkPermission");
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ACCESS_FINE_LOCATION);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled, and other request codes are ignored. Both outcomes
        // read the SSID, and a denial adds a failure toast, leaving the phone-side SSID lookup to
        // whatever it can return.
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_FINE_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getSSIDName();
                } else {
                    getSSIDName();
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
                }
                break;
        }
    }

    /**
     * A lost device connection closes this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect) {
        // A true value is ignored, and only a lost connection closes the screen.
        if (!isConnect) {
            finish();
        }
    }


    /**
     * Keeps isWifiConnect current so that the lifecycle methods and onClick can skip device calls.
     * A disconnect also finishes the screen, and the onPause that follows skips the save because
     * the flag is already false.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnectDevice) {
        isWifiConnect = isConnectDevice;
        if (isConnectDevice) {
            return;
        }
        finish();
    }
}
