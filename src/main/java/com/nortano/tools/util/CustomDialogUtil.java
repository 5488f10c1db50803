/*
 * Keeps one horizontal progress dialog shared by all callers. showProgress replaces any showing
 * dialog with a new one at 0 of 100, changeProgress moves its bar, and hideProgress dismisses and
 * forgets it. Show and hide are posted to the main looper, so they take effect in call order.
 */
package com.nortano.tools.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 自定义Dialog 工具类
 */
public class CustomDialogUtil {
    /**
     * Null until the first show and again after hideProgress has run.
     */
    private static ProgressDialog mProgressDialog;

    public static void showProgress(Context context, String titleStr, String msgStr, String negativeStr, DialogInterface.OnClickListener onNegativeClickListener) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setTitle(titleStr);
                if (!TextUtils.isEmpty(msgStr)) {
                    mProgressDialog.setMessage(msgStr);
                }
                // Back presses and outside taps can't close it; only the optional negative button
                // or hideProgress does.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgress(0);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                if (!TextUtils.isEmpty(negativeStr) && onNegativeClickListener != null) {
                    mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeStr,
                            onNegativeClickListener);
                }
                mProgressDialog.show();
            }
        });
    }

    /**
     * Runs on the caller's thread, not posted, so a call made before a pending show runs reaches
     * the old dialog or none. Values are on the 0..100 scale.
     */
    public static void changeProgress(int progress) {
        if (mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    public static void hideProgress() {
        // The null check runs in the posted runnable, after any show posted just before, so that
        // show is the one that gets dismissed, and a second hide finds nothing left to dismiss.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }
}
