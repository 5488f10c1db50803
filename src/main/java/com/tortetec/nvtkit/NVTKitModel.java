/*
 * Static front end for a Wi-Fi camera device. The constructor saves the Context, passes itself to
 * WifiAPUtil as a listener, and caches whether the VLC libraries are packaged. It then blocks
 * until DeviceInitTask finishes on its own thread. Most methods forward to DeviceLink or
 * WifiAPUtil and return their raw replies. Video methods drive the static VideoEngine and return
 * early when VLC is missing. They share the current SurfaceView or TextureView and mVlcEngine,
 * whose null value triggers first-time setup. setWifiEventListener chooses whether events arrive
 * through the heartbeat model or the notify socket.
 */
package com.tortetec.nvtkit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tortetec.gps.NVTKitGPSFile;
import com.tortetec.util.FinishScanListener;
import com.tortetec.util.ParseResult;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;
import com.tortetec.util.WifiAPUtil;
import com.tortetec.util.WifiListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;
import java.util.TreeMap;

public class NVTKitModel implements WifiListener {

	//device state
	public static final int MODE_PHOTO = 0;
	/**
	 * The MODE_* values use the same small integers as the INIT_* codes below. The field state is
	 * compared with MODE_PHOTO and MODE_MOVIE and also starts as an INIT_* code.
	 */
	public static final int MODE_MOVIE = 1;
	public static final int MODE_PLAYBACK = 2;

	//init state
	public static final int INIT_SUCCESS = 0x00;
	public static final int INIT_FAIL_CONNECTION_FAIL = 0x01;
	public static final int INIT_FAIL_BAD_COMMAND = 0x02;
	public static final int INIT_FAIL_UNKNOWN_DEVICE = 0x03;

	//capability
	static boolean isTvFormat = false;
	static boolean isSupGsensor = false;
	static boolean isSocketHeartbeatAble = false;
	/**
	 * Picks the SocketHBModel heartbeat path over DeviceLink's notify socket in
	 * setWifiEventListener and resetWifiEventListener; it starts false.
	 */
	public static boolean isHeartbeatAble = false;

	public static boolean isRecAble = true;
	public static boolean isMacHotSpotAble = true;
	public static boolean isHeartbeat = true;

	/**
	 * Returned by getInitState, and checked against MODE_PHOTO and MODE_MOVIE by the photo-capture
	 * methods; it starts as INIT_FAIL_CONNECTION_FAIL.
	 */
	static int state = INIT_FAIL_CONNECTION_FAIL;

	static private String sdk_version = "1.6.3";//version name

	/**
	 * These two fields hold the target of the latest live-view or photo-capture call. Each such
	 * call sets one and nulls the other, so at most one is non-null. Only textureView allows
	 * snapshots.
	 */
	private static TextureView textureView;
	private static SurfaceView surfaceView;
	/**
	 * Result of isNeedVlc, checked first by the playback methods. videoTakeSnapshotToBitmap,
	 * setVideoAspectRatio, updateVideoSurfaces and the network_cache accessors do not check it.
	 */
	private static boolean isNeedVLC = true;
	private static boolean isValid = true;

	static Context mContext;
	static String TAG = "NVTKitModel";

	/**
	 * Non-null once any play method has built an engine. The live-view and photo-capture methods
	 * treat null as first use and then do their setup on a background thread. releaseNVTKitModel
	 * sets it back to null.
	 */
	private static VideoEngine mVlcEngine;
	/**
	 * Handler from setWifiEventListener, kept so resetWifiEventListener and startSocketHB can
	 * reuse it; it is null until set.
	 */
	private static Handler eventHandler;

	public NVTKitModel(Context context) {
		mContext = context;

		// Passes this model as the WifiListener to WifiAPUtil; the WifiAPUtil instance itself is
		// not kept here.
		new WifiAPUtil(mContext, this);
		// Must run before any video call, because the static flag otherwise keeps its default of
		// true.
		isNeedVLC = isNeedVlc();

		// DeviceInitTask runs on its own thread and is joined, so the caller is blocked until init
		// ends. Calling this from the UI thread stalls the UI for that whole time.
		Thread etThread = new Thread(new DeviceInitTask());

		etThread.start();
		try {
			// 等待, 直至初始化完毕
			etThread.join();
		} catch (InterruptedException e) {
			// If the wait is interrupted, the trace is printed and the constructor returns while
			// the task may still be running.
			e.printStackTrace();
		}

	}

