/*
 * Lays frames of the video side by side and marks a time range with two handles, both times in
 * milliseconds held as floats. setVideoUri reads the duration and up to ten frames on a new thread
 * and posts each result to the main thread, where loadId decides whether it still belongs to the
 * newest load. reset and destroy bump loadId, recycle the frames and zero the range. Touches are
 * refused until a duration is known, and a dragged handle never crosses the other.
 */
package com.nortano.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Trim range over a strip of frames of a video. The two handles select the range; every change
 * sends a Message with arg1 1 to the handler, and getStartTime/getEndTime give the range in
 * milliseconds. The duration and the frames are read on a worker thread.
 */
public class VideoSeekBar extends View {

    /**
     * Sent in arg1; what stays 0, as obtainMessage leaves it.
     */
    private static final int MSG_RANGE_CHANGED = 1;
    private static final int THUMB_COUNT = 10;
    /**
     * Frames are scaled to this width with their aspect ratio kept; onDraw then stretches each one
     * into its slot.
     */
    private static final int THUMB_WIDTH = 160;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Bitmap> thumbs = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels. A margin this wide at each side holds the handles, and the frame strip
     * fills the space between the margins.
     */
    private final float handleWidth;
    private Handler handler;
    // Bumped by reset, so a worker started earlier drops its results.
    private volatile int loadId;
    /**
     * Zero means no video yet; touch handling and range drawing check it, because timeToX divides
     * by it.
     */
    private long duration;
    private float startTime;
    private float endTime;
    // 0 none, 1 start handle, 2 end handle
    private int dragging;

