package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.PreviewActivity;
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
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    /** Runs the main looper (its clock too) until cond holds, at most 10 s. */
    private static void await(Callable<Boolean> cond) throws Exception {
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 500 && !cond.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("AWAIT " + (System.currentTimeMillis() - t0));
        assertTrue(cond.call());
    }

    private int photos() {
        return new File(camera.dir(), "CARDV/PHOTO").list().length;
    }

    @Test
    public void previewFromDeviceTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(true, "DEVICE_CONNECT_CHANGE");
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.tv_btn).performClick();
        await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<PreviewActivity> pc = Robolectric.buildActivity(PreviewActivity.class, next).setup();
        PreviewActivity p = pc.get();
        // notification listener, movie mode, live view prepared
        await(() -> camera.clients() > 0 && p.findViewById(R.id.iv_default_display).getVisibility() == View.GONE);
        assertEquals("1", camera.value(3001));
        TextView rec = p.findViewById(R.id.tv_record);
        rec.performClick();
        await(() -> "1".equals(camera.value(2016)) && rec.isEnabled());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " sel " + rec.isSelected() + " " + rec.getText());
        int before = photos();
        p.findViewById(R.id.tv_capture).performClick();
        await(() -> photos() == before + 1 && p.findViewById(R.id.tv_capture).isEnabled());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        rec.performClick();
        await(() -> "0".equals(camera.value(2016)) && rec.isEnabled());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " sel " + rec.isSelected() + " " + rec.getText());
        p.findViewById(R.id.tv_capture).performClick();
        await(() -> photos() == before + 2 && p.findViewById(R.id.tv_capture).isEnabled());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " mode " + camera.value(3001));
        pc.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
