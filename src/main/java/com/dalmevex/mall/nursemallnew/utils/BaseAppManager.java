/*
 * Lazily created, process-wide list of open Activities; add and remove are synchronized on the
 * single instance.
 */
package com.dalmevex.mall.nursemallnew.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity栈
 */
public class BaseAppManager {
    private static BaseAppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Entries are strong references kept until removeActivity is called. Adding the same
        // Activity twice stores it twice, and one removal drops only one copy.
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
