/*
 * Connects the landscape preview layout to PreviewLandActivity: ten view fields, plus six
 * debounced click listeners. Five listeners go to onClick and the back icon goes to
 * onClickWithoutConnect. unbind may run only once; it clears the fields and detaches the six
 * listeners.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;
import com.nortano.tools.view.IJKVideoPlayer;

public class PreviewLandActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second call throws IllegalStateException.
   */
  private PreviewLandActivity target;

  /**
   * These fields keep the six clickable views so unbind can detach them; each is non-null between
   * construction and unbind.
   */
  private View view2131361910;
  private View view2131361807;
  private View view2131361802;
  private View view2131361899;
  private View view2131361897;
  private View view2131361799;

  public PreviewLandActivity_ViewBinding(PreviewLandActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewLandActivity_ViewBinding(final PreviewLandActivity target, View source) {
    this.target = target;

    View view;
    // In this layout the video surface itself is clickable, so a tap on the picture reaches
    // onClick like the control icons do.
    view = Utils.findRequiredView(source, R.id.player_surface, "field 'mVideoView' and method 'onClick'");
    target.mVideoView = Utils.castView(view, R.id.player_surface, "field 'mVideoView'", IJKVideoPlayer.class);
    view2131361910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The record status icon and timer are display-only fields.
    target.recordStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_record_status, "field 'recordStatusIv'", ImageView.class);
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'recordTimeTv'", TextView.class);
    view =
        Utils.findRequiredView(source, R.id.iv_change_camera, "field 'changeCameraIv' and method 'onClick'");
    target.changeCameraIv = Utils.castView(view, R.id.iv_change_camera, "field 'changeCameraIv'", ImageView.class);
    view2131361807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'captureIv' and method 'onClick'");
    target.captureIv = Utils.castView(view, R.id.iv_capture, "field 'captureIv'", ImageView.class);
    view2131361802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The record icon goes through the same find, cast, keep and listen pattern as the capture
    // icon above.
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'recordIv' and method 'onClick'");
    target.recordIv = Utils.castView(view, R.id.iv_record, "field 'recordIv'", ImageView.class);
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lockLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_lock_logo, "field 'lockLogoIv'", ImageView.class);
    target.toolTopRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_top, "field 'toolTopRl'", RelativeLayout.class);
    target.toolBottomRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_bottom, "field 'toolBottomRl'", RelativeLayout.class);
    view =
        Utils.findRequiredView(source, R.id.iv_voice_toggle, "field 'voiceToggleIv' and method 'onClick'");
    target.voiceToggleIv = Utils.castView(view, R.id.iv_voice_toggle, "field 'voiceToggleIv'", ImageView.class);
    view2131361897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon is bound only for its click. No activity field receives it, and its taps go to
    // onClickWithoutConnect rather than onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickWithoutConnect'");
    view2131361799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWithoutConnect(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before anything else, so repeated calls fail fast.
    PreviewLandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.recordStatusIv = null;
    target.recordTimeTv = null;
    target.changeCameraIv = null;
    target.captureIv = null;
    target.recordIv = null;
    target.lockLogoIv = null;
    target.toolTopRl = null;
    target.toolBottomRl = null;
    target.voiceToggleIv = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, and then
    // the stored view is released.
    view2131361910.setOnClickListener(null);
    view2131361910 = null;
    view2131361807.setOnClickListener(null);
    view2131361807 = null;
    view2131361802.setOnClickListener(null);
    view2131361802 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361897.setOnClickListener(null);
    view2131361897 = null;
    view2131361799.setOnClickListener(null);
    view2131361799 = null;
  }
}
