/*
 * Static helpers for external storage: a mount check, the root path, total, free and available
 * sizes in whole megabytes, and saving a Bitmap as a JPEG. Each size method returns 0 when storage
 * is not mounted. saveBitmap writes to the public Downloads directory when external storage is
 * mounted and to the app's internal files directory otherwise. It returns the absolute path, or
 * null on an I/O error.
 */
package com.dordator.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 存储卡工具类，用来判断是否挂载，文件和文件夹是否存在 ，sd卡路径，总大小，可用大小等问题
 * 
 */
public class StorageUtils {

	private static final String EMPTY_ROOT_PATH = "";

	private static final String EMPTY_APP_PATH = "";

	/**
	 * 判断SD卡是否被挂载
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount reports false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡路径
	 */
	public static String getSdCardPath() {
		if (isSdCardMounted()) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			return sdDir.getAbsolutePath();
		} else {
			return EMPTY_ROOT_PATH;
		}
	}

	/**
	 * 获取SD卡的完整空间大小返回MB
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long getSdCardTotalSize() {
		long sdCardtotalSize = 0;
		if (isSdCardMounted()) {
			StatFs stat = new StatFs(getSdCardPath());
			// The block count and size are held as long before multiplying, so the product does
			// not overflow int. 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which
			// divides down to 3906 MB.
			long totalBlocks = stat.getBlockCount();
			long blockSize = stat.getBlockSize();
			sdCardtotalSize = (totalBlocks * blockSize / 1024 / 1024);
			return sdCardtotalSize;
		} else {
			return 0;
		}
	}

	/**
	 * 获取sd空闲大小
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long getSdCardFreeSize() {
		long sdCardfreeSize = 0;
		if (isSdCardMounted()) {
			StatFs stat = new StatFs(getSdCardPath());
			// Free blocks include those reserved for the root user. getSdCardAvailableSize counts
			// only the blocks apps can use.
			long freeBlocks = stat.getFreeBlocks();
			long blockSize = stat.getBlockSize();
			sdCardfreeSize = (freeBlocks * blockSize / 1024 / 1024);
			return sdCardfreeSize;
		} else {
			return 0;
		}
	}

	/**
	 * 获取sd卡可用大小
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long getSdCardAvailableSize() {
		long sdCardAvailableSize = 0;
		if (isSdCardMounted()) {
			StatFs stat = new StatFs(getSdCardPath());
			long availableBlocks = stat.getAvailableBlocks();
			long blockSize = stat.getBlockSize();
			sdCardAvailableSize = (availableBlocks * blockSize / 1024 / 1024);
			return sdCardAvailableSize;
		} else {
			return 0;
		}
	}

	/**
	 * 将图片保存的sd卡里面 */
	public static String saveBitmap(Context context, Bitmap bitmap, String name) {
		File file = null;
		if (isSdCardMounted()) {
			// The file is named name plus ".jpg" in the Downloads directory, and FileOutputStream
			// overwrites any file already there.
			file = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
							+ "/" + name + ".jpg");
		} else {
			String fileDir = EMPTY_APP_PATH;
			// The parent directory is the app files directory's absolute path followed by
			// EMPTY_APP_PATH.
			fileDir = context.getApplicationContext().getFilesDir().getAbsolutePath()
					+ fileDir;
			file = new File(fileDir, name + ".jpg");
		}
		try {
			if (!file.exists()) {
				// The result of mkdirs is not checked, so a directory that cannot be created
				// surfaces as the IOException from createNewFile.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality is 99 of 100. The stream is flushed and closed only when compress
			// reports success, and the path is returned either way.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 99, out)) {
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
