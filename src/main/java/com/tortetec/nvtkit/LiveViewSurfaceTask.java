package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tortetec.util.Util;

import java.util.Map;

/**
 * First start of the live view player: refreshes the link from the camera (2019), then creates the
 * player on the handler's thread, which attaches the views.
 */
final class LiveViewSurfaceTask implements Runnable {
    private final FrameLayout frameLayout;
    private final Handler handler;
    private final SurfaceView view;
    private final View.OnLayoutChangeListener listener;

    LiveViewSurfaceTask(FrameLayout frameLayout, Handler handler, SurfaceView view, View.OnLayoutChangeListener listener) {
        this.frameLayout = frameLayout;
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        Map format = DeviceLink.getLiveViewFormat();
        if (format != null && format.get("MovieLiveViewLink") != null) {
            Util.movie_url = format.get("MovieLiveViewLink").toString();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoEngine.createPlayer(Util.movie_url, frameLayout, true, handler, view, null, listener);
            }
        });
    }
}
