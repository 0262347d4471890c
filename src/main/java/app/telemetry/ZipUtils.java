/*
 * Extracts a zip archive into a target directory. The directory is created if it is missing, and
 * each entry's path is resolved against it. An entry is refused if its canonical form falls
 * outside the directory. Files are streamed out in 4096-byte chunks and directory entries become
 * folders. When deleteAfter is true, the archive is removed only after every entry is written and
 * the stream is closed.
 */
package app.telemetry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static void unzip(String zipFile, String location, boolean deleteAfter) throws IOException {
        //create target location folder if not exist
        File f = new File(location);
        if(!f.exists()) {
            f.mkdirs();
        }

        FileInputStream fin = new FileInputStream(zipFile);
        ZipInputStream zin = new ZipInputStream(fin);
        ZipEntry ze;
        try {
        while ((ze = zin.getNextEntry()) != null) {
            // The check below compares against the canonical target plus a separator. With
            // location /data/out, an entry resolving to /data/out2/a is refused rather than
            // matched by prefix. Entries extracted before a refused one stay on disk.
            String path = location + File.separator + ze.getName();

            // refuse entries that would be written outside the target location
            if (!new File(path).getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                zin.close();
                throw new IOException("Zip entry is outside of the target location: " + ze.getName());
            }

            if(!ze.isDirectory())
            {
                // A file entry can arrive without a directory entry before it, so its parent
                // folders are made here before the output stream opens.
                new File(path).getParentFile().mkdirs();
                BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(path));
                byte[] buffer = new byte[4096];
                int read;
                try {
                    // read returns bytes of the current entry only and -1 at its end, so each
                    // output file gets just that entry's data.
                    while((read = zin.read(buffer)) != -1)
                        bout.write(buffer, 0, read);
                } finally {
                    bout.close();
                }
            }
            else
            {
                File unzipFile = new File(path);
                unzipFile.mkdir();
            }

            zin.closeEntry();
        }
        } finally {
            zin.close();
        }

        // An exception from any entry skips this step, so a failed extraction leaves the archive
        // file in place.
        if (deleteAfter) {
            File zip = new File(zipFile);
            zip.delete();
        }
    }
}
