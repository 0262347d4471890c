/*
 * Copies the files listed in the bundled assets.json out of the APK assets into app storage. init
 * reads the list with Jackson, empties the cache and files directories on a fresh install, then
 * passes each entry to unbundleFile. unbundleFile picks the target directory, copies the bytes,
 * expands zip archives under the home-screen root and sets a modification time. A failure on one
 * entry is logged and the remaining entries still run.
 */
package com.cyrolor.framework.nnsettings.utilities;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnbase.utilities.UnzipUtility;
import com.cyrolor.framework.nnbase.utilities.model.BundledFile;

import hu.supercluster.paperwork.Paperwork;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public enum UnpackAssets {

    INSTANCE;

    /**
     * Built during class initialization, so the application context must already exist when the
     * enum is first used.
     */
    public static final String HOME_SCREEN_ROOT_DIRECTORY = NNApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + "homescreens" + File.separator;
    public static final String logTag = UnpackAssets.class.getSimpleName();

    /**
     * Set by init; unbundleFile uses its own runMode parameter instead.
     */
    public NNApplication.RunMode runMode;

    /**
     * Depth-first, so children are removed before their parent, because a non-empty directory
     * cannot be deleted; passing false empties the top directory but keeps it.
     */
    public final void deleteFiles(File parentDirectory, boolean deleteThisDirectory) {
        if (parentDirectory != null) {
            // listFiles gives null for plain files, which then go straight to the delete below.
            if (parentDirectory.listFiles() != null) {
                for (File child : parentDirectory.listFiles()) {
                    deleteFiles(child, true);
                }
            }
            if (deleteThisDirectory)
                parentDirectory.delete();
        }
    }

    public final void unbundleFile(BundledFile file, NNApplication.RunMode runMode) throws IOException {
        // Four possible targets from two flags: internal or external storage, each with a cache or
        // a files directory.
        String path = file.isInternal() ?
                (file.isCache() ? NNApplication.getContext().getCacheDir().getAbsolutePath() : NNApplication.getContext().getFilesDir().getAbsolutePath()) :
                (file.isCache() ? NNApplication.getContext().getExternalCacheDir().getAbsolutePath() : NNApplication.getContext().getExternalFilesDir(null).getAbsolutePath());
        path = path.concat(File.separator).concat(file.getSubdir());
        new File(path).mkdirs();

        File destinationFile = new File(path, file.getName());
        if (destinationFile.exists()) {
            // Existing files are only replaced on an update, and only when marked as updatable
            if (runMode != NNApplication.RunMode.UPDATE || !file.isUpdate()) {
                return;
            }
            destinationFile.delete();
        }

        // Copies in 4096-byte chunks; the nested finally blocks close the output and then the
        // input, even if a read or write throws.
        InputStream in = NNApplication.getContext().getAssets().open(file.getLocation());
        try {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }


        // Example: theme.zip is copied as usual, then unpacked into homescreens/theme/, using the
        // name up to the first dot.
        if (file.getName().endsWith(".zip")) {
            String[] splitByDot = file.getName().split("\\.");
            //Should be parsing out the file name without extension i.e. just putting without/extension in output
            try {
                UnzipUtility.unzip(destinationFile.getAbsolutePath(), HOME_SCREEN_ROOT_DIRECTORY + splitByDot[0] + File.separator, true);
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }


        // The stored timestamp becomes the copied file's modification time; if none is stored, the
        // time is set to zero.
        long lastModified = 0;
        Paperwork paperwork = new Paperwork(NNApplication.getContext());
        String timestamp = paperwork.get("timestamp");
        if (!TextUtils.isEmpty(timestamp)) {
            lastModified = Long.valueOf(paperwork.get("timestamp"));
        }
        destinationFile.setLastModified(lastModified);
    }

    public void init() {

        runMode = NNApplication.getInstance().getRunMode();

        ArrayList<BundledFile> bundledFileArrayList = null;

        try {
            InputStream inputStream = NNApplication.getContext().getAssets().open("assets.json");
            CollectionType bundledFileCollectionType = TypeFactory.defaultInstance().constructCollectionType(ArrayList.class, BundledFile.class);
            bundledFileArrayList = new ObjectMapper().readValue(inputStream, bundledFileCollectionType);
        } catch (IOException e) {
            ExceptionLogging.logException(e);
            e.printStackTrace();
        }

        if (bundledFileArrayList != null) {
            // Runs before any copying, so on a fresh install every entry is written into emptied
            // directories; the directories themselves remain.
            if (runMode == NNApplication.RunMode.FRESH_INSTALL) {
                deleteFiles(NNApplication.getContext().getCacheDir(), false);
                deleteFiles(NNApplication.getContext().getFilesDir(), false);
            }

            for (BundledFile bundledFile : bundledFileArrayList) {
                // Caught per entry, so one bad asset does not stop the rest.
                try {
                    unbundleFile(bundledFile, runMode);
                } catch (IOException e) {
                    e.printStackTrace();
                    ExceptionLogging.logException(e);
                    Log.e(logTag, "Failed to unbundle file: " + bundledFile.getName());
                }
            }
        } else {
            Log.e(logTag, "Unpacking assets failed. Bundled file list was null");
        }
    }
}
