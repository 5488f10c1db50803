/*
 * Shows one web page. initIntent stores a title and a URL, and initView reads them back, sets the
 * title, enables JavaScript, sets UTF-8 as the default text encoding, turns on overview mode and
 * loads the URL.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dalmevan.novatekdvr.R;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    protected WebView webview;
    String title ;
    String url ;

    public static Intent initIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setTitleStr(title);
        setLeftBtnVisible(View.VISIBLE);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上

        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        webview.loadUrl(url);  //载入网页
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

}
