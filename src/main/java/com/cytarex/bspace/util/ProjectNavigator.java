/*
 * Opens a project's detail screen by passing the project id and type id to
 * AppUtils2.openHouseDetail, which picks the screen to show.
 */
package com.cytarex.bspace.util;

import android.content.Context;

/**
 * 打开项目详情：详情模板由服务器按项目给出（AppUtils2.openHouseDetail 询问后打开对应页面）
 */
public class ProjectNavigator {

    public static void openProject(Context context, String projectId, String typeId, String pytype) {
        AppUtils2.openHouseDetail(context, projectId, typeId);
    }
}
