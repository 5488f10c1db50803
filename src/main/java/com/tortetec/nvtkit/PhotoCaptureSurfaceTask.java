package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/** First start of the photo capture player on a SurfaceView (see LiveViewTask). */
final class PhotoCaptureSurfaceTask extends LiveViewTask {
    PhotoCaptureSurfaceTask(FrameLayout frameLayout, Handler handler, SurfaceView view, View.OnLayoutChangeListener listener) {
        super(frameLayout, handler, false, view, null, listener);
    }
}
