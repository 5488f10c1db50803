/*
 * Builds a WeUI-style action sheet pinned to the bottom of the screen, with an optional title, a
 * list of items and a cancel row. The chained setters only store values in fields. onCreate reads
 * those fields once, when the dialog is first shown, to build the views, so the setters must be
 * called before then. Choosing a row calls the listener and then dismisses the sheet, while the
 * cancel row and a tap outside only dismiss it.
 */
package com.obririx.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.obririx.widget.utils.DensityUtil;

/**
 * WeUI-style action sheet at the bottom of the screen: an optional title, the items and a cancel
 * row. Choosing an item calls the listener and closes the sheet; cancel or a tap outside closes it.
 */
public class WeuiActionSheetDialog extends Dialog {

    /**
     * Given straight to the ArrayAdapter in onCreate, so each string becomes one centred row, in
     * array order.
     */
    private final String[] items;
    private String title;
    /**
     * Size in sp, used only when a non-empty title is set.
     */
    private float titleTextSize_SP = 14.5f;
    /**
     * Colour shared by the item rows and the cancel row.
     */
    private int itemTextColor = Color.parseColor("#333333");
    private OnOperItemClickL onOperItemClickL;

    public WeuiActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        // The window feature has to be requested before any content is set, and setContentView
        // only runs later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public WeuiActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public WeuiActionSheetDialog titleTextSize_SP(float titleTextSize_SP) {
        this.titleTextSize_SP = titleTextSize_SP;
        return this;
    }

    public WeuiActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    /**
     * Read at click time, so it may be set after show().
     */
    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The 16 dp padding converted to pixels, reused for both the title and the cancel row.
        int padding = DensityUtil.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        // A null or empty title leaves out the title row completely.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = new TextView(context);
            titleTv.setText(title);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
            titleTv.setTextColor(Color.parseColor("#999999"));
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setPadding(padding, padding, padding, padding);
            titleTv.setBackgroundColor(Color.WHITE);
            root.addView(titleTv);
        }

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast works because the root of simple_list_item_1 is a TextView. Colour and
                // gravity are set again on every call because recycled rows come back through
                // convertView.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(itemTextColor);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a click only closes the sheet.
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
                // The listener runs first, while the sheet is still showing, and the dismiss
                // follows it.
                dismiss();
            }
        });
        root.addView(listView);

        TextView cancelTv = new TextView(context);
        cancelTv.setText(android.R.string.cancel);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancelTv.setTextColor(itemTextColor);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setPadding(padding, padding, padding, padding);
        cancelTv.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp margin lets the root's grey background show as a gap between the list and the
        // cancel row.
        cancelParams.topMargin = DensityUtil.dip2px(context, 8);
        root.addView(cancelTv, cancelParams);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // The transparent background removes the default dialog frame, so the root spans the full
        // width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
