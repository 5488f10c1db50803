/*
 * Binds FileData rows into a recycler list and chooses how each row's icon is loaded based on
 * where the files came from. Device videos read a thumbnail file from the local thumbnail folder,
 * but only once the permission flag is set. Other device files load from their url through Glide,
 * and local files load from their path. The edit flag shows the selection marker on every row, and
 * each marker's selected state mirrors its item.
 */
package com.dalmevan.novatekdvr.page.widget.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.FileData;
import com.dalmevan.novatekdvr.utils.GlideUtil;
import com.tortetec.util.Util;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseRecyclerAdapter<FileData> {

    private Activity activity;
    private String fileFrom;
    private boolean isOnEditStatus = false;//是否是编辑状态
    /**
     * Changed without a refresh, so it only affects rows bound after it is set.
     */
    private boolean hasPermission = false;

    public FileListAdapter(Activity activity, List<FileData> items, String fileFrom) {
        super(activity, items, R.layout.item_file_list);
        this.activity = activity;
        this.fileFrom = fileFrom;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FileData item) {
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setVisible(R.id.iv_video_flag, "FILE_TYPE_VIDEO".equals(item.getFileType()));

        ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {//表示从设备获取的文件

            if ("FILE_TYPE_VIDEO".equals(item.getFileType())) {//表示视频
                if (hasPermission) {
                    // The thumbnail is looked up by the item's name: for a name "a.mp4" the path
                    // is Util.local_thumbnail_path + "/a.mp4". A missing or zero-length file keeps
                    // the loading icon.
                    File mFile = new File(Util.local_thumbnail_path + "/" + item.getName());
                    if (!mFile.exists()){
                        ivIcon.setImageResource(R.mipmap.icon_file_list_loading);
                    } else if (mFile.length() <= 0){
                        ivIcon.setImageResource(R.mipmap.icon_file_list_loading);
                    } else {
                        // Decodes the whole file directly with BitmapFactory rather than through
                        // Glide.
                        ivIcon.setImageBitmap(BitmapFactory.decodeFile(mFile.getAbsolutePath()));
                    }
                }else {
                    ivIcon.setImageResource(R.mipmap.icon_file_list_loading);
                }

            } else {
                // A multiplier of 0.1 first shows a preview at a tenth of the full size, e.g.
                // 192×108 for a 1920×1080 image, then the full image.
                GlideUtil.loadUrlThumbnail(activity, ivIcon, item.getUrl(), R.mipmap.icon_file_list_loading, R.mipmap.icon_file_list_loading, 0.1f);
            }

        } else {//表示本地文件
            GlideUtil.loadFile(activity, ivIcon, new File(item.getUrl()), R.mipmap.icon_file_list_loading);
        }
        viewHolder.setVisible(R.id.iv_selected_status, isOnEditStatus);
        // The selected state is applied even while the marker is hidden, so it is already correct
        // when edit mode turns on.
        viewHolder.getView(R.id.iv_selected_status).setSelected(item.isSelected());
    }

    public void setOnEditStatus(boolean isOnEditStatus) {
        this.isOnEditStatus = isOnEditStatus;
        // Rebinds every row so that all markers appear or disappear at once.
        notifyDataSetChanged();
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
