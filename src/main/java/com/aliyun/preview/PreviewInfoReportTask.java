/*
 * Reports the preview's video width and height and the video quality's ordinal under code 2002
 * through the given reporter. Keys are left out when their source is null, and the sizes read 0
 * until the preview is started.
 */
package com.aliyun.preview;

import com.aliyun.log.report.Reporter;

import java.util.HashMap;
import java.util.Map;

class PreviewInfoReportTask implements Runnable {
    final RecordController controller;
    final Reporter reporter;

    PreviewInfoReportTask(RecordController controller, Reporter reporter) {
        this.controller = controller;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        if (controller.cameraPreview != null) {
            map.put("wd", String.valueOf(controller.cameraPreview.getVideoWidth()));
            map.put("ht", String.valueOf(controller.cameraPreview.getVideoHeight()));
        }
        if (controller.videoQuality != null)
            map.put("qa", String.valueOf(controller.videoQuality.ordinal()));
        this.reporter.report(map, "debug", "svideo_basic", "record", 2002);
    }
}
