/*
 * Keeps at most one Activity in a process-wide singleton. push stores an activity only while the
 * list is empty, and finishTop finishes that activity and empties the list.
 */
package com.dordator.modelb;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private static ActivityStack instance = null;
    private List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    // Only the first pushed activity is kept.
    public void push(Activity activity) {
        if (activities.isEmpty()){
            activities.add(activity);
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public boolean isEmpty() {
        return activities.isEmpty();
    }

    /**
     * The list is cleared even when the activity was already finishing, so the next push is stored
     * again.
     */
    public void finishTop() {
        if (activities.isEmpty()){
            return;
        }
        if (!activities.get(0).isFinishing()){
            activities.get(0).finish();
        }
        activities.clear();
    }
}
