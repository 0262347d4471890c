/*
 * Reads text from the app's bundled assets and from its internal files directory, and writes text
 * into that directory. getDiskManager creates the shared instance on its first call and returns
 * that instance afterwards. For internal files, the directory argument is normalised to start and
 * end with a slash. So "cache" and "/cache/" both join the files directory as ".../cache/" before
 * the file name.
 */
package e.j.a.a.storage;

import app.core.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DiskManager {
    public static DiskManager instance;

    public static DiskManager getDiskManager() {
        if (instance == null) {
            instance = new DiskManager();
        }
        return instance;
    }

    /**
     * Asset paths get only a trailing slash, since they are relative to the asset root: "data" and
     * "a.txt" open "data/a.txt".
     */
    public String getStringFromAssets(String directory, String fileName) throws IOException {
        if (!directory.endsWith("/")) {
            directory = directory + "/";
        }

        InputStream inputStream = BaseApplication.getContext().getAssets().open(directory + fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();

        // readLine drops line terminators and the lines are appended with nothing between them, so
        // content "a\nb" comes back as "ab".
        while(true) {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
                return result.toString();
            }

            result.append(line);
        }
    }

    public String readStringFromInternalDirectory(String directory, String fileName) throws IOException {
        if (!directory.startsWith("/")) {
            directory = "/" + directory;
        }
        if (!directory.endsWith("/")) {
            directory = directory + "/";
        }

        String filesDir = BaseApplication.getContext().getFilesDir().getAbsolutePath();
        File file = new File(filesDir + directory + fileName);
        String content = "";
        // A missing file yields an empty string rather than an exception, so callers cannot tell
        // it apart from an empty file.
        if (!file.exists()) return content;
        FileInputStream inputStream = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 4096);
        StringBuilder result = new StringBuilder();

        while (true) {
            String line = reader.readLine();
            if (line == null) {
                reader.close();
                content = result.toString();
                break;
            }
            result.append(line);
        }

        return content;
    }

    public void saveStringToInternalDirectory(String directory, String fileName, String content) throws IOException {
        if (!directory.startsWith("/")) {
            directory = "/" + directory;
        }
        if (!directory.endsWith("/")) {
            directory = directory + "/";
        }

        String filesDir = BaseApplication.getContext().getFilesDir().getAbsolutePath();
        File file = new File(filesDir + directory);
        // The result of mkdirs is not checked; if the folder cannot be made, the FileWriter
        // constructor throws instead.
        file.mkdirs();
        File file2 = new File(filesDir + directory + fileName);
        // FileWriter replaces any existing content of the file. Reading it back through
        // readStringFromInternalDirectory loses line breaks, so a saved "a\nb" reads as "ab".
        FileWriter fileWriter = new FileWriter(file2);
        try {
            fileWriter.write(content);
        } finally {
            fileWriter.close();
        }
    }
}
