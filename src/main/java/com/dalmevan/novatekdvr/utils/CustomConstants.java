/*
 * Groups shared event-bus, map and preference keys with helpers for device connection and the
 * license page. checkDevDialog finds the topmost activity that is not finishing and shows the
 * reconnect dialog on it. judgeLegalDevice queries the device's code on a background thread and
 * reports it to a callback on the main thread after a short delay. isLegalDevice tests whether
 * that code is an integer, and toUserLicense opens a locale-specific license page in
 * WebViewActivity.
 */
package com.dalmevan.novatekdvr.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obririx.widget.utils.DialogUtil;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.page.activity.WebViewActivity;
import com.nortano.tools.util.ActivityManager;
import com.nortano.tools.util.Constants;
import com.tortetec.nvtkit.ak;
import com.tortetec.util.ParseResult;
import com.tortetec.util.Util;

import java.util.Locale;

public class CustomConstants {

    /**
     * Holds the same string as the next constant, so subscribers to either tag receive posts made
     * under both.
     */
    public static final String EVENT_BUS_TAG_DELETE_FILE_FINISH = "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS";
    public static final String EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS = "EVENT_BUS_TAG_CHANGE_SELECTED_ALL_STATUS";
    public static final String EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE = "EVENT_BUS_TAG_HAS_TO_WAIT_DEVICE";
    public static final String EVENT_BUS_TAG_MAIN_ACTIVITY_RESUME = "EVENT_BUS_TAG_MAIN_ACTIVITY_RESUME";
    public static final String EVENT_BUS_TAG_RETURN_GPS_LIST = "EVENT_BUS_TAG_RETURN_GPS_LIST";

    public static final String MAP_CHOICE_BAIDU = "baiduMap";
    public static final String MAP_CHOICE_GOOGLE = "googleMap";

    public static final String SP_KEY_HAS_CHECK_DISCLAIMER = "check_disclaimer"; //是否有选择过免责声明

    public static void checkDevDialog() {
        Activity activity = ActivityManager.topActivity();
        if (activity == null) return;

        // A finishing activity is removed from the manager and the search repeats, until a live
        // activity is found or the stack is empty and the method returns.
        if (activity.isFinishing()) {
            ActivityManager.deleteActivity(activity);
            checkDevDialog();
            return;
        }
        Constants.checkDevDialog(activity, activity.getString(R.string.reconnect_hint),
                activity.getString(R.string.reconnect_hint),
                activity.getString(R.string.try_again),
                activity.getString(R.string.cancel));

    }

    public static void judgeLegalDevice(final Activity activity, final OnSendAssistCallback sendAssistCallback) {
        // The device query runs on a new thread, so the caller returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showLoadingDialog(activity, "");
                final String MyUniqueCode = Util.setMenuValueAsync("8568", "");
                final ParseResult mParseResult = ak.b(MyUniqueCode);

                //延时后在主线程回调并关闭加载框
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs before the dismiss, so the loading dialog stays up for
                        // as long as the callback takes.
                        sendAssistCallback.onCallback(MyUniqueCode, mParseResult);
                        DialogUtil.dismissLoadingDialog();
                    }
                }, 300);
            }
        }).start();
    }

    /**
     * Any string that parses as a 32-bit int counts: "12345" and "-7" give true, while "12a", null
     * and out-of-range values such as "99999999999" throw and give false.
     */
    public static boolean isLegalDevice(String myUniqueCode){
        boolean isDevice = false;
        try {
            Integer.parseInt(myUniqueCode);
            isDevice = true;
        }catch (Exception e){
            isDevice = false;
        }
        return isDevice;
    }

    public static void toUserLicense(Context context){

        String language = Locale.getDefault().getLanguage();

        // Language "zh" with country "CN" gets the _ch page, and zh with any other country gets
        // the _tch page.
        if (language.equals("zh")) {
            if ("CN".equals(Locale.getDefault().getCountry())){

                context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_ch.html"));
            }else {
                context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_tch.html"));
            }

        } else if (language.equals("ru")){
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_ru.html"));
        } else if (language.equals("th")) {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_th.html"));
        } else if (language.equals("ja")) {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_ja.html"));
        }else if (language.toLowerCase().contains("en")) {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_en.html"));
        } else {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_en.html"));
        }
    }
}
