/*
 * Binds MainActivity's bottom tab bar by view id and clears it again on unbind. When only the
 * activity is given, lookup starts at the window's decor view. unbind nulls the field and throws
 * if it is called twice.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalmevan.novatekdvr.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'bottomTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabLayout = null;
  }
}
