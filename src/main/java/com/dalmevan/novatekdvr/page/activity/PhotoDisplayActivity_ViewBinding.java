/*
 * Wires PhotoDisplayActivity's views. It looks up the download button, the image and the file name
 * label into the activity's fields, and routes clicks on the download, previous and next buttons
 * to the activity's onClick. Each clickable view is kept in a field so unbind can remove its
 * listener. unbind also nulls the activity's view fields and throws if it runs twice.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class PhotoDisplayActivity_ViewBinding implements Unbinder {
  private PhotoDisplayActivity target;

  private View downloadView;

  private View lastView;

  private View nextView;

  public PhotoDisplayActivity_ViewBinding(PhotoDisplayActivity target) {
    // Without a root view, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDisplayActivity_ViewBinding(final PhotoDisplayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'downloadIv' and method 'onClick'");
    target.downloadIv = Utils.castView(view, R.id.iv_download, "field 'downloadIv'", ImageView.class);
    downloadView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.photoDisplayIv = Utils.findRequiredViewAsType(source, R.id.iv_photo_display, "field 'photoDisplayIv'", ImageView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileNameTv'", TextView.class);
    // Previous and next are bound for clicks only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'onClick'");
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadIv = null;
    target.photoDisplayIv = null;
    target.fileNameTv = null;

    // Listeners are removed so the views no longer reach the activity after unbind.
    downloadView.setOnClickListener(null);
    downloadView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
