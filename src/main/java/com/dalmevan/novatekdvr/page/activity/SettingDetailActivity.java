/*
 * Lets the user pick one value for a single device setting and sends that choice to the device.
 * initIntent packs the setting key, title, display entries, raw values and current value into
 * extras. initData unpacks them, and getData turns the entries into rows, marking the row that
 * equals the current value. A tap on any other row calls setMenuValue, which sends the raw value
 * at the same position from a background thread and closes the screen when the call returns a
 * result. Event bus messages for a lost connection or an explicit close also finish the screen.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obririx.widget.utils.DialogUtil;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.SettingItem;
import com.dalmevan.novatekdvr.page.widget.adapter.SettingDetailAdapter;
import com.nortano.tools.util.ItemDecorationUtil;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ProfileArrayList;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.Util;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SettingDetailActivity extends BaseActivity {

    @BindView(R.id.rv_detail)
    protected RecyclerView detailRv;

    // 参数
    private String title;
    private String selectValue;

    // 包含描述信息，以及 key 信息
    private ProfileArrayList<String> infoItem;
    // 包含 具体 value 信息
    private ProfileArrayList<String> indexItem;

    /**
     * Chooses the branch in setMenuValue; a key with no matching case sends nothing and is
     * reported as a failure.
     */
    private String menuKey;

    /**
     * Index of the row matching selectValue; the click listener ignores taps on this row.
     */
    private int selectPosition = -1;


    private SettingDetailAdapter settingDetailAdapter;
    /**
     * Handed to the adapter in initRv while still empty and filled afterwards by getData, which
     * then calls notifyDataSetChanged.
     */
    private ArrayList<SettingItem> settingItemList = new ArrayList<>();


    /**
     * The extra keys written here are the ones initData reads back. infoItem and indexItem must
     * line up position by position, because a tapped row is shown from infoItem and sent from
     * indexItem at the same index.
     */
    public static Intent initIntent(Context context, String menuKey,String title, ProfileArrayList<String> infoItem, ProfileArrayList<String> indexItem, String selectValue) {
        Intent intent = new Intent(context, SettingDetailActivity.class);
        intent.putExtra("menuKey", menuKey);
        intent.putExtra("title", title);
        intent.putExtra("infoItem", infoItem);
        intent.putExtra("indexItem", indexItem);
        intent.putExtra("selectValue", selectValue);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        setLeftBtnVisible(View.VISIBLE);

        initRv();
    }


    @Override
    protected void initData() {
        super.initData();

        menuKey = getIntent().getStringExtra("menuKey");
        title = getIntent().getStringExtra("title");
        selectValue = getIntent().getStringExtra("selectValue");

        // The lists come back as plain ArrayLists and are copied into fresh ProfileArrayList
        // instances.
        ArrayList<String> tempInfo = (ArrayList<String>) getIntent().getSerializableExtra("infoItem");
        infoItem = new ProfileArrayList<>();
        infoItem.addAll(tempInfo);

        ArrayList<String> tempIndex = (ArrayList<String>) getIntent().getSerializableExtra("indexItem");
        indexItem = new ProfileArrayList<>();
        indexItem.addAll(tempIndex);

        setTitleStr(title);

        // getData ends by notifying the adapter that initRv created, so initView must already have
        // run.
        getData();
    }


    /**
     * Translates the raw entries into display strings for this menu key and appends one row per
     * string. If two strings are equal, both rows are flagged selected and selectPosition keeps
     * the later index. Example: translated entries ["1 min", "3 min", "5 min"] with selectValue "3
     * min" mark row 1 and set selectPosition to 1.
     */
    private void getData() {

        ProfileArrayList<String> datas = ProfileItem.translateValue(getActivityForNotNull(), infoItem, menuKey);

        for (int i = 0; i < datas.size(); i++) {
            String value = datas.get(i);

            SettingItem item = new SettingItem(value, value.equals(selectValue));
            settingItemList.add(item);

            // If selectValue matches no row, selectPosition stays -1 and every row can be tapped.
            if (value.equals(selectValue)) {
                selectPosition = i;
            }
        }

        settingDetailAdapter.notifyDataSetChanged();
    }

    private void initRv() {
        // 初始化 列表信息
        detailRv.setLayoutManager(new LinearLayoutManager(getActivityForNotNull()));
        detailRv.addItemDecoration(ItemDecorationUtil.getHorDivider(getActivityForNotNull(), ContextCompat.getColor(getActivityForNotNull(), R.color.gray_989898), 1));

        settingDetailAdapter = new SettingDetailAdapter(getActivityForNotNull(), settingItemList);
        settingDetailAdapter.openLoadAnimation(false);
        settingDetailAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the row already chosen does nothing, so no command is sent for an
                // unchanged value.
                if (position != selectPosition) {
                    setMenuValue(position);
                }
            }
        });
        detailRv.setAdapter(settingDetailAdapter);
    }


    // 设置设置项的字段
    private void setMenuValue(final int position) {
        // The loading dialog shown here is dismissed from the worker thread once the device call
        // returns, whatever the outcome.
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");

        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = null;

                // Seven keys go through Util.setMenuValueAsync with a fixed command code, and six
                // go through dedicated NVTKitModel setters. Each sends the raw value at the tapped
                // position; for example, tapping row 2 sends indexItem.get(2).
                switch (menuKey) {
                    case "GUARD_RATE":
                        result = Util.setMenuValueAsync("3041", indexItem.get(position));
                        break;

                    case "GUARD_TIME":
                        result = Util.setMenuValueAsync("3040", indexItem.get(position));
                        break;

                    case "IMAGE_ROTATION":
                        result = Util.setMenuValueAsync("2023", indexItem.get(position));
                        break;
                    case "PRERECORD":
                        result = Util.setMenuValueAsync("8035", indexItem.get(position));
                        break;
                    case "DELAY_RECORD":
                        result = Util.setMenuValueAsync("8034", indexItem.get(position));
                        break;
                    case "LOW_BATTERY_PROTECTION":
                        result = Util.setMenuValueAsync("8037", indexItem.get(position));
                        break;
                    case "PARKING_MONITOR":
                        result = Util.setMenuValueAsync("3038", indexItem.get(position));
                        break;

                    case "TV_FORMAT":
                        result = NVTKitModel.setTVFormat(indexItem.get(position));
                        break;
                    
                    case "POWER_OFF":
                        result = NVTKitModel.setPowerOffTime(indexItem.get(position));
                        break;

                    case "CYCLIC_RECORD":
                        result = NVTKitModel.setMovieCyclicRec(indexItem.get(position));
                        break;

                    case "RECORD_SIZE":
                        result = NVTKitModel.setMovieRecordSize(indexItem.get(position));
                        break;

                    case "G_SENSOR":
                        result = NVTKitModel.setMovieGSensorSens(indexItem.get(position));
                        break;

                    case "PHOTO_SIZE":
                        result = NVTKitModel.setPhotoSize(indexItem.get(position));
                        break;

                    default:
                        break;
                }

                // Success only means a non-null result; its content is not inspected. An unmatched
                // key leaves result null and counts as failure.
                final boolean isSuccess = (result != null);

                // The toast is posted to the UI thread because this code runs on the worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show(getActivityForNotNull(), getString(isSuccess ? R.string.success : R.string.fail));

                    }
                });
                DialogUtil.dismissLoadingDialog();

                // On failure the screen stays open and selectPosition is unchanged, so the user
                // can try another row.
                if (isSuccess) {
                    finish();
                }

            }
        }).start();

    }

    /**
     * A lost device connection closes the screen.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect) {
        if (!isConnect) {
            finish();
        }
    }

    /**
     * Reacts the same way as onDeviceDisconnect, but on a different tag and without an explicit
     * thread mode.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect) {
        if (!isConnect) {
            finish();
        }
    }

    /**
     * Closes whatever the payload is.
     */
    @Subscriber(tag = "CLOSE_SETTING_DETAIL")
    private void onCloseSettingDetail(String data) {
        finish();
    }

}
