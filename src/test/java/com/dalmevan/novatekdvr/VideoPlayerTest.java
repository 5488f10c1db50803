package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.page.activity.player.ExoVideoPlayerActivity;
import com.tortetec.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static void await(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 250 && !cond.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(cond.call());
    }

    private static FileData local(String name) throws Exception {
        Util.checkLocalFolder();
        File f = new File(Util.local_movie_path, name);
        Files.copy(new File("stubs/camera-media/CARDV/MOVIE/" + name).toPath(), f.toPath());
        FileData d = new FileData();
        d.setName(name);
        d.setUrl(f.getAbsolutePath());
        return d;
    }

    @Test
    public void localVideoPlaysWithTrack() throws Exception {
        ShadowLog.stream = System.out;
        FileData gps = local("2024_0612_081700_002.MP4");
        ArrayList<FileData> list = new ArrayList<>();
        list.add(gps);
        Intent intent = ExoVideoPlayerActivity.initIntent(RuntimeEnvironment.getApplication(), gps, "FILE_FROM_LOCAL", list);
        ActivityController<ExoVideoPlayerActivity> c = Robolectric.buildActivity(ExoVideoPlayerActivity.class, intent).setup();
        ExoVideoPlayerActivity a = c.get();
        System.out.println("T setup " + System.currentTimeMillis());
        BaiduMap map = ((com.baidu.mapapi.map.TextureMapView) ((android.view.ViewGroup) a.findViewById(R.id.fl_map_view_normal)).getChildAt(1)).getMap();
        await(() -> map.getOverlays().size() >= 2);
        System.out.println("OVERLAYS " + map.getOverlays() + System.currentTimeMillis());
        for (int i = 0; i < 100; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("T end " + System.currentTimeMillis() + " sel " + a.findViewById(R.id.iv_play_normal).isSelected() + " icon " + a.findViewById(R.id.iv_play_icon).getVisibility()
            + " total " + ((android.widget.TextView) a.findViewById(R.id.tv_total_time_normal)).getText());
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(gps.getUrl(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        a.findViewById(R.id.fl_second).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next);
        ActivityController<com.dalmevan.novatekdvr.page.activity.VideoCutActivity> cc = Robolectric.buildActivity(com.dalmevan.novatekdvr.page.activity.VideoCutActivity.class, next).setup();
        com.dalmevan.novatekdvr.page.activity.VideoCutActivity cut = cc.get();
        await(() -> ((android.widget.TextView) cut.findViewById(R.id.endtime)).getText().length() > 0);
        System.out.println("END " + ((android.widget.TextView) cut.findViewById(R.id.endtime)).getText() + " " + ((android.widget.TextView) cut.findViewById(R.id.cuttime)).getText());
        cut.findViewById(R.id.nextStep).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + java.util.Arrays.toString(new File(Util.local_movie_path).list()));
        for (File f : new File(Util.local_movie_path).listFiles()) System.out.println(f + " " + f.length());
        cc.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
