/*
 * Stand-in for youth Banner 1.4.x's OnBannerListener (com.youth.banner is on no registry), written from the
 * app's calls: told which page was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
