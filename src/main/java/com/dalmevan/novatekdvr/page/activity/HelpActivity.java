/*
 * Shows the help layout under a title taken from the help string, with the left title-bar button
 * made visible.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.view.View;

import com.dalmevan.novatekdvr.R;

public class HelpActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.help));
        setLeftBtnVisible(View.VISIBLE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help;
    }


}
