/*
 * Inflates a toast-like panel with a progress spinner, a status icon and a text line. It switches
 * between a loading state and a success or fail result by toggling which of the spinner and icon
 * is visible. dismiss resets the panel to the same spinner-visible state as showLoading.
 */
package com.obririx.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obririx.widget.R;

public class WeuiToastLoadingView extends LinearLayout {
    private Context context;
    private TextView tv;
    private ProgressBar progressBar;
    private ImageView iv;

    public WeuiToastLoadingView(Context context) {
        this(context, null);
    }

    public WeuiToastLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeuiToastLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }

    private void init() {
        // Inflating with attachToRoot set to true adds the layout's children under this
        // LinearLayout and returns this view itself, so lookups through either reference find the
        // same children.
        View view = LayoutInflater.from(context).inflate(R.layout.weui_toast_loading_view, this, true);
        progressBar = view.findViewById(R.id.progressBar);
        tv = findViewById(R.id.tv);
        iv = findViewById(R.id.iv);
    }

    public void showLoading() {
        iv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        iv.setImageResource(R.mipmap.weui_toast_load_success);
        iv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showFail() {
        iv.setImageResource(R.mipmap.weui_toast_load_fail);
        iv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void dismiss() {
        iv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty string hides the text line instead of showing a blank one.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }
    /**
     * A resource id always shows the text line, since there is no empty check on this path.
     */
    public void setText(int resId) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(resId);
    }
}
