/*
 * Receives device notifications over a TCP connection to port 3333 at the address from
 * Util.getDeciceIP, kept in DeviceLink.notifySocket. While DeviceLink.notifyRunning stays true it
 * polls for data and forwards each chunk to DeviceLink.notifyHandler as a what=1 message: text
 * containing "AutoTest" goes through parseAutoTest, anything else through parseNotification,
 * sending only the status. Statuses "9" and "10" also switch NVTKitModel.isRecAble on and off. A
 * failed connect reports "qwer HB init fail" and returns. On leaving the loop, both directions are
 * shut down and the streams and socket closed.
 */
package com.tortetec.nvtkit;

import android.os.Message;
import android.util.Log;

import com.tortetec.util.ParseResult;
import com.tortetec.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Reader thread for notify socket.
 */
final class NotifySocketReader implements Runnable {

    @Override
    public void run() {
        InputStream is = null;
        // A single read takes at most 1024 bytes, so a longer notification reaches the parsers in
        // separate pieces.
        byte[] buffer = new byte[2 * 512];
        int recvLen;
        String recvFromServer = null;
        ParseResult result;
        try{
            DeviceLink.notifySocket = new Socket(Util.getDeciceIP(), 3333);
        }catch(IOException e) {
            if(DeviceLink.notifyHandler!= null) {
                Message msg = DeviceLink.notifyHandler.obtainMessage(
                        1, "qwer HB init fail");
                DeviceLink.notifyHandler.sendMessage(msg);
            }
            e.printStackTrace();
            DeviceLink.closeNotifySocket();
            return;
        }
        try {
            DeviceLink.notifySocket.setSendBufferSize(20);
        } catch (SocketException e1) {
            e1.printStackTrace();
            DeviceLink.closeNotifySocket();
        }
        try {
            is = DeviceLink.notifySocket.getInputStream();
            while (DeviceLink.notifyRunning) {
                // Checking available() first keeps read from blocking, so notifyRunning is
                // re-checked even when the device sends nothing.
                if (is.available() > 0) {
                    recvLen = is.read(buffer);
                    // Only the recvLen bytes from this read are decoded; leftover bytes from
                    // earlier reads stay in the buffer but are ignored.
                    recvFromServer = new String(buffer, 0, recvLen);
                    if(DeviceLink.notifyHandler != null) {
                        if(Util.isContainExactWord(recvFromServer, "AutoTest")) {

                            recvFromServer = DeviceLink.parseAutoTest(recvFromServer);
                            Message msg = DeviceLink.notifyHandler.obtainMessage(
                                    1, recvFromServer);
                            DeviceLink.notifyHandler.sendMessage(msg);
                        }else{
                            result = DeviceLink.parseNotification(recvFromServer);
                            // An unparsable notification or one without a status ends the loop,
                            // which closes the connection.
                            if(result == null || result.getStatus() == null)
                                break;

                            Message msg = DeviceLink.notifyHandler.obtainMessage(
                                    1, result.getStatus());
                            DeviceLink.notifyHandler.sendMessage(msg);
                            if( result.getStatus().equals("9") ) {
                                NVTKitModel.isRecAble = true;
                            }
                            else if( result.getStatus().equals("10") ) {
                                NVTKitModel.isRecAble = false;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            DeviceLink.closeNotifySocket();
        }
        try {
            // Both directions are shut down before the streams and socket are closed.
            DeviceLink.notifySocket.shutdownInput();
            DeviceLink.notifySocket.shutdownOutput();
            is = DeviceLink.notifySocket.getInputStream();
            OutputStream os = DeviceLink.notifySocket.getOutputStream();
            is.close();
            os.close();
            DeviceLink.notifySocket.close();
        } catch (IOException e) {
            e.printStackTrace();
            DeviceLink.closeNotifySocket();
        }
        Log.e("NotifySocket", " NotifySocket closed: " + DeviceLink.notifySocket.isClosed());
        DeviceLink.closeNotifySocket();
    }
}
