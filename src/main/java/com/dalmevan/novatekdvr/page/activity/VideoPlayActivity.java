/*
 * Plays one video file, taken from either the connected recorder ("FILE_FROM_DEVICE") or local
 * storage ("FILE_FROM_LOCAL"), and for local files draws its GPS track on a map with a marker that
 * follows playback progress. Player events arrive as messages on mCameraStatusHandler, which keeps
 * the play buttons, both seek bars and both time labels in step, while the flags isBuffering,
 * isLoadingGPSInfo and isChangeOrientation decide who may dismiss the loading dialog. A rotation
 * re-parents the player, mask, play icon and map between portrait and landscape containers, pauses
 * playback and resumes it after a delay. The GPS track comes from a MediaCodecThread started in
 * getGpsInfo and arrives through the EventBus tag handled by onGpsListReturn. Device files can be
 * downloaded after a confirmation and a storage-permission check, any file can be deleted, and
 * previous/next step through fileDataList by file name.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.bean.GPSInfo;
import com.dalmevan.novatekdvr.utils.mediacodec.MediaCodecThread;
import com.nortano.map.utils.GPS;
import com.nortano.map.utils.GPSConverterUtils;
import com.nortano.tools.task.DownloadFileFromURL;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.CustomDialogUtil;
import com.nortano.tools.util.DensityUtil;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.nortano.tools.view.VideoViewer;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Two parallel sets of controls exist, a normal (portrait) set and a fullscreen (landscape) set;
 * state changes update both so whichever is visible stays current.
 */
public class VideoPlayActivity extends BaseActivity {

    /**
     * Landscape root: visible only when not portrait, and the view that receives the system UI
     * flags from putSystemUiFlag.
     */
    @BindView(R.id.rl_full_screen)
    protected RelativeLayout fullScreenRl;
    /**
     * Covers the video while it is being re-attached or buffered; hidden again by the
     * buffering-finished or video-output-ready messages.
     */
    @BindView(R.id.view_mask)
    protected View maskView;
    /**
     * Moved between normalPlayerFl and fullscreenPlayerFl on each rotation rather than being
     * duplicated.
     */
    @BindView(R.id.video_viewer_player)
    protected VideoViewer mVideoView;
    /**
     * Large play overlay, shown whenever playback is stopped, finished or buffering.
     */
    @BindView(R.id.iv_play_icon)
    protected ImageView playIconIv;
    @BindView(R.id.seek_bar_progress_normal)
    protected SeekBar progressNormalSeekBar;
    @BindView(R.id.seek_bar_progress_fullscreen)
    protected SeekBar progressFullscreenSeekBar;
    @BindView(R.id.tv_current_time_normal)
    protected TextView currentTimeNormalTv;
    @BindView(R.id.tv_total_time_normal)
    protected TextView totalTimeNormalTv;
    @BindView(R.id.tv_current_time_fullscreen)
    protected TextView currentTimeFullscreenTv;
    @BindView(R.id.tv_total_time_fullscreen)
    protected TextView totalTimeFullscreenTv;
    @BindView(R.id.iv_play_normal)
    protected ImageView playNormalIv;
    @BindView(R.id.iv_play_fullscreen)
    protected ImageView playFullscreenIv;
    @BindView(R.id.tv_name_normal)
    protected TextView nameNormalTv;
    @BindView(R.id.tv_name_fullscreen)
    protected TextView nameFullscreenTv;
    /**
     * Shown only for local files; share is also refused in onClick for any other source.
     */
    @BindView(R.id.fl_share)
    protected FrameLayout shareFl;
    /**
     * Label of the fl_second button, relabelled "download" for device files; the click handler
     * chooses download or cut accordingly.
     */
    @BindView(R.id.tv_second)
    protected TextView secondTv;
    /**
     * Re-parented into normalPlayerFl on each switch to portrait; disabled by orientationToggle
     * until the delayed resume in orientationChangeViews.
     */
    @BindView(R.id.iv_fullscreen_toggle)
    protected ImageView fullscreenToggleIv;
    @BindView(R.id.iv_back_fullscreen)
    protected ImageView fullscreenBackIv;
    @BindView(R.id.iv_share_fullscreen)
    protected ImageView shareFullscreenIv;
    @BindView(R.id.iv_film_edit_fullscreen)
    protected ImageView filmEditFullscreenIv;
    @BindView(R.id.iv_download_fullscreen)
    protected ImageView downloadFullscreenIv;
    @BindView(R.id.fl_player_normal)
    protected FrameLayout normalPlayerFl;
    @BindView(R.id.fl_player_fullsrceen)
    protected FrameLayout fullscreenPlayerFl;
    /**
     * Re-parented between mapViewNormalFl and mapViewFullscreenFl on rotation; its size is set
     * separately by initMapView.
     */
    @BindView(R.id.map_view)
    protected TextureMapView mapView;
    @BindView(R.id.fl_map_view_normal)
    protected FrameLayout mapViewNormalFl;
    @BindView(R.id.fl_map_view_fullscreen)
    protected FrameLayout mapViewFullscreenFl;

