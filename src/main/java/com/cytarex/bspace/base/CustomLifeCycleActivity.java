/*
 * Runs onFinishCleanup at most once per instance. onStop runs it early when the activity is
 * finishing, onDestroy runs it otherwise, and finishNotified stops the second call.
 */
package com.cytarex.bspace.base;

public abstract class CustomLifeCycleActivity extends BaseActivity {

    private boolean finishNotified = false;

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            notifyFinishOnce();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notifyFinishOnce();
    }

    public void notifyFinishOnce() {
        if (!finishNotified) {
            finishNotified = true;
            onFinishCleanup();
        }
    }

    /**
     * Called once when the activity is finishing, e.g. to release
     * expensive resources or detach listeners.
     */
    public abstract void onFinishCleanup();

}
