/*
 * Hosts the three bottom tabs of the main screen. Each tab is tied to a fragment that is added
 * once and then shown or hidden, and currentFragment names the visible one. initView prepares the
 * local folders, the fragments and the tabs, then registers a network receiver after a 300 ms
 * delay. A NET_WORK_WIFI_CONNECT event starts a background firmware-version query, and its outcome
 * is posted as DEVICE_CONNECT_CHANGE. This class also receives that event to update isWifiConnect,
 * so later queries are skipped while the flag stays true.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.page.fragment.main.DeviceFragment;
import com.dalmevan.novatekdvr.page.fragment.main.FolderFragment;
import com.dalmevan.novatekdvr.page.fragment.main.MineFragment;
import com.nortano.map.utils.MapConstants;
import com.nortano.tools.receiver.NetWorkChangeBroadcastReceiver;
import com.nortano.tools.util.LogUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private DeviceFragment deviceFragment;
    private FolderFragment folderFragment;
    private MineFragment mineFragment;
    private Fragment currentFragment;

    /**
     * Labels and icons are read by the same index in initTabLayout. Both arrays must keep the
     * device, folder, mine order that onTabSelected maps positions 0 to 2 onto.
     */
    private int[] tabTextsId = {R.string.device,R.string.folder, R.string.mine};
    private int[] tabIconId = {R.drawable.icon_main_tab_device,R.drawable.icon_main_tab_folder, R.drawable.icon_main_tab_mine};

    @BindView(R.id.ll_bottom_btn)
    protected TabLayout bottomTabLayout;

    /**
     * Set only from DEVICE_CONNECT_CHANGE events; while it is true, getFw returns without querying
     * the device.
     */
    private boolean isWifiConnect = false;
    private BroadcastReceiver myNetReceiver;
    /**
     * Created on the activity's thread, so the delayed receiver registration runs there; onDestroy
     * clears its queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initView() {
        super.initView();
        Util.checkLocalFolder();
        addFragments();
        initTabLayout();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                networkMonitoring();
            }
        },300);
        // Logs only whether a Baidu key is configured, as a boolean, never the key text itself.
        LogUtil.e("baidu appkey set: " + !TextUtils.isEmpty(MapConstants.getBaiduLBSAppKey(getActivityForNotNull())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells listeners that the main screen resumed unless the mine tab is on show; the payload
        // is an empty string and only the tag carries meaning.
        if(currentFragment != mineFragment){
            EventBus.getDefault().post("", "EVENT_BUS_TAG_MAIN_ACTIVITY_RESUME");
        }
    }

    private void networkMonitoring() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //整体网络连接状态的变化，包括Wifi、蜂窝网络等
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Wifi打开/关闭的连接变化
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Wifi连接变化，包括已连接变为断开以及未连接到连接对上两种情况
        intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        //Wifi连接上与密码匹配问题
        myNetReceiver = new NetWorkChangeBroadcastReceiver();
        // Kept in myNetReceiver so onDestroy can unregister the same instance.
        registerReceiver(myNetReceiver,intentFilter);
    }

    private void getFw(){
        // Once a previous query reported the device present, further Wi-Fi connect events do not
        // query again until a false DEVICE_CONNECT_CHANGE clears the flag.
        if(isWifiConnect){
            return;
        }
        LogUtil.e("getFw");
        // The firmware query runs off the main thread, and its result comes back through the event
        // bus rather than a callback.
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Stays empty if the query throws, which then reports the device as not connected.
                String fw_version = "";
                try {
                    fw_version = NVTKitModel.qryFWVersion();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.e("fw:" + fw_version);
                // Posts true for any non-empty version string and false for an empty or failed
                // query; onDeviceConnectChange here and subscribers elsewhere read it.
                EventBus.getDefault().post(!TextUtils.isEmpty(fw_version), "DEVICE_CONNECT_CHANGE");
            }
        }).start();
    }

    private void initTabLayout() {
        for (int i = 0; i < tabIconId.length; i++) {
            TabLayout.Tab tab = bottomTabLayout.newTab();
            tab.setCustomView(R.layout.view_main_bottom_tab_item);
            // The tab listener is attached only after all tabs are added, so the first tab's
            // selected look is set here by hand.
            if(i == 0){
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
            }
            TextView tv_icon = tab.getCustomView().findViewById(R.id.tv_tab);
            tv_icon.setCompoundDrawablesWithIntrinsicBounds(0, tabIconId[i], 0, 0);
            tv_icon.setText(tabTextsId[i]);
            bottomTabLayout.addTab(tab);
        }

        bottomTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected state drives the custom view's look; onTabUnselected clears it on
                // the tab being left.
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                // Positions follow the order the tabs were added above: 0 device, 1 folder, 2
                // mine.
                switch (tab.getPosition()) {
                    case 0:
                        changeFragment(deviceFragment);
                        break;
                    case 1:
                        changeFragment(folderFragment);
                        break;
                    case 2:
                        changeFragment(mineFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Adds all three fragments to the same container once and hides two of them, so switching tabs
     * keeps each fragment's state instead of recreating it.
     */
    private void addFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        deviceFragment = new DeviceFragment();
        folderFragment = new FolderFragment();
        mineFragment = new MineFragment();
        fragmentTransaction.add(R.id.fl_content,deviceFragment);
        fragmentTransaction.add(R.id.fl_content,folderFragment);
        fragmentTransaction.add(R.id.fl_content,mineFragment);
        fragmentTransaction.show(deviceFragment);
        fragmentTransaction.hide(folderFragment);
        fragmentTransaction.hide(mineFragment);
        currentFragment = deviceFragment;
        // Commits even if the state was already saved, accepting that the transaction may be lost
        // on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Selecting the fragment already shown is a no-op.
        if(currentFragment!=fragment){
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The old fragment is hidden before currentFragment is reassigned, since its reference
            // is lost afterwards.
            fragmentTransaction.hide(currentFragment);
            currentFragment = fragment;
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            // Applies the switch at once, so currentFragment and the visible fragment agree before
            // the next event.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Any Wi-Fi connect event triggers a firmware query; the SSID payload is ignored.
     */
    @Subscriber(tag = "NET_WORK_WIFI_CONNECT")
    private void wifiConnect(String ssid){
        getFw();
    }

    /**
     * Delivered on the main thread, so isWifiConnect is written there even though the event is
     * posted from the query thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect){
        this.isWifiConnect = isWifiConnect;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only once the 300 ms delay has registered it; a pending registration
        // is dropped.
        handler.removeCallbacksAndMessages(null);
        if(myNetReceiver != null){
            unregisterReceiver(myNetReceiver);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }
}
