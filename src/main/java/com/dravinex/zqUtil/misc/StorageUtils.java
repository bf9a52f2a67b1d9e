/*
 * Checks whether external storage is mounted and whether it has room for a given number of bytes.
 */
package com.dravinex.zqUtil.misc;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean hasEnoughSpace(int amount) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { 
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are available blocks times block size, computed as a long: 1,000 blocks
            // of 4,096 bytes give 4,096,000, and amount must be strictly below that. Unmounted
            // storage always gives false.
            if (amount < availableBlocks * blockSize) {
            	return true;
            }
		}
		return false;
	}
}
