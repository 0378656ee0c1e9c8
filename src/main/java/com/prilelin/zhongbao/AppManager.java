package com.prilelin.zhongbao;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open MVP activities in the order they were created; each one adds itself in onCreate
 * and removes itself in onDestroy.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create their own instance.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // An activity that is not in the stack leaves it unchanged.
        activityStack.remove(activity);
    }
}
