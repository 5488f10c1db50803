/*
 * Static helpers for storage folders, shareable file Uris, window size, status bar styling, the
 * Wi-Fi name, manifest values and publishing files to the gallery. init keeps the application
 * context: getAppDirectory falls back to it when handed null, and the window size reads its
 * resources. Before init, getAppDirectory(null) throws a NullPointerException, and the window size
 * comes from the system resources. saveToAlbum hands the copy to a new thread, images through
 * insertImage and videos through FileUtil.insertVideo; every other method runs on the caller's
 * thread.
 */
package com.nortano.tools.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DeviceTools {

    /**
     * Application context kept by init, for the calls that pass no Context.
     */
    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so this static field never holds
        // an Activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * Content Uri of the FileProvider declared in the manifest (authority: package name +
     * ".fileprovider"); the intent gets the read grant for it. Below N a plain file Uri.
     */
    public static Uri getUriForFile(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Without this grant the app that receives the intent cannot read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider throws IllegalArgumentException for a file outside the paths its
            // configuration lists.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Path separators in the label become underscores, so the name fits as one folder level,
        // as insertImage uses it under Pictures.
        return info.loadLabel(context.getPackageManager()).toString().replace(File.separatorChar, '_');
    }

    /**
     * The app's own writable directory; a null context falls back to the one kept by init.
     */
    public static File getAppDirectory(Context context) {
        if (context == null) {
            context = appContext;
        }
        // Returns null when external storage is not available; app-internal storage is used
        // instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Creates the folder when it is missing; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public static int getWindowWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private static Resources getResources() {
        return appContext != null ? appContext.getResources() : Resources.getSystem();
    }

    /**
     * 沉浸式：状态栏透明，布局延伸到状态栏下面（状态栏仍然显示）
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // Cleared because a translucent status bar would draw its own scrim over the transparent
        // color set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // ORs the flags in, so bits set earlier, such as the light status bar flag, are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * isDark true: dark status bar icons and text (for light backgrounds); false: light ones.
     */
    public static void setLightStatusBar(Activity activity, boolean isDark) {
        // The light status bar flag exists from Android M; on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (isDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clears only this bit and leaves the layout flags from setFullScreen in place.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Publishes a downloaded file to the gallery; the copy runs on a worker thread.
     */
    public static void saveToAlbum(Context context, final boolean isImage, final File file) {
        // The worker holds only the application context, never the calling Activity.
        final Context ctx = context.getApplicationContext();
        // Returns at once; the caller is not told when the copy ends or whether it worked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isImage) {
                    insertImage(file, ctx);
                } else {
                    FileUtil.insertVideo(file, ctx);
                }
            }
        }).start();
    }

    private static void insertImage(File file, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the picture lands in Pictures/<app name>; on older versions
            // MediaStore picks its default folder.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures" + File.separator + getAppName(context));
        }
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the row cannot be created, and then nothing is copied.
        if (uri == null) {
            return;
        }
        // If openOutputStream gives null, the first write throws, and the catch below removes the
        // row.
        try (InputStream in = new FileInputStream(file); OutputStream out = contentResolver.openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed copy leaves no empty or cut picture in the gallery
            contentResolver.delete(uri, null, null);
        }
    }

    /**
     * SSID of the phone's current Wi-Fi without quotes; "" when there is none or it is hidden
     * from the app (no location permission).
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // The system quotes names that decode as UTF-8 and returns others as hex without quotes,
        // which pass through unchanged. Requiring a length above 1 keeps a lone quote from
        // reaching substring(1, 0).
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * application 标签下 meta-data 的值；没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // get, not getString, so values the manifest stores as numbers still come back as text
            // through toString.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string instead of null when the package lookup fails.
            return "";
        }
    }
}
