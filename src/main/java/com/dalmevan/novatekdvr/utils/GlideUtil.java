/*
 * Wraps Glide loads into an ImageView, from a url or a file. The shorter overloads fill in
 * defaults and delegate: a missing placeholder becomes the loading icon, and a missing error
 * drawable reuses the placeholder. Each full method returns without loading when the activity is
 * finishing, so no load starts for an activity that is on its way out.
 */
package com.dalmevan.novatekdvr.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.dalmevan.novatekdvr.R;

import java.io.File;

public class GlideUtil {

    public static void loadUrl(Activity activity, ImageView imageView, String url) {
        loadUrl(activity, imageView, url, R.mipmap.icon_file_list_loading);
    }

    public static void loadUrl(Activity activity, ImageView imageView, String url, int placeholder) {
        loadUrl(activity, imageView, url, placeholder, placeholder);
    }

    public static void loadUrl(Activity activity, ImageView imageView, String url, int placeholder, int errorDrawable) {

        if (activity.isFinishing()) return;

        Glide.with(activity)
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .error(errorDrawable)
                .into(imageView);
    }

    /**
     * Loads as a bitmap in RGB_565, which uses 2 bytes per pixel instead of 4. It first shows a
     * preview scaled by sizeMultiplier, then the full image, with no crop transform and no fade
     * animation, so the image keeps its own framing.
     */
    public static void loadUrlThumbnail(Activity activity, ImageView imageView, String url, int placeholder, int errorDrawable, float sizeMultiplier) {

        if (activity.isFinishing()) return;

        Glide.with(activity)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .load(url)
                .thumbnail(sizeMultiplier)//参数是根据原始图像大小的缩放比例
                .placeholder(placeholder)
                .error(errorDrawable)
                .dontTransform()
                .dontAnimate()
                .into(imageView);
    }

    public static void loadFile(Activity activity, ImageView imageView, File file) {
        loadFile(activity, imageView, file, R.mipmap.icon_file_list_loading);
    }

    public static void loadFile(Activity activity, ImageView imageView, File file, int placeholder) {
        loadFile(activity, imageView, file, placeholder, placeholder);
    }

    public static void loadFile(Activity activity, ImageView imageView, File file, int placeholder, int errorDrawable) {
        if (activity.isFinishing()) return;

        Glide.with(activity)
                .load(file)
                .centerCrop()
                .placeholder(placeholder)
                .error(errorDrawable)
                .into(imageView);
    }
}
