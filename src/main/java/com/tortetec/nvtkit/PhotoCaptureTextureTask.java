package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tortetec.util.Util;

import java.util.Map;

/**
 * First start of the photo capture player: refreshes the link from the camera (2019), then creates the
 * player on the handler's thread, which attaches the views.
 */
final class PhotoCaptureTextureTask implements Runnable {
    private final FrameLayout frameLayout;
    private final Handler handler;
    private final TextureView view;
    private final View.OnLayoutChangeListener listener;

    PhotoCaptureTextureTask(FrameLayout frameLayout, Handler handler, TextureView view, View.OnLayoutChangeListener listener) {
        this.frameLayout = frameLayout;
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        Map format = DeviceLink.getLiveViewFormat();
        if (format != null && format.get("PhotoLiveViewLink") != null) {
            Util.photo_url = format.get("PhotoLiveViewLink").toString();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                VideoEngine.createPlayer(Util.photo_url, frameLayout, false, handler, null, view, listener);
            }
        });
    }
}
