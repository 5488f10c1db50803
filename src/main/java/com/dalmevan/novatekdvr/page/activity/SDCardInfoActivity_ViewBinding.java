/*
 * Fills SDCardInfoActivity's two SD card text views and sends taps on the format frame to its
 * onClick through a debounced listener. unbind nulls both fields and detaches that listener, and
 * it throws if called a second time.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.novatekdvr.R;

public class SDCardInfoActivity_ViewBinding implements Unbinder {
    private SDCardInfoActivity target;

    /**
     * Kept only so unbind can remove the format frame's listener.
     */
    private View view2131361897;

    public SDCardInfoActivity_ViewBinding(SDCardInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SDCardInfoActivity_ViewBinding(final SDCardInfoActivity target, View source) {
        this.target = target;

        View view;
        target.sdCardStateTv = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_state, "field 'sdCardStateTv'", TextView.class);
        target.sdCardSpaceTv = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_space, "field 'sdCardSpaceTv'", TextView.class);
        // The format frame has no activity field; only its click is bound. The "method 'onClick'"
        // text appears in the error if the id is missing.
        view = Utils.findRequiredView(source, R.id.fl_card_format, "method 'onClick'");
        view2131361897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SDCardInfoActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdCardStateTv = null;
        target.sdCardSpaceTv = null;

        view2131361897.setOnClickListener(null);
        view2131361897 = null;
    }
}
