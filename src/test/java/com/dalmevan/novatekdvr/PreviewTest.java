/*
 * Drives the portrait and landscape live-preview screens under Robolectric against a StandInCamera
 * that listens on Util.getDeciceIP() and serves the media under stubs/camera-media. It checks each
 * button's state, label and toast together with the value the camera then holds. setUp starts a
 * fresh camera for each test, and tearDown stops it unless a test has already stopped it and
 * cleared the field. Every flow first waits in awaitLiveView, so taps happen only once a client is
 * attached, value 3001 reads "1" and the player is playing. Waits go through await, which keeps
 * the main looper and its clock running so the camera's replies are handled.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.tap;
import static com.dalmevan.novatekdvr.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.PreviewActivity;
import com.dalmevan.novatekdvr.page.activity.PreviewLandActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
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
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.concurrent.Callable;

import standin.camera.StandInCamera;

/** The live preview (PreviewActivity, PreviewLandActivity) against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Set to null by cameraThatStopsAnswering after it stops the camera itself, which is why
     * tearDown checks it first.
     */
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        // The camera binds the address the app reads from Util.getDeciceIP(), so the screens'
        // requests reach it.
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        // Granted on the shadow application before any activity of the test is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        if (camera != null) camera.stop();
    }

    /** Runs the main looper, its clock with it, until cond holds (at most about 10 s). */
    private static void await(Callable<Boolean> cond) throws Exception {
        assertTrue(waitFor(cond, 20, 500));
    }

    private int photos() {
        // list() returns null when the folder does not exist, so the media under
        // stubs/camera-media must contain CARDV/PHOTO for this count to work.
        return new File(camera.dir(), "CARDV/PHOTO").list().length;
    }

    /** Listening to the camera's notifications, movie mode, and the live view prepared and started. */
    private void awaitLiveView(Activity a) throws Exception {
        // All three must hold in the same poll; the cast expects player_surface to be an
        // IJKVideoPlayer.
        await(() -> camera.clients() > 0 && "1".equals(camera.value(3001))
                && ((com.nortano.tools.view.IJKVideoPlayer) a.findViewById(R.id.player_surface)).isPlaying());
    }

    @Test
    public void previewFromDeviceTabRecordsAndCaptures() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Posts true under the DEVICE_CONNECT_CHANGE tag on the default EventBus; the idle on the
        // next line lets main-thread subscribers run before tv_btn is tapped.
        EventBus.getDefault().post(true, "DEVICE_CONNECT_CHANGE");
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.get(), R.id.tv_btn);
        // The start is waited for rather than read at once; peek leaves the intent queued for
        // getNextStartedActivity on the next line.
        await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // Robolectric only records started activities, so the preview screen is built from the
        // captured intent by hand.
        ActivityController<PreviewActivity> pc = Robolectric.buildActivity(PreviewActivity.class, next).setup();
        PreviewActivity p = pc.get();
        awaitLiveView(p);
        await(() -> p.findViewById(R.id.iv_default_display).getVisibility() == View.GONE);

        TextView record = p.findViewById(R.id.tv_record);
        tap(p, R.id.tv_record);
        // The camera value alone could turn "1" before the screen handles the reply and re-enables
        // the button, so both are awaited.
        await(() -> "1".equals(camera.value(2016)) && record.isEnabled());
        assertTrue(record.isSelected());
        assertEquals(p.getString(R.string.on_recording), record.getText().toString());
        assertEquals(p.getString(R.string.record_start), ShadowToast.getTextOfLatestToast());
        // no settings while recording
        tap(p, R.id.fl_setting);
        assertEquals(p.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
        // Null means the refused tap started no activity.
        assertNull(shadowOf(p).getNextStartedActivity());

        // a still while recording: raw-encode trigger and fetch, the camera keeps recording
        int before = photos();
        tap(p, R.id.tv_capture);
        // before was read just ahead of the tap, so the still adds one file here and the photo
        // below brings the count to before + 2; tv_capture enabled again shows the screen has
        // finished the capture before the next tap.
        await(() -> photos() == before + 1 && p.findViewById(R.id.tv_capture).isEnabled());
        assertEquals("1", camera.value(2016));

        tap(p, R.id.tv_record);
        await(() -> "0".equals(camera.value(2016)) && record.isEnabled());
        assertFalse(record.isSelected());
        assertEquals(p.getString(R.string.record_stop), ShadowToast.getTextOfLatestToast());

        // a photo: photo mode, shoot, back to movie mode
        tap(p, R.id.tv_capture);
        // Value 3001 back at "1" after the shot means the screen returned to the mode
        // awaitLiveView requires.
        await(() -> photos() == before + 2 && p.findViewById(R.id.tv_capture).isEnabled());
        assertEquals("1", camera.value(3001));
        assertEquals(p.getString(R.string.take_picture_success), ShadowToast.getTextOfLatestToast());

        tap(p, R.id.fl_setting);
        // The same fl_setting tap that was refused while recording now starts SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // Tearing the controllers down here runs the screens' lifecycle callbacks while the camera
        // is still up; tearDown stops it afterwards.
        pc.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void cameraThatStopsAnswering() throws Exception {
        // Built without an intent, so the screen opens straight away instead of from the device
        // tab.
        ActivityController<PreviewActivity> pc = Robolectric.buildActivity(PreviewActivity.class).setup();
        PreviewActivity p = pc.get();
        awaitLiveView(p);
        camera.stop();
        // Cleared so tearDown does not stop the camera a second time.
        camera = null;
        // no reply: the screen does not count itself recording
        TextView record = p.findViewById(R.id.tv_record);
        tap(p, R.id.tv_record);
        // Read straight after the tap: the button is disabled while a reply is pending, and the
        // await below then waits for the screen to give up and re-enable it.
        assertFalse(record.isEnabled());
        await(record::isEnabled);
        assertFalse(record.isSelected());
        // The label stays on_stop_recording instead of turning to on_recording.
        assertEquals(p.getString(R.string.on_stop_recording), record.getText().toString());
        // the disconnect (Wi-Fi lost) closes the screen
        EventBus.getDefault().post(false, "DEVICE_CONNECT_CHANGE");
        // The idle runs the EventBus subscriber before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isFinishing());
        pc.pause().stop().destroy();
    }

    @Test
    public void landscapePreviewRecordButton() throws Exception {
        ActivityController<PreviewLandActivity> pc = Robolectric.buildActivity(PreviewLandActivity.class,
                PreviewLandActivity.initIntent(RuntimeEnvironment.getApplication(), false)).setup();
        PreviewLandActivity p = pc.get();
        awaitLiveView(p);
        // The landscape screen uses the image view iv_record, so only its selection and the toasts
        // are checked, not a label.
        View record = p.findViewById(R.id.iv_record);
        tap(p, R.id.iv_record);
        await(() -> "1".equals(camera.value(2016)) && record.isEnabled());
        assertTrue(record.isSelected());
        assertEquals(p.getString(R.string.record_start), ShadowToast.getTextOfLatestToast());
        tap(p, R.id.iv_record);
        await(() -> "0".equals(camera.value(2016)) && record.isEnabled());
        assertFalse(record.isSelected());
        assertEquals(p.getString(R.string.record_stop), ShadowToast.getTextOfLatestToast());
        pc.pause().stop().destroy();
    }
}
