/*
 * Reports one path under code 2009 through the reporter registered under RecordController's class
 * name, and does nothing when none is registered; as a Runnable, the caller picks the thread.
 */
package com.aliyun.preview;

import com.aliyun.log.report.Reporter;
import com.aliyun.log.report.ReporterRegistry;

import java.util.HashMap;
import java.util.Map;

class PathReportTask implements Runnable {
    final RecordController controller;
    final String path;

    PathReportTask(RecordController controller, String path) {
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("path", path);
        Reporter reporter = ReporterRegistry.get(RecordController.class.getName());
        if (reporter != null)
            reporter.report(map, "debug", "svideo_basic", "record", 2009);
    }
}
