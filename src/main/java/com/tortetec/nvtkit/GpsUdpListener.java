package com.tortetec.nvtkit;

import android.os.Handler;
import android.util.Log;

import com.tortetec.util.Util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Receives the GPS datagrams the camera sends to the phone on UDP PORT. A datagram is text like the
 * 3039 reply: "x:<lat>,y:<lng>" for a fix, or text with the word "invalid" without one. Posts
 * what=1 with the text for a fix, what=0 otherwise.
 */
final class GpsUdpListener implements Runnable {
    private static final String TAG = "GpsUdpListener";
    static final int PORT = 3334;

    private static Handler handler;
    private static DatagramSocket socket;

    static synchronized void start(Handler h) {
        stop();
        handler = h;
        try {
            socket = new DatagramSocket(PORT);
        } catch (IOException e) {
            Log.e(TAG, "start: " + e);
            return;
        }
        new Thread(new GpsUdpListener()).start();
    }

    /** Safe when not started. */
    static synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    @Override
    public void run() {
        DatagramSocket s = socket;
        byte[] buffer = new byte[512];
        while (s != null && !s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                break;
            }
            String text = new String(packet.getData(), 0, packet.getLength()).trim();
            int what = Util.isContainExactWord(text, "invalid") || !text.contains("x:") ? 0 : 1;
            Handler h = handler;
            if (h != null) {
                h.sendMessage(h.obtainMessage(what, text));
            }
        }
    }
}
