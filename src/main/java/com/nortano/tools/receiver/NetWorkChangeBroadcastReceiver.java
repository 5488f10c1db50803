package com.nortano.tools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortano.tools.util.BaseEventBusTags;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;

import org.simple.eventbus.EventBus;

/**
 * Registered by MainActivity for the connectivity and Wi-Fi broadcasts. Every broadcast re-reads
 * the Wi-Fi state; one connection sends several broadcasts, so events are posted only on a
 * change: NET_WORK_WIFI_CONNECT with the SSID when Wi-Fi connects, DEVICE_CONNECT_CHANGE false
 * when it is lost.
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    private boolean isWifiConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = wifiInfo != null && wifiInfo.isConnected();
        if (connected) {
            if (!isWifiConnected) {
                isWifiConnected = true;
                String ssid = DeviceTools.getSSID(context);
                LogUtil.e("wifi connect : " + ssid);
                EventBus.getDefault().post(ssid, BaseEventBusTags.NET_WORK_WIFI_CONNECT);
            }
        } else if (isWifiConnected) {
            isWifiConnected = false;
            LogUtil.e("wifi disconnect");
            EventBus.getDefault().post(false, BaseEventBusTags.DEVICE_CONNECT_CHANGE);
        }
    }
}
