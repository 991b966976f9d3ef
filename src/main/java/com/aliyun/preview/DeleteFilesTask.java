/*
 * Deletes the given file paths on an AsyncTask background thread, skipping paths that no longer
 * exist and ignoring whether each delete succeeds.
 */
package com.aliyun.preview;

import android.os.AsyncTask;

import java.io.File;

class DeleteFilesTask extends AsyncTask {
    final ClipManager manager;
    final String[] paths;

    DeleteFilesTask(ClipManager manager, String[] paths) {
        this.manager = manager;
        this.paths = paths;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        for (String path : paths) {
            File file = new File(path);
            if (file.exists())
                file.delete();
        }
        return null;
    }
}
