package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

    private static void await(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 250 && !cond.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(cond.call());
    }

    @Test
    public void previewFromDeviceTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().post(true, "DEVICE_CONNECT_CHANGE");
        shadowOf(Looper.getMainLooper()).idle();
        TextView btn = main.get().findViewById(R.id.tv_btn);
        System.out.println("BTN " + btn.getText());
        btn.performClick();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        System.out.println("NEXT " + next[0]);
        ActivityController<PreviewActivity> pc = Robolectric.buildActivity(PreviewActivity.class, next[0]).setup();
        PreviewActivity p = pc.get();
        for (int i = 0; i < 200; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
        System.out.println("MODE " + camera.value(3001) + " rec " + camera.value(2016) + " clients " + camera.clients());
        TextView rec = p.findViewById(R.id.tv_record);
        rec.performClick();
        await(() -> "1".equals(camera.value(2016)));
        for (int i = 0; i < 150; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " sel " + rec.isSelected() + " " + rec.getText());
        pc.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
