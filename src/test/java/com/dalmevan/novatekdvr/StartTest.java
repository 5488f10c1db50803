/*
 * Covers the first launch from DisclaimerActivity to MainActivity and its three bottom tabs, a
 * second launch that skips the disclaimer, and a MainActivity closed before its delayed network
 * receiver registration. The first test relies on its own agreement: the tick and confirmation in
 * its first half are what make the later DisclaimerActivity finish and forward at once. The second
 * test checks that destroying the screen early leaves no NetWorkChangeBroadcastReceiver registered
 * once the delay has passed.
 */
package com.dalmevan.novatekdvr;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.DisclaimerActivity;
import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.nortano.tools.receiver.NetWorkChangeBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.dalmevan.novatekdvr.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start job: the disclaimer on the first launch, the main screen and its tabs, the next launch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void disclaimerThenMainScreenWithTabs() {
        Application app = RuntimeEnvironment.getApplication();
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // Setting up the disclaimer starts nothing by itself.
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(disclaimer, R.id.tv_check);
        // Without the agree tick, tv_check only shows the check_agree_first toast and the screen
        // stays open.
        assertEquals(app.getString(R.string.check_agree_first), ShadowToast.getTextOfLatestToast());
        assertFalse(disclaimer.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The tick must come before tv_check; the same button alone was refused just above.
        tap(disclaimer, R.id.iv_check_agree);
        tap(disclaimer, R.id.tv_check);
        assertTrue(disclaimer.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TabLayout tabs = main.get().findViewById(R.id.ll_bottom_btn);
        assertEquals(3, tabs.getTabCount());
        String[] names = {app.getString(R.string.device), app.getString(R.string.folder), app.getString(R.string.mine)};
        for (int i = 0; i < 3; i++) {
            // Each tab shows its name in the tv_tab of its custom view, in the order device,
            // folder, mine.
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        }
        tabs.getTabAt(2).select();
        // Fragment changes from the selection are committed on the main looper, so it is idled
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment list is read by index: after selecting the third tab only the third
        // fragment is visible and the first is hidden.
        assertTrue(main.get().getSupportFragmentManager().getFragments().get(2).isVisible());
        assertFalse(main.get().getSupportFragmentManager().getFragments().get(0).isVisible());
        main.pause().stop().destroy();

        // the next launch goes straight to the main screen
        DisclaimerActivity again = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // The agreement stored above makes this launch finish and start MainActivity straight
        // away.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Closed within the 300 ms before its network receiver registers: nothing to unregister, nothing registers later. */
    @Test
    public void mainScreenClosedAtOnce() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroyed before the looper has run, so any delayed registration would fall after
        // onDestroy.
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof NetWorkChangeBroadcastReceiver));
    }
}
