/*
 * Shows the personal tab with license, settings, help and about entries. While connected and
 * visible, each resume or show queries the device on a worker thread and records whether it is
 * recording. The settings entry opens only when connected, not recording and with no query
 * running; the other entries need no connection.
 */
package com.dalmevan.novatekdvr.page.fragment.main;

import android.view.View;

import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.page.activity.AboutActivity;
import com.dalmevan.novatekdvr.page.activity.HelpActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
import com.dalmevan.novatekdvr.page.fragment.BaseFragment;
import com.dalmevan.novatekdvr.utils.CustomConstants;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.nvtkit.NVTKitModel;

import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class MineFragment extends BaseFragment {

    /**
     * Set by the connection events; gates both the status query and the settings entry.
     */
    private boolean isWifiConnect = false;
    /**
     * Updated by getDeviceStatus each time the tab is shown while connected.
     */
    private boolean isRecording = false;
    /**
     * Starts true, so an onResume before the tab is first shown skips the query; onHiddenChanged
     * keeps it current.
     */
    private boolean isHidden = true;
    /**
     * Local busy flag, set only around getDeviceStatus, unlike FolderFragment, which takes its
     * flag from the bus.
     */
    private boolean hasToWait = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        setTitleStr(getString(R.string.mine));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and show both trigger the query, each only while connected and visible.
        if (isWifiConnect && !isHidden) {
            getDeviceStatus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (isWifiConnect && !hidden) {
            getDeviceStatus();
        }
    }



    private void getDeviceStatus(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set on the worker thread before the query and cleared after it, so a settings
                // tap in between gets the wait toast.
                hasToWait = true;
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                Map nvtStatusHash = NVTKitModel.qryDeviceStatus();
                // Comparing from the literal turns a missing 2016 key into false rather than an
                // exception.
                isRecording = "1".equals(nvtStatusHash.get("2016"));
                LogUtil.e("isRecording:" + isRecording);
                hasToWait = false;
                // The dialog is dismissed on the main thread only after both flags are updated.
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissLoadingDialog();
                    }
                });
            }
        }).start();
    }



    @OnClick({R.id.tv_user_license_privacy, R.id.tv_set, R.id.tv_help, R.id.tv_about})
    protected void onClick(View v){
        switch (v.getId()) {
            // License, help and about open without any device check.
            case R.id.tv_user_license_privacy:
                CustomConstants.toUserLicense(getActivityForNotNull());
                break;
            case R.id.tv_set:
                //是否连接了设备
                if (!isWifiConnect) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
                    return;
                }
                // A recording device blocks settings; the flag is only as fresh as the last
                // getDeviceStatus run.
                if (isRecording) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.recording));
                    return;
                }
                //设备是否忙碌
                if (hasToWait) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.wait_device_free));
                    return;
                }

                startActivity(SettingActivity.class);
                break;
            case R.id.tv_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.tv_about:
                startActivity(AboutActivity.class);
                break;
        }
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect){
        isWifiConnect = isConnect;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect){
        isWifiConnect = false;
    }


}
