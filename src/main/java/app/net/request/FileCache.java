/*
 * Static helpers for file-backed response caching, chiefly writing a response string to a path.
 */
package app.net.request;

import app.core.BaseApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class FileCache {

    public static boolean ageCheck(String filePath, long durationSeconds) {

        Long lastModified = new File(filePath).lastModified();
        long durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds);
        return !(lastModified < durationMillis);
    }

    public static void saveItemToDisk(String filePath, String content) throws IOException {

        // Null or empty paths and null content return silently, so no file is written.
        if (filePath == null || filePath.isEmpty() || content == null) return;

        // A path containing a separator gets its parent directories created. A bare name such as
        // "data.json" is instead placed under the app's files directory.
        int fileSeparatorIndex = filePath.lastIndexOf(File.separatorChar);
        if (fileSeparatorIndex != -1) {
            File file = new File(filePath.substring(0, fileSeparatorIndex));
            file.mkdirs();
        } else {
            filePath = BaseApplication.getContext().getFilesDir().getAbsolutePath() + File.separatorChar + filePath;
        }

        // FileWriter without append truncates any existing file, so each save replaces the earlier
        // content. close runs in finally even when the write throws.
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(filePath)));
        try {
            bufferedWriter.write(content);
        } finally {
            bufferedWriter.close();
        }

    }

}
