/*
 * Gates first launch behind a disclaimer. The user must tick the agree box before the confirm
 * button stores a check_disclaimer flag, initialises the SDK through BaseApplication and opens
 * MainActivity. On later launches onCreate sees the stored flag and forwards straight to
 * MainActivity. The disclaimer text carries a clickable span over the agreement title that opens
 * the user license.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalmevan.novatekdvr.BaseApplication;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.utils.CustomConstants;
import com.nortano.tools.util.ToastUtil;
import com.nortano.tools.util.sp.SpUtil;

/**
 * 免责声明
 */
public class DisclaimerActivity extends BaseActivity {

    @BindView(R.id.iv_check_agree)
    protected ImageView checkAgreeIv;
    @BindView(R.id.tv_agree_content)
    protected TextView agreeContentTv;

    /**
     * Toggled by the check box and kept only in memory, so it resets each time the screen is
     * created.
     */
    private boolean hasAgree = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //已经同意免责声明，直接跳过
        boolean hasCheckDisclaimer = SpUtil.getBoolean("check_disclaimer");
        // super.onCreate still runs after finish, so the layout is built once even when the screen
        // is skipped.
        if (hasCheckDisclaimer) {
            startActivity(MainActivity.class);
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        initAgreeText();
    }

    //初始化免责声明文字
    private void initAgreeText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.agree_content));
        //协议链接
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CustomConstants.toUserLicense(getActivityForNotNull());
            }
        };
        // agree_title must occur inside agree_content; otherwise indexOf returns -1 and setSpan
        // receives a negative start. Example: content 'I agree to the License' with title
        // 'License' gives a span from 15 to 22.
        int beginIndex = getString(R.string.agree_content).indexOf(getString(R.string.agree_title));
        int endIndex = beginIndex + getString(R.string.agree_title).length();
        spannableStringBuilder.setSpan(clickableSpan, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        agreeContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeContentTv.setText(spannableStringBuilder);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_check, R.id.iv_check_agree})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //取消，直接关闭页面
                finish();
                break;
            case R.id.tv_check:
                //检阅，需要确认协议后再跳转
                if (!hasAgree) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.check_agree_first));
                    return;
                }
                // The SDK is initialised only here, after explicit agreement; the flag is written
                // afterwards so the next launch skips this screen.
                BaseApplication.initSDK(getApplication());
                SpUtil.putBoolean("check_disclaimer", true);
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.iv_check_agree:
                //勾选协议
                hasAgree = !hasAgree;
                checkAgreeIv.setSelected(hasAgree);
                break;
        }
    }
}
