/*
 * Base for the app's screens. onCreate inflates the subclass layout, binds annotated views,
 * registers with EventBus and ActivityManager, then calls init, initView and initData in that
 * order; onDestroy undoes both registrations. initView looks up an optional shared toolbar (title,
 * left and right buttons) and wires its clicks to overridable hooks, so subclasses that override
 * initView must call super before using the toolbar setters. Every toolbar setter does nothing
 * when the layout has no such view. When the last visible screen stops (not for a rotation), it
 * posts ON_BACK_TO_HOME: the user has left the app for the home screen.
 */
package com.dalmevan.novatekdvr.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dalmevan.novatekdvr.R;
import com.nortano.tools.util.ActivityManager;
import com.nortano.tools.util.BaseEventBusTags;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.LogUtil;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    protected Bundle savedInstanceState;
    //系统栏样式（亮样式，字体亮色；暗样式，字体暗色）
    protected boolean isDark = true;
    //标题视图
    private TextView titleTv;
    //左按钮、右按钮视图
    private TextView leftBtnTv, rightBtnTv;

    //可见的页面数
    private static int startedCount;

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ActivityManager.addActivity(this);
        init(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //最后一个可见页面退到后台（非旋转重建）：用户回到了手机桌面
        if (--startedCount == 0 && !isChangingConfigurations()) {
            EventBus.getDefault().post("", BaseEventBusTags.ON_BACK_TO_HOME);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManager.deleteActivity(this);
    }

    protected void init(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    protected void initView() {
        DeviceTools.setFullScreen(this);
        DeviceTools.setLightStatusBar(this, isDark);
        findViews();
        // Null when the layout has no such id, so screens without a toolbar skip the listener.
        if (leftBtnTv != null) {
            leftBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftBtnClick();
                }
            });
        }
        if (rightBtnTv != null) {
            rightBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightBtnClick();
                }
            });
        }
    }

    protected void initData() {
    }

    private void findViews() {
        titleTv = findViewById(R.id.tv_title);
        leftBtnTv = findViewById(R.id.tv_tool_bar_left_btn);
        rightBtnTv = findViewById(R.id.tv_tool_bar_right_btn);
    }

    /**
     * 设置标题
     */
    protected void setTitleStr(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /**
     * 设置左按钮是否显示
     */
    protected void setLeftBtnVisible(int visible) {
        if (leftBtnTv != null) {
            leftBtnTv.setVisibility(visible);
        }
    }

    /**
     * 设置右按钮是否显示
     */
    protected void setRightBtnVisible(int visible) {
        if (rightBtnTv != null) {
            rightBtnTv.setVisibility(visible);
        }
    }

    /**
     * 设置右按钮文字
     */
    protected void setRightBtnText(String text) {
        if (rightBtnTv != null) {
            rightBtnTv.setText(text);
        }
    }

    /**
     * 设置右按钮文字颜色
     */
    protected void setRightBtnTextColor(int colorId) {
        // colorId is a color resource id, not a color value; ContextCompat turns it into the color
        // int.
        if (rightBtnTv != null) {
            rightBtnTv.setTextColor(ContextCompat.getColor(getActivityForNotNull(), colorId));
        }
    }

    /**
     * 点击左按钮
     */
    protected void onLeftBtnClick() {
        LogUtil.e("onLeftBtnClick");
        // By default the left button acts as back and finishes this screen.
        finish();
    }

    /**
     * 点击右按钮
     */
    protected void onRightBtnClick() {

    }

    /**
     * 启动页面
     */
    protected void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * Returns the activity itself, for calls that need a Context or Activity, including those made
     * from inner listeners.
     */
    protected Activity getActivityForNotNull() {
        return this;
    }
}
