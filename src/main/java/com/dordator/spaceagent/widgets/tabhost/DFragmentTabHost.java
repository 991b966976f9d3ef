/*
 * Tab changes flow from TabHost into onTabChanged. It asks switchTo for one fragment transaction
 * that hides the old tab's fragment and adds or shows the new one. onAttachedToWindow does the
 * same for the tab already current and also hides fragments an earlier instance left visible.
 * setup must run before addTab, since addTab uses the context and fragment manager it stores.
 * currentTab and attached are the shared state: switches are committed only while attached, and
 * currentTab names the tab whose fragment was last shown.
 */
package com.dordator.spaceagent.widgets.tabhost;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Tab host whose tabs are fragments shown in a container of the caller's layout.
 * <p>
 * A tab's fragment is created the first time the tab is chosen and is then only hidden and shown
 * again, so it keeps its state and gets onHiddenChanged when the user comes back to it (the tab
 * fragments reload there). The hosts call setup, addTab, setCurrentTab and hide the built-in
 * strip with getTabWidget, drawing their own tab bar.
 */
public class DFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in addTab order; switchTo scans the whole list, so with two tabs of one tag the later
     * one wins.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * Null until the first switch; switchTo compares against it to skip re-selecting the tab
     * already shown.
     */
    private TabInfo currentTab;
    /**
     * True between attach and detach; onTabChanged and addTab commit only while it is set.
     */
    private boolean attached;

    static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        /**
         * Null until the manager returns one by tag or switchTo creates it.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    /**
     * TabHost wants a content view per tab; the fragments live in the container instead, so each
     * tab gets an empty view.
     */
    static class EmptyTabContent implements TabHost.TabContentFactory {
        private final Context context;

        EmptyTabContent(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            // Zero minimum size so the placeholder takes no room.
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public DFragmentTabHost(Context context) {
        super(context, null);
    }

    public DFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId the view of the host's layout that receives the tab fragments
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Must precede super.setup, which looks up the android:id/tabs and tabcontent views and
        // fails without them.
        addTabViewsIfMissing(context);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    /**
     * TabHost.setup needs a TabWidget (android:id/tabs) and a content frame (android:id/tabcontent)
     * among its children; a layout that holds only the host gets them here.
     */
    private void addTabViewsIfMissing(Context context) {
        if (findViewById(android.R.id.tabs) != null) {
            return;
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        tabWidget.setOrientation(TabWidget.HORIZONTAL);
        column.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setId(android.R.id.tabcontent);
        // The content frame is 0 by 0 because the fragments are shown in the caller's container
        // instead.
        column.addView(tabContent, new LinearLayout.LayoutParams(0, 0, 0));
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        // Uses the context stored by setup; before setup both it and fragmentManager are null.
        tabSpec.setContent(new EmptyTabContent(context));
        TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
        // After a configuration change the manager may still hold this tab's fragment.
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        tabs.add(info);
        // The first tab added becomes current inside TabHost.addTab, which fires onTabChanged.
        // Before attach that call does nothing, and onAttachedToWindow shows the tab instead.
        addTab(tabSpec);
        if (attached) {
            // switchTo returns null when the current tab is unchanged, so adding a tab while
            // attached commits nothing unless the current tab still needs its fragment.
            FragmentTransaction ft = switchTo(getCurrentTabTag(), null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        FragmentTransaction ft = null;
        String currentTag = getCurrentTabTag();
        // Fragments the manager kept from an earlier instance: all but the current one are hidden.
        for (TabInfo tab : tabs) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            // Suppose tabs a and b, with a current, and the manager has kept both visible. Then b
            // is queued for hiding, and a becomes currentTab without being added a second time.
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                if (tab.tag.equals(currentTag)) {
                    currentTab = tab;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        // The hides and the switch share one transaction; ft stays null when there is nothing to
        // change.
        ft = switchTo(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the commit now instead of on a later main-loop turn.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While detached, tab changes are not committed; the next attach switches to whatever tab
        // is current then.
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before the host is attached the first switch happens in onAttachedToWindow. Tabs can be
        // switched by bus events while the activity is stopped, hence allowing state loss.
        if (attached) {
            FragmentTransaction ft = switchTo(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The fragment of the tab left is hidden; the chosen tab's fragment is added the first time
     * and shown afterwards.
     */
    private FragmentTransaction switchTo(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // An unknown tag or the tab already shown leaves ft untouched, possibly still null.
        if (newTab == null || currentTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        if (currentTab != null && currentTab.fragment != null) {
            ft.hide(currentTab.fragment);
        }
        if (newTab.fragment == null) {
            // The fragment class needs a public no-argument constructor for instantiate; args
            // become its arguments.
            newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
            // Added under the tab's tag so findFragmentByTag finds it again after recreation.
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        currentTab = newTab;
        return ft;
    }
}
