/*
 * Binds the views of a video player screen's layout to fields on BaseVideoPlayerActivity and
 * routes clicks on sixteen of them to the activity's single onClick method. The constructor looks
 * up each view by resource id under a root view, casts it to the field's declared type, and
 * attaches a DebouncingOnClickListener to each clickable one. The clickable views are also kept in
 * private fields here so that unbind can detach their listeners later. unbind is meant to be
 * called once: it nulls the activity's view fields and clears each listener, and a second call
 * throws.
 */
package com.dalmevan.novatekdvr.page.activity.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class BaseVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value doubles as the marker that the
   * bindings were already released.
   */
  private BaseVideoPlayerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. For the six click-only views bound
   * further down, which have no field on the activity, this is the sole reference to them.
   */
  private View shareFlClickView;

  private View playIconIvClickView;

  private View playNormalIvClickView;

  private View playFullscreenIvClickView;

  private View downloadFullscreenIvClickView;

  private View filmEditFullscreenIvClickView;

  private View shareFullscreenIvClickView;

  private View fullscreenToggleIvClickView;

  private View fullscreenBackIvClickView;

  private View fullscreenPlayerFlClickView;

  private View lastNormalClickView;

  private View nextNormalClickView;

  private View secondClickView;

  private View deleteClickView;

  private View lastFullscreenClickView;

  private View nextFullscreenClickView;

  /**
   * Searches the activity window's decor view, so every id below must exist in the activity's
   * inflated content. If the layout is not set yet, the first required lookup throws.
   */
  public BaseVideoPlayerActivity_ViewBinding(BaseVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller choose a different root view to search. The target is declared final so each
   * anonymous listener can capture it and forward clicks to it.
   */
  public BaseVideoPlayerActivity_ViewBinding(final BaseVideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted description is used only to name the field in that error
    // message.
    target.toolBarRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'toolBarRl'", RelativeLayout.class);
    // For views that take both a field and a click handler, the raw View is found first and then
    // cast separately. This keeps the uncast reference for the listener and for the click-view
    // field.
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'shareFl' and method 'onClick'");
    target.shareFl = Utils.castView(view, R.id.fl_share, "field 'shareFl'", FrameLayout.class);
    shareFlClickView = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives while an earlier one,
    // from any of its instances, is still pending. A quick double tap across two of these buttons
    // therefore delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this class forwards to the same onClick. The activity has to tell the
        // source apart by the clicked view, typically by its id.
        target.onClick(clickedView);
      }
    });
    target.gpsFl = Utils.findRequiredViewAsType(source, R.id.fl_gps, "field 'gpsFl'", FrameLayout.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'secondTv'", TextView.class);
    target.nameNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_name_normal, "field 'nameNormalTv'", TextView.class);
    target.nameFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_name_fullscreen, "field 'nameFullscreenTv'", TextView.class);
    target.playerFl = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'playerFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_icon, "field 'playIconIv' and method 'onClick'");
    target.playIconIv = Utils.castView(view, R.id.iv_play_icon, "field 'playIconIv'", ImageView.class);
    playIconIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.progressNormalRl = Utils.findRequiredViewAsType(source, R.id.rl_progress_normal, "field 'progressNormalRl'", RelativeLayout.class);
    target.currentTimeNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_current_time_normal, "field 'currentTimeNormalTv'", TextView.class);
    target.currentTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_current_time_fullscreen, "field 'currentTimeFullscreenTv'", TextView.class);
    target.totalTimeNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_normal, "field 'totalTimeNormalTv'", TextView.class);
    target.totalTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_fullscreen, "field 'totalTimeFullscreenTv'", TextView.class);
    target.progressNormalSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress_normal, "field 'progressNormalSeekBar'", SeekBar.class);
    target.progressFullscreenSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress_fullscreen, "field 'progressFullscreenSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_normal, "field 'playNormalIv' and method 'onClick'");
    target.playNormalIv = Utils.castView(view, R.id.iv_play_normal, "field 'playNormalIv'", ImageView.class);
    playNormalIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_fullscreen, "field 'playFullscreenIv' and method 'onClick'");
    target.playFullscreenIv = Utils.castView(view, R.id.iv_play_fullscreen, "field 'playFullscreenIv'", ImageView.class);
    playFullscreenIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // optionsLL is bound for display only, with no listener. The download, film edit and share
    // icons that follow each get their own handler.
    target.optionsLL = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'optionsLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_download_fullscreen, "field 'downloadFullscreenIv' and method 'onClick'");
    target.downloadFullscreenIv = Utils.castView(view, R.id.iv_download_fullscreen, "field 'downloadFullscreenIv'", ImageView.class);
    downloadFullscreenIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_film_edit_fullscreen, "field 'filmEditFullscreenIv' and method 'onClick'");
    target.filmEditFullscreenIv = Utils.castView(view, R.id.iv_film_edit_fullscreen, "field 'filmEditFullscreenIv'", ImageView.class);
    filmEditFullscreenIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_fullscreen, "field 'shareFullscreenIv' and method 'onClick'");
    target.shareFullscreenIv = Utils.castView(view, R.id.iv_share_fullscreen, "field 'shareFullscreenIv'", ImageView.class);
    shareFullscreenIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fullscreen_toggle, "field 'fullscreenToggleIv' and method 'onClick'");
    target.fullscreenToggleIv = Utils.castView(view, R.id.iv_fullscreen_toggle, "field 'fullscreenToggleIv'", ImageView.class);
    fullscreenToggleIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The fullscreen back icon shares the same onClick entry point as every other control. Only
    // the activity's handling decides what "back" does here.
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'fullscreenBackIv' and method 'onClick'");
    target.fullscreenBackIv = Utils.castView(view, R.id.iv_back_fullscreen, "field 'fullscreenBackIv'", ImageView.class);
    fullscreenBackIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.fullScreenRl = Utils.findRequiredViewAsType(source, R.id.rl_full_screen, "field 'fullScreenRl'", RelativeLayout.class);
    // The resource id is matched exactly as written. Renaming the id in the layout without
    // changing it here makes this lookup throw at construction.
    view = Utils.findRequiredView(source, R.id.fl_player_fullsrceen, "field 'fullscreenPlayerFl' and method 'onClick'");
    target.fullscreenPlayerFl = Utils.castView(view, R.id.fl_player_fullsrceen, "field 'fullscreenPlayerFl'", FrameLayout.class);
    fullscreenPlayerFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.normalPlayerFl = Utils.findRequiredViewAsType(source, R.id.fl_player_normal, "field 'normalPlayerFl'", FrameLayout.class);
    target.fullscreenTopBarRl = Utils.findRequiredViewAsType(source, R.id.rl_fullscreen_top_bar, "field 'fullscreenTopBarRl'", RelativeLayout.class);
    target.fullscreenBottomBarRl = Utils.findRequiredViewAsType(source, R.id.rl_fullscreen_bottom_bar, "field 'fullscreenBottomBarRl'", RelativeLayout.class);
    target.mapViewNormalFl = Utils.findRequiredViewAsType(source, R.id.fl_map_view_normal, "field 'mapViewNormalFl'", FrameLayout.class);
    target.mapViewFullscreenFl = Utils.findRequiredViewAsType(source, R.id.fl_map_view_fullscreen, "field 'mapViewFullscreenFl'", FrameLayout.class);
    // Click-only binding: there is no activity field for this view, so the description mentions
    // just the method. The view is kept only in lastNormalClickView.
    view = Utils.findRequiredView(source, R.id.iv_last_normal, "method 'onClick'");
    lastNormalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_normal, "method 'onClick'");
    nextNormalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // fl_second is the clickable container here, while the text inside it is bound separately as
    // secondTv earlier in the constructor.
    view = Utils.findRequiredView(source, R.id.fl_second, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The delete container is another click-only view. Which item it acts on is left entirely to
    // the activity's onClick.
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onClick'");
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_fullscreen, "method 'onClick'");
    lastFullscreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_fullscreen, "method 'onClick'");
    nextFullscreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared. The rest of the method still
    // reaches the activity, and any later call sees null.
    BaseVideoPlayerActivity target = this.target;
    // Guards against double release. A second unbind throws instead of nulling fields on an
    // activity that may since have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Any activity code that
    // touches these fields after unbind will hit a NullPointerException.
    target.toolBarRl = null;
    target.shareFl = null;
    target.gpsFl = null;
    target.secondTv = null;
    target.nameNormalTv = null;
    target.nameFullscreenTv = null;
    target.playerFl = null;
    target.playIconIv = null;
    target.progressNormalRl = null;
    target.currentTimeNormalTv = null;
    target.currentTimeFullscreenTv = null;
    target.totalTimeNormalTv = null;
    target.totalTimeFullscreenTv = null;
    target.progressNormalSeekBar = null;
    target.progressFullscreenSeekBar = null;
    target.playNormalIv = null;
    target.playFullscreenIv = null;
    target.optionsLL = null;
    target.downloadFullscreenIv = null;
    target.filmEditFullscreenIv = null;
    target.shareFullscreenIv = null;
    target.fullscreenToggleIv = null;
    target.fullscreenBackIv = null;
    target.fullScreenRl = null;
    target.fullscreenPlayerFl = null;
    target.normalPlayerFl = null;
    target.fullscreenTopBarRl = null;
    target.fullscreenBottomBarRl = null;
    target.mapViewNormalFl = null;
    target.mapViewFullscreenFl = null;

    // Each anonymous listener holds the target. Clearing it removes the path from the views back
    // to the activity, and nulling the field drops this object's own view reference.
    shareFlClickView.setOnClickListener(null);
    shareFlClickView = null;
    playIconIvClickView.setOnClickListener(null);
    playIconIvClickView = null;
    playNormalIvClickView.setOnClickListener(null);
    playNormalIvClickView = null;
    playFullscreenIvClickView.setOnClickListener(null);
    playFullscreenIvClickView = null;
    downloadFullscreenIvClickView.setOnClickListener(null);
    downloadFullscreenIvClickView = null;
    filmEditFullscreenIvClickView.setOnClickListener(null);
    filmEditFullscreenIvClickView = null;
    shareFullscreenIvClickView.setOnClickListener(null);
    shareFullscreenIvClickView = null;
    fullscreenToggleIvClickView.setOnClickListener(null);
    fullscreenToggleIvClickView = null;
    fullscreenBackIvClickView.setOnClickListener(null);
    fullscreenBackIvClickView = null;
    fullscreenPlayerFlClickView.setOnClickListener(null);
    fullscreenPlayerFlClickView = null;
    // These six views have no activity field, so clearing their listener and the field here is the
    // only cleanup they get.
    lastNormalClickView.setOnClickListener(null);
    lastNormalClickView = null;
    nextNormalClickView.setOnClickListener(null);
    nextNormalClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    lastFullscreenClickView.setOnClickListener(null);
    lastFullscreenClickView = null;
    nextFullscreenClickView.setOnClickListener(null);
    nextFullscreenClickView = null;
  }
}
