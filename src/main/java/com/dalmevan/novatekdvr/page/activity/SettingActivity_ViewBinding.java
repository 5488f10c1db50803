/*
 * Wires the settings screen's views into a SettingActivity, sends their clicks back to it, and
 * undoes that wiring on request. A constructor looks up each view by id under a root view and
 * stores it in a field of the activity. Clickable views also get a debouncing click listener that
 * forwards to the activity's single onClick method. Each view given a listener is also kept in a
 * field of this binder, so that unbind can later detach every listener and null every activity
 * field. The binder is meant to be built once and unbound once; a second unbind throws.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

/**
 * Implements Unbinder, so callers holding only that interface can release the bindings. The
 * instance state is the target plus the views that carry listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. The constructor sets it and unbind clears it, and a null value here is
     * what marks the bindings as already released.
     */
    private SettingActivity target;

    /**
     * Each of these fields holds one view that was given a click listener, kept only so unbind can
     * remove that listener. Views bound to activity fields without a listener are not kept here.
     */
    private View view7f0a0125;
    private View view7f0a0133;
    private View view7f0a0130;
    private View view7f0a00ee;
    private View view7f0a0104;
    private View view7f0a010d;
    private View view7f0a0116;
    private View view7f0a0117;
    private View view7f0a0114;
    private View view7f0a011a;
    private View view7f0a00fc;
    private View view7f0a00f9;
    private View view7f0a0123;
    private View view7f0a0128;
    private View view7f0a0139;
    private View view7f0a012b;
    private View view7f0a012c;
    private View view7f0a012f;
    private View view7f0a012a;
    private View view7f0a0129;
    private View view7f0a0131;
    private View view7f0a0126;
    private View view7f0a00bd;
    private View view7f0a00c2;
    private View view7f0a0136;
    private View view7f0a0137;
    private View view7f0a00c6;
    private View view7f0a00c9;

    /**
     * Binds against the activity's whole window by taking its decor view as the search root, so
     * each id is searched for anywhere in the activity's content. The views must already be
     * inflated when this runs, for example after setContentView, or the first required lookup
     * throws.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source in a fixed order and stops at the first failure.
     * findRequiredView throws when an id is absent, and castView or findRequiredViewAsType throw
     * when the view is not of the expected class; the quoted field or method description is used
     * in the message. A failure part way through leaves the earlier activity fields set and their
     * listeners attached, with no binder returned to unbind them.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // Stored before any lookup so that unbind can reach the activity. The listeners below
        // capture the final parameter instead, so they keep calling the activity even after unbind
        // clears this field; that is why unbind also removes them.
        this.target = target;

        // The SSID text views are bound as plain fields with no listener; the clickable SSID rows
        // are wired near the end of the constructor.
        target.ssidNameTv = Utils.findRequiredViewAsType(source, R.id.tv_ssid_name, "field 'ssidNameTv'", TextView.class);
        target.ssidPasswordTv = Utils.findRequiredViewAsType(source, R.id.tv_ssid_password, "field 'ssidPasswordTv'", TextView.class);
        // Reused scratch variable. Each clickable view is fetched once as a plain View and cast
        // into the activity's typed field. The same reference is then stored in a binder field and
        // given the listener.
        View view;
        // Example of the pattern repeated below: the row with id ll_cyclic_record is required and
        // stored as a LinearLayout in cyclicRecordLL. It is remembered in view7f0a0125, and when
        // tapped it is passed as p0 to target.onClick.
        view = Utils.findRequiredView(source, R.id.ll_cyclic_record, "field 'cyclicRecordLL' and method 'onClick'");
        target.cyclicRecordLL = Utils.castView(view, R.id.ll_cyclic_record, "field 'cyclicRecordLL'", LinearLayout.class);
        view7f0a0125 = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click from any
        // such listener is still being handled, and re-enables on the next main-thread pass. A
        // quick double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged and there is no per-view handler.
                // onClick must tell the rows apart by the view it receives, and a new clickable
                // row added here reaches that same method.
                target.onClick(p0);
            }
        });
        // The text beside a row is bound as a field only, with no listener, so it is not tracked
        // in a binder field.
        target.cyclicRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_cyclic_record, "field 'cyclicRecordTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_record_size, "field 'recordSizeLL' and method 'onClick'");
        target.recordSizeLL = Utils.castView(view, R.id.ll_record_size, "field 'recordSizeLL'", LinearLayout.class);
        view7f0a0133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_size, "field 'recordSizeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_photo_size, "field 'photoSizeLL' and method 'onClick'");
        target.photoSizeLL = Utils.castView(view, R.id.ll_photo_size, "field 'photoSizeLL'", LinearLayout.class);
        view7f0a0130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.photoSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_photo_size, "field 'photoSizeTv'", TextView.class);
        // For this toggle only the icon is bound; no container row for it is stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_auto_record, "field 'autoRecordIv' and method 'onClick'");
        target.autoRecordIv = Utils.castView(view, R.id.iv_auto_record, "field 'autoRecordIv'", ImageView.class);
        view7f0a00ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Here the row is bound without a listener and the icon inside it is the clickable view.
        // This binder does not forward taps on the row outside the icon.
        target.motionDetectLL = Utils.findRequiredViewAsType(source, R.id.ll_motion_detect, "field 'motionDetectLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_motion_detect, "field 'motionDetectIv' and method 'onClick'");
        target.motionDetectIv = Utils.castView(view, R.id.iv_motion_detect, "field 'motionDetectIv'", ImageView.class);
        view7f0a0104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recordAudioFl = Utils.findRequiredViewAsType(source, R.id.ll_record_audio, "field 'recordAudioFl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_record_audio, "field 'recordAudioIv' and method 'onClick'");
        target.recordAudioIv = Utils.castView(view, R.id.iv_record_audio, "field 'recordAudioIv'", ImageView.class);
        view7f0a010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.voiceFl = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'voiceFl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceIv' and method 'onClick'");
        target.voiceIv = Utils.castView(view, R.id.iv_voice, "field 'voiceIv'", ImageView.class);
        view7f0a0116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.voiceBroadcastFl = Utils.findRequiredViewAsType(source, R.id.ll_voice_broadcast, "field 'voiceBroadcastFl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice_broadcast, "field 'voiceBroadcastIv' and method 'onClick'");
        target.voiceBroadcastIv = Utils.castView(view, R.id.iv_voice_broadcast, "field 'voiceBroadcastIv'", ImageView.class);
        view7f0a0117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.timeDisplayFl = Utils.findRequiredViewAsType(source, R.id.ll_time_display, "field 'timeDisplayFl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_time_display, "field 'timeDisplayIv' and method 'onClick'");
        target.timeDisplayIv = Utils.castView(view, R.id.iv_time_display, "field 'timeDisplayIv'", ImageView.class);
        view7f0a0114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The WDR and HDR containers are bound as FrameLayout, unlike the other rows, so the
        // layout must declare these ids as FrameLayout or a subclass or the lookup throws during
        // construction.
        target.wdrFL = Utils.findRequiredViewAsType(source, R.id.fl_wdr, "field 'wdrFL'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_wdr, "field 'wdrIv' and method 'onClick'");
        target.wdrIv = Utils.castView(view, R.id.iv_wdr, "field 'wdrIv'", ImageView.class);
        view7f0a011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hdrFL = Utils.findRequiredViewAsType(source, R.id.fl_hdr, "field 'hdrFL'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_hdr, "field 'hdrIv' and method 'onClick'");
        target.hdrIv = Utils.castView(view, R.id.iv_hdr, "field 'hdrIv'", ImageView.class);
        view7f0a00fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.fatigueDrivingWarningFL = Utils.findRequiredViewAsType(source, R.id.ll_fatigue_driving_warning, "field 'fatigueDrivingWarningFL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_fatigue_driving_warning, "field 'fatigueDrivingWarningIv' and method 'onClick'");
        target.fatigueDrivingWarningIv = Utils.castView(view, R.id.iv_fatigue_driving_warning, "field 'fatigueDrivingWarningIv'", ImageView.class);
        view7f0a00f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Here the row itself is both the bound field and the clickable view, unlike the
        // icon-based toggles above, so a tap anywhere on the row reaches onClick.
        view = Utils.findRequiredView(source, R.id.ll_auto_shotdown, "field 'shotDownFl' and method 'onClick'");
        target.shotDownFl = Utils.castView(view, R.id.ll_auto_shotdown, "field 'shotDownFl'", LinearLayout.class);
        view7f0a0123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.autoShotDownTv = Utils.findRequiredViewAsType(source, R.id.tv_auto_shotdown, "field 'autoShotDownTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_g_sensor, "field 'gSensorFL' and method 'onClick'");
        target.gSensorFL = Utils.castView(view, R.id.ll_g_sensor, "field 'gSensorFL'", LinearLayout.class);
        view7f0a0128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gSensorTv = Utils.findRequiredViewAsType(source, R.id.tv_g_sensor, "field 'gSensorTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tv_format, "field 'tvFormatFl' and method 'onClick'");
        target.tvFormatFl = Utils.castView(view, R.id.ll_tv_format, "field 'tvFormatFl'", LinearLayout.class);
        view7f0a0139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFormatTv = Utils.findRequiredViewAsType(source, R.id.tv_tv_format, "field 'tvFormatTv'", TextView.class);
        // The network cache text is bound as a field here. Its tappable container fl_network_cache
        // is wired near the end with a listener but no activity field.
        target.networkCacheTv = Utils.findRequiredViewAsType(source, R.id.tv_network_cache, "field 'networkCacheTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_image_rotation, "field 'imageRotationFl' and method 'onClick'");
        target.imageRotationFl = Utils.castView(view, R.id.ll_image_rotation, "field 'imageRotationFl'", LinearLayout.class);
        view7f0a012b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageRotationTv = Utils.findRequiredViewAsType(source, R.id.tv_image_rotation, "field 'imageRotationTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_low_battery_protection, "field 'lowBatteryProtectionFl' and method 'onClick'");
        target.lowBatteryProtectionFl = Utils.castView(view, R.id.ll_low_battery_protection, "field 'lowBatteryProtectionFl'", LinearLayout.class);
        view7f0a012c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lowBatteryProtectionTv = Utils.findRequiredViewAsType(source, R.id.tv_low_battery_protection, "field 'lowBatteryProtectionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_parking_monitor, "field 'parkingMonitorFl' and method 'onClick'");
        target.parkingMonitorFl = Utils.castView(view, R.id.ll_parking_monitor, "field 'parkingMonitorFl'", LinearLayout.class);
        view7f0a012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.parkingMonitorTv = Utils.findRequiredViewAsType(source, R.id.tv_parking_monitor, "field 'parkingMonitorTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_guard_time, "field 'guardTimeFl' and method 'onClick'");
        target.guardTimeFl = Utils.castView(view, R.id.ll_guard_time, "field 'guardTimeFl'", LinearLayout.class);
        view7f0a012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.guardTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'guardTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_guard_rate, "field 'guardRateFl' and method 'onClick'");
        target.guardRateFl = Utils.castView(view, R.id.ll_guard_rate, "field 'guardRateFl'", LinearLayout.class);
        view7f0a0129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.guardRateTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_rate, "field 'guardRateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_prerecord, "field 'prerecordFl' and method 'onClick'");
        target.prerecordFl = Utils.castView(view, R.id.ll_prerecord, "field 'prerecordFl'", LinearLayout.class);
        view7f0a0131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.prerecordTv = Utils.findRequiredViewAsType(source, R.id.tv_prerecord, "field 'prerecordTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_delayed_record, "field 'delayedRecordFl' and method 'onClick'");
        target.delayedRecordFl = Utils.castView(view, R.id.ll_delayed_record, "field 'delayedRecordFl'", LinearLayout.class);
        view7f0a0126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.delayedRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_delayed_record, "field 'delayedRecordTv'", TextView.class);
        // These three texts are display-only fields. Map choice is clickable through fl_map_choose
        // below, while the firmware and app version texts get no listener in this binder.
        target.mapChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_map_choose, "field 'mapChooseTv'", TextView.class);
        target.fwVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_fw_version, "field 'fwVersionTv'", TextView.class);
        target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersionTv'", TextView.class);
        // From here on the views are bound only for clicks and the activity gets no field for
        // them. Afterwards they are reachable only through the binder fields used by unbind and
        // through the view passed to onClick.
        view = Utils.findRequiredView(source, R.id.fl_card_info, "method 'onClick'");
        view7f0a00bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_format_dvr, "method 'onClick'");
        view7f0a00c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The SSID name and password rows are made clickable here; their text views were bound as
        // fields at the start of the constructor.
        view = Utils.findRequiredView(source, R.id.ll_ssid_name, "method 'onClick'");
        view7f0a0136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ssid_password, "method 'onClick'");
        view7f0a0137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_map_choose, "method 'onClick'");
        view7f0a00c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_network_cache, "method 'onClick'");
        view7f0a00c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the bindings in two passes. It first nulls every view field on the activity so it
     * no longer references the layout's views, then removes each stored listener and drops the
     * binder's own reference to that view.
     */
    @Override
    public void unbind() {
        // Copied to a local because the field is cleared before the work that follows, and the
        // nulling below still needs the activity.
        SettingActivity target = this.target;
        // A second call finds the field null and fails here with a clear message rather than with
        // a null dereference on the first field reset below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so even if a later step throws, a repeat call is rejected
        // instead of running the clearing again.
        this.target = null;

        // Every activity field assigned in the constructor is reset here in the same order; fields
        // the constructor does not assign are left as they are. Adding a binding above means
        // adding its reset here too.
        target.ssidNameTv = null;
        target.ssidPasswordTv = null;
        target.cyclicRecordLL = null;
        target.cyclicRecordTv = null;
        target.recordSizeLL = null;
        target.recordSizeTv = null;
        target.photoSizeLL = null;
        target.photoSizeTv = null;
        target.autoRecordIv = null;
        target.motionDetectLL = null;
        target.motionDetectIv = null;
        target.recordAudioFl = null;
        target.recordAudioIv = null;
        target.voiceFl = null;
        target.voiceIv = null;
        target.voiceBroadcastFl = null;
        target.voiceBroadcastIv = null;
        target.timeDisplayFl = null;
        target.timeDisplayIv = null;
        target.wdrFL = null;
        target.wdrIv = null;
        target.hdrFL = null;
        target.hdrIv = null;
        target.fatigueDrivingWarningFL = null;
        target.fatigueDrivingWarningIv = null;
        target.shotDownFl = null;
        target.autoShotDownTv = null;
        target.gSensorFL = null;
        target.gSensorTv = null;
        target.tvFormatFl = null;
        target.tvFormatTv = null;
        target.networkCacheTv = null;
        target.imageRotationFl = null;
        target.imageRotationTv = null;
        target.lowBatteryProtectionFl = null;
        target.lowBatteryProtectionTv = null;
        target.parkingMonitorFl = null;
        target.parkingMonitorTv = null;
        target.guardTimeFl = null;
        target.guardTimeTv = null;
        target.guardRateFl = null;
        target.guardRateTv = null;
        target.prerecordFl = null;
        target.prerecordTv = null;
        target.delayedRecordFl = null;
        target.delayedRecordTv = null;
        target.mapChooseTv = null;
        target.fwVersionTv = null;
        target.appVersionTv = null;

        // Removing the listener matters because each anonymous listener holds the activity
        // captured by the constructor. Left attached, a view outliving the activity would keep it
        // reachable and could still call onClick after unbind. The binder field is then nulled so
        // the binder drops the view as well.
        view7f0a0125.setOnClickListener(null);
        view7f0a0125 = null;
        view7f0a0133.setOnClickListener(null);
        view7f0a0133 = null;
        view7f0a0130.setOnClickListener(null);
        view7f0a0130 = null;
        view7f0a00ee.setOnClickListener(null);
        view7f0a00ee = null;
        view7f0a0104.setOnClickListener(null);
        view7f0a0104 = null;
        view7f0a010d.setOnClickListener(null);
        view7f0a010d = null;
        view7f0a0116.setOnClickListener(null);
        view7f0a0116 = null;
        view7f0a0117.setOnClickListener(null);
        view7f0a0117 = null;
        view7f0a0114.setOnClickListener(null);
        view7f0a0114 = null;
        view7f0a011a.setOnClickListener(null);
        view7f0a011a = null;
        view7f0a00fc.setOnClickListener(null);
        view7f0a00fc = null;
        view7f0a00f9.setOnClickListener(null);
        view7f0a00f9 = null;
        view7f0a0123.setOnClickListener(null);
        view7f0a0123 = null;
        view7f0a0128.setOnClickListener(null);
        view7f0a0128 = null;
        view7f0a0139.setOnClickListener(null);
        view7f0a0139 = null;
        view7f0a012b.setOnClickListener(null);
        view7f0a012b = null;
        view7f0a012c.setOnClickListener(null);
        view7f0a012c = null;
        view7f0a012f.setOnClickListener(null);
        view7f0a012f = null;
        view7f0a012a.setOnClickListener(null);
        view7f0a012a = null;
        view7f0a0129.setOnClickListener(null);
        view7f0a0129 = null;
        view7f0a0131.setOnClickListener(null);
        view7f0a0131 = null;
        view7f0a0126.setOnClickListener(null);
        view7f0a0126 = null;
        // The click-only views are detached the same way. The activity has no field for them, so
        // this binder removes their listeners only here.
        view7f0a00bd.setOnClickListener(null);
        view7f0a00bd = null;
        view7f0a00c2.setOnClickListener(null);
        view7f0a00c2 = null;
        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
        view7f0a0137.setOnClickListener(null);
        view7f0a0137 = null;
        view7f0a00c6.setOnClickListener(null);
        view7f0a00c6 = null;
        // Last stored view. After this line every binder field set in the constructor has been
        // cleared, and with the target cleared above, the binder holds no views once unbind
        // returns.
        view7f0a00c9.setOnClickListener(null);
        view7f0a00c9 = null;
    }
}