	// VLC playback is only available when its native libraries are packaged
	private boolean isNeedVlc() {
		ApplicationInfo appInfo = mContext.getApplicationInfo();
		String path = appInfo.nativeLibraryDir;
		Log.e("Files", "Path: " + path);

		File cppSharedFile = new File(path + "/libc++_shared.so");
		File vlcJniFile = new File(path + "/libvlcjni.so");

		// Both libraries are required. With only libc++_shared.so present, for example, the result
		// is false and every video method that checks isNeedVLC returns early.
		if (cppSharedFile.exists() && vlcJniFile.exists()) {
			return true;
		}

		return false;
	}

	@Override
	public void onWpsCallback(String status) {
		// Toast.makeText needs a thread with a Looper. mContext is the Context from the most
		// recent constructor call.
		Toast.makeText(mContext, status, Toast.LENGTH_SHORT).show();
	}

	public static String getVersion() {
		return sdk_version;
	}

	//wifi connect method

	public static int getInitState() { return state; }

	/**
	 * setWifiEnabled
	 */
	public static boolean setWifiEnabled(boolean enabled) {
		return WifiAPUtil.setWifiEnabled(enabled);
	}

	public static void setWifiEventListener(Handler handler) {
		Log.e("WifiEvent", "set eventHandler");
		// Stored first so resetWifiEventListener can reinstall the same handler after
		// removeWifiEventListener.
		eventHandler = handler;
		DeviceLink.setEventHandler(eventHandler);
		// With heartbeat support, a SocketHBModel is built around the handler and started on the
		// class. Otherwise DeviceLink's notify socket is opened to deliver events.
		if (isHeartbeatAble) {
			Log.e(TAG, "SocketHBModel.startSocketHB");
			new SocketHBModel(eventHandler);
			SocketHBModel.startSocketHB();
		} else {
			DeviceLink.initNotifySocket();
		}
	}

	public static void removeWifiEventListener() {
		Log.e("WifiEvent", "remove eventHandler");
		// Closes the notify socket before clearing DeviceLink's handler. eventHandler stays set
		// for resetWifiEventListener, and nothing here stops a started SocketHBModel.
		DeviceLink.closeNotifySocket();
		DeviceLink.clearEventHandler();
	}

	public static void resetWifiEventListener() {
		Log.e("WifiEvent", "reset eventHandler");
		// Same steps as setWifiEventListener but with the stored handler, which is null if none
		// was ever set.
		DeviceLink.setEventHandler(eventHandler);
		if (isHeartbeatAble) {
			Log.e(TAG, "SocketHBModel.startSocketHB");
			new SocketHBModel(eventHandler);
			SocketHBModel.startSocketHB();
		} else {
			DeviceLink.initNotifySocket();
		}
	}

