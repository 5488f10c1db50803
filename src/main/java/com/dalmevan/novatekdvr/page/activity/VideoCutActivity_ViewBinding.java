/*
 * Binds VideoCutActivity's seven annotated views by id into its fields. The one-argument
 * constructor uses the window's decor view as the search root, the two-argument one does the
 * lookups, and unbind nulls every field so the activity no longer holds the views through them.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;
import com.nortano.tools.view.VideoSeekBar;

public class VideoCutActivity_ViewBinding implements Unbinder {
  private VideoCutActivity target;

  public VideoCutActivity_ViewBinding(VideoCutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCutActivity_ViewBinding(VideoCutActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name is what
    // findRequiredViewAsType uses to describe a missing or mismatched view.
    target.am_video_seekbar = Utils.findRequiredViewAsType(source, R.id.am_video_seekbar, "field 'am_video_seekbar'", VideoSeekBar.class);
    target.cutButton = Utils.findRequiredViewAsType(source, R.id.nextStep, "field 'cutButton'", Button.class);
    target.startText = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'startText'", TextView.class);
    target.endText = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endText'", TextView.class);
    target.cutText = Utils.findRequiredViewAsType(source, R.id.cuttime, "field 'cutText'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.shareFriend = Utils.findRequiredViewAsType(source, R.id.share_friend, "field 'shareFriend'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoCutActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.am_video_seekbar = null;
    target.cutButton = null;
    target.startText = null;
    target.endText = null;
    target.cutText = null;
    target.relativeLayout = null;
    target.shareFriend = null;
  }
}
