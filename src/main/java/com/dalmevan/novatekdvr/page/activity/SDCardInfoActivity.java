/*
 * Displays the SD card's state and a disk-space figure, and offers formatting behind a confirm
 * dialog. When the screen's data is loaded, a worker thread queries NVTKitModel for the card
 * status, maps the returned code to a label, then queries the space and formats it as KB, MB or
 * GB. All view updates are posted back with runOnUiThread. A format also runs on its own thread
 * and re-reads the space afterwards. A DEVICE_CONNECT_CHANGE event that reports a disconnect
 * closes the screen.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.nvtkit.NVTKitModel;

import java.text.DecimalFormat;

import org.simple.eventbus.Subscriber;

public class SDCardInfoActivity extends BaseActivity {

    @BindView(R.id.tv_sd_card_state)
    protected TextView sdCardStateTv;
    @BindView(R.id.tv_sd_card_space)
    protected TextView sdCardSpaceTv;

    /**
     * Written on the worker thread and read in the posted UI runnable. If the code matches no
     * case, it keeps its earlier value, which starts out empty.
     */
    private String sdCardStatusValue = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sd_card_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.sd_card_info));
        setLeftBtnVisible(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // The queries run off the main thread. Every view update afterwards goes through
        // runOnUiThread, because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getSDCardStatus();
            }
        }).start();
    }

    private void getSDCardStatus() {
        // A switch on String compares with equals. A null result throws NullPointerException here,
        // and nothing is posted to the screen.
        switch (NVTKitModel.qryCardStatus()) {
            case "0":
                // 无卡
                sdCardStatusValue = getString(R.string.removed);
                break;
            case "1":
                // 已连接
                sdCardStatusValue = getString(R.string.inserted);
                break;
            case "2":
                // SD卡被写保护
                sdCardStatusValue = getString(R.string.locked);
                break;
            case "3024":
                // 硬盘错误
                sdCardStatusValue = getString(R.string.disk_error);
                break;
            case "3025":
                // 设备状态错误或错误的文件系统
                sdCardStatusValue = getString(R.string.unknown_format);
                break;
            case "3026":
                // 设备未格式化
                sdCardStatusValue = getString(R.string.unformatted);
                break;
            case "3027":
                // 设备未初始化
                sdCardStatusValue = getString(R.string.not_init);
                break;
            case "3028":
                // 设备初始化正常
                sdCardStatusValue = getString(R.string.init_ok);
                break;
            case "3029":
                // 文件数量存满
                sdCardStatusValue = getString(R.string.num_full);
                break;
        }
        // The state label is posted before the space query starts, so it can appear before the
        // space value does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdCardStateTv.setText(sdCardStatusValue);
            }
        });
        // The space query runs on the same worker thread, after the status query.
        parseCardSpace(NVTKitModel.qryDiskSpace());
    }

    /**
     * The loading dialog is shown on the caller's thread. The worker then formats the card,
     * re-reads the space and dismisses the dialog, so the new space is posted before the dialog
     * closes.
     */
    private void cardFormat() {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devFormatStorage("1");
                final String cardSpace = NVTKitModel.qryDiskSpace();
                parseCardSpace(cardSpace);
                DialogUtil.dismissLoadingDialog();
                NVTKitModel.autoTestDone();
            }
        }).start();
    }

    /**
     * Treats the string as a byte count and shows it in the largest unit of KB, MB or GB whose
     * value is at least 1, with at most two decimals. For example, "1610612736" gives 1572864 KB,
     * then 1536 MB, then 1.5 GB, so the label reads "1.5 GB". "1536" gives 1.5 KB and about 0.0015
     * MB, so it shows "1.5 KB". Text that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    private void parseCardSpace(String cardSpace) {
        Double kbNumber = Double.parseDouble(cardSpace) / 1024;
        Double mbNumber = kbNumber / 1024;
        Double gbNumber = mbNumber / 1024;
        final String finalValue;
        if (gbNumber < 1) {
            if (mbNumber < 1) {
                finalValue = new DecimalFormat("#.##").format(kbNumber) + " KB";
            } else {
                finalValue = new DecimalFormat("#.##").format(mbNumber) + " MB";
            }
        } else {
            finalValue = new DecimalFormat("#.##").format(gbNumber) + " GB";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdCardSpaceTv.setText(finalValue);
            }
        });
    }

    /**
     * Formatting is offered only while NVTKitModel.isRecAble is true; otherwise the user sees a
     * failure toast and no dialog.
     */
    @OnClick({R.id.fl_card_format})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_card_format:
                if (!NVTKitModel.isRecAble){
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.format_sd_card_fail));
                    return;
                }
                // Cancel only closes the dialog. Sure starts the background format and then closes
                // the confirm dialog.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(),
                        getString(R.string.please_check),
                        getString(R.string.check_format_sd_card),
                        getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        },
                        getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cardFormat();
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * On a disconnect the screen finishes. On a reconnect nothing happens.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect) {
        if (!isConnect) {
            finish();
        }
    }
}
