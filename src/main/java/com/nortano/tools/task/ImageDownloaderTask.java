/*
 * Downloads one thumbnail on a background thread, saves it as a JPEG in the local thumbnail folder
 * and passes the decoded bitmap and its name to a listener. A probe request first picks the
 * source. If the URL with the custom query answers with a body containing "xml", the plain URL is
 * fetched; otherwise the image is read from the custom-query URL itself. On every exit the task
 * removes itself from the shared thumbnail task list, and the file download task cancels whatever
 * is still in that list before it starts.
 */
package com.nortano.tools.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.nortano.tools.util.Constants;
import com.nortano.tools.util.LogUtil;
import com.tortetec.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	private OnImageDownloadListener onImageDownloadListener;
	/**
	 * Set on the background thread by downloadBitmap and read later on the main thread by
	 * onPostExecute and onCancelled.
	 */
	private String name;

	public interface OnImageDownloadListener {
		public void onDownloadFinish(Bitmap bitmap, String name, boolean isCancel);
	}

	public ImageDownloaderTask(OnImageDownloadListener onImageDownloadListener) {
		this.onImageDownloadListener = onImageDownloadListener;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Util.checkLocalFolder();
		// params[0] is the thumbnail URL and params[1] the file name inside the thumbnail folder.
		return downloadBitmap(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		boolean isCancel = isCancelled();
		if (isCancel) {
			bitmap = null;
		}
		onImageDownloadListener.onDownloadFinish(bitmap, name, isCancel);
	}

	private Bitmap downloadBitmap(String url, String name) {
		this.name = name;
		LogUtil.e("name:" + name);
		File f = new File(Util.local_thumbnail_path, name);
		// Rejects a name that resolves outside the thumbnail folder, such as "../x.jpg", before
		// any request is made.
		if (!isInsideFolder(new File(Util.local_thumbnail_path, ""), f)) {
			Constants.downloadThumbnailTaskList.remove(this);
			return null;
		}
		if (checkThumbnailGetAble(url)) {
			HttpURLConnection urlConnection = null;
			try {
				URL imageUrl = new URL(url);
				urlConnection = (HttpURLConnection) imageUrl.openConnection();

				int statusCode = urlConnection.getResponseCode();
				if (statusCode != 200) {
					Constants.downloadThumbnailTaskList.remove(this);
					return null;
				}

				InputStream inputStream = urlConnection.getInputStream();
				if (inputStream != null) {
					// If the data cannot be decoded, decodeStream returns null and compress
					// throws. The catch block then deletes the empty file that was just created.
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					OutputStream output = new FileOutputStream(f);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.flush();
					output.close();

					Constants.downloadThumbnailTaskList.remove(this);
					return bitmap;
				}
			} catch (Exception e) {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				Log.e("ImageDownloader", "Error downloading image from " + url);
				if (f.exists()) {
					boolean isDelete = f.delete();
					LogUtil.e("name:" + name + ", delete :" + isDelete);
				}
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		} else {
			// The probe found no "xml", so the response to the custom-query URL is decoded as the
			// image itself.
			HttpGet request = new HttpGet(url + "?custom=1&cmd=4001");
			HttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				OutputStream output = new FileOutputStream(f);
				if (inputStream != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.flush();
					output.close();

					Constants.downloadThumbnailTaskList.remove(this);
					return bitmap;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (f.exists()) {
					boolean isDelete = f.delete();
					LogUtil.e("name:" + name + ", delete :" + isDelete);
				}
			}
		}

		// Reached after a caught exception or a null stream; the task still leaves the shared
		// list, and the listener gets a null bitmap.
		Constants.downloadThumbnailTaskList.remove(this);
		return null;
	}

	@Override
	protected void onCancelled() {
		// name is still empty if cancellation came before downloadBitmap recorded it, and then
		// there is no file to delete.
		if (!TextUtils.isEmpty(name)) {
			File f = new File(Util.local_thumbnail_path, name);
			if (isInsideFolder(new File(Util.local_thumbnail_path, ""), f) && f.exists()) {
				boolean isDelete = f.delete();
				LogUtil.e("name:" + name + ", delete :" + isDelete);
			}
		}
		super.onCancelled();
		Constants.downloadThumbnailTaskList.remove(this);
		LogUtil.e("----onCancelled----" + Constants.downloadThumbnailTaskList.size());
	}

	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			// The trailing separator stops a sibling path such as "/t/thumbs2/a.jpg" from matching
			// the base "/t/thumbs". Canonical paths resolve ".." before the comparison, and an
			// IOException counts as outside.
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private boolean checkThumbnailGetAble(String url) {
		boolean getAble = false;
		HttpGet request = new HttpGet(url + "?custom=1&cmd=4001");
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			String body = EntityUtils.toString(entity, "UTF-8");
			// Any failure, such as a network error, leaves getAble false and sends the caller to
			// the custom-query branch.
			getAble = body.contains("xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getAble;
	}
}
