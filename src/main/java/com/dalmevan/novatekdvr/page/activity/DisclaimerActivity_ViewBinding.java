/*
 * Binds DisclaimerActivity's check box and text view, and routes clicks on the check box, cancel
 * and confirm views to its single onClick, which tells them apart by view id. The listeners are
 * debounced, so rapid repeat taps are dropped rather than toggling or confirming twice.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  /**
   * Kept so unbind can detach the listeners; the cancel and confirm views have no activity fields
   * of their own.
   */
  private View checkAgreeClickView;
  private View cancelClickView;
  private View checkClickView;

  @UiThread
  public DisclaimerActivity_ViewBinding(DisclaimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
    this.target = target;

    View view;
    // The check box is both a field and a click target, so it is found once as a plain View and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_check_agree, "field 'checkAgreeIv' and method 'onClick'");
    target.checkAgreeIv = Utils.castView(view, R.id.iv_check_agree, "field 'checkAgreeIv'", ImageView.class);
    checkAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.agreeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_agree_content, "field 'agreeContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    checkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DisclaimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkAgreeIv = null;
    target.agreeContentTv = null;

    // Removing the listeners stops late clicks from reaching an activity whose bindings are gone.
    checkAgreeClickView.setOnClickListener(null);
    checkAgreeClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    checkClickView.setOnClickListener(null);
    checkClickView = null;
  }
}