    /**
     * Last total duration seen by a progress update; on playback finish it is reused instead of
     * being read from the player again.
     */
    private long totalTime;
    /**
     * Set by the first "prepared" message and cleared on "playback finished"; onResume and onPause
     * only touch the player while it is set.
     */
    private boolean isPrepareFinish = false;
    /**
     * True between the buffering and buffering-finished messages; while set, play/pause clicks
     * show a toast instead of toggling.
     */
    private boolean isBuffering = false;
    private boolean isPlayFinish = false;
    /**
     * True from getGpsInfo until onGpsListReturn; while set, buffering-finished pauses the player
     * and leaves the loading dialog up.
     */
    private boolean isLoadingGPSInfo = false;
    /**
     * Set at the start of every rotation and cleared only by the delayed video-output-ready
     * handling, so the loading dialog survives the re-layout.
     */
    private boolean isChangeOrientation = false;
    private boolean isWifiConnect = false;
    /**
     * True from download() until onDownloadFinish; blocks a second download and any delete
     * meanwhile.
     */
    private boolean isDownloading = false;

    private FileData fileData;
    /**
     * Compared against "FILE_FROM_DEVICE" and "FILE_FROM_LOCAL"; any other value skips every
     * source-specific branch in this class.
     */
    private String fileFrom;
    /**
     * Navigation list for previous/next, searched by file name in getFileIndex.
     */
    private ArrayList<FileData> fileDataList;
    private DownloadFileFromURL downloadTask;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1113;

    private MediaCodecThread thread;

