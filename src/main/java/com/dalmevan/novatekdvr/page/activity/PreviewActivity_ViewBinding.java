/*
 * Connects the preview screen's layout to PreviewActivity by filling 26 view fields and sending
 * taps on twelve of those views to the activity's single onClick method. The constructor looks up
 * each view by id under a root view and casts it to the field's type. For each clickable view it
 * also attaches a debounced listener and keeps the view in a field of this class. unbind must run
 * once, after construction has finished. It empties the activity's fields and detaches every
 * listener that the constructor attached.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;
import com.nortano.tools.view.IJKVideoPlayer;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. It is set to null by unbind, and that null is how a second
     * unbind call is detected.
     */
    private PreviewActivity target;

    /**
     * Each of these fields holds one clickable view found in the constructor, so unbind can remove
     * its listener without searching the hierarchy again. All twelve are non-null from the end of
     * construction until unbind.
     */
    private View view2131361807;
    private View view2131361806;
    private View view2131361808;
    private View view2131361810;
    private View view2131361811;
    private View view2131361812;
    private View view2131361802;
    private View view2131361796;
    private View view2131361899;
    private View view2131361900;
    private View view2131361910;
    private View view2131361897;

    /**
     * Searches the activity's whole window. The content layout must already be set, or the first
     * required lookup throws.
     */
    public PreviewActivity_ViewBinding(PreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. If an id is absent under source, or a view is not of the expected
     * class, an IllegalStateException is thrown that quotes the field or method description. Any
     * fields assigned before that point stay set on the activity.
     */
    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        View view;
        // A plain field is only looked up and cast; no listener is attached to it.
        target.fullscreenViewCl = Utils.findRequiredViewAsType(source, R.id.cl_fullscreen_view, "field 'fullscreenViewCl'", ConstraintLayout.class);
        target.toolTopRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_top, "field 'toolTopRl'", RelativeLayout.class);
        target.toolBottomRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_bottom, "field 'toolBottomRl'", RelativeLayout.class);
        target.recordStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_record_status, "field 'recordStatusIv'", ImageView.class);
        target.recordStatusFullscreenIv = Utils.findRequiredViewAsType(source, R.id.iv_record_status_fullscreen, "field 'recordStatusFullscreenIv'", ImageView.class);
        target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'recordTimeTv'", TextView.class);
        target.recordTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_record_time_fullscreen, "field 'recordTimeFullscreenTv'", TextView.class);
        // A clickable view goes through three steps: find it once, cast it into the activity
        // field, and keep the same instance here for unbind. Its description names both the field
        // and onClick, so an error for a missing view reports both uses.
        view =
                Utils.findRequiredView(source, R.id.fl_change_camera, "field 'changeCameraFl' and method 'onClick'");
        target.changeCameraFl = Utils.castView(view, R.id.fl_change_camera, "field 'changeCameraFl'", FrameLayout.class);
        view2131361807 = view;
        // DebouncingOnClickListener ignores further taps until the main thread has finished the
        // current one, so a quick double tap on this frame reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All twelve listeners call the same target.onClick, which has to tell the views
                // apart by v.getId(). Each anonymous listener holds target, and that is why unbind
                // detaches them.
                target.onClick(v);
            }
        });
        target.changeCameraTv = Utils.findRequiredViewAsType(source, R.id.tv_change_camera, "field 'changeCameraTv'", TextView.class);
        // The fullscreen camera-switch icon is a separate view with its own listener, but it also
        // goes to onClick.
        view = Utils.findRequiredView(source, R.id.iv_change_camera_fullscreen, "field 'changeCameraFullscreenIv' and method 'onClick'");
        target.changeCameraFullscreenIv = Utils.castView(view, R.id.iv_change_camera_fullscreen, "field 'changeCameraFullscreenIv'", ImageView.class);
        view2131361806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The normal player frame is bound as a field only and has no tap handler, unlike the
        // fullscreen frame that follows.
        target.playerNormalFl = Utils.findRequiredViewAsType(source, R.id.fl_player_normal, "field 'playerNormalFl'", FrameLayout.class);
        // The lookup uses the id exactly as it is spelled in R, fl_player_fullsrceen. A tap on the
        // fullscreen player frame reaches onClick.
        view =
                Utils.findRequiredView(source, R.id.fl_player_fullsrceen, "field 'playerFullscreenFl' and method 'onClick'");
        target.playerFullscreenFl = Utils.castView(view, R.id.fl_player_fullsrceen, "field 'playerFullscreenFl'", FrameLayout.class);
        view2131361808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.defaultDisplayIv = Utils.findRequiredViewAsType(source, R.id.iv_default_display, "field 'defaultDisplayIv'", ImageView.class);
        // The video view must be an IJKVideoPlayer in the layout, or the cast throws.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player_surface, "field 'mVideoView'", IJKVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.fl_fullscreen, "field 'fullscreenToggleFL' and method 'onClick'");
        target.fullscreenToggleFL = Utils.castView(view, R.id.fl_fullscreen, "field 'fullscreenToggleFL'", FrameLayout.class);
        view2131361810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'backFullscreenIv' and method 'onClick'");
        target.backFullscreenIv = Utils.castView(view, R.id.iv_back_fullscreen, "field 'backFullscreenIv'", ImageView.class);
        view2131361811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The settings frame follows the same find, cast, keep and listen pattern.
        view = Utils.findRequiredView(source, R.id.fl_setting, "field 'settingFL' and method 'onClick'");
        target.settingFL = Utils.castView(view, R.id.fl_setting, "field 'settingFL'", FrameLayout.class);
        view2131361812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Capture has two views: the text button here and a fullscreen icon below. Each gets its
        // own listener and its own stored view.
        view = Utils.findRequiredView(source, R.id.tv_capture, "field 'captureTv' and method 'onClick'");
        target.captureTv = Utils.castView(view, R.id.tv_capture, "field 'captureTv'", TextView.class);
        view2131361802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_capture_fullscreen, "field 'captureFullscreenIv' and method 'onClick'");
        target.captureFullscreenIv = Utils.castView(view, R.id.iv_capture_fullscreen, "field 'captureFullscreenIv'", ImageView.class);
        view2131361796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Record also has a normal and a fullscreen view, and both go to onClick.
        view = Utils.findRequiredView(source, R.id.tv_record, "field 'recordTv' and method 'onClick'");
        target.recordTv = Utils.castView(view, R.id.tv_record, "field 'recordTv'", TextView.class);
        view2131361899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_fullscreen, "field 'recordFullscreenIv' and method 'onClick'");
        target.recordFullscreenIv = Utils.castView(view, R.id.iv_record_fullscreen, "field 'recordFullscreenIv'", ImageView.class);
        view2131361900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The lock logos and the voice label are display-only. The voice toggle frame and its
        // fullscreen icon below are the views that take taps.
        target.lockLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_lock_logo, "field 'lockLogoIv'", ImageView.class);
        target.lockLogoFullscreenIv = Utils.findRequiredViewAsType(source, R.id.iv_lock_logo_fullscreen, "field 'lockLogoFullscreenIv'", ImageView.class);
        target.voiceToggleTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_toggle, "field 'voiceToggleTv'", TextView.class);
        view =
                Utils.findRequiredView(source, R.id.fl_voice_toggle, "field 'voiceToggleFl' and method 'onClick'");
        target.voiceToggleFl = Utils.castView(view, R.id.fl_voice_toggle, "field 'voiceToggleFl'", FrameLayout.class);
        view2131361910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice_toggle_fullscreen, "field 'voiceToggleFullscreenIv' and method 'onClick'");
        target.voiceToggleFullscreenIv = Utils.castView(view, R.id.iv_voice_toggle_fullscreen, "field 'voiceToggleFullscreenIv'", ImageView.class);
        view2131361897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then cleared before any other work. A second call
        // therefore hits the throw and does not repeat the clearing.
        PreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity stops referring to the views of this layout. Any later use of these fields
        // in the activity finds null.
        target.fullscreenViewCl = null;
        target.toolTopRl = null;
        target.toolBottomRl = null;
        target.recordStatusIv = null;
        target.recordStatusFullscreenIv = null;
        target.recordTimeTv = null;
        target.recordTimeFullscreenTv = null;
        target.changeCameraFl = null;
        target.changeCameraTv = null;
        target.changeCameraFullscreenIv = null;
        target.playerNormalFl = null;
        target.playerFullscreenFl = null;
        target.defaultDisplayIv = null;
        target.mVideoView = null;
        target.fullscreenToggleFL = null;
        target.backFullscreenIv = null;
        target.settingFL = null;
        target.captureTv = null;
        target.captureFullscreenIv = null;
        target.recordTv = null;
        target.recordFullscreenIv = null;
        target.lockLogoIv = null;
        target.lockLogoFullscreenIv = null;
        target.voiceToggleTv = null;
        target.voiceToggleFl = null;
        target.voiceToggleFullscreenIv = null;

        // Each listener is removed so the view no longer refers to the activity, and then the
        // stored view is dropped. This relies on the constructor having completed, since every
        // stored view is dereferenced here.
        view2131361807.setOnClickListener(null);
        view2131361807 = null;
        view2131361806.setOnClickListener(null);
        view2131361806 = null;
        view2131361808.setOnClickListener(null);
        view2131361808 = null;
        view2131361810.setOnClickListener(null);
        view2131361810 = null;
        view2131361811.setOnClickListener(null);
        view2131361811 = null;
        view2131361812.setOnClickListener(null);
        view2131361812 = null;
        view2131361802.setOnClickListener(null);
        view2131361802 = null;
        view2131361796.setOnClickListener(null);
        view2131361796 = null;
        view2131361899.setOnClickListener(null);
        view2131361899 = null;
        view2131361900.setOnClickListener(null);
        view2131361900 = null;
        view2131361910.setOnClickListener(null);
        view2131361910 = null;
        view2131361897.setOnClickListener(null);
        view2131361897 = null;
    }
}
