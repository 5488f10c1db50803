package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalmevan.novatekdvr.page.activity.FileListActivity;
import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
    private StandInCamera camera;
    private Application app;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    @Test
    public void deviceFiles() throws Exception {
        System.out.println("start " + System.currentTimeMillis());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(400);
        joinWifi(app);
        idle(1500);
        TabLayout tabs = main.get().findViewById(R.id.ll_bottom_btn);
        tabs.getTabAt(1).select();
        idle(100);
        main.get().findViewById(R.id.rl_device).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        long t0 = System.currentTimeMillis();
        Intent next = waitFor(() -> { Intent i = shadowOf(app).getNextStartedActivity(); System.out.println(i); return i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith("FileListActivity") ? i : null; });
        System.out.println("took " + (System.currentTimeMillis() - t0));
        System.out.println("next " + next);
        ActivityController<FileListActivity> list = Robolectric.buildActivity(FileListActivity.class, next).setup();
        idle(3000);
        System.out.println("listed " + System.currentTimeMillis());
        ViewPager pager = list.get().findViewById(R.id.view_pager);
        for (int i = 0; i < 3; i++) {
            RecyclerView rv = list.get().getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.rv_file_list);
            System.out.println("tab " + i + " " + rv.getAdapter().getItemCount());
        }
        System.out.println("mode " + camera.value(3001));
        System.out.println("thumbs " + java.util.Arrays.toString(new File(Util.local_thumbnail_path).list()));
        list.pause().stop().destroy();
        idle(500);
        System.out.println("mode " + camera.value(3001));
        main.pause().stop().destroy();
    }

    static void joinWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        for (int i = 0; i < 250; i++) {
            T t = c.call();
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return null;
    }
}
