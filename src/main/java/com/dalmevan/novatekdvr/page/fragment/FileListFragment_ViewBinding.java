/*
 * Binds fileListRv to R.id.rv_file_list, failing through Utils.findRequiredViewAsType when that
 * view is absent or not a RecyclerView; unbind nulls the field and throws IllegalStateException on
 * a second call.
 */
package com.dalmevan.novatekdvr.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    target.fileListRv = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'fileListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FileListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileListRv = null;
  }
}
