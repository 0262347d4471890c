/*
 * Extracts each entry of a zip file into a destination directory, creating that directory and any
 * parent folders as needed. Entries are streamed one at a time through a 4 KB buffer, and entries
 * whose resolved path falls outside the destination are skipped. The archive is deleted afterwards
 * only when deleteAfter is set and extraction finished without throwing.
 */
package com.cyrolor.framework.nnbase.utilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtility {
    public static void unzip(String zipFilePath, String unzipDestDirectory, boolean deleteAfter) throws IOException {
        File destDir = new File(unzipDestDirectory);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // The stream is closed in the finally block so the file handle is released even if an
        // entry fails.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        byte[] buffer = new byte[4096];

        ZipEntry zipEntry = zipInputStream.getNextEntry();

        // iterates over entries in the zip file

        while (zipEntry != null) {
            // The entry name is appended as-is, so "a/b.txt" under "/data/out" becomes
            // "/data/out/a/b.txt".
            String extractedFilePath = unzipDestDirectory + File.separator + zipEntry.getName();
            // skip entries that would resolve outside the destination directory
            if (!new File(extractedFilePath).getCanonicalPath()
                    .startsWith(destDir.getCanonicalPath() + File.separator)) {
                // The trailing separator in the prefix stops a sibling such as "/data/out2" from
                // matching "/data/out", so such entries are skipped here.
                zipInputStream.closeEntry();
                zipEntry = zipInputStream.getNextEntry();
                continue;
            }
            if (!zipEntry.isDirectory()) {
                // Parent folders are created because an archive may list a file without listing
                // its directories first.
                new File(extractedFilePath).getParentFile().mkdirs();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(extractedFilePath));
                try {
                int read;
                // read returns -1 at the end of the current entry, not at the end of the whole
                // archive.
                while ((read = zipInputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, read);
                }
                } finally {
                bos.close();
                }
            } else {
                // if the entry is a directory, make the directory
                File dir = new File(extractedFilePath);
                dir.mkdir();
            }
            zipInputStream.closeEntry();
            // getNextEntry returns null after the last entry, which ends the loop.
            zipEntry = zipInputStream.getNextEntry();
        }

        } finally {
            zipInputStream.close();
        }

        // Delete the zip file after extraction
        if (deleteAfter) {
            // The result of delete is ignored.
            new File(zipFilePath).delete();
        }
    }
}
