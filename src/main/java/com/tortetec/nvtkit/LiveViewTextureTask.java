package com.tortetec.nvtkit;

import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/** First start of the live view player on a TextureView (see LiveViewTask). */
final class LiveViewTextureTask extends LiveViewTask {
    LiveViewTextureTask(FrameLayout frameLayout, Handler handler, TextureView view, View.OnLayoutChangeListener listener) {
        super(frameLayout, handler, true, null, view, listener);
    }
}
