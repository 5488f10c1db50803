/*
 * Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog, not served by any registry), written
 * from the callers (CustomDialog, DialogUtil): a Dialog without title whose window fills the
 * screen with a transparent background; the view from onCreateView sits in the middle at
 * widthScale of the screen width (or setWidth pixels), wrapping its height. A tap around it
 * dismisses the dialog when setCanceledOnTouchOutside(true); dimEnabled switches the dim behind.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale = 1f;
    private int mWidth;
    private boolean mCancelOutside = true;
    private LinearLayout mContent;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    /** The dialog's content, asked for once when the dialog is created. */
    public abstract View onCreateView();

    /** Called each time before the dialog shows. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        applyWidth();
        return (T) this;
    }

    public void setWidth(int width) {
        mWidth = width;
        applyWidth();
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        if (dimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(mContext);
        root.setGravity(Gravity.CENTER);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelOutside) {
                    dismiss();
                }
            }
        });
        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setClickable(true); // a tap on the content is not a tap outside
        View view = onCreateView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContent.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mContent);
        applyWidth();
        setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
    }

    private void applyWidth() {
        if (mContent == null) {
            return;
        }
        int width = mWidth != 0 ? mWidth
                : (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        mContent.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
