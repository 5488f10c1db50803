/*
 * Registers NetWorkChangeBroadcastReceiver for the connectivity and Wi-Fi actions under
 * Robolectric and checks what it posts on the event bus as the Wi-Fi link goes down and up.
 * setWifi changes the shadowed ConnectivityManager state, broadcastAll sends the three broadcasts
 * one change produces and drains the main looper, and Recorder collects the posts on the two tags
 * in order. The test expects one connect post per new connection, none while the link was never
 * up, and a change false post when a connected link is lost. setUp registers both the receiver and
 * the recorder, and tearDown undoes both.
 */
package com.nortano.tools.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.nortano.tools.util.BaseEventBusTags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkChangeBroadcastReceiverTest {

    /** Subscribes to the two tags like MainActivity does. */
    public static class Recorder {
        /**
         * An ordered log, so the assertions check both which posts arrive and their sequence; the
         * connect and change prefixes keep the two tags apart.
         */
        final List<String> events = new ArrayList<>();

        @Subscriber(tag = BaseEventBusTags.NET_WORK_WIFI_CONNECT)
        private void wifiConnect(String ssid) {
            events.add("connect " + ssid);
        }

        @Subscriber(tag = BaseEventBusTags.DEVICE_CONNECT_CHANGE)
        private void onDeviceConnectChange(boolean connected) {
            events.add("change " + connected);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();
    private final NetWorkChangeBroadcastReceiver receiver = new NetWorkChangeBroadcastReceiver();

    @Before
    public void setUp() {
        EventBus.getDefault().register(recorder);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The filter has to include each action broadcastAll sends, or those broadcasts would not
        // reach the receiver.
        context.registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        context.unregisterReceiver(receiver);
        EventBus.getDefault().unregister(recorder);
    }

    private void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a Wi-Fi NetworkInfo whose DetailedState and State agree, both CONNECTED or both
        // DISCONNECTED, with subtype 0 and available set to true.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Only the TYPE_WIFI entry is replaced; the SSID comes separately from the WifiManager
        // shadow set up in the test.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
    }

    /** One change of the link arrives as several broadcasts. */
    private void broadcastAll() {
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        context.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only queues delivery on the main looper; idle runs it, so the receiver and
        // any posts it makes finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsOncePerConnectAndPerLoss() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // This SSID, reported through the shadowed WifiManager, is the one expected in the connect
        // posts.
        shadowOf(wifiInfo).setSSID("CARDV-1234");
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);

        setWifi(false);
        broadcastAll();
        // Disconnected from the start gives no post at all, since there was no connection to lose.
        assertEquals(Arrays.asList(), recorder.events);

        setWifi(true);
        broadcastAll();
        // A second identical round while still connected must not produce a second connect post.
        broadcastAll();
        assertEquals(Arrays.asList("connect CARDV-1234"), recorder.events);

        setWifi(false);
        broadcastAll();
        setWifi(true);
        broadcastAll();
        // Loss then reconnection yields one change false between the two connect posts and no
        // change true.
        assertEquals(Arrays.asList("connect CARDV-1234", "change false", "connect CARDV-1234"), recorder.events);
    }
}
