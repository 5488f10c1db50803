package com.nortano.tools.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own stack of live screens: BaseActivity adds each screen in onCreate and removes it in
 * onDestroy, so the last one is the screen on top.
 */
public class ActivityManager {

    private static final List<Activity> activityList = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Does nothing when the activity is not (or no longer) in the stack.
     */
    public static synchronized void deleteActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * The newest screen still in the stack, or null when there is none.
     */
    public static synchronized Activity topActivity() {
        return activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
    }
}
