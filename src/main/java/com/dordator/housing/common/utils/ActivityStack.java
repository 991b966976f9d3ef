/*
 * Keeps a process-wide list of activities, newest at the head and capped at twenty, and finishes
 * them singly, from the top, or all at once. One instance is built when the class loads, and its
 * constructor fills the static list that every method shares. Pushes go to the front, so the head
 * is the latest activity and eviction takes the tail.
 */
package com.dordator.housing.common.utils;

import android.app.Activity;

import com.dordator.core.log.Logger;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 自定义的Activity堆栈管理器
 *
 */
public class ActivityStack {
    private static LinkedList<Activity> activities;
    private static int MAX_SIZE= 20;
    private static final ActivityStack INSTANCE= new ActivityStack();
    private static final String TAG= ActivityStack.class.getSimpleName();

    private ActivityStack() {
        activities= new LinkedList<>();
    }

    public void pushActivity(Activity activity) {
        INSTANCE.addActivity(activity);
        Logger.log(TAG, new Object[]{});
    }

    public void popActivity(Activity activity) {
        INSTANCE.removeActivity(activity);
        Logger.log(TAG, new Object[]{});
    }

    public Activity topActivity() {
        return activities != null && activities.size() > 0 ? activities.peek() : null;
    }

    public Activity getActivityAt(int index) {
        // Index 0 is the newest push; an index at or beyond the size gives null.
        return activities != null && activities.size() > index ? activities.get(index) : null;
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        INSTANCE.finishEachActivity();
    }

    public void addActivity(Activity activity) {
        // With 20 held, a 21st push removes and finishes the tail entry, leaving 19, then adds the
        // new one at the front for 20 again.
        if (activities.size() >= MAX_SIZE) {
            Activity firstActivity= activities.getLast();
            removeActivity(firstActivity);
            firstActivity.finish();
            activities.addFirst(activity);
        } else {
            activities.addFirst(activity);
        }
    }

    public void removeActivity(Activity activity) {
        // Only the first matching entry is removed; pushes are not checked for duplicates, so an
        // activity pushed twice needs two pops.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void finishEachActivity() {
        Iterator listIterator= activities.iterator();
        Activity activity;
        while (listIterator.hasNext()) {
            activity= (Activity) listIterator.next();
            // Removing through the iterator before finish() leaves the list empty at the end, so a
            // later pop of the same activity finds nothing.
            listIterator.remove();
            activity.finish();
        }
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public LinkedList<Activity> getActivities() {
        return activities;
    }

    public int size() {
        return activities.size();
    }

    public void finishTopActivities(int poped) {
        if (poped > 0) {
            LinkedList<Activity> activities= ActivityStack.activities;
            if (activities == null || activities.size() > 1) {
                try {
                    // The index stays at 0 because each removal shifts the next-newest entry
                    // there; with 5 held and poped 2, the two newest finish and 3 remain, and with
                    // 3 held and poped 10, two finish and the bottom one is kept.
                    for (int i= 0, count= 0; i < activities.size(); ) {
                        Activity baseActivity= activities.get(i);
                        if (baseActivity != null) {
                            if (activities.size() <= 1) {
                                break;
                            }
                            baseActivity.finish();
                            activities.remove(baseActivity);
                            count++;
                        } else {
                            baseActivity.finish();
                            activities.remove(baseActivity);
                        }
                        if (count == poped) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
