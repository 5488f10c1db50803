/*
 * Base for the app's fragments: a subclass supplies a layout id, and the lifecycle inflates it,
 * binds annotated views, registers the fragment with EventBus, then runs initView, initData and
 * init in that order. It unregisters from EventBus in onDestroy. Optional title and left-button
 * views are looked up by id and wired to overridable hooks.
 */
package com.dalmevan.novatekdvr.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.dalmevan.novatekdvr.R;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    private TextView titleTv, leftBtnTv;
    /**
     * Captured in onAttach so getActivityForNotNull has a fallback when getActivity returns null.
     */
    protected Activity activity;

    protected abstract int getContentViewId();

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * 此方法调用时 titleTv、leftBtnTv 已初始化
     */
    protected void initData() {
    }

    protected void onLeftBtnClick() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so nothing is attached here; the returned view is what the
        // fragment displays.
        View retView = inflater.inflate(getContentViewId(), null);
        ButterKnife.bind(this, retView);
        EventBus.getDefault().register(this);
        return retView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first so titleTv and leftBtnTv are looked up before subclass hooks
        // such as setTitleStr are used in initData or init.
        initView(view);
        initData();
        init(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    protected void initView(View view) {
        findViews(view);
        // Layouts without the toolbar button give null here, so no listener is set and
        // onLeftBtnClick is never called.
        if (leftBtnTv != null) {
            leftBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftBtnClick();
                }
            });
        }

    }

    private void findViews(View view) {
        titleTv = view.findViewById(R.id.tv_title);
        leftBtnTv = view.findViewById(R.id.tv_tool_bar_left_btn);
    }


    /**
     * Does nothing when the layout has no tv_title view.
     */
    protected void setTitleStr(String str) {
        if (titleTv != null) {
            titleTv.setText(str);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Prefers the live activity and falls back to the one stored in onAttach, which is still null
     * before the first attach.
     */
    public Activity getActivityForNotNull() {
        Activity retActivity = getActivity();
        return retActivity == null ? activity : retActivity;
    }

    public void startActivity(Class clazz) {
        Activity context = getActivityForNotNull();
        startActivity(new Intent(context, clazz));
    }

}
