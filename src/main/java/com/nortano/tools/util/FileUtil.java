/*
 * Publishes a local video into the shared media store by inserting a video row named after the
 * file, then copying the file's bytes into the stream opened for that row. On Android 10 and later
 * the row goes under Movies/<app name>/video and stays pending during the copy before it is made
 * visible.
 */
package com.nortano.tools.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {
    private static final String VIDEO_BASE_URI = "content://media/external/video/media";

    public static void insertVideo(File file, Context context) {
        long time = System.currentTimeMillis();
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // DATE_ADDED and DATE_MODIFIED take seconds, while DATE_TAKEN below takes milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
        Uri uri = null;
        LogUtil.e("time : " + time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = "Movies" + File.separator + DeviceTools.getAppName(context) + File.separator + "video";
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, time);
            // Keeps the entry hidden from other apps until the copy finishes and the update below
            // clears the flag.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            uri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        } else {
            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        // A null uri means the insert gave no row; nothing is copied.
        if (uri != null) {
            try (ParcelFileDescriptor fd = contentResolver.openFileDescriptor(uri, "w");
                 FileOutputStream outputStream = new FileOutputStream(fd.getFileDescriptor());
                 FileInputStream inputStream = new FileInputStream(file)) {
                // Copies in 8 KiB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[8192];
                int length = 0;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy removes its entry rather than publishing an empty or cut video.
                contentResolver.delete(uri, null, null);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentResolver.update(uri, values, null, null);
            }
        }
    }
}
