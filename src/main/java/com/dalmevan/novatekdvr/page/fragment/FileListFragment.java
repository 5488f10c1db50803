/*
 * Shows files from either the device or local storage in a RecyclerView and lets the user select,
 * open, download or delete them. Selection lives in each FileData's selected flag. download and
 * delete copy the selected items into selectedFileList, work on its head item, remove it and
 * repeat until the list is empty. isDownloading and isDeleting refuse a new batch while one runs.
 * Select-all state is reported through EventBus under a string tag, and new contents arrive
 * through setFileList.
 */
package com.dalmevan.novatekdvr.page.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obririx.widget.utils.DialogUtil;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.page.activity.PhotoDisplayActivity;
import com.dalmevan.novatekdvr.page.activity.player.ExoVideoPlayerActivity;
import com.dalmevan.novatekdvr.page.widget.adapter.FileListAdapter;
import com.nortano.tools.task.DownloadFileFromURL;
import com.nortano.tools.util.CustomDialogUtil;
import com.nortano.tools.util.DensityUtil;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.ItemDecorationUtil;
import com.nortano.tools.util.LogUtil;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class FileListFragment extends BaseFragment {

    @BindView(R.id.rv_file_list)
    protected RecyclerView fileListRv;

    /**
     * Only fileFrom is read from the arguments; delete compares it with "FILE_FROM_DEVICE" and
     * "FILE_FROM_LOCAL", and it is also passed to the adapter and the viewer activities.
     */
    private String fileType, fileFrom;
    private boolean isEditStatus = false;
    /**
     * fileDataList is the same instance the adapter holds, so it is changed in place rather than
     * replaced; selectedFileList works as a queue rebuilt by putSelectedList.
     */
    private ArrayList<FileData> fileDataList = new ArrayList<>(), selectedFileList = new ArrayList<>();
    private FileListAdapter fileListAdapter;
    private boolean isDownloading = false;
    // set while device deletes run on their thread, which takes selectedFileList apart
    private boolean isDeleting = false;
    /**
     * With four files selected, download stops with a toast that shows this limit, 3.
     */
    private final int MAX_DOWNLOAD_NUMBER = 3;
    private DownloadFileFromURL downloadTask;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_file_list;
    }

    /**
     * Puts the source and type into the fragment arguments, which Android keeps when it recreates
     * the fragment.
     */
    public static FileListFragment getInstance(String fileFrom, String fileType) {
        FileListFragment fileListFragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileFrom", fileFrom);
        bundle.putString("fileType", fileType);
        fileListFragment.setArguments(bundle);
        return fileListFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Read here rather than in init because initRv, called next, passes it to the adapter.
        fileFrom = getArguments().getString("fileFrom");
        initRv();
    }


    /**
     * Refuses to start while a download or device delete runs, when nothing is selected, or when
     * more than MAX_DOWNLOAD_NUMBER files are selected.
     */
    public void download() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if (isDeleting) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.wait_device_free));
            return;
        }
        putSelectedList();
        if (selectedFileList.isEmpty()) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.please_selected_first));
            return;
        }
        if (selectedFileList.size() > MAX_DOWNLOAD_NUMBER) {
            ToastUtil.show(getActivityForNotNull(), String.format(getString(R.string.download_number_exceeds), String.valueOf(MAX_DOWNLOAD_NUMBER)));
            return;
        }
        // When the permission is missing, checkPermission requests it and returns false, and the
        // batch starts from onRequestPermissionsResult without this confirm dialog.
        if (checkPermission()) {
            DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_download), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.dismissDialog();
                }
            }, getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the first file starts so a second download call is refused until
                    // the queue drains.
                    isDownloading = true;
                    downloadFile(selectedFileList.get(0));
                    DialogUtil.dismissDialog();
                }
            });
        }
    }

    /**
     * Downloads one file; the finish callback removes it from the head of selectedFileList and
     * starts the next, so files go one at a time in list order.
     */
    private void downloadFile(final FileData fileData) {
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull(),
                        getString(R.string.downing) + fileData.getName(),
                        getString(R.string.please_wait),
                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadTask.cancel(true);
                            }
                        });
            }

            @Override
            public void onDownloadProgress(int progress) {
                CustomDialogUtil.changeProgress(progress);
            }

            @Override
            public void onDownloadFinish(String result) {
                CustomDialogUtil.hideProgress();
                // Any result other than SUCCESS or FAIL shows the cancel text.
                ToastUtil.show(getActivityForNotNull(), getString(DownloadFileFromURL.SUCCESS.equals(result) ? R.string.success : DownloadFileFromURL.FAIL.equals(result) ? R.string.fail : R.string.cancel));
                if (DownloadFileFromURL.SUCCESS.equals(result)) {
                    // Names where Util.isContainExactWord finds "JPG" go to the photo folder and
                    // are saved as photos; all others go to the movie folder.
                    String filePath = Util.isContainExactWord(fileData.getName(), "JPG") ? Util.local_photo_path + "/" + fileData.getName() : Util.local_movie_path + "/" + fileData.getName();
                    DeviceTools.saveToAlbum(getActivityForNotNull(), Util.isContainExactWord(fileData.getName(), "JPG"), new File(filePath));
                }
                // The flag is cleared whatever the result, so failed files also end unselected.
                selectedFileList.get(0).setSelected(false);
                selectedFileList.remove(0);
                if (selectedFileList.isEmpty()) {
                    isDownloading = false;
                    // Posted to the main looper so the adapter refresh runs on the UI thread
                    // whichever thread delivers this callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            fileListAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Chains the next file; at most MAX_DOWNLOAD_NUMBER files are ever queued.
                    downloadFile(selectedFileList.get(0));
                }
            }
        });
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    /**
     * Returns true below API 23, where runtime permissions do not apply; from API 23 on, only when
     * WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 权限检查
            int permissionCheck = ContextCompat.checkSelfPermission(
                    getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // 申请权限.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private final static int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // An empty result array counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // selectedFileList still holds the selection from download().
                isDownloading = true;
                downloadFile(selectedFileList.get(0));
            } else {
                // Permission Denied
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    /**
     * Same guards as download, but with no limit on how many files are selected.
     */
    public void delete() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if (isDeleting) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.wait_device_free));
            return;
        }
        putSelectedList();
        if (selectedFileList.isEmpty()) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.please_selected_first));
            return;
        }
        // Device deletes run on background threads with isDeleting set; local deletes run on the
        // caller's thread. Any other fileFrom deletes nothing and leaves selectedFileList filled.
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            isDeleting = true;
            deleteDeviceFile(selectedFileList.get(0));
        }
        else if ("FILE_FROM_LOCAL".equals(fileFrom))
            deleteLocalFile(selectedFileList.get(0));
    }

    /**
     * Each call starts a new thread for one file, and that thread starts the next, so deletes run
     * one after another.
     */
    private void deleteDeviceFile(final FileData fileData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileUrl = null;
                try {
                    // When encoding fails, fileUrl stays null, the device call is skipped, and the
                    // file is still removed from the queue.
                    fileUrl = URLEncoder.encode(fileData.getPath(), "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(fileUrl)) {
                    LogUtil.e("delFileFromUrl:" + NVTKitModel.delFileFromUrl(fileUrl));
                }
                selectedFileList.get(0).setSelected(false);
                selectedFileList.remove(0);
                if (selectedFileList.isEmpty()) {
                    isDeleting = false;
                    // Ends the batch with an empty string under the same tag that
                    // checkDeviceAllSelectedStatus uses for a Boolean.
                    EventBus.getDefault().post("", "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS");
                } else {
                    deleteDeviceFile(selectedFileList.get(0));
                }
            }
        }).start();
    }

    /**
     * Local files are found by their url value; a file that no longer exists is skipped but still
     * removed from the queue.
     */
    private void deleteLocalFile(FileData fileData) {
        File tempFile = new File(fileData.getUrl());
        if (tempFile.exists()) {
            tempFile.delete();
        }
        selectedFileList.get(0).setSelected(false);
        selectedFileList.remove(0);
        if (selectedFileList.isEmpty()) {
            EventBus.getDefault().post("", "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS");
        } else {
            deleteLocalFile(selectedFileList.get(0));
        }
    }


    private void initRv() {
        fileListRv.setLayoutManager(new LinearLayoutManager(getActivityForNotNull()));
        fileListRv.setFocusable(false);
        fileListRv.setFocusableInTouchMode(false);
        // A divider 1 dp thick, for example 2 px at a display density of 2.
        fileListRv.addItemDecoration(ItemDecorationUtil.getHorDivider(getActivityForNotNull(),
                0, DensityUtil.dip2px(getActivityForNotNull(), 1)));
        fileListAdapter = new FileListAdapter(getActivityForNotNull(), fileDataList, fileFrom);
        fileListAdapter.openLoadAnimation(false);
        fileListAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // In edit mode a tap toggles the item and reports the select-all state again;
                // otherwise it opens the photo or video viewer with the whole list.
                FileData fileData = fileDataList.get(position);
                if (isEditStatus) {
                    fileData.setSelected(!fileData.isSelected());
                    fileListAdapter.notifyDataSetChanged();
                    checkDeviceAllSelectedStatus();
                } else {
                    if (Util.isContainExactWord(fileData.getName(), "JPG")) {
                        startActivity(PhotoDisplayActivity.initIntent(getActivityForNotNull(), fileData, fileFrom, fileDataList));
                    } else {
                        startActivity(ExoVideoPlayerActivity.initIntent(getActivityForNotNull(), fileData, fileFrom, fileDataList));
                    }
                }
            }
        });
        fileListRv.setAdapter(fileListAdapter);
    }

    /**
     * Copies into the adapter's list on the main thread, so callers may use any thread; the
     * caller's list is read when the runnable runs, not at call time.
     */
    public void setFileList(final ArrayList<FileData> list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fileDataList.clear();
                fileDataList.addAll(list);
                fileListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void refreshRv() {
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when the state is unchanged; leaving edit mode clears every selection flag
     * without refreshing the adapter here.
     */
    public void setEditStatus(boolean isEditStatus) {
        if (isEditStatus == this.isEditStatus)
            return;
        this.isEditStatus = isEditStatus;
        fileListAdapter.setOnEditStatus(isEditStatus);
        if (!isEditStatus) {
            for (FileData data : fileDataList) {
                data.setSelected(false);
            }
        }
    }

    /**
     * Ignored outside edit mode, so selection flags change only while editing.
     */
    public void changeSelectedAllStatus(boolean selectedAll) {
        if (!isEditStatus)
            return;
        for (FileData data : fileDataList) {
            data.setSelected(selectedAll);
        }
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Posts true only when every item is selected, and also when the list is empty.
     */
    private void checkDeviceAllSelectedStatus() {
        boolean result = true;
        for (FileData data : fileDataList) {
            if (!data.isSelected()) {
                result = false;
            }
        }
        EventBus.getDefault().post(result, "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS");
    }

    public void setHasPermission(boolean hasPermission) {
        fileListAdapter.setHasPermission(hasPermission);
    }

    /**
     * Rebuilt in display order, so the first selected item is handled first.
     */
    private void putSelectedList() {
        selectedFileList.clear();
        for (FileData data : fileDataList) {
            if (data.isSelected())
                selectedFileList.add(data);
        }

    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
