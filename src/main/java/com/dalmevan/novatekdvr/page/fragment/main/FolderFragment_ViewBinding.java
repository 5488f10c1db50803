/*
 * Connects FolderFragment to its layout: rl_local and rl_device are found by id and cast into
 * localLl and deviceLl, and each gets a debouncing listener that calls onClick, which tells them
 * apart by view id. unbind clears both fields, detaches both listeners and throws
 * IllegalStateException if called again.
 */
package com.dalmevan.novatekdvr.page.fragment.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class FolderFragment_ViewBinding implements Unbinder {
  private FolderFragment target;

  /**
   * The bound views are held separately so unbind can detach their listeners after the fields are
   * nulled.
   */
  private View localView;

  private View deviceView;

  public FolderFragment_ViewBinding(final FolderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_local, "field 'localLl' and method 'onClick'");
    target.localLl = Utils.castView(view, R.id.rl_local, "field 'localLl'", LinearLayout.class);
    localView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'deviceLl' and method 'onClick'");
    target.deviceLl = Utils.castView(view, R.id.rl_device, "field 'deviceLl'", LinearLayout.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FolderFragment target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localLl = null;
    target.deviceLl = null;

    localView.setOnClickListener(null);
    localView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
  }
}
