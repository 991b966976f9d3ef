/*
 * Tracks the app's MainActivity in a process-wide singleton list and also consults the list from
 * ActivityStack.getInstance(). It uses the two lists to decide whether any main screen is still
 * alive, to route an incoming data string to whichever main screen exists, and to close both. The
 * local list never holds more than one entry, because registerMainActivity adds only when it is
 * empty. Index 0 is therefore the only slot the other methods read.
 */
package com.cytarex.bspace.util;

import android.app.Activity;

import com.dordator.modelb.ActivityStack;
import com.cytarex.bspace.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class ActivityStackManager2 {

    private static ActivityStackManager2 instance;
    private List<Activity> activityStack = new ArrayList<>();

    /**
     * Lazily creates the single instance on first call; later calls return the same object, so the
     * list is shared app-wide.
     */
    public static ActivityStackManager2 getInstance() {
        if (null == instance)
            instance = new ActivityStackManager2();
        return instance;
    }

    public void registerMainActivity(MainActivity activity) {
        if (activityStack.isEmpty())
            activityStack.add(activity);
    }

    /**
     * True only when both lists end up empty. The && short-circuits, so ActivityStack's list is
     * not checked or cleared while the local list still holds a live activity.
     */
    public boolean isNoActivityAlive() {
        return clearIfFinished(activityStack) && clearIfFinished(ActivityStack.getInstance().getActivities());
    }

    /**
     * Empties whatever list it is handed when its first entry is a finishing MainActivity and
     * reports true; otherwise reports whether that list is already empty.
     */
    private boolean clearIfFinished(List<Activity> activityStack) {
        if (!activityStack.isEmpty() && activityStack.get(0) instanceof MainActivity && ((MainActivity) activityStack.get(0)).isFinishing()) {
            activityStack.clear();
            return true;
        }
        return activityStack.isEmpty();
    }

    public void notifyMainActivity(String dataString) {
        // The local list takes priority. The other MainActivity type at the head of
        // ActivityStack's list gets the string only when the local list is empty, and if neither
        // matches the string is dropped.
        if (!activityStack.isEmpty()) {
            if (activityStack.get(0) instanceof MainActivity) {
                ((MainActivity) activityStack.get(0)).openUri(dataString);
            }
        } else if (!ActivityStack.getInstance().getActivities().isEmpty() && ActivityStack.getInstance().getActivities().get(0) instanceof com.dordator.spaceagent.operation.main.activity.MainActivity) {
            ((com.dordator.spaceagent.operation.main.activity.MainActivity) ActivityStack.getInstance().getActivities().get(0)).handleDataString(dataString);
        }
    }

    public void finishMainActivity() {
        if (!activityStack.isEmpty() && activityStack.get(0) instanceof MainActivity && !activityStack.get(0).isFinishing()) {
            activityStack.get(0).finish();
        }
        // Cleared even when nothing was finished, so a later registerMainActivity can register
        // again.
        activityStack.clear();
        if (!ActivityStack.getInstance().getActivities().isEmpty()) {
            ActivityStack.getInstance().finishTop();
        }
    }
}
