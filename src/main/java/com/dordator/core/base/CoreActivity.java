/*
 * Base activity that pushes itself onto ActivityStack in onCreate, removes itself in onDestroy and
 * runs a hook once a layout resource is set. Extras come from saved state on recreation, otherwise
 * from the intent, and are written back into saved state so they survive.
 */
package com.dordator.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordator.core.utils.ActivityStack;

public abstract class CoreActivity extends AppCompatActivity implements Identifiable {

    protected Bundle extras;

    public Context context;

    public static final String FINISH_ACTIVITY = "finishActivity";

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void bindListeners();

    public boolean destroyed = false;

    /** Left open by {@link ActivityStack#finishAll()}. */
    public boolean keepAlive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // On recreation the whole saved Bundle is used, holding the copied extras plus framework
        // state; with neither source an empty Bundle keeps later reads free of null checks.
        extras = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState;
        if (extras == null) {
            extras = new Bundle();
        }

        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onContentViewSet();
    }

    protected void onContentViewSet() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (extras != null) {
            // Copying extras before super lets the next onCreate find them in savedInstanceState.
            outState.putAll(extras);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        // Set only after removal from ActivityStack, so holders of a reference can check it first.
        destroyed = true;
    }

    @Override
    public int getUniqueId() {
        return hashCode();
    }
}