    /**
     * The extra keys here must match those read in initView; fileData and the list travel as
     * Serializable extras and are read back with getSerializableExtra.
     */
    public static Intent initIntent(Context context, FileData fileData, String fileFrom, ArrayList<FileData> fileDataList) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("fileData", fileData);
        intent.putExtra("fileFrom", fileFrom);
        intent.putExtra("fileDataList", fileDataList);
        return intent;
    }

    /**
     * Map controller taken from mapView in initView; cleared and redrawn by mapDrawLine for each
     * track.
     */
    protected BaiduMap baiduMap;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_play;
    }

    /**
     * Reads the launch extras, then configures which buttons the source allows; the seek-bar
     * listener is attached once here and shared by both bars.
     */
    @Override
    protected void initView() {
        super.initView();
        fileData = (FileData) getIntent().getSerializableExtra("fileData");
        fileFrom = getIntent().getStringExtra("fileFrom");
        fileDataList = (ArrayList<FileData>) getIntent().getSerializableExtra("fileDataList");
        setLeftBtnVisible(View.VISIBLE);

        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);

        // Device files may only be downloaded, so edit and share are hidden and the second button
        // becomes a download button.
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            setTitleStr(getString(R.string.device_file));
            downloadFullscreenIv.setVisibility(View.VISIBLE);
            filmEditFullscreenIv.setVisibility(View.GONE);
            shareFullscreenIv.setVisibility(View.GONE);
            shareFl.setVisibility(View.GONE);
            secondTv.setText(R.string.download);
            secondTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_download_gray, 0, 0, 0);
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            setTitleStr(getString(R.string.local_file));
            downloadFullscreenIv.setVisibility(View.GONE);
            filmEditFullscreenIv.setVisibility(View.VISIBLE);
            shareFullscreenIv.setVisibility(View.VISIBLE);
            shareFl.setVisibility(View.VISIBLE);
        }
        initVideoProgressSeekBar();
    }

    /**
     * Starts loading the file given in the intent; initFileData does nothing if that extra was
     * absent.
     */
    @Override
    protected void initData() {
        super.initData();
        initFileData();
    }

    /**
     * Resumes only after the player has reported "prepared", so a player still preparing is left
     * alone; the map view gets the lifecycle call too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPrepareFinish) mVideoView.resumePlay(true);
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPrepareFinish) mVideoView.pausePlay(true);
        mapView.onPause();
    }

    /**
     * Releases the player and the map view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.releasePlayer();
        mapView.onDestroy();
    }

    /**
     * In landscape, back rotates to portrait instead of leaving the screen; the title-bar back
     * button below does the same.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLeftBtnClick() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onLeftBtnClick();
        }
    }

    /**
     * Every orientation other than portrait, undefined included, is handled as landscape.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationChangeViews(true);
        } else {
            orientationChangeViews(false);
        }
    }

    /**
     * Moves the player, mask, play icon and map into the containers for the new orientation,
     * pauses playback, then after a source-dependent delay resizes the map and resumes. The
     * loading dialog is shown only if video was playing; it is dismissed once the delayed
     * video-output-ready handling clears isChangeOrientation.
     */
    private void orientationChangeViews(final boolean isPortrait) {
        if (mVideoView.isPlaying()) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        }
        isChangeOrientation = true;
        fullScreenRl.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        // Both containers are emptied first because a view can have only one parent; adding a view
        // that still has a parent throws IllegalStateException.
        fullscreenPlayerFl.removeAllViews();
        normalPlayerFl.removeAllViews();
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Portrait uses a fixed 210 dp tall player; landscape fills the fullscreen container.
        layoutParams.height = isPortrait ? DensityUtil.dip2px(getActivityForNotNull(), 210) : ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(layoutParams);
        // Paused before being detached; the delayed runnable below resumes it.
        mVideoView.pausePlay(true);
        ViewGroup videoViewLastP = (ViewGroup) mVideoView.getParent();
        if (videoViewLastP != null) videoViewLastP.removeView(mVideoView);

        ViewGroup.LayoutParams maskLayoutParams = maskView.getLayoutParams();
        maskLayoutParams.height = isPortrait ? DensityUtil.dip2px(getActivityForNotNull(), 210) : ViewGroup.LayoutParams.MATCH_PARENT;
        maskView.setLayoutParams(maskLayoutParams);
        // Mask is shown over the re-attached surface until buffering-finished or
        // video-output-ready hides it.
        maskView.setVisibility(View.VISIBLE);
        ViewGroup maskViewLastP = (ViewGroup) maskView.getParent();
        if (maskViewLastP != null) maskViewLastP.removeView(maskView);

        ViewGroup playIconLastP = (ViewGroup) playIconIv.getParent();
        if (playIconLastP != null) playIconLastP.removeView(playIconIv);
        playIconIv.setImageResource(isPortrait ? R.mipmap.icon_play_large : R.mipmap.icon_play_large_fullscreen);
        // Add order sets the z-order: video at the bottom, then the mask, then the play icon on
        // top.
        if (isPortrait) {
            normalPlayerFl.addView(mVideoView);
            normalPlayerFl.addView(maskView);
            normalPlayerFl.addView(playIconIv);
        } else {
            fullscreenPlayerFl.addView(mVideoView);
            fullscreenPlayerFl.addView(maskView);
            fullscreenPlayerFl.addView(playIconIv);
        }

        ViewGroup mapViewLastP = (ViewGroup) mapView.getParent();
        if (mapViewLastP != null) mapViewLastP.removeView(mapView);
        if (isPortrait) {
            mapViewNormalFl.addView(mapView);
        } else {
            mapViewFullscreenFl.addView(mapView);
        }

        // Only portrait re-adds the toggle. Once it sits in normalPlayerFl, a later landscape
        // switch detaches it through removeAllViews, so in landscape only the fullscreen back
        // button rotates back.
        if (isPortrait) {
            ViewGroup fullscreenToggleIvLastP = (ViewGroup) fullscreenToggleIv.getParent();
            if (fullscreenToggleIvLastP != null)
                fullscreenToggleIvLastP.removeView(fullscreenToggleIv);
            normalPlayerFl.addView(fullscreenToggleIv);
        }

        putSystemUiFlag(isPortrait);

        // Device files wait 0 ms then 1200 ms before resuming (1200 ms in all); local files wait
        // 300 ms then 500 ms (800 ms in all).
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initMapView(isPortrait);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoView.resumePlay(true);
                        // Re-enables the buttons that orientationToggle disabled, so repeated taps
                        // cannot start a second rotation mid-way.
                        fullscreenToggleIv.setEnabled(true);
                        fullscreenBackIv.setEnabled(true);
                    }
                }, "FILE_FROM_DEVICE".equals(fileFrom) ? 1200 : 500);
            }
        }, "FILE_FROM_DEVICE".equals(fileFrom) ? 0 : 300);
    }

    /**
     * Portrait keeps the system bars visible but lays content out beneath them; landscape hides
     * status and navigation bars, and IMMERSIVE keeps them hidden until the user swipes. Reapplied
     * from several playback messages as well as on rotation.
     */
    private void putSystemUiFlag(boolean isPortrait) {
        fullScreenRl.setSystemUiVisibility(isPortrait ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN :
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Locks the requested orientation to the opposite of the current one; the resulting
     * configuration change reaches onConfigurationChanged, which re-lays out the views.
     */
    private void orientationToggle() {
        fullscreenToggleIv.setEnabled(false);
        fullscreenBackIv.setEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Both seek bars share one listener that treats progress as a percentage of getTotalTime.
     * Dragging only updates the time labels; the actual seek happens when the touch ends.
     */
    private void initVideoProgressSeekBar() {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            // Source of the most recent progress change; onStopTrackingTouch seeks only if that
            // change came from the user, and a putTimeContent update arriving mid-drag resets it.
            boolean isFromUser = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                isFromUser = fromUser;
                if (fromUser) {
                    // Example: total 90000 with progress 40 shows 40 × 90000 / 100 = 36000.
                    currentTimeNormalTv.setText(Constants.getMediaTime((int) (progress * mVideoView.getTotalTime() / 100)));
                    currentTimeFullscreenTv.setText(Constants.getMediaTime((int) (progress * mVideoView.getTotalTime() / 100)));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // No seek without a known duration or when the media player reports the stream is
                // not seekable.
                if (mVideoView.getTotalTime() == 0) return;
                if (!mVideoView.getMediaPlayer().isSeekable()) return;
                // Same percentage rule as the labels; the clamp keeps the target at or below the
                // total duration.
                long seekTime = mVideoView.getTotalTime() * seekBar.getProgress() / 100;
                if (seekTime > mVideoView.getTotalTime()) {
                    seekTime = (int) mVideoView.getTotalTime();
                }
                if (isFromUser) {
                    mVideoView.getMediaPlayer().setTime(seekTime);
                }
            }
        };
        progressNormalSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        progressFullscreenSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Hides both map containers for every file; only mapDrawLine shows them again, and only when a
     * track has points. Device files and a null fileData return here, so their map stays hidden.
     */
    private void getGpsInfo() {
        mapViewNormalFl.setVisibility(View.GONE);
        mapViewFullscreenFl.setVisibility(View.GONE);
        if (fileData == null || !"FILE_FROM_LOCAL".equals(fileFrom)) return;
        isLoadingGPSInfo = true;
        DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));

        // Decodes the GPS data from the file in the background; the resulting list is received by
        // onGpsListReturn.
        thread = new MediaCodecThread(fileData.getUrl());
        thread.start();
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread. Dispatches on
     * msg.arg1, using the codes named in the case comments below.
     */
    public Handler mCameraStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Marks buffering and shows the paused look until buffering-finished.
                case 1006: // buffering
                    isBuffering = true;
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));
                    LogUtil.e("MSG_VIDEOVIEWER_BUFFER");
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    break;
                case 1008: // buffering finished
                    isBuffering = false;
                    LogUtil.e("MSG_VIDEOVIEWER_BUFFER_FINISH");
                    // The GPS-loading and rotation paths dismiss the dialog themselves, so it is
                    // kept while either is in progress.
                    if (!isLoadingGPSInfo && !isChangeOrientation)
                        DialogUtil.dismissLoadingDialog();
                    // Holds playback paused until the GPS track arrives; onGpsListReturn resumes
                    // it.
                    if (isLoadingGPSInfo) {
                        mVideoView.pausePlay(false);
                    } else {
                        playIconIv.setVisibility(View.GONE);
                        playNormalIv.setSelected(true);
                        playFullscreenIv.setSelected(true);
                    }
                    maskView.setVisibility(View.GONE);
                    putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    break;
                case 1002: // prepared
                    LogUtil.e(isPrepareFinish + "getTotalTime:" + mVideoView.getTotalTime());
                    // Only the first "prepared" of a playback is handled; "playback finished"
                    // clears the flag so a replay sets the totals again.
                    if (!isPrepareFinish) {
                        isPrepareFinish = true;
                        isPlayFinish = false;
                        totalTimeNormalTv.setText(Constants.getMediaTime((int) mVideoView.getTotalTime()));
                        totalTimeFullscreenTv.setText(Constants.getMediaTime((int) mVideoView.getTotalTime()));
                        putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    }
                    break;
                case 1003: // started
                    LogUtil.e("MSG_VIDEOVIEWER_START");
                    // During buffering a "started" message leaves the paused look;
                    // buffering-finished switches it instead.
                    if (!isBuffering) {
                        playIconIv.setVisibility(View.GONE);
                        playNormalIv.setSelected(true);
                        playFullscreenIv.setSelected(true);
                        putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    }
                    break;
                case 1004: // playing progress
                    putTimeContent(false);
                    break;
                case 1005: // stopped
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    break;
                // Resets isPrepareFinish and forces the bars to 100 and the label to the full
                // duration through putTimeContent(true).
                case 1001: // playback finished
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    isPrepareFinish = false;
                    isPlayFinish = true;
                    putTimeContent(true);
                    break;
                case 1007: // video output ready
                    // The 600 ms delay gives the re-attached surface time before the mask is
                    // dropped; this is the only place isChangeOrientation is cleared.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("MSG_VIDEOVIEWER_VOUT");
                            isChangeOrientation = false;
                            // Buttons are synced with the player's real state, because the
                            // rotation path may have resumed or left it paused.
                            if (!isBuffering && !isLoadingGPSInfo) {
                                DialogUtil.dismissLoadingDialog();
                                playIconIv.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
                                playNormalIv.setSelected(mVideoView.isPlaying());
                                playFullscreenIv.setSelected(mVideoView.isPlaying());
                                maskView.setVisibility(View.GONE);
                            }
                        }
                    }, 600);
                    break;
            }
        }
    };

    /**
     * Used at start-up and for previous/next. Shows the name, starts GPS loading, points the
     * player's messages at mCameraStatusHandler, then creates the player 100 ms later.
     */
    private void initFileData() {
        if (fileData == null) return;

        nameNormalTv.setText(fileData.getName());
        nameFullscreenTv.setText(fileData.getName());

        getGpsInfo();

        mVideoView.setHandler(mCameraStatusHandler);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes whether the source is the device and a larger value (1000 vs 350) for
                // device files; playToggle repeats the same arguments.
                mVideoView.createPlayer(fileData.getUrl(), "FILE_FROM_DEVICE".equals(fileFrom), "FILE_FROM_DEVICE".equals(fileFrom) ? 1000 : 350);

            }
        }, 100);
    }

    @OnClick({R.id.iv_play_icon, R.id.iv_play_normal, R.id.iv_play_fullscreen, R.id.iv_fullscreen_toggle, R.id.iv_back_fullscreen,
            R.id.iv_last_normal, R.id.iv_last_fullscreen, R.id.iv_next_normal, R.id.iv_next_fullscreen, R.id.iv_share_fullscreen,
            R.id.iv_film_edit_fullscreen, R.id.iv_download_fullscreen, R.id.fl_second, R.id.fl_delete, R.id.fl_share})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last_normal:
            case R.id.iv_last_fullscreen:
                // getFileIndex falls back to 0 for a name not in the list, so previous then
                // reports "first file".
                int lastIndex = getFileIndex() - 1;
                if (lastIndex < 0) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.first_file_hint));
                    return;
                }
                fileData = fileDataList.get(lastIndex);
                initFileData();
                break;
            case R.id.iv_next_normal:
            case R.id.iv_next_fullscreen:
                int nextIndex = getFileIndex() + 1;
                // Bounds-checked against the list size before indexing, mirroring the check for
                // previous.
                if (nextIndex >= fileDataList.size()) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.last_file_hint));
                    return;
                }
                fileData = fileDataList.get(nextIndex);
                initFileData();
                break;
            case R.id.iv_play_icon:
            case R.id.iv_play_normal:
            case R.id.iv_play_fullscreen:
                // Toggling is refused while buffering, since buffering-finished will change the
                // buttons anyway.
                if (isBuffering) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.is_buffering));
                    return;
                }
                playToggle();
                break;
            case R.id.iv_download_fullscreen:
                // In landscape, rotates back to portrait first and waits 300 ms before showing the
                // confirmation dialog.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationToggle();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkToDownload();
                        }
                    }, 300);
                } else {
                    checkToDownload();
                }
                break;
            case R.id.iv_share_fullscreen:
            case R.id.fl_share:
                // Only local files can be shared, even when the click comes from the fullscreen
                // icon.
                if (!"FILE_FROM_LOCAL".equals(fileFrom)) return;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationToggle();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.initShareVideoIntent(getActivityForNotNull(), fileData.getUrl());
                        }
                    }, 300);
                } else {
                    Constants.initShareVideoIntent(getActivityForNotNull(), fileData.getUrl());
                }
                break;
            case R.id.iv_film_edit_fullscreen:
                // The edit icon exists only in fullscreen, so this rotates back to portrait before
                // opening the cut screen 300 ms later.
                orientationToggle();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(VideoCutActivity.initIntent(getActivityForNotNull(), fileData.getName(), fileData.getUrl()));
                    }
                }, 300);
                break;
            case R.id.iv_fullscreen_toggle:
            case R.id.iv_back_fullscreen:
                orientationToggle();
                break;
            // The same button means download for device files and cut for everything else.
            case R.id.fl_second:
                if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                    checkToDownload();
                } else {
                    startActivity(VideoCutActivity.initIntent(getActivityForNotNull(), fileData.getName(), fileData.getUrl()));
                }
                break;
            // Deletion runs only after the confirm button of the dialog.
            case R.id.fl_delete:
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check),
                        getString(R.string.check_delete),
                        getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete();
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
        }
    }

    /**
     * Pauses when playing. Otherwise it resumes an existing media player, or, when getMediaPlayer
     * returns null, creates a new one with the same arguments as initFileData.
     */
    private void playToggle() {
        if (mVideoView.isPlaying()) {
            mVideoView.pausePlay(false);
        } else {
            if (mVideoView.getMediaPlayer() == null) {
                mVideoView.createPlayer(fileData.getUrl(), "FILE_FROM_DEVICE".equals(fileFrom), "FILE_FROM_DEVICE".equals(fileFrom) ? 1000 : 350);
            } else {
                mVideoView.resumePlay(false);
            }
        }
    }

    /**
     * Linear search by file name; the first match wins, and 0 is returned when nothing matches.
     */
    private int getFileIndex() {
        for (int i = 0; i < fileDataList.size(); i++) {
            if (fileDataList.get(i).getName().equals(fileData.getName())) return i;
        }
        return 0;
    }

    /**
     * Portrait lets the map fill its container; landscape shrinks it to a 175 × 110 dp inset.
     */
    private void initMapView(boolean isPortrait) {
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        layoutParams.width = isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(getActivityForNotNull(), 175);
        layoutParams.height = isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(getActivityForNotNull(), 110);
        mapView.setLayoutParams(layoutParams);
    }

    /**
     * Converted track per file name, keeping the first track seen for each name; every cached
     * track is drawn on each redraw, so tracks of files visited earlier stay on the map.
     */
    private HashMap<String, List<LatLng>> allFilePoints = new HashMap<>();

    /**
     * Applies the hemisphere sign, converts each point with GPSConverterUtils.gps84_To_Bd09 and
     * stores it in points, then draws all cached tracks and puts the marker on the first point.
     * Example: latitude 22.5 with "S" becomes −22.5 before conversion.
     */
    private void mapDrawLine(final ArrayList<GPSInfo> gpsInfos) {
        baiduMap.clear();
        points.clear();
        for (int i = 0; i < gpsInfos.size(); ++i) {
            GPSInfo gpsInfo = gpsInfos.get(i);
            float latitude = gpsInfo.getLatitude() * ("S".equals(gpsInfo.getNorthOrSouth()) ? -1 : 1);
            float longitude = gpsInfo.getLongitude() * ("W".equals(gpsInfo.getEastOrWest()) ? -1 : 1);
            GPS gps84_to_bd09 = GPSConverterUtils.gps84_To_Bd09(latitude, longitude);
            double lat_bd=gps84_to_bd09.getLat();
            double lon_bd=gps84_to_bd09.getLon();
            points.add(new LatLng(lat_bd, lon_bd));

        }
        // An empty list leaves the map cleared and its containers hidden.
        if (points.size() == 0) return;

        if (!allFilePoints.containsKey(fileData.getName())) {
            allFilePoints.put(fileData.getName(), new ArrayList<>(points));
        }
        mapViewNormalFl.setVisibility(View.VISIBLE);
        mapViewFullscreenFl.setVisibility(View.VISIBLE);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(19.0f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // One polyline per cached file is added, in HashMap iteration order.
        for (Map.Entry<String, List<LatLng>> entry : allFilePoints.entrySet()) {
            PolylineOptions lineOptions = new PolylineOptions().width(20).color(0xAA136BFB).points(entry.getValue());
            baiduMap.addOverlay(lineOptions);
        }

        mapDrawCenterPoint(0);
    }

    /**
     * At most one progress marker exists; it is removed before each new one is added.
     */
    private Overlay centerOverlay;
    /**
     * Converted points of the current file, in order; putTimeContent maps playback progress onto
     * an index into this list.
     */
    List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Ignores indices outside points, recentres the map and replaces the marker. The thumb icon is
     * scaled to 18 × 18 dp on every call and lifted by half its height through yOffset.
     */
    private void mapDrawCenterPoint(int index) {
        if (points.size() <= index || index < 0) return;
        LatLng centerP = points.get(index);
        if (centerOverlay != null && !centerOverlay.isRemoved()) centerOverlay.remove();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centerP));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_progress_thumb_blue);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = DensityUtil.dip2px(getActivityForNotNull(), 18);
        int newHeight = DensityUtil.dip2px(getActivityForNotNull(), 18);
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / (float) width, (float) newHeight / (float) height);
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        MarkerOptions markerOptions = new MarkerOptions().position(centerP).icon(BitmapDescriptorFactory.fromBitmap(newbm)).yOffset(DensityUtil.dip2px(getActivityForNotNull(), 18) / 2);
        centerOverlay = baiduMap.addOverlay(markerOptions);
    }

    /**
     * Progress is current × 100 / total, rounded; the marker index is progress × (points − 1) /
     * 100 in integer math. Example: current 30000 of 120000 gives 25; with 11 points, 25 × 10 /
     * 100 = 2.
     */
    private void putTimeContent(boolean isPlayFinish) {
        // On finish the cached total is kept, so the bar and label show the full duration.
        totalTime = isPlayFinish ? totalTime : mVideoView.getTotalTime();
        // No duration yet means no division and no update.
        if (totalTime == 0) return;
        long currentTime = mVideoView.getCurrentTime();
        int progress = isPlayFinish ? 100 : Math.round(currentTime * 100f / totalTime);
        progressNormalSeekBar.setProgress(progress);
        progressFullscreenSeekBar.setProgress(progress);
        currentTimeNormalTv.setText(Constants.getMediaTime((int) (isPlayFinish ? totalTime : currentTime)));
        currentTimeFullscreenTv.setText(Constants.getMediaTime((int) (isPlayFinish ? totalTime : currentTime)));

        if ("FILE_FROM_LOCAL".equals(fileFrom) && !points.isEmpty())
            mapDrawCenterPoint(progress * (points.size() - 1) / 100);
    }

    /**
     * Asks for confirmation first. If the storage permission is missing, the request is made and
     * onRequestPermissionsResult calls download on success.
     */
    private void checkToDownload() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check),
                getString(R.string.check_download),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                        if (checkPermission(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) download();
                    }
                });
    }

    /**
     * Re-checks both the busy flag and the permission, because it is also reached from the
     * permission callback.
     */
    private void download() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if (checkPermission(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
            isDownloading = true;
            downloadFile();
        }
    }

    /**
     * Pauses playback, then runs the download task with a progress dialog whose cancel button
     * cancels the task. On success the saved copy is added to the album, under the photo path when
     * Util.isContainExactWord finds "JPG" in the name, otherwise the movie path.
     */
    private void downloadFile() {
        if (mVideoView.isPlaying())
            mVideoView.pausePlay(false);
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull(), getString(R.string.downing) + fileData.getName(), getString(R.string.please_wait), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadTask.cancel(true);
                    }
                });
            }

            @Override
            public void onDownloadProgress(int progress) {
                CustomDialogUtil.changeProgress(progress);
            }

            @Override
            public void onDownloadFinish(String result) {
                CustomDialogUtil.hideProgress();
                isDownloading = false;
                // Any result other than SUCCESS or FAIL is reported as cancelled.
                ToastUtil.show(getActivityForNotNull(), getString(DownloadFileFromURL.SUCCESS.equals(result) ? R.string.success :
                        DownloadFileFromURL.FAIL.equals(result) ? R.string.fail : R.string.cancel));
                if (DownloadFileFromURL.SUCCESS.equals(result)) {
                    String localPath = Util.isContainExactWord(fileData.getName(), "JPG") ? Util.local_photo_path + "/" + fileData.getName() : Util.local_movie_path + "/" + fileData.getName();
                    DeviceTools.saveToAlbum(getActivityForNotNull(), Util.isContainExactWord(fileData.getName(), "JPG"), new File(localPath));
                }
            }
        });
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    /**
     * Below Android M the manifest grant is enough, so this returns true. From M on, a missing
     * grant starts a request and returns false.
     */
    private boolean checkPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWritePermission = ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is matched and only the first grant result is checked.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    /**
     * Refused during a download; a source other than device or local does nothing.
     */
    private void delete() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            deleteDeviceFile();
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            deleteLocalFile();
        }
    }

    /**
     * Releases the player, then deletes on a new thread because NVTKitModel.delFileFromUrl is a
     * blocking call. The path is URL-encoded with ISO-8859-1; an empty path or an empty reply is
     * reported as failure.
     */
    private void deleteDeviceFile() {
        mVideoView.releasePlayer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                try {
                    path = URLEncoder.encode(fileData.getPath().toString(), "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(path)) {
                    String result = NVTKitModel.delFileFromUrl(path);
                    LogUtil.e("delFileFromUrl:" + result);
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                    } else {
                        // Posts with an empty payload under the tag; success then closes this
                        // screen.
                        EventBus.getDefault().post("", "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS");
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                        finish();
                    }
                } else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                }
            }
        }).start();
    }

    /**
     * Treats the file's URL as a local filesystem path; a missing file or a failed delete is
     * reported as failure.
     */
    private void deleteLocalFile() {
        File file = new File(fileData.getUrl());
        if (file.exists()) {
            boolean delete = file.delete();
            if (delete) {
                EventBus.getDefault().post("", "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS");
                ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                finish();
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
            }
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
        }
    }

    /**
     * Delivered on the main thread. Draws the track, ends GPS loading, and resumes playback held
     * by buffering-finished unless buffering or a rotation still owns the dialog.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_BUS_TAG_RETURN_GPS_LIST")
    private void onGpsListReturn(ArrayList<GPSInfo> list) {
        mapDrawLine(list);
        isLoadingGPSInfo = false;
        if (!isBuffering && !isChangeOrientation) {
            DialogUtil.dismissLoadingDialog();
            if (!mVideoView.isPlaying()) mVideoView.resumePlay(false);
        }
    }

    /**
     * Only device-sourced playback closes when the device disconnects.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect) {
        if (!isConnect && "FILE_FROM_DEVICE".equals(fileFrom)) finish();
    }

    /**
     * Stores the Wi-Fi state and closes device-sourced playback when Wi-Fi drops.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)) finish();
    }
}
