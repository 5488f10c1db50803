/*
 * Exercises NVTKitModel, together with the Util and ProfileItem calls the screens make, against a
 * camera started at Util.getDeciceIP() before each test and stopped after it. The tests cover
 * queries, settings written and then read back through qryDeviceStatus, the playback file list and
 * delete, refused commands, notifications delivered to a Handler, menu lists, video controls with
 * no player, initialisation results, and a camera that does not answer. stopCamera also removes
 * any Wi-Fi event listener, so a Handler from one test is not left receiving notifications.
 */
package com.tortetec.nvtkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tortetec.util.FileItem;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.StandInCamera;

/** The camera layer as the screens call it, against the stand-in camera at Util.getDeciceIP(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NVTKitModelTest {
    private StandInCamera camera;

    @Before
    public void startCamera() throws Exception {
        // Started for each test, so each test begins against a newly started camera that serves
        // its files from stubs/camera-media.
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
    }

    @After
    public void stopCamera() {
        NVTKitModel.removeWifiEventListener();
        // camera is null when cameraThatDoesNotAnswer has already stopped it.
        if (camera != null) camera.stop();
    }

    @Test
    public void connectTestAndHeartbeat() {
        // MainActivity: a non-empty firmware version means the joined Wi-Fi is the camera
        assertFalse(TextUtils.isEmpty(NVTKitModel.qryFWVersion()));
        assertEquals("0", NVTKitModel.devHeartBeat());
    }

    @Test
    public void statusKey2016FollowsRecording() {
        // Status key 2016 reads "1" while recording and "0" otherwise; recordStart and recordStop
        // return non-null when the camera accepts them.
        assertEquals("0", NVTKitModel.qryDeviceStatus().get("2016"));
        assertNotNull(NVTKitModel.recordStart());
        assertEquals("1", NVTKitModel.qryDeviceStatus().get("2016"));
        assertNotNull(NVTKitModel.recordStop());
        assertEquals("0", NVTKitModel.qryDeviceStatus().get("2016"));
    }

    @Test
    public void settingsAreSetAndReadBack() {
        assertNotNull(NVTKitModel.setMovieAudio(false));
        // setMovieAudio(false) shows up as "0" under key 2007.
        assertEquals("0", NVTKitModel.qryDeviceStatus().get("2007"));
        // setMenuValueAsync writes a command number with its value, so setting 3040 to 2 reads
        // back as "2".
        assertNotNull(Util.setMenuValueAsync("3040", "2"));
        assertEquals("2", NVTKitModel.qryDeviceStatus().get("3040"));
        // text goes URL-encoded and comes back whole; the date is zero-padded
        assertNotNull(NVTKitModel.netSetSSID("Cam 7&8"));
        // The space and the & travel URL-encoded and must come back intact.
        assertEquals("Cam 7&8", NVTKitModel.qrySSID().get("ssid"));
        assertNotNull(NVTKitModel.setMovieDate("2024", "6", "1"));
        // Month 6 and day 1 are padded to 06 and 01, read directly from the camera's value for
        // 3005.
        assertEquals("2024-06-01", camera.value(3005));
    }

    @Test
    public void fileListParsedIntoFileItemsAndDelete() throws Exception {
        assertNotNull(NVTKitModel.changeMode(NVTKitModel.MODE_PLAYBACK));
        List<FileItem> files = NVTKitModel.getFileList().getFileItemList();
        // Five files are served, and the first one listed sits in the EMR folder.
        assertEquals(5, files.size());
        FileItem locked = files.get(0);
        assertEquals("2024_0612_081610_003.MP4", locked.NAME);
        // FPATH uses the A: drive with backslash separators.
        assertEquals("A:\\CARDV\\EMR\\2024_0612_081610_003.MP4", locked.FPATH);
        assertEquals("2024/06/12 08:16:10", locked.TIME);
        // Bit 0x01 of ATTR is set on this file, the one the test treats as locked.
        assertEquals(1, Integer.parseInt(locked.ATTR) & 0x01);
        // FileListFragment deletes with the URL-encoded FPATH
        assertNotNull(NVTKitModel.delFileFromUrl(URLEncoder.encode(locked.FPATH, "ISO-8859-1")));
        assertEquals(4, NVTKitModel.getFileList().getFileItemList().size());
        // Deleting the same path again returns null, since the camera no longer has that file.
        assertNull(NVTKitModel.delFileFromUrl(URLEncoder.encode(locked.FPATH, "ISO-8859-1")));
    }

    @Test
    public void refusedCommandsGiveNull() {
        assertNotNull(NVTKitModel.changeMode(NVTKitModel.MODE_PHOTO));
        // After switching to photo mode, recordStart returns null and key 2016 stays "0".
        assertNull(NVTKitModel.recordStart());              // records only in movie mode
        assertEquals("0", NVTKitModel.qryDeviceStatus().get("2016"));
        assertNull(Util.setMenuValueAsync("9999", "1"));     // unknown command: Status -256
    }

    @Test
    public void notificationsReachTheEventHandler() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<>();
        NVTKitModel.setWifiEventListener(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries the notification code, stored as text so awaitEvent can look for
                // it.
                events.add(msg.obj.toString());
            }
        });
        // Waits up to 100 × 20 ms = 2 s for the model's notification connection to reach the
        // camera, so notify has a client to send to.
        for (int i = 0; i < 100 && camera.clients() == 0; i++) Thread.sleep(20);
        NVTKitModel.recordStart();
        // Starting a recording produces notification 1 without any call to notify.
        awaitEvent(events, "1");
        camera.notify("10");
        awaitEvent(events, "10");
        // Notification 10 clears isRecAble, and 9 sets it again.
        assertFalse(NVTKitModel.isRecAble);
        camera.notify("9");
        awaitEvent(events, "9");
        assertTrue(NVTKitModel.isRecAble);
    }

    private static void awaitEvent(List<String> events, String code) throws InterruptedException {
        // Polls for up to 150 × 20 ms = 3 s, draining the main looper so that queued handleMessage
        // calls run; on failure, the message lists the codes that did arrive.
        for (int i = 0; i < 150 && !events.contains(code); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + code, events.contains(code));
    }

    @Test
    public void profileItemListsFilledFromMenu() {
        // clearMenu empties the static lists, so they hold only what this constructor call loads
        // from the camera's menu.
        ProfileItem.clearMenu();
        new ProfileItem();
        assertEquals(Arrays.asList("OFF", "1MIN", "3MIN", "5MIN"), ProfileItem.list_cyclic_rec);
        assertEquals(Arrays.asList("0", "1", "2", "3"), ProfileItem.list_cyclic_rec_index);
        // Three front/rear camera choices; then the current value of key 2003 is looked up in
        // list_cyclic_rec_index and its label taken from list_cyclic_rec, so "3MIN" means the
        // camera reports "3" at index 3.
        assertEquals(3, ProfileItem.list_front_rear_camera_index.size());
        // SettingActivity's row shows the label of the current value
        assertEquals("3MIN", ProfileItem.selectMenuValue(RuntimeEnvironment.getApplication(),
                (String) NVTKitModel.qryDeviceStatus().get("2003"), ProfileItem.list_cyclic_rec_index,
                ProfileItem.list_cyclic_rec, "CYCLIC_RECORD"));
    }

    @Test
    public void videoControlsBeforeAnyPlayer() throws Exception {
        // an app that carries the player's libraries, so the video calls are not skipped
        Application app = RuntimeEnvironment.getApplication();
        // Empty files named like the player's native libraries; pointing nativeLibraryDir at this
        // directory lets the constructor find them.
        File libs = new File("target/player-libs");
        libs.mkdirs();
        new File(libs, "libc++_shared.so").createNewFile();
        new File(libs, "libvlcjni.so").createNewFile();
        app.getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        new NVTKitModel(app);

        NVTKitModel.videoPause();
        NVTKitModel.videoSetPosition(1000);
        NVTKitModel.videoSetSpeed(2);
        // With no player created, the control calls must not throw, and videoQryisPlaying reports
        // false.
        assertFalse(NVTKitModel.videoQryisPlaying());
    }

    @Test
    public void initStateWhenTheDeviceCheckCannotPass() {
        // The camera answers here, but the device check cannot pass, so initialisation ends in
        // INIT_FAIL_UNKNOWN_DEVICE.
        new NVTKitModel(RuntimeEnvironment.getApplication());
        assertEquals(NVTKitModel.INIT_FAIL_UNKNOWN_DEVICE, NVTKitModel.getInitState());
        assertTrue(NVTKitModel.isTvFormat && NVTKitModel.isSupGsensor);
    }

    @Test
    public void cameraThatDoesNotAnswer() {
        camera.stop();
        // Set to null so stopCamera does not stop it a second time.
        camera = null;
        assertNull(NVTKitModel.qryFWVersion());
        assertNull(NVTKitModel.devHeartBeat());
        // With no answer, the session query reports that the session is not closed.
        assertFalse(NVTKitModel.devAPPSessionQryIsClosed());
        assertNull(NVTKitModel.qryDeviceStatus());
        Map ssid = NVTKitModel.qrySSID();
        // qrySSID still returns a map, with an empty passphrase, rather than null.
        assertEquals("", ssid.get("passphrase"));
        new NVTKitModel(RuntimeEnvironment.getApplication());
        // With no camera answering, initialisation ends in INIT_FAIL_CONNECTION_FAIL instead of
        // INIT_FAIL_UNKNOWN_DEVICE.
        assertEquals(NVTKitModel.INIT_FAIL_CONNECTION_FAIL, NVTKitModel.getInitState());
    }
}
