/*
 * Shows the about page. After the base toolbar setup, it sets the title and back button, picks a
 * logo named in the app meta-data, and fills in the version and website lines from DeviceTools
 * lookups.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.DeviceTools;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity{

    @BindView(R.id.iv_logo)
    protected ImageView logoIv;
    @BindView(R.id.tv_version)
    protected TextView versionTv;
    @BindView(R.id.tv_official_website)
    protected TextView officialWebsiteTv;

    /**
     * Shown when the meta-data key official_website_address is missing or empty; a non-empty value
     * replaces it in initView.
     */
    private String officialWebsiteAddress = "www.baidu.com";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // Must run first, because the base initView looks up the toolbar views that setTitleStr
        // and setLeftBtnVisible write to.
        super.initView();
        //标题
        setTitleStr(getString(R.string.about));
        //左按钮
        setLeftBtnVisible(View.VISIBLE);
        //logo
        final String iconName = DeviceTools.getAppMetaData(getActivityForNotNull(), "icon_rounded_name");
        // Empty or missing meta-data falls back to the built-in round logo. Otherwise the name is
        // resolved as a mipmap at runtime, and getIdentifier yields 0 when no mipmap has that
        // name.
        if (TextUtils.isEmpty(iconName)){
            logoIv.setImageResource(R.mipmap.icon_logo_pharos_round);
        } else {
            int id = getResources().getIdentifier(iconName, "mipmap", this.getPackageName());
            logoIv.setImageResource(id);
        }
        //版本
        String versionStr = getString(R.string.version) + " : " + DeviceTools.getVerName(getActivityForNotNull());
        versionTv.setText(versionStr);
        //官方网址
        String address = DeviceTools.getAppMetaData(getApplicationContext(), "official_website_address");
        if (!TextUtils.isEmpty(address)){
            officialWebsiteAddress = address;
        }
        String officialWebsiteStr = getString(R.string.official_website) + " : " + officialWebsiteAddress;
        officialWebsiteTv.setText(officialWebsiteStr);
    }
}
