package com.dalmevan.novatekdvr;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.dalmevan.novatekdvr.page.activity.PreviewActivity;
import com.tortetec.util.Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.time.Duration;
import standin.camera.StandInCamera;
@RunWith(RobolectricTestRunner.class)
public class Job6TmpTest {
    @Test
    public void t() throws Exception {
        StandInCamera camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        ActivityController<PreviewActivity> pc = Robolectric.buildActivity(PreviewActivity.class).setup();
        for (int i = 0; i < 200; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); }
        System.out.println("SIZE " + com.tortetec.util.ProfileItem.list_front_rear_camera_index);
        com.tortetec.util.ProfileItem.list_front_rear_camera_index.remove(2);
        com.tortetec.util.ProfileItem.list_front_rear_camera_index.remove(1);
        pc.get().findViewById(R.id.fl_change_camera).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " / " + pc.get().getString(R.string.cannot_change_camera));
        pc.pause().stop().destroy();
        camera.stop();
    }
}
