package com.nortano.tools.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nortano.tools.util.Constants;
import com.nortano.tools.util.LogUtil;
import com.tortetec.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] into the local photo or movie folder under the name params[1], resuming from
 * the bytes already on disk. It returns the local path on success and null on failure, so the UI
 * side reports SUCCESS or FAIL.
 */
public class DownloadFileFromURL extends AsyncTask<String, String, String> {
	public static String SUCCESS = "SUCCESS";
	public static String FAIL = "FAIL";
	public static String CANCEL = "CANCEL";

	private String path = "";
	private OnDownloadFileListener onDownloadFileListener;
	private String fileName;

	public interface OnDownloadFileListener {
		public void onStartDownload();

		public void onDownloadProgress(int values);

		public void onDownloadFinish(String result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cancels every pending thumbnail task before the full download starts, so they do not
		// compete with it for the connection.
		for (int i = 0; i < Constants.downloadThumbnailTaskList.size(); i++) {
			Constants.downloadThumbnailTaskList.get(i).cancel(true);
		}
		if (onDownloadFileListener != null)
			onDownloadFileListener.onStartDownload();
	}

	public void deleteFile() {
		if (Util.isContainExactWord(fileName, "JPG")) {
			File f = new File(Util.local_photo_path + "/" + fileName);
			if (isInsideFolder(new File(Util.local_photo_path + "/"), f) && f.exists()) {
				f.delete();
			}
		} else {
			File f = new File(Util.local_movie_path + "/" + fileName);
			if (isInsideFolder(new File(Util.local_movie_path + "/"), f) && f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Canonical paths resolve "..", so a name like "../x" cannot escape the folder. The trailing
	 * separator stops "/a/photo" from matching "/a/photos".
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected String doInBackground(String... params) {
		long total = 0;
		HttpURLConnection connection = null;
		InputStream input = null;
		RandomAccessFile output = null;
		try {
			fileName = params[1];
			URL url = new URL(params[0]);
			connection = (HttpURLConnection) url.openConnection();

			String target;
			File baseDir;
			if (Util.isContainExactWord(fileName, "JPG")) {
				target = Util.local_photo_path + "/" + params[1];
				baseDir = new File(Util.local_photo_path + "/");
			} else {
				target = Util.local_movie_path + "/" + params[1];
				baseDir = new File(Util.local_movie_path + "/");
			}
			File f = new File(target);
			// Rejects names that resolve outside the target folder. path stays "", so the cleanup
			// in onPostExecute finds no file to delete.
			if (!isInsideFolder(baseDir, f)) {
				return null;
			}
			path = target;
			// "rwd" writes file content to storage on every write. Writes continue after the bytes
			// already on disk, which the Range request below skips.
			output = new RandomAccessFile(f, "rwd");
			output.seek(f.length());

			// resume from the bytes already written to the local file
			connection.setRequestProperty("Range", "bytes=" + f.length() + "-");
			connection.connect();
			// a local copy that is already whole: the server refuses the empty range and names the
			// file's full length, and the copy is kept as the download
			if (connection.getResponseCode() == 416
					&& ("bytes */" + f.length()).equals(connection.getHeaderField("Content-Range")))
				return path;

			// Under a Range request the server gives the length of the remaining part (-1 when it
			// gives none, and the percent then stays 0); the bytes already on disk are added to make
			// the whole file's.
			int totalSize = connection.getContentLength();
			if (totalSize >= 0)
				totalSize += (int) f.length();
			// download the file
			input = connection.getInputStream();

			byte readBuffer[] = new byte[1024 * 1024];
			int readBufferSize;
			int percent = 0;
			total = f.length();
			LogUtil.e("total : " + total);
			while ((readBufferSize = input.read(readBuffer)) != -1) {
				total += readBufferSize;
				// publishing the progress....
				if (percent < (int) (total * 100 / totalSize))
					percent = (int) (total * 100 / totalSize);
				publishProgress("" + percent);
				output.write(readBuffer, 0, readBufferSize);

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (connection != null) {
					connection.disconnect();
				}
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		if (onDownloadFileListener != null)
			// updating progress bar value
			onDownloadFileListener.onDownloadProgress(Integer.parseInt(values[0]));

	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty result means failure, so the partial file at path is removed.
		if (TextUtils.isEmpty(result)) {
			File f = new File(path);
			if (f.isFile() && f.exists()) {
				f.delete();
			}
		}
		if (onDownloadFileListener != null)
			onDownloadFileListener.onDownloadFinish((TextUtils.isEmpty(result)) ? FAIL : SUCCESS);
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
		LogUtil.e("onCancelled:" + path);
		// Cancelling deletes the partial file, so a later run cannot resume it.
		File f = new File(path);
		if (f.isFile() && f.exists()) {
			f.delete();
		}
		if (onDownloadFileListener != null)
			onDownloadFileListener.onDownloadFinish(CANCEL);
	}

	public void setOnDownloadFileListener(OnDownloadFileListener onDownloadFileListener) {
		this.onDownloadFileListener = onDownloadFileListener;
	}
}
