package app.homescreen.request;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files oldest first (by last modified time), so trimming deletes the oldest.
 */
public final class CacheFileComparator implements Comparator<File> {
    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
