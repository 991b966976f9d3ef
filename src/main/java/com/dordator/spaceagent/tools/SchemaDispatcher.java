/*
 * Turns a link URI into navigation: the last path segment names a class, and the matching branch
 * opens that screen through ActivityLauncher or SpaceOptions, or posts a bus event. The query
 * parameters tid, typeid and linkurl carry the ids and the address. Scheme and host are not
 * checked here.
 */
package com.dordator.spaceagent.tools;

import android.content.Context;
import android.net.Uri;

import com.dordator.bus.OkBus;
import com.dordator.core.utils.NumberUtils;
import com.dordator.spaceagent.operation.client.activity.AuctionDetailActivity;
import com.dordator.spaceagent.operation.client.fragment.TabClientFragment;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.news.activity.NewsDetailActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;

/**
 * schema分发器
 */

public class SchemaDispatcher {
    private Context context;

    private static final String TAG = "SchemaDispatcher";

    public static final String SCHEME = "bspace://";
    public static final String SYS_MESSAGE_PATH = "sysmessage";
    public static final String FUNC_MESSAGE_PATH = "funcmessage";

    public SchemaDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(Uri uri) {
        try {
            // The segment must be a fully qualified class name present in the app, or
            // Class.forName throws; for example, a path ending
            // com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity with tid=8
            // opens project 8.
            String className = uri.getLastPathSegment();
            Class<?> clz = Class.forName(className);
            if (AuctionDetailActivity.class.getName().equals(clz.getName())) {
                // 跳转至拍卖详情
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    SpaceOptions.navigateByAuctionStatus(context, mainActivity.getUniqueId(),
                            uri.getQueryParameter("tid"));
                }
            } else if (SpaceDetailActivity.class.getName().equals(clz.getName())) {
                // 跳转至详情
                ActivityLauncher.openSpaceDetail(context,
                        NumberUtils.parseIntSafe(uri.getQueryParameter("tid")),
                        NumberUtils.parseIntSafe(uri.getQueryParameter("typeid")));
            } else if (ProjectDetailActivity.class.getName().equals(clz.getName())) {
                // 跳转至楼盘详情
                ActivityLauncher.openProjectDetailById(context,
                        NumberUtils.parseIntSafe(uri.getQueryParameter("tid")));
            } else if (TabClientFragment.class.getName().equals(clz.getName())) {
                // 跳转至客户列表
                OkBus.getInstance().onStickyEvent(150);
            } else if (NewsDetailActivity.class.getName().equals(clz.getName())) {
                // 跳转至新闻详情
                ActivityLauncher.openNewsDetail(context, uri.getQueryParameter("tid"));
            }
            // This is a separate if rather than an else-if, but class names are distinct, so at
            // most one branch runs.
            if (WebViewActivity.class.getName().equals(clz.getName())) {
                // 跳转H5
                ActivityLauncher.openWebView(context,
                        uri.getQueryParameter("linkurl"));
            }
        } catch (Exception e) {
            // Any failure, including an unknown class name, ends dispatch without navigating.
            e.printStackTrace();
        }
    }
}
