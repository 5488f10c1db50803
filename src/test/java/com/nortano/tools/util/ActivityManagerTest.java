/*
 * Drives three Screen activities through their lifecycles under Robolectric and checks that
 * ActivityManager.topActivity follows the most recently added screen still registered. Screens
 * register in onCreate and unregister in onDestroy, so the order of setup and destroy calls
 * decides what the manager holds.
 */
package com.nortano.tools.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityManagerTest {

    /** Registers like BaseActivity: added in onCreate, removed in onDestroy. */
    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Added after super.onCreate, so the screen set up last becomes the top.
            ActivityManager.addActivity(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            ActivityManager.deleteActivity(this);
        }
    }

    @Test
    public void topActivity_followsScreensAsTheyFinish() {
        ActivityController<Screen> main = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> list = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> player = Robolectric.buildActivity(Screen.class).setup();
        assertSame(player.get(), ActivityManager.topActivity());

        // a screen below the top finishes: the top stays
        list.pause().stop().destroy();
        // Destroying a screen below the top removes only that screen, and player stays on top.
        assertSame(player.get(), ActivityManager.topActivity());

        // removed early (as CustomConstants does for a finishing top), then again in its onDestroy
        player.get().finish();
        // Removed before its onDestroy runs, so the later deleteActivity call from onDestroy finds
        // it already gone; that second removal must leave main on top.
        ActivityManager.deleteActivity(player.get());
        assertSame(main.get(), ActivityManager.topActivity());
        player.pause().stop().destroy();
        assertSame(main.get(), ActivityManager.topActivity());

        main.pause().stop().destroy();
        // With all three destroyed the manager is empty, and topActivity returns null.
        assertNull(ActivityManager.topActivity());
    }
}
