/*
 * Process-wide registry of live activities, fed by BaseActivity, that can finish them all at once.
 */
package com.hfd.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void appExit() {
        // Iterates a copy so removals made from onDestroy cannot change the list mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
