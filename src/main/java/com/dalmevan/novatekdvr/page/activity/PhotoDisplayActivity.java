/*
 * Displays one photo from a list, either fetched from the dashcam by URL or read from a local
 * file, as chosen by the fileFrom extra. Callers build the launch Intent with initIntent; initView
 * reads the extras back and initData draws the first photo. The previous and next buttons step
 * through fileDataList by matching names. The action button either downloads a device photo
 * through a confirmation dialog, a permission check and DownloadFileFromURL, or shares a local
 * one. Device-sourced screens close when the bus reports the device disconnected.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.utils.GlideUtil;
import com.nortano.tools.task.DownloadFileFromURL;
import com.nortano.tools.util.Constants;
import com.nortano.tools.util.CustomDialogUtil;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.ToastUtil;
import com.tortetec.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PhotoDisplayActivity extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult to resume a download after the storage
     * grant.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1111;

    @BindView(R.id.iv_download)
    protected ImageView downloadIv;
    @BindView(R.id.iv_photo_display)
    protected ImageView photoDisplayIv;
    @BindView(R.id.tv_file_name)
    protected TextView fileNameTv;

    /**
     * The code handles FILE_FROM_DEVICE and FILE_FROM_LOCAL. Any other value leaves the title
     * unset, loads no image and makes the action button do nothing.
     */
    private String fileFrom;
    private FileData fileData;
    private ArrayList<FileData> fileDataList;

    /**
     * Guards against a second download; it is set true only once permission is confirmed and
     * cleared in onDownloadFinish whatever the outcome.
     */
    private boolean isDownloading = false;

    private DownloadFileFromURL downloadTask;
    private boolean isWifiConnect = false;

    /**
     * The extra keys here must match those read in initView; the list is passed so the viewer can
     * page through it without reloading.
     */
    public static Intent initIntent(Context context, FileData fileData,String fileFrom,ArrayList<FileData> fileDataList){
        Intent intent = new Intent(context,PhotoDisplayActivity.class);
        intent.putExtra("fileData",fileData);
        intent.putExtra("fileFrom",fileFrom);
        intent.putExtra("fileDataList",fileDataList);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        fileFrom = getIntent().getStringExtra("fileFrom");
        fileData = (FileData) getIntent().getSerializableExtra("fileData");
        // Unchecked cast; the extra holds the ArrayList put there by initIntent.
        fileDataList = (ArrayList<FileData>) getIntent().getSerializableExtra("fileDataList");
        setLeftBtnVisible(View.VISIBLE);
        if("FILE_FROM_DEVICE".equals(fileFrom)){
            setTitleStr(getString(R.string.online_photo_display));
        }else if("FILE_FROM_LOCAL".equals(fileFrom)){
            setTitleStr(getString(R.string.local_photo_display));
            // Local photos swap the download icon for a share icon, matching the local branch in
            // onClick.
            downloadIv.setImageResource(R.mipmap.icon_share_black);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        putDetail();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_display;
    }

    private void putDetail(){
        // Redraws the name and image for the current fileData; it is called again after each
        // previous or next step.
        fileNameTv.setText(fileData.getName());
        if("FILE_FROM_DEVICE".equals(fileFrom)){
            GlideUtil.loadUrl(getActivityForNotNull(),photoDisplayIv,fileData.getUrl());
        }else if("FILE_FROM_LOCAL".equals(fileFrom)){
            GlideUtil.loadFile(getActivityForNotNull(),photoDisplayIv,new File(fileData.getUrl()));
        }
    }

    /**
     * Finds the position of the shown file by name, and the first match wins. If no name matches
     * it returns 0, so previous then reports the first file and next jumps to index 1.
     */
    private int getFileIndex(){
        for (int i = 0; i < fileDataList.size() ; i++){
            if(fileDataList.get(i).getName().equals(fileData.getName())){
                return i;
            }
        }
        return 0;
    }

    private void checkToDownload(){
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        // In the confirmation dialog, cancel only dismisses, while sure dismisses and downloads if
        // storage permission is already held.
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_download), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
                // If permission is missing, checkPermission starts the request and the download
                // resumes from onRequestPermissionsResult.
                if (checkPermission()) {
                    download();
                }
            }
        });
    }

    private void download(){
        // Checked again because onRequestPermissionsResult reaches here without passing through
        // checkToDownload.
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if (checkPermission()) {
            // The flag is set before the task starts, so a second tap during startup is refused.
            isDownloading = true;
            downloadFile();
        }
    }

    private void downloadFile(){
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull(), getString(R.string.downing) + fileData.getName(), getString(R.string.please_wait), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadTask.cancel(true);
                    }
                });
            }

            @Override
            public void onDownloadProgress(int percentage) {
                CustomDialogUtil.changeProgress(percentage);
            }

            @Override
            public void onDownloadFinish(String status) {
                // Cleared first, so a new download can start whatever the outcome.
                isDownloading = false;
                CustomDialogUtil.hideProgress();
                int hintId;
                if (DownloadFileFromURL.SUCCESS.equals(status)) {
                    hintId = R.string.success;
                } else if (DownloadFileFromURL.FAIL.equals(status)) {
                    hintId = R.string.fail;
                } else {
                    // Any status other than SUCCESS or FAIL is shown as a cancel.
                    hintId = R.string.cancel;
                }
                ToastUtil.show(getActivityForNotNull(), getString(hintId));

                if(DownloadFileFromURL.SUCCESS.equals(status)){
                    // Builds the local path from the name. Names in which Util.isContainExactWord
                    // finds JPG go under the photo folder and others under the movie folder; the
                    // same test tells saveToAlbum whether the file is a photo.
                    String filePath =  Util.isContainExactWord(fileData.getName(),"JPG") ? Util.local_photo_path + "/" + fileData.getName():Util.local_movie_path + "/" + fileData.getName();
                    DeviceTools.saveToAlbum(getActivityForNotNull(),Util.isContainExactWord(fileData.getName(),"JPG"),new File(filePath));
                }
            }
        });
        // Passes the URL and the file name to the task; the local path built on success uses the
        // same name.
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    private boolean checkPermission() {
        // Below Android 6.0 storage permission is granted at install, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                // False means a request is in flight, and the caller must not download now.
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    @OnClick({R.id.iv_download,R.id.iv_last,R.id.iv_next})
    protected void onClick(View v){
        switch (v.getId()){
            case R.id.iv_download:
                // Device files are downloaded after confirmation. Local files are shared by their
                // path, which fileData.getUrl holds for local entries, as putDetail also assumes.
                if("FILE_FROM_DEVICE".equals(fileFrom)){
                    checkToDownload();
                } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
                    Constants.initShareImageIntent(getActivityForNotNull(), fileData.getUrl());
                }
                break;
            case R.id.iv_last:
                // Example: when index 0 is showing this gives -1, so the first-file hint is shown
                // and fileData stays unchanged.
                int preFileIndex = getFileIndex() - 1;
                if(preFileIndex < 0){
                    ToastUtil.show(getActivityForNotNull(),getString(R.string.first_file_hint));
                    return;
                }
                fileData = fileDataList.get(preFileIndex);
                putDetail();
                break;
            case R.id.iv_next:
                int nextFileIndex = getFileIndex() + 1;
                // Example: with three files and index 2 showing, next gives 3, which equals the
                // size, so the last-file hint is shown.
                if(nextFileIndex >= fileDataList.size()){
                    ToastUtil.show(getActivityForNotNull(),getString(R.string.last_file_hint));
                    return;
                }
                fileData = fileDataList.get(nextFileIndex);
                putDetail();
                break;
        }


    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isConnect){
        // Only device-sourced screens close, since their image URL needs the device; local views
        // stay open.
        if(!isConnect && "FILE_FROM_DEVICE".equals(fileFrom)){
            finish();
        }
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect){
        this.isWifiConnect = isWifiConnect;
        // The same closing rule applies to a false connect change.
        if(!isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)){
            finish();
        }
    }
}
