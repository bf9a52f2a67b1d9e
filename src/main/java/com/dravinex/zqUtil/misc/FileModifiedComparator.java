/*
 * Orders files by last-modified time, oldest first, so ImageFileCache can sort its cache folder
 * and delete the oldest entries.
 */
package com.dravinex.zqUtil.misc;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator<Object> {

    final ImageFileCache cache;

    FileModifiedComparator(ImageFileCache imageFileCache) {
        cache = imageFileCache;
    }

    @Override
    public int compare(Object oj1, Object obj2) {
        // Both arguments must be File objects, otherwise the cast throws ClassCastException.
        return compareByModified((File) oj1, (File) obj2);
    }

    public int compareByModified(File paramFile1, File paramFile2) {
        return paramFile1.lastModified() > paramFile2.lastModified() ? 1 : paramFile1
                .lastModified() == paramFile2.lastModified() ? 0 : -1;
    }
}
