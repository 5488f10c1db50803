package com.dalmevan.novatekdvr;

import static org.junit.Assert.*;

import android.content.Intent;

import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.page.activity.AboutActivity;
import com.dalmevan.novatekdvr.page.activity.DisclaimerActivity;
import com.dalmevan.novatekdvr.page.activity.WebViewActivity;
import com.nortano.tools.util.sp.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AppScratchCheckTest {
    int homes;
    @Subscriber(tag = "ON_BACK_TO_HOME")
    private void onHome(String s) { homes++; }

    @Test
    public void check() {
        assertFalse(SpUtil.getBoolean("check_disclaimer"));
        EventBus.getDefault().register(this);
        ActivityController<DisclaimerActivity> d = Robolectric.buildActivity(DisclaimerActivity.class).setup();
        ActivityController<AboutActivity> a = Robolectric.buildActivity(AboutActivity.class).setup();
        d.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(0, homes);
        a.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(1, homes);
        a.start().resume();
        a.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(2, homes);
        ActivityController<WebViewActivity> w = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.initIntent(RuntimeEnvironment.getApplication(), "t", "about:blank")).setup();
        assertNotNull(w.get().findViewById(R.id.webview));

        TreeSet<FileData> set = new TreeSet<>();
        for (String n : new String[]{"b", "a", "c"}) { FileData f = new FileData(); f.setName(n); f.setLastModified(n.equals("c") ? 5 : 1); set.add(f); }
        ArrayList<FileData> l = new ArrayList<>(set);
        assertEquals("c", l.get(0).getName()); assertEquals("a", l.get(1).getName()); assertEquals(3, l.size());
        Intent i = new Intent(); i.putExtra("fileData", l.get(0)); i.putExtra("list", l);
        assertEquals("c", ((FileData) i.getSerializableExtra("fileData")).getName());
    }
}
