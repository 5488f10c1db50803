/*
 * Abstract activity that shows one recorded file, from the camera device or from local storage, in
 * a player plus a map of its GPS track. Subclasses supply the actual player through the abstract
 * hooks at the end; this class calls them from lifecycle, seek-bar, button and rotation handlers.
 * Startup runs initView (intent extras, map, button setup) and then initData, which starts the
 * first file. For local files getGpsInfo shows a loading dialog and starts a MediaCodecThread; a
 * track list posted under EVENT_BUS_TAG_RETURN_GPS_LIST is drawn by mapDrawLine. putTimeContent
 * then moves a marker along that track as playback progresses. Rotation moves the single map view
 * between the portrait and fullscreen containers.
 */
package com.dalmevan.novatekdvr.page.activity.player;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.obririx.widget.utils.DialogUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.bean.GPSInfo;
import com.dalmevan.novatekdvr.page.activity.BaseActivity;
import com.dalmevan.novatekdvr.page.activity.VideoCutActivity;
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
 * 视频和图片播放页面基类
 */

public abstract class BaseVideoPlayerActivity extends BaseActivity {

    /**
     * 文件
     */
    protected FileData fileData;
    /**
     * Sibling files used for previous/next navigation; getFileIndex locates the current file in it
     * by name.
     */
    protected ArrayList<FileData> fileDataList;
    /**
     * 限制Player
     */
    protected boolean isPrepareFinish = false;
    /**
     * While true, play-button taps only show a buffering toast, and onGpsListReturn leaves the
     * loading dialog up without resuming playback.
     */
    protected boolean isBuffering = false;
    protected boolean isBeginToPlay = false;//True表示已经开始播放，false表示还没有开始播放
    /**
     * True from the start of a track load in getGpsInfo until onGpsListReturn receives the list.
     */
    protected boolean isLoadingGPSInfo = false;
    /**
     * Read only in onGpsListReturn: while true, the loading dialog is not dismissed and playback
     * is not resumed.
     */
    protected boolean isChangeOrientation = false;//标记是否切换过屏幕方向
    /**
     * Set by every onPause, so the next onResume can tell a return from the background apart from
     * the first start.
     */
    private boolean isPause = false;//标记是否是暂停再恢复，true表示暂停再恢复，false表示第一次进入或者销毁再进入
    /**
     * Records the last value delivered under DEVICE_CONNECT_CHANGE.
     */
    private boolean isWifiConnect = false;
    /**
     * 外部传递
     */
    protected String fileFrom;
    @BindView(R.id.rl_tool_bar)
    protected RelativeLayout toolBarRl;
    @BindView(R.id.tv_name_normal)
    protected TextView nameNormalTv;
    @BindView(R.id.fl_player)
    protected FrameLayout playerFl;
    @BindView(R.id.fl_player_normal)
    protected FrameLayout normalPlayerFl;
    @BindView(R.id.iv_play_icon)
    protected ImageView playIconIv;
    @BindView(R.id.rl_progress_normal)
    protected RelativeLayout progressNormalRl;
    @BindView(R.id.tv_current_time_normal)
    protected TextView currentTimeNormalTv;
    @BindView(R.id.seek_bar_progress_normal)
    protected SeekBar progressNormalSeekBar;
    @BindView(R.id.tv_total_time_normal)
    protected TextView totalTimeNormalTv;
    @BindView(R.id.ll_options)
    protected LinearLayout optionsLL;
    @BindView(R.id.fl_map_view_normal)
    protected FrameLayout mapViewNormalFl;
    @BindView(R.id.rl_full_screen)
    protected RelativeLayout fullScreenRl;
    @BindView(R.id.tv_name_fullscreen)
    protected TextView nameFullscreenTv;
    @BindView(R.id.fl_player_fullsrceen)
    protected FrameLayout fullscreenPlayerFl;
    @BindView(R.id.rl_fullscreen_bottom_bar)
    protected RelativeLayout fullscreenBottomBarRl;
    @BindView(R.id.tv_current_time_fullscreen)
    protected TextView currentTimeFullscreenTv;
    @BindView(R.id.seek_bar_progress_fullscreen)
    protected SeekBar progressFullscreenSeekBar;
    @BindView(R.id.tv_total_time_fullscreen)
    protected TextView totalTimeFullscreenTv;
    @BindView(R.id.fl_map_view_fullscreen)
    protected FrameLayout mapViewFullscreenFl;
    @BindView(R.id.iv_play_fullscreen)
    protected ImageView playFullscreenIv;
    @BindView(R.id.iv_film_edit_fullscreen)
    protected ImageView filmEditFullscreenIv;
    @BindView(R.id.iv_share_fullscreen)
    protected ImageView shareFullscreenIv;
    @BindView(R.id.iv_download_fullscreen)
    protected ImageView downloadFullscreenIv;
    @BindView(R.id.iv_fullscreen_toggle)
    protected ImageView fullscreenToggleIv;
    @BindView(R.id.rl_fullscreen_top_bar)
    protected RelativeLayout fullscreenTopBarRl;
    @BindView(R.id.iv_back_fullscreen)
    protected ImageView fullscreenBackIv;
    @BindView(R.id.fl_share)
    protected FrameLayout shareFl;
    @BindView(R.id.tv_second)
    protected TextView secondTv;
    @BindView(R.id.fl_gps)
    protected FrameLayout gpsFl;
    /**
     * 播放时间
     */
    protected long currentTime;
    protected long totalTime;
    /**
     * 下载
     */
    protected boolean isDownloading = false;
    /**
     * Kept so the progress dialog's cancel button can cancel the running task.
     */
    private DownloadFileFromURL downloadTask;
    /**
     * 地图相关
     */
    @BindView(R.id.iv_play_normal)
    protected ImageView playNormalIv;
    /**
     * Request code that links requestPermissions in checkPermission to the check in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1113;
    /**
     * The 210 is replaced in initView by 210dp converted to pixels; orientationChangeViews
     * restores the portrait player to this height.
     */
    protected int normalVideoHeight = 210;
    protected BaiduMap baiduMap;
    protected TextureMapView baiduMapView;
    protected long lastProgress = -1;
    /**
     * "baiduMap" (case-insensitive) selects the Baidu views in every branch, any other value
     * selects the Google ones; initMapView sets it to "baiduMap".
     */
    private String mapChoice;
    /**
     * Track of the current file in map coordinates, rebuilt by mapDrawLine and indexed by playback
     * progress in putTimeContent.
     */
    List<LatLng> baiduPoints = new ArrayList<>();
    /**
     * Tracks keyed by file name; only the first track stored for a name is kept, and every entry
     * is redrawn, so tracks of earlier viewed files stay on the map.
     */
    private HashMap<String, List<LatLng>> allFileBaiduPoints = new HashMap<>();
    protected GoogleMap mGoogleMap;
    protected MapView googleMapView;
    /**
     * Google counterpart of baiduPoints, filled only when mapChoice is not "baiduMap".
     */
    List<com.google.android.gms.maps.model.LatLng> googlePoints = new ArrayList<> ();
    private HashMap<String, List<com.google.android.gms.maps.model.LatLng>> allFileGooglePoints = new HashMap<>();
    /**
     * Current-position marker, removed before a new one is added so only one is shown.
     */
    private Overlay baiduCenterOverlay;//百度地图画的线的原点
    private Marker googleCenterMarker;//google地图画的线的原点
    /**
     * 其他
     */
    private MediaCodecThread thread;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_play;
    }

    /**
     * Reads the intent extras before initMapView, because initMapView may call getGpsInfo at once
     * and that needs fileData and fileFrom.
     */
    @Override
    protected void initView() {
        super.initView();

        fileData = (FileData) getIntent().getSerializableExtra("fileData");
        fileFrom = getIntent().getStringExtra("fileFrom");
        fileDataList = (ArrayList<FileData>) getIntent().getSerializableExtra("fileDataList");
        setLeftBtnVisible(View.VISIBLE);
        // Converted here, before any rotation, so the portrait height restored later is in pixels.
        normalVideoHeight = DensityUtil.dip2px(getActivityForNotNull(), 210);
        initMapView();
        // Device files can be downloaded but not edited, shared or tracked, so the second option
        // button is relabelled as download.
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            setTitleStr(getString(R.string.device_file));
            //全屏播放界面
            downloadFullscreenIv.setVisibility(View.VISIBLE);
            filmEditFullscreenIv.setVisibility(View.GONE);
            shareFullscreenIv.setVisibility(View.GONE);
            shareFl.setVisibility(View.GONE);
            gpsFl.setVisibility(View.GONE);
            secondTv.setText(R.string.download);
            secondTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_download_gray, 0, 0, 0);
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            setTitleStr(getString(R.string.local_file));
            //全屏播放界面
            downloadFullscreenIv.setVisibility(View.GONE);
            filmEditFullscreenIv.setVisibility(View.VISIBLE);
            shareFullscreenIv.setVisibility(View.VISIBLE);
            shareFl.setVisibility(View.VISIBLE);
            gpsFl.setVisibility(View.VISIBLE);
            gpsFl.setAlpha(0.3f);
        }
        initVideoProgressSeekBar();

    }

    /**
     * Passes false so no second GPS load starts; initMapView already requested the first file's
     * track.
     */
    @Override
    protected void initData() {
        super.initData();
        initFileData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on the first start; after a pause, changeMode and the subclass's
        // onActivityResume run on a new background thread, not the main thread.
        if (isPause) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NVTKitModel.changeMode(NVTKitModel.MODE_PLAYBACK);
                    onActivityResume();
                }
            }).start();
            // Cleared right away, without waiting for the background thread to finish.
            isPause = false;
        }
        // Only one of the two map views is created, so each is null-checked before its lifecycle
        // call is forwarded.
        if (baiduMapView != null) {
            baiduMapView.onResume();
        }
        if (googleMapView != null) {
            googleMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Avoids asking the subclass to pause a player that has not finished preparing.
        if (isPrepareFinish) {
            onActivityPause();
        }
        if (baiduMapView != null) {
            baiduMapView.onPause();
        }
        if (googleMapView != null) {
            googleMapView.onPause();
        }
        // Set on every pause, prepared or not, so the next onResume re-enters playback mode.
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baiduMapView != null) {
            baiduMapView.onDestroy();
        }
        if (googleMapView != null) {
            googleMapView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first rotates to portrait; only in portrait does it leave the
        // activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLeftBtnClick() {
        // Same rule as onBackPressed for the toolbar's left button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onLeftBtnClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            orientationChangeViews(true);
        } else {
            // 横屏
            orientationChangeViews(false);
        }
    }

    /**
     * Rebuilds the layout for the new orientation: pauses playback, resizes the player, moves the
     * map view between the containers, toggles the portrait-only chrome and the system bars, then
     * finishes the work after a delay.
     */
    private void orientationChangeViews(final boolean isPortrait) {
        fullScreenRl.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
        // Every rotation pauses playback; onGpsListReturn or the user resumes it.
        pausePlay(false);
        //修改playerFl高度
        ViewGroup.LayoutParams playerLlp = normalPlayerFl.getLayoutParams();
        // MATCH_PARENT makes the player fill the screen in landscape; portrait returns to the fixed
        // 210dp height.
        playerLlp.height = isPortrait ? normalVideoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        normalPlayerFl.setLayoutParams(playerLlp);
        playIconIv.setImageResource(isPortrait ? R.mipmap.icon_play_large : R.mipmap.icon_play_large_fullscreen);
        //修改地图view所属FrameLayout
        // 先找到mapView所属的父亲，将其移除
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            // The map is paused before it is detached; refreshMapView resumes it once it has been
            // re-added and resized.
            baiduMapView.onPause();
        } else {
            googleMapView.onPause();
        }
        // Android rejects adding a view that still has a parent, so the map is removed from its
        // current container before being added to the other.
        ViewGroup viewGroup = (ViewGroup) (("baiduMap".equalsIgnoreCase(mapChoice)) ? baiduMapView.getParent() : googleMapView.getParent());
        if (viewGroup != null) {
            viewGroup.removeView(("baiduMap".equalsIgnoreCase(mapChoice)) ? baiduMapView : googleMapView);
        }
        // 根据横竖屏状态，分别将mapView添加到不同的FrameLayout中
        if (isPortrait) {
            mapViewNormalFl.addView(("baiduMap".equalsIgnoreCase(mapChoice)) ? baiduMapView : googleMapView);
        } else {
            mapViewFullscreenFl.addView(("baiduMap".equalsIgnoreCase(mapChoice)) ? baiduMapView : googleMapView);
        }
        //全屏切换按钮
        fullscreenToggleIv.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        toolBarRl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        nameNormalTv.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        progressNormalRl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        optionsLL.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        // The normal map stays visible in portrait only when the current file has a track.
        boolean isPointsEmpty = "baiduMap".equalsIgnoreCase(mapChoice) ? baiduPoints.isEmpty() : googlePoints.isEmpty();
        // A file without track points keeps the portrait map hidden; the fullscreen container
        // keeps whatever visibility getGpsInfo or mapDrawLine last set.
        mapViewNormalFl.setVisibility(isPortrait && !isPointsEmpty ? View.VISIBLE : View.GONE);

        putSystemUiFlag(isPortrait);

        // After 300 ms the map is resized and the subclass hook runs; the toggle and back buttons
        // disabled in orientationToggle are re-enabled only here, so no second rotation can be
        // requested until this finishes.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                //修改地图view大小
                refreshMapView(isPortrait);
                afterOrientationChange();
                fullscreenToggleIv.setEnabled(true);
                fullscreenBackIv.setEnabled(true);
            }
        }, 300);
    }

    /**
     * Portrait lays content out behind the bars but keeps them visible; landscape hides status and
     * navigation bars in immersive mode and also sets the window's fullscreen flag.
     */
    protected void putSystemUiFlag(boolean isPortrait) {
        fullScreenRl.setSystemUiVisibility(isPortrait ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) : (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_IMMERSIVE));
        if (isPortrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    //点击全屏播放按钮
    private void orientationToggle() {
        // Disabled until the delayed step in orientationChangeViews re-enables them.
        fullscreenToggleIv.setEnabled(false);
        fullscreenBackIv.setEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Requesting an orientation triggers onConfigurationChanged, which does the layout
            // work.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * One listener serves both seek bars; progress is treated as a percentage of getTotalTime.
     */
    private void initVideoProgressSeekBar() {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            // Remembers whether the last progress change came from the user, so a stop-tracking
            // event only seeks after a real drag.
            boolean isFromUser = false;
            //更新进度条时触发的方法
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.isFromUser = fromUser;
                if (fromUser) {
                    // Updates only the time labels while dragging; for example progress 25 with a
                    // total of 120000 shows 25 * 120000 / 100 = 30000, computed in long
                    // arithmetic.
                    currentTimeNormalTv.setText(Constants.getMediaTime((int) (progress * getTotalTime() / 100)));
                    currentTimeFullscreenTv.setText(Constants.getMediaTime((int) (progress * getTotalTime() / 100)));
                }
            }
            //开始拖动SeekBar时的方法
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            //停止拖动SeekBar时的方法
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A zero total means there is nothing to map the percentage onto, and non-seekable
                // content ignores the drag entirely.
                if (getTotalTime() == 0) {
                    return;
                }
                if (!isSeekable()) {
                    return;
                }
                long time = seekBar.getProgress() * getTotalTime() / 100;
                // Clamps so a progress above 100 cannot seek past the end.
                if (time > getTotalTime()) {
                    time = (int) (getTotalTime());
                }
                if (isFromUser) {
                    setTime(time);
                }
            }
        };
        progressNormalSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        progressFullscreenSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

    }
    //初始化File内容
    private void initFileData(boolean isFileSwitched) {
        //初始化首部信息
        if (fileData == null) {
            return;
        }
        nameNormalTv.setText(fileData.getName());
        nameFullscreenTv.setText(fileData.getName());
        //初始化播放View
        initPlayer();
        //开始播放
        play();
        if (isFileSwitched) {
            getGpsInfo();
        }
    }
    //获取当前File在列表中的位置
    private int getFileIndex() {
        for (int i = 0; i < fileDataList.size(); i++) {
            if (fileDataList.get(i).getName().equals(fileData.getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The Baidu map is created synchronously and loads the track at once; the Google map loads it
     * only in onMapReady, once mGoogleMap exists for mapDrawLine.
     */
    private void initMapView() {
        mapChoice = "baiduMap";
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            baiduMapView = new TextureMapView(getActivityForNotNull());
            baiduMap = baiduMapView.getMap();
            baiduMapView.showZoomControls(false);
            mapViewNormalFl.addView(baiduMapView);
            getGpsInfo();
        } else {
            GoogleMapOptions googleMapOptions = new GoogleMapOptions();
            googleMapOptions.mapType(GoogleMap.MAP_TYPE_NORMAL)
                    .compassEnabled(false)
                    .rotateGesturesEnabled(false)
                    .tiltGesturesEnabled(false);
            googleMapView = new MapView(getActivityForNotNull(), googleMapOptions);
            googleMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    getGpsInfo();
                }
            });
            googleMapView.onCreate(savedInstanceState);
            mapViewNormalFl.addView(googleMapView);
        }
    }

    /**
     * Hides both map containers first, so a previous file's map stays hidden until mapDrawLine
     * finds points; only local files load a track, and the loading dialog opened here is closed in
     * onGpsListReturn.
     */
    private void getGpsInfo() {
        mapViewNormalFl.setVisibility(View.GONE);
        mapViewFullscreenFl.setVisibility(View.GONE);
        //获取GPS轨迹信息
        if (fileData == null) {
            return;
        }
        if (!"FILE_FROM_LOCAL".equals(fileFrom)) {
            return;
        }
        isLoadingGPSInfo = true;
        DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));
        thread = new MediaCodecThread(fileData.getUrl());
        thread.start();
    }

    /**
     * Portrait fills the normal container; landscape uses a 175dp by 110dp map inside the
     * fullscreen container, then resumes the map paused in orientationChangeViews.
     */
    private void refreshMapView(boolean isPortrait) {
        //修改地图view大小
        ViewGroup.LayoutParams mapViewLP = "baiduMap".equalsIgnoreCase(mapChoice) ? baiduMapView.getLayoutParams() : googleMapView.getLayoutParams();
        mapViewLP.width = isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(
                getActivityForNotNull(), 175);
        mapViewLP.height = !isPortrait ? DensityUtil.dip2px(
                getActivityForNotNull(), 110) : ViewGroup.LayoutParams.MATCH_PARENT;
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            baiduMapView.setLayoutParams(mapViewLP);
            baiduMapView.onResume();
        } else {
            googleMapView.setLayoutParams(mapViewLP);
            googleMapView.onResume();
        }
    }

    /**
     * Clears both maps and the current point lists, converts each GPS fix into map coordinates,
     * caches the track per file name, redraws every cached track, and places the marker at the
     * first point.
     */
    private void mapDrawLine(ArrayList<GPSInfo> gpsInfoList) {
        if (baiduMap != null) {
            baiduMap.clear();
        }
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        baiduPoints.clear();
        googlePoints.clear();
        for (int i = 0; i < gpsInfoList.size(); i++) {
            GPSInfo gpsInfo = gpsInfoList.get(i);
            // Hemisphere letters become signs: latitude 22.5 with "S" gives -22.5, and longitude
            // 113.9 with "W" gives -113.9.
            float latitude = gpsInfo.getLatitude() * ("S".equals(gpsInfo.getNorthOrSouth()) ? -1 : 1);
            float longitude = gpsInfo.getLongitude() * ("W".equals(gpsInfo.getEastOrWest()) ? -1 : 1);
            LogUtil.e(i + "、latitude = " + latitude + " longitude : " + longitude);
            //转化为百度坐标
            if ("baiduMap".equalsIgnoreCase(mapChoice)) {
                LatLng sourceLatLng = new LatLng(latitude, longitude);
                LatLng desLatLng = CoordTrans.wgsToBaidu(sourceLatLng);
                baiduPoints.add(desLatLng);
            } else {
                //转化google
                GPS gps = GPSConverterUtils.gps84_To_Gcj02(latitude, longitude);
                googlePoints.add(new com.google.android.gms.maps.model.LatLng(gps.getLat(), gps.getLon()));
            }
        }
        // Dims the GPS button and stops when no point was produced, so the maps stay hidden for
        // files without a track.
        gpsFl.setAlpha(baiduPoints.size() == 0 && googlePoints.size() == 0 ? 0.3f : 1.0f);
        if (baiduPoints.size() == 0 && googlePoints.size() == 0) {
            return;
        }
        mapViewNormalFl.setVisibility(View.VISIBLE);
        mapViewFullscreenFl.setVisibility(View.VISIBLE);
        //绘制线条
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            // Because clear() removed every overlay, all cached tracks are redrawn, not only the
            // current one.
            if (!allFileBaiduPoints.containsKey(fileData.getName())) {
                allFileBaiduPoints.put(fileData.getName(), new ArrayList<>(baiduPoints));
            }
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom 19 is set first; mapDrawCenterPoint(0) then centres that zoom on the first
            // point.
            builder.zoom(19.0f);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            for (Map.Entry<String, List<LatLng>> entry : allFileBaiduPoints.entrySet()) {
                //设置折线的属性
                OverlayOptions mOverlayOptions = new PolylineOptions()
                        .width(20)
                        .color(0xAA136BFB)
                        .points(entry.getValue());
                //在地图上绘制折线
                baiduMap.addOverlay(mOverlayOptions);
            }
        } else {
            // Same caching and redraw as the Baidu branch, at zoom 18.
            if (!allFileGooglePoints.containsKey(fileData.getName())) {
                allFileGooglePoints.put( fileData.getName(), new ArrayList<>(googlePoints));
            }
            //设置默认缩放级别
            mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            for (Map.Entry<String, List<com.google.android.gms.maps.model.LatLng>> entry : allFileGooglePoints.entrySet()) {
                com.google.android.gms.maps.model.PolylineOptions lineOpt = new com.google.android.gms.maps.model.PolylineOptions();
                lineOpt.width(20)
                        .color(0xAA136BFB)
                        .addAll(entry.getValue());
                //开始绘制
                mGoogleMap.addPolyline(lineOpt);
            }
        }
        //绘制当前位置点
        mapDrawCenterPoint(0);
    }

    /**
     * Moves the camera to the track point at the given index and replaces the marker; out-of-range
     * indexes return without drawing.
     */
    private void mapDrawCenterPoint(int progress) {
        if (("baiduMap".equalsIgnoreCase(mapChoice) && baiduPoints.size() <= progress)
                || ("googleMap".equalsIgnoreCase(mapChoice) && googlePoints.size() <= progress)
                || progress < 0) {
            return;
        }
        // The marker icon is decoded and scaled to 18dp by 18dp on every call.
        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_progress_thumb_blue);
        int originWidth = sourceBitmap.getWidth();
        int originHeight = sourceBitmap.getHeight();
        int newWidth = DensityUtil.dip2px(getActivityForNotNull(), 18);
        int newHeight = DensityUtil.dip2px(getActivityForNotNull(), 18);
        Matrix matrix = new Matrix();
        // Scale factors are target over source: a 36px icon with 18dp equal to 54px scales by 54 /
        // 36 = 1.5 in each direction.
        matrix.postScale((float) newWidth / originWidth, (float) newHeight / originHeight);
        Bitmap newBitmap = Bitmap.createBitmap(sourceBitmap,
                0,
                0,
                originWidth,
                originHeight, //原图
                matrix,
                true);
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            // The Baidu marker is offset by half the icon height (9dp) vertically from the point.
            LatLng centerLatLng = baiduPoints.get(progress);
            if (baiduCenterOverlay != null && !baiduCenterOverlay.isRemoved()) {
                baiduCenterOverlay.remove();
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(centerLatLng));
            //构建MarkerOptions，用于在地图上添加Marker
            OverlayOptions options = new MarkerOptions().position(centerLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(newBitmap))
                    .yOffset(DensityUtil.dip2px(getActivityForNotNull(), 18) / 2);
            //在地图上添加Marker，并显示
            baiduCenterOverlay = baiduMap.addOverlay(options);
        } else {
            // The old Google marker is removed before the camera moves and a new marker is added.
            com.google.android.gms.maps.model.LatLng centerLatLng = googlePoints.get(progress);
            //划定点标记
            if (googleCenterMarker != null) {
                googleCenterMarker.remove();
            }
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(centerLatLng));
            com.google.android.gms.maps.model.MarkerOptions markerOpt = new com.google.android.gms.maps.model.MarkerOptions().position(centerLatLng)
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(newBitmap));
            googleCenterMarker = mGoogleMap.addMarker(markerOpt);
        }
    }

    /**
     * 抽离出视频和图片公用的时间设定
     */
    protected void putTimeContent(boolean isFinished) {
        totalTime = isFinished ? totalTime : getTotalTime();
        if (!isFinished) {
            currentTime = getCurrentTime();
        }
        //当前时间和总时间
        if (!isFinished) {
            currentTimeNormalTv.setText(Constants.getMediaTime((int) currentTime));
            currentTimeFullscreenTv.setText(Constants.getMediaTime((int) currentTime));
        } else {
            // A finished file with no known total advances the shown time by 1000 on each call.
            if (totalTime != 0) {
                currentTimeNormalTv.setText(Constants.getMediaTime((int) totalTime));
                currentTimeFullscreenTv.setText(Constants.getMediaTime((int) totalTime));
            } else {
                currentTime += 1000;
                currentTimeNormalTv.setText(Constants.getMediaTime((int) currentTime));
                currentTimeFullscreenTv.setText(Constants.getMediaTime((int) currentTime));
            }
        }
        // Without a total no percentage can be computed, so the seek bars and marker are left
        // unchanged.
        if (totalTime == 0) {
            return;
        }
        //进度条
        int progress = isFinished ? 100 : Math.round((currentTime * 100f) / totalTime);//先乘后除精度高
        progressNormalSeekBar.setProgress(progress);
        progressFullscreenSeekBar.setProgress(progress);
        //更新小蓝点
        if ("FILE_FROM_LOCAL".equals(fileFrom)
                && (!baiduPoints.isEmpty() || !googlePoints.isEmpty())) {
            // Maps the percentage onto track indexes: 38 with 200 points gives 38 * 199 / 100 =
            // 75, and 100 gives the last index.
            int centerIndex = "baiduMap".equalsIgnoreCase(mapChoice) ? progress * (baiduPoints.size() - 1) / 100 : progress * (googlePoints.size() - 1) / 100;
            mapDrawCenterPoint(centerIndex);
        }
    }

    /**
     * Refuses while a download runs, otherwise asks for confirmation first.
     */
    private void downloadFunction() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        checkToDownload();
    }

    private void checkToDownload() {
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_download), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
                // If permission must be requested, onRequestPermissionsResult starts the download
                // once it is granted.
                if (checkPermission(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
                    download();
                }
            }
        });
    }

    /**
     * Checks both the running flag and the permission again, because it is also reached from the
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
     * Pauses playback, shows a cancellable progress dialog, and starts the task with the file URL
     * and name.
     */
    private void downloadFile() {
        if (isPlaying()) {
            pausePlay(false);
        }
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull()
                        , getString(R.string.downing) + fileData.getName(), getString(R.string.please_wait), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Cancelling ends in onDownloadFinish with a result that is
                                // neither SUCCESS nor FAIL, which shows the cancel text.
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
                // Cleared for every outcome, so a cancelled or failed download does not block
                // later downloads or deletes.
                isDownloading = false;
                ToastUtil.show(getActivityForNotNull(), getString(DownloadFileFromURL.SUCCESS.equals(result) ? R.string.success : DownloadFileFromURL.FAIL.equals(result) ? R.string.fail : R.string.cancel));
                if (DownloadFileFromURL.SUCCESS.equals(result)) {
                    // A name containing the word "JPG" is treated as a photo in the photo folder,
                    // any other as a movie; the same flag is passed to saveToAlbum.
                    String absolutePath = Util.isContainExactWord(fileData.getName(), "JPG") ? Util.local_photo_path + "/" + fileData.getName() : Util.local_movie_path + "/" + fileData.getName();
                    //保存到相册
                    DeviceTools.saveToAlbum(getActivityForNotNull()
                            , Util.isContainExactWord(fileData.getName(), "JPG"), new File(absolutePath));
                }
            }
        });
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    /**
     * Below Android M the permission is granted at install, so this returns true; otherwise,
     * without the grant, it requests it and returns false while the answer arrives asynchronously.
     */
    private boolean checkPermission(int requestCode) {
        // 检测当前app是否拥有写sd卡的权限，如果没有则申请该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request delivers an empty grantResults array, which counts as a denial.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    /**
     * Deleting is refused during a download; the source decides whether the camera or local
     * storage is targeted.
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
     * Releases the player before deleting, then sends the delete request on a background thread;
     * an empty response counts as failure.
     */
    private void deleteDeviceFile() {
        //释放播放器
        releasePlayer();
        //删除设备文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = null;
                try {
                    // The file path is URL-encoded with ISO-8859-1 before being passed to
                    // delFileFromUrl; an encoding failure leaves fileName null, which is reported
                    // as failure.
                    fileName = URLEncoder.encode(fileData.getPath(), "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(fileName)) {
                    String response = NVTKitModel.delFileFromUrl(fileName);
                    LogUtil.e("delFileFromUrl:" + response);
                    if (TextUtils.isEmpty(response)) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                    } else {
                        // On success the list screens are notified under this tag and the activity
                        // closes.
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
     * A missing file and a failed delete are both reported as failure; only a real deletion
     * notifies the list and closes the page.
     */
    private void deleteLocalFile() {
        File file = new File(fileData.getUrl());
        if (file.exists()) {
            if (file.delete()) {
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

    //按钮点击事件
    @OnClick({R.id.iv_fullscreen_toggle, R.id.iv_last_normal, R.id.iv_last_fullscreen,
            R.id.iv_play_icon, R.id.iv_play_normal, R.id.iv_play_fullscreen,
            R.id.iv_next_normal, R.id.iv_next_fullscreen,
            R.id.iv_back_fullscreen, R.id.iv_film_edit_fullscreen, R.id.iv_share_fullscreen,
            R.id.iv_download_fullscreen, R.id.fl_delete, R.id.fl_second,
            R.id.fl_share, R.id.fl_player_fullsrceen})
    protected void onClick(View v) {
        // Portrait and fullscreen variants of the same control share one case.
        switch (v.getId()) {
            case R.id.iv_fullscreen_toggle:
            case R.id.iv_back_fullscreen:
                orientationToggle();
                break;
            case R.id.iv_last_normal:
            case R.id.iv_last_fullscreen:
                // Moving before index 0 only shows the first-file hint; otherwise the previous
                // file is loaded and its track refetched.
                int index = getFileIndex();
                index--;
                if (index < 0) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.first_file_hint));
                    return;
                }
                fileData = fileDataList.get(index);
                initFileData(true);
                break;
            case R.id.iv_play_icon:
            case R.id.iv_play_normal:
            case R.id.iv_play_fullscreen:
                // Taps during buffering are refused so play and pause cannot interleave with
                // buffering.
                if (isBuffering) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.is_buffering));
                    return;
                }
                playToggle();
                break;
            case R.id.iv_next_normal:
            case R.id.iv_next_fullscreen:
                // Moving past the last index only shows the last-file hint.
                int nextIndex = getFileIndex();
                nextIndex++;
                if (nextIndex >= fileDataList.size()) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.last_file_hint));
                    return;
                }
                fileData = fileDataList.get(nextIndex);
                initFileData(true);
                break;
            case R.id.iv_film_edit_fullscreen:
                // Rotates first and opens the cut screen 300 ms later.
                orientationToggle();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(VideoCutActivity.initIntent(getActivityForNotNull()
                                , fileData.getName()
                                , fileData.getUrl()));
                    }
                }, 300);
                break;
            case R.id.iv_download_fullscreen:
                // In landscape the screen returns to portrait and the download prompt appears 300
                // ms later.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationToggle();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadFunction();
                        }
                    }, 300);
                } else {
                    downloadFunction();
                }
                break;
            case R.id.iv_share_fullscreen:
            case R.id.fl_share:
                //分享:仅本地文件支持分享
                if ("FILE_FROM_LOCAL".equals(fileFrom)) {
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
                }
                break;
            case R.id.fl_second:
                // The same button means download for device files and trimming for local ones,
                // matching the label set in initView.
                if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                    downloadFunction();
                } else {
                    startActivity(VideoCutActivity.initIntent(getActivityForNotNull(), fileData.getName(), fileData.getUrl()));
                }
                break;
            case R.id.fl_delete:
                // delete() runs before the dialog is dismissed.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_delete), getString(R.string.cancel), new View.OnClickListener() {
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
            case R.id.fl_player_fullsrceen://全屏播放界面点击时隐藏或显示上下bar
                // Both bars follow the top bar's current state, so one tap hides or shows them
                // together.
                boolean isBarsShown = (fullscreenTopBarRl.getVisibility() == View.VISIBLE);
                fullscreenTopBarRl.setVisibility(isBarsShown ? View.GONE : View.VISIBLE);
                fullscreenBottomBarRl.setVisibility(isBarsShown ? View.GONE : View.VISIBLE);
                break;
        }
    }
    //订阅方法
    @Subscriber(tag = "EVENT_BUS_TAG_RETURN_GPS_LIST", mode = ThreadMode.MAIN)
    private void onGpsListReturn(ArrayList<GPSInfo> gpsInfoList) {
        mapDrawLine(gpsInfoList);
        isLoadingGPSInfo = false;
        if (!isBuffering && !isChangeOrientation) {
            DialogUtil.dismissLoadingDialog();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPlaying()) {
                        resumePlay(false);
                    }
                }
            }, 500);
        }

    }
    /**
     * Losing the connection closes the page only for device files; local playback continues.
     */
    @Subscriber(tag = "DEVICE_DISCONNECT", mode = ThreadMode.MAIN)
    private void onDeviceDisconnect(boolean isConnect) {
        if (!isConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();

        }
    }

    /**
     * Records the connection state and closes device-file pages when it drops.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isNVTDeviceConnect) {
        isWifiConnect = isNVTDeviceConnect;
        if (!isNVTDeviceConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }
    /**
     * Called 300 ms after each rotation, once the map has been resized.
     */
    protected abstract void afterOrientationChange();
    /**
     * Called for every file, first or switched, before play().
     */
    protected abstract void initPlayer();
    protected abstract void play();
    /**
     * Called only when isPrepareFinish is true.
     */
    protected abstract void onActivityPause();
    protected abstract void pausePlay(boolean lightState);
    protected abstract void resumePlay(boolean lightState);
    /**
     * Runs on a background thread after NVTKitModel.changeMode.
     */
    protected abstract void onActivityResume();
    protected abstract boolean isPlaying();
    /**
     * Called before a device file is deleted.
     */
    protected abstract void releasePlayer();
    /**
     * Receives a value already clamped to the total time.
     */
    protected abstract void setTime(long time);
    protected abstract long getCurrentTime();
    /**
     * Returning 0 disables seeking and progress updates.
     */
    protected abstract long getTotalTime();
    protected abstract boolean isSeekable();
    /**
     * Called only when isBuffering is false.
     */
    protected abstract void playToggle();
}
