/*
 * Exercises the video screens with real MP4 samples copied from stubs/camera-media:
 * ExoVideoPlayerActivity playing, drawing the GPS track on a BaiduMap, stepping to the next file,
 * downloading, sharing and deleting; VideoCutActivity cutting clips and reporting a broken input;
 * and the libvlc-based VideoViewer and VideoPlayActivity. Samples are placed through local, which
 * also registers with ShadowMediaMetadataRetriever the duration and size the screens read. All
 * tests share the app's local movie folder, so each deletes or counts only the files it makes, and
 * the class's own tap and await give the players' threads time to answer.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.text;
import static com.dalmevan.novatekdvr.Phone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SyncSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.page.activity.VideoCutActivity;
import com.dalmevan.novatekdvr.page.activity.VideoPlayActivity;
import com.dalmevan.novatekdvr.page.activity.player.ExoVideoPlayerActivity;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.googlecode.mp4parser.util.Path;
import com.nortano.tools.view.VideoSeekBar;
import com.nortano.tools.view.VideoViewer;
import com.obririx.widget.utils.DialogUtil;
import com.tortetec.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.camera.StandInCamera;

/** Playing a video (ExoPlayer, or libvlc in VideoPlayActivity) with its GPS track, cutting, sharing, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * GPS is the sample with GPS blocks and is given 10 s by local; PLAIN has none and is given 2
     * s.
     */
    private static final String GPS = "2024_0612_081700_002.MP4", PLAIN = "2024_0612_081500_001.MP4";

    /**
     * Runs before each test: the two getParentFile calls climb from local_movie_path back to the
     * storage root it lies two levels under, which becomes the external storage again.
     */
    @Before
    public void sameStorage() {
        // Util keeps the folders of the first test's storage; the phone's storage stays where it was
        ShadowEnvironment.setExternalStorageDirectory(new File(Util.local_movie_path).getParentFile().getParentFile().toPath());
        Util.checkLocalFolder();
    }

    @Test
    public void localVideoPlaysWithItsTrackAndCutsAShorterClip() throws Exception {
        // Both samples are copied in and listed GPS first, so the next button can step from GPS to
        // PLAIN and then report the last file.
        FileData gps = local(GPS), plain = local(PLAIN);
        ActivityController<ExoVideoPlayerActivity> c = exo(gps, "FILE_FROM_LOCAL", gps, plain);
        ExoVideoPlayerActivity a = c.get();
        ViewGroup mapFrame = a.findViewById(R.id.fl_map_view_normal);
        // The map is taken from the last child of fl_map_view_normal.
        BaiduMap map = ((TextureMapView) mapFrame.getChildAt(mapFrame.getChildCount() - 1)).getMap();
        // the file's 10 GPS blocks (from the Siegestor north) become the line, the marker sits on it
        assertTrue(await(() -> map.getOverlays().size() == 2));
        // Overlay 0 is the track's polyline, overlay 1 the position marker.
        List<LatLng> line = ((Polyline) map.getOverlays().get(0)).getPoints();
        assertEquals(10, line.size());
        // The first point is the expected fix converted from WGS-84 to Baidu coordinates by
        // CoordTrans, compared within 1e-4 degrees.
        LatLng start = CoordTrans.wgsToBaidu(new LatLng(48.15225, 11.58210));
        assertEquals(start.latitude, line.get(0).latitude, 1e-4);
        assertEquals(start.longitude, line.get(0).longitude, 1e-4);
        assertTrue(line.contains(((Marker) map.getOverlays().get(1)).getPosition()));
        assertEquals(View.VISIBLE, mapFrame.getVisibility());
        // After about a second of playback the clock reads 00:00:01, and the selected play button
        // marks the player as playing.
        assertTrue(await(() -> "00:00:01".equals(text(a, R.id.tv_current_time_normal))));
        assertTrue(a.findViewById(R.id.iv_play_normal).isSelected());
        // The total length comes from the 10000 ms that local registered for GPS.
        assertEquals("00:00:10", text(a, R.id.tv_total_time_normal));
        tap(a, R.id.iv_play_normal);
        // Tapping play pauses, which clears the button's selection.
        assertTrue(await(() -> !a.findViewById(R.id.iv_play_normal).isSelected()));

        // the cut: the end handle dragged to ~8.5 s, the start handle to ~7.5 s; the clip lands in the movie folder
        tap(a, R.id.fl_second);
        ActivityController<VideoCutActivity> cc = Robolectric.buildActivity(VideoCutActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        VideoCutActivity cut = cc.get();
        // The cut screen's full 10 s range is shown once the video is loaded.
        assertTrue(await(() -> "00:10.000".equals(text(cut, R.id.cuttime))));
        VideoSeekBar bar = cut.findViewById(R.id.am_video_seekbar);
        // handle is the 12 dp handle width in pixels and track the span between the two handles;
        // at density 1 on a 412 px bar, handle = 12 and track = 388.
        float handle = 12 * bar.getResources().getDisplayMetrics().density, track = bar.getWidth() - 2 * handle;
        // The end handle is grabbed at its centre, width - handle / 2, and dropped at 1.5 handles
        // plus 85 % of the track, 18 + 329.8 = 347.8 px in that example, about 8.5 s of the 10 s.
        drag(bar, bar.getWidth() - handle / 2, handle * 1.5f + track * 0.85f);
        // The start handle goes from handle / 2 to handle / 2 + 75 % of the track, about 7.5 s;
        // moving the end first keeps the start from running into it.
        drag(bar, handle / 2, handle / 2 + track * 0.75f);
        float from = bar.getStartTime(), end = bar.getEndTime();
        // 500 ms of slack covers the rounding between pixels and milliseconds in the seek bar.
        assertEquals(7500, from, 500);
        assertEquals(8500, end, 500);
        tap(cut, R.id.nextStep);
        assertTrue(await(() -> cut.getString(R.string.film_edit_success).equals(ShadowToast.getTextOfLatestToast())));
        // The clip is found by its CUTVIDEO prefix; exactly one means no earlier cut is left in
        // the folder.
        File[] clips = new File(Util.local_movie_path).listFiles((dir, name) -> name.startsWith("CUTVIDEO"));
        assertEquals(1, clips.length);
        IsoFile clip = new IsoFile(clips[0].getPath());
        // a key frame each second: the start moves back to one, the end forward to the next
        assertEquals(1, ((SyncSampleBox) Path.getPath(clip, "moov/trak/mdia/minf/stbl/stss")).getSampleNumber()[0]);
        MovieHeaderBox mvhd = clip.getMovieBox().getMovieHeaderBox();
        // Movie header duration in ms, ticks * 1000 / timescale: 3000 ticks at a timescale of 1000
        // give 3000 ms.
        long ms = mvhd.getDuration() * 1000 / mvhd.getTimescale();
        // Moving to key frames can only lengthen the clip, by up to a second on each side, so for
        // 7500 to 8500 ms the clip lies between 1000 and 3000 ms.
        assertTrue(ms + " ms", ms >= end - from && ms <= end - from + 2000);
        // The share row appears after a successful cut.
        assertEquals(View.VISIBLE, cut.findViewById(R.id.share_layout).getVisibility());
        tap(cut, R.id.share_friend);
        // The share goes out as a chooser over the new clip.
        assertShared(cut, clips[0]);
        cc.pause().stop().destroy();

        // next: a video without GPS blocks has no track; the map is cleared and hidden
        tap(a, R.id.iv_next_normal);
        // Waits for both the name to switch to PLAIN and the overlays to be removed.
        assertTrue(await(() -> PLAIN.equals(text(a, R.id.tv_name_normal)) && map.getOverlays().isEmpty()));
        assertEquals(View.GONE, mapFrame.getVisibility());
        tap(a, R.id.iv_next_normal);
        // PLAIN is the last of the two listed files, so a further next only shows the
        // last_file_hint toast.
        assertEquals(a.getString(R.string.last_file_hint), ShadowToast.getTextOfLatestToast());

        tap(a, R.id.fl_share);
        // Sharing from the player sends the current file, now PLAIN.
        assertShared(a, new File(plain.getUrl()));
        tap(a, R.id.fl_delete);
        DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn1).performClick(); // cancel
        // The cancel leaves the file in place.
        assertTrue(new File(plain.getUrl()).exists());
        tap(a, R.id.fl_delete);
        DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        // btn2 confirms: the local file is deleted and the player finishes.
        assertFalse(new File(plain.getUrl()).exists());
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
    }

    @Test
    public void cameraVideoDownloadsAndDeletesAfterConfirm() throws Exception {
        StandInCamera camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        try {
            // Write permission is granted for the download into the local movie folder.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            FileData d = new FileData();
            d.setName(GPS);
            // The path uses the camera's own A:\CARDV\MOVIE form, while the url fetches the same
            // file over HTTP from the camera's address.
            d.setPath("A:\\CARDV\\MOVIE\\" + GPS);
            d.setUrl("http://" + Util.getDeciceIP() + "/CARDV/MOVIE/" + GPS);
            ActivityController<ExoVideoPlayerActivity> c = exo(d, "FILE_FROM_DEVICE", d);
            ExoVideoPlayerActivity a = c.get();
            // The selected play button shows the camera file is playing before the download is
            // asked for.
            assertTrue(await(() -> a.findViewById(R.id.iv_play_normal).isSelected()));
            File onCard = new File(camera.dir(), "CARDV/MOVIE/" + GPS);
            new File(Util.local_movie_path, GPS).delete(); // another test's copy
            tap(a, R.id.fl_second);
            // On a camera file fl_second asks to download, and btn2 confirms.
            DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
            assertTrue(await(() -> a.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
            // The downloaded copy must match the card's file byte for byte.
            assertArrayEquals(Files.readAllBytes(onCard.toPath()), Files.readAllBytes(new File(Util.local_movie_path, GPS).toPath()));
            // again: the whole copy on the phone is kept
            ShadowToast.reset();
            tap(a, R.id.fl_second);
            DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
            assertTrue(await(() -> a.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
            assertArrayEquals(Files.readAllBytes(onCard.toPath()), Files.readAllBytes(new File(Util.local_movie_path, GPS).toPath()));
            ShadowToast.reset();
            tap(a, R.id.fl_delete);
            DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
            // Deleting a camera file removes it from the card and closes the player.
            assertTrue(await(() -> a.isFinishing() && !onCard.exists()));
            c.pause().stop().destroy();
        } finally {
            camera.stop();
        }
    }

    @Test
    public void failedCutIsReportedAndLeavesNoFile() throws Exception {
        File broken = new File(Util.local_movie_path, "broken.MP4");
        // Eight bytes forming a single empty free box, so the file holds no movie and the cut must
        // fail.
        Files.write(broken.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        // Counted after broken.MP4 exists, so an unchanged count after the failure means no
        // partial clip was left.
        int files = new File(Util.local_movie_path).list().length;
        // Robolectric's retriever reports only registered metadata, so the 10 s duration is added
        // for the cut screen to read.
        ShadowMediaMetadataRetriever.addMetadata(broken.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ActivityController<VideoCutActivity> cc = Robolectric.buildActivity(VideoCutActivity.class,
                VideoCutActivity.initIntent(RuntimeEnvironment.getApplication(), "broken.MP4", broken.getPath())).setup();
        VideoCutActivity cut = cc.get();
        tap(cut, R.id.nextStep);
        assertTrue(await(() -> cut.getString(R.string.film_edit_fail).equals(ShadowToast.getTextOfLatestToast())));
        // nextStep is enabled again after the failure, leaving the cut open to another try.
        assertTrue(cut.findViewById(R.id.nextStep).isEnabled());
        assertEquals(files, new File(Util.local_movie_path).list().length);
        cc.pause().stop().destroy();
    }

    @Test
    public void cutKeepsEveryTrackOfTheVideo() throws Exception {
        // the sample video with a second track over its 10 s, a line of text a second
        Movie movie = MovieCreator.build(local(GPS).getUrl());
        TextTrackImpl text = new TextTrackImpl();
        for (int s = 0; s < 10; s++) {
            // Ten lines of one second each, 0 to 1000 ms up to 9000 to 10000 ms, covering the
            // video's 10 s.
            text.getSubs().add(new TextTrackImpl.Line(s * 1000, s * 1000 + 1000, "second " + s));
        }
        movie.addTrack(text);
        File two = new File(Util.local_movie_path, "two.MP4");
        // The builder writes the video and text tracks into two.MP4; try-with-resources closes the
        // stream before the cut opens the file.
        try (FileOutputStream out = new FileOutputStream(two)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        ShadowMediaMetadataRetriever.addMetadata(two.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // Names taken before the cut, so the clip is found as the one new name whatever its
        // prefix.
        List<String> before = List.of(new File(Util.local_movie_path).list());
        ActivityController<VideoCutActivity> cc = Robolectric.buildActivity(VideoCutActivity.class,
                VideoCutActivity.initIntent(RuntimeEnvironment.getApplication(), "two.MP4", two.getPath())).setup();
        VideoCutActivity cut = cc.get();
        tap(cut, R.id.nextStep);
        assertTrue(await(() -> cut.getString(R.string.film_edit_success).equals(ShadowToast.getTextOfLatestToast())));
        File[] clips = new File(Util.local_movie_path).listFiles((dir, name) -> !before.contains(name));
        assertEquals(1, clips.length);
        // Two TrackBoxes in the clip: the text track survived the cut along with the video.
        assertEquals(2, new IsoFile(clips[0].getPath()).getMovieBox().getBoxes(TrackBox.class).size());
        cc.pause().stop().destroy();
        clips[0].delete(); // the other cut counts its clips in the same folder
        two.delete();
    }

    @Test
    public void videoViewerPlaysBeforeItsSurfaceExistsAndWithoutAHandler() throws Exception {
        FileData gps = local(GPS);
        // A bare VideoViewer, never attached to a window, so it has no surface.
        VideoViewer viewer = new VideoViewer(RuntimeEnvironment.getApplication());
        viewer.setLayoutParams(new ViewGroup.LayoutParams(160, 120));
        viewer.setHandler(null); // no screen listens to this viewer
        // no surface yet, so no canvas to paint black: the player is made all the same
        viewer.createPlayer(gps.getUrl(), false, 350);
        assertNotNull(viewer.getMediaPlayer());
        // the video's layout event sizes the view
        viewer.onNewVideoLayout(viewer.getMediaPlayer().getVLCVout(), 160, 120, 160, 120, 1, 1);
        // layoutW is read as a field; a positive value shows the event sized the view.
        assertTrue(viewer.layoutW > 0);
        viewer.releasePlayer();
    }

    /** The libvlc player of another version: nothing opens it, an explicit intent does. */
    @Test
    @Config(shadows = ShadowLiveSurfaceView.class)
    public void videoPlayActivityPlaysWithItsTrack() throws Exception {
        // The ShadowLiveSurfaceView configured above gives the screen a canvas and a surface,
        // which this libvlc screen draws through.
        FileData gps = local(GPS), plain = local(PLAIN);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, VideoPlayActivity.initIntent(
                RuntimeEnvironment.getApplication(), gps, "FILE_FROM_LOCAL", new ArrayList<>(List.of(gps, plain)))).setup();
        VideoPlayActivity a = c.get();
        // Unlike the Exo screen, the map here is map_view itself.
        BaiduMap map = ((TextureMapView) a.findViewById(R.id.map_view)).getMap();
        // Two overlays mean the GPS track was drawn; the selected play button means playback
        // started.
        assertTrue(await(() -> map.getOverlays().size() == 2 && a.findViewById(R.id.iv_play_normal).isSelected()));
        assertEquals("00:00:10", text(a, R.id.tv_total_time_normal));
        assertTrue(await(() -> !"00:00:00".equals(text(a, R.id.tv_current_time_normal))));
        tap(a, R.id.iv_play_normal);
        // Checked without a further wait, since the class's tap has already run the looper for
        // about 400 ms.
        assertFalse(a.findViewById(R.id.iv_play_normal).isSelected());
        // the next, shorter file shows its own length, and its end turns the play button off
        tap(a, R.id.iv_next_normal);
        // 00:00:02 comes from the 2000 ms local registered for PLAIN.
        assertTrue(await(() -> "00:00:02".equals(text(a, R.id.tv_total_time_normal))));
        assertTrue(await(() -> !a.findViewById(R.id.iv_play_normal).isSelected()));
        c.pause().stop().destroy();
    }

    /** A surface as a device has it once the view is laid out. */
    @Implements(SurfaceView.class)
    public static class ShadowLiveSurfaceView extends ShadowSurfaceView {
        /**
         * One holder per shadowed view, returned by every getHolder call.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // A fresh 1 by 1 ARGB bitmap canvas on each call, enough for drawing to go
                // through.
                return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            }

            @Override
            public Surface getSurface() {
                // A new Surface over a new SurfaceTexture on each call.
                return new Surface(new SurfaceTexture(0));
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** A sample video copied into the local movie folder, and what the phone's media framework reads of it. */
    private static FileData local(String name) throws Exception {
        File f = new File(Util.local_movie_path, name);
        // REPLACE_EXISTING lets a test copy a sample again after another test has copied or
        // deleted it.
        Files.copy(new File("stubs/camera-media/CARDV/MOVIE", name).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Only GPS is given 10000 ms; any other name gets 2000 ms, and every file 160 by 120.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, GPS.equals(name) ? "10000" : "2000");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        FileData d = new FileData();
        d.setName(name);
        // The url is the absolute local path, which MovieCreator also opens in
        // cutKeepsEveryTrackOfTheVideo.
        d.setUrl(f.getAbsolutePath());
        return d;
    }

    /**
     * Opens file first, with from as its source tag and all as the list the next button walks; the
     * varargs are copied into an ArrayList for the intent.
     */
    private static ActivityController<ExoVideoPlayerActivity> exo(FileData file, String from, FileData... all) {
        return Robolectric.buildActivity(ExoVideoPlayerActivity.class, ExoVideoPlayerActivity.initIntent(
                RuntimeEnvironment.getApplication(), file, from, new ArrayList<>(List.of(all)))).setup();
    }

    /**
     * Takes the last started activity as a chooser, unwraps its inner intent's EXTRA_STREAM and
     * checks it is a uri of the app's fileprovider authority that reads back exactly the file's
     * bytes.
     */
    private static void assertShared(Activity a, File file) throws Exception {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalmevan.novatekdvr.fileprovider", uri.getAuthority());
        assertArrayEquals(Files.readAllBytes(file.toPath()), a.getContentResolver().openInputStream(uri).readAllBytes());
    }

    /**
     * Sends a down at fromX, then one move and an up at toX, all at the view's vertical centre and
     * with one timestamp, then idles the main looper so the bar's updates run.
     */
    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then ~400 ms of the main looper, its clock with it (the players answer from their own threads). */
    private static void tap(Activity a, int id) throws Exception {
        Phone.tap(a, id);
        // The result is ignored; the call only runs the main looper and its clock.
        waitFor(() -> null, 20, 20);
    }

    /** Polls ~10 s while the main looper runs (the players and the GPS reader work on their own threads). */
    private static boolean await(Callable<Boolean> cond) throws Exception {
        // The Boolean is returned instead of asserted, so each caller wraps it in assertTrue.
        return waitFor(cond, 20, 500);
    }
}
