package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.page.activity.VideoPlayActivity;
import com.dalmevan.novatekdvr.page.activity.player.ExoVideoPlayerActivity;
import com.obririx.widget.utils.DialogUtil;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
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

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = VideoScratchTest.ShadowLiveSurfaceView.class)
public class VideoScratchTest {
    @org.robolectric.annotation.Implements(android.view.SurfaceView.class)
    public static class ShadowLiveSurfaceView extends org.robolectric.shadows.ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public android.graphics.Canvas lockCanvas() {
                return new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
            }
        };

        @Override
        @org.robolectric.annotation.Implementation
        protected android.view.SurfaceHolder getHolder() {
            return holder;
        }
    }

    StandInCamera camera;

    @Before
    public void up() throws Exception {
        ShadowLog.stream = System.out;
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
    }

    @After
    public void down() {
        camera.stop();
    }

    private static void idle(long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    private static FileData local(String name) throws Exception {
        Util.checkLocalFolder();
        File f = new File(Util.local_movie_path, name);
        Files.copy(new File("stubs/camera-media/CARDV/MOVIE/" + name).toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        FileData d = new FileData();
        d.setName(name);
        d.setUrl(f.getAbsolutePath());
        return d;
    }

    static String st(android.app.Activity a) {
        String p = "";
        try { java.lang.reflect.Field f = a.getClass().getDeclaredField("exoPlayer"); f.setAccessible(true);
          com.google.android.exoplayer2.ExoPlayer e = (com.google.android.exoplayer2.ExoPlayer) f.get(a);
          p = "playing=" + e.isPlaying() + " pwr=" + e.getPlayWhenReady() + " state=" + e.getPlaybackState() + " pos=" + e.getCurrentPosition() + " ";
        } catch (Exception e) { }
        return p + "sel=" + a.findViewById(R.id.iv_play_normal).isSelected() + " icon=" + a.findViewById(R.id.iv_play_icon).getVisibility()
            + " name=" + ((TextView) a.findViewById(R.id.tv_name_normal)).getText() + " map=" + a.findViewById(R.id.fl_map_view_normal).getVisibility()
            + " full=" + a.findViewById(R.id.rl_full_screen).getVisibility() + " toast=" + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void exoLocal() throws Exception {
        FileData gps = local("2024_0612_081700_002.MP4");
        FileData plain = local("2024_0612_081500_001.MP4");
        ArrayList<FileData> list = new ArrayList<>();
        list.add(gps); list.add(plain);
        ActivityController<ExoVideoPlayerActivity> c = Robolectric.buildActivity(ExoVideoPlayerActivity.class,
            ExoVideoPlayerActivity.initIntent(RuntimeEnvironment.getApplication(), gps, "FILE_FROM_LOCAL", list)).setup();
        ExoVideoPlayerActivity a = c.get();
        idle(2000);
        System.out.println("A " + st(a));
        a.findViewById(R.id.iv_play_normal).performClick(); idle(500);
        System.out.println("PAUSE " + st(a));
        a.findViewById(R.id.iv_play_normal).performClick(); idle(500);
        System.out.println("PLAY " + st(a));
        a.findViewById(R.id.iv_last_normal).performClick(); idle(300);
        System.out.println("LAST " + st(a));
        a.findViewById(R.id.iv_next_normal).performClick();
        for (int i = 0; i < 30; i++) { idle(100); System.out.println("t " + st(a)); }
        System.out.println("NEXT " + st(a));
        BaiduMap map = ((TextureMapView) ((ViewGroup) a.findViewById(R.id.fl_map_view_normal)).getChildAt(1)).getMap();
        System.out.println("OVERLAYS " + map.getOverlays());
        a.findViewById(R.id.iv_last_normal).performClick(); idle(2000);
        System.out.println("LAST2 " + st(a) + map.getOverlays());
        a.findViewById(R.id.iv_fullscreen_toggle).performClick();
        System.out.println("REQ " + a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(); idle(1000);
        System.out.println("LAND " + st(a) + " mapfull " + ((ViewGroup) a.findViewById(R.id.fl_map_view_fullscreen)).getChildCount() + a.findViewById(R.id.fl_map_view_fullscreen).getVisibility());
        a.findViewById(R.id.iv_share_fullscreen).performClick(); 
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(); idle(1000);
        System.out.println("PORT " + st(a));
        Intent share = shadowOf(a).getNextStartedActivity();
        System.out.println("SHARE " + share + " " + (share == null ? "" : share.getParcelableExtra(Intent.EXTRA_INTENT)));
        a.findViewById(R.id.fl_delete).performClick();
        idle(100);
        DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        idle(300);
        System.out.println("DEL " + st(a) + " finishing " + a.isFinishing() + " exists " + new File(gps.getUrl()).exists());
        c.pause().stop().destroy();
    }

    @Test
    public void exoDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileData d = new FileData();
        d.setName("2024_0612_081700_002.MP4");
        d.setPath("A:\\CARDV\\MOVIE\\2024_0612_081700_002.MP4");
        d.setUrl("http://" + Util.getDeciceIP() + "/CARDV/MOVIE/2024_0612_081700_002.MP4");
        ArrayList<FileData> list = new ArrayList<>();
        list.add(d);
        ActivityController<ExoVideoPlayerActivity> c = Robolectric.buildActivity(ExoVideoPlayerActivity.class,
            ExoVideoPlayerActivity.initIntent(RuntimeEnvironment.getApplication(), d, "FILE_FROM_DEVICE", list)).setup();
        ExoVideoPlayerActivity a = c.get();
        idle(3000);
        System.out.println("D " + st(a) + " total " + ((TextView) a.findViewById(R.id.tv_total_time_normal)).getText());
        a.findViewById(R.id.fl_second).performClick();
        idle(100);
        DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        idle(3000);
        File f = new File(Util.local_movie_path, d.getName());
        System.out.println("DL " + st(a) + " " + f.length());
        a.findViewById(R.id.fl_delete).performClick();
        idle(100);
        DialogUtil.mDialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        idle(2000);
        System.out.println("DEL " + st(a) + " finishing " + a.isFinishing() + " oncard " + new File(camera.dir(), "CARDV/MOVIE/" + d.getName()).exists());
        c.pause().stop().destroy();
    }

    @Test
    public void vlc() throws Exception {
        FileData gps = local("2024_0612_081700_002.MP4");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(gps.getUrl(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ArrayList<FileData> list = new ArrayList<>();
        list.add(gps);
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class,
            VideoPlayActivity.initIntent(RuntimeEnvironment.getApplication(), gps, "FILE_FROM_LOCAL", list)).setup();
        VideoPlayActivity a = c.get();
        idle(3000);
        BaiduMap map = ((TextureMapView) a.findViewById(R.id.map_view)).getMap();
        System.out.println("V " + st(a) + map.getOverlays() + " total " + ((TextView) a.findViewById(R.id.tv_total_time_normal)).getText()
            + " cur " + ((TextView) a.findViewById(R.id.tv_current_time_normal)).getText());
        a.findViewById(R.id.iv_play_normal).performClick(); idle(500);
        System.out.println("PAUSE " + st(a));
        a.findViewById(R.id.iv_play_normal).performClick(); idle(500);
        System.out.println("PLAY " + st(a));
        idle(9000);
        System.out.println("END " + st(a)+ " cur " + ((TextView) a.findViewById(R.id.tv_current_time_normal)).getText());
        a.findViewById(R.id.iv_play_normal).performClick(); idle(1000);
        System.out.println("AGAIN " + st(a)+ " cur " + ((TextView) a.findViewById(R.id.tv_current_time_normal)).getText());
        c.pause().stop().destroy();
    }
}
