/*
 * Tracks the recorded clips of one session in memory and mirrors them into a project file inside a
 * directory created per instance. addClip appends a clip, adds its duration to a running total and
 * appends it to the project's timeline, creating the project from the first clip's settings.
 * deleteLastSegment and clearSegments undo this in the list, the total and the project file, then
 * queue the clip media files for deletion on a background serial executor.
 */
package com.aliyun.preview;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.aliyun.common.utils.FileUtils;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.e.api.SegmentManager;
import com.aliyun.svideo.sdk.internal.common.project.Clip;
import com.aliyun.svideo.sdk.internal.common.project.Project;
import com.aliyun.svideo.sdk.internal.common.project.ProjectUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ClipManager implements SegmentManager {

    private int minDuration, maxDuration = Integer.MAX_VALUE;
    private JSONSupportImpl jsonSupport = new JSONSupportImpl();
    /**
     * Copy-on-write, so the loops in clearSegments and getSegmentPaths iterate a snapshot;
     * getClips hands out this same live list.
     */
    private CopyOnWriteArrayList<Clip> projects = new CopyOnWriteArrayList<Clip>();
    private File projectDir;
    /**
     * Sum of the durations of the clips now in the list, e.g. clips of 3000 and 2000 give 5000,
     * and 3000 after deleteLastSegment.
     */
    private int totalDuration;

    public ClipManager(Context context) {
        // The directory is keyed by the current time in milliseconds and created if it does not
        // exist yet.
        projectDir = ProjectUtil.createProjectDir(context, System.currentTimeMillis());
        if (!projectDir.exists()) {
            projectDir.mkdirs();
        }

    }

    @Override
    public void setCurrentIndex(int minDuration) {
        this.maxDuration = minDuration;
    }

    @Override
    public void deleteSegment(int maxDuration) {
        this.minDuration = maxDuration;
    }

    @Override
    public int getCurrentIndex() {
        return totalDuration;
    }

    public int getClipCount() {
        return projects.size();
    }

    @Override
    public void deleteLastSegment() {
        // No-op on an empty list.
        if (projects.size() == 0) {
            return;
        }
        Clip removedClip = projects.remove(projects.size() - 1);
        totalDuration -= removedClip.getDuration();
        // The project file is brought in step before the removed clip's file is queued for
        // deletion.
        syncProjectFile();
        deleteFiles(new String[]{
                removedClip.getPath()
        });
    }

    @Override
    public void clearSegments() {
        // The project file is removed right away, while each clip file is queued as its own
        // background task.
        deleteProjectFile();
        for (Clip clip : projects) {
            deleteFiles(new String[]{clip.getPath()});
        }
        projects.clear();
        totalDuration = 0;
    }

    @Override
    public int getSegmentCount() {
        return maxDuration;
    }

    @Override
    public int getTotalDuration() {
        return minDuration;
    }

    private void deleteFiles(String[] filePaths) {
        DeleteFilesTask task = new DeleteFilesTask(this, filePaths);
        // The serial executor runs queued deletions one at a time in the order they were
        // submitted, off the calling thread.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public void addClip(Clip clip) {
        projects.add(clip);
        totalDuration += clip.getDuration();
        saveClip(clip);
    }

    public Uri getProjectUri() {
        return Uri.fromFile(Project.getProjectFile(projectDir));
    }


    public CopyOnWriteArrayList<Clip> getClips() {
        return projects;
    }


    private void saveClip(Clip clip) {
        Project project = ProjectUtil.readProject(Project.getProjectFile(projectDir), jsonSupport);
        // A new project is made only when no project file can be read, so canvas size, bitrate,
        // gop and quality come from the first saved clip and later clips don't change them.
        if (project == null) {
            project = new Project();
            project.setCanvasSize(clip.getWidth(), clip.getHeight());
            project.setBitrate(clip.getBitrate());
            project.setGop(clip.getGop());
            project.setVideoQuality(clip.getVideoQuality());
        }
        project.getTimeline().addClip(clip);
        ProjectUtil.writeProject(project, Project.getProjectFile(projectDir), jsonSupport);
    }

    private void syncProjectFile() {
        Project project = ProjectUtil.readProject(Project.getProjectFile(projectDir), jsonSupport);
        // With no readable project there is nothing to sync; removing the last timeline clip
        // mirrors the list removal, and an emptied timeline deletes the file instead of writing
        // it.
        if (project != null) {
            project.getTimeline().removeLastClip();
            if (project.getTimeline().getClips().size() == 0) {
                FileUtils.deleteFile(Project.getProjectFile(projectDir));
            } else {
                ProjectUtil.writeProject(project, Project.getProjectFile(projectDir), jsonSupport);
            }
        }
    }

    private void deleteProjectFile() {
        FileUtils.deleteFile(Project.getProjectFile(projectDir));
    }

    protected void setProjectName(String name) {
        Project project = ProjectUtil.readProject(Project.getProjectFile(projectDir), jsonSupport);
        // Takes effect only once a project file exists, that is after at least one clip was saved.
        if (project != null) {
            project.setName(name);
            ProjectUtil.writeProject(project, Project.getProjectFile(projectDir), jsonSupport);
        }
    }

    @Override
    public List<String> getSegmentPaths() {
        // A new list in clip order, so callers can change it without touching the clips.
        List<String> segment = new ArrayList<String>();
        for (Clip clip : projects) {
            segment.add(clip.getPath());
        }
        return segment;
    }
}
