package com.dalmevan.novatekdvr;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.DisclaimerActivity;
import com.nortano.tools.util.sp.SpUtil;
import com.tortetec.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.camera.StandInCamera;

import static com.dalmevan.novatekdvr.Phone.idle;
import static com.dalmevan.novatekdvr.Phone.setWifi;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README: tools/dev.sh start [agreed] [wifi]): starts the app under Robolectric as its
 * host would, against the stand-in camera, then prints the texts of the screen it shows and saves a PNG of
 * it as target/app-start.png. "agreed": the disclaimer was accepted on an earlier launch; "wifi": the phone
 * joins the camera's Wi-Fi. Run by that command only, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInCamera camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the runtime permissions a user grants
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
            if (Boolean.getBoolean("start.agreed")) {
                SpUtil.putBoolean("check_disclaimer", true);
            }
            Activity shown = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            idle(1000);   // the app's threads talk to the camera, their results reach the main thread
            if (Boolean.getBoolean("start.wifi")) {
                setWifi(true, camera.value(3003));
                idle(3000);
            }
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            printTexts(shown.getWindow().getDecorView());
            savePng(shown.getWindow().getDecorView(), new File("target/app-start.png"));
        } finally {
            camera.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
