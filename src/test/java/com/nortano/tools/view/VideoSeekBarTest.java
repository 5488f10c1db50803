/*
 * Checks the trim range VideoSeekBar reports under Robolectric. After setVideoUri the bar reports
 * the whole clip, using the duration registered on the shadow MediaMetadataRetriever, and each
 * handle drag then reports a new start or end. Reports arrive as messages on the main-looper
 * Handler, which reads the range back from the bar into ranges. drag sends down, move and up
 * events and drains the looper, so each report lands before the next assertion.
 */
package com.nortano.tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSeekBarTest {

    private static final String PATH = "/sdcard/clip.mp4";

    private final List<float[]> ranges = new ArrayList<>();
    /**
     * handleMessage reads bar, so bar has to be assigned before any report arrives.
     */
    private VideoSeekBar bar;

    /** Records the range each time the bar reports a change (arg1 1), as VideoCutActivity reads it. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            assertEquals(1, msg.arg1);
            ranges.add(new float[]{bar.getStartTime(), bar.getEndTime()});
        }
    };

    private void drag(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rangeIsTheWholeVideoInMillisecondsThenFollowsTheHandles() throws Exception {
        // A duration of 65000 ms makes the full range 0 to 65000.
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        bar = new VideoSeekBar(RuntimeEnvironment.getApplication(), null);
        // A handle of 12 dp in pixels; the track runs from handle to 1000 - handle, so its middle
        // is at 500.
        float handle = 12 * bar.getResources().getDisplayMetrics().density;
        // track: from handle to 1000 - handle
        bar.layout(0, 0, 1000, 100);
        bar.setHandler(handler);

        bar.reset();
        bar.setVideoUri(true, PATH, 0);
        // The first report arrives asynchronously, so this polls for up to 500 × 10 ms = 5 s,
        // draining the looper each time.
        for (int i = 0; i < 500 && ranges.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ranges.size());
        assertEquals(0f, ranges.get(0)[0], 0);
        assertEquals(65000f, ranges.get(0)[1], 0);

        // start handle (drawn left of the start) to the middle of the track
        drag(handle / 2, 500 - handle / 2);
        float[] last = ranges.get(ranges.size() - 1);
        // Grabbed at handle/2 and moved by 500 - handle, the start goes from x = handle to 500,
        // which is (500 - handle) / (1000 - 2 × handle) = 0.5 of the track, so 32500 ms; the delta
        // of 1 allows for float rounding.
        assertEquals(32500f, last[0], 1);
        assertEquals(65000f, last[1], 0);

        // end handle dragged past the start stops at the start
        drag(1000 - handle / 2, 0);
        // Grabbed at 1000 - handle/2 and dragged to x 0, past the start at about 32500 ms, the end
        // stops at the start, so both values come back equal and above 32000.
        last = ranges.get(ranges.size() - 1);
        assertEquals(last[0], last[1], 0);
        assertTrue(last[0] > 32000);

        bar.reset();
        assertEquals(0f, bar.getStartTime(), 0);
        assertEquals(0f, bar.getEndTime(), 0);
    }
}