	/**
	 * Api
	 */
	public static boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enable) {
		return WifiAPUtil.setWifiApEnabled(wifiConfig, enable);
	}

	public static Util.WIFI_AP_STATE getWifiApState() {
		return WifiAPUtil.getWifiApState();
	}

	public static String getWifiApSSID() {
		return WifiAPUtil.getWifiApSSID();
	}

	public static String getWifiApPWD() {
		return WifiAPUtil.getWifiApPWD();
	}

	public static String getDeviceMac() {
		return WifiAPUtil.getDeviceMac();
	}

	public static void checkDeviceConnect(String ipAddress, int gap, FinishScanListener listener) {
		WifiAPUtil.checkDeviceConnect(ipAddress, gap, listener);
	}

        /**
         * 設定裝置名稱與密碼 PWD
         */

	public static String send_hotspot_ssid_pwd(String ssid,String pwd){
		return DeviceLink.sendHotspotSsidPwd(ssid,pwd);
	}
	public static Map get_liveView_FMT() {
		return DeviceLink.getLiveViewFormat();
	}

	public static void getClientList(boolean enabled, int gap, FinishScanListener listener) {
		WifiAPUtil.getClientList(enabled, gap, listener);
	}

	/**
	 * Device info method
	 */
	public static Map qryDeviceStatus() {
		return DeviceLink.queryDeviceStatus();
	}

	public static ParseResult qryDeviceRecSizeList() {
		return DeviceLink.queryRecSizeList();
	}

	public static Map qrySSID() {
		return DeviceLink.querySsid();
	}//wifi  ssid

	public static Map takePhoto() {
		return DeviceLink.takePhoto();
	}

	public static String qryDiskSpace() {
		return DeviceLink.queryDiskSpace();
	}

	public static String qryBatteryStatus() {
		return DeviceLink.queryBatteryStatus();
	}

	public static String qryFWVersion() {
		return DeviceLink.queryFwVersion();
	}

	public static String qryRecTime() {
		return DeviceLink.queryRecTime();
	}

	public static String qryMaxRecSec() {
		return DeviceLink.queryMaxRecSec();
	}


	public static String qryMaxPhotoNum() {
		return DeviceLink.queryMaxPhotoNum();
	}

	public static boolean isVideoEngineNull() {
		// Without VLC this reports false, because no engine will ever be created.
		if(!isNeedVLC){
			return false;
		}

		return VideoEngine.getMediaPlayer() == null;
	}
	/**
	 * recording
	 */
	public static String recordStart() {
		// DeviceLink.record takes "1" to start recording and "0" to stop.
		return DeviceLink.record("1");
	}

	public static String recordStop() {
		return DeviceLink.record("0");
	}

	public static String delFileFromUrl(String url) {
		return DeviceLink.deleteFile(url);
	}

	public static String qryMode() {
		return DeviceLink.queryMode();
	}

	public static String movie_rec_trigger_rawenc (){
		return DeviceLink.triggerRawEncode();
	}
	/**
	 * Video play method
	 * requires libc++_shared.so and libvlcjni.so
	 */
	public static void videoPlayForFile(String uriString, Context context, FrameLayout frameLayout, Handler handler, SurfaceView surfaceView, View.OnLayoutChangeListener listener) {
		if(!isNeedVLC){
			return;
		}

		// Each file playback builds a new VideoEngine and replaces mVlcEngine. A later live-view
		// call therefore takes its else branch instead of the first-time setup.
		mVlcEngine = new VideoEngine(context);
		// Only the SurfaceView is passed and the TextureView slot is null. The third argument is
		// false here, while the repeat live-view call passes true.
		VideoEngine.createPlayer(uriString, frameLayout, false, handler, surfaceView, null, listener);
	}

	public static void videoPlayForFile(String uriString, Context context, FrameLayout frameLayout, Handler handler, TextureView textureView, View.OnLayoutChangeListener listener) {
		if(!isNeedVLC){
			return;
		}

		mVlcEngine = new VideoEngine(context);
		// Mirror of the SurfaceView overload, with the SurfaceView slot set to null instead.
		VideoEngine.createPlayer(uriString, frameLayout, false, handler, null, textureView, listener);

	}

	public static void videoPlayForLiveView(Context context, FrameLayout frameLayout, Handler handler, SurfaceView sView, View.OnLayoutChangeListener listener) {
		if(!isNeedVLC){
			return;
		}

		// Recording a SurfaceView target makes videoTakeSnapshotToBitmap return null afterwards.
		textureView = null;
		surfaceView = sView;
		//第一次初始化VLC模块
		if (mVlcEngine == null) {
			// On first use the engine is created and LiveViewSurfaceTask runs on a new thread, so
			// this method returns before playback starts.
			mVlcEngine = new VideoEngine(context);
			new Thread(new LiveViewSurfaceTask(frameLayout, handler, sView, listener)).start();
		} else {
			VideoEngine.getMediaPlayer();
			// Later calls restart the existing player and create a new one on Util.movie_url,
			// passing true as the third argument.
			VideoEngine.restartPlayer();
			VideoEngine.createPlayer(Util.movie_url, frameLayout, true, handler, sView, null, listener);
		}
	}

	public static void videoPlayForLiveView(Context context, FrameLayout frameLayout, Handler handler, TextureView tView, View.OnLayoutChangeListener listener) {
		// Unlike the SurfaceView overload, the TextureView is recorded before the VLC check.
		// videoTakeSnapshotToBitmap can therefore use it even when VLC is absent.
		textureView = tView;
		surfaceView = null;

		if(!isNeedVLC){
			return;
		}

		//第一次初始化VLC模块
		if (mVlcEngine == null) {
			mVlcEngine = new VideoEngine(context);
			new Thread(new LiveViewTextureTask(frameLayout, handler, tView, listener)).start();
		} else {
			VideoEngine.getMediaPlayer();
			VideoEngine.restartPlayer();
			VideoEngine.createPlayer(Util.movie_url, frameLayout, true, handler, null, tView, listener);
		}
	}

	public static void videoPlayForPhotoCapture(Context context, FrameLayout frameLayout, Handler handler, SurfaceView sView, View.OnLayoutChangeListener listener) {
		if(!isNeedVLC){
			return;
		}

		textureView = null;
		surfaceView = sView;
		// Proceeds only when state is 0 or 1 (MODE_PHOTO or MODE_MOVIE). Any other value leaves
		// playback untouched, even though the target view was already recorded above.
		if (state == NVTKitModel.MODE_PHOTO || state == NVTKitModel.MODE_MOVIE) {
			//第一次初始化VLC模块
			if (mVlcEngine == null) {
				mVlcEngine = new VideoEngine(context);
				new Thread(new PhotoCaptureSurfaceTask(frameLayout, handler, sView, listener)).start();
			} else {
				// Any current player is stopped, then a new one is created on Util.photo_url with
				// false. There is no restartPlayer call as in the live-view path.
				if (VideoEngine.getMediaPlayer() != null) {
					VideoEngine.getMediaPlayer().stop();
				}
				VideoEngine.createPlayer(Util.photo_url, frameLayout, false, handler, sView, null, listener);
			}
		}

	}

	public static void videoPlayForPhotoCapture(Context context, FrameLayout frameLayout, Handler handler, TextureView tView, View.OnLayoutChangeListener listener) {
		if(!isNeedVLC){
			return;
		}

		textureView = tView;
		surfaceView = null;
		if (state == NVTKitModel.MODE_PHOTO || state == NVTKitModel.MODE_MOVIE) {
			//第一次初始化VLC模块
			if (mVlcEngine == null) {
				mVlcEngine = new VideoEngine(context);
				new Thread(new PhotoCaptureTextureTask(frameLayout, handler, tView, listener)).start();
			} else {
				if (VideoEngine.getMediaPlayer() != null) {
					VideoEngine.getMediaPlayer().stop();
				}
				VideoEngine.createPlayer(Util.photo_url, frameLayout, false, handler, null, tView, listener);
			}
		}

	}

	public static void videoResumePlay() {
		if(!isNeedVLC){
			return;
		}

		// Each control below does nothing when VLC is absent or no player exists yet.
		if (VideoEngine.getMediaPlayer() != null) {
			VideoEngine.getMediaPlayer().play();
		}
	}

	public static void videoStopPlay() {
		if(!isNeedVLC){
			return;
		}

		if (VideoEngine.getMediaPlayer() != null) {
			VideoEngine.getMediaPlayer().stop();
		}
	}

	public static void videoPause() {
		if(!isNeedVLC){
			return;
		}

		if (VideoEngine.getMediaPlayer() != null) {
			VideoEngine.getMediaPlayer().pause();
		}
	}

	public static void videoSetPosition(long newPosition) {
		if(!isNeedVLC){
			return;
		}

		if (VideoEngine.getMediaPlayer() != null) {
			VideoEngine.getMediaPlayer().setTime(newPosition);
		}
	}

	public static void videoSetSpeed(int scale) {
		if(!isNeedVLC){
			return;
		}

		if (VideoEngine.getMediaPlayer() != null) {
			// scale is an int, so only whole-number speeds such as 1 or 2 can be requested.
			VideoEngine.getMediaPlayer().setRate(scale);
		}
	}

	public static void videoStop() {
		if(!isNeedVLC){
			return;
		}

		// Unlike the other controls, this one also requires mVlcEngine and clears
		// VideoEngine.playing after stopping.
		if (mVlcEngine != null && VideoEngine.getMediaPlayer() != null) {
			VideoEngine.getMediaPlayer().stop();
			VideoEngine.playing = false;
		}
	}

	public static float videoQryLength() {
		if(!isNeedVLC){
			return -1;
		}

		// -1 is returned both without VLC and without a player, so callers cannot tell these cases
		// apart. Otherwise the player's length is widened to float.
		float leng = -1;
		if (mVlcEngine != null && VideoEngine.getMediaPlayer() != null) {
			leng = VideoEngine.getMediaPlayer().getLength();
		}
		return leng;
	}

	public static float videoQryCurtime() {
		if(!isNeedVLC){
			return -1;
		}

		float curtime = -1;
		if (mVlcEngine != null && VideoEngine.getMediaPlayer() != null) {
			curtime = VideoEngine.getMediaPlayer().getTime();
		}
		return curtime;
	}

	public static boolean videoQryisPlaying() {
		if(!isNeedVLC){
			return false;
		}

		return VideoEngine.getMediaPlayer() != null && VideoEngine.getMediaPlayer().isPlaying();
	}

	public static Bitmap videoTakeSnapshotToBitmap() {
		// Only a TextureView target can supply a frame. After a SurfaceView call, or before any
		// view is set, this returns null, and TextureView.getBitmap itself returns null when its
		// surface is not ready.
		if (textureView != null) {
			return textureView.getBitmap();
		} else {
			return null;
		}
	}

	public static NVTKitGPSFile loadGPSFile(String gpsFileName) {
		return loadGpsFile(gpsFileName);
	}

	private static NVTKitGPSFile loadGpsFile(String fileName) {
		File mfile = new File(fileName);
		// Reads one Java-serialized object. A missing file, corrupt stream, read error or unknown
		// class is printed and yields null. A stream holding another type throws
		// ClassCastException out of the method.
		try (FileInputStream fi = new FileInputStream(mfile)) {
			ObjectInputStream oi = new ObjectInputStream(fi);
			NVTKitGPSFile loadGpsfile = (NVTKitGPSFile) oi.readObject();

			oi.close();

			return loadGpsfile;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return null;

	}

	public static void saveGPSFile(NVTKitGPSFile gpsFile, String gpsFileFullPath) {
		saveGpsFile(gpsFile, gpsFileFullPath);
	}

	private static void saveGpsFile(NVTKitGPSFile gpsFile, String filePath) {
		File file = new File(filePath);
		// Opening the stream truncates any existing file at filePath before the object is written.
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream);
			outputStream.writeObject(gpsFile);
			outputStream.close();

		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught first, so a path that cannot be opened is left
			// alone. Any other IOException deletes the partly written file.
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
			file.delete();
		}


	}

	public static boolean isExistGPSFile(String gpsFile) {
		return false;
	}

	public static DeviceGpsInfo qryDevGPSOnce() {

		ParseResult result;
		// Sends cmd 3039 with str=0-0 directly, instead of through a DeviceLink helper.
		String url = "http://" + Util.getDeciceIP() + "/?custom=1&cmd=3039&str=0-0";

		String str = DeviceLink.sendCommand(url);

		// Null covers three cases: no reply, a reply that parseResult rejects, or a status other
		// than "0".
		if (str == null) {
			return null;
		} else {
			result = DeviceLink.parseResult(str);
			if (result == null) {
				return null;
			} else {
				String status = result.getStatus();
				if (status.equals("0")) {
					if (Util.isContainExactWord(result.getString(), "invalid")) {
						return new DeviceGpsInfo();
					}
					return new DeviceGpsInfo();
				} else {
					return null;
				}
			}
		}
	}

	public static void setWificmdTimeout(int timeoutValue) {
		DeviceLink.setCommandTimeout(timeoutValue);
	}

	public static String setMovieDTOSD(boolean enable) {
		return DeviceLink.setMovieDateStamp(enable);
	}

	public static void setHBCallback(SocketHBModel hbModel) {
		DeviceLink.setHeartbeatCallback(hbModel);
	}

	public static void netReConnect() {
		DeviceLink.reconnect();
	}

	public static String setDevAutoGPSIntervalLevel(int level) {
		// The level gets the prefix "1-", so level 3 is sent as "1-3".
		String str = "1-" + level;
		return DeviceLink.setAutoGpsInterval(str);
	}

	public static String setMovieMotionDet(boolean enable) {
		return DeviceLink.setMotionDetection(enable);
	}

	public static String setRTSPAudio(int state) {
		return DeviceLink.setRtspAudio(state);
	}

	public static String devSaveAllSettings() {
		return DeviceLink.saveAllSettings();
	}

	public static String setMoviePipStyle(int style) {
		return DeviceLink.setPipStyle(style);
	}

	public static Bitmap getThumbnailImageFromURL(String uri) {
		return DeviceLink.getThumbnailImage(uri);
	}

	public static Bitmap getScreenImageFromURL(String uri) {
		return DeviceLink.getScreenImage(uri);
	}

	public static void setVideoBrokenMapTolerate(int state) {
		DeviceLink.setBrokenMapTolerance(state);
	}

	public static String setMovieBRCEnableFWAdjust(boolean state) {
		//固件可调整级别
		int enable_fw_adjust = 8000;

		// false sends 8000 and true sends 8001. Both go through the same DeviceLink call that
		// setMovieBRCLevel uses.
		if (state) {
			enable_fw_adjust = 8001;
		}

		return DeviceLink.setMovieBrcLevel(enable_fw_adjust);
	}

	public static String setMovieDate(String year, String month, String date) {
		return DeviceLink.setDate(year, month, date);
	}

	public static String setMovieTime(String hr, String min, String sec) {
		return DeviceLink.setTime(hr, min, sec);
	}

	public static String setMovieRecOnConnect(boolean isOpen) {
		return DeviceLink.setRecordOnConnect(isOpen);
	}

	public static String getFileInfoFromUrl(String url) {
		return DeviceLink.getFileInfo(url);
	}

	public static ParseResult getFileList() {
		return DeviceLink.getFileList();
	}

	public static String setMovieWDR(boolean isOpen) {
		return DeviceLink.setMovieWdr(isOpen);
	}

	public static String qryStatus() {
		return DeviceLink.queryStatus();
	}

	public static String setMovieGSensorSens(String level) {
		return DeviceLink.setGSensorSensitivity(level);
	}

	public static String autoTestDone() {
		// Sends cmd 3034 with par=0 to the device's test.htm path and returns the raw reply.
		String url = "http://" + Util.getDeciceIP() + "/test.htm?custom=1&cmd=3034&par=0";

		return DeviceLink.sendCommand(url);
	}

	public static String qryCardStatus() {
		return DeviceLink.queryCardStatus();
	}

	public static String netSetSSID(String ssid) {
		return DeviceLink.setSsid(ssid);
	}

	public static String netSetPassword(String password) {
		return DeviceLink.setPassword(password);
	}

	public static String delAllDeviceFile() {
		return DeviceLink.deleteAllFiles();
	}

	public static String netRemoveLast() {
		return DeviceLink.removeLastNetwork();
	}

	public static String devFormatStorage(String type) {
		return DeviceLink.formatStorage(type);
	}

	public static String qryDeviceCapForTVOut() {
		return DeviceLink.queryTvOutCapability();
	}

	/**
	 * Reports isHeartbeatAble, the flag that picks the heartbeat path in setWifiEventListener.
	 */
	public static boolean qryDeviceCapForSocketHB() {
		return isHeartbeatAble;
	}

	public static String setMovieBRCLevel(int level) {
		return DeviceLink.setMovieBrcLevel(level);
	}

	public static boolean devAPPSessionQryIsClosed() {
		boolean result = false;
		// Only the exact reply "-22" counts as closed. A null or any other reply gives false.
		if ("-22".equals(devHeartBeat())) {
			result = true;
		}
		return result;
	}

	public static String devExeFWUpdate() {
		return DeviceLink.executeFwUpdate();
	}

	public static String setTVFormat(String type) {
		return DeviceLink.setTvFormat(type);
	}

	public static String devQryFWUploadURL() {
		return DeviceLink.queryFwUploadUrl();
	}

	public static String setMovieEV(String level) {
		return DeviceLink.setMovieEv(level);
	}

	public static String setMovieCyclicRec(String type) {
		return DeviceLink.setMovieCyclicRec(type);
	}

	public static String devAPPSessionClose() {
		return DeviceLink.closeAppSession();
	}

	public static String devAPPSessionOpen() {
		Log.e("3035", "3035");
		return DeviceLink.openAppSession();
	}

	public static void initNotifySocket() {
		DeviceLink.initNotifySocket();
	}

	public static boolean devAPPSessionFuncEnabled() {
		// Reports isSocketHeartbeatAble, a separate flag from the one qryDeviceCapForSocketHB
		// returns; it starts false.
		return isSocketHeartbeatAble;
	}

	public static void setVideoAspectRatio(int val) {
		VideoEngine.setAspectMode(val);
	}

	public static void startSocketHB() {
		// Uses the handler stored by setWifiEventListener, or null if none was set. Starts the
		// heartbeat without checking isHeartbeatAble.
		new SocketHBModel(eventHandler);
		SocketHBModel.startSocketHB();
	}

	public static TreeMap qryMenuItemList() {
		return DeviceLink.queryMenuItemList();
	}

	public static String setPowerOffTime(String val) {
		return DeviceLink.setPowerOffTime(val);
	}

	public static String setDeviceLanguage(String val) {
		return DeviceLink.setLanguage(val);
	}

	public static String setMovieRecordSize(String val) {
		return DeviceLink.setMovieRecordSize(val);
	}

	public static String setPhotoSize(String val) {
		return DeviceLink.setPhotoSize(val);
	}

	public static String set_station_mode(boolean val) {
		return DeviceLink.setStationMode(val);
	}

	public static String setMovieAudio(boolean val) {
		return DeviceLink.setMovieAudio(val);
	}

	public static String devHeartBeat() {
		return DeviceLink.heartBeat();
	}

	public static String customFunctionForCommand(String cmd) {
		return DeviceLink.sendCommand(cmd);
	}

	public static String devSysReset() {
		return DeviceLink.resetSystem();
	}

	public static void initUdpGpsListener(Handler handle) {
		GpsUdpListener.start(handle);
	}

	public static void closeUdpGpsListener() {
		GpsUdpListener.stop();
	}

	public static void setAndroidWindowChroma(String val) {
		Log.e(TAG, "no setAndroidWindowChroma");
	}

	public static int getNetwork_cache() {
		// Reads VideoEngine's delay; this getter and its setter pass values straight through
		// without checking isNeedVLC.
		return VideoEngine.getDelay();
	}

	public static void setNetwork_cache(int network_cache) {
		VideoEngine.setDelay(network_cache);
	}

	public static void closeNotifySocket() {
		DeviceLink.closeNotifySocket();
	}

	public static void releaseNVTKitModel() {
		if(!isNeedVLC){
			return;
		}

		// Stops the player and clears mVlcEngine, so the next live-view or photo-capture call runs
		// the first-time background setup again.
		VideoEngine.stopPlayer();
		mVlcEngine = null;
	}

	public static void updateVideoSurfaces() {
		VideoEngine.resizeVideo();
	}

	public static InputStream takePicOnrecord() {
		return DeviceLink.takePhotoOnRecord();
	}

	public static void sendSocketHB() {
		DeviceLink.sendSocketHeartbeat();
	}

	public static NVTKitGPSFile GetGpsFile(String file) {
		return DeviceLink.getGpsFile(file);
	}

	public static String changeMode(int val) {
		return DeviceLink.changeMode(val);
	}
}
