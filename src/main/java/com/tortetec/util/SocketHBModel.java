package com.tortetec.util;

import android.os.Handler;
import android.util.Log;

import com.tortetec.nvtkit.DeviceLink;
import com.tortetec.nvtkit.NVTKitModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Socket heartbeat, the alternative to the notify socket for cameras that support it: keeps a TCP
 * connection to the camera's notify port, forwards its notifications to the handler (what=1) like
 * the notify socket, and checks the camera with a heartbeat every HB_PERIOD ms. Posts
 * "SocketHBModel on"/"SocketHBModel off", "-1002" when the connection cannot be made and "-1001"
 * when a heartbeat gets no answer.
 */
public class SocketHBModel implements Runnable {
    private static final String TAG = "SocketHBModel";
    private static final int PORT = 3333;
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int HB_PERIOD = 5000;

    private static Handler handler;
    /** The running heartbeat; null when stopped. */
    private static volatile SocketHBModel current;
    private static volatile Socket socket;

    public SocketHBModel(Handler eventHandler) {
        handler = eventHandler;
    }

    public static synchronized void startSocketHB() {
        if (current != null) {
            return;
        }
        current = new SocketHBModel(handler);
        NVTKitModel.setHBCallback(current);
        new Thread(current).start();
    }

    /** Ends the heartbeat; nothing happens when it was never started. */
    public static synchronized void stopSocketHB() {
        current = null;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
        }
    }

    /** Sends one heartbeat command over the socket. */
    public void sendHeartbeat() {
        Socket s = socket;
        if (s == null || s.isClosed()) {
            return;
        }
        try {
            s.getOutputStream().write("<Function><Cmd>3016</Cmd></Function>".getBytes());
            s.getOutputStream().flush();
        } catch (IOException e) {
            Log.e(TAG, "sendHeartbeat: " + e);
        }
    }

    @Override
    public void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(Util.getDeciceIP(), PORT), CONNECT_TIMEOUT);
            s.setSoTimeout(500);
        } catch (IOException e) {
            Log.e(TAG, "connect: " + e);
            post("-1002");
            stopped();
            return;
        }
        socket = s;
        post("SocketHBModel on");
        byte[] buffer = new byte[1024];
        long nextBeat = System.currentTimeMillis() + HB_PERIOD;
        try {
            InputStream is = s.getInputStream();
            while (current == this) {
                try {
                    int len = is.read(buffer);
                    if (len < 0) {
                        break;
                    }
                    ParseResult result = DeviceLink.parseNotification(new String(buffer, 0, len));
                    if (result != null && result.getStatus() != null) {
                        post(result.getStatus());
                    }
                } catch (SocketTimeoutException e) {
                    // nothing received: time for the heartbeat?
                }
                if (System.currentTimeMillis() >= nextBeat) {
                    sendHeartbeat();
                    if (NVTKitModel.devHeartBeat() == null) {
                        post("-1001");
                        break;
                    }
                    nextBeat = System.currentTimeMillis() + HB_PERIOD;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "read: " + e);
        }
        stopped();
        try {
            s.close();
        } catch (IOException e) {
            Log.e(TAG, "close: " + e);
        }
        post("SocketHBModel off");
    }

    private void stopped() {
        synchronized (SocketHBModel.class) {
            if (current == this) {
                current = null;
            }
        }
    }

    private static void post(String text) {
        Handler h = handler;
        if (h != null) {
            h.sendMessage(h.obtainMessage(1, text));
        }
    }
}
