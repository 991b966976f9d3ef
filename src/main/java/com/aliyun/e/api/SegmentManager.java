/*
 * Declares queries and edits over an indexed list of recorded segments: current index, deletion,
 * count, total duration and file paths.
 */
package com.aliyun.e.api;

import java.util.List;

public interface SegmentManager {

    int getCurrentIndex();

    void setCurrentIndex(int index);

    void deleteSegment(int index);

    void deleteLastSegment();

    void clearSegments();

    int getSegmentCount();

    int getTotalDuration();

    List<String> getSegmentPaths();
}
