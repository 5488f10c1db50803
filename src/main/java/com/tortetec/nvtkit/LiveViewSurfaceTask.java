package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/** First start of the live view player on a SurfaceView (see LiveViewTask). */
final class LiveViewSurfaceTask extends LiveViewTask {
    LiveViewSurfaceTask(FrameLayout frameLayout, Handler handler, SurfaceView view, View.OnLayoutChangeListener listener) {
        super(frameLayout, handler, true, view, null, listener);
    }
}
