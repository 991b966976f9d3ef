package com.dordator.spaceagent.operation.me.identity;

public class TabEntity implements com.flyco.tablayout.a.a {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String a() {
        return title;
    }

    @Override
    public int b() {
        return selectedIcon;
    }

    @Override
    public int c() {
        return unselectedIcon;
    }
}
