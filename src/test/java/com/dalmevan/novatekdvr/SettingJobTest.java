package com.dalmevan.novatekdvr;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.io.File;

import standin.camera.StandInCamera;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private StandInCamera camera;

    @Before
    public void start() throws Exception {
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
    }

    @After
    public void stop() {
        camera.stop();
    }

    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        settle(3000);
        print(c.get().getWindow().getDecorView(), "");
        c.pause().stop().destroy();
    }

    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void print(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " sel=" + v.isSelected());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
