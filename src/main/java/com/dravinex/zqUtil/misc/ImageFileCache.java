/*
 * Keeps bitmaps as PNG files in an app folder on external storage, named by the last path segment
 * of their URL. loadBitmap touches each file it serves so its modification time reflects recent
 * use. trimCacheDir runs on every getInstance call and deletes the oldest files when the folder
 * passes 10 MiB or free space falls under 10 MB. Most methods are synchronized on the single
 * instance.
 */
package com.dravinex.zqUtil.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.dravinex.zqWeather.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class ImageFileCache {

    private static final ImageFileCache instance = new ImageFileCache();

    private ImageFileCache() {}

    /**
     * Trims the cache folder on each call, so every lookup of the instance also pays for a
     * directory scan.
     */
    public static ImageFileCache getInstance() {
        instance.trimCacheDir(instance.getCacheDir());
        return instance;
    }

    public String getFilePath(String url) {
        return getCacheDir() + "/" + getFileName(url);
    }

    /**
     * A file that exists but fails to decode is deleted so later calls do not retry it. A hit
     * refreshes its timestamp.
     */
    public synchronized Bitmap loadBitmap(String url) {

        String filePath = getCacheDir() + "/" + getFileName(url);

        File file = new File(filePath);

        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (null != bitmap) {
                touchFile(filePath);
                return bitmap;
            } else {
                file.delete();
            }
        }


        return null;
    }

    public synchronized void saveBitmap(Bitmap bitmap, String url) {
        // Skips saving when less than 10 MB is free. PNG is lossless, so the quality value 100
        // does not change the output.
        if (null == bitmap || 10 > this.getAvailableSpaceMb())
            return;

        String fileName = getFileName(url);
        String dir = getCacheDir();
        File dirFile = new File(dir);
        if (!dirFile.exists())
            dirFile.mkdirs();

        File myCaptureFile = new File(dir + "/" + fileName);
        try {
            // A file with the same name is overwritten, so URLs sharing a last segment share one
            // cache entry.
            myCaptureFile.createNewFile();
            OutputStream outputStream = new FileOutputStream(myCaptureFile);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            Log.w("FileCache", "FileNotFoundException.", e);
        } catch (IOException e) {
            Log.w("FileCache", "IOException.", e);
        }
    }


    private synchronized boolean trimCacheDir(String dirPath) {
        boolean retType = true;
        File[] files = new File(dirPath).listFiles();

        if (files == null) {
            return retType;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return false;
        } else {
            int totalSize = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains("")) {
                    totalSize += files[i].length();
                }
            }

            if ((totalSize > 1024 * 1024 * 10) || 10 > getAvailableSpaceMb()) {
                // Removes 40% of the files plus one, rounded down and capped at the file count: 10
                // files gives 5, and 1 file gives 1.
                int removeFactor = Math.min((int) ((0.4 * files.length) + 1), files.length);

                // Oldest first, so the loop below removes the least recently written or touched
                // files.
                Arrays.sort(files, new FileModifiedComparator(this));

                for (int i = 0; i < removeFactor; i++) {
                    if (files[i].getName().contains("")) {
                        files[i].delete();
                    }
                }
            }
        }
        retType = getAvailableSpaceMb() > 10;
        return retType;
    }

    public synchronized void touchFile(String path) {
        File file = new File(path);
        file.setLastModified(System.currentTimeMillis());
    }


    private synchronized int getAvailableSpaceMb() {
        StatFs stat = new StatFs(
                Environment.getExternalStorageDirectory().getPath());
        double blockSize = stat.getBlockSize();
        double availableBlocks = stat.getAvailableBlocks();
        // Multiplying as doubles avoids int overflow on large volumes; for example, 4096-byte
        // blocks times 2560 available gives 10.
        return (int) (blockSize * availableBlocks / (1024 * 1024));
    }

    private synchronized String getFileName(String url) {
        // String.split drops trailing empty segments, so a URL ending in a slash takes the segment
        // before it: a/b/ gives b.
        String[] segments = url.split("/");
        return "" + segments[(segments.length - 1)];
    }

    private synchronized String getCacheDir() {
        String fileDir = getExternalStorageRoot();
        String cacheDir = "/Android/data/" + App.getInstance().getPackageName() + "/ImgCach";
        fileDir = fileDir + cacheDir;
        return fileDir;
    }

    private String getExternalStorageRoot() {
        File sdResDir = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            sdResDir = Environment.getExternalStorageDirectory();
        }
        return sdResDir != null ? sdResDir.toString() : "";
    }


}
