/*
 * Static helpers that write a string to a file, read a file back as one string, and compare a
 * file's last-modified time against a number of seconds.
 */
package com.cyrolor.framework.nnnetwork.network;

import com.cyrolor.framework.nnbase.NNApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Utils functions to manager persistent files on disk
 */
public class PersistentFileMethods {

    /**
     * Saves a String to given file path. If no root is provided then the files dir is used.
     *
     * @param filePath name of the file or absolute path of file.
     */
    public static void saveItemToDisk(String filePath, String json) throws IOException {
        // A null or empty path or null content returns without writing or throwing.
        if (filePath == null || filePath.isEmpty() || json == null) {
            return;
        }

        // A path with a separator is used as given after creating its parent directories. A bare
        // name such as cache.json becomes filesDir/cache.json. The mkdirs result is not checked; a
        // failure surfaces as an IOException from FileWriter.
        final int lastSlash = filePath.lastIndexOf(File.separatorChar);
        if (lastSlash != -1) {

            final File directory = new File(filePath.substring(0, lastSlash));
            directory.mkdirs();
        } else {

            filePath = NNApplication.getContext().getFilesDir().getAbsolutePath() + File.separatorChar + filePath;
        }

        File itemFile = new File(filePath);
        // FileWriter replaces any existing content of the file.
        BufferedWriter writer = new BufferedWriter(new FileWriter(itemFile));
        try {
            writer.write(json);
        } finally {
            writer.close();
        }
    }

    /**
     * Reads a file from the disk
     *
     * @param filePath The location of the cache file
     * @return The String contents of the file
     */
    public static String loadItemFromDisk(String filePath) throws IOException {
        File itemFile = new File(filePath);
        FileInputStream fis = new FileInputStream(itemFile);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis), 4096);
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine drops line terminators, so lines are joined with nothing between them. A file
        // holding a, a newline, then b loads as ab.
        try {
            while((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    /**
     * Tests whether the last modified time of the file is at or after the given time
     *
     * @param timeToCacheInSeconds Time in seconds to check the last modified time against
     */
    public static boolean ageCheck(String filePath, long timeToCacheInSeconds) {
        // File.lastModified returns 0 for a missing file, so a missing file gives false for any
        // positive time.
        Long lastModified = new File(filePath).lastModified();
        String.format("%s Last modified: %s", filePath, lastModified);
        // TimeUnit converts seconds to milliseconds before comparing, for example 60 becomes
        // 60000.
        return lastModified >=
                TimeUnit.SECONDS.toMillis(timeToCacheInSeconds);
    }
}
