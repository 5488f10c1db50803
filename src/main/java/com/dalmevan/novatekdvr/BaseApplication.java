/*
 * The app's Application. onCreate readies SpUtil and DeviceTools, which the screens read without
 * a Context, before the first screen starts. initSDK starts the map SDK; DisclaimerActivity calls
 * it once the user agrees, and on later launches, when that screen is skipped, onCreate does.
 */
package com.dalmevan.novatekdvr;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.dalmevan.novatekdvr.utils.CustomConstants;
import com.nortano.tools.util.DeviceTools;
import com.nortano.tools.util.sp.SpUtil;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
        DeviceTools.init(this);
        //已同意免责声明，免责页面直接跳过，在此初始化SDK
        if (SpUtil.getBoolean(CustomConstants.SP_KEY_HAS_CHECK_DISCLAIMER)) {
            initSDK(this);
        }
    }

    /**
     * 同意免责声明后初始化SDK
     */
    public static void initSDK(Application application) {
        SDKInitializer.initialize(application);
    }
}
