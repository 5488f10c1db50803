package com.tortetec.nvtkit;

import android.os.Message;

import org.videolan.libvlc.MediaPlayer;

/**
 * This class contains a define that is used to listen an event from original video player,
 * and the listener is an implement of {@link org.videolan.libvlc.MediaPlayer.EventListener}.
 */
final class PlayerEventListener implements MediaPlayer.EventListener {

    /**
     * Trigger the player event with given {@link org.videolan.libvlc.MediaPlayer} event object.
     * <p>In player event handler, the player event with defined EndReached or PositionChanged will be sent out as
     * message with the given messageHandler
     * @see android.os.Handler#obtainMessage(int what)
     * @see org.videolan.libvlc.MediaPlayer.EventListener
     *
     * @param event Video player event
     */
    private static void dispatchEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.EndReached: {
                VideoEngine.mediaPlayer.setPosition(0);
                Message msg = VideoEngine.messageHandler.obtainMessage(
                        1, MediaPlayer.Event.EndReached);
                VideoEngine.messageHandler.sendMessage(msg);
                break;
            }
            case MediaPlayer.Event.PositionChanged: {
                Message msg = VideoEngine.messageHandler.obtainMessage(
                        1, MediaPlayer.Event.PositionChanged);
                VideoEngine.messageHandler.sendMessage(msg);
                break;
            }
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        dispatchEvent(event);
    }
}
