package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/** First start of the photo capture player on a TextureView (see LiveViewTask). */
final class PhotoCaptureTextureTask extends LiveViewTask {
    PhotoCaptureTextureTask(FrameLayout frameLayout, Handler handler, TextureView view, View.OnLayoutChangeListener listener) {
        super(frameLayout, handler, false, null, view, listener);
    }
}
