/*
 * Connects FileListActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view by id in source (the window's decor view by default) and casts it to
 * the field's type. For the download, select-all and delete views it also installs a
 * DebouncingOnClickListener that forwards to onClick. unbind clears the fields and removes the
 * listeners, and it can run only once.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalmevan.novatekdvr.R;

public class FileListActivity_ViewBinding implements Unbinder {
  private FileListActivity target;

  /**
   * These three views are kept only so that unbind can detach their listeners; the delete view has
   * no activity field, so this is its only reference.
   */
  private View downloadView;

  private View selectedAllView;

  private View deleteView;

  @UiThread
  public FileListActivity_ViewBinding(FileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileListActivity_ViewBinding(final FileListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails with the quoted description, and the typed lookups and castView also fail
    // when the view has the wrong type.
    target.bottomBtnLL = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'bottomBtnLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_download, "field 'downloadFl' and method 'onClick'");
    target.downloadFl = Utils.castView(view, R.id.fl_download, "field 'downloadFl'", FrameLayout.class);
    downloadView = view;
    // Debouncing drops a click that follows another too quickly, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_selected_all, "field 'selectedAllFl' and method 'onClick'");
    target.selectedAllFl = Utils.castView(view, R.id.fl_selected_all, "field 'selectedAllFl'", FrameLayout.class);
    selectedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectedAllTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_all, "field 'selectedAllTv'", TextView.class);
    target.typeTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_type, "field 'typeTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBtnLL = null;
    target.downloadFl = null;
    target.selectedAllFl = null;
    target.selectedAllTv = null;
    target.typeTabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    downloadView.setOnClickListener(null);
    downloadView = null;
    selectedAllView.setOnClickListener(null);
    selectedAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
