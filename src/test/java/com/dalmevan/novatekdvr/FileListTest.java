/*
 * Exercises FileListActivity and PhotoDisplayActivity, opened from MainActivity's Folder tab,
 * against a StandInCamera serving stubs/camera-media, and checks listing, download, delete and
 * share for files on the camera and in the app's local folders. setUp grants every permission the
 * manifest requests, lets the main screen settle and selects tab 1. Tests then reach new screens
 * with open or started, which build each one from the Intent the app started and record it in
 * screens so tearDown can destroy them. tearDown also empties the local photo and movie folders,
 * since files written there persist between tests. Almost every check polls through the local
 * waitFor, because the app loads and transfers on its own threads.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.idle;
import static com.dalmevan.novatekdvr.Phone.setWifi;
import static com.dalmevan.novatekdvr.Phone.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmevan.novatekdvr.page.activity.FileListActivity;
import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.PhotoDisplayActivity;
import com.google.android.material.tabs.TabLayout;
import com.obririx.widget.utils.DialogUtil;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.camera.StandInCamera;

/** Folder tab: device and local file lists (FileListActivity) and the photo viewer, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    private StandInCamera camera;
    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * Screens built by started, the newest at index 0; a test that takes one down itself removes
     * it here so tearDown does not destroy it again.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // 400 / 20 gives 20 polls, each sleeping 20 ms while the looper clock moves 50 ms.
        idle(400);
        ((TabLayout) main.get().findViewById(R.id.ll_bottom_btn)).getTabAt(1).select();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Destroyed newest first, because started inserts at index 0.
            screen.pause().stop().destroy();
        }
        main.pause().stop().destroy();
        camera.stop();
        // the local folders outlive a test: empty them
        for (String dir : new String[]{Util.local_photo_path, Util.local_movie_path}) {
            for (File f : new File(dir).listFiles()) {
                f.delete();
            }
        }
    }

    @Test
    public void deviceListDownloadDeleteAndBackToMovieMode() throws Exception {
        connect();
        ActivityController<FileListActivity> list = open(R.id.rl_device, FileListActivity.class);
        // On the device list the page indexes are 0 videos, 1 emergency, 2 photos; the local list
        // has only videos at 0 and photos at 1.
        RecyclerView videos = rows(list.get(), 0), emergency = rows(list.get(), 1), photos = rows(list.get(), 2);
        // The result is not asserted here; the name lookups that follow wait again, row by row.
        waitFor(() -> videos.getAdapter().getItemCount() == 2 && photos.getAdapter().getItemCount() == 2);
        // With the device list open the camera's 3001 value reads 2; the end of the test expects 1
        // once the main screen resumes.
        assertEquals("2", camera.value(3001));
        // Names come newest first on each page: the 002 video ahead of 001 and the 005 photo ahead
        // of 004.
        assertEquals("2024_0612_081700_002.MP4", name(videos, 0));
        assertEquals("2024_0612_081610_003.MP4", name(emergency, 0));
        assertEquals("2024_0612_081805_005.JPG", name(photos, 0));
        // thumbnails (4001) land in the thumbnail folder and replace the loading icon
        File thumb = new File(Util.local_thumbnail_path, "2024_0612_081500_001.MP4");
        // getCreatedFromResId is -1 for a drawable not built from a resource, so a -1 icon on the
        // 001 row means the downloaded thumbnail replaced the loading icon; the thumbnail file
        // must also be non-empty.
        assertTrue(waitFor(() -> thumb.length() > 0 && -1 == shadowOf(((ImageView) row(videos, 1)
                .findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId()));

        // The right toolbar button enters selection mode; download with nothing selected only
        // raises the please_selected_first toast.
        tap(list.get(), R.id.tv_tool_bar_right_btn);
        tap(list.get(), R.id.fl_download);
        assertEquals(app.getString(R.string.please_selected_first), ShadowToast.getTextOfLatestToast());
        row(videos, 0).performClick();
        // storage allowed only when asked: the download starts from the answer and counts as running
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list.get(), R.id.fl_download);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.get().onRequestPermissionsResult(shadowOf(list.get()).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        list.get().finish();   // back while it runs: the list stays
        // The activity turns down finish while the download runs, so isFinishing stays false.
        assertFalse(list.get().isFinishing());
        File local = new File(Util.local_movie_path, "2024_0612_081700_002.MP4");
        File onCard = new File(camera.dir(), "CARDV/MOVIE/2024_0612_081700_002.MP4");
        assertTrue(waitFor(() -> app.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        // Equal lengths of the card's file and the local copy show the whole file arrived.
        assertEquals(onCard.length(), local.length());

        ((ViewPager) list.get().findViewById(R.id.view_pager)).setCurrentItem(2);
        // Selecting row 0 of photos, the 005 photo, and confirming deletes it on the camera,
        // leaving one row and no file on the card.
        tap(list.get(), R.id.tv_tool_bar_right_btn);
        row(photos, 0).performClick();
        tap(list.get(), R.id.fl_delete);
        confirm();
        assertTrue(waitFor(() -> photos.getAdapter().getItemCount() == 1));
        assertFalse(new File(camera.dir(), "CARDV/PHOTO/2024_0612_081805_005.JPG").exists());

        // back on the main screen the camera returns to movie mode
        tap(list.get(), R.id.tv_tool_bar_left_btn);
        // Mirrors Android going back: the list pauses, the main screen restarts and resumes, then
        // the list stops and is destroyed and leaves screens, so tearDown does not touch it again.
        list.pause();
        main.restart().start().resume();
        list.stop().destroy();
        screens.remove(list);
        // Polled, since the mode change reaches the camera from the app's threads.
        assertTrue(waitFor(() -> "1".equals(camera.value(3001))));
    }

    @Test
    public void localListNewestFirstDeleteAllAndShare() throws Exception {
        // No Wi-Fi was joined in this test, so the device entry only toasts device_not_connect.
        tap(main.get(), R.id.rl_device);
        assertEquals(app.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        File jpg = new File(camera.dir(), "CARDV/PHOTO/2024_0612_081800_004.JPG");
        // The same JPEG bytes go under each name and only the modification times differ, 1,000,000
        // versus 2,000,000 ms after the epoch, so the order shown comes from those times: new.JPG
        // and a.MP4 are the newer.
        copy(jpg, Util.local_photo_path + "/old.JPG", 1_000_000L);
        copy(jpg, Util.local_photo_path + "/new.JPG", 2_000_000L);
        copy(jpg, Util.local_movie_path + "/a.MP4", 2_000_000L);
        copy(jpg, Util.local_movie_path + "/b.MP4", 1_000_000L);
        ActivityController<FileListActivity> list = open(R.id.rl_local, FileListActivity.class);
        RecyclerView videos = rows(list.get(), 0), photos = rows(list.get(), 1);
        waitFor(() -> videos.getAdapter().getItemCount() == 2 && photos.getAdapter().getItemCount() == 2);
        assertEquals("new.JPG", name(photos, 0));
        assertEquals("old.JPG", name(photos, 1));
        assertEquals("a.MP4", name(videos, 0));

        // Select-all on the current page, videos at index 0, then confirm deletes every local
        // movie, which the empty folder listing proves.
        tap(list.get(), R.id.tv_tool_bar_right_btn);
        tap(list.get(), R.id.fl_selected_all);
        tap(list.get(), R.id.fl_delete);
        confirm();
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 0));
        assertEquals(0, new File(Util.local_movie_path).list().length);

        ((ViewPager) list.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Row 1 of photos is old.JPG, so the viewer and the share carry that file.
        row(photos, 1).performClick();
        PhotoDisplayActivity photo = started(PhotoDisplayActivity.class).get();
        // In the local viewer iv_download shares: it starts a chooser whose wrapped Intent carries
        // the file as EXTRA_STREAM under the app's FileProvider authority.
        tap(photo, R.id.iv_download);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dalmevan.novatekdvr.fileprovider", shared.getAuthority());
        assertEquals("old.JPG", shared.getLastPathSegment());
    }

    @Test
    public void devicePhotoShowsStepsAndDownloads() throws Exception {
        connect();
        ActivityController<FileListActivity> list = open(R.id.rl_device, FileListActivity.class);
        RecyclerView photos = rows(list.get(), 2);
        // The photos page is index 2 of the device list; the viewer opens on row 0, the newest
        // photo.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        ((ViewPager) list.get().findViewById(R.id.view_pager)).setCurrentItem(2);
        row(photos, 0).performClick();
        PhotoDisplayActivity photo = started(PhotoDisplayActivity.class).get();
        TextView name = photo.findViewById(R.id.tv_file_name);
        ImageView picture = photo.findViewById(R.id.iv_photo_display);
        // Once the picture is no longer built from a resource, the photo has replaced the
        // placeholder.
        assertTrue(waitFor(() -> -1 == shadowOf(picture.getDrawable()).getCreatedFromResId()));
        // On the first file, previous only toasts first_file_hint; next moves to 004, the second
        // photo.
        tap(photo, R.id.iv_last);
        assertEquals(app.getString(R.string.first_file_hint), ShadowToast.getTextOfLatestToast());
        tap(photo, R.id.iv_next);
        assertEquals("2024_0612_081800_004.JPG", name.getText().toString());

        // a partly downloaded copy is resumed by Range
        byte[] onCard = Files.readAllBytes(new File(camera.dir(), "CARDV/PHOTO/2024_0612_081800_004.JPG").toPath());
        File local = new File(Util.local_photo_path, "2024_0612_081800_004.JPG");
        // The local copy starts as the card file's first 1000 bytes; after the download it must
        // equal the card's bytes exactly, neither short nor doubled.
        Files.write(local.toPath(), Arrays.copyOf(onCard, 1000));
        tap(photo, R.id.iv_download);
        confirm();
        assertTrue(waitFor(() -> app.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(onCard, Files.readAllBytes(local.toPath()));
    }

    /**
     * Joins Wi-Fi with the SSID hidden, then idles 1500 / 20 = 75 polls, the clock moving 50 ms
     * each, for the app to reach the camera.
     */
    private static void connect() throws Exception {
        setWifi(true, null);
        idle(1500);
    }

    /**
     * Taps an entry on the main screen, builds the screen it started, then pauses and stops the
     * main screen as leaving it would; a test coming back resumes it itself.
     */
    private <T extends Activity> ActivityController<T> open(int entry, Class<T> cls) throws Exception {
        tap(main.get(), entry);
        ActivityController<T> screen = started(cls);
        main.pause().stop();
        return screen;
    }

    private <T extends Activity> ActivityController<T> started(Class<T> cls) throws Exception {
        // getNextStartedActivity removes each Intent it returns, so Intents for other classes are
        // dropped while polling; the lambda returns null until one matches cls.
        Intent next = waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName()) ? i : null;
        });
        // Fails when no matching Intent appears within the 250 polls.
        assertNotNull(next);
        ActivityController<T> screen = Robolectric.buildActivity(cls, next).setup();
        screens.add(0, screen);
        return screen;
    }

    private static RecyclerView rows(FragmentActivity activity, int page) {
        // The page index selects from the fragment manager's list, so it follows the order the
        // page fragments were added; getView is non-null only once the fragment has created its
        // view.
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_file_list);
    }

    private static android.view.View row(RecyclerView rv, int i) throws Exception {
        // Waits until the RecyclerView has laid out a holder at position i; null from waitFor
        // means no such row appeared.
        return waitFor(() -> rv.findViewHolderForAdapterPosition(i) == null ? null : rv.findViewHolderForAdapterPosition(i).itemView);
    }

    private static String name(RecyclerView rv, int i) throws Exception {
        return ((TextView) row(rv, i).findViewById(R.id.tv_name)).getText().toString();
    }

    private static void copy(File from, String to, long modified) throws Exception {
        // Files.copy fails when the target exists, which tearDown's cleanup prevents between
        // tests; the time is set afterwards because a plain copy does not carry the source's
        // modification time.
        Files.copy(from.toPath(), new File(to).toPath());
        new File(to).setLastModified(modified);
    }

    private static void confirm() throws Exception {
        // Waits for the shared confirm dialog in DialogUtil.mDialog, then presses btn2 to confirm.
        waitFor(() -> DialogUtil.mDialog);
        DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
    }

    /** Polls 250 times, the main looper's clock moving 50 ms a poll; null or false when it never holds. */
    private static <T> T waitFor(Callable<T> c) throws Exception {
        // 250 polls of 20 ms sleep: up to about 5 s of real time while the looper clock advances
        // 12.5 s.
        return Phone.waitFor(c, 50, 250);
    }
}
