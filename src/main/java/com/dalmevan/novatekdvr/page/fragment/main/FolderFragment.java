/*
 * Shows the files tab with a local entry and a device entry, each opening FileListActivity with a
 * source tag. The device entry passes three gates before the judgeLegalDevice check: isWifiConnect
 * from the connection events, NVTKitModel.isRecAble from DeviceFragment's card check, and
 * hasToWait from the EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE posts. Tapped entries are disabled and come
 * back enabled in onResume.
 */
package com.dalmevan.novatekdvr.page.fragment.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.page.activity.FileListActivity;
import com.dalmevan.novatekdvr.page.fragment.BaseFragment;
import com.dalmevan.novatekdvr.utils.CustomConstants;
import com.dalmevan.novatekdvr.utils.OnSendAssistCallback;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ParseResult;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 文件管理
 */
public class FolderFragment extends BaseFragment {
    @BindView(R.id.rl_local)
    protected LinearLayout localLl;
    @BindView(R.id.rl_device)
    protected LinearLayout deviceLl;

    private boolean isWifiConnect = false;
    /**
     * True while DeviceFragment has posted the device as busy; read only when the device entry is
     * tapped.
     */
    private boolean hasToWait = false;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_folder;
    }


    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitleStr(getString(R.string.folder));
    }

    @OnClick({R.id.rl_local, R.id.rl_device})
    protected void onClick(View v){
        switch (v.getId()) {
            case R.id.rl_local:
                // Disabled until onResume so repeated taps do not open several lists.
                localLl.setEnabled(false);
                startActivity(FileListActivity.initIntent(getActivityForNotNull(), "FILE_FROM_LOCAL"));
                break;
            // Gates run in the order connection, SD card, busy; the first that fails shows its
            // toast and leaves the entry enabled.
            case R.id.rl_device:
                //是否连接了设备
                if (!isWifiConnect) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
                    return;
                }
                //SD卡是否正常
                if (!NVTKitModel.isRecAble) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.sd_card_error));
                    return;
                }
                //设备是否忙碌
                if (hasToWait) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.wait_device_free));
                    return;
                }

                deviceLl.setEnabled(false);
                CustomConstants.judgeLegalDevice(getActivityForNotNull(), new OnSendAssistCallback() {
                    @Override
                    public void onCallback(String result, ParseResult mParseResult) {
                        // The device list opens only from the judgeLegalDevice callback, whose
                        // arguments are not read.
                        startActivity(FileListActivity.initIntent(getActivityForNotNull(), "FILE_FROM_DEVICE"));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        localLl.setEnabled(true);
        deviceLl.setEnabled(true);
    }

    @Subscriber(tag = "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE")
    private void hasToWait(boolean hasToWait){
        this.hasToWait = hasToWait;
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect){
        // Takes the posted value as it is, without the change check that DeviceFragment applies.
        isWifiConnect = isConnect;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect){
        isWifiConnect = false;
    }

}
