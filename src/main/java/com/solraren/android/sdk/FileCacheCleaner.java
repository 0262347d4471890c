/*
 * Deletes the "cs" directory under the app's internal files directory through a FileDeleter.
 */
package com.solraren.android.sdk;

import android.content.Context;

import java.io.File;

/**
 * Cleans app internal files
 */
public class FileCacheCleaner {
    public FileDeleter fileDeleter;
    public String cacheDirPath;

    public FileCacheCleaner(Context context) {
        this(new FileDeleter(), context.getFilesDir().getAbsolutePath());
    }

    public FileCacheCleaner(FileDeleter fileDeleter, String cacheDirectoryPath) {
        this.fileDeleter = fileDeleter;
        // The subdirectory is appended here, so the second constructor takes the parent path, not
        // the cache directory itself.
        this.cacheDirPath = cacheDirectoryPath + File.separator + "cs";
    }

    public void clearCache() {

        File cacheDirectory = new File(cacheDirPath);

        fileDeleter.delete(cacheDirectory);
    }
}
