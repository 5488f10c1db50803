/*
 * Builds and tracks the app's pop-up dialogs on top of CustomDialog, using two static slots:
 * mDialog for message and text-input dialogs, and mLoadingDialog for the loading spinner and the
 * success or fail toasts. Every show method returns at once if the activity is finishing or
 * destroyed, closes whatever holds its slot, inflates a layout, fills in text and listeners, and
 * stores the new dialog in the slot. Loading and toast methods post their work to the UI thread
 * with runOnUiThread, while message dialogs are built on the calling thread. A single shared Timer
 * closes toasts after 1 second and self-cancelling loading dialogs after 6 seconds, and
 * dismissLoadingDialog cancels that timer. The action sheet is not stored in either slot.
 */
package com.obririx.widget.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obririx.widget.R;
import com.obririx.widget.dialog.CustomDialog;
import com.obririx.widget.dialog.WeuiActionSheetDialog;
import com.obririx.widget.dialog.WeuiToastLoadingView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil {

    /**
     * The one message or input dialog built by the showWeui methods; each of them closes the
     * previous one through dismissDialog before storing its own.
     */
    public static CustomDialog mDialog;
    /**
     * The current loading dialog or result toast; the timer tasks read and clear it from the
     * Timer's own thread through dismissLoadingDialog.
     */
    public static CustomDialog mLoadingDialog;
    /**
     * The single pending auto-dismiss timer; every path that creates a new one first calls
     * dismissLoadingDialog, which cancels and clears the old one.
     */
    private static Timer timeOutTimer;
    /**
     * Lifetime of a success or fail toast before its timer closes it.
     */
    private static final int TimeoutDismiss = 1000; // MILLISECONDS
    /**
     * Lifetime of a loading dialog that cannot be closed by touch and asked for auto-cancel.
     */
    private static final int LongTimeoutDismiss = 6000; // MILLISECONDS

    /**
     * Clears mDialog once the dialog it holds is closed by a button, back or dismissDialog, so the
     * closed dialog does not keep its activity. The call comes later, so it leaves a dialog that
     * replaced it or that reshowDialog showed again.
     */
    private static final DialogInterface.OnDismissListener clearDialog = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mDialog == dialog && !mDialog.isShowing()) mDialog = null;
        }
    };

    /**
     * Acts only on a dialog that is showing; the finally clears mDialog even if dismiss throws. A
     * dialog that is stored but no longer showing is left in the field here.
     */
    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mDialog = null;
            }
        }
    }

    /**
     * Closes the loading slot in the same way as dismissDialog, but cancels the timer whether or
     * not anything was showing.
     */
    public static void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLoadingDialog = null;
            }
        }
        // Runs outside the if, so a pending timer is dropped even when the dialog was already
        // closed by an outside touch.
        cancelTimer();
    }

    /**
     * Shows the same stored instance again, and only if it is showing now; mDialog keeps it.
     * clearDialog, called later for the dismiss, then finds it showing and leaves the field alone.
     */
    public static void reshowDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
                mDialog.create();
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults: no forced rebuild, not closable by touch, and auto-closed after 6 seconds.
     */
    public static void showLoadingDialog(Activity activity,String message) {
        showLoadingDialog(activity, message, false, false, true);
    }

    /**
     * hasReShow rebuilds even over a visible loading dialog. When isCanceledOnTouchOutside is
     * true, no timer is set even if hasToAutoCancel is true. For example, the defaults (false,
     * false, true) while a loading dialog is showing do nothing, so the new message is not shown.
     */
    public static void showLoadingDialog(final Activity activity, final String message, final boolean hasReShow, final boolean isCanceledOnTouchOutside,final boolean hasToAutoCancel) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The finishing check above runs on the caller's thread, before the dialog is built on the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasReShow || mLoadingDialog == null || !mLoadingDialog.isShowing()) {  // 是否可以重建，若该加载框已显示则不处理
                    // Closes the old dialog and its timer first, so an old timer cannot close the
                    // new dialog.
                    dismissLoadingDialog();
                    View view = activity.getLayoutInflater().inflate(R.layout.weui_loading_layout, null);
                    WeuiToastLoadingView loadingView = view.findViewById(R.id.loadingview);
                    loadingView.setText(message);
                    loadingView.showLoading();
                    mLoadingDialog = new CustomDialog(activity, view, 0.9f);
                    mLoadingDialog.dimEnabled(false);
                    // Back never closes a loading dialog; only touch, if allowed, the timer or
                    // dismissLoadingDialog do.
                    mLoadingDialog.setCancelable(false);
                    mLoadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
                    if (!isCanceledOnTouchOutside && hasToAutoCancel) {   // 6秒后自动取消，防止Dialog无法销毁
                        timeOutTimer = new Timer();
                        // The task runs on the Timer thread; dismissLoadingDialog also clears
                        // timeOutTimer, so the finished timer is not kept.
                        timeOutTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, LongTimeoutDismiss);
                    }
                    mLoadingDialog.create();
                    try {
                        mLoadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();  // 防止由于页面已结束而引发的崩溃
                    }
                }
            }
        });
    }

    /**
     * Cancel stops the pending task, purge removes cancelled tasks from the queue, and clearing
     * the field makes the next caller create a fresh Timer.
     */
    private static void cancelTimer(){
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
        }
        if (timeOutTimer != null) {
            timeOutTimer.purge();
        }
        timeOutTimer = null;
    }

    /**
     * Replaces any loading dialog with a fail-styled toast that closes after TimeoutDismiss (1000
     * ms) or on an outside touch; unlike showLoadingDialog, it always rebuilds.
     */
    public static void showToastFail(final Activity activity,final String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getLayoutInflater().inflate(
                        R.layout.weui_loading_layout, null);
                WeuiToastLoadingView loadingView = view.findViewById(R.id.loadingview);
                loadingView.setText(message);
                // Must come before the new Timer is made, because it cancels and clears
                // timeOutTimer; called later, it would cancel the new toast's own timer.
                dismissLoadingDialog();
                loadingView.showFail();
                // 定时自动取消
                timeOutTimer = new Timer();
                // If the toast is closed by touch first, this task finds nothing showing and only
                // cancels the timer.
                timeOutTimer.schedule(new TimerTask() {
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, TimeoutDismiss);

                mLoadingDialog = new CustomDialog(activity, view, 0.9f);
                mLoadingDialog.setCancelable(false);
                // Back does nothing, but a touch outside closes the toast early.
                mLoadingDialog.setCanceledOnTouchOutside(true);
                mLoadingDialog.create();
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Same flow as showToastFail, with a success icon instead of a fail one; the same ordering of
     * dismissLoadingDialog before the new Timer applies.
     */
    public static void showToastSuc(final Activity activity,final String message) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getLayoutInflater().inflate(
                        R.layout.weui_loading_layout, null);
                WeuiToastLoadingView loadingView = view.findViewById(R.id.loadingview);
                loadingView.setText(message);
                dismissLoadingDialog();
                loadingView.showSuccess();
                // 定时取消
                timeOutTimer = new Timer();
                timeOutTimer.schedule(new TimerTask() {
                    public void run() {
                        dismissLoadingDialog();
                    }
                }, TimeoutDismiss);
                mLoadingDialog = new CustomDialog(activity, view, 0.9f);
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.setCanceledOnTouchOutside(true);
                mLoadingDialog.create();
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Defaults to closable by back and to CustomDialog's own width.
     */
    public static void showWeuiDoubleBtnDialog(Activity activity, String title, String content,
                                               String leftBtnText, View.OnClickListener leftBtnOnClickListener,
                                               String rightBtnText, View.OnClickListener rightBtnOnClickListener) {
        showWeuiDoubleBtnDialog(activity, title, content, leftBtnText, leftBtnOnClickListener, rightBtnText, rightBtnOnClickListener, true);
    }

    /**
     * Keeps the default width; dialogWidth 0 means CustomDialog's width is not changed.
     */
    public static void showWeuiDoubleBtnDialog(Activity activity, String title, String content,
                                               String leftBtnText, View.OnClickListener leftBtnOnClickListener,
                                               String rightBtnText, View.OnClickListener rightBtnOnClickListener, boolean isCancelable) {
        showWeuiDoubleBtnDialog(activity, title, content, leftBtnText, leftBtnOnClickListener, rightBtnText, rightBtnOnClickListener, isCancelable, 0);
    }

    /**
     * Back follows isCancelable, an outside touch never closes the dialog, and the two listeners
     * are attached unchanged, with no dismissal added to them.
     */
    public static void showWeuiDoubleBtnDialog(Activity activity, String title, String content,
                                               String leftBtnText, View.OnClickListener leftBtnOnClickListener,
                                               String rightBtnText, View.OnClickListener rightBtnOnClickListener, boolean isCancelable, int dialogWidth) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Closes and clears any earlier message dialog so mDialog holds only this one.
        dismissDialog();
        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_message_style1,null);
        // White background with rounded corners of 10 dp, converted to pixels for this activity's
        // screen.
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity,10)));
        // A null or empty title leaves tv_title with whatever text the layout gives it.
        if(!TextUtils.isEmpty(title)){
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(leftBtnText);
        btn1.setOnClickListener(leftBtnOnClickListener);

        TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setText(rightBtnText);
        btn2.setOnClickListener(rightBtnOnClickListener);

        mDialog = new CustomDialog(activity,view,0.9f);
        // Only a non-zero width overrides the size CustomDialog picked.
        if (dialogWidth != 0) mDialog.setWidth(dialogWidth);
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(false);
        // Lets mDialog be cleared when this dialog closes by a button, back or dismissDialog.
        mDialog.setOnDismissListener(clearDialog);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Defaults to closable by back and to the default width.
     */
    public static void showWeuiSingleBtnDialog(Activity activity, String content, String btnText, View.OnClickListener btnOnClickListener) {
        showWeuiSingleBtnDialog(activity, content, btnText, btnOnClickListener, true);
    }

    public static void showWeuiSingleBtnDialog(Activity activity, String content, String btnText, View.OnClickListener btnOnClickListener, boolean isCancelable) {
        showWeuiSingleBtnDialog(activity, content, btnText, btnOnClickListener, isCancelable, 0);
    }

    /**
     * Same build as the two-button dialog, using the layout with one button and no title; the
     * listener is attached unchanged.
     */
    public static void showWeuiSingleBtnDialog(Activity activity, String content, String btnText, View.OnClickListener btnOnClickListener, boolean isCancelable, int dialogWidth) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismissDialog();
        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_message_style2,null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity,10)));

        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);

        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(btnText);
        btn1.setOnClickListener(btnOnClickListener);

        mDialog = new CustomDialog(activity,view,0.9f);
        if (dialogWidth != 0) mDialog.setWidth(dialogWidth);
        mDialog.setCancelable(isCancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(clearDialog);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Forwards with dialogWidth 0, so CustomDialog's default width is kept.
     */
    public static void showWeuiEditTextDialog(Activity activity, String title, String curEditText,
                                              String cancelText, View.OnClickListener cancelListener,
                                              final String buttonText, final View.OnClickListener btnOnClickListener) {
        showWeuiEditTextDialog(activity,title,curEditText,cancelText,cancelListener,buttonText,btnOnClickListener,0);
    }

    /**
     * Prefills the field with curEditText, and the confirm button hands the EditText itself, not
     * the button, to btnOnClickListener so the caller can read what was typed. Back always closes
     * this dialog.
     */
    public static void showWeuiEditTextDialog(Activity activity, String title, String curEditText,
                                              String cancelText, View.OnClickListener cancelListener,
                                              final String buttonText, final View.OnClickListener btnOnClickListener, int dialogWidth) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismissDialog();

        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_edittext,null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity,10)));
        TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText edit_content = view.findViewById(R.id.edit_content);
        tv_title.setText(title);
        edit_content.setText(curEditText);
        // Puts the cursor after the prefilled text; for "abc" the selection is 3.
        edit_content.setSelection(edit_content.getText().length());
        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(cancelText);
        btn1.setOnClickListener(cancelListener);
        TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setText(buttonText);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own view v is not passed on; the caller gets edit_content.
                btnOnClickListener.onClick(edit_content);
            }
        });

        mDialog = new CustomDialog(activity,view,0.9f);
        if (dialogWidth != 0) mDialog.setWidth(dialogWidth);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(clearDialog);
        mDialog.create();
        mDialog.show();
    }

    public static void showWeuiEditTextDialog(Activity activity, String title, String curEditText,
                                              String cancelText, View.OnClickListener cancelListener,
                                              final String buttonText, final View.OnClickListener btnOnClickListener, DialogEditTextWatcher watcher) {
        showWeuiEditTextDialog(activity,title,curEditText,cancelText,cancelListener,buttonText,btnOnClickListener,watcher,0);
    }

    /**
     * Adds live checks: each edit is passed to the watcher, which decides whether the confirm
     * button is enabled and which tip to show below the field.
     */
    public static void showWeuiEditTextDialog(Activity activity, String title, String curEditText,
                                              String cancelText, View.OnClickListener cancelListener,
                                              final String buttonText, final View.OnClickListener btnOnClickListener,
                                              final DialogEditTextWatcher watcher, int dialogWidth) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismissDialog();

        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_edittext,null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity,10)));
        TextView tv_title = view.findViewById(R.id.tv_title);
        final EditText edit_content = view.findViewById(R.id.edit_content);
        tv_title.setText(title);
        edit_content.setText(curEditText);
        edit_content.setSelection(edit_content.getText().length());

        final TextView tv_tips = view.findViewById(R.id.tv_tips);
        // The tip starts hidden and stays hidden until the first edit.
        tv_tips.setVisibility(View.GONE);

        TextView btn1 = view.findViewById(R.id.btn1);
        btn1.setText(cancelText);
        btn1.setOnClickListener(cancelListener);
        final TextView btn2 = view.findViewById(R.id.btn2);
        btn2.setText(buttonText);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnOnClickListener.onClick(edit_content);
            }
        });

        // Added after setText, so the prefilled text does not reach the watcher; until the first
        // edit, btn2 keeps its enabled state from the layout.
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // With a null watcher every callback does nothing, and the button and tip are
                // never changed.
                if(watcher != null){
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(watcher != null){
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(watcher != null){
                    // Called first so the subclass can set clickEnable and tips for this text
                    // before they are read below.
                    watcher.afterTextChanged(s);
                    btn2.setEnabled(watcher.isClickEnable());
                    // The tip shows only when the button is disabled and the tip is not empty. For
                    // example, clickEnable false with tips "too long" shows it, while clickEnable
                    // true hides it.
                    if(!watcher.isClickEnable() && !TextUtils.isEmpty(watcher.getTips())){
                        tv_tips.setVisibility(View.VISIBLE);
                        tv_tips.setText(watcher.getTips());
                    }else{
                        tv_tips.setVisibility(View.GONE);
                        tv_tips.setText(watcher.getTips());
                    }
                }
            }
        });

        mDialog = new CustomDialog(activity,view,0.9f);
        if (dialogWidth != 0) mDialog.setWidth(dialogWidth);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(clearDialog);
        mDialog.create();
        mDialog.show();
    }

    /**
     * Subclasses implement the three TextWatcher methods and call setClickEnable and setTips,
     * usually in afterTextChanged. The defaults, false and null, disable the button after the
     * first edit and show no tip.
     */
    public abstract static class DialogEditTextWatcher implements TextWatcher {

        private boolean isClickEnable = false;
        private String tips;

        public boolean isClickEnable(){
            return isClickEnable;
        }

        public void setClickEnable(boolean clickEnable) {
            isClickEnable = clickEnable;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    /**
     * The action sheet is stored in neither slot, so dismissDialog and dismissLoadingDialog never
     * close it; it uses 14.5 sp title text and dark grey item text.
     */
    public static void showActionSheetDialog(Activity activity, String title, String[] items, OnOperItemClickL listener){
        if(activity.isFinishing() || activity.isDestroyed()){
            return ;
        }
        WeuiActionSheetDialog actionSheetDialog = new WeuiActionSheetDialog(activity, items, null);
        actionSheetDialog.title(title)
                .titleTextSize_SP(14.5f)
                .itemTextColor(Color.parseColor("#333333"))
                .show();
        // The item listener is attached after show; it is set within this same call, before the
        // user can tap an item.
        actionSheetDialog.setOnOperItemClickL(listener);
    }
}
