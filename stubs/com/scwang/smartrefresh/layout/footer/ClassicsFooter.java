/*
 * Stand-in for SmartRefreshLayout 1.0.4's ClassicsFooter, written from the app's calls: the app uses only
 * its texts (its own footers show them); the classic footer view itself is not used.
 */
package com.scwang.smartrefresh.layout.footer;

public class ClassicsFooter {

    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    /**
     * The constructor is private in this stub, unlike SmartRefreshLayout's ClassicsFooter, which
     * is a view built from a Context.
     */
    private ClassicsFooter() {
    }
}
