/*
 * Stand-in for FlycoTabLayout 2.x's CustomTabEntity (com.flyco.tablayout is on no registry), written from the
 * app's TabEntity: a tab's title and its icons (0 = none).
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
