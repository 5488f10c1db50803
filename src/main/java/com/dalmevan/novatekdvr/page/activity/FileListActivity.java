/*
 * Lists photos and videos either from the connected device over Wi-Fi or from local storage
 * folders, in a tabbed ViewPager with one FileListFragment per category. initView reads the
 * "fileFrom" extra and builds the pages and tabs. initData waits 300 ms, checks the storage
 * permission, and then getFileList fills each fragment. For the device, a worker thread queries
 * NVTKitModel and then fetches missing video thumbnails one at a time. The edit flag, the
 * select-all label and the current page are shared by the title-bar button, the bottom buttons and
 * the event-bus subscribers, and switching pages always leaves edit mode.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.google.android.material.tabs.TabLayout;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.page.fragment.FileListFragment;
import com.dalmevan.novatekdvr.page.widget.adapter.CustomFragmentPagerAdapter;
import com.nortano.tools.task.ImageDownloaderTask;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ParseResult;
import com.tortetec.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FileListActivity extends BaseActivity {

    @BindView(R.id.tab_layout_type)
    protected TabLayout typeTabLayout;
    @BindView(R.id.view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.fl_download)
    protected FrameLayout downloadFl;
    @BindView(R.id.fl_selected_all)
    protected FrameLayout selectedAllFl;
    @BindView(R.id.tv_selected_all)
    protected TextView selectedAllTv;
    @BindView(R.id.ll_bottom_btn)
    protected LinearLayout bottomBtnLL;

    /**
     * Expected to be "FILE_FROM_DEVICE" or "FILE_FROM_LOCAL" from the launching intent; with any
     * other value initView sets no title and getFileList loads nothing.
     */
    private String fileFrom;
    private FileListFragment videoFileListFragment;
    /**
     * Created only for device listings in initViewPager, so the uses below sit behind a device
     * check or a device-only list.
     */
    private FileListFragment emergencyVideoFileListFragment;
    private FileListFragment photoFileListFragment;

    private CustomFragmentPagerAdapter pagerAdapter;
    /**
     * Starts true and is updated by the DEVICE_CONNECT_CHANGE event; while it is false,
     * getDeviceFileList returns without querying the device.
     */
    private boolean isWifiConnect = true;
    private boolean isEditStatus = false; //是否编辑状态，true为编辑状态

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> fragmentTitleList = new ArrayList<>();
    private ArrayList<FileData> photoFileDataList = new ArrayList<>();
    private ArrayList<FileData> videoFileDataList = new ArrayList<>();
    private ArrayList<FileData> emergencyVideoFileDataList = new ArrayList<>();
    /**
     * Video items whose thumbnail file is not yet in Util.local_thumbnail_path; downThumbnail
     * takes items from the head, one download at a time.
     */
    private ArrayList<FileData> hasToDownloadThumbnail = new ArrayList<>();
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1111;
    /**
     * Set from the permission check or its result, passed to each fragment, and also used to
     * decide whether thumbnails are queued at all.
     */
    private boolean hasPermission = false;

    /**
     * The string is stored under the "fileFrom" extra, which initView reads back; callers pass one
     * of the two values that initView compares against.
     */
    public static Intent initIntent(Context context, String fileFrom) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("fileFrom", fileFrom);
        return intent;
    }

    @Override
    protected void initView() {
        LogUtil.e("-------initView---------");
        super.initView();
        // When the activity is recreated from saved state nothing is set up here, so the fragment
        // fields stay null and getFileList later returns at its null check.
        if (savedInstanceState != null) {
            return;
        }
        setLeftBtnVisible(View.VISIBLE);
        setRightBtnVisible(View.VISIBLE);
        setRightBtnText(getString(R.string.edit));
        fileFrom = getIntent().getStringExtra("fileFrom");
        // Device listings show the download button and hide select-all; local listings do the
        // reverse.
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            setTitleStr(getString(R.string.device_file));
            downloadFl.setVisibility(View.VISIBLE);
            selectedAllFl.setVisibility(View.GONE);
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            setTitleStr(getString(R.string.local_file));
            downloadFl.setVisibility(View.GONE);
            selectedAllFl.setVisibility(View.VISIBLE);
        }
        initViewPager();
        initTabLayout();
    }

    @Override
    protected void initData() {
        LogUtil.e("-------initData---------");
        super.initData();
        // The permission check and the first load run 300 ms later on the main thread. If the
        // permission is missing, the load happens instead in onRequestPermissionsResult.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public void run() {
                if (checkPermission()) {
                    hasPermission = true;
                    getFileList();
                }
            }
        }, 300);
    }

    private boolean checkPermission() {
        // Below API 23 the permission is granted at install, so true is returned at once.
        // Otherwise a missing grant starts the system request and returns false, leaving the load
        // to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // A denied or empty result still lists device files, but with hasPermission false no
            // thumbnails are queued. Local files are not loaded at all in that case.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                hasPermission = false;
                if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                    getFileList();
                }
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            } else {
                hasPermission = true;
                getFileList();
            }
        }
    }

    private void getFileList() {
        // All fragments are created together in initViewPager, so a null photo fragment means none
        // exist yet.
        if (photoFileListFragment == null) {
            return;
        }
        photoFileListFragment.setHasPermission(hasPermission);
        videoFileListFragment.setHasPermission(hasPermission);
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            emergencyVideoFileListFragment.setHasPermission(hasPermission);
            getDeviceFileList();
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            getLocalFileList();
        }
    }

    /**
     * Runs on a worker thread because the NVTKitModel calls block on the device. The three lists
     * and the thumbnail queue are shared fields and are cleared first, so a second call started before the first finishes
     * mixes results.
     */
    private void getDeviceFileList() {
        // Also returns when the connection was reported lost, leaving the fragments with whatever
        // they last showed.
        if (!isWifiConnect) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                photoFileDataList.clear();
                emergencyVideoFileDataList.clear();
                videoFileDataList.clear();
                hasToDownloadThumbnail.clear();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // stop recording before changing the device mode
                if(NVTKitModel.qryDeviceStatus().get("2016").equals("1")){
                    NVTKitModel.recordStop();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Switches the device mode with the fixed value 2 before querying the list; each
                // device command is followed by a 300 ms pause.
                NVTKitModel.changeMode(2);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ParseResult result = NVTKitModel.getFileList();
                // The query blocks, so the activity may be closing by the time it returns;
                // stopping here keeps the fragments from being updated after that.
                if (isFinishing()) {
                    return;
                }
                LogUtil.e("result:" + result);
                // A null result or item list skips updating the fragments and starting thumbnail
                // downloads.
                if (result != null && result.getFileItemList() != null) {
                    LogUtil.e("result.getFileItemList:" + result.getFileItemList());
                    for (int j = 0; j < result.getFileItemList().size(); j++) {
                        FileData item = new FileData();
                        item.setName(result.getFileItemList().get(j).NAME);
                        item.setPath(result.getFileItemList().get(j).FPATH);
                        item.setTime(result.getFileItemList().get(j).TIME);
                        String url = result.getFileItemList().get(j).FPATH.replace("A:", "http://" + Util.getDeciceIP()).replace("\\", "/");
                        item.setUrl(url);
                        LogUtil.e("getDeviceFileList url2:" + url);
                        // An ATTR that fails to parse leaves attr at 0, which files the item as a
                        // normal video.
                        int attr = 0;
                        try {
                            attr = Integer.parseInt(result.getFileItemList().get(j).ATTR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Names that contain the exact word JPG (by Util.isContainExactWord) are
                        // photos. Anything else is a video, and bit 0 of ATTR moves it to the
                        // emergency list: ATTR "33" (0x21) has the bit set, while "32" (0x20) does
                        // not.
                        if (Util.isContainExactWord(item.getName(), "JPG")) {
                            item.setFileType("FILE_TYPE_PHOTO");
                            photoFileDataList.add(item);
                        } else {
                            if ((attr & 0x01) == 0x01) {
                                item.setFileType("FILE_TYPE_VIDEO");
                                item.setEmergency(true);
                                emergencyVideoFileDataList.add(item);
                            } else {
                                item.setFileType("FILE_TYPE_VIDEO");
                                videoFileDataList.add(item);
                            }
                        }
                        // Only videos are queued, only with storage permission, and only when no
                        // file of the same name exists yet in the local thumbnail folder.
                        if (hasPermission && ("FILE_TYPE_VIDEO".equals(item.getFileType())) &&
                                !(new File(Util.local_thumbnail_path + "/" + item.getName()).exists())) {
                            hasToDownloadThumbnail.add(item);
                        }
                    }
                    // Reverses the device's listing order. The thumbnail queue is reversed the
                    // same way, so it follows the order of the reversed video lists.
                    Collections.reverse(photoFileDataList);
                    Collections.reverse(emergencyVideoFileDataList);
                    Collections.reverse(videoFileDataList);
                    Collections.reverse(hasToDownloadThumbnail);
                    photoFileListFragment.setFileList(photoFileDataList);
                    emergencyVideoFileListFragment.setFileList(emergencyVideoFileDataList);
                    videoFileListFragment.setFileList(videoFileDataList);
                    downThumbnail();
                }
                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    /**
     * Fetches the head of the queue. Its listener removes that item and calls this method again,
     * so one download runs at a time until the queue is empty. An error, or an activity that is
     * finishing, clears the whole queue and ends the chain.
     */
    private void downThumbnail() {
        if (hasToDownloadThumbnail.isEmpty() || isFinishing()) {
            return;
        }
        FileData item = hasToDownloadThumbnail.get(0);
        ImageDownloaderTask downTask = new ImageDownloaderTask(new ImageDownloaderTask.OnImageDownloadListener() {
            @Override
            public void onDownloadFinish(Bitmap bitmap, String name, boolean isError) {
                LogUtil.e("onDownloadSuccess name : " + name + " , item.getName() : " + item.getName());
                if (isFinishing() || isError) {
                    hasToDownloadThumbnail.clear();
                    return;
                }
                // Only the fragment that holds the item is refreshed, chosen by the emergency flag
                // set in getDeviceFileList.
                if (item.isEmergency()) {
                    emergencyVideoFileListFragment.refreshRv();
                }else {
                    videoFileListFragment.refreshRv();
                }
                // The size check keeps remove(0) from throwing if the queue was cleared in the
                // meantime, for example by a new getDeviceFileList.
                if (hasToDownloadThumbnail.size() > 0) {
                    hasToDownloadThumbnail.remove(0);
                }
                downThumbnail();
            }
        });
        // Added to the shared Constants list so that onPause can cancel it.
        Constants.downloadThumbnailTaskList.add(downTask);
        downTask.execute(new String[]{
                item.getUrl(),
                item.getName()
        });
    }

    /**
     * Local mode has no emergency page, so only the photo and video lists are rebuilt,
     * synchronously on the calling thread.
     */
    private void getLocalFileList() {
        photoFileDataList.clear();
        videoFileDataList.clear();
        putLocalFiles(new File(Util.local_photo_path), true);
        putLocalFiles(new File(Util.local_movie_path), false);
        photoFileListFragment.setFileList(photoFileDataList);
        videoFileListFragment.setFileList(videoFileDataList);
    }

    /**
     * A missing or unreadable dir makes listFiles return null, and nothing is added. The TreeSet
     * orders items by FileData's natural ordering and keeps only one of any items that compare
     * equal.
     */
    private void putLocalFiles(File dir, boolean isPhoto) {
        TreeSet<FileData> set = new TreeSet<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileData fileData = new FileData();
                fileData.setName(file.getName());
                fileData.setUrl(file.getAbsolutePath());
                // Converts milliseconds to whole seconds: for example, 9999 becomes 9.
                fileData.setLastModified(file.lastModified() / 1000);
                fileData.setFileType(isPhoto ? "FILE_TYPE_PHOTO" : "FILE_TYPE_VIDEO");
                set.add(fileData);
            }
        }
        if (isPhoto) {
            photoFileDataList.addAll(set);
        } else {
            videoFileDataList.addAll(set);
        }
    }

    /**
     * Syncs the bottom bar and the right button's text and colour with isEditStatus, and always
     * clears the select-all label. The current fragment is told only when isSendBroadcast is true,
     * because onPageSelected updates every fragment itself.
     */
    private void putEditView(boolean isSendBroadcast) {
        bottomBtnLL.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        setRightBtnText(getString(isEditStatus ? R.string.cancel : R.string.edit));
        setRightBtnTextColor(isEditStatus ? R.color.blue_4597FF : R.color.black_151515);
        changeSelectedStatus(false);
        if (isSendBroadcast) {
            ((FileListFragment) fragmentList.get(viewPager.getCurrentItem())).setEditStatus(isEditStatus);
        }
    }

    private void initTabLayout() {
        // Creates one custom tab view per title, in fragmentList order, so a tab's position equals
        // its page index. The first tab is styled as selected here because the listener is
        // attached only after all tabs are added.
        for (int i = 0; i < fragmentTitleList.size(); i++) {
            TabLayout.Tab tab = typeTabLayout.newTab();
            tab.setCustomView(R.layout.view_file_list_main_tab_item);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.fl_tab_parent).setBackgroundColor(
                        ContextCompat.getColor(getActivityForNotNull(), R.color.black_242424));
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_content);
                textView.setTextColor(ContextCompat.getColor(getActivityForNotNull(), R.color.gray_F7F7F7));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dot_gray, 0, 0, 0);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_content)).setText(fragmentTitleList.get(i));
            typeTabLayout.addTab(tab);
        }
        typeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.fl_tab_parent).setBackgroundColor(
                        ContextCompat.getColor(getActivityForNotNull(), R.color.black_242424));
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_content);
                textView.setTextColor(ContextCompat.getColor(getActivityForNotNull(), R.color.gray_F7F7F7));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dot_gray, 0, 0, 0);
                // A tab position with no matching page is ignored rather than passed to the pager.
                if (tab.getPosition() < fragmentList.size()) {
                    viewPager.setCurrentItem(tab.getPosition(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.fl_tab_parent).setBackgroundResource(R.drawable.bg_gray_f7f7f7_box_black_242424);
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_content);
                textView.setTextColor(ContextCompat.getColor(getActivityForNotNull(), R.color.black_242424));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        fragmentTitleList.add(getString(R.string.video));
        videoFileListFragment = FileListFragment.getInstance(fileFrom, "FILE_TYPE_VIDEO");
        fragmentList.add(videoFileListFragment);
        if ("FILE_FROM_DEVICE".equalsIgnoreCase(fileFrom)) {
            fragmentTitleList.add(getString(R.string.emergency));
            emergencyVideoFileListFragment = FileListFragment.getInstance(fileFrom, "FILE_TYPE_VIDEO");
            fragmentList.add(emergencyVideoFileListFragment);
        }
        // Page order is video, emergency (device only), then photo; the titles are added in step
        // so the adapter pairs them by index.
        fragmentTitleList.add(getString(R.string.photo));
        photoFileListFragment = FileListFragment.getInstance(fileFrom, "FILE_TYPE_PHOTO");
        fragmentList.add(photoFileListFragment);
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitleList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every page's fragment (there are at most three) alive while off
        // screen, so setFileList and refreshRv reach all of them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState;
            private int previousScrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (typeTabLayout != null) {
                    // During a settle that began from idle (a tab tap calling setCurrentItem), the
                    // text and indicator are left alone, so the tabs do not flicker through the
                    // pages in between; a settle that follows a drag still updates the text.
                    boolean updateText = (scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
                    boolean updateIndicator = !(scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_IDLE);
                    typeTabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change leaves edit mode, resets the select-all label, and turns edit
                // mode off in every fragment.
                isEditStatus = false;
                putEditView(false);
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) instanceof FileListFragment) {
                        ((FileListFragment) fragmentList.get(i)).setEditStatus(false);
                    }
                }
                // Selecting the tab only when it differs from the current one stops onTabSelected
                // and setCurrentItem from calling each other back and forth.
                if (typeTabLayout != null &&
                        typeTabLayout.getSelectedTabPosition() != position &&
                        position < typeTabLayout.getTabCount()) {
                    boolean updateIndicator = scrollState == ViewPager.SCROLL_STATE_IDLE
                            || (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_IDLE);
                    typeTabLayout.selectTab(typeTabLayout.getTabAt(position), updateIndicator);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Keeps the last two scroll states so the callbacks above can tell a drag from a
                // settle started by a tab tap.
                previousScrollState = scrollState;
                scrollState = state;
            }
        });
    }

    @OnClick({
            R.id.fl_download,
            R.id.fl_selected_all,
            R.id.fl_delete,
    })
    protected void onClick(View v) {
        // Actions apply to the visible page's fragment, which relies on fragmentList and the pager
        // sharing the same order.
        FileListFragment f = ((FileListFragment) fragmentList.get(viewPager.getCurrentItem()));
        switch (v.getId()) {
            case R.id.fl_download:
                f.download();
                break;
            case R.id.fl_delete:
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(),
                        getString(R.string.please_check), getString(R.string.check_delete),
                        getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        },
                        getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                f.delete();
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
            case R.id.fl_selected_all:
                // Both calls read the label's state before changeSelectedStatus changes it, so the
                // fragment and the label get the same value: an unselected label sends true to
                // both.
                f.changeSelectedAllStatus(!selectedAllTv.isSelected());
                changeSelectedStatus(!selectedAllTv.isSelected());
                break;
        }
    }

    /**
     * Records the connection state for getDeviceFileList and closes a device listing when the
     * connection is lost, although finish keeps the screen open while a download runs.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }

    /**
     * Delivered on the main thread; it closes a device listing in the same way as a lost
     * connection.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isWifiConnect) {
        if (!isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }

    /**
     * Also reached through the event bus. It returns early when the label already matches, so
     * repeated calls change nothing.
     */
    @Subscriber(tag = "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS")
    private void changeSelectedStatus(boolean isSelected) {
        if (selectedAllTv.isSelected() == isSelected) {
            return;
        }
        selectedAllTv.setSelected(isSelected);
        selectedAllTv.setText(getString(isSelected ? R.string.cancel_selected_all : R.string.selected_all));
    }

    @Subscriber(tag = "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS")
    private void onDeleteFileFinish(String data) {
        getFileList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels every task in the shared list, which stops any thumbnail chain because its
        // listener then reports an error or finishes without continuing.
        for (int i = 0; i < Constants.downloadThumbnailTaskList.size(); i++) {
            Constants.downloadThumbnailTaskList.get(i).cancel(true);
        }
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // Toggles edit mode and informs only the visible fragment, because the other pages were
        // already reset by onPageSelected.
        isEditStatus = !isEditStatus;
        putEditView(true);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_file_list_main;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.e("-------onConfigurationChanged---------");
    }

    @Override
    public void finish() {
        // In device mode, closing is refused with a toast while any of the three fragments reports
        // a download in progress. This also applies to closes triggered by connection events.
        // Local mode always closes.
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            if (videoFileListFragment.isDownloading() || photoFileListFragment.isDownloading() ||
                    emergencyVideoFileListFragment.isDownloading()) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }
}
