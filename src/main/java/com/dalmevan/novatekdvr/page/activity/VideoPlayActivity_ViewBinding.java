/*
 * Connects the views of the video play screen's layout to fields of VideoPlayActivity and sends
 * clicks from fifteen views to that activity's single onClick method, then undoes both on unbind.
 * The constructor looks up each view by resource id under a root view; a missing id or a view of
 * the wrong class throws, and the quoted description names the field or method that needed it.
 * Every view that gets a click listener is also kept in a field of this object, so unbind can
 * detach the listener later. unbind may run only once per binding, because it clears target first
 * and a second call finds it null.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.dalmevan.novatekdvr.R;
import com.nortano.tools.view.VideoViewer;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release every view reference
 * and click listener with one call.
 */
public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind; a null value marks the bindings as
   * already cleared.
   */
  private VideoPlayActivity target;

  /**
   * This field and the fourteen like it below exist only so unbind can remove the click listener
   * from the same view it was set on.
   */
  private View shareFlView;

  private View playIconView;

  private View playNormalView;

  private View playFullscreenView;

  private View downloadFullscreenView;

  private View filmEditFullscreenView;

  private View shareFullscreenView;

  private View fullscreenToggleView;

  private View fullscreenBackView;

  /**
   * The last, next, second and delete views have no field on the activity, so these references are
   * the only handle kept on them.
   */
  private View lastNormalView;

  private View nextNormalView;

  private View secondView;

  private View deleteView;

  private View lastFullscreenView;

  private View nextFullscreenView;

  /**
   * Uses the window's decor view as the search root, which covers the whole activity window; the
   * layout must already be set, or the required lookups find nothing and throw.
   */
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches beneath source, so any root that contains all the listed ids works, not
   * just the decor view.
   */
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the exception message if R.id.fl_share is
    // absent under source.
    view = Utils.findRequiredView(source, R.id.fl_share, "field 'shareFl' and method 'onClick'");
    // castView throws instead of returning null when the found view is not a FrameLayout, so a
    // wrong layout fails here rather than later in the activity.
    target.shareFl = Utils.castView(view, R.id.fl_share, "field 'shareFl'", FrameLayout.class);
    shareFlView = view;
    // DebouncingOnClickListener ignores a click that comes right after another debounced click,
    // before the main thread resets its shared flag, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the activity must tell the
        // views apart by v.getId(); the listener captures the final parameter target, not
        // this.target.
        target.onClick(v);
      }
    });
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'secondTv'", TextView.class);
    target.nameNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_name_normal, "field 'nameNormalTv'", TextView.class);
    target.nameFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_name_fullscreen, "field 'nameFullscreenTv'", TextView.class);
    // The player is bound as a field only; it gets no click listener here.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_viewer_player, "field 'mVideoView'", VideoViewer.class);
    view = Utils.findRequiredView(source, R.id.iv_play_icon, "field 'playIconIv' and method 'onClick'");
    target.playIconIv = Utils.castView(view, R.id.iv_play_icon, "field 'playIconIv'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mask is stored as a plain View, so no type check is done on it.
    target.maskView = Utils.findRequiredView(source, R.id.view_mask, "field 'maskView'");
    target.currentTimeNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_current_time_normal, "field 'currentTimeNormalTv'", TextView.class);
    target.currentTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_current_time_fullscreen, "field 'currentTimeFullscreenTv'", TextView.class);
    target.totalTimeNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_normal, "field 'totalTimeNormalTv'", TextView.class);
    target.totalTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_fullscreen, "field 'totalTimeFullscreenTv'", TextView.class);
    target.progressNormalSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress_normal, "field 'progressNormalSeekBar'", SeekBar.class);
    target.progressFullscreenSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress_fullscreen, "field 'progressFullscreenSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_normal, "field 'playNormalIv' and method 'onClick'");
    target.playNormalIv = Utils.castView(view, R.id.iv_play_normal, "field 'playNormalIv'", ImageView.class);
    playNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_fullscreen, "field 'playFullscreenIv' and method 'onClick'");
    target.playFullscreenIv = Utils.castView(view, R.id.iv_play_fullscreen, "field 'playFullscreenIv'", ImageView.class);
    playFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_fullscreen, "field 'downloadFullscreenIv' and method 'onClick'");
    target.downloadFullscreenIv = Utils.castView(view, R.id.iv_download_fullscreen, "field 'downloadFullscreenIv'", ImageView.class);
    downloadFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_film_edit_fullscreen, "field 'filmEditFullscreenIv' and method 'onClick'");
    target.filmEditFullscreenIv = Utils.castView(view, R.id.iv_film_edit_fullscreen, "field 'filmEditFullscreenIv'", ImageView.class);
    filmEditFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_fullscreen, "field 'shareFullscreenIv' and method 'onClick'");
    target.shareFullscreenIv = Utils.castView(view, R.id.iv_share_fullscreen, "field 'shareFullscreenIv'", ImageView.class);
    shareFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fullscreen_toggle, "field 'fullscreenToggleIv' and method 'onClick'");
    target.fullscreenToggleIv = Utils.castView(view, R.id.iv_fullscreen_toggle, "field 'fullscreenToggleIv'", ImageView.class);
    fullscreenToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'fullscreenBackIv' and method 'onClick'");
    target.fullscreenBackIv = Utils.castView(view, R.id.iv_back_fullscreen, "field 'fullscreenBackIv'", ImageView.class);
    fullscreenBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here to the map view are layout containers bound without listeners; the
    // activity uses them through its own fields.
    target.fullScreenRl = Utils.findRequiredViewAsType(source, R.id.rl_full_screen, "field 'fullScreenRl'", RelativeLayout.class);
    target.fullscreenPlayerFl = Utils.findRequiredViewAsType(source, R.id.fl_player_fullsrceen, "field 'fullscreenPlayerFl'", FrameLayout.class);
    target.normalPlayerFl = Utils.findRequiredViewAsType(source, R.id.fl_player_normal, "field 'normalPlayerFl'", FrameLayout.class);
    target.mapViewNormalFl = Utils.findRequiredViewAsType(source, R.id.fl_map_view_normal, "field 'mapViewNormalFl'", FrameLayout.class);
    target.mapViewFullscreenFl = Utils.findRequiredViewAsType(source, R.id.fl_map_view_fullscreen, "field 'mapViewFullscreenFl'", FrameLayout.class);
    // Last of the field bindings; after this, only views that carry a click handler and no
    // activity field are looked up.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    // The description names only the method, because the view is needed just to attach the
    // listener and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_last_normal, "method 'onClick'");
    lastNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_normal, "method 'onClick'");
    nextNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fl_second is a different view from the secondTv text field bound earlier; only its click
    // reaches the activity.
    view = Utils.findRequiredView(source, R.id.fl_second, "method 'onClick'");
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_fullscreen, "method 'onClick'");
    lastFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The final lookup; if any earlier required view was missing, the constructor has already
    // thrown and no later listeners were attached.
    view = Utils.findRequiredView(source, R.id.iv_next_fullscreen, "method 'onClick'");
    nextFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the activity's view fields and detaches every listener; the activity can no longer
   * use those fields once this returns.
   */
  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before any other work, so a repeated call
    // throws at the next check and does not run the clearing twice.
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor set on the activity, the same twenty-six in the
    // same order, so the activity keeps no reference to the layout.
    target.shareFl = null;
    target.secondTv = null;
    target.nameNormalTv = null;
    target.nameFullscreenTv = null;
    target.mVideoView = null;
    target.playIconIv = null;
    target.maskView = null;
    target.currentTimeNormalTv = null;
    target.currentTimeFullscreenTv = null;
    target.totalTimeNormalTv = null;
    target.totalTimeFullscreenTv = null;
    target.progressNormalSeekBar = null;
    target.progressFullscreenSeekBar = null;
    target.playNormalIv = null;
    target.playFullscreenIv = null;
    target.downloadFullscreenIv = null;
    target.filmEditFullscreenIv = null;
    target.shareFullscreenIv = null;
    target.fullscreenToggleIv = null;
    target.fullscreenBackIv = null;
    target.fullScreenRl = null;
    target.fullscreenPlayerFl = null;
    target.normalPlayerFl = null;
    target.mapViewNormalFl = null;
    target.mapViewFullscreenFl = null;
    target.mapView = null;

    // Detaching is required even after target is nulled: each anonymous listener holds its own
    // reference to the activity, so a view that outlives it would keep the activity reachable.
    shareFlView.setOnClickListener(null);
    shareFlView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
    playNormalView.setOnClickListener(null);
    playNormalView = null;
    playFullscreenView.setOnClickListener(null);
    playFullscreenView = null;
    downloadFullscreenView.setOnClickListener(null);
    downloadFullscreenView = null;
    filmEditFullscreenView.setOnClickListener(null);
    filmEditFullscreenView = null;
    shareFullscreenView.setOnClickListener(null);
    shareFullscreenView = null;
    fullscreenToggleView.setOnClickListener(null);
    fullscreenToggleView = null;
    fullscreenBackView.setOnClickListener(null);
    fullscreenBackView = null;
    lastNormalView.setOnClickListener(null);
    lastNormalView = null;
    nextNormalView.setOnClickListener(null);
    nextNormalView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    lastFullscreenView.setOnClickListener(null);
    lastFullscreenView = null;
    // Covers the last of the fifteen listener views; a view added to the constructor needs a
    // matching pair of lines here, or its listener stays attached.
    nextFullscreenView.setOnClickListener(null);
    nextFullscreenView = null;
  }
}
