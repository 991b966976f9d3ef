/*
 * Supplies one tab to the FlycoTabLayout library through its CustomTabEntity interface. The title
 * is fixed by the constructor, while the two public icon fields stay 0 until assigned.
 */
package com.dordator.spaceagent.operation.me.identity;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
