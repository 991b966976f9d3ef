/*
 * Keeps one process-wide list of activities so they can be finished one at a time or all at once.
 * getInstance creates the single manager lazily with double-checked locking on a volatile field.
 * Only that creation is synchronized; add, remove and finish calls touch the list without locks.
 */
package com.cytarex.bspace.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackManager {

    private static volatile ActivityStackManager instance;

    private List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity){
        activities.add(activity);
    }

    public boolean hasNoActivities() {
        return activities.isEmpty();
    }

    /**
     * With an empty list the activity is only dropped from the list, not finished. Otherwise it is
     * finished unless it is already finishing, then removed.
     */
    public void removeActivity(Activity activity){
        if (!activities.isEmpty() && !activity.isFinishing()) {
            activity.finish();
        }
        activities.remove(activity);
    }

    /**
     * Finishes each tracked activity that is not already finishing, then empties the list in one
     * step after the loop.
     */
    public void finishAllActivities() {
        if (!activities.isEmpty()){
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        activities.clear();
    }
}
