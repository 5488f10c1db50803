/*
 * Opens SDCardInfoActivity against a StandInCamera, waits for the card's size and state to appear,
 * then confirms the format dialog and checks that the camera's CARDV/MOVIE folder ends up empty.
 * The camera is started inside the test and stopped in finally, so a failing assertion still stops
 * it.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.await;
import static com.dalmevan.novatekdvr.Phone.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.dalmevan.novatekdvr.page.activity.SDCardInfoActivity;
import com.obririx.widget.utils.DialogUtil;
import com.tortetec.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.camera.StandInCamera;

/** The SD card screen shows the camera's card and formats it. */
@RunWith(RobolectricTestRunner.class)
public class SDCardInfoTest {

    @Test
    public void showsCardAndFormatsIt() throws Exception {
        StandInCamera camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            ActivityController<SDCardInfoActivity> c = Robolectric.buildActivity(SDCardInfoActivity.class).setup();
            Activity a = c.get();
            // the stand-in's 32 GB card holds a few MB
            await(() -> text(a, R.id.tv_sd_card_space).equals("32 GB"));
            assertEquals(app.getString(R.string.inserted), text(a, R.id.tv_sd_card_state));
            a.findViewById(R.id.fl_card_format).performClick();
            // btn2 of the dialog held in DialogUtil.mDialog is the confirming button; it is
            // reached through the dialog window's decor view.
            DialogUtil.mDialog.getWindow().getDecorView().findViewById(R.id.btn2).performClick();
            // Done only once both hold: the movie folder on the card is empty and DialogUtil's
            // loading dialog field has gone back to null.
            await(() -> new File(camera.dir(), "CARDV/MOVIE").list().length == 0 && DialogUtil.mLoadingDialog == null);
            c.pause().stop().destroy();
        } finally {
            camera.stop();
        }
    }
}
