/*
 * Cuts a time range out of a video with mp4parser and reports the outcome to a Handler through
 * Message.arg1. The codes are 2 with the output path in obj on success, 4 on failure, and 3 with a
 * progress text. trimVideo loads the movie and moves the cut points onto sync samples of the track
 * that has them. It then crops every track to the matching sample range and writes a new file
 * under Util.local_movie_path. compressToMp4 transcodes savePath into a new .mp4 in the same
 * folder. The instance fields outPath and savePath carry paths between these steps and the
 * listener, and the static isTrimVideo flag is set at the start of trimVideo and cleared when a
 * trim or transcode finishes, fails or is cancelled.
 */
package com.nortano.tools.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.tortetec.util.Util;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class TrimVideoUtil {
    private static final String TAG = "TrimVideoUtil";
    /**
     * Static, so one flag is shared by every instance.
     */
    public static boolean isTrimVideo = false;
    Context context;
    Handler handler;
    public TrimVideoUtil(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void trimVideo(String path, float startTime, float endTime) {
        // The default name is "CUTVIDEO" followed by the current time in milliseconds; the source
        // extension is appended later.
        trimVideo(path, "CUTVIDEO" + System.currentTimeMillis(), startTime, endTime);
    }
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void trimVideo(String path, String newName, float startTime, float endTime) {
        // Keeps the dot, so "/x/clip.mp4" gives ".mp4". A path with no dot makes lastIndexOf
        // return -1, and substring(-1) then throws before the try, so no message is sent.
        String postfix = path.substring(path.lastIndexOf("."));
        // Stored in the field before the try so that the catch block can delete a partly written
        // file.
        outPath = Util.local_movie_path + File.separator+newName+postfix;
        LogUtil.e("startTime:" + startTime + ",endTime:" + endTime);
        isTrimVideo = true;
        FileOutputStream fos = null;
        FileChannel fc = null;
        try {
            Movie movie = MovieCreator.build(path);
            List<Track> tracks = movie.getTracks();
            // The original tracks stay in the local list while the movie is emptied, so only the
            // cropped versions are added back.
            movie.setTracks(new LinkedList<Track>());
            // The inputs are milliseconds: 1500 becomes 1.5 s.
            double startSecond = startTime / 1000.0;
            double endSecond = endTime / 1000.0;

            LogUtil.e("--->>>>startTime = " + startSecond + "\n endTime = " + endSecond + "\n tracks.size = " + tracks.size());

            // Here we try to find a track that has sync samples. Since we can only start decoding at such a sample we SHOULD make sure that the start of the new fragment is exactly such a frame
            boolean isSync = false;
            // Only one track may carry sync samples; a second one throws, and the catch turns that
            // into the failure message. The start moves back and the end moves forward, e.g. sync
            // times 0, 2, 4 with 3.1 to 3.1 give 2 to 4.
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (isSync) {
                        throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                    }
                    startSecond = correctTimeToSyncSample(track, startSecond, false);
                    endSecond = correctTimeToSyncSample(track, endSecond, true);
                    isSync = true;
                }
            }
            Log.e(TAG, "startSecond:" + startSecond + ", endSecond:" + endSecond);
            for (Track track : tracks) {
                long currentSample = 0L;
                double currentTime = 0.0;
                long startSample = -1L;
                long endSample = -1L;

                double lastTime = -1.0;
                // Walks the samples in order. startSample ends as the last sample starting at or
                // before startSecond, and endSample does the same for endSecond. With one-second
                // samples and a 2 to 4 s range, these are 2 and 4.
                for (int i = 0; i < track.getSampleDurations().length; i++) {
                    long delta = track.getSampleDurations()[i];

                    // A zero-duration sample starts at the same time as the one before it, so this
                    // check stops it from replacing that earlier index.
                    if (currentTime > lastTime && currentTime <= startSecond) {
                        startSample = currentSample;
                    }
                    if (currentTime > lastTime && currentTime <= endSecond) {
                        endSample = currentSample;
                    }
                    // The timescale is ticks per second: a delta of 3000 at 90000 adds 1/30 s.
                    long timescale = track.getTrackMetaData().getTimescale();

                    currentSample++;
                    lastTime = currentTime;
                    currentTime += (double) delta / (double) timescale;
                }
                Log.e(TAG, "startSample:" + startSample + ", endSample:" + endSample);
                // CroppedTrack keeps the samples from startSample up to but not including
                // endSample; a track with no samples still passes -1 for both.
                movie.addTrack(new CroppedTrack(track, startSample, endSample));
            }

            // Every track, the audio as well as the video, is cropped and written out
            Container container = new DefaultMp4Builder().build(movie);
            fos = new FileOutputStream(outPath);
            fc = fos.getChannel();
            container.writeContainer(fc);
            // Closed here before the success message; the second close in finally then has no
            // effect.
            fc.close();
            fos.close();

            // Success sends arg1 2 with the file path, and the flag is cleared only after sending.
            Message message = new Message();
            message.arg1 = 2;
            message.obj = outPath;
            handler.sendMessage(message);
            isTrimVideo = false;
        } catch (Exception | Error e) {
            e.printStackTrace();
            Message message = handler.obtainMessage();
            message.arg1 = 4;
            handler.sendMessage(message);
            File f = new File(outPath);
            if (f.isFile() && f.exists()) {
                f.delete();
            }
            isTrimVideo = false;
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
    /**
     * Transcodes savePath to 1080 by 720 with a bitrate argument of 3 * 1024 * 1024 = 3145728,
     * writing a new timestamped .mp4. The results arrive later through the listener, which reports
     * them to the handler.
     */
    private void compressToMp4() {
        outPath =  Util.local_movie_path + File.separator+"CUTVIDEO" + System.currentTimeMillis()+ ".mp4";
        PLShortVideoTranscoder shortVideoTranscoder = new PLShortVideoTranscoder(context, savePath, outPath);
        shortVideoTranscoder.transcode(1080, 720, 3 * 1024 * 1024, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String s) {
                Log.e(TAG,"压缩成功:"+s);
                File f = new File(outPath);
                if(f.isFile()&&f.exists()) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(DeviceTools.getUriForFile(context,mediaScanIntent,f));
                    context.sendBroadcast(mediaScanIntent);
                }
                Message message = new Message();
                message.arg1 = 2;
                message.obj = outPath;
                handler.sendMessage(message);

                File sF = new File(savePath);
                if(sF.isFile()&&sF.exists()){
                    sF.delete();
                }
                isTrimVideo = false;
            }
            @Override
            public void onSaveVideoFailed(int i) {
                Log.e(TAG,"压缩失败:"+String.valueOf(i));
                Message message = handler.obtainMessage();
                message.arg1 = 4;
                handler.sendMessage(message);
                File sF = new File(savePath);
                if(sF.isFile()&&sF.exists()){
                    sF.delete();
                }
                File f = new File(outPath);
                if(f.isFile()&&f.exists()){
                    f.delete();
                }
                isTrimVideo = false;
            }
            @Override
            public void onSaveVideoCanceled() {
                Log.e(TAG,"压缩取消");
                isTrimVideo = false;
            }
            @Override
            public void onProgressUpdate(float percentage) {
                Log.i(TAG, "压缩 onProgressUpdate-->" + percentage);
                // Sends what 3 and arg1 3 with a two-decimal percentage: 0.4567 becomes "45.67%".
                Message message = handler.obtainMessage(3,"压缩进度："+String.format("%.2f", (percentage * 100)) + "%");
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });
    }
    /**
     * Overwritten on each call, so overlapping calls on one instance, or a transcode still
     * running, see the latest paths.
     */
    String outPath;
    String savePath;
    /**
     * Maps a time in seconds to a sync-sample time. With next true it returns the first sync time
     * strictly after cutHere; with next false it returns the last one at or before cutHere. If no
     * sync time lies before cutHere, 0 is returned.
     */
    private static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];

            // The sync sample list holds sorted 1-based sample numbers, hence currentSample + 1.
            // The index found is that sync sample's slot, and its start time is stored there.
            if (java.util.Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                timeOfSyncSamples[java.util.Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        // When no sync time exceeds cutHere, both directions return the last one: an end of 4.5
        // with sync times 0, 2, 4 gives 4.
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }
}
