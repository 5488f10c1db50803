package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tortetec.util.Util;

import java.util.Map;

/**
 * First start of a live view player (movie or photo link, on a SurfaceView or a TextureView):
 * refreshes the link from the camera (2019), then creates the player on the handler's thread,
 * which attaches the views.
 */
class LiveViewTask implements Runnable {
    private final FrameLayout frameLayout;
    private final Handler handler;
    private final boolean isMovie;
    private final SurfaceView sView;
    private final TextureView tView;
    private final View.OnLayoutChangeListener listener;

    LiveViewTask(FrameLayout frameLayout, Handler handler, boolean isMovie, SurfaceView sView, TextureView tView,
                 View.OnLayoutChangeListener listener) {
        this.frameLayout = frameLayout;
        this.handler = handler;
        this.isMovie = isMovie;
        this.sView = sView;
        this.tView = tView;
        this.listener = listener;
    }

    @Override
    public void run() {
        Map format = DeviceLink.getLiveViewFormat();
        String key = isMovie ? "MovieLiveViewLink" : "PhotoLiveViewLink";
        if (format != null && format.get(key) != null) {
            if (isMovie) {
                Util.movie_url = format.get(key).toString();
            } else {
                Util.photo_url = format.get(key).toString();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoEngine.createPlayer(isMovie ? Util.movie_url : Util.photo_url, frameLayout, isMovie, handler,
                        sView, tView, listener);
            }
        });
    }
}