    public VideoSeekBar(Context context) {
        this(context, null);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    /**
     * Clears the range and the frames and drops any load still running.
     */
    public void reset() {
        // Bumped first, so results still on their way from a running worker fail the id check and
        // are dropped.
        loadId++;
        duration = 0;
        startTime = 0;
        endTime = 0;
        dragging = 0;
        for (Bitmap bitmap : thumbs) {
            // Recycled on the main thread, where onDraw reads the list, and cleared in the same
            // step, so a recycled bitmap is never drawn.
            bitmap.recycle();
        }
        thumbs.clear();
        invalidate();
    }

    /**
     * Loads the video: the range becomes [startTime, duration] and is reported once loaded.
     */
    public void setVideoUri(final boolean isLocal, final String path, final int startTime) {
        // A new id; results from any earlier call fail the check when they arrive.
        final int id = ++loadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (isLocal) {
                        retriever.setDataSource(path);
                    } else {
                        // The overload with a header map treats the path as a network address; the
                        // empty map adds no headers.
                        retriever.setDataSource(path, new HashMap<String, String>());
                    }
                    // Duration comes as a string in milliseconds. If it is missing, parseLong
                    // throws, the catch logs it, and no range or frames appear.
                    final long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id != loadId) {
                                return;
                            }
                            duration = time;
                            // A start past the end is clamped: start 90000 on a 60000 ms video
                            // gives an empty range at 60000.
                            VideoSeekBar.this.startTime = Math.min(startTime, time);
                            endTime = time;
                            sendRangeChanged();
                            invalidate();
                        }
                    });
                    // The id check also stops extraction early once a reset or a newer load makes
                    // the frames useless.
                    for (int i = 0; i < THUMB_COUNT && id == loadId; i++) {
                        // getFrameAtTime takes microseconds, hence the factor of 1000. Frame i
                        // sits at i tenths of the duration, so a 60000 ms video gives frames at 0,
                        // 6, 12 and so on up to 54 s. OPTION_CLOSEST_SYNC takes the nearest key
                        // frame.
                        Bitmap frame = retriever.getFrameAtTime(time * 1000 * i / THUMB_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) {
                            continue;
                        }
                        // Height keeps the ratio: a 1920x1080 frame becomes 160x90.
                        final Bitmap thumb = Bitmap.createScaledBitmap(frame, THUMB_WIDTH, THUMB_WIDTH * frame.getHeight() / frame.getWidth(), true);
                        // createScaledBitmap can return the same bitmap when the size already
                        // matches; recycling it then would destroy the thumbnail.
                        if (thumb != frame) {
                            frame.recycle();
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (id == loadId) {
                                    thumbs.add(thumb);
                                    invalidate();
                                } else {
                                    // A frame that arrives after a reset or a newer load is
                                    // recycled instead of kept.
                                    thumb.recycle();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // release can itself throw, so it gets its own catch; it runs whether or
                        // not reading succeeded.
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void destroy() {
        reset();
    }

    private void sendRangeChanged() {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.arg1 = MSG_RANGE_CHANGED;
            handler.sendMessage(message);
        }
    }

    private float timeToX(float time) {
        // Maps time onto the strip between the margins. On a 1000 px view with 36 px handles and
        // 60000 ms, 30000 ms lies at 36 + 928 × 0.5 = 500 px.
        return handleWidth + (getWidth() - 2 * handleWidth) * time / duration;
    }

    private float xToTime(float x) {
        float time = (x - handleWidth) / (getWidth() - 2 * handleWidth) * duration;
        // Clamped to [0, duration], so dragging past either end pins the time there.
        return Math.max(0, Math.min(duration, time));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a duration, timeToX would divide by zero, so the touch is refused.
        if (duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are measured to each handle's centre: onDraw puts the start handle
                // left of startX and the end handle right of endX.
                float toStart = Math.abs(x - (timeToX(startTime) - handleWidth / 2));
                float toEnd = Math.abs(x - (timeToX(endTime) + handleWidth / 2));
                // A touch more than two handle widths from both centres grabs nothing, and on a
                // tie the start handle wins. With handleWidth 36, a touch 50 px from the start
                // centre and 80 px from the end centre grabs the start handle.
                dragging = Math.min(toStart, toEnd) > 2 * handleWidth ? 0 : (toStart <= toEnd ? 1 : 2);
                // Returning true is what brings the following move events here; a miss returns
                // false and the touch goes elsewhere.
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // The finger marks the handle's centre, half a handle left of startX, hence
                    // the shift. The min keeps the start no later than the end.
                    startTime = Math.min(xToTime(x + handleWidth / 2), endTime);
                } else if (dragging == 2) {
                    // The mirror case: endX lies half a handle left of the finger, and the max
                    // keeps the end no earlier than the start.
                    endTime = Math.max(xToTime(x - handleWidth / 2), startTime);
                } else {
                    return false;
                }
                // Reports on every move, not just on release, so the receiver follows the range
                // while the handle is dragged.
                sendRangeChanged();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = handleWidth;
        float right = getWidth() - handleWidth;
        float height = getHeight();
        // Ten equal slots, whatever the frame size. Frames fill the slots in the order they
        // arrive, so a frame that could not be read leaves the last slot empty.
        float thumbWidth = (right - left) / THUMB_COUNT;
        Rect dst = new Rect();
        for (int i = 0; i < thumbs.size(); i++) {
            dst.set((int) (left + i * thumbWidth), 0, (int) (left + (i + 1) * thumbWidth), (int) height);
            canvas.drawBitmap(thumbs.get(i), null, dst, paint);
        }
        // Without a duration only the frames are drawn; placing the range needs timeToX.
        if (duration <= 0) {
            return;
        }
        float startX = timeToX(startTime);
        float endX = timeToX(endTime);
        // 选区外变暗
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(left, 0, startX, height, paint);
        canvas.drawRect(endX, 0, right, height, paint);
        // 两个拖动块和选区上下边框
        paint.setColor(Color.parseColor("#1E90FF"));
        // The handles sit outside the range, so at time 0 or at the full duration each one still
        // fits in its margin.
        canvas.drawRoundRect(new RectF(startX - handleWidth, 0, startX, height), 4, 4, paint);
        canvas.drawRoundRect(new RectF(endX, 0, endX + handleWidth, height), 4, 4, paint);
        // Top and bottom edges a quarter of a handle thick join the two handles into a frame
        // around the range.
        float border = handleWidth / 4;
        canvas.drawRect(startX, 0, endX, border, paint);
        canvas.drawRect(startX, height - border, endX, height, paint);
    }
}
