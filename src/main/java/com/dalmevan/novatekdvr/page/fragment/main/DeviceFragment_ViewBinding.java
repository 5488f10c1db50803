/*
 * Connects DeviceFragment to its inflated layout: the three required views are found by id and
 * cast into its fields, and tv_btn also routes taps to onClick through a debouncing listener.
 * unbind may succeed only once; it clears the fields, detaches the listener and throws
 * IllegalStateException on a second call.
 */
package com.dalmevan.novatekdvr.page.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View btnView;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'btnTv' and method 'onClick'");
    target.btnTv = Utils.castView(view, R.id.tv_btn, "field 'btnTv'", TextView.class);
    // Kept so unbind can remove the click listener from the same view after the fields are
    // cleared.
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTv = null;
    target.deviceNameTv = null;
    target.logoIv = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
