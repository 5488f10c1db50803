/*
 * Binds SettingDetailActivity's list. The one-argument constructor uses the window's decor view as
 * the search root, the other assigns the RecyclerView with id rv_detail to detailRv, and unbind
 * clears that field again.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class SettingDetailActivity_ViewBinding implements Unbinder {
  private SettingDetailActivity target;

  public SettingDetailActivity_ViewBinding(SettingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingDetailActivity_ViewBinding(SettingDetailActivity target, View source) {
    this.target = target;

    target.detailRv = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'detailRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRv = null;
  }
}
