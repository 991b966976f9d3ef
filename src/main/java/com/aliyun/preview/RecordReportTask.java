/*
 * Sends a report with no fields under code 2012 through the reporter registered under
 * RecordController's class name, skipping it when none is registered.
 */
package com.aliyun.preview;

import com.aliyun.log.report.Reporter;
import com.aliyun.log.report.ReporterRegistry;

class RecordReportTask implements Runnable {
    final RecordController controller;

    RecordReportTask(RecordController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Reporter reporter = ReporterRegistry.get(RecordController.class.getName());
        if (reporter != null)
            reporter.report(null, "debug", "svideo_basic", "record", 2012);
    }
}
