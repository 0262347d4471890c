package app.settings2;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.cyrolor.framework.nnbase.utilities.model.BundledFile;

import app.core.BaseApplication;
import app.telemetry.Telemetry;
import app.telemetry.ZipUtils;
import hu.supercluster.paperwork.Paperwork;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The AssetUnbundler reads the assets JSON file for a list of files that need to be unbundled
 * and moves them in to a specific location on the filesystem based on isInternal and isCache
 */
public enum AssetUnbundler
{
    INSTANCE;

    private static final String SETTINGS_JSON = "settings.json";
    private static final String ASSETS_FILE = "assets.json";
    /**
     * Built once when the enum initializes, so the application context must already exist when
     * this class is first touched.
     */
    public static final String HOME_SCREEN_ROOT_DIRECTORY =
            BaseApplication.getContext().getFilesDir().getAbsolutePath() + File.separator + "homescreens" + File.separator;

    private static final String JSON_CACHE = "json_cache";

    private static final String TAG = AssetUnbundler.class.getSimpleName();

    private BaseApplication.RunMode runMode;


    /**
     * Reads the assets json and converts it to an ArrayList
     * @return all the BundledFile objects contained the list
     */
    private ArrayList<BundledFile> getBundledFiles() throws IOException
    {
        InputStream inputStream = BaseApplication.getContext().getAssets().open(ASSETS_FILE);
        CollectionType resultType = TypeFactory.defaultInstance().constructCollectionType(ArrayList.class,
                BundledFile.class);
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.readValue(inputStream, resultType);
    }

    /**
     * If we need to make sure this version is clean. Treated recursively to easily get to all directories.
     * @param dir - the directory to delete
     * @param deleteThisFile - if any current or parent file should be deleted
     */
    private void nukeFiles(File dir, boolean deleteThisFile)
    {
        if (dir != null)
        {
            if (dir.listFiles() != null)
            {
                for (File f : dir.listFiles())
                {
                    nukeFiles(f, true);
                }
            }

            if (deleteThisFile)
            {
                dir.delete();
            }
        }
    }


    /**
     * Unbundles a file that was requested
     * @param bundledFile the bundledFile object the concrete location is described in
     * @param runMode the runmode to see if an existing asset should be replaced on update
     */
    private void unbundleFile(BundledFile bundledFile, BaseApplication.RunMode runMode) throws IOException
    {
        // Internal versus external picks the app-private or external storage root; isCache then
        // picks the cache or files directory inside it.
        String destinationLocation = bundledFile.isInternal()
                                     ? (bundledFile.isCache()
                                        ? BaseApplication.getContext().getCacheDir().getAbsolutePath()
                                        : BaseApplication.getContext().getFilesDir().getAbsolutePath())
                                     : (bundledFile.isCache()
                                        ? BaseApplication.getContext().getExternalCacheDir().getAbsolutePath()
                                        : BaseApplication.getContext().getExternalFilesDir(null).getAbsolutePath());
        // The subdir is appended as given, so an empty subdir leaves a trailing separator and the
        // file lands directly in the chosen root.
        destinationLocation = destinationLocation.concat(File.separator).concat(bundledFile.getSubdir());

        // Creates any missing parent directories; the result is not checked, so a failure only
        // shows up when the output stream is opened.
        new File(destinationLocation).mkdirs();

        File file = new File(destinationLocation, bundledFile.getName());
        // A file already on disk is kept unless this run is an update and the manifest marks the
        // entry for updating; a fresh install clears the directories first, so every entry is
        // copied then.
        if (!file.exists() || (runMode == BaseApplication.RunMode.UPDATE && bundledFile.isUpdate()))
        {
            if (file.exists()) // This is an update of a file marked for updating, so delete what currently exists
            {
                file.delete();
            }

            InputStream in = BaseApplication.getContext().getAssets().open(bundledFile.getLocation());
            try
            {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                try
                {
                    // The loop writes only the count returned by each read, so a short final read
                    // never writes stale bytes from the buffer.
                    byte[] buffer = new byte[0x1000]; // 4k buffer

                    int count;
                    while ((count = in.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, count);
                    }

                    out.flush();
                } finally
                {
                    out.close();
                }
            } finally
            {
                in.close();
            }

            if (bundledFile.getName().endsWith(".zip"))
            {
                // The folder name is the text before the first dot, so "home.v2.zip" unzips into
                // "home", not "home.v2".
                unzip(file, bundledFile.getName().split("\\.")[0]);
            }

            // set the last modified date of the asset to the timestamp property
            Paperwork props = new Paperwork(BaseApplication.getContext());
            // A missing or empty timestamp property stamps the file with 0; a value that is not a
            // number throws NumberFormatException, which the IOException handler in init does not
            // catch.
            Long ts = (TextUtils.isEmpty(props.get("timestamp")) ? (long) 0 : Long.valueOf(props.get("timestamp")));
            file.setLastModified(ts);
        }
    }

    private void unzip(File file, String name) throws IOException
    {
        try
        {
            // Zip assets are always extracted under the home screen root, whatever the entry's
            // internal or cache flags say.
            ZipUtils.unzip(file.getAbsolutePath(), HOME_SCREEN_ROOT_DIRECTORY + name + File.separator, true);
        } catch (IOException e)
        {
            // Unzip failures are printed and passed on, so init logs this entry as failed; the
            // copied zip stays and the rest of the manifest is still processed.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads the manifest of which assets should be extracted and where, and unbundles them.
     * On a fresh install the cache and files directories are cleared first.
     * If the manifest can not be read or a file can not be unbundled, the error is logged.
     */
    public void init()
    {


        runMode = BaseApplication.getInstance().getRunMode();

        ArrayList<BundledFile> list = null;
        // load list of our files
        try
        {
            // If the manifest cannot be read, list stays null and nothing is cleared or copied.
            list = getBundledFiles();

        } catch (IOException ex)
        {
            Telemetry.logException(ex);
            ex.printStackTrace();
        }

        if (list != null)
        {
            // Clearing happens before copying so that nothing from an earlier install is left
            // behind; the roots themselves are kept because deleteThisFile is false.
            if (runMode == BaseApplication.RunMode.FRESH_INSTALL)
            {
                nukeFiles(BaseApplication.getContext().getCacheDir(), false);
                nukeFiles(BaseApplication.getContext().getFilesDir(), false);
            }

            for (BundledFile file : list)
            {
                try
                {
                    // Each entry has its own try block, so one failed copy does not stop the
                    // entries after it.
                    unbundleFile(file, runMode);
                } catch (IOException e)
                {
                    e.printStackTrace();
                    Telemetry.logException(e);
                    Log.e(TAG, "Failed to unbundle file: " + file.getName());
                }
            }
        } else
        {
            Log.e(TAG, "Unpacking assets failed. Bundled file list was null");
        }

    }

}
